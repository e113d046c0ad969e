/**
 * Decodes percent-encoded text: '+' becomes a space, a '%' followed by two hex digits becomes one
 * byte, and that byte is kept only if CharFilter.isAllowed accepts it, in which case
 * Escaper.toChar turns it into a char. Two decoders share the same scan and differ only in the
 * byte arguments they pass to CharFilter and Escaper. The other static members are small script
 * and client helpers. One pops a model id from a ScriptState and pushes back either its linked id
 * or the id itself. Others reset a LocType cache, clear the session, or fill position and width
 * into a new OutgoingMessage for a widget.
 */
public class PercentDecoder {
	public static int pendingCount = 0;

	public static String percentDecode(String s) {
		StringBuilder sb = new StringBuilder();
		int l = s.length();
		for (int i = 0; i < l; i++) {
			char c = s.charAt(i);
			// The '%' is decoded only when two more chars follow it. In "a%4" (length 3, i = 1)
			// the test 3 > 3 fails, so the '%' and the '4' are copied as they are.
			if ('%' == c && l > 2 + i) {
				char c0 = s.charAt(i + 1);
				int j;
				if (c0 >= '0' && c0 <= '9')
					j = c0 - '0';
				else if (c0 >= 'a' && c0 <= 'f')
					j = 10 + c0 - 97;
				else if (c0 >= 'A' && c0 <= 'F')
					j = 10 + c0 - 65;
				else {
					// A first char that is not hex emits a literal '%'. The index is not advanced,
					// so the next pass copies that char normally: "%zz" stays "%zz".
					sb.append('%');
					continue;
				}
				// The first digit is the high nibble. For "%4A" this gives 4 * 16 + 10 = 74.
				j *= 16;
				char c1 = s.charAt(2 + i);
				if (c1 >= '0' && c1 <= '9')
					j += c1 - '0';
				else if (c1 >= 'a' && c1 <= 'f')
					j += 10 + c1 - 97;
				else if (c1 >= 'A' && c1 <= 'F')
					j += 10 + c1 - 65;
				else {
					// After a bad second digit only the '%' is emitted here, and the first digit
					// is copied by the next pass as an ordinary char.
					sb.append('%');
					continue;
				}
				// A decoded zero byte, or a byte the filter rejects, produces no output. The three
				// chars are still consumed by the i += 2 below.
				if (0 != j && CharFilter.isAllowed((byte) j, (byte) -81))
					sb.append(Escaper.toChar((byte) j, (byte) -81));
				// This skips both hex digits; the loop's i++ then moves past the last one.
				i += 2;
			} else if ('+' == c)
				sb.append(' ');
			else
				sb.append(c);
		}
		return sb.toString();
	}

	PercentDecoder() throws Throwable {
		try {
			// Error is not a RuntimeException, so the catch below never applies and the
			// constructor never returns an instance.
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zy.<init>(" + ')');
		}
	}

	public static String percentDecodeMasked(String s) {
		StringBuilder sb = new StringBuilder();
		int l = s.length();
		for (int i = 0; i < l; i++) {
			char c = s.charAt(i);
			if ('%' == c && l > 2 + i) {
				char c0 = s.charAt(i + 1);
				int j;
				if (c0 >= '0' && c0 <= '9')
					j = c0 - '0';
				else if (c0 >= 'a' && c0 <= 'f')
					j = 10 + c0 - 97;
				else if (c0 >= 'A' && c0 <= 'F')
					j = 10 + c0 - 65;
				else {
					sb.append('%');
					continue;
				}
				j *= 16;
				char c1 = s.charAt(2 + i);
				if (c1 >= '0' && c1 <= '9')
					j += c1 - '0';
				else if (c1 >= 'a' && c1 <= 'f')
					j += 10 + c1 - 97;
				else if (c1 >= 'A' && c1 <= 'F')
					j += 10 + c1 - 65;
				else {
					sb.append('%');
					continue;
				}
				// Same test as in percentDecode, but the filter and the conversion each get
				// different byte arguments.
				if (0 != j && CharFilter.isAllowed((byte) j, (byte) -36))
					sb.append(Escaper.toChar((byte) j, (byte) -121));
				i += 2;
			} else if ('+' == c)
				sb.append(' ');
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public static void resetStore(byte dummy) {
		try {
			// The byte parameter is not read; the call empties LocType's shared definition cache.
			LocType.definitionCache.reset(1873171846);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zy.i(" + ')');
		}
	}

	public static void clearSession(byte i) {
		try {
			Session.instance = null;
			SessionState.state = 803911139;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zy.b(" + ')');
		}
	}

	static final void pushConfigOrDefault(ScriptState opcode, short dummy) {
		try {
			// Pops the model id from the script int stack.
			int id = opcode.intStack[(opcode.intStackPointer -= -907097457)
					* 699208815];
			ModelDefinition def = ArchiveCache.sharedPool.loadModelWithFlags(id,
					(byte) -12);
			// When the definition's templateId works out to -1 and its linkedId is non-negative,
			// the linked id replaces the id. The two pointer adjustments use opposite constants,
			// so they cancel and the stack ends at the same depth.
			if (-1 == 380491053 * def.templateId
					&& def.linkedId * -1247034425 >= 0)
				opcode.intStack[(opcode.intStackPointer -= 907097457) * 699208815
						- 1] = def.linkedId * -1247034425;
			else
				opcode.intStack[(opcode.intStackPointer -= 907097457) * 699208815
						- 1] = id;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zy.aca(" + ')');
		}
	}

	static void setWidgetBounds(int widgetId, int x, int y, int width,
			byte dummy) {
		try {
			// Message type 8 is built for the given widget and reset before the position and width
			// fields are filled.
			OutgoingMessage message
			= MessageFactory.create(8, widgetId);
			message.reset(-1171692468);
			message.posX = 704441463 * x;
			message.posY = y * -833062867;
			message.width = width * -2026792003;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zy.ar(" + ')');
		}
	}
}
