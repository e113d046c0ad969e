/*
 * Collects screen-space quads on the CPU and draws them through the render context. Each quad is
 * stored as four corners of position and texture coordinate, plus one packed color and one
 * texture. The add methods drop a quad whose color has a zero top byte or that lies outside the
 * context's clip rectangle, and trim or scissor the rest. They then convert pixels to normalized
 * device coordinates and append to arrays that ensureCapacity grows. flush and its twins stream
 * the pending quads into the vertex buffer in chunks of at most maxQuads. Each chunk is drawn with
 * one indexed call per run of consecutive quads sharing a texture, using the index buffer the
 * constructor fills once. The add methods flush after every quad only in IMMEDIATE mode; the push
 * methods save the mode and switch to DEFERRED until popState restores it.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class QuadBatch {

    /**
     * Most quads one vertex-buffer lock and one pass over the index buffer can hold; it equals the
     * constructor's maxQuads, and flush splits larger loads into chunks of this size.
     */
    int batchSize;
    /**
     * Checked after each add: only IMMEDIATE makes the add methods flush at once.
     */
    RenderMode renderMode;
    /**
     * Mode saved by a push method; null means nothing is saved, which makes popState do nothing.
     */
    RenderMode previousRenderMode;
    IndexBufferResource indexBuffer;
    /**
     * Number of pending quads, used as the next write slot; each accepted add raises it by one,
     * and a flush with quads pending sets it back to 0.
     */
    int quadCount;
    /**
     * Sixteen floats per quad, holding four corners of x, y (already in device coordinates), u and
     * v; quad n starts at n * 16.
     */
    float[] vertexData;
    /**
     * Parallel to colors and to vertexData's quads: slot n belongs to quad n, and flush compares
     * these by reference to form draw runs.
     */
    Texture[] textures;
    int[] colors;
    /**
     * Slots in vertexData, textures and colors, counted in quads; it starts at 128 whatever
     * maxQuads is and only grows, by doubling.
     */
    int capacity;
    VertexBufferResource vertexBuffer;
    VertexBufferBase vertexBufferBase;
    NativeToolkit renderContext;
    /**
     * Scratch array that getClip fills as left, top, right, bottom, reused so the add methods do
     * not allocate on each call.
     */
    int[] viewport;

    /**
     * maxQuads fixes the GPU buffer sizes and the flush chunk size; the CPU arrays grow
     * independently, so more than maxQuads quads may be queued between flushes.
     */
    QuadBatch(NativeToolkit context, int maxQuads) {
        this.renderMode = RenderMode.DEFAULT;
        this.capacity = 128;
        this.quadCount = 0;
        this.vertexData = new float[this.capacity * 16];
        this.textures = new Texture[this.capacity];
        this.colors = new int[this.capacity];
        this.viewport = new int[4];
        this.renderContext = context;
        this.vertexBuffer = this.renderContext.createVertexBuffer(true);
        // 96 bytes per quad is four vertices at a 24-byte stride; 24 bytes are the six 4-byte
        // values flush writes per vertex: x, y, a zero z, u, v and the packed color.
        this.vertexBuffer.allocateVertices(maxQuads * 96, 24);
        // The attribute list of position, texture coordinate and color matches the per-vertex
        // layout that flush writes into the vertex buffer.
        this.vertexBufferBase = this.renderContext.buildMesh(new ShaderStage[]{new ShaderStage(new AttributeType[]{AttributeType.POSITION, AttributeType.TEX_COORD, AttributeType.COLOR})});
        this.indexBuffer = this.renderContext.createIndexBuffer(false);
        // Six indices per quad, two triangles of three, matching the runLength * 2 triangle counts
        // flush passes when drawing.
        int indexCount = maxQuads * 6;
        this.indexBuffer.allocateIndices(indexCount);
        // The scratch buffer belongs to the render context and is shared; clearing it puts the
        // position at 0, so the shorts land at the start of the memory that the upload below
        // reads.
        ByteBuffer buffer = this.renderContext.scratchBuffer;
        buffer.clear();

        // two triangles per quad: (0, 2, 1) and (2, 3, 1)
        for (int index = 0; index < indexCount; index += 6) {
            // Quad q uses vertices 4q to 4q + 3; for index 6 (quad 1) the loop writes 4, 6, 5, 6,
            // 7, 5. Indices are 16-bit shorts, so this layout relies on maxQuads * 4 - 1 staying
            // within the short range.
            buffer.putShort((short) (index / 6 * 4));
            buffer.putShort((short) (index / 6 * 4 + 2));
            buffer.putShort((short) (index / 6 * 4 + 1));
            buffer.putShort((short) (index / 6 * 4 + 2));
            buffer.putShort((short) (index / 6 * 4 + 3));
            buffer.putShort((short) (index / 6 * 4 + 1));
        }

        // Copies the indices just written from the scratch buffer's native address into the index
        // buffer at offset 0; no other method writes the index buffer.
        this.indexBuffer.upload(0, indexCount * (this.indexBuffer.getIndexFormat().byteSize * -1603840939), this.renderContext.scratchBufferAddress);
        // Every batch starts at vertex 0 of the vertex buffer, so this one index pattern serves
        // every chunk flush draws.
        this.batchSize = maxQuads;
        this.quadCount = 0;
    }

    /**
     * Releases both GPU buffers and drops the pending quads. Afterward flush returns at once
     * because quadCount is 0, but an add followed by a flush would dereference the null buffers,
     * so the batch must not draw again.
     */
    void dispose() {
        this.vertexBuffer.release();
        this.indexBuffer.release();
        this.vertexBuffer = null;
        this.indexBuffer = null;
        this.vertexBufferBase = null;
        this.quadCount = 0;
    }

    /**
     * Axis-aligned rectangle from (x0, y0) to (x1, y1) in pixels, with (u0, v0) at the first
     * corner and (u1, v1) at the opposite one. The reject test and the trimming assume x0 <= x1
     * and y0 <= y1.
     */
    void addQuad(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
        // Quads whose color has a zero top byte are neither stored nor drawn, and do not touch the
        // pending count.
        if ((color & -16777216) != 0) {
            // The clip is read on every call, so a clip change between adds affects only the quads
            // added after it.
            this.renderContext.getClip(this.viewport);
            int clipLeft = this.viewport[0];
            int clipTop = this.viewport[1];
            int clipRight = this.viewport[2];
            int clipBottom = this.viewport[3];
            // Rejected only when wholly beyond one edge; a rectangle that merely touches an edge,
            // such as x0 equal to clipRight, is kept.
            if (!(x0 > clipRight) && !(y0 > clipBottom) && !(x1 < clipLeft) && !(y1 < clipTop)) {
                float width = x1 - x0;
                float height = y1 - y0;
                float uSpan = u1 - u0;
                float vSpan = v1 - v0;
                // clip to the clip rectangle, moving texture coordinates by the same fraction
                if (x0 < clipLeft) {
                    // Example: x0 = -10, x1 = 90, clipLeft = 0, u0 = 0, u1 = 1 gives width 100, so
                    // u0 becomes 0 + 10 / 100 * 1 = 0.1 and x0 becomes 0. The image is cut rather
                    // than squeezed.
                    u0 += (clipLeft - x0) / width * uSpan;
                    x0 = clipLeft;
                }

                if (y0 < clipTop) {
                    v0 += (clipTop - y0) / height * vSpan;
                    y0 = clipTop;
                }

                if (x1 > clipRight) {
                    u1 -= (x1 - clipRight) / width * uSpan;
                    x1 = clipRight;
                }

                if (y1 > clipBottom) {
                    v1 -= (y1 - clipBottom) / height * vSpan;
                    y1 = clipBottom;
                }

                // Must run before the writes below, which index slot quadCount directly.
                this.ensureCapacity();
                // Conversion comes after trimming because the clip rectangle is in pixels.
                x0 = this.toNdcX(x0);
                y0 = this.toNdcY(y0);
                x1 = this.toNdcX(x1);
                y1 = this.toNdcY(y1);
                // Corners are stored in the order top-left (x0, y0), top-right (x1, y0),
                // bottom-left (x0, y1), bottom-right (x1, y1). With the constructor's index
                // pattern this gives triangles (0, 2, 1) and (2, 3, 1), which cover the rectangle.
                this.vertexData[this.quadCount * 16 + 0] = x0;
                this.vertexData[this.quadCount * 16 + 1] = y0;
                this.vertexData[this.quadCount * 16 + 2] = u0;
                this.vertexData[this.quadCount * 16 + 3] = v0;
                this.vertexData[this.quadCount * 16 + 4] = x1;
                this.vertexData[this.quadCount * 16 + 5] = y0;
                this.vertexData[this.quadCount * 16 + 6] = u1;
                this.vertexData[this.quadCount * 16 + 7] = v0;
                this.vertexData[this.quadCount * 16 + 8] = x0;
                this.vertexData[this.quadCount * 16 + 9] = y1;
                this.vertexData[this.quadCount * 16 + 10] = u0;
                this.vertexData[this.quadCount * 16 + 11] = v1;
                this.vertexData[this.quadCount * 16 + 12] = x1;
                this.vertexData[this.quadCount * 16 + 13] = y1;
                this.vertexData[this.quadCount * 16 + 14] = u1;
                this.vertexData[this.quadCount * 16 + 15] = v1;
                this.textures[this.quadCount] = texture;
                // Only colorMode 1 alters the color. Example: 0x80112233 becomes 0x80332211; bits
                // 24-31 and 8-15 are kept, and the low byte trades places with bits 16-23.
                if (this.renderContext.colorMode == 1) {
                    // swap the red and blue channels
                    this.colors[this.quadCount] = ~0xff00ff & color | (color & 0xff) << 16 | color >> 16 & 0xff;
                } else {
                    this.colors[this.quadCount] = color;
                }

                // Incremented only after every slot of quad quadCount is written, so a flush
                // triggered here includes this quad.
                ++this.quadCount;
                if (this.renderMode == RenderMode.IMMEDIATE) {
                    this.flush();
                }

            }
        }
    }

    /**
     * Same clipping, corner order, texture coordinates and color handling as addQuad; nothing in
     * this code flips the quad.
     */
    void addQuadFlipped(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
        if ((color & -16777216) != 0) {
            this.renderContext.getClip(this.viewport);
            int clipLeft = this.viewport[0];
            int clipTop = this.viewport[1];
            int clipRight = this.viewport[2];
            int clipBottom = this.viewport[3];
            if (!(x0 > clipRight) && !(y0 > clipBottom) && !(x1 < clipLeft) && !(y1 < clipTop)) {
                float width = x1 - x0;
                float height = y1 - y0;
                float uSpan = u1 - u0;
                float vSpan = v1 - v0;
                if (x0 < clipLeft) {
                    u0 += (clipLeft - x0) / width * uSpan;
                    x0 = clipLeft;
                }

                if (y0 < clipTop) {
                    v0 += (clipTop - y0) / height * vSpan;
                    y0 = clipTop;
                }

                if (x1 > clipRight) {
                    u1 -= (x1 - clipRight) / width * uSpan;
                    x1 = clipRight;
                }

                if (y1 > clipBottom) {
                    v1 -= (y1 - clipBottom) / height * vSpan;
                    y1 = clipBottom;
                }

                this.ensureCapacity();
                x0 = this.toNdcX(x0);
                y0 = this.toNdcY(y0);
                x1 = this.toNdcX(x1);
                y1 = this.toNdcY(y1);
                this.vertexData[this.quadCount * 16 + 0] = x0;
                this.vertexData[this.quadCount * 16 + 1] = y0;
                this.vertexData[this.quadCount * 16 + 2] = u0;
                this.vertexData[this.quadCount * 16 + 3] = v0;
                this.vertexData[this.quadCount * 16 + 4] = x1;
                this.vertexData[this.quadCount * 16 + 5] = y0;
                this.vertexData[this.quadCount * 16 + 6] = u1;
                this.vertexData[this.quadCount * 16 + 7] = v0;
                this.vertexData[this.quadCount * 16 + 8] = x0;
                this.vertexData[this.quadCount * 16 + 9] = y1;
                this.vertexData[this.quadCount * 16 + 10] = u0;
                this.vertexData[this.quadCount * 16 + 11] = v1;
                this.vertexData[this.quadCount * 16 + 12] = x1;
                this.vertexData[this.quadCount * 16 + 13] = y1;
                this.vertexData[this.quadCount * 16 + 14] = u1;
                this.vertexData[this.quadCount * 16 + 15] = v1;
                this.textures[this.quadCount] = texture;
                if (this.renderContext.colorMode == 1) {
                    this.colors[this.quadCount] = ~0xff00ff & color | (color & 0xff) << 16 | color >> 16 & 0xff;
                } else {
                    this.colors[this.quadCount] = color;
                }

                ++this.quadCount;
                if (this.renderMode == RenderMode.IMMEDIATE) {
                    this.flush();
                }

            }
        }
    }

    /**
     * Quad with four freely placed corners in pixels, each with its own texture coordinate.
     * Corners 1 and 2 are shared by both triangles of the index pattern, so corners 0 and 3 must
     * be opposite each other. The quad is not trimmed; any overhang is cut by the scissor.
     */
    void addTexturedQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, Texture texture, int color) {
        if ((color & -16777216) != 0) {
            this.renderContext.getClip(this.viewport);
            int clipLeft = this.viewport[0];
            int clipTop = this.viewport[1];
            int clipRight = this.viewport[2];
            int clipBottom = this.viewport[3];
            // skip quads lying wholly beyond one clip edge; partly clipped ones are drawn with scissoring
            int clipFlags = 0;
            // Counts how many corners lie left of the clip; the three later counts do the same for
            // the right, top and bottom edges.
            int outside = (x0 < clipLeft ? 1 : 0) + (x1 < clipLeft ? 1 : 0) + (x2 < clipLeft ? 1 : 0) + (x3 < clipLeft ? 1 : 0);
            // All four corners beyond a single edge means the quad cannot be visible, so it is
            // dropped. A quad lying outside only diagonally across two edges still passes and is
            // drawn under the scissor.
            if (outside != 4) {
                // Counts are 0 to 3 once the all-four case is excluded, so ORing them leaves
                // clipFlags nonzero exactly when some corner is beyond some edge. Example: corners
                // at x = -5, 10, -5, 10 with clipLeft 0 give a count of 2.
                clipFlags |= outside;
                outside = (x0 > clipRight ? 1 : 0) + (x1 > clipRight ? 1 : 0) + (x2 > clipRight ? 1 : 0) + (x3 > clipRight ? 1 : 0);
                if (outside != 4) {
                    clipFlags |= outside;
                    outside = (y0 < clipTop ? 1 : 0) + (y1 < clipTop ? 1 : 0) + (y2 < clipTop ? 1 : 0) + (y3 < clipTop ? 1 : 0);
                    if (outside != 4) {
                        clipFlags |= outside;
                        outside = (y0 > clipBottom ? 1 : 0) + (y1 > clipBottom ? 1 : 0) + (y2 > clipBottom ? 1 : 0) + (y3 > clipBottom ? 1 : 0);
                        if (outside != 4) {
                            clipFlags |= outside;
                            // Pending quads are drawn first so the scissor set next applies only
                            // to this quad.
                            if (clipFlags != 0) {
                                this.flush();
                                this.renderContext.setScissorEnabled(true);
                                this.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            }

                            this.ensureCapacity();
                            x0 = this.toNdcX(x0);
                            y0 = this.toNdcY(y0);
                            x1 = this.toNdcX(x1);
                            y1 = this.toNdcY(y1);
                            x2 = this.toNdcX(x2);
                            y2 = this.toNdcY(y2);
                            x3 = this.toNdcX(x3);
                            y3 = this.toNdcY(y3);
                            // Corners are stored in the caller's order, not rearranged as in
                            // addQuad.
                            this.vertexData[this.quadCount * 16 + 0] = x0;
                            this.vertexData[this.quadCount * 16 + 1] = y0;
                            this.vertexData[this.quadCount * 16 + 2] = u0;
                            this.vertexData[this.quadCount * 16 + 3] = v0;
                            this.vertexData[this.quadCount * 16 + 4] = x1;
                            this.vertexData[this.quadCount * 16 + 5] = y1;
                            this.vertexData[this.quadCount * 16 + 6] = u1;
                            this.vertexData[this.quadCount * 16 + 7] = v1;
                            this.vertexData[this.quadCount * 16 + 8] = x2;
                            this.vertexData[this.quadCount * 16 + 9] = y2;
                            this.vertexData[this.quadCount * 16 + 10] = u2;
                            this.vertexData[this.quadCount * 16 + 11] = v2;
                            this.vertexData[this.quadCount * 16 + 12] = x3;
                            this.vertexData[this.quadCount * 16 + 13] = y3;
                            this.vertexData[this.quadCount * 16 + 14] = u3;
                            this.vertexData[this.quadCount * 16 + 15] = v3;
                            this.textures[this.quadCount] = texture;
                            if (this.renderContext.colorMode == 1) {
                                this.colors[this.quadCount] = ~0xff00ff & color | (color & 0xff) << 16 | color >> 16 & 0xff;
                            } else {
                                this.colors[this.quadCount] = color;
                            }

                            ++this.quadCount;
                            // A scissored quad is flushed alone at once so it is drawn while the
                            // scissor is on.
                            if (this.renderMode == RenderMode.IMMEDIATE || clipFlags > 0) {
                                this.flush();
                            }

                            // Turns the scissor off again and restores the context's clip, then
                            // sets the same clip rectangle read at the start, so later adds see an
                            // unchanged clip.
                            if (clipFlags != 0) {
                                this.renderContext.setScissorEnabled(false);
                                this.renderContext.restoreClip();
                                this.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Grows only when the arrays are exactly full; every add calls it before writing one slot, so
     * growing by one doubling is always enough. Example: at 128 pending quads, capacity becomes
     * 256 and the first 128 * 16 floats, textures and colors are copied. The arrays never shrink.
     */
    void ensureCapacity() {
        if (this.quadCount == this.capacity) {
            this.capacity *= 2;
            float[] newVertexData = new float[this.capacity * 16];

            int i;
            for (i = 0; i < this.quadCount * 16; ++i) {
                newVertexData[i] = this.vertexData[i];
            }

            this.vertexData = newVertexData;
            Texture[] newTextures = new Texture[this.capacity];
            int[] newColors = new int[this.capacity];

            for (i = 0; i < this.quadCount; ++i) {
                newTextures[i] = this.textures[i];
                newColors[i] = this.colors[i];
            }

            this.textures = newTextures;
            this.colors = newColors;
        }

    }

    /**
     * Maps a pixel x across the render target's width to -1..1 after adding the context's pixel
     * offset. Example: width 800 and offset 0 give x = 0 to -1, x = 400 to 0 and x = 800 to 1.
     */
    float toNdcX(float x) {
        int width = this.renderContext.getRenderTarget(-574805808).getWidth();
        return (x + this.renderContext.getPixelOffset()) / width * 2.0F - 1.0F;
    }

    /**
     * Maps a pixel y to -1..1 with the axis flipped, so rows further down the screen get lower
     * values. Example: height 600 and offset 0 give y = 0 to 1 and y = 600 to -1.
     */
    float toNdcY(float y) {
        int height = this.renderContext.getRenderTarget(1913615845).getHeight();
        return (1.0F - (y + this.renderContext.getPixelOffset()) / height) * 2.0F - 1.0F;
    }

    /**
     * Saves the current mode and switches to DEFERRED. Only one level is kept: a second push
     * before popState saves DEFERRED over the first saved mode.
     */
    void pushStateOverride() {
        this.previousRenderMode = this.renderMode;
        this.renderMode = RenderMode.DEFERRED;
    }

    /**
     * Does nothing when no quad is pending. Otherwise it sets render state, binds the index
     * buffer, the vertex buffer and the mesh built in the constructor, and loads an identity
     * matrix. It then uploads and draws the pending quads chunk by chunk and empties the batch.
     */
    void flush() {
        if (this.quadCount != 0) {
            this.renderContext.resetRenderState();
            this.renderContext.setCullMode(1);
            this.renderContext.bindSource(this.indexBuffer);
            this.renderContext.bindVertexBuffer(0, this.vertexBuffer);
            this.renderContext.useShader(this.vertexBufferBase);
            SpriteRendererBase spriteRenderer = this.renderContext.spriteRenderer;
            Unsafe unsafe = this.renderContext.unsafe;
            ByteBuffer buffer = this.renderContext.scratchBuffer;
            // Only resets the shared scratch buffer's position; the vertices are written straight
            // to the locked memory through Unsafe.
            buffer.clear();
            this.renderContext.getIndexedMatrix().copyFrom(Matrix42.IDENTITY);
            this.renderContext.setTexture(Rank.SPRITE);
            // Rounds up. Example: 250 pending quads with batchSize 100 give 3 chunks of 100, 100
            // and 50 quads.
            int batchCount = (this.quadCount + this.batchSize - 1) / this.batchSize;
            int firstQuad = 0;
            int dataIndex = 0;

            for (int batch = 0; batch < batchCount; ++batch) {
                int batchQuads = Math.min(this.batchSize, this.quadCount - firstQuad);
                // Each chunk locks from offset 0 and overwrites the previous chunk's vertices,
                // which is why run positions below are counted from the chunk's first quad.
                long address = this.vertexBuffer.lock(0, batchQuads * 96);
                // Equal to firstQuad + batchQuads, since firstQuad advances by batchSize for each
                // chunk.
                int endQuad = batch * this.batchSize + batchQuads;

                // each vertex: x, y, z = 0, u, v, packed color
                for (int quad = firstQuad; quad < endQuad; ++quad) {
                    for (int vertex = 0; vertex < 4; ++vertex) {
                        // dataIndex is not reset per chunk; it moves through vertexData in step
                        // with the quads, 16 floats per quad.
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putFloat(address, 0.0F);
                        address += 4L;
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        // Each quad has one color, written to all four of its vertices.
                        unsafe.putInt(address, this.colors[quad]);
                        address += 4L;
                    }
                }

                // The buffer is unlocked before any draw reads it.
                this.vertexBuffer.unlock();
                // draw runs of consecutive quads that share a texture
                Texture runTexture = this.textures[firstQuad];
                // Textures are compared by reference, and only neighbours merge. Example: textures
                // A, A, B, A give three draws, covering quads 0-1, 2 and 3.
                int runLength = 1;
                int runStart = 0;

                for (int quad = firstQuad + 1; quad < endQuad; ++quad) {
                    if (runTexture == this.textures[quad]) {
                        ++runLength;
                    } else {
                        spriteRenderer.texture = runTexture;
                        spriteRenderer.render();
                        // Arguments follow the quad layout: first vertex runStart * 4 and
                        // runLength * 4 vertices, first index runStart * 6 and runLength * 2
                        // triangles.
                        this.renderContext.drawGeometry(this.indexBuffer, Tier.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
                        runTexture = this.textures[quad];
                        runLength = 1;
                        runStart = quad - firstQuad;
                    }
                }

                // The loop draws a run only when the texture changes, so the last run of every
                // chunk is drawn here; a one-quad chunk is drawn only by this call.
                spriteRenderer.texture = runTexture;
                spriteRenderer.render();
                this.renderContext.drawGeometry(this.indexBuffer, Tier.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
                firstQuad += this.batchSize;
            }

            // Only the count is reset; old array entries, textures included, stay until later adds
            // overwrite them.
            this.quadCount = 0;
        }
    }

    /**
     * Same clipping, corner order, texture coordinates and color handling as addQuad; nothing in
     * this code rotates the quad.
     */
    void addQuadRotated(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
        if ((color & -16777216) != 0) {
            this.renderContext.getClip(this.viewport);
            int clipLeft = this.viewport[0];
            int clipTop = this.viewport[1];
            int clipRight = this.viewport[2];
            int clipBottom = this.viewport[3];
            if (!(x0 > clipRight) && !(y0 > clipBottom) && !(x1 < clipLeft) && !(y1 < clipTop)) {
                float width = x1 - x0;
                float height = y1 - y0;
                float uSpan = u1 - u0;
                float vSpan = v1 - v0;
                if (x0 < clipLeft) {
                    u0 += (clipLeft - x0) / width * uSpan;
                    x0 = clipLeft;
                }

                if (y0 < clipTop) {
                    v0 += (clipTop - y0) / height * vSpan;
                    y0 = clipTop;
                }

                if (x1 > clipRight) {
                    u1 -= (x1 - clipRight) / width * uSpan;
                    x1 = clipRight;
                }

                if (y1 > clipBottom) {
                    v1 -= (y1 - clipBottom) / height * vSpan;
                    y1 = clipBottom;
                }

                this.ensureCapacity();
                x0 = this.toNdcX(x0);
                y0 = this.toNdcY(y0);
                x1 = this.toNdcX(x1);
                y1 = this.toNdcY(y1);
                this.vertexData[this.quadCount * 16 + 0] = x0;
                this.vertexData[this.quadCount * 16 + 1] = y0;
                this.vertexData[this.quadCount * 16 + 2] = u0;
                this.vertexData[this.quadCount * 16 + 3] = v0;
                this.vertexData[this.quadCount * 16 + 4] = x1;
                this.vertexData[this.quadCount * 16 + 5] = y0;
                this.vertexData[this.quadCount * 16 + 6] = u1;
                this.vertexData[this.quadCount * 16 + 7] = v0;
                this.vertexData[this.quadCount * 16 + 8] = x0;
                this.vertexData[this.quadCount * 16 + 9] = y1;
                this.vertexData[this.quadCount * 16 + 10] = u0;
                this.vertexData[this.quadCount * 16 + 11] = v1;
                this.vertexData[this.quadCount * 16 + 12] = x1;
                this.vertexData[this.quadCount * 16 + 13] = y1;
                this.vertexData[this.quadCount * 16 + 14] = u1;
                this.vertexData[this.quadCount * 16 + 15] = v1;
                this.textures[this.quadCount] = texture;
                if (this.renderContext.colorMode == 1) {
                    this.colors[this.quadCount] = ~0xff00ff & color | (color & 0xff) << 16 | color >> 16 & 0xff;
                } else {
                    this.colors[this.quadCount] = color;
                }

                ++this.quadCount;
                if (this.renderMode == RenderMode.IMMEDIATE) {
                    this.flush();
                }

            }
        }
    }

    /**
     * Same steps as dispose: both buffers are released and nulled, and the batch must not draw
     * afterward.
     */
    void disposeBuffers() {
        this.vertexBuffer.release();
        this.indexBuffer.release();
        this.vertexBuffer = null;
        this.indexBuffer = null;
        this.vertexBufferBase = null;
        this.quadCount = 0;
    }

    /**
     * Same steps as flush.
     */
    void flushQuads() {
        if (this.quadCount != 0) {
            this.renderContext.resetRenderState();
            this.renderContext.setCullMode(1);
            this.renderContext.bindSource(this.indexBuffer);
            this.renderContext.bindVertexBuffer(0, this.vertexBuffer);
            this.renderContext.useShader(this.vertexBufferBase);
            SpriteRendererBase spriteRenderer = this.renderContext.spriteRenderer;
            Unsafe unsafe = this.renderContext.unsafe;
            ByteBuffer buffer = this.renderContext.scratchBuffer;
            buffer.clear();
            this.renderContext.getIndexedMatrix().copyFrom(Matrix42.IDENTITY);
            this.renderContext.setTexture(Rank.SPRITE);
            int batchCount = (this.quadCount + this.batchSize - 1) / this.batchSize;
            int firstQuad = 0;
            int dataIndex = 0;

            for (int batch = 0; batch < batchCount; ++batch) {
                int batchQuads = Math.min(this.batchSize, this.quadCount - firstQuad);
                long address = this.vertexBuffer.lock(0, batchQuads * 96);
                int endQuad = batch * this.batchSize + batchQuads;

                for (int quad = firstQuad; quad < endQuad; ++quad) {
                    for (int vertex = 0; vertex < 4; ++vertex) {
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putFloat(address, 0.0F);
                        address += 4L;
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putInt(address, this.colors[quad]);
                        address += 4L;
                    }
                }

                this.vertexBuffer.unlock();
                Texture runTexture = this.textures[firstQuad];
                int runLength = 1;
                int runStart = 0;

                for (int quad = firstQuad + 1; quad < endQuad; ++quad) {
                    if (runTexture == this.textures[quad]) {
                        ++runLength;
                    } else {
                        spriteRenderer.texture = runTexture;
                        spriteRenderer.render();
                        this.renderContext.drawGeometry(this.indexBuffer, Tier.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
                        runTexture = this.textures[quad];
                        runLength = 1;
                        runStart = quad - firstQuad;
                    }
                }

                spriteRenderer.texture = runTexture;
                spriteRenderer.render();
                this.renderContext.drawGeometry(this.indexBuffer, Tier.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
                firstQuad += this.batchSize;
            }

            this.quadCount = 0;
        }
    }

    /**
     * Same steps as flush.
     */
    void flushAll() {
        if (this.quadCount != 0) {
            this.renderContext.resetRenderState();
            this.renderContext.setCullMode(1);
            this.renderContext.bindSource(this.indexBuffer);
            this.renderContext.bindVertexBuffer(0, this.vertexBuffer);
            this.renderContext.useShader(this.vertexBufferBase);
            SpriteRendererBase spriteRenderer = this.renderContext.spriteRenderer;
            Unsafe unsafe = this.renderContext.unsafe;
            ByteBuffer buffer = this.renderContext.scratchBuffer;
            buffer.clear();
            this.renderContext.getIndexedMatrix().copyFrom(Matrix42.IDENTITY);
            this.renderContext.setTexture(Rank.SPRITE);
            int batchCount = (this.quadCount + this.batchSize - 1) / this.batchSize;
            int firstQuad = 0;
            int dataIndex = 0;

            for (int batch = 0; batch < batchCount; ++batch) {
                int batchQuads = Math.min(this.batchSize, this.quadCount - firstQuad);
                long address = this.vertexBuffer.lock(0, batchQuads * 96);
                int endQuad = batch * this.batchSize + batchQuads;

                for (int quad = firstQuad; quad < endQuad; ++quad) {
                    for (int vertex = 0; vertex < 4; ++vertex) {
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putFloat(address, 0.0F);
                        address += 4L;
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putFloat(address, this.vertexData[dataIndex++]);
                        address += 4L;
                        unsafe.putInt(address, this.colors[quad]);
                        address += 4L;
                    }
                }

                this.vertexBuffer.unlock();
                Texture runTexture = this.textures[firstQuad];
                int runLength = 1;
                int runStart = 0;

                for (int quad = firstQuad + 1; quad < endQuad; ++quad) {
                    if (runTexture == this.textures[quad]) {
                        ++runLength;
                    } else {
                        spriteRenderer.texture = runTexture;
                        spriteRenderer.render();
                        this.renderContext.drawGeometry(this.indexBuffer, Tier.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
                        runTexture = this.textures[quad];
                        runLength = 1;
                        runStart = quad - firstQuad;
                    }
                }

                spriteRenderer.texture = runTexture;
                spriteRenderer.render();
                this.renderContext.drawGeometry(this.indexBuffer, Tier.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
                firstQuad += this.batchSize;
            }

            this.quadCount = 0;
        }
    }

    /**
     * Restores the mode saved by a push method and clears the saved slot, so a second popState
     * without a push changes nothing.
     */
    void popState() {
        if (this.previousRenderMode != null) {
            this.renderMode = this.previousRenderMode;
            this.previousRenderMode = null;
        }
    }

    /**
     * Same clipping, corner order, texture coordinates and color handling as addQuad; nothing in
     * this code mirrors the quad.
     */
    void addQuadMirrored(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
        if ((color & -16777216) != 0) {
            this.renderContext.getClip(this.viewport);
            int clipLeft = this.viewport[0];
            int clipTop = this.viewport[1];
            int clipRight = this.viewport[2];
            int clipBottom = this.viewport[3];
            if (!(x0 > clipRight) && !(y0 > clipBottom) && !(x1 < clipLeft) && !(y1 < clipTop)) {
                float width = x1 - x0;
                float height = y1 - y0;
                float uSpan = u1 - u0;
                float vSpan = v1 - v0;
                if (x0 < clipLeft) {
                    u0 += (clipLeft - x0) / width * uSpan;
                    x0 = clipLeft;
                }

                if (y0 < clipTop) {
                    v0 += (clipTop - y0) / height * vSpan;
                    y0 = clipTop;
                }

                if (x1 > clipRight) {
                    u1 -= (x1 - clipRight) / width * uSpan;
                    x1 = clipRight;
                }

                if (y1 > clipBottom) {
                    v1 -= (y1 - clipBottom) / height * vSpan;
                    y1 = clipBottom;
                }

                this.ensureCapacity();
                x0 = this.toNdcX(x0);
                y0 = this.toNdcY(y0);
                x1 = this.toNdcX(x1);
                y1 = this.toNdcY(y1);
                this.vertexData[this.quadCount * 16 + 0] = x0;
                this.vertexData[this.quadCount * 16 + 1] = y0;
                this.vertexData[this.quadCount * 16 + 2] = u0;
                this.vertexData[this.quadCount * 16 + 3] = v0;
                this.vertexData[this.quadCount * 16 + 4] = x1;
                this.vertexData[this.quadCount * 16 + 5] = y0;
                this.vertexData[this.quadCount * 16 + 6] = u1;
                this.vertexData[this.quadCount * 16 + 7] = v0;
                this.vertexData[this.quadCount * 16 + 8] = x0;
                this.vertexData[this.quadCount * 16 + 9] = y1;
                this.vertexData[this.quadCount * 16 + 10] = u0;
                this.vertexData[this.quadCount * 16 + 11] = v1;
                this.vertexData[this.quadCount * 16 + 12] = x1;
                this.vertexData[this.quadCount * 16 + 13] = y1;
                this.vertexData[this.quadCount * 16 + 14] = u1;
                this.vertexData[this.quadCount * 16 + 15] = v1;
                this.textures[this.quadCount] = texture;
                if (this.renderContext.colorMode == 1) {
                    this.colors[this.quadCount] = ~0xff00ff & color | (color & 0xff) << 16 | color >> 16 & 0xff;
                } else {
                    this.colors[this.quadCount] = color;
                }

                ++this.quadCount;
                if (this.renderMode == RenderMode.IMMEDIATE) {
                    this.flush();
                }

            }
        }
    }

    /**
     * Same clipping, corner order, texture coordinates and color handling as addQuad; nothing in
     * this code swaps coordinates.
     */
    void addQuadSwapped(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
        if ((color & -16777216) != 0) {
            this.renderContext.getClip(this.viewport);
            int clipLeft = this.viewport[0];
            int clipTop = this.viewport[1];
            int clipRight = this.viewport[2];
            int clipBottom = this.viewport[3];
            if (!(x0 > clipRight) && !(y0 > clipBottom) && !(x1 < clipLeft) && !(y1 < clipTop)) {
                float width = x1 - x0;
                float height = y1 - y0;
                float uSpan = u1 - u0;
                float vSpan = v1 - v0;
                if (x0 < clipLeft) {
                    u0 += (clipLeft - x0) / width * uSpan;
                    x0 = clipLeft;
                }

                if (y0 < clipTop) {
                    v0 += (clipTop - y0) / height * vSpan;
                    y0 = clipTop;
                }

                if (x1 > clipRight) {
                    u1 -= (x1 - clipRight) / width * uSpan;
                    x1 = clipRight;
                }

                if (y1 > clipBottom) {
                    v1 -= (y1 - clipBottom) / height * vSpan;
                    y1 = clipBottom;
                }

                this.ensureCapacity();
                x0 = this.toNdcX(x0);
                y0 = this.toNdcY(y0);
                x1 = this.toNdcX(x1);
                y1 = this.toNdcY(y1);
                this.vertexData[this.quadCount * 16 + 0] = x0;
                this.vertexData[this.quadCount * 16 + 1] = y0;
                this.vertexData[this.quadCount * 16 + 2] = u0;
                this.vertexData[this.quadCount * 16 + 3] = v0;
                this.vertexData[this.quadCount * 16 + 4] = x1;
                this.vertexData[this.quadCount * 16 + 5] = y0;
                this.vertexData[this.quadCount * 16 + 6] = u1;
                this.vertexData[this.quadCount * 16 + 7] = v0;
                this.vertexData[this.quadCount * 16 + 8] = x0;
                this.vertexData[this.quadCount * 16 + 9] = y1;
                this.vertexData[this.quadCount * 16 + 10] = u0;
                this.vertexData[this.quadCount * 16 + 11] = v1;
                this.vertexData[this.quadCount * 16 + 12] = x1;
                this.vertexData[this.quadCount * 16 + 13] = y1;
                this.vertexData[this.quadCount * 16 + 14] = u1;
                this.vertexData[this.quadCount * 16 + 15] = v1;
                this.textures[this.quadCount] = texture;
                if (this.renderContext.colorMode == 1) {
                    this.colors[this.quadCount] = ~0xff00ff & color | (color & 0xff) << 16 | color >> 16 & 0xff;
                } else {
                    this.colors[this.quadCount] = color;
                }

                ++this.quadCount;
                if (this.renderMode == RenderMode.IMMEDIATE) {
                    this.flush();
                }

            }
        }
    }

    /**
     * Same formula as toNdcY, but reads the height of the target returned for a different argument
     * to getRenderTarget.
     */
    float toNdcYAlt(float y) {
        int height = this.renderContext.getRenderTarget(2094713645).getHeight();
        return (1.0F - (y + this.renderContext.getPixelOffset()) / height) * 2.0F - 1.0F;
    }

    /**
     * Same steps as addTexturedQuad. The corner tests run in the order 0, 2, 1, 3, which gives the
     * same sums, so acceptance and scissoring come out the same.
     */
    void addTexturedQuadClipped(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, Texture texture, int color) {
        if ((color & -16777216) != 0) {
            this.renderContext.getClip(this.viewport);
            int clipLeft = this.viewport[0];
            int clipTop = this.viewport[1];
            int clipRight = this.viewport[2];
            int clipBottom = this.viewport[3];
            int clipFlags = 0;
            int outside = (x0 < clipLeft ? 1 : 0) + (x2 < clipLeft ? 1 : 0) + (x1 < clipLeft ? 1 : 0) + (x3 < clipLeft ? 1 : 0);
            if (outside != 4) {
                clipFlags |= outside;
                outside = (x0 > clipRight ? 1 : 0) + (x2 > clipRight ? 1 : 0) + (x1 > clipRight ? 1 : 0) + (x3 > clipRight ? 1 : 0);
                if (outside != 4) {
                    clipFlags |= outside;
                    outside = (y0 < clipTop ? 1 : 0) + (y2 < clipTop ? 1 : 0) + (y1 < clipTop ? 1 : 0) + (y3 < clipTop ? 1 : 0);
                    if (outside != 4) {
                        clipFlags |= outside;
                        outside = (y0 > clipBottom ? 1 : 0) + (y2 > clipBottom ? 1 : 0) + (y1 > clipBottom ? 1 : 0) + (y3 > clipBottom ? 1 : 0);
                        if (outside != 4) {
                            clipFlags |= outside;
                            if (clipFlags != 0) {
                                this.flush();
                                this.renderContext.setScissorEnabled(true);
                                this.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            }

                            this.ensureCapacity();
                            x0 = this.toNdcX(x0);
                            y0 = this.toNdcY(y0);
                            x1 = this.toNdcX(x1);
                            y1 = this.toNdcY(y1);
                            x2 = this.toNdcX(x2);
                            y2 = this.toNdcY(y2);
                            x3 = this.toNdcX(x3);
                            y3 = this.toNdcY(y3);
                            this.vertexData[this.quadCount * 16 + 0] = x0;
                            this.vertexData[this.quadCount * 16 + 1] = y0;
                            this.vertexData[this.quadCount * 16 + 2] = u0;
                            this.vertexData[this.quadCount * 16 + 3] = v0;
                            this.vertexData[this.quadCount * 16 + 4] = x1;
                            this.vertexData[this.quadCount * 16 + 5] = y1;
                            this.vertexData[this.quadCount * 16 + 6] = u1;
                            this.vertexData[this.quadCount * 16 + 7] = v1;
                            this.vertexData[this.quadCount * 16 + 8] = x2;
                            this.vertexData[this.quadCount * 16 + 9] = y2;
                            this.vertexData[this.quadCount * 16 + 10] = u2;
                            this.vertexData[this.quadCount * 16 + 11] = v2;
                            this.vertexData[this.quadCount * 16 + 12] = x3;
                            this.vertexData[this.quadCount * 16 + 13] = y3;
                            this.vertexData[this.quadCount * 16 + 14] = u3;
                            this.vertexData[this.quadCount * 16 + 15] = v3;
                            this.textures[this.quadCount] = texture;
                            if (this.renderContext.colorMode == 1) {
                                this.colors[this.quadCount] = ~0xff00ff & color | (color & 0xff) << 16 | color >> 16 & 0xff;
                            } else {
                                this.colors[this.quadCount] = color;
                            }

                            ++this.quadCount;
                            if (this.renderMode == RenderMode.IMMEDIATE || clipFlags > 0) {
                                this.flush();
                            }

                            if (clipFlags != 0) {
                                this.renderContext.setScissorEnabled(false);
                                this.renderContext.restoreClip();
                                this.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the current mode without changing the saved one.
     */
    RenderMode getState() {
        return this.renderMode;
    }

    /**
     * Same formula as toNdcY, with yet another argument to getRenderTarget.
     */
    float toNdcYAltTwo(float y) {
        int height = this.renderContext.getRenderTarget(-852012037).getHeight();
        return (1.0F - (y + this.renderContext.getPixelOffset()) / height) * 2.0F - 1.0F;
    }

    /**
     * Same as pushStateOverride: saves the mode, switches to DEFERRED, and keeps only one level.
     */
    void pushStateReset() {
        this.previousRenderMode = this.renderMode;
        this.renderMode = RenderMode.DEFERRED;
    }

    /**
     * Same as pushStateOverride: saves the mode, switches to DEFERRED, and keeps only one level.
     */
    void pushStateClear() {
        this.previousRenderMode = this.renderMode;
        this.renderMode = RenderMode.DEFERRED;
    }

    /**
     * Same formula as toNdcX, but reads the width of the target returned for a different argument
     * to getRenderTarget.
     */
    float toNdcXAlt(float x) {
        int width = this.renderContext.getRenderTarget(1459051779).getWidth();
        return (x + this.renderContext.getPixelOffset()) / width * 2.0F - 1.0F;
    }

    /**
     * Returns the same field as getState.
     */
    RenderMode getRenderState() {
        return this.renderMode;
    }

    /**
     * Returns the same field as getState.
     */
    RenderMode getCurrentState() {
        return this.renderMode;
    }
}
