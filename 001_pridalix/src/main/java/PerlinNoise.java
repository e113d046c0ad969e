/**
 * Generates tileable gradient noise in 12-bit fixed point, summed over several stages, one row of
 * integer samples per render call. A synthesize method puts the seed, the two periods, the octave
 * count and the persistence into fields in stored form. It calls initializeAlt to build the hash
 * pattern and the per-stage amplitude and frequency tables, passes the dimensions to
 * ArrayValidator, and then renders each row. For each stage, a render call splits the row position
 * into a cell and a fraction, then per column calls interpolateSample, scales the result by the
 * stage amplitude and writes or adds it into the row. Cells wrap at each stage's period, so the
 * output tiles.
 */
public class PerlinNoise extends TextureOperation {
	/**
	 * Hash table used for row hashing and gradient choice. Lookups add a cell masked to 0..255 to
	 * a row hash masked to 0..255, so the table must hold at least 511 entries. The initialize
	 * methods replace this 512-byte default with the array returned by
	 * ArrayValidator.createPattern.
	 */
	byte[] pattern = new byte[512];
	/**
	 * Stored form of the row-direction period; every read decodes it as 818412495 * period. The
	 * synthesize methods set it from yPeriod, and rendering uses it both to scale the row position
	 * and as the limit at which row cells wrap.
	 */
	int period;
	int stageCount;
	/**
	 * Stored form of persistence in 12-bit fixed point, so a decoded 2048 means 0.5. buildTables
	 * computes amplitudes only when the decoded value is positive.
	 */
	int decay;
	/**
	 * Stored form of the column-direction period, decoded as 1195862075 * damping. The synthesize
	 * methods set it from xPeriod; it scales column positions and bounds the column cell wrap in
	 * interpolateSample.
	 */
	int damping;
	/**
	 * When true, the top stage shifts the summed row into an unsigned range centred on 2048; when
	 * false, the raw signed sum stays in the output.
	 */
	boolean normalize;
	/**
	 * Per-stage frequency multiplier: 2^i for stage i.
	 */
	short[] stageScale;
	/**
	 * Per-stage amplitude in 12-bit fixed point, where 4096 is 1.0. Stage 0 is always 4096 when
	 * buildTables fills it, because any ratio to the power zero is one.
	 */
	short[] feedback;
	/**
	 * Stored form of the seed; the initialize methods decode it as 465739847 * bufferSize before
	 * passing it to ArrayValidator.createPattern.
	 */
	int bufferSize;
	static final boolean ENABLE_CHECKS = true;
	static final int ZERO_OFFSET = 0;
	static final int HEADROOM_SHIFT = 8;
	static final int BUFFER_SHIFT = 4;
	static final int PERIOD_SCALE = 1638;
	static final int HISTORY_SHIFT = 4;

	// Int fields are stored in multiplied form and decoded with a matching multiplier at each read.
	PerlinNoise() {
		super(0, true);
		this.bufferSize = 0;
		this.damping = -186858548;
		this.period = 701279420;
		this.stageCount = 551913812;
		this.decay = -388330618;
		this.normalize = true;
	}

	// Builds the tables, then drops trailing stages whose amplitude is too small to matter.
	void initialize() {
		this.pattern = ArrayValidator.createPattern((465739847 * this.bufferSize), -525776409);
		this.buildTables((short) -4672);
		// The loop walks down from the top stage and stops at the first stage above 0 whose
		// amplitude lies outside ±8. Afterwards the top stage is either stage 0 or a stage that
		// rendering will not skip, and normalization depends on this because it runs only on the
		// top index. Example: 12 octaves at persistence 0.5 give 4096, 2048, … 16, 8, 4, 2, so
		// stages 11, 10 and 9 are dropped and nine remain.
		for (int i = (120097533 * this.stageCount) - 1; i >= 1; i--) {
			short feedback = this.feedback[i];
			if (feedback > 8 || feedback < -8) {
				break;
			}
			// Subtracting the encoding multiplier from the stored value lowers the decoded count
			// by exactly one, so the field stays in stored form.
			this.stageCount -= 1211720277;
		}
	}

	// Per stage: amplitude decay^i in 12-bit fixed point, and frequency 2^i.
	void buildTables(short unused) {
		// Only a positive decoded decay builds both arrays from scratch, each sized to the decoded
		// stage count.
		if ((852084177 * this.decay) > 0) {
			this.feedback = new short[120097533 * this.stageCount];
			this.stageScale = new short[120097533 * this.stageCount];
			for (int i = 0; i < 120097533 * this.stageCount; i++) {
				this.feedback[i] = (short) (Math.pow((852084177 * this.decay) / 4096.0F, i) * 4096.0f);
				this.stageScale[i] = (short) Math.pow(2, i);
			}
			return;
		}
		else if (this.feedback != null && this.feedback.length == 120097533 * this.stageCount) {
			this.stageScale = new short[120097533 * this.stageCount];
			for (int i = 0; i < 120097533 * this.stageCount; i++) {
				this.stageScale[i] = (short) Math.pow(2, i);
			}
			return;
		}
		return;
	}

	/**
	 * Fills one output row for the given row index. The stage written first sets each column,
	 * later stages add to it, and with normalize set the top stage maps the sum around 2048. Row
	 * and column positions come from ArrayValidator and are scaled by the decoded periods.
	 */
	void renderChannel(int row, int[] output, int unused) {
		// The row position scaled by the decoded row period. Each stage later multiplies it by its
		// frequency.
		int delta = (818412495 * this.period) * ArrayValidator.rowPositions[row];
		// A single stage is handled on its own so that normalization happens in the same pass that
		// writes the row.
		if (120097533 * this.stageCount == 1) {
			int feedback = this.feedback[0];
			// Shifting the frequency left by 12 puts it in the positions' fixed point, so each
			// product below followed by >> 12 is just frequency times the value. Stage 3, for
			// example, gives 8 << 12 = 32768, and 32768 * period >> 12 = 8 * period.
			int stageScale = this.stageScale[0] << 12;
			// The row period at this stage. Row cells reaching it wrap to 0, which makes the noise
			// tile across rows; the next line gives the matching column limit passed to
			// interpolateSample.
			int historyPeriod = stageScale * (818412495 * this.period) >> 12;
			int historyDelayPeriod = stageScale * (1195862075 * this.damping) >> 12;
			int period = stageScale * delta >> 12;
			// The high bits give the integer row cell; after the mask below, the low 12 bits give
			// the fraction within it.
			int periodWrapped = period >> 12;
			int periodWrappedPlusOne = 1 + periodWrapped;
			// Example: with a stage period of 4, cell 3's neighbour 4 becomes 0.
			if (periodWrappedPlusOne >= historyPeriod) {
				periodWrappedPlusOne = 0;
			}
			period &= 0xfff;
			// The fraction's table entry is the weight interpolateSample uses to blend its two row
			// results.
			int gradient = SineTable.values[period];
			// Each row cell is hashed through the pattern, and interpolateSample adds these hashes
			// to column cells to pick corner gradients.
			int aData = this.pattern[periodWrapped & 0xff] & 0xff;
			int bData = this.pattern[periodWrappedPlusOne & 0xff] & 0xff;
			if (this.normalize) {
				// Columns run up to the count decoded from CameraHelper.scaleTableSize, so output
				// must be at least that long.
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, period, aData, bData, gradient, historyDelayPeriod, -1460724528);
					interpolatedVal = feedback * interpolatedVal >> 12;
					// Halving and adding 2048 moves a signed value into an unsigned range: -4096
					// becomes 0, 0 becomes 2048 and 4096 becomes 4096.
					output[i] = (interpolatedVal >> 1) + 2048;
				}
			}
			else {
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, period, aData, bData, gradient, historyDelayPeriod, -1672780753);
					interpolatedVal = feedback * interpolatedVal >> 12;
					output[i] = interpolatedVal;
				}
			}
		}
		else {
			int feedbackScale = this.feedback[0];
			// Stages with amplitudes within ±8 are skipped. If stage 0 were skipped, output would
			// keep its previous contents and later stages would add to them, but tables from
			// buildTables always give stage 0 an amplitude of 4096.
			if (feedbackScale > 8 || feedbackScale < -8) {
				int stageScale = this.stageScale[0] << 12;
				int historyPeriod = stageScale * (818412495 * this.period) >> 12;
				int historyDelayPeriod = stageScale * (1195862075 * this.damping) >> 12;
				int wavePosition = stageScale * delta >> 12;
				int waveLowBits = wavePosition >> 12;
				int bLow = 1 + waveLowBits;
				if (bLow >= historyPeriod) {
					bLow = 0;
				}
				wavePosition &= 0xfff;
				int interMidWave = SineTable.values[wavePosition];
				int firstPeg = this.pattern[waveLowBits & 0xff] & 0xff;
				int secondPeg = this.pattern[bLow & 0xff] & 0xff;
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int damper = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interval = this.interpolateSample(stageScale * damper >> 12, wavePosition, firstPeg, secondPeg, interMidWave, historyDelayPeriod, -1431681055);
					interval = feedbackScale * interval >> 12;
					output[i] = interval;
				}
			}
			// Stages from 1 upward add onto the row written by stage 0, each at double the
			// previous frequency.
			for (int i = 1; i < 120097533 * this.stageCount; i++) {
				feedbackScale = this.feedback[i];
				if (feedbackScale > 8 || feedbackScale < -8) {
					int stageScale = this.stageScale[i] << 12;
					int historyPeriod = stageScale * (818412495 * this.period) >> 12;
					int historyDelayPeriod = stageScale * (1195862075 * this.damping) >> 12;
					int wavePosition = stageScale * delta >> 12;
					int waveLowBits = wavePosition >> 12;
					int bLow = 1 + waveLowBits;
					if (bLow >= historyPeriod) {
						bLow = 0;
					}
					wavePosition &= 0xfff;
					int interMidWave = SineTable.values[wavePosition];
					int firstPeg = this.pattern[waveLowBits & 0xff] & 0xff;
					int secondPeg = this.pattern[bLow & 0xff] & 0xff;
					// Only the top stage takes the normalizing branch, and only when normalize is
					// set. Initialize's trimming guarantees that this top stage's amplitude is
					// outside ±8, so it is never skipped.
					if (!this.normalize || i != 120097533 * this.stageCount - 1) {
						for (int i1 = 0; i1 < CameraHelper.scaleTableSize * 160332233; i1++) {
							int damper = (1195862075 * this.damping) * ArrayValidator.columnPositions[i1];
							int interval = this.interpolateSample(stageScale * damper >> 12, wavePosition, firstPeg, secondPeg, interMidWave, historyDelayPeriod, -1495703304);
							interval = feedbackScale * interval >> 12;
							output[i1] = output[i1] + interval;
						}
					}
					else {
						for (int i1 = 0; i1 < CameraHelper.scaleTableSize * 160332233; i1++) {
							int damper = (1195862075 * this.damping) * ArrayValidator.columnPositions[i1];
							int interval = this.interpolateSample(stageScale * damper >> 12, wavePosition, firstPeg, secondPeg, interMidWave, historyDelayPeriod, -1778181348);
							// The sum including this last stage is mapped around 2048 in the same
							// way as in the single-stage case.
							interval = output[i1] + (feedbackScale * interval >> 12);
							output[i1] = (interval >> 1) + 2048;
						}
					}
				}
			}
		}
	}

	/**
	 * Performs the same per-stage computation as renderChannel but has no trailing parameter. The
	 * skip rule, the wrapping and the top-stage normalization are identical.
	 */
	void renderChannelAlt(int row, int[] output) {
		int phaseInc = (818412495 * this.period) * ArrayValidator.rowPositions[row];
		if (120097533 * this.stageCount == 1) {
			int feedback = this.feedback[0];
			int stageScale = this.stageScale[0] << 12;
			int historyPeriod = stageScale * (818412495 * this.period) >> 12;
			int historyDelayPeriod = stageScale * (1195862075 * this.damping) >> 12;
			int wavePosition = stageScale * phaseInc >> 12;
			int periodWrapped = wavePosition >> 12;
			int periodWrappedPlusOne = 1 + periodWrapped;
			if (periodWrappedPlusOne >= historyPeriod) {
				periodWrappedPlusOne = 0;
			}
			wavePosition &= 0xfff;
			int gradient = SineTable.values[wavePosition];
			int aData = this.pattern[periodWrapped & 0xff] & 0xff;
			int bData = this.pattern[periodWrappedPlusOne & 0xff] & 0xff;
			if (this.normalize) {
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, wavePosition, aData, bData, gradient, historyDelayPeriod, -1138371608);
					interpolatedVal = feedback * interpolatedVal >> 12;
					output[i] = (interpolatedVal >> 1) + 2048;
				}
			}
			else {
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, wavePosition, aData, bData, gradient, historyDelayPeriod, -898504323);
					interpolatedVal = feedback * interpolatedVal >> 12;
					output[i] = interpolatedVal;
				}
			}
		}
		else {
			int feedbackScale = this.feedback[0];
			if (feedbackScale > 8 || feedbackScale < -8) {
				// scale, v and d are the stage frequency, the row wrap limit and the column wrap
				// limit, matching stageScale, historyPeriod and historyDelayPeriod in
				// renderChannel.
				int scale = this.stageScale[0] << 12;
				int v = scale * (818412495 * this.period) >> 12;
				int d = scale * (1195862075 * this.damping) >> 12;
				int pos = scale * phaseInc >> 12;
				int aInt = pos >> 12;
				int bInt = aInt + 1;
				if (bInt >= v) {
					bInt = 0;
				}
				pos &= 0xfff;
				int g = SineTable.values[pos];
				int aValue = this.pattern[aInt & 0xff] & 0xff;
				int bValue = this.pattern[bInt & 0xff] & 0xff;
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int strength = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int valueForPos = this.interpolateSample(scale * strength >> 12, pos, aValue, bValue, g, d, -1803099072);
					valueForPos = feedbackScale * valueForPos >> 12;
					output[i] = valueForPos;
				}
			}
			for (int i = 1; i < 120097533 * this.stageCount; i++) {
				feedbackScale = this.feedback[i];
				if (feedbackScale > 8 || feedbackScale < -8) {
					int scale = this.stageScale[i] << 12;
					int v = scale * (818412495 * this.period) >> 12;
					int d = scale * (1195862075 * this.damping) >> 12;
					int pos = scale * phaseInc >> 12;
					int aInt = pos >> 12;
					int bInt = 1 + aInt;
					if (bInt >= v) {
						bInt = 0;
					}
					pos &= 0xfff;
					int g = SineTable.values[pos];
					int aValue = this.pattern[aInt & 0xff] & 0xff;
					int bValue = this.pattern[bInt & 0xff] & 0xff;
					// Here too, only the top stage normalizes, and every other stage adds onto the
					// row.
					if (!this.normalize || i != 120097533 * this.stageCount - 1) {
						for (int j = 0; j < CameraHelper.scaleTableSize * 160332233; j++) {
							int strength = (1195862075 * this.damping) * ArrayValidator.columnPositions[j];
							int valueForPos = this.interpolateSample(scale * strength >> 12, pos, aValue, bValue, g, d, -1069982049);

							valueForPos = feedbackScale * valueForPos >> 12;
							output[j] = output[j] + valueForPos;
						}
					}
					else {
						for (int i1 = 0; i1 < CameraHelper.scaleTableSize * 160332233; i1++) {
							int strength = (1195862075 * this.damping) * ArrayValidator.columnPositions[i1];
							int valueForPos = this.interpolateSample(scale * strength >> 12, pos, aValue, bValue, g, d, -1105809081);

							valueForPos = output[i1] + (feedbackScale * valueForPos >> 12);
							output[i1] = (valueForPos >> 1) + 2048;
						}
					}
				}
			}
		}
	}

	/**
	 * Performs the same computation as renderChannel without the trailing parameter, rendering a
	 * single row into output.
	 */
	void renderChannelAlt2(int row, int[] output) {
		int phaseInc = (818412495 * this.period) * ArrayValidator.rowPositions[row];
		if (120097533 * this.stageCount == 1) {
			int feedback = this.feedback[0];
			int stageScale = this.stageScale[0] << 12;
			int historyPeriod = stageScale * (818412495 * this.period) >> 12;
			int historyDelayPeriod = stageScale * (1195862075 * this.damping) >> 12;
			int wavePosition = stageScale * phaseInc >> 12;
			int periodWrapped = wavePosition >> 12;
			int periodWrappedPlusOne = 1 + periodWrapped;
			if (periodWrappedPlusOne >= historyPeriod) {
				periodWrappedPlusOne = 0;
			}
			wavePosition &= 0xfff;
			int gradient = SineTable.values[wavePosition];
			int aData = this.pattern[periodWrapped & 0xff] & 0xff;
			int bData = this.pattern[periodWrappedPlusOne & 0xff] & 0xff;
			if (this.normalize) {
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, wavePosition, aData, bData, gradient, historyDelayPeriod, -905390211);
					interpolatedVal = feedback * interpolatedVal >> 12;
					output[i] = (interpolatedVal >> 1) + 2048;
				}
			}
			else {
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, wavePosition, aData, bData, gradient, historyDelayPeriod, -1173069815);
					interpolatedVal = feedback * interpolatedVal >> 12;
					output[i] = interpolatedVal;
				}
			}
		}
		else {
			int feedbackScale = this.feedback[0];
			if (feedbackScale > 8 || feedbackScale < -8) {
				int stageScale = this.stageScale[0] << 12;
				// v is this stage's row wrap limit and d its column wrap limit.
				int v = stageScale * (818412495 * this.period) >> 12;
				int d = stageScale * (1195862075 * this.damping) >> 12;
				int wavePosition = stageScale * phaseInc >> 12;
				int periodWrapped = wavePosition >> 12;
				int periodWrappedPlusOne = 1 + periodWrapped;
				if (periodWrappedPlusOne >= v) {
					periodWrappedPlusOne = 0;
				}
				wavePosition &= 0xfff;
				int gradient = SineTable.values[wavePosition];
				int aData = this.pattern[periodWrapped & 0xff] & 0xff;
				int bData = this.pattern[periodWrappedPlusOne & 0xff] & 0xff;
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, wavePosition, aData, bData, gradient, d, -929517222);
					interpolatedVal = feedbackScale * interpolatedVal >> 12;
					output[i] = interpolatedVal;
				}
			}
			for (int i = 1; i < 120097533 * this.stageCount; i++) {
				feedbackScale = this.feedback[i];
				if (feedbackScale > 8 || feedbackScale < -8) {
					int stageScale = this.stageScale[i] << 12;
					int v = stageScale * (818412495 * this.period) >> 12;
					int d = stageScale * (1195862075 * this.damping) >> 12;
					int wavePosition = stageScale * phaseInc >> 12;
					int aInt = wavePosition >> 12;
					int bInt = 1 + aInt;
					if (bInt >= v) {
						bInt = 0;
					}
					wavePosition &= 0xfff;
					int g = SineTable.values[wavePosition];
					int aValue = this.pattern[aInt & 0xff] & 0xff;
					int bValue = this.pattern[bInt & 0xff] & 0xff;
					// The top stage with normalize set maps the sum around 2048; every other kept
					// stage adds its scaled value.
					if (!this.normalize || i != 120097533 * this.stageCount - 1) {
						for (int j = 0; j < CameraHelper.scaleTableSize * 160332233; j++) {
							int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[j];
							int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, wavePosition, aValue, bValue, g, d, -1803133466);
							interpolatedVal = feedbackScale * interpolatedVal >> 12;
							output[j] = output[j] + interpolatedVal;
						}
					}
					else {
						for (int i1 = 0; i1 < CameraHelper.scaleTableSize * 160332233; i1++) {
							int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i1];
							int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, wavePosition, aValue, bValue, g, d, -2050192185);
							interpolatedVal = output[i1] + (feedbackScale * interpolatedVal >> 12);
							output[i1] = (interpolatedVal >> 1) + 2048;
						}
					}
				}
			}
		}
	}

	/**
	 * Performs the same computation as renderChannel without the trailing parameter.
	 */
	void renderChannelAlt3(int row, int[] output) {
		int phaseInc = (818412495 * this.period) * ArrayValidator.rowPositions[row];
		if (120097533 * this.stageCount == 1) {
			int feedback = this.feedback[0];
			int stageScale = this.stageScale[0] << 12;
			int historyPeriod = stageScale * (818412495 * this.period) >> 12;
			int historyDelayPeriod = stageScale * (1195862075 * this.damping) >> 12;
			int wavePosition = stageScale * phaseInc >> 12;
			int periodWrapped = wavePosition >> 12;
			int periodWrappedPlusOne = 1 + periodWrapped;
			if (periodWrappedPlusOne >= historyPeriod) {
				periodWrappedPlusOne = 0;
			}
			wavePosition &= 0xfff;
			int gradient = SineTable.values[wavePosition];
			int aData = this.pattern[periodWrapped & 0xff] & 0xff;
			int bData = this.pattern[periodWrappedPlusOne & 0xff] & 0xff;
			if (this.normalize) {
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, wavePosition, aData, bData, gradient, historyDelayPeriod, -1765480616);
					interpolatedVal = feedback * interpolatedVal >> 12;
					output[i] = (interpolatedVal >> 1) + 2048;
				}
			}
			else {
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int rampY = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interpolatedVal = this.interpolateSample(stageScale * rampY >> 12, wavePosition, aData, bData, gradient, historyDelayPeriod, -1405866528);
					interpolatedVal = feedback * interpolatedVal >> 12;
					output[i] = interpolatedVal;
				}
			}
		}
		else {
			int feedbackScale = this.feedback[0];
			// Stage 0 writes the row only when its amplitude lies outside ±8.
			if (feedbackScale > 8 || feedbackScale < -8) {
				int stageScale = this.stageScale[0] << 12;
				int historyPeriod = stageScale * (818412495 * this.period) >> 12;
				int historyDelayPeriod = stageScale * (1195862075 * this.damping) >> 12;
				int wavePosition = stageScale * phaseInc >> 12;
				int waveLowBits = wavePosition >> 12;
				int bLow = 1 + waveLowBits;
				if (bLow >= historyPeriod) {
					bLow = 0;
				}
				wavePosition &= 0xfff;
				int interMidWave = SineTable.values[wavePosition];
				int firstPeg = this.pattern[waveLowBits & 0xff] & 0xff;
				int secondPeg = this.pattern[bLow & 0xff] & 0xff;
				for (int i = 0; i < CameraHelper.scaleTableSize * 160332233; i++) {
					int damper = (1195862075 * this.damping) * ArrayValidator.columnPositions[i];
					int interval = this.interpolateSample(stageScale * damper >> 12, wavePosition, firstPeg, secondPeg, interMidWave, historyDelayPeriod, -1527913657);
					interval = feedbackScale * interval >> 12;
					output[i] = interval;
				}
			}
			for (int i = 1; i < 120097533 * this.stageCount; i++) {
				feedbackScale = this.feedback[i];
				if (feedbackScale > 8 || feedbackScale < -8) {
					int stageScale = this.stageScale[i] << 12;
					int historyPeriod = stageScale * (818412495 * this.period) >> 12;
					int historyDelayPeriod = stageScale * (1195862075 * this.damping) >> 12;
					int wavePosition = stageScale * phaseInc >> 12;
					int waveLowBits = wavePosition >> 12;
					int bLow = 1 + waveLowBits;
					if (bLow >= historyPeriod) {
						bLow = 0;
					}
					wavePosition &= 0xfff;
					int interMidWave = SineTable.values[wavePosition];
					int firstPeg = this.pattern[waveLowBits & 0xff] & 0xff;
					int secondPeg = this.pattern[bLow & 0xff] & 0xff;
					// Every stage other than the top one, or every stage when normalize is off,
					// adds onto the row.
					if (!this.normalize || i != 120097533 * this.stageCount - 1) {
						for (int i1 = 0; i1 < CameraHelper.scaleTableSize * 160332233; i1++) {
							int damper = (1195862075 * this.damping) * ArrayValidator.columnPositions[i1];
							int interval = this.interpolateSample(stageScale * damper >> 12, wavePosition, firstPeg, secondPeg, interMidWave, historyDelayPeriod, -979063920);
							interval = feedbackScale * interval >> 12;
							output[i1] = output[i1] + interval;
						}
					}
					else {
						for (int i1 = 0; i1 < CameraHelper.scaleTableSize * 160332233; i1++) {
							int damper = (1195862075 * this.damping) * ArrayValidator.columnPositions[i1];
							int interval = this.interpolateSample(stageScale * damper >> 12, wavePosition, firstPeg, secondPeg, interMidWave, historyDelayPeriod, -941778984);
							interval = output[i1] + (feedbackScale * interval >> 12);
							output[i1] = (interval >> 1) + 2048;
						}
					}
				}
			}
		}
	}

	// Gradient noise at one point: the four corner gradients are blended along x, then along y.
	int interpolateSample(int x, int y, int rowA, int rowB, int yWeight, int xPeriod, int unused) {
		// x carries the column coordinate with 12 fractional bits. Example: x = 13312 with xPeriod
		// 4 splits into cell 3 and fraction 1024.
		int aInt = x >> 12;
		int bInt = 1 + aInt;
		// Continuing the example, cell 3's neighbour 4 reaches xPeriod and wraps to 0, so the
		// columns tile.
		if (bInt >= xPeriod) {
			bInt = 0;
		}
		x = x & 0xfff;
		// Masking both cells to 0..255 keeps pattern[cell + rowHash] within 0..510.
		aInt = aInt & 0xff;
		bInt = bInt & 0xff;
		// These are the offsets from the far corners: x - 4096 to the next column and y - 4096 to
		// the second row. Both are always negative because x and y are 12-bit fractions.
		int sampleOne = x - 4096;
		int sampleNegOne = y - 4096;
		// The column blend weight, looked up in the same table that supplies the row weight.
		int sampleT = SineTable.values[x];
		int p00 = x;
		// The low two bits of a corner's hash pick one of four diagonal gradients, where dx and dy
		// are that corner's offsets: 0 gives dx + dy, 1 gives dy - dx, 2 gives dx - dy and 3 gives
		// -dx - dy. All four corners follow this mapping.
		int aSwitch = this.pattern[aInt + rowA] & 0x3;
		if (aSwitch <= 1) {
			if (aSwitch == 0) {
				p00 += y;
			}
			else {
				p00 = y - p00;
			}
		}
		else if (2 == aSwitch) {
			p00 -= y;
		}
		else {
			p00 = -p00 - y;
		}
		int p10 = sampleOne;
		aSwitch = this.pattern[bInt + rowA] & 0x3;
		if (aSwitch <= 1) {
			if (aSwitch == 0) {
				p10 += y;
			}
			else {
				p10 = y - p10;
			}
		}
		else if (aSwitch == 2) {
			p10 -= y;
		}
		else {
			p10 = -p10 - y;
		}
		// Blends the first row's two corners; a weight of 0 yields p00 and a weight of 4096 yields
		// p10.
		int stateA = p00 + ((sampleT * (p10 - p00)) >> 12);
		// The second row's corners use the hash rowB and the vertical offset y - 4096.
		int p01 = sampleNegOne;
		int aSwitch2 = this.pattern[aInt + rowB] & 0x3;
		if (aSwitch2 <= 1) {
			if (aSwitch2 == 0) {
				p01 += x;
			}
			else {
				p01 -= x;
			}
		}
		else if (2 == aSwitch2) {
			p01 = x - p01;
		}
		else {
			p01 = -p01 - x;
		}
		int p11 = sampleNegOne;
		aSwitch2 = this.pattern[bInt + rowB] & 0x3;
		if (aSwitch2 <= 1) {
			if (aSwitch2 == 0) {
				p11 += sampleOne;
			}
			else {
				p11 -= sampleOne;
			}
		}
		else if (2 == aSwitch2) {
			p11 = sampleOne - p11;
		}
		else {
			p11 = -sampleOne - p11;
		}
		int stateB = p01 + ((sampleT * (p11 - p01)) >> 12);
		// The final blend between the two row results, using the row weight passed in by the
		// caller.
		return stateA + ((yWeight * (stateB - stateA)) >> 12);
	}

	/**
	 * Performs the same steps as initialize, differing only in the constant arguments it passes
	 * on. Every synthesize method prepares its instance through this variant.
	 */
	void initializeAlt(byte unused) {
		this.pattern = ArrayValidator.createPattern((465739847 * this.bufferSize), 1071120609);
		this.buildTables((short) -14354);
		// Trailing stages with amplitudes within ±8 are dropped here, as in initialize.
		for (int i = (120097533 * this.stageCount) - 1; i >= 1; i--) {
			short feedback = this.feedback[i];
			if (feedback > 8 || feedback < -8) {
				break;
			}
			this.stageCount -= 1211720277;
		}
	}

	/**
	 * Performs the same steps as initialize; the pattern comes from the decoded seed, then the
	 * tables are built and trimmed.
	 */
	void initializeAlt2() {
		this.pattern = ArrayValidator.createPattern((465739847 * this.bufferSize), -440947058);
		this.buildTables((short) -21491);
		for (int i = (120097533 * this.stageCount) - 1; i >= 1; i--) {
			short feedback = this.feedback[i];
			if (feedback > 8 || feedback < -8) {
				break;
			}
			this.stageCount -= 1211720277;
		}
	}

	/**
	 * Builds tables the same way as buildTables but takes no parameter; the initialize methods
	 * call buildTables.
	 */
	void buildTablesAlt() {
		if ((852084177 * this.decay) > 0) {
			this.feedback = new short[120097533 * this.stageCount];
			this.stageScale = new short[120097533 * this.stageCount];
			for (int i = 0; i < 120097533 * this.stageCount; i++) {
				this.feedback[i] = (short) (Math.pow((852084177 * this.decay) / 4096.0F, i) * 4096.0f);
				this.stageScale[i] = (short) Math.pow(2, i);
			}
			return;
		}
		else if (this.feedback != null && this.feedback.length == 120097533 * this.stageCount) {
			this.stageScale = new short[120097533 * this.stageCount];
			for (int i = 0; i < 120097533 * this.stageCount; i++) {
				this.stageScale[i] = (short) Math.pow(2, i);
			}
			return;
		}
		return;
	}

	/**
	 * Performs the same corner-gradient blend as interpolateSample without the trailing parameter,
	 * so equal inputs give equal results.
	 */
	int interpolateSampleB(int x, int y, int rowA, int rowB, int yWeight, int xPeriod) {
		int aInt = x >> 12;
		int bInt = 1 + aInt;
		if (bInt >= xPeriod) {
			bInt = 0;
		}
		x = x & 0xfff;
		aInt = aInt & 0xff;
		bInt = bInt & 0xff;
		int sampleOne = x - 4096;
		int sampleNegOne = y - 4096;
		int sampleT = SineTable.values[x];
		int p00 = x;
		int aSwitch = this.pattern[aInt + rowA] & 0x3;
		if (aSwitch <= 1) {
			if (aSwitch == 0) {
				p00 += y;
			}
			else {
				p00 = y - p00;
			}
		}
		else if (2 == aSwitch) {
			p00 -= y;
		}
		else {
			p00 = -p00 - y;
		}
		int p10 = sampleOne;
		aSwitch = this.pattern[bInt + rowA] & 0x3;
		if (aSwitch <= 1) {
			if (aSwitch == 0) {
				p10 += y;
			}
			else {
				p10 = y - p10;
			}
		}
		else if (aSwitch == 2) {
			p10 -= y;
		}
		else {
			p10 = -p10 - y;
		}
		int stateA = p00 + ((sampleT * (p10 - p00)) >> 12);
		int p01 = sampleNegOne;
		int aSwitch2 = this.pattern[aInt + rowB] & 0x3;
		if (aSwitch2 <= 1) {
			if (aSwitch2 == 0) {
				p01 += x;
			}
			else {
				p01 -= x;
			}
		}
		else if (2 == aSwitch2) {
			p01 = x - p01;
		}
		else {
			p01 = -p01 - x;
		}
		int p11 = sampleNegOne;
		aSwitch2 = this.pattern[bInt + rowB] & 0x3;
		if (aSwitch2 <= 1) {
			if (aSwitch2 == 0) {
				p11 += sampleOne;
			}
			else {
				p11 -= sampleOne;
			}
		}
		else if (2 == aSwitch2) {
			p11 = sampleOne - p11;
		}
		else {
			p11 = -sampleOne - p11;
		}
		int stateB = p01 + ((sampleT * (p11 - p01)) >> 12);
		return stateA + ((yWeight * (stateB - stateA)) >> 12);
	}

	/**
	 * Performs the same corner-gradient blend as interpolateSample without the trailing parameter.
	 */
	int interpolateSampleC(int x, int y, int rowA, int rowB, int yWeight, int xPeriod) {
		int aInt = x >> 12;
		int bInt = 1 + aInt;
		if (bInt >= xPeriod) {
			bInt = 0;
		}
		x = x & 0xfff;
		aInt = aInt & 0xff;
		bInt = bInt & 0xff;
		int sampleOne = x - 4096;
		int sampleNegOne = y - 4096;
		int sampleT = SineTable.values[x];
		int p00 = x;
		int aSwitch = this.pattern[aInt + rowA] & 0x3;
		if (aSwitch <= 1) {
			if (aSwitch == 0) {
				p00 += y;
			}
			else {
				p00 = y - p00;
			}
		}
		else if (2 == aSwitch) {
			p00 -= y;
		}
		else {
			p00 = -p00 - y;
		}
		int p10 = sampleOne;
		aSwitch = this.pattern[bInt + rowA] & 0x3;
		if (aSwitch <= 1) {
			if (aSwitch == 0) {
				p10 += y;
			}
			else {
				p10 = y - p10;
			}
		}
		else if (aSwitch == 2) {
			p10 -= y;
		}
		else {
			p10 = -p10 - y;
		}
		int stateA = p00 + ((sampleT * (p10 - p00)) >> 12);
		int p01 = sampleNegOne;
		int aSwitch2 = this.pattern[aInt + rowB] & 0x3;
		if (aSwitch2 <= 1) {
			if (aSwitch2 == 0) {
				p01 += x;
			}
			else {
				p01 -= x;
			}
		}
		else if (2 == aSwitch2) {
			p01 = x - p01;
		}
		else {
			p01 = -p01 - x;
		}
		int p11 = sampleNegOne;
		aSwitch2 = this.pattern[bInt + rowB] & 0x3;
		if (aSwitch2 <= 1) {
			if (aSwitch2 == 0) {
				p11 += sampleOne;
			}
			else {
				p11 -= sampleOne;
			}
		}
		else if (2 == aSwitch2) {
			p11 = sampleOne - p11;
		}
		else {
			p11 = -sampleOne - p11;
		}
		int stateB = p01 + ((sampleT * (p11 - p01)) >> 12);
		return stateA + ((yWeight * (stateB - stateA)) >> 12);
	}

	/**
	 * Performs the same corner-gradient blend as interpolateSample without the trailing parameter.
	 */
	int interpolateSampleD(int x, int y, int rowA, int rowB, int yWeight, int xPeriod) {
		int aInt = x >> 12;
		int bInt = 1 + aInt;
		if (bInt >= xPeriod) {
			bInt = 0;
		}
		x = x & 0xfff;
		aInt = aInt & 0xff;
		bInt = bInt & 0xff;
		int sampleOne = x - 4096;
		int sampleNegOne = y - 4096;
		int sampleT = SineTable.values[x];
		int p00 = x;
		int aSwitch = this.pattern[aInt + rowA] & 0x3;
		if (aSwitch <= 1) {
			if (aSwitch == 0) {
				p00 += y;
			}
			else {
				p00 = y - p00;
			}
		}
		else if (2 == aSwitch) {
			p00 -= y;
		}
		else {
			p00 = -p00 - y;
		}
		int p10 = sampleOne;
		aSwitch = this.pattern[bInt + rowA] & 0x3;
		if (aSwitch <= 1) {
			if (aSwitch == 0) {
				p10 += y;
			}
			else {
				p10 = y - p10;
			}
		}
		else if (aSwitch == 2) {
			p10 -= y;
		}
		else {
			p10 = -p10 - y;
		}
		int stateA = p00 + ((sampleT * (p10 - p00)) >> 12);
		int p01 = sampleNegOne;
		int aSwitch2 = this.pattern[aInt + rowB] & 0x3;
		if (aSwitch2 <= 1) {
			if (aSwitch2 == 0) {
				p01 += x;
			}
			else {
				p01 -= x;
			}
		}
		else if (2 == aSwitch2) {
			p01 = x - p01;
		}
		else {
			p01 = -p01 - x;
		}
		int p11 = sampleNegOne;
		aSwitch2 = this.pattern[bInt + rowB] & 0x3;
		if (aSwitch2 <= 1) {
			if (aSwitch2 == 0) {
				p11 += sampleOne;
			}
			else {
				p11 -= sampleOne;
			}
		}
		else if (2 == aSwitch2) {
			p11 = sampleOne - p11;
		}
		else {
			p11 = -sampleOne - p11;
		}
		int stateB = p01 + ((sampleT * (p11 - p01)) >> 12);
		return stateA + ((yWeight * (stateB - stateA)) >> 12);
	}

	/**
	 * Builds one noise row of width samples. The arguments go into a fresh instance in stored
	 * form, initializeAlt builds the pattern and tables, the dimensions go to ArrayValidator with
	 * height 1, and row 0 is rendered into a zero-filled array.
	 */
	public static int[] synthesize(int width, int seed, int xPeriod, int yPeriod, int octaves, float persistence, boolean normalize) {
		int[] result = new int[width];
		PerlinNoise reverb = new PerlinNoise();
		reverb.bufferSize = 930285943 * seed;
		reverb.normalize = normalize;
		reverb.damping = -1120456461 * xPeriod;
		reverb.period = yPeriod * -898421969;
		reverb.stageCount = 1211720277 * octaves;
		// Persistence is turned into 12-bit fixed point and truncated, so 0.5 becomes 2048 and 0.3
		// becomes 1228.
		reverb.decay = -988761295 * (int) (4096.0F * persistence);
		reverb.initializeAlt((byte) 80);
		// The dimensions are passed before rendering, and renderChannel then reads
		// ArrayValidator's row and column positions.
		ArrayValidator.setDimensions(width, 1, -1213190231);
		reverb.renderChannel(0, result, -180672408);
		return result;
	}

	/**
	 * Builds a height by width grid with one array per row. A single instance renders every row,
	 * so all rows share the same pattern, periods and tables, and row i is rendered with i as its
	 * row index.
	 */
	public static int[][] synthesizeChannels(int width, int height, int seed, int xPeriod, int yPeriod, int octaves, float persistence, boolean normalize) {
		int[][] result = new int[height][width];
		PerlinNoise reverb = new PerlinNoise();
		reverb.bufferSize = 930285943 * seed;
		reverb.normalize = normalize;
		reverb.damping = -1120456461 * xPeriod;
		reverb.period = -898421969 * yPeriod;
		reverb.stageCount = octaves * 1211720277;
		reverb.decay = -988761295 * (int) (persistence * 4096.0F);
		reverb.initializeAlt((byte) 55);
		ArrayValidator.setDimensions(width, height, -1493333542);
		// Each row array is filled independently; only the row index changes the position the
		// stages sample.
		for (int i = 0; i < height; i++) {
			reverb.renderChannel(i, result[i], -410692064);
		}
		return result;
	}

	/**
	 * Performs the same steps as synthesize, producing one row of width samples.
	 */
	public static int[] synthesizeAlt(int width, int seed, int xPeriod, int yPeriod, int octaves, float persistence, boolean normalize) {
		int[] result = new int[width];
		PerlinNoise reverb = new PerlinNoise();
		reverb.bufferSize = 930285943 * seed;
		reverb.normalize = normalize;
		reverb.damping = -1120456461 * xPeriod;
		reverb.period = yPeriod * -898421969;
		reverb.stageCount = 1211720277 * octaves;
		reverb.decay = -988761295 * (int) (4096.0F * persistence);
		reverb.initializeAlt((byte) 116);
		ArrayValidator.setDimensions(width, 1, -625121525);
		reverb.renderChannel(0, result, -1351593580);
		return result;
	}

	/**
	 * Performs the same steps as synthesizeChannels, producing height rows of width samples.
	 */
	public static int[][] synthesizeChannelsAlt(int width, int height, int seed, int xPeriod, int yPeriod, int octaves, float persistence, boolean normalize) {
		int[][] result = new int[height][width];
		PerlinNoise reverb = new PerlinNoise();
		reverb.bufferSize = 930285943 * seed;
		reverb.normalize = normalize;
		reverb.damping = -1120456461 * xPeriod;
		reverb.period = -898421969 * yPeriod;
		reverb.stageCount = octaves * 1211720277;
		reverb.decay = -988761295 * (int) (persistence * 4096.0F);
		reverb.initializeAlt((byte) 14);
		ArrayValidator.setDimensions(width, height, -595288579);
		for (int i = 0; i < height; i++) {
			reverb.renderChannel(i, result[i], -1782048833);
		}
		return result;
	}

	/**
	 * Performs the same steps as synthesize, producing one row of width samples.
	 */
	public static int[] synthesizeAlt2(int width, int seed, int xPeriod, int yPeriod, int octaves, float persistence, boolean normalize) {
		int[] result = new int[width];
		PerlinNoise reverb = new PerlinNoise();
		reverb.bufferSize = 930285943 * seed;
		reverb.normalize = normalize;
		reverb.damping = -1120456461 * xPeriod;
		reverb.period = yPeriod * -898421969;
		reverb.stageCount = 1211720277 * octaves;
		reverb.decay = -988761295 * (int) (4096.0F * persistence);
		reverb.initializeAlt((byte) 100);
		ArrayValidator.setDimensions(width, 1, -610790984);
		reverb.renderChannel(0, result, -346891670);
		return result;
	}

	/**
	 * Performs the same steps as initialize: pattern from the decoded seed, then the tables, then
	 * trimming of trailing weak stages.
	 */
	void initializeAlt3() {
		this.pattern = ArrayValidator.createPattern((465739847 * this.bufferSize), -1549500596);
		this.buildTables((short) -8123);
		// Stops at the first stage above 0 whose amplitude lies outside ±8, so the top stage can
		// always be normalized.
		for (int i = (120097533 * this.stageCount) - 1; i >= 1; i--) {
			short feedback = this.feedback[i];
			if (feedback > 8 || feedback < -8) {
				break;
			}
			this.stageCount -= 1211720277;
		}
	}
}
