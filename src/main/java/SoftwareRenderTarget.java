/**
 * Software target holding at most one IntRaster and one SoftwareDepthBuffer of equal size; bufferWidth and
 * bufferHeight follow whichever is attached and are 0 when neither is.
 */
public class SoftwareRenderTarget extends RenderTarget {
   /**
    * Colour surface; its pixels array is what the flush methods hand to the renderer as the int
    * buffer, and it is the int source for the region copies.
    */
   IntRaster intRaster;
   /**
    * The renderer this target feeds: it receives both arrays through setRenderTarget, and its own
    * pixels, depthBuffer and width are the destination of every region copy.
    */
   SoftwareRenderer renderer;
   /**
    * Kept in scaled form: each writer multiplies a surface width by a constant, and every reader
    * multiplies by -860570951 before use. So a stored 0 always reads back as 0.
    */
   int bufferWidth = 0;
   /**
    * Depth surface; its depth float array is passed as the renderer's depth buffer and is the
    * float source for the region copies.
    */
   SoftwareDepthBuffer audioQueue;
   int bufferHeight = 0;



   @Override
   public boolean isReady() {
      return true;
   }

   boolean flushBuffersNow() {
      // Hands the current size and both arrays to the renderer; a missing surface is passed as a
      // null array. Every flush variant below does the same and returns true.
      this.renderer.setRenderTarget(-860570951 * this.bufferWidth, 571113423 * this.bufferHeight, null == this.intRaster?null:this.intRaster.pixels, null == this.audioQueue?null:this.audioQueue.depth);
      return true;
   }

   @Override
   public void releaseSurface() {}

   @Override
   public void setIntBuffer(int slot, RenderTargetResource surface) {
      // Only slot 0 exists; any other slot throws before any state changes.
      if(slot != 0) {
         throw new RuntimeException();
      } else {
         // A surface of any other RenderTargetResource type fails this cast with
         // ClassCastException before any field is touched.
         IntRaster raster = (IntRaster)surface;
         // A raster sized unlike the attached queue is rejected, and the previous raster stays in
         // place.
         if(this.audioQueue != null && null != raster && (-159091117 * raster.width != this.audioQueue.width * 829201803 || this.audioQueue.height * 1427130935 != 805101329 * raster.height)) {
            throw new RuntimeException();
         } else {
            this.intRaster = raster;
            // The size follows a newly set raster. Clearing the raster while a depth buffer stays
            // attached leaves the size alone, since the size check already forced both to match.
            if(null != raster) {
               this.bufferWidth = -1392753813 * raster.width;
               this.bufferHeight = raster.height * -1609659617;
            } else if(this.audioQueue == null) {
               // With both surfaces detached the stored size is 0, so getWidth and getHeight then
               // return 0 and a flush passes 0 x 0 with two null arrays.
               this.bufferWidth = 0;
               this.bufferHeight = 0;
            }

            // Only the renderer's bound target pushes its arrays at once; an unbound target's
            // change takes effect at its next flush.
            if(this == this.renderer.getRenderTarget(1199317774)) {
               this.flushBuffersNow();
            }

         }
      }
   }

   /**
    * Depth-buffer counterpart of setIntBuffer with no slot argument; the same size check, size
    * update and bound-target flush apply with the roles of the two surfaces swapped.
    */
   @Override
   public void setFloatBuffer(DepthBufferResource surface) {
      SoftwareDepthBuffer queue = (SoftwareDepthBuffer)surface;
      // Rejects a depth buffer whose size differs from the attached raster and keeps the old one.
      // With no raster attached, any size is accepted.
      if(null != this.intRaster && null != queue && (queue.width * 829201803 != this.intRaster.width * -159091117 || 805101329 * this.intRaster.height != queue.height * 1427130935)) {
         throw new RuntimeException();
      } else {
         this.audioQueue = queue;
         if(null != queue) {
            this.bufferWidth = 695707747 * queue.width;
            this.bufferHeight = queue.height * 2018902297;
         } else if(null == this.intRaster) {
            this.bufferWidth = 0;
            this.bufferHeight = 0;
         }

         // As for the raster, only the bound target flushes at once; otherwise the new depth array
         // reaches the renderer at this target's next flush or activation.
         if(this == this.renderer.getRenderTarget(821947024)) {
            this.flushBuffersNow();
         }

      }
   }

   /**
    * Same call as flushBuffersNow, so the renderer always sees the current size and both arrays,
    * with null for a missing surface.
    */
   boolean flushBuffersForced() {
      this.renderer.setRenderTarget(-860570951 * this.bufferWidth, 571113423 * this.bufferHeight, null == this.intRaster?null:this.intRaster.pixels, null == this.audioQueue?null:this.audioQueue.depth);
      return true;
   }

   /**
    * Copies a block from this target's surfaces into the renderer's current arrays. Source rows
    * are this target's width wide and destination rows the renderer's width wide, so the two may
    * differ in size.
    */
   @Override
   public void drawRegionFlagged(int x, int y, int width, int height, int destX, int destY, boolean copyInts, boolean copyFloats) {
      int[] srcInts = null;
      int[] destInts = null;
      float[] srcFloats = null;
      float[] destFloats = null;
      // A false flag or a missing raster leaves both int arrays null, which sends copyRegion down
      // its floats-only branch.
      if(copyInts && null != this.intRaster) {
         srcInts = this.intRaster.pixels;
         destInts = this.renderer.pixels;
      }

      // Likewise a false flag or a missing depth buffer leaves the float arrays null, and
      // copyRegion then copies ints only.
      if(copyFloats && null != this.audioQueue) {
         srcFloats = this.audioQueue.depth;
         destFloats = this.renderer.depthBuffer;
      }

      copyRegion(-860570951 * this.bufferWidth, this.renderer.width * 239525307, srcInts, destInts, srcFloats, destFloats, x, y, destX, destY, width, height);
   }

   @Override
   boolean unbindSurface() {
      return true;
   }

   @Override
   public int getHeight() {
      // All origin getters return the same stored size that the flush methods pass to setBuffers.
      return 571113423 * this.bufferHeight;
   }

   public void onDetach() {}

   /**
    * Returns the stored width, the same value as getWidth, not a separate origin.
    */
   public int getOriginXBase() {
      return -860570951 * this.bufferWidth;
   }

   /**
    * A new target has no surfaces and a stored size of 0 until a set method attaches one.
    */
   SoftwareRenderTarget(SoftwareRenderer renderer) {
      this.renderer = renderer;
   }

   public int getOriginXSnapshot() {
      return -860570951 * this.bufferWidth;
   }

   public int getOriginXLocal() {
      return -860570951 * this.bufferWidth;
   }

   /**
    * Returns the stored height, the same value as getHeight.
    */
   public int getOriginYBase() {
      return 571113423 * this.bufferHeight;
   }

   @Override
   public void drawRegion(int x, int y, int width, int height, int destX, int destY, boolean copyInts, boolean copyFloats) {
      int[] srcInts = null;
      int[] destInts = null;
      float[] srcFloats = null;
      float[] destFloats = null;
      if(copyInts && null != this.intRaster) {
         srcInts = this.intRaster.pixels;
         destInts = this.renderer.pixels;
      }

      if(copyFloats && null != this.audioQueue) {
         srcFloats = this.audioQueue.depth;
         destFloats = this.renderer.depthBuffer;
      }

      copyRegion(-860570951 * this.bufferWidth, this.renderer.width * 239525307, srcInts, destInts, srcFloats, destFloats, x, y, destX, destY, width, height);
   }

   /**
    * Behaves the same as setIntBuffer. Only slot 0 is allowed, sizes must match the depth buffer,
    * and the bound target is flushed at once.
    */
   @Override
   public void setIntBufferForSlot(int slot, RenderTargetResource surface) {
      if(slot != 0) {
         throw new RuntimeException();
      } else {
         IntRaster raster = (IntRaster)surface;
         if(this.audioQueue != null && null != raster && (-159091117 * raster.width != this.audioQueue.width * 829201803 || this.audioQueue.height * 1427130935 != 805101329 * raster.height)) {
            throw new RuntimeException();
         } else {
            this.intRaster = raster;
            if(null != raster) {
               this.bufferWidth = -1392753813 * raster.width;
               this.bufferHeight = raster.height * -1609659617;
            } else if(this.audioQueue == null) {
               this.bufferWidth = 0;
               this.bufferHeight = 0;
            }

            if(this == this.renderer.getRenderTarget(-71733458)) {
               this.flushBuffersNow();
            }

         }
      }
   }

   /**
    * Behaves the same as setFloatBuffer, with the same size check, size update and flush rule.
    */
   @Override
   public void setFloatBufferForSlot(DepthBufferResource surface) {
      SoftwareDepthBuffer queue = (SoftwareDepthBuffer)surface;
      if(null != this.intRaster && null != queue && (queue.width * 829201803 != this.intRaster.width * -159091117 || 805101329 * this.intRaster.height != queue.height * 1427130935)) {
         throw new RuntimeException();
      } else {
         this.audioQueue = queue;
         if(null != queue) {
            this.bufferWidth = 695707747 * queue.width;
            this.bufferHeight = queue.height * 2018902297;
         } else if(null == this.intRaster) {
            this.bufferWidth = 0;
            this.bufferHeight = 0;
         }

         if(this == this.renderer.getRenderTarget(1152454928)) {
            this.flushBuffersNow();
         }

      }
   }

   @Override
   public boolean isBlended() {
      return true;
   }

   @Override
   public boolean isTransparent() {
      return true;
   }

   @Override
   public boolean isClipped() {
      return true;
   }

   public int getOriginYSnapshot() {
      return 571113423 * this.bufferHeight;
   }

   boolean flushBuffersDeferred() {
      this.renderer.setRenderTarget(-860570951 * this.bufferWidth, 571113423 * this.bufferHeight, null == this.intRaster?null:this.intRaster.pixels, null == this.audioQueue?null:this.audioQueue.depth);
      return true;
   }

   boolean flushBuffersLazy() {
      this.renderer.setRenderTarget(-860570951 * this.bufferWidth, 571113423 * this.bufferHeight, null == this.intRaster?null:this.intRaster.pixels, null == this.audioQueue?null:this.audioQueue.depth);
      return true;
   }

   @Override
   public int getWidth() {
      return -860570951 * this.bufferWidth;
   }

   /**
    * Binding pushes the same four values as the flush methods, so the renderer draws straight into
    * this target's arrays.
    */
   @Override
   boolean activateSurface() {
      this.renderer.setRenderTarget(-860570951 * this.bufferWidth, 571113423 * this.bufferHeight, null == this.intRaster?null:this.intRaster.pixels, null == this.audioQueue?null:this.audioQueue.depth);
      return true;
   }

   boolean isAccessible() {
      return true;
   }

   boolean isResident() {
      return true;
   }

   /**
    * Another entry with the same logic as setIntBuffer: slot must be 0 and the size must match any
    * attached depth buffer.
    */
   @Override
   public void setIntBufferForLayer(int slot, RenderTargetResource surface) {
      if(slot != 0) {
         throw new RuntimeException();
      } else {
         IntRaster raster = (IntRaster)surface;
         if(this.audioQueue != null && null != raster && (-159091117 * raster.width != this.audioQueue.width * 829201803 || this.audioQueue.height * 1427130935 != 805101329 * raster.height)) {
            throw new RuntimeException();
         } else {
            this.intRaster = raster;
            if(null != raster) {
               this.bufferWidth = -1392753813 * raster.width;
               this.bufferHeight = raster.height * -1609659617;
            } else if(this.audioQueue == null) {
               this.bufferWidth = 0;
               this.bufferHeight = 0;
            }

            if(this == this.renderer.getRenderTarget(1421567284)) {
               this.flushBuffersNow();
            }

         }
      }
   }

   /**
    * Same copy as drawRegion. No clipping is done here beyond what copyRegion itself does, which
    * is none.
    */
   @Override
   public void drawRegionClipped(int x, int y, int width, int height, int destX, int destY, boolean copyInts, boolean copyFloats) {
      int[] srcInts = null;
      int[] destInts = null;
      float[] srcFloats = null;
      float[] destFloats = null;
      if(copyInts && null != this.intRaster) {
         srcInts = this.intRaster.pixels;
         destInts = this.renderer.pixels;
      }

      if(copyFloats && null != this.audioQueue) {
         srcFloats = this.audioQueue.depth;
         destFloats = this.renderer.depthBuffer;
      }

      copyRegion(-860570951 * this.bufferWidth, this.renderer.width * 239525307, srcInts, destInts, srcFloats, destFloats, x, y, destX, destY, width, height);
   }

   // Copies a width x height block row by row; a null int source copies only floats, a null float source only ints.
   static void copyRegion(int srcWidth, int destWidth, int[] srcInts, int[] destInts, float[] srcFloats, float[] destFloats, int srcX, int srcY, int destX, int destY, int width, int height) {
      // With srcWidth 8, srcX 2 and srcY 1 the copy starts at index 10; with width 3 each row
      // copies 3 values and then skips 5, so the next row starts at 18.
      int src = srcX + srcWidth * srcY;
      // With destWidth 10, destX 1 and destY 2 the first write goes to index 21. With width 3,
      // destSkip is 7, so the next row starts at 31.
      int dest = destY * destWidth + destX;
      int srcSkip = srcWidth - width;
      int destSkip = destWidth - width;
      // No bounds are checked here; a block running past either array throws
      // ArrayIndexOutOfBoundsException partway through the copy.
      int row;
      int rowEnd;
      int value;
      // The int source is tested first, so a null srcInts selects the floats-only loop whatever
      // srcFloats holds. The ints-only loop is chosen only when srcInts is present and srcFloats
      // is null.
      if(null == srcInts) {
         for(row = 0; row < height; ++row) {
            rowEnd = src + width;

            while(src < rowEnd) {
               destFloats[dest++] = srcFloats[src++];
            }

            // After a row, src sits width past the row start, and adding srcSkip moves it to the
            // same column one row down.
            src += srcSkip;
            dest += destSkip;
         }
      } else if(srcFloats == null) {
         // Same row stepping as the float loop, but moving int values.
         for(row = 0; row < height; ++row) {
            rowEnd = src + width;

            while(src < rowEnd) {
               destInts[dest++] = srcInts[src++];
            }

            src += srcSkip;
            dest += destSkip;
         }
      } else {
         // Both kinds are copied at the same index, so the int and float arrays on each side must
         // share one layout.
         for(row = 0; row < height; ++row) {
            rowEnd = width + src;

            while(src < rowEnd) {
               value = srcInts[src];
               destInts[dest] = value;
               destFloats[dest++] = srcFloats[src++];
            }

            // Both indexes advance by their own skip, since source and destination rows can differ
            // in length.
            src += srcSkip;
            dest += destSkip;
         }
      }

   }

   /**
    * Yet another flush with the same body, pushing the current size and arrays to the renderer.
    */
   boolean flushBuffersFinal() {
      this.renderer.setRenderTarget(-860570951 * this.bufferWidth, 571113423 * this.bufferHeight, null == this.intRaster?null:this.intRaster.pixels, null == this.audioQueue?null:this.audioQueue.depth);
      return true;
   }

   /**
    * Pops one packed component id from the int stack, looks up that component, and passes it, the
    * script context of its interface and the script state to setComponentTextArray.
    */
   static final void runScriptCommand(ScriptState state, int unused) {
      // The packed widget id comes from the script's int stack, and the stack pointer is moved
      // before the read.
      int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // the upper 16 bits of the packed id select the interface
      ScriptStrings.setComponentTextArray(AbstractInterfaceOverlay.getWidgetForId(widgetId, 1288409202), PackedBitsChange.scriptContexts[widgetId >> 16], state, (byte)66);
   }
}
