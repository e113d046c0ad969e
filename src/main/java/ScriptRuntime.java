/**
 * Static script ops that take their arguments from a ScriptState's int or object stack and, when
 * they produce a value, write it back into an int stack slot. setFileSource stores the archive in
 * Definition2.loader for later definition reads. Construction always throws the Error raised in
 * the constructor, and each try-wrapped method rethrows RuntimeExceptions through GameThread.wrap.
 */
public class ScriptRuntime {

	public static final int OP_ID_ONE = 6;
	public static int cachedValue;

	ScriptRuntime() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "te.<init>(" + ')');
		}
	}

	public static void setFileSource(ArchiveCache archive, int dummy) {
		try {
			Definition2.loader = archive;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "te.y(" + ')');
		}
	}

	static final void invokeIntrinsic(ScriptState frame, int dummy) {
		try {
			int opcode = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			// The same id serves twice: taken whole, it picks the widget, and its upper 16 bits
			// pick the scriptContexts entry. Example: 0x00050003 selects context 5.
			runComponentOp(AbstractInterfaceOverlay.getWidgetForId(opcode, 909279451), PackedBitsChange.scriptContexts[opcode >> 16], frame, 733200569);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "te.eu(" + ')');
		}
	}

	static final void readStringProperty(ScriptState frame, int dummy) {
		try {
			String key = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
			// The string is replaced on the int stack by its hash from
			// GzipDecompressor.hashString, with 0xFF00 as the second argument.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = GzipDecompressor.hashString(key, 0xFF00);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "te.zv(" + ')');
		}
	}

	static final void getItemDefinitionField(ScriptState frame, byte dummy) {
		try {
			int itemId = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			// The result is the value field of the item definition fetched from the shared pool
			// for that id.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ArchiveCache.sharedPool
					.getItemDefinition(itemId, (byte) -99).value * 858981707;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "te.acq(" + ')');
		}
	}

	/**
	 * The op that invokeIntrinsic (component by id) and ScriptActions.executeScript (the cursor's
	 * component) share. Not in the tree: what it does with the component.
	 */
	static final void runComponentOp(ObjectDef definition, FrameSet context, ScriptState frame, int dummy) {
		throw new IllegalStateException("ScriptRuntime.runComponentOp: what this script op does with the component is not in the tree");
	}
}
