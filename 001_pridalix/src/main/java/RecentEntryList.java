/**
 * Holds up to 100 entries, newest first, recycling the object in the last slot when a new one is
 * added, and hands them out by index. Its static helpers run script ops: one dispatches the
 * current frame's object and context, and one sets a definition's flag from the int stack.
 */
public class RecentEntryList {
	int count;

	Class587_Sub42_Sub7[] entries;

	static final int MAX_SIZE = 100;

	static int sharedCounter;

	Class587_Sub42_Sub7 addEntry(
			int type,
			int gameId,
			String encryptedData,
			String displayName,
			String platformId,
			String realmId,
			String characterId,
			int combatLevel
			) {
		// Reuse the oldest slot and shift the others down by one
		Class587_Sub42_Sub7 entry = entries[99];
		// Copies run from index size() down to 1. The i != 100 guard skips the copy into slot 100
		// when the list is full, and the slot-99 entry saved above is reused.
		for (int i = -159452153
				* count;
				i > 0; i--) {
			if (i != 100)
				entries[i] = entries[i - 1];
		}
		// A new object is built only while slot 99 is still empty; after that the saved entry has
		// its old links cleared and is refilled. characterId goes before realmId, the order that
		// the constructor and setMessage take.
		if (entry == null)
			entry = new Class587_Sub42_Sub7(
					type, gameId, encryptedData,
					displayName, platformId,
					characterId, combatLevel, realmId
			);
		else {
			entry.unlink((byte) 39);
			entry.unlinkCacheable(-1966666145);
			entry.setMessage(
					type,
					gameId,
					encryptedData,
					displayName,
					platformId,
					characterId,
					combatLevel,
					realmId,
					-2074175096);
		}
		entries[0] = entry;
		// count changes only while size() is below 100.
		if (-159452153
				* count < 100)
			count -= 1958331977;
		return entry;
	}

	RecentEntryList() {
        entries = new Class587_Sub42_Sub7[100];

	}

	/**
	 * Returns null for any index outside 0 to size() - 1.
	 */
	Class587_Sub42_Sub7 getEntry(int index, int unused) {
		if (index >= 0 && index < -159452153 * count)
			return entries[index];
		else
			return null;
	}

	int size(
			int unused) {
		return count * -159452153;
	}

	/**
	 * Same behaviour as the eight-argument addEntry.
	 */
	Class587_Sub42_Sub7 addEntry(
			int type,
			int gameId,
			String encryptedData,
			String displayName,
			String platformId,
			String realmId,
			String characterId,
			int combatLevel,
			byte id) {
		Class587_Sub42_Sub7 entry = entries[99];
		for (int i = -159452153
				* count;
				i > 0; i--) {
			if (i != 100)
				entries[i] = entries[i - 1];
		}
		if (entry == null)
			entry = new Class587_Sub42_Sub7(type, gameId, encryptedData, displayName, platformId, characterId, combatLevel, realmId);
		else {
			entry.unlink((byte) 40);
			entry.unlinkCacheable(-2002233947);
			entry.setMessage(
					type,
					gameId,
					encryptedData,
					displayName,
					platformId,
					characterId,
					combatLevel,
					realmId,
					-1771088189);
		}
		entries[0] = entry;
		if (-159452153
				* count < 100)
			count -= 1958331977;
		return entry;
	}

	Class587_Sub42_Sub7 getEntry(int index) {
		if (index >= 0 && index < -159452153 * count)
			return entries[index];
		else
			return null;
	}

	int size() {
		return count * -159452153;
	}

	/**
	 * Uses altCursor while the state is paused, otherwise cursor, and passes that frame's current
	 * object and frame set to ScriptComponentOps.execute.
	 */
	static final void runScriptOp(
			ScriptState state,
			int unused) {
		FrameCursor frame
				= state.paused
						? state.altCursor
						: state.cursor;
		ObjectDef definition
			= frame.currentObject;
		ScriptContext context
			= frame.frameSet;
		ScriptComponentOps.execute
			(definition, context, state, (byte) 68);
	}

	static boolean isClientReady(int unused) {
		return client.ready;
	}

	/**
	 * Pops one int and sets the flag only when it is exactly 1; any other value clears it. The
	 * definition is then passed to MarkVisible.markVisibleWidget.
	 */
	static final void setBoolFromStack
			(ObjectDef definition,
					ScriptContext context,
					ScriptState state,
					int unused) {
		definition.flag
			= (state.intStack
				[(state.intStackPointer -= -907097457)
					* 699208815]
				== 1);
		MarkVisible.markVisibleWidget(definition, -1588616680);
	}
}
