/**
 * What script op 87 (LinkNode.executeStringCommand) does with the string it pops. NOT IN THE TREE:
 * what the command does; execute throws.
 */
public class CommandHandler {

	static void execute(String command, int dummy) {
		throw new IllegalStateException("CommandHandler.execute: the string command of script op 87 is not in the tree");
	}
}
