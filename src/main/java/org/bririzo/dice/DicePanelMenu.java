/*
 * Slotless container menu for the panel GUI. It keeps the panel position for the screen and stays
 * open only while the block at that position is still a dice panel and the player is close enough,
 * as the vanilla stillValid helper checks.
 */
package org.bririzo.dice;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

/** Server-side menu of the panel GUI (the screen renders without slots). */
public class DicePanelMenu extends AbstractContainerMenu {
    private final BlockPos pos;
    private final ContainerLevelAccess access;

    public DicePanelMenu(int containerId, Inventory inventory, BlockPos pos) {
        super(Dice.DICE_PANEL_MENU.get(), containerId);
        this.pos = pos;
        this.access = ContainerLevelAccess.create(inventory.player.level(), pos);
    }

    public BlockPos getPos() {
        return pos;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, Dice.DICE_PANEL.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots there is nothing to move, so shift-clicks return an empty stack.
        return ItemStack.EMPTY;
    }
}
