/**
 * An unchecked IllegalArgumentException subtype whose constructor passes an empty message to its
 * superclass.
 */
public class SubTaskArgumentException extends IllegalArgumentException {
	public SubTaskArgumentException(ShaderUniform subTask, String message) {
		super("");
	}
}
