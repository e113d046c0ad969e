/**
 * Base class for client preference settings. Each setting holds one int in a scrambled field and
 * belongs to a ClientPreferences owner. The gated setters first ask checkState and pass the value
 * to the subclass's applyValue only when the answer is not 3, the STATE_DENIED code. The static
 * script handlers read their operands from a ScriptState int or object stack and write their
 * results back into it.
 */
public abstract class AbstractSetting {
	protected static final int STATE_PENDING = 2;
	protected static final int STATE_ALLOWED = 1;
	public static final int STATE_DENIED = 3;

	protected ClientPreferences owner;
	// Stored scrambled; multiply by 2062865259 to read
	protected int value;

	abstract void setValue(int i);

	/**
	 * trySetValue, setIfAllowed2 and setIfAllowed3 follow the same gate. Example: a ToggleSetting
	 * under a non-default preset gets 3 from checkState, so its value is left unchanged.
	 */
	void setIfAllowed(int i) {
		if (checkState(i, (short) 758) != 3)
			applyValue(i, (byte) 8);
	}

	AbstractSetting(int i, ClientPreferences owner) {
		value = -1495547581 * i;
		this.owner = owner;
	}

	abstract int checkState(int i, short check);

	void trySetValue(int i, int unused) {
		if (checkState(i, (short) 758) != 3)
			applyValue(i, (byte) 41);
	}

	abstract void applyValue(int i, byte check);

	abstract int getMaxState();

	AbstractSetting(ClientPreferences owner) {
		this.owner = owner;
		// getDefaultValue is an overridable call made before the subclass constructor body runs,
		// so overrides must not rely on subclass fields; the shown overrides return constants.
		value = getDefaultValue((byte) 4) * -1495547581;
	}

	abstract int checkAccess(int i);

	abstract int getDefaultValue(byte i);

	abstract void setValueRaw(int i);

	abstract void setValueDirect(int i);

	void setIfAllowed2(int i) {
		if (checkState(i, (short) 758) != 3)
			applyValue(i, (byte) 1);
	}

	void setIfAllowed3(int i) {
		if (checkState(i, (short) 758) != 3)
			applyValue(i, (byte) 58);
	}

	abstract int getStateCount();

	abstract int checkPermission(int i);

	static final void runSetOption(ScriptState state, int i) {
		int packed = (state.intStack[(state.intStackPointer -= -907097457)
				* 699208815]);
		// The high 16 bits of packed select the InterfaceCache entry, while the whole packed id is
		// resolved to a widget.
		FriendListEntry.setFlagFromStack(
				AbstractInterfaceOverlay.getWidgetForId(packed, 1643799225),
				InterfaceCache.interfaces[packed >> 16], state,
				2127159412);
	}

	static final void runSetOptionAlt(ScriptState state, int i) {
		int packed = (state.intStack[(state.intStackPointer -= -907097457)
				* 699208815]);
		DualNode
				.advanceSequence(
						AbstractInterfaceOverlay.getWidgetForId(packed, -1514557505),
						InterfaceCache.interfaces[packed >> 16],
						state, (byte) 125);
	}

	static final void runGetState(ScriptState state, int i) {
		int id = state.intStack[(state.intStackPointer -= -907097457)
				* 699208815];
		// The checkState result for the id just read is stored back into the int stack, using the
		// global ClientState.settings.optionSetting instead of this instance.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815
				- 1] = ClientState.settings.optionSetting
				.checkState(id, (short) 758);
	}

	static final void runStringCompare(ScriptState state, byte i) {
		state.objectStackPointer -= -1811494574;
		(state.intStack[(state.intStackPointer -= 907097457)
				* 699208815 - 1]) = (ConditionPair.compareStrings(
						((String) state.objectStack[157384601
								* state.objectStackPointer]),
						((String) state.objectStack[157384601
								* state.objectStackPointer + 1]),
						TextUtil.defaultLanguage, (byte) 14));
	}

	static void applyNodeValue(int nodeId, int value, int unused) {
		ScheduledTask node = ScheduledTaskCache.getCachedInstance(1, nodeId);
		node.resetState(110208171);
		node.positionX = value * 704441463;
	}

	/**
	 * Example: operands 5, 3 and 9 combine the first two into (5 << 16) | 3 = 327683, which is
	 * passed with 9 to handleComponentAction under action 8.
	 */
	static final void runSendPacket(ScriptState state, byte i) {
		state.intStackPointer -= 1573674925;
		ViewportEffect.handleComponentAction(8,
				(state.intStack[state.intStackPointer * 699208815] << 16)
						| state.intStack[1 + state.intStackPointer
								* 699208815],
				state.intStack[699208815 * state.intStackPointer + 2],
				"", 1368169574);
	}
}
