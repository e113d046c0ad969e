/**
 * One param type, decoded and cached by ResourceCache3 (ClientStateController.resourceCache3).
 *
 * Not in the tree: the decoder setStruct (its opcode table; only a loop that ends at opcode 0 is
 * written, other opcodes throw IllegalStateException), so nothing fills the fields yet.
 */
public class ParamEntry {
	// Set on params that ObjectModelCache unlinks from item entries when members content is off.
	public boolean keep;
	// Read x365918219.
	public int defaultValue;
	public String defaultString;
	// The param's type char ('s' = string, as the enum types of ScriptRunner).
	char type;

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
		return 's' == this.type;
	}
}
