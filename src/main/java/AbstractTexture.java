/*
 * Wraps one OpenGL texture object: the constructor generates a GL name, applies the current filter
 * and adds the texture's estimated size to the renderer's textureMemory counter. Bind methods make
 * this texture's target the one enabled on the renderer's active unit, unbinding and disabling
 * whatever target that unit held, then bind the name. Filter methods rewrite min and mag filters
 * from filterMode and mipmapsEnabled, and the mipmap methods let the driver build lower levels and
 * grow the memory tally. Upload methods write a base image, then repeatedly box-filter it to half
 * size and upload each smaller level, for byte, float or packed-int pixels. Release methods either
 * queue the name for deletion through the renderer or delete it at once; each zeroes glName, after
 * which the bind, filter, mipmap and upload methods throw IllegalStateException.
 */
import prinevio.OpenGL;

public abstract class AbstractTexture implements TextureResource {
	/**
	 * GL texture target enums kept in glTarget; the bind methods enable and bind whichever one the
	 * instance was built with.
	 */
	static final int TARGET_TEXTURE_2D = 3553;
	static final int TARGET_CUBE_MAP = 34067;
	static final int TARGET_3D = 32879;
	/**
	 * A renderer.boundTextureTargets slot holding 0 means its unit has no target enabled, so the
	 * bind methods skip the unbind and disable step.
	 */
	static final int TARGET_NONE = 0;
	/**
	 * GL texture name from glGenTextures; 0 means never created or already released, and every
	 * guard in this class tests it against 0.
	 */
	int glName;
	/**
	 * Shared renderer state this texture reads and writes: the textureMemory running total,
	 * activeTextureUnit and the per-unit boundTextureTargets array.
	 */
	OpenGlToolkit renderer;
	Pivot format;
	PacketType layerType;
	/**
	 * Selects the mipmap min filter and scales the size estimate by 4/3; the mipmap methods set
	 * it, and nothing here clears it.
	 */
	boolean mipmapsEnabled;
	int bytesPerPixel;
	int glTarget;
	/**
	 * Starts as LINEAR, so the constructor's applyFilterParameters call installs linear filtering;
	 * the setters compare against it to skip redundant GL calls.
	 */
	Singletons filterMode = Singletons.LINEAR;
	/**
	 * One-slot out-array for glGenTextures, static and so shared by all instances; the constructor
	 * reads slot 0 right after the call.
	 */
	static int[] glNameBuffer = new int[1];

	/**
	 * Replaces this texture's old share of renderer.textureMemory with the current getDataSize, so
	 * callers must capture the old size before changing mipmapsEnabled. Example: old 300 and new
	 * 400 raise the total by 100.
	 */
	void updateMemoryUsage(int previousDataSize) {
		renderer.textureMemory -= previousDataSize;
		renderer.textureMemory += this.getDataSize();
	}

	@Override
	public void bind() {
		// A released or never-created texture cannot be bound.
		if (this.glName == 0) {
			throw new IllegalStateException("");
		} else {
			int activeUnit = renderer.activeTextureUnit;
			int currentTarget = renderer.boundTextureTargets[activeUnit];
			// Only when the active unit's recorded target differs: unbind and disable the previous
			// target (skipped when the slot is 0), enable this target and record it in the slot.
			if (currentTarget != this.glTarget) {
				if (currentTarget != 0) {
					OpenGL.glBindTexture(currentTarget, 0);
					OpenGL.glDisable(currentTarget);
				}

				OpenGL.glEnable(this.glTarget);
				renderer.boundTextureTargets[activeUnit] = this.glTarget;
			}

			// The name is bound even when the target was already current, so switching between two
			// textures of the same target still rebinds.
			OpenGL.glBindTexture(this.glTarget, this.glName);
		}
	}

	/**
	 * An equal mode returns without GL work, so on a released texture only a changed mode reaches
	 * the IllegalStateException in applyFilterParameters.
	 */
	public void setFilterMode(Singletons mode) {
		if (this.filterMode != mode) {
			this.filterMode = mode;
			applyFilterParameters();
		}
	}

	// 10241/10240 are the min/mag filter parameters; 9987/9729 linear, 9984/9728 nearest.
	void applyFilterParameters() {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			// glTexParameteri acts on the texture bound to glTarget, so renderer.bindTexture runs
			// before the parameters are written.
			renderer.bindTexture(this);
			// The min filter depends on mipmapsEnabled; the mag filter has no mipmap variant, so
			// it follows filterMode alone.
			if (filterMode == Singletons.LINEAR) {
				OpenGL.glTexParameteri(glTarget, 10241, mipmapsEnabled ? 9987 : 9729);
				OpenGL.glTexParameteri(glTarget, 10240, 9729);
			} else {
				OpenGL.glTexParameteri(glTarget, 10241, mipmapsEnabled ? 9984 : 9728);
				OpenGL.glTexParameteri(glTarget, 10240, 9728);
			}
		}
	}

	/**
	 * Has the driver build the lower levels from the current base image, then turns on
	 * mipmapsEnabled, rewrites the min filter for mip sampling and grows the memory tally; it
	 * returns true whenever it does not throw.
	 */
	boolean generateMipmaps() {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			// Read before mipmapsEnabled flips; read after, the tally would subtract and re-add
			// the same post-mipmap size and the 4/3 growth would go uncounted.
			int previousSize = this.getDataSize();
			renderer.bindTexture(this);
			// Only when renderer.gpuQuirksApplied is set is the target enabled around the generate
			// call and disabled after it; boundTextureTargets is left untouched.
			if (renderer.gpuQuirksApplied) {
				OpenGL.glEnable(glTarget);
			}

			OpenGL.glGenerateMipmapEXT(this.glTarget);
			if (renderer.gpuQuirksApplied) {
				OpenGL.glDisable(glTarget);
			}

			// The filter and memory updates come after the flag because both read mipmapsEnabled.
			mipmapsEnabled = true;
			this.applyFilterParameters();
			this.updateMemoryUsage(previousSize);
			return true;
		}
	}

	/**
	 * Same formula as getDataSize: format.level and layerType.size, each multiplied by a fixed
	 * constant, times bytesPerPixel, plus a third when mipmapped.
	 */
	int getMemorySize() {
		int size = format.level * -1709626809 * (layerType.size * -1603840939) * bytesPerPixel;
		// Integer math multiplies before dividing: a base of 100 becomes 133 with mipmaps, the
		// third rounded down.
		return mipmapsEnabled ? size * 4 / 3 : size;
	}

	/**
	 * Deferred release: hands the name and its current size to renderer.queueTextureDelete instead
	 * of deleting it here, so this method leaves textureMemory alone.
	 */
	public void release() {
		if (this.glName != 0) {
			renderer.queueTextureDelete(this.glName, this.getDataSize());
			// Zeroing makes a second call a no-op, so the name is never queued twice.
			this.glName = 0;
		}
	}

	// Uploads each level, then box-filters 2x2 blocks into the next smaller level.
	void uploadByteMipmaps(int glTarget, int width, int height, byte[] pixels) {
		// Upload methods do not bind: glTexImage2D writes to whatever texture is bound to the
		// given target, so the caller must bind this texture first. glTarget here is the
		// parameter, which may differ from the field.
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			// Positive sizes must be powers of two so that each halving stays exact; a zero side
			// skips the check and ends the loop right after level 0.
			if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else {
				// Channels per pixel, taken from format.level times a fixed constant; the pixel
				// array interleaves this many bytes per pixel.
				int components = format.level * -1709626809;
				int level = 0;
				int minDim = width < height ? width : height;
				int halfWidth = width >> 1;
				int halfHeight = height >> 1;
				// Scratch sized for level 1; every later level is smaller, and after the first
				// swap the other array is the caller's larger one, so each level fits.
				byte[] buffer = new byte[halfWidth * halfHeight * components];

				byte[] src = pixels;
				for (; ; ) {
					OpenGL.glTexImage2Dub(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
							height, 0, OpenGlToolkit.toGlPixelFormat(format), 5121, src, 0);
					// Stops once the shorter side reaches 1, so the chain ends there rather than
					// at 1x1: 8x2 uploads 8x2 and then 4x1, two levels.
					if (minDim <= 1) {
						return;
					}

					int stride = width * components;
					// Each channel is filtered in its own pass, stepping by components. With 4
					// channels and width 4, stride is 16, and channel 1 reads src[1], src[5],
					// src[17] and src[21] and writes buffer[1].
					for (int channel = 0; channel < components; channel++) {
						int out = channel;
						int row0 = channel;
						int row1 = channel + stride;

						for (int y = 0; y < halfHeight; y++) {
							for (int x = 0; x < halfWidth; x++) {
								// The & 255 reads bytes as unsigned 0..255; a sum of four is at
								// most 1020, and >> 2 floors the mean, so 1+2+3+4=10 gives 2.
								int sum = src[row0] & 255;
								sum += src[row0 + components] & 255;
								sum += src[row1] & 255;
								sum += src[row1 + components] & 255;
								buffer[out] = (byte) (sum >> 2);
								row0 += components * 2;
								row1 += components * 2;
								out += components;
							}

							// The inner loop has already advanced one full row
							// (halfWidth*2*components equals stride), so this skips the second
							// source row of the pair.
							row0 += stride;
							row1 += stride;
						}
					}

					// Swap roles: the new level becomes src and the old src becomes the next
					// scratch. The level-2 image is written into the caller's pixels array, so its
					// contents are overwritten.
					byte[] temp = buffer;
					buffer = src;
					src = temp;
					width = halfWidth;
					height = halfHeight;
					halfWidth >>= 1;
					halfHeight >>= 1;
					minDim >>= 1;
					level++;
				}
			}
		}
	}

	/**
	 * Same parameter writes as applyFilterParameters: rebinds through the renderer, then sets the
	 * min and mag filters from filterMode and mipmapsEnabled.
	 */
	void reapplyFilterParameters() {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			renderer.bindTexture(this);
			if (filterMode == Singletons.LINEAR) {
				OpenGL.glTexParameteri(glTarget, 10241, mipmapsEnabled ? 9987 : 9729);
				OpenGL.glTexParameteri(glTarget, 10240, 9729);
			} else {
				OpenGL.glTexParameteri(glTarget, 10241, mipmapsEnabled ? 9984 : 9728);
				OpenGL.glTexParameteri(glTarget, 10240, 9728);
			}
		}
	}

	/**
	 * Float counterpart of uploadByteMipmaps, with the same validation, level stepping and array
	 * swapping.
	 */
	void uploadFloatMipmaps(int glTarget, int width, int height, float[] pixels) {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else {
				int components = format.level * -1709626809;
				int level = 0;
				int minDim = width < height ? width : height;
				int halfWidth = width >> 1;
				int halfHeight = height >> 1;
				float[] buffer = new float[halfWidth * halfHeight * components];

				float[] src = pixels;
				for (; ; ) {
					OpenGL.glTexImage2Df(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
							height, 0, OpenGlToolkit.toGlPixelFormat(format), 5126, src, 0);
					if (minDim <= 1) {
						return;
					}

					int stride = width * components;
					for (int channel = 0; channel < components; channel++) {
						int out = channel;
						int row0 = channel;
						int row1 = channel + stride;

						for (int y = 0; y < halfHeight; y++) {
							for (int x = 0; x < halfWidth; x++) {
								float sum = src[row0];
								sum += src[row0 + components];
								sum += src[row1];
								sum += src[row1 + components];
								// Multiplying by 0.25F keeps fractions: 1, 2, 3 and 4 average to
								// 2.5, where the byte path gives 2.
								buffer[out] = sum * 0.25F;
								row0 += components * 2;
								row1 += components * 2;
								out += components;
							}

							row0 += stride;
							row1 += stride;
						}
					}

					float[] temp = buffer;
					buffer = src;
					src = temp;
					width = halfWidth;
					height = halfHeight;
					halfWidth >>= 1;
					halfHeight >>= 1;
					minDim >>= 1;
					level++;
				}
			}
		}
	}

	/**
	 * Immediate delete: subtracts the current getDataSize from textureMemory itself and deletes
	 * the name now instead of queueing it.
	 */
	public void dispose() {
		if (this.glName != 0) {
			renderer.textureMemory = renderer.textureMemory - this.getDataSize();
			// glDeleteTextures takes an array, so the single name is wrapped in one.
			int[] ids = {this.glName};
			OpenGL.glDeleteTextures(1, ids, 0);
			this.glName = 0;
		}
	}

	/**
	 * Same as setFilterMode: skips when the mode is unchanged, otherwise stores it and reapplies
	 * the filters.
	 */
	public void setFilterModeInternal(Singletons filter) {
		if (this.filterMode != filter) {
			this.filterMode = filter;
			applyFilterParameters();
		}
	}

	@Override
	public void finalize() throws Throwable {
		release();
		super.finalize();
	}

	/**
	 * Same immediate delete as dispose, including the textureMemory subtraction and the zeroed
	 * name.
	 */
	public void close() {
		if (this.glName != 0) {
			renderer.textureMemory = renderer.textureMemory - this.getDataSize();
			int[] ids = {this.glName};
			OpenGL.glDeleteTextures(1, ids, 0);
			this.glName = 0;
		}
	}

	/**
	 * Same immediate delete as dispose; a repeated call finds glName at 0 and does nothing.
	 */
	public void destroy() {
		if (this.glName != 0) {
			renderer.textureMemory = renderer.textureMemory - this.getDataSize();
			int[] ids = {this.glName};
			OpenGL.glDeleteTextures(1, ids, 0);
			this.glName = 0;
		}
	}

	/**
	 * Same immediate delete as dispose.
	 */
	public void free() {
		if (this.glName != 0) {
			renderer.textureMemory = renderer.textureMemory - this.getDataSize();
			int[] ids = {this.glName};
			OpenGL.glDeleteTextures(1, ids, 0);
			this.glName = 0;
		}
	}

	/**
	 * Float box-filter chain like uploadFloatMipmaps, with the destination GL target passed as
	 * target.
	 */
	void uploadFloatChainLevels(int target, int width, int height, float[] pixels) {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else {
				int components = format.level * -1709626809;
				int level = 0;
				int minDim = width < height ? width : height;
				int halfWidth = width >> 1;
				int halfHeight = height >> 1;
				float[] buffer = new float[halfWidth * halfHeight * components];

				float[] src = pixels;
				for (; ; ) {
					OpenGL.glTexImage2Df(target, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
							height, 0, OpenGlToolkit.toGlPixelFormat(format), 5126, src, 0);
					if (minDim <= 1) {
						return;
					}

					int stride = width * components;
					for (int channel = 0; channel < components; channel++) {
						int out = channel;
						int row0 = channel;
						int row1 = channel + stride;

						for (int y = 0; y < halfHeight; y++) {
							for (int x = 0; x < halfWidth; x++) {
								float sum = src[row0];
								sum += src[row0 + components];
								sum += src[row1];
								sum += src[row1 + components];
								buffer[out] = sum * 0.25F;
								row0 += components * 2;
								row1 += components * 2;
								out += components;
							}

							row0 += stride;
							row1 += stride;
						}
					}

					float[] temp = buffer;
					buffer = src;
					src = temp;
					width = halfWidth;
					height = halfHeight;
					halfWidth >>= 1;
					halfHeight >>= 1;
					minDim >>= 1;
					level++;
				}
			}
		}
	}

	/**
	 * Runs release and then the superclass finalize, the same sequence as finalize.
	 */
	void releaseAndFinalize() throws Throwable {
		release();
		super.finalize();
	}

	/**
	 * Same steps as generateMipmaps: old size captured first, driver-built levels, flag set, then
	 * filters and memory updated; returns true.
	 */
	boolean buildMipmaps() {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			int previousSize = this.getDataSize();
			renderer.bindTexture(this);
			if (renderer.gpuQuirksApplied) {
				OpenGL.glEnable(glTarget);
			}

			OpenGL.glGenerateMipmapEXT(this.glTarget);
			if (renderer.gpuQuirksApplied) {
				OpenGL.glDisable(glTarget);
			}

			mipmapsEnabled = true;
			this.applyFilterParameters();
			this.updateMemoryUsage(previousSize);
			return true;
		}
	}

	/**
	 * Same parameter writes as applyFilterParameters, including the rebind and the guard on
	 * glName.
	 */
	void refreshFilterParameters() {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			renderer.bindTexture(this);
			if (filterMode == Singletons.LINEAR) {
				OpenGL.glTexParameteri(glTarget, 10241, mipmapsEnabled ? 9987 : 9729);
				OpenGL.glTexParameteri(glTarget, 10240, 9729);
			} else {
				OpenGL.glTexParameteri(glTarget, 10241, mipmapsEnabled ? 9984 : 9728);
				OpenGL.glTexParameteri(glTarget, 10240, 9728);
			}
		}
	}

	/**
	 * Same unit bookkeeping as bind: enable state changes only when the active unit's recorded
	 * target differs, then the name is bound.
	 */
	public void activate() {
		if (this.glName == 0) {
			throw new IllegalStateException("");
		} else {
			int activeUnit = renderer.activeTextureUnit;
			int currentTarget = renderer.boundTextureTargets[activeUnit];
			if (currentTarget != this.glTarget) {
				if (currentTarget != 0) {
					OpenGL.glBindTexture(currentTarget, 0);
					OpenGL.glDisable(currentTarget);
				}

				OpenGL.glEnable(this.glTarget);
				renderer.boundTextureTargets[activeUnit] = this.glTarget;
			}

			OpenGL.glBindTexture(this.glTarget, this.glName);
		}
	}

	/**
	 * Delta update of renderer.textureMemory, as in updateMemoryUsage; passing 0 adds the full
	 * current size.
	 */
	void recordMemoryUsage(int previousDataSize) {
		renderer.textureMemory -= previousDataSize;
		renderer.textureMemory += this.getDataSize();
	}

	/**
	 * Byte box-filter chain with the same checks, stop rule and array swapping as
	 * uploadByteMipmaps; pixels serves as scratch from level 2 on.
	 */
	void uploadByteLevels(int glTarget, int width, int height, byte[] pixels) {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else {
				int components = format.level * -1709626809;
				int level = 0;
				int minDim = width < height ? width : height;
				int halfWidth = width >> 1;
				int halfHeight = height >> 1;
				byte[] buffer = new byte[halfWidth * halfHeight * components];

				byte[] src = pixels;
				for (; ; ) {
					OpenGL.glTexImage2Dub(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
							height, 0, OpenGlToolkit.toGlPixelFormat(format), 5121, src, 0);
					if (minDim <= 1) {
						return;
					}

					int stride = width * components;
					for (int channel = 0; channel < components; channel++) {
						int out = channel;
						int row0 = channel;
						int row1 = channel + stride;

						for (int y = 0; y < halfHeight; y++) {
							for (int x = 0; x < halfWidth; x++) {
								int sum = src[row0] & 255;
								sum += src[row0 + components] & 255;
								sum += src[row1] & 255;
								sum += src[row1 + components] & 255;
								buffer[out] = (byte) (sum >> 2);
								row0 += components * 2;
								row1 += components * 2;
								out += components;
							}

							row0 += stride;
							row1 += stride;
						}
					}

					byte[] temp = buffer;
					buffer = src;
					src = temp;
					width = halfWidth;
					height = halfHeight;
					halfWidth >>= 1;
					halfHeight >>= 1;
					minDim >>= 1;
					level++;
				}
			}
		}
	}

	/**
	 * Float box-filter chain identical to uploadFloatMipmaps.
	 */
	void uploadFloatLevels(int glTarget, int width, int height, float[] pixels) {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else {
				int components = format.level * -1709626809;
				int level = 0;
				int minDim = width < height ? width : height;
				int halfWidth = width >> 1;
				int halfHeight = height >> 1;
				float[] buffer = new float[halfWidth * halfHeight * components];

				float[] src = pixels;
				for (; ; ) {
					OpenGL.glTexImage2Df(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
							height, 0, OpenGlToolkit.toGlPixelFormat(format), 5126, src, 0);
					if (minDim <= 1) {
						return;
					}

					int stride = width * components;
					for (int channel = 0; channel < components; channel++) {
						int out = channel;
						int row0 = channel;
						int row1 = channel + stride;

						for (int y = 0; y < halfHeight; y++) {
							for (int x = 0; x < halfWidth; x++) {
								float sum = src[row0];
								sum += src[row0 + components];
								sum += src[row1];
								sum += src[row1 + components];
								buffer[out] = sum * 0.25F;
								row0 += components * 2;
								row1 += components * 2;
								out += components;
							}

							row0 += stride;
							row1 += stride;
						}
					}

					float[] temp = buffer;
					buffer = src;
					src = temp;
					width = halfWidth;
					height = halfHeight;
					halfWidth >>= 1;
					halfHeight >>= 1;
					minDim >>= 1;
					level++;
				}
			}
		}
	}

	/**
	 * Delta update of renderer.textureMemory, as in updateMemoryUsage.
	 */
	void trackMemoryUsage(int previousDataSize) {
		renderer.textureMemory -= previousDataSize;
		renderer.textureMemory += this.getDataSize();
	}

	// Packed ARGB pixels; 32993 is the BGRA pixel format. Each channel sum of four is divided by four.
	void uploadIntChain(int glTarget, int width, int height, int[] pixels) {
		// Packed-int path: one int per pixel, so it needs no channel count.
		if (glName == 0) {
			throw new IllegalStateException("");
		} else if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
			throw new IllegalArgumentException("");
		} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
			throw new IllegalArgumentException("");
		} else if (format != Pivot.TOP) {
			throw new IllegalArgumentException("");
		} else {
			int level = 0;
			int minDim = width < height ? width : height;
			int halfWidth = width >> 1;
			int halfHeight = height >> 1;
			// One int per level-1 pixel.
			int[] buffer = new int[halfWidth * halfHeight];

			int[] src = pixels;
			for (; ; ) {
				// The pixel type comes from renderer.readPixelType rather than a fixed constant.
				OpenGL.glTexImage2Di(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
						height, 0, 32993, renderer.readPixelType, src, 0);
				if (minDim <= 1) {
					return;
				}

				int row0 = 0;
				// row1 starts one source row below row0; each advances two pixels for every output
				// pixel.
				int row1 = row0 + width;
				int out = 0;

				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						int c00 = src[row0++];
						int c01 = src[row0++];
						int c10 = src[row1++];
						int c11 = src[row1++];
						// Each channel is unpacked into its own int, so sums never carry from one
						// channel into the next.
						int a = c00 >> 24 & 255;
						int r = c00 >> 16 & 255;
						int g = c00 >> 8 & 255;
						int b = c00 & 255;
						a += c01 >> 24 & 255;
						r += c01 >> 16 & 255;
						g += c01 >> 8 & 255;
						b += c01 & 255;
						a += c10 >> 24 & 255;
						r += c10 >> 16 & 255;
						g += c10 >> 8 & 255;
						b += c10 & 255;
						a += c11 >> 24 & 255;
						r += c11 >> 16 & 255;
						g += c11 >> 8 & 255;
						b += c11 & 255;
						// Masking with 1020 clears the two low bits, so each shift places sum/4 in
						// its byte: alpha 4*255=1020 becomes 255 at bits 24-31, and red
						// 10+11+12+13=46 masks to 44 and lands as 11 at bits 16-23.
						buffer[out++] = (a & 1020) << 22 | (r & 1020) << 14 | (g & 1020) << 6 | (b & 1020) >> 2;
					}

					// After a row pass, row0 sits where row1 began; adding width skips the row the
					// other pointer has just read.
					row0 += width;
					row1 += width;
				}

				// Same swapping as the byte path: the caller's pixels array receives the level-2
				// image.
				int[] temp = buffer;
				buffer = src;
				src = temp;
				width = halfWidth;
				height = halfHeight;
				halfWidth >>= 1;
				halfHeight >>= 1;
				minDim >>= 1;
				level++;
			}
		}
	}

	/**
	 * Packed-int chain identical to uploadIntChain, including the Pivot.TOP requirement.
	 */
	void uploadIntPyramid(int glTarget, int width, int height, int[] pixels) {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
			throw new IllegalArgumentException("");
		} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
			throw new IllegalArgumentException("");
		} else if (format != Pivot.TOP) {
			throw new IllegalArgumentException("");
		} else {
			int level = 0;
			int minDim = width < height ? width : height;
			int halfWidth = width >> 1;
			int halfHeight = height >> 1;
			int[] buffer = new int[halfWidth * halfHeight];

			int[] src = pixels;
			for (; ; ) {
				OpenGL.glTexImage2Di(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width, height, 0,
						32993, renderer.readPixelType, src, 0);
				if (minDim <= 1) {
					return;
				}

				int row0 = 0;
				int row1 = row0 + width;
				int out = 0;

				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						int c00 = src[row0++];
						int c01 = src[row0++];
						int c10 = src[row1++];
						int c11 = src[row1++];
						int a = c00 >> 24 & 255;
						int r = c00 >> 16 & 255;
						int g = c00 >> 8 & 255;
						int b = c00 & 255;
						a += c01 >> 24 & 255;
						r += c01 >> 16 & 255;
						g += c01 >> 8 & 255;
						b += c01 & 255;
						a += c10 >> 24 & 255;
						r += c10 >> 16 & 255;
						g += c10 >> 8 & 255;
						b += c10 & 255;
						a += c11 >> 24 & 255;
						r += c11 >> 16 & 255;
						g += c11 >> 8 & 255;
						b += c11 & 255;
						buffer[out++] = (a & 1020) << 22 | (r & 1020) << 14 | (g & 1020) << 6 | (b & 1020) >> 2;
					}

					row0 += width;
					row1 += width;
				}

				int[] temp = buffer;
				buffer = src;
				src = temp;
				width = halfWidth;
				height = halfHeight;
				halfWidth >>= 1;
				halfHeight >>= 1;
				minDim >>= 1;
				level++;
			}
		}
	}

	/**
	 * Runs release and then the superclass finalize.
	 */
	void disposeAndFinalize() throws Throwable {
		release();
		super.finalize();
	}

	/**
	 * Float box-filter chain identical to uploadFloatMipmaps.
	 */
	void uploadFloatSeries(int glTarget, int width, int height, float[] pixels) {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else {
				int components = format.level * -1709626809;
				int level = 0;
				int minDim = width < height ? width : height;
				int halfWidth = width >> 1;
				int halfHeight = height >> 1;
				float[] buffer = new float[halfWidth * halfHeight * components];

				float[] src = pixels;
				for (; ; ) {
					OpenGL.glTexImage2Df(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
							height, 0, OpenGlToolkit.toGlPixelFormat(format), 5126, src, 0);
					if (minDim <= 1) {
						return;
					}

					int stride = width * components;
					for (int channel = 0; channel < components; channel++) {
						int out = channel;
						int row0 = channel;
						int row1 = channel + stride;

						for (int y = 0; y < halfHeight; y++) {
							for (int x = 0; x < halfWidth; x++) {
								float sum = src[row0];
								sum += src[row0 + components];
								sum += src[row1];
								sum += src[row1 + components];
								buffer[out] = sum * 0.25F;
								row0 += components * 2;
								row1 += components * 2;
								out += components;
							}

							row0 += stride;
							row1 += stride;
						}
					}

					float[] temp = buffer;
					buffer = src;
					src = temp;
					width = halfWidth;
					height = halfHeight;
					halfWidth >>= 1;
					halfHeight >>= 1;
					minDim >>= 1;
					level++;
				}
			}
		}
	}

	/**
	 * Same as setFilterMode: a change is stored and reapplied, an equal value does nothing.
	 */
	public void setFilterMode2(Singletons filter) {
		if (this.filterMode != filter) {
			this.filterMode = filter;
			applyFilterParameters();
		}
	}

	/**
	 * Same unit bookkeeping and bind as bind.
	 */
	public void bindUnit() {
		if (this.glName == 0) {
			throw new IllegalStateException("");
		} else {
			int activeUnit = renderer.activeTextureUnit;
			int currentTarget = renderer.boundTextureTargets[activeUnit];
			if (currentTarget != this.glTarget) {

				if (currentTarget != 0) {
					OpenGL.glBindTexture(currentTarget, 0);
					OpenGL.glDisable(currentTarget);
				}

				OpenGL.glEnable(this.glTarget);
				renderer.boundTextureTargets[activeUnit] = this.glTarget;
			}

			OpenGL.glBindTexture(this.glTarget, this.glName);
		}
	}

	/**
	 * Delta update of renderer.textureMemory, as in updateMemoryUsage.
	 */
	void adjustMemoryUsage(int previousDataSize) {
		renderer.textureMemory -= previousDataSize;
		renderer.textureMemory += this.getDataSize();
	}

	/**
	 * Delta update of renderer.textureMemory, as in updateMemoryUsage.
	 */
	void syncMemoryUsage(int previousDataSize) {
		renderer.textureMemory -= previousDataSize;
		renderer.textureMemory += this.getDataSize();
	}

	/**
	 * Delta update of renderer.textureMemory, as in updateMemoryUsage.
	 */
	void refreshMemoryUsage(int previousDataSize) {
		renderer.textureMemory -= previousDataSize;
		renderer.textureMemory += this.getDataSize();
	}

	/**
	 * Float box-filter chain identical to uploadFloatMipmaps.
	 */
	void uploadFloatChain(int glTarget, int width, int height, float[] pixels) {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else {
			if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
				throw new IllegalArgumentException("");
			} else {
				int components = format.level * -1709626809;
				int level = 0;
				int minDim = width < height ? width : height;
				int halfWidth = width >> 1;
				int halfHeight = height >> 1;
				float[] buffer = new float[halfWidth * halfHeight * components];

				float[] src = pixels;
				for (; ; ) {
					OpenGL.glTexImage2Df(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
							height, 0, OpenGlToolkit.toGlPixelFormat(format), 5126, src, 0);
					if (minDim <= 1) {
						return;
					}

					int stride = width * components;
					for (int channel = 0; channel < components; channel++) {
						int out = channel;
						int row0 = channel;
						int row1 = channel + stride;

						for (int y = 0; y < halfHeight; y++) {
							for (int x = 0; x < halfWidth; x++) {
								float sum = src[row0];
								sum += src[row0 + components];
								sum += src[row1];
								sum += src[row1 + components];
								buffer[out] = sum * 0.25F;
								row0 += components * 2;
								row1 += components * 2;
								out += components;
							}

							row0 += stride;
							row1 += stride;
						}
					}

					float[] temp = buffer;
					buffer = src;
					src = temp;
					width = halfWidth;
					height = halfHeight;
					halfWidth >>= 1;
					halfHeight >>= 1;
					minDim >>= 1;
					level++;
				}
			}
		}
	}

	/**
	 * Same as setFilterMode.
	 */
	public void setFilterMode3(Singletons filter) {
		if (this.filterMode != filter) {
			this.filterMode = filter;
			applyFilterParameters();
		}
	}

	// A full mipmap chain adds about a third to the base level's size.
	int getDataSize() {
		// Example: if the two constant-multiplied fields give 4 and 64 and bytesPerPixel is 4,
		// size is 1024, and 4096/3 = 1365 with mipmaps.
		int size = format.level * -1709626809 * (layerType.size * -1603840939) * bytesPerPixel;
		return mipmapsEnabled ? size * 4 / 3 : size;
	}

	/**
	 * Stores the description first, because getDataSize and the filter writes read these fields,
	 * then creates the GL name.
	 */
	AbstractTexture(OpenGlToolkit renderer, int glTarget, Pivot format, PacketType layerType, int bytesPerPixel,
			boolean mipmapsEnabled) {
		this.renderer = renderer;
		this.glTarget = glTarget;
		this.format = format;
		this.layerType = layerType;
		this.mipmapsEnabled = mipmapsEnabled;
		this.bytesPerPixel = bytesPerPixel;
		// The name is generated into the shared one-slot buffer and copied out immediately.
		OpenGL.glGenTextures(1, glNameBuffer, 0);
		this.glName = glNameBuffer[0];
		// Runs after glName is set, since applyFilterParameters throws while it is 0; it binds
		// this texture and writes the filters for the initial filterMode.
		this.applyFilterParameters();
		// Passing 0 as the previous size adds the full initial size to renderer.textureMemory.
		this.updateMemoryUsage(0);
	}

	/**
	 * Packed-int chain identical to uploadIntChain.
	 */
	void uploadIntSeries(int glTarget, int width, int height, int[] pixels) {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
			throw new IllegalArgumentException("");
		} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
			throw new IllegalArgumentException("");
		} else if (format != Pivot.TOP) {
			throw new IllegalArgumentException("");
		} else {
			int level = 0;
			int minDim = width < height ? width : height;
			int halfWidth = width >> 1;
			int halfHeight = height >> 1;
			int[] buffer = new int[halfWidth * halfHeight];

			int[] src = pixels;
			for (; ; ) {
				OpenGL.glTexImage2Di(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
						height, 0, 32993, renderer.readPixelType, src, 0);
				if (minDim <= 1) {
					return;
				}

				int row0 = 0;
				int row1 = row0 + width;
				int out = 0;

				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						int c00 = src[row0++];
						int c01 = src[row0++];
						int c10 = src[row1++];
						int c11 = src[row1++];
						int a = c00 >> 24 & 255;
						int r = c00 >> 16 & 255;
						int g = c00 >> 8 & 255;
						int b = c00 & 255;
						a += c01 >> 24 & 255;
						r += c01 >> 16 & 255;
						g += c01 >> 8 & 255;
						b += c01 & 255;
						a += c10 >> 24 & 255;
						r += c10 >> 16 & 255;
						g += c10 >> 8 & 255;
						b += c10 & 255;
						a += c11 >> 24 & 255;
						r += c11 >> 16 & 255;
						g += c11 >> 8 & 255;
						b += c11 & 255;
						buffer[out++] = (a & 1020) << 22 | (r & 1020) << 14 | (g & 1020) << 6 | (b & 1020) >> 2;
					}

					row0 += width;
					row1 += width;
				}

				int[] temp = buffer;
				buffer = src;
				src = temp;
				width = halfWidth;
				height = halfHeight;
				halfWidth >>= 1;
				halfHeight >>= 1;
				minDim >>= 1;
				level++;
			}
		}
	}

	/**
	 * Same size formula as getDataSize.
	 */
	int getBufferSize() {
		int size = format.level * -1709626809 * (layerType.size * -1603840939) * bytesPerPixel;
		return mipmapsEnabled ? size * 4 / 3 : size;
	}

	/**
	 * Packed-int chain identical to uploadIntChain, including the Pivot.TOP requirement.
	 */
	void uploadIntLevels(int glTarget, int width, int height, int[] pixels) {
		if (glName == 0) {
			throw new IllegalStateException("");
		} else if (width > 0 && !PlayerVarStore.isPowerOfTwo(width, (byte) 0)) {
			throw new IllegalArgumentException("");
		} else if (height > 0 && !PlayerVarStore.isPowerOfTwo(height, (byte) 0)) {
			throw new IllegalArgumentException("");
		} else if (format != Pivot.TOP) {
			throw new IllegalArgumentException("");
		} else {
			int level = 0;
			int minDim = width < height ? width : height;
			int halfWidth = width >> 1;
			int halfHeight = height >> 1;
			int[] buffer = new int[halfWidth * halfHeight];

			int[] src = pixels;
			for (; ; ) {
				OpenGL.glTexImage2Di(glTarget, level, OpenGlToolkit.toGlInternalFormat(format, layerType), width,
						height, 0, 32993, renderer.readPixelType, src, 0);
				if (minDim <= 1) {
					return;
				}

				int row0 = 0;
				int row1 = row0 + width;
				int out = 0;

				for (int y = 0; y < halfHeight; y++) {
					for (int x = 0; x < halfWidth; x++) {
						int c00 = src[row0++];
						int c01 = src[row0++];
						int c10 = src[row1++];
						int c11 = src[row1++];
						int a = c00 >> 24 & 255;
						int r = c00 >> 16 & 255;
						int g = c00 >> 8 & 255;
						int b = c00 & 255;
						a += c01 >> 24 & 255;
						r += c01 >> 16 & 255;
						g += c01 >> 8 & 255;
						b += c01 & 255;
						a += c10 >> 24 & 255;
						r += c10 >> 16 & 255;
						g += c10 >> 8 & 255;
						b += c10 & 255;
						a += c11 >> 24 & 255;
						r += c11 >> 16 & 255;
						g += c11 >> 8 & 255;
						b += c11 & 255;
						buffer[out++] = (a & 1020) << 22 | (r & 1020) << 14 | (g & 1020) << 6 | (b & 1020) >> 2;
					}

					row0 += width;
					row1 += width;
				}

				int[] temp = buffer;
				buffer = src;
				src = temp;
				width = halfWidth;
				height = halfHeight;
				halfWidth >>= 1;
				halfHeight >>= 1;
				minDim >>= 1;
				level++;
			}
		}
	}

	/**
	 * Same size formula as getDataSize.
	 */
	int getByteSize() {
		int size = format.level * -1709626809 * (layerType.size * -1603840939) * bytesPerPixel;
		return mipmapsEnabled ? size * 4 / 3 : size;
	}

	/**
	 * Deferred release like release: queues the name with its size and zeroes glName.
	 */
	void freeGlTexture() {
		if (this.glName != 0) {
			renderer.queueTextureDelete(this.glName, this.getDataSize());
			this.glName = 0;
		}
	}

	/**
	 * Deferred release like release.
	 */
	void disposeGlTexture() {
		if (this.glName != 0) {
			renderer.queueTextureDelete(this.glName, this.getDataSize());
			this.glName = 0;
		}
	}

	/**
	 * Deferred release like release; a repeated call does nothing once glName is 0.
	 */
	void destroyGlTexture() {
		if (this.glName != 0) {
			renderer.queueTextureDelete(this.glName, this.getDataSize());
			this.glName = 0;
		}
	}
}
