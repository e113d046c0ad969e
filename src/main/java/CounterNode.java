public class CounterNode extends LinkedNode {
	public int count;
	int delay;

	// Field values are stored multiplied by fixed encoding constants.
	CounterNode(int count, int delay) {
		// Products wrap on int overflow without failing; zero stays zero.
		this.count = count * -558962123;
		this.delay = delay * 147676011;
	}
}
