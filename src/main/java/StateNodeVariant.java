/**
 * The update records of SequenceTracker whose type byte (1-7, 10, 12-14) the tree does not tie to a class.
 * The declared LookupUpdate subclasses that no file constructs (001 AddEntryChange, AddEntryUpdate,
 * AppendSecondaryChange, RemoveEntryChange, RemoveSecondaryEntryChange, SetByteValueChange, SetFlagUpdate,
 * SetLevelsChange, ...) are these, but no file shows which type is which, so reading or applying one throws.
 */
public class StateNodeVariant extends LookupUpdate {
	SequenceTracker owner;
	int type;

	StateNodeVariant(SequenceTracker owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	IllegalStateException missing() {
		return new IllegalStateException("StateNodeVariant: the class of update type " + type + " is not in the tree");
	}

	@Override
	void applyTagged(TypedValueTable lookup, byte flag) {
		throw missing();
	}

	@Override
	void readTagged(PacketBuffer buffer, int unused) {
		throw missing();
	}

	@Override
	void readStandard(PacketBuffer buffer) {
		throw missing();
	}

	@Override
	void readExtended(PacketBuffer buffer) {
		throw missing();
	}

	@Override
	void applyPrimary(TypedValueTable lookup) {
		throw missing();
	}

	@Override
	void applySecondary(TypedValueTable lookup) {
		throw missing();
	}

	@Override
	void applyTertiary(TypedValueTable lookup) {
		throw missing();
	}

	@Override
	void applyQuaternary(TypedValueTable lookup) {
		throw missing();
	}
}
