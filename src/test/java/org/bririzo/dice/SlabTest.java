/*
 * Tests the dice slab's block entity and its registered renderer at (100, 64, 0). slabWith
 * rebuilds an empty slab and puts in one die from a stack of two. The tests then roll it with uses
 * and trace the 20-tick roll and the 30-tick wait between rolls. They also take the die back while
 * sneaking, break the slab for its drops, and render it to find where the die's lowest corner
 * lands.
 */
package org.bririzo.dice;

import static org.bririzo.dice.TestHost.LEVEL;
import static org.bririzo.dice.TestHost.tick;
import static org.bririzo.dice.TestHost.useOn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The dice slab and its renderer. */
class SlabTest {
    /**
     * Referencing TestHost here boots the server when this class loads.
     */
    private static final Object BOOTED = TestHost.SERVER;

    private static final BlockPos SLAB = new BlockPos(100, 64, 0);
    /**
     * The eight corners of the unit cube, used to measure a cube die under its drawn pose.
     */
    private static final float[][] CUBE = {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}, {0, 0, 1}, {1, 1, 0}, {1, 0, 1}, {0, 1, 1}, {1, 1, 1}};

    private static DiceSlabBlockEntity slabWith(ServerPlayer player, Block die) {
        // Removes the slab first, so the new slab holds no die from an earlier test.
        LEVEL.removeBlock(SLAB, false);
        LEVEL.setBlock(SLAB, Dice.DICE_SLAB.get().defaultBlockState(), 3);
        TestHost.holding(player, die, 2);
        useOn(player, SLAB);
        assertEquals(1, player.getMainHandItem().getCount());
        // Empties the hand after the die is put in, so later uses act on the slab's die.
        TestHost.holding(player, die, 0);
        return (DiceSlabBlockEntity) LEVEL.getBlockEntity(SLAB);
    }

    @Test
    void putRollWithCooldownAndTakeBack() {
        ServerPlayer player = TestHost.player(100.5, 65, 2.5);
        DiceSlabBlockEntity slab = slabWith(player, Dice.IRON_DIE_EIGHTH.get());
        assertSame(Dice.IRON_DIE_EIGHTH.get().asItem(), slab.getDie().getItem());
        useOn(player, SLAB);
        long start = LEVEL.getGameTime();
        assertEquals(start, slab.getRollStartTick());
        assertTrue(slab.getDisplayFace() >= 1 && slab.getDisplayFace() <= 6);
        // The roll holds its start tick through 19 ticks and clears to -1 on the 20th.
        tick(19);
        assertEquals(start, slab.getRollStartTick());
        tick(1);
        assertEquals(-1, slab.getRollStartTick());
        tick(9);
        // 29 ticks after the start, a use does not roll. At 30 ticks a new roll starts at start +
        // 30.
        useOn(player, SLAB);
        assertEquals(-1, slab.getRollStartTick());
        tick(1);
        useOn(player, SLAB);
        assertEquals(start + 30, slab.getRollStartTick());
        tick(20);

        // Drawn as the iron full die, resting face-up on the slab's top (y 0.5).
        assertEquals(0.5f, drawnBottom(slab, Dice.IRON_DIE.get(), CUBE), 1e-5);

        player.setShiftKeyDown(true);
        useOn(player, SLAB);
        assertTrue(!slab.hasDie() && player.getMainHandItem().is(Dice.IRON_DIE_EIGHTH.get().asItem()));
    }

    @Test
    void d10RollsUpToTenDrawsItselfAndDropsWithTheSlab() {
        ServerPlayer player = TestHost.player(100.5, 65, 2.5);
        DiceSlabBlockEntity slab = slabWith(player, Dice.D10.get());
        int highest = 0;
        for (int i = 0; i < 20; i++) {
            useOn(player, SLAB);
            assertTrue(slab.getDisplayFace() >= 1 && slab.getDisplayFace() <= 10);
            highest = Math.max(highest, slab.getDisplayFace());
            // 30 ticks between uses clear the wait before the next roll. Reaching above 6 within
            // 20 rolls shows that the d10 uses its full range.
            tick(30);
        }
        assertTrue(highest > 6);
        assertEquals(0.5f, drawnBottom(slab, Dice.D10.get(), PolyhedralFaces.vertices(10)), 1e-5);

        LEVEL.destroyBlock(SLAB, true, player, 512);
        List<ItemEntity> drops = TestHost.drops(SLAB);
        // The slab's item drops first, then the die's item.
        assertEquals(List.of(Dice.DICE_SLAB_ITEM.get(), Dice.D10_ITEM.get()),
                drops.stream().map(d -> d.getItem().getItem()).toList());
        drops.forEach(ItemEntity::discard);
    }

    /** Renders the slab through the registered renderer; the drawn block must be {@code expected},
     *  and the answer is the lowest of {@code corners} under the drawn pose. */
    private static float drawnBottom(DiceSlabBlockEntity slab, Block expected, float[][] corners) {
        BlockRenderDispatcher dispatcher = Minecraft.getInstance().getBlockRenderer();
        // The renderer draws through the block dispatcher, which records each draw. The last
        // record is this slab's die.
        BlockEntityRenderers.get(Dice.DICE_SLAB_BE.get()).render(slab, 0, new PoseStack(), null, 0, 0);
        BlockRenderDispatcher.Rendered drawn = dispatcher.rendered.get(dispatcher.rendered.size() - 1);
        assertEquals(expected.defaultBlockState(), drawn.state());
        float bottom = Float.MAX_VALUE;
        // The drawn pose moves each corner, and the smallest y is the die's bottom.
        for (float[] c : corners) bottom = Math.min(bottom, drawn.pose().transformPosition(new Vector3f(c[0], c[1], c[2])).y);
        return bottom;
    }
}
