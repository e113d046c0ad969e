/**
 * One pass of a shader program: the shaders of one technique and the setters for its parameters.
 * Parameters are set either through their ShaderUniform or through a handle whose high 16 bits
 * select the stage and whose low 16 bits give the register. Each toolkit's pass implements the
 * setters; the program switches between its passes.
 */
public abstract class ShaderPass {
    /**
     * ShaderProgram.getTechnique compares this with equals and returns the first pass whose name
     * matches, so a later pass with a duplicate name is never found, and a null name here throws
     * when the scan reaches this pass.
     */
    String name;
    String vertexShaderName;
    String pixelShaderName;

    public abstract boolean createShaders();

    public abstract boolean createShadersAlt();

    public abstract boolean createShadersAlt2();

    public abstract void destroy();

    public abstract void destroyAlt();

    public abstract void destroyAlt2();

    public abstract void destroyAlt3();

    abstract void setFloat3AtHandle(int handle, float x, float y, float z);

    abstract void setFloat3AtHandleAlt(int handle, float x, float y, float z);

    abstract void setFloat3AtHandleAlt2(int handle, float x, float y, float z);

    abstract void setFloat3AtHandleCopy(int handle, float x, float y, float z);

    /**
     * ShaderProgram.setVector4 with an int handle writes through this method on the pass at the
     * program's current slot.
     */
    abstract void setFloat4AtHandle(int handle, float x, float y, float z, float w);

    abstract void setFloat4AtHandleCopy(int handle, float x, float y, float z, float w);

    abstract void setFloatsAtHandle(int handle, float[] src, int count);

    abstract void setFloatsAtHandleAlt(int handle, float[] src, int count);

    abstract void setFloatsAtHandleCopy(int handle, float[] src, int count);

    /**
     * ShaderProgram.setTexMatrix with an int handle calls this method and passes the full
     * Matrix4x4 unchanged.
     */
    abstract void setMatrix2x4AtHandle(int handle, Matrix4x4 mat);

    abstract void setMatrix2x4AtHandleAlt(int handle, Matrix4x4 mat);

    abstract void setMatrix2x4AtHandleCopy(int handle, Matrix4x4 mat);

    abstract void setMatrix3x4AtHandle(int handle, Matrix4x4 mat);

    abstract void setMatrix3x4AtHandleAlt(int handle, Matrix4x4 mat);

    abstract void setMatrix3x4AtHandleCopy(int handle, Matrix4x4 mat);

    /**
     * ShaderProgram.setMatrix with an int handle sends the whole matrix here on the pass at the
     * current slot.
     */
    abstract void setMatrix4x4AtHandle(int handle, Matrix4x4 mat);

    abstract void setMatrix4x4AtHandleCopy(int handle, Matrix4x4 mat);

    /**
     * ShaderProgram.setFloatArray passes values.length as count, so count is a number of floats:
     * an array of 8 floats arrives with count 8.
     */
    abstract void setParamArray(ShaderUniform uniformLoc, float[] src, int count);

    abstract void setParamArrayAlt(ShaderUniform uniformLoc, float[] src, int count);

    abstract void setParamArrayCopy(ShaderUniform uniformLoc, float[] src, int count);

    /**
     * ShaderProgram.setTexMatrix with a ShaderUniform calls this method on the pass at the current
     * slot.
     */
    abstract void setParamMatrix2x4(ShaderUniform uniformLoc, Matrix4x4 mat);

    abstract void setParamMatrix2x4Alt(ShaderUniform uniformLoc, Matrix4x4 mat);

    abstract void setParamMatrix2x4Copy(ShaderUniform uniformLoc, Matrix4x4 mat);

    /**
     * ShaderProgram.setMatrix with a ShaderUniform calls this method on the pass at the current
     * slot.
     */
    abstract void setParamMatrix4x4(ShaderUniform uniformLoc, Matrix4x4 mat);

    abstract void setParamMatrix4x4Alt(ShaderUniform uniformLoc, Matrix4x4 mat);

    abstract void setParamMatrix4x4Alt2(ShaderUniform uniformLoc, Matrix4x4 mat);

    abstract void setParamMatrix4x4Copy(ShaderUniform uniformLoc, Matrix4x4 mat);

    /**
     * ShaderProgram.setFloat calls this method on the pass at the current slot.
     */
    abstract void setParamScalar(ShaderUniform uniformLoc, float value);

    abstract void setParamScalarAlt(ShaderUniform uniformLoc, float value);

    abstract void setParamScalarCopy(ShaderUniform uniformLoc, float value);

    /**
     * ShaderProgram.setTexture with a ShaderUniform passes its texture unit in as texId.
     */
    abstract void setParamTexture(ShaderUniform uniformLoc, int texId, TextureResource sampler);

    abstract void setParamTextureAlt(ShaderUniform uniformLoc, int texId, TextureResource sampler);

    abstract void setParamTextureCopy(ShaderUniform uniformLoc, int texId, TextureResource sampler);

    /**
     * ShaderProgram.setVector2 calls this method on the pass at the current slot.
     */
    abstract void setParamVec2(ShaderUniform uniformLoc, float x, float y);

    abstract void setParamVec2Alt(ShaderUniform uniformLoc, float x, float y);

    abstract void setParamVec2Alt2(ShaderUniform uniformLoc, float x, float y);

    abstract void setParamVec2Copy(ShaderUniform uniformLoc, float x, float y);

    /**
     * ShaderProgram.setVec3 passes three floats here, and ShaderProgram.setVector3 unpacks a
     * Vector3 into x, y and z first.
     */
    abstract void setParamVec3(ShaderUniform uniformLoc, float x, float y, float z);

    abstract void setParamVec3Alt(ShaderUniform uniformLoc, float x, float y, float z);

    abstract void setParamVec3Alt2(ShaderUniform uniformLoc, float x, float y, float z);

    abstract void setParamVec3Copy(ShaderUniform uniformLoc, float x, float y, float z);

    /**
     * Both ShaderUniform overloads of ShaderProgram.setVector4 reach this method; the Vector4
     * overload unpacks x, y, z and w before the call.
     */
    abstract void setParamVec4(ShaderUniform uniformLoc, float x, float y, float z, float w);

    abstract void setParamVec4Alt(ShaderUniform uniformLoc, float x, float y, float z, float w);

    abstract void setParamVec4Alt2(ShaderUniform uniformLoc, float x, float y, float z, float w);

    abstract void setParamVec4Copy(ShaderUniform uniformLoc, float x, float y, float z, float w);

    /**
     * ShaderProgram.setTexture with an int handle calls this method with its handle as texId and
     * its unit as samplerId, so an implementation must read the arguments in that order.
     */
    abstract void setTextureAtHandle(int texId, int samplerId, Texture sampler);

    abstract void setTextureAtHandleAlt(int texId, int samplerId, Texture sampler);

    abstract void setTextureAtHandleCopy(int texId, int samplerId, Texture sampler);
}
