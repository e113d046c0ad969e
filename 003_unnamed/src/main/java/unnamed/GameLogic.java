/**
 * Pairs an abstract base, which stores its constructor's int multiplied by a constant in id, with
 * static helpers for script and scene state. Every method body runs in a try block that passes any
 * RuntimeException to GameThread.wrap with a tag and throws the result. pushDefinitionFlags reads
 * and writes ScriptState.intStack through a scaled intStackPointer.
 */
public abstract class GameLogic implements DefinitionSource {

	GameLogic(ClientContext clientcontext, ConfigSource configsource, int i) {
		try {
			id = -896140539 * i;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "al.<init>(" + ')');
		}
	}

	public static void allocateFlags(int i) {
		try {
			// Each dimension is the world map's tile count shifted right by 3, so there is one
			// cell per 8 tiles, rounded down: 100 tiles gives 12.
			MinimapRenderer.blockedTiles = new boolean[client.worldMap.getWidthTiles((byte) 65) >> 3][client.worldMap
					.getHeightTiles(-707789629) >> 3];
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "al.d(" + ')');
		}
	}

	static final void pushDefinitionFlags(ScriptState scriptstate, byte i) {
		try {
			int definitionId = scriptstate.intStack[(scriptstate.intStackPointer -= -907097457) * 699208815];
			ModelDefinition modeldefinition = ArchiveCache.sharedPool.lookup(
					definitionId, (byte) -81);
			// The pointer is adjusted by the negated constant, and the scaled flagBits overwrites
			// the slot just below the scaled pointer.
			scriptstate.intStack[(scriptstate.intStackPointer -= 907097457) * 699208815 - 1] = 1189247581 * modeldefinition.flagBits;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "al.acx(" + ')');
		}
	}

	static final void sendLogin(ScriptState scriptstate, int i) {
		try {
			// Throwing here makes the wrapper below report a camera mode that takes no path. No
			// segment is added in that case.
			if (!SceneLoader.renderer.getSceneType(157384601).isFlagged(79962995)) {
				throw new RuntimeException();
			}
			((SplineMovement) SceneLoader.renderer.getControllerAlt(765278332)).addSegment(
					FetchedResource.splinePath, -1, 0.0F, -433249918);
			client.needsRedraw = true;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "al.ajt(" + ')');
		}
	}

	protected int id;

	static ObjectDef pendingQueue;
	
	// Combines three noise octaves into a value clamped to [10, 60]
	static final int computeLevelScale(int x, int y, int i) {
		try {
			// The samples are centred on 128, the second is halved and the third quartered, then
			// 0.3 times the sum is truncated and 35 is added. If all samples are 255: 127 + 63 +
			// 31 = 221, giving 66 + 35 = 101, clamped to 60.
			int scale = (int) (0.3 * (BrowserLauncher.interpolateBilinear(x + 45365, y + 91923, 4,
					1517973022) - 128
					+ (BrowserLauncher.interpolateBilinear(x + 10294, y + 37821, 2,
							1945877766) - 128 >> 1) + (BrowserLauncher.interpolateBilinear(x,
					y, 1, 856421068) - 128 >> 2))) + 35;
			if (scale < 10) {
				scale = 10;
			} else if (scale > 60) {
				scale = 60;
			}
			return scale;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "al.j(" + ')');
		}
	}

	public static void maybeShowDialog(byte i) {
		try {
			if (Environment.isEnabled((byte) -71)) {
				Dialogs.show(new Dialog(), 840760350);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "al.y(" + ')');
		}
	}

}
