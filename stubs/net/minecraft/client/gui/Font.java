// Stand-in for Minecraft's Font: a fixed 6-pixel-wide glyph per character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return 6 * text.length(); }
}
