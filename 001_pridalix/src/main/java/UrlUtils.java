/**
 * Groups static helpers: two percent-decoders for URL-style text, and small actions that clear a
 * definition cache, set an entity's position, translate a script stack value through a definition
 * lookup, and reset a handle and marker type. The decoders walk the input once, building the
 * result in a StringBuilder. They differ only in the byte arguments they pass to the printable
 * check and the character conversion.
 */
public class UrlUtils {

	public static void flushBuffers(byte dummy) {
		LocType.definitionCache.clear(1873171846);
	}

	static void configureEntityBounds(int id, int x, int y, int z, byte dummy) {
		// Fetches or creates the entry keyed by 8 and id and marks it dirty, then stores x, y and
		// z, each multiplied by its own constant.
		KindEntry entity = KindEntry.getOrCreate(8, id);
		entity.markDirty();
		entity.xPos = x * 704441463;
		entity.yPos = y * -833062867;
		entity.zPos = z * -2026792003;
	}

	// Decodes %XX escapes and '+' as a space; escaped bytes that are zero or
	// not accepted are dropped.
	public static String decodeUrl(String string) {
		StringBuilder builder = new StringBuilder();
		int length = string.length();

		for (int index = 0; index < length; ++index) {
			char ch = string.charAt(index);
			// An escape needs two characters after '%'; with fewer, as in a trailing "%4", the '%'
			// falls through to the last branch and is copied literally.
			if ('%' == ch && length > index + 2) {
				ch = string.charAt(index + 1);
				boolean handled = false;
				int value;
				if (ch >= '0' && ch <= '9') {
					value = ch - '0';
				} else if (ch >= 'a' && ch <= 'f') {
					value = 10 + ch - 'a';
				} else {
					// A first character that is not a hex digit appends '%' and continues without
					// advancing index, so the loop reads that character normally next: "%zz" comes
					// out as "%zz".
					if (ch < 'A' || ch > 'F') {
						builder.append('%');
						continue;
					}

					value = 10 + ch - 'A';
				}

				// The first digit is the high nibble: "%41" gives 4*16 + 1 = 65.
				value *= 16;
				ch = string.charAt(index + 2);
				if (ch >= '0' && ch <= '9') {
					value += ch - '0';
				} else if (ch >= 'a' && ch <= 'f') {
					value += 10 + ch - 'a';
				} else {
					// On a bad second digit only '%' is appended, and the first digit is then read
					// again as plain text, so "%4G" stays "%4G".
					if (ch < 'A' || ch > 'F') {
						builder.append('%');
						continue;
					}

					value += 10 + ch - 'A';
				}

				if (value != 0 && MathUtil.isPrintable((byte) value, (byte) -81)) {
					builder.append(CacheFile.charFromByte((byte) value,
							(byte) -81));
				}

				// Together with the loop's ++index, this moves past the '%' and both digits, even
				// when the byte was skipped above.
				index += 2;
			} else if ('+' == ch) {
				builder.append(' ');
			} else {
				builder.append(ch);
			}
		}

		return builder.toString();
	}

	public static int lastKey;

	/**
	 * Reads a value from the stack and looks up its definition. When groupId times a constant is
	 * -1 and the scaled index is non-negative, the scaled index is written back; otherwise the
	 * original value is.
	 */
	static final void pushCheckedValue(ScriptState state, short unused) {
		int value = state.intStack[(state.intStackPointer -= -907097457)
				* 699208815];
		ItemDefinition3 def = Archive.definitions.lookup(value, (byte) -12);
		if (-1 == 380491053 * def.groupId && def.index * -1247034425 >= 0) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = def.index
					* -1247034425;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value;
		}
	}

	/**
	 * Clears the active handle and sets the marker type field to its fixed constant.
	 */
	public static void resetState(byte dummy) {
		HandleNode.activeHandle = null;
		MinimapRenderer.targetMarkerType = 803911139;
	}

	/**
	 * Always throws, so this class can never be instantiated, and its members are reached only
	 * statically.
	 */
	UrlUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Same decoding as decodeUrl, including the handling of short or invalid escapes; only the
	 * byte arguments passed to isPrintable and charFromByte differ.
	 */
	public static String decodeUrlVariant(String string) {
		StringBuilder builder = new StringBuilder();
		int length = string.length();

		for (int index = 0; index < length; ++index) {
			char ch = string.charAt(index);
			if ('%' == ch && length > index + 2) {
				ch = string.charAt(index + 1);
				boolean handled = false;
				int value;
				if (ch >= '0' && ch <= '9') {
					value = ch - '0';
				} else if (ch >= 'a' && ch <= 'f') {
					value = 10 + ch - 'a';
				} else {
					if (ch < 'A' || ch > 'F') {
						builder.append('%');
						continue;
					}

					value = 10 + ch - 'A';
				}

				value *= 16;
				ch = string.charAt(index + 2);
				if (ch >= '0' && ch <= '9') {
					value += ch - '0';
				} else if (ch >= 'a' && ch <= 'f') {
					value += 10 + ch - 'a';
				} else {
					if (ch < 'A' || ch > 'F') {
						builder.append('%');
						continue;
					}

					value += 10 + ch - 'A';
				}

				if (value != 0 && MathUtil.isPrintable((byte) value, (byte) -36)) {
					builder.append(CacheFile.charFromByte((byte) value,
							(byte) -121));
				}

				index += 2;
			} else if ('+' == ch) {
				builder.append(' ');
			} else {
				builder.append(ch);
			}
		}

		return builder.toString();
	}
}
