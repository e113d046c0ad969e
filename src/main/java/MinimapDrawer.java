/**
 * Draws vertical colour ramps and a 128-by-8 colour grid onto a RenderToolkit from
 * ColorPalette.rgbTableB, and holds small script helpers. Each shade method fills 64 strips, from
 * level 63 down to 0. The grid method fills one cell per column and row for the level it is given.
 * Each table read sits between ChatFlags.clearPendingFlags and ColorPalette.clearCaches calls.
 */
public class MinimapDrawer {

	static final int gridWidth = 127;
	static final int gridHeight = 7;

	static void drawMinimapShadeA(RenderToolkit renderer, int x, int y, ObjectDef obj) {
		int localGridWidth = 127;
		int localGridHeight = 7;
		int level = 63;
		while (level >= 0) {
			// The level goes into bits 10–15, the row into 7–9 and the column into 0–6, so level
			// 63 with row 7 and column 127 gives 64512 + 896 + 127 = 65535.
			int colorIndex = ((level & 63) << 10) | ((localGridHeight & 7) << 7) | (localGridWidth & 127);
			ChatFlags.clearPendingFlags(false, true, (short)-12634);
			int color = ColorPalette.rgbTableB[colorIndex];
			ColorPalette.clearCaches(false, true);
			// The strip offset is (63 - level) sixty-fourths of the height, so level 63 is drawn
			// at the top. The extra pixel of strip height covers gaps left by the shift's
			// rounding, and the OR makes every fill fully opaque.
			renderer.fillRect(
				x,
				((63 - level) * (1524635299 * obj.layoutHeight) >> 6) + y,
				obj.layoutWidth * 1520272877,
				(1524635299 * obj.layoutHeight >> 6) + 1,
				-16777216 | color, 0
			);
			level--;
		}
	}

	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	MinimapDrawer() throws Throwable {
		throw new Error();
	}

	static void drawMinimapShadeB(RenderToolkit renderer, int x, int y, ObjectDef obj) {
		int localGridWidth = 127;
		int localGridHeight = 7;
		int level = 63;
		while (level >= 0) {
			int colorIndex = ((level & 63) << 10) | ((localGridHeight & 7) << 7) | (localGridWidth & 127);
			ChatFlags.clearPendingFlags(false, true, (short)-25385);
			int color = ColorPalette.rgbTableB[colorIndex];
			ColorPalette.clearCaches(false, true);
			renderer.fillRect(
				x,
				((63 - level) * (1524635299 * obj.layoutHeight) >> 6) + y,
				obj.layoutWidth * 1520272877,
				(1524635299 * obj.layoutHeight >> 6) + 1,
				-16777216 | color, 0
			);
			level--;
		}
	}

	static void drawMinimapShadeC(RenderToolkit renderer, int x, int y, ObjectDef obj) {
		int localGridWidth = 127;
		int localGridHeight = 7;
		int level = 63;
		while (level >= 0) {
			int colorIndex = ((level & 63) << 10) | ((localGridHeight & 7) << 7) | (localGridWidth & 127);
			ChatFlags.clearPendingFlags(false, true, (short)-14539);
			int color = ColorPalette.rgbTableB[colorIndex];
			ColorPalette.clearCaches(false, true);
			renderer.fillRect(
				x,
				((63 - level) * (1524635299 * obj.layoutHeight) >> 6) + y,
				obj.layoutWidth * 1520272877,
				(1524635299 * obj.layoutHeight >> 6) + 1,
				-16777216 | color, 0
			);
			level--;
		}
	}

	static void drawMinimapGrid(RenderToolkit renderer, int x, int y, ObjectDef obj, int level) {
		int gridY = 7;
		while (gridY >= 0) {
			int gridX = 127;
			while (gridX >= 0) {
				int colorIndex = ((level & 0x3F) << 10) | ((gridY & 0x7) << 7) | (gridX & 0x7F);
				ChatFlags.clearPendingFlags(false, true, (short) -23897);
				int color = ColorPalette.rgbTableB[colorIndex];
				ColorPalette.clearCaches(false, true);
				// Column x is width·gridX/128 and row y is height·(7 - gridY)/8, so gridY 7 lands
				// on the top row. The +1 sizes let neighbouring cells overlap.
				renderer.fillRect(x + (obj.layoutWidth * 1520272877 * gridX >> 7), y + (obj.layoutHeight * 1524635299 * (7 - gridY) >> 3), 1 + (1520272877 * obj.layoutWidth >> 7), (1524635299 * obj.layoutHeight >> 3) + 1, 0xFF000000 | color, 0);
				gridX--;
			}
			gridY--;
		}
	}

	static boolean isSpecialOpcode(int opcode, byte unused) {
		// Returns true for opcodes 2 through 6, 1001 and 1002, and false otherwise.
		if (opcode == 3 || 4 == opcode || 5 == opcode || 6 == opcode || opcode == 1001 || opcode == 1002) {
			return true;
		} else {
			return opcode == 2 ? true : false;
		}
	}

	static final void opPassTwoStrings(ScriptState state, byte unused) {
		// Pops one int and two strings, which sit in adjacent object slots.
		int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		state.objectStackPointer -= -1811494574;
		String first = (String)state.objectStack[state.objectStackPointer * 157384601];
		String second = (String)state.objectStack[1 + 157384601 * state.objectStackPointer];
		// The stacks stay popped even when a string over 500 characters skips the send.
		if (first.length() > 500) {
			return;
		}
		if (second.length() > 500) {
			return;
		}
		ScriptCommands.sendFriendMessage(value, first, second, (byte)32);
	}


	static LookupEnum[] getSortTypes(int unused) {
		return new LookupEnum[]{LookupEnum.zero, LookupEnum.one, LookupEnum.two};
	}
}
