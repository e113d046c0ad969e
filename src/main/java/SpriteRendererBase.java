/**
 * Abstract renderer base holding a shared texture and the native toolkit given at construction;
 * subclasses supply five drawing hooks.
 */
public abstract class SpriteRendererBase {
   public abstract void flush();

   public abstract void release();

   public abstract void render();

   public Texture texture;
   protected NativeToolkit renderContext;

   SpriteRendererBase(final NativeToolkit context) {
      this.renderContext = context;
   }

   public abstract void end();

   public abstract void draw();
}
