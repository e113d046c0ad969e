/**
 * Builds square sprite textures for an entity state and keeps them in an LRU cache keyed by size
 * and texture id. The three loaders (getSprite, loadSprite and loadSpriteRaw) share one path. Each
 * looks up the key, asks the sprite source whether pixels exist, resolves the default size,
 * generates pixels in one of three formats, wraps them in a texture from the render context, then
 * stores it. The availability checks pick the format with the same two tests the loaders use, so a
 * true answer matches the branch a loader takes. The remaining methods pass straight through to
 * the cache's trim or clear.
 */
public class SpriteCache {

	/**
	 * Holds built textures; entries are added only by the three loaders in this class.
	 */
	LruCache cache;
	/**
	 * Both asked whether pixels exist and asked to generate them, each time with the texture id,
	 * the fixed 0.7f value and the resolved size as width and height.
	 */
	ScriptOpcodes2 spriteSource;
	/**
	 * Decides whether the float path is usable and turns generated pixel arrays into texture
	 * objects.
	 */
	RenderContextSub renderContext;

	SpriteTexture getSprite(final EntityState2 state, int size) {
		// The key uses size exactly as passed, before -1 is resolved, so a -1 request and a
		// request with the resolved size are cached as separate entries. The shift and OR run in
		// int and are then widened: size 64 with a texture id of 5 gives 64 << 16 | 5 = 4194309.
		final long key = size << 16 | state.textureId * -1787099095;
		SpriteTexture existing = (SpriteTexture) this.cache.get(key);
		if (existing != null) {
			return existing;
		}

		// Returns null instead of generating when the source reports no pixels for the chosen
		// format; callers must handle null.
		if (!this.isAvailable(state, size)) {
			return null;
		}
		// -1 means the state's own texture size; it is resolved only after the key is built and
		// availability is checked.
		if (size == -1) {
			size = state.textureSize * 586341521;
		}
		SpriteTexture sprite;
		// Float pixels are used only when the state asks for them and the render context reports
		// support; otherwise the integer path runs even with useFloatTexture set.
		if (state.useFloatTexture && this.renderContext.isSupported()) {
			float[] fpixels = this.spriteSource.generateFloatPixels(state.textureId * -1787099095, 0.7f, size, size, false, (byte) -2);
			sprite = this.renderContext.createFloatTexture(TextureFormat.FLOAT, size, size, true, fpixels);
		} else {
			final int[] pixels;
			// The special generator runs only for the ALT language flag combined with the mode
			// test; it is the one generator called with true in that boolean position.
			if (state.languageFlag == LanguageFlag.ALT && (GameUtils.isSpecialMode(state.mode, 786356289))) {
				pixels = this.spriteSource.generateSpecialPixels(state.textureId * -1787099095, 0.7f, size, size, true, (byte) 24);
			} else {
				pixels = this.spriteSource.generatePixels(state.textureId * -1787099095, 0.7f, size, size, false, 560629840);
			}
			sprite = this.renderContext.createVertexData(size, size, true, pixels);
		}
		// Each axis wraps only when its field is exactly 1; any other value leaves that axis
		// unwrapped.
		sprite.setWrap(state.wrapX == 1, state.wrapY == 1);
		// The third argument is the pixel count of the square sprite, e.g. 4096 for size 64.
		this.cache.put(sprite, key, size * size, (byte) 84);
		return sprite;
	}

	SpriteTexture getSpriteDefault(final EntityState2 state) {
		// Passes the already resolved size, so its key differs from a getSprite call with -1 for
		// the same state.
		return this.getSprite(state, state.textureSize * 586341521);
	}

	/**
	 * Reports whether the source has pixels in the format a loader would pick, using the same
	 * float, special, standard order as isAvailable.
	 */
	boolean hasSpriteData(final EntityState2 state, int size) {
		if (size == -1) {
			size = state.textureSize * 586341521;
		}

		if (state.useFloatTexture && this.renderContext.isSupported()) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.FLOAT, 0.7f, size, size, false, (byte) -15);
		}

		if ((state.languageFlag == LanguageFlag.ALT) && (GameUtils.isSpecialMode(state.mode, 786356289))) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.SPECIAL, 0.7f, size, size, true, (byte) -11);
		}
		return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.STANDARD, 0.7f, size, size, false, (byte) -38);
	}

	/**
	 * All three loaders use this as the gate before generating. Its branch order must stay in step
	 * with theirs, or a loader could generate a format that was never checked.
	 */
	boolean isAvailable(final EntityState2 state, int size) {
		if (size == -1) {
			size = state.textureSize * 586341521;
		}
		if (state.useFloatTexture && this.renderContext.isSupported()) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.FLOAT, 0.7f, size, size, false, (byte) -78);
		}

		if ((state.languageFlag == LanguageFlag.ALT) && (GameUtils.isSpecialMode(state.mode, 786356289))) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.SPECIAL, 0.7f, size, size, true, (byte) -8);
		}
		return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.STANDARD, 0.7f, size, size, false, (byte) -120);
	}

	void flushCache() {
		// Passes 5 to the cache's trim; trimCache makes the same call and differs only in the
		// second argument.
		this.cache.trim(5, -1150600458);
	}

	void resetCache() {
		// resetCache, clearCacheEntries, releaseCache, discardCache and emptyCache all make this
		// identical clear call.
		this.cache.clear(1873171846);
	}

	SpriteTexture getSpriteCached(final EntityState2 state) {
		// Same call as getSpriteDefault and getSpriteForIcon, so all three share cache entries for
		// a state.
		return this.getSprite(state, state.textureSize * 586341521);
	}

	SpriteTexture getSpriteForIcon(final EntityState2 state) {
		return this.getSprite(state, state.textureSize * 586341521);
	}

	void clearCacheEntries() {
		this.cache.clear(1873171846);
	}

	/**
	 * Same body as getSprite apart from the byte passed to generateFloatPixels and cache.put. A
	 * change to the build path must be repeated in all three loaders to keep them producing the
	 * same textures.
	 */
	SpriteTexture loadSprite(final EntityState2 state, int size) {
		final long key = size << 16 | state.textureId * -1787099095;
		SpriteTexture existing = (SpriteTexture) this.cache.get(key);
		if (existing != null) {
			return existing;
		}

		if (!this.isAvailable(state, size)) {
			return null;
		}
		if (size == -1) {
			size = state.textureSize * 586341521;
		}

		SpriteTexture sprite;

		if (state.useFloatTexture && this.renderContext.isSupported()) {
			float[] fpixels = this.spriteSource.generateFloatPixels(state.textureId * -1787099095, 0.7f, size, size, false, (byte) -109);
			sprite = this.renderContext.createFloatTexture(TextureFormat.FLOAT, size, size, true, fpixels);
		} else {
			final int[] pixels;
			if (state.languageFlag == LanguageFlag.ALT && (GameUtils.isSpecialMode(state.mode, 786356289))) {
				pixels = this.spriteSource.generateSpecialPixels(state.textureId * -1787099095, 0.7f, size, size, true, (byte) 24);
			} else {
				pixels = this.spriteSource.generatePixels(state.textureId * -1787099095, 0.7f, size, size, false, 560629840);
			}
			sprite = this.renderContext.createVertexData(size, size, true, pixels);
		}
		sprite.setWrap(state.wrapX == 1, state.wrapY == 1);
		this.cache.put(sprite, key, size * size, (byte) 23);
		return sprite;
	}

	/**
	 * Identical in logic to hasSpriteData; only the trailing byte arguments differ.
	 */
	boolean hasSpriteTexture(final EntityState2 state, int size) {
		if (size == -1) {
			size = state.textureSize * 586341521;
		}

		if (state.useFloatTexture && this.renderContext.isSupported()) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.FLOAT, 0.7f, size, size, false, (byte) -115);
		}

		if ((state.languageFlag == LanguageFlag.ALT) && (GameUtils.isSpecialMode(state.mode, 786356289))) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.SPECIAL, 0.7f, size, size, true, (byte) -56);
		}
		return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.STANDARD, 0.7f, size, size, false, (byte) -12);
	}

	/**
	 * Third copy of the loader path; it shares keys with getSprite and loadSprite, so whichever
	 * runs first builds the entry the others return.
	 */
	SpriteTexture loadSpriteRaw(final EntityState2 state, int size) {
		final long key = size << 16 | state.textureId * -1787099095;
		SpriteTexture existing = (SpriteTexture) this.cache.get(key);
		if (existing != null) {
			return existing;
		}

		if (!this.isAvailable(state, size)) {
			return null;
		}
		if (size == -1) {
			size = state.textureSize * 586341521;
		}
		SpriteTexture sprite;
		if (state.useFloatTexture && this.renderContext.isSupported()) {
			float[] fpixels = this.spriteSource.generateFloatPixels(state.textureId * -1787099095, 0.7f, size, size, false, (byte) -37);
			sprite = this.renderContext.createFloatTexture(TextureFormat.FLOAT, size, size, true, fpixels);
		} else {
			final int[] pixels;
			if (state.languageFlag == LanguageFlag.ALT && (GameUtils.isSpecialMode(state.mode, 786356289))) {
				pixels = this.spriteSource.generateSpecialPixels(state.textureId * -1787099095, 0.7f, size, size, true, (byte) 24);
			} else {
				pixels = this.spriteSource.generatePixels(state.textureId * -1787099095, 0.7f, size, size, false, 560629840);
			}
			sprite = this.renderContext.createVertexData(size, size, true, pixels);
		}
		sprite.setWrap(state.wrapX == 1, state.wrapY == 1);
		this.cache.put(sprite, key, size * size, (byte) -79);
		return sprite;
	}

	/**
	 * Same three-way format test as the other checks, differing only in the trailing bytes.
	 */
	boolean hasSpriteMask(final EntityState2 state, int size) {
		if (size == -1) {
			size = state.textureSize * 586341521;
		}

		if (state.useFloatTexture && this.renderContext.isSupported()) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.FLOAT, 0.7f, size, size, false, (byte) -73);
		}

		if ((state.languageFlag == LanguageFlag.ALT) && (GameUtils.isSpecialMode(state.mode, 786356289))) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.SPECIAL, 0.7f, size, size, true, (byte) -64);
		}
		return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.STANDARD, 0.7f, size, size, false, (byte) -15);
	}

	/**
	 * Same three-way format test; a true result means a loader given this size would generate
	 * rather than return null.
	 */
	boolean hasSpriteOutline(final EntityState2 state, int size) {
		if (size == -1) {
			size = state.textureSize * 586341521;
		}
		if (state.useFloatTexture && this.renderContext.isSupported()) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.FLOAT, 0.7f, size, size, false, (byte) -87);
		}

		if ((state.languageFlag == LanguageFlag.ALT) && (GameUtils.isSpecialMode(state.mode, 786356289))) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.SPECIAL, 0.7f, size, size, true, (byte) -5);
		}
		return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.STANDARD, 0.7f, size, size, false, (byte) -41);
	}

	/**
	 * Same three-way format test as hasSpriteData; nothing here looks at the cache, so true does
	 * not mean a texture is already stored.
	 */
	boolean hasSpriteShadow(final EntityState2 state, int size) {
		if (size == -1) {
			size = state.textureSize * 586341521;
		}

		if (state.useFloatTexture && this.renderContext.isSupported()) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.FLOAT, 0.7f, size, size, false, (byte) - 35);
		}

		if ((state.languageFlag == LanguageFlag.ALT) && (GameUtils.isSpecialMode(state.mode, 786356289))) {
			return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.SPECIAL, 0.7f, size, size, true, (byte) -41);
		}
		return this.spriteSource.hasPixels(state.textureId * -1787099095, PixelFormat.STANDARD, 0.7f, size, size, false, (byte) - 42);
	}

	void trimCache() {
		// Same trim call as flushCache with a different second argument.
		this.cache.trim(5, -705132728);
	}

	/**
	 * Every other method reads all three fields, so construction must happen before any lookup,
	 * check or clear.
	 */
	SpriteCache(final RenderContextSub renderContext, final ScriptOpcodes2 spriteSource) {
		this.cache = new LruCache(6291456, 256);
		this.renderContext = renderContext;
		this.spriteSource = spriteSource;
	}

	void releaseCache() {
		this.cache.clear(1873171846);
	}

	void discardCache() {
		this.cache.clear(1873171846);
	}

	void emptyCache() {
		// Empties the cache through the same clear call as the four other clear methods.
		this.cache.clear(1873171846);
	}

}
