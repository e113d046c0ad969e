/**
 * Keeps a byte buffer with two bytes for each element of a sizeX by sizeY by sizeZ grid. Each
 * alloc method installs a new zeroed buffer and calls configure. A fill before any alloc throws
 * NullPointerException.
 */
public class ByteRaster extends RasterBase {
	byte[] allocPixels(int sizeX, int sizeY, int sizeZ) {
		pixels = new byte[sizeX * sizeY * sizeZ * 2];
		configure(sizeX, sizeY, sizeZ);
		return pixels;
	}

	@Override
	void fillPixelA(int index, byte value) {
		int offset = index * 2;
		int level = value & 0xff;
		// Both bytes of the pair get the same value, because the outer index is fixed before
		// offset++ while the inner assignment writes offset + 1. Level 255 gives 765 >> 5 = 23.
		pixels[offset++] = pixels[offset] = (byte) (level * 3 >> 5);
	}

	byte[] allocPixelsB(int sizeX, int sizeY, int sizeZ) {
		pixels = new byte[sizeX * sizeY * sizeZ * 2];
		configure(sizeX, sizeY, sizeZ);
		return pixels;
	}

	byte[] allocPixelsC(int sizeX, int sizeY, int sizeZ) {
		pixels = new byte[sizeX * sizeY * sizeZ * 2];
		configure(sizeX, sizeY, sizeZ);
		return pixels;
	}

	@Override
	void fillPixelB(int index, byte value) {
		int offset = index * 2;
		int level = value & 0xff;
		pixels[offset++] = pixels[offset] = (byte) (level * 3 >> 5);
	}

	@Override
	void fillPixelC(int index, byte value) {
		int offset = index * 2;
		int level = value & 0xff;
		pixels[offset++] = pixels[offset] = (byte) (level * 3 >> 5);
	}

	byte[] pixels;

	ByteRaster() {
		super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
	}
}
