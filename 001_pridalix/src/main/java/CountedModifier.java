/**
 * Always built with direct set to false. Nothing here changes actionCount.
 */
public class CountedModifier extends DirectModifier
{


	public int actionCount;

	public CountedModifier(RenderComponentBase component) {
		super(component, false);
	}
}
