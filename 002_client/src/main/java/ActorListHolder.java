/**
 * What PathCollisionChecker offsets the tested point by (offsetX, offsetY, read through their
 * multipliers). Not in the tree: what it is and who sets the offsets.
 */
public class ActorListHolder {
	int offsetX;
	int offsetY;
}
