/**
 * Reads a flag byte and four signed bytes from a PacketBuffer and copies them onto five fields of
 * the table when applied. The three read methods share one layout and all five apply methods make
 * the same assignments. Unlike most other changes, no value is scaled on the way in or out.
 */
public class SetLevelsChange extends LookupUpdate {
    byte fourthLevel;
    byte firstLevel;
    byte secondLevel;
    boolean enabled;
    byte thirdLevel;
    SequenceTracker owner;

    @Override
    void applyQuaternary(TypedValueTable table) {
	// The mapping is not in name order: enabled goes to flagC, firstLevel to flagA and secondLevel
	// to flagB, but thirdLevel goes to flagE and fourthLevel to flagD. Every apply method repeats
	// this mapping exactly.
	table.flagC = enabled;
	table.flagA = firstLevel;
	table.flagB = secondLevel;
	table.flagE = thirdLevel;
	table.flagD = fourthLevel;
    }

    /**
     * Until a read runs, enabled is false and the four levels are 0, so an early apply writes
     * false and zeros into those table fields.
     */
    SetLevelsChange(SequenceTracker tracker) {
	owner = tracker;
    }

    @Override
    void applyTagged(TypedValueTable table, byte i) {
	table.flagC = enabled;
	table.flagA = firstLevel;
	table.flagB = secondLevel;
	table.flagE = thirdLevel;
	table.flagD = fourthLevel;
    }

    @Override
    void readExtended(PacketBuffer buffer) {
        // Wire order is the flag byte, then first to fourth level. Only a flag byte of exactly 1
        // sets enabled; 0 and any value from 2 to 255 read as false.
        enabled = buffer.readUnsignedByte((byte) -121) == 1;
        firstLevel = buffer.readByte(389554928);
        secondLevel = buffer.readByte(94543609);
        thirdLevel = buffer.readByte(-90834586);
        fourthLevel = buffer.readByte(-531691081);
    }

    @Override
    void readStandard(PacketBuffer buffer) {
        // Same layout as readExtended; keep readStandard, readTagged and readExtended in step.
        enabled = buffer.readUnsignedByte((byte) -2) == 1;
        firstLevel = buffer.readByte(-1364530339);
        secondLevel = buffer.readByte(-209707951);
        thirdLevel = buffer.readByte(-1286750166);
        fourthLevel = buffer.readByte(1680672083);
    }

    @Override
    void readTagged(PacketBuffer buffer, int i) {
        enabled = buffer.readUnsignedByte((byte) -52) == 1;
        firstLevel = buffer.readByte(1201335378);
        secondLevel = buffer.readByte(200639588);
        thirdLevel = buffer.readByte(1337186299);
        fourthLevel = buffer.readByte(-1874535664);
    }

    @Override
    void applyPrimary(TypedValueTable table) {
	table.flagC = enabled;
	table.flagA = firstLevel;
	table.flagB = secondLevel;
	table.flagE = thirdLevel;
	table.flagD = fourthLevel;
    }

    @Override
    void applyTertiary(TypedValueTable table) {
	table.flagC = enabled;
	table.flagA = firstLevel;
	table.flagB = secondLevel;
	table.flagE = thirdLevel;
	table.flagD = fourthLevel;
    }

    @Override
    void applySecondary(TypedValueTable table) {
	table.flagC = enabled;
	table.flagA = firstLevel;
	table.flagB = secondLevel;
	table.flagE = thirdLevel;
	table.flagD = fourthLevel;
    }
}
