/**
 * Places a definition-driven model (loaded by id through CollisionMath.definitionLoader as a
 * SpotAnimType) into the scene, optionally animated by an EntityAnimationFrame that the
 * constructor starts. Each render pass (renderOverlay, renderShadow, renderTop, renderBase,
 * renderLabel, renderIcon, renderFrame, renderSide) builds the model through renderable, feeds its
 * bounding boxes and textures to a lazily created EntityTracker, draws it, hands the tracker's
 * model to the renderer, then records the load state and size before releasing the model. Those
 * recorded values back isSolid, isCached, isDynamic and the size getters. Most other scene hooks
 * return fixed false or null, and the insertion and reset hooks throw IllegalStateException.
 */
public class AnimatedEntity extends AreaEntity {
	// Integer fields are stored scrambled by constant multipliers.
	int modelSize;
	/**
	 * Stored scrambled and only ever read multiplied by a constant: the model lookups pass one
	 * product to getModel, and the render passes test another for zero to choose their flags.
	 */
	int rotation = 0;
	/**
	 * Stays null when the definition has no sequence; every animation query treats null as
	 * finished and not pending, so callers need no null check.
	 */
	AnimationFrame animator;
	/**
	 * Starts true and is overwritten by model.isLoaded() after each render pass; isSolid, isCached
	 * and isDynamic all report it.
	 */
	boolean modelActive;
	/**
	 * Definition id kept scrambled; each lookup multiplies it by 628321961 before calling
	 * loadDefinition.
	 */
	int typeId;
	/**
	 * Created on demand by overrideThingType or attachEffects, and replaced when the current one
	 * is disposed.
	 */
	EntityTracker effectSystem;
	/**
	 * Written by the constructor from its argument and read back scrambled through getPriority.
	 */
	int priority;

	@Override
	public CylinderRegion getRenderable(RenderToolkit renderer) {
		return null;
	}

	/**
	 * Advances the animator by frame ticks only while it exists and is unfinished; once finished,
	 * later calls do nothing. updateAnimation does the same.
	 */
	public final void setAnimFrame(int frame, byte b) {
		if (this.animator != null
				&& !this.animator.isFinishedAlt((byte) -57))
			this.animator.advanceTicks(frame, -1047124235);
	}

	@Override
	boolean isSolid(byte b) {
		return this.modelActive;
	}

	@Override
	public int getAnimFrame(int i) {
		// Size recorded by the latest render pass; it is 0 until a model has been drawn, because
		// the constructor zeroes it.
		return this.modelSize * -406933871;
	}

	@Override
	boolean isVisible(RenderToolkit renderer, int x, int y) {
		return false;
	}

	@Override
	boolean checkA(RenderToolkit renderer, int x, int y) {
		return false;
	}

	/**
	 * Takes an already decoded id, unlike the stored typeId; createRenderable and renderable use
	 * the same steps.
	 */
	Model buildRenderable(RenderToolkit renderer, int flags, int id) {
		SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(id, (short) 128);
		HeightMap ground = this.scene.heights[this.renderLevel];
		// Only levels below 3 pass the next level's height map; level 3 or above passes null as
		// groundAbove.
		HeightMap groundAbove = this.level < 3 ? this.scene.heights[1 + this.level] : null;
		Vector3 position = getTransform().translation;
		// The animator is passed only while it is running, so an absent or finished animation
		// makes getModel build from a null animator; position components are truncated to int.
		return ((this.animator != null
				&& !this.animator.isFinishedAlt((byte) -14))
				? (type.getModel
				(renderer, flags,
						this.rotation * -931502080, ground, groundAbove,
						(int) position.x, (int) position.y,
						(int) position.z, this.animator,
						(byte) 2, 1577190104))
				: (type.getModel
				(renderer, flags,
						-931502080 * this.rotation, ground, groundAbove,
						(int) position.x, (int) position.y,
						(int) position.z, null, (byte) 2,
						-1494405382)));
	}

	@Override
	boolean isAnimated() {
		return false;
	}

	/**
	 * True when there is no animator or it reports finished; isAnimationDone, hasAnimationEnded,
	 * isAnimationComplete and animationFinished compute the same thing.
	 */
	public final boolean isAnimFinished(int i) {
		return null == this.animator
				|| this.animator.isFinishedAlt((byte) -90);
	}

	/**
	 * The fourth argument is never read; every caller here passes the decoded typeId as id.
	 */
	Model renderable(RenderToolkit renderer, int flags, int id, int unused) {
		SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(id, (short) 128);
		HeightMap ground = this.scene.heights[this.renderLevel];
		HeightMap groundAbove = this.level < 3 ? this.scene.heights[1 + this.level] : null;
		Vector3 position = getTransform().translation;
		return ((this.animator != null
				&& !this.animator.isFinishedAlt((byte) -8))
				? (type.getModel
				(renderer, flags,
						this.rotation * -931502080, ground, groundAbove,
						(int) position.x, (int) position.y,
						(int) position.z, this.animator,
						(byte) 2, -1469061395))
				: (type.getModel
				(renderer, flags,
						-931502080 * this.rotation, ground, groundAbove,
						(int) position.x, (int) position.y,
						(int) position.z, null, (byte) 2,
						-1612743208)));
	}

	/**
	 * The model is transformed by mat before its bounding boxes and textures are read. A tracker
	 * is obtained only when either array is non-null and no live tracker exists, so a model with
	 * neither array leaves the entity without one. An existing tracker is still updated, even with
	 * two null arrays, and then told this entity's render level and footprint.
	 */
	void overrideThingType(
			RenderToolkit renderer, Model model, Matrix mat, int i) {
		model.transform(mat);
		BoundingBox[] refPoints = model.getBoundingBoxes();
		KeyedSlotRef[] edges = model.getTextures();
		if ((null == this.effectSystem
				|| this.effectSystem.disposed)
				&& (null != refPoints || null != edges))
			this.effectSystem
					= EntityTracker.obtain
					(client.frameCounter, true);
		if (null != this.effectSystem) {
			this.effectSystem.update
					(renderer, client.frameCounter, refPoints, edges, false);
			this.effectSystem.setLevel
					(this.renderLevel, this.minX, this.maxX,
							this.minZ, this.maxZ);
		}
	}

	@Override
	void prepareFrame(RenderToolkit renderer, byte b) {
		// Uses flags 0 and never draws the model; the model serves only to update effect tracking.
		// onTick does the same.
		Model model = renderable(renderer, 0,
				628321961 * this.typeId, 16711680);
		if (null != model)
			overrideThingType(renderer, model, getMatrix(), 513000040);
	}

	@Override
	final boolean checkC() {
		return false;
	}

	/**
	 * Forwards to the tracker when one exists and is a no-op otherwise.
	 */
	public void onTimeJump(int i) {
		if (this.effectSystem != null)
			this.effectSystem.markTimeJump();
	}

	@Override
	boolean testOverlap(RenderToolkit renderer, int x, int y, short s) {
		return false;
	}

	/**
	 * True only with an animator whose isDelayed reports false; hasPendingAnimation and
	 * isAnimationRunning are identical.
	 */
	public final boolean hasPendingAnim(byte b) {
		return this.animator != null
				&& !this.animator.isDelayed(-728134926);
	}

	/**
	 * Scene insertion does not apply to this entity: this hook, emitA to emitE, setLevel,
	 * clearState, reset and update all throw IllegalStateException.
	 */
	@Override
	final void addToScene(RenderToolkit renderer, SceneEntityBase other, int x, int y, int z, boolean flag, int i) {
		throw new IllegalStateException();
	}

	@Override
	final void setLevel(int i) {
		throw new IllegalStateException();
	}

	public final boolean isAnimationDone() {
		return null == this.animator
				|| this.animator.isFinishedAlt((byte) -58);
	}

	@Override
	boolean checkD() {
		return false;
	}

	@Override
	boolean isCached() {
		return this.modelActive;
	}

	@Override
	boolean isDynamic() {
		return this.modelActive;
	}

	@Override
	public int getFrameCount() {
		return this.modelSize * -406933871;
	}

	@Override
	public int getHeightOffset() {
		return this.modelSize * -406933871;
	}

	public final boolean hasAnimationEnded() {
		return null == this.animator
				|| this.animator.isFinishedAlt((byte) -109);
	}

	@Override
	public CylinderRegion getRenderableA(RenderToolkit renderer) {
		return null;
	}

	public AnimatedEntity
			(SceneData landscape, int typeId, int frame, int plane,
			 int drawPlane, int x, int y, int z, int startX,
			 int startZ, int endX, int endZ, int rotation, boolean restart,
			 int priority) {
		super(landscape, plane, drawPlane, x, y, z, startX,
				startZ, endX, endZ, false, (byte) 0);
		// modelSize and modelActive get their defaults here and are only replaced once a render
		// pass loads a model.
		this.modelSize = 0;
		this.modelActive = true;
		this.priority = 0;
		// The scrambled typeId must be assigned before the lookup below, which decodes it from the
		// field.
		this.typeId = typeId * 1188500889;
		this.rotation = -176504443 * rotation;
		this.priority = 87307353 * priority;
		SpotAnimType type = (CollisionMath.definitionLoader
				.loadDefinition
				(this.typeId * 628321961,
						(short) 128));
		// A decoded sequence id of -1 means no animation, so animator stays null.
		int animationId = type.sequenceId * -353193079;
		if (animationId != -1) {
			this.animator = new EntityAnimationFrame(this, false);
			// Play mode is 0 when the definition loops and 2 when it does not, and restart forces
			// 1 either way; for example, loops=false with restart=true gives 1.
			int mode = type.loops ? 0 : 2;
			if (restart)
				mode = 1;
			this.animator.playSequence(animationId, frame, mode, false,
					(byte) 74);
		}
		resizeBounds(1, 1833983066);
	}

	@Override
	public CylinderRegion getRenderableB(RenderToolkit renderer) {
		return null;
	}

	@Override
	PathCollisionChecker renderOverlay(RenderToolkit renderer) {
		// 0x800 is always set; a non-zero rotation adds 5
		int flags = 0x800
				| (this.rotation * -472314035 != 0 ? 5 : 0);
		// Returns null, leaving modelActive and modelSize untouched, when no model is available.
		Model model = renderable(renderer,
				flags, 628321961 * this.typeId, 16711680);
		if (model == null)
			return null;
		Matrix mat = getMatrix();
		// The tracker is updated before drawing, so the fetchModel call after the draw returns
		// data from this frame.
		overrideThingType(renderer, model, mat, 513000040);
		PathCollisionChecker result = PathCollisionChecker.obtain(false, -663126546);
		model.draw(mat, this.bounds[0], 0);
		if (null != this.effectSystem)
			renderer.addEffects(this.effectSystem.fetchModel());
		// Load state and size are captured before release, because the model is not used after it
		// is released.
		this.modelActive = model.isLoaded();
		this.modelSize = model.getSize() * 1686295153;
		model.release();
		return result;
	}

	/**
	 * Reads the value the constructor stored from its priority argument.
	 */
	public int getPriority(byte b) {
		return this.priority * -1607478295;
	}

	@Override
	PathCollisionChecker renderShadow(RenderToolkit renderer) {
		// Same steps as renderOverlay apart from the second argument to
		// PathCollisionChecker.obtain. For example, a zero rotation product gives 0x800 (2048) and
		// a non-zero one gives 0x805 (2053).
		int flags = 0x800
				| (this.rotation * -472314035 != 0 ? 5 : 0);
		Model model = renderable(renderer,
				flags, 628321961 * this.typeId, 16711680);
		if (model == null)
			return null;
		Matrix mat = getMatrix();
		overrideThingType(renderer, model, mat, 513000040);
		PathCollisionChecker result = PathCollisionChecker.obtain(false, 373123112);
		model.draw(mat, this.bounds[0], 0);
		if (null != this.effectSystem)
			renderer.addEffects(this.effectSystem.fetchModel());
		this.modelActive = model.isLoaded();
		this.modelSize = model.getSize() * 1686295153;
		model.release();
		return result;
	}

	@Override
	PathCollisionChecker renderTop(RenderToolkit renderer) {
		// Same draw-and-record sequence as renderOverlay; only the obtain argument differs.
		int flags = 0x800
				| (this.rotation * -472314035 != 0 ? 5 : 0);
		Model model = renderable(renderer,
				flags, 628321961 * this.typeId, 16711680);
		if (model == null)
			return null;
		Matrix mat = getMatrix();
		overrideThingType(renderer, model, mat, 513000040);
		PathCollisionChecker result = PathCollisionChecker.obtain(false, 860050258);
		model.draw(mat, this.bounds[0], 0);
		if (null != this.effectSystem)
			renderer.addEffects(this.effectSystem.fetchModel());
		this.modelActive = model.isLoaded();
		this.modelSize = model.getSize() * 1686295153;
		model.release();
		return result;
	}

	public final boolean hasPendingAnimation() {
		return this.animator != null
				&& !this.animator.isDelayed(-728134926);
	}

	@Override
	final void emitA(RenderToolkit renderer, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	PathCollisionChecker renderBase(RenderToolkit renderer) {
		// Same sequence as renderOverlay, differing only in the obtain argument.
		int flags = 0x800
				| (this.rotation * -472314035 != 0 ? 5 : 0);
		Model model = renderable(renderer,
				flags, 628321961 * this.typeId, 16711680);
		if (model == null)
			return null;
		Matrix mat = getMatrix();
		overrideThingType(renderer, model, mat, 513000040);
		PathCollisionChecker result = PathCollisionChecker.obtain(false, 1592039927);
		model.draw(mat, this.bounds[0], 0);
		if (null != this.effectSystem)
			renderer.addEffects(this.effectSystem.fetchModel());
		this.modelActive = model.isLoaded();
		this.modelSize = model.getSize() * 1686295153;
		model.release();
		return result;
	}

	@Override
	void onTick(RenderToolkit renderer) {
		// Updates effects from an undrawn model built with flags 0, like prepareFrame.
		Model model = renderable(renderer, 0,
				628321961 * this.typeId, 16711680);
		if (null != model)
			overrideThingType(renderer, model, getMatrix(), 513000040);
	}

	@Override
	PathCollisionChecker renderLabel(RenderToolkit renderer) {
		// Same sequence as renderOverlay with a different obtain argument.
		int flags = 0x800
				| (this.rotation * -472314035 != 0 ? 5 : 0);
		Model model = renderable(renderer,
				flags, 628321961 * this.typeId, 16711680);
		if (model == null)
			return null;
		Matrix mat = getMatrix();
		overrideThingType(renderer, model, mat, 513000040);
		PathCollisionChecker result = PathCollisionChecker.obtain(false, -1262525317);
		model.draw(mat, this.bounds[0], 0);
		if (null != this.effectSystem)
			renderer.addEffects(this.effectSystem.fetchModel());
		this.modelActive = model.isLoaded();
		this.modelSize = model.getSize() * 1686295153;
		model.release();
		return result;
	}

	@Override
	PathCollisionChecker renderIcon(RenderToolkit renderer) {
		// Same sequence as renderOverlay with a different obtain argument.
		int flags = 0x800
				| (this.rotation * -472314035 != 0 ? 5 : 0);
		Model model = renderable(renderer,
				flags, 628321961 * this.typeId, 16711680);
		if (model == null)
			return null;
		Matrix mat = getMatrix();
		overrideThingType(renderer, model, mat, 513000040);
		PathCollisionChecker result = PathCollisionChecker.obtain(false, -1743771468);
		model.draw(mat, this.bounds[0], 0);
		if (null != this.effectSystem)
			renderer.addEffects(this.effectSystem.fetchModel());
		this.modelActive = model.isLoaded();
		this.modelSize = model.getSize() * 1686295153;
		model.release();
		return result;
	}

	@Override
	boolean checkB(RenderToolkit renderer, int x, int y) {
		return false;
	}

	public final boolean isAnimationRunning() {
		return this.animator != null
				&& !this.animator.isDelayed(-728134926);
	}

	@Override
	final boolean hasDecal() {
		return false;
	}

	@Override
	public CylinderRegion getRenderableD(RenderToolkit renderer, byte b) {
		return null;
	}

	@Override
	final void emitB(RenderToolkit renderer, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void emitC(RenderToolkit renderer, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void emitD(RenderToolkit renderer, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void emitE(RenderToolkit renderer, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	PathCollisionChecker renderFrame(RenderToolkit renderer, int i) {
		// The int parameter is not read; otherwise the steps match renderOverlay.
		int flags = 0x800
				| (this.rotation * -472314035 != 0 ? 5 : 0);
		Model model = renderable(renderer,
				flags, 628321961 * this.typeId, 16711680);
		if (model == null)
			return null;
		Matrix mat = getMatrix();
		overrideThingType(renderer, model, mat, 513000040);
		PathCollisionChecker result = PathCollisionChecker.obtain(false, -366796433);
		model.draw(mat, this.bounds[0], 0);
		if (null != this.effectSystem)
			renderer.addEffects(this.effectSystem.fetchModel());
		this.modelActive = model.isLoaded();
		this.modelSize = model.getSize() * 1686295153;
		model.release();
		return result;
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	/**
	 * Same guard and advance as setAnimFrame, with no extra byte argument.
	 */
	public final void updateAnimation(int frame) {
		if (this.animator != null
				&& !this.animator.isFinishedAlt((byte) -92))
			this.animator.advanceTicks(frame, -498904018);
	}

	@Override
	final void update() {
		throw new IllegalStateException();
	}

	/**
	 * Always reports not passable, independent of model state.
	 */
	@Override
	boolean isPassable(byte b) {
		return false;
	}

	@Override
	final boolean isOccluder(int i) {
		return false;
	}

	@Override
	public CylinderRegion getRenderableC(RenderToolkit renderer) {
		return null;
	}

	@Override
	PathCollisionChecker renderSide(RenderToolkit renderer) {
		// Same sequence as renderOverlay with a different obtain argument.
		int flags = 0x800
				| (this.rotation * -472314035 != 0 ? 5 : 0);
		Model model = renderable(renderer,
				flags, 628321961 * this.typeId, 16711680);
		if (model == null)
			return null;
		Matrix mat = getMatrix();
		overrideThingType(renderer, model, mat, 513000040);
		PathCollisionChecker result = PathCollisionChecker.obtain(false, -823290735);
		model.draw(mat, this.bounds[0], 0);
		if (null != this.effectSystem)
			renderer.addEffects(this.effectSystem.fetchModel());
		this.modelActive = model.isLoaded();
		this.modelSize = model.getSize() * 1686295153;
		model.release();
		return result;
	}

	public final boolean isAnimationComplete() {
		return null == this.animator
				|| this.animator.isFinishedAlt((byte) 0);
	}

	/**
	 * Same lookup, height-map choice and animator selection as buildRenderable.
	 */
	Model createRenderable(RenderToolkit renderer, int flags, int id) {
		SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(id, (short) 128);
		HeightMap ground = this.scene.heights[this.renderLevel];
		HeightMap groundAbove = this.level < 3 ? this.scene.heights[1 + this.level] : null;
		Vector3 position = getTransform().translation;
		return ((this.animator != null
				&& !this.animator.isFinishedAlt((byte) -51))
				? (type.getModel
				(renderer, flags,
						this.rotation * -931502080, ground, groundAbove,
						(int) position.x, (int) position.y,
						(int) position.z, this.animator,
						(byte) 2, 1023458907))
				: (type.getModel
				(renderer, flags,
						-931502080 * this.rotation, ground, groundAbove,
						(int) position.x, (int) position.y,
						(int) position.z, null, (byte) 2,
						-667222617)));
	}

	public final boolean animationFinished() {
		return null == this.animator
				|| this.animator.isFinishedAlt((byte) -33);
	}

	/**
	 * Same steps as overrideThingType without its unused trailing int: transform first, create the
	 * tracker only if boxes or textures exist, then update it and set its level and footprint.
	 */
	void attachEffects(
			RenderToolkit renderer, Model model, Matrix mat) {
		model.transform(mat);
		BoundingBox[] refPoints = model.getBoundingBoxes();
		KeyedSlotRef[] edges = model.getTextures();
		if ((null == this.effectSystem
				|| this.effectSystem.disposed)
				&& (null != refPoints || null != edges))
			this.effectSystem
					= EntityTracker.obtain
					(client.frameCounter, true);
		if (null != this.effectSystem) {
			this.effectSystem.update
					(renderer, client.frameCounter, refPoints, edges, false);
			this.effectSystem.setLevel
					(this.renderLevel, this.minX, this.maxX,
							this.minZ, this.maxZ);
		}
	}
}
