public class PlayerNpc extends ActorBase {

   public Widget definition;
   public SceneModelData modelFlags;
   public int idleTimer;
   public static int HASH_A = -1510687581;
   public static int HASH_B = 793893805;
   public int cachedLevel;
   public int headIcon;
   /**
    * slotKeys and slotValues2 are parallel 6-entry arrays written together by the setSlot methods.
    * Indices outside 0..5 throw.
    */
   int[] slotValues2;
   public String displayName;
   int[] slotKeys;
   public int lastSeq;
   int wobbleX;
   int wobbleZ;
   int wobbleY;
   public SlotTable overlay;
   int wobbleSpeed;
   int fadeStartTick;

   public final boolean hasDefinition(byte var1) {
      try {
         if (null == this.definition) {
            return false;
         } else {
            return true;
         }
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.io(" + ')');
      }
   }

   @Override
   public int getCode(short var1) {
      try {
         return this.moveSpeed * 1695059859;
      } catch (RuntimeException var7) {
         throw GameThread.wrap(var7, "akp.c(" + ')');
      }
   }

   /**
    * Restarts the fade that loadModel applies, counting from the current frame.
    */
   public void resetHitTimer(byte var1) {
      try {
         this.hitOffset = -104230813;
         this.fadeStartTick = -2099547107 * client.frameCounter;
      } catch (RuntimeException var7) {
         throw GameThread.wrap(var7, "akp.ho(" + ')');
      }
   }

   /**
    * Math.random is in [0, 1), so wobbleX is 32..35, wobbleZ is 3..4, wobbleY is 16..18, and
    * wobbleSpeed is 0..5 when shadowDetail is 1, else 0..11.
    */
   void randomizeWobble(int var1) {
      try {
         this.wobbleX = (32 + (int)(Math.random() * 4.0D)) * 836896487;
         this.wobbleZ = (3 + (int)(Math.random() * 2.0D)) * 1382442295;
         this.wobbleY = (16 + (int)(Math.random() * 3.0D)) * -1632514113;
         if (ClientState.settings.sounds.getState((byte) 72) == 1) {
            this.wobbleSpeed = (int)(Math.random() * 6.0D) * 1323676309;
         } else {
            this.wobbleSpeed = (int)(Math.random() * 12.0D) * 1323676309;
         }
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.hk(" + ')');
      }
   }

   /**
    * Applies all three flags, exactly as setDefinition does.
    */
   public void setDefinitionSilent(Widget var1, byte var2) {
      try {
         this.applyDefinitionD(var1, true, true, true, -2026337313);
      } catch (RuntimeException var6) {
         throw GameThread.wrap(var6, "akp.he(" + ')');
      }
   }

   /**
    * This type is never drawn or held through an SceneEntityBase: isGrouped returns false and every
    * group entry point throws IllegalStateException.
    */
   @Override
   final void emitA(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      throw new IllegalStateException();
   }

   /**
    * Always null for this type, so callers must handle a null CylinderRegion.
    */
   @Override
   public CylinderRegion getRenderableD(RenderContext2 var1, byte var2) {
      try {
         return null;
      } catch (RuntimeException var6) {
         throw GameThread.wrap(var6, "akp.fj(" + ')');
      }
   }

   /**
    * Draws the shadow and then the model parts for one frame. Returns null when there is no
    * definition or the model cannot be built; otherwise it always returns a PathCollisionChecker. The
    * parts that loadModel leaves in modelParts last only for this call and are cleared before it
    * returns.
    */
   @Override
   PathCollisionChecker renderFrame(RenderContext2 df1, int i) {
      try {
         if (this.definition != null && this.loadModel(df1, 526336, (byte) 20)) {
            Matrix mp1 = this.getMatrix();
            Transform mq1 = this.getTransform();
            Matrix mp2 = df1.getScratchMatrix();
            int b = this.yawInterp.getPosition((byte) 1);
            // The tile index is position >> 9, so each tile spans 512 units; x = 1300 falls in
            // tile 2. The tile may be null or may carry no height object.
            SceneTile rj1 = this.scene.tiles[this.level][(int) mq1.translation.x >> 9][(int) mq1.translation.z >> 9];
            // eases the drawn height a tenth of the way toward the tile's height each frame
            if (rj1 != null && null != rj1.groundObject) {
               int var8 = this.verticalOffset * -1070080465 - ((TileSceneEntity) rj1.groundObject).cost;
               // Example: smoothed height 100 and tile height 50 give 100 - 50/10 = 95. The int
               // cast truncates positive values, so when rising toward a higher tile a gap under
               // 10 rounds away and the height stops short.
               this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) var8 / 10.0F) * 514074831;
            } else {
               // With no height object, the same tenth-per-frame easing pulls the height toward
               // zero: 100 becomes 90, then 81.
               this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
            }

            mp2.copyFrom(mp1);
            // The offset is applied to the scratch copy: a fixed 20 plus the smoothed height. mp1
            // itself is not changed.
            mp2.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
            ObjectDefinition6 rr1 = this.getAnimationFrameSet((byte) 8);
            Widget xs1;
            // With transforms, the variant from getVariantBase decides meshOverride and
            // drawsShadow. The shadow ids, colours, size and wobble below still read
            // this.definition.
            if (null != this.definition.multiLocIds) {
               xs1 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            } else {
               xs1 = this.definition;
            }

            // With a mesh override the parts render without slots, and the mesh takes slot 0.
            boolean var10 = xs1.mapBounds != null;
            this.running = false;
            PathCollisionChecker rs1 = null;
            // A shadow is drawn only when the preference is 1 and both the variant and the model
            // data allow it.
            if (ClientState.settings.tutorial.getAngle(-461440359) == 1 && xs1.hasShadow && rr1.interactive) {
               AnimationFrame wv1;
               // Only an overlay primary animation feeds the shadow. loadModel takes the primary
               // animation only when it is not an overlay.
               if (this.animator.hasSequence((byte) 99) && this.animator.isDelayed(-728134926)) {
                  wv1 = this.animator;
               } else {
                  wv1 = null;
               }

               ConditionalLayer ajq1;
               // An exclusive secondary layer yields to an active primary. When both are present,
               // the layer is the one passed to the shadow calls below.
               if (this.pathFinder.hasSequence((byte) 97) && (!this.pathFinder.enabled || null == wv1)) {
                  ajq1 = this.pathFinder;
               } else {
                  ajq1 = null;
               }

               short var12 = FlagSettings.terrain.variant;
               byte var13 = FlagSettings.terrain.kind;
               // The definition's own shadow model replaces the default only when its id is above
               // -1.
               if (this.definition.clipHeight > -1) {
                  var12 = this.definition.clipHeight;
                  var13 = this.definition.lightLevel;
               }

               Model de1;
               // The model-based shadow needs an id above -1 and shadowDetail 1. Otherwise the
               // shadow is built from the definition's size, colours and alphas.
               if (var12 > -1 && ClientState.settings.sounds.getState((byte) 74) == 1) {
                  de1 = ShadowModelBuilder.buildShadowModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], var12, var13
                     , ajq1 != null ? ajq1 : wv1, 4114795);
               } else {
                  // The masks read the colours as unsigned 16-bit values and the alphas as
                  // unsigned 8-bit values.
                  de1 = ScriptOps2.buildCylinderModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.resizeX & '\uffff', this.definition.resizeY & '\uffff', this.definition.lightOffsetX & 255, this.definition.lightOffsetY & 255, ajq1 != null ? ajq1 : wv1, (byte) 3);
               }

               if (de1 != null) {
                  rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) -3), 1320867154);
                  this.running = true;
                  // The shadow is drawn with depth testing off, and it is switched back on below.
                  // Any exit between the two calls would leave depth testing off.
                  df1.setDepthTest(false);
                  if (var10) {
                     de1.draw(mp2, null, 0);
                  } else {
                     // The shadow uses the extra slot at index modelParts.length, so the slot
                     // array needs one more entry than there are parts.
                     if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                        this.resizeBounds(1 + this.modelParts.length, 1821118433);
                     }

                     de1.draw(mp2, this.bounds[this.modelParts.length], 0);
                  }

                  df1.setDepthTest(true);
               }
            }

            if (var10) {
               // A mesh override needs exactly one slot. A longer array is cut back to one.
               if (null == this.bounds || this.bounds.length > 1) {
                  this.resizeBounds(1, 786695256);
               }

               df1.renderBox(mp2, this.bounds[0], xs1.mapBounds);
            } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
               this.resizeBounds(this.modelParts.length, 1901408218);
            }

            // The PathCollisionChecker is created whether or not a shadow was drawn, so a successful call
            // never returns null.
            if (rs1 == null) {
               rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) 21), -1380890858);
            }

            this.buildModel(df1, this.modelParts, mp2, false, 2124480403);

            int var14;
            for (var14 = 0; var14 < this.modelParts.length; ++var14) {
               if (null != this.modelParts[var14]) {
                  // The wobble tint is applied per definition, using the values rolled once in
                  // randomizeWobble.
                  if (this.definition.useWobble) {
                     this.modelParts[var14].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
                  }

                  if (var10) {
                     this.modelParts[var14].draw(mp2, null, 0);
                  } else {
                     this.modelParts[var14].draw(mp2, this.bounds[var14], 0);
                  }
               } else if (!var10) {
                  this.bounds[var14].active = false;
               }
            }

            if (null != this.modelHandle) {
               df1.addEffects(this.modelHandle.getModel());
            }

            // rendered ends true if the shadow or any part reports it was drawn. Every entry is
            // nulled afterwards so no part outlives this frame.
            for (var14 = 0; var14 < this.modelParts.length; ++var14) {
               if (null != this.modelParts[var14]) {
                  this.running |= this.modelParts[var14].isLoaded();
               }

               this.modelParts[var14] = null;
            }

            this.lastUpdateCycle = -483478107 * client.plane;
            return rs1;
         } else {
            return null;
         }
      } catch (RuntimeException var15) {
         throw GameThread.wrap(var15, "akp.fb(" + ')');
      }
   }

   /**
    * Display time is the shared textDuration scaled by DisplayMetrics.scale. Message, colour and
    * style pass through unchanged.
    */
   public void sayPublic(String message, int color, int style) {
      this.setOverheadText(message, color, style, CollisionMap2.getFrameDelay(-1468676379) * (2110649147 * FlagSettings.terrain.priority), (byte) -12);
   }

   @Override
   void prepareFrame(RenderContext2 var1, byte var2) {
      try {
         if (this.definition == null) {
            return;
         }

         // When modelDirty is set, no build happens here and prepareParts is told the parts are
         // dirty. Otherwise a failed build ends the call.
         if (!this.modelDirty && !this.loadModel(var1, 0, (byte) -35)) {
            return;
         }

         Matrix var3 = var1.getScratchMatrix();
         var3.copyFrom(this.getMatrix());
         // The outline is offset by a fixed 5, not the 20 plus smoothed height used in render.
         var3.translate(0.0F, -5.0F, 0.0F);
         this.buildModel(var1, this.modelParts, var3, this.modelDirty, 2121466291);

         for (int var4 = 0; var4 < this.modelParts.length; ++var4) {
            // Parts are cleared so nothing built here is reused by a later draw.
            this.modelParts[var4] = null;
         }
      } catch (RuntimeException var6) {
         throw GameThread.wrap(var6, "akp.ff(" + ')');
      }
   }

   /**
    * Pushes one step onto the front of the step queue held in lastHitTimes and hitDelays, with its
    * step type in hitTypes. Index 0 holds the newest tile, and older entries shift toward the end.
    */
   public final void moveStepBack(Facing vl1, int i) {
      try {
         int var4 = this.lastHitTimes[0];
         int var5 = this.hitDelays[0];
         // Direction index to (lastHitTimes, hitDelays) delta: 0 (+1,+1), 1 (0,+1), 2 (-1,+1), 3
         // (-1,-1), 4 (-1,0), 5 (+1,0), 6 (0,-1), 7 (+1,-1). Any other index leaves the tile
         // unchanged, and that tile is still queued.
         switch(vl1.index * 1757256915) {
         case 0:
            ++var4;
            ++var5;
            break;
         case 1:
            ++var5;
            break;
         case 2:
            --var4;
            ++var5;
            break;
         case 3:
            --var4;
            --var5;
            break;
         case 4:
            --var4;
            break;
         case 5:
            ++var4;
            break;
         case 6:
            --var5;
            break;
         case 7:
            ++var4;
            --var5;
         }

         // A running sequence with restartMode 1 is stopped, and its spot animations dropped,
         // whenever the actor moves.
         if (this.animator.hasSequence((byte) 70) && this.animator.getSequenceAlt(258745283).secondaryAnim * -1289077173 == 1) {
            this.spotAnimIds = null;
            this.animator.startSequence(-1, -205039174);
         }

         // Looping equipment effects whose sequence has restartMode 1 are stopped the same way,
         // and their effect id is cleared.
         for (int var6 = 0; var6 < this.equipSlots.length; ++var6) {
            if (-1859478401 * this.equipSlots[var6].animationId != -1) {
               SpotAnimType var7 = CollisionMath.definitionLoader.loadDefinition(this.equipSlots[var6].animationId * -1859478401, (short) 128);
               if (var7.loops && -353193079 * var7.sequenceId != -1) {
                  if (AnimationFrame.sequenceLoader.loadConfig(var7.sequenceId * -353193079, 856977121).secondaryAnim * -1289077173 == 1) {
                     this.equipSlots[var6].animationFrame.startSequence(-1, -1024117124);
                     this.equipSlots[var6].animationId = -1476993919;
                  }
               }
            }
         }

         // The count grows only while it is below length - 1, so the shift never writes past the
         // last index. When the queue is full, the oldest entry is overwritten.
         if (-1338638973 * this.hitCycle < this.lastHitTimes.length - 1) {
            this.hitCycle -= 1172375253;
         }

         int var8;
         // The shift runs from the back so each entry is copied before it is overwritten.
         for (var8 = this.hitCycle * -1338638973; var8 > 0; --var8) {
            this.lastHitTimes[var8] = this.lastHitTimes[var8 - 1];
            this.hitDelays[var8] = this.hitDelays[var8 - 1];
            this.hitTypes[var8] = this.hitTypes[var8 - 1];
         }

         this.lastHitTimes[0] = var4;
         this.hitDelays[0] = var5;
         // The step type stored is the low byte of i.
         this.hitTypes[0] = (byte)i;
      } catch (RuntimeException var9) {
         throw GameThread.wrap(var9, "akp.im(" + ')');
      }
   }

   /**
    * Moves the actor to tile (i1, i2) on plane i. If b is false and the target is within 8 tiles
    * of the newest queued tile on both axes, it is queued as a walk step. Otherwise the queue is
    * reset and the position is set directly.
    */
   public void teleportTo(int i, int i1, int i2, boolean b, int i3, byte b3) {
      try {
         // plane and drawPlane both take the low byte of i. drawPlane goes one higher on a bridge
         // tile.
         this.level = this.renderLevel = (byte)i;
         if (client.worldMap.getCollisionMap(-1940041243).isBridgeTileChecked(i1, i2, (byte) -19)) {
            ++this.renderLevel;
         }

         if (this.animator.hasSequence((byte) 71) && this.animator.getSequenceAlt(-663377620).secondaryAnim * -1289077173 == 1) {
            this.spotAnimIds = null;
            this.animator.startSequence(-1, -594503188);
         }

         int i5;
         for (i5 = 0; i5 < this.equipSlots.length; ++i5) {
            if (-1 != -1859478401 * this.equipSlots[i5].animationId) {
               SpotAnimType vm6 = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i5].animationId, (short) 128);
               if (vm6.loops && -353193079 * vm6.sequenceId != -1) {
                  if (AnimationFrame.sequenceLoader.loadConfig(-353193079 * vm6.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                     this.equipSlots[i5].animationFrame.startSequence(-1, -85045429);
                     this.equipSlots[i5].animationId = -1476993919;
                  }
               }
            }
         }

         if (!b) {
            i5 = i1 - this.lastHitTimes[0];
            int i6 = i2 - this.hitDelays[0];
            // The range is inclusive: a difference of exactly 8 still walks, while 9 snaps.
            if (i5 >= -8 && i5 <= 8 && i6 >= -8 && i6 <= 8) {
               if (this.hitCycle * -1338638973 < this.lastHitTimes.length - 1) {
                  this.hitCycle -= 1172375253;
               }

               for (int i7 = -1338638973 * this.hitCycle; i7 > 0; --i7) {
                  this.lastHitTimes[i7] = this.lastHitTimes[i7 - 1];
                  this.hitDelays[i7] = this.hitDelays[i7 - 1];
                  this.hitTypes[i7] = this.hitTypes[i7 - 1];
               }

               this.lastHitTimes[0] = i1;
               this.hitDelays[0] = i2;
               this.hitTypes[0] = MoveSpeed.WALK.id;
               return;
            }
         }

         // A snap empties the queue and resets hitStartCycle and attackStyle before the new tile
         // becomes entry 0.
         this.hitCycle = 0;
         this.hitStartCycle = 0;
         this.attackStyle = 0;
         this.lastHitTimes[0] = i1;
         this.hitDelays[0] = i2;
         Vector3 mk6 = Vector3.obtainCopy(this.getTransform().translation);
         // Position is 512 units per tile plus 256 per unit of i3. Example: tile 5 with i3 = 1
         // gives 2560 + 256 = 2816, the middle of that tile.
         mk6.x = (i3 << 8) + (this.lastHitTimes[0] << 9);
         mk6.z = (this.hitDelays[0] << 9) + (i3 << 8);
         this.setPosition(mk6);
         // The copied Position is released after setPosition and must not be used after this.
         mk6.recycle();
         // The cached model handle is invalidated only on a snap, never on a queued walk.
         if (null != this.modelHandle) {
            this.modelHandle.markTimeJump();
         }
      } catch (RuntimeException var8) {
         throw GameThread.wrap(var8, "akp.in(" + ')');
      }
   }

   public int getSlotValue(int i) {
      return this.slotValues2[i];
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderOverlay(RenderContext2 df1) {
      if (this.definition != null && this.loadModel(df1, 526336, (byte) -40)) {
         Matrix mp1 = this.getMatrix();
         Transform mq1 = this.getTransform();
         Matrix mp2 = df1.getScratchMatrix();
         int b = this.yawInterp.getPosition((byte) 1);
         SceneTile rj1 = this.scene.tiles[this.level][(int) mq1.translation.x >> 9][(int) mq1.translation.z >> 9];
         if (rj1 != null && null != rj1.groundObject) {
            int var8 = this.verticalOffset * -1070080465 - ((TileSceneEntity) rj1.groundObject).cost;
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) var8 / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         mp2.copyFrom(mp1);
         mp2.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ObjectDefinition6 rr1 = this.getAnimationFrameSet((byte) 8);
         Widget xs1;
         if (null != this.definition.multiLocIds) {
            xs1 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            xs1 = this.definition;
         }

         boolean var10 = xs1.mapBounds != null;
         this.running = false;
         PathCollisionChecker rs1 = null;
         if (ClientState.settings.tutorial.getAngle(-1566560647) == 1 && xs1.hasShadow && rr1.interactive) {
            AnimationFrame wv1;
            if (this.animator.hasSequence((byte) 85) && this.animator.isDelayed(-728134926)) {
               wv1 = this.animator;
            } else {
               wv1 = null;
            }

            ConditionalLayer ajq1;
            if (this.pathFinder.hasSequence((byte) 50) && (!this.pathFinder.enabled || null == wv1)) {
               ajq1 = this.pathFinder;
            } else {
               ajq1 = null;
            }

            short var12 = FlagSettings.terrain.variant;
            byte var13 = FlagSettings.terrain.kind;
            if (this.definition.clipHeight > -1) {
               var12 = this.definition.clipHeight;
               var13 = this.definition.lightLevel;
            }

            Model de1;
            if (var12 > -1 && ClientState.settings.sounds.getState((byte) 30) == 1) {
               de1 = ShadowModelBuilder.buildShadowModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], var12, var13
                  , ajq1 != null ? ajq1 : wv1, 1330784923);
            } else {
               de1 = ScriptOps2.buildCylinderModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.resizeX & '\uffff', this.definition.resizeY & '\uffff', this.definition.lightOffsetX & 255, this.definition.lightOffsetY & 255, ajq1 != null ? ajq1 : wv1, (byte) 3);
            }

            if (de1 != null) {
               rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) -19), -1493531084);
               this.running = true;
               df1.setDepthTest(false);
               if (var10) {
                  de1.draw(mp2, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 551188190);
                  }

                  de1.draw(mp2, this.bounds[this.modelParts.length], 0);
               }

               df1.setDepthTest(true);
            }
         }

         if (var10) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 671522677);
            }

            df1.renderBox(mp2, this.bounds[0], xs1.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 826621843);
         }

         if (rs1 == null) {
            rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) 57), -1914018866);
         }

         this.buildModel(df1, this.modelParts, mp2, false, 2113573892);

         int var14;
         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               if (this.definition.useWobble) {
                  this.modelParts[var14].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (var10) {
                  this.modelParts[var14].draw(mp2, null, 0);
               } else {
                  this.modelParts[var14].draw(mp2, this.bounds[var14], 0);
               }
            } else if (!var10) {
               this.bounds[var14].active = false;
            }
         }

         if (null != this.modelHandle) {
            df1.addEffects(this.modelHandle.getModel());
         }

         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               this.running |= this.modelParts[var14].isLoaded();
            }

            this.modelParts[var14] = null;
         }

         this.lastUpdateCycle = -483478107 * client.plane;
         return rs1;
      } else {
         return null;
      }
   }

   /**
    * Returns the variant's animationId unless no variant resolves or it is -1, then falls back to
    * the base definition's. Throws without a definition.
    */
   @Override
   public int getTypeId(int i) {
      try {
         if (this.definition.multiLocIds != null) {
            Widget xs2 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            if (null != xs2 && xs2.lightAmbient * -1378362017 != -1) {
               return xs2.lightAmbient * -1378362017;
            }
         }

         return this.definition.lightAmbient * -1378362017;
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.bf(" + ')');
      }
   }

   /**
    * Order is variant height, then base height, then the ActorBase default, where -1 means unset
    * at each level.
    */
   @Override
   public int getHeightAt(int i) {
      try {
         if (null != this.definition.multiLocIds) {
            Widget xs2 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            if (null != xs2 && xs2.ambientSpeed * -2040052933 != -1) {
               return -2040052933 * xs2.ambientSpeed;
            }
         }

         return this.definition.ambientSpeed * -2040052933 != -1 ? -2040052933 * this.definition.ambientSpeed : super.getHeightAt(662585770);
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.br(" + ')');
      }
   }

   /**
    * Requires a definition. Its value goes into the PathCollisionChecker built in render.
    */
   boolean isHittableFlag(byte var1) {
      try {
         return this.definition.isHittable;
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.if(" + ')');
      }
   }

   /**
    * Returns 0 when no definition is set.
    */
   @Override
   int getPickPadding(byte var1) {
      try {
         if (this.definition == null) {
            return 0;
         } else {
            return 14533189 * this.definition.rotation;
         }
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.gx(" + ')');
      }
   }

   @Override
   final void addToScene(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6, int var7) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException var13) {
         throw GameThread.wrap(var13, "akp.ft(" + ')');
      }
   }

   public void setSlot(int var1, int var2, int var3, int var4) {
      try {
         this.slotKeys[var1] = var2;
         this.slotValues2[var1] = var3;
      } catch (RuntimeException var7) {
         throw GameThread.wrap(var7, "akp.ia(" + ')');
      }
   }

   public void setSlotB(int slot, int key, int value) {
      this.slotKeys[slot] = key;
      this.slotValues2[slot] = value;
   }

   @Override
   final void setLevel(int var1) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.fk(" + ')');
      }
   }

   /**
    * Same timing as sayPublic.
    */
   public void sayOverhead(String message, int color, int style) {
      this.setOverheadText(message, color, style, CollisionMap2.getFrameDelay(744445121) * (2110649147 * FlagSettings.terrain.priority), (byte) -49);
   }

   /**
    * One more than getMoveSpeed.
    */
   @Override
   public int getAnimSize() {
      return 1 + this.moveSpeed * 1695059859;
   }

   /**
    * Priority order: cachedLevel when not -1, then the variant's animationSpeed when not -1, then
    * the base definition's value, which may itself be -1. This requires a definition.
    */
   @Override
   public int getAnimationSetIdB() {
      if (-1 != -901524735 * this.cachedLevel) {
         return this.cachedLevel * -901524735;
      } else {
         if (null != this.definition.multiLocIds) {
            Widget xs2 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            if (xs2 != null && -1 != 15763605 * xs2.animationId) {
               return xs2.animationId * 15763605;
            }
         }

         return this.definition.animationId * 15763605;
      }
   }

   /**
    * A shared setting from PackedTile.hashTable, the same for every instance.
    */
   @Override
   public boolean isVisible(byte var1) {
      try {
         return FlagSettings.terrain.visible;
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.cr(" + ')');
      }
   }

   /**
    * A chat line with null text counts as no bubble. A null overheadText is returned as null.
    */
   @Override
   public ChatLine getChatLine(int i) {
      try {
         return null != this.overheadText && null == this.overheadText.text ? null : this.overheadText;
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.cl(" + ')');
      }
   }

   /**
    * Same timing as sayPublic.
    */
   public void sayAt(String message, int color, int style, int tile) {
      try {
         this.setOverheadText(message, color, style, CollisionMap2.getFrameDelay(-2137687168) * (2110649147 * FlagSettings.terrain.priority), (byte) -126);
      } catch (RuntimeException var6) {
         throw GameThread.wrap(var6, "akp.ik(" + ')');
      }
   }

   /**
    * Converts the local position to world coordinates by adding the scene's base tile offset. The
    * stored height is negated.
    */
   @Override
   public PackedCoord getSprite() {
      TileCoord sw3 = client.worldMap.getPosition((byte) -39);
      return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * sw3.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + 198318592 * sw3.localY);
   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportNear(int arg0, int arg1, int arg2, boolean arg3, int arg4) {
      this.level = this.renderLevel = (byte) arg0;
      if (client.worldMap.getCollisionMap(884828252).isBridgeTileChecked(arg1, arg2, (byte) -18)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 61) && this.animator.getSequenceAlt(-1353362739).secondaryAnim * -1289077173 == 1) {
         this.spotAnimIds = null;
         this.animator.startSequence(-1, 1362960204);
      }

      int v6;
      for (v6 = 0; v6 < this.equipSlots.length; ++v6) {
         if (-1 != -1859478401 * this.equipSlots[v6].animationId) {
            SpotAnimType v7 = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[v6].animationId, (short) 128);
            if (v7.loops && -353193079 * v7.sequenceId != -1 && AnimationFrame.sequenceLoader.loadConfig(-353193079 * v7.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
               this.equipSlots[v6].animationFrame.startSequence(-1, -612102737);
               this.equipSlots[v6].animationId = -1476993919;
            }
         }
      }

      if (!arg3) {
         v6 = arg1 - this.lastHitTimes[0];
         int v8 = arg2 - this.hitDelays[0];
         if (v6 >= -8 && v6 <= 8 && v8 >= -8 && v8 <= 8) {
            if (-1338638973 * this.hitCycle < this.lastHitTimes.length - 1) {
               this.hitCycle -= 1172375253;
            }

            for (int i = -1338638973 * this.hitCycle; i > 0; --i) {
               this.lastHitTimes[i] = this.lastHitTimes[i - 1];
               this.hitDelays[i] = this.hitDelays[i - 1];
               this.hitTypes[i] = this.hitTypes[i - 1];
            }

            this.lastHitTimes[0] = arg1;
            this.hitDelays[0] = arg2;
            this.hitTypes[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      this.hitCycle = 0;
      this.hitStartCycle = 0;
      this.attackStyle = 0;
      this.lastHitTimes[0] = arg1;
      this.hitDelays[0] = arg2;
      Vector3 v9 = Vector3.obtainCopy(this.getTransform().translation);
      v9.x = (arg4 << 8) + (this.lastHitTimes[0] << 9);
      v9.z = (this.hitDelays[0] << 9) + (arg4 << 8);
      this.setPosition(v9);
      v9.recycle();
      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }
   }

   @Override
   public CylinderRegion getRenderableB(RenderContext2 df1) {
      return null;
   }

   public int getSlotValueB(int slot) {
      return this.slotValues2[slot];
   }

   /**
    * Always false, matching the throwing group entry points.
    */
   @Override
   final boolean isOccluder(int var1) {
      try {
         return false;
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.fz(" + ')');
      }
   }

   /**
    * Same priority as getAnimationSpeed. loadModel passes this value to the model builder.
    */
   @Override
   int getAnimationSetId(int var1) {
      try {
         if (-1 != -901524735 * this.cachedLevel) {
            return this.cachedLevel * -901524735;
         } else {
            if (null != this.definition.multiLocIds) {
               Widget xs2 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
               if (xs2 != null && -1 != 15763605 * xs2.animationId) {
                  return xs2.animationId * 15763605;
               }
            }

            return this.definition.animationId * 15763605;
         }
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.bn(" + ')');
      }
   }

   /**
    * Returns false only when the definition has transforms but no variant resolves; returns true
    * when there are no transforms. Throws without a definition.
    */
   @Override
   public boolean isVariantLoaded(byte var1) {
      try {
         if (null != this.definition.multiLocIds && this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936) == null) {
            return false;
         } else {
            return true;
         }
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.hd(" + ')');
      }
   }

   /**
    * Both constructors set the same defaults and roll the wobble once. A later definition change
    * does not reroll it.
    */
   public PlayerNpc(SceneData rg1, int i) {
      super(rg1, i, ModelData.standard);
      try {
         this.idleTimer = -962613141;
         this.lastSeq = 224755049;
         this.cachedLevel = -1252338945;
         this.slotKeys = new int[6];
         this.slotValues2 = new int[6];
         this.randomizeWobble(-2060287423);
      } catch (RuntimeException var6) {
         throw GameThread.wrap(var6, "akp.<init>(" + ')');
      }
   }

   @Override
   public ToggleMode getCursor() {
      return ToggleMode.ONE;
   }

   @Override
   public int getPosition() {
      return this.moveSpeed * 1695059859;
   }

   /**
    * One more than getMoveSpeed.
    */
   @Override
   public int getAnimSizeB() {
      return 1 + this.moveSpeed * 1695059859;
   }

   @Override
   public PackedCoord getOverlay() {
      TileCoord sw3 = client.worldMap.getPosition((byte) -120);
      return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * sw3.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + 198318592 * sw3.localY);
   }

   /**
    * Same as prepareOutline without the exception wrapping.
    */
   @Override
   void onTick(RenderContext2 var1) {
      if (this.definition == null) {
         return;
      }

      if (!this.modelDirty && !this.loadModel(var1, 0, (byte) 28)) {
         return;
      }

      Matrix var3 = var1.getScratchMatrix();
      var3.copyFrom(this.getMatrix());
      var3.translate(0.0F, -5.0F, 0.0F);
      this.buildModel(var1, this.modelParts, var3, this.modelDirty, 2142494999);

      for (int var4 = 0; var4 < this.modelParts.length; ++var4) {
         this.modelParts[var4] = null;
      }
   }

   @Override
   public PackedCoord getLayer() {
      TileCoord sw3 = client.worldMap.getPosition((byte) -61);
      return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * sw3.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + 198318592 * sw3.localY);
   }

   public int getSlotKeyC(int slot) {
      return this.slotKeys[slot];
   }

   /**
    * Built fresh on each call from this actor's facing (yawInterp).
    */
   @Override
   public Quaternion getQueue() {
      Quaternion mb1 = Quaternion.acquire();
      mb1.setEuler(AngleMath.angleToRadians(this.yawInterp.position * -2060926475), 0.0F, 0.0F);
      return mb1;
   }

   @Override
   public CylinderRegion getRenderableC(RenderContext2 df1) {
      return null;
   }

   @Override
   public CylinderRegion getRenderable(RenderContext2 df1) {
      return null;
   }

   @Override
   public CylinderRegion getRenderableA(RenderContext2 df1) {
      return null;
   }

   /**
    * Same lookup as getHeightAt.
    */
   @Override
   public int getLocalHeight() {
      if (null != this.definition.multiLocIds) {
         Widget xs2 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         if (null != xs2 && xs2.ambientSpeed * -2040052933 != -1) {
            return -2040052933 * xs2.ambientSpeed;
         }
      }

      return this.definition.ambientSpeed * -2040052933 != -1 ? -2040052933 * this.definition.ambientSpeed : super.getHeightAt(1593680527);
   }

   /**
    * A new Position on each call.
    */
   @Override
   public Vector3 getFrame() {
      return Vector3.obtainZero();
   }

   /**
    * Same lookup as getHeightAt.
    */
   @Override
   public int getLocalHeightFull() {
      if (null != this.definition.multiLocIds) {
         Widget xs2 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         if (null != xs2 && xs2.ambientSpeed * -2040052933 != -1) {
            return -2040052933 * xs2.ambientSpeed;
         }
      }

      return this.definition.ambientSpeed * -2040052933 != -1 ? -2040052933 * this.definition.ambientSpeed : super.getHeightAt(-1561534694);
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderShadow(RenderContext2 df1) {
      if (this.definition != null && this.loadModel(df1, 526336, (byte) 60)) {
         Matrix mp1 = this.getMatrix();
         Transform mq1 = this.getTransform();
         Matrix mp2 = df1.getScratchMatrix();
         int b = this.yawInterp.getPosition((byte) 1);
         SceneTile rj1 = this.scene.tiles[this.level][(int) mq1.translation.x >> 9][(int) mq1.translation.z >> 9];
         if (rj1 != null && null != rj1.groundObject) {
            int var8 = this.verticalOffset * -1070080465 - ((TileSceneEntity) rj1.groundObject).cost;
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) var8 / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         mp2.copyFrom(mp1);
         mp2.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ObjectDefinition6 rr1 = this.getAnimationFrameSet((byte) 8);
         Widget xs1;
         if (null != this.definition.multiLocIds) {
            xs1 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            xs1 = this.definition;
         }

         boolean var10 = xs1.mapBounds != null;
         this.running = false;
         PathCollisionChecker rs1 = null;
         if (ClientState.settings.tutorial.getAngle(56394669) == 1 && xs1.hasShadow && rr1.interactive) {
            AnimationFrame wv1;
            if (this.animator.hasSequence((byte) 90) && this.animator.isDelayed(-728134926)) {
               wv1 = this.animator;
            } else {
               wv1 = null;
            }

            ConditionalLayer ajq1;
            if (this.pathFinder.hasSequence((byte) 33) && (!this.pathFinder.enabled || null == wv1)) {
               ajq1 = this.pathFinder;
            } else {
               ajq1 = null;
            }

            short var12 = FlagSettings.terrain.variant;
            byte var13 = FlagSettings.terrain.kind;
            if (this.definition.clipHeight > -1) {
               var12 = this.definition.clipHeight;
               var13 = this.definition.lightLevel;
            }

            Model de1;
            if (var12 > -1 && ClientState.settings.sounds.getState((byte) 106) == 1) {
               de1 = ShadowModelBuilder.buildShadowModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], var12, var13
                  , ajq1 != null ? ajq1 : wv1, 76893771);
            } else {
               de1 = ScriptOps2.buildCylinderModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.resizeX & '\uffff', this.definition.resizeY & '\uffff', this.definition.lightOffsetX & 255, this.definition.lightOffsetY & 255, ajq1 != null ? ajq1 : wv1, (byte) 3);
            }

            if (de1 != null) {
               rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) -88), 444699496);
               this.running = true;
               df1.setDepthTest(false);
               if (var10) {
                  de1.draw(mp2, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 1738708756);
                  }

                  de1.draw(mp2, this.bounds[this.modelParts.length], 0);
               }

               df1.setDepthTest(true);
            }
         }

         if (var10) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 1520396232);
            }

            df1.renderBox(mp2, this.bounds[0], xs1.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 1316808562);
         }

         if (rs1 == null) {
            rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) 6), 34736425);
         }

         this.buildModel(df1, this.modelParts, mp2, false, 2114148818);

         int var14;
         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               if (this.definition.useWobble) {
                  this.modelParts[var14].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (var10) {
                  this.modelParts[var14].draw(mp2, null, 0);
               } else {
                  this.modelParts[var14].draw(mp2, this.bounds[var14], 0);
               }
            } else if (!var10) {
               this.bounds[var14].active = false;
            }
         }

         if (null != this.modelHandle) {
            df1.addEffects(this.modelHandle.getModel());
         }

         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               this.running |= this.modelParts[var14].isLoaded();
            }

            this.modelParts[var14] = null;
         }

         this.lastUpdateCycle = -483478107 * client.plane;
         return rs1;
      } else {
         return null;
      }
   }

   /**
    * Same check as isVariantLoaded.
    */
   @Override
   public boolean isVariantLoadedB() {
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
   PathCollisionChecker renderTop(RenderContext2 df1) {
      if (this.definition != null && this.loadModel(df1, 526336, (byte) 99)) {
         Matrix mp1 = this.getMatrix();
         Transform mq1 = this.getTransform();
         Matrix mp2 = df1.getScratchMatrix();
         int b = this.yawInterp.getPosition((byte) 1);
         SceneTile rj1 = this.scene.tiles[this.level][(int) mq1.translation.x >> 9][(int) mq1.translation.z >> 9];
         if (rj1 != null && null != rj1.groundObject) {
            int var8 = this.verticalOffset * -1070080465 - ((TileSceneEntity) rj1.groundObject).cost;
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) var8 / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         mp2.copyFrom(mp1);
         mp2.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ObjectDefinition6 rr1 = this.getAnimationFrameSet((byte) 8);
         Widget xs1;
         if (null != this.definition.multiLocIds) {
            xs1 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            xs1 = this.definition;
         }

         boolean var10 = xs1.mapBounds != null;
         this.running = false;
         PathCollisionChecker rs1 = null;
         if (ClientState.settings.tutorial.getAngle(-1917333025) == 1 && xs1.hasShadow && rr1.interactive) {
            AnimationFrame wv1;
            if (this.animator.hasSequence((byte) 2) && this.animator.isDelayed(-728134926)) {
               wv1 = this.animator;
            } else {
               wv1 = null;
            }

            ConditionalLayer ajq1;
            if (this.pathFinder.hasSequence((byte) 32) && (!this.pathFinder.enabled || null == wv1)) {
               ajq1 = this.pathFinder;
            } else {
               ajq1 = null;
            }

            short var12 = FlagSettings.terrain.variant;
            byte var13 = FlagSettings.terrain.kind;
            if (this.definition.clipHeight > -1) {
               var12 = this.definition.clipHeight;
               var13 = this.definition.lightLevel;
            }

            Model de1;
            if (var12 > -1 && ClientState.settings.sounds.getState((byte) 100) == 1) {
               de1 = ShadowModelBuilder.buildShadowModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], var12, var13
                  , ajq1 != null ? ajq1 : wv1, -255134229);
            } else {
               de1 = ScriptOps2.buildCylinderModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.resizeX & '\uffff', this.definition.resizeY & '\uffff', this.definition.lightOffsetX & 255, this.definition.lightOffsetY & 255, ajq1 != null ? ajq1 : wv1, (byte) 3);
            }

            if (de1 != null) {
               rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) -23), -513627099);
               this.running = true;
               df1.setDepthTest(false);
               if (var10) {
                  de1.draw(mp2, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 1609795091);
                  }

                  de1.draw(mp2, this.bounds[this.modelParts.length], 0);
               }

               df1.setDepthTest(true);
            }
         }

         if (var10) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 1467176725);
            }

            df1.renderBox(mp2, this.bounds[0], xs1.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 643638510);
         }

         if (rs1 == null) {
            rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) 54), 157094147);
         }

         this.buildModel(df1, this.modelParts, mp2, false, 2144070319);

         int var14;
         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               if (this.definition.useWobble) {
                  this.modelParts[var14].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (var10) {
                  this.modelParts[var14].draw(mp2, null, 0);
               } else {
                  this.modelParts[var14].draw(mp2, this.bounds[var14], 0);
               }
            } else if (!var10) {
               this.bounds[var14].active = false;
            }
         }

         if (null != this.modelHandle) {
            df1.addEffects(this.modelHandle.getModel());
         }

         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               this.running |= this.modelParts[var14].isLoaded();
            }

            this.modelParts[var14] = null;
         }

         this.lastUpdateCycle = -483478107 * client.plane;
         return rs1;
      } else {
         return null;
      }
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderBase(RenderContext2 df1) {
      if (this.definition != null && this.loadModel(df1, 526336, (byte) 1)) {
         Matrix mp1 = this.getMatrix();
         Transform mq1 = this.getTransform();
         Matrix mp2 = df1.getScratchMatrix();
         int b = this.yawInterp.getPosition((byte) 1);
         SceneTile rj1 = this.scene.tiles[this.level][(int) mq1.translation.x >> 9][(int) mq1.translation.z >> 9];
         if (rj1 != null && null != rj1.groundObject) {
            int var8 = this.verticalOffset * -1070080465 - ((TileSceneEntity) rj1.groundObject).cost;
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) var8 / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         mp2.copyFrom(mp1);
         mp2.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ObjectDefinition6 rr1 = this.getAnimationFrameSet((byte) 8);
         Widget xs1;
         if (null != this.definition.multiLocIds) {
            xs1 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            xs1 = this.definition;
         }

         boolean var10 = xs1.mapBounds != null;
         this.running = false;
         PathCollisionChecker rs1 = null;
         if (ClientState.settings.tutorial.getAngle(-1158761536) == 1 && xs1.hasShadow && rr1.interactive) {
            AnimationFrame wv1;
            if (this.animator.hasSequence((byte) 35) && this.animator.isDelayed(-728134926)) {
               wv1 = this.animator;
            } else {
               wv1 = null;
            }

            ConditionalLayer ajq1;
            if (this.pathFinder.hasSequence((byte) 64) && (!this.pathFinder.enabled || null == wv1)) {
               ajq1 = this.pathFinder;
            } else {
               ajq1 = null;
            }

            short var12 = FlagSettings.terrain.variant;
            byte var13 = FlagSettings.terrain.kind;
            if (this.definition.clipHeight > -1) {
               var12 = this.definition.clipHeight;
               var13 = this.definition.lightLevel;
            }

            Model de1;
            if (var12 > -1 && ClientState.settings.sounds.getState((byte) 19) == 1) {
               de1 = ShadowModelBuilder.buildShadowModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], var12, var13
                  , ajq1 != null ? ajq1 : wv1, 1104306721);
            } else {
               de1 = ScriptOps2.buildCylinderModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.resizeX & '\uffff', this.definition.resizeY & '\uffff', this.definition.lightOffsetX & 255, this.definition.lightOffsetY & 255, ajq1 != null ? ajq1 : wv1, (byte) 3);
            }

            if (de1 != null) {
               rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) -5), -770037543);
               this.running = true;
               df1.setDepthTest(false);
               if (var10) {
                  de1.draw(mp2, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 1586639861);
                  }

                  de1.draw(mp2, this.bounds[this.modelParts.length], 0);
               }

               df1.setDepthTest(true);
            }
         }

         if (var10) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 1038625698);
            }

            df1.renderBox(mp2, this.bounds[0], xs1.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 1157828322);
         }

         if (rs1 == null) {
            rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) -53), 1112198202);
         }

         this.buildModel(df1, this.modelParts, mp2, false, 2146342457);

         int var14;
         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               if (this.definition.useWobble) {
                  this.modelParts[var14].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (var10) {
                  this.modelParts[var14].draw(mp2, null, 0);
               } else {
                  this.modelParts[var14].draw(mp2, this.bounds[var14], 0);
               }
            } else if (!var10) {
               this.bounds[var14].active = false;
            }
         }

         if (null != this.modelHandle) {
            df1.addEffects(this.modelHandle.getModel());
         }

         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               this.running |= this.modelParts[var14].isLoaded();
            }

            this.modelParts[var14] = null;
         }

         this.lastUpdateCycle = -483478107 * client.plane;
         return rs1;
      } else {
         return null;
      }
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderLabel(RenderContext2 df1) {
      if (this.definition != null && this.loadModel(df1, 526336, (byte) -70)) {
         Matrix mp1 = this.getMatrix();
         Transform mq1 = this.getTransform();
         Matrix mp2 = df1.getScratchMatrix();
         int b = this.yawInterp.getPosition((byte) 1);
         SceneTile rj1 = this.scene.tiles[this.level][(int) mq1.translation.x >> 9][(int) mq1.translation.z >> 9];
         if (rj1 != null && null != rj1.groundObject) {
            int var8 = this.verticalOffset * -1070080465 - ((TileSceneEntity) rj1.groundObject).cost;
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) var8 / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         mp2.copyFrom(mp1);
         mp2.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ObjectDefinition6 rr1 = this.getAnimationFrameSet((byte) 8);
         Widget xs1;
         if (null != this.definition.multiLocIds) {
            xs1 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            xs1 = this.definition;
         }

         boolean var10 = xs1.mapBounds != null;
         this.running = false;
         PathCollisionChecker rs1 = null;
         if (ClientState.settings.tutorial.getAngle(14747743) == 1 && xs1.hasShadow && rr1.interactive) {
            AnimationFrame wv1;
            if (this.animator.hasSequence((byte) 71) && this.animator.isDelayed(-728134926)) {
               wv1 = this.animator;
            } else {
               wv1 = null;
            }

            ConditionalLayer ajq1;
            if (this.pathFinder.hasSequence((byte) 58) && (!this.pathFinder.enabled || null == wv1)) {
               ajq1 = this.pathFinder;
            } else {
               ajq1 = null;
            }

            short var12 = FlagSettings.terrain.variant;
            byte var13 = FlagSettings.terrain.kind;
            if (this.definition.clipHeight > -1) {
               var12 = this.definition.clipHeight;
               var13 = this.definition.lightLevel;
            }

            Model de1;
            if (var12 > -1 && ClientState.settings.sounds.getState((byte) 8) == 1) {
               de1 = ShadowModelBuilder.buildShadowModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], var12, var13
                  , ajq1 != null ? ajq1 : wv1, 2042035458);
            } else {
               de1 = ScriptOps2.buildCylinderModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.resizeX & '\uffff', this.definition.resizeY & '\uffff', this.definition.lightOffsetX & 255, this.definition.lightOffsetY & 255, ajq1 != null ? ajq1 : wv1, (byte) 3);
            }

            if (de1 != null) {
               rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) -78), -1470215447);
               this.running = true;
               df1.setDepthTest(false);
               if (var10) {
                  de1.draw(mp2, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 2095066575);
                  }

                  de1.draw(mp2, this.bounds[this.modelParts.length], 0);
               }

               df1.setDepthTest(true);
            }
         }

         if (var10) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 1995157547);
            }

            df1.renderBox(mp2, this.bounds[0], xs1.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 952313417);
         }

         if (rs1 == null) {
            rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) 28), -1646734169);
         }

         this.buildModel(df1, this.modelParts, mp2, false, 2140126916);

         int var14;
         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               if (this.definition.useWobble) {
                  this.modelParts[var14].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (var10) {
                  this.modelParts[var14].draw(mp2, null, 0);
               } else {
                  this.modelParts[var14].draw(mp2, this.bounds[var14], 0);
               }
            } else if (!var10) {
               this.bounds[var14].active = false;
            }
         }

         if (null != this.modelHandle) {
            df1.addEffects(this.modelHandle.getModel());
         }

         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               this.running |= this.modelParts[var14].isLoaded();
            }

            this.modelParts[var14] = null;
         }

         this.lastUpdateCycle = -483478107 * client.plane;
         return rs1;
      } else {
         return null;
      }
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderIcon(RenderContext2 df1) {
      if (this.definition != null && this.loadModel(df1, 526336, (byte) -42)) {
         Matrix mp1 = this.getMatrix();
         Transform mq1 = this.getTransform();
         Matrix mp2 = df1.getScratchMatrix();
         int b = this.yawInterp.getPosition((byte) 1);
         SceneTile rj1 = this.scene.tiles[this.level][(int) mq1.translation.x >> 9][(int) mq1.translation.z >> 9];
         if (rj1 != null && null != rj1.groundObject) {
            int var8 = this.verticalOffset * -1070080465 - ((TileSceneEntity) rj1.groundObject).cost;
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) var8 / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         mp2.copyFrom(mp1);
         mp2.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ObjectDefinition6 rr1 = this.getAnimationFrameSet((byte) 8);
         Widget xs1;
         if (null != this.definition.multiLocIds) {
            xs1 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            xs1 = this.definition;
         }

         boolean var10 = xs1.mapBounds != null;
         this.running = false;
         PathCollisionChecker rs1 = null;
         if (ClientState.settings.tutorial.getAngle(-1298041919) == 1 && xs1.hasShadow && rr1.interactive) {
            AnimationFrame wv1;
            if (this.animator.hasSequence((byte) 32) && this.animator.isDelayed(-728134926)) {
               wv1 = this.animator;
            } else {
               wv1 = null;
            }

            ConditionalLayer ajq1;
            if (this.pathFinder.hasSequence((byte) 83) && (!this.pathFinder.enabled || null == wv1)) {
               ajq1 = this.pathFinder;
            } else {
               ajq1 = null;
            }

            short var12 = FlagSettings.terrain.variant;
            byte var13 = FlagSettings.terrain.kind;
            if (this.definition.clipHeight > -1) {
               var12 = this.definition.clipHeight;
               var13 = this.definition.lightLevel;
            }

            Model de1;
            if (var12 > -1 && ClientState.settings.sounds.getState((byte) 110) == 1) {
               de1 = ShadowModelBuilder.buildShadowModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], var12, var13
                  , ajq1 != null ? ajq1 : wv1, 1767603137);
            } else {
               de1 = ScriptOps2.buildCylinderModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.resizeX & '\uffff', this.definition.resizeY & '\uffff', this.definition.lightOffsetX & 255, this.definition.lightOffsetY & 255, ajq1 != null ? ajq1 : wv1, (byte) 3);
            }

            if (de1 != null) {
               rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) -1), 965484221);
               this.running = true;
               df1.setDepthTest(false);
               if (var10) {
                  de1.draw(mp2, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 1691321299);
                  }

                  de1.draw(mp2, this.bounds[this.modelParts.length], 0);
               }

               df1.setDepthTest(true);
            }
         }

         if (var10) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 496491054);
            }

            df1.renderBox(mp2, this.bounds[0], xs1.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 1062400538);
         }

         if (rs1 == null) {
            rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) 73), 846939286);
         }

         this.buildModel(df1, this.modelParts, mp2, false, 2145445679);

         int var14;
         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               if (this.definition.useWobble) {
                  this.modelParts[var14].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (var10) {
                  this.modelParts[var14].draw(mp2, null, 0);
               } else {
                  this.modelParts[var14].draw(mp2, this.bounds[var14], 0);
               }
            } else if (!var10) {
               this.bounds[var14].active = false;
            }
         }

         if (null != this.modelHandle) {
            df1.addEffects(this.modelHandle.getModel());
         }

         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               this.running |= this.modelParts[var14].isLoaded();
            }

            this.modelParts[var14] = null;
         }

         this.lastUpdateCycle = -483478107 * client.plane;
         return rs1;
      } else {
         return null;
      }
   }

   /**
    * Same steps as render. Keep every copy in step when editing one.
    */
   @Override
   PathCollisionChecker renderSide(RenderContext2 df1) {
      if (this.definition != null && this.loadModel(df1, 526336, (byte) 34)) {
         Matrix mp1 = this.getMatrix();
         Transform mq1 = this.getTransform();
         Matrix mp2 = df1.getScratchMatrix();
         int b = this.yawInterp.getPosition((byte) 1);
         SceneTile rj1 = this.scene.tiles[this.level][(int) mq1.translation.x >> 9][(int) mq1.translation.z >> 9];
         if (rj1 != null && null != rj1.groundObject) {
            int var8 = this.verticalOffset * -1070080465 - ((TileSceneEntity) rj1.groundObject).cost;
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) var8 / 10.0F) * 514074831;
         } else {
            this.verticalOffset = (int) ((float) (-1070080465 * this.verticalOffset) - (float) (-1070080465 * this.verticalOffset) / 10.0F) * 514074831;
         }

         mp2.copyFrom(mp1);
         mp2.translate(0.0F, (float) (-20 - -1070080465 * this.verticalOffset), 0.0F);
         ObjectDefinition6 rr1 = this.getAnimationFrameSet((byte) 8);
         Widget xs1;
         if (null != this.definition.multiLocIds) {
            xs1 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            xs1 = this.definition;
         }

         boolean var10 = xs1.mapBounds != null;
         this.running = false;
         PathCollisionChecker rs1 = null;
         if (ClientState.settings.tutorial.getAngle(512155854) == 1 && xs1.hasShadow && rr1.interactive) {
            AnimationFrame wv1;
            if (this.animator.hasSequence((byte) 105) && this.animator.isDelayed(-728134926)) {
               wv1 = this.animator;
            } else {
               wv1 = null;
            }

            ConditionalLayer ajq1;
            if (this.pathFinder.hasSequence((byte) 107) && (!this.pathFinder.enabled || null == wv1)) {
               ajq1 = this.pathFinder;
            } else {
               ajq1 = null;
            }

            short var12 = FlagSettings.terrain.variant;
            byte var13 = FlagSettings.terrain.kind;
            if (this.definition.clipHeight > -1) {
               var12 = this.definition.clipHeight;
               var13 = this.definition.lightLevel;
            }

            Model de1;
            if (var12 > -1 && ClientState.settings.sounds.getState((byte) 121) == 1) {
               de1 = ShadowModelBuilder.buildShadowModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, this.modelParts[0], var12, var13
                  , ajq1 != null ? ajq1 : wv1, 359585040);
            } else {
               de1 = ScriptOps2.buildCylinderModel(df1, b, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, -1021167853 * this.definition.size, this.modelParts[0], this.definition.resizeX & '\uffff', this.definition.resizeY & '\uffff', this.definition.lightOffsetX & 255, this.definition.lightOffsetY & 255, ajq1 != null ? ajq1 : wv1, (byte) 3);
            }

            if (de1 != null) {
               rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) 99), 348610135);
               this.running = true;
               df1.setDepthTest(false);
               if (var10) {
                  de1.draw(mp2, null, 0);
               } else {
                  if (this.bounds == null || this.bounds.length < this.modelParts.length + 1) {
                     this.resizeBounds(1 + this.modelParts.length, 712283038);
                  }

                  de1.draw(mp2, this.bounds[this.modelParts.length], 0);
               }

               df1.setDepthTest(true);
            }
         }

         if (var10) {
            if (null == this.bounds || this.bounds.length > 1) {
               this.resizeBounds(1, 871231435);
            }

            df1.renderBox(mp2, this.bounds[0], xs1.mapBounds);
         } else if (this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 808327043);
         }

         if (rs1 == null) {
            rs1 = PathCollisionChecker.obtain(this.isHittableFlag((byte) -25), -1966371401);
         }

         this.buildModel(df1, this.modelParts, mp2, false, 2127601992);

         int var14;
         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               if (this.definition.useWobble) {
                  this.modelParts[var14].tint(this.wobbleX * -1861243689, this.wobbleZ * -1873518457, this.wobbleY * 423239743, 1549568189 * this.wobbleSpeed);
               }

               if (var10) {
                  this.modelParts[var14].draw(mp2, null, 0);
               } else {
                  this.modelParts[var14].draw(mp2, this.bounds[var14], 0);
               }
            } else if (!var10) {
               this.bounds[var14].active = false;
            }
         }

         if (null != this.modelHandle) {
            df1.addEffects(this.modelHandle.getModel());
         }

         for (var14 = 0; var14 < this.modelParts.length; ++var14) {
            if (null != this.modelParts[var14]) {
               this.running |= this.modelParts[var14].isLoaded();
            }

            this.modelParts[var14] = null;
         }

         this.lastUpdateCycle = -483478107 * client.plane;
         return rs1;
      } else {
         return null;
      }
   }

   @Override
   public Vector3 getBuffer(int i) {
      try {
         return Vector3.obtainZero();
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.d(" + ')');
      }
   }

   public final boolean hasDefinitionB() {
      return null != this.definition;
   }

   @Override
   public Quaternion getPalette(byte var1) {
      try {
         Quaternion mb4 = Quaternion.acquire();
         mb4.setEuler(AngleMath.angleToRadians(this.yawInterp.position * -2060926475), 0.0F, 0.0F);
         return mb4;
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.g(" + ')');
      }
   }

   /**
    * Mesh overrides are tested directly without building the model. Otherwise the model is built
    * with flags 131072, and every part is cleared before returning, whether or not there was a
    * hit.
    */
   @Override
   boolean isVisible(RenderContext2 df1, int i, int i1) {
      if (this.definition == null) {
         return false;
      } else if (null != this.definition.mapBounds) {
         return df1.hitTestBox(i, i1, this.getMatrix(), this.definition.mapBounds, 819508620);
      } else if (!this.loadModel(df1, 131072, (byte) 106)) {
         return false;
      } else {
         Matrix mp2 = this.getMatrix();
         boolean var7 = false;

         for (int var8 = 0; var8 < this.modelParts.length; ++var8) {
            if (null != this.modelParts[var8]) {
               // Padded picking is used when pickPadding > 0. Otherwise pickMode decides, and a
               // pickMode of -1 falls back to size == 1.
               boolean var9 = 14533189 * this.definition.rotation > 0 || (-1 == 963824807 * this.definition.renderPriority ? 1 == this.definition.size * -1021167853 : 1 == this.definition.renderPriority * 963824807);
               if (this.modelParts[var8].intersects(i, i1, mp2, var9, 14533189 * this.definition.rotation)) {
                  var7 = true;
                  // The first hit ends the search, but the clearing loop below still runs.
                  break;
               }
            }
         }

         for (int var10 = 0; var10 < this.modelParts.length; ++var10) {
            this.modelParts[var10] = null;
         }

         return var7;
      }
   }

   public void setSlotC(int slot, int key, int value) {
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
      this.setOverheadText(message, color, style, CollisionMap2.getFrameDelay(-527653151) * (2110649147 * FlagSettings.terrain.priority), (byte) -60);
   }

   @Override
   final void emitB(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      throw new IllegalStateException();
   }

   @Override
   final void emitC(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      throw new IllegalStateException();
   }

   /**
    * Builds this frame's model into modelParts[0] and the extra parts. Returns false when the
    * definition's builder returns null. The bits added to i here go only to buildModelInternal;
    * buildParts receives the caller's original i.
    */
   boolean loadModel(RenderContext2 df1, int i, byte b) {
      try {
         int var4 = i;
         ObjectDefinition6 var5 = this.getAnimationFrameSet((byte) 8);
         AnimationFrame var6;
         // The primary animation is used here only when it is not an overlay, the opposite of the
         // shadow's choice in render.
         if (this.animator.hasSequence((byte) 81) && !this.animator.isDelayed(-728134926)) {
            var6 = this.animator;
         } else {
            var6 = null;
         }

         ConditionalLayer var7;
         if (this.pathFinder.hasSequence((byte) 46) && (!this.pathFinder.enabled || null == var6)) {
            var7 = this.pathFinder;
         } else {
            var7 = null;
         }

         int var8 = var5.clipX * -2071275575;
         int var9 = 2034561223 * var5.clipY;
         int var10 = var5.colorBase * -1600008633;
         int var11 = -681791651 * var5.scrollOffset;
         // Any non-zero span widens the build flags by the low three bits.
         if (0 != var8 || 0 != var9 || var10 != 0 || var11 != 0) {
            var4 |= 7;
         }

         // Tint is active only while moveFlag (the tint amount) is non-zero and the frame counter lies in the stored
         // window, start included and end excluded.
         boolean var12 = this.moveFlag != 0 && client.frameCounter >= 748007713 * this.lastAnimTimer && client.frameCounter < 334417467 * this.animSetId;
         if (var12) {
            var4 |= 524288;
         }

         // fades the model out over the definition's fade duration
         boolean var13 = false;
         if (861133237 * this.hitOffset != 0) {
            Widget var14;
            if (this.definition.multiLocIds != null) {
               var14 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
            } else {
               var14 = this.definition;
            }

            // A fadeDuration of 0 fails this test once the frame counter reaches the start, so the
            // division below does not see zero. Example: duration 20 with 5 frames elapsed gives
            // 255 - 1275/20 = 255 - 63 = 192.
            if (null != var14 && client.frameCounter < this.fadeStartTick * -826872267 + var14.mapIconId * -1677443001) {
               this.hitOffset = (255 - (client.frameCounter - -826872267 * this.fadeStartTick) * 255 / (-1677443001 * var14.mapIconId)) * 1229130909;
               var13 = true;
            } else {
               // When the fade time has passed, or no variant resolves, the fade state is cleared
               // and no alpha is applied.
               this.hitOffset = 0;
            }
         }

         if (var13) {
            var4 |= 256;
         }

         // One clock reading is shared by the build, computeFacing and buildParts, so all three
         // agree on the frame.
         int var15 = this.yawInterp.getPosition((byte) 1);
         Model de1 = this.modelParts[0] = this.definition.buildModelInternal(df1, var4, ClientStateController.definitionLoader3, TimingUtils.crypto, TimingUtils.crypto, var6, var7, this.zoneTiles, this.turnTargets, var15, this.modelFlags, this.getAnimationSetId(-1301833638), false, -2043165672);
         if (de1 == null) {
            return false;
         } else {
            // health and heightOffset are refreshed from every model that is built.
            this.health = de1.getHeight() * 1230452879;
            this.heightOffset = de1.getRadius() * 158087343;
            de1.computeBounds();
            this.applyTilt(de1, 75907050);
            // Tilt and ground offset apply only when spanX or spanZ is non-zero. They use tiltX,
            // tiltZ and groundY as they stand after computeFacing runs.
            if (0 != var8 || var9 != 0) {
               this.computeTilt(var15, var8, var9, var5.cullPosX * 505095499, -1659343577 * var5.cullHeight, 321732228);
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
               // Without spans, facing uses the footprint size in units (size << 9, so 512 per
               // tile) on both axes, with no tilt limits.
               this.computeTilt(var15, this.getFootprintSizeB((byte) 64) << 9, this.getFootprintSizeB((byte) 64) << 9, 0, 0, 1248566162);
            }

            if (var12) {
               de1.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
            }

            if (var13) {
               // The fade level is cast to a byte, so an alpha of 192 is passed as -64.
               de1.setAlpha((byte)(this.hitOffset * 861133237), null);
            }

            // This receives the caller's i, not the widened flags.
            this.updateEquipmentModels(df1, var5, i, var8, var9, var15, 1453666285);
            return true;
         }
      } catch (RuntimeException var16) {
         throw GameThread.wrap(var16, "akp.iw(" + ')');
      }
   }

   @Override
   final void emitD(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      throw new IllegalStateException();
   }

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
   final void emitE(RenderContext2 var1, SceneEntityBase var2, int var3, int var4, int var5, boolean var6) {
      throw new IllegalStateException();
   }

   /**
    * Same lookup as getAnimationId.
    */
   @Override
   public int getTypeIdB() {
      if (this.definition.multiLocIds != null) {
         Widget xs2 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         if (null != xs2 && xs2.lightAmbient * -1378362017 != -1) {
            return xs2.lightAmbient * -1378362017;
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
         Widget xs2 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         if (null != xs2 && xs2.lightAmbient * -1378362017 != -1) {
            return xs2.lightAmbient * -1378362017;
         }
      }

      return this.definition.lightAmbient * -1378362017;
   }

   @Override
   public boolean isMoving() {
      return FlagSettings.terrain.visible;
   }

   public PlayerNpc(SceneData rg1) {
      super(rg1, ModelData.standard);
      try {
         this.idleTimer = -962613141;
         this.lastSeq = 224755049;
         this.cachedLevel = -1252338945;
         this.slotKeys = new int[6];
         this.slotValues2 = new int[6];
         this.randomizeWobble(-1741094289);
      } catch (RuntimeException var3) {
         throw GameThread.wrap(var3, "akp.<init>(" + ')');
      }
   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportSmall(int i, int i1, int i2, boolean b, int i3) {
      this.level = this.renderLevel = (byte)i;
      if (client.worldMap.getCollisionMap(-280317383).isBridgeTileChecked(i1, i2, (byte) -14)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 116) && this.animator.getSequenceAlt(-1502861282).secondaryAnim * -1289077173 == 1) {
         this.spotAnimIds = null;
         this.animator.startSequence(-1, 1385183033);
      }

      int i5;
      for (i5 = 0; i5 < this.equipSlots.length; ++i5) {
         if (-1 != -1859478401 * this.equipSlots[i5].animationId) {
            SpotAnimType vm6 = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i5].animationId, (short) 128);
            if (vm6.loops && -353193079 * vm6.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.loadConfig(-353193079 * vm6.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i5].animationFrame.startSequence(-1, -376066576);
                  this.equipSlots[i5].animationId = -1476993919;
               }
            }
         }
      }

      if (!b) {
         i5 = i1 - this.lastHitTimes[0];
         int i6 = i2 - this.hitDelays[0];
         if (i5 >= -8 && i5 <= 8 && i6 >= -8 && i6 <= 8) {
            if (this.hitCycle * -1338638973 < this.lastHitTimes.length - 1) {
               this.hitCycle -= 1172375253;
            }

            for (int i7 = -1338638973 * this.hitCycle; i7 > 0; --i7) {
               this.lastHitTimes[i7] = this.lastHitTimes[i7 - 1];
               this.hitDelays[i7] = this.hitDelays[i7 - 1];
               this.hitTypes[i7] = this.hitTypes[i7 - 1];
            }

            this.lastHitTimes[0] = i1;
            this.hitDelays[0] = i2;
            this.hitTypes[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      this.hitCycle = 0;
      this.hitStartCycle = 0;
      this.attackStyle = 0;
      this.lastHitTimes[0] = i1;
      this.hitDelays[0] = i2;
      Vector3 mk6 = Vector3.obtainCopy(this.getTransform().translation);
      mk6.x = (i3 << 8) + (this.lastHitTimes[0] << 9);
      mk6.z = (this.hitDelays[0] << 9) + (i3 << 8);
      this.setPosition(mk6);
      mk6.recycle();
      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

   }

   @Override
   public int getSizeB() {
      return 1 + this.moveSpeed * 1695059859;
   }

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
      return null != this.overheadText && null == this.overheadText.text ? null : this.overheadText;
   }

   @Override
   public Vector3 getZone() {
      return Vector3.obtainZero();
   }

   @Override
   public int getCount() {
      return this.moveSpeed * 1695059859;
   }

   @Override
   public Vector3 getTarget() {
      return Vector3.obtainZero();
   }

   public void resetHitTimerB() {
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
      if (definition != this.definition && client.menuOpen && SceneObjectInfo.containsEntry(moveSpeed * 1695059859, 1258617044)) {
         SessionUtil.resetSession(-871535721);
      }

      this.definition = definition;
      if (this.definition != null) {
         if (setName) {
            this.displayName = this.definition.name;
         }

         if (setHeadIcon) {
            this.headIcon = this.definition.shadowStrength * 1643193051;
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
   public void applyDefinitionB(Widget definition, boolean setName, boolean setHeadIcon, boolean clearOverlay) {
      if (definition != this.definition && client.menuOpen && SceneObjectInfo.containsEntry(moveSpeed * 1695059859, 877400937)) {
         SessionUtil.resetSession(1818463087);
      }

      this.definition = definition;
      if (this.definition != null) {
         if (setName) {
            this.displayName = this.definition.name;
         }

         if (setHeadIcon) {
            this.headIcon = this.definition.shadowStrength * 1643193051;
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
      if (definition != this.definition && client.menuOpen && SceneObjectInfo.containsEntry(moveSpeed * 1695059859, 507745826)) {
         SessionUtil.resetSession(1481665404);
      }

      this.definition = definition;
      if (this.definition != null) {
         if (setName) {
            this.displayName = this.definition.name;
         }

         if (setHeadIcon) {
            this.headIcon = this.definition.shadowStrength * 1643193051;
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
   boolean buildModel(RenderContext2 var1, int var2) {
      int var3 = var2;
      ObjectDefinition6 var4 = this.getAnimationFrameSet((byte) 8);
      AnimationFrame var5;
      if (this.animator.hasSequence((byte) 91) && !this.animator.isDelayed(-728134926)) {
         var5 = this.animator;
      } else {
         var5 = null;
      }

      ConditionalLayer var6;
      if (this.pathFinder.hasSequence((byte) 1) && (!this.pathFinder.enabled || null == var5)) {
         var6 = this.pathFinder;
      } else {
         var6 = null;
      }

      int var7 = var4.clipX * -2071275575;
      int var8 = 2034561223 * var4.clipY;
      int var9 = var4.colorBase * -1600008633;
      int var10 = -681791651 * var4.scrollOffset;
      if (0 != var7 || 0 != var8 || var9 != 0 || var10 != 0) {
         var3 |= 7;
      }

      boolean var11 = this.moveFlag != 0 && client.frameCounter >= 748007713 * this.lastAnimTimer && client.frameCounter < 334417467 * this.animSetId;
      if (var11) {
         var3 |= 524288;
      }

      boolean var12 = false;
      if (861133237 * this.hitOffset != 0) {
         Widget var13;
         if (this.definition.multiLocIds != null) {
            var13 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            var13 = this.definition;
         }

         if (null != var13 && client.frameCounter < this.fadeStartTick * -826872267 + var13.mapIconId * -1677443001) {
            this.hitOffset = (255 - (client.frameCounter - -826872267 * this.fadeStartTick) * 255 / (-1677443001 * var13.mapIconId)) * 1229130909;
            var12 = true;
         } else {
            this.hitOffset = 0;
         }
      }

      if (var12) {
         var3 |= 256;
      }

      int var14 = this.yawInterp.getPosition((byte) 1);
      Model de1 = this.modelParts[0] = this.definition.buildModelInternal(var1, var3, ClientStateController.definitionLoader3, TimingUtils.crypto, TimingUtils.crypto, var5, var6, this.zoneTiles, this.turnTargets, var14, this.modelFlags, this.getAnimationSetId(-1997442739), false, -2012423326);
      if (de1 == null) {
         return false;
      } else {
         this.health = de1.getHeight() * 1230452879;
         this.heightOffset = de1.getRadius() * 158087343;
         de1.computeBounds();
         this.applyTilt(de1, -1787026027);
         if (0 != var7 || var8 != 0) {
            this.computeTilt(var14, var7, var8, var4.cullPosX * 505095499, -1659343577 * var4.cullHeight, -636431914);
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
            this.computeTilt(var14, this.getFootprintSizeB((byte) 64) << 9, this.getFootprintSizeB((byte) 64) << 9, 0, 0, -527195165);
         }

         if (var11) {
            de1.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
         }

         if (var12) {
            de1.setAlpha((byte)(this.hitOffset * 861133237), null);
         }

         this.updateEquipmentModels(var1, var4, var2, var7, var8, var14, 606245108);
         return true;
      }
   }

   /**
    * Same steps as loadModel without the exception wrapping. Keep the copies in step.
    */
   boolean buildModelB(RenderContext2 var1, int var2) {
      int var3 = var2;
      ObjectDefinition6 var4 = this.getAnimationFrameSet((byte) 8);
      AnimationFrame var5;
      if (this.animator.hasSequence((byte) 122) && !this.animator.isDelayed(-728134926)) {
         var5 = this.animator;
      } else {
         var5 = null;
      }

      ConditionalLayer var6;
      if (this.pathFinder.hasSequence((byte) 46) && (!this.pathFinder.enabled || null == var5)) {
         var6 = this.pathFinder;
      } else {
         var6 = null;
      }

      int var7 = var4.clipX * -2071275575;
      int var8 = 2034561223 * var4.clipY;
      int var9 = var4.colorBase * -1600008633;
      int var10 = -681791651 * var4.scrollOffset;
      if (0 != var7 || 0 != var8 || var9 != 0 || var10 != 0) {
         var3 |= 7;
      }

      boolean var11 = this.moveFlag != 0 && client.frameCounter >= 748007713 * this.lastAnimTimer && client.frameCounter < 334417467 * this.animSetId;
      if (var11) {
         var3 |= 524288;
      }

      boolean var12 = false;
      if (861133237 * this.hitOffset != 0) {
         Widget var13;
         if (this.definition.multiLocIds != null) {
            var13 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            var13 = this.definition;
         }

         if (null != var13 && client.frameCounter < this.fadeStartTick * -826872267 + var13.mapIconId * -1677443001) {
            this.hitOffset = (255 - (client.frameCounter - -826872267 * this.fadeStartTick) * 255 / (-1677443001 * var13.mapIconId)) * 1229130909;
            var12 = true;
         } else {
            this.hitOffset = 0;
         }
      }

      if (var12) {
         var3 |= 256;
      }

      int var14 = this.yawInterp.getPosition((byte) 1);
      Model de1 = this.modelParts[0] = this.definition.buildModelInternal(var1, var3, ClientStateController.definitionLoader3, TimingUtils.crypto, TimingUtils.crypto, var5, var6, this.zoneTiles, this.turnTargets, var14, this.modelFlags, this.getAnimationSetId(-1416860620), false, -2116704395);
      if (de1 == null) {
         return false;
      } else {
         this.health = de1.getHeight() * 1230452879;
         this.heightOffset = de1.getRadius() * 158087343;
         de1.computeBounds();
         this.applyTilt(de1, -1097901733);
         if (0 != var7 || var8 != 0) {
            this.computeTilt(var14, var7, var8, var4.cullPosX * 505095499, -1659343577 * var4.cullHeight, 1800385902);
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
            this.computeTilt(var14, this.getFootprintSizeB((byte) 64) << 9, this.getFootprintSizeB((byte) 64) << 9, 0, 0, -540857354);
         }

         if (var11) {
            de1.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
         }

         if (var12) {
            de1.setAlpha((byte)(this.hitOffset * 861133237), null);
         }

         this.updateEquipmentModels(var1, var4, var2, var7, var8, var14, 1433836436);
         return true;
      }
   }

   /**
    * Same steps as loadModel without the exception wrapping. Keep the copies in step.
    */
   boolean buildModelC(RenderContext2 var1, int var2) {
      int var3 = var2;
      ObjectDefinition6 var4 = this.getAnimationFrameSet((byte) 8);
      AnimationFrame var5;
      if (this.animator.hasSequence((byte) 49) && !this.animator.isDelayed(-728134926)) {
         var5 = this.animator;
      } else {
         var5 = null;
      }

      ConditionalLayer var6;
      if (this.pathFinder.hasSequence((byte) 72) && (!this.pathFinder.enabled || null == var5)) {
         var6 = this.pathFinder;
      } else {
         var6 = null;
      }

      int var7 = var4.clipX * -2071275575;
      int var8 = 2034561223 * var4.clipY;
      int var9 = var4.colorBase * -1600008633;
      int var10 = -681791651 * var4.scrollOffset;
      if (0 != var7 || 0 != var8 || var9 != 0 || var10 != 0) {
         var3 |= 7;
      }

      boolean var11 = this.moveFlag != 0 && client.frameCounter >= 748007713 * this.lastAnimTimer && client.frameCounter < 334417467 * this.animSetId;
      if (var11) {
         var3 |= 524288;
      }

      boolean var12 = false;
      if (861133237 * this.hitOffset != 0) {
         Widget var13;
         if (this.definition.multiLocIds != null) {
            var13 = this.definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         } else {
            var13 = this.definition;
         }

         if (null != var13 && client.frameCounter < this.fadeStartTick * -826872267 + var13.mapIconId * -1677443001) {
            this.hitOffset = (255 - (client.frameCounter - -826872267 * this.fadeStartTick) * 255 / (-1677443001 * var13.mapIconId)) * 1229130909;
            var12 = true;
         } else {
            this.hitOffset = 0;
         }
      }

      if (var12) {
         var3 |= 256;
      }

      int var14 = this.yawInterp.getPosition((byte) 1);
      Model de1 = this.modelParts[0] = this.definition.buildModelInternal(var1, var3, ClientStateController.definitionLoader3, TimingUtils.crypto, TimingUtils.crypto, var5, var6, this.zoneTiles, this.turnTargets, var14, this.modelFlags, this.getAnimationSetId(-1676136384), false, -2130887976);
      if (de1 == null) {
         return false;
      } else {
         this.health = de1.getHeight() * 1230452879;
         this.heightOffset = de1.getRadius() * 158087343;
         de1.computeBounds();
         this.applyTilt(de1, -962347812);
         if (0 != var7 || var8 != 0) {
            this.computeTilt(var14, var7, var8, var4.cullPosX * 505095499, -1659343577 * var4.cullHeight, -704105018);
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
            this.computeTilt(var14, this.getFootprintSizeB((byte) 64) << 9, this.getFootprintSizeB((byte) 64) << 9, 0, 0, 1569586993);
         }

         if (var11) {
            de1.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
         }

         if (var12) {
            de1.setAlpha((byte)(this.hitOffset * 861133237), null);
         }

         this.updateEquipmentModels(var1, var4, var2, var7, var8, var14, 1946825090);
         return true;
      }
   }

   /**
    * Same as moveStepBack without the exception wrapping.
    */
   public final void moveStepFront(Facing vl1, int i) {
      int var4 = this.lastHitTimes[0];
      int var5 = this.hitDelays[0];
      switch(vl1.index * 1757256915) {
      case 0:
         ++var4;
         ++var5;
         break;
      case 1:
         ++var5;
         break;
      case 2:
         --var4;
         ++var5;
         break;
      case 3:
         --var4;
         --var5;
         break;
      case 4:
         --var4;
         break;
      case 5:
         ++var4;
         break;
      case 6:
         --var5;
         break;
      case 7:
         ++var4;
         --var5;
      }

      if (this.animator.hasSequence((byte) 24) && this.animator.getSequenceAlt(-667369805).secondaryAnim * -1289077173 == 1) {
         this.spotAnimIds = null;
         this.animator.startSequence(-1, 812607621);
      }

      int var6;
      for (var6 = 0; var6 < this.equipSlots.length; ++var6) {
         if (-1859478401 * this.equipSlots[var6].animationId != -1) {
            SpotAnimType var7 = CollisionMath.definitionLoader.loadDefinition(this.equipSlots[var6].animationId * -1859478401, (short) 128);
            if (var7.loops && -353193079 * var7.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.loadConfig(var7.sequenceId * -353193079, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[var6].animationFrame.startSequence(-1, 1642601819);
                  this.equipSlots[var6].animationId = -1476993919;
               }
            }
         }
      }

      if (-1338638973 * this.hitCycle < this.lastHitTimes.length - 1) {
         this.hitCycle -= 1172375253;
      }

      for (var6 = this.hitCycle * -1338638973; var6 > 0; --var6) {
         this.lastHitTimes[var6] = this.lastHitTimes[var6 - 1];
         this.hitDelays[var6] = this.hitDelays[var6 - 1];
         this.hitTypes[var6] = this.hitTypes[var6 - 1];
      }

      this.lastHitTimes[0] = var4;
      this.hitDelays[0] = var5;
      this.hitTypes[0] = (byte)i;
   }

   /**
    * Same as moveStepBack without the exception wrapping.
    */
   public final void moveStepAlt(Facing vl1, int i) {
      int var4 = this.lastHitTimes[0];
      int var5 = this.hitDelays[0];
      switch(vl1.index * 1757256915) {
      case 0:
         ++var4;
         ++var5;
         break;
      case 1:
         ++var5;
         break;
      case 2:
         --var4;
         ++var5;
         break;
      case 3:
         --var4;
         --var5;
         break;
      case 4:
         --var4;
         break;
      case 5:
         ++var4;
         break;
      case 6:
         --var5;
         break;
      case 7:
         ++var4;
         --var5;
      }

      if (this.animator.hasSequence((byte) 22) && this.animator.getSequenceAlt(-365538710).secondaryAnim * -1289077173 == 1) {
         this.spotAnimIds = null;
         this.animator.startSequence(-1, 2096118106);
      }

      int var6;
      for (var6 = 0; var6 < this.equipSlots.length; ++var6) {
         if (-1859478401 * this.equipSlots[var6].animationId != -1) {
            SpotAnimType var7 = CollisionMath.definitionLoader.loadDefinition(this.equipSlots[var6].animationId * -1859478401, (short) 128);
            if (var7.loops && -353193079 * var7.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.loadConfig(var7.sequenceId * -353193079, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[var6].animationFrame.startSequence(-1, -277801213);
                  this.equipSlots[var6].animationId = -1476993919;
               }
            }
         }
      }

      if (-1338638973 * this.hitCycle < this.lastHitTimes.length - 1) {
         this.hitCycle -= 1172375253;
      }

      for (var6 = this.hitCycle * -1338638973; var6 > 0; --var6) {
         this.lastHitTimes[var6] = this.lastHitTimes[var6 - 1];
         this.hitDelays[var6] = this.hitDelays[var6 - 1];
         this.hitTypes[var6] = this.hitTypes[var6 - 1];
      }

      this.lastHitTimes[0] = var4;
      this.hitDelays[0] = var5;
      this.hitTypes[0] = (byte)i;
   }

   /**
    * The RenderState invalidation runs only when the definition actually changes and both
    * Options.trackChanges and Clock.check allow it. Name, head icon and overlay are touched only
    * for a non-null definition, each according to its flag. modelHandle is invalidated in every
    * case, including null.
    */
   public void applyDefinitionD(Widget cl, boolean z, boolean z1, boolean z2, int i11) {
      try {
         if (cl != this.definition && client.menuOpen && SceneObjectInfo.containsEntry(moveSpeed * 1695059859, -973482777)) {
            SessionUtil.resetSession(-1810552286);
         }

         this.definition = cl;
         if (this.definition != null) {
            if (z) {
               this.displayName = this.definition.name;
            }

            if (z1) {
               // headIcon is taken from the definition's shadowStrength field.
               this.headIcon = this.definition.shadowStrength * 1643193051;
            }

            if (z2) {
               this.overlay = null;
            }
         }

         if (null != this.modelHandle) {
            this.modelHandle.markTimeJump();
         }

      } catch (RuntimeException var8) {
         throw GameThread.wrap(var8, "akp.ii(" + ')');
      }
   }

   public int getSlotKeyD(int slot, byte b) {
      try {
         return this.slotKeys[slot];
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.ig(" + ')');
      }
   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportMid(int i, int i1, int i2, boolean b, int i3) {
      this.level = this.renderLevel = (byte)i;
      if (client.worldMap.getCollisionMap(-149431669).isBridgeTileChecked(i1, i2, (byte) -124)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 103) && this.animator.getSequenceAlt(-536240142).secondaryAnim * -1289077173 == 1) {
         this.spotAnimIds = null;
         this.animator.startSequence(-1, 1036615940);
      }

      int i5;
      for (i5 = 0; i5 < this.equipSlots.length; ++i5) {
         if (-1 != -1859478401 * this.equipSlots[i5].animationId) {
            SpotAnimType vm6 = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i5].animationId, (short) 128);
            if (vm6.loops && -353193079 * vm6.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.loadConfig(-353193079 * vm6.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i5].animationFrame.startSequence(-1, 1578022431);
                  this.equipSlots[i5].animationId = -1476993919;
               }
            }
         }
      }

      if (!b) {
         i5 = i1 - this.lastHitTimes[0];
         int i6 = i2 - this.hitDelays[0];
         if (i5 >= -8 && i5 <= 8 && i6 >= -8 && i6 <= 8) {
            if (this.hitCycle * -1338638973 < this.lastHitTimes.length - 1) {
               this.hitCycle -= 1172375253;
            }

            for (int i7 = -1338638973 * this.hitCycle; i7 > 0; --i7) {
               this.lastHitTimes[i7] = this.lastHitTimes[i7 - 1];
               this.hitDelays[i7] = this.hitDelays[i7 - 1];
               this.hitTypes[i7] = this.hitTypes[i7 - 1];
            }

            this.lastHitTimes[0] = i1;
            this.hitDelays[0] = i2;
            this.hitTypes[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      this.hitCycle = 0;
      this.hitStartCycle = 0;
      this.attackStyle = 0;
      this.lastHitTimes[0] = i1;
      this.hitDelays[0] = i2;
      Vector3 mk6 = Vector3.obtainCopy(this.getTransform().translation);
      mk6.x = (i3 << 8) + (this.lastHitTimes[0] << 9);
      mk6.z = (this.hitDelays[0] << 9) + (i3 << 8);
      this.setPosition(mk6);
      mk6.recycle();
      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportFar(int i, int i1, int i2, boolean b, int i3) {
      this.level = this.renderLevel = (byte)i;
      if (client.worldMap.getCollisionMap(-1856166838).isBridgeTileChecked(i1, i2, (byte) -95)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 121) && this.animator.getSequenceAlt(-996853942).secondaryAnim * -1289077173 == 1) {
         this.spotAnimIds = null;
         this.animator.startSequence(-1, -634099876);
      }

      int i5;
      for (i5 = 0; i5 < this.equipSlots.length; ++i5) {
         if (-1 != -1859478401 * this.equipSlots[i5].animationId) {
            SpotAnimType vm6 = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i5].animationId, (short) 128);
            if (vm6.loops && -353193079 * vm6.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.loadConfig(-353193079 * vm6.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i5].animationFrame.startSequence(-1, 469512162);
                  this.equipSlots[i5].animationId = -1476993919;
               }
            }
         }
      }

      if (!b) {
         i5 = i1 - this.lastHitTimes[0];
         int i6 = i2 - this.hitDelays[0];
         if (i5 >= -8 && i5 <= 8 && i6 >= -8 && i6 <= 8) {
            if (this.hitCycle * -1338638973 < this.lastHitTimes.length - 1) {
               this.hitCycle -= 1172375253;
            }

            for (int i7 = -1338638973 * this.hitCycle; i7 > 0; --i7) {
               this.lastHitTimes[i7] = this.lastHitTimes[i7 - 1];
               this.hitDelays[i7] = this.hitDelays[i7 - 1];
               this.hitTypes[i7] = this.hitTypes[i7 - 1];
            }

            this.lastHitTimes[0] = i1;
            this.hitDelays[0] = i2;
            this.hitTypes[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      this.hitCycle = 0;
      this.hitStartCycle = 0;
      this.attackStyle = 0;
      this.lastHitTimes[0] = i1;
      this.hitDelays[0] = i2;
      Vector3 mk6 = Vector3.obtainCopy(this.getTransform().translation);
      mk6.x = (i3 << 8) + (this.lastHitTimes[0] << 9);
      mk6.z = (this.hitDelays[0] << 9) + (i3 << 8);
      this.setPosition(mk6);
      mk6.recycle();
      if (null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

   }

   /**
    * Same as teleportTo without the exception wrapping.
    */
   public void teleportLong(int i, int i1, int i2, boolean b, int i3) {
      this.level = this.renderLevel = (byte)i;
      if (client.worldMap.getCollisionMap(60648052).isBridgeTileChecked(i1, i2, (byte) -89)) {
         ++this.renderLevel;
      }

      if (this.animator.hasSequence((byte) 63) && this.animator.getSequenceAlt(-702697235).secondaryAnim * -1289077173 == 1) {
         this.spotAnimIds = null;
         this.animator.startSequence(-1, 1344274783);
      }

      int i5;
      for (i5 = 0; i5 < this.equipSlots.length; ++i5) {
         if (-1 != -1859478401 * this.equipSlots[i5].animationId) {
            SpotAnimType vm6 = CollisionMath.definitionLoader.loadDefinition(-1859478401 * this.equipSlots[i5].animationId, (short) 128);
            if (vm6.loops && -353193079 * vm6.sequenceId != -1) {
               if (AnimationFrame.sequenceLoader.loadConfig(-353193079 * vm6.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                  this.equipSlots[i5].animationFrame.startSequence(-1, 2048715961);
                  this.equipSlots[i5].animationId = -1476993919;
               }
            }
         }
      }

      if (!b) {
         i5 = i1 - this.lastHitTimes[0];
         int i6 = i2 - this.hitDelays[0];
         if (i5 >= -8 && i5 <= 8 && i6 >= -8 && i6 <= 8) {
            if (this.hitCycle * -1338638973 < this.lastHitTimes.length - 1) {
               this.hitCycle -= 1172375253;
            }

            for (int i7 = -1338638973 * this.hitCycle; i7 > 0; --i7) {
               this.lastHitTimes[i7] = this.lastHitTimes[i7 - 1];
               this.hitDelays[i7] = this.hitDelays[i7 - 1];
               this.hitTypes[i7] = this.hitTypes[i7 - 1];
            }

            this.lastHitTimes[0] = i1;
            this.hitDelays[0] = i2;
            this.hitTypes[0] = MoveSpeed.WALK.id;
            return;
         }
      }

      this.hitCycle = 0;
      this.hitStartCycle = 0;
      this.attackStyle = 0;
      this.lastHitTimes[0] = i1;
      this.hitDelays[0] = i2;
      Vector3 mk6 = Vector3.obtainCopy(this.getTransform().translation);
      mk6.x = (i3 << 8) + (this.lastHitTimes[0] << 9);
      mk6.z = (this.hitDelays[0] << 9) + (i3 << 8);
      this.setPosition(mk6);
      mk6.recycle();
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
      return this.definition.isHittable;
   }

   /**
    * Same as hitTest.
    */
   @Override
   boolean checkA(RenderContext2 df1, int i, int i1) {
      if (this.definition == null) {
         return false;
      } else if (null != this.definition.mapBounds) {
         return df1.hitTestBox(i, i1, this.getMatrix(), this.definition.mapBounds, 635712046);
      } else if (!this.loadModel(df1, 131072, (byte) 38)) {
         return false;
      } else {
         Matrix mp2 = this.getMatrix();
         boolean var7 = false;

         for (int var8 = 0; var8 < this.modelParts.length; ++var8) {
            if (null != this.modelParts[var8]) {
               boolean var9 = this.definition.rotation * 14533189 > 0 || (-1 == this.definition.renderPriority * 963824807 ? 1 == this.definition.size * -1021167853 : 1 == this.definition.renderPriority * 963824807);
               if (this.modelParts[var8].intersects(i, i1, mp2, var9, 14533189 * this.definition.rotation)) {
                  var7 = true;
                  break;
               }
            }
         }

         for (int var10 = 0; var10 < this.modelParts.length; ++var10) {
            this.modelParts[var10] = null;
         }

         return var7;
      }
   }

   public int getSlotKey(int i) {
      return this.slotKeys[i];
   }

   public int getSlotKeyB(int i) {
      return this.slotKeys[i];
   }

   public int getSlotValueE(int guess, byte b) {
      try {
         return this.slotValues2[guess];
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.iq(" + ')');
      }
   }

   public final boolean hasDefinitionF() {
      return null != this.definition;
   }

   @Override
   public Quaternion getMeta() {
      Quaternion mb1 = Quaternion.acquire();
      mb1.setEuler(AngleMath.angleToRadians(this.yawInterp.position * -2060926475), 0.0F, 0.0F);
      return mb1;
   }

   @Override
   int getPickPaddingF() {
      if (this.definition == null) {
         return 0;
      } else {
         return 14533189 * this.definition.rotation;
      }
   }

   public void setSlotE(int guess, int i10, int i11) {
      this.slotKeys[guess] = i10;
      this.slotValues2[guess] = i11;
   }

   /**
    * Same timing as sayPublic.
    */
   public void sayGame(String message, int color, int style) {
      this.setOverheadText(message, color, style, CollisionMap2.getFrameDelay(-1349105612) * (2110649147 * FlagSettings.terrain.priority), (byte) -44);
   }

   public void setSlotF(int guess, int key, int value) {
      this.slotKeys[guess] = key;
      this.slotValues2[guess] = value;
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

   public void setSlotG(int guess, int key, int value) {
      this.slotKeys[guess] = key;
      this.slotValues2[guess] = value;
   }

   public int getSlotValueD(int guess) {
      return this.slotValues2[guess];
   }

   @Override
   public ToggleMode getSource(byte b) {
      try {
         return ToggleMode.ONE;
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.y(" + ')');
      }
   }

   @Override
   public int getTurnRate(byte b) {
      try {
         return 1 + this.moveSpeed * 1695059859;
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.cz(" + ')');
      }
   }

   /**
    * Same as hitTest, with exception wrapping.
    */
   @Override
   boolean testOverlap(RenderContext2 arg0, int arg1, int arg2, short arg3) {
      try {
         if (this.definition == null) {
            return false;
         } else if (null != this.definition.mapBounds) {
            return arg0.hitTestBox(arg1, arg2, this.getMatrix(), this.definition.mapBounds, 1100582998);
         } else if (!this.loadModel(arg0, 131072, (byte) -11)) {
            return false;
         } else {
            Matrix v7 = this.getMatrix();
            boolean v8 = false;

            for (int v9 = 0; v9 < this.modelParts.length; ++v9) {
               if (null != this.modelParts[v9]) {
                  boolean v10 = this.definition.rotation * 14533189 > 0 || (-1 == this.definition.renderPriority * 963824807 ? 1 == this.definition.size * -1021167853 : 1 == this.definition.renderPriority * 963824807);
                  if (this.modelParts[v9].intersects(arg1, arg2, v7, v10, 14533189 * this.definition.rotation)) {
                     v8 = true;
                     break;
                  }
               }
            }

            for (int v11 = 0; v11 < this.modelParts.length; ++v11) {
               this.modelParts[v11] = null;
            }

            return v8;
         }
      } catch (RuntimeException var12) {
         throw GameThread.wrap(var12, "akp.fd(" + ')');
      }
   }

   @Override
   public PackedCoord getLabel(int arg0) {
      try {
         TileCoord v5 = client.worldMap.getPosition((byte) -111);
         return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * v5.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + 198318592 * v5.localY);
      } catch (RuntimeException var9) {
         throw GameThread.wrap(var9, "akp.b(" + ')');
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
   boolean checkB(RenderContext2 df1, int i, int i1) {
      if (this.definition == null) {
         return false;
      } else if (null != this.definition.mapBounds) {
         return df1.hitTestBox(i, i1, this.getMatrix(), this.definition.mapBounds, -982579950);
      } else if (!this.loadModel(df1, 131072, (byte) -19)) {
         return false;
      } else {
         Matrix mp2 = this.getMatrix();
         boolean var7 = false;

         for (int var8 = 0; var8 < this.modelParts.length; ++var8) {
            if (null != this.modelParts[var8]) {
               boolean var9 = 14533189 * this.definition.rotation > 0 || (-1 == 963824807 * this.definition.renderPriority ? 1 == this.definition.size * -1021167853 : 1 == this.definition.renderPriority * 963824807);
               if (this.modelParts[var8].intersects(i, i1, mp2, var9, 14533189 * this.definition.rotation)) {
                  var7 = true;
                  break;
               }
            }
         }

         for (int var10 = 0; var10 < this.modelParts.length; ++var10) {
            this.modelParts[var10] = null;
         }

         return var7;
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
   static final void runScript(ScriptState vk1, byte var1) {
      try {
         int var6 = vk1.intStack[(vk1.intStackPointer -= -907097457) * 699208815];
         ScriptRunner.execute(AbstractInterfaceOverlay.getWidgetForId(var6, -198221853), PackedBitsChange.scriptContexts[var6 >> 16], vk1, (byte) 60);
      } catch (RuntimeException var5) {
         throw GameThread.wrap(var5, "akp.ce(" + ')');
      }
   }
}
