public class RidgedGreyTexture extends RidgedMultifractalGenerator {

	// two bytes per sample
	byte[] greyPixels;

	@Override
	void writeSampleStereo(int i, byte b) {
		int i2 = i * 2;
		int i3 = b & 255;
		byte[] bArr = this.greyPixels;
		int i4 = i2 + 1;
		bArr[i2] = (byte) ((i3 * 3) >> 5);
		bArr[i4] = (byte) ((i3 * 3) >> 5);
	}

	/**
	 * A new buffer is allocated on every call, before generateNoise runs.
	 */
	byte[] generateGrey(int i, int i2, int i3) {
		this.greyPixels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.greyPixels;
	}

	/**
	 * The sample methods in RidgedSineTable call writeByte, so this override sends their output
	 * into greyPixels. Both bytes get value*3>>5, so 255 becomes 23 and 128 becomes 12.
	 */
	@Override
	void storeSample(int i, byte b) {
		int i2 = i * 2;
		int i3 = b & 255;
		byte[] bArr = this.greyPixels;
		int i4 = i2 + 1;
		bArr[i2] = (byte) ((i3 * 3) >> 5);
		bArr[i4] = (byte) ((i3 * 3) >> 5);
	}

	byte[] renderGrey(int i, int i2, int i3) {
		this.greyPixels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.greyPixels;
	}

	byte[] buildGrey(int i, int i2, int i3) {
		this.greyPixels = new byte[(i * i2 * i3 * 2)];
		generateNoise(i, i2, i3);
		return this.greyPixels;
	}

	@Override
	void writeSampleMono(int i, byte b) {
		int i2 = i * 2;
		int i3 = b & 255;
		byte[] bArr = this.greyPixels;
		int i4 = i2 + 1;
		bArr[i2] = (byte) ((i3 * 3) >> 5);
		bArr[i4] = (byte) ((i3 * 3) >> 5);
	}

	RidgedGreyTexture() {
		super(8, 5, 8, 8, 2, 0.1f, 0.55f, 3.0f);
	}
}
