/**
 * Wraps a LocationAnimation as a tile scene entity, so the scene can build, draw, hit-test and
 * query a location through this object. Each render build fetches the model, places it with
 * renderModel at the entity's tile, and draws it, or a bounds box when the definition sets
 * boundsVisibility. It then adds any cache-entry effects and refreshes both the animated flag and
 * the cachedModel snapshot that every getRenderable method returns. Hit tests use the definition's
 * box when there is one and fall back to model intersection, while prepareFrame and onTick only
 * re-place the model without drawing. Several overridden operations always throw
 * IllegalStateException, and two static helpers sit alongside: one applies or rolls back a queued
 * TemporaryLoc change, the other sets a music setting from a script's int stack and writes the
 * cache file.
 */
public class AnimatedLocationEntity extends TileSceneEntity implements WorldObject {

	/**
	 * Holds the definition, model, rotation, shape and id data that most methods here delegate to;
	 * it is assigned in the constructor, with this entity passed in, before resizeBounds runs.
	 */
	public LocationAnimation locationAnimation;
	/**
	 * Set once in the constructor and handed to PathCollisionChecker.obtain by every render build.
	 */
	boolean interactable;
	/**
	 * Starts true, so isAnimated, hasDecal and isPassable report true until the first successful
	 * render build recomputes it.
	 */
	boolean animated = true;
	/**
	 * Two parallel four-entry bit sets: set A holds bits 0 to 3 and set B bits 4 to 7, and
	 * getCornerBits picks a set by plane and an entry by the low two bits of its second argument.
	 */
	static int[] cornerBitsA = {1, 2, 4, 8};
	static int[] cornerBitsB = {16, 32, 64, 128};
	/**
	 * Null until the first successful render build creates it with createSnapshot; later builds
	 * pass it to drawSprite instead of replacing it. All five getRenderable methods return it as
	 * is, so they return null before any build has succeeded.
	 */
	CylinderRegion cachedModel;

	/**
	 * Forwards the customisation to locationAnimation.setOverlay; pushClientStateAlt and
	 * pushClientStateWithFlags do the same, and the last ignores its int argument.
	 */
	public void pushClientState(LocCustomisation action) {
		locationAnimation.setOverlay(action, 1163806758);
	}

	/**
	 * isSolid, isCached, isDynamic and isOccluder each return a constant false, whatever their
	 * arguments.
	 */
	@Override
	boolean isSolid(byte i) {
		return false;
	}

	@Override
	boolean isCached() {
		return false;
	}

	@Override
	public CylinderRegion getRenderableD(RenderToolkit context, byte i) {
		return cachedModel;
	}

	/**
	 * getAnimFrame, getHeightOffset and getFrameCount all return locationAnimation.getHeight and
	 * differ only in the byte they pass; getAnimFrame ignores its int argument.
	 */
	@Override
	public int getAnimFrame(int i) {
		return locationAnimation.getHeight((byte) 83);
	}

	/**
	 * getType and getMinLevelIndex return the same product of shape and a fixed multiplier, and
	 * getOrientation and getMaxLevelB likewise share one product of rotation.
	 */
	@Override
	public int getType() {
		return 133859307 * locationAnimation.shape;
	}

	/**
	 * Returns the checker from PathCollisionChecker.obtain, or null when no model is available; on
	 * that null path nothing is drawn and animated and cachedModel keep their previous values. The
	 * eight build methods renderOverlay, renderShadow, renderTop, renderBase, renderLabel,
	 * renderIcon, renderSide and renderFrame run this same sequence and differ only in the
	 * constants they pass.
	 */
	@Override
	PathCollisionChecker renderOverlay(RenderToolkit context) {
		// Builds fetch with 2048 and the flags false, true; hit tests use 131072 with false,
		// false, and prepareFrame and onTick use 262144 with true, true.
		Model model = locationAnimation.getModel2(context, 2048, false, true, (byte) -115);
		if (model == null) {
			return null;
		}

		Matrix matrix = getMatrix();
		Transform entityState = getTransform();
		PathCollisionChecker result = PathCollisionChecker.obtain(interactable, 1365779205);

		// The int cast comes first and the shift then divides by 512 to get the tile; for example
		// an x of 1800 gives tile 3, since 1800 / 512 is about 3.5 and the shift drops the
		// fraction.
		int tileX = (int) entityState.translation.x >> 9;
		int tileZ = (int) entityState.translation.z >> 9;
		// Each tile goes in twice, once for x and once for z; prepareFrame and onTick pass the
		// same tiles but false where this call passes true.
		locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 21012653);

		// Apply the matrix to the model and, if present, the overlay.
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(1918354585);
		// With a bounds box, the model is drawn with null in place of bounds[0] and renderBox
		// receives bounds[0] with the box; without one, the model draw itself gets bounds[0].
		// bounds is inherited, and the constructor's resizeBounds call with 1 runs before any
		// build reads bounds[0].
		if (objectDef.boundsVisibility != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], objectDef.boundsVisibility);
		} else {
			model.draw(matrix, bounds[0], 0);
		}
		// Effects are added only when locationAnimation.cacheEntry is set; the same null check
		// feeds the animated flag below.
		if (locationAnimation.cacheEntry != null) {
			RenderHelper renderHelper = locationAnimation.cacheEntry.fetchModel();
			context.addEffects(renderHelper);
		}

		// This is recomputed on every successful build, and it is false only when the model has no
		// animation and there is no overlay. isAnimated, hasDecal and isPassable all
		// read it.
		animated = model.hasAnimation() || locationAnimation.cacheEntry != null;
		// The first build creates the snapshot at the entity's translation; later builds hand the
		// existing object to drawSprite with the new position and model, so the field itself is
		// not reassigned.
		if (cachedModel == null) {
			cachedModel = AbstractSoundChannel.createSnapshot((int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1309680538);
		} else {
			CameraResetter.drawSprite(cachedModel, (int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1759627990);
		}
		return result;
	}

	/**
	 * Tests point x, y. When the definition has a bounds box, the box alone decides and the model
	 * is never fetched; otherwise a null model means no hit. isVisible, checkA and checkB repeat
	 * this with other constants, and this method ignores its short argument.
	 */
	@Override
	boolean testOverlap(RenderToolkit context, int x, int y, short i) {
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(1720137783);
		if (objectDef.boundsVisibility != null) {
			return context.hitTestBox(x, y, getMatrix(), objectDef.boundsVisibility, 333662601);
		}

		Model model = locationAnimation.getModel2(context, 131072, false, false, (byte) -66);
		if (model == null) {
			return false;
		}

		return model.intersects(x, y, getMatrix(), false, 0);
	}

	/**
	 * Re-places the current model at its tile through renderModel with the false flag and draws
	 * nothing, doing nothing at all when the model is null; onTick differs only in constants, and
	 * neither touches animated or cachedModel.
	 */
	@Override
	void prepareFrame(RenderToolkit context, byte i) {
		Model model = locationAnimation.getModel2(context, 262144, true, true, (byte) -115);
		if (model != null) {
			Matrix matrix = getMatrix();
			Transform entityState = getTransform();
			int tileX = (int) entityState.translation.x >> 9;
			int tileZ = (int) entityState.translation.z >> 9;
			locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, false, -1323184680);
		}
	}

	@Override
	public int getOrientation() {
		return locationAnimation.rotation * -1745874927;
	}

	/**
	 * Final and always throwing, so callers must not invoke it on this type and no subclass can
	 * give it a body; setLevel, reset, clearState, update and emitA through emitE behave the same
	 * way.
	 */
	@Override
	final void addToScene(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean flag, int i) {
		throw new IllegalStateException();
	}

	@Override
	PathCollisionChecker renderShadow(RenderToolkit context) {
		Model model = locationAnimation.getModel2(context, 2048, false, true, (byte) -36);
		if (model == null) {
			return null;
		}

		Matrix matrix = getMatrix();
		Transform entityState = getTransform();
		PathCollisionChecker result = PathCollisionChecker.obtain(interactable, 742257219);

		int tileX = (int) entityState.translation.x >> 9;
		int tileZ = (int) entityState.translation.z >> 9;
		locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 750743143);

		// Apply the matrix to the model and, if present, the overlay.
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(223489777);
		if (objectDef.boundsVisibility != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], objectDef.boundsVisibility);
		} else {
			model.draw(matrix, bounds[0], 0);
		}
		if (locationAnimation.cacheEntry != null) {
			RenderHelper renderHelper = locationAnimation.cacheEntry.fetchModel();
			context.addEffects(renderHelper);
		}

		// Like every build, this overwrites animated, so the most recent successful build of any
		// kind decides what isAnimated, hasDecal and isPassable report.
		animated = model.hasAnimation() || locationAnimation.cacheEntry != null;
		if (cachedModel == null) {
			cachedModel = AbstractSoundChannel.createSnapshot((int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1309680538);
		} else {
			CameraResetter.drawSprite(cachedModel, (int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1113585407);
		}
		return result;
	}

	@Override
	final void setLevel(int i) {
		throw new IllegalStateException();
	}

	@Override
	PathCollisionChecker renderTop(RenderToolkit context) {
		// A null model returns before obtain is called, so no checker is taken on that path.
		Model model = locationAnimation.getModel2(context, 2048, false, true, (byte) 3);
		if (model == null) {
			return null;
		}

		Matrix matrix = getMatrix();
		Transform entityState = getTransform();
		PathCollisionChecker result = PathCollisionChecker.obtain(interactable, 504584947);

		int tileX = (int) entityState.translation.x >> 9;
		int tileZ = (int) entityState.translation.z >> 9;
		locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 1080697396);

		// Apply the matrix to the model and, if present, the overlay.
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(1610335628);
		if (objectDef.boundsVisibility != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], objectDef.boundsVisibility);
		} else {
			model.draw(matrix, bounds[0], 0);
		}
		if (locationAnimation.cacheEntry != null) {
			RenderHelper renderHelper = locationAnimation.cacheEntry.fetchModel();
			context.addEffects(renderHelper);
		}

		animated = model.hasAnimation() || locationAnimation.cacheEntry != null;
		if (cachedModel == null) {
			cachedModel = AbstractSoundChannel.createSnapshot((int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1309680538);
		} else {
			CameraResetter.drawSprite(cachedModel, (int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1104067890);
		}
		return result;
	}

	@Override
	public int getMinLevelIndex(int i) {
		return 133859307 * locationAnimation.shape;
	}

	@Override
	public int getMaxLevelB(byte i) {
		return locationAnimation.rotation * -1745874927;
	}

	/**
	 * Empty, as is refreshModelNoArg; the refreshModel2 calls live in registerEffect and
	 * registerEffectB instead.
	 */
	@Override
	public void refreshModel(int i) {
	}

	@Override
	final void emitA(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * isAnimated(int) and isHighlightedB ask locationAnimation.isAnimatable each time, unlike the
	 * no-argument isAnimated, which returns the flag cached by the last build.
	 */
	@Override
	public boolean isAnimated(int i) {
		return locationAnimation.isAnimatable((byte) -12);
	}

	/**
	 * registerEffect and registerEffectB both call refreshModel2, while registerOtherEffect,
	 * registerOtherEffectB and registerOtherEffectC each call releaseCachedModel.
	 */
	@Override
	public void registerEffect(RenderToolkit context, int i) {
		locationAnimation.refreshModel2(context, -1405616296);
	}

	/**
	 * getObjectId and getObjectIdB return the same product of locationId and a fixed multiplier.
	 */
	@Override
	public int getObjectId(byte i) {
		return 1412296797 * locationAnimation.locationId;
	}

	@Override
	public void registerOtherEffect(RenderToolkit context) {
		locationAnimation.releaseCachedModel(context, 197317175);
	}

	@Override
	PathCollisionChecker renderBase(RenderToolkit context) {
		Model model = locationAnimation.getModel2(context, 2048, false, true, (byte) -22);
		if (model == null) {
			return null;
		}

		Matrix matrix = getMatrix();
		Transform entityState = getTransform();
		PathCollisionChecker result = PathCollisionChecker.obtain(interactable, -401362846);

		// A negative translation such as -100 gives tile -1, because the right shift rounds down
		// rather than toward zero.
		int tileX = (int) entityState.translation.x >> 9;
		int tileZ = (int) entityState.translation.z >> 9;
		locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 1175031221);

		// Apply the matrix to the model and, if present, the overlay.
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(1641775672);
		if (objectDef.boundsVisibility != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], objectDef.boundsVisibility);
		} else {
			model.draw(matrix, bounds[0], 0);
		}
		if (locationAnimation.cacheEntry != null) {
			RenderHelper renderHelper = locationAnimation.cacheEntry.fetchModel();
			context.addEffects(renderHelper);
		}

		animated = model.hasAnimation() || locationAnimation.cacheEntry != null;
		if (cachedModel == null) {
			cachedModel = AbstractSoundChannel.createSnapshot((int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1309680538);
		} else {
			CameraResetter.drawSprite(cachedModel, (int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1114080600);
		}
		return result;
	}

	@Override
	PathCollisionChecker renderLabel(RenderToolkit context) {
		Model model = locationAnimation.getModel2(context, 2048, false, true, (byte) -115);
		if (model == null) {
			return null;
		}

		Matrix matrix = getMatrix();
		Transform entityState = getTransform();
		PathCollisionChecker result = PathCollisionChecker.obtain(interactable, -1759168336);

		int tileX = (int) entityState.translation.x >> 9;
		int tileZ = (int) entityState.translation.z >> 9;
		locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 1347306103);

		// Apply the matrix to the model and, if present, the overlay.
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(1443774637);
		if (objectDef.boundsVisibility != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], objectDef.boundsVisibility);
		} else {
			model.draw(matrix, bounds[0], 0);
		}
		if (locationAnimation.cacheEntry != null) {
			RenderHelper renderHelper = locationAnimation.cacheEntry.fetchModel();
			context.addEffects(renderHelper);
		}

		animated = model.hasAnimation() || locationAnimation.cacheEntry != null;
		if (cachedModel == null) {
			cachedModel = AbstractSoundChannel.createSnapshot((int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1309680538);
		} else {
			CameraResetter.drawSprite(cachedModel, (int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 982953484);
		}
		return result;
	}

	@Override
	public boolean isHighlightedB() {
		return locationAnimation.isAnimatable((byte) -99);
	}

	/**
	 * isClickable, isClickableA, isClickableB and isClickableC all return true regardless of
	 * interactable.
	 */
	@Override
	public boolean isClickableA() {
		return true;
	}

	@Override
	public int getObjectIdB() {
		return 1412296797 * locationAnimation.locationId;
	}

	@Override
	public boolean isClickableB() {
		return true;
	}

	@Override
	public void registerEffectB(RenderToolkit context) {
		locationAnimation.refreshModel2(context, -495604096);
	}

	@Override
	public void registerOtherEffectB(RenderToolkit context, int i) {
		locationAnimation.releaseCachedModel(context, -2024900874);
	}

	/**
	 * getMinX, getLayer and getMaxX all return getNegatedHeight with the same byte, so the three
	 * always agree; getMinX ignores its argument.
	 */
	public int getMinX(int i) {
		return locationAnimation.getNegatedHeight((byte) 0);
	}

	@Override
	boolean isDynamic() {
		return false;
	}

	@Override
	final boolean isOccluder(int i) {
		return false;
	}

	@Override
	boolean isAnimated() {
		return animated;
	}

	@Override
	boolean hasDecal() {
		return animated;
	}

	@Override
	public int getHeightOffset() {
		return locationAnimation.getHeight((byte) 7);
	}

	public void pushClientStateAlt(LocCustomisation action) {
		locationAnimation.setOverlay(action, 436689146);
	}

	@Override
	public CylinderRegion getRenderableA(RenderToolkit context) {
		return cachedModel;
	}

	@Override
	public CylinderRegion getRenderableB(RenderToolkit context) {
		return cachedModel;
	}

	@Override
	public CylinderRegion getRenderableC(RenderToolkit context) {
		return cachedModel;
	}

	@Override
	public CylinderRegion getRenderable(RenderToolkit context) {
		return cachedModel;
	}

	public int getLayer() {
		return locationAnimation.getNegatedHeight((byte) 0);
	}

	public int getMaxX() {
		return locationAnimation.getNegatedHeight((byte) 0);
	}

	@Override
	PathCollisionChecker renderIcon(RenderToolkit context) {
		Model model = locationAnimation.getModel2(context, 2048, false, true, (byte) -35);
		if (model == null) {
			return null;
		}

		Matrix matrix = getMatrix();
		Transform entityState = getTransform();
		PathCollisionChecker result = PathCollisionChecker.obtain(interactable, 1224718915);

		int tileX = (int) entityState.translation.x >> 9;
		int tileZ = (int) entityState.translation.z >> 9;
		locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 1364454141);

		// Apply the matrix to the model and, if present, the overlay.
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(93401394);
		if (objectDef.boundsVisibility != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], objectDef.boundsVisibility);
		} else {
			model.draw(matrix, bounds[0], 0);
		}
		if (locationAnimation.cacheEntry != null) {
			RenderHelper renderHelper = locationAnimation.cacheEntry.fetchModel();
			context.addEffects(renderHelper);
		}

		animated = model.hasAnimation() || locationAnimation.cacheEntry != null;
		if (cachedModel == null) {
			cachedModel = AbstractSoundChannel.createSnapshot((int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1309680538);
		} else {
			CameraResetter.drawSprite(cachedModel, (int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 2006830288);
		}
		return result;
	}

	/**
	 * localX reaches getCornerBits as its plane argument and localY as its bit selector, and that
	 * result goes to the base constructor before locationAnimation exists.
	 */
	public AnimatedLocationEntity(SceneData sceneData, RenderToolkit context, LocDefinitionLoader loader, LocationDefinition objectDef, int x, int y, int plane, int size_x, int size_y, boolean nonInteractive, int localX, int localY, int flagA, int flagB) {
		super(sceneData, plane, size_x, size_y, x, y, getCornerBits(localX, localY));
		locationAnimation = new LocationAnimation(context, loader, objectDef, localX, localY, y, this, nonInteractive, flagA, flagB);
		// A definition whose map icon value, read through its multiplier, is 0 gives false; any
		// nonzero value gives true unless nonInteractive is set.
		interactable = -1533557733 * objectDef.mapIconId != 0 && !nonInteractive;
		resizeBounds(1, 1534590118);
	}

	@Override
	PathCollisionChecker renderSide(RenderToolkit context) {
		Model model = locationAnimation.getModel2(context, 2048, false, true, (byte) -1);
		if (model == null) {
			return null;
		}

		Matrix matrix = getMatrix();
		Transform entityState = getTransform();
		PathCollisionChecker result = PathCollisionChecker.obtain(interactable, 173789054);

		int tileX = (int) entityState.translation.x >> 9;
		int tileZ = (int) entityState.translation.z >> 9;
		locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 1869031282);

		// Apply the matrix to the model and, if present, the overlay.
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(1279918233);
		if (objectDef.boundsVisibility != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], objectDef.boundsVisibility);
		} else {
			model.draw(matrix, bounds[0], 0);
		}
		if (locationAnimation.cacheEntry != null) {
			RenderHelper renderHelper = locationAnimation.cacheEntry.fetchModel();
			context.addEffects(renderHelper);
		}

		animated = model.hasAnimation() || locationAnimation.cacheEntry != null;
		if (cachedModel == null) {
			cachedModel = AbstractSoundChannel.createSnapshot((int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1309680538);
		} else {
			CameraResetter.drawSprite(cachedModel, (int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1315891208);
		}
		return result;
	}

	@Override
	public void registerOtherEffectC(RenderToolkit context) {
		locationAnimation.releaseCachedModel(context, -1477746707);
	}

	@Override
	public boolean isClickableC() {
		return true;
	}

	@Override
	final void emitB(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	boolean isPassable(byte i) {
		return animated;
	}

	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	@Override
	boolean isVisible(RenderToolkit context, int x, int y) {
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(1774880707);
		if (objectDef.boundsVisibility != null) {
			return context.hitTestBox(x, y, getMatrix(), objectDef.boundsVisibility, -1062134765);
		}

		Model model = locationAnimation.getModel2(context, 131072, false, false, (byte) -99);
		if (model == null) {
			return false;
		}

		return model.intersects(x, y, getMatrix(), false, 0);
	}

	@Override
	boolean checkA(RenderToolkit context, int x, int y) {
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(1754955825);
		if (objectDef.boundsVisibility != null) {
			return context.hitTestBox(x, y, getMatrix(), objectDef.boundsVisibility, -1165900906);
		}

		Model model = locationAnimation.getModel2(context, 131072, false, false, (byte) -50);
		if (model == null) {
			return false;
		}

		return model.intersects(x, y, getMatrix(), false, 0);
	}

	@Override
	boolean checkB(RenderToolkit context, int x, int y) {
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(2086237580);
		if (objectDef.boundsVisibility != null) {
			return context.hitTestBox(x, y, getMatrix(), objectDef.boundsVisibility, -402877446);
		}

		Model model = locationAnimation.getModel2(context, 131072, false, false, (byte) -99);
		if (model == null) {
			return false;
		}

		return model.intersects(x, y, getMatrix(), false, 0);
	}

	/**
	 * checkC and checkD are final and return false, so no subclass can make them report true.
	 */
	@Override
	final boolean checkC() {
		return false;
	}

	@Override
	final boolean checkD() {
		return false;
	}

	@Override
	final void emitC(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	void onTick(RenderToolkit context) {
		Model model = locationAnimation.getModel2(context, 262144, true, true, (byte) -28);
		if (model != null) {
			Matrix matrix = getMatrix();
			Transform entityState = getTransform();
			int tileX = (int) entityState.translation.x >> 9;
			int tileZ = (int) entityState.translation.z >> 9;
			locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, false, 694325765);
		}
	}

	@Override
	final void emitD(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	public boolean isClickable(int i) {
		return true;
	}

	@Override
	final void emitE(RenderToolkit context, SceneEntityBase other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	@Override
	final void update() {
		throw new IllegalStateException();
	}

	@Override
	public void refreshModelNoArg() {
	}

	public void pushClientStateWithFlags(LocCustomisation action, int i) {
		locationAnimation.setOverlay(action, -1649345260);
	}

	/**
	 * The plane picks the set: a match with either corner type (TYPE_1, TYPE_3) selects cornerBitsB, and any
	 * other plane selects cornerBitsA. The mask "& 3" keeps the index in 0..3 for any int,
	 * negative ones included. For example, cornerBitPlane 6 gives index 2, which is bit 4 from set
	 * A or bit 64 from set B.
	 */
	static int getCornerBits(int plane, int cornerBitPlane) {
		// The plane is compared against both type ids, each read through the same multiplier.
		// Negative selectors still land in range: -1 & 3 is 3, giving 8 from set A or 128 from set
		// B.
		return plane != -1466713983 * LocShape.TYPE_1.typeId && -1466713983 * LocShape.TYPE_3.typeId != plane ? cornerBitsA[cornerBitPlane & 3] : cornerBitsB[cornerBitPlane & 3];
	}

	/**
	 * The int argument is unused; everything else matches the other builds.
	 */
	@Override
	PathCollisionChecker renderFrame(RenderToolkit context, int i) {
		Model model = locationAnimation.getModel2(context, 2048, false, true, (byte) -66);
		if (model == null) {
			return null;
		}

		Matrix matrix = getMatrix();
		Transform entityState = getTransform();
		PathCollisionChecker result = PathCollisionChecker.obtain(interactable, -145137550);

		int tileX = (int) entityState.translation.x >> 9;
		int tileZ = (int) entityState.translation.z >> 9;
		locationAnimation.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, -65770794);

		// Apply the matrix to the model and, if present, the overlay.
		LocationDefinition objectDef = locationAnimation.getLocationDefinition(23216499);
		if (objectDef.boundsVisibility != null) {
			model.draw(matrix, null, 0);
			context.renderBox(matrix, bounds[0], objectDef.boundsVisibility);
		} else {
			model.draw(matrix, bounds[0], 0);
		}
		if (locationAnimation.cacheEntry != null) {
			RenderHelper renderHelper = locationAnimation.cacheEntry.fetchModel();
			context.addEffects(renderHelper);
		}

		animated = model.hasAnimation() || locationAnimation.cacheEntry != null;
		if (cachedModel == null) {
			cachedModel = AbstractSoundChannel.createSnapshot((int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1309680538);
		} else {
			CameraResetter.drawSprite(cachedModel, (int) entityState.translation.x, (int) entityState.translation.y, (int) entityState.translation.z, model, 1056039093);
		}
		return result;
	}

	@Override
	public int getFrameCount() {
		return locationAnimation.getHeight((byte) -28);
	}

	/**
	 * When the entry is marked removed, it restores the previous state and unlinks once that model
	 * is ready; until then the call changes nothing and the entry stays queued. Otherwise a dirty
	 * entry inside the map border applies its new state, clears dirty and may unlink. byAction
	 * picks notifyLocAdded over queueLocChange, and i is unused.
	 */
	static final void processMoveQueue(TemporaryLoc move, boolean byAction, int i) {
		if (move.removed) {
			// A negative previous rotation skips the readiness check, so the rollback goes ahead
			// at once.
			if (move.prevRotation * 1160270433 < 0 || PointerEvent.isModelReadyAt(ArchiveLoader.sharedState, 1160270433 * move.prevRotation, move.prevShape * -299830791, 771400614)) {
				if (!byAction) {
					// Passes the previous rotation, plane and shape, followed by -1 and 0, the
					// same trailing pair the apply path uses.
					TemporaryLoc.queueLocChange(move.plane * -301775349, move.type * 1271074141, move.x * -2064093633, 829451813 * move.y, 1160270433 * move.prevRotation, 1848831997 * move.prevPlane, move.prevShape * -299830791, -1, 0);
				} else {
					// The active branch passes no action, while the pending branch passes
					// move.source.
					TemporaryLoc.notifyLocAdded(-301775349 * move.plane, 1271074141 * move.type, move.x * -2064093633, 829451813 * move.y, (LocCustomisation) null);
				}

				// Unlinking happens for both byAction values, but only inside the readiness check.
				move.unlink((byte) -19);
			}
		} else if (move.dirty && -2064093633 * move.x >= 1 && 829451813 * move.y >= 1 && move.x * -2064093633 <= client.worldMap.getWidthTiles((byte) 64) - 2 && 829451813 * move.y <= client.worldMap.getHeightTiles(1136031449) - 2 && (move.rotation * -94871111 < 0 || PointerEvent.isModelReadyAt(ArchiveLoader.sharedState, move.rotation * -94871111, move.shape * 2025678437, 771400614))) {
			// Reached only for a dirty entry with x from 1 to width minus 2 and y from 1 to height
			// minus 2, so edge tiles are skipped; with a width of 104, x must lie in 1..102. As in
			// the removed branch, a negative rotation skips the readiness check.
			if (!byAction) {
				TemporaryLoc.queueLocChange(-301775349 * move.plane, move.type * 1271074141, -2064093633 * move.x, move.y * 829451813, -94871111 * move.rotation, 1303106473 * move.newPlane, 2025678437 * move.shape, -1, 0);
			} else {
				TemporaryLoc.notifyLocAdded(move.plane * -301775349, 1271074141 * move.type, -2064093633 * move.x, 829451813 * move.y, move.source);
			}

			// Cleared on every apply, so the next call does not apply the change again; an entry
			// that is out of bounds or not ready stays dirty and is tried again on a later call.
			move.dirty = false;
			// Only on the queueLocChange path does the entry unlink: when the new and previous
			// rotation are both -1, or when rotation, plane and shape all equal their previous
			// values. Otherwise, and always when byAction is set, it stays linked for the removed
			// branch to use.
			if (!byAction && -94871111 * move.rotation == move.prevRotation * 1160270433 && -1 == 1160270433 * move.prevRotation) {
				move.unlink((byte) 8);
			} else if (!byAction && move.rotation * -94871111 == 1160270433 * move.prevRotation && 1848831997 * move.prevPlane == 1303106473 * move.newPlane && move.prevShape * -299830791 == 2025678437 * move.shape) {
				move.unlink((byte) 94);
			}

		}
	}

	/**
	 * Calls decodePacket on the music setting with 1 when the popped value is 1 and with 0 for
	 * anything else, then calls writeCacheFile and clears client.settingsDirty; i is unused.
	 */
	static final void handleClientFlagOp(ScriptState state, int i) {
		// Pops one value off the encoded int stack.
		if (state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1) {
			ClientState.settings.decodePacket(ClientState.settings.music, 1);
		} else {
			ClientState.settings.decodePacket(ClientState.settings.music, 0);
		}

		// settingsDirty is cleared only after this call returns, so an exception from it leaves
		// the flag as it was.
		IntHashTable.writeCacheFile((byte) 6);
		client.settingsDirty = false;
	}
}
