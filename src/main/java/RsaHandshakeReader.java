/*
 * Checks a signed table of cache entry headers and, when the signature holds, parses one
 * CacheEntryHeader per record; static helpers for script state sit alongside.
 */
import java.math.BigInteger;

public class RsaHandshakeReader {
    static int seedCounter;
    CacheEntryHeader[] entries;
	public static int loadStatus;

	public static ArchiveCache archive;

	/**
	 * The byte read first gives the record count; the records are skipped to reach the trailing
	 * signature block, which is RSA-decoded only when both key and modulus are given and otherwise
	 * used as is.
	 */
	RsaHandshakeReader(PacketBuffer buffer, BigInteger rsaKey, BigInteger rsaModulus) {
		buffer.position = 2084251335;
		int count = buffer.readUnsignedByte((byte) -100);
		buffer.position += -1011717008 * count;
		byte[] payload = new byte[buffer.data.length - -1122588973 * buffer.position];
		buffer.readBytes(payload, 0, payload.length, (byte) 26);
		byte[] decrypted;
		if (null != rsaKey && rsaModulus != null) {
			decrypted = new BigInteger(payload).modPow(rsaKey, rsaModulus).toByteArray();
		} else {
			decrypted = payload;
		}
		// Any length other than 65, or any digest mismatch, throws, so no entries are built from
		// an unverified table.
		if (decrypted.length != 65) {
			throw new RuntimeException();
		} else {
			// The decrypted block must carry the 64-byte hash of the entry table.
			byte[] expected = Whirlpool.digest(buffer.data, 5, -1122588973 * buffer.position - payload.length - 5, (byte) -75);
			for (int i = 0; i < 64; ++i) {
				if (decrypted[i + 1] != expected[i]) {
					throw new RuntimeException();
				}
			}
			entries = new CacheEntryHeader[count];
			for (int i = 0; i < count; ++i) {
				buffer.position = -1793865694 + -1011717008 * i;
				int p0 = buffer.readInt(2097648587);
				int p1 = buffer.readInt(1756553757);
				int p2 = buffer.readInt(828725101);
				int p3 = buffer.readInt(862256549);
				byte[] hash = new byte[64];
				buffer.readBytes(hash, 0, 64, (byte) 29);
				// p2 is passed before p1, so the second and third ints read land in swapped
				// constructor slots.
				entries[i] = new CacheEntryHeader(p0, p2, p1, p3, hash);
			}
		}
	}

	static SortOrder findEntryById(int id, int padding) {
		SortOrder[] entries = SortOrder.getAllValues();
		for (int i = 0; i < entries.length; ++i) {
			SortOrder entry = entries[i];
			if (id == -838058063 * entry.typeId) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Paused states read the object from altCursor, others from cursor.
	 */
	static final void executeSlotCallback(ScriptState state, int started) {
		FrameCursor event = (state.paused ? state.altCursor : state.cursor);
		ByteBufferPool.pushLocationPoint(event.currentObject, state, -1683769359);
	}

	static final void pushInterfaceId(ScriptState state, byte padding) {
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 351118686);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = widget.scrollY * 171582871;
	}

	/**
	 * Target and return index are set only for the duration of the run and reset afterwards, so
	 * the state does not keep a reference to the target after the script returns.
	 */
	public static void invokeScriptWithTarget(ControlEvent event, int script, int arraySize, SceneEntityBase target, int argsStart, byte padding) {
		ScriptState state = FileChooserTask.allocateState(-1050516592);
		state.location = target;
		state.returnIndex = -1521626913 * argsStart;
		ScriptRunner.run(event, script, arraySize, state, -2086008470);
		state.location = null;
		state.returnIndex = 1521626913;
	}
}
