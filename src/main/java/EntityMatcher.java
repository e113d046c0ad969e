/**
 * Matches scene entities by reference identity against one stored target, for every kind of entity
 * the predicate interface asks about. The class also hosts static helpers: script handlers that
 * read and write a ScriptState's int stack, a character sort-key function, and a decoder that
 * splits a flat display-mode int array into CoordBox records, four ints per record.
 */
public class EntityMatcher implements EntityPredicate {
	SceneEntityBase target;
	static int[] indices = null;

	@Override
	public boolean matchesEntity(SceneEntityBase entity) {
		return target == entity;
	}

	@Override
	public boolean matchesActor(SceneEntityBase actor, byte i) {
		return target == actor;
	}

	@Override
	public boolean matchesPlayer(SceneEntityBase player) {
		return target == player;
	}

	/**
	 * The target is kept by reference, and each matches method compares with ==, so an equal but
	 * distinct entity does not match.
	 */
	EntityMatcher(SceneEntityBase entity) {
		target = entity;
	}

	@Override
	public boolean matchesSprite(SceneEntityBase sprite) {
		return target == sprite;
	}

	/**
	 * Answers 0 unless the friend-list state check passes and the index is non-negative and below
	 * the friend count; only then is client.friends read, so the range test guards the array
	 * access.
	 */
	static final void pushNpcField(ScriptState state, byte i) {
		int npcIndex = (state.intStack[(state.intStackPointer -= -907097457)
				* 699208815]);
		if (client.friendListState * -1521046053 != 2
				|| npcIndex < 0
				|| npcIndex >= client.friendCount * -1754808429)
			state.intStack[(-1 + (state.intStackPointer -= 907097457)
					* 699208815)] = 0;
		else
			state.intStack[(-1 + (state.intStackPointer -= 907097457)
					* 699208815)] = (-839472611
					* client.friends[npcIndex].pendingOffset);
	}

	static final void pushFlagState(ScriptState script, int unused) {
		int flag = script.intStack[(script.intStackPointer -= -907097457)
				* 699208815];
		script.intStack[(script.intStackPointer -= 907097457)
				* 699208815
				- 1] = (ArchiveCache.flagTable.getFlag(flag, (byte) -88).value ? 1
				: 0);
	}

	static final void pushClientReady(ScriptState script, int unused) {
		script.intStack[(-1 + (script.intStackPointer -= 907097457)
				* 699208815)] = ((client.safeMode && !client.pending) ? 1
				: 0);
	}

	/**
	 * The key is the char shifted left four bits, plus 1 for an upper- or title-case letter after
	 * lowering it. So 'A' gets ('a' << 4) + 1 = 1553, right after 'a' at 1552. For English, 'ñ' in
	 * either case gets the fixed key 1762.
	 */
	static int getCharKey(char c, Language language, int i) {
		int key = c << 4;
		if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
			c = Character.toLowerCase(c);
			key = (c << 4) + 1;
		}
		if ('ñ' == c && language == Language.EN)
			key = 1762;
		return key;
	}

	public static CoordBox[] decodeEntries(
			FullScreenController controller, byte b) {
		// The entry count is the array length divided by four, and a trailing group of fewer than
		// four ints is ignored; for example, 10 ints give 2 entries.
		int[] modeInts = controller.getDisplayModeInts();
		CoordBox[] entries = (new CoordBox[
				(modeInts.length >> 2)]
		);
		for (int i = 0; i < entries.length; i++) {
			CoordBox entry = (new CoordBox());
			entries[i] = entry;
			entry.originZ = -1399420895 * modeInts[i << 2];
			entry.originX = (-20580075
					* modeInts[1 + (i << 2)]);
			entry.originY = (-1244372425
					* modeInts[2 + (i << 2)]);
			entry.index = (-1856632831
					* modeInts[3 + (i << 2)]);
		}
		return entries;
	}
}
