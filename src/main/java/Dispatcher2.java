/**
 * The target of a script op that pops one int and dispatches it (OpHandlers.dispatchVoid).
 * NOT IN THE TREE: what the dispatch does; dispatch throws.
 */
public class Dispatcher2 {
	static void dispatch(int value, byte dummy) {
		throw new IllegalStateException("Dispatcher2.dispatch: what the dispatch does is not in the tree");
	}
}
