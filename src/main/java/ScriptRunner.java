/**
 * An enum definition (a key-to-value table of one key type and one value type, looked up by the
 * script ops through LoadingScreen.objectDefinitionLoader).
 * Not in the tree: its opcode table (decode), so nothing fills keyType, valueType, defaultString or
 * entries yet; decode throws on any opcode other than the closing 0.
 */
public class ScriptRunner {

	// Type chars of the keys and of the values ('s' = string values).
	public char keyType;
	public char valueType;
	// What getString gives for a key that has no entry.
	String defaultString;
	// The entries by key: IntValueNode for int values, ObjectNode holding a String for string
	// values. Null when the enum has no entries.
	CacheTable entries;

	void decode(PacketBuffer buffer, byte ignored) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -72);
			if (opcode == 0) {
				return;
			}
			throw new IllegalStateException("ScriptRunner.decode: the enum opcode table is not in the tree (opcode " + opcode + ")");
		}
	}

	// The value for a key (string enums), or the default string.
	public String getString(int key, int ignored) {
		if (this.entries != null) {
			ObjectNode node = (ObjectNode) this.entries.takeByKey((long) key);
			if (node != null) {
				return (String) node.value;
			}
		}
		return this.defaultString;
	}

	// The keys whose value is the given int (null when none).
	public int[] getKeysForValue(int value, int ignored) {
		if (this.entries == null) {
			return null;
		}
		int[] keys = new int[this.entries.countNodes((byte) 0)];
		int count = 0;
		for (LinkedNode node = this.entries.firstNode(-94834927); node != null; node = this.entries.nextNode(-94834927)) {
			if (value == ((IntValueNode) node).storedValue * -1305247723) {
				keys[count++] = (int) (node.key * -1335069911031386367L);
			}
		}
		return count == 0 ? null : java.util.Arrays.copyOf(keys, count);
	}

	// The keys whose value is the given string (null when none).
	public int[] getKeysForValue(String value, int ignored) {
		if (this.entries == null) {
			return null;
		}
		int[] keys = new int[this.entries.countNodes((byte) 0)];
		int count = 0;
		for (LinkedNode node = this.entries.firstNode(-94834927); node != null; node = this.entries.nextNode(-94834927)) {
			if (value.equals(((ObjectNode) node).value)) {
				keys[count++] = (int) (node.key * -1335069911031386367L);
			}
		}
		return count == 0 ? null : java.util.Arrays.copyOf(keys, count);
	}

	// Whether the enum has an entry for the key (an Integer; callers check keyType first).
	public boolean contains(Object key, int ignored) {
		return this.entries != null && this.entries.takeByKey(((Integer) key).longValue()) != null;
	}

	// Whether some entry has the given string value.
	public boolean matches(String value, int ignored) {
		return this.getKeysForValue(value, ignored) != null;
	}

	// Number of entries.
	public int getResult(byte ignored) {
		return this.entries == null ? 0 : this.entries.countNodes((byte) 0);
	}

	// The interpreter's entry points and handlers below are named ScriptRunner by their callers; the run loop that
	// executes a script's instructions (QueueIterator.executeOpcode per instruction) is not in the tree, so they throw.

	// The per-frame step processFrame runs before the sound update (001 DefinitionLoader5's twin calls it
	// ArraySorter.sortArrays).
	static void run(int dummy) {
		throw new IllegalStateException("ScriptRunner.run: the per-frame step processFrame runs here is not in the tree");
	}

	// Runs the script of an event with a source node attached (ScriptAction.executeScriptWithSource).
	static void run(ControlEvent event, int first, int second, ScriptState state, int dummy) {
		throw new IllegalStateException("ScriptRunner.run: how an event's script is found and run is not in the tree");
	}

	// Runs the script of an event with a location attached (GameThread.executeScript).
	static void execute(ControlEvent event, int first, int second, ScriptState state, int dummy) {
		throw new IllegalStateException("ScriptRunner.execute: how an event's script is found and run is not in the tree");
	}

	// Runs a loaded script with the given instruction budget (Kind2.launchScript passes 200000 or 2000000).
	static void execute(ClientScript script, int budget, ScriptState state, int dummy) {
		throw new IllegalStateException("ScriptRunner.execute: the interpreter's run loop is not in the tree");
	}

	// Component op handlers reached from their wrapper ops (PlayerNpc.runScript, ToggleMode.dispatchWidgetAction).
	static void execute(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("ScriptRunner.execute: the component op's handler is not in the tree");
	}

	static void runHandlers(ObjectDef widget, ScriptState state, int dummy) {
		throw new IllegalStateException("ScriptRunner.runHandlers: the component op's handler is not in the tree");
	}
}
