/*
 * Represents a placed scene object whose model and optional effect come from a LocDefinition
 * looked up by locId. The constructor works out the interactive, animating and outline state,
 * builds the model through buildModelCache, and may copy and light it; the draw, hit test,
 * snapshot and merge overrides then read that stored model. Drawing and hit testing use the
 * definition's projectedBox when it is present and fall back to the model geometry when it is not.
 * The effect from the constructor's build is handed to sceneData by the first playEffect call, and
 * later calls rebuild one only while animating is set. Many overrides repeat one body, differing
 * only in name or an extra parameter.
 */
import java.awt.Image;

public class LocEntity extends SceneObject implements SceneLoc {

	/**
	 * Set once in the constructor, and true only when the render context supports the model cache,
	 * the definition allows effects, the loc is not mirrored and the graphics setting is nonzero;
	 * it is passed as the readonly flag of the first build and gates effect rebuilding in the
	 * playEffect methods.
	 */
	boolean animating;

	/**
	 * Null when buildModelCache returned null; each accessor below checks for null and then
	 * returns 0, false, true or null instead of touching it.
	 */
	Model model;

	/**
	 * Holds modelCacheKey times 594595063; every read multiplies it by 274331059 before use, so
	 * the raw field is never passed to the loader as is.
	 */
	int locId;

	LocDefinitionLoader definitionLoader;
	/**
	 * Narrowed from the constructor's int, so values above 127 wrap: 200 is stored as -56, and
	 * getType then returns -56.
	 */
	byte type;
	/**
	 * False for mirrored locs; otherwise true when the definition's scaled interactType is
	 * nonzero. It feeds DrawResultFactory in the draw methods.
	 */
	boolean interactive;
	/**
	 * Selects altAnimationFrames in buildModelCache and forces both interactive and animating to
	 * false.
	 */
	boolean mirrored;
	/**
	 * Effect half of the constructor's build result, handed to sceneData and cleared by the first
	 * playEffect call.
	 */
	LocEffect pendingEffect;
	/**
	 * Kept in step with bit 65536 of the model flags: the constructor sets both and the
	 * clearOutline methods clear both.
	 */
	boolean outlined;
	/**
	 * Filled lazily by the getRenderCache family; once set it is returned without rechecking
	 * position or model.
	 */
	RenderSnapshot cachedRender;
	public static Image image;

	/**
	 * State is read from the definition passed in, while later methods fetch it again through
	 * definitionLoader using locId.
	 */
	public LocEntity(Scene scene, RenderContext2 renderContext, LocDefinitionLoader locDefinitionLoader, LocDefinition locatValue, int plane, int dir, int x, int z, int y, boolean bool, int type, boolean scaleSides) {
		super(scene, x, z, y, plane, dir, locatValue.shadowIntensity * 1848941289);
		definitionLoader = locDefinitionLoader;
		locId = locatValue.modelCacheKey * 594595063;
		mirrored = bool;
		this.type = (byte) type;
		// Example: a mirrored loc is never interactive; an unmirrored one whose scaled
		// interactType is 0 is not interactive either.
		interactive = !mirrored && locatValue.interactType * -1533557733 != 0;
		outlined = scaleSides;
		animating = renderContext.supportsModelCache() && locatValue.allowsEffects && !mirrored && ClientState.settings.graphics.getValue(946065337) != 0;
		// Flags start at 2048 and gain 65536 for outlines and 524288 for lighting, so an outlined,
		// lit loc builds with 2048 | 65536 | 524288 = 591872.
		int modelFlags = 2048;
		if (outlined) {
			modelFlags |= 65536;
		}
		if (locatValue.hasLighting) {
			modelFlags |= 524288;
		}
		// The animating value goes in as the readonly argument, so this first build differs from
		// the later getOrBuildModel builds, which pass false.
		ObjectPair result = buildModelCache(renderContext, modelFlags, animating, -1008834626);
		if (result != null) {
			model = (Model) result.second;
			pendingEffect = (LocEffect) result.first;
			if (outlined || locatValue.hasLighting) {
				// Lighting and the final flags are applied to the model returned by copy, and that
				// copy replaces the one from the build result.
				model = model.copy((byte) 0, modelFlags, false);
				if (locatValue.hasLighting) {
					LightingConfig lighting = client.environment.getLighting(914944267);
					// Ambient, contrast and the X and Z light direction come from the current
					// environment's lighting, each scaled by its own constant.
					model.applyLighting(1387849853 * lighting.ambient, lighting.contrast * 110343327, lighting.directionX * 1947961431, -176282861 * lighting.directionZ);
				}
			}
		}
		// Runs after model and pendingEffect are assigned, so any state work it does sees the
		// built model.
		refreshState(1, 1975750484);
	}

	@Override
	void clearOutline(int var) {
		outlined = false;
		if (model != null) {
			// ANDing with -65537 clears bit 16 (value 65536), the outline bit the constructor set,
			// and leaves every other flag as it was.
			model.setFlags(model.getFlags() & -65537);
		}
	}

	@Override
	void clearOutlineB() {
		outlined = false;
		if (model != null) {
			model.setFlags(model.getFlags() & -65537);
		}
	}

	@Override
	void clearOutlineC() {
		outlined = false;
		if (model != null) {
			model.setFlags(model.getFlags() & -65537);
		}
	}

	@Override
	void clearOutlineD() {
		outlined = false;
		if (model != null) {
			model.setFlags(model.getFlags() & -65537);
		}
	}

	// Builds the model and effect pair for this loc from its definition.
	ObjectPair buildModelCache(RenderContext2 renderContext, int modelFlags, boolean readonly, int var_d) {
		// The definition is fetched again here rather than kept, so the lookup reflects whatever
		// the loader returns for locId now.
		LocDefinition locatValue = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		FrameSet frameSet1;
		FrameSet frameSet2;
		// Mirrored locs pair this plane's alternate frames with ground-level frames; others pair
		// this plane's frames with the plane above, so plane 2 uses frames 2 and 3 while plane 3
		// gets null as the second set.
		if (mirrored) {
			frameSet1 = sceneData.altAnimationFrames[plane];
			frameSet2 = sceneData.animationFrames[0];
		} else {
			frameSet1 = sceneData.animationFrames[plane];
			if (plane < 3) {
				frameSet2 = sceneData.animationFrames[plane + 1];
			} else {
				frameSet2 = null;
			}
		}
		// Float position components are cast to int, truncating toward zero, before going into the
		// seeded transform.
		Vector3 position = getPlacement().position;
		return locatValue.getModelTransformedSeeded(renderContext, modelFlags, -1466713983 * PacketType.DEFAULT_TYPE.value, type, frameSet1, frameSet2, (int) position.x, (int) position.y, (int) position.z, readonly, null, 632681234);
	}

	/**
	 * Same frame selection and call as buildModelCache; only the final int argument differs.
	 */
	ObjectPair buildModelCacheB(RenderContext2 renderContext, int modelFlags, boolean readonly) {
		LocDefinition locatValue = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		FrameSet frameSet1;
		FrameSet frameSet2;
		if (mirrored) {
			frameSet1 = sceneData.altAnimationFrames[plane];
			frameSet2 = sceneData.animationFrames[0];
		} else {
			frameSet1 = sceneData.animationFrames[plane];
			if (plane < 3) {
				frameSet2 = sceneData.animationFrames[plane + 1];
			} else {
				frameSet2 = null;
			}
		}
		Vector3 position = getPlacement().position;
		return locatValue.getModelTransformedSeeded(renderContext, modelFlags, -1466713983 * PacketType.DEFAULT_TYPE.value, type, frameSet1, frameSet2, (int) position.x, (int) position.y, (int) position.z, readonly, null, -1967580854);
	}

	@Override
	public int getModelHeight(int var) {
		return model != null ? model.getHeight() : 0;
	}

	@Override
	public int getModelHeightB() {
		return model != null ? model.getHeight() : 0;
	}

	/**
	 * Has the same body as getModelHeight.
	 */
	@Override
	public int getModelCycle() {
		return model != null ? model.getHeight() : 0;
	}

	@Override
	void mergeModelAt(RenderContext2 renderContext, SceneEntityBase entity, int x, int y, int z, boolean bool, int var) {
		if (entity instanceof LocEntity) {
			LocEntity otherLoc = (LocEntity) entity;
			if (model != null && otherLoc.model != null) {
				model.mergeWith(otherLoc.model, x, y, z, bool);
			}
		}
	}

	@Override
	void mergeModelB(RenderContext2 renderContext, SceneEntityBase entity, int x, int y, int z, boolean bool) {
		if (entity instanceof LocEntity) {
			LocEntity otherLoc = (LocEntity) entity;
			if (model != null && otherLoc.model != null) {
				model.mergeWith(otherLoc.model, x, y, z, bool);
			}
		}
	}

	@Override
	void mergeModelC(RenderContext2 renderContext, SceneEntityBase entity, int x, int y, int z, boolean bool) {
		if (entity instanceof LocEntity) {
			LocEntity otherLoc = (LocEntity) entity;
			if (model != null && otherLoc.model != null) {
				model.mergeWith(otherLoc.model, x, y, z, bool);
			}
		}
	}

	@Override
	void mergeModelD(RenderContext2 renderContext, SceneEntityBase entity, int x, int y, int z, boolean bool) {
		if (entity instanceof LocEntity) {
			LocEntity otherLoc = (LocEntity) entity;
			if (model != null && otherLoc.model != null) {
				model.mergeWith(otherLoc.model, x, y, z, bool);
			}
		}
	}

	@Override
	void mergeModelE(RenderContext2 renderContext, SceneEntityBase entity, int x, int y, int z, boolean bool) {
		if (entity instanceof LocEntity) {
			LocEntity otherLoc = (LocEntity) entity;
			if (model != null && otherLoc.model != null) {
				model.mergeWith(otherLoc.model, x, y, z, bool);
			}
		}
	}

	@Override
	void mergeModelFrom(RenderContext2 renderContext, SceneEntityBase entity, int x, int y, int z, boolean bool) {
		if (entity instanceof LocEntity) {
			LocEntity otherLoc = (LocEntity) entity;
			if (model != null && otherLoc.model != null) {
				model.mergeWith(otherLoc.model, x, y, z, bool);
			}
		}
	}

	@Override
	void noopDraw(RenderContext2 renderContext) {
	}

	@Override
	void noopUpdate(RenderContext2 renderContext, byte var) {
	}

	@Override
	public int getType(byte var) {
		return type;
	}

	@Override
	public int getTypeId() {
		return type;
	}

	@Override
	public boolean isOccluder(int var) {
		return true;
	}

	@Override
	public boolean isInteractive() {
		return true;
	}

	@Override
	public boolean isDynamic() {
		return true;
	}

	@Override
	public boolean isDynamicB() {
		return true;
	}

	@Override
	public boolean isAnimated(int var) {
		return animating;
	}

	@Override
	public boolean hasAnimation() {
		return animating;
	}

	@Override
	boolean hitTest(RenderContext2 renderContext, int x, int y, short var) {
		BoundingBox box = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1).projectedBox;
		if (box != null) {
			return renderContext.hitTestProjected(x, y, getWorldMatrix(), box, -1088692918);
		}
		// getOrBuildModel may return a freshly built model that is not stored, so a hit test can
		// rebuild whenever the stored model's flags fail the check.
		Model hitModel = getOrBuildModel(renderContext, 131072, 378461142);
		if (hitModel != null) {
			Matrix matrix = getWorldMatrix();
			return hitModel.hitTest(x, y, matrix, false, 0);
		}
		return false;
	}

	@Override
	boolean hitTestB(RenderContext2 renderContext, int x, int y) {
		BoundingBox box = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1).projectedBox;
		if (box != null) {
			return renderContext.hitTestProjected(x, y, getWorldMatrix(), box, -982349384);
		}
		Model hitModel = getOrBuildModel(renderContext, 131072, 799144100);
		if (hitModel != null) {
			Matrix matrix = getWorldMatrix();
			return hitModel.hitTest(x, y, matrix, false, 0);
		}
		return false;
	}

	@Override
	boolean hitTestC(RenderContext2 renderContext, int x, int y) {
		BoundingBox box = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1).projectedBox;
		if (box != null) {
			return renderContext.hitTestProjected(x, y, getWorldMatrix(), box, -1965664020);
		}
		Model hitModel = getOrBuildModel(renderContext, 131072, 1306636145);
		if (hitModel != null) {
			Matrix matrix = getWorldMatrix();
			return hitModel.hitTest(x, y, matrix, false, 0);
		}
		return false;
	}

	@Override
	boolean hitTestD(RenderContext2 renderContext, int x, int y) {
		BoundingBox box = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1).projectedBox;
		if (box != null) {
			return renderContext.hitTestProjected(x, y, getWorldMatrix(), box, -1896659910);
		}
		Model hitModel = getOrBuildModel(renderContext, 131072, -346544743);
		if (hitModel != null) {
			Matrix matrix = getWorldMatrix();
			return hitModel.hitTest(x, y, matrix, false, 0);
		}
		return false;
	}

	@Override
	boolean isIdle(byte var) {
		if (model != null) {
			return !model.isActive();
		}
		return true;
	}

	@Override
	boolean isStatic() {
		if (model != null) {
			return !model.isActive();
		}
		return true;
	}

	@Override
	boolean isStillModel() {
		if (model != null) {
			return !model.isActive();
		}
		return true;
	}

	@Override
	boolean hasOutlineFlag() {
		return outlined;
	}

	@Override
	boolean hasOutlineFlagB() {
		if (model != null) {
			return model.isAnimating();
		}
		return false;
	}

	@Override
	boolean hasOutlineFlagC() {
		return outlined;
	}

	@Override
	boolean isOutlined(int var) {
		return outlined;
	}

	@Override
	boolean isAnimatingState(byte var) {
		if (model != null) {
			return model.isAnimating();
		}
		return false;
	}

	@Override
	boolean isAnimatingNow() {
		if (model != null) {
			return model.isAnimating();
		}
		return false;
	}

	@Override
	DrawResult getDrawInfo(RenderContext2 renderContext) {
		if (model == null) {
			return null;
		}
		Matrix matrix = getWorldMatrix();
		// The interactive flag chosen in the constructor sets the kind of draw result.
		DrawResult result = DrawResultFactory.createResult(interactive, 2037956275);
		LocDefinition definition = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		BoundingBox box = definition.projectedBox;
		if (box != null) {
			model.draw(matrix, null, 0);
			renderContext.drawProjectedBox(matrix, slots[0], box);
		} else {
			model.draw(matrix, slots[0], 0);
		}
		return result;
	}

	@Override
	DrawResult getDrawInfoB(RenderContext2 renderContext, int var) {
		if (model == null) {
			return null;
		}
		Matrix matrix = getWorldMatrix();
		DrawResult result = DrawResultFactory.createResult(interactive, -600590174);
		LocDefinition definition = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		BoundingBox box = definition.projectedBox;
		if (box != null) {
			model.draw(matrix, null, 0);
			renderContext.drawProjectedBox(matrix, slots[0], box);
		} else {
			model.draw(matrix, slots[0], 0);
		}
		return result;
	}

	@Override
	DrawResult getDrawInfoC(RenderContext2 renderContext) {
		if (model == null) {
			return null;
		}
		Matrix matrix = getWorldMatrix();
		DrawResult result = DrawResultFactory.createResult(interactive, 226803740);
		LocDefinition definition = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		BoundingBox box = definition.projectedBox;
		if (box != null) {
			model.draw(matrix, null, 0);
			renderContext.drawProjectedBox(matrix, slots[0], box);
		} else {
			model.draw(matrix, slots[0], 0);
		}
		return result;
	}

	@Override
	DrawResult getDrawInfoD(RenderContext2 renderContext) {
		if (model == null) {
			return null;
		}
		Matrix matrix = getWorldMatrix();
		DrawResult result = DrawResultFactory.createResult(interactive, 337073752);
		LocDefinition definition = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		BoundingBox box = definition.projectedBox;
		if (box != null) {
			model.draw(matrix, null, 0);
			renderContext.drawProjectedBox(matrix, slots[0], box);
		} else {
			model.draw(matrix, slots[0], 0);
		}
		return result;
	}

	@Override
	DrawResult getDrawInfoE(RenderContext2 renderContext) {
		if (model == null) {
			return null;
		}
		Matrix matrix = getWorldMatrix();
		DrawResult result = DrawResultFactory.createResult(interactive, -1942816673);
		LocDefinition definition = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		BoundingBox box = definition.projectedBox;
		if (box != null) {
			model.draw(matrix, null, 0);
			renderContext.drawProjectedBox(matrix, slots[0], box);
		} else {
			model.draw(matrix, slots[0], 0);
		}
		return result;
	}

	@Override
	DrawResult getDrawInfoF(RenderContext2 renderContext) {
		if (model == null) {
			return null;
		}
		Matrix matrix = getWorldMatrix();
		DrawResult result = DrawResultFactory.createResult(interactive, 621354108);
		LocDefinition definition = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		BoundingBox box = definition.projectedBox;
		if (box != null) {
			model.draw(matrix, null, 0);
			renderContext.drawProjectedBox(matrix, slots[0], box);
		} else {
			model.draw(matrix, slots[0], 0);
		}
		return result;
	}

	@Override
	DrawResult getDrawInfoG(RenderContext2 renderContext) {
		if (model == null) {
			return null;
		}
		Matrix matrix = getWorldMatrix();
		DrawResult result = DrawResultFactory.createResult(interactive, -911412666);
		LocDefinition definition = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		BoundingBox box = definition.projectedBox;
		if (box != null) {
			model.draw(matrix, null, 0);
			renderContext.drawProjectedBox(matrix, slots[0], box);
		} else {
			model.draw(matrix, slots[0], 0);
		}
		return result;
	}

	@Override
	DrawResult getDrawInfoH(RenderContext2 renderContext) {
		if (model == null) {
			return null;
		}
		Matrix matrix = getWorldMatrix();
		DrawResult result = DrawResultFactory.createResult(interactive, -354310974);
		LocDefinition definition = definitionLoader.getDefinitionE(locId * 274331059, (byte) 1);
		BoundingBox box = definition.projectedBox;
		if (box != null) {
			model.draw(matrix, null, 0);
			renderContext.drawProjectedBox(matrix, slots[0], box);
		} else {
			model.draw(matrix, slots[0], 0);
		}
		return result;
	}

	// Reuses the current model when its flags already satisfy the request, else builds a new one.
	Model getOrBuildModel(RenderContext2 renderContext, int modelFlags, int var) {
		// The stored model is reused when checkRenderFlags reports 0 for its current flags against
		// the request; any other value leads to a rebuild.
		if (model != null && renderContext.checkRenderFlags(model.getFlags(), modelFlags) == 0) {
			return model;
		}
		// Builds with readonly false; the new model is returned but not stored in model, and the
		// effect half of the pair is dropped.
		ObjectPair result = buildModelCache(renderContext, modelFlags, false, -1507361514);
		if (result != null) {
			return (Model) result.second;
		}
		return null;
	}

	@Override
	public void playEffectA(RenderContext2 renderContext, int var) {
		Object object = null;
		LocEffect effect;
		// With no pending effect and animating set, a build with flag 262144 supplies the effect
		// and its model half is dropped; otherwise the pending effect is taken and cleared so it
		// is added just once. When not animating and nothing is pending, effect ends up null and
		// nothing is added.
		if (pendingEffect == null && animating) {
			ObjectPair buildResult = buildModelCache(renderContext, 262144, true, -1806336966);
			effect = (LocEffect) (buildResult != null ? buildResult.first : null);
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getPlacement().position;
		if (effect != null) {
			// Uses the x and z of the position; y is not passed to sceneData.
			sceneData.addEffect(effect, plane, (int) position.x, (int) position.z, null, 176673414);
		}
	}

	@Override
	public void playEffectB(RenderContext2 renderContext) {
		Object object = null;
		LocEffect effect;
		if (pendingEffect == null && animating) {
			ObjectPair buildResult = buildModelCache(renderContext, 262144, true, -938275959);
			effect = (LocEffect) (buildResult != null ? buildResult.first : null);
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getPlacement().position;
		if (effect != null) {
			sceneData.addEffectAlt(effect, plane, (int) position.x, (int) position.z, null, -238438674);
		}
	}

	@Override
	public void playEffectC(RenderContext2 renderContext) {
		Object object = null;
		LocEffect effect;
		if (pendingEffect == null && animating) {
			ObjectPair buildResult = buildModelCache(renderContext, 262144, true, -1531123400);
			effect = (LocEffect) (buildResult != null ? buildResult.first : null);
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getPlacement().position;
		if (effect != null) {
			sceneData.addEffect(effect, plane, (int) position.x, (int) position.z, null, 176673414);
		}
	}

	@Override
	public void playEffectD(RenderContext2 renderContext) {
		Object object = null;
		LocEffect effect;
		if (pendingEffect == null && animating) {
			ObjectPair buildResult = buildModelCache(renderContext, 262144, true, -1928364359);
			effect = (LocEffect) (buildResult != null ? buildResult.first : null);
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getPlacement().position;
		if (effect != null) {
			sceneData.addEffect(effect, plane, (int) position.x, (int) position.z, null, 176673414);
		}
	}

	@Override
	public void playEffectE(RenderContext2 renderContext, int var) {
		Object object = null;
		LocEffect effect;
		if (pendingEffect == null && animating) {
			ObjectPair buildResult = buildModelCache(renderContext, 262144, true, -1664481822);
			effect = (LocEffect) (buildResult != null ? buildResult.first : null);
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 position = getPlacement().position;
		if (effect != null) {
			sceneData.addEffectAlt(effect, plane, (int) position.x, (int) position.z, null, -238438674);
		}
	}

	@Override
	public RenderSnapshot getRenderCache(RenderContext2 renderContext) {
		Vector3 position = getPlacement().position;
		if (cachedRender == null) {
			cachedRender = SnapshotFactory.createSnapshot((int) position.x, (int) position.y, (int) position.z, getOrBuildModel(renderContext, 0, 1466406707), 1309680538);
		}
		return cachedRender;
	}

	@Override
	public RenderSnapshot getCachedRenderA(RenderContext2 renderContext, byte var) {
		Vector3 position = getPlacement().position;
		if (cachedRender == null) {
			cachedRender = SnapshotFactory.createSnapshot((int) position.x, (int) position.y, (int) position.z, getOrBuildModel(renderContext, 0, 341896781), 1309680538);
		}
		return cachedRender;
	}

	@Override
	public RenderSnapshot getCachedRenderB(RenderContext2 renderContext) {
		Vector3 position = getPlacement().position;
		if (cachedRender == null) {
			cachedRender = SnapshotFactory.createSnapshot((int) position.x, (int) position.y, (int) position.z, getOrBuildModel(renderContext, 0, -755001232), 1309680538);
		}
		return cachedRender;
	}

	@Override
	public RenderSnapshot getCachedRenderD(RenderContext2 renderContext) {
		Vector3 position = getPlacement().position;
		if (cachedRender == null) {
			cachedRender = SnapshotFactory.createSnapshot((int) position.x, (int) position.y, (int) position.z, getOrBuildModel(renderContext, 0, -1150054980), 1309680538);
		}
		return cachedRender;
	}

	@Override
	public RenderSnapshot getCachedRenderE(RenderContext2 renderContext) {
		Vector3 position = getPlacement().position;
		if (cachedRender == null) {
			cachedRender = SnapshotFactory.createSnapshot((int) position.x, (int) position.y, (int) position.z, getOrBuildModel(renderContext, 0, 674736522), 1309680538);
		}
		return cachedRender;
	}

	@Override
	public void updateModel(int var) {
		if (model != null) {
			model.update();
		}
	}

	@Override
	public void updateModelB() {
		if (model != null) {
			model.update();
		}
	}

	@Override
	public int getPlane(int var) {
		return PacketType.DEFAULT_TYPE.value * -1466713983;
	}

	@Override
	public int getLocId(byte var) {
		return locId * 274331059;
	}

	@Override
	public int getLocIdB() {
		return locId * 274331059;
	}

	@Override
	public int getPlaneId() {
		return PacketType.DEFAULT_TYPE.value * -1466713983;
	}

	/**
	 * Moves stackPointer, reads two adjacent ints from intStack at the scaled pointer, then moves
	 * it again and writes 1 or 0 from ItemDefinition.hasActiveWidget into the slot just below.
	 * Every index is the stored pointer times 699208815.
	 */
	static final void runBoolOpcode(ScriptState state, int var) {
		state.stackPointer -= -1814194914;
		int varA = state.intStack[state.stackPointer * 699208815];
		int varB = state.intStack[state.stackPointer * 699208815 + 1];
		state.intStack[(state.stackPointer -= 907097457) * 699208815 - 1] = ItemDefinition.hasActiveWidget(varA, varB, 1005164697) ? 1 : 0;
	}

	static final void runValueOpcode(ScriptState state, byte var) {
		// Reads one int at the adjusted pointer and uses it as the widget id.
		int intFromStack = state.intStack[(state.stackPointer -= -907097457) * 699208815];
		ObjectDefinition widget = AbstractInterfaceOverlay.getWidgetForId(intFromStack, 1728280792);
		// No null check on the widget, so a null result from getWidgetForId throws
		// NullPointerException here; otherwise the scaled rotationX is written to the slot below
		// the readjusted pointer.
		state.intStack[(state.stackPointer -= 907097457) * 699208815 - 1] = widget.rotationX * 2059284151;
	}
}
