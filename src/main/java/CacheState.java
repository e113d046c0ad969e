/**
 * Static counters; totalCount is not touched by either reset.
 */
public class CacheState {

	static VarType[] varTypes;
	static int primaryCount = 0;
	static int secondaryCount = 0;
	public static int totalCount;

	public static void resetCounts() {
		CacheState.primaryCount = 0;
		CacheState.secondaryCount = 0;
	}

	CacheState() throws Throwable {
		throw new Error();
	}

	/**
	 * Identical to resetCounts.
	 */
	public static void resetCountsAlt() {
		CacheState.primaryCount = 0;
		CacheState.secondaryCount = 0;
	}

	// Checks whether a login handshake is running (same body as LoginController.hasLoginState)
	static boolean isCacheLoaded(int dummy) {
		return LoginController.loginState != null;
	}
}
