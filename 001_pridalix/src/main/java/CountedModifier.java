/**
 * Passes a SceneEntityBase to the parent with false, and adds a public actionCount for callers.
 */
public class CountedModifier extends EntityAnimationFrame
{


	public int actionCount;

	public CountedModifier(SceneEntityBase component) {
		super(component, false);
	}
}
