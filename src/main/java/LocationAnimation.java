/**
 * Keeps one placed scene object's animation state and builds the model it renders. The constructor
 * records the definition id and placement, creates the primary animator and starts a sequence
 * through setSequence. When the sequence id is -1, setSequence and the updateSequence copies
 * resolve the definition's current variant and pick a sequence from it. The getModel copies first
 * advance the animators through updateSecondaryAnim. They then either build a fresh animated model
 * or reuse a cached static one, optionally swap that model into the scene renderer, and record its
 * height. The flags model, cachedModel, cachedFlags, modelDirty, needsReset, lastVariantId and
 * lastUpdateTick carry state between these calls, and the renderModel copies attach an
 * EntityTracker to the finished model. The static handlers pop an int from a ScriptState and pass
 * the widget it names to other widget operations.
 */
public class LocationAnimation {
   /**
    * Static model reused by the getModel copies while its flags cover the request and the variant
    * is unchanged. A new overlay or a newly started sequence sets it to null, which forces a
    * rebuild.
    */
   Model model;
   int shape;
   int rotation;
   SceneEntityBase owner;
   /**
    * Copy of the model that was added to the scene renderer. Removing it needs the same slot,
    * position and cachedFlags it was added with.
    */
   SceneModelData cachedModel;
   /**
    * A four-element array on the animated path. On the static path it is null, and that same null
    * is what addModel received.
    */
   boolean[] cachedFlags;
   /**
    * Fixed in the constructor. While false, getModel never places a model in the scene.
    */
   boolean animatable;
   boolean altFrames;
   LocCustomisation overlay;
   EntityTracker cacheEntry;
   LocDefinitionLoader definitionLoader;
   /**
    * Primary animator. It is swapped out when a delayed pending sequence becomes due.
    */
   AnimationFrame animator;
   /**
    * Holds a delayed sequence until updateSecondaryAnim finds it no longer delayed, then becomes
    * the primary animator.
    */
   AnimationFrame pendingAnimator;
   /**
    * Frame counter at the last advance, kept in stored form. Its difference from
    * client.frameCounter is the number of ticks the next advance covers.
    */
   int lastUpdateTick;
   /**
    * Level index into scene.heights. Slots below 3 also read the level above as the second height
    * map.
    */
   byte slot;
   int lastVariantId;
   int modelHeight;
   int locationId;
   /**
    * While true, getModel does not reselect a sequence when the variant changes, so an explicitly
    * set sequence keeps playing.
    */
   boolean needsReset;
   /**
    * True once this instance has put its current model into the scene. While it stays true,
    * placeInScene is turned off, so the scene copy is replaced only after something clears the
    * flag.
    */
   boolean modelDirty;

   boolean isAnimatable() {
      return this.animatable;
   }

   LocationAnimation(RenderToolkit context, LocDefinitionLoader loader, LocationDefinition definition, int shape, int rotation, int slot, SceneEntityBase owner, boolean altFrames, int sequenceId, int delay) {
      this.altFrames = false;
      this.modelHeight = 0;
      // lastVariantId starts at the same value that is written when the definition resolves to null.
      this.lastVariantId = -382780857;
      this.needsReset = false;
      this.modelDirty = false;
      this.definitionLoader = loader;
      // locationId, shape, rotation, lastVariantId and modelHeight are each stored multiplied by one
      // constant and always read multiplied by another. For example, locationId is written with
      // 1291189049 and read with 1412296797, so any new read or write must use that field's own
      // pair.
      this.locationId = definition.definitionId * 1291189049;
      this.shape = shape * -585537341;
      this.rotation = rotation * 198369521;
      this.owner = owner;
      // needsReset is true exactly when an explicit sequence was given. For -1 the definition
      // chooses, and variant changes may later reselect.
      this.needsReset = sequenceId != -1;
      this.slot = (byte)slot;
      this.altFrames = altFrames;
      // All three must hold: the toolkit supports effects, the definition animates, and altFrames
      // is off.
      this.animatable = context.supportsEffects() && definition.animates && !this.altFrames;
      // The animator must exist before setSequence runs, because setSequence queries it and starts
      // sequences on it.
      this.animator = new EntityAnimationFrame(owner, false);
      // The delay applies only to an explicit sequence. For example, sequenceId 5 with delay 30
      // plays 5 after 30, while sequenceId -1 lets the definition choose with a delay of 0.
      this.setSequence(false, sequenceId, 1, this.needsReset?delay:0, (byte)1);
   }

   LocationDefinition getLocationDefinition(int unused) {
      // Returns the base definition for the stored id, without resolving a variant child.
      return this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
   }

   int getModelHeight() {
      // Reads the stored height back through its pair. It is 0 after a model load that returned
      // nothing.
      return this.modelHeight * 1081781741;
   }

   /**
    * Same read as getModelHeight. The byte argument is not used.
    */
   int getHeight(byte unused) {
      return this.modelHeight * 1081781741;
   }

   int getNegatedHeight(byte unused) {
      // Height with its sign flipped. The four copies below return the same value.
      return -this.getHeight((byte)-5);
   }

   int getNegatedHeight() {
      return -this.getHeight((byte)-13);
   }

   int getNegatedHeight2() {
      return -this.getHeight((byte)-41);
   }

   int getNegatedHeight3() {
      return -this.getHeight((byte)-100);
   }

   int getNegatedHeight4() {
      return -this.getHeight((byte)53);
   }

   /**
    * Runs the same steps as setSequence. The comments there describe how a sequence id of -1 is
    * resolved, when the call keeps the current sequence, and what a resolved id of -1 does to the
    * animator.
    */
   void updateSequence(boolean keepCurrent, int sequenceId, int mode, int delay) {
      int id = sequenceId;
      boolean randomStart = false;
      LocationDefinition definition;
      if(-1 == id) {
         definition = this.definitionLoader.getDefinitionE(1412296797 * this.locationId, (byte)1);
         LocationDefinition baseDefinition = definition;
         if(definition.childIds != null) {
            // The variant lookup can yield null. The method then returns and leaves the animator
            // as it is.
            definition = definition.getVarpChild(TimingUtils.crypto, 3 == client.scenePhase * -940094867?ScenePreloader.stateProvider:TimingUtils.crypto, -748379948);
         }

         if(definition == null) {
            return;
         }

         if(definition == baseDefinition) {
            // Clearing the base when no distinct child was chosen means the fallback branch below
            // runs only for a real variant that lacks its own models.
            baseDefinition = null;
         }

         if(definition.hasModels(843956701)) {
            if(!definition.requiresSetting || ClientState.settings.music.getLevel(988570581) == 1) {
               if(keepCurrent && this.animator.hasSequence((byte)97) && definition.containsModelIdB(this.animator.getSequenceIdChecked(-1576943750), (byte)-7)) {
                  return;
               }

               // randomStart is taken from the definition only when the variant differs from the
               // one recorded at the last model build. Playing the same variant again starts
               // without a random offset.
               if(1351594121 * this.lastVariantId != 1843835829 * definition.definitionId) {
                  randomStart = definition.randomStart;
               }

               id = definition.pickRandomModel(-1094409586);
               if(definition.hasMultipleModelsB(496268388)) {
                  mode = 0;
               } else {
                  mode = 1;
               }
            }
         } else if(baseDefinition != null && baseDefinition.hasModels(843956701) && (!baseDefinition.requiresSetting || ClientState.settings.music.getLevel(-1712814204) == 1)) {
            if(keepCurrent && this.animator.hasSequence((byte)5) && baseDefinition.containsModelIdB(this.animator.getSequenceIdChecked(-1342565192), (byte)-43)) {
               return;
            }

            if(1351594121 * this.lastVariantId != definition.definitionId * 1843835829) {
               randomStart = baseDefinition.randomStart;
            }

            id = baseDefinition.pickRandomModel(385893822);
            if(baseDefinition.hasMultipleModelsB(-1719842421)) {
               mode = 0;
            } else {
               mode = 1;
            }
         }
      }

      // Reached with -1 when no sequence applies, including a definition that has models but fails
      // the setting check. The animator is then given -1 so it stops playing.
      if(id == -1) {
         this.animator.startSequenceLooped(-1, false, -1273704699);
      } else {
         this.animator.playSequence(id, delay, mode, randomStart, (byte)127);
         // Stamping the tick means the next advance counts only frames after this start.
         this.lastUpdateTick = 1858747085 * client.frameCounter;
         this.modelDirty = false;
         // Dropping the static model forces the next getModel to rebuild it against the new
         // sequence.
         this.model = null;
      }

   }

   /**
    * Clearing model makes the next getModel rebuild so the new overlay is used. The int argument
    * is ignored.
    */
   void setOverlay(LocCustomisation action, int unused) {
      this.overlay = action;
      this.model = null;
   }

   /**
    * A delay above 0 queues the sequence in a new pending animator, and updateSecondaryAnim swaps
    * it in once it is no longer delayed. A delay of 0 or below plays it at once and sets
    * needsReset. For example, delay 10 queues the sequence, while delay 0 starts it immediately.
    */
   public void setSecondaryAnimation(int sequenceId, int delay, int unused) {
      // Any sequence already queued is dropped first, so only the latest request stays pending.
      this.pendingAnimator = null;
      if(delay > 0) {
         this.pendingAnimator = new EntityAnimationFrame(this.owner, false);
         this.pendingAnimator.playSequence(sequenceId, delay, 1, false, (byte)55);
      } else {
         // Set before setSequence so the next getModel does not replace this explicit sequence
         // when the variant changes.
         this.needsReset = true;
         this.setSequence(false, sequenceId, 1, 0, (byte)1);
      }

   }

   boolean isAnimatable(byte unused) {
      return this.animatable;
   }

   void setOverlay(LocCustomisation action) {
      this.overlay = action;
      this.model = null;
   }

   void refreshModel(RenderToolkit context) {
      // Requests scene placement only, with flag bit 262144. The returned model is discarded, so
      // the effect is the scene update and the recorded height.
      this.getModel2(context, 262144, true, true, (byte)-101);
   }

   /**
    * Resolves the current variant and advances the animation. It then builds the model (animated
    * or cached static), optionally puts a copy in the scene, and records the variant for the next
    * call's comparison.
    */
   final Model getModel(RenderToolkit context, int flags, boolean sceneOnly, boolean placeInScene) {
      LocationDefinition definition = this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
      if(definition.childIds != null) {
         definition = definition.getVarpChild(TimingUtils.crypto, 3 == client.scenePhase * -940094867?ScenePreloader.stateProvider:TimingUtils.crypto, 580039474);
      }

      // A null variant means nothing is shown. Any model this instance put in the scene is
      // withdrawn, and lastVariantId goes back to its initial value.
      if(definition == null) {
         this.releaseCachedModel(context, -1659447311);
         this.lastVariantId = -382780857;
         return null;
      } else {
         // When the variant has changed and no explicit sequence is set, a sequence is reselected
         // with keepCurrent true. A sequence that the new variant also lists therefore keeps
         // running instead of restarting.
         if(!this.needsReset && this.lastVariantId * 1351594121 != 1843835829 * definition.definitionId) {
            this.setSequence(true, -1, 0, 0, (byte)1);
            this.modelDirty = false;
            this.model = null;
         }

         // Advancing the animators first makes the model below reflect this frame, and lets a due
         // pending sequence take over before the path is chosen.
         this.updateSecondaryAnim(this.owner, -779659795);
         if(placeInScene) {
            // Placement survives only when the instance is animatable, has not already placed its
            // current model, and the reputation setting reads non-zero.
            placeInScene &= this.animatable & !this.modelDirty & ClientState.settings.reputation.getScaled(946065337) != 0;
         }

         // lastVariantId is still recorded on this early return, so a later call does not treat the
         // same definition as changed and pick the sequence again.
         if(sceneOnly && !placeInScene) {
            this.lastVariantId = -2062407987 * definition.definitionId;
            return null;
         } else {
            Vector3 position = this.owner.getTransform().translation;
            SceneData scene = client.worldMap.getRenderer((byte) -1);
            if(placeInScene) {
               // The previous scene copy is removed before a new one is added, so this call does
               // not leave two copies of this instance in the scene.
               scene.removeModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, this.cachedFlags, 176673414);
               this.modelDirty = false;
            }

            // Height map of this object's own level. The second map is the base level 0 when
            // altFrames is set, otherwise the level above. For example, slot 1 uses heights[2],
            // and slot 3 gets null.
            HeightMap frame = scene.heights[this.slot];
            HeightMap nextFrame;
            if(this.altFrames) {
               nextFrame = scene.baseHeights[0];
            } else {
               nextFrame = this.slot < 3?scene.heights[1 + this.slot]:null;
            }

            Model result = null;
            // Animated path: a new combined model is built from the animator on each call, and the
            // static cache is dropped.
            if(this.animator.hasSequence((byte)48)) {
               if(placeInScene) {
                  // Placement forces flag bit 262144 onto the request.
                  flags |= 262144;
               }

               // A stored shape of 11 is passed as shape 10 with 4 added to the rotation, and any
               // other shape is passed unchanged. For example, shape 11 with rotation 2 is sent as
               // shape 10 with rotation 6. Ground height is sampled at the owner's x and z.
               result = definition.getCombinedModelC(context, flags, this.shape * 133859307 != 11?133859307 * this.shape:10, this.shape * 133859307 == 11?4 + this.rotation * -1745874927:-1745874927 * this.rotation, frame, nextFrame, (int)position.x, frame.getHeight((int)position.x, (int)position.z, (short)17422), (int)position.z, this.animator, this.overlay, 1305189849);
               if(result != null) {
                  if(placeInScene) {
                     if(this.cachedFlags == null) {
                        // Allocated once and reused for later placements of this instance.
                        this.cachedFlags = new boolean[4];
                     }

                     // toSceneModel receives the previous scene copy as its argument.
                     this.cachedModel = result.toSceneModel(this.cachedModel);
                     scene.addModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, this.cachedFlags, -238438674);
                     this.modelDirty = true;
                  }

                  // Height is stored through its own pair and read back with 1081781741 in
                  // getHeight.
                  this.modelHeight = result.getHeight() * 837203941;
                  result.commit();
               } else {
                  // A null build clears the scene references and height but removes nothing here.
                  // When placing, the earlier removeModel has already taken out the old copy.
                  this.cachedFlags = null;
                  this.cachedModel = null;
                  this.modelHeight = 0;
               }

               this.model = null;
            } else if(this.model != null && (this.model.getFlags() & flags) == flags && definition.definitionId * 1843835829 == this.lastVariantId * 1351594121) {
               result = this.model;
            } else {
               if(this.model != null) {
                  // A rebuild ORs in the old model's flags, so the new model keeps every bit the
                  // old one had. For example, old flags 0100 and a request of 0001 build with
                  // 0101.
                  flags |= this.model.getFlags();
               }

               // Returns a pair. The first item is the render model, and the second is the scene
               // copy that is added when placing.
               ObjectPair loadResult = definition.getRenderModelC(context, flags, this.shape * 133859307 != 11?this.shape * 133859307:10, 11 == 133859307 * this.shape?4 + this.rotation * -1745874927:this.rotation * -1745874927, frame, nextFrame, (int)position.x, frame.getHeight((int)position.x, (int)position.z, (short)14786), (int)position.z, placeInScene, this.overlay, -1433047263);
               if(loadResult != null) {
                  this.model = result = (Model)loadResult.first;
                  if(placeInScene) {
                     this.cachedModel = (SceneModelData)loadResult.second;
                     // cachedFlags is set to null to match the null handed to addModel, so a later
                     // removeModel passes the same value.
                     this.cachedFlags = null;
                     scene.addModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, (boolean[])null, -238438674);
                     this.modelDirty = true;
                  }

                  this.modelHeight = result.getHeight() * 837203941;
                  result.commit();
               } else {
                  this.cachedFlags = null;
                  this.cachedModel = null;
                  this.model = null;
                  this.modelHeight = 0;
               }
            }

            // The variant is recorded on every path that built or reused a model, so the next call
            // can detect a change.
            this.lastVariantId = definition.definitionId * -2062407987;
            return result;
         }
      }
   }

   /**
    * Attaches a tracker to the transformed model. The tracker is created only when none exists or
    * the old one is disposed, the model has bounding boxes or textures, and the variant resolves
    * to non-null.
    */
   void renderModel(RenderToolkit context, Model model, Matrix transform, int x1, int z1, int x2, int z2, boolean update, int unused) {
      BoundingBox[] layoutBoxes = model.getBoundingBoxes();
      KeyedSlotRef[] textures = model.getTextures();
      if((this.cacheEntry == null || this.cacheEntry.disposed) && (layoutBoxes != null || textures != null)) {
         LocationDefinition definition = this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
         if(definition.childIds != null) {
            definition = definition.getVarpChild(TimingUtils.crypto, client.scenePhase * -940094867 == 3?ScenePreloader.stateProvider:TimingUtils.crypto, 56162107);
         }

         if(definition != null) {
            // The tracker is obtained with the current frame counter. A null variant leaves
            // cacheEntry unset, so nothing below runs this call.
            this.cacheEntry = EntityTracker.obtain(client.frameCounter, true);
         }
      }

      if(this.cacheEntry != null) {
         // The transform is applied only when a tracker exists. A model with no boxes and no
         // textures is therefore left untransformed here.
         model.transform(transform);
         if(update) {
            // With update set, the tracker is refreshed with the boxes and textures. Otherwise
            // only its time is moved forward to the current frame.
            this.cacheEntry.update(context, client.frameCounter, layoutBoxes, textures, false);
         } else {
            this.cacheEntry.setCurrentTime(client.frameCounter);
         }

         // The tracker is tied to this object's level and the given x and z bounds.
         this.cacheEntry.setLevel(this.slot, x1, z1, x2, z2);
      }

   }

   /**
    * Takes this instance's copy out of the scene using the owner's current position. Removal
    * therefore relies on that position matching the one used at placement. The int argument is
    * ignored.
    */
   void releaseCachedModel(RenderToolkit context, int unused) {
      if(this.cachedModel != null) {
         Vector3 position = this.owner.getTransform().translation;
         client.worldMap.getRenderer((byte) -1).removeModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, this.cachedFlags, 176673414);
         this.cachedFlags = null;
         this.cachedModel = null;
      }

   }

   /**
    * Same queue-or-play rule as setSecondaryAnimation: a delay above 0 is queued, and anything
    * else plays at once with needsReset set.
    */
   public void setSecondaryAnimation2(int sequenceId, int delay) {
      this.pendingAnimator = null;
      if(delay > 0) {
         this.pendingAnimator = new EntityAnimationFrame(this.owner, false);
         this.pendingAnimator.playSequence(sequenceId, delay, 1, false, (byte)111);
      } else {
         this.needsReset = true;
         this.setSequence(false, sequenceId, 1, 0, (byte)1);
      }

   }

   /**
    * Same tracker handling as the renderModel overload above, without the unused trailing
    * argument.
    */
   void renderModel(RenderToolkit context, Model model, Matrix transform, int x1, int z1, int x2, int z2, boolean update) {
      BoundingBox[] layoutBoxes = model.getBoundingBoxes();
      KeyedSlotRef[] textures = model.getTextures();
      if((this.cacheEntry == null || this.cacheEntry.disposed) && (layoutBoxes != null || textures != null)) {
         LocationDefinition definition = this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
         if(definition.childIds != null) {
            definition = definition.getVarpChild(TimingUtils.crypto, client.scenePhase * -940094867 == 3?ScenePreloader.stateProvider:TimingUtils.crypto, -380142620);
         }

         if(definition != null) {
            this.cacheEntry = EntityTracker.obtain(client.frameCounter, true);
         }
      }

      if(this.cacheEntry != null) {
         model.transform(transform);
         if(update) {
            this.cacheEntry.update(context, client.frameCounter, layoutBoxes, textures, false);
         } else {
            this.cacheEntry.setCurrentTime(client.frameCounter);
         }

         this.cacheEntry.setLevel(this.slot, x1, z1, x2, z2);
      }

   }

   /**
    * Same steps as renderModel: create the tracker lazily, transform the model, then refresh or
    * just re-time the tracker and set its level bounds.
    */
   void renderModel2(RenderToolkit context, Model model, Matrix transform, int x1, int z1, int x2, int z2, boolean update) {
      BoundingBox[] layoutBoxes = model.getBoundingBoxes();
      KeyedSlotRef[] textures = model.getTextures();
      if((this.cacheEntry == null || this.cacheEntry.disposed) && (layoutBoxes != null || textures != null)) {
         LocationDefinition definition = this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
         if(definition.childIds != null) {
            definition = definition.getVarpChild(TimingUtils.crypto, client.scenePhase * -940094867 == 3?ScenePreloader.stateProvider:TimingUtils.crypto, 2046777723);
         }

         if(definition != null) {
            this.cacheEntry = EntityTracker.obtain(client.frameCounter, true);
         }
      }

      if(this.cacheEntry != null) {
         model.transform(transform);
         if(update) {
            this.cacheEntry.update(context, client.frameCounter, layoutBoxes, textures, false);
         } else {
            this.cacheEntry.setCurrentTime(client.frameCounter);
         }

         this.cacheEntry.setLevel(this.slot, x1, z1, x2, z2);
      }

   }

   /**
    * Same queue-or-play rule as setSecondaryAnimation.
    */
   public void setSecondaryAnimation3(int sequenceId, int delay) {
      this.pendingAnimator = null;
      if(delay > 0) {
         this.pendingAnimator = new EntityAnimationFrame(this.owner, false);
         this.pendingAnimator.playSequence(sequenceId, delay, 1, false, (byte)5);
      } else {
         this.needsReset = true;
         this.setSequence(false, sequenceId, 1, 0, (byte)1);
      }

   }

   /**
    * Same queue-or-play rule as setSecondaryAnimation.
    */
   public void setSecondaryAnimation4(int sequenceId, int delay) {
      this.pendingAnimator = null;
      if(delay > 0) {
         this.pendingAnimator = new EntityAnimationFrame(this.owner, false);
         this.pendingAnimator.playSequence(sequenceId, delay, 1, false, (byte)52);
      } else {
         this.needsReset = true;
         this.setSequence(false, sequenceId, 1, 0, (byte)1);
      }

   }

   /**
    * Same scene-only refresh as refreshModel. The int argument is ignored.
    */
   void refreshModel2(RenderToolkit context, int unused) {
      this.getModel2(context, 262144, true, true, (byte)-123);
   }

   /**
    * Same resolution steps as setSequence.
    */
   void updateSequence2(boolean keepCurrent, int sequenceId, int mode, int delay) {
      int id = sequenceId;
      boolean randomStart = false;
      LocationDefinition definition;
      if(-1 == id) {
         definition = this.definitionLoader.getDefinitionE(1412296797 * this.locationId, (byte)1);
         LocationDefinition baseDefinition = definition;
         if(definition.childIds != null) {
            definition = definition.getVarpChild(TimingUtils.crypto, client.scenePhase * -940094867 == 3?ScenePreloader.stateProvider:TimingUtils.crypto, 545821999);
         }

         if(definition == null) {
            return;
         }

         if(definition == baseDefinition) {
            baseDefinition = null;
         }

         if(definition.hasModels(843956701)) {
            if(!definition.requiresSetting || ClientState.settings.music.getLevel(-1132362747) == 1) {
               if(keepCurrent && this.animator.hasSequence((byte)46) && definition.containsModelIdB(this.animator.getSequenceIdChecked(-1082365515), (byte)-88)) {
                  return;
               }

               if(1351594121 * this.lastVariantId != 1843835829 * definition.definitionId) {
                  randomStart = definition.randomStart;
               }

               id = definition.pickRandomModel(-4880124);
               if(definition.hasMultipleModelsB(-622812400)) {
                  mode = 0;
               } else {
                  mode = 1;
               }
            }
         } else if(baseDefinition != null && baseDefinition.hasModels(843956701) && (!baseDefinition.requiresSetting || ClientState.settings.music.getLevel(-1674429529) == 1)) {
            if(keepCurrent && this.animator.hasSequence((byte)39) && baseDefinition.containsModelIdB(this.animator.getSequenceIdChecked(-682178371), (byte)36)) {
               return;
            }

            if(1351594121 * this.lastVariantId != definition.definitionId * 1843835829) {
               randomStart = baseDefinition.randomStart;
            }

            id = baseDefinition.pickRandomModel(1478906115);
            if(baseDefinition.hasMultipleModelsB(-317899097)) {
               mode = 0;
            } else {
               mode = 1;
            }
         }
      }

      if(id == -1) {
         this.animator.startSequenceLooped(-1, false, 338977948);
      } else {
         this.animator.playSequence(id, delay, mode, randomStart, (byte)36);
         this.lastUpdateTick = 1858747085 * client.frameCounter;
         this.modelDirty = false;
         this.model = null;
      }

   }

   boolean isAnimatable2() {
      return this.animatable;
   }

   LocationDefinition getSeqType2() {
      // Each of these getters returns the base definition for the stored id, without resolving a
      // variant.
      return this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
   }

   LocationDefinition getSeqType3() {
      return this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
   }

   LocationDefinition getSeqType4() {
      return this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
   }

   boolean isAnimatable3() {
      return this.animatable;
   }

   boolean isAnimatable4() {
      return this.animatable;
   }

   /**
    * Clears the static model so the next build uses the new overlay.
    */
   void setOverlay2(LocCustomisation action) {
      this.overlay = action;
      this.model = null;
   }

   /**
    * Same removal as releaseCachedModel, and equally a no-op when nothing was placed.
    */
   void releaseCachedModel2(RenderToolkit context) {
      if(this.cachedModel != null) {
         Vector3 position = this.owner.getTransform().translation;
         client.worldMap.getRenderer((byte) -1).removeModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, this.cachedFlags, 176673414);
         this.cachedFlags = null;
         this.cachedModel = null;
      }

   }

   /**
    * Same steps as getModel. Every refreshModel copy calls this one with sceneOnly and
    * placeInScene both true, so it returns early unless placement survives the checks.
    */
   final Model getModel2(RenderToolkit context, int flags, boolean sceneOnly, boolean placeInScene, byte unused) {
      LocationDefinition definition = this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
      if(definition.childIds != null) {
         definition = definition.getVarpChild(TimingUtils.crypto, 3 == client.scenePhase * -940094867?ScenePreloader.stateProvider:TimingUtils.crypto, 1604731537);
      }

      if(definition == null) {
         this.releaseCachedModel(context, 381451326);
         this.lastVariantId = -382780857;
         return null;
      } else {
         // When the variant changes and no explicit sequence is set, a sequence is reselected,
         // keeping any current sequence the new variant still lists.
         if(!this.needsReset && this.lastVariantId * 1351594121 != 1843835829 * definition.definitionId) {
            this.setSequence(true, -1, 0, 0, (byte)1);
            this.modelDirty = false;
            this.model = null;
         }

         this.updateSecondaryAnim(this.owner, -779659795);
         if(placeInScene) {
            placeInScene &= this.animatable & !this.modelDirty & ClientState.settings.reputation.getScaled(946065337) != 0;
         }

         // With both flags set, as the refreshModel copies pass them, a placement blocked by
         // modelDirty or a setting ends here after the variant is recorded.
         if(sceneOnly && !placeInScene) {
            this.lastVariantId = -2062407987 * definition.definitionId;
            return null;
         } else {
            Vector3 position = this.owner.getTransform().translation;
            SceneData scene = client.worldMap.getRenderer((byte) -1);
            if(placeInScene) {
               scene.removeModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, this.cachedFlags, 176673414);
               this.modelDirty = false;
            }

            HeightMap frame = scene.heights[this.slot];
            HeightMap nextFrame;
            if(this.altFrames) {
               nextFrame = scene.baseHeights[0];
            } else {
               // Example: slot 2 pairs heights[2] with heights[3], while slot 3 has no level above
               // and gets null.
               nextFrame = this.slot < 3?scene.heights[1 + this.slot]:null;
            }

            Model result = null;
            if(this.animator.hasSequence((byte)25)) {
               if(placeInScene) {
                  flags |= 262144;
               }

               result = definition.getCombinedModelC(context, flags, this.shape * 133859307 != 11?133859307 * this.shape:10, this.shape * 133859307 == 11?4 + this.rotation * -1745874927:-1745874927 * this.rotation, frame, nextFrame, (int)position.x, frame.getHeight((int)position.x, (int)position.z, (short)6924), (int)position.z, this.animator, this.overlay, 1305189849);
               if(result != null) {
                  if(placeInScene) {
                     if(this.cachedFlags == null) {
                        this.cachedFlags = new boolean[4];
                     }

                     this.cachedModel = result.toSceneModel(this.cachedModel);
                     scene.addModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, this.cachedFlags, -238438674);
                     this.modelDirty = true;
                  }

                  this.modelHeight = result.getHeight() * 837203941;
                  result.commit();
               } else {
                  this.cachedFlags = null;
                  this.cachedModel = null;
                  this.modelHeight = 0;
               }

               this.model = null;
            } else if(this.model != null && (this.model.getFlags() & flags) == flags && definition.definitionId * 1843835829 == this.lastVariantId * 1351594121) {
               result = this.model;
            } else {
               if(this.model != null) {
                  flags |= this.model.getFlags();
               }

               ObjectPair loadResult = definition.getRenderModelC(context, flags, this.shape * 133859307 != 11?this.shape * 133859307:10, 11 == 133859307 * this.shape?4 + this.rotation * -1745874927:this.rotation * -1745874927, frame, nextFrame, (int)position.x, frame.getHeight((int)position.x, (int)position.z, (short)-17960), (int)position.z, placeInScene, this.overlay, 948158832);
               if(loadResult != null) {
                  this.model = result = (Model)loadResult.first;
                  if(placeInScene) {
                     this.cachedModel = (SceneModelData)loadResult.second;
                     this.cachedFlags = null;
                     scene.addModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, (boolean[])null, -238438674);
                     this.modelDirty = true;
                  }

                  this.modelHeight = result.getHeight() * 837203941;
                  result.commit();
               } else {
                  this.cachedFlags = null;
                  this.cachedModel = null;
                  this.model = null;
                  this.modelHeight = 0;
               }
            }

            this.lastVariantId = definition.definitionId * -2062407987;
            return result;
         }
      }
   }

   /**
    * Same steps as getModel, including the early return when only scene placement is requested and
    * it is not allowed.
    */
   final Model getModel3(RenderToolkit context, int flags, boolean sceneOnly, boolean placeInScene) {
      LocationDefinition definition = this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
      if(definition.childIds != null) {
         definition = definition.getVarpChild(TimingUtils.crypto, 3 == client.scenePhase * -940094867?ScenePreloader.stateProvider:TimingUtils.crypto, -716552606);
      }

      if(definition == null) {
         this.releaseCachedModel(context, 1521410004);
         this.lastVariantId = -382780857;
         return null;
      } else {
         if(!this.needsReset && this.lastVariantId * 1351594121 != 1843835829 * definition.definitionId) {
            this.setSequence(true, -1, 0, 0, (byte)1);
            this.modelDirty = false;
            this.model = null;
         }

         this.updateSecondaryAnim(this.owner, -779659795);
         if(placeInScene) {
            // Any of three conditions turns placement off: the instance is not animatable, its
            // model is already placed, or the reputation setting reads 0.
            placeInScene &= this.animatable & !this.modelDirty & ClientState.settings.reputation.getScaled(946065337) != 0;
         }

         if(sceneOnly && !placeInScene) {
            this.lastVariantId = -2062407987 * definition.definitionId;
            return null;
         } else {
            Vector3 position = this.owner.getTransform().translation;
            SceneData scene = client.worldMap.getRenderer((byte) -1);
            if(placeInScene) {
               scene.removeModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, this.cachedFlags, 176673414);
               this.modelDirty = false;
            }

            HeightMap frame = scene.heights[this.slot];
            HeightMap nextFrame;
            if(this.altFrames) {
               nextFrame = scene.baseHeights[0];
            } else {
               nextFrame = this.slot < 3?scene.heights[1 + this.slot]:null;
            }

            Model result = null;
            if(this.animator.hasSequence((byte)42)) {
               if(placeInScene) {
                  flags |= 262144;
               }

               result = definition.getCombinedModelC(context, flags, this.shape * 133859307 != 11?133859307 * this.shape:10, this.shape * 133859307 == 11?4 + this.rotation * -1745874927:-1745874927 * this.rotation, frame, nextFrame, (int)position.x, frame.getHeight((int)position.x, (int)position.z, (short)17624), (int)position.z, this.animator, this.overlay, 1305189849);
               if(result != null) {
                  if(placeInScene) {
                     if(this.cachedFlags == null) {
                        this.cachedFlags = new boolean[4];
                     }

                     this.cachedModel = result.toSceneModel(this.cachedModel);
                     scene.addModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, this.cachedFlags, -238438674);
                     this.modelDirty = true;
                  }

                  this.modelHeight = result.getHeight() * 837203941;
                  result.commit();
               } else {
                  this.cachedFlags = null;
                  this.cachedModel = null;
                  this.modelHeight = 0;
               }

               this.model = null;
            } else if(this.model != null && (this.model.getFlags() & flags) == flags && definition.definitionId * 1843835829 == this.lastVariantId * 1351594121) {
               result = this.model;
            } else {
               if(this.model != null) {
                  flags |= this.model.getFlags();
               }

               // Static path: build the model, and when placing, take the scene copy from the
               // second item of the pair.
               ObjectPair loadResult = definition.getRenderModelC(context, flags, this.shape * 133859307 != 11?this.shape * 133859307:10, 11 == 133859307 * this.shape?4 + this.rotation * -1745874927:this.rotation * -1745874927, frame, nextFrame, (int)position.x, frame.getHeight((int)position.x, (int)position.z, (short)7319), (int)position.z, placeInScene, this.overlay, 885398889);
               if(loadResult != null) {
                  this.model = result = (Model)loadResult.first;
                  if(placeInScene) {
                     this.cachedModel = (SceneModelData)loadResult.second;
                     this.cachedFlags = null;
                     scene.addModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, (boolean[])null, -238438674);
                     this.modelDirty = true;
                  }

                  this.modelHeight = result.getHeight() * 837203941;
                  result.commit();
               } else {
                  this.cachedFlags = null;
                  this.cachedModel = null;
                  this.model = null;
                  this.modelHeight = 0;
               }
            }

            this.lastVariantId = definition.definitionId * -2062407987;
            return result;
         }
      }
   }

   /**
    * Same resolution steps as setSequence.
    */
   void updateSequence3(boolean keepCurrent, int sequenceId, int mode, int delay) {
      int id = sequenceId;
      boolean randomStart = false;
      LocationDefinition definition;
      if(-1 == id) {
         definition = this.definitionLoader.getDefinitionE(1412296797 * this.locationId, (byte)1);
         LocationDefinition baseDefinition = definition;
         if(definition.childIds != null) {
            definition = definition.getVarpChild(TimingUtils.crypto, client.scenePhase * -940094867 == 3?ScenePreloader.stateProvider:TimingUtils.crypto, -279890751);
         }

         if(definition == null) {
            return;
         }

         if(definition == baseDefinition) {
            baseDefinition = null;
         }

         if(definition.hasModels(843956701)) {
            if(!definition.requiresSetting || ClientState.settings.music.getLevel(-404830732) == 1) {
               if(keepCurrent && this.animator.hasSequence((byte)41) && definition.containsModelIdB(this.animator.getSequenceIdChecked(-201561221), (byte)33)) {
                  return;
               }

               if(1351594121 * this.lastVariantId != 1843835829 * definition.definitionId) {
                  randomStart = definition.randomStart;
               }

               id = definition.pickRandomModel(1091711890);
               if(definition.hasMultipleModelsB(751448151)) {
                  mode = 0;
               } else {
                  mode = 1;
               }
            }
         } else if(baseDefinition != null && baseDefinition.hasModels(843956701) && (!baseDefinition.requiresSetting || ClientState.settings.music.getLevel(-1205074431) == 1)) {
            if(keepCurrent && this.animator.hasSequence((byte)41) && baseDefinition.containsModelIdB(this.animator.getSequenceIdChecked(-1632837918), (byte)11)) {
               return;
            }

            if(1351594121 * this.lastVariantId != definition.definitionId * 1843835829) {
               randomStart = baseDefinition.randomStart;
            }

            id = baseDefinition.pickRandomModel(213362846);
            if(baseDefinition.hasMultipleModelsB(-510423601)) {
               mode = 0;
            } else {
               mode = 1;
            }
         }
      }

      if(id == -1) {
         this.animator.startSequenceLooped(-1, false, -1438210133);
      } else {
         this.animator.playSequence(id, delay, mode, randomStart, (byte)97);
         this.lastUpdateTick = 1858747085 * client.frameCounter;
         this.modelDirty = false;
         this.model = null;
      }

   }

   /**
    * Same resolution steps as setSequence.
    */
   void updateSequence4(boolean keepCurrent, int sequenceId, int mode, int delay) {
      int id = sequenceId;
      boolean randomStart = false;
      LocationDefinition definition;
      if(-1 == id) {
         definition = this.definitionLoader.getDefinitionE(1412296797 * this.locationId, (byte)1);
         LocationDefinition baseDefinition = definition;
         if(definition.childIds != null) {
            definition = definition.getVarpChild(TimingUtils.crypto, client.scenePhase * -940094867 == 3?ScenePreloader.stateProvider:TimingUtils.crypto, -121298564);
         }

         if(definition == null) {
            return;
         }

         if(definition == baseDefinition) {
            baseDefinition = null;
         }

         if(definition.hasModels(843956701)) {
            if(!definition.requiresSetting || ClientState.settings.music.getLevel(1082675490) == 1) {
               if(keepCurrent && this.animator.hasSequence((byte)121) && definition.containsModelIdB(this.animator.getSequenceIdChecked(-1723310421), (byte)82)) {
                  return;
               }

               if(1351594121 * this.lastVariantId != 1843835829 * definition.definitionId) {
                  randomStart = definition.randomStart;
               }

               id = definition.pickRandomModel(-966903709);
               if(definition.hasMultipleModelsB(350093690)) {
                  mode = 0;
               } else {
                  mode = 1;
               }
            }
         } else if(baseDefinition != null && baseDefinition.hasModels(843956701) && (!baseDefinition.requiresSetting || ClientState.settings.music.getLevel(-194325001) == 1)) {
            if(keepCurrent && this.animator.hasSequence((byte)6) && baseDefinition.containsModelIdB(this.animator.getSequenceIdChecked(-1247107464), (byte)45)) {
               return;
            }

            if(1351594121 * this.lastVariantId != definition.definitionId * 1843835829) {
               randomStart = baseDefinition.randomStart;
            }

            id = baseDefinition.pickRandomModel(-420154496);
            if(baseDefinition.hasMultipleModelsB(-1032052263)) {
               mode = 0;
            } else {
               mode = 1;
            }
         }
      }

      if(id == -1) {
         this.animator.startSequenceLooped(-1, false, -388540698);
      } else {
         this.animator.playSequence(id, delay, mode, randomStart, (byte)70);
         this.lastUpdateTick = 1858747085 * client.frameCounter;
         this.modelDirty = false;
         this.model = null;
      }

   }

   boolean isAnimatable5() {
      return this.animatable;
   }

   /**
    * Scene-only refresh through getModel2, as in refreshModel.
    */
   void refreshModel3(RenderToolkit context) {
      this.getModel2(context, 262144, true, true, (byte)-75);
   }

   void refreshModel4(RenderToolkit context) {
      this.getModel2(context, 262144, true, true, (byte)-25);
   }

   // A sequence id of -1 picks one from the location's definition.
   void setSequence(boolean keepCurrent, int sequenceId, int mode, int delay, byte unused) {
      int id = sequenceId;
      boolean randomStart = false;
      LocationDefinition definition;
      if(-1 == id) {
         definition = this.definitionLoader.getDefinitionE(1412296797 * this.locationId, (byte)1);
         LocationDefinition baseDefinition = definition;
         if(definition.childIds != null) {
            // In game mode 3 the second variant provider is ScenePreloader.stateProvider.
            // Otherwise both providers are TickUtils.varProvider.
            definition = definition.getVarpChild(TimingUtils.crypto, client.scenePhase * -940094867 == 3?ScenePreloader.stateProvider:TimingUtils.crypto, 59436120);
         }

         if(definition == null) {
            return;
         }

         if(definition == baseDefinition) {
            baseDefinition = null;
         }

         if(definition.hasModels(843956701)) {
            // When the definition requires a setting and the music level is not 1, id stays -1.
            // This branch also blocks the fallback to the base definition, so the animator is
            // cleared below.
            if(!definition.requiresSetting || ClientState.settings.music.getLevel(534706838) == 1) {
               // Early return keeps the current sequence and its progress when the definition
               // lists the sequence id already playing.
               if(keepCurrent && this.animator.hasSequence((byte)123) && definition.containsModelIdB(this.animator.getSequenceIdChecked(-1318146624), (byte)-31)) {
                  return;
               }

               if(1351594121 * this.lastVariantId != 1843835829 * definition.definitionId) {
                  randomStart = definition.randomStart;
               }

               // mode 0 is used when the definition has several models and 1 when it has one. The
               // mode argument passed in is then overwritten.
               id = definition.pickRandomModel(1626654060);
               if(definition.hasMultipleModelsB(-1314671104)) {
                  mode = 0;
               } else {
                  mode = 1;
               }
            }
         } else if(baseDefinition != null && baseDefinition.hasModels(843956701) && (!baseDefinition.requiresSetting || ClientState.settings.music.getLevel(-1839043865) == 1)) {
            if(keepCurrent && this.animator.hasSequence((byte)47) && baseDefinition.containsModelIdB(this.animator.getSequenceIdChecked(-1056524459), (byte)33)) {
               return;
            }

            // The change test uses the variant's id, while randomStart comes from the base
            // definition.
            if(1351594121 * this.lastVariantId != definition.definitionId * 1843835829) {
               randomStart = baseDefinition.randomStart;
            }

            id = baseDefinition.pickRandomModel(133150322);
            if(baseDefinition.hasMultipleModelsB(797451215)) {
               mode = 0;
            } else {
               mode = 1;
            }
         }
      }

      if(id == -1) {
         // Reached when nothing was picked, for example when neither the variant nor the base has
         // models. The animator is given -1, so no sequence plays.
         this.animator.startSequenceLooped(-1, false, -53797385);
      } else {
         this.animator.playSequence(id, delay, mode, randomStart, (byte)68);
         this.lastUpdateTick = 1858747085 * client.frameCounter;
         this.modelDirty = false;
         // The static model is dropped so the next getModel builds against the new sequence.
         this.model = null;
      }

   }

   boolean isAnimatable6() {
      return this.animatable;
   }

   void refreshModel5(RenderToolkit context) {
      this.getModel2(context, 262144, true, true, (byte)-75);
   }

   /**
    * Advances animation by the frames elapsed since lastUpdateTick and promotes a due pending
    * sequence. It also reselects from the definition when the primary has finished or never had a
    * sequence. For example, a stamp at frame 100 read at frame 103 advances by 3.
    */
   void updateSecondaryAnim(SceneEntityBase entity, int unused) {
      if(this.pendingAnimator != null && this.pendingAnimator.hasSequence((byte)17)) {
         // The pending animator advances by the same elapsed frames. While it is still delayed,
         // control falls through to the primary.
         this.pendingAnimator.advanceTicks(client.frameCounter - 1182024197 * this.lastUpdateTick, 242598776);
         if(!this.pendingAnimator.isDelayed(-728134926)) {
            // Once the delay has run out, the pending animator replaces the primary and needsReset
            // is set so getModel will not override it. The call returns after stamping, so the new
            // primary starts advancing on the next call.
            this.animator = this.pendingAnimator;
            this.pendingAnimator = null;
            this.needsReset = true;
            this.lastUpdateTick = client.frameCounter * 1858747085;
            return;
         }
      }

      if(this.animator.hasSequence((byte)49)) {
         // The body runs only when advanceTicks returns true.
         if(this.animator.advanceTicks(client.frameCounter - 1182024197 * this.lastUpdateTick, -838707335)) {
            if(ClientState.settings.reputation.getScaled(946065337) == 2) {
               // When the reputation setting reads 2, clearing modelDirty lets the next getModel
               // place a fresh scene copy for this frame.
               this.modelDirty = false;
            }

            if(this.animator.isFinishedAlt((byte)-63)) {
               // A finished sequence is cleared and needsReset dropped, so setSequence with -1 can
               // pick the definition's sequence again.
               this.animator.startSequence(-1, 2074412535);
               this.needsReset = false;
               this.setSequence(false, -1, 0, 0, (byte)1);
            }
         }
      } else {
         // With no sequence on the primary, one is picked from the definition on each call until
         // one starts.
         this.setSequence(false, -1, 0, 0, (byte)1);
      }

      // Stamped on the normal path so the next call advances only by frames after this one.
      this.lastUpdateTick = client.frameCounter * 1858747085;
   }

   /**
    * Same steps as the two-argument overload: advance or promote the pending sequence, advance the
    * primary, then reselect when finished or empty.
    */
   void updateSecondaryAnim(SceneEntityBase entity) {
      if(this.pendingAnimator != null && this.pendingAnimator.hasSequence((byte)1)) {
         this.pendingAnimator.advanceTicks(client.frameCounter - 1182024197 * this.lastUpdateTick, -1403662658);
         if(!this.pendingAnimator.isDelayed(-728134926)) {
            this.animator = this.pendingAnimator;
            this.pendingAnimator = null;
            this.needsReset = true;
            this.lastUpdateTick = client.frameCounter * 1858747085;
            return;
         }
      }

      if(this.animator.hasSequence((byte)10)) {
         if(this.animator.advanceTicks(client.frameCounter - 1182024197 * this.lastUpdateTick, -1974866396)) {
            if(ClientState.settings.reputation.getScaled(946065337) == 2) {
               this.modelDirty = false;
            }

            if(this.animator.isFinishedAlt((byte)-47)) {
               this.animator.startSequence(-1, -362530519);
               this.needsReset = false;
               this.setSequence(false, -1, 0, 0, (byte)1);
            }
         }
      } else {
         this.setSequence(false, -1, 0, 0, (byte)1);
      }

      this.lastUpdateTick = client.frameCounter * 1858747085;
   }

   void refreshModel6(RenderToolkit context) {
      this.getModel2(context, 262144, true, true, (byte)-85);
   }

   LocationDefinition getSeqType4Unused() {
      return this.definitionLoader.getDefinitionE(this.locationId * 1412296797, (byte)1);
   }

   /**
    * Same removal as releaseCachedModel, without the unused argument.
    */
   void releaseCachedModel(RenderToolkit context) {
      if(this.cachedModel != null) {
         Vector3 position = this.owner.getTransform().translation;
         client.worldMap.getRenderer((byte) -1).removeModel(this.cachedModel, this.slot, (int)position.x, (int)position.z, this.cachedFlags, 176673414);
         this.cachedFlags = null;
         this.cachedModel = null;
      }

   }

   void refreshModel7(RenderToolkit context) {
      this.getModel2(context, 262144, true, true, (byte)-33);
   }

   /**
    * Takes a table id from the second-from-top stack slot and a row index from the top slot, then
    * writes column 1 of that row into the lower slot. The pointer change is the same one-slot step
    * the handlers below use to pop. For example, stack ... 7, 2 becomes ... rows[2][1] of table 7.
    */
   static void scriptGetSeqFrameCount(ScriptState state, byte unused) {
      state.intStack[state.intStackPointer * 699208815 - 2] = DefinitionHolder.tableLoader.getTable(state.intStack[699208815 * state.intStackPointer - 2], (byte)96).rows[state.intStack[state.intStackPointer * 699208815 - 1]][1];
      state.intStackPointer -= -907097457;
   }

   /**
    * Pops a widget id and looks up its widget. The id's upper 16 bits choose the script context;
    * for example, id 327683 gives 327683 >> 16 = 5.
    */
   static final void scriptSpawnLocation(ScriptState state, byte unused) {
      int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, -343206120);
      FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
      WidgetOps.spawnLocation(widget, context, state, (byte)1);
   }

   /**
    * Pops a widget id and passes the resolved widget, with the state, to
    * LookupUpdate.storeIntValue.
    */
   static final void scriptSetLocation(ScriptState state, byte unused) {
      int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, 361388485);
      LookupUpdate.storeIntValue(widget, state, -1097689136);
   }

   /**
    * Pops a widget id, selects the context from its upper 16 bits as scriptSpawnLocation does, and
    * hands both to LocVariants.handleStateFive.
    */
   static final void scriptSpawnEffect(ScriptState state, int unused) {
      int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, -715220446);
      FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
      LocVariants.handleStateFive(widget, context, state, 1510923325);
   }

   static final void scriptSetLocationType(ObjectDef widget, ScriptState state, byte unused) {
      // The type is always 10 here, and only the value comes from the stack.
      int type = 10;
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ClientPlane.setObjectOp(widget, type, value, state, -126387461);
   }
}
