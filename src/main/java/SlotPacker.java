/**
 * Packs a sequence of VertexElementKind slot values into one long, with entry n taking bitWidth
 * bits starting at bit n*bitWidth. count records how many entries were added. The readers shift
 * the long down, keep the low four bits, and map the result back through byOrdinal.
 */
public class SlotPacker {
	int count;
	long packed;

	public final int getSize() {
		return count;
	}

	final int readSlot(int index) {
		// The index is not checked against count, and positions that were never written read as 0.
		return (int) (packed >> VertexElementKind.bitWidth * index) & 0xf;
	}

	public final VertexElementKind slotAt(int index) {
		return VertexElementKind.byOrdinal(readSlot(index));
	}

	SlotPacker(VertexElementKind[] slots) {
		for (int i = 0; i < slots.length; i++)
			addSlot(slots[i]);
	}

	final int peekSlot(int index) {
		return (int) (packed >> VertexElementKind.bitWidth * index) & 0xf;
	}

	final void addSlot(VertexElementKind slot) {
		// OR-ing in the value relies on the target bits still being zero, which holds because
		// count only grows.
		packed |= slot.slot << VertexElementKind.bitWidth * count++;
	}

	SlotPacker(VertexElementKind slot) {
		// In the single-slot form the value sits at bit 0.
		packed = slot.slot;
		count = 1;
	}

	public final VertexElementKind slotFor(int index) {
		return VertexElementKind.byOrdinal(readSlot(index));
	}

	public final VertexElementKind getSlot(int index) {
		return VertexElementKind.byOrdinal(readSlot(index));
	}

	final void appendSlot(VertexElementKind slot) {
		packed |= slot.slot << VertexElementKind.bitWidth * count++;
	}

	public final int getCount() {
		return count;
	}
}
