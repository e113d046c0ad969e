/**
 * The second failure the post-effect filters catch (after ShaderException) around their
 * ShaderProgram.getUniform/getTechnique lookups; the filter then runs without its shader. Where it
 * is thrown is not in the tree.
 */
public class ShaderLookupException extends RuntimeException {
}
