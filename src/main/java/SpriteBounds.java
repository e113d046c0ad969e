/**
 * One bound of an ActorPriorityQueue actor; an actor is queued only when one of them is blocked.
 */
public class SpriteBounds {
	boolean blocked;
}
