/**
 * Read-write contract over stored values, reached either by an AbstractStreamDecoder target for
 * ints, longs and objects or by a BitConfig field, whose methods are all int-valued. It redeclares
 * every ValueReader method and adds the writes plus the long and object reads. writeFrameValue,
 * writeFrameRange and writeFrameInt are the only methods declared to throw PanelException.
 */
public interface ValueAccess extends ValueReader {
	int readFrameSize(BitConfig field);

	Object readObject(AbstractStreamDecoder target, int dummy);

	void writeInt(AbstractStreamDecoder target, int value, short dummy);

	void writeLong(AbstractStreamDecoder target, long value);

	void writeFrameValue(BitConfig field, int value) throws PanelException;

	int readFrameLength(BitConfig field, byte dummy);

	int readFrameCapacity(BitConfig field);

	void writeObjectRaw(AbstractStreamDecoder target, Object value);

	int readFrameOffset(BitConfig field);

	void writeByteValue(AbstractStreamDecoder target, int value);

	long readLongValue(AbstractStreamDecoder target);

	long readLong(AbstractStreamDecoder target, byte dummy);

	long readLongSigned(AbstractStreamDecoder target);

	long readLongRaw(AbstractStreamDecoder target);

	void writeLongRaw(AbstractStreamDecoder target, long value);

	void writeLongValue(AbstractStreamDecoder target, long value);

	int readIntValue(AbstractStreamDecoder target);

	int readIntUnsignedValue(AbstractStreamDecoder target);

	void writeIntRaw(AbstractStreamDecoder target, int value);

	Object readObjectValue(AbstractStreamDecoder target);

	int readSlot(AbstractStreamDecoder target, int dummy);

	void writeRef(AbstractStreamDecoder target, Object value);

	int readFrameIndex(BitConfig field);

	int readFrameCount(BitConfig field);

	void writeObject(AbstractStreamDecoder target, Object value, byte dummy);

	void writeFrameRange(BitConfig field, int value, int dummy) throws PanelException;

	void writeFrameInt(BitConfig field, int value) throws PanelException;
}
