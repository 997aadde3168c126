// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk: a column of sections.
package net.minecraft.world.level.chunk;

public class LevelChunk {
    private final LevelChunkSection[] sections;

    public LevelChunk(int sectionCount) {
        sections = new LevelChunkSection[sectionCount];
        for (int i = 0; i < sectionCount; i++) sections[i] = new LevelChunkSection();
    }

    public LevelChunkSection[] getSections() { return sections; }
}
