/**
 * The acknowledgement drawFrame sends after a frame while client.pendingAck is set.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class AckHandler {

	static void send(byte dummy) {
		throw new IllegalStateException("AckHandler.send: what it does is not in the tree");
	}
}
