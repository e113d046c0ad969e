/**
 * Pairs an enabled flag with location entries, and offers helpers that decode bytes as
 * Windows-1252 or scale float rows into shorts.
 */
public class TextCodec {
	boolean enabled;
	LocEntry[] locEntries;
	static int counterA = 0;
	static int counterB;

	TextCodec(boolean enabled, LocEntry[] locEntries) {
		this.enabled = enabled;
		this.locEntries = locEntries;
	}

	public static String decodeBytes(byte[] data, byte unused) {
		return EntityDefinition.decodeWindows1252String(data, 0, data.length,
			154276823);
	}

	static short[][] floatsToShorts(float[][] floats, short[][] shorts, int unused) {
		// Columns follow shorts[row], so those rows must not be longer than the float rows. For
		// example, 0.5 becomes 8191.
		for (int row = 0; row < floats.length; ++row) {
			for (int column = 0; column < shorts[row].length; ++column) {
				shorts[row][column] = (short) (floats[row][column] * 16383.0F);
			}
		}

		return shorts;
	}
}
