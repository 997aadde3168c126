// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: one byte value.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    public byte getId() { return TAG_BYTE; }
    @Override public String toString() { return value + "b"; }
}
