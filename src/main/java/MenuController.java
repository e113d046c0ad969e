/**
 * The right-click menu.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class MenuController {

	static void closeMenu(int dummy) {
		throw new IllegalStateException("MenuController.closeMenu: what it does is not in the tree");
	}

	static boolean isOpen(byte dummy) {
		throw new IllegalStateException("MenuController.isOpen: what it does is not in the tree");
	}
}
