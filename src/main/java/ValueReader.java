/**
 * Int-only read subset taking a BitConfig field or an AbstractStreamDecoder target; ValueAccess
 * extends it with writes plus long and object reads.
 */
public interface ValueReader {
	int readFrameSize(BitConfig field);

	int readFrameLength(BitConfig field, byte dummy);

	int readIntUnsignedValue(AbstractStreamDecoder target);

	int readFrameCapacity(BitConfig field);

	int readFrameOffset(BitConfig field);

	int readIntValue(AbstractStreamDecoder target);

	int readSlot(AbstractStreamDecoder target, int dummy);

	int readFrameIndex(BitConfig field);

	int readFrameCount(BitConfig field);
}
