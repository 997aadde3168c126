/*
 * Client-to-server packet carrying one DiceAction, encoded as its ordinal in a variable-length
 * int.
 */
package org.bririzo.dice;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record DiceActionPayload(DiceAction action) implements CustomPacketPayload {
    public static final Type<DiceActionPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(Dice.MODID, "dice_action"));

    /**
     * Decoding goes through DiceAction.byId, so an unknown id such as 7 becomes KNOCK instead of
     * failing.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DiceActionPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, p -> p.action().ordinal(),
                    i -> new DiceActionPayload(DiceAction.byId(i)));

    @Override
    public Type<DiceActionPayload> type() {
        return TYPE;
    }
}
