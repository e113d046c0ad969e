/**
 * The ARB-program pass of an ArbShaderProgram (created by its createTarget*). ArbShaderProgram hands
 * handleLow to OpenGlToolkit.setHandleLow (GL_VERTEX_PROGRAM_ARB) and handleHigh to setHandleHigh
 * (GL_FRAGMENT_PROGRAM_ARB); 0 there disables the target.
 * Not in the tree: how the pass builds its two programs, how it releases them, and the ARB calls of
 * its parameter setters (no glProgramLocalParameter call stands anywhere in the tree). Those members
 * throw (OpenGlShaderPass).
 */
public final class ArbAttributeHolder extends OpenGlShaderPass {
    OpenGlToolkit toolkit;
    ArbShaderProgram program;
    /**
     * The ARB vertex and fragment program handles; 0 while a stage has none.
     */
    long handleLow;
    long handleHigh;

    ArbAttributeHolder(OpenGlToolkit toolkit, ArbShaderProgram program, ShaderDefinition definition) {
        this.toolkit = toolkit;
        this.program = program;
        name = definition.name;
        vertexShaderName = definition.vertexShaderName;
        pixelShaderName = definition.pixelShaderName;
    }
}
