/**
 * The subject whose segment bounds ScriptUtil.pushBounds pushes (the bounds script ops). Not in the tree: what
 * it is and what fills its segments.
 */
public class Entity {
	BoundsSegment[] segments;
}
