/**
 * Resolves a slot to one value from two parallel int arrays taken from a ScriptInstruction, where
 * -1 marks an empty entry; the cursor-based getters read the same arrays at the cursor's current
 * index.
 */
public final class DualIndexTable extends AbstractIndexTable {

	int[] starts;

	IndexCursor cursor;

	int[] ends;

	final int getStartIndex() {
		return starts[cursor.getIndex(444249506)];
	}

	@Override
	public boolean isValid(int index) {
		return true;
	}

	final int getStartOffset() {
		return starts[cursor.getIndex(444249506)];
	}

	final int getStartValue() {
		return starts[cursor.getIndex(444249506)];
	}

	DualIndexTable(IndexCursor cursor, ScriptInstruction instruction) {
		super(instruction);
		starts = null;
		ends = null;
		this.cursor = cursor;
		starts = instruction.ids;
		// Keeps the instruction's array references rather than copies.
		ends = instruction.counts;
	}

	@Override
	public boolean isOpaque(int index) {
		return true;
	}

	@Override
	public boolean isVisible(int index) {
		return true;
	}

	final int getEndIndex() {
		return ends[cursor.getIndex(444249506)];
	}

	@Override
	public final int getPackedValue(int index) {
		// A start wins; otherwise the end is returned with bit 16 set, e.g. start -1 and end 5
		// give 0x10005, and -1 means both are empty.
		int start = starts[index];
		int end  = ends[index];
		if(start != -1) {
			return start;
		}
		if(end != -1) {
			return end | 0x10000;
		}
		return -1;
	}

	final int getStartCursor() {
		return starts[cursor.getIndex(444249506)];
	}

	@Override
	public final int getCombinedValue(int index) {
		int start = starts[index];
		int end  = ends[index];
		if(start != -1) {
			return start;
		}
		if(end != -1) {
			return end | 0x10000;
		}
		return -1;
	}

	final int getEndCursor() {
		return ends[cursor.getIndex(444249506)];
	}

}
