/*
 * Block whose use changes one of the two faces held by its DiceEmitterBlockEntity on the server,
 * then sends a neighbour update and shows the player both faces. That update is what reaches an
 * adjacent DicePanelBlock's neighborChanged, whose recompute turns the new faces into redstone
 * power; the client only reports success.
 */
package org.bririzo.dice;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Dice emitter: two set faces as a {@link DicePipSource}; use cycles face A, sneak-use face B. */
public class DiceEmitterBlock extends Block implements EntityBlock {

    public DiceEmitterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DiceEmitterBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // The pattern check also covers a missing block entity or one of another type; then
        // nothing changes and use still succeeds.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof DiceEmitterBlockEntity emitter) {
            if (player.isShiftKeyDown()) emitter.cycleB(); else emitter.cycleA();
            // An adjacent panel recomputes on the neighbour update.
            level.updateNeighborsAt(pos, this);
            // The true flag puts the message above the hotbar instead of in chat; the faces are
            // read after cycling, so the player sees the new values.
            player.displayClientMessage(Component.translatable("message.dice.emitter_faces",
                    emitter.getPipA(), emitter.getPipB()), true);
        }
        // SUCCESS on the client, CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
