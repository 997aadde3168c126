package org.bririzo.dice;

/** A block entity exposing settled pip values. Implemented by {@link DicePlateBlockEntity} and
 *  {@link DiceEmitterBlockEntity}. */
public interface DicePipSource {

    /**
     * Pip values of the settled dice; an empty array means none.
     */
    int[] getPips();
}
