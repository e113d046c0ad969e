/**
 * Adds write operations to ValueReader. ValueStore is the implementation that routes every call to
 * its VarStore.
 */
public interface ValueAccess extends ValueReader {
	int readFrameSize(BitField field);

	Object readObject(TargetRef target, int arg1);

	void writeInt(TargetRef target, int arg1, short arg2);

	void writeLong(TargetRef target, long arg1);

	/**
	 * Updates only the field's bits within the target slot; the rest of the slot keeps its current
	 * value.
	 */
	void writeFrameValue(BitField field, int arg1) throws PanelException;

	int readFrameLength(BitField field, byte arg1);

	int readFrameCapacity(BitField field);

	void writeObjectRaw(TargetRef target, Object arg1);

	int readFrameOffset(BitField field);

	void writeByteValue(TargetRef target, int arg1);

	long readLongValue(TargetRef target);

	long readLong(TargetRef target, byte arg1);

	long readLongSigned(TargetRef target);

	long readLongRaw(TargetRef target);

	void writeLongRaw(TargetRef target, long arg1);

	void writeLongValue(TargetRef target, long arg1);

	int readIntValue(TargetRef target);

	int readIntUnsignedValue(TargetRef target);

	void writeIntRaw(TargetRef target, int arg1);

	Object readObjectValue(TargetRef target);

	/**
	 * The raw whole-slot value that the bit-field reads and writes start from.
	 */
	int readSlot(TargetRef target, int arg1);

	void writeRef(TargetRef target, Object arg1);

	int readFrameIndex(BitField field);

	int readFrameCount(BitField field);

	void writeObject(TargetRef arg0, Object arg1, byte arg2);

	void writeFrameRange(BitField field, int arg1, int arg2) throws PanelException;

	void writeFrameInt(BitField field, int arg1) throws PanelException;
}
