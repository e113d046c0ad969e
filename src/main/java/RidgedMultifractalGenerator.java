/**
 * Builds ridged multifractal values in 12-bit fixed point, where 4096 stands for 1.0. For each
 * sample, accumulate or writeSample is called once per octave, starting with i = 0, which resets
 * the running sum. Later octaves are weighted by the previous octave's level and by a decay factor
 * multiplied by decayBase each time. An end hook then scales the sum to a byte, hands it to
 * writeSampleMono at the next sampleIndex and restores decayFactor. reset or startOutput rewinds
 * the index.
 */
public class RidgedMultifractalGenerator extends FixedPointNoiseGenerator {
	int sustainLevel;
	int decayFactor;
	int gain;
	int level;
	int outputSample;
	int decayBase;
	int sampleIndex;
	int attackLevel;
	byte[] samples;

	/**
	 * For the subclasses' arguments (0.1, 0.55, 3.0), sustainLevel is 12288, attackLevel is 2252
	 * and decayBase is 2^0.1 * 4096 truncated to 4389.
	 */
	RidgedMultifractalGenerator(int seed, int octaves, int periodX, int periodY, int periodZ, float exponent, float offset, float weightGain) {
		super(seed, octaves, periodX, periodY, periodZ);
		sustainLevel = (int) (4096.0F * weightGain);
		attackLevel = (int) (offset * 4096.0F);
		decayBase = decayFactor = (int) (Math.pow(0.5, -exponent) * 4096.0);
	}

	@Override
	void reset() {
		sampleIndex = 0;
		outputSample = 0;
	}

	@Override
	void writeSample(int i, int noise) {
		// ridged octave: square the inverted noise and weight it by the previous octave's signal
		if (i != 0) {
			// level must still hold the prior octave's value here, which is why octave 0 has to
			// run first. With sustainLevel 12288, gain is three times that level, clamped to
			// 0..4096, so level 382 gives 1146.
			gain = level * sustainLevel >> 12;
			if (gain < 0) {
				gain = 0;
			} else if (gain > 4096) {
				gain = 4096;
			}
			level = attackLevel - (noise < 0 ? -noise : noise);
			level = level * level >> 12;
			level = level * gain >> 12;
			outputSample += level * decayFactor >> 12;
			decayFactor = decayFactor * decayBase >> 12;
		} else {
			level = attackLevel - (noise < 0 ? -noise : noise);
			level = level * level >> 12;
			gain = 4096;
			outputSample = level;
		}
	}

	@Override
	void endRow() {
		decayFactor = decayBase;
		// With the example sum 605 the shift gives 37. The clamp keeps the value in 0..255, so the
		// byte cast loses nothing that the subclass hooks' value & 255 cannot recover.
		outputSample >>= 4;
		if (outputSample < 0) {
			outputSample = 0;
		} else if (outputSample > 255) {
			outputSample = 255;
		}
		writeSampleMono(sampleIndex++, (byte) outputSample);
		outputSample = 0;
	}

	@Override
	void endSegment() {
		decayFactor = decayBase;
		outputSample >>= 4;
		if (outputSample < 0) {
			outputSample = 0;
		} else if (outputSample > 255) {
			outputSample = 255;
		}
		writeSampleMono(sampleIndex++, (byte) outputSample);
		outputSample = 0;
	}

	void storeSample(int i, byte value) {
		samples[i] = value;
	}

	@Override
	void endBlock() {
		decayFactor = decayBase;
		outputSample >>= 4;
		if (outputSample < 0) {
			outputSample = 0;
		} else if (outputSample > 255) {
			outputSample = 255;
		}
		writeSampleMono(sampleIndex++, (byte) outputSample);
		outputSample = 0;
	}

	@Override
	void startOutput() {
		sampleIndex = 0;
		outputSample = 0;
	}

	@Override
	void endChunk() {
		decayFactor = decayBase;
		outputSample >>= 4;
		if (outputSample < 0) {
			outputSample = 0;
		} else if (outputSample > 255) {
			outputSample = 255;
		}
		writeSampleMono(sampleIndex++, (byte) outputSample);
		outputSample = 0;
	}

	void writeSampleMono(int i, byte value) {
		samples[i] = value;
	}

	void writeSampleStereo(int i, byte value) {
		samples[i] = value;
	}

	@Override
	void endFrame() {
		decayFactor = decayBase;
		outputSample >>= 4;
		if (outputSample < 0) {
			outputSample = 0;
		} else if (outputSample > 255) {
			outputSample = 255;
		}
		writeSampleMono(sampleIndex++, (byte) outputSample);
		outputSample = 0;
	}

	@Override
	void accumulate(int i, int noise) {
		if (i != 0) {
			gain = level * sustainLevel >> 12;
			if (gain < 0) {
				gain = 0;
			} else if (gain > 4096) {
				gain = 4096;
			}
			level = attackLevel - (noise < 0 ? -noise : noise);
			level = level * level >> 12;
			level = level * gain >> 12;
			// Example, at attackLevel 2252 with noise 1000 and then -500: octave 0 sets 382, and
			// octave 1 gets level 209 and adds 209 * 4389 >> 12 = 223, for a sum of 605.
			// decayFactor then becomes 4702.
			outputSample += level * decayFactor >> 12;
			decayFactor = decayFactor * decayBase >> 12;
		} else {
			level = attackLevel - (noise < 0 ? -noise : noise);
			level = level * level >> 12;
			gain = 4096;
			outputSample = level;
		}
	}
}
