/**
 * Renders tileable two-dimensional gradient noise in 12-bit fixed point, where 4096 stands for
 * 1.0, by summing octaves whose frequency doubles each step and whose amplitude is a power of a
 * decay factor. Each static synthesize method fills a fresh instance's fields, then calls
 * initSynth to fetch the permutation table from CameraHelper and build the amplitude and
 * multiplier arrays. It then calls CameraHelper.initScaleTablesTriple and renders one row per
 * channel. The render methods read the static CameraHelper.scaleTable, scaleTableAlt and
 * scaleTableSize, so those must be filled before any render call, and every instance shares them.
 * Each per-point value comes from an interpolateNoise method, which blends four corner gradients
 * using FixedPointNoiseGenerator.fadeTable.
 */
public class GradientNoiseGenerator extends FixedPointNode {

	/**
	 * Permutation bytes. A row hash plus a column index, each 0 to 255, can reach index 510, so
	 * any table assigned here needs at least 511 entries. initSynth and its variants replace this
	 * initial 512-byte array.
	 */
	byte[] noiseTable = new byte[512];
	/**
	 * Vertical tiling scale, written as value * -898421969 and read as pitch * 818412495. The read
	 * value times 2^octave is the number of row cells before the row index wraps to 0.
	 */
	int pitch;
	/**
	 * Octave count, written as segments * 1211720277 and read as segmentCount * 120097533. The
	 * trimming loops lower it by 1211720277 for each quiet trailing octave.
	 */
	int segmentCount;
	/**
	 * Decay in 12-bit fixed point (0.5 becomes 2048), written with factor -988761295 and read as
	 * decayRate * 852084177. Only a positive read value makes buildEnvelope compute new
	 * amplitudes.
	 */
	int decayRate;
	/**
	 * Horizontal tiling scale, written with factor -1120456461 and read as phaseStep * 1195862075.
	 * The read value times 2^octave is the column period at which the column index wraps to 0.
	 */
	int phaseStep;
	static final int MIN_SEGMENTS = 4;
	static final int DEFAULT_DEPTH = 1638;
	static final int START_INDEX = 0;
	static final int SEGMENT_STEP = 4;
	/**
	 * Argument given to CameraHelper.getShuffleTableFourth when the permutation table is fetched.
	 * It is written with factor 930285943 and read as tableSize * 465739847.
	 */
	int tableSize;
	static final boolean ENABLED = true;
	static final int MAX_SEGMENTS = 8;
	/**
	 * Per-octave gain in 12-bit fixed point. Octaves whose gain lies within ±8 are skipped by
	 * every render method.
	 */
	short[] amplitudes;
	/**
	 * Per-octave frequency factor 2^i. It is shifted left by 12 before use so it can multiply
	 * 12-bit coordinates.
	 */
	short[] multipliers;
	/**
	 * When true, the last rendered octave is averaged with the running sum and offset by 2048,
	 * moving output from around zero to around the 12-bit midpoint.
	 */
	boolean interpolate;

	/**
	 * Every static synthesize method overwrites all six fields set here before rendering.
	 * START_INDEX and ENABLED go to the FixedPointNode constructor.
	 */
	GradientNoiseGenerator() {
		super(START_INDEX, ENABLED);
		tableSize = 0;
		phaseStep = -186858548;
		pitch = 701279420;
		segmentCount = 551913812;
		decayRate = -388330618;
		interpolate = true;
	}
	
	void initSynth(byte b) {
		// Comes first because buildEnvelope and the trim below do not touch noiseTable, and
		// rendering indexes it.
		noiseTable = CameraHelper.getShuffleTableFourth(tableSize * 465739847, 1071120609);
		buildEnvelope((short) -14354);
		// Walks from the last octave down to index 1 and stops at the first amplitude outside ±8.
		// Each quiet octave passed on the way lowers segmentCount, and octave 0 is never trimmed.
		// Example: decay 0.5 with 16 octaves gives amplitudes 4096/2^i, so i = 15 down to 9
		// (amplitudes 0 to 8) count as quiet, and the loop stops at i = 8, whose amplitude is 16.
		for (int i = segmentCount * 120097533 - 1; i >= 1; --i) {
			int amplitude = amplitudes[i];
			if (amplitude <= 8 && amplitude >= -8) {
				segmentCount -= 1211720277;
			} else {
				break;
			}
		}
	}
	
	/**
	 * Produces the same arrays as buildEnvelope. Java narrows a double to short by way of int, so
	 * the extra (int) cast changes no value.
	 */
	void rebuildEnvelope() {
		if (decayRate * 852084177 > 0) {
			amplitudes = new short[segmentCount * 120097533];
			multipliers = new short[segmentCount * 120097533];
			for (int i = 0; (i < segmentCount * 120097533); i++) {
				amplitudes[i] = (short) (int) (Math.pow((decayRate * 852084177) / 4096.0f, i) * 4096.0);
				multipliers[i] = (short) (int) Math.pow(2.0, i);
			}
		} else if (null == amplitudes || amplitudes.length != segmentCount * 120097533) {

		} else {
			// With a non-positive decay and an amplitude array of matching length, only the
			// multipliers are rebuilt and the existing amplitudes stay. When the lengths differ,
			// neither array changes.
			multipliers = new short[120097533 * segmentCount];
			for (int i = 0; i < segmentCount * 120097533; i++) {
				multipliers[i] = (short) (int) Math.pow(2.0, i);
			}
		}
	}

	/**
	 * Renders channels rows of sampleCount samples each; row i takes scaleTableAlt[i] as its
	 * vertical coordinate. segments must be at least 1, because amplitudes[0] is always read.
	 */
	public static int[][] synthesizeBatch(int sampleCount, int channels, int tableSize, int phaseStep, int pitch, int segments, float decay, boolean interpolate) {
		// Rows start zero-filled. This matters because an octave 0 skipped as quiet leaves each
		// row to be built purely by the later additions.
		int[][] rows = new int[channels][sampleCount];
		GradientNoiseGenerator generator = new GradientNoiseGenerator();
		// Each field is written with a factor that differs from the one its readers use. Code that
		// sets these fields directly must use the same factors as here.
		generator.tableSize = 930285943 * tableSize;
		generator.interpolate = interpolate;
		generator.phaseStep = -1120456461 * phaseStep;
		generator.pitch = pitch * -898421969;
		generator.segmentCount = 1211720277 * segments;
		// Decay becomes 12-bit fixed point with truncation. For example, 0.5 gives 2048, and 0.3
		// gives 1228 from 1228.8.
		generator.decayRate = -988761295 * (int) (4096.0f * decay);
		// Must run before rendering, since it installs noiseTable and the amplitudes and
		// multipliers that renderWithPhase indexes.
		generator.initSynth((byte) 55);
		// Rendering reads CameraHelper.scaleTable, scaleTableAlt and scaleTableSize, so this call
		// comes before the first row is rendered.
		CameraHelper.initScaleTablesTriple(sampleCount, channels, -1493333542);
		for (int i = 0; i < channels; i++) {
			// All rows share one generator, so they use the same permutation table and envelope
			// and differ only in vertical position.
			generator.renderWithPhase(i, rows[i], -410692064);
		}
		return rows;
	}

	/**
	 * Renders one row of sampleCount samples at scaleTableAlt[0]. The freshly allocated zero-filled
	 * array matters when octave 0 is skipped, since later octaves add onto it.
	 */
	public static int[] synthesizeSamples(int sampleCount, int tableSize, int phaseStep, int pitch, int segments, float decay, boolean interpolate) {
		int[] samples = new int[sampleCount];
		GradientNoiseGenerator generator = new GradientNoiseGenerator();
		generator.tableSize = 930285943 * tableSize;
		generator.interpolate = interpolate;
		generator.phaseStep = -1120456461 * phaseStep;
		generator.pitch = pitch * -898421969;
		generator.segmentCount = 1211720277 * segments;
		generator.decayRate = -988761295 * (int) (4096.0f * decay);
		generator.initSynth((byte) 80);
		// A single channel is requested, and only row 0 of the vertical table is rendered into
		// samples.
		CameraHelper.initScaleTablesTriple(sampleCount, 1, -1213190231);
		generator.renderWithPhase(0, samples, -180672408);
		return samples;
	}

	/**
	 * Performs the same setup and single-row render as synthesizeSamples. Only the constants
	 * passed to initSynth, initScaleTablesTriple and renderWithPhase differ.
	 */
	public static int[] synthesizeSamplesB(int sampleCount, int tableSize, int phaseStep, int pitch, int segments, float decay, boolean interpolate) {
		// Zero-filled start, so the result is well defined even when octave 0 is skipped and only
		// later octaves add into the array.
		int[] samples = new int[sampleCount];
		GradientNoiseGenerator generator = new GradientNoiseGenerator();
		generator.tableSize = 930285943 * tableSize;
		generator.interpolate = interpolate;
		generator.phaseStep = -1120456461 * phaseStep;
		generator.pitch = pitch * -898421969;
		generator.segmentCount = 1211720277 * segments;
		generator.decayRate = -988761295 * (int) (4096.0f * decay);
		generator.initSynth((byte) 116);
		CameraHelper.initScaleTablesTriple(sampleCount, 1, -625121525);
		generator.renderWithPhase(0, samples, -1351593580);
		return samples;
	}
	
	/**
	 * Same sequence as synthesizeSamples and synthesizeSamplesB, again differing only in the
	 * trailing constants of the three calls.
	 */
	public static int[] synthesizeSamplesC(int sampleCount, int tableSize, int phaseStep, int pitch, int segments, float decay, boolean interpolate) {
		int[] samples = new int[sampleCount];
		GradientNoiseGenerator generator = new GradientNoiseGenerator();
		generator.tableSize = 930285943 * tableSize;
		generator.interpolate = interpolate;
		generator.phaseStep = -1120456461 * phaseStep;
		generator.pitch = pitch * -898421969;
		generator.segmentCount = 1211720277 * segments;
		generator.decayRate = -988761295 * (int) (4096.0f * decay);
		// The envelope and table must exist before the render call below reads amplitudes[0] and
		// noiseTable.
		generator.initSynth((byte) 100);
		CameraHelper.initScaleTablesTriple(sampleCount, 1, -610790984);
		generator.renderWithPhase(0, samples, -346891670);
		return samples;
	}

	/**
	 * Same steps as initSynth, differing only in the constants passed to getShuffleTableFourth and
	 * buildEnvelope. The trim must follow buildEnvelope because it reads the newly built
	 * amplitudes.
	 */
	void refreshNoise() {
		noiseTable = CameraHelper.getShuffleTableFourth(tableSize * 465739847, -1549500596);
		buildEnvelope((short) -8123);
		// The trim only subtracts from segmentCount. A second call therefore cannot bring back
		// octaves removed by an earlier one.
		for (int i = segmentCount * 120097533 - 1; i >= 1; --i) {
			int newAmplitude = amplitudes[i];
			if (newAmplitude <= 8 && newAmplitude >= -8) {
				segmentCount -= 1211720277;
			} else {
				break;
			}
		}
	}

	/**
	 * Another copy of the initSynth sequence. With a positive decay, rerunning it sizes the new
	 * arrays by the already-trimmed count.
	 */
	void prepareNoise() {
		noiseTable = CameraHelper.getShuffleTableFourth(tableSize * 465739847, -525776409);
		buildEnvelope((short) -4672);
		for (int i = segmentCount * 120097533 - 1; i >= 1; --i) {
			int amplitude = amplitudes[i];
			if (amplitude <= 8 && amplitude >= -8) {
				segmentCount -= 1211720277;
			} else {
				break;
			}
		}
	}

	/**
	 * Third copy of the initSynth sequence. It replaces noiseTable, rebuilds the envelope and
	 * trims trailing quiet octaves in that order.
	 */
	void resetNoise() {
		noiseTable = CameraHelper.getShuffleTableFourth(tableSize * 465739847, -440947058);
		buildEnvelope((short) -21491);
		for (int i = segmentCount * 120097533 - 1; i >= 1; --i) {
			int amplitude = amplitudes[i];
			if (amplitude <= 8 && amplitude >= -8) {
				segmentCount -= 1211720277;
			} else {
				break;
			}
		}
	}

	// Fills one row of samples by summing the noise octaves; the last octave is blended and offset to the midpoint when interpolating.
	void renderWithPhase(int timeIndex, int[] outBuffer, int dummy) {
		// Row position before octave scaling, in 12-bit fixed point. Each octave scales it by
		// 2^octave, and the high bits then give the row cell and the low 12 bits the fraction.
		int timePhase = 818412495 * pitch * CameraHelper.scaleTableAlt[timeIndex];
		// A single octave skips the loop. In interpolate mode its value is halved and offset by
		// 2048, matching what the multi-octave path does to its last octave.
		if (segmentCount * 120097533 == 1) {
			short amplitude = amplitudes[0];
			// With multipliers[0] equal to 1, as buildEnvelope sets it, multiplier is 4096 (1.0),
			// so the shifts by 12 below leave pitch, phaseStep and timePhase unscaled.
			int multiplier = multipliers[0] << 12;
			// rowLimit is the number of row cells in one vertical tile at this octave. For
			// example, a read pitch of 4 at octave 2 gives 16, so row cell 15 pairs with row 0 and
			// the noise repeats vertically.
			int rowLimit = multiplier * (818412495 * pitch) >> 12;
			int period = multiplier * (1195862075 * phaseStep) >> 12;
			int rowPosition = multiplier * timePhase >> 12;
			int rowCell = rowPosition >> 12;
			int nextRowCell = rowCell + 1;
			if (nextRowCell >= rowLimit) {
				nextRowCell = 0;
			}
			// Offset within the row cell, 0 to 4095. It is used both in the gradient dot products
			// and, through fadeTable, as the vertical blend weight.
			int rowFraction = rowPosition & 0xfff;
			int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
			// Hashes are masked to 0 to 255 so that adding a column index below 256 stays inside
			// the permutation table.
			int rowHash = noiseTable[rowCell & 0xff] & 0xff;
			int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
			if (interpolate) {
				// The bound is the sample count held in CameraHelper's shared state, and outBuffer
				// must be at least that long.
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					// Reads as ((amplitude * noise) >> 12 >> 1) + 2048. For example, noise -2048
					// at amplitude 4096 gives -2048, then -1024, then 1024.
					outBuffer[i] = (amplitude * interpolateNoiseA((1195862075 * phaseStep * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1460724528) >> 12 >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					// Without interpolation the scaled value stays signed around zero.
					outBuffer[i] = interpolateNoiseA((phaseStep * 1195862075 * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1672780753) * amplitude >> 12;
				}
			}
		} else {
			short firstAmplitude = amplitudes[0];
			// Octave 0 writes with = rather than +=. When its amplitude is within ±8 it is skipped
			// and outBuffer keeps its prior contents, so a reused buffer must be cleared first.
			if (firstAmplitude > 8 || firstAmplitude < -8) {
				int multiplier = multipliers[0] << 12;
				int rowLimit = pitch * 818412495 * multiplier >> 12;
				int period = multiplier * (1195862075 * phaseStep) >> 12;
				int rowPosition = multiplier * timePhase >> 12;
				int rowCell = rowPosition >> 12;
				int nextRowCell = rowCell + 1;
				if (nextRowCell >= rowLimit) {
					nextRowCell = 0;
				}
				int rowFraction = rowPosition & 0xfff;
				int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
				int rowHash = noiseTable[rowCell & 0xff] & 0xff;
				int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					outBuffer[i] = interpolateNoiseA((CameraHelper.scaleTable[i] * (1195862075 * phaseStep) * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1431681055) * firstAmplitude >> 12;
				}
			}
			// Each higher octave uses multiplier 2^octave, which doubles the sample frequency and
			// both tile counts (rowLimit and period) while the decay shrinks its amplitude.
			for (int octave = 1; octave < segmentCount * 120097533; octave++) {
				short amplitude = amplitudes[octave];
				// After initSynth's trim, with amplitudes unchanged since, the last octave is
				// never quiet, so the interpolate blend below runs whenever more than one octave
				// remains.
				if (amplitude > 8 || amplitude < -8) {
					int multiplier = multipliers[octave] << 12;
					int rowLimit = multiplier * (pitch * 818412495) >> 12;
					int period = multiplier * (phaseStep * 1195862075) >> 12;
					int rowPosition = multiplier * timePhase >> 12;
					int rowCell = rowPosition >> 12;
					int nextRowCell = rowCell + 1;
					if (nextRowCell >= rowLimit) {
						nextRowCell = 0;
					}
					int rowFraction = rowPosition & 0xfff;
					int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
					int rowHash = noiseTable[rowCell & 0xff] & 0xff;
					int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
					// The blend applies only to the last octave, after all others are added, so it
					// halves the complete sum.
					if (interpolate && octave == segmentCount * 120097533 - 1) {
						for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
							int value = interpolateNoiseA((1195862075 * phaseStep * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1778181348);
							// Because + binds tighter than >>, this computes (scaled value +
							// running sum) >> 1, an arithmetic halving that rounds toward negative
							// infinity. For example, a sum of 3000 and a scaled value of 1001 give
							// 4001 >> 1 = 2000, which becomes 4048 after the offset.
							outBuffer[i] = ((value * amplitude) >> 12) + outBuffer[i] >> 1;
							outBuffer[i] += 2048;
						}
					} else {
						for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
							int value = interpolateNoiseA((phaseStep * 1195862075 * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1495703304);
							// Plain accumulation with no clamping, so the range of the sum grows
							// with the number and gain of the octaves.
							outBuffer[i] += (value * amplitude) >> 12;
						}
					}
				}
			}
		}
	}

	/**
	 * Performs the same computation as renderWithPhase. The only differences are that it holds
	 * amplitudes in int locals, which keeps the short values unchanged, and that it has no
	 * trailing argument.
	 */
	void renderWithSpeed(int timeIndex, int[] outBuffer) {
		int timePhase = 818412495 * pitch * CameraHelper.scaleTableAlt[timeIndex];
		if (segmentCount * 120097533 == 1) {
			int amplitude = amplitudes[0];
			int multiplier = multipliers[0] << 12;
			int rowLimit = multiplier * (818412495 * pitch) >> 12;
			int period = multiplier * (1195862075 * phaseStep) >> 12;
			int rowPosition = multiplier * timePhase >> 12;
			int rowCell = rowPosition >> 12;
			int nextRowCell = rowCell + 1;
			if (nextRowCell >= rowLimit) {
				nextRowCell = 0;
			}
			int rowFraction = rowPosition & 0xfff;
			int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
			int rowHash = noiseTable[rowCell & 0xff] & 0xff;
			int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
			if (interpolate) {
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					outBuffer[i] = (amplitude * interpolateNoiseA((1195862075 * phaseStep * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1138371608) >> 12 >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					outBuffer[i] = amplitude * (interpolateNoiseA((1195862075 * phaseStep * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -898504323)) >> 12;
				}
			}
		} else {
			// Octave 0 assigns rather than adds here too, so outBuffer must be zeroed by the
			// caller if this octave can be quiet.
			int firstAmplitude = amplitudes[0];
			if (firstAmplitude > 8 || firstAmplitude < -8) {
				int firstMultiplier = multipliers[0] << 12;
				int rowLimit = 818412495 * pitch * firstMultiplier >> 12;
				int period = firstMultiplier * (1195862075 * phaseStep) >> 12;
				int rowPosition = firstMultiplier * timePhase >> 12;
				int rowCell = rowPosition >> 12;
				int nextRowCell = rowCell + 1;
				if (nextRowCell >= rowLimit) {
					nextRowCell = 0;
				}
				int rowFraction = rowPosition & 0xfff;
				int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
				int rowHash = noiseTable[rowCell & 0xff] & 0xff;
				int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					final int phase = (CameraHelper.scaleTable[i] * (1195862075 * phaseStep) * firstMultiplier) >> 12;
					final int value = interpolateNoiseA(phase, rowFraction, rowHash, nextRowHash, rowWeight, period, -1803099072);

					outBuffer[i] = (firstAmplitude * value) >> 12;
				}
			}
			for (int partial = 1; partial < segmentCount * 120097533; partial++) {
				int amplitude = amplitudes[partial];
				if (amplitude > 8 || amplitude < -8) {
					int multiplier = multipliers[partial] << 12;
					int rowLimit = pitch * 818412495 * multiplier >> 12;
					int period = multiplier * (phaseStep * 1195862075) >> 12;
					int rowPosition = multiplier * timePhase >> 12;
					int rowCell = rowPosition >> 12;
					int nextRowCell = rowCell + 1;
					if (nextRowCell >= rowLimit) {
						nextRowCell = 0;
					}
					int rowFraction = rowPosition & 0xfff;
					int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
					int rowHash = noiseTable[rowCell & 0xff] & 0xff;
					int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
					if (interpolate && partial == segmentCount * 120097533 - 1) {
						for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
							final int phase = (1195862075 * phaseStep * CameraHelper.scaleTable[i] * multiplier) >> 12;
							int value = interpolateNoiseA(phase, rowFraction, rowHash, nextRowHash, rowWeight, period, -1105809081);
							// Same halving and 2048 offset as the multi-octave path of
							// renderWithPhase, applied once after all earlier partials are summed.
							outBuffer[i] = ((value * amplitude) >> 12) + outBuffer[i] >> 1;
							outBuffer[i] += 2048;
						}
					} else {
						for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
							final int phase = (phaseStep * 1195862075 * CameraHelper.scaleTable[i] * multiplier) >> 12;
							int value = interpolateNoiseA(phase, rowFraction, rowHash, nextRowHash, rowWeight, period, -1069982049);
							outBuffer[i] += (value * amplitude) >> 12;
						}
					}
				}
			}
		}
	}

	// Gradient noise at one point: the four corner gradients are blended with the fade weights of both axes.
	int interpolateNoiseA(int position, int yFraction, int rowHash, int nextRowHash, int yWeight, int period, int dummy) {
		// position is a 12-bit fixed-point column coordinate: the high bits pick the cell and the
		// low 12 bits the offset within it.
		int cell = position >> 12;
		int nextCell = 1 + cell;
		// Columns wrap at period, which tiles the noise horizontally. For example, with period 8,
		// cell 7 pairs with column 0.
		if (nextCell >= period) {
			nextCell = 0;
		}
		int xFraction = position & 0xfff;
		int cellIndex = cell & 0xff;
		int nextCellIndex = nextCell & 0xff;
		// These offsets from the far corners lie between -4096 and -1, so the right and lower
		// corners see negative distances.
		int xFractionBack = xFraction - 4096;
		int yFractionBack = yFraction - 4096;
		// fadeTable is indexed by values up to 4095, so it needs at least 4096 entries.
		int xWeight = FixedPointNoiseGenerator.fadeTable[xFraction];
		// The low two bits pick one of four diagonal gradients, (1,1), (-1,1), (1,-1) or (-1,-1),
		// so each dot product is a signed sum. For example, gradient 2 with xFraction 1024 and
		// yFraction 3072 gives 1024 - 3072 = -2048.
		int gradient00 = noiseTable[cellIndex + rowHash] & 3;
		int dot00;
		if (gradient00 <= 1) {
			dot00 = 0 == gradient00 ? yFraction + xFraction : yFraction - xFraction;
		} else {
			dot00 = 2 == gradient00 ? xFraction - yFraction : -xFraction - yFraction;
		}
		int gradient10 = noiseTable[nextCellIndex + rowHash] & 3;
		int dot10;
		if (gradient10 <= 1) {
			dot10 = 0 == gradient10 ? yFraction + xFractionBack : yFraction - xFractionBack;
		} else {
			dot10 = gradient10 == 2 ? xFractionBack - yFraction : -xFractionBack - yFraction;
		}
		// Blends the two upper corners across x, as dot00 + xWeight * (dot10 - dot00) / 4096.
		int top = dot00 + (xWeight * (dot10 - dot00) >> 12);
		// The lower corners use nextRowHash with the same two column indices.
		int gradient01 = noiseTable[cellIndex + nextRowHash] & 3;
		int dot01;
		if (gradient01 <= 1) {
			dot01 = gradient01 == 0 ? yFractionBack + xFraction : yFractionBack - xFraction;
		} else {
			dot01 = 2 == gradient01 ? xFraction - yFractionBack : -xFraction - yFractionBack;
		}
		int gradient11 = noiseTable[nextRowHash + nextCellIndex] & 3;
		int dot11;
		if (gradient11 <= 1) {
			dot11 = gradient11 == 0 ? xFractionBack + yFractionBack : yFractionBack - xFractionBack;
		} else {
			dot11 = 2 == gradient11 ? xFractionBack - yFractionBack : -xFractionBack - yFractionBack;
		}
		// Blends the lower corners across x inside the parentheses, then moves top toward that
		// lower value by yWeight.
		return (yWeight * ((xWeight * (dot11 - dot01) >> 12) + dot01 - top) >> 12) + top;
	}

	/**
	 * Performs the same computation as renderWithPhase, including the zero-start requirement when
	 * octave 0 is quiet, without the trailing argument.
	 */
	void renderWithGain(int timeIndex, int[] outBuffer) {
		int timePhase = pitch * 818412495 * CameraHelper.scaleTableAlt[timeIndex];
		if (segmentCount * 120097533 == 1) {
			short amplitude = amplitudes[0];
			int multiplier = multipliers[0] << 12;
			int rowLimit = multiplier * (818412495 * pitch) >> 12;
			int period = multiplier * (1195862075 * phaseStep) >> 12;
			int rowPosition = multiplier * timePhase >> 12;
			int rowCell = rowPosition >> 12;
			int nextRowCell = rowCell + 1;
			if (nextRowCell >= rowLimit) {
				nextRowCell = 0;
			}
			int rowFraction = rowPosition & 0xfff;
			int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
			int rowHash = noiseTable[rowCell & 0xff] & 0xff;
			int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
			if (interpolate) {
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					outBuffer[i] = (amplitude * interpolateNoiseA((1195862075 * phaseStep * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1765480616) >> 12 >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					outBuffer[i] = (amplitude * (interpolateNoiseA((phaseStep * 1195862075 * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1405866528))) >> 12;
				}
			}
		} else {
			short firstAmplitude = amplitudes[0];
			if (firstAmplitude > 8 || firstAmplitude < -8) {
				int multiplier = multipliers[0] << 12;
				int rowLimit = pitch * 818412495 * multiplier >> 12;
				int period = multiplier * (1195862075 * phaseStep) >> 12;
				int rowPosition = multiplier * timePhase >> 12;
				int rowCell = rowPosition >> 12;
				int nextRowCell = rowCell + 1;
				if (nextRowCell >= rowLimit) {
					nextRowCell = 0;
				}
				int rowFraction = rowPosition & 0xfff;
				int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
				int rowHash = noiseTable[rowCell & 0xff] & 0xff;
				int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					outBuffer[i] = (firstAmplitude * (interpolateNoiseA((CameraHelper.scaleTable[i] * (1195862075 * phaseStep) * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1527913657))) >> 12;
				}
			}
			for (int i = 1; i < segmentCount * 120097533; i++) {
				short amplitude = amplitudes[i];
				if (amplitude > 8 || amplitude < -8) {
					int multiplier = multipliers[i] << 12;
					int rowLimit = multiplier * (pitch * 818412495) >> 12;
					int period = multiplier * (phaseStep * 1195862075) >> 12;
					int rowPosition = multiplier * timePhase >> 12;
					int rowCell = rowPosition >> 12;
					int nextRowCell = rowCell + 1;
					if (nextRowCell >= rowLimit) {
						nextRowCell = 0;
					}
					int rowFraction = rowPosition & 0xfff;
					int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
					int rowHash = noiseTable[rowCell & 0xff] & 0xff;
					int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
					if (interpolate && i == segmentCount * 120097533 - 1) {
						for (int j = 0; j < 160332233 * CameraHelper.scaleTableSize; j++) {
							int value = (interpolateNoiseA((1195862075 * phaseStep * CameraHelper.scaleTable[j] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -941778984));
							// (scaled value + running sum) >> 1, then 2048 added, exactly as in
							// renderWithPhase.
							outBuffer[j] = ((value * amplitude) >> 12) + outBuffer[j] >> 1;
							outBuffer[j] += 2048;
						}
					} else {
						for (int j = 0; j < 160332233 * CameraHelper.scaleTableSize; j++) {
							int value = (interpolateNoiseA((phaseStep * 1195862075 * CameraHelper.scaleTable[j] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -979063920));
							outBuffer[j] += (value * amplitude) >> 12;
						}
					}
				}
			}
		}
	}

	/**
	 * Computes the same arithmetic as interpolateNoiseA without the trailing argument. A change to
	 * the gradient set or blending has to be made in all four variants to keep their results
	 * equal.
	 */
	int interpolateNoiseB(int position, int yFraction, int rowHash, int nextRowHash, int yWeight, int period) {
		int cell = position >> 12;
		int nextCell = 1 + cell;
		if (nextCell >= period) {
			nextCell = 0;
		}
		int xFraction = position & 0xfff;
		int cellIndex = cell & 0xff;
		int nextCellIndex = nextCell & 0xff;
		int xFractionBack = xFraction - 4096;
		int yFractionBack = yFraction - 4096;
		int xWeight = FixedPointNoiseGenerator.fadeTable[xFraction];
		int gradient00 = noiseTable[cellIndex + rowHash] & 3;
		int dot00;
		if (gradient00 <= 1) {
			dot00 = 0 == gradient00 ? yFraction + xFraction : yFraction - xFraction;
		} else {
			dot00 = 2 == gradient00 ? xFraction - yFraction : -xFraction - yFraction;
		}
		int gradient10 = noiseTable[nextCellIndex + rowHash] & 3;
		int dot10;
		if (gradient10 <= 1) {
			dot10 = 0 == gradient10 ? yFraction + xFractionBack : yFraction - xFractionBack;
		} else {
			dot10 = gradient10 == 2 ? xFractionBack - yFraction : -xFractionBack - yFraction;
		}
		int top = dot00 + (xWeight * (dot10 - dot00) >> 12);
		int gradient01 = noiseTable[cellIndex + nextRowHash] & 3;
		int dot01;
		if (gradient01 <= 1) {
			dot01 = gradient01 == 0 ? yFractionBack + xFraction : yFractionBack - xFraction;
		} else {
			dot01 = 2 == gradient01 ? xFraction - yFractionBack : -xFraction - yFractionBack;
		}
		int gradient11 = noiseTable[nextRowHash + nextCellIndex] & 3;
		int dot11;
		if (gradient11 <= 1) {
			dot11 = gradient11 == 0 ? xFractionBack + yFractionBack : yFractionBack - xFractionBack;
		} else {
			dot11 = 2 == gradient11 ? xFractionBack - yFractionBack : -xFractionBack - yFractionBack;
		}
		return (yWeight * ((xWeight * (dot11 - dot01) >> 12) + dot01 - top) >> 12) + top;
	}

	/**
	 * Same computation as renderWithPhase. The first argument is the row index into scaleTableAlt.
	 */
	void renderWithPitch(int timeIndex, int[] outBuffer) {
		// For a fixed pitch, each row's vertical placement depends only on scaleTableAlt at
		// timeIndex.
		int timePhase = 818412495 * pitch * CameraHelper.scaleTableAlt[timeIndex];
		if (segmentCount * 120097533 == 1) {
			short firstAmplitude = amplitudes[0];
			int firstMultiplier = multipliers[0] << 12;
			int rowLimit = firstMultiplier * (818412495 * pitch) >> 12;
			int period = firstMultiplier * (1195862075 * phaseStep) >> 12;
			int rowPosition = firstMultiplier * timePhase >> 12;
			int rowCell = rowPosition >> 12;
			int nextRowCell = rowCell + 1;
			if (nextRowCell >= rowLimit) {
				nextRowCell = 0;
			}
			int rowFraction = rowPosition & 0xfff;
			int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
			int rowHash = noiseTable[rowCell & 0xff] & 0xff;
			int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
			if (interpolate) {
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					outBuffer[i] = (firstAmplitude * interpolateNoiseA((1195862075 * phaseStep * CameraHelper.scaleTable[i] * firstMultiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -905390211) >> 12 >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					outBuffer[i] = (firstAmplitude * (interpolateNoiseA((phaseStep * 1195862075 * CameraHelper.scaleTable[i] * firstMultiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1173069815))) >> 12;
				}
			}
		} else {
			short firstAmplitude = amplitudes[0];
			if (firstAmplitude > 8 || firstAmplitude < -8) {
				int firstMultiplier = multipliers[0] << 12;
				int rowLimit = pitch * 818412495 * firstMultiplier >> 12;
				int period = firstMultiplier * (1195862075 * phaseStep) >> 12;
				int rowPosition = firstMultiplier * timePhase >> 12;
				int rowCell = rowPosition >> 12;
				int nextRowCell = rowCell + 1;
				if (nextRowCell >= rowLimit) {
					nextRowCell = 0;
				}
				int rowFraction = rowPosition & 0xfff;
				int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
				int rowHash = noiseTable[rowCell & 0xff] & 0xff;
				int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
				for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
					outBuffer[i] = (interpolateNoiseA((CameraHelper.scaleTable[i] * (1195862075 * phaseStep) * firstMultiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -929517222)) * firstAmplitude >> 12;
				}
			}
			for (int octave = 1; octave < segmentCount * 120097533; octave++) {
				short amplitude = amplitudes[octave];
				if (amplitude > 8 || amplitude < -8) {
					int multiplier = multipliers[octave] << 12;
					int rowLimit = pitch * 818412495 * multiplier >> 12;
					int period = multiplier * (1195862075 * phaseStep) >> 12;
					int rowPosition = multiplier * timePhase >> 12;
					int rowCell = rowPosition >> 12;
					int nextRowCell = rowCell + 1;
					if (nextRowCell >= rowLimit) {
						nextRowCell = 0;
					}
					int rowFraction = rowPosition & 0xfff;
					int rowWeight = FixedPointNoiseGenerator.fadeTable[rowFraction];
					int rowHash = noiseTable[rowCell & 0xff] & 0xff;
					int nextRowHash = noiseTable[nextRowCell & 0xff] & 0xff;
					if (interpolate && octave == segmentCount * 120097533 - 1) {
						for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
							int value = interpolateNoiseA((1195862075 * phaseStep * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -2050192185);
							outBuffer[i] = ((value * amplitude) >> 12) + outBuffer[i] >> 1;
							outBuffer[i] += 2048;
						}
					} else {
						for (int i = 0; i < 160332233 * CameraHelper.scaleTableSize; i++) {
							int value = interpolateNoiseA((phaseStep * 1195862075 * CameraHelper.scaleTable[i] * multiplier) >> 12, rowFraction, rowHash, nextRowHash, rowWeight, period, -1803133466);
							outBuffer[i] += (value * amplitude) >> 12;
						}
					}
				}
			}
		}
	}

	/**
	 * Same corner gradients and fade blending as interpolateNoiseA, so for equal inputs and
	 * noiseTable it returns the same value.
	 */
	int interpolateNoiseC(int position, int yFraction, int rowHash, int nextRowHash, int yWeight, int period) {
		int cell = position >> 12;
		int nextCell = 1 + cell;
		if (nextCell >= period) {
			nextCell = 0;
		}
		int xFraction = position & 0xfff;
		int cellIndex = cell & 0xff;
		int nextCellIndex = nextCell & 0xff;
		int xFractionBack = xFraction - 4096;
		int yFractionBack = yFraction - 4096;
		int xWeight = FixedPointNoiseGenerator.fadeTable[xFraction];
		int gradient00 = noiseTable[cellIndex + rowHash] & 3;
		int dot00;
		if (gradient00 <= 1) {
			dot00 = 0 == gradient00 ? yFraction + xFraction : yFraction - xFraction;
		} else {
			dot00 = 2 == gradient00 ? xFraction - yFraction : -xFraction - yFraction;
		}
		int gradient10 = noiseTable[nextCellIndex + rowHash] & 3;
		int dot10;
		if (gradient10 <= 1) {
			dot10 = 0 == gradient10 ? yFraction + xFractionBack : yFraction - xFractionBack;
		} else {
			dot10 = gradient10 == 2 ? xFractionBack - yFraction : -xFractionBack - yFraction;
		}
		int top = dot00 + (xWeight * (dot10 - dot00) >> 12);
		int gradient01 = noiseTable[cellIndex + nextRowHash] & 3;
		int dot01;
		if (gradient01 <= 1) {
			dot01 = gradient01 == 0 ? yFractionBack + xFraction : yFractionBack - xFraction;
		} else {
			dot01 = 2 == gradient01 ? xFraction - yFractionBack : -xFraction - yFractionBack;
		}
		int gradient11 = noiseTable[nextRowHash + nextCellIndex] & 3;
		int dot11;
		if (gradient11 <= 1) {
			dot11 = gradient11 == 0 ? xFractionBack + yFractionBack : yFractionBack - xFractionBack;
		} else {
			dot11 = 2 == gradient11 ? xFractionBack - yFractionBack : -xFractionBack - yFractionBack;
		}
		return (yWeight * ((xWeight * (dot11 - dot01) >> 12) + dot01 - top) >> 12) + top;
	}

	/**
	 * Fourth identical variant. Like the others, it needs noiseTable entries up to index 510 and
	 * fadeTable entries up to 4095.
	 */
	int interpolateNoiseD(int position, int yFraction, int rowHash, int nextRowHash, int yWeight, int period) {
		int cell = position >> 12;
		int nextCell = 1 + cell;
		if (nextCell >= period) {
			nextCell = 0;
		}
		int xFraction = position & 0xfff;
		int cellIndex = cell & 0xff;
		int nextCellIndex = nextCell & 0xff;
		int xFractionBack = xFraction - 4096;
		int yFractionBack = yFraction - 4096;
		int xWeight = FixedPointNoiseGenerator.fadeTable[xFraction];
		int gradient00 = noiseTable[cellIndex + rowHash] & 3;
		int dot00;
		if (gradient00 <= 1) {
			dot00 = 0 == gradient00 ? yFraction + xFraction : yFraction - xFraction;
		} else {
			dot00 = 2 == gradient00 ? xFraction - yFraction : -xFraction - yFraction;
		}
		int gradient10 = noiseTable[nextCellIndex + rowHash] & 3;
		int dot10;
		if (gradient10 <= 1) {
			dot10 = 0 == gradient10 ? yFraction + xFractionBack : yFraction - xFractionBack;
		} else {
			dot10 = gradient10 == 2 ? xFractionBack - yFraction : -xFractionBack - yFraction;
		}
		int top = dot00 + (xWeight * (dot10 - dot00) >> 12);
		int gradient01 = noiseTable[cellIndex + nextRowHash] & 3;
		int dot01;
		if (gradient01 <= 1) {
			dot01 = gradient01 == 0 ? yFractionBack + xFraction : yFractionBack - xFraction;
		} else {
			dot01 = 2 == gradient01 ? xFraction - yFractionBack : -xFraction - yFractionBack;
		}
		int gradient11 = noiseTable[nextRowHash + nextCellIndex] & 3;
		int dot11;
		if (gradient11 <= 1) {
			dot11 = gradient11 == 0 ? xFractionBack + yFractionBack : yFractionBack - xFractionBack;
		} else {
			dot11 = 2 == gradient11 ? xFractionBack - yFractionBack : -xFractionBack - yFractionBack;
		}
		return (yWeight * ((xWeight * (dot11 - dot01) >> 12) + dot01 - top) >> 12) + top;
	}

	/**
	 * Same as synthesizeBatch, differing only in the constants passed to initSynth,
	 * initScaleTablesTriple and renderWithPhase.
	 */
	public static int[][] synthesizeBatchB(int sampleCount, int channels, int tableSize, int phaseStep, int pitch, int segments, float decay, boolean interpolate) {
		int[][] rows = new int[channels][sampleCount];
		GradientNoiseGenerator generator = new GradientNoiseGenerator();
		generator.tableSize = 930285943 * tableSize;
		generator.interpolate = interpolate;
		generator.phaseStep = -1120456461 * phaseStep;
		generator.pitch = pitch * -898421969;
		generator.segmentCount = segments * 1211720277;
		generator.decayRate = -988761295 * (int) (decay * 4096.0f);
		// Builds the table and envelope before initScaleTablesTriple and the row loop, the same
		// order as in synthesizeBatch.
		generator.initSynth((byte) 14);
		CameraHelper.initScaleTablesTriple(sampleCount, channels, -595288579);
		for (int index = 0; index < channels; index++) {
			generator.renderWithPhase(index, rows[index], -1782048833);
		}
		return rows;
	}

	/**
	 * Builds amplitudes and multipliers for the current octave count. The trimming loops that call
	 * it index amplitudes right after it returns.
	 */
	void buildEnvelope(short dummy) {
		// A positive decay rebuilds both arrays from scratch at the current, possibly already
		// trimmed, octave count.
		if (decayRate * 852084177 > 0) {
			amplitudes = new short[120097533 * segmentCount];
			multipliers = new short[120097533 * segmentCount];
			for (int i = 0; i < 120097533 * segmentCount; i++) {
				// Amplitude i is (decay/4096)^i * 4096, truncated. For example, decay 2048 gives
				// 4096, 2048, 1024, 512, and decay 3072 (0.75) gives 4096, 3072, 2304, 1728.
				amplitudes[i] = (short) (Math.pow((852084177 * decayRate) / 4096.0f, i) * 4096.0);
				// Multiplier i is 2^i, so octave i samples the noise 2^i times as densely in both
				// directions.
				multipliers[i] = (short) Math.pow(2.0, i);
			}
		} else if (null == amplitudes || amplitudes.length != segmentCount * 120097533) {

		} else {
			// A non-positive decay keeps amplitudes set elsewhere and only refreshes multipliers,
			// and only when the amplitude length matches the count.
			multipliers = new short[120097533 * segmentCount];
			for (int i = 0; i < segmentCount * 120097533; i++) {
				multipliers[i] = (short) Math.pow(2.0, i);
			}
		}
	}

}
