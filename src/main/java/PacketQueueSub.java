/**
 * The definitions script op 911 (SpriteResolver.pushStringArrayEntry) reads a string array of. Not in the tree:
 * which definitions, their loader and what sets it; the lookup throws.
 */
public class PacketQueueSub {
	static PacketQueueSub methodRegistry;
	String[] stringArray;

	PacketQueueSub getEntry(int id, byte dummy) {
		throw new IllegalStateException("PacketQueueSub.getEntry: the definitions script op 911 reads are not in the tree");
	}
}
