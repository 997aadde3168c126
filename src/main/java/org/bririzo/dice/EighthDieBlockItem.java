package org.bririzo.dice;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModList;

/** Item of an eighth die: the die tooltip, and used in the air it throws the die as a free die. */
public class EighthDieBlockItem extends DieBlockItem {

    public EighthDieBlockItem(Block block, Item.Properties properties, double mass, double volume) {
        super(block, properties, mass, volume);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return throwDie(getBlock(), level, player, hand);
    }

    /** Throws {@code die} from the player's eye and uses one item (none in creative); passes when
     *  nothing was thrown, so the item still places its block like any block item. */
    static InteractionResultHolder<ItemStack> throwDie(Block die, Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Sable is checked before SablePhysics is touched, keeping it an optional dependency.
        if (level instanceof ServerLevel server && ModList.get().isLoaded("sable")
                && SablePhysics.throwDie(server, die.defaultBlockState(), player, player.getEyePosition())) {
            stack.consume(1, player);
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return InteractionResultHolder.pass(stack);
    }
}
