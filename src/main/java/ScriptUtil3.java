/*
 * Script stack handlers for widgets and stat checks, plus three helpers: a mode test, conversion
 * of byte arrays or ByteBuffers to byte[], and a terrain height lookup for a world position. The
 * handlers pop from ScriptState's int or object stack and push their results. resolveTileEntry
 * reads the world map's tile flags to choose which plane's height map answers.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ScriptUtil3 {
	static int counter;
	static ScriptUtil3 first = new ScriptUtil3();
	static ScriptUtil3 second = new ScriptUtil3();

	ScriptUtil3() {
	}

	public static boolean isOddMode(int i, int dummy) {
		// Returns true only for 1, 3 and 5; 7 or any other value returns false.
		if ((i == 1) || (3 == i) || (5 == i))
			return true;
		return false;
	}

	// Stack pointers are stored scaled by a key; each constant moves them by one slot.
	static void testComparison(ScriptState state, int i) {
		// Reads the top two slots without popping and writes 1 or 0 into the lower one. It then
		// drops one slot, so two inputs become one result in place.
		state.intStack[-2 + state.intStackPointer * 699208815] = (ConnectionPacketQueue.languageConfigs.getEntryAt(
				(state).intStack[-2 + (state).intStackPointer * 699208815], (byte) 82).meetsStatAtB(
						TimingUtils.crypto, (state).intStack [state.intStackPointer * 699208815 - 1], (byte) 3) ? 1 : 0);
		(state).intStackPointer -= -907097457;
	}

	static final void clearComponentChildren(ScriptState state, byte i) {
		// Pops one packed widget id. children and drawOrder are both nulled, so neither refers to
		// the removed list.
		ObjectDef component = AbstractInterfaceOverlay.getWidgetForId(state.intStack[699208815 * (state.intStackPointer -= -907097457)],
				-1033580981);
		component.children = null;
		component.drawOrder = null;
		SlotTable.markVisibleWidget(component, 1279626919);
	}

	static final void pushComponentText(ScriptState state, byte i) {
		ObjectDef component = AbstractInterfaceOverlay.getWidgetForId(state.intStack[699208815 * (state.intStackPointer -= -907097457)],
				-851415137);
		state.objectStack[-1 + 157384601 * (state.objectStackPointer += 1241736361)] = component.text;
	}

	static final void invokeWidgetHandler(ScriptState state, int i) {
		int packedId = state.intStack[699208815 * (state.intStackPointer -= -907097457)];
		ParticleDefinition.setScriptFlag(AbstractInterfaceOverlay.getWidgetForId(packedId, -326558528),
				PackedBitsChange.scriptContexts[packedId >> 16], state, 139967407);
	}

	public static byte[] toByteArray(Object object, boolean bool, int i) {
		if (object == null)
			return null;
		if (object instanceof byte[]) {
			byte[] b = (byte[]) object;
			// A copy is made only when bool is set; otherwise the caller shares the same array.
			if (bool)
				return Arrays.copyOf(b, b.length);
			return b;
		}
		if (object instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) object;
			// Copies the whole capacity from position 0, ignoring the buffer's limit and earlier
			// position, and leaves the position at the end.
			byte[] b = new byte[buffer.capacity()];
			buffer.position(0);
			buffer.get(b);
			return b;
		}
		// Any other type, such as a String, is rejected.
		throw new IllegalArgumentException();
	}

	static final void setFlagFromState(ScriptState state, int i) {
		// Only settings 1 and 3 set a flag; other values change nothing, and neither flag is
		// cleared here.
		if (707312737 * CacheProgressEntry.lastSetting == 1)
			ClientStateSync.skipProbeOne = true;
		else if (3 == 707312737 * CacheProgressEntry.lastSetting)
			ClientStateSync.skipProbeThree = true;
	}

	public static final int resolveTileEntry(int x, int y, int tileX, int tileY, int plane, int dummy) {
		// Without a renderer there is no height data, so 0 is returned.
		if (null == client.worldMap.getRenderer((byte) -1))
			return 0;
		// Plane 3 is never raised to the plane above.
		if (plane < 3) {
			boolean bool = false;
			TileFlagMap collisionmap = client.worldMap.getTileFlagMap(-51769979);
			// Positions use 512 units per tile, so x = 1300 lies in tile 2.
			int gridX = x >> 9;
			int gridY = y >> 9;
			if (tileX < 0 || tileY < 0 || tileX > client.worldMap.getWidthTiles((byte) -48) - 1 || tileY > client.worldMap.getHeightTiles(1216716625) - 1)
				return 0;
			// Requiring gridX and gridY to be at least 1 keeps the gridX - 1 and gridY - 1 lookups
			// below in range.
			if (gridX < 1 || gridY < 1 || gridX > client.worldMap.getWidthTiles((byte) 63) - 1 || gridY > client.worldMap.getHeightTiles(310937749) - 1)
				return 0;
			// Tiles flagged 0x2 on plane 1 take their height from the plane above.
			if (0 != (collisionmap.tileFlags[1][x >> 9][y >> 9] & 0x2))
				bool = true;
			// On an exact tile edge, such as x = 1024, the tiles on both sides (1 and 2) are
			// compared. Only when they disagree does the flag at tileX, tileY decide.
			if ((x & 0x1ff) == 0) {
				boolean leftFlag = 0 != (collisionmap.tileFlags[1][-1 + gridX][y >> 9] & 0x2);
				boolean rightFlag = 0 != (collisionmap.tileFlags[1][gridX][y >> 9] & 0x2);
				if (leftFlag != rightFlag)
					bool = 0 != (collisionmap.tileFlags[1][tileX][tileY] & 0x2);
			}
			if ((y & 0x1ff) == 0) {
				boolean lowerFlag = 0 != (collisionmap.tileFlags[1][x >> 9][gridY - 1] & 0x2);
				boolean upperFlag = 0 != (collisionmap.tileFlags[1][x >> 9][gridY] & 0x2);
				if (lowerFlag != upperFlag)
					bool = 0 != (collisionmap.tileFlags[1][tileX][tileY] & 0x2);
			}
			if (bool)
				plane++;
		}
		// The raw x and y are passed to the chosen plane's height map.
		return (client.worldMap.getRenderer((byte) -1).heights[plane].getHeight(x, y, (short) -9675));
	}

	static final void runSelectedScript(ScriptState state, int i) {
		// A paused state reads from the alternate cursor instead of the main one.
		FrameCursor framecursor = (state.paused ? state.altCursor : state.cursor);
		ActorRenderer.applyStringOperand(framecursor.currentObject, framecursor.frameSet, state, 2124635381);
	}
}
