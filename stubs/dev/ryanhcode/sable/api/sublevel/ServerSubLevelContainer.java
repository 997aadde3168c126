// Stand-in for Sable's dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer: a server level's sub-levels.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.lang.ref.WeakReference;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;

public class ServerSubLevelContainer extends SubLevelContainer {
    private final WeakReference<ServerLevel> level; // weak, or the weak map's values would pin its keys

    ServerSubLevelContainer(ServerLevel level) { this.level = new WeakReference<>(level); }

    public ServerLevel getLevel() { return level.get(); }

    /** Random id, a copy of the pose, an empty plot. */
    @Override
    public ServerSubLevel allocateNewSubLevel(Pose3d pose) {
        ServerSubLevel sub = new ServerSubLevel(this, UUID.randomUUID(), new Pose3d(pose));
        subLevels.add(sub);
        return sub;
    }
}
