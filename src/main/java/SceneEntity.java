/**
 * A scene object whose size, position, hit testing and drawing all come from the EntityView in
 * renderer; the flat interaction hooks are rejected by throwing IllegalStateException.
 */
public class SceneEntity extends TileSceneEntity implements WorldObject {
   boolean drawn;
   boolean movable;
   CylinderRegion sprite;
   public LocationAnimation renderer;

   public int getMinX(int var1) {
      try {
         // getMinX, getLayer and getMaxX all return this same offset count, so changing one source
         // changes all three.
         return this.renderer.getNegatedHeight((byte) 0);
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.br(" + ')');
      }
   }

   @Override
   public int getAnimFrame(int var1) {
      try {
         // getAnimFrame, getFrameCount and getHeightOffset all read the same count from the renderer; only the
         // byte argument differs.
         return this.renderer.getHeight((byte) 43);
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.bx(" + ')');
      }
   }

   @Override
   public int getType() {
      // getType and getMinLevelIndex return the same shape value and must stay in step.
      return this.renderer.shape * 133859307;
   }

   @Override
   boolean isSolid(byte var1) {
      try {
         return false;
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.bh(" + ')');
      }
   }

   @Override
   public int getMinLevelIndex(int var1) {
      try {
         return this.renderer.shape * 133859307;
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.c(" + ')');
      }
   }

   @Override
   public int getMaxLevelB(byte var1) {
      try {
         // getMaxLevelB and getOrientation both return the rotation, and getObjectId and
         // getObjectIdB both return the loc id.
         return this.renderer.rotation * -1745874927;
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.b(" + ')');
      }
   }

   @Override
   public int getObjectId(byte var1) {
      try {
         return this.renderer.seqId * 1412296797;
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.y(" + ')');
      }
   }

   @Override
   public boolean isClickable(int var1) {
      try {
         return true;
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.i(" + ')');
      }
   }

   @Override
   public boolean isClickableA() {
      return true;
   }

   @Override
   public void refreshModel(int var1) {
      // Nothing depends on the new size, so resizing does no work here.
      try {
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.g(" + ')');
      }
   }

   @Override
   public boolean isAnimated(int var1) {
      try {
         // isBlocked and isReady both ask the renderer whether it is active.
         return this.renderer.isAnimatable((byte) -37);
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.d(" + ')');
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

   @Override
   public int getFrameCount() {
      return this.renderer.getHeight((byte) 40);
   }

   public int getLayer() {
      return this.renderer.getNegatedHeight((byte) 0);
   }

   public int getMaxX() {
      return this.renderer.getNegatedHeight((byte) 0);
   }

   @Override
   public int getObjectIdB() {
      return this.renderer.seqId * 1412296797;
   }

   @Override
   public boolean isHighlightedB() {
      return this.renderer.isAnimatable((byte) -50);
   }

   @Override
   public void refreshModelNoArg() {}

   @Override
   public void registerEffect(RenderContext2 var1, int var2) {
      try {
         // registerEffect and registerEffectB call renderAlt; the three registerOtherEffect forms call
         // releaseModel, so those calls must stay paired.
         this.renderer.refreshModel2(var1, -1869119607);
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "aey.n(" + ')');
      }
   }

   @Override
   public void registerOtherEffectB(RenderContext2 var1, int var2) {
      try {
         this.renderer.releaseCachedModel(var1, 225008636);
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "aey.k(" + ')');
      }
   }

   @Override
   public void registerEffectB(RenderContext2 var1) {
      this.renderer.refreshModel2(var1, -452191162);
   }

   @Override
   public void registerOtherEffect(RenderContext2 var1) {
      this.renderer.releaseCachedModel(var1, -161647317);
   }

   @Override
   public void registerOtherEffectC(RenderContext2 var1) {
      this.renderer.releaseCachedModel(var1, 93820525);
   }

   @Override
   public boolean isClickableC() {
      return true;
   }

   @Override
   public int getHeightOffset() {
      return this.renderer.getHeight((byte) -34);
   }

   public void bindEffectOnce(Frame2 var1, byte var2) {
      try {
         // bindEffectOnce, attachEffect and detachEffect all forward the given player to
         // setCallback and differ only in the int argument.
         this.renderer.setOverlay(var1, 710456844);
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "aey.bm(" + ')');
      }
   }

   @Override
   final void emitA(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      // These group hooks are final and always throw, so callers must not route such events to
      // this type.
      throw new IllegalStateException();
   }

   @Override
   final void emitB(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      throw new IllegalStateException();
   }

   @Override
   final void emitC(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      throw new IllegalStateException();
   }

   @Override
   final void emitD(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      throw new IllegalStateException();
   }

   @Override
   final void emitE(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      throw new IllegalStateException();
   }

   @Override
   final void setLevel(int var1) {
      try {
         // The throw sits inside the try, so callers get the GameThread.wrap result tagged for
         // this method, not a bare IllegalStateException.
         throw new IllegalStateException();
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.fk(" + ')');
      }
   }

   @Override
   boolean isPassable(byte var1) {
      try {
         // Reports the flag that the render methods refresh; the constructor sets it to true, so a
         // new entity counts as drawn before its first render.
         return this.drawn;
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.ba(" + ')');
      }
   }

   @Override
   final boolean isOccluder(int var1) {
      try {
         return false;
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "aey.fz(" + ')');
      }
   }

   @Override
   PathCollisionChecker renderOverlay(RenderContext2 var1) {
      Model var2 = this.renderer.getModel2(var1, 2048, false, true, (byte) -82);
      // Without a prepared model the method returns null and leaves drawn and sprite as they were.
      if (null == var2) {
         return null;
      } else {
         Matrix var3 = this.getMatrix();
         Transform var4 = this.getTransform();
         // The result is taken from the pool before drawing, and whether the entity is movable
         // decides which kind is obtained.
         PathCollisionChecker var5 = PathCollisionChecker.obtain(this.movable, -187904177);
         // The position is cast to int, which truncates, and then shifted right by 9, which
         // divides by 512 rounding down. For example, x = 1536.7 becomes 1536 and then tile 3. The
         // same tile is passed as both minimum and maximum, so the scene draw covers one tile.
         int var7 = (int)var4.translation.x >> 9;
         int var8 = (int)var4.translation.z >> 9;
         this.renderer.renderModel(var1, var2, var3, var7, var7, var8, var8, true, -1280635778);
         LocationDefinition var9 = this.renderer.getSeqType(916066598);
         // With a clip mask the filter is not passed to prepareDraw but applied afterwards by
         // drawClipped with the mask. prepareDraw must run first in both branches.
         if (null != var9.boundsVisibility) {
            var2.draw(var3, null, 0);
            var1.renderBox(var3, bounds[0], var9.boundsVisibility);
         } else {
            var2.draw(var3, bounds[0], 0);
         }

         // Effects are queued only while the renderer holds an effect renderer; that same
         // condition also keeps drawn true.
         if (this.renderer.cacheEntry != null) {
            var1.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         // drawn stays true while the model still needs a redraw or an effect is attached, and
         // isDrawn, isVisible and isLocked report it.
         this.drawn = var2.isLoaded() || null != this.renderer.cacheEntry;
         // The sprite is built on the first successful render and updated in place afterwards.
         // Until then every getSprite method returns null.
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)var4.translation.x, (int)var4.translation.y, (int)var4.translation.z, var2, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)var4.translation.x, (int)var4.translation.y, (int)var4.translation.z, var2, 1220223129);
         }

         return var5;
      }
   }

   @Override
   void prepareFrame(RenderContext2 var1, byte var2) {
      try {
         // Unlike the render methods, this path passes false to drawScene and does not touch
         // drawn, sprite, the draw filter or the effect queue.
         Model var3 = this.renderer.getModel2(var1, 262144, true, true, (byte) -92);
         if (var3 != null) {
            Vector3 var4 = this.getTransform().translation;
            int var5 = (int)var4.x >> 9;
            int var6 = (int)var4.z >> 9;
            this.renderer.renderModel(var1, var3, this.getMatrix(), var5, var5, var6, var6, false, -600250691);
         }
      } catch (RuntimeException var7) {
         throw GameThread.wrap(var7, "aey.ff(" + ')');
      }
   }

   @Override
   void onTick(RenderContext2 var1) {
      // This is the same drawing as drawOverlay, but without the exception wrapping.
      Model var2 = this.renderer.getModel2(var1, 262144, true, true, (byte) -61);
      if (var2 != null) {
         Vector3 var3 = this.getTransform().translation;
         int var4 = (int)var3.x >> 9;
         int var5 = (int)var3.z >> 9;
         this.renderer.renderModel(var1, var2, this.getMatrix(), var4, var4, var5, var5, false, 28576849);
      }
   }

   @Override
   public CylinderRegion getRenderableD(RenderContext2 var1, byte var2) {
      try {
         return this.sprite;
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "aey.fj(" + ')');
      }
   }

   @Override
   final boolean isCached() {
      return false;
   }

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

   @Override
   boolean testOverlap(RenderContext2 var1, int var2, int var3, short var4) {
      try {
         // A clip mask, when present, decides the hit test on its own; otherwise the prepared
         // model decides, and no model means no hit. canEnter, canMoveTo and canStepTo repeat this
         // exact logic.
         LocationDefinition var5 = this.renderer.getSeqType(2043715690);
         if (var5.boundsVisibility != null) {
            return var1.hitTestBox(var2, var3, this.getMatrix(), var5.boundsVisibility, 1225918605);
         } else {
            Model var6 = this.renderer.getModel2(var1, 131072, false, false, (byte) -100);
            if (null == var6) {
               return false;
            } else {
               return var6.intersects(var2, var3, this.getMatrix(), false, 0);
            }
         }
      } catch (RuntimeException var7) {
         throw GameThread.wrap(var7, "aey.fd(" + ')');
      }
   }

   @Override
   boolean isVisible(RenderContext2 var1, int var2, int var3) {
      LocationDefinition var4 = this.renderer.getSeqType(381364104);
      if (var4.boundsVisibility != null) {
         return var1.hitTestBox(var2, var3, this.getMatrix(), var4.boundsVisibility, -1301406984);
      } else {
         Model var5 = this.renderer.getModel2(var1, 131072, false, false, (byte) -22);
         if (null == var5) {
            return false;
         } else {
            return var5.intersects(var2, var3, this.getMatrix(), false, 0);
         }
      }
   }

   @Override
   boolean checkA(RenderContext2 var1, int var2, int var3) {
      LocationDefinition var4 = this.renderer.getSeqType(891891892);
      if (var4.boundsVisibility != null) {
         return var1.hitTestBox(var2, var3, this.getMatrix(), var4.boundsVisibility, 1285133417);
      } else {
         Model var5 = this.renderer.getModel2(var1, 131072, false, false, (byte) -43);
         if (null == var5) {
            return false;
         } else {
            return var5.intersects(var2, var3, this.getMatrix(), false, 0);
         }
      }
   }

   @Override
   boolean checkB(RenderContext2 var1, int var2, int var3) {
      LocationDefinition var4 = this.renderer.getSeqType(-15710644);
      if (var4.boundsVisibility != null) {
         return var1.hitTestBox(var2, var3, this.getMatrix(), var4.boundsVisibility, -344422227);
      } else {
         Model var5 = this.renderer.getModel2(var1, 131072, false, false, (byte) -3);
         if (null == var5) {
            return false;
         } else {
            return var5.intersects(var2, var3, this.getMatrix(), false, 0);
         }
      }
   }

   @Override
   final void reset() {
      // Tick, clear and reset are final and always throw, so nothing may drive this entity through
      // them.
      throw new IllegalStateException();
   }

   @Override
   final void clearState() {
      throw new IllegalStateException();
   }

   @Override
   boolean checkD() {
      return false;
   }

   @Override
   boolean isAnimated() {
      return this.drawn;
   }

   @Override
   PathCollisionChecker renderTop(RenderContext2 var1) {
      // renderBorder, renderGlow, renderSprite, renderShadow, renderGround, renderHighlight,
      // renderFrame and renderOverlay run identical steps and differ only in constant arguments; a
      // change to one needs the same change in all.
      Model var3 = this.renderer.getModel2(var1, 2048, false, true, (byte) -88);
      if (var3 == null) {
         return null;
      } else {
         Matrix var4 = this.getMatrix();
         Transform var5 = this.getTransform();
         PathCollisionChecker var6 = PathCollisionChecker.obtain(this.movable, 1769202913);
         int var8 = (int)var5.translation.x >> 9;
         int var9 = (int)var5.translation.z >> 9;
         this.renderer.renderModel(var1, var3, var4, var8, var8, var9, var9, true, -917286417);
         LocationDefinition var10 = this.renderer.getSeqType(2134806799);
         if (var10.boundsVisibility != null) {
            var3.draw(var4, null, 0);
            var1.renderBox(var4, bounds[0], var10.boundsVisibility);
         } else {
            var3.draw(var4, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            var1.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = var3.isLoaded() || this.renderer.cacheEntry != null;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 984034780);
         }

         return var6;
      }
   }

   @Override
   public CylinderRegion getRenderable(RenderContext2 var1) {
      return this.sprite;
   }

   @Override
   PathCollisionChecker renderBase(RenderContext2 var1) {
      Model var3 = this.renderer.getModel2(var1, 2048, false, true, (byte) -41);
      if (var3 == null) {
         return null;
      } else {
         Matrix var4 = this.getMatrix();
         Transform var5 = this.getTransform();
         PathCollisionChecker var6 = PathCollisionChecker.obtain(this.movable, 420488382);
         int var8 = (int)var5.translation.x >> 9;
         int var9 = (int)var5.translation.z >> 9;
         this.renderer.renderModel(var1, var3, var4, var8, var8, var9, var9, true, -131513728);
         LocationDefinition var10 = this.renderer.getSeqType(369394175);
         if (var10.boundsVisibility != null) {
            var3.draw(var4, null, 0);
            var1.renderBox(var4, bounds[0], var10.boundsVisibility);
         } else {
            var3.draw(var4, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            var1.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = var3.isLoaded() || this.renderer.cacheEntry != null;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1353320639);
         }

         return var6;
      }
   }

   @Override
   PathCollisionChecker renderLabel(RenderContext2 var1) {
      Model var2 = this.renderer.getModel2(var1, 2048, false, true, (byte) -58);
      if (var2 == null) {
         return null;
      } else {
         Matrix var3 = this.getMatrix();
         Transform var4 = this.getTransform();
         PathCollisionChecker var5 = PathCollisionChecker.obtain(this.movable, -2025386495);
         int var7 = (int)var4.translation.x >> 9;
         int var8 = (int)var4.translation.z >> 9;
         this.renderer.renderModel(var1, var2, var3, var7, var7, var8, var8, true, 1604664110);
         LocationDefinition var9 = this.renderer.getSeqType(77682388);
         if (var9.boundsVisibility != null) {
            var2.draw(var3, null, 0);
            var1.renderBox(var3, bounds[0], var9.boundsVisibility);
         } else {
            var2.draw(var3, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            var1.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = var2.isLoaded() || this.renderer.cacheEntry != null;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)var4.translation.x, (int)var4.translation.y, (int)var4.translation.z, var2, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)var4.translation.x, (int)var4.translation.y, (int)var4.translation.z, var2, 1796912418);
         }

         return var5;
      }
   }

   @Override
   PathCollisionChecker renderShadow(RenderContext2 var1) {
      Model var3 = this.renderer.getModel2(var1, 2048, false, true, (byte) -74);
      if (var3 == null) {
         return null;
      } else {
         Matrix var4 = this.getMatrix();
         Transform var5 = this.getTransform();
         PathCollisionChecker var6 = PathCollisionChecker.obtain(this.movable, 1366741276);
         int var8 = (int)var5.translation.x >> 9;
         int var9 = (int)var5.translation.z >> 9;
         this.renderer.renderModel(var1, var3, var4, var8, var8, var9, var9, true, 689985672);
         LocationDefinition var10 = this.renderer.getSeqType(537541116);
         if (var10.boundsVisibility != null) {
            var3.draw(var4, null, 0);
            var1.renderBox(var4, bounds[0], var10.boundsVisibility);
         } else {
            var3.draw(var4, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            var1.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = var3.isLoaded() || this.renderer.cacheEntry != null;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1039032795);
         }

         return var6;
      }
   }

   @Override
   PathCollisionChecker renderFrame(RenderContext2 var1, int var2) {
      try {
         Model var3 = this.renderer.getModel2(var1, 2048, false, true, (byte) -66);
         if (null == var3) {
            return null;
         } else {
            Matrix var4 = this.getMatrix();
            Transform var5 = this.getTransform();
            PathCollisionChecker var6 = PathCollisionChecker.obtain(this.movable, 397517898);
            int var8 = (int)var5.translation.x >> 9;
            int var9 = (int)var5.translation.z >> 9;
            this.renderer.renderModel(var1, var3, var4, var8, var8, var9, var9, true, -371890378);
            LocationDefinition var10 = this.renderer.getSeqType(920539732);
            if (var10.boundsVisibility != null) {
               var3.draw(var4, null, 0);
               var1.renderBox(var4, bounds[0], var10.boundsVisibility);
            } else {
               var3.draw(var4, bounds[0], 0);
            }

            if (this.renderer.cacheEntry != null) {
               var1.addEffects(this.renderer.cacheEntry.fetchModel());
            }

            this.drawn = var3.isLoaded() || null != this.renderer.cacheEntry;
            if (null == this.sprite) {
               this.sprite = AbstractSoundChannel.createSnapshot((int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1309680538);
            } else {
               CameraResetter.drawSprite(this.sprite, (int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1221966804);
            }

            return var6;
         }
      } catch (RuntimeException var11) {
         throw GameThread.wrap(var11, "aey.fb(" + ')');
      }
   }

   @Override
   PathCollisionChecker renderIcon(RenderContext2 var1) {
      Model var3 = this.renderer.getModel2(var1, 2048, false, true, (byte) -105);
      if (var3 == null) {
         return null;
      } else {
         Matrix var4 = this.getMatrix();
         Transform var5 = this.getTransform();
         PathCollisionChecker var6 = PathCollisionChecker.obtain(this.movable, 1668491108);
         int var8 = (int)var5.translation.x >> 9;
         int var9 = (int)var5.translation.z >> 9;
         this.renderer.renderModel(var1, var3, var4, var8, var8, var9, var9, true, 1339001721);
         LocationDefinition var10 = this.renderer.getSeqType(1900055529);
         if (var10.boundsVisibility != null) {
            var3.draw(var4, null, 0);
            var1.renderBox(var4, bounds[0], var10.boundsVisibility);
         } else {
            var3.draw(var4, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            var1.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = var3.isLoaded() || null != this.renderer.cacheEntry;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1273461101);
         }

         return var6;
      }
   }

   @Override
   final void addToScene(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6, int var7) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException var9) {
         throw GameThread.wrap(var9, "aey.ft(" + ')');
      }
   }

   @Override
   PathCollisionChecker renderSide(RenderContext2 var1) {
      Model var3 = this.renderer.getModel2(var1, 2048, false, true, (byte) -52);
      if (var3 == null) {
         return null;
      } else {
         Matrix var4 = this.getMatrix();
         Transform var5 = this.getTransform();
         PathCollisionChecker var6 = PathCollisionChecker.obtain(this.movable, -2131859187);
         int var8 = (int)var5.translation.x >> 9;
         int var9 = (int)var5.translation.z >> 9;
         this.renderer.renderModel(var1, var3, var4, var8, var8, var9, var9, true, -1087969043);
         LocationDefinition var10 = this.renderer.getSeqType(1089145659);
         if (var10.boundsVisibility != null) {
            var3.draw(var4, null, 0);
            var1.renderBox(var4, bounds[0], var10.boundsVisibility);
         } else {
            var3.draw(var4, bounds[0], 0);
         }

         if (this.renderer.cacheEntry != null) {
            var1.addEffects(this.renderer.cacheEntry.fetchModel());
         }

         this.drawn = var3.isLoaded() || null != this.renderer.cacheEntry;
         if (null == this.sprite) {
            this.sprite = AbstractSoundChannel.createSnapshot((int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1309680538);
         } else {
            CameraResetter.drawSprite(this.sprite, (int)var5.translation.x, (int)var5.translation.y, (int)var5.translation.z, var3, 1435663572);
         }

         return var6;
      }
   }

   @Override
   public CylinderRegion getRenderableC(RenderContext2 var1) {
      return this.sprite;
   }

   @Override
   final void update() {
      throw new IllegalStateException();
   }

   @Override
   public CylinderRegion getRenderableA(RenderContext2 var1) {
      return this.sprite;
   }

   @Override
   public CylinderRegion getRenderableB(RenderContext2 var1) {
      return this.sprite;
   }

   public SceneEntity(SceneData var1, RenderContext2 var2, LocDefinitionLoader var3, LocationDefinition var4, int var5, int var6, int var7, int var8, int var9, boolean var10, int var11, int var12, int var13) {
      // The base class receives the constructor arguments in a different order from the one
      // declared here.
      super(var1, var7, var8, var9, var5, var6, var4.decorOffset * 1848941289);
      try {
         // Set before the renderer exists, so an entity that never renders still reports itself as
         // drawn.
         this.drawn = true;
         // The renderer is given this entity, so it holds a reference back to a partly built
         // object; setMode below runs only after the renderer is assigned.
         this.renderer = new LocationAnimation(var2, var3, var4, ComponentType3.TYPE_10.typeId * -1466713983, var11, var6, this, var10, var12, var13);
         // movable is true only when the definition's interact type is nonzero and the var10 flag,
         // which is also passed to EntityView, is false.
         this.movable = 0 != var4.mapIconId * -1533557733 && !var10;
         this.resizeBounds(1, 1653175867);
      } catch (RuntimeException var15) {
         throw GameThread.wrap(var15, "aey.<init>(" + ')');
      }
   }

   public void attachEffect(Frame2 var1) {
      this.renderer.setOverlay(var1, 1120224951);
   }

   public void detachEffect(Frame2 var1) {
      this.renderer.setOverlay(var1, -357968707);
   }

   // Replaces the widget id on top of the script stack with the length of its stat id array.
   static void pushFieldLength(ScriptState var0, int var1) {
      try {
         WidgetDefinition var2;
         // The two stack pointer adjustments are equal and opposite, so after both statements the
         // pointer has its starting value.
         var2 = ConnectionPacketQueue.languageConfigs.getEntryAt(var0.intStack[(var0.intStackPointer -= -907097457) * 699208815], (byte) 123);
         // A widget with no stat id array pushes 0 instead of failing.
         var0.intStack[(var0.intStackPointer -= 907097457) * 699208815 - 1] = var2.statIds == null ? 0 : var2.statIds.length;
      } catch (RuntimeException var4) {
         throw GameThread.wrap(var4, "aey.t(" + ')');
      }
   }
}
