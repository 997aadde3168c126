package org.bririzo.dice;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Renders the die held by a {@link DiceSlabBlockEntity} as a scaled-down block resting on the
 *  slab. While rolling, the die spins around a random axis and slows down into the rolled face. */
public class DiceSlabRenderer implements BlockEntityRenderer<DiceSlabBlockEntity> {

    private static final float SCALE = 0.6f;
    /** Total spin angle at the start of a roll (four full turns). */
    private static final float SPIN_RADIANS = 4f * (float) (2 * Math.PI);
    /**
     * Polyhedral dice are drawn larger than cubes.
     */
    private static final float POLY_SCALE = 0.72f;

    private final BlockRenderDispatcher blockRenderer;

    public DiceSlabRenderer(BlockEntityRendererProvider.Context ctx) {
        this.blockRenderer = ctx.getBlockRenderDispatcher();
    }

    @Override
    public void render(DiceSlabBlockEntity be, float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        ItemStack stack = be.getDie();
        // Only block items can be drawn, because the die is rendered as a scaled block.
        if (stack.isEmpty() || !(stack.getItem() instanceof BlockItem bi)) return;

        Block block = bi.getBlock();
        boolean poly = block instanceof PolyhedralDieBlock;
        int sides = block instanceof PolyhedralDieBlock p ? p.sides() : 6;
        // Cube dice are drawn with the block from Dice.renderCubeFor instead of their own block.
        BlockState render = (poly ? block : Dice.renderCubeFor(block)).defaultBlockState();
        float scale = poly ? POLY_SCALE : SCALE;

        Quaternionf orientation = computeRotation(be, partialTicks, poly, sides);
        // The lowest rotated point decides how high the die is lifted so that it rests on the
        // surface, not sinks into it.
        float rotatedBottom = supportHeight(orientation, poly ? PolyhedralFaces.vertices(sides) : null);

        pose.pushPose();
        // Lifts the center by the scaled depth of the lowest vertex, e.g. an unrotated cube at
        // scale 0.6 gets 0.5 + 0.6*0.5 = 0.8.
        pose.translate(0.5, 0.5 + scale * rotatedBottom, 0.5);   // resting on the upper slab face
        pose.mulPose(orientation);
        pose.scale(scale, scale, scale);
        // Rotation and scale act around the block center, because the block model spans 0..1.
        pose.translate(-0.5, -0.5, -0.5);
        blockRenderer.renderSingleBlock(render, pose, buffers, light, overlay);
        pose.popPose();
    }

    /** Depth of the lowest rotated vertex below the die's center (unit size). Polyhedra use their
     *  vertices around (0.5,0.5,0.5); cubes (no vertex list) use their eight corners. */
    private static float supportHeight(Quaternionf orientation, float[][] verts) {
        Vector3f v = new Vector3f();
        float rotatedBottom = 0;
        if (verts != null) {
            for (float[] vert : verts) {
                orientation.transform(v.set(vert[0] - 0.5f, vert[1] - 0.5f, vert[2] - 0.5f));
                // Starts at 0, so the result is never negative.
                rotatedBottom = Math.max(rotatedBottom, -v.y);
            }
        } else {
            for (int sx = -1; sx <= 1; sx += 2)
                for (int sy = -1; sy <= 1; sy += 2)
                    for (int sz = -1; sz <= 1; sz += 2) {
                        orientation.transform(v.set(sx * 0.5f, sy * 0.5f, sz * 0.5f));
                        rotatedBottom = Math.max(rotatedBottom, -v.y);
                    }
        }
        return rotatedBottom;
    }

    /** Landing orientation for {@code displayFace}; during the first second of a roll an extra
     *  spin around a seeded axis is applied that eases out to zero. */
    private Quaternionf computeRotation(DiceSlabBlockEntity be, float partialTicks,
                                        boolean poly, int sides) {
        int face = be.getDisplayFace();
        // Face 0, meaning no roll yet, is shown as face 1.
        Quaternionf landing = poly ? polyLanding(sides, face > 0 ? face : 1) : faceUpRotation(face > 0 ? face : 1);

        long rollStart = be.getRollStartTick();
        if (rollStart < 0 || be.getLevel() == null) return landing;

        // Time since the roll started in seconds at 20 ticks per second; the spin lasts one
        // second.
        float t = (be.getLevel().getGameTime() - rollStart + partialTicks) / 20f;
        if (t < 0 || t >= 1) return landing;
        // Ease-out: the die decelerates into its landing orientation.
        float s = 1f - (1f - t) * (1f - t);
        Vector3f axis = spinAxis(be.getBlockPos(), rollStart);
        Quaternionf spin = new Quaternionf().rotateAxis(SPIN_RADIANS * (1f - s), axis.x, axis.y, axis.z);
        // Spin is applied in the die's own frame, then the landing orientation; both the spin and
        // landing quaternions are new for each call.
        return landing.mul(spin, new Quaternionf());
    }

    /** Orientation of a cube die for the given face value. */
    private static Quaternionf faceUpRotation(int face) {
        return switch (face) {
            case 2 -> new Quaternionf().rotateX((float) Math.PI / 2);
            case 3 -> new Quaternionf().rotateZ(-(float) Math.PI / 2);
            case 4 -> new Quaternionf().rotateZ((float) Math.PI / 2);
            case 5 -> new Quaternionf().rotateX(-(float) Math.PI / 2);
            case 6 -> new Quaternionf().rotateX((float) Math.PI);
            default -> new Quaternionf();
        };
    }

    /** Polyhedral landing: rotate face {@code side}'s normal onto the vertical axis. */
    private static Quaternionf polyLanding(int sides, int side) {
        float[] n = PolyhedralFaces.faceNormal(sides, side);
        if (n == null) return new Quaternionf();
        // A 4-sided die's face normal is turned to point down, others up.
        float targetY = (sides == 4) ? -1f : 1f;
        return new Quaternionf().rotationTo(n[0], n[1], n[2], 0f, targetY, 0f);
    }

    /** Stable pseudo-random spin axis per roll (seeded by position + start tick). */
    private static Vector3f spinAxis(BlockPos pos, long seed) {
        // Seeded by position and start tick, so every frame of one roll uses the same axis.
        RandomSource r = RandomSource.create(pos.asLong() * 31L + seed);
        Vector3f axis = new Vector3f(r.nextFloat() * 2 - 1, r.nextFloat() * 2 - 1, r.nextFloat() * 2 - 1);
        // Fall back to +Y when the random vector is too short to normalize.
        if (axis.lengthSquared() < 1e-4f) axis.set(0, 1, 0);
        return axis.normalize();
    }

    @Override
    public AABB getRenderBoundingBox(DiceSlabBlockEntity be) {
        BlockPos p = be.getBlockPos();
        // Covers the slab and the block above it, where the die is drawn.
        return new AABB(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 2, p.getZ() + 1);
    }
}
