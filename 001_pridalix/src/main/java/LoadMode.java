/**
 * Defines six shared mode instances and two identical lookups over them. Each instance stores its
 * constructor value multiplied by a fixed constant, and each lookup compares an incoming code
 * against every stored code times a second constant. The class also holds standalone static
 * helpers. Several read from or write to a ScriptState integer stack and pass values to shared
 * client objects. Others fill a three-field date array from a shared calendar, read a positioned
 * layout from a packet buffer, scan a tile rectangle, or follow a registry link.
 */
public class LoadMode {

	int code;
	static LoadMode MODE_0 = new LoadMode(0);
	static LoadMode MODE_1 = new LoadMode(1);
	static LoadMode MODE_2;
	public static LoadMode MODE_3;
	public static LoadMode MODE_4;
	public static LoadMode MODE_5;

	static {
		// The static block runs after the field initializers above, so all six instances exist
		// once class initialization ends; the lookups dereference every one of them.
		MODE_2 = new LoadMode(2);
		MODE_3 = new LoadMode(3);
		MODE_4 = new LoadMode(4);
		MODE_5 = new LoadMode(5);
	}

	LoadMode(int value) {
		// The stored code is the argument times a constant, so lookups never compare against it
		// directly but against code times a second constant.
		code = value * 1933908467;
	}

	/**
	 * Tests the modes in order 0 to 5 and returns the first whose code times 941958971 equals
	 * value; returns null when none matches, so callers must handle an unknown code.
	 */
	public static LoadMode lookupByCode(int value) {
		if (941958971 * MODE_0.code == value) {
			return MODE_0;
		} else if (941958971 * MODE_1.code == value) {
			return MODE_1;
		} else if (MODE_2.code * 941958971 == value) {
			return MODE_2;
		} else if (MODE_3.code * 941958971 == value) {
			return MODE_3;
		} else if (941958971 * MODE_4.code == value) {
			return MODE_4;
		} else {
			return value == MODE_5.code * 941958971 ? MODE_5 : null;
		}
	}

	/**
	 * Takes the value at the adjusted stack slot and passes 1 if it equals 1, otherwise 0, to
	 * settings.apply along with the pending value. It then writes the cache file and clears the
	 * client's pending flag, in that order.
	 */
	static final void applyPendingChange(ScriptState state, byte dummy) {
		ClientState.settings.apply(
				ClientState.settings.pendingValue,
				state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1 ? 1 : 0);
		IntHashTable.writeCacheFile((byte) 100);
		client.pendingFlag = false;
	}

	/**
	 * Same comparisons and order as lookupByCode, with the same null result when nothing matches.
	 */
	public static LoadMode lookupByCodeAlt(int value) {
		if (941958971 * MODE_0.code == value) {
			return MODE_0;
		} else if (941958971 * MODE_1.code == value) {
			return MODE_1;
		} else if (MODE_2.code * 941958971 == value) {
			return MODE_2;
		} else if (MODE_3.code * 941958971 == value) {
			return MODE_3;
		} else if (941958971 * MODE_4.code == value) {
			return MODE_4;
		} else {
			return value == MODE_5.code * 941958971 ? MODE_5 : null;
		}
	}

	static final void pushPendingCount(ScriptState state, byte unused) {
		// Moves the pointer by the opposite step to the read helpers and stores the settings count
		// in the slot just below the scaled pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.count
				.getCount((byte) 4);
	}

	static final void dispatchPairCommand(ScriptState state, byte unused) {
		// Moves the pointer by a double step, then reads two adjacent slots and hands them to the
		// sink in that order.
		state.intStackPointer -= -1814194914;
		int first = state.intStack[state.intStackPointer * 699208815];
		int second = state.intStack[699208815 * state.intStackPointer + 1];
		SpriteDrawer.sink.execute(first, second, -1932754923);
	}

	public static int[] getDateParts(int epochDay, byte unused) {
		int[] parts = new int[3];
		// Sets the shared calendar to the millisecond time for epochDay, then copies calendar
		// fields 5, 2 and 1 into parts[0], parts[1] and parts[2].
		CacheIndex.setTime(DayConverter.dayToMillis(epochDay, 16711935));
		parts[0] = CalendarHolder.calendar.get(5);
		parts[1] = CalendarHolder.calendar.get(2);
		parts[2] = CalendarHolder.calendar.get(1);
		return parts;
	}

	public static LayoutConfig readSceneTile(PacketBuffer buffer, byte unused) {
		// Reads a location record first and then two coordinates, so the buffer must hold them in
		// that order. Each of the record's fields is multiplied by its own constant before x and y
		// are appended.
		Transform layout = ScriptOps.readLocationRecord(buffer, 1279810537);
		int x = buffer.readCoordinate(1969239328);
		int y = buffer.readCoordinate(1570775519);
		return new PositionedLayoutConfig(layout.kind, layout.anchor, 1522143741
				* layout.width, -624129321 * layout.height, -1405914751
				* layout.offsetX, -559149691 * layout.offsetY, -54418923
				* layout.paddingX, layout.paddingY * -595748097, -521174257
				* layout.spacing, x, y);
	}

	public static void applyWindowMode(int mode, boolean flag, int unused) {
		// Resets the session with the given mode and flag and a message formatted for the current
		// language.
		SessionManager.resetSession(mode,
				ErrorFormatter.instance.format(TextUtil.language,
						-438207269), flag, -1888142569);
	}

	/**
	 * Returns true when any cell in the inclusive rectangle minX..maxX by minY..maxY holds value
	 * in grid and a flag of at most 1. For minX=maxX=2, minY=0, maxY=1, only cells (2,0) and (2,1)
	 * are checked. Bounds are not clamped, so the rectangle must lie inside both arrays.
	 */
	static final boolean hasMatchingTile(int[][] grid, int[][] flags,
			int value, int minX, int minY, int maxX, int maxY, int nop) {
		for (int x = minX; x <= maxX; x++)
			for (int y = minY; y <= maxY; y++)
				if (grid[x][y] == value && flags[x][y] <= 1)
					return true;
		return false;
	}

	/**
	 * Looks key up in the node map. Returns -1 when no node exists or when its next link is the
	 * registry sentinel; otherwise returns the next node's receivedTime times a constant.
	 */
	public static int getLinkedIndex(int key, byte unused) {
		ChatMessage node = ((ChatMessage) ObjectRegistry.nodeMap
				.find(key));
		if (node == null)
			return -1;
		if (ObjectRegistry.registry.sentinel == node.next)
			return -1;
		return 214524209
				* ((ChatMessage) node.next).receivedTime;
	}
}
