package org.bririzo.dice;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

/** Holder for a {@link DicePlateBlock}. Every {@value #POLL_INTERVAL} ticks it polls the Sable
 *  physics system for settled dice in the plate's group region and exposes them as
 *  {@link DicePipSource#getPips()}, notifying neighbours on change. Without Sable the pips stay empty. */
public class DicePlateBlockEntity extends BlockEntity implements DicePipSource {

    private static final int POLL_INTERVAL = 5;

    private int[] pips = new int[0];
    /** Not read anywhere in this class. */
    boolean lastInputPowered = false;

    public DicePlateBlockEntity(BlockPos pos, BlockState state) {
        super(Dice.DICE_PLATE_BE.get(), pos, state);
    }

    @Override
    public int[] getPips() {
        // Returns a copy so callers cannot alter the stored pips.
        return pips.clone();
    }

    /** Per-server-tick update: poll the physics system and publish any pip change. */
    void serverTick(Level level, BlockPos pos, BlockState state) {
        // Polls only on game ticks divisible by POLL_INTERVAL, i.e. every fifth tick.
        if (level.getGameTime() % POLL_INTERVAL != 0) return;
        if (ModList.get().isLoaded("sable") && level instanceof ServerLevel sl) {
            int[] fresh = SablePhysics.readSettledPips(sl, DicePlateBlock.groupRegion(sl, pos));
            // Order of the dice is ignored; only a change in the set of values with their counts
            // marks the block changed and notifies neighbours.
            if (!sameMultiset(fresh, pips)) {
                pips = fresh;
                setChanged();
                level.updateNeighborsAt(pos, state.getBlock());
            }
        }
    }

    private static boolean sameMultiset(int[] a, int[] b) {
        // Sorting copies keeps the stored arrays unchanged; {3,1} and {1,3} compare equal, {1,1}
        // and {1} do not.
        if (a.length != b.length) return false;
        int[] copyA = a.clone();
        int[] copyB = b.clone();
        Arrays.sort(copyA);
        Arrays.sort(copyB);
        return Arrays.equals(copyA, copyB);
    }
}
