/**
 * Adds write operations to ValueReader. ValueStore is the implementation that routes every call to
 * its VarStore.
 */
public interface ValueAccess extends ValueReader {
	int readFrameSize(BitConfig field);

	Object readObject(AbstractStreamDecoder target, int arg1);

	void writeInt(AbstractStreamDecoder target, int arg1, short arg2);

	void writeLong(AbstractStreamDecoder target, long arg1);

	/**
	 * Updates only the field's bits within the target slot; the rest of the slot keeps its current
	 * value.
	 */
	void writeFrameValue(BitConfig field, int arg1) throws PanelException;

	int readFrameLength(BitConfig field, byte arg1);

	int readFrameCapacity(BitConfig field);

	void writeObjectRaw(AbstractStreamDecoder target, Object arg1);

	int readFrameOffset(BitConfig field);

	void writeByteValue(AbstractStreamDecoder target, int arg1);

	long readLongValue(AbstractStreamDecoder target);

	long readLong(AbstractStreamDecoder target, byte arg1);

	long readLongSigned(AbstractStreamDecoder target);

	long readLongRaw(AbstractStreamDecoder target);

	void writeLongRaw(AbstractStreamDecoder target, long arg1);

	void writeLongValue(AbstractStreamDecoder target, long arg1);

	int readIntValue(AbstractStreamDecoder target);

	int readIntUnsignedValue(AbstractStreamDecoder target);

	void writeIntRaw(AbstractStreamDecoder target, int arg1);

	Object readObjectValue(AbstractStreamDecoder target);

	/**
	 * The raw whole-slot value that the bit-field reads and writes start from.
	 */
	int readSlot(AbstractStreamDecoder target, int arg1);

	void writeRef(AbstractStreamDecoder target, Object arg1);

	int readFrameIndex(BitConfig field);

	int readFrameCount(BitConfig field);

	void writeObject(AbstractStreamDecoder arg0, Object arg1, byte arg2);

	void writeFrameRange(BitConfig field, int arg1, int arg2) throws PanelException;

	void writeFrameInt(BitConfig field, int arg1) throws PanelException;
}
