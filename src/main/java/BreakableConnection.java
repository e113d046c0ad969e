/**
 * The connection the debug console's "breakcon" command drops (CameraBase; 001 CameraController2
 * calls it CountDescriptor.shutdownHandler). Not in the tree: what it is and how it is dropped, so
 * disconnect throws.
 */
public class BreakableConnection {
	void disconnect(byte dummy) {
		throw new IllegalStateException("BreakableConnection.disconnect: dropping the connection is not in the tree");
	}
}
