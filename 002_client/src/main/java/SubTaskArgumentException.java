public class SubTaskArgumentException extends IllegalArgumentException {
	/**
	 * The message is always empty, and neither argument is kept.
	 */
	public SubTaskArgumentException(SubTask subTask, String message) {
		super("");
	}
}
