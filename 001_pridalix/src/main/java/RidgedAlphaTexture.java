/**
 * Turns the byte samples from the inherited generateNoise into a buffer of two bytes per sample:
 * the first byte is always -1 (0xFF) and the second is the unsigned sample times 3/32. Each
 * builder allocates width*height*depth*2 bytes, runs generateNoise and returns that array, and the
 * three sample hooks write into it at index*2. Each call replaces the field, so arrays returned
 * earlier keep their contents. For example, sample 200 gives 600 >> 5 = 18 and sample 255 gives
 * 23.
 */
public class RidgedAlphaTexture extends RidgedMultifractalGenerator {

	// two bytes per sample
	byte[] alphaPixels;

	/**
	 * Each builder allocates two bytes per sample and replaces the buffer before generateNoise runs.
	 */
	byte[] generateAlpha(int i, int i2, int i3) {
		this.alphaPixels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.alphaPixels;
	}

	byte[] renderAlpha(int i, int i2, int i3) {
		this.alphaPixels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.alphaPixels;
	}

	@Override
	void storeSample(int i, byte b) {
		int i2 = i * 2;
		int i3 = b & 255;
		byte[] bArr = this.alphaPixels;
		int i4 = i2 + 1;
		bArr[i2] = -1;
		bArr[i4] = (byte) ((i3 * 3) >> 5);
	}

	RidgedAlphaTexture() {
		super(8, 5, 8, 8, 2, 0.1f, 0.55f, 3.0f);
	}

	@Override
	void writeSampleStereo(int i, byte b) {
		int i2 = i * 2;
		int i3 = b & 255;
		byte[] bArr = this.alphaPixels;
		int i4 = i2 + 1;
		bArr[i2] = -1;
		bArr[i4] = (byte) ((i3 * 3) >> 5);
	}

	byte[] buildAlpha(int i, int i2, int i3) {
		this.alphaPixels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.alphaPixels;
	}

	@Override
	void writeSampleMono(int i, byte b) {
		int i2 = i * 2;
		int i3 = b & 255;
		byte[] bArr = this.alphaPixels;
		int i4 = i2 + 1;
		bArr[i2] = -1;
		bArr[i4] = (byte) ((i3 * 3) >> 5);
	}

	byte[] createAlpha(int i, int i2, int i3) {
		this.alphaPixels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.alphaPixels;
	}
}
