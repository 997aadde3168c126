// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos: a chunk's x/z coordinates.
package net.minecraft.world.level;

public class ChunkPos {
    public final int x, z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    @Override
    public boolean equals(Object o) { return o instanceof ChunkPos p && p.x == x && p.z == z; }

    @Override
    public int hashCode() { return 31 * x + z; }
}
