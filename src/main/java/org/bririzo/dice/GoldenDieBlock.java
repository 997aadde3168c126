/*
 * Declares a golden die that acts as its parent die block plus one boolean blockstate flag,
 * SHUFFLING, which starts as false.
 */
package org.bririzo.dice;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Golden die: an {@link EighthDieBlock} with a "shuffling" blockstate flag. */
public class GoldenDieBlock extends EighthDieBlock {

    public static final BooleanProperty SHUFFLING = BooleanProperty.create("shuffling");

    public GoldenDieBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Runs after the superclass constructor has built the state definition through the
        // override below, so SHUFFLING already exists when it is set here.
        this.registerDefaultState(this.stateDefinition.any().setValue(SHUFFLING, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(SHUFFLING);
    }
}
