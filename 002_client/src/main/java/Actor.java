public abstract class Actor extends ActorBase implements Animatable
{

   /**
    * Front-to-back ground tilt in 0..16383, written by computeHitboxAngles after clamping and
    * passed to buildModelAlt when a spot model is built ground-aligned.
    */
   int yawA;
   static final int maxAttachments = 5;
   public int walkSpeed = 1480464741;
   /**
    * Footprint size read by computeBounds and the getFootprint methods and written through
    * setBoundRadius; computeBounds turns it into a radius in position units.
    */
   int boundRadius = -1600885863;
   public int moveTimer;
   /**
    * Returned by getHeightOffset, where a value reading -32768 is reported as 0 instead.
    */
   int heightOffset = 1673035776;
   /**
    * Fallback height for getSceneHeight when the sequence gives none: a value reading -32768
    * selects 200, any other value is used negated.
    */
   int animHeight = -475496448;
   public boolean visible = true;
   public int turnSpeed = 0;
   public int sequenceId = -800067381;
   public int lastTurn = 0;
   public int[] extraOffsets;
   public int animTimer;
   /**
    * Ground offset computed by computeHitboxAngles from the lower of the two corner diagonals,
    * relative to the actor's own y, and passed to buildModelAlt together with yawA and yawB.
    */
   int cullRadius;
   int idleCounter = 0;
   /**
    * Created on the first setSpeechBubble call and kept afterwards; tickSpeechBubble clears only
    * its text when the time runs out, so the object is reused by the next bubble.
    */
   OverheadText overheadText;
   /**
    * Round-robin cursor for the addSlot methods: the next index tried when looking for a free
    * slot. It is reset to 0 whenever every slot is free, and wraps with the modulo of the slot
    * capacity.
    */
   byte nextSlot = 0;
   /**
    * Parallel with slotParamC, slotParamA, slotParamB and slotExpiry: index i of each array
    * describes one timed slot. All five are sized from settings.slotCapacity when the actor is
    * built, and the add methods loop to that same setting.
    */
   public int[] slotIds = new int[1725228319 * GameStateStore.settings.slotCapacity];
   public int slotCount;
   /**
    * Absolute time at which each slot frees: a slot counts as free when its expiry is at or before
    * the time passed to addSlot. A fresh array holds zeros, so every slot starts free for any time
    * of 0 or more.
    */
   public int[] slotExpiry;
   public int[] slotParamA;
   public int[] slotParamB;
   public byte spareFlag;
   static final int maxSpots = 20;
   int stance;
   /**
    * Per-bone angle override in 0..16383, or -1 where a bone simply follows facing. It is null
    * while no bone is overridden; turnToward allocates it on the first override and sets it back
    * to null once the last bone is released.
    */
   public int[] turnTargets;
   public MovementHandler movementHandler;
   public AnimationFrame idleFrame;
   /**
    * Five spot-animation slots, each created in the constructor and bound to this actor, so no
    * entry is ever null; each holds a spotId, boneIndex, height, rotation and its own animFrame.
    */
   public TextRenderer[] slotRenderers;
   public int pathX;
   public int pathY;
   /**
    * Current facing angle, stepped toward targetYaw by advanceMovement; faceAngle measures its
    * shortest-turn delta from this position.
    */
   public MotionState facing;
   public int recoverySteps;
   public int deltaX;
   public int ageTimer;
   public int hitPoints;
   public int stepTimer;
   public int emoteTimer;
   public byte flagByte;
   public int combatLevel;
   boolean dirtyScene;
   public byte moveState;
   /**
    * Per-bone values set by setBoneOverrides: -1 marks a bone without an override, and a null
    * array means no overrides at all.
    */
   public int[] boneOverrides;
   /**
    * Six model entries: buildSpotModels writes indices 1 to 5 from slotRenderers 0 to 4, and index
    * 0 is not written by the code here.
    */
   public Model[] models;
   public int lastEmote;
   public AnimationFrameSub2Sub1[] subFrames;
   public ScriptHandler scriptHandler;
   public int turnCooldown;
   public byte turnState;
   /**
    * Facing angle advanceMovement steps toward. faceAngle may store it outside 0..16383 so the
    * short way round is taken, while setFacingAngle always stores it masked into that range.
    */
   public int targetYaw;
   /**
    * Tilt eased by advanceMovement while the actor turns and applied by applyRotation around the X
    * axis; it returns toward 0 once turning stops.
    */
   public MotionState yawMotion;
   public int[] spotA;
   /**
    * Second tilt, eased the same way from the sequence's scroll values and applied by
    * applyRotation around the Z axis.
    */
   public MotionState pitchMotion;
   /**
    * Side-to-side ground tilt in 0..16383, written by computeHitboxAngles after clamping to
    * maxRoll and passed to buildModelAlt beside yawA.
    */
   int yawB;
   public AnimationFrameSub1 shadowFrame;
   public int[] spotB;
   public byte[] spotFlags;
   public int effectTimer;
   public int auxTimer;
   public int lastStep;
   /**
    * Receives the merged bounding boxes and effects from buildSceneModels; it is replaced through
    * EntityTracker.obtain when missing or dirty, and told of time jumps by releaseSceneBuffer.
    */
   EntityTracker tracker;
   /**
    * Status nodes kept ordered by their definition's sortOrder, with addStatus adding at most one
    * node per definition and keeping the count within settings.maxEffects.
    */
   public NodeDeque effects;
   boolean flagged;
   public int defaultRotation;
   /**
    * Per-slot value used by mode 1 eviction in addSlot: when every slot is busy, the slot holding
    * the smallest value is replaced, and only by a strictly larger new value.
    */
   public int[] slotParamC = new int[1725228319 * GameStateStore.settings.slotCapacity];
   /**
    * Frame set loaded for currentDefId; unloadDefinition sets it back to null.
    */
   public FrameSet frames;
   /**
    * Id whose frames are held in frames; in the empty state nothing is held and unloadDefinition
    * does nothing.
    */
   public int currentDefId;
   /**
    * Id requested by setPendingDef; loadPending loads it on demand and leaves it set afterwards,
    * so later calls return true at once while it stays current.
    */
   int pendingDefId;
   int spareCounter;

   /**
    * A stored value reading -32768 serves as the no-offset marker and is reported as 0, so -32768
    * itself can never be returned; any other value is returned as it is.
    */
   @Override
   public int getHeightOffset(int unused) {
      if(-32768 == 1724049007 * this.heightOffset) {
         return 0;
      }
      return this.heightOffset * 1724049007;
   }

   /**
    * Draws the active frames of the loaded definition as a widget tree, or, when the pending
    * definition isn't loaded yet, marks dirty flags instead so the area is drawn again on a later
    * pass.
    */
   public void drawFrames(int index, int x, int y, int width, int height, int offsetX, int offsetY, byte unused) {
      // loadPending is false both when nothing is pending and when the frames can't be loaded yet;
      // in either case nothing is drawn on this call.
      if(!this.loadPending(1879832995)) {
         // A specific index marks only that dirty flag; -1 marks flags 0 to 111, so
         // client.dirtyFlags needs at least 112 entries.
         if(index != -1) {
            client.dirtyFlags[index] = true;
         } else {
            for(int flag = 0; flag < 112; ++flag) {
               client.dirtyFlags[flag] = true;
            }
         }
         return;
      }
      // The tree is drawn from its root (-1) of the active frames, and the index is passed through
      // to the renderer.
      AbstractSceneRenderer.drawWidgetTree(this.frames.getActiveFramesB((byte)39), -1, x, y, width, height, offsetX, offsetY, index, false, (byte)-41);
   }

   /**
    * Puts a spot animation into one of the five slots, first deciding whether the incoming spot
    * may replace the one already there. slot must be 0 to 4, since slotRenderers has five entries.
    */
   public final void setAnimationSlot(int spotId, int packed, int rotation, int boneIndex, boolean restart, int slot) {
      TextRenderer renderer = this.slotRenderers[slot];
      int currentId = -1859478401 * renderer.spotId;
      // The replacement rules apply only when both the new and the current spot are set; clearing
      // with -1 or filling an empty slot always goes through to the write below.
      if(-1 != spotId && currentId != -1) {
         // Same spot again: the sequence's mapIconId value decides, where 0 keeps the running
         // animation untouched, 2 only clears its loop count, and any other value restarts it
         // below. If the definition isn't available or has no target, it restarts as well.
         if(spotId == currentId) {
            CacheDefinition definition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            if(definition.available && -353193079 * definition.targetId != -1) {
               int mode = DefinitionCache.objectDefinitionLoader.getObjectDefinition(definition.targetId * -353193079, 856977121).mapIconId * -1369817025;
               if(0 == mode) {
                  return;
               }
               if(2 == mode) {
                  renderer.animFrame.clearLoopCount(-1502567410);
                  return;
               }
            }
         } else {
            CacheDefinition newDefinition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            CacheDefinition oldDefinition = CollisionResponse.definitionLoader.loadDefinition(currentId, (short)128);
            // Different spot: when both have sequences, the new one is refused if its widthSpan is
            // smaller than the current one's, so a lower-ranked spot can't cut off a higher one;
            // equal spans replace.
            if(-1 != newDefinition.targetId * -353193079 && oldDefinition.targetId * -353193079 != -1) {
               ModelDefinition newSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(-353193079 * newDefinition.targetId, 856977121);
               ModelDefinition oldSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(oldDefinition.targetId * -353193079, 856977121);
               if(1192650155 * newSequence.widthSpan < 1192650155 * oldSequence.widthSpan) {
                  return;
               }
            }
         }
      }
      // playMode starts at 0 and becomes 2 when the new definition isn't available yet; restart,
      // checked last, overrides both with 1.
      int playMode = 0;
      if(-1 != spotId && !CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).available) {
         playMode = 2;
      }
      if(spotId != -1 && restart) {
         playMode = 1;
      }
      // packed carries two values: its arithmetic high 16 bits become height and its low 16 bits
      // go to playSequence. Example: packed 0x00030014 gives height 3 and 20, while a negative
      // packed gives a negative height.
      renderer.spotId = spotId * 1476993919;
      renderer.boneIndex = -39514329 * boneIndex;
      renderer.height = (packed >> 16) * 1497113097;
      renderer.rotation = rotation * 545023843;
      // spotId -1 passes -1 to playSequence, which is how a slot is emptied; buildSpotModels then
      // sets that slot's model to null.
      renderer.animFrame.playSequence(spotId != -1 ? CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).targetId * -353193079 : -1, packed & 0xffff, playMode, false, (byte)45);
   }

   @Override
   boolean isFrozen(byte unused) {
      return false;
   }

   @Override
   boolean isFlagged(byte unused) {
      return this.flagged;
   }

   /**
    * Sets targetYaw so that advanceMovement turns facing the short way toward angle; facing itself
    * is not moved here.
    */
   public void faceAngle(int angle, byte unused) {
      // Returns early, leaving targetYaw as it was, when both rates advanceMovement would pass to
      // facing.stepTowards are zero.
      if(0 == this.getSequence((byte)8).ambientLight * -708285419 && -632684351 * this.animTimer == 0) {
         return;
      }
      this.facing.wrapPosition(-2107695729);
      // delta is the difference wrapped into 0..16383; above half a turn (8192) the target is
      // placed below the current position instead. Example: facing 100 and angle 16000 give delta
      // 15900, so targetYaw is 100 - 484 = -384. A delta of exactly 8192 takes the upward branch.
      int delta = angle - this.facing.position * -2060926475 & 0x3fff;
      if(delta > 8192) {
         this.targetYaw = (-2060926475 * this.facing.position - (16384 - delta)) * -1362730551;
      } else {
         this.targetYaw = -1362730551 * (-2060926475 * this.facing.position + delta);
      }
   }

   /**
    * Stores a timed entry in a fixed-capacity set of slots, preferring a free slot found
    * round-robin and, when all are busy, evicting one according to the mode from the type's
    * definition.
    */
   public final void addSlot(int typeId, int value, int paramA, int paramB, int time, int delay) {
      int allFree = 1;
      int noneFree = 1;
      // allFree ends as 1 only when no slot expires after time, and noneFree ends as 1 only when
      // every slot does.
      for(int index = 0; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
         if(this.slotExpiry[index] > time) {
            allFree = 0;
         } else {
            noneFree = 0;
         }
      }
      int chosen = -1;
      int mode = -1;
      int duration = 0;
      // A negative typeId loads no definition: mode stays -1 and duration 0, so such an entry can
      // still take a free slot with expiry time + delay, but is dropped when every slot is busy.
      if(typeId >= 0) {
         TextureSlotDefinition definition = SlotDefinitions.loader.get(typeId, (byte)61);
         mode = definition.priority * 147062325;
         duration = definition.weight * 1730239403;
      }
      // At least one slot is free, so the search runs round-robin from nextSlot.
      if(noneFree == 0) {
         // When every slot is free the cursor restarts at 0, so an idle actor fills its slots from
         // index 0 upward.
         if(allFree != 0) {
            this.nextSlot = 0;
         }
         // Each attempt moves nextSlot past the slot it checks, so the next call starts after the
         // chosen one. Example: capacity 4, nextSlot 2, slot 2 busy and slot 3 free gives chosen 3
         // and leaves nextSlot at 0.
         for(int attempt = 0; attempt < GameStateStore.settings.slotCapacity * 1725228319; ++attempt) {
            byte slot = this.nextSlot;
            this.nextSlot = (byte)((this.nextSlot + 1) % (1725228319 * GameStateStore.settings.slotCapacity));
            if(this.slotExpiry[slot] <= time) {
               chosen = slot;
               break;
            }
         }
      } else {
         // Every slot is busy: a negative typeId is dropped here, otherwise a slot to replace is
         // chosen by mode.
         if(-1 == mode) {
            return;
         }
         chosen = 0;
         int lowest = 0;
         // Mode 0 replaces the slot that expires first and mode 1 the slot with the smallest
         // slotParamC; strict comparisons keep the lowest index among equal values. Any other mode
         // leaves chosen at 0, so slot 0 is overwritten.
         if(mode == 0) {
            lowest = this.slotExpiry[0];
         } else if(mode == 1) {
            lowest = this.slotParamC[0];
         }
         for(int index = 1; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
            if(0 == mode) {
               if(this.slotExpiry[index] < lowest) {
                  chosen = index;
                  lowest = this.slotExpiry[index];
               }
            } else if(mode == 1 && this.slotParamC[index] < lowest) {
               chosen = index;
               lowest = this.slotParamC[index];
            }
         }
         // Mode 1 replaces only when the new value beats the smallest held one. Example:
         // slotParamC {7, 3, 9} with value 5 replaces slot 1, while value 3 is dropped.
         if(1 == mode && lowest >= value) {
            return;
         }
      }
      if(chosen < 0) {
         return;
      }
      // Expiry is absolute: the definition's duration plus time plus delay. Example: time 100,
      // delay 5 and duration 20 give 125, so the slot is free again for any later call with time
      // 125 or more.
      this.slotIds[chosen] = typeId;
      this.slotParamC[chosen] = value;
      this.slotParamA[chosen] = paramA;
      this.slotParamB[chosen] = paramB;
      this.slotExpiry[chosen] = duration + time + delay;
   }

   /**
    * Returns false when no id is pending; otherwise hands the pending id to loadPendingDef, which
    * returns true at once if that id's frames are already held.
    */
   boolean loadPending(int unused) {
      if(-1 == this.pendingDefId * 1049297369) {
         return false;
      }
      return this.loadPendingDef(this.pendingDefId * 1049297369, -1092281211);
   }

   /**
    * Replaces all bone overrides from value and bit-mask pairs, or clears them when values is
    * null.
    */
   public void setBoneOverrides(int[] values, int[] masks, int unused) {
      // values null clears everything; otherwise the array is created once, sized to the
      // skeleton's bone group count, and reused on later calls.
      if(null == this.boneOverrides && null != values) {
         this.boneOverrides = new int[SkeletonInfo.skeletonInfo.boneGroups.length];
      } else if(null == values) {
         this.boneOverrides = null;
         return;
      }

      // Every call starts from -1 on each bone, so bones not named in masks lose any earlier
      // override.
      for(int index = 0; index < this.boneOverrides.length; ++index) {
         this.boneOverrides[index] = -1;
      }

      // masks[i] is a bit set over bones: bit k gives bone k the value values[i], and later
      // entries overwrite earlier ones. Example: masks {0b101, 0b100} with values {7, 9} give bone
      // 0 = 7 and bone 2 = 9. masks must be at least as long as values.
      for(int index = 0; index < values.length; ++index) {
         int mask = masks[index];
         int bone = 0;

         while(bone < this.boneOverrides.length) {
            if(0 != (mask & 1)) {
               this.boneOverrides[bone] = values[index];
            }

            ++bone;
            mask >>= 1;
         }
      }
   }

   /**
    * Moves one bone's turn override one step toward target, or back toward facing when target is
    * -1; returns true once the bone has arrived or been released and false while more calls are
    * needed.
    */
   public boolean turnToward(int bone, int target, int unused) {
      // The first real override allocates turnTargets with every bone at -1; a release request
      // while no array exists is already complete.
      if(null == this.turnTargets) {
         if(target == -1) {
            return true;
         }
         this.turnTargets = new int[SkeletonInfo.skeletonInfo.boneGroups.length];
         for(int index = 0; index < SkeletonInfo.skeletonInfo.boneGroups.length; ++index) {
            this.turnTargets[index] = -1;
         }
      }
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      // The step per call is 256 angle units, or this bone's slotDelays entry from the current
      // sequence when that entry is positive.
      int step = 256;
      if(sequence.slotDelays != null && sequence.slotDelays[bone] > 0) {
         step = sequence.slotDelays[bone];
      }
      // target -1 releases the bone: it turns back toward facing and is cleared once it comes
      // within one step.
      if(-1 == target) {
         if(-1 == this.turnTargets[bone]) {
            return true;
         }
         int facingAngle = this.facing.getPosition((byte)1);
         int current = this.turnTargets[bone];
         int delta = facingAngle - current;
         // Within one step of facing the bone is cleared, and when it was the last overridden bone
         // the whole array returns to null.
         if(delta >= -step && delta <= step) {
            this.turnTargets[bone] = -1;
            for(int index = 0; index < SkeletonInfo.skeletonInfo.boneGroups.length; ++index) {
               if(this.turnTargets[index] != -1) {
                  return true;
               }
            }
            this.turnTargets = null;
            return true;
         }
         // Direction: a raw difference in (0, 8192] or at most -8192 turns upward, any other turns
         // downward, then & 0x3fff wraps. Example: current 16300, facing 100, step 256: delta
         // -16200 turns up to 172, and on the next call delta -72 clears the bone.
         if(delta > 0 && delta <= 8192 || delta <= -8192) {
            this.turnTargets[bone] = current + step & 0x3fff;
         } else {
            this.turnTargets[bone] = current - step & 0x3fff;
         }
         return false;
      }
      // A bone without an override starts turning from the current facing.
      if(this.turnTargets[bone] == -1) {
         this.turnTargets[bone] = this.facing.getPosition((byte)1);
      }
      int current = this.turnTargets[bone];
      int delta = target - current;
      // Lands exactly on target once within one step and returns true. Example: current 0, target
      // 600, step 256 moves to 256, then 512, then 600 on the third call.
      if(delta >= -step && delta <= step) {
         this.turnTargets[bone] = target;
         return true;
      }
      if(delta > 0 && delta <= 8192 || delta <= -8192) {
         this.turnTargets[bone] = step + current & 0x3fff;
      } else {
         this.turnTargets[bone] = current - step & 0x3fff;
      }
      return false;
   }

   abstract int getBaseId();

   /**
    * Same target computation as faceAngle. Example: facing 16000 and angle 100 give delta (100 -
    * 16000) & 0x3fff = 484, so targetYaw becomes 16484 and the actor turns up by 484 rather than
    * down by 15900.
    */
   public void faceAngleB(int angle) {
      if(0 == this.getSequence((byte)8).ambientLight * -708285419 && -632684351 * this.animTimer == 0) {
         return;
      }
      this.facing.wrapPosition(-2107695729);
      int delta = angle - this.facing.position * -2060926475 & 0x3fff;
      if(delta > 8192) {
         this.targetYaw = (-2060926475 * this.facing.position - (16384 - delta)) * -1362730551;
      } else {
         this.targetYaw = -1362730551 * (-2060926475 * this.facing.position + delta);
      }
   }

   public final void clearTimers(int unused) {
      this.emoteTimer = 0;
      this.auxTimer = 0;
   }

   /**
    * Converts the local float position to a world location: x and z are truncated to int and
    * offset by a value derived from the scene's base tile, y is truncated and passed through, and
    * the actor's plane is attached.
    */
   public PackedLocation getWorldPosition() {
      Vector3 position = this.getTransform().position;
      TileLocation base = client.scene.getBaseTile((byte)-75);
      int x = base.x * -1830009344 + (int)position.x;
      int y = (int)position.y;
      int z = base.y * 198318592 + (int)position.z;
      return new PackedLocation(this.plane, x, y, z);
   }

   /**
    * Adds or refreshes a status in effects, keeping the list ordered by sortOrder and within
    * settings.maxEffects.
    */
   public final void addStatus(int statusId, int time, int value, int delay, int duration, int extra, short unused) {
      StatusDefinition definition = DefinitionRegistry.statusLoader.getStatus(statusId, (byte)-27);
      StatusNode previous = null;
      StatusNode replaceable = null;
      // Starts at the new definition's own priority, so replaceable ends as the existing node with
      // the highest replacePriority strictly above it, or null when none is higher.
      int highestPriority = definition.replacePriority * -2045802979;
      int count = 0;
      for(StatusNode node = (StatusNode)this.effects.takeFirst(74859048); node != null; node = (StatusNode)this.effects.nextCursor(1720601720)) {
         ++count;
         // A status already present is refreshed in place and nothing is inserted, so addStatus
         // never adds a second node for one definition.
         if(node.definition == definition) {
            node.update(delay + time, duration, extra, value, (byte)108);
            return;
         }
         // previous ends as the last node whose sortOrder is at or below the new one's; the new
         // node goes right after it, keeping the order and placing equal sortOrders in arrival
         // order.
         if(node.definition.sortOrder * 318994813 <= 318994813 * definition.sortOrder) {
            previous = node;
         }
         if(node.definition.replacePriority * -2045802979 > highestPriority) {
            replaceable = node;
            highestPriority = node.definition.replacePriority * -2045802979;
         }
      }
      // A full list where nothing outranks the new status drops the new status. Example:
      // maxEffects 3 and held priorities 2, 5 and 4: a new priority 6 is dropped, while a new
      // priority 3 replaces the 5.
      if(replaceable == null && count >= GameStateStore.settings.maxEffects * -497779187) {
         return;
      }
      StatusNode created = new StatusNode(definition);
      // No node sorts at or below the new one, so it is handed to effects.add rather than
      // insertAfter.
      if(previous == null) {
         this.effects.add(created, -575746079);
      } else {
         DefinitionLoader.insertAfter(created, previous, (short)-8621);
      }
      // update runs after the node is linked and uses the same argument order as the refresh path
      // above, with time + delay first.
      created.update(time + delay, duration, extra, value, (byte)-85);
      // a full list drops the entry with the highest replace priority
      if(count >= -497779187 * GameStateStore.settings.maxEffects) {
         replaceable.unlink((byte)100);
      }
   }

   /**
    * Unlinks the node for this status id and stops at the first match; an id with no node in the
    * list changes nothing.
    */
   public final void removeStatus(int statusId, int unused) {
      StatusDefinition definition = DefinitionRegistry.statusLoader.getStatus(statusId, (byte)-20);
      for(StatusNode node = (StatusNode)this.effects.takeFirst(74859048); null != node; node = (StatusNode)this.effects.nextCursor(1514010720)) {
         if(node.definition == definition) {
            node.unlink((byte)100);
            return;
         }
      }
   }

   /**
    * Builds an actor with room for 10 entries in spotA, spotB and spotFlags.
    */
   Actor(SceneRegion region, ScriptEnvironment environment) {
      this(region, 10, environment);
   }

   /**
    * Rebuilds or refreshes the tracker for this actor's model parts, merging their bounding boxes
    * and effect lists, and always pushes the current tile bounds to it.
    */
   void buildSceneModels(RenderContext2 context, Model[] parts, Matrix matrix, boolean cached, int unused) {
      // cached false rebuilds: every part gets the matrix, and its boxes and effects are gathered;
      // cached true only moves an existing tracker to the current time.
      if(!cached) {
         int boxTotal = 0;
         int boxSources = 0;
         int effectTotal = 0;
         int effectSources = 0;
         int lastBoxSource = -1;
         int lastEffectSource = -1;
         BoundingBox[][] boxes = new BoundingBox[parts.length][];
         EffectDefinition[][] effectLists = new EffectDefinition[parts.length][];

         for(int index = 0; index < parts.length; ++index) {
            // Null parts are skipped; lastBoxSource and lastEffectSource remember the last part
            // that gave a non-null list, used when there is exactly one.
            if(parts[index] != null) {
               parts[index].applyTransform(matrix);
               boxes[index] = parts[index].getBoundingBoxes();
               effectLists[index] = parts[index].getTextures();
               if(null != boxes[index]) {
                  lastBoxSource = index;
                  ++boxSources;
                  boxTotal += boxes[index].length;
               }

               if(effectLists[index] != null) {
                  lastEffectSource = index;
                  ++effectSources;
                  effectTotal += effectLists[index].length;
               }
            }
         }

         // A new tracker is obtained only when there is something to track and the current one is
         // missing or dirty; with no boxes and no effects an existing tracker is kept.
         if((null == this.tracker || this.tracker.dirty) && (boxSources > 0 || effectSources > 0)) {
            this.tracker = EntityTracker.obtain(client.timeKey, true);
         }

         if(this.tracker != null) {
            Object unusedBoxes = null;
            BoundingBox[] mergedBoxes;
            // One source: that part's own array is passed on without copying. Any other count,
            // zero included, fills a new array of the summed length in part order. Example: box
            // lengths 2, none and 3 give a 5-entry array with part 0's two first; zero sources
            // give an empty array.
            if(1 == boxSources) {
               mergedBoxes = boxes[lastBoxSource];
            } else {
               mergedBoxes = new BoundingBox[boxTotal];
               int offset = 0;

               for(int index = 0; index < parts.length; ++index) {
                  if(null != boxes[index]) {
                     System.arraycopy(boxes[index], 0, mergedBoxes, offset, boxes[index].length);
                     offset += boxes[index].length;
                  }
               }
            }

            Object unusedEffects = null;
            EffectDefinition[] mergedEffects;
            if(effectSources == 1) {
               mergedEffects = effectLists[lastEffectSource];
            } else {
               mergedEffects = new EffectDefinition[effectTotal];
               int offset = 0;

               for(int index = 0; index < parts.length; ++index) {
                  if(effectLists[index] != null) {
                     System.arraycopy(effectLists[index], 0, mergedEffects, offset, effectLists[index].length);
                     offset += effectLists[index].length;
                  }
               }
            }

            this.tracker.refresh(context, client.timeKey, mergedBoxes, mergedEffects, false);
            // Marks that the tracker was refreshed during this rebuild.
            this.dirtyScene = true;
         }
      } else if(null != this.tracker) {
         this.tracker.setCurrentTime(client.timeKey);
      }

      // The bounds come from the last computeBounds call and are pushed on every call, cached or
      // not, whenever a tracker exists.
      if(null != this.tracker) {
         this.tracker.updateBounds(this.plane, this.boundMinX, this.boundMaxX, this.boundMinY, this.boundMaxY);
      }
   }

   public abstract int getAnimStateA();

   /**
    * Sets the tile bounds around the actor: radius = ((boundRadius - 1) << 8) + 240 in position
    * units, and >> 9 turns units into tiles of 512.
    */
   @Override
   public void computeBounds(int unused) {
      // Example: boundRadius 1 gives 240, so at x 1000 the bounds span (760 >> 9) = 1 to (1240 >>
      // 9) = 2; boundRadius 2 gives 496.
      int radius = (this.boundRadius * 193444009 - 1 << 8) + 240;
      Vector3 position = this.getTransform().position;
      this.boundMinX = (short)((int)position.x - radius >> 9);
      this.boundMinY = (short)((int)position.z - radius >> 9);
      this.boundMaxX = (short)((int)position.x + radius >> 9);
      this.boundMaxY = (short)((int)position.z + radius >> 9);
   }

   /**
    * Same steps as drawFrames: when the pending frames can't be loaded, one dirty flag, or all 112
    * for index -1, is set instead of drawing.
    */
   public void drawFramesB(int index, int x, int y, int width, int height, int offsetX, int offsetY) {
      if(!this.loadPending(2116694538)) {
         if(index != -1) {
            client.dirtyFlags[index] = true;
         } else {
            for(int flag = 0; flag < 112; ++flag) {
               client.dirtyFlags[flag] = true;
            }
         }
         return;
      }
      AbstractSceneRenderer.drawWidgetTree(this.frames.getActiveFramesB((byte)109), -1, x, y, width, height, offsetX, offsetY, index, false, (byte)-46);
   }

   /**
    * Builds one model per spot slot into models 1 to 5, either attached to a bone with the
    * sequence's offsets or aligned to the ground tilt from computeHitboxAngles.
    */
   void buildSpotModels(RenderContext2 context, ObjectDefinition6 sequence, int flags, int localX, int localZ, int angle, int unused) {
      // Slot i writes models[i + 1], so models must hold one more entry than slotRenderers.
      for(int slot = 0; slot < this.slotRenderers.length; ++slot) {
         // Each slot gets a fixed part code, passed as the byte argument to the model builders.
         int part = 0;
         if(0 == slot) {
            part = 2;
         } else if(1 == slot) {
            part = 5;
         } else if(2 == slot) {
            part = 1;
         } else if(3 == slot) {
            part = 7;
         } else if(4 == slot) {
            part = 8;
         }

         TextRenderer renderer = this.slotRenderers[slot];
         // An empty slot, or one whose animation isDelayed reports as delayed, gets a null model
         // so an old model does not stay drawn.
         if(-1859478401 * renderer.spotId != -1 && !renderer.animFrame.isDelayed(-728134926)) {
            CacheDefinition definition = CollisionResponse.definitionLoader.loadDefinition(-1859478401 * renderer.spotId, (short)128);
            int modelFlags = flags;
            // Extra flags are ORed in for a slot rotation, a height lift and a bone attachment,
            // and handed to the builder.
            if(1993364043 * renderer.rotation != 0) {
               modelFlags |= 5;
            }

            if(14945337 * renderer.height != 0) {
               modelFlags |= 2;
            }

            if(renderer.boneIndex * -591040361 >= 0) {
               modelFlags |= 7;
            }

            // Bone-attached path, taken only when the sequence gives a boneOffsetsA entry for that
            // bone; otherwise, including boneIndex -1, the model is built with the ground tilt.
            if(-591040361 * renderer.boneIndex >= 0 && null != sequence.boneOffsetsA && null != sequence.boneOffsetsA[renderer.boneIndex * -591040361]) {
               Model[] models = this.models;
               Model built = definition.buildModel(context, modelFlags, renderer.animFrame, (byte)part, 2146684781);
               models[1 + slot] = built;
               Model model = built;
               if(model != null) {
                  int offsetX = 0;
                  int offsetY = 0;
                  int offsetZ = 0;
                  // The offset is the sum of the A and B entries for the bone, each entry read as
                  // x, y and z.
                  if(null != sequence.boneOffsetsA && sequence.boneOffsetsA[-591040361 * renderer.boneIndex] != null) {
                     offsetX += sequence.boneOffsetsA[-591040361 * renderer.boneIndex][0];
                     offsetY += sequence.boneOffsetsA[-591040361 * renderer.boneIndex][1];
                     offsetZ += sequence.boneOffsetsA[renderer.boneIndex * -591040361][2];
                  }

                  if(null != sequence.boneOffsetsB && null != sequence.boneOffsetsB[renderer.boneIndex * -591040361]) {
                     offsetX += sequence.boneOffsetsB[-591040361 * renderer.boneIndex][0];
                     offsetY += sequence.boneOffsetsB[renderer.boneIndex * -591040361][1];
                     offsetZ += sequence.boneOffsetsB[-591040361 * renderer.boneIndex][2];
                  }

                  // With no horizontal offset the whole rotation step is skipped, the model
                  // rotation included.
                  if(offsetZ != 0 || 0 != offsetX) {
                     int boneAngle = angle;
                     // The bone's own turn target, when set, replaces the actor angle, so the spot
                     // follows a bone that turnToward has turned.
                     if(this.turnTargets != null && -1 != this.turnTargets[renderer.boneIndex * -591040361]) {
                        boneAngle = this.turnTargets[renderer.boneIndex * -591040361];
                     }

                     // Rotation relative to the actor's angle plus the slot's own rotation,
                     // wrapped into 0..16383.
                     int rotation = boneAngle + -2104338432 * renderer.rotation - angle & 0x3fff;
                     if(rotation != 0) {
                        model.rotateY(rotation);
                     }

                     // Rotates the x and z offset by the same angle as the model; >> 14 removes
                     // the fixed-point scale of the trig tables.
                     int sin = Trig.sinTable[rotation];
                     int cos = Trig.cosTable[rotation];
                     int rotatedX = sin * offsetZ + cos * offsetX >> 14;
                     offsetZ = cos * offsetZ - offsetX * sin >> 14;
                     offsetX = rotatedX;
                  }

                  // The lift shifts height left by 2 and applies it as negative y. Example: height
                  // 5 moves the model by -20 in y.
                  model.translate(offsetX, offsetY, offsetZ);
                  if(0 != 14945337 * renderer.height) {
                     model.translate(0, -(14945337 * renderer.height) << 2, 0);
                  }
               }
            } else {
               Model[] models = this.models;
               // Ground-aligned path: passes the slot rotation plus yawA, yawB and cullRadius from
               // computeHitboxAngles; the bone offsets play no part here.
               Model built = definition.buildModelAlt(context, modelFlags, renderer.rotation * -2104338432, this.yawA * 370379419, this.yawB * -1601815357, 2092971573 * this.cullRadius, renderer.animFrame, (byte)part, 2002261760);
               models[slot + 1] = built;
               Model model = built;
               if(model != null && 0 != renderer.height * 14945337) {
                  model.translate(0, -(14945337 * renderer.height) << 2, 0);
               }
            }
         } else {
            this.models[1 + slot] = null;
         }
      }
   }

   /**
    * Samples the ground at the four corners of a width by length box turned by angle around the
    * actor, and derives the two tilts and cullRadius from those samples.
    */
   void computeHitboxAngles(int angle, int width, int length, int maxPitch, int maxRoll, int unused) {
      Vector3 position = this.getTransform().position;
      // The middle of the tile bounds from computeBounds is passed to every corner lookup.
      int centreX = this.boundMinX + this.boundMaxX >> 1;
      int centreY = this.boundMinY + this.boundMaxY >> 1;
      int sin = Trig.sinTable[angle];
      int cos = Trig.cosTable[angle];
      // Corner 1 is (-w/2, -l/2) before rotation, and corners 2 to 4 flip the signs. Integer
      // division truncates, so a width of 5 samples at -2 and 2.
      int x1 = -width / 2;
      int z1 = -length / 2;
      // Each corner is rotated with the trig tables, >> 14 dropping their scale, and offset by the
      // actor's position; the value resolveTileEntry returns there is used as that corner's
      // height.
      int height1 = ScriptUtil3.resolveTileEntry((int)position.x + (cos * x1 + z1 * sin >> 14), (int)position.z + (cos * z1 - sin * x1 >> 14), centreX, centreY, this.plane, 191811341);
      int x2 = width / 2;
      int z2 = -length / 2;
      int height2 = ScriptUtil3.resolveTileEntry((cos * x2 + z2 * sin >> 14) + (int)position.x, (z2 * cos - sin * x2 >> 14) + (int)position.z, centreX, centreY, this.plane, 461336157);
      int x3 = -width / 2;
      int z3 = length / 2;
      int height3 = ScriptUtil3.resolveTileEntry((x3 * cos + z3 * sin >> 14) + (int)position.x, (int)position.z + (cos * z3 - sin * x3 >> 14), centreX, centreY, this.plane, 682526721);
      int x4 = width / 2;
      int z4 = length / 2;
      int height4 = ScriptUtil3.resolveTileEntry((int)position.x + (x4 * cos + sin * z4 >> 14), (int)position.z + (cos * z4 - x4 * sin >> 14), centreX, centreY, this.plane, 373138426);
      // Each edge takes the lower of its two corners: back joins 1 and 2, front 3 and 4, right 2
      // and 4, and left 1 and 3.
      int backHeight = height1 < height2 ? height1 : height2;
      int frontHeight = height3 < height4 ? height3 : height4;
      int rightHeight = height2 < height4 ? height2 : height4;
      int leftHeight = height1 < height3 ? height1 : height3;
      // atan2 yields radians, and 2607.5945876176133 is 16384 / 2π, so the result has 16384 steps
      // per turn; masking wraps a downward slope to just under 16384.
      this.yawA = ((int)(Math.atan2(backHeight - frontHeight, length) * 2607.5945876176133) & 0x3fff) * -666612845;
      this.yawB = ((int)(Math.atan2(leftHeight - rightHeight, width) * 2607.5945876176133) & 0x3fff) * -1351527445;
      // Clamps the tilt to at most maxPitch either way, and maxPitch 0 disables the clamp. Example
      // with maxPitch 1000: 1500 becomes 1000, 15000 becomes 15384 and 16000 is kept. Exactly 8192
      // takes the positive branch.
      if(370379419 * this.yawA != 0 && 0 != maxPitch) {
         int lowerLimit = 16384 - maxPitch;
         if(370379419 * this.yawA > 8192) {
            if(370379419 * this.yawA < lowerLimit) {
               this.yawA = lowerLimit * -666612845;
            }
         } else if(370379419 * this.yawA > maxPitch) {
            this.yawA = -666612845 * maxPitch;
         }
      }

      // Same clamp for the side tilt, bounded by maxRoll.
      if(0 != -1601815357 * this.yawB && maxRoll != 0) {
         int lowerLimit = 16384 - maxRoll;
         if(-1601815357 * this.yawB > 8192) {
            if(-1601815357 * this.yawB < lowerLimit) {
               this.yawB = lowerLimit * -1351527445;
            }
         } else if(this.yawB * -1601815357 > maxRoll) {
            this.yawB = maxRoll * -1351527445;
         }
      }

      // Takes the smaller diagonal sum, halves it and subtracts the actor's y. Example: corners
      // 10, 20, 30 and 40 give sums 50 and 50, so cullRadius is 25 minus y.
      this.cullRadius = 1868426269 * (height1 + height4);
      if(height2 + height3 < 2092971573 * this.cullRadius) {
         this.cullRadius = 1868426269 * (height3 + height2);
      }

      this.cullRadius = ((this.cullRadius * 2092971573 >> 1) - (int)position.y) * 1868426269;
   }

   /**
    * Every turning and height method reads this on each call; an id of -1 falls back to one shared
    * default definition instead of loading.
    */
   public ObjectDefinition6 getSequence(byte unused) {
      int resolvedId = this.resolveSequenceId(-1486194651);
      if(resolvedId == -1) {
         return DefinitionLoader3.defaultAnimation;
      }
      return ArchiveIndex.animationLoader.getDefinition(resolvedId, -511004800);
   }

   abstract int resolveSequenceId(int unused);

   public abstract int getAnimationA(int unused);

   /**
    * Tells an existing tracker that time jumped; without a tracker nothing happens.
    */
   void releaseSceneBuffer() {
      if(null != this.tracker) {
         this.tracker.markTimeJump();
      }
   }

   public abstract boolean isBusy(byte unused);

   public abstract OverheadText getChatLine(int unused);

   /**
    * Shows overhead text on the actor's single OverheadText; a new bubble overwrites text, colour,
    * effect and both times, whether or not the last one had run out.
    */
   public void setSpeechBubble(String text, int colour, int effect, int duration, byte unused) {
      if(this.overheadText == null) {
         this.overheadText = new OverheadText();
      }

      this.overheadText.text = text;
      this.overheadText.colour = colour * -2001388151;
      this.overheadText.effect = -1611935763 * effect;
      // totalTime and remainingTime are both set from duration in one expression, and
      // tickSpeechBubble counts remainingTime from there.
      this.overheadText.remainingTime = (this.overheadText.totalTime = 549610407 * duration) * -1697739699;
   }

   /**
    * The held frames are released only when they differ from the new id. After that the new id
    * becomes pending and loads on the next loadPending.
    */
   public void setPendingDef(int definitionId, int unused) {
      if(2064734151 * this.currentDefId != definitionId) {
         this.unloadDefinition(-139932935);
      }

      this.pendingDefId = -266768791 * definitionId;
   }

   /**
    * Sets up the per-actor state; GameStateStore.settings and SkeletonInfo.skeletonInfo must
    * already exist, because array sizes are read from them here and in the field initialisers.
    */
   Actor(SceneRegion region, int spotCapacity, ScriptEnvironment environment) {
      // super is called with zeros and false for all of its values.
      super(region, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, (byte)0);
      // These three arrays and the field-initialised slotIds and slotParamC all read
      // settings.slotCapacity, so the five parallel arrays match in length.
      this.slotExpiry = new int[GameStateStore.settings.slotCapacity * 1725228319];
      this.slotParamA = new int[GameStateStore.settings.slotCapacity * 1725228319];
      this.slotParamB = new int[1725228319 * GameStateStore.settings.slotCapacity];
      this.effects = new NodeDeque();
      this.combatLevel = -712942059;
      this.extraOffsets = null;
      this.shadowFrame = new AnimationFrameSub1(this, false);
      this.idleFrame = new AnimationFrameSub2(this, false);
      this.defaultRotation = 1415900447;
      this.ageTimer = 1696802061;
      this.moveState = 0;
      this.stance = 2099547107;
      this.spareCounter = 0;
      this.lastEmote = 0;
      this.turnCooldown = 0;
      this.animTimer = 1250902272;
      this.facing = new MotionState();
      this.yawMotion = new MotionState();
      this.pitchMotion = new MotionState();
      this.emoteTimer = 0;
      this.effectTimer = 0;
      this.auxTimer = 0;
      this.lastStep = 0;
      this.dirtyScene = false;
      this.flagged = false;
      // Both ids start in the empty state, with nothing loaded and nothing pending, so loadPending
      // returns false until setPendingDef is called.
      this.currentDefId = -1451178487;
      this.pendingDefId = 266768791;
      this.movementHandler = new ActorMovement(this);
      this.spotA = new int[spotCapacity];
      this.spotB = new int[spotCapacity];
      this.spotFlags = new byte[spotCapacity];
      // models has six entries: index 0 plus one for each of the five spot slots.
      this.models = new Model[6];
      this.slotRenderers = new TextRenderer[5];

      // Every slot gets its own renderer bound to this actor, so slotRenderers never contains
      // null.
      for(int slot = 0; slot < 5; ++slot) {
         this.slotRenderers[slot] = new TextRenderer(this);
      }

      // Sized to the skeleton's bone group count, like turnTargets and boneOverrides.
      this.subFrames = new AnimationFrameSub2Sub1[SkeletonInfo.skeletonInfo.boneGroups.length];
      this.scriptHandler = new ActorScriptHandler(environment);
   }

   /**
    * Loads the frames for definitionId unless that id is already current. On a null result it
    * returns false; on success it records the id and then runs the components' on-load scripts, so
    * they run once per newly loaded id.
    */
   boolean loadPendingDef(int definitionId, int unused) {
      if(definitionId == 2064734151 * this.currentDefId) {
         return true;
      }
      this.frames = FrameLoader.load(definitionId, null, null, true, -348807);
      if(null == this.frames) {
         return false;
      }
      this.currentDefId = 1451178487 * definitionId;
      ScriptRunner.runOnLoad(this.frames.components, 1082761977);
      return true;
   }

   /**
    * Releases the cached frames for the current id and returns to the empty state; when nothing is
    * held it does nothing, so repeated calls are harmless.
    */
   void unloadDefinition(int unused) {
      if(this.currentDefId * 2064734151 != -1) {
         FrameCache.release(2064734151 * this.currentDefId, -1216797125);
         this.frames = null;
         this.currentDefId = -1451178487;
      }
   }

   /**
    * Moves facing one step toward targetYaw, eases the yaw and pitch tilts, and returns how far
    * facing moved on this call.
    */
   public int advanceMovement(int unused) {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int previous = this.facing.position * -2060926475;
      boolean turning;
      // When the sequence's ambientLight is nonzero it and cullWidth drive the step; otherwise
      // animTimer is passed for both.
      if(0 != sequence.ambientLight * -708285419) {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, sequence.ambientLight * -708285419, -1894755519 * sequence.cullWidth, 1344550612);
      } else {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, this.animTimer * -632684351, -632684351 * this.animTimer, -684742029);
      }

      int delta = -2060926475 * this.facing.position - previous;
      // While facing moves, turnCooldown is stepped by a fixed amount; once it holds still,
      // turnCooldown is zeroed and facing is reset exactly onto targetYaw.
      if(delta != 0) {
         this.turnCooldown -= 1167830033;
      } else {
         this.turnCooldown = 0;
         this.facing.resetTo(-360609671 * this.targetYaw, 1980034040);
      }

      // While turning, the yaw tilt leans toward colorBase on the side of the turn: a positive
      // delta leans to +colorBase, zero or negative to -colorBase. With textureId 0 yawMotion is
      // left as it was.
      if(turning) {
         if(0 != sequence.textureId * -1642983007) {
            if(delta > 0) {
               this.yawMotion.stepTowards(-1600008633 * sequence.colorBase, sequence.textureId * -1642983007, sequence.opacity * 786356289, -305401198);
            } else {
               this.yawMotion.stepTowards(-(sequence.colorBase * -1600008633), -1642983007 * sequence.textureId, 786356289 * sequence.opacity, -786963199);
            }
         }

         if(0 != -796909847 * sequence.lightIntensity) {
            this.pitchMotion.stepTowards(-681791651 * sequence.scrollOffset, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, 1743520903);
         }
      } else {
         if(sequence.textureId * -1642983007 != 0) {
            this.yawMotion.stepTowards(0, sequence.textureId * -1642983007, 786356289 * sequence.opacity, 1184398871);
         } else {
            this.yawMotion.resetTo(0, 1620308758);
         }

         if(0 != sequence.lightIntensity * -796909847) {
            this.pitchMotion.stepTowards(0, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, -2124017569);
         } else {
            this.pitchMotion.resetTo(0, 2026445637);
         }
      }

      // Callers get the signed change in facing for this call, which is 0 when it held still.
      return delta;
   }

   @Override
   boolean isFlaggedB() {
      return this.flagged;
   }

   /**
    * Runs the component update over the loaded frames from the root (-1), but only once
    * loadPending has succeeded; otherwise nothing happens.
    */
   public void updateComponents(int x, int y, boolean flag, int unused) {
      if(!this.loadPending(1796407261)) {
         return;
      }
      ComponentUpdater.update(this.frames.components, -1, x, y, flag, -1723867432);
   }

   public abstract int getActionCode(byte unused);

   /**
    * Same release as unloadDefinition: frees the cached frames for the current id and returns to
    * the empty state only when something is held.
    */
   void unloadDefinitionB() {
      if(this.currentDefId * 2064734151 != -1) {
         FrameCache.release(2064734151 * this.currentDefId, 226581714);
         this.frames = null;
         this.currentDefId = -1451178487;
      }
   }

   /**
    * Same per-slot build as buildSpotModels. Example: a slot with rotation 0, height 0 and
    * boneIndex -1 keeps the passed flags unchanged and takes the ground-aligned buildModelAlt
    * path.
    */
   void buildSpotModelsB(RenderContext2 context, ObjectDefinition6 sequence, int flags, int localX, int localZ, int angle) {
      for(int slot = 0; slot < this.slotRenderers.length; ++slot) {
         int part = 0;
         if(0 == slot) {
            part = 2;
         } else if(1 == slot) {
            part = 5;
         } else if(2 == slot) {
            part = 1;
         } else if(3 == slot) {
            part = 7;
         } else if(4 == slot) {
            part = 8;
         }

         TextRenderer renderer = this.slotRenderers[slot];
         if(-1859478401 * renderer.spotId != -1 && !renderer.animFrame.isDelayed(-728134926)) {
            CacheDefinition definition = CollisionResponse.definitionLoader.loadDefinition(-1859478401 * renderer.spotId, (short)128);
            int modelFlags = flags;
            if(1993364043 * renderer.rotation != 0) {
               modelFlags |= 5;
            }

            if(14945337 * renderer.height != 0) {
               modelFlags |= 2;
            }

            if(renderer.boneIndex * -591040361 >= 0) {
               modelFlags |= 7;
            }

            if(-591040361 * renderer.boneIndex >= 0 && null != sequence.boneOffsetsA && null != sequence.boneOffsetsA[renderer.boneIndex * -591040361]) {
               Model[] models = this.models;
               Model built = definition.buildModel(context, modelFlags, renderer.animFrame, (byte)part, 2111831322);
               models[1 + slot] = built;
               Model model = built;
               if(model != null) {
                  int offsetX = 0;
                  int offsetY = 0;
                  int offsetZ = 0;
                  if(null != sequence.boneOffsetsA && sequence.boneOffsetsA[-591040361 * renderer.boneIndex] != null) {
                     offsetX += sequence.boneOffsetsA[-591040361 * renderer.boneIndex][0];
                     offsetY += sequence.boneOffsetsA[-591040361 * renderer.boneIndex][1];
                     offsetZ += sequence.boneOffsetsA[renderer.boneIndex * -591040361][2];
                  }

                  if(null != sequence.boneOffsetsB && null != sequence.boneOffsetsB[renderer.boneIndex * -591040361]) {
                     offsetX += sequence.boneOffsetsB[-591040361 * renderer.boneIndex][0];
                     offsetY += sequence.boneOffsetsB[renderer.boneIndex * -591040361][1];
                     offsetZ += sequence.boneOffsetsB[-591040361 * renderer.boneIndex][2];
                  }

                  if(offsetZ != 0 || 0 != offsetX) {
                     int boneAngle = angle;
                     if(this.turnTargets != null && -1 != this.turnTargets[renderer.boneIndex * -591040361]) {
                        boneAngle = this.turnTargets[renderer.boneIndex * -591040361];
                     }

                     int rotation = boneAngle + -2104338432 * renderer.rotation - angle & 0x3fff;
                     if(rotation != 0) {
                        model.rotateY(rotation);
                     }

                     int sin = Trig.sinTable[rotation];
                     int cos = Trig.cosTable[rotation];
                     int rotatedX = sin * offsetZ + cos * offsetX >> 14;
                     offsetZ = cos * offsetZ - offsetX * sin >> 14;
                     offsetX = rotatedX;
                  }

                  model.translate(offsetX, offsetY, offsetZ);
                  if(0 != 14945337 * renderer.height) {
                     model.translate(0, -(14945337 * renderer.height) << 2, 0);
                  }
               }
            } else {
               Model[] models = this.models;
               Model built = definition.buildModelAlt(context, modelFlags, renderer.rotation * -2104338432, this.yawA * 370379419, this.yawB * -1601815357, 2092971573 * this.cullRadius, renderer.animFrame, (byte)part, 255922030);
               models[slot + 1] = built;
               Model model = built;
               if(model != null && 0 != renderer.height * 14945337) {
                  model.translate(0, -(14945337 * renderer.height) << 2, 0);
               }
            }
         } else {
            this.models[1 + slot] = null;
         }
      }
   }

   /**
    * Tells an existing tracker that time jumped, as releaseSceneBuffer does.
    */
   @Override
   public void releaseModelB() {
      if(null != this.tracker) {
         this.tracker.markTimeJump();
      }
   }

   /**
    * Runs only while text is set; each call changes remainingTime by a fixed amount and clears the
    * text once it reads exactly zero, keeping the OverheadText object.
    */
   public void tickSpeechBubble(int unused) {
      if(null != this.overheadText && null != this.overheadText.text) {
         this.overheadText.remainingTime -= -816231109;
         if(0 == this.overheadText.remainingTime * -1849949197) {
            this.overheadText.text = null;
         }
      }
   }

   /**
    * Same call as releaseSceneBuffer: marks a time jump on the tracker when one exists.
    */
   void markTimeJumpA() {
      if(null != this.tracker) {
         this.tracker.markTimeJump();
      }
   }

   @Override
   boolean isFrozenB() {
      return false;
   }

   /**
    * Same conversion as getWorldPosition; each call builds a new PackedLocation from the current
    * transform.
    */
   public PackedLocation getWorldPositionB(int unused) {
      Vector3 position = this.getTransform().position;
      TileLocation base = client.scene.getBaseTile((byte)-18);
      int x = base.x * -1830009344 + (int)position.x;
      int y = (int)position.y;
      int z = base.y * 198318592 + (int)position.z;
      return new PackedLocation(this.plane, x, y, z);
   }

   /**
    * Same per-bone turning as turnToward. Example: releasing a bone at 400 with facing 0 and step
    * 256: delta -400 turns down to 144, then -144 lies within the step and clears the bone.
    */
   public boolean turnTowardB(int bone, int target) {
      if(null == this.turnTargets) {
         if(target == -1) {
            return true;
         }
         this.turnTargets = new int[SkeletonInfo.skeletonInfo.boneGroups.length];
         for(int index = 0; index < SkeletonInfo.skeletonInfo.boneGroups.length; ++index) {
            this.turnTargets[index] = -1;
         }
      }
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int step = 256;
      if(sequence.slotDelays != null && sequence.slotDelays[bone] > 0) {
         step = sequence.slotDelays[bone];
      }
      if(-1 == target) {
         if(-1 == this.turnTargets[bone]) {
            return true;
         }
         int facingAngle = this.facing.getPosition((byte)1);
         int current = this.turnTargets[bone];
         int delta = facingAngle - current;
         if(delta >= -step && delta <= step) {
            this.turnTargets[bone] = -1;
            for(int index = 0; index < SkeletonInfo.skeletonInfo.boneGroups.length; ++index) {
               if(this.turnTargets[index] != -1) {
                  return true;
               }
            }
            this.turnTargets = null;
            return true;
         }
         if(delta > 0 && delta <= 8192 || delta <= -8192) {
            this.turnTargets[bone] = current + step & 0x3fff;
         } else {
            this.turnTargets[bone] = current - step & 0x3fff;
         }
         return false;
      }
      if(this.turnTargets[bone] == -1) {
         this.turnTargets[bone] = this.facing.getPosition((byte)1);
      }
      int current = this.turnTargets[bone];
      int delta = target - current;
      if(delta >= -step && delta <= step) {
         this.turnTargets[bone] = target;
         return true;
      }
      if(delta > 0 && delta <= 8192 || delta <= -8192) {
         this.turnTargets[bone] = step + current & 0x3fff;
      } else {
         this.turnTargets[bone] = current - step & 0x3fff;
      }
      return false;
   }

   @Override
   boolean isFlaggedC() {
      return this.flagged;
   }

   /**
    * Same rule as getHeightOffset: a stored value reading -32768 reports as 0.
    */
   @Override
   public int getHeightOffsetB() {
      if(-32768 == 1724049007 * this.heightOffset) {
         return 0;
      }
      return this.heightOffset * 1724049007;
   }

   /**
    * Same slot choice as addSlot. Example with mode 0, capacity 3 and expiries {50, 20, 20}, all
    * after time: slot 1 is replaced, since the strict comparison keeps the first of equal minima.
    */
   public final void addSlotB(int typeId, int value, int paramA, int paramB, int time, int delay, byte unused) {
      int allFree = 1;
      int noneFree = 1;
      for(int index = 0; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
         if(this.slotExpiry[index] > time) {
            allFree = 0;
         } else {
            noneFree = 0;
         }
      }
      int chosen = -1;
      int mode = -1;
      int duration = 0;
      if(typeId >= 0) {
         TextureSlotDefinition definition = SlotDefinitions.loader.get(typeId, (byte)68);
         mode = definition.priority * 147062325;
         duration = definition.weight * 1730239403;
      }
      if(noneFree == 0) {
         if(allFree != 0) {
            this.nextSlot = 0;
         }
         for(int attempt = 0; attempt < GameStateStore.settings.slotCapacity * 1725228319; ++attempt) {
            byte slot = this.nextSlot;
            this.nextSlot = (byte)((this.nextSlot + 1) % (1725228319 * GameStateStore.settings.slotCapacity));
            if(this.slotExpiry[slot] <= time) {
               chosen = slot;
               break;
            }
         }
      } else {
         if(-1 == mode) {
            return;
         }
         chosen = 0;
         int lowest = 0;
         if(mode == 0) {
            lowest = this.slotExpiry[0];
         } else if(mode == 1) {
            lowest = this.slotParamC[0];
         }
         for(int index = 1; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
            if(0 == mode) {
               if(this.slotExpiry[index] < lowest) {
                  chosen = index;
                  lowest = this.slotExpiry[index];
               }
            } else if(mode == 1 && this.slotParamC[index] < lowest) {
               chosen = index;
               lowest = this.slotParamC[index];
            }
         }
         if(1 == mode && lowest >= value) {
            return;
         }
      }
      if(chosen < 0) {
         return;
      }
      this.slotIds[chosen] = typeId;
      this.slotParamC[chosen] = value;
      this.slotParamA[chosen] = paramA;
      this.slotParamB[chosen] = paramB;
      this.slotExpiry[chosen] = duration + time + delay;
   }

   /**
    * Height above ground for this actor: a base height from the sequence or animHeight, plus the
    * elevation of a ground object on the actor's tile when one is present.
    */
   @Override
   public int getSceneHeight() {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int height;
      // Source order: the sequence's fogDensity unless it is -1, then 200 when animHeight reads
      // -32768, then the negated animHeight. Example: fogDensity -1 and animHeight reading -150
      // give 150.
      if(-1882031955 * sequence.fogDensity != -1) {
         height = -1882031955 * sequence.fogDensity;
      } else if(-32768 == this.animHeight * 938090063) {
         height = 200;
      } else {
         height = -(938090063 * this.animHeight);
      }

      Transform transform = this.getTransform();
      int tileX = (int)transform.position.x >> 9;
      int tileY = (int)transform.position.z >> 9;
      // Elevation is added only for tiles 1 to size - 1 on each axis with a region, a tile and a
      // groundObject present; row 0, column 0 and anything outside return the bare height.
      // Example: 150 on a tile with elevation 30 returns 180.
      if(null != this.region && tileX >= 1 && tileY >= 1 && tileX <= client.scene.getSizeX((byte)-2) - 1 && tileY <= client.scene.getSizeY(-1191159947) - 1) {
         SceneTile tile = this.region.tiles[this.plane][tileX][tileY];
         if(tile != null && null != tile.groundObject) {
            return tile.groundObject.elevation + height;
         }
      }

      return height;
   }

   /**
    * Same height rule as getSceneHeight: the base height plus, on an inner tile with a ground
    * object, that object's elevation.
    */
   @Override
   public int getSceneHeightAt() {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int height;
      if(-1882031955 * sequence.fogDensity != -1) {
         height = -1882031955 * sequence.fogDensity;
      } else if(-32768 == this.animHeight * 938090063) {
         height = 200;
      } else {
         height = -(938090063 * this.animHeight);
      }

      Transform transform = this.getTransform();
      int tileX = (int)transform.position.x >> 9;
      int tileY = (int)transform.position.z >> 9;
      if(null != this.region && tileX >= 1 && tileY >= 1 && tileX <= client.scene.getSizeX((byte)25) - 1 && tileY <= client.scene.getSizeY(683573021) - 1) {
         SceneTile tile = this.region.tiles[this.plane][tileX][tileY];
         if(tile != null && null != tile.groundObject) {
            return tile.groundObject.elevation + height;
         }
      }

      return height;
   }

   /**
    * Same slot choice as addSlot. Example: a negative typeId with every slot busy returns without
    * writing; with a free slot it is written with expiry time + delay, since its duration is 0.
    */
   public final void addSlotC(int typeId, int value, int paramA, int paramB, int time, int delay) {
      int allFree = 1;
      int noneFree = 1;
      for(int index = 0; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
         if(this.slotExpiry[index] > time) {
            allFree = 0;
         } else {
            noneFree = 0;
         }
      }
      int chosen = -1;
      int mode = -1;
      int duration = 0;
      if(typeId >= 0) {
         TextureSlotDefinition definition = SlotDefinitions.loader.get(typeId, (byte)125);
         mode = definition.priority * 147062325;
         duration = definition.weight * 1730239403;
      }
      if(noneFree == 0) {
         if(allFree != 0) {
            this.nextSlot = 0;
         }
         for(int attempt = 0; attempt < GameStateStore.settings.slotCapacity * 1725228319; ++attempt) {
            byte slot = this.nextSlot;
            this.nextSlot = (byte)((this.nextSlot + 1) % (1725228319 * GameStateStore.settings.slotCapacity));
            if(this.slotExpiry[slot] <= time) {
               chosen = slot;
               break;
            }
         }
      } else {
         if(-1 == mode) {
            return;
         }
         chosen = 0;
         int lowest = 0;
         if(mode == 0) {
            lowest = this.slotExpiry[0];
         } else if(mode == 1) {
            lowest = this.slotParamC[0];
         }
         for(int index = 1; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
            if(0 == mode) {
               if(this.slotExpiry[index] < lowest) {
                  chosen = index;
                  lowest = this.slotExpiry[index];
               }
            } else if(mode == 1 && this.slotParamC[index] < lowest) {
               chosen = index;
               lowest = this.slotParamC[index];
            }
         }
         if(1 == mode && lowest >= value) {
            return;
         }
      }
      if(chosen < 0) {
         return;
      }
      this.slotIds[chosen] = typeId;
      this.slotParamC[chosen] = value;
      this.slotParamA[chosen] = paramA;
      this.slotParamB[chosen] = paramB;
      this.slotExpiry[chosen] = duration + time + delay;
   }

   /**
    * Sets targetYaw for angle exactly as faceAngle does and loads nothing. Example: facing 0 and
    * angle 8192 give delta 8192, which is not above 8192, so the target is +8192.
    */
   public void loadSequenceCheck(int angle) {
      if(0 == this.getSequence((byte)8).ambientLight * -708285419 && -632684351 * this.animTimer == 0) {
         return;
      }
      this.facing.wrapPosition(-2107695729);
      int delta = angle - this.facing.position * -2060926475 & 0x3fff;
      if(delta > 8192) {
         this.targetYaw = (-2060926475 * this.facing.position - (16384 - delta)) * -1362730551;
      } else {
         this.targetYaw = -1362730551 * (-2060926475 * this.facing.position + delta);
      }
   }

   /**
    * Unlike drawFrames, a failed load simply returns without marking anything dirty; on success
    * the frame set and its active frames go to client.drawWidgetTree from the root with the given
    * area and limits.
    */
   public void renderFrames(int x, int y, int width, int height, int originX, int originY, int limitX, int limitY) {
      if(!this.loadPending(2073503306)) {
         return;
      }
      client.drawWidgetTree(this.frames, this.frames.getActiveFramesB((byte)36), -1, x, y, width, height, originX, originY, limitX, limitY);
   }

   /**
    * Sets the facing at once instead of turning toward it; force skips the same zero-rate check
    * that faceAngle makes.
    */
   public void setFacingAngle(int angle, boolean force) {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      if(!force && 0 == sequence.ambientLight * -708285419 && 0 == -632684351 * this.animTimer) {
         return;
      }
      // Target and facing both take the masked angle, so the next advanceMovement sees no delta.
      // Example: angle 16500 becomes 116.
      this.targetYaw = -1362730551 * (angle & 0x3fff);
      this.facing.resetTo(this.targetYaw * -360609671, 1779170057);
   }

   /**
    * Same stepping as advanceMovement. Example: facing moving from 100 to 300 gives delta 200, and
    * while turning the yaw tilt leans toward +colorBase.
    */
   public int advanceMovementB() {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int previous = this.facing.position * -2060926475;
      boolean turning;
      if(0 != sequence.ambientLight * -708285419) {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, sequence.ambientLight * -708285419, -1894755519 * sequence.cullWidth, -642754632);
      } else {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, this.animTimer * -632684351, -632684351 * this.animTimer, 1297536451);
      }

      int delta = -2060926475 * this.facing.position - previous;
      if(delta != 0) {
         this.turnCooldown -= 1167830033;
      } else {
         this.turnCooldown = 0;
         this.facing.resetTo(-360609671 * this.targetYaw, 1799062586);
      }

      if(turning) {
         if(0 != sequence.textureId * -1642983007) {
            if(delta > 0) {
               this.yawMotion.stepTowards(-1600008633 * sequence.colorBase, sequence.textureId * -1642983007, sequence.opacity * 786356289, -963333976);
            } else {
               this.yawMotion.stepTowards(-(sequence.colorBase * -1600008633), -1642983007 * sequence.textureId, 786356289 * sequence.opacity, -1935224019);
            }
         }

         if(0 != -796909847 * sequence.lightIntensity) {
            this.pitchMotion.stepTowards(-681791651 * sequence.scrollOffset, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, 945818564);
         }
      } else {
         if(sequence.textureId * -1642983007 != 0) {
            this.yawMotion.stepTowards(0, sequence.textureId * -1642983007, 786356289 * sequence.opacity, 1020282287);
         } else {
            this.yawMotion.resetTo(0, 1691420842);
         }

         if(0 != sequence.lightIntensity * -796909847) {
            this.pitchMotion.stepTowards(0, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, -1035584436);
         } else {
            this.pitchMotion.resetTo(0, 1935002619);
         }
      }

      return delta;
   }

   /**
    * Same stepping as advanceMovement. Example: facing already at targetYaw gives delta 0, zeroes
    * turnCooldown and resets facing; if stepTowards still reports turning, the yaw tilt leans
    * toward -colorBase.
    */
   public int advanceMovementC() {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int previous = this.facing.position * -2060926475;
      boolean turning;
      if(0 != sequence.ambientLight * -708285419) {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, sequence.ambientLight * -708285419, -1894755519 * sequence.cullWidth, 884168136);
      } else {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, this.animTimer * -632684351, -632684351 * this.animTimer, 173729588);
      }

      int delta = -2060926475 * this.facing.position - previous;
      if(delta != 0) {
         this.turnCooldown -= 1167830033;
      } else {
         this.turnCooldown = 0;
         this.facing.resetTo(-360609671 * this.targetYaw, 1989941025);
      }

      if(turning) {
         if(0 != sequence.textureId * -1642983007) {
            if(delta > 0) {
               this.yawMotion.stepTowards(-1600008633 * sequence.colorBase, sequence.textureId * -1642983007, sequence.opacity * 786356289, -1358020296);
            } else {
               this.yawMotion.stepTowards(-(sequence.colorBase * -1600008633), -1642983007 * sequence.textureId, 786356289 * sequence.opacity, 880593272);
            }
         }

         if(0 != -796909847 * sequence.lightIntensity) {
            this.pitchMotion.stepTowards(-681791651 * sequence.scrollOffset, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, -205762102);
         }
      } else {
         if(sequence.textureId * -1642983007 != 0) {
            this.yawMotion.stepTowards(0, sequence.textureId * -1642983007, 786356289 * sequence.opacity, -1865608346);
         } else {
            this.yawMotion.resetTo(0, 1904353090);
         }

         if(0 != sequence.lightIntensity * -796909847) {
            this.pitchMotion.stepTowards(0, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, 238776612);
         } else {
            this.pitchMotion.resetTo(0, 2078297753);
         }
      }

      return delta;
   }

   /**
    * Same stepping as advanceMovement. Example: a sequence with lightIntensity 0 snaps pitchMotion
    * to 0 once turning ends instead of easing it.
    */
   public int advanceMovementD() {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int previous = this.facing.position * -2060926475;
      boolean turning;
      if(0 != sequence.ambientLight * -708285419) {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, sequence.ambientLight * -708285419, -1894755519 * sequence.cullWidth, 1581197555);
      } else {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, this.animTimer * -632684351, -632684351 * this.animTimer, -1775949411);
      }

      int delta = -2060926475 * this.facing.position - previous;
      if(delta != 0) {
         this.turnCooldown -= 1167830033;
      } else {
         this.turnCooldown = 0;
         this.facing.resetTo(-360609671 * this.targetYaw, 2016382457);
      }

      if(turning) {
         if(0 != sequence.textureId * -1642983007) {
            if(delta > 0) {
               this.yawMotion.stepTowards(-1600008633 * sequence.colorBase, sequence.textureId * -1642983007, sequence.opacity * 786356289, 1279399689);
            } else {
               this.yawMotion.stepTowards(-(sequence.colorBase * -1600008633), -1642983007 * sequence.textureId, 786356289 * sequence.opacity, -1169890298);
            }
         }

         if(0 != -796909847 * sequence.lightIntensity) {
            this.pitchMotion.stepTowards(-681791651 * sequence.scrollOffset, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, 1397362133);
         }
      } else {
         if(sequence.textureId * -1642983007 != 0) {
            this.yawMotion.stepTowards(0, sequence.textureId * -1642983007, 786356289 * sequence.opacity, -1916652931);
         } else {
            this.yawMotion.resetTo(0, 1854780291);
         }

         if(0 != sequence.lightIntensity * -796909847) {
            this.pitchMotion.stepTowards(0, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, 1343565850);
         } else {
            this.pitchMotion.resetTo(0, 1834468590);
         }
      }

      return delta;
   }

   /**
    * Tilts a model by the current yaw and pitch motions; with both at 0 the model is left
    * untouched.
    */
   void applyRotation(Model model, int unused) {
      int yaw = this.yawMotion.position * -2060926475;
      int pitch = -2060926475 * this.pitchMotion.position;
      if(0 != yaw || pitch != 0) {
         // Moving down by half the model height before rotating and back afterwards makes the tilt
         // pivot about the model's vertical middle; rotateX runs before rotateZ. Example: height
         // 100 moves by -50, rotates, then moves by +50.
         int halfHeight = model.getHeight() / 2;
         model.translate(0, -halfHeight, 0);
         model.rotateX(yaw & 0x3fff);
         model.rotateZ(pitch & 0x3fff);
         model.translate(0, halfHeight, 0);
      }
   }

   /**
    * Same per-bone turning as turnToward. Example: slotDelays[bone] 100 for a target 250 away
    * moves by 100, then 200, and lands exactly on 250 on the third call, returning true only then.
    */
   public boolean turnTowardC(int bone, int target) {
      if(null == this.turnTargets) {
         if(target == -1) {
            return true;
         }
         this.turnTargets = new int[SkeletonInfo.skeletonInfo.boneGroups.length];
         for(int index = 0; index < SkeletonInfo.skeletonInfo.boneGroups.length; ++index) {
            this.turnTargets[index] = -1;
         }
      }
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int step = 256;
      if(sequence.slotDelays != null && sequence.slotDelays[bone] > 0) {
         step = sequence.slotDelays[bone];
      }
      if(-1 == target) {
         if(-1 == this.turnTargets[bone]) {
            return true;
         }
         int facingAngle = this.facing.getPosition((byte)1);
         int current = this.turnTargets[bone];
         int delta = facingAngle - current;
         if(delta >= -step && delta <= step) {
            this.turnTargets[bone] = -1;
            for(int index = 0; index < SkeletonInfo.skeletonInfo.boneGroups.length; ++index) {
               if(this.turnTargets[index] != -1) {
                  return true;
               }
            }
            this.turnTargets = null;
            return true;
         }
         if(delta > 0 && delta <= 8192 || delta <= -8192) {
            this.turnTargets[bone] = current + step & 0x3fff;
         } else {
            this.turnTargets[bone] = current - step & 0x3fff;
         }
         return false;
      }
      if(this.turnTargets[bone] == -1) {
         this.turnTargets[bone] = this.facing.getPosition((byte)1);
      }
      int current = this.turnTargets[bone];
      int delta = target - current;
      if(delta >= -step && delta <= step) {
         this.turnTargets[bone] = target;
         return true;
      }
      if(delta > 0 && delta <= 8192 || delta <= -8192) {
         this.turnTargets[bone] = step + current & 0x3fff;
      } else {
         this.turnTargets[bone] = current - step & 0x3fff;
      }
      return false;
   }

   /**
    * Same snap as setFacingAngle: without force it returns when both turn rates are zero,
    * otherwise target and facing both take the masked angle.
    */
   public void setFacingAngleB(int angle, boolean force, int unused) {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      if(!force && 0 == sequence.ambientLight * -708285419 && 0 == -632684351 * this.animTimer) {
         return;
      }
      this.targetYaw = -1362730551 * (angle & 0x3fff);
      this.facing.resetTo(this.targetYaw * -360609671, 1593570190);
   }

   /**
    * Same load as loadPendingDef, taking the id directly: true when already current, false when
    * the loader gives null, and on success the id is recorded before the on-load scripts run.
    */
   boolean loadDefinition(int definitionId) {
      if(definitionId == 2064734151 * this.currentDefId) {
         return true;
      }
      this.frames = FrameLoader.load(definitionId, null, null, true, 1634430690);
      if(null == this.frames) {
         return false;
      }
      this.currentDefId = 1451178487 * definitionId;
      ScriptRunner.runOnLoad(this.frames.components, 1082761977);
      return true;
   }

   /**
    * Same slot choice as addSlot. Example: capacity 2 with both slots free resets nextSlot to 0,
    * takes slot 0 and leaves nextSlot at 1.
    */
   public final void addSlotD(int typeId, int value, int paramA, int paramB, int time, int delay) {
      int allFree = 1;
      int noneFree = 1;
      for(int index = 0; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
         if(this.slotExpiry[index] > time) {
            allFree = 0;
         } else {
            noneFree = 0;
         }
      }
      int chosen = -1;
      int mode = -1;
      int duration = 0;
      if(typeId >= 0) {
         TextureSlotDefinition definition = SlotDefinitions.loader.get(typeId, (byte)70);
         mode = definition.priority * 147062325;
         duration = definition.weight * 1730239403;
      }
      if(noneFree == 0) {
         if(allFree != 0) {
            this.nextSlot = 0;
         }
         for(int attempt = 0; attempt < GameStateStore.settings.slotCapacity * 1725228319; ++attempt) {
            byte slot = this.nextSlot;
            this.nextSlot = (byte)((this.nextSlot + 1) % (1725228319 * GameStateStore.settings.slotCapacity));
            if(this.slotExpiry[slot] <= time) {
               chosen = slot;
               break;
            }
         }
      } else {
         if(-1 == mode) {
            return;
         }
         chosen = 0;
         int lowest = 0;
         if(mode == 0) {
            lowest = this.slotExpiry[0];
         } else if(mode == 1) {
            lowest = this.slotParamC[0];
         }
         for(int index = 1; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
            if(0 == mode) {
               if(this.slotExpiry[index] < lowest) {
                  chosen = index;
                  lowest = this.slotExpiry[index];
               }
            } else if(mode == 1 && this.slotParamC[index] < lowest) {
               chosen = index;
               lowest = this.slotParamC[index];
            }
         }
         if(1 == mode && lowest >= value) {
            return;
         }
      }
      if(chosen < 0) {
         return;
      }
      this.slotIds[chosen] = typeId;
      this.slotParamC[chosen] = value;
      this.slotParamA[chosen] = paramA;
      this.slotParamB[chosen] = paramB;
      this.slotExpiry[chosen] = duration + time + delay;
   }

   /**
    * Same replacement rules as setAnimationSlot. Example: a current spot 12 and a new spot -1 skip
    * every rule and clear the slot.
    */
   public final void setAnimationSlotAlt(int spotId, int packed, int rotation, int boneIndex, boolean restart, int slot) {
      TextRenderer renderer = this.slotRenderers[slot];
      int currentId = -1859478401 * renderer.spotId;
      if(-1 != spotId && currentId != -1) {
         if(spotId == currentId) {
            CacheDefinition definition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            if(definition.available && -353193079 * definition.targetId != -1) {
               int mode = DefinitionCache.objectDefinitionLoader.getObjectDefinition(definition.targetId * -353193079, 856977121).mapIconId * -1369817025;
               if(0 == mode) {
                  return;
               }
               if(2 == mode) {
                  renderer.animFrame.clearLoopCount(-831997912);
                  return;
               }
            }
         } else {
            CacheDefinition newDefinition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            CacheDefinition oldDefinition = CollisionResponse.definitionLoader.loadDefinition(currentId, (short)128);
            if(-1 != newDefinition.targetId * -353193079 && oldDefinition.targetId * -353193079 != -1) {
               ModelDefinition newSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(-353193079 * newDefinition.targetId, 856977121);
               ModelDefinition oldSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(oldDefinition.targetId * -353193079, 856977121);
               if(1192650155 * newSequence.widthSpan < 1192650155 * oldSequence.widthSpan) {
                  return;
               }
            }
         }
      }
      int playMode = 0;
      if(-1 != spotId && !CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).available) {
         playMode = 2;
      }
      if(spotId != -1 && restart) {
         playMode = 1;
      }
      renderer.spotId = spotId * 1476993919;
      renderer.boneIndex = -39514329 * boneIndex;
      renderer.height = (packed >> 16) * 1497113097;
      renderer.rotation = rotation * 545023843;
      renderer.animFrame.playSequence(spotId != -1 ? CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).targetId * -353193079 : -1, packed & 0xffff, playMode, false, (byte)115);
   }

   /**
    * Same replacement rules as setAnimationSlot. Example: current and new spans both 4 let the new
    * spot replace, since only a strictly smaller span is refused.
    */
   public final void setAnimationSlotB(int spotId, int packed, int rotation, int boneIndex, boolean restart, int slot) {
      TextRenderer renderer = this.slotRenderers[slot];
      int currentId = -1859478401 * renderer.spotId;
      if(-1 != spotId && currentId != -1) {
         if(spotId == currentId) {
            CacheDefinition definition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            if(definition.available && -353193079 * definition.targetId != -1) {
               int mode = DefinitionCache.objectDefinitionLoader.getObjectDefinition(definition.targetId * -353193079, 856977121).mapIconId * -1369817025;
               if(0 == mode) {
                  return;
               }
               if(2 == mode) {
                  renderer.animFrame.clearLoopCount(-1267221381);
                  return;
               }
            }
         } else {
            CacheDefinition newDefinition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            CacheDefinition oldDefinition = CollisionResponse.definitionLoader.loadDefinition(currentId, (short)128);
            if(-1 != newDefinition.targetId * -353193079 && oldDefinition.targetId * -353193079 != -1) {
               ModelDefinition newSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(-353193079 * newDefinition.targetId, 856977121);
               ModelDefinition oldSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(oldDefinition.targetId * -353193079, 856977121);
               if(1192650155 * newSequence.widthSpan < 1192650155 * oldSequence.widthSpan) {
                  return;
               }
            }
         }
      }
      int playMode = 0;
      if(-1 != spotId && !CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).available) {
         playMode = 2;
      }
      if(spotId != -1 && restart) {
         playMode = 1;
      }
      renderer.spotId = spotId * 1476993919;
      renderer.boneIndex = -39514329 * boneIndex;
      renderer.height = (packed >> 16) * 1497113097;
      renderer.rotation = rotation * 545023843;
      renderer.animFrame.playSequence(spotId != -1 ? CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).targetId * -353193079 : -1, packed & 0xffff, playMode, false, (byte)50);
   }

   /**
    * Same replacement rules as setAnimationSlot. Example: restart true on a spot whose definition
    * isn't available still plays with mode 1, because restart is applied last.
    */
   public final void setAnimationSlotC(int spotId, int packed, int rotation, int boneIndex, boolean restart, int slot) {
      TextRenderer renderer = this.slotRenderers[slot];
      int currentId = -1859478401 * renderer.spotId;
      if(-1 != spotId && currentId != -1) {
         if(spotId == currentId) {
            CacheDefinition definition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            if(definition.available && -353193079 * definition.targetId != -1) {
               int mode = DefinitionCache.objectDefinitionLoader.getObjectDefinition(definition.targetId * -353193079, 856977121).mapIconId * -1369817025;
               if(0 == mode) {
                  return;
               }
               if(2 == mode) {
                  renderer.animFrame.clearLoopCount(-1561190380);
                  return;
               }
            }
         } else {
            CacheDefinition newDefinition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            CacheDefinition oldDefinition = CollisionResponse.definitionLoader.loadDefinition(currentId, (short)128);
            if(-1 != newDefinition.targetId * -353193079 && oldDefinition.targetId * -353193079 != -1) {
               ModelDefinition newSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(-353193079 * newDefinition.targetId, 856977121);
               ModelDefinition oldSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(oldDefinition.targetId * -353193079, 856977121);
               if(1192650155 * newSequence.widthSpan < 1192650155 * oldSequence.widthSpan) {
                  return;
               }
            }
         }
      }
      int playMode = 0;
      if(-1 != spotId && !CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).available) {
         playMode = 2;
      }
      if(spotId != -1 && restart) {
         playMode = 1;
      }
      renderer.spotId = spotId * 1476993919;
      renderer.boneIndex = -39514329 * boneIndex;
      renderer.height = (packed >> 16) * 1497113097;
      renderer.rotation = rotation * 545023843;
      renderer.animFrame.playSequence(spotId != -1 ? CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).targetId * -353193079 : -1, packed & 0xffff, playMode, false, (byte)12);
   }

   /**
    * Same stepping as advanceMovement. Example: textureId 0 while turning leaves yawMotion where
    * it was, and once turning ends it is reset to 0.
    */
   public int advanceMovementE() {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int previous = this.facing.position * -2060926475;
      boolean turning;
      if(0 != sequence.ambientLight * -708285419) {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, sequence.ambientLight * -708285419, -1894755519 * sequence.cullWidth, 1702033470);
      } else {
         turning = this.facing.stepTowards(this.targetYaw * -360609671, this.animTimer * -632684351, -632684351 * this.animTimer, -1377040510);
      }

      int delta = -2060926475 * this.facing.position - previous;
      if(delta != 0) {
         this.turnCooldown -= 1167830033;
      } else {
         this.turnCooldown = 0;
         this.facing.resetTo(-360609671 * this.targetYaw, 1674520250);
      }

      if(turning) {
         if(0 != sequence.textureId * -1642983007) {
            if(delta > 0) {
               this.yawMotion.stepTowards(-1600008633 * sequence.colorBase, sequence.textureId * -1642983007, sequence.opacity * 786356289, 248921715);
            } else {
               this.yawMotion.stepTowards(-(sequence.colorBase * -1600008633), -1642983007 * sequence.textureId, 786356289 * sequence.opacity, -841814551);
            }
         }

         if(0 != -796909847 * sequence.lightIntensity) {
            this.pitchMotion.stepTowards(-681791651 * sequence.scrollOffset, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, -814381568);
         }
      } else {
         if(sequence.textureId * -1642983007 != 0) {
            this.yawMotion.stepTowards(0, sequence.textureId * -1642983007, 786356289 * sequence.opacity, -2136556621);
         } else {
            this.yawMotion.resetTo(0, 1844468315);
         }

         if(0 != sequence.lightIntensity * -796909847) {
            this.pitchMotion.stepTowards(0, -796909847 * sequence.lightIntensity, sequence.scrollSpeed * 1624555815, 930571865);
         } else {
            this.pitchMotion.resetTo(0, 1752137045);
         }
      }

      return delta;
   }

   /**
    * Same replacement rules as setAnimationSlot. Example: packed 65536 gives height 1 and 0 for
    * playSequence.
    */
   public final void setAnimationSlotD(int spotId, int packed, int rotation, int boneIndex, boolean restart, int slot) {
      TextRenderer renderer = this.slotRenderers[slot];
      int currentId = -1859478401 * renderer.spotId;
      if(-1 != spotId && currentId != -1) {
         if(spotId == currentId) {
            CacheDefinition definition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            if(definition.available && -353193079 * definition.targetId != -1) {
               int mode = DefinitionCache.objectDefinitionLoader.getObjectDefinition(definition.targetId * -353193079, 856977121).mapIconId * -1369817025;
               if(0 == mode) {
                  return;
               }
               if(2 == mode) {
                  renderer.animFrame.clearLoopCount(-2098696162);
                  return;
               }
            }
         } else {
            CacheDefinition newDefinition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            CacheDefinition oldDefinition = CollisionResponse.definitionLoader.loadDefinition(currentId, (short)128);
            if(-1 != newDefinition.targetId * -353193079 && oldDefinition.targetId * -353193079 != -1) {
               ModelDefinition newSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(-353193079 * newDefinition.targetId, 856977121);
               ModelDefinition oldSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(oldDefinition.targetId * -353193079, 856977121);
               if(1192650155 * newSequence.widthSpan < 1192650155 * oldSequence.widthSpan) {
                  return;
               }
            }
         }
      }
      int playMode = 0;
      if(-1 != spotId && !CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).available) {
         playMode = 2;
      }
      if(spotId != -1 && restart) {
         playMode = 1;
      }
      renderer.spotId = spotId * 1476993919;
      renderer.boneIndex = -39514329 * boneIndex;
      renderer.height = (packed >> 16) * 1497113097;
      renderer.rotation = rotation * 545023843;
      renderer.animFrame.playSequence(spotId != -1 ? CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).targetId * -353193079 : -1, packed & 0xffff, playMode, false, (byte)80);
   }

   /**
    * Same as removeStatus: unlinks the first node for this status and leaves the rest of the order
    * as it was.
    */
   public final void removeStatusB(int statusId) {
      StatusDefinition definition = DefinitionRegistry.statusLoader.getStatus(statusId, (byte)-15);
      for(StatusNode node = (StatusNode)this.effects.takeFirst(74859048); null != node; node = (StatusNode)this.effects.nextCursor(1553536379)) {
         if(node.definition == definition) {
            node.unlink((byte)100);
            return;
         }
      }
   }

   /**
    * Same gathering and merge as buildSceneModels. Example: a single part with three boxes hands
    * that part's own three-entry array to the tracker.
    */
   void buildSceneModelsAlt(RenderContext2 context, Model[] parts, Matrix matrix, boolean cached) {
      if(!cached) {
         int boxTotal = 0;
         int boxSources = 0;
         int effectTotal = 0;
         int effectSources = 0;
         int lastBoxSource = -1;
         int lastEffectSource = -1;
         BoundingBox[][] boxes = new BoundingBox[parts.length][];
         EffectDefinition[][] effectLists = new EffectDefinition[parts.length][];

         for(int index = 0; index < parts.length; ++index) {
            if(parts[index] != null) {
               parts[index].applyTransform(matrix);
               boxes[index] = parts[index].getBoundingBoxes();
               effectLists[index] = parts[index].getTextures();
               if(null != boxes[index]) {
                  lastBoxSource = index;
                  ++boxSources;
                  boxTotal += boxes[index].length;
               }

               if(effectLists[index] != null) {
                  lastEffectSource = index;
                  ++effectSources;
                  effectTotal += effectLists[index].length;
               }
            }
         }

         if((null == this.tracker || this.tracker.dirty) && (boxSources > 0 || effectSources > 0)) {
            this.tracker = EntityTracker.obtain(client.timeKey, true);
         }

         if(this.tracker != null) {
            Object unusedBoxes = null;
            BoundingBox[] mergedBoxes;
            if(1 == boxSources) {
               mergedBoxes = boxes[lastBoxSource];
            } else {
               mergedBoxes = new BoundingBox[boxTotal];
               int offset = 0;

               for(int index = 0; index < parts.length; ++index) {
                  if(null != boxes[index]) {
                     System.arraycopy(boxes[index], 0, mergedBoxes, offset, boxes[index].length);
                     offset += boxes[index].length;
                  }
               }
            }

            Object unusedEffects = null;
            EffectDefinition[] mergedEffects;
            if(effectSources == 1) {
               mergedEffects = effectLists[lastEffectSource];
            } else {
               mergedEffects = new EffectDefinition[effectTotal];
               int offset = 0;

               for(int index = 0; index < parts.length; ++index) {
                  if(effectLists[index] != null) {
                     System.arraycopy(effectLists[index], 0, mergedEffects, offset, effectLists[index].length);
                     offset += effectLists[index].length;
                  }
               }
            }

            this.tracker.refresh(context, client.timeKey, mergedBoxes, mergedEffects, false);
            this.dirtyScene = true;
         }
      } else if(null != this.tracker) {
         this.tracker.setCurrentTime(client.timeKey);
      }

      if(null != this.tracker) {
         this.tracker.updateBounds(this.plane, this.boundMinX, this.boundMaxX, this.boundMinY, this.boundMaxY);
      }
   }

   /**
    * Same slot choice as addSlot. Example: mode 1, capacity 2, slotParamC {4, 4} and value 5
    * replace slot 0.
    */
   public final void addSlotE(int typeId, int value, int paramA, int paramB, int time, int delay) {
      int allFree = 1;
      int noneFree = 1;
      for(int index = 0; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
         if(this.slotExpiry[index] > time) {
            allFree = 0;
         } else {
            noneFree = 0;
         }
      }
      int chosen = -1;
      int mode = -1;
      int duration = 0;
      if(typeId >= 0) {
         TextureSlotDefinition definition = SlotDefinitions.loader.get(typeId, (byte)18);
         mode = definition.priority * 147062325;
         duration = definition.weight * 1730239403;
      }
      if(noneFree == 0) {
         if(allFree != 0) {
            this.nextSlot = 0;
         }
         for(int attempt = 0; attempt < GameStateStore.settings.slotCapacity * 1725228319; ++attempt) {
            byte slot = this.nextSlot;
            this.nextSlot = (byte)((this.nextSlot + 1) % (1725228319 * GameStateStore.settings.slotCapacity));
            if(this.slotExpiry[slot] <= time) {
               chosen = slot;
               break;
            }
         }
      } else {
         if(-1 == mode) {
            return;
         }
         chosen = 0;
         int lowest = 0;
         if(mode == 0) {
            lowest = this.slotExpiry[0];
         } else if(mode == 1) {
            lowest = this.slotParamC[0];
         }
         for(int index = 1; index < 1725228319 * GameStateStore.settings.slotCapacity; ++index) {
            if(0 == mode) {
               if(this.slotExpiry[index] < lowest) {
                  chosen = index;
                  lowest = this.slotExpiry[index];
               }
            } else if(mode == 1 && this.slotParamC[index] < lowest) {
               chosen = index;
               lowest = this.slotParamC[index];
            }
         }
         if(1 == mode && lowest >= value) {
            return;
         }
      }
      if(chosen < 0) {
         return;
      }
      this.slotIds[chosen] = typeId;
      this.slotParamC[chosen] = value;
      this.slotParamA[chosen] = paramA;
      this.slotParamB[chosen] = paramB;
      this.slotExpiry[chosen] = duration + time + delay;
   }

   /**
    * Same bounds as computeBounds. Example: boundRadius 3 gives radius 752, so at x 2048 the
    * bounds span tiles (1296 >> 9) = 2 to (2800 >> 9) = 5.
    */
   @Override
   public void computeBoundsB() {
      int radius = (this.boundRadius * 193444009 - 1 << 8) + 240;
      Vector3 position = this.getTransform().position;
      this.boundMinX = (short)((int)position.x - radius >> 9);
      this.boundMinY = (short)((int)position.z - radius >> 9);
      this.boundMaxX = (short)((int)position.x + radius >> 9);
      this.boundMaxY = (short)((int)position.z + radius >> 9);
   }

   /**
    * Same insertion as addStatus. Example: held sortOrders 1, 3 and 5 with a new 3 place the new
    * node after the existing 3 and before the 5.
    */
   public final void addStatusB(int statusId, int time, int value, int delay, int duration, int extra) {
      StatusDefinition definition = DefinitionRegistry.statusLoader.getStatus(statusId, (byte)-110);
      StatusNode previous = null;
      StatusNode replaceable = null;
      int highestPriority = definition.replacePriority * -2045802979;
      int count = 0;
      for(StatusNode node = (StatusNode)this.effects.takeFirst(74859048); node != null; node = (StatusNode)this.effects.nextCursor(1848471663)) {
         ++count;
         if(node.definition == definition) {
            node.update(delay + time, duration, extra, value, (byte)11);
            return;
         }
         if(node.definition.sortOrder * 318994813 <= 318994813 * definition.sortOrder) {
            previous = node;
         }
         if(node.definition.replacePriority * -2045802979 > highestPriority) {
            replaceable = node;
            highestPriority = node.definition.replacePriority * -2045802979;
         }
      }
      if(replaceable == null && count >= GameStateStore.settings.maxEffects * -497779187) {
         return;
      }
      StatusNode created = new StatusNode(definition);
      if(previous == null) {
         this.effects.add(created, -1431593156);
      } else {
         DefinitionLoader.insertAfter(created, previous, (short)-5950);
      }
      created.update(time + delay, duration, extra, value, (byte)-42);
      if(count >= -497779187 * GameStateStore.settings.maxEffects) {
         replaceable.unlink((byte)100);
      }
   }

   /**
    * Same insertion as addStatus. Example: while the list is below maxEffects the new node is
    * linked and nothing is removed, whatever the priorities.
    */
   public final void addStatusC(int statusId, int time, int value, int delay, int duration, int extra) {
      StatusDefinition definition = DefinitionRegistry.statusLoader.getStatus(statusId, (byte)-98);
      StatusNode previous = null;
      StatusNode replaceable = null;
      int highestPriority = definition.replacePriority * -2045802979;
      int count = 0;
      for(StatusNode node = (StatusNode)this.effects.takeFirst(74859048); node != null; node = (StatusNode)this.effects.nextCursor(1875319797)) {
         ++count;
         if(node.definition == definition) {
            node.update(delay + time, duration, extra, value, (byte)-12);
            return;
         }
         if(node.definition.sortOrder * 318994813 <= 318994813 * definition.sortOrder) {
            previous = node;
         }
         if(node.definition.replacePriority * -2045802979 > highestPriority) {
            replaceable = node;
            highestPriority = node.definition.replacePriority * -2045802979;
         }
      }
      if(replaceable == null && count >= GameStateStore.settings.maxEffects * -497779187) {
         return;
      }
      StatusNode created = new StatusNode(definition);
      if(previous == null) {
         this.effects.add(created, -53122896);
      } else {
         DefinitionLoader.insertAfter(created, previous, (short)-3819);
      }
      created.update(time + delay, duration, extra, value, (byte)-72);
      if(count >= -497779187 * GameStateStore.settings.maxEffects) {
         replaceable.unlink((byte)100);
      }
   }

   /**
    * Stores the footprint size that computeBounds and the getFootprint methods read; new bounds
    * appear only on the next computeBounds call.
    */
   public void setBoundRadius(int radius, int unused) {
      this.boundRadius = radius * -1600885863;
   }

   /**
    * Same as setSpeechBubble: creates the OverheadText on first use and overwrites all its values.
    */
   public void setSpeechBubbleB(String text, int colour, int effect, int duration) {
      if(this.overheadText == null) {
         this.overheadText = new OverheadText();
      }

      this.overheadText.text = text;
      this.overheadText.colour = colour * -2001388151;
      this.overheadText.effect = -1611935763 * effect;
      this.overheadText.remainingTime = (this.overheadText.totalTime = 549610407 * duration) * -1697739699;
   }

   /**
    * Same as removeStatus: only the first node for the status is unlinked.
    */
   public final void removeStatusC(int statusId) {
      StatusDefinition definition = DefinitionRegistry.statusLoader.getStatus(statusId, (byte)-124);
      for(StatusNode node = (StatusNode)this.effects.takeFirst(74859048); null != node; node = (StatusNode)this.effects.nextCursor(2118879473)) {
         if(node.definition == definition) {
            node.unlink((byte)100);
            return;
         }
      }
   }

   /**
    * Returns the footprint size stored by setBoundRadius.
    */
   public int getFootprintSize() {
      return this.boundRadius * 193444009;
   }

   public int getFootprintB() {
      return this.boundRadius * 193444009;
   }

   public int getFootprintC() {
      return this.boundRadius * 193444009;
   }

   /**
    * Same bounds as computeBounds. Example: boundRadius 0 gives radius (-1 << 8) + 240 = -16, so
    * at x 1000 both bounds come out as tile 1.
    */
   @Override
   public void computeBoundsC() {
      int radius = (this.boundRadius * 193444009 - 1 << 8) + 240;
      Vector3 position = this.getTransform().position;
      this.boundMinX = (short)((int)position.x - radius >> 9);
      this.boundMinY = (short)((int)position.z - radius >> 9);
      this.boundMaxX = (short)((int)position.x + radius >> 9);
      this.boundMaxY = (short)((int)position.z + radius >> 9);
   }

   /**
    * Same target computation as faceAngle, loading nothing. Example: facing 500 and angle 300 give
    * delta (300 - 500) & 0x3fff = 16184, above 8192, so targetYaw is 500 - 200 = 300.
    */
   public void loadSequenceById(int angle) {
      if(0 == this.getSequence((byte)8).ambientLight * -708285419 && -632684351 * this.animTimer == 0) {
         return;
      }
      this.facing.wrapPosition(-2107695729);
      int delta = angle - this.facing.position * -2060926475 & 0x3fff;
      if(delta > 8192) {
         this.targetYaw = (-2060926475 * this.facing.position - (16384 - delta)) * -1362730551;
      } else {
         this.targetYaw = -1362730551 * (-2060926475 * this.facing.position + delta);
      }
   }

   /**
    * Same tilt as applyRotation, pivoting about the model's vertical middle and skipped when both
    * motions are 0.
    */
   void applyRotationB(Model model) {
      int yaw = this.yawMotion.position * -2060926475;
      int pitch = -2060926475 * this.pitchMotion.position;
      if(0 != yaw || pitch != 0) {
         int halfHeight = model.getHeight() / 2;
         model.translate(0, -halfHeight, 0);
         model.rotateX(yaw & 0x3fff);
         model.rotateZ(pitch & 0x3fff);
         model.translate(0, halfHeight, 0);
      }
   }

   /**
    * Same as renderFrames: draws nothing, and marks nothing dirty, until loadPending succeeds.
    */
   public void renderFramesB(int x, int y, int width, int height, int originX, int originY, int limitX, int limitY, int unused) {
      if(!this.loadPending(1959865150)) {
         return;
      }
      client.drawWidgetTree(this.frames, this.frames.getActiveFramesB((byte)113), -1, x, y, width, height, originX, originY, limitX, limitY);
   }

   /**
    * Same sampling as computeHitboxAngles. Example: all four corners at the same height give yawA
    * and yawB of 0, so neither clamp runs.
    */
   void computeHitboxAnglesB(int angle, int width, int length, int maxPitch, int maxRoll) {
      Vector3 position = this.getTransform().position;
      int centreX = this.boundMinX + this.boundMaxX >> 1;
      int centreY = this.boundMinY + this.boundMaxY >> 1;
      int sin = Trig.sinTable[angle];
      int cos = Trig.cosTable[angle];
      int x1 = -width / 2;
      int z1 = -length / 2;
      int height1 = ScriptUtil3.resolveTileEntry((int)position.x + (cos * x1 + z1 * sin >> 14), (int)position.z + (cos * z1 - sin * x1 >> 14), centreX, centreY, this.plane, 706070134);
      int x2 = width / 2;
      int z2 = -length / 2;
      int height2 = ScriptUtil3.resolveTileEntry((cos * x2 + z2 * sin >> 14) + (int)position.x, (z2 * cos - sin * x2 >> 14) + (int)position.z, centreX, centreY, this.plane, 896765003);
      int x3 = -width / 2;
      int z3 = length / 2;
      int height3 = ScriptUtil3.resolveTileEntry((x3 * cos + z3 * sin >> 14) + (int)position.x, (int)position.z + (cos * z3 - sin * x3 >> 14), centreX, centreY, this.plane, 841932337);
      int x4 = width / 2;
      int z4 = length / 2;
      int height4 = ScriptUtil3.resolveTileEntry((int)position.x + (x4 * cos + sin * z4 >> 14), (int)position.z + (cos * z4 - x4 * sin >> 14), centreX, centreY, this.plane, 1081582964);
      int backHeight = height1 < height2 ? height1 : height2;
      int frontHeight = height3 < height4 ? height3 : height4;
      int rightHeight = height2 < height4 ? height2 : height4;
      int leftHeight = height1 < height3 ? height1 : height3;
      this.yawA = ((int)(Math.atan2(backHeight - frontHeight, length) * 2607.5945876176133) & 0x3fff) * -666612845;
      this.yawB = ((int)(Math.atan2(leftHeight - rightHeight, width) * 2607.5945876176133) & 0x3fff) * -1351527445;
      if(370379419 * this.yawA != 0 && 0 != maxPitch) {
         int lowerLimit = 16384 - maxPitch;
         if(370379419 * this.yawA > 8192) {
            if(370379419 * this.yawA < lowerLimit) {
               this.yawA = lowerLimit * -666612845;
            }
         } else if(370379419 * this.yawA > maxPitch) {
            this.yawA = -666612845 * maxPitch;
         }
      }

      if(0 != -1601815357 * this.yawB && maxRoll != 0) {
         int lowerLimit = 16384 - maxRoll;
         if(-1601815357 * this.yawB > 8192) {
            if(-1601815357 * this.yawB < lowerLimit) {
               this.yawB = lowerLimit * -1351527445;
            }
         } else if(this.yawB * -1601815357 > maxRoll) {
            this.yawB = maxRoll * -1351527445;
         }
      }

      this.cullRadius = 1868426269 * (height1 + height4);
      if(height2 + height3 < 2092971573 * this.cullRadius) {
         this.cullRadius = 1868426269 * (height3 + height2);
      }

      this.cullRadius = ((this.cullRadius * 2092971573 >> 1) - (int)position.y) * 1868426269;
   }

   /**
    * Same as removeStatus: a status id with no node in the list changes nothing.
    */
   public final void removeStatusD(int statusId) {
      StatusDefinition definition = DefinitionRegistry.statusLoader.getStatus(statusId, (byte)-116);
      for(StatusNode node = (StatusNode)this.effects.takeFirst(74859048); null != node; node = (StatusNode)this.effects.nextCursor(1635906698)) {
         if(node.definition == definition) {
            node.unlink((byte)100);
            return;
         }
      }
   }

   /**
    * Same sampling as computeHitboxAngles. Example: a length of 0 with back higher than front
    * gives atan2(d, 0) = a quarter turn, 4096, before the maxPitch clamp.
    */
   void computeHitboxAnglesC(int angle, int width, int length, int maxPitch, int maxRoll) {
      Vector3 position = this.getTransform().position;
      int centreX = this.boundMinX + this.boundMaxX >> 1;
      int centreY = this.boundMinY + this.boundMaxY >> 1;
      int sin = Trig.sinTable[angle];
      int cos = Trig.cosTable[angle];
      int x1 = -width / 2;
      int z1 = -length / 2;
      int height1 = ScriptUtil3.resolveTileEntry((int)position.x + (cos * x1 + z1 * sin >> 14), (int)position.z + (cos * z1 - sin * x1 >> 14), centreX, centreY, this.plane, 583336599);
      int x2 = width / 2;
      int z2 = -length / 2;
      int height2 = ScriptUtil3.resolveTileEntry((cos * x2 + z2 * sin >> 14) + (int)position.x, (z2 * cos - sin * x2 >> 14) + (int)position.z, centreX, centreY, this.plane, 822049431);
      int x3 = -width / 2;
      int z3 = length / 2;
      int height3 = ScriptUtil3.resolveTileEntry((x3 * cos + z3 * sin >> 14) + (int)position.x, (int)position.z + (cos * z3 - sin * x3 >> 14), centreX, centreY, this.plane, 135242282);
      int x4 = width / 2;
      int z4 = length / 2;
      int height4 = ScriptUtil3.resolveTileEntry((int)position.x + (x4 * cos + sin * z4 >> 14), (int)position.z + (cos * z4 - x4 * sin >> 14), centreX, centreY, this.plane, 1342304676);
      int backHeight = height1 < height2 ? height1 : height2;
      int frontHeight = height3 < height4 ? height3 : height4;
      int rightHeight = height2 < height4 ? height2 : height4;
      int leftHeight = height1 < height3 ? height1 : height3;
      this.yawA = ((int)(Math.atan2(backHeight - frontHeight, length) * 2607.5945876176133) & 0x3fff) * -666612845;
      this.yawB = ((int)(Math.atan2(leftHeight - rightHeight, width) * 2607.5945876176133) & 0x3fff) * -1351527445;
      if(370379419 * this.yawA != 0 && 0 != maxPitch) {
         int lowerLimit = 16384 - maxPitch;
         if(370379419 * this.yawA > 8192) {
            if(370379419 * this.yawA < lowerLimit) {
               this.yawA = lowerLimit * -666612845;
            }
         } else if(370379419 * this.yawA > maxPitch) {
            this.yawA = -666612845 * maxPitch;
         }
      }

      if(0 != -1601815357 * this.yawB && maxRoll != 0) {
         int lowerLimit = 16384 - maxRoll;
         if(-1601815357 * this.yawB > 8192) {
            if(-1601815357 * this.yawB < lowerLimit) {
               this.yawB = lowerLimit * -1351527445;
            }
         } else if(this.yawB * -1601815357 > maxRoll) {
            this.yawB = maxRoll * -1351527445;
         }
      }

      this.cullRadius = 1868426269 * (height1 + height4);
      if(height2 + height3 < 2092971573 * this.cullRadius) {
         this.cullRadius = 1868426269 * (height3 + height2);
      }

      this.cullRadius = ((this.cullRadius * 2092971573 >> 1) - (int)position.y) * 1868426269;
   }

   /**
    * Same as setSpeechBubble, with text, colour, effect and times all replaced on each call.
    */
   public void setSpeechBubbleC(String text, int colour, int effect, int duration) {
      if(this.overheadText == null) {
         this.overheadText = new OverheadText();
      }

      this.overheadText.text = text;
      this.overheadText.colour = colour * -2001388151;
      this.overheadText.effect = -1611935763 * effect;
      this.overheadText.remainingTime = (this.overheadText.totalTime = 549610407 * duration) * -1697739699;
   }

   public abstract int getAnimStateB();

   /**
    * Same sampling as computeHitboxAngles. Example: a right edge higher than the left gives a yawB
    * just under 16384; with maxRoll 500 anything below 15884 is raised to 15884.
    */
   void computeHitboxAnglesD(int angle, int width, int length, int maxPitch, int maxRoll) {
      Vector3 position = this.getTransform().position;
      int centreX = this.boundMinX + this.boundMaxX >> 1;
      int centreY = this.boundMinY + this.boundMaxY >> 1;
      int sin = Trig.sinTable[angle];
      int cos = Trig.cosTable[angle];
      int x1 = -width / 2;
      int z1 = -length / 2;
      int height1 = ScriptUtil3.resolveTileEntry((int)position.x + (cos * x1 + z1 * sin >> 14), (int)position.z + (cos * z1 - sin * x1 >> 14), centreX, centreY, this.plane, 886592787);
      int x2 = width / 2;
      int z2 = -length / 2;
      int height2 = ScriptUtil3.resolveTileEntry((cos * x2 + z2 * sin >> 14) + (int)position.x, (z2 * cos - sin * x2 >> 14) + (int)position.z, centreX, centreY, this.plane, 565282394);
      int x3 = -width / 2;
      int z3 = length / 2;
      int height3 = ScriptUtil3.resolveTileEntry((x3 * cos + z3 * sin >> 14) + (int)position.x, (int)position.z + (cos * z3 - sin * x3 >> 14), centreX, centreY, this.plane, 594556370);
      int x4 = width / 2;
      int z4 = length / 2;
      int height4 = ScriptUtil3.resolveTileEntry((int)position.x + (x4 * cos + sin * z4 >> 14), (int)position.z + (cos * z4 - x4 * sin >> 14), centreX, centreY, this.plane, 637458481);
      int backHeight = height1 < height2 ? height1 : height2;
      int frontHeight = height3 < height4 ? height3 : height4;
      int rightHeight = height2 < height4 ? height2 : height4;
      int leftHeight = height1 < height3 ? height1 : height3;
      this.yawA = ((int)(Math.atan2(backHeight - frontHeight, length) * 2607.5945876176133) & 0x3fff) * -666612845;
      this.yawB = ((int)(Math.atan2(leftHeight - rightHeight, width) * 2607.5945876176133) & 0x3fff) * -1351527445;
      if(370379419 * this.yawA != 0 && 0 != maxPitch) {
         int lowerLimit = 16384 - maxPitch;
         if(370379419 * this.yawA > 8192) {
            if(370379419 * this.yawA < lowerLimit) {
               this.yawA = lowerLimit * -666612845;
            }
         } else if(370379419 * this.yawA > maxPitch) {
            this.yawA = -666612845 * maxPitch;
         }
      }

      if(0 != -1601815357 * this.yawB && maxRoll != 0) {
         int lowerLimit = 16384 - maxRoll;
         if(-1601815357 * this.yawB > 8192) {
            if(-1601815357 * this.yawB < lowerLimit) {
               this.yawB = lowerLimit * -1351527445;
            }
         } else if(this.yawB * -1601815357 > maxRoll) {
            this.yawB = maxRoll * -1351527445;
         }
      }

      this.cullRadius = 1868426269 * (height1 + height4);
      if(height2 + height3 < 2092971573 * this.cullRadius) {
         this.cullRadius = 1868426269 * (height3 + height2);
      }

      this.cullRadius = ((this.cullRadius * 2092971573 >> 1) - (int)position.y) * 1868426269;
   }

   public abstract boolean isBusyB();

   /**
    * Position >> 9 turns units into tiles of 512, then an offset from the scene's base tile is
    * added. Example: x 1300.7 truncates to 1300 and gives tile 2 before the base.
    */
   public TileLocation getTileLocation(int unused) {
      Vector3 position = this.getTransform().position;
      TileLocation base = client.scene.getBaseTile((byte)-124);
      int x = ((int)position.x >> 9) + 1288271395 * base.x;
      int y = ((int)position.z >> 9) + base.y * -1358567155;
      return new TileLocation(this.plane, x, y);
   }

   /**
    * Returns the same footprint size as getFootprintSize.
    */
   public int getBoundRadiusD(byte unused) {
      return this.boundRadius * 193444009;
   }

   /**
    * Same as setPendingDef. Example: requesting the id already held keeps its frames, and the next
    * loadPending returns true without loading again.
    */
   public void setPendingDefB(int definitionId) {
      if(2064734151 * this.currentDefId != definitionId) {
         this.unloadDefinition(-856300995);
      }

      this.pendingDefId = -266768791 * definitionId;
   }

   /**
    * Same as setPendingDef. Example: requesting -1 unloads whatever is held, after which
    * loadPending returns false.
    */
   public void setPendingDefC(int definitionId) {
      if(2064734151 * this.currentDefId != definitionId) {
         this.unloadDefinition(-45606188);
      }

      this.pendingDefId = -266768791 * definitionId;
   }

   /**
    * Same as setPendingDef: releases the held frames first whenever the new id differs, then
    * records it as pending.
    */
   public void setPendingDefD(int definitionId) {
      if(2064734151 * this.currentDefId != definitionId) {
         this.unloadDefinition(418614771);
      }

      this.pendingDefId = -266768791 * definitionId;
   }

   /**
    * Same as loadPending: false with nothing pending, otherwise the result of loadPendingDef for
    * the pending id.
    */
   boolean loadPendingB() {
      if(-1 == this.pendingDefId * 1049297369) {
         return false;
      }
      return this.loadPendingDef(this.pendingDefId * 1049297369, -663810645);
   }

   /**
    * Same as loadPending; calling it repeatedly after a successful load returns true without
    * loading again.
    */
   boolean loadPendingC() {
      if(-1 == this.pendingDefId * 1049297369) {
         return false;
      }
      return this.loadPendingDef(this.pendingDefId * 1049297369, -1430298049);
   }

   /**
    * Same as loadPending; while the loader keeps returning null it keeps returning false and tries
    * again on each call.
    */
   boolean loadPendingD() {
      if(-1 == this.pendingDefId * 1049297369) {
         return false;
      }
      return this.loadPendingDef(this.pendingDefId * 1049297369, -1702209642);
   }

   /**
    * Same as loadPending, delegating to loadPendingDef with the pending id.
    */
   boolean loadPendingE() {
      if(-1 == this.pendingDefId * 1049297369) {
         return false;
      }
      return this.loadPendingDef(this.pendingDefId * 1049297369, -1501907274);
   }

   /**
    * Same load as loadPendingDef: returns true for the current id, false when nothing loads, and
    * otherwise records the id and runs the on-load scripts.
    */
   boolean loadDefinitionB(int definitionId) {
      if(definitionId == 2064734151 * this.currentDefId) {
         return true;
      }
      this.frames = FrameLoader.load(definitionId, null, null, true, 621691784);
      if(null == this.frames) {
         return false;
      }
      this.currentDefId = 1451178487 * definitionId;
      ScriptRunner.runOnLoad(this.frames.components, 1082761977);
      return true;
   }

   /**
    * Same rule as getHeightOffset: -32768 reports as 0, any other value as it is.
    */
   @Override
   public int getHeightOffsetC() {
      if(-32768 == 1724049007 * this.heightOffset) {
         return 0;
      }
      return this.heightOffset * 1724049007;
   }

   /**
    * Same release as unloadDefinition, doing nothing when nothing is held.
    */
   void unloadDefinitionC() {
      if(this.currentDefId * 2064734151 != -1) {
         FrameCache.release(2064734151 * this.currentDefId, -945086284);
         this.frames = null;
         this.currentDefId = -1451178487;
      }
   }

   /**
    * Same release as unloadDefinition: frees the cached frames and clears frames and the current
    * id.
    */
   void unloadDefinitionD() {
      if(this.currentDefId * 2064734151 != -1) {
         FrameCache.release(2064734151 * this.currentDefId, -2024719004);
         this.frames = null;
         this.currentDefId = -1451178487;
      }
   }

   /**
    * Same replacement rules as setAnimationSlot. Example: an empty slot takes any new spot without
    * comparing spans.
    */
   public final void setAnimationSlotE(int spotId, int packed, int rotation, int boneIndex, boolean restart, int slot, byte unused) {
      TextRenderer renderer = this.slotRenderers[slot];
      int currentId = -1859478401 * renderer.spotId;
      if(-1 != spotId && currentId != -1) {
         if(spotId == currentId) {
            CacheDefinition definition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            if(definition.available && -353193079 * definition.targetId != -1) {
               int mode = DefinitionCache.objectDefinitionLoader.getObjectDefinition(definition.targetId * -353193079, 856977121).mapIconId * -1369817025;
               if(0 == mode) {
                  return;
               }
               if(2 == mode) {
                  renderer.animFrame.clearLoopCount(-1055759272);
                  return;
               }
            }
         } else {
            CacheDefinition newDefinition = CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128);
            CacheDefinition oldDefinition = CollisionResponse.definitionLoader.loadDefinition(currentId, (short)128);
            if(-1 != newDefinition.targetId * -353193079 && oldDefinition.targetId * -353193079 != -1) {
               ModelDefinition newSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(-353193079 * newDefinition.targetId, 856977121);
               ModelDefinition oldSequence = DefinitionCache.objectDefinitionLoader.getObjectDefinition(oldDefinition.targetId * -353193079, 856977121);
               if(1192650155 * newSequence.widthSpan < 1192650155 * oldSequence.widthSpan) {
                  return;
               }
            }
         }
      }
      int playMode = 0;
      if(-1 != spotId && !CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).available) {
         playMode = 2;
      }
      if(spotId != -1 && restart) {
         playMode = 1;
      }
      renderer.spotId = spotId * 1476993919;
      renderer.boneIndex = -39514329 * boneIndex;
      renderer.height = (packed >> 16) * 1497113097;
      renderer.rotation = rotation * 545023843;
      renderer.animFrame.playSequence(spotId != -1 ? CollisionResponse.definitionLoader.loadDefinition(spotId, (short)128).targetId * -353193079 : -1, packed & 0xffff, playMode, false, (byte)126);
   }

   /**
    * Same gathering and merge as buildSceneModels. Example: cached true with no tracker does
    * nothing at all, since both the time update and the bounds push need a tracker.
    */
   void buildSceneModelsB(RenderContext2 context, Model[] parts, Matrix matrix, boolean cached) {
      if(!cached) {
         int boxTotal = 0;
         int boxSources = 0;
         int effectTotal = 0;
         int effectSources = 0;
         int lastBoxSource = -1;
         int lastEffectSource = -1;
         BoundingBox[][] boxes = new BoundingBox[parts.length][];
         EffectDefinition[][] effectLists = new EffectDefinition[parts.length][];

         for(int index = 0; index < parts.length; ++index) {
            if(parts[index] != null) {
               parts[index].applyTransform(matrix);
               boxes[index] = parts[index].getBoundingBoxes();
               effectLists[index] = parts[index].getTextures();
               if(null != boxes[index]) {
                  lastBoxSource = index;
                  ++boxSources;
                  boxTotal += boxes[index].length;
               }

               if(effectLists[index] != null) {
                  lastEffectSource = index;
                  ++effectSources;
                  effectTotal += effectLists[index].length;
               }
            }
         }

         if((null == this.tracker || this.tracker.dirty) && (boxSources > 0 || effectSources > 0)) {
            this.tracker = EntityTracker.obtain(client.timeKey, true);
         }

         if(this.tracker != null) {
            Object unusedBoxes = null;
            BoundingBox[] mergedBoxes;
            if(1 == boxSources) {
               mergedBoxes = boxes[lastBoxSource];
            } else {
               mergedBoxes = new BoundingBox[boxTotal];
               int offset = 0;

               for(int index = 0; index < parts.length; ++index) {
                  if(null != boxes[index]) {
                     System.arraycopy(boxes[index], 0, mergedBoxes, offset, boxes[index].length);
                     offset += boxes[index].length;
                  }
               }
            }

            Object unusedEffects = null;
            EffectDefinition[] mergedEffects;
            if(effectSources == 1) {
               mergedEffects = effectLists[lastEffectSource];
            } else {
               mergedEffects = new EffectDefinition[effectTotal];
               int offset = 0;

               for(int index = 0; index < parts.length; ++index) {
                  if(effectLists[index] != null) {
                     System.arraycopy(effectLists[index], 0, mergedEffects, offset, effectLists[index].length);
                     offset += effectLists[index].length;
                  }
               }
            }

            this.tracker.refresh(context, client.timeKey, mergedBoxes, mergedEffects, false);
            this.dirtyScene = true;
         }
      } else if(null != this.tracker) {
         this.tracker.setCurrentTime(client.timeKey);
      }

      if(null != this.tracker) {
         this.tracker.updateBounds(this.plane, this.boundMinX, this.boundMaxX, this.boundMinY, this.boundMaxY);
      }
   }

   /**
    * Same as renderFrames: returns quietly until the pending frames load, then draws them with
    * client.drawWidgetTree.
    */
   public void renderFramesC(int x, int y, int width, int height, int originX, int originY, int limitX, int limitY) {
      if(!this.loadPending(1893127770)) {
         return;
      }
      client.drawWidgetTree(this.frames, this.frames.getActiveFramesB((byte)40), -1, x, y, width, height, originX, originY, limitX, limitY);
   }

   @Override
   boolean isFrozenC() {
      return false;
   }

   /**
    * Same steps as drawFrames: a failed load marks the given dirty flag, or all 112 for index -1,
    * and draws nothing.
    */
   public void drawFramesC(int index, int x, int y, int width, int height, int offsetX, int offsetY) {
      if(!this.loadPending(2013883879)) {
         if(index != -1) {
            client.dirtyFlags[index] = true;
         } else {
            for(int flag = 0; flag < 112; ++flag) {
               client.dirtyFlags[flag] = true;
            }
         }
         return;
      }
      AbstractSceneRenderer.drawWidgetTree(this.frames.getActiveFramesB((byte)30), -1, x, y, width, height, offsetX, offsetY, index, false, (byte)-54);
   }

   /**
    * Same as updateComponents: the component update runs only after loadPending succeeds.
    */
   public void updateComponentsB(int x, int y, boolean flag) {
      if(!this.loadPending(1982420151)) {
         return;
      }
      ComponentUpdater.update(this.frames.components, -1, x, y, flag, -1229817410);
   }

   /**
    * Same height rule as getSceneHeight. Example: fogDensity 80 gives 80 regardless of animHeight,
    * plus the ground object's elevation on an inner tile.
    */
   @Override
   public int getSceneHeightAlt(int unused) {
      ObjectDefinition6 sequence = this.getSequence((byte)8);
      int height;
      if(-1882031955 * sequence.fogDensity != -1) {
         height = -1882031955 * sequence.fogDensity;
      } else if(-32768 == this.animHeight * 938090063) {
         height = 200;
      } else {
         height = -(938090063 * this.animHeight);
      }

      Transform transform = this.getTransform();
      int tileX = (int)transform.position.x >> 9;
      int tileY = (int)transform.position.z >> 9;
      if(null != this.region && tileX >= 1 && tileY >= 1 && tileX <= client.scene.getSizeX((byte)-48) - 1 && tileY <= client.scene.getSizeY(-539190429) - 1) {
         SceneTile tile = this.region.tiles[this.plane][tileX][tileY];
         if(tile != null && null != tile.groundObject) {
            return tile.groundObject.elevation + height;
         }
      }

      return height;
   }

   public abstract int getAnimStateC();

   public abstract int getAnimStateD();

   public abstract int getAnimStateE();

   /**
    * Same as getTileLocation. Example: z 511.9 truncates to 511 and gives tile 0, while z 512
    * gives tile 1.
    */
   public TileLocation getTileLocationB() {
      Vector3 position = this.getTransform().position;
      TileLocation base = client.scene.getBaseTile((byte)-77);
      int x = ((int)position.x >> 9) + 1288271395 * base.x;
      int y = ((int)position.z >> 9) + base.y * -1358567155;
      return new TileLocation(this.plane, x, y);
   }

   /**
    * Same as getTileLocation: position >> 9 plus the base tile offset, with the actor's plane.
    */
   public TileLocation getTileLocationC() {
      Vector3 position = this.getTransform().position;
      TileLocation base = client.scene.getBaseTile((byte)-68);
      int x = ((int)position.x >> 9) + 1288271395 * base.x;
      int y = ((int)position.z >> 9) + base.y * -1358567155;
      return new TileLocation(this.plane, x, y);
   }

   /**
    * Same conversion as getWorldPosition: truncated local x and z plus the base offset, y
    * unchanged.
    */
   public PackedLocation getWorldPositionC() {
      Vector3 position = this.getTransform().position;
      TileLocation base = client.scene.getBaseTile((byte)-111);
      int x = base.x * -1830009344 + (int)position.x;
      int y = (int)position.y;
      int z = base.y * 198318592 + (int)position.z;
      return new PackedLocation(this.plane, x, y, z);
   }

   /**
    * Same as updateComponents: the component update runs only after loadPending succeeds.
    */
   public void updateComponentsC(int x, int y, boolean flag) {
      if(!this.loadPending(2136631271)) {
         return;
      }
      ComponentUpdater.update(this.frames.components, -1, x, y, flag, -1424141392);
   }

   /**
    * Same conversion as getWorldPosition, returning a new PackedLocation on each call.
    */
   public PackedLocation getWorldPositionD() {
      Vector3 position = this.getTransform().position;
      TileLocation base = client.scene.getBaseTile((byte)-89);
      int x = base.x * -1830009344 + (int)position.x;
      int y = (int)position.y;
      int z = base.y * 198318592 + (int)position.z;
      return new PackedLocation(this.plane, x, y, z);
   }

   public abstract OverheadText isMoving();

   /**
    * Script operation: updates intStackPointer first, then stores the value read from
    * ClientState.settings.counter at the updated pointer minus one.
    */
   static final void pushHashedValue(ScriptState state, byte unused) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.counter.readValue((byte)51);
   }

   /**
    * Probes which render modes work on this machine by benchmarking each allowed mode, and records
    * the outcome as flag bits and scores in a new GpuCapabilities.
    */
   static GpuCapabilities createPlatformInfo(int unused) {
      GpuCapabilities capabilities = new GpuCapabilities();
      boolean tryMode3 = false;
      boolean tryMode1;
      boolean tryMode5;
      // Mode 3 is only tried when the OS name starts with "win"; modes 1 and 5 start as candidates
      // everywhere.
      if(ConfigSaver.osName.startsWith("win")) {
         tryMode3 = true;
         tryMode1 = true;
         tryMode5 = true;
      } else {
         tryMode1 = true;
         tryMode5 = true;
      }

      // Each ClockService flag rules out one mode and records a flag bit saying so.
      if(ClockService.flagA) {
         capabilities.orFlags(16, 1194175681);
         tryMode1 = false;
      }

      if(ClockService.flagB) {
         capabilities.orFlags(32, 2072850609);
         tryMode3 = false;
      }

      if(ClockService.flagC) {
         capabilities.orFlags(16384, 1723178340);
         tryMode5 = false;
      }

      // With neither mode 1 nor mode 3 left, only the layout is updated and no benchmark runs,
      // even if mode 5 is still allowed.
      if(!tryMode1 && !tryMode3) {
         ResourceRequest.updateDisplayLayout(capabilities, (byte)1);
         return capabilities;
      }

      int mode1Score = -1;
      int mode3Score = -1;
      int mode5Score = -1;
      // Mode 3 runs first because its timer check can remove mode 1 before mode 1 is tried.
      if(tryMode3) {
         try {
            ClientState.settings.select(ClientState.settings.channel, 3, (byte)14);
            IntHashTable.writeCacheFile((byte)112);
            // A trial selects the mode on the current channel, writes the cache file, benchmarks
            // it, and sets a success bit only if the probe then reports that mode; an Exception
            // sets a failure bit, and the score stays -1 only if the benchmark itself did not
            // return.
            mode3Score = NodeList2.runRenderBenchmark(3, 1000, -10227786);
            if(ClientState.settings.probe.readCode((byte)-85) == 3) {
               capabilities.orFlags(4, 10654109);
               GpuBenchTimerInfo timer = Canvas2.renderContext.getTimer();
               // version keeps the low 48 bits of the timer's timestamp; for two timer.mode values
               // it must reach a threshold or mode 1 is dropped with a flag bit recording why, and
               // any other timer mode passes.
               long version = -4550552219027649663L * timer.timestamp & 0xffffffffffffL;
               switch(timer.mode * 713754737) {
               case 4098: {
                  boolean supported = version >= 60129613779L;
                  tryMode1 &= supported;
                  if(!supported) {
                     capabilities.orFlags(512, 1856279510);
                  }
                  break;
               }
               case 4318: {
                  boolean supported = version >= 64425238954L;
                  tryMode1 &= supported;
                  if(!supported) {
                     capabilities.orFlags(256, -990231601);
                  }
                  break;
               }
               default:
                  break;
               }
            }
         } catch (Exception ex) {
            capabilities.orFlags(4096, 1816493439);
         }
      }

      // Mode 5 is benchmarked and flagged like the others, but its score only fills an index and
      // never decides the final choice below.
      if(tryMode5) {
         try {
            ClientState.settings.select(ClientState.settings.channel, 5, (byte)14);
            IntHashTable.writeCacheFile((byte)122);
            mode5Score = NodeList2.runRenderBenchmark(5, 1000, -10227786);
            if(ClientState.settings.probe.readCode((byte)76) == 5) {
               capabilities.orFlags(8192, -484196508);
            }
         } catch (Exception ex) {
            capabilities.orFlags(32768, -2040544380);
         }
      }

      // Mode 1 runs last, after mode 3's timer check has had its chance to rule it out.
      if(tryMode1) {
         try {
            ClientState.settings.select(ClientState.settings.channel, 4, (byte)14);
            IntHashTable.writeCacheFile((byte)32);
            mode1Score = NodeList2.runRenderBenchmark(1, 1000, -10227786);
            if(ClientState.settings.probe.readCode((byte)54) == 1) {
               capabilities.orFlags(2, 292724480);
            }
         } catch (Exception ex) {
            capabilities.orFlags(2048, -429512294);
         }
      }

      // The channel is put back to 0 after the trials, whatever they did, since each trial's
      // exceptions are caught.
      ClientState.settings.select(ClientState.settings.channel, 0, (byte)14);
      // With no score for mode 1 or mode 3 the choice is skipped; a mode 5 score alone never
      // reaches configure.
      if(-1 == mode1Score && mode3Score == -1) {
         ResourceRequest.updateDisplayLayout(capabilities, (byte)1);
         return capabilities;
      }

      capabilities.setValueByIndex(3, mode3Score, -1861908150);
      capabilities.setValueByIndex(1, mode1Score, -1479894897);
      capabilities.setValueByIndex(5, mode5Score, -1413390342);
      // Mode 3's score is weighted by 1.3 and truncated toward zero, so -1 stays -1; mode 3 wins
      // when it beats mode 1 or both exceed 100000. Example: 80000 against 90000 gives 104000 and
      // picks mode 3 passing 90000, while mode 3 at -1 against 50000 picks mode 1 passing 50000.
      int scaledMode3 = (int)(mode3Score * 1.3F);
      if(scaledMode3 > 100000 && mode1Score > 100000 || scaledMode3 > mode1Score) {
         ConnectionState.configure(capabilities, 3, -1 == mode1Score ? scaledMode3 : mode1Score, 1016364310);
      } else {
         ConnectionState.configure(capabilities, 1, scaledMode3 == -1 ? mode1Score : scaledMode3, 678071653);
      }

      return capabilities;
   }

   /**
    * Builds a new three-entry array on each call, in FIRST, SECOND, THIRD order, so a caller may
    * change it without affecting others.
    */
   static ActionKind[] getSupportedFlags(byte unused) {
      return new ActionKind[]{ActionKind.FIRST, ActionKind.SECOND, ActionKind.THIRD};
   }
}
