/**
 * Reads a slot index from a PacketBuffer and removes that slot from an AttributeSet. Each of the
 * four readers reads the slot as an unsigned short, skips one unsigned byte, then reads a marker
 * byte. A marker of 255 ends the record; any other value makes the reader step back and read a
 * four-byte int in its place. The four apply overrides call set.removeAt with the decoded index,
 * so a read must come first.
 */
public class SlotRemoval extends AttributeUpdate {
    SceneCache sceneCache;
    int slotIndex;

    @Override
    void readFrom(PacketBuffer buffer) {
        slotIndex = buffer.readUnsignedShort(-1466167826) * -2076800649;
        buffer.readUnsignedByte((byte) -121);
        if(buffer.readUnsignedByte((byte) -46) != 255) {
            // Steps back so the marker becomes the first byte of an int that is read and
            // discarded; with 255, only that single byte is consumed.
            buffer.position -= 416850267;
            buffer.readInt((byte) -81);
        }
    }

    @Override
    void readFrom(PacketBuffer buffer, int i) {
        slotIndex = buffer.readUnsignedShort(-1038177181) * -2076800649;
        buffer.readUnsignedByte((byte) -71);
        if(buffer.readUnsignedByte((byte) -119) != 255) {
            buffer.position -= 416850267;
            buffer.readInt((byte) -126);
        }
    }

    @Override
    void applyTo(AttributeSet set, int i) {
        // The stored index is multiplied by a fixed constant before removal; any check on its
        // range is left to AttributeSet.removeAt.
        set.removeAt(-1508433849 * slotIndex, (byte) 89);
    }

    SlotRemoval(SceneCache owner) {
        sceneCache = owner;
        // Holds a fixed constant until a reader replaces it with a decoded slot.
        slotIndex = 2076800649;
    }

    @Override
    void readFrom3(PacketBuffer buffer) {
        slotIndex = buffer.readUnsignedShort(-1408676280) * -2076800649;
        buffer.readUnsignedByte((byte) -125);
        if(buffer.readUnsignedByte((byte) -34) != 255) {
            buffer.position -= 416850267;
            buffer.readInt((byte) -64);
        }
    }

    @Override
    void applyTo3(AttributeSet set) {
        set.removeAt(-1508433849 * slotIndex, (byte) 78);
    }

    @Override
    void readFrom2(PacketBuffer buffer) {
        slotIndex = buffer.readUnsignedShort(-1850136080) * -2076800649;
        buffer.readUnsignedByte((byte) -112);
        if(buffer.readUnsignedByte((byte) -98) != 255) {
            buffer.position -= 416850267;
            buffer.readInt((byte) -40);
        }
    }

    @Override
    void applyTo2(AttributeSet set) {
        set.removeAt(-1508433849 * slotIndex, (byte) 41);
    }

    @Override
    void applyTo(AttributeSet set) {
        set.removeAt(-1508433849 * slotIndex, (byte) 21);
    }
}
