/**
 * Polls the input state each game tick.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class InputState {

	static void poll(byte dummy) {
		throw new IllegalStateException("InputState.poll: what it does is not in the tree");
	}
}
