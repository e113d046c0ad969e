/**
 * An opcode of the var-type definitions that AbstractStreamDecoder reads (readUpdates, readSettings,
 * readFlags, readOptions): findById maps the opcode byte to its constant, and the constant's kind
 * (read kind * 11633871; 0 to 6) picks what is read after it. An opcode with no constant goes to
 * handleOpcode. The seven constants are listed by 003 ConfigEntry2.defaultOrder.
 * Not in the tree: the constants' values (which opcode has which kind), so FIRST..SEVENTH are left unset.
 */
public class VarOpcodeKind implements Identifiable {
	static VarOpcodeKind FIRST;
	static VarOpcodeKind SECOND;
	static VarOpcodeKind THIRD;
	static VarOpcodeKind FOURTH;
	static VarOpcodeKind FIFTH;
	static VarOpcodeKind SIXTH;
	static VarOpcodeKind SEVENTH;
	int id;
	int kind;

	@Override
	public int getId(byte dummy) {
		return this.id;
	}
}
