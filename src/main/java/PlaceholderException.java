/**
 * Checked exception with no state; its constructor sets no message.
 */
public class PlaceholderException extends Exception {
	PlaceholderException() {
	}
}
