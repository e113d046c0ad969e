/**
 * A checked exception created with no message or cause.
 */
public class EmptyException extends Exception {
	EmptyException() {
	}
}
