package org.bririzo.dice;

import dev.ryanhcode.sable.neoforge.event.ForgeSablePostPhysicsTickEvent;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/** Runs Dice's physics work after each Sable physics tick and resets the tracking
 *  state when the server stops. */
public final class SablePhysicsTicker {

    private SablePhysicsTicker() {}

    static void register(IEventBus bus) {
        // Runs after every Sable physics tick, on the level of that physics system.
        bus.addListener(ForgeSablePostPhysicsTickEvent.class,
                e -> SablePhysics.tickPhysics(e.getPhysicsSystem().getLevel()));
        // Clears tracking when the server stops so a later world in the same session does not see
        // stale data.
        bus.addListener(ServerStoppedEvent.class, e -> SablePhysics.resetTracking());
    }
}
