// Stand-in for Sable's dev.ryanhcode.sable.sublevel.plot.LevelPlot: a sub-level's blocks in plot-local chunks.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import org.joml.Vector3dc;

public class LevelPlot {
    private static final int MIN_Y = -64, SECTIONS = 24; // plot-local y -64..319, as in a level
    private final ServerSubLevel owner;
    private final Map<ChunkPos, PlotChunkHolder> chunks = new LinkedHashMap<>();

    public LevelPlot(ServerSubLevel owner) { this.owner = owner; }

    public ChunkPos getCenterChunk() { return new ChunkPos(0, 0); }

    public void newEmptyChunk(ChunkPos pos) { chunks.put(pos, new PlotChunkHolder(new LevelChunk(SECTIONS))); }

    public Collection<PlotChunkHolder> getLoadedChunks() { return chunks.values(); }

    public LevelAccessor getEmbeddedLevelAccessor() { return accessor; }

    /** The section holding a plot-local position; null outside the created chunks. */
    private LevelChunkSection section(BlockPos pos) {
        int i = (pos.getY() - MIN_Y) >> 4;
        PlotChunkHolder holder = chunks.get(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4));
        return holder == null || i < 0 || i >= SECTIONS ? null : holder.getChunk().getSections()[i];
    }

    private final LevelAccessor accessor = new LevelAccessor() {
        @Override
        public BlockState getBlockState(BlockPos pos) {
            LevelChunkSection s = section(pos);
            return s == null ? Blocks.AIR.defaultBlockState()
                    : s.getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
        }

        @Override
        public BlockEntity getBlockEntity(BlockPos pos) { return null; }

        @Override
        public boolean setBlock(BlockPos pos, BlockState state, int flags) {
            LevelChunkSection s = section(pos);
            if (s != null) s.setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
            return s != null;
        }

        @Override
        public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
            BlockState old = getBlockState(pos);
            if (old.isAir()) return false;
            setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            Vector3dc p = owner.logicalPose().position();
            if (drop) Block.dropResources(old, owner.getLevel(), BlockPos.containing(p.x(), p.y(), p.z()));
            return true;
        }
    };
}
