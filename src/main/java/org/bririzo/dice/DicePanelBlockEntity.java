/*
 * Panel block entity that stores a factor and combo rules and turns the faces of a neighbouring
 * pip source into the block's POWER value. setConfig replaces both settings and, on the server,
 * recomputes the power and sends the settings to clients. recompute scores the first adjacent
 * DicePipSource with computeOutput and writes POWER only when the value changes. Factor and rules
 * are saved under Factor and Rules, and they also form the client update tag.
 */
package org.bririzo.dice;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Persistent panel configuration (factor and combo rules). */
public class DicePanelBlockEntity extends BlockEntity {
    private double factor = 1.0;
    private final List<DiceComboRule> rules = new ArrayList<>();

    public DicePanelBlockEntity(BlockPos pos, BlockState state) {
        super(Dice.DICE_PANEL_BE.get(), pos, state);
    }

    public double getFactor() { return factor; }

    /**
     * Returns the live list; edits made through it do not mark the entity changed.
     */
    public List<DiceComboRule> getRules() { return rules; }

    /** Applies a new configuration; on the server also recomputes the output and syncs. */
    void setConfig(double factor, List<DiceComboRule> rules) {
        this.factor = factor;
        this.rules.clear();
        this.rules.addAll(rules);
        setChanged();
        if (level != null && !level.isClientSide) {
            // Power is recomputed before the block update so the new rules take effect at once;
            // recompute may replace the block state itself.
            recompute(level, getBlockPos());
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    /** Wert aus dem angrenzenden Würfel neu bestimmen und bei Änderung setzen. */
    void recompute(Level level, BlockPos pos) {
        if (level.isClientSide) return;
        int power = computeOutput(findPips(level, pos));
        BlockState state = getBlockState();
        // Setting the block only on a real change avoids redundant neighbour updates, and states
        // without POWER are skipped.
        if (state.hasProperty(DicePanelBlock.POWER)
                && state.getValue(DicePanelBlock.POWER) != power) {
            level.setBlock(pos, state.setValue(DicePanelBlock.POWER, power), Block.UPDATE_ALL);
        }
    }

    /** Höchste passende Kombi-Regel gewinnt, sonst Summe × Faktor; begrenzt auf 0 bis 15. */
    int computeOutput(int[] pips) {
        // The twelve slots allow faces up to 12, but matches reads only the first six. Pips
        // outside 1 to 12 count toward neither counts nor sum.
        int[] counts = new int[12]; // Zähler für Augenzahlen 1 bis 12
        int sum = 0;
        for (int pip : pips) {
            if (pip >= 1 && pip <= counts.length) {
                counts[pip - 1]++;
                sum += pip;
            }
        }
        // -1 means no match, so a matching rule with output 0 still beats the sum. Example: pips
        // {6, 6} with factor 0.5 give round(12 × 0.5) = 6, but a matching rule that needs two
        // sixes with output 15 gives 15.
        int best = -1;
        for (DiceComboRule rule : rules) {
            if (rule.matches(counts)) best = Math.max(best, rule.output());
        }
        int output = best >= 0 ? best : (int) Math.round(sum * factor);
        // Clamps to the redstone range: negative results become 0 and large ones 15.
        return Math.max(0, Math.min(15, output));
    }

    private int[] findPips(Level level, BlockPos pos) {
        // Sides are checked in Direction order and the first pip source found wins. With no
        // source, the empty array leaves sum and counts at zero, so the output is 0.
        for (Direction d : Direction.values()) {
            if (level.getBlockEntity(pos.relative(d)) instanceof DicePipSource source) {
                return source.getPips();
            }
        }
        return new int[0];
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putDouble("Factor", factor);
        tag.put("Rules", DiceComboRule.saveList(rules));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys keep the current values instead of resetting them.
        if (tag.contains("Factor")) factor = tag.getDouble("Factor");
        if (tag.contains("Rules")) {
            rules.clear();
            rules.addAll(DiceComboRule.loadList(tag.getList("Rules", Tag.TAG_COMPOUND)));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
