/**
 * Maps integer codes to three shared SizeMode instances, each holding a code and a boolean flag:
 * zero and one have the flag set, and two does not. fromCode and fromCodeChecked both compare the
 * input against each instance's code in turn and return null for anything else. Two static script
 * handlers each pop an int from a ScriptState's int stack. One forwards a widget and its script
 * context to ClientFlags2.apply; the other turns a packed tile into camera target coordinates.
 */
public class SizeMode {
    int code;
    boolean flag;
    static SizeMode zero = new SizeMode(0, true);
    static SizeMode one = new SizeMode(1, true);
    static SizeMode two = new SizeMode(2, false);

    /**
     * Checks zero, then one, then two; any unmatched value gives null.
     */
    public static SizeMode fromCode(int value) {
        if (value == zero.code * -128222929)
            return zero;
        if (-128222929 * one.code == value)
            return one;
        if (value == -128222929 * two.code)
            return two;
        return null;
    }

    SizeMode(int value, boolean flagValue) {
        code = -1081053745 * value;
        flag = flagValue;
    }

    /**
     * Same comparisons and null result as fromCode.
     */
    public static SizeMode fromCodeChecked(int value) {
        if (value == zero.code * -128222929)
            return zero;
        if (-128222929 * one.code == value)
            return one;
        if (value == -128222929 * two.code)
            return two;
        return null;
    }

    /**
     * Pops one packed id. Bits 16 and up pick the entry in PackedBitsChange.scriptContexts, and
     * the full value picks the widget.
     */
    static final void invokeCallback(ScriptState state, byte dummy) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ClientFlags2.apply(AbstractInterfaceOverlay.getWidgetForId(packed, -1949935427),
                           PackedBitsChange.scriptContexts[packed >> 16], state, -1079035669);
    }

    /**
     * Pops a packed tile. -1 clears the target; any other value is made relative to the grid base,
     * clamped into the grid and converted to scene units.
     */
    static final void setCameraFromTile(ScriptState state, int dummy) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        if (packed != -1) {
            // Packed value holds the tile x in the upper 14 bits and the tile y in the lower 14 bits
            int tileX = packed >> 14 & 16383;
            int tileY = packed & 16383;
            TileCoord base = client.tileGrid.getPosition((byte) -91);
            // Coordinates below the base clamp to 0 and those past the grid clamp to the last
            // cell, so the target never leaves the grid.
            int localX = tileX - base.localX * 1288271395;
            if (localX < 0)
                localX = 0;
            else if (localX >= client.tileGrid.getWidth((byte) 56))
                localX = client.tileGrid.getWidth((byte) 67) - 1;
            int localY = tileY - -1358567155 * base.localY;
            if (localY < 0)
                localY = 0;
            else if (localY >= client.tileGrid.getHeight(260715028))
                localY = client.tileGrid.getHeight(-222151193) - 1;
            // Each cell spans 512 units, and the 256 places the point half a cell in. Example:
            // tileX 3205 with base 3200 gives localX 5, and 256 + 2560 = 2816.
            SceneRegion.targetX = 1347098327 * (256 + (localX << 9));
            SceneRegion.sceneLevel = 1319426379 * (256 + (localY << 9));
        } else {
            SceneRegion.targetX = -1347098327;
            SceneRegion.sceneLevel = -1319426379;
        }
    }

    public static ArchiveCache archive;
    public static Display display;
}
