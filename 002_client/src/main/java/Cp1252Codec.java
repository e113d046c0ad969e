import java.awt.datatransfer.Clipboard;

public class Cp1252Codec {
	// characters for the bytes 0x80..0x9f; zero marks an unmapped byte
	static char[] highChars = {};

	public static Clipboard clipboard;

	public static boolean isValidChar(char c) {
		if (c > 0 && c < 128 || c >= 160 && c <= 255) {
			return true;
		}
		if ('\u0000' != c) {
			char[] chars = highChars;
			for (int i = 0; i < chars.length; i++) {
				if (c == chars[i]) {
					return true;
				}
			}
		}
		return false;
	}

	public static byte toCp1252Byte(char id) {
		byte b;
		if ((id <= 0 || id >= 128) && (id < 160 || id > 255)) {
			if ('\u20ac' == id) {
				b = -128;
			} else if ('\u201a' == id) {
				b = -126;
			} else if ('\u0192' == id) {
				b = -125;
			} else if ('\u201e' == id) {
				b = -124;
			} else if (id == '\u2026') {
				b = -123;
			} else if (id == '\u2020') {
				b = -122;
			} else if (id == '\u2021') {
				b = -121;
			} else if (id == '\u02c6') {
				b = -120;
			} else if ('\u2030' == id) {
				b = -119;
			} else if ('\u0160' == id) {
				b = -118;
			} else if ('\u2039' == id) {
				b = -117;
			} else if (id == '\u0152') {
				b = -116;
			} else if (id == '\u017d') {
				b = -114;
			} else if (id == '\u2018') {
				b = -111;
			} else if ('\u2019' == id) {
				b = -110;
			} else if (id == '\u201c') {
				b = -109;
			} else if ('\u201d' == id) {
				b = -108;
			} else if ('\u2022' == id) {
				b = -107;
			} else if (id == '\u2013') {
				b = -106;
			} else if (id == '\u2014') {
				b = -105;
			} else if ('\u02dc' == id) {
				b = -104;
			} else if (id == '\u2122') {
				b = -103;
			} else if ('\u0161' == id) {
				b = -102;
			} else if ('\u203a' == id) {
				b = -101;
			} else if (id == '\u0153') {
				b = -100;
			} else if (id == '\u017e') {
				b = -98;
			} else if ('\u0178' == id) {
				b = -97;
			} else {
				b = 63;
			}
		} else {
			b = (byte) id;
		}
		return b;
	}

	public static byte toCp1252ByteAlt(char id) {
		byte b;
		if ((id <= 0 || id >= 128) && (id < 160 || id > 255)) {
			if ('\u20ac' == id) {
				b = -128;
			} else if ('\u201a' == id) {
				b = -126;
			} else if ('\u0192' == id) {
				b = -125;
			} else if ('\u201e' == id) {
				b = -124;
			} else if (id == '\u2026') {
				b = -123;
			} else if (id == '\u2020') {
				b = -122;
			} else if (id == '\u2021') {
				b = -121;
			} else if (id == '\u02c6') {
				b = -120;
			} else if ('\u2030' == id) {
				b = -119;
			} else if ('\u0160' == id) {
				b = -118;
			} else if ('\u2039' == id) {
				b = -117;
			} else if (id == '\u0152') {
				b = -116;
			} else if (id == '\u017d') {
				b = -114;
			} else if (id == '\u2018') {
				b = -111;
			} else if ('\u2019' == id) {
				b = -110;
			} else if (id == '\u201c') {
				b = -109;
			} else if ('\u201d' == id) {
				b = -108;
			} else if ('\u2022' == id) {
				b = -107;
			} else if (id == '\u2013') {
				b = -106;
			} else if (id == '\u2014') {
				b = -105;
			} else if ('\u02dc' == id) {
				b = -104;
			} else if (id == '\u2122') {
				b = -103;
			} else if ('\u0161' == id) {
				b = -102;
			} else if ('\u203a' == id) {
				b = -101;
			} else if (id == '\u0153') {
				b = -100;
			} else if (id == '\u017e') {
				b = -98;
			} else if ('\u0178' == id) {
				b = -97;
			} else {
				b = 63;
			}
		} else {
			b = (byte) id;
		}
		return b;
	}

	public static byte toCp1252ByteAltTwo(char id) {
		byte b;
		if ((id <= 0 || id >= 128) && (id < 160 || id > 255)) {
			if ('\u20ac' == id) {
				b = -128;
			} else if ('\u201a' == id) {
				b = -126;
			} else if ('\u0192' == id) {
				b = -125;
			} else if ('\u201e' == id) {
				b = -124;
			} else if (id == '\u2026') {
				b = -123;
			} else if (id == '\u2020') {
				b = -122;
			} else if (id == '\u2021') {
				b = -121;
			} else if (id == '\u02c6') {
				b = -120;
			} else if ('\u2030' == id) {
				b = -119;
			} else if ('\u0160' == id) {
				b = -118;
			} else if ('\u2039' == id) {
				b = -117;
			} else if (id == '\u0152') {
				b = -116;
			} else if (id == '\u017d') {
				b = -114;
			} else if (id == '\u2018') {
				b = -111;
			} else if ('\u2019' == id) {
				b = -110;
			} else if (id == '\u201c') {
				b = -109;
			} else if ('\u201d' == id) {
				b = -108;
			} else if ('\u2022' == id) {
				b = -107;
			} else if (id == '\u2013') {
				b = -106;
			} else if (id == '\u2014') {
				b = -105;
			} else if ('\u02dc' == id) {
				b = -104;
			} else if (id == '\u2122') {
				b = -103;
			} else if ('\u0161' == id) {
				b = -102;
			} else if ('\u203a' == id) {
				b = -101;
			} else if (id == '\u0153') {
				b = -100;
			} else if (id == '\u017e') {
				b = -98;
			} else if ('\u0178' == id) {
				b = -97;
			} else {
				b = 63;
			}
		} else {
			b = (byte) id;
		}
		return b;
	}

	public static byte[] encodeToBytes(CharSequence charsequence) {
		int length = charsequence.length();
		byte[] bytes = (new byte[length]);
		for (int i = 0; i < length; i++) {
			char c = charsequence.charAt(i);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
				bytes[i] = (byte) c;
			} else if (c == '\u20ac') {
				bytes[i] = -128;
			} else if ('\u201a' == c) {
				bytes[i] = -126;
			} else if (c == '\u0192') {
				bytes[i] = -125;
			} else if (c == '\u201e') {
				bytes[i] = -124;
			} else if (c == '\u2026') {
				bytes[i] = -123;
			} else if (c == '\u2020') {
				bytes[i] = -122;
			} else if (c == '\u2021') {
				bytes[i] = -121;
			} else if (c == '\u02c6') {
				bytes[i] = -120;
			} else if ('\u2030' == c) {
				bytes[i] = -119;
			} else if ('\u0160' == c) {
				bytes[i] = -118;
			} else if ('\u2039' == c) {
				bytes[i] = -117;
			} else if ('\u0152' == c) {
				bytes[i] = -116;
			} else if ('\u017d' == c) {
				bytes[i] = -114;
			} else if ('\u2018' == c) {
				bytes[i] = -111;
			} else if (c == '\u2019') {
				bytes[i] = -110;
			} else if (c == '\u201c') {
				bytes[i] = -109;
			} else if (c == '\u201d') {
				bytes[i] = -108;
			} else if (c == '\u2022') {
				bytes[i] = -107;
			} else if (c == '\u2013') {
				bytes[i] = -106;
			} else if ('\u2014' == c) {
				bytes[i] = -105;
			} else if (c == '\u02dc') {
				bytes[i] = -104;
			} else if (c == '\u2122') {
				bytes[i] = -103;
			} else if ('\u0161' == c) {
				bytes[i] = -102;
			} else if ('\u203a' == c) {
				bytes[i] = -101;
			} else if ('\u0153' == c) {
				bytes[i] = -100;
			} else if (c == '\u017e') {
				bytes[i] = -98;
			} else if (c == '\u0178') {
				bytes[i] = -97;
			} else {
				bytes[i] = 63;
			}
		}
		return bytes;
	}

	public static int encodeIntoBytes(CharSequence charsequence, int start,
			int end, byte[] bytes, int offset) {
		int count = end - start;
		for (int i = 0; i < count; i++) {
			char c = charsequence.charAt((start) + i);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
				bytes[(offset) + i] = (byte) c;
			} else if ('\u20ac' == c) {
				bytes[i + (offset)] = -128;
			} else if ('\u201a' == c) {
				bytes[(offset) + i] = -126;
			} else if ('\u0192' == c) {
				bytes[(offset) + i] = -125;
			} else if (c == '\u201e') {
				bytes[(offset) + i] = -124;
			} else if ('\u2026' == c) {
				bytes[i + (offset)] = -123;
			} else if (c == '\u2020') {
				bytes[(offset) + i] = -122;
			} else if (c == '\u2021') {
				bytes[(offset) + i] = -121;
			} else if (c == '\u02c6') {
				bytes[(offset) + i] = -120;
			} else if ('\u2030' == c) {
				bytes[i + (offset)] = -119;
			} else if (c == '\u0160') {
				bytes[i + (offset)] = -118;
			} else if (c == '\u2039') {
				bytes[i + (offset)] = -117;
			} else if (c == '\u0152') {
				bytes[i + (offset)] = -116;
			} else if (c == '\u017d') {
				bytes[(offset) + i] = -114;
			} else if (c == '\u2018') {
				bytes[i + (offset)] = -111;
			} else if (c == '\u2019') {
				bytes[(offset) + i] = -110;
			} else if (c == '\u201c') {
				bytes[i + (offset)] = -109;
			} else if ('\u201d' == c) {
				bytes[(offset) + i] = -108;
			} else if (c == '\u2022') {
				bytes[i + (offset)] = -107;
			} else if (c == '\u2013') {
				bytes[i + (offset)] = -106;
			} else if ('\u2014' == c) {
				bytes[(offset) + i] = -105;
			} else if ('\u02dc' == c) {
				bytes[(offset) + i] = -104;
			} else if (c == '\u2122') {
				bytes[(offset) + i] = -103;
			} else if ('\u0161' == c) {
				bytes[i + (offset)] = -102;
			} else if ('\u203a' == c) {
				bytes[i + (offset)] = -101;
			} else if (c == '\u0153') {
				bytes[i + (offset)] = -100;
			} else if ('\u017e' == c) {
				bytes[(offset) + i] = -98;
			} else if ('\u0178' == c) {
				bytes[i + (offset)] = -97;
			} else {
				bytes[(offset) + i] = 63;
			}
		}
		return count;
	}

	public static boolean isValidByte(byte b) {
		int value = b & 255;
		if (value == 0) {
			return false;
		}
		if (value >= 128 && value < 160 && '\u0000' == highChars[value - 128]) {
			return false;
		}
		return true;
	}

	public static byte[] encodeToBytesAlt(CharSequence charsequence) {
		int length = charsequence.length();
		byte[] bytes = (new byte[length]);
		for (int i = 0; i < length; i++) {
			char c = charsequence.charAt(i);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
				bytes[i] = (byte) c;
			} else if (c == '\u20ac') {
				bytes[i] = -128;
			} else if ('\u201a' == c) {
				bytes[i] = -126;
			} else if (c == '\u0192') {
				bytes[i] = -125;
			} else if (c == '\u201e') {
				bytes[i] = -124;
			} else if (c == '\u2026') {
				bytes[i] = -123;
			} else if (c == '\u2020') {
				bytes[i] = -122;
			} else if (c == '\u2021') {
				bytes[i] = -121;
			} else if (c == '\u02c6') {
				bytes[i] = -120;
			} else if ('\u2030' == c) {
				bytes[i] = -119;
			} else if ('\u0160' == c) {
				bytes[i] = -118;
			} else if ('\u2039' == c) {
				bytes[i] = -117;
			} else if ('\u0152' == c) {
				bytes[i] = -116;
			} else if ('\u017d' == c) {
				bytes[i] = -114;
			} else if ('\u2018' == c) {
				bytes[i] = -111;
			} else if (c == '\u2019') {
				bytes[i] = -110;
			} else if (c == '\u201c') {
				bytes[i] = -109;
			} else if (c == '\u201d') {
				bytes[i] = -108;
			} else if (c == '\u2022') {
				bytes[i] = -107;
			} else if (c == '\u2013') {
				bytes[i] = -106;
			} else if ('\u2014' == c) {
				bytes[i] = -105;
			} else if (c == '\u02dc') {
				bytes[i] = -104;
			} else if (c == '\u2122') {
				bytes[i] = -103;
			} else if ('\u0161' == c) {
				bytes[i] = -102;
			} else if ('\u203a' == c) {
				bytes[i] = -101;
			} else if ('\u0153' == c) {
				bytes[i] = -100;
			} else if (c == '\u017e') {
				bytes[i] = -98;
			} else if (c == '\u0178') {
				bytes[i] = -97;
			} else {
				bytes[i] = 63;
			}
		}
		return bytes;
	}

	public static char decodeChar(byte b) {
		int value = b & 255;
		if (0 == value) {
			throw new IllegalArgumentException("" + Integer.toString(value, 16));
		}
		if (value >= 128 && value < 160) {
			char c = highChars[value - 128];
			if (c == 0) {
				c = '?';
			}
			value = c;
		}
		return (char) value;
	}

	public static int encodeIntoBytesAlt(CharSequence charsequence, int start,
			int end, byte[] bytes, int offset) {
		int count = end - start;
		for (int i = 0; i < count; i++) {
			char c = charsequence.charAt((start) + i);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
				bytes[(offset) + i] = (byte) c;
			} else if ('\u20ac' == c) {
				bytes[i + (offset)] = -128;
			} else if ('\u201a' == c) {
				bytes[(offset) + i] = -126;
			} else if ('\u0192' == c) {
				bytes[(offset) + i] = -125;
			} else if (c == '\u201e') {
				bytes[(offset) + i] = -124;
			} else if ('\u2026' == c) {
				bytes[i + (offset)] = -123;
			} else if (c == '\u2020') {
				bytes[(offset) + i] = -122;
			} else if (c == '\u2021') {
				bytes[(offset) + i] = -121;
			} else if (c == '\u02c6') {
				bytes[(offset) + i] = -120;
			} else if ('\u2030' == c) {
				bytes[i + (offset)] = -119;
			} else if (c == '\u0160') {
				bytes[i + (offset)] = -118;
			} else if (c == '\u2039') {
				bytes[i + (offset)] = -117;
			} else if (c == '\u0152') {
				bytes[i + (offset)] = -116;
			} else if (c == '\u017d') {
				bytes[(offset) + i] = -114;
			} else if (c == '\u2018') {
				bytes[i + (offset)] = -111;
			} else if (c == '\u2019') {
				bytes[(offset) + i] = -110;
			} else if (c == '\u201c') {
				bytes[i + (offset)] = -109;
			} else if ('\u201d' == c) {
				bytes[(offset) + i] = -108;
			} else if (c == '\u2022') {
				bytes[i + (offset)] = -107;
			} else if (c == '\u2013') {
				bytes[i + (offset)] = -106;
			} else if ('\u2014' == c) {
				bytes[(offset) + i] = -105;
			} else if ('\u02dc' == c) {
				bytes[(offset) + i] = -104;
			} else if (c == '\u2122') {
				bytes[(offset) + i] = -103;
			} else if ('\u0161' == c) {
				bytes[i + (offset)] = -102;
			} else if ('\u203a' == c) {
				bytes[i + (offset)] = -101;
			} else if (c == '\u0153') {
				bytes[i + (offset)] = -100;
			} else if ('\u017e' == c) {
				bytes[(offset) + i] = -98;
			} else if ('\u0178' == c) {
				bytes[i + (offset)] = -97;
			} else {
				bytes[(offset) + i] = 63;
			}
		}
		return count;
	}

	public static String decodeBytes(byte[] data) {
		return (EntityDefinition.decodeWindows1252String(data, 0, data.length, 75731235));
	}

	public static String decodeBytesAlt(byte[] data) {
		return EntityDefinition.decodeWindows1252String(data, 0, data.length, 1578022213);
	}

	public static String decodeRange(byte[] data, int offset, int length) {
		char[] chars = (new char[length]);
		int count = 0;
		for (int i = 0; i < length; i++) {
			int value = (data[i + (offset)]) & 255;
			// zero bytes are skipped
			if (value != 0) {
				if (value >= 128 && value < 160) {
					char c = highChars[value - 128];
					if (c == 0) {
						c = '?';
					}
					value = c;
				}
				chars[count++] = (char) value;
			}
		}
		return (new String(chars, 0, count));
	}

	static final void setClientString(ObjectDef definition,
			FrameSet frameSet, ScriptState state, int dummy) {
		int id = state.intStack[(state.intStackPointer -= -907097457)
				* 699208815];
		if (2 == -1521046053 * client.friendListState
				&& id < client.friendCount * -1754808429) {
			FriendListEntry string = client.friends[id];
			definition.nameAlt = string.name;
		}
	}

	public static OutgoingPacket createPacketBuffer(int dummy) {
		OutgoingPacket node = (ScriptOpHandlers
				.obtainPooledEntry(683124109));
		node.descriptor = null;
		node.type = 0;
		node.buffer = (new CipheredBitBuffer(5000));
		return node;
	}

	Cp1252Codec() throws Throwable {
		throw new Error();
	}
}
