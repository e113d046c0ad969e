/**
 * Six fixed instances whose modeCode matches their name, from 0 to 5. modeThree is created in its
 * field initializer and the others in the static block.
 */
public class DrawMode {
	/**
	 * The code of this mode.
	 */
	public int modeCode;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode modeFive;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	static DrawMode modeOne;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode modeZero;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode modeFour;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode modeTwo;

	/**
	 * Cached instance of the {@link DrawMode} class.
	 */
	public static DrawMode modeThree = new DrawMode(3);

	static {
		modeZero = new DrawMode(0);
		modeOne = new DrawMode(1);
		modeFive = new DrawMode(5);
		modeFour = new DrawMode(4);
		modeTwo = new DrawMode(2);
	}

	DrawMode(int modeCode) {
		this.modeCode = modeCode;
	}
}
