/*
 * Holds a fixed set of eleven FlagEnum constants, each pairing an encoded index with a set of
 * ScriptOps3 flags that callers test for membership. The static block builds ten of them; VALUE_4
 * is built earlier by its field initializer with no flags. The class also hosts unrelated static
 * handlers that pop operands from a ScriptState int stack and push results back.
 */
import java.util.HashSet;
import java.util.Set;

public class FlagEnum implements Identifiable {
	public static FlagEnum VALUE_5;

	public static FlagEnum VALUE_3;

	static FlagEnum VALUE_11;

	static FlagEnum VALUE_8;

	public static FlagEnum VALUE_2;

	static FlagEnum VALUE_9;

	// stored multiplied by an odd constant; read back with the inverse multiplier
	int index;

	public static FlagEnum VALUE_1;

	static FlagEnum VALUE_6;

	public static FlagEnum VALUE_0;

	public static FlagEnum VALUE_10;

	public static FlagEnum VALUE_4 = new FlagEnum("", 4);

	/**
	 * Filled only by the three-argument constructor; a HashSet drops duplicate flags and answers
	 * membership with equals and hashCode.
	 */
	Set flags = new HashSet();

	/**
	 * Multiplying by the inverse restores the plain index, so VALUE_3 returns 3.
	 */
	public int getIndex() {
		return index * 1539831847;
	}

	FlagEnum(String string, int index) {
		this.index = index * -87427177;
	}

	/**
	 * Always throws, whatever the state.
	 */
	static final void fail(ScriptState state, int dummy) {
		throw new RuntimeException("");
	}

	@Override
	public int getId(byte b) {
		return index * 1539831847;
	}

	/**
	 * Gives the same answer as containsFlagOnly and containsFlagSimple; the extra argument is
	 * ignored.
	 */
	public boolean containsFlag(ScriptOps3 flag, int dummy) {
		return flags.contains(flag);
	}

	public boolean containsFlagOnly(ScriptOps3 flag) {
		return flags.contains(flag);
	}

	public int getIndex2() {
		return index * 1539831847;
	}

	static {
		VALUE_3 = new FlagEnum("", 3,
				new ScriptOps3[] { ScriptOps3.second });
		VALUE_11 = new FlagEnum("", 11,
				new ScriptOps3[] { ScriptOps3.second });
		VALUE_5 = new FlagEnum("", 5,
				new ScriptOps3[] { ScriptOps3.second,
						ScriptOps3.third });
		VALUE_8 = new FlagEnum("", 8,
				new ScriptOps3[] { ScriptOps3.second,
						ScriptOps3.third });
		VALUE_2 = new FlagEnum("", 2,
				new ScriptOps3[] { ScriptOps3.second,
						ScriptOps3.first });
		VALUE_9 = new FlagEnum("", 9,
				new ScriptOps3[] { ScriptOps3.second,
						ScriptOps3.first });
		VALUE_1 = new FlagEnum("", 1,
				new ScriptOps3[] { ScriptOps3.second,
						ScriptOps3.third });
		VALUE_6 = new FlagEnum("", 6,
				new ScriptOps3[] { ScriptOps3.third });
		VALUE_0 = new FlagEnum("", 0,
				new ScriptOps3[] { ScriptOps3.third });
		VALUE_10 = new FlagEnum("", 10,
				new ScriptOps3[] { ScriptOps3.second });
		// The returned array is discarded.
		valuesArray((byte) -88);
	}

	/**
	 * All three value methods return a new array in the same fixed order, so callers may change it
	 * without affecting the others.
	 */
	public static FlagEnum[] values() {
		return (new FlagEnum[] { VALUE_9, VALUE_6, VALUE_8,
				VALUE_0, VALUE_1, VALUE_5, VALUE_4,
				VALUE_2, VALUE_10, VALUE_3, VALUE_11 });
	}

	public static FlagEnum[] valuesArray(byte dummy) {
		return (new FlagEnum[] { VALUE_9, VALUE_6, VALUE_8,
				VALUE_0, VALUE_1, VALUE_5, VALUE_4,
				VALUE_2, VALUE_10, VALUE_3, VALUE_11 });
	}

	public boolean containsFlagSimple(ScriptOps3 flag) {
		return flags.contains(flag);
	}

	/**
	 * Chooses the grouped options menu or the plain entry list from one shared flag.
	 */
	static void dispatchAction(RenderToolkit context, int dummy) {
		if (!(MenuRenderer.groupedMenu)) {
			ScreenMode2.drawMenuEntries(context, -52830401);
		} else {
			MenuRenderer.drawOptionsMenu(context, -1179373934);
		}
	}

	/**
	 * Pops a widget id and pushes two results, each -1 when the widget has no model data.
	 */
	static final void pushWidgetBounds(ScriptState state, byte dummy) {
		ObjectDef definition = (AbstractInterfaceOverlay
				.getWidgetForId(
						(state.intStack[((state.intStackPointer -= -907097457) * 699208815)]),
						-74116107));
		int bound0 = -1;
		int bound1 = -1;
		DateUtil modelData = (definition.getModelData2(
				LinkList.dataFile, (byte) -87));
		if (modelData != null) {
			bound0 = -2046830315 * modelData.id;
			bound1 = -1875032185 * modelData.count;
		}
		(state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)]) = bound0;
		(state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)]) = bound1;
	}

	static final void pushSubValue(ScriptState state, int dummy) {
		state.intStackPointer -= -1814194914;
		int key0 = (state.intStack[((state.intStackPointer) * 699208815)]);
		// Reads two adjacent stack entries; the second is made zero-based before the lookup.
		int key1 = ((state.intStack[(1 + ((state.intStackPointer) * 699208815))]) - 1);
		ArrayDefinition archive = (PathRenderer.sceneResource.get(key0,
				-1737837609));
		(state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)]) = (archive
				.getValue(key1, (byte) 101));
	}

	/**
	 * Instance initializers run before this body, so the flag set already exists; a null flag
	 * array throws before any flag is added.
	 */
	FlagEnum(String string, int index, ScriptOps3[] initialFlags) {
		this.index = -87427177 * index;
		ScriptOps3[] flagArray = initialFlags;
		for (int i = 0; i < flagArray.length; i++) {
			ScriptOps3 flag = flagArray[i];
			flags.add(flag);
		}
	}

	public static FlagEnum[] valuesCopy() {
		return (new FlagEnum[] { VALUE_9, VALUE_6, VALUE_8,
				VALUE_0, VALUE_1, VALUE_5, VALUE_4,
				VALUE_2, VALUE_10, VALUE_3, VALUE_11 });
	}

	/**
	 * Pushes 1 only when the appearance setting equals 1, otherwise 0.
	 */
	static final void pushLoggedInFlag(ScriptState state, int dummy) {
		(state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)]) = ((ClientState.settings.appearance
				.getValue(-1835693056)) == 1 ? 1 : 0);
	}
}
