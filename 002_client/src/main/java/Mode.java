/**
 * The three getters return the same product of the stored value, so index, ordinal and value never
 * differ for one instance.
 */
public class Mode implements ValueEnum {
	int value;
	public static Mode MODE_MINUS_THREE;
	public static Mode MODE_TWO;
	public static Mode MODE_THREE;
	public static Mode MODE_MINUS_TWO = new Mode(-2);
	static Mode MODE_FOUR;

	static {
		MODE_MINUS_THREE = new Mode(-3);
		MODE_TWO = new Mode(2);
		MODE_THREE = new Mode(3);
		MODE_FOUR = new Mode(4);
	}

	Mode(int i) {
		this.value = i * 997023293;
	}

	@Override
	public int getValue(byte b) {
		return this.value * 1713744149;
	}

	@Override
	public int getIndex() {
		return this.value * 1713744149;
	}

	@Override
	public int getOrdinal() {
		return this.value * 1713744149;
	}

	/**
	 * Each call builds a new array, so a caller may reorder or overwrite it without affecting
	 * later calls.
	 */
	public static Mode[] getModes() {
		return new Mode[]{MODE_FOUR, MODE_MINUS_THREE, MODE_TWO, MODE_MINUS_TWO, MODE_THREE};
	}
	public static Mode[] getModesOrdered() {
		return new Mode[]{MODE_FOUR, MODE_MINUS_THREE, MODE_TWO, MODE_MINUS_TWO, MODE_THREE};
	}
	public static Mode[] getModesCopy() {
		return new Mode[]{MODE_FOUR, MODE_MINUS_THREE, MODE_TWO, MODE_MINUS_TWO, MODE_THREE};
	}
	public static Mode[] getModesAlt() {
		return new Mode[]{MODE_FOUR, MODE_MINUS_THREE, MODE_TWO, MODE_MINUS_TWO, MODE_THREE};
	}
}
