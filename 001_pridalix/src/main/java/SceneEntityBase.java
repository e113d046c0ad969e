/**
 * Root of the entities placed in a scene. It keeps the scene the entity belongs to, the level it
 * stands on and the level it is drawn on, and the flag that tells the subclasses to rebuild the
 * lights they cache.
 *
 * The lights, occlusion and visibility queries are answered by the subclasses. Each query exists
 * in several interchangeable forms (one of them with a trailing dummy argument).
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
}
