public interface ImageRenderer {
	Object renderA(int[] pixels, int offset, int stride, int width, int height, boolean flag);

	/**
	 * Matches the other four render methods apart from the trailing int extra. All five return an
	 * untyped Object.
	 */
	Object renderB(int[] pixels, int offset, int stride, int width, int height, boolean flag, int extra);

	Object renderC(int[] pixels, int offset, int stride, int width, int height, boolean flag);

	Object renderD(int[] pixels, int offset, int stride, int width, int height, boolean flag);

	Object renderE(int[] pixels, int offset, int stride, int width, int height, boolean flag);
}
