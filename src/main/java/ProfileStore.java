/**
 * The status taken from the game connection before a new login.
 */
public class ProfileStore {
	static Object status;
}
