/**
 * Stores a span's start and end points, three shorts, a flag and a count; the constructor discards
 * its padding ints and unusedFlag.
 */
public class SpanBounds {
	int startX;
	short shortB;
	int endY;
	int startY;
	short shortA;
	int endX;
	short shortC;
	boolean flag;
	int extraCount;

	SpanBounds(int startX, int startY, int endX, int endY, int valueA, int valueB, int valueC, int padding1, int padding2, boolean unusedFlag, boolean flag, int extraCount) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		// The short cast keeps only the low 16 bits, so 70000 becomes 4464.
		shortA = (short) valueA;
		shortB = (short) valueB;
		shortC = (short) valueC;
		this.flag = flag;
		this.extraCount = extraCount;
	}
}
