// Stand-in for Sable's dev.ryanhcode.sable.api.sublevel.SubLevelContainer: a level's sub-levels.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerLevel;

public abstract class SubLevelContainer {
    private static final Map<ServerLevel, ServerSubLevelContainer> CONTAINERS =
            Collections.synchronizedMap(new WeakHashMap<>());
    protected final List<SubLevel> subLevels = new ArrayList<>();

    public static ServerSubLevelContainer getContainer(ServerLevel level) {
        return CONTAINERS.computeIfAbsent(level, ServerSubLevelContainer::new);
    }

    /** Live; copy it before removing sub-levels while iterating. */
    public Collection<SubLevel> getAllSubLevels() { return subLevels; }

    public abstract SubLevel allocateNewSubLevel(Pose3d pose);

    public void removeSubLevel(SubLevel subLevel, SubLevelRemovalReason reason) { subLevels.remove(subLevel); }
}
