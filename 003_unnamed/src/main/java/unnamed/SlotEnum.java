/**
 * Defines eight slot constants, each built once in the static block with a key, an index and a
 * label. getId, getSize and getOrdinal all return the stored index scaled by one constant, so they
 * always agree; getLabel, getText, getDisplayName and toString all return label. Static helpers
 * also unlink object-cache nodes by an id packed into their keys and pass a script's current frame
 * to a widget toggle.
 */
public class SlotEnum implements Identifiable {
	public static final SlotEnum DEFAULT;
	static final SlotEnum FIRST;
	public static final SlotEnum SECOND;
	static final SlotEnum THIRD;
	static final SlotEnum FOURTH;
	public static final SlotEnum ALL;
	public static final SlotEnum NONE;
	public static final SlotEnum LAST;
	final int key;
	final String label;
	final int index;

	public String getLabel() {
		return label;
	}

	public int getSize() {
		return -280926137 * index;
	}

	public String getText() {
		return label;
	}

	public int getOrdinal() {
		return -280926137 * index;
	}

	public String getDisplayName() {
		return label;
	}

	@Override
	public String toString() {
		try {
			return label;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					("zv.toString(" + ')'));
		}
	}

	SlotEnum(int key, int index, String name, String label) {
		try {
			// key and index are stored multiplied by constants; getId, getSize and getOrdinal
			// multiply the stored index by a second constant.
			this.key = 2013395987 * key;
			this.index = 2007875959 * index;
			this.label = label;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					("zv.<init>(" + ')'));
		}
	}

	SlotEnum(int key, int index, String name, String label,
			boolean isGroup, SlotEnum[] members) {
		try {
			this.key = key * 2013395987;
			this.index = 2007875959 * index;
			this.label = label;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					("zv.<init>(" + ')'));
		}
	}

	@Override
	public int getId(byte i) {
		try {
			return -280926137 * index;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					("zv.c(" + ')'));
		}
	}

	/**
	 * Walks every node of client.objectCache and unlinks each node whose packed id equals
	 * keyToRemove. The mask limits that id to 0 through 65535, so a keyToRemove outside that range
	 * never matches and nothing is removed.
	 */
	static void removeByKey(int keyToRemove, int b) {
		try {
			for (LinkedNode itemNode = client.objectCache
					.firstNode(-490650477); null != itemNode; itemNode = client.objectCache
							.nextNode(-1429300764)) {
				// the upper 16 bits of the node key hold the id to match
				if ((((-1335069911031386367L * itemNode.key) >> 48) & 0xffffL) == keyToRemove)
					itemNode.unlink((byte) 55);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception,
					("zv.ms(" + ')'));
		}
	}

	static final void dispatchCallback(ScriptState opcode, int dummy) {
		try {
			// While the script is paused, its altCursor supplies the object and frame set;
			// otherwise its cursor does.
			FrameCursor locator = (opcode.paused ? opcode.altCursor : opcode.cursor);
			ConditionPair.setWidgetToggle(locator.currentObject, locator.frameSet, opcode,
					-47503952);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zv.gx(" + ')');
		}
	}

	static {
		// Index order does not follow the names: THIRD gets 2 and SECOND gets 3. Only ALL uses the
		// six-argument constructor, with index -1 and a list of five of the other constants.
		DEFAULT = new SlotEnum(1, 0, "", "");
		FIRST = new SlotEnum(5, 1, "", "");
		THIRD = new SlotEnum(6, 2, "", "");
		SECOND = new SlotEnum(0, 3, "", "");
		FOURTH = new SlotEnum(4, 4, "", "");
		NONE = new SlotEnum(2, 5, "", "");
		LAST = new SlotEnum(7, 6, "", "");
		ALL = new SlotEnum(3, -1, "", "", true, new SlotEnum[] { DEFAULT, FIRST,
				THIRD, FOURTH, SECOND });
	}
}
