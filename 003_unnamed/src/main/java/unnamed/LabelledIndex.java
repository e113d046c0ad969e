// Script opcode handlers and a random rotation helper
public class LabelledIndex {

	int index;
	String label;
	public static ArchiveCache sharedState;

	LabelledIndex() {
	}

	// Opcode entry
	static final void pushBool(ScriptFrame frame, int ignored) {
		try {
			// The int written to the stack is 1 when FeatureFlags.active.check(82, ...) returns
			// true and 0 otherwise; no stack value is read as input.
			if(FeatureFlags.active.check(82, 1627283416)) {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 1;
			} else {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			}
		} catch(RuntimeException e) {
			// A RuntimeException is passed to GameThread.wrap with a fixed tag and the result is
			// thrown; each static method in this class does the same.
			throw GameThread.wrap(e, "sv.aff()");
		}

	}

	// Opcode entry
	static final void closeDialog(ScriptFrame frame, int ignored) {
		try {
			// The int read from the stack goes to readPacketData with the settings object's own
			// entry; writeCacheFile runs only after that, and client.loading is cleared last, so
			// it stays set if either call throws.
			ClientState.settings.readPacketData(ClientState.settings.entry, frame.intStack[(frame.intStackPointer -= -907097457) * 699208815], (byte)14);
			IntHashTable.writeCacheFile((byte)57);
			client.loading = false;
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sv.amt()");
		}
	}

	// Opcode entry
	static final void interpolate(ScriptFrame frame, int ignored) {
		try {
			// One pointer adjustment covers five arguments, read from consecutive slots as start,
			// end, rangeStart, rangeEnd and position.
			frame.intStackPointer -= -240519989;
			int start = frame.intStack[699208815 * frame.intStackPointer];
			int end = frame.intStack[frame.intStackPointer * 699208815 + 1];
			int rangeStart = frame.intStack[699208815 * frame.intStackPointer + 2];
			int rangeEnd = frame.intStack[699208815 * frame.intStackPointer + 3];
			int position = frame.intStack[699208815 * frame.intStackPointer + 4];
			// Linear mapping with integer division truncating toward zero: start 0, end 100,
			// rangeStart 10, rangeEnd 20, position 15 gives 0 + 100 * 5 / 10 = 50. Equal
			// rangeStart and rangeEnd throw ArithmeticException, which is wrapped, and a large
			// product can overflow int.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = start + (end - start) * (position - rangeStart) / (rangeEnd - rangeStart);
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sv.aar()");
		}
	}

	// Opcode entry
	static final void applyMove(Widget widget, Context context, ScriptFrame frame, int ignored) {
		try {
			widget.resourceId = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815] * -696142833;
			Layout.refresh(widget, -904625956);
			// Layout.refresh has already run on every call; only a widget whose linkedId reads
			// back as -1, in an unlocked context, queues a message for its id.
			if(-1 == widget.linkedId * -851493573 && !context.locked) {
				DispatchVariant.queueMessage(766496395 * widget.id, -1947206842);
			}
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sv.eq()");
		}
	}

	// Opcode entry
	static final void invokeHandler(ScriptFrame frame, int ignored) {
		try {
			// The top 16 bits of packedId pick the OpTable.groups entry while the full value goes
			// through IntMath.lookup: 0x00030005 selects groups[3]. A negative packedId shifts to
			// a negative index, so the access throws and is wrapped.
			int packedId = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			LookupTable.setTextCommand(IntMath.lookup(packedId, 1194043117), OpTable.groups[packedId >> 16], frame, -1422858738);
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sv.nk()");
		}
	}

	public static Matrix randomRotation(int ignored) {
		try {
			Matrix matrix = new Matrix();
			matrix.setRotation(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
			// X offset is (0.5 + 0.5r) * 256 - 128 for r in [0, 1): r = 0 gives 0 and r near 1
			// gives almost 128, so the shift lies in [0, 128); each of the three steps draws its
			// own random value.
			matrix.translate((float)(0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
			matrix.rotateAboutAxisA(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
			return matrix;
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sv.c()");
		}
	}
}
