/*
 * Holds script handlers for component scripts, plus two standalone helpers: a byte-array extractor
 * and a terrain height lookup. The handlers take arguments from the ScriptState int stack and
 * usually fetch a component through AbstractInterfaceOverlay.getWidgetForId. They then change the
 * component, push a result back, or pass it to another class. getLocHeight reads tile flags from
 * the world map's collision data and returns a height from the renderer's per-plane height maps.
 * Two instances are created at class load, and all fields are static.
 */
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ScriptOps6 {

    static ScriptOps6 firstInstance = new ScriptOps6();
    static ScriptOps6 secondInstance = new ScriptOps6();
    static int stackCounter ;

    ScriptOps6() {
    }

    /**
     * Only 1, 3 and 5 give true. Every other value, including 0 and negatives, gives false.
     */
    public static boolean isSupportedType(int type, int dummy) {
        if (type != 1 && 3 != type && 5 != type) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The second-from-top slot holds the comparator id and is overwritten with 1 or 0. That
     * comparator compares the shared ComparatorTable.comparisonKey with the top value. The pointer
     * changes only after the write, so both operands are read first.
     */
    static void executeCompare(ScriptState state, int dummy) {
        state.intStack[state.intStackPointer * 699208815 - 2] = ComparatorRegistry.comparators.getComparator(state.intStack[state.intStackPointer * 699208815 - 2], (byte) 82).compare(ComparatorTable.comparisonKey, state.intStack[state.intStackPointer * 699208815 - 1], (byte) 3) ? 1 : 0;
        state.intStackPointer -= -907097457;
    }

    static final void clearChildren(ScriptState state, byte dummy) {
        // Both child lists are cleared before markVisibleWidget is called, so the component is
        // marked only after it has no children.
        ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -1033580981);
        definition.childrenA = null;
        definition.childrenB = null;
        SlotTable.markVisibleWidget(definition, 1279626919);
    }

    static final void pushComponentName(ScriptState state, byte dummy) {
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, -851415137);
        // The pushed object is the component's description field.
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = definition.description;
    }

    static final void runComponentScript(ScriptState state, int dummy) {
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, -326558528);
        // The upper 16 bits of the component id select the frame set. A high part outside the
        // scriptContexts array throws.
        FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
        ParticleDefinition.setScriptFlag(definition, context, state, 139967407);
    }

    /**
     * When copy is false, the caller gets the same array, so later writes show in the source.
     * ByteBuffer input always yields a new array.
     */
    public static byte[] toByteArray(Object object, boolean copy, int dummy) {
        if (object == null) {
            return null;
        } else if (object instanceof byte[]) {
            byte[] bytes = (byte[]) object;
            if (copy) {
                bytes = Arrays.copyOf(bytes, bytes.length);
            }

            return bytes;
        } else if (object instanceof ByteBuffer) {
            ByteBuffer buffer = (ByteBuffer) object;
            byte[] bytes = new byte[buffer.capacity()];
            // Reads the whole capacity from position 0, ignoring the buffer's previous position,
            // and leaves the position at the end. If the limit is below capacity, get throws
            // BufferUnderflowException.
            buffer.position(0);
            buffer.get(bytes);
            return bytes;
        } else {
            // Any type other than byte[] or ByteBuffer is rejected.
            throw new IllegalArgumentException();
        }
    }


    /**
     * Only settings 1 and 3 set a flag. Other values leave both flags as they are, and nothing
     * here clears them.
     */
    static final void updateStateFlags(ScriptState state, int dummy) {
        if (CacheProgressEntry.lastSetting * 707312737 == 1) {
            ClientStateSync.skipProbeOne = true;
        } else if (3 == 707312737 * CacheProgressEntry.lastSetting) {
            ClientStateSync.skipProbeThree = true;
        }

    }



    /**
     * x and y use 512 units per tile, so x >> 9 is the tile column; for example, x = 1300 is tile
     * 2 at offset 276. Returns 0 when there is no renderer, when the fallback tile is off the map,
     * or when the main tile is in column or row 0 or beyond the last.
     */
    public static final int getLocHeight(int x, int y, int fallbackTileX, int fallbackTileY, int plane, int dummy) {
        if (client.worldMap.getRenderer((byte) -1) == null) {
            return 0;
        } else {
            // Only planes 0 to 2 can be raised, so the raised plane is at most 3.
            if (plane < 3) {
                CollisionMap2 flags = client.worldMap.getCollisionMap(-51769979);
                int tileX = x >> 9;
                int tileY = y >> 9;
                if (fallbackTileX < 0 || fallbackTileY < 0 || fallbackTileX > client.worldMap.getWidthTiles((byte) -48) - 1 || fallbackTileY > client.worldMap.getHeightTiles(1216716625) - 1) {
                    return 0;
                }

                if (tileX < 1 || tileY < 1 || tileX > client.worldMap.getWidthTiles((byte) 63) - 1 || tileY > client.worldMap.getHeightTiles(310937749) - 1) {
                    return 0;
                }

                // flag 2 on level 1 lifts the lookup to the next plane; on a tile edge the fallback tile decides
                boolean bridge = (flags.tileFlags[1][x >> 9][y >> 9] & 2) != 0;
                boolean previousBridge;
                // x lies exactly on a tile boundary. If the tiles on either side disagree on flag
                // 2, the fallback tile decides; for x = 1024, tiles 1 and 2 are compared.
                if ((x & 511) == 0) {
                    previousBridge = (flags.tileFlags[1][tileX - 1][y >> 9] & 2) != 0;
                    boolean currentBridge = (flags.tileFlags[1][tileX][y >> 9] & 2) != 0;
                    if (previousBridge != currentBridge) {
                        bridge = (flags.tileFlags[1][fallbackTileX][fallbackTileY] & 2) != 0;
                    }
                }

                // The same boundary check is applied to y. Its result can override the one from
                // the x check.
                if ((y & 511) == 0) {
                    previousBridge = (flags.tileFlags[1][x >> 9][tileY - 1] & 2) != 0;
                    boolean currentBridge = (flags.tileFlags[1][x >> 9][tileY] & 2) != 0;
                    if (currentBridge != previousBridge) {
                        bridge = (flags.tileFlags[1][fallbackTileX][fallbackTileY] & 2) != 0;
                    }
                }

                if (bridge) {
                    ++plane;
                }
            }

            // The height is read from the height map of the possibly raised plane, at the fine
            // coordinate.
            return client.worldMap.getRenderer((byte) -1).heights[plane].getHeight(x, y, (short) -9675);
        }
    }


    static final void runActiveScript(ScriptState state, int dummy) {
        // The paused flag chooses the cursor here in the same way as in
        // ChannelMode2.runComponentAction.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        ObjectDef definition = frame.currentObject;
        FrameSet context = frame.frameSet;
        ActorRenderer.applyStringOperand(definition, context, state, 2124635381);
    }

}
