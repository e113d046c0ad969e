public class ActorNode extends CacheableNode
{
	/**
	 * The actor this node carries, stored as given even if null.
	 */
	SceneActor owner;

	public ActorNode(SceneActor actor)
	{
		owner = actor;
	}
}
