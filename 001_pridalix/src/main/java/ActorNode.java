public class ActorNode extends LinkedNode
{
	/**
	 * The actor this node carries, stored as given even if null.
	 */
	Actor actor;

	public ActorNode(Actor actor)
	{
		this.actor = actor;
	}
}
