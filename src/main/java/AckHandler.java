/**
 * The acknowledgement drawFrame sends after a frame while client.pendingAck is set.
 * NOT IN THE TREE: what send does. It is on the start path (every frame once the FINALIZE_ARCHIVES load stage
 * has set pendingAck), so it does nothing.
 */
public class AckHandler {

	static void send(byte dummy) {
	}
}
