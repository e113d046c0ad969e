/**
 * The state Coordinate's script op pushes the id of (LoginController.channelState, else
 * defaultState), and the holder of two string hooks of script ops: KindEntry.showScriptString
 * (showMessage; twin DelayedChange names it TextCommands.submit) and Clock.runStringCommand (send).
 * NOT IN THE TREE: the states and what the two hooks do; getId and both hooks throw, defaultState is unset.
 */
public class ChannelState implements Identifiable {
	static ChannelState defaultState;

	@Override
	public int getId(byte dummy) {
		throw new IllegalStateException("ChannelState.getId: the states are not in the tree");
	}

	static void showMessage(String message, boolean flag, int dummy) {
		throw new IllegalStateException("ChannelState.showMessage: what the script string does is not in the tree");
	}

	static void send(String command, boolean flag, int dummy) {
		throw new IllegalStateException("ChannelState.send: what the script command does is not in the tree");
	}
}
