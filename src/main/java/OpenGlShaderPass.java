/**
 * What the two OpenGL shader passes (GlAttributeHolder: GLSL; ArbAttributeHolder: ARB programs) share:
 * the tree shows neither how their programs are built and released nor the GL calls of their
 * parameter setters (no glUniform* or ARB program-parameter call stands anywhere in the tree), so
 * every one of those ShaderPass members throws, naming the pass class and the member.
 */
public abstract class OpenGlShaderPass extends ShaderPass {

    /**
     * Builds, without throwing, the exception that each override below throws. The message starts
     * with the runtime class's simple name, so a call on a subclass instance names that subclass
     * rather than this class. Example: createShaders on a GlAttributeHolder gives a message
     * beginning "GlAttributeHolder.createShaders". The exception is created here, so its stack
     * trace has this method as the top frame and the throwing override one frame below.
     */
    IllegalStateException notInTree(String member) {
        return new IllegalStateException(getClass().getSimpleName() + "." + member + ": not in the tree (see the class comment)");
    }

    /**
     * This method and its two variants below never return a boolean. A caller that tests the
     * result for success never reaches that test, because the IllegalStateException propagates
     * instead.
     */
    @Override
    public boolean createShaders() {
        throw notInTree("createShaders");
    }

    @Override
    public boolean createShadersAlt() {
        throw notInTree("createShadersAlt");
    }

    @Override
    public boolean createShadersAlt2() {
        throw notInTree("createShadersAlt2");
    }

    /**
     * The four destroy methods throw as well. If one is called from a finally block during cleanup
     * after another failure, this exception replaces the earlier one unless the caller catches it.
     */
    @Override
    public void destroy() {
        throw notInTree("destroy");
    }

    @Override
    public void destroyAlt() {
        throw notInTree("destroyAlt");
    }

    @Override
    public void destroyAlt2() {
        throw notInTree("destroyAlt2");
    }

    @Override
    public void destroyAlt3() {
        throw notInTree("destroyAlt3");
    }

    /**
     * Each handle-based setter throws before reading any argument. A bad handle, a null array or
     * matrix, or an out-of-range count all give the same IllegalStateException, never a
     * NullPointerException or an index error.
     */
    @Override
    void setFloat3AtHandle(int handle, float x, float y, float z) {
        throw notInTree("setFloat3AtHandle");
    }

    @Override
    void setFloat3AtHandleAlt(int handle, float x, float y, float z) {
        throw notInTree("setFloat3AtHandleAlt");
    }

    @Override
    void setFloat3AtHandleAlt2(int handle, float x, float y, float z) {
        throw notInTree("setFloat3AtHandleAlt2");
    }

    @Override
    void setFloat3AtHandleCopy(int handle, float x, float y, float z) {
        throw notInTree("setFloat3AtHandleCopy");
    }

    @Override
    void setFloat4AtHandle(int handle, float x, float y, float z, float w) {
        throw notInTree("setFloat4AtHandle");
    }

    @Override
    void setFloat4AtHandleCopy(int handle, float x, float y, float z, float w) {
        throw notInTree("setFloat4AtHandleCopy");
    }

    /**
     * The float array passed in is neither read nor kept, so the caller may reuse it straight
     * away. The count is not checked against the array's length.
     */
    @Override
    void setFloatsAtHandle(int handle, float[] src, int count) {
        throw notInTree("setFloatsAtHandle");
    }

    @Override
    void setFloatsAtHandleAlt(int handle, float[] src, int count) {
        throw notInTree("setFloatsAtHandleAlt");
    }

    @Override
    void setFloatsAtHandleCopy(int handle, float[] src, int count) {
        throw notInTree("setFloatsAtHandleCopy");
    }

    /**
     * The Matrix4x4 passed to these setters is neither read nor kept, so changing it after the
     * call has no effect here.
     */
    @Override
    void setMatrix2x4AtHandle(int handle, Matrix4x4 mat) {
        throw notInTree("setMatrix2x4AtHandle");
    }

    @Override
    void setMatrix2x4AtHandleAlt(int handle, Matrix4x4 mat) {
        throw notInTree("setMatrix2x4AtHandleAlt");
    }

    @Override
    void setMatrix2x4AtHandleCopy(int handle, Matrix4x4 mat) {
        throw notInTree("setMatrix2x4AtHandleCopy");
    }

    @Override
    void setMatrix3x4AtHandle(int handle, Matrix4x4 mat) {
        throw notInTree("setMatrix3x4AtHandle");
    }

    @Override
    void setMatrix3x4AtHandleAlt(int handle, Matrix4x4 mat) {
        throw notInTree("setMatrix3x4AtHandleAlt");
    }

    @Override
    void setMatrix3x4AtHandleCopy(int handle, Matrix4x4 mat) {
        throw notInTree("setMatrix3x4AtHandleCopy");
    }

    @Override
    void setMatrix4x4AtHandle(int handle, Matrix4x4 mat) {
        throw notInTree("setMatrix4x4AtHandle");
    }

    @Override
    void setMatrix4x4AtHandleCopy(int handle, Matrix4x4 mat) {
        throw notInTree("setMatrix4x4AtHandleCopy");
    }

    /**
     * The ShaderUniform setters throw with the uniform unread, so this class changes no parameter
     * state before the exception.
     */
    @Override
    void setParamArray(ShaderUniform uniformLoc, float[] src, int count) {
        throw notInTree("setParamArray");
    }

    @Override
    void setParamArrayAlt(ShaderUniform uniformLoc, float[] src, int count) {
        throw notInTree("setParamArrayAlt");
    }

    @Override
    void setParamArrayCopy(ShaderUniform uniformLoc, float[] src, int count) {
        throw notInTree("setParamArrayCopy");
    }

    @Override
    void setParamMatrix2x4(ShaderUniform uniformLoc, Matrix4x4 mat) {
        throw notInTree("setParamMatrix2x4");
    }

    @Override
    void setParamMatrix2x4Alt(ShaderUniform uniformLoc, Matrix4x4 mat) {
        throw notInTree("setParamMatrix2x4Alt");
    }

    @Override
    void setParamMatrix2x4Copy(ShaderUniform uniformLoc, Matrix4x4 mat) {
        throw notInTree("setParamMatrix2x4Copy");
    }

    @Override
    void setParamMatrix4x4(ShaderUniform uniformLoc, Matrix4x4 mat) {
        throw notInTree("setParamMatrix4x4");
    }

    @Override
    void setParamMatrix4x4Alt(ShaderUniform uniformLoc, Matrix4x4 mat) {
        throw notInTree("setParamMatrix4x4Alt");
    }

    @Override
    void setParamMatrix4x4Alt2(ShaderUniform uniformLoc, Matrix4x4 mat) {
        throw notInTree("setParamMatrix4x4Alt2");
    }

    @Override
    void setParamMatrix4x4Copy(ShaderUniform uniformLoc, Matrix4x4 mat) {
        throw notInTree("setParamMatrix4x4Copy");
    }

    @Override
    void setParamScalar(ShaderUniform uniformLoc, float value) {
        throw notInTree("setParamScalar");
    }

    @Override
    void setParamScalarAlt(ShaderUniform uniformLoc, float value) {
        throw notInTree("setParamScalarAlt");
    }

    @Override
    void setParamScalarCopy(ShaderUniform uniformLoc, float value) {
        throw notInTree("setParamScalarCopy");
    }

    /**
     * The texture id and sampler are not checked or bound before the throw, so a null sampler is
     * not reported separately.
     */
    @Override
    void setParamTexture(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        throw notInTree("setParamTexture");
    }

    @Override
    void setParamTextureAlt(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        throw notInTree("setParamTextureAlt");
    }

    @Override
    void setParamTextureCopy(ShaderUniform uniformLoc, int texId, TextureResource sampler) {
        throw notInTree("setParamTextureCopy");
    }

    /**
     * In each override in this class, the string passed to notInTree is the method's own name. The
     * message therefore shows exactly which variant was called, for example setParamVec2Alt2
     * rather than setParamVec2.
     */
    @Override
    void setParamVec2(ShaderUniform uniformLoc, float x, float y) {
        throw notInTree("setParamVec2");
    }

    @Override
    void setParamVec2Alt(ShaderUniform uniformLoc, float x, float y) {
        throw notInTree("setParamVec2Alt");
    }

    @Override
    void setParamVec2Alt2(ShaderUniform uniformLoc, float x, float y) {
        throw notInTree("setParamVec2Alt2");
    }

    @Override
    void setParamVec2Copy(ShaderUniform uniformLoc, float x, float y) {
        throw notInTree("setParamVec2Copy");
    }

    @Override
    void setParamVec3(ShaderUniform uniformLoc, float x, float y, float z) {
        throw notInTree("setParamVec3");
    }

    @Override
    void setParamVec3Alt(ShaderUniform uniformLoc, float x, float y, float z) {
        throw notInTree("setParamVec3Alt");
    }

    @Override
    void setParamVec3Alt2(ShaderUniform uniformLoc, float x, float y, float z) {
        throw notInTree("setParamVec3Alt2");
    }

    @Override
    void setParamVec3Copy(ShaderUniform uniformLoc, float x, float y, float z) {
        throw notInTree("setParamVec3Copy");
    }

    @Override
    void setParamVec4(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw notInTree("setParamVec4");
    }

    @Override
    void setParamVec4Alt(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw notInTree("setParamVec4Alt");
    }

    @Override
    void setParamVec4Alt2(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw notInTree("setParamVec4Alt2");
    }

    @Override
    void setParamVec4Copy(ShaderUniform uniformLoc, float x, float y, float z, float w) {
        throw notInTree("setParamVec4Copy");
    }

    /**
     * Unlike the ShaderUniform texture setters, these take two ints and a Texture rather than a
     * TextureResource. Like the rest, they throw before using any argument.
     */
    @Override
    void setTextureAtHandle(int texId, int samplerId, Texture sampler) {
        throw notInTree("setTextureAtHandle");
    }

    @Override
    void setTextureAtHandleAlt(int texId, int samplerId, Texture sampler) {
        throw notInTree("setTextureAtHandleAlt");
    }

    @Override
    void setTextureAtHandleCopy(int texId, int samplerId, Texture sampler) {
        throw notInTree("setTextureAtHandleCopy");
    }
}
