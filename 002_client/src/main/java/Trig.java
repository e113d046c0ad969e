/**
 * Precomputes integer sine and cosine tables for angles measured in 16384 steps per full turn,
 * each value scaled by 16384, and converts angles in those units to radians.
 */
public class Trig 
{
	public static final int QUARTER_TURN = 4096;
	public static final int EIGHTH_TURN = 2048;
	public static final int ANGLE_MASK_ALT = 16383;
	public static final int SEVEN_EIGHTHS_TURN = 14336;
	public static final int HALF_TURN = 8192;
	public static final int SIXTEENTH_TURN = 1024;
	public static final int THREE_QUARTER_TURN = 12288;
	public static final int THREE_EIGHTHS_TURN = 6144;
	public static final int FIVE_EIGHTHS_TURN = 10240;
	public static final int ANGLE_SHIFT_BITS = 14;
	public static final int TABLE_CAPACITY = 16384;
	public static final int FULL_TURN = 16384;

	public static final int SHIFT_BITS = 14;
	public static final int TABLE_LENGTH = 16384;
	public static final double SCALE_FACTOR = 2607.5945876176133;
	public static final int ANGLE_MASK = 16383;
	public static int[] SIN_TABLE = new int[16384];
	public static int[] COS_TABLE = new int[16384];

	static
	{
		// sine and cosine scaled by 16384, over a full turn split into 16384 steps
		double d = 6.283185307179586D / 16384.0D;
		for (int i = 0; i < 16384; i++) {
			SIN_TABLE[i] = (int) (16384.0 * Math.sin((double) i * d));
			COS_TABLE[i] = (int) (16384.0 * Math.cos((double) i * d));
		}
	}

	/**
	 * Throws on construction, so the class serves only as a holder of static tables and constants.
	 */
	Trig() throws Throwable {
		throw new Error();
	}

	/**
	 * Masks the angle to 0..16383 first, so any int wraps into a single turn: 4096 gives pi/2, and
	 * -4096 masks to 12288, giving 3pi/2.
	 */
	public static float toRadians(int value) {
		return (float) (((value & 0x3fff) / 16384.0F) * (Math.PI * 2.0));
	}
	
	/**
	 * Same conversion as toRadians.
	 */
	public static float toRadiansAlt(int value) {
		return (float) (((value & 0x3fff) / 16384.0F) * (Math.PI * 2.0));
	}
}
