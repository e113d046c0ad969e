/**
 * Keeps a grid of per-tile FrameState lighting and environment settings, picks the tile under the
 * camera or the local player, and blends currentFrame toward that tile over time before pushing
 * ambient light, directional light, sky texture, position, fog, texture transform and blend
 * textures to renderContext. The applyPlacement methods record an ActorMotionState and choose a
 * new target, and the refreshPosition methods repeat that choice each frame, advance the blend and
 * then apply currentFrame to the renderer in a fixed order. currentFrame, previousFrame and
 * targetFrame are allocated once and only ever overwritten in place, so references handed out by
 * the getters stay live. Three LinkedCaches hold sky textures by id, models under a packed long
 * key and 256x16 effect textures by sprite id. Static helpers operate on a ScriptState stack,
 * switch the plane level, move the camera along spline points and decode typed sub-values from a
 * DataBuffer.
 */
public class TileScene {
   /**
    * Effect textures keyed by sprite id; getTexture adds an entry only when a sprite passes its
    * 256x16 check and renderContext returns a non-null Effect.
    */
   LinkedCache textureCache = new LinkedCache(8);
   /**
    * Per-slot blend weights, parallel to overrideTextureIds, that applyTextures sends in place of
    * currentFrame.textureWeights while useOverrideTextures is true.
    */
   float[] overrideWeights;
   /**
    * Three texture ids for the override blend; -1 marks an empty slot, which applyTextures skips
    * so its Effect stays null.
    */
   int[] overrideTextureIds;
   /**
    * Chooses between the override arrays and currentFrame's texture ids and weights in
    * applyTextures; resetTextureIds clears it.
    */
   boolean useOverrideTextures;
   /**
    * The blended state actually sent to the renderer; advanceTransition overwrites its contents
    * each step, and the constructor is the only place it is assigned.
    */
   FrameState currentFrame;
   /**
    * Read through the multiplier -448537449 in the constructor; when that result is not -1 it is
    * the id of the sky texture loaded into the static skyTexture.
    */
   public static int defaultCameraId = 1965202649;
   /**
    * InterpolatedValue objects created by renderContext.createSkyTexture, keyed by id and filled
    * by getCachedModel on a miss.
    */
   LinkedCache spriteCache;
   /**
    * Models from the shared model loader, keyed by the 64-bit value built from id, shape, rotation
    * and variant in getLocCacheEntry.
    */
   LinkedCache modelCache;
   /**
    * When set, the next updateTileTransition call clears it and forces a zero duration, so the new
    * target replaces currentFrame on the following advanceTransition instead of fading in.
    */
   boolean resetPending;
   /**
    * Time left in the running blend, written multiplied by 405102621 and read multiplied by
    * -1378328011; advanceTransition only does work while the read value is at least zero.
    */
   int transitionRemaining;
   /**
    * Total length of the running blend, captured when the transition starts and read through
    * 1048091887 as the denominator of the blend fraction.
    */
   int transitionDuration = 0;
   /**
    * Tile grid indexed [x][z]; a null entry is served as emptyFrame by the lookup methods, so
    * callers of getTileForCamera never get null.
    */
   FrameState[][] tiles;
   /**
    * Clock reading at the previous step, written multiplied by -3746313396079389991L and read
    * multiplied by -6380187143313633943L, so each advanceTransition subtracts only the time since
    * the last call.
    */
   long lastUpdateTime;
   RenderContext2 renderContext;
   /**
    * When true, applyTileLighting sends the scene's own texture transform fields below instead of
    * currentFrame's; resetOverrides clears it.
    */
   boolean useOverrideTexture;
   /**
    * Scene-level texture transform used only while useOverrideTexture is true; resetOverrides sets
    * scales to 1, offsets to 0 and rotation to 1.
    */
   float textureScaleU;
   float textureOffsetU;
   float textureScaleV;
   float textureOffsetV;
   float textureRotation;
   /**
    * Shared fallback frame returned for null grid entries and written into every slot by
    * clearAllTiles, so one object may sit in many slots at once.
    */
   FrameState emptyFrame;
   /**
    * Archive that getTexture loads sprites from through ResourceFactory.
    */
   ArchiveCache archive;
   /**
    * Static, so every TileScene shares it; each constructor call with a usable defaultCameraId
    * replaces it, and the applyFogSettings methods bind it as the texture.
    */
   static InterpolatedValue skyTexture;
   static ModelInstance someTexture1;
   public static SceneConfig sceneConfig;
   public static int sceneFlags;
   /**
    * Snapshot of currentFrame taken when a timed transition starts; it is the start point of the
    * blend in advanceTransition.
    */
   FrameState previousFrame;
   /**
    * Goal of the current blend; updateTileTransition compares new targets against it so an
    * unchanged target does not restart the fade.
    */
   FrameState targetFrame;
   /**
    * Scratch frame that holds a tile copy adjusted by motionState; created lazily by the
    * applyPlacement methods and set to null when they get no motionState.
    */
   FrameState motionFrame;
   /**
    * Vector sent to setLight by applyTransformAlt, each component cut to int and shifted left by
    * 2, so the initial -50 becomes -200; removeTileAt overwrites it with a tile's position.
    */
   Vector3 scale;
   /**
    * Set by the applyPlacement methods; while non-null the refresh methods route the chosen tile
    * through motionFrame and take the blend duration from it.
    */
   ActorMotionState motionState;
   /**
    * Read through the multiplier -2001192593 as the blend duration the refresh methods use when no
    * motionState is set.
    */
   static int defaultHeight = -632316253;
   
   /**
    * Stores the frame by reference, so later edits to it show up in lookups; x and z must lie
    * inside the grid given to the constructor or the array access throws.
    */
   public void setTileEntry(final int x, final int y, final FrameState frame) {
      this.tiles[x][y] = frame;
   }
   
   /**
    * Per-frame update: chooses the target tile, starts a blend if the target changed, advances the
    * blend and then applies currentFrame to the renderer.
    */
   public void refreshPosition(
         final CollisionMap collisionMap,
         final byte opaque
   ) {
      // Copies of this tile lookup exist as getTileForCameraAlt through getTileForCameraFourth;
      // each picks the grid entry in the same way.
      final FrameState tileForCameraAlt = this.getTileForCamera(
            collisionMap, (byte) 125
      );

      // This branch needs motionFrame to exist, which only an earlier applyPlacement call with a
      // non-null motionState guarantees; otherwise the next line throws a NullPointerException.
      if (this.motionState != null) {
         // The tile is copied into the scratch frame first so applyDelta changes motionFrame and
         // never the shared grid entry or emptyFrame.
         this.motionFrame.copyFromFlagged(tileForCameraAlt, (byte) 24);
         this.motionFrame.applyDelta(this, this.motionState, (byte) -74);
         // With motion active the blend length comes from motionState rather than the default, and
         // updateTileTransition ignores it when the adjusted frame equals targetFrame.
         this.updateTileTransition(
               this.motionFrame,
               this.motionState.getSequenceVersion(1296929353),
               (byte) 70
         );
      } else {
         // Without motion the tile itself is the target and the duration is the decoded
         // defaultHeight value.
         this.updateTileTransition(
               tileForCameraAlt,
               TileScene.defaultHeight * -2001192593,
               (byte) 29
         );
      }

      // The blend must advance before the apply calls, otherwise the renderer would receive last
      // frame's values from currentFrame.
      this.advanceTransition(-225193918);
      // Pushes lighting and sky texture, then position, fog, texture transform and blend textures,
      // each reading the currentFrame just updated.
      this.applyTransformAlt((byte) 16);
      this.applyTransform(958628708);
      this.applySkyColor(424197737);
      this.applyTileLighting(-996392264);
      this.applyTextures(550520442);
   }
   
   /**
    * Records a new motionState and immediately retargets the blend with the given duration instead
    * of the default one.
    */
   public void applyPlacement(
         final CollisionMap collisionMap,
         final ActorMotionState motionState,
         final int duration,
         final int opaque
   ) {
      // Stored before the lookup so later refresh calls take the motion branch exactly when this
      // argument was non-null.
      this.motionState = motionState;

      final FrameState tileForCameraAlt = this.getTileForCamera(
            collisionMap, (byte) 127
      );

      if (null != this.motionState) {
         // Created only on first use; afterwards the same scratch frame is reused and overwritten.
         if (null == this.motionFrame) {
            this.motionFrame = new FrameState();
         }

         this.motionFrame.copyFromFlagged(tileForCameraAlt, (byte) 24);
         // The delta is applied to the copy, so repeated calls start from the unmodified tile each
         // time.
         this.motionFrame.applyDelta(this, this.motionState, (byte) 9);
         this.updateTileTransition(this.motionFrame, duration, (byte) 33);
      } else {
         this.updateTileTransition(tileForCameraAlt, duration, (byte) 23);
         // Dropping the scratch frame keeps motionFrame null exactly while motionState is null,
         // matching the branch test in the refresh methods.
         this.motionFrame = null;
      }
   }
   
   /**
    * Returns the live currentFrame object, not a copy, so its fields change as advanceTransition
    * runs.
    */
   public FrameState getCurrentTile(final byte opaque) {
      return this.currentFrame;
   }
   
   /**
    * Sets up the renderer for one model: ambient is (0.7 + brightness level * 0.1 + collision map
    * light level) * scale, so level 2, light 0 and scale 1.0 give 0.9; the three ints are shifted
    * left by 2, so 10 becomes 40.
    */
   public void drawModelNode(
         final float scale,
         final float x,
         final float z,
         final int colour,
         final int scaleX,
         final int scaleY,
         final int scaleZ,
         final int textureId
   ) {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(630478344)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 13106)
            ) * scale
      );

      this.renderContext.setLight(
            colour,
            x,
            z,
            scaleX << 2,
            scaleY << 2,
            scaleZ << 2
      );

      // The texture comes through getCachedModel, so repeated ids reuse the spriteCache entry.
      this.renderContext.setTexture(
            this.getCachedModel(textureId, -485485591)
      );
   }

   /**
    * Resets all three caches, so the next lookup of any id or key reloads through the renderer,
    * archive or model loader.
    */
   public void clearModelCaches(final int opaque) {
      this.spriteCache.reset(1873171846);
      this.modelCache.reset(1873171846);
      this.textureCache.reset(1873171846);
   }

   /**
    * Cache-aside lookup: a hit returns the cached object, a miss creates it with
    * renderContext.createSkyTexture and stores it under the id before returning it.
    */
   InterpolatedValue getCachedModel(final int id, final int opaque) {
      InterpolatedValue model = (InterpolatedValue) this.spriteCache.get(id);
      if (null != model) {
         return model;
      } else {
         model = this.renderContext.createSkyTexture(id);
         this.spriteCache.put(model, id);
         return model;
      }
   }

   /**
    * Only the low 16 bits of each argument reach the key, so ids 5 and 65541 with equal other
    * fields share one entry; id 5, shape 2, rotation 1, variant 0 give the key 0x0002000100000005.
    */
   ModelInstance getLocCacheEntry(
         final int id,
         final int shape,
         final int rotation,
         final int variant,
         final byte opaque
   ) {
      // Four 16-bit values packed into one cache key
      long key = 0L
            | ((long) shape & 0xffffL) << 48
            | ((long) rotation & 0xffffL) << 32
            | ((long) variant & 0xffffL) << 16
            | ((long) id & 0xffffL);
      ModelInstance model = (ModelInstance) this.modelCache.get(
            key
      );
      // On a miss the model comes from the shared loader with the global modelSettings and is
      // cached under the packed key.
      if (model == null) {
         model = AudioQueue.modelLoader.loadModel(
               id,
               shape,
               rotation,
               variant,
               RequestRouter.modelSettings,
               (byte) 50
         );
         this.modelCache.put(model, key);
      }

      return model;
   }

   /**
    * Returns a cached Effect, or loads sprite id from the archive and builds one; a sprite that is
    * missing or not exactly 256 wide and 16 high yields null and nothing is cached.
    */
   Effect getTexture(final int id, final int opaque) {
      Effect effect = (Effect) this.textureCache.get(id);
      if (effect != null) {
         return effect;
      } else {
         final SpriteBase sprite = ResourceFactory.loadSprite(
               this.archive, id
         );
         // Only 256x16 sprites are usable as effect textures
         if (
            sprite != null
                  && sprite.getPixelWidth() == 256
                  && sprite.getRawHeight() == 16
         ) {
            // Pixels are taken only after the size check, so createEffect always receives a 256x16
            // sprite's data.
            final int[] pixels = sprite.getPixels(false);
            effect = this.renderContext.createEffect(pixels);
            // A null Effect from the renderer is not cached, so the same id is loaded and tried
            // again on every call.
            if (effect != null) {
               this.textureCache.put(effect, id);
            }

            return effect;
         } else {
            // effect is still null here, because this branch is only reached after a cache miss.
            return effect;
         }
      }
   }
   
   /**
    * Stores by reference into the grid, with the same bounds requirement as setTileEntry.
    */
   public void setTileWithIndex(final int x, final int y, final FrameState frame, final int opaque) {
      this.tiles[x][y] = frame;
   }
   
   /**
    * Sends a texture transform only when the renderer reports support; the override flag decides
    * whether the scene's fields or currentFrame's are used.
    */
   void applyTileLighting(final int opaque) {
      if (!this.renderContext.supportsTextureTransform()) {
         return;
      }

      if (this.useOverrideTexture) {
         this.renderContext.setTextureTransform(
               this.textureScaleU,
               this.textureOffsetU,
               this.textureScaleV,
               this.textureOffsetV,
               this.textureRotation
         );
      } else {
         this.renderContext.setTextureTransform(
               this.currentFrame.textureScaleU,
               this.currentFrame.textureOffsetU,
               this.currentFrame.textureScaleV,
               this.currentFrame.textureOffsetV,
               this.currentFrame.textureRotation
         );
      }
   }

   /**
    * Leaves the grid unchanged: when the entry is non-null its position is copied into scale, and
    * applyTransformAlt then sends the light again using that vector.
    */
   public void removeTileAt(final int x, final int y, final byte opaque) {
      final FrameState old = this.tiles[x][y];
      if (old != null) {
         this.scale.copyFrom(old.position);
      }

      this.applyTransformAlt((byte) 16);
   }
   
   /**
    * Same renderer setup as drawModelNode: ambient scaled by scale, the three ints multiplied by 4
    * through the shift, and the texture from getCachedModel.
    */
   public void drawFoggedModel(
         final float scale,
         final float x,
         final float z,
         final int colour,
         final int scaleX,
         final int scaleY,
         final int scaleZ,
         final int textureId,
         final byte opaque
   ) {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(850800735)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 8046)
            ) * scale
      );

      this.renderContext.setLight(
            colour,
            x,
            z,
            scaleX << 2,
            scaleY << 2,
            scaleZ << 2
      );

      this.renderContext.setTexture(
            this.getCachedModel(textureId, -1388044403)
      );
   }

   /**
    * Starts a new blend toward target only when target differs from targetFrame, so calling this
    * every frame with the same tile leaves a running fade untouched.
    */
   void updateTileTransition(FrameState target, int duration, final byte opaque) {
      // A pending reset wins over the caller's duration, so the first target after construction or
      // requestReset is applied without a fade.
      if (this.resetPending) {
         this.resetPending = false;
         duration = 0;
      }

      if (!this.targetFrame.isEqualTo(target, 1719938604)) {
         // The target is copied by value, so later edits to the grid entry or motionFrame do not
         // move an ongoing blend.
         this.targetFrame.copyFromFlagged(target, (byte) 24);
         // The start time is stamped here so the first advanceTransition measures elapsed time
         // from this call.
         this.lastUpdateTime = -3746313396079389991L
               * Clock.currentTime(797784268);
         this.transitionRemaining = 405102621 * duration;
         // Derived from the freshly stored transitionRemaining; advanceTransition computes the
         // blend fraction as (duration - remaining) / duration.
         this.transitionDuration = 433552155 * this.transitionRemaining;
         // With a zero duration no snapshot is taken: the next advanceTransition finds nothing
         // left and copies targetFrame straight into currentFrame.
         if (0 != this.transitionDuration * 1048091887) {
            // previousFrame takes the values on screen now, so a fade interrupted halfway starts
            // from the half-blended state rather than from the old target.
            this.previousFrame.copyFromFlagged(this.currentFrame, (byte) 24);
            if (null != this.currentFrame.modelInstance) {
               // An active model instance is replaced by its chained successor in both
               // currentFrame and previousFrame, so the two frames keep sharing one instance.
               if (this.currentFrame.modelInstance.isActive(2063408672)) {
                  this.currentFrame.modelInstance = this.previousFrame
                        .modelInstance = this.currentFrame.modelInstance
                                                         .getChained(1404360220);
               }
               // A model transition starts only when an instance remains and the target holds a
               // different one; equal instances need no change.
               if (
                  this.currentFrame.modelInstance != null
                        && this.targetFrame.modelInstance
                                 != this.currentFrame.modelInstance
               ) {
                  this.currentFrame.modelInstance.beginTransition(
                        this.targetFrame.modelInstance,
                        (short) 26192
                  );
               }

            }
         }
      }
   }

   /**
    * Clears the override blend: weights go to 0 and ids to -1, and applyTextures falls back to
    * currentFrame's textures.
    */
   void resetTextureIds(final int opaque) {
      this.useOverrideTextures = false;
      this.overrideWeights[2] = this.overrideWeights[1] = this.overrideWeights[0] = 0.0F;
      this.overrideTextureIds[2] = this.overrideTextureIds[1] = this.overrideTextureIds[0] = -1;
   }

   /**
    * Sends fog using currentFrame's colour; the second value is ((rotation + 256) << 2), so a
    * rotation read as 0 gives 1024, and it is sent only when the fog setting's mode is 1,
    * otherwise -1.
    */
   public void applySkyColor(final int opaque) {
      int rotationColor = 66069729 * this.currentFrame.rotation;
      rotationColor += 256;
      rotationColor = (rotationColor << 2) + 0;

      this.renderContext.setFog(
            this.currentFrame.fogColour * -532734689,
            ClientState.settings.fogSetting
                  .getMode(748167235) == 1 ? rotationColor
                                               : -1,
            0
      );
   }

   /**
    * Same steps as applyPlacement: records motionState, retargets with the given duration and
    * keeps motionFrame in step with motionState.
    */
   public void applyPlacementAlt(
         final CollisionMap collisionMap,
         final ActorMotionState motionState,
         final int flag
   ) {
      this.motionState = motionState;
      final FrameState tooOld = this.getTileForCamera(
            collisionMap, (byte) 126
      );

      if (null != this.motionState) {
         if (null == this.motionFrame) {
            this.motionFrame = new FrameState();
         }

         this.motionFrame.copyFromFlagged(tooOld, (byte) 24);
         this.motionFrame.applyDelta(this, this.motionState, (byte) 3);
         this.updateTileTransition(this.motionFrame, flag, (byte) 15);
      } else {
         this.updateTileTransition(tooOld, flag, (byte) -12);
         this.motionFrame = null;
      }
   }

   /**
    * Same cache-aside lookup as getCachedModel over spriteCache.
    */
   InterpolatedValue getCachedModelAlt(final int id) {
      InterpolatedValue model = (InterpolatedValue) this.spriteCache.get(id);
      if (null != model) {
         return model;
      } else {
         model = this.renderContext.createSkyTexture(id);
         this.spriteCache.put(model, id);
         return model;
      }
   }

   /**
    * In the two states checked first the grid cell comes from the camera position shifted right by
    * 12 with no range check, so those coordinates must already fall inside the grid.
    */
   FrameState getTileForCamera(final CollisionMap collisionMap, final byte opaque) {
      Object item = null;
      int x = -1;
      int z = -1;

      if (
         SkillLevelTracker.isSpecialSkillType(
            -990390625 * client.gameState, 1080250574
         )
               || LocEntry.isWallShape(
            client.gameState * -990390625, (byte) -40
         )
      ) {
         x = client.cameraPosX * 1939794263 >> 12;
         z = ScriptHandler.counter * -2054503343 >> 12;
      } else {
         // The local player's first path entry shifted right by 3 gives the cell; with no player,
         // x and z stay -1 and the range test below falls back to the centre.
         if (ComponentLoader.localPlayer != null) {
            x = ComponentLoader.localPlayer
                      .x[0] >> 3;
            z = ComponentLoader.localPlayer
                      .y[0] >> 3;
         }

         // Fall back to the map centre when the player is outside the grid
         if (
            x < 0
                  || x >= collisionMap.getWidth((byte) 75) >> 3
                  || z < 0
                  || z >= collisionMap.getLength(-634378517) >> 3
         ) {
            // width >> 4 is half of width >> 3, the column count used in the test above; a width
            // of 1024 gives 128 columns and a fallback column of 64.
            x = collisionMap.getWidth((byte) 1) >> 4;
            z = collisionMap.getLength(1496914760) >> 4;
         }
      }

      // A null grid entry falls back to emptyFrame, so every caller gets a usable frame.
      FrameState frame = this.tiles[x][z];
      if (frame == null) {
         frame = this.emptyFrame;
      }

      return frame;
   }

   /**
    * Sends currentFrame's position; the fourth argument is passed through to setPosition
    * unchanged.
    */
   void applyTransform(final int opaque) {
      this.renderContext.setPosition(
            this.currentFrame.positionX,
            this.currentFrame.positionY,
            this.currentFrame.positionZ,
            1023676911
      );
   }

   /**
    * Builds up to three Effects from currentFrame or the override arrays and sends them with their
    * weights; a slot whose id is -1 or whose sprite fails the 256x16 check goes out as null with
    * its weight.
    */
   void applyTextures(final int opaque) {
      if (!this.renderContext.supportsBlendTextures()) {
         return;
      }

      Effect effect0 = null;
      Effect effect1 = null;
      Effect effect2 = null;

      // The override arrays replace both ids and weights together, so override ids are never mixed
      // with currentFrame weights.
      if (this.useOverrideTextures) {
         if (this.overrideTextureIds[0] > -1) {
            effect0 = this.getTexture(this.overrideTextureIds[0], 1662116054);
         }
         if (this.overrideTextureIds[1] > -1) {
            effect1 = this.getTexture(this.overrideTextureIds[1], -557403154);
         }
         if (this.overrideTextureIds[2] > -1) {
            effect2 = this.getTexture(this.overrideTextureIds[2], 126338559);
         }
         this.renderContext.setBlendTextures(
               effect0,
               this.overrideWeights[0],
               effect1,
               this.overrideWeights[1],
               effect2,
               this.overrideWeights[2]
         );
      } else {
         if (this.currentFrame.textureIds[0] > -1) {
            effect0 = this.getTexture(
                  this.currentFrame.textureIds[0],
                  1281979694
            );
         }
         if (this.currentFrame.textureIds[1] > -1) {
            effect1 = this.getTexture(
                  this.currentFrame.textureIds[1],
                  -1792511281
            );
         }
         if (this.currentFrame.textureIds[2] > -1) {
            effect2 = this.getTexture(
                  this.currentFrame.textureIds[2],
                  314147267
            );
         }
         this.renderContext.setBlendTextures(
               effect0,
               this.currentFrame.textureWeights[0],
               effect1,
               this.currentFrame.textureWeights[1],
               effect2,
               this.currentFrame.textureWeights[2]
         );
      }
   }

   /**
    * Returns the scene-level transform to scales of 1, offsets of 0 and rotation of 1, and makes
    * applyTileLighting use currentFrame again.
    */
   void resetOverrides(final int opaque) {
      this.useOverrideTexture = false;
      this.textureRotation = 1.0F;
      this.textureOffsetV = this.textureOffsetU = 0.0F;
      this.textureScaleV = this.textureScaleU = 1.0F;
   }

   /**
    * Sends currentFrame's position the way applyTransform does.
    */
   void applyPosition() {
      this.renderContext.setPosition(
            this.currentFrame.positionX,
            this.currentFrame.positionY,
            this.currentFrame.positionZ,
            933224918
      );
   }

   /**
    * Moves the blend forward by the time elapsed since the last call; while the read remaining
    * time is below zero nothing happens and currentFrame keeps its last values.
    */
   void advanceTransition(final int opaque) {
      if (this.transitionRemaining * -1378328011 >= 0) {
         final long gameTime = Clock.currentTime(797784268);
         // Elapsed clock time, scaled into transitionRemaining's stored form, is subtracted, so a
         // call made after a long pause can jump straight to the end.
         this.transitionRemaining = (int) ((long) this.transitionRemaining
               - (gameTime - -6380187143313633943L * this.lastUpdateTime)
                     * 405102621L);

         if (this.transitionRemaining * -1378328011 > 0) {
            // The fraction rises from 0 to 1 as time passes: with a duration read as 1000 and 250
            // remaining it is (1000 - 250) / 1000 = 0.75.
            this.currentFrame.interpolate(
                  this.renderContext,
                  this.previousFrame,
                  this.targetFrame,
                  (float) (1048091887 * this.transitionDuration
                           - -1378328011 * this.transitionRemaining)
                        / (float) (this.transitionDuration * 1048091887),
                  -750838286
            );
         } else {
            // Once time runs out currentFrame is set to exactly the target, so rounding in
            // interpolate never leaves it slightly off.
            this.currentFrame.copyFromFlagged(this.targetFrame, (byte) 24);
            if (this.currentFrame.modelInstance != null) {
               // The model instance is reset at the end so the model transition begun in
               // updateTileTransition does not carry over.
               this.currentFrame.modelInstance.reset(-1311792496);
            }

            // Stores the same value the constructor begins with.
            this.transitionRemaining = -405102621;
         }

         // Stamped after every step, so the next call subtracts only the time since this one.
         this.lastUpdateTime = gameTime * -3746313396079389991L;
      }
   }

   /**
    * Returns the live currentFrame object, as getCurrentTile does.
    */
   public FrameState getCurrentTileRef() {
      return this.currentFrame;
   }

   /**
    * Same per-frame sequence as refreshPosition: choose target, retarget, advance and apply; the
    * motion branch needs motionFrame to have been created.
    */
   public void refreshPositionAlt(final CollisionMap collisionMap) {
      final FrameState frame = this.getTileForCamera(collisionMap, (byte) 125);

      if (this.motionState != null) {
         this.motionFrame.copyFromFlagged(frame, (byte) 24);
         this.motionFrame.applyDelta(this, this.motionState, (byte) -48);
         this.updateTileTransition(
               this.motionFrame,
               this.motionState.getSequenceVersion(1296929353),
               (byte) 8
         );
      } else {
         this.updateTileTransition(
               frame,
               TileScene.defaultHeight * -2001192593,
               (byte) 97
         );
      }

      this.advanceTransition(-577622386);
      this.applyTransformAlt((byte) 16);
      this.applyTransform(-143429661);
      this.applySkyColor(217359472);
      this.applyTileLighting(-996392264);
      this.applyTextures(-1284907486);
   }

   /**
    * Only sets the flag; the effect happens on the next updateTileTransition, which then uses a
    * zero duration.
    */
   public void requestReset(final byte opaque) {
      this.resetPending = true;
   }

   /**
    * Same steps as applyPlacement with the caller's duration.
    */
   public void applyPlacementThird(
         final CollisionMap collisionMap,
         final ActorMotionState motionState,
         final int duration
   ) {
      this.motionState = motionState;

      final FrameState tooOld = this.getTileForCamera(
            collisionMap, (byte) 125
      );

      if (null != this.motionState) {
         if (null == this.motionFrame) {
            this.motionFrame = new FrameState();
         }

         this.motionFrame.copyFromFlagged(tooOld, (byte) 24);
         this.motionFrame.applyDelta(this, this.motionState, (byte) 11);
         this.updateTileTransition(this.motionFrame, duration, (byte) 71);
      } else {
         this.updateTileTransition(tooOld, duration, (byte) -100);
         this.motionFrame = null;
      }
   }

   /**
    * Same per-frame sequence as refreshPosition.
    */
   public void refreshPositionThird(final CollisionMap collisionMap) {
      final FrameState tileForCameraAlt = this.getTileForCamera(
            collisionMap, (byte) 127
      );

      if (this.motionState != null) {
         this.motionFrame.copyFromFlagged(tileForCameraAlt, (byte) 24);
         this.motionFrame.applyDelta(this, this.motionState, (byte) 15);
         this.updateTileTransition(
               this.motionFrame,
               this.motionState.getSequenceVersion(1296929353),
               (byte) 47
         );
      } else {
         this.updateTileTransition(
               tileForCameraAlt,
               TileScene.defaultHeight * -2001192593,
               (byte) 36
         );
      }

      this.advanceTransition(-281993561);
      this.applyTransformAlt((byte) 16);
      this.applyTransform(1840203095);
      this.applySkyColor(-503033991);
      this.applyTileLighting(-996392264);
      this.applyTextures(847134606);
   }

   /**
    * Same steps as applyPlacement with the caller's duration.
    */
   public void applyPlacementFourth(
         final CollisionMap collisionMap,
         final ActorMotionState motionState,
         final int duration
   ) {
      this.motionState = motionState;
      final FrameState tooOld = this.getTileForCamera(
            collisionMap, (byte) 124
      );

      if (null != this.motionState) {
         if (null == this.motionFrame) {
            this.motionFrame = new FrameState();
         }

         this.motionFrame.copyFromFlagged(tooOld, (byte) 24);
         this.motionFrame.applyDelta(this, this.motionState, (byte) 82);
         this.updateTileTransition(this.motionFrame, duration, (byte) 12);
      } else {
         this.updateTileTransition(tooOld, duration, (byte) -36);
         this.motionFrame = null;
      }
   }

   /**
    * Same steps as applyPlacement with the caller's duration.
    */
   public void applyPlacementFifth(
         final CollisionMap collisionMap,
         final ActorMotionState motionState,
         final int duration
   ) {
      this.motionState = motionState;
      final FrameState tooOld = this.getTileForCamera(
            collisionMap, (byte) 124
      );

      if (null != this.motionState) {
         if (null == this.motionFrame) {
            this.motionFrame = new FrameState();
         }

         this.motionFrame.copyFromFlagged(tooOld, (byte) 24);
         this.motionFrame.applyDelta(this, this.motionState, (byte) 54);
         this.updateTileTransition(this.motionFrame, duration, (byte) 26);
      } else {
         this.updateTileTransition(tooOld, duration, (byte) -41);
         this.motionFrame = null;
      }
   }

   /**
    * Sends the same fog values as applySkyColor, (rotation + 256) << 2 only when the fog mode is
    * 1.
    */
   public void applySkyTransform() {

      int rotationColor = 66069729 * this.currentFrame.rotation;
      rotationColor += 256;
      rotationColor = (rotationColor << 2) + 0;

      this.renderContext.setFog(
            this.currentFrame.fogColour * -532734689,
            ClientState.settings.fogSetting
                  .getMode(256877562) == 1 ? rotationColor
                                               : -1,
            0
      );
   }

   /**
    * Returns the live currentFrame object, not a copy.
    */
   public FrameState getCurrentTileCopy() {
      return this.currentFrame;
   }

   /**
    * Copies the contents of the three frames and the timer fields from state, so this scene
    * continues the same blend at the same point; grid, caches, motion and overrides are left as
    * they are.
    */
   public void copyStateFrom(final TileScene state, final byte opaque) {
      this.currentFrame.copyFromFlagged(state.currentFrame, (byte) 24);
      this.previousFrame.copyFromFlagged(state.previousFrame, (byte) 24);
      this.targetFrame.copyFromFlagged(state.targetFrame, (byte) 24);
      // Time and lengths are copied in their stored form, which is consistent because both scenes
      // read them with the same multipliers.
      this.lastUpdateTime = state.lastUpdateTime;
      this.transitionDuration = state.transitionDuration;
      this.transitionRemaining = state.transitionRemaining;
   }

   public FrameState getCurrentTileAlias() {
      return this.currentFrame;
   }

   /**
    * Same copy as copyStateFrom.
    */
   public void copyStateFromAlt(final TileScene other) {
      this.currentFrame.copyFromFlagged(other.currentFrame, (byte) 24);
      this.previousFrame.copyFromFlagged(other.previousFrame, (byte) 24);
      this.targetFrame.copyFromFlagged(other.targetFrame, (byte) 24);
      this.lastUpdateTime = other.lastUpdateTime;
      this.transitionDuration = other.transitionDuration;
      this.transitionRemaining = other.transitionRemaining;
   }

   /**
    * Same copy as copyStateFrom.
    */
   public void copyStateFromSecond(final TileScene other) {
      this.currentFrame.copyFromFlagged(other.currentFrame, (byte) 24);
      this.previousFrame.copyFromFlagged(other.previousFrame, (byte) 24);
      this.targetFrame.copyFromFlagged(other.targetFrame, (byte) 24);
      this.lastUpdateTime = other.lastUpdateTime;
      this.transitionDuration = other.transitionDuration;
      this.transitionRemaining = other.transitionRemaining;
   }

   /**
    * Same copy as copyStateFrom.
    */
   public void copyStateFromThird(final TileScene other) {
      this.currentFrame.copyFromFlagged(other.currentFrame, (byte) 24);
      this.previousFrame.copyFromFlagged(other.previousFrame, (byte) 24);
      this.targetFrame.copyFromFlagged(other.targetFrame, (byte) 24);
      this.lastUpdateTime = other.lastUpdateTime;
      this.transitionDuration = other.transitionDuration;
      this.transitionRemaining = other.transitionRemaining;
   }

   /**
    * Sets fixed renderer values and binds the static skyTexture; only the ambient part varies, as
    * (0.7 + brightness level * 0.1 + light level) * 1.1523438, so level 3 and light 0 give
    * 1.1523438.
    */
   public void applyFogSettings(final int opaque) {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(1350442592)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 17984)
            ) * 1.1523438F
      );

      this.renderContext.setLight(
            16777215,
            0.69921875F,
            1.2F,
            -200.0F,
            -240.0F,
            -200.0F
      );

      this.renderContext.setFog(13156520, -1, 0);
      this.renderContext.setTexture(skyTexture);
   }

   /**
    * Same cell choice as getTileForCamera, with the same fallback to the map centre and to
    * emptyFrame.
    */
   FrameState getTileForCameraAlt(final CollisionMap collisionMap) {
      Object item = null;
      int x = -1;
      int z = -1;

      if (
         SkillLevelTracker.isSpecialSkillType(
            -990390625 * client.gameState, 1080250574
         )
               || LocEntry.isWallShape(
            client.gameState * -990390625, (byte) -11
         )
      ) {
         x = client.cameraPosX * 1939794263 >> 12;
         z = ScriptHandler.counter * -2054503343 >> 12;
      } else {
         if (ComponentLoader.localPlayer != null) {
            x = ComponentLoader.localPlayer
                      .x[0] >> 3;
            z = ComponentLoader.localPlayer
                      .y[0] >> 3;
         }

         if (
            x < 0
                  || x >= collisionMap.getWidth((byte) -25) >> 3
                  || z < 0
                  || z >= collisionMap.getLength(1482621943) >> 3
         ) {
            x = collisionMap.getWidth((byte) -3) >> 4;
            z = collisionMap.getLength(1601838047) >> 4;
         }
      }

      FrameState frame = this.tiles[x][z];
      if (frame == null) {
         frame = this.emptyFrame;
      }

      return frame;
   }

   /**
    * Same packed-key model lookup as getLocCacheEntry, keeping only the low 16 bits of each
    * argument.
    */
   ModelInstance getLocCacheEntrySecond(
         final int id,
         final int shape,
         final int rotation,
         final int variant
   ) {
      long key = 0L
            | ((long) shape & 0xffffL) << 48
            | ((long) rotation & 0xffffL) << 32
            | ((long) variant & 0xffffL) << 16
            | ((long) id & 0xffffL);
      ModelInstance model = (ModelInstance) this.modelCache.get(
            key
      );
      if (model == null) {
         model = AudioQueue.modelLoader.loadModel(
               id,
               shape,
               rotation,
               variant,
               RequestRouter.modelSettings,
               (byte) 46
         );
         this.modelCache.put(model, key);
      }

      return model;
   }

   /**
    * Same load-and-check path as getTexture: only a 256x16 sprite with a non-null Effect is
    * cached.
    */
   Effect getTextureAlt(final int id) {
      Effect effect = (Effect) this.textureCache.get(
            id
      );
      if (effect != null) {
         return effect;
      } else {
         final SpriteBase sprite = ResourceFactory.loadSprite(
               this.archive, id
         );
         if (
            sprite != null
                  && sprite.getPixelWidth() == 256
                  && sprite.getRawHeight() == 16
         ) {
            final int[] pixels = sprite.getPixels(false);
            effect = this.renderContext.createEffect(pixels);
            if (effect != null) {
               this.textureCache.put(effect, id);
            }

            return effect;
         } else {
            return effect;
         }
      }
   }

   /**
    * Ambient uses the shared formula times currentFrame.brightness; the light takes currentFrame's
    * colour and light values plus scale multiplied by 4, and the sky texture comes from
    * currentFrame.
    */
   void applyTransformAlt(final byte opaque) {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(-1559870611)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 14139)
            ) * this.currentFrame.brightness
      );

      this.renderContext.setLight(
            1093089579 * this.currentFrame.colour,
            this.currentFrame.lightX,
            this.currentFrame.lightY,
            (int) this.scale.x << 2,
            (int) this.scale.y << 2,
            (int) this.scale.z << 2
      );

      // The sky texture follows currentFrame, so it changes as the blend copies in the target's
      // value.
      this.renderContext.setSkyTexture(this.currentFrame.skyTexture);
   }

   /**
    * Same cell choice as getTileForCamera.
    */
   FrameState getTileForCameraSecond(final CollisionMap collisionMap) {
      Object item = null;
      int x = -1;
      int z = -1;

      if (
         SkillLevelTracker.isSpecialSkillType(
            -990390625 * client.gameState, 1080250574
         )
               || LocEntry.isWallShape(
            client.gameState * -990390625, (byte) -31
         )
      ) {
         x = client.cameraPosX * 1939794263 >> 12;
         z = ScriptHandler.counter * -2054503343 >> 12;
      } else {
         if (ComponentLoader.localPlayer != null) {
            x = ComponentLoader.localPlayer
                      .x[0] >> 3;
            z = ComponentLoader.localPlayer
                      .y[0] >> 3;
         }

         if (
            x < 0
                  || x >= collisionMap.getWidth((byte) -17) >> 3
                  || z < 0
                  || z >= collisionMap.getLength(-934922816) >> 3
         ) {
            x = collisionMap.getWidth((byte) -113) >> 4;
            z = collisionMap.getLength(1566565389) >> 4;
         }
      }

      FrameState frame = this.tiles[x][z];
      if (frame == null) {
         frame = this.emptyFrame;
      }

      return frame;
   }

   public void applyFogSettingsAlt() {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(883797376)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 5925)
            ) * 1.1523438F
      );

      this.renderContext.setLight(
            16777215,
            0.69921875F,
            1.2F,
            -200.0F,
            -240.0F,
            -200.0F
      );

      this.renderContext.setFog(13156520, -1, 0);
      this.renderContext.setTexture(skyTexture);
   }

   /**
    * Same cell choice as getTileForCamera.
    */
   FrameState getTileForCameraThird(final CollisionMap collisionMap) {
      Object item = null;
      int x = -1;
      int z = -1;

      if (
         SkillLevelTracker.isSpecialSkillType(
            -990390625 * client.gameState, 1080250574
         )
               || LocEntry.isWallShape(
            client.gameState * -990390625, (byte) 15
         )
      ) {
         x = client.cameraPosX * 1939794263 >> 12;
         z = ScriptHandler.counter * -2054503343 >> 12;
      } else {
         if (ComponentLoader.localPlayer != null) {
            x = ComponentLoader.localPlayer
                      .x[0] >> 3;
            z = ComponentLoader.localPlayer
                      .y[0] >> 3;
         }

         if (
            x < 0
                  || x >= collisionMap.getWidth((byte) 54) >> 3
                  || z < 0
                  || z >= collisionMap.getLength(574019944) >> 3
         ) {
            x = collisionMap.getWidth((byte) 49) >> 4;
            z = collisionMap.getLength(1414193475) >> 4;
         }
      }

      FrameState frame = this.tiles[x][z];
      if (frame == null) {
         frame = this.emptyFrame;
      }

      return frame;
   }

   /**
    * Same cell choice as getTileForCamera.
    */
   FrameState getTileForCameraFourth(final CollisionMap collisionMap) {
      Object item = null;
      int x = -1;
      int z = -1;

      if (
         SkillLevelTracker.isSpecialSkillType(
            -990390625 * client.gameState, 1080250574
         )
               || LocEntry.isWallShape(
            client.gameState * -990390625, (byte) 70
         )
      ) {
         x = client.cameraPosX * 1939794263 >> 12;
         z = ScriptHandler.counter * -2054503343 >> 12;
      } else {
         if (ComponentLoader.localPlayer != null) {
            x = ComponentLoader.localPlayer
                      .x[0] >> 3;
            z = ComponentLoader.localPlayer
                      .y[0] >> 3;
         }

         if (
            x < 0
                  || x >= collisionMap.getWidth((byte) -36) >> 3
                  || z < 0
                  || z >= collisionMap.getLength(-110428900) >> 3
         ) {
            x = collisionMap.getWidth((byte) -55) >> 4;
            z = collisionMap.getLength(151947442) >> 4;
         }
      }

      FrameState frame = this.tiles[x][z];
      if (frame == null) {
         frame = this.emptyFrame;
      }

      return frame;
   }

   /**
    * Same logic as updateTileTransition: a pending reset forces zero duration and only a changed
    * target restarts the blend.
    */
   void updateTileTransitionAlt(
         FrameState targetState,
         int newDuration
   ) {
      if (this.resetPending) {
         this.resetPending = false;
         newDuration = 0;
      }

      if (!this.targetFrame.isEqualTo(targetState, 845499784)) {
         this.targetFrame.copyFromFlagged(targetState, (byte) 24);
         this.lastUpdateTime = -3746313396079389991L
               * Clock.currentTime(797784268);
         this.transitionRemaining = 405102621 * newDuration;
         this.transitionDuration = 433552155 * this.transitionRemaining;
         // A zero duration skips the snapshot, so the next advanceTransition copies the target in
         // directly.
         if (0 != this.transitionDuration * 1048091887) {
            this.previousFrame.copyFromFlagged(this.currentFrame, (byte) 24);
            if (null != this.currentFrame.modelInstance) {
               if (this.currentFrame.modelInstance.isActive(2063408672)) {
                  this.currentFrame.modelInstance = this.previousFrame
                        .modelInstance = this.currentFrame.modelInstance
                                                         .getChained(-486806774);
               }
               if (
                  this.currentFrame.modelInstance != null
                        && this.targetFrame.modelInstance
                                 != this.currentFrame.modelInstance
               ) {
                  this.currentFrame.modelInstance.beginTransition(
                        this.targetFrame.modelInstance,
                        (short) 10585
                  );
               }

            }
         }
      }
   }

   /**
    * Sets the same flag as requestReset.
    */
   public void requestResetAlt() {
      this.resetPending = true;
   }

   /**
    * Same renderer setup as applyTransformAlt.
    */
   void applyTransformSecond() {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(-1285190526)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 28259)
            ) * this.currentFrame.brightness
      );

      this.renderContext.setLight(
            1093089579 * this.currentFrame.colour,
            this.currentFrame.lightX,
            this.currentFrame.lightY,
            (int) this.scale.x << 2,
            (int) this.scale.y << 2,
            (int) this.scale.z << 2
      );

      this.renderContext.setSkyTexture(this.currentFrame.skyTexture);
   }

   /**
    * Same renderer setup as applyTransformAlt.
    */
   void applyTransformThird() {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(1974931417)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 1033)
            ) * this.currentFrame.brightness
      );

      this.renderContext.setLight(
            1093089579 * this.currentFrame.colour,
            this.currentFrame.lightX,
            this.currentFrame.lightY,
            (int) this.scale.x << 2,
            (int) this.scale.y << 2,
            (int) this.scale.z << 2
      );

      this.renderContext.setSkyTexture(this.currentFrame.skyTexture);
   }

   /**
    * Returns the live currentFrame object.
    */
   public FrameState getCurrentTileDup() {
      return this.currentFrame;
   }

   /**
    * Same packed-key model lookup as getLocCacheEntry.
    */
   ModelInstance getLocCacheEntryAlt(
         final int id,
         final int shape,
         final int rotation,
         final int variant
   ) {
      long key = 0L
            | ((long) shape & 0xffffL) << 48
            | ((long) rotation & 0xffffL) << 32
            | ((long) variant & 0xffffL) << 16
            | ((long) id & 0xffffL);
      ModelInstance model = (ModelInstance) this.modelCache.get(
            key
      );
      if (model == null) {
         model = AudioQueue.modelLoader.loadModel(
               id,
               shape,
               rotation,
               variant,
               RequestRouter.modelSettings,
               (byte) 117
         );
         this.modelCache.put(model, key);
      }

      return model;
   }

   /**
    * Same transform choice as applyTileLighting, skipped when the renderer lacks support.
    */
   void applyTileLightingAlt() {
      if (!this.renderContext.supportsTextureTransform()) {
         return;
      }

      if (this.useOverrideTexture) {
         this.renderContext.setTextureTransform(
               this.textureScaleU,
               this.textureOffsetU,
               this.textureScaleV,
               this.textureOffsetV,
               this.textureRotation
         );
      } else {
         this.renderContext.setTextureTransform(
               this.currentFrame.textureScaleU,
               this.currentFrame.textureOffsetU,
               this.currentFrame.textureScaleV,
               this.currentFrame.textureOffsetV,
               this.currentFrame.textureRotation
         );
      }
   }

   /**
    * Same fog values as applySkyColor.
    */
   public void applySkyColorAlt() {
      int rotationColor = 66069729 * this.currentFrame.rotation;
      rotationColor += 256;
      rotationColor = (rotationColor << 2) + 0;

      this.renderContext.setFog(
            this.currentFrame.fogColour * -532734689,
            ClientState.settings.fogSetting
                  .getMode(1048540696) == 1 ? rotationColor
                                                : -1,
            0
      );
   }

   /**
    * Sends currentFrame's position the way applyTransform does.
    */
   void applyPositionAlt() {
      this.renderContext.setPosition(
            this.currentFrame.positionX,
            this.currentFrame.positionY,
            this.currentFrame.positionZ,
            -330898102
      );
   }

   /**
    * Same renderer setup as applyTransformAlt.
    */
   void applyTransformFourth() {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(1894463253)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 17365)
            ) * this.currentFrame.brightness
      );

      this.renderContext.setLight(
            1093089579 * this.currentFrame.colour,
            this.currentFrame.lightX,
            this.currentFrame.lightY,
            (int) this.scale.x << 2,
            (int) this.scale.y << 2,
            (int) this.scale.z << 2
      );

      this.renderContext.setSkyTexture(this.currentFrame.skyTexture);
   }

   /**
    * Same transform choice as applyTileLighting.
    */
   void applyTileLightingSecond() {
      if (!this.renderContext.supportsTextureTransform()) {
         return;
      }

      if (this.useOverrideTexture) {
         this.renderContext.setTextureTransform(
               this.textureScaleU,
               this.textureOffsetU,
               this.textureScaleV,
               this.textureOffsetV,
               this.textureRotation
         );
      } else {
         this.renderContext.setTextureTransform(
               this.currentFrame.textureScaleU,
               this.currentFrame.textureOffsetU,
               this.currentFrame.textureScaleV,
               this.currentFrame.textureOffsetV,
               this.currentFrame.textureRotation
         );
      }
   }

   /**
    * Fills every slot with the one shared emptyFrame, so each lookup afterwards returns it until
    * setTileEntry puts new frames in.
    */
   public void clearAllTiles(final int opaque) {
      for(int i = 0; i < this.tiles.length; ++i) {
         for(int j = 0; j < this.tiles[i].length; ++j) {
            this.tiles[i][j] = this.emptyFrame;
         }
      }

   }
   
   /**
    * Same reset as resetOverrides.
    */
   void resetOverridesAlt() {
      this.useOverrideTexture = false;
      this.textureRotation = 1.0F;
      this.textureOffsetV = this.textureOffsetU = 0.0F;
      this.textureScaleV = this.textureScaleU = 1.0F;
   }

   /**
    * Same blend setup as applyTextures.
    */
   void applyTexturesAlt() {
      if (!this.renderContext.supportsBlendTextures()) {
         return;
      }

      Effect effect0 = null;
      Effect effect1 = null;
      Effect effect2 = null;

      if (this.useOverrideTextures) {
         if (this.overrideTextureIds[0] > -1) {
            effect0 = this.getTexture(this.overrideTextureIds[0], -732027029);
         }
         if (this.overrideTextureIds[1] > -1) {
            effect1 = this.getTexture(this.overrideTextureIds[1], 809149261);
         }
         if (this.overrideTextureIds[2] > -1) {
            effect2 = this.getTexture(this.overrideTextureIds[2], 204795528);
         }
         this.renderContext.setBlendTextures(
               effect0,
               this.overrideWeights[0],
               effect1,
               this.overrideWeights[1],
               effect2,
               this.overrideWeights[2]
         );
      } else {
         if (this.currentFrame.textureIds[0] > -1) {
            effect0 = this.getTexture(
                  this.currentFrame.textureIds[0],
                  -23709371
            );
         }
         if (this.currentFrame.textureIds[1] > -1) {
            effect1 = this.getTexture(
                  this.currentFrame.textureIds[1],
                  1373477172
            );
         }
         if (this.currentFrame.textureIds[2] > -1) {
            effect2 = this.getTexture(
                  this.currentFrame.textureIds[2],
                  -1691705018
            );
         }
         this.renderContext.setBlendTextures(
               effect0,
               this.currentFrame.textureWeights[0],
               effect1,
               this.currentFrame.textureWeights[1],
               effect2,
               this.currentFrame.textureWeights[2]
         );
      }
   }

   /**
    * Same blend setup as applyTextures.
    */
   void applyTexturesSecond() {
      if (!this.renderContext.supportsBlendTextures()) {
         return;
      }

      Effect effect0 = null;
      Effect effect1 = null;
      Effect effect2 = null;

      if (this.useOverrideTextures) {
         if (this.overrideTextureIds[0] > -1) {
            effect0 = this.getTexture(this.overrideTextureIds[0], 1670555564);
         }
         if (this.overrideTextureIds[1] > -1) {
            effect1 = this.getTexture(this.overrideTextureIds[1], 772199521);
         }
         if (this.overrideTextureIds[2] > -1) {
            effect2 = this.getTexture(this.overrideTextureIds[2], -672075988);
         }
         this.renderContext.setBlendTextures(
               effect0,
               this.overrideWeights[0],
               effect1,
               this.overrideWeights[1],
               effect2,
               this.overrideWeights[2]
         );
      } else {
         if (this.currentFrame.textureIds[0] > -1) {
            effect0 = this.getTexture(
                  this.currentFrame.textureIds[0],
                  968919405
            );
         }
         if (this.currentFrame.textureIds[1] > -1) {
            effect1 = this.getTexture(
                  this.currentFrame.textureIds[1],
                  1478675639
            );
         }
         if (this.currentFrame.textureIds[2] > -1) {
            effect2 = this.getTexture(
                  this.currentFrame.textureIds[2],
                  1965567063
            );
         }
         this.renderContext.setBlendTextures(
               effect0,
               this.currentFrame.textureWeights[0],
               effect1,
               this.currentFrame.textureWeights[1],
               effect2,
               this.currentFrame.textureWeights[2]
         );
      }
   }

   /**
    * Same blend setup as applyTextures.
    */
   void applyTexturesThird() {
      if (!this.renderContext.supportsBlendTextures()) {
         return;
      }

      Effect effect0 = null;
      Effect effect1 = null;
      Effect effect2 = null;

      if (this.useOverrideTextures) {
         if (this.overrideTextureIds[0] > -1) {
            effect0 = this.getTexture(this.overrideTextureIds[0], -262556428);
         }
         if (this.overrideTextureIds[1] > -1) {
            effect1 = this.getTexture(this.overrideTextureIds[1], -1161627028);
         }
         if (this.overrideTextureIds[2] > -1) {
            effect2 = this.getTexture(this.overrideTextureIds[2], -335613710);
         }
         this.renderContext.setBlendTextures(
               effect0,
               this.overrideWeights[0],
               effect1,
               this.overrideWeights[1],
               effect2,
               this.overrideWeights[2]
         );
      } else {
         if (this.currentFrame.textureIds[0] > -1) {
            effect0 = this.getTexture(
                  this.currentFrame.textureIds[0],
                  1311282100
            );
         }
         if (this.currentFrame.textureIds[1] > -1) {
            effect1 = this.getTexture(
                  this.currentFrame.textureIds[1],
                  -1363060736
            );
         }
         if (this.currentFrame.textureIds[2] > -1) {
            effect2 = this.getTexture(
                  this.currentFrame.textureIds[2],
                  1508266295
            );
         }
         this.renderContext.setBlendTextures(
               effect0,
               this.currentFrame.textureWeights[0],
               effect1,
               this.currentFrame.textureWeights[1],
               effect2,
               this.currentFrame.textureWeights[2]
         );
      }
   }

   /**
    * Same fixed renderer setup as applyFogSettings.
    */
   public void applyFogSettingsSecond() {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(406302476)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 24251)
            ) * 1.1523438F
      );

      this.renderContext.setLight(
            16777215,
            0.69921875F,
            1.2F,
            -200.0F,
            -240.0F,
            -200.0F
      );

      this.renderContext.setFog(13156520, -1, 0);
      this.renderContext.setTexture(skyTexture);
   }
   
   /**
    * Fields are set in an order the calls depend on: renderContext and spriteCache must exist
    * before getCachedModel runs, and the frames must exist before the reset calls.
    */
   public TileScene(
         final RenderContext2 renderer,
         final ArchiveCache archive,
         final int sizeX,
         final int sizeY
   ) {
      // Starting light vector; applyTransformAlt sends it multiplied by 4 as -200, -240, -200
      // until removeTileAt replaces it.
      this.scale = new Vector3(-50.0F, -60.0F, -50.0F);
      this.lastUpdateTime = 0L;
      this.resetPending = false;
      this.transitionRemaining = -405102621;
      this.spriteCache = new LinkedCache(9);
      this.modelCache = new LinkedCache(8);
      this.useOverrideTextures = false;
      this.overrideTextureIds = new int[] { -1, -1, -1 };
      this.overrideWeights = new float[] { 0.0F, 0.0F, 0.0F };
      this.useOverrideTexture = false;
      this.renderContext = renderer;
      this.archive = archive;
      // The grid starts with all entries null, which lookups treat as emptyFrame.
      this.tiles = new FrameState[sizeX][sizeY];
      if (-1 != -448537449 * defaultCameraId) {
         // Replaces the static skyTexture shared by all scenes; when the id reads as -1 the
         // previous value is kept.
         skyTexture = this.getCachedModel(
               defaultCameraId * -448537449, -1388138993
         );
      }

      someTexture1 = null;
      this.emptyFrame = new FrameState();
      this.currentFrame = new FrameState();
      this.previousFrame = new FrameState();
      this.targetFrame = new FrameState();
      // With the flag set, the first target chosen appears at once instead of fading in from an
      // empty frame.
      this.requestReset((byte) 63);
      this.resetTextureIds(703164878);
      this.resetOverrides(1687326195);
   }

   /**
    * Same fixed renderer setup as applyFogSettings.
    */
   public void applyFogSettingsThird() {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(-1659704956)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 30461)
            ) * 1.1523438F
      );

      this.renderContext.setLight(
            16777215,
            0.69921875F,
            1.2F,
            -200.0F,
            -240.0F,
            -200.0F
      );

      this.renderContext.setFog(13156520, -1, 0);
      this.renderContext.setTexture(skyTexture);
   }

   /**
    * Same fixed renderer setup as applyFogSettings.
    */
   public void applyFogSettingsFourth() {
      this.renderContext.setAmbient(
            (0.7F
                  + ClientState.settings
                          .brightness.getLevel(1115142652)
                  * 0.1F
                  + client.collisionMap.getLightLevel((short) 29920)
            ) * 1.1523438F
      );

      this.renderContext.setLight(
            16777215,
            0.69921875F,
            1.2F,
            -200.0F,
            -240.0F,
            -200.0F
      );

      this.renderContext.setFog(13156520, -1, 0);
      this.renderContext.setTexture(skyTexture);
   }

   /**
    * Takes the default widget layer from Kind and hands it with the script state to
    * MapUtils.pushMapInfoOp.
    */
   static final void executeScript(final ScriptState state, final int opaque) {
      MapUtils.pushMapInfoOp(Kind.getDefaultWidgetLayer(833425330), state, 19093471);
   }

   static final void pushClientState(
         final ScriptState state,
         final byte opaque
   ) {
      // Moves the int stack pointer in the opposite direction to the pop in pushLookupName, making
      // room for one value.
      state.intStackPointer -= 907097457;
      // Writes 1 or 0 for client.stateFlag into the slot just below the new pointer, the new top
      // of the stack.
      state.intStack[state.intStackPointer * 699208815 - 1]
            = client.stateFlag ? 1 : 0;
   }

   static final void setTrimmedString(
         final ObjectDef objectDef,
         final FrameSet frameSet,
         final ScriptState state,
         final int opaque
   ) {
      // Pops one entry from the object stack and takes it as a String; any other type there throws
      // a ClassCastException.
      state.objectStackPointer -= 1241736361;
      String scriptString
            = (String) state.objectArrayStack[157384601
                  * state.objectStackPointer];
      // When Counter.popIntArgs returns non-null the string's last character is dropped before the
      // args are built.
      if (Counter.popIntArgs(scriptString, state, (byte) 124) != null) {
         scriptString = scriptString.substring(
               0,
               scriptString.length() - 1
         );
      }

      objectDef.scriptArgs = ClientStateController.buildScriptArgs(
            scriptString, state, 201523429
      );
      // Flags that scriptArgs now comes from a script, separately from the args themselves.
      objectDef.scriptArgsSet = true;
   }

   static final void setCameraParams(
         final ObjectDef objectDef,
         final FrameSet frameSet,
         final ScriptState state,
         final byte opaque
   ) {
      // Lowers the int stack pointer and reads four consecutive ints from there: two offsets and
      // two modes.
      state.intStackPointer -= 666577468;
      objectDef.rawX = state.intStack[state.intStackPointer
            * 699208815] * 1466129605;
      objectDef.offsetZ = state.intStack[state.intStackPointer
            * 699208815 + 1] * -814859777;
      // The extra offsets are cleared so only the values just popped position the object.
      objectDef.offsetX = 0;
      objectDef.offsetY = 0;
      int xMode = state.intStack[state.intStackPointer * 699208815
            + 2];
      // Each mode is clamped to 0..4 before its byte cast, so 7 becomes 4 and -2 becomes 0.
      if (xMode < 0) {
         xMode = 0;
      } else if (xMode > 4) {
         xMode = 4;
      }

      int yMode = state.intStack[state.intStackPointer * 699208815
            + 3];
      if (yMode < 0) {
         yMode = 0;
      } else if (yMode > 4) {
         yMode = 4;
      }

      objectDef.xMode = (byte) xMode;
      objectDef.yMode = (byte) yMode;
      // The object is refreshed, then the frame set updated from it, and textures are set only
      // when opcodeState reads as 0.
      WidgetRefresh.refresh(objectDef, -1602736650);
      WidgetUpdater.update(frameSet, objectDef, (byte) -61);
      if (objectDef.opcodeState * -235397643 == 0) {
         LocationHelper.setTexturesFor(frameSet, objectDef, false, (byte) 4);
      }

   }

   /**
    * Does nothing unless NamedItemTable reports the restricted state; otherwise stores the level,
    * refreshes the scene updater and sets game state 3.
    */
   public static void setPlaneLevel(final int level, final int opaque) {
      if (!NamedItemTable.isRestrictedState(1054050128)) {
         return;
      }

      // planeStamp is overwritten only when the level differs from the login index.
      if (-890240939 * LoginManager.loginIndex != level) {
         ClientState3.planeStamp = 4619491366376231185L;
      }

      ClientState3.planeLevel = -91423491 * level;
      client.sceneUpdater.refresh(-1077096665);
      ConnectionBase.setGameState(3, -72293387);
   }

   static final void pushLookupName(
         final ScriptState state,
         final int opaque
   ) {
      // Pops one int as the index into ConditionSet.entries.
      final int index = state.intStack[(state.intStackPointer
            -= -907097457) * 699208815];
      // A name is pushed only when activeName is set and the index is below the loaded count; a
      // negative index is not checked and would throw.
      if (
         null != client.activeName
               && index < LocDefinitionLoader.loadCount * -933813925
      ) {
         state.objectArrayStack[(state.objectStackPointer
               += 1241736361) * 157384601 - 1] = ConditionSet.entries[index].name;
      } else {
         // Every other case pushes an empty string, so the object stack always grows by one.
         state.objectArrayStack[(state.objectStackPointer
               += 1241736361) * 157384601 - 1] = "";
      }

   }

   /**
    * Moves the camera along two spline paths, one for its position and one for the point it looks
    * at, by one step of segmentProgress, then derives pitch and yaw from the two points.
    */
   public static final void updateCameraSmoothing(final int opaque) {
      if (
         -1 == -815689987 * client.curveIndexA
               || -1054485477 * client.curveIndexB == -1
      ) {
         return;
      }
      // Speed ramps linearly from accelStart to accelEnd in 16-bit fixed point: start 100, end 300
      // and progress 32768 give 100 + (200 * 32768 >> 16) = 200.
      int speed = (-533356609
            * client.accelEnd - 58099207 * client.accelStart)
            * (-492678247 * client.segmentProgress) >> 16;
      speed += 58099207 * client.accelStart;
      client.segmentProgress += -1865461591 * speed;
      // Progress saturates at 65535 and resets; splineJustFinished is true only on the first call
      // that reaches the end, and both flags clear while the path is running.
      if (-492678247 * client.segmentProgress >= 65535) {
         client.segmentProgress = -1076252841;
         if (!client.splineFinished) {
            client.splineJustFinished = true;
         } else {
            client.splineJustFinished = false;
         }

         client.splineFinished = true;
      } else {
         client.splineJustFinished = false;
         client.splineFinished = false;
      }

      // Turns the 0..65535 progress into a fraction between 0 and 1.
      float progress = -492678247 * client.segmentProgress / 65535.0F;
      final float[] position = new float[3];
      int segment = -1811810682 * client.positionSplineOffset;
      // Cubic Bezier interpolation of the camera position per axis
      for (int axis = 0; axis < 3; axis++) {
         // Points segment to segment+3 of curve A feed the polynomial; p2 is 3 * (2 * P2 - P3), so
         // the curve heads toward P2 along a direction set by P3.
         int p0 = client.cameraSplines[client.curveIndexA * -815689987][segment][axis] * 3;
         int p1 = 3 * client.cameraSplines[-815689987 * client.curveIndexA][1 + segment][axis];
         int p2 = 3 * (client.cameraSplines[client.curveIndexA * -815689987][segment + 2][axis]
               - (client.cameraSplines[client.curveIndexA * -815689987][segment + 3][axis]
               - client.cameraSplines[client.curveIndexA * -815689987][segment + 2][axis]));
         int start = client.cameraSplines[client.curveIndexA * -815689987][segment][axis];
         // At progress 0 the result is the point at segment; at progress 1 the terms cancel to the
         // point at segment+2, so one segment runs between those two points.
         position[axis] = start + progress * (p1 - p0 + progress * ((p1
               + (client.cameraSplines[client.curveIndexA * -815689987][2 + segment][axis] - start) - p2) * progress
               + (p2 + (p0 - p1 * 2))));
      }

      final TileCoord base = client.collisionMap.getBase((byte) -101);
      // Position x and z are converted relative to the collision map base; y is stored as given.
      client.cameraPosX = ((int) position[0] - -1830009344 * base.localX) * 1972900455;
      RegionBounds.cachedValue = (int) position[1] * -1136654461;
      ScriptHandler.counter = 1911358641 * ((int) position[2] - 198318592 * base.localY);
      final float[] target = new float[3];
      int lookSegment = client.lookSplineOffset * 105633350;
      // Same interpolation for the point the camera looks at
      for (int axis = 0; axis < 3; axis++) {
         // Curve B, offset by lookSplineOffset, uses the same coefficients as the position curve.
         int p0 = client.cameraSplines[-1054485477 * client.curveIndexB][lookSegment][axis] * 3;
         int p1 = 3 * client.cameraSplines[client.curveIndexB * -1054485477][1 + lookSegment][axis];
         int p2 = (client.cameraSplines[-1054485477 * client.curveIndexB][2 + lookSegment][axis]
               - (client.cameraSplines[client.curveIndexB * -1054485477][lookSegment + 3][axis]
               - client.cameraSplines[-1054485477 * client.curveIndexB][2 + lookSegment][axis])) * 3;
         int start = client.cameraSplines[client.curveIndexB * -1054485477][lookSegment][axis];
         target[axis] = start + (p1 - p0 + progress * (progress
               * (p1 + (client.cameraSplines[client.curveIndexB * -1054485477][lookSegment + 2][axis] - start) - p2)
               + (p0 - p1 * 2 + p2))) * progress;
      }

      // Pitch below comes from the vertical difference, sign flipped, over the horizontal
      // distance, and yaw from -atan2(x, z); masking with 0x3fff wraps negatives, so -0.1 radians
      // becomes -260 and then 16124.
      final float deltaX = target[0] - position[0];
      final float deltaY = -1.0F * (target[1] - position[1]);
      final float deltaZ = target[2] - position[2];
      // Radians converted to 14-bit angle units
      client.cameraPitchAngle = ((int) (Math.atan2(deltaY, Math.sqrt(deltaZ * deltaZ + deltaX * deltaX)) * 2607.5945876176133) & 0x3fff)
            * -1876505251;
      client.cameraYawAngle = ((int) (-Math.atan2(deltaX, deltaZ) * 2607.5945876176133) & 0x3fff) * 2014904691;
      // The fourth component is interpolated linearly between the points at segment and segment+2
      // with the 16-bit progress, not along the curve.
      TextCodec.counterA = 1425216235 * (client.cameraSplines[client.curveIndexA * -815689987][segment][3]
            + (client.segmentProgress * -492678247 * (client.cameraSplines[-815689987 * client.curveIndexA][segment
            + 2][3] - client.cameraSplines[-815689987 * client.curveIndexA][segment][3]) >> 16));
   }

   /**
    * Reads a type code, looks up its SortOrder and decodes a block table, coordinates or int array
    * from sub; any other order returns null after the type is read.
    */
   public static DecodedValue createSubInterface(
         final DataBuffer sub,
         final byte opaque
   ) {
      final SortOrder order = RsaHandshakeReader.findEntryById(
            sub.readType((byte) -84), 1426434989
      );
      if (order == SortOrder.BLOCK_TABLE) {
         return MenuCache.readBlockTable(sub, (byte) 79);
      } else if (SortOrder.COORDINATES == order) {
         return PayloadDecoderB.readCoordinates(sub, 1873255209);
      } else {
         return (
               SortOrder.INT_ARRAY == order
               ? SpotAnimation.readIntArray(sub, (byte) 1)
               : null
         );
      }
   }
}
