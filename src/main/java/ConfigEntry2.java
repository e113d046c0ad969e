/**
 * Carries an optional label plus two byte attributes decoded from a PacketBuffer and copies them
 * onto an AttributeList. Every decode variant reads a nullable string, and only when it is
 * non-null does it read and drop one unsigned byte and then read flag and level. Every apply
 * variant sets name to the label, null included, but copies flag into type and level into flags
 * only for a non-null label, so a null label leaves the list's old type and flags in place.
 * defaultOrder returns a new seven-element VarOpcodeKind array, FIRST through SEVENTH.
 */
public class ConfigEntry2 extends EntryDelta {
	final DimensionsLoader owner;
	String label;

	@Override
	void applyToPlayerEntries(AttributeList packetchannel, int i) {
		try {
			packetchannel.name = label;
			if (label != null) {
				packetchannel.type = flag;
				packetchannel.flags = level;
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alj.c(" + ')');
		}
	}

	@Override
	void decodeWithIndex(PacketBuffer buffer, int i) {
		try {
			label = buffer.readNullableString(419684);
			if (null != label) {
				// This byte is consumed only so that flag and level come from the bytes after it;
				// for a null label nothing further is read.
				buffer.readUnsignedByte((byte) -49);
				flag = buffer.readByte(-362680813);
				level = buffer.readByte(67501582);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alj.y(" + ')');
		}
	}

	ConfigEntry2(DimensionsLoader entrygroup) {
		try {
			owner = entrygroup;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alj.<init>(" + ')');
		}
	}

	@Override
	void decodeEntry(PacketBuffer buffer) {
		label = buffer.readNullableString(419684);
		if (null != label) {
			buffer.readUnsignedByte((byte) -122);
			flag = buffer.readByte(-1340010672);
			level = buffer.readByte(1213992024);
		}
	}

	@Override
	void decodeBaseEntry(PacketBuffer buffer) {
		label = buffer.readNullableString(419684);
		if (null != label) {
			buffer.readUnsignedByte((byte) -122);
			flag = buffer.readByte(-1550984960);
			level = buffer.readByte(922492540);
		}
	}

	@Override
	void applyEntry(AttributeList packetchannel) {
		packetchannel.name = label;
		if (label != null) {
			packetchannel.type = flag;
			packetchannel.flags = level;
		}
	}

	@Override
	void decodeAltEntry(PacketBuffer buffer) {
		label = buffer.readNullableString(419684);
		if (null != label) {
			buffer.readUnsignedByte((byte) -92);
			flag = buffer.readByte(-2066280094);
			level = buffer.readByte(388623192);
		}
	}

	@Override
	void applyNewEntry(AttributeList packetchannel) {
		packetchannel.name = label;
		if (label != null) {
			packetchannel.type = flag;
			packetchannel.flags = level;
		}
	}

	@Override
	void applyAddEntry(AttributeList packetchannel) {
		packetchannel.name = label;
		if (label != null) {
			packetchannel.type = flag;
			packetchannel.flags = level;
		}
	}

	static VarOpcodeKind[] defaultOrder(int i) {
		try {
			return (new VarOpcodeKind[] { VarOpcodeKind.FIRST, VarOpcodeKind.SECOND,
					VarOpcodeKind.THIRD, VarOpcodeKind.FOURTH, VarOpcodeKind.FIFTH,
					VarOpcodeKind.SIXTH, VarOpcodeKind.SEVENTH });
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "alj.y(" + ')');
		}
	}

	/**
	 * Keeps its earlier value when a decoded label is null, since decoding then stops after the
	 * string.
	 */
	byte flag;
	byte level;
}
