/**
 * Three fixed size options, with codes 0 and 1 enabled and 2 not, plus lookups from a code back to
 * the shared instance. Two script ops pop one int from a ScriptState: applyLocationOp resolves a
 * component id to its widget and script context and hands both on, and setCameraOffset turns a
 * packed tile into scene units in SceneRegion or clears them.
 */
public class ResizeOption {
    // The option EventDispatcher.pushSizeModeSet tests for null; nothing in the tree sets it.
    static ResizeOption current;

    static ResizeOption TYPE_0
            = new ResizeOption(0, true);
    static ResizeOption TYPE_1
            = new ResizeOption(1, true);
    static ResizeOption TYPE_2
            = new ResizeOption(2, false);
    int code;
    boolean enabled;
    public static ArchiveCache configArchive;
    public static Cursor cursor;

    public static ResizeOption fromCode(int code) {
        // Codes are tested in the order 0, 1, 2, and each match returns the shared instance; any
        // other code gives null.
        if (code == TYPE_0.code * -128222929) {
            return TYPE_0;
        }
        if (-128222929 * TYPE_1.code == code) {
            return TYPE_1;
        }
        if (code == -128222929 * TYPE_2.code) {
            return TYPE_2;
        }
        return null;
    }

    ResizeOption(int code, boolean enabled) {
        // The code is kept multiplied by -1081053745, and readers multiply by -128222929 before
        // comparing it with a plain code.
        this.code = -1081053745 * code;
        this.enabled = enabled;
    }

    public static ResizeOption fromCodeAlt(int code) {
        if (code == TYPE_0.code * -128222929) {
            return TYPE_0;
        }
        if (-128222929 * TYPE_1.code == code) {
            return TYPE_1;
        }
        if (code == -128222929 * TYPE_2.code) {
            return TYPE_2;
        }
        return null;
    }

    static final void applyLocationOp(ScriptState scriptState, byte pad) {
        int componentId = (scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815]);
        ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(componentId, -1949935427);
        // The upper 16 bits of the id select the script context, so id 0x00050003 uses
        // scriptContexts[5].
        FrameSet context = PackedBitsChange.scriptContexts[componentId >> 16];
        EffectManager.applyNameUpdate(def, context, scriptState, -1079035669);
    }

    static final void setCameraOffset(ScriptState scriptState, int pad) {
        int packed = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        // -1 clears the offset; otherwise the packed tile is made relative to the region base and clamped.
        if (packed != -1) {
            // The packed value holds x in bits 14 to 27 and y in the low 14 bits, so (100 << 14) |
            // 50 gives x 100 and y 50.
            int x = packed >> 14 & 0x3fff;
            int y = packed & 0x3fff;
            TileCoord location = client.worldMap.getPosition((byte) -91);
            // Makes x relative to the world map's base tile, then clamps it to 0 through width
            // minus 1, so an off-map tile lands on the nearest edge.
            x -= location.localX * 1288271395;
            if (x < 0) {
                x = 0;
            } else if (x >= client.worldMap.getWidthTiles((byte) 56)) {
                x = client.worldMap.getWidthTiles((byte) 67) - 1;
            }
            y -= -1358567155 * location.localY;
            if (y < 0) {
                y = 0;
            } else if (y >= client.worldMap.getHeightTiles(260715028)) {
                y = client.worldMap.getHeightTiles(-222151193) - 1;
            }
            // A tile spans 512 units and 256 is its centre, so x 3 gives 256 + 1536 = 1792 before
            // the field's scaling.
            SceneRegion.targetX = 1347098327 * (256 + (x << 9));
            SceneRegion.sceneLevel = 1319426379 * (256 + (y << 9));
        } else {
            // These are -1 in the same scaled form the fields are written in.
            SceneRegion.targetX = -1347098327;
            SceneRegion.sceneLevel = -1319426379;
        }
    }
}
