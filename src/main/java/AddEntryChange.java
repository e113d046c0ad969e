/**
 * Adds a named entry with the stored id. All five apply-style overrides make the same call, so a
 * change to one must go to all.
 */
public class AddEntryChange extends LookupUpdate {
    String name;
    long id;
    SequenceTracker owner;
    static int[] cachedValues;

    @Override
    void applyPrimary(TypedValueTable class337) {
        class337.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }

    @Override
    void readTagged(PacketBuffer class587_sub4, int i) {
        // A leading 255 marks a missing id; otherwise step back and read the full value.
        if (class587_sub4.readUnsignedByte((byte) -52) != 255) {
            class587_sub4.position -= 416850267;
            id = (class587_sub4.readLong((byte) -64)
                    * -7856737561516840911L);
        }
        name = class587_sub4.readNullableString(419684);
    }

    @Override
    void applySecondary(TypedValueTable class337) {
        class337.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }

    @Override
    void readStandard(PacketBuffer class587_sub4) {
        if (class587_sub4.readUnsignedByte((byte) -100) != 255) {
            class587_sub4.position -= 416850267;
            id = (class587_sub4.readLong((byte) -125)
                    * -7856737561516840911L);
        }
        name = class587_sub4.readNullableString(419684);
    }

    @Override
    void readExtended(PacketBuffer class587_sub4) {
        if (class587_sub4.readUnsignedByte((byte) -87) != 255) {
            class587_sub4.position -= 416850267;
            id = (class587_sub4.readLong((byte) -50)
                    * -7856737561516840911L);
        }
        name = class587_sub4.readNullableString(419684);
    }

    AddEntryChange(SequenceTracker class312) {
        owner = class312;
        id = 7856737561516840911L;
        name = null;
    }

    @Override
    void applyTertiary(TypedValueTable class337) {
        class337.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }

    @Override
    void applyTagged(TypedValueTable class337, byte i) {
        class337.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }

    @Override
    void applyQuaternary(TypedValueTable class337) {
        class337.appendEntry(id * -855583943413698351L, name, 0,
                425044399);
    }
}
