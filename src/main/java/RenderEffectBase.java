/**
 * Holds render state shared by effects (renderer, texture, transform, blend mode, colour,
 * position, depth offset), while subclasses supply the matrix, texture, blend, depth-test and
 * culling setters.
 */
public abstract class RenderEffectBase {
   protected NativeToolkit renderer;
   public Texture texture;
   public Matrix4x4 transform = new Matrix4x4();
   public int blendMode;
   public Vector4 colour = new Vector4();
   public Vector3 position = new Vector3();

   public abstract void setModelMatrix(Matrix4x4 matrix);

   public abstract void setViewMatrix(Matrix4x4 matrix);

   public abstract void setTextureEnabled(int index, boolean enabled);

   public abstract void setBlendEnabled(int index, boolean enabled);

   public abstract void setDepthTest(boolean enabled);

   public abstract void setCulling(boolean enabled);

   public float depthOffset = 0.0F;

   /**
    * Only the renderer is set here; texture stays null until assigned.
    */
   RenderEffectBase(NativeToolkit renderer) {
      this.renderer = renderer;
   }
}
