package org.bririzo.dice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Placeable die with n sides (n = {@link #sides}). Its shape is built from
 * {@link PolyhedralFaces#collisionBoxes(int)} and cached per side count.
 */
public class PolyhedralDieBlock extends Block implements SidedDie {

    /**
     * Shared by all instances; dice with the same side count reuse one built shape.
     */
    private static final Map<Integer, VoxelShape> SHAPES = new ConcurrentHashMap<>();

    private final int sides;
    private final VoxelShape shape;

    public PolyhedralDieBlock(BlockBehaviour.Properties properties, int sides) {
        super(properties);
        this.sides = sides;
        // Built once per side count when the block is created, not for each shape query.
        this.shape = SHAPES.computeIfAbsent(sides, PolyhedralDieBlock::buildShape);
    }

    /** Union of the collision boxes for this side count; full cube when none are defined. */
    private static VoxelShape buildShape(int sides) {
        float[][] boxes = PolyhedralFaces.collisionBoxes(sides);
        if (boxes == null) return Shapes.block();
        VoxelShape shape = Shapes.empty();
        for (float[] b : boxes) {
            // Unoptimized joins while collecting the boxes, with a single optimize at the end.
            shape = Shapes.joinUnoptimized(shape,
                    Shapes.box(b[0], b[1], b[2], b[3], b[4], b[5]), BooleanOp.OR);
        }
        return shape.optimize();
    }

    @Override
    public int sides() {
        return sides;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same shape for every state and position.
        return shape;
    }
}
