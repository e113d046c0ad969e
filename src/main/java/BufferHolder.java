/**
 * Holds the StreamHolder PacketBuffer.setStreamHolder stores; no file reads it under this name.
 */
public class BufferHolder {
	static StreamHolder streamHolder;
}
