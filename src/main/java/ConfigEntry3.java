/**
 * A cursor definition.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ConfigEntry3 {
	int hotspotX;
	int hotspotY;

	SpriteBase getDefinitionAt(int dummy) {
		throw new IllegalStateException("ConfigEntry3.getDefinitionAt: what it does is not in the tree");
	}
}
