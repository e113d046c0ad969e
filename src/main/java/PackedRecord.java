/**
 * Bundles one record's size, int values and byte data with type, subtype, flags and mode, which
 * the constructor narrows to bytes, so 200 wraps to -56.
 */
public class PackedRecord {
	int size;
	byte type;
	byte subtype;
	byte[] data;
	byte flags;
	byte mode;
	int[] values;

	PackedRecord(int type, int subtype, int size, int flags, int mode, int[] values, byte[] data) {
		this.type = (byte) type;
		this.subtype = (byte) subtype;
		this.size = size;
		this.flags = (byte) flags;
		this.mode = (byte) mode;
		this.values = values;
		this.data = data;
	}
}
