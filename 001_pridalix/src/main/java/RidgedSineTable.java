/**
 * Accumulates ridged multifractal octaves in 12-bit fixed point, where 4096 stands for 1.0, and
 * stores one clamped byte per finished sample in writeBuffer. accumulate and writeSample take an
 * octave index and a noise value: octave 0 starts a new sum and later octaves add a weighted term.
 * Each end hook divides the sum by 16, clamps it to 0..255, stores it at writeIndex, advances the
 * index and restores the starting amplitude. writeBuffer is never allocated in this class, so it
 * must be set before any end hook runs.
 */
public class RidgedSineTable extends FixedPointNoiseGenerator {

	int decayLevel;
	int attackLevel;
	int sustainLevel;
	int attackCounter;
	int decayLevelInitial;
	int writeIndex;
	int sustainLevelInitial;
	int currentValueInitial;
	byte[] writeBuffer;

	RidgedSineTable(int i, int i2, int i3, int i4, int i5, float f, float f2, float f3) {
		super(i, i2, i3, i4, i5);
		// f3 becomes the gain that turns one octave's signal into the next octave's weight, and f2
		// becomes the offset that the absolute noise is subtracted from.
		attackLevel = (int) (f3 * 4096.0f);
		currentValueInitial = (int) (f2 * 4096.0f);
		// 0.5^(-f) equals 2^f, so f = -1 gives 2048, halving the amplitude with each octave, while
		// f = 0 keeps it at 4096.
		attackCounter = decayLevelInitial = (int) (Math.pow(0.5d, (double) (-f)) * 4096.0d);
	}

	@Override
	void reset() {
		writeIndex = 0;
		sustainLevel = 0;
	}

	// ridged accumulation: inverted absolute noise, squared and weighted by the previous octave
	@Override
	void writeSample(int i, int i2) {
		if (i != 0) {
			// Example: a previous signal of 2048 with gain 12288 (3.0) gives 6144, which is
			// clamped to 4096, so the weight never exceeds 1.0.
			decayLevel = (sustainLevelInitial * attackLevel) >> 12;
			if (decayLevel < 0) {
				decayLevel = 0;
			} else if (decayLevel > 4096) {
				decayLevel = 4096;
			}
			// Example: offset 2252 and noise -1000 give 1252, and squaring with >> 12 gives 382.
			sustainLevelInitial = currentValueInitial - (i2 < 0 ? -i2 : i2);
			sustainLevelInitial = (sustainLevelInitial * sustainLevelInitial) >> 12;
			sustainLevelInitial = (sustainLevelInitial * decayLevel) >> 12;
			sustainLevel += (sustainLevelInitial * attackCounter) >> 12;
			// The amplitude is multiplied only after it has been used, so octave 1 uses the
			// starting amplitude itself.
			attackCounter = (attackCounter * decayLevelInitial) >> 12;
			return;
		}
		// Octave 0 replaces the sum instead of adding to it and gets a full weight of 4096, which
		// makes octave 1's weight depend on this signal.
		sustainLevelInitial = currentValueInitial - (i2 < 0 ? -i2 : i2);
		sustainLevelInitial = (sustainLevelInitial * sustainLevelInitial) >> 12;
		decayLevel = 4096;
		sustainLevel = sustainLevelInitial;
	}

	@Override
	void endRow() {
		// Restoring the amplitude here lets the next sample start from the same octave scale.
		attackCounter = decayLevelInitial;
		// Example: a sum of 5000 becomes 312 and is clamped to 255. A negative sum stays negative
		// after the arithmetic shift and is clamped to 0.
		sustainLevel >>= 4;
		if (sustainLevel < 0) {
			sustainLevel = 0;
		} else if (sustainLevel > 255) {
			sustainLevel = 255;
		}
		writeByte(writeIndex++, (byte) sustainLevel);
		sustainLevel = 0;
	}

	void writeByte(int i, byte b) {
		writeBuffer[i] = b;
	}

	@Override
	void endSegment() {
		attackCounter = decayLevelInitial;
		sustainLevel >>= 4;
		if (sustainLevel < 0) {
			sustainLevel = 0;
		} else if (sustainLevel > 255) {
			sustainLevel = 255;
		}
		writeByte(writeIndex++, (byte) sustainLevel);
		sustainLevel = 0;
	}

	void putByte(int i, byte b) {
		writeBuffer[i] = b;
	}

	@Override
	void endBlock() {
		attackCounter = decayLevelInitial;
		sustainLevel >>= 4;
		if (sustainLevel < 0) {
			sustainLevel = 0;
		} else if (sustainLevel > 255) {
			sustainLevel = 255;
		}
		writeByte(writeIndex++, (byte) sustainLevel);
		sustainLevel = 0;
	}

	@Override
	void endChunk() {
		attackCounter = decayLevelInitial;
		sustainLevel >>= 4;
		if (sustainLevel < 0) {
			sustainLevel = 0;
		} else if (sustainLevel > 255) {
			sustainLevel = 255;
		}
		writeByte(writeIndex++, (byte) sustainLevel);
		sustainLevel = 0;
	}

	void setByte(int i, byte b) {
		writeBuffer[i] = b;
	}

	@Override
	void accumulate(int i, int i2) {
		if (i != 0) {
			decayLevel = (sustainLevelInitial * attackLevel) >> 12;
			if (decayLevel < 0) {
				decayLevel = 0;
			} else if (decayLevel > 4096) {
				decayLevel = 4096;
			}
			sustainLevelInitial = currentValueInitial - (i2 < 0 ? -i2 : i2);
			sustainLevelInitial = (sustainLevelInitial * sustainLevelInitial) >> 12;
			sustainLevelInitial = (sustainLevelInitial * decayLevel) >> 12;
			sustainLevel += (sustainLevelInitial * attackCounter) >> 12;
			attackCounter = (attackCounter * decayLevelInitial) >> 12;
			return;
		}
		sustainLevelInitial = currentValueInitial - (i2 < 0 ? -i2 : i2);
		sustainLevelInitial = (sustainLevelInitial * sustainLevelInitial) >> 12;
		decayLevel = 4096;
		sustainLevel = sustainLevelInitial;
	}

	@Override
	void endFrame() {
		attackCounter = decayLevelInitial;
		sustainLevel >>= 4;
		if (sustainLevel < 0) {
			sustainLevel = 0;
		} else if (sustainLevel > 255) {
			sustainLevel = 255;
		}
		writeByte(writeIndex++, (byte) sustainLevel);
		sustainLevel = 0;
	}

	@Override
	void startOutput() {
		// Only the write position and the sum are reset here. The amplitude goes back to its
		// starting value only in the end hooks.
		writeIndex = 0;
		sustainLevel = 0;
	}
}
