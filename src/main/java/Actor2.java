/**
 * The actor an EventQueue2 entry stands for: its queue priority (read * 393398947) and its bounds.
 */
public class Actor2 {
	int priority;
	SpriteBounds[] bounds;
}
