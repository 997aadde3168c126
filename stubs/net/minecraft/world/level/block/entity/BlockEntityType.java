// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType: makes block
// entities for its valid blocks.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<? extends T> factory;
    private BlockEntityType(BlockEntitySupplier<? extends T> factory) {
        this.factory = factory;
    }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private Builder(BlockEntitySupplier<? extends T> factory) {
            this.factory = factory;
        }

        /** The blocks are not checked here. */
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            // The game's type keeps these blocks as its valid set for isValid; this stub keeps
            // none of them.
            return new Builder<>(factory);
        }

        public BlockEntityType<T> build(Type<?> dataType) {
            return new BlockEntityType<>(factory);
        }
    }
}
