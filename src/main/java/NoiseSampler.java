/**
 * Declares three abstract fill methods with one shared signature: z, width, height, depth, three
 * scales, an amplitude, and a float output array with a start offset; subclasses supply every
 * body.
 */
public abstract class NoiseSampler {
	abstract void fillPerlin(int z, int width, int height, int depth, float scaleX,
			float scaleY, float scaleZ, float amplitude, float[] output, int offset);

	NoiseSampler() {
	}

	abstract void fillPerlinAlt(int z, int width, int height, int depth, float scaleX,
			float scaleY, float scaleZ, float amplitude, float[] output, int offset);

	abstract void fillPerlinWide(int z, int width, int height, int depth,
			float scaleX, float scaleY, float scaleZ, float amplitude, float[] output,
			int offset);
}
