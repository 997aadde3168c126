package org.bririzo.dice;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/** Block item for dice blocks; the tooltip shows the mass, the volume and the resulting
 *  density (order: mass, volume, density). */
public class DieBlockItem extends BlockItem {

    private final double mass;
    private final double volume;

    /**
     * @param mass total block mass
     * @param volume total volume; used for the density readout
     */
    public DieBlockItem(Block block, Item.Properties properties, double mass, double volume) {
        super(block, properties);
        this.mass = mass;
        this.volume = volume;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tip, TooltipFlag flag) {
        // A volume of zero or less shows a density of 0 rather than dividing by it.
        double density = volume > 0 ? mass / volume : 0;
        tip.add(Component.translatable("tooltip.dice.mass", fmt(mass)).withStyle(ChatFormatting.GRAY));
        tip.add(Component.translatable("tooltip.dice.volume", fmt(volume)).withStyle(ChatFormatting.GRAY));
        tip.add(Component.translatable("tooltip.dice.density", fmt(density)).withStyle(ChatFormatting.DARK_GRAY));
        super.appendHoverText(stack, context, tip, flag);
    }

    /** Drops the ".0" from whole numbers and rounds others to four decimals (keeps e.g. 0.3125 intact). */
    protected static String fmt(double v) {
        // Whole values print without a decimal part, e.g. 2.0 prints as "2"; infinities take the
        // rounding path.
        if (v == Math.floor(v) && !Double.isInfinite(v)) return String.valueOf((long) v);
        // Rounds to four decimals, e.g. 0.123456 prints as 0.1235.
        return String.valueOf(Math.round(v * 10000.0) / 10000.0);
    }
}
