public interface ObjectDecoder {
	Object decodeA(byte[] data, BitmapFont target, boolean alpha, int dummy);

	/**
	 * Matches decodeA without the trailing int dummy.
	 */
	Object decodeB(byte[] data, BitmapFont target, boolean alpha);
}
