/**
 * Draws a background panel for a rectangle, either a texture tiled and scrolled by yaw and pitch
 * or a model rotated by pitch, yaw and roll, with a sorted set of layer objects drawn over it, and
 * can cross-fade with a second, chained instance. update must run before drawing: when the width
 * changes it resizes the texture and rebuilds and sorts the visible layers, it polls layer
 * readiness, and it loads the model once the archive holds it. The drawPair, drawPair2 and
 * drawLayered methods, which the draw methods call, turn the transition alpha into a blend and
 * pass it to drawLayer for one or both instances, where it becomes an opacity. beginTransition and
 * blendAlpha set that alpha, and reset ends the transition. The static setDependencies methods
 * install the archive, config cache and texture provider that loading and drawing read, and the
 * static op methods read and write a script state's stacks.
 */
public class ModelInstance {

	// Integer fields are stored scaled by constant multipliers; every read multiplies by the inverse.
	int renderFlags;
	/**
	 * Side length used to fetch the texture, kept by update between 1 and 512; it is zero until
	 * the first update, and while it is zero the draw falls back to a flat color.
	 */
	int textureSize;
	/**
	 * Transition progress, set by blendAlpha and zeroed by beginTransition and reset; the draw
	 * entry points read it as the blend only while active is set.
	 */
	int alpha;
	/**
	 * Layer chosen by the constructor's index, or null for a negative index or no layers; update
	 * passes it to every sorted layer's readiness check.
	 */
	CacheManager baseLayer;
	CacheManager[] layers;
	/**
	 * Same length as layers, but update fills only the first layerCount slots, and drawing walks
	 * them from the last filled slot down to slot 0.
	 */
	CacheManager[] sortedLayers;
	/**
	 * Sprite built from the fetched texture pixels; update clears it when the texture size
	 * changes, and the next draw rebuilds it once the provider reports the texture loaded.
	 */
	SpriteRenderer rasterizer;
	/**
	 * Last width seen by update, compared with each incoming width to detect a change.
	 */
	int lastState = 773630019;
	/**
	 * Passed, with renderFlags and flags, to each layer's direction recompute and to each layer's
	 * draw.
	 */
	int tintLevel;
	/**
	 * Starting point of the transition interpolation, chosen by beginTransition from this
	 * instance's or the partner's alpha.
	 */
	int baseAlpha;
	int flags;
	static final int MAX_SIZE = 512;
	/**
	 * Compared by identity with BufferPoolHolder.SHARED: when equal the texture tiles in one
	 * horizontal row with edge fills, otherwise it tiles in both directions.
	 */
	ToggleState2 pool;
	/**
	 * First texture pixel, read back as a color whose high byte decides whether the area above the
	 * tile row is filled.
	 */
	int topEdge;
	/**
	 * Last texture pixel, read back as a color whose high byte decides whether the area below the
	 * tile row is filled.
	 */
	int bottomEdge;
	/**
	 * Starts true so that the first update polls every layer; it stays true while any sorted layer
	 * reports that it is not ready.
	 */
	boolean layersDirty = true;
	/**
	 * Archive group of the model; update requests a model only when this reads as zero or more.
	 */
	int spriteId;
	/**
	 * Transparency last pushed into the model, so that the rotated draw calls setData only when
	 * the transparency changes.
	 */
	int spriteVariant;
	/**
	 * Separate copy of the model's bytes, handed back to setData with each new transparency.
	 */
	byte[] spriteData;
	/**
	 * Set by beginTransition and cleared by reset; while it is clear, the blend is zero and alpha
	 * is ignored.
	 */
	boolean active;
	/**
	 * Partner in a cross-fade; it is drawn together with this instance and updated through it.
	 */
	ModelInstance chained;
	/**
	 * While null, drawing uses the texture or a flat color; update sets it to null when height is
	 * zero or the renderer is not loaded.
	 */
	Model model;
	int layerCount;
	/**
	 * Texture config id; -1 means no texture, so a flat color is drawn instead.
	 */
	int overlayId;

	/**
	 * Runs the same steps as drawLayer: with no model, a texture or a flat color, otherwise the
	 * rotated model, then the sorted layers, all between beginFrame and restoreState.
	 */
	void drawCore(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch, int yaw,
			int roll, int color, boolean clear, boolean flatten, int blend) {
		// Blend 0 gives full opacity 255, and blend 255 gives opacity 0.
		int opacity = 255 - blend;
		renderer.beginFrame();
		if (model == null) {
			renderer.clear(2, 0);
			yaw = yaw + yawOffset & 0x3fff;
			if (444490831 * overlayId != -1 && textureSize * 1042025375 != 0) {
				TextureInfo info = NamedItemTable.configCache.getTextureInfo(overlayId * 444490831, -34633120);
				if (null == rasterizer) {
					if (ConditionPair.handler.isLoaded(info.textureId * -1787099095,
							((info.command == DebugCommand.CODE_0) ? MessageMode.PRIMARY : MessageMode.NONE), 0.7F,
							1042025375 * textureSize, 1042025375 * textureSize, false, (byte) -119)) {
						int[] pixels = ((DebugCommand.CODE_0 == info.command)
								? ConditionPair.handler.getPixels((info.textureId * -1787099095), 0.7F,
										textureSize * 1042025375, 1042025375 * textureSize, false, 560629840)
								: ConditionPair.handler.getPrimaryPixels((-1787099095 * info.textureId), 0.7F,
										1042025375 * textureSize, 1042025375 * textureSize, false, (byte) 24));
						topEdge = pixels[0] * 1273940377;
						bottomEdge = pixels[pixels.length - 1] * 1179108673;
						rasterizer = renderer.createSprite(pixels, 0, info.defaultSize * 586341521,
								info.defaultSize * 586341521, info.defaultSize * 586341521, -1573076575);
					}
				}
				int blendFlag = 1;
				if (opacity == 255) {
					blendFlag = ((info.command == DebugCommand.CODE_0) ? 1 : 0);
				}
				if (blendFlag == 1 && clear) {
					renderer.fillRect(x, y, width, height, color, 0);
				}
				if (null != rasterizer) {
					// Example: pitch -2048 with height 100 gives offsetY 50, which moves the tiles
					// down half a tile.
					int offsetY = pitch * height / -4096;
					int offsetX = height * yaw / 4096 + (width - height) / 2;
					while (offsetX > height)
						offsetX -= height;
					while (offsetX < 0)
						offsetX += height;
					if (BufferPoolHolder.SHARED == pool) {
						for (int drawX = offsetX - height; drawX < width; drawX += height)
							rasterizer.drawSpriteScaled(drawX + x, y + offsetY, height, height, 0,
									opacity << 24 | 0xffffff, blendFlag);
						// The top fill runs from row 0 to one pixel below the top of the tile row,
						// so it is 1 + y + offsetY tall.
						if (0 != ((topEdge * -2458967) & ~0xffffff)) {
							renderer.fillRectangle(0, 0, width, 1 + y + offsetY, -2458967 * topEdge, -984784658);
						}
						if (0 != ((bottomEdge * -947926335) & ~0xffffff))
							renderer.fillRectangle(0, offsetY + y + height, width, height - (height + (y + offsetY)),
									-947926335 * bottomEdge, -540817156);
					} else {
						while (offsetY > height)
							offsetY -= height;
						while (offsetY < 0)
							offsetY += height;
						for (int drawX = offsetX - height; drawX < width; drawX += height) {
							for (int drawY = offsetY - height; drawY < height; drawY += height)
								rasterizer.drawSpriteScaled(x + drawX, drawY + y, height, height, 0,
										opacity << 24 | 0xffffff, blendFlag);
						}
					}
				}
			} else
				renderer.fillRect(x, y, width, height, opacity << 24 | color, clear ? 0 : 1);
		} else if (flatten) {
			Matrix4x4 flattened = renderer.createMatrix();
			Matrix4x4 saved = renderer.createMatrix();
			flattened.values[2] = flattened.values[3];
			flattened.values[6] = flattened.values[7];
			flattened.values[10] = flattened.values[11];
			flattened.values[14] = flattened.values[15];
			renderer.setProjection(flattened);
			drawSprite(renderer, pitch, yaw, roll, blend, 235077502);
			renderer.setProjection(saved);
		} else {
			if (clear)
				renderer.clear(3, color);
			drawSprite(renderer, pitch, yaw, roll, blend, -1646367480);
		}
		// Layers are drawn last, over the background and the model, from the highest sorted slot
		// down to slot 0.
		for (int index = layerCount * -670220127 - 1; index >= 0; index--)
			sortedLayers[index].drawBlob(renderer, x, y, width, height, pitch, yaw, tintLevel * -1725373575,
					2048799981 * renderFlags, flags * -340929611, opacity);
		renderer.clear(2, 0);
		renderer.restoreState();
	}

	/**
	 * Interpolates linearly from baseAlpha toward target by progress/255; for example, baseAlpha
	 * 100, target 200 and progress 51 give 100 + 51*100/255 = 120.
	 */
	public void blendAlpha(int progress, int target, int unused) {
		if (!active) {
		}
		// Progress 0 keeps baseAlpha and progress 255 reaches target; the integer division rounds
		// toward zero.
		alpha = -899958401 * (baseAlpha * 1664931911 + progress * (target - baseAlpha * 1664931911) / 255);
	}

	/**
	 * Starts a cross-fade toward instance: a running transition continues from its current alpha,
	 * an active incoming partner hands over a value derived from its alpha, and otherwise the fade
	 * starts from 0.
	 */
	public void beginTransition(ModelInstance instance, short unused) {
		if (active) {
			baseAlpha = alpha * 1173894153;
		} else if (null != instance && instance.active) {
			// The base is found by subtracting the partner's stored alpha from a fixed stored
			// value.
			baseAlpha = 1113728393 - instance.alpha * 1173894153;
		} else
			baseAlpha = 0;
		// alpha restarts at 0, and later blendAlpha calls move it away from baseAlpha.
		active = true;
		chained = instance;
		alpha = 0;
	}

	/**
	 * Ends the transition: with active cleared the blend becomes 0, and with chained null the
	 * partner is no longer drawn or updated.
	 */
	public void reset(int unused) {
		active = false;
		chained = null;
		alpha = 0;
	}

	public boolean isActive(int unused) {
		return active;
	}

	public void draw(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch, int yaw,
			int roll, int color, int unused) {
		drawLayered(renderer, yawOffset, x, y, width, height, pitch, yaw, 0, color, true, false, -1356893476);
	}

	/**
	 * Returns true when some sorted layer reported ready in this call or the partner's update
	 * returned true.
	 */
	public boolean update(RenderToolkit renderer, int width, int height, int unused) {
		boolean result = false;
		if (width != -898557035 * lastState) {
			lastState = width * -773630019;
			// The derived size is clamped to 1..512; for example, a result of 700 becomes 512, and
			// a result of 0 or below becomes 1.
			int size = OpHandlers.clearHighestBit(width, 1273130634);
			if (size > 512)
				size = 512;
			if (size <= 0)
				size = 1;
			// A new size drops the sprite, so the next draw fetches the texture again at that
			// size.
			if (size != textureSize * 1042025375) {
				textureSize = size * -1404415905;
				rasterizer = null;
			}
			if (null != layers) {
				// Only layers whose recomputeDirection returns true are kept, and their distances
				// are collected in the same order.
				layerCount = 0;
				int[] distances = new int[layers.length];
				for (int index = 0; index < layers.length; index++) {
					CacheManager layer = layers[index];
					if (layer.recomputeDirection(-1725373575 * tintLevel, renderFlags * 2048799981, flags * -340929611,
							lastState * -898557035)) {
						distances[layerCount * -670220127] = layer.distance;
						// The compound assignment updates the stored count, and the layer goes
						// into the slot just below the new count, so each kept layer shares its
						// index with its distance.
						sortedLayers[(layerCount -= 1101749407) * -670220127 - 1] = layer;
					}
				}
				// Reorders the kept layers by their distances over indices 0 to layerCount - 1,
				// moving each layer together with its distance.
				ArraySorter.sortIntsWithObjects(distances, sortedLayers, 0, -670220127 * layerCount - 1);
			}
			// Any width change forces the readiness poll below.
			layersDirty = true;
		}
		if (layersDirty) {
			layersDirty = false;
			for (int index = -670220127 * layerCount - 1; index >= 0; index--) {
				// Every layer is polled even after one fails, so result shows whether any layer
				// was ready and layersDirty shows whether any was not.
				boolean ready = sortedLayers[index].isReady(renderer, baseLayer);
				layersDirty |= !ready;
				result |= ready;
			}
		}
		// A zero height or an unloaded renderer drops the model, so drawing falls back to the
		// texture; otherwise a missing model is requested on each update until loadSprite
		// succeeds.
		if (0 != height && renderer.isLoaded()) {
			if (model == null && -451463169 * spriteId >= 0)
				loadSprite(renderer, 345830720);
		} else
			model = null;
		// The partner is reset before its update, which clears its active flag and its own chained
		// link, so the recursion goes only one level; the self check stops an instance from
		// updating itself.
		if (null != chained && chained != this) {
			chained.reset(-1311792496);
			result |= chained.update(renderer, width, height, -1556998276);
		}
		return result;
	}

	/**
	 * Same transition start as the overload with the extra parameter.
	 */
	public void beginTransition(ModelInstance instance) {
		if (active) {
			baseAlpha = alpha * 1173894153;
		} else if (null != instance && instance.active) {
			baseAlpha = 1113728393 - instance.alpha * 1173894153;
		} else
			baseAlpha = 0;
		active = true;
		chained = instance;
		alpha = 0;
	}

	/**
	 * sortedLayers is sized to layers, so update's rebuild cannot run past its end; baseLayerIndex
	 * must be a valid index into layers when it is not negative.
	 */
	public ModelInstance(int overlayId, CacheManager[] layers, int baseLayerIndex, int tintLevel, int renderFlags,
			int flags, ToggleState2 pool, int spriteId) {
		this.tintLevel = 1054938825 * tintLevel;
		this.renderFlags = renderFlags * -1451734811;
		this.flags = -1310801251 * flags;
		this.overlayId = -245484881 * overlayId;
		this.layers = layers;
		this.pool = pool;
		if (null != layers) {
			sortedLayers = new CacheManager[layers.length];
			baseLayer = baseLayerIndex >= 0 ? layers[baseLayerIndex] : null;
		} else {
			sortedLayers = null;
			baseLayer = null;
		}
		this.spriteId = -22493185 * spriteId;
	}

	void loadSprite(RenderToolkit renderer, int unused) {
		// The model loads only once its archive group is present; if an exception is thrown before
		// createModel returns, model stays null and update retries the load.
		try {
			if (RequirementCondition.archive.isGroupLoaded(-451463169 * spriteId, 1721329726)) {
				renderer.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				ModelData modelData = ModelData.loadB(RequirementCondition.archive, spriteId * -451463169, 0);
				model = renderer.createModel(modelData, 1099776, 0, 255, 1);
				// spriteData keeps its own copy of these bytes, or null when the model returns
				// none, for drawSprite to hand back with each transparency.
				byte[] data = model.getData();
				if (data == null)
					spriteData = null;
				else {
					spriteData = new byte[data.length];
					System.arraycopy(data, 0, spriteData, 0, data.length);
				}
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * Clears the model cache shared through CacheManager; init2 and init3 make the same call.
	 */
	public static void init() {
		CacheManager.clearSharedModel();
	}

	/**
	 * Applies yaw, then pitch, then roll, each negated and masked to 14 bits, draws the model
	 * under that matrix, and then puts back the renderer matrix it found.
	 */
	void drawSprite(RenderToolkit renderer, int pitch, int yaw, int roll, int transparency, int unused) {
		Matrix saved = renderer.getMatrix();
		Matrix rotation = new Matrix();
		rotation.setTranslation(0.0F, 0.0F, 0.0F);
		rotation.rotateAboutAxis(0.0F, -1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-yaw & 0x3fff));
		rotation.rotateAboutAxis(-1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(-pitch & 0x3fff));
		rotation.rotateAboutAxis(0.0F, 0.0F, -1.0F, AngleMath.angleToRadiansWrapped(-roll & 0x3fff));
		renderer.setMatrix(rotation);
		Matrix identity = new Matrix();
		// The field starts at 0, so a first call with transparency 0 also skips setData.
		if (spriteVariant * 2098407311 != transparency) {
			// The byte cast keeps the low 8 bits, so values 0..255 pass through unchanged.
			model.setData((byte) transparency, spriteData);
			spriteVariant = 2140936047 * transparency;
		}
		// The rotation sits in the renderer matrix, so the model itself is drawn with a fresh
		// matrix.
		model.draw(identity, null, 0);
		renderer.setMatrix(saved);
	}

	/**
	 * Same interpolation as the three-argument blendAlpha.
	 */
	public void blendAlpha(int progress, int target) {
		if (!active) {
		}
		alpha = -899958401 * (baseAlpha * 1664931911 + progress * (target - baseAlpha * 1664931911) / 255);
	}

	public void draw(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch, int yaw,
			int roll, int color) {
		drawLayered(renderer, yawOffset, x, y, width, height, pitch, yaw, 0, color, true, false, -1358493031);
	}

	public static void init2() {
		CacheManager.clearSharedModel();
	}

	/**
	 * Draws this instance, and the chained partner when there is one, so that the two together
	 * fade by the transition alpha.
	 */
	public void drawPair(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch,
			int yaw, int roll, int color, boolean clear, boolean flatten) {
		int blend = 0;
		// The blend is the transition alpha while active, and otherwise 0, which means fully
		// opaque.
		if (active)
			blend = alpha * -2133195137;
		if (chained != null) {
			// Draw the pair in a fixed order, inverting the blend when the order is swapped.
			ModelInstance first = this;
			ModelInstance second = chained;
			if (first.hashCode() > second.hashCode()) {
				first = chained;
				second = this;
				blend = 255 - blend;
			}
			// Only the first draw may clear; the second draws over it with the complementary
			// blend. Example: alpha 64 with no swap gives this instance blend 64 (opacity 191) and
			// the partner blend 191 (opacity 64).
			first.drawLayer(renderer, yawOffset, x, y, width, height, pitch, yaw, roll, color, clear, flatten, blend,
					-764959560);
			second.drawLayer(renderer, yawOffset, x, y, width, height, pitch, yaw, roll, color, false, flatten,
					255 - blend, 828482454);
		} else {
			// With no partner and no texture, the rectangle is first filled with the color at full
			// alpha.
			if (-1 == overlayId * 444490831)
				renderer.fillRect(x, y, width, height, 255 << 24 | color, 0);
			drawLayer(renderer, yawOffset, x, y, width, height, pitch, yaw, roll, color, clear, flatten, blend,
					1772234902);
		}
	}

	public static void init3() {
		CacheManager.clearSharedModel();
	}

	/**
	 * Same interpolation as blendAlpha.
	 */
	public void blendAlpha2(int progress, int target) {
		if (!active) {
		}
		alpha = -899958401 * (baseAlpha * 1664931911 + progress * (target - baseAlpha * 1664931911) / 255);
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Same transition start as beginTransition.
	 */
	public void beginTransition2(ModelInstance instance) {
		if (active) {
			baseAlpha = alpha * 1173894153;
		} else if (null != instance && instance.active) {
			baseAlpha = 1113728393 - instance.alpha * 1173894153;
		} else
			baseAlpha = 0;
		active = true;
		chained = instance;
		alpha = 0;
	}

	public ModelInstance getChained() {
		return chained;
	}

	/**
	 * Draws one instance at the given opacity: with no model, a texture tiled by yaw and pitch or
	 * a flat color; with a model, the model rotated by pitch, yaw and roll, optionally through a
	 * flattened projection; then every sorted layer over the result.
	 */
	void drawLayer(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch, int yaw,
			int roll, int color, boolean clear, boolean flatten, int blend, int unused) {
		// The same opacity is passed to every layer drawn at the end.
		int opacity = 255 - blend;
		// Paired with restoreState at the end; every branch reaches that end.
		renderer.beginFrame();
		if (model == null) {
			renderer.clear(2, 0);
			// Yaw plus the offset is kept to 14 bits; because offsetX below is height*yaw/4096, a
			// full turn of 16384 scrolls the texture by four tile widths.
			yaw = yaw + yawOffset & 0x3fff;
			// The texture path needs both a texture id and a size set by update; otherwise a flat
			// color is filled, with clear mapped to mode 0 and no clear to mode 1.
			if (444490831 * overlayId != -1 && textureSize * 1042025375 != 0) {
				TextureInfo info = NamedItemTable.configCache.getTextureInfo(overlayId * 444490831, -34633120);
				// The sprite is built once and then reused; while the provider has not loaded the
				// texture, no sprite exists, the tiles are skipped, and the next draw tries again.
				if (null == rasterizer) {
					if (ConditionPair.handler.isLoaded(info.textureId * -1787099095,
							((info.command == DebugCommand.CODE_0) ? MessageMode.PRIMARY : MessageMode.NONE), 0.7F,
							1042025375 * textureSize, 1042025375 * textureSize, false, (byte) -73)) {
						// CODE_0 textures are fetched with getPixels and all others with
						// getPrimaryPixels, both at textureSize by textureSize.
						int[] pixels = ((DebugCommand.CODE_0 == info.command)
								? ConditionPair.handler.getPixels((info.textureId * -1787099095), 0.7F,
										textureSize * 1042025375, 1042025375 * textureSize, false, 560629840)
								: ConditionPair.handler.getPrimaryPixels((-1787099095 * info.textureId), 0.7F,
										1042025375 * textureSize, 1042025375 * textureSize, false, (byte) 24));
						topEdge = pixels[0] * 1273940377;
						bottomEdge = pixels[pixels.length - 1] * 1179108673;
						rasterizer = renderer.createSprite(pixels, 0, info.defaultSize * 586341521,
								info.defaultSize * 586341521, info.defaultSize * 586341521, -1573076575);
					}
				}
				// blendFlag stays 1 unless the draw is fully opaque and the texture is not CODE_0;
				// for example, opacity 200 always keeps 1.
				int blendFlag = 1;
				if (opacity == 255) {
					blendFlag = ((info.command == DebugCommand.CODE_0) ? 1 : 0);
				}
				// The background color is filled only for a blended draw that asks to clear.
				if (blendFlag == 1 && clear) {
					renderer.fillRect(x, y, width, height, color, 0);
				}
				if (null != rasterizer) {
					// Pitch moves the tiles vertically by height per 4096 units, negated; for
					// example, pitch 1024 with height 200 gives offsetY -50.
					int offsetY = pitch * height / -4096;
					// Example: height 100, width 300 and yaw 8192 give 200 + 100 = 300; the loops
					// below bring this to 100, so tiles start at 0, 100 and 200.
					int offsetX = height * yaw / 4096 + (width - height) / 2;
					// Brings offsetX into 0..height, so the first tile, at offsetX - height,
					// starts at or left of the panel's left edge.
					while (offsetX > height)
						offsetX -= height;
					while (offsetX < 0)
						offsetX += height;
					if (BufferPoolHolder.SHARED == pool) {
						// One horizontal row of square tiles, each height wide, repeated until the
						// panel width is covered.
						for (int drawX = offsetX - height; drawX < width; drawX += height)
							rasterizer.drawSpriteScaled(drawX + x, offsetY + y, height, height, 0,
									opacity << 24 | 0xffffff, blendFlag);
						// The area above the row is filled with the first pixel's color only when
						// that color's high byte is nonzero.
						if (0 != ((topEdge * -2458967) & ~0xffffff)) {
							renderer.fillRectangle(0, 0, width, 1 + y + offsetY, -2458967 * topEdge, 1151697746);
						}
						// The area from the bottom of the row uses the last pixel's color under
						// the same high-byte test.
						if (0 != ((bottomEdge * -947926335) & ~0xffffff))
							renderer.fillRectangle(0, offsetY + y + height, width, height - (height + (y + offsetY)),
									-947926335 * bottomEdge, 104699955);
					} else {
						// In this branch offsetY is also wrapped into 0..height, and the tiles
						// repeat both across and down.
						while (offsetY > height)
							offsetY -= height;
						while (offsetY < 0)
							offsetY += height;
						for (int drawX = offsetX - height; drawX < width; drawX += height) {
							for (int drawY = offsetY - height; drawY < height; drawY += height)
								rasterizer.drawSpriteScaled(drawX + x, drawY + y, height, height, 0,
										opacity << 24 | 0xffffff, blendFlag);
						}
					}
				}
			} else
				renderer.fillRect(x, y, width, height, opacity << 24 | color, clear ? 0 : 1);
		} else if (flatten) {
			// With flatten, the model is drawn through a fresh matrix whose entries 2, 6, 10 and
			// 14 take the values of entries 3, 7, 11 and 15; a second fresh matrix is installed as
			// the projection afterwards.
			Matrix4x4 flattened = renderer.createMatrix();
			Matrix4x4 saved = renderer.createMatrix();
			flattened.values[2] = flattened.values[3];
			flattened.values[6] = flattened.values[7];
			flattened.values[10] = flattened.values[11];
			flattened.values[14] = flattened.values[15];
			renderer.setProjection(flattened);
			// Here the model receives the blend, not the opacity, as its transparency.
			drawSprite(renderer, pitch, yaw, roll, blend, 871303707);
			renderer.setProjection(saved);
		} else {
			// Without flatten, clear wipes the target with the given color before the model is
			// drawn.
			if (clear)
				renderer.clear(3, color);
			drawSprite(renderer, pitch, yaw, roll, blend, -482688510);
		}
		for (int index = layerCount * -670220127 - 1; index >= 0; index--)
			sortedLayers[index].drawBlob(renderer, x, y, width, height, pitch, yaw, tintLevel * -1725373575,
					2048799981 * renderFlags, flags * -340929611, opacity);
		// Makes the same clear call as the start of the texture path, just before the renderer
		// state is restored.
		renderer.clear(2, 0);
		renderer.restoreState();
	}

	/**
	 * Same effect as reset with the extra parameter.
	 */
	public void reset() {
		active = false;
		chained = null;
		alpha = 0;
	}

	public boolean isActive2() {
		return active;
	}

	public boolean isActive3() {
		return active;
	}

	/**
	 * Like draw, this routes through drawLayered with roll 0, clear on and flatten off.
	 */
	public void draw2(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch, int yaw,
			int roll, int color) {
		drawLayered(renderer, yawOffset, x, y, width, height, pitch, yaw, 0, color, true, false, -1339382356);
	}

	public ModelInstance getChained2() {
		return chained;
	}

	public ModelInstance getChained3() {
		return chained;
	}

	public ModelInstance getChained4() {
		return chained;
	}

	public void draw3(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch, int yaw,
			int roll, int color) {
		drawLayered(renderer, yawOffset, x, y, width, height, pitch, yaw, 0, color, true, false, -1209759140);
	}

	/**
	 * Same loading steps as the loadSprite overload with the extra parameter.
	 */
	void loadSprite(RenderToolkit renderer) {
		try {
			if (RequirementCondition.archive.isGroupLoaded(-451463169 * spriteId, 666768696)) {
				renderer.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
				ModelData modelData = ModelData.loadB(RequirementCondition.archive, spriteId * -451463169, 0);
				model = renderer.createModel(modelData, 1099776, 0, 255, 1);
				byte[] data = model.getData();
				if (data == null)
					spriteData = null;
				else {
					spriteData = new byte[data.length];
					System.arraycopy(data, 0, spriteData, 0, data.length);
				}
			}
		} catch (Exception exception) {
		}
	}

	public void reset2() {
		active = false;
		chained = null;
		alpha = 0;
	}

	public void draw4(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch, int yaw,
			int roll, int color) {
		drawLayered(renderer, yawOffset, x, y, width, height, pitch, yaw, 0, color, true, false, -1363363066);
	}

	/**
	 * Installs the archive, config cache and texture provider into static fields that loadSprite
	 * and the texture path read, so it must run before update or drawing needs them.
	 */
	public static void setDependencies(ArchiveCache archive, ConfigCache configCache, TextureProvider imageSource) {
		RequirementCondition.archive = archive;
		NamedItemTable.configCache = configCache;
		ConditionPair.handler = imageSource;
	}

	public ModelInstance getChained(int unused) {
		return chained;
	}

	/**
	 * Same pairing and blend rules as drawPair.
	 */
	public void drawPair2(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch,
			int yaw, int roll, int color, boolean clear, boolean flatten) {
		int blend = 0;
		if (active)
			blend = alpha * -2133195137;
		if (chained != null) {
			ModelInstance first = this;
			ModelInstance second = chained;
			if (first.hashCode() > second.hashCode()) {
				first = chained;
				second = this;
				blend = 255 - blend;
			}
			first.drawLayer(renderer, yawOffset, x, y, width, height, pitch, yaw, roll, color, clear, flatten, blend,
					-15465119);
			second.drawLayer(renderer, yawOffset, x, y, width, height, pitch, yaw, roll, color, false, flatten,
					255 - blend, -2010474455);
		} else {
			if (-1 == overlayId * 444490831)
				renderer.fillRect(x, y, width, height, 255 << 24 | color, 0);
			drawLayer(renderer, yawOffset, x, y, width, height, pitch, yaw, roll, color, clear, flatten, blend,
					1309747492);
		}
	}

	public static void setDependencies2(ArchiveCache archive, ConfigCache configCache, TextureProvider imageSource) {
		RequirementCondition.archive = archive;
		NamedItemTable.configCache = configCache;
		ConditionPair.handler = imageSource;
	}

	/**
	 * Same pairing as drawPair; the draw methods reach this with roll 0, clear on and flatten off.
	 */
	public void drawLayered(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch,
			int yaw, int roll, int color, boolean clear, boolean flatten, int unused) {
		int blend = 0;
		if (active)
			blend = alpha * -2133195137;
		if (chained != null) {
			ModelInstance first = this;
			ModelInstance second = chained;
			// hashCode decides which instance of the pair draws first, so both instances draw in
			// the same order whichever one is called.
			if (first.hashCode() > second.hashCode()) {
				first = chained;
				second = this;
				blend = 255 - blend;
			}
			first.drawLayer(renderer, yawOffset, x, y, width, height, pitch, yaw, roll, color, clear, flatten, blend,
					-855261960);
			second.drawLayer(renderer, yawOffset, x, y, width, height, pitch, yaw, roll, color, false, flatten,
					255 - blend, 1648891161);
		} else {
			if (-1 == overlayId * 444490831)
				renderer.fillRect(x, y, width, height, 255 << 24 | color, 0);
			drawLayer(renderer, yawOffset, x, y, width, height, pitch, yaw, roll, color, clear, flatten, blend,
					-745204534);
		}
	}

	/**
	 * Same steps as drawCore, with the blend given directly rather than taken from the transition.
	 */
	void drawCore2(RenderToolkit renderer, int yawOffset, int x, int y, int width, int height, int pitch, int yaw,
			int roll, int color, boolean clear, boolean flatten, int blend) {
		int opacity = 255 - blend;
		renderer.beginFrame();
		if (model == null) {
			renderer.clear(2, 0);
			yaw = yaw + yawOffset & 0x3fff;
			if (444490831 * overlayId != -1 && textureSize * 1042025375 != 0) {
				TextureInfo info = NamedItemTable.configCache.getTextureInfo(overlayId * 444490831, -34633120);
				if (null == rasterizer) {
					if (ConditionPair.handler.isLoaded(info.textureId * -1787099095,
							((info.command == DebugCommand.CODE_0) ? MessageMode.PRIMARY : MessageMode.NONE), 0.7F,
							1042025375 * textureSize, 1042025375 * textureSize, false, (byte) -81)) {
						int[] pixels = ((DebugCommand.CODE_0 == info.command)
								? ConditionPair.handler.getPixels((info.textureId * -1787099095), 0.7F,
										textureSize * 1042025375, 1042025375 * textureSize, false, 560629840)
								: ConditionPair.handler.getPrimaryPixels((-1787099095 * info.textureId), 0.7F,
										1042025375 * textureSize, 1042025375 * textureSize, false, (byte) 24));
						topEdge = pixels[0] * 1273940377;
						bottomEdge = pixels[pixels.length - 1] * 1179108673;
						rasterizer = renderer.createSprite(pixels, 0, info.defaultSize * 586341521,
								info.defaultSize * 586341521, info.defaultSize * 586341521, -1573076575);
					}
				}
				int blendFlag = 1;
				if (opacity == 255) {
					blendFlag = ((info.command == DebugCommand.CODE_0) ? 1 : 0);
				}
				if (blendFlag == 1 && clear) {
					renderer.fillRect(x, y, width, height, color, 0);
				}
				if (null != rasterizer) {
					int offsetY = pitch * height / -4096;
					int offsetX = height * yaw / 4096 + (width - height) / 2;
					while (offsetX > height)
						offsetX -= height;
					while (offsetX < 0)
						offsetX += height;
					if (BufferPoolHolder.SHARED == pool) {
						for (int drawX = offsetX - height; drawX < width; drawX += height)
							rasterizer.drawSpriteScaled(drawX + x, y + offsetY, height, height, 0,
									opacity << 24 | 0xffffff, blendFlag);
						if (0 != ((topEdge * -2458967) & ~0xffffff)) {
							renderer.fillRectangle(0, 0, width, 1 + y + offsetY, -2458967 * topEdge, -1020290902);
						}
						if (0 != ((bottomEdge * -947926335) & ~0xffffff))
							renderer.fillRectangle(0, offsetY + y + height, width, height - (height + (y + offsetY)),
									-947926335 * bottomEdge, -1181651720);
					} else {
						// Example: offsetY -64 with height 64 becomes 0 after one addition.
						while (offsetY > height)
							offsetY -= height;
						while (offsetY < 0)
							offsetY += height;
						for (int drawX = offsetX - height; drawX < width; drawX += height) {
							for (int drawY = offsetY - height; drawY < height; drawY += height)
								rasterizer.drawSpriteScaled(x + drawX, drawY + y, height, height, 0,
										opacity << 24 | 0xffffff, blendFlag);
						}
					}
				}
			} else
				renderer.fillRect(x, y, width, height, opacity << 24 | color, clear ? 0 : 1);
		} else if (flatten) {
			Matrix4x4 flattened = renderer.createMatrix();
			Matrix4x4 saved = renderer.createMatrix();
			flattened.values[2] = flattened.values[3];
			flattened.values[6] = flattened.values[7];
			flattened.values[10] = flattened.values[11];
			flattened.values[14] = flattened.values[15];
			renderer.setProjection(flattened);
			drawSprite(renderer, pitch, yaw, roll, blend, -1885740168);
			renderer.setProjection(saved);
		} else {
			if (clear)
				renderer.clear(3, color);
			drawSprite(renderer, pitch, yaw, roll, blend, -877619306);
		}
		for (int index = layerCount * -670220127 - 1; index >= 0; index--)
			sortedLayers[index].drawBlob(renderer, x, y, width, height, pitch, yaw, tintLevel * -1725373575,
					2048799981 * renderFlags, flags * -340929611, opacity);
		renderer.clear(2, 0);
		renderer.restoreState();
	}

	/**
	 * Same rotation and transparency caching as drawSprite.
	 */
	void drawSpriteRotated(RenderToolkit renderer, int pitch, int yaw, int roll, int transparency) {
		Matrix saved = renderer.getMatrix();
		Matrix rotation = new Matrix();
		rotation.setTranslation(0.0F, 0.0F, 0.0F);
		rotation.rotateAboutAxis(0.0F, -1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-yaw & 0x3fff));
		rotation.rotateAboutAxis(-1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(-pitch & 0x3fff));
		rotation.rotateAboutAxis(0.0F, 0.0F, -1.0F, AngleMath.angleToRadiansWrapped(-roll & 0x3fff));
		renderer.setMatrix(rotation);
		Matrix identity = new Matrix();
		if (spriteVariant * 2098407311 != transparency) {
			model.setData((byte) transparency, spriteData);
			spriteVariant = 2140936047 * transparency;
		}
		model.draw(identity, null, 0);
		renderer.setMatrix(saved);
	}

	void drawSpriteRotated2(RenderToolkit renderer, int pitch, int yaw, int roll, int transparency) {
		Matrix saved = renderer.getMatrix();
		Matrix rotation = new Matrix();
		rotation.setTranslation(0.0F, 0.0F, 0.0F);
		rotation.rotateAboutAxis(0.0F, -1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-yaw & 0x3fff));
		rotation.rotateAboutAxis(-1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(-pitch & 0x3fff));
		rotation.rotateAboutAxis(0.0F, 0.0F, -1.0F, AngleMath.angleToRadiansWrapped(-roll & 0x3fff));
		renderer.setMatrix(rotation);
		Matrix identity = new Matrix();
		if (spriteVariant * 2098407311 != transparency) {
			model.setData((byte) transparency, spriteData);
			spriteVariant = 2140936047 * transparency;
		}
		model.draw(identity, null, 0);
		renderer.setMatrix(saved);
	}

	void drawSpriteRotated3(RenderToolkit renderer, int pitch, int yaw, int roll, int transparency) {
		Matrix saved = renderer.getMatrix();
		Matrix rotation = new Matrix();
		rotation.setTranslation(0.0F, 0.0F, 0.0F);
		rotation.rotateAboutAxis(0.0F, -1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-yaw & 0x3fff));
		rotation.rotateAboutAxis(-1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(-pitch & 0x3fff));
		rotation.rotateAboutAxis(0.0F, 0.0F, -1.0F, AngleMath.angleToRadiansWrapped(-roll & 0x3fff));
		renderer.setMatrix(rotation);
		Matrix identity = new Matrix();
		if (spriteVariant * 2098407311 != transparency) {
			model.setData((byte) transparency, spriteData);
			spriteVariant = 2140936047 * transparency;
		}
		model.draw(identity, null, 0);
		renderer.setMatrix(saved);
	}

	/**
	 * Pops a string and then an int, passes the string and whether the int equals 1 to
	 * applySearchFilter, and then pushes the current frame count.
	 */
	static final void runStringOp(ScriptState state, int unused) {
		NodeIterator.applySearchFilter((String) (state.objectStack[((state.objectStackPointer -= 1241736361) * 157384601)]),
				(state.intStack[((state.intStackPointer -= -907097457) * 699208815)] == 1), 614721625);
		state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)] = 738198797 * FrameCursor.frameCount;
	}

	/**
	 * Takes no operands and pushes one value.
	 */
	static final void isOpTrue(ScriptState state, int unused) {
		// Pushes 1 when the setting value is 1, otherwise 0.
		state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)] = (ClientState.settings.inventory
				.getValue(1098028862) == 1 ? 1 : 0);
	}

	public static final void requestRedraw(int unused) {
		if (!client.easeDone) {
			// The zoom moves halfway towards -24 once per pending redraw. For example, 0 becomes
			// -12, and repeated calls do nothing until easeDone is cleared.
			client.cameraPitch += (-24.0F - client.cameraPitch) / 2.0F;
			// Marks the camera for recomputation after the pitch change.
			client.cameraDirty = true;
			client.easeDone = true;
		}
	}

	/**
	 * Pops a key and pushes the pets permission result for it, so the stack depth is unchanged.
	 */
	static final void opLookupValue(ScriptState state, int unused) {
		int key = state.intStack[((state.intStackPointer -= -907097457) * 699208815)];
		state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)] = (ClientState.settings.pets
				.checkPermission(key, (short) 758));
	}

	/**
	 * Pops one int and hands it to the pending action's runOp; nothing is pushed.
	 */
	static final void opSetValue(ScriptState state, short unused) {
		state.pendingAction.runOp(state.intStack[((state.intStackPointer -= -907097457) * 699208815)], -876173199);
	}
}
