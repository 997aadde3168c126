// Stand-in for Minecraft's net.minecraft.core.HolderLookup: only the Provider type is used.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
