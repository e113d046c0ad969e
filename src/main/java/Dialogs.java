/**
 * Shows a client dialog.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class Dialogs {

	static void showDialog(int id, int dummy) {
		throw new IllegalStateException("Dialogs.showDialog: what it does is not in the tree");
	}
}
