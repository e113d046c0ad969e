/**
 * The data written at teardown.
 */
public class PendingUpload {
	static Object pending;
}
