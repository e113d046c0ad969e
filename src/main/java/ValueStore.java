/*
 * Implements ValueAccess over the single TypedList held in store. Every method taking an
 * AbstractStreamDecoder target keys the store by 449577531 * target.priority and forwards to
 * getInt, putInt, getLong, putLong, getObject or putObject; int multiplication wraps on overflow,
 * so the key need not grow with priority. The BitConfig methods work on field.node's int slot.
 * Reads pass it through extractBits, while writes read it, combine it with the new value through
 * insertBitsChecked and store the result with writeInt. The static methods are script operations
 * that do not touch store.
 */
import java.awt.Rectangle;

/**
 * Backs every ValueAccess call with a TypedList store, keyed by the target's id.
 */
public class ValueStore implements ValueAccess {
	/**
	 * Final, and set once in the package constructor to the ScriptExecutor it is given; all reads
	 * and writes go through this one object.
	 */
	public final TypedList store;

	public int readFrameSize(BitConfig field) {
		int rawVal = readSlot(field.node, -1276491349);
		// readFrameLength, readFrameCapacity, readFrameOffset, readFrameIndex and readFrameCount
		// make this same readSlot and extractBits call, so all six return the same value for a
		// given field.
		return field.extractBits(rawVal, 328309000);
	}

	public int readFrameLength(BitConfig field, byte dummy) {
		try {
			int rawVal = readSlot(field.node, -160412141);
			return field.extractBits(rawVal, 328309000);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.p(" + ')');
		}
	}

	public int readFrameCapacity(BitConfig field) {
		int rawVal = readSlot(field.node, -125857372);
		return field.extractBits(rawVal, 328309000);
	}

	public Object readObject(AbstractStreamDecoder target, int dummy) {
		try {
			return store.getObject(449577531 * target.priority, (byte) 11);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.g(" + ')');
		}
	}

	public void writeInt(AbstractStreamDecoder target, int value, short dummy) {
		try {
			store.putInt(449577531 * target.priority, value, 1047108246);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.y(" + ')');
		}
	}

	/**
	 * definitions is not kept here; the public constructor uses it only to build the ScriptExecutor.
	 */
	ValueStore(DefinitionStore definitions, ScriptExecutor executor) {
		try {
			store = executor;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.<init>(" + ')');
		}
	}

	public int readFrameOffset(BitConfig field) {
		int rawVal = readSlot(field.node, -450741832);
		return field.extractBits(rawVal, 328309000);
	}

	public void writeFrameValue(BitConfig field, int value) throws PanelException {
		int rawVal = readSlot(field.node, 2145221825);
		// The current slot value is read first so that insertBitsChecked can combine it with
		// value; writing value directly would replace the whole stored int. A PanelException from
		// insertBitsChecked leaves the slot unwritten.
		rawVal = field.insertBitsChecked(rawVal, value, -972898286);
		writeInt(field.node, rawVal, (short) -9157);
	}

	/**
	 * Each instance gets its own fresh ScriptExecutor built from the model.
	 */

	public ValueStore(DefinitionStore definitions) {
		this(definitions, new ScriptExecutor(definitions));
	}

	public void writeObject(AbstractStreamDecoder target, Object value, byte dummy) {
		try {
			store.putObject(target.priority * 449577531, value, -1652060178);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.d(" + ')');
		}
	}

	public int readFrameIndex(BitConfig field) {
		int rawVal = readSlot(field.node, 924506527);
		return field.extractBits(rawVal, 328309000);
	}

	public int readFrameCount(BitConfig field) {
		int rawVal = readSlot(field.node, -1526775826);
		return field.extractBits(rawVal, 328309000);
	}

	/**
	 * dummy is not used; this behaves like writeFrameValue.
	 */
	public void writeFrameRange(BitConfig field, int value, int dummy) throws PanelException {
		try {
			int rawVal = readSlot(field.node, 85650914);
			rawVal = field.insertBitsChecked(rawVal, value, -1654514678);
			writeInt(field.node, rawVal, (short) 178);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.i(" + ')');
		}
	}

	public void writeObjectRaw(AbstractStreamDecoder target, Object value) {
		store.putObject(449577531 * target.priority, value, -1652060178);
	}

	public void writeLongValue(AbstractStreamDecoder target, long value) {
		store.putLong(449577531 * target.priority, value);
	}

	public void writeByteValue(AbstractStreamDecoder target, int value) {
		// Stores the full int through putInt, exactly like writeInt and writeIntRaw.
		store.putInt(449577531 * target.priority, value, -1684043404);
	}

	public void writeFrameInt(BitConfig field, int value) throws PanelException {
		int rawVal = readSlot(field.node, 279076146);
		rawVal = field.insertBitsChecked(rawVal, value, -1738618602);
		writeInt(field.node, rawVal, (short) -16361);
	}

	public int readSlot(AbstractStreamDecoder target, int dummy) {
		try {
			return store.getInt(target.priority * 449577531, (byte) 1);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.k(" + ')');
		}
	}

	public void writeRef(AbstractStreamDecoder target, Object value) {
		store.putObject(449577531 * target.priority, value, -1652060178);
	}

	public Object readObjectValue(AbstractStreamDecoder target) {
		return store.getObject(449577531 * target.priority, (byte) -24);
	}

	public long readLong(AbstractStreamDecoder target, byte dummy) {
		try {
			return store.getLong(449577531 * target.priority, -574367397);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.c(" + ')');
		}
	}

	public long readLongSigned(AbstractStreamDecoder target) {
		return store.getLong(449577531 * target.priority, 1485345854);
	}

	public long readLongRaw(AbstractStreamDecoder target) {
		return store.getLong(449577531 * target.priority, 142409038);
	}

	public void writeLong(AbstractStreamDecoder target, long value) {
		try {
			store.putLong(target.priority * 449577531, value);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.b(" + ')');
		}
	}

	public void writeLongRaw(AbstractStreamDecoder target, long value) {
		store.putLong(449577531 * target.priority, value);
	}

	public long readLongValue(AbstractStreamDecoder target) {
		return store.getLong(449577531 * target.priority, -116417171);
	}

	public int readIntValue(AbstractStreamDecoder target) {
		return store.getInt(449577531 * target.priority, (byte) 1);
	}

	public void writeIntRaw(AbstractStreamDecoder target, int value) {
		store.putInt(449577531 * target.priority, value, 912641390);
	}

	public int readIntUnsignedValue(AbstractStreamDecoder target) {
		// Makes the same getInt call as readIntValue; no unsigned conversion is applied here.
		return store.getInt(449577531 * target.priority, (byte) 1);
	}

	static final void opResetCache(ScriptState frame, byte dummy) {
		try {
			// frame is unused; this only flushes the cache held by IndexedCache.curveOwner.
			IndexedCache.curveOwner.flushCache((byte) -2);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.tu(" + ')');
		}
	}

	static final void opPushEntryEnabled(ScriptState frame, byte dummy) {
		try {
			// Writes 1 only when settings.network exists and is enabled, else 0; the null check
			// comes first, so a missing network object yields 0 instead of a NullPointerException.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = (null != ClientState.settings.network && ClientState.settings.network.enabled) ? 1 : 0;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.vu(" + ')');
		}
	}

	static boolean tryLoadResource(byte dummy) {
		try {
			try {
				// Any Exception from decompressing ResourceData.compressed or from
				// ResourceLoader.load is caught just below and turned into false, so callers learn
				// only success or failure.
				byte[] jag = new GzipDecompressor().decompressChecked(ResourceData.compressed, 1139380481);
				ResourceLoader.load(jag, 1180105500);
				return true;
			} catch (Exception exception) {
				return false;
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.g(" + ')');
		}
	}

	static final void markClickedRectangles(int x, int y, int width, int height, byte dummy) {
		try {
			// The loop bound is rectCount scaled by -121919659, and each clip rectangle at index i
			// pairs with dirtyFlags[i].
			for (int i = 0; i < -121919659 * client.rectCount; i++) {
				Rectangle rect = client.clipRects[i];
				// The comparisons are strict, so rectangles that only share an edge are not
				// marked: a rect with x 0 and width 10 tested against x 10 gives 0 + 10 > 10,
				// which is false. Flags are only set here, never cleared.
				if (rect.x + rect.width > x && rect.x < x + width && rect.height + rect.y > y && rect.y < y + height) {
					client.dirtyFlags[i] = true;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cw.kl(" + ')');
		}
	}
}
