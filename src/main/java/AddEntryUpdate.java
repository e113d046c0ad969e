/**
 * Carries one entry from a PacketBuffer to a TypedValueTable: an optional timestamp, a name and a
 * priority. Any of the three readers fills the fields, and any of the five apply methods then
 * makes the same appendEntry call, so reading must come before applying. Numbers are kept
 * multiplied by one constant and multiplied by another when passed on, so any write to these
 * fields has to use the readers' multipliers.
 */
public class AddEntryUpdate extends LookupUpdate {

    @Override
    void applyQuaternary(TypedValueTable lookup) {
        // Identical in all five apply methods, so whichever one the caller picks gives the same
        // entry.
        lookup.appendEntry(timestamp * -8854819747004995411L, name, priority * 1819128365, 425044399);
    }

    @Override
    void applyTertiary(TypedValueTable lookup) {
        lookup.appendEntry(timestamp * -8854819747004995411L, name, priority * 1819128365, 425044399);
    }

    @Override
    void applyTagged(TypedValueTable lookup, byte i) {
        lookup.appendEntry(timestamp * -8854819747004995411L, name, priority * 1819128365, 425044399);
    }

    SequenceTracker owner;

    /**
     * The wire order is an optional 8-byte timestamp, then the name string, then a 2-byte
     * priority. All three readers must keep this order.
     */
    @Override
    void readStandard(PacketBuffer buffer) {
        // A leading 255 marks an entry without a timestamp
        if (buffer.readUnsignedByte((byte) 0) != 255) {
            // Reached only when the first byte is not 255; position is shifted by a fixed constant
            // before the long is read, and all three readers use the same constant, so change them
            // together.
            buffer.position -= 416850267;
            timestamp = buffer.readLong((byte) -26) * 7218848422071925541L;
        }

        // After a 255 marker the timestamp is left as it was, which for a fresh instance is the
        // constructor default.
        name = buffer.readNullableString(419684);
        priority = buffer.readUnsignedShort(-1816663089) * -1836356187;
    }

    @Override
    void readExtended(PacketBuffer buffer) {
        if (buffer.readUnsignedByte((byte) -82) != 255) {
            buffer.position -= 416850267;
            timestamp = buffer.readLong((byte) -103) * 7218848422071925541L;
        }

        name = buffer.readNullableString(419684);
        priority = buffer.readUnsignedShort(-1977652504) * -1836356187;
    }

    @Override
    void applyPrimary(TypedValueTable lookup) {
        lookup.appendEntry(timestamp * -8854819747004995411L, name, priority * 1819128365, 425044399);
    }

    @Override
    void applySecondary(TypedValueTable lookup) {
        lookup.appendEntry(timestamp * -8854819747004995411L, name, priority * 1819128365, 425044399);
    }

    long timestamp;
    String name;
    int priority;

    AddEntryUpdate(SequenceTracker owner) {
        this.owner = owner;
        // This is -1 times the readers' multiplier, the same stored form that reading -1 would
        // give, so an entry with no timestamp passes on what a read -1 would.
        timestamp = -7218848422071925541L;
        name = null;
        priority = 0;
    }

    @Override
    void readTagged(PacketBuffer buffer, int i) {
        if (buffer.readUnsignedByte((byte) -31) != 255) {
            buffer.position -= 416850267;
            timestamp = buffer.readLong((byte) -36) * 7218848422071925541L;
        }

        name = buffer.readNullableString(419684);
        priority = buffer.readUnsignedShort(-2016066740) * -1836356187;
    }
}
