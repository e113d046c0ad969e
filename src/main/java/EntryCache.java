/**
 * Keeps up to 100 ChatMessage entries in an array with the newest at index 0. addEntry shifts
 * older entries up one slot and places the new one at the front. Once the array is full it reuses
 * the object from the last slot instead of allocating. The getters check the index against the
 * current size. Static script helpers for cursors and object flags are also here.
 */
public class EntryCache {

	int size;

	ChatMessage[] entries;

	static final int capacity = 100;

	static int sequence;

	ChatMessage addEntry(int type, int sequenceId, String name, String prefix, String displayName, String text, String suffix, int icon) {
		// the last slot is reused for the new entry once the cache is full
		ChatMessage entry = entries[99];
		// Shifts from the top down so that no entry is overwritten before it has been copied.
		// Index 100 is skipped because the array ends at 99.
		for (int slot = -159452153 * size; slot > 0; slot--) {
			if (slot != 100)
				entries[slot] = entries[slot - 1];
		}
		// entries[99] is still null until the cache is full, so it is read before the shift
		// overwrites that slot.
		if (entry == null)
			entry = new ChatMessage(type, sequenceId, name, prefix, displayName, suffix, icon, text);
		else {
			// An object that is reused is first unlinked from any list it was in, then refilled
			// with the new message.
			entry.unlink((byte) 39);
			entry.unlink(-1966666145);
			entry.setMessage(type, sequenceId, name, prefix, displayName, suffix, icon, text, -2074175096);
		}
		entries[0] = entry;
		// Size grows only while it reads below 100, so it stays at 100 once full.
		if (-159452153 * size < 100)
			size -= 1958331977;
		return entry;
	}

	EntryCache() {
		entries = new ChatMessage[100];
	}

	ChatMessage getEntry(int i, int j) {
		// Any index from 0 up to size - 1 is valid; anything else, including every index when the
		// cache is empty, returns null.
		if (i < 0 || i >= -159452153 * size)
			return null;
		return entries[i];
	}

	int getSize(int i) {
		return size * -159452153;
	}

	ChatMessage addEntry(int type, int sequenceId, String name, String prefix, String displayName, String text, String suffix, int icon, byte b) {
		// the last slot is reused for the new entry once the cache is full
		ChatMessage entry = entries[99];
		for (int slot = -159452153 * size; slot > 0; slot--) {
			if (slot != 100)
				entries[slot] = entries[slot - 1];
		}
		if (entry == null)
			entry = new ChatMessage(type, sequenceId, name, prefix, displayName, suffix, icon, text);
		else {
			entry.unlink((byte) 40);
			entry.unlink(-2002233947);
			entry.setMessage(type, sequenceId, name, prefix, displayName, suffix, icon, text, -1771088189);
		}
		entries[0] = entry;
		if (-159452153 * size < 100)
			size -= 1958331977;
		return entry;
	}

	ChatMessage getEntryByIndex(int i) {
		if (i < 0 || i >= -159452153 * size)
			return null;
		return entries[i];
	}

	int getCount() {
		return size * -159452153;
	}

	static final void applyDestination(ScriptState state, int i) {
		// Uses altCursor while the script is paused and the main cursor otherwise.
		FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
		ItemListHolder.animate(cursor.currentObject, cursor.frameSet, state, (byte) 68);
	}

	static boolean isClientReady(int i) {
		return client.settingsDirty;
	}

	static final void setFlagFromStack(ObjectDef def, FrameSet frameSet, ScriptState state, int i) {
		// Only a popped value of exactly 1 sets filled; any other value clears it. The definition
		// is then marked through SlotTable.
		def.filled = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
		SlotTable.markVisibleWidget(def, -1588616680);
	}
}
