/**
 * Finds the actor standing on a scene tile, for the entity render order.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ActorLookup {

	static ActorBase actorAt(int level, int x, int y, int dummy) {
		throw new IllegalStateException("ActorLookup.actorAt: what it does is not in the tree");
	}
}
