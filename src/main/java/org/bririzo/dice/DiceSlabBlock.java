/*
 * Bottom slab that keeps one die in its DiceSlabBlockEntity and rolls it. A die item used on an
 * empty slab is stored on the server and one is taken from the stack. An empty-hand use either
 * returns the die to the player (sneaking) or starts a roll with a random face and schedules a
 * block tick ROLL_TICKS later, which calls finishRoll. Breaking or replacing the block drops the
 * held die.
 */
package org.bririzo.dice;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Bottom slab that holds one die: use with a die puts it on, use with an empty hand rolls it,
 *  sneak-use takes it back. State lives in {@link DiceSlabBlockEntity}. */
public class DiceSlabBlock extends Block implements EntityBlock {

    /**
     * Block.box takes pixel units, so this is the lower half of the block, 16 by 8 by 16 pixels.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 8, 16);
    /** The roll ends with the renderer's one-second spin. */
    private static final int ROLL_TICKS = 20;

    public DiceSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DiceSlabBlockEntity(pos, state);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // An empty hand goes on to useWithoutItem, which rolls or takes back the die.
        if (stack.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!(stack.getItem() instanceof DieBlockItem || stack.getItem() instanceof PolyhedralDieBlockItem)
                || !(level.getBlockEntity(pos) instanceof DiceSlabBlockEntity slab) || slab.hasDie()) {
            // Any other item, a missing block entity or an occupied slab skips useWithoutItem, so
            // holding a non-die item never rolls or removes the die.
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // The client only reports success; consume takes one item from the stack, none for a
            // creative player.
            slab.setDie(stack);
            stack.consume(1, player);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof DiceSlabBlockEntity slab) || !slab.hasDie()) {
            return InteractionResult.PASS;
        }
        // The client cannot see the roll or the removal; everything below runs on the server only.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (player.isShiftKeyDown()) {
            ItemStack die = slab.removeDie();
            // With no room in the inventory, the die drops as an item at the slab instead of being
            // lost.
            if (!player.getInventory().add(die)) Block.popResource(level, pos, die);
            return InteractionResult.CONSUME;
        }
        long now = level.getGameTime();
        // While onCooldown(now) holds, the use passes and no new roll starts.
        if (slab.onCooldown(now)) return InteractionResult.PASS;
        // The face count comes from the die's block when it is a SidedDie, otherwise six; with
        // sides 12, nextInt(12) gives 0 to 11 and the face is 1 to 12.
        int sides = slab.getDie().getItem() instanceof BlockItem bi && bi.getBlock() instanceof SidedDie die
                ? die.sides() : 6;
        slab.startRoll(now, level.getRandom().nextInt(sides) + 1);
        // After ROLL_TICKS the scheduled tick runs tick below, which ends the roll.
        level.scheduleTick(pos, this, ROLL_TICKS);
        return InteractionResult.CONSUME;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // If the block entity is gone by then, the scheduled tick does nothing.
        if (level.getBlockEntity(pos) instanceof DiceSlabBlockEntity slab) slab.finishRoll();
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Broken or replaced, the slab drops the die it holds.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof DiceSlabBlockEntity slab
                && slab.hasDie()) {
            Block.popResource(level, pos, slab.removeDie());
        }
        // super removes the block entity when the block changes, so the die must be taken out
        // before this call.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
