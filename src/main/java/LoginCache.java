/**
 * The login session cleared by resetLoginState.
 */
public class LoginCache {
	static Object session;
}
