/**
 * Holds a counter the session reset (ClientConfigBlock.resetClientState, 003 LoginManager) sets to 0.
 */
public class ActivityTracker {
	static int activeCount;
}
