// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerLevelAccess: a level and position.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue);

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            public <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue) {
                // The default is ignored, so a null result stays null, whereas the game returns
                // the default in that case.
                return function.apply(level, pos);
            }
        };
    }
}
