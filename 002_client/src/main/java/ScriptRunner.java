/**
 * An enum definition (a key-to-value table of one key type and one value type, looked up by the
 * script ops through LoadingScreen.objectDefinitionLoader).
 * Not in the tree: its opcode table (decode) and so how its entries are stored; every lookup
 * that reads the entries therefore throws.
 */
public class ScriptRunner {

	// Type chars of the keys and of the values ('s' = string values).
	public char keyType;
	public char valueType;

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
		throw new IllegalStateException("ScriptRunner.getString: the enum entry table is not in the tree");
	}

	// The keys whose value is the given int (null when none).
	public int[] getKeysForValue(int value, int ignored) {
		throw new IllegalStateException("ScriptRunner.getKeysForValue: the enum entry table is not in the tree");
	}

	// The keys whose value is the given string (null when none).
	public int[] getKeysForValue(String value, int ignored) {
		throw new IllegalStateException("ScriptRunner.getKeysForValue: the enum entry table is not in the tree");
	}

	public boolean contains(Object value, int ignored) {
		throw new IllegalStateException("ScriptRunner.contains: the enum entry table is not in the tree");
	}

	public boolean matches(String value, int ignored) {
		throw new IllegalStateException("ScriptRunner.matches: the enum entry table is not in the tree");
	}

	// Number of entries.
	public int getResult(byte ignored) {
		throw new IllegalStateException("ScriptRunner.getResult: the enum entry table is not in the tree");
	}
}
