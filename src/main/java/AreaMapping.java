/**
 * Describes a rectangle on one plane and a second, alternate rectangle, and translates points
 * between them by the offset of their minimum corners. Bounds tests are inclusive on all four
 * edges, and some also require the plane to match. toCoordinates moves a point from the alternate
 * rectangle into the primary one and reports its plane, and toRelativeCoords does the reverse with
 * plane 0. Every field is stored scaled and read back through a multiplier, so fields must be
 * written the way the constructor writes them.
 */
public class AreaMapping extends LinkedNode {

	int maxX;
	int minX;
	int minY;
	int altMinX;
	int maxY;
	int altMaxX;
	int altMinY;
	int altMaxY;

	boolean containsAlternate(int x, int y) {
		// Both ends are inclusive, so a point lying exactly on altMaxX or altMaxY is inside.
		if (x >= altMinX * -252082651 && x <= altMaxX * 200752375 && y >= altMinY * 1095991179 && y <= 291455159 * altMaxY) {
			return true;
		} else {
			return false;
		}
	}

	boolean contains(int x, int y, short garbage) {
		if (x >= 1846770259 * minX && x <= maxX * 117280941 && y >= 2116680571 * minY && y <= maxY * -1435392551) {
			return true;
		} else {
			return false;
		}
	}

	boolean containsInPlane(int z, int x, int y, int garbage) {
		// The plane must match as well, so a point inside the rectangle but on another plane is
		// rejected.
		if (-422250889 * plane == z && x >= 1846770259 * minX && x <= 117280941 * maxX && y >= minY * 2116680571 && y <= maxY * -1435392551) {
			return true;
		} else {
			return false;
		}
	}

	boolean isInPlane(int z, int x, int y) {
		if (-422250889 * plane == z && x >= 1846770259 * minX && x <= 117280941 * maxX && y >= minY * 2116680571 && y <= maxY * -1435392551) {
			return true;
		} else {
			return false;
		}
	}

	int plane;

	// Maps a point of the alternate area onto the primary area, writing plane, x and y.
	void toCoordinates(int x, int y, int[] loadStack2, int garbage) {
		loadStack2[0] = plane * -422250889;
		// Shifts by the offset between the two minimum corners: with minX 3200, altMinX 100 and x
		// 105, the result is 3205.
		loadStack2[1] = minX * 1846770259 - altMinX * -252082651 + x;
		loadStack2[2] = y + minY * 2116680571 - altMinY * 1095991179;
	}

	/**
	 * The arguments are the primary plane and corners, then the alternate corners. Each is stored
	 * through its own multiplier.
	 */
	AreaMapping(int z, int x1, int y1, int x2, int y2, int altX1, int altY1, int altX2, int altY2) {
		plane = -64634041 * z;
		minX = 1778571739 * x1;
		minY = y1 * 736013235;
		maxX = -914730203 * x2;
		maxY = -899904919 * y2;
		altMinX = altX1 * 435758509;
		altMinY = 1517465635 * altY1;
		altMaxX = 483542215 * altX2;
		altMaxY = -1024221945 * altY2;
	}

	// Maps a point of the primary area onto the alternate area; the plane is always 0.
	void toRelativeCoords(int x, int y, int[] out) {
		out[0] = 0;
		// This is the inverse of toCoordinates: with minX 3200, altMinX 100 and x 3205, the result
		// is 105.
		out[1] = x + (altMinX * -252082651 - minX * 1846770259);
		out[2] = y + (1095991179 * altMinY - 2116680571 * minY);
	}

	boolean containsPoint(int x, int y) {
		if (x >= 1846770259 * minX && x <= maxX * 117280941 && y >= 2116680571 * minY && y <= maxY * -1435392551) {
			return true;
		} else {
			return false;
		}
	}

	boolean containsCoords(int x, int y) {
		if (x >= 1846770259 * minX && x <= maxX * 117280941 && y >= 2116680571 * minY && y <= maxY * -1435392551) {
			return true;
		} else {
			return false;
		}
	}

	boolean containsTile(int x, int y) {
		if (x >= 1846770259 * minX && x <= maxX * 117280941 && y >= 2116680571 * minY && y <= maxY * -1435392551) {
			return true;
		} else {
			return false;
		}
	}

	boolean containsAltArea(int x, int y, int garbage) {
		if (x >= altMinX * -252082651 && x <= altMaxX * 200752375 && y >= altMinY * 1095991179 && y <= 291455159 * altMaxY) {
			return true;
		} else {
			return false;
		}
	}

	boolean isInPlaneBounds(int z, int x, int y) {
		if (-422250889 * plane == z && x >= 1846770259 * minX && x <= 117280941 * maxX && y >= minY * 2116680571 && y <= maxY * -1435392551) {
			return true;
		} else {
			return false;
		}
	}

	boolean containsXY(int x, int y) {
		if (x >= 1846770259 * minX && x <= maxX * 117280941 && y >= 2116680571 * minY && y <= maxY * -1435392551) {
			return true;
		} else {
			return false;
		}
	}

	boolean containsAltPoint(int x, int y) {
		if (x >= altMinX * -252082651 && x <= altMaxX * 200752375 && y >= altMinY * 1095991179 && y <= 291455159 * altMaxY) {
			return true;
		} else {
			return false;
		}
	}

	void toCoordinatesAlt(int x, int y, int[] loadStack2) {
		loadStack2[0] = plane * -422250889;
		loadStack2[1] = minX * 1846770259 - altMinX * -252082651 + x;
		loadStack2[2] = y + minY * 2116680571 - altMinY * 1095991179;
	}

	void toRelativeCoordsAlt(int x, int y, int[] out, int garbage) {
		out[0] = 0;
		out[1] = x + (altMinX * -252082651 - minX * 1846770259);
		out[2] = y + (1095991179 * altMinY - 2116680571 * minY);
	}

	// Scales the low 7 bits of the colour by brightness, clamped to 2..126; -2 and -1 are special values.
	public static final int adjustBrightness(int colour, int brightness, int garbage) {
		if (-2 == colour) {
			// Colour -2 maps straight to a fixed value and ignores brightness.
			return 12345678;
		} else if (colour == -1) {
			// For colour -1 there is no colour to scale, so the brightness itself is returned
			// after clamping.
			if (brightness < 2) {
				brightness = 2;
			} else if (brightness > 126) {
				brightness = 126;
			}
			return brightness;
		} else {
			// Only the low 7 bits are scaled: for colour 1000 and brightness 64, 104 * 64 >> 7
			// gives 52, so the result is 896 + 52 = 948.
			brightness = (colour & 127) * brightness >> 7;
			if (brightness < 2) {
				brightness = 2;
			} else if (brightness > 126) {
				brightness = 126;
			}
			// Bits 7 to 15 of the colour are kept as they are, and any bits above 15 are dropped.
			return (colour & 65408) + brightness;
		}
	}

}
