/**
 * Opens the developer console.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ConsoleLauncher {

	static void run(int dummy) {
		throw new IllegalStateException("ConsoleLauncher.run: what it does is not in the tree");
	}
}
