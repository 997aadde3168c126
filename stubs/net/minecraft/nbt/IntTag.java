// Stand-in for Minecraft's net.minecraft.nbt.IntTag: one int value.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    public byte getId() { return TAG_INT; }
}
