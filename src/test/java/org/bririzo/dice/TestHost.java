/*
 * Boots the example host once, in the static initializer, and shares its server and overworld with
 * every test class. Any test class that touches TestHost boots it. Tests call player first,
 * because it also installs the client player and closes any open screen, which click and the
 * screen tests rely on. restingDie goes through the real throw and then overwrites the pose and
 * both velocities. It takes the new die to be the last entry in the sub-level list.
 */
package org.bririzo.dice;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.bririzo.dice.example.DiceExample;
import org.joml.Quaterniond;

/** Boots the mod once through the example's host and does what a player and the physics engine
 *  would do. */
final class TestHost {
    /**
     * Collects what the boot writes to standard error. System.err is restored in the finally
     * block, even if the boot throws.
     */
    static final ByteArrayOutputStream BOOT_LOG = new ByteArrayOutputStream();
    static final MinecraftServer SERVER;
    static final ServerLevel LEVEL;

    static {
        PrintStream err = System.err;
        System.setErr(new PrintStream(BOOT_LOG, true));
        try {
            SERVER = DiceExample.boot();
        } finally {
            System.setErr(err);
        }
        LEVEL = SERVER.overworld();
    }

    private TestHost() {}

    /** An operator at the given feet position, looking along +x, and the client's player. */
    static ServerPlayer player(double x, double y, double z) {
        // Permission level 4 makes the player an operator.
        ServerPlayer player = new ServerPlayer(LEVEL, 4);
        player.setPos(x, y, z);
        // In Minecraft a yaw of -90 faces +x.
        player.setYRot(-90);
        Minecraft.getInstance().player = new LocalPlayer(player);
        Minecraft.getInstance().setScreen(null);
        return player;
    }

    static ServerPlayer holding(ServerPlayer player, ItemLike item, int count) {
        // A count of 0 empties the hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, count == 0 ? ItemStack.EMPTY : new ItemStack(item, count));
        return player;
    }

    static InteractionResult useItem(ServerPlayer player) {
        return player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    static InteractionResult useOn(ServerPlayer player, BlockPos pos) {
        // The hit lands on the centre of the block's top face, one block above its base.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5),
                Direction.UP, pos, false);
        return player.gameMode.useItemOn(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
    }

    /** A mouse press on the client: 0 attack, 1 use. */
    static void click(int button) {
        NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, InputConstants.PRESS, 0));
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) SERVER.tick();
    }

    static List<SubLevel> subLevels() {
        // A copy, so clearDice can remove sub-levels while it walks the list.
        return List.copyOf(SubLevelContainer.getContainer(LEVEL).getAllSubLevels());
    }

    /** Removes every sub-level and the physics tracking, so each test starts from an empty world. */
    static void clearDice() {
        subLevels().forEach(s -> SubLevelContainer.getContainer(LEVEL).removeSubLevel(s, SubLevelRemovalReason.REMOVED));
        SablePhysics.resetTracking();
    }

    /** A die thrown by {@code thrower}, then set at rest at the given position, face 1 up. */
    static ServerSubLevel restingDie(ServerPlayer thrower, Block die, double x, double y, double z) {
        SablePhysics.throwDie(LEVEL, die.defaultBlockState(), thrower, thrower.getEyePosition());
        // The throw adds the new die last in the list.
        ServerSubLevel sub = (ServerSubLevel) subLevels().get(subLevels().size() - 1);
        sub.logicalPose().position().set(x, y, z);
        sub.logicalPose().orientation().set(new Quaterniond());
        sub.linearVelocity().zero();
        sub.angularVelocity().zero();
        return sub;
    }

    static List<ItemEntity> drops(BlockPos near) {
        // Covers from 2 blocks below the block's corner to 3 blocks above it, so drops that
        // scatter near the cell are found.
        return LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(near.getX() - 2, near.getY() - 2, near.getZ() - 2,
                near.getX() + 3, near.getY() + 3, near.getZ() + 3));
    }
}
