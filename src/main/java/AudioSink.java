/**
 * Static audio/camera helpers the client ticks and queries.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class AudioSink {

	static boolean isReady(int dummy) {
		throw new IllegalStateException("AudioSink.isReady: what it does is not in the tree");
	}

	static void update(int dummy) {
		throw new IllegalStateException("AudioSink.update: what it does is not in the tree");
	}

	static void queue(ComponentSync component, int dummy) {
		throw new IllegalStateException("AudioSink.queue: what it does is not in the tree");
	}
}
