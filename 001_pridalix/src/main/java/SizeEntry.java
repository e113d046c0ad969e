/**
 * Stores a width and a height, each multiplied by a constant.
 */
public class SizeEntry extends LinkedNode {
	
	public int widthUnits;
	
	int heightUnits;
	
	SizeEntry(int widthUnits, int heightUnits) {
		this.widthUnits = widthUnits * -558962123;
		this.heightUnits = heightUnits * 147676011;
	}
}
