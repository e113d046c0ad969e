import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Utility class for handling byte buffers.
 */
public abstract class ByteBufferUtils {

	/**
	 * Returns a byte array containing the bytes from the given source object.
	 * 
	 * @param source
	 *            The source object containing the bytes.
	 * @param start
	 *            The starting index of the range of bytes to retrieve.
	 * @param length
	 *            The number of bytes in the range.
	 * @return A byte array containing the bytes from the given source object.
	 * @throws IllegalArgumentException
	 *             If the source object is not a byte array or a ByteBuffer.
	 */
	public static byte[] getBytesRange(Object source, int start, int length) {
		if (source == null) {
			return null;
		} else if (source instanceof byte[]) {
			// copyOfRange pads with zeros when start + length runs past the array. It throws when
			// start exceeds the array length.
			return Arrays.copyOfRange((byte[]) source, start, start + length);
		} else if (source instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) source;
			byte[] out = new byte[length];
			// This moves the caller's buffer: its position ends at start + length. Fewer than
			// length remaining bytes throws BufferUnderflowException.
			buffer.position(start);
			buffer.get(out, 0, length);
			return out;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Returns a byte array containing the bytes from the given source object.
	 * 
	 * @param source
	 *            The source object containing the bytes.
	 * @param copy
	 *            If true, a new byte array will be returned. If false, the
	 *            original byte array will be returned.
	 * @return A byte array containing the bytes from the given source object.
	 * @throws IllegalArgumentException
	 *             If the source object is not a byte array or a ByteBuffer.
	 */
	public static byte[] toByteArray(Object source, boolean copy) {
		if (source == null) {
			return null;
		} else if (source instanceof byte[]) {
			byte[] byteArray = (byte[]) source;
			// With copy false, the caller shares the array with source.
			return copy ? Arrays.copyOf(byteArray, byteArray.length) : byteArray;
		} else if (source instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) source;
			// A ByteBuffer is always copied, whatever copy says. The read runs from 0 to capacity,
			// so the limit must equal capacity. The position is left at capacity.
			byte[] out = new byte[buffer.capacity()];
			buffer.position(0);
			buffer.get(out);
			return out;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Wraps a byte array in a ByteBuffer or a byte array, depending on the size
	 * of the array and the copy flag.
	 * 
	 * @param source
	 *            The source byte array.
	 * @param copy
	 *            If true, a new byte array will be returned. If false, the
	 *            original byte array will be returned.
	 * @return A direct ByteBuffer or a byte array containing the bytes from
	 *         the given source byte array.
	 */
	public static Object wrapBytes(byte[] source, boolean copy) {
		if (source == null) {
			return null;
		} else if (source.length > 136) { // XXX (magic number)
			ByteBuffer buffer = ByteBuffer.allocateDirect(source.length);
			buffer.position(0);
			buffer.put(source);
			return buffer;
		} else {
			return copy ? Arrays.copyOf(source, source.length) : source;
		}
	}

	/* ----- Constructor ----- */

	/**
	 * Constructor that prevents instantiation of this utility class.
	 * 
	 * @throws Throwable
	 *             Always, as an Error.
	 */
	ByteBufferUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Same behaviour as wrapBytes.
	 */
	public static Object wrapBytesAlt(byte[] source, boolean copy) {
		if (source == null) {
			return null;
		} else if (source.length > 136) { // XXX (magic number)
			ByteBuffer buffer = ByteBuffer.allocateDirect(source.length);
			buffer.position(0);
			buffer.put(source);
			return buffer;
		} else {
			return copy ? Arrays.copyOf(source, source.length) : source;
		}
	}

	/**
	 * Same behaviour as toByteArray.
	 */
	public static byte[] toByteArrayAlt(Object source, boolean copy) {
		if (source == null) {
			return null;
		} else if (source instanceof byte[]) {
			byte[] byteArray = (byte[]) source;
			return copy ? Arrays.copyOf(byteArray, byteArray.length) : byteArray;
		} else if (source instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) source;
			byte[] out = new byte[buffer.capacity()];
			buffer.position(0);
			buffer.get(out);
			return out;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Same behaviour as toByteArray.
	 */
	public static byte[] toByteArrayAlt2(Object source, boolean copy) {
		if (source == null) {
			return null;
		} else if (source instanceof byte[]) {
			byte[] byteArray = (byte[]) source;
			return copy ? Arrays.copyOf(byteArray, byteArray.length) : byteArray;
		} else if (source instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) source;
			byte[] out = new byte[buffer.capacity()];
			buffer.position(0);
			buffer.get(out);
			return out;
		}
		throw new IllegalArgumentException();
	}

	static final void pushStringOp(ScriptState state, int i) {
		String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		OutgoingPacketQueue activeIfSet = SceneMarkers.getActiveInterfaceSet(-563100772);
		OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type10, activeIfSet.cipher, 1561935030);
		packet.buffer.writeByte(0, (byte) 23);
		// start is taken after the first slot is written, so the measured length covers the
		// string, the short and the encoded values.
		int start = packet.buffer.position * -1122588973;
		packet.buffer.writeCString(text, (byte) 16);
		packet.buffer.writeShort(state.record.key * -1727719965, -1840566742);
		state.record.entry.writeValues(packet.buffer, state.record.values, (short) 31626);
		// write the length of the variable-size payload
		packet.buffer.writeByteAt(-1122588973 * packet.buffer.position - start, -951595095);
		activeIfSet.pushSegment(packet, 2112459686);
	}

	static final void pushRandom(ScriptState state, int i) {
		int bound = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// Pushes a value from 0 to bound - 1 for positive bound, and 0 for bound of 0. The cast
		// truncates toward zero, so bound of -5 yields -4 to 0.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (Math.random() * bound);
	}

	static void setLabel(int id, String label, byte unused) {
		// The entry is marked dirty before the label is assigned.
		KindEntry entry = KindEntry.getOrCreate(2, id);
		entry.markDirty();
		entry.text = label;
	}
}
