/**
 * Fills a grey buffer with two identical bytes per sample, each the unsigned sample times 3/32, so
 * values fall in 0..23. Each builder allocates width*height*depth*2 bytes, runs the inherited
 * generateNoise and returns that array. The three sample hooks write both bytes at index*2 and
 * index*2+1. Because the field is replaced on every build, arrays returned earlier are not
 * overwritten by later calls.
 */
public class RidgedGreyTexture extends RidgedMultifractalGenerator {

	// two bytes per sample
	byte[] greyPixels;

	@Override
	void writeSampleStereo(int index, byte value) {
		int offset = index * 2;
		int sample = value & 255;
		byte[] pixels = this.greyPixels;
		int nextOffset = offset + 1;
		// Example: sample 128 gives 384 >> 5 = 12 in both bytes. An index at or past the sample
		// count throws ArrayIndexOutOfBoundsException.
		pixels[offset] = (byte) ((sample * 3) >> 5);
		pixels[nextOffset] = (byte) ((sample * 3) >> 5);
	}

	/**
	 * A new buffer is allocated on every call, before generateNoise runs.
	 */
	byte[] generateGrey(int width, int height, int depth) {
		// A zero dimension gives an empty array. A product too large for an int makes the size
		// wrong or negative, and a negative size throws NegativeArraySizeException.
		this.greyPixels = new byte[(width * height * depth * 2)];
		generateNoise(width, height, depth);
		return this.greyPixels;
	}

	@Override
	void storeSample(int index, byte value) {
		int offset = index * 2;
		int sample = value & 255;
		byte[] pixels = this.greyPixels;
		int nextOffset = offset + 1;
		pixels[offset] = (byte) ((sample * 3) >> 5);
		pixels[nextOffset] = (byte) ((sample * 3) >> 5);
	}

	byte[] renderGrey(int width, int height, int depth) {
		this.greyPixels = new byte[(width * height * depth * 2)];
		generateNoise(width, height, depth);
		return this.greyPixels;
	}

	byte[] buildGrey(int width, int height, int depth) {
		this.greyPixels = new byte[(width * height * depth * 2)];
		generateNoise(width, height, depth);
		return this.greyPixels;
	}

	@Override
	void writeSampleMono(int index, byte value) {
		int offset = index * 2;
		int sample = value & 255;
		byte[] pixels = this.greyPixels;
		int nextOffset = offset + 1;
		pixels[offset] = (byte) ((sample * 3) >> 5);
		pixels[nextOffset] = (byte) ((sample * 3) >> 5);
	}

	RidgedGreyTexture() {
		super(8, 5, 8, 8, 2, 0.1f, 0.55f, 3.0f);
	}
}
