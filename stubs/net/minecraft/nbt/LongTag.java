// Stand-in for Minecraft's net.minecraft.nbt.LongTag: one long value.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    public byte getId() { return TAG_LONG; }
}
