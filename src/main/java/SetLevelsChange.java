/**
 * Copies an enabled flag and four level bytes onto the lookup. All five apply-style overrides
 * assign the same five fields.
 */
public class SetLevelsChange extends LookupUpdate {
    byte fourthLevel;
    byte firstLevel;
    byte secondLevel;
    boolean enabled;
    byte thirdLevel;
    SequenceTracker owner;

    @Override
    void applyQuaternary(TypedValueTable class337) {
	class337.flagC = enabled;
	class337.flagA = firstLevel;
	class337.flagB = secondLevel;
	class337.flagE = thirdLevel;
	class337.flagD = fourthLevel;
    }

    SetLevelsChange(SequenceTracker class312) {
	owner = class312;
    }

    @Override
    void applyTagged(TypedValueTable class337, byte i) {
	class337.flagC = enabled;
	class337.flagA = firstLevel;
	class337.flagB = secondLevel;
	class337.flagE = thirdLevel;
	class337.flagD = fourthLevel;
    }

    @Override
    void readExtended(PacketBuffer class587_sub4) {
        // Only a byte of exactly 1 enables; 0, 2 or 255 all read as false. The levels follow as
        // signed bytes in first-to-fourth order, which is not the field declaration order.
        enabled = class587_sub4.readUnsignedByte((byte) -121) == 1;
        firstLevel = class587_sub4.readByte(389554928);
        secondLevel = class587_sub4.readByte(94543609);
        thirdLevel = class587_sub4.readByte(-90834586);
        fourthLevel = class587_sub4.readByte(-531691081);
    }

    @Override
    void readStandard(PacketBuffer class587_sub4) {
        // Same layout as readFrom; keep parse, decode and readFrom in step.
        enabled = class587_sub4.readUnsignedByte((byte) -2) == 1;
        firstLevel = class587_sub4.readByte(-1364530339);
        secondLevel = class587_sub4.readByte(-209707951);
        thirdLevel = class587_sub4.readByte(-1286750166);
        fourthLevel = class587_sub4.readByte(1680672083);
    }

    @Override
    void readTagged(PacketBuffer class587_sub4, int i) {
        enabled = class587_sub4.readUnsignedByte((byte) -52) == 1;
        firstLevel = class587_sub4.readByte(1201335378);
        secondLevel = class587_sub4.readByte(200639588);
        thirdLevel = class587_sub4.readByte(1337186299);
        fourthLevel = class587_sub4.readByte(-1874535664);
    }

    @Override
    void applyPrimary(TypedValueTable class337) {
	class337.flagC = enabled;
	class337.flagA = firstLevel;
	class337.flagB = secondLevel;
	class337.flagE = thirdLevel;
	class337.flagD = fourthLevel;
    }

    @Override
    void applyTertiary(TypedValueTable class337) {
	class337.flagC = enabled;
	class337.flagA = firstLevel;
	class337.flagB = secondLevel;
	class337.flagE = thirdLevel;
	class337.flagD = fourthLevel;
    }

    @Override
    void applySecondary(TypedValueTable class337) {
	class337.flagC = enabled;
	class337.flagA = firstLevel;
	class337.flagB = secondLevel;
	class337.flagE = thirdLevel;
	class337.flagD = fourthLevel;
    }
}
