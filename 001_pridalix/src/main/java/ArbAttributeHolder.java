/**
 * The ARB-program pass of an ArbShaderProgram (created by its createTarget*). ArbShaderProgram hands
 * handleLow to OpenGlToolkit.setHandleLow (GL_VERTEX_PROGRAM_ARB) and handleHigh to setHandleHigh
 * (GL_FRAGMENT_PROGRAM_ARB); 0 there disables the target.
 * Not in the tree: how the pass builds its two programs, how it releases them, and the ARB calls of
 * its parameter setters (no glProgramLocalParameter call stands anywhere in the tree). Those members
 * throw.
 */
public final class ArbAttributeHolder extends ShaderPass {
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

    @Override
    public boolean createShaders() {
        throw new IllegalStateException("ArbAttributeHolder.createShaders: how the ARB vertex/fragment programs (handleLow/handleHigh) are built is not in the tree");
    }

    @Override
    public boolean createShadersAlt() {
        throw new IllegalStateException("ArbAttributeHolder.createShadersAlt: how the ARB vertex/fragment programs (handleLow/handleHigh) are built is not in the tree");
    }

    @Override
    public boolean createShadersAlt2() {
        throw new IllegalStateException("ArbAttributeHolder.createShadersAlt2: how the ARB vertex/fragment programs (handleLow/handleHigh) are built is not in the tree");
    }

    @Override
    public void destroy() {
        throw new IllegalStateException("ArbAttributeHolder.destroy: how the pass releases its ARB programs is not in the tree");
    }

    @Override
    public void destroyAlt() {
        throw new IllegalStateException("ArbAttributeHolder.destroyAlt: how the pass releases its ARB programs is not in the tree");
    }

    @Override
    public void destroyAlt2() {
        throw new IllegalStateException("ArbAttributeHolder.destroyAlt2: how the pass releases its ARB programs is not in the tree");
    }

    @Override
    public void destroyAlt3() {
        throw new IllegalStateException("ArbAttributeHolder.destroyAlt3: how the pass releases its ARB programs is not in the tree");
    }

    @Override
    void setFloat3AtHandle(int handle, float x, float y, float z) {
        throw new IllegalStateException("ArbAttributeHolder.setFloat3AtHandle: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setFloat3AtHandleAlt(int handle, float x, float y, float z) {
        throw new IllegalStateException("ArbAttributeHolder.setFloat3AtHandleAlt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setFloat3AtHandleAlt2(int handle, float x, float y, float z) {
        throw new IllegalStateException("ArbAttributeHolder.setFloat3AtHandleAlt2: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setFloat3AtHandleCopy(int handle, float x, float y, float z) {
        throw new IllegalStateException("ArbAttributeHolder.setFloat3AtHandleCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setFloat4AtHandle(int handle, float x, float y, float z, float w) {
        throw new IllegalStateException("ArbAttributeHolder.setFloat4AtHandle: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setFloat4AtHandleCopy(int handle, float x, float y, float z, float w) {
        throw new IllegalStateException("ArbAttributeHolder.setFloat4AtHandleCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setFloatsAtHandle(int handle, float[] src, int count) {
        throw new IllegalStateException("ArbAttributeHolder.setFloatsAtHandle: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setFloatsAtHandleAlt(int handle, float[] src, int count) {
        throw new IllegalStateException("ArbAttributeHolder.setFloatsAtHandleAlt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setFloatsAtHandleCopy(int handle, float[] src, int count) {
        throw new IllegalStateException("ArbAttributeHolder.setFloatsAtHandleCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setMatrix2x4AtHandle(int handle, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setMatrix2x4AtHandle: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setMatrix2x4AtHandleAlt(int handle, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setMatrix2x4AtHandleAlt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setMatrix2x4AtHandleCopy(int handle, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setMatrix2x4AtHandleCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setMatrix3x4AtHandle(int handle, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setMatrix3x4AtHandle: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setMatrix3x4AtHandleAlt(int handle, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setMatrix3x4AtHandleAlt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setMatrix3x4AtHandleCopy(int handle, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setMatrix3x4AtHandleCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setMatrix4x4AtHandle(int handle, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setMatrix4x4AtHandle: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setMatrix4x4AtHandleCopy(int handle, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setMatrix4x4AtHandleCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamArray(ShaderUniform uniformLoc, float[] src, int count) {
        throw new IllegalStateException("ArbAttributeHolder.setParamArray: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamArrayAlt(ShaderUniform uniformLoc, float[] src, int count) {
        throw new IllegalStateException("ArbAttributeHolder.setParamArrayAlt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamArrayCopy(ShaderUniform uniformLoc, float[] src, int count) {
        throw new IllegalStateException("ArbAttributeHolder.setParamArrayCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamMatrix2x4(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setParamMatrix2x4: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamMatrix2x4Alt(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setParamMatrix2x4Alt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamMatrix2x4Copy(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setParamMatrix2x4Copy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamMatrix4x4(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setParamMatrix4x4: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamMatrix4x4Alt(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setParamMatrix4x4Alt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamMatrix4x4Alt2(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setParamMatrix4x4Alt2: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamMatrix4x4Copy(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("ArbAttributeHolder.setParamMatrix4x4Copy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamScalar(ShaderUniform uniformLoc, float value) {
        throw new IllegalStateException("ArbAttributeHolder.setParamScalar: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamScalarAlt(ShaderUniform uniformLoc, float value) {
        throw new IllegalStateException("ArbAttributeHolder.setParamScalarAlt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamScalarCopy(ShaderUniform uniformLoc, float value) {
        throw new IllegalStateException("ArbAttributeHolder.setParamScalarCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamTexture(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        throw new IllegalStateException("ArbAttributeHolder.setParamTexture: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamTextureAlt(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        throw new IllegalStateException("ArbAttributeHolder.setParamTextureAlt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamTextureCopy(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        throw new IllegalStateException("ArbAttributeHolder.setParamTextureCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec2(ShaderUniform uniformLoc, float x, float y) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec2: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec2Alt(ShaderUniform uniformLoc, float x, float y) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec2Alt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec2Alt2(ShaderUniform uniformLoc, float x, float y) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec2Alt2: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec2Copy(ShaderUniform uniformLoc, float x, float y) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec2Copy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec3(ShaderUniform uniformLoc, float x, float y, float z) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec3: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec3Alt(ShaderUniform uniformLoc, float x, float y, float z) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec3Alt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec3Alt2(ShaderUniform uniformLoc, float x, float y, float z) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec3Alt2: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec3Copy(ShaderUniform uniformLoc, float x, float y, float z) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec3Copy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec4(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec4: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec4Alt(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec4Alt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec4Alt2(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec4Alt2: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setParamVec4Copy(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw new IllegalStateException("ArbAttributeHolder.setParamVec4Copy: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setTextureAtHandle(int texId, int samplerId, Texture sampler) {
        throw new IllegalStateException("ArbAttributeHolder.setTextureAtHandle: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setTextureAtHandleAlt(int texId, int samplerId, Texture sampler) {
        throw new IllegalStateException("ArbAttributeHolder.setTextureAtHandleAlt: the ARB call that sets a program parameter of the pass is not in the tree");
    }

    @Override
    void setTextureAtHandleCopy(int texId, int samplerId, Texture sampler) {
        throw new IllegalStateException("ArbAttributeHolder.setTextureAtHandleCopy: the ARB call that sets a program parameter of the pass is not in the tree");
    }
}
