// Stand-in for Minecraft's net.minecraft.network.codec.StreamMemberEncoder: a value that writes itself.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<B, V> {
    void encode(V value, B buf);
}
