/*
 * Block entity that holds two die faces, A and B, each from 1 to 6, and offers them as pips
 * through DicePipSource. The cycle methods step a face and then call sync. sync marks the data for
 * saving and, on the server, sends a block update so that clients receive the new faces through
 * the update tag and packet. The faces are saved and loaded under the PipA and PipB keys.
 */
package org.bririzo.dice;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Konfigurierte Würfel-Ausgabe mit zwei festen Seiten. */
public class DiceEmitterBlockEntity extends BlockEntity implements DicePipSource {
    /**
     * Both faces start at 1, the same value that clampPip falls back to.
     */
    private int pipA = 1;
    private int pipB = 1;

    public DiceEmitterBlockEntity(BlockPos pos, BlockState state) {
        super(Dice.DICE_EMITTER_BE.get(), pos, state);
    }

    public int getPipA() { return pipA; }

    public int getPipB() { return pipB; }

    /**
     * Returns a fresh array on each call, so callers cannot change the stored faces through it.
     */
    @Override
    public int[] getPips() { return new int[] { pipA, pipB }; }

    /** Seite zyklisch weiterschalten (1 bis 6). */
    void cycleA() {
        // Example: 6 % 6 + 1 = 1 and 3 % 6 + 1 = 4, so the face wraps from 6 back to 1.
        pipA = pipA % 6 + 1;
        sync();
    }

    void cycleB() {
        pipB = pipB % 6 + 1;
        sync();
    }

    /**
     * setChanged marks the block for saving; sendBlockUpdated with Block.UPDATE_ALL pushes the new pips to
     * clients through getUpdatePacket.
     */
    private void sync() {
        setChanged();
        // On the client only setChanged runs; block updates are sent only from the server.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("PipA", pipA);
        tag.putInt("PipB", pipB);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key reads as 0, and any value outside 1 to 6 becomes 1, which keeps getPips in
        // range.
        pipA = clampPip(tag.getInt("PipA"));
        pipB = clampPip(tag.getInt("PipB"));
    }

    private static int clampPip(int v) {
        return v >= 1 && v <= 6 ? v : 1;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Reusing saveAdditional makes the client payload match the saved fields exactly.
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
