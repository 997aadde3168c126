/*
 * Compares block outline shapes as the text of their box lists. The d8 and d4 differ from a full
 * cube. A polyhedral die of 6 sides, which has no face table, falls back to the full cube. The
 * stone and golden eighth dice share one centred box half a block tall, and the slab is the lower
 * half. A second test places the slot machine item on top of a stone die, and expects the block
 * above it and a used-up stack.
 */
package org.bririzo.dice;

import static org.bririzo.dice.TestHost.LEVEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.Shapes;

import org.junit.jupiter.api.Test;

/** Dice collide with their own shapes; the slot machine places as a block. */
class ShapesTest {
    /**
     * Placed at x 300, away from the other test classes' blocks.
     */
    private static final BlockPos POS = new BlockPos(300, 64, 0);

    private static String shape(Block block) {
        return block.defaultBlockState().getShape(LEVEL, POS).toAabbs().toString();
    }

    @Test
    void diceHaveTheirOwnShapes() {
        String full = Shapes.block().toAabbs().toString();
        assertNotEquals(full, shape(Dice.D8.get()));
        assertNotEquals(full, shape(Dice.D4.get()));
        // The face tables have no entry for 6 sides, so the full cube is expected.
        assertEquals(full, shape(new PolyhedralDieBlock(BlockBehaviour.Properties.of(), 6)));
        assertEquals("[AABB[0.25, 0.0, 0.25] -> [0.75, 0.5, 0.75]]", shape(Dice.STONE_DIE_EIGHTH.get()));
        assertEquals(shape(Dice.STONE_DIE_EIGHTH.get()), shape(Dice.GOLDEN_DIE_EIGHTH.get()));
        assertEquals("[AABB[0.0, 0.0, 0.0] -> [1.0, 0.5, 1.0]]", shape(Dice.DICE_SLAB.get()));
    }

    @Test
    void slotMachinePlacesAsABlock() {
        LEVEL.setBlock(POS, Dice.STONE_DIE.get().defaultBlockState(), 3);
        ServerPlayer player = TestHost.holding(TestHost.player(300.5, 65, 2.5), Dice.SLOT_MACHINE.get(), 1);
        assertEquals(InteractionResult.CONSUME, TestHost.useOn(player, POS));
        assertSame(Dice.SLOT_MACHINE.get(), LEVEL.getBlockState(POS.above()).getBlock());
        assertEquals(0, player.getMainHandItem().getCount());
    }
}
