/**
 * Each constant carries a code of 1 or 2, stored times a fixed factor. Several constants share a
 * code, so only identity tells them apart.
 * The kinds of the loading-screen components (001 ComponentDecoder reads them, RenderableFactory
 * draws them, each record's getChannelB names its own): VALUE_1 IntParser, VALUE_2 OffsetPlacement,
 * VALUE_3 ExtendedSceneEntry/SpriteBarElement, VALUE_4 TimedWidgetOverlayBarConfig, VALUE_5 SpawnEntry,
 * VALUE_6 Location, VALUE_7 ExtendedLocation, VALUE_8 SpawnDefinition, VALUE_9 IntOptionDecoder,
 * VALUE_10 SpawnRecord, VALUE_11 SpawnDefinition2 (the left-out twin 002 ComponentReader numbers
 * them KIND_4759.. in getValues order, KIND_4766 being VALUE_8).
 */
public class ValueType {
	public static ValueType VALUE_4 = new ValueType(1);
	public static ValueType VALUE_2;
	public static ValueType VALUE_5;
	public static ValueType VALUE_6;
	public static ValueType VALUE_10;
	public static ValueType VALUE_7;
	public static ValueType VALUE_8;
	public static ValueType VALUE_9;
	public static ValueType VALUE_11;
	public int code;
	public static ValueType VALUE_1;
	public static ValueType VALUE_3;
	
	static {
		VALUE_2 = new ValueType(2);
		VALUE_11 = new ValueType(2);
		VALUE_1 = new ValueType(2);
		VALUE_5 = new ValueType(1);
		VALUE_6 = new ValueType(1);
		VALUE_7 = new ValueType(1);
		VALUE_8 = new ValueType(2);
		VALUE_9 = new ValueType(1);
		VALUE_10 = new ValueType(2);
		VALUE_3 = new ValueType(1);
	}
	
	/**
	 * Each call returns a new array in a fixed order that differs from declaration order. Callers
	 * indexing by position rely on this order.
	 */
	public static ValueType[] getValues() {
	return (new ValueType[]{VALUE_4, VALUE_2, VALUE_11, VALUE_1, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10, VALUE_3});
	}
	
	ValueType(int code) {
		this.code = 1658522163 * code;
	}
	
	/**
	 * Returns the same contents in the same order as getValues.
	 */
	public static ValueType[] listValues() {
	return (new ValueType[]{VALUE_4, VALUE_2, VALUE_11, VALUE_1, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10, VALUE_3});
	}
	
	public static ValueType[] copyValues() {
	return (new ValueType[]{VALUE_4, VALUE_2, VALUE_11, VALUE_1, VALUE_5, VALUE_6, VALUE_7, VALUE_8, VALUE_9, VALUE_10, VALUE_3});
	}
	
	static final void handleStringCommand(ObjectDef widget, FrameSet context, ScriptState state, int unused) {
		String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		// When resolveArgument gives a non-null result, the last character is cut off. The text
		// must then be non-empty, or substring throws.
		if (Counter.popIntArgs(text, state, (byte) 22) != null) {
			text = text.substring(0, text.length() - 1);
		}

		widget.pressHandler = ClientStateController.buildScriptArgs(text, state, -227637675);
		widget.hasEventHandlers = true;
	}
	
	static final void pushFlagState(ScriptState state, int unused) {
		PlayerNpc player = (PlayerNpc) state.location;
		boolean flag = false;
		Widget model = player.definition;
		// A model with override ids is resolved first. If the model ends up null, the pushed flag
		// stays 0.
		if (model.multiLocIds != null) {
			model = model.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
		}

		if (model != null) {
			flag = model.drawnOnMinimap;
		}

		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = flag ? 1 : 0;
	}
	
	static final void pushPlaytimeInfo(ScriptState state, byte unused) {
		// Pushes three values: session minutes, a minute difference, and membership as 1 or 0.
		// Division truncates, so 150000 ms gives 2 minutes.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (-4296358722476500923L * LoginManager.serverTime / 60000L);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815
				- 1] = (int) ((-4296358722476500923L * LoginManager.serverTime - Clock.currentTimeAdjustedCopy()
						- -7324500547897238941L * LoginManager.clockOffset)
				/ 60000L);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.members ? 1 : 0;
	}
	
	static final void applyBooleanCommand(ScriptState state, int unused) {
		// Pops one int. Only exactly 1 enables, and any other value disables.
		boolean enabled = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
		DefinitionStore.setGlobalFlag(enabled, -422216564);
	}
}
