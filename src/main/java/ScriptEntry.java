/**
 * A five-valued kind whose value list ListenerAdapter.getDefaultSlots builds (nothing else in the tree names it).
 * Not in the tree: what the kinds are and their ids; each constant takes the next free id.
 */
public class ScriptEntry {
	static final ScriptEntry kindA = new ScriptEntry(0);
	static final ScriptEntry kindB = new ScriptEntry(1);
	static final ScriptEntry kindC = new ScriptEntry(2);
	static final ScriptEntry kindD = new ScriptEntry(3);
	static final ScriptEntry kindE = new ScriptEntry(4);

	final int id;

	ScriptEntry(int id) {
		this.id = id;
	}
}
