import java.io.InputStream;

/** Waits 30 seconds on every read and then reports the end of the stream. */
public class BlockingInputStream extends InputStream {
	
	/**
	 * Each call blocks the calling thread for the full wait. It then returns -1, the end-of-stream
	 * value.
	 */
	public int blockForInput() {
		TimingUtils.waitForTicks(30000L);
		return -1;
	}

	@Override
	public int read() {
		TimingUtils.waitForTicks(30000L);
		return -1;
	}

	BlockingInputStream() {
	}

	public int blockForEof() {
		TimingUtils.waitForTicks(30000L);
		return -1;
	}

	public int blockForData() {
		TimingUtils.waitForTicks(30000L);
		return -1;
	}
	
}
