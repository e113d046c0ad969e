/*
 * Runs a chain of post-processing effects over an offscreen copy of what the caller draws.
 * beginBlur sets the size and brings the offscreen surfaces up to date through rebuildSurfacesC,
 * then leaves outputTarget bound so the caller's drawing lands in it. renderBlurPass then copies
 * any multisampled content across and runs each unfinished effect's passes in ascending getCount()
 * order. Those passes alternate between two source textures, and only the final pass is drawn as a
 * quad onto the outer target. Effects join through tryAddDrawable and leave through
 * discardDrawable; each recomputes pixel type, layered flag and pass total, which set the dirty
 * flags the rebuild methods act on. The rebuild, begin, add, detach, release and query methods
 * each appear in several copies that follow the same steps.
 */
import prinevio.OpenGL;

public class PostProcessor {
   /**
    * Multisampled RenderBuffer of type pixelType attached to blurTarget's int slot 0; it is
    * created only when blurTarget exists and is reallocated whenever sourceDirty is set.
    */
   RenderBuffer secondaryBuffer;
   /**
    * Size of every offscreen surface in pixels; starts at 1, is replaced by beginBlur when the
    * requested size differs, and is reset to 1 by releaseSurfaces.
    */
   int height;
   /**
    * Set at construction, when pixelType or the capped pass count changes, and on a size change;
    * tells the rebuild to free and reallocate secondaryBuffer and both source textures.
    */
   boolean sourceDirty;
   /**
    * Effects in the order they were linked; walked both through the list cursor (getPrevious, then
    * advanceCursorPrev until null) and through node.previous back round to drawables.head.
    */
   LinkedNodeList drawables;
   /**
    * Set whenever surfaces are reallocated and when the capped pass count changes; the rebuild
    * then reattaches buffers to renderTarget and, if present, blurTarget.
    */
   boolean targetsDirty;
   int width;
   OpenGlToolkit gl;
   /**
    * Set at construction, when useLayered flips and on a size change; the rebuild then frees and
    * reallocates primaryBuffer and layeredTexture.
    */
   boolean primaryDirty;
   /**
    * Stays true until outputTarget reports isReady() after a rebuild step; the rebuild methods
    * return its negation.
    */
   boolean pendingDraw;
   /**
    * Widest getPolicy() type among linked effects, starting from UNSIGNED_BYTE; used for the
    * source textures and secondaryBuffer.
    */
   PacketType pixelType;
   /**
    * Screen position of the final quad, stored by beginBlur and used only by the last pass of
    * renderBlurPass.
    */
   int originY;
   /**
    * INT24 texture attached to renderTarget's float slot when useLayered is set; it is also handed
    * to each effect's apply call.
    */
   GlTexture2D layeredTexture;
   /**
    * Second framebuffer, created only when antialiasingMode is above 1 and multisample plus blit
    * support exist; when present it is outputTarget and holds the multisampled buffers.
    */
   GlFramebufferDrawable blurTarget;
   int originX = 0;
   /**
    * Framebuffer whose int slots 0 and 1 hold the two source textures; intermediate effect passes
    * draw into it.
    */
   GlFramebufferDrawable renderTarget;
   /**
    * True from a successful beginBlur until renderBlurPass has run the chain.
    */
   boolean blurPending;
   /**
    * True when any linked effect's canSkip() returns true; chooses layeredTexture over a plain
    * primaryBuffer for renderTarget's float slot.
    */
   boolean useLayered;
   /**
    * Two ping-pong textures; index 1 is allocated only when drawableCount is above 1, because with
    * a single pass that pass is the last one and never writes into renderTarget.
    */
   GlTexture2D[] sourceTextures;
   /**
    * Brings the offscreen surfaces in line with the dirty flags and returns true once outputTarget
    * reports ready. All frees run before any allocation, primary surfaces before source ones. Each
    * stage that reallocates sets targetsDirty and pendingDraw, so the attach stage always sees the
    * surfaces just made. With no flag set nothing is touched and the result is true. Needs
    * outputTarget and sourceTextures non-null, both of which releaseSurfaces clears.
    */
   boolean rebuildSurfaces() {
      if(primaryDirty) {
         // primaryBuffer is freed even when it will be recreated at once, so the new one picks up
         // the current width, height and antialiasingMode.
         if(primaryBuffer != null) {
            primaryBuffer.release();
            primaryBuffer = null;
         }

         if(layeredTexture != null) {
            layeredTexture.freeTextureCopy();
            layeredTexture = null;
         }
      }

      if(sourceDirty) {
         if(secondaryBuffer != null) {
            secondaryBuffer.release();
            secondaryBuffer = null;
         }

         if(sourceTextures[0] != null) {
            sourceTextures[0].freeTextureCopy();
            sourceTextures[0] = null;
         }

         if(sourceTextures[1] != null) {
            sourceTextures[1].freeTextureCopy();
            sourceTextures[1] = null;
         }
      }

      // With blurTarget present, primaryBuffer is the multisampled buffer for blurTarget and
      // layeredTexture (when layered) serves renderTarget, so both can exist together; without
      // blurTarget exactly one of the two is made.
      if(primaryDirty) {
         if(blurTarget != null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height, this.gl.antialiasingMode);
         }

         if(this.useLayered) {
            layeredTexture = new GlTexture2D(this.gl, 34037, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         } else if(primaryBuffer == null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         }

         primaryDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      if(sourceDirty) {
         if(blurTarget != null) {
            secondaryBuffer = new RenderBuffer(this.gl, Pivot.TOP, pixelType, this.width, this.height, this.gl.antialiasingMode);
         }

         sourceTextures[0] = new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height);
         // Example: drawableCount 1 leaves index 1 null, while 2 or more allocates it, matching
         // the row view attached to int slot 1 below.
         sourceTextures[1] = drawableCount > 1?new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height):null;
         sourceDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      // Slots are emptied first and then filled from the current surfaces; int slots 0 and 1 take
      // sourceTextures 0 and 1, which renderBlurPass selects with setDrawBuffer(0) and
      // setDrawBuffer(1).
      if(targetsDirty) {
         if(blurTarget != null) {
            this.gl.bindRenderTarget(renderTarget, -1120072365);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            // In the multisampled path renderTarget gets a float attachment only when layered,
            // because primaryBuffer belongs to blurTarget there.
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)74);
            // blurTarget holds only the multisampled pair; its contents reach sourceTextures[0]
            // through drawRegion in renderBlurPass.
            this.gl.bindRenderTarget(blurTarget, 374171057);
            blurTarget.setFloatBuffer(null);
            blurTarget.setIntBuffer(0, null);
            blurTarget.setIntBuffer(0, secondaryBuffer);
            blurTarget.setFloatBuffer(primaryBuffer);
            this.gl.unbindRenderTarget(blurTarget, (byte)31);
         } else {
            this.gl.bindRenderTarget(renderTarget, -1135171695);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            } else {
               renderTarget.setFloatBuffer(primaryBuffer);
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)14);
         }

         targetsDirty = false;
         pendingDraw = true;
      }

      // outputTarget is bound only to ask isReady(); a false answer keeps pendingDraw set, so the
      // next call asks again without reallocating anything.
      if(pendingDraw) {
         this.gl.bindRenderTarget(outputTarget, -641168900);
         pendingDraw = !outputTarget.isReady();
         this.gl.unbindRenderTarget(outputTarget, (byte)23);
      }

      return !pendingDraw;
   }

   /**
    * Drops every framebuffer and surface reference, restarts each linked effect with start(), and
    * resets the size to 1 by 1. With outputTarget null afterwards, hasOutputTexture returns false
    * and the add and begin methods return false.
    */
   void releaseSurfaces() {
      renderTarget = null;
      blurTarget = null;
      outputTarget = null;
      primaryBuffer = null;
      layeredTexture = null;
      sourceTextures = null;
      secondaryBuffer = null;
      // The isEmptyFlag guard skips the walk on an empty list; the walk follows node.previous from
      // the node getPrevious returns until it comes back round to drawables.head.
      if(!drawables.isEmptyFlag((short)-22293)) {
         for(LinkedNode node = drawables.getPrevious(-739597389); node != drawables.head; node = node.previous) {
            ((PostProcessEffect)node).start();
         }
      }

      height = 1;
      width = 1;
   }

   /**
    * False when the constructor found no framebuffer or rectangle texture support, or after a
    * releaseSurfaces call.
    */
   boolean hasOutputTexture() {
      return outputTarget != null;
   }

   /**
    * The target the caller draws into: blurTarget when it exists, otherwise renderTarget, or null
    * when framebuffers are unavailable; the add and begin methods check it first.
    */
   GlFramebufferDrawable outputTarget;

   /**
    * True between a successful beginBlur and the end of the next renderBlurPass.
    */
   boolean isBlurPending() {
      return blurPending;
   }

   /**
    * True when every linked effect reports isFinished(), and also for an empty list; beginBlur
    * uses it to refuse a frame in which no effect would run.
    */
   boolean allDrawablesDone() {
      for(PostProcessEffect effect = (PostProcessEffect)drawables.getPrevious(-739597389); effect != null; effect = (PostProcessEffect)drawables.advanceCursorPrev(-1163075548)) {
         if(!effect.isFinished()) {
            return false;
         }
      }

      return true;
   }

   /**
    * Same test as allDrawablesDone: true only when no linked effect is unfinished.
    */
   boolean allDrawablesReady() {
      for(PostProcessEffect effect = (PostProcessEffect)drawables.getPrevious(-739597389); effect != null; effect = (PostProcessEffect)drawables.advanceCursorPrev(-546910759)) {
         if(!effect.isFinished()) {
            return false;
         }
      }

      return true;
   }

   /**
    * Links an effect and prepares surfaces for it, returning true when it is live. The effect is
    * linked and the totals refreshed before the rebuild, so surfaces are sized for the new pass
    * count and pixel type. Any failure goes through discardDrawable, which unlinks it and
    * refreshes the totals again. When outputTarget is null nothing is linked or discarded.
    */
   boolean tryAddDrawable(PostProcessEffect effect) {
      if(outputTarget != null) {
         if(effect.isDone() || effect.isPaused()) {
            drawables.linkLast(effect, -1543649499);
            refreshFromDrawables();
            // getCount() is the order key renderBlurPass matches counting up from 0, so a negative
            // key is refused; the && skips the rebuild in that case.
            if(effect.getCount() >= 0 && rebuildSurfacesC()) {
               // Skipped only if beginBlur stored a size of -1; width and height start at 1, so an
               // effect added before any frame still receives a size.
               if(this.width != -1 && this.height != -1) {
                  effect.setRange(this.width, this.height);
               }

               effect.active = true;
               return true;
            }
         }

         // Reached when the effect is neither done nor paused, has a negative count, or the
         // surfaces were not yet ready.
         discardDrawable(effect);
      }

      return false;
   }

   /**
    * Runs the effect chain over what the caller drew since beginBlur, then clears blurPending; it
    * does nothing unless a beginBlur succeeded since the last run. Each pass reads one source
    * texture and writes the other through renderTarget. The very last pass instead unbinds
    * renderTarget and draws a width by height quad at originX, originY onto whatever target is
    * bound after that.
    */
   void renderBlurPass() {
      if(blurPending) {
         // With renderTarget bound on draw buffer 0 (sourceTextures[0]), blurTarget.drawRegion
         // moves the whole width by height area across, so the first pass, which reads
         // sourceTextures[0], sees the caller's drawing.
         if(blurTarget != null) {
            this.gl.unbindRenderTarget(blurTarget, (byte)27);
            this.gl.bindRenderTarget(renderTarget, -1995224481);
            renderTarget.setDrawBuffer(0);
            blurTarget.drawRegion(0, 0, this.width, this.height, 0, 0, true, this.useLayered);
         }

         this.gl.resetMatrices();
         this.gl.setActiveTexture(0);
         this.gl.setBlendModeIndex(1);
         this.gl.flushState();
         // sourceIndex and drawBuffer start opposite (0 and 1) and flip together after each pass,
         // so a pass never reads the texture it is writing.
         int sourceIndex = 0;
         int drawBuffer = 1;
         int processed = 0;
         int activeCount = 0;
         int order = 0;
         Object lastEffect = null;

         PostProcessEffect effect;
         int i;
         // Two walks over the list: the first counts unfinished effects to size the array, and the
         // second fills it in list order, so isFinished() is expected to give the same answer in
         // both walks.
         for(effect = (PostProcessEffect)drawables.getPrevious(-739597389);
             effect != null;
             effect = (PostProcessEffect)drawables.advanceCursorPrev(-106755847)) {
            if(!effect.isFinished()) {
               ++activeCount;
            }
         }

         PostProcessEffect[] active = new PostProcessEffect[activeCount];
         int filled = 0;

         for(effect = (PostProcessEffect)drawables.getPrevious(-739597389);
             effect != null;
             effect = (PostProcessEffect)drawables.advanceCursorPrev(-39944823)) {
            if(!effect.isFinished()) {
               active[filled++] = effect;
            }
         }

         // Effects run in ascending order, alternating between the two source textures; the very last pass draws to the screen.
         while(processed < filled) {
            // Each sweep of the array runs the effects whose getCount() equals order, in array
            // order, and then order rises by one. Example: counts 0, 2, 2 run the first effect at
            // order 0, nothing at 1, and both others in list order at 2. Sweeps repeat until
            // processed reaches filled, so every active count must be 0 or more.
            for(i = 0; i < filled; ++i) {
               PostProcessEffect current = active[i];
               if(current.getCount() == order) {
                  int passes;
                  int pass;
                  // getSlot() is how many passes this effect takes; an effect returning 0 is
                  // counted as processed without drawing anything.
                  passes = current.getSlot();

                  for(pass = 0; pass < passes; ++pass) {
                     // apply gets the pass number, the texture the previous pass wrote (or the
                     // copied scene for the first pass), and layeredTexture.
                     current.apply(pass, sourceTextures[sourceIndex], layeredTexture);
                     // Only the final pass of the final effect reaches the outer target. Example:
                     // A at order 0 with 2 passes and B at order 1 with 1 pass: A pass 0 reads
                     // texture 0 and writes buffer 1, A pass 1 reads 1 and writes 0, and B pass 0
                     // reads 0 and, with processed 1 equal to filled minus 1, is drawn at the
                     // origin.
                     if(pass == passes - 1 && processed == filled - 1) {
                        // Unbinding renderTarget and zeroing the offset that beginBlur set makes
                        // the quad land at originX, originY in the outer target's own coordinates.
                        this.gl.unbindRenderTarget(renderTarget, (byte)14);
                        this.gl.setRenderOffset(0, 0);
                        // The first texture coordinate set runs over pixels (0 to width, 0 to
                        // height), while the set passed with 33985 runs 0 to 1; vertex y and
                        // texture v run in opposite directions, so the vertex at originY samples
                        // row height.
                        OpenGL.glBegin(7);
                        OpenGL.glTexCoord2f(0.0F, this.height);
                        OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                        OpenGL.glVertex2i(this.originX, this.originY);
                        OpenGL.glTexCoord2f(0.0F, 0.0F);
                        OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                        OpenGL.glVertex2i(this.originX, this.originY + this.height);
                        OpenGL.glTexCoord2f(this.width, 0.0F);
                        OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                        OpenGL.glVertex2i(this.originX + this.width, this.originY + this.height);
                        OpenGL.glTexCoord2f(this.width, this.height);
                        OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                        OpenGL.glVertex2i(this.originX + this.width, this.originY);
                        OpenGL.glEnd();
                     } else {
                        // Intermediate passes cover the full width by height area at 0,0 of
                        // renderTarget's selected draw buffer, using the same coordinate layout as
                        // the final quad.
                        renderTarget.setDrawBuffer(drawBuffer);
                        OpenGL.glBegin(7);
                        OpenGL.glTexCoord2f(0.0F, this.height);
                        OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                        OpenGL.glVertex2i(0, 0);
                        OpenGL.glTexCoord2f(0.0F, 0.0F);
                        OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                        OpenGL.glVertex2i(0, this.height);
                        OpenGL.glTexCoord2f(this.width, 0.0F);
                        OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                        OpenGL.glVertex2i(this.width, this.height);
                        OpenGL.glTexCoord2f(this.width, this.height);
                        OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                        OpenGL.glVertex2i(this.width, 0);
                        OpenGL.glEnd();
                     }

                     current.setIndex(pass);
                     // The & 1 keeps both indices in 0..1: 0 becomes 1 and 1 becomes 0.
                     drawBuffer = drawBuffer + 1 & 1;
                     sourceIndex = sourceIndex + 1 & 1;
                  }

                  // processed counts effects, not passes; comparing it with filled - 1 is how the
                  // last effect is recognised.
                  ++processed;
               }
            }

            ++order;
         }

         // Cleared only after the chain runs, so a second call without a new beginBlur returns at
         // once.
         blurPending = false;
         Object released = null;
      }
   }

   /**
    * Carries out the same free, allocate, attach and readiness steps as rebuildSurfaces under the
    * same dirty flags, returning true once outputTarget is ready.
    */
   boolean rebuildSurfacesAlt() {
      if(primaryDirty) {
         if(primaryBuffer != null) {
            primaryBuffer.release();
            primaryBuffer = null;
         }

         if(layeredTexture != null) {
            layeredTexture.freeTextureCopy();
            layeredTexture = null;
         }
      }

      if(sourceDirty) {
         if(secondaryBuffer != null) {
            secondaryBuffer.release();
            secondaryBuffer = null;
         }

         if(sourceTextures[0] != null) {
            sourceTextures[0].freeTextureCopy();
            sourceTextures[0] = null;
         }

         if(sourceTextures[1] != null) {
            sourceTextures[1].freeTextureCopy();
            sourceTextures[1] = null;
         }
      }

      if(primaryDirty) {
         if(blurTarget != null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height, this.gl.antialiasingMode);
         }

         if(this.useLayered) {
            layeredTexture = new GlTexture2D(this.gl, 34037, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         } else if(primaryBuffer == null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         }

         primaryDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      if(sourceDirty) {
         if(blurTarget != null) {
            secondaryBuffer = new RenderBuffer(this.gl, Pivot.TOP, pixelType, this.width, this.height, this.gl.antialiasingMode);
         }

         sourceTextures[0] = new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height);
         sourceTextures[1] = drawableCount > 1?new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height):null;
         sourceDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      if(targetsDirty) {
         if(blurTarget != null) {
            this.gl.bindRenderTarget(renderTarget, 517049318);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)104);
            this.gl.bindRenderTarget(blurTarget, -1419813561);
            blurTarget.setFloatBuffer(null);
            blurTarget.setIntBuffer(0, null);
            blurTarget.setIntBuffer(0, secondaryBuffer);
            blurTarget.setFloatBuffer(primaryBuffer);
            this.gl.unbindRenderTarget(blurTarget, (byte)15);
         } else {
            this.gl.bindRenderTarget(renderTarget, -805605983);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            } else {
               renderTarget.setFloatBuffer(primaryBuffer);
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)26);
         }

         targetsDirty = false;
         pendingDraw = true;
      }

      if(pendingDraw) {
         this.gl.bindRenderTarget(outputTarget, -264559738);
         pendingDraw = !outputTarget.isReady();
         this.gl.unbindRenderTarget(outputTarget, (byte)51);
      }

      return !pendingDraw;
   }

   /**
    * Recomputes pixelType, useLayered and drawableCount from every linked effect and sets only the
    * dirty flags whose inputs changed, so the next rebuild reallocates just what is needed.
    * Finished effects are included in these totals even though renderBlurPass skips them.
    */
   void syncFromDrawables() {
      int totalPasses = 0;
      boolean layered = false;
      PacketType widestType = PacketType.UNSIGNED_BYTE;

      for(PostProcessEffect effect = (PostProcessEffect)drawables.getPrevious(-739597389); effect != null; effect = (PostProcessEffect)drawables.advanceCursorPrev(-2109359575)) {
         PacketType type = effect.getPolicy();
         // Starts from UNSIGNED_BYTE and replaces the current type only with one that compares
         // strictly greater, so a tie keeps the type seen first.
         if(type.size * -1603840939 > widestType.size * -1603840939) {
            widestType = type;
         }

         layered |= effect.canSkip();
         totalPasses += effect.getSlot();
      }

      if(widestType != pixelType) {
         pixelType = widestType;
         sourceDirty = true;
      }

      // Pass counts are capped at 2 before comparing, so growth beyond two passes triggers no
      // reallocation. Example: 3 to 5 passes compares 2 with 2 and changes nothing, while 1 to 2
      // compares 1 with 2 and marks the source surfaces so sourceTextures[1] gets created.
      if((drawableCount > 2?2:drawableCount) != (totalPasses > 2?2:totalPasses)) {
         sourceDirty = true;
         targetsDirty = true;
      }

      // A change in whether any canSkip() is true switches between layeredTexture and a plain
      // primaryBuffer, so the primary surfaces are rebuilt.
      if(layered != useLayered) {
         useLayered = layered;
         primaryDirty = true;
      }

      // Stored uncapped; the rebuild only tests whether it is above 1.
      drawableCount = totalPasses;
   }

   /**
    * Same recomputation as syncFromDrawables; this is the copy the add and detach methods call
    * after each link or unlink.
    */
   void refreshFromDrawables() {
      int totalPasses = 0;
      boolean layered = false;
      PacketType widestType = PacketType.UNSIGNED_BYTE;

      for(PostProcessEffect effect = (PostProcessEffect)drawables.getPrevious(-739597389); effect != null; effect = (PostProcessEffect)drawables.advanceCursorPrev(-81351666)) {
         PacketType type = effect.getPolicy();
         if(type.size * -1603840939 > widestType.size * -1603840939) {
            widestType = type;
         }

         layered |= effect.canSkip();
         totalPasses += effect.getSlot();
      }

      if(widestType != pixelType) {
         pixelType = widestType;
         sourceDirty = true;
      }

      if((drawableCount > 2?2:drawableCount) != (totalPasses > 2?2:totalPasses)) {
         sourceDirty = true;
         targetsDirty = true;
      }

      if(layered != useLayered) {
         useLayered = layered;
         primaryDirty = true;
      }

      drawableCount = totalPasses;
   }

   /**
    * Same steps as releaseSurfaces: drops all target and surface references, restarts each linked
    * effect with start() and resets the size to 1 by 1.
    */
   void releaseSurfacesB() {
      renderTarget = null;
      blurTarget = null;
      outputTarget = null;
      primaryBuffer = null;
      layeredTexture = null;
      sourceTextures = null;
      secondaryBuffer = null;
      if(!drawables.isEmptyFlag((short)-1731)) {
         for(LinkedNode node = drawables.getPrevious(-739597389); node != drawables.head; node = node.previous) {
            ((PostProcessEffect)node).start();
         }
      }

      height = 1;
      width = 1;
   }

   /**
    * INT24 RenderBuffer, multisampled and on blurTarget's float slot when blurTarget exists;
    * otherwise a plain buffer on renderTarget's float slot when not layered, and null after a
    * rebuild when layered.
    */
   RenderBuffer primaryBuffer;
   /**
    * Same steps as releaseSurfaces, leaving outputTarget null so the add and begin methods refuse
    * work afterwards.
    */
   void releaseSurfacesC() {
      renderTarget = null;
      blurTarget = null;
      outputTarget = null;
      primaryBuffer = null;
      layeredTexture = null;
      sourceTextures = null;
      secondaryBuffer = null;
      if(!drawables.isEmptyFlag((short)15679)) {
         for(LinkedNode node = drawables.getPrevious(-739597389); node != drawables.head; node = node.previous) {
            ((PostProcessEffect)node).start();
         }
      }

      height = 1;
      width = 1;
   }

   /**
    * Same test as hasOutputTexture.
    */
   boolean hasOutputTextureB() {
      return outputTarget != null;
   }

   /**
    * Same test as hasOutputTexture.
    */
   boolean hasOutputTextureC() {
      return outputTarget != null;
   }

   /**
    * Same flag as isBlurPending.
    */
   boolean isBlurPendingB() {
      return blurPending;
   }

   /**
    * Same steps as releaseSurfaces: references dropped, each linked effect restarted, size reset
    * to 1 by 1.
    */
   void releaseSurfacesD() {
      renderTarget = null;
      blurTarget = null;
      outputTarget = null;
      primaryBuffer = null;
      layeredTexture = null;
      sourceTextures = null;
      secondaryBuffer = null;
      if(!drawables.isEmptyFlag((short)1134)) {
         for(LinkedNode node = drawables.getPrevious(-739597389); node != drawables.head; node = node.previous) {
            ((PostProcessEffect)node).start();
         }
      }

      height = 1;
      width = 1;
   }

   /**
    * Same flag as isBlurPending.
    */
   boolean isBlurPendingC() {
      return blurPending;
   }

   /**
    * Same test as allDrawablesDone: true when no linked effect is unfinished, including an empty
    * list.
    */
   boolean allDrawablesReadyB() {
      for(PostProcessEffect effect = (PostProcessEffect)drawables.getPrevious(-739597389); effect != null; effect = (PostProcessEffect)drawables.advanceCursorPrev(257717476)) {
         if(!effect.isFinished()) {
            return false;
         }
      }

      return true;
   }

   /**
    * Prepares a frame and refuses when outputTarget is null, no effect is linked, or every effect
    * is finished. A size change pushes the new size to each effect and marks all surfaces dirty.
    * If rebuildSurfacesC then reports ready, it records the origin, sets blurPending and leaves
    * outputTarget bound and cleared on draw buffer 0 for the caller's drawing. renderBlurPass must
    * follow, because it unbinds that target and runs the chain.
    */
   boolean beginBlur(int originX, int originY, int width, int height) {
      if(outputTarget != null && !drawables.isEmptyFlag((short)-8424) && !allDrawablesDone()) {
         // Any change in width or height reallocates everything; the same size on later frames
         // goes straight to the rebuild, which then has nothing to do.
         if(this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            for(LinkedNode node = drawables.getPrevious(-739597389); node != drawables.head; node = node.previous) {
               ((PostProcessEffect)node).setRange(this.width, this.height);
            }

            sourceDirty = true;
            primaryDirty = true;
            targetsDirty = true;
         }

         // On a false result the origin and blurPending keep their old values and outputTarget is
         // not bound.
         if(rebuildSurfacesC()) {
            this.originX = originX;
            this.originY = originY;
            blurPending = true;
            // The offset uses the height of the target bound before outputTarget, so drawing aimed
            // at originX, originY lands at 0,0 of the offscreen surfaces. Example: origin 10, 20,
            // height 100 and a 600-pixel-high target give an offset of -10 and 100 + 20 - 600 =
            // -480.
            this.gl.setRenderOffset(-this.originX, this.height + this.originY - this.gl.getRenderTarget(-329539479).getHeight());
            this.gl.bindRenderTarget(outputTarget, -1465130792);
            // Clearing before the caller draws keeps the previous frame's pixels out of this
            // frame's chain.
            this.gl.clear(3, 0);
            outputTarget.setDrawBuffer(0);
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Same free, allocate, attach and readiness steps as rebuildSurfaces, returning true once
    * outputTarget reports ready.
    */
   boolean ensureSurfaces() {
      if(primaryDirty) {
         if(primaryBuffer != null) {
            primaryBuffer.release();
            primaryBuffer = null;
         }

         if(layeredTexture != null) {
            layeredTexture.freeTextureCopy();
            layeredTexture = null;
         }
      }

      if(sourceDirty) {
         if(secondaryBuffer != null) {
            secondaryBuffer.release();
            secondaryBuffer = null;
         }

         if(sourceTextures[0] != null) {
            sourceTextures[0].freeTextureCopy();
            sourceTextures[0] = null;
         }

         if(sourceTextures[1] != null) {
            sourceTextures[1].freeTextureCopy();
            sourceTextures[1] = null;
         }
      }

      if(primaryDirty) {
         if(blurTarget != null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height, this.gl.antialiasingMode);
         }

         if(this.useLayered) {
            layeredTexture = new GlTexture2D(this.gl, 34037, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         } else if(primaryBuffer == null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         }

         primaryDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      if(sourceDirty) {
         if(blurTarget != null) {
            secondaryBuffer = new RenderBuffer(this.gl, Pivot.TOP, pixelType, this.width, this.height, this.gl.antialiasingMode);
         }

         sourceTextures[0] = new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height);
         sourceTextures[1] = drawableCount > 1?new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height):null;
         sourceDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      if(targetsDirty) {
         if(blurTarget != null) {
            this.gl.bindRenderTarget(renderTarget, 1001425289);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)61);
            this.gl.bindRenderTarget(blurTarget, 23257468);
            blurTarget.setFloatBuffer(null);
            blurTarget.setIntBuffer(0, null);
            blurTarget.setIntBuffer(0, secondaryBuffer);
            blurTarget.setFloatBuffer(primaryBuffer);
            this.gl.unbindRenderTarget(blurTarget, (byte)34);
         } else {
            this.gl.bindRenderTarget(renderTarget, -609233411);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            } else {
               renderTarget.setFloatBuffer(primaryBuffer);
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)62);
         }

         targetsDirty = false;
         pendingDraw = true;
      }

      if(pendingDraw) {
         this.gl.bindRenderTarget(outputTarget, -978054532);
         pendingDraw = !outputTarget.isReady();
         this.gl.unbindRenderTarget(outputTarget, (byte)104);
      }

      return !pendingDraw;
   }

   /**
    * Same free, allocate, attach and readiness steps as rebuildSurfaces under the same dirty
    * flags.
    */
   boolean rebuildSurfacesB() {
      if(primaryDirty) {
         if(primaryBuffer != null) {
            primaryBuffer.release();
            primaryBuffer = null;
         }

         if(layeredTexture != null) {
            layeredTexture.freeTextureCopy();
            layeredTexture = null;
         }
      }

      if(sourceDirty) {
         if(secondaryBuffer != null) {
            secondaryBuffer.release();
            secondaryBuffer = null;
         }

         if(sourceTextures[0] != null) {
            sourceTextures[0].freeTextureCopy();
            sourceTextures[0] = null;
         }

         if(sourceTextures[1] != null) {
            sourceTextures[1].freeTextureCopy();
            sourceTextures[1] = null;
         }
      }

      if(primaryDirty) {
         if(blurTarget != null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height, this.gl.antialiasingMode);
         }

         if(this.useLayered) {
            layeredTexture = new GlTexture2D(this.gl, 34037, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         } else if(primaryBuffer == null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         }

         primaryDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      if(sourceDirty) {
         if(blurTarget != null) {
            secondaryBuffer = new RenderBuffer(this.gl, Pivot.TOP, pixelType, this.width, this.height, this.gl.antialiasingMode);
         }

         sourceTextures[0] = new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height);
         sourceTextures[1] = drawableCount > 1?new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height):null;
         sourceDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      if(targetsDirty) {
         if(blurTarget != null) {
            this.gl.bindRenderTarget(renderTarget, 177479154);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)64);
            this.gl.bindRenderTarget(blurTarget, -1533387657);
            blurTarget.setFloatBuffer(null);
            blurTarget.setIntBuffer(0, null);
            blurTarget.setIntBuffer(0, secondaryBuffer);
            blurTarget.setFloatBuffer(primaryBuffer);
            this.gl.unbindRenderTarget(blurTarget, (byte)126);
         } else {
            this.gl.bindRenderTarget(renderTarget, 334453336);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            } else {
               renderTarget.setFloatBuffer(primaryBuffer);
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)75);
         }

         targetsDirty = false;
         pendingDraw = true;
      }

      if(pendingDraw) {
         this.gl.bindRenderTarget(outputTarget, 365175971);
         pendingDraw = !outputTarget.isReady();
         this.gl.unbindRenderTarget(outputTarget, (byte)58);
      }

      return !pendingDraw;
   }

   /**
    * The rebuild the rest of the class calls: each tryAddDrawable and beginBlur variant waits for
    * its true result before going on. Its steps and flag handling match rebuildSurfaces.
    */
   boolean rebuildSurfacesC() {
      if(primaryDirty) {
         if(primaryBuffer != null) {
            primaryBuffer.release();
            primaryBuffer = null;
         }

         if(layeredTexture != null) {
            layeredTexture.freeTextureCopy();
            layeredTexture = null;
         }
      }

      if(sourceDirty) {
         if(secondaryBuffer != null) {
            secondaryBuffer.release();
            secondaryBuffer = null;
         }

         if(sourceTextures[0] != null) {
            sourceTextures[0].freeTextureCopy();
            sourceTextures[0] = null;
         }

         if(sourceTextures[1] != null) {
            sourceTextures[1].freeTextureCopy();
            sourceTextures[1] = null;
         }
      }

      if(primaryDirty) {
         if(blurTarget != null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height, this.gl.antialiasingMode);
         }

         if(this.useLayered) {
            layeredTexture = new GlTexture2D(this.gl, 34037, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         } else if(primaryBuffer == null) {
            primaryBuffer = new RenderBuffer(this.gl, Pivot.RIGHT, PacketType.INT24, this.width, this.height);
         }

         primaryDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      if(sourceDirty) {
         if(blurTarget != null) {
            secondaryBuffer = new RenderBuffer(this.gl, Pivot.TOP, pixelType, this.width, this.height, this.gl.antialiasingMode);
         }

         sourceTextures[0] = new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height);
         sourceTextures[1] = drawableCount > 1?new GlTexture2D(this.gl, 34037, Pivot.TOP, pixelType, this.width, this.height):null;
         sourceDirty = false;
         targetsDirty = true;
         pendingDraw = true;
      }

      if(targetsDirty) {
         if(blurTarget != null) {
            this.gl.bindRenderTarget(renderTarget, -467852552);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)62);
            this.gl.bindRenderTarget(blurTarget, 860816521);
            blurTarget.setFloatBuffer(null);
            blurTarget.setIntBuffer(0, null);
            blurTarget.setIntBuffer(0, secondaryBuffer);
            blurTarget.setFloatBuffer(primaryBuffer);
            this.gl.unbindRenderTarget(blurTarget, (byte)4);
         } else {
            this.gl.bindRenderTarget(renderTarget, 391108864);
            renderTarget.setFloatBuffer(null);
            renderTarget.setIntBuffer(0, null);
            renderTarget.setIntBuffer(1, null);
            renderTarget.setIntBuffer(0, sourceTextures[0].createRowView(0));
            renderTarget.setIntBuffer(1, drawableCount > 1?sourceTextures[1].createRowView(0):null);
            if(this.useLayered) {
               renderTarget.setFloatBuffer(layeredTexture.createRegionView(0));
            } else {
               renderTarget.setFloatBuffer(primaryBuffer);
            }

            this.gl.unbindRenderTarget(renderTarget, (byte)115);
         }

         targetsDirty = false;
         pendingDraw = true;
      }

      if(pendingDraw) {
         this.gl.bindRenderTarget(outputTarget, 688464749);
         pendingDraw = !outputTarget.isReady();
         this.gl.unbindRenderTarget(outputTarget, (byte)77);
      }

      return !pendingDraw;
   }
   /**
    * Clears active, calls start() on the effect, unlinks it and recomputes the totals so its
    * passes and pixel type stop counting. Surfaces are reallocated at the next rebuild if the
    * totals changed.
    */
   void discardDrawable(PostProcessEffect effect) {
      effect.active = false;
      effect.start();
      effect.unlink((byte)45);
      refreshFromDrawables();
   }

   /**
    * Starts with every dirty flag set, so the first rebuild allocates all surfaces, with a 1 by 1
    * size, UNSIGNED_BYTE pixels and no passes. Targets are created only when the toolkit reports
    * framebuffer and rectangle texture support; otherwise outputTarget stays null and the add and
    * begin methods return false.
    */
   PostProcessor(OpenGlToolkit gl) {
      originY = 0;
      width = 1;
      height = 1;
      drawables = new LinkedNodeList();
      sourceDirty = true;
      primaryDirty = true;
      targetsDirty = true;
      pendingDraw = true;
      sourceTextures = new GlTexture2D[2];
      useLayered = false;
      drawableCount = 0;
      pixelType = PacketType.UNSIGNED_BYTE;
      this.gl = gl;
      if(gl.framebufferObjectSupported && gl.rectangleTextureSupported) {
         // renderTarget is the output unless the multisample branch below replaces outputTarget
         // with blurTarget.
         outputTarget = renderTarget = new GlFramebufferDrawable(gl);
         // Needs more than one sample plus multisample framebuffers and blitting; renderTarget is
         // kept either way as the target intermediate passes draw into.
         if(gl.antialiasingMode > 1 && gl.framebufferMultisampleSupported && gl.framebufferBlitSupported) {
            outputTarget = blurTarget = new GlFramebufferDrawable(gl);
         }

      }
   }

   /**
    * Total of getSlot() over all linked effects, set by the refresh methods; the rebuild decides
    * on sourceTextures[1] by testing it against 1.
    */
   int drawableCount;

   /**
    * Same checks, size handling, rebuild and binding as beginBlur; returns true only when
    * outputTarget is left bound and cleared for the caller's drawing.
    */
   boolean beginBlurAlt(int originX, int originY, int width, int height) {
      if(outputTarget != null && !drawables.isEmptyFlag((short)-5360) && !allDrawablesDone()) {
         if(this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            for(LinkedNode node = drawables.getPrevious(-739597389); node != drawables.head; node = node.previous) {
               ((PostProcessEffect)node).setRange(this.width, this.height);
            }

            sourceDirty = true;
            primaryDirty = true;
            targetsDirty = true;
         }

         if(rebuildSurfacesC()) {
            this.originX = originX;
            this.originY = originY;
            blurPending = true;
            this.gl.setRenderOffset(-this.originX, this.height + this.originY - this.gl.getRenderTarget(1949673604).getHeight());
            this.gl.bindRenderTarget(outputTarget, 353881598);
            this.gl.clear(3, 0);
            outputTarget.setDrawBuffer(0);
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Same checks, size handling, rebuild and binding as beginBlur, with the render offset taken
    * against the currently bound target's height.
    */
   boolean beginBlurAltB(int originX, int originY, int width, int height) {
      if(outputTarget != null && !drawables.isEmptyFlag((short)-932) && !allDrawablesDone()) {
         if(this.width != width || this.height != height) {
            this.width = width;
            this.height = height;

            for(LinkedNode node = drawables.getPrevious(-739597389); node != drawables.head; node = node.previous) {
               ((PostProcessEffect)node).setRange(this.width, this.height);
            }

            sourceDirty = true;
            primaryDirty = true;
            targetsDirty = true;
         }

         if(rebuildSurfacesC()) {
            this.originX = originX;
            this.originY = originY;
            blurPending = true;
            this.gl.setRenderOffset(-this.originX, this.height + this.originY - this.gl.getRenderTarget(61322742).getHeight());
            this.gl.bindRenderTarget(outputTarget, 924025597);
            this.gl.clear(3, 0);
            outputTarget.setDrawBuffer(0);
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Runs the same chain as renderBlurPass: copies from blurTarget when present, then runs each
    * unfinished effect's passes by ascending getCount(), alternating source textures, with only
    * the last pass drawn at the stored origin.
    */
   void renderBlurPassAlt() {
      if(blurPending) {
         if(blurTarget != null) {
            this.gl.unbindRenderTarget(blurTarget, (byte)8);
            this.gl.bindRenderTarget(renderTarget, -1489928772);
            renderTarget.setDrawBuffer(0);
            blurTarget.drawRegion(0, 0, this.width, this.height, 0, 0, true, this.useLayered);
         }

         this.gl.resetMatrices();
         this.gl.setActiveTexture(0);
         this.gl.setBlendModeIndex(1);
         this.gl.flushState();
         int sourceIndex = 0;
         int drawBuffer = 1;
         int processed = 0;
         int activeCount = 0;
         int order = 0;
         Object lastEffect = null;

         PostProcessEffect effect;
         int i;
         for(effect = (PostProcessEffect)drawables.getPrevious(-739597389);
             effect != null;
             effect = (PostProcessEffect)drawables.advanceCursorPrev(333810364)) {
            if(!effect.isFinished()) {
               ++activeCount;
            }
         }

         PostProcessEffect[] active = new PostProcessEffect[activeCount];
         int filled = 0;

         for(effect = (PostProcessEffect)drawables.getPrevious(-739597389);
             effect != null;
             effect = (PostProcessEffect)drawables.advanceCursorPrev(-1162093996)) {
            if(!effect.isFinished()) {
               active[filled++] = effect;
            }
         }

         // Effects run in ascending order, alternating between the two source textures; the very last pass draws to the screen.
         while(processed < filled) {
            for(i = 0; i < filled; ++i) {
               PostProcessEffect current = active[i];
               if(current.getCount() == order) {
                  int passes;
                  int pass;
                  passes = current.getSlot();

                  for(pass = 0; pass < passes; ++pass) {
                     current.apply(pass, sourceTextures[sourceIndex], layeredTexture);
                     if(pass == passes - 1 && processed == filled - 1) {
                        this.gl.unbindRenderTarget(renderTarget, (byte)37);
                        this.gl.setRenderOffset(0, 0);
                        OpenGL.glBegin(7);
                        OpenGL.glTexCoord2f(0.0F, this.height);
                        OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                        OpenGL.glVertex2i(this.originX, this.originY);
                        OpenGL.glTexCoord2f(0.0F, 0.0F);
                        OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                        OpenGL.glVertex2i(this.originX, this.originY + this.height);
                        OpenGL.glTexCoord2f(this.width, 0.0F);
                        OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                        OpenGL.glVertex2i(this.originX + this.width, this.originY + this.height);
                        OpenGL.glTexCoord2f(this.width, this.height);
                        OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                        OpenGL.glVertex2i(this.originX + this.width, this.originY);
                        OpenGL.glEnd();
                     } else {
                        renderTarget.setDrawBuffer(drawBuffer);
                        OpenGL.glBegin(7);
                        OpenGL.glTexCoord2f(0.0F, this.height);
                        OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                        OpenGL.glVertex2i(0, 0);
                        OpenGL.glTexCoord2f(0.0F, 0.0F);
                        OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                        OpenGL.glVertex2i(0, this.height);
                        OpenGL.glTexCoord2f(this.width, 0.0F);
                        OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                        OpenGL.glVertex2i(this.width, this.height);
                        OpenGL.glTexCoord2f(this.width, this.height);
                        OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                        OpenGL.glVertex2i(this.width, 0);
                        OpenGL.glEnd();
                     }

                     current.setIndex(pass);
                     drawBuffer = drawBuffer + 1 & 1;
                     sourceIndex = sourceIndex + 1 & 1;
                  }

                  ++processed;
               }
            }

            ++order;
         }

         blurPending = false;
         Object released = null;
      }
   }

   /**
    * Same steps as tryAddDrawable: link, refresh totals, require a non-negative count and ready
    * surfaces, then size and activate the effect, or discard it on failure.
    */
   boolean tryAddDrawableAlt(PostProcessEffect effect) {
      if(outputTarget != null) {
         if(effect.isDone() || effect.isPaused()) {
            drawables.linkLast(effect, -2139372382);
            refreshFromDrawables();
            if(effect.getCount() >= 0 && rebuildSurfacesC()) {
               if(this.width != -1 && this.height != -1) {
                  effect.setRange(this.width, this.height);
               }

               effect.active = true;
               return true;
            }
         }

         discardDrawable(effect);
      }

      return false;
   }

   /**
    * Same steps as tryAddDrawable; false whenever outputTarget is null or the effect could not be
    * made live.
    */
   boolean tryAddDrawableAltB(PostProcessEffect effect) {
      if(outputTarget != null) {
         if(effect.isDone() || effect.isPaused()) {
            drawables.linkLast(effect, -2026065495);
            refreshFromDrawables();
            if(effect.getCount() >= 0 && rebuildSurfacesC()) {
               if(this.width != -1 && this.height != -1) {
                  effect.setRange(this.width, this.height);
               }

               effect.active = true;
               return true;
            }
         }

         discardDrawable(effect);
      }

      return false;
   }

   /**
    * Same steps as discardDrawable: marks the effect inactive, calls start(), unlinks it and
    * refreshes the totals so its passes and pixel type stop counting.
    */
   void detachDrawable(PostProcessEffect effect) {
      effect.active = false;
      effect.start();
      effect.unlink((byte)90);
      refreshFromDrawables();
   }

   /**
    * Same steps as discardDrawable; any surface change from the new totals waits for the next
    * rebuild.
    */
   void detachDrawableAlt(PostProcessEffect effect) {
      effect.active = false;
      effect.start();
      effect.unlink((byte)13);
      refreshFromDrawables();
   }

   /**
    * Same flag as isBlurPending.
    */
   boolean isBlurPendingD() {
      return blurPending;
   }
}
