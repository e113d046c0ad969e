/**
 * A scene entity for a placed object that draws, hit-tests and reports its values through the
 * LocationAnimation held in location, which supplies its model, definition, overlay and size
 * values. The eight build methods share one sequence: fetch the model and return null if there is
 * none, place the overlay at the position shifted right by 9, transform the model with or without
 * the definition's overlay, register any attachment's render helper, update the renderable flag,
 * and create or refresh cachedModel. Hit tests prefer the definition's overlay and fall back to
 * the model. Getters and lifecycle hooks forward to location, while movement and tile-linking
 * operations throw IllegalStateException.
 */
public class LocationObject extends StaticSceneEntity implements SceneLocation {
	/**
	 * Starts true, so the entity counts as visible before its first build; each build then sets it
	 * from whether the model animates or an attachment exists.
	 */
	boolean renderable = true;
	/**
	 * Set once by the constructor and handed to every render result the build methods create.
	 */
	boolean interactable;
	/**
	 * Null until a build method succeeds; after that it is the snapshot that getCachedModel and
	 * getModelA through getModelD return.
	 */
	CachedModel cachedModel;
	/**
	 * The shared source of model, definition, shape, rotation and seqId that nearly every method
	 * here reads from.
	 */
	public LocationAnimation location;
	/**
	 * Ignores steps and returns location's getHeight result; getRotation and getTileX call the
	 * same method with other byte arguments.
	 */
	@Override
	public int getStepCount(int steps) {
		return this.location.getHeight((byte) 43);
	}
	
	/**
	 * Always false: nothing can pass through this object, whatever flags holds.
	 */
	@Override
	boolean canMoveThrough(byte flags) {
		return false;
	}
	
	/**
	 * Reports the renderable flag, so an object whose last build had no animation and no
	 * attachment reads as not visible.
	 */
	@Override
	boolean isVisible(byte flags) {
		return this.renderable;
	}
	
	/**
	 * Returns cachedModel without building anything, so the result is null until a build method
	 * has succeeded once.
	 */
	@Override
	public CachedModel getCachedModel(RenderContext2 renderContext, byte flags) {
		return this.cachedModel;
	}
	
	@Override
	boolean isAnimated() {
		return false;
	}
	
	/**
	 * Ignores frame and returns location's negated height, as getLevel and getLevelCount also do.
	 */
	@Override
	public int getAnimationFrame(int frame) {
		return this.location.getNegatedHeight((byte) 0);
	}
	
	/**
	 * Derived from location.seqId scaled by a fixed multiplier; getOriginY returns the same value.
	 */
	@Override
	public int getOriginX(byte flags) {
		return this.location.seqId * 1412296797;
	}
	
	/**
	 * Fetches the model with flag 262144 and both booleans true; if one exists it only calls
	 * setOverlay at the entity's position, passing false where the build methods pass true.
	 * renderOutline does the same.
	 */
	@Override
	void renderAt(RenderContext2 renderContext, byte flags) {
		Model model = this.location.getModel(renderContext, 262144, true, true, (byte) -92);
		if (model != null) {
			Vector3 position = this.getState().position;
			// Position x and z are cast to int and shifted right by 9, a floor division by 512: x
			// = 2560.0 becomes 5, and x = -1.0 becomes -1.
			int x = (int) position.x >> 9;
			int z = (int) position.z >> 9;
			// The same x goes to both x arguments and the same z to both z arguments.
			this.location.setOverlay(renderContext, model, this.getTransform(), x, x, z, z, false, -600250691);
		}
	}
	
	/**
	 * Tests against the definition's overlay when it has one, without loading the model; otherwise
	 * it fetches the model with flag 131072 and reports false when none is available. hitTestAt,
	 * isClickable and isHoverable use this same logic.
	 */
	@Override
	boolean isPointInside(RenderContext2 renderContext, int x, int y, short flags) {
		ObjectDefinition4 def = this.location.getSeqType(2043715690);
		if (def.overlay != null) {
			return renderContext.hitTestWithModel(x, y, this.getTransform(), def.overlay, 1225918605);
		}
		Model model = this.location.getModel(renderContext, 131072, false, false, (byte) -100);
		if (model == null) {
			return false;
		}
		return model.hitTest(x, y, this.getTransform(), false, 0);
	}
	
	/**
	 * Returns false even though the class extends StaticSceneEntity.
	 */
	@Override
	final boolean isStatic(int flags) {
		return false;
	}
	
	/**
	 * Any call throws IllegalStateException, as do attachTo, linkTo, pushBack, pushForward and
	 * pushSide, so callers must not route this entity through tile placement.
	 */
	@Override
	final void placeOnTile(RenderContext2 renderContext, SceneEntityBase tile, int x, int y, int z, boolean flag, int extra) {
		throw new IllegalStateException();
	}
	
	/**
	 * Builds a render result for one frame and updates cachedModel as a side effect; it returns
	 * null, with no field changed, when location has no model for flag 2048. buildFrameAlpha
	 * through buildFrameEta repeat this body and differ only in literal arguments.
	 */
	@Override
	RenderResult buildRenderResult(RenderContext2 renderContext, int flags) {
		Model model = this.location.getModel(renderContext, 2048, false, true, (byte) -66);
		if (model == null) {
			return null;
		}
		Matrix transform = this.getTransform();
		EntityState state = this.getState();
		// The result takes the current interactable value, which the constructor sets.
		RenderResult result = ModelFactory.createModelResult(this.interactable, 397517898);
		int x = (int) state.position.x >> 9;
		int z = (int) state.position.z >> 9;
		// Unlike renderAt, the last boolean passed to setOverlay is true here.
		this.location.setOverlay(renderContext, model, transform, x, x, z, z, true, -371890378);
		ObjectDefinition4 def = this.location.getSeqType(920539732);
		// With an overlay, the model is transformed without overlays[0], which instead goes to
		// setTransformWithOverlay together with the definition's overlay; without one, overlays[0]
		// is handed straight to applyTransform.
		if (def.overlay != null) {
			model.applyTransform(transform, null, 0);
			renderContext.setTransformWithOverlay(transform, this.overlays[0], def.overlay);
		} else {
			model.applyTransform(transform, this.overlays[0], 0);
		}
		// The attachment's render helper is registered with the context on every build, not only
		// the first.
		if (this.location.attachment != null) {
			RenderHelper renderHelper = this.location.attachment.getRenderHelper();
			renderContext.addRenderHelper(renderHelper);
		}
		// When the built model has no animation and there is no attachment, renderable becomes
		// false, and isVisible, isReady and hasAnimationState report false until a later build
		// sets it true again.
		this.renderable = model.hasAnimation() || this.location.attachment != null;
		// The first successful build creates the snapshot from the position cast to int; later
		// builds pass the existing cachedModel to drawSpriteEntry instead of replacing the field.
		if (this.cachedModel == null) {
			this.cachedModel = AbstractSoundChannel.createSnapshot((int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1309680538);
		} else {
			DrawSpriteEntry.drawSpriteEntry(this.cachedModel, (int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1221966804);
		}
		return result;
	}
	
	/**
	 * Any call throws IllegalStateException, as moveAlong, applyDelta and resetPose also do.
	 */
	@Override
	final void clearPath() {
		throw new IllegalStateException();
	}
	
	/**
	 * Scales location.shape by a fixed multiplier; getWidth_ returns the same value.
	 */
	@Override
	public int getSizeX(int flags) {
		return this.location.shape * 133859307;
	}
	
	/**
	 * Scales location.rotation by a fixed multiplier; getHeight returns the same value.
	 */
	@Override
	public int getSizeY(byte flags) {
		return this.location.rotation * -1745874927;
	}
	
	@Override
	final void attachTo(RenderContext2 renderContext, SceneEntityBase tile, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}
	
	/**
	 * Does nothing; the height argument is discarded.
	 */
	@Override
	public void setHeight(int height) {
	}
	
	/**
	 * Always true, regardless of flags.
	 */
	@Override
	public boolean isActive(int flags) {
		return true;
	}
	
	@Override
	public int getRotation() {
		return this.location.getHeight((byte) 40);
	}
	
	/**
	 * Ignores id and asks location to refresh its model; updateTexture does the same.
	 */
	@Override
	public void startAnimation(RenderContext2 renderContext, int id) {
		this.location.refreshModel(renderContext, -1869119607);
	}
	
	/**
	 * Ignores id and has location release its cached model, as refreshState and releaseCachedModel
	 * do; the cachedModel field here is left untouched.
	 */
	@Override
	public void stopAnimation(RenderContext2 renderContext, int id) {
		this.location.releaseCachedModel(renderContext, 225008636);
	}
	
	@Override
	final void moveAlong() {
		throw new IllegalStateException();
	}
	
	@Override
	final void applyDelta(int delta) {
		throw new IllegalStateException();
	}
	
	/**
	 * Empty: no work is done when the entity spawns.
	 */
	@Override
	public void onSpawn() {
	}
	
	/**
	 * Answers from location.isAnimatable; isMovable returns the same answer.
	 */
	@Override
	public boolean isInteractive() {
		return this.location.isAnimatable((byte) -50);
	}
	
	@Override
	public boolean isTargetable() {
		return true;
	}
	
	/**
	 * Same overlay-first hit test as isPointInside.
	 */
	@Override
	boolean hitTestAt(RenderContext2 renderContext, int x, int y) {
		ObjectDefinition4 def = this.location.getSeqType(-15710644);
		if (def.overlay != null) {
			return renderContext.hitTestWithModel(x, y, this.getTransform(), def.overlay, -344422227);
		}
		Model model = this.location.getModel(renderContext, 131072, false, false, (byte) -3);
		if (model == null) {
			return false;
		}
		return model.hitTest(x, y, this.getTransform(), false, 0);
	}
	
	@Override
	public int getWidth_() {
		return this.location.shape * 133859307;
	}
	
	@Override
	public void updateTexture(RenderContext2 renderContext) {
		this.location.refreshModel(renderContext, -452191162);
	}
	
	@Override
	final void linkTo(RenderContext2 renderContext, SceneEntityBase tile, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}
	
	@Override
	public CachedModel getModelA(RenderContext2 renderContext) {
		return this.cachedModel;
	}
	
	@Override
	boolean hasShadow() {
		return false;
	}
	
	@Override
	public CachedModel getModelB(RenderContext2 renderContext) {
		return this.cachedModel;
	}
	
	@Override
	boolean isReady() {
		return this.renderable;
	}
	
	@Override
	public boolean isSelectable() {
		return true;
	}
	
	@Override
	public int getTileX() {
		return this.location.getHeight((byte) -34);
	}
	
	@Override
	public void refreshState(RenderContext2 renderContext) {
		this.location.releaseCachedModel(renderContext, -161647317);
	}
	
	@Override
	public CachedModel getModelC(RenderContext2 renderContext) {
		return this.cachedModel;
	}
	
	@Override
	final void resetPose() {
		throw new IllegalStateException();
	}
	
	/**
	 * Same sequence as buildRenderResult; a change to that sequence has to be made in each of the
	 * eight copies to keep them consistent.
	 */
	@Override
	RenderResult buildFrameAlpha(RenderContext2 renderContext) {
		Model model = this.location.getModel(renderContext, 2048, false, true, (byte) -52);
		if (model == null) {
			return null;
		}
		Matrix transform = this.getTransform();
		EntityState state = this.getState();
		RenderResult result = ModelFactory.createModelResult(this.interactable, -2131859187);
		int x = (int) state.position.x >> 9;
		int z = (int) state.position.z >> 9;
		this.location.setOverlay(renderContext, model, transform, x, x, z, z, true, -1087969043);
		ObjectDefinition4 def = this.location.getSeqType(1089145659);
		if (def.overlay != null) {
			model.applyTransform(transform, null, 0);
			renderContext.setTransformWithOverlay(transform, this.overlays[0], def.overlay);
		} else {
			model.applyTransform(transform, this.overlays[0], 0);
		}
		if (this.location.attachment != null) {
			RenderHelper renderHelper = this.location.attachment.getRenderHelper();
			renderContext.addRenderHelper(renderHelper);
		}
		this.renderable = model.hasAnimation() || this.location.attachment != null;
		if (this.cachedModel == null) {
			this.cachedModel = AbstractSoundChannel.createSnapshot((int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1309680538);
		} else {
			DrawSpriteEntry.drawSpriteEntry(this.cachedModel, (int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1435663572);
		}
		return result;
	}
	
	@Override
	public CachedModel getModelD(RenderContext2 renderContext) {
		return this.cachedModel;
	}
	
	@Override
	public int getLevel() {
		return this.location.getNegatedHeight((byte) 0);
	}
	
	/**
	 * Another copy of the buildRenderResult sequence, with its own literal arguments.
	 */
	@Override
	RenderResult buildFrameBeta(RenderContext2 renderContext) {
		Model model = this.location.getModel(renderContext, 2048, false, true, (byte) -58);
		if (model == null) {
			return null;
		}
		Matrix transform = this.getTransform();
		EntityState state = this.getState();
		RenderResult result = ModelFactory.createModelResult(this.interactable, -2025386495);
		int x = (int) state.position.x >> 9;
		int z = (int) state.position.z >> 9;
		this.location.setOverlay(renderContext, model, transform, x, x, z, z, true, 1604664110);
		ObjectDefinition4 def = this.location.getSeqType(77682388);
		if (def.overlay != null) {
			model.applyTransform(transform, null, 0);
			renderContext.setTransformWithOverlay(transform, this.overlays[0], def.overlay);
		} else {
			model.applyTransform(transform, this.overlays[0], 0);
		}
		if (this.location.attachment != null) {
			RenderHelper renderHelper = this.location.attachment.getRenderHelper();
			renderContext.addRenderHelper(renderHelper);
		}
		this.renderable = model.hasAnimation() || this.location.attachment != null;
		if (this.cachedModel == null) {
			this.cachedModel = AbstractSoundChannel.createSnapshot((int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1309680538);
		} else {
			DrawSpriteEntry.drawSpriteEntry(this.cachedModel, (int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1796912418);
		}
		return result;
	}
	
	/**
	 * Builds location from the definition with the LOCATION shape type value, hands it this
	 * entity, and passes inactive, shape, rotation and animationId on to it.
	 */
	public LocationObject(SceneData sceneData, RenderContext2 renderContext, DefinitionLoader4 loader,
			ObjectDefinition4 def, int level, int plane, int x, int y, int z, boolean inactive, int shape, int rotation,
			int animationId) {
		// The base class receives position, level and plane plus the definition's shadow intensity
		// scaled by a fixed multiplier.
		super(sceneData, x, y, z, level, plane, def.shadowIntensity * 1848941289);
		this.location = new LocationAnimation(renderContext, loader, def,
				LocShapeType.LOCATION.value * -1466713983, shape, plane, this, inactive, rotation, animationId);
		// An object is interactable only when its definition's scaled interact type is nonzero and
		// it was not created inactive; an inactive object is never interactable, whatever its
		// definition says.
		this.interactable = def.interactType * -1533557733 != 0 && !inactive;
		// initState runs last, after location and interactable are set.
		this.initState(1, 1653175867);
	}
	
	/**
	 * Same sequence as buildRenderResult; it returns null when no model is available.
	 */
	@Override
	RenderResult buildFrameGamma(RenderContext2 renderContext) {
		Model model = this.location.getModel(renderContext, 2048, false, true, (byte) -41);
		if (model == null) {
			return null;
		}
		Matrix transform = this.getTransform();
		EntityState state = this.getState();
		RenderResult result = ModelFactory.createModelResult(this.interactable, 420488382);
		int x = (int) state.position.x >> 9;
		int z = (int) state.position.z >> 9;
		this.location.setOverlay(renderContext, model, transform, x, x, z, z, true, -131513728);
		ObjectDefinition4 def = this.location.getSeqType(369394175);
		if (def.overlay != null) {
			model.applyTransform(transform, null, 0);
			renderContext.setTransformWithOverlay(transform, this.overlays[0], def.overlay);
		} else {
			model.applyTransform(transform, this.overlays[0], 0);
		}
		if (this.location.attachment != null) {
			RenderHelper renderHelper = this.location.attachment.getRenderHelper();
			renderContext.addRenderHelper(renderHelper);
		}
		this.renderable = model.hasAnimation() || this.location.attachment != null;
		if (this.cachedModel == null) {
			this.cachedModel = AbstractSoundChannel.createSnapshot((int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1309680538);
		} else {
			DrawSpriteEntry.drawSpriteEntry(this.cachedModel, (int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1353320639);
		}
		return result;
	}
	
	/**
	 * Same sequence as buildRenderResult, including the cachedModel create-or-refresh step.
	 */
	@Override
	RenderResult buildFrameDelta(RenderContext2 renderContext) {
		Model model = this.location.getModel(renderContext, 2048, false, true, (byte) -74);
		if (model == null) {
			return null;
		}
		Matrix transform = this.getTransform();
		EntityState state = this.getState();
		RenderResult result = ModelFactory.createModelResult(this.interactable, 1366741276);
		int x = (int) state.position.x >> 9;
		int z = (int) state.position.z >> 9;
		this.location.setOverlay(renderContext, model, transform, x, x, z, z, true, 689985672);
		ObjectDefinition4 def = this.location.getSeqType(537541116);
		if (def.overlay != null) {
			model.applyTransform(transform, null, 0);
			renderContext.setTransformWithOverlay(transform, this.overlays[0], def.overlay);
		} else {
			model.applyTransform(transform, this.overlays[0], 0);
		}
		if (this.location.attachment != null) {
			RenderHelper renderHelper = this.location.attachment.getRenderHelper();
			renderContext.addRenderHelper(renderHelper);
		}
		this.renderable = model.hasAnimation() || this.location.attachment != null;
		if (this.cachedModel == null) {
			this.cachedModel = AbstractSoundChannel.createSnapshot((int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1309680538);
		} else {
			DrawSpriteEntry.drawSpriteEntry(this.cachedModel, (int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1039032795);
		}
		return result;
	}
	
	@Override
	public boolean isMovable(int flags) {
		return this.location.isAnimatable((byte) -37);
	}
	
	/**
	 * The flags byte is ignored; applyQueuedAction and applyAlternateMove forward to the same
	 * location.applyAction call.
	 */
	public void applyAction(Action action, byte flags) {
		this.location.applyAction(action, 710456844);
	}
	
	/**
	 * Same sequence as buildRenderResult, updating renderable and cachedModel the same way.
	 */
	@Override
	RenderResult buildFrameEpsilon(RenderContext2 renderContext) {
		Model model = this.location.getModel(renderContext, 2048, false, true, (byte) -82);
		if (model == null) {
			return null;
		}
		Matrix transform = this.getTransform();
		EntityState state = this.getState();
		RenderResult result = ModelFactory.createModelResult(this.interactable, -187904177);
		int x = (int) state.position.x >> 9;
		int z = (int) state.position.z >> 9;
		this.location.setOverlay(renderContext, model, transform, x, x, z, z, true, -1280635778);
		ObjectDefinition4 def = this.location.getSeqType(916066598);
		if (def.overlay != null) {
			model.applyTransform(transform, null, 0);
			renderContext.setTransformWithOverlay(transform, this.overlays[0], def.overlay);
		} else {
			model.applyTransform(transform, this.overlays[0], 0);
		}
		if (this.location.attachment != null) {
			RenderHelper renderHelper = this.location.attachment.getRenderHelper();
			renderContext.addRenderHelper(renderHelper);
		}
		this.renderable = model.hasAnimation() || this.location.attachment != null;
		if (this.cachedModel == null) {
			this.cachedModel = AbstractSoundChannel.createSnapshot((int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1309680538);
		} else {
			DrawSpriteEntry.drawSpriteEntry(this.cachedModel, (int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1220223129);
		}
		return result;
	}
	
	/**
	 * Same sequence as buildRenderResult, with only its literal arguments differing.
	 */
	@Override
	RenderResult buildFrameZeta(RenderContext2 renderContext) {
		Model model = this.location.getModel(renderContext, 2048, false, true, (byte) -88);
		if (model == null) {
			return null;
		}
		Matrix transform = this.getTransform();
		EntityState state = this.getState();
		RenderResult result = ModelFactory.createModelResult(this.interactable, 1769202913);
		int x = (int) state.position.x >> 9;
		int z = (int) state.position.z >> 9;
		this.location.setOverlay(renderContext, model, transform, x, x, z, z, true, -917286417);
		ObjectDefinition4 def = this.location.getSeqType(2134806799);
		if (def.overlay != null) {
			model.applyTransform(transform, null, 0);
			renderContext.setTransformWithOverlay(transform, this.overlays[0], def.overlay);
		} else {
			model.applyTransform(transform, this.overlays[0], 0);
		}
		if (this.location.attachment != null) {
			RenderHelper renderHelper = this.location.attachment.getRenderHelper();
			renderContext.addRenderHelper(renderHelper);
		}
		this.renderable = model.hasAnimation() || this.location.attachment != null;
		if (this.cachedModel == null) {
			this.cachedModel = AbstractSoundChannel.createSnapshot((int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1309680538);
		} else {
			DrawSpriteEntry.drawSpriteEntry(this.cachedModel, (int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 984034780);
		}
		return result;
	}
	
	@Override
	final boolean isSwimming() {
		return false;
	}
	
	/**
	 * Same overlay-first hit test as isPointInside, returning false when neither overlay nor model
	 * is available.
	 */
	@Override
	boolean isClickable(RenderContext2 renderContext, int x, int y) {
		ObjectDefinition4 def = this.location.getSeqType(891891892);
		if (def.overlay != null) {
			return renderContext.hitTestWithModel(x, y, this.getTransform(), def.overlay, 1285133417);
		}
		Model model = this.location.getModel(renderContext, 131072, false, false, (byte) -43);
		if (model == null) {
			return false;
		}
		return model.hitTest(x, y, this.getTransform(), false, 0);
	}
	
	/**
	 * Same overlay-first hit test as isPointInside.
	 */
	@Override
	boolean isHoverable(RenderContext2 renderContext, int x, int y) {
		ObjectDefinition4 def = this.location.getSeqType(381364104);
		if (def.overlay != null) {
			return renderContext.hitTestWithModel(x, y, this.getTransform(), def.overlay, -1301406984);
		}
		Model model = this.location.getModel(renderContext, 131072, false, false, (byte) -22);
		if (model == null) {
			return false;
		}
		return model.hitTest(x, y, this.getTransform(), false, 0);
	}
	
	/**
	 * Same as renderAt: it places the overlay with the false flag and returns nothing.
	 */
	@Override
	void renderOutline(RenderContext2 renderContext) {
		Model model = this.location.getModel(renderContext, 262144, true, true, (byte) -61);
		if (model != null) {
			Vector3 position = this.getState().position;
			int x = (int) position.x >> 9;
			int z = (int) position.z >> 9;
			this.location.setOverlay(renderContext, model, this.getTransform(), x, x, z, z, false, 28576849);
		}
	}
	
	@Override
	final boolean isOccluding() {
		return false;
	}
	
	@Override
	public boolean isPickable() {
		return true;
	}
	
	@Override
	final void pushBack(RenderContext2 renderContext, SceneEntityBase tile, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}
	
	public void applyQueuedAction(Action action) {
		this.location.applyAction(action, 1120224951);
	}
	
	public void applyAlternateMove(Action action) {
		this.location.applyAction(action, -357968707);
	}
	
	// Reads a requirement set id from the script stack and stores the length of its value list
	static void pushArrayLength(ScriptState scriptState, int i) {
		// Static and tied to no instance: the id is taken from the int stack at the pointer after
		// its first adjustment, and the loader resolves it to a definition.
		WidgetDefinition requirementSet = GameDefinitions.requirementSetLoader
				.load(scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815], (byte) 123);
		// The pointer is adjusted a second time and the length is written to the slot just below
		// it; a definition whose values array is null yields 0 instead of throwing.
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = requirementSet.values == null
				? 0 : requirementSet.values.length;
	}
	
	@Override
	final void pushForward(RenderContext2 renderContext, SceneEntityBase tile, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}
	
	@Override
	public int getLevelCount() {
		return this.location.getNegatedHeight((byte) 0);
	}
	
	@Override
	final void pushSide(RenderContext2 renderContext, SceneEntityBase tile, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}
	
	@Override
	public int getHeight() {
		return this.location.rotation * -1745874927;
	}
	
	/**
	 * Forwards to location and leaves the cachedModel field as it is.
	 */
	@Override
	public void releaseCachedModel(RenderContext2 renderContext) {
		this.location.releaseCachedModel(renderContext, 93820525);
	}
	
	/**
	 * Same sequence as buildRenderResult; like every build method it needs overlays[0] from the
	 * base class.
	 */
	@Override
	RenderResult buildFrameEta(RenderContext2 renderContext) {
		Model model = this.location.getModel(renderContext, 2048, false, true, (byte) -105);
		if (model == null) {
			return null;
		}
		Matrix transform = this.getTransform();
		EntityState state = this.getState();
		RenderResult result = ModelFactory.createModelResult(this.interactable, 1668491108);
		int x = (int) state.position.x >> 9;
		int z = (int) state.position.z >> 9;
		this.location.setOverlay(renderContext, model, transform, x, x, z, z, true, 1339001721);
		ObjectDefinition4 def = this.location.getSeqType(1900055529);
		if (def.overlay != null) {
			model.applyTransform(transform, null, 0);
			renderContext.setTransformWithOverlay(transform, this.overlays[0], def.overlay);
		} else {
			model.applyTransform(transform, this.overlays[0], 0);
		}
		if (this.location.attachment != null) {
			RenderHelper renderHelper = this.location.attachment.getRenderHelper();
			renderContext.addRenderHelper(renderHelper);
		}
		this.renderable = model.hasAnimation() || this.location.attachment != null;
		if (this.cachedModel == null) {
			this.cachedModel = AbstractSoundChannel.createSnapshot((int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1309680538);
		} else {
			DrawSpriteEntry.drawSpriteEntry(this.cachedModel, (int) state.position.x, (int) state.position.y,
					(int) state.position.z, model, 1273461101);
		}
		return result;
	}
	
	/**
	 * Reports the same renderable flag as isVisible and isReady.
	 */
	@Override
	boolean hasAnimationState() {
		return this.renderable;
	}
	
	@Override
	public int getOriginY() {
		return this.location.seqId * 1412296797;
	}
}
