/**
 * Draws the game or lobby view.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class GameView {

	static void draw(int dummy) {
		throw new IllegalStateException("GameView.draw: what it does is not in the tree");
	}
}
