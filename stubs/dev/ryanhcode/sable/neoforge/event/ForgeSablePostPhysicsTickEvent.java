// Stand-in for Sable's dev.ryanhcode.sable.neoforge.event.ForgeSablePostPhysicsTickEvent.
package dev.ryanhcode.sable.neoforge.event;

import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;
import net.neoforged.bus.api.Event;

/** Posted on NeoForge.EVENT_BUS after each physics tick of a level. */
public class ForgeSablePostPhysicsTickEvent extends Event {
    private final SubLevelPhysicsSystem system;

    public ForgeSablePostPhysicsTickEvent(SubLevelPhysicsSystem system) { this.system = system; }

    public SubLevelPhysicsSystem getPhysicsSystem() { return system; }
}
