// Stand-in for Minecraft's GuiGraphics: records each text drawn at its absolute position.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import org.joml.Vector3f;

public class GuiGraphics {
    /** One drawn text; x, y are screen coordinates after the pose translation. */
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f p = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        texts.add(new Text(text, Math.round(p.x), Math.round(p.y), color));
        return x + font.width(text);
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    /**
     * Flattens the component with getString, which drops its styles and colours, while Minecraft
     * draws a component with its styling.
     */
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    /** Shapes are not recorded. */
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    /**
     * Minecraft draws a one-pixel border here.
     */
    public void renderOutline(int x, int y, int width, int height, int color) {}
}
