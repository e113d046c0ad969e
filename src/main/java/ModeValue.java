/**
 * The three getters return the same product of the stored value, so index, ordinal and value never
 * differ for one instance.
 */
public class ModeValue implements Identifiable {
	int value;
	public static ModeValue MODE_MINUS_THREE;
	public static ModeValue MODE_TWO;
	public static ModeValue MODE_THREE;
	public static ModeValue MODE_MINUS_TWO = new ModeValue(-2);
	static ModeValue MODE_FOUR;
	// The mode VectorPhysics2.getStyleOrDefault falls back to; no line of the tree sets it.
	static ModeValue defaultValue;
	// The status 003 LoginController.setErrorMessage* sets (left-out twin 002 LoginFlow: Mode.FAILED); its code is
	// not in the tree, so it takes the next free one and stays out of getModes.
	static ModeValue ERROR = new ModeValue(5);

	static {
		MODE_MINUS_THREE = new ModeValue(-3);
		MODE_TWO = new ModeValue(2);
		MODE_THREE = new ModeValue(3);
		MODE_FOUR = new ModeValue(4);
	}

	ModeValue(int i) {
		this.value = i * 997023293;
	}

	@Override
	public int getId(byte b) {
		return this.value * 1713744149;
	}

	public int getIndex() {
		return this.value * 1713744149;
	}

	public int getOrdinal() {
		return this.value * 1713744149;
	}

	/**
	 * Each call builds a new array, so a caller may reorder or overwrite it without affecting
	 * later calls.
	 */
	public static ModeValue[] getModes() {
		return new ModeValue[]{MODE_FOUR, MODE_MINUS_THREE, MODE_TWO, MODE_MINUS_TWO, MODE_THREE};
	}
	public static ModeValue[] getModesOrdered() {
		return new ModeValue[]{MODE_FOUR, MODE_MINUS_THREE, MODE_TWO, MODE_MINUS_TWO, MODE_THREE};
	}
	public static ModeValue[] getModesCopy() {
		return new ModeValue[]{MODE_FOUR, MODE_MINUS_THREE, MODE_TWO, MODE_MINUS_TWO, MODE_THREE};
	}
	public static ModeValue[] getModesAlt() {
		return new ModeValue[]{MODE_FOUR, MODE_MINUS_THREE, MODE_TWO, MODE_MINUS_TWO, MODE_THREE};
	}
}
