/*
 * Wraps one mip level of a DirectXTexture as a surface, fetching the native surface pointer lazily
 * and caching it in handle. Size queries are answered from the parent texture. Two release styles
 * share that cached pointer: release, disposeSurface, close and dispose free it at once and
 * unregister from the renderer, while freeHandle and its siblings only pass it to the renderer's
 * release queue and stay registered.
 */
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

public class SurfaceLevel implements SurfaceSource, DeviceResource {
   int level;
   DirectXTexture texture;
   /**
    * Zero means no surface pointer is held; a nonzero value is owned here until it is released or
    * queued.
    */
   long handle = 0L;

   @Override
   public int getWidth() {
      return this.texture.width();
   }

   @Override
   public int getHeight() {
      return this.texture.height();
   }

   @Override
   public long getSurfaceLevel()
   {
      // The first call asks the texture for the surface at this level; later calls reuse the
      // cached pointer until a release path zeroes it.
      if (this.handle == 0L)
      {
         this.handle = IDirect3DTexture.GetSurfaceLevel(this.texture.pointer, this.level);
      }
      return this.handle;
   }

   @Override
   public void release() {
      // Zeroing after Release stops a second call from releasing twice; unregistering runs even
      // when no pointer was held.
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.texture.renderer.unregisterResource(this);
   }

   @Override
   public void disposeSurface() {
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.texture.renderer.unregisterResource(this);
   }

   @Override
   public void freeHandle() {
      if (this.handle != 0L) {
         // The pointer goes to the renderer's queue instead of a direct Release, and registration
         // stays, so a later fetch can obtain a fresh surface.
         this.texture.renderer.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public void finalize() {
      this.freeHandle();
   }

   @Override
   public int getSurfaceHeight() {
      return this.texture.height();
   }

   @Override
   public int getSurfaceWidth() {
      return this.texture.width();
   }

   SurfaceLevel(DirectXTexture texture, int level) {
      this.level = level;
      this.texture = texture;
      // This registration is undone only by the immediate release paths.
      this.texture.renderer.registerResource(this);
   }

   @Override
   public int getPitch() {
      return this.texture.width();
   }

   @Override
   public int getTextureHeight() {
      return this.texture.height();
   }

   @Override
   public void close() {
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.texture.renderer.unregisterResource(this);
   }

   @Override
   public void dispose() {
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.texture.renderer.unregisterResource(this);
   }

   void resetSurface() {
      this.freeHandle();
   }

   @Override
   public void clearHandle() {
      if (this.handle != 0L) {
         this.texture.renderer.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public void releaseHandle() {
      if (this.handle != 0L) {
         this.texture.renderer.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public long fetchSurfaceLevel()
   {
      if (this.handle == 0L)
      {
         this.handle = IDirect3DTexture.GetSurfaceLevel(this.texture.pointer, this.level);
         
      }
      return this.handle;
   }

   @Override
   public void freeHandleNow() {
      if (this.handle != 0L) {
         this.texture.renderer.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   void resetSurfaceHandle() {
      this.freeHandle();
   }
}
