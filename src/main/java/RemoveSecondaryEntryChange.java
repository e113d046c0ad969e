/**
 * The record is one unsigned short passed to removeSecondaryEntry. Every reader uses the same
 * multiplier, and so does every apply-style override.
 */
public class RemoveSecondaryEntryChange extends LookupUpdate {
    SequenceTracker owner;
    static int sharedCount;
    int value;

    @Override
    void applyPrimary(TypedValueTable class337) {
	class337.removeSecondEntryCopy(value * -45277823, -1460306168);
    }

    @Override
    void readTagged(PacketBuffer class587_sub4, int i) {
	value = class587_sub4.readUnsignedShort(-1674343874) * -860282239;
    }

    @Override
    void applySecondary(TypedValueTable class337) {
	class337.removeSecondEntryCopy(value * -45277823, -1351905353);
    }

    @Override
    void readExtended(PacketBuffer class587_sub4) {
	value = class587_sub4.readUnsignedShort(-1829063091) * -860282239;
    }

    RemoveSecondaryEntryChange(SequenceTracker class312) {
	owner = class312;
	value = 860282239;
    }

    @Override
    void applyTertiary(TypedValueTable class337) {
	class337.removeSecondEntryCopy(value * -45277823, -1672946340);
    }

    @Override
    void applyQuaternary(TypedValueTable class337) {
	class337.removeSecondEntryCopy(value * -45277823, -1054928742);
    }

    @Override
    void readStandard(PacketBuffer class587_sub4) {
	value = class587_sub4.readUnsignedShort(-1611164525) * -860282239;
    }

    @Override
    void applyTagged(TypedValueTable class337, byte i) {
	class337.removeSecondEntryCopy(value * -45277823, -803810567);
    }
}
