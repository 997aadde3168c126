/*
 * Writes a bounded, possibly damped copy of a motion vector into result; any non-finite component
 * gives a zero vector. A longer vector is scaled down to maximumDistance: (3, 4, 0) with a maximum
 * of 2.5 has length 5 and becomes (1.5, 2, 0). When supported and moving down, x and z are scaled
 * by 1 minus surfaceFriction and y by 1 minus airFriction.
 */
package org.bririzo.dice;

import org.joml.Vector3d;

/** Clamps a motion vector to a maximum length and damps it when supported and moving down. */
final class DiceMotion {
    private DiceMotion() {}

    static void boundedTarget(Vector3d motion, double maximumDistance, boolean supported,
                              double surfaceFriction, double airFriction, Vector3d result) {
        if (!Double.isFinite(motion.x) || !Double.isFinite(motion.y)
                || !Double.isFinite(motion.z)) {
            result.zero();
            return;
        }
        result.set(motion);
        double length = Math.hypot(Math.hypot(result.x, result.y), result.z);
        if (length > maximumDistance) {
            result.mul(maximumDistance / length);
        }
        if (supported && result.y < 0.0) {
            result.mul(1.0 - surfaceFriction, 1.0 - airFriction, 1.0 - surfaceFriction);
        }
    }
}
