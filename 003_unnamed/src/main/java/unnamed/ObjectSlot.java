/**
 * Holds one object value for an owner under an int key; both getters return it unchanged and every
 * status check reports false.
 */
public class ObjectSlot extends AbstractValue {

	Object value;

	@Override
	Object getValue() {
		return value;
	}

	@Override
	Object getRawValue() {
		return value;
	}

	@Override
	boolean isDirty() {
		return false;
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	boolean isReadOnly() {
		return false;
	}

	@Override
	boolean isDeleted() {
		return false;
	}

	ObjectSlot(SlotOwner owner, Object value, int key) {
		super(owner, key);
		this.value = value;
	}

}
