public class TextureBuffer extends TextureHolder {

	NativeToolkit graphics;

	TextureResource texture;


	// Packs a 16x16x16 colour cube into 4-byte texels, swapping red and blue when colourOrder is non-zero.
	byte[] packPixels(int[] pixels) {
		// Output is 16*16*16 texels at 4 bytes each, so pixels needs at least 4096 entries.
		byte[] bs = new byte[16384];
		for (int i = 0; i < 16; i++) {
			for (int i1 = 0; i1 < 16; i1++) {
				for (int i2 = 0; i2 < 16; i2++) {
					// Source and destination swap the roles of i1 and i2: with i=1, i1=2, i2=3 the
					// source index is 512+48+1=561 and the byte offset is (768+32+1)*4=3204.
					int i3 = pixels[(256 * i1) + (16 * i2) + i];
					int i4 = (((i2 * 256) + (i1 * 16)) + i) * 4;
					// When colourOrder is 0, bytes are written low byte first (bits 0-7, 8-15,
					// 16-23); otherwise bits 16-23 come first. Alpha is always 0xFF.
					if (graphics.channelOrder == 0) {
						bs[i4 + 0] = (byte) (i3 & 0xff);
						bs[i4 + 1] = (byte) ((i3 >> 8) & 0xff);
						bs[i4 + 2] = (byte) ((i3 >> 16) & 0xff);
						bs[i4 + 3] = -1;
					} else {
						bs[i4 + 0] = (byte) ((i3 >> 16) & 0xff);
						bs[i4 + 1] = (byte) ((i3 >> 8) & 0xff);
						bs[i4 + 2] = (byte) (i3 & 0xff);
						bs[i4 + 3] = -1;
					}
				}
			}
		}
		return bs;
	}



	public TextureResource getTexture() {
		return texture;
	}

	TextureBuffer(NativeToolkit graphics, int[] pixels) {
		this.graphics = graphics;

		// Without volume texture support the same 4096 pixels are uploaded unreordered as a 256x16
		// 2D texture.
		if (this.graphics.volumeTexturesSupported) {
			byte[] bs = packPixels(pixels);
			texture = this.graphics.createVolumeTexture(Pivot.TOP, 16, 16, 16, false, bs);
		} else {
			texture = this.graphics.createIntTexture(256, 16, false, pixels);
		}
	}

	/**
	 * Returns the same object as getTexture.
	 */
	public TextureResource getTextureHandle() {
        return texture;
    }

	byte[] packPixelsBgr(int[] pixels) {
		byte[] bs = new byte[16384];
		for (int i = 0; i < 16; i++) {
			for (int i1 = 0; i1 < 16; i1++) {
				for (int i2 = 0; i2 < 16; i2++) {
					int i3 = pixels[(256 * i1) + (16 * i2) + i];
					int i4 = (((i2 * 256) + (i1 * 16)) + i) * 4;
					if (graphics.channelOrder == 0) {
						bs[i4 + 0] = (byte) (i3 & 0xff);
						bs[i4 + 1] = (byte) ((i3 >> 8) & 0xff);
						bs[i4 + 2] = (byte) ((i3 >> 16) & 0xff);
						bs[i4 + 3] = -1;
					} else {
						bs[i4 + 0] = (byte) ((i3 >> 16) & 0xff);
						bs[i4 + 1] = (byte) ((i3 >> 8) & 0xff);
						bs[i4 + 2] = (byte) (i3 & 0xff);
						bs[i4 + 3] = -1;
					}
				}
			}
		}
		return bs;
	}

	byte[] packPixelsRgb(int[] pixels) {
		byte[] bs = new byte[16384];
		for (int i = 0; i < 16; i++) {
			for (int i1 = 0; i1 < 16; i1++) {
				for (int i2 = 0; i2 < 16; i2++) {
					int i3 = pixels[(256 * i1) + (16 * i2) + i];
					int i4 = (((i2 * 256) + (i1 * 16)) + i) * 4;
					if (graphics.channelOrder == 0) {
						bs[i4 + 0] = (byte) (i3 & 0xff);
						bs[i4 + 1] = (byte) ((i3 >> 8) & 0xff);
						bs[i4 + 2] = (byte) ((i3 >> 16) & 0xff);
						bs[i4 + 3] = -1;
					} else {
						bs[i4 + 0] = (byte) ((i3 >> 16) & 0xff);
						bs[i4 + 1] = (byte) ((i3 >> 8) & 0xff);
						bs[i4 + 2] = (byte) (i3 & 0xff);
						bs[i4 + 3] = -1;
					}
				}
			}
		}
		return bs;
	}

}
