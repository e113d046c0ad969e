/**
 * A cursor definition.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class CursorDefinition {
	int hotspotX;
	int hotspotY;

	SpriteBase getCursorSprite(int dummy) {
		throw new IllegalStateException("CursorDefinition.getCursorSprite: what it does is not in the tree");
	}
}
