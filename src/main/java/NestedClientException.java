/**
 * A ClientException subtype built from a message, with a static names array.
 */
public class NestedClientException extends ClientException {
	static String[] names;

	NestedClientException(String message) {
		super(message);
	}
}
