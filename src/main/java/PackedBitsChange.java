/**
 * Reads two ints and two unsigned bytes from a PacketBuffer into left, top, right and bottom, and
 * passes them to TypedValueTable.setBitField when applied. The three read methods share one
 * layout. The five apply methods make the same call, differing only in the last byte argument.
 */
public class PackedBitsChange extends LookupUpdate {
    int right;
    int bottom;
    int left;
    int top;
    SequenceTracker owner;
    public static FrameSet[] scriptContexts;
    static int lastIndex;

    @Override
    void readExtended(PacketBuffer buffer) {
	// Wire order is left and top as full ints, then right and bottom as one unsigned byte each (0
	// to 255). readTagged and readStandard read the same layout.
	left = buffer.readInt(760121700) * 889422681;
	// Each field holds the read value times a fixed int factor with wrapping, so the stored int
	// can take either sign even when a byte from 0 to 255 was read.
	top = buffer.readInt(86691710) * 37715025;
	right = buffer.readUnsignedByte((byte) -122) * 482291191;
	bottom = buffer.readUnsignedByte((byte) -93) * 274732295;
    }

    @Override
    void readTagged(PacketBuffer buffer, int dummy) {
	left = buffer.readInt(61532955) * 889422681;
	top = buffer.readInt(1174975928) * 37715025;
	right = buffer.readUnsignedByte((byte) -60) * 482291191;
	bottom = buffer.readUnsignedByte((byte) -53) * 274732295;
    }

    @Override
    void applyTagged(TypedValueTable table, byte dummy) {
	// Arguments go left, top, right, bottom, each multiplied by its own factor; a field still 0
	// from construction stays 0 after multiplying.
	table.setBitField(-1324444439 * left, top * 272846001,
			       270115783 * right, -1801369417 * bottom,
			       (byte) -16);
    }

    @Override
    void applyTertiary(TypedValueTable table) {
	table.setBitField(-1324444439 * left, top * 272846001,
			       270115783 * right, -1801369417 * bottom,
			       (byte) -45);
    }

    @Override
    void readStandard(PacketBuffer buffer) {
	left = buffer.readInt(1619640275) * 889422681;
	top = buffer.readInt(1751236542) * 37715025;
	right = buffer.readUnsignedByte((byte) -65) * 482291191;
	bottom = buffer.readUnsignedByte((byte) -38) * 274732295;
    }

    /**
     * Only the owner is set; all four bounds stay 0 until a read method runs.
     */
    PackedBitsChange(SequenceTracker tracker) {
	owner = tracker;
    }

    @Override
    void applyQuaternary(TypedValueTable table) {
	table.setBitField(-1324444439 * left, top * 272846001,
			       270115783 * right, -1801369417 * bottom,
			       (byte) 46);
    }

    @Override
    void applyPrimary(TypedValueTable table) {
	table.setBitField(-1324444439 * left, top * 272846001,
			       270115783 * right, -1801369417 * bottom,
			       (byte) -11);
    }

    @Override
    void applySecondary(TypedValueTable table) {
	table.setBitField(-1324444439 * left, top * 272846001,
			       270115783 * right, -1801369417 * bottom,
			       (byte) -74);
    }
}
