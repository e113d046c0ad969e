/**
 * A shader effect of a hardware toolkit (NativeToolkit.loadShader; GL: 001 GlShaderProgram and
 * ArbShaderProgram, D3D: D3DShaderProgram): the uniform handles and the passes built from one shader
 * config (ArchiveLoader, format 4), and the index of the current pass (slot). A uniform keeps one
 * location per pass index (OpenGLShaderParameter, IndexedLocationTable), so every setter goes to the
 * current pass.
 * NOT IN THE TREE: how the constructor turns the config's tables into handles and passes (which of
 * the two ScriptInstruction tables holds which parameters, which create method builds each), and
 * what the base release (deleteProgramObjects) frees, and the program binary and log the terrain
 * layers read; those throw. The four script ops (scriptOp833, scriptOp176, scriptOp172,
 * scriptOp752) stand here by their callers' name; what they do is not in the tree either.
 */
public abstract class ShaderProgram {
   /** Index of the current pass in passes, -1 when the pass is not this program's. */
   int slot;
   ShaderPass[] passes;
   ShaderUniform[] uniforms;

   ShaderProgram(NativeToolkit renderContext, ArchiveLoader config) {
      throw new IllegalStateException("ShaderProgram.<init>: building handles and passes from the shader config is not in the tree");
   }

   /**
    * The index of pass among this program's passes, or -1.
    */
   int findSlot(ShaderPass pass, int dummy) {
      for(int i = 0; i < this.passes.length; ++i) {
         if(this.passes[i] == pass) {
            return i;
         }
      }

      return -1;
   }

   int getCount(byte dummy) {
      return this.passes.length;
   }

   ShaderPass getEntry(int index, short dummy) {
      return this.passes[index];
   }

   /**
    * The index of the current pass; the uniforms read their location for it.
    */
   public int getIndex(int dummy) {
      return this.slot * 1871810333;
   }

   /**
    * The uniform of that name, or null when the program has none.
    */
   public ShaderUniform getUniform(String name, int dummy) {
      for(int i = 0; i < this.uniforms.length; ++i) {
         if(this.uniforms[i].getUniformName().equals(name)) {
            return this.uniforms[i];
         }
      }

      return null;
   }

   /**
    * The pass (technique) of that name, or null when the program has none.
    */
   public ShaderPass getTechnique(String name, int dummy) {
      for(int i = 0; i < this.passes.length; ++i) {
         if(this.passes[i].name.equals(name)) {
            return this.passes[i];
         }
      }

      return null;
   }

   public void setVector4(ShaderUniform uniform, float x, float y, float z, float w, int dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamVec4(uniform, x, y, z, w);
   }

   public void setVector4(ShaderUniform uniform, Vector4 value, int dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamVec4(uniform, value.x, value.y, value.z, value.w);
   }

   public void setVector3(ShaderUniform uniform, Vector3 value, int dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamVec3(uniform, value.x, value.y, value.z);
   }

   public void setVector2(ShaderUniform uniform, float x, float y, int dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamVec2(uniform, x, y);
   }

   public void setVec3(ShaderUniform uniform, float x, float y, float z, int dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamVec3(uniform, x, y, z);
   }

   public void setFloat(ShaderUniform uniform, float value, byte dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamScalar(uniform, value);
   }

   /**
    * Sets the whole array; the pass counts in floats.
    */
   public void setFloatArray(ShaderUniform uniform, float[] values, byte dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamArray(uniform, values, values.length);
   }

   public void setTexture(ShaderUniform uniform, int unit, TextureResource texture, byte dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamTexture(uniform, unit, texture);
   }

   /**
    * Model, view, projection and their products: only the 4x4 form holds a projection.
    */
   public void setMatrix(ShaderUniform uniform, Matrix4x4 matrix, byte dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamMatrix4x4(uniform, matrix);
   }

   /**
    * Handle forms (ShaderComponent keeps per-pass tables of int uniform handles): the same setters on the
    * current pass's *AtHandle entries.
    */
   public void setVector4(int handle, float x, float y, float z, float w, int dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setFloat4AtHandle(handle, x, y, z, w);
   }

   public void setTexture(int handle, int unit, Texture texture, int dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setTextureAtHandle(handle, unit, texture);
   }

   /**
    * The world-view-projection matrix at a handle: only the 4x4 form holds a projection.
    */
   public void setMatrix(int handle, Matrix4x4 matrix, int dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setMatrix4x4AtHandle(handle, matrix);
   }

   /**
    * Texture-coordinate matrices: the 2x4 form (the u and v rows), ShaderPass.setParamMatrix2x4.
    */
   public void setTexMatrix(ShaderUniform uniform, Matrix4x4 matrix, byte dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setParamMatrix2x4(uniform, matrix);
   }

   /**
    * The texture-coordinate matrix at a handle (2x4 form).
    */
   public void setTexMatrix(int handle, Matrix4x4 matrix, int dummy) {
      this.getEntry(this.slot * 1871810333, (short)239).setMatrix2x4AtHandle(handle, matrix);
   }

   /**
    * The compiled program binary the terrain layers keep, or null before one is loaded.
    */
   ColorPalette getBinary(byte dummy) {
      throw new IllegalStateException("ShaderProgram.getBinary: the program binary is not in the tree");
   }

   ColorPalette loadBinary(int dummy) {
      throw new IllegalStateException("ShaderProgram.loadBinary: loading the program binary is not in the tree");
   }

   String getLog(byte dummy) {
      throw new IllegalStateException("ShaderProgram.getLog: the program log is not in the tree");
   }

   void setBinary(ColorPalette binary) {
      throw new IllegalStateException("ShaderProgram.setBinary: keeping the program binary is not in the tree");
   }

   static final void scriptOp833(ScriptState state, byte dummy) {
      throw new IllegalStateException("ShaderProgram.scriptOp833: what this script op does is not in the tree");
   }

   static final void scriptOp176(ScriptState state, byte dummy) {
      throw new IllegalStateException("ShaderProgram.scriptOp176: what this script op does is not in the tree");
   }

   static final void scriptOp172(ScriptState state, int dummy) {
      throw new IllegalStateException("ShaderProgram.scriptOp172: what this script op does is not in the tree");
   }

   static final void scriptOp752(ScriptState state, int dummy) {
      throw new IllegalStateException("ShaderProgram.scriptOp752: what this script op does is not in the tree");
   }

   void deleteProgramObjects() {
      throw new IllegalStateException("ShaderProgram.deleteProgramObjects: the base release is not in the tree");
   }

   void deleteAllPrograms() {
      throw new IllegalStateException("ShaderProgram.deleteAllPrograms: the base release is not in the tree");
   }

   void deleteAllProgramsAlt() {
      throw new IllegalStateException("ShaderProgram.deleteAllProgramsAlt: the base release is not in the tree");
   }

   void deleteAllProgramsLast() {
      throw new IllegalStateException("ShaderProgram.deleteAllProgramsLast: the base release is not in the tree");
   }

   abstract ShaderPass createTarget(NativeToolkit renderContext, ShaderDefinition definition);

   abstract ShaderPass createTargetFor(NativeToolkit renderContext, ShaderDefinition definition);

   abstract ShaderPass createTargetLinked(NativeToolkit renderContext, ShaderDefinition definition);

   abstract ShaderUniform createHandle(ScriptInstruction descriptor);

   abstract ShaderUniform createHandleFor(ScriptInstruction descriptor);

   public abstract boolean setTarget(ShaderPass pass);

   public abstract boolean setTargetUnchecked(ShaderPass pass);

   public abstract boolean isTargetActive();

   public abstract boolean isTargetBound();

   public abstract void activate();

   public abstract void activateTarget();

   public abstract void activateTargetChecked();

   public abstract void reset();

   public abstract void resetState();

   public abstract void clearState();
}
