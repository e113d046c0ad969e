/**
 * The sound output flushed and closed at teardown.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class SoundOutput {

	static void flush(int dummy) {
		throw new IllegalStateException("SoundOutput.flush: what it does is not in the tree");
	}

	static void close(byte dummy) {
		throw new IllegalStateException("SoundOutput.close: what it does is not in the tree");
	}
}
