/*
 * Draws sprite nodes from a scene's linked list as camera-facing textured quads through OpenGL.
 * Each draw pass first gives every sprite an integer depth key from one row of the camera matrix.
 * It then walks the list in runs of sprites that share a texture hash and depthTest flag, and
 * sorts each run into up to 1600 depth buckets of 64 slots, with shared overflow rows. emitAndDraw
 * turns each run into four 24-byte vertices per sprite, uploads them to one VertexBuffer and
 * issues a single draw. createBuffers or one of its twins must run before any draw pass, and the
 * draw methods bracket their work with disableDrawState and enableDrawStateAlt, which carry the
 * point size across passes in the static savedPointSize.
 */
import prinevio.OpenGL;

/**
 * An instance keeps all bucket arrays and the vertex writer as reusable scratch, so it serves one
 * draw pass at a time; every batch overwrites cellSizes, overflowCounts and overflowCount.
 */
public class SpriteBatcher {

    /**
     * Holds one depth key per sprite in list order, filled by the first list walk of a draw method
     * and read back by the bucketing loop through a running index, so entry n always belongs to
     * the n-th node after the sentinel. Its 8191 length bounds how many sprites one pass can key.
     */
    int[] depthKeys;
    /**
     * Fill count per depth bucket: 0 to 64 means that many sprites sit in cells[bucket]. A value
     * of 65 + k means the 64 primary slots are full and further sprites go to overflow row k, so
     * emitAndDraw clamps to 64 and derives k by subtracting 65.
     */
    int[] cellSizes;
    /**
     * Number of sprites stored in each overflow row, indexed by row; all 64 entries are zeroed at
     * the start of every batch.
     */
    int[] overflowCounts;
    /**
     * Primary bucket storage indexed [bucket][slot], 1600 buckets of 64. Slots past the current
     * count may still hold nodes from an earlier batch, but reads stop at the clamped count, so
     * those entries are never drawn.
     */
    SpriteNode[][] cells;
    /**
     * Overflow storage, 64 rows of 768; row k belongs to the k-th bucket in the current batch that
     * went past 64 sprites.
     */
    SpriteNode[][] overflowCells;
    /**
     * cellCount, cellCapacity, overflowSize and maxCellSprites record the dimensions of the arrays
     * built in the constructor; the bucketing and drawing loops test against the same numbers
     * written as literals, so a resize has to change both.
     */
    int cellCount;
    int cellCapacity;
    int overflowSize;
    /**
     * Overflow rows handed out in the current batch, from 0 to 64; once it reaches 64, sprites
     * that land in a full bucket are skipped for that batch.
     */
    int overflowCount;
    /**
     * ceilLog2 result for 1600, computed once; the bucketing step subtracts it so that wide depth
     * ranges are shifted down into the 1600 buckets.
     */
    int baseShift;
    int maxCellSprites;
    /**
     * 16-float scratch refilled by glGetFloatv at the start of each emitAndDraw; elements 0, 4, 8
     * and 1, 5, 9 supply the two billboard axes.
     */
    float[] modelViewMatrix;
    /**
     * The three slots describe attributes interleaved in the single vertexBuffer and are passed to
     * bindBuffers before each draw.
     */
    BufferSlot positionSlot;
    BufferSlot colorSlot;
    BufferSlot texCoordSlot;
    /**
     * Created by createBuffers and rewritten by every emitAndDraw call that produced at least one
     * vertex.
     */
    VertexBuffer vertexBuffer;
    /**
     * CPU-side staging for one batch's vertices; emitAndDraw resets its position to 0, fills it,
     * then copies it into vertexBuffer.
     */
    PacketBuffer vertexWriter;
    /**
     * Static, so it is shared by every SpriteBatcher instance. disableDrawState stores the current
     * point size here and the enable methods and depthTest batches put it back; before the first
     * disable it is still 0.0f.
     */
    static float savedPointSize = 0.0f;

    /**
     * Only allocates Java arrays and makes no GL calls; the GL buffer and its slots come later
     * from createBuffers.
     */
    SpriteBatcher() {
        modelViewMatrix = new float[16];
        // 786336 is 24 × 4 × 8191, room for one four-vertex quad of 24-byte vertices for each
        // entry of depthKeys.
        vertexWriter = new PacketBuffer(786336);
        cellCapacity = 64;
        overflowSize = 768;
        cellCount = 1600;
        // Uses the same literal 1600 as the bucket arrays, so the shift computed in the draw
        // methods maps the widest depth range onto them.
        baseShift = MathUtil.ceilLog2(1600, 133859307);
        maxCellSprites = 64;
        depthKeys = new int[8191];
        cellSizes = new int[1600];
        overflowCounts = new int[64];
        // 1600 × 64 primary slots; the first index is the depth bucket from the bucketing step.
        cells = new SpriteNode[1600][64];
        // 64 × 768 overflow slots; the first index is the overflow row number encoded in
        // cellSizes.
        overflowCells = new SpriteNode[64][768];
        overflowCount = 0;
    }

    /**
     * Builds one vertex buffer with a 24-byte stride and three attribute slots over it, matching
     * the order in which emitAndDraw writes each vertex.
     */
    void createBuffers(NativeToolkit context) {
        // 0x2FFE8 is 196584 bytes, which is 24 × 8191 vertices.
        vertexBuffer = context.createVertexBuffer(24, (byte[]) null, 0x2FFE8, true);
        // 5126 and 5121 are the OpenGL codes for float and unsigned byte. Texture coordinates are
        // 2 floats at offset 0 (bytes 0–7), position 3 floats at offset 8 (bytes 8–19) and color 4
        // bytes at offset 20 (bytes 20–23), which adds up to the 24-byte stride.
        texCoordSlot = new BufferSlot(vertexBuffer, 5126, 2, 0);
        positionSlot = new BufferSlot(vertexBuffer, 5126, 3, 8);
        colorSlot = new BufferSlot(vertexBuffer, 5121, 4, 20);
    }

    /**
     * Turns back on what disableDrawState turned off and restores the point size saved there; it
     * takes the same steps as enableDrawStateAlt.
     */
    void enableDrawState(NativeToolkit context) {
        context.setCapsEnabled(true);
        OpenGL.glEnable(0x4000);
        OpenGL.glEnable(0x4001);
        // setPointSize is called only when the value differs. If no disable has run yet,
        // savedPointSize is still 0.0f and that is what gets set.
        if (context.pointSize != savedPointSize) {
            context.setPointSize(savedPointSize);
        }
    }

    /**
     * Prepares GL state for sprite drawing and records the current point size so the matching
     * enable call can restore it.
     */
    void disableDrawState(NativeToolkit context) {
        // Captured first, before restoreState runs, so the value restored later is the one in
        // effect when the pass began.
        savedPointSize = context.pointSize;
        context.restoreState();
        OpenGL.glDisable(0x4000);
        OpenGL.glDisable(0x4001);
        context.setCapsEnabled(false);
        // Leaves the GL current normal at (0, -1, 0) once sprite setup ends.
        OpenGL.glNormal3f(0.0f, -1.0f, 0.0f);
    }

    /**
     * Writes quads for buckets count-1 down to 0 into vertexWriter and then uploads and draws them
     * in one call. count is the bucket count from the bucketing step, and since it indexes
     * cellSizes, cells and the per-bucket loops, it must stay within 1600.
     */
    void emitAndDraw(NativeToolkit context, int count) {
        // The matrix is read once per call, so every non-rotated sprite in the batch uses the same
        // two axes.
        OpenGL.glGetFloatv(0xba6, modelViewMatrix, 0x0);
        // In OpenGL's column-major storage, elements 0, 4, 8 form the first row and elements 1, 5,
        // 9 the second; these two rows are the axes along which the axis-aligned quads spread.
        float dirX = modelViewMatrix[0];
        float dirY = modelViewMatrix[4];
        float dirZ = modelViewMatrix[8];
        float rightX = modelViewMatrix[1];
        float rightY = modelViewMatrix[5];
        float rightZ = modelViewMatrix[9];
        // Corner directions are precomputed once per call. Example: dir (1,0,0), right (0,1,0),
        // extentB 2 and a sprite at the origin give the corners (-2,-2,0), (-2,2,0), (2,2,0) and
        // (2,-2,0), which are -(d+r), (r-d), (d+r) and (d-r), each times 2.
        float dx0 = dirX + rightX, dy0 = dirY + rightY, dz0 = dirZ + rightZ;
        float dx1 = dirX - rightX, dy1 = dirY - rightY, dz1 = dirZ - rightZ;
        float dx2 = rightX - dirX, dy2 = rightY - dirY, dz2 = rightZ - dirZ;
        // Allocated once per call and overwritten by transformVector for each rotated sprite.
        float[] offsetDir = new float[3];
        float[] offsetRight = new float[3];
        // tempMatrixA is loaded from viewMatrix once per call; every rotated sprite then combines
        // its own tempMatrixB with it.
        context.tempMatrixA.set(context.viewMatrix);
        // Rewinding means each call uploads only the current batch's quads, never leftovers from
        // the previous batch.
        vertexWriter.position = 0;
        // reverseOrder only selects big-endian or little-endian float writes. Both branches walk
        // the buckets, slots and overflow rows in the same order and build the same geometry.
        if (context.reverseOrder) {
            // Buckets are visited from the largest depth key down to the smallest. Within a bucket
            // the last-added sprite comes first, and a bucket's overflow row follows its 64
            // primary sprites.
            for (int cell = count - 1; cell >= 0; cell--) {
                int size = cellSizes[cell];
                // Values above 64 are the overflow-row encoding, not a slot count, so only 64
                // primary slots are read.
                if (size > 64) {
                    size = 64;
                }
                // Empty buckets write nothing; only buckets below count were zeroed for this
                // batch, so the count from the same batch must be used.
                if (size <= 0) continue;
                for (int i = size - 1; i >= 0; i--) {
                    SpriteNode sprite = cells[cell][i];
                    // xPos carries packed color here. Example: 0x80FF4020 gives colorB 0xFF,
                    // colorG 0x40, colorR 0x20 and colorA 0x80; the unsigned shift keeps the top
                    // byte intact for negative ints.
                    int color = sprite.xPos;
                    byte colorB = (byte)(color >> 0x10);
                    byte colorG = (byte)(color >> 0x8);
                    byte colorR = (byte)color;
                    byte colorA = (byte)(color >>> 0x18);
                    // Positions have 12 fractional bits, which the shift drops: 0x5000 >> 12 = 5.
                    // The arithmetic shift rounds negatives down, so -1 >> 12 = -1.
                    float spriteX = (float)(sprite.zPos >> 0xc);
                    float spriteY = (float)(sprite.timer >> 0xc);
                    float spriteZ = (float)(sprite.extentA >> 0xc);
                    // extentB is the integer half-size, since each corner lies extentB along both
                    // axes from the center.
                    int extentB = sprite.yPos >> 0xc;
                    if (sprite.rotation != 0) {
                        // Non-axis-aligned: rotate billboard vectors by sprite rotation
                        context.tempMatrixB.setScaleTranslate(sprite.rotation, extentB, extentB, 0.0f, 0.0f, 0.0f);
                        // tempMatrixB is rebuilt from scratch for each rotated sprite, so
                        // rotations never build up across sprites.
                        context.tempMatrixB.multiply(context.tempMatrixA);
                        // Both corner offsets come only from tempMatrixB mapping the unit X and Y
                        // axes, so extentB reaches these corners only through setScaleTranslate,
                        // whereas the axis-aligned path multiplies by extentB directly.
                        context.tempMatrixB.transformVector(1.0f, 0.0f, 0.0f, offsetDir);
                        context.tempMatrixB.transformVector(0.0f, 1.0f, 0.0f, offsetRight);
                        // Each vertex is written as u, v, then x, y, z, then four color bytes, 24
                        // bytes in all, matching the slot offsets 0, 8 and 20.
                        vertexWriter.writeFloatBigEndian(0.0f);
                        vertexWriter.writeFloatBigEndian(0.0f);
                        vertexWriter.writeFloatBigEndian(spriteX - offsetDir[0] - offsetRight[0]);
                        vertexWriter.writeFloatBigEndian(spriteY - offsetDir[1] - offsetRight[1]);
                        vertexWriter.writeFloatBigEndian(spriteZ - offsetDir[2] - offsetRight[2]);
                        // The four color channels fill bytes 20–23 of the vertex in the order B,
                        // G, R, A as named here.
                        vertexWriter.writeByte(colorB, (byte) 0xFF);
                        vertexWriter.writeByte(colorG, (byte) 0x9F);
                        vertexWriter.writeByte(colorR, (byte) 0x25);
                        vertexWriter.writeByte(colorA, (byte) 0x0A);
                        // The second corner has texture coordinates (0, 1) and moves back along
                        // offsetDir and forward along offsetRight; the four corners follow one
                        // winding for drawArrays.
                        vertexWriter.writeFloatBigEndian(0.0f);
                        vertexWriter.writeFloatBigEndian(1.0f);
                        vertexWriter.writeFloatBigEndian(spriteX - offsetDir[0] + offsetRight[0]);
                        vertexWriter.writeFloatBigEndian(spriteY - offsetDir[1] + offsetRight[1]);
                        vertexWriter.writeFloatBigEndian(spriteZ - offsetDir[2] + offsetRight[2]);
                        vertexWriter.writeByte(colorB, (byte) 0x08);
                        vertexWriter.writeByte(colorG, (byte) 0x0A);
                        vertexWriter.writeByte(colorR, (byte) 0xD7);
                        vertexWriter.writeByte(colorA, (byte) 0xDB);
                        // The third corner, (1, 1), is the sum of both offsets and sits diagonally
                        // opposite the first corner.
                        vertexWriter.writeFloatBigEndian(1.0f);
                        vertexWriter.writeFloatBigEndian(1.0f);
                        vertexWriter.writeFloatBigEndian(spriteX + offsetDir[0] + offsetRight[0]);
                        vertexWriter.writeFloatBigEndian(spriteY + offsetDir[1] + offsetRight[1]);
                        vertexWriter.writeFloatBigEndian(spriteZ + offsetDir[2] + offsetRight[2]);
                        vertexWriter.writeByte(colorB, (byte) 0x20);
                        vertexWriter.writeByte(colorG, (byte) 0xCA);
                        vertexWriter.writeByte(colorR, (byte) 0xE2);
                        vertexWriter.writeByte(colorA, (byte) 0xBE);
                        // The fourth corner, (1, 0), closes the quad: forward along offsetDir,
                        // back along offsetRight.
                        vertexWriter.writeFloatBigEndian(1.0f);
                        vertexWriter.writeFloatBigEndian(0.0f);
                        vertexWriter.writeFloatBigEndian(spriteX + offsetDir[0] - offsetRight[0]);
                        vertexWriter.writeFloatBigEndian(spriteY + offsetDir[1] - offsetRight[1]);
                        vertexWriter.writeFloatBigEndian(spriteZ + offsetDir[2] - offsetRight[2]);
                        vertexWriter.writeByte(colorB, (byte) 0x44);
                        vertexWriter.writeByte(colorG, (byte) 0xFF);
                        vertexWriter.writeByte(colorR, (byte) 0xE6);
                        vertexWriter.writeByte(colorA, (byte) 0xF0);
                    } else {
                        // The axis-aligned path needs no matrix work per sprite; it scales the
                        // precomputed corner sums by extentB. Its corner order and texture
                        // coordinates match the rotated path.
                        vertexWriter.writeFloatBigEndian(0.0f);
                        vertexWriter.writeFloatBigEndian(0.0f);
                        // dx0 * -extentB is -(dir + right) * extentB, the (0, 0) corner.
                        vertexWriter.writeFloatBigEndian(spriteX + dx0 * -extentB);
                        vertexWriter.writeFloatBigEndian(spriteY + dy0 * -extentB);
                        vertexWriter.writeFloatBigEndian(spriteZ + dz0 * -extentB);
                        vertexWriter.writeByte(colorB, (byte) 0xC3);
                        vertexWriter.writeByte(colorG, (byte) 0x06);
                        vertexWriter.writeByte(colorR, (byte) 0xB5);
                        vertexWriter.writeByte(colorA, (byte) 0x1B);
                        vertexWriter.writeFloatBigEndian(0.0f);
                        vertexWriter.writeFloatBigEndian(1.0f);
                        // (right - dir) * extentB gives the (0, 1) corner.
                        vertexWriter.writeFloatBigEndian(spriteX + dx2 * extentB);
                        vertexWriter.writeFloatBigEndian(spriteY + dy2 * extentB);
                        vertexWriter.writeFloatBigEndian(spriteZ + dz2 * extentB);
                        vertexWriter.writeByte(colorB, (byte) 0x2D);
                        vertexWriter.writeByte(colorG, (byte) 0x06);
                        vertexWriter.writeByte(colorR, (byte) 0xDF);
                        vertexWriter.writeByte(colorA, (byte) 0x41);
                        vertexWriter.writeFloatBigEndian(1.0f);
                        vertexWriter.writeFloatBigEndian(1.0f);
                        // (dir + right) * extentB gives the (1, 1) corner, opposite the first.
                        vertexWriter.writeFloatBigEndian(spriteX + dx0 * extentB);
                        vertexWriter.writeFloatBigEndian(spriteY + dy0 * extentB);
                        vertexWriter.writeFloatBigEndian(spriteZ + dz0 * extentB);
                        vertexWriter.writeByte(colorB, (byte) 0x27);
                        vertexWriter.writeByte(colorG, (byte) 0xEB);
                        vertexWriter.writeByte(colorR, (byte) 0x2E);
                        vertexWriter.writeByte(colorA, (byte) 0xF8);
                        vertexWriter.writeFloatBigEndian(1.0f);
                        vertexWriter.writeFloatBigEndian(0.0f);
                        // (dir - right) * extentB gives the (1, 0) corner.
                        vertexWriter.writeFloatBigEndian(spriteX + dx1 * extentB);
                        vertexWriter.writeFloatBigEndian(spriteY + dy1 * extentB);
                        vertexWriter.writeFloatBigEndian(spriteZ + dz1 * extentB);
                        vertexWriter.writeByte(colorB, (byte) 0xE2);
                        vertexWriter.writeByte(colorG, (byte) 0x07);
                        vertexWriter.writeByte(colorR, (byte) 0xE4);
                        vertexWriter.writeByte(colorA, (byte) 0x12);
                    }
                }
                // The unclamped count tells whether this bucket owns an overflow row. Example:
                // cellSizes 66 gives overflowIndex 1, the second row handed out in this batch.
                if (cellSizes[cell] > 64) {
                    int overflowIndex = cellSizes[cell] - 64 - 1;
                    // The overflow row is read from its end back to index 0, the same reverse
                    // order as the primary slots.
                    for (int i = overflowCounts[overflowIndex] - 1; i >= 0; i--) {
                        SpriteNode sprite = overflowCells[overflowIndex][i];
                        int color = sprite.xPos;
                        byte colorB = (byte)(color >> 0x10);
                        byte colorG = (byte)(color >> 0x8);
                        byte colorR = (byte)color;
                        byte colorA = (byte)(color >>> 0x18);
                        float spriteX = (float)(sprite.zPos >> 0xc);
                        float spriteY = (float)(sprite.timer >> 0xc);
                        float spriteZ = (float)(sprite.extentA >> 0xc);
                        int extentB = sprite.yPos >> 0xc;
                        // Overflow sprites get exactly the same geometry and color handling as
                        // primary ones; only the source array differs.
                        if (sprite.rotation != 0) {
                            context.tempMatrixB.setScaleTranslate(sprite.rotation, extentB, extentB, 0.0f, 0.0f, 0.0f);
                            context.tempMatrixB.multiply(context.tempMatrixA);
                            context.tempMatrixB.transformVector(1.0f, 0.0f, 0.0f, offsetDir);
                            context.tempMatrixB.transformVector(0.0f, 1.0f, 0.0f, offsetRight);
                            // This big-endian block has the same corner order as the primary
                            // rotated path above.
                            vertexWriter.writeFloatBigEndian(0.0f);
                            vertexWriter.writeFloatBigEndian(0.0f);
                            vertexWriter.writeFloatBigEndian(spriteX - offsetDir[0] - offsetRight[0]);
                            vertexWriter.writeFloatBigEndian(spriteY - offsetDir[1] - offsetRight[1]);
                            vertexWriter.writeFloatBigEndian(spriteZ - offsetDir[2] - offsetRight[2]);
                            vertexWriter.writeByte(colorB, (byte) 0x14);
                            vertexWriter.writeByte(colorG, (byte) 0x38);
                            vertexWriter.writeByte(colorR, (byte) 0xBE);
                            vertexWriter.writeByte(colorA, (byte) 0xEF);
                            vertexWriter.writeFloatBigEndian(0.0f);
                            vertexWriter.writeFloatBigEndian(1.0f);
                            vertexWriter.writeFloatBigEndian(spriteX - offsetDir[0] + offsetRight[0]);
                            vertexWriter.writeFloatBigEndian(spriteY - offsetDir[1] + offsetRight[1]);
                            vertexWriter.writeFloatBigEndian(spriteZ - offsetDir[2] + offsetRight[2]);
                            vertexWriter.writeByte(colorB, (byte) 0xB1);
                            vertexWriter.writeByte(colorG, (byte) 0xF1);
                            vertexWriter.writeByte(colorR, (byte) 0xC2);
                            vertexWriter.writeByte(colorA, (byte) 0x35);
                            vertexWriter.writeFloatBigEndian(1.0f);
                            vertexWriter.writeFloatBigEndian(1.0f);
                            vertexWriter.writeFloatBigEndian(spriteX + offsetDir[0] + offsetRight[0]);
                            vertexWriter.writeFloatBigEndian(spriteY + offsetDir[1] + offsetRight[1]);
                            vertexWriter.writeFloatBigEndian(spriteZ + offsetDir[2] + offsetRight[2]);
                            vertexWriter.writeByte(colorB, (byte) 0x4C);
                            vertexWriter.writeByte(colorG, (byte) 0xE1);
                            vertexWriter.writeByte(colorR, (byte) 0xBD);
                            vertexWriter.writeByte(colorA, (byte) 0xF4);
                            vertexWriter.writeFloatBigEndian(1.0f);
                            vertexWriter.writeFloatBigEndian(0.0f);
                            vertexWriter.writeFloatBigEndian(spriteX + offsetDir[0] - offsetRight[0]);
                            vertexWriter.writeFloatBigEndian(spriteY + offsetDir[1] - offsetRight[1]);
                            vertexWriter.writeFloatBigEndian(spriteZ + offsetDir[2] - offsetRight[2]);
                            vertexWriter.writeByte(colorB, (byte) 0x22);
                            vertexWriter.writeByte(colorG, (byte) 0x29);
                            vertexWriter.writeByte(colorR, (byte) 0x7A);
                            vertexWriter.writeByte(colorA, (byte) 0xD1);
                        } else {
                            // Axis-aligned corners for overflow sprites, built from the same dx0,
                            // dx1 and dx2 sums.
                            vertexWriter.writeFloatBigEndian(0.0f);
                            vertexWriter.writeFloatBigEndian(0.0f);
                            vertexWriter.writeFloatBigEndian(spriteX + dx0 * -extentB);
                            vertexWriter.writeFloatBigEndian(spriteY + dy0 * -extentB);
                            vertexWriter.writeFloatBigEndian(spriteZ + dz0 * -extentB);
                            vertexWriter.writeByte(colorB, (byte) 0x38);
                            vertexWriter.writeByte(colorG, (byte) 0x05);
                            vertexWriter.writeByte(colorR, (byte) 0x00);
                            vertexWriter.writeByte(colorA, (byte) 0xDF);
                            vertexWriter.writeFloatBigEndian(0.0f);
                            vertexWriter.writeFloatBigEndian(1.0f);
                            vertexWriter.writeFloatBigEndian(spriteX + dx2 * extentB);
                            vertexWriter.writeFloatBigEndian(spriteY + dy2 * extentB);
                            vertexWriter.writeFloatBigEndian(spriteZ + dz2 * extentB);
                            vertexWriter.writeByte(colorB, (byte) 0x50);
                            vertexWriter.writeByte(colorG, (byte) 0xFF);
                            vertexWriter.writeByte(colorR, (byte) 0x8E);
                            vertexWriter.writeByte(colorA, (byte) 0xE6);
                            vertexWriter.writeFloatBigEndian(1.0f);
                            vertexWriter.writeFloatBigEndian(1.0f);
                            vertexWriter.writeFloatBigEndian(spriteX + dx0 * extentB);
                            vertexWriter.writeFloatBigEndian(spriteY + dy0 * extentB);
                            vertexWriter.writeFloatBigEndian(spriteZ + dz0 * extentB);
                            vertexWriter.writeByte(colorB, (byte) 0xE5);
                            vertexWriter.writeByte(colorG, (byte) 0x07);
                            vertexWriter.writeByte(colorR, (byte) 0xCF);
                            vertexWriter.writeByte(colorA, (byte) 0x1A);
                            vertexWriter.writeFloatBigEndian(1.0f);
                            vertexWriter.writeFloatBigEndian(0.0f);
                            vertexWriter.writeFloatBigEndian(spriteX + dx1 * extentB);
                            vertexWriter.writeFloatBigEndian(spriteY + dy1 * extentB);
                            vertexWriter.writeFloatBigEndian(spriteZ + dz1 * extentB);
                            vertexWriter.writeByte(colorB, (byte) 0xF8);
                            vertexWriter.writeByte(colorG, (byte) 0x0C);
                            vertexWriter.writeByte(colorR, (byte) 0x14);
                            vertexWriter.writeByte(colorA, (byte) 0x1F);
                        }
                    }
                }
            }
        } else {
            // Same traversal as the reverseOrder branch, with floats written little-endian.
            for (int cell = count - 1; cell >= 0; cell--) {
                int size = cellSizes[cell];
                if (size > 64) {
                    size = 64;
                }
                if (size <= 0) continue;
                for (int i = size - 1; i >= 0; i--) {
                    // Primary slot read for the little-endian path; color and position decoding is
                    // identical.
                    SpriteNode sprite = cells[cell][i];
                    int color = sprite.xPos;
                    byte colorB = (byte)(color >> 0x10);
                    byte colorG = (byte)(color >> 0x8);
                    byte colorR = (byte)color;
                    byte colorA = (byte)(color >>> 0x18);
                    float spriteX = (float)(sprite.zPos >> 0xc);
                    float spriteY = (float)(sprite.timer >> 0xc);
                    float spriteZ = (float)(sprite.extentA >> 0xc);
                    int extentB = sprite.yPos >> 0xc;
                    if (sprite.rotation != 0) {
                        // Per-sprite matrix rebuilt and combined with tempMatrixA, as in the
                        // big-endian branch.
                        context.tempMatrixB.setScaleTranslate(sprite.rotation, extentB, extentB, 0.0f, 0.0f, 0.0f);
                        context.tempMatrixB.multiply(context.tempMatrixA);
                        context.tempMatrixB.transformVector(1.0f, 0.0f, 0.0f, offsetDir);
                        context.tempMatrixB.transformVector(0.0f, 1.0f, 0.0f, offsetRight);
                        // Same u, v, x, y, z, color layout, with each float written little-endian.
                        vertexWriter.writeFloatLittleEndian(0.0f);
                        vertexWriter.writeFloatLittleEndian(0.0f);
                        vertexWriter.writeFloatLittleEndian(spriteX - offsetDir[0] - offsetRight[0]);
                        vertexWriter.writeFloatLittleEndian(spriteY - offsetDir[1] - offsetRight[1]);
                        vertexWriter.writeFloatLittleEndian(spriteZ - offsetDir[2] - offsetRight[2]);
                        vertexWriter.writeByte(colorB, (byte) 0xDC);
                        vertexWriter.writeByte(colorG, (byte) 0x12);
                        vertexWriter.writeByte(colorR, (byte) 0xE5);
                        vertexWriter.writeByte(colorA, (byte) 0x1E);
                        vertexWriter.writeFloatLittleEndian(0.0f);
                        vertexWriter.writeFloatLittleEndian(1.0f);
                        vertexWriter.writeFloatLittleEndian(spriteX - offsetDir[0] + offsetRight[0]);
                        vertexWriter.writeFloatLittleEndian(spriteY - offsetDir[1] + offsetRight[1]);
                        vertexWriter.writeFloatLittleEndian(spriteZ - offsetDir[2] + offsetRight[2]);
                        vertexWriter.writeByte(colorB, (byte) 0x4B);
                        vertexWriter.writeByte(colorG, (byte) 0xF1);
                        vertexWriter.writeByte(colorR, (byte) 0x03);
                        vertexWriter.writeByte(colorA, (byte) 0x5D);
                        vertexWriter.writeFloatLittleEndian(1.0f);
                        vertexWriter.writeFloatLittleEndian(1.0f);
                        vertexWriter.writeFloatLittleEndian(spriteX + offsetDir[0] + offsetRight[0]);
                        vertexWriter.writeFloatLittleEndian(spriteY + offsetDir[1] + offsetRight[1]);
                        vertexWriter.writeFloatLittleEndian(spriteZ + offsetDir[2] + offsetRight[2]);
                        vertexWriter.writeByte(colorB, (byte) 0xDC);
                        vertexWriter.writeByte(colorG, (byte) 0x42);
                        vertexWriter.writeByte(colorR, (byte) 0xD6);
                        vertexWriter.writeByte(colorA, (byte) 0xED);
                        vertexWriter.writeFloatLittleEndian(1.0f);
                        vertexWriter.writeFloatLittleEndian(0.0f);
                        vertexWriter.writeFloatLittleEndian(spriteX + offsetDir[0] - offsetRight[0]);
                        vertexWriter.writeFloatLittleEndian(spriteY + offsetDir[1] - offsetRight[1]);
                        vertexWriter.writeFloatLittleEndian(spriteZ + offsetDir[2] - offsetRight[2]);
                        vertexWriter.writeByte(colorB, (byte) 0xFC);
                        vertexWriter.writeByte(colorG, (byte) 0x9A);
                        vertexWriter.writeByte(colorR, (byte) 0x0D);
                        vertexWriter.writeByte(colorA, (byte) 0xBD);
                    } else {
                        // Axis-aligned little-endian corners follow the same -(d+r), (r-d), (d+r),
                        // (d-r) order.
                        vertexWriter.writeFloatLittleEndian(0.0f);
                        vertexWriter.writeFloatLittleEndian(0.0f);
                        vertexWriter.writeFloatLittleEndian(spriteX + dx0 * -extentB);
                        vertexWriter.writeFloatLittleEndian(spriteY + dy0 * -extentB);
                        vertexWriter.writeFloatLittleEndian(spriteZ + dz0 * -extentB);
                        vertexWriter.writeByte(colorB, (byte) 0x0E);
                        vertexWriter.writeByte(colorG, (byte) 0xAC);
                        vertexWriter.writeByte(colorR, (byte) 0xE7);
                        vertexWriter.writeByte(colorA, (byte) 0x08);
                        vertexWriter.writeFloatLittleEndian(0.0f);
                        vertexWriter.writeFloatLittleEndian(1.0f);
                        vertexWriter.writeFloatLittleEndian(spriteX + dx2 * extentB);
                        vertexWriter.writeFloatLittleEndian(spriteY + dy2 * extentB);
                        vertexWriter.writeFloatLittleEndian(spriteZ + dz2 * extentB);
                        vertexWriter.writeByte(colorB, (byte) 0x9F);
                        vertexWriter.writeByte(colorG, (byte) 0xC7);
                        vertexWriter.writeByte(colorR, (byte) 0xE5);
                        vertexWriter.writeByte(colorA, (byte) 0xB5);
                        vertexWriter.writeFloatLittleEndian(1.0f);
                        vertexWriter.writeFloatLittleEndian(1.0f);
                        vertexWriter.writeFloatLittleEndian(spriteX + dx0 * extentB);
                        vertexWriter.writeFloatLittleEndian(spriteY + dy0 * extentB);
                        vertexWriter.writeFloatLittleEndian(spriteZ + dz0 * extentB);
                        vertexWriter.writeByte(colorB, (byte) 0xBF);
                        vertexWriter.writeByte(colorG, (byte) 0x49);
                        vertexWriter.writeByte(colorR, (byte) 0xD8);
                        vertexWriter.writeByte(colorA, (byte) 0xF7);
                        vertexWriter.writeFloatLittleEndian(1.0f);
                        vertexWriter.writeFloatLittleEndian(0.0f);
                        vertexWriter.writeFloatLittleEndian(spriteX + dx1 * extentB);
                        vertexWriter.writeFloatLittleEndian(spriteY + dy1 * extentB);
                        vertexWriter.writeFloatLittleEndian(spriteZ + dz1 * extentB);
                        vertexWriter.writeByte(colorB, (byte) 0xCC);
                        vertexWriter.writeByte(colorG, (byte) 0xE7);
                        vertexWriter.writeByte(colorR, (byte) 0x35);
                        vertexWriter.writeByte(colorA, (byte) 0x45);
                    }
                }
                // Overflow row lookup uses the same 65 + k encoding as the other branch.
                if (cellSizes[cell] > 64) {
                    int overflowIndex = cellSizes[cell] - 64 - 1;
                    for (int i = overflowCounts[overflowIndex] - 1; i >= 0; i--) {
                        SpriteNode sprite = overflowCells[overflowIndex][i];
                        int color = sprite.xPos;
                        byte colorB = (byte)(color >> 0x10);
                        byte colorG = (byte)(color >> 0x8);
                        byte colorR = (byte)color;
                        byte colorA = (byte)(color >>> 0x18);
                        float spriteX = (float)(sprite.zPos >> 0xc);
                        float spriteY = (float)(sprite.timer >> 0xc);
                        float spriteZ = (float)(sprite.extentA >> 0xc);
                        int extentB = sprite.yPos >> 0xc;
                        if (sprite.rotation != 0) {
                            // Overflow rotated sprites reuse offsetDir and offsetRight, which are
                            // overwritten for each sprite.
                            context.tempMatrixB.setScaleTranslate(sprite.rotation, extentB, extentB, 0.0f, 0.0f, 0.0f);
                            context.tempMatrixB.multiply(context.tempMatrixA);
                            context.tempMatrixB.transformVector(1.0f, 0.0f, 0.0f, offsetDir);
                            context.tempMatrixB.transformVector(0.0f, 1.0f, 0.0f, offsetRight);
                            vertexWriter.writeFloatLittleEndian(0.0f);
                            vertexWriter.writeFloatLittleEndian(0.0f);
                            vertexWriter.writeFloatLittleEndian(spriteX - offsetDir[0] - offsetRight[0]);
                            vertexWriter.writeFloatLittleEndian(spriteY - offsetDir[1] - offsetRight[1]);
                            vertexWriter.writeFloatLittleEndian(spriteZ - offsetDir[2] - offsetRight[2]);
                            vertexWriter.writeByte(colorB, (byte) 0xBA);
                            vertexWriter.writeByte(colorG, (byte) 0x07);
                            vertexWriter.writeByte(colorR, (byte) 0xEC);
                            vertexWriter.writeByte(colorA, (byte) 0x2E);
                            vertexWriter.writeFloatLittleEndian(0.0f);
                            vertexWriter.writeFloatLittleEndian(1.0f);
                            vertexWriter.writeFloatLittleEndian(spriteX - offsetDir[0] + offsetRight[0]);
                            vertexWriter.writeFloatLittleEndian(spriteY - offsetDir[1] + offsetRight[1]);
                            vertexWriter.writeFloatLittleEndian(spriteZ - offsetDir[2] + offsetRight[2]);
                            vertexWriter.writeByte(colorB, (byte) 0x3E);
                            vertexWriter.writeByte(colorG, (byte) 0x08);
                            vertexWriter.writeByte(colorR, (byte) 0xBC);
                            vertexWriter.writeByte(colorA, (byte) 0x49);
                            vertexWriter.writeFloatLittleEndian(1.0f);
                            vertexWriter.writeFloatLittleEndian(1.0f);
                            vertexWriter.writeFloatLittleEndian(spriteX + offsetDir[0] + offsetRight[0]);
                            vertexWriter.writeFloatLittleEndian(spriteY + offsetDir[1] + offsetRight[1]);
                            vertexWriter.writeFloatLittleEndian(spriteZ + offsetDir[2] + offsetRight[2]);
                            vertexWriter.writeByte(colorB, (byte) 0x0C);
                            vertexWriter.writeByte(colorG, (byte) 0x29);
                            vertexWriter.writeByte(colorR, (byte) 0xDE);
                            vertexWriter.writeByte(colorA, (byte) 0xF0);
                            vertexWriter.writeFloatLittleEndian(1.0f);
                            vertexWriter.writeFloatLittleEndian(0.0f);
                            vertexWriter.writeFloatLittleEndian(spriteX + offsetDir[0] - offsetRight[0]);
                            vertexWriter.writeFloatLittleEndian(spriteY + offsetDir[1] - offsetRight[1]);
                            vertexWriter.writeFloatLittleEndian(spriteZ + offsetDir[2] - offsetRight[2]);
                            vertexWriter.writeByte(colorB, (byte) 0xFF);
                            vertexWriter.writeByte(colorG, (byte) 0xD8);
                            vertexWriter.writeByte(colorR, (byte) 0x28);
                            vertexWriter.writeByte(colorA, (byte) 0xD2);
                        } else {
                            // Little-endian axis-aligned corners for overflow sprites.
                            vertexWriter.writeFloatLittleEndian(0.0f);
                            vertexWriter.writeFloatLittleEndian(0.0f);
                            vertexWriter.writeFloatLittleEndian(spriteX + dx0 * -extentB);
                            vertexWriter.writeFloatLittleEndian(spriteY + dy0 * -extentB);
                            vertexWriter.writeFloatLittleEndian(spriteZ + dz0 * -extentB);
                            vertexWriter.writeByte(colorB, (byte) 0x2B);
                            vertexWriter.writeByte(colorG, (byte) 0x4C);
                            vertexWriter.writeByte(colorR, (byte) 0xBB);
                            vertexWriter.writeByte(colorA, (byte) 0x1D);
                            vertexWriter.writeFloatLittleEndian(0.0f);
                            vertexWriter.writeFloatLittleEndian(1.0f);
                            vertexWriter.writeFloatLittleEndian(spriteX + dx2 * extentB);
                            vertexWriter.writeFloatLittleEndian(spriteY + dy2 * extentB);
                            vertexWriter.writeFloatLittleEndian(spriteZ + dz2 * extentB);
                            vertexWriter.writeByte(colorB, (byte) 0x0B);
                            vertexWriter.writeByte(colorG, (byte) 0x06);
                            vertexWriter.writeByte(colorR, (byte) 0xA6);
                            vertexWriter.writeByte(colorA, (byte) 0x33);
                            vertexWriter.writeFloatLittleEndian(1.0f);
                            vertexWriter.writeFloatLittleEndian(1.0f);
                            vertexWriter.writeFloatLittleEndian(spriteX + dx0 * extentB);
                            vertexWriter.writeFloatLittleEndian(spriteY + dy0 * extentB);
                            vertexWriter.writeFloatLittleEndian(spriteZ + dz0 * extentB);
                            vertexWriter.writeByte(colorB, (byte) 0xEE);
                            vertexWriter.writeByte(colorG, (byte) 0xBE);
                            vertexWriter.writeByte(colorR, (byte) 0x2B);
                            vertexWriter.writeByte(colorA, (byte) 0xFF);
                            vertexWriter.writeFloatLittleEndian(1.0f);
                            vertexWriter.writeFloatLittleEndian(0.0f);
                            vertexWriter.writeFloatLittleEndian(spriteX + dx1 * extentB);
                            vertexWriter.writeFloatLittleEndian(spriteY + dy1 * extentB);
                            vertexWriter.writeFloatLittleEndian(spriteZ + dz1 * extentB);
                            vertexWriter.writeByte(colorB, (byte) 0xBA);
                            vertexWriter.writeByte(colorG, (byte) 0xFB);
                            vertexWriter.writeByte(colorR, (byte) 0x62);
                            vertexWriter.writeByte(colorA, (byte) 0xF8);
                        }
                    }
                }
            }
        }
        // Skips the upload and the draw when this batch wrote nothing, for example when every
        // sprite in it was dropped.
        if (vertexWriter.position * -1122588973 != 0) {
            // Copies the written bytes of the staging buffer into the GL vertex buffer.
            vertexBuffer.write(24, vertexWriter.data, vertexWriter.position * -1122588973);
            // Binds position, color and texture-coordinate slots over the same buffer; the second
            // argument is passed as null.
            context.bindBuffers(positionSlot, null, colorSlot, texCoordSlot);
            // The vertex count is the written byte count divided by the 24-byte stride, and each
            // sprite adds four vertices: 3 sprites write 288 bytes, which gives 12 vertices.
            context.drawArrays(7, 0, vertexWriter.position * -1122588973 / 24);
        }
    }

    /**
     * Same steps as enableDrawState; all three draw methods end by calling this one.
     */
    void enableDrawStateAlt(NativeToolkit ctx) {
        ctx.setCapsEnabled(true);
        OpenGL.glEnable(0x4000);
        OpenGL.glEnable(0x4001);
        if (ctx.pointSize != savedPointSize) {
            ctx.setPointSize(savedPointSize);
        }
    }

    /**
     * Same buffer and slot layout as createBuffers; calling it again replaces vertexBuffer and all
     * three slots.
     */
    void createBuffersAlt(NativeToolkit ctx) {
        vertexBuffer = ctx.createVertexBuffer(24, (byte[]) null, 0x2FFE8, true);
        texCoordSlot = new BufferSlot(vertexBuffer, 5126, 2, 0);
        positionSlot = new BufferSlot(vertexBuffer, 5126, 3, 8);
        colorSlot = new BufferSlot(vertexBuffer, 5121, 4, 20);
    }

    /**
     * Same buffer and slot layout as createBuffers.
     */
    void createBuffersAltTwo(NativeToolkit ctx) {
        vertexBuffer = ctx.createVertexBuffer(24, (byte[]) null, 0x2FFE8, true);
        texCoordSlot = new BufferSlot(vertexBuffer, 5126, 2, 0);
        positionSlot = new BufferSlot(vertexBuffer, 5126, 3, 8);
        colorSlot = new BufferSlot(vertexBuffer, 5121, 4, 20);
    }

    /**
     * Keys every sprite in camCtrl.sprites by depth, then walks the list in runs of equal texture
     * hash and depthTest flag. For each run it buckets the sprites by key, sets the texture and
     * point size, and calls emitAndDraw once.
     */
    void drawSortedSprites(NativeToolkit ctx, SceneLoader camCtrl) {
        // Without a camera matrix the method returns before any GL state is touched, so no
        // disable/enable pair runs.
        if (ctx.cameraMatrix == null) {
            return;
        }
        // Must precede the enable call at the end so that savedPointSize holds this frame's point
        // size.
        disableDrawState(ctx);
        // Elements 2, 6, 10 and 14 form the third row of the column-major camera matrix. The key
        // is that row dotted with the sprite's position plus element 14. Example: 0, 0, 1, -50
        // with an extentA of 20 << 12 gives 20 - 50 = -30.
        float mDepth = ctx.cameraMatrix.values[2];
        float mHeight = ctx.cameraMatrix.values[6];
        float mVertical = ctx.cameraMatrix.values[10];
        float mOffset = ctx.cameraMatrix.values[14];

        try {
            // Despite the names, maxDepth tracks the smallest key and minDepth the largest.
            // minDepth starts at 0, so if every key is negative the range still reaches up to 0.
            int depthIdx = 0;
            int maxDepth = Integer.MAX_VALUE;
            int minDepth = 0;

            LinkNodeSub sentinel = camCtrl.sprites.sentinel;
            LinkNodeSub link = sentinel.next;

            // Compute depth keys from camera transform
            while (link != sentinel) {
                SpriteNode node = (SpriteNode) link;
                // The float sum is cast to int, which truncates toward zero: -30.7 becomes -30.
                int depth = (int) (
                    mDepth * (float)(node.zPos >> 12) +
                    mHeight * (float)(node.timer >> 12) +
                    mVertical * (float)(node.extentA >> 12) +
                    mOffset
                );
                if (depth > minDepth) {
                    minDepth = depth;
                }
                if (depth < maxDepth) {
                    maxDepth = depth;
                }
                // Keys are stored in list order; the bucketing loop depends on walking the same
                // list in the same order.
                depthKeys[depthIdx++] = depth;
                link = link.next;
            }

            // Compute bucketing parameters: bucket count and bitShift
            int cellRange = minDepth - maxDepth;
            int bitShift;
            // With no shift, the largest key lands in bucket cellRange, so the count passed to
            // emitAndDraw is cellRange + 2 to include it. Example: a range of 100 gives 102
            // buckets.
            if (cellRange + 2 > 1600) {
                // Range too wide for the buckets: shift depths down
                int ceilLog2 = MathUtil.ceilLog2(cellRange, 133859307);
                // Example, assuming ceilLog2 returns 11 for 1600 and 13 for 5000: the shift is 1 +
                // 13 - 11 = 3, and the bucket count is (5000 >> 3) + 2 = 627.
                bitShift = 1 + ceilLog2 - baseShift;
                cellRange = (cellRange >> bitShift) + 2;
            } else {
                bitShift = 0;
                cellRange += 2;
            }

            // Sprites are drawn in runs sharing texture and depth flag
            LinkNodeSub head = sentinel.next;
            // nodeIdx moves through depthKeys in step with head and is never reset, because
            // batches are consecutive runs of the same list.
            int nodeIdx = 0;
            boolean firstInBatch = true;
            // The initial -2 and true are always replaced, since firstInBatch is true when the
            // first node is read.
            int batchHash = -2;
            boolean batchDepth = true;

            // Each pass of this loop builds and draws one batch, starting at the node where the
            // previous batch stopped.
            while (head != sentinel) {
                // Overflow rows are handed out anew for each batch, so row numbers from the
                // previous batch are no longer valid.
                overflowCount = 0;

                // Reset bucket counts for this batch
                for (int i = 0; i < cellRange; i++) {
                    cellSizes[i] = 0;
                }
                for (int i = 0; i < 64; i++) {
                    overflowCounts[i] = 0;
                }

                // Sort sprites into depth-based buckets
                while (head != sentinel) {
                    SpriteNode node = (SpriteNode) head;

                    // A change of texture or depth flag ends the current batch
                    if (firstInBatch) {
                        batchHash = node.hash;
                        batchDepth = node.depthTest;
                        firstInBatch = false;
                    }
                    // On a change, head stays on the differing node and nodeIdx is not advanced,
                    // so the next pass starts its batch with that node and its matching key.
                    if (nodeIdx > 0 && (batchHash != node.hash || batchDepth != node.depthTest)) {
                        firstInBatch = true;
                        break;
                    }

                    // Subtracting the smallest key makes buckets start at 0, and the shift
                    // compresses wide ranges. Example: key -30, smallest -50, shift 0 gives bucket
                    // 20.
                    int bucket = (depthKeys[nodeIdx++] - maxDepth) >> bitShift;
                    // A bucket of 1600 or more is dropped; its key index has already been
                    // consumed, so the alignment of later keys holds.
                    if (bucket < 1600) {
                        if (cellSizes[bucket] < 64) {
                            cells[bucket][cellSizes[bucket]++] = node;
                        } else {
                            // The first sprite past 64 takes the next overflow row. Example: with
                            // overflowCount 2, cellSizes becomes 64 + 1 + 2 = 67, so this bucket
                            // owns row 2.
                            if (cellSizes[bucket] == 64) {
                                if (overflowCount != 64) {
                                    cellSizes[bucket] += 1 + overflowCount++;
                                } else {
                                    // All 64 overflow rows are in use, so this sprite is skipped
                                    // for the batch; nodeIdx was already advanced.
                                    head = head.next;
                                    continue;
                                }
                            }
                            // For a bucket that already overflowed, cellSizes stays above 64, so
                            // this branch reuses the same row.
                            int ofIdx = cellSizes[bucket] - 64 - 1;
                            overflowCells[ofIdx][overflowCounts[ofIdx]++] = node;
                        }
                    }
                    head = head.next;
                }

                // Apply texture and point size for this batch
                if (batchHash >= 0) {
                    // A negative hash, including the unset -2, maps to setTexture(-1).
                    ctx.setTexture(batchHash);
                } else {
                    ctx.setTexture(-1);
                }
                // Batches with depthTest set use the saved point size, others use 1.0f;
                // setPointSize runs only when the value differs.
                if (batchDepth) {
                    if (ctx.pointSize != savedPointSize) {
                        ctx.setPointSize(savedPointSize);
                    }
                } else if (ctx.pointSize != 1.0f) {
                    ctx.setPointSize(1.0f);
                }

                // Passes the batch's bucket count, so emitAndDraw reads exactly the buckets that
                // were cleared and filled.
                emitAndDraw(ctx, cellRange);
            }
        } catch (Exception e) {
        }
        // Reached after normal completion and after any Exception swallowed by the empty catch, so
        // state disabled at the start is re-enabled either way.
        enableDrawStateAlt(ctx);
    }

    /**
     * Same key, bucket and batch steps as drawSortedSprites. maxVal tracks the smallest key and
     * minVal the largest, starting at 0.
     */
    void drawSortedSpritesAlt(NativeToolkit ctx, SceneLoader camCtrl) {
        if (ctx.cameraMatrix == null) {
            return;
        }
        disableDrawState(ctx);
        float cDepth = ctx.cameraMatrix.values[2];
        float cHeight = ctx.cameraMatrix.values[6];
        float cVertical = ctx.cameraMatrix.values[10];
        float cOffset = ctx.cameraMatrix.values[14];

        try {
            int idx = 0;
            int maxVal = Integer.MAX_VALUE;
            int minVal = 0;

            LinkNodeSub sentinel = camCtrl.sprites.sentinel;
            LinkNodeSub curLink = sentinel.next;

            // First walk: one key per sprite, stored in list order for the bucketing loop.
            while (curLink != sentinel) {
                SpriteNode cur = (SpriteNode) curLink;
                int zVal = (int) (
                    cDepth * (float)(cur.zPos >> 12) +
                    cHeight * (float)(cur.timer >> 12) +
                    cVertical * (float)(cur.extentA >> 12) +
                    cOffset
                );
                if (zVal > minVal) {
                    minVal = zVal;
                }
                if (zVal < maxVal) {
                    maxVal = zVal;
                }
                depthKeys[idx++] = zVal;
                curLink = curLink.next;
            }

            // The range and shift follow the same rule as in drawSortedSprites, including the +2
            // that covers the largest key's bucket.
            int range = minVal - maxVal;
            int shift;
            if (range + 2 > 1600) {
                int lg = MathUtil.ceilLog2(range, 133859307);
                shift = lg + 1 - baseShift;
                range = (range >> shift) + 2;
            } else {
                shift = 0;
                range += 2;
            }

            LinkNodeSub iter = sentinel.next;
            int orderIdx = 0;
            boolean newBatch = true;
            int currentHash = -2;
            boolean additive = true;

            while (iter != sentinel) {
                // Overflow rows and counts restart for each batch.
                overflowCount = 0;

                for (int i = 0; i < range; i++) {
                    cellSizes[i] = 0;
                }
                for (int i = 0; i < 64; i++) {
                    overflowCounts[i] = 0;
                }

                // Inner walk stops at the first node whose texture hash or depthTest flag differs
                // from the batch's first node.
                while (iter != sentinel) {
                    SpriteNode sp = (SpriteNode) iter;
                    if (newBatch) {
                        currentHash = sp.hash;
                        // additive holds the node's depthTest flag, which later picks the point
                        // size.
                        additive = sp.depthTest;
                        newBatch = false;
                    }
                    // The differing node is neither keyed nor advanced past here; it opens the
                    // next batch.
                    if (orderIdx > 0 && (currentHash != sp.hash || additive != sp.depthTest)) {
                        newBatch = true;
                        break;
                    }

                    // Bucket index is the offset from the smallest key, shifted; buckets of 1600
                    // or more are dropped.
                    int bucket = (depthKeys[orderIdx++] - maxVal) >> shift;
                    if (bucket < 1600) {
                        if (cellSizes[bucket] < 64) {
                            cells[bucket][cellSizes[bucket]++] = sp;
                        } else {
                            if (cellSizes[bucket] == 64) {
                                // Takes the next overflow row while fewer than 64 are in use; once
                                // all are used, the sprite is skipped.
                                if (overflowCount != 64) {
                                    cellSizes[bucket] += 1 + overflowCount++;
                                } else {
                                    iter = iter.next;
                                    continue;
                                }
                            }
                            // Row index from the 65 + k encoding in cellSizes.
                            int slot = cellSizes[bucket] - 64 - 1;
                            overflowCells[slot][overflowCounts[slot]++] = sp;
                        }
                    }
                    iter = iter.next;
                }

                // Negative hashes select texture -1.
                if (currentHash >= 0) {
                    ctx.setTexture(currentHash);
                } else {
                    ctx.setTexture(-1);
                }
                // depthTest batches restore the saved point size; others use 1.0f.
                if (additive) {
                    if (ctx.pointSize != savedPointSize) {
                        ctx.setPointSize(savedPointSize);
                    }
                } else if (ctx.pointSize != 1.0f) {
                    ctx.setPointSize(1.0f);
                }

                // One upload and draw per batch.
                emitAndDraw(ctx, range);
            }
        } catch (Exception e) {
        }
        // Runs after success or after an Exception swallowed by the catch.
        enableDrawStateAlt(ctx);
    }

    /**
     * Same steps as drawSortedSprites; here minDepth tracks the smallest key and maxDepth the
     * largest, which starts at 0.
     */
    void drawSortedSpritesAltTwo(NativeToolkit ctx, SceneLoader camCtrl) {
        if (ctx.cameraMatrix == null) {
            return;
        }
        disableDrawState(ctx);
        float dx = ctx.cameraMatrix.values[2];
        float dy = ctx.cameraMatrix.values[6];
        float dz = ctx.cameraMatrix.values[10];
        float dw = ctx.cameraMatrix.values[14];

        try {
            int counter = 0;
            // minDepth starts at Integer.MAX_VALUE so the first key replaces it; maxDepth starts
            // at 0, so the range never ends below 0.
            int minDepth = Integer.MAX_VALUE;
            int maxDepth = 0;

            LinkNodeSub sentinel = camCtrl.sprites.sentinel;
            LinkNodeSub link = sentinel.next;

            while (link != sentinel) {
                SpriteNode node = (SpriteNode) link;
                int key = (int) (
                    dx * (float)(node.zPos >> 12) +
                    dy * (float)(node.timer >> 12) +
                    dz * (float)(node.extentA >> 12) +
                    dw
                );
                if (key > maxDepth) {
                    maxDepth = key;
                }
                if (key < minDepth) {
                    minDepth = key;
                }
                // Keys are stored in list order so that slotIdx finds them again during bucketing.
                depthKeys[counter++] = key;
                link = link.next;
            }

            // bandwidth becomes the bucket count passed to emitAndDraw: range + 2, or the shifted
            // range + 2 when the range exceeds the buckets.
            int bandwidth = maxDepth - minDepth;
            int step;
            if (bandwidth + 2 > 1600) {
                int leader = MathUtil.ceilLog2(bandwidth, 133859307);
                step = leader + 1 - baseShift;
                bandwidth = (bandwidth >> step) + 2;
            } else {
                step = 0;
                bandwidth += 2;
            }

            // The walk restarts at the head of the list and, through slotIdx, consumes keys in the
            // same order.
            LinkNodeSub walker = sentinel.next;
            int slotIdx = 0;
            boolean startSeg = true;
            int segHash = -2;
            boolean segDepth = true;

            while (walker != sentinel) {
                overflowCount = 0;

                for (int i = 0; i < bandwidth; i++) {
                    cellSizes[i] = 0;
                }
                for (int i = 0; i < 64; i++) {
                    overflowCounts[i] = 0;
                }

                while (walker != sentinel) {
                    SpriteNode sn = (SpriteNode) walker;
                    if (startSeg) {
                        segHash = sn.hash;
                        segDepth = sn.depthTest;
                        startSeg = false;
                    }
                    // A change of hash or depthTest ends this segment and leaves walker on the
                    // node that starts the next one.
                    if (slotIdx > 0 && (segHash != sn.hash || segDepth != sn.depthTest)) {
                        startSeg = true;
                        break;
                    }

                    // Example: key 1200, smallest 0, step 0 gives cell 1200; a key whose shifted
                    // offset reaches 1600 is dropped.
                    int cell = (depthKeys[slotIdx++] - minDepth) >> step;
                    if (cell < 1600) {
                        if (cellSizes[cell] < 64) {
                            cells[cell][cellSizes[cell]++] = sn;
                        } else {
                            // First overflow of this cell: cellSizes moves to 65 + row number.
                            if (cellSizes[cell] == 64) {
                                if (overflowCount != 64) {
                                    cellSizes[cell] += 1 + overflowCount++;
                                } else {
                                    // No overflow rows left, so the sprite is skipped while its
                                    // key index stays consumed.
                                    walker = walker.next;
                                    continue;
                                }
                            }
                            // chunk is the overflow row number decoded from cellSizes.
                            int chunk = cellSizes[cell] - 64 - 1;
                            overflowCells[chunk][overflowCounts[chunk]++] = sn;
                        }
                    }
                    walker = walker.next;
                }

                // Texture selection for the segment; negative hashes use -1.
                if (segHash >= 0) {
                    ctx.setTexture(segHash);
                } else {
                    ctx.setTexture(-1);
                }
                if (segDepth) {
                    if (ctx.pointSize != savedPointSize) {
                        ctx.setPointSize(savedPointSize);
                    }
                } else if (ctx.pointSize != 1.0f) {
                    ctx.setPointSize(1.0f);
                }

                // Draws the segment's buckets from the highest down to 0.
                emitAndDraw(ctx, bandwidth);
            }
        } catch (Exception e) {
        }
        // Re-enables state after success or after a swallowed Exception.
        enableDrawStateAlt(ctx);
    }

    /**
     * Same steps as disableDrawState: saves the point size into the shared static field, then
     * turns the draw state off.
     */
    void disableDrawStateAlt(NativeToolkit ctx) {
        savedPointSize = ctx.pointSize;
        ctx.restoreState();
        OpenGL.glDisable(0x4000);
        OpenGL.glDisable(0x4001);
        ctx.setCapsEnabled(false);
        OpenGL.glNormal3f(0.0f, -1.0f, 0.0f);
    }
}
