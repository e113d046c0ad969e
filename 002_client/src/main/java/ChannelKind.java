/**
 * Eleven instances built from only the values 1 and 2, so channelId does not single one out.
 * Compare them by reference.
 */
public class ChannelKind {
	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelD;

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelB;

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelK;

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelA = new ChannelKind(1);

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelE;

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelF;

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelG;

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelH;

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelI;

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelJ;

	/**
	 * The encoded id of this channel kind.
	 */
	public int channelId;

	/**
	 * Cached instance of the {@link ChannelKind} class.
	 */
	public static ChannelKind channelC;

	static {
		channelB = new ChannelKind(2);
		channelC = new ChannelKind(2);
		channelD = new ChannelKind(2);
		channelE = new ChannelKind(1);
		channelF = new ChannelKind(1);
		channelG = new ChannelKind(1);
		channelH = new ChannelKind(2);
		channelI = new ChannelKind(1);
		channelJ = new ChannelKind(2);
		channelK = new ChannelKind(1);
	}

	public static ChannelKind[] allValues() {
		// Each call builds a new array in the order channelA to channelK, so a caller can change
		// it without affecting other callers. copyValues and listValues return the same contents.
		return new ChannelKind[] { channelA, channelB, channelC, channelD, channelE, channelF, channelG, channelH, channelI, channelJ, channelK };
	}

	ChannelKind(int value) {
		// Stores the argument multiplied by 1658522163, not the raw argument.
		channelId = 1658522163 * value;
	}

	public static ChannelKind[] copyValues() {
		return new ChannelKind[] { channelA, channelB, channelC, channelD, channelE, channelF, channelG, channelH, channelI, channelJ, channelK };
	}

	public static ChannelKind[] listValues() {
		return new ChannelKind[] { channelA, channelB, channelC, channelD, channelE, channelF, channelG, channelH, channelI, channelJ, channelK };
	}

	/**
	 * Pops a string, drops its last character when popIntArgs yields a result, and stores the built script arguments in the object definition.
	 */
	static final void setTrimmedText(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int unused) {
		String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];

		if (Counter.popIntArgs(text, state, (byte) 22) != null) {
			// Empty text reaching this line throws StringIndexOutOfBoundsException, because
			// substring would be given an end of -1.
			text = text.substring(0, text.length() - 1);
		}

		objectDef.arguments = ClientStateController.buildScriptArgs(text, state, 1774734198);
		// Marked dirty only after the new arguments are in place.
		objectDef.dirty = true;
	}

	/**
	 * Pushes 1 if the model definition or its resolved variant is visible, otherwise pushes 0.
	 */
	static final void pushFlagState(ScriptState state, int unused) {
		ModelHolder holder = (ModelHolder) state.activeHolder;
		boolean visible = false;
		ModelDefinition definition = holder.definition;

		if (null != definition.variantIds) {
			// resolveVariant may return null, and in that case 0 is pushed.
			definition = definition.resolveVariant(TimingUtils.globalScope, TimingUtils.globalScope, -1208145936);
		}

		if (null != definition) {
			visible = definition.visible;
		}

		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = visible ? 1 : 0;
	}

	/**
	 * Pushes two minute counts derived from ClockState.timestamp, then whether RequestPump is ready (1/0).
	 */
	static final void pushTimeParts(ScriptState state, byte unused) {
		// Three values are pushed in this order. Division truncates toward zero, so 179999 gives 2
		// and -30000 gives 0.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (-4296358722476500923L * ClockState.timestamp / 60000L);
		// The difference is divided before the cast to int.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) ((-4296358722476500923L * ClockState.timestamp - Clock.currentTimeAdjusted() - -7324500547897238941L * FrameState.lastTime) / 60000L);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = RequestPump.ready ? 1 : 0;
	}

	/**
	 * Pops a value and passes whether it equals 1 to setGlobalFlag.
	 */
	static final void applyBooleanOp(ScriptState state, int unused) {
		// Only exactly 1 counts as true. 2 and -1 both pass false.
		RegionObjectSub1.setGlobalFlag(state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1, -422216564);
	}
}
