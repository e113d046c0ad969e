/**
 * A flag the game login reply sets (LoginHandler state 158); no file reads it under this name.
 */
public class FlagStore {
	static boolean strictMode;
}
