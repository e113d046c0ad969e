/**
 * Gathers static helpers that keep no state of their own, and the constructor throws, so they are
 * only reached statically. There is a builder for 32 square masks, several operations that read
 * and write a ScriptState's int stack, a reader that adds three extra values to a base record from
 * a PacketBuffer, and a setter for a keyed entry's position. The mask builder needs only its size.
 * The stack operations depend on the pointer fields of the state passed in, and one also depends
 * on the static language config table.
 */
public class DitherTables {
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 798;

	DitherTables() throws Throwable {
		throw new Error();
	}

	/**
	 * Looks up a language config entry by the int read from the stack and writes back the length
	 * of its conditionIds, or 0 when that array is null, so null and empty both give 0. The two
	 * pointer updates use constants of opposite sign and cancel, so intStackPointer ends
	 * unchanged. The read index is taken after the first update and the write index after the
	 * second.
	 */
	static void pushArrayLength(ScriptState state, byte i) {
		WidgetDefinition condition = ConnectionPacketQueue.languageConfigs
				.getEntryAt(((state.intStack[(state.intStackPointer -= -907097457) * 699208815])),
						(byte) 60);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (condition.conditionIds == null ? 0
				: (condition.conditionIds.length));
	}

	/**
	 * Writes an int local into the stack slot below the adjusted pointer. The local's index is
	 * read from intOperands at the slot given by the scaled priority field, so the result depends
	 * on priority as it stands at the call.
	 */
	static final void pushArrayElement(ScriptState state, byte i) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (state.intLocals[
				state.intOperands[state.priority * -630397633]]);
	}

	// Builds 8 groups of 4 square masks; -1 marks a covered cell.
	public static byte[][][] buildDitherPatterns(int size, int dummy) {
		// size sets both sides, so every mask is square, with size * size cells in row-major order. size = 0
		// gives empty masks, and a negative size throws NegativeArraySizeException.
		byte[][][] patterns = new byte[8][4][];
		int width = size;
		int height = size;
		byte[] pattern1 = new byte[width * height];
		int pos1 = 0;
		// Group 0 holds the four triangles on the main diagonal (x <= y or x >= y) with rows in
		// either order. For size = 4, pattern1 covers 1+2+3+4 = 10 of 16 cells, diagonal included.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x <= y)
					pattern1[pos1] = (byte) -1;
				pos1++;
			}
		}
		patterns[0][0] = pattern1;
		byte[] pattern2 = new byte[width * height];
		int pos2 = 0;
		for (int y = height - 1; y >= 0; y--) {
			// The inner bound uses height, which equals width, so this mask still fills all size *
			// size cells. Rows run bottom-up, giving pattern1 flipped vertically, with rows of 4,
			// 3, 2, 1 cells for size = 4.
			for (int x = 0; x < height; x++) {
				if (x <= y)
					pattern2[pos2] = (byte) -1;
				pos2++;
			}
		}
		patterns[0][1] = pattern2;
		byte[] pattern3 = new byte[height * width];
		int pos3 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// x >= y gives the upper triangle. For size = 4 its rows hold 4, 3, 2, 1 cells,
				// again 10 with the diagonal.
				if (x >= y)
					pattern3[pos3] = (byte) -1;
				pos3++;
			}
		}
		patterns[0][2] = pattern3;
		byte[] pattern4 = new byte[width * height];
		int pos4 = 0;
		// This is pattern3 read bottom-up, so its rows hold 1, 2, 3, 4 cells against the right
		// edge.
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x >= y)
					pattern4[pos4] = (byte) -1;
				pos4++;
			}
		}
		patterns[0][3] = pattern4;
		byte[] pattern5 = new byte[height * width];
		int pos5 = 0;
		// Groups 1 to 4 use slopes of one half (y >> 1) and two (y << 1), with rows and columns in
		// each order. For size = 4, pattern5's rows cover 2, 2, 1, 1 cells from the top.
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x <= y >> 1)
					pattern5[pos5] = (byte) -1;
				pos5++;
			}
		}
		patterns[1][0] = pattern5;
		byte[] pattern6 = new byte[width * height];
		int pos6 = 0;
		// Under x >= y << 1, only rows with 2y < width get any cells. For size = 4 that is rows 0 and
		// 1, with 4 and 2 cells.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (pos6 >= 0 && pos6 < pattern6.length) {
					if (x >= y << 1)
						pattern6[pos6] = (byte) -1;
					pos6++;
				} else
					pos6++;
			}
		}
		patterns[1][1] = pattern6;
		byte[] pattern7 = new byte[height * width];
		int pos7 = 0;
		for (int y = 0; y < height; y++) {
			// Walking x downward mirrors each row, so pattern7 is pattern11 flipped left to right.
			// For size = 4 its rows hold 1, 1, 2, 2 cells at the right edge.
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y >> 1)
					pattern7[pos7] = (byte) -1;
				pos7++;
			}
		}
		patterns[1][2] = pattern7;
		byte[] pattern8 = new byte[height * width];
		int pos8 = 0;
		for (int y = height - 1; y >= 0; y--) {
			// Both loops run backwards, so for size = 4 the rows read 0, 0, 2, 4 cells from the
			// top, each against the left edge.
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y << 1)
					pattern8[pos8] = (byte) -1;
				pos8++;
			}
		}
		patterns[1][3] = pattern8;
		byte[] pattern9 = new byte[width * height];
		int pos9 = 0;
		// With both loops reversed, the row counts match pattern5, but the cells sit against the
		// right edge.
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y >> 1)
					pattern9[pos9] = (byte) -1;
				pos9++;
			}
		}
		patterns[2][0] = pattern9;
		byte[] pattern10 = new byte[height * width];
		int pos10 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x >= y << 1)
					pattern10[pos10] = (byte) -1;
				pos10++;
			}
		}
		patterns[2][1] = pattern10;
		byte[] pattern11 = new byte[height * width];
		int pos11 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x <= y >> 1)
					pattern11[pos11] = (byte) -1;
				pos11++;
			}
		}
		patterns[2][2] = pattern11;
		byte[] pattern12 = new byte[width * height];
		int pos12 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y << 1)
					pattern12[pos12] = (byte) -1;
				pos12++;
			}
		}
		patterns[2][3] = pattern12;
		byte[] pattern13 = new byte[width * height];
		int pos13 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				// Swapping <= for >= covers the other side of the half-slope line plus the line
				// itself. For size = 4 pattern13 rows hold 3, 3, 4, 4 cells, 14 in all, and share
				// one cell per row with pattern5.
				if (x >= y >> 1)
					pattern13[pos13] = (byte) -1;
				pos13++;
			}
		}
		patterns[3][0] = pattern13;
		byte[] pattern14 = new byte[width * height];
		int pos14 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// For size = 4, x <= y << 1 gives rows of 1, 3, 4, 4 cells, 12 in all.
				if (x <= y << 1)
					pattern14[pos14] = (byte) -1;
				pos14++;
			}
		}
		patterns[3][1] = pattern14;
		byte[] pattern15 = new byte[height * width];
		int pos15 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y >> 1)
					pattern15[pos15] = (byte) -1;
				pos15++;
			}
		}
		patterns[3][2] = pattern15;
		byte[] pattern16 = new byte[height * width];
		int pos16 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y << 1)
					pattern16[pos16] = (byte) -1;
				pos16++;
			}
		}
		patterns[3][3] = pattern16;
		byte[] pattern17 = new byte[width * height];
		int pos17 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y >> 1)
					pattern17[pos17] = (byte) -1;
				pos17++;
			}
		}
		patterns[4][0] = pattern17;
		byte[] pattern18 = new byte[height * width];
		int pos18 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x <= y << 1)
					pattern18[pos18] = (byte) -1;
				pos18++;
			}
		}
		patterns[4][1] = pattern18;
		byte[] pattern19 = new byte[height * width];
		int pos19 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x >= y >> 1)
					pattern19[pos19] = (byte) -1;
				pos19++;
			}
		}
		patterns[4][2] = pattern19;
		byte[] pattern20 = new byte[width * height];
		int pos20 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y << 1)
					pattern20[pos20] = (byte) -1;
				pos20++;
			}
		}
		patterns[4][3] = pattern20;
		byte[] pattern21 = new byte[height * width];
		int pos21 = 0;
		// Group 5 holds halves. Integer division makes the <= and >= masks share the middle line:
		// for size = 4, the left mask covers columns 0..2 and the right mask 2..3.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x <= width / 2)
					pattern21[pos21] = (byte) -1;
				pos21++;
			}
		}
		patterns[5][0] = pattern21;
		byte[] pattern22 = new byte[width * height];
		int pos22 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// For size = 4, rows 0 to 2 pass y <= 2, 12 cells, and pattern24 covers rows 2 and
				// 3, so the two share row 2. For odd size = 5 each half is 3 wide and both include
				// index 2.
				if (y <= height / 2)
					pattern22[pos22] = (byte) -1;
				pos22++;
			}
		}
		patterns[5][1] = pattern22;
		byte[] pattern23 = new byte[width * height];
		int pos23 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x >= width / 2)
					pattern23[pos23] = (byte) -1;
				pos23++;
			}
		}
		patterns[5][2] = pattern23;
		byte[] pattern24 = new byte[width * height];
		int pos24 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (y >= height / 2)
					pattern24[pos24] = (byte) -1;
				pos24++;
			}
		}
		patterns[5][3] = pattern24;
		byte[] pattern25 = new byte[width * height];
		int pos25 = 0;
		// Groups 6 and 7 use the diagonal shifted down by height / 2. For size = 4, pattern25 covers
		// only cells (x, y) = (0,2), (0,3), (1,3), and rows above height / 2 stay empty.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (x <= y - height / 2)
					pattern25[pos25] = (byte) -1;
				pos25++;
			}
		}
		patterns[6][0] = pattern25;
		byte[] pattern26 = new byte[width * height];
		int pos26 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				// Reading rows bottom-up, pattern26 for size = 4 has 2 cells in its top row, 1 in
				// the next and none below.
				if (x <= y - height / 2)
					pattern26[pos26] = (byte) -1;
				pos26++;
			}
		}
		patterns[6][1] = pattern26;
		byte[] pattern27 = new byte[width * height];
		int pos27 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y - height / 2)
					pattern27[pos27] = (byte) -1;
				pos27++;
			}
		}
		patterns[6][2] = pattern27;
		byte[] pattern28 = new byte[height * width];
		int pos28 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x <= y - height / 2)
					pattern28[pos28] = (byte) -1;
				pos28++;
			}
		}
		patterns[6][3] = pattern28;
		byte[] pattern29 = new byte[width * height];
		int pos29 = 0;
		// Group 7 uses >= on the same line. For size = 4 it covers 15 cells and shares the 2 on x ==
		// y - height / 2 with group 6.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Where y < height / 2 the bound is negative, so every x passes and those rows are
				// full.
				if (x >= y - height / 2)
					pattern29[pos29] = (byte) -1;
				pos29++;
			}
		}
		patterns[7][0] = pattern29;
		byte[] pattern30 = new byte[height * width];
		int pos30 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = 0; x < width; x++) {
				if (x >= y - height / 2)
					pattern30[pos30] = (byte) -1;
				pos30++;
			}
		}
		patterns[7][1] = pattern30;
		byte[] pattern31 = new byte[width * height];
		int pos31 = 0;
		for (int y = height - 1; y >= 0; y--) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y - height / 2)
					pattern31[pos31] = (byte) -1;
				pos31++;
			}
		}
		patterns[7][2] = pattern31;
		byte[] pattern32 = new byte[width * height];
		int pos32 = 0;
		for (int y = 0; y < height; y++) {
			for (int x = width - 1; x >= 0; x--) {
				if (x >= y - height / 2)
					pattern32[pos32] = (byte) -1;
				pos32++;
			}
		}
		patterns[7][3] = pattern32;
		// All 32 slots get their own new array, so changing one mask leaves the others untouched.
		return patterns;
	}

	/**
	 * Reads a base record, then two values and a trailing value, and builds an ExtendedSceneEntry
	 * from the base fields followed by the three extras in the order they were read. Every base
	 * field except the two alignments is multiplied by its own fixed constant on the way through.
	 */
	public static LayoutConfig readEntry(PacketBuffer buffer, int i) {
		LayoutConfig entry = ScriptOps.readLocationRecord(buffer, 1279810537);
		int firstExtra = buffer.readValue(1007887353);
		int secondExtra = buffer.readValue(1703634637);
		int trailingExtra = buffer.readTrailingValue(-1779829244);
		return new ExtendedSceneEntry(entry.alignment, entry.verticalAlignment, entry.x * 1522143741,
				entry.y * -624129321, entry.width * -1405914751, entry.height * -559149691,
				entry.textYOffset * -54418923, -595748097 * entry.assetId, entry.textColour * -521174257, firstExtra, secondExtra, trailingExtra);
	}

	static void setPlacement(int low, int high, int x, int y, int i) {
		// The key puts high in the upper 32 bits and low in the lower, so high = 1, low = 5 gives
		// 4294967301. low is an int, so a negative value is sign-extended and sets every upper
		// bit: high = 1, low = -1 gives -1.
		KindEntry entry = KindEntry.getOrCreate(17, (long) high << 32 | low);
		entry.markDirty();
		entry.xPos = 704441463 * x;
		entry.yPos = -833062867 * y;
	}

	static final void pushFrameWidth(ScriptState state, int i) {
		// The paused flag chooses which cursor supplies the object. The value pushed is that
		// object's colour field scaled by a fixed constant.
		ObjectDef def = ((state.paused ? state.altCursor : state.cursor)
				.currentObject);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (def.colour
				* 1599304125);
	}
}
