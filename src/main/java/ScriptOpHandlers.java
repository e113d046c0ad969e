/**
 * Holds no fields, so firstInstance and secondInstance carry no state of their own.
 */
public class ScriptOpHandlers {
	/**
	 * Cached instance of the {@link ScriptOpHandlers} class.
	 */
	public static ScriptOpHandlers secondInstance;

	/**
	 * Cached instance of the {@link ScriptOpHandlers} class.
	 */
	public static ScriptOpHandlers firstInstance = new ScriptOpHandlers();

	static {
		secondInstance = new ScriptOpHandlers();
	}

	ScriptOpHandlers() {
	}

	/**
	 * Reads a packed widget id and passes the looked-up widget and its frame set to {@code Tier.setStringArgument}.
	 */
	static final void invokeStackedTarget(ScriptState state, int unused) {
		int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// The frame set index is the id's upper 16 bits, for example 0x00050003 selects
		// frameSets[5]. The shift keeps the sign, so a negative id gives a negative index.
		Tier.setStringArgument(AbstractInterfaceOverlay.getWidgetForId(widgetId, 694676290), PackedBitsChange.scriptContexts[widgetId >> 16], state, 157527310);
	}

	/**
	 * Reads an id from the int stack, looks it up in recordIndex and writes the record id back.
	 */
	static final void pushFieldValue(ScriptState state, int unused) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];

		// The popped id's slot is reused for the result, so the stack ends at the same depth.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ArchiveCache.recordIndex.lookupRecord(id, (byte) -89).recordId * -837048597;
	}

	/**
	 * Decodes a slot mask from a packed field descriptor.
	 */
	static final int decodeSlotMask(int packed, int unused) {
		// Bits 0-5 select the layer and bits 6-7 the slot. For example, packed 146 gives layer 18
		// and slot 2, which returns 4.
		int layer = packed & 0x3f;
		int slot = packed >> 6 & 3;

		// Layer 18 maps slots 0-3 to 1, 2, 4 and 8. Layers 19 and 21 map them to 16 through 128.
		if (layer == 18) {
			if (0 == slot) {
				return 1;
			}

			if (1 == slot) {
				return 2;
			}

			if (2 == slot) {
				return 4;
			}

			if (slot == 3) {
				return 8;
			}
		} else if (layer == 19 || 21 == layer) {
			if (slot == 0) {
				return 16;
			}

			if (1 == slot) {
				return 32;
			}

			if (2 == slot) {
				return 64;
			}

			if (slot == 3) {
				return 128;
			}
		}

		// The slot is masked to 0-3, so only other layers reach here.
		return 0;
	}

	/**
	 * Returns a pooled OutgoingPacket from the packet pool, creating a new one if the pool is empty.
	 */
	static OutgoingPacket obtainPooledEntry(int unused) {
		if (OutgoingPacket.poolSize * 676389761 == 0) {
			return new OutgoingPacket();
		} else {
			return OutgoingPacket.pool[(OutgoingPacket.poolSize -= -1896129407) * 676389761];
		}
	}

	/**
	 * Runs executeFrame with the active cursor's object definition and frame set.
	 */
	static final void runPairedAction(ScriptState state, byte unused) {
		// Whichever cursor useCursorA selects supplies both the definition and the frame set.
		FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
		executeFrame(cursor.currentObject, cursor.frameSet, state, -1582247898);
	}

	static final void executeFrame(ObjectDef definition, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("ScriptOpHandlers.executeFrame: what this script op does with the definition is not in the tree");
	}
}
