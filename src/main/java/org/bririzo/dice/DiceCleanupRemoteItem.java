/*
 * Single-stack item that runs the dice cleanup when right-clicked in the air or on a block. use,
 * useOn and onItemUseFirst all lead to activate. activate acts only for a server-side player who
 * is not on cooldown: it calls DiceCleanup.clear with a command source built from that player,
 * then starts a 20-tick cooldown. The tooltip adds two translated lines.
 */
package org.bririzo.dice;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Triggers a dice cleanup when used; afterwards the item has a 20-tick cooldown. */
public final class DiceCleanupRemoteItem extends Item {
    public DiceCleanupRemoteItem(Properties properties) {
        // stacksTo(1) overrides any stack size in the passed properties, so the remote never
        // stacks.
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        activate(player);
        // The stack is returned unchanged; sidedSuccess yields SUCCESS on the client and CONSUME
        // on the server.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    // Using the item on a block triggers the cleanup as well.
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // context.getPlayer() may be null; the instanceof test in activate then fails and nothing
        // runs.
        activate(context.getPlayer());
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // If useOn also runs for the same click, the cooldown set by the first activate turns the
        // second call into a no-op.
        return useOn(context);
    }

    private void activate(Player player) {
        // On the client the player is not a ServerPlayer, so the cleanup and the cooldown happen
        // only on the server.
        if (player instanceof ServerPlayer sp && !player.getCooldowns().isOnCooldown(this)) {
            DiceCleanup.clear(sp.createCommandSourceStack());
            player.getCooldowns().addCooldown(this, 20);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.dice.cleanup_remote").withStyle(ChatFormatting.RED));
        tooltip.add(Component.translatable("tooltip.dice.cleanup_permission").withStyle(ChatFormatting.GRAY));
    }
}
