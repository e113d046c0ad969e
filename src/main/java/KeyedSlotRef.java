/**
 * Holds a key and a slot index, both final and stored multiplied, and loads the ParticleDefinition
 * for the key through TextResolver.loadDefinition. The with-index methods build a new reference
 * with the same key and a different slot, leaving this one unchanged. The remaining fields are
 * links (next, parent) and placement state that other code fills in. The static members are script
 * and console helpers: a value push, an outgoing packet with a back-patched length byte, a recall
 * from console history and a two-value dispatch.
 */
public class KeyedSlotRef {

	/**
	 * withIndex and its twins pass keyId * 566672981 back in as key, so each copy is built from
	 * that read-back value and not from the stored field.
	 */
	KeyedSlotRef(int key, int slot) {
		try {
			keyId = -1237823747 * key;
			slotIndex = 1819803465 * slot;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cu.<init>(" + ')');
		}
	}

	/**
	 * lookupKeyChecked, lookupKeyRaw, lookupKeyAlt and lookupKeyDirect make exactly this call;
	 * only lookupKeyChecked wraps a RuntimeException.
	 */
	public ParticleDefinition lookupKey() {
		return TextResolver.loadDefinition(keyId * 566672981, (byte) 0);
	}

	KeyedSlotRef withIndex(int index) {
		return new KeyedSlotRef(keyId * 566672981, index);
	}

	KeyedSlotRef withIndexAndSlot(int index, int slot) {
		try {
			return new KeyedSlotRef(keyId * 566672981, index);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cu.c(" + ')');
		}
	}

	public final int keyId;
	public final int slotIndex;
	public int flags;
	public int pendingCount;
	public int counter;
	public Handler handler;
	public KeyedSlotRef next;
	// Position (read x-975035643 / x1528035749 / x1898305813), transform and parent effector: set by the model-placement code, not in the tree.
	public int x, y, z;
	public Matrix transform;
	public KeyedSlotRef parent;
	
	static int serialCounter;
	
	public ParticleDefinition lookupKeyChecked(int dummy) {
		try {
			return TextResolver.loadDefinition(keyId * 566672981, (byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cu.y(" + ')');
		}
	}

	public ParticleDefinition lookupKeyRaw() {
		return TextResolver.loadDefinition(keyId * 566672981, (byte) 0);
	}

	public ParticleDefinition lookupKeyAlt() {
		return TextResolver.loadDefinition(keyId * 566672981, (byte) 0);
	}

	public ParticleDefinition lookupKeyDirect() {
		return TextResolver.loadDefinition(keyId * 566672981, (byte) 0);
	}

	KeyedSlotRef withIndexCopy(int index) {
		return new KeyedSlotRef(keyId * 566672981, index);
	}

	/**
	 * intStackPointer is updated before the write, and the value lands one slot below the updated
	 * size as read through 699208815.
	 */
	static final void opPushSourceValue(ScriptState frame, byte dummy) {
		try {
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = frame.activeContext.value;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cu.yu(" + ')');
		}
	}

	static final void opSendPacket(ScriptState frame, int dummy) {
		try {
			OutgoingPacketQueue conn = SceneMarkers.getActiveInterfaceSet(541859111);
			// The packet is built on the cipher of the connection that getActiveInterfaceSet
			// returns, and it is pushed to that same connection below.
			OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type6, conn.cipher, -172577666);
			request.buffer.writeByte(0, (byte) 28);
			// existingSize is the position just after the first zero byte. The patched length
			// therefore covers the second zero byte, the 2-byte key and whatever writeValues adds;
			// with 5 value bytes it is 1 + 2 + 5 = 8.
			int existingSize = -1122588973 * request.buffer.position;
			request.buffer.writeByte(0, (byte) 97);
			request.buffer.writeShort(-1727719965 * frame.record.key, -2028670153);
			frame.record.entry.writeValues(request.buffer, frame.record.values, (short) 16187);
			// size of everything written after the placeholder byte
			request.buffer.writeByteAt(-1122588973 * request.buffer.position - existingSize, -1653991016);
			conn.pushSegment(request, 727238296);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cu.aev(" + ')');
		}
	}

	static void readChangeLog(int dummy) {
		try {
			// A historyIndex of N, read through 1671706131, picks the N-th line from lines[0]
			// onward that contains "--> ". The recalled text starts two characters after the first
			// '>', so "--> help" gives "help". If fewer than N lines match, inputText is left
			// unchanged; N of 0 or below clears it.
			if (1671706131 * ConsoleState.historyIndex > 0) {
				int count = 0;

				for (int i = 0; i < ConsoleState.lines.length; i++) {
					if (ConsoleState.lines[i].indexOf("--> ") != -1) {
						count++;
						if (count == 1671706131 * ConsoleState.historyIndex) {
							ConsoleState.inputText = ConsoleState.lines[i].substring(ConsoleState.lines[i].indexOf('>') + 2);
							break;
						}
					}
				}
			} else {
				ConsoleState.inputText = "";
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cu.p(" + ')');
		}
	}

	static final void opDispatchPair(ScriptState frame, byte dummy) throws EmptyException {
		try {
			// The step is twice the single pop step (2 x -907097457 = -1814194914), so two ints
			// come off the stack. type is the lower slot and param is the slot above it.
			frame.intStackPointer -= -1814194914;
			int type = frame.intStack[frame.intStackPointer * 699208815];
			int param = frame.intStack[frame.intStackPointer * 699208815 + 1];
			GameContext.activeHandler.apply(type, param, -964261313);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "cu.ajz(" + ')');
		}
	}
}
