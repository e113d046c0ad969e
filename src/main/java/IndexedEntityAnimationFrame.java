/**
 * Entity animation frame built with flag false that also carries a subIndex.
 */
public class IndexedEntityAnimationFrame extends EntityAnimationFrame {
	public int subIndex;

	public IndexedEntityAnimationFrame(SceneEntityBase entity) {
		super(entity, false);
	}
}
