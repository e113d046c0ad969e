public class FractalNoiseTexture extends PerlinNoiseSampler {

	// two bytes per sample
	byte[] pixels;

	@Override
	void writeSampleByte(int i, byte b) {
		int i2 = i * 2;
		// maps the unsigned sample into the range 127..254
		byte b2 = (byte) (127 + ((b & 255) >> 1));
		byte[] bArr = this.pixels;
		int i3 = i2 + 1;
		// Both bytes of a sample receive the same value.
		bArr[i2] = b2;
		bArr[i3] = b2;
	}

	/**
	 * Each call allocates a fresh buffer of two bytes per sample before generateNoise runs, so a
	 * 16x16x1 request returns 512 bytes.
	 */
	byte[] generatePixels(int i, int i2, int i3) {
		this.pixels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.pixels;
	}

	FractalNoiseTexture() {
		super(12, 5, 16, 2, 2, 0.45f);
	}

	@Override
	void writeRaw(int i, byte b) {
		int i2 = i * 2;
		byte b2 = (byte) (127 + ((b & 255) >> 1));
		byte[] bArr = this.pixels;
		int i3 = i2 + 1;
		bArr[i2] = b2;
		bArr[i3] = b2;
	}

	byte[] renderPixels(int i, int i2, int i3) {
		this.pixels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.pixels;
	}
}
