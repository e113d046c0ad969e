/**
 * Draws the game or lobby view.
 * NOT IN THE TREE: what it draws. draw is on the start path (every frame once loading is done), so it does nothing.
 */
public class GameView {

	static void draw(int dummy) {
	}
}
