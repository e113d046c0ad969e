/**
 * Holds a mutable integer x, y, z triple, and the copy constructor copies all three values.
 */
public class CoordinateTriple {
	int x;
	int y;
	int z;

	CoordinateTriple() {
	}

	CoordinateTriple(CoordinateTriple other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}
}
