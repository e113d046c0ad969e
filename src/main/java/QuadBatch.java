/*
 * Queues textured, tinted quads on the CPU and draws them through the context's vertex and index
 * buffers. Each draw call drops fully transparent or off-clip quads. Axis-aligned quads are
 * trimmed to the clip rectangle, with matching texture-coordinate changes. Each call then converts
 * pixel positions to clip space and appends four vertices, a texture and a colour at slot
 * quadCount, growing the arrays as needed. A flush copies the queue into the locked vertex buffer
 * in chunks of batchSize quads, issues one indexed draw per run of consecutive quads sharing a
 * texture, then empties the queue. The mode field decides whether each added quad is flushed at
 * once, and the suspend and restore calls swap it temporarily.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class QuadBatch {
	/**
	 * Largest number of quads one vertex-buffer lock holds, and the number of quads the shared
	 * index buffer covers.
	 */
	int batchSize;
	/**
	 * When MODE_TWO, every draw call flushes right after queuing its quad; the suspend methods set
	 * MODE_THREE.
	 */
	PassMode mode;
	/**
	 * Mode saved by the last suspend call; null means restoreMode has nothing to put back.
	 */
	PassMode savedMode;
	VertexBufferBase inputLayout;
	IndexBufferResource indexBuffer;
	VertexBufferResource vertexBuffer;
	
	/**
	 * Number of queued quads, which is also the next free slot in vertices, textures and colors.
	 */
	int quadCount;
	/**
	 * Sixteen floats per quad: four vertices of x, y, u, v, with x and y already in clip space.
	 */
	float[] vertices;
	/**
	 * Texture per queued quad; flush groups quads by reference equality on these entries.
	 */
	Texture[] textures;
	/**
	 * Colour per queued quad, already channel-swapped when needed; all four vertices of a quad
	 * share it.
	 */
	int[] colors;
	/**
	 * Slot count of the CPU-side arrays, independent of batchSize; it only doubles and is never
	 * lowered.
	 */
	int capacity;
	NativeToolkit context;
	/**
	 * Reused on every draw call, filled by context.getClip as left, top, right, bottom.
	 */
	int[] viewport;
	
	/**
	 * The CPU arrays start at 128 quads whatever batchSize is, while the GPU buffers are sized
	 * from batchSize. The vertex buffer gets batchSize * 96 bytes with a 24-byte stride: six
	 * 4-byte values per vertex, four vertices per quad.
	 */
	QuadBatch(NativeToolkit context, int batchSize) {
		mode = PassMode.MODE_ONE;
		quadCount = 0;
		capacity = 128;
		vertices = new float[capacity * 16];
		textures = new Texture[capacity];
		colors = new int[capacity];
		viewport = new int[4];
		this.context = context;
		vertexBuffer = this.context.createVertexBuffer(true);
		vertexBuffer.resize(batchSize * 96, 24);
		inputLayout = this.context.createVertexLayout(new SlotPacker[] { new SlotPacker(new VertexElementKind[] { VertexElementKind.KIND_0, VertexElementKind.KIND_4, VertexElementKind.KIND_2 }) });
		indexBuffer = this.context.createIndexBuffer(false);
		int indexCount = batchSize * 6;
		indexBuffer.resize(indexCount);
		// The index data is staged in the context's shared scratch buffer and uploaded from its
		// native address; clearing first makes the writes start at position zero.
		ByteBuffer scratchBuffer = this.context.scratchBuffer;
		scratchBuffer.clear();
		// two triangles per quad of four vertices
		for (int i = 0; i < batchSize; i++) {
			// Quad 1, for example, gives 4, 6, 5, 6, 7, 5. With drawQuad's vertex order of
			// top-left, top-right, bottom-left, bottom-right, this forms the triangles (TL, BL,
			// TR) and (BL, BR, TR). The indices are written as shorts.
			scratchBuffer.putShort((short)(i * 4));
			scratchBuffer.putShort((short)(i * 4 + 2));
			scratchBuffer.putShort((short)(i * 4 + 1));
			scratchBuffer.putShort((short)(i * 4 + 2));
			scratchBuffer.putShort((short)(i * 4 + 3));
			scratchBuffer.putShort((short)(i * 4 + 1));
		}
		indexBuffer.upload(0, indexCount * indexBuffer.getFormat().size * -1603840939, this.context.scratchBufferAddress);
		this.batchSize = batchSize;
		quadCount = 0;
	}
	
	/**
	 * Releases both GPU buffers and drops the layout, but keeps the CPU arrays. Zeroing quadCount
	 * makes an immediate flush return early, but a flush with newly queued quads would reach the
	 * nulled buffers.
	 */
	void dispose() {
		vertexBuffer.release();
		indexBuffer.release();
		vertexBuffer = null;
		indexBuffer = null;
		inputLayout = null;
		quadCount = 0;
	}
	
	/**
	 * Queues an axis-aligned quad with (x0, y0) as the smaller pixel corner and (x1, y1) as the
	 * larger. Texture coordinates are given at those two corners.
	 */
	void drawQuad(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
		// skip colours with zero alpha
		if ((color & -16777216) == 0) return;
		
		// The clip rectangle is reread on each call, so clip changes made on the context between
		// draws apply to the next quad.
		context.getClip(viewport);
		int left = viewport[0];
		int top = viewport[1];
		int right = viewport[2];
		int bottom = viewport[3];
		
		// Rejects only quads wholly past an edge; a quad whose x0 equals right still passes and is
		// trimmed to zero width.
		if (x0 > right) return;
		if (y0 > bottom) return;
		if (x1 < left) return;
		if (y1 < top) return;
		
		float dx = x1 - x0;
		float dy = y1 - y0;
		float du = u1 - u0;
		float dv = v1 - v0;
		
		// Each trim moves the texture coordinate by the same fraction as the position. For
		// example, with left = 0, x0 = -10, x1 = 30, u0 = 0 and u1 = 1, dx is 40, so u0 becomes
		// 0.25 and x0 becomes 0.
		if (x0 < left) {
			u0 += du * ((left - x0) / dx);
			x0 = left;
		}
		if (y0 < top) {
			v0 += dv * ((top - y0) / dy);
			y0 = top;
		}
		if (x1 > right) {
			u1 -= du * ((x1 - right) / dx);
			x1 = right;
		}
		if (y1 > bottom) {
			v1 -= dv * ((y1 - bottom) / dy);
			y1 = bottom;
		}
		
		// Must run before the writes below, because it may replace the arrays; it grows them only
		// when quadCount has reached capacity.
		ensureCapacity();
		
		// The conversion comes after trimming because the clip rectangle and the trims are in
		// pixels.
		x0 = toClipX(x0);
		y0 = toClipY(y0);
		x1 = toClipX(x1);
		y1 = toClipY(y1);
		
		// The vertex order top-left, top-right, bottom-left, bottom-right must match the index
		// pattern built in the constructor.
		vertices[quadCount * 16 + 0] = x0;
		vertices[quadCount * 16 + 1] = y0;
		vertices[quadCount * 16 + 2] = u0;
		vertices[quadCount * 16 + 3] = v0;
		vertices[quadCount * 16 + 4] = x1;
		vertices[quadCount * 16 + 5] = y0;
		vertices[quadCount * 16 + 6] = u1;
		vertices[quadCount * 16 + 7] = v0;
		vertices[quadCount * 16 + 8] = x0;
		vertices[quadCount * 16 + 9] = y1;
		vertices[quadCount * 16 + 10] = u0;
		vertices[quadCount * 16 + 11] = v1;
		vertices[quadCount * 16 + 12] = x1;
		vertices[quadCount * 16 + 13] = y1;
		vertices[quadCount * 16 + 14] = u1;
		vertices[quadCount * 16 + 15] = v1;
		
		textures[quadCount] = texture;
		
		// swap red and blue channels for this channel order
		if (context.channelOrder == 1) {
			// Keeps the top and second-lowest bytes and swaps the other two; for example,
			// 0x80112233 becomes 0x80332211. The mask with 255 discards the sign bits that the
			// arithmetic shift brings in.
			colors[quadCount] = (color & -16711936) | ((color & 255) << 16) | ((color >> 16) & 255);
		} else {
			colors[quadCount] = color;
		}
		
		// Incremented only after all three arrays hold this quad's data, so a flush never reads a
		// half-written slot.
		quadCount++;
		
		// In MODE_TWO each quad gets its own flush and draw call; in other modes it waits for an
		// explicit flush.
		if (mode == PassMode.MODE_TWO) {
			flush();
		}
	}
	
	/**
	 * Same steps and results as drawQuad; a change to one of these draw methods needs the same
	 * change in the others.
	 */
	void drawQuadCopy(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
		if ((color & -16777216) == 0) return;
		
		context.getClip(viewport);
		int left = viewport[0];
		int top = viewport[1];
		int right = viewport[2];
		int bottom = viewport[3];
		
		if (x0 > right) return;
		if (y0 > bottom) return;
		if (x1 < left) return;
		if (y1 < top) return;
		
		float dx = x1 - x0;
		float dy = y1 - y0;
		float du = u1 - u0;
		float dv = v1 - v0;
		
		if (x0 < left) {
			u0 += du * ((left - x0) / dx);
			x0 = left;
		}
		if (y0 < top) {
			v0 += dv * ((top - y0) / dy);
			y0 = top;
		}
		if (x1 > right) {
			u1 -= du * ((x1 - right) / dx);
			x1 = right;
		}
		if (y1 > bottom) {
			v1 -= dv * ((y1 - bottom) / dy);
			y1 = bottom;
		}
		
		ensureCapacity();
		
		x0 = toClipX(x0);
		y0 = toClipY(y0);
		x1 = toClipX(x1);
		y1 = toClipY(y1);
		
		vertices[quadCount * 16 + 0] = x0;
		vertices[quadCount * 16 + 1] = y0;
		vertices[quadCount * 16 + 2] = u0;
		vertices[quadCount * 16 + 3] = v0;
		vertices[quadCount * 16 + 4] = x1;
		vertices[quadCount * 16 + 5] = y0;
		vertices[quadCount * 16 + 6] = u1;
		vertices[quadCount * 16 + 7] = v0;
		vertices[quadCount * 16 + 8] = x0;
		vertices[quadCount * 16 + 9] = y1;
		vertices[quadCount * 16 + 10] = u0;
		vertices[quadCount * 16 + 11] = v1;
		vertices[quadCount * 16 + 12] = x1;
		vertices[quadCount * 16 + 13] = y1;
		vertices[quadCount * 16 + 14] = u1;
		vertices[quadCount * 16 + 15] = v1;
		
		textures[quadCount] = texture;

		if (context.channelOrder == 1) {
			colors[quadCount] = (color & -16711936) | ((color & 255) << 16) | ((color >> 16) & 255);
		} else {
			colors[quadCount] = color;
		}

		quadCount++;
		
		if (mode == PassMode.MODE_TWO) {
			flush();
		}
	}
	
	/**
	 * Same steps and results as drawQuad.
	 */
	void drawQuadMirror(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
		if ((color & -16777216) == 0) return;
		
		context.getClip(viewport);
		int left = viewport[0];
		int top = viewport[1];
		int right = viewport[2];
		int bottom = viewport[3];
		
		if (x0 > right) return;
		if (y0 > bottom) return;
		if (x1 < left) return;
		if (y1 < top) return;
		
		float dx = x1 - x0;
		float dy = y1 - y0;
		float du = u1 - u0;
		float dv = v1 - v0;
		
		if (x0 < left) {
			u0 += du * ((left - x0) / dx);
			x0 = left;
		}
		if (y0 < top) {
			v0 += dv * ((top - y0) / dy);
			y0 = top;
		}
		if (x1 > right) {
			u1 -= du * ((x1 - right) / dx);
			x1 = right;
		}
		if (y1 > bottom) {
			v1 -= dv * ((y1 - bottom) / dy);
			y1 = bottom;
		}
		
		ensureCapacity();
		
		x0 = toClipX(x0);
		y0 = toClipY(y0);
		x1 = toClipX(x1);
		y1 = toClipY(y1);
		
		vertices[quadCount * 16 + 0] = x0;
		vertices[quadCount * 16 + 1] = y0;
		vertices[quadCount * 16 + 2] = u0;
		vertices[quadCount * 16 + 3] = v0;
		vertices[quadCount * 16 + 4] = x1;
		vertices[quadCount * 16 + 5] = y0;
		vertices[quadCount * 16 + 6] = u1;
		vertices[quadCount * 16 + 7] = v0;
		vertices[quadCount * 16 + 8] = x0;
		vertices[quadCount * 16 + 9] = y1;
		vertices[quadCount * 16 + 10] = u0;
		vertices[quadCount * 16 + 11] = v1;
		vertices[quadCount * 16 + 12] = x1;
		vertices[quadCount * 16 + 13] = y1;
		vertices[quadCount * 16 + 14] = u1;
		vertices[quadCount * 16 + 15] = v1;
		
		textures[quadCount] = texture;

		if (context.channelOrder == 1) {
			colors[quadCount] = (color & -16711936) | ((color & 255) << 16) | ((color >> 16) & 255);
		} else {
			colors[quadCount] = color;
		}

		quadCount++;
		
		if (mode == PassMode.MODE_TWO) {
			flush();
		}
	}
	
	/**
	 * Same steps and results as drawQuad.
	 */
	void drawQuadTwin(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
		if ((color & -16777216) == 0) return;
		
		context.getClip(viewport);
		int left = viewport[0];
		int top = viewport[1];
		int right = viewport[2];
		int bottom = viewport[3];
		
		if (x0 > right) return;
		if (y0 > bottom) return;
		if (x1 < left) return;
		if (y1 < top) return;
		
		float dx = x1 - x0;
		float dy = y1 - y0;
		float du = u1 - u0;
		float dv = v1 - v0;

		if (x0 < left) {
			u0 += du * ((left - x0) / dx);
			x0 = left;
		}
		if (y0 < top) {
			v0 += dv * ((top - y0) / dy);
			y0 = top;
		}
		if (x1 > right) {
			u1 -= du * ((x1 - right) / dx);
			x1 = right;
		}
		if (y1 > bottom) {
			v1 -= dv * ((y1 - bottom) / dy);
			y1 = bottom;
		}
		
		ensureCapacity();
		
		x0 = toClipX(x0);
		y0 = toClipY(y0);
		x1 = toClipX(x1);
		y1 = toClipY(y1);
		
		vertices[quadCount * 16 + 0] = x0;
		vertices[quadCount * 16 + 1] = y0;
		vertices[quadCount * 16 + 2] = u0;
		vertices[quadCount * 16 + 3] = v0;
		vertices[quadCount * 16 + 4] = x1;
		vertices[quadCount * 16 + 5] = y0;
		vertices[quadCount * 16 + 6] = u1;
		vertices[quadCount * 16 + 7] = v0;
		vertices[quadCount * 16 + 8] = x0;
		vertices[quadCount * 16 + 9] = y1;
		vertices[quadCount * 16 + 10] = u0;
		vertices[quadCount * 16 + 11] = v1;
		vertices[quadCount * 16 + 12] = x1;
		vertices[quadCount * 16 + 13] = y1;
		vertices[quadCount * 16 + 14] = u1;
		vertices[quadCount * 16 + 15] = v1;
		
		textures[quadCount] = texture;

		if (context.channelOrder == 1) {
			colors[quadCount] = (color & -16711936) | ((color & 255) << 16) | ((color >> 16) & 255);
		} else {
			colors[quadCount] = color;
		}

		quadCount++;
		
		if (mode == PassMode.MODE_TWO) {
			flush();
		}
	}
	
	/**
	 * Same steps and results as drawQuad.
	 */
	void drawQuadBuffered(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, Texture texture, int color) {
		if ((color & -16777216) == 0) return;
		
		context.getClip(viewport);
		int left = viewport[0];
		int top = viewport[1];
		int right = viewport[2];
		int bottom = viewport[3];
		
		if (x0 > right) return;
		if (y0 > bottom) return;
		if (x1 < left) return;
		if (y1 < top) return;
		
		float dx = x1 - x0;
		float dy = y1 - y0;
		float du = u1 - u0;
		float dv = v1 - v0;

		if (x0 < left) {
			u0 += du * ((left - x0) / dx);
			x0 = left;
		}
		if (y0 < top) {
			v0 += dv * ((top - y0) / dy);
			y0 = top;
		}
		if (x1 > right) {
			u1 -= du * ((x1 - right) / dx);
			x1 = right;
		}
		if (y1 > bottom) {
			v1 -= dv * ((y1 - bottom) / dy);
			y1 = bottom;
		}
		
		ensureCapacity();
		
		x0 = toClipX(x0);
		y0 = toClipY(y0);
		x1 = toClipX(x1);
		y1 = toClipY(y1);
		
		vertices[quadCount * 16 + 0] = x0;
		vertices[quadCount * 16 + 1] = y0;
		vertices[quadCount * 16 + 2] = u0;
		vertices[quadCount * 16 + 3] = v0;
		vertices[quadCount * 16 + 4] = x1;
		vertices[quadCount * 16 + 5] = y0;
		vertices[quadCount * 16 + 6] = u1;
		vertices[quadCount * 16 + 7] = v0;
		vertices[quadCount * 16 + 8] = x0;
		vertices[quadCount * 16 + 9] = y1;
		vertices[quadCount * 16 + 10] = u0;
		vertices[quadCount * 16 + 11] = v1;
		vertices[quadCount * 16 + 12] = x1;
		vertices[quadCount * 16 + 13] = y1;
		vertices[quadCount * 16 + 14] = u1;
		vertices[quadCount * 16 + 15] = v1;
		
		textures[quadCount] = texture;

		if (context.channelOrder == 1) {
			colors[quadCount] = (color & -16711936) | ((color & 255) << 16) | ((color >> 16) & 255);
		} else {
			colors[quadCount] = color;
		}

		quadCount++;
		
		if (mode == PassMode.MODE_TWO) {
			flush();
		}
	}
	
	/**
	 * Queues a quad with four free corners and per-corner texture coordinates, and does no
	 * geometric trimming. Partly outside quads are instead drawn on their own with the scissor
	 * enabled. Corners 0 to 3 feed the index pattern as triangles (0, 2, 1) and (2, 3, 1).
	 */
	void drawClippedQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, Texture texture, int color) {
		if ((color & -16777216) == 0) return;
		
		context.getClip(viewport);
		int left = viewport[0];
		int top = viewport[1];
		int right = viewport[2];
		int bottom = viewport[3];
		
		// count corners outside each edge; all four outside one edge means nothing is visible
		int clipType = 0;
		int clipCheck;

		// For example, two corners left of the clip give a count of 2, which makes clipType
		// non-zero without rejecting the quad. A quad outside the rectangle with no single edge
		// having all four corners beyond it is still queued and left to the scissor.
		clipCheck = (x0 < left ? 1 : 0)
			+ (x1 < left ? 1 : 0)
			+ (x2 < left ? 1 : 0)
			+ (x3 < left ? 1 : 0);
		if (clipCheck == 4) return;
		clipType |= clipCheck;

		clipCheck = (x0 > right ? 1 : 0)
			+ (x1 > right ? 1 : 0)
			+ (x2 > right ? 1 : 0)
			+ (x3 > right ? 1 : 0);
		if (clipCheck == 4) return;
		clipType |= clipCheck;

		clipCheck = (y0 < top ? 1 : 0)
			+ (y1 < top ? 1 : 0)
			+ (y2 < top ? 1 : 0)
			+ (y3 < top ? 1 : 0);
		if (clipCheck == 4) return;
		clipType |= clipCheck;

		clipCheck = (y0 > bottom ? 1 : 0)
			+ (y1 > bottom ? 1 : 0)
			+ (y2 > bottom ? 1 : 0)
			+ (y3 > bottom ? 1 : 0);
		if (clipCheck == 4) return;
		clipType |= clipCheck;
		
		// Quads already queued are flushed first so they are drawn without the scissor. The
		// scissor is then set to the same rectangle read above.
		if (clipType != 0) {
			flush();
			context.setScissorEnabled(true);
			context.setClip(left, top, right, bottom);
		}
		
		ensureCapacity();
		
		x0 = toClipX(x0);
		y0 = toClipY(y0);
		x1 = toClipX(x1);
		y1 = toClipY(y1);
		x2 = toClipX(x2);
		y2 = toClipY(y2);
		x3 = toClipX(x3);
		y3 = toClipY(y3);
		
		vertices[quadCount * 16 + 0] = x0;
		vertices[quadCount * 16 + 1] = y0;
		vertices[quadCount * 16 + 2] = u0;
		vertices[quadCount * 16 + 3] = v0;
		vertices[quadCount * 16 + 4] = x1;
		vertices[quadCount * 16 + 5] = y1;
		vertices[quadCount * 16 + 6] = u1;
		vertices[quadCount * 16 + 7] = v1;
		vertices[quadCount * 16 + 8] = x2;
		vertices[quadCount * 16 + 9] = y2;
		vertices[quadCount * 16 + 10] = u2;
		vertices[quadCount * 16 + 11] = v2;
		vertices[quadCount * 16 + 12] = x3;
		vertices[quadCount * 16 + 13] = y3;
		vertices[quadCount * 16 + 14] = u3;
		vertices[quadCount * 16 + 15] = v3;
		
		textures[quadCount] = texture;

		if (context.channelOrder == 1) {
			colors[quadCount] = (color & -16711936) | ((color & 255) << 16) | ((color >> 16) & 255);
		} else {
			colors[quadCount] = color;
		}

		quadCount++;
		
		// A clipped quad is flushed at once so it is drawn while the scissor is active.
		if (mode == PassMode.MODE_TWO || clipType > 0) {
			flush();
		}
		
		// Turns the scissor off and reapplies the same rectangle after the reset, so later getClip
		// calls read the values seen on entry.
		if (clipType != 0) {
			context.setScissorEnabled(false);
			context.resetClip();
			context.setClip(left, top, right, bottom);
		}
	}
	
	/**
	 * Same steps and results as drawClippedQuad.
	 */
	void drawClippedQuadCopy(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, Texture texture, int color) {
		if ((color & -16777216) == 0) return;
		
		context.getClip(viewport);
		int left = viewport[0];
		int top = viewport[1];
		int right = viewport[2];
		int bottom = viewport[3];
		
		int clipType = 0;
		int clipCheck;

		clipCheck = (x0 < left ? 1 : 0)
			+ (x1 < left ? 1 : 0)
			+ (x2 < left ? 1 : 0)
			+ (x3 < left ? 1 : 0);
		if (clipCheck == 4) return;
		clipType |= clipCheck;

		clipCheck = (x0 > right ? 1 : 0)
			+ (x1 > right ? 1 : 0)
			+ (x2 > right ? 1 : 0)
			+ (x3 > right ? 1 : 0);
		if (clipCheck == 4) return;
		clipType |= clipCheck;

		clipCheck = (y0 < top ? 1 : 0)
			+ (y1 < top ? 1 : 0)
			+ (y2 < top ? 1 : 0)
			+ (y3 < top ? 1 : 0);
		if (clipCheck == 4) return;
		clipType |= clipCheck;

		clipCheck = (y0 > bottom ? 1 : 0)
			+ (y1 > bottom ? 1 : 0)
			+ (y2 > bottom ? 1 : 0)
			+ (y3 > bottom ? 1 : 0);
		if (clipCheck == 4) return;
		clipType |= clipCheck;
		
		if (clipType != 0) {
			flush();
			context.setScissorEnabled(true);
			context.setClip(left, top, right, bottom);
		}
		
		ensureCapacity();
		
		x0 = toClipX(x0);
		y0 = toClipY(y0);
		x1 = toClipX(x1);
		y1 = toClipY(y1);
		x2 = toClipX(x2);
		y2 = toClipY(y2);
		x3 = toClipX(x3);
		y3 = toClipY(y3);
		
		vertices[quadCount * 16 + 0] = x0;
		vertices[quadCount * 16 + 1] = y0;
		vertices[quadCount * 16 + 2] = u0;
		vertices[quadCount * 16 + 3] = v0;
		vertices[quadCount * 16 + 4] = x1;
		vertices[quadCount * 16 + 5] = y1;
		vertices[quadCount * 16 + 6] = u1;
		vertices[quadCount * 16 + 7] = v1;
		vertices[quadCount * 16 + 8] = x2;
		vertices[quadCount * 16 + 9] = y2;
		vertices[quadCount * 16 + 10] = u2;
		vertices[quadCount * 16 + 11] = v2;
		vertices[quadCount * 16 + 12] = x3;
		vertices[quadCount * 16 + 13] = y3;
		vertices[quadCount * 16 + 14] = u3;
		vertices[quadCount * 16 + 15] = v3;
		
		textures[quadCount] = texture;

		if (context.channelOrder == 1) {
			colors[quadCount] = (color & -16711936) | ((color & 255) << 16) | ((color >> 16) & 255);
		} else {
			colors[quadCount] = color;
		}

		quadCount++;
		
		if (mode == PassMode.MODE_TWO || clipType > 0) {
			flush();
		}
		
		if (clipType != 0) {
			context.setScissorEnabled(false);
			context.resetClip();
			context.setClip(left, top, right, bottom);
		}
	}
	
	/**
	 * Doubles every array when the queue is full, for example from 128 to 256 quads. Only the used
	 * slots are copied, and textures keep the same references.
	 */
	void ensureCapacity() {
		if (quadCount == capacity) {
			capacity *= 2;
			float[] newVertices = new float[capacity * 16];
			
			for (int i = 0; i < quadCount * 16; i++) {
				newVertices[i] = vertices[i];
			}
			
			vertices = newVertices;
			
			Texture[] newTextures = new Texture[capacity];
			int[] newColors = new int[capacity];
			
			for (int i = 0; i < quadCount; i++) {
				newTextures[i] = textures[i];
				newColors[i] = colors[i];
			}
			
			textures = newTextures;
			colors = newColors;
		}
	}
	
	/**
	 * Maps pixels to clip space across the render target width. With width 800 and offset 0, x = 0
	 * gives -1, x = 400 gives 0 and x = 800 gives 1.
	 */
	float toClipX(float x) {
		int width = context.getRenderTarget(-574805808).getWidth();
		return 2.0f * ((x + context.getPixelOffset()) / width) - 1.0f;
	}
	
	/**
	 * Maps pixels to clip space with the axis flipped, so y = 0 gives +1 and y = height gives -1.
	 * With height 600 and offset 0, y = 150 gives 0.5.
	 */
	float toClipY(float y) {
		int height = context.getRenderTarget(1913615845).getHeight();
		return 2.0f * (1.0f - (y + context.getPixelOffset()) / height) - 1.0f;
	}
	
	/**
	 * Saves the current mode and switches to MODE_THREE. Calls do not nest: a second suspend
	 * before restoreMode saves MODE_THREE, which restoreMode then puts back.
	 */
	void suspendMode() {
		savedMode = mode;
		mode = PassMode.MODE_THREE;
	}
	
	/**
	 * Draws and empties the whole queue; it does nothing when the queue is empty.
	 */
	void flush() {
		if (quadCount == 0) return;
		
		context.beginDraw();
		context.setStreamCount(1);
		context.setIndexBuffer(indexBuffer);
		context.setVertexBuffer(0, vertexBuffer);
		context.bindVertexLayout(inputLayout);
		SpriteRendererBase textureBinder = context.spriteRenderer;
		Unsafe unsafe = context.unsafe;
		ByteBuffer scratchBuffer = context.scratchBuffer;
		
		scratchBuffer.clear();
		// Vertex positions are already in clip space, which an identity transform leaves
		// unchanged.
		context.getTransforms().copyFrom(Matrix4x4.IDENTITY);
		
		context.setTextureTransform(Rank.RANK_0);
		
		// Ceiling division: 300 quads with batchSize 128 give 3 chunks of 128, 128 and 44 quads.
		int batches = (quadCount + batchSize - 1) / batchSize;
		int j = 0;
		int k = 0;
		int s, e;
		
		for (int i = 0; i < batches; i++) {
			s = Math.min(batchSize, quadCount - j);
			// Each chunk locks from offset 0, so it overwrites the previous chunk, whose draws
			// were already issued.
			long ptr = vertexBuffer.lock(0, s * 96);
			e = i * batchSize + s;

			// each vertex: x, y, z = 0, u, v, colour
			for (int m = j; m < e; m++) {
				for (int n = 0; n < 4; n++) {
					// k advances through vertices without resetting between chunks, because the
					// quads are stored one after another. Each vertex takes 24 bytes, matching the
					// stride given to resize.
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4;
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4;
					unsafe.putFloat(ptr, 0f);
					ptr += 4;
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4;
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4;
					unsafe.putInt(ptr, colors[m]);
					ptr += 4;
				}
			}
			
			// Unlocked before any draw call that reads this chunk.
			vertexBuffer.unlock();
			
			// draw each run of quads that share a texture in one call
			Texture texture = textures[j];
			// For example, chunk textures A, A, B, A give three draws: two quads from offset 0,
			// one from offset 2 and one from offset 3. Equal but distinct texture objects start a
			// new run. Offsets count from the chunk start, because the chunk's data begins at
			// buffer offset 0.
			int s2 = 1;
			int s2Offset = 0;

			for (int x = j + 1; x < e; x++) {
				if (texture == textures[x]) {
					s2++;
				} else {
					textureBinder.texture = texture;
					textureBinder.render();
					// Arguments scale the run's quad offset and length: 4 vertices and 6 indices
					// per quad, and 2 triangles per quad.
					context.drawIndexed(indexBuffer, DrawMode.TRIANGLES, s2Offset * 4, s2 * 4, s2Offset * 6, s2 * 2);
					texture = textures[x];
					s2 = 1;
					s2Offset = x - j;
				}
			}
			
			// The last run is drawn after the loop; the chunk always has at least one quad, so the
			// run is never empty.
			textureBinder.texture = texture;
			textureBinder.render();
			context.drawIndexed(indexBuffer, DrawMode.TRIANGLES, s2Offset * 4, s2 * 4, s2Offset * 6, s2 * 2);

			// Keeps j equal to i * batchSize, the first queued quad of the next chunk.
			j += batchSize;
		}
		
		// The arrays are not cleared; later draws overwrite their slots.
		quadCount = 0;
	}
	
	/**
	 * Does nothing when no mode is saved, and clears the saved mode so a second restore changes
	 * nothing.
	 */
	void restoreMode() {
		if (savedMode != null) {
			mode = savedMode;
			savedMode = null;
		}
	}

	PassMode getMode() {
		return mode;
	}
	
	/**
	 * Same formula as toClipY, differing only in the argument passed to getRenderTarget.
	 */
	float toClipYAlt(float y) {
		int height = context.getRenderTarget(2094713645).getHeight();
		return 2.0f * (1.0f - (y + context.getPixelOffset()) / height) - 1.0f;
	}
	
	/**
	 * Same steps and results as flush.
	 */
	void flushPending() {
		if (quadCount == 0) return;
		
		context.beginDraw();
		context.setStreamCount(1);
		context.setIndexBuffer(indexBuffer);
		context.setVertexBuffer(0, vertexBuffer);
		context.bindVertexLayout(inputLayout);
		SpriteRendererBase textureBinder = context.spriteRenderer;
		Unsafe unsafe = context.unsafe;
		ByteBuffer scratchBuffer = context.scratchBuffer;
		
		scratchBuffer.clear();
		context.getTransforms().copyFrom(Matrix4x4.IDENTITY);
		
		context.setTextureTransform(Rank.RANK_0);
		
		int batches = (quadCount + batchSize - 1) / batchSize;
		int j = 0;
		int k = 0;
		int s, e;
		
		for (int i = 0; i < batches; i++) {
			s = Math.min(batchSize, quadCount - j);
			long ptr = vertexBuffer.lock(0, s * 96);
			e = i * batchSize + s;

			for (int m = j; m < e; m++) {
				for (int n = 0; n < 4; n++) {
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4;
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4;
					unsafe.putFloat(ptr, 0f);
					ptr += 4;
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4;
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4;
					unsafe.putInt(ptr, colors[m]);
					ptr += 4;
				}
			}
			
			vertexBuffer.unlock();
			
			Texture texture = textures[j];
			int s2 = 1;
			int s2Offset = 0;

			for (int x = j + 1; x < e; x++) {
				if (texture == textures[x]) {
					s2++;
				} else {
					textureBinder.texture = texture;
					textureBinder.render();
					context.drawIndexed(indexBuffer, DrawMode.TRIANGLES, s2Offset * 4, s2 * 4, s2Offset * 6, s2 * 2);
					texture = textures[x];
					s2 = 1;
					s2Offset = x - j;
				}
			}
			
			textureBinder.texture = texture;
			textureBinder.render();
			context.drawIndexed(indexBuffer, DrawMode.TRIANGLES, s2Offset * 4, s2 * 4, s2Offset * 6, s2 * 2);

			j += batchSize;
		}
		
		quadCount = 0;
	}
	
	/**
	 * Same effect as suspendMode, including overwriting any mode already saved.
	 */
	void suspendModeFirst() {
		savedMode = mode;
		mode = PassMode.MODE_THREE;
	}
	
	/**
	 * Same formula as toClipY, differing only in the argument passed to getRenderTarget.
	 */
	float toClipYBuffered(float y) {
		int height = context.getRenderTarget(-852012037).getHeight();
		return 2.0f * (1.0f - (y + context.getPixelOffset()) / height) - 1.0f;
	}
	
	/**
	 * Same effect as suspendMode.
	 */
	void suspendModeSecond() {
		savedMode = mode;
		mode = PassMode.MODE_THREE;
	}

	/**
	 * Same formula as toClipX, differing only in the argument passed to getRenderTarget.
	 */
	float toClipXAlt(float x) {
		int width = context.getRenderTarget(1459051779).getWidth();
		return 2.0f * ((x + context.getPixelOffset()) / width) - 1.0f;
	}
	
	/**
	 * Returns the same field as getMode and getCurrentMode.
	 */
	PassMode getActiveMode() {
		return mode;
	}
	
	PassMode getCurrentMode() {
		return mode;
	}
	
	/**
	 * Same steps and results as flush.
	 */
	void flushQueued() {
		if (quadCount == 0) {
			return;
		}
		context.beginDraw();
		context.setStreamCount(1);
		context.setIndexBuffer(indexBuffer);
		context.setVertexBuffer(0, vertexBuffer);
		context.bindVertexLayout(inputLayout);
		SpriteRendererBase textureBinder = context.spriteRenderer;
		Unsafe unsafe = context.unsafe;
		ByteBuffer scratchBuffer = context.scratchBuffer;
		scratchBuffer.clear();
		context.getTransforms().copyFrom(Matrix4x4.IDENTITY);
		context.setTextureTransform(Rank.RANK_0);
		int batches = (quadCount + batchSize - 1) / batchSize;
		int j = 0;
		int k = 0;
		for (int i = 0; i < batches; i++) {
			int s = Math.min(batchSize, quadCount - j);
			long ptr = vertexBuffer.lock(0, s * 96);
			int e = i * batchSize + s;
			for (int m = j; m < e; m++) {
				for (int n = 0; n < 4; n++) {
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4L;
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4L;
					unsafe.putFloat(ptr, 0f);
					ptr += 4L;
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4L;
					unsafe.putFloat(ptr, vertices[k++]);
					ptr += 4L;
					unsafe.putInt(ptr, colors[m]);
					ptr += 4L;
				}
			}
			vertexBuffer.unlock();
			Texture texture = textures[j];
			int s2 = 1;
			int s2Offset = 0;
			for (int x = j + 1; x < e; x++) {
				if (texture == textures[x]) {
					s2++;
				} else {
					textureBinder.texture = texture;
					textureBinder.render();
					context.drawIndexed(indexBuffer, DrawMode.TRIANGLES, s2Offset * 4, s2 * 4, s2Offset * 6, s2 * 2);
					texture = textures[x];
					s2 = 1;
					s2Offset = x - j;
				}
			}
			textureBinder.texture = texture;
			textureBinder.render();
			context.drawIndexed(indexBuffer, DrawMode.TRIANGLES, s2Offset * 4, s2 * 4, s2Offset * 6, s2 * 2);
			j += batchSize;
		}
		quadCount = 0;
	}
	
	/**
	 * Same effect as dispose.
	 */
	void disposeBuffers() {
		vertexBuffer.release();
		indexBuffer.release();
		vertexBuffer = null;
		indexBuffer = null;
		inputLayout = null;
		quadCount = 0;
	}
}
