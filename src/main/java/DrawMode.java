/**
 * The six primitive types, codes 0 to 5: LINE_STRIP, POINTS, TRIANGLE_STRIP, LINES, TRIANGLE_FAN
 * and TRIANGLES (the toolkits map the codes to their own primitive ids, see
 * D3DToolkit.toPrimitiveType). LINES is created in its field initializer and the others in the
 * static block.
 */
public class DrawMode {
	/**
	 * The code of this mode.
	 */
	public int modeCode;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode TRIANGLES;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	static DrawMode POINTS;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode LINE_STRIP;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode TRIANGLE_FAN;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode TRIANGLE_STRIP;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode LINES = new DrawMode(3);

	static {
		LINE_STRIP = new DrawMode(0);
		POINTS = new DrawMode(1);
		TRIANGLES = new DrawMode(5);
		TRIANGLE_FAN = new DrawMode(4);
		TRIANGLE_STRIP = new DrawMode(2);
	}

	DrawMode(int modeCode) {
		this.modeCode = modeCode;
	}
}
