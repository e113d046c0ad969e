/**
 * Converts between Java chars and UTF-8 bytes using one to three bytes per char. The length
 * methods give exactly the byte count the two writers produce, so a caller can size the buffer
 * before writing, because the writers do no bounds checks. Decoding never fails: it maps each
 * malformed, overlong, zero or four-byte sequence to U+FFFD.
 */
public final class Utf8Codec {

	public static int utf8Length(CharSequence sequence) {
		int length = sequence.length();
		int total = 0;
		for (int index = 0; index < length; ++index) {
			char ch = sequence.charAt(index);
			// Counts 1 byte for ASCII, 2 for chars up to 2047 and 3 otherwise, so a surrogate pair
			// counts as two 3-byte chars, 6 bytes in all.
			if (ch <= 127) ++total;
			else if (ch <= 2047) total += 2;
			else total += 3;
		}
		return total;
	}

	public static int writeUtf8(byte[] buffer, int offset, CharSequence sequence) {
		int length = sequence.length();
		int pos = offset;
		for (int index = 0; index < length; ++index) {
			char ch = sequence.charAt(index);
			// '?' is 63 and '\f' is 12, so the masks keep the low six bits of each group; e.g. 'é'
			// (233) becomes 195 then 169.
			if (ch <= 127) buffer[pos++] = (byte) ch;
			else if (ch <= 2047) {
				buffer[pos++] = (byte) (192 | ch >> 6);
				buffer[pos++] = (byte) (128 | ch & '?');
			} else {
				buffer[pos++] = (byte) (224 | ch >> '\f');
				buffer[pos++] = (byte) (128 | ch >> 6 & 63);
				buffer[pos++] = (byte) (128 | ch & '?');
			}
		}
		return pos - offset;
	}

	public static int utf8ByteCount(CharSequence sequence) {
		int length = sequence.length();
		int total = 0;
		for (int index = 0; index < length; ++index) {
			char ch = sequence.charAt(index);
			if (ch <= 127) ++total;
			else if (ch <= 2047) total += 2;
			else total += 3;
		}
		return total;
	}

	public static String decodeUtf8(byte[] buffer, int offset, int length) {
		// Each decoded char consumes at least one byte, so an array of length chars is always
		// large enough.
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;
		for (int end = offset + length; pos < end; ++count) {
			int lead = buffer[pos++] & 255;
			int value;
			if (lead < 128) if (lead == 0) value = 65533;
			else value = lead;
			else if (lead < 192) value = 65533;
			else if (lead < 224) if (pos < end && 128 == (buffer[pos] & 192)) {
				// E.g. 195, 169 gives (3 << 6) | 41 = 233, 'é'; a result under 128 is an overlong
				// form and is rejected.
				value = (lead & 31) << 6 | buffer[pos++] & 63;
				if (value < 128) value = 65533;
			} else value = 65533;
			else if (lead < 240) if (pos + 1 < end && 128 == (buffer[pos] & 192) && 128 == (buffer[pos + 1] & 192)) {
				value = (lead & 15) << 12 | (buffer[pos++] & 63) << 6 | (buffer[pos++] & 63);
				if (value < 2048) value = 65533;
			} else value = 65533;
			// four-byte sequences do not fit in a single char and always become the replacement character
			else if (lead < 248) if (pos + 2 < end && (buffer[pos] & 192) == 128 && (buffer[pos + 1] & 192) == 128 && (buffer[pos + 2] & 192) == 128) {
				value = (lead & 7) << 18 | (buffer[pos++] & 63) << 12 | (buffer[pos++] & 63) << 6 | (buffer[pos++] & 63);
				if (value >= 65536 && value <= 1114111) value = 65533;
				else value = 65533;
			} else value = 65533;
			else value = 65533;
			chars[count] = (char) value;
		}
		return new String(chars, 0, count);
	}

	public static int encodeUtf8Into(byte[] buffer, int offset, CharSequence sequence) {
		int length = sequence.length();
		int pos = offset;
		for (int index = 0; index < length; ++index) {
			char ch = sequence.charAt(index);
			if (ch <= 127) buffer[pos++] = (byte) ch;
			else if (ch <= 2047) {
				buffer[pos++] = (byte) (192 | ch >> 6);
				buffer[pos++] = (byte) (128 | ch & '?');
			} else {
				buffer[pos++] = (byte) (224 | ch >> '\f');
				buffer[pos++] = (byte) (128 | ch >> 6 & 63);
				buffer[pos++] = (byte) (128 | ch & '?');
			}
		}
		return pos - offset;
	}
}
