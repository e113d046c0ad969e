/**
 * Names the state values 0 and 1; its constructor throws Error, so no instance can be created.
 */
public class StateConstants {
	public static final int STATE_ZERO = 0;

	public static final int STATE_ONE = 1;

	StateConstants() throws Throwable {
		throw new Error();
	}
}
