package org.bririzo.dice;

/**
 * Geometry of the polyhedral dice (d4 tetrahedron, d8 octahedron, d10 pentagonal trapezohedron,
 * d12 dodecahedron) as plain float arrays; any other side count gives null. The arrays are
 * built once and shared, so callers must not modify them.
 */
public final class PolyhedralFaces {

    private static final float[][][] NORMALS = new float[13][][];
    private static final float[][][] VERTICES = new float[13][][];
    private static final float[][][] BOXES = new float[13][][];
    /** Boxes per collision shape. */
    private static final int SLABS = 4;

    static {
        double phi = (1 + Math.sqrt(5)) / 2, c = Math.cos(Math.PI / 5), z = (1 - c) / (1 + c);
        // d4: apex up over a flat face 1. Self-dual, so each face points away from its opposite
        // corner.
        double[][] t = new double[4][], tn = new double[4][];
        for (int k = 0; k < 4; k++) {
            double a = 2 * Math.PI * k / 3, r = k == 0 ? 0 : Math.sqrt(8) / 3;
            t[k] = new double[] {r * Math.sin(a), k == 0 ? 1 : -1 / 3.0, r * Math.cos(a)};
            tn[k] = new double[] {-t[k][0], -t[k][1], -t[k][2]};
        }
        put(4, t, 0.5, tn);
        // d8: corners on the axes; the four upper faces are given, the rest are their opposites.
        double[][] o = new double[6][], on = new double[4][];
        for (int k = 0; k < 2; k++) cyc(o, 3 * k, 1 - 2 * k, 0, 0);
        for (int k = 0; k < 4; k++) on[k] = new double[] {(k & 1) * 2 - 1, 1, (k & 2) - 1};
        put(8, o, 0.5, on);
        // d10: apices on the y axis, a zigzag ring of the same radius; z keeps the kites flat.
        double[][] d = new double[12][], dn = new double[5][];
        d[10] = new double[] {0, 1, 0};
        d[11] = new double[] {0, -1, 0};
        for (int j = 0; j < 10; j++) {
            double a = j * Math.PI / 5, b = (2 * j + 1) * Math.PI / 5;
            d[j] = new double[] {Math.cos(a), j % 2 == 0 ? z : -z, Math.sin(a)};
            if (j < 5) dn[j] = new double[] {(1 - z) * Math.cos(b), c, (1 - z) * Math.sin(b)};
        }
        put(10, d, 0.5, dn);
        // d12: the cube corners plus cyclic (0, ±1/phi, ±phi); normals are cyclic (0, phi, ±1).
        double[][] w = new double[20][], wn = new double[6][];
        for (int m = 0; m < 8; m++) {
            w[m] = new double[] {1 - (m & 1) * 2, 1 - (m & 2), 1 - (m & 4) / 2};
            if (m < 4) cyc(w, 8 + 3 * m, 0, w[m][0] / phi, w[m][1] * phi);
        }
        for (int m = 0; m < 2; m++) cyc(wn, 3 * m, 0, phi, 1 - 2 * m);
        put(12, w, 0.5 / phi, wn);
    }

    private PolyhedralFaces() {
    }

    /** Unit outward face normals; index i is face i + 1. */
    static float[][] normals(int sides) {
        return at(NORMALS, sides);
    }

    /** The outward normal of face {@code side}, or null for an unknown side count or face. */
    static float[] faceNormal(int sides, int side) {
        float[][] n = normals(sides);
        return n == null || side < 1 || side > n.length ? null : n[side - 1];
    }

    /** Corners in block units, centred on (0.5, 0.5, 0.5) and inside the unit cube. */
    static float[][] vertices(int sides) {
        return at(VERTICES, sides);
    }

    /** {minX, minY, minZ, maxX, maxY, maxZ} boxes covering the solid resting on the block floor. */
    static float[][] collisionBoxes(int sides) {
        return at(BOXES, sides);
    }

    private static float[][] at(float[][][] table, int sides) {
        return sides >= 0 && sides < table.length ? table[sides] : null;
    }

    /** Writes the three cyclic permutations of (x, y, z) into {@code out} from index i. */
    private static void cyc(double[][] out, int i, double x, double y, double z) {
        out[i] = new double[] {x, y, z};
        out[i + 1] = new double[] {y, z, x};
        out[i + 2] = new double[] {z, x, y};
    }

    /** Stores one solid: corners scaled about the centre, normals normalized (a half set is
     *  completed with opposites in reverse order, so opposite faces sum to sides + 1), and one
     *  box per horizontal slab bounding the hull's cut there, lowered onto the block floor. */
    private static void put(int sides, double[][] v, double scale, double[][] half) {
        float[][] n = new float[sides][], p = new float[v.length][], boxes = new float[SLABS][];
        for (int i = 0; i < sides; i++) {
            double[] h = half[i < half.length ? i : sides - 1 - i];
            double s = (i < half.length ? 1 : -1) / Math.hypot(Math.hypot(h[0], h[1]), h[2]);
            n[i] = new float[] {(float) (h[0] * s), (float) (h[1] * s), (float) (h[2] * s)};
        }
        float lo = 1, hi = 0;
        for (int i = 0; i < v.length; i++) {
            p[i] = new float[3];
            for (int a = 0; a < 3; a++) p[i][a] = (float) (0.5 + scale * v[i][a]);
            lo = Math.min(lo, p[i][1]);
            hi = Math.max(hi, p[i][1]);
        }
        for (int b = 0; b < SLABS; b++) {
            float y0 = lo + (hi - lo) * b / SLABS, y1 = lo + (hi - lo) * (b + 1) / SLABS;
            float[] box = boxes[b] = new float[] {1, y0 - lo, 1, 0, y1 - lo, 0};
            // The cut's extreme points are corners inside the slab or where a segment between two
            // corners crosses one of its planes.
            for (float[] e : p) {
                if (e[1] >= y0 && e[1] <= y1) grow(box, e, e, 0);
                for (float[] f : p) {
                    for (float y : new float[] {y0, y1}) {
                        float t = (y - e[1]) / (f[1] - e[1]);   // NaN or infinite when level
                        if (t > 0 && t < 1) grow(box, e, f, t);
                    }
                }
            }
        }
        NORMALS[sides] = n;
        VERTICES[sides] = p;
        BOXES[sides] = boxes;
    }

    /** Widens {@code box} in x and z to the point at {@code t} along e to f. */
    private static void grow(float[] box, float[] e, float[] f, float t) {
        for (int a = 0; a <= 2; a += 2) {
            box[a] = Math.min(box[a], e[a] + t * (f[a] - e[a]));
            box[a + 3] = Math.max(box[a + 3], e[a] + t * (f[a] - e[a]));
        }
    }
}
