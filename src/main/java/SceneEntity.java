/**
 * A scene object whose size, position, hit testing and drawing all come from the LocationAnimation in
 * renderer; the flat interaction hooks are rejected by throwing IllegalStateException.
 */
public class SceneEntity extends TileSceneEntity implements WorldObject {
   /**
    * Set to true by the constructor and then recomputed by every render method that finds a model.
    * isPassable, hasDecal and the no-argument isAnimated return it unchanged, so before the first
    * render they report true.
    */
   boolean drawn;
   /**
    * Computed once in the constructor and never changed here. Each render method passes it to
    * PathCollisionChecker.obtain, so it decides what kind of checker a render returns.
    */
   boolean movable;
   /**
    * Stays null until a render method finds a model. After that it is only updated in place, never
    * cleared. Every getRenderable form hands it out directly.
    */
   CylinderRegion sprite;
   /**
    * Built in the constructor from the definition and never replaced in this class. Every size,
    * id, hit-test and draw query here goes through this one object.
    */
   public LocationAnimation renderer;

   /**
    * Returns the renderer's negated height, read with byte 0. getLayer and getMaxX make the same
    * call, so all three give equal values. A runtime failure is rethrown through GameThread.wrap
    * with this method's tag.
    */
   public int getMinX(int dummy) {
      try {
         return this.renderer.getNegatedHeight((byte) 0);
      } catch (RuntimeException e) {
         // The tag string concatenates to the method code followed by "()". It is the only context
         // given to the wrapped exception.
         throw GameThread.wrap(e, "aey.br(" + ')');
      }
   }

   @Override
   public int getAnimFrame(int dummy) {
      try {
         // getAnimFrame, getFrameCount and getHeightOffset all read the same count from the renderer; only the
         // byte argument differs.
         return this.renderer.getHeight((byte) 43);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.bx(" + ')');
      }
   }

   /**
    * Unlike getMinLevelIndex, this has no try block. A null renderer therefore surfaces as a bare
    * NullPointerException here but as a wrapped one there.
    */
   @Override
   public int getType() {
      // getType and getMinLevelIndex return the same shape value and must stay in step.
      return this.renderer.shape * 133859307;
   }

   /**
    * This entity never reports itself solid, whatever the definition holds.
    */
   @Override
   boolean isSolid(byte dummy) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.bh(" + ')');
      }
   }

   @Override
   public int getMinLevelIndex(int dummy) {
      try {
         return this.renderer.shape * 133859307;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.c(" + ')');
      }
   }

   @Override
   public int getMaxLevelB(byte dummy) {
      try {
         // getMaxLevelB and getOrientation both return the rotation, and getObjectId and
         // getObjectIdB both return the loc id.
         return this.renderer.rotation * -1745874927;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.b(" + ')');
      }
   }

   /**
    * The result is the renderer's stored loc id scaled by a fixed constant, the same expression
    * getObjectIdB uses.
    */
   @Override
   public int getObjectId(byte dummy) {
      try {
         return this.renderer.locationId * 1412296797;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.y(" + ')');
      }
   }

   /**
    * This and the three isClickable variants all return true unconditionally. Every instance is
    * therefore treated as clickable, and nothing in this class can turn that off.
    */
   @Override
   public boolean isClickable(int dummy) {
      try {
         return true;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.i(" + ')');
      }
   }

   @Override
   public boolean isClickableA() {
      return true;
   }

   /**
    * The body is empty, so this call leaves the renderer and every field unchanged. The empty try
    * can never reach its handler. refreshModelNoArg is empty in the same way.
    */
   @Override
   public void refreshModel(int dummy) {
      try {
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.g(" + ')');
      }
   }

   @Override
   public boolean isAnimated(int dummy) {
      try {
         // isAnimated and isHighlightedB both ask the renderer whether it is active.
         return this.renderer.isAnimatable((byte) -37);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.d(" + ')');
      }
   }

   @Override
   public boolean isClickableB() {
      return true;
   }

   @Override
   public int getOrientation() {
      return this.renderer.rotation * -1745874927;
   }

   /**
    * Reads the same renderer height as getAnimFrame and getHeightOffset, only with byte 40.
    */
   @Override
   public int getFrameCount() {
      return this.renderer.getHeight((byte) 40);
   }

   /**
    * Same call and byte as getMinX and getMaxX, so layer, min X and max X always agree.
    */
   public int getLayer() {
      return this.renderer.getNegatedHeight((byte) 0);
   }

   public int getMaxX() {
      return this.renderer.getNegatedHeight((byte) 0);
   }

   @Override
   public int getObjectIdB() {
      return this.renderer.locationId * 1412296797;
   }

   @Override
   public boolean isHighlightedB() {
      return this.renderer.isAnimatable((byte) -50);
   }

   @Override
   public void refreshModelNoArg() {}

   @Override
   public void registerEffect(RenderToolkit context, int dummy) {
      try {
         // registerEffect and registerEffectB call refreshModel2; the three registerOtherEffect forms call
         // releaseCachedModel, so those calls must stay paired.
         this.renderer.refreshModel2(context, -1869119607);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.n(" + ')');
      }
   }

   /**
    * Releases the renderer's cached model rather than refreshing it. A caller that registers
    * through registerEffect and unregisters through this form keeps the two calls paired.
    */
   @Override
   public void registerOtherEffectB(RenderToolkit context, int dummy) {
      try {
         this.renderer.releaseCachedModel(context, 225008636);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.k(" + ')');
      }
   }

   @Override
   public void registerEffectB(RenderToolkit context) {
      this.renderer.refreshModel2(context, -452191162);
   }

   @Override
   public void registerOtherEffect(RenderToolkit context) {
      this.renderer.releaseCachedModel(context, -161647317);
   }

   @Override
   public void registerOtherEffectC(RenderToolkit context) {
      this.renderer.releaseCachedModel(context, 93820525);
   }

   @Override
   public boolean isClickableC() {
      return true;
   }

   @Override
   public int getHeightOffset() {
      return this.renderer.getHeight((byte) -34);
   }

   /**
    * The frame is forwarded as given; this class holds no copy of it. The overlay state lives only
    * inside the renderer.
    */
   public void bindEffectOnce(LocCustomisation frame, byte dummy) {
      try {
         // bindEffectOnce, attachEffect and detachEffect all forward the given frame to
         // setOverlay and differ only in the int argument.
         this.renderer.setOverlay(frame, 710456844);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.bm(" + ')');
      }
   }

   /**
    * All five emit methods are final and throw before using any argument. This entity cannot be
    * placed or drawn through the emit path, and subclasses cannot change that.
    */
   @Override
   final void emitA(RenderToolkit context, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      throw new IllegalStateException();
   }

   @Override
   final void emitB(RenderToolkit context, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      throw new IllegalStateException();
   }

   @Override
   final void emitC(RenderToolkit context, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      throw new IllegalStateException();
   }

   @Override
   final void emitD(RenderToolkit context, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      throw new IllegalStateException();
   }

   @Override
   final void emitE(RenderToolkit context, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      throw new IllegalStateException();
   }

   /**
    * The IllegalStateException is thrown inside the try, so its own catch takes it. Callers
    * therefore receive whatever GameThread.wrap returns, tagged with this method, rather than the
    * bare exception.
    */
   @Override
   final void setLevel(int level) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.fk(" + ')');
      }
   }

   /**
    * Passability follows the drawn flag. Until a render finds an unloaded model and no cache
    * entry, this reports true.
    */
   @Override
   boolean isPassable(byte dummy) {
      try {
         return this.drawn;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.ba(" + ')');
      }
   }

   /**
    * Always false, and final, so no subclass can make this entity an occluder.
    */
   @Override
   final boolean isOccluder(int dummy) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.fz(" + ')');
      }
   }

   @Override
   PathCollisionChecker renderOverlay(RenderToolkit context) {
      // The model is requested with 2048 and flags false and true. Returning null here happens
      // before any field is written, so drawn and sprite keep their values from the last
      // successful render.
      Model model = this.renderer.getModel2(context, 2048, false, true, (byte) -82);
      if (null == model) {
         return null;
      } else {
         Matrix matrix = this.getMatrix();
         Transform transform = this.getTransform();
         // The checker is obtained before drawing, from the movable flag, and is returned
         // unchanged at the end. Drawing does not alter which checker comes back.
         PathCollisionChecker result = PathCollisionChecker.obtain(this.movable, -187904177);
         // Shifting right by 9 divides by 512, rounding toward negative infinity. For example, a
         // translation x of 1300.7 casts to 1300 and gives tile 2, while -100 gives tile -1.
         int tileX = (int)transform.translation.x >> 9;
         int tileZ = (int)transform.translation.z >> 9;
         // Min and max tile are passed as the same values, so the renderer is given a one-tile
         // span on each axis. The true flag separates this call from the false used by
         // prepareFrame and onTick.
         this.renderer.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, -1280635778);
         LocationDefinition definition = this.renderer.getLocationDefinition(916066598);
         // With a clip mask the filter is not passed to draw but applied afterwards by
         // renderBox with the mask. draw must run first in both branches.
         if (null != definition.boundsVisibility) {
            // With a visibility box, the model is drawn with a null filter, and bounds[0] goes to
            // renderBox together with the box instead.
            model.draw(matrix, null, 0);
            context.renderBox(matrix, bounds[0], definition.boundsVisibility);
         } else {
            // Without a visibility box, bounds[0] is passed straight to draw, and no box is
            // rendered.
            model.draw(matrix, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            // fetchModel runs on every render while cacheEntry is set. The effects are queued
            // after the model is drawn, not before.
            context.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         // drawn stays true while the model still needs a redraw or an effect is attached, and
         // isPassable, hasDecal and isAnimated report it.
         this.drawn = model.isLoaded() || null != this.renderer.cacheEntry;
         // The sprite is built on the first successful render and updated in place afterwards.
         // Until then every getRenderable method returns null.
         if (null == this.sprite) {
            // The snapshot takes the integer-truncated translation and the model just drawn. The
            // createSnapshot constant is the same in every render variant, while the drawSprite
            // constant differs per variant.
            this.sprite = AbstractSoundChannel.createSnapshot((int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1309680538);
         } else {
            // Updates the existing sprite object in place. Holders of the CylinderRegion from an
            // earlier getRenderable call see the new position without asking again.
            CameraResetter.drawSprite(this.sprite, (int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1220223129);
         }

         return result;
      }
   }

   /**
    * Uses 262144 with flags true and true when requesting the model, unlike the 2048 used by the
    * render methods. When no model is returned, nothing happens, with no exception and no
    * fallback.
    */
   @Override
   void prepareFrame(RenderToolkit context, byte dummy) {
      try {
         // Unlike the render methods, this path passes false to renderModel and does not touch
         // drawn, sprite, the draw filter or the effect queue.
         Model model = this.renderer.getModel2(context, 262144, true, true, (byte) -92);
         if (model != null) {
            Vector3 position = this.getTransform().translation;
            // Same floor-by-512 tile mapping as the render methods, applied to the current
            // transform's translation.
            int tileX = (int)position.x >> 9;
            int tileZ = (int)position.z >> 9;
            this.renderer.renderModel(context, model, this.getMatrix(), tileX, tileX, tileZ, tileZ, false, -600250691);
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.ff(" + ')');
      }
   }

   /**
    * Callers of this method get raw runtime exceptions, while prepareFrame callers get them
    * wrapped with a tag.
    */
   @Override
   void onTick(RenderToolkit context) {
      // This is the same drawing as prepareFrame, but without the exception wrapping.
      Model model = this.renderer.getModel2(context, 262144, true, true, (byte) -61);
      if (model != null) {
         Vector3 position = this.getTransform().translation;
         int tileX = (int)position.x >> 9;
         int tileZ = (int)position.z >> 9;
         this.renderer.renderModel(context, model, this.getMatrix(), tileX, tileX, tileZ, tileZ, false, 28576849);
      }
   }

   /**
    * May return null if no render has yet found a model. Callers must handle that case.
    */
   @Override
   public CylinderRegion getRenderableD(RenderToolkit context, byte dummy) {
      try {
         return this.sprite;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.fj(" + ')');
      }
   }

   /**
    * isCached and isDynamic are final and false; checkC and checkD are also false but can be
    * overridden.
    */
   @Override
   final boolean isCached() {
      return false;
   }

   /**
    * Mirrors isPassable, so the two always agree for the same entity.
    */
   @Override
   boolean hasDecal() {
      return this.drawn;
   }

   @Override
   final boolean isDynamic() {
      return false;
   }

   @Override
   boolean checkC() {
      return false;
   }

   /**
    * The mouse or point coordinates are tested against the current matrix each call, so a moved
    * entity is hit-tested at its new place without further setup.
    */
   @Override
   boolean testOverlap(RenderToolkit context, int x, int y, short dummy) {
      try {
         // A clip mask, when present, decides the hit test on its own; otherwise the prepared
         // model decides, and no model means no hit. isVisible, checkA and checkB repeat this
         // exact logic.
         LocationDefinition definition = this.renderer.getLocationDefinition(2043715690);
         if (definition.boundsVisibility != null) {
            // With a visibility box, the model is never fetched. The box alone decides, even if no
            // model is loaded.
            return context.hitTestBox(x, y, this.getMatrix(), definition.boundsVisibility, 1225918605);
         } else {
            // The model is requested with 131072 and both flags false, which differ from the draw
            // requests. A hit test may therefore see a different model state than the last draw.
            Model model = this.renderer.getModel2(context, 131072, false, false, (byte) -100);
            if (null == model) {
               return false;
            } else {
               return model.intersects(x, y, this.getMatrix(), false, 0);
            }
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.fd(" + ')');
      }
   }

   /**
    * Gives the same answer as testOverlap for the same inputs, but without exception wrapping.
    */
   @Override
   boolean isVisible(RenderToolkit context, int x, int y) {
      LocationDefinition definition = this.renderer.getLocationDefinition(381364104);
      if (definition.boundsVisibility != null) {
         return context.hitTestBox(x, y, this.getMatrix(), definition.boundsVisibility, -1301406984);
      } else {
         Model model = this.renderer.getModel2(context, 131072, false, false, (byte) -22);
         if (null == model) {
            return false;
         } else {
            return model.intersects(x, y, this.getMatrix(), false, 0);
         }
      }
   }

   /**
    * Same box-first then model logic as testOverlap, unwrapped.
    */
   @Override
   boolean checkA(RenderToolkit context, int x, int y) {
      LocationDefinition definition = this.renderer.getLocationDefinition(891891892);
      if (definition.boundsVisibility != null) {
         return context.hitTestBox(x, y, this.getMatrix(), definition.boundsVisibility, 1285133417);
      } else {
         Model model = this.renderer.getModel2(context, 131072, false, false, (byte) -43);
         if (null == model) {
            return false;
         } else {
            return model.intersects(x, y, this.getMatrix(), false, 0);
         }
      }
   }

   /**
    * Same box-first then model logic as testOverlap, unwrapped.
    */
   @Override
   boolean checkB(RenderToolkit context, int x, int y) {
      LocationDefinition definition = this.renderer.getLocationDefinition(-15710644);
      if (definition.boundsVisibility != null) {
         return context.hitTestBox(x, y, this.getMatrix(), definition.boundsVisibility, -344422227);
      } else {
         Model model = this.renderer.getModel2(context, 131072, false, false, (byte) -3);
         if (null == model) {
            return false;
         } else {
            return model.intersects(x, y, this.getMatrix(), false, 0);
         }
      }
   }

   @Override
   final void reset() {
      // reset, clearState and update are final and always throw, so nothing may drive this entity through
      // them.
      throw new IllegalStateException();
   }

   /**
    * Final and unconditional, like reset.
    */
   @Override
   final void clearState() {
      throw new IllegalStateException();
   }

   @Override
   boolean checkD() {
      return false;
   }

   /**
    * Unlike isAnimated(int), which asks the renderer, this form returns the drawn flag. The two
    * can disagree for the same entity.
    */
   @Override
   boolean isAnimated() {
      return this.drawn;
   }

   @Override
   PathCollisionChecker renderTop(RenderToolkit context) {
      // renderTop, renderBase, renderLabel, renderShadow, renderFrame, renderIcon, renderSide
      // and renderOverlay run identical steps and differ only in constant arguments; a
      // change to one needs the same change in all.
      Model model = this.renderer.getModel2(context, 2048, false, true, (byte) -88);
      // A missing model returns null and leaves drawn and sprite untouched, as in renderOverlay.
      if (model == null) {
         return null;
      } else {
         Matrix matrix = this.getMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.movable, 1769202913);
         int tileX = (int)transform.translation.x >> 9;
         int tileZ = (int)transform.translation.z >> 9;
         this.renderer.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, -917286417);
         LocationDefinition definition = this.renderer.getLocationDefinition(2134806799);
         if (definition.boundsVisibility != null) {
            model.draw(matrix, null, 0);
            context.renderBox(matrix, bounds[0], definition.boundsVisibility);
         } else {
            model.draw(matrix, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            context.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         // Recomputed after drawing and queueing effects. A loaded model or a live cache entry
         // makes it true.
         this.drawn = model.isLoaded() || this.renderer.cacheEntry != null;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 984034780);
         }

         return result;
      }
   }

   /**
    * Null until a render has succeeded, then the same object the other getRenderable forms return.
    */
   @Override
   public CylinderRegion getRenderable(RenderToolkit context) {
      return this.sprite;
   }

   @Override
   PathCollisionChecker renderBase(RenderToolkit context) {
      // Same model request as renderOverlay: 2048, false, true.
      Model model = this.renderer.getModel2(context, 2048, false, true, (byte) -41);
      if (model == null) {
         return null;
      } else {
         Matrix matrix = this.getMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.movable, 420488382);
         int tileX = (int)transform.translation.x >> 9;
         int tileZ = (int)transform.translation.z >> 9;
         this.renderer.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, -131513728);
         LocationDefinition definition = this.renderer.getLocationDefinition(369394175);
         if (definition.boundsVisibility != null) {
            model.draw(matrix, null, 0);
            context.renderBox(matrix, bounds[0], definition.boundsVisibility);
         } else {
            model.draw(matrix, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            context.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         // Written only when a model was found, so a null model leaves the previous value
         // standing.
         this.drawn = model.isLoaded() || this.renderer.cacheEntry != null;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1353320639);
         }

         return result;
      }
   }

   @Override
   PathCollisionChecker renderLabel(RenderToolkit context) {
      // Identical to renderOverlay except for the byte and int constants it passes.
      Model model = this.renderer.getModel2(context, 2048, false, true, (byte) -58);
      if (model == null) {
         return null;
      } else {
         Matrix matrix = this.getMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.movable, -2025386495);
         int tileX = (int)transform.translation.x >> 9;
         int tileZ = (int)transform.translation.z >> 9;
         this.renderer.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 1604664110);
         LocationDefinition definition = this.renderer.getLocationDefinition(77682388);
         if (definition.boundsVisibility != null) {
            model.draw(matrix, null, 0);
            context.renderBox(matrix, bounds[0], definition.boundsVisibility);
         } else {
            model.draw(matrix, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            context.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = model.isLoaded() || this.renderer.cacheEntry != null;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1796912418);
         }

         return result;
      }
   }

   @Override
   PathCollisionChecker renderShadow(RenderToolkit context) {
      // Identical to renderOverlay except for the byte and int constants it passes.
      Model model = this.renderer.getModel2(context, 2048, false, true, (byte) -74);
      if (model == null) {
         return null;
      } else {
         Matrix matrix = this.getMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.movable, 1366741276);
         int tileX = (int)transform.translation.x >> 9;
         int tileZ = (int)transform.translation.z >> 9;
         this.renderer.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 689985672);
         LocationDefinition definition = this.renderer.getLocationDefinition(537541116);
         if (definition.boundsVisibility != null) {
            model.draw(matrix, null, 0);
            context.renderBox(matrix, bounds[0], definition.boundsVisibility);
         } else {
            model.draw(matrix, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            context.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = model.isLoaded() || this.renderer.cacheEntry != null;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1039032795);
         }

         return result;
      }
   }

   /**
    * The only render variant wrapped in a try, so its failures arrive tagged through
    * GameThread.wrap while the others propagate unchanged.
    */
   @Override
   PathCollisionChecker renderFrame(RenderToolkit context, int dummy) {
      try {
         Model model = this.renderer.getModel2(context, 2048, false, true, (byte) -66);
         if (null == model) {
            return null;
         } else {
            Matrix matrix = this.getMatrix();
            Transform transform = this.getTransform();
            PathCollisionChecker result = PathCollisionChecker.obtain(this.movable, 397517898);
            int tileX = (int)transform.translation.x >> 9;
            int tileZ = (int)transform.translation.z >> 9;
            this.renderer.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, -371890378);
            LocationDefinition definition = this.renderer.getLocationDefinition(920539732);
            if (definition.boundsVisibility != null) {
               model.draw(matrix, null, 0);
               context.renderBox(matrix, bounds[0], definition.boundsVisibility);
            } else {
               model.draw(matrix, bounds[0], 0);
            }

            if (this.renderer.cacheEntry != null) {
               context.addEffects(this.renderer.cacheEntry.fetchModel());
            }

            // Same drawn rule as the other render methods: loaded model or cache entry present.
            this.drawn = model.isLoaded() || null != this.renderer.cacheEntry;
            if (null == this.sprite) {
               this.sprite = AbstractSoundChannel.createSnapshot((int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1309680538);
            } else {
               CameraResetter.drawSprite(this.sprite, (int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1221966804);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.fb(" + ')');
      }
   }

   @Override
   PathCollisionChecker renderIcon(RenderToolkit context) {
      // Identical to renderOverlay except for the byte and int constants it passes.
      Model model = this.renderer.getModel2(context, 2048, false, true, (byte) -105);
      if (model == null) {
         return null;
      } else {
         Matrix matrix = this.getMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.movable, 1668491108);
         int tileX = (int)transform.translation.x >> 9;
         int tileZ = (int)transform.translation.z >> 9;
         this.renderer.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, 1339001721);
         LocationDefinition definition = this.renderer.getLocationDefinition(1900055529);
         if (definition.boundsVisibility != null) {
            model.draw(matrix, null, 0);
            context.renderBox(matrix, bounds[0], definition.boundsVisibility);
         } else {
            model.draw(matrix, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            context.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = model.isLoaded() || null != this.renderer.cacheEntry;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1273461101);
         }

         return result;
      }
   }

   /**
    * Final and throws before using any argument; the exception is caught locally and rethrown
    * through GameThread.wrap. This entity cannot be added to a scene group through this path.
    */
   @Override
   final void addToScene(RenderToolkit context, SceneEntityBase group, int x, int z, int y, boolean flag, int mode) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.ft(" + ')');
      }
   }

   @Override
   PathCollisionChecker renderSide(RenderToolkit context) {
      // Identical to renderOverlay except for the byte and int constants it passes.
      Model model = this.renderer.getModel2(context, 2048, false, true, (byte) -52);
      if (model == null) {
         return null;
      } else {
         Matrix matrix = this.getMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.movable, -2131859187);
         int tileX = (int)transform.translation.x >> 9;
         int tileZ = (int)transform.translation.z >> 9;
         this.renderer.renderModel(context, model, matrix, tileX, tileX, tileZ, tileZ, true, -1087969043);
         LocationDefinition definition = this.renderer.getLocationDefinition(1089145659);
         if (definition.boundsVisibility != null) {
            model.draw(matrix, null, 0);
            context.renderBox(matrix, bounds[0], definition.boundsVisibility);
         } else {
            model.draw(matrix, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            context.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = model.isLoaded() || null != this.renderer.cacheEntry;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)transform.translation.x, (int)transform.translation.y, (int)transform.translation.z, model, 1435663572);
         }

         return result;
      }
   }

   /**
    * Returns the shared sprite field, null before the first successful render.
    */
   @Override
   public CylinderRegion getRenderableC(RenderToolkit context) {
      return this.sprite;
   }

   /**
    * Final and unconditional, like reset and clearState.
    */
   @Override
   final void update() {
      throw new IllegalStateException();
   }

   /**
    * Returns the shared sprite field, null before the first successful render.
    */
   @Override
   public CylinderRegion getRenderableA(RenderToolkit context) {
      return this.sprite;
   }

   /**
    * Returns the shared sprite field, null before the first successful render.
    */
   @Override
   public CylinderRegion getRenderableB(RenderToolkit context) {
      return this.sprite;
   }

   public SceneEntity(SceneData sceneData, RenderToolkit context, LocDefinitionLoader loader, LocationDefinition definition, int level, int renderLevel, int x, int y, int z, boolean altFrames, int rotation, int sequenceId, int delay) {
      // The definition's decorOffset is scaled by a fixed constant before it reaches the
      // superclass. Position, level and render level pass through unchanged.
      super(sceneData, x, y, z, level, renderLevel, definition.decorOffset * 1848941289);
      try {
         // Starting at true makes isPassable, hasDecal and isAnimated() report true until a render
         // sets the flag from the model.
         this.drawn = true;
         // The renderer is given this entity, so it holds a reference back to a partly built
         // object; resizeBounds below runs only after the renderer is assigned.
         this.renderer = new LocationAnimation(context, loader, definition, LocShape.TYPE_10.typeId * -1466713983, rotation, renderLevel, this, altFrames, sequenceId, delay);
         // movable is true only when the definition's interact type is nonzero and the altFrames flag,
         // which is also passed to LocationAnimation, is false.
         this.movable = 0 != definition.mapIconId * -1533557733 && !altFrames;
         // Called last, after renderer and movable are set. The render methods index bounds[0], so
         // this sizing must happen before any render.
         this.resizeBounds(1, 1653175867);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.<init>(" + ')');
      }
   }

   public void attachEffect(LocCustomisation frame) {
      // Forwards the frame to setOverlay, as bindEffectOnce does, but outside a try, so failures
      // are not wrapped.
      this.renderer.setOverlay(frame, 1120224951);
   }

   public void detachEffect(LocCustomisation frame) {
      // Despite the name, this calls the same setOverlay as attachEffect with the same frame
      // argument; only the int constant differs.
      this.renderer.setOverlay(frame, -357968707);
   }

   // Replaces the widget id on top of the script stack with the length of its stat id array.
   static void pushFieldLength(ScriptState state, int dummy) {
      try {
         WidgetDefinition definition;
         // The first adjustment to intStackPointer moves it one way, and the slot computed from
         // the adjusted value is read as the entry index passed to languageConfigs.getEntryAt.
         definition = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 123);
         // The second adjustment exactly cancels the first, so intStackPointer ends where it
         // began. The write goes to the slot one below the scaled pointer. A definition with null
         // statIds writes 0 rather than failing.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.statIds == null ? 0 : definition.statIds.length;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "aey.t(" + ')');
      }
   }
}
