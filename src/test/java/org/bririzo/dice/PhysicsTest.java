/*
 * Drives the mod's free dice through TestHost and checks velocities, block states, sounds, chat
 * messages and settled pips. Each test starts from an empty world with an operator whose feet are
 * at (0.5, 64, 0.5), looking along +x. Dice are placed with restingDie and then acted on through
 * useItem, click and tick. All tests share one booted server and level, so the tests that make
 * item drops discard them. Two tests switch the mod list so Sable looks absent, and they restore
 * it in a finally block because the later tests need it loaded.
 */
package org.bririzo.dice;

import static org.bririzo.dice.TestHost.LEVEL;
import static org.bririzo.dice.TestHost.SERVER;
import static org.bririzo.dice.TestHost.click;
import static org.bririzo.dice.TestHost.restingDie;
import static org.bririzo.dice.TestHost.subLevels;
import static org.bririzo.dice.TestHost.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;

import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Free dice: throw, knock, tumble, drop, upkeep, golden, polyhedral, /dice clear, the cleanup
 *  remote and server stop. Dice sit 3 blocks ahead of the eye. */
class PhysicsTest {
    /**
     * The eye of a player whose feet are at y 64 (64 + 1.62). Dice placed at this height sit on
     * the line of sight, so an attack click reaches them while a die one block higher does not.
     */
    private static final double EYE_Y = 65.62;
    /**
     * The block cell that holds a die placed by die() at (3.5, EYE_Y, 0.5). It is the region
     * passed to readSettledPips.
     */
    private static final AABB AROUND = new AABB(3, 65, 0, 4, 66, 1);
    private ServerPlayer player;

    @BeforeEach
    void emptyWorld() {
        // Removes the dice and the physics tracking left by earlier tests, and makes a fresh
        // player, which also resets the client's player and screen.
        TestHost.clearDice();
        player = TestHost.player(0.5, 64, 0.5);
    }

    private ServerSubLevel die(net.minecraft.world.level.block.Block block) {
        return restingDie(player, block, 3.5, EYE_Y, 0.5);
    }

    /**
     * A thrown die keeps its block at BlockPos.ZERO of its own plot. Air at that spot means the
     * die has been dropped as an item.
     */
    private static BlockState block(ServerSubLevel die) {
        return die.getPlot().getEmbeddedLevelAccessor().getBlockState(BlockPos.ZERO);
    }

    @Test
    void throwsEighthAndPolyhedralDiceFromTheEye() {
        TestHost.holding(player, Dice.IRON_DIE_EIGHTH.get(), 3);
        assertEquals(InteractionResult.CONSUME, TestHost.useItem(player));
        // The player is not in creative here, so one item of the stack of 3 is used up.
        assertEquals(2, player.getMainHandItem().getCount());
        ServerSubLevel thrown = (ServerSubLevel) subLevels().get(0);
        assertSame(Dice.IRON_DIE_EIGHTH.get(), block(thrown).getBlock());
        // The die spawns half a block below the eye. Facing straight along +x, the throw gives 8
        // forward and 2.5 upward.
        assertEquals(EYE_Y - 0.5, thrown.logicalPose().position().y, 1e-6);
        assertEquals(8, thrown.linearVelocity().x, 1e-9);
        assertEquals(2.5, thrown.linearVelocity().y, 1e-9);

        // With instabuild set, the stack count stays at 1 after the throw.
        player.getAbilities().instabuild = true;
        TestHost.holding(player, Dice.D8_ITEM.get(), 1);
        assertEquals(InteractionResult.CONSUME, TestHost.useItem(player));
        assertEquals(1, player.getMainHandItem().getCount());
        assertSame(Dice.D8.get(), block((ServerSubLevel) subLevels().get(1)).getBlock());

        // Leaves only the dice mod in the loaded list, so Sable reads as missing. The throw must
        // then pass and spawn nothing, leaving the two dice already thrown.
        ModList.get().setLoaded(Dice.MODID);
        try {
            assertEquals(InteractionResult.PASS, TestHost.useItem(player));
            assertEquals(2, subLevels().size());
        } finally {
            ModList.get().setLoaded(Dice.MODID, "sable");
        }
    }

    @Test
    void attackKnocksTheDieLookedAtOnly() {
        ServerSubLevel target = die(Dice.IRON_DIE_EIGHTH.get());
        ServerSubLevel aside = restingDie(player, Dice.IRON_DIE_EIGHTH.get(), 3.5, EYE_Y + 1, 0.5);
        click(0);
        // The knock gives 9 forward, 2 up and at least 8 of spin. It reaches only the die on the
        // line of sight, and plays a metal hit sound.
        assertEquals(9, target.linearVelocity().x, 1e-9);
        assertEquals(2, target.linearVelocity().y, 1e-9);
        assertTrue(target.angularVelocity().length() >= 8);
        assertEquals(0, aside.linearVelocity().length());
        assertTrue(LEVEL.sounds.get(LEVEL.sounds.size() - 1).startsWith("minecraft:block.metal.hit"));
    }

    @Test
    void sneakAttackTumblesAndDampsForTheWindow() {
        ServerSubLevel die = die(Dice.IRON_DIE_EIGHTH.get());
        player.setShiftKeyDown(true);
        click(0);
        double lift = die.linearVelocity().y;
        // A sneaking attack lifts the die by at least 5 and by less than 8.
        assertTrue(lift >= 5 && lift < 8, "lift " + lift);
        die.linearVelocity().set(10, -10, 0);
        tick(1);
        // One tick after the tumble, a velocity of (10, -10) becomes (7, -7.2), so x is scaled by
        // 0.7 during the damping window.
        assertEquals(7, die.linearVelocity().x, 1e-9);
        assertEquals(-7.2, die.linearVelocity().y, 1e-9);
        // After 100 more ticks the window is over, and x keeps its 10.
        tick(100);
        die.linearVelocity().set(10, -10, 0);
        tick(1);
        assertEquals(10, die.linearVelocity().x, 1e-9);
    }

    @Test
    void sneakUseDropsTheDieWithAPerPlayerCooldown() {
        ServerSubLevel die = die(Dice.IRON_DIE_EIGHTH.get());
        player.setShiftKeyDown(true);
        click(1);
        assertTrue(block(die).isAir());
        List<ItemEntity> drops = TestHost.drops(new BlockPos(3, 65, 0));
        assertEquals(1, drops.size());
        assertSame(Dice.IRON_DIE_EIGHTH.get().asItem(), drops.get(0).getItem().getItem());
        // Discarded so that later drop counts at this spot do not see this item.
        drops.get(0).discard();
        assertEquals("Die dropped", player.messages.get(player.messages.size() - 1).getString());

        ServerSubLevel next = die(Dice.IRON_DIE_EIGHTH.get());
        // The next drop is refused 5 ticks after the first one and accepted after 6, so the
        // per-player cooldown ends between those ticks.
        tick(5);
        click(1);
        assertFalse(block(next).isAir());
        tick(1);
        click(1);
        assertTrue(block(next).isAir());
        TestHost.drops(new BlockPos(3, 65, 0)).forEach(ItemEntity::discard);
    }

    @Test
    void upkeepCapsSpeedClacksAndSweepsStrays() {
        // Advances the cleanup generation, so that generation() - 1 below names an older
        // generation.
        DiceCleanupData.get(SERVER).advance();
        ServerSubLevel fast = die(Dice.IRON_DIE_EIGHTH.get());
        fast.linearVelocity().set(100, 0, 0);
        // A die at y -200 stands for a stray far below the world.
        restingDie(player, Dice.IRON_DIE_EIGHTH.get(), 3.5, -200, 0.5);
        die(Dice.IRON_DIE_EIGHTH.get()).linearVelocity().set(Double.NaN, 0, 0);
        ServerSubLevel older = die(Dice.IRON_DIE_EIGHTH.get());
        older.getUserDataTag().putLong("dice:cleanup_generation", DiceCleanupData.get(SERVER).generation() - 1);
        // After one tick, the stray, the NaN die and the die stamped with an older generation are
        // all gone. The fast die remains, with its speed capped at 40, and a metal step clack is
        // played.
        tick(1);
        assertEquals(List.of(fast), subLevels());
        assertEquals(40, fast.linearVelocity().length(), 1e-9);
        assertTrue(LEVEL.sounds.get(LEVEL.sounds.size() - 1).startsWith("minecraft:block.metal.step"));
    }

    @Test
    void goldenDieShufflesThenSnapsAndIsCountedOnlyThen() {
        ServerSubLevel ball = die(Dice.GOLDEN_DIE_EIGHTH.get());
        tick(1);
        ball.angularVelocity().set(0, 5, 0);
        // Spinning turns SHUFFLING on. While it is on, readSettledPips reports no result.
        tick(1);
        assertTrue(block(ball).getValue(GoldenDieBlock.SHUFFLING));
        ball.angularVelocity().zero();
        assertEquals(0, SablePhysics.readSettledPips(LEVEL, AROUND).length);
        // At rest, the die keeps shuffling through 39 ticks and snaps on the 40th. Only then does
        // it give one pip value from 1 to 6.
        tick(39);
        assertTrue(block(ball).getValue(GoldenDieBlock.SHUFFLING));
        tick(1);
        assertFalse(block(ball).getValue(GoldenDieBlock.SHUFFLING));
        int[] pips = SablePhysics.readSettledPips(LEVEL, AROUND);
        assertEquals(1, pips.length);
        assertTrue(pips[0] >= 1 && pips[0] <= 6);
    }

    @Test
    void polyhedralDiceRollToTheirResultAndKnocksReRoll() {
        ServerSubLevel d12 = die(Dice.D12.get());
        d12.angularVelocity().set(0, 5, 0);
        tick(1);
        settlesOnItsResult(d12, 12, 1);
        // A knock re-rolls the die, so no result is read until it settles again.
        click(0);
        assertEquals(0, SablePhysics.readSettledPips(LEVEL, AROUND).length);
        settlesOnItsResult(d12, 12, 1);

        TestHost.clearDice();
        ServerSubLevel d4 = die(Dice.D4.get());
        d4.angularVelocity().set(0, 5, 0);
        tick(1);
        // On a d4 the result face points down, so the normal's y must be -1.
        settlesOnItsResult(d4, 4, -1);
    }

    /** At rest for the minimum roll, the die is turned so its result face points up (down for a d4),
     *  and reads back as that face. */
    private static void settlesOnItsResult(ServerSubLevel die, int sides, double normalY) {
        die.linearVelocity().zero();
        die.angularVelocity().zero();
        // Six ticks at rest, with both velocities zeroed first.
        tick(6);
        int[] pips = SablePhysics.readSettledPips(LEVEL, AROUND);
        assertEquals(1, pips.length);
        float[] n = PolyhedralFaces.faceNormal(sides, pips[0]);
        // Rotates the face normal of the read result by the die's orientation. For the d12, face 1
        // up gives y = 1.
        Vector3d normal = die.logicalPose().orientation().transform(new Vector3d(n[0], n[1], n[2]));
        assertEquals(normalY, normal.y, 1e-6);
    }

    @Test
    void clearRemovesSingleDiceForOperatorsWithSable() {
        die(Dice.IRON_DIE_EIGHTH.get());
        die(Dice.D8.get());
        ServerSubLevel built = die(Dice.IRON_DIE_EIGHTH.get());
        // A second block in its plot makes this die a built group instead of a single die. The
        // clear skips it and stamps it with the new generation.
        built.getPlot().getEmbeddedLevelAccessor().setBlock(new BlockPos(1, 0, 0), block(built), 3);
        long generation = DiceCleanupData.get(SERVER).generation();
        List<Component> out = new ArrayList<>();
        // A console source at permission level 4, collecting replies in out.
        CommandSourceStack console = new CommandSourceStack(out::add, LEVEL, 4);
        // The command result is the number of dice removed: the iron die and the d8.
        assertEquals(2, SERVER.getCommands().performPrefixedCommand(console, "/dice clear"));
        assertEquals("Removed 2 free dice", out.get(0).getString());
        assertEquals(List.of(built), subLevels());
        assertEquals(generation + 1, built.getUserDataTag().getLong("dice:cleanup_generation"));

        CommandSourceStack user = new CommandSourceStack(out::add, LEVEL, 0);
        // At level 0, both the command and a direct clear call return 0.
        assertEquals(0, SERVER.getCommands().performPrefixedCommand(user, "dice clear"));
        assertEquals(0, DiceCleanup.clear(user));
        assertEquals("Only operators may clear dice", out.get(out.size() - 1).getString());
        // Even for an operator, clearing returns 0 with a message when Sable is not loaded.
        ModList.get().setLoaded(Dice.MODID);
        try {
            assertEquals(0, DiceCleanup.clear(console));
            assertEquals("Dice cleanup requires the Sable mod", out.get(out.size() - 1).getString());
        } finally {
            ModList.get().setLoaded(Dice.MODID, "sable");
        }
    }

    @Test
    void remoteClearsAsItsUserWithACooldown() {
        TestHost.holding(player, Dice.CLEANUP_REMOTE.get(), 1);
        die(Dice.IRON_DIE_EIGHTH.get());
        // The remote clears at once with the holder's rights, and reports the count to the holder.
        assertEquals(InteractionResult.CONSUME, TestHost.useItem(player));
        assertTrue(subLevels().isEmpty());
        assertEquals("Removed 1 free dice", player.messages.get(player.messages.size() - 1).getString());
        die(Dice.IRON_DIE_EIGHTH.get());
        // After 19 ticks the remote is still on cooldown and the die survives. After 20 ticks the
        // remote clears again.
        tick(19);
        TestHost.useOn(player, new BlockPos(0, 63, 0));
        assertEquals(1, subLevels().size());
        tick(1);
        TestHost.useOn(player, new BlockPos(0, 63, 0));
        assertTrue(subLevels().isEmpty());
        List<Component> tip = new ArrayList<>();
        Dice.CLEANUP_REMOTE.get().appendHoverText(null, Item.TooltipContext.EMPTY, tip, TooltipFlag.NORMAL);
        assertEquals(List.of("Removes every free die in all worlds", "Needs operator permission"),
                tip.stream().map(Component::getString).toList());
    }

    @Test
    void serverStopResetsTracking() {
        player.setShiftKeyDown(true);
        ServerSubLevel first = die(Dice.IRON_DIE_EIGHTH.get());
        click(1);
        ServerSubLevel second = die(Dice.IRON_DIE_EIGHTH.get());
        // Stopping the server resets the tracking. So the second drop, made with no ticks since
        // the first, is not held back by the cooldown.
        SERVER.stop();
        click(1);
        assertTrue(block(first).isAir() && block(second).isAir());
        TestHost.drops(new BlockPos(3, 65, 0)).forEach(ItemEntity::discard);
    }
}
