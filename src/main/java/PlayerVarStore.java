/*
 * Exposes a TypedValueTable as a read-only ValueAccess. Each read builds a key from the current
 * product's id in the upper 16 bits and the key's priority in the lower bits. A missing int or
 * long falls back to the key's own resolveValue. Bit-field reads fetch the whole slot and let the
 * BitConfig extract its bits. Every write override throws UnsupportedOperationException. The class
 * also carries static script operations and helpers: URL decoding, an integer root, a power-of-two
 * test, a pool reset and a stack-trace summary.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class PlayerVarStore implements ValueAccess {

	/**
	 * Table the lookups read from, supplied once by the constructor.
	 */
	TypedValueTable lookup;
	public static LookupEnum codeEnum;
	static long storedLong;
	static ConnectionBase connection;

	@Override
	public void writeLong(AbstractStreamDecoder key, long value) {
		throw new UnsupportedOperationException();
	}

	PlayerVarStore(TypedValueTable lookup) {
		this.lookup = lookup;
	}

	@Override
	public int readIntValue(AbstractStreamDecoder key) {
		// Precedence makes this (productPart << 16) | priorityPart. For example, parts 2 and 7
		// give 131079. Keys stay distinct across products only while the priority part fits in 16
		// bits.
		Integer intValue = lookup.getBoxedIntOrNull(-630495941 * client.currentProduct.id << 16 | key.priority * 449577531, (byte) 1);
		if (intValue == null) {
			// The fallback is cast to Integer, so a default of another type throws a
			// ClassCastException and a null default throws on unboxing.
			return (Integer) key.resolveValue(-1463008549);
		}
		return intValue;
	}

	@Override
	public Object readObject(AbstractStreamDecoder key, int ignored) {
		// Only keys whose lookup is ComponentLookup.ENTRY_4387 may be read as objects. Other keys
		// get an IllegalArgumentException, and there is no default fallback here.
		if (key.lookup != ComponentLookup.ENTRY_4387) {
			throw new IllegalArgumentException("");
		}
		return (lookup.getStringEntry(client.currentProduct.id * -630495941 << 16
				| 449577531 * key.priority, 71116812));
	}

	@Override
	public int readFrameLength(BitConfig bitConfig, byte ignored) {
		// All bit-field reads share one pattern: read the full int of the BitConfig's node through
		// readSlot, then have extractBits cut out the field.
		int rawValue = readSlot(bitConfig.node, 334584036);
		return bitConfig.extractBits(rawValue, 328309000);
	}

	@Override
	public int readSlot(AbstractStreamDecoder key, int ignored) {
		Integer intValue = lookup.getBoxedIntOrNull(-630495941 * client.currentProduct.id << 16 | key.priority * 449577531, (byte) 1);
		if (intValue == null) {
			return (Integer) key.resolveValue(-1463008549);
		}
		return intValue;
	}

	@Override
	public int readFrameSize(BitConfig bitConfig) {
		int rawValue = readSlot(bitConfig.node, 2078126731);
		return bitConfig.extractBits(rawValue, 328309000);
	}

	@Override
	public void writeObject(AbstractStreamDecoder key, Object value, byte ignored) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeFrameRange(BitConfig bitConfig, int value, int ignored) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeInt(AbstractStreamDecoder key, int value, short ignored) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int readIntUnsignedValue(AbstractStreamDecoder key) {
		Integer intValue = lookup.getBoxedIntOrNull(-630495941 * client.currentProduct.id << 16 | key.priority * 449577531, (byte) 1);
		if (intValue == null) {
			return (Integer) key.resolveValue(-1463008549);
		}
		return intValue;
	}

	@Override
	public int readFrameCapacity(BitConfig bitConfig) {
		int rawValue = readSlot(bitConfig.node, -628586729);
		return bitConfig.extractBits(rawValue, 328309000);
	}

	@Override
	public int readFrameOffset(BitConfig bitConfig) {
		int rawValue = readSlot(bitConfig.node, 249177568);
		return bitConfig.extractBits(rawValue, 328309000);
	}

	@Override
	public int readFrameIndex(BitConfig bitConfig) {
		int rawValue = readSlot(bitConfig.node, 848226509);
		return bitConfig.extractBits(rawValue, 328309000);
	}

	@Override
	public long readLongValue(AbstractStreamDecoder key) {
		// The long readers mirror the int ones, but they use the table's long entries and cast the
		// fallback to Long.
		Long longValue = lookup.getBoxedLongEntry(-630495941 * client.currentProduct.id << 16 | 449577531 * key.priority, -1451609192);
		if (longValue == null) {
			return (Long) key.resolveValue(-1463008549);
		}
		return longValue;
	}

	@Override
	public int readFrameCount(BitConfig bitConfig) {
		int rawValue = readSlot(bitConfig.node, -1218702186);
		return bitConfig.extractBits(rawValue, 328309000);
	}

	@Override
	public void writeByteValue(AbstractStreamDecoder key, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeIntRaw(AbstractStreamDecoder key, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public long readLong(AbstractStreamDecoder key, byte ignored) {
		Long longValue = lookup.getBoxedLongEntry(-630495941 * client.currentProduct.id << 16 | 449577531 * key.priority, -786067810);
		if (longValue == null) {
			return (Long) key.resolveValue(-1463008549);
		}
		return longValue;
	}

	@Override
	public long readLongSigned(AbstractStreamDecoder key) {
		Long longValue = lookup.getBoxedLongEntry(-630495941 * client.currentProduct.id << 16 | 449577531 * key.priority, -1626873112);
		if (longValue == null) {
			return (Long) key.resolveValue(-1463008549);
		}
		return longValue;
	}

	@Override
	public long readLongRaw(AbstractStreamDecoder key) {
		Long longValue = lookup.getBoxedLongEntry(-630495941 * client.currentProduct.id << 16 | 449577531 * key.priority, -1903494876);
		if (longValue == null) {
			return (Long) key.resolveValue(-1463008549);
		}
		return longValue;
	}

	@Override
	public void writeLongRaw(AbstractStreamDecoder key, long value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeLongValue(AbstractStreamDecoder key, long value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object readObjectValue(AbstractStreamDecoder key) {
		if (key.lookup != ComponentLookup.ENTRY_4387) {
			throw new IllegalArgumentException("");
		}
		return (lookup.getStringEntry(client.currentProduct.id * -630495941 << 16
				| 449577531 * key.priority, 1717686150));
	}

	@Override
	public void writeObjectRaw(AbstractStreamDecoder key, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeRef(AbstractStreamDecoder key, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeFrameValue(BitConfig bitConfig, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeFrameInt(BitConfig bitConfig, int value) {
		throw new UnsupportedOperationException();
	}
	static final void pushArrayElement(ScriptState scriptState,
			int ignored) {
		// Reads an array index and an element index. It writes back values[elementIndex] of the
		// array that sceneResource returns, so an out-of-range element index throws.
		scriptState.intStackPointer -= -1814194914;
		int arrayIndex = (scriptState.intStack[scriptState.intStackPointer
				* 699208815]);
		int elementIndex = (scriptState.intStack[1 + scriptState.intStackPointer
				* 699208815]);
		scriptState.intStack[(scriptState.intStackPointer -= 907097457)
				* 699208815 - 1]
			= PathRenderer.sceneResource.get(arrayIndex, -1737837609)
				.values[elementIndex];
	}

	static final void runScriptWithState(ScriptState scriptState,
			int ignored) {
		// paused selects altCursor and otherwise cursor. Both the definition and the frame set
		// come from the same frame.
		FrameCursor framePair = (scriptState.paused ? scriptState.altCursor
				: scriptState.cursor);
		ObjectDef definition = framePair.currentObject;
		FrameSet triggerChain = framePair.frameSet;
		// The string-setting work is handed to SceneRegion with the chosen frame's definition and
		// frame set.
		SceneRegion.scriptSetStringValue(definition, triggerChain, scriptState, -2057089887);
	}

	/**
	 * Decodes "+" to a space and "%XY" escapes, where X and Y are hex digits in either case. Any
	 * other character is copied unchanged.
	 */
	public static String urlDecode(String encoded, int ignored) {
		StringBuilder sb = new StringBuilder();
		int length = encoded.length();
		for (int i = 0; i < length; i++) {
			char current = encoded.charAt(i);
			// An escape needs two characters after the "%". A trailing "%4" is therefore copied
			// literally.
			if ('%' == current && length > i + 2) {
				char high = encoded.charAt(i + 1);
				boolean valid = false;
				int value;
				if (high >= '0' && high <= '9') {
					value = high - '0';
				} else if (high >= 'a' && high <= 'f') {
					value = 10 + high - 'a';
				} else if (high >= 'A' && high <= 'F') {
					value = 10 + high - 'A';
				} else {
					// If either hex digit is invalid, only the "%" is appended and the following
					// characters are processed normally.
					sb.append('%');
					continue;
				}
				value *= 16;
				char low = encoded.charAt(i + 2);
				if (low >= '0' && low <= '9') {
					value += low - '0';
				} else if (low >= 'a' && low <= 'f') {
					value += 10 + low - 'a';
				} else if (low >= 'A' && low <= 'F') {
					value += 10 + low - 'A';
				} else {
					sb.append('%');
					continue;
				}
				// A decoded value of zero, or one the printable check rejects, is dropped. The
				// index still skips both digits, so for example "a%41+b" yields "a", the decoded
				// byte 65, a space and "b".
				if (value != 0 && ModelDecoder.isPrintableChar((byte) value, (byte) 16)) {
					sb.append(Windows1252Codec.decodeByte((byte) value));
				}
				i += 2;
			} else if ('+' == current) {
				sb.append(' ');
			} else {
				sb.append(current);
			}
		}
		return sb.toString();
	}

	/**
	 * Computes the exponent-th root, not a power: (int) Math.pow(base, 1/exponent) truncates
	 * toward zero. For example, base 16 and exponent 2 give 4. A negative base with an even
	 * exponent gives NaN, which the cast turns into 0.
	 */
	static final void pushPower(ScriptState scriptState, byte ignored) {
		scriptState.intStackPointer -= -1814194914;
		int base = (scriptState.intStack[699208815 * scriptState.intStackPointer]);
		int exponent
			= (scriptState.intStack[(699208815 * scriptState.intStackPointer) + 1]);
		// A base of 0 pushes 0 before the exponent is checked. An exponent of 0 pushes
		// Integer.MAX_VALUE, which avoids dividing by zero.
		if (0 == base) {
			scriptState.intStack[(scriptState.intStackPointer -= 907097457)
					* 699208815 - 1]
				= 0;
		} else if (0 == exponent) {
			scriptState.intStack[(scriptState.intStackPointer -= 907097457)
					* 699208815 - 1]
				= 2147483647;
		} else {
			scriptState.intStack[(scriptState.intStackPointer -= 907097457)
					* 699208815 - 1]
				= (int) Math.pow((double) base, 1.0 / (double) exponent);
		}
	}

	public static boolean isPowerOfTwo(int value, byte ignored) {
		// value & -value isolates the lowest set bit, so 8 gives true and 6, whose lowest bit is
		// 2, gives false. 0 and Integer.MIN_VALUE also satisfy the test.
		if ((value & -value) == value) {
			return true;
		}
		return false;
	}
	/**
	 * Replaces the event pool with a new empty array of the given size and restarts its index at
	 * 0. A negative count throws NegativeArraySizeException.
	 */
	static void resetBuffers(int bufferCount, short ignored) {
		CounterException.totalCount = 176671735 * bufferCount;
		PooledEvent.pooledEvents
			= new PooledEvent[bufferCount];
		PooledEvent.poolIndex = 0;
	}

	/**
	 * Produces "context | frames | first line". A TracedException contributes its trace and is
	 * unwrapped first. Each stack line after the first adds the method name and, when present, the
	 * ":line" part after ".java". For example, "\tat Foo.bar(Foo.java:12)" adds "Foo.bar:12 ".
	 */
	static String describeThrowable(Throwable error, byte ignored)
			throws IOException {
		String prefix = "";
		if (error instanceof TracedException) {
			TracedException contextual = (TracedException) error;
			prefix = contextual.trace + " | ";
			error = contextual.wrappedThrowable;
		}
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		error.printStackTrace(printWriter);
		printWriter.close();
		String trace = stringWriter.toString();
		BufferedReader reader = new BufferedReader(new StringReader(trace));
		String firstLine = reader.readLine();
		for (;;) {
			String line = reader.readLine();
			if (null == line) {
				break;
			}
			int open = line.indexOf('(');
			int close = line.indexOf(')', open + 1);
			String namePart = -1 != open ? line.substring(0, open) : line;
			namePart = namePart.trim();
			// Keeps only the last space- or tab-separated token, dropping the leading "at" and
			// indentation.
			namePart = namePart.substring(namePart.lastIndexOf(' ') + 1);
			namePart = namePart.substring(namePart.lastIndexOf('\t') + 1);
			prefix += namePart;
			if (-1 != open && -1 != close) {
				int javaIndex = line.indexOf(".java:", open);
				if (javaIndex >= 0) {
					// Adding 5 skips ".java", so the substring starts at the colon and ends before
					// ")".
					prefix += line.substring(5 + javaIndex, close);
				}
			}
			prefix += ' ';
		}
		prefix += "| " + firstLine;
		return prefix;
	}

	/**
	 * Posts the text as a chat message of type 0, with empty strings for the other three fields.
	 */
	public static void reportError(String type, byte ignored) {
		SceneObjectCache.addChatMessage(0, 0, "", "", "", type);
	}
}
