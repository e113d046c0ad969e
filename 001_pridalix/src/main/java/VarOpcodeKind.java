/**
 * An opcode of the var-type definitions that AbstractStreamDecoder reads (readUpdates, readSettings,
 * readFlags, readOptions): findById maps the opcode byte to its constant, and the constant's kind
 * (read kind * 11633871; 0 to 6) picks what is read after it. An opcode with no constant goes to
 * handleOpcode.
 * Not in the tree: the constants themselves (which opcode has which kind), so getAll throws.
 */
public class VarOpcodeKind implements Identifiable {
	int id;
	int kind;

	@Override
	public int getId(byte dummy) {
		return this.id;
	}

	static VarOpcodeKind[] getAll(int dummy) {
		throw new IllegalStateException("VarOpcodeKind.getAll: the var-type opcode table is not in the tree");
	}
}
