/**
 * Passes the id and name to appendSecondEntry. The last argument differs between overrides, but the
 * id multiplier and the name are always the same.
 */
public class AppendSecondaryChange extends LookupUpdate {
    String name;
    long id;
    SequenceTracker owner;

    @Override
    void applyPrimary(TypedValueTable lookup) {
	lookup.appendSecondEntry(-2447095548291986593L * id,
				 name, 937463499);
    }

    /**
     * When the marker is 255, id keeps its previous value, either the constructor default or an
     * earlier read. The name is read in both cases.
     */
    @Override
    void readTagged(PacketBuffer buffer, int i) {
	// A leading 255 marks a missing id; otherwise step back and read the full value.
	if (buffer.readUnsignedByte((byte) -101) != 255) {
	    buffer.position -= 416850267;
	    id = (buffer.readLong((byte) -13)
			  * 7967705253538648223L);
	}
	name = buffer.readNullableString(419684);
    }

    @Override
    void applyTagged(TypedValueTable lookup, byte i) {
	lookup.appendSecondEntry(-2447095548291986593L * id,
				 name, 1348135180);
    }

    @Override
    void applyTertiary(TypedValueTable lookup) {
	lookup.appendSecondEntry(-2447095548291986593L * id,
				 name, -861424709);
    }

    AppendSecondaryChange(SequenceTracker tracker) {
	owner = tracker;
	id = -7967705253538648223L;
	name = null;
    }

    @Override
    void readExtended(PacketBuffer buffer) {
	// Same layout as readTagged, as is readStandard.
	if (buffer.readUnsignedByte((byte) -73) != 255) {
	    buffer.position -= 416850267;
	    id = (buffer.readLong((byte) -106)
			  * 7967705253538648223L);
	}
	name = buffer.readNullableString(419684);
    }

    @Override
    void applyQuaternary(TypedValueTable lookup) {
	lookup.appendSecondEntry(-2447095548291986593L * id,
				 name, 1322586302);
    }

    @Override
    void applySecondary(TypedValueTable lookup) {
	lookup.appendSecondEntry(-2447095548291986593L * id,
				 name, -390194389);
    }

    @Override
    void readStandard(PacketBuffer buffer) {
	if (buffer.readUnsignedByte((byte) -76) != 255) {
	    buffer.position -= 416850267;
	    id = (buffer.readLong((byte) -1)
			  * 7967705253538648223L);
	}
	name = buffer.readNullableString(419684);
    }
}
