/**
 * Holds the client's settings store. The client loads it from the preferences file when the game
 * loop starts, and every setting is read and changed through it.
 */
public class ClientState {
	public static GameStateStore settings;
}
