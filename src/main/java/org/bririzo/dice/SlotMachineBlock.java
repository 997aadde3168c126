package org.bririzo.dice;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Slot machine: a plain placeable block. */
public class SlotMachineBlock extends Block {

    public SlotMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
