/**
 * Builds a texture that masks a shape row by row: in row y, lengths[y] texels starting at column
 * starts[y] are set and all others stay zero. When the toolkit supports Pivot.BOTTOM with
 * UNSIGNED_BYTE, each texel is a single byte set to -1 (0xFF). Otherwise each is an int set to
 * 0xFF000000 and createIntTexture is used. Both constructors turn wrapping off on the result.
 */
public class MaskSprite extends ShapeMask {

	/**
	 * Holds the texture made by whichever constructor ran.
	 */
	Texture sprite;

	// Builds an opaque mask where each row y is filled for lengths[y] pixels starting at starts[y].
	static MaskSprite createMaskSprite(NativeToolkit context, int width, int height, int[] starts, int[] lengths) {
		if (context.supportsFormat(Pivot.BOTTOM, PacketType.UNSIGNED_BYTE)) {
			byte[] mask = new byte[width * height];
			for (int y = 0; y < height; y++) {
				// Row start in the flat array, e.g. width 10, y 2, starts[2] 3 gives 23; a run
				// longer than width - starts[y] continues into the next row, and one past the
				// array end throws ArrayIndexOutOfBoundsException.
				int index = y * width + starts[y];
				for (int x = 0; x < lengths[y]; x++) {
					mask[index++] = -1;
				}
			}
			return new MaskSprite(context, width, height, mask);
		}
		// Reached only when the byte format is unsupported; starts and lengths need at least
		// height entries here too.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int index = y * width + starts[y];
			for (int x = 0; x < lengths[y]; x++) {
				pixels[index++] = 0xFF000000;
			}
		}
		return new MaskSprite(context, width, height, pixels);
	}

	MaskSprite(NativeToolkit context, int width, int height, byte[] mask) {
		sprite = context.createByteTexture(Pivot.BOTTOM, width, height, false, mask);
		sprite.setWrap(false, false);
	}

	/**
	 * Produces the same mask as createMaskSprite for the same arguments.
	 */
	static MaskSprite createMaskSpriteAlt(NativeToolkit context, int width, int height, int[] starts, int[] lengths) {
		if (context.supportsFormat(Pivot.BOTTOM, PacketType.UNSIGNED_BYTE)) {
			byte[] mask = new byte[width * height];
			for (int y = 0; y < height; y++) {
				int index = y * width + starts[y];
				for (int x = 0; x < lengths[y]; x++) {
					mask[index++] = -1;
				}
			}
			return new MaskSprite(context, width, height, mask);
		}
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int index = y * width + starts[y];
			for (int x = 0; x < lengths[y]; x++) {
				pixels[index++] = 0xFF000000;
			}
		}
		return new MaskSprite(context, width, height, pixels);
	}

	MaskSprite(NativeToolkit context, int width, int height, int[] pixels) {
		sprite = context.createIntTexture(width, height, false, pixels);
		sprite.setWrap(false, false);
	}

	/**
	 * Same steps and result as createMaskSprite.
	 */
	static MaskSprite createMaskSpriteAltTwo(NativeToolkit context, int width, int height, int[] starts, int[] lengths) {
		if (context.supportsFormat(Pivot.BOTTOM, PacketType.UNSIGNED_BYTE)) {
			byte[] mask = new byte[width * height];
			for (int y = 0; y < height; y++) {
				int index = y * width + starts[y];
				for (int x = 0; x < lengths[y]; x++) {
					mask[index++] = -1;
				}
			}
			return new MaskSprite(context, width, height, mask);
		}
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int index = y * width + starts[y];
			for (int x = 0; x < lengths[y]; x++) {
				pixels[index++] = 0xFF000000;
			}
		}
		return new MaskSprite(context, width, height, pixels);
	}



}
