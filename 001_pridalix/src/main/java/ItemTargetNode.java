/**
 * Refers to an entry in client.items by a stored key. Each of its five overridden checks fetches
 * that ObjectNode, treats its object as an Actor, and runs an actor script with it and the key,
 * returning whether the entry was present. The checks differ only in the trailing byte argument. A
 * static helper also lists every Category entry.
 */
public class ItemTargetNode extends TargetNode {
	int itemKey;

	public ItemTargetNode(int x, int y, int key) {
		super(x, y);
		// The key is stored multiplied by a constant, and each check multiplies it by another
		// constant to form the lookup key for client.items.
		itemKey = 511958043 * key;

	}

	@Override
	public boolean isSelectable() {
		// A missing entry makes the check return false without running any script.
		ObjectNode node = (((ObjectNode) (client.items
				.get(-1191535085 * itemKey))));
		if (node != null) {
			// The node's object is cast to Actor, so an entry holding any other type throws
			// ClassCastException here. The same lookup key is passed along as the last int
			// argument.
			SignedDataReader.runScriptWith(
					TargetKind.ACTOR,
					x * -1927888807,
					-1,
					(Actor) (node.object),
					-1191535085 * itemKey, (byte) -65);
			return true;
		}
		return false;
	}

	@Override
	public boolean isEnabled() {
		ObjectNode node = (((ObjectNode) (client.items
				.get(-1191535085 * itemKey))));
		if (node != null) {
			SignedDataReader.runScriptWith(
					TargetKind.ACTOR,
					x * -1927888807,
					-1,
					(Actor) (node.object),
					-1191535085 * itemKey, (byte) -95);
			return true;
		}
		return false;
	}

	@Override
	public boolean isActive() {
		ObjectNode node = (((ObjectNode) (client.items
				.get(-1191535085 * itemKey))));
		if (node != null) {
			SignedDataReader.runScriptWith(
					TargetKind.ACTOR,
					x * -1927888807,
					-1,
					(Actor) (node.object),
					-1191535085 * itemKey, (byte) -44);
			return true;
		}
		return false;
	}

	@Override
	public boolean isRemovable(int i) {
		ObjectNode node = (((ObjectNode) (client.items
				.get(-1191535085 * itemKey))));
		if (node != null) {
			SignedDataReader.runScriptWith(
					TargetKind.ACTOR,
					x * -1927888807,
					-1,
					(Actor) (node.object),
					-1191535085 * itemKey, (byte) -125);
			return true;
		}
		return false;
	}

	@Override
	public boolean isDeletable() {
		ObjectNode node = (((ObjectNode) (client.items
				.get(-1191535085 * itemKey))));
		if (node != null) {
			SignedDataReader.runScriptWith(
					TargetKind.ACTOR,
					x * -1927888807,
					-1,
					(Actor) (node.object),
					-1191535085 * itemKey, (byte) -80);
			return true;
		}
		return false;
	}

	/**
	 * Returns a new array on every call, so a caller can change it without affecting others. It
	 * holds the 37 constants ENTRY_0 through ENTRY_36 in that order.
	 */
	static Category[] getAllCategories(byte b) {
		return (new Category[] { Category.ENTRY_0, Category.ENTRY_1,
				Category.ENTRY_2, Category.ENTRY_3,
				Category.ENTRY_4, Category.ENTRY_5,
				Category.ENTRY_6, Category.ENTRY_7,
				Category.ENTRY_8, Category.ENTRY_9,
				Category.ENTRY_10, Category.ENTRY_11,
				Category.ENTRY_12, Category.ENTRY_13,
				Category.ENTRY_14, Category.ENTRY_15,
				Category.ENTRY_16, Category.ENTRY_17,
				Category.ENTRY_18, Category.ENTRY_19,
				Category.ENTRY_20, Category.ENTRY_21,
				Category.ENTRY_22, Category.ENTRY_23,
				Category.ENTRY_24, Category.ENTRY_25,
				Category.ENTRY_26, Category.ENTRY_27,
				Category.ENTRY_28, Category.ENTRY_29,
				Category.ENTRY_30, Category.ENTRY_31,
				Category.ENTRY_32, Category.ENTRY_33,
				Category.ENTRY_34, Category.ENTRY_35,
				Category.ENTRY_36 });
	}
}
