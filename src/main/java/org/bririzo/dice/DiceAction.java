/*
 * Three die actions; byId maps any out-of-range id to KNOCK.
 */
package org.bririzo.dice;

public enum DiceAction {
    KNOCK,
    TUMBLE,
    DROP;

    private static final DiceAction[] VALUES = values();

    public static DiceAction byId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : KNOCK;
    }
}
