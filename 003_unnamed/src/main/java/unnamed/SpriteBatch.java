/*
 * Draws the sprites queued on a camera as four-corner vertex batches ordered by an integer depth
 * key. A render method (renderSprites or one of its twins) first saves alpha and GL state through
 * disableRenderState, computes one key per sprite from four projection elements, and scales the
 * key spread to fit the bucket table. It then walks the sprite list in runs of consecutive sprites
 * that share layer and flipped flag: each run is dropped into buckets (spilling into overflow
 * buckets), gets its texture and alpha set, and is handed to buildQuads, which writes vertices
 * into vertexBuilder, uploads them to vertexBuffer and issues one draw. The bucket arrays are
 * reused for every run and savedAlpha is static, so it is shared by every instance; createBuffers
 * must have run before buildQuads, which uses vertexBuffer and the three bindings.
 */
import prinevio.OpenGL;

public class SpriteBatch {

    // Configuration
    final int bucketSize;           // maximum entries per bucket
    final int overflowCapacity;     // capacity of each overflow bucket
    /**
     * Also bounds the bucket index in the fill loop: a sprite whose shifted key offset reaches
     * this value is skipped and never drawn.
     */
    final int bucketCount;          // number of depth buckets
    /**
     * Set once in the constructor from highestBitIndex(1600, ...) and subtracted when the render
     * methods compute bucketShift, so it ties the shift to the bucket table's size.
     */
    final int depthShift;           // bit shift for depth bucketing
    /**
     * Limits how many main buckets may spill per run; once this many have spilled, further sprites
     * landing in a full, not yet spilled bucket are skipped.
     */
    final int overflowBucketCount;  // number of overflow buckets

    // GL resources
    VertexBuffer vertexBuffer;
    /**
     * The three bindings all point into vertexBuffer with a 24-byte stride; their offsets must
     * keep matching the write order in buildQuads.
     */
    BufferBinding positionAttrib;
    BufferBinding colorAttrib;
    BufferBinding texCoordAttrib;

    // Working buffers
    PacketBuffer vertexBuilder;
    /**
     * Receives the 16 floats from glGetFloatv at the start of buildQuads; only elements 0, 1, 4,
     * 5, 8 and 9 are read afterwards.
     */
    float[] matrixScratch;

    // Per-frame state
    int overflowCount;
    /**
     * Filled in sprite-list order by the key pass and read back in that same order through keyIdx,
     * so entry n always belongs to the n-th sprite.
     */
    int[] depthKeys;
    /**
     * Per-bucket fill count for the current run; a value above bucketSize means the bucket is full
     * and encodes which overflow bucket continues it, as count - bucketSize - 1.
     */
    int[] bucketCounts;
    /**
     * Number of sprites stored in each overflow bucket for the current run; reset to zero at the
     * start of every run.
     */
    int[] overflowCounts;

    // Bucket storage
    SpriteEntry[][] buckets;
    /**
     * Indexed by overflow number (0 for the first bucket to spill in a run, 1 for the second, and
     * so on), not by depth bucket.
     */
    SpriteEntry[][] overflowBuckets;

    /**
     * Static, so one value is shared by every SpriteBatch: disableRenderState and
     * restoreRenderState write it, and the enable paths and flipped runs read it back.
     */
    static float savedAlpha;

    /** Create GL vertex buffer + attribute pointers. */
    void createBuffers(NativeToolkit renderContext)
    {
        // The 24 passed here is the same stride buildQuads uses when it uploads and divides the
        // byte count into vertices.
        vertexBuffer = renderContext.createVertexBuffer(24, (byte[])null, 196584, true);
        // Offsets 0, 8 and 20 follow each vertex's write order in buildQuads: two texture
        // coordinates, then three position components, then four color bytes, which together fill
        // the 24-byte stride.
        texCoordAttrib = new BufferBinding(vertexBuffer, 5126, 2, 0);
        positionAttrib = new BufferBinding(vertexBuffer, 5126, 3, 8);
        colorAttrib = new BufferBinding(vertexBuffer, 5121, 4, 20);
    }

    /** Enable GL states for rendering. */
    void enableRenderState(NativeToolkit renderContext)
    {
        // Flag and GL switches are turned on before alpha is compared, matching the reverse order
        // used by disableRenderState.
        renderContext.setStateFlag(true);
        OpenGL.glEnable(16384);
        OpenGL.glEnable(16385);
        // setAlpha runs only when the value differs, so the context sees no redundant alpha
        // change.
        if(renderContext.alpha != savedAlpha)
        {
            renderContext.setAlpha(savedAlpha);
        }
    }

    /** Disable GL states. */
    void disableRenderState(NativeToolkit renderContext)
    {
        // Alpha is captured before resetState so the value restored later is the one in effect on
        // entry, not whatever the reset leaves behind.
        savedAlpha = renderContext.alpha;
        renderContext.resetState();
        OpenGL.glDisable(16384);
        OpenGL.glDisable(16385);
        renderContext.setStateFlag(false);
        // Sets the current GL normal to (0, -1, 0); every vertex drawn afterwards gets that
        // normal, since buildQuads writes none of its own.
        OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
    }

    /**
     * Build billboard quads for all buckets and render.
     */
    void buildQuads(NativeToolkit renderContext, int bucketCountLimit)
    {
        // The 16 floats fetched here supply the corner directions for every sprite with angle 0 in
        // this call; rotated sprites use the matrix stack instead.
        OpenGL.glGetFloatv(0xBA6, matrixScratch, 0);
        // These sums and differences are the corner offsets per unit of halfSize. With [0]=1,
        // [1]=0, [4]=0, [5]=1, [8]=[9]=0 and halfSize 2, the unrotated corners come out at
        // (-2,-2,0), (-2,2,0), (2,2,0) and (2,-2,0), the same -right-up, -right+up, +right+up,
        // +right-up order the rotated branch uses.
        float axisXPlusY = matrixScratch[0] + matrixScratch[1];
        float axisYPlusY = matrixScratch[4] + matrixScratch[5];
        float axisZPlusY = matrixScratch[8] + matrixScratch[9];
        float axisXMinusY = matrixScratch[0] - matrixScratch[1];
        float axisYMinusY = matrixScratch[4] - matrixScratch[5];
        float axisZMinusY = matrixScratch[8] - matrixScratch[9];
        float axisYMinusX = matrixScratch[1] - matrixScratch[0];
        float axisYMinusY2 = matrixScratch[5] - matrixScratch[4];
        float axisYMinusZ = matrixScratch[9] - matrixScratch[8];
        // Allocated once per call and overwritten by every rotated sprite, so their contents are
        // only valid just after the two transformVector calls.
        float rightAxis[] = new float[3];
        float upAxis[] = new float[3];
        // Snapshots the current model-view into viewMatrix so each rotated sprite's matrix is
        // multiplied by the transform in effect for this draw.
        renderContext.viewMatrix.copyFrom(renderContext.modelViewMatrix);
        // Restarts the write position, so each call's upload holds only the sprites of the current
        // run; bytes from an earlier run are overwritten.
        vertexBuilder.position = 0;
        // The two branches differ only in writeFloatBigEndian versus writeFloatLittleEndian. Layout and corner order are
        // identical, so a change to one quad writer must be repeated in all eight copies.
        if(renderContext.depthSort)
        {
            // Buckets are walked from bucketCountLimit - 1 down to 0, so sprites with larger keys
            // are emitted, and therefore drawn, before those with smaller keys.
            for(int bucket = bucketCountLimit - 1; bucket >= 0; bucket--)
            {
                // Clamps to bucketSize because a larger count is the overflow encoding, not an
                // entry count; the main array never holds more than bucketSize sprites.
                int count = bucketCounts[bucket] > bucketSize ? bucketSize : bucketCounts[bucket];
                if(count > 0)
                {
                    // Entries inside a bucket are emitted in reverse insertion order, the reverse
                    // of their order in the sprite list.
                    for(int i = count - 1; i >= 0; i--)
                    {
                        SpriteEntry sprite = buckets[bucket][i];
                        // Color is packed as alpha in the top byte, then red, green, blue;
                        // 0x80FF4020 gives alpha 0x80, red 0xFF, green 0x40 and blue 0x20, each
                        // byte cast keeping only the low 8 bits.
                        int colorVal = sprite.color;
                        byte red = (byte)(colorVal >> 16);
                        byte green = (byte)(colorVal >> 8);
                        byte blue = (byte)colorVal;
                        byte alpha = (byte)(colorVal >>> 24);
                        // Coordinates and size hold 12 fractional bits; the arithmetic shift
                        // floors them to whole units, so 40960 becomes 10 and -4097 becomes -2.
                        float sx = (float)(sprite.x >> 12);
                        float sy = (float)(sprite.y >> 12);
                        float sz = (float)(sprite.z >> 12);
                        int halfSize = sprite.size >> 12;
                        // Only a non-zero angle takes the matrix-stack path; angle 0 uses the
                        // precomputed offsets and avoids per-sprite matrix work.
                        if(sprite.angle != 0)
                        {
                            // halfSize reaches the rotated corners only through this call: the
                            // right and up vectors below are added unscaled.
                            renderContext.matrixStack.setRotation(sprite.angle, halfSize, halfSize,
                                0.0F, 0.0F, 0.0F);
                            // The sprite matrix is combined with the snapshot taken at the top of
                            // the method before the unit x and unit y axes are pushed through it.
                            renderContext.matrixStack.multiply(renderContext.viewMatrix);
                            renderContext.matrixStack.transformVector(1.0F, 0.0F, 0.0F,
                                rightAxis);
                            renderContext.matrixStack.transformVector(0.0F, 1.0F, 0.0F,
                                upAxis);
                            // Each corner writes texture coordinates first; the four corners use
                            // (0,0), (0,1), (1,1) and (1,0) in that order in every writer.
                            vertexBuilder.writeFloatBigEndian(0.0F);
                            vertexBuilder.writeFloatBigEndian(0.0F);
                            vertexBuilder.writeFloatBigEndian(sx - rightAxis[0] - upAxis[0]);
                            vertexBuilder.writeFloatBigEndian(sy - rightAxis[1] - upAxis[1]);
                            vertexBuilder.writeFloatBigEndian(sz - rightAxis[2] - upAxis[2]);
                            vertexBuilder.writeByte(red, (byte)-1);
                            vertexBuilder.writeByte(green, (byte)-97);
                            vertexBuilder.writeByte(blue, (byte)37);
                            vertexBuilder.writeByte(alpha, (byte)10);
                            vertexBuilder.writeFloatBigEndian(0.0F);
                            vertexBuilder.writeFloatBigEndian(1.0F);
                            vertexBuilder.writeFloatBigEndian(sx - rightAxis[0] + upAxis[0]);
                            vertexBuilder.writeFloatBigEndian(sy - rightAxis[1] + upAxis[1]);
                            vertexBuilder.writeFloatBigEndian(sz - rightAxis[2] + upAxis[2]);
                            vertexBuilder.writeByte(red, (byte)8);
                            vertexBuilder.writeByte(green, (byte)10);
                            vertexBuilder.writeByte(blue, (byte)-41);
                            vertexBuilder.writeByte(alpha, (byte)-37);
                            vertexBuilder.writeFloatBigEndian(1.0F);
                            vertexBuilder.writeFloatBigEndian(1.0F);
                            vertexBuilder.writeFloatBigEndian(sx + rightAxis[0] + upAxis[0]);
                            vertexBuilder.writeFloatBigEndian(sy + rightAxis[1] + upAxis[1]);
                            vertexBuilder.writeFloatBigEndian(sz + rightAxis[2] + upAxis[2]);
                            vertexBuilder.writeByte(red, (byte)32);
                            vertexBuilder.writeByte(green, (byte)-54);
                            vertexBuilder.writeByte(blue, (byte)-30);
                            vertexBuilder.writeByte(alpha, (byte)-66);
                            vertexBuilder.writeFloatBigEndian(1.0F);
                            vertexBuilder.writeFloatBigEndian(0.0F);
                            vertexBuilder.writeFloatBigEndian(sx + rightAxis[0] - upAxis[0]);
                            vertexBuilder.writeFloatBigEndian(sy + rightAxis[1] - upAxis[1]);
                            vertexBuilder.writeFloatBigEndian(sz + rightAxis[2] - upAxis[2]);
                            vertexBuilder.writeByte(red, (byte)68);
                            vertexBuilder.writeByte(green, (byte)-1);
                            vertexBuilder.writeByte(blue, (byte)-26);
                            vertexBuilder.writeByte(alpha, (byte)-16);
                        }
                        else
                        {
                            // Unrotated corners scale the precomputed offsets by halfSize, the
                            // first corner by its negation; the worked example at the top of the
                            // method gives the resulting positions.
                            vertexBuilder.writeFloatBigEndian(0.0F);
                            vertexBuilder.writeFloatBigEndian(0.0F);
                            vertexBuilder.writeFloatBigEndian(sx + axisXPlusY * (float)(-halfSize));
                            vertexBuilder.writeFloatBigEndian(sy + axisYPlusY * (float)(-halfSize));
                            vertexBuilder.writeFloatBigEndian(sz + axisZPlusY * (float)(-halfSize));
                            vertexBuilder.writeByte(red, (byte)-61);
                            vertexBuilder.writeByte(green, (byte)6);
                            vertexBuilder.writeByte(blue, (byte)-75);
                            vertexBuilder.writeByte(alpha, (byte)27);
                            vertexBuilder.writeFloatBigEndian(0.0F);
                            vertexBuilder.writeFloatBigEndian(1.0F);
                            vertexBuilder.writeFloatBigEndian(sx + axisYMinusX * (float)halfSize);
                            vertexBuilder.writeFloatBigEndian(sy + axisYMinusY2 * (float)halfSize);
                            vertexBuilder.writeFloatBigEndian(sz + axisYMinusZ * (float)halfSize);
                            vertexBuilder.writeByte(red, (byte)45);
                            vertexBuilder.writeByte(green, (byte)6);
                            vertexBuilder.writeByte(blue, (byte)-33);
                            vertexBuilder.writeByte(alpha, (byte)65);
                            vertexBuilder.writeFloatBigEndian(1.0F);
                            vertexBuilder.writeFloatBigEndian(1.0F);
                            vertexBuilder.writeFloatBigEndian(sx + axisXPlusY * (float)halfSize);
                            vertexBuilder.writeFloatBigEndian(sy + axisYPlusY * (float)halfSize);
                            vertexBuilder.writeFloatBigEndian(sz + axisZPlusY * (float)halfSize);
                            vertexBuilder.writeByte(red, (byte)39);
                            vertexBuilder.writeByte(green, (byte)-21);
                            vertexBuilder.writeByte(blue, (byte)46);
                            vertexBuilder.writeByte(alpha, (byte)-8);
                            vertexBuilder.writeFloatBigEndian(1.0F);
                            vertexBuilder.writeFloatBigEndian(0.0F);
                            vertexBuilder.writeFloatBigEndian(sx + axisXMinusY * (float)halfSize);
                            vertexBuilder.writeFloatBigEndian(sy + axisYMinusY * (float)halfSize);
                            vertexBuilder.writeFloatBigEndian(sz + axisZMinusY * (float)halfSize);
                            vertexBuilder.writeByte(red, (byte)-30);
                            vertexBuilder.writeByte(green, (byte)7);
                            vertexBuilder.writeByte(blue, (byte)-28);
                            vertexBuilder.writeByte(alpha, (byte)18);
                        }
                    }
                    // A count above bucketSize means this bucket spilled; its overflow entries are
                    // emitted right after the main entries, so they stay at the same depth
                    // position.
                    if(bucketCounts[bucket] > bucketSize)
                    {
                        // Recovers the overflow number from the encoded count: with bucketSize 64,
                        // a stored count of 66 gives overflow bucket 1, the second bucket to spill
                        // in this run.
                        int overflowIdx = bucketCounts[bucket] - bucketSize - 1;
                        int count2 = overflowCounts[overflowIdx];
                        // Overflow entries are also emitted newest first, matching the main bucket
                        // loop.
                        for(int i = count2 - 1; i >= 0; i--)
                        {
                            SpriteEntry sprite = overflowBuckets[overflowIdx][i];
                            int colorVal = sprite.color;
                            byte red = (byte)(colorVal >> 16);
                            byte green = (byte)(colorVal >> 8);
                            byte blue = (byte)colorVal;
                            byte alpha = (byte)(colorVal >>> 24);
                            float sx = (float)(sprite.x >> 12);
                            float sy = (float)(sprite.y >> 12);
                            float sz = (float)(sprite.z >> 12);
                            int halfSize = sprite.size >> 12;
                            if(sprite.angle != 0)
                            {
                                renderContext.matrixStack.setRotation(sprite.angle, halfSize,
                                    halfSize, 0.0F, 0.0F, 0.0F);
                                renderContext.matrixStack.multiply(renderContext.viewMatrix);
                                renderContext.matrixStack.transformVector(1.0F, 0.0F, 0.0F,
                                    rightAxis);
                                renderContext.matrixStack.transformVector(0.0F, 1.0F, 0.0F,
                                    upAxis);
                                vertexBuilder.writeFloatBigEndian(0.0F);
                                vertexBuilder.writeFloatBigEndian(0.0F);
                                vertexBuilder.writeFloatBigEndian(sx - rightAxis[0] - upAxis[0]);
                                vertexBuilder.writeFloatBigEndian(sy - rightAxis[1] - upAxis[1]);
                                vertexBuilder.writeFloatBigEndian(sz - rightAxis[2] - upAxis[2]);
                                vertexBuilder.writeByte(red, (byte)20);
                                vertexBuilder.writeByte(green, (byte)56);
                                vertexBuilder.writeByte(blue, (byte)-66);
                                vertexBuilder.writeByte(alpha, (byte)-17);
                                vertexBuilder.writeFloatBigEndian(0.0F);
                                vertexBuilder.writeFloatBigEndian(1.0F);
                                vertexBuilder.writeFloatBigEndian(sx - rightAxis[0] + upAxis[0]);
                                vertexBuilder.writeFloatBigEndian(sy - rightAxis[1] + upAxis[1]);
                                vertexBuilder.writeFloatBigEndian(sz - rightAxis[2] + upAxis[2]);
                                vertexBuilder.writeByte(red, (byte)-79);
                                vertexBuilder.writeByte(green, (byte)-15);
                                vertexBuilder.writeByte(blue, (byte)-62);
                                vertexBuilder.writeByte(alpha, (byte)53);
                                vertexBuilder.writeFloatBigEndian(1.0F);
                                vertexBuilder.writeFloatBigEndian(1.0F);
                                vertexBuilder.writeFloatBigEndian(sx + rightAxis[0] + upAxis[0]);
                                vertexBuilder.writeFloatBigEndian(sy + rightAxis[1] + upAxis[1]);
                                vertexBuilder.writeFloatBigEndian(sz + rightAxis[2] + upAxis[2]);
                                vertexBuilder.writeByte(red, (byte)76);
                                vertexBuilder.writeByte(green, (byte)-31);
                                vertexBuilder.writeByte(blue, (byte)-67);
                                vertexBuilder.writeByte(alpha, (byte)-12);
                                vertexBuilder.writeFloatBigEndian(1.0F);
                                vertexBuilder.writeFloatBigEndian(0.0F);
                                vertexBuilder.writeFloatBigEndian(sx + rightAxis[0] - upAxis[0]);
                                vertexBuilder.writeFloatBigEndian(sy + rightAxis[1] - upAxis[1]);
                                vertexBuilder.writeFloatBigEndian(sz + rightAxis[2] - upAxis[2]);
                                vertexBuilder.writeByte(red, (byte)34);
                                vertexBuilder.writeByte(green, (byte)41);
                                vertexBuilder.writeByte(blue, (byte)122);
                                vertexBuilder.writeByte(alpha, (byte)-47);
                            }
                            else
                            {
                                vertexBuilder.writeFloatBigEndian(0.0F);
                                vertexBuilder.writeFloatBigEndian(0.0F);
                                vertexBuilder.writeFloatBigEndian(sx + axisXPlusY * (float)(-halfSize));
                                vertexBuilder.writeFloatBigEndian(sy + axisYPlusY * (float)(-halfSize));
                                vertexBuilder.writeFloatBigEndian(sz + axisZPlusY * (float)(-halfSize));
                                vertexBuilder.writeByte(red, (byte)56);
                                vertexBuilder.writeByte(green, (byte)5);
                                vertexBuilder.writeByte(blue, (byte)0);
                                vertexBuilder.writeByte(alpha, (byte)-33);
                                vertexBuilder.writeFloatBigEndian(0.0F);
                                vertexBuilder.writeFloatBigEndian(1.0F);
                                vertexBuilder.writeFloatBigEndian(sx + axisYMinusX * (float)halfSize);
                                vertexBuilder.writeFloatBigEndian(sy + axisYMinusY2 * (float)halfSize);
                                vertexBuilder.writeFloatBigEndian(sz + axisYMinusZ * (float)halfSize);
                                vertexBuilder.writeByte(red, (byte)80);
                                vertexBuilder.writeByte(green, (byte)-1);
                                vertexBuilder.writeByte(blue, (byte)-114);
                                vertexBuilder.writeByte(alpha, (byte)-26);
                                vertexBuilder.writeFloatBigEndian(1.0F);
                                vertexBuilder.writeFloatBigEndian(1.0F);
                                vertexBuilder.writeFloatBigEndian(sx + axisXPlusY * (float)halfSize);
                                vertexBuilder.writeFloatBigEndian(sy + axisYPlusY * (float)halfSize);
                                vertexBuilder.writeFloatBigEndian(sz + axisZPlusY * (float)halfSize);
                                vertexBuilder.writeByte(red, (byte)-27);
                                vertexBuilder.writeByte(green, (byte)7);
                                vertexBuilder.writeByte(blue, (byte)-49);
                                vertexBuilder.writeByte(alpha, (byte)26);
                                vertexBuilder.writeFloatBigEndian(1.0F);
                                vertexBuilder.writeFloatBigEndian(0.0F);
                                vertexBuilder.writeFloatBigEndian(sx + axisXMinusY * (float)halfSize);
                                vertexBuilder.writeFloatBigEndian(sy + axisYMinusY * (float)halfSize);
                                vertexBuilder.writeFloatBigEndian(sz + axisZMinusY * (float)halfSize);
                                vertexBuilder.writeByte(red, (byte)-8);
                                vertexBuilder.writeByte(green, (byte)12);
                                vertexBuilder.writeByte(blue, (byte)20);
                                vertexBuilder.writeByte(alpha, (byte)31);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Same traversal as the depthSort branch: highest bucket first, main entries then
            // overflow entries, four corners per sprite.
            for(int bucket = bucketCountLimit - 1; bucket >= 0; bucket--)
            {
                // Same clamp as above; counts over bucketSize are the overflow encoding.
                int count = bucketCounts[bucket] > bucketSize ? bucketSize : bucketCounts[bucket];
                if(count > 0)
                {
                    for(int i = count - 1; i >= 0; i--)
                    {
                        SpriteEntry sprite = buckets[bucket][i];
                        int colorVal = sprite.color;
                        byte red = (byte)(colorVal >> 16);
                        byte green = (byte)(colorVal >> 8);
                        byte blue = (byte)colorVal;
                        byte alpha = (byte)(colorVal >>> 24);
                        float sx = (float)(sprite.x >> 12);
                        float sy = (float)(sprite.y >> 12);
                        float sz = (float)(sprite.z >> 12);
                        int halfSize = sprite.size >> 12;
                        // The angle test and corner order here must stay identical to the
                        // depthSort branch so both byte orders produce the same geometry.
                        if(sprite.angle != 0)
                        {
                            renderContext.matrixStack.setRotation(sprite.angle, halfSize, halfSize,
                                0.0F, 0.0F, 0.0F);
                            renderContext.matrixStack.multiply(renderContext.viewMatrix);
                            renderContext.matrixStack.transformVector(1.0F, 0.0F, 0.0F,
                                rightAxis);
                            renderContext.matrixStack.transformVector(0.0F, 1.0F, 0.0F,
                                upAxis);
                            // Floats in this branch are written with the little-endian writer;
                            // which writer runs is chosen only by renderContext.depthSort.
                            vertexBuilder.writeFloatLittleEndian(0.0F);
                            vertexBuilder.writeFloatLittleEndian(0.0F);
                            vertexBuilder.writeFloatLittleEndian(sx - rightAxis[0] - upAxis[0]);
                            vertexBuilder.writeFloatLittleEndian(sy - rightAxis[1] - upAxis[1]);
                            vertexBuilder.writeFloatLittleEndian(sz - rightAxis[2] - upAxis[2]);
                            vertexBuilder.writeByte(red, (byte)-36);
                            vertexBuilder.writeByte(green, (byte)18);
                            vertexBuilder.writeByte(blue, (byte)-27);
                            vertexBuilder.writeByte(alpha, (byte)30);
                            vertexBuilder.writeFloatLittleEndian(0.0F);
                            vertexBuilder.writeFloatLittleEndian(1.0F);
                            vertexBuilder.writeFloatLittleEndian(sx - rightAxis[0] + upAxis[0]);
                            vertexBuilder.writeFloatLittleEndian(sy - rightAxis[1] + upAxis[1]);
                            vertexBuilder.writeFloatLittleEndian(sz - rightAxis[2] + upAxis[2]);
                            vertexBuilder.writeByte(red, (byte)75);
                            vertexBuilder.writeByte(green, (byte)-15);
                            vertexBuilder.writeByte(blue, (byte)3);
                            vertexBuilder.writeByte(alpha, (byte)93);
                            vertexBuilder.writeFloatLittleEndian(1.0F);
                            vertexBuilder.writeFloatLittleEndian(1.0F);
                            vertexBuilder.writeFloatLittleEndian(sx + rightAxis[0] + upAxis[0]);
                            vertexBuilder.writeFloatLittleEndian(sy + rightAxis[1] + upAxis[1]);
                            vertexBuilder.writeFloatLittleEndian(sz + rightAxis[2] + upAxis[2]);
                            vertexBuilder.writeByte(red, (byte)-36);
                            vertexBuilder.writeByte(green, (byte)66);
                            vertexBuilder.writeByte(blue, (byte)-42);
                            vertexBuilder.writeByte(alpha, (byte)-19);
                            vertexBuilder.writeFloatLittleEndian(1.0F);
                            vertexBuilder.writeFloatLittleEndian(0.0F);
                            vertexBuilder.writeFloatLittleEndian(sx + rightAxis[0] - upAxis[0]);
                            vertexBuilder.writeFloatLittleEndian(sy + rightAxis[1] - upAxis[1]);
                            vertexBuilder.writeFloatLittleEndian(sz + rightAxis[2] - upAxis[2]);
                            vertexBuilder.writeByte(red, (byte)-4);
                            vertexBuilder.writeByte(green, (byte)-102);
                            vertexBuilder.writeByte(blue, (byte)13);
                            vertexBuilder.writeByte(alpha, (byte)-67);
                        }
                        else
                        {
                            // Unrotated corners reuse the offsets computed from matrixScratch at
                            // the top of the method, exactly as in the other branch.
                            vertexBuilder.writeFloatLittleEndian(0.0F);
                            vertexBuilder.writeFloatLittleEndian(0.0F);
                            vertexBuilder.writeFloatLittleEndian(sx + axisXPlusY * (float)(-halfSize));
                            vertexBuilder.writeFloatLittleEndian(sy + axisYPlusY * (float)(-halfSize));
                            vertexBuilder.writeFloatLittleEndian(sz + axisZPlusY * (float)(-halfSize));
                            vertexBuilder.writeByte(red, (byte)14);
                            vertexBuilder.writeByte(green, (byte)-84);
                            vertexBuilder.writeByte(blue, (byte)-25);
                            vertexBuilder.writeByte(alpha, (byte)8);
                            vertexBuilder.writeFloatLittleEndian(0.0F);
                            vertexBuilder.writeFloatLittleEndian(1.0F);
                            vertexBuilder.writeFloatLittleEndian(sx + axisYMinusX * (float)halfSize);
                            vertexBuilder.writeFloatLittleEndian(sy + axisYMinusY2 * (float)halfSize);
                            vertexBuilder.writeFloatLittleEndian(sz + axisYMinusZ * (float)halfSize);
                            vertexBuilder.writeByte(red, (byte)-97);
                            vertexBuilder.writeByte(green, (byte)-57);
                            vertexBuilder.writeByte(blue, (byte)-27);
                            vertexBuilder.writeByte(alpha, (byte)-75);
                            vertexBuilder.writeFloatLittleEndian(1.0F);
                            vertexBuilder.writeFloatLittleEndian(1.0F);
                            vertexBuilder.writeFloatLittleEndian(sx + axisXPlusY * (float)halfSize);
                            vertexBuilder.writeFloatLittleEndian(sy + axisYPlusY * (float)halfSize);
                            vertexBuilder.writeFloatLittleEndian(sz + axisZPlusY * (float)halfSize);
                            vertexBuilder.writeByte(red, (byte)-65);
                            vertexBuilder.writeByte(green, (byte)73);
                            vertexBuilder.writeByte(blue, (byte)-40);
                            vertexBuilder.writeByte(alpha, (byte)-9);
                            vertexBuilder.writeFloatLittleEndian(1.0F);
                            vertexBuilder.writeFloatLittleEndian(0.0F);
                            vertexBuilder.writeFloatLittleEndian(sx + axisXMinusY * (float)halfSize);
                            vertexBuilder.writeFloatLittleEndian(sy + axisYMinusY * (float)halfSize);
                            vertexBuilder.writeFloatLittleEndian(sz + axisZMinusY * (float)halfSize);
                            vertexBuilder.writeByte(red, (byte)-52);
                            vertexBuilder.writeByte(green, (byte)-25);
                            vertexBuilder.writeByte(blue, (byte)53);
                            vertexBuilder.writeByte(alpha, (byte)69);
                        }
                    }
                    // Spill handling mirrors the other branch: count minus bucketSize minus one
                    // names the overflow bucket.
                    if(bucketCounts[bucket] > bucketSize)
                    {
                        int overflowIdx = bucketCounts[bucket] - bucketSize - 1;
                        int count2 = overflowCounts[overflowIdx];
                        for(int i = count2 - 1; i >= 0; i--)
                        {
                            SpriteEntry sprite = overflowBuckets[overflowIdx][i];
                            int colorVal = sprite.color;
                            byte red = (byte)(colorVal >> 16);
                            byte green = (byte)(colorVal >> 8);
                            byte blue = (byte)colorVal;
                            byte alpha = (byte)(colorVal >>> 24);
                            float sx = (float)(sprite.x >> 12);
                            float sy = (float)(sprite.y >> 12);
                            float sz = (float)(sprite.z >> 12);
                            int halfSize = sprite.size >> 12;
                            // Rotated overflow sprites rebuild rightAxis and upAxis through the
                            // shared matrix stack, like main bucket sprites.
                            if(sprite.angle != 0)
                            {
                                renderContext.matrixStack.setRotation(sprite.angle, halfSize,
                                    halfSize, 0.0F, 0.0F, 0.0F);
                                renderContext.matrixStack.multiply(renderContext.viewMatrix);
                                renderContext.matrixStack.transformVector(1.0F, 0.0F, 0.0F,
                                    rightAxis);
                                renderContext.matrixStack.transformVector(0.0F, 1.0F, 0.0F,
                                    upAxis);
                                vertexBuilder.writeFloatLittleEndian(0.0F);
                                vertexBuilder.writeFloatLittleEndian(0.0F);
                                vertexBuilder.writeFloatLittleEndian(sx - rightAxis[0] - upAxis[0]);
                                vertexBuilder.writeFloatLittleEndian(sy - rightAxis[1] - upAxis[1]);
                                vertexBuilder.writeFloatLittleEndian(sz - rightAxis[2] - upAxis[2]);
                                vertexBuilder.writeByte(red, (byte)-70);
                                vertexBuilder.writeByte(green, (byte)7);
                                vertexBuilder.writeByte(blue, (byte)-20);
                                vertexBuilder.writeByte(alpha, (byte)46);
                                vertexBuilder.writeFloatLittleEndian(0.0F);
                                vertexBuilder.writeFloatLittleEndian(1.0F);
                                vertexBuilder.writeFloatLittleEndian(sx - rightAxis[0] + upAxis[0]);
                                vertexBuilder.writeFloatLittleEndian(sy - rightAxis[1] + upAxis[1]);
                                vertexBuilder.writeFloatLittleEndian(sz - rightAxis[2] + upAxis[2]);
                                vertexBuilder.writeByte(red, (byte)62);
                                vertexBuilder.writeByte(green, (byte)8);
                                vertexBuilder.writeByte(blue, (byte)-68);
                                vertexBuilder.writeByte(alpha, (byte)73);
                                vertexBuilder.writeFloatLittleEndian(1.0F);
                                vertexBuilder.writeFloatLittleEndian(1.0F);
                                vertexBuilder.writeFloatLittleEndian(sx + rightAxis[0] + upAxis[0]);
                                vertexBuilder.writeFloatLittleEndian(sy + rightAxis[1] + upAxis[1]);
                                vertexBuilder.writeFloatLittleEndian(sz + rightAxis[2] + upAxis[2]);
                                vertexBuilder.writeByte(red, (byte)12);
                                vertexBuilder.writeByte(green, (byte)41);
                                vertexBuilder.writeByte(blue, (byte)-34);
                                vertexBuilder.writeByte(alpha, (byte)-16);
                                vertexBuilder.writeFloatLittleEndian(1.0F);
                                vertexBuilder.writeFloatLittleEndian(0.0F);
                                vertexBuilder.writeFloatLittleEndian(sx + rightAxis[0] - upAxis[0]);
                                vertexBuilder.writeFloatLittleEndian(sy + rightAxis[1] - upAxis[1]);
                                vertexBuilder.writeFloatLittleEndian(sz + rightAxis[2] - upAxis[2]);
                                vertexBuilder.writeByte(red, (byte)-1);
                                vertexBuilder.writeByte(green, (byte)-40);
                                vertexBuilder.writeByte(blue, (byte)40);
                                vertexBuilder.writeByte(alpha, (byte)-46);
                            }
                            else
                            {
                                // Unrotated overflow sprite; the four corners match the main
                                // bucket writer in this branch.
                                vertexBuilder.writeFloatLittleEndian(0.0F);
                                vertexBuilder.writeFloatLittleEndian(0.0F);
                                vertexBuilder.writeFloatLittleEndian(sx + axisXPlusY * (float)(-halfSize));
                                vertexBuilder.writeFloatLittleEndian(sy + axisYPlusY * (float)(-halfSize));
                                vertexBuilder.writeFloatLittleEndian(sz + axisZPlusY * (float)(-halfSize));
                                vertexBuilder.writeByte(red, (byte)43);
                                vertexBuilder.writeByte(green, (byte)76);
                                vertexBuilder.writeByte(blue, (byte)-69);
                                vertexBuilder.writeByte(alpha, (byte)29);
                                vertexBuilder.writeFloatLittleEndian(0.0F);
                                vertexBuilder.writeFloatLittleEndian(1.0F);
                                vertexBuilder.writeFloatLittleEndian(sx + axisYMinusX * (float)halfSize);
                                vertexBuilder.writeFloatLittleEndian(sy + axisYMinusY2 * (float)halfSize);
                                vertexBuilder.writeFloatLittleEndian(sz + axisYMinusZ * (float)halfSize);
                                vertexBuilder.writeByte(red, (byte)11);
                                vertexBuilder.writeByte(green, (byte)6);
                                vertexBuilder.writeByte(blue, (byte)-90);
                                vertexBuilder.writeByte(alpha, (byte)51);
                                vertexBuilder.writeFloatLittleEndian(1.0F);
                                vertexBuilder.writeFloatLittleEndian(1.0F);
                                vertexBuilder.writeFloatLittleEndian(sx + axisXPlusY * (float)halfSize);
                                vertexBuilder.writeFloatLittleEndian(sy + axisYPlusY * (float)halfSize);
                                vertexBuilder.writeFloatLittleEndian(sz + axisZPlusY * (float)halfSize);
                                vertexBuilder.writeByte(red, (byte)-18);
                                vertexBuilder.writeByte(green, (byte)-66);
                                vertexBuilder.writeByte(blue, (byte)43);
                                vertexBuilder.writeByte(alpha, (byte)-1);
                                vertexBuilder.writeFloatLittleEndian(1.0F);
                                vertexBuilder.writeFloatLittleEndian(0.0F);
                                vertexBuilder.writeFloatLittleEndian(sx + axisXMinusY * (float)halfSize);
                                vertexBuilder.writeFloatLittleEndian(sy + axisYMinusY * (float)halfSize);
                                vertexBuilder.writeFloatLittleEndian(sz + axisZMinusY * (float)halfSize);
                                vertexBuilder.writeByte(red, (byte)-70);
                                vertexBuilder.writeByte(green, (byte)-5);
                                vertexBuilder.writeByte(blue, (byte)98);
                                vertexBuilder.writeByte(alpha, (byte)-8);
                            }
                        }
                    }
                }
            }
        }
        // Nothing is uploaded or drawn when the product is zero, as happens for a run whose
        // sprites were all skipped.
        if(vertexBuilder.position * -1122588973 != 0)
        {
            // The same product serves as the upload byte count here and, divided by the 24-byte
            // stride, as the vertex count in drawArrays, so the two always agree.
            vertexBuffer.writeData(24, vertexBuilder.data, vertexBuilder.position * -1122588973);
            // Position, color and texture bindings are attached and the second slot is left null;
            // the bindings were made by createBuffers or one of its twins.
            renderContext.bindAttribs(positionAttrib, null, colorAttrib, texCoordAttrib);
            // One draw covers the whole run; every sprite contributed four consecutive vertices
            // starting at index 0.
            renderContext.drawArrays(7, 0, vertexBuilder.position * -1122588973 / 24);
        }
    }

    /** Restore GL states after rendering. Inverse of disableRenderState */
    void setRenderState(NativeToolkit renderContext)
    {
        // Called at the end of each render method, after the catch block, so state saved by
        // disableRenderState is put back even when a run throws.
        renderContext.setStateFlag(true);
        OpenGL.glEnable(16384);
        OpenGL.glEnable(16385);
        if(renderContext.alpha != savedAlpha)
        {
            renderContext.setAlpha(savedAlpha);
        }
    }

    /** Same as createBuffers. */
    void recreateBuffers(NativeToolkit renderContext)
    {
        // A new buffer is created and all three bindings are rebuilt because each binding is
        // constructed on the specific buffer object.
        vertexBuffer = renderContext.createVertexBuffer(24, (byte[])null, 196584, true);
        texCoordAttrib = new BufferBinding(vertexBuffer, 5126, 2, 0);
        positionAttrib = new BufferBinding(vertexBuffer, 5126, 3, 8);
        colorAttrib = new BufferBinding(vertexBuffer, 5121, 4, 20);
    }

    /** Same as createBuffers. */
    void rebuildBuffers(NativeToolkit renderContext)
    {
        // Layout must stay identical to createBuffers and recreateBuffers, since buildQuads writes
        // one fixed 24-byte vertex format.
        vertexBuffer = renderContext.createVertexBuffer(24, (byte[])null, 196584, true);
        texCoordAttrib = new BufferBinding(vertexBuffer, 5126, 2, 0);
        positionAttrib = new BufferBinding(vertexBuffer, 5126, 3, 8);
        colorAttrib = new BufferBinding(vertexBuffer, 5121, 4, 20);
    }

    /**
     * Render sprites from the camera's sprite list with depth sorting.
     */
    void renderSprites(NativeToolkit renderContext, CameraHelper camera)
    {
        // Without a projection no key can be computed, so the method returns before any GL state
        // is saved or changed.
        if(renderContext.projection == null)
        {
            return;
        }
        // Must run before anything is drawn: it records savedAlpha, which flipped runs and the
        // final setRenderState rely on.
        disableRenderState(renderContext);
        // Elements 2, 6, 10 and 14 are the weights and offset of the depth key computed for every
        // sprite below.
        float projX = renderContext.projection.values[2];
        float projY = renderContext.projection.values[6];
        float projZ = renderContext.projection.values[10];
        float projW = renderContext.projection.values[14];
        // Any exception during key calculation, bucketing or drawing is swallowed here, ending the
        // remaining runs; rendering then continues with setRenderState.
        try
        {
            int keyCount = 0;
            // minKey starts at Integer.MAX_VALUE and maxKey at 0, so the range always reaches up
            // to zero even when every key is negative.
            int minKey = Integer.MAX_VALUE;
            int maxKey = 0;
            // The list is circular with a sentinel head: walking nextDual from head.nextDual until
            // head is reached again visits each sprite once, and an empty list visits none.
            QueueNode spriteHead = camera.spriteList.head;
            for(QueueNode nextNode = spriteHead.nextDual; nextNode != spriteHead;
                nextNode = nextNode.nextDual)
            {
                SpriteEntry parent = (SpriteEntry)nextNode;
                // Key = projX*x + projY*y + projZ*z + projW on whole-unit coordinates, truncated
                // to int; with weights 0, 0, 1 and offset 5, a z of 40960 (10 units) gives key 15.
                int key = (int)(projX * (float)(parent.x >> 12) + projY
                    * (float)(parent.y >> 12) + projZ * (float)(parent.z >> 12) + projW);
                if(key > maxKey)
                {
                    maxKey = key;
                }
                if(key < minKey)
                {
                    minKey = key;
                }
                // Keys are stored in list order so the run loop can read them back by position
                // instead of recomputing them.
                depthKeys[keyCount++] = key;
            }
            int bucketShift = 0;
            // On an empty list this is 0 - Integer.MAX_VALUE; the else branch is then taken and
            // the while loop below never runs, so nothing is drawn.
            int keyRange = maxKey - minKey;
            // Spreads small enough to fit the table use the raw offset (shift 0); wider spreads
            // are shifted down so more keys share each bucket.
            if(keyRange + 2 > bucketCount)
            {
                // The shift grows with the bit length reported for keyRange, less depthShift, so a
                // wider spread is divided more coarsely; any key still landing at or past
                // bucketCount is skipped later.
                bucketShift = 1 + RectEntry.highestBitIndex(keyRange, 133859307)
                    - depthShift;
                keyRange >>= bucketShift;
                // keyRange becomes the number of buckets cleared and walked; the +2 covers the top
                // offset itself. With minKey 5 and maxKey 20 and no shift, buckets 0 to 16 are
                // used while the highest real offset is 15.
                keyRange += 2;
            }
            else
            {
                keyRange += 2;
            }
            QueueNode layerCursor = spriteHead.nextDual;
            // The -2 and true values are placeholders; keyChanged is true for the first sprite of
            // every run, so both are replaced before they are read.
            int currentLayer = -2;
            boolean currentFlip = true;
            // keyIdx is never reset between runs: it keeps counting through the list so depthKeys
            // stays aligned with layerCursor.
            int keyIdx = 0;
            // Each pass collects the following run of sprites sharing layer and flip flag
            while(layerCursor != spriteHead)
            {
                // Counts are cleared for every run, because each run is bucketed and drawn on its
                // own.
                overflowCount = 0;
                int idx;
                // Only the first keyRange counts are cleared, the same range buildQuads will read.
                for(idx = 0; idx < keyRange; idx++)
                {
                    bucketCounts[idx] = 0;
                }
                for(idx = 0; idx < overflowBucketCount; idx++)
                {
                    overflowCounts[idx] = 0;
                }
                boolean keyChanged = true;
                for(; layerCursor != spriteHead; layerCursor = layerCursor.nextDual)
                {
                    SpriteEntry parent = (SpriteEntry)layerCursor;
                    // The first sprite of a run defines the layer and flip flag that every later
                    // sprite in the run must share.
                    if(keyChanged)
                    {
                        currentLayer = parent.layer;
                        currentFlip = parent.flipped;
                        keyChanged = false;
                    }
                    // The keyIdx > 0 test keeps the very first sprite from ending an empty run. On
                    // a mismatch the loop breaks before keyIdx advances, so the sprite that ended
                    // the run starts the next one with its own key.
                    if(keyIdx > 0 && (currentLayer != parent.layer || currentFlip
                        != parent.flipped))
                    {
                        keyChanged = true;
                        break;
                    }
                    // Subtraction binds tighter than the shift, so this is (key - minKey) >>
                    // bucketShift: key 10 with minKey -3 gives 13 at shift 0 and 3 at shift 2.
                    idx = depthKeys[keyIdx++] - minKey >> bucketShift;
                    // Out-of-table sprites are skipped without being drawn; their key has already
                    // been consumed, so alignment is kept.
                    if(idx >= bucketCount)
                    {
                        continue;
                    }
                    if(bucketCounts[idx] < bucketSize)
                    {
                        buckets[idx][bucketCounts[idx]++] = parent;
                    }
                    else
                    {
                        // The bucket is full. At exactly bucketSize a new overflow bucket is
                        // claimed; above it the bucket already owns one and the sprite goes there.
                        if(bucketCounts[idx] == bucketSize)
                        {
                            // When every overflow bucket is taken this run, the sprite is skipped
                            // rather than drawn.
                            if(overflowCount == overflowBucketCount)
                            {
                                continue;
                            }
                            overflowCount++;
                            // Stores bucketSize + overflowCount, which both marks the bucket as
                            // spilled and records its overflow number: with bucketSize 64 the
                            // first spill stores 65, meaning overflow bucket 0.
                            bucketCounts[idx] = overflowCount + bucketCounts[idx];
                        }
                        // Appends to the overflow bucket decoded from the stored count and
                        // advances that bucket's own count.
                        overflowBuckets[bucketCounts[idx] - bucketSize - 1][overflowCounts[
                            bucketCounts[idx] - bucketSize - 1]++] = parent;
                    }
                }
                // A negative layer binds texture -1 instead of a layer id.
                if(currentLayer >= 0)
                {
                    renderContext.bindTexture(currentLayer);
                }
                else
                {
                    renderContext.bindTexture(-1);
                }
                // Runs with flipped false draw at alpha 1.0; runs with flipped true draw at the
                // alpha saved on entry. setAlpha is called only when the value changes.
                if(!currentFlip)
                {
                    if(renderContext.alpha != 1.0F)
                    {
                        renderContext.setAlpha(1.0F);
                    }
                }
                else if(renderContext.alpha != savedAlpha)
                {
                    renderContext.setAlpha(savedAlpha);
                }
                // keyRange is passed as the bucket limit, so buildQuads walks exactly the buckets
                // cleared for this run.
                buildQuads(renderContext, keyRange);
            }
        }
        catch(Exception exception)
        {
        }
        // Reached both on normal completion and after a swallowed exception, so the flag, GL
        // switches and saved alpha are restored either way.
        setRenderState(renderContext);
    }

    /**
     * Same as renderSprites.
     */
    void renderSpriteList(NativeToolkit renderContext, CameraHelper camera)
    {
        // Body mirrors renderSprites line for line; a change to bucketing, keys or state handling
        // in one must be repeated in all three render methods.
        if(renderContext.projection == null)
        {
            return;
        }
        // As in renderSprites, state is saved before the projection values are read and before any
        // draw.
        disableRenderState(renderContext);
        float projX = renderContext.projection.values[2];
        float projY = renderContext.projection.values[6];
        float projZ = renderContext.projection.values[10];
        float projW = renderContext.projection.values[14];
        try
        {
            int keyCount = 0;
            int minKey = Integer.MAX_VALUE;
            int maxKey = 0;
            QueueNode spriteHead = camera.spriteList.head;
            for(QueueNode nextNode = spriteHead.nextDual; nextNode != spriteHead;
                nextNode = nextNode.nextDual)
            {
                SpriteEntry parent = (SpriteEntry)nextNode;
                // Same depth key formula as renderSprites, on coordinates with their 12 fractional
                // bits dropped.
                int key = (int)(projX * (float)(parent.x >> 12) + projY
                    * (float)(parent.y >> 12) + projZ * (float)(parent.z >> 12) + projW);
                if(key > maxKey)
                {
                    maxKey = key;
                }
                if(key < minKey)
                {
                    minKey = key;
                }
                depthKeys[keyCount++] = key;
            }
            int bucketShift = 0;
            int keyRange = maxKey - minKey;
            if(keyRange + 2 > bucketCount)
            {
                // Same scaling rule: shift only when keyRange + 2 exceeds bucketCount.
                bucketShift = 1 + RectEntry.highestBitIndex(keyRange, 133859307)
                    - depthShift;
                keyRange >>= bucketShift;
                keyRange += 2;
            }
            else
            {
                keyRange += 2;
            }
            QueueNode layerCursor = spriteHead.nextDual;
            int currentLayer = -2;
            boolean currentFlip = true;
            int keyIdx = 0;
            while(layerCursor != spriteHead)
            {
                overflowCount = 0;
                int idx;
                for(idx = 0; idx < keyRange; idx++)
                {
                    bucketCounts[idx] = 0;
                }
                for(idx = 0; idx < overflowBucketCount; idx++)
                {
                    overflowCounts[idx] = 0;
                }
                boolean keyChanged = true;
                for(; layerCursor != spriteHead; layerCursor = layerCursor.nextDual)
                {
                    SpriteEntry parent = (SpriteEntry)layerCursor;
                    if(keyChanged)
                    {
                        currentLayer = parent.layer;
                        currentFlip = parent.flipped;
                        keyChanged = false;
                    }
                    // Run boundary check as in renderSprites; the sprite that breaks the run is
                    // left under layerCursor for the next pass.
                    if(keyIdx > 0 && (currentLayer != parent.layer || currentFlip
                        != parent.flipped))
                    {
                        keyChanged = true;
                        break;
                    }
                    idx = depthKeys[keyIdx++] - minKey >> bucketShift;
                    if(idx >= bucketCount)
                    {
                        continue;
                    }
                    if(bucketCounts[idx] < bucketSize)
                    {
                        buckets[idx][bucketCounts[idx]++] = parent;
                    }
                    else
                    {
                        if(bucketCounts[idx] == bucketSize)
                        {
                            // Same overflow rule: when all overflow buckets are claimed, the
                            // sprite is skipped.
                            if(overflowCount == overflowBucketCount)
                            {
                                continue;
                            }
                            overflowCount++;
                            bucketCounts[idx] = overflowCount + bucketCounts[idx];
                        }
                        overflowBuckets[bucketCounts[idx] - bucketSize - 1][overflowCounts[
                            bucketCounts[idx] - bucketSize - 1]++] = parent;
                    }
                }
                if(currentLayer >= 0)
                {
                    renderContext.bindTexture(currentLayer);
                }
                else
                {
                    renderContext.bindTexture(-1);
                }
                if(!currentFlip)
                {
                    if(renderContext.alpha != 1.0F)
                    {
                        renderContext.setAlpha(1.0F);
                    }
                }
                else if(renderContext.alpha != savedAlpha)
                {
                    renderContext.setAlpha(savedAlpha);
                }
                // Each run gets its own upload and draw call.
                buildQuads(renderContext, keyRange);
            }
        }
        catch(Exception exception)
        {
        }
        // Restores the state saved on entry, after the catch block.
        setRenderState(renderContext);
    }

    /**
     * Same as renderSprites.
     */
    void renderSpriteSet(NativeToolkit renderContext, CameraHelper camera)
    {
        // Third copy of the same render path; without a projection nothing is saved or drawn.
        if(renderContext.projection == null)
        {
            return;
        }
        disableRenderState(renderContext);
        float projX = renderContext.projection.values[2];
        float projY = renderContext.projection.values[6];
        float projZ = renderContext.projection.values[10];
        float projW = renderContext.projection.values[14];
        try
        {
            int keyCount = 0;
            int minKey = Integer.MAX_VALUE;
            int maxKey = 0;
            QueueNode spriteHead = camera.spriteList.head;
            for(QueueNode nextNode = spriteHead.nextDual; nextNode != spriteHead;
                nextNode = nextNode.nextDual)
            {
                SpriteEntry parent = (SpriteEntry)nextNode;
                // Same key formula; keys are written to depthKeys in list order for the run loop.
                int key = (int)(projX * (float)(parent.x >> 12) + projY
                    * (float)(parent.y >> 12) + projZ * (float)(parent.z >> 12) + projW);
                if(key > maxKey)
                {
                    maxKey = key;
                }
                if(key < minKey)
                {
                    minKey = key;
                }
                depthKeys[keyCount++] = key;
            }
            int bucketShift = 0;
            int keyRange = maxKey - minKey;
            if(keyRange + 2 > bucketCount)
            {
                // Same bucketShift calculation as the other two render methods.
                bucketShift = 1 + RectEntry.highestBitIndex(keyRange, 133859307)
                    - depthShift;
                keyRange >>= bucketShift;
                keyRange += 2;
            }
            else
            {
                keyRange += 2;
            }
            QueueNode layerCursor = spriteHead.nextDual;
            int currentLayer = -2;
            boolean currentFlip = true;
            int keyIdx = 0;
            while(layerCursor != spriteHead)
            {
                overflowCount = 0;
                int idx;
                for(idx = 0; idx < keyRange; idx++)
                {
                    bucketCounts[idx] = 0;
                }
                for(idx = 0; idx < overflowBucketCount; idx++)
                {
                    overflowCounts[idx] = 0;
                }
                boolean keyChanged = true;
                for(; layerCursor != spriteHead; layerCursor = layerCursor.nextDual)
                {
                    SpriteEntry parent = (SpriteEntry)layerCursor;
                    if(keyChanged)
                    {
                        currentLayer = parent.layer;
                        currentFlip = parent.flipped;
                        keyChanged = false;
                    }
                    if(keyIdx > 0 && (currentLayer != parent.layer || currentFlip
                        != parent.flipped))
                    {
                        keyChanged = true;
                        break;
                    }
                    // (key - minKey) >> bucketShift, as in renderSprites.
                    idx = depthKeys[keyIdx++] - minKey >> bucketShift;
                    if(idx >= bucketCount)
                    {
                        continue;
                    }
                    if(bucketCounts[idx] < bucketSize)
                    {
                        buckets[idx][bucketCounts[idx]++] = parent;
                    }
                    else
                    {
                        if(bucketCounts[idx] == bucketSize)
                        {
                            if(overflowCount == overflowBucketCount)
                            {
                                continue;
                            }
                            overflowCount++;
                            // Encodes the claimed overflow bucket into the count, as in
                            // renderSprites.
                            bucketCounts[idx] = overflowCount + bucketCounts[idx];
                        }
                        overflowBuckets[bucketCounts[idx] - bucketSize - 1][overflowCounts[
                            bucketCounts[idx] - bucketSize - 1]++] = parent;
                    }
                }
                if(currentLayer >= 0)
                {
                    renderContext.bindTexture(currentLayer);
                }
                else
                {
                    renderContext.bindTexture(-1);
                }
                if(!currentFlip)
                {
                    if(renderContext.alpha != 1.0F)
                    {
                        renderContext.setAlpha(1.0F);
                    }
                }
                else if(renderContext.alpha != savedAlpha)
                {
                    renderContext.setAlpha(savedAlpha);
                }
                // Draws the finished run before the next run is bucketed into the same arrays.
                buildQuads(renderContext, keyRange);
            }
        }
        catch(Exception exception)
        {
        }
        // Restores state even after a swallowed exception.
        setRenderState(renderContext);
    }

    /**
     * Sizes every table up front so rendering allocates only the two small axis arrays per
     * buildQuads call: 1600 buckets of 64 sprites, 64 overflow buckets of 768 sprites, 8191 depth
     * keys and a 786336-byte vertex builder.
     */
    SpriteBatch()
    {
        try
        {
            matrixScratch = new float[16];
            // The builder is reused by every buildQuads call, which resets its position before
            // writing.
            vertexBuilder = new PacketBuffer(786336);
            bucketSize = 64;
            overflowCapacity = 768;
            bucketCount = 1600;
            // Computed from the same 1600 used for bucketCount and the bucket arrays, so all three
            // must change together.
            depthShift = RectEntry.highestBitIndex(1600, 133859307);
            overflowBucketCount = 64;
            // The key table is sized for 8191 sprites, the most one render call can key.
            depthKeys = new int[8191];
            bucketCounts = new int[1600];
            overflowCounts = new int[64];
            // Both dimensions must match bucketCount and bucketSize, which the fill loop uses as
            // its bounds.
            buckets = new SpriteEntry[1600][64];
            overflowBuckets = new SpriteEntry[64][768];
            overflowCount = 0;
        }
        catch(RuntimeException runtimeException)
        {
            // Any runtime failure during setup is wrapped by GameThread.wrap with a label and
            // rethrown, so construction never yields a partly built instance.
            throw GameThread.wrap(runtimeException, "bg.<init>(" + ')');
        }
    }

    /** Same as disableRenderState. */
    void restoreRenderState(NativeToolkit renderContext)
    {
        // Same sequence as disableRenderState; alpha is saved before resetState so the enable
        // paths can restore it.
        savedAlpha = renderContext.alpha;
        renderContext.resetState();
        OpenGL.glDisable(16384);
        OpenGL.glDisable(16385);
        renderContext.setStateFlag(false);
        OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
    }
}
