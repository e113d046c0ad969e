/**
 * Gathers static helpers that act on shared client state, alongside a base class that stores a
 * region id. The script handlers look up an item definition or a setting for an id taken from the
 * script's int stack. The noise sampler blends three octaves into a clamped level. The setup
 * helpers size the blocked-tile grid and register an input listener. The constructor keeps only
 * the scaled region id; the product and language arguments are not stored.
 */
public abstract class AbstractRegionObject implements DefinitionProvider {
	protected int regionId;
	static ObjectDef objectDef;

	AbstractRegionObject(Product product, Language language, int regionId) {
		this.regionId = regionId * -896140539;
	}

	public static void initCollisionFlags(int dummy) {
		// The grid has one cell per 8x8 block of tiles, because both tile counts are shifted right
		// by 3. For example, a map 512 tiles wide gives 64 columns.
		MinimapRenderer.blockedTiles = new boolean[client.worldMap.getWidthTiles((byte) 65) >> 3][client.worldMap.getHeightTiles(-707789629) >> 3];
	}

	static final void getLayerValue(ScriptState state, byte dummy) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ItemDef entry = ArchiveCache.sharedPool.getItemDefinition(id, (byte) -81);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry.flagBits * 1189247581;
	}

	static final void triggerEventSound(ScriptState state, int dummy) {
		// Throws when the camera mode takes no path. needsRedraw is set only after the segment is added.
		if(!SceneLoader.renderer.getSceneType(157384601).isFlagged(79962995)) {
			throw new RuntimeException();
		} else {
			((SplineMovement) SceneLoader.renderer.getControllerAlt(765278332)).addSegment(FetchedResource.splinePath, -1, 0.0F, -433249918);
			client.needsRedraw = true;
		}
	}

	// Sums three octaves of noise and clamps the result to [10, 60].
	static final int sampleNoiseLevel(int x, int y, int level) {
		// The incoming level is overwritten. Each sample is centered by subtracting 128, and the
		// finer octaves are halved and quartered. The sum is scaled by 0.3 and raised by 35. If
		// all three samples are 128, the level is 35. If all three are 255, 127 + 63 + 31 = 221,
		// 0.3 * 221 truncates to 66, and 66 + 35 = 101 is clamped to 60.
		level = (int) (0.3D * (double) (((BrowserLauncher.interpolateBilinear(45365 + x, y + 91923, 4, 1517973022) - 128) + ((BrowserLauncher.interpolateBilinear(x + 10294, y + 37821, 2, 1945877766) - 128) >> 1) + ((BrowserLauncher.interpolateBilinear(x, y, 1, 856421068) - 128) >> 2)))) + 35;
		if(level < 10) {
			level = 10;
		} else if(level > 60) {
			level = 60;
		}

		return level;
	}

	public static void showStartupDialog(byte dummy) {
		// The listener is registered only when startThread reports true.
		if(PingService.startThread()) {
			PingService.registerListener(new QueuedInputListener());
		}

	}
}
