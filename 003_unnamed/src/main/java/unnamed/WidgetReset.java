/**
 * Resets the widgets when game state 12 is entered.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class WidgetReset {

	static void resetState(byte dummy) {
		throw new IllegalStateException("WidgetReset.resetState: what it does is not in the tree");
	}
}
