/**
 * Per-tile lighting, fog and overlay settings for the scene, with timed transitions between them.
 */
public class SceneRegion {

	/**
	 * Every call ends in an IllegalStateException, and the script state is never read, so any
	 * caller has to be prepared for the throw.
	 */
	static final void finishMapLoad(ScriptState state, int dummy) {
		throw new IllegalStateException("SceneRegion.finishMapLoad: script op 761 is not in the tree");
	}

	public static int sceneLevel;
	public static int targetX;
	Vector3 sceneOffset;
	/**
	 * The constructor reads this through a multiplier and loads skyTexture only when that product
	 * is not -1.
	 */
	public static int defaultTextureId = 1965202649;
	/**
	 * Static and therefore shared by every instance, so each constructor call can replace the
	 * texture that all drawSky methods bind.
	 */
	static InterpolatedValue skyTexture;
	/**
	 * Sized width by height in the constructor; cells may be null, and findTileForCamera
	 * substitutes emptyTile for those.
	 */
	FrameState[][] tiles;
	/**
	 * Fallback returned for null cells and written into every cell by clearTiles, so many cells
	 * can alias this one object.
	 */
	FrameState emptyTile;
	/**
	 * The settings actually pushed to renderContext; updateTransition blends it from previousTile
	 * toward targetTile and snaps it to targetTile at the end.
	 */
	FrameState activeTile;
	/**
	 * Snapshot of activeTile taken when a timed transition starts; it is the fixed start point
	 * passed to interpolate.
	 */
	FrameState previousTile;
	/**
	 * Destination of the current transition; startTransition compares each incoming tile against
	 * it, so repeating the same target does not restart the timer.
	 */
	FrameState targetTile;
	/**
	 * Length of the running transition in the scaled form written by startTransition;
	 * updateTransition divides by its read-back value to get progress.
	 */
	int transitionTotal = 0;
	/**
	 * Time left in the transition, stored scaled; the initial value here is the same one
	 * updateTransition writes when a transition completes.
	 */
	int transitionRemaining = -405102621;
	/**
	 * Scaled clock reading from the last startTransition or updateTransition, so each update
	 * subtracts only the time since the previous one.
	 */
	long lastUpdateTime;
	/**
	 * One-shot flag: the next startTransition uses a zero duration and clears it.
	 */
	boolean resetPending;
	/**
	 * Duration the refresh methods pass to startTransition when no entityUpdate is set.
	 */
	static int defaultTransition = -632316253;
	/**
	 * When non-null, the setTileAnimation and refresh methods apply its delta to a copy of the
	 * camera tile and take their duration from its getSequenceVersion.
	 */
	ActorMotionState entityUpdate;
	/**
	 * Scratch tile holding the camera tile plus the entityUpdate delta; created lazily and cleared
	 * when entityUpdate is null.
	 */
	FrameState animatedTile;
	/**
	 * Keyed by file id and filled by getTexture and getCachedTexture.
	 */
	LinkedCache textureCache;
	/**
	 * Keyed by the packed 64-bit coordinate key built in the getOverlay methods.
	 */
	LinkedCache resetCache;
	/**
	 * Keyed by sprite id; it only receives non-null materials built from 256 by 16 sprites.
	 */
	LinkedCache spriteMaterialCache;
	public static CacheLoader definitionIndex;
	static ModelInstance defaultOverlay;
	/**
	 * When true, the drawTileOverlays methods take ids and weights from overlayIds and
	 * overlayWeights instead of activeTile's slots.
	 */
	boolean overlayOverride;
	/**
	 * Three slot ids, where -1 marks an empty slot that is passed to setOverlays as null.
	 */
	int[] overlayIds;
	float[] overlayWeights;
	/**
	 * When true, the applyFog methods use the fog fields below instead of activeTile's fog values.
	 */
	boolean customFog;
	float fogRed;
	float fogGreen;
	float fogBlue;
	float fogStart;
	float fogEnd;
	/**
	 * Every apply, draw and material or texture builder in this class writes to or creates through
	 * this toolkit.
	 */
	RenderToolkit renderContext;
	ArchiveCache spriteArchive;

	/**
	 * Store a tile at the given coordinate.
	 */
	public void setTile(int x, int y, FrameState tile) {
		// Overwrites the cell in place; a null stored here makes findTileForCamera return
		// emptyTile for it.
		this.tiles[x][y] = tile;
	}

	/**
	 * Begins a move toward tile by copying it into targetTile and restarting the timer. With a
	 * non-zero duration it also snapshots activeTile into previousTile and starts an overlay
	 * transition. With a zero duration (including one forced by resetPending) transitionTotal is
	 * zero, so previousTile and the overlay are left untouched and the next updateTransition call
	 * settles activeTile.
	 */
	void startTransition(FrameState tile, int duration, byte unused) {
		// resetPending turns exactly one call into a zero-duration switch, then clears itself so
		// later calls animate normally.
		if (this.resetPending) {
			duration = 0;
			this.resetPending = false;
		}
		// An equal target returns at once, leaving the running timer and previousTile as they are,
		// which lets callers invoke this every frame.
		if (!this.targetTile.isEqualTo(tile, 1719938604)) {
			this.targetTile.copyFromFlagged(tile, (byte) 24);
			// Start time is stored in the same scaled form that updateTransition reads back before
			// subtracting.
			this.lastUpdateTime = Clock.currentTimeAdjustedCopy() * -3746313396079389991L;
			// Total and remaining are set together from duration, so a new transition always
			// starts with progress at zero.
			this.transitionTotal = (this.transitionRemaining = duration * 405102621) * 433552155;
			if (this.transitionTotal * 1048091887 != 0) {
				// The snapshot is taken from the currently displayed values, so an interrupted
				// transition blends on from wherever it had reached.
				this.previousTile.copyFromFlagged(this.activeTile, (byte) 24);
				if (this.activeTile.overlay != null) {
					// When isShared reports true, activeTile and previousTile are both pointed at
					// the result of copy(), and beginTransition is then called on that result, so the
					// instance being animated is the one these two holders share.
					if (this.activeTile.overlay.isActive(2063408672))
						this.activeTile.overlay = this.previousTile.overlay = this.activeTile.overlay.getChained(1404360220);
					if (this.activeTile.overlay != null) {
						// When the target already holds the same overlay instance there is nothing
						// to blend, so beginTransition is skipped.
						if (this.targetTile.overlay == this.activeTile.overlay)
							;
						else
							this.activeTile.overlay.beginTransition(this.targetTile.overlay, (short) 26192);
					}
				}
			}
		}
	}

	/**
	 * Same sequence as startTransition, differing only in the constant arguments passed along; it
	 * also honours and clears resetPending.
	 */
	void startTransitionB(FrameState tile, int duration) {
		if (this.resetPending) {
			duration = 0;
			this.resetPending = false;
		}
		if (!this.targetTile.isEqualTo(tile, 845499784)) {
			this.targetTile.copyFromFlagged(tile, (byte) 24);
			this.lastUpdateTime = Clock.currentTimeAdjustedCopy() * -3746313396079389991L;
			this.transitionTotal = (this.transitionRemaining = duration * 405102621) * 433552155;
			if (this.transitionTotal * 1048091887 != 0) {
				this.previousTile.copyFromFlagged(this.activeTile, (byte) 24);
				if (this.activeTile.overlay != null) {
					if (this.activeTile.overlay.isActive(2063408672))
						this.activeTile.overlay = this.previousTile.overlay = this.activeTile.overlay.getChained(-486806774);
					if (this.activeTile.overlay != null) {
						if (this.targetTile.overlay == this.activeTile.overlay)
							;
						else
							this.activeTile.overlay.beginTransition(this.targetTile.overlay, (short) 10585);
					}
				}
			}
		}
	}

	/**
	 * Does nothing when renderContext lacks fog support; otherwise customFog chooses between the
	 * class's own fog fields and activeTile's.
	 */
	void applyFog(int unused) {
		if (this.renderContext.supportsFog()) {
			if (this.customFog)
				this.renderContext.setFog(this.fogRed, this.fogGreen, this.fogBlue, this.fogStart, this.fogEnd);
			else
				this.renderContext.setFog(this.activeTile.fogRed, this.activeTile.fogGreen, this.activeTile.fogBlue, this.activeTile.fogStart, this.activeTile.fogEnd);
		}
	}

	/**
	 * Clears customFog so fog comes from activeTile again; the fog values written here take effect
	 * only once customFog is true.
	 */
	void resetLighting(int unused) {
		this.customFog = false;
		this.fogRed = 1.0F;
		this.fogGreen = 0.0F;
		this.fogBlue = 1.0F;
		this.fogStart = 0.0F;
		this.fogEnd = 1.0F;
	}

	void applyTileTint(int unused) {
		// Reads the tint from activeTile, so calling this after updateTransition sends this
		// frame's blended tint.
		this.renderContext.setTint(this.activeTile.tintRed, this.activeTile.tintGreen, this.activeTile.tintBlue, 1023676911);
	}

	/**
	 * Empties all three caches; later lookups rebuild their entries, while skyTexture and objects
	 * already handed out keep their references.
	 */
	public void clearCaches(int unused) {
		this.textureCache.reset(1873171846);
		this.resetCache.reset(1873171846);
		this.spriteMaterialCache.reset(1873171846);
	}

	/**
	 * Returns the overlay slots to the constructor's initial state: override off, every id -1 and
	 * every weight 0.
	 */
	void resetTextureIds(int unused) {
		this.overlayOverride = false;
		this.overlayIds[2] = this.overlayIds[1] = this.overlayIds[0] = -1;
		this.overlayWeights[2] = this.overlayWeights[1] = this.overlayWeights[0] = 0.0F;
	}

	/**
	 * Advances the running transition by the time since lastUpdateTime. While time remains it
	 * blends activeTile; otherwise it copies targetTile into activeTile, resets the overlay and
	 * marks the transition finished. Example with read-back values: total 1000 and remaining 250
	 * give progress (1000 - 250) / 1000 = 0.75.
	 */
	void updateTransition(int unused) {
		// Only runs while the read-back remaining time is non-negative.
		if (this.transitionRemaining * -1378328011 >= 0) {
			long currentTime = Clock.currentTimeAdjustedCopy();
			long timeDelta = currentTime - -6380187143313633943L * this.lastUpdateTime;
			// Elapsed time is scaled before subtraction so the field stays in its stored form.
			this.transitionRemaining = (int) ((long) this.transitionRemaining - timeDelta * 405102621L);
			if (-1378328011 * this.transitionRemaining > 0) {
				float progress = (float) (this.transitionTotal * 1048091887 - -1378328011 * this.transitionRemaining) / (float) (1048091887 * this.transitionTotal);
				this.activeTile.interpolate(this.renderContext, this.previousTile, this.targetTile, progress, -750838286);
			} else {
				// Copying the exact target at the end keeps the last interpolation from leaving
				// activeTile short of it.
				this.activeTile.copyFromFlagged(this.targetTile, (byte) 24);
				if (this.activeTile.overlay != null)
					this.activeTile.overlay.reset(-1311792496);
				// Writes the end-of-transition marker, the same value the field starts with.
				this.transitionRemaining = -405102621;
			}
			// Updated on every pass, so the next call measures only the gap since this one;
			// without this, the time since the start would be subtracted again each frame.
			this.lastUpdateTime = -3746313396079389991L * currentTime;
		}
	}

	void drawTileBase(byte unused) {
		// Intensity is (0.7 + clan setting * 0.1 + getScaleAlt) * fogRange; for example a setting
		// of 2, a scale of 0 and a fogRange of 1 give 0.9.
		this.renderContext.setAmbientIntensity((0.7F + ClientState.settings.clan.getValue(-1559870611) * 0.1F + client.worldMap.getScaleAlt((short) 14139)) * this.activeTile.fogRange);
		// sceneOffset components are truncated to int and multiplied by 4; the default offset
		// (-50, -60, -50) becomes (-200, -240, -200), the same position the drawSky methods use.
		this.renderContext.setLight(this.activeTile.colour * 1093089579, this.activeTile.fogStart, this.activeTile.fogEnd, (int) this.sceneOffset.x << 2, (int) this.sceneOffset.y << 2, (int) this.sceneOffset.z << 2);
		this.renderContext.setTexture(this.activeTile.canvas);
	}

	/**
	 * Resolves up to three sprite materials and hands them, with their weights, to renderContext
	 * in one call. Slots with id -1, or whose sprite gives no material, are passed as null but
	 * keep their weights. Does nothing when the toolkit reports no overlay support.
	 */
	void drawTileOverlays(int unused) {
		if (this.renderContext.supportsOverlays()) {
			StackOpcodes s0 = null;
			StackOpcodes s1 = null;
			StackOpcodes s2 = null;
			// The override ids and weights replace activeTile's slots entirely rather than being
			// mixed with them.
			if (this.overlayOverride) {
				if (this.overlayIds[0] > -1)
					s0 = this.getSpriteMaterial(this.overlayIds[0], 1662116054);
				if (this.overlayIds[1] > -1)
					s1 = this.getSpriteMaterial(this.overlayIds[1], -557403154);
				if (this.overlayIds[2] > -1)
					s2 = this.getSpriteMaterial(this.overlayIds[2], 126338559);
				this.renderContext.setOverlays(s0, this.overlayWeights[0], s1, this.overlayWeights[1], s2, this.overlayWeights[2]);
			} else {
				if (this.activeTile.slotIndices[0] > -1)
					s0 = this.getSpriteMaterial(this.activeTile.slotIndices[0], 1281979694);
				if (this.activeTile.slotIndices[1] > -1)
					s1 = this.getSpriteMaterial(this.activeTile.slotIndices[1], -1792511281);
				if (this.activeTile.slotIndices[2] > -1)
					s2 = this.getSpriteMaterial(this.activeTile.slotIndices[2], 314147267);
				this.renderContext.setOverlays(s0, this.activeTile.slotWeights[0], s1, this.activeTile.slotWeights[1], s2, this.activeTile.slotWeights[2]);
			}
		}
	}

	/**
	 * Same resets as resetLighting, with no parameter.
	 */
	void resetLightingB() {
		this.customFog = false;
		this.fogRed = 1.0F;
		this.fogGreen = 0.0F;
		this.fogBlue = 1.0F;
		this.fogStart = 0.0F;
		this.fogEnd = 1.0F;
	}

	void applyTileTintDefault() {
		// Same as applyTileTint apart from the constant argument.
		this.renderContext.setTint(this.activeTile.tintRed, this.activeTile.tintGreen, this.activeTile.tintBlue, 933224918);
	}

	/**
	 * Sends activeTile's fog colour as ambient colour. The second argument is (rotation + 256) <<
	 * 2, because + binds tighter than <<, so a read-back rotation of 10 gives 1064. It is sent
	 * only when the skills setting reads 1, and -1 is sent otherwise.
	 */
	public void applyTileColorDefault() {
		int color = this.activeTile.rotation * 66069729;
		int alphar = color + 256 << 2;
		int alpha = 0 + alphar;
		boolean hasUv = ClientState.settings.skills.getValueFor(256877562) == 1;
		this.renderContext.setAmbient(this.activeTile.fogColour * -532734689, hasUv ? alpha : -1, 0);
	}

	/**
	 * Fixed sky lighting that does not depend on activeTile: intensity is 1.1523438 times the same
	 * base as the tile path, with colour 0xFFFFFF at (-200, -240, -200), a fixed ambient colour
	 * and the shared skyTexture.
	 */
	public void drawSkyB() {
		this.renderContext.setAmbientIntensity(1.1523438F * (0.7F + ClientState.settings.clan.getValue(883797376) * 0.1F + client.worldMap.getScaleAlt((short) 5925)));
		this.renderContext.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		this.renderContext.setAmbient(13156520, -1, 0);
		this.renderContext.setTexture(skyTexture);
	}

	/**
	 * Same tile selection as findTileForCamera; the local named result is never read.
	 */
	FrameState findTileForCameraB(RegionLoader interfaceHandler) {
		FrameState result = null;
		int x = -1;
		int y = -1;
		if (SkillLevelTracker.isSpecialSkillType(-990390625 * client.gameState, 1080250574) || LocEntry.isWallShape(-990390625 * client.gameState, (byte) -11)) {
			x = 1939794263 * client.cameraPosX >> 12;
			y = ScriptHandler.counter * -2054503343 >> 12;
		} else {
			if (ComponentLoader.localPlayer != null) {
				x = ComponentLoader.localPlayer.pathTileX[0] >> 3;
				y = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
			}
			if (x < 0 || x >= interfaceHandler.getWidthTiles((byte) -25) >> 3 || y < 0 || y >= interfaceHandler.getHeightTiles(1482621943) >> 3) {
				x = interfaceHandler.getWidthTiles((byte) -3) >> 4;
				y = interfaceHandler.getHeightTiles(1601838047) >> 4;
			}
		}
		FrameState tile = this.tiles[x][y];
		if (tile == null)
			tile = this.emptyTile;
		return tile;
	}

	/**
	 * Same lookup as getOverlay, with a different constant passed to the model builder.
	 */
	ModelInstance getOverlayB(int x0, int y0, int x1, int y1) {
		long x0Bits = (long) x0 & 65535L;
		long y0Bits = ((long) y0 & 65535L) << 48;
		long x1Bits = ((long) x1 & 65535L) << 32;
		long y1Bits = ((long) y1 & 65535L) << 16;
		// Each coordinate keeps only its low 16 bits, with x0 in bits 0 to 15, y1 in 16 to 31, x1
		// in 32 to 47 and y0 in 48 to 63. For example (1, 2, 3, 4) packs to 0x0002000300040001,
		// and coordinates equal modulo 65536 share a key.
		long hash = x0Bits | y0Bits | x1Bits | y1Bits;
		ModelInstance result = (ModelInstance) this.resetCache.get(hash);
		if (result == null) {
			result = ClientStateController.configBlockCache.buildObjectModelWithFlag(x0, y0, x1, y1, ClientStateController.settingsLoader, (byte) 46);
			this.resetCache.put(result, hash);
		}
		return result;
	}

	/**
	 * Same lookup as getOverlay, with a different constant passed to the model builder.
	 */
	ModelInstance getOverlayC(int x0, int y0, int x1, int y1) {
		long x0Bits = (long) x0 & 65535L;
		long y0Bits = ((long) y0 & 65535L) << 48;
		long x1Bits = ((long) x1 & 65535L) << 32;
		long y1Bits = ((long) y1 & 65535L) << 16;
		long hash = x0Bits | y0Bits | x1Bits | y1Bits;
		ModelInstance result = (ModelInstance) this.resetCache.get(hash);
		if (result == null) {
			result = ClientStateController.configBlockCache.buildObjectModelWithFlag(x0, y0, x1, y1, ClientStateController.settingsLoader, (byte) 117);
			this.resetCache.put(result, hash);
		}
		return result;
	}

	/**
	 * Same as getSpriteMaterial without the unused parameter: cache first, then only a sprite of
	 * exactly 256 by 16 pixels becomes a material.
	 */
	StackOpcodes getSpriteMaterialB(int id) {
		StackOpcodes spriteMaterial = (StackOpcodes) this.spriteMaterialCache.get(id);
		if (spriteMaterial != null)
			return spriteMaterial;
		SpriteBase sprite = SpriteLoader.loadSpriteById(this.spriteArchive, id);
		// Any other size, or a missing sprite, returns null and is not cached, so the sprite is
		// loaded again on the next request.
		if (sprite != null && sprite.getWidth() == 256 && sprite.getHeight() == 16) {
			int[] pixels = sprite.getPixels(false);
			spriteMaterial = this.renderContext.createMaterial(pixels);
			if (spriteMaterial != null)
				this.spriteMaterialCache.put(spriteMaterial, id);
		}
		return spriteMaterial;
	}

	/**
	 * Cache-through lookup: on a miss the texture is built by renderContext and stored under
	 * fileId, whatever createSkyTexture returned.
	 */
	InterpolatedValue getTexture(int fileId, int probableBug) {
		InterpolatedValue texture = (InterpolatedValue) this.textureCache.get(fileId);
		if (texture != null)
			return texture;
		texture = this.renderContext.createSkyTexture(fileId);
		this.textureCache.put(texture, fileId);
		return texture;
	}

	/**
	 * Same as enableReset without the parameter.
	 */
	public void enableResetB() {
		this.resetPending = true;
	}

	/**
	 * Same cache-through steps as getTexture.
	 */
	InterpolatedValue getCachedTexture(int fileId) {
		InterpolatedValue texture = (InterpolatedValue) this.textureCache.get(fileId);
		if (texture != null)
			return texture;
		texture = this.renderContext.createSkyTexture(fileId);
		this.textureCache.put(texture, fileId);
		return texture;
	}

	/**
	 * Same fixed sky lighting as drawSkyB.
	 */
	public void drawSkyC() {
		this.renderContext.setAmbientIntensity(1.1523438F * (0.7F + ClientState.settings.clan.getValue(406302476) * 0.1F + client.worldMap.getScaleAlt((short) 24251)));
		this.renderContext.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		this.renderContext.setAmbient(13156520, -1, 0);
		this.renderContext.setTexture(skyTexture);
	}

	/**
	 * Same tile selection as findTileForCamera.
	 */
	FrameState findTileForCameraC(RegionLoader interfaceHandler) {
		FrameState result = null;
		int x = -1;
		int y = -1;
		if (SkillLevelTracker.isSpecialSkillType(-990390625 * client.gameState, 1080250574) || LocEntry.isWallShape(-990390625 * client.gameState, (byte) -31)) {
			x = 1939794263 * client.cameraPosX >> 12;
			y = ScriptHandler.counter * -2054503343 >> 12;
		} else {
			if (ComponentLoader.localPlayer != null) {
				x = ComponentLoader.localPlayer.pathTileX[0] >> 3;
				y = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
			}
			if (x < 0 || x >= interfaceHandler.getWidthTiles((byte) -17) >> 3 || y < 0 || y >= interfaceHandler.getHeightTiles(-934922816) >> 3) {
				x = interfaceHandler.getWidthTiles((byte) -113) >> 4;
				y = interfaceHandler.getHeightTiles(1566565389) >> 4;
			}
		}
		FrameState tile = this.tiles[x][y];
		if (tile == null)
			tile = this.emptyTile;
		return tile;
	}

	/**
	 * Same tile selection as findTileForCamera.
	 */
	FrameState findTileForCameraD(RegionLoader interfaceHandler) {
		FrameState result = null;
		int x = -1;
		int y = -1;
		if (SkillLevelTracker.isSpecialSkillType(-990390625 * client.gameState, 1080250574) || LocEntry.isWallShape(-990390625 * client.gameState, (byte) 15)) {
			x = 1939794263 * client.cameraPosX >> 12;
			y = ScriptHandler.counter * -2054503343 >> 12;
		} else {
			if (ComponentLoader.localPlayer != null) {
				x = ComponentLoader.localPlayer.pathTileX[0] >> 3;
				y = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
			}
			if (x < 0 || x >= interfaceHandler.getWidthTiles((byte) 54) >> 3 || y < 0 || y >= interfaceHandler.getHeightTiles(574019944) >> 3) {
				x = interfaceHandler.getWidthTiles((byte) 49) >> 4;
				y = interfaceHandler.getHeightTiles(1414193475) >> 4;
			}
		}
		FrameState tile = this.tiles[x][y];
		if (tile == null)
			tile = this.emptyTile;
		return tile;
	}

	/**
	 * Same tile selection as findTileForCamera.
	 */
	FrameState findTileForCameraE(RegionLoader interfaceHandler) {
		FrameState result = null;
		int x = -1;
		int y = -1;
		if (SkillLevelTracker.isSpecialSkillType(-990390625 * client.gameState, 1080250574) || LocEntry.isWallShape(-990390625 * client.gameState, (byte) 70)) {
			x = 1939794263 * client.cameraPosX >> 12;
			y = ScriptHandler.counter * -2054503343 >> 12;
		} else {
			if (ComponentLoader.localPlayer != null) {
				x = ComponentLoader.localPlayer.pathTileX[0] >> 3;
				y = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
			}
			if (x < 0 || x >= interfaceHandler.getWidthTiles((byte) -36) >> 3 || y < 0 || y >= interfaceHandler.getHeightTiles(-110428900) >> 3) {
				x = interfaceHandler.getWidthTiles((byte) -55) >> 4;
				y = interfaceHandler.getHeightTiles(151947442) >> 4;
			}
		}
		FrameState tile = this.tiles[x][y];
		if (tile == null)
			tile = this.emptyTile;
		return tile;
	}

	/**
	 * Same computation as applyTileColorDefault.
	 */
	public void applyTileColorB() {
		int color = this.activeTile.rotation * 66069729;
		int alphar = color + 256 << 2;
		int alpha = 0 + alphar;
		boolean hasUv = ClientState.settings.skills.getValueFor(1048540696) == 1;
		this.renderContext.setAmbient(this.activeTile.fogColour * -532734689, hasUv ? alpha : -1, 0);
	}

	void applyTileShadowC() {
		// Same tint push as applyTileTint.
		this.renderContext.setTint(this.activeTile.tintRed, this.activeTile.tintGreen, this.activeTile.tintBlue, -330898102);
	}

	void drawTileShadowC() {
		// Same lighting as drawTileBase.
		this.renderContext.setAmbientIntensity((0.7F + ClientState.settings.clan.getValue(1894463253) * 0.1F + client.worldMap.getScaleAlt((short) 17365)) * this.activeTile.fogRange);
		this.renderContext.setLight(this.activeTile.colour * 1093089579, this.activeTile.fogStart, this.activeTile.fogEnd, (int) this.sceneOffset.x << 2, (int) this.sceneOffset.y << 2, (int) this.sceneOffset.z << 2);
		this.renderContext.setTexture(this.activeTile.canvas);
	}

	void applyFogIfVisibleB() {
		// Same fog choice as applyFog.
		if (this.renderContext.supportsFog()) {
			if (this.customFog)
				this.renderContext.setFog(this.fogRed, this.fogGreen, this.fogBlue, this.fogStart, this.fogEnd);
			else
				this.renderContext.setFog(this.activeTile.fogRed, this.activeTile.fogGreen, this.activeTile.fogBlue, this.activeTile.fogStart, this.activeTile.fogEnd);
		}
	}

	/**
	 * Same slot resolution as drawTileOverlays.
	 */
	void drawTileOverlaysB() {
		if (this.renderContext.supportsOverlays()) {
			StackOpcodes s0 = null;
			StackOpcodes s1 = null;
			StackOpcodes s2 = null;
			if (this.overlayOverride) {
				if (this.overlayIds[0] > -1)
					s0 = this.getSpriteMaterial(this.overlayIds[0], -732027029);
				if (this.overlayIds[1] > -1)
					s1 = this.getSpriteMaterial(this.overlayIds[1], 809149261);
				if (this.overlayIds[2] > -1)
					s2 = this.getSpriteMaterial(this.overlayIds[2], 204795528);
				this.renderContext.setOverlays(s0, this.overlayWeights[0], s1, this.overlayWeights[1], s2, this.overlayWeights[2]);
			} else {
				if (this.activeTile.slotIndices[0] > -1)
					s0 = this.getSpriteMaterial(this.activeTile.slotIndices[0], -23709371);
				if (this.activeTile.slotIndices[1] > -1)
					s1 = this.getSpriteMaterial(this.activeTile.slotIndices[1], 1373477172);
				if (this.activeTile.slotIndices[2] > -1)
					s2 = this.getSpriteMaterial(this.activeTile.slotIndices[2], -1691705018);
				this.renderContext.setOverlays(s0, this.activeTile.slotWeights[0], s1, this.activeTile.slotWeights[1], s2, this.activeTile.slotWeights[2]);
			}
		}
	}

	/**
	 * Same slot resolution as drawTileOverlays.
	 */
	void drawTileOverlaysC() {
		if (this.renderContext.supportsOverlays()) {
			StackOpcodes s0 = null;
			StackOpcodes s1 = null;
			StackOpcodes s2 = null;
			if (this.overlayOverride) {
				if (this.overlayIds[0] > -1)
					s0 = this.getSpriteMaterial(this.overlayIds[0], 1670555564);
				if (this.overlayIds[1] > -1)
					s1 = this.getSpriteMaterial(this.overlayIds[1], 772199521);
				if (this.overlayIds[2] > -1)
					s2 = this.getSpriteMaterial(this.overlayIds[2], -672075988);
				this.renderContext.setOverlays(s0, this.overlayWeights[0], s1, this.overlayWeights[1], s2, this.overlayWeights[2]);
			} else {
				if (this.activeTile.slotIndices[0] > -1)
					s0 = this.getSpriteMaterial(this.activeTile.slotIndices[0], 968919405);
				if (this.activeTile.slotIndices[1] > -1)
					s1 = this.getSpriteMaterial(this.activeTile.slotIndices[1], 1478675639);
				if (this.activeTile.slotIndices[2] > -1)
					s2 = this.getSpriteMaterial(this.activeTile.slotIndices[2], 1965567063);
				this.renderContext.setOverlays(s0, this.activeTile.slotWeights[0], s1, this.activeTile.slotWeights[1], s2, this.activeTile.slotWeights[2]);
			}
		}
	}

	/**
	 * Same slot resolution as drawTileOverlays.
	 */
	void drawTileOverlaysD() {
		if (this.renderContext.supportsOverlays()) {
			StackOpcodes s0 = null;
			StackOpcodes s1 = null;
			StackOpcodes s2 = null;
			if (this.overlayOverride) {
				if (this.overlayIds[0] > -1)
					s0 = this.getSpriteMaterial(this.overlayIds[0], -262556428);
				if (this.overlayIds[1] > -1)
					s1 = this.getSpriteMaterial(this.overlayIds[1], -1161627028);
				if (this.overlayIds[2] > -1)
					s2 = this.getSpriteMaterial(this.overlayIds[2], -335613710);
				this.renderContext.setOverlays(s0, this.overlayWeights[0], s1, this.overlayWeights[1], s2, this.overlayWeights[2]);
			} else {
				if (this.activeTile.slotIndices[0] > -1)
					s0 = this.getSpriteMaterial(this.activeTile.slotIndices[0], 1311282100);
				if (this.activeTile.slotIndices[1] > -1)
					s1 = this.getSpriteMaterial(this.activeTile.slotIndices[1], -1363060736);
				if (this.activeTile.slotIndices[2] > -1)
					s2 = this.getSpriteMaterial(this.activeTile.slotIndices[2], 1508266295);
				this.renderContext.setOverlays(s0, this.activeTile.slotWeights[0], s1, this.activeTile.slotWeights[1], s2, this.activeTile.slotWeights[2]);
			}
		}
	}

	/**
	 * Prepare for rendering by resetting internal state.
	 */
	public SceneRegion(RenderToolkit renderContext, ArchiveCache spriteArchive, int width, int height) {
		this.lastUpdateTime = 0L;
		this.resetPending = false;
		// Default light offset; drawTileBase multiplies each component by 4 when positioning the
		// light.
		this.sceneOffset = new Vector3(-50.0F, -60.0F, -50.0F);
		this.textureCache = new LinkedCache(9);
		this.resetCache = new LinkedCache(8);
		this.spriteMaterialCache = new LinkedCache(8);
		this.overlayOverride = false;
		this.overlayIds = new int[] { -1, -1, -1 };
		this.overlayWeights = new float[] { 0.0F, 0.0F, 0.0F };
		this.customFog = false;
		// renderContext must be set before the getTexture call below, because getTexture builds
		// through it and stores in textureCache, which is also created above.
		this.renderContext = renderContext;
		this.spriteArchive = spriteArchive;
		// All cells start null, so every lookup returns emptyTile until setTile fills them.
		this.tiles = new FrameState[width][height];
		if (defaultTextureId * -448537449 != -1)
			skyTexture = getTexture(defaultTextureId * -448537449, -1388138993);
		defaultOverlay = null;
		this.emptyTile = new FrameState();
		this.activeTile = new FrameState();
		this.previousTile = new FrameState();
		this.targetTile = new FrameState();
		// The first startTransition after construction therefore applies its tile at once instead
		// of blending from the blank activeTile.
		this.enableReset((byte) 63);
		this.resetTextureIds(703164878);
		this.resetLighting(1687326195);
	}

	/**
	 * Apply the tile color to the <code>RenderToolkit</code>.
	 */
	public void applyTileColor(int unused) {
		// Same computation as applyTileColorDefault: the shifted rotation value is sent only when
		// the skills setting reads 1.
		int color = this.activeTile.rotation * 66069729;
		int alphar = color + 256 << 2;
		int alpha = 0 + alphar;
		boolean hasUv = ClientState.settings.skills.getValueFor(748167235) == 1;
		this.renderContext.setAmbient(this.activeTile.fogColour * -532734689, hasUv ? alpha : -1, 0);
	}

	/**
	 * Copies only the transition state into this instance's own tile holders; the tile grid,
	 * caches, fog override and overlay override are left unchanged.
	 */
	public void copyStateFromB(SceneRegion that) {
		this.activeTile.copyFromFlagged(that.activeTile, (byte) 24);
		this.previousTile.copyFromFlagged(that.previousTile, (byte) 24);
		this.targetTile.copyFromFlagged(that.targetTile, (byte) 24);
		this.lastUpdateTime = 1L * that.lastUpdateTime;
		this.transitionTotal = that.transitionTotal * 1;
		this.transitionRemaining = that.transitionRemaining * 1;
	}

	/**
	 * Same copy as copyStateFromB.
	 */
	public void copyStateFromC(SceneRegion that) {
		this.activeTile.copyFromFlagged(that.activeTile, (byte) 24);
		this.previousTile.copyFromFlagged(that.previousTile, (byte) 24);
		this.targetTile.copyFromFlagged(that.targetTile, (byte) 24);
		this.lastUpdateTime = 1L * that.lastUpdateTime;
		this.transitionTotal = that.transitionTotal * 1;
		this.transitionRemaining = that.transitionRemaining * 1;
	}

	/**
	 * Same copy as copyStateFromB.
	 */
	public void copyStateFromD(SceneRegion that) {
		this.activeTile.copyFromFlagged(that.activeTile, (byte) 24);
		this.previousTile.copyFromFlagged(that.previousTile, (byte) 24);
		this.targetTile.copyFromFlagged(that.targetTile, (byte) 24);
		this.lastUpdateTime = 1L * that.lastUpdateTime;
		this.transitionTotal = that.transitionTotal * 1;
		this.transitionRemaining = that.transitionRemaining * 1;
	}

	/**
	 * Same fixed sky lighting as drawSkyB.
	 */
	public void drawSkyD() {
		this.renderContext.setAmbientIntensity(1.1523438F * (0.7F + ClientState.settings.clan.getValue(-1659704956) * 0.1F + client.worldMap.getScaleAlt((short) 30461)));
		this.renderContext.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		this.renderContext.setAmbient(13156520, -1, 0);
		this.renderContext.setTexture(skyTexture);
	}

	/**
	 * Same fixed sky lighting as drawSkyB.
	 */
	public void drawSkyE() {
		this.renderContext.setAmbientIntensity(1.1523438F * (0.7F + ClientState.settings.clan.getValue(1115142652) * 0.1F + client.worldMap.getScaleAlt((short) 29920)));
		this.renderContext.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		this.renderContext.setAmbient(13156520, -1, 0);
		this.renderContext.setTexture(skyTexture);
	}

	/**
	 * Set the tile animation, transitioning over the given duration.
	 */
	public void setTileAnimationSlow(RegionLoader interfaceHandler, ActorMotionState update, int duration) {
		// Chooses the camera tile and starts a transition toward it. With an update, the delta is
		// applied to a scratch copy so the tile stored in the grid is not changed. startTransition
		// copies the scratch tile into targetTile, so later edits to animatedTile do not move the
		// current target.
		this.entityUpdate = update;
		FrameState tile = findTileForCamera(interfaceHandler, (byte) 124);
		if (this.entityUpdate != null) {
			if (this.animatedTile == null)
				this.animatedTile = new FrameState();
			this.animatedTile.copyFromFlagged(tile, (byte) 24);
			this.animatedTile.applyDelta(this, this.entityUpdate, (byte) 54);
			this.startTransition(this.animatedTile, duration, (byte) 26);
		} else {
			this.startTransition(tile, duration, (byte) -41);
			// Dropping the scratch tile keeps it paired with a null entityUpdate; the next
			// non-null update recreates it.
			this.animatedTile = null;
		}
	}

	/**
	 * Set the tile animation, transitioning over the given duration.
	 */
	public void setTileAnimationFast(RegionLoader interfaceHandler, ActorMotionState update, int duration) {
		this.entityUpdate = update;
		// Same steps as setTileAnimationSlow.
		FrameState tile = findTileForCamera(interfaceHandler, (byte) 124);
		if (this.entityUpdate != null) {
			if (this.animatedTile == null)
				this.animatedTile = new FrameState();
			this.animatedTile.copyFromFlagged(tile, (byte) 24);
			this.animatedTile.applyDelta(this, this.entityUpdate, (byte) 82);
			this.startTransition(this.animatedTile, duration, (byte) 12);
		} else {
			this.startTransition(tile, duration, (byte) -36);
			this.animatedTile = null;
		}
	}

	/**
	 * Set the tile animation, transitioning over the given duration.
	 */
	public void setTileAnimationAlt(RegionLoader interfaceHandler, ActorMotionState update, int duration) {
		this.entityUpdate = update;
		// Same steps as setTileAnimationSlow.
		FrameState tile = findTileForCamera(interfaceHandler, (byte) 125);
		if (this.entityUpdate != null) {
			if (this.animatedTile == null)
				this.animatedTile = new FrameState();
			this.animatedTile.copyFromFlagged(tile, (byte) 24);
			this.animatedTile.applyDelta(this, this.entityUpdate, (byte) 11);
			this.startTransition(this.animatedTile, duration, (byte) 71);
		} else {
			this.startTransition(tile, duration, (byte) -100);
			this.animatedTile = null;
		}
	}

	public void removeTileOverlay(int x, int y, byte unused) {
		// A null cell keeps the previous sceneOffset; either way the base lighting is sent again
		// with the current offset.
		FrameState tile = this.tiles[x][y];
		if (tile != null)
			this.sceneOffset.setFrom(tile.offset);
		this.drawTileBase((byte) 16);
	}

	/**
	 * Set the tile animation, transitioning over the given duration.
	 */
	public void setTileAnimationTimed(RegionLoader interfaceHandler, ActorMotionState update, int duration) {
		this.entityUpdate = update;
		// Same steps as setTileAnimationSlow.
		FrameState tile = findTileForCamera(interfaceHandler, (byte) 126);
		if (this.entityUpdate != null) {
			if (this.animatedTile == null)
				this.animatedTile = new FrameState();
			this.animatedTile.copyFromFlagged(tile, (byte) 24);
			this.animatedTile.applyDelta(this, this.entityUpdate, (byte) 3);
			this.startTransition(this.animatedTile, duration, (byte) 15);
		} else {
			this.startTransition(tile, duration, (byte) -12);
			this.animatedTile = null;
		}
	}

	/**
	 * Set the tile animation, transitioning over the given duration.
	 */
	public void setTileAnimation(RegionLoader interfaceHandler, ActorMotionState update, int duration, int unused) {
		this.entityUpdate = update;
		// Same steps as setTileAnimationSlow; the refresh methods rely on this pairing of
		// entityUpdate with a non-null animatedTile.
		FrameState tile = findTileForCamera(interfaceHandler, (byte) 127);
		if (this.entityUpdate != null) {
			if (this.animatedTile == null)
				this.animatedTile = new FrameState();
			this.animatedTile.copyFromFlagged(tile, (byte) 24);
			this.animatedTile.applyDelta(this, this.entityUpdate, (byte) 9);
			this.startTransition(this.animatedTile, duration, (byte) 33);
		} else {
			this.startTransition(tile, duration, (byte) 23);
			this.animatedTile = null;
		}
	}

	/**
	 * Refresh the tile animation.
	 */
	public void refreshTileAnimated(RegionLoader interfaceHandler, byte unused) {
		// Per-frame update that recomputes the target, advances the transition, then pushes base
		// lighting, tint, ambient colour, fog and overlays. startTransition is a no-op for an
		// unchanged target, so calling this every frame does not reset the timer. updateTransition
		// runs first so every push uses this frame's blended activeTile.
		FrameState tile = this.findTileForCamera(interfaceHandler, (byte) 125);
		if (this.entityUpdate != null) {
			// entityUpdate is set only alongside a non-null animatedTile by the setTileAnimation
			// methods in this class, so animatedTile exists here.
			this.animatedTile.copyFromFlagged(tile, (byte) 24);
			this.animatedTile.applyDelta(this, this.entityUpdate, (byte) -74);
			this.startTransition(this.animatedTile, this.entityUpdate.getSequenceVersion(1296929353), (byte) 70);
		} else
			this.startTransition(tile, -2001192593 * SceneRegion.defaultTransition, (byte) 29);
		this.updateTransition(-225193918);
		this.drawTileBase((byte) 16);
		this.applyTileTint(958628708);
		this.applyTileColor(424197737);
		this.applyFog(-996392264);
		this.drawTileOverlays(550520442);
	}

	/**
	 * Refresh the tile.
	 */
	public void refreshTileTinted(RegionLoader interfaceHandler) {
		// Same sequence as refreshTileAnimated.
		FrameState tile = this.findTileForCamera(interfaceHandler, (byte) 127);
		if (this.entityUpdate != null) {
			this.animatedTile.copyFromFlagged(tile, (byte) 24);
			this.animatedTile.applyDelta(this, this.entityUpdate, (byte) 15);
			this.startTransition(this.animatedTile, this.entityUpdate.getSequenceVersion(1296929353), (byte) 47);
		} else
			this.startTransition(tile, -2001192593 * SceneRegion.defaultTransition, (byte) 36);
		this.updateTransition(-281993561);
		this.drawTileBase((byte) 16);
		this.applyTileTint(1840203095);
		this.applyTileColor(-503033991);
		this.applyFog(-996392264);
		this.drawTileOverlays(847134606);
	}

	/**
	 * Refresh the tile.
	 */
	public void refreshTile(RegionLoader interfaceHandler) {
		// Same sequence as refreshTileAnimated.
		FrameState tile = this.findTileForCamera(interfaceHandler, (byte) 125);
		if (this.entityUpdate != null) {
			this.animatedTile.copyFromFlagged(tile, (byte) 24);
			this.animatedTile.applyDelta(this, this.entityUpdate, (byte) -48);
			this.startTransition(this.animatedTile, this.entityUpdate.getSequenceVersion(1296929353), (byte) 8);
		} else
			this.startTransition(tile, -2001192593 * SceneRegion.defaultTransition, (byte) 97);
		this.updateTransition(-577622386);
		this.drawTileBase((byte) 16);
		this.applyTileTint(-143429661);
		this.applyTileColor(217359472);
		this.applyFog(-996392264);
		this.drawTileOverlays(-1284907486);
	}

	/**
	 * Enable resetting for the next transition.
	 */
	public void enableReset(byte unused) {
		// Takes effect on the next startTransition with a changed target, which then uses zero
		// duration.
		this.resetPending = true;
	}

	/**
	 * {@link SceneRegion#copyStateFromC(SceneRegion)} variant.
	 */
	public void copyStateFrom(SceneRegion that, byte unused) {
		// Same copy as copyStateFromB.
		this.activeTile.copyFromFlagged(that.activeTile, (byte) 24);
		this.previousTile.copyFromFlagged(that.previousTile, (byte) 24);
		this.targetTile.copyFromFlagged(that.targetTile, (byte) 24);
		this.lastUpdateTime = 1L * that.lastUpdateTime;
		this.transitionTotal = that.transitionTotal * 1;
		this.transitionRemaining = that.transitionRemaining * 1;
	}

	/**
	 * Get the current display tile.
	 */
	public FrameState getCurrentTile(byte unused) {
		// Returns the live activeTile rather than a copy, so changes made by a caller alter what
		// is drawn and the next interpolation.
		return this.activeTile;
	}

	/**
	 * Get the current tile.
	 */
	public FrameState getDisplayedTile() {
		return this.activeTile;
	}

	/**
	 * Get the current display tile.
	 */
	public FrameState getCopyOfCurrentTile() {
		// Returns the same live object as getCurrentTile, not a separate copy.
		return this.activeTile;
	}

	/**
	 * Get the active tile.
	 */
	public FrameState getActiveTile() {
		return this.activeTile;
	}

	/**
	 * Get the current tile.
	 */
	public FrameState getLiveTile() {
		return this.activeTile;
	}

	void drawTileShadowB() {
		// Same lighting as drawTileBase.
		this.renderContext.setAmbientIntensity((0.7F + ClientState.settings.clan.getValue(1974931417) * 0.1F + client.worldMap.getScaleAlt((short) 1033)) * this.activeTile.fogRange);
		this.renderContext.setLight(this.activeTile.colour * 1093089579, this.activeTile.fogStart, this.activeTile.fogEnd, (int) this.sceneOffset.x << 2, (int) this.sceneOffset.y << 2, (int) this.sceneOffset.z << 2);
		this.renderContext.setTexture(this.activeTile.canvas);
	}

	/**
	 * Apply the active tile's lighting.
	 */
	void drawTileShadow() {
		// Same lighting as drawTileBase.
		this.renderContext.setAmbientIntensity((0.7F + ClientState.settings.clan.getValue(-1285190526) * 0.1F + client.worldMap.getScaleAlt((short) 28259)) * this.activeTile.fogRange);
		this.renderContext.setLight(this.activeTile.colour * 1093089579, this.activeTile.fogStart, this.activeTile.fogEnd, (int) this.sceneOffset.x << 2, (int) this.sceneOffset.y << 2, (int) this.sceneOffset.z << 2);
		this.renderContext.setTexture(this.activeTile.canvas);
	}

	/**
	 * Apply the given lighting values.
	 */
	public void drawScenery(float alpha, float size, float scale, int color, int scaleX, int scaleY, int scaleZ, int id) {
		// Same intensity formula as drawTileBase, with alpha in place of fogRange; the light
		// position is scaleX, scaleY and scaleZ times 4, and the texture comes from textureCache
		// by id.
		this.renderContext.setAmbientIntensity((0.7F + ClientState.settings.clan.getValue(630478344) * 0.1F + client.worldMap.getScaleAlt((short) 13106)) * alpha);
		this.renderContext.setLight(color, size, scale, scaleX << 2, scaleY << 2, scaleZ << 2);
		InterpolatedValue texture = this.getTexture(id, -485485591);
		this.renderContext.setTexture(texture);
	}

	/**
	 * Apply the given lighting values.
	 */
	public void drawSceneryLit(float alpha, float size, float scale, int color, int scaleX, int scaleY, int scaleZ, int id, byte unused) {
		// Same steps as drawScenery.
		this.renderContext.setAmbientIntensity((0.7F + ClientState.settings.clan.getValue(850800735) * 0.1F + client.worldMap.getScaleAlt((short) 8046)) * alpha);
		this.renderContext.setLight(color, size, scale, scaleX << 2, scaleY << 2, scaleZ << 2);
		InterpolatedValue texture = this.getTexture(id, -1388044403);
		this.renderContext.setTexture(texture);
	}

	/**
	 * Get the cached overlay for the given values, creating it when missing.
	 */
	ModelInstance getOverlay(int x0, int y0, int x1, int y1, byte unused) {
		// Builds the cache key from the four coordinates and asks configBlockCache for a model
		// only on a miss; the model is then cached under that key.
		long x0Bits = (long) x0 & 65535L;
		long y0Bits = ((long) y0 & 65535L) << 48;
		long x1Bits = ((long) x1 & 65535L) << 32;
		long y1Bits = ((long) y1 & 65535L) << 16;
		long hash = x0Bits | y0Bits | x1Bits | y1Bits;
		ModelInstance result = (ModelInstance) this.resetCache.get(hash);
		if (result == null) {
			result = ClientStateController.configBlockCache.buildObjectModelWithFlag(x0, y0, x1, y1, ClientStateController.settingsLoader, (byte) 50);
			this.resetCache.put(result, hash);
		}
		return result;
	}

	/**
	 * Get the sprite material.
	 */
	StackOpcodes getSpriteMaterial(int id, int unused) {
		// A null cache entry counts as a miss, which leads to a sprite load from spriteArchive.
		StackOpcodes material = (StackOpcodes) this.spriteMaterialCache.get(id);
		if (material != null)
			return material;
		SpriteBase sprite = SpriteLoader.loadSpriteById(this.spriteArchive, id);
		if (sprite != null && sprite.getWidth() == 256 && sprite.getHeight() == 16) {
			int[] pixels = sprite.getPixels(false);
			material = this.renderContext.createMaterial(pixels);
			if (material != null)
				this.spriteMaterialCache.put(material, id);
		}
		return material;
	}

	public void drawSkyA(int probablyBug) {
		// Same fixed sky lighting as drawSkyB.
		this.renderContext.setAmbientIntensity(1.1523438F * (0.7F + ClientState.settings.clan.getValue(1350442592) * 0.1F + client.worldMap.getScaleAlt((short) 17984)));
		this.renderContext.setLight(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		this.renderContext.setAmbient(13156520, -1, 0);
		this.renderContext.setTexture(skyTexture);
	}

	/**
	 * Find the appropriate tile for the camera.
	 */
	FrameState findTileForCamera(RegionLoader interfaceHandler, byte unused) {
		// Returns the tile the lighting should follow. In game states accepted by either check it
		// uses the camera position shifted right by 12. Otherwise it uses the local player's first
		// path tile shifted right by 3, falling back to the grid centre when there is no player or
		// the tile is outside width>>3 by height>>3. For example, a width of 1024 gives a bound of
		// 128 and a centre of 64; a null cell yields emptyTile.
		FrameState result = null;
		int x = -1;
		int y = -1;
		if (SkillLevelTracker.isSpecialSkillType(-990390625 * client.gameState, 1080250574) || LocEntry.isWallShape(-990390625 * client.gameState, (byte) -40)) {
			x = 1939794263 * client.cameraPosX >> 12;
			y = ScriptHandler.counter * -2054503343 >> 12;
		} else {
			if (ComponentLoader.localPlayer != null) {
				x = ComponentLoader.localPlayer.pathTileX[0] >> 3;
				y = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
			}
			// x and y start at -1, so with no local player this test fails on x < 0 and the centre
			// is used.
			if (x < 0 || x >= interfaceHandler.getWidthTiles((byte) 75) >> 3 || y < 0 || y >= interfaceHandler.getHeightTiles(-634378517) >> 3) {
				x = interfaceHandler.getWidthTiles((byte) 1) >> 4;
				y = interfaceHandler.getHeightTiles(1496914760) >> 4;
			}
		}
		FrameState tile = this.tiles[x][y];
		if (tile == null)
			tile = this.emptyTile;
		return tile;
	}

	public void setTile(int x, int y, FrameState tile, int probablyBug) {
		// Same as the three-argument setTile.
		this.tiles[x][y] = tile;
	}

	/**
	 * Reset every tile to the empty tile.
	 */
	public void clearTiles(int unused) {
		// Fills every cell with the one shared emptyTile rather than null, so all cells then
		// reference the same object.
		for (int x = 0; x < this.tiles.length; x++) {
			for (int y = 0; y < this.tiles[x].length; y++)
				this.tiles[x][y] = this.emptyTile;
		}
	}

	/**
	 * Apply the fog if the render context supports it.
	 */
	void applyFogIfVisible() {
		// Same fog choice as applyFog.
		if (this.renderContext.supportsFog()) {
			if (this.customFog)
				this.renderContext.setFog(this.fogRed, this.fogGreen, this.fogBlue, this.fogStart, this.fogEnd);
			else
				this.renderContext.setFog(this.activeTile.fogRed, this.activeTile.fogGreen, this.activeTile.fogBlue, this.activeTile.fogStart, this.activeTile.fogEnd);
		}
	}

	static final void runScriptOpA(ScriptState state, int probableBug) {
		// Hands the default widget layer and the script state to pushMapInfoOp.
		MapUtils.pushMapInfoOp(Kind.getDefaultWidgetLayer(833425330), state, 19093471);
	}

	static final void pushScriptBooleanFlag(ScriptState state, byte probablyBug) {
		// The pointer is moved first and the slot just below the new read-back pointer receives 1
		// when optionEnabled is set, else 0.
		state.intStackPointer -= 907097457;
		state.intStack[state.intStackPointer * 699208815 - 1] = client.optionEnabled ? 1 : 0;
	}

	/**
	 * Pops a string key, then pops int arguments through popIntArgs. When that returns an array,
	 * the key's last character is dropped, so a 4-character key becomes its first 3. The handler
	 * built from the key is stored on the component, which is then flagged as having event
	 * handlers.
	 */
	static final void scriptSetStringValue(ObjectDef component, FrameSet context, ScriptState scriptState, int unused) {
		scriptState.objectStackPointer -= 1241736361;
		String argKey = (String) scriptState.objectStack[scriptState.objectStackPointer * 157384601];
		int[] tempArg = Counter.popIntArgs(argKey, scriptState, (byte) 124);
		if (tempArg != null) {
			int len = argKey.length();
			argKey = argKey.substring(0, len - 1);
		}
		component.tickHandler = ClientStateController.buildScriptArgs(argKey, scriptState, -227637675);
		component.hasEventHandlers = true;
	}

	/**
	 * Transform a widget.
	 */
	static final void scriptSetWidgetTransform(ObjectDef entry, FrameSet context, ScriptState state, byte setNotAdd) {
		// Pops four ints: base width, base height and two size modes. The modes are clamped to 0
		// to 4, so 7 becomes 4 and -2 becomes 0, and the model angles are reset to 0. The widget
		// is then marked visible and the scene refreshed; textures are set only when the read-back
		// widget type is 0.
		state.intStackPointer -= 666577468;
		entry.baseWidth = 1466129605 * state.intStack[699208815 * state.intStackPointer];
		entry.baseHeight = state.intStack[state.intStackPointer * 699208815 + 1] * -814859777;
		entry.modelAngleX = 0;
		entry.modelAngleY = 0;
		int align0 = state.intStack[state.intStackPointer * 699208815 + 2];
		if (align0 < 0)
			align0 = 0;
		else if (align0 > 4)
			align0 = 4;
		int align1 = state.intStack[699208815 * state.intStackPointer + 3];
		if (align1 < 0)
			align1 = 0;
		else if (align1 > 4)
			align1 = 4;
		entry.widthMode = (byte) align0;
		entry.heightMode = (byte) align1;
		SlotTable.markVisibleWidget(entry, -1602736650);
		GzipDecompressor.openScene(context, entry, (byte) -61);
		if (entry.widgetType * -235397643 == 0)
			LocationHelper.setTexturesFor(context, entry, false, (byte) 4);
	}

	/**
	 * The change time is stamped only when the state differs from the current one, but the connection
	 * close and the switch to game state 3 happen on every accepted call.
	 */
	public static void setLoginState(int state, int command) {
		// Nothing happens unless isRestrictedState returns true.
		if (NamedItemTable.isRestrictedState(1054050128)) {
			if (LoginManager.loginIndex * -890240939 != state)
				LoginManager.sessionKey = 4619491366376231185L;
			LoginManager.loginIndex = -91423491 * state;
			client.connection.closeRequest(-1077096665);
			ConnectionBase.setGameState(3, -72293387);
		}
	}

	static final void scriptGetItemName(ScriptState state, int unused) {
		// The pop happens inside the index expression, so the read-back pointer after the
		// subtraction addresses the popped value.
		int itemIndex = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		String value;
		// An empty string is pushed when there is no friend chat owner or the index is not below
		// loadCount.
		if (client.friendChatOwner != null && itemIndex < -933813925 * LocDefinitionLoader.loadCount)
			value = ConditionSet.chatEntries[itemIndex].name;
		else
			value = "";
		// The pointer is advanced first, so the value lands in the slot just below the new
		// read-back pointer.
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = value;
	}

	/**
	 * Moves the camera along the position spline and aims it at a point on the look spline, both
	 * evaluated at the same progress; it runs only when neither curve index reads back as -1.
	 * Progress runs from 0 to 65535 and is converted to a float from 0 to 1 for evaluation. Pitch
	 * and yaw come from the direction between the two points, and roll is blended linearly.
	 */
	public static final void updateCameraFromSpline(int unused) {
		if (-1 != client.positionCurveIndex * -815689987 && -1054485477 * client.lookCurveIndex != -1) {
			// Speed is interpolated linearly from accelStart to accelEnd by progress / 65536; for
			// example start 100, end 300 and progress 32768 give 100 + (200 * 32768 >> 16) = 200.
			int speed = (58099207 * client.accelStart + ((client.accelEnd * -533356609 - (client.accelStart * 58099207)) * (client.segmentProgress * -492678247) >> 16));
			client.segmentProgress += speed * -1865461591;
			// On reaching the end, progress is clamped, and splineJustFinished is true only on the
			// first frame that finds splineFinished still false.
			if (-492678247 * client.segmentProgress >= 65535) {
				client.segmentProgress = -1076252841;
				if (!client.splineFinished)
					client.splineJustFinished = true;
				else
					client.splineJustFinished = false;
				client.splineFinished = true;
			} else {
				client.splineJustFinished = false;
				client.splineFinished = false;
			}
			float progress = (float) (client.segmentProgress * -492678247) / 65535.0F;
			float[] position = new float[3];
			int positionSegment = -1811810682 * client.positionSplineSegment;
			// cubic spline through the segment's control points
			for (int i = 0; i < 3; i++) {
				// Each axis uses four consecutive curve entries starting at the segment index and
				// is evaluated in nested form start + (linear + t * (quadratic + cubic * t)) * t.
				int startScaled = client.curveData[(-815689987 * client.positionCurveIndex)][positionSegment][i] * 3;
				int controlScaled = 3 * client.curveData[(client.positionCurveIndex * -815689987)][1 + positionSegment][i];
				int endScaled = 3 * ((client.curveData[(-815689987 * client.positionCurveIndex)][2 + positionSegment][i]) - ((client.curveData[(client.positionCurveIndex * -815689987)][3 + positionSegment][i]) - (client.curveData[(client.positionCurveIndex * -815689987)][2 + positionSegment][i])));
				int start = client.curveData[(-815689987 * client.positionCurveIndex)][positionSegment][i];
				int linear = controlScaled - startScaled;
				int quadratic = endScaled + (startScaled - controlScaled * 2);
				int cubic = ((client.curveData[(-815689987 * client.positionCurveIndex)][2 + positionSegment][i] - start) + controlScaled - endScaled);
				position[i] = (start + (linear + progress * (quadratic + cubic * progress)) * progress);
			}
			TileCoord look = (client.worldMap.getPosition((byte) -101));
			// The position is made relative to the world map's local origin before being stored;
			// the vertical component is stored without an offset.
			client.cameraPosX = ((int) (position[0]) - -1830009344 * look.localX) * 1972900455;
			RegionBounds.cachedValue = -1136654461 * (int) position[1];
			ScriptHandler.counter = 1911358641 * ((int) position[2] - 198318592 * look.localY);
			float[] target = new float[3];
			int lookSegment = client.lookSplineSegment * 105633350;
			for (int i = 0; i < 3; i++) {
				int startScaled = client.curveData[-1054485477 * client.lookCurveIndex][lookSegment][i] * 3;
				int controlScaled = client.curveData[(client.lookCurveIndex * -1054485477)][1 + lookSegment][i] * 3;
				int endScaled = (3 * ((client.curveData[(-1054485477 * client.lookCurveIndex)][2 + lookSegment][i]) - ((client.curveData[(client.lookCurveIndex * -1054485477)][3 + lookSegment][i]) - (client.curveData[(client.lookCurveIndex * -1054485477)][2 + lookSegment][i]))));
				int start = (client.curveData[(-1054485477 * client.lookCurveIndex)][lookSegment][i]);
				int linear = controlScaled - startScaled;
				int quadratic = startScaled - controlScaled * 2 + endScaled;
				int cubic = controlScaled + (client.curveData[(client.lookCurveIndex * -1054485477)][lookSegment + 2][i] - start) - endScaled;
				target[i] = start + (linear + progress * (progress * cubic + quadratic)) * progress;
			}
			// dy is negated before pitch is computed from atan2 of dy over the horizontal
			// distance.
			float dx = target[0] - position[0];
			float dy = (target[1] - position[1]) * -1.0F;
			float dz = target[2] - position[2];
			double d = (Math.sqrt(dz * dz + dx * dx));
			// Both angles are masked with 0x3fff, so they wrap into 0 to 16383.
			client.cameraPitchAngle = (-1876505251 * ((int) (Math.atan2(dy, d) * 2607.5945876176133) & 0x3fff));
			client.cameraYawAngle = (2014904691 * ((int) ((-Math.atan2(dx, dz) * 2607.5945876176133)) & 0x3fff));
			// Roll is blended linearly between element 3 of the segment's first entry and of the
			// entry two further on, by progress / 65536.
			client.cameraRoll = 1425216235 * ((client.curveData[client.positionCurveIndex * -815689987][positionSegment][3]) + ((client.segmentProgress * -492678247 * ((client.curveData[(-815689987 * client.positionCurveIndex)][2 + positionSegment][3]) - (client.curveData[(-815689987 * client.positionCurveIndex)][positionSegment][3]))) >> 16));
		}
	}

	public static Condition createInterfaceForType(PacketBuffer buffer, byte unused) {
		// One unsigned byte is read before dispatch, so it is consumed even when no reader
		// matches.
		SortOrder type = (RsaHandshakeReader.findEntryById(buffer.readUnsignedByte((byte) -84), 1426434989));
		if (type == SortOrder.sortTypeZero)
			return MenuCache.readBlockTable(buffer, (byte) 79);
		else if (SortOrder.sortTypeOne == type)
			return PayloadDecoderB.readCoordinates(buffer, 1873255209);
		else if (SortOrder.sortTypeTwo == type)
			return SpotAnimation.readIntArray(buffer, (byte) 1);
		// Types other than the three handled ones, including an id findEntryById does not match,
		// return null without reading further.
		return null;
	}
}
