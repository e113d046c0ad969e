public class TextureBuffer extends TextureHolder {

	NativeToolkit graphics;

	TextureResource texture;


	// Packs a 16x16x16 colour cube into 4-byte texels, swapping red and blue when channelOrder is non-zero.
	byte[] packPixels(int[] pixels) {
		// Output is 16*16*16 texels at 4 bytes each, so pixels needs at least 4096 entries.
		byte[] bs = new byte[16384];
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				for (int k = 0; k < 16; k++) {
					// Source and destination swap the roles of j and k: with i=1, j=2, k=3 the
					// source index is 512+48+1=561 and the byte offset is (768+32+1)*4=3204.
					int rgb = pixels[(256 * j) + (16 * k) + i];
					int offset = (((k * 256) + (j * 16)) + i) * 4;
					// When channelOrder is 0, bytes are written low byte first (bits 0-7, 8-15,
					// 16-23); otherwise bits 16-23 come first. Alpha is always 0xFF.
					if (graphics.channelOrder == 0) {
						bs[offset + 0] = (byte) (rgb & 0xff);
						bs[offset + 1] = (byte) ((rgb >> 8) & 0xff);
						bs[offset + 2] = (byte) ((rgb >> 16) & 0xff);
						bs[offset + 3] = -1;
					} else {
						bs[offset + 0] = (byte) ((rgb >> 16) & 0xff);
						bs[offset + 1] = (byte) ((rgb >> 8) & 0xff);
						bs[offset + 2] = (byte) (rgb & 0xff);
						bs[offset + 3] = -1;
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
			for (int j = 0; j < 16; j++) {
				for (int k = 0; k < 16; k++) {
					int rgb = pixels[(256 * j) + (16 * k) + i];
					int offset = (((k * 256) + (j * 16)) + i) * 4;
					if (graphics.channelOrder == 0) {
						bs[offset + 0] = (byte) (rgb & 0xff);
						bs[offset + 1] = (byte) ((rgb >> 8) & 0xff);
						bs[offset + 2] = (byte) ((rgb >> 16) & 0xff);
						bs[offset + 3] = -1;
					} else {
						bs[offset + 0] = (byte) ((rgb >> 16) & 0xff);
						bs[offset + 1] = (byte) ((rgb >> 8) & 0xff);
						bs[offset + 2] = (byte) (rgb & 0xff);
						bs[offset + 3] = -1;
					}
				}
			}
		}
		return bs;
	}

	byte[] packPixelsRgb(int[] pixels) {
		byte[] bs = new byte[16384];
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				for (int k = 0; k < 16; k++) {
					int rgb = pixels[(256 * j) + (16 * k) + i];
					int offset = (((k * 256) + (j * 16)) + i) * 4;
					if (graphics.channelOrder == 0) {
						bs[offset + 0] = (byte) (rgb & 0xff);
						bs[offset + 1] = (byte) ((rgb >> 8) & 0xff);
						bs[offset + 2] = (byte) ((rgb >> 16) & 0xff);
						bs[offset + 3] = -1;
					} else {
						bs[offset + 0] = (byte) ((rgb >> 16) & 0xff);
						bs[offset + 1] = (byte) ((rgb >> 8) & 0xff);
						bs[offset + 2] = (byte) (rgb & 0xff);
						bs[offset + 3] = -1;
					}
				}
			}
		}
		return bs;
	}

}
