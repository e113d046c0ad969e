/**
 * Provides the base for settings that hold one int in encoded form together with a GameStateStore
 * context. Subclasses supply the default, the limits, the write hooks and three checks. The four
 * applyIf methods ask checkPermission first and call setRawValue only when the answer is not 3
 * (modeThree). The class also holds static script handlers that pop their arguments off a
 * ScriptState's stacks and pass them to widget, setting, string and component-action code.
 */
public abstract class ModeSetting {
	protected static final int modeTwo = 2;
	protected static final int modeOne = 1;
	public static final int modeThree = 3;
	protected GameStateStore context;
	// stored encoded: written as x * -1495547581, read back as value * 2062865259
	protected int value;

	abstract void setValue(int value);

	// a permission result of 3 means the value may not be changed
	void applyIfPermitted(int value) {
		if (this.checkPermission(value, (short) 758) != 3) {
			this.setRawValue(value, (byte) 8);
		}
	}

	/**
	 * This constructor does not call getDefaultValue, so an out-of-range initial value is kept
	 * until a clamp method runs.
	 */
	ModeSetting(int initial, GameStateStore preferences) {
		this.value = -1495547581 * initial;
		this.context = preferences;
	}

	abstract int checkPermission(int value, short dummy);

	void applyIfAllowed(int value) {
		if (this.checkPermission(value, (short) 758) != 3) {
			this.setRawValue(value, (byte) 41);
		}
	}

	abstract void setRawValue(int value, byte dummy);

	abstract int getMaxValue();

	ModeSetting(GameStateStore preferences) {
		this.context = preferences;
		// context must be assigned before this call, because the getDefaultValue of LevelSetting
		// and DefaultModeSetting reads it. Reversing the two lines would make those methods
		// dereference a null context.
		this.value = this.getDefaultValue((byte) 4) * -1495547581;
	}

	abstract int resolveAccess(int dummy);

	abstract int getDefaultValue(byte dummy);

	abstract void assignValue(int value);

	abstract void storeValue(int value);

	void applyIfGranted(int value) {
		if (this.checkPermission(value, (short) 758) != 3) {
			this.setRawValue(value, (byte) 1);
		}
	}

	void applyIfEnabled(int value) {
		if (this.checkPermission(value, (short) 758) != 3) {
			this.setRawValue(value, (byte) 58);
		}
	}

	abstract int getLimit();

	abstract int checkAccess(int dummy);

	static final void dispatchOpA(ScriptState state, int dummy) {
		// The top 16 bits of the popped widget id select the script context. For example, id
		// 0x00050003 uses scriptContexts[5].
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(id,
				1643799225);
		FrameSet scriptContext = PackedBitsChange.scriptContexts[id >> 16];
		FriendListEntry.setFlagFromStack(widget, scriptContext, state, 2127159412);
	}

	static final void dispatchOpB(ScriptState state, int dummy) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(id,
				-1514557505);
		FrameSet scriptContext = PackedBitsChange.scriptContexts[id >> 16];
		QueueNode.advanceSequence(widget, scriptContext, state, (byte) 125);
	}

	static final void pushPermission(ScriptState state, int dummy) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// After the id is read, the pointer is adjusted again. The permission result from questLog
		// is then written to the slot just below the decoded pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.questLog
				.checkPermission(id, (short) 758);
	}

	static final void pushStringMatch(ScriptState state, byte dummy) {
		// The object pointer is moved back first, and the two strings are then read from decoded
		// positions p and p+1. They are compared under TextUtil.language.
		state.objectStackPointer -= -1811494574;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ConditionPair
				.compareStrings(
						(String) state.objectStack[157384601 * state.objectStackPointer],
						(String) state.objectStack[1 + state.objectStackPointer * 157384601],
						TextUtil.language, (byte) 14);
	}

	static void resetEntry(int id, int value, int defaults) {
		KindEntry entry = KindEntry.getOrCreate(1,
				id);
		entry.markDirty();
		// xPos is stored multiplied by its own constant, so the field holds an encoded value.
		entry.xPos = value * 704441463;
	}

	static final void sendMessage(ScriptState state, byte dummy) {
		// Three consecutive ints are read: container, component and action. Container and
		// component are packed as container << 16 | component, so 5 and 3 give 327683.
		state.intStackPointer -= 1573674925;
		int container = state.intStack[state.intStackPointer
				* 699208815];
		int component = state.intStack[1 + state.intStackPointer
				* 699208815];
		int action = state.intStack[699208815 * state.intStackPointer
				+ 2];
		ViewportEffect.handleComponentAction(8, container << 16 | component, action,
				"", 1368169574);
	}
}
