// Stand-in for Minecraft's AbstractContainerScreen: a centred menu screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176, imageHeight = 166, leftPos, topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }


    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** Background, widgets, then the labels relative to the image's corner. */
    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        renderBg(gfx, partialTick, mouseX, mouseY);
        super.render(gfx, mouseX, mouseY, partialTick);
        gfx.pose().pushPose();
        gfx.pose().translate((float) leftPos, (float) topPos, 0f);
        renderLabels(gfx, mouseX, mouseY);
        gfx.pose().popPose();
    }

    protected abstract void renderBg(GuiGraphics gfx, float partialTick, int mouseX, int mouseY);

    /**
     * Only the title is drawn, while Minecraft's renderLabels also draws the player inventory's
     * label at imageHeight - 94.
     */
    protected void renderLabels(GuiGraphics gfx, int mouseX, int mouseY) { gfx.drawString(font, title, 8, 6, 0x404040, false); }

    /** No slots, so no tooltips. */
    protected void renderTooltip(GuiGraphics gfx, int x, int y) {}
}
