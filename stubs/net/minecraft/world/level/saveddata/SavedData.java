// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData.
package net.minecraft.world.level.saveddata;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    /** Saved data lives in memory here; nothing is written. */
    public void setDirty() {}

    public record Factory<T extends SavedData>(Supplier<T> constructor,
                                              BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer) {}
}
