/**
 * Holds int constants and two texture format codes, each packed at class load by packFourCc and
 * then scaled by a constant; the class serves only static members and cannot be instantiated.
 */
public class FourCc {

	public static final int variantZero = 0;

	public static final int variant21 = 21;

	public static final int variant22 = 22;

	public static final int variant23 = 23;

	public static final int variant28 = 28;

	public static final int variant50 = 50;

	public static final int variant51 = 51;

	public static final int variant77 = 77;

	public static final int variant80 = 80;

	public static final int variant101 = 101;

	public static final int variant102 = 102;

	public static final int variant113 = 113;

	public static final int variant116 = 116;

	/**
	 * The stored value is the packed code times the constant, not the raw packed code.
	 */
	public static int dxt1FourCc = packFourCc('D', 'X', 'T', '1') * 1304772289;

	public static int dxt5FourCc = packFourCc('D', 'X', 'T', '5') * 918115615;

	/**
	 * Throws even when reached by reflection, so no instance can exist.
	 */
	private FourCc() throws Throwable {
		throw new Error();
	}

	// Packs four characters into an int, first character in the lowest byte.
	static int packFourCc(char first, char second, char third, char fourth) {
		int packed = 0x0;
		// Masking with 0xFF keeps only each char's low byte, so 'D', 'X', 'T', '1' become bytes
		// 0x44, 0x58, 0x54, 0x31 from lowest to highest.
		packed |= (first & 0xFF) << 0;
		packed |= (second & 0xFF) << 8;
		packed |= (third & 0xFF) << 16;
		packed |= (fourth & 0xFF) << 24;
		return packed;
	}

	/**
	 * Repeats packFourCc step for step, so both return the same int for the same four characters.
	 */
	private static int packFourCcCopy(char first, char second, char third, char fourth) {
		int packed = 0x0;
		packed |= (first & 0xFF) << 0;
		packed |= (second & 0xFF) << 8;
		packed |= (third & 0xFF) << 16;
		packed |= (fourth & 0xFF) << 24;
		return packed;
	}
}
