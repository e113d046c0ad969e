/*
 * Offers three identity-compared positions, start, middle and end. Each turns an item size into an
 * offset within an extent, the larger of the canvas height value and a given size. The other
 * static methods are script operations on a ScriptState. They pop widget ids or strings, read a
 * widget field, a directory check or a native feature flag, and push int or 0/1 results.
 * renderOverlayEntries draws each pending scene marker once, straight onto the given toolkit or
 * through a lazily built offscreen renderer, and unlinks it after drawing.
 */
import java.awt.Canvas;
import java.io.File;

public class SpawnKind {
   static SpawnKind originStart = new SpawnKind();
   static SpawnKind originMid = new SpawnKind();
   static SpawnKind originEnd = new SpawnKind();
   public static IndexLoader indexLoader;

   SpawnKind() {
   }

    /**
     * Each call builds a new array, so a caller may change it without affecting other callers.
     */
    public static SpawnKind[] values() {
        return new SpawnKind[] {originStart, originMid, originEnd};
    }

    /**
     * Example with an extent of 600 and an offset of 100: start gives 0, end 500, middle (600 -
     * 100) / 2 = 250. An offset above the extent makes the end value negative.
     */
    public int computeOffset(int offset, int canvasOrig, int op) {
        // The extent is whichever is larger, the canvas height value or canvasOrig.
        int ext = 1311449751 * CacheFileHolder.canvasHeight > canvasOrig ? CacheFileHolder.canvasHeight * 1311449751 : canvasOrig;
        if (this == originStart)
            return 0;
        if (this == originEnd)
            return ext - offset;
        if (this == originMid)
            return (ext - offset) / 2;
        return 0;
    }

    public static SpawnKind[] valuesCopy() {
        return new SpawnKind[] {originStart, originMid, originEnd};
    }

    /**
     * Gives the same result as computeOffset for the same offset and canvasOrig.
     */
    public int computeOffsetSimple(int offset, int canvasOrig) {
        int ext = 1311449751 * CacheFileHolder.canvasHeight > canvasOrig ? CacheFileHolder.canvasHeight * 1311449751 : canvasOrig;
        if (this == originStart) {
            return 0;
        } else if (this == originEnd) {
            return ext - offset;
        } else {
            return this == originMid ? (ext - offset) / 2 : 0;
        }
    }

    public static SpawnKind[] valuesCached() {
        return new SpawnKind[] {originStart, originMid, originEnd};
    }

    static final void runClientAction(ScriptState state, int op) {
        // Chooses altCursor while paused and cursor otherwise before applying the clock operand.
        FrameCursor frameCursor = state.paused ? state.altCursor : state.cursor;
        LoginManager.applyClockOperand(frameCursor.currentObject, frameCursor.frameSet, state, 1495031799);
    }

    static final void openLocDialog(ScriptState state, int event) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packed, -910586122);
        // The top 16 bits of packed pick the script context handed to loadStackValues.
        WidgetDefinition.loadStackValues(widget, PackedBitsChange.scriptContexts[packed >> 16], state, 654293683);
    }

    static final void pushLocField(ScriptState state, int event) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packed, -1850829719);
        // Pushes the widget's scroll X value as the result.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = widget.scrollX * 2033429787;
    }

    static final void pushFileExists(ScriptState state, short b) {
        String path = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		File file = new File(path);
		// The pushed value is 1 when isCacheDirectoryEmpty reports the directory empty, so it
		// reflects that check rather than plain existence.
		boolean empty = HuffmanCodec.clientInstance.isCacheDirectoryEmpty(file, -955576324);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = empty ? 1 : 0;
    }

    static final void pushTheoraAvailable(ScriptState state, int event) {
        // Pushes 1 when the "pridalix" feature is present.
        boolean available = NativeLibraryLoader.instance.hasFeature("pridalix", -1669252599);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = available ? 1 : 0;
    }

    static void renderOverlayEntries(RenderToolkit context, int event) {
        if (SceneMarkers.markers.countNodes(1416067326) == 0) {
            return;
        }

        // With the setting at 0, markers are drawn straight onto the given toolkit with p11Font,
        // and the load state is reset after the loop.
        if (ClientState.settings.settings.getValue((byte) 18) == 0) {
			for (RectRegion marker = (RectRegion) SceneMarkers.markers.getPrevious(
				 -739597389);
                 null != marker;
				 marker = (RectRegion) SceneMarkers.markers.advanceCursorPrev(214738227)) {
                // A marker's enabled flag decides whether the local player's appearance or null is
                // passed.
                ArchiveCache.sharedPool.getItemSprite(context, context, -549378761 * marker.startX, marker.startY * -534823407, marker.endX * 2061464783, marker.endY * 1378375087, false, false, 967906433 * marker.layer, MinimapHints.p11Font, marker.enabled ? ComponentLoader.localPlayer.appearance : null, FlagSettings.terrain, (short) 14319);
                // Each marker is unlinked once drawn, so a marker is drawn by one call only.
                marker.unlink((byte) 32);
            }

            LoadState.resetLoadState((byte) -8);
        } else {
            // offscreen renderer is created lazily on first use
            if (SceneMarkers.markerRenderer == null) {
                // The 36 by 32 canvas only backs the offscreen marker renderer and its font.
                Canvas canvas = new Canvas();
                canvas.setSize(36, 32);
                SceneMarkers.markerRenderer = RequirementCondition.createRenderer(0, canvas, NamedItemTable.configCache, ConditionPair.handler, ScriptHelper.archive, 0, 1648179176);
                SceneMarkers.markerFont = SceneMarkers.markerRenderer.createFont(SpanTable.loadFile(Location.indexedArchive, MinimapHints.planeIdA * -292869445, 0, (byte) 40), SpriteLoader.loadSpriteArray(ArchiveSlots.models, -292869445 * MinimapHints.planeIdA, 0), true);
            }

			for (RectRegion marker = (RectRegion) SceneMarkers.markers.getPrevious(
				 -739597389);
                 null != marker;
				 marker = (RectRegion) SceneMarkers.markers.advanceCursorPrev(-1718310074)) {
				// Here markerRenderer draws onto context, with markerFont in place of p11Font.
				ArchiveCache.sharedPool.getItemSprite(
					SceneMarkers.markerRenderer, context, -549378761 * marker.startX,
					marker.startY * -534823407, marker.endX * 2061464783,
					marker.endY * 1378375087, false, false, marker.layer * 967906433,
					SceneMarkers.markerFont,
					marker.enabled ? ComponentLoader.localPlayer.appearance : null,
					FlagSettings.terrain, (short) 6301);
                marker.unlink((byte) -2);
            }

        }
    }

	static boolean isSpecialKey(int key, int extra) {
		// True for the seven codes 2, 8, 15, 16, 17, 58 and 59, false for anything else.
		return key == 59 || 2 == key || 8 == key || 17 == key ||
			   15 == key || key == 16 || key == 58;
	}

    static final void clearPendingFlag(ScriptState state, int event) {
        // Clears the flag without touching either script stack.
        ConfigLoader2.pendingFlag = 0;
    }

    public static void notifyWidget(int interfaceHash, int regionWidth) {
        // Fetches or creates the kind 9 entry for interfaceHash and schedules its expiry.
        KindEntry.getOrCreate(9, interfaceHash).scheduleExpiry(1578341625);
    }
}
