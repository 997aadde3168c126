// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag: an int array value.
package net.minecraft.nbt;

public record IntArrayTag(int[] value) implements Tag {
    public byte getId() { return TAG_INT_ARRAY; }
}
