/**
 * Carries an index and a string read from a PacketBuffer as an int followed by a C-style string,
 * and writes the string at that index through setStringEntryOrAdd. All three read methods share
 * that layout and all five apply methods make the identical call. Before a read, index is 0 and
 * stringValue is null, and those are what an apply would pass.
 */
public class SetStringValueChange extends LookupUpdate {
    int index;
    String stringValue;
    SequenceTracker owner;

    @Override
    void applySecondary(TypedValueTable class337) {
        class337.setStringEntryOrAdd(-497554895 * index, stringValue, 2116242893);
    }

    SetStringValueChange(SequenceTracker class312) {
        owner = class312;
    }

    @Override
    void readTagged(PacketBuffer class587_sub4, int i) {
        // The index is kept as the read int times a fixed factor; the apply methods multiply it by
        // another factor before handing it on.
        index = (class587_sub4.readInt(1139946314)
                 * 1312108241);
        stringValue = class587_sub4.readCString();
    }

    @Override
    void readExtended(PacketBuffer class587_sub4) {
        index = (class587_sub4.readInt(667781786) * 1312108241);
        stringValue = class587_sub4.readCString();
    }

    @Override
    void readStandard(PacketBuffer class587_sub4) {
        index = (class587_sub4.readInt(1795155149) * 1312108241);
        stringValue = class587_sub4.readCString();
    }

    @Override
    void applyTertiary(TypedValueTable class337) {
        class337.setStringEntryOrAdd(-497554895 * index, stringValue, 2116242893);
    }

    @Override
    void applyQuaternary(TypedValueTable class337) {
        class337.setStringEntryOrAdd(-497554895 * index, stringValue, 2116242893);
    }

    @Override
    void applyTagged(TypedValueTable class337, byte i) {
        class337.setStringEntryOrAdd(-497554895 * index, stringValue, 2116242893);
    }

    @Override
    void applyPrimary(TypedValueTable class337) {
        class337.setStringEntryOrAdd(-497554895 * index, stringValue, 2116242893);
    }
}
