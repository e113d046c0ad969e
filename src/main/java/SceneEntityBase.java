/**
 * Root of the entities placed in a scene. It keeps the scene the entity belongs to, the level it
 * stands on and the level it is drawn on, and the flag that tells the subclasses to rebuild the
 * lights they cache.
 *
 * Everything else is answered by the subclasses. Most queries exist in several interchangeable
 * forms with the same signature (one form of each takes a trailing dummy argument); the concrete
 * subclasses that extend AreaEntity all implement the same set, named here as in OwnerModelEntity.
 */
public abstract class SceneEntityBase {
	SceneData scene;
	byte level;
	byte renderLevel;
	boolean lightsDirty;

	SceneEntityBase(SceneData scene) {
		this.scene = scene;
	}

	Transform transform = new Transform();
	Matrix matrix = new Matrix();
	/** One pick result per drawn model part; the model's draw fills it and clears active. */
	PathCollisionChecker[] bounds;

	/** Grows bounds to at least count slots, keeping the slots it has. */
	void resizeBounds(int count, int unused) {
		PathCollisionChecker[] grown = new PathCollisionChecker[count];
		int index = 0;
		if (bounds != null)
			for (; index < bounds.length && index < count; index++)
				grown[index] = bounds[index];
		for (; index < count; index++)
			grown[index] = new PathCollisionChecker();
		bounds = grown;
	}

	/**
	 * The entity's rotation and position. Callers read it; moving goes through setPosition or
	 * setTransform, which copy the values and mark the cached lights for a rebuild.
	 */
	// The cutscene camera look-at 002 ViewportEffect applies after its position (x, y, height); the body is not in
	// the tree.
	static void setLookAt(int x, int y, int z, int dummy) {
		throw new IllegalStateException("SceneEntityBase.setLookAt: the cutscene look-at is not in the tree");
	}

	Transform getTransform() {
		return transform;
	}

	void setPosition(Vector3 position) {
		transform.translation.setFrom(position);
		lightsDirty = true;
	}

	void setPosition(float x, float y, float z) {
		transform.translation.x = x;
		transform.translation.y = y;
		transform.translation.z = z;
		lightsDirty = true;
	}

	void setTransform(Transform transform) {
		this.transform.set(transform);
		lightsDirty = true;
	}

	/**
	 * Copies into out the lights listed for one tile of this entity's level and returns their
	 * count. The tile's long holds up to four one-based 16-bit indices into lightEntries, the same
	 * packing AreaEntity reads for its bounds; a zero slot ends the list.
	 */
	int collectTileLights(int x, int z, PositionedNode[] out, int unused) {
		long packed = scene.tileLights[level][x][z];
		int count = 0;
		for (long shift = 0L; shift <= 48L; shift += 16L) {
			int entryIndex = (int) (packed >>> (int) shift & 65535L);
			if (entryIndex <= 0)
				break;
			out[count++] = scene.lightEntries[entryIndex - 1].light;
		}
		return count;
	}

	/**
	 * The transform as a matrix, rebuilt on every call into one matrix kept by the entity.
	 */
	Matrix getMatrix() {
		matrix.setTransform(transform);
		return matrix;
	}

	abstract int getLights(PositionedNode[] out, byte dummy);

	abstract int collectLights(PositionedNode[] out);

	abstract int gatherLights(PositionedNode[] out);

	abstract boolean isVisible(byte dummy);

	abstract boolean isInView();

	abstract boolean isOccluded(RenderToolkit renderContext, int dummy);

	abstract boolean isHidden(RenderToolkit renderContext);

	abstract boolean isBlockedFromView(RenderToolkit renderContext);

	abstract boolean isOccluder(int flags);

	abstract boolean testOverlap(RenderToolkit ctx, int x, int y, short radius);

	abstract CylinderRegion getRenderable(RenderToolkit ctx);

	abstract boolean isSolid(byte flag);

	abstract boolean isPassable(byte flag);

	abstract void addToScene(RenderToolkit ctx, SceneEntityBase group, int x, int z, int y, boolean flag, int mode);

	abstract boolean isVisible(RenderToolkit ctx, int x, int y);

	abstract PathCollisionChecker renderFrame(RenderToolkit ctx, int flags);

	abstract void prepareFrame(RenderToolkit ctx, byte code);

	abstract void setLevel(int level);

	abstract int getAnimFrame(int level);

	abstract boolean isCached();

	abstract void reset();

	abstract PathCollisionChecker renderOverlay(RenderToolkit ctx);

	abstract boolean hasDecal();

	abstract PathCollisionChecker renderShadow(RenderToolkit ctx);

	abstract int getFrameCount();

	abstract CylinderRegion getRenderableA(RenderToolkit ctx);

	abstract CylinderRegion getRenderableB(RenderToolkit ctx);

	abstract boolean isDynamic();

	abstract void emitA(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted);

	abstract PathCollisionChecker renderTop(RenderToolkit ctx);

	abstract PathCollisionChecker renderBase(RenderToolkit ctx);

	abstract PathCollisionChecker renderLabel(RenderToolkit ctx);

	abstract PathCollisionChecker renderIcon(RenderToolkit ctx);

	abstract void emitB(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted);

	abstract PathCollisionChecker renderSide(RenderToolkit ctx);

	abstract void onTick(RenderToolkit ctx);

	abstract boolean checkA(RenderToolkit ctx, int x, int y);

	abstract void emitC(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted);

	abstract boolean checkB(RenderToolkit ctx, int x, int y);

	abstract boolean checkC();

	abstract boolean checkD();

	abstract CylinderRegion getRenderableC(RenderToolkit ctx);

	abstract CylinderRegion getRenderableD(RenderToolkit ctx, byte code);

	abstract void emitD(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted);

	abstract int getHeightOffset();

	abstract void emitE(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted);

	abstract void clearState();

	abstract boolean isAnimated();

	abstract void update();
}
