/**
 * Builds OpenGL 2D textures from pixel data supplied by a TextureProvider and keeps them in a
 * LinkedCache keyed by texture id. A load first returns any cached texture, then asks the provider
 * whether the pixels are ready and returns null if not. It then resolves a size of -1 to the
 * info's default size, picks float, primary or plain pixels, sets wrapping, and caches the result
 * charged at size times size. The readiness checks choose their mode with the same conditions as
 * the loaders, so a check and the load after it agree on which pixels are wanted.
 */
public class TextureLoader {
	final OpenGlToolkit graphics;

	final TextureProvider textureLoader;

	/**
	 * Shared by every load method; entries are keyed by texture id alone, so one cached texture
	 * serves all sizes for that id.
	 */
	final LinkedCache textureCache = new LinkedCache(6291456, 256);

	/**
	 * Passes the info's default size instead of the -1 sentinel; getCachedTexture makes the same
	 * call.
	 */
	GlTexture getTexture(TextureInfo actor) {
		return loadTexture(actor, actor.defaultSize * 586341521);
	}

	TextureLoader(OpenGlToolkit graphics, TextureProvider textureLoader) {
		this.graphics = graphics;
		this.textureLoader = textureLoader;
	}

	GlTexture loadTexture(TextureInfo actor, int size) {
		// A cache hit is returned even when the requested size differs from the size it was built
		// at.
		GlTexture2D texture = (GlTexture2D) textureCache.get(actor.textureId * -1787099095);
		if (texture != null)
			return texture;

		// Returns null instead of waiting when the provider does not have the pixels yet, so the
		// caller can try again later.
		if (!canLoadTexture(actor, size))
			return null;

		// -1 stands for the info's default size; canLoadTexture resolves it the same way, so the
		// check and the load use one size.
		if (size == -1)
			size = actor.defaultSize * 586341521;

		// Float pixels are used only when the info asks for high precision and the toolkit
		// supports float textures; every other case takes an int path.
		if (actor.highPrecision && graphics.supportsFloatTextures()) {
			float[] pixels = textureLoader.getFloatPixels(actor.textureId * -1787099095, 0.7F, size, size, false, (byte) -8);

			texture = new GlTexture2D(graphics, 3553, Pivot.TOP, PacketType.FLOAT, size, size, actor.blendMode != 0, pixels,
				Pivot.TOP);
		} else {
			int[] pixels;
			// Primary pixels are used for CODE_0 commands whose effect type passes
			// isNotSpecialType; everything else takes plain pixels.
			if (actor.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(actor.effectType, 786356289))
				pixels = textureLoader.getPrimaryPixels(actor.textureId * -1787099095, 0.7F, size, size, true, (byte) 24);
			else
				pixels = textureLoader.getPixels(actor.textureId * -1787099095, 0.7F, size, size, false, 560629840);

			texture = new GlTexture2D(graphics, 3553, size, size, actor.blendMode != 0, pixels, 0, 0, false);
		}

		// Each axis gets true only when its repeat value equals exactly 1; any other value passes
		// false.
		texture.setWrap(actor.repeatX == 1, actor.repeatY == 1);
		// Inserted with a cost of size times size; size 128 is inserted with 16384.
		textureCache.insert(texture, actor.textureId * -1787099095, size * size, (byte) -23);
		return texture;
	}

	/**
	 * Makes the same reset call as trimCache.
	 */
	void clearCache() {
		textureCache.reset(1873171846);
	}

	/**
	 * Passes 5 to expireBefore; compactCache, resetCache and softResetCache make the same call.
	 */
	void shrinkCache() {
		textureCache.expireBefore(5, 196965523);
	}

	void trimCache() {
		textureCache.reset(1873171846);
	}

	/**
	 * Must stay in step with the loaders: each branch passes the same id, size and 0.7F as the
	 * pixel call it guards, with SECONDARY for float, NONE for primary and PRIMARY for plain
	 * pixels.
	 */
	boolean canLoadTexture(TextureInfo actor, int size) {
		if (size == -1)
			size = actor.defaultSize * 586341521;

		if (actor.highPrecision && graphics.supportsFloatTextures()) {
			return textureLoader.isLoaded(actor.textureId * -1787099095, MessageMode.SECONDARY, 0.7F, size, size, false,
				(byte) -14);
		}
		if (actor.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(actor.effectType, 786356289)) {
			return textureLoader.isLoaded(actor.textureId * -1787099095, MessageMode.NONE, 0.7F, size, size, true, (byte) -66);
		}
		return textureLoader.isLoaded(actor.textureId * -1787099095, MessageMode.PRIMARY, 0.7F, size, size, false, (byte) -3);
	}

	/**
	 * Same steps as loadTexture on the same cache, so a texture loaded here is also returned by
	 * loadTexture for that id.
	 */
	GlTexture loadSprite(TextureInfo actor, int size) {
		GlTexture2D graphicsTexture = (GlTexture2D) textureCache.get(actor.textureId * -1787099095);
		if (graphicsTexture != null)
			return graphicsTexture;

		if (!canLoadTexture(actor, size))
			return null;

		if (size == -1)
			size = actor.defaultSize * 586341521;

		if (actor.highPrecision && graphics.supportsFloatTextures()) {
			float[] pixels = textureLoader.getFloatPixels(actor.textureId * -1787099095, 0.7F, size, size, false, (byte) -99);
			graphicsTexture = new GlTexture2D(graphics, 3553, Pivot.TOP, PacketType.FLOAT, size, size, actor.blendMode != 0, pixels,
				Pivot.TOP);
		} else {
			int[] pixels = null;
			if (actor.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(actor.effectType, 786356289)) {
				pixels = textureLoader.getPrimaryPixels(actor.textureId * -1787099095, 0.7F, size, size, true, (byte) 24);
			} else {
				pixels = textureLoader.getPixels(actor.textureId * -1787099095, 0.7F, size, size, false, 560629840);
			}

			graphicsTexture = new GlTexture2D(graphics, 3553, size, size, actor.blendMode != 0, pixels, 0, 0, false);
		}

		graphicsTexture.setWrap(actor.repeatX == 1, actor.repeatY == 1);
		textureCache.insert(graphicsTexture, actor.textureId * -1787099095, size * size, (byte) 126);
		return graphicsTexture;
	}

	/**
	 * Same steps and cache as loadTexture; only the variable names differ.
	 */
	GlTexture loadImage(TextureInfo actor, int size) {
		GlTexture2D graphicsTexture = (GlTexture2D) textureCache.get(actor.textureId * -1787099095);
		if (graphicsTexture != null)
			return graphicsTexture;

		if (!canLoadTexture(actor, size))
			return null;

		if (size == -1) {
			size = actor.defaultSize * 586341521;
		}

		if (actor.highPrecision && graphics.supportsFloatTextures()) {
			float[] floatPixels = textureLoader.getFloatPixels(actor.textureId * -1787099095, 0.7F, size, size, false, (byte) -120);
			graphicsTexture = new GlTexture2D(graphics, 3553, Pivot.TOP, PacketType.FLOAT, size, size, actor.blendMode != 0,
				floatPixels, Pivot.TOP);
		} else {
			int[] pixels;
			if (actor.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(actor.effectType, 786356289)) {
				pixels = textureLoader.getPrimaryPixels(actor.textureId * -1787099095, 0.7F, size, size, true, (byte) 24);
			} else {
				pixels = textureLoader.getPixels(actor.textureId * -1787099095, 0.7F, size, size, false, 560629840);
			}

			graphicsTexture = new GlTexture2D(graphics, 3553, size, size, actor.blendMode != 0, pixels, 0, 0, false);
		}

		graphicsTexture.setWrap(actor.repeatX == 1, actor.repeatY == 1);
		textureCache.insert(graphicsTexture, actor.textureId * -1787099095, size * size, (byte) -103);
		return graphicsTexture;
	}

	/**
	 * Branch for branch the same check as canLoadTexture, with the same modes and arguments.
	 */
	boolean isTextureReady(TextureInfo actor, int size) {
		if (size == -1) {
			size = actor.defaultSize * 586341521;
		}

		if (actor.highPrecision && graphics.supportsFloatTextures()) {
			return textureLoader.isLoaded(actor.textureId * -1787099095, MessageMode.SECONDARY, 0.7F, size, size, false,
				(byte) -83);
		}
		if (actor.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(actor.effectType, 786356289)) {
			return textureLoader.isLoaded(actor.textureId * -1787099095, MessageMode.NONE, 0.7F, size, size, true, (byte) -5);
		}
		return textureLoader.isLoaded(actor.textureId * -1787099095, MessageMode.PRIMARY, 0.7F, size, size, false, (byte) -6);
	}

	/**
	 * Another copy of the canLoadTexture check, so all three answer alike for the same info and
	 * size.
	 */
	boolean hasTexture(TextureInfo actor, int size) {
		if (size == -1)
			size = actor.defaultSize * 586341521;

		if (actor.highPrecision && graphics.supportsFloatTextures()) {
			return textureLoader.isLoaded(actor.textureId * -1787099095, MessageMode.SECONDARY, 0.7F, size, size, false,
				(byte) -60);
		}
		if (actor.command == DebugCommand.CODE_0 && RenderConstants.isNotSpecialType(actor.effectType, 786356289)) {
			return textureLoader.isLoaded(actor.textureId * -1787099095, MessageMode.NONE, 0.7F, size, size, true, (byte) -128);
		}
		return textureLoader.isLoaded(actor.textureId * -1787099095, MessageMode.PRIMARY, 0.7F, size, size, false, (byte) -15);
	}

	GlTexture getCachedTexture(TextureInfo actor) {
		return loadTexture(actor, actor.defaultSize * 586341521);
	}

	void compactCache() {
		textureCache.expireBefore(5, 70277493);
	}

	void resetCache() {
		textureCache.expireBefore(5, -1220976642);
	}

	void softResetCache() {
		textureCache.expireBefore(5, 81930991);
	}
}
