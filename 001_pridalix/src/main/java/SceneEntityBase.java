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

	abstract int getLights(SceneLight[] out, byte dummy);

	abstract int collectLights(SceneLight[] out);

	abstract int gatherLights(SceneLight[] out);

	abstract boolean isVisible(byte dummy);

	abstract boolean isInView();

	abstract boolean isOccluded(RenderContext2 renderContext, int dummy);

	abstract boolean isHidden(RenderContext2 renderContext);

	abstract boolean isBlockedFromView(RenderContext2 renderContext);

	abstract boolean isOccluder(int flags);

	abstract boolean testOverlap(RenderContext2 ctx, int x, int y, short radius);

	abstract Renderable getRenderable(RenderContext2 ctx);

	abstract boolean isSolid(byte flag);

	abstract boolean isPassable(byte flag);

	abstract void addToScene(RenderContext2 ctx, ObjectGroup group, int x, int z, int y, boolean flag, int mode);

	abstract boolean isVisible(RenderContext2 ctx, int x, int y);

	abstract RenderResult renderFrame(RenderContext2 ctx, int flags);

	abstract void prepareFrame(RenderContext2 ctx, byte code);

	abstract void setLevel(int level);

	abstract int getAnimFrame(int level);

	abstract boolean isCached();

	abstract void reset();

	abstract RenderResult renderOverlay(RenderContext2 ctx);

	abstract boolean hasDecal();

	abstract RenderResult renderShadow(RenderContext2 ctx);

	abstract int getFrameCount();

	abstract Renderable getRenderableA(RenderContext2 ctx);

	abstract Renderable getRenderableB(RenderContext2 ctx);

	abstract boolean isDynamic();

	abstract void emitA(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted);

	abstract RenderResult renderTop(RenderContext2 ctx);

	abstract RenderResult renderBase(RenderContext2 ctx);

	abstract RenderResult renderLabel(RenderContext2 ctx);

	abstract RenderResult renderIcon(RenderContext2 ctx);

	abstract void emitB(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted);

	abstract RenderResult renderSide(RenderContext2 ctx);

	abstract void onTick(RenderContext2 ctx);

	abstract boolean checkA(RenderContext2 ctx, int x, int y);

	abstract void emitC(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted);

	abstract boolean checkB(RenderContext2 ctx, int x, int y);

	abstract boolean checkC();

	abstract boolean checkD();

	abstract Renderable getRenderableC(RenderContext2 ctx);

	abstract Renderable getRenderableD(RenderContext2 ctx, byte code);

	abstract void emitD(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted);

	abstract int getHeightOffset();

	abstract void emitE(RenderContext2 ctx, ObjectGroup target, int x, int y, int z, boolean highlighted);

	abstract void clearState();

	abstract boolean isAnimated();

	abstract void update();
}
