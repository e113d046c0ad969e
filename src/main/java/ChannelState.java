/**
 * Holder of two string hooks of script ops: KindEntry.showScriptString (showMessage; twin
 * DelayedChange names it TextCommands.submit) and Clock.runStringCommand (send). NOT IN THE TREE:
 * what either does, so both throw.
 */
public class ChannelState {

	static void showMessage(String message, boolean flag, int dummy) {
		throw new IllegalStateException("ChannelState.showMessage: what the script string does is not in the tree");
	}

	static void send(String command, boolean flag, int dummy) {
		throw new IllegalStateException("ChannelState.send: what the script command does is not in the tree");
	}
}
