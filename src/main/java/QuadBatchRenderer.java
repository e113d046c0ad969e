/*
 * Builds and draws camera-facing textured quads from a circular list of BillboardQuad nodes,
 * ordered by a view-depth key. A render method computes one integer key per quad from the view
 * matrix. It then splits the list into runs of consecutive quads that share a texture id and fog
 * flag, and bucket-sorts each run by key, with a shared pool of overflow rows for crowded buckets.
 * drawBuckets walks the buckets from the highest index down, writes four 24-byte vertices per quad
 * into vertexBuffer, uploads them to bufferObject and issues one draw per run. beginBatch must
 * precede the runs and endBatch follow them, because they share the static savedFogStart, and
 * bufferObject plus its three bindings must already be set up by one of the buffer-creation
 * methods.
 */
import prinevio.OpenGL;

/**
 * All sorting scratch arrays and overflowCount live in fields and are cleared and refilled by each
 * run, so one instance serves one render call at a time.
 */
public class QuadBatchRenderer {
    /**
     * Number of depth bucket slots. It sizes bucketSizes and bucketQuads, it is the threshold that
     * decides whether depth keys get shifted, and bucket indexes at or above it are dropped.
     */
    int   bucketCount;
    NativeFloatBuffer vertexBuffer;
    ArrayBufferHandle bufferObject;
    /**
     * Overflow rows handed out so far in the current run. It is reset to 0 at the start of each
     * run and compared with overflowLimit before a new row is taken.
     */
    int   overflowCount;
    /**
     * One row per bucket holding up to maxBucketSize quads in insertion order. drawBuckets reads
     * each row back in reverse.
     */
    BillboardQuad[][] bucketQuads;
    BufferBinding positionBinding;
    /**
     * Capacity of each bucketQuads row. Once a bucket reaches it, further quads for that bucket
     * spill into an overflow row. drawBuckets uses the literal 64 for the same limit, so the two
     * must stay equal.
     */
    int   maxBucketSize = 64;
    /**
     * Result of highestBitIndex for bucketCount, computed once in the constructor. Subtracting it
     * from the same index of the depth span gives the shift applied to every key.
     */
    int   shiftBase;
    /**
     * Scratch for the 16 floats read back in drawBuckets. Only entries 0, 1, 4, 5, 8 and 9 are
     * used.
     */
    float[] matrixBuffer = new float[16];
    BufferBinding colorBinding;
    /**
     * Number of overflow rows and the length of overflowSizes and overflowQuads. Once every row is
     * assigned within a run, quads for any further bucket that fills up are skipped.
     */
    int   overflowLimit;
    /**
     * One depth key per quad, in list order. The first pass writes it and the second pass reads it
     * back by the same running index. The array holds 8191 entries.
     */
    int[] depthKeys;
    /**
     * Quad count per bucket. Values above maxBucketSize encode an owned overflow row as
     * maxBucketSize + 1 + row, so 65 means row 0 and 66 means row 1.
     */
    int[] bucketSizes;
    /**
     * Quad count in each overflow row. It is cleared per run, and drawBuckets uses it as the loop
     * bound for that row.
     */
    int[] overflowSizes;
    BufferBinding normalBinding;
    /**
     * Quads spilled from full buckets. Row i belongs to the bucket whose bucketSizes entry equals
     * maxBucketSize + 1 + i.
     */
    BillboardQuad[][] overflowQuads;
    /**
     * Length of each overflow row. It is set only in the constructor, where it sizes
     * overflowQuads.
     */
    int   overflowCapacity;
    /**
     * Fog start captured by beginBatch or saveState and put back by endBatch, restoreState and
     * every run with applyFog set. Because it is static, every instance shares this one value.
     */
    static float savedFogStart;

    // 24-byte vertices: two float texture coordinates, three float positions, four colour bytes
    void createBuffers(OpenGlToolkit ctx) {
        // Creates the vertex buffer with a 24-byte stride and no initial data. The three bindings
        // below all point into it at offsets 0, 8 and 20, which must match the layout the vertex
        // writes in drawBuckets produce.
        bufferObject = ctx.createVertexBuffer(24, (byte[]) null, 196584, true);
        positionBinding = new BufferBinding(bufferObject, 5126, 2, 0);
        normalBinding = new BufferBinding(bufferObject, 5126, 3, 8);
        colorBinding = new BufferBinding(bufferObject, 5121, 4, 20);
    }

    /**
     * Undoes saveState or beginBatch: it turns lighting back on and re-enables the two GL
     * capabilities those methods disable. It restores the fog start only when the current value
     * differs, which avoids a redundant setFogStart call.
     */
    void restoreState(OpenGlToolkit ctx) {
        ctx.setLighting(true);
        OpenGL.glEnable(16384);
        OpenGL.glEnable(16385);
        if (ctx.fogStart != savedFogStart)
            ctx.setFogStart(savedFogStart);
    }

    /**
     * Records the fog start before resetState runs, then turns off lighting and two GL
     * capabilities and sets the current normal to (0,-1,0). The render methods call it before any
     * run is drawn, and endBatch reverses it.
     */
    void beginBatch(OpenGlToolkit ctx) {
        savedFogStart = ctx.fogStart;
        ctx.resetState();
        OpenGL.glDisable(16384);
        OpenGL.glDisable(16385);
        ctx.setLighting(false);
        OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
    }

    /**
     * Writes every quad of the current run into vertexBuffer and draws them with one call.
     * bucketTotal is the adjusted depthRange from the render method. Buckets run from bucketTotal
     * - 1 down to 0, so with keys 5 and 9 and no shift, the quad keyed 9 (bucket 4) is written
     * before the one keyed 5 (bucket 0).
     */
    void drawBuckets(OpenGlToolkit ctx, int bucketTotal) {
        // Reads a 16-float matrix from GL in the column-major order glGetFloatv uses. Entries 0, 4
        // and 8 therefore form its first row R, and entries 1, 5 and 9 its second row U.
        OpenGL.glGetFloatv(2982, matrixBuffer, 0);
        float m0 = matrixBuffer[0];
        float m4 = matrixBuffer[4];
        float m8 = matrixBuffer[8];
        float m1 = matrixBuffer[1];
        float m5 = matrixBuffer[5];
        float m9 = matrixBuffer[9];
        // Corner directions for unrotated quads: sum = R + U, diff = R - U and negDiff = U - R.
        // The corners become p - (R+U)s, p + (U-R)s, p + (R+U)s and p + (R-U)s, where s is halfS.
        float sumX = m0 + m1;
        float sumY = m4 + m5;
        float sumZ = m8 + m9;
        float diffX = m0 - m1;
        float diffY = m4 - m5;
        float diffZ = m8 - m9;
        float negDiffX = m1 - m0;
        float negDiffY = m5 - m4;
        float negDiffZ = m9 - m8;
        // Per-call scratch that receives the transformed unit x and unit y vectors of each rotated
        // quad.
        float[] rightBuf = new float[3];
        float[] upBuf = new float[3];
        // Copies modelViewMatrix into billboardMatrix once per call, so every rotated quad below
        // combines its own rotation with the same matrix.
        ctx.billboardMatrix.copyFrom(ctx.modelViewMatrix);
        // Rewinds the write position so each call rebuilds its vertices from the start. The upload
        // at the end then covers only what this call wrote.
        vertexBuffer.position = 0;
        // Picks the float byte order once for the whole call. Both branches write identical values
        // and differ only in writeFloatBigEndian versus writeFloatLittleEndian, so a layout change
        // must be repeated in all eight quad-writing blocks.
        if (ctx.bigEndian) {
            for (int bucket = bucketTotal - 1; bucket >= 0; bucket--) {
                // Only the first 64 quads of a bucket live in bucketQuads. A count above 64
                // encodes an overflow row, so it is clamped here and the rest are read from
                // overflowQuads afterwards.
                int quadCount = bucketSizes[bucket] > 64 ? 64 : bucketSizes[bucket];
                if (quadCount > 0) {
                    for (int quadIdx = quadCount - 1; quadIdx >= 0; quadIdx--) {
                        BillboardQuad quad = bucketQuads[bucket][quadIdx];
                        // Unpacks an ARGB int: 0x80FF4020 gives a = 0x80, r = 0xFF, g = 0x40 and b
                        // = 0x20. The byte casts keep only the low 8 bits of each shifted value.
                        int   argb = quad.color;
                        byte r = (byte) (argb >> 16);
                        byte g = (byte) (argb >> 8);
                        byte b = (byte) argb;
                        byte a = (byte) (argb >>> 24);
                        // Coordinates carry 12 fractional bits. The arithmetic shift floors them
                        // to whole units before the float conversion, so 40960 gives 10.0 and -1
                        // gives -1.0.
                        float pX = quad.x >> 12;
                        float pY = quad.y >> 12;
                        float pZ = quad.z >> 12;
                        // The size is floored the same way and scales every corner offset. A size
                        // of 8192 gives halfS 2, placing each unrotated corner 2 units along R and
                        // 2 along U from the centre.
                        int   halfS = quad.size >> 12;
                        // A nonzero rotation builds a per-quad matrix from the rotation and halfS,
                        // then combines it with billboardMatrix. Transforming unit x and unit y
                        // gives the offsets rightBuf and upBuf. The corners follow the same -r-u,
                        // -r+u, +r+u, +r-u order as the unrotated branch.
                        if (quad.rotation != 0) {
                            ctx.quadMatrix.setTrigRotation(quad.rotation, halfS, halfS, 0.0F, 0.0F, 0.0F);
                            ctx.quadMatrix.multiply(ctx.billboardMatrix);
                            ctx.quadMatrix.transformVector(1.0F, 0.0F, 0.0F, rightBuf);
                            ctx.quadMatrix.transformVector(0.0F, 1.0F, 0.0F, upBuf);
                            // Each vertex is two texture floats, three position floats and four
                            // writeByte calls whose first arguments are r, g, b, a in that order.
                            // The texture coordinates are (0,0), (0,1), (1,1) and (1,0) around the
                            // quad.
                            vertexBuffer.writeFloatBigEndian(0.0F);
                            vertexBuffer.writeFloatBigEndian(0.0F);
                            vertexBuffer.writeFloatBigEndian(pX - rightBuf[0] - upBuf[0]);
                            vertexBuffer.writeFloatBigEndian(pY - rightBuf[1] - upBuf[1]);
                            vertexBuffer.writeFloatBigEndian(pZ - rightBuf[2] - upBuf[2]);
                            vertexBuffer.writeByte(r, (byte) -1);
                            vertexBuffer.writeByte(g, (byte) -97);
                            vertexBuffer.writeByte(b, (byte) 37);
                            vertexBuffer.writeByte(a, (byte) 10);
                            vertexBuffer.writeFloatBigEndian(0.0F);
                            vertexBuffer.writeFloatBigEndian(1.0F);
                            vertexBuffer.writeFloatBigEndian(pX - rightBuf[0] + upBuf[0]);
                            vertexBuffer.writeFloatBigEndian(pY - rightBuf[1] + upBuf[1]);
                            vertexBuffer.writeFloatBigEndian(pZ - rightBuf[2] + upBuf[2]);
                            vertexBuffer.writeByte(r, (byte) 8);
                            vertexBuffer.writeByte(g, (byte) 10);
                            vertexBuffer.writeByte(b, (byte) -41);
                            vertexBuffer.writeByte(a, (byte) -37);
                            vertexBuffer.writeFloatBigEndian(1.0F);
                            vertexBuffer.writeFloatBigEndian(1.0F);
                            vertexBuffer.writeFloatBigEndian(pX + rightBuf[0] + upBuf[0]);
                            vertexBuffer.writeFloatBigEndian(pY + rightBuf[1] + upBuf[1]);
                            vertexBuffer.writeFloatBigEndian(pZ + rightBuf[2] + upBuf[2]);
                            vertexBuffer.writeByte(r, (byte) 32);
                            vertexBuffer.writeByte(g, (byte) -54);
                            vertexBuffer.writeByte(b, (byte) -30);
                            vertexBuffer.writeByte(a, (byte) -66);
                            vertexBuffer.writeFloatBigEndian(1.0F);
                            vertexBuffer.writeFloatBigEndian(0.0F);
                            vertexBuffer.writeFloatBigEndian(pX + rightBuf[0] - upBuf[0]);
                            vertexBuffer.writeFloatBigEndian(pY + rightBuf[1] - upBuf[1]);
                            vertexBuffer.writeFloatBigEndian(pZ + rightBuf[2] - upBuf[2]);
                            vertexBuffer.writeByte(r, (byte) 68);
                            vertexBuffer.writeByte(g, (byte) -1);
                            vertexBuffer.writeByte(b, (byte) -26);
                            vertexBuffer.writeByte(a, (byte) -16);
                        } else {
                            // Unrotated quads use the matrix rows directly. With R = (1,0,0), U =
                            // (0,1,0), halfS 2 and centre (10,5,0), the corners are (8,3,0),
                            // (8,7,0), (12,7,0) and (12,3,0).
                            vertexBuffer.writeFloatBigEndian(0.0F);
                            vertexBuffer.writeFloatBigEndian(0.0F);
                            vertexBuffer.writeFloatBigEndian(pX + sumX * -halfS);
                            vertexBuffer.writeFloatBigEndian(pY + sumY * -halfS);
                            vertexBuffer.writeFloatBigEndian(pZ + sumZ * -halfS);
                            vertexBuffer.writeByte(r, (byte) -61);
                            vertexBuffer.writeByte(g, (byte) 6);
                            vertexBuffer.writeByte(b, (byte) -75);
                            vertexBuffer.writeByte(a, (byte) 27);
                            vertexBuffer.writeFloatBigEndian(0.0F);
                            vertexBuffer.writeFloatBigEndian(1.0F);
                            vertexBuffer.writeFloatBigEndian(pX + negDiffX * halfS);
                            vertexBuffer.writeFloatBigEndian(pY + negDiffY * halfS);
                            vertexBuffer.writeFloatBigEndian(pZ + negDiffZ * halfS);
                            vertexBuffer.writeByte(r, (byte) 45);
                            vertexBuffer.writeByte(g, (byte) 6);
                            vertexBuffer.writeByte(b, (byte) -33);
                            vertexBuffer.writeByte(a, (byte) 65);
                            vertexBuffer.writeFloatBigEndian(1.0F);
                            vertexBuffer.writeFloatBigEndian(1.0F);
                            vertexBuffer.writeFloatBigEndian(pX + sumX * halfS);
                            vertexBuffer.writeFloatBigEndian(pY + sumY * halfS);
                            vertexBuffer.writeFloatBigEndian(pZ + sumZ * halfS);
                            vertexBuffer.writeByte(r, (byte) 39);
                            vertexBuffer.writeByte(g, (byte) -21);
                            vertexBuffer.writeByte(b, (byte) 46);
                            vertexBuffer.writeByte(a, (byte) -8);
                            vertexBuffer.writeFloatBigEndian(1.0F);
                            vertexBuffer.writeFloatBigEndian(0.0F);
                            vertexBuffer.writeFloatBigEndian(pX + diffX * halfS);
                            vertexBuffer.writeFloatBigEndian(pY + diffY * halfS);
                            vertexBuffer.writeFloatBigEndian(pZ + diffZ * halfS);
                            vertexBuffer.writeByte(r, (byte) -30);
                            vertexBuffer.writeByte(g, (byte)  7);
                            vertexBuffer.writeByte(b, (byte) -28);
                            vertexBuffer.writeByte(a, (byte) 18);
                        }
                    }
                    // A count above 64 means the bucket also owns overflow row count - 65; for
                    // example, 66 selects row 1. Those quads are written after the bucket's first
                    // 64, also in reverse insertion order.
                    if (bucketSizes[bucket] > 64) {
                        int overIdx = bucketSizes[bucket] - 64 - 1;
                        for (int quadIdx = overflowSizes[overIdx] - 1; quadIdx >= 0; quadIdx--) {
                            BillboardQuad quad = overflowQuads[overIdx][quadIdx];
                            int   argb = quad.color;
                            byte r = (byte) (argb >> 16);
                            byte g = (byte) (argb >> 8);
                            byte b = (byte) argb;
                            byte a = (byte) (argb >>> 24);
                            // Overflow quads go through the same colour unpacking, coordinate
                            // flooring and corner rules as the bucket quads above.
                            float pX = quad.x >> 12;
                            float pY = quad.y >> 12;
                            float pZ = quad.z >> 12;
                            int   halfS = quad.size >> 12;
                            if (quad.rotation != 0) {
                                ctx.quadMatrix.setTrigRotation(quad.rotation, halfS, halfS, 0.0F, 0.0F, 0.0F);
                                ctx.quadMatrix.multiply(ctx.billboardMatrix);
                                ctx.quadMatrix.transformVector(1.0F, 0.0F, 0.0F, rightBuf);
                                ctx.quadMatrix.transformVector(0.0F, 1.0F, 0.0F, upBuf);
                                vertexBuffer.writeFloatBigEndian(0.0F);
                                vertexBuffer.writeFloatBigEndian(0.0F);
                                vertexBuffer.writeFloatBigEndian(pX - rightBuf[0] - upBuf[0]);
                                vertexBuffer.writeFloatBigEndian(pY - rightBuf[1] - upBuf[1]);
                                vertexBuffer.writeFloatBigEndian(pZ - rightBuf[2] - upBuf[2]);
                                vertexBuffer.writeByte(r, (byte) 20);
                                vertexBuffer.writeByte(g, (byte) 56);
                                vertexBuffer.writeByte(b, (byte) -66);
                                vertexBuffer.writeByte(a, (byte) -17);
                                vertexBuffer.writeFloatBigEndian(0.0F);
                                vertexBuffer.writeFloatBigEndian(1.0F);
                                vertexBuffer.writeFloatBigEndian(pX - rightBuf[0] + upBuf[0]);
                                vertexBuffer.writeFloatBigEndian(pY - rightBuf[1] + upBuf[1]);
                                vertexBuffer.writeFloatBigEndian(pZ - rightBuf[2] + upBuf[2]);
                                vertexBuffer.writeByte(r, (byte) -79);
                                vertexBuffer.writeByte(g, (byte) -15);
                                vertexBuffer.writeByte(b, (byte) -62);
                                vertexBuffer.writeByte(a, (byte) 53);
                                vertexBuffer.writeFloatBigEndian(1.0F);
                                vertexBuffer.writeFloatBigEndian(1.0F);
                                vertexBuffer.writeFloatBigEndian(pX + rightBuf[0] + upBuf[0]);
                                vertexBuffer.writeFloatBigEndian(pY + rightBuf[1] + upBuf[1]);
                                vertexBuffer.writeFloatBigEndian(pZ + rightBuf[2] + upBuf[2]);
                                vertexBuffer.writeByte(r, (byte) 76);
                                vertexBuffer.writeByte(g, (byte) -31);
                                vertexBuffer.writeByte(b, (byte) -67);
                                vertexBuffer.writeByte(a, (byte) -12);
                                vertexBuffer.writeFloatBigEndian(1.0F);
                                vertexBuffer.writeFloatBigEndian(0.0F);
                                vertexBuffer.writeFloatBigEndian(pX + rightBuf[0] - upBuf[0]);
                                vertexBuffer.writeFloatBigEndian(pY + rightBuf[1] - upBuf[1]);
                                vertexBuffer.writeFloatBigEndian(pZ + rightBuf[2] - upBuf[2]);
                                vertexBuffer.writeByte(r, (byte) 34);
                                vertexBuffer.writeByte(g, (byte) 41);
                                vertexBuffer.writeByte(b, (byte) 122);
                                vertexBuffer.writeByte(a, (byte) -47);
                            } else {
                                vertexBuffer.writeFloatBigEndian(0.0F);
                                vertexBuffer.writeFloatBigEndian(0.0F);
                                vertexBuffer.writeFloatBigEndian(pX + sumX * -halfS);
                                vertexBuffer.writeFloatBigEndian(pY + sumY * -halfS);
                                vertexBuffer.writeFloatBigEndian(pZ + sumZ * -halfS);
                                vertexBuffer.writeByte(r, (byte) 56);
                                vertexBuffer.writeByte(g, (byte)  5);
                                vertexBuffer.writeByte(b, (byte)  0);
                                vertexBuffer.writeByte(a, (byte) -33);
                                vertexBuffer.writeFloatBigEndian(0.0F);
                                vertexBuffer.writeFloatBigEndian(1.0F);
                                vertexBuffer.writeFloatBigEndian(pX + negDiffX * halfS);
                                vertexBuffer.writeFloatBigEndian(pY + negDiffY * halfS);
                                vertexBuffer.writeFloatBigEndian(pZ + negDiffZ * halfS);
                                vertexBuffer.writeByte(r, (byte) 80);
                                vertexBuffer.writeByte(g, (byte) -1);
                                vertexBuffer.writeByte(b, (byte) -114);
                                vertexBuffer.writeByte(a, (byte) -26);
                                vertexBuffer.writeFloatBigEndian(1.0F);
                                vertexBuffer.writeFloatBigEndian(1.0F);
                                vertexBuffer.writeFloatBigEndian(pX + sumX * halfS);
                                vertexBuffer.writeFloatBigEndian(pY + sumY * halfS);
                                vertexBuffer.writeFloatBigEndian(pZ + sumZ * halfS);
                                vertexBuffer.writeByte(r, (byte) -27);
                                vertexBuffer.writeByte(g, (byte)  7);
                                vertexBuffer.writeByte(b, (byte) -49);
                                vertexBuffer.writeByte(a, (byte) 26);
                                vertexBuffer.writeFloatBigEndian(1.0F);
                                vertexBuffer.writeFloatBigEndian(0.0F);
                                vertexBuffer.writeFloatBigEndian(pX + diffX * halfS);
                                vertexBuffer.writeFloatBigEndian(pY + diffY * halfS);
                                vertexBuffer.writeFloatBigEndian(pZ + diffZ * halfS);
                                vertexBuffer.writeByte(r, (byte) -8);
                                vertexBuffer.writeByte(g, (byte) 12);
                                vertexBuffer.writeByte(b, (byte) 20);
                                vertexBuffer.writeByte(a, (byte) 31);
                            }
                        }
                    }
                }
            }
        } else {
            // Same traversal as the big-endian branch: buckets high to low, each bucket's first 64
            // quads, then its overflow row. The only difference is that floats are written
            // little-endian.
            for (int bucket = bucketTotal - 1; bucket >= 0; bucket--) {
                int quadCount = bucketSizes[bucket] > 64 ? 64 : bucketSizes[bucket];
                if (quadCount > 0) {
                    for (int quadIdx = quadCount - 1; quadIdx >= 0; quadIdx--) {
                        BillboardQuad quad = bucketQuads[bucket][quadIdx];
                        int   argb = quad.color;
                        byte r = (byte) (argb >> 16);
                        byte g = (byte) (argb >> 8);
                        byte b = (byte) argb;
                        byte a = (byte) (argb >>> 24);
                        float pX = quad.x >> 12;
                        float pY = quad.y >> 12;
                        float pZ = quad.z >> 12;
                        int   halfS = quad.size >> 12;
                        if (quad.rotation != 0) {
                            ctx.quadMatrix.setTrigRotation(quad.rotation, halfS, halfS, 0.0F, 0.0F, 0.0F);
                            ctx.quadMatrix.multiply(ctx.billboardMatrix);
                            ctx.quadMatrix.transformVector(1.0F, 0.0F, 0.0F, rightBuf);
                            ctx.quadMatrix.transformVector(0.0F, 1.0F, 0.0F, upBuf);
                            vertexBuffer.writeFloatLittleEndian(0.0F);
                            vertexBuffer.writeFloatLittleEndian(0.0F);
                            vertexBuffer.writeFloatLittleEndian(pX - rightBuf[0] - upBuf[0]);
                            vertexBuffer.writeFloatLittleEndian(pY - rightBuf[1] - upBuf[1]);
                            vertexBuffer.writeFloatLittleEndian(pZ - rightBuf[2] - upBuf[2]);
                            vertexBuffer.writeByte(r, (byte) -36);
                            vertexBuffer.writeByte(g, (byte)  18);
                            vertexBuffer.writeByte(b, (byte) -27);
                            vertexBuffer.writeByte(a, (byte) 30);
                            vertexBuffer.writeFloatLittleEndian(0.0F);
                            vertexBuffer.writeFloatLittleEndian(1.0F);
                            vertexBuffer.writeFloatLittleEndian(pX - rightBuf[0] + upBuf[0]);
                            vertexBuffer.writeFloatLittleEndian(pY - rightBuf[1] + upBuf[1]);
                            vertexBuffer.writeFloatLittleEndian(pZ - rightBuf[2] + upBuf[2]);
                            vertexBuffer.writeByte(r, (byte) 75);
                            vertexBuffer.writeByte(g, (byte) -15);
                            vertexBuffer.writeByte(b, (byte)  3);
                            vertexBuffer.writeByte(a, (byte) 93);
                            vertexBuffer.writeFloatLittleEndian(1.0F);
                            vertexBuffer.writeFloatLittleEndian(1.0F);
                            vertexBuffer.writeFloatLittleEndian(pX + rightBuf[0] + upBuf[0]);
                            vertexBuffer.writeFloatLittleEndian(pY + rightBuf[1] + upBuf[1]);
                            vertexBuffer.writeFloatLittleEndian(pZ + rightBuf[2] + upBuf[2]);
                            vertexBuffer.writeByte(r, (byte) -36);
                            vertexBuffer.writeByte(g, (byte)  66);
                            vertexBuffer.writeByte(b, (byte) -42);
                            vertexBuffer.writeByte(a, (byte) -19);
                            vertexBuffer.writeFloatLittleEndian(1.0F);
                            vertexBuffer.writeFloatLittleEndian(0.0F);
                            vertexBuffer.writeFloatLittleEndian(pX + rightBuf[0] - upBuf[0]);
                            vertexBuffer.writeFloatLittleEndian(pY + rightBuf[1] - upBuf[1]);
                            vertexBuffer.writeFloatLittleEndian(pZ + rightBuf[2] - upBuf[2]);
                            vertexBuffer.writeByte(r, (byte) -4);
                            vertexBuffer.writeByte(g, (byte) -102);
                            vertexBuffer.writeByte(b, (byte)  13);
                            vertexBuffer.writeByte(a, (byte) -67);
                        } else {
                            vertexBuffer.writeFloatLittleEndian(0.0F);
                            vertexBuffer.writeFloatLittleEndian(0.0F);
                            vertexBuffer.writeFloatLittleEndian(pX + sumX * -halfS);
                            vertexBuffer.writeFloatLittleEndian(pY + sumY * -halfS);
                            vertexBuffer.writeFloatLittleEndian(pZ + sumZ * -halfS);
                            vertexBuffer.writeByte(r, (byte)  14);
                            vertexBuffer.writeByte(g, (byte) -84);
                            vertexBuffer.writeByte(b, (byte) -25);
                            vertexBuffer.writeByte(a, (byte)   8);
                            vertexBuffer.writeFloatLittleEndian(0.0F);
                            vertexBuffer.writeFloatLittleEndian(1.0F);
                            vertexBuffer.writeFloatLittleEndian(pX + negDiffX * halfS);
                            vertexBuffer.writeFloatLittleEndian(pY + negDiffY * halfS);
                            vertexBuffer.writeFloatLittleEndian(pZ + negDiffZ * halfS);
                            vertexBuffer.writeByte(r, (byte) -97);
                            vertexBuffer.writeByte(g, (byte) -57);
                            vertexBuffer.writeByte(b, (byte) -27);
                            vertexBuffer.writeByte(a, (byte) -75);
                            vertexBuffer.writeFloatLittleEndian(1.0F);
                            vertexBuffer.writeFloatLittleEndian(1.0F);
                            vertexBuffer.writeFloatLittleEndian(pX + sumX * halfS);
                            vertexBuffer.writeFloatLittleEndian(pY + sumY * halfS);
                            vertexBuffer.writeFloatLittleEndian(pZ + sumZ * halfS);
                            vertexBuffer.writeByte(r, (byte) -65);
                            vertexBuffer.writeByte(g, (byte)  73);
                            vertexBuffer.writeByte(b, (byte) -40);
                            vertexBuffer.writeByte(a, (byte) -9);
                            vertexBuffer.writeFloatLittleEndian(1.0F);
                            vertexBuffer.writeFloatLittleEndian(0.0F);
                            vertexBuffer.writeFloatLittleEndian(pX + diffX * halfS);
                            vertexBuffer.writeFloatLittleEndian(pY + diffY * halfS);
                            vertexBuffer.writeFloatLittleEndian(pZ + diffZ * halfS);
                            vertexBuffer.writeByte(r, (byte) -52);
                            vertexBuffer.writeByte(g, (byte) -25);
                            vertexBuffer.writeByte(b, (byte)  53);
                            vertexBuffer.writeByte(a, (byte)  69);
                        }
                    }
                    // Same overflow lookup as the other branch, with row = encoded count - 65.
                    if (bucketSizes[bucket] > 64) {
                        int overIdx = bucketSizes[bucket] - 64 - 1;
                        for (int quadIdx = overflowSizes[overIdx] - 1; quadIdx >= 0; quadIdx--) {
                            BillboardQuad quad = overflowQuads[overIdx][quadIdx];
                            int   argb = quad.color;
                            byte r = (byte) (argb >> 16);
                            byte g = (byte) (argb >> 8);
                            byte b = (byte) argb;
                            byte a = (byte) (argb >>> 24);
                            float pX = quad.x >> 12;
                            float pY = quad.y >> 12;
                            float pZ = quad.z >> 12;
                            int   halfS = quad.size >> 12;
                            if (quad.rotation != 0) {
                                ctx.quadMatrix.setTrigRotation(quad.rotation, halfS, halfS, 0.0F, 0.0F, 0.0F);
                                ctx.quadMatrix.multiply(ctx.billboardMatrix);
                                ctx.quadMatrix.transformVector(1.0F, 0.0F, 0.0F, rightBuf);
                                ctx.quadMatrix.transformVector(0.0F, 1.0F, 0.0F, upBuf);
                                vertexBuffer.writeFloatLittleEndian(0.0F);
                                vertexBuffer.writeFloatLittleEndian(0.0F);
                                vertexBuffer.writeFloatLittleEndian(pX - rightBuf[0] - upBuf[0]);
                                vertexBuffer.writeFloatLittleEndian(pY - rightBuf[1] - upBuf[1]);
                                vertexBuffer.writeFloatLittleEndian(pZ - rightBuf[2] - upBuf[2]);
                                vertexBuffer.writeByte(r, (byte) -70);
                                vertexBuffer.writeByte(g, (byte)  7);
                                vertexBuffer.writeByte(b, (byte) -20);
                                vertexBuffer.writeByte(a, (byte) 46);
                                vertexBuffer.writeFloatLittleEndian(0.0F);
                                vertexBuffer.writeFloatLittleEndian(1.0F);
                                vertexBuffer.writeFloatLittleEndian(pX - rightBuf[0] + upBuf[0]);
                                vertexBuffer.writeFloatLittleEndian(pY - rightBuf[1] + upBuf[1]);
                                vertexBuffer.writeFloatLittleEndian(pZ - rightBuf[2] + upBuf[2]);
                                vertexBuffer.writeByte(r, (byte) 62);
                                vertexBuffer.writeByte(g, (byte) 8);
                                vertexBuffer.writeByte(b, (byte) -68);
                                vertexBuffer.writeByte(a, (byte) 73);
                                vertexBuffer.writeFloatLittleEndian(1.0F);
                                vertexBuffer.writeFloatLittleEndian(1.0F);
                                vertexBuffer.writeFloatLittleEndian(pX + rightBuf[0] + upBuf[0]);
                                vertexBuffer.writeFloatLittleEndian(pY + rightBuf[1] + upBuf[1]);
                                vertexBuffer.writeFloatLittleEndian(pZ + rightBuf[2] + upBuf[2]);
                                vertexBuffer.writeByte(r, (byte) 12);
                                vertexBuffer.writeByte(g, (byte) 41);
                                vertexBuffer.writeByte(b, (byte) -34);
                                vertexBuffer.writeByte(a, (byte) -16);
                                vertexBuffer.writeFloatLittleEndian(1.0F);
                                vertexBuffer.writeFloatLittleEndian(0.0F);
                                vertexBuffer.writeFloatLittleEndian(pX + rightBuf[0] - upBuf[0]);
                                vertexBuffer.writeFloatLittleEndian(pY + rightBuf[1] - upBuf[1]);
                                vertexBuffer.writeFloatLittleEndian(pZ + rightBuf[2] - upBuf[2]);
                                vertexBuffer.writeByte(r, (byte) -1);
                                vertexBuffer.writeByte(g, (byte) -40);
                                vertexBuffer.writeByte(b, (byte) 40);
                                vertexBuffer.writeByte(a, (byte) -46);
                            } else {
                                vertexBuffer.writeFloatLittleEndian(0.0F);
                                vertexBuffer.writeFloatLittleEndian(0.0F);
                                vertexBuffer.writeFloatLittleEndian(pX + sumX * -halfS);
                                vertexBuffer.writeFloatLittleEndian(pY + sumY * -halfS);
                                vertexBuffer.writeFloatLittleEndian(pZ + sumZ * -halfS);
                                vertexBuffer.writeByte(r, (byte) 43);
                                vertexBuffer.writeByte(g, (byte) 76);
                                vertexBuffer.writeByte(b, (byte) -69);
                                vertexBuffer.writeByte(a, (byte) 29);
                                vertexBuffer.writeFloatLittleEndian(0.0F);
                                vertexBuffer.writeFloatLittleEndian(1.0F);
                                vertexBuffer.writeFloatLittleEndian(pX + negDiffX * halfS);
                                vertexBuffer.writeFloatLittleEndian(pY + negDiffY * halfS);
                                vertexBuffer.writeFloatLittleEndian(pZ + negDiffZ * halfS);
                                vertexBuffer.writeByte(r, (byte) 11);
                                vertexBuffer.writeByte(g, (byte) 6);
                                vertexBuffer.writeByte(b, (byte) -90);
                                vertexBuffer.writeByte(a, (byte) 51);
                                vertexBuffer.writeFloatLittleEndian(1.0F);
                                vertexBuffer.writeFloatLittleEndian(1.0F);
                                vertexBuffer.writeFloatLittleEndian(pX + sumX * halfS);
                                vertexBuffer.writeFloatLittleEndian(pY + sumY * halfS);
                                vertexBuffer.writeFloatLittleEndian(pZ + sumZ * halfS);
                                vertexBuffer.writeByte(r, (byte) -18);
                                vertexBuffer.writeByte(g, (byte) -66);
                                vertexBuffer.writeByte(b, (byte) 43);
                                vertexBuffer.writeByte(a, (byte) -1);
                                vertexBuffer.writeFloatLittleEndian(1.0F);
                                vertexBuffer.writeFloatLittleEndian(0.0F);
                                vertexBuffer.writeFloatLittleEndian(pX + diffX * halfS);
                                vertexBuffer.writeFloatLittleEndian(pY + diffY * halfS);
                                vertexBuffer.writeFloatLittleEndian(pZ + diffZ * halfS);
                                vertexBuffer.writeByte(r, (byte) -70);
                                vertexBuffer.writeByte(g, (byte) -5);
                                vertexBuffer.writeByte(b, (byte)  98);
                                vertexBuffer.writeByte(a, (byte) -8);
                            }
                        }
                    }
                }
            }
        }
        // The product of position and -1122588973 is passed to writeData as the length and divided
        // by the 24-byte stride for the vertex count; a product of 960 draws 40 vertices. When it
        // is zero, nothing is uploaded or drawn.
        if (vertexBuffer.position * -1122588973 != 0) {
            bufferObject.writeData(24, vertexBuffer.data, vertexBuffer.position * -1122588973);
            // Binds, in this order, the 3-float binding at offset 8, null, the 4-byte binding at
            // offset 20 and the 2-float binding at offset 0, all over bufferObject, before the
            // draw reads them.
            ctx.bindBuffers(normalBinding, null, colorBinding, positionBinding);
            // Draws every vertex of this run in one call with primitive mode 7, starting at vertex
            // 0. Each quad adds four consecutive vertices.
            ctx.drawArrays(7, 0, vertexBuffer.position * -1122588973 / 24);
        }
    }

    /**
     * Closes a batch opened by beginBatch, with the same body as restoreState. A run without fog
     * may have left the fog start at 1.0, so this puts savedFogStart back.
     */
    void endBatch(OpenGlToolkit ctx) {
        ctx.setLighting(true);
        OpenGL.glEnable(16384);
        OpenGL.glEnable(16385);
        if (ctx.fogStart != savedFogStart)
            ctx.setFogStart(savedFogStart);
    }

    /**
     * Repeats the createBuffers setup, replacing bufferObject and all three bindings with new
     * objects.
     */
    void recreateBuffers(OpenGlToolkit ctx) {
        bufferObject = ctx.createVertexBuffer(24, (byte[]) null, 196584, true);
        positionBinding = new BufferBinding(bufferObject, 5126, 2, 0);
        normalBinding = new BufferBinding(bufferObject, 5126, 3, 8);
        colorBinding = new BufferBinding(bufferObject, 5121, 4, 20);
    }

    /**
     * A third copy of the createBuffers setup. Stride, capacity and offsets must stay the same in
     * all three copies and in the vertex writes of drawBuckets.
     */
    void initBuffers(OpenGlToolkit ctx) {
        bufferObject = ctx.createVertexBuffer(24, (byte[]) null, 196584, true);
        positionBinding = new BufferBinding(bufferObject, 5126, 2, 0);
        normalBinding = new BufferBinding(bufferObject, 5126, 3, 8);
        colorBinding = new BufferBinding(bufferObject, 5121, 4, 20);
    }

    /**
     * Renders helper.canvas and does nothing when there is no view matrix. The first pass over
     * the list computes depth keys and their range. The second groups consecutive quads into runs
     * and bucket-sorts each run.
     */
    void renderQuadsVariant0(OpenGlToolkit ctx, RenderHelper helper) {
        // Without a view matrix, no depth keys can be computed, so nothing is drawn and GL state
        // is left untouched.
        if (ctx.viewMatrix != null) {
            beginBatch(ctx);
            // These four entries feed the key below: key = m2*x + m6*y + m10*z + m14, using the
            // floored coordinates, with the sum truncated toward zero.
            float depthM2 = ctx.viewMatrix.values[2];
            float depthM6 = ctx.viewMatrix.values[6];
            float depthM10 = ctx.viewMatrix.values[10];
            float depthTw = ctx.viewMatrix.values[14];
            // Any exception inside the try, such as more quads than depthKeys can hold, abandons
            // the remaining runs. endBatch still runs after the empty catch.
            try {
                int   quadCount = 0;
                // maxDepth starts at 0, so the span always reaches up to at least 0: keys -300 to
                // -100 give a span of 300. An empty list leaves the span at -2147483647, but the
                // run loop then never executes.
                int   minDepth = Integer.MAX_VALUE;
                int   maxDepth = 0;
                // The list is circular with a sentinel head. Both passes stop when traversal
                // returns to the head.
                QueueNode sentinel = helper.canvas.head;
                for (QueueNode node = sentinel.nextDual; node != sentinel; node = node.nextDual) {
                    BillboardQuad quad = (BillboardQuad) node;
                    // The key is stored by list position, so the second pass reads it without
                    // recomputing it.
                    int   depth = (int) (depthM2 * (quad.x >> 12) + depthM6 * (quad.y >> 12) + depthM10 * (quad.z >> 12) + depthTw);
                    if (depth > maxDepth) maxDepth = depth;
                    if (depth < minDepth) minDepth = depth;
                    depthKeys[quadCount++] = depth;
                }
                int   depthRange = maxDepth - minDepth;
                int   shiftBy;
                // When the span plus two spare slots exceeds bucketCount, keys are shifted right
                // until the span fits below 2 to the power shiftBase. With highestBitIndex (bit length) giving 13 for
                // a span of 5000 and shiftBase 10, shiftBy is 4 and 5000 >> 4 = 312, so 314
                // buckets are used.
                if (2 + depthRange > bucketCount) {
                    shiftBy = 1 + RectEntry.highestBitIndex(depthRange, 133859307) - shiftBase;
                    depthRange = 2 + (depthRange >> shiftBy);
                } else {
                    // Small spans get one bucket per key value. Keys 100 to 900 give span 800,
                    // shiftBy 0 and 802 slots, and key 500 lands in bucket 400.
                    shiftBy = 0;
                    depthRange += 2;
                }
                // The second pass restarts at the head with quadCount reset, so depthKeys is read
                // in the same order it was written.
                QueueNode node = sentinel.nextDual;
                quadCount = 0;
                // Each run takes its texture id and fog flag from its own first quad, because
                // newBatch is set at the start and after every split.
                int   batchingKey = -2;
                boolean batchingFlag = true;
                boolean newBatch = true;
                // each pass sorts a run of quads sharing texture and fog flag into depth buckets; full buckets spill into overflow rows
                while (node != sentinel) {
                    // Clears the counts for every slot drawBuckets will scan and for every
                    // overflow row, so quads from an earlier run or call are not drawn again.
                    overflowCount = 0;
                    for (int slot = 0; slot < depthRange; slot++) bucketSizes[slot] = 0;
                    for (int slot = 0; slot < overflowLimit; slot++) overflowSizes[slot] = 0;
                    for (; node != sentinel; node = node.nextDual) {
                        BillboardQuad quad = (BillboardQuad) node;
                        if (newBatch) {
                            batchingKey = quad.textureId;
                            batchingFlag = quad.applyFog;
                            newBatch = false;
                        }
                        // A changed texture id or fog flag ends the run without advancing node or
                        // quadCount. The same quad then opens the next run once the current run is
                        // drawn.
                        if (quadCount > 0 && (batchingKey != quad.textureId || batchingFlag != quad.applyFog)) {
                            newBatch = true;
                            break;
                        }
                        // Subtracting minDepth makes indexes start at 0, and the shift merges
                        // neighbouring keys. With shiftBy 4, keys minDepth+32 through minDepth+47
                        // all map to bucket 2.
                        int   bucketIndex = (depthKeys[quadCount++] - minDepth) >> shiftBy;
                        // Quads whose index reaches bucketCount are not stored, so they are not
                        // drawn.
                        if (bucketIndex < bucketCount) {
                            if (bucketSizes[bucketIndex] < maxBucketSize) {
                                bucketQuads[bucketIndex][bucketSizes[bucketIndex]++] = quad;
                            } else {
                                // The first quad past a full bucket claims the next overflow row
                                // and recodes that bucket's count as maxBucketSize + 1 + row. When
                                // all rows are taken, continue skips the quad; its key was already
                                // consumed, so later keys stay aligned.
                                if (bucketSizes[bucketIndex] == maxBucketSize) {
                                    if (overflowCount == overflowLimit) continue;
                                    bucketSizes[bucketIndex] += 1 + overflowCount++;
                                }
                                // The row index is the recoded count minus (maxBucketSize + 1), so
                                // a count of 65 uses row 0. The quad is appended at that row's
                                // current size.
                                overflowQuads[bucketSizes[bucketIndex] - maxBucketSize - 1]
                                             [overflowSizes[bucketSizes[bucketIndex] - maxBucketSize - 1]++] = quad;
                            }
                        }
                    }
                    // A negative texture id binds -1 instead of a texture.
                    if (batchingKey >= 0) ctx.bindTexture(batchingKey); else ctx.bindTexture(-1);
                    // Runs with applyFog use the fog start saved by beginBatch, and other runs use
                    // 1.0. Both paths skip setFogStart when the value already matches.
                    if (batchingFlag) { if (ctx.fogStart != savedFogStart) ctx.setFogStart(savedFogStart); } else if (ctx.fogStart != 1.0F) ctx.setFogStart(1.0F);
                    // Each run is drawn before the next run clears the shared bucket arrays.
                    drawBuckets(ctx, depthRange);
                }
            } catch (Exception ex) {}
            // Restores lighting, the two GL capabilities and the fog start, whether the runs
            // finished or an exception cut them short.
            endBatch(ctx);
        }
    }

    /**
     * Repeats renderQuadsVariant0 step for step: depth keying, shift choice, run splitting,
     * overflow rows and drawing. Any change to one must be mirrored in the others.
     */
    void renderQuadsVariant1(OpenGlToolkit ctx, RenderHelper helper) {
        if (ctx.viewMatrix != null) {
            beginBatch(ctx);
            float depthM2 = ctx.viewMatrix.values[2];
            float depthM6 = ctx.viewMatrix.values[6];
            float depthM10 = ctx.viewMatrix.values[10];
            float depthTw = ctx.viewMatrix.values[14];
            try {
                int   quadCount = 0;
                int   minDepth = Integer.MAX_VALUE;
                int   maxDepth = 0;
                QueueNode sentinel = helper.canvas.head;
                for (QueueNode node = sentinel.nextDual; node != sentinel; node = node.nextDual) {
                    BillboardQuad quad = (BillboardQuad) node;
                    int   depth = (int) (depthM2 * (quad.x >> 12) + depthM6 * (quad.y >> 12) + depthM10 * (quad.z >> 12) + depthTw);
                    if (depth > maxDepth) maxDepth = depth;
                    if (depth < minDepth) minDepth = depth;
                    depthKeys[quadCount++] = depth;
                }
                int   depthRange = maxDepth - minDepth;
                int   shiftBy;
                if (2 + depthRange > bucketCount) {
                    // Same shift rule as renderQuadsVariant0: keys are shifted right until the
                    // span fits the bucket slots, plus two spare slots.
                    shiftBy = 1 + RectEntry.highestBitIndex(depthRange, 133859307) - shiftBase;
                    depthRange = 2 + (depthRange >> shiftBy);
                } else {
                    shiftBy = 0;
                    depthRange += 2;
                }
                QueueNode node = sentinel.nextDual;
                quadCount = 0;
                int   batchingKey = -2;
                boolean batchingFlag = true;
                boolean newBatch = true;
                while (node != sentinel) {
                    overflowCount = 0;
                    for (int slot = 0; slot < depthRange; slot++) bucketSizes[slot] = 0;
                    for (int slot = 0; slot < overflowLimit; slot++) overflowSizes[slot] = 0;
                    for (; node != sentinel; node = node.nextDual) {
                        BillboardQuad quad = (BillboardQuad) node;
                        if (newBatch) {
                            batchingKey = quad.textureId;
                            batchingFlag = quad.applyFog;
                            newBatch = false;
                        }
                        if (quadCount > 0 && (batchingKey != quad.textureId || batchingFlag != quad.applyFog)) {
                            newBatch = true;
                            break;
                        }
                        // Same bucket index and overflow encoding as the first variant, with
                        // indexes at or beyond bucketCount dropped.
                        int   bucketIndex = (depthKeys[quadCount++] - minDepth) >> shiftBy;
                        if (bucketIndex < bucketCount) {
                            if (bucketSizes[bucketIndex] < maxBucketSize) {
                                bucketQuads[bucketIndex][bucketSizes[bucketIndex]++] = quad;
                            } else {
                                if (bucketSizes[bucketIndex] == maxBucketSize) {
                                    if (overflowCount == overflowLimit) continue;
                                    bucketSizes[bucketIndex] += 1 + overflowCount++;
                                }
                                overflowQuads[bucketSizes[bucketIndex] - maxBucketSize - 1]
                                             [overflowSizes[bucketSizes[bucketIndex] - maxBucketSize - 1]++] = quad;
                            }
                        }
                    }
                    if (batchingKey >= 0) ctx.bindTexture(batchingKey); else ctx.bindTexture(-1);
                    if (batchingFlag) { if (ctx.fogStart != savedFogStart) ctx.setFogStart(savedFogStart); } else if (ctx.fogStart != 1.0F) ctx.setFogStart(1.0F);
                    // Draws this run before the loop clears the shared buckets for the next run.
                    drawBuckets(ctx, depthRange);
                }
            } catch (Exception ex) {}
            // Undoes beginBatch, including after a swallowed exception.
            endBatch(ctx);
        }
    }

    /**
     * A third copy of renderQuadsVariant0's logic, kept identical to the other two.
     */
    void renderQuadsVariant2(OpenGlToolkit ctx, RenderHelper helper) {
        if (ctx.viewMatrix != null) {
            beginBatch(ctx);
            float depthM2 = ctx.viewMatrix.values[2];
            float depthM6 = ctx.viewMatrix.values[6];
            float depthM10 = ctx.viewMatrix.values[10];
            float depthTw = ctx.viewMatrix.values[14];
            try {
                int   quadCount = 0;
                int   minDepth = Integer.MAX_VALUE;
                int   maxDepth = 0;
                QueueNode sentinel = helper.canvas.head;
                for (QueueNode node = sentinel.nextDual; node != sentinel; node = node.nextDual) {
                    BillboardQuad quad = (BillboardQuad) node;
                    int   depth = (int) (depthM2 * (quad.x >> 12) + depthM6 * (quad.y >> 12) + depthM10 * (quad.z >> 12) + depthTw);
                    if (depth > maxDepth) maxDepth = depth;
                    if (depth < minDepth) minDepth = depth;
                    depthKeys[quadCount++] = depth;
                }
                int   depthRange = maxDepth - minDepth;
                int   shiftBy;
                if (2 + depthRange > bucketCount) {
                    // Shift derived from the span's bit index minus shiftBase, as in the other
                    // variants.
                    shiftBy = 1 + RectEntry.highestBitIndex(depthRange, 133859307) - shiftBase;
                    depthRange = 2 + (depthRange >> shiftBy);
                } else {
                    shiftBy = 0;
                    depthRange += 2;
                }
                QueueNode node = sentinel.nextDual;
                quadCount = 0;
                int   batchingKey = -2;
                boolean batchingFlag = true;
                boolean newBatch = true;
                while (node != sentinel) {
                    overflowCount = 0;
                    for (int slot = 0; slot < depthRange; slot++) bucketSizes[slot] = 0;
                    for (int slot = 0; slot < overflowLimit; slot++) overflowSizes[slot] = 0;
                    for (; node != sentinel; node = node.nextDual) {
                        BillboardQuad quad = (BillboardQuad) node;
                        if (newBatch) {
                            batchingKey = quad.textureId;
                            batchingFlag = quad.applyFog;
                            newBatch = false;
                        }
                        if (quadCount > 0 && (batchingKey != quad.textureId || batchingFlag != quad.applyFog)) {
                            newBatch = true;
                            break;
                        }
                        int   bucketIndex = (depthKeys[quadCount++] - minDepth) >> shiftBy;
                        if (bucketIndex < bucketCount) {
                            if (bucketSizes[bucketIndex] < maxBucketSize) {
                                bucketQuads[bucketIndex][bucketSizes[bucketIndex]++] = quad;
                            } else {
                                if (bucketSizes[bucketIndex] == maxBucketSize) {
                                    // When every overflow row is in use, the quad is skipped after
                                    // its key has been consumed.
                                    if (overflowCount == overflowLimit) continue;
                                    bucketSizes[bucketIndex] += 1 + overflowCount++;
                                }
                                overflowQuads[bucketSizes[bucketIndex] - maxBucketSize - 1]
                                             [overflowSizes[bucketSizes[bucketIndex] - maxBucketSize - 1]++] = quad;
                            }
                        }
                    }
                    if (batchingKey >= 0) ctx.bindTexture(batchingKey); else ctx.bindTexture(-1);
                    if (batchingFlag) { if (ctx.fogStart != savedFogStart) ctx.setFogStart(savedFogStart); } else if (ctx.fogStart != 1.0F) ctx.setFogStart(1.0F);
                    drawBuckets(ctx, depthRange);
                }
            } catch (Exception ex) {}
            // Restores the state changed by beginBatch and by the runs.
            endBatch(ctx);
        }
    }

    /**
     * Allocates every scratch array once: 1600 buckets of 64 quads, 64 overflow rows of 768 quads
     * and 8191 depth keys. These sizes cap what one render call can sort.
     */
    QuadBatchRenderer() {
        vertexBuffer = new NativeFloatBuffer(786336);
        maxBucketSize = 64;
        overflowCapacity = 768;
        bucketCount = 1600;
        // Must come after bucketCount is assigned, because it derives from that value.
        shiftBase = RectEntry.highestBitIndex(bucketCount, 133859307);
        overflowLimit = 64;
        depthKeys = new int[8191];
        bucketSizes = new int[bucketCount];
        overflowSizes = new int[overflowLimit];
        bucketQuads = new BillboardQuad[bucketCount][maxBucketSize];
        // Its row count must equal the length of overflowSizes, since both are indexed by the same
        // overflow row number.
        overflowQuads = new BillboardQuad[overflowLimit][overflowCapacity];
        overflowCount = 0;
    }

    /**
     * Same body as beginBatch: it saves the fog start into the static savedFogStart and sets GL up
     * for quad drawing. Pair it with restoreState or endBatch.
     */
    void saveState(OpenGlToolkit ctx) {
        savedFogStart = ctx.fogStart;
        ctx.resetState();
        OpenGL.glDisable(16384);
        OpenGL.glDisable(16385);
        ctx.setLighting(false);
        OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
    }
}
