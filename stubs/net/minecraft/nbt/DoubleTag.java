// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: one double value.
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag {
    public byte getId() { return TAG_DOUBLE; }
}
