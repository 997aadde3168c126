/*
 * Client-to-server packet carrying a panel position, a factor and combo rules, encoded by hand
 * through STREAM_CODEC. write and read must keep the same field order: position, factor, rule
 * count, then for each rule six minimum counts followed by the output. read clamps what it
 * accepts: at most 64 rules, minimums from 0 to 64 and outputs from 0 to 15.
 */
package org.bririzo.dice;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → Server: apply panel configuration. */
public record DicePanelConfigPayload(BlockPos pos, double factor, List<DiceComboRule> rules)
        implements CustomPacketPayload {
    public static final Type<DicePanelConfigPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(Dice.MODID, "panel_config"));

    /**
     * ofMember pairs the instance method write as the encoder with the static method read as the
     * decoder.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DicePanelConfigPayload> STREAM_CODEC =
            StreamCodec.ofMember(DicePanelConfigPayload::write, DicePanelConfigPayload::read);

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeDouble(factor);
        buf.writeVarInt(rules.size());
        for (DiceComboRule rule : rules) {
            for (int d = 0; d < 6; d++) buf.writeVarInt(rule.minCounts()[d]);
            buf.writeVarInt(rule.output());
        }
    }

    private static DicePanelConfigPayload read(RegistryFriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        double factor = buf.readDouble();
        // A negative count means the loop never runs, which gives an empty rule list.
        int count = Math.min(buf.readVarInt(), 64); // cap against malformed/malicious input
        List<DiceComboRule> rules = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each array is created with six slots, so the length check in the DiceComboRule
            // constructor always passes.
            int[] min = new int[6];
            for (int d = 0; d < 6; d++) min[d] = Math.max(0, Math.min(64, buf.readVarInt()));
            int output = Math.max(0, Math.min(15, buf.readVarInt()));
            rules.add(new DiceComboRule(min, output));
        }
        return new DicePanelConfigPayload(pos, factor, rules);
    }

    @Override
    public Type<DicePanelConfigPayload> type() {
        return TYPE;
    }
}
