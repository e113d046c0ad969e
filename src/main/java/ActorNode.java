/**
 * Wraps one ActorBase in a LinkedNode subclass, holding it in the actor field.
 */
public class ActorNode extends LinkedNode
{
	ActorBase actor;

	public ActorNode(ActorBase actor)
	{
		this.actor = actor;
	}
}
