/**
 * Adds a named entry with the stored id. All five apply-style overrides make the same call, so a
 * change to one must go to all.
 */
public class AddEntryChange extends LookupUpdate {
    /**
     * Null from the constructor until one of the three readers assigns it; each reader sets it
     * whether or not an id was present.
     */
    String name;
    /**
     * Kept in encoded form: each reader stores the read long times one constant and each apply
     * multiplies by another before appendEntry, so a new read or apply site must use the same
     * pair.
     */
    long id;
    SequenceTracker owner;
    static int[] cachedValues;

    @Override
    void applyPrimary(TypedValueTable lookup) {
        lookup.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }

    /**
     * The int parameter is not used; the layout matches readStandard and readExtended, so a change
     * to one reader must go to all three.
     */
    @Override
    void readTagged(PacketBuffer buffer, int i) {
        // A leading 255 marks a missing id; otherwise step back and read the full value.
        if (buffer.readUnsignedByte((byte) -52) != 255) {
            buffer.position -= 416850267;
            id = (buffer.readLong((byte) -64)
                    * -7856737561516840911L);
        }
        name = buffer.readNullableString(419684);
    }

    @Override
    void applySecondary(TypedValueTable lookup) {
        lookup.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }

    @Override
    void readStandard(PacketBuffer buffer) {
        if (buffer.readUnsignedByte((byte) -100) != 255) {
            buffer.position -= 416850267;
            id = (buffer.readLong((byte) -125)
                    * -7856737561516840911L);
        }
        name = buffer.readNullableString(419684);
    }

    @Override
    void readExtended(PacketBuffer buffer) {
        if (buffer.readUnsignedByte((byte) -87) != 255) {
            buffer.position -= 416850267;
            id = (buffer.readLong((byte) -50)
                    * -7856737561516840911L);
        }
        name = buffer.readNullableString(419684);
    }

    /**
     * This fixed encoded id stays in place when a reader meets the 255 marker, and is what applies
     * use before any read.
     */
    AddEntryChange(SequenceTracker tracker) {
        owner = tracker;
        id = 7856737561516840911L;
        name = null;
    }

    @Override
    void applyTertiary(TypedValueTable lookup) {
        lookup.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }

    /**
     * The byte parameter is not used.
     */
    @Override
    void applyTagged(TypedValueTable lookup, byte i) {
        lookup.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }

    @Override
    void applyQuaternary(TypedValueTable lookup) {
        lookup.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }
}
