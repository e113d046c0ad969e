/**
 * Whether dragging is locked.
 */
public class DragInput {
	static boolean locked;
}
