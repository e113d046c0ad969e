/**
 * Reads values from a byte array through a movable offset. The two-byte reads build a
 * sign-extended short. The string reads take such a length prefix, return null for -1, reject
 * lengths above 256 with StringLengthException and decode that many bytes. Reads share data and
 * offset, so each call moves the offset for the next one. The static methods act on script, camera
 * and widget state and use no reader instance.
 */
public class LittleEndianReader {

    byte[] data;
    int offset;
    static String sharedString;

    int readShort() {
        // Assigning into a short sign-extends, so results lie in -32768..32767: bytes read as 0x34
        // then 0x12 give 0x1234 = 4660, and two 0xFF bytes give -1.
        short value = 0;
        // Reads two bytes backwards from the offset, low byte first
        for (int i = 0; i < 2; i++) {
            value |= (data[(offset -= 544453191) * -21911415 - 1] & 255) << 8 * i;
        }
        return value;
    }

    int readUnsignedShortValue(int x) {
        short value = 0;
        for (int i = 0; i < 2; i++) {
            value |= (data[(offset -= 544453191) * -21911415 - 1] & 255) << 8 * i;
        }
        return value;
    }

    String readNullableString(int x) {
        int len = readUnsignedShortValue(-731318551);
        // -1 is reachable because the prefix is sign-extended; two 0xFF bytes mean null, and
        // lengths above 256 are refused before any bytes are read.
        if (len == -1) {
            return null;
        } else if (len > 256) {
            throw new StringLengthException();
        } else {
            // Decodes with the platform default charset, then moves offset past the len bytes.
            String value = new String(data, offset * -21911415, len);
            offset += len * -544453191;
            return value;
        }
    }

    int readShortAlt() {
        short value = 0;
        for (int i = 0; i < 2; i++) {
            value |= (data[(offset -= 544453191) * -21911415 - 1] & 255) << 8 * i;
        }
        return value;
    }

    LittleEndianReader(final byte[] data) {
        this.data = data;
        offset = 0;
    }

    String readStringAlt() {
        int len = readUnsignedShortValue(-731318551);
        if (len == -1) {
            return null;
        } else if (len > 256) {
            throw new StringLengthException();
        } else {
            String value = new String(data, offset * -21911415, len);
            offset += len * -544453191;
            return value;
        }
    }

    String readStringAlt2() {
        int len = readUnsignedShortValue(-731318551);
        if (len == -1) {
            return null;
        } else if (len > 256) {
            throw new StringLengthException();
        } else {
            String value = new String(data, offset * -21911415, len);
            offset += len * -544453191;
            return value;
        }
    }

    static final void runScriptOp(ScriptState state, int x) {
        // Pops one int as a widget id and runs the object op on that widget.
        ClientPlane.runObjectOp(AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -1316302237), state, (byte) 1);
    }

    public static final void setViewportState(int x, int y, int width, int height, int zoom, int flags) {
        client.cameraLookX = -1060408903 * x;
        client.cameraLookY = -1779759463 * y;
        OutgoingPacketType.instanceCount = width * -1189468381;
        client.cameraLookStep = height * 509718679;
        client.cameraLookSpeed = 73402235 * zoom;
        if (6 == 1415091209 * client.cameraModeSetting) {
            ArchiveCache.resetCameraPosition((short) 12874);
        }

        if (client.cameraLookSpeed * -604848205 >= 100) {
            int targetX = -2037837312 * client.cameraLookX + 256;
            int targetY = 256 + client.cameraLookY * -1948560896;
            int targetZ = client.getTileHeight(targetX, targetY, -571219077 * client.currentLevel)
                    - 153895051 * OutgoingPacketType.instanceCount;
            // Pitch compares the vertical difference with the horizontal distance sqrt(dx*dx +
            // dz*dz); yaw uses only the two horizontal differences.
            int deltaX = targetX - client.cameraPosX * 1939794263;
            int deltaY = targetZ - RegionBounds.cachedValue * 2138259669;
            int deltaZ = targetY - -2054503343 * ScriptHandler.counter;
            // Angles are converted from radians to 16384 units per turn
            client.cameraPitchAngle = ((int) (Math.atan2(deltaY, (int) Math.sqrt(deltaZ * deltaZ + deltaX * deltaX)) * 2607.5945876176133) & 0x3fff) * -1876505251;
            // The negative factor flips the yaw direction, and masking with 0x3fff wraps
            // negatives: atan2 of pi/2 gives -4096, which masks to 12288.
            client.cameraYawAngle = ((int) (Math.atan2(deltaX, deltaZ) * -2607.5945876176133) & 0x3fff) * 2014904691;
            client.cameraRoll = 0;
            // A pitch outside 1024..3072 is replaced by a fixed stored value at that end.
            if (client.cameraPitchAngle * 1470492405 < 1024) {
                client.cameraPitchAngle = -1690995712;
            }
            if (client.cameraPitchAngle * 1470492405 > 3072) {
                client.cameraPitchAngle = -778019840;
            }
        }

        // These three fields are set whether or not the aim was recomputed.
        client.cameraModeSetting = 1913993785;
        SceneRegion.sceneLevel = -1319426379;
        SceneRegion.targetX = -1347098327;
    }

    static final void renderMinimapOverlay(byte b) {
        // Cleared first, so the draw below is skipped when the open step leaves it null; it is
        // cleared again after drawing.
        QueueIterator.objectDefs = null;
        TimedPair.openInterfaceFromTarget(560603547 * client.rootInterfaceId, 0, 0, 390643331 * CacheFileHolder.canvasPreferredWidth,
                                                  1311449751 * CacheFileHolder.canvasHeight, 0, 0, -1, -783526407);
        if (null != QueueIterator.objectDefs) {
            client.drawWidgetTree(QueueIterator.objectDefs, -1412584499, 0, 0, CacheFileHolder.canvasPreferredWidth * 390643331,
                                    CacheFileHolder.canvasHeight * 1311449751, -939643135 * client.deferredX,
                                    -1877663867 * FileChooserTask.pendingCount,
                                    AbstractRegionObject.objectDef == client.gameViewWidget ? -1
                                            : client.gameViewWidget.rectIndex * 1436940439, true);
            QueueIterator.objectDefs = null;
        }
    }

    /**
     * Builds a new array on each call, with FACING_4 and FACING_5 placed before FACING_3;
     * puzzleState is not read.
     */
    public static Facing[] getDirections(int puzzleState) {
        return new Facing[]{Facing.FACING_0, Facing.FACING_1, Facing.FACING_2, Facing.FACING_4, Facing.FACING_5, Facing.FACING_3, Facing.FACING_6, Facing.FACING_7};
    }
}
