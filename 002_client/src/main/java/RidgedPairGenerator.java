/**
 * Turns the ridged multifractal output into a buffer with two bytes per sample. Each allocate
 * method sizes texels at width * height * depth * 2 and then runs generateNoise. The overridden
 * write hooks put the same scaled value into both bytes at index 2i.
 */
public class RidgedPairGenerator extends RidgedMultifractalGenerator {
	byte[] texels;

	@Override
	void writeSampleStereo(int i, byte value) {
		i *= 2;
		int unsigned = value & 255;
		// 3 * unsigned >> 5 maps 0..255 onto 0..23. For example, 128 gives 384 >> 5 = 12, and the
		// same byte goes into both slots.
		texels[i++] = (byte) (3 * unsigned >> 5);
		texels[i] = (byte) (3 * unsigned >> 5);
	}

	byte[] allocateBuffer(int width, int height, int depth) {
		// texels is assigned before generateNoise because the overridden write hooks index into
		// it, so the new array must exist before any sample can be written.
		texels = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return texels;
	}

	@Override
	void writeSampleMono(int i, byte value) {
		i *= 2;
		int unsigned = value & 255;
		texels[i++] = (byte) (3 * unsigned >> 5);
		texels[i] = (byte) (3 * unsigned >> 5);
	}

	byte[] allocateBufferAlt(int width, int height, int depth) {
		texels = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return texels;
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
		texels[i++] = (byte) (3 * unsigned >> 5);
		texels[i] = (byte) (3 * unsigned >> 5);
	}

	RidgedPairGenerator() {
		super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
	}
}
