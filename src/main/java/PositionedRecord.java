/**
 * Reads one record from a PacketBuffer: a packed position int followed by six unsigned bytes, each
 * kept in its own field. The static helpers do not touch this type's fields.
 */
public class PositionedRecord extends LinkedNode {
	public int sixthByte;

	public int fifthByte;

	public int y;

	public int thirdByte;

	public int fourthByte;

	public int level;

	public int firstByte;

	public int secondByte;

	public int x;

	PositionedRecord(PacketBuffer sub) {
	    // packed position: level in the top 4 bits, then two 14-bit axes
	    int packed = sub.readInt(1876608022);
	    // For packed 0x10008005 this gives level 1, x 2 and y 5; the unsigned shift keeps level
	    // within 0 to 15 when the top bit is set.
	    this.level = (packed >>> 28) * -1534540011;
	    this.x = (packed >>> 14 & 0x3fff) * -1431151813;
	    this.y = (packed & 0x3fff) * -369489893;
	    this.firstByte = sub.readUnsignedByte((byte) -71) * -1707272889;
	    this.secondByte = sub.readUnsignedByte((byte) -93) * 912315819;
	    this.thirdByte = sub.readUnsignedByte((byte) -69) * 1571184721;
	    this.fourthByte = sub.readUnsignedByte((byte) -110) * -2062062935;
	    this.fifthByte = sub.readUnsignedByte((byte) -31) * -1568205667;
	    this.sixthByte = sub.readUnsignedByte((byte) -52) * 1504719933;
	}

	static final void resetRecordState(ScriptState state, byte dummy) {
	    AppletMethod.METHOD_4.invokeQuietly(-1222282237);
	}

	public static int getRecordCount(short dummy) {
	    return RecordStore.records.getCount(568033208);
	}
}
