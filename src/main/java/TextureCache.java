/**
 * The texture cache told the display flags.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class TextureCache {
	static TextureCache instance;

	void setFlags(int flags, int dummy) {
		throw new IllegalStateException("TextureCache.setFlags: what it does is not in the tree");
	}
}
