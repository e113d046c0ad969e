/**
 * Ends the process at the end of the teardown after a window close (the twin teardown names it
 * ExitHandler.exit; the tree holds no body, its name and the teardown's comment show it).
 */
public class ExitHandler {

	static void exit(int dummy) {
		System.exit(0);
	}
}
