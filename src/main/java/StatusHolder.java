/**
 * The entries of client.statusHolders, whose status script op 164 (CameraResetter.pushIsStateTwo)
 * tests for 2 (001 twin: client.interfaceSlots[..].getState). NOT IN THE TREE: what the holders are,
 * what fills the array and what a status means; getStatus throws.
 */
public class StatusHolder {

	int getStatus(int dummy) {
		throw new IllegalStateException("StatusHolder.getStatus: what the status of a holder is, is not in the tree");
	}
}
