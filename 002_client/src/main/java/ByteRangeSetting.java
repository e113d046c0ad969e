/**
 * Preference whose value is kept in 0..255, with a default of 127. Every access hook returns 1
 * unconditionally. validateValue and the resetIfOutOfRange variants write the default back when
 * the read value leaves that range. The static getOptionText picks the display text of a
 * MenuOption.
 */
public class ByteRangeSetting extends ModeSetting {
	static final int MIN_VALUE = 0;
	static final int MAX_VALUE = 255;

	public ByteRangeSetting(int i, ClientPreferences owner) {
		super(i, owner);
	}

	@Override
	int resolveAccess(int i) {
		return 1;
	}

	public void validateValue(byte i) {
		// Example: a stored value that reads as 300 or -1 is replaced by the encoded default, so
		// it reads 127 afterwards; 0 and 255 are kept.
		if (2062865259 * value < 0 || value * 2062865259 > 255)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	@Override
	int getDefaultValue(byte i) {
		return 127;
	}

	@Override
	int checkPermission(int i, short check) {
		return 1;
	}

	@Override
	int checkAccess(int i) {
		return 1;
	}

	public int readValue(byte i) {
		return 2062865259 * value;
	}

	@Override
	int getMaxValue() {
		return 127;
	}

	@Override
	void storeValue(int i) {
		value = i * -1495547581;
	}

	@Override
	int getLimit() {
		return 127;
	}

	public void resetIfOutOfRange() {
		if (value * 2062865259 < 0 || value * 2062865259 > 255)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	@Override
	void assignValue(int i) {
		value = i * -1495547581;
	}

	public int getValue() {
		return 2062865259 * value;
	}

	@Override
	void setValue(int i) {
		value = i * -1495547581;
	}

	public void resetIfOutOfRange2() {
		if (value * 2062865259 < 0 || value * 2062865259 > 255)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	public int getValue2() {
		return 2062865259 * value;
	}

	public void resetIfOutOfRange3() {
		if (value * 2062865259 < 0 || value * 2062865259 > 255)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	public ByteRangeSetting(ClientPreferences owner) {
		super(owner);
	}

	public void resetIfOutOfRange4() {
		if (value * 2062865259 < 0 || value * 2062865259 > 255)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	@Override
	void setRawValue(int i, byte check) {
		value = -1495547581 * i;
	}

	public int getValue3() {
		return 2062865259 * value;
	}

	public static TextRenderer textRenderer;

	public static String getOptionText(MenuOption option, int unused) {
		// Returns the empty string, not null, when option text is globally hidden or when no
		// option is given.
		if (ClientFlags.hideOptionText || null == option)
			return "";
		// Use the fallback text only when the main text is missing
		if ((null == option.text || option.text.length() == 0)
				&& null != option.fallbackText
				&& option.fallbackText.length() > 0)
			return option.fallbackText;
		// Can still be null or empty when neither text is usable. Example: text "" with
		// fallbackText null returns "".
		return option.text;
	}
}
