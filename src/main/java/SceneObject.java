/**
 * Places one definition-based object in the scene: the constructor loads its model through
 * loadModelData, and the other methods draw, hit-test, merge and size that held model.
 * loadModelData picks height maps by renderLevel and useAltFrames, and passes the type and
 * rotation to the definition, so the type TYPE_11 names is loaded as TYPE_10's type with its
 * rotation raised by 4. The draw methods use the definition's boundsVisibility box when it has one
 * and the model's own bounds otherwise, and the hit tests split the same way. The constructor
 * parks the effect data from its load in pendingEffect, and the first add or remove call takes it;
 * later calls reload it asynchronously when effects are enabled. c_snapshot is built on the first
 * getRenderable-family call and then returned as is.
 */
public class SceneObject extends AreaEntity implements WorldObject {

   /**
    * Fixed in the constructor; it decides whether the effect methods may reload effect data once
    * pendingEffect is used up, and makes the constructor's load asynchronous.
    */
   boolean effectsEnabled;
   /**
    * Null when the constructor's load returned nothing; then every draw method returns null, every
    * hit test is false and the size getters fall back to 15.
    */
   Model model;
   /**
    * Second element of the constructor's load result; the first add or remove effect call reads it
    * and sets it back to null.
    */
   SceneModelData pendingEffect;
   /**
    * When set, frames come from flatHeights, and interactive and effectsEnabled are forced false
    * in the constructor.
    */
   boolean useAltFrames;
   /**
    * Built once, on demand, by whichever getRenderable variant runs first, and shared by all five
    * of them.
    */
   CylinderRegion c_snapshot;
   /**
    * Raw type from the constructor's minLevelIdx; loadModelData swaps the TYPE_11 value for
    * TYPE_10's before loading.
    */
   byte objectType;
   /**
    * Raw rotation from maxLevelIdx; it is raised by 4 only when the model is loaded for the
    * diagonal type, and the getters return it unadjusted.
    */
   byte rotation;
   /**
    * Queried by objectId each time a draw, hit test or load needs the definition, so nothing from
    * it is cached here.
    */
   LocDefinitionLoader defnLoader;
   /**
    * Passed to PathCollisionChecker.obtain by every draw method.
    */
   boolean interactive;
   /**
    * Adds flag 65536 to the constructor's model load; setLevel, reset, clearState and update clear
    * both this field and that model flag.
    */
   boolean highlighted;
   /**
    * Held in scaled form; every read multiplies it by -1115989889 before use.
    */
   int objectId;
   boolean clickable;

   /**
    * Returns null without a model. With a bounds box the model draws with no bounds and the
    * toolkit draws the box into bounds[0]; without one the model writes into bounds[0] itself.
    * renderOverlay, renderShadow, renderTop, renderBase, renderLabel, renderIcon and renderSide
    * have the same body.
    */
   @Override
   PathCollisionChecker renderFrame(RenderToolkit renderContext, int flags) {
      if (this.model == null) {
         return null;
      } else {
         Matrix transform = this.getMatrix();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.interactive, -356663857);
         // The definition is looked up again on every frame, so a changed definition takes effect
         // at the next draw.
         BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
         if (boundingBox != null) {
            this.model.draw(transform, null, 0);
            renderContext.renderBox(transform, this.bounds[0], boundingBox);
         } else {
            this.model.draw(transform, this.bounds[0], 0);
         }

         return result;
      }
   }

   /**
    * True with no model, and otherwise only once the model is no longer pending; hasDecal and
    * isAnimated() use the same rule.
    */
   @Override
   boolean isPassable(byte ready) {
      return this.model != null ? !this.model.isPending() : true;
   }

   /**
    * Same checker, box and bounds handling as renderFrame.
    */
   @Override
   PathCollisionChecker renderOverlay(RenderToolkit renderContext) {
      if (this.model == null) {
         return null;
      } else {
         Matrix transform = this.getMatrix();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.interactive, -1823906200);
         BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
         if (boundingBox != null) {
            this.model.draw(transform, null, 0);
            renderContext.renderBox(transform, this.bounds[0], boundingBox);
         } else {
            this.model.draw(transform, this.bounds[0], 0);
         }

         return result;
      }
   }

   /**
    * Model height, or 0; getFrameCount and getHeightOffset return the same value.
    */
   @Override
   public int getAnimFrame(int flags) {
      // 0 when there is no model.
      return this.model != null ? this.model.getHeight() : 0;
   }

   /**
    * The held model is reused only when checkFlags reports it satisfies the requested flags.
    * Otherwise a model is loaded synchronously and returned without being stored, so repeated
    * calls with unmet flags load again each time.
    */
   Model getModel(RenderToolkit renderContext, int flags, int dummy) {
      // The held model is treated as a match only when compareFlags returns exactly 0 for its
      // flags and the requested ones.
      if (this.model != null && renderContext.compareFlags(this.model.getFlags(), flags) == 0) {
         return this.model;
      } else {
         // The load is synchronous, so a model is present on return unless the definition yields
         // none.
         ObjectPair result = this.loadModelData(renderContext, flags, false, (byte) -25);
         // Only the model half of the pair is used; the effect half is dropped here.
         return result != null ? (Model)result.first : null;
      }
   }

   /**
    * Same checker, box and bounds handling as renderFrame.
    */
   @Override
   PathCollisionChecker renderShadow(RenderToolkit renderContext) {
      if (this.model == null) {
         return null;
      } else {
         Matrix transform = this.getMatrix();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.interactive, 1561093688);
         BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
         if (boundingBox != null) {
            this.model.draw(transform, null, 0);
            renderContext.renderBox(transform, this.bounds[0], boundingBox);
         } else {
            this.model.draw(transform, this.bounds[0], 0);
         }

         return result;
      }
   }

   /**
    * The snapshot is taken from the current translation and a model fetched with flags 0. It is
    * never rebuilt here, so moving the object later leaves the first snapshot in place.
    */
   @Override
   public CylinderRegion getRenderableD(RenderToolkit renderContext, byte flags) {
      Vector3 location = this.getTransform().translation;
      if (this.c_snapshot == null) {
         // getModel with flags 0 may load a fresh model that is used for the snapshot but not
         // stored in model.
         this.c_snapshot = AbstractSoundChannel.createSnapshot((int) location.x, (int) location.y,
               (int) location.z, this.getModel(renderContext, 0, 1825889955),
               1309680538);
      }

      return this.c_snapshot;
   }

   /**
    * Merges this model with the other entity's model only when that entity is a WallObject or
    * SceneObject and both models exist; other entity types leave this untouched. emitB to emitE
    * and addToScene share this body.
    */
   @Override
   void emitA(RenderToolkit dummy, SceneEntityBase other, int dummy2, int dummy3,
         int dummy4, boolean dummy5) {
      if (other instanceof WallObject) {
         WallObject overlay = (WallObject)other;
         if (this.model != null && overlay.model != null) {
            this.model.mergeWith(overlay.model, dummy2, dummy3, dummy4, dummy5);
         }
      } else if (other instanceof SceneObject) {
         SceneObject objectInstance = (SceneObject)other;
         if (this.model != null && objectInstance.model != null) {
            this.model.mergeWith(objectInstance.model, dummy2, dummy3, dummy4, dummy5);
         }
      }

   }

   /**
    * Frames come from the scene data by slot. With alt frames it is flatHeights[slot] followed by
    * heights[0]. Otherwise it is heights[slot] followed by heights[slot + 1], and slot 3 and above
    * get no next frame, so heights is read past slot + 1 only for slots 0 to 2.
    */
   ObjectPair loadModelData(RenderToolkit renderContext, int flags, boolean async, byte dummy) {
      // Fetched on every call, so each load sees the definition as it is now.
      LocationDefinition definition = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1);
      HeightMap animation;
      HeightMap nextAnim;
      if (this.useAltFrames) {
         animation = this.scene.flatHeights[this.renderLevel];
         nextAnim = this.scene.heights[0];
      } else {
         animation = this.scene.heights[this.renderLevel];
         if (this.renderLevel < 3) {
            nextAnim = this.scene.heights[this.renderLevel + 1];
         } else {
            nextAnim = null;
         }
      }

      // The position is truncated to int. Example: an object whose type equals TYPE_11's id and
      // whose rotation is 2 is loaded with TYPE_10's id and rotation 6; rotation 3 gives 7, as the
      // sum is not wrapped.
      Vector3 location = this.getTransform().translation;
      // diagonal types load as the straight type with the rotation offset by 4
      return definition.getRenderModelC(renderContext, flags,
            LocShape.TYPE_11.typeId * -1466713983 != this.objectType ? (int) this.objectType
                  : LocShape.TYPE_10.typeId * -1466713983,
            this.objectType == LocShape.TYPE_11.typeId * -1466713983 ? this.rotation + 4 : (int) this.rotation,
            animation, nextAnim, (int) location.x,
            (int) location.y, (int) location.z, async, null, 103309743);
   }

   /**
    * With a bounds box the toolkit tests the point against that box; otherwise the model fetched
    * with flag 131072 tests it, and no model means false. isVisible, checkA and checkB have the
    * same body.
    */
   @Override
   boolean testOverlap(RenderToolkit renderContext, int screenX, int screenY, short dummy) {
      BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
      if (boundingBox != null) {
         return renderContext.hitTestBox(screenX, screenY, this.getMatrix(), boundingBox, -1053286510);
      } else {
         // If compareFlags does not accept the held model for flag 131072, getModel loads a model
         // for this single test and drops it afterwards.
         Model model = this.getModel(renderContext, 131072, 1921198766);
         if (model != null) {
            Matrix transform = this.getMatrix();
            return model.intersects(screenX, screenY, transform, false, 0);
         } else {
            return false;
         }
      }
   }

   /**
    * Reports highlighted, as checkC and checkD do.
    */
   @Override
   boolean isOccluder(int dummy) {
      return this.highlighted;
   }

   /**
    * Shares c_snapshot with the other getRenderable variants, so the first caller's model and
    * position decide it.
    */
   @Override
   public CylinderRegion getRenderable(RenderToolkit renderContext) {
      Vector3 location = this.getTransform().translation;
      if (this.c_snapshot == null) {
         this.c_snapshot = AbstractSoundChannel.createSnapshot((int) location.x, (int) location.y,
               (int) location.z, this.getModel(renderContext, 0, 1857218863),
               1309680538);
      }

      return this.c_snapshot;
   }

   /**
    * Clears highlighted and takes flag 65536 off the model, undoing what the constructor set for
    * highlighted objects; reset, clearState and update do the same.
    */
   @Override
   void setLevel(int dummy) {
      this.highlighted = false;
      if (this.model != null) {
         // ANDing with -65537 clears bit 65536 and keeps every other bit. Example: 591872 becomes
         // 526336, which is 2048 | 524288.
         this.model.setFlags(this.model.getFlags() & -65537);
      }

   }

   @Override
   void reset() {
      this.highlighted = false;
      if (this.model != null) {
         this.model.setFlags(this.model.getFlags() & -65537);
      }

   }

   @Override
   public int getMinLevelIndex(int dummy) {
      // Returns objectType, which was stored from the constructor's minLevelIdx.
      return this.objectType;
   }

   public int getSizeY() {
      // A quarter of the model's raw size, or 15 with no model. Example: raw size 512 gives 128.
      return this.model != null ? this.model.getRawSize() / 4 : 15;
   }

   /**
    * Resets the held model if there is one; refreshModelNoArg does the same.
    */
   @Override
   public void refreshModel(int dummy) {
      if (this.model != null) {
         this.model.reset();
      }

   }

   /**
    * Value given to the constructor; isClickableA, B and C return it too.
    */
   @Override
   public boolean isClickable(int dummy) {
      return this.clickable;
   }

   /**
    * Reports effectsEnabled, not model state; isHighlightedB returns the same field.
    */
   @Override
   public boolean isAnimated(int dummy) {
      return this.effectsEnabled;
   }

   /**
    * Uses pendingEffect when it is set. When it is empty and effects are enabled, it loads
    * asynchronously with flag 262144 and takes the effect half. The effect is added at renderLevel
    * and the object's x and z.
    */
   @Override
   public void registerEffect(RenderToolkit renderContext, int dummy) {
      Object otherEffect = null;
      SceneModelData effect;
      // Example: with effects enabled, the first call adds the constructor's stored effect and
      // clears it, and each later call loads again. With effects disabled, only a stored effect
      // can be added, and only once.
      if (this.pendingEffect == null && this.effectsEnabled) {
         ObjectPair result = this.loadModelData(renderContext, 262144, true, (byte) -54);
         effect = (SceneModelData)(result != null ? result.second : null);
      } else {
         effect = this.pendingEffect;
         this.pendingEffect = null;
      }

      Vector3 location = this.getTransform().translation;
      if (effect != null) {
         // Placement uses x and z only; the height of the translation is not passed.
         this.scene.addModel(effect, this.renderLevel, (int) location.x, (int) location.z, null, -238438674);
      }

   }

   public int getSizeX() {
      // Same rule as getSizeY: raw size / 4, or 15 with no model.
      return this.model != null ? this.model.getRawSize() / 4 : 15;
   }

   /**
    * Does nothing for this type.
    */
   @Override
   void prepareFrame(RenderToolkit dummy, byte dummy2) {
   }

   /**
    * Same value as getMinLevelIndex.
    */
   @Override
   public int getType() {
      return this.objectType;
   }

   /**
    * Unadjusted rotation; the +4 for the diagonal type applies only when loading.
    */
   @Override
   public int getOrientation() {
      return this.rotation;
   }

   /**
    * Same as refreshModel.
    */
   @Override
   public void refreshModelNoArg() {
      if (this.model != null) {
         this.model.reset();
      }

   }

   /**
    * Returns effectsEnabled.
    */
   @Override
   public boolean isHighlightedB() {
      return this.effectsEnabled;
   }

   /**
    * Returns the constructor's clickable value.
    */
   @Override
   public boolean isClickableA() {
      return this.clickable;
   }

   /**
    * Returns the constructor's clickable value.
    */
   @Override
   public boolean isClickableB() {
      return this.clickable;
   }

   /**
    * Returns the constructor's clickable value.
    */
   @Override
   public boolean isClickableC() {
      return this.clickable;
   }

   /**
    * Same selection and addModel call as registerEffect, so it too consumes pendingEffect.
    */
   @Override
   public void registerEffectB(RenderToolkit renderContext) {
      Object otherEffect = null;
      SceneModelData effect;
      if (this.pendingEffect == null && this.effectsEnabled) {
         ObjectPair result = this.loadModelData(renderContext, 262144, true, (byte) 1);
         effect = (SceneModelData)(result != null ? result.second : null);
      } else {
         effect = this.pendingEffect;
         this.pendingEffect = null;
      }

      Vector3 location = this.getTransform().translation;
      if (effect != null) {
         this.scene.addModel(effect, this.renderLevel, (int) location.x, (int) location.z, null, -238438674);
      }

   }

   /**
    * Picks the effect as registerEffect does but removes it from the scene. This call also
    * consumes pendingEffect, so whichever add or remove method runs first gets the stored effect.
    */
   @Override
   public void registerOtherEffect(RenderToolkit renderContext) {
      Object otherEffect = null;
      SceneModelData effect;
      if (this.pendingEffect == null && this.effectsEnabled) {
         ObjectPair result = this.loadModelData(renderContext, 262144, true, (byte) -72);
         effect = (SceneModelData)(result != null ? result.second : null);
      } else {
         effect = this.pendingEffect;
         this.pendingEffect = null;
      }

      Vector3 location = this.getTransform().translation;
      if (effect != null) {
         // Removal uses the same level, x and z as addModel, so the same effect data at the same
         // place is passed back.
         this.scene.removeModel(effect, this.renderLevel, (int) location.x, (int) location.z, null, 176673414);
      }

   }

   /**
    * Same merge rule as emitA.
    */
   @Override
   void emitB(RenderToolkit dummy, SceneEntityBase other, int dummy2, int dummy3,
         int dummy4, boolean dummy5) {
      if (other instanceof WallObject) {
         WallObject overlay = (WallObject)other;
         if (this.model != null && overlay.model != null) {
            this.model.mergeWith(overlay.model, dummy2, dummy3, dummy4, dummy5);
         }
      } else if (other instanceof SceneObject) {
         SceneObject objectInstance = (SceneObject)other;
         if (this.model != null && objectInstance.model != null) {
            this.model.mergeWith(objectInstance.model, dummy2, dummy3, dummy4, dummy5);
         }
      }

   }

   /**
    * Same rule as isPassable.
    */
   @Override
   boolean hasDecal() {
      return this.model != null ? !this.model.isPending() : true;
   }

   /**
    * Same rule as isPassable: true without a model, else true when not pending.
    */
   @Override
   boolean isAnimated() {
      return this.model != null ? !this.model.isPending() : true;
   }

   /**
    * Returns highlighted.
    */
   @Override
   boolean checkC() {
      return this.highlighted;
   }

   /**
    * False with no model, otherwise the model's loaded state; isSolid and isDynamic match.
    */
   @Override
   boolean isCached() {
      return this.model != null ? this.model.isLoaded() : false;
   }

   /**
    * Shares c_snapshot with the other getRenderable variants.
    */
   @Override
   public CylinderRegion getRenderableA(RenderToolkit renderContext) {
      Vector3 location = this.getTransform().translation;
      if (this.c_snapshot == null) {
         this.c_snapshot = AbstractSoundChannel.createSnapshot((int) location.x, (int) location.y,
               (int) location.z, this.getModel(renderContext, 0, 1696827307),
               1309680538);
      }

      return this.c_snapshot;
   }

   /**
    * Returns 0 for any height other than the diagonal type (11). For that value it returns 1 when bit
    * 0 of flags is clear and 2 when it is set.
    */
   static byte getVariantFlag(int height, int flags) {
      if (LocShape.TYPE_11.typeId * -1466713983 != height) {
         return 0;
      } else {
         // Example: for the diagonal type, flags 6 returns 1 and flags 7 returns 2.
         return (flags & 1) == 0 ? (byte)1 : 2;
      }
   }

   /**
    * Builds an object from its definition and loads its model at once. objectType and rotation are
    * taken from minLevelIdx and maxLevelIdx, and slot is narrowed to a byte.
    */
   public SceneObject(SceneData sceneData, RenderToolkit dummy, LocDefinitionLoader defnLoader,
         LocationDefinition definition, int level, int slot, int sceneX, int sceneY, int sceneZ, boolean boolandefault,
         int offsetX, int offsetY, int offsetZ, int orientation, int minLevelIdx, int maxLevelIdx,
         boolean highlighted, boolean clickable) {
      // The base class gets a boolean that is true only when the scaled sizeFlag equals 1, and a
      // code that resolveStateCode derives from both level indices.
      super(sceneData, level, slot, sceneX, sceneY, sceneZ, offsetX, offsetY, offsetZ, orientation,
            definition.sizeFlag * -1860769801 == 1, TimedWidgetOverlayBarShifted.resolveStateCode(minLevelIdx, maxLevelIdx, (byte) 10));
      this.defnLoader = defnLoader;
      // Kept scaled, as the objectId readers expect.
      this.objectId = definition.definitionId * 1778186699;
      // renderLevel comes from slot, not level, and indexes the height arrays in loadModelData.
      this.renderLevel = (byte)slot;
      this.useAltFrames = boolandefault;
      this.objectType = (byte)minLevelIdx;
      this.rotation = (byte)maxLevelIdx;
      // True only when the scaled mapIconId is non-zero and the object does not use alt frames.
      this.interactive = definition.mapIconId * -1533557733 != 0 && !this.useAltFrames;
      this.highlighted = highlighted;
      // Effects need all four conditions: the render context enabled, an animated definition,
      // normal frames rather than alt frames, and a non-zero sub-state level. Alt-frame objects
      // never animate and are never interactive.
      this.effectsEnabled = dummy.supportsEffects() && definition.animates && !this.useAltFrames
            && ClientState.settings.reputation.getScaled(946065337) != 0;
      this.clickable = clickable;
      // Flag 2048 is always requested. 65536 is added for highlighted objects and 524288 for lit
      // ones, so a highlighted, lit object asks for 2048 | 65536 | 524288 = 591872.
      int flags = 2048;
      if (this.highlighted) {
         flags |= 65536;
      }

      if (definition.tinted) {
         flags |= 524288;
      }

      // The load is async only when effects are enabled. The effect it returns is held in
      // pendingEffect until the first registerEffect call.
      ObjectPair result = this.loadModelData(dummy, flags, this.effectsEnabled, (byte) -22);
      // On a null result, model and pendingEffect stay null and no flags are applied.
      if (result != null) {
         this.model = (Model)result.first;
         this.pendingEffect = (SceneModelData)result.second;
         // The loaded model is replaced by the copyWithFlags result before any lighting is set.
         // setLighting therefore acts on that result, not on the model the load returned.
         if (this.highlighted || definition.tinted) {
            // The copy is asked for the same flags the load used.
            this.model = this.model.copy((byte)0, flags, false);
            if (definition.tinted) {
               // The tint is read once, at construction, so the model keeps the lighting in force
               // at that moment.
               LightingConfig lightingConfig = client.environment
                     .getTint(-1108722063);
               this.model.tint(1387849853 * lightingConfig.ambient,
                     110343327 * lightingConfig.contrast, 1947961431 * lightingConfig.directionX,
                     -176282861 * lightingConfig.directionZ);
            }
         }
      }

      // Set last, once model and pendingEffect are in place.
      this.resizeBounds(1, 693109476);
   }

   /**
    * Same merge rule as emitA.
    */
   @Override
   void addToScene(RenderToolkit dummy, SceneEntityBase other, int dummy2, int dummy3,
         int dummy4, boolean dummy5, int dummy6) {
      if (other instanceof WallObject) {
         WallObject overlay = (WallObject)other;
         if (this.model != null && overlay.model != null) {
            this.model.mergeWith(overlay.model, dummy2, dummy3, dummy4, dummy5);
         }
      } else if (other instanceof SceneObject) {
         SceneObject objectInstance = (SceneObject)other;
         if (this.model != null && objectInstance.model != null) {
            this.model.mergeWith(objectInstance.model, dummy2, dummy3, dummy4, dummy5);
         }
      }

   }

   public int getSizeZ() {
      // Same rule as getSizeY.
      return this.model != null ? this.model.getRawSize() / 4 : 15;
   }

   /**
    * Returns highlighted.
    */
   @Override
   boolean checkD() {
      return this.highlighted;
   }

   /**
    * Same checker, box and bounds handling as renderFrame.
    */
   @Override
   PathCollisionChecker renderTop(RenderToolkit renderContext) {
      if (this.model == null) {
         return null;
      } else {
         Matrix transform = this.getMatrix();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.interactive, 76008052);
         BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
         if (boundingBox != null) {
            this.model.draw(transform, null, 0);
            renderContext.renderBox(transform, this.bounds[0], boundingBox);
         } else {
            this.model.draw(transform, this.bounds[0], 0);
         }

         return result;
      }
   }

   /**
    * Model height, or 0 with no model.
    */
   @Override
   public int getFrameCount() {
      return this.model != null ? this.model.getHeight() : 0;
   }

   /**
    * Same rule as isCached.
    */
   @Override
   boolean isSolid(byte dummy) {
      return this.model != null ? this.model.isLoaded() : false;
   }

   /**
    * Shares c_snapshot with the other getRenderable variants.
    */
   @Override
   public CylinderRegion getRenderableB(RenderToolkit renderContext) {
      Vector3 location = this.getTransform().translation;
      if (this.c_snapshot == null) {
         this.c_snapshot = AbstractSoundChannel.createSnapshot((int) location.x, (int) location.y,
               (int) location.z, this.getModel(renderContext, 0, 1718614679),
               1309680538);
      }

      return this.c_snapshot;
   }

   /**
    * Same checker, box and bounds handling as renderFrame.
    */
   @Override
   PathCollisionChecker renderBase(RenderToolkit renderContext) {
      if (this.model == null) {
         return null;
      } else {
         Matrix transform = this.getMatrix();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.interactive, -409346518);
         BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
         if (boundingBox != null) {
            this.model.draw(transform, null, 0);
            renderContext.renderBox(transform, this.bounds[0], boundingBox);
         } else {
            this.model.draw(transform, this.bounds[0], 0);
         }

         return result;
      }
   }

   /**
    * Same checker, box and bounds handling as renderFrame.
    */
   @Override
   PathCollisionChecker renderLabel(RenderToolkit renderContext) {
      if (this.model == null) {
         return null;
      } else {
         Matrix transform = this.getMatrix();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.interactive, -685767153);
         BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
         if (boundingBox != null) {
            this.model.draw(transform, null, 0);
            renderContext.renderBox(transform, this.bounds[0], boundingBox);
         } else {
            this.model.draw(transform, this.bounds[0], 0);
         }

         return result;
      }
   }

   /**
    * Same checker, box and bounds handling as renderFrame.
    */
   @Override
   PathCollisionChecker renderIcon(RenderToolkit renderContext) {
      if (this.model == null) {
         return null;
      } else {
         Matrix transform = this.getMatrix();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.interactive, 86397691);
         BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
         if (boundingBox != null) {
            this.model.draw(transform, null, 0);
            renderContext.renderBox(transform, this.bounds[0], boundingBox);
         } else {
            this.model.draw(transform, this.bounds[0], 0);
         }

         return result;
      }
   }

   /**
    * Does nothing for this type.
    */
   @Override
   void onTick(RenderToolkit dummy) {
   }

   /**
    * Same box-or-model hit test as testOverlap.
    */
   @Override
   boolean isVisible(RenderToolkit renderContext, int screenX, int screenY) {
      BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
      if (boundingBox != null) {
         return renderContext.hitTestBox(screenX, screenY, this.getMatrix(), boundingBox, -1088222915);
      } else {
         Model model = this.getModel(renderContext, 131072, 1931795283);
         if (model != null) {
            Matrix transform = this.getMatrix();
            return model.intersects(screenX, screenY, transform, false, 0);
         } else {
            return false;
         }
      }
   }

   /**
    * Same box-or-model hit test as testOverlap.
    */
   @Override
   boolean checkA(RenderToolkit renderContext, int screenX, int screenY) {
      BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
      if (boundingBox != null) {
         return renderContext.hitTestBox(screenX, screenY, this.getMatrix(), boundingBox, 283508629);
      } else {
         Model model = this.getModel(renderContext, 131072, 1809319008);
         if (model != null) {
            Matrix transform = this.getMatrix();
            return model.intersects(screenX, screenY, transform, false, 0);
         } else {
            return false;
         }
      }
   }

   /**
    * Same box-or-model hit test as testOverlap.
    */
   @Override
   boolean checkB(RenderToolkit renderContext, int screenX, int screenY) {
      BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
      if (boundingBox != null) {
         return renderContext.hitTestBox(screenX, screenY, this.getMatrix(), boundingBox, 1619522540);
      } else {
         Model model = this.getModel(renderContext, 131072, 1892828760);
         if (model != null) {
            Matrix transform = this.getMatrix();
            return model.intersects(screenX, screenY, transform, false, 0);
         } else {
            return false;
         }
      }
   }

   /**
    * Model height, or 0 with no model.
    */
   @Override
   public int getHeightOffset() {
      return this.model != null ? this.model.getHeight() : 0;
   }

   /**
    * Same checker, box and bounds handling as renderFrame.
    */
   @Override
   PathCollisionChecker renderSide(RenderToolkit renderContext) {
      if (this.model == null) {
         return null;
      } else {
         Matrix transform = this.getMatrix();
         PathCollisionChecker result = PathCollisionChecker.obtain(this.interactive, 1544629390);
         BoundsVisibility boundingBox = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1).boundsVisibility;
         if (boundingBox != null) {
            this.model.draw(transform, null, 0);
            renderContext.renderBox(transform, this.bounds[0], boundingBox);
         } else {
            this.model.draw(transform, this.bounds[0], 0);
         }

         return result;
      }
   }

   /**
    * Same merge rule as emitA.
    */
   @Override
   void emitC(RenderToolkit dummy, SceneEntityBase other, int dummy2, int dummy3,
         int dummy4, boolean dummy5) {
      if (other instanceof WallObject) {
         WallObject overlay = (WallObject)other;
         if (this.model != null && overlay.model != null) {
            this.model.mergeWith(overlay.model, dummy2, dummy3, dummy4, dummy5);
         }
      } else if (other instanceof SceneObject) {
         SceneObject objectInstance = (SceneObject)other;
         if (this.model != null && objectInstance.model != null) {
            this.model.mergeWith(objectInstance.model, dummy2, dummy3, dummy4, dummy5);
         }
      }

   }

   /**
    * Same merge rule as emitA.
    */
   @Override
   void emitD(RenderToolkit dummy, SceneEntityBase other, int dummy2, int dummy3,
         int dummy4, boolean dummy5) {
      if (other instanceof WallObject) {
         WallObject overlay = (WallObject)other;
         if (this.model != null && overlay.model != null) {
            this.model.mergeWith(overlay.model, dummy2, dummy3, dummy4, dummy5);
         }
      } else if (other instanceof SceneObject) {
         SceneObject objectInstance = (SceneObject)other;
         if (this.model != null && objectInstance.model != null) {
            this.model.mergeWith(objectInstance.model, dummy2, dummy3, dummy4, dummy5);
         }
      }

   }

   /**
    * Applies the same multiplier as every other objectId read; getObjectIdB returns the same
    * value.
    */
   @Override
   public int getObjectId(byte dummy) {
      return this.objectId * -1115989889;
   }

   /**
    * Same as setLevel: clears highlighted and model flag 65536.
    */
   @Override
   void clearState() {
      this.highlighted = false;
      if (this.model != null) {
         this.model.setFlags(this.model.getFlags() & -65537);
      }

   }

   /**
    * Same merge rule as emitA.
    */
   @Override
   void emitE(RenderToolkit dummy, SceneEntityBase other, int dummy2, int dummy3,
         int dummy4, boolean dummy5) {
      if (other instanceof WallObject) {
         WallObject overlay = (WallObject)other;
         if (this.model != null && overlay.model != null) {
            this.model.mergeWith(overlay.model, dummy2, dummy3, dummy4, dummy5);
         }
      } else if (other instanceof SceneObject) {
         SceneObject objectInstance = (SceneObject)other;
         if (this.model != null && objectInstance.model != null) {
            this.model.mergeWith(objectInstance.model, dummy2, dummy3, dummy4, dummy5);
         }
      }

   }

   public int getSizeY2() {
      // Same rule as getSizeY.
      return this.model != null ? this.model.getRawSize() / 4 : 15;
   }

   /**
    * Same as setLevel: clears highlighted and model flag 65536.
    */
   @Override
   void update() {
      this.highlighted = false;
      if (this.model != null) {
         this.model.setFlags(this.model.getFlags() & -65537);
      }

   }

   /**
    * Shares c_snapshot with the other getRenderable variants.
    */
   @Override
   public CylinderRegion getRenderableC(RenderToolkit renderContext) {
      Vector3 location = this.getTransform().translation;
      if (this.c_snapshot == null) {
         this.c_snapshot = AbstractSoundChannel.createSnapshot((int) location.x, (int) location.y,
               (int) location.z, this.getModel(renderContext, 0, 1947506418),
               1309680538);
      }

      return this.c_snapshot;
   }

   /**
    * Same value as getObjectId.
    */
   @Override
   public int getObjectIdB() {
      return this.objectId * -1115989889;
   }

   static byte getVariantFlagB(int height, int flags) {
      // Same rule as getVariantFlag.
      if (LocShape.TYPE_11.typeId * -1466713983 != height) {
         return 0;
      } else {
         return (flags & 1) == 0 ? (byte)1 : 2;
      }
   }

   /**
    * Unadjusted rotation, the same as getOrientation.
    */
   @Override
   public int getMaxLevelB(byte dummy) {
      return this.rotation;
   }

   /**
    * Same reuse-or-load rule as getModel.
    */
   Model getModelB(RenderToolkit renderContext, int flags) {
      // Reuses the held model only when compareFlags returns 0; otherwise it loads synchronously
      // and does not store the result.
      if (this.model != null && renderContext.compareFlags(this.model.getFlags(), flags) == 0) {
         return this.model;
      } else {
         ObjectPair result = this.loadModelData(renderContext, flags, false, (byte) -2);
         return result != null ? (Model)result.first : null;
      }
   }

   /**
    * Same reuse-or-load rule as getModel.
    */
   Model getModelC(RenderToolkit renderContext, int flags) {
      if (this.model != null && renderContext.compareFlags(this.model.getFlags(), flags) == 0) {
         return this.model;
      } else {
         ObjectPair result = this.loadModelData(renderContext, flags, false, (byte) -64);
         return result != null ? (Model)result.first : null;
      }
   }

   /**
    * Same frame choice and diagonal mapping as loadModelData, without the unused byte argument.
    */
   ObjectPair loadModelDataB(RenderToolkit renderContext, int flags, boolean async) {
      // Fetched fresh on each call.
      LocationDefinition definition = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1);
      HeightMap animation;
      HeightMap nextAnim;
      if (this.useAltFrames) {
         animation = this.scene.flatHeights[this.renderLevel];
         nextAnim = this.scene.heights[0];
      } else {
         animation = this.scene.heights[this.renderLevel];
         if (this.renderLevel < 3) {
            nextAnim = this.scene.heights[this.renderLevel + 1];
         } else {
            nextAnim = null;
         }
      }

      Vector3 location = this.getTransform().translation;
      return definition.getRenderModelC(renderContext, flags,
            LocShape.TYPE_11.typeId * -1466713983 != this.objectType ? (int) this.objectType
                  : LocShape.TYPE_10.typeId * -1466713983,
            this.objectType == LocShape.TYPE_11.typeId * -1466713983 ? this.rotation + 4 : (int) this.rotation,
            animation, nextAnim, (int) location.x, (int) location.y,
            (int) location.z, async, null, -335228090);
   }

   /**
    * Same frame choice and diagonal mapping as loadModelData.
    */
   ObjectPair loadModelDataC(RenderToolkit renderContext, int flags, boolean async) {
      // Fetched fresh on each call.
      LocationDefinition definition = this.defnLoader.getDefinitionE(this.objectId * -1115989889, (byte) 1);
      HeightMap animation;
      HeightMap nextAnim;
      if (this.useAltFrames) {
         animation = this.scene.flatHeights[this.renderLevel];
         nextAnim = this.scene.heights[0];
      } else {
         animation = this.scene.heights[this.renderLevel];
         if (this.renderLevel < 3) {
            nextAnim = this.scene.heights[this.renderLevel + 1];
         } else {
            nextAnim = null;
         }
      }

      Vector3 location = this.getTransform().translation;
      return definition.getRenderModelC(renderContext, flags,
            LocShape.TYPE_11.typeId * -1466713983 != this.objectType ? (int) this.objectType
                  : LocShape.TYPE_10.typeId * -1466713983,
            this.objectType == LocShape.TYPE_11.typeId * -1466713983 ? this.rotation + 4 : (int) this.rotation,
            animation, nextAnim, (int) location.x, (int) location.y,
            (int) location.z, async, null, -1646914093);
   }

   public int getSizeY3() {
      // Same rule as getSizeY.
      return this.model != null ? this.model.getRawSize() / 4 : 15;
   }

   /**
    * Same selection as registerOtherEffect, and removes the effect at the same level and x and z.
    */
   @Override
   public void registerOtherEffectB(RenderToolkit renderContext, int dummy) {
      Object otherEffect = null;
      SceneModelData effect;
      if (this.pendingEffect == null && this.effectsEnabled) {
         ObjectPair result = this.loadModelData(renderContext, 262144, true, (byte) -37);
         effect = (SceneModelData)(result != null ? result.second : null);
      } else {
         effect = this.pendingEffect;
         this.pendingEffect = null;
      }

      Vector3 location = this.getTransform().translation;
      if (effect != null) {
         this.scene.removeModel(effect, this.renderLevel, (int) location.x, (int) location.z, null, 176673414);
      }

   }

   /**
    * Same selection and removal as registerOtherEffect, also consuming pendingEffect.
    */
   @Override
   public void registerOtherEffectC(RenderToolkit renderContext) {
      Object otherEffect = null;
      SceneModelData effect;
      if (this.pendingEffect == null && this.effectsEnabled) {
         ObjectPair result = this.loadModelData(renderContext, 262144, true, (byte) -94);
         effect = (SceneModelData)(result != null ? result.second : null);
      } else {
         effect = this.pendingEffect;
         this.pendingEffect = null;
      }

      Vector3 location = this.getTransform().translation;
      if (effect != null) {
         this.scene.removeModel(effect, this.renderLevel, (int) location.x, (int) location.z, null, 176673414);
      }

   }

   public int getSizeZ2(byte dummy) {
      // Same rule as getSizeY.
      return this.model != null ? this.model.getRawSize() / 4 : 15;
   }

   /**
    * Same rule as isCached.
    */
   @Override
   boolean isDynamic() {
      return this.model != null ? this.model.isLoaded() : false;
   }
}
