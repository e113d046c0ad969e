/**
 * A wall scene entity whose model, animation frame and definition all live in one LocAnimator
 * built by the constructor; most overrides delegate to it or report a fixed answer. The build
 * methods share one sequence: fetch a model from the animator, draw it at the entity's tile,
 * register it with the renderer through the definition's block mask or the inherited scratchModels
 * slot, pass on any effect animation, recompute hasVisibleModel, and create or refresh the cached
 * CylinderRegion that the getModelForScene family returns. Hit tests use the block mask when the
 * definition has one and the model otherwise, and many attach and reset overrides throw
 * IllegalStateException. Static helpers pick a wall flag bit from shape and rotation, apply a
 * queued LocChange to the world, and handle one script instruction.
 */
public class AnimatedWallEntity extends WallEntity implements AnimatedLoc {
   /**
    * Owns the model, current frame and definition of this wall; assigned once in the constructor,
    * and nearly every override reads through it, so it must not be replaced while the entity is in
    * a scene.
    */
   public LocAnimator locAnimator;
   /**
    * True only when the definition's scaled mapIconId is nonzero and the constructor was not told
    * to suppress the icon; each build method passes it to CollisionCheckers.select to pick the
    * checker it returns.
    */
   boolean hasMapIcon;
   /**
    * Starts true, so the entity counts as visible until the first build that gets a model; a build
    * that finds a model that is not animated and no effect attached sets it to false.
    */
   boolean hasVisibleModel = true;
   /**
    * One bit per rotation for ordinary wall shapes, indexed by rotation & 3, so rotation 5 gives
    * index 1 and the value 2.
    */
   static int[] wallFlagsA = new int[] {1, 2, 4, 8};
   /**
    * The matching per-rotation bits for the two wall shapes singled out in getWallFlag; rotation 2
    * gives 64.
    */
   static int[] wallFlagsB = new int[] {16, 32, 64, 128};
   /**
    * Null until the first build that gets a model, and afterwards refreshed in place rather than
    * replaced, so the getModelForScene overrides can return null for a wall that has never been
    * built.
    */
   CylinderRegion region;

   /**
    * Draws only through the animator's decoration path; renderDecorationCached and
    * renderDecorationAt make the same call.
    */
   public void renderDecoration(Frame2 bitmap) {
      this.locAnimator.drawDecoration(bitmap, 1163806758);
   }

   @Override
   boolean castsShadow(byte b) {
      return false;
   }

   @Override
   boolean isOccluder() {
      return false;
   }

   /**
    * Returns the cached region without building anything, so it reflects the last successful build
    * call and ignores both arguments.
    */
   @Override
   public CylinderRegion getModelForScene(RenderContext2 renderer, byte b) {
      return this.region;
   }

   /**
    * Current animation frame as reported by the animator; the argument is not used, and
    * getStateFlagC and getStateFlagD return the same value.
    */
   @Override
   public int getStateFlagA(int i) {
      return this.locAnimator.getFrame((byte)83);
   }

   /**
    * The animator's sizeX field scaled by a constant multiplier, the same expression getStateFlagB
    * uses; keep the two in step if the field or its multiplier change.
    */
   @Override
   public int getWorldX() {
      return 133859307 * this.locAnimator.sizeX;
   }

   /**
    * Builds and registers the wall's model for the current frame; returns null and leaves region
    * and hasVisibleModel untouched when the animator yields no model, otherwise returns the
    * collision checker chosen from hasMapIcon.
    */
   @Override
   PathCollisionChecker buildAnimatedModelA(RenderContext2 renderer) {
      // The flag value 2048 and the final true differ from the hit-test calls (131072) and the
      // shadow calls (262144), so each path gets its own model variant from the animator.
      Model model = this.locAnimator.computeModelAlt(renderer, 2048, false, true, (byte)-115);
      if(null == model) {
         return null;
      } else {
         // The matrix and transform are fetched once and reused for drawing, registration and the
         // region, so all three use the same placement.
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         // Chosen before drawing so that the checker returned matches hasMapIcon as set in the
         // constructor.
         PathCollisionChecker pathCollisionChecker = CollisionCheckers.select(this.hasMapIcon, 1365779205);
         // world units to tile coordinates (512 units per tile)
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         // The tile is passed as both lower and upper bound on each axis, so the model is drawn as
         // covering exactly one tile; for example x 1300 gives 1300 >> 9 = 2 for both. The true
         // flag here is false in the shadow path.
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, true, 21012653);
         LocationDefinition definition = this.locAnimator.getLocDefinition(1918354585);
         // With a block mask the transform gets no output target and the renderer is given the
         // mask together with scratchModels[0]; without one the transformed model is written into
         // scratchModels[0] itself.
         if(null != definition.blockMask) {
            model.applyTransform(matrix, null, 0);
            renderer.addLocModel(matrix, scratchModels[0], definition.blockMask);
         } else {
            model.applyTransform(matrix, scratchModels[0], 0);
         }

         // An attached effect has its animation handed to the renderer on each build.
         if(null != this.locAnimator.effect) {
            renderer.applyEffect(this.locAnimator.effect.getAnimation());
         }

         // An effect alone keeps the wall visible even when the model itself is not animated.
         this.hasVisibleModel = model.hasAnimation() || this.locAnimator.effect != null;
         // The first successful build creates the region from the current position and model;
         // later builds hand the existing region to CameraResetter.drawSprite with the new
         // position and model.
         if(this.region == null) {
            this.region = Drawable.createRegion((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.region, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1759627990);
         }

         return pathCollisionChecker;
      }
   }

   /**
    * Point test used for pathing: with a block mask the renderer checks the point against the mask
    * under the wall's matrix; otherwise the 131072 model is tested with containsPoint, and a
    * missing model counts as not hit. The short argument is not used; isReachableFromB, C and D
    * run the same logic.
    */
   @Override
   boolean calculatePathCost(RenderContext2 renderer, int x, int y, short s) {
      LocationDefinition definition = this.locAnimator.getLocDefinition(1720137783);
      if(null != definition.blockMask) {
         return renderer.isOpenAt(x, y, this.getTransformMatrix(), definition.blockMask, 333662601);
      } else {
         Model model = this.locAnimator.computeModelAlt(renderer, 131072, false, false, (byte)-66);
         if(model == null) {
            return false;
         } else {
            return model.containsPoint(x, y, this.getTransformMatrix(), false, 0);
         }
      }
   }

   /**
    * Draws the 262144 model with the final flag false and does nothing else: no transform
    * registration, no region update and no change to hasVisibleModel. A missing model is skipped
    * silently; updateShadowModelB is identical.
    */
   @Override
   void updateShadowModel(RenderContext2 renderer, byte b) {
      Model model = this.locAnimator.computeModelAlt(renderer, 262144, true, true, (byte)-115);
      if(null != model) {
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, false, -1323184680);
      }
   }

   /**
    * The animator's sizeY field scaled by a constant multiplier; getWorldYAlt returns the same
    * expression.
    */
   @Override
   public int getWorldY() {
      return this.locAnimator.sizeY * -1745874927;
   }

   /**
    * This entity type rejects this attach call outright; callers must check the kind of entity
    * before calling it.
    */
   @Override
   final void unsupportedAttach(RenderContext2 renderer, SceneEntityBase entity, int i, int x, int y, boolean flag, int extra) {
      throw new IllegalStateException();
   }

   /**
    * Same steps as buildAnimatedModelA, differing only in the constant arguments passed along; a
    * change to any build variant should be copied to all of them.
    */
   @Override
   PathCollisionChecker buildAnimatedModelB(RenderContext2 renderer) {
      Model model = this.locAnimator.computeModelAlt(renderer, 2048, false, true, (byte)-36);
      if(null == model) {
         return null;
      } else {
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker pathCollisionChecker = CollisionCheckers.select(this.hasMapIcon, 742257219);
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, true, 750743143);
         LocationDefinition definition = this.locAnimator.getLocDefinition(223489777);
         if(null != definition.blockMask) {
            model.applyTransform(matrix, null, 0);
            renderer.addLocModel(matrix, scratchModels[0], definition.blockMask);
         } else {
            model.applyTransform(matrix, scratchModels[0], 0);
         }

         if(null != this.locAnimator.effect) {
            renderer.applyEffect(this.locAnimator.effect.getAnimation());
         }

         this.hasVisibleModel = model.hasAnimation() || this.locAnimator.effect != null;
         if(this.region == null) {
            this.region = Drawable.createRegion((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.region, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1113585407);
         }

         return pathCollisionChecker;
      }
   }

   /**
    * Level changes are not supported and always throw.
    */
   @Override
   final void unsupportedSetLevel(int i) {
      throw new IllegalStateException();
   }

   /**
    * Same steps as buildAnimatedModelA; keep it identical to the other build variants.
    */
   @Override
   PathCollisionChecker buildAnimatedModelC(RenderContext2 renderer) {
      Model model = this.locAnimator.computeModelAlt(renderer, 2048, false, true, (byte)3);
      if(null == model) {
         return null;
      } else {
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker pathCollisionChecker = CollisionCheckers.select(this.hasMapIcon, 504584947);
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, true, 1080697396);
         LocationDefinition definition = this.locAnimator.getLocDefinition(1610335628);
         if(null != definition.blockMask) {
            model.applyTransform(matrix, null, 0);
            renderer.addLocModel(matrix, scratchModels[0], definition.blockMask);
         } else {
            model.applyTransform(matrix, scratchModels[0], 0);
         }

         if(null != this.locAnimator.effect) {
            renderer.applyEffect(this.locAnimator.effect.getAnimation());
         }

         this.hasVisibleModel = model.hasAnimation() || this.locAnimator.effect != null;
         if(this.region == null) {
            this.region = Drawable.createRegion((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.region, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1104067890);
         }

         return pathCollisionChecker;
      }
   }

   /**
    * Same value as getWorldX.
    */
   @Override
   public int getStateFlagB(int i) {
      return 133859307 * this.locAnimator.sizeX;
   }

   /**
    * Same value as getWorldY; the byte argument is not used.
    */
   @Override
   public int getWorldYAlt(byte b) {
      return this.locAnimator.sizeY * -1745874927;
   }

   /**
    * Empty body, so a rotation change sent here leaves the wall unchanged.
    */
   @Override
   public void setRotationNoop(int i) {
   }

   @Override
   final void unsupportedAttachC(RenderContext2 renderer, SceneEntityBase entity, int i, int x, int y, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Delegates to the animator's isSimpleCached; isAnimatingAlt gives the same answer.
    */
   @Override
   public boolean isAnimating(int i) {
      return this.locAnimator.isSimpleCached((byte)-12);
   }

   /**
    * Clears the animator's handle for this renderer; updateSceneStateA makes the same call.
    */
   @Override
   public void updateRenderState(RenderContext2 renderer, int i) {
      this.locAnimator.clearHandle(renderer, -1405616296);
   }

   /**
    * The animator's locId scaled by a constant multiplier; getStateCounterB repeats it.
    */
   @Override
   public int getStateCounterA(byte b) {
      return 1412296797 * this.locAnimator.locId;
   }

   /**
    * Releases the animator's handle for this renderer, as do updateSceneStateB and
    * refreshSceneStateB; unlike clearHandle, this path goes through releaseHandle.
    */
   @Override
   public void refreshSceneState(RenderContext2 renderer) {
      this.locAnimator.releaseHandle(renderer, 197317175);
   }

   /**
    * Same steps as buildAnimatedModelA; keep it identical to the other build variants.
    */
   @Override
   PathCollisionChecker buildAnimatedModelD(RenderContext2 renderer) {
      Model model = this.locAnimator.computeModelAlt(renderer, 2048, false, true, (byte)-22);
      if(null == model) {
         return null;
      } else {
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker pathCollisionChecker = CollisionCheckers.select(this.hasMapIcon, -401362846);
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, true, 1175031221);
         LocationDefinition definition = this.locAnimator.getLocDefinition(1641775672);
         if(null != definition.blockMask) {
            model.applyTransform(matrix, null, 0);
            renderer.addLocModel(matrix, scratchModels[0], definition.blockMask);
         } else {
            model.applyTransform(matrix, scratchModels[0], 0);
         }

         if(null != this.locAnimator.effect) {
            renderer.applyEffect(this.locAnimator.effect.getAnimation());
         }

         this.hasVisibleModel = model.hasAnimation() || this.locAnimator.effect != null;
         if(this.region == null) {
            this.region = Drawable.createRegion((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.region, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1114080600);
         }

         return pathCollisionChecker;
      }
   }

   /**
    * Same steps as buildAnimatedModelA; keep it identical to the other build variants.
    */
   @Override
   PathCollisionChecker buildAnimatedModelE(RenderContext2 renderer) {
      Model model = this.locAnimator.computeModelAlt(renderer, 2048, false, true, (byte)-115);
      if(null == model) {
         return null;
      } else {
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker pathCollisionChecker = CollisionCheckers.select(this.hasMapIcon, -1759168336);
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, true, 1347306103);
         LocationDefinition definition = this.locAnimator.getLocDefinition(1443774637);
         if(null != definition.blockMask) {
            model.applyTransform(matrix, null, 0);
            renderer.addLocModel(matrix, scratchModels[0], definition.blockMask);
         } else {
            model.applyTransform(matrix, scratchModels[0], 0);
         }

         if(null != this.locAnimator.effect) {
            renderer.applyEffect(this.locAnimator.effect.getAnimation());
         }

         this.hasVisibleModel = model.hasAnimation() || this.locAnimator.effect != null;
         if(this.region == null) {
            this.region = Drawable.createRegion((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.region, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 982953484);
         }

         return pathCollisionChecker;
      }
   }

   /**
    * Constant true, like alwaysTrueA, alwaysTrueC and canRender.
    */
   @Override
   public boolean alwaysTrueB() {
      return true;
   }

   @Override
   public boolean isAnimatingAlt() {
      return this.locAnimator.isSimpleCached((byte)-99);
   }

   @Override
   public boolean alwaysTrueA() {
      return true;
   }

   @Override
   public int getStateCounterB() {
      return 1412296797 * this.locAnimator.locId;
   }

   @Override
   public void updateSceneStateA(RenderContext2 renderer) {
      this.locAnimator.clearHandle(renderer, -495604096);
   }

   @Override
   public void updateSceneStateB(RenderContext2 renderer, int i) {
      this.locAnimator.releaseHandle(renderer, -2024900874);
   }

   /**
    * The animator's negated frame value, also returned by getStateCounterD and getStateCounterE.
    */
   @Override
   public int getStateCounterC(int i) {
      return this.locAnimator.getNegatedFrame((byte)0);
   }

   /**
    * This wall never reports itself interactable; isInteractableB, isInteractableD and
    * isSelectable also return false.
    */
   @Override
   boolean isInteractableA() {
      return false;
   }

   @Override
   final boolean isInteractableB(int i) {
      return false;
   }

   /**
    * Returns the value left by the last successful build, or true before any; isVisibleFlagAlt and
    * isVisibleFlagB return the same field.
    */
   @Override
   boolean isVisibleFlag() {
      return this.hasVisibleModel;
   }

   @Override
   boolean isVisibleFlagAlt() {
      return this.hasVisibleModel;
   }

   @Override
   public int getStateFlagC() {
      return this.locAnimator.getFrame((byte)7);
   }

   public void renderDecorationCached(Frame2 bitmap) {
      this.locAnimator.drawDecoration(bitmap, 436689146);
   }

   /**
    * Like getModelForScene, returns the cached region and may be null before the first build; C, D
    * and E do the same.
    */
   @Override
   public CylinderRegion getModelForSceneB(RenderContext2 renderer) {
      return this.region;
   }

   @Override
   public CylinderRegion getModelForSceneC(RenderContext2 renderer) {
      return this.region;
   }

   @Override
   public CylinderRegion getModelForSceneD(RenderContext2 renderer) {
      return this.region;
   }

   @Override
   public CylinderRegion getModelForSceneE(RenderContext2 renderer) {
      return this.region;
   }

   @Override
   public int getStateCounterD() {
      return this.locAnimator.getNegatedFrame((byte)0);
   }

   @Override
   public int getStateCounterE() {
      return this.locAnimator.getNegatedFrame((byte)0);
   }

   /**
    * Same steps as buildAnimatedModelA; keep it identical to the other build variants.
    */
   @Override
   PathCollisionChecker buildAnimatedModelF(RenderContext2 renderer) {
      Model model = this.locAnimator.computeModelAlt(renderer, 2048, false, true, (byte)-35);
      if(null == model) {
         return null;
      } else {
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker pathCollisionChecker = CollisionCheckers.select(this.hasMapIcon, 1224718915);
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, true, 1364454141);
         LocationDefinition definition = this.locAnimator.getLocDefinition(93401394);
         if(null != definition.blockMask) {
            model.applyTransform(matrix, null, 0);
            renderer.addLocModel(matrix, scratchModels[0], definition.blockMask);
         } else {
            model.applyTransform(matrix, scratchModels[0], 0);
         }

         if(null != this.locAnimator.effect) {
            renderer.applyEffect(this.locAnimator.effect.getAnimation());
         }

         this.hasVisibleModel = model.hasAnimation() || this.locAnimator.effect != null;
         if(this.region == null) {
            this.region = Drawable.createRegion((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.region, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 2006830288);
         }

         return pathCollisionChecker;
      }
   }

   /**
    * Passes the position and levels to the superclass with a plane index derived from renderFlags
    * and shc, then builds the animator with this entity as its owner. hasMapIcon is false whenever
    * suppressIcon is set, whatever the definition says. init runs last, after both fields are
    * assigned.
    */
   public AnimatedWallEntity(SceneRegion region, RenderContext2 renderer, LocDefinitionLoader locLoader, LocationDefinition definition, int level, int collisionLevel, int x, int y, int z, boolean suppressIcon, int renderFlags, int shc, int mirror, int tileLow) {
      super(region, x, y, z, level, collisionLevel, ClientPlane.getPlaneIndex(renderFlags, shc, 1175176182));
      this.locAnimator = new LocAnimator(renderer, locLoader, definition, renderFlags, shc, collisionLevel, this, suppressIcon, mirror, tileLow);
      this.hasMapIcon = 0 != -1533557733 * definition.mapIconId && !suppressIcon;
      this.init(1, 1534590118);
   }

   /**
    * Same steps as buildAnimatedModelA; keep it identical to the other build variants.
    */
   @Override
   PathCollisionChecker buildAnimatedModelG(RenderContext2 renderer) {
      Model model = this.locAnimator.computeModelAlt(renderer, 2048, false, true, (byte)-1);
      if(null == model) {
         return null;
      } else {
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker pathCollisionChecker = CollisionCheckers.select(this.hasMapIcon, 173789054);
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, true, 1869031282);
         LocationDefinition definition = this.locAnimator.getLocDefinition(1279918233);
         if(null != definition.blockMask) {
            model.applyTransform(matrix, null, 0);
            renderer.addLocModel(matrix, scratchModels[0], definition.blockMask);
         } else {
            model.applyTransform(matrix, scratchModels[0], 0);
         }

         if(null != this.locAnimator.effect) {
            renderer.applyEffect(this.locAnimator.effect.getAnimation());
         }

         this.hasVisibleModel = model.hasAnimation() || this.locAnimator.effect != null;
         if(this.region == null) {
            this.region = Drawable.createRegion((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.region, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1315891208);
         }

         return pathCollisionChecker;
      }
   }

   @Override
   public void refreshSceneStateB(RenderContext2 renderer) {
      this.locAnimator.releaseHandle(renderer, -1477746707);
   }

   @Override
   public boolean canRender() {
      return true;
   }

   /**
    * Rejected like the other unsupported attach overrides, which all throw IllegalStateException.
    */
   @Override
   final void unsupportedAttachD(RenderContext2 renderer, SceneEntityBase entity, int i, int x, int y, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   boolean isVisibleFlagB(byte b) {
      return this.hasVisibleModel;
   }

   /**
    * Reset is not supported here; unsupportedReset2 and unsupportedReset3 throw in the same way.
    */
   @Override
   final void unsupportedReset() {
      throw new IllegalStateException();
   }

   /**
    * Same test as calculatePathCost: a block mask decides through the renderer, otherwise a
    * missing model means no hit.
    */
   @Override
   boolean isReachableFromB(RenderContext2 renderer, int x, int y) {
      LocationDefinition definition = this.locAnimator.getLocDefinition(1774880707);
      if(null != definition.blockMask) {
         return renderer.isOpenAt(x, y, this.getTransformMatrix(), definition.blockMask, -1062134765);
      } else {
         Model model = this.locAnimator.computeModelAlt(renderer, 131072, false, false, (byte)-99);
         if(model == null) {
            return false;
         } else {
            return model.containsPoint(x, y, this.getTransformMatrix(), false, 0);
         }
      }
   }

   @Override
   boolean isReachableFromC(RenderContext2 renderer, int x, int y) {
      LocationDefinition definition = this.locAnimator.getLocDefinition(1754955825);
      if(null != definition.blockMask) {
         return renderer.isOpenAt(x, y, this.getTransformMatrix(), definition.blockMask, -1165900906);
      } else {
         Model model = this.locAnimator.computeModelAlt(renderer, 131072, false, false, (byte)-50);
         if(model == null) {
            return false;
         } else {
            return model.containsPoint(x, y, this.getTransformMatrix(), false, 0);
         }
      }
   }

   @Override
   boolean isReachableFromD(RenderContext2 renderer, int x, int y) {
      LocationDefinition definition = this.locAnimator.getLocDefinition(2086237580);
      if(null != definition.blockMask) {
         return renderer.isOpenAt(x, y, this.getTransformMatrix(), definition.blockMask, -402877446);
      } else {
         Model model = this.locAnimator.computeModelAlt(renderer, 131072, false, false, (byte)-99);
         if(model == null) {
            return false;
         } else {
            return model.containsPoint(x, y, this.getTransformMatrix(), false, 0);
         }
      }
   }

   @Override
   final boolean isSelectable() {
      return false;
   }

   @Override
   final boolean isInteractableD() {
      return false;
   }

   @Override
   final void unsupportedAttachB(RenderContext2 renderer, SceneEntityBase entity, int i, int x, int y, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Same as updateShadowModel: draws the shadow-flag model only and skips a null model.
    */
   @Override
   void updateShadowModelB(RenderContext2 renderer) {
      Model model = this.locAnimator.computeModelAlt(renderer, 262144, true, true, (byte)-28);
      if(null != model) {
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, false, 694325765);
      }
   }

   @Override
   final void unsupportedAttachE(RenderContext2 renderer, SceneEntityBase entity, int i, int x, int y, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   public boolean alwaysTrueC(int i) {
      return true;
   }

   @Override
   final void unsupportedAttachF(RenderContext2 renderer, SceneEntityBase entity, int i, int x, int y, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void unsupportedReset2() {
      throw new IllegalStateException();
   }

   @Override
   final void unsupportedReset3() {
      throw new IllegalStateException();
   }

   /**
    * Empty body, so there is no overlay state for this wall to clear.
    */
   @Override
   public void clearOverlay() {
   }

   /**
    * Same decoration draw as renderDecoration; the int argument is not used.
    */
   public void renderDecorationAt(Frame2 bitmap, int i) {
      this.locAnimator.drawDecoration(bitmap, -1649345260);
   }

   // shapes typeA and typeB take the high flag set, all other shapes the low one
   static int getWallFlag(int type, int rotation) {
      // rotation & 3 keeps the index within 0..3 even for negative or large values: rotation 6 on
      // an ordinary shape gives wallFlagsA[2] = 4, rotation 3 on typeA gives wallFlagsB[3] = 128,
      // and rotation -1 maps to index 3.
      return type != -1466713983 * WallShape.typeA.typeId && -1466713983 * WallShape.typeB.typeId != type?wallFlagsA[rotation & 3]:wallFlagsB[rotation & 3];
   }

   /**
    * Same steps as buildAnimatedModelA; the extra int argument is not used. Keep it identical to
    * the other build variants.
    */
   @Override
   PathCollisionChecker buildAnimatedModelH(RenderContext2 renderer, int i) {
      Model model = this.locAnimator.computeModelAlt(renderer, 2048, false, true, (byte)-66);
      if(null == model) {
         return null;
      } else {
         Matrix matrix = this.getTransformMatrix();
         Transform transform = this.getTransform();
         PathCollisionChecker pathCollisionChecker = CollisionCheckers.select(this.hasMapIcon, -145137550);
         int sceneX = (int)transform.position.x >> 9;
         int sceneZ = (int)transform.position.z >> 9;
         this.locAnimator.drawModel(renderer, model, matrix, sceneX, sceneX, sceneZ, sceneZ, true, -65770794);
         LocationDefinition definition = this.locAnimator.getLocDefinition(23216499);
         if(null != definition.blockMask) {
            model.applyTransform(matrix, null, 0);
            renderer.addLocModel(matrix, scratchModels[0], definition.blockMask);
         } else {
            model.applyTransform(matrix, scratchModels[0], 0);
         }

         if(null != this.locAnimator.effect) {
            renderer.applyEffect(this.locAnimator.effect.getAnimation());
         }

         this.hasVisibleModel = model.hasAnimation() || this.locAnimator.effect != null;
         if(this.region == null) {
            this.region = Drawable.createRegion((int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1309680538);
         } else {
            CameraResetter.drawSprite(this.region, (int)transform.position.x, (int)transform.position.y, (int)transform.position.z, model, 1056039093);
         }

         return pathCollisionChecker;
      }
   }

   /**
    * Same frame value as getStateFlagA and getStateFlagC.
    */
   @Override
   public int getStateFlagD() {
      return this.locAnimator.getFrame((byte)-28);
   }

   /**
    * Applies one queued change to the world map. Every field is read through its own constant
    * multiplier, and each field must stay paired with the same multiplier wherever it is read.
    * When bool is false the location is placed with the change's animation values; when it is true
    * it is applied to the location directly.
    */
   static final void applyLocChange(LocChange change, boolean bool, int i) {
      // Active changes are unlinked only when the animation id is negative or LocAvailability
      // allows it; a disallowed change stays linked and untouched.
      if(change.isActive) {
         if(change.animId * 1160270433 < 0 || LocAvailability.isAllowed(client.world.getLocLoader(7742780), 1160270433 * change.animId, change.animOffset * -299830791, 771400614)) {
            if(!bool) {
               LocPlacement.placeObject(change.plane * -301775349, change.type * 1271074141, change.tileX * -2064093633, 829451813 * change.tileY, change.animId * 1160270433, 1848831997 * change.animCycle, change.animOffset * -299830791, -1, 0, (byte)-19);
            } else {
               // With bool set, the location is applied with a null frame here, unlike the pending
               // branch, which passes change.frame.
               LocPlacement.applyToLocation(-301775349 * change.plane, 1271074141 * change.type, change.tileX * -2064093633, 829451813 * change.tileY, null, (byte)37);
            }

            change.unlink((byte)-19);
         }
      } else if(change.isPending && -2064093633 * change.tileX >= 1 && 829451813 * change.tileY >= 1 && change.tileX * -2064093633 <= client.world.getMapSizeX((byte)64) - 2 && 829451813 * change.tileY <= client.world.getMapSizeY(1136031449) - 2 && (change.destX * -94871111 < 0 || LocAvailability.isAllowed(client.world.getLocLoader(-1264752534), change.destX * -94871111, change.destY * 2025678437, 771400614))) {
         if(!bool) {
            LocPlacement.placeObject(-301775349 * change.plane, change.type * 1271074141, -2064093633 * change.tileX, change.tileY * 829451813, -94871111 * change.destX, 1303106473 * change.delay, 2025678437 * change.destY, -1, 0, (byte)-80);
         } else {
            LocPlacement.applyToLocation(change.plane * -301775349, 1271074141 * change.type, -2064093633 * change.tileX, 829451813 * change.tileY, change.frame, (byte)-16);
         }

         // Cleared before the unlink checks, so a change that stays linked is not applied again
         // through this branch.
         change.isPending = false;
         // Unlinked only when bool is false and either destX and animId are both -1, or destX,
         // delay and destY match animId, animCycle and animOffset; with bool set, a pending change
         // always stays linked.
         if(!bool && -94871111 * change.destX == change.animId * 1160270433 && -1 == 1160270433 * change.animId) {
            change.unlink((byte)8);
         } else if(!bool && change.destX * -94871111 == 1160270433 * change.animId && 1848831997 * change.animCycle == 1303106473 * change.delay && change.animOffset * -299830791 == 2025678437 * change.destY) {
            change.unlink((byte)94);
         }
      }

   }

   /**
    * Pops one int from the script stack by updating the stored pointer and reading the slot it
    * then indexes, and stores 1 when that int is exactly 1 and 0 for any other value. It then
    * writes the cache file and only afterwards clears client.stateDirty. The depth argument is not
    * used.
    */
   static final void resetInterfaceState(ScriptState state, int depth) {
      ClientState.settings.setState(ClientState.settings.stateHandle, state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1?1:0, (byte)14);
      IntHashTable.writeCacheFile((byte)6);
      client.stateDirty = false;
   }
}
