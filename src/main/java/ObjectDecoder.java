public interface ObjectDecoder {
	Object decodeA(byte[] data, BitmapFont target, boolean alpha, int param5);

	/**
	 * Matches decodeA without the trailing int param5.
	 */
	Object decodeB(byte[] data, BitmapFont target, boolean alpha);
}
