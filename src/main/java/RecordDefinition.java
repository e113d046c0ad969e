/**
 * Fills four int fields from an opcode-tagged byte stream. Each decode loop reads an opcode byte,
 * stops at zero and passes every other opcode to decodeField, so decodeTail, decodeLoop,
 * decodeBody, decodeRemaining and decodeAll act alike and leave the buffer just past the zero. Two
 * static helpers sit beside the decoder: one clears a shared resource and one searches map
 * objects.
 */
public class RecordDefinition {

    public int frameId = 0;
    public int speed;
    public int duration;
    public int scale;

    /**
     * Opcode 1 reads one byte, opcodes 2 and 3 a short each, and opcode 4 a signed short; any other opcode
     * reads nothing further.
     */
    void decodeField(PacketBuffer buf, int op, int dummy) {

        if (op == 1) {
            // Each value read is multiplied by a fixed factor before it is stored, so a field
            // never holds the raw number from the buffer.
            frameId = buf.readUnsignedByte((byte) -74) * 569968579;

        } else if (2 == op) {
            speed = buf.readUnsignedShort(-1521821476) * -418684631;

        } else if (3 == op) {
            duration = buf.readUnsignedShort(-1733008919) * 686121219;

        } else if (4 == op) {
            scale = buf.readShortSignedE(-398189042) * 1225340427;
        }
    }

    void decodeTail(PacketBuffer buf) {
        while (true) {
            int op = buf.readUnsignedByte((byte) -22);
            if (op == 0) {
                return;
            }

            decodeField(buf, op, -310473553);
        }
    }

    /**
     * Fields that the stream never names keep these defaults, since decodeField changes only the
     * field of the opcode it reads.
     */
    RecordDefinition() {
        scale = 0;
        duration = 721950720;
        speed = 1527334912;
    }

    static void clearResource(int dummy) {
        ResourceHolder.resource.clear(258567046);
    }

    void decodeLoop(PacketBuffer buf, int dummy) {
        while (true) {
            int op = buf.readUnsignedByte((byte) -127);
            if (op == 0) {
                return;
            }

            decodeField(buf, op, 125752858);
        }
    }

    /**
     * Pulls from the shared MinimapController.targetIterator, so each call resumes where the last
     * one stopped and entries it skips are used up. It returns the first entry whose definition is
     * shown on the world map and passes matchesConditionsAlt, or null when either static is unset
     * or the iterator runs out.
     */
    public static SeededNode findActiveEntry(int dummy) {
        if (CameraOffsetHolder.mapObjects == null || MinimapController.targetIterator == null) {
            return null;
        }
        SeededNode entry = (SeededNode) MinimapController.targetIterator.next();
        while (entry != null) {
            MapObjectDefinition def = CameraOffsetHolder.objectDefinitions
                    .getMapObjectDefinition(entry.seed * -1984453913, -1076781741);
            if (def != null && def.shownOnWorldMap
                    && def.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) 11574)) {
                return entry;
            }
            entry = (SeededNode) MinimapController.targetIterator.next();
        }
        return null;
    }

    void decodeBody(PacketBuffer buf) {
        while (true) {
            int op = buf.readUnsignedByte((byte) -74);
            if (op == 0) {
                return;
            }

            decodeField(buf, op, 1429420023);
        }
    }

    void decodeRemaining(PacketBuffer buf) {
        while (true) {
            int op = buf.readUnsignedByte((byte) -101);
            if (op == 0) {
                return;
            }

            decodeField(buf, op, -2098288308);
        }
    }

    void decodeAll(PacketBuffer buf) {
        while (true) {
            int op = buf.readUnsignedByte((byte) -57);
            if (op == 0) {
                return;
            }

            decodeField(buf, op, -24426300);
        }
    }
}
