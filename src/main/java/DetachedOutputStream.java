import java.io.OutputStream;

/**
 * The stream a CircularOutputBuffer writes to once its connection is reset (initOutputStream),
 * the output side of CircularStreamBuffer's BlockingInputStream. Not in the tree: what a write
 * to it does (drop the byte, block or fail), so write throws.
 */
public class DetachedOutputStream extends OutputStream {

	@Override
	public void write(int value) {
		throw new IllegalStateException("DetachedOutputStream.write: what a write after a reset does is not in the tree");
	}

	DetachedOutputStream() {
	}
}
