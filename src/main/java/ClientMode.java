/**
 * The client mode script op 194 pushes the index of (ScriptOps3.getCurrentMode; ModeSettings.currentMode, or
 * DEFAULT while that is null). The table is not in the tree: DEFAULT takes the next free index, 0.
 */
public class ClientMode {
	static ClientMode DEFAULT = new ClientMode(0);
	int index;

	ClientMode(int index) {
		this.index = index;
	}

	int getIndex(byte dummy) {
		return index;
	}
}
