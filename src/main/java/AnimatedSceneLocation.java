/**
 * A scene location whose model comes from its LocationAnimation. Each build pass rebuilds the
 * model and keeps a single CylinderRegion snapshot, which is created on the first successful build
 * and updated in place after that.
 */
public class AnimatedSceneLocation extends AreaEntity implements WorldObject {
	/**
	 * Read by isClickableA, isClickableB, isClickableC and isClickable(int), which all return it
	 * unchanged. It is set once from the constructor's last argument and is never reassigned in
	 * this class.
	 */
	boolean	       persistent;
	/**
	 * Stays null until a render pass gets a non-null model from getModel2. Every getRenderable
	 * variant returns this field as it is, so callers must handle null before the first successful
	 * pass.
	 */
	CylinderRegion	   cachedModel;
	/**
	 * Assigned once in the constructor. Every query, render pass and hit test in this class goes
	 * through it: the model, definition, cacheEntry, shape, rotation and locationId are all read
	 * from here.
	 */
	public LocationAnimation locationAnimation;
	/**
	 * Computed once in the constructor and handed to PathCollisionChecker.obtain at the start of
	 * every successful render pass.
	 */
	boolean	       interactive;
	/**
	 * Starts true, so hasDecal, isPassable and isAnimated report true until the first render pass
	 * that gets a model overwrites it.
	 */
	boolean	       redrawNeeded = true;
	
	/**
	 * Passes the size and placement arguments to AreaEntity, then builds the animation and derives
	 * the two flags. The size, flags and rotation arguments go to the superclass unchanged, while
	 * frameX and frameY go only to the animation.
	 */
	public AnimatedSceneLocation(SceneData sceneData, RenderToolkit renderer, LocDefinitionLoader loader, LocationDefinition model,
			int worldX, int worldY, int plane, int sizeX, int sizeY, boolean shared, int flags, int rotation, int spawnMode, int modelMode,
			int modelId, int cacheKey, int frameX, int frameY, boolean isPersistent) {
		// The boolean handed to the superclass is true only when the definition's scaled sizeFlag
		// equals 1. The last argument comes from getTypeFlag(modelId, cacheKey): a modelId
		// matching the diagonal type with cacheKey 5 gives 2, with cacheKey 4 gives 1, and any
		// other modelId gives 0.
		super(sceneData, worldX, worldY, plane, sizeX, sizeY, flags, rotation, spawnMode, modelMode, 1 == -1860769801 * model.sizeFlag,
				getTypeFlag(modelId, cacheKey));
		// The animation receives this entity as its owner, along with worldY, the shared flag and
		// the frame offsets.
		locationAnimation = new LocationAnimation(renderer, loader, model, modelId, cacheKey, worldY, this, shared, frameX, frameY);
		// A shared location is never interactive, whatever its definition says. An unshared one is
		// interactive only when the scaled mapIconId is nonzero.
		interactive = -1533557733 * model.mapIconId != 0 && !shared;
		persistent = isPersistent;
		// Runs after locationAnimation is assigned. Every render pass writes into bounds[0], so
		// keep this call when reordering or editing the constructor.
		resizeBounds(1, 1384896695);
	}

	/**
	 * Like isDynamic, checkC, checkD, isOccluder and isCached, this returns false for every
	 * location of this kind, whatever the argument.
	 */
	@Override
	boolean isSolid(byte spawnIndex) {
		return false;
	}

	/**
	 * Releases the animation's cached model. registerOtherEffectB and registerOtherEffectC make
	 * the same call and differ only in the trailing int argument.
	 */
	@Override
	public void registerOtherEffect(RenderToolkit renderer) {
		locationAnimation.releaseCachedModel(renderer, -97103954);
	}

	/**
	 * Gives the same answer as isAnimated(int), since both ask isAnimatable on the animation.
	 */
	@Override
	public boolean isHighlightedB() {
		return locationAnimation.isAnimatable((byte) -123);
	}

	/**
	 * The ref argument is ignored. getFrameCount and getHeightOffset also return getHeight, each
	 * passing its own byte argument.
	 */
	@Override
	public int getAnimFrame(int ref) {
		return locationAnimation.getHeight((byte) 1);
	}

	/**
	 * Does nothing, as does refreshModel(int). Here the snapshot is rebuilt only by the render
	 * passes.
	 */
	@Override
	public void refreshModelNoArg() {
	}

	@Override
	public boolean isClickableA() {
		return persistent;
	}

	@Override
	boolean isDynamic() {
		return false;
	}

	@Override
	final boolean checkC() {
		return false;
	}

	@Override
	final boolean checkD() {
		return false;
	}

	@Override
	public boolean isClickableB() {
		return persistent;
	}

	@Override
	public boolean isClickableC() {
		return persistent;
	}

	/**
	 * The ref argument is ignored. getObjectIdB returns the same scaled locationId.
	 */
	@Override
	public int getObjectId(byte ref) {
		return locationAnimation.locationId * 1412296797;
	}

	/**
	 * Every getRenderable variant, including getRenderableA through getRenderableD, returns this
	 * same reference and ignores the renderer.
	 */
	@Override
	public CylinderRegion getRenderable(RenderToolkit renderer) {
		return cachedModel;
	}

	@Override
	public int getMinLevelIndex(int ref) {
		// Returns the same value as getType. Change both together.
		return locationAnimation.shape * 133859307;
	}

	@Override
	public int getMaxLevelB(byte ref) {
		// Returns the same value as getOrientation. Change both together.
		return locationAnimation.rotation * -1745874927;
	}

	@Override
	public int getType() {
		return locationAnimation.shape * 133859307;
	}

	@Override
	public int getOrientation() {
		return locationAnimation.rotation * -1745874927;
	}

	@Override
	public int getFrameCount() {
		return locationAnimation.getHeight((byte) 21);
	}

	@Override
	public int getHeightOffset() {
		return locationAnimation.getHeight((byte) 76);
	}

	public int getMinX(int dummy) {
		// getMinX, getLayer and getMaxX all return the same negated height.
		return locationAnimation.getNegatedHeight((byte) 0);
	}

	@Override
	public CylinderRegion getRenderableD(RenderToolkit renderer, byte ref) {
		return cachedModel;
	}

	@Override
	public boolean isClickable(int ref) {
		return persistent;
	}

	@Override
	final boolean isOccluder(int ref) {
		return false;
	}

	public int getLayer() {
		return locationAnimation.getNegatedHeight((byte) 0);
	}

	public int getMaxX() {
		return locationAnimation.getNegatedHeight((byte) 0);
	}

	@Override
	public CylinderRegion getRenderableA(RenderToolkit renderer) {
		return cachedModel;
	}

	@Override
	public CylinderRegion getRenderableB(RenderToolkit renderer) {
		return cachedModel;
	}

	@Override
	public int getObjectIdB() {
		return 1412296797 * locationAnimation.locationId;
	}

	@Override
	public void refreshModel(int ref) {
	}

	/**
	 * Reports the value the last successful render pass stored, or the initial true if no pass has
	 * yet produced a model.
	 */
	@Override
	boolean hasDecal() {
		return redrawNeeded;
	}

	/**
	 * Delegates to refreshModel2 on the animation. registerEffectB makes the same call with a
	 * different trailing int.
	 */
	@Override
	public void registerEffect(RenderToolkit renderer, int ref) {
		locationAnimation.refreshModel2(renderer, -991722197);
	}

	@Override
	public void registerOtherEffectB(RenderToolkit renderer, int ref) {
		locationAnimation.releaseCachedModel(renderer, -1101142870);
	}

	/**
	 * The ref argument is ignored. This matches isHighlightedB, not the no-argument isAnimated,
	 * which returns redrawNeeded instead.
	 */
	@Override
	public boolean isAnimated(int ref) {
		return locationAnimation.isAnimatable((byte) -112);
	}

	@Override
	public void registerEffectB(RenderToolkit renderer) {
		locationAnimation.refreshModel2(renderer, -660922916);
	}

	@Override
	public void registerOtherEffectC(RenderToolkit renderer) {
		locationAnimation.releaseCachedModel(renderer, 2126017905);
	}

	@Override
	PathCollisionChecker renderOverlay(RenderToolkit renderer) {
		// Render passes request the model with 2048, false, true. onTick and prepareFrame use
		// 262144, true, true, and the hit tests use 131072, false, false. Keep each path's
		// arguments distinct when editing.
		Model xmodel = locationAnimation.getModel2(renderer, 2048, false, true, (byte) 2);
		// Without a model the pass returns null and touches no state. cachedModel and redrawNeeded
		// keep their earlier values, so getRenderable still returns the previous snapshot, or null
		// if none was ever built.
		if (xmodel == null) {
			return null;
		} else {
			Matrix transform = getMatrix();
			// The checker is obtained before any drawing and is the value returned on success. Its
			// interactive flag comes from the constructor.
			PathCollisionChecker result = PathCollisionChecker.obtain(interactive, -1764337265);
			// Runs with the flag true here, whereas onTick and prepareFrame pass false. It uses
			// this entity's matrix and the inherited minX, maxX, minZ and maxZ extents.
			locationAnimation.renderModel(renderer, xmodel, transform, minX, maxX, minZ, maxZ, true, 375046436);
			// The definition is used without a null check, so getLocationDefinition must return one whenever
			// a model exists.
			LocationDefinition def = locationAnimation.getLocationDefinition(1709139406);
			// When the definition has boundsVisibility, the model is drawn with no bounds target
			// and the definition's box is rendered into bounds[0]. Otherwise the model's own draw
			// fills bounds[0]. Either way bounds[0] is written exactly once per pass.
			if (def.boundsVisibility != null) {
				xmodel.draw(transform, null, 0);
				renderer.renderBox(transform, bounds[0], def.boundsVisibility);
			} else {
				xmodel.draw(transform, bounds[0], 0);
			}
			// Effects are handed to the renderer only when the animation has a cacheEntry. The
			// same null test feeds redrawNeeded below, so an attached entry both adds effects and
			// forces the flag true.
			if (locationAnimation.cacheEntry != null) {
				RenderHelper helper = locationAnimation.cacheEntry.fetchModel();
				renderer.addEffects(helper);
			}
			// Recomputed on every build. It is true when the model has transparency or an effect
			// is attached, and isAnimated, isPassable and hasDecal all report it.
			redrawNeeded = xmodel.hasAnimation() || locationAnimation.cacheEntry != null;
			// The translation is cast to int, which truncates toward zero. For example, x = 10.7
			// becomes 10 and z = -3.9 becomes -3 before being stored in the snapshot.
			Transform state = getTransform();
			// The first build creates the snapshot. Later builds update the same object, so the
			// reference returned by getRenderable and the other model getters does not change
			// across rebuilds.
			if (cachedModel == null) {
				cachedModel = AbstractSoundChannel.createSnapshot((int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1309680538);
			} else {
				CameraResetter.drawSprite(cachedModel, (int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1109985967);
			}
			return result;
		}
	}

	/**
	 * Same steps as renderOverlay, differing only in the trailing int arguments. Keep the copies
	 * in step.
	 */
	@Override
	PathCollisionChecker renderShadow(RenderToolkit renderer) {
		Model xmodel = locationAnimation.getModel2(renderer, 2048, false, true, (byte) -84);
		if (xmodel == null) {
			return null;
		} else {
			Matrix transform = getMatrix();
			PathCollisionChecker result = PathCollisionChecker.obtain(interactive, -777957729);
			locationAnimation.renderModel(renderer, xmodel, transform, minX, maxX, minZ, maxZ, true, -962896821);
			LocationDefinition def = locationAnimation.getLocationDefinition(923351929);
			if (def.boundsVisibility != null) {
				xmodel.draw(transform, null, 0);
				renderer.renderBox(transform, bounds[0], def.boundsVisibility);
			} else {
				xmodel.draw(transform, bounds[0], 0);
			}
			if (locationAnimation.cacheEntry != null) {
				RenderHelper helper = locationAnimation.cacheEntry.fetchModel();
				renderer.addEffects(helper);
			}
			redrawNeeded = xmodel.hasAnimation() || locationAnimation.cacheEntry != null;
			Transform state = getTransform();
			if (cachedModel == null) {
				cachedModel = AbstractSoundChannel.createSnapshot((int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1309680538);
			} else {
				CameraResetter.drawSprite(cachedModel, (int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1522940661);
			}
			return result;
		}
	}

	/**
	 * Same steps as renderOverlay. Keep the copies in step.
	 */
	@Override
	PathCollisionChecker renderTop(RenderToolkit renderer) {
		Model xmodel = locationAnimation.getModel2(renderer, 2048, false, true, (byte) -6);
		if (xmodel == null) {
			return null;
		} else {
			Matrix transform = getMatrix();
			PathCollisionChecker result = PathCollisionChecker.obtain(interactive, 1578380934);
			locationAnimation.renderModel(renderer, xmodel, transform, minX, maxX, minZ, maxZ, true, -511903708);
			LocationDefinition def = locationAnimation.getLocationDefinition(2110957987);
			if (def.boundsVisibility != null) {
				xmodel.draw(transform, null, 0);
				renderer.renderBox(transform, bounds[0], def.boundsVisibility);
			} else {
				xmodel.draw(transform, bounds[0], 0);
			}
			if (locationAnimation.cacheEntry != null) {
				RenderHelper helper = locationAnimation.cacheEntry.fetchModel();
				renderer.addEffects(helper);
			}
			redrawNeeded = xmodel.hasAnimation() || locationAnimation.cacheEntry != null;
			Transform state = getTransform();
			if (cachedModel == null) {
				cachedModel = AbstractSoundChannel.createSnapshot((int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1309680538);
			} else {
				CameraResetter.drawSprite(cachedModel, (int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1110214367);
			}
			return result;
		}
	}

	/**
	 * Same steps as renderOverlay. Keep the copies in step.
	 */
	@Override
	PathCollisionChecker renderBase(RenderToolkit renderer) {
		Model xmodel = locationAnimation.getModel2(renderer, 2048, false, true, (byte) -24);
		if (xmodel == null) {
			return null;
		} else {
			Matrix transform = getMatrix();
			PathCollisionChecker result = PathCollisionChecker.obtain(interactive, 273493570);
			locationAnimation.renderModel(renderer, xmodel, transform, minX, maxX, minZ, maxZ, true, -572433240);
			LocationDefinition def = locationAnimation.getLocationDefinition(1248726974);
			if (def.boundsVisibility != null) {
				xmodel.draw(transform, null, 0);
				renderer.renderBox(transform, bounds[0], def.boundsVisibility);
			} else {
				xmodel.draw(transform, bounds[0], 0);
			}
			if (locationAnimation.cacheEntry != null) {
				RenderHelper helper = locationAnimation.cacheEntry.fetchModel();
				renderer.addEffects(helper);
			}
			redrawNeeded = xmodel.hasAnimation() || locationAnimation.cacheEntry != null;
			Transform state = getTransform();
			if (cachedModel == null) {
				cachedModel = AbstractSoundChannel.createSnapshot((int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1309680538);
			} else {
				CameraResetter.drawSprite(cachedModel, (int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1025083858);
			}
			return result;
		}
	}

	/**
	 * Same steps as renderOverlay. Keep the copies in step.
	 */
	@Override
	PathCollisionChecker renderLabel(RenderToolkit renderer) {
		Model xmodel = locationAnimation.getModel2(renderer, 2048, false, true, (byte) -81);
		if (xmodel == null) {
			return null;
		} else {
			Matrix transform = getMatrix();
			PathCollisionChecker result = PathCollisionChecker.obtain(interactive, -329181655);
			locationAnimation.renderModel(renderer, xmodel, transform, minX, maxX, minZ, maxZ, true, -958167357);
			LocationDefinition def = locationAnimation.getLocationDefinition(1394702711);
			if (def.boundsVisibility != null) {
				xmodel.draw(transform, null, 0);
				renderer.renderBox(transform, bounds[0], def.boundsVisibility);
			} else {
				xmodel.draw(transform, bounds[0], 0);
			}
			if (locationAnimation.cacheEntry != null) {
				RenderHelper helper = locationAnimation.cacheEntry.fetchModel();
				renderer.addEffects(helper);
			}
			redrawNeeded = xmodel.hasAnimation() || locationAnimation.cacheEntry != null;
			Transform state = getTransform();
			if (cachedModel == null) {
				cachedModel = AbstractSoundChannel.createSnapshot((int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1309680538);
			} else {
				CameraResetter.drawSprite(cachedModel, (int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1633059025);
			}
			return result;
		}
	}

	/**
	 * Same steps as renderOverlay. Keep the copies in step.
	 */
	@Override
	PathCollisionChecker renderIcon(RenderToolkit renderer) {
		Model xmodel = locationAnimation.getModel2(renderer, 2048, false, true, (byte) -112);
		if (xmodel == null) {
			return null;
		} else {
			Matrix transform = getMatrix();
			PathCollisionChecker result = PathCollisionChecker.obtain(interactive, -111110305);
			locationAnimation.renderModel(renderer, xmodel, transform, minX, maxX, minZ, maxZ, true, -1293005206);
			LocationDefinition def = locationAnimation.getLocationDefinition(1831828091);
			if (def.boundsVisibility != null) {
				xmodel.draw(transform, null, 0);
				renderer.renderBox(transform, bounds[0], def.boundsVisibility);
			} else {
				xmodel.draw(transform, bounds[0], 0);
			}
			if (locationAnimation.cacheEntry != null) {
				RenderHelper helper = locationAnimation.cacheEntry.fetchModel();
				renderer.addEffects(helper);
			}
			redrawNeeded = xmodel.hasAnimation() || locationAnimation.cacheEntry != null;
			Transform state = getTransform();
			if (cachedModel == null) {
				cachedModel = AbstractSoundChannel.createSnapshot((int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1309680538);
			} else {
				CameraResetter.drawSprite(cachedModel, (int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1500334885);
			}
			return result;
		}
	}

	/**
	 * Same steps as renderOverlay. Keep the copies in step.
	 */
	@Override
	PathCollisionChecker renderSide(RenderToolkit renderer) {
		Model xmodel = locationAnimation.getModel2(renderer, 2048, false, true, (byte) -13);
		if (xmodel == null) {
			return null;
		} else {
			Matrix transform = getMatrix();
			PathCollisionChecker result = PathCollisionChecker.obtain(interactive, -1596809950);
			locationAnimation.renderModel(renderer, xmodel, transform, minX, maxX, minZ, maxZ, true, 1069458038);
			LocationDefinition def = locationAnimation.getLocationDefinition(1634486065);
			if (def.boundsVisibility != null) {
				xmodel.draw(transform, null, 0);
				renderer.renderBox(transform, bounds[0], def.boundsVisibility);
			} else {
				xmodel.draw(transform, bounds[0], 0);
			}
			if (locationAnimation.cacheEntry != null) {
				RenderHelper helper = locationAnimation.cacheEntry.fetchModel();
				renderer.addEffects(helper);
			}
			redrawNeeded = xmodel.hasAnimation() || locationAnimation.cacheEntry != null;
			Transform state = getTransform();
			if (cachedModel == null) {
				cachedModel = AbstractSoundChannel.createSnapshot((int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1309680538);
			} else {
				CameraResetter.drawSprite(cachedModel, (int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1796651551);
			}
			return result;
		}
	}

	/**
	 * Same steps as renderOverlay. The extra ref parameter is ignored.
	 */
	@Override
	PathCollisionChecker renderFrame(RenderToolkit renderer, int ref) {
		Model xmodel = locationAnimation.getModel2(renderer, 2048, false, true, (byte) -16);
		if (xmodel == null) {
			return null;
		} else {
			Matrix transform = getMatrix();
			PathCollisionChecker result = PathCollisionChecker.obtain(interactive, -713795643);
			locationAnimation.renderModel(renderer, xmodel, transform, minX, maxX, minZ, maxZ, true, -487313736);
			LocationDefinition def = locationAnimation.getLocationDefinition(1458821693);
			if (def.boundsVisibility != null) {
				xmodel.draw(transform, null, 0);
				renderer.renderBox(transform, bounds[0], def.boundsVisibility);
			} else {
				xmodel.draw(transform, bounds[0], 0);
			}
			if (locationAnimation.cacheEntry != null) {
				RenderHelper helper = locationAnimation.cacheEntry.fetchModel();
				renderer.addEffects(helper);
			}
			redrawNeeded = xmodel.hasAnimation() || locationAnimation.cacheEntry != null;
			Transform state = getTransform();
			if (cachedModel == null) {
				cachedModel = AbstractSoundChannel.createSnapshot((int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 1309680538);
			} else {
				CameraResetter.drawSprite(cachedModel, (int) state.translation.x, (int) state.translation.y, (int) state.translation.z, xmodel, 2130099490);
			}
			return result;
		}
	}

	/**
	 * Same as the other getRenderable variants: returns cachedModel, possibly null, and ignores
	 * the renderer.
	 */
	@Override
	public CylinderRegion getRenderableC(RenderToolkit renderer) {
		return cachedModel;
	}

	/**
	 * Unlike the render passes, this neither draws nor touches cachedModel, bounds or
	 * redrawNeeded. When a model is available it only runs renderModel with the flag false;
	 * otherwise it does nothing.
	 */
	@Override
	void onTick(RenderToolkit renderer) {
		Model xmodel = locationAnimation.getModel2(renderer, 262144, true, true, (byte) -84);
		if (xmodel != null) {
			locationAnimation.renderModel(renderer, xmodel, getMatrix(), minX, maxX, minZ, maxZ, false, 113807586);
		}
	}

	@Override
	boolean isPassable(byte ref) {
		return redrawNeeded;
	}

	/**
	 * The ref argument is ignored. applyEffect makes the same setOverlay call with a different
	 * trailing int, so the two have the same effect here.
	 */
	public void applyOverlay(LocCustomisation action, int ref) {
		locationAnimation.setOverlay(action, -602102309);
	}

	@Override
	boolean isCached() {
		return false;
	}

	public void applyEffect(LocCustomisation action) {
		locationAnimation.setOverlay(action, -1768456297);
	}

	/**
	 * Always throws IllegalStateException, as do setLevel, reset, update, clearState, addToScene
	 * and emitB through emitE. Code handling this entity must not route it through any of these
	 * paths.
	 */
	@Override
	final void emitA(RenderToolkit renderer, SceneEntityBase parent, int x, int y, int z, boolean subRender) {
		throw new IllegalStateException();
	}

	@Override
	final void setLevel(int ref) {
		throw new IllegalStateException();
	}

	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	@Override
	final void update() {
		throw new IllegalStateException();
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	@Override
	final void addToScene(RenderToolkit renderer, SceneEntityBase parent, int x, int y, int z, boolean subRender, int ref) {
		throw new IllegalStateException();
	}

	@Override
	final void emitB(RenderToolkit renderer, SceneEntityBase parent, int x, int y, int z, boolean subRender) {
		throw new IllegalStateException();
	}

	@Override
	final void emitC(RenderToolkit renderer, SceneEntityBase parent, int x, int y, int z, boolean subRender) {
		throw new IllegalStateException();
	}

	@Override
	final void emitD(RenderToolkit renderer, SceneEntityBase parent, int x, int y, int z, boolean subRender) {
		throw new IllegalStateException();
	}

	@Override
	final void emitE(RenderToolkit renderer, SceneEntityBase parent, int x, int y, int z, boolean subRender) {
		throw new IllegalStateException();
	}

	@Override
	boolean isAnimated() {
		return redrawNeeded;
	}

	/**
	 * A definition with boundsVisibility is tested as a box against this entity's matrix, and the
	 * model is not fetched at all. Only without it is the model fetched and intersected, and a
	 * missing model counts as a miss.
	 */
	@Override
	boolean isVisible(RenderToolkit renderer, int x, int y) {
		// As in the render passes, the definition is used without a null check, so
		// getLocationDefinition must return one here too.
		LocationDefinition def = locationAnimation.getLocationDefinition(701676394);
		if (def.boundsVisibility != null) {
			return renderer.hitTestBox(x, y, getMatrix(), def.boundsVisibility, -1124130175);
		} else {
			Model xmodel = locationAnimation.getModel2(renderer, 131072, false, false, (byte) -87);
			if (xmodel == null) {
				return false;
			} else {
				// Uses a fresh getMatrix() rather than cachedModel. The test therefore works
				// before any render pass has built a snapshot.
				return xmodel.intersects(x, y, getMatrix(), false, 0);
			}
		}
	}

	/**
	 * Same logic as isVisible. Keep the four hit tests in step.
	 */
	@Override
	boolean checkA(RenderToolkit renderer, int x, int y) {
		LocationDefinition def = locationAnimation.getLocationDefinition(380112538);
		if (def.boundsVisibility != null) {
			return renderer.hitTestBox(x, y, getMatrix(), def.boundsVisibility, 1587841722);
		} else {
			Model xmodel = locationAnimation.getModel2(renderer, 131072, false, false, (byte) -86);
			if (xmodel == null) {
				return false;
			} else {
				return xmodel.intersects(x, y, getMatrix(), false, 0);
			}
		}
	}

	/**
	 * Same logic as isVisible. The ref parameter is ignored.
	 */
	@Override
	boolean testOverlap(RenderToolkit renderer, int x, int y, short ref) {
		// The ref argument is ignored. The result follows the same box-first, then model, then
		// false order as isVisible.
		LocationDefinition def = locationAnimation.getLocationDefinition(415249530);
		if (def.boundsVisibility != null) {
			return renderer.hitTestBox(x, y, getMatrix(), def.boundsVisibility, -927444514);
		} else {
			Model xmodel = locationAnimation.getModel2(renderer, 131072, false, false, (byte) -39);
			if (xmodel == null) {
				return false;
			} else {
				return xmodel.intersects(x, y, getMatrix(), false, 0);
			}
		}
	}

	/**
	 * Same logic as isVisible.
	 */
	@Override
	boolean checkB(RenderToolkit renderer, int x, int y) {
		LocationDefinition def = locationAnimation.getLocationDefinition(1901512406);
		if (def.boundsVisibility != null) {
			return renderer.hitTestBox(x, y, getMatrix(), def.boundsVisibility, 1017179821);
		} else {
			Model xmodel = locationAnimation.getModel2(renderer, 131072, false, false, (byte) -84);
			if (xmodel == null) {
				return false;
			} else {
				return xmodel.intersects(x, y, getMatrix(), false, 0);
			}
		}
	}

	/**
	 * Same as onTick. The ref parameter is ignored.
	 */
	@Override
	void prepareFrame(RenderToolkit renderer, byte ref) {
		Model xmodel = locationAnimation.getModel2(renderer, 262144, true, true, (byte) -44);
		if (xmodel != null) {
			locationAnimation.renderModel(renderer, xmodel, getMatrix(), minX, maxX, minZ, maxZ, false, 2146023252);
		}
	}

	// 0 unless the shape is the diagonal one (TYPE_11), otherwise 1 for even rotations and 2 for odd ones.
	static byte getTypeFlag(int type, int value) {
		// The scaled typeId is compared with the first argument. Any other type returns 0 at once,
		// without looking at value.
		if (LocShape.TYPE_11.typeId * -1466713983 != type) {
			return 0;
		}
		// Only the lowest bit of value matters. Value 6 gives 6 & 1 = 0 and returns 1; value 7
		// gives 1 and returns 2; value -3 also has its low bit set and returns 2.
		if ((value & 1) == 0) {
			return 1;
		}
		return 2;
	}

	// Pops four ints from the script stack and passes them on to the sound manager.
	static final void executeSoundCommand(ScriptState state, byte ref) {
		// The pointer is lowered by one scaled step before reading. The four values then come from
		// the scaled pointer position and the three slots after it, so they stay consumed after
		// the call.
		state.intStackPointer -= 666577468;
		int first = state.intStack[state.intStackPointer * 699208815];
		int second = state.intStack[state.intStackPointer * 699208815 + 1];
		int third = state.intStack[state.intStackPointer * 699208815 + 2];
		// Same index pattern as the three reads above, offset by 3. Keep the four offsets
		// contiguous if the layout changes.
		int fourth = state.intStack[3 + 699208815 * state.intStackPointer];
		int defaultRate = 256;
		// Argument order matters here. first, second and fourth are passed early, while third is
		// passed after defaultRate. The kind, mask, TargetMode.NONE, the two zero floats, null and
		// 0 are fixed for every call, and the ref parameter is unused.
		IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, first, second, fourth,
				SlotKind.KIND_THREE.getMaskChecked(1708791977), TargetMode.NONE, 0.0F, 0.0F, null, 0, defaultRate,
				third, 885995795);
	}

	static void queueUpdate(int key, int primary, int secondary, int tertiary, int unused) {
		// Fetched or created under category 10 with the given key, and marked dirty before its
		// positions are written.
		KindEntry update = KindEntry.getOrCreate(10, key);
		update.markDirty();
		// Each coordinate is stored multiplied by its own constant. The unused parameter is not
		// read.
		update.xPos = 704441463 * primary;
		update.yPos = -833062867 * secondary;
		update.zPos = tertiary * -2026792003;
	}
}
