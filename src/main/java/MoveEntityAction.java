/**
 * Reads an optional start point and an optional end point from a packet. Each action callback
 * makes the active entity of the sequence model in the read slot move between them, timed from the
 * current client frame counter. A static helper computes a CRC-32 over a byte prefix.
 */
public class MoveEntityAction extends ClientEffect {
    int startX;
    int startY;
    int endY;
    int endX;
    public static int instanceCount;
    int slotIndex;

    MoveEntityAction(PacketBuffer buffer) {
        super(buffer);
        this.slotIndex = -367078077 * buffer.readUnsignedShort(-1066881156);
        // Bit 0x1 of the flag byte gates the start point and bit 0x2 gates the end point. Each
        // point present is two unsigned shorts, read in x-then-y order.
        int flags = buffer.readUnsignedByte((byte) -31);
        if (0 != (flags & 0x1)) {
            this.startX = buffer.readUnsignedShort(-1873001788) * 1711774677;
            this.startY = buffer.readUnsignedShort(-1998549439) * -573565541;
        } else {
            // An absent point is stored as a fixed constant instead of buffer data.
            this.startX = -1711774677;
            this.startY = 573565541;
        }
        if (0 != (flags & 0x2)) {
            this.endX = buffer.readUnsignedShort(-1191013308) * -265820331;
            this.endY = buffer.readUnsignedShort(-1564561737) * -420334035;
        } else {
            this.endX = 265820331;
            this.endY = 420334035;
        }
        if (0 != (flags & 0x4)) {
            int amount = buffer.readUnsignedShort(-1496967578);
            int alpha = amount * 255 / buffer.readUnsignedShort(-1050839067);
            boolean withinRange = amount <= 0 || alpha >= 1;
        }
    }

    @Override
    public void onActionC(int i) {
        // Movement is timed from client.frameCounter, so resuming restarts the move from the start
        // point at the current tick.
        ScenePreloader.sequenceModels[-1609343125 * slotIndex].getActiveEntity((short) -7819).moveBetween(182895997 * startX,
                startY * 1095780499, endX * 644668925, endY * 2123991461, client.frameCounter, 0, (byte) 19);
    }

    @Override
    public void onActionA() {
        ScenePreloader.sequenceModels[-1609343125 * slotIndex].getActiveEntity((short) -18498).moveBetween(182895997 * startX,
                startY * 1095780499, endX * 644668925, endY * 2123991461, client.frameCounter, 0, (byte) 53);
    }

    @Override
    public void onActionB() {
        ScenePreloader.sequenceModels[-1609343125 * slotIndex].getActiveEntity((short) -26636).moveBetween(182895997 * startX,
                startY * 1095780499, endX * 644668925, endY * 2123991461, client.frameCounter, 0, (byte) 66);
    }

    /**
     * Ignores i and checksums bytes 0 up to length of data.
     */
    public static int crc32(byte[] data, int length, int i) {
        return ClientScriptOps.computeCrc32(data, 0, length, (byte) 99);
    }

}
