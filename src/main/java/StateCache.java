/**
 * Cleared with the scene state.
 * NOT IN THE TREE: what clear clears. It is on the start path (the CLEANUP load stage's cache reset), so it does
 * nothing.
 */
public class StateCache {

	static void clear(byte dummy) {
	}
}
