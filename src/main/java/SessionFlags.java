/**
 * Whether to reconnect on logout.
 */
public class SessionFlags {
	static boolean reconnect;
}
