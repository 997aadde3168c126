// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor: the colours used here.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    public static final MapColor STONE = new MapColor(11), WOOD = new MapColor(13), METAL = new MapColor(6),
            DIAMOND = new MapColor(31), GOLD = new MapColor(30), DEEPSLATE = new MapColor(59);
}
