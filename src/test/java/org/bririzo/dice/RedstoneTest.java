/*
 * Tests how dice become redstone power. The emitter shows two faces whose sum powers the panel
 * beside it. Plates pass the pips of dice resting on them to a panel. The panel's screen and its
 * config packet change how the count becomes output, and that config survives a save and load.
 * Each test builds at its own x (200, 210, 220) in the shared level, so the blocks don't touch.
 */
package org.bririzo.dice;

import static org.bririzo.dice.TestHost.LEVEL;
import static org.bririzo.dice.TestHost.restingDie;
import static org.bririzo.dice.TestHost.tick;
import static org.bririzo.dice.TestHost.useOn;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Emitter, plates and panel: dice to redstone power. */
class RedstoneTest {
    /**
     * Referencing TestHost here boots the server when this class loads, before any test body runs.
     */
    private static final Object BOOTED = TestHost.SERVER;

    private static void place(BlockPos pos, Block block) {
        LEVEL.setBlock(pos, block.defaultBlockState(), 3);
    }

    private static int power(BlockPos panel) {
        return LEVEL.getBlockState(panel).getValue(DicePanelBlock.POWER);
    }

    @Test
    void emitterFacesPowerAnAdjacentPanel() {
        BlockPos emitter = new BlockPos(200, 64, 0), panel = emitter.east();
        place(emitter, Dice.DICE_EMITTER.get());
        place(panel, Dice.DICE_PANEL.get());
        ServerPlayer player = TestHost.player(200.5, 65, 2.5);
        useOn(player, emitter);
        // After two uses the emitter shows 3 and 1, so the panel holds power 4 and gives a signal
        // of 4.
        useOn(player, emitter);
        assertEquals(4, power(panel));
        assertEquals(4, LEVEL.getSignal(panel, Direction.WEST));
        assertEquals("Emitter faces: 3 and 1", player.messages.get(player.messages.size() - 1).getString());
        player.setShiftKeyDown(true);
        useOn(player, emitter);
        // A sneaking use changes the faces so that the panel reads 5.
        assertEquals(5, power(panel));
    }

    @Test
    void platesFeedTheirPanelWithoutTumblingAndAnOutsideSignalTumblesOnce() {
        TestHost.clearDice();
        BlockPos plate = new BlockPos(210, 64, 0), panel = plate.north();
        place(plate, Dice.DICE_PLATE.get());
        place(plate.east(), Dice.DICE_PLATE.get());
        place(panel, Dice.DICE_PANEL.get());
        ServerPlayer player = TestHost.player(210.5, 65, 3.5);
        // Both dice lie in the corner of their plate's cell. The die at 211.25 is turned a quarter
        // turn about z, so it shows 4.
        ServerSubLevel one = restingDie(player, Dice.IRON_DIE_EIGHTH.get(), 210.25, 65, 0.25);
        ServerSubLevel four = restingDie(player, Dice.IRON_DIE_EIGHTH.get(), 211.25, 65, 0.25);
        four.logicalPose().orientation().rotateZ(Math.PI / 2);
        // A die that is still moving, above the east plate, and a die beside the plates are both
        // left out of the count.
        restingDie(player, Dice.IRON_DIE_EIGHTH.get(), 211.25, 66, 0.25).linearVelocity().set(1, 0, 0);
        restingDie(player, Dice.IRON_DIE_EIGHTH.get(), 213.25, 65, 0.25);
        poll();
        for (BlockPos p : List.of(plate, plate.east())) {
            int[] pips = ((DicePlateBlockEntity) LEVEL.getBlockEntity(p)).getPips();
            Arrays.sort(pips);
            // Each plate of the joined group reports the same two dice, 1 and 4, and the panel
            // shows their sum, 5.
            assertArrayEquals(new int[]{1, 4}, pips);
        }
        assertEquals(5, power(panel));
        assertEquals(0, one.linearVelocity().length() + four.linearVelocity().length());
        // Rolled, then at rest on 6 and 4: the panel follows and still tumbles nothing.
        one.linearVelocity().set(0, 2, 0);
        poll();
        // The rolling die drops out of the count, leaving 4. After a half turn about x it rests on
        // 6, giving 6 + 4 = 10.
        assertEquals(4, power(panel));
        one.linearVelocity().zero();
        one.logicalPose().orientation().rotateX(Math.PI);
        poll();
        assertEquals(10, power(panel));
        assertEquals(0, one.linearVelocity().length() + four.linearVelocity().length());
        // A redstone block beside the group tumbles its dice on the rising edge only.
        place(plate.east().south(), Blocks.REDSTONE_BLOCK);
        // Placing the redstone block is a rising edge, which lifts both dice by at least 5.
        assertTrue(one.linearVelocity().y >= 5 && four.linearVelocity().y >= 5);
        one.linearVelocity().zero();
        LEVEL.updateNeighborsAt(plate.south(), Blocks.AIR);
        // A second neighbour update, with the signal still on, tumbles nothing.
        assertEquals(0, one.linearVelocity().length());
    }

    /** Ticks through the plates' next poll. */
    private static void poll() {
        while (LEVEL.getGameTime() % 5 != 4) tick(1);
        // Steps one tick past a game time of 4 mod 5, so the plates' poll has run, whatever the
        // starting time.
        tick(1);
    }

    @Test
    void panelScreenConfiguresTheOutput() {
        BlockPos panel = new BlockPos(220, 64, 0), emitter = panel.west();
        place(panel, Dice.DICE_PANEL.get());
        place(emitter, Dice.DICE_EMITTER.get());
        ServerPlayer player = TestHost.player(220.5, 65, 2.5);
        // Using the panel opens its screen on the client. The screen's children are the stepper
        // widgets, in order.
        useOn(player, panel);
        DicePanelScreen screen = (DicePanelScreen) Minecraft.getInstance().screen;
        DicePanelBlockEntity config = (DicePanelBlockEntity) LEVEL.getBlockEntity(panel);
        List<AbstractWidget> steppers = screen.children();
        // A left click (button 0) raises the factor to 1.25 and the output to 3. A right click
        // takes the output back to 2.
        click(screen, steppers.get(0), 0);
        assertEquals(1.25, config.getFactor());
        assertEquals(3, power(panel));
        click(screen, steppers.get(0), 1);
        assertEquals(2, power(panel));
        click(screen, steppers.get(1), 1);
        assertEquals(8, config.getRules().get(0).minCounts()[0]);
        for (int i = 0; i < 3; i++) click(screen, steppers.get(1), 0);
        // Three left clicks on stepper 1 and seven on stepper 7 give an output of 7, which the
        // rendered screen also shows.
        for (int i = 0; i < 7; i++) click(screen, steppers.get(7), 0);
        assertEquals(7, power(panel));
        GuiGraphics gfx = new GuiGraphics();
        screen.render(gfx, 0, 0, 0);
        assertTrue(gfx.texts.stream().anyMatch(t -> t.text().equals("Output: 7")));

        player.setPos(240, 64, 0);
        // A packet sent while the player is 20 blocks away is ignored, so the factor stays 1.0.
        PacketDistributor.sendToServer(new DicePanelConfigPayload(panel, 3.0, List.of()));
        assertEquals(1.0, config.getFactor());
        player.setPos(220.5, 65, 2.5);
        PacketDistributor.sendToServer(new DicePanelConfigPayload(panel, 10.0, List.of()));
        // With a factor of 10 the output is 15, the highest redstone power.
        assertEquals(15, power(panel));

        DicePanelBlockEntity loaded = new DicePanelBlockEntity(panel, LEVEL.getBlockState(panel));
        // Saves and loads into a new block entity, to check that the factor and the emitter's
        // faces persist.
        loaded.loadWithComponents(config.saveWithoutMetadata(null), null);
        assertEquals(10.0, loaded.getFactor());
        useOn(player, emitter);
        DiceEmitterBlockEntity emitterBe = (DiceEmitterBlockEntity) LEVEL.getBlockEntity(emitter);
        DiceEmitterBlockEntity copy = new DiceEmitterBlockEntity(emitter, LEVEL.getBlockState(emitter));
        copy.loadWithComponents(emitterBe.saveWithoutMetadata(null), null);
        assertArrayEquals(new int[]{2, 1}, copy.getPips());
    }

    private static void click(DicePanelScreen screen, AbstractWidget stepper, int button) {
        // Clicks one pixel inside the widget's corner, so the click lands on it.
        screen.mouseClicked(stepper.getX() + 1, stepper.getY() + 1, button);
    }
}
