package org.bririzo.dice;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;

/** Dice plate: plates joined side by side form a group whose settled dice feed
 *  {@link DicePlateBlockEntity}; a rising redstone signal tumbles the dice over the group. */
public class DicePlateBlock extends Block implements EntityBlock {

    /** Most plates one group joins. */
    private static final int MAX_GROUP = 64;
    /** How far above the plates' top the region reaches. */
    private static final int REGION_HEIGHT = 2;

    public DicePlateBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DicePlateBlockEntity(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        return level.isClientSide || type != Dice.DICE_PLATE_BE.get() ? null
                : (BlockEntityTicker<T>) (BlockEntityTicker<DicePlateBlockEntity>)
                        (l, pos, s, plate) -> plate.serverTick(l, pos, s);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   BlockPos neighborPos, boolean movedByPiston) {
        if (!(level instanceof ServerLevel server)
                || !(level.getBlockEntity(pos) instanceof DicePlateBlockEntity plate)) {
            return;
        }
        boolean powered = level.hasNeighborSignal(pos);
        // Only the rising edge tumbles; Sable classes are touched only when the mod is loaded.
        if (powered && !plate.lastInputPowered && ModList.get().isLoaded("sable")) {
            SablePhysics.tumbleDiceOver(server, groupRegion(server, pos));
        }
        plate.lastInputPowered = powered;
    }

    /** The plate and every plate joined to it north, east, south or west (at most
     *  {@value #MAX_GROUP}), from their bottom up to {@value #REGION_HEIGHT} blocks above their top. */
    static AABB groupRegion(ServerLevel level, BlockPos pos) {
        Set<BlockPos> group = new HashSet<>(Set.of(pos));
        Deque<BlockPos> todo = new ArrayDeque<>(group);
        int minX = pos.getX(), minZ = pos.getZ(), maxX = minX, maxZ = minZ;
        while (!todo.isEmpty()) {
            BlockPos p = todo.poll();
            minX = Math.min(minX, p.getX());
            maxX = Math.max(maxX, p.getX());
            minZ = Math.min(minZ, p.getZ());
            maxZ = Math.max(maxZ, p.getZ());
            for (Direction d : Direction.Plane.HORIZONTAL) {
                BlockPos n = p.relative(d);
                if (group.size() < MAX_GROUP && level.getBlockState(n).getBlock() instanceof DicePlateBlock
                        && group.add(n)) {
                    todo.add(n);
                }
            }
        }
        return new AABB(minX, pos.getY(), minZ, maxX + 1, pos.getY() + 1 + REGION_HEIGHT, maxZ + 1);
    }
}
