/**
 * The GLSL pass of a GlShaderProgram (created by its createTarget*; OpenGLShaderParameter looks its
 * uniforms up in programId, and GlShaderProgram binds programId with glUseProgram).
 * Not in the tree: how the pass's shaders are compiled and linked into programId, how it is
 * released, and the GL calls of its parameter setters (no glUniform* call stands anywhere in the
 * tree). Those members throw (OpenGlShaderPass).
 */
public final class GlAttributeHolder extends OpenGlShaderPass {
    OpenGlToolkit toolkit;
    GlShaderProgram program;
    /**
     * The GL program object; 0 until the shaders are linked.
     */
    int programId;

    GlAttributeHolder(OpenGlToolkit toolkit, GlShaderProgram program, ShaderDefinition definition) {
        this.toolkit = toolkit;
        this.program = program;
        name = definition.name;
        vertexShaderName = definition.vertexShaderName;
        pixelShaderName = definition.pixelShaderName;
    }
}
