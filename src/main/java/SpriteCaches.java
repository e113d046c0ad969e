/**
 * The sprite table and the two sprite caches PathCollisionChecker.resetSpriteCaches clears
 * together. Not in the tree: what they hold and who creates them; clear and reset throw.
 */
public class SpriteCaches {
	static SpriteCaches spriteTable;
	static SpriteCaches spriteCache;
	static SpriteCaches altSpriteCache;

	void clear(int dummy) {
		throw new IllegalStateException("SpriteCaches.clear: the sprite table is not in the tree");
	}

	void reset(byte dummy) {
		throw new IllegalStateException("SpriteCaches.reset: the sprite caches are not in the tree");
	}
}
