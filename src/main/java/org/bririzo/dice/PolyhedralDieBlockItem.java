package org.bririzo.dice;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** Item of a polyhedral die; used in the air it throws the die like an eighth die. */
public class PolyhedralDieBlockItem extends BlockItem {

    public PolyhedralDieBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return EighthDieBlockItem.throwDie(getBlock(), level, player, hand);
    }
}
