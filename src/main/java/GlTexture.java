/*
 * Wraps one OpenGL texture name together with the bookkeeping its toolkit needs: the target,
 * format, data type, face count and filtering flags, plus a size estimate kept in the toolkit's
 * shared textureMemory counter. Each mipmap toggle reads the old estimate first, flips the flag,
 * then calls adjustMemory with that old value, so the counter moves only by the difference. Filter
 * changes go through applyFilters, which binds the texture before setting its parameters. Static
 * helpers upload a full mipmap chain from client arrays by averaging each level into the next.
 * Release either queues the name with the toolkit or deletes it at once.
 */
import prinevio.OpenGL;

/**
 * Abstract. The shown code implements bind and release from TextureResource and keeps no state
 * beyond the fields below.
 */
abstract public class GlTexture implements TextureResource {

	/**
	 * Provides bindTexture, the per-unit target table, the textureMemory counter and the deletion
	 * queue that the methods here rely on.
	 */
	OpenGlToolkit context;

	/**
	 * GL target passed to every bind, parameter and mipmap call. bind compares it with the target
	 * recorded for the active unit.
	 */
	int target;

	/**
	 * Its level, scaled by the fixed multiplier, is the per-texel factor in estimateSize. The
	 * upload helpers use the same product as the component count of their arrays.
	 */
	Pivot format;

	/**
	 * Its size, after its own multiplier, is the second factor of estimateSize.
	 */
	PacketType type;

	/**
	 * Multiplies the size estimate, so each face adds a full copy of the per-face product.
	 */
	int faceCount;

	/**
	 * Starts false. Nothing here applies filters until a setter or a mipmap generator runs, so the
	 * constructor alone sets no filter.
	 */
	boolean linearFiltering = false;

	/**
	 * Selects the mipmapped min filter and raises estimateSize by a third. Changing it without
	 * adjustMemory leaves textureMemory out of step.
	 */
	boolean mipmapped;

	/**
	 * Name from glGenTextures. A value of 0 marks a released texture and makes every release and
	 * free method a no-op.
	 */
	int glName;

	static final int unsignedByteType = 5121;

	/**
	 * Named values for the target parameter. The constructor does not check texTarget against
	 * them.
	 */
	static final int texture1dTarget = 3552;

	static final int texture2dTarget = 3553;

	static final int texture3dTarget = 32879;

	static final int textureRectangleTarget = 34037;

	static final int textureCubeMapTarget = 34067;

	/**
	 * Generates the name through the shared static nameBuffer and copies it out at once. It then
	 * charges the full estimate to textureMemory by passing 0 as the previous size, which is why
	 * mipmapped and faceCount are assigned first. No filters or image data are set here.
	 */
	GlTexture(OpenGlToolkit toolkit, int texTarget, Pivot texFormat,
			PacketType dataType, int faces, boolean mipmaps) {
		context = toolkit;
		target = texTarget;
		format = texFormat;
		type = dataType;
		mipmapped = mipmaps;
		faceCount = faces;
		OpenGL.glGenTextures(1, nameBuffer, 0);
		glName = nameBuffer[0];
		// With a previous size of 0, adjustMemory only adds estimateSize(). For example, a scaled
		// level of 4, a scaled size of 1 and 6 faces without mipmaps add 24.
		adjustMemory(0);
	}

	/**
	 * Binds first because glTexParameteri acts on whatever texture is bound to target. In each
	 * mode the min filter has a mipmapped and a plain choice, while the mag filter depends only on
	 * linearFiltering.
	 */
	void applyFilters() {
		context.bindTexture(this);
		// 10241 = min filter, 10240 = mag filter
		if (linearFiltering) {
			OpenGL.glTexParameteri(target, 10241,
					mipmapped ? 9987
							: 9729);
			OpenGL.glTexParameteri(target, 10240,
					9729);
		} else {
			OpenGL.glTexParameteri(target, 10241,
					mipmapped ? 9984
							: 9728);
			OpenGL.glTexParameteri(target, 10240,
					9728);
		}
	}

	/**
	 * Snapshots the estimate before flipping the flag, so adjustMemory can remove the old size and
	 * add the new one. An equal value returns without any GL call. Only the flag and the filters
	 * change; no mipmap levels are built.
	 */
	void setMipmapped(boolean bool) {
		if (mipmapped != bool) {
			int i = estimateSize();
			mipmapped = bool;
			applyFilters();
			adjustMemory(i);
		}
	}

	/**
	 * Queues the name for deletion exactly as finalize does, then runs the superclass finalizer.
	 */
	void disposeAgain() throws Throwable {
		releaseNameTwice();
		super.finalize();
	}

	/**
	 * Requires the toolkit's framebufferObjectSupported flag; without it, returns false and
	 * changes nothing. Otherwise it reads the size first, binds so glGenerateMipmapEXT works on
	 * this texture, and sets mipmapped. It then re-applies filters to pick the mipmapped min
	 * filter and moves the counter by the one-third growth.
	 */
	boolean generateMipmapsAltThree() {
		if (context.framebufferObjectSupported) {
			int i = estimateSize();
			context.bindTexture(this);
			OpenGL.glGenerateMipmapEXT(target);
			mipmapped = true;
			applyFilters();
			adjustMemory(i);
			return true;
		}
		return false;
	}

	/**
	 * Re-applies filters only when the flag actually changes. The size estimate does not depend on
	 * filtering, so textureMemory is left alone.
	 */
	void setLinearFilteringFourth(boolean bool) {
		if (linearFiltering != bool) {
			linearFiltering = bool;
			applyFilters();
		}
	}

	/**
	 * Hands the name and the current estimate to the toolkit's deletion queue instead of deleting
	 * here, then zeroes glName so a second call does nothing. It does not touch textureMemory
	 * itself.
	 */
	void releaseNameOnce() {
		if (glName != 0) {
			context.queueTextureDelete(glName, estimateSize());
			glName = 0;
		}
	}

	/**
	 * Identical to estimateSize: scaled level times scaled size times faceCount. With mipmaps it
	 * scales by 4/3, the limit of 1 + 1/4 + 1/16 + ... for quarter-size levels. It multiplies
	 * before dividing, so 300 gives 400 and 100 gives 133 after integer division.
	 */
	int estimateSizeCopy() {
		int i = (format.level * -1709626809
				* (type.size * -1603840939) * faceCount);
		return mipmapped ? i * 4 / 3 : i;
	}

	/**
	 * Same steps as setMipmapped.
	 */
	void setMipmappedAltTwo(boolean bool) {
		if (mipmapped != bool) {
			int i = estimateSize();
			mipmapped = bool;
			applyFilters();
			adjustMemory(i);
		}
	}

	/**
	 * Same as setLinearFilteringFourth.
	 */
	void setLinearFilteringSecond(boolean bool) {
		if (linearFiltering != bool) {
			linearFiltering = bool;
			applyFilters();
		}
	}

	/**
	 * Same as setLinearFilteringFourth.
	 */
	void setLinearFilteringThird(boolean bool) {
		if (linearFiltering != bool) {
			linearFiltering = bool;
			applyFilters();
		}
	}

	/**
	 * Deletes the name at once with glDeleteTextures, which needs a current GL context on the
	 * calling thread. It subtracts the current estimate from textureMemory itself. Zeroing glName
	 * afterwards keeps a repeat call from subtracting twice.
	 */
	void freeTextureAlt() {
		if (glName != 0) {
			context.textureMemory -= estimateSize();
			// A fresh one-element array rather than nameBuffer, so this path does not write the
			// shared static.
			int[] is = new int[1];
			is[0] = glName;
			OpenGL.glDeleteTextures(1, is, 0);
			glName = 0;
		}
	}

	/**
	 * Same as adjustMemory: delta must be the estimate taken before the change.
	 */
	void adjustMemoryAlt(int delta) {
		context.textureMemory -= delta;
		context.textureMemory += estimateSize();
	}

	/**
	 * Same as generateMipmapsAltThree.
	 */
	boolean generateMipmapsAlt() {
		if (context.framebufferObjectSupported) {
			int i = estimateSize();
			context.bindTexture(this);
			OpenGL.glGenerateMipmapEXT(target);
			mipmapped = true;
			applyFilters();
			adjustMemory(i);
			return true;
		}
		return false;
	}

	/**
	 * Runs when the object is collected. It queues the name rather than calling glDeleteTextures,
	 * so this class makes no direct GL call on the finalizer thread.
	 */
	@Override
	public void finalize() throws Throwable {
		releaseNameTwice();
		super.finalize();
	}

	/**
	 * Same steps as setMipmapped.
	 */
	void setMipmappedAlt(boolean bool) {
		if (mipmapped != bool) {
			int i = estimateSize();
			mipmapped = bool;
			applyFilters();
			adjustMemory(i);
		}
	}

	/**
	 * Same deferred release as releaseNameOnce.
	 */
	void releaseNameDeferred() {
		if (glName != 0) {
			context.queueTextureDelete(glName, estimateSize());
			glName = 0;
		}
	}

	/**
	 * Same as setLinearFilteringFourth.
	 */
	void setLinearFilteringAlt(boolean bool) {
		if (linearFiltering != bool) {
			linearFiltering = bool;
			applyFilters();
		}
	}

	/**
	 * Same as disposeAgain.
	 */
	void disposeCopy() throws Throwable {
		releaseNameTwice();
		super.finalize();
	}

	/**
	 * Same immediate deletion and counter update as freeTextureAlt.
	 */
	void freeTextureCopy() {
		if (glName != 0) {
			context.textureMemory -= estimateSize();
			int[] is = new int[1];
			is[0] = glName;
			OpenGL.glDeleteTextures(1, is, 0);
			glName = 0;
		}
	}

	/**
	 * Same as setLinearFilteringFourth.
	 */
	void setLinearFilteringFifth(boolean bool) {
		if (linearFiltering != bool) {
			linearFiltering = bool;
			applyFilters();
		}
	}

	/**
	 * Same as generateMipmapsAltThree.
	 */
	boolean generateMipmapsChecked() {
		if (context.framebufferObjectSupported) {
			int i = estimateSize();
			context.bindTexture(this);
			OpenGL.glGenerateMipmapEXT(target);
			mipmapped = true;
			applyFilters();
			adjustMemory(i);
			return true;
		}
		return false;
	}

	// Uploads each level, then box-filters it into the next smaller one
	static void uploadByteMipmapsCopy(int target, int internalFormat,
			int width, int height, Pivot texFormat, byte[] pixels) {
		// Each side must be zero or pass PlayerVarStore.isPowerOfTwo. Otherwise an
		// IllegalArgumentException with an empty message is thrown before anything is uploaded.
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		// Components per texel, the same scaled level that estimateSize uses. pixels must hold
		// width*height*components bytes, interleaved per texel.
		int components = texFormat.level * -1709626809;
		int level = 0;
		// The chain stops once the smaller side reaches 1. An 8x2 image therefore yields levels
		// 8x2 and 4x1 only.
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		byte[] src = pixels;
		// Sized for level 1, the largest reduced level. After the first swap, dst is the caller's
		// pixels array, so from the second reduction on, results overwrite pixels. Its contents
		// are not kept when the chain has three or more levels.
		byte[] dst = new byte[halfWidth * halfHeight * components];
		while (true) {
			// Each level starts at offset 0 of src, which may be longer than the level being sent.
			OpenGL.glTexImage2Dub(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5121, src, 0);
			// Checked after the upload so the level whose smaller side is 1 is still sent.
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			// Handles one channel at a time, striding by components, so channels of a texel are
			// never mixed.
			for (int component = 0; component < components; component++) {
				int out = component;
				// top and bottom point at the same channel of two vertically adjacent texels, one
				// rowLength apart.
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						// The compound assignments move top and bottom to the right-hand neighbour
						// inside the sum, and the two lines after it step past that neighbour.
						// Each output therefore consumes two texels per row. Example: 10, 20, 30
						// and 41 sum to 101, and 101 >> 2 stores 25.
						int sum = ((src[top] & 0xff)
								+ (src[top += components] & 0xff)
								+ (src[bottom] & 0xff)
								+ (src[bottom += components] & 0xff));
						top += components;
						bottom += components;
						dst[out] = (byte) (sum >> 2);
						out += components;
					}
					// After a row, top sits at the start of the row bottom just read. Adding
					// rowLength skips that row, so each pass starts on the next even row.
					top += rowLength;
					bottom += rowLength;
				}
			}
			// The level just built becomes the source for the next upload, and the old source
			// becomes scratch for the smaller level after it.
			byte[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Same as generateMipmapsAltThree.
	 */
	boolean generateMipmapsAltTwo() {
		if (context.framebufferObjectSupported) {
			int i = estimateSize();
			context.bindTexture(this);
			OpenGL.glGenerateMipmapEXT(target);
			mipmapped = true;
			applyFilters();
			adjustMemory(i);
			return true;
		}
		return false;
	}

	/**
	 * Same algorithm and preconditions as uploadByteMipmapsCopy, including reuse of the caller's
	 * array.
	 */
	static void uploadByteMipmapsAll(int target, int internalFormat,
			int width, int height, Pivot texFormat, byte[] pixels) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		int components = texFormat.level * -1709626809;
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		byte[] src = pixels;
		byte[] dst = new byte[halfWidth * halfHeight * components];
		while (true) {
			OpenGL.glTexImage2Dub(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5121, src, 0);
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			for (int component = 0; component < components; component++) {
				int out = component;
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						int sum = ((src[top] & 0xff)
								+ (src[top += components] & 0xff)
								+ (src[bottom] & 0xff)
								+ (src[bottom += components] & 0xff));
						top += components;
						bottom += components;
						dst[out] = (byte) (sum >> 2);
						out += components;
					}
					top += rowLength;
					bottom += rowLength;
				}
			}
			byte[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Float form of the byte helper. It passes 5126 as the type and averages by multiplying by
	 * 0.25 with no rounding, so 1, 2, 3 and 4 give 2.5.
	 */
	static void uploadFloatMipmapsSingle(int target, int internalFormat,
			int width, int height, Pivot texFormat, float[] pixels) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		int components = texFormat.level * -1709626809;
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		float[] src = pixels;
		float[] dst = new float[halfWidth * halfHeight * components];
		while (true) {
			OpenGL.glTexImage2Df(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5126, src, 0);
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			for (int component = 0; component < components; component++) {
				int out = component;
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						float f = (src[top] + src[top += components] + src[bottom]
								+ src[bottom += components]);
						top += components;
						bottom += components;
						dst[out] = f * 0.25F;
						out += components;
					}
					top += rowLength;
					bottom += rowLength;
				}
			}
			float[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Same as uploadFloatMipmapsSingle.
	 */
	static void uploadFloatMipmaps(int target, int internalFormat,
			int width, int height, Pivot texFormat, float[] pixels) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		int components = texFormat.level * -1709626809;
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		float[] src = pixels;
		float[] dst = new float[halfWidth * halfHeight * components];
		while (true) {
			OpenGL.glTexImage2Df(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5126, src, 0);
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			for (int component = 0; component < components; component++) {
				int out = component;
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						float f = (src[top] + src[top += components] + src[bottom]
								+ src[bottom += components]);
						top += components;
						bottom += components;
						dst[out] = f * 0.25F;
						out += components;
					}
					top += rowLength;
					bottom += rowLength;
				}
			}
			float[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Deferred release used by finalize and the dispose methods. The same queue-then-zero steps
	 * make repeat calls harmless.
	 */
	void releaseNameTwice() {
		if (glName != 0) {
			context.queueTextureDelete(glName, estimateSize());
			glName = 0;
		}
	}

	/**
	 * Same algorithm and preconditions as uploadByteMipmapsCopy.
	 */
	static void uploadByteMipmaps(int target, int internalFormat,
			int width, int height, Pivot texFormat, byte[] pixels) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		int components = texFormat.level * -1709626809;
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		byte[] src = pixels;
		byte[] dst = new byte[halfWidth * halfHeight * components];
		while (true) {
			OpenGL.glTexImage2Dub(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5121, src, 0);
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			for (int component = 0; component < components; component++) {
				int out = component;
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						int sum = ((src[top] & 0xff)
								+ (src[top += components] & 0xff)
								+ (src[bottom] & 0xff)
								+ (src[bottom += components] & 0xff));
						top += components;
						bottom += components;
						dst[out] = (byte) (sum >> 2);
						out += components;
					}
					top += rowLength;
					bottom += rowLength;
				}
			}
			byte[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	// Packed 32-bit texels; each 8-bit channel is averaged separately
	static void uploadIntMipmapsCopy(int target, int internalFormat,
			int width, int height, int glFormat, int glType, int[] is) {
		// Same power-of-two checks as the byte helpers. Only a glFormat of 32993 is accepted, and
		// glType is passed through unchecked.
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		if (glFormat != 32993)
			throw new IllegalArgumentException("");
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		int[] src = is;
		// One int per texel. As in the byte path, the caller's array becomes scratch after the
		// first swap.
		int[] dst = new int[halfWidth * halfHeight];
		while (true) {
			OpenGL.glTexImage2Di(target, level, internalFormat, width, height,
					0, glFormat, glType, src, 0);
			if (minSize <= 1)
				return;
			int out = 0;
			int top = 0;
			// bottom starts one row, width ints, below top.
			int bottom = top + width;
			for (int y = 0; y < halfHeight; y++) {
				for (int x = 0; x < halfWidth; x++) {
					// top and bottom each advance by two, covering one 2x2 block per output texel.
					int topLeft = src[top++];
					int topRight = src[top++];
					int bottomLeft = src[bottom++];
					int bottomRight = src[bottom++];
					// Each channel sum is at most 4*255 = 1020. Masking with 0x3fc clears its two
					// low bits, so after shifting, sum/4 fills an 8-bit field without spilling
					// into the channel below.
					int sum24 = ((topLeft >> 24 & 0xff) + (topRight >> 24 & 0xff)
							+ (bottomLeft >> 24 & 0xff) + (bottomRight >> 24 & 0xff)
							& 0x3fc);
					int sum16 = ((topLeft >> 16 & 0xff) + (topRight >> 16 & 0xff)
							+ (bottomLeft >> 16 & 0xff) + (bottomRight >> 16 & 0xff)
							& 0x3fc);
					int sum8 = ((topLeft >> 8 & 0xff) + (topRight >> 8 & 0xff)
							+ (bottomLeft >> 8 & 0xff) + (bottomRight >> 8 & 0xff)
							& 0x3fc);
					int sum0 = ((topLeft & 0xff) + (topRight & 0xff)
							+ (bottomLeft & 0xff) + (bottomRight & 0xff) & 0x3fc);
					// The shifts move bits 2..9 of each sum to bits 24, 16, 8 and 0. For the top
					// channel, 0x10+0x20+0x30+0x41 = 257 masks to 256, and 256 << 22 = 0x40000000,
					// which is channel 64, 257/4 rounded down.
					dst[out++] = (sum24 << 22 | sum16 << 14
							| sum8 << 6 | sum0 >> 2);
				}
				// Skips the row already read through bottom.
				top += width;
				bottom += width;
			}
			int[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Same algorithm and preconditions as uploadByteMipmapsCopy.
	 */
	static void uploadByteMipmapsNoCheck(int target, int internalFormat,
			int width, int height, Pivot texFormat, byte[] pixels) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		int components = texFormat.level * -1709626809;
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		byte[] src = pixels;
		byte[] dst = new byte[halfWidth * halfHeight * components];
		while (true) {
			OpenGL.glTexImage2Dub(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5121, src, 0);
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			for (int component = 0; component < components; component++) {
				int out = component;
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						int sum = ((src[top] & 0xff)
								+ (src[top += components] & 0xff)
								+ (src[bottom] & 0xff)
								+ (src[bottom += components] & 0xff));
						top += components;
						bottom += components;
						dst[out] = (byte) (sum >> 2);
						out += components;
					}
					top += rowLength;
					bottom += rowLength;
				}
			}
			byte[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Same as uploadFloatMipmapsSingle.
	 */
	static void uploadFloatMipmapsCopy(int target, int internalFormat,
			int width, int height, Pivot texFormat, float[] pixels) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		int components = texFormat.level * -1709626809;
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		float[] src = pixels;
		float[] dst = new float[halfWidth * halfHeight * components];
		while (true) {
			OpenGL.glTexImage2Df(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5126, src, 0);
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			for (int component = 0; component < components; component++) {
				int out = component;
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						float f = (src[top] + src[top += components] + src[bottom]
								+ src[bottom += components]);
						top += components;
						bottom += components;
						dst[out] = f * 0.25F;
						out += components;
					}
					top += rowLength;
					bottom += rowLength;
				}
			}
			float[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Used by every memory adjustment and both release paths. It reads only format, type,
	 * faceCount and mipmapped, so it stays valid after glName is cleared.
	 */
	int estimateSize() {
		int i = (format.level * -1709626809
				* (type.size * -1603840939) * faceCount);
		return mipmapped ? i * 4 / 3 : i;
	}

	/**
	 * Same as adjustMemory.
	 */
	void adjustMemoryCopy(int i) {
		context.textureMemory -= i;
		context.textureMemory += estimateSize();
	}

	/**
	 * Same as generateMipmapsAltThree.
	 */
	boolean generateMipmaps() {
		if (context.framebufferObjectSupported) {
			int i = estimateSize();
			context.bindTexture(this);
			OpenGL.glGenerateMipmapEXT(target);
			mipmapped = true;
			applyFilters();
			adjustMemory(i);
			return true;
		}
		return false;
	}

	/**
	 * Callers pass the estimate from before a change; subtracting it and adding the current one
	 * applies only the difference. Example: 600 unmipmapped becomes 800 once mipmapped, so
	 * textureMemory rises by 200.
	 */
	void adjustMemory(int i) {
		context.textureMemory -= i;
		context.textureMemory += estimateSize();
	}

	/**
	 * Binds this texture on the toolkit's active unit (NativeToolkit.bindTexture). Switching to
	 * another target first unbinds and disables the target recorded for that unit.
	 */
	@Override
	public void bind() {
		// Indexes the table by the toolkit's active unit, so the caller must select the unit
		// before binding.
		int unit = context.activeTextureUnit;
		int current = context.boundTextureTargets[unit];
		if (current != target) {
			// 0 means no target is recorded for this unit, so there is nothing to unbind or
			// disable.
			if (current != 0) {
				OpenGL.glBindTexture(current, 0);
				OpenGL.glDisable(current);
			}
			OpenGL.glEnable(target);
			context.boundTextureTargets[unit] = target;
		}
		// Issued even when the target already matched, since another texture may be bound to it on
		// this unit.
		OpenGL.glBindTexture(target, glName);
	}

	/**
	 * The TextureResource release: queues name and size like releaseNameOnce, then zeroes glName.
	 */
	@Override
	public void release() {
		if (glName != 0) {
			context.queueTextureDelete(glName, estimateSize());
			glName = 0;
		}
	}

	/**
	 * Same steps as setMipmapped.
	 */
	void setMipmappedCopy(boolean bool) {
		if (mipmapped != bool) {
			int i = estimateSize();
			mipmapped = bool;
			applyFilters();
			adjustMemory(i);
		}
	}

	/**
	 * Same deferred release as releaseNameOnce.
	 */
	void releaseNameLater() {
		if (glName != 0) {
			context.queueTextureDelete(glName, estimateSize());
			glName = 0;
		}
	}

	/**
	 * Same steps as setMipmapped.
	 */
	void setMipmappedThird(boolean bool) {
		if (mipmapped != bool) {
			int i = estimateSize();
			mipmapped = bool;
			applyFilters();
			adjustMemory(i);
		}
	}

	/**
	 * Same as applyFilters.
	 */
	void applyFiltersCopy() {
		context.bindTexture(this);
		// 10241 = min filter, 10240 = mag filter
		if (linearFiltering) {
			OpenGL.glTexParameteri(target, 10241,
					mipmapped ? 9987
							: 9729);
			OpenGL.glTexParameteri(target, 10240,
					9729);
		} else {
			OpenGL.glTexParameteri(target, 10241,
					mipmapped ? 9984
							: 9728);
			OpenGL.glTexParameteri(target, 10240,
					9728);
		}
	}

	/**
	 * Same immediate deletion and counter update as freeTextureAlt.
	 */
	void freeTexture() {
		if (glName != 0) {
			context.textureMemory -= estimateSize();
			int[] is = new int[1];
			is[0] = glName;
			OpenGL.glDeleteTextures(1, is, 0);
			glName = 0;
		}
	}

	/**
	 * Same as setLinearFilteringFourth.
	 */
	void setLinearFilteringCopy(boolean bool) {
		if (linearFiltering != bool) {
			linearFiltering = bool;
			applyFilters();
		}
	}

	/**
	 * Same algorithm and preconditions as uploadByteMipmapsCopy.
	 */
	static void uploadByteMipmapsSingle(int target, int internalFormat,
			int width, int height, Pivot texFormat, byte[] pixels) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		int components = texFormat.level * -1709626809;
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		byte[] src = pixels;
		byte[] dst = new byte[halfWidth * halfHeight * components];
		while (true) {
			OpenGL.glTexImage2Dub(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5121, src, 0);
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			for (int component = 0; component < components; component++) {
				int out = component;
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						int sum = ((src[top] & 0xff)
								+ (src[top += components] & 0xff)
								+ (src[bottom] & 0xff)
								+ (src[bottom += components] & 0xff));
						top += components;
						bottom += components;
						dst[out] = (byte) (sum >> 2);
						out += components;
					}
					top += rowLength;
					bottom += rowLength;
				}
			}
			byte[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Same deferred release as releaseNameOnce.
	 */
	void releaseGlName() {
		if (glName != 0) {
			context.queueTextureDelete(glName, estimateSize());
			glName = 0;
		}
	}

	/**
	 * Same as uploadIntMipmapsCopy, including the format check and the packing of channel
	 * averages.
	 */
	static void uploadIntMipmaps(int target, int internalFormat,
			int width, int height, int glFormat, int glType, int[] is) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		if (glFormat != 32993)
			throw new IllegalArgumentException("");
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		int[] src = is;
		int[] dst = new int[halfWidth * halfHeight];
		while (true) {
			OpenGL.glTexImage2Di(target, level, internalFormat, width, height,
					0, glFormat, glType, src, 0);
			if (minSize <= 1)
				return;
			int out = 0;
			int top = 0;
			int bottom = top + width;
			for (int y = 0; y < halfHeight; y++) {
				for (int x = 0; x < halfWidth; x++) {
					int topLeft = src[top++];
					int topRight = src[top++];
					int bottomLeft = src[bottom++];
					int bottomRight = src[bottom++];
					int sum24 = ((topLeft >> 24 & 0xff) + (topRight >> 24 & 0xff)
							+ (bottomLeft >> 24 & 0xff) + (bottomRight >> 24 & 0xff)
							& 0x3fc);
					int sum16 = ((topLeft >> 16 & 0xff) + (topRight >> 16 & 0xff)
							+ (bottomLeft >> 16 & 0xff) + (bottomRight >> 16 & 0xff)
							& 0x3fc);
					int sum8 = ((topLeft >> 8 & 0xff) + (topRight >> 8 & 0xff)
							+ (bottomLeft >> 8 & 0xff) + (bottomRight >> 8 & 0xff)
							& 0x3fc);
					int sum0 = ((topLeft & 0xff) + (topRight & 0xff)
							+ (bottomLeft & 0xff) + (bottomRight & 0xff) & 0x3fc);
					dst[out++] = (sum24 << 22 | sum16 << 14
							| sum8 << 6 | sum0 >> 2);
				}
				top += width;
				bottom += width;
			}
			int[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Same algorithm and preconditions as uploadByteMipmapsCopy.
	 */
	static void uploadByteMipmapsAlt(int target, int internalFormat,
			int width, int height, Pivot texFormat, byte[] pixels) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		int components = texFormat.level * -1709626809;
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		byte[] src = pixels;
		byte[] dst = new byte[halfWidth * halfHeight * components];
		while (true) {
			OpenGL.glTexImage2Dub(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5121, src, 0);
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			for (int component = 0; component < components; component++) {
				int out = component;
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						int sum = ((src[top] & 0xff)
								+ (src[top += components] & 0xff)
								+ (src[bottom] & 0xff)
								+ (src[bottom += components] & 0xff));
						top += components;
						bottom += components;
						dst[out] = (byte) (sum >> 2);
						out += components;
					}
					top += rowLength;
					bottom += rowLength;
				}
			}
			byte[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Same as uploadFloatMipmapsSingle.
	 */
	static void uploadFloatMipmapsAlt(int target, int internalFormat,
			int width, int height, Pivot texFormat, float[] pixels) {
		if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0))
			throw new IllegalArgumentException("");
		if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0))
			throw new IllegalArgumentException("");
		int components = texFormat.level * -1709626809;
		int level = 0;
		int minSize = width < height ? width : height;
		int halfWidth = width >> 1;
		int halfHeight = height >> 1;
		float[] src = pixels;
		float[] dst = new float[halfWidth * halfHeight * components];
		while (true) {
			OpenGL.glTexImage2Df(target, level, internalFormat, width, height,
					0, OpenGlToolkit.toGlPixelFormat(texFormat), 5126, src, 0);
			if (minSize <= 1)
				return;
			int rowLength = width * components;
			for (int component = 0; component < components; component++) {
				int out = component;
				int top = component;
				int bottom = top + rowLength;
				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						float f = (src[top] + src[top += components] + src[bottom]
								+ src[bottom += components]);
						top += components;
						bottom += components;
						dst[out] = f * 0.25F;
						out += components;
					}
					top += rowLength;
					bottom += rowLength;
				}
			}
			float[] swap = dst;
			dst = src;
			src = swap;
			width = halfWidth;
			height = halfHeight;
			halfWidth >>= 1;
			halfHeight >>= 1;
			minSize >>= 1;
			level++;
		}
	}

	/**
	 * Shared scratch for glGenTextures in the constructor. The name is copied out right after the
	 * call, so the array only holds one value briefly.
	 */
	static int[] nameBuffer = new int[1];

}
