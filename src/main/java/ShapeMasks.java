/**
 * Holder of three script ops of QueueIterator (409, 783, 891) whose bodies no file holds (the 003
 * twin interpreter calls them by raw names, the 001 copy by other raw names); each throws.
 */
public class ShapeMasks {
	static final void pushLookupIntField(ScriptState state, byte dummy) {
		throw new IllegalStateException("ShapeMasks.pushLookupIntField: script op 409 is not in the tree");
	}

	static final void pushClientFlag(ScriptState state, int dummy) {
		throw new IllegalStateException("ShapeMasks.pushClientFlag: script op 783 is not in the tree");
	}

	static final void applyPackedPosition(ScriptState state, int dummy) {
		throw new IllegalStateException("ShapeMasks.applyPackedPosition: script op 891 is not in the tree");
	}
}
