public class FractalNoiseVolume extends PerlinNoiseSampler {

	// two bytes per sample
	byte[] texels;

	/**
	 * Each builder replaces texels with a new buffer of two bytes per sample before generateNoise runs,
	 * so a 4x4x4 request returns 128 bytes.
	 */
	byte[] generateTexels(int i, int i2, int i3) {
		this.texels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.texels;
	}

	FractalNoiseVolume() {
		super(12, 5, 16, 2, 2, 0.45f);
	}

	byte[] renderTexels(int i, int i2, int i3) {
		this.texels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.texels;
	}

	@Override
	void writeSampleByte(int i, byte b) {
		int i2 = i * 2;
		// maps the unsigned sample into the range 127..254
		byte b2 = (byte) (127 + ((b & 255) >> 1));
		byte[] bArr = this.texels;
		int i3 = i2 + 1;
		bArr[i2] = b2;
		bArr[i3] = b2;
	}

	byte[] buildTexels(int i, int i2, int i3) {
		this.texels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.texels;
	}

	byte[] createTexels(int i, int i2, int i3) {
		this.texels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.texels;
	}

	@Override
	void writeRaw(int i, byte b) {
		int i2 = i * 2;
		// Same mapping as storeValue, written to both bytes of the pair: sample 0 gives 127 and
		// 255 gives 254.
		byte b2 = (byte) (127 + ((b & 255) >> 1));
		byte[] bArr = this.texels;
		int i3 = i2 + 1;
		bArr[i2] = b2;
		bArr[i3] = b2;
	}

	byte[] computeTexels(int i, int i2, int i3) {
		this.texels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.texels;
	}
}
