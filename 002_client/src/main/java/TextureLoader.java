/**
 * Builds GlTextures for scene objects from pixel data supplied by a TextureSource, and keeps them
 * in one weighted ResourceCache keyed by info.defaultFlags * -1787099095. Each load method looks
 * in the cache first, then asks canLoad whether the source has the needed pixels ready, returning
 * null while it does not. Only after that does it fetch float, primary or plain pixels, build the
 * texture, set wrapping and cache it with weight size * size. A size of -1 stands for info.counter
 * * 586341521. The remaining methods empty the cache or call expireOlder(5, ...) on it.
 */
public class TextureLoader {

	/**
	 * Toolkit that every GlTexture is created on; its supportsFloatTextures() decides whether the
	 * float path is taken.
	 */
	OpenGlToolkit graphics;

	/**
	 * Provides both the readiness checks in canLoad and the pixel arrays fetched in the load
	 * methods.
	 */
	TextureSource source;

	/**
	 * Shared by every load method, so a texture built by one is returned by the others for the
	 * same info.defaultFlags.
	 */
	ResourceCache cache = new ResourceCache(6291456, 256);

	GlTexture loadTexture(SceneObjectInfo2 info) {
		// Passing the derived size gives the same result as passing -1, because
		// loadTextureWithSize and canLoad both replace -1 with this same product.
		return loadTextureWithSize(info, info.counter * 586341521);
	}

	TextureLoader(OpenGlToolkit graphics, TextureSource source) {
		this.graphics = graphics;
		this.source = source;
	}

	/**
	 * The cache key ignores size, so a hit returns the texture at whatever size it was first built
	 * with, even if a different size is asked for now.
	 */
	GlTexture loadTextureWithSize(SceneObjectInfo2 info, int size) {
		GlTexture cached = (GlTexture) cache.getAndRequeue(info.defaultFlags * -1787099095);
		if (cached != null) {
			return cached;
		}

		// Runs before -1 is resolved, which is fine because canLoad resolves it the same way; on
		// false nothing is cached, so the next call checks again.
		if (!canLoad(info, size)) {
			return null;
		}

		if (size == -1) {
			size = info.counter * 586341521;
		}

		GlTexture texture;
		// These branch conditions must stay identical to canLoad's, or the readiness check would
		// cover a different pixel kind than the one fetched here.
		if (info.compressed && graphics.supportsFloatTextures()) {
			float[] floats = source.getFloatPixels(info.defaultFlags * -1787099095, 0.7f, size, size, false, (byte) -8);
			texture = new GlTexture(graphics, 3553, TextureFormat.RGBA, PacketType.FLOAT, size, size, info.mipmapped != 0, floats, TextureFormat.RGBA);
		} else {
			int[] pixels;
			if (info.command == DebugCommand.PRIMARY && RenderConstants.isNotSpecialType(info.type, 786356289)) {
				pixels = source.getPrimaryPixels(info.defaultFlags * -1787099095, 0.7f, size, size, true, (byte) 24);
			} else {
				pixels = source.getPixels(info.defaultFlags * -1787099095, 0.7f, size, size, false, 560629840);
			}
			texture = new GlTexture(graphics, 3553, size, size, info.mipmapped != 0, pixels, 0, 0, false);
		}
		// Only a value of exactly 1 turns wrapping on for an axis; any other value leaves it off.
		texture.setWrap(info.wrapS == 1, info.wrapT == 1);
		// Weight is texel count, e.g. size 128 adds 16384, stored under the same key the lookup
		// used.
		cache.putWeighted(texture, info.defaultFlags * -1787099095, size * size, (byte) -23);
		return texture;
	}

	/**
	 * Drops every cached texture, so the next load for any info fetches pixels again.
	 */
	void clearCache() {
		cache.reset(1873171846);
	}

	/**
	 * expireOlder receives 5 here, as in the three other trim methods.
	 */
	void trimCache() {
		cache.expireOlder(5, 196965523);
	}


	void clearCacheAgain() {
		cache.reset(1873171846);
	}



	boolean canLoad(SceneObjectInfo2 info, int size) {
		if (size == -1) {
			size = info.counter * 586341521;
		}
		if (info.compressed && graphics.supportsFloatTextures()) {
			return source.isLoaded(info.defaultFlags * -1787099095, ModeType2.FLOAT_PIXELS, 0.7f, size, size, false, (byte) -14);
		} else if (info.command == DebugCommand.PRIMARY && RenderConstants.isNotSpecialType(info.type, 786356289)) {
			return source.isLoaded(info.defaultFlags * -1787099095, ModeType2.PRIMARY_PIXELS, 0.7f, size, size, true, (byte) -66);
		} else {
			return source.isLoaded(info.defaultFlags * -1787099095, ModeType2.PIXELS, 0.7f, size, size, false, (byte) -3);
		}
	}

	/**
	 * Follows the same steps and cache key as loadTextureWithSize, so textures cached by either
	 * are returned by the other.
	 */
	GlTexture loadTextureCopy(SceneObjectInfo2 info, int size) {
		GlTexture cached = (GlTexture) cache.getAndRequeue(info.defaultFlags * -1787099095);
		if (cached != null) return cached;
		if (!canLoad(info, size)) {
			return null;
		}
		if (size == -1) {
			size = info.counter * 586341521;
		}
		GlTexture texture;
		if (info.compressed && graphics.supportsFloatTextures()) {
			float[] floats = source.getFloatPixels(info.defaultFlags * -1787099095, 0.7f, size, size, false, (byte) -99);
			texture = new GlTexture(graphics, 3553, TextureFormat.RGBA, PacketType.FLOAT, size, size, info.mipmapped != 0, floats, TextureFormat.RGBA);
		} else {
			int[] pixels;
			if (info.command == DebugCommand.PRIMARY && RenderConstants.isNotSpecialType(info.type, 786356289)) {
				pixels = source.getPrimaryPixels(info.defaultFlags * -1787099095, 0.7f, size, size, true, (byte) 24);
			} else {
				pixels = source.getPixels(info.defaultFlags * -1787099095, 0.7f, size, size, false, 560629840);
			}
			texture = new GlTexture(graphics, 3553, size, size, info.mipmapped != 0, pixels, 0, 0, false);
		}
		texture.setWrap(info.wrapS == 1, info.wrapT == 1);
		cache.putWeighted(texture, info.defaultFlags * -1787099095, size * size, (byte) 126);
		return texture;
	}

	GlTexture loadTextureCopyTwo(SceneObjectInfo2 info, int size) {
		GlTexture cached = (GlTexture) cache.getAndRequeue(info.defaultFlags * -1787099095);
		if (cached != null) return cached;
		if (!canLoad(info, size)) {
			return null;
		}
		if (size == -1) {
			size = info.counter * 586341521;
		}
		GlTexture texture;
		if (info.compressed && graphics.supportsFloatTextures()) {
			float[] floats = source.getFloatPixels(info.defaultFlags * -1787099095, 0.7f, size, size, false, (byte) -120);
			texture = new GlTexture(graphics, 3553, TextureFormat.RGBA, PacketType.FLOAT, size, size, info.mipmapped != 0, floats, TextureFormat.RGBA);
		} else {
			int[] pixels;
			if (info.command == DebugCommand.PRIMARY && RenderConstants.isNotSpecialType(info.type, 786356289)) {
				pixels = source.getPrimaryPixels(info.defaultFlags * -1787099095, 0.7f, size, size, true, (byte) 24);
			} else {
				pixels = source.getPixels(info.defaultFlags * -1787099095, 0.7f, size, size, false, 560629840);
			}
			texture = new GlTexture(graphics, 3553, size, size, info.mipmapped != 0, pixels, 0, 0, false);
		}
		texture.setWrap(info.wrapS == 1, info.wrapT == 1);
		cache.putWeighted(texture, info.defaultFlags * -1787099095, size * size, (byte) -103);
		return texture;
	}


	/**
	 * Makes the same three-way mode choice as canLoad and queries the same isLoaded calls.
	 */
	boolean canLoadAlt(SceneObjectInfo2 info, int size) {
		if (size == -1) {
			size = info.counter * 586341521;
		}
		if (info.compressed && graphics.supportsFloatTextures()) {
			return source.isLoaded(info.defaultFlags * -1787099095, ModeType2.FLOAT_PIXELS, 0.7f, size, size, false, (byte) -83);
		} else if (info.command == DebugCommand.PRIMARY && RenderConstants.isNotSpecialType(info.type, 786356289)) {
			return source.isLoaded(info.defaultFlags * -1787099095, ModeType2.PRIMARY_PIXELS, 0.7f, size, size, true, (byte) -5);
		} else {
			return source.isLoaded(info.defaultFlags * -1787099095, ModeType2.PIXELS, 0.7f, size, size, false, (byte) -6);
		}
	}

	boolean canLoadAltTwo(SceneObjectInfo2 info, int size) {
		if (size == -1) {
			size = info.counter * 586341521;
		}
		if (info.compressed && graphics.supportsFloatTextures()) {
			return source.isLoaded(info.defaultFlags * -1787099095, ModeType2.FLOAT_PIXELS, 0.7f, size, size, false, (byte) -60);
		} else if (info.command == DebugCommand.PRIMARY && RenderConstants.isNotSpecialType(info.type, 786356289)) {
			return source.isLoaded(info.defaultFlags * -1787099095, ModeType2.PRIMARY_PIXELS, 0.7f, size, size, true, (byte) -128);
		} else {
			return source.isLoaded(info.defaultFlags * -1787099095, ModeType2.PIXELS, 0.7f, size, size, false, (byte) -15);
		}
	}


	/**
	 * Same derived-size call as loadTexture.
	 */
	GlTexture loadTextureAlt(SceneObjectInfo2 info) {
		return loadTextureWithSize(info, info.counter * 586341521);
	}

	void trimCacheLow() {
		cache.expireOlder(5, 70277493);
	}

	void trimCacheMid() {
		cache.expireOlder(5, -1220976642);
	}

	void trimCacheHigh() {
		cache.expireOlder(5, 81930991);
	}


}
