/**
 * Holds a minimum X and maximum X, Y and Z integer bounds, and the copy constructor copies all
 * four values.
 */
public class QuadIntBox {
	int maxZ;
	int maxY;
	int maxX;
	int minX;

	QuadIntBox(QuadIntBox other) {
		this.minX = other.minX;
		this.maxY = other.maxY;
		this.maxX = other.maxX;
		this.maxZ = other.maxZ;
	}

	QuadIntBox() {
	}
}
