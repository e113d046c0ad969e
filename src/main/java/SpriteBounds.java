/**
 * One bound of an EventQueue2 actor; an actor is queued only when one of them is blocked.
 */
public class SpriteBounds {
	boolean blocked;
}
