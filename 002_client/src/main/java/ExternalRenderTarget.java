/**
 * Passes buffer work on to a shared ExternalRenderer. Each flush-style method, activateSurface
 * included, calls renderer.flush() and reports success with true. Each refresh-style method asks
 * the renderer for its bound target and calls refresh() only when that target is this same
 * instance.
 */
public abstract class ExternalRenderTarget extends RenderTarget {
   ExternalRenderer renderer;


   ExternalRenderTarget(ExternalRenderer renderer) {
      this.renderer = renderer;
   }

   boolean flushBuffersNow() {
      this.renderer.flush();
      return true;
   }

   void refreshIfActive() {
      // The test compares identity, not equals. If any other target, or null, is bound, nothing
      // happens.
      if(this == this.renderer.getBoundTarget(-140753914)) {
         this.renderer.refresh();
      }

   }

   @Override
   boolean activateSurface() {
      this.renderer.flush();
      return true;
   }

   boolean flushBuffersDeferred() {
      this.renderer.flush();
      return true;
   }

   boolean flushBuffersLazy() {
      this.renderer.flush();
      return true;
   }

   boolean flushBuffersFinal() {
      this.renderer.flush();
      return true;
   }

   void refreshIfCurrent() {
      if(this == this.renderer.getBoundTarget(2064900662)) {
         this.renderer.refresh();
      }

   }

   void refreshIfSelected() {
      if(this == this.renderer.getBoundTarget(-396199083)) {
         this.renderer.refresh();
      }

   }

   boolean flushBuffersForced() {
      this.renderer.flush();
      return true;
   }

   void refreshIfFocused() {
      if(this == this.renderer.getBoundTarget(1229596389)) {
         this.renderer.refresh();
      }

   }
}
