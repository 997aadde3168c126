// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: the overridable
// block behaviour (defaults as in the game) and the block Properties builder.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
                                   BlockPos neighborPos, boolean movedByPiston) {}

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    /**
     * Empty in this stub; the game's default removes the block entity at pos when the new state is
     * a different block.
     */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected boolean isSignalSource(BlockState state) { return false; }

    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    public static class Properties {
        private SoundType soundType = SoundType.STONE;

        public SoundType soundTypeOf() { return soundType; }

        public static Properties of() { return new Properties(); }

        public Properties sound(SoundType sound) {
            soundType = sound;
            return this;
        }

        /**
         * These setters ignore their arguments and change nothing, unlike the game's Properties,
         * which record map colour, destroy time, explosion resistance, tool requirement, lava
         * ignition and occlusion.
         */
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        public Properties strength(float strength) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties ignitedByLava() { return this; }
        public Properties noOcclusion() { return this; }
    }
}
