/**
 * Read-only view: bit-field reads and whole-slot int reads, with no writes.
 */
public interface ValueReader {
	int readFrameSize(BitField field);

	int readFrameLength(BitField field, byte arg1);

	int readIntUnsignedValue(TargetRef target);

	int readFrameCapacity(BitField field);

	int readFrameOffset(BitField field);

	int readIntValue(TargetRef target);

	int readSlot(TargetRef target, int arg1);

	int readFrameIndex(BitField field);

	int readFrameCount(BitField field);
}
