/**
 * One segment of an Entity's bounds: its two end points, the padding around them and whether it counts. Nothing
 * in the tree creates one.
 */
public class BoundsSegment {
	boolean active;
	int startX;
	int startY;
	int endX;
	int endY;
	int padding;
}
