/**
 * Parses one frame base from raw bytes: an unsigned short entry count, then the data laid out
 * column by column rather than per entry. All kinds come first, then all flags, all extras, all
 * row lengths and finally every row's values, so the loops must keep this order to stay aligned
 * with the bytes.
 */
public class FrameBase extends LinkNode {
	public static final int KIND_NINE = 9;
	public static final int KIND_SEVEN = 7;
	public static final int KIND_THREE = 3;
	public static final int KIND_ZERO = 0;
	public static final int KIND_FIVE = 5;
	public static final int KIND_TWO = 2;
	public static final int KIND_ONE = 1;
	public static final int KIND_EIGHT = 8;
	public static final int KIND_TEN = 10;
	static final int KIND_SIX = 6;
	int frameCount;
	int[][] frameData;
	int[] kinds;
	boolean[] flags;
	int id;
	int[] extras;

	FrameBase(int id, byte[] bs) {
	    this.id = -213094711 * id;
	    PacketBuffer reader = new PacketBuffer(bs);
	    this.frameCount = reader.readUnsignedShort(-1252370149) * -394461733;
	    this.kinds = new int[956347987 * this.frameCount];
	    this.frameData = new int[956347987 * this.frameCount][];
	    this.flags = new boolean[956347987 * this.frameCount];
	    this.extras = new int[this.frameCount * 956347987];
	    for (int i = 0; i < 956347987 * this.frameCount; i++) {
	        this.kinds[i] = reader.readUnsignedByte((byte) -34);
	        // kind 6 is handled as kind 2
	        if (this.kinds[i] == 6) {
	            this.kinds[i] = 2;
	        }
	    }
	    for (int i = 0; i < 956347987 * this.frameCount; i++) {
	        // A flag is true only when its byte is exactly 1; a byte of 2 reads as false.
	        this.flags[i] = reader.readUnsignedByte((byte) -100) == 1;
	    }
	    for (int i = 0; i < 956347987 * this.frameCount; i++) {
	        this.extras[i] = reader.readUnsignedShort(-1376288041);
	    }
	    for (int i = 0; i < 956347987 * this.frameCount; i++) {
	        // Rows are sized here from big smart lengths, and the next loop reads exactly that
	        // many values into each.
	        this.frameData[i] = new int[reader.readBigSmart(-618834202)];
	    }
	    for (int i = 0; i < this.frameCount * 956347987; i++) {
	        for (int j = 0; j < this.frameData[i].length; j++) {
	            this.frameData[i][j] = reader.readBigSmart(-464431349);
	        }
	    }
	}
}
