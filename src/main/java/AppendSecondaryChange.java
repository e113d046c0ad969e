/**
 * Passes the id and name to addEntryB. The last argument differs between overrides, but the
 * id multiplier and the name are always the same.
 */
public class AppendSecondaryChange extends LookupUpdate {
    String name;
    long id;
    SequenceTracker owner;

    @Override
    void applyPrimary(TypedValueTable class337) {
	class337.appendSecondEntry(-2447095548291986593L * id,
				 name, 937463499);
    }

    /**
     * When the marker is 255, id keeps its previous value, either the constructor default or an
     * earlier read. The name is read in both cases.
     */
    @Override
    void readTagged(PacketBuffer class587_sub4, int i) {
	// A leading 255 marks a missing id; otherwise step back and read the full value.
	if (class587_sub4.readUnsignedByte((byte) -101) != 255) {
	    class587_sub4.position -= 416850267;
	    id = (class587_sub4.readLong((byte) -13)
			  * 7967705253538648223L);
	}
	name = class587_sub4.readNullableString(419684);
    }

    @Override
    void applyTagged(TypedValueTable class337, byte i) {
	class337.appendSecondEntry(-2447095548291986593L * id,
				 name, 1348135180);
    }

    @Override
    void applyTertiary(TypedValueTable class337) {
	class337.appendSecondEntry(-2447095548291986593L * id,
				 name, -861424709);
    }

    AppendSecondaryChange(SequenceTracker class312) {
	owner = class312;
	id = -7967705253538648223L;
	name = null;
    }

    @Override
    void readExtended(PacketBuffer class587_sub4) {
	// Same layout as decode, as is readFrom.
	if (class587_sub4.readUnsignedByte((byte) -73) != 255) {
	    class587_sub4.position -= 416850267;
	    id = (class587_sub4.readLong((byte) -106)
			  * 7967705253538648223L);
	}
	name = class587_sub4.readNullableString(419684);
    }

    @Override
    void applyQuaternary(TypedValueTable class337) {
	class337.appendSecondEntry(-2447095548291986593L * id,
				 name, 1322586302);
    }

    @Override
    void applySecondary(TypedValueTable class337) {
	class337.appendSecondEntry(-2447095548291986593L * id,
				 name, -390194389);
    }

    @Override
    void readStandard(PacketBuffer class587_sub4) {
	if (class587_sub4.readUnsignedByte((byte) -76) != 255) {
	    class587_sub4.position -= 416850267;
	    id = (class587_sub4.readLong((byte) -1)
			  * 7967705253538648223L);
	}
	name = class587_sub4.readNullableString(419684);
    }
}
