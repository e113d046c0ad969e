/**
 * Reads an update to one existing entry of an AttributeSet from a PacketBuffer, then writes it
 * into the entry at the decoded slot. The four reader overrides share one layout: an unsigned
 * short for the slot, a signed byte for the type, an unsigned short for the amount, a four-byte
 * int that is read and dropped, and a string for the text. The four apply overrides index
 * set.attributes and overwrite that entry's type, count and text in place, so a read must come
 * before any apply. The SceneCache passed in is only stored.
 */
public class IndexedAttribute extends AttributeUpdate {
    int amount;
    byte type;
    int slotIndex;
    String text;
    SceneCache sceneCache;
    static SpriteRenderer[] sprites;

    @Override
    void readFrom2(PacketBuffer buffer) {
        // The slot and amount are stored multiplied by fixed constants, and the apply methods
        // multiply them by other constants before use. Each pair must change together, or a wrong
        // index and count result.
        slotIndex = buffer.readUnsignedShort(-1594957229) * -1074407583;
        type = buffer.readByte(-986602595);
        amount = buffer.readUnsignedShort(-1055565062) * -896085541;
        // The int is read only to reach the string that follows; its value is discarded.
        buffer.readInt((byte) -4);
        text = buffer.readString();
    }

    @Override
    void readFrom(PacketBuffer buffer, int i) {
        slotIndex = buffer.readUnsignedShort(-2040849487) * -1074407583;
        type = buffer.readByte(1622668048);
        amount = buffer.readUnsignedShort(-2030924516) * -896085541;
        buffer.readInt((byte) -5);
        text = buffer.readString();
    }

    @Override
    void applyTo(AttributeSet set, int i) {
        // Nothing checks the slot, so an index outside set.attributes throws
        // ArrayIndexOutOfBoundsException. A null entry would throw NullPointerException on the
        // next line.
        Attribute attribute =
            set.attributes[slotIndex * 1932201121];
        attribute.type = type;
        attribute.count = -1717926759 * amount;
        attribute.text = text;
    }

    IndexedAttribute(SceneCache owner) {
        sceneCache = owner;
        // Until a reader runs, slotIndex holds this constant instead of a decoded slot, and an
        // apply uses whatever index that yields.
        slotIndex = 1074407583;
    }

    @Override
    void readFrom3(PacketBuffer buffer) {
        slotIndex = buffer.readUnsignedShort(-1235906588) * -1074407583;
        type = buffer.readByte(1233152200);
        amount = buffer.readUnsignedShort(-1717964726) * -896085541;
        buffer.readInt((byte) -35);
        text = buffer.readString();
    }

    @Override
    void readFrom(PacketBuffer buffer) {
        slotIndex = buffer.readUnsignedShort(-1817113989) * -1074407583;
        type = buffer.readByte(1043322841);
        amount = buffer.readUnsignedShort(-1569691556) * -896085541;
        buffer.readInt((byte) -111);
        text = buffer.readString();
    }

    @Override
    void applyTo3(AttributeSet set) {
        Attribute attribute =
            set.attributes[slotIndex * 1932201121];
        attribute.type = type;
        attribute.count = -1717926759 * amount;
        attribute.text = text;
    }

    @Override
    void applyTo(AttributeSet set) {
        Attribute attribute =
            set.attributes[slotIndex * 1932201121];
        attribute.type = type;
        attribute.count = -1717926759 * amount;
        attribute.text = text;
    }

    @Override
    void applyTo2(AttributeSet set) {
        Attribute attribute =
            set.attributes[slotIndex * 1932201121];
        attribute.type = type;
        attribute.count = -1717926759 * amount;
        attribute.text = text;
    }
}
