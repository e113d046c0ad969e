/**
 * The type of the value PacketBuffer.setStreamHolder stores (in BufferHolder.streamHolder). Nothing
 * in the tree uses its members, so it has none; what it is, is not in the tree.
 */
public class StreamHolder {
}
