/*
 * Checks the face tables of PolyhedralFaces for the d4, d8, d10 and d12: one unit-length normal
 * per face, no two normals nearly alike, and every vertex coordinate inside the unit block. A side
 * count with no table (6), or a face past the count, gives null from every lookup.
 */
package org.bririzo.dice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PolyhedralFacesTest {

    @Test
    void facesAreDistinctUnitNormalsAndCornersFitTheBlock() {
        for (int sides : new int[] {4, 8, 10, 12}) {
            float[][] n = PolyhedralFaces.normals(sides);
            assertEquals(sides, n.length);
            for (int i = 0; i < sides; i++) {
                assertEquals(1, Math.sqrt(dot(n[i], n[i])), 1e-5, "d" + sides + " face " + (i + 1));
                // A dot product of 0.999 or more would put two face normals within about 2.6
                // degrees of each other.
                for (int j = 0; j < i; j++) assertTrue(dot(n[i], n[j]) < 0.999, "d" + sides);
            }
            for (float[] v : PolyhedralFaces.vertices(sides)) {
                for (float c : v) assertTrue(c >= 0 && c <= 1, "d" + sides);
            }
        }
    }

    @Test
    void unknownSidesOrFacesGiveNull() {
        assertNull(PolyhedralFaces.normals(6));
        assertNull(PolyhedralFaces.faceNormal(6, 1));
        assertNull(PolyhedralFaces.vertices(6));
        assertNull(PolyhedralFaces.collisionBoxes(6));
        assertNull(PolyhedralFaces.faceNormal(8, 9));
    }

    private static double dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }
}
