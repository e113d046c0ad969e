/**
 * Builds and caches textures for texture descriptors at a requested size, taking pixel data from a
 * provider and turning it into textures through a rasterizer. Every getter looks up one shared
 * cache by a key made from size and texture id. On a miss it asks the provider whether the data is
 * loaded, reads float or int pixels, creates the texture, sets its wrap and inserts it with a
 * weight of size squared. The readiness checks pick the same three branches as the getters, so a
 * check and the read that follows agree on the data format. The remaining methods expire entries
 * from the shared cache or reset it.
 */
public class SpriteCache {
	/**
	 * The icon sprites by sprite id that MobSyncDecoder.buildIconTags caches; nothing in the tree creates it.
	 */
	static LinkedCache sprites;
	/**
	 * Shared by every getter. Entries are keyed by the long built from size and texture id and
	 * weighted by pixel count, so the reset and expire methods below act on all sprites built
	 * through this instance.
	 */
	LinkedCache resourceCache = new LinkedCache(6291456, 256);
	TextureProvider spriteProvider;
	NativeToolkit rasterizer;

	Texture getSprite(TextureInfo info, int size) {
		// The shift and OR are done in int, and the result is then widened to long. The key uses
		// the size as passed, before -1 is replaced. A call with -1 and a call with the explicit
		// default size therefore land under different keys. For size 64 the upper part is 64 << 16
		// = 4194304.
		long key = size << 16 | info.textureId * -1787099095;
		Texture cached = (Texture) resourceCache.get(key);

		// A hit is returned as stored, with the flip it was cached with; the current repeatX and
		// repeatY are not applied again.
		if (cached != null) {
			return cached;
		}

		// Nothing is built until the provider reports the data as loaded. Callers get null and
		// must ask again later, and nothing is cached for the miss. isSpriteLoadable does its own
		// -1 replacement, so it checks the real size.
		if (!isSpriteLoadable(info, size)) {
			return null;
		}

		// Use default size when -1 is specified
		if (size == -1) {
			size = info.defaultSize * 586341521;
		}

		Texture sprite;

		// Branch based on sprite mode flags
		if (info.highPrecision && rasterizer.supportsFormat(Pivot.TOP, PacketType.FLOAT)) {
			// The float path is taken only when the descriptor asks for high precision and the
			// rasterizer supports the float format. If highPrecision is false, the rasterizer is
			// not queried at all, and high-precision descriptors fall back to the int paths when
			// the format is unsupported.
			float[] floats = spriteProvider.getFloatPixels(info.textureId * -1787099095, 0.7F, size, size, false, (byte) -2);
			sprite = rasterizer.createFloatTexture(Pivot.TOP, size, size, true, floats, 0, 0);
		} else {
			int[] ints;

			if (info.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(info.effectType, 786356289)) {
				// Use alternate pixel data path
				ints = spriteProvider.getPrimaryPixels(info.textureId * -1787099095, 0.7F, size, size, true, (byte) 24);
			} else {
				ints = spriteProvider.getPixels(info.textureId * -1787099095, 0.7F, size, size, false, 560629840);
			}

			sprite = rasterizer.createIntTexture(size, size, true, ints);
		}

		// Wrap is enabled on an axis only when its repeat value is exactly 1; 0, 2 or any other
		// value leaves it off.
		sprite.setWrap(info.repeatX == 1, info.repeatY == 1);
		// The weight is the pixel count, so a sprite of size 128 adds 16384. The key still holds
		// the size as passed, so a -1 request is stored under the -1 key.
		resourceCache.insert(sprite, key, size * size, (byte) 84);

		return sprite;
	}

	Texture getDefaultSprite(TextureInfo info) {
		// Passes the resolved default size, so the key holds the real size rather than -1 and is
		// shared with explicit calls of that size.
		return getSprite(info, info.defaultSize * 586341521);
	}

	boolean isSpriteAvailable(TextureInfo info, int size) {
		// Use default size when -1 is specified
		if (size == -1) {
			size = info.defaultSize * 586341521;
		}

		// Checks the same three branches, in the same order, that getSprite uses to read pixels:
		// SECONDARY for float data, NONE for primary pixels and PRIMARY for plain int pixels. The
		// cache is not consulted, so a sprite that is already cached can still report false.
		if (info.highPrecision && rasterizer.supportsFormat(Pivot.TOP, PacketType.FLOAT)) {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.SECONDARY, 0.7F, size, size, false, (byte) -15);
		} else if (info.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(info.effectType, 786356289)) {
			// Check alternate mode B
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.NONE, 0.7F, size, size, true, (byte) -11);
		} else {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.PRIMARY, 0.7F, size, size, false, (byte) -38);
		}
	}

	boolean isSpriteLoadable(TextureInfo info, int size) {
		// Use default size when -1 is specified
		if (size == -1) {
			size = info.defaultSize * 586341521;
		}

		// Gate for every getter. If this returns false, the getter returns null before touching
		// the cache.
		if (info.highPrecision && rasterizer.supportsFormat(Pivot.TOP, PacketType.FLOAT)) {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.SECONDARY, 0.7F, size, size, false, (byte) -78);
		} else if (info.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(info.effectType, 786356289)) {
			// Check alternate mode B
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.NONE, 0.7F, size, size, true, (byte) -8);
		} else {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.PRIMARY, 0.7F, size, size, false, (byte) -120);
		}
	}

	void compactCache() {
		// Passes 5 to the cache's expiry. shrinkCache makes the same call with 5; only the
		// trailing argument differs.
		resourceCache.expireBefore(5, -1150600458);
	}

	void clearCache() {
		// Resets the shared cache. resetCache, emptyCache, purgeCache and invalidateCache make the
		// identical call, so sprites built by any getter are rebuilt on their next request.
		resourceCache.reset(1873171846);
	}

	Texture getCurrentSprite(TextureInfo info) {
		// Same lookup as getDefaultSprite, keyed by the resolved default size.
		return getSprite(info, info.defaultSize * 586341521);
	}

	Texture getActiveSprite(TextureInfo info) {
		return getSprite(info, info.defaultSize * 586341521);
	}

	void resetCache() {
		resourceCache.reset(1873171846);
	}

	/**
	 * Same steps as getSprite, including the key taken before -1 is replaced. Only the trailing
	 * byte passed to the provider and to insert differs, so both methods share cache entries.
	 */
	Texture getSpriteFromCache(TextureInfo info, int size) {
		long key = size << 16 | info.textureId * -1787099095;
		Texture cached = (Texture) resourceCache.get(key);
		if (cached != null) {
			return cached;
		}

		if (!isSpriteLoadable(info, size)) {
			return null;
		}

		if (size == -1) {
			size = info.defaultSize * 586341521;
		}

		Texture sprite;
		if (info.highPrecision && rasterizer.supportsFormat(Pivot.TOP, PacketType.FLOAT)) {
			float[] floats = spriteProvider.getFloatPixels(info.textureId * -1787099095, 0.7F, size, size, false, (byte) -109);
			sprite = rasterizer.createFloatTexture(Pivot.TOP, size, size, true, floats, 0, 0);
		} else {
			int[] ints;
			if (info.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(info.effectType, 786356289)) {
				ints = spriteProvider.getPrimaryPixels(info.textureId * -1787099095, 0.7F, size, size, true, (byte) 24);
			} else {
				ints = spriteProvider.getPixels(info.textureId * -1787099095, 0.7F, size, size, false, 560629840);
			}
			sprite = rasterizer.createIntTexture(size, size, true, ints);
		}

		sprite.setWrap(info.repeatX == 1, info.repeatY == 1);
		resourceCache.insert(sprite, key, size * size, (byte) 23);

		return sprite;
	}

	boolean isSpriteCompleted(TextureInfo info, int size) {
		// Same three-way check as isSpriteLoadable; only the trailing byte passed to isLoaded
		// differs.
		if (size == -1) {
			size = info.defaultSize * 586341521;
		}

		if (info.highPrecision && rasterizer.supportsFormat(Pivot.TOP, PacketType.FLOAT)) {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.SECONDARY, 0.7F, size, size, false, (byte) -115);
		} else if (info.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(info.effectType, 786356289)) {
			// Check alternate mode B
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.NONE, 0.7F, size, size, true, (byte) -56);
		} else {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.PRIMARY, 0.7F, size, size, false, (byte) -12);
		}
	}

	Texture getSpriteOrLoad(TextureInfo info, int size) {
		// Uses the same key scheme as getSprite, so a sprite cached by either method is returned
		// by the other.
		long key = size << 16 | info.textureId * -1787099095;
		Texture cached = (Texture) resourceCache.get(key);

		if (cached != null) {
			return cached;
		}

		if (!isSpriteLoadable(info, size)) {
			return null;
		}

		if (size == -1) {
			size = info.defaultSize * 586341521;
		}

		Texture sprite;
		if (info.highPrecision && rasterizer.supportsFormat(Pivot.TOP, PacketType.FLOAT)) {
			float[] floats = spriteProvider.getFloatPixels(info.textureId * -1787099095, 0.7F, size, size, false, (byte) -37);
			sprite = rasterizer.createFloatTexture(Pivot.TOP, size, size, true, floats, 0, 0);
		} else {
			int[] ints;
			if (info.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(info.effectType, 786356289)) {
				ints = spriteProvider.getPrimaryPixels(info.textureId * -1787099095, 0.7F, size, size, true, (byte) 24);
			} else {
				ints = spriteProvider.getPixels(info.textureId * -1787099095, 0.7F, size, size, false, 560629840);
			}
			sprite = rasterizer.createIntTexture(size, size, true, ints);
		}

		sprite.setWrap(info.repeatX == 1, info.repeatY == 1);
		resourceCache.insert(sprite, key, size * size, (byte) -79);

		return sprite;
	}

	boolean isSpritePending(TextureInfo info, int size) {
		// Same three-way check as isSpriteLoadable, without consulting the cache.
		if (size == -1) {
			size = info.defaultSize * 586341521;
		}

		if (info.highPrecision && rasterizer.supportsFormat(Pivot.TOP, PacketType.FLOAT)) {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.SECONDARY, 0.7F, size, size, false, (byte) -73);
		} else if (info.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(info.effectType, 786356289)) {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.NONE, 0.7F, size, size, true, (byte) -64);
		} else {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.PRIMARY, 0.7F, size, size, false, (byte) -15);
		}
	}

	boolean isSpriteVisible(TextureInfo info, int size) {
		// Use default size if none specified
		if (size == -1) {
			size = info.defaultSize * 586341521;
		}

		// Determine sprite mode based on flags
		if (info.highPrecision && rasterizer.supportsFormat(Pivot.TOP, PacketType.FLOAT)) {
			// Check mode A
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.SECONDARY, 0.7F, size, size, false, (byte) -87);
		} else if (info.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(info.effectType, 786356289)) {
			// Check alternate mode B
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.NONE, 0.7F, size, size, true, (byte) -5);
		} else {
			// Default availability check path
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.PRIMARY, 0.7F, size, size, false, (byte) -41);
		}
	}

	boolean isSpriteStored(TextureInfo info, int size) {
		// Use default size when -1 is specified
		if (size == -1) {
			// The -1 replacement must come before the branch, because the provider is asked about
			// the resolved size.
			size = info.defaultSize * 586341521;
		}

		// Branch based on alpha and special flags to select sprite mode
		if (info.highPrecision && rasterizer.supportsFormat(Pivot.TOP, PacketType.FLOAT)) {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.SECONDARY, 0.7F, size, size, false, (byte) -35);
		} else if (info.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(info.effectType, 786356289)) {
			// Check alternate mode B
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.NONE, 0.7F, size, size, true, (byte) -41);
		} else {
			return spriteProvider.isLoaded(info.textureId * -1787099095, MessageMode.PRIMARY, 0.7F, size, size, false, (byte) -42);
		}
	}

	void shrinkCache() {
		resourceCache.expireBefore(5, -705132728);
	}

	SpriteCache(NativeToolkit rasterizer, TextureProvider spriteProvider) {
		// resourceCache already exists when this runs, because field initialisers run first.
		// spriteProvider is used by every getter and check. rasterizer is queried for the float
		// format only on high-precision descriptors, and is always used when a texture is built.
		this.rasterizer = rasterizer;
		this.spriteProvider = spriteProvider;
	}

	void emptyCache() {
		resourceCache.reset(1873171846);
	}

	void purgeCache() {
		resourceCache.reset(1873171846);
	}

	void invalidateCache() {
		resourceCache.reset(1873171846);
	}
}
