// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: a packet for listener type T.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
