/**
 * The channel cleared by resetLoginState.
 */
public class Signals {
	static Object channel;
}
