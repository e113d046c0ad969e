/**
 * Extends FrameResourceHost, so implementers also provide the frame, model and singleton methods.
 */
public interface RenderState extends FrameResourceHost {
	float getFloatA();

	int getIntA();

	/**
	 * The scale methods, A through G, all map a float factor to a float result.
	 */
	float scaleA(float factor);

	float scaleB(float factor);

	boolean isEnabledA();

	/**
	 * The byte-array draws take a Pivot and a trailing int, which the int-array draws do
	 * not.
	 */
	void drawBytes(int x, int y, int width, int height, byte[] pixels, Pivot format, int offset, int stride);

	boolean isEnabledB();

	/**
	 * drawPixels, drawPixelsSized and drawPixelsSized2 take a stride after the offset, while the
	 * four Simple variants end at the offset.
	 */
	void drawPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	void drawPixelsSimple(int x, int y, int width, int height, int[] pixels, int offset);

	float getFloatB();

	float scaleC(float factor);

	boolean isEnabledC();

	boolean isEnabledD();

	int getIntB();

	float getFloatC();

	float getFloatD();

	float getFloatE();

	float scaleD(float factor);

	float scaleE(float factor);

	float scaleF(float factor);

	boolean isEnabledE();

	boolean isEnabledF();

	/**
	 * The five setFlags methods, A through E, all take the same pair of flags: enabled and rgb.
	 */
	void setFlagsA(boolean enabled, boolean rgb);

	void setFlagsB(boolean enabled, boolean rgb);

	void setFlagsC(boolean enabled, boolean rgb);

	void drawPixelsSimple2(int x, int y, int width, int height, int[] pixels, int offset);

	void drawPixelsSized(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	void drawPixelsSized2(int x, int y, int width, int height, int[] pixels, int offset, int stride);

	/**
	 * Same parameters as drawBytes, with the Pivot format between the pixel array and the offset.
	 */
	void drawBytesB(int x, int y, int width, int height, byte[] pixels, Pivot format, int offset, int stride);

	void drawPixelsSimple3(int x, int y, int width, int height, int[] pixels, int offset);

	float getFloatF();

	void drawPixelsSimple4(int x, int y, int width, int height, int[] pixels, int offset);

	void setFlagsD(boolean enabled, boolean rgb);

	float getFloatG();

	float getFloatH();

	int getIntC();

	void setFlagsE(boolean enabled, boolean rgb);

	float getFloatI();

	float getFloatJ();

	float getFloatK();

	int getIntD();

	float getFloatL();

	float scaleG(float factor);
}
