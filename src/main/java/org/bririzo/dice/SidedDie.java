package org.bririzo.dice;

/** A die block with a fixed number of sides. */
public interface SidedDie {

    /** This die's number of sides. */
    int sides();
}
