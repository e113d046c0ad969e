/*
 * Keeps one OpenGL uniform location per shader pass for a single named uniform. Before a pass's
 * location is read, resolveLocation, queryLocation or findLocation must run for that pass. Each of
 * them allocates the locations array on first use, sized by the shader's pass count, and asks GL
 * for the name's location in that pass's GlProgram. Readers index the array either by an explicit
 * pass or by the shader's current pass index.
 */
import prinevio.OpenGL;

public class GlShaderUniform extends ShaderUniform {
   /**
    * Null until the first lookup, so any read before then throws NullPointerException. Passes
    * never looked up hold 0, which GL treats as a valid location.
    */
   int[] locations = null;
   GlShader shader;

   GlShaderUniform(GlShader shader, DescriptorData data) {
      super(data);
      this.shader = shader;
   }

   final int getCurrentLocation() {
      return this.locations[this.shader.getCurrentPassIndex(444249506)];
   }

   final int currentLocation() {
      return this.locations[this.shader.getCurrentPassIndex(444249506)];
   }

   @Override
   public boolean resolveLocation(int pass) {
      if(this.locations == null) {
         // Sized once, so any later pass index at or above this count throws.
         this.locations = new int[this.shader.getPassCount((byte)92)];
      }

      GlProgram program = (GlProgram)this.shader.getPass(pass, (short)239);
      this.locations[pass] = OpenGL.glGetUniformLocation(program.programId, this.getName(-16711936));
      return this.locations[pass] != -1?true:false;
   }

   @Override
   public final int getLocation(int pass) {
      return this.locations[pass];
   }

   @Override
   public boolean queryLocation(int pass) {
      if(this.locations == null) {
         this.locations = new int[this.shader.getPassCount((byte)35)];
      }

      GlProgram program = (GlProgram)this.shader.getPass(pass, (short)239);
      this.locations[pass] = OpenGL.glGetUniformLocation(program.programId, this.getName(-16711936));
      return this.locations[pass] != -1?true:false;
   }

   @Override
   public boolean findLocation(int pass) {
      if(this.locations == null) {
         this.locations = new int[this.shader.getPassCount((byte)115)];
      }

      GlProgram program = (GlProgram)this.shader.getPass(pass, (short)239);
      this.locations[pass] = OpenGL.glGetUniformLocation(program.programId, this.getName(-16711936));
      return this.locations[pass] != -1?true:false;
   }

   @Override
   public final int locationAt(int pass) {
      return this.locations[pass];
   }

   final int locationForCurrentPass() {
      return this.locations[this.shader.getCurrentPassIndex(444249506)];
   }
}
