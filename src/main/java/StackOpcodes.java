/**
 * Implements script ops for a ScriptState: a bitwise AND of two int-stack entries, the length of a
 * stored array, a widget string lookup keyed by an id, and a full client reset. The stack ops move
 * intStackPointer through scaled arithmetic inside their index expressions, so read and write
 * positions depend on those updates running in statement order.
 */
public abstract class StackOpcodes {

	StackOpcodes() {
		try {/* empty */} catch (RuntimeException runtimeexception) {
		      throw GameThread.wrap(runtimeexception, "ck.<init>(" + ')');
		}
	}

	static final void popAnd(ScriptState state, int dummy) {
		try {
			// Lowers intStackPointer once by a larger step, then reads the operands at the new
			// index and the one after it, so both come from adjacent slots.
			int left = state.intStack[699208815 * (state.intStackPointer -= -1814194914)];
			int right = state.intStack[699208815 * state.intStackPointer + 1];
			// Writes left AND right back below the readjusted pointer; 12 and 10 give 8.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = left & right;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ck.aaq(" + ')');
		}
	}

	static final void pushArrayLength(ScriptState state, byte dummy) {
		try {
			int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			ArrayDefinition arrayDef = PathRenderer.sceneResource.get(id, -1737837609);
			// A definition with no values reports length 0 instead of failing; one holding 5
			// values reports 5.
			if (arrayDef.values == null) {
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			} else {
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = arrayDef.values.length;
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ck.aej(" + ')');
		}
	}

	static final void resetClientState(ScriptState state, int dummy) {
		 try {
		      // Runs the resets in this order; if any throws, the later steps are skipped and the
		      // exception is wrapped.
		      resetClientSettings(1822642022);
		      CameraResetter.flushSyncBuffer(1257847267);
		      client.worldMap.copyFromClientC(821075645);
		      IntHashTable.writeCacheFile((byte) 19);
		      // settingsDirty is cleared only after every reset above has run.
		      client.settingsDirty = false;
		 } catch (RuntimeException runtimeexception) {
		      throw GameThread.wrap(runtimeexception, "ck.asg(" + ')');
		 }
	}

	static final void dispatchLookup(ScriptState state, int dummy) {
		try {
			int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
			// The widget is found from the full id, while its script context is picked by the id's
			// upper 16 bits; id 196613 selects context index 3.
			SceneRegion.scriptSetStringValue(
				AbstractInterfaceOverlay.getWidgetForId(id, -580882011), PackedBitsChange.scriptContexts[id >> 16],
				state, -2132181990
			);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "ck.ne(" + ')');
		}
	}

	static void resetClientSettings(int dummy) {
		throw new IllegalStateException("StackOpcodes.resetClientSettings: what the script reset clears is not in the tree");
	}
}
