/**
 * The local player's name as the game login reply gives it (LoginHandler state 158).
 */
public class PlayerName {
	static String current;
}
