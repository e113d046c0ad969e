/**
 * A checked exception with a public message and an error code stored multiplied by a constant; the
 * cause is optional.
 */
public class CodedException extends Exception {
	public int errorCode;
	public String message;

	CodedException(int errorCode, String message, Throwable cause) {
		super(cause);
		this.message = message;
		this.errorCode = errorCode * -1551492677;
	}

	CodedException(int errorCode, String message) {
		this(errorCode, message, (Throwable) null);
	}
}
