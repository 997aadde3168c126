// Stand-in for Minecraft's Screen: a titled screen holding widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public List<AbstractWidget> children() { return children; }

    /** Called by Minecraft.setScreen: sizes the screen and rebuilds its widgets. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    /** Offers the click to each widget until one takes it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Unlike in Minecraft's screens, the widget that takes the click does not become focused,
        // and no dragging starts.
        for (AbstractWidget w : children) if (w.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }

    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : children) w.render(gfx, mouseX, mouseY, partialTick);
    }

}
