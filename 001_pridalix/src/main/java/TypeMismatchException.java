/**
 * Thrown when a shader parameter is read or set as a type it does not have. The message is the
 * text the thrower passes (ShaderUniform passes the parameter's actual type in lower case).
 */
public class TypeMismatchException extends RuntimeException {

	TypeMismatchException(ShaderUniform parameter, String typeName) {
		super(typeName);
	}
}
