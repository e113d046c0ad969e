/**
 * Creates the shared display on first use; it is built as the open-archives stage builds it
 * (002 ClientStateController: DisplayHolder.display = new DisplayImpl(varStoreA)).
 */
public class Platform2 {
	static void createDisplay(int dummy) {
		DisplayHolder.display = new DisplayImpl(ClientStateController.varStoreA);
	}
}
