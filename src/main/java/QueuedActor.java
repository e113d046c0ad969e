/**
 * The actor an ActorPriorityQueue entry stands for: its queue priority (read * 393398947) and its bounds.
 */
public class QueuedActor {
	int priority;
	SpriteBounds[] bounds;
}
