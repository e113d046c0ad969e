/**
 * Creates the shared display on first use; it is built as the open-archives stage builds it
 * (002 ClientStateController: PingState.current = new SyncTracker(varStoreA)).
 */
public class Platform2 {
	static void createDisplay(int dummy) {
		PingState.current = new SyncTracker(ClientStateController.varStoreA);
	}
}
