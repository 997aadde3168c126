// Stand-in for Sable's dev.ryanhcode.sable.sublevel.SubLevel: an id, a logical pose and a plot of blocks.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import java.util.UUID;

public abstract class SubLevel {
    private final UUID id;
    private final Pose3d pose;

    protected SubLevel(UUID id, Pose3d pose) {
        this.id = id;
        this.pose = pose;
    }

    public abstract LevelPlot getPlot();

    public UUID getUniqueId() { return id; }
    public Pose3d logicalPose() { return pose; }

    /** Nothing here interpolates between poses, so there is no last pose to record. */
    public void updateLastPose() {}
}
