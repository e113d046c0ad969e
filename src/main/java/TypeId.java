/**
 * A fixed set of six TypeId instances. Each keeps a code scaled at construction, and the getters
 * scale it back by a second constant. Each value-list method returns a new array in the same order
 * on every call. sanitizeText trims, checks the length against a limit and filters a CharSequence,
 * and returns null when nothing usable is left.
 */
public class TypeId implements Identifiable {

	int code;
	static TypeId TWO;
	static TypeId FOUR;
	static TypeId ZERO = new TypeId(0);
	static TypeId ONE;
	static TypeId THREE;
	static TypeId FIVE;

	public static TypeId[] getAllValues() {
		// A new array is built on each call, so callers may change it. The order is not the same
		// as the constructor arguments.
		return (new TypeId[] { FOUR, THREE, TWO, ZERO, ONE, FIVE });
	}

	@Override
	public int getId(byte dummy) {
		return code * -2137789971;
	}

	TypeId(int i) {
		code = 1654316005 * i;
	}

	public int getIndex() {
		return code * -2137789971;
	}

	public int getCode() {
		return code * -2137789971;
	}

	public static TypeId[] getValuesCopy() {
		return (new TypeId[] { FOUR, THREE, TWO, ZERO, ONE, FIVE });
	}

	public static TypeId[] getValuesOrdered() {
		return (new TypeId[] { FOUR, THREE, TWO, ZERO, ONE, FIVE });
	}

	static {
		// The constructor arguments are 1 for TWO, 2 for FOUR, 3 for ONE, 4 for THREE and 5 for
		// FIVE; ZERO is built with 0 in its field initializer.
		TWO = new TypeId(1);
		FOUR = new TypeId(2);
		ONE = new TypeId(3);
		THREE = new TypeId(4);
		FIVE = new TypeId(5);
	}

	public static String sanitizeText(CharSequence text, OptionType maxLength, byte dummy) {
		if (null == text)
			return null;
		else {
			// trim leading and trailing separators
			int startIndex;
			// The end loop stops at startIndex, so text made only of separators gives a length of
			// 0 and null.
			for (startIndex = 0; startIndex < text.length()
					&& Mode.isSeparator(text.charAt(startIndex), -656522971); startIndex++) {
			}
			int endIndex;
			for (endIndex = text.length(); endIndex > startIndex
					&& Mode.isSeparator(text.charAt(endIndex - 1), 1929401515); endIndex--) {
			}
			int sanitizedLength = endIndex - startIndex;
			// The trimmed length must be from 1 up to the limit taken from maxLength. "  ab "
			// trims to "ab", length 2. The check runs before invalid characters are dropped.
			if (sanitizedLength >= 1 && sanitizedLength <= CapabilityToggleSetting.mapStateToCode(maxLength, 1960209408)) {
				StringBuilder sanitizedBuilder = new StringBuilder(sanitizedLength);
				for (int index = startIndex; index < endIndex; index++) {
					char ch = text.charAt(index);
					// Characters that fail isValidChar are skipped, and so are those that
					// normalize to 0. The result can therefore be shorter than the trimmed length,
					// and it becomes null when every character is dropped.
					if (IndexedCache.isValidChar(ch, 977636401)) {
						char sanitizedChar = CharNormalizer.normalize(ch, 2034633933);
						if (sanitizedChar != 0)
							sanitizedBuilder.append(sanitizedChar);
					}
				}
				if (sanitizedBuilder.length() == 0)
					return null;
				else
					return sanitizedBuilder.toString();
			} else
				return null;
		}
	}
}
