public class PlayerNpc extends ActorBase {

   /**
    * Null until an applyDefinition call or setDefinition stores a non-null one. The render,
    * prepare and hit-test methods return early on null, while lookups such as getTypeId,
    * getHeightAt and isHittableFlag dereference it and throw.
    */
   public Widget definition;
   /**
    * Passed unchanged into buildModelInternal on each build made by loadModel and its twins, as
    * the model-flags argument next to the yaw.
    */
   public SceneModelData modelFlags;
   public int faceTargetX;
   public static int HASH_A = -1510687581;
   public static int HASH_B = 793893805;
   /**
    * Checked first by both getAnimationSetId methods; any value other than -1 wins over the
    * variant and the base definition. The constructors give it its starting value, and no method
    * in this class changes it after that.
    */
   public int animationSetOverride;
   /**
    * Written from the definition's combatLevel only when an applyDefinition call passes
    * setHeadIcon true with a non-null definition; otherwise it keeps its previous value, even
    * across a change of definition.
    */
   public int combatLevel;
   /**
    * slotKeys and slotValues2 are parallel 6-entry arrays written together by the setSlot methods.
    * Indices outside 0..5 throw.
    */
   int[] slotValues2;
   /**
    * Copied from the definition's name only when setName is true and the new definition is
    * non-null, so applying null leaves the old name in place.
    */
   public String displayName;
   /**
    * Key half of each slot pair. The setSlot methods write this entry before the matching
    * slotValues2 entry, so a bad index fails before either array changes.
    */
   int[] slotKeys;
   public int faceTargetZ;
   /**
    * wobbleX, wobbleZ and wobbleY are rolled together with wobbleSpeed and passed as the four tint
    * arguments, in the order X, Z, Y, speed, whenever definition.useWobble is set during a render.
    */
   int wobbleX;
   int wobbleZ;
   int wobbleY;
   /**
    * Set to null by the applyDefinition methods when clearOverlay is true and the new definition
    * is non-null; those are the only writers of this field in this class.
    */
   public SlotTable overlay;
   /**
    * Its range depends on a settings value read at roll time: 0..5 when
    * ClientState.settings.sounds reports 1, otherwise 0..11.
    */
   int wobbleSpeed;
   /**
    * Frame counter value at which the current fade began. resetHitTimer and its twins set it, and
    * loadModel subtracts it from client.frameCounter to get the frames elapsed.
    */
   int fadeStartTick;

   public final boolean hasDefinition(byte dummy) {
      try {
         // A plain null test on definition; the render and hit-test methods begin with the same
         // test before any model is built.
         if (null == this.definition) {
            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         // A RuntimeException from the body is rethrown through GameThread.wrap with a short tag
         // naming the method, so callers receive what wrap returns rather than the original
         // exception. Most wrapped members here follow this same pattern.
         throw GameThread.wrap(e, "akp.io(" + ')');
      }
   }

   /**
    * Returns the same serverIndex-derived value as getPosition and getCount. getAnimSize,
    * getAnimSizeB, getSizeB and getTurnRate return that value plus one.
    */
   @Override
   public int getCode(short dummy) {
      try {
         return this.serverIndex * 1695059859;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.c(" + ')');
      }
   }

   /**
    * Restarts the fade that loadModel applies, counting from the current frame.
    */
   public void resetHitTimer(byte dummy) {
      try {
         // Gives hitOffset a non-zero fade state, which is what makes loadModel enter its fade
         // branch on the next build.
         this.hitOffset = -104230813;
         // Records the start frame. loadModel computes alpha from frames elapsed since this value,
         // so calling this again mid-fade restarts from full opacity, alpha 255 at zero elapsed
         // frames.
         this.fadeStartTick = -2099547107 * client.frameCounter;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.ho(" + ')');
      }
   }

   /**
    * Math.random is in [0, 1), so wobbleX is 32..35, wobbleZ is 3..4, wobbleY is 16..18, and
    * wobbleSpeed is 0..5 when shadowDetail is 1, else 0..11.
    */
   void randomizeWobble(int dummy) {
      try {
         // The cast floors the product before the base is added, so a random value of 0.2 gives 32
         // + 0 = 32 and 0.99 gives 32 + 3 = 35.
         this.wobbleX = (32 + (int)(Math.random() * 4.0D)) * 836896487;
         this.wobbleZ = (3 + (int)(Math.random() * 2.0D)) * 1382442295;
         this.wobbleY = (16 + (int)(Math.random() * 3.0D)) * -1632514113;
         // The settings value is read at roll time; changing it later has no effect on wobbleSpeed
         // until the wobble is rolled again.
         if (ClientState.settings.sounds.getState((byte) 72) == 1) {
            this.wobbleSpeed = (int)(Math.random() * 6.0D) * 1323676309;
         } else {
            this.wobbleSpeed = (int)(Math.random() * 12.0D) * 1323676309;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.hk(" + ')');
      }
   }

   /**
    * Applies all three flags, exactly as setDefinition does.
    */
   public void setDefinitionSilent(Widget npcDef, byte dummy) {
      try {
         // With all three flags true the name, combatLevel and overlay are refreshed for a
         // non-null definition, and modelHandle is marked in either case.
         this.applyDefinitionD(npcDef, true, true, true, -2026337313);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.he(" + ')');
      }
   }

   /**
    * This type is never drawn or held through an SceneEntityBase: isGrouped returns false and every
    * group entry point throws IllegalStateException.
    */
   @Override
   final void emitA(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      // Thrown directly, outside any try block, so this IllegalStateException does not pass
      // through GameThread.wrap.
      throw new IllegalStateException();
   }

   /**
    * Always null for this type, so callers must handle a null CylinderRegion.
    */
   @Override
   public CylinderRegion getRenderableD(RenderToolkit ctx, byte dummy) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.fj(" + ')');
      }
   }

   /**
    * Draws the shadow and then the model parts for one frame. Returns null when there is no
    * definition or the model cannot be built; otherwise it always returns a PathCollisionChecker. The
    * parts that loadModel leaves in modelParts last only for this call and are cleared before it
    * returns.
    */
   @Override
   PathCollisionChecker renderFrame(RenderToolkit context, int dummy) {
      try {
         // The definition is checked first so loadModel never runs without one. loadModel gets
         // flags 526336; when it fails nothing is drawn, running and lastUpdateCycle keep their
         // previous values, and null is returned.
         if (this.definition != null && this.loadModel(context, 526336, (byte) 20)) {
            Matrix baseMatrix = this.getMatrix();
            Transform currentTransform = this.getTransform();
            Matrix drawMatrix = context.getScratchMatrix();
            // yaw is read once here and handed to whichever of the two shadow builders runs;
            // loadModel takes its own reading of yawInterp for the body.
            int yaw = this.yawInterp.getPosition((byte) 1);
            // The tile index is position >> 9, so each tile spans 512 units; x = 1300 falls in
            // tile 2. The tile may be null or may carry no height object.
            SceneTile tile = this.scene.tiles[this.level][(int) currentTransform.translation.x >> 9][(int) currentTransform.translation.z >> 9];
            // eases the drawn height a tenth of the way toward the tile's height each frame
            if (tile != null && null != tile.groundObject) {
               // The ground object's cost acts as the target height; heightDelta is positive while
               // the smoothed height is above that target and negative while below it.
               int heightDelta = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
               // Example: smoothed height 100 and tile height 50 give 100 - 50/10 = 95. The int
               // cast truncates positive values, so when rising toward a higher tile a gap under
               // 10 rounds away and the height stops short.
               this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) heightDelta / 10.0F) * 514074831;
            } else {
               // With no height object, the same tenth-per-frame easing pulls the height toward
               // zero: 100 becomes 90, then 81.
               this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
            }

            // copyFrom overwrites whatever an earlier caller left in the toolkit's scratch matrix
            // before the height offset is applied to it.
            drawMatrix.copyFrom(baseMatrix);
            // The offset is applied to the scratch copy: a fixed 20 plus the smoothed height. baseMatrix
            // itself is not changed.
            drawMatrix.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
            // The same animation set is fetched again inside loadModel; in this method only its
            // drawsShadow flag is read.
            ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
            Widget variant;
            // With transforms, the variant from getVariantBase decides meshOverride and
            // drawsShadow. The shadow ids, colours, size and wobble below still read
            // this.definition.
            if (null != this.definition.multiLocIds) {
               variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            } else {
               variant = this.definition;
            }

            // With a mesh override the parts render without slots, and the mesh takes slot 0.
            boolean meshOverride = variant.mapBounds != null;
            // running is cleared at the start of each successful frame and set again further down
            // by the shadow or the parts, so it reflects this frame alone.
            this.running = false;
            PathCollisionChecker checker = null;
            // A shadow is drawn only when the preference is 1 and both the variant and the model
            // data allow it.
            if (ClientState.settings.tutorial.getAngle(-461440359) == 1 && variant.hasShadow && frameSet.drawsShadow) {
               AnimationFrame primaryAnim;
               // Only an overlay primary animation feeds the shadow. loadModel takes the primary
               // animation only when it is not an overlay.
               if (this.animator.hasSequence((byte) 99) && this.animator.isDelayed(-728134926)) {
                  primaryAnim = this.animator;
               } else {
                  primaryAnim = null;
               }

               ConditionalLayer layer;
               // An exclusive secondary layer yields to an active primary. When both are present,
               // the layer is the one passed to the shadow calls below.
               if (this.moveAnimator.hasSequence((byte) 97) && (!this.moveAnimator.enabled || null == primaryAnim)) {
                  layer = this.moveAnimator;
               } else {
                  layer = null;
               }

               // The default shadow id and kind come from the shared FlagSettings.terrain object,
               // so actors whose definition has no shadow model all use the same defaults.
               short shadowId = FlagSettings.terrain.variant;
               byte shadowKind = FlagSettings.terrain.kind;
               // The definition's own shadow model replaces the default only when its id is above
               // -1.
               if (this.definition.shadowModelId > -1) {
                  shadowId = this.definition.shadowModelId;
                  shadowKind = this.definition.shadowModelAlpha;
               }

               Model shadowModel;
               // The model-based shadow needs an id above -1 and shadowDetail 1. Otherwise the
               // shadow is built from the definition's size, colours and alphas.
               if (shadowId > -1 && ClientState.settings.sounds.getState((byte) 74) == 1) {
                  // The model-based shadow is fitted to modelParts[0] as loadModel left it, with
                  // the pitch, roll and ground offset computed there, and is animated by the
                  // chosen layer, falling back to the overlay primary animation.
                  shadowModel = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], shadowId, shadowKind
                     , layer != null ? layer : primaryAnim, 4114795);
               } else {
                  // The masks read the colours as unsigned 16-bit values and the alphas as
                  // unsigned 8-bit values.
                  shadowModel = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.shadowStartColour & '\uffff', this.definition.shadowEndColour & '\uffff', this.definition.shadowStartAlpha & 255, this.definition.shadowEndAlpha & 255, layer != null ? layer : primaryAnim, (byte) 3);
               }

               if (shadowModel != null) {
                  // The checker is created as soon as a shadow exists, from definition.isHittable
                  // through isHittableFlag; the fallback further down then leaves it alone.
                  checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) -3), 1320867154);
                  this.running = true;
                  // The shadow is drawn with depth testing off, and it is switched back on below.
                  // Any exit between the two calls would leave depth testing off.
                  context.setDepthTest(false);
                  if (meshOverride) {
                     shadowModel.draw(drawMatrix, null, 0);
                  } else {
                     // The shadow uses the extra slot at index modelParts.length, so the slot
                     // array needs one more entry than there are parts.
                     if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                        this.resizeBounds(1 + this.modelParts.length, 1821118433);
                     }

                     shadowModel.draw(drawMatrix, this.bounds[this.modelParts.length], 0);
                  }

                  context.setDepthTest(true);
               }
            }

            if (meshOverride) {
               // A mesh override needs exactly one slot. A longer array is cut back to one.
               if (null == this.bounds || this.bounds.length > 1) {
                  this.resizeBounds(1, 786695256);
               }

               // The box is drawn into slot 0 from the variant's mapBounds, before any part is
               // built or drawn.
               context.renderBox(drawMatrix, this.bounds[0], variant.mapBounds);
            } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
               this.resizeBounds(this.modelParts.length, 1901408218);
            }

            // The PathCollisionChecker is created whether or not a shadow was drawn, so a successful call
            // never returns null.
            if (checker == null) {
               checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) 21), -1380890858);
            }

            // false is passed as the dirty argument here, whereas prepareFrame and onTick pass
            // modelDirty.
            this.buildModel(context, this.modelParts, drawMatrix, false, 2124480403);

            int partIndex;
            for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
               if (null != this.modelParts[partIndex]) {
                  // The wobble tint is applied per definition, using the values rolled once in
                  // randomizeWobble.
                  if (this.definition.useWobble) {
                     this.modelParts[partIndex].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
                  }

                  if (meshOverride) {
                     this.modelParts[partIndex].draw(drawMatrix, null, 0);
                  } else {
                     this.modelParts[partIndex].draw(drawMatrix, this.bounds[partIndex], 0);
                  }
               } else if (!meshOverride) {
                  // Without a mesh override a part missing this frame has its own slot marked
                  // inactive; with an override, slot handling is skipped because the parts draw
                  // with a null slot.
                  this.bounds[partIndex].active = false;
               }
            }

            if (null != this.modelHandle) {
               // The cached model handle's effects are queued after the parts are drawn and before
               // modelParts is cleared.
               context.addEffects(this.modelHandle.getModel());
            }

            // rendered ends true if the shadow or any part reports it was drawn. Every entry is
            // nulled afterwards so no part outlives this frame.
            for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
               if (null != this.modelParts[partIndex]) {
                  this.running |= this.modelParts[partIndex].isLoaded();
               }

               this.modelParts[partIndex] = null;
            }

            // lastUpdateCycle is stamped only on this success path; a frame that fails loadModel
            // leaves the previous cycle in place.
            this.lastUpdateCycle = -483478107 * client.drawCycle;
            return checker;
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.fb(" + ')');
      }
   }

   /**
    * Display time is the shared textDuration scaled by DisplayMetrics.scale. Message, colour and
    * style pass through unchanged.
    */
   public void sayPublic(String message, int color, int style) {
      this.setOverheadText(message, color, style, TileFlagMap.getFrameDelay(-1468676379) * (2110649147 * FlagSettings.terrain.priority), (byte) -12);
   }

   /**
    * Hands the parts to buildModel with a fixed -5 offset on y and then clears modelParts; no
    * shadow, bounds slot or tint step is run here, and nothing is returned.
    */
   @Override
   void prepareFrame(RenderToolkit context, byte dummy) {
      try {
         // Without a definition nothing is built and modelParts is left as it is.
         if (this.definition == null) {
            return;
         }

         // When modelDirty is set, no build happens here and prepareParts is told the parts are
         // dirty. Otherwise a failed build ends the call.
         if (!this.modelDirty && !this.loadModel(context, 0, (byte) -35)) {
            return;
         }

         // The scratch matrix is reset from the actor matrix on each call, so the -5 offset does
         // not accumulate across frames.
         Matrix drawMatrix = context.getScratchMatrix();
         drawMatrix.copyFrom(this.getMatrix());
         // The outline is offset by a fixed 5, not the 20 plus smoothed height used in render.
         drawMatrix.translate(0.0F, -5.0F, 0.0F);
         this.buildModel(context, this.modelParts, drawMatrix, this.modelDirty, 2121466291);

         for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            // Parts are cleared so nothing built here is reused by a later draw.
            this.modelParts[partIndex] = null;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.ff(" + ')');
      }
   }

   /**
    * Pushes one step onto the front of the step queue held in pathTileX and pathTileZ, with its
    * step type in pathStepSpeeds. Index 0 holds the newest tile, and older entries shift toward the end.
    */
   public final void moveStepBack(Facing facing, int stepType) {
      try {
         // The new tile is worked out from the newest queued entry rather than from the drawn
         // position, so several calls in one tick chain from one another.
         int tileX = this.pathTileX[0];
         int tileZ = this.pathTileZ[0];
         // Direction index to (pathTileX, pathTileZ) delta: 0 (+1,+1), 1 (0,+1), 2 (-1,+1), 3
         // (-1,-1), 4 (-1,0), 5 (+1,0), 6 (0,-1), 7 (+1,-1). Any other index leaves the tile
         // unchanged, and that tile is still queued.
         switch(facing.index * 1757256915) {
         // Example: newest entry (10, 20) with direction index 2 queues (9, 21); direction index 6
         // would queue (10, 19).
         case 0:
            ++tileX;
            ++tileZ;
            break;
         case 1:
            ++tileZ;
            break;
         case 2:
            --tileX;
            ++tileZ;
            break;
         case 3:
            --tileX;
            --tileZ;
            break;
         case 4:
            --tileX;
            break;
         case 5:
            ++tileX;
            break;
         case 6:
            --tileZ;
            break;
         case 7:
            ++tileX;
            --tileZ;
         }

         // A running sequence with restartMode 1 is stopped, and its spot animations dropped,
         // whenever the actor moves.
         if (this.animator.hasSequence((byte) 70) && this.animator.getSequenceAlt(258745283).secondaryAnim * -1289077173 == 1) {
            // animIdsBySpeed is nulled together with stopping the sequence, so both are cleared
            // before the step is queued.
            this.animIdsBySpeed = null;
            this.animator.startSequence(-1, -205039174);
         }

         // Looping equipment effects whose sequence has restartMode 1 are stopped the same way,
         // and their effect id is cleared.
         for (int slotIndex = 0; slotIndex < this.equipSlots.length; ++slotIndex) {
            // Slots whose animation id is -1 hold no spot animation and are skipped before any
            // definition is loaded.
            if (-1859478401 * this.equipSlots[slotIndex].animationId != -1) {
               SpotAnimType spotAnim = CollisionMath.definitionLoader.loadDefinition(this.equipSlots[slotIndex].animationId * -1859478401, (short) 128);
               // Only looping spot animations that name a sequence, that is a sequenceId other
               // than -1, are checked against their sequence definition.
               if (spotAnim.loops && -353193079 * spotAnim.sequenceId != -1) {
                  if (AnimationFrame.sequenceLoader.getSequenceDefinition(spotAnim.sequenceId * -353193079, 856977121).secondaryAnim * -1289077173 == 1) {
                     // Starting sequence -1 on the slot's frame stops it, the same call used above
                     // to stop the actor's own animator.
                     this.equipSlots[slotIndex].animationFrame.startSequence(-1, -1024117124);
                     this.equipSlots[slotIndex].animationId = -1476993919;
                  }
               }
            }
         }

         // The count grows only while it is below length - 1, so the shift never writes past the
         // last index. When the queue is full, the oldest entry is overwritten.
         if (-1338638973 * this.pathLength < this.pathTileX.length - 1) {
            this.pathLength -= 1172375253;
         }

         int queueIndex;
         // The shift runs from the back so each entry is copied before it is overwritten.
         for (queueIndex = this.pathLength * -1338638973; queueIndex > 0; --queueIndex) {
            // Example: with a count of 2 and room left, the count becomes 3, entries 2, 1 and 0
            // move to 3, 2 and 1, and index 0 is then free for the new tile.
            this.pathTileX[queueIndex] = this.pathTileX[queueIndex - 1];
            this.pathTileZ[queueIndex] = this.pathTileZ[queueIndex - 1];
            this.pathStepSpeeds[queueIndex] = this.pathStepSpeeds[queueIndex - 1];
         }

         // Index 0 is written after the shift, so the previous newest tile survives at index 1.
         this.pathTileX[0] = tileX;
         this.pathTileZ[0] = tileZ;
         // The step type stored is the low byte of stepType.
         this.pathStepSpeeds[0] = (byte)stepType;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.im(" + ')');
      }
   }

   /**
    * Moves the actor to tile (tileX, tileZ) on the given plane. If instant is false and the target is
    * within 8 tiles of the newest queued tile on both axes, it is queued as a walk step. Otherwise the queue is
    * reset and the position is set directly.
    */
   public void teleportTo(int plane, int tileX, int tileZ, boolean instant, int size, byte dummy) {
      // The level fields are written first, so they change even when the move ends up as a queued
      // walk step rather than a snap.
      try {
         // plane and drawPlane both take the low byte of plane. drawPlane goes one higher on a bridge
         // tile.
         this.level = this.renderLevel = (byte)plane;
         // The bridge test uses the target tile, not the tile the actor currently stands on.
         if (client.worldMap.getTileFlagMap(-1940041243).isBridgeTileChecked(tileX, tileZ, (byte) -19)) {
            ++this.renderLevel;
         }

         // A running sequence whose secondaryAnim value is 1 is cancelled on relocation as well,
         // whether the move is then queued or snapped.
         if (this.animator.hasSequence((byte) 71) && this.animator.getSequenceAlt(-663377620).secondaryAnim * -1289077173 == 1) {
            this.animIdsBySpeed = null;
            this.animator.startSequence(-1, -594503188);
         }

         int i;
         // The same equipment sweep as the step methods: looping spot animations whose sequence
         // has that value are stopped and their slot id reset.
         for (i = 0; i < this.equipSlots.length; ++i) {
            if (-1 != -1859478401 * this.equipSlots[i].animationId) {
               SpotAnimType spotAnim = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i].animationId, (short) 128);
               if (spotAnim.loops && -353193079 * spotAnim.sequenceId != -1) {
                  if (AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * spotAnim.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                     this.equipSlots[i].animationFrame.startSequence(-1, -85045429);
                     this.equipSlots[i].animationId = -1476993919;
                  }
               }
            }
         }

         if (!instant) {
            // i is reused to hold the x difference from the newest queued tile, and dz holds the z
            // difference.
            i = tileX - this.pathTileX[0];
            int dz = tileZ - this.pathTileZ[0];
            // The range is inclusive: a difference of exactly 8 still walks, while 9 snaps.
            if (i >= -8 && i <= 8 && dz >= -8 && dz <= 8) {
               // When the queue is not full its count grows by one; when it is full, the oldest
               // entry drops off the end during the shift.
               if (this.pathLength * -1338638973 < this.pathTileX.length - 1) {
                  this.pathLength -= 1172375253;
               }

               for (int queueIndex = -1338638973 * this.pathLength; queueIndex > 0; --queueIndex) {
                  this.pathTileX[queueIndex] = this.pathTileX[queueIndex - 1];
                  this.pathTileZ[queueIndex] = this.pathTileZ[queueIndex - 1];
                  this.pathStepSpeeds[queueIndex] = this.pathStepSpeeds[queueIndex - 1];
               }

               this.pathTileX[0] = tileX;
               this.pathTileZ[0] = tileZ;
               // Nearby targets are queued with MoveSpeed.WALK.id, unlike the step methods, which
               // store the caller's stepType.
               this.pathStepSpeeds[0] = MoveSpeed.WALK.id;
               return;
            }
         }

         // A snap empties the queue and resets animStartPathLength and blockedMoveTicks before the new tile
         // becomes entry 0.
         this.pathLength = 0;
         // animStartPathLength and blockedMoveTicks are zeroed together with the count, so no step
         // progress or blocked count carries over past the snap.
         this.animStartPathLength = 0;
         this.blockedMoveTicks = 0;
         this.pathTileX[0] = tileX;
         this.pathTileZ[0] = tileZ;
         // The copy keeps the current y, so only x and z change; it comes from Vector3.obtainCopy
         // and goes back through recycle below.
         Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
         // Position is 512 units per tile plus 256 per unit of size. Example: tile 5 with size = 1
         // gives 2560 + 256 = 2816, the middle of that tile.
         position.x = (size << 8) + (this.pathTileX[0] << 9);
         // Example with size 2 and tile 5: 2560 + 512 = 3072, the edge shared by tiles 5 and 6,
         // which is the middle of a two-tile footprint.
         position.z = (this.pathTileZ[0] << 9) + (size << 8);
         this.setPosition(position);
         // The copied Position is released after setPosition and must not be used after this.
         position.recycle();
         // The cached model handle is invalidated only on a snap, never on a queued walk.
         if (null != this.modelHandle) {
            this.modelHandle.markTimeJump();
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.in(" + ')');
      }
   }

   public int getSlotValue(int slot) {
      // Returns 0 for a slot never written, since the array starts zeroed; an index outside 0..5
      // throws ArrayIndexOutOfBoundsException without wrapping.
      return this.slotValues2[slot];
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderOverlay(RenderToolkit context) {
      // This method has no try block, so exceptions propagate without GameThread.wrap. loadModel
      // is still asked for flags 526336, the same as in renderFrame.
      if (this.definition != null && this.loadModel(context, 526336, (byte) -40)) {
         Matrix baseMatrix = this.getMatrix();
         Transform currentTransform = this.getTransform();
         Matrix drawMatrix = context.getScratchMatrix();
         int yaw = this.yawInterp.getPosition((byte) 1);
         // The tile is looked up on this.level, the logical plane, not on renderLevel, which the
         // teleport methods raise by one on bridge tiles.
         SceneTile tile = this.scene.tiles[this.level][(int) currentTransform.translation.x >> 9][(int) currentTransform.translation.z >> 9];
         if (tile != null && null != tile.groundObject) {
            int heightDelta = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            // Example: a smoothed height of 80 toward a tile height of 100 gives heightDelta -20
            // and 80 + 2 = 82, approaching from below.
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) heightDelta / 10.0F) * 514074831;
         } else {
            // With no ground object the target is 0. Below 10 the int cast makes the height fall
            // by exactly one per frame, for example 9, 8, 7, down to 0.
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         drawMatrix.copyFrom(baseMatrix);
         // Example: a smoothed height of 95 moves the scratch matrix by -115 on y, and a height of
         // 0 leaves only the fixed -20.
         drawMatrix.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
         Widget variant;
         if (null != this.definition.multiLocIds) {
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         // meshOverride comes from the resolved variant, so a transformed actor can switch between
         // box drawing and part drawing as its variant changes.
         boolean meshOverride = variant.mapBounds != null;
         this.running = false;
         PathCollisionChecker checker = null;
         // The preference read here comes from ClientState.settings.tutorial through getAngle,
         // while the choice of shadow builder below reads ClientState.settings.sounds.
         if (ClientState.settings.tutorial.getAngle(-1566560647) == 1 && variant.hasShadow && frameSet.drawsShadow) {
            AnimationFrame primaryAnim;
            // isDelayed selects the overlay case here; loadModel uses the negated test, so at most
            // one of the two paths takes the primary animation.
            if (this.animator.hasSequence((byte) 85) && this.animator.isDelayed(-728134926)) {
               primaryAnim = this.animator;
            } else {
               primaryAnim = null;
            }

            ConditionalLayer layer;
            // moveAnimator is used when it has a sequence and either is not enabled or no primary
            // animation was picked above.
            if (this.moveAnimator.hasSequence((byte) 50) && (!this.moveAnimator.enabled || null == primaryAnim)) {
               layer = this.moveAnimator;
            } else {
               layer = null;
            }

            short shadowId = FlagSettings.terrain.variant;
            byte shadowKind = FlagSettings.terrain.kind;
            // A definition shadowModelId of -1 or lower keeps the FlagSettings.terrain defaults
            // for both id and kind.
            if (this.definition.shadowModelId > -1) {
               shadowId = this.definition.shadowModelId;
               shadowKind = this.definition.shadowModelAlpha;
            }

            Model shadowModel;
            if (shadowId > -1 && ClientState.settings.sounds.getState((byte) 30) == 1) {
               shadowModel = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], shadowId, shadowKind
                  , layer != null ? layer : primaryAnim, 1330784923);
            } else {
               // Example: a colour value of -1 comes through the mask as 65535, and an alpha of -1
               // comes through as 255.
               shadowModel = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.shadowStartColour & '\uffff', this.definition.shadowEndColour & '\uffff', this.definition.shadowStartAlpha & 255, this.definition.shadowEndAlpha & 255, layer != null ? layer : primaryAnim, (byte) 3);
            }

            if (shadowModel != null) {
               checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) -19), -1493531084);
               this.running = true;
               // Depth testing is turned off before either draw path below and turned back on
               // right after, whichever branch runs.
               context.setDepthTest(false);
               if (meshOverride) {
                  shadowModel.draw(drawMatrix, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     // The slot array grows to parts plus one only when it is too short; a longer
                     // array is kept as it is.
                     this.resizeBounds(1 + this.modelParts.length, 551188190);
                  }

                  shadowModel.draw(drawMatrix, this.bounds[this.modelParts.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         if (meshOverride) {
            // A missing array, or one longer than 1 entry, is replaced by a single slot before
            // renderBox uses slot 0.
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 671522677);
            }

            context.renderBox(drawMatrix, this.bounds[0], variant.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 826621843);
         }

         if (checker == null) {
            checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) 57), -1914018866);
         }

         this.buildModel(context, this.modelParts, drawMatrix, false, 2113573892);

         int partIndex;
         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               // The wobble test reads the base definition's useWobble even when a variant decides
               // the mesh override and shadow.
               if (this.definition.useWobble) {
                  this.modelParts[partIndex].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (meshOverride) {
                  this.modelParts[partIndex].draw(drawMatrix, null, 0);
               } else {
                  this.modelParts[partIndex].draw(drawMatrix, this.bounds[partIndex], 0);
               }
            } else if (!meshOverride) {
               // Entries of bounds beyond modelParts.length, such as the shadow slot, are not
               // touched by this loop.
               this.bounds[partIndex].active = false;
            }
         }

         if (null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               // isLoaded is asked before the entry is cleared, so these two statements have to
               // stay in this order.
               this.running |= this.modelParts[partIndex].isLoaded();
            }

            this.modelParts[partIndex] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return checker;
      } else {
         return null;
      }
   }

   /**
    * Returns the variant's animationId unless no variant resolves or it is -1, then falls back to
    * the base definition's. Throws without a definition.
    */
   @Override
   public int getTypeId(int dummy) {
      try {
         // The variant is resolved only when multiLocIds is non-null; without transforms the base
         // lightAmbient value is returned even if it is -1.
         if (this.definition.multiLocIds != null) {
            Widget variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            if (null != variant && variant.lightAmbient * -1378362017 != -1) {
               return variant.lightAmbient * -1378362017;
            }
         }

         // A null definition fails here, and the NullPointerException is rethrown through
         // GameThread.wrap below.
         return this.definition.lightAmbient * -1378362017;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.bf(" + ')');
      }
   }

   /**
    * Order is variant height, then base height, then the ActorBase default, where -1 means unset
    * at each level.
    */
   @Override
   public int getHeightAt(int dummy) {
      try {
         if (null != this.definition.multiLocIds) {
            Widget variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            if (null != variant && variant.ambientSpeed * -2040052933 != -1) {
               return -2040052933 * variant.ambientSpeed;
            }
         }

         // Example: a variant value of -1 and a base value of 40 give 40; a base value of -1 as
         // well defers to ActorBase.getHeightAt.
         return this.definition.ambientSpeed * -2040052933 != -1 ? -2040052933 * this.definition.ambientSpeed : super.getHeightAt(662585770);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.br(" + ')');
      }
   }

   /**
    * Requires a definition. Its value goes into the PathCollisionChecker built in render.
    */
   boolean isHittableFlag(byte dummy) {
      try {
         // A null definition throws NullPointerException here, which is rethrown through
         // GameThread.wrap.
         return this.definition.isHittable;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.if(" + ')');
      }
   }

   /**
    * Returns 0 when no definition is set.
    */
   @Override
   int getPickPadding(byte dummy) {
      try {
         if (this.definition == null) {
            return 0;
         } else {
            // The same definition value is the padding passed to intersects in the hit tests, and
            // a value above 0 forces padded picking there.
            return 14533189 * this.definition.rotation;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.gx(" + ')');
      }
   }

   @Override
   final void addToScene(RenderToolkit ctx, SceneEntityBase group, int x, int z, int y, boolean flag, int mode) {
      try {
         // Thrown inside the try, so this IllegalStateException passes through GameThread.wrap,
         // unlike the one in emitA.
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.ft(" + ')');
      }
   }

   public void setSlot(int slot, int key, int value, int dummy) {
      try {
         // An index outside 0..5 throws on this first write, so neither array changes; the
         // exception is then wrapped.
         this.slotKeys[slot] = key;
         this.slotValues2[slot] = value;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.ia(" + ')');
      }
   }

   public void setSlotB(int slot, int key, int value) {
      // Same write order as setSlot, without wrapping, so an out-of-range index surfaces as a
      // plain ArrayIndexOutOfBoundsException.
      this.slotKeys[slot] = key;
      this.slotValues2[slot] = value;
   }

   @Override
   final void setLevel(int newLevel) {
      try {
         // The level is set instead by the teleport methods, which write level and renderLevel
         // directly.
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.fk(" + ')');
      }
   }

   /**
    * Same timing as sayPublic.
    */
   public void sayOverhead(String message, int color, int style) {
      // Example: if getFrameDelay gives 20 and the terrain priority reads as 3, the duration
      // passed to setOverheadText is 60.
      this.setOverheadText(message, color, style, TileFlagMap.getFrameDelay(744445121) * (2110649147 * FlagSettings.terrain.priority), (byte) -49);
   }

   /**
    * One more than getMoveSpeed.
    */
   @Override
   public int getAnimSize() {
      // Example: a serverIndex value of 7, as getPosition returns it, gives 8.
      return 1 + this.serverIndex * 1695059859;
   }

   /**
    * Priority order: animationSetOverride when not -1, then the variant's animationSpeed when not -1, then
    * the base definition's value, which may itself be -1. This requires a definition.
    */
   @Override
   public int getAnimationSetIdB() {
      // The override check needs no definition, so a set override is returned even when definition
      // is null; the lookups below need one.
      if (-1 != -901524735 * this.animationSetOverride) {
         return this.animationSetOverride * -901524735;
      } else {
         if (null != this.definition.multiLocIds) {
            Widget variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            // A variant value of -1 falls through to the base definition, whose value is returned
            // even if it is also -1.
            if (variant != null && -1 != 15763605 * variant.animationSetId) {
               return variant.animationSetId * 15763605;
            }
         }

         return this.definition.animationSetId * 15763605;
      }
   }

   /**
    * A shared setting from PackedTile.hashTable, the same for every instance.
    */
   @Override
   public boolean isVisible(byte dummy) {
      try {
         // isMoving returns this same shared flag, so the two methods agree for every instance.
         return FlagSettings.terrain.visible;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.cr(" + ')');
      }
   }

   /**
    * A chat line with null text counts as no bubble. A null overheadText is returned as null.
    */
   @Override
   public ChatLine getChatLine(int dummy) {
      try {
         // Example: a line whose text is null yields null, while a line with any non-null text is
         // returned as it is.
         return null != this.overheadText && null == this.overheadText.text ? null : this.overheadText;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.cl(" + ')');
      }
   }

   /**
    * Same timing as sayPublic.
    */
   public void sayAt(String message, int color, int style, int tile) {
      try {
         // Uses the same duration formula as sayPublic, inside a try so that failures pass through
         // GameThread.wrap.
         this.setOverheadText(message, color, style, TileFlagMap.getFrameDelay(-2137687168) * (2110649147 * FlagSettings.terrain.priority), (byte) -126);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.ik(" + ')');
      }
   }

   /**
    * Converts the local position to world coordinates by adding the scene's base tile offset. The
    * stored height is negated.
    */
   @Override
   public PackedCoord getSprite() {
      TileCoord baseTile = client.worldMap.getPosition((byte) -39);
      // Only x and z receive the scene base offset; y is the negated translation with no offset.
      // getOverlay, getLayer and getLabel build the same PackedCoord.
      return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * baseTile.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + 198318592 * baseTile.localY);
   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportNear(int plane, int tileX, int tileZ, boolean instant, int size) {
      // Both level fields are written before deciding between a walk step and a snap, just as in
      // teleportTo.
      this.level = this.renderLevel = (byte) plane;
      if (client.worldMap.getTileFlagMap(884828252).isBridgeTileChecked(tileX, tileZ, (byte) -18)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 61) && this.animator.getSequenceAlt(-1353362739).secondaryAnim * -1289077173 == 1) {
         this.animIdsBySpeed = null;
         this.animator.startSequence(-1, 1362960204);
      }

      int i;
      for (i = 0; i < this.equipSlots.length; ++i) {
         if (-1 != -1859478401 * this.equipSlots[i].animationId) {
            SpotAnimType spotAnim = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i].animationId, (short) 128);
            if (spotAnim.loops && -353193079 * spotAnim.sequenceId != -1 && AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * spotAnim.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
               this.equipSlots[i].animationFrame.startSequence(-1, -612102737);
               this.equipSlots[i].animationId = -1476993919;
            }
         }
      }

      if (!instant) {
         i = tileX - this.pathTileX[0];
         int dz = tileZ - this.pathTileZ[0];
         // Example: newest tile (100, 100) and target (108, 95) queue a walk step, while target
         // (109, 100) snaps because 9 is out of range.
         if (i >= -8 && i <= 8 && dz >= -8 && dz <= 8) {
            if (-1338638973 * this.pathLength < this.pathTileX.length - 1) {
               this.pathLength -= 1172375253;
            }

            for (int queueIndex = -1338638973 * this.pathLength; queueIndex > 0; --queueIndex) {
               this.pathTileX[queueIndex] = this.pathTileX[queueIndex - 1];
               this.pathTileZ[queueIndex] = this.pathTileZ[queueIndex - 1];
               this.pathStepSpeeds[queueIndex] = this.pathStepSpeeds[queueIndex - 1];
            }

            this.pathTileX[0] = tileX;
            this.pathTileZ[0] = tileZ;
            this.pathStepSpeeds[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      this.pathLength = 0;
      this.animStartPathLength = 0;
      this.blockedMoveTicks = 0;
      this.pathTileX[0] = tileX;
      this.pathTileZ[0] = tileZ;
      Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
      // Example with size 1 and tile (3, 4): x = 256 + 1536 = 1792 and z = 2048 + 256 = 2304.
      position.x = (size << 8) + (this.pathTileX[0] << 9);
      position.z = (this.pathTileZ[0] << 9) + (size << 8);
      this.setPosition(position);
      position.recycle();
      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }
   }

   /**
    * Returns null like the other getRenderable methods, so callers need a null check for the
    * CylinderRegion.
    */
   @Override
   public CylinderRegion getRenderableB(RenderToolkit ctx) {
      return null;
   }

   public int getSlotValueB(int slot) {
      // Unwrapped read of slotValues2, returning the same value as getSlotValue for the same
      // index.
      return this.slotValues2[slot];
   }

   /**
    * Always false, matching the throwing group entry points.
    */
   @Override
   final boolean isOccluder(int flags) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.fz(" + ')');
      }
   }

   /**
    * Same priority as getAnimationSpeed. loadModel passes this value to the model builder.
    */
   @Override
   int getAnimationSetId(int dummy) {
      try {
         // When the override is not -1 it is returned without touching definition; otherwise a
         // null definition throws and is wrapped.
         if (-1 != -901524735 * this.animationSetOverride) {
            return this.animationSetOverride * -901524735;
         } else {
            if (null != this.definition.multiLocIds) {
               Widget variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
               if (variant != null && -1 != 15763605 * variant.animationSetId) {
                  return variant.animationSetId * 15763605;
               }
            }

            // This base value may itself be -1; loadModel passes whatever this method returns
            // straight to buildModelInternal.
            return this.definition.animationSetId * 15763605;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.bn(" + ')');
      }
   }

   /**
    * Returns false only when the definition has transforms but no variant resolves; returns true
    * when there are no transforms. Throws without a definition.
    */
   @Override
   public boolean isVariantLoaded(byte dummy) {
      try {
         // getVariantBase is called with TimingUtils.crypto twice, the same arguments used by the
         // other variant lookups in this class.
         if (null != this.definition.multiLocIds && this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936) == null) {
            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.hd(" + ')');
      }
   }

   /**
    * Both constructors set the same defaults and roll the wobble once. A later definition change
    * does not reroll it.
    */
   public PlayerNpc(SceneData source, int historySize) {
      // The superclass gets source, historySize and ModelData.standard; the other constructor
      // passes no historySize.
      super(source, historySize, ModelData.standard);
      try {
         this.faceTargetX = -962613141;
         this.faceTargetZ = 224755049;
         this.animationSetOverride = -1252338945;
         // The six-entry size fixed here sets the valid index range 0..5 for each setSlot and
         // getSlot method.
         this.slotKeys = new int[6];
         this.slotValues2 = new int[6];
         // The wobble is rolled last and reads the current settings at construction time.
         this.randomizeWobble(-2060287423);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.<init>(" + ')');
      }
   }

   /**
    * getHeader and getSource return the same ToggleMode.ONE.
    */
   @Override
   public ToggleMode getCursor() {
      return ToggleMode.ONE;
   }

   /**
    * Same value as getCode and getCount, with no exception wrapping.
    */
   @Override
   public int getPosition() {
      return this.serverIndex * 1695059859;
   }

   /**
    * One more than getMoveSpeed.
    */
   @Override
   public int getAnimSizeB() {
      return 1 + this.serverIndex * 1695059859;
   }

   @Override
   public PackedCoord getOverlay() {
      // worldMap.getPosition gives the scene's base tile; its localX and localY are scaled before
      // being added to x and z.
      TileCoord baseTile = client.worldMap.getPosition((byte) -120);
      return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * baseTile.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + 198318592 * baseTile.localY);
   }

   /**
    * Same as prepareOutline without the exception wrapping.
    */
   @Override
   void onTick(RenderToolkit ctx) {
      // Returns before touching modelParts when there is no definition.
      if (this.definition == null) {
         return;
      }

      // When modelDirty is set the entries in modelParts are passed on as they stand, with no
      // fresh build.
      if (!this.modelDirty && !this.loadModel(ctx, 0, (byte) 28)) {
         return;
      }

      Matrix drawMatrix = ctx.getScratchMatrix();
      // Starts from the actor matrix plus a -5 offset on y, the same as prepareFrame, not the
      // height-smoothed offset of the render methods.
      drawMatrix.copyFrom(this.getMatrix());
      drawMatrix.translate(0.0F, -5.0F, 0.0F);
      this.buildModel(ctx, this.modelParts, drawMatrix, this.modelDirty, 2142494999);

      for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
         this.modelParts[partIndex] = null;
      }
   }

   @Override
   public PackedCoord getLayer() {
      // Same coordinate as getSprite, with a fresh PackedCoord from PackedCoord.obtain on each
      // call.
      TileCoord baseTile = client.worldMap.getPosition((byte) -61);
      return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * baseTile.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + 198318592 * baseTile.localY);
   }

   public int getSlotKeyC(int slot) {
      // Reads slotKeys directly; an index outside 0..5 throws unwrapped.
      return this.slotKeys[slot];
   }

   /**
    * Built fresh on each call from this actor's facing (yawInterp).
    */
   @Override
   public Quaternion getQueue() {
      Quaternion rotation = Quaternion.acquire();
      // Only the first Euler angle is filled from yawInterp.position; the other two are 0, so the
      // pitch and roll from loadModel's tilt are not included.
      rotation.setEuler(AngleMath.angleToRadians(this.yawInterp.position * -2060926475), 0.0F, 0.0F);
      return rotation;
   }

   @Override
   public CylinderRegion getRenderableC(RenderToolkit ctx) {
      return null;
   }

   /**
    * The getRenderable methods in this class all return null, so none of them supplies a
    * CylinderRegion.
    */
   @Override
   public CylinderRegion getRenderable(RenderToolkit ctx) {
      return null;
   }

   @Override
   public CylinderRegion getRenderableA(RenderToolkit ctx) {
      return null;
   }

   /**
    * Same lookup as getHeightAt.
    */
   @Override
   public int getLocalHeight() {
      // Unwrapped, so a null definition throws NullPointerException directly rather than through
      // GameThread.wrap.
      if (null != this.definition.multiLocIds) {
         Widget variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         if (null != variant && variant.ambientSpeed * -2040052933 != -1) {
            return -2040052933 * variant.ambientSpeed;
         }
      }

      return this.definition.ambientSpeed * -2040052933 != -1 ? -2040052933 * this.definition.ambientSpeed : super.getHeightAt(1593680527);
   }

   /**
    * A new Position on each call.
    */
   @Override
   public Vector3 getFrame() {
      // getBuffer, getZone and getTarget make the same Vector3.obtainZero call.
      return Vector3.obtainZero();
   }

   /**
    * Same lookup as getHeightAt.
    */
   @Override
   public int getLocalHeightFull() {
      if (null != this.definition.multiLocIds) {
         Widget variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         if (null != variant && variant.ambientSpeed * -2040052933 != -1) {
            return -2040052933 * variant.ambientSpeed;
         }
      }

      // Example: a variant value of 30 wins over a base value of 40; without multiLocIds the base
      // 40 is returned directly.
      return this.definition.ambientSpeed * -2040052933 != -1 ? -2040052933 * this.definition.ambientSpeed : super.getHeightAt(-1561534694);
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderShadow(RenderToolkit context) {
      // Runs the full frame path like renderFrame, with shadow when allowed, box or parts, then
      // clearing, and has no try block.
      if (this.definition != null && this.loadModel(context, 526336, (byte) 60)) {
         Matrix baseMatrix = this.getMatrix();
         Transform currentTransform = this.getTransform();
         Matrix drawMatrix = context.getScratchMatrix();
         int yaw = this.yawInterp.getPosition((byte) 1);
         // tiles is indexed by level, then x tile, then z tile; for example x 5000 and z 700 read
         // tiles[level][9][1].
         SceneTile tile = this.scene.tiles[this.level][(int) currentTransform.translation.x >> 9][(int) currentTransform.translation.z >> 9];
         if (tile != null && null != tile.groundObject) {
            int heightDelta = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            // Example: a smoothed height of 0 toward a tile height of -30 gives heightDelta 30 and
            // 0 - 3 = -3.
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) heightDelta / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         drawMatrix.copyFrom(baseMatrix);
         drawMatrix.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
         Widget variant;
         if (null != this.definition.multiLocIds) {
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         // With mapBounds set, parts draw with null slots and bounds is cut to one entry further
         // down.
         boolean meshOverride = variant.mapBounds != null;
         this.running = false;
         PathCollisionChecker checker = null;
         // All three conditions must hold: the tutorial preference equals 1, the variant has
         // hasShadow, and the animation set's drawsShadow is true.
         if (ClientState.settings.tutorial.getAngle(56394669) == 1 && variant.hasShadow && frameSet.drawsShadow) {
            AnimationFrame primaryAnim;
            if (this.animator.hasSequence((byte) 90) && this.animator.isDelayed(-728134926)) {
               primaryAnim = this.animator;
            } else {
               primaryAnim = null;
            }

            ConditionalLayer layer;
            // If the primary animation was picked, an enabled moveAnimator is left out, so the
            // shadow follows the primary.
            if (this.moveAnimator.hasSequence((byte) 33) && (!this.moveAnimator.enabled || null == primaryAnim)) {
               layer = this.moveAnimator;
            } else {
               layer = null;
            }

            short shadowId = FlagSettings.terrain.variant;
            byte shadowKind = FlagSettings.terrain.kind;
            if (this.definition.shadowModelId > -1) {
               shadowId = this.definition.shadowModelId;
               shadowKind = this.definition.shadowModelAlpha;
            }

            Model shadowModel;
            // The sounds setting must be 1 for the model-based shadow; with any other value the
            // cylinder shadow is built even when an id is set.
            if (shadowId > -1 && ClientState.settings.sounds.getState((byte) 106) == 1) {
               shadowModel = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], shadowId, shadowKind
                  , layer != null ? layer : primaryAnim, 76893771);
            } else {
               shadowModel = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.shadowStartColour & '\uffff', this.definition.shadowEndColour & '\uffff', this.definition.shadowStartAlpha & 255, this.definition.shadowEndAlpha & 255, layer != null ? layer : primaryAnim, (byte) 3);
            }

            if (shadowModel != null) {
               // The checker here and the fallback below are built from the same isHittableFlag
               // value, so which one is used does not change its flag.
               checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) -88), 444699496);
               this.running = true;
               context.setDepthTest(false);
               if (meshOverride) {
                  shadowModel.draw(drawMatrix, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 1738708756);
                  }

                  // The shadow goes into the slot just past the parts, which the parts loop below
                  // does not touch.
                  shadowModel.draw(drawMatrix, this.bounds[this.modelParts.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         if (meshOverride) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 1520396232);
            }

            // renderBox is given the variant's mapBounds, whereas the hit tests use the base
            // definition's mapBounds.
            context.renderBox(drawMatrix, this.bounds[0], variant.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 1316808562);
         }

         if (checker == null) {
            checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) 6), 34736425);
         }

         // The parts are prepared through buildModel before any of them is tinted or drawn.
         this.buildModel(context, this.modelParts, drawMatrix, false, 2114148818);

         int partIndex;
         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               if (this.definition.useWobble) {
                  // The tint is reapplied on each frame the parts are drawn, with the same four
                  // rolled values.
                  this.modelParts[partIndex].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (meshOverride) {
                  this.modelParts[partIndex].draw(drawMatrix, null, 0);
               } else {
                  this.modelParts[partIndex].draw(drawMatrix, this.bounds[partIndex], 0);
               }
            } else if (!meshOverride) {
               // bounds holds at least modelParts.length entries here because of the resize check
               // above.
               this.bounds[partIndex].active = false;
            }
         }

         if (null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               this.running |= this.modelParts[partIndex].isLoaded();
            }

            // After this loop modelParts holds no model, so the next build starts from empty
            // entries.
            this.modelParts[partIndex] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         // Non-null here: checker was created either with the shadow or by the fallback.
         return checker;
      } else {
         return null;
      }
   }

   /**
    * Same check as isVariantLoaded.
    */
   @Override
   public boolean isVariantLoadedB() {
      // Unwrapped, so a null definition throws NullPointerException directly.
      if (null != this.definition.multiLocIds && this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936) == null) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderTop(RenderToolkit context) {
      // Same frame path as renderFrame, unwrapped; a false loadModel returns null without touching
      // running or bounds.
      if (this.definition != null && this.loadModel(context, 526336, (byte) 99)) {
         Matrix baseMatrix = this.getMatrix();
         Transform currentTransform = this.getTransform();
         Matrix drawMatrix = context.getScratchMatrix();
         // In this method yaw goes only to the shadow builders.
         int yaw = this.yawInterp.getPosition((byte) 1);
         SceneTile tile = this.scene.tiles[this.level][(int) currentTransform.translation.x >> 9][(int) currentTransform.translation.z >> 9];
         if (tile != null && null != tile.groundObject) {
            int heightDelta = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            // Example: a smoothed height of 200 toward a tile height of 0 gives heightDelta 200
            // and 200 - 20 = 180.
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) heightDelta / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         drawMatrix.copyFrom(baseMatrix);
         // The y offset grows more negative as the smoothed height rises: a height of 180 gives
         // -200.
         drawMatrix.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
         Widget variant;
         if (null != this.definition.multiLocIds) {
            // This path expects getVariantBase to resolve; a null result makes the mapBounds read
            // below throw.
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         boolean meshOverride = variant.mapBounds != null;
         this.running = false;
         PathCollisionChecker checker = null;
         if (ClientState.settings.tutorial.getAngle(-1917333025) == 1 && variant.hasShadow && frameSet.drawsShadow) {
            AnimationFrame primaryAnim;
            // animator is taken for the shadow only when it has a sequence and isDelayed is true.
            if (this.animator.hasSequence((byte) 2) && this.animator.isDelayed(-728134926)) {
               primaryAnim = this.animator;
            } else {
               primaryAnim = null;
            }

            ConditionalLayer layer;
            if (this.moveAnimator.hasSequence((byte) 32) && (!this.moveAnimator.enabled || null == primaryAnim)) {
               layer = this.moveAnimator;
            } else {
               layer = null;
            }

            short shadowId = FlagSettings.terrain.variant;
            byte shadowKind = FlagSettings.terrain.kind;
            // shadowModelAlpha goes with the definition's id as the shadow kind, so id and kind
            // are replaced together.
            if (this.definition.shadowModelId > -1) {
               shadowId = this.definition.shadowModelId;
               shadowKind = this.definition.shadowModelAlpha;
            }

            Model shadowModel;
            if (shadowId > -1 && ClientState.settings.sounds.getState((byte) 100) == 1) {
               shadowModel = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], shadowId, shadowKind
                  , layer != null ? layer : primaryAnim, -255134229);
            } else {
               // The cylinder builder receives the definition's size, both colours and both
               // alphas, plus the same pose values as the model-based builder.
               shadowModel = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.shadowStartColour & '\uffff', this.definition.shadowEndColour & '\uffff', this.definition.shadowStartAlpha & 255, this.definition.shadowEndAlpha & 255, layer != null ? layer : primaryAnim, (byte) 3);
            }

            if (shadowModel != null) {
               // The flag comes from the base definition, not from the variant.
               checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) -23), -513627099);
               this.running = true;
               context.setDepthTest(false);
               if (meshOverride) {
                  shadowModel.draw(drawMatrix, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     // For 3 parts this makes 4 slots: 0..2 for the parts and 3 for the shadow.
                     this.resizeBounds(1 + this.modelParts.length, 1609795091);
                  }

                  shadowModel.draw(drawMatrix, this.bounds[this.modelParts.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         if (meshOverride) {
            // Example: a bounds array of 4 left from part drawing is cut back to 1 when the
            // variant switches to a mesh override.
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 1467176725);
            }

            context.renderBox(drawMatrix, this.bounds[0], variant.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            // Without an override and without a shadow, the array needs only one slot per part.
            this.resizeBounds(this.modelParts.length, 643638510);
         }

         if (checker == null) {
            checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) 54), 157094147);
         }

         this.buildModel(context, this.modelParts, drawMatrix, false, 2144070319);

         int partIndex;
         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               if (this.definition.useWobble) {
                  // The same rolled values are used on each frame; rollWobble or randomizeWobble
                  // must run again to change them.
                  this.modelParts[partIndex].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (meshOverride) {
                  this.modelParts[partIndex].draw(drawMatrix, null, 0);
               } else {
                  this.modelParts[partIndex].draw(drawMatrix, this.bounds[partIndex], 0);
               }
            } else if (!meshOverride) {
               this.bounds[partIndex].active = false;
            }
         }

         if (null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               // A part that reports isLoaded sets running even when no shadow was built.
               this.running |= this.modelParts[partIndex].isLoaded();
            }

            this.modelParts[partIndex] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return checker;
      } else {
         return null;
      }
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderBase(RenderToolkit context) {
      // The whole frame path again, unwrapped; a change to the shadow, offset or clearing steps in
      // one render method has to be made here as well.
      if (this.definition != null && this.loadModel(context, 526336, (byte) 1)) {
         Matrix baseMatrix = this.getMatrix();
         Transform currentTransform = this.getTransform();
         Matrix drawMatrix = context.getScratchMatrix();
         int yaw = this.yawInterp.getPosition((byte) 1);
         // Example: z = 511 is still tile 0, and z = 512 starts tile 1.
         SceneTile tile = this.scene.tiles[this.level][(int) currentTransform.translation.x >> 9][(int) currentTransform.translation.z >> 9];
         if (tile != null && null != tile.groundObject) {
            int heightDelta = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            // Example: a smoothed height of 50 toward a tile height of 55 gives heightDelta -5 and
            // 50 + 0.5 = 50.5, cast to 50, so the height stays at 50.
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) heightDelta / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         drawMatrix.copyFrom(baseMatrix);
         drawMatrix.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         // frameSet is fetched even when the shadow ends up skipped, because drawsShadow is part
         // of the shadow test.
         ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
         Widget variant;
         if (null != this.definition.multiLocIds) {
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         boolean meshOverride = variant.mapBounds != null;
         this.running = false;
         PathCollisionChecker checker = null;
         // Failing any of the three conditions skips straight to slot handling with checker still
         // null.
         if (ClientState.settings.tutorial.getAngle(-1158761536) == 1 && variant.hasShadow && frameSet.drawsShadow) {
            AnimationFrame primaryAnim;
            // Example: an animator with a sequence and isDelayed true becomes the shadow's
            // primary; with isDelayed false primaryAnim stays null here.
            if (this.animator.hasSequence((byte) 35) && this.animator.isDelayed(-728134926)) {
               primaryAnim = this.animator;
            } else {
               primaryAnim = null;
            }

            ConditionalLayer layer;
            if (this.moveAnimator.hasSequence((byte) 64) && (!this.moveAnimator.enabled || null == primaryAnim)) {
               layer = this.moveAnimator;
            } else {
               layer = null;
            }

            short shadowId = FlagSettings.terrain.variant;
            byte shadowKind = FlagSettings.terrain.kind;
            // A shadowModelId of 0 counts as set, since the test is for values above -1.
            if (this.definition.shadowModelId > -1) {
               shadowId = this.definition.shadowModelId;
               shadowKind = this.definition.shadowModelAlpha;
            }

            Model shadowModel;
            // Example: a terrain default id of 5 with the sounds setting at 2 still builds the
            // cylinder shadow.
            if (shadowId > -1 && ClientState.settings.sounds.getState((byte) 19) == 1) {
               shadowModel = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], shadowId, shadowKind
                  , layer != null ? layer : primaryAnim, 1104306721);
            } else {
               shadowModel = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.shadowStartColour & '\uffff', this.definition.shadowEndColour & '\uffff', this.definition.shadowStartAlpha & 255, this.definition.shadowEndAlpha & 255, layer != null ? layer : primaryAnim, (byte) 3);
            }

            if (shadowModel != null) {
               // Once a shadow model exists, running becomes true for this frame whatever the
               // parts report later.
               checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) -5), -770037543);
               this.running = true;
               context.setDepthTest(false);
               if (meshOverride) {
                  shadowModel.draw(drawMatrix, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 1586639861);
                  }

                  shadowModel.draw(drawMatrix, this.bounds[this.modelParts.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         if (meshOverride) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 1038625698);
            }

            // renderBox runs whenever meshOverride is set, independent of the shadow branch.
            context.renderBox(drawMatrix, this.bounds[0], variant.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 1157828322);
         }

         if (checker == null) {
            checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) -53), 1112198202);
         }

         this.buildModel(context, this.modelParts, drawMatrix, false, 2146342457);

         int partIndex;
         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               if (this.definition.useWobble) {
                  this.modelParts[partIndex].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (meshOverride) {
                  this.modelParts[partIndex].draw(drawMatrix, null, 0);
               } else {
                  // Slot i belongs to part i; the shadow slot at index modelParts.length is
                  // separate.
                  this.modelParts[partIndex].draw(drawMatrix, this.bounds[partIndex], 0);
               }
            } else if (!meshOverride) {
               this.bounds[partIndex].active = false;
            }
         }

         if (null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               this.running |= this.modelParts[partIndex].isLoaded();
            }

            this.modelParts[partIndex] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return checker;
      } else {
         return null;
      }
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderLabel(RenderToolkit context) {
      // Same frame path again, unwrapped; it returns null without a definition or when loadModel
      // fails.
      if (this.definition != null && this.loadModel(context, 526336, (byte) -70)) {
         Matrix baseMatrix = this.getMatrix();
         Transform currentTransform = this.getTransform();
         Matrix drawMatrix = context.getScratchMatrix();
         int yaw = this.yawInterp.getPosition((byte) 1);
         // The level used here is the logical level, so ground is read from this plane even on a
         // bridge tile raised through renderLevel.
         SceneTile tile = this.scene.tiles[this.level][(int) currentTransform.translation.x >> 9][(int) currentTransform.translation.z >> 9];
         if (tile != null && null != tile.groundObject) {
            int heightDelta = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            // Positive values truncate toward zero: a smoothed 95 toward a tile height of 0
            // becomes 95 - 9.5 = 85.5, stored as 85.
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) heightDelta / 10.0F) * 514074831;
         } else {
            // Negative heights truncate toward zero too: -95 becomes -95 + 9.5 = -85.5, stored as
            // -85.
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         drawMatrix.copyFrom(baseMatrix);
         drawMatrix.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
         Widget variant;
         if (null != this.definition.multiLocIds) {
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         boolean meshOverride = variant.mapBounds != null;
         this.running = false;
         PathCollisionChecker checker = null;
         if (ClientState.settings.tutorial.getAngle(14747743) == 1 && variant.hasShadow && frameSet.drawsShadow) {
            AnimationFrame primaryAnim;
            if (this.animator.hasSequence((byte) 71) && this.animator.isDelayed(-728134926)) {
               primaryAnim = this.animator;
            } else {
               primaryAnim = null;
            }

            ConditionalLayer layer;
            if (this.moveAnimator.hasSequence((byte) 58) && (!this.moveAnimator.enabled || null == primaryAnim)) {
               layer = this.moveAnimator;
            } else {
               layer = null;
            }

            short shadowId = FlagSettings.terrain.variant;
            byte shadowKind = FlagSettings.terrain.kind;
            if (this.definition.shadowModelId > -1) {
               shadowId = this.definition.shadowModelId;
               shadowKind = this.definition.shadowModelAlpha;
            }

            Model shadowModel;
            if (shadowId > -1 && ClientState.settings.sounds.getState((byte) 8) == 1) {
               shadowModel = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], shadowId, shadowKind
                  , layer != null ? layer : primaryAnim, 2042035458);
            } else {
               shadowModel = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.shadowStartColour & '\uffff', this.definition.shadowEndColour & '\uffff', this.definition.shadowStartAlpha & 255, this.definition.shadowEndAlpha & 255, layer != null ? layer : primaryAnim, (byte) 3);
            }

            if (shadowModel != null) {
               checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) -78), -1470215447);
               this.running = true;
               // Both shadow draws sit between the two setDepthTest calls; the box and parts are
               // drawn later with depth testing on.
               context.setDepthTest(false);
               if (meshOverride) {
                  shadowModel.draw(drawMatrix, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 2095066575);
                  }

                  shadowModel.draw(drawMatrix, this.bounds[this.modelParts.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         if (meshOverride) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 1995157547);
            }

            context.renderBox(drawMatrix, this.bounds[0], variant.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 952313417);
         }

         if (checker == null) {
            // When no shadow was built, this is where the returned checker comes from.
            checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) 28), -1646734169);
         }

         this.buildModel(context, this.modelParts, drawMatrix, false, 2140126916);

         int partIndex;
         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               if (this.definition.useWobble) {
                  this.modelParts[partIndex].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (meshOverride) {
                  this.modelParts[partIndex].draw(drawMatrix, null, 0);
               } else {
                  this.modelParts[partIndex].draw(drawMatrix, this.bounds[partIndex], 0);
               }
            } else if (!meshOverride) {
               this.bounds[partIndex].active = false;
            }
         }

         if (null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               this.running |= this.modelParts[partIndex].isLoaded();
            }

            this.modelParts[partIndex] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return checker;
      } else {
         return null;
      }
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderIcon(RenderToolkit context) {
      // Unwrapped frame path; loadModel is asked for flags 526336 like the other render methods.
      if (this.definition != null && this.loadModel(context, 526336, (byte) -42)) {
         Matrix baseMatrix = this.getMatrix();
         Transform currentTransform = this.getTransform();
         Matrix drawMatrix = context.getScratchMatrix();
         int yaw = this.yawInterp.getPosition((byte) 1);
         SceneTile tile = this.scene.tiles[this.level][(int) currentTransform.translation.x >> 9][(int) currentTransform.translation.z >> 9];
         if (tile != null && null != tile.groundObject) {
            int heightDelta = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) heightDelta / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         drawMatrix.copyFrom(baseMatrix);
         drawMatrix.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
         Widget variant;
         if (null != this.definition.multiLocIds) {
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         boolean meshOverride = variant.mapBounds != null;
         this.running = false;
         PathCollisionChecker checker = null;
         if (ClientState.settings.tutorial.getAngle(-1298041919) == 1 && variant.hasShadow && frameSet.drawsShadow) {
            AnimationFrame primaryAnim;
            if (this.animator.hasSequence((byte) 32) && this.animator.isDelayed(-728134926)) {
               primaryAnim = this.animator;
            } else {
               primaryAnim = null;
            }

            ConditionalLayer layer;
            if (this.moveAnimator.hasSequence((byte) 83) && (!this.moveAnimator.enabled || null == primaryAnim)) {
               layer = this.moveAnimator;
            } else {
               layer = null;
            }

            // The default shadow settings are read afresh on each frame from FlagSettings.terrain.
            short shadowId = FlagSettings.terrain.variant;
            byte shadowKind = FlagSettings.terrain.kind;
            if (this.definition.shadowModelId > -1) {
               shadowId = this.definition.shadowModelId;
               shadowKind = this.definition.shadowModelAlpha;
            }

            Model shadowModel;
            if (shadowId > -1 && ClientState.settings.sounds.getState((byte) 110) == 1) {
               shadowModel = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], shadowId, shadowKind
                  , layer != null ? layer : primaryAnim, 1767603137);
            } else {
               // The cylinder builder takes no shadow id or kind; those two values are used only
               // by the model-based builder above.
               shadowModel = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.shadowStartColour & '\uffff', this.definition.shadowEndColour & '\uffff', this.definition.shadowStartAlpha & 255, this.definition.shadowEndAlpha & 255, layer != null ? layer : primaryAnim, (byte) 3);
            }

            if (shadowModel != null) {
               checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) -1), 965484221);
               this.running = true;
               context.setDepthTest(false);
               if (meshOverride) {
                  shadowModel.draw(drawMatrix, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 1691321299);
                  }

                  shadowModel.draw(drawMatrix, this.bounds[this.modelParts.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         if (meshOverride) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 496491054);
            }

            context.renderBox(drawMatrix, this.bounds[0], variant.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 1062400538);
         }

         if (checker == null) {
            checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) 73), 846939286);
         }

         this.buildModel(context, this.modelParts, drawMatrix, false, 2145445679);

         int partIndex;
         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               if (this.definition.useWobble) {
                  this.modelParts[partIndex].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (meshOverride) {
                  this.modelParts[partIndex].draw(drawMatrix, null, 0);
               } else {
                  this.modelParts[partIndex].draw(drawMatrix, this.bounds[partIndex], 0);
               }
            } else if (!meshOverride) {
               this.bounds[partIndex].active = false;
            }
         }

         if (null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               this.running |= this.modelParts[partIndex].isLoaded();
            }

            this.modelParts[partIndex] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return checker;
      } else {
         return null;
      }
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderSide(RenderToolkit context) {
      // One more unwrapped run of the frame path, from the definition test through the clearing
      // loop.
      if (this.definition != null && this.loadModel(context, 526336, (byte) 34)) {
         Matrix baseMatrix = this.getMatrix();
         Transform currentTransform = this.getTransform();
         Matrix drawMatrix = context.getScratchMatrix();
         int yaw = this.yawInterp.getPosition((byte) 1);
         SceneTile tile = this.scene.tiles[this.level][(int) currentTransform.translation.x >> 9][(int) currentTransform.translation.z >> 9];
         if (tile != null && null != tile.groundObject) {
            int heightDelta = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) heightDelta / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         drawMatrix.copyFrom(baseMatrix);
         drawMatrix.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
         Widget variant;
         if (null != this.definition.multiLocIds) {
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         boolean meshOverride = variant.mapBounds != null;
         this.running = false;
         PathCollisionChecker checker = null;
         // Any one failing condition leaves the shadow undrawn and checker null until the
         // fallback.
         if (ClientState.settings.tutorial.getAngle(512155854) == 1 && variant.hasShadow && frameSet.drawsShadow) {
            AnimationFrame primaryAnim;
            if (this.animator.hasSequence((byte) 105) && this.animator.isDelayed(-728134926)) {
               primaryAnim = this.animator;
            } else {
               primaryAnim = null;
            }

            ConditionalLayer layer;
            if (this.moveAnimator.hasSequence((byte) 107) && (!this.moveAnimator.enabled || null == primaryAnim)) {
               layer = this.moveAnimator;
            } else {
               layer = null;
            }

            short shadowId = FlagSettings.terrain.variant;
            byte shadowKind = FlagSettings.terrain.kind;
            if (this.definition.shadowModelId > -1) {
               shadowId = this.definition.shadowModelId;
               shadowKind = this.definition.shadowModelAlpha;
            }

            Model shadowModel;
            if (shadowId > -1 && ClientState.settings.sounds.getState((byte) 121) == 1) {
               shadowModel = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], shadowId, shadowKind
                  , layer != null ? layer : primaryAnim, 359585040);
            } else {
               shadowModel = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.shadowStartColour & '\uffff', this.definition.shadowEndColour & '\uffff', this.definition.shadowStartAlpha & 255, this.definition.shadowEndAlpha & 255, layer != null ? layer : primaryAnim, (byte) 3);
            }

            if (shadowModel != null) {
               // Both the shadow checker and the fallback read isHittableFlag, which throws if
               // definition were null, but the definition test at the top rules that out.
               checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) 99), 348610135);
               this.running = true;
               context.setDepthTest(false);
               if (meshOverride) {
                  shadowModel.draw(drawMatrix, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 712283038);
                  }

                  shadowModel.draw(drawMatrix, this.bounds[this.modelParts.length], 0);
               }

               context.setDepthTest(true);
            }
         }

         if (meshOverride) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 871231435);
            }

            context.renderBox(drawMatrix, this.bounds[0], variant.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 808327043);
         }

         if (checker == null) {
            checker = PathCollisionChecker.obtain(this.isHittableFlag((byte) -25), -1966371401);
         }

         this.buildModel(context, this.modelParts, drawMatrix, false, 2127601992);

         int partIndex;
         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               if (this.definition.useWobble) {
                  this.modelParts[partIndex].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (meshOverride) {
                  this.modelParts[partIndex].draw(drawMatrix, null, 0);
               } else {
                  this.modelParts[partIndex].draw(drawMatrix, this.bounds[partIndex], 0);
               }
            } else if (!meshOverride) {
               this.bounds[partIndex].active = false;
            }
         }

         if (null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for (partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               this.running |= this.modelParts[partIndex].isLoaded();
            }

            this.modelParts[partIndex] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return checker;
      } else {
         return null;
      }
   }

   @Override
   public Vector3 getBuffer(int dummy) {
      try {
         // Returns a zero vector from Vector3.obtainZero; failures are wrapped.
         return Vector3.obtainZero();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.d(" + ')');
      }
   }

   public final boolean hasDefinitionB() {
      // Same test as hasDefinition, unwrapped; hasDefinitionC through hasDefinitionF repeat it.
      return null != this.definition;
   }

   @Override
   public Quaternion getPalette(byte dummy) {
      try {
         Quaternion rotation = Quaternion.acquire();
         // Same rotation as getQueue, built inside a try so failures are wrapped.
         rotation.setEuler(AngleMath.angleToRadians(this.yawInterp.position * -2060926475), 0.0F, 0.0F);
         return rotation;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.g(" + ')');
      }
   }

   /**
    * Mesh overrides are tested directly without building the model. Otherwise the model is built
    * with flags 131072, and every part is cleared before returning, whether or not there was a
    * hit.
    */
   @Override
   boolean isVisible(RenderToolkit ctx, int x, int y) {
      // Returns false without a definition, before any model is built.
      if (this.definition == null) {
         return false;
      } else if (null != this.definition.mapBounds) {
         // The box test uses the base definition's mapBounds with the plain actor matrix, without
         // the y offsets the render and prepare methods apply.
         return ctx.hitTestBox(x, y, this.getMatrix(), this.definition.mapBounds, 819508620);
      } else if (!this.loadModel(ctx, 131072, (byte) 106)) {
         // A failed build returns false before the clearing loop below is reached.
         return false;
      } else {
         // The actor matrix is used as it is, with no height offset added, unlike the drawn
         // position.
         Matrix actorMatrix = this.getMatrix();
         boolean hit = false;

         for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               // Padded picking is used when pickPadding > 0. Otherwise pickMode decides, and a
               // pickMode of -1 falls back to size == 1.
               boolean padded = 14533189 * this.definition.rotation > 0 || (-1 == 963824807 * this.definition.renderPriority ? 1 == this.definition.size * -1021167853 : 1 == this.definition.renderPriority * 963824807);
               // Example: a rotation value of 0, renderPriority -1 and size 1 give padded true;
               // renderPriority 2 gives false whatever the size.
               if (this.modelParts[partIndex].intersects(x, y, actorMatrix, padded, 14533189 * this.definition.rotation)) {
                  hit = true;
                  // The first hit ends the search, but the clearing loop below still runs.
                  break;
               }
            }
         }

         for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            this.modelParts[partIndex] = null;
         }

         return hit;
      }
   }

   public void setSlotC(int slot, int key, int value) {
      // Same write order as setSlot: key first, then value.
      this.slotKeys[slot] = key;
      this.slotValues2[slot] = value;
   }

   @Override
   final boolean checkC() {
      return false;
   }

   /**
    * Same timing as sayPublic.
    */
   public void sayLocal(String message, int color, int style) {
      this.setOverheadText(message, color, style, TileFlagMap.getFrameDelay(-527653151) * (2110649147 * FlagSettings.terrain.priority), (byte) -60);
   }

   @Override
   final void emitB(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      throw new IllegalStateException();
   }

   @Override
   final void emitC(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      throw new IllegalStateException();
   }

   /**
    * Builds this frame's model into modelParts[0] and the extra parts. Returns false when the
    * definition's builder returns null. The bits added to flags here go only to buildModelInternal;
    * buildParts receives the caller's original flags.
    */
   boolean loadModel(RenderToolkit ctx, int flags, byte dummy) {
      try {
         int buildFlags = flags;
         // The animation set supplies the spans, offsets and tilt limits read below.
         ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
         AnimationFrame primaryAnim;
         // The primary animation is used here only when it is not an overlay, the opposite of the
         // shadow's choice in render.
         if (this.animator.hasSequence((byte) 81) && !this.animator.isDelayed(-728134926)) {
            // A non-overlay primary animation drives the build; an overlay one is left to the
            // shadow in the render methods.
            primaryAnim = this.animator;
         } else {
            primaryAnim = null;
         }

         ConditionalLayer layer;
         // An enabled moveAnimator is dropped when a primary animation was taken; a disabled one
         // is passed to the builder together with the primary.
         if (this.moveAnimator.hasSequence((byte) 46) && (!this.moveAnimator.enabled || null == primaryAnim)) {
            layer = this.moveAnimator;
         } else {
            layer = null;
         }

         int spanX = frameSet.tiltWidth * -2071275575;
         int spanZ = 2034561223 * frameSet.tiltLength;
         // offsetX and offsetZ feed only the flag widening below; the tilt branch looks at spanX
         // and spanZ alone.
         int offsetX = frameSet.turnTiltX * -1600008633;
         int offsetZ = -681791651 * frameSet.turnTiltZ;
         // Any non-zero span widens the build flags by the low three bits.
         if (0 != spanX || 0 != spanZ || offsetX != 0 || offsetZ != 0) {
            // Example: spans 0 and 0 with offsetX 64 still set the low three bits, yet the
            // footprint branch of computeTilt runs.
            buildFlags |= 7;
         }

         // Tint is active only while moveFlag (the tint amount) is non-zero and the frame counter lies in the stored
         // window, start included and end excluded.
         boolean tinted = this.moveFlag != 0 && client.frameCounter >= 748007713 * this.lastAnimTimer && client.frameCounter < 334417467 * this.animSetId;
         if (tinted) {
            buildFlags |= 524288;
         }

         // fades the model out over the definition's fade duration
         boolean fading = false;
         // The whole fade block is skipped while hitOffset is 0, so fadeStartTick is not read
         // then.
         if (861133237 * this.hitOffset != 0) {
            Widget variant;
            // The fade duration comes from the resolved variant when there are transforms, and
            // from the base definition otherwise.
            if (this.definition.multiLocIds != null) {
               variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            } else {
               variant = this.definition;
            }

            // A fadeDuration of 0 fails this test once the frame counter reaches the start, so the
            // division below does not see zero. Example: duration 20 with 5 frames elapsed gives
            // 255 - 1275/20 = 255 - 63 = 192.
            if (null != variant && client.frameCounter < this.fadeStartTick * -826872267 + variant.fadeDuration * -1677443001) {
               this.hitOffset = (255 - (client.frameCounter - -826872267 * this.fadeStartTick) * 255 / (-1677443001 * variant.fadeDuration)) * 1229130909;
               fading = true;
            } else {
               // When the fade time has passed, or no variant resolves, the fade state is cleared
               // and no alpha is applied.
               this.hitOffset = 0;
            }
         }

         // Flag 256 is added only when an alpha was computed in this build.
         if (fading) {
            buildFlags |= 256;
         }

         // One clock reading is shared by the build, computeFacing and buildParts, so all three
         // agree on the frame.
         int yaw = this.yawInterp.getPosition((byte) 1);
         // modelParts[0] is assigned before the null test, so a failed build leaves slot 0 null.
         Model model = this.modelParts[0] = this.definition.buildModelInternal(ctx, buildFlags, ClientStateController.actorAnimationSetLoader, TimingUtils.crypto, TimingUtils.crypto, primaryAnim, layer, this.zoneTiles, this.turnTargets, yaw, this.modelFlags, this.getAnimationSetId(-1301833638), false, -2043165672);
         // On failure health, heightOffset and the tilt fields keep their previous values, and
         // updateEquipmentModels is not called.
         if (model == null) {
            return false;
         } else {
            // health and heightOffset are refreshed from every model that is built.
            this.health = model.getHeight() * 1230452879;
            this.heightOffset = model.getRadius() * 158087343;
            // computeBounds runs before applyTilt and before the rotations below.
            model.computeBounds();
            this.applyTilt(model, 75907050);
            // Tilt and ground offset apply only when spanX or spanZ is non-zero. They use tiltX,
            // tiltZ and groundY as they stand after computeFacing runs.
            if (0 != spanX || spanZ != 0) {
               // computeTilt takes the set's pitch and roll limits; its results in pitch, roll and
               // groundOffset are applied right after.
               this.computeTilt(yaw, spanX, spanZ, frameSet.maxTiltPitch * 505095499, -1659343577 * frameSet.maxTiltRoll, 321732228);
               if (this.pitch * 370379419 != 0) {
                  // Each rotation or translation is skipped when its value is 0.
                  this.modelParts[0].rotateX(370379419 * this.pitch);
               }

               if (this.roll * -1601815357 != 0) {
                  this.modelParts[0].rotateZ(this.roll * -1601815357);
               }

               if (0 != this.groundOffset * 2092971573) {
                  this.modelParts[0].translate(0, this.groundOffset * 2092971573, 0);
               }
            } else {
               // Without spans, facing uses the footprint size in units (size << 9, so 512 per
               // tile) on both axes, with no tilt limits.
               this.computeTilt(yaw, this.getFootprintSizeB((byte) 64) << 9, this.getFootprintSizeB((byte) 64) << 9, 0, 0, 1248566162);
            }

            // The tint reads tintHue, tintSaturation and tintLuminance with the low byte of
            // moveFlag as the amount; for example moveFlag 300 passes 44.
            if (tinted) {
               model.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
            }

            if (fading) {
               // The fade level is cast to a byte, so an alpha of 192 is passed as -64.
               model.setAlpha((byte)(this.hitOffset * 861133237), null);
            }

            // This receives the caller's flags, not the widened flags.
            this.updateEquipmentModels(ctx, frameSet, flags, spanX, spanZ, yaw, 1453666285);
            return true;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.iw(" + ')');
      }
   }

   @Override
   final void emitD(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      throw new IllegalStateException();
   }

   /**
    * Like the emit methods, these overrides throw IllegalStateException directly, without
    * wrapping.
    */
   @Override
   final void reset() {
      throw new IllegalStateException();
   }

   @Override
   final void clearState() {
      throw new IllegalStateException();
   }

   @Override
   final void update() {
      throw new IllegalStateException();
   }

   @Override
   final void emitE(RenderToolkit ctx, SceneEntityBase target, int x, int y, int z, boolean highlighted) {
      throw new IllegalStateException();
   }

   /**
    * Same lookup as getAnimationId.
    */
   @Override
   public int getTypeIdB() {
      // Unwrapped twin of getTypeId; getSize repeats the same lookup.
      if (this.definition.multiLocIds != null) {
         Widget variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         if (null != variant && variant.lightAmbient * -1378362017 != -1) {
            return variant.lightAmbient * -1378362017;
         }
      }

      return this.definition.lightAmbient * -1378362017;
   }

   /**
    * Same lookup as getAnimationId.
    */
   @Override
   public int getSize() {
      if (this.definition.multiLocIds != null) {
         Widget variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         if (null != variant && variant.lightAmbient * -1378362017 != -1) {
            return variant.lightAmbient * -1378362017;
         }
      }

      return this.definition.lightAmbient * -1378362017;
   }

   @Override
   public boolean isMoving() {
      return FlagSettings.terrain.visible;
   }

   public PlayerNpc(SceneData source) {
      // This constructor passes source and ModelData.standard without historySize, then sets the
      // same fields as the other one.
      super(source, ModelData.standard);
      try {
         this.faceTargetX = -962613141;
         this.faceTargetZ = 224755049;
         this.animationSetOverride = -1252338945;
         this.slotKeys = new int[6];
         this.slotValues2 = new int[6];
         this.randomizeWobble(-1741094289);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.<init>(" + ')');
      }
   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportSmall(int plane, int tileX, int tileZ, boolean instant, int size) {
      // Writes both level fields, stops restart sequences and looping equipment effects, then
      // queues or snaps, in that order.
      this.level = this.renderLevel = (byte)plane;
      if (client.worldMap.getTileFlagMap(-280317383).isBridgeTileChecked(tileX, tileZ, (byte) -14)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 116) && this.animator.getSequenceAlt(-1502861282).secondaryAnim * -1289077173 == 1) {
         this.animIdsBySpeed = null;
         this.animator.startSequence(-1, 1385183033);
      }

      int i;
      for (i = 0; i < this.equipSlots.length; ++i) {
         if (-1 != -1859478401 * this.equipSlots[i].animationId) {
            SpotAnimType spotAnim = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i].animationId, (short) 128);
            if (spotAnim.loops && -353193079 * spotAnim.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * spotAnim.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i].animationFrame.startSequence(-1, -376066576);
                  this.equipSlots[i].animationId = -1476993919;
               }
            }
         }
      }

      if (!instant) {
         i = tileX - this.pathTileX[0];
         int dz = tileZ - this.pathTileZ[0];
         // Example: newest (50, 50) and target (42, 58) make a walk step; (41, 58) snaps because
         // -9 is out of range.
         if (i >= -8 && i <= 8 && dz >= -8 && dz <= 8) {
            if (this.pathLength * -1338638973 < this.pathTileX.length - 1) {
               this.pathLength -= 1172375253;
            }

            for (int queueIndex = -1338638973 * this.pathLength; queueIndex > 0; --queueIndex) {
               this.pathTileX[queueIndex] = this.pathTileX[queueIndex - 1];
               this.pathTileZ[queueIndex] = this.pathTileZ[queueIndex - 1];
               this.pathStepSpeeds[queueIndex] = this.pathStepSpeeds[queueIndex - 1];
            }

            this.pathTileX[0] = tileX;
            this.pathTileZ[0] = tileZ;
            this.pathStepSpeeds[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      // Resetting the count to 0 leaves entry 0 as the only live entry after the snap.
      this.pathLength = 0;
      this.animStartPathLength = 0;
      this.blockedMoveTicks = 0;
      this.pathTileX[0] = tileX;
      this.pathTileZ[0] = tileZ;
      Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
      position.x = (size << 8) + (this.pathTileX[0] << 9);
      position.z = (this.pathTileZ[0] << 9) + (size << 8);
      this.setPosition(position);
      position.recycle();
      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

   }

   @Override
   public int getSizeB() {
      return 1 + this.serverIndex * 1695059859;
   }

   /**
    * getPickPadding and its B to F twins share this null-safe read of the padding value.
    */
   @Override
   int getPickPaddingB() {
      if (this.definition == null) {
         return 0;
      } else {
         return 14533189 * this.definition.rotation;
      }
   }

   @Override
   int getPickPaddingC() {
      if (this.definition == null) {
         return 0;
      } else {
         return 14533189 * this.definition.rotation;
      }
   }

   @Override
   int getPickPaddingD() {
      if (this.definition == null) {
         return 0;
      } else {
         return 14533189 * this.definition.rotation;
      }
   }

   /**
    * Same check as isVariantLoaded.
    */
   @Override
   public boolean isVariantLoadedC() {
      if (null != this.definition.multiLocIds && this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936) == null) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   int getPickPaddingE() {
      if (this.definition == null) {
         return 0;
      } else {
         return 14533189 * this.definition.rotation;
      }
   }

   @Override
   public ChatLine getChatLineB() {
      // Unwrapped twin of getChatLine.
      return null != this.overheadText && null == this.overheadText.text ? null : this.overheadText;
   }

   @Override
   public Vector3 getZone() {
      return Vector3.obtainZero();
   }

   @Override
   public int getCount() {
      return this.serverIndex * 1695059859;
   }

   @Override
   public Vector3 getTarget() {
      return Vector3.obtainZero();
   }

   public void resetHitTimerB() {
      // Same two writes as resetHitTimer, without wrapping.
      this.hitOffset = -104230813;
      this.fadeStartTick = -2099547107 * client.frameCounter;
   }

   public void resetHitTimerC() {
      this.hitOffset = -104230813;
      this.fadeStartTick = -2099547107 * client.frameCounter;
   }

   public int getSlotValueC(int slot) {
      return this.slotValues2[slot];
   }

   /**
    * Same ranges as randomizeWobble.
    */
   void rollWobble() {
      // Rerolls all four values; the render methods pick up the new ones on the next frame.
      this.wobbleX = (32 + (int)(Math.random() * 4.0D)) * 836896487;
      this.wobbleZ = (3 + (int)(Math.random() * 2.0D)) * 1382442295;
      this.wobbleY = (16 + (int)(Math.random() * 3.0D)) * -1632514113;
      if (ClientState.settings.sounds.getState((byte) 125) == 1) {
         this.wobbleSpeed = (int)(Math.random() * 6.0D) * 1323676309;
      } else {
         this.wobbleSpeed = (int)(Math.random() * 12.0D) * 1323676309;
      }

   }

   /**
    * Sets the name and head icon and clears the overlay.
    */
   public void setDefinition(Widget npcDef) {
      this.applyDefinitionD(npcDef, true, true, true, -2026337313);
   }

   /**
    * Same as applyDefinitionD without the exception wrapping.
    */
   public void applyDefinition(Widget definition, boolean setName, boolean setHeadIcon, boolean clearOverlay) {
      // The session reset needs three things: a different definition object, an open menu, and an
      // entry for this actor's server index in SceneObjectInfo. It runs before the new definition
      // is stored.
      if (definition != this.definition && client.menuOpen && SceneObjectInfo.containsEntry(serverIndex * 1695059859, 1258617044)) {
         SessionUtil.resetSession(-871535721);
      }

      // A null definition is stored as given, and the name, combat level and overlay then keep
      // their old values.
      this.definition = definition;
      if (this.definition != null) {
         if (setName) {
            this.displayName = this.definition.name;
         }

         if (setHeadIcon) {
            this.combatLevel = this.definition.combatLevel * 1643193051;
         }

         if (clearOverlay) {
            this.overlay = null;
         }
      }

      if (null != this.modelHandle) {
         // markTimeJump runs even when the same definition is applied again.
         this.modelHandle.markTimeJump();
      }

   }

   /**
    * Same as applyDefinitionD without the exception wrapping.
    */
   public void applyDefinitionB(Widget definition, boolean setName, boolean setHeadIcon, boolean clearOverlay) {
      // Example: applying a new definition with setName false and clearOverlay true keeps
      // displayName, sets overlay to null and marks modelHandle.
      if (definition != this.definition && client.menuOpen && SceneObjectInfo.containsEntry(serverIndex * 1695059859, 877400937)) {
         SessionUtil.resetSession(1818463087);
      }

      this.definition = definition;
      if (this.definition != null) {
         if (setName) {
            this.displayName = this.definition.name;
         }

         if (setHeadIcon) {
            this.combatLevel = this.definition.combatLevel * 1643193051;
         }

         if (clearOverlay) {
            this.overlay = null;
         }
      }

      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

   }

   /**
    * Same as applyDefinitionD without the exception wrapping.
    */
   public void applyDefinitionC(Widget definition, boolean setName, boolean setHeadIcon, boolean clearOverlay) {
      if (definition != this.definition && client.menuOpen && SceneObjectInfo.containsEntry(serverIndex * 1695059859, 507745826)) {
         SessionUtil.resetSession(1481665404);
      }

      this.definition = definition;
      if (this.definition != null) {
         if (setName) {
            this.displayName = this.definition.name;
         }

         if (setHeadIcon) {
            this.combatLevel = this.definition.combatLevel * 1643193051;
         }

         if (clearOverlay) {
            this.overlay = null;
         }
      }

      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

   }

   /**
    * Same steps as loadModel without the exception wrapping. Keep the copies in step.
    */
   boolean buildModel(RenderToolkit ctx, int flags) {
      int buildFlags = flags;
      ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
      AnimationFrame primaryAnim;
      // As in loadModel, only a primary animation that is not an overlay is passed to the builder.
      if (this.animator.hasSequence((byte) 91) && !this.animator.isDelayed(-728134926)) {
         primaryAnim = this.animator;
      } else {
         primaryAnim = null;
      }

      ConditionalLayer layer;
      if (this.moveAnimator.hasSequence((byte) 1) && (!this.moveAnimator.enabled || null == primaryAnim)) {
         layer = this.moveAnimator;
      } else {
         layer = null;
      }

      int spanX = frameSet.tiltWidth * -2071275575;
      int spanZ = 2034561223 * frameSet.tiltLength;
      int offsetX = frameSet.turnTiltX * -1600008633;
      int offsetZ = -681791651 * frameSet.turnTiltZ;
      if (0 != spanX || 0 != spanZ || offsetX != 0 || offsetZ != 0) {
         buildFlags |= 7;
      }

      // Example: moveFlag 40, window start 100 and end 130 tint frames 100 through 129.
      boolean tinted = this.moveFlag != 0 && client.frameCounter >= 748007713 * this.lastAnimTimer && client.frameCounter < 334417467 * this.animSetId;
      if (tinted) {
         buildFlags |= 524288;
      }

      boolean fading = false;
      if (861133237 * this.hitOffset != 0) {
         Widget variant;
         if (this.definition.multiLocIds != null) {
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         if (null != variant && client.frameCounter < this.fadeStartTick * -826872267 + variant.fadeDuration * -1677443001) {
            // Example: duration 10 with 9 frames elapsed gives 255 - 229 = 26; at 10 frames the
            // test above fails and hitOffset is cleared.
            this.hitOffset = (255 - (client.frameCounter - -826872267 * this.fadeStartTick) * 255 / (-1677443001 * variant.fadeDuration)) * 1229130909;
            fading = true;
         } else {
            this.hitOffset = 0;
         }
      }

      if (fading) {
         buildFlags |= 256;
      }

      int yaw = this.yawInterp.getPosition((byte) 1);
      Model model = this.modelParts[0] = this.definition.buildModelInternal(ctx, buildFlags, ClientStateController.actorAnimationSetLoader, TimingUtils.crypto, TimingUtils.crypto, primaryAnim, layer, this.zoneTiles, this.turnTargets, yaw, this.modelFlags, this.getAnimationSetId(-1997442739), false, -2012423326);
      if (model == null) {
         return false;
      } else {
         this.health = model.getHeight() * 1230452879;
         this.heightOffset = model.getRadius() * 158087343;
         model.computeBounds();
         this.applyTilt(model, -1787026027);
         if (0 != spanX || spanZ != 0) {
            this.computeTilt(yaw, spanX, spanZ, frameSet.maxTiltPitch * 505095499, -1659343577 * frameSet.maxTiltRoll, -636431914);
            if (this.pitch * 370379419 != 0) {
               this.modelParts[0].rotateX(370379419 * this.pitch);
            }

            if (this.roll * -1601815357 != 0) {
               this.modelParts[0].rotateZ(this.roll * -1601815357);
            }

            if (0 != this.groundOffset * 2092971573) {
               this.modelParts[0].translate(0, this.groundOffset * 2092971573, 0);
            }
         } else {
            // Example: a footprint size of 2 passes 1024 for both spans.
            this.computeTilt(yaw, this.getFootprintSizeB((byte) 64) << 9, this.getFootprintSizeB((byte) 64) << 9, 0, 0, -527195165);
         }

         if (tinted) {
            model.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
         }

         if (fading) {
            model.setAlpha((byte)(this.hitOffset * 861133237), null);
         }

         this.updateEquipmentModels(ctx, frameSet, flags, spanX, spanZ, yaw, 606245108);
         return true;
      }
   }

   /**
    * Same steps as loadModel without the exception wrapping. Keep the copies in step.
    */
   boolean buildModelB(RenderToolkit ctx, int flags) {
      int buildFlags = flags;
      ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
      AnimationFrame primaryAnim;
      if (this.animator.hasSequence((byte) 122) && !this.animator.isDelayed(-728134926)) {
         primaryAnim = this.animator;
      } else {
         primaryAnim = null;
      }

      ConditionalLayer layer;
      if (this.moveAnimator.hasSequence((byte) 46) && (!this.moveAnimator.enabled || null == primaryAnim)) {
         layer = this.moveAnimator;
      } else {
         layer = null;
      }

      int spanX = frameSet.tiltWidth * -2071275575;
      int spanZ = 2034561223 * frameSet.tiltLength;
      int offsetX = frameSet.turnTiltX * -1600008633;
      int offsetZ = -681791651 * frameSet.turnTiltZ;
      if (0 != spanX || 0 != spanZ || offsetX != 0 || offsetZ != 0) {
         buildFlags |= 7;
      }

      boolean tinted = this.moveFlag != 0 && client.frameCounter >= 748007713 * this.lastAnimTimer && client.frameCounter < 334417467 * this.animSetId;
      if (tinted) {
         buildFlags |= 524288;
      }

      boolean fading = false;
      if (861133237 * this.hitOffset != 0) {
         Widget variant;
         if (this.definition.multiLocIds != null) {
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         if (null != variant && client.frameCounter < this.fadeStartTick * -826872267 + variant.fadeDuration * -1677443001) {
            // Integer division truncates: duration 3 with 1 frame elapsed gives 255 - 85 = 170.
            this.hitOffset = (255 - (client.frameCounter - -826872267 * this.fadeStartTick) * 255 / (-1677443001 * variant.fadeDuration)) * 1229130909;
            fading = true;
         } else {
            this.hitOffset = 0;
         }
      }

      if (fading) {
         buildFlags |= 256;
      }

      int yaw = this.yawInterp.getPosition((byte) 1);
      Model model = this.modelParts[0] = this.definition.buildModelInternal(ctx, buildFlags, ClientStateController.actorAnimationSetLoader, TimingUtils.crypto, TimingUtils.crypto, primaryAnim, layer, this.zoneTiles, this.turnTargets, yaw, this.modelFlags, this.getAnimationSetId(-1416860620), false, -2116704395);
      if (model == null) {
         return false;
      } else {
         this.health = model.getHeight() * 1230452879;
         this.heightOffset = model.getRadius() * 158087343;
         model.computeBounds();
         this.applyTilt(model, -1097901733);
         if (0 != spanX || spanZ != 0) {
            this.computeTilt(yaw, spanX, spanZ, frameSet.maxTiltPitch * 505095499, -1659343577 * frameSet.maxTiltRoll, 1800385902);
            if (this.pitch * 370379419 != 0) {
               this.modelParts[0].rotateX(370379419 * this.pitch);
            }

            if (this.roll * -1601815357 != 0) {
               this.modelParts[0].rotateZ(this.roll * -1601815357);
            }

            if (0 != this.groundOffset * 2092971573) {
               this.modelParts[0].translate(0, this.groundOffset * 2092971573, 0);
            }
         } else {
            this.computeTilt(yaw, this.getFootprintSizeB((byte) 64) << 9, this.getFootprintSizeB((byte) 64) << 9, 0, 0, -540857354);
         }

         if (tinted) {
            model.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
         }

         if (fading) {
            model.setAlpha((byte)(this.hitOffset * 861133237), null);
         }

         this.updateEquipmentModels(ctx, frameSet, flags, spanX, spanZ, yaw, 1433836436);
         return true;
      }
   }

   /**
    * Same steps as loadModel without the exception wrapping. Keep the copies in step.
    */
   boolean buildModelC(RenderToolkit ctx, int flags) {
      int buildFlags = flags;
      ActorAnimationSet frameSet = this.getAnimationFrameSet((byte) 8);
      AnimationFrame primaryAnim;
      if (this.animator.hasSequence((byte) 49) && !this.animator.isDelayed(-728134926)) {
         primaryAnim = this.animator;
      } else {
         primaryAnim = null;
      }

      ConditionalLayer layer;
      if (this.moveAnimator.hasSequence((byte) 72) && (!this.moveAnimator.enabled || null == primaryAnim)) {
         layer = this.moveAnimator;
      } else {
         layer = null;
      }

      int spanX = frameSet.tiltWidth * -2071275575;
      int spanZ = 2034561223 * frameSet.tiltLength;
      int offsetX = frameSet.turnTiltX * -1600008633;
      int offsetZ = -681791651 * frameSet.turnTiltZ;
      if (0 != spanX || 0 != spanZ || offsetX != 0 || offsetZ != 0) {
         buildFlags |= 7;
      }

      // The start frame counts as tinted and the end frame does not, so a window whose start
      // equals its end tints nothing.
      boolean tinted = this.moveFlag != 0 && client.frameCounter >= 748007713 * this.lastAnimTimer && client.frameCounter < 334417467 * this.animSetId;
      if (tinted) {
         buildFlags |= 524288;
      }

      boolean fading = false;
      if (861133237 * this.hitOffset != 0) {
         Widget variant;
         if (this.definition.multiLocIds != null) {
            variant = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            variant = this.definition;
         }

         if (null != variant && client.frameCounter < this.fadeStartTick * -826872267 + variant.fadeDuration * -1677443001) {
            // Elapsed frames are counted from fadeStartTick, which resetHitTimer and its twins set
            // from client.frameCounter.
            this.hitOffset = (255 - (client.frameCounter - -826872267 * this.fadeStartTick) * 255 / (-1677443001 * variant.fadeDuration)) * 1229130909;
            fading = true;
         } else {
            this.hitOffset = 0;
         }
      }

      if (fading) {
         buildFlags |= 256;
      }

      int yaw = this.yawInterp.getPosition((byte) 1);
      Model model = this.modelParts[0] = this.definition.buildModelInternal(ctx, buildFlags, ClientStateController.actorAnimationSetLoader, TimingUtils.crypto, TimingUtils.crypto, primaryAnim, layer, this.zoneTiles, this.turnTargets, yaw, this.modelFlags, this.getAnimationSetId(-1676136384), false, -2130887976);
      if (model == null) {
         return false;
      } else {
         this.health = model.getHeight() * 1230452879;
         this.heightOffset = model.getRadius() * 158087343;
         model.computeBounds();
         this.applyTilt(model, -962347812);
         if (0 != spanX || spanZ != 0) {
            this.computeTilt(yaw, spanX, spanZ, frameSet.maxTiltPitch * 505095499, -1659343577 * frameSet.maxTiltRoll, -704105018);
            if (this.pitch * 370379419 != 0) {
               this.modelParts[0].rotateX(370379419 * this.pitch);
            }

            if (this.roll * -1601815357 != 0) {
               this.modelParts[0].rotateZ(this.roll * -1601815357);
            }

            if (0 != this.groundOffset * 2092971573) {
               this.modelParts[0].translate(0, this.groundOffset * 2092971573, 0);
            }
         } else {
            this.computeTilt(yaw, this.getFootprintSizeB((byte) 64) << 9, this.getFootprintSizeB((byte) 64) << 9, 0, 0, 1569586993);
         }

         if (tinted) {
            model.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
         }

         if (fading) {
            model.setAlpha((byte)(this.hitOffset * 861133237), null);
         }

         this.updateEquipmentModels(ctx, frameSet, flags, spanX, spanZ, yaw, 1946825090);
         return true;
      }
   }

   /**
    * Same as moveStepBack without the exception wrapping.
    */
   public final void moveStepFront(Facing facing, int stepType) {
      // The direction table and queue push match moveStepBack line for line, so a change to the
      // direction mapping must be made in each step method.
      int tileX = this.pathTileX[0];
      int tileZ = this.pathTileZ[0];
      switch(facing.index * 1757256915) {
      case 0:
         ++tileX;
         ++tileZ;
         break;
      case 1:
         ++tileZ;
         break;
      case 2:
         --tileX;
         ++tileZ;
         break;
      case 3:
         --tileX;
         --tileZ;
         break;
      case 4:
         --tileX;
         break;
      case 5:
         ++tileX;
         break;
      case 6:
         --tileZ;
         break;
      case 7:
         ++tileX;
         --tileZ;
      }

      if (this.animator.hasSequence((byte) 24) && this.animator.getSequenceAlt(-667369805).secondaryAnim * -1289077173 == 1) {
         this.animIdsBySpeed = null;
         this.animator.startSequence(-1, 812607621);
      }

      int i;
      for (i = 0; i < this.equipSlots.length; ++i) {
         if (-1859478401 * this.equipSlots[i].animationId != -1) {
            SpotAnimType spotAnim = CollisionMath.definitionLoader.loadDefinition(this.equipSlots[i].animationId * -1859478401, (short) 128);
            if (spotAnim.loops && -353193079 * spotAnim.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.getSequenceDefinition(spotAnim.sequenceId * -353193079, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i].animationFrame.startSequence(-1, 1642601819);
                  this.equipSlots[i].animationId = -1476993919;
               }
            }
         }
      }

      if (-1338638973 * this.pathLength < this.pathTileX.length - 1) {
         this.pathLength -= 1172375253;
      }

      // i is reused from the equipment loop as the shift index.
      for (i = this.pathLength * -1338638973; i > 0; --i) {
         this.pathTileX[i] = this.pathTileX[i - 1];
         this.pathTileZ[i] = this.pathTileZ[i - 1];
         this.pathStepSpeeds[i] = this.pathStepSpeeds[i - 1];
      }

      this.pathTileX[0] = tileX;
      this.pathTileZ[0] = tileZ;
      // Only the low byte is kept: a stepType of 258 is stored as 2.
      this.pathStepSpeeds[0] = (byte)stepType;
   }

   /**
    * Same as moveStepBack without the exception wrapping.
    */
   public final void moveStepAlt(Facing facing, int stepType) {
      int tileX = this.pathTileX[0];
      int tileZ = this.pathTileZ[0];
      // Example: direction index 0 from (10, 20) queues (11, 21), and index 7 queues (11, 19).
      switch(facing.index * 1757256915) {
      case 0:
         ++tileX;
         ++tileZ;
         break;
      case 1:
         ++tileZ;
         break;
      case 2:
         --tileX;
         ++tileZ;
         break;
      case 3:
         --tileX;
         --tileZ;
         break;
      case 4:
         --tileX;
         break;
      case 5:
         ++tileX;
         break;
      case 6:
         --tileZ;
         break;
      case 7:
         ++tileX;
         --tileZ;
      }

      if (this.animator.hasSequence((byte) 22) && this.animator.getSequenceAlt(-365538710).secondaryAnim * -1289077173 == 1) {
         this.animIdsBySpeed = null;
         this.animator.startSequence(-1, 2096118106);
      }

      int i;
      for (i = 0; i < this.equipSlots.length; ++i) {
         if (-1859478401 * this.equipSlots[i].animationId != -1) {
            SpotAnimType spotAnim = CollisionMath.definitionLoader.loadDefinition(this.equipSlots[i].animationId * -1859478401, (short) 128);
            if (spotAnim.loops && -353193079 * spotAnim.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.getSequenceDefinition(spotAnim.sequenceId * -353193079, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i].animationFrame.startSequence(-1, -277801213);
                  this.equipSlots[i].animationId = -1476993919;
               }
            }
         }
      }

      if (-1338638973 * this.pathLength < this.pathTileX.length - 1) {
         this.pathLength -= 1172375253;
      }

      for (i = this.pathLength * -1338638973; i > 0; --i) {
         this.pathTileX[i] = this.pathTileX[i - 1];
         this.pathTileZ[i] = this.pathTileZ[i - 1];
         this.pathStepSpeeds[i] = this.pathStepSpeeds[i - 1];
      }

      this.pathTileX[0] = tileX;
      this.pathTileZ[0] = tileZ;
      this.pathStepSpeeds[0] = (byte)stepType;
   }

   /**
    * The RenderState invalidation runs only when the definition actually changes and both
    * Options.trackChanges and Clock.check allow it. Name, head icon and overlay are touched only
    * for a non-null definition, each according to its flag. modelHandle is invalidated in every
    * case, including null.
    */
   public void applyDefinitionD(Widget newDefinition, boolean setName, boolean setHeadIcon, boolean clearOverlay, int dummy) {
      try {
         if (newDefinition != this.definition && client.menuOpen && SceneObjectInfo.containsEntry(serverIndex * 1695059859, -973482777)) {
            SessionUtil.resetSession(-1810552286);
         }

         // The field is replaced before the null test, so passing null clears the definition and
         // the render methods then return null.
         this.definition = newDefinition;
         if (this.definition != null) {
            if (setName) {
               this.displayName = this.definition.name;
            }

            if (setHeadIcon) {
               // combatLevel is taken from the definition's combatLevel field.
               this.combatLevel = this.definition.combatLevel * 1643193051;
            }

            if (clearOverlay) {
               this.overlay = null;
            }
         }

         if (null != this.modelHandle) {
            this.modelHandle.markTimeJump();
         }

      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.ii(" + ')');
      }
   }

   public int getSlotKeyD(int slot, byte dummy) {
      try {
         // Wrapped read of slotKeys; an out-of-range index is rethrown through GameThread.wrap.
         return this.slotKeys[slot];
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.ig(" + ')');
      }
   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportMid(int plane, int tileX, int tileZ, boolean instant, int size) {
      // Writes both level fields, stops restart sequences and looping equipment effects, then
      // queues a walk step or snaps.
      this.level = this.renderLevel = (byte)plane;
      if (client.worldMap.getTileFlagMap(-149431669).isBridgeTileChecked(tileX, tileZ, (byte) -124)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 103) && this.animator.getSequenceAlt(-536240142).secondaryAnim * -1289077173 == 1) {
         this.animIdsBySpeed = null;
         this.animator.startSequence(-1, 1036615940);
      }

      int i;
      for (i = 0; i < this.equipSlots.length; ++i) {
         if (-1 != -1859478401 * this.equipSlots[i].animationId) {
            SpotAnimType spotAnim = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i].animationId, (short) 128);
            if (spotAnim.loops && -353193079 * spotAnim.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * spotAnim.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i].animationFrame.startSequence(-1, 1578022431);
                  this.equipSlots[i].animationId = -1476993919;
               }
            }
         }
      }

      if (!instant) {
         i = tileX - this.pathTileX[0];
         int dz = tileZ - this.pathTileZ[0];
         if (i >= -8 && i <= 8 && dz >= -8 && dz <= 8) {
            if (this.pathLength * -1338638973 < this.pathTileX.length - 1) {
               this.pathLength -= 1172375253;
            }

            for (int queueIndex = -1338638973 * this.pathLength; queueIndex > 0; --queueIndex) {
               this.pathTileX[queueIndex] = this.pathTileX[queueIndex - 1];
               this.pathTileZ[queueIndex] = this.pathTileZ[queueIndex - 1];
               this.pathStepSpeeds[queueIndex] = this.pathStepSpeeds[queueIndex - 1];
            }

            this.pathTileX[0] = tileX;
            this.pathTileZ[0] = tileZ;
            this.pathStepSpeeds[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      this.pathLength = 0;
      this.animStartPathLength = 0;
      this.blockedMoveTicks = 0;
      this.pathTileX[0] = tileX;
      this.pathTileZ[0] = tileZ;
      Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
      position.x = (size << 8) + (this.pathTileX[0] << 9);
      position.z = (this.pathTileZ[0] << 9) + (size << 8);
      this.setPosition(position);
      position.recycle();
      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportFar(int plane, int tileX, int tileZ, boolean instant, int size) {
      // Same relocation steps as teleportTo, from the level write through markTimeJump.
      this.level = this.renderLevel = (byte)plane;
      if (client.worldMap.getTileFlagMap(-1856166838).isBridgeTileChecked(tileX, tileZ, (byte) -95)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 121) && this.animator.getSequenceAlt(-996853942).secondaryAnim * -1289077173 == 1) {
         this.animIdsBySpeed = null;
         this.animator.startSequence(-1, -634099876);
      }

      int i;
      for (i = 0; i < this.equipSlots.length; ++i) {
         if (-1 != -1859478401 * this.equipSlots[i].animationId) {
            SpotAnimType spotAnim = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i].animationId, (short) 128);
            if (spotAnim.loops && -353193079 * spotAnim.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * spotAnim.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i].animationFrame.startSequence(-1, 469512162);
                  this.equipSlots[i].animationId = -1476993919;
               }
            }
         }
      }

      if (!instant) {
         i = tileX - this.pathTileX[0];
         int dz = tileZ - this.pathTileZ[0];
         if (i >= -8 && i <= 8 && dz >= -8 && dz <= 8) {
            if (this.pathLength * -1338638973 < this.pathTileX.length - 1) {
               this.pathLength -= 1172375253;
            }

            for (int queueIndex = -1338638973 * this.pathLength; queueIndex > 0; --queueIndex) {
               this.pathTileX[queueIndex] = this.pathTileX[queueIndex - 1];
               this.pathTileZ[queueIndex] = this.pathTileZ[queueIndex - 1];
               this.pathStepSpeeds[queueIndex] = this.pathStepSpeeds[queueIndex - 1];
            }

            this.pathTileX[0] = tileX;
            this.pathTileZ[0] = tileZ;
            this.pathStepSpeeds[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      this.pathLength = 0;
      this.animStartPathLength = 0;
      this.blockedMoveTicks = 0;
      this.pathTileX[0] = tileX;
      this.pathTileZ[0] = tileZ;
      Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
      position.x = (size << 8) + (this.pathTileX[0] << 9);
      position.z = (this.pathTileZ[0] << 9) + (size << 8);
      this.setPosition(position);
      position.recycle();
      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportLong(int plane, int tileX, int tileZ, boolean instant, int size) {
      // Same relocation steps as teleportTo, from the level write through markTimeJump.
      this.level = this.renderLevel = (byte)plane;
      if (client.worldMap.getTileFlagMap(60648052).isBridgeTileChecked(tileX, tileZ, (byte) -89)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 63) && this.animator.getSequenceAlt(-702697235).secondaryAnim * -1289077173 == 1) {
         this.animIdsBySpeed = null;
         this.animator.startSequence(-1, 1344274783);
      }

      int i;
      for (i = 0; i < this.equipSlots.length; ++i) {
         if (-1 != -1859478401 * this.equipSlots[i].animationId) {
            SpotAnimType spotAnim = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i].animationId, (short) 128);
            if (spotAnim.loops && -353193079 * spotAnim.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * spotAnim.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i].animationFrame.startSequence(-1, 2048715961);
                  this.equipSlots[i].animationId = -1476993919;
               }
            }
         }
      }

      if (!instant) {
         i = tileX - this.pathTileX[0];
         int dz = tileZ - this.pathTileZ[0];
         if (i >= -8 && i <= 8 && dz >= -8 && dz <= 8) {
            if (this.pathLength * -1338638973 < this.pathTileX.length - 1) {
               this.pathLength -= 1172375253;
            }

            for (int queueIndex = -1338638973 * this.pathLength; queueIndex > 0; --queueIndex) {
               this.pathTileX[queueIndex] = this.pathTileX[queueIndex - 1];
               this.pathTileZ[queueIndex] = this.pathTileZ[queueIndex - 1];
               this.pathStepSpeeds[queueIndex] = this.pathStepSpeeds[queueIndex - 1];
            }

            this.pathTileX[0] = tileX;
            this.pathTileZ[0] = tileZ;
            this.pathStepSpeeds[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      this.pathLength = 0;
      this.animStartPathLength = 0;
      this.blockedMoveTicks = 0;
      this.pathTileX[0] = tileX;
      this.pathTileZ[0] = tileZ;
      Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
      position.x = (size << 8) + (this.pathTileX[0] << 9);
      position.z = (this.pathTileZ[0] << 9) + (size << 8);
      this.setPosition(position);
      position.recycle();
      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

   }

   @Override
   public ToggleMode getHeader() {
      return ToggleMode.ONE;
   }

   public final boolean hasDefinitionC() {
      return null != this.definition;
   }

   public final boolean hasDefinitionD() {
      return null != this.definition;
   }

   public final boolean hasDefinitionE() {
      return null != this.definition;
   }

   public void setSlotD(int slot, int key, int value) {
      this.slotKeys[slot] = key;
      this.slotValues2[slot] = value;
   }

   /**
    * Same value as isHittableFlag, and it also requires a definition.
    */
   boolean isEnabled() {
      // Unwrapped, so a null definition throws NullPointerException directly rather than through
      // GameThread.wrap.
      return this.definition.isHittable;
   }

   /**
    * Same as hitTest.
    */
   @Override
   boolean checkA(RenderToolkit ctx, int x, int y) {
      // Twin of the isVisible hit test; checkB and testOverlap repeat the same steps.
      if (this.definition == null) {
         return false;
      } else if (null != this.definition.mapBounds) {
         return ctx.hitTestBox(x, y, this.getMatrix(), this.definition.mapBounds, 635712046);
      } else if (!this.loadModel(ctx, 131072, (byte) 38)) {
         return false;
      } else {
         Matrix actorMatrix = this.getMatrix();
         boolean hit = false;

         for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               boolean padded = this.definition.rotation * 14533189 > 0 || (-1 == this.definition.renderPriority * 963824807 ? 1 == this.definition.size * -1021167853 : 1 == this.definition.renderPriority * 963824807);
               // The padding value is passed even when padded came from renderPriority or size, in
               // which case that value is 0 or below.
               if (this.modelParts[partIndex].intersects(x, y, actorMatrix, padded, 14533189 * this.definition.rotation)) {
                  hit = true;
                  break;
               }
            }
         }

         for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            this.modelParts[partIndex] = null;
         }

         return hit;
      }
   }

   public int getSlotKey(int slot) {
      return this.slotKeys[slot];
   }

   public int getSlotKeyB(int slot) {
      return this.slotKeys[slot];
   }

   public int getSlotValueE(int slot, byte dummy) {
      try {
         // Wrapped read of slotValues2, returning the same value as getSlotValue.
         return this.slotValues2[slot];
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.iq(" + ')');
      }
   }

   public final boolean hasDefinitionF() {
      return null != this.definition;
   }

   @Override
   public Quaternion getMeta() {
      Quaternion rotation = Quaternion.acquire();
      rotation.setEuler(AngleMath.angleToRadians(this.yawInterp.position * -2060926475), 0.0F, 0.0F);
      return rotation;
   }

   @Override
   int getPickPaddingF() {
      if (this.definition == null) {
         return 0;
      } else {
         return 14533189 * this.definition.rotation;
      }
   }

   public void setSlotE(int slot, int key, int value) {
      this.slotKeys[slot] = key;
      this.slotValues2[slot] = value;
   }

   /**
    * Same timing as sayPublic.
    */
   public void sayGame(String message, int color, int style) {
      this.setOverheadText(message, color, style, TileFlagMap.getFrameDelay(-1349105612) * (2110649147 * FlagSettings.terrain.priority), (byte) -44);
   }

   public void setSlotF(int slot, int key, int value) {
      this.slotKeys[slot] = key;
      this.slotValues2[slot] = value;
   }

   /**
    * Same check as isVariantLoaded.
    */
   @Override
   public boolean isVariantLoadedD() {
      if (null != this.definition.multiLocIds && this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936) == null) {
         return false;
      } else {
         return true;
      }
   }

   public void setSlotG(int slot, int key, int value) {
      this.slotKeys[slot] = key;
      this.slotValues2[slot] = value;
   }

   public int getSlotValueD(int slot) {
      return this.slotValues2[slot];
   }

   @Override
   public ToggleMode getSource(byte dummy) {
      try {
         return ToggleMode.ONE;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.y(" + ')');
      }
   }

   @Override
   public int getTurnRate(byte dummy) {
      try {
         return 1 + this.serverIndex * 1695059859;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.cz(" + ')');
      }
   }

   /**
    * Same as hitTest, with exception wrapping.
    */
   @Override
   boolean testOverlap(RenderToolkit ctx, int x, int y, short dummy) {
      try {
         if (this.definition == null) {
            return false;
         } else if (null != this.definition.mapBounds) {
            return ctx.hitTestBox(x, y, this.getMatrix(), this.definition.mapBounds, 1100582998);
         } else if (!this.loadModel(ctx, 131072, (byte) -11)) {
            return false;
         } else {
            Matrix actorMatrix = this.getMatrix();
            boolean hit = false;

            for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
               if (null != this.modelParts[partIndex]) {
                  boolean padded = this.definition.rotation * 14533189 > 0 || (-1 == this.definition.renderPriority * 963824807 ? 1 == this.definition.size * -1021167853 : 1 == this.definition.renderPriority * 963824807);
                  if (this.modelParts[partIndex].intersects(x, y, actorMatrix, padded, 14533189 * this.definition.rotation)) {
                     hit = true;
                     break;
                  }
               }
            }

            // The clearing loop runs after a hit or a miss, so no part from the pick build
            // survives the call.
            for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
               this.modelParts[partIndex] = null;
            }

            return hit;
         }
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.fd(" + ')');
      }
   }

   @Override
   public PackedCoord getLabel(int dummy) {
      try {
         TileCoord baseTile = client.worldMap.getPosition((byte) -111);
         return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * baseTile.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + 198318592 * baseTile.localY);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.b(" + ')');
      }
   }

   @Override
   final boolean checkD() {
      return false;
   }

   /**
    * Same as hitTest.
    */
   @Override
   boolean checkB(RenderToolkit ctx, int x, int y) {
      if (this.definition == null) {
         return false;
      } else if (null != this.definition.mapBounds) {
         return ctx.hitTestBox(x, y, this.getMatrix(), this.definition.mapBounds, -982579950);
      } else if (!this.loadModel(ctx, 131072, (byte) -19)) {
         return false;
      } else {
         Matrix actorMatrix = this.getMatrix();
         boolean hit = false;

         for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            if (null != this.modelParts[partIndex]) {
               boolean padded = 14533189 * this.definition.rotation > 0 || (-1 == 963824807 * this.definition.renderPriority ? 1 == this.definition.size * -1021167853 : 1 == this.definition.renderPriority * 963824807);
               if (this.modelParts[partIndex].intersects(x, y, actorMatrix, padded, 14533189 * this.definition.rotation)) {
                  hit = true;
                  break;
               }
            }
         }

         for (int partIndex = 0; partIndex < this.modelParts.length; ++partIndex) {
            this.modelParts[partIndex] = null;
         }

         return hit;
      }
   }

   public void resetHitTimerD() {
      this.hitOffset = -104230813;
      this.fadeStartTick = -2099547107 * client.frameCounter;
   }

   /**
    * Pops one int from the script stack; its top 16 bits select the OpTable entry. A negative
    * value gives a negative index and throws.
    */
   static final void runScript(ScriptState state, byte dummy) {
      try {
         // The pointer is lowered first and the entry at the new position is read, so one value is
         // popped off the int stack.
         int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         // Example: id 196613 uses context 196613 >> 16 = 3, while the full id goes to
         // getWidgetForId.
         ScriptRunner.execute(AbstractInterfaceOverlay.getWidgetForId(widgetId, -198221853), PackedBitsChange.scriptContexts[widgetId >> 16], state, (byte) 60);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "akp.ce(" + ')');
      }
   }
}
