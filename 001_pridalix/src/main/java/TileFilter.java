/**
 * Matches tiles at one fixed x, y position read as two unsigned bytes from a packet, so each
 * coordinate lies in 0..255. All five match methods scan the same bounded prefix of the flag
 * array, skip null entries, and return true on the first flag whose x and y both equal the stored
 * position; they differ only in the constant passed to getTileY. All four readTileFilter methods
 * read x and then y the same way. The static handlers beneath work on ScriptState stacks, and
 * compareCollated orders two strings in several passes.
 */
public class TileFilter implements TileCondition {

	int tileY;
	int tileX;
	public static ConnectionMode connectionMode;
	public static EventHandler handler;

	static TileFilter readTileFilter(PacketBuffer buffer) {
		// x is read before y, so the two bytes must arrive in that order.
		int x = buffer.readUnsignedByte((byte) -90);
		int y = buffer.readUnsignedByte((byte) -73);
		return new TileFilter(x, y);
	}

	@Override
	public boolean matchesTileWithFlag(ConditionContext c,
									   TileFlag[] flags, int flagCount,
									   ByteBufferPool pool, int g) {
		// Bounding by both flagCount and flags.length keeps an oversized count from overrunning
		// the array; a count of zero or less returns false at once.
		for (int i = 0; i < flagCount && i < flags.length; i++) {
			TileFlag flag = flags[i];
			if (null != flag && flag.getTileX(-871201249) == 474133649 * tileX
					&& flag.getTileY(-1564883752) == tileY * -1706678265)
				return true;
		}
		return false;
	}

	TileFilter(int x, int y) {
		// Coordinates are stored scaled, and each matcher multiplies the field by a constant
		// before comparing it to the flag's coordinate.
		tileX = x * 1784646769;
		tileY = y * -241908297;
	}

	@Override
	public boolean matchesTile(ConditionContext c, TileFlag[] flags,
							   int flagCount, ByteBufferPool pool) {
		for (int i = 0; i < flagCount && i < flags.length; i++) {
			TileFlag flag = flags[i];
			if (null != flag && flag.getTileX(-871201249) == 474133649 * tileX
					&& flag.getTileY(-1167403812) == tileY * -1706678265)
				return true;
		}
		return false;
	}

	@Override
	public boolean matchesTileCorner(ConditionContext c, TileFlag[] flags,
									 int flagCount, ByteBufferPool pool) {
		for (int i = 0; i < flagCount && i < flags.length; i++) {
			TileFlag flag = flags[i];
			if (null != flag && flag.getTileX(-871201249) == 474133649 * tileX
					&& flag.getTileY(367665099) == tileY * -1706678265)
				return true;
		}
		return false;
	}

	@Override
	public boolean matchesTileCenter(ConditionContext c, TileFlag[] flags,
									 int flagCount, ByteBufferPool pool) {
		for (int i = 0; i < flagCount && i < flags.length; i++) {
			TileFlag flag = flags[i];
			if (null != flag && flag.getTileX(-871201249) == 474133649 * tileX
					&& flag.getTileY(1456445100) == tileY * -1706678265)
				return true;
		}
		return false;
	}

	static TileFilter readTileFilter2(PacketBuffer buffer) {
		int x = buffer.readUnsignedByte((byte) -52);
		int y = buffer.readUnsignedByte((byte) -123);
		return new TileFilter(x, y);
	}

	@Override
	public boolean matchesTileEdge(ConditionContext c, TileFlag[] flags,
								   int flagCount, ByteBufferPool pool) {
		for (int i = 0; i < flagCount && i < flags.length; i++) {
			TileFlag flag = flags[i];
			if (null != flag && flag.getTileX(-871201249) == 474133649 * tileX
					&& flag.getTileY(2121914642) == tileY * -1706678265)
				return true;
		}
		return false;
	}

	static TileFilter readTileFilter3(PacketBuffer buffer) {
		int x = buffer.readUnsignedByte((byte) -69);
		int y = buffer.readUnsignedByte((byte) -122);
		return new TileFilter(x, y);
	}

	static TileFilter readTileFilter4(PacketBuffer buffer) {
		int x = buffer.readUnsignedByte((byte) -89);
		int y = buffer.readUnsignedByte((byte) -10);
		return new TileFilter(x, y);
	}

	static void setCurrentTitle(String title, int g) {
		// The string stack is reset to DEFAULT before the title is stored.
		TitleState.stringStack = ScriptStringStack.DEFAULT;
		TitleText.currentTitle = title;
	}

	static final void pushLongConstant(ScriptState scriptState, int g) {
		// Pushes the current script's constant at the priority index onto the long stack; a
		// non-Long entry throws ClassCastException.
		scriptState.longStack
				[(scriptState.stackDepth += 2033721129) * 1624042777 - 1]
				= ((Long) scriptState.currentScript.objects
				[scriptState.priority * -630397633]);
	}

	static final void applyByteOverlay(ScriptState scriptState, byte g) {
		// Pops three ints: x, y and the widget id. x and y keep only their low 8 bits, so 300
		// becomes 44.
		scriptState.intStackPointer -= 1573674925;
		byte[] xs = new byte[]{
				(byte) (scriptState.intStack
						[scriptState.intStackPointer * 699208815])
		};
		byte[] ys = new byte[]{
				(byte) (scriptState.intStack
						[scriptState.intStackPointer * 699208815 + 1])
		};
		int widgetId = (scriptState.intStack
				[2 + 699208815 * scriptState.intStackPointer]);
		ObjectDef
				objectDefinition
				= AbstractInterfaceOverlay.getWidgetForId(widgetId, -506881359);
		ComponentRenderer.applyOverlay
				(objectDefinition, xs, ys, scriptState, 2001914157);
	}

	static final void pushByteProperty(ScriptState scriptState, int g) {
		// Pushes the flag byte as a signed int, so it lies in -128..127.
		scriptState.intStack
				[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]
				= scriptState.flagHolder.flagByte;
	}

	static final void pushScreenSize(ScriptState scriptState, byte g) {
		scriptState.intStack
				[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]
				= 1457980303 * NativeLoader.cursorRow;
		// cursorRow is pushed first, so format ends up on top of the stack.
		scriptState.intStack
				[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]
				= 415667185 * TextureFormat.format;
	}

	public static int compareCollated
			(CharSequence first, CharSequence second, ArchiveManager archiveManager, byte g) {
		// Compares in passes: folded and mapped characters first, then raw characters over the
		// shared length, then length, then an exact pass. Each pass ignores pairs that differ only
		// in case, except the last.
		int length1 = first.length();
		int length2 = second.length();
		int k = 0;
		int l = 0;
		char last1 = (char) 0;
		char last2 = (char) 0;
		// A nonzero result from foldLigature is held in last1 or last2 and consumed as the next
		// character before input advances, so one input character can yield two; the char is
		// subtracted in the loop test so a pending one keeps the loop running at the end of the
		// input.
		while (k - last1 < length1 || l - last2 < length2) {
			// Once one side is used up while the other still has characters, the shorter side
			// sorts first.
			if (k - last1 >= length1) return -1;
			if (l - last2 >= length2) return 1;
			char ch1;
			if (last1 != 0) {
				ch1 = last1;
				last1 = (char) 0;
			} else ch1 = first.charAt(k++);
			char ch2;
			if (last2 != 0) {
				ch2 = last2;
				last2 = (char) 0;
			} else ch2 = second.charAt(l++);
			last1 = LetterCase.foldLigature(ch1, -2068552991);
			last2 = LetterCase.foldLigature(ch2, -1711466551);
			ch1 = CharMapper.mapChar(ch1, archiveManager, -72859129);
			ch2 = CharMapper.mapChar(ch2, archiveManager, -72859129);
			// Pairs that are equal after upper- or lower-casing fall through, so 'a' and 'A' are
			// decided only by the last pass.
			if (ch1 != ch2 && Character.toUpperCase(ch1)
					!= Character.toUpperCase(ch2)) {
				ch1 = Character.toLowerCase(ch1);
				ch2 = Character.toLowerCase(ch2);
				if (ch2 != ch1)
					return DisplayModeSource.collationOrder
							(ch1, archiveManager, 1890374314)
							- DisplayModeSource.collationOrder
							(ch2, archiveManager, -679643861);
			}
		}
		// Scans the shared length from the end when archiveManager is REVERSED, and from the start
		// otherwise.
		int count = Math.min(length1, length2);
		for (int k1 = 0; k1 < count; k1++) {
			int m;
			int m1;
			if (ArchiveManager.REVERSED == archiveManager) {
				m = length1 - 1 - k1;
				m1 = length2 - 1 - k1;
			} else m = m1 = k1;
			char ch1 = first.charAt(m);
			char ch2 = second.charAt(m1);
			if (ch1 != ch2 && Character.toUpperCase(ch1)
					!= Character.toUpperCase(ch2)) {
				ch1 = Character.toLowerCase(ch1);
				ch2 = Character.toLowerCase(ch2);
				if (ch2 != ch1)
					return DisplayModeSource.collationOrder
							(ch1, archiveManager, 1194003489)
							- DisplayModeSource.collationOrder
							(ch2, archiveManager, -80688474);
			}
		}
		// When earlier passes found no difference, the shorter string sorts first by the raw
		// length gap.
		int difference = length1 - length2;
		if (0 != difference) return difference;
		// Case-sensitive pass from the start; 0 is returned only if every shared character matches
		// exactly.
		for (int c1 = 0; c1 < count; c1++) {
			char ch1 = first.charAt(c1);
			char ch2 = second.charAt(c1);
			if (ch2 != ch1)
				return DisplayModeSource.collationOrder
						(ch1, archiveManager, -411782457)
						- DisplayModeSource.collationOrder
						(ch2, archiveManager, 149649872);
		}
		return 0;
	}

	static final void setComponentHidden(ObjectDef c,
										 ScriptContext scriptContext,
										 ScriptState scriptState, int g) {
		// Only a popped value of 1 hides the widget; any other value makes it visible.
		c.hidden
				= (1 == (scriptState.intStack
				[(scriptState.intStackPointer -= -907097457) * 699208815]));
		ScriptOpHandlers.markVisibleWidget(c, 1901059272);
		// openWidget runs only when the scaled keySeed is -1 and the context does not suppress
		// updates.
		if (-1 == -851493573 * c.keySeed && !scriptContext.suppressUpdates)
			LocationFlags.openWidget
					(c.id * 766496395, -1955118611);
	}
}
