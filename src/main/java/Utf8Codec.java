/**
 * Counts, encodes and decodes UTF-8 by treating each Java char as its own 16-bit unit, so a
 * surrogate pair is encoded as two 3-byte sequences. The two counting methods give exactly the
 * number of bytes the two encoding methods write, so a caller can size a buffer first and then
 * fill it. The decoder never throws on bad input: it turns each malformed, overlong, truncated or
 * 4-byte sequence, and each NUL byte, into U+FFFD, and it emits one char per sequence. The class
 * also carries a few static script operations and a conversion from a day count to milliseconds.
 */
public final class Utf8Codec {

    /**
     * Example: "aé€" counts 1 + 2 + 3 = 6 bytes.
     */
    public static int getUtf8Length(CharSequence str) {
        int len = str.length();
        int bytes = 0;
        for (int pos = 0; pos < len; pos++) {
            char ch = str.charAt(pos);
            if (ch <= 0x7f) {
                bytes++;
            } else if (ch <= 0x7ff) {
                bytes += 2;
            } else {
                // Each half of a surrogate pair lands here and counts 3 bytes, which matches what
                // encodeUtf8 writes for it.
                bytes += 3;
            }
        }
        return bytes;
    }

    /**
     * buf needs getUtf8Length(str) free bytes from off, or ArrayIndexOutOfBoundsException is
     * thrown partway; the return value is the number of bytes written.
     */
    public static int encodeUtf8(byte[] buf, int off, CharSequence str) {
        int len = str.length();
        int pos = off;
        for (int i = 0; i < len; i++) {
            int c = str.charAt(i);
            if (c <= 0x7f) {
                buf[pos++] = (byte) c;
            } else if (c <= 0x7ff) {
                // Example: 'é' (0xE9) encodes as 0xC3 then 0xA9.
                buf[pos++] = (byte) (0xc0 | (c >> 6));
                buf[pos++] = (byte) (0x80 | (c & 0x3f));
            } else {
                // Example: '€' (0x20AC) encodes as 0xE2, 0x82, 0xAC.
                buf[pos++] = (byte) (0xe0 | (c >> 12));
                buf[pos++] = (byte) (0x80 | ((c >> 6) & 0x3f));
                buf[pos++] = (byte) (0x80 | (c & 0x3f));
            }
        }
        return pos - off;
    }

	/**
	 * Count number of bytes needed to encode string as UTF-8.
	 * @param cs character sequence
	 * @return number of bytes
	 */
	public static int countUtf8Bytes(CharSequence cs) {
		// Gives the same result as getUtf8Length.
		int sl = cs.length();
		int dl = 0;
		for(int si = 0; si < sl; si++) {
			char c = cs.charAt(si);
			if (c <= 0x7F) {
				dl++;
			} else if (c <= 0x7FF) {
				dl += 2;
			} else {
				dl += 3;
			}
		}
		return dl;
	}

	/**
	 * Decode UTF-8 encoded byte array into a string.
	 * @param buf src buffer
	 * @param off src offset
	 * @param len src length
	 * @return string
	 */
	public static String decodeUtf8(byte[] buf, int off, int len) {
		// Each input byte yields at most one char, so len chars always suffice, and the string is
		// cut to chLen at the end.
		char[] chars = new char[len];
		int chLen = 0;
		int i = off;
		int end = len + off;
		while (i < end) {

			// Each pass consumes the lead byte, but continuation bytes are consumed only when all
			// of those needed are present; otherwise they remain and each one later decodes as a
			// stray U+FFFD.
			int ch = buf[i++] & 0xFF;

			if (ch < 0x80) {
				if (ch == 0) {
					// NUL is replaced by 0xFFFD
					ch = 0xFFFD;
				}
			}
			else if (ch < 0xC0) {
				// stray continuation byte, replaced by 0xFFFD
				ch = 0xFFFD;
			}
			else if (ch < 0xE0) {
				// check 1 more byte
				if (i < end && 0x80 == (buf[i] & 0xC0)) {
					// Example: 0xC3 0xA9 gives (3 << 6) | 0x29 = 0xE9, which is 'é'.
					ch = (ch &	 0x1F) << 6
							| (buf[i++] & 0x3F);
					// Overlong forms such as 0xC0 0x80 decode below 0x80 and are rejected here.
					if (ch < 0x80)
						ch = 0xFFFD;
				} else {
					// truncated sequence, replaced by 0xFFFD
					ch = 0xFFFD;
				}
			}
			else if (ch < 0xF0) {
				// check 2 more bytes
				if (i + 1 < end
						&& 0x80 == (buf[i] & 0xC0)
						&& 0x80 == (buf[i + 1] & 0xC0)) {
					ch = (ch & 0x0F) << 12
							| (buf[i++] & 0x3F) << 6
							| (buf[i++] & 0x3F);
					// Values from 0x800 upward are kept, including surrogate values such as 0xED
					// 0xA0 0x80, which yields the char 0xD800.
					if (ch < 0x800)
						ch = 0xFFFD;
				} else {
					// truncated sequence, replaced by 0xFFFD
					ch = 0xFFFD;
				}
			}
			else if (ch < 0xF8) {
				// All four bytes are consumed, but any such sequence ends up as a single U+FFFD.
				if (i + 2 < end
						&& (buf[i] & 0xC0) == 0x80
						&& (buf[i + 1] & 0xC0) == 0x80
						&& (buf[i + 2] & 0xC0) == 0x80) {
					ch = (ch & 0x7) << 18
							| (buf[i++] & 0x3F) << 12
							| (buf[i++] & 0x3F) << 6
							| (buf[i++] & 0x3F);
					// code points outside the BMP do not fit in one char
					if (ch >= 0x10000 && ch <= 0x10FFFF)
						ch = 0xFFFD;
					else
						ch = 0xFFFD;
				} else {
					// truncated sequence, replaced by 0xFFFD
					ch = 0xFFFD;
				}
			} else {
				// invalid lead byte, replaced by 0xFFFD
				ch = 0xFFFD;
			}

			// chLen never exceeds len because each pass consumes at least one byte.
			chars[chLen++] = (char) ch;
		}

		return new String(chars, 0, chLen);
    }

    /**
     * Writes the same bytes as encodeUtf8 and has the same buffer-size precondition.
     */
    public static int writeUtf8(byte[] buf, int off, CharSequence str) {
        int len = str.length();
        int pos = off;
        for (int i = 0; i < len; i++) {
            int c = str.charAt(i);
            if (c <= 0x7f) {
                buf[pos++] = (byte) c;
            } else if (c <= 0x7ff) {
                buf[pos++] = (byte) (0xc0 | (c >> 6));
                buf[pos++] = (byte) (0x80 | (c & 0x3f));
            } else {
                buf[pos++] = (byte) (0xe0 | (c >> 12));
                buf[pos++] = (byte) (0x80 | ((c >> 6) & 0x3f));
                buf[pos++] = (byte) (0x80 | (c & 0x3f));
            }
        }
        return pos - off;
    }

	Utf8Codec() throws Throwable {
		// Always throws, so the class is used only through its static methods.
		throw new Error();
	}

	static final void openPanelFromFrame(ScriptState scriptState,
			int unused) {
		// paused true selects altCursor, false selects cursor.
		FrameCursor frame = scriptState.paused ? scriptState.altCursor
				: scriptState.cursor;
		ObjectDef target = frame.currentObject;
		FrameSet context = frame.frameSet;
		WidgetScripts.execute(target, context, false, 1, scriptState,
				(byte) -20);
	}

	static final void sendStringPacket(ScriptState scriptState,
			byte unused) {
		// The popped object must be a String or the cast throws ClassCastException.
		String text = (String) scriptState.objectStack[(scriptState.objectStackPointer -=
				1241736361) * 157384601];
		OutgoingPacket packet = RenderTarget.createPacket(
				OutgoingPacketType.type96, client.connection.cipher,
				-413299323);
		// A byte from encodedStringLength is written before the C string itself.
		packet.buffer.writeByte(
				QueuedInputListener.encodedStringLength(text, (byte) -12), (byte) 15);
		packet.buffer.writeCString(text, (byte) 16);
		client.connection.pushSegment(packet, 266059243);
	}

	public static long dayToMillis(int days, int unused) {
		// The addition is done in int and the product in long, e.g. days 0 gives 11745 * 86400000
		// = 1014768000000; a days value near Integer.MAX_VALUE wraps before the multiplication.
		return (11745 + days) * 86400000L;
	}


}
