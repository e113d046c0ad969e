public interface ImageRenderer {
	Object renderA(int[] buffer, int width, int height, int param4, int param5, boolean param6);

	/**
	 * Matches the other four render methods apart from the trailing int flag. All five return an
	 * untyped Object.
	 */
	Object renderB(int[] buffer, int width, int height, int param4, int param5, boolean param6, int flag);

	Object renderC(int[] buffer, int width, int height, int param4, int param5, boolean param6);

	Object renderD(int[] buffer, int width, int height, int param4, int param5, boolean param6);

	Object renderE(int[] buffer, int width, int height, int param4, int param5, boolean param6);
}
