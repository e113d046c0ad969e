/**
 * Thrown when a shader program is activated before a pass (technique) has been set on it
 * (GlShaderProgram / ArbShaderProgram activate with a null current pass).
 */
public class ProgramStateException extends RuntimeException {
}
