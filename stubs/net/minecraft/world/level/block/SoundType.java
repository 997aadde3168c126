// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: a block's step and hit sounds.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType DEEPSLATE = new SoundType("deepslate");

    /**
     * Unlike the game's SoundType, there is no volume, pitch, or break, place or fall sound.
     */
    private final SoundEvent stepSound, hitSound;

    private SoundType(String name) {
        stepSound = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + name + ".step"));
        hitSound = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block." + name + ".hit"));
    }

    public SoundEvent getStepSound() { return stepSound; }

    public SoundEvent getHitSound() { return hitSound; }
}
