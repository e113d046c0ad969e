/**
 * Node pairing a short[][] grid with a scale factor; its static drawHintMarkers walks
 * client.effects and passes each resolvable marker's tile offset from cX and cY to
 * MinimapRenderer.drawCompassMarker.
 */
public class ShortGridNode extends LinkedNode {

    double scale;
    short[][] shortGrid;

    ShortGridNode(short[][] shortgrid, double scale) {
        this.shortGrid = shortgrid;
        this.scale = scale;
    }

    // Draws the flashing hint markers; they are only visible during the first half of every 20 cycles.
    static void drawHintMarkers(int cX, int cY, ObjectDef objectDef, DateUtil dateUtil, int originX, int originY, int i) {
        // Null slots are skipped, and so is a slot whose originY reads 0.
        ModelCache[] markers = client.effects;
        for (int index = 0; index < markers.length; index++) {
            ModelCache marker = markers[index];
            // cacheMisses picks the marker kind: 1 follows an entityTable entry, 2 a fixed point,
            // and 10 a players slot. Other values draw nothing.
            if (null != marker && 757792979 * marker.originY != 0 && client.frameCounter % 20 < 10) {
                if (757792979 * marker.originY == 1) {
                    // Kind 1: width is the key looked up in client.npcList; a missing entry draws
                    // nothing.
                    ObjectNode entry = (ObjectNode) client.npcList.takeByKey(marker.width * -713420169);
                    if (null != entry) {
                        Vector3 pos = ((PlayerNpc) entry.value).getTransform().translation;
                        // World coordinates become tile offsets by dividing each by 128 before
                        // subtracting; pos.x 6400 and cX 5120 give 50 - 40 = 10.
                        MinimapRenderer.drawCompassMarker(objectDef, dateUtil, originX, originY, (int) pos.x / 128 - cX / 128, (int) pos.z / 128 - cY / 128, 187651275 * marker.offsetY, 360000L);
                    }
                }
                if (757792979 * marker.originY == 2) {
                    // Kind 2 uses the stored target instead of an entity, and its last argument is
                    // the squared range in world units: if the range reads 3, l is 384 and l * l
                    // is 147456.
                    int x = -855342625 * marker.targetX / 128 - cX / 128;
                    int y = 1787909613 * marker.targetY / 128 - cY / 128;
                    long l = 406043811 * marker.range << 7;
                    MinimapRenderer.drawCompassMarker(objectDef, dateUtil, originX, originY, x, y, marker.offsetY * 187651275, l * l);
                }
                // The slot is range-checked before players is indexed.
                if (757792979 * marker.originY == 10 && marker.width * -713420169 >= 0 && marker.width * -713420169 < client.players.length) {
                    Player node = client.players[marker.width * -713420169];
                    if (node != null) {
                        // Same tile conversion as kind 1.
                        Vector3 pos = node.getTransform().translation;
                        MinimapRenderer.drawCompassMarker(objectDef, dateUtil, originX, originY, (int) pos.x / 128 - cX / 128, (int) pos.z / 128 - cY / 128, 187651275 * marker.offsetY, 360000L);
                    }
                }
            }
        }
    }
}
