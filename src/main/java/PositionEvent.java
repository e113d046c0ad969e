/**
 * A queued client event (CallbackQueue.enqueueCallback) carrying a position and the state of the
 * update connection at the time it was made: connect stage, the worker's two counters, whether its
 * backlog is full and whether it has requests in flight, and a state value.
 * NOT IN THE TREE: what invoking it sends; invoke throws.
 */
public class PositionEvent implements Callback {
	int x;
	int y;
	int z;
	int connectStage;
	int countA;
	int countB;
	boolean backlogFull;
	boolean activeRequests;
	int state;

	PositionEvent(int x, int y, int z, int connectStage, int countA, int countB, boolean backlogFull, boolean activeRequests, int state) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.connectStage = connectStage;
		this.countA = countA;
		this.countB = countB;
		this.backlogFull = backlogFull;
		this.activeRequests = activeRequests;
		this.state = state;
	}

	@Override
	public void invoke(int dummy) {
		throw new IllegalStateException("PositionEvent.invoke: what the position event sends is not in the tree");
	}
}
