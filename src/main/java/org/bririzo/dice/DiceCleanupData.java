package org.bririzo.dice;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** World-scoped generation counter for the dice cleanup, stored in the overworld. */
final class DiceCleanupData extends SavedData {
    private long generation; // incremented by every cleanup

    static DiceCleanupData get(MinecraftServer server) {
        // The saved-data name "dice_cleanup" also forms the file name in the overworld data
        // folder, so renaming it starts a fresh counter at zero.
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(DiceCleanupData::new, DiceCleanupData::load), "dice_cleanup");
    }

    private static DiceCleanupData load(CompoundTag tag, HolderLookup.Provider provider) {
        DiceCleanupData data = new DiceCleanupData();
        // A missing "Generation" key reads as 0, the same value a new instance starts with.
        data.generation = tag.getLong("Generation");
        return data;
    }

    long generation() {
        return generation;
    }

    /** Moves to the next generation and marks the data for saving. */
    void advance() {
        generation++;
        // Without setDirty the new generation is not written and is lost on restart.
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.putLong("Generation", generation);
        return tag;
    }
}
