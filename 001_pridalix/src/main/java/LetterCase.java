public class LetterCase {
	public static LetterCase UPPER = new LetterCase(1);
	static LetterCase LOWER;
	int caseValue;

	static {
		LOWER = new LetterCase(0);
	}

	LetterCase(int i) {
		this.caseValue = -1455835253 * i;
	}

	// Maps a ligature or sharp s to a plain letter; '\0' for any other character
	static char foldLigature(char c, int i) {
		// Æ and Œ both give 'E', so the result cannot tell which ligature it came from.
		if ('Æ' == c) {
			return 'E';
		} else if (c == 'æ') {
			return 'e';
		} else if (c == 'ß') {
			return 's';
		} else if ('Œ' == c) {
			return 'E';
		} else {
			return (char) ('œ' == c ? 'e' : 0);
		}
	}

	static final void updateFrame(long time) {
		// Camera and collision updates run only while a scene is current.
		if (client.worldMap.getRenderer((byte) -1) != null) {
			if (1415091209 * client.cameraModeSetting == 2 || client.cameraModeSetting * 1415091209 == 4) {
				TextRenderer2.smoothCameraStep(time);
			} else if (1415091209 * client.cameraModeSetting == 5) {
				AmbientColorSource.updateCameraSmoothing(time);
			}
		}

		AlwaysOnToggle.flushQueue(LinkList.dataFile, client.frameCounter);
		if (-1 != 560603547 * client.pendingAction) {
			CacheFlag.refreshComponentGroup(560603547 * client.pendingAction, (byte) 24);
		}

		// previousVisibleFlags keeps each flag from the last frame while dirtyFlags restarts at false for this
		// one.
		for (int i = 0; i < -121919659 * client.rectCount; ++i) {
			client.previousVisibleFlags[i] = client.dirtyFlags[i];
			client.dirtyFlags[i] = false;
		}

		client.lastDrawCycle = -550878787 * client.frameCounter;
		MinimapUpdater.update(-1, -1, (byte) -85);
		if (560603547 * client.pendingAction != -1) {
			// Zeroed after the flag loop, so that loop still used the old rectCount.
			client.rectCount = 0;
			Buffer2.renderMinimapOverlay((byte) 12);
		}

		LinkList.dataFile.flush();
		VarType.handleClickDispatch(LinkList.dataFile, 2128083365);
		int cursorId = ArrayFiller.read((byte) 16);
		// Falls back to defaultId, then to fallbackId; if both are -1 as well, -1 goes to
		// setCursorById.
		if (cursorId == -1) {
			cursorId = 1930665851 * client.fallbackPlane;
		}

		if (cursorId == -1) {
			cursorId = -646122909 * client.defaultPlane;
		}

		BoundingBox.updateCursor(cursorId, (byte) 42);
		// Shifted left by 8, so an offset of 3 adds 768 to both x and z.
		int offset = ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) << 8;
		Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
		StringTriple.updateEntityModels(ComponentLoader.localPlayer.level, (int) position.x + offset,
				(int) position.z + offset, -797688947 * client.cameraDecay, 1435526193);
		// Cleared only after updateEntityModels has used it, so each call passes the count
		// gathered since the previous frame.
		client.cameraDecay = 0;
	}

	static final void pushStoredValue(ScriptState state, short step) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.storedNode.storedValue
				* -1299484335;
	}
}
