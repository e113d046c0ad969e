/**
 * Holds a set of public display fields (alignment, wrap, padding, font, colour, shadow, outline,
 * spacing, icon, line height) next to many int and byte constants, plus static helpers. Two
 * helpers are script opcodes that each store one value in a ScriptState int stack: the adjusted
 * clock in whole minutes, and a value read from the game settings. nextEntry steps through the
 * shared SortedEntryList array. openSubInterface installs a sub-interface under a key and
 * refreshes and lays out the widget that owns it.
 */
public class Actor3 {

	static final int FLAG_BIT2 = 4;

	static final int FLAG_BIT4 = 16;

	public byte paddingBottom;

	static final int FLAG_BIT9 = 512;

	public byte paddingLeft;

	public static final int KIND_0 = 0;

	public static final int KIND_1 = 1;

	public static final int KIND_2 = 2;

	public static final int KIND_3 = 3;

	public static final int KIND_4 = 4;

	public static final int KIND_5 = 5;

	static final int OPTION_BIT0 = 1;

	static final int FLAG_BIT10 = 1024;

	static final int OPTION_BIT2 = 4;

	static final int FLAG_BIT3 = 8;

	static final int OPTION_BIT4 = 16;

	public int color;

	static final int FLAG_BIT6 = 64;

	static final int FLAG_BIT7 = 128;

	static final int FLAG_BIT0 = 1;

	public static final int CODE_13 = 13;

	public byte shadow;

	static final int FLAG_BIT11 = 2048;

	static final int FLAG_BIT12 = 4096;

	public short lineHeight;

	static final int FLAG_BIT5 = 32;

	static final int OPTION_BIT6 = 64;

	static final int OPTION_BIT5 = 32;

	static final int FLAG_BIT8 = 256;

	static final int LEVEL_3 = 3;

	public static final byte STATE_OFF = 0;

	public static final byte STATE_ON = 1;

	static final int EXTRA_BIT2 = 4;

	static final int OPTION_BIT1 = 2;

	public byte iconId;

	static final int OPTION_BIT3 = 8;

	public int id;

	public int[] params;

	byte[] data;

	public int count;

	static final int LEVEL_0 = 0;

	public byte alignY;

	public boolean wrap;

	public DebugCommand mode;

	public byte fontId;

	public byte paddingRight;

	public byte paddingTop;

	static final int LEVEL_1 = 1;

	public static final int CODE_1 = 1;

	static final int LEVEL_2 = 2;

	public byte alignX;

	public static final int CODE_4 = 4;

	public static final int CODE_5 = 5;

	public static final int CODE_6 = 6;

	public static final int CODE_7 = 7;

	public static final int CODE_8 = 8;

	static final int OPTION_BIT8 = 256;

	public static final int CODE_11 = 11;

	public static final int CODE_9 = 9;

	public static final int CODE_16 = 16;

	public static final int CODE_2 = 2;

	public static final int CODE_3 = 3;

	static final int OPTION_BIT9 = 512;

	static final int OPTION_BIT7 = 128;

	public boolean bold;

	public boolean italic;

	public byte spacing;

	public static final int CODE_0 = 0;

	public byte outline;

	static final int FLAG_BIT1 = 2;

	public static boolean acceptsType(int type) {
		// Returns false only for types 1 and 7; supportsType applies the same test.
		return 1 != type && 7 != type;
	}

	public static boolean supportsType(int type) {
		return 1 != type && 7 != type;
	}

	Actor3() {
		try {
			// fontId and iconId start at -1, mode at DebugCommand.DEFAULT, params and data at
			// null, and every other field at zero or false.
			id = 1229908967;
			params = null;
			data = null;
			alignX = 0;
			alignY = 0;
			wrap = false;
			mode = DebugCommand.DEFAULT;
			fontId = -1;
			paddingLeft = 0;
			paddingTop = 0;
			paddingRight = 0;
			paddingBottom = 0;
			color = 0;
			shadow = 0;
			bold = false;
			italic = false;
			spacing = 0;
			iconId = -1;
			outline = 0;
			lineHeight = 0;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "dd.<init>(" + ')');
		}
	}

	static final void opMinutes(ScriptState state, int guard) {
		try {
			// Treats the clock value as milliseconds and divides by 60000, so 125000 gives 2 whole
			// minutes, then narrows to int and stores it one slot below the adjusted, scaled stack
			// pointer.
			long now = Clock.currentTimeAdjusted();
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (now / 60000L);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "dd.apt(" + ')');
		}
	}

	public static PoolEntry nextEntry(int guard) {
		try {
			// The bound check runs before the cursor moves, so once the scaled cursor reaches
			// entries.length the call returns null and leaves the cursor alone; otherwise it
			// advances the shared cursor and returns the element at the new scaled position minus
			// one.
			if (SortedEntryList.cursor * 906979387 < SortedEntryList.entries.length) {
				return SortedEntryList.entries[(SortedEntryList.cursor += 1798254835) * 906979387 - 1];
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "dd.k(" + ')');
		}
	}

	public static final LinkedNodeWithPosition openSubInterface(int key, LinkedNodeWithPosition sub, int[] args, boolean silent, byte guard) {
		try {
			// A sub-interface already stored under this key has its children removed first; the
			// boolean tells removeChildrenInRegion whether the new interface id differs from the
			// old one.
			LinkedNodeWithPosition previous = (LinkedNodeWithPosition) client.actorList.get(key);
			if (previous != null) {
				TypeConstant.removeChildrenInRegion(previous, -1927888807 * sub.interfaceId != previous.interfaceId * -1927888807, silent, -2077884388);
			}
			// The new entry replaces the old one before widgets for its interface id are refreshed
			// with args.
			client.actorList.put(sub, key);
			ClientActions.refreshAllWidgets(sub.interfaceId * -1927888807, args, -1389478047);
			// The owning widget is invalidated now but laid out only after expired definition
			// entries are purged.
			Widget widget = AbstractInterfaceOverlay.getWidgetForId(key, -1408987742);
			if (widget != null) {
				WidgetCache.invalidate(widget, -1068236529);
			}
			// A pending redraw target is invalidated once and then cleared.
			if (null != client.pendingRedraw) {
				WidgetCache.invalidate(client.pendingRedraw, -911404499);
				client.pendingRedraw = null;
			}
			ObjectDefinitionLoader.removeExpiredEntries((byte) 56);
			if (widget != null) {
				WidgetLayout.layout(Interfaces.loaded[766496395 * widget.uid >>> 16], widget, !silent, (byte) 4);
			}
			// In silent mode both the model load and the pending-action trigger are skipped; the
			// trigger also needs a pending action other than -1.
			if (!silent) {
				ScriptCommands2.loadAndApplyModel(-1927888807 * sub.interfaceId, args, (byte) -3);
			}
			if (!silent && 560603547 * client.pendingAction != -1) {
				InterfaceEvents.trigger(560603547 * client.pendingAction, 1, (byte) 1);
			}
			return sub;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "dd.lk(" + ')');
		}
	}

	static final void opSettingValue(ScriptState state, byte guard) {
		try {
			// Stores the settings value one slot below the adjusted, scaled int stack pointer.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = GameState.instance.settings.getValue(499609359);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "dd.and(" + ')');
		}
	}

}
