/**
 * Represents a placed location object whose model is built from its definition, the height maps
 * around its level and its current translation. The constructor builds the model once, possibly
 * with a pending effect, and copies and tints it when highlighted or tinted. Later lookups reuse
 * that model while the toolkit's flag comparison matches, or build a throwaway one when it does
 * not. Every render pass draws the model with the object's matrix and fills bounds[0], either
 * directly or through the definition's box. Hit tests prefer that box and fall back to
 * intersecting the model, while the effect methods add or remove an effect in the scene and
 * consume the pending one.
 */
public class WallObject extends TileSceneEntity
	implements WorldObject {
	/**
	 * Shape type, narrowed to a byte in the constructor; it is passed to the definition on every
	 * build and is returned by getType and getMinLevelIndex.
	 */
	byte type;
	/**
	 * Set only by the constructor and cleared by setLevel, reset, clearState and update; while
	 * true the model carries bit 0x10000.
	 */
	boolean highlighted;
	/**
	 * Queried for the definition on every build, hit test and render pass instead of keeping the
	 * definition object.
	 */
	LocDefinitionLoader definitionLoader;
	/**
	 * Null when the constructor's build returned no pair; every method that uses it checks for
	 * null first.
	 */
	Model model;
	/**
	 * Effect half of the constructor's build result; the first effect add or removal takes it and
	 * sets it back to null.
	 */
	SceneModelData pendingEffect;
	/**
	 * One bit per orientation 0..3, used by getWallDirection for every type that is not a corner
	 * type.
	 */
	static int[] directionFlagsLow = new int[] { 1, 2, 4, 8	};
	/**
	 * Single snapshot shared by all getRenderable variants; it is never reset within this class.
	 */
	CylinderRegion cachedModel;
	/**
	 * Narrowed to a byte in the constructor; getOrientation and getMaxLevelB both return it.
	 */
	byte orientation;
	/**
	 * Held in encoded form: the constructor multiplies the definition id on write, and each read
	 * multiplies by 1132815683 before use.
	 */
	int locId;
	/**
	 * When true, builds use the flat height map of the level, and useAlt and animated are forced
	 * to false.
	 */
	boolean flipped;
	/**
	 * Passed to PathCollisionChecker.obtain by every render pass; true only for an unflipped
	 * object whose definition has a nonzero map icon field.
	 */
	boolean useAlt;
	/**
	 * Decides whether an effect add or removal may build a fresh effect when none is pending.
	 */
	boolean animated;
	/**
	 * Upper four direction bits, used only for the two corner types.
	 */
	static int[] directionFlagsHigh = new int[]{16, 32, 64, 128};
	static OptionType actionType;

	@Override
	void setLevel(int dummy) {
		highlighted = false;
		if (model != null)
			model.setFlags(model.getFlags() & ~0x10000);
	}

	@Override
	boolean isPassable(byte dummy) {
		if (model != null)
			return !model.isPending();
		return true;
	}

	@Override
	public boolean isClickableC() {
		return true;
	}

	@Override
	public int getAnimFrame(int dummy) {
		return model != null ? model.getHeight() : 0;
	}

	@Override
	public int getType() {
		return type;
	}

	/**
	 * Builds this object's model from its definition, using the terrain frames around its level
	 * and its current position. Returns whatever the definition call returns, which may be null.
	 */
	ObjectPair buildModel
		(RenderToolkit context, int flags, boolean flag, byte dummy) {
		LocationDefinition definition
			= definitionLoader.getDefinitionE(1132815683 * locId, (byte) 1);
		HeightMap frame;
		HeightMap frame2;
		// A flipped object pairs its level's flipped frame with base frame 0. Otherwise the frame
		// of the level above is used as the second frame.
		if (flipped) {
			frame = scene.flatHeights[level];
			frame2 = scene.heights[0];
		} else {
			frame = scene.heights[level];
			// Plane 3 has no level above it, so no second frame is read and frames[4] is never
			// indexed.
			if (level < 3) {
				frame2 = scene.heights[1 + level];
			} else
				frame2 = null;
		}
		// The translation is read at call time, so a rebuilt model follows the current position,
		// unlike the cached snapshot.
		Vector3 position = getTransform().translation;
		// The pair carries the model in first and an effect in second; callers cast each half on
		// their own.
		return definition.getRenderModelC
			(context, flags, type, orientation, frame, frame2,
			 (int) position.x, (int) position.y,
			 (int) position.z, flag, null, 36560697);
	}

	/**
	 * The shape is built once on first use from the position at that moment. Later moves are not
	 * reflected. This cache is shared with every getRenderable variant, so whichever is called
	 * first fixes it.
	 */
	@Override
	public CylinderRegion getRenderableD(RenderToolkit context, byte dummy) {
		Vector3 position = getTransform().translation;
		// getModelFor with flags 0 may return the stored model, a freshly built one or null, and
		// that value goes to createSnapshot as is.
		if (cachedModel == null)
			cachedModel = (AbstractSoundChannel.createSnapshot
				       ((int) position.x,
					(int) position.y,
					(int) position.z,
					getModelFor(context, 0, 1880398104),
					1309680538));
		return cachedModel;
	}

	@Override
	public boolean isClickable(int dummy) {
		return true;
	}

	@Override
	void prepareFrame(RenderToolkit context, byte dummy) {
		/* empty */
	}

	@Override
	boolean testOverlap
		(RenderToolkit context, int x, int y, short dummy) {
		// When the definition supplies a box, picking tests only that box against the object's
		// matrix and the model is never consulted.
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null)
			return context.hitTestBox(x, y, getMatrix(), box,
						  -328515787);
		// Without a box, a model matching flags 131072 is reused or built and ray-tested; when
		// none can be built the point does not hit.
		Model m = getModelFor(context, 131072, 1666614289);
		if (m != null) {
			Matrix matrix = getMatrix();
			return m.intersects(x, y, matrix, false, 0);
		}
		return false;
	}

	@Override
	public int getMaxLevelB(byte dummy) {
		// Same value as getOrientation.
		return orientation;
	}

	@Override
	PathCollisionChecker renderFrame(RenderToolkit context, int dummy) {
		// With no model nothing is drawn and null is returned instead of a checker.
		if (model == null)
			return null;
		Matrix matrix = getMatrix();
		// The checker is obtained before drawing and depends only on useAlt.
		PathCollisionChecker result = PathCollisionChecker.obtain(useAlt, -602971351);
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		// With a projected box, the model's pick area is refreshed without a target and the box is
		// projected into bounds[0] instead. Without one, the model writes bounds[0] itself.
		if (box != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], box);
		} else
			model.draw(matrix, bounds[0], 0);
		return result;
	}

	/**
	 * Merges only with another WallObject or a SceneObject, and only when both have a model. Any
	 * other entity type is ignored.
	 */
	@Override
	void emitA
		(RenderToolkit context, SceneEntityBase other, int offsetX, int offsetY,
		 int offsetZ, boolean flag) {
		if (other instanceof WallObject) {
			WallObject sub = (WallObject) other;
			if (model != null && sub.model != null)
				model
				    .mergeWith(sub.model, offsetX, offsetY, offsetZ, flag);
		} else if (other instanceof SceneObject) {
			// A SceneObject's model is merged the same way as another WallObject's, with the same
			// offsets and flag.
			SceneObject sub = (SceneObject) other;
			if (model != null && sub.model != null)
				model.mergeWith(sub.model, offsetX, offsetY,
						 offsetZ, flag);
		}
	}

	@Override
	public int getObjectId(byte dummy) {
		return 1132815683 * locId;
	}

	@Override
	public int getMinLevelIndex(int dummy) {
		return type;
	}

	/**
	 * Reuses the stored model only when compareFlags returns 0 for its flags against the requested
	 * ones; otherwise it builds a new model on every call without storing it, and the effect half
	 * of that build is dropped.
	 */
	Model getModel(RenderToolkit context, int flags) {
		if (model != null
		    && context.compareFlags(model.getFlags(), flags) == 0)
			return model;
		ObjectPair result = buildModel(context, flags, false, (byte) 8);
		if (result != null)
			return (Model) result.first;
		return null;
	}

	@Override
	public void refreshModel(int dummy) {
		// Does nothing when there is no model.
		if (model != null)
			model.update();
	}

	@Override
	void reset() {
		highlighted = false;
		if (model != null)
			model.setFlags(model.getFlags() & ~0x10000);
	}

	@Override
	public boolean isAnimated(int dummy) {
		return animated;
	}

	@Override
	public void registerEffect(RenderToolkit context, int dummy) {
		Object object = null;
		SceneModelData effect;
		// A fresh effect is built only when none is pending and the object is animated; otherwise
		// the pending effect, possibly null, is used once and cleared. For example, with animated
		// true and an effect pending, the first call adds it and the second builds and adds a new
		// one.
		if (pendingEffect == null && animated) {
			ObjectPair result
				= buildModel(context, 262144, true, (byte) 121);
			effect = result != null ? (SceneModelData) result.second
			       : null;
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getTransform().translation;
		// Placed by level plus the translation's x and z; y is not passed, and a null effect adds
		// nothing.
		if (effect != null)
			scene.addModel
			    (effect, level, (int) position.x,
			     (int) position.z, null, -238438674);
	}

	/**
	 * Same effect selection as registerEffect, but the effect is removed from the scene. It also
	 * consumes the pending effect, so a later add finds none pending.
	 */
	@Override
	public void registerOtherEffectB(RenderToolkit context, int dummy) {
		Object object = null;
		SceneModelData effect;
		if (pendingEffect == null && animated) {
			ObjectPair result
				= buildModel(context, 262144, true, (byte) 7);
			effect = result != null ? (SceneModelData) result.second
			       : null;
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getTransform().translation;
		// Uses the same level, x and z arguments that the add variants pass to addModel.
		if (effect != null)
			scene.removeModel
			    (effect, level, (int) position.x,
			     (int) position.z, null, 176673414);
	}

	@Override
	PathCollisionChecker renderOverlay(RenderToolkit context) {
		if (model == null)
			return null;
		Matrix matrix = getMatrix();
		PathCollisionChecker result = PathCollisionChecker.obtain(useAlt, 1452002607);
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], box);
		} else
			model.draw(matrix, bounds[0], 0);
		return result;
	}

	@Override
	public int getOrientation() {
		return orientation;
	}

	@Override
	public void refreshModelNoArg() {
		if (model != null)
			model.update();
	}

	@Override
	void emitB
		(RenderToolkit context, SceneEntityBase other, int offsetX, int offsetY,
		 int offsetZ, boolean flag) {
		if (other instanceof WallObject) {
			WallObject sub = (WallObject) other;
			if (model != null && sub.model != null)
				model
				    .mergeWith(sub.model, offsetX, offsetY, offsetZ, flag);
		} else if (other instanceof SceneObject) {
			SceneObject sub = (SceneObject) other;
			if (model != null && sub.model != null)
				model.mergeWith(sub.model, offsetX, offsetY,
						 offsetZ, flag);
		}
	}

	@Override
	public boolean isClickableA() {
		return true;
	}

	/**
	 * Same frame choice, type, orientation and position as buildModel; only the last argument to
	 * getRenderModelC differs.
	 */
	ObjectPair buildModelNoSeed
		(RenderToolkit context, int flags, boolean flag) {
		LocationDefinition definition = definitionLoader.getDefinitionE
						   (locId * 1132815683, (byte) 1);
		HeightMap frame;
		HeightMap frame2;
		if (flipped) {
			frame = scene.flatHeights[level];
			frame2 = scene.heights[0];
		} else {
			frame = scene.heights[level];
			if (level < 3) {
				frame2 = scene.heights[1 + level];
			} else
				frame2 = null;
		}
		Vector3 position = getTransform().translation;
		return definition.getRenderModelC
			(context, flags, type, orientation, frame, frame2,
			 (int) position.x, (int) position.y,
			 (int) position.z, flag, null, -330741822);
	}

	@Override
	public CylinderRegion getRenderable(RenderToolkit context) {
		// Returns the snapshot already held if any variant has filled it; otherwise it builds one
		// from the position at this moment.
		Vector3 position = getTransform().translation;
		if (cachedModel == null)
			cachedModel = (AbstractSoundChannel.createSnapshot
				       ((int) position.x,
					(int) position.y,
					(int) position.z,
					getModelFor(context, 0, 1998218868),
					1309680538));
		return cachedModel;
	}

	@Override
	public void registerEffectB(RenderToolkit context) {
		Object object = null;
		SceneModelData effect;
		// Same selection as registerEffect: fresh build when nothing is pending and animated, else
		// take and clear the pending effect.
		if (pendingEffect == null && animated) {
			ObjectPair result
				= buildModel(context, 262144, true, (byte) 31);
			effect = result != null ? (SceneModelData) result.second
			       : null;
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getTransform().translation;
		if (effect != null)
			scene.addModel
			    (effect, level, (int) position.x,
			     (int) position.z, null, -238438674);
	}

	@Override
	public void registerOtherEffect(RenderToolkit context) {
		Object object = null;
		SceneModelData effect;
		// Removes rather than adds, and like the add variants it clears pendingEffect, so a
		// removal before any add leaves nothing pending.
		if (pendingEffect == null && animated) {
			ObjectPair result
				= buildModel(context, 262144, true, (byte) 117);
			effect = result != null ? (SceneModelData) result.second
			       : null;
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getTransform().translation;
		if (effect != null)
			scene.removeModel
			    (effect, level, (int) position.x,
			     (int) position.z, null, 176673414);
	}

	@Override
	public void registerOtherEffectC(RenderToolkit context) {
		Object object = null;
		SceneModelData effect;
		// Third removal variant with the same selection and the same coordinates as the others.
		if (pendingEffect == null && animated) {
			ObjectPair result
				= buildModel(context, 262144, true, (byte) 69);
			effect = (result != null
				  ? (SceneModelData) result.second : null);
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getTransform().translation;
		if (effect != null)
			scene.removeModel
			    (effect, level, (int) position.x,
			     (int) position.z, null, 176673414);
	}

	@Override
	boolean hasDecal() {
		// True when there is no model, so an object without a model never reports itself as
		// waiting.
		if (model != null)
			return !model.isPending();
		return true;
	}

	@Override
	void addToScene
	    (RenderToolkit context, SceneEntityBase other, int offsetX, int offsetY,
	     int offsetZ, boolean flag, int dummy) {
		// Same merge rule as the emit variants; the dummy argument is not read.
		if (other instanceof WallObject) {
			WallObject sub = (WallObject) other;
			if (model != null && sub.model != null)
				model
				    .mergeWith(sub.model, offsetX, offsetY, offsetZ, flag);
		} else if (other instanceof SceneObject) {
			SceneObject sub = (SceneObject) other;
			if (model != null && sub.model != null)
				model.mergeWith(sub.model, offsetX, offsetY,
						 offsetZ, flag);
		}
	}

	@Override
	boolean isCached() {
		if (model != null)
			return model.isLoaded();
		return false;
	}

	@Override
	boolean isDynamic() {
		if (model != null)
			return model.isLoaded();
		return false;
	}

	@Override
	public int getFrameCount() {
		// Model height, or 0 with no model.
		return model != null ? model.getHeight() : 0;
	}

	@Override
	public int getHeightOffset() {
		return model != null ? model.getHeight() : 0;
	}

	@Override
	public CylinderRegion getRenderableA(RenderToolkit context) {
		// Shares cachedModel with the other variants, so the first caller's position fixes the
		// snapshot.
		Vector3 position = getTransform().translation;
		if (cachedModel == null)
			cachedModel = (AbstractSoundChannel.createSnapshot
				       ((int) position.x,
					(int) position.y,
					(int) position.z,
					getModelFor(context, 0, 1850647857),
					1309680538));
		return cachedModel;
	}

	@Override
	public CylinderRegion getRenderableB(RenderToolkit context) {
		Vector3 position = getTransform().translation;
		if (cachedModel == null)
			cachedModel = (AbstractSoundChannel.createSnapshot
				       ((int) position.x,
					(int) position.y,
					(int) position.z,
					getModelFor(context, 0, 1830104372),
					1309680538));
		return cachedModel;
	}

	@Override
	public int getObjectIdB() {
		return 1132815683 * locId;
	}

	@Override
	boolean isOccluder(int dummy) {
		return highlighted;
	}

	@Override
	boolean isAnimated() {
		if (model != null)
			return !model.isPending();
		return true;
	}

	@Override
	PathCollisionChecker renderShadow(RenderToolkit context) {
		// Same steps as renderFrame: null with no model, else draw with the matrix and fill
		// bounds[0].
		if (model == null)
			return null;
		Matrix matrix = getMatrix();
		PathCollisionChecker result = PathCollisionChecker.obtain(useAlt, 984562580);
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], box);
		} else
			model.draw(matrix, bounds[0], 0);
		return result;
	}

	@Override
	PathCollisionChecker renderTop(RenderToolkit context) {
		// Same steps as renderFrame; the definition is looked up again on each call.
		if (model == null)
			return null;
		Matrix matrix = getMatrix();
		PathCollisionChecker result = PathCollisionChecker.obtain(useAlt, 1913186713);
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], box);
		} else
			model.draw(matrix, bounds[0], 0);
		return result;
	}

	@Override
	PathCollisionChecker renderBase(RenderToolkit context) {
		// Same steps as renderFrame.
		if (model == null)
			return null;
		Matrix matrix = getMatrix();
		PathCollisionChecker result = PathCollisionChecker.obtain(useAlt, -1038635915);
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], box);
		} else
			model.draw(matrix, bounds[0], 0);
		return result;
	}

	@Override
	boolean isVisible(RenderToolkit context, int x, int y) {
		// Same test as testOverlap: definition box first, then the model ray test, then false.
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null)
			return context.hitTestBox(x, y, getMatrix(), box,
					       1564695076);
		Model m = getModelFor(context, 131072, 1730991275);
		if (m != null) {
			Matrix matrix = getMatrix();
			return m.intersects(x, y, matrix, false, 0);
		}
		return false;
	}

	@Override
	PathCollisionChecker renderLabel(RenderToolkit context) {
		// Same steps as renderFrame.
		if (model == null)
			return null;
		Matrix matrix = getMatrix();
		PathCollisionChecker result = PathCollisionChecker.obtain(useAlt, 1350983620);
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], box);
		} else
			model.draw(matrix, bounds[0], 0);
		return result;
	}

	@Override
	PathCollisionChecker renderIcon(RenderToolkit context) {
		// Same steps as renderFrame.
		if (model == null)
			return null;
		Matrix matrix = getMatrix();
		PathCollisionChecker result = PathCollisionChecker.obtain(useAlt, 1357323538);
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], box);
		} else
			model.draw(matrix, bounds[0], 0);
		return result;
	}

	@Override
	void onTick(RenderToolkit context) {
		/* empty */
	}

	@Override
	boolean checkA(RenderToolkit context, int x, int y) {
		// Same box-then-model hit test as testOverlap and isVisible.
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null)
			return context.hitTestBox(x, y, getMatrix(), box,
					       1662481466);
		Model m = getModelFor(context, 131072, 1702686315);
		if (m != null) {
			Matrix matrix = getMatrix();
			return m.intersects(x, y, matrix, false, 0);
		}
		return false;
	}

	@Override
	boolean checkB(RenderToolkit context, int x, int y) {
		// Same box-then-model hit test as checkA.
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null)
			return context.hitTestBox(x, y, getMatrix(), box,
					       2014156015);
		Model m = getModelFor(context, 131072, 1690894611);
		if (m != null) {
			Matrix matrix = getMatrix();
			return m.intersects(x, y, matrix, false, 0);
		}
		return false;
	}

	@Override
	public boolean isHighlightedB() {
		// Reports the animated field, not the highlighted one.
		return animated;
	}

	@Override
	boolean checkC() {
		return highlighted;
	}

	@Override
	boolean checkD() {
		return highlighted;
	}

	@Override
	void emitC(RenderToolkit context, SceneEntityBase other,
			       int offsetX, int offsetY, int offsetZ, boolean flag) {
		// Merges only when both sides have a model; other entity types are ignored.
		if (other instanceof WallObject) {
			WallObject sub = (WallObject) other;
			if (model != null && sub.model != null)
				model
				    .mergeWith(sub.model, offsetX, offsetY, offsetZ, flag);
		} else if (other instanceof SceneObject) {
			SceneObject sub = (SceneObject) other;
			if (model != null && sub.model != null)
				model.mergeWith(sub.model, offsetX, offsetY,
						 offsetZ, flag);
		}
	}

	@Override
	public boolean isClickableB() {
		return true;
	}

	/**
	 * Same reuse-or-build rule as getModel; a rebuilt model is not stored.
	 */
	Model getModelOrBuild(RenderToolkit context, int flags) {
		if (model != null
		    && context.compareFlags(model.getFlags(), flags) == 0)
			return model;
		ObjectPair result = buildModel(context, flags, false, (byte) 47);
		if (result != null)
			return (Model) result.first;
		return null;
	}

	@Override
	void emitD(RenderToolkit context, SceneEntityBase other,
			       int offsetX, int offsetY, int offsetZ, boolean flag) {
		// Same merge rule as emitA.
		if (other instanceof WallObject) {
			WallObject sub = (WallObject) other;
			if (model != null && sub.model != null)
				model
				    .mergeWith(sub.model, offsetX, offsetY, offsetZ, flag);
		} else if (other instanceof SceneObject) {
			SceneObject sub = (SceneObject) other;
			if (model != null && sub.model != null)
				model.mergeWith(sub.model, offsetX, offsetY,
						 offsetZ, flag);
		}
	}

	@Override
	void emitE(RenderToolkit context, SceneEntityBase other,
			       int offsetX, int offsetY, int offsetZ, boolean flag) {
		// Same merge rule as emitA.
		if (other instanceof WallObject) {
			WallObject sub = (WallObject) other;
			if (model != null && sub.model != null)
				model
				    .mergeWith(sub.model, offsetX, offsetY, offsetZ, flag);
		} else if (other instanceof SceneObject) {
			SceneObject sub = (SceneObject) other;
			if (model != null && sub.model != null)
				model.mergeWith(sub.model, offsetX, offsetY,
						 offsetZ, flag);
		}
	}

	@Override
	boolean isSolid(byte dummy) {
		if (model != null)
			return model.isLoaded();
		return false;
	}

	@Override
	void clearState() {
		// After this the model keeps bit 0x80000 if tinted but loses the highlight bit, and
		// isOccluder, checkC and checkD report false.
		highlighted = false;
		if (model != null)
			model.setFlags(model.getFlags() & ~0x10000);
	}

	@Override
	public CylinderRegion getRenderableC(RenderToolkit context) {
		// Shares cachedModel with the other getRenderable variants.
		Vector3 position = getTransform().translation;
		if (cachedModel == null)
			cachedModel = (AbstractSoundChannel.createSnapshot
				       ((int) position.x,
					(int) position.y,
					(int) position.z,
					getModelFor(context, 0, 1858855471),
					1309680538));
		return cachedModel;
	}

	@Override
	PathCollisionChecker renderSide(RenderToolkit context) {
		// Same steps as renderFrame.
		if (model == null)
			return null;
		Matrix matrix = getMatrix();
		PathCollisionChecker result = PathCollisionChecker.obtain(useAlt, 406982027);
		BoundsVisibility box = definitionLoader.getDefinitionE
				       (locId * 1132815683, (byte) 1).boundsVisibility;
		if (box != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], box);
		} else
			model.draw(matrix, bounds[0], 0);
		return result;
	}

	/* The two corner types, 1 and 3, take their direction flag from the upper four bits. */
	static int getWallDirection(int type, int orientation) {
		// orientation & 0x3 always yields an index of 0..3, even for negative values. For example,
		// orientation 5 gives index 1, so other types get 2 and the two corner types get
		// 32.
		if (LocShape.TYPE_1.typeId * -1466713983 != type
		    && type != LocShape.TYPE_3.typeId * -1466713983)
			return directionFlagsLow[orientation & 0x3];
		// Reached only for the two corner types; for example orientation 2 gives 64.
		return directionFlagsHigh[orientation & 0x3];
	}

	@Override
	void update() {
		highlighted = false;
		if (model != null)
			model.setFlags(model.getFlags() & ~0x10000);
	}

	/**
	 * Computes the same mapping as getWallDirection: orientation 3 gives 8 for a non-corner type
	 * and 128 for a corner type.
	 */
	static int getWallDirectionFlip(int type, int orientation) {
		if (LocShape.TYPE_1.typeId * -1466713983 != type
		    && type != LocShape.TYPE_3.typeId * -1466713983)
			return directionFlagsLow[orientation & 0x3];
		return directionFlagsHigh[orientation & 0x3];
	}

	/**
	 * Used by the snapshot and hit-test paths; same reuse-or-build rule as getModel, so a null
	 * return means no stored match and no build.
	 */
	Model getModelFor(RenderToolkit context, int flags, int dummy) {
		if (model != null
		    && context.compareFlags(model.getFlags(), flags) == 0)
			return model;
		ObjectPair result = buildModel(context, flags, false, (byte) 63);
		if (result != null)
			return (Model) result.first;
		return null;
	}

	/**
	 * Type and orientation are narrowed to bytes, so values outside -128..127 wrap; a type of 200
	 * would be stored as -56.
	 */
	public WallObject
		(SceneData data, RenderToolkit context,
		 LocDefinitionLoader definitionLoader,
		 LocationDefinition definition, int startX, int startY,
		 int x, int y, int z, boolean flipped, int type,
		 int orientation, boolean highlighted) {
		// getWallDirection receives the full int type and orientation, before they are narrowed to
		// bytes below.
		super(data, x, y, z, startX, startY,
		      getWallDirection(type, orientation));
		this.definitionLoader = definitionLoader;
		// The definition id is stored encoded; every read applies the matching multiplication
		// before use.
		locId = -1808074841 * definition.definitionId;
		this.flipped = flipped;
		this.type = (byte) type;
		this.orientation = (byte) orientation;
		// A flipped object never gets useAlt, whatever the map icon field holds.
		useAlt = (definition.mapIconId * -1533557733 != 0) && !flipped;
		this.highlighted = highlighted;
		// Fresh effects need all four: toolkit support, an animating definition, an unflipped
		// object and a nonzero scaled setting.
		animated = (context.supportsEffects() && definition.animates
			    && !this.flipped
			    && (ClientState.settings
				    .reputation.getScaled(946065337))
				   != 0);
		// The highlight bit 0x10000 is what setLevel, reset, clearState and update later strip. Lighting adds
		// 0x80000.
		int flags = 2048;
		// For a highlighted, tinted object the flags become 2048 | 0x10000 | 0x80000, which is
		// 591872.
		if (this.highlighted)
			flags |= 0x10000;
		if (definition.tinted)
			flags |= 0x80000;
		// animated is passed as the flag, so the decision made above reaches the definition.
		ObjectPair result = buildModel(context, flags, animated, (byte) 58);
		if (result != null) {
			model = (Model) result.first;
			pendingEffect = (SceneModelData) result.second;
			// The built model is replaced by a copy carrying the final flags, and any tint is
			// applied to that copy.
			if (this.highlighted || definition.tinted) {
				model = model.copy((byte) 0, flags, false);
				if (definition.tinted) {
					// Ambient, contrast and the x and z light directions come from the
					// environment's tint configuration.
					LightingConfig lighting
						= client.environment
						      .getTint(209249941);
					model.tint
					    (1387849853 * lighting.ambient,
					     110343327 * lighting.contrast,
					     lighting.directionX * 1947961431,
					     (-176282861
					      * lighting.directionZ));
				}
			}
		}
		resizeBounds(1, 1417824345);
	}

	/**
	 * Same frame choice and position as buildModel, passing level + 1 for the second height map
	 * below plane 3.
	 */
	ObjectPair buildModelVariant
	    (RenderToolkit context, int flags, boolean flag) {
		LocationDefinition definition = definitionLoader.getDefinitionE
						   (1132815683 * locId, (byte) 1);
		HeightMap frame;
		HeightMap frame2;
		if (flipped) {
			frame = scene.flatHeights[level];
			frame2 = scene.heights[0];
		} else {
			frame = scene.heights[level];
			if (level < 3)
				frame2 = (scene.heights
					  [level + 1]);
			else
				frame2 = null;
		}
		Vector3 position = getTransform().translation;
		return definition.getRenderModelC
			(context, flags, type, orientation, frame, frame2,
			 (int) position.x, (int) position.y,
			 (int) position.z, flag, null, -684845619);
	}

	/**
	 * Does nothing while no renderer is set; otherwise it hands x, y, f and target to the mixer
	 * from getMixer((byte) 0), and the dummy argument is not read.
	 */
	public static void queueRender(int x, int y, float f, FloatSource target, int dummy) {
		if (RendererFacade.renderer != null)
			RendererFacade.renderer.getMixer((byte) 0).addObject
			(x, y, f, target, (byte) 32);
	}
}
