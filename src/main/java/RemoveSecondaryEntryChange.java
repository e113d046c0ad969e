/**
 * The record is one unsigned short passed to removeSecondaryEntry. Every reader uses the same
 * multiplier, and so does every apply-style override.
 */
public class RemoveSecondaryEntryChange extends LookupUpdate {
    SequenceTracker owner;
    static int sharedCount;
    /**
     * Stored encoded; the reader and apply multipliers are a pair, so changing either one alone
     * changes the key passed to removeSecondEntryCopy.
     */
    int value;

    @Override
    void applyPrimary(TypedValueTable table) {
	table.removeSecondEntryCopy(value * -45277823, -1460306168);
    }

    /**
     * The int parameter is not used; the short is the whole record, so the other two readers read
     * the same bytes.
     */
    @Override
    void readTagged(PacketBuffer buffer, int i) {
	value = buffer.readUnsignedShort(-1674343874) * -860282239;
    }

    @Override
    void applySecondary(TypedValueTable table) {
	table.removeSecondEntryCopy(value * -45277823, -1351905353);
    }

    @Override
    void readExtended(PacketBuffer buffer) {
	value = buffer.readUnsignedShort(-1829063091) * -860282239;
    }

    /**
     * A fixed encoded start value, so an apply before any read still passes a defined key.
     */
    RemoveSecondaryEntryChange(SequenceTracker tracker) {
	owner = tracker;
	value = 860282239;
    }

    @Override
    void applyTertiary(TypedValueTable table) {
	table.removeSecondEntryCopy(value * -45277823, -1672946340);
    }

    @Override
    void applyQuaternary(TypedValueTable table) {
	table.removeSecondEntryCopy(value * -45277823, -1054928742);
    }

    @Override
    void readStandard(PacketBuffer buffer) {
	value = buffer.readUnsignedShort(-1611164525) * -860282239;
    }

    /**
     * The byte parameter is not used; only the second argument of removeSecondEntryCopy differs
     * between overrides.
     */
    @Override
    void applyTagged(TypedValueTable table, byte i) {
	table.removeSecondEntryCopy(value * -45277823, -803810567);
    }
}
