// Stand-in for Minecraft's net.minecraft.network.codec.StreamCodec: encodes and decodes values on a buffer.
package net.minecraft.network.codec;

import java.util.function.Function;

/**
 * Only ofMember and a one-field composite exist here; the game's interface has many more helpers.
 */
public interface StreamCodec<B, V> extends StreamDecoder<B, V> {
    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> ofMember(StreamMemberEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            public V decode(B buf) { return decoder.decode(buf); }
            public void encode(B buf, V value) { encoder.encode(value, buf); }
        };
    }

    static <B, V, T1> StreamCodec<B, V> composite(StreamCodec<? super B, T1> codec1, Function<V, T1> getter1,
                                                   Function<T1, V> factory) {
        return new StreamCodec<>() {
            public V decode(B buf) { return factory.apply(codec1.decode(buf)); }
            public void encode(B buf, V value) { codec1.encode(buf, getter1.apply(value)); }
        };
    }
}
