/**
 * Read-only view: bit-field reads and whole-slot int reads, with no writes.
 */
public interface ValueReader {
	int readFrameSize(BitConfig field);

	int readFrameLength(BitConfig field, byte arg1);

	int readIntUnsignedValue(AbstractStreamDecoder target);

	int readFrameCapacity(BitConfig field);

	int readFrameOffset(BitConfig field);

	int readIntValue(AbstractStreamDecoder target);

	int readSlot(AbstractStreamDecoder target, int arg1);

	int readFrameIndex(BitConfig field);

	int readFrameCount(BitConfig field);
}
