/**
 * Fires a client event to the interface scripts.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ClientEvents {

	static void fire(ControlEvent type, int a, int b, int dummy) {
		throw new IllegalStateException("ClientEvents.fire: what it does is not in the tree");
	}
}
