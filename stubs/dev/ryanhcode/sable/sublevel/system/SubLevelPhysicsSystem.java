// Stand-in for Sable's dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem: names its level only.
package dev.ryanhcode.sable.sublevel.system;

import net.minecraft.server.level.ServerLevel;

public class SubLevelPhysicsSystem {
    private final ServerLevel level;

    public SubLevelPhysicsSystem(ServerLevel level) { this.level = level; }

    public ServerLevel getLevel() { return level; }
}
