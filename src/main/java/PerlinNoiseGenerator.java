/*
 * Generates 3D gradient noise into a float array, one z slice per call. The constructor shuffles a
 * seeded 0–255 permutation table. Each fill method walks every (x, y) in row order and hashes the
 * eight surrounding lattice corners through that table. It takes dot products with one of eight
 * diagonal gradients and blends them with fade-weighted interpolation along x, then y, then z. The
 * three fill methods perform the same computation, scaling results by amplitude and writing them
 * consecutively from offset.
 */
import java.util.Random;

public class PerlinNoiseGenerator extends NoiseSampler {
	/**
	 * The second half mirrors the first, so a cell index plus a table value (each at most 255) can
	 * be looked up without wrapping, up to index 510.
	 */
	int[] permutation = new int[512];
	/**
	 * Eight vectors toward the cube corners, with every component ±1/3; a hash masked with 0x7
	 * selects one.
	 */
	static float[][] gradients = { { -0.333333F, -0.333333F, -0.333333F },
			{ 0.333333F, -0.333333F, -0.333333F },
			{ -0.333333F, 0.333333F, -0.333333F },
			{ 0.333333F, 0.333333F, -0.333333F },
			{ -0.333333F, -0.333333F, 0.333333F },
			{ 0.333333F, -0.333333F, 0.333333F },
			{ -0.333333F, 0.333333F, 0.333333F },
			{ 0.333333F, 0.333333F, 0.333333F } };

	@Override
	void fillPerlin(int z, int width, int height, int depth, float scaleX,
			float scaleY, float scaleZ, float amplitude, float[] output, int offset) {
		// The lattice period comes from the covered extent: width*scaleX - 1, truncated and
		// limited by & 0xff, is used as a bit mask. It wraps as a clean period only when that
		// value is one less than a power of two; for example, width 64 with scale 0.25 gives 15, a
		// period of 16 cells.
		int maskX = (int) (width * scaleX - 1.0F) & 0xff;
		int maskY = (int) (height * scaleY - 1.0F) & 0xff;
		int maskZ = (int) (depth * scaleZ - 1.0F) & 0xff;
		// z is fixed for the whole call, so the z cells, weights and both z hashes are computed
		// once and reused for every output.
		float posZ = z * scaleZ;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float fracZ = posZ - z0;
		float invZ = 1.0F - fracZ;
		float fadeZ = fade(fracZ);
		// The upper cell wraps to 0 at the mask; with mask 15 and z0 15 the cells are 15 and 0, so
		// the noise tiles along z.
		int cellZ0 = z0 & maskZ;
		int cellZ1 = z1 & maskZ;
		// Hashes chain through the table: a z hash is offset by a y cell, and that result is
		// offset by an x cell to pick each corner's gradient.
		int hashZ0 = permutation[cellZ0];
		int hashZ1 = permutation[cellZ1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float fracY = posY - y0;
			float invY = 1.0F - fracY;
			float fadeY = fade(fracY);
			int cellY0 = y0 & maskY;
			int cellY1 = y1 & maskY;
			// In hashAB, A is the y corner and B the z corner; for example, hash10 uses y1 with
			// z0.
			int hash00 = permutation[cellY0 + hashZ0];
			int hash10 = permutation[cellY1 + hashZ0];
			int hash01 = permutation[cellY0 + hashZ1];
			int hash11 = permutation[cellY1 + hashZ1];
			for (int x = 0; x < width; x++) {
				// For example, x 5 with scale 0.25 gives posX 1.25, x0 1, fracX 0.25, invX 0.75
				// and fadeX ≈ 0.1035.
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float fracX = posX - x0;
				float invX = 1.0F - fracX;
				float fadeX = fade(fracX);
				int cellX0 = x0 & maskX;
				int cellX1 = x1 & maskX;
				// The x0 corners take invX and the x1 corners fracX, and likewise for y and z. The
				// x pairs are blended by fadeX, those results by fadeY, and then the two z layers
				// by fadeZ.
				output[offset
						++] = amplitude
						* lerp(
								lerp(lerp(
										dotGradient(
												permutation[cellX0 + hash00] & 0x7,
												invX, invY, invZ),
												dotGradient(
														(permutation[cellX1
																+ hash00]) & 0x7,
														fracX, invY, invZ),
												fadeX),
										lerp(
												dotGradient(
														(permutation[cellX0
																+ hash10]) & 0x7,
														invX, fracY, invZ),
												dotGradient(
														(permutation[cellX1
																+ hash10]) & 0x7,
														fracX, fracY, invZ),
												fadeX),
										fadeY),
										lerp(lerp(
												dotGradient(
														(permutation[cellX0
																+ hash01]) & 0x7,
														invX, invY, fracZ),
														dotGradient(
																(permutation[cellX1
																		+ hash01]) & 0x7,
																fracX, invY,
																fracZ),
														fadeX),
												lerp(
														dotGradient(
																(permutation[cellX0
																		+ hash11]) & 0x7,
																invX, fracY,
																fracZ),
														dotGradient(
																(permutation[cellX1
																		+ hash11]) & 0x7,
																fracX, fracY,
																fracZ),
														fadeX),
												fadeY),
										fadeZ);
			}
		}
	}

	/**
	 * Quintic 6t^5 - 15t^4 + 10t^3: it is 0 at t=0 and 1 at t=1, with flat first and second
	 * derivatives at both ends, so blends meet smoothly across cell borders; fade(0.5) = 0.5.
	 */
	static final float fade(float t) {
		return t * t * t * (t * (t * 6.0F - 15.0F) + 10.0F);
	}

	static final float dotGradientOne(int index, float x, float y, float z) {
		float[] fs = gradients[index];
		return fs[0] * x + fs[1] * y + fs[2] * z;
	}

	/**
	 * java.util.Random is deterministic for a seed, so equal seeds produce equal tables and equal
	 * noise.
	 */
	public PerlinNoiseGenerator(int seed) {
		Random random = new Random(seed);
		for (int i = 0; i < 256; i++) {
			permutation[256 + i] = permutation[i] = i;
		}
		// Shuffle the table, keeping both halves identical.
		for (int i = 0; i < 256; i++) {
			// Position i is swapped with a random position in 0–255 taken from nextInt's low eight
			// bits. Both copies of both slots are written, so the mirror holds after every swap.
			int swapIndex = random.nextInt() & 0xff;
			int swapped = permutation[swapIndex];
			permutation[swapIndex + 256] = permutation[swapIndex] = permutation[i];
			permutation[i] = permutation[i + 256] = swapped;
		}
	}

	/**
	 * Returns a at t=0 and b at t=1; for example, lerp(2, 6, 0.25) = 3.
	 */
	static final float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}

	static final float lerpTwo(float a, float b, float t) {
		return a + (b - a) * t;
	}

	static final float lerpThree(float a, float b, float t) {
		return a + (b - a) * t;
	}

	static final float lerpFour(float a, float b, float t) {
		return a + (b - a) * t;
	}

	/**
	 * The index must be in 0–7, which the & 0x7 at each call site guarantees; for example, index 7
	 * with (0.75, 0.5, 0.25) gives 0.333333 * 1.5 ≈ 0.5.
	 */
	static final float dotGradient(int index, float x, float y, float z) {
		float[] fs = gradients[index];
		return fs[0] * x + fs[1] * y + fs[2] * z;
	}

	static final float dotGradientTwo(int index, float x, float y,
			float z) {
		float[] fs = gradients[index];
		return fs[0] * x + fs[1] * y + fs[2] * z;
	}

	static final float dotGradientThree(int index, float x, float y,
			float z) {
		float[] fs = gradients[index];
		return fs[0] * x + fs[1] * y + fs[2] * z;
	}

	/**
	 * Writes width*height values from offset, so output needs at least offset + width*height
	 * entries, or the write throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	void fillPerlinAlt(int z, int width, int height, int depth, float scaleX,
			float scaleY, float scaleZ, float amplitude, float[] output, int offset) {
		int maskX = (int) (width * scaleX - 1.0F) & 0xff;
		int maskY = (int) (height * scaleY - 1.0F) & 0xff;
		int maskZ = (int) (depth * scaleZ - 1.0F) & 0xff;
		float posZ = z * scaleZ;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float fracZ = posZ - z0;
		float invZ = 1.0F - fracZ;
		float fadeZ = fade(fracZ);
		int cellZ0 = z0 & maskZ;
		int cellZ1 = z1 & maskZ;
		int hashZ0 = permutation[cellZ0];
		int hashZ1 = permutation[cellZ1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float fracY = posY - y0;
			float invY = 1.0F - fracY;
			float fadeY = fade(fracY);
			int cellY0 = y0 & maskY;
			int cellY1 = y1 & maskY;
			int hash00 = permutation[cellY0 + hashZ0];
			int hash10 = permutation[cellY1 + hashZ0];
			int hash01 = permutation[cellY0 + hashZ1];
			int hash11 = permutation[cellY1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float fracX = posX - x0;
				float invX = 1.0F - fracX;
				float fadeX = fade(fracX);
				int cellX0 = x0 & maskX;
				int cellX1 = x1 & maskX;
				output[offset
						++] = amplitude
						* lerp(
								lerp(lerp(
										dotGradient(
												permutation[cellX0 + hash00] & 0x7,
												invX, invY, invZ),
												dotGradient(
														(permutation[cellX1
																+ hash00]) & 0x7,
														fracX, invY, invZ),
												fadeX),
										lerp(
												dotGradient(
														(permutation[cellX0
																+ hash10]) & 0x7,
														invX, fracY, invZ),
												dotGradient(
														(permutation[cellX1
																+ hash10]) & 0x7,
														fracX, fracY, invZ),
												fadeX),
										fadeY),
										lerp(lerp(
												dotGradient(
														(permutation[cellX0
																+ hash01]) & 0x7,
														invX, invY, fracZ),
														dotGradient(
																(permutation[cellX1
																		+ hash01]) & 0x7,
																fracX, invY,
																fracZ),
														fadeX),
												lerp(
														dotGradient(
																(permutation[cellX0
																		+ hash11]) & 0x7,
																invX, fracY,
																fracZ),
														dotGradient(
																(permutation[cellX1
																		+ hash11]) & 0x7,
																fracX, fracY,
																fracZ),
														fadeX),
												fadeY),
										fadeZ);
			}
		}
	}

	/**
	 * Same lattice, hashing and blending as fillPerlin, with the same output length requirement.
	 */
	@Override
	void fillPerlinWide(int z, int width, int height, int depth, float scaleX,
			float scaleY, float scaleZ, float amplitude, float[] output, int offset) {
		int maskX = (int) (width * scaleX - 1.0F) & 0xff;
		int maskY = (int) (height * scaleY - 1.0F) & 0xff;
		int maskZ = (int) (depth * scaleZ - 1.0F) & 0xff;
		float posZ = z * scaleZ;
		int z0 = (int) posZ;
		int z1 = z0 + 1;
		float fracZ = posZ - z0;
		float invZ = 1.0F - fracZ;
		float fadeZ = fade(fracZ);
		int cellZ0 = z0 & maskZ;
		int cellZ1 = z1 & maskZ;
		int hashZ0 = permutation[cellZ0];
		int hashZ1 = permutation[cellZ1];
		for (int y = 0; y < height; y++) {
			float posY = y * scaleY;
			int y0 = (int) posY;
			int y1 = y0 + 1;
			float fracY = posY - y0;
			float invY = 1.0F - fracY;
			float fadeY = fade(fracY);
			int cellY0 = y0 & maskY;
			int cellY1 = y1 & maskY;
			int hash00 = permutation[cellY0 + hashZ0];
			int hash10 = permutation[cellY1 + hashZ0];
			int hash01 = permutation[cellY0 + hashZ1];
			int hash11 = permutation[cellY1 + hashZ1];
			for (int x = 0; x < width; x++) {
				float posX = x * scaleX;
				int x0 = (int) posX;
				int x1 = x0 + 1;
				float fracX = posX - x0;
				float invX = 1.0F - fracX;
				float fadeX = fade(fracX);
				int cellX0 = x0 & maskX;
				int cellX1 = x1 & maskX;
				output[offset
						++] = amplitude
						* lerp(
								lerp(lerp(
										dotGradient(
												permutation[cellX0 + hash00] & 0x7,
												invX, invY, invZ),
												dotGradient(
														(permutation[cellX1
																+ hash00]) & 0x7,
														fracX, invY, invZ),
												fadeX),
										lerp(
												dotGradient(
														(permutation[cellX0
																+ hash10]) & 0x7,
														invX, fracY, invZ),
												dotGradient(
														(permutation[cellX1
																+ hash10]) & 0x7,
														fracX, fracY, invZ),
												fadeX),
										fadeY),
										lerp(lerp(
												dotGradient(
														(permutation[cellX0
																+ hash01]) & 0x7,
														invX, invY, fracZ),
														dotGradient(
																(permutation[cellX1
																		+ hash01]) & 0x7,
																fracX, invY,
																fracZ),
														fadeX),
												lerp(
														dotGradient(
																(permutation[cellX0
																		+ hash11]) & 0x7,
																invX, fracY,
																fracZ),
														dotGradient(
																(permutation[cellX1
																		+ hash11]) & 0x7,
																fracX, fracY,
																fracZ),
														fadeX),
												fadeY),
										fadeZ);
			}
		}
	}
}
