// Stand-in for Sable's dev.ryanhcode.sable.sublevel.ServerSubLevel: a sub-level in a server level.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import org.joml.Vector3d;

public class ServerSubLevel extends SubLevel {
    private final ServerSubLevelContainer container;
    private final LevelPlot plot = new LevelPlot(this);
    private final Vector3d linearVelocity = new Vector3d(), angularVelocity = new Vector3d();
    private CompoundTag userData;

    public ServerSubLevel(ServerSubLevelContainer container, UUID id, Pose3d pose) {
        super(id, pose);
        this.container = container;
    }

    @Override
    public LevelPlot getPlot() { return plot; }

    public ServerLevel getLevel() { return container.getLevel(); }

    public CompoundTag getUserDataTag() { return userData; }
    public void setUserDataTag(CompoundTag tag) { userData = tag; }

    /** The live velocities RigidBodyHandle reads and adds to; a run sets them in place of the engine. */
    public Vector3d linearVelocity() { return linearVelocity; }
    public Vector3d angularVelocity() { return angularVelocity; }
}
