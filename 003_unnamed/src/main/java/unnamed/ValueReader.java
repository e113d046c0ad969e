/**
 * Read-only view: bit-field reads and whole-slot int reads, with no writes.
 */
public interface ValueReader {
	int readFrameSize(BitField field);

	int readFrameLength(BitField field, byte arg1);

	int readIntUnsignedValue(AbstractStreamDecoder target);

	int readFrameCapacity(BitField field);

	int readFrameOffset(BitField field);

	int readIntValue(AbstractStreamDecoder target);

	int readSlot(AbstractStreamDecoder target, int arg1);

	int readFrameIndex(BitField field);

	int readFrameCount(BitField field);
}
