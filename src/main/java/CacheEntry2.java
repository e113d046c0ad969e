/**
 * One opcode-decoded config entry of the group GroupEntryCache reads (its getOrLoad/fetchEntry create,
 * load and finish it). Not in the tree: which config group it is, its fields, its opcode table (load
 * reads the opcode loop that ends at 0 and throws on any other opcode) and what finish does after
 * decoding. 001's CacheEntry2 (LocationAnimation's particle tracker) is another class: EntityTracker.
 */
public class CacheEntry2 {

	/** Written as fileIndex * -1566594639. */
	public int id;

	void load(PacketBuffer buffer, byte unused) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -111);
			if (opcode == 0) {
				return;
			}

			throw new IllegalStateException("CacheEntry2.load: opcode " + opcode + " not in the tree");
		}
	}

	void finish(byte unused) {
		throw new IllegalStateException("CacheEntry2.finish: post-decode step not in the tree");
	}
}
