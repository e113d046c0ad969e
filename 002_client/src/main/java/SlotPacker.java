/**
 * Holds a sequence of slot numbers in one long, one entry per bitWidth bits, with the first entry
 * in the lowest bits.
 */
public class SlotPacker {
	int count;
	long packed;

	public final int getSize() {
		return count;
	}

	final int readSlot(int index) {
		// Only the low four bits of the shifted entry are kept.
		return (int) (packed >> SlotKind.bitWidth * index) & 0xf;
	}

	public final SlotKind slotAt(int index) {
		return SlotKind.byOrdinal(readSlot(index));
	}

	SlotPacker(SlotKind[] slots) {
		for (int i = 0; i < slots.length; i++)
			addSlot(slots[i]);
	}

	final int peekSlot(int index) {
		return (int) (packed >> SlotKind.bitWidth * index) & 0xf;
	}

	final void addSlot(SlotKind slot) {
		// Entries are only ever OR-ed in and never cleared. count grows by one per add.
		packed |= slot.slot << SlotKind.bitWidth * count++;
	}

	/**
	 * Equivalent to packing a one-element array.
	 */
	SlotPacker(SlotKind slot) {
		packed = slot.slot;
		count = 1;
	}

	public final SlotKind slotFor(int index) {
		return SlotKind.byOrdinal(readSlot(index));
	}

	public final SlotKind getSlot(int index) {
		return SlotKind.byOrdinal(readSlot(index));
	}

	final void appendSlot(SlotKind slot) {
		packed |= slot.slot << SlotKind.bitWidth * count++;
	}

	public final int getCount() {
		return count;
	}
}
