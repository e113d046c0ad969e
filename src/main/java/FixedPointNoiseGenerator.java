/*
 * Generates tileable 3D gradient noise in 12-bit fixed point and hands one value per octave for
 * each point of a sampled grid to subclass hooks. The constructor seeds a 512-entry permutation
 * table and per-octave scale factors. Each generateNoise* pass maps grid indices to fractions of
 * 4096 and scales them by period and octave factor. It then hashes the eight surrounding lattice
 * corners and trilinearly blends their gradient dot products with the precomputed fade curve. A
 * pass calls reset() once, then writeSample(octave, value) for every octave of a point, followed
 * by one endRow().
 */
import java.util.Random;

public abstract class FixedPointNoiseGenerator {
	/**
	 * Seed for the java.util.Random that shuffles the permutation table; the constructor sets it
	 * before seedPermutation reads it.
	 */
	int seed = 0;
	
	/**
	 * 1.0 in the 12-bit fixed-point format; subtracting it from a fraction gives the offset from
	 * the far corner of a cell.
	 */
	static final int FIXED_ONE = 4096;
	
	static final int FIXED_MASK = 4095;
	
	/**
	 * Factors 2^octave (1, 2, 4, ...) applied to both the lattice period and the sample
	 * coordinate, so each octave has twice as many cells across the tile as the one before.
	 */
	short[] octaveAmplitudes;
	
	/**
	 * Cells across the tile at octave 0 on the axis each pass pairs with it; octave o uses periodX
	 * * 2^o cells.
	 */
	int periodX = 4;


	static final int FIXED_SHIFT = 12;

	/**
	 * Entries j + 256 copy entries j for j in 1..255, so a cell index (0..255) plus a table value
	 * can be looked up without masking again.
	 */
	short[] permutation;


	int periodY = 4;
	
	int periodZ = 4;
	
	/**
	 * Number of octaves written per point; it also sizes octaveAmplitudes.
	 */
	int octaveCount = 4;
	
	/**
	 * Fade weight for every 12-bit fraction, indexed by the low 12 bits of a coordinate so the
	 * loops never evaluate the polynomial.
	 */
	public static int[] fadeTable = new int[4096];

	// Precomputed fade curve in 12-bit fixed point
	static {
		for (int t = 0; t < 4096; t++) {
			// Entries run from 0 upward, with fadeTable[2048] == 2048 (see buildFadeCurve).
			fadeTable[t] = buildFadeCurve(t);
		}
	}

	/**
	 * Builds the same factors as resetOctaveAmplitudes and reallocates the array, so it must
	 * follow any change to octaveCount.
	 */
	void initOctaveAmplitudes() {
		octaveAmplitudes = new short[octaveCount];
		for (int octave = 0; octave < octaveCount; octave++) {
			octaveAmplitudes[octave] = (short) (int) Math.pow(2.0, octave);
		}
	}

	/**
	 * Loops run width outermost, then depth, then rows. The row axis pairs with periodX, depth
	 * with periodY and width with periodZ, giving rows * depth * width endRow calls.
	 */
	void generateNoise(int rows, int depth, int width) {
		int[] sampleSteps = new int[rows];
		int[] zSteps = new int[depth];
		int[] xSteps = new int[width];
		for (int sample = 0; sample < rows; sample++) {
			// Fraction of the tile, always in [0, 4096); e.g. rows = 4 gives 0, 1024, 2048, 3072.
			sampleSteps[sample] = (sample << 12) / rows;
		}
		for (int z = 0; z < depth; z++) {
			zSteps[z] = (z << 12) / depth;
		}
		for (int x = 0; x < width; x++) {
			xSteps[x] = (x << 12) / width;
		}
		// Called once before any writeSample so a subclass can start its output and sum from zero.
		reset();
		for (int x = 0; x < width; x++) {
			for (int z = 0; z < depth; z++) {
				for (int sample = 0; sample < rows; sample++) {
					for (int octave = 0; octave < octaveCount; octave++) {
						// Precedence gives (periodX * 4096 * amp) >> 12, i.e. periodX * amp cells
						// for this octave; e.g. periodX 16 at octave 2 gives 64.
						int octavePeriodX = periodX * (4096 * octaveAmplitudes[octave]) >> 12;
						int octavePeriodY = periodY * (4096 * octaveAmplitudes[octave]) >> 12;
						int octavePeriodZ = periodZ * (4096 * octaveAmplitudes[octave]) >> 12;
						// Coordinate in cells times 4096, finished by the period multiply below.
						// E.g. step 3072, amp 2, periodX 16 gives 98304, which is cell 24 with
						// fraction 0. Because step < 4096, the cell always stays below the octave
						// period.
						int scaledSample = sampleSteps[sample] * (4096 * octaveAmplitudes[octave]) >> 12;
						int scaledZ = zSteps[z] * (4096 * octaveAmplitudes[octave]) >> 12;
						int scaledX = xSteps[x] * (4096 * octaveAmplitudes[octave]) >> 12;
						scaledSample = scaledSample * periodX;
						scaledZ = scaledZ * periodY;
						scaledX = scaledX * periodZ;
						int baseSample = scaledSample >> 12;
						int nextSample = baseSample + 1;
						int baseSampleIdx = baseSample & 255;
						int baseZ = scaledZ >> 12;
						int nextZ = baseZ + 1;
						int baseZIdx = baseZ & 255;

						int baseX = scaledX >> 12;
						int nextX = baseX + 1;
						int baseXIdx = baseX & 255;

						int dbBaseSampleIdx;
						// At the last cell the far corner wraps to index 0, so the noise joins
						// seamlessly when the tile repeats; with 16 cells, cell 15's next corner
						// is 0, not 16.
						if (nextSample >= octavePeriodX) {
							dbBaseSampleIdx = 0;
						} else {
							dbBaseSampleIdx = nextSample & 255;
						}

						int dbBaseZIdx;
						if (nextZ >= octavePeriodY) {
							dbBaseZIdx = 0;
						} else {
							dbBaseZIdx = nextZ & 255;
						}

						int dbBaseXIdx;
						if (nextX >= octavePeriodZ) {
							dbBaseXIdx = 0;
						} else {
							dbBaseXIdx = nextX & 255;
						}

						int frac = scaledSample & 4095;
						int fracY = scaledZ & 4095;
						int fracXAlt = scaledX & 4095;

						int fade = fadeTable[frac];
						int fadeY = fadeTable[fracY];
						int fadeX = fadeTable[fracXAlt];
						// Offset from the far corner, in -4096..-1.
						int frac2 = frac - FIXED_ONE;
						int fracY2 = fracY - FIXED_ONE;
						int fracXAlt2 = fracXAlt - FIXED_ONE;

						// Corner hashes chain from the width-axis cell inward: permutation[x
						// cell], then plus the depth cell, then plus the row cell. Each sum stays
						// below 512.
						short baseXPerm = permutation[baseXIdx];

						short dbBaseZIdxPerm = permutation[dbBaseXIdx];
						short baseXPermAlt = permutation[baseZIdx + baseXPerm];

						short permBaseZ = permutation[dbBaseZIdx + baseXPerm];
						short permBaseXAlt = permutation[baseZIdx + dbBaseZIdxPerm];

						short permBaseZAlt = permutation[dbBaseZIdx + dbBaseZIdxPerm];
						// Near-corner dot product; the next lines lerp along rows with fade, then
						// along depth with fadeY, and finally along width with fadeX.
						int blendValueAlt = gradient(permutation[baseSampleIdx + baseXPermAlt], frac, fracY, fracXAlt);

						int grad = blendValueAlt + ((fade * (gradient(permutation[dbBaseSampleIdx + baseXPermAlt], frac2, fracY, fracXAlt) - blendValueAlt)) >> 12);
						int gradBase = gradient(permutation[baseSampleIdx + permBaseZ], frac, fracY2, fracXAlt);

						int gradY = grad + ((fadeY * ((gradBase + ((fade * (gradient(permutation[dbBaseSampleIdx + permBaseZ], frac2, fracY2, fracXAlt) - gradBase)) >> 12)) - grad)) >> 12);
						int gradAltX = gradient(permutation[baseSampleIdx + permBaseXAlt], frac, fracY, fracXAlt2);

						int grad6 = gradAltX + ((fade * (gradient(permutation[dbBaseSampleIdx + permBaseXAlt], frac2, fracY, fracXAlt2) - gradAltX)) >> 12);
						int gradDbZ = gradient(permutation[baseSampleIdx + permBaseZAlt], frac, fracY2, fracXAlt2);

						// The first argument is the octave index and the second is the noise
						// value.
						writeSample(octave, gradY + ((fadeX * ((grad6 + ((fadeY * ((gradDbZ + ((fade * (gradient(permutation[dbBaseSampleIdx + permBaseZAlt], frac2, fracY2, fracXAlt2) - gradDbZ)) >> 12)) - grad6)) >> 12)) - gradY)) >> 12));
					}

					// One endRow per point, after every octave of that point has been written.
					endRow();
				}
			}
		}
	}

	/**
	 * Same algorithm as generateNoise with depth outermost, then columns, then rows. Rows pair
	 * with periodX, columns with periodY and depth with periodZ. Hashing starts from the depth
	 * cell.
	 */
	void generateNoiseBlock(int rows, int columns, int depth) {
		int[] sampleSteps = new int[rows];
		int[] xSteps = new int[columns];
		int[] zSteps = new int[depth];
		for (int sample = 0; sample < rows; sample++) {
			sampleSteps[sample] = (sample << 12) / rows;
		}
		for (int x = 0; x < columns; x++) {
			xSteps[x] = (x << 12) / columns;
		}
		for (int z = 0; z < depth; z++) {
			zSteps[z] = (z << 12) / depth;
		}
		reset();
		for (int z = 0; z < depth; z++) {
			for (int x = 0; x < columns; x++) {
				for (int sample = 0; sample < rows; sample++) {
					for (int octave = 0; octave < octaveCount; octave++) {
						int scaledPeriodX = periodX * (4096 * octaveAmplitudes[octave]) >> 12;
						int scaledPeriodY = periodY * (4096 * octaveAmplitudes[octave]) >> 12;
						int scaledPeriodZ = periodZ * (4096 * octaveAmplitudes[octave]) >> 12;
						int sampleX = sampleSteps[sample] * (4096 * octaveAmplitudes[octave]) >> 12;
						int sampleY = xSteps[x] * (4096 * octaveAmplitudes[octave]) >> 12;
						int sampleOffset = zSteps[z] * (4096 * octaveAmplitudes[octave]) >> 12;
						sampleX = sampleX * periodX;
						sampleY = sampleY * periodY;
						sampleOffset = sampleOffset * periodZ;
						int gridX = sampleX >> 12;
						int gridXPlusOne = gridX + 1;
						int gridXMasked = gridX & 255;
						int gridY = sampleY >> 12;
						int gridYPlusOne = gridY + 1;
						int gridYMasked = gridY & 255;
						int gridZ = sampleOffset >> 12;
						int gridZPlusOne = gridZ + 1;
						int gridZMasked = gridZ & 255;

						int wrappedGridXPlusOne;
						if (gridXPlusOne >= scaledPeriodX) {
							wrappedGridXPlusOne = 0;
						} else {
							wrappedGridXPlusOne = gridXPlusOne & 255;
						}

						int wrappedGridYPlusOne;
						if (gridYPlusOne >= scaledPeriodY) {
							wrappedGridYPlusOne = 0;
						} else {
							wrappedGridYPlusOne = gridYPlusOne & 255;
						}

						int wrappedGridZPlusOne;
						if (gridZPlusOne >= scaledPeriodZ) {
							wrappedGridZPlusOne = 0;
						} else {
							wrappedGridZPlusOne = gridZPlusOne & 255;
						}

						int fracX = sampleX & 4095;
						int fracY = sampleY & 4095;
						int fracZ = sampleOffset & 4095;
						int fadeX = fadeTable[fracX];
						int fadeY = fadeTable[fracY];
						int fadeZ = fadeTable[fracZ];
						int fracXPlusOne = fracX - FIXED_ONE;
						int fracYPlusOne = fracY - FIXED_ONE;
						int fracZPlusOne = fracZ - FIXED_ONE;

						short permZ = permutation[gridZMasked];
						short permZPlusOne = permutation[wrappedGridZPlusOne];

						short permYZ0 = permutation[gridYMasked + permZ];
						short permYZ1 = permutation[wrappedGridYPlusOne + permZ];

						short permYZ2 = permutation[gridYMasked + permZPlusOne];
						short permYZ3 = permutation[wrappedGridYPlusOne + permZPlusOne];

						// Blending goes along rows with fadeX first, then columns with fadeY, and
						// last along depth with fadeZ.
						int gradX0Y0Z0 = gradient(permutation[gridXMasked + permYZ0], fracX, fracY, fracZ);
						int gradX1Y0Z0 = gradient(permutation[wrappedGridXPlusOne + permYZ0], fracXPlusOne, fracY, fracZ);
						int interpX0Y0 = gradX0Y0Z0 + ((fadeX * (gradX1Y0Z0 - gradX0Y0Z0)) >> 12);

						int gradX0Y1Z0 = gradient(permutation[gridXMasked + permYZ1], fracX, fracYPlusOne, fracZ);
						int gradX1Y1Z0 = gradient(permutation[wrappedGridXPlusOne + permYZ1], fracXPlusOne, fracYPlusOne, fracZ);
						int interpX0Y1 = gradX0Y1Z0 + ((fadeX * (gradX1Y1Z0 - gradX0Y1Z0)) >> 12);
						int interpY0 = interpX0Y0 + ((fadeY * (interpX0Y1 - interpX0Y0)) >> 12);

						int gradX0Y0Z1 = gradient(permutation[gridXMasked + permYZ2], fracX, fracY, fracZPlusOne);
						int gradX1Y0Z1 = gradient(permutation[wrappedGridXPlusOne + permYZ2], fracXPlusOne, fracY, fracZPlusOne);
						int interpX0Y0Z1 = gradX0Y0Z1 + ((fadeX * (gradX1Y0Z1 - gradX0Y0Z1)) >> 12);

						int gradX0Y1Z1 = gradient(permutation[gridXMasked + permYZ3], fracX, fracYPlusOne, fracZPlusOne);
						int gradX1Y1Z1 = gradient(permutation[wrappedGridXPlusOne + permYZ3], fracXPlusOne, fracYPlusOne, fracZPlusOne);
						int interpX0Y1Z1 = gradX0Y1Z1 + ((fadeX * (gradX1Y1Z1 - gradX0Y1Z1)) >> 12);
						int interpY1Z1 = interpX0Y0Z1 + ((fadeY * (interpX0Y1Z1 - interpX0Y0Z1)) >> 12);

						writeSample(octave, interpY0 + ((fadeZ * (interpY1Z1 - interpY0)) >> 12));
					}

					endRow();
				}
			}
		}
	}

	/**
	 * Called once per grid point after its last writeSample.
	 */
	abstract void endRow();

	abstract void writeSample(int octave, int value);

	/**
	 * The constructor calls this after setting octaveCount, which sizes the array.
	 */
	void resetOctaveAmplitudes() {
		octaveAmplitudes = new short[octaveCount];
		for (int octave = 0; octave < octaveCount; octave++) {
			octaveAmplitudes[octave] = (short) (int) Math.pow(2.0, octave);
		}
	}

	/**
	 * Dot product of (a, b, c) with a direction chosen by hash & 15. The first term is a for h <
	 * 8, else b. The second term is b for h < 4, a for h 12 or 14, else c. Bit 0 negates the first
	 * term and bit 1 the second; e.g. hash 5 gives -a + c.
	 */
	static int gradient(int hash, int a, int b, int c) {
		int firstPair = (hash & 15) < 8 ? a : b;
		int secondPair;
		if ((hash & 15) < 4) {
			secondPair = b;
		} else if (((hash & 15) != 12) && ((hash & 15) != 14)) {
			secondPair = c;
		} else {
			secondPair = a;
		}

		int signedSecond = (hash & 2) == 0 ? secondPair : -secondPair;
		return ((hash & 1) == 0 ? firstPair : -firstPair) + signedSecond;
	}

	/**
	 * Called once at the start of each generateNoise* pass.
	 */
	abstract void reset();

	/**
	 * Computes 6t^5 - 15t^4 + 10t^3 in 12-bit fixed point, where 40960 and 61440 are 10 and 15
	 * times 4096. E.g. t = 2048 gives (40960 - 24576) * 512 >> 12 = 2048, so 0.5 maps to 0.5.
	 */
	static final int buildFadeCurve(int t) {
		return (40960 + ((((6 * t) - 61440) * t) >> 12)) * ((t * ((t * t) >> 12)) >> 12) >> 12;
	}

	/**
	 * Same formula as buildFadeCurve.
	 */
	static final int fadeCurveC(int t) {
		return (40960 + ((((6 * t) - 61440) * t) >> 12)) * ((t * ((t * t) >> 12)) >> 12) >> 12;
	}

	/**
	 * The 512-entry table is allocated before seeding writes into it. octaveCount and seed are set
	 * before the two calls that read them.
	 */
	FixedPointNoiseGenerator(int seed, int octaves, int periodX, int periodY, int periodZ) {
		permutation = new short[512];
		this.seed = seed;
		this.periodX = periodX;
		this.periodY = periodY;
		this.periodZ = periodZ;
		this.octaveCount = octaves;
		resetOctaveAmplitudes();
		seedPermutation();
	}

	/**
	 * Repeats seedPermutation's steps; java.util.Random is deterministic per seed, so an unchanged
	 * seed rebuilds the same table.
	 */
	void reseed() {
		Random source = new Random(seed);
		for (int i = 0; i < 255; i++) {
			this.permutation[i] = (short) i;
		}
		for (int i = 0; i < 255; i++) {
			int j = 255 - i;
			int k = TileFlagMap.nextBoundedInt(source, j, -545026819);
			int value = this.permutation[k];
			this.permutation[k] = this.permutation[j];
			this.permutation[j + 256] = (short) value;
			this.permutation[j] = (short) value;
		}
	}

	/**
	 * Same steps as reseed.
	 */
	void reseedAlt() {
		Random random = new Random(seed);
		for (int i = 0; i < 255; i++) {
			permutation[i] = (short) i;
		}
		for (int i = 0; i < 255; i++) {
			int remaining = 255 - i;
			int offset = TileFlagMap.nextBoundedInt(random, remaining, -545026819);
			int value = permutation[offset];
			permutation[offset] = permutation[remaining];
			permutation[remaining + 256] = (short) value;
			permutation[remaining] = (short) value;
		}
	}

	/**
	 * Same formula as buildFadeCurve.
	 */
	static final int fadeCurveA(int t) {
		return (40960 + ((((6 * t) - 61440) * t) >> 12)) * ((t * ((t * t) >> 12)) >> 12) >> 12;
	}

	static final int fadeCurveB(int t) {
		return (40960 + ((((6 * t) - 61440) * t) >> 12)) * ((t * ((t * t) >> 12)) >> 12) >> 12;
	}

	/**
	 * Same corner selection and signs as gradient, written as a nested conditional.
	 */
	static int gradientCopy(int hash, int x, int y, int z) {
		int t1 = (hash & 15) < 8 ? x : y;
		int t2 = (hash & 15) < 4 ? y : ((((hash & 15) == 12) || ((hash & 15) == 14))) ? x : z;
		return ((hash & 1) == 0 ? t1 : -t1) + ((hash & 2) == 0 ? t2 : -t2);
	}

	/**
	 * Fills entries 0..254 with their indices. Then, for j from 255 down to 1, it swaps entry j
	 * with entry k taken from TileFlagMap.nextBoundedInt and copies the new entry j into j + 256.
	 * Swaps only move existing values, so every entry stays in 0..254.
	 */
	void seedPermutation() {
		Random source = new Random(this.seed);
		for (int i = 0; i < 255; i++) {
			this.permutation[i] = (short) i;
		}
		for (int i = 0; i < 255; i++) {
			int j = 255 - i;
			int k = TileFlagMap.nextBoundedInt(source, j, -545026819);
			int temp = this.permutation[k];
			this.permutation[k] = this.permutation[j];
			this.permutation[j + 256] = (short) temp;
			this.permutation[j] = (short) temp;
		}
	}

	/**
	 * Same selection as gradient.
	 */
	static int gradientAlt(int hash, int a, int b, int c) {
		int primary = (hash & 15) < 8 ? a : b;
		int secondary = (hash & 15) < 4 ? b : ((((hash & 15) == 12) || ((hash & 15) == 14)) ? a : c);
		return ((hash & 1) == 0 ? primary : -primary) + ((hash & 2) == 0 ? secondary : -secondary);
	}

	/**
	 * Same algorithm with loops over depth, height, then width innermost, pairing width with
	 * periodX, height with periodY and depth with periodZ. octAmp holds 4096 * 2^octave so it is
	 * computed once per octave.
	 */
	void generateNoiseTiles(int width, int height, int depth) {
		int[] xIndices = new int[width];
		int[] yIndices = new int[height];
		int[] zIndices = new int[depth];
		for (int x = 0; x < width; x++) {
			xIndices[x] = (x << 12) / width;
		}
		for (int y = 0; y < height; y++) {
			yIndices[y] = (y << 12) / height;
		}
		for (int z = 0; z < depth; z++) {
			zIndices[z] = (z << 12) / depth;
		}
		reset();
		for (int z = 0; z < depth; z++) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					for (int octave = 0; octave < this.octaveCount; octave++) {
						int octAmp = (4096 * this.octaveAmplitudes[octave]);
						int octPeriodX = this.periodX * octAmp >> 12;
						int octPeriodY = this.periodY * octAmp >> 12;
						int octPeriodZ = this.periodZ * octAmp >> 12;
						int sampleX = xIndices[x] * octAmp >> 12;
						int sampleY = yIndices[y] * octAmp >> 12;
						int sampleZ = zIndices[z] * octAmp >> 12;
						sampleX = this.periodX * sampleX;
						sampleY = this.periodY * sampleY;
						sampleZ = this.periodZ * sampleZ;
						int x0 = sampleX >> 12;
						int x1 = x0 + 1;
						int xi0 = x0 & 255;
						int y0 = sampleY >> 12;
						int y1 = y0 + 1;
						int yi0 = y0 & 255;
						int z0 = sampleZ >> 12;
						int z1 = z0 + 1;
						int zi0 = z0 & 255;
						int xi1;
						if (x1 >= octPeriodX) {
							xi1 = 0;
						} else {
							xi1 = x1 & 255;
						}
						int yi1;
						if (y1 >= octPeriodY) {
							yi1 = 0;
						} else {
							yi1 = y1 & 255;
						}
						int zi1;
						if (z1 >= octPeriodZ) {
							zi1 = 0;
						} else {
							zi1 = z1 & 255;
						}
						int fx = sampleX & 4095;
						int fy = sampleY & 4095;
						int fz = sampleZ & 4095;
						int sx = fadeTable[fx];
						int sy = fadeTable[fy];
						int sz = fadeTable[fz];
						int fx1 = fx - FIXED_ONE;
						int fy1 = fy - FIXED_ONE;
						int fz1 = fz - FIXED_ONE;
						// Hashes chain from the depth cell, then height, then width.
						int permZ0 = this.permutation[zi0];
						int permZ1 = this.permutation[zi1];
						int permY0Z0 = this.permutation[yi0 + permZ0];
						int permY1Z0 = this.permutation[yi1 + permZ0];
						int permY0Z1 = this.permutation[yi0 + permZ1];
						int permY1Z1 = this.permutation[yi1 + permZ1];
						int dotXZ1 = gradient(this.permutation[xi0 + permY0Z0], fx, fy, fz);
						int q0 = dotXZ1
								+ (sx * (gradient(this.permutation[xi1 + permY0Z0], fx1, fy, fz) - dotXZ1) >> 12);
						int dotXY1 = gradient(this.permutation[xi0 + permY1Z0], fx, fy1, fz);
						int q1 = dotXY1
								+ (sx * (gradient(this.permutation[xi1 + permY1Z0], fx1, fy1, fz) - dotXY1) >> 12);
						int r = q0 + (sy * (q1 - q0) >> 12);
						int dotXZ2 = gradient(this.permutation[xi0 + permY0Z1], fx, fy, fz1);
						int q2 = dotXZ2
								+ (sx * (gradient(this.permutation[xi1 + permY0Z1], fx1, fy, fz1) - dotXZ2) >> 12);
						int dotXY2 = gradient(this.permutation[xi0 + permY1Z1], fx, fy1, fz1);
						int q3 = dotXY2
								+ (sx * (gradient(this.permutation[xi1 + permY1Z1], fx1, fy1, fz1) - dotXY2) >> 12);
						int s = q2 + (sy * (q3 - q2) >> 12);
						// The last lerp along depth with sz gives the octave's value.
						writeSample(octave, r + (sz * (s - r) >> 12));
					}

					endRow();
				}
			}

		}

	}
	abstract void startOutput();

	abstract void endSegment();

	abstract void endBlock();

	abstract void endChunk();

	abstract void endFrame();

	/**
	 * The subclass reads the first argument as the octave index, as for writeSample.
	 */
	abstract void accumulate(int octave, int value);

}
