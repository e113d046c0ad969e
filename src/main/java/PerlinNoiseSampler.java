	/**
	 * Sums each point's octave values weighted by geometrically falling gains, then turns the
	 * absolute sum into one byte. writeSample adds each weighted octave, endRow clamps the sum and
	 * emits it through writeSampleByte, and reset zeroes position and sum before each pass.
	 */
	public class PerlinNoiseSampler extends FixedPointNoiseGenerator {
	/**
	 * Java runs this initializer after super(...) returns, so the length is the constructor's
	 * octave count.
	 */
	int[] octaveGains = new int[octaveCount];

	int outputPos;
	byte[] outputBuffer;

	int accumulator;


	void writeRaw(int index, byte value) {
		outputBuffer[outputPos++] = (byte) (127 + ((value & 255) >> 1));
	}

	@Override
	void accumulate(int value, int amplitude) {
		accumulator += amplitude * octaveGains[value] >> 12;
	}

	@Override
	void writeSample(int value, int amplitude) {
		accumulator += amplitude * octaveGains[value] >> 12;
	}

	@Override
	void endRow() {
		accumulator = Math.abs(accumulator);
		if (accumulator >= 4096) {
			accumulator = 4095;
		}
		// E.g. a sum of -2500 becomes 2500, then 156 after >> 4, stored as 127 + 78 = 205; sums of
		// 4096 or more clamp and map to 254.
		writeSampleByte(outputPos++, (byte) (accumulator >> 4));
		accumulator = 0;
	}

	void writeSampleByte(int index, byte value) {
		outputBuffer[outputPos++] = (byte) (127 + ((value & 255) >> 1));
	}

	PerlinNoiseSampler(int seed, int octaves, int periodX, int periodY, int periodZ,
                       float persistence) {
		super(seed, octaves, periodX, periodY, periodZ);

		for (int octave = 0; octave < octaveCount; octave++) {
			// With 0.45 the five fixed-point gains are 4096, 1843, 829, 373, 167.
			octaveGains[octave] = (short) (int) ((Math.pow(persistence, octave) * (1 << FIXED_SHIFT)));
		}

	}
	@Override
	void startOutput() {
		outputPos = 0;
		accumulator = 0;
	}

	@Override
	void endSegment() {
		accumulator = Math.abs(accumulator);
		if (accumulator >= 4096) {
			accumulator = 4095;
		}
		writeSampleByte(outputPos++, (byte) (accumulator >> 4));
		accumulator = 0;
	}

	@Override
	void endFrame() {
		accumulator = Math.abs(accumulator);
		if (accumulator >= 4096) {
			accumulator = 4095;
		}
		writeSampleByte(outputPos++, (byte) (accumulator >> 4));
		accumulator = 0;
	}

	@Override
	void endChunk() {

		accumulator = Math.abs(accumulator);
		if (accumulator >= 4096) {
			accumulator = 4095;
		}
		writeSampleByte(outputPos++, (byte) (accumulator >> 4));
		accumulator = 0;
	}

	@Override
	void reset() {
		outputPos = 0;
		accumulator = 0;
	}

	@Override
	void endBlock() {
		accumulator = Math.abs(accumulator);
		if (accumulator >= 4096) {
			accumulator = 4095;
		}
		writeSampleByte(outputPos++, (byte) (accumulator >> 4));
		accumulator = 0;
	}

}
