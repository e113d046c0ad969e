/**
 * Scene model for a placed object whose look comes from a VariantDefinition looked up by its id,
 * optionally driven by an animator created in the constructor. Each capture method builds a model
 * instance for the entity's position and height grids and hands its drawing commands and effects
 * to a lazily created EffectRenderer. It then renders the model into the first draw target and
 * records on-screen state and width before releasing it. State queries answer from the animator,
 * and each throwOn method throws IllegalStateException.
 */
public class SpriteEntity extends AbstractModel {

	/**
	 * Kept scaled: the constructor multiplies the argument by a constant and each read multiplies
	 * by another constant before use, so any new write must follow the constructor's scaling.
	 */
	int			  animId		;
	/**
	 * Set from the model width by each capture method; 0 until the first capture, and 0 scaled by
	 * any constant stays 0.
	 */
	int			  cachedWidth	;
	/**
	 * Null when the variant definition has no animation sequence.
	 */
	LayoutController animator	;
	/**
	 * True from construction until a capture stores the rendered model's on-screen flag.
	 */
	boolean		  visible		;
	/**
	 * Scaled at construction; every variant lookup multiplies it by the same constant before
	 * passing it as the id.
	 */
	int			  locId			;
	/**
	 * Created by applyModel on first need and recreated once its removed flag is set.
	 */
	EffectRenderer	  renderer		;
	/**
	 * Scaled like animId; getVariant rescales it.
	 */
	int			  variantIndex	;

	@Override
	public Renderable getTexturedModel(RenderContext2 ctx) {
		return null;
	}

	/**
	 * Advancing is skipped when there is no animator or its sequence has finished.
	 */
	public final void applyFrame(int frame, byte b) {
		try {
			if(animator != null && !animator.isFinished((byte) -57)) {
				animator.advance(frame, -1047124235);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.c(" + ')');
		}
	}

	@Override
	boolean isVisible(byte b) {
		try {
			return visible;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.ba(" + ')');
		}
	}

	@Override
	public int getWidth(int frame) {
		try {
			// Returns the rescaled cachedWidth, which is 0 until a capture has run.
			return -406933871 * cachedWidth;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.bx(" + ')');
		}
	}

	@Override
	boolean canMerge(RenderContext2 ctx, int x, int y) {
		return false;
	}

	@Override
	boolean canStack(RenderContext2 ctx, int x, int y) {
		return false;
	}

	/**
	 * Same lookup and model request as buildModel, without the exception wrapping.
	 */
	ModelInstance buildBaseModel(RenderContext2 ctx, int flags, int id) {
		LayoutController animator  = null;
		ModelInstance	 returnval = null;
		VariantDefinition variantdefinition = GameCaches.variantDefinitions.get(id, (short) 128);
		TileGrid tilegrid = scene.heightMaps[plane];
		TileGrid tilegrid2;
		if(level < 3) {
			tilegrid2 = scene.heightMaps[1 + level];
		} else {
			tilegrid2 = null;
		}
		Vector3 pos = getTransform().translation;
		if (this.animator != null && !this.animator.isFinished((byte) -14)) {
			animator = this.animator;
		}
		if (animator != null) {
			returnval = variantdefinition.getModel(ctx,
				flags,
				-931502080 * animId,
				tilegrid,
				tilegrid2,
				(int) pos.x,
				(int) pos.y,
				(int) pos.z,
				animator,
				(byte) 2,
				1577190104);
		} else {
			returnval = variantdefinition.getModel(ctx,
				flags,
				-931502080 * animId,
				tilegrid,
				tilegrid2,
				(int) pos.x,
				(int) pos.y,
				(int) pos.z,
				null,
				(byte) 2,
				-1494405382);
		}
		return returnval;
	}

	@Override
	boolean isStatic() {
		return false;
	}

	/**
	 * True when there is no animator or its sequence has finished; the opposite of the test
	 * guarding applyFrame.
	 */
	public final boolean isIdle(int i) {
		try {
			if(null == this.animator || this.animator.isFinished((byte) -90)) {
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.g(" + ')');
		}
	}

	/**
	 * Looks up the variant definition for id, picks the height grids, and asks the definition for
	 * a model at the entity's translation, passing the animator only while it is still running;
	 * the result may be null, which every caller checks.
	 */
	ModelInstance buildModel(RenderContext2 ctx, int flags, int id, int tag) {
		try {
			LayoutController animator = null;
			ModelInstance returnval = null;
			VariantDefinition variantdefinition = GameCaches.variantDefinitions.get(id, (short) 128);
			TileGrid tilegrid = scene.heightMaps[plane];
			TileGrid tilegrid2;
			// Plane gives the lower grid; level + 1 gives the upper one, which is null when level
			// is 3 or more.
			if(level < 3) {
				tilegrid2 = scene.heightMaps[1 + level];
			} else {
				tilegrid2 = null;
			}
			Vector3 vector3f = getTransform().translation;
			// A finished animator is treated like none, so a stopped sequence yields an unanimated
			// model.
			if(!(this.animator == null || this.animator.isFinished((byte) -8))) {
				animator = this.animator;
			}
			if(animator != null) {
				// Translation components are truncated to int.
				returnval = variantdefinition.getModel(ctx, flags, -931502080 * animId, tilegrid, tilegrid2,
													(int) vector3f.x, (int) vector3f.y, (int) vector3f.z,
													animator, (byte) 2, -1469061395);
			} else {
				returnval = variantdefinition.getModel(ctx, flags, -931502080 * animId, tilegrid, tilegrid2,
													(int) vector3f.x, (int) vector3f.y, (int) vector3f.z,
													null, (byte) 2, -1612743208);
			}
			return returnval;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.d(" + ')');
		}
	}

	/**
	 * Transforms the model, then keeps the effect renderer in step with its drawing commands and
	 * effects; the renderer is created only when there is none or it was removed and the model has
	 * something to show.
	 */
	void applyModel(RenderContext2 ctx, ModelInstance model, Matrix matrix, int flags) {
		try {
			model.applyTransform(matrix);
			SceneObject2[] drawingCommands = model.getDrawingCommands();
			ScriptOps[] effects		= model.getEffects();
			if ((null == renderer || renderer.removed) && (null != drawingCommands || null != effects)) {
				renderer = EffectRenderer.create(client.baseOffset, true);
			}
			// An existing renderer is updated even when both arrays are null, and its bounds are
			// reset to this entity's plane and tile range each time.
			if(renderer != null) {
				renderer.update(ctx, client.baseOffset, drawingCommands, effects, false);
				renderer.setBounds(plane, minTileX, maxTileX, minTileY, maxTileY);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.i(" + ')');
		}
	}

	@Override
	void updateModel(RenderContext2 ctx, byte b) {
		try {
			// Flags 0 here, unlike the 0x800 or 0x805 used by the capture methods; the model is
			// applied to the renderer but not rendered.
			ModelInstance model = buildModel(ctx, 0, 628321961 * locId, 16711680);
			if (model != null) {
				applyModel(ctx, model, getMatrix(), 513000040);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.ff(" + ')');
		}
	}

	@Override
	final boolean isFlat() {
		return false;
	}

	/**
	 * Stops the renderer but keeps the reference; applyModel replaces it only once its removed
	 * flag is set.
	 */
	public void reset(int i) {
		try {
			if(null != renderer) {
				renderer.stop();
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.n(" + ')');
		}
	}

	@Override
	boolean canHover(RenderContext2 ctx, int x, int y, short s) {
		try {
			return false;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.fd(" + ')');
		}
	}

	public final boolean isAnimating(byte b) {
		try {
			// Uses isStill rather than isFinished, so it can differ from the idle checks for the
			// same animator.
			if(null != animator && !animator.isStill(-728134926))
				return true;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.b(" + ')');
		}
	}

	@Override
	final void throwOnInsert(RenderContext2 ctx, ObjectGroup group, int x, int y, int z,
	                         boolean flag, int extra) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.ft(" + ')');
		}
	}

	@Override
	final void throwOnClear(int x) {
		try {
			throw new IllegalStateException();
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.fk(" + ')');
		}
	}

	/**
	 * Same test as isIdle.
	 */
	public final boolean isStopped() {
		if(null == animator || animator.isFinished((byte) -58))
			return true;
		return false;
	}

	@Override
	boolean isAnimatedA() {
		return false;
	}

	@Override
	boolean isVisibleNow() {
		return visible;
	}

	@Override
	boolean isDrawable() {
		return visible;
	}

	@Override
	public int getBoundsWidth() {
		return -406933871 * cachedWidth;
	}

	/**
	 * Returns the width as well; there is no separate height field.
	 */
	@Override
	public int getBoundsHeight() {
		return -406933871 * cachedWidth;
	}

	public final boolean isPaused() {
		if(null == animator || animator.isFinished((byte) -109))
			return true;
		return false;
	}

	@Override
	public Renderable getLowDetailModel(RenderContext2 ctx) {
		return null;
	}

	/**
	 * Resets the scaled fields, stores the scaled id, animation and variant values, then creates
	 * an animator when the variant definition names a sequence and finally sets draw priority 1.
	 */
	public SpriteEntity(CollisionFlags flagsIn, int id, int offsetX, int offsetY, int sizeX, int sizeY,
	                    int depth, int pitch, int tileX, int tileY, int sizeZ,
	                    int movePriority, int animId, boolean paused, int variantIndex) {
		// offsetY goes to the superclass; offsetX is passed only to setSequence below.
		super(flagsIn, offsetY, sizeX, sizeY, depth, pitch, tileX, tileY, sizeZ, movePriority, false, (byte) 0);
		try {
			this.animId  = 0;
			cachedWidth = 0;
			visible = true;
			this.variantIndex = 0;
			locId  = 1188500889 * id;
			this.animId = -176504443 * animId;
			this.variantIndex = 87307353 * variantIndex;
			int mode = 0;
			VariantDefinition variantdefinition = GameCaches.variantDefinitions.get(628321961 * locId, (short) 128);
			int sequence = variantdefinition.animationId * -353193079;
			// Only definitions with an animation get an animator
			if (sequence != -1) {
				animator = new EntityAnimator(this, false);
				mode = 0;
				// Mode 0 for randomized definitions, 2 otherwise, and 1 whenever paused, which
				// overrides both; e.g. a non-random paused entity gets 1.
				if (variantdefinition.randomizeAnimation) {
					mode = 0;
				} else {
					mode = 2;
				}
				if (paused) {
					mode = 1;
				}
				animator.setSequence(sequence, offsetX, mode, false, (byte) 74);
			}
			setDrawPriority(1, 1833983066);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.<init>(" + ')');
		}
	}

	@Override
	public Renderable getShadowModel(RenderContext2 ctx) {
		return null;
	}

	@Override
	StackHolder captureRenderState(RenderContext2 ctx) {
		// 0x805 is 0x800 with bits 0 and 2 added, chosen when the rescaled animId is non-zero;
		// with animId 0 the product is 0 and plain 0x800 is used.
		int flags = 0x800;
		if (animId * -472314035 != 0) {
			flags = 0x805;
		}
		ModelInstance model = buildModel(ctx, flags, 628321961 * locId, 16711680);
		// No model means no state: null is returned before any renderer update or draw.
		if(model == null) {
			return null;
		}
		Matrix matrix = getMatrix();
		// The transform and renderer update happen before the model is drawn into the first
		// target.
		applyModel(ctx, model, matrix, 513000040);
		StackHolder entry = RenderFactory.create(false, -663126546);
		model.render(matrix, drawTargets[0], 0);
		// The renderer's handle is queued on the context only when a renderer exists.
		if (null != renderer) {
			ctx.addEffect(renderer.getHandle());
		}
		// Visibility and width are taken from the model before release, its last use here.
		visible = model.isOnScreen();
		cachedWidth = 1686295153 * model.getWidth();
		model.release();
		return entry;
	}

	/**
	 * Rescales the stored variant index before returning it.
	 */
	public int getVariant(byte b) {
		try {
			return -1607478295 * variantIndex;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.y(" + ')');
		}
	}

	@Override
	StackHolder captureSkinnedState(RenderContext2 ctx) {
		int flags = 0x800;
		if (animId * -472314035 != 0) {
			flags = 0x805;
		}
		ModelInstance model = buildModel(ctx, flags, 628321961 * locId, 16711680);
		if(model == null) {
			return null;
		}
		Matrix matrix = getMatrix();
		applyModel(ctx, model, matrix, 513000040);
		StackHolder entry = RenderFactory.create(false, 373123112);
		model.render(matrix, drawTargets[0], 0);
		if (null != renderer) {
			ctx.addEffect(renderer.getHandle());
		}
		visible = model.isOnScreen();
		cachedWidth = 1686295153 * model.getWidth();
		model.release();
		return entry;
	}

	@Override
	StackHolder captureBlendState(RenderContext2 ctx) {
		int flags = 0x800;
		if (animId * -472314035 != 0) {
			flags = 0x805;
		}
		ModelInstance model = buildModel(ctx, flags, 628321961 * locId, 16711680);
		if(model == null) {
			return null;
		}
		Matrix matrix = getMatrix();
		applyModel(ctx, model, matrix, 513000040);
		StackHolder entry = RenderFactory.create(false, 860050258);
		model.render(matrix, drawTargets[0], 0);
		if (null != renderer) {
			ctx.addEffect(renderer.getHandle());
		}
		visible = model.isOnScreen();
		cachedWidth = 1686295153 * model.getWidth();
		model.release();
		return entry;
	}

	public final boolean isAnimated() {
		if(animator != null && !animator.isStill(-728134926))
			return true;
		return false;
	}

	@Override
	final void throwOnAdd(RenderContext2 ctx, ObjectGroup group, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	StackHolder captureOverlayState(RenderContext2 ctx) {
		int flags = 0x800;
		if (animId * -472314035 != 0) {
			flags = 0x805;
		}
		ModelInstance model = buildModel(ctx, flags, 628321961 * locId, 16711680);
		if(model == null) {
			return null;
		}
		Matrix matrix = getMatrix();
		applyModel(ctx, model, matrix, 513000040);
		StackHolder entry = RenderFactory.create(false, 1592039927);
		model.render(matrix, drawTargets[0], 0);
		if (null != renderer) {
			ctx.addEffect(renderer.getHandle());
		}
		visible = model.isOnScreen();
		cachedWidth = 1686295153 * model.getWidth();
		model.release();
		return entry;
	}

	@Override
	void refreshModel(RenderContext2 ctx) {
		ModelInstance model = buildModel(ctx, 0, 628321961 * locId, 16711680);
		if(null != model) {
			applyModel(ctx, model, getMatrix(), 513000040);
		}
	}

	@Override
	StackHolder captureSilhouetteState(RenderContext2 ctx) {
		int flags = 0x800;
		if (animId * -472314035 != 0) {
			flags = 0x805;
		}
		ModelInstance model = buildModel(ctx, flags, 628321961 * locId, 16711680);
		if(model == null) {
			return null;
		}
		Matrix matrix = getMatrix();
		applyModel(ctx, model, matrix, 513000040);
		StackHolder entry = RenderFactory.create(false, -1262525317);
		model.render(matrix, drawTargets[0], 0);
		if (null != renderer) {
			ctx.addEffect(renderer.getHandle());
		}
		visible = model.isOnScreen();
		cachedWidth = 1686295153 * model.getWidth();
		model.release();
		return entry;
	}

	@Override
	StackHolder captureShadowState(RenderContext2 ctx) {
		int flags = 0x800;
		if (animId * -472314035 != 0) {
			flags = 0x805;
		}
		ModelInstance model = buildModel(ctx, flags, 628321961 * locId, 16711680);
		if(model == null) {
			return null;
		}
		Matrix matrix = getMatrix();
		applyModel(ctx, model, matrix, 513000040);
		StackHolder entry = RenderFactory.create(false, -1743771468);
		model.render(matrix, drawTargets[0], 0);
		if (null != renderer) {
			ctx.addEffect(renderer.getHandle());
		}
		visible = model.isOnScreen();
		cachedWidth = 1686295153 * model.getWidth();
		model.release();
		return entry;
	}

	@Override
	boolean canBlend(RenderContext2 ctx, int x, int y) {
		return false;
	}

	public final boolean isSequencePlaying() {
		if(animator != null && !animator.isStill(-728134926))
			return true;
		return false;
	}

	@Override
	final boolean isTransparent() {
		return false;
	}

	@Override
	public Renderable getHighDetailModel(RenderContext2 ctx, byte b) {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.fj(" + ')');
		}
	}

	/**
	 * Remove, replace, move and swap are refused the same way.
	 */
	@Override
	final void throwOnRemove(RenderContext2 ctx, ObjectGroup group, int x, int y, int z,
	                         boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void throwOnReplace(RenderContext2 ctx, ObjectGroup group, int x, int y, int z,
	                          boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void throwOnMove(RenderContext2 ctx, ObjectGroup group, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void throwOnSwap(RenderContext2 ctx, ObjectGroup group, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	StackHolder captureHighlightState(RenderContext2 ctx, int flags) {
		try {
			int flags2 = 0x800;
			if (animId * -472314035 != 0) {
				flags2 = 0x805;
			}
			ModelInstance model = buildModel(ctx, flags2, 628321961 * locId, 16711680);
			if(model == null) {
				return null;
			}
			Matrix matrix = getMatrix();
			applyModel(ctx, model, matrix, 513000040);
			StackHolder entry = RenderFactory.create(false, -366796433);
			model.render(matrix, drawTargets[0], 0);
			if (null != renderer) {
				ctx.addEffect(renderer.getHandle());
			}
			visible = model.isOnScreen();
			cachedWidth = 1686295153 * model.getWidth();
			model.release();
			return entry;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.fb(" + ')');
		}
	}

	/**
	 * Reset, seal and freeze are refused as well.
	 */
	@Override
	final void throwOnReset() {
		throw new IllegalStateException();
	}

	@Override
	final void throwOnSeal() {
		throw new IllegalStateException();
	}

	/**
	 * Same guard as applyFrame: no advance without a running animator.
	 */
	public final void setFrame(int i) {
		if(animator != null && !animator.isFinished((byte) -92))
			animator.advance(i, -498904018);
	}

	@Override
	final void throwOnFreeze() {
		throw new IllegalStateException();
	}

	@Override
	boolean isSolid(byte b) {
		try {
			return false;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.bh(" + ')');
		}
	}

	@Override
	final boolean isAttached(int i) {
		try {
			return false;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "aos.fz(" + ')');
		}
	}

	@Override
	public Renderable getOutlineModel(RenderContext2 ctx) {
		return null;
	}

	@Override
	StackHolder captureOutlineState(RenderContext2 ctx) {
		int flags = 0x800;
		if (animId * -472314035 != 0) {
			flags = 0x805;
		}
		ModelInstance model = buildModel(ctx, flags, 628321961 * locId, 16711680);
		if(model == null) {
			return null;
		}
		Matrix matrix = getMatrix();
		applyModel(ctx, model, matrix, 513000040);
		StackHolder entry = RenderFactory.create(false, -823290735);
		model.render(matrix, drawTargets[0], 0);
		if (null != renderer) {
			ctx.addEffect(renderer.getHandle());
		}
		visible = model.isOnScreen();
		cachedWidth = 1686295153 * model.getWidth();
		model.release();
		return entry;
	}

	public final boolean isReady() {
		if(null == animator || animator.isFinished((byte) 0))
			return true;
		return false;
	}

	/**
	 * Identical lookup and model request to buildBaseModel.
	 */
	ModelInstance buildBaseModelAlt(RenderContext2 ctx, int flags, int id) {
		LayoutController animator  = null;
		ModelInstance	 returnval = null;
		VariantDefinition variantdefinition = GameCaches.variantDefinitions.get(id, (short) 128);
		TileGrid tilegrid = scene.heightMaps[plane];
		TileGrid tilegrid2;
		if(level < 3) {
			tilegrid2 = scene.heightMaps[1 + level];
		} else {
			tilegrid2 = null;
		}
		Vector3 pos = getTransform().translation;
		if (this.animator != null && !this.animator.isFinished((byte) -51)) {
			animator = this.animator;
		}
		if (animator != null) {
			returnval = variantdefinition.getModel(ctx,
				flags,
				-931502080 * animId,
				tilegrid,
				tilegrid2,
				(int) pos.x,
				(int) pos.y,
				(int) pos.z,
				animator,
				(byte) 2,
				1023458907);
		} else {
			returnval = variantdefinition.getModel(ctx,
				flags,
				-931502080 * animId,
				tilegrid,
				tilegrid2,
				(int) pos.x,
				(int) pos.y,
				(int) pos.z,
				null,
				(byte) 2,
				-667222617);
		}
		return returnval;
	}

	public final boolean isLooping() {
		if(null == animator || animator.isFinished((byte) -33))
			return true;
		return false;
	}

	/**
	 * Same steps as applyModel without the exception wrapping.
	 */
	void applyModelDirect(RenderContext2 ctx, ModelInstance model, Matrix matrix) {
		model.applyTransform(matrix);
		SceneObject2[] drawingCommands = model.getDrawingCommands();
		ScriptOps[] effects		= model.getEffects();
		if ((null == renderer || renderer.removed) && (null != drawingCommands || null != effects)) {
			renderer = EffectRenderer.create(client.baseOffset, true);
		}
		if(renderer != null) {
			renderer.update(ctx, client.baseOffset, drawingCommands, effects, false);
			renderer.setBounds(plane, minTileX, maxTileX, minTileY, maxTileY);
		}
	}

}
