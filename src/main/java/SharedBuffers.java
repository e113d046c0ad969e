/**
 * The file the pending data is written to at teardown.
 */
public class SharedBuffers {
	static Object buffer;
}
