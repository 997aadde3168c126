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
        double goldenRatio = (1 + Math.sqrt(5)) / 2;
        // d4: apex up over a flat face 1. Self-dual, so each face points away from its opposite
        // corner.
        double[][] tetrahedronCorners = new double[4][], tetrahedronNormals = new double[4][];
        for (int corner = 0; corner < 4; corner++) {
            // Corner 0 is the apex (0, 1, 0); corners 1 to 3 ring the base at y = -1/3, a third of
            // a turn apart. Example: corner 1 is (0.816, -0.333, -0.471).
            double angle = 2 * Math.PI * corner / 3, radius = corner == 0 ? 0 : Math.sqrt(8) / 3;
            double[] position = {radius * Math.sin(angle), corner == 0 ? 1 : -1 / 3.0, radius * Math.cos(angle)};
            tetrahedronCorners[corner] = position;
            tetrahedronNormals[corner] = new double[] {-position[0], -position[1], -position[2]};
        }
        put(4, tetrahedronCorners, 0.5, tetrahedronNormals);
        // d8: corners on the axes; the four upper faces (x, 1, z) with x and z of -1 or 1 are
        // given, the lower four are their opposites.
        double[][] octahedronCorners = new double[6][];
        cyclicPermutations(octahedronCorners, 0, 1, 0, 0);
        cyclicPermutations(octahedronCorners, 3, -1, 0, 0);
        double[][] octahedronUpperNormals = {{-1, 1, -1}, {1, 1, -1}, {-1, 1, 1}, {1, 1, 1}};
        put(8, octahedronCorners, 0.5, octahedronUpperNormals);
        // d10: apices on the y axis and a ring of ten corners of the same radius, alternately
        // above and below the middle by ringHeight (about 0.106), the height that keeps each kite
        // flat. Upper kite k joins the top apex to ring corners 2k, 2k + 1 and 2k + 2, so it faces
        // the way of corner 2k + 1; the lower five are their opposites.
        double cosTenthTurn = Math.cos(Math.PI / 5);
        double ringHeight = (1 - cosTenthTurn) / (1 + cosTenthTurn);
        double[][] trapezohedronCorners = new double[12][], trapezohedronUpperNormals = new double[5][];
        trapezohedronCorners[10] = new double[] {0, 1, 0};
        trapezohedronCorners[11] = new double[] {0, -1, 0};
        for (int corner = 0; corner < 10; corner++) {
            double cornerAngle = corner * Math.PI / 5, kiteAngle = (2 * corner + 1) * Math.PI / 5;
            trapezohedronCorners[corner] = new double[] {Math.cos(cornerAngle),
                    corner % 2 == 0 ? ringHeight : -ringHeight, Math.sin(cornerAngle)};
            if (corner < 5) {
                trapezohedronUpperNormals[corner] = new double[] {(1 - ringHeight) * Math.cos(kiteAngle),
                        cosTenthTurn, (1 - ringHeight) * Math.sin(kiteAngle)};
            }
        }
        put(10, trapezohedronCorners, 0.5, trapezohedronUpperNormals);
        // d12: corners 0 to 7 are the cube corners, with x, y and z negative where bit 0, 1 and 2
        // of the index is set (example: corner 0 is (1, 1, 1), corner 6 is (1, -1, -1)); corners
        // 8 to 19 are the cyclic permutations of (0, ±1/phi, ±phi), phi being the golden ratio and
        // the signs taken from cube corners 0 to 3. The six given normals are the cyclic
        // permutations of (0, phi, 1) and (0, phi, -1); the other six are their opposites.
        double[][] dodecahedronCorners = new double[20][], dodecahedronHalfNormals = new double[6][];
        for (int corner = 0; corner < 8; corner++) {
            dodecahedronCorners[corner] = new double[] {(corner & 1) == 0 ? 1 : -1, (corner & 2) == 0 ? 1 : -1,
                    (corner & 4) == 0 ? 1 : -1};
            if (corner < 4) {
                double[] cube = dodecahedronCorners[corner];
                cyclicPermutations(dodecahedronCorners, 8 + 3 * corner, 0, cube[0] / goldenRatio, cube[1] * goldenRatio);
            }
        }
        cyclicPermutations(dodecahedronHalfNormals, 0, 0, goldenRatio, 1);
        cyclicPermutations(dodecahedronHalfNormals, 3, 0, goldenRatio, -1);
        // The farthest coordinate is phi, so 0.5 / phi keeps the corners inside the block.
        put(12, dodecahedronCorners, 0.5 / goldenRatio, dodecahedronHalfNormals);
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
    private static void cyclicPermutations(double[][] out, int i, double x, double y, double z) {
        out[i] = new double[] {x, y, z};
        out[i + 1] = new double[] {y, z, x};
        out[i + 2] = new double[] {z, x, y};
    }

    /** Stores one solid: corners scaled about the centre, normals normalized (a half set is
     *  completed with opposites in reverse order, so opposite faces sum to sides + 1), and one
     *  box per horizontal slab bounding the hull's cut there, lowered onto the block floor. */
    private static void put(int sides, double[][] corners, double scale, double[][] half) {
        float[][] normals = new float[sides][], points = new float[corners.length][], boxes = new float[SLABS][];
        for (int i = 0; i < sides; i++) {
            double[] given = half[i < half.length ? i : sides - 1 - i];
            // A given normal keeps its way, the opposite half is reversed; both get unit length.
            double factor = (i < half.length ? 1 : -1) / Math.hypot(Math.hypot(given[0], given[1]), given[2]);
            normals[i] = new float[] {(float) (given[0] * factor), (float) (given[1] * factor),
                    (float) (given[2] * factor)};
        }
        float lo = 1, hi = 0;
        for (int i = 0; i < corners.length; i++) {
            points[i] = new float[3];
            for (int a = 0; a < 3; a++) points[i][a] = (float) (0.5 + scale * corners[i][a]);
            lo = Math.min(lo, points[i][1]);
            hi = Math.max(hi, points[i][1]);
        }
        for (int b = 0; b < SLABS; b++) {
            float y0 = lo + (hi - lo) * b / SLABS, y1 = lo + (hi - lo) * (b + 1) / SLABS;
            float[] box = boxes[b] = new float[] {1, y0 - lo, 1, 0, y1 - lo, 0};
            // The cut's extreme points are corners inside the slab or where a segment between two
            // corners crosses one of its planes.
            for (float[] e : points) {
                if (e[1] >= y0 && e[1] <= y1) grow(box, e, e, 0);
                for (float[] f : points) {
                    for (float y : new float[] {y0, y1}) {
                        float t = (y - e[1]) / (f[1] - e[1]);   // NaN or infinite when level
                        if (t > 0 && t < 1) grow(box, e, f, t);
                    }
                }
            }
        }
        NORMALS[sides] = normals;
        VERTICES[sides] = points;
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
