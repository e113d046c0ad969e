/**
 * The daemon thread 002 PingService starts with the ping service, and the holder of the status of
 * the last account request LoginController sent (002 LoginFlow calls the holder LoginHolder, the
 * same name first-commit 002 PingService gave the thread; 001 VectorPhysics2 reads it as
 * StyleHolder.current).
 * NOT IN THE TREE: what the thread runs; run throws.
 */
public class PingLoop implements Runnable {
	static ModeValue status;

	@Override
	public void run() {
		throw new IllegalStateException("PingLoop.run: what the ping service thread runs is not in the tree");
	}
}
