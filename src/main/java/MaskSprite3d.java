/**
 * Builds the same row-run mask as MaskSprite, with -1 bytes in row y from starts[y] for lengths[y]
 * texels. The bytes are always uploaded as a PaddedTexture2D in Pivot.BOTTOM UNSIGNED_BYTE form,
 * with no int fallback. Wrapping is off, and both factories produce identical masks.
 */
public class MaskSprite3d extends ShapeMask {

	PaddedTexture2D texture;

	MaskSprite3d(OpenGlToolkit context, int width, int height, byte[] mask) {
		texture = PaddedTexture2D.createFromBytes(context, Pivot.BOTTOM, PacketType.UNSIGNED_BYTE, width, height, false, mask, Pivot.BOTTOM);
		texture.setWrap(false, false);
	}

	static MaskSprite3d createMaskSprite3d(OpenGlToolkit context, int width, int height, int[] starts, int[] lengths) {
		byte[] mask = new byte[width * height];
		for (int y = 0; y < height; y++) {
			int index = y * width + starts[y];
			for (int x = 0; x < lengths[y]; x++) {
				mask[index++] = -1;
			}
		}
		return new MaskSprite3d(context, width, height, mask);
	}

	static MaskSprite3d createMaskSprite3dAlt(OpenGlToolkit context, int width, int height, int[] starts, int[] lengths) {
		byte[] mask = new byte[width * height];
		for (int y = 0; y < height; y++) {
			int index = y * width + starts[y];
			for (int x = 0; x < lengths[y]; x++) {
				mask[index++] = -1;
			}
		}
		return new MaskSprite3d(context, width, height, mask);
	}

}
