/*
 * An InputStream that never yields data: each read method calls LinkedNode.emitLongDigits with
 * 30000 and then returns -1, the end-of-stream value.
 */
import java.io.InputStream;

public class IdleInputStream extends InputStream {
	public int readNext() {
		LinkedNode.emitLongDigits(30000L);
		return -1;
	}

	@Override
	public int read() {
		LinkedNode.emitLongDigits(30000L);
		return -1;
	}

	IdleInputStream() {
	}

	public int readOne() {
		LinkedNode.emitLongDigits(30000L);
		return -1;
	}

	public int readAll() {
		LinkedNode.emitLongDigits(30000L);
		return -1;
	}
}
