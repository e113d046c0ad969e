/**
 * Takes the reply code of a failed login handshake (LoginHandler/LoginManager state 33, before the
 * code goes on to DisabledSetting.triggerEntry).
 * NOT IN THE TREE: what it does with the code (no copy has a body); report throws.
 */
public class ErrorReporter {

	static void report(int code, int dummy) {
		throw new IllegalStateException("ErrorReporter.report: what the login handshake does with a failed reply code is not in the tree");
	}
}
