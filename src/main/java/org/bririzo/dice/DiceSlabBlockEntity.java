package org.bririzo.dice;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Store for {@link DiceSlabBlock}: a single held die, the rolled (settled) face, the roll
 *  start tick for the spin animation, and a cooldown between rolls. */
public class DiceSlabBlockEntity extends BlockEntity {

    /** Minimum gap (ticks) between two rolls of the same die slab. */
    private static final long COOLDOWN_TICKS = 30;

    private ItemStack die = ItemStack.EMPTY;
    private int displayFace = 0;
    private long rollStartTick = -1;
    /**
     * Long.MIN_VALUE marks "never rolled", so the first roll is never held back by the cooldown.
     */
    private long lastRollTick = Long.MIN_VALUE;

    public DiceSlabBlockEntity(BlockPos pos, BlockState state) {
        super(Dice.DICE_SLAB_BE.get(), pos, state);
    }

    public ItemStack getDie() {
        return die;
    }

    public boolean hasDie() {
        return !die.isEmpty();
    }

    /** Settled face of the last roll, or 0 if none. */
    public int getDisplayFace() {
        return displayFace;
    }

    /** Game tick the roll started (read by the renderer for the animation), or -1 when idle. */
    public long getRollStartTick() {
        return rollStartTick;
    }

    // --- mutation (server) ---

    /** Places a copy of a single die from a stack. */
    void setDie(ItemStack stack) {
        // Only one item is kept, whatever the size of the given stack.
        die = stack.copyWithCount(1);
        setChangedAndSync();
    }

    /** Takes the die out, returning it and resetting roll state. */
    ItemStack removeDie() {
        // The die is removed but lastRollTick stays, so the cooldown still applies to a die put
        // back in.
        ItemStack taken = die;
        die = ItemStack.EMPTY;
        displayFace = 0;
        rollStartTick = -1;
        setChangedAndSync();
        return taken;
    }

    boolean onCooldown(long gameTime) {
        // With a 30-tick cooldown, a roll at tick 100 blocks new rolls until tick 130.
        return lastRollTick != Long.MIN_VALUE && gameTime - lastRollTick < COOLDOWN_TICKS;
    }

    /** Starts a roll: the spin animation runs from {@code gameTime} while settling on {@code face}. */
    void startRoll(long gameTime, int face) {
        displayFace = face;
        rollStartTick = gameTime;
        lastRollTick = gameTime;
        setChangedAndSync();
    }

    /** Ends the spin animation (face stays). */
    void finishRoll() {
        rollStartTick = -1;
        setChangedAndSync();
    }

    private void setChangedAndSync() {
        setChanged();
        // Only the server pushes a block update; it sends the update tag to clients so the
        // renderer sees the new roll state.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    // --- persistence & client sync ---

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        super.saveAdditional(tag, reg);
        // An empty die is not saved; loadAdditional reads a missing "Die" key as empty.
        if (!die.isEmpty()) tag.put("Die", die.save(reg));
        tag.putInt("DisplayFace", displayFace);
        tag.putLong("RollStart", rollStartTick);
        tag.putLong("LastRoll", lastRollTick);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider reg) {
        super.loadAdditional(tag, reg);
        die = tag.contains("Die") ? ItemStack.parse(reg, tag.getCompound("Die")).orElse(ItemStack.EMPTY) : ItemStack.EMPTY;
        // Missing keys read as 0, so older data loads with lastRollTick 0 rather than
        // Long.MIN_VALUE.
        displayFace = tag.getInt("DisplayFace");
        rollStartTick = tag.getLong("RollStart");
        lastRollTick = tag.getLong("LastRoll");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider reg) {
        CompoundTag tag = new CompoundTag();
        // The client receives the full saved state, including roll timing needed for the
        // animation.
        saveAdditional(tag, reg);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
