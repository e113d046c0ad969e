/**
 * The base of LocModel: a tile entity whose model is drawn shifted by (offsetX, 0, offsetZ) in its
 * own frame. NOT IN THE TREE: how the constructor's last two values become the tile cost and the
 * offsets (no file builds one), so the constructor throws after the tile part is set.
 */
public abstract class OffsetSceneEntity extends TileSceneEntity {
	float offsetX;
	float offsetZ;

	OffsetSceneEntity(SceneData scene, int x, int y, int z, int level, int renderLevel, int valueA, int valueB) {
		super(scene, x, y, z, level, renderLevel, 0);
		throw new IllegalStateException("OffsetSceneEntity.<init>: how valueA/valueB set the cost and offsetX/offsetZ is not in the tree");
	}

	// The movement, grouping and state hooks a fixed loc refuses, as the sibling loc entities
	// (SceneEntity, AnimatedLocationEntity) refuse them; LocModel inherited these from SceneEntity.

	@Override
	final void update() {
		throw new IllegalStateException();
	}

	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	@Override
	final void setLevel(int level) {
		throw new IllegalStateException();
	}

	@Override
	final void addToScene(RenderToolkit ctx, SceneEntityBase group, int x, int z, int y, boolean flag, int mode) {
		throw new IllegalStateException();
	}

	@Override
	final void emitA(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
		throw new IllegalStateException();
	}

	@Override
	final void emitB(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
		throw new IllegalStateException();
	}

	@Override
	final void emitC(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
		throw new IllegalStateException();
	}

	@Override
	final void emitD(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
		throw new IllegalStateException();
	}

	@Override
	final void emitE(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isOccluder(int flags) {
		return false;
	}

	@Override
	boolean checkC() {
		return false;
	}

	@Override
	boolean checkD() {
		return false;
	}
}
