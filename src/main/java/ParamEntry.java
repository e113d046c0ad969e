/**
 * One param type, decoded and cached by ParamEntryLoader (ClientStateController.paramEntryLoader).
 *
 * Not in the tree (these members throw IllegalStateException instead of guessing): the decoder
 * setStruct (its opcode table; only a loop that ends at opcode 0 is written) and isString (the
 * type test, which reads what that decoder sets).
 */
public class ParamEntry {
	// Set on params that ObjectModelCache unlinks from item entries when members content is off.
	public boolean keep;
	// Read x365918219.
	public int defaultValue;
	public String defaultString;

	/**
	 * Reads opcodes until a 0 byte. The param opcode table is not in the tree.
	 */
	void setStruct(PacketBuffer buffer, short unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -88);
			if (opcode == 0) {
				return;
			}

			throw new IllegalStateException("ParamEntry.setStruct: opcode " + opcode + " not in the tree");
		}
	}

	public boolean isString(byte unused) {
		throw new IllegalStateException("ParamEntry.isString: not in the tree");
	}
}
