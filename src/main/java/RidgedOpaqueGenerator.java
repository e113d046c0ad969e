/**
 * Like the pair generator, each allocate method sizes texels at two bytes per sample (width *
 * height * depth * 2) and then runs generateNoise. Here every write hook sets the first byte to
 * -1, and only the second byte carries the value, scaled from 0..255 to 0..23.
 */
public class RidgedOpaqueGenerator extends RidgedMultifractalGenerator {
	byte[] texels;

	byte[] allocateBuffer(int width, int height, int depth) {
		texels = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return texels;
	}

	byte[] allocateBufferAlt(int width, int height, int depth) {
		texels = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return texels;
	}

	@Override
	void writeSampleMono(int i, byte value) {
		i *= 2;
		int unsigned = value & 255;
		// The first byte is the same whatever the value. For example, value 200 writes -1 and then
		// 600 >> 5 = 18.
		texels[i++] = (byte) -1;
		texels[i] = (byte) (3 * unsigned >> 5);
	}

	RidgedOpaqueGenerator() {
		super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
	}

	@Override
	void writeSampleStereo(int i, byte value) {
		i *= 2;
		int unsigned = value & 255;
		texels[i++] = (byte) -1;
		texels[i] = (byte) (3 * unsigned >> 5);
	}

	byte[] allocateBufferTwo(int width, int height, int depth) {
		texels = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return texels;
	}

	@Override
	void storeSample(int i, byte value) {
		i *= 2;
		int unsigned = value & 255;
		texels[i++] = (byte) -1;
		texels[i] = (byte) (3 * unsigned >> 5);
	}

	byte[] allocateBufferThree(int width, int height, int depth) {
		texels = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return texels;
	}
}
