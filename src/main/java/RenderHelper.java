/**
 * Holds static script and camera helpers. Each script handler picks the paused cursor (altCursor)
 * or the live one, then passes its current object, its frame set and the state on. setCameraFocus
 * clamps zoomSetting minus 334 to 0..100 and maps it onto the range from tileSetIndex to
 * zoomMaximum, so a setting of 384 lands halfway. It scales distance by that amount over 256,
 * negates pitch and yaw modulo 16384 (a pitch of 4096 gives 12288), and rotates the distance
 * through the sine and cosine tables with 14-bit shifts. It then stores the offset camera position
 * and the angles, each multiplied by a constant, and sets roll to zero.
 */
public class RenderHelper {
    public static final int SECTOR_MASK = 8191;

    public LinkList canvas = new LinkList();
    static short cachedShort;

    static final void applyRenderState(ScriptState scriptState, int flags) {
        FrameCursor script = scriptState.paused ? scriptState.altCursor : scriptState.cursor;
        ObjectDef widget = script.currentObject;
        FrameSet frameSet = script.frameSet;
        OffsetPlacement.applyStringPref(widget, frameSet, scriptState, -701164790);
    }

    static final void setCameraFocus(int x, int y, int z, int pitch, int yaw,
                                      int distance, int zoomSetting, int dummy) {
        int zoom = -334 + zoomSetting;
        if (zoom < 0) {
            zoom = 0;
        } else if (zoom > 100) {
            zoom = 100;
        }
        int max = client.zoomMaximum - client.tileSetIndex;
        max = zoom * max / 100;
        max = client.tileSetIndex + max;
        distance = distance * max >> 8;
        // angles use 16384 units per full turn
        int a = 16384 - pitch & 0x3fff;
        int b = 16384 - yaw & 0x3fff;
        int dx = 0;
        int dy = 0;
        int dz = distance;
        if (a != 0) {
            dy = -dz * AngleMath.sinTable[a] >> 14;
            dz = dz * AngleMath.cosTable[a] >> 14;
        }
        if (b != 0) {
            dx = dz * AngleMath.sinTable[b] >> 14;
            dz = dz * AngleMath.cosTable[b] >> 14;
        }
        client.cameraPosX = 1972900455 * (x - dx);
        RegionBounds.cachedValue = 1136654461 * (y - dy);
        ScriptHandler.counter = 1911358641 * (z - dz);
        client.cameraPitchAngle = pitch * -1876505251;
        client.cameraYawAngle = yaw * 2014904691;
        client.cameraRoll = 0;
    }

    static final void applyWidgetState(ScriptState scriptState, int flags) {
        FrameCursor script = scriptState.paused ? scriptState.altCursor : scriptState.cursor;
        ObjectDef widget = script.currentObject;
        FrameSet frameSet = script.frameSet;
        ScriptStrings.setComponentFlag(widget, frameSet, scriptState, (byte) -68);
    }
}
