/**
 * What PathCollisionChecker offsets the tested point by (offsetX, offsetY, read through their
 * multipliers). Not in the tree: what it is and who sets the offsets.
 */
public class ActorListHolder {
	int offsetX;
	int offsetY;
	// The scene's pick list (SceneData.pickResults) that 002 SceneObjectInfo walks: the PathCollisionCheckers hit by
	// the mouse (left-out 001 twin SceneInteractionHelper: PickList.entries). Nothing in the tree fills it.
	java.util.List entries;
}
