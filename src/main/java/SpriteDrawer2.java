/**
 * The check ActorPriorityQueue.drawLoginStatus makes before it names the hovered menu entry.
 * NOT IN THE TREE: what it checks; isActive throws.
 */
public class SpriteDrawer2 {

	static boolean isActive(int dummy) {
		throw new IllegalStateException("SpriteDrawer2.isActive: what drawLoginStatus checks is not in the tree");
	}
}
