/**
 * Whether the lobby path is taken after login.
 */
public class LobbyFlags {
	static boolean enabled;
}
