/**
 * Kind2 defines three fixed instances, which are created in the static block and returned in order
 * by getAll. getId and getOrdinal both return the same int derived from the stored value. The
 * class also hosts static script helpers. launchScript reads a cached script id from an entry's
 * slots, sizes a fresh ScriptState's local arrays from the script's counts, and fills them from
 * the remaining slots. It swaps marker values for fields of the entry before running the script.
 * The other helpers work on a ScriptState's stacks.
 */
public class Kind2 implements Identifiable {
	int value;

	/**
	 * These are assigned only in the static block, and getAll returns them as first, second,
	 * third.
	 */
	static Kind2 first;
	static Kind2 second;
	static Kind2 third;

	@Override
	public int getId(byte b) {
		// This gives the same result as getId() and getOrdinal(), and the byte argument is
		// ignored.
		return -34619467 * value;
	}

	Kind2(int value) {
		this.value = -1217235299 * value;
	}

	public static Kind2[] getAll() {
		return (new Kind2[] { first, second, third });
	}

	public int getId() {
		return -34619467 * value;
	}

	public int getOrdinal() {
		return -34619467 * value;
	}

	static final void handleInterface(ScriptState state, int unused) {
		// While the state is paused, the alternate cursor supplies the object and frame set for
		// the bounds.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		PathStep.setBoundsFromStack(frame.currentObject, frame.frameSet, state, (byte) 81);
	}

	static {
		first = new Kind2(0);
		second = new Kind2(1);
		third = new Kind2(2);
	}

	static void launchScript(ComponentSlot entry, int argument, int unused) {
		Object[] args = entry.slots;
		ClientScript script = LinkNode.getCachedScript((Integer) args[0], 2144216048);
		// If no script is cached for the id in slot 0, the method returns before any state is
		// allocated.
		if (script == null) {
			return;
		}
		ScriptState state = FileChooserTask.allocateState(-2036879882);
		state.intLocals = new int[-817221045 * script.intLocalCount];
		int intIndex = 0;
		state.objectLocals = new String[script.objectLocalCount * 1075782269];
		int stringIndex = 0;
		state.longLocals = new long[-602281817 * script.stringLocalCount];
		int longIndex = 0;
		// Slot 0 holds the script id, so copying starts at 1. Each type fills its own array in
		// slot order, so {id, 5, "a", 7} gives intLocals [5, 7] and objectLocals ["a"].
		for (int index = 1; index < args.length; ++index) {
			int intValue;
			if (args[index] instanceof Integer) {
				intValue = (Integer) args[index];
				// values just above Integer.MIN_VALUE stand for fields of the triggering event
				if (-2147483647 == intValue) {
					intValue = -1049752945 * entry.endIndex;
				}
				if (-2147483646 == intValue) {
					intValue = -1339407095 * entry.startIndex;
				}
				if (intValue == -2147483645) {
					// When the entry has no owner, -1 is used in place of its id. The same
					// applies to its tag and to target below.
					intValue = null != entry.owner ? 766496395 * entry.owner.id : -1;
				}
				if (-2147483644 == intValue) {
					intValue = 1281602679 * entry.columnCount;
				}
				if (intValue == -2147483643) {
					intValue = entry.owner != null ? -851493573 * entry.owner.childIndex : -1;
				}
				if (intValue == -2147483642) {
					intValue = null != entry.target ? 766496395 * entry.target.id : -1;
				}
				if (-2147483641 == intValue) {
					intValue = null != entry.target ? -851493573 * entry.target.childIndex : -1;
				}
				if (intValue == -2147483640) {
					intValue = 637354505 * entry.rowCount;
				}
				if (-2147483639 == intValue) {
					intValue = -1694367299 * entry.sequence;
				}
				state.intLocals[intIndex++] = intValue;
			} else if (args[index] instanceof String) {
				String text = (String) args[index];
				// Only this exact string is replaced by the entry's label, and other strings pass
				// through unchanged.
				if (text.equals("event_opbase")) {
					text = entry.label;
				}
				state.objectLocals[stringIndex++] = text;
			} else if (args[index] instanceof Long) {
				long longValue = (Long) args[index];
				state.longLocals[longIndex++] = longValue;
			}
		}
		state.callDepth = -1415759875 * entry.index;
		ScriptRunner.execute(script, argument, state, -72685474);
	}

	static final void pushWidgetValue(ScriptState state, int unused) {
		// This reads a widget id from the int stack and writes the height of that widget's object
		// definition back onto the int stack.
		ObjectDef def = AbstractInterfaceOverlay
				.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 1823880216);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.lookupObjectDef(def)
				.getHeight((byte) -74);
	}

	public static Product getById(int varDef, int varLength) {
		// The search is linear and returns the first product whose derived id matches, or null if
		// none does. varLength is not read.
		Product[] products = QueueIterator.copyModes(-137018726);
		for (int index = 0; index < products.length; ++index) {
			Product mode = products[index];
			if (mode.id * -630495941 == varDef) {
				return mode;
			}
		}
		return null;
	}

	static final void createNamedTask(ScriptState state, int unused) {
		// This pops a name and replaces any file chooser already on the state.
		String name = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		state.fileChooser = new FileChooserTask(name, true);
	}

	static final void conditionalJump(ScriptState state, byte b) {
		state.stackDepth -= -227525038;
		// When the two long values are equal, priority is advanced by the int operand it indexes.
		// Otherwise it stays unchanged.
		if (state.longStack[state.stackDepth * 1624042777] == state.longStack[state.stackDepth * 1624042777 + 1]) {
			state.priority += state.intOperands[state.priority * -630397633] * -829191489;
		}
	}

	public static ArchiveCache archive;

}
