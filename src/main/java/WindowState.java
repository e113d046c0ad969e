/**
 * Whether the window mode is locked.
 */
public class WindowState {
	static boolean locked;
}
