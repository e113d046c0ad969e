	/**
	 * Renders noise into a byte array with two equal bytes per grid point, using seed 12, five
	 * octaves, periods 16, 2, 2 and gain ratio 0.45. Its writeSampleByte writes at index * 2
	 * rather than appending. Each renderMono method sizes the buffer for width * height * depth
	 * points before generating.
	 */
	public class PerlinNoiseMonoSampler extends PerlinNoiseSampler {
	byte[] monoBuffer;


	@Override
	void writeSampleByte(int index, byte value) {
		int offset = index * 2;
		byte sample = (byte) (127 + ((value & 255) >> 1));
		monoBuffer[offset++] = sample;
		monoBuffer[offset] = sample;
	}

	byte[] renderMonoA(int width, int height, int depth) {
		// generateNoise calls reset first, so indices run from 0 to width*height*depth - 1 and the
		// two bytes per point fill the array exactly.
		monoBuffer = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return monoBuffer;
	}

	@Override
	void writeRaw(int index, byte value) {
		int offset = index * 2;
		byte sample = (byte) (127 + ((value & 255) >> 1));
		monoBuffer[offset++] = sample;
		monoBuffer[offset] = sample;
	}

	byte[] renderMonoB(int width, int height, int depth) {
		monoBuffer = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return monoBuffer;
	}

	byte[] renderMonoC(int width, int height, int depth) {
		monoBuffer = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return monoBuffer;
	}

	byte[] renderMonoD(int width, int height, int depth) {
		monoBuffer = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return monoBuffer;
	}

	byte[] renderMonoE(int width, int height, int depth) {
		monoBuffer = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return monoBuffer;
	}

	PerlinNoiseMonoSampler() {
		super(12, 5, 16, 2, 2, 0.45F);
	}

}
