	/**
	 * Renders noise with seed 12, five octaves, periods 16, 2, 2 and gain ratio 0.45 into
	 * stereoBuffer, writing each point's byte at index * 2 and index * 2 + 1. Each render method
	 * sizes the buffer to width * height * depth * 2.
	 */
	public class PerlinNoiseStereoSampler extends PerlinNoiseSampler {

	byte[] stereoBuffer;

	@Override
	void writeSampleByte(int index, byte value) {
		int offset = index * 2;
		byte sample = (byte) (127 + ((value & 255) >> 1));
		stereoBuffer[offset++] = sample;
		stereoBuffer[offset] = sample;
	}

	byte[] renderStereo(int width, int height, int depth) {
		stereoBuffer = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return stereoBuffer;
	}

	PerlinNoiseStereoSampler() {
		super(12, 5, 16, 2, 2, 0.45F);
	}
	@Override
	void writeRaw(int index, byte value) {
		int offset = index * 2;
		byte sample = (byte) (127 + ((value & 255) >> 1));
		stereoBuffer[offset++] = sample;
		stereoBuffer[offset] = sample;
	}

	byte[] renderStereoAlt(int width, int height, int depth) {
		stereoBuffer = new byte[width * height * depth * 2];
		generateNoise(width, height, depth);
		return stereoBuffer;
	}

}
