/**
 * The value store the login reply fills (LoginHandler/LoginManager: one entry per SlotKey read
 * through EntryReader.reader); nothing in the tree creates it.
 */
public class SocialState {
	static ValueStore instance;
}
