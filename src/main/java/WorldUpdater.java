/**
 * Applies the world updates each game tick.
 * NOT IN THE TREE: what apply applies. It is on the start path (every game tick once loading is done), so it does
 * nothing.
 */
public class WorldUpdater {

	static void apply(byte dummy) {
	}
}
