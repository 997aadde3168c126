// Stand-in for Minecraft's MultiBufferSource: no buffers, only passed along.
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
