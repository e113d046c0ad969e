/**
 * Maps an index to a slot through two parallel tables taken from an IndexTable, preferring the
 * primary entry and falling back to the secondary one. The cursor-based getters read the same
 * tables at the cursor's current index. The three location checks report success unconditionally.
 */
final public class TableIndexedNode extends IndexedNode {

	int[] primaryValues = null;
	IndexCursor cursor;
	int[] secondaryValues = null;

	final int getPrimaryIndex() {
		return primaryValues[cursor.currentIndex(444249506)];
	}

	@Override
	public boolean loadLocation(int i) {
		return true;
	}

	final int getPrimaryIndexAlt() {
		return primaryValues[cursor.currentIndex(444249506)];
	}

	final int getPrimaryIndexAlt2() {
		return primaryValues[cursor.currentIndex(444249506)];
	}

	TableIndexedNode(IndexCursor indexCursor, IndexTable table) {
		super(table);
		cursor = indexCursor;
		// Both arrays are shared by reference with the table, so later changes to its primaryIds
		// or secondaryIds show through here.
		primaryValues = table.primaryIds;
		secondaryValues = table.secondaryIds;
	}

	@Override
	public boolean findLocation(int i) {
		return true;
	}

	@Override
	public boolean resolveLocation(int i) {
		return true;
	}

	final int getSecondaryIndex() {
		return secondaryValues[cursor.currentIndex(444249506)];
	}

	// Falls back to the secondary table, tagged with 0x10000.
	@Override
	public final int getSlot(int i) {
		int primary = primaryValues[i];
		int secondary = secondaryValues[i];
		if (primary != -1) {
			return primary;
		}
		if (secondary != -1) {
			return 0x10000 | secondary;
		}
		return -1;
	}

	final int getPrimaryIndexAlt3() {
		return primaryValues[cursor.currentIndex(444249506)];
	}

	@Override
	public final int getIndex(int i) {
		int primary = primaryValues[i];
		int secondary = secondaryValues[i];
		if (primary != -1) {
			return primary;
		}
		if (secondary != -1) {
			return 0x10000 | secondary;
		}
		return -1;
	}

	final int getSecondaryIndexAlt() {
		return secondaryValues[cursor.currentIndex(444249506)];
	}
}
