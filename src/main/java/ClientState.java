/**
 * Holds the client's settings store. The client loads it from the preferences file when the game
 * loop starts, and every setting is read and changed through it.
 */
public class ClientState {
	/**
	 * Sets the text of label index of the interface interfaceId (InterfaceTextEffect). NOT IN THE TREE:
	 * how a label is found and set; throws.
	 */
	static void setInterfaceText(int interfaceId, String text, int index, int dummy) {
		throw new IllegalStateException("ClientState.setInterfaceText: setting an interface label's text is not in the tree");
	}

	static final void scriptOp78(ScriptState state, byte dummy) {
		throw new IllegalStateException("ClientState.scriptOp78: script op 78 is not in the tree");
	}

	static final void scriptOp377(ScriptState state, int dummy) {
		throw new IllegalStateException("ClientState.scriptOp377: script op 377 is not in the tree");
	}

	public static GameStateStore settings;
	// The account session script op 108 (ChatEntry.pushMembershipFlag) reads; nothing in the tree sets it.
	static AccountSession session;
}
