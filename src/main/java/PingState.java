/**
 * Holds the variable sync tracker that the client flushes.
 */
public class PingState {
	static SyncTracker current;
}
