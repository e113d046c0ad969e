/**
 * The GLSL pass of a GlShaderProgram (created by its createTarget*; OpenGLShaderParameter looks its
 * uniforms up in programId, and GlShaderProgram binds programId with glUseProgram).
 * Not in the tree: how the pass's shaders are compiled and linked into programId, how it is
 * released, and the GL calls of its parameter setters (no glUniform* call stands anywhere in the
 * tree). Those members throw.
 */
public final class GlAttributeHolder extends ShaderPass {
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

    @Override
    public boolean createShaders() {
        throw new IllegalStateException("GlAttributeHolder.createShaders: how the GLSL shaders of the pass are compiled and linked into programId is not in the tree");
    }

    @Override
    public boolean createShadersAlt() {
        throw new IllegalStateException("GlAttributeHolder.createShadersAlt: how the GLSL shaders of the pass are compiled and linked into programId is not in the tree");
    }

    @Override
    public boolean createShadersAlt2() {
        throw new IllegalStateException("GlAttributeHolder.createShadersAlt2: how the GLSL shaders of the pass are compiled and linked into programId is not in the tree");
    }

    @Override
    public void destroy() {
        throw new IllegalStateException("GlAttributeHolder.destroy: how the pass releases its GL program is not in the tree");
    }

    @Override
    public void destroyAlt() {
        throw new IllegalStateException("GlAttributeHolder.destroyAlt: how the pass releases its GL program is not in the tree");
    }

    @Override
    public void destroyAlt2() {
        throw new IllegalStateException("GlAttributeHolder.destroyAlt2: how the pass releases its GL program is not in the tree");
    }

    @Override
    public void destroyAlt3() {
        throw new IllegalStateException("GlAttributeHolder.destroyAlt3: how the pass releases its GL program is not in the tree");
    }

    @Override
    void setFloat3AtHandle(int handle, float x, float y, float z) {
        throw new IllegalStateException("GlAttributeHolder.setFloat3AtHandle: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setFloat3AtHandleAlt(int handle, float x, float y, float z) {
        throw new IllegalStateException("GlAttributeHolder.setFloat3AtHandleAlt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setFloat3AtHandleAlt2(int handle, float x, float y, float z) {
        throw new IllegalStateException("GlAttributeHolder.setFloat3AtHandleAlt2: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setFloat3AtHandleCopy(int handle, float x, float y, float z) {
        throw new IllegalStateException("GlAttributeHolder.setFloat3AtHandleCopy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setFloat4AtHandle(int handle, float x, float y, float z, float w) {
        throw new IllegalStateException("GlAttributeHolder.setFloat4AtHandle: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setFloat4AtHandleCopy(int handle, float x, float y, float z, float w) {
        throw new IllegalStateException("GlAttributeHolder.setFloat4AtHandleCopy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setFloatsAtHandle(int handle, float[] src, int count) {
        throw new IllegalStateException("GlAttributeHolder.setFloatsAtHandle: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setFloatsAtHandleAlt(int handle, float[] src, int count) {
        throw new IllegalStateException("GlAttributeHolder.setFloatsAtHandleAlt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setFloatsAtHandleCopy(int handle, float[] src, int count) {
        throw new IllegalStateException("GlAttributeHolder.setFloatsAtHandleCopy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setMatrix2x4AtHandle(int handle, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setMatrix2x4AtHandle: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setMatrix2x4AtHandleAlt(int handle, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setMatrix2x4AtHandleAlt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setMatrix2x4AtHandleCopy(int handle, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setMatrix2x4AtHandleCopy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setMatrix3x4AtHandle(int handle, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setMatrix3x4AtHandle: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setMatrix3x4AtHandleAlt(int handle, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setMatrix3x4AtHandleAlt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setMatrix3x4AtHandleCopy(int handle, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setMatrix3x4AtHandleCopy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setMatrix4x4AtHandle(int handle, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setMatrix4x4AtHandle: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setMatrix4x4AtHandleCopy(int handle, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setMatrix4x4AtHandleCopy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamArray(ShaderUniform uniformLoc, float[] src, int count) {
        throw new IllegalStateException("GlAttributeHolder.setParamArray: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamArrayAlt(ShaderUniform uniformLoc, float[] src, int count) {
        throw new IllegalStateException("GlAttributeHolder.setParamArrayAlt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamArrayCopy(ShaderUniform uniformLoc, float[] src, int count) {
        throw new IllegalStateException("GlAttributeHolder.setParamArrayCopy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamMatrix2x4(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setParamMatrix2x4: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamMatrix2x4Alt(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setParamMatrix2x4Alt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamMatrix2x4Copy(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setParamMatrix2x4Copy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamMatrix4x4(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setParamMatrix4x4: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamMatrix4x4Alt(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setParamMatrix4x4Alt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamMatrix4x4Alt2(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setParamMatrix4x4Alt2: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamMatrix4x4Copy(ShaderUniform uniformLoc, Matrix42 mat) {
        throw new IllegalStateException("GlAttributeHolder.setParamMatrix4x4Copy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamScalar(ShaderUniform uniformLoc, float value) {
        throw new IllegalStateException("GlAttributeHolder.setParamScalar: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamScalarAlt(ShaderUniform uniformLoc, float value) {
        throw new IllegalStateException("GlAttributeHolder.setParamScalarAlt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamScalarCopy(ShaderUniform uniformLoc, float value) {
        throw new IllegalStateException("GlAttributeHolder.setParamScalarCopy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamTexture(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        throw new IllegalStateException("GlAttributeHolder.setParamTexture: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamTextureAlt(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        throw new IllegalStateException("GlAttributeHolder.setParamTextureAlt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamTextureCopy(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        throw new IllegalStateException("GlAttributeHolder.setParamTextureCopy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec2(ShaderUniform uniformLoc, float x, float y) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec2: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec2Alt(ShaderUniform uniformLoc, float x, float y) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec2Alt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec2Alt2(ShaderUniform uniformLoc, float x, float y) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec2Alt2: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec2Copy(ShaderUniform uniformLoc, float x, float y) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec2Copy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec3(ShaderUniform uniformLoc, float x, float y, float z) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec3: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec3Alt(ShaderUniform uniformLoc, float x, float y, float z) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec3Alt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec3Alt2(ShaderUniform uniformLoc, float x, float y, float z) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec3Alt2: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec3Copy(ShaderUniform uniformLoc, float x, float y, float z) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec3Copy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec4(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec4: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec4Alt(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec4Alt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec4Alt2(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec4Alt2: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setParamVec4Copy(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw new IllegalStateException("GlAttributeHolder.setParamVec4Copy: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setTextureAtHandle(int texId, int samplerId, Texture sampler) {
        throw new IllegalStateException("GlAttributeHolder.setTextureAtHandle: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setTextureAtHandleAlt(int texId, int samplerId, Texture sampler) {
        throw new IllegalStateException("GlAttributeHolder.setTextureAtHandleAlt: the GL call that sets a uniform of the pass is not in the tree");
    }

    @Override
    void setTextureAtHandleCopy(int texId, int samplerId, Texture sampler) {
        throw new IllegalStateException("GlAttributeHolder.setTextureAtHandleCopy: the GL call that sets a uniform of the pass is not in the tree");
    }
}
