/**
 * A player actor. It decodes info, appearance and emote blocks, keeps a waypoint queue, and draws
 * itself with a shadow and hint arrows. Several lit and finish callbacks throw, because players
 * never take those paths.
 */
public class Player extends ActorBase {

   /**
    * Every info reader copies name into this right after reading it, so the two match after each
    * block. getName(false), getShownName(false), getShownNameAlt(false) and getFullName(false)
    * return it, and getChatLine passes it to FriendLoginNotice.isFriend when the chat mode is 1.
    */
   public String displayName;
   /**
    * Only the spot branch of the info readers sets this, from a short. The other branch stores 0,
    * so a block without flag bit 2 clears any earlier spot id.
    */
   public int spotId;
   /**
    * The constructors and the spot branch store the same default. Only the non-spot branch takes a
    * byte from the wire, and a byte of 255 is mapped back to that default.
    */
   public int turnRate;
   /**
    * Read from the byte that follows the name in every info block. In the spot branch it is also
    * the source of stepDelay, which is computed from it rather than read.
    */
   public int combatLevel;
   /**
    * Runs parallel to emoteIds. Entry n holds the delay short read for mask bit n in readEmotes,
    * or -1 when that bit was clear or after a reset.
    */
   public int[] emoteDelays;
   /**
    * Third short of the optional group that follows a non-zero soundRange byte. It keeps its last
    * value when a block carries a zero sequence byte.
    */
   public int walkSoundId;
   public boolean flagged;
   /**
    * Entry n holds the id byte read for mask bit n in readEmotes, or -1 when absent. The array
    * length of eight is what bounds the emote loops, so bits above 7 of the mask are never looked
    * at.
    */
   public int[] emoteIds;
   /**
    * Text put before the name by getFullName. Each info block sets it from a string when flag bit
    * 6 is set, and to null otherwise.
    */
   String prefix;
   /**
    * In the non-spot branch this comes from its own byte. In the spot branch it is computed from
    * combatLevel, so it always changes on an info block.
    */
   public int stepDelay;
   /**
    * Last field of the optional nine-byte group, and the only one read as a single byte rather
    * than a short. It is compared with its previous value to decide whether the ambient sound is
    * refreshed.
    */
   public int animAttack;
   /**
    * True only when the wire byte equals 1, so any other value such as 2 reads as false. The info
    * readers can still force it back to false right after reading it.
    */
   public boolean hideName;
   // The player's own minimap dot (mapDotModels[6]) in 002 ScriptOps and MinimapRenderer; nothing in the tree sets it.
   public boolean highlightedDot;
   /**
    * Second short of the optional group after a non-zero soundRange byte.
    */
   public int crawlSoundId;
   /**
    * Fourth short of that optional group, read just before the closing animAttack byte.
    */
   public int runSoundId;
   /**
    * Holds the sequence byte of the info block. Zero means the nine-byte group is absent and the
    * ambient sound is released. Any other value means the group is read and compared with the old
    * values.
    */
   public int soundRange;
   /**
    * Low bit of the info flag byte. update receives it as the boolean mode == 1.
    */
   public byte mode;
   /**
    * Created on the first appearance block and reused afterwards, with each later block replacing
    * its state through setState. hasAppearance, hasModelInt, hasModelFlag and hasModelCheck all
    * reduce to a non-null test on this field.
    */
   public ModelBuilder appearance;
   /**
    * Reset to 0 at the start of each appearance block. It is then set either from the byte after a
    * transform id, or from the loadValue of the last worn item that has a non-zero one.
    */
   public int teamId;
   /**
    * First short of the optional group after a non-zero soundRange byte.
    */
   public int idleSoundId;
   /**
    * When true, prepareModel and its renderHidden variants leave out the movement layer and skip
    * updateEquipmentModels. The shadow path in the draw methods does not test it.
    */
   public boolean hidden;
   /**
    * Text put after the name by getFullName. It is set from a string when flag bit 7 is set, and
    * to null otherwise.
    */
   String suffix;
   /**
    * Read after the appearance block in every info block. For the local player it is also copied
    * to ClientException.localPlayerName.
    */
   public String name;
   public boolean dead;
   /**
    * moveOrTeleport and moveTo return this to the constructors' default before deciding whether to
    * step or teleport.
    */
   public int pendingFaceAngle;
   /**
    * Holds the last short of the appearance block. It is stored before setState runs because
    * setState receives it through getAnimationSetId, and getAnimationSetIdB returns the same
    * value.
    */
   int animationSetId;
   // The delay DefinitionCache gives a player's sound effect, read as soundVolume * -345723299 (a
   // writer stores value * -1354918411); nothing in the tree sets it.
   int soundVolume;

   /**
    * emoteIds and emoteDelays hold eight entries each, one per bit of the mask byte in readEmotes.
    * appearance stays null until the first appearance block, and the render and pick paths return
    * early until then.
    */
   public Player(SceneData registry) {
      // Both constructors hand ClientStateController.varStoreB to the base class. This one passes
      // no index, unlike the two-argument form.
      super(registry, ClientStateController.varStoreB);
      // A RuntimeException thrown while the defaults are set is rethrown through GameThread.wrap
      // with a short tag string. Many methods in this class follow the same guard pattern.
      try {
         this.mode = 0;
         // The emote arrays start out full of zeros. resetEmotes at the end rewrites them to -1,
         // so it must run after both allocations, or an unset entry would read as 0 instead of the
         // absent marker.
         this.emoteIds = new int[8];
         this.emoteDelays = new int[8];
         this.combatLevel = 0;
         this.stepDelay = 0;
         // The info readers restore this same default in their spot branch and for a turn-rate
         // byte of 255.
         this.turnRate = 1428193463;
         this.spotId = 0;
         this.pendingFaceAngle = 679069305;
         this.hidden = false;
         this.teamId = 0;
         // These five values stay in place until the first info block with a non-zero sequence
         // byte overwrites them.
         this.idleSoundId = -72220031;
         this.crawlSoundId = -1934397415;
         this.walkSoundId = -1960883891;
         this.runSoundId = 2134729069;
         this.soundRange = 0;
         this.animAttack = -1166995309;
         this.dead = false;
         this.hideName = false;
         this.flagged = false;
         this.resetEmotes((short)32036);
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.<init>(").append(')').toString());
      }
   }

   /**
    * Sets the same defaults in the same order as the one-argument constructor. The only difference
    * is that index is passed on to the base class along with varStoreB.
    */
   public Player(SceneData registry, int index) {
      super(registry, index, ClientStateController.varStoreB);
      try {
         this.mode = 0;
         this.emoteIds = new int[8];
         this.emoteDelays = new int[8];
         this.combatLevel = 0;
         this.stepDelay = 0;
         this.turnRate = 1428193463;
         this.spotId = 0;
         this.pendingFaceAngle = 679069305;
         this.hidden = false;
         this.teamId = 0;
         this.idleSoundId = -72220031;
         this.crawlSoundId = -1934397415;
         this.walkSoundId = -1960883891;
         this.runSoundId = 2134729069;
         this.soundRange = 0;
         this.animAttack = -1166995309;
         this.dead = false;
         this.hideName = false;
         this.flagged = false;
         this.resetEmotes((short)19187);
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.<init>(").append(')').toString());
      }
   }

   /**
    * Decodes the appearance block into part codes, per-slot customisations, ten colour indexes and
    * a model id, then hands them to appearance. The wire shape per slot comes from
    * ModelWidget.configLoader.values. A flag of 1 means the slot carries nothing. A flag of 0
    * means a part plus a bit in the customisation mask. Any other flag means a part only. The
    * reads below are in wire order, so moving one shifts every later field.
    */
   public void readUpdate(PacketBuffer buffer, byte mode, int check) {
      // If a read fails partway, fields assigned before the failure, such as mode and teamId, keep
      // their new values. The exception is then rethrown through GameThread.wrap.
      try {
         this.mode = mode;
         // -1 means no transform. It stays -1 unless slot 0 carries the 0xFFFF marker. The value
         // is both passed to setState and compared with the previous overrideId further down.
         int transformId = -1;
         // Cleared first so that a block with no transform, and no item carrying a loadValue,
         // leaves teamId at 0 instead of keeping the previous block's value.
         this.teamId = 0;
         // All three arrays are sized to the slot count of ModelWidget.configLoader.values. Slots
         // that are skipped or empty keep 0 in parts and null in customizations and definitions.
         int[] parts = new int[ModelWidget.configLoader.values.length];
         FrameTransform[] customizations = new FrameTransform[ModelWidget.configLoader.values.length];
         ItemDef[] definitions = new ItemDef[ModelWidget.configLoader.values.length];

         // Example with slot flags {0, 2, 1}: slot 0 reads a part and owns mask bit 0, slot 1
         // reads a part but owns no mask bit, and slot 2 reads nothing at all.
         for(int slot = 0; slot < ModelWidget.configLoader.values.length; ++slot) {
            if(ModelWidget.configLoader.values[slot] != 1) {
               // A zero first byte marks an empty slot and costs one byte. Any other first byte is
               // the high half of a 16-bit value and costs a second byte.
               int high = buffer.readUnsignedByte((byte)-18);
               if(0 == high) {
                  parts[slot] = 0;
               } else {
                  // The high byte is at least 1 here, so value is always 256 or more and value -
                  // 256 below is never negative. Outside slot 0, 0xFFFF is an ordinary item value.
                  int value = (high << 8) + buffer.readUnsignedByte((byte)-19);
                  // 0xFFFF in the first slot is followed by a transform id instead of body parts
                  if(slot == 0 && '\uffff' == value) {
                     // After the 0xFFFF marker come a 2-byte transform id and one byte for
                     // loadCount. The break leaves every later slot at 0. Because transformId is
                     // then not -1, the customisation mask below is not on the wire either. A
                     // transform is only recognised when slot 0 is itself read, that is, when its
                     // flag is not 1.
                     transformId = buffer.readUnsignedShort(-1874863840);
                     this.teamId = buffer.readUnsignedByte((byte)-71) * 1106503645;
                     break;
                  }

                  // Values from 16384 up name an item: the item id is value - 16384, tagged with
                  // bit 30. Example: 16500 gives item 116, stored as 116 | 0x40000000.
                  if(value >= 16384) {
                     int itemId = value - 16384;
                     parts[slot] = itemId | 1073741824;
                     // The definition is kept per slot so the customisation loop can hand it to
                     // decodeTransform. Item slots are the only ones where this entry is non-null.
                     definitions[slot] = ArchiveCache.sharedPool.getItemDefinition(itemId, (byte)-28);
                     int extra = definitions[slot].loadValue * 1200436255;
                     if(extra != 0) {
                        // loadCount takes the value of the last item with a non-zero loadValue.
                        // Earlier items are overwritten, not summed.
                        this.teamId = 1106503645 * extra;
                     }
                  } else {
                     // Values from 256 to 16383 are body parts: value - 256, tagged with the sign
                     // bit. Example: 300 gives part 44, stored as 44 | 0x80000000, a negative int.
                     parts[slot] = value - 256 | -2147483648;
                  }
               }
            }
         }

         if(transformId == -1) {
            // This is a 16-bit mask. Bit n belongs to the n-th slot whose flag is 0, counted only
            // over those slots, so at most 16 such slots can carry a customisation. decode
            // receives definitions[slot], which is null for body-part and empty slots.
            int mask = buffer.readUnsignedShort(-1969477213);
            int bit = 0;

            for(int slot = 0; slot < ModelWidget.configLoader.values.length; ++slot) {
               if(0 == ModelWidget.configLoader.values[slot]) {
                  if((mask & 1 << bit) != 0) {
                     // decodeTransform reads its own bytes from buffer. Each set bit therefore
                     // consumes a number of bytes decided there, before the next slot's data.
                     customizations[slot] = FrameTransform.decodeTransform(definitions[slot], buffer);
                  }

                  // The counter advances for every flag-0 slot, whether its bit is set or not,
                  // which keeps later bits aligned. Example: mask 2 with two flag-0 slots
                  // customises only the second of them.
                  ++bit;
               }
            }
         }

         // Exactly ten colour bytes are read, with or without a transform.
         int[] colours = new int[10];

         for(int index = 0; index < 10; ++index) {
            // The byte is always consumed, even when it is replaced by 0 below, so the ten colour
            // bytes keep their wire positions.
            int colour = buffer.readUnsignedByte((byte)-96);
            // A colour outside row index of recolorTable is replaced with 0, and an empty recolorTable
            // turns every colour into 0. A non-empty recolorTable needs at least ten rows, because
            // row index is looked up for every index from 0 to 9.
            if(ModelBuilder.recolorTable.length < 1 || colour < 0 || colour >= ModelBuilder.recolorTable[index][0].length) {
               colour = 0;
            }

            colours[index] = colour;
         }

         // modelId must be stored before update runs, because update reads it back through
         // getFocusId.
         this.animationSetId = buffer.readUnsignedShort(-1110285074) * 1803016831;
         if(this.appearance == null) {
            // A fresh ModelBuilder exists only on the first block. previousColours below is then
            // read from it, and that is the case the null check in the colour comparison skips.
            this.appearance = new ModelBuilder();
         }

         // The old transform and colours are captured before setState replaces them. The comparisons
         // below need the prior values.
         int previousTransform = this.appearance.overrideId * -1812611881;
         // textureIndices serves as the old colour array. It is compared element by element with
         // the ten new colours, so when it is non-null it must hold at least ten entries.
         int[] previousColours = this.appearance.textureIndices;
         // setState receives the animation set id, the decoded slots, the ten colours, whether
         // mode equals 1, and transformId.
         this.appearance.setState(this.getAnimationSetId(-1493919656), parts, customizations, colours, 1 == this.mode, transformId, 334554593);
         // A transform change can change the footprint size, so the position is re-centred on the
         // head waypoint as tile * 512 + size * 256. Example: tile (10, 20) at size 2 gives (5632,
         // 10752).
         if(previousTransform != transformId) {
            // The position is copied from the current transform, edited, passed to setPosition and
            // then handed back with recycle. Only x and z are assigned, so the height is kept.
            Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
            position.x = (this.pathTileX[0] << 9) + (this.getFootprintSizeB((byte)64) << 8);
            position.z = (this.pathTileZ[0] << 9) + (this.getFootprintSizeB((byte)64) << 8);
            this.setPosition(position);
            position.recycle();
         }

         // This applies only to the local player, and not on the first appearance, when
         // previousColours is null. Any changed colour clears the item cache once.
         if(377978797 * client.localPlayerIndex == 1695059859 * this.serverIndex && previousColours != null) {
            for(int index = 0; index < colours.length; ++index) {
               if(colours[index] != previousColours[index]) {
                  // The break means clearResults runs at most once per block, however many of the
                  // ten colours differ.
                  ArchiveCache.sharedPool.clearResults(835695585);
                  break;
               }
            }
         }

         // markTimeJump runs on every appearance block whenever a model handle exists, whether or
         // not anything actually changed.
         if(null != this.modelHandle) {
            this.modelHandle.markTimeJump();
         }

         // A movement-driven animation that the new definition lacks is stopped and its movement
         // mark cleared.
         if(this.moveAnimator.hasSequence((byte)54) && this.moveAnimator.enabled && !this.getAnimationFrameSet((byte)8).containsIdD(this.moveAnimator.getSequenceIdChecked(-1133277758), (byte)30)) {
            // startSequence(-1) is paired with clearing enabled, so the next prepareModel no
            // longer treats the movement layer as movement-driven.
            this.moveAnimator.startSequence(-1, 1831411391);
            this.moveAnimator.enabled = false;
         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.ho(").append(')').toString());
      }
   }

   @Override
   public Vector3 getTarget() {
      // Returns the vector from Vector3.obtainZero regardless of the player's state. getBuffer,
      // getFrame and getZone do the same.
      return Vector3.obtainZero();
   }

   /**
    * Reads up to eight emotes from offset 0. A mask byte comes first. For each set bit n, from 0
    * to 7, an id byte and a delay short follow, 3 bytes per entry. A cleared bit sets both entries
    * to -1. Example: mask 5 reads entries 0 and 2, six bytes after the mask.
    */
   public void readEmotes(PacketBuffer buffer, byte check) {
      try {
         // Because position is forced to 0, any bytes the caller left before the emote block would
         // be read as the mask.
         buffer.position = 0;
         int mask = buffer.readUnsignedByte((byte)-30);

         for(int index = 0; index < this.emoteIds.length; ++index) {
            if(0 != (mask & 1 << index)) {
               int emoteId = buffer.readUnsignedByte((byte)-126);
               int delay = buffer.readUnsignedShort(-1598565764);
               // Id and delay are written together, so each entry is either fully set from the
               // wire or fully -1.
               this.emoteIds[index] = emoteId;
               this.emoteDelays[index] = delay;
            } else {
               this.emoteIds[index] = -1;
               this.emoteDelays[index] = -1;
            }
         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.he(").append(')').toString());
      }
   }

   /**
    * Sets every emote id and delay to -1, the value used for an absent entry.
    */
   void resetEmotes(short check) {
      try {
         // The two arrays are cleared in separate loops, each bounded by its own length, so they
         // need not share a size here.
         for(int index = 0; index < this.emoteIds.length; ++index) {
            this.emoteIds[index] = -1;
         }

         for(int index = 0; index < this.emoteDelays.length; ++index) {
            this.emoteDelays[index] = -1;
         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.ii(").append(')').toString());
      }
   }

   @Override
   public CylinderRegion getRenderableD(RenderToolkit context, byte check) {
      // Returns null inside the usual GameThread.wrap guard. getRenderable, getRenderableA,
      // getRenderableB and getRenderableC also return null, without the guard.
      try {
         return null;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.fj(").append(')').toString());
      }
   }

   /**
    * Draws the player: the ground shadow first, then hint arrows for the local player, then every
    * model part. Returns null when there is no appearance or prepareModel fails, and a result
    * otherwise. Each call consumes modelParts, so prepareModel must run again before the next
    * draw.
    */
   @Override
   PathCollisionChecker renderFrame(RenderToolkit context, int check) {
      try {
         // prepareModel runs with flag 2048 and fills modelParts[0]. When appearance is null the
         // && stops before it, so nothing is built and null is returned.
         if(null != this.appearance && this.prepareModel(context, 2048, (short)12533)) {
            // The scratch matrix comes from the context and is reused for the shadow, every hint
            // arrow and the body. Each stage starts again from copyFrom(transform), so offsets do
            // not pile up.
            Matrix matrix = context.getScratchMatrix();
            Matrix transform = this.getMatrix();
            Transform state = this.getTransform();
            // yaw is read once and passed to both shadow builders. drawProjectile reads yawInterp
            // again on its own for each arrow.
            int yaw = this.yawInterp.getPosition((byte)1);
            // Position >> 9 turns world units into a tile index. The position must lie inside
            // the scene tiles of this level.
            SceneTile tile = this.scene.tiles[this.level][(int)state.translation.x >> 9][(int)state.translation.z >> 9];
            // A tile with no ground object, or no tile at all, falls to the else branch and eases
            // verticalOffset toward 0 instead.
            if(tile != null && null != tile.groundObject) {
               // verticalOffset moves one tenth of the way toward the ground object's level on each call,
               // and toward 0 where the tile has no ground object. Example: an offset of 50 over level 0
               // becomes 45, then 40 (40.5 truncated).
               int difference = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
               this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - difference / 10.0F);
            } else {
               this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - -1070080465 * this.verticalOffset / 10.0F);
            }

            matrix.copyFrom(transform);
            // The shadow is drawn 20 units up, shifted further by verticalOffset. The body below
            // uses 5.
            matrix.translate(0.0F, (float)(-20 - -1070080465 * this.verticalOffset), 0.0F);
            // result stays null until a shadow is actually drawn. A draw without a shadow gets its
            // result further down, just before the body parts.
            PathCollisionChecker result = null;
            // running is cleared on every draw and then rebuilt from the shadow and the parts, so
            // it never carries a value over from the previous frame.
            this.running = false;
            // A shadow needs the shadows option at 1 and the definition's showShadow. A
            // transformed player also needs the NPC type's hasShadow.
            if(ClientState.settings.tutorial.getAngle(-1502017647) == 1 && this.getAnimationFrameSet((byte)8).drawsShadow && (this.appearance.overrideId * -1812611881 == -1 || AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-60).hasShadow)) {
               // Here the current animation counts only while isPlaying is true. prepareModel uses
               // it only while isPlaying is false.
               AnimationFrame animation = this.animator.hasSequence((byte)89) && this.animator.isDelayed(-728134926)?this.animator:null;
               // The movement layer is used for the shadow only when it has a sequence and is
               // either not movement-driven or no current animation qualified. Both shadow
               // builders get the movement layer first, and the animation only when movement is
               // null.
               ConditionalLayer movement = this.moveAnimator.hasSequence((byte)13) && (!this.moveAnimator.enabled || null == animation)?this.moveAnimator:null;
               // The defaults come from FlagSettings.terrain. They are replaced only for a
               // transformed player, in the block just below.
               short shadowId = FlagSettings.terrain.variant;
               byte shadowAlpha = FlagSettings.terrain.kind;
               // A transformed player takes its shadow id and alpha from the NPC type instead of
               // the defaults.
               if(-1 != -1812611881 * this.appearance.overrideId) {
                  shadowId = AnimationLoader.npcTypes.get(this.appearance.overrideId * -1812611881, (byte)-121).shadowModelId;
                  shadowAlpha = AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-108).shadowModelAlpha;
               }

               Object unusedRef = null;
               Model shadow;
               // A modelled shadow needs a shadow id of 0 or more and shadow detail level 1. Every
               // other case uses the flat shadow.
               if(shadowId > -1 && ClientState.settings.sounds.getState((byte)41) == 1) {
                  shadow = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, this.modelParts[0], shadowId, shadowAlpha, null != movement?movement:animation, -388748802);
               } else {
                  // The flat fallback is used when shadowId is -1 or less, or the detail setting
                  // is not 1. It receives the same yaw, pitch, roll and ground offset as the
                  // modelled shadow.
                  shadow = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, 1, this.modelParts[0], 0, 0, 160, 240, movement != null?movement:animation, (byte)3);
               }

               // Either builder can return null. In that case result stays null, running stays
               // false, and no cache slot is reserved for a shadow.
               if(null != shadow) {
                  // The shadow uses the cache slot just past the parts, index modelParts.length,
                  // so the cache needs parts + 1 entries.
                  if(null == this.bounds || this.bounds.length < 1 + this.modelParts.length) {
                     this.resizeBounds(this.modelParts.length + 1, 1602587392);
                  }

                  result = PathCollisionChecker.obtain(true, 1352965706);
                  this.running = true;
                  // Depth writes are off only for the shadow draw, so the body drawn later is not
                  // hidden behind it. They are switched back on straight after.
                  context.setDepthWrite(false);
                  shadow.draw(matrix, this.bounds[this.modelParts.length], 0);
                  context.setDepthWrite(true);
               }
            }

            // Hint arrows are drawn only around the local player, and markers without an arrow id
            // are skipped. Type 1 targets an entry in npcList, and type 2 targets a fixed point
            // within marker.range tiles. Type 10 indexes client.npcs, with the index
            // bounds-checked first. Entity targets use 92160000 = 9600 squared as the outer limit,
            // which is 18.75 tiles.
            if(this == ComponentLoader.localPlayer) {
               // Markers are walked from the last index to the first, so their arrows are drawn in
               // reverse array order.
               for(int index = client.effects.length - 1; index >= 0; --index) {
                  ModelCache marker = client.effects[index];
                  if(null != marker && -1 != marker.arrowId * 490522739) {
                     // The three type tests are separate ifs, but a marker has a single originY,
                     // so at most one branch draws for it. Types other than 1, 2 and 10 draw
                     // nothing.
                     if(marker.originY * 757792979 == 1) {
                        // A key with no entry in npcList gives null, and no arrow is drawn for
                        // that marker.
                        ObjectNode node = (ObjectNode)client.npcList.takeByKey(marker.width * -713420169);
                        if(null != node) {
                           Vector3 delta = Vector3.difference(((PlayerNpc)node.value).getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                           // The world x and z differences are cast to int and passed as the
                           // arrow's two horizontal offsets. The height difference is not used.
                           int deltaX = (int)delta.x;
                           int deltaY = (int)delta.z;
                           this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                        }
                     }

                     if(2 == marker.originY * 757792979) {
                        Vector3 origin = ComponentLoader.localPlayer.getTransform().translation;
                        // The offset to a type 2 point is measured from the local player's
                        // translation. That is this actor, since the whole marker loop runs only
                        // for the local player.
                        long deltaX = -855342625 * marker.targetX - (int)origin.x;
                        long deltaY = marker.targetY * 1787909613 - (int)origin.z;
                        // range is given in tiles, and << 9 turns it into world units before
                        // squaring. Example: range 10 gives 5120, so the limit is 26214400.
                        long range = 406043811 * marker.range << 9;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, range * range);
                     }

                     if(10 == marker.originY * 757792979 && -713420169 * marker.width >= 0 && marker.width * -713420169 < client.players.length) {
                        Player other = client.players[marker.width * -713420169];
                        if(other != null) {
                           Vector3 delta = Vector3.difference(other.getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                           int deltaX = (int)delta.x;
                           int deltaY = (int)delta.z;
                           this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                        }
                     }
                  }
               }
            }

            // Resetting from transform drops the shadow's -20 lift before the body's -5 lift is
            // applied.
            matrix.copyFrom(transform);
            matrix.translate(0.0F, (float)(-5 - -1070080465 * this.verticalOffset), 0.0F);
            // Every body part needs its own cache slot, even when no shadow was drawn.
            if(this.bounds == null || this.bounds.length < this.modelParts.length) {
               this.resizeBounds(this.modelParts.length, 1194016917);
            }

            // This fallback means that once prepareModel succeeds, the method always returns a
            // non-null result.
            if(null == result) {
               result = PathCollisionChecker.obtain(true, -478250436);
            }

            // buildModel is called with false and the shared matrix before the parts are drawn. It
            // works on the parts that prepareModel filled.
            this.buildModel(context, this.modelParts, matrix, false, 2114005086);

            for(int index = 0; index < this.modelParts.length; ++index) {
               if(this.modelParts[index] != null) {
                  // The local player is drawn with mode 1 and every other player with 0.
                  this.modelParts[index].draw(matrix, this.bounds[index], this == ComponentLoader.localPlayer?1:0);
               } else {
                  // A missing part hides its cache entry, so nothing from an earlier frame stays
                  // visible.
                  this.bounds[index].active = false;
               }
            }

            if(null != this.modelHandle) {
               // The model handle's effects are added only after every part has been drawn.
               context.addEffects(this.modelHandle.getModel());
            }

            // running stays true when a shadow was drawn or any part still needs a redraw. Every
            // part slot is cleared afterward.
            for(int index = 0; index < this.modelParts.length; ++index) {
               if(this.modelParts[index] != null) {
                  this.running |= this.modelParts[index].isLoaded();
               }

               this.modelParts[index] = null;
            }

            // lastUpdateCycle records the draw cycle (client.drawCycle) of the last successful draw.
            this.lastUpdateCycle = -483478107 * client.drawCycle;
            // The result is either the one taken when the shadow was drawn or the fallback above.
            // Both come from PathCollisionChecker.obtain(true, ...).
            return result;
         } else {
            return null;
         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.fb(").append(')').toString());
      }
   }

   /**
    * Parses a player info block from offset 0, so the buffer must hold this block alone. In the
    * flag byte, bit 0 is the appearance mode and bit 2 selects the spot branch. Bits 3-5 plus 1
    * give the facing value, from 1 to 8. Bit 6 announces a prefix string and bit 7 a suffix
    * string. Example: flags 93 (0x5D) gives mode 1, the spot branch, facing 4, a prefix and no
    * suffix.
    */
   public final void readExtendedInfo(PacketBuffer buffer) {
      buffer.position = 0;
      // One byte carries mode, the spot switch, the size and the prefix and suffix switches. Bit 1
      // is not tested by this reader.
      int flags = buffer.readUnsignedByte((byte)-72);
      byte updateMode = (byte)(flags & 1);
      boolean hasSpot = (flags & 4) != 0;
      // oldSize is the base-class size. The shift below is (current size - oldSize) * 256 on both
      // axes, half of a 512-unit tile per size step. Example: current size 2 against oldSize 1
      // moves x and y by +256.
      int oldSize = super.getFootprintSizeB((byte)64);
      // The size passed here is always 1 to 8, so an info block can never set a size of 0.
      this.setFootprint((flags >> 3 & 7) + 1, -2032086893);
      boolean hasPrefix = (flags & 64) != 0;
      boolean hasSuffix = (flags & 128) != 0;
      Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
      // A shrinking size gives a negative shift. Example: size 3 against oldSize 3 shifts by 0,
      // while size 1 against oldSize 3 shifts by -512 on both axes.
      position.x += (float)(this.getFootprintSizeB((byte)64) - oldSize << 8);
      position.z += (float)(this.getFootprintSizeB((byte)64) - oldSize << 8);
      // The shift is applied before any string is read, so a failure later in the block still
      // leaves the position moved.
      this.setPosition(position);
      position.recycle();
      // prefix and suffix are rewritten on every block, so a block without the bit clears any text
      // an earlier block set.
      if(hasPrefix) {
         this.prefix = buffer.readCStringB((byte)-7);
      } else {
         this.prefix = null;
      }

      if(hasSuffix) {
         this.suffix = buffer.readCStringB((byte)-75);
      } else {
         this.suffix = null;
      }

      this.hideName = buffer.readByte(1621532315) == 1;
      // The wire flag is overridden to false while the connection is active and attackTier is at
      // least 2.
      if(ConditionPair.flagEnum == FlagEnum.VALUE_4 && -1390382739 * client.attackTier >= 2) {
         this.hideName = false;
      }

      // On the wire, the appearance block sits between the hideName flag and the name, so this
      // call has to stay exactly here.
      this.readUpdate(buffer, updateMode, -222105282);
      this.name = buffer.readStringBytes(-217825197);
      // name and displayName start out equal. The name getters and getFullName choose between them
      // with their full argument.
      this.displayName = this.name;
      // Only the local player publishes its name to ClientException.localPlayerName. Other
      // players' names stay on the instance.
      if(ComponentLoader.localPlayer == this) {
         ClientException.localPlayerName = this.name;
      }

      // Read after the name and before the spot branch. In the spot branch it also sets stepDelay.
      this.combatLevel = buffer.readUnsignedByte((byte)-16) * -891425653;
      // Both branches consume two bytes: one short here, or two single bytes in the else branch.
      // The sequence byte therefore starts at the same offset either way.
      if(hasSpot) {
         this.spotId = buffer.readUnsignedShort(-1882419822) * -1919127829;
         // A spot id of 0xFFFF is not kept as read. It is replaced by a fixed stored value.
         if('\uffff' == -2046572093 * this.spotId) {
            this.spotId = 1919127829;
         }

         // In the spot branch, stepDelay is derived from facing and turnRate returns to its
         // constructor default, since neither is on the wire.
         this.stepDelay = 1226277389 * this.combatLevel;
         this.turnRate = 1428193463;
      } else {
         // spotId is zeroed in this branch, so it is 0 for any player whose last block lacked flag
         // bit 2.
         this.spotId = 0;
         this.stepDelay = buffer.readUnsignedByte((byte)-59) * -488597233;
         this.turnRate = buffer.readUnsignedByte((byte)-93) * -1428193463;
         // A turn-rate byte of 255 selects the default, the same value the constructors set.
         if(this.turnRate * 1082761977 == 255) {
            this.turnRate = 1428193463;
         }
      }

      // The old sequence value must be captured before the next read overwrites soundRange, or the
      // change test below would compare the new value with itself.
      int previousSequence = this.soundRange * 1276532587;
      this.soundRange = buffer.readUnsignedByte((byte)-76) * 2059410755;
      // A non-zero sequence byte is followed by four shorts and one byte (stand, walk, run, turn,
      // attack), 9 bytes in all. A zero byte means none of them are present, and the ambient sound is released
      // instead.
      if(this.soundRange * 1276532587 != 0) {
         // The five old values are captured only inside this branch. On a zero sequence byte the
         // group fields keep whatever the last non-zero block set.
         int previousStand = 21742207 * this.idleSoundId;
         int previousWalk = -2026695721 * this.crawlSoundId;
         int previousRun = 783476859 * this.walkSoundId;
         int previousTurn = this.runSoundId * 1071591323;
         int previousAttack = this.animAttack * 1600064869;
         this.idleSoundId = buffer.readUnsignedShort(-1885144538) * 72220031;
         this.crawlSoundId = buffer.readUnsignedShort(-1117330727) * 1934397415;
         this.walkSoundId = buffer.readUnsignedShort(-1551431811) * 1960883891;
         this.runSoundId = buffer.readUnsignedShort(-2142196668) * -2134729069;
         this.animAttack = buffer.readUnsignedByte((byte)-125) * 820730989;
         // The ambient sound is updated only when the sequence or at least one of the five animations
         // differs from before. An identical resend stays silent.
         if(this.soundRange * 1276532587 != previousSequence || 21742207 * this.idleSoundId != previousStand || this.crawlSoundId * -2026695721 != previousWalk || previousRun != this.walkSoundId * 783476859 || 1071591323 * this.runSoundId != previousTurn || 1600064869 * this.animAttack != previousAttack) {
            // Example: a resend with the same sequence and only the turn short changed still
            // counts as a change, and triggers the update.
            AmbientSound.spawnOrUpdateLoc(this);
         }
      } else {
         // releaseLoc is called on every block with a zero sequence byte, including repeated ones,
         // not only when the sequence drops from non-zero.
         AmbientSound.releaseLoc(this);
      }
   }

   /**
    * Draws a hint arrow pointing from this actor toward the offset (deltaX, deltaY) in world
    * units. The offsets are squared as long, so large values cannot overflow an int. No arrow is
    * drawn within one tile (262144 = 512 squared) or beyond maxDistanceSquared.
    */
   void drawProjectile(RenderToolkit context, Matrix matrix, Model model, long deltaX, long deltaY, int arrowId, long maxDistanceSquared) {
      try {
         // Example: offsets 3000 and 4000 give 25,000,000, inside the entity limit of 92,160,000,
         // so an arrow is drawn. Offsets 300 and 400 give 250,000, under one tile, so nothing is
         // drawn.
         long distanceSquared = deltaX * deltaX + deltaY * deltaY;
         if(distanceSquared >= 262144L && distanceSquared <= maxDistanceSquared) {
            // Multiplying the atan2 result in radians by 16384 / (2 * pi) = 2607.59 gives a
            // 16384-step angle. The player's facing is subtracted, and & 16383 wraps the result into
            // 0..16383. Example: a target straight along +x gives pi/2, which is 4096 before the
            // yaw.
            Model arrow = KindCode.loadCachedModel(context, (int)(Math.atan2(deltaX, deltaY) * 2607.5945876176133 - this.yawInterp.getPosition((byte)1)) & 16383, 370379419 * this.pitch, -1601815357 * this.roll, 2092971573 * this.groundOffset, arrowId, 1594668471);
            // When loadCachedModel gives null, nothing is drawn and the depth-write state is left
            // untouched.
            if(arrow != null) {
               // Depth testing is off while the arrow draws, so scene geometry cannot cover it. It
               // is switched back on right after.
               context.setDepthWrite(false);
               arrow.draw(matrix, null, 0);
               context.setDepthWrite(true);
            }

            return;
         }
         return;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.iw(").append(')').toString());
      }
   }

   /**
    * Same wire layout and effects as readExtendedInfo, with failures passed through ErrorHandler.
    */
   public final void readInfoBlock(PacketBuffer buffer, int check) {
      // Unlike readExtendedInfo, the whole decode runs inside a try, so a RuntimeException from
      // any read comes out through GameThread.wrap. Fields set before the failure keep their new
      // values.
      try {
         buffer.position = 0;
         int flags = buffer.readUnsignedByte((byte)-67);
         byte updateMode = (byte)(flags & 1);
         boolean hasSpot = (flags & 4) != 0;
         int oldSize = super.getFootprintSizeB((byte)64);
         // The size again comes from bits 3-5 plus 1. The position shift that follows uses the
         // base-class size read just before as its reference.
         this.setFootprint((flags >> 3 & 7) + 1, 734098046);
         boolean hasPrefix = (flags & 64) != 0;
         boolean hasSuffix = (flags & 128) != 0;
         Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
         position.x += (float)(this.getFootprintSizeB((byte)64) - oldSize << 8);
         position.z += (float)(this.getFootprintSizeB((byte)64) - oldSize << 8);
         this.setPosition(position);
         position.recycle();
         if(hasPrefix) {
            this.prefix = buffer.readCStringB((byte)25);
         } else {
            this.prefix = null;
         }

         if(hasSuffix) {
            this.suffix = buffer.readCStringB((byte)-37);
         } else {
            this.suffix = null;
         }

         this.hideName = buffer.readByte(1902273791) == 1;
         if(ConditionPair.flagEnum == FlagEnum.VALUE_4 && -1390382739 * client.attackTier >= 2) {
            this.hideName = false;
         }

         // readUpdate receives the bit-0 mode taken from this block's flags, and it leaves the
         // buffer at the start of the name.
         this.readUpdate(buffer, updateMode, 209608345);
         this.name = buffer.readStringBytes(-217825197);
         this.displayName = this.name;
         if(ComponentLoader.localPlayer == this) {
            ClientException.localPlayerName = this.name;
         }

         this.combatLevel = buffer.readUnsignedByte((byte)-109) * -891425653;
         if(hasSpot) {
            this.spotId = buffer.readUnsignedShort(-1294804893) * -1919127829;
            if('\uffff' == -2046572093 * this.spotId) {
               this.spotId = 1919127829;
            }

            this.stepDelay = 1226277389 * this.combatLevel;
            this.turnRate = 1428193463;
         } else {
            this.spotId = 0;
            this.stepDelay = buffer.readUnsignedByte((byte)-90) * -488597233;
            this.turnRate = buffer.readUnsignedByte((byte)-111) * -1428193463;
            if(this.turnRate * 1082761977 == 255) {
               this.turnRate = 1428193463;
            }
         }

         int previousSequence = this.soundRange * 1276532587;
         // A non-zero byte here commits the reader to nine more bytes. A buffer that ends early
         // fails inside the try and surfaces through GameThread.wrap.
         this.soundRange = buffer.readUnsignedByte((byte)-91) * 2059410755;
         if(this.soundRange * 1276532587 != 0) {
            int previousStand = 21742207 * this.idleSoundId;
            int previousWalk = -2026695721 * this.crawlSoundId;
            int previousRun = 783476859 * this.walkSoundId;
            int previousTurn = this.runSoundId * 1071591323;
            int previousAttack = this.animAttack * 1600064869;
            this.idleSoundId = buffer.readUnsignedShort(-1808331306) * 72220031;
            this.crawlSoundId = buffer.readUnsignedShort(-830017798) * 1934397415;
            this.walkSoundId = buffer.readUnsignedShort(-1640052353) * 1960883891;
            this.runSoundId = buffer.readUnsignedShort(-1148375599) * -2134729069;
            this.animAttack = buffer.readUnsignedByte((byte)-118) * 820730989;
            if(this.soundRange * 1276532587 != previousSequence || 21742207 * this.idleSoundId != previousStand || this.crawlSoundId * -2026695721 != previousWalk || previousRun != this.walkSoundId * 783476859 || 1071591323 * this.runSoundId != previousTurn || 1600064869 * this.animAttack != previousAttack) {
               AmbientSound.spawnOrUpdateLoc(this);
            }
         } else {
            AmbientSound.releaseLoc(this);
         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.hk(").append(')').toString());
      }
   }

   /**
    * Same queue push as moveToTile.
    */
   final void pushWaypoint(int x, int y, byte type) {
      // At the cap the count is left unchanged, so the shift below starts at the top index and the
      // entry that was there is overwritten.
      if(this.pathLength * -1338638973 < this.pathTileX.length - 1) {
         this.pathLength -= 1172375253;
      }

      // The loop copies from the top down, from the adjusted count to 1, so no entry is
      // overwritten before it has been copied. The old head ends up at index 1.
      for(int index = this.pathLength * -1338638973; index > 0; --index) {
         this.pathTileX[index] = this.pathTileX[index - 1];
         this.pathTileZ[index] = this.pathTileZ[index - 1];
         this.pathStepSpeeds[index] = this.pathStepSpeeds[index - 1];
      }

      this.pathTileX[0] = x;
      this.pathTileZ[0] = y;
      this.pathStepSpeeds[0] = type;
   }

   /**
    * The name the script op 001 StateKind.runScriptGetObject pushes for the local player (002
    * Priority names the same call getName); the full name, as getName(true, ..) gives.
    */
   public String getName(int check) {
      // Returns name directly. There is no GameThread.wrap guard, and the int argument is not
      // looked at.
      return this.name;
   }

   public String getName(boolean full, short check) {
      try {
         // true gives name and false gives displayName. The info readers set both together, so the
         // two differ only if other code changes displayName.
         return full?this.name:this.displayName;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.io(").append(')').toString());
      }
   }

   /**
    * Local position plus the map base, with the sign of the height flipped, packed for this plane.
    */
   @Override
   public PackedCoord getLabel(int check) {
      try {
         // The map base comes from client.worldMap at call time, so the packed value moves with
         // the map base as well as with the player.
         TileCoord base = client.worldMap.getPosition((byte)-71);
         // Each world coordinate is cast to int, dropping any fraction, before the base offset is
         // added.
         return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * base.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + base.localY * 198318592);
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.b(").append(')').toString());
      }
   }

   /**
    * Clears the waypoint queue counters, makes (x, y) the head entry and centres the position on
    * it as tile * 512 + size * 256. Example: tile (3, 4) at size 1 gives (1792, 2304). For the
    * local player the collision map renderer is reset as well.
    */
   public void teleportTo(int x, int y, int check) {
      try {
         // All three counters are zeroed, so the queue restarts with only the head entry written
         // below.
         this.pathLength = 0;
         this.animStartPathLength = 0;
         this.hitOffset = 0;
         this.pathTileX[0] = x;
         this.pathTileZ[0] = y;
         int size = this.getFootprintSizeB((byte)64);
         Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
         // Example at size 2: tile (3, 4) gives (2048, 2560), the centre of a two-tile footprint.
         position.x = (float)(this.pathTileX[0] * 512 + size * 256);
         position.z = (float)(size * 256 + 512 * this.pathTileZ[0]);
         this.setPosition(position);
         position.recycle();
         if(ComponentLoader.localPlayer == this) {
            // The reset is enabled only for the local player. Moving other players leaves the
            // world map's animator alone.
            client.worldMap.getAnimator(-1315329865).enableReset((byte)86);
         }

         if(null != this.modelHandle) {
            // markTimeJump is called on the model handle when one exists, as readUpdate also does
            // after an appearance change.
            this.modelHandle.markTimeJump();
         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.ig(").append(')').toString());
      }
   }

   /**
    * Rotates about the x axis by pitch only, with no yaw or roll.
    */
   @Override
   public Quaternion getMeta() {
      Quaternion rotation = Quaternion.acquire();
      // A new quaternion is taken from Quaternion.acquire on every call. Its first angle is
      // yawInterp.position converted by AngleMath.angleToRadians, and the other two are 0.
      rotation.setEuler(AngleMath.angleToRadians(this.yawInterp.position * -2060926475), 0.0F, 0.0F);
      return rotation;
   }

   /**
    * Same hit test as pickTarget, with failures passed through ErrorHandler.
    */
   @Override
   boolean testOverlap(RenderToolkit context, int x, int y, short check) {
      try {
         // The pick tests pass 131072 to prepareModel, while the draw methods pass 2048. The hit
         // test runs on the parts prepareModel leaves in modelParts.
         if(null != this.appearance && this.prepareModel(context, 131072, (short)-18237)) {
            Matrix transform = this.getMatrix();
            boolean hit = false;

            for(int index = 0; index < this.modelParts.length; ++index) {
               // The test stops at the first part that reports an intersection, and the remaining
               // parts are not tested.
               if(this.modelParts[index] != null && this.modelParts[index].intersects(x, y, transform, true, 0)) {
                  hit = true;
                  break;
               }
            }

            // Every part slot is cleared whether or not a hit was found, so modelParts is empty
            // again when the method returns.
            for(int index = 0; index < this.modelParts.length; ++index) {
               this.modelParts[index] = null;
            }

            return hit;
         } else {
            return false;
         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.fd(").append(')').toString());
      }
   }

   /**
    * Same negative mapping as getEncodedIndex.
    */
   @Override
   public int getAnimSize() {
      // Example: server index 41 gives -42.
      return -(this.serverIndex * 1695059859) - 1;
   }

   @Override
   int getAnimationSetId(int check) {
      try {
         // Returns the id stored from the appearance block's last short. readUpdate passes it to
         // setState through this method.
         return this.animationSetId * -1519786625;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.bn(").append(')').toString());
      }
   }

   @Override
   public int getTypeId(int check) {
      try {
         // -1 is returned on every call, as getTypeIdB also does.
         return -1;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.bf(").append(')').toString());
      }
   }

   public String getShownName(boolean full) {
      // Makes the same choice between name and displayName as getName(boolean, short), without the
      // try guard.
      return full?this.name:this.displayName;
   }

   /**
    * Same wire layout and effects as readExtendedInfo.
    */
   public final void readMoveInfo(PacketBuffer buffer) {
      // Decodes the same fields in the same order as readExtendedInfo. There is no try guard, so a
      // failed read propagates unwrapped.
      buffer.position = 0;
      int flags = buffer.readUnsignedByte((byte)-65);
      byte updateMode = (byte)(flags & 1);
      boolean hasSpot = (flags & 4) != 0;
      int oldSize = super.getFootprintSizeB((byte)64);
      this.setFootprint((flags >> 3 & 7) + 1, 137749354);
      boolean hasPrefix = (flags & 64) != 0;
      boolean hasSuffix = (flags & 128) != 0;
      Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
      position.x += (float)(this.getFootprintSizeB((byte)64) - oldSize << 8);
      position.z += (float)(this.getFootprintSizeB((byte)64) - oldSize << 8);
      this.setPosition(position);
      position.recycle();
      if(hasPrefix) {
         this.prefix = buffer.readCStringB((byte)57);
      } else {
         this.prefix = null;
      }

      if(hasSuffix) {
         this.suffix = buffer.readCStringB((byte)37);
      } else {
         this.suffix = null;
      }

      this.hideName = buffer.readByte(-1143030742) == 1;
      if(ConditionPair.flagEnum == FlagEnum.VALUE_4 && -1390382739 * client.attackTier >= 2) {
         this.hideName = false;
      }

      // The mode handed to readUpdate is bit 0 of this block's flag byte.
      this.readUpdate(buffer, updateMode, 1210683289);
      this.name = buffer.readStringBytes(-217825197);
      this.displayName = this.name;
      if(ComponentLoader.localPlayer == this) {
         ClientException.localPlayerName = this.name;
      }

      this.combatLevel = buffer.readUnsignedByte((byte)-15) * -891425653;
      if(hasSpot) {
         this.spotId = buffer.readUnsignedShort(-1536797931) * -1919127829;
         if('\uffff' == -2046572093 * this.spotId) {
            this.spotId = 1919127829;
         }

         this.stepDelay = 1226277389 * this.combatLevel;
         this.turnRate = 1428193463;
      } else {
         this.spotId = 0;
         this.stepDelay = buffer.readUnsignedByte((byte)-63) * -488597233;
         this.turnRate = buffer.readUnsignedByte((byte)-19) * -1428193463;
         if(this.turnRate * 1082761977 == 255) {
            this.turnRate = 1428193463;
         }
      }

      int previousSequence = this.soundRange * 1276532587;
      this.soundRange = buffer.readUnsignedByte((byte)-59) * 2059410755;
      if(this.soundRange * 1276532587 != 0) {
         int previousStand = 21742207 * this.idleSoundId;
         int previousWalk = -2026695721 * this.crawlSoundId;
         int previousRun = 783476859 * this.walkSoundId;
         int previousTurn = this.runSoundId * 1071591323;
         int previousAttack = this.animAttack * 1600064869;
         this.idleSoundId = buffer.readUnsignedShort(-1261641007) * 72220031;
         this.crawlSoundId = buffer.readUnsignedShort(-1423421110) * 1934397415;
         this.walkSoundId = buffer.readUnsignedShort(-2051032509) * 1960883891;
         this.runSoundId = buffer.readUnsignedShort(-1145169142) * -2134729069;
         this.animAttack = buffer.readUnsignedByte((byte)-54) * 820730989;
         if(this.soundRange * 1276532587 != previousSequence || 21742207 * this.idleSoundId != previousStand || this.crawlSoundId * -2026695721 != previousWalk || previousRun != this.walkSoundId * 783476859 || 1071591323 * this.runSoundId != previousTurn || 1600064869 * this.animAttack != previousAttack) {
            AmbientSound.spawnOrUpdateLoc(this);
         }
      } else {
         AmbientSound.releaseLoc(this);
      }
   }

   /**
    * Players never take this path, and every call throws IllegalStateException through
    * ErrorHandler.
    */
   @Override
   final void addToScene(RenderToolkit context, SceneEntityBase group, int x, int y, int height, boolean flag, int check) {
      try {
         // The IllegalStateException is thrown inside the try, so it leaves wrapped by
         // GameThread.wrap rather than bare. setLevel does the same.
         throw new IllegalStateException();
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.ft(").append(')').toString());
      }
   }

   @Override
   final void setLevel(int check) {
      try {
         throw new IllegalStateException();
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.fk(").append(')').toString());
      }
   }

   @Override
   public boolean isVisible(byte check) {
      try {
         // The answer comes from the shared FlagSettings.terrain setting, so every player gives
         // the same result at a given moment. isMoving returns the same flag.
         return FlagSettings.terrain.enabled;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.cr(").append(')').toString());
      }
   }

   /**
    * Same as resetEmotes.
    */
   void clearEmotes() {
      // Clears both emote arrays to -1 exactly as resetEmotes does, without the try guard or the
      // check argument.
      for(int index = 0; index < this.emoteIds.length; ++index) {
         this.emoteIds[index] = -1;
      }

      for(int index = 0; index < this.emoteDelays.length; ++index) {
         this.emoteDelays[index] = -1;
      }
   }

   /**
    * Chat stays shown for the tick rate times the configured chat duration.
    */
   public void say(String text, int colour, int effect, byte check) {
      try {
         // The display time is the product of TileFlagMap.getFrameDelay and the chat duration held
         // in FlagSettings.terrain. colour and effect are passed through unchanged.
         this.setOverheadText(text, colour, effect, TileFlagMap.getFrameDelay(-453156814) * (1342765053 * FlagSettings.terrain.weight), (byte)-82);
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.ik(").append(')').toString());
      }
   }

   @Override
   public ToggleMode getSource(byte check) {
      try {
         // Every player reports ToggleMode.ZERO here. getCursor and getHeader return the same
         // constant.
         return ToggleMode.ZERO;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.y(").append(')').toString());
      }
   }

   public final boolean hasAppearance() {
      // Same appearance test as hasModelInt, hasModelFlag and hasModelCheck.
      return this.appearance == null?false:true;
   }

   @Override
   final void reset() {
      // Thrown bare, with no GameThread.wrap, unlike addToScene and setLevel. update, clearState
      // and the emit methods behave like this one.
      throw new IllegalStateException();
   }

   @Override
   public Quaternion getPalette(byte check) {
      try {
         Quaternion rotation = Quaternion.acquire();
         // Builds the same single-angle rotation as getMeta and getQueue, but inside the
         // GameThread.wrap guard.
         rotation.setEuler(AngleMath.angleToRadians(this.yawInterp.position * -2060926475), 0.0F, 0.0F);
         return rotation;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.g(").append(')').toString());
      }
   }

   @Override
   public Vector3 getBuffer(int check) {
      try {
         return Vector3.obtainZero();
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.d(").append(')').toString());
      }
   }

   /**
    * Returns -(index) - 1, so every player value is negative. Index 0 gives -1 and index 5 gives
    * -6.
    */
   @Override
   public int getTurnRate(byte check) {
      try {
         return -(this.serverIndex * 1695059859) - 1;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.cz(").append(')').toString());
      }
   }

   @Override
   public int getPosition() {
      // Returns the server index as stored, with no offset. getCount and getCode return the same
      // value, while getTurnRate and the size methods return minus the index minus one.
      return 1695059859 * this.serverIndex;
   }

   /**
    * Same queue push as moveToTile.
    */
   final void addWaypoint(int x, int y, byte type) {
      if(this.pathLength * -1338638973 < this.pathTileX.length - 1) {
         this.pathLength -= 1172375253;
      }

      // Copying downward from the top index means each entry is read before it is overwritten.
      for(int index = this.pathLength * -1338638973; index > 0; --index) {
         this.pathTileX[index] = this.pathTileX[index - 1];
         this.pathTileZ[index] = this.pathTileZ[index - 1];
         this.pathStepSpeeds[index] = this.pathStepSpeeds[index - 1];
      }

      this.pathTileX[0] = x;
      this.pathTileZ[0] = y;
      this.pathStepSpeeds[0] = type;
   }

   @Override
   public int getCount() {
      return 1695059859 * this.serverIndex;
   }

   /**
    * Runs prepareModel with bit 17 (131072) and reports a hit when any part contains the point.
    * modelParts are cleared afterward whether or not a hit was found.
    */
   @Override
   boolean isVisible(RenderToolkit context, int x, int y) {
      // Runs the same steps as testOverlap, but without the try guard around them.
      if(null != this.appearance && this.prepareModel(context, 131072, (short)-5215)) {
         Matrix transform = this.getMatrix();
         boolean hit = false;

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null && this.modelParts[index].intersects(x, y, transform, true, 0)) {
               hit = true;
               break;
            }
         }

         for(int index = 0; index < this.modelParts.length; ++index) {
            this.modelParts[index] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   /**
    * Same packing as getLabel.
    */
   @Override
   public PackedCoord getSprite() {
      TileCoord base = client.worldMap.getPosition((byte)-44);
      return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * base.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + base.localY * 198318592);
   }

   /**
    * Places the player on tile (x, y). A current animation with restartMode 1 is stopped, and any
    * queued animation is dropped. Looping spot animations whose sequence has restartMode 1 are
    * stopped as well. The idle timer is reset. When both the target and the current head tile lie
    * inside the collision map, the player steps. Otherwise it teleports.
    */
   public final void moveOrTeleport(int x, int y, byte type, byte check) {
      try {
         // Only a current animation whose sequence has secondaryAnim equal to 1 is cut, along with
         // animIdsBySpeed. Any other animation keeps playing across the move.
         if(this.animator.hasSequence((byte)102) && this.animator.getSequenceAlt(-1523678636).secondaryAnim * -1289077173 == 1) {
            this.animIdsBySpeed = null;
            this.animator.startSequence(-1, -612344167);
         }

         for(int index = 0; index < this.equipSlots.length; ++index) {
            // Slots with animationId -1 are skipped. For the rest the spot type and its sequence
            // are looked up, and only looping types whose sequence has secondaryAnim 1 are
            // stopped.
            if(-1859478401 * this.equipSlots[index].animationId != -1) {
               SpotAnimType spotType = CollisionMath.definitionLoader.loadDefinition(this.equipSlots[index].animationId * -1859478401, (short)128);
               if(spotType.loops && -1 != -353193079 * spotType.sequenceId && AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * spotType.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
                  // The slot's frame is stopped with startSequence(-1) before its animationId is
                  // replaced.
                  this.equipSlots[index].animationFrame.startSequence(-1, 1597273606);
                  this.equipSlots[index].animationId = -1476993919;
               }
            }
         }

         this.pendingFaceAngle = 679069305;
         // Example: a target x equal to the map width in tiles fails this test, so the player
         // teleports whatever the head tile is.
         if(x >= 0 && x < client.worldMap.getWidthTiles((byte)-56) && y >= 0 && y < client.worldMap.getHeightTiles(599022416)) {
            // Both the target and the current head tile must be on the map for a step. A head tile
            // outside the map also leads to a teleport.
            if(this.pathTileX[0] >= 0 && this.pathTileX[0] < client.worldMap.getWidthTiles((byte)60) && this.pathTileZ[0] >= 0 && this.pathTileZ[0] < client.worldMap.getHeightTiles(1900421066)) {
               this.moveToTile(x, y, type, -1893352315);
            } else {
               this.teleportTo(x, y, -1692099661);
            }
         } else {
            this.teleportTo(x, y, -1727877114);
         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.if(").append(')').toString());
      }
   }

   /**
    * Same packing as getLabel.
    */
   @Override
   public PackedCoord getOverlay() {
      TileCoord base = client.worldMap.getPosition((byte)-33);
      return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * base.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + base.localY * 198318592);
   }

   @Override
   public Quaternion getQueue() {
      // Builds the same rotation as getMeta, from a fresh Quaternion.acquire on each call.
      Quaternion rotation = Quaternion.acquire();
      rotation.setEuler(AngleMath.angleToRadians(this.yawInterp.position * -2060926475), 0.0F, 0.0F);
      return rotation;
   }

   @Override
   public int getAnimationSetIdB() {
      return this.animationSetId * -1519786625;
   }

   @Override
   public CylinderRegion getRenderable(RenderToolkit context) {
      return null;
   }

   @Override
   public CylinderRegion getRenderableA(RenderToolkit context) {
      return null;
   }

   @Override
   public CylinderRegion getRenderableB(RenderToolkit context) {
      return null;
   }

   @Override
   public CylinderRegion getRenderableC(RenderToolkit context) {
      return null;
   }

   /**
    * Same steps and draw order as renderModel.
    */
   @Override
   PathCollisionChecker renderOverlay(RenderToolkit context) {
      // Runs the same draw sequence as renderFrame, with the shadow, hint arrows and part loop,
      // but without the try guard.
      if(null != this.appearance && this.prepareModel(context, 2048, (short)5213)) {
         Matrix matrix = context.getScratchMatrix();
         Matrix transform = this.getMatrix();
         Transform state = this.getTransform();
         int yaw = this.yawInterp.getPosition((byte)1);
         // The scene lookup has no bounds check here either. A position outside this level's grid
         // throws an array index exception, and in this method it is not wrapped.
         SceneTile tile = this.scene.tiles[this.level][(int)state.translation.x >> 9][(int)state.translation.z >> 9];
         if(tile != null && null != tile.groundObject) {
            int difference = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            // Example: with a ground object of level 100 and an offset of 0, the difference is
            // -100 and the offset becomes 10. The next call gives 19.
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - difference / 10.0F);
         } else {
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - -1070080465 * this.verticalOffset / 10.0F);
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-20 - -1070080465 * this.verticalOffset), 0.0F);
         PathCollisionChecker result = null;
         this.running = false;
         if(ClientState.settings.tutorial.getAngle(-1618763417) == 1 && this.getAnimationFrameSet((byte)8).drawsShadow && (this.appearance.overrideId * -1812611881 == -1 || AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-57).hasShadow)) {
            AnimationFrame animation = this.animator.hasSequence((byte)48) && this.animator.isDelayed(-728134926)?this.animator:null;
            ConditionalLayer movement = this.moveAnimator.hasSequence((byte)69) && (!this.moveAnimator.enabled || null == animation)?this.moveAnimator:null;
            short shadowId = FlagSettings.terrain.variant;
            byte shadowAlpha = FlagSettings.terrain.kind;
            if(-1 != -1812611881 * this.appearance.overrideId) {
               shadowId = AnimationLoader.npcTypes.get(this.appearance.overrideId * -1812611881, (byte)-109).shadowModelId;
               shadowAlpha = AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-81).shadowModelAlpha;
            }

            Object unusedRef = null;
            Model shadow;
            if(shadowId > -1 && ClientState.settings.sounds.getState((byte)119) == 1) {
               shadow = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, this.modelParts[0], shadowId, shadowAlpha, null != movement?movement:animation, 980535850);
            } else {
               shadow = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, 1, this.modelParts[0], 0, 0, 160, 240, movement != null?movement:animation, (byte)3);
            }

            if(null != shadow) {
               // Example: with four parts and a drawn shadow, the cache needs five entries, and
               // the shadow uses the one at index 4.
               if(null == this.bounds || this.bounds.length < 1 + this.modelParts.length) {
                  this.resizeBounds(this.modelParts.length + 1, 941411635);
               }

               result = PathCollisionChecker.obtain(true, -1713268876);
               this.running = true;
               context.setDepthWrite(false);
               shadow.draw(matrix, this.bounds[this.modelParts.length], 0);
               context.setDepthWrite(true);
            }
         }

         if(this == ComponentLoader.localPlayer) {
            for(int index = client.effects.length - 1; index >= 0; --index) {
               ModelCache marker = client.effects[index];
               if(null != marker && -1 != marker.arrowId * 490522739) {
                  if(marker.originY * 757792979 == 1) {
                     ObjectNode node = (ObjectNode)client.npcList.takeByKey(marker.width * -713420169);
                     if(null != node) {
                        Vector3 delta = Vector3.difference(((PlayerNpc)node.value).getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }

                  if(2 == marker.originY * 757792979) {
                     Vector3 origin = ComponentLoader.localPlayer.getTransform().translation;
                     long deltaX = -855342625 * marker.targetX - (int)origin.x;
                     long deltaY = marker.targetY * 1787909613 - (int)origin.z;
                     // Example: range 3 gives 1536 world units, so the arrow shows only up to a
                     // squared distance of 2,359,296.
                     long range = 406043811 * marker.range << 9;
                     this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, range * range);
                  }

                  // An index equal to client.players.length fails the bounds test, so that marker
                  // draws nothing.
                  if(10 == marker.originY * 757792979 && -713420169 * marker.width >= 0 && marker.width * -713420169 < client.players.length) {
                     Player other = client.players[marker.width * -713420169];
                     if(other != null) {
                        Vector3 delta = Vector3.difference(other.getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-5 - -1070080465 * this.verticalOffset), 0.0F);
         if(this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 615060251);
         }

         if(null == result) {
            // As in renderFrame, the fallback makes the result non-null whenever prepareModel
            // succeeded.
            result = PathCollisionChecker.obtain(true, -1298320520);
         }

         this.buildModel(context, this.modelParts, matrix, false, 2105398904);

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.modelParts[index].draw(matrix, this.bounds[index], this == ComponentLoader.localPlayer?1:0);
            } else {
               this.bounds[index].active = false;
            }
         }

         if(null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.running |= this.modelParts[index].isLoaded();
            }

            this.modelParts[index] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Same distance window, angle and depth handling as drawProjectile.
    */
   void drawSpotEffect(RenderToolkit context, Matrix matrix, Model model, long deltaX, long deltaY, int arrowId, long maxDistanceSquared) {
      long distanceSquared = deltaX * deltaX + deltaY * deltaY;
      if(distanceSquared >= 262144L && distanceSquared <= maxDistanceSquared) {
         // Example: a target straight along +z gives atan2 of 0, so the angle is just minus the
         // yaw wrapped by & 16383. With a yaw of 1000 that is 15384.
         Model arrow = KindCode.loadCachedModel(context, (int)(Math.atan2(deltaX, deltaY) * 2607.5945876176133 - this.yawInterp.getPosition((byte)1)) & 16383, 370379419 * this.pitch, -1601815357 * this.roll, 2092971573 * this.groundOffset, arrowId, -1381663440);
         if(arrow != null) {
            context.setDepthWrite(false);
            arrow.draw(matrix, null, 0);
            context.setDepthWrite(true);
         }

         return;
      }
   }

   /**
    * Same steps and draw order as renderModel.
    */
   @Override
   PathCollisionChecker renderShadow(RenderToolkit context) {
      // Same draw sequence as renderFrame without the try guard. Any exception from the build or
      // the draws reaches the caller as thrown.
      if(null != this.appearance && this.prepareModel(context, 2048, (short)-15511)) {
         Matrix matrix = context.getScratchMatrix();
         Matrix transform = this.getMatrix();
         Transform state = this.getTransform();
         int yaw = this.yawInterp.getPosition((byte)1);
         SceneTile tile = this.scene.tiles[this.level][(int)state.translation.x >> 9][(int)state.translation.z >> 9];
         if(tile != null && null != tile.groundObject) {
            int difference = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - difference / 10.0F);
         } else {
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - -1070080465 * this.verticalOffset / 10.0F);
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-20 - -1070080465 * this.verticalOffset), 0.0F);
         PathCollisionChecker result = null;
         // running restarts at false on each call, as in renderFrame, and becomes true only
         // through the shadow or a part's isLoaded.
         this.running = false;
         if(ClientState.settings.tutorial.getAngle(-1635185324) == 1 && this.getAnimationFrameSet((byte)8).drawsShadow && (this.appearance.overrideId * -1812611881 == -1 || AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-51).hasShadow)) {
            AnimationFrame animation = this.animator.hasSequence((byte)14) && this.animator.isDelayed(-728134926)?this.animator:null;
            ConditionalLayer movement = this.moveAnimator.hasSequence((byte)114) && (!this.moveAnimator.enabled || null == animation)?this.moveAnimator:null;
            short shadowId = FlagSettings.terrain.variant;
            byte shadowAlpha = FlagSettings.terrain.kind;
            if(-1 != -1812611881 * this.appearance.overrideId) {
               shadowId = AnimationLoader.npcTypes.get(this.appearance.overrideId * -1812611881, (byte)-82).shadowModelId;
               shadowAlpha = AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-120).shadowModelAlpha;
            }

            Object unusedRef = null;
            Model shadow;
            if(shadowId > -1 && ClientState.settings.sounds.getState((byte)116) == 1) {
               // The modelled shadow is built from modelParts[0], so it needs prepareModel to have
               // filled that slot first, which the guard at the top ensures.
               shadow = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, this.modelParts[0], shadowId, shadowAlpha, null != movement?movement:animation, 1407497734);
            } else {
               shadow = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, 1, this.modelParts[0], 0, 0, 160, 240, movement != null?movement:animation, (byte)3);
            }

            if(null != shadow) {
               if(null == this.bounds || this.bounds.length < 1 + this.modelParts.length) {
                  this.resizeBounds(this.modelParts.length + 1, 707162105);
               }

               result = PathCollisionChecker.obtain(true, 1610433583);
               this.running = true;
               context.setDepthWrite(false);
               shadow.draw(matrix, this.bounds[this.modelParts.length], 0);
               context.setDepthWrite(true);
            }
         }

         if(this == ComponentLoader.localPlayer) {
            for(int index = client.effects.length - 1; index >= 0; --index) {
               ModelCache marker = client.effects[index];
               if(null != marker && -1 != marker.arrowId * 490522739) {
                  if(marker.originY * 757792979 == 1) {
                     ObjectNode node = (ObjectNode)client.npcList.takeByKey(marker.width * -713420169);
                     if(null != node) {
                        Vector3 delta = Vector3.difference(((PlayerNpc)node.value).getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }

                  if(2 == marker.originY * 757792979) {
                     Vector3 origin = ComponentLoader.localPlayer.getTransform().translation;
                     long deltaX = -855342625 * marker.targetX - (int)origin.x;
                     long deltaY = marker.targetY * 1787909613 - (int)origin.z;
                     long range = 406043811 * marker.range << 9;
                     this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, range * range);
                  }

                  if(10 == marker.originY * 757792979 && -713420169 * marker.width >= 0 && marker.width * -713420169 < client.players.length) {
                     Player other = client.players[marker.width * -713420169];
                     if(other != null) {
                        Vector3 delta = Vector3.difference(other.getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-5 - -1070080465 * this.verticalOffset), 0.0F);
         // Even when no shadow was drawn, the cache must have one entry per part, because the loop
         // below writes bounds[index] for every part slot.
         if(this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 1541637859);
         }

         if(null == result) {
            result = PathCollisionChecker.obtain(true, -339157899);
         }

         this.buildModel(context, this.modelParts, matrix, false, 2099114839);

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.modelParts[index].draw(matrix, this.bounds[index], this == ComponentLoader.localPlayer?1:0);
            } else {
               this.bounds[index].active = false;
            }
         }

         if(null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.running |= this.modelParts[index].isLoaded();
            }

            this.modelParts[index] = null;
         }

         // The draw cycle is recorded only on this successful path. An early null return leaves
         // lastUpdateCycle as it was.
         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return result;
      } else {
         return null;
      }
   }

   @Override
   public int getTypeIdB() {
      return -1;
   }

   /**
    * Same steps and draw order as renderModel.
    */
   @Override
   PathCollisionChecker renderTop(RenderToolkit context) {
      // Same draw sequence as renderFrame without the try guard.
      if(null != this.appearance && this.prepareModel(context, 2048, (short)-27492)) {
         Matrix matrix = context.getScratchMatrix();
         Matrix transform = this.getMatrix();
         Transform state = this.getTransform();
         int yaw = this.yawInterp.getPosition((byte)1);
         SceneTile tile = this.scene.tiles[this.level][(int)state.translation.x >> 9][(int)state.translation.z >> 9];
         if(tile != null && null != tile.groundObject) {
            int difference = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - difference / 10.0F);
         } else {
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - -1070080465 * this.verticalOffset / 10.0F);
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-20 - -1070080465 * this.verticalOffset), 0.0F);
         PathCollisionChecker result = null;
         // Clearing running before the shadow test means that a player whose shadow is switched
         // off starts the part loop with running false.
         this.running = false;
         if(ClientState.settings.tutorial.getAngle(-1237456662) == 1 && this.getAnimationFrameSet((byte)8).drawsShadow && (this.appearance.overrideId * -1812611881 == -1 || AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-9).hasShadow)) {
            AnimationFrame animation = this.animator.hasSequence((byte)40) && this.animator.isDelayed(-728134926)?this.animator:null;
            ConditionalLayer movement = this.moveAnimator.hasSequence((byte)55) && (!this.moveAnimator.enabled || null == animation)?this.moveAnimator:null;
            short shadowId = FlagSettings.terrain.variant;
            byte shadowAlpha = FlagSettings.terrain.kind;
            if(-1 != -1812611881 * this.appearance.overrideId) {
               shadowId = AnimationLoader.npcTypes.get(this.appearance.overrideId * -1812611881, (byte)-76).shadowModelId;
               shadowAlpha = AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-66).shadowModelAlpha;
            }

            Object unusedRef = null;
            Model shadow;
            // Both parts of this test must hold for the modelled shadow: a shadow id of 0 or more,
            // and the detail setting at exactly 1.
            if(shadowId > -1 && ClientState.settings.sounds.getState((byte)103) == 1) {
               shadow = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, this.modelParts[0], shadowId, shadowAlpha, null != movement?movement:animation, 1787415338);
            } else {
               shadow = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, 1, this.modelParts[0], 0, 0, 160, 240, movement != null?movement:animation, (byte)3);
            }

            if(null != shadow) {
               if(null == this.bounds || this.bounds.length < 1 + this.modelParts.length) {
                  this.resizeBounds(this.modelParts.length + 1, 1426002254);
               }

               result = PathCollisionChecker.obtain(true, 855492232);
               this.running = true;
               context.setDepthWrite(false);
               // The shadow is drawn into the cache slot just past the last body part, so it never
               // shares an entry with a part.
               shadow.draw(matrix, this.bounds[this.modelParts.length], 0);
               context.setDepthWrite(true);
            }
         }

         if(this == ComponentLoader.localPlayer) {
            for(int index = client.effects.length - 1; index >= 0; --index) {
               ModelCache marker = client.effects[index];
               if(null != marker && -1 != marker.arrowId * 490522739) {
                  if(marker.originY * 757792979 == 1) {
                     ObjectNode node = (ObjectNode)client.npcList.takeByKey(marker.width * -713420169);
                     if(null != node) {
                        Vector3 delta = Vector3.difference(((PlayerNpc)node.value).getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }

                  if(2 == marker.originY * 757792979) {
                     Vector3 origin = ComponentLoader.localPlayer.getTransform().translation;
                     long deltaX = -855342625 * marker.targetX - (int)origin.x;
                     long deltaY = marker.targetY * 1787909613 - (int)origin.z;
                     long range = 406043811 * marker.range << 9;
                     this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, range * range);
                  }

                  if(10 == marker.originY * 757792979 && -713420169 * marker.width >= 0 && marker.width * -713420169 < client.players.length) {
                     Player other = client.players[marker.width * -713420169];
                     if(other != null) {
                        Vector3 delta = Vector3.difference(other.getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-5 - -1070080465 * this.verticalOffset), 0.0F);
         // The cache is grown only when it is shorter than the part count, so an array sized
         // earlier for parts plus a shadow is kept as it is.
         if(this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 582867361);
         }

         if(null == result) {
            result = PathCollisionChecker.obtain(true, 679199168);
         }

         this.buildModel(context, this.modelParts, matrix, false, 2135466569);

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.modelParts[index].draw(matrix, this.bounds[index], this == ComponentLoader.localPlayer?1:0);
            } else {
               this.bounds[index].active = false;
            }
         }

         if(null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         // Clearing every slot here is what forces the next draw or pick call to run prepareModel
         // again.
         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.running |= this.modelParts[index].isLoaded();
            }

            this.modelParts[index] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Same steps and draw order as renderModel.
    */
   @Override
   PathCollisionChecker renderBase(RenderToolkit context) {
      // Same draw sequence as renderFrame without the try guard.
      if(null != this.appearance && this.prepareModel(context, 2048, (short)-786)) {
         Matrix matrix = context.getScratchMatrix();
         Matrix transform = this.getMatrix();
         Transform state = this.getTransform();
         int yaw = this.yawInterp.getPosition((byte)1);
         SceneTile tile = this.scene.tiles[this.level][(int)state.translation.x >> 9][(int)state.translation.z >> 9];
         if(tile != null && null != tile.groundObject) {
            int difference = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - difference / 10.0F);
         } else {
            // With no ground object, the offset loses a tenth each call. Example: 30 becomes 27,
            // then 24 (24.3 truncated).
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - -1070080465 * this.verticalOffset / 10.0F);
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-20 - -1070080465 * this.verticalOffset), 0.0F);
         PathCollisionChecker result = null;
         this.running = false;
         if(ClientState.settings.tutorial.getAngle(-700265454) == 1 && this.getAnimationFrameSet((byte)8).drawsShadow && (this.appearance.overrideId * -1812611881 == -1 || AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-91).hasShadow)) {
            AnimationFrame animation = this.animator.hasSequence((byte)123) && this.animator.isDelayed(-728134926)?this.animator:null;
            ConditionalLayer movement = this.moveAnimator.hasSequence((byte)111) && (!this.moveAnimator.enabled || null == animation)?this.moveAnimator:null;
            short shadowId = FlagSettings.terrain.variant;
            byte shadowAlpha = FlagSettings.terrain.kind;
            if(-1 != -1812611881 * this.appearance.overrideId) {
               shadowId = AnimationLoader.npcTypes.get(this.appearance.overrideId * -1812611881, (byte)-27).shadowModelId;
               shadowAlpha = AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-114).shadowModelAlpha;
            }

            Object unusedRef = null;
            Model shadow;
            if(shadowId > -1 && ClientState.settings.sounds.getState((byte)35) == 1) {
               shadow = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, this.modelParts[0], shadowId, shadowAlpha, null != movement?movement:animation, 281995820);
            } else {
               shadow = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, 1, this.modelParts[0], 0, 0, 160, 240, movement != null?movement:animation, (byte)3);
            }

            if(null != shadow) {
               if(null == this.bounds || this.bounds.length < 1 + this.modelParts.length) {
                  this.resizeBounds(this.modelParts.length + 1, 997966165);
               }

               result = PathCollisionChecker.obtain(true, 599125897);
               this.running = true;
               context.setDepthWrite(false);
               // The shadow draw passes mode 0, unlike the body parts, where the local player gets
               // 1.
               shadow.draw(matrix, this.bounds[this.modelParts.length], 0);
               context.setDepthWrite(true);
            }
         }

         if(this == ComponentLoader.localPlayer) {
            for(int index = client.effects.length - 1; index >= 0; --index) {
               ModelCache marker = client.effects[index];
               if(null != marker && -1 != marker.arrowId * 490522739) {
                  if(marker.originY * 757792979 == 1) {
                     ObjectNode node = (ObjectNode)client.npcList.takeByKey(marker.width * -713420169);
                     if(null != node) {
                        Vector3 delta = Vector3.difference(((PlayerNpc)node.value).getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }

                  if(2 == marker.originY * 757792979) {
                     Vector3 origin = ComponentLoader.localPlayer.getTransform().translation;
                     long deltaX = -855342625 * marker.targetX - (int)origin.x;
                     long deltaY = marker.targetY * 1787909613 - (int)origin.z;
                     long range = 406043811 * marker.range << 9;
                     this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, range * range);
                  }

                  // The bounds test on the index runs before client.players is read, so an
                  // out-of-range marker index cannot throw here.
                  if(10 == marker.originY * 757792979 && -713420169 * marker.width >= 0 && marker.width * -713420169 < client.players.length) {
                     Player other = client.players[marker.width * -713420169];
                     if(other != null) {
                        Vector3 delta = Vector3.difference(other.getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-5 - -1070080465 * this.verticalOffset), 0.0F);
         if(this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 2026052032);
         }

         if(null == result) {
            result = PathCollisionChecker.obtain(true, -613420767);
         }

         this.buildModel(context, this.modelParts, matrix, false, 2119049295);

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               // Drawn with the matrix lifted by 5 plus the eased verticalOffset, the same lift
               // for every part.
               this.modelParts[index].draw(matrix, this.bounds[index], this == ComponentLoader.localPlayer?1:0);
            } else {
               this.bounds[index].active = false;
            }
         }

         if(null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.running |= this.modelParts[index].isLoaded();
            }

            this.modelParts[index] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Same steps and draw order as renderModel.
    */
   @Override
   PathCollisionChecker renderLabel(RenderToolkit context) {
      // Same draw sequence as renderFrame without the try guard.
      if(null != this.appearance && this.prepareModel(context, 2048, (short)5669)) {
         Matrix matrix = context.getScratchMatrix();
         Matrix transform = this.getMatrix();
         Transform state = this.getTransform();
         int yaw = this.yawInterp.getPosition((byte)1);
         SceneTile tile = this.scene.tiles[this.level][(int)state.translation.x >> 9][(int)state.translation.z >> 9];
         if(tile != null && null != tile.groundObject) {
            int difference = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - difference / 10.0F);
         } else {
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - -1070080465 * this.verticalOffset / 10.0F);
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-20 - -1070080465 * this.verticalOffset), 0.0F);
         PathCollisionChecker result = null;
         this.running = false;
         // A transformed player also needs the NPC type's hasShadow. For an untransformed one, the
         // overrideId test is -1 and the type is not looked up.
         if(ClientState.settings.tutorial.getAngle(-1339023528) == 1 && this.getAnimationFrameSet((byte)8).drawsShadow && (this.appearance.overrideId * -1812611881 == -1 || AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-59).hasShadow)) {
            AnimationFrame animation = this.animator.hasSequence((byte)16) && this.animator.isDelayed(-728134926)?this.animator:null;
            ConditionalLayer movement = this.moveAnimator.hasSequence((byte)84) && (!this.moveAnimator.enabled || null == animation)?this.moveAnimator:null;
            short shadowId = FlagSettings.terrain.variant;
            byte shadowAlpha = FlagSettings.terrain.kind;
            if(-1 != -1812611881 * this.appearance.overrideId) {
               shadowId = AnimationLoader.npcTypes.get(this.appearance.overrideId * -1812611881, (byte)-119).shadowModelId;
               shadowAlpha = AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-113).shadowModelAlpha;
            }

            Object unusedRef = null;
            Model shadow;
            if(shadowId > -1 && ClientState.settings.sounds.getState((byte)24) == 1) {
               shadow = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, this.modelParts[0], shadowId, shadowAlpha, null != movement?movement:animation, -565232419);
            } else {
               shadow = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, 1, this.modelParts[0], 0, 0, 160, 240, movement != null?movement:animation, (byte)3);
            }

            if(null != shadow) {
               if(null == this.bounds || this.bounds.length < 1 + this.modelParts.length) {
                  this.resizeBounds(this.modelParts.length + 1, 1796354463);
               }

               result = PathCollisionChecker.obtain(true, -1550046753);
               this.running = true;
               context.setDepthWrite(false);
               shadow.draw(matrix, this.bounds[this.modelParts.length], 0);
               context.setDepthWrite(true);
            }
         }

         if(this == ComponentLoader.localPlayer) {
            for(int index = client.effects.length - 1; index >= 0; --index) {
               ModelCache marker = client.effects[index];
               if(null != marker && -1 != marker.arrowId * 490522739) {
                  if(marker.originY * 757792979 == 1) {
                     ObjectNode node = (ObjectNode)client.npcList.takeByKey(marker.width * -713420169);
                     if(null != node) {
                        Vector3 delta = Vector3.difference(((PlayerNpc)node.value).getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        // Type 1 and type 10 markers share the 92,160,000 squared limit. Only type
                        // 2 computes its limit from the marker's range.
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }

                  if(2 == marker.originY * 757792979) {
                     Vector3 origin = ComponentLoader.localPlayer.getTransform().translation;
                     long deltaX = -855342625 * marker.targetX - (int)origin.x;
                     long deltaY = marker.targetY * 1787909613 - (int)origin.z;
                     long range = 406043811 * marker.range << 9;
                     this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, range * range);
                  }

                  if(10 == marker.originY * 757792979 && -713420169 * marker.width >= 0 && marker.width * -713420169 < client.players.length) {
                     Player other = client.players[marker.width * -713420169];
                     if(other != null) {
                        Vector3 delta = Vector3.difference(other.getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-5 - -1070080465 * this.verticalOffset), 0.0F);
         if(this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 674058647);
         }

         if(null == result) {
            result = PathCollisionChecker.obtain(true, -2046990401);
         }

         this.buildModel(context, this.modelParts, matrix, false, 2118285271);

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.modelParts[index].draw(matrix, this.bounds[index], this == ComponentLoader.localPlayer?1:0);
            } else {
               // Marking the entry inactive keeps a part that vanished since the last frame from
               // leaving its old cache entry on screen.
               this.bounds[index].active = false;
            }
         }

         if(null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.running |= this.modelParts[index].isLoaded();
            }

            this.modelParts[index] = null;
         }

         // The cycle is recorded after the parts are cleared, as the final step before returning.
         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return result;
      } else {
         return null;
      }
   }

   @Override
   public ToggleMode getCursor() {
      // Every player reports ToggleMode.ZERO here.
      return ToggleMode.ZERO;
   }

   /**
    * Same hit test as pickTarget.
    */
   @Override
   boolean checkA(RenderToolkit context, int x, int y) {
      // Same hit test as testOverlap without the try guard. The parts are cleared afterwards
      // whether or not anything was hit.
      if(null != this.appearance && this.prepareModel(context, 131072, (short)-10534)) {
         Matrix transform = this.getMatrix();
         boolean hit = false;

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null && this.modelParts[index].intersects(x, y, transform, true, 0)) {
               hit = true;
               break;
            }
         }

         for(int index = 0; index < this.modelParts.length; ++index) {
            this.modelParts[index] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   /**
    * Same size rule as getFootprintSizeB.
    */
   @Override
   public int getFootprintC() {
      // Example: a player transformed into an NPC type of size 2 reports 2 here, whatever its own
      // base size is.
      return null == this.appearance || -1 == -1812611881 * this.appearance.overrideId?super.getFootprintSizeB((byte)64):AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-5).size * -1021167853;
   }

   /**
    * Same hit test as pickTarget.
    */
   @Override
   boolean checkB(RenderToolkit context, int x, int y) {
      // Same hit test as checkA. A null appearance or a failed prepareModel gives false without
      // touching modelParts.
      if(null != this.appearance && this.prepareModel(context, 131072, (short)-10792)) {
         Matrix transform = this.getMatrix();
         boolean hit = false;

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null && this.modelParts[index].intersects(x, y, transform, true, 0)) {
               hit = true;
               break;
            }
         }

         for(int index = 0; index < this.modelParts.length; ++index) {
            this.modelParts[index] = null;
         }

         return hit;
      } else {
         return false;
      }
   }

   @Override
   final boolean checkC() {
      // Returns false on every call, as checkD does.
      return false;
   }

   @Override
   final boolean checkD() {
      return false;
   }

   @Override
   final void emitA(RenderToolkit context, SceneEntityBase group, int x, int y, int height, boolean flag) {
      // Throws a bare IllegalStateException on every call. emitB, emitC, emitD and emitE do the
      // same.
      throw new IllegalStateException();
   }

   /**
    * Builds modelParts[0] from appearance for the current animation state and places it in the
    * world. Returns false when appearance yields no model, but the memory step below runs even
    * then.
    */
   boolean prepareModel(RenderToolkit context, int flags, short check) {
      try {
         int originalFlags = flags;
         // The animation set is fetched once and then used for the tilt limits, the footprint and
         // updateEquipmentModels.
         ActorAnimationSet definition = this.getAnimationFrameSet((byte)8);
         // The current animation counts only while active and not playing. The movement layer
         // counts only when the player is not hidden, and the layer is either not movement-driven
         // or no current animation applies.
         AnimationFrame animation = this.animator.hasSequence((byte)126) && !this.animator.isDelayed(-728134926)?this.animator:null;
         ConditionalLayer movement = this.moveAnimator.hasSequence((byte)19) && !this.hidden && (!this.moveAnimator.enabled || animation == null)?this.moveAnimator:null;
         // width and length come from the animation set. When both are zero, the square-footprint
         // path is chosen further down.
         int width = definition.tiltWidth * -2071275575;
         int length = 2034561223 * definition.tiltLength;
         // Any footprint or pitch/roll limit adds the low three flag bits. applyMovement still
         // receives the flags as passed in (originalFlags), without these or the tint bit.
         if(0 != width || 0 != length || -1600008633 * definition.turnTiltX != 0 || -681791651 * definition.turnTiltZ != 0) {
            flags |= 7;
         }

         // The interpolated yaw is read once and used for the model build, computeTilt and
         // updateEquipmentModels, so all three work from one angle.
         int yaw = this.yawInterp.getPosition((byte)1);
         // Tint is active when moveFlag (the tint amount) is non-zero and frameCounter lies in [tintStart,
         // animSetId). In that case bit 19 (524288) is added.
         boolean tinted = this.moveFlag != 0 && client.frameCounter >= this.lastAnimTimer * 748007713 && client.frameCounter < this.animSetId * 334417467;
         if(tinted) {
            flags |= 524288;
         }

         // The built model is also kept in modelParts[0], and the shadow and hint-arrow code read
         // it from there.
         Model model = this.modelParts[0] = this.appearance.buildAnimatedModel(context, flags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, TimingUtils.crypto, TimingUtils.crypto, animation, movement, this.zoneTiles, this.turnTargets, yaw, true, ModelWidget.configLoader, (byte)-22);
         // The memory reading is taken after the model build and drives both memory steps below.
         int freePercent = AppletMethod.readLockedCounter((byte)11);
         // With less than 96 MB of memory and more than half of it free, caches are released.
         if(CacheFileHolder.maxMemoryMb * -411084671 < 96 && freePercent > 50) {
            ShaderUniform.initSceneTiles(-414096447);
         }

         // keeps a ballast of 100 KB chunks in line with the free memory
         if(FlagEnum.VALUE_4 != ConditionPair.flagEnum && freePercent < 50) {
            // The ballast target is 50 - freePercent chunks. Example: 30 % free keeps 20 chunks,
            // which is 2,048,000 bytes. needed never exceeds 50, so every index stays within the
            // 50-slot array. Outside the active state, 50 % free or more replaces the array and
            // resets the count. In the active state nothing here changes.
            int needed = 50 - freePercent;

            while(needed > client.loadedCount * 1718120879) {
               // Each new chunk is 102,400 bytes and is stored at the current count before the
               // count is advanced.
               ComponentDecoder.data[1718120879 * client.loadedCount] = new byte[102400];
               client.loadedCount -= 1092909745;
            }

            // Example: with 20 chunks held and 40 % free, needed is 10, so chunks are released
            // from the top until 10 remain.
            while(needed < 1718120879 * client.loadedCount) {
               client.loadedCount -= -1092909745;
               ComponentDecoder.data[client.loadedCount * 1718120879] = null;
            }
         } else if(FlagEnum.VALUE_4 != ConditionPair.flagEnum) {
            // A fresh 50-slot array drops every chunk at once, and the count is zeroed to match.
            ComponentDecoder.data = new byte[50][];
            client.loadedCount = 0;
         }

         // A null build returns false only after the memory steps, so those steps run on every
         // call that reaches them.
         if(model == null) {
            return false;
         } else {
            // Height and radius are taken from the model before any tilt or shift is applied.
            this.health = model.getHeight() * 1230452879;
            this.heightOffset = model.getRadius() * 158087343;
            // computeBounds runs before applyTilt, and the rotations and translation come after
            // both.
            model.computeBounds();
            this.applyTilt(model, -1483180901);
            if(0 == width && length == 0) {
               // Without a footprint, facing is computed over a square of size tiles (size << 9
               // units) with no pitch or roll speed. Tilt and shift apply only on the footprint
               // branch, and each only when it is non-zero.
               this.computeTilt(yaw, this.getFootprintSizeB((byte)64) << 9, this.getFootprintSizeB((byte)64) << 9, 0, 0, 708135105);
            } else {
               // On the footprint branch, computeTilt also receives the set's pitch and roll
               // limits. The pitch, roll and groundOffset it leaves are then applied to the model
               // one by one.
               this.computeTilt(yaw, width, length, 505095499 * definition.maxTiltPitch, -1659343577 * definition.maxTiltRoll, -365556297);
               if(0 != 370379419 * this.pitch) {
                  model.rotateX(this.pitch * 370379419);
               }

               if(-1601815357 * this.roll != 0) {
                  model.rotateZ(this.roll * -1601815357);
               }

               if(0 != 2092971573 * this.groundOffset) {
                  // The translation is vertical only, by groundOffset, and it is skipped when that
                  // is 0.
                  model.translate(0, 2092971573 * this.groundOffset, 0);
               }
            }

            if(tinted) {
               // Only the low byte of moveFlag is used.
               model.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
            }

            // A hidden player gets no movement adjustment, which matches the movement layer left
            // out above.
            if(!this.hidden) {
               this.updateEquipmentModels(context, definition, originalFlags, width, length, yaw, 123240260);
            }

            // true means modelParts[0] holds the built and placed model, ready for the caller to
            // draw or test.
            return true;
         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.im(").append(')').toString());
      }
   }

   @Override
   final void emitB(RenderToolkit context, SceneEntityBase group, int x, int y, int height, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void emitC(RenderToolkit context, SceneEntityBase group, int x, int y, int height, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void emitD(RenderToolkit context, SceneEntityBase group, int x, int y, int height, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   final void clearState() {
      // Throws a bare IllegalStateException on every call, as update and reset do.
      throw new IllegalStateException();
   }

   /**
    * Pushes (x, y, type) onto the front of the waypoint queue held in pathTileX, pathTileZ and pathStepSpeeds.
    * The three arrays are shifted in lockstep and must be the same length. Below the cap of
    * pathTileX.length - 1, the count is adjusted before the shift. At the cap, the entry at the top
    * index is overwritten, so the oldest waypoint drops off.
    */
   final void moveToTile(int x, int y, byte type, int check) {
      try {
         if(this.pathLength * -1338638973 < this.pathTileX.length - 1) {
            this.pathLength -= 1172375253;
         }

         // Each pass copies index - 1 into index, from the top down, so every waypoint moves up
         // one place.
         for(int index = this.pathLength * -1338638973; index > 0; --index) {
            this.pathTileX[index] = this.pathTileX[index - 1];
            this.pathTileZ[index] = this.pathTileZ[index - 1];
            this.pathStepSpeeds[index] = this.pathStepSpeeds[index - 1];
         }

         // Index 0 is written last, after the shift has moved its old contents to index 1.
         this.pathTileX[0] = x;
         this.pathTileZ[0] = y;
         this.pathStepSpeeds[0] = type;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.iq(").append(')').toString());
      }
   }

   @Override
   final void update() {
      throw new IllegalStateException();
   }

   /**
    * Same size rule as getFootprintSizeB.
    */
   @Override
   public int getFootprintSize() {
      // Same rule as getFootprintSizeB without the try guard. The NPC type is looked up only while
      // overrideId is not -1.
      return null == this.appearance || -1 == -1812611881 * this.appearance.overrideId?super.getFootprintSizeB((byte)64):AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-126).size * -1021167853;
   }

   /**
    * Same queue push as moveToTile.
    */
   final void enqueueWaypoint(int x, int y, byte type) {
      if(this.pathLength * -1338638973 < this.pathTileX.length - 1) {
         this.pathLength -= 1172375253;
      }

      for(int index = this.pathLength * -1338638973; index > 0; --index) {
         this.pathTileX[index] = this.pathTileX[index - 1];
         this.pathTileZ[index] = this.pathTileZ[index - 1];
         this.pathStepSpeeds[index] = this.pathStepSpeeds[index - 1];
      }

      // type is stored in pathStepSpeeds beside the tile, so the three arrays describe one
      // waypoint per index.
      this.pathTileX[0] = x;
      this.pathTileZ[0] = y;
      this.pathStepSpeeds[0] = type;
   }

   /**
    * Same size rule as getFootprintSizeB.
    */
   @Override
   public int getFootprintB() {
      return null == this.appearance || -1 == -1812611881 * this.appearance.overrideId?super.getFootprintSizeB((byte)64):AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-26).size * -1021167853;
   }

   @Override
   public int getCode(short check) {
      try {
         // Returns the same value as getPosition and getCount, inside the try guard.
         return 1695059859 * this.serverIndex;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.c(").append(')').toString());
      }
   }

   @Override
   final boolean isOccluder(int check) {
      try {
         // false on every call: a player is never reported as an occluder.
         return false;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.fz(").append(')').toString());
      }
   }

   @Override
   public int getSize() {
      // Fixed at -1 for every player, unlike getSizeB, which derives its value from serverIndex.
      return -1;
   }

   @Override
   public boolean isMoving() {
      return FlagSettings.terrain.enabled;
   }

   /**
    * Same negative mapping as getEncodedIndex.
    */
   @Override
   public int getAnimSizeB() {
      return -(this.serverIndex * 1695059859) - 1;
   }

   /**
    * Skips prepareModel when modelDirty is already set. Parts are built at a fixed 5-unit lift
    * and then cleared.
    */
   @Override
   void prepareFrame(RenderToolkit context, byte check) {
      try {
         // Nothing is built before the first appearance block.
         if(null == this.appearance) {
            return;
         } else if(!this.modelDirty && !this.prepareModel(context, 0, (short)16786)) {
            return;
         } else {
            Matrix matrix = context.getScratchMatrix();
            matrix.setTransform(this.getTransform());
            // The lift here is a fixed 5 units, without the verticalOffset that the draw methods
            // add.
            matrix.translate(0.0F, -5.0F, 0.0F);
            // modelDirty is passed through to buildModel, while the draw methods always pass
            // false.
            this.buildModel(context, this.modelParts, matrix, this.modelDirty, 2124534950);

            // The parts are cleared after building, leaving modelParts empty for the next prepare.
            for(int index = 0; index < this.modelParts.length; ++index) {
               this.modelParts[index] = null;
            }

         }
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.ff(").append(')').toString());
      }
   }

   /**
    * Same negative mapping as getEncodedIndex.
    */
   @Override
   public int getSizeB() {
      // Example: server index 7 gives -8.
      return -(this.serverIndex * 1695059859) - 1;
   }

   /**
    * Same wire layout and effects as readUpdate.
    */
   public void readAppearanceA(PacketBuffer buffer, byte mode) {
      // Takes no check argument and has no try guard, so a decode failure propagates unwrapped.
      // The bytes it consumes match readUpdate exactly.
      this.mode = mode;
      int transformId = -1;
      this.teamId = 0;
      int[] parts = new int[ModelWidget.configLoader.values.length];
      FrameTransform[] customizations = new FrameTransform[ModelWidget.configLoader.values.length];
      ItemDef[] definitions = new ItemDef[ModelWidget.configLoader.values.length];

      for(int slot = 0; slot < ModelWidget.configLoader.values.length; ++slot) {
         if(ModelWidget.configLoader.values[slot] != 1) {
            int high = buffer.readUnsignedByte((byte)-69);
            if(0 == high) {
               parts[slot] = 0;
            } else {
               int value = (high << 8) + buffer.readUnsignedByte((byte)-35);
               // The transform marker counts only in slot 0. The same value in a later slot falls
               // through to the item branch as item 49151.
               if(slot == 0 && '\uffff' == value) {
                  transformId = buffer.readUnsignedShort(-1949651647);
                  this.teamId = buffer.readUnsignedByte((byte)-114) * 1106503645;
                  break;
               }

               if(value >= 16384) {
                  int itemId = value - 16384;
                  parts[slot] = itemId | 1073741824;
                  definitions[slot] = ArchiveCache.sharedPool.getItemDefinition(itemId, (byte)-78);
                  int extra = definitions[slot].loadValue * 1200436255;
                  if(extra != 0) {
                     this.teamId = 1106503645 * extra;
                  }
               } else {
                  // Example: value 256, the smallest part value, gives part 0 tagged with the sign
                  // bit, which is -2147483648.
                  parts[slot] = value - 256 | -2147483648;
               }
            }
         }
      }

      if(transformId == -1) {
         // Without a transform the mask always takes two bytes, even when no slot has flag 0 and
         // no bit can apply.
         int mask = buffer.readUnsignedShort(-1801993757);
         int bit = 0;

         for(int slot = 0; slot < ModelWidget.configLoader.values.length; ++slot) {
            if(0 == ModelWidget.configLoader.values[slot]) {
               if((mask & 1 << bit) != 0) {
                  customizations[slot] = FrameTransform.decodeTransform(definitions[slot], buffer);
               }

               ++bit;
            }
         }
      }

      int[] colours = new int[10];

      for(int index = 0; index < 10; ++index) {
         int colour = buffer.readUnsignedByte((byte)-89);
         // Example: if row 0 of recolorTable has twelve entries in its first column, a first
         // colour byte of 12 or more becomes 0.
         if(ModelBuilder.recolorTable.length < 1 || colour < 0 || colour >= ModelBuilder.recolorTable[index][0].length) {
            colour = 0;
         }

         colours[index] = colour;
      }

      this.animationSetId = buffer.readUnsignedShort(-1297274006) * 1803016831;
      if(this.appearance == null) {
         this.appearance = new ModelBuilder();
      }

      int previousTransform = this.appearance.overrideId * -1812611881;
      int[] previousColours = this.appearance.textureIndices;
      this.appearance.setState(this.getAnimationSetId(-1418394637), parts, customizations, colours, 1 == this.mode, transformId, 1755929289);
      // Example: going from no transform to transform 5, previousTransform -1 differs from 5, so
      // the player is re-centred on the head waypoint.
      if(previousTransform != transformId) {
         Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
         position.x = (this.pathTileX[0] << 9) + (this.getFootprintSizeB((byte)64) << 8);
         position.z = (this.pathTileZ[0] << 9) + (this.getFootprintSizeB((byte)64) << 8);
         this.setPosition(position);
         position.recycle();
      }

      if(377978797 * client.localPlayerIndex == 1695059859 * this.serverIndex && previousColours != null) {
         for(int index = 0; index < colours.length; ++index) {
            if(colours[index] != previousColours[index]) {
               ArchiveCache.sharedPool.clearResults(835695585);
               break;
            }
         }
      }

      if(null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

      if(this.moveAnimator.hasSequence((byte)19) && this.moveAnimator.enabled && !this.getAnimationFrameSet((byte)8).containsIdD(this.moveAnimator.getSequenceIdChecked(-907109479), (byte)114)) {
         this.moveAnimator.startSequence(-1, 636046685);
         this.moveAnimator.enabled = false;
      }

   }

   /**
    * Same wire layout and effects as readUpdate.
    */
   public void readAppearanceB(PacketBuffer buffer, byte mode) {
      // Like readAppearanceA, this takes no check argument and has no try guard.
      this.mode = mode;
      int transformId = -1;
      this.teamId = 0;
      int[] parts = new int[ModelWidget.configLoader.values.length];
      FrameTransform[] customizations = new FrameTransform[ModelWidget.configLoader.values.length];
      ItemDef[] definitions = new ItemDef[ModelWidget.configLoader.values.length];

      for(int slot = 0; slot < ModelWidget.configLoader.values.length; ++slot) {
         if(ModelWidget.configLoader.values[slot] != 1) {
            int high = buffer.readUnsignedByte((byte)-113);
            if(0 == high) {
               parts[slot] = 0;
            } else {
               int value = (high << 8) + buffer.readUnsignedByte((byte)-118);
               if(slot == 0 && '\uffff' == value) {
                  transformId = buffer.readUnsignedShort(-863011129);
                  this.teamId = buffer.readUnsignedByte((byte)-87) * 1106503645;
                  break;
               }

               if(value >= 16384) {
                  // Example: value 65534 in a later slot gives item 49150, tagged with bit 30.
                  int itemId = value - 16384;
                  parts[slot] = itemId | 1073741824;
                  definitions[slot] = ArchiveCache.sharedPool.getItemDefinition(itemId, (byte)-35);
                  int extra = definitions[slot].loadValue * 1200436255;
                  if(extra != 0) {
                     this.teamId = 1106503645 * extra;
                  }
               } else {
                  parts[slot] = value - 256 | -2147483648;
               }
            }
         }
      }

      if(transformId == -1) {
         // The mask is read only after all slots, and it is skipped entirely once a transform id
         // was read.
         int mask = buffer.readUnsignedShort(-1347127536);
         int bit = 0;

         for(int slot = 0; slot < ModelWidget.configLoader.values.length; ++slot) {
            if(0 == ModelWidget.configLoader.values[slot]) {
               if((mask & 1 << bit) != 0) {
                  customizations[slot] = FrameTransform.decodeTransform(definitions[slot], buffer);
               }

               ++bit;
            }
         }
      }

      int[] colours = new int[10];

      for(int index = 0; index < 10; ++index) {
         int colour = buffer.readUnsignedByte((byte)-6);
         // The recolorTable test runs for every one of the ten bytes, so a non-empty table needs
         // at least ten rows here too.
         if(ModelBuilder.recolorTable.length < 1 || colour < 0 || colour >= ModelBuilder.recolorTable[index][0].length) {
            colour = 0;
         }

         colours[index] = colour;
      }

      this.animationSetId = buffer.readUnsignedShort(-1656422876) * 1803016831;
      if(this.appearance == null) {
         this.appearance = new ModelBuilder();
      }

      int previousTransform = this.appearance.overrideId * -1812611881;
      int[] previousColours = this.appearance.textureIndices;
      // The mode flag passed here is true only when the mode argument stored above is exactly 1.
      this.appearance.setState(this.getAnimationSetId(-1274239714), parts, customizations, colours, 1 == this.mode, transformId, 798718482);
      if(previousTransform != transformId) {
         Vector3 position = Vector3.obtainCopy(this.getTransform().translation);
         position.x = (this.pathTileX[0] << 9) + (this.getFootprintSizeB((byte)64) << 8);
         position.z = (this.pathTileZ[0] << 9) + (this.getFootprintSizeB((byte)64) << 8);
         this.setPosition(position);
         position.recycle();
      }

      if(377978797 * client.localPlayerIndex == 1695059859 * this.serverIndex && previousColours != null) {
         for(int index = 0; index < colours.length; ++index) {
            if(colours[index] != previousColours[index]) {
               ArchiveCache.sharedPool.clearResults(835695585);
               break;
            }
         }
      }

      if(null != this.modelHandle) {
         this.modelHandle.markTimeJump();
      }

      if(this.moveAnimator.hasSequence((byte)127) && this.moveAnimator.enabled && !this.getAnimationFrameSet((byte)8).containsIdD(this.moveAnimator.getSequenceIdChecked(-319348344), (byte)108)) {
         this.moveAnimator.startSequence(-1, 1800539665);
         this.moveAnimator.enabled = false;
      }

   }

   @Override
   public Vector3 getFrame() {
      return Vector3.obtainZero();
   }

   public final boolean hasModelInt(int check) {
      try {
         // Same appearance test as hasAppearance, inside the try guard.
         return this.appearance == null?false:true;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.ia(").append(')').toString());
      }
   }

   /**
    * Same as resetEmotes.
    */
   void clearEmotesB() {
      for(int index = 0; index < this.emoteIds.length; ++index) {
         this.emoteIds[index] = -1;
      }

      for(int index = 0; index < this.emoteDelays.length; ++index) {
         this.emoteDelays[index] = -1;
      }

   }

   /**
    * A transformed player uses the NPC type's size. Without an appearance or a transform, the
    * base-class size applies. The position centring in readUpdate and teleportTo depends on this
    * value.
    */
   @Override
   public int getFootprintSizeB(byte check) {
      try {
         // The NPC type is looked up only when a transform is set, so a player without appearance
         // never touches AnimationLoader.npcTypes here.
         return null == this.appearance || -1 == -1812611881 * this.appearance.overrideId?super.getFootprintSizeB((byte)64):AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-14).size * -1021167853;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.bu(").append(')').toString());
      }
   }

   @Override
   final void emitE(RenderToolkit context, SceneEntityBase group, int x, int y, int height, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Same steps as prepareModel, including the memory ballast step.
    */
   boolean renderHiddenA(RenderToolkit context, int flags) {
      // Runs the full prepareModel body without the try guard, so exceptions from the build or the
      // memory steps propagate unwrapped.
      int originalFlags = flags;
      ActorAnimationSet definition = this.getAnimationFrameSet((byte)8);
      AnimationFrame animation = this.animator.hasSequence((byte)69) && !this.animator.isDelayed(-728134926)?this.animator:null;
      ConditionalLayer movement = this.moveAnimator.hasSequence((byte)87) && !this.hidden && (!this.moveAnimator.enabled || animation == null)?this.moveAnimator:null;
      int width = definition.tiltWidth * -2071275575;
      int length = 2034561223 * definition.tiltLength;
      if(0 != width || 0 != length || -1600008633 * definition.turnTiltX != 0 || -681791651 * definition.turnTiltZ != 0) {
         flags |= 7;
      }

      int yaw = this.yawInterp.getPosition((byte)1);
      boolean tinted = this.moveFlag != 0 && client.frameCounter >= this.lastAnimTimer * 748007713 && client.frameCounter < this.animSetId * 334417467;
      if(tinted) {
         flags |= 524288;
      }

      // As in prepareModel, the built model is stored in modelParts[0] before the null check, so a
      // failed build leaves that slot null.
      Model model = this.modelParts[0] = this.appearance.buildAnimatedModel(context, flags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, TimingUtils.crypto, TimingUtils.crypto, animation, movement, this.zoneTiles, this.turnTargets, yaw, true, ModelWidget.configLoader, (byte)-60);
      int freePercent = AppletMethod.readLockedCounter((byte)-33);
      if(CacheFileHolder.maxMemoryMb * -411084671 < 96 && freePercent > 50) {
         ShaderUniform.initSceneTiles(-1920041472);
      }

      if(FlagEnum.VALUE_4 != ConditionPair.flagEnum && freePercent < 50) {
         int needed = 50 - freePercent;

         while(needed > client.loadedCount * 1718120879) {
            ComponentDecoder.data[1718120879 * client.loadedCount] = new byte[102400];
            client.loadedCount -= 1092909745;
         }

         while(needed < 1718120879 * client.loadedCount) {
            client.loadedCount -= -1092909745;
            ComponentDecoder.data[client.loadedCount * 1718120879] = null;
         }
      } else if(FlagEnum.VALUE_4 != ConditionPair.flagEnum) {
         ComponentDecoder.data = new byte[50][];
         // Outside the active state, 50 % free or more resets the chunk array here as well.
         client.loadedCount = 0;
      }

      if(model == null) {
         return false;
      } else {
         this.health = model.getHeight() * 1230452879;
         this.heightOffset = model.getRadius() * 158087343;
         model.computeBounds();
         this.applyTilt(model, -1347582945);
         if(0 == width && length == 0) {
            this.computeTilt(yaw, this.getFootprintSizeB((byte)64) << 9, this.getFootprintSizeB((byte)64) << 9, 0, 0, 1996292588);
         } else {
            this.computeTilt(yaw, width, length, 505095499 * definition.maxTiltPitch, -1659343577 * definition.maxTiltRoll, 2126368640);
            if(0 != 370379419 * this.pitch) {
               model.rotateX(this.pitch * 370379419);
            }

            if(-1601815357 * this.roll != 0) {
               model.rotateZ(this.roll * -1601815357);
            }

            if(0 != 2092971573 * this.groundOffset) {
               model.translate(0, 2092971573 * this.groundOffset, 0);
            }
         }

         if(tinted) {
            model.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
         }

         if(!this.hidden) {
            this.updateEquipmentModels(context, definition, originalFlags, width, length, yaw, 1021684663);
         }

         return true;
      }
   }

   /**
    * Same steps as prepareModel, including the memory ballast step.
    */
   boolean renderHiddenB(RenderToolkit context, int flags) {
      // Same body as renderHiddenA, taking its flags argument as the starting mask.
      int originalFlags = flags;
      ActorAnimationSet definition = this.getAnimationFrameSet((byte)8);
      AnimationFrame animation = this.animator.hasSequence((byte)126) && !this.animator.isDelayed(-728134926)?this.animator:null;
      ConditionalLayer movement = this.moveAnimator.hasSequence((byte)94) && !this.hidden && (!this.moveAnimator.enabled || animation == null)?this.moveAnimator:null;
      int width = definition.tiltWidth * -2071275575;
      int length = 2034561223 * definition.tiltLength;
      if(0 != width || 0 != length || -1600008633 * definition.turnTiltX != 0 || -681791651 * definition.turnTiltZ != 0) {
         flags |= 7;
      }

      int yaw = this.yawInterp.getPosition((byte)1);
      boolean tinted = this.moveFlag != 0 && client.frameCounter >= this.lastAnimTimer * 748007713 && client.frameCounter < this.animSetId * 334417467;
      if(tinted) {
         flags |= 524288;
      }

      Model model = this.modelParts[0] = this.appearance.buildAnimatedModel(context, flags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, TimingUtils.crypto, TimingUtils.crypto, animation, movement, this.zoneTiles, this.turnTargets, yaw, true, ModelWidget.configLoader, (byte)37);
      int freePercent = AppletMethod.readLockedCounter((byte)59);
      if(CacheFileHolder.maxMemoryMb * -411084671 < 96 && freePercent > 50) {
         ShaderUniform.initSceneTiles(-1030489514);
      }

      if(FlagEnum.VALUE_4 != ConditionPair.flagEnum && freePercent < 50) {
         int needed = 50 - freePercent;

         while(needed > client.loadedCount * 1718120879) {
            ComponentDecoder.data[1718120879 * client.loadedCount] = new byte[102400];
            client.loadedCount -= 1092909745;
         }

         while(needed < 1718120879 * client.loadedCount) {
            client.loadedCount -= -1092909745;
            ComponentDecoder.data[client.loadedCount * 1718120879] = null;
         }
      } else if(FlagEnum.VALUE_4 != ConditionPair.flagEnum) {
         ComponentDecoder.data = new byte[50][];
         client.loadedCount = 0;
      }

      if(model == null) {
         return false;
      } else {
         this.health = model.getHeight() * 1230452879;
         this.heightOffset = model.getRadius() * 158087343;
         model.computeBounds();
         this.applyTilt(model, -581295735);
         if(0 == width && length == 0) {
            this.computeTilt(yaw, this.getFootprintSizeB((byte)64) << 9, this.getFootprintSizeB((byte)64) << 9, 0, 0, -276575593);
         } else {
            this.computeTilt(yaw, width, length, 505095499 * definition.maxTiltPitch, -1659343577 * definition.maxTiltRoll, 1365356598);
            if(0 != 370379419 * this.pitch) {
               model.rotateX(this.pitch * 370379419);
            }

            if(-1601815357 * this.roll != 0) {
               model.rotateZ(this.roll * -1601815357);
            }

            if(0 != 2092971573 * this.groundOffset) {
               model.translate(0, 2092971573 * this.groundOffset, 0);
            }
         }

         if(tinted) {
            model.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
         }

         if(!this.hidden) {
            this.updateEquipmentModels(context, definition, originalFlags, width, length, yaw, 1148308456);
         }

         return true;
      }
   }

   /**
    * Same steps as prepareModel, including the memory ballast step.
    */
   boolean renderHiddenC(RenderToolkit context, int flags) {
      // Same body as renderHiddenA and renderHiddenB, again without the try guard.
      int originalFlags = flags;
      ActorAnimationSet definition = this.getAnimationFrameSet((byte)8);
      AnimationFrame animation = this.animator.hasSequence((byte)83) && !this.animator.isDelayed(-728134926)?this.animator:null;
      ConditionalLayer movement = this.moveAnimator.hasSequence((byte)104) && !this.hidden && (!this.moveAnimator.enabled || animation == null)?this.moveAnimator:null;
      int width = definition.tiltWidth * -2071275575;
      int length = 2034561223 * definition.tiltLength;
      if(0 != width || 0 != length || -1600008633 * definition.turnTiltX != 0 || -681791651 * definition.turnTiltZ != 0) {
         flags |= 7;
      }

      int yaw = this.yawInterp.getPosition((byte)1);
      boolean tinted = this.moveFlag != 0 && client.frameCounter >= this.lastAnimTimer * 748007713 && client.frameCounter < this.animSetId * 334417467;
      if(tinted) {
         flags |= 524288;
      }

      Model model = this.modelParts[0] = this.appearance.buildAnimatedModel(context, flags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, TimingUtils.crypto, TimingUtils.crypto, animation, movement, this.zoneTiles, this.turnTargets, yaw, true, ModelWidget.configLoader, (byte)-85);
      int freePercent = AppletMethod.readLockedCounter((byte)91);
      if(CacheFileHolder.maxMemoryMb * -411084671 < 96 && freePercent > 50) {
         ShaderUniform.initSceneTiles(58462063);
      }

      if(FlagEnum.VALUE_4 != ConditionPair.flagEnum && freePercent < 50) {
         int needed = 50 - freePercent;

         while(needed > client.loadedCount * 1718120879) {
            ComponentDecoder.data[1718120879 * client.loadedCount] = new byte[102400];
            client.loadedCount -= 1092909745;
         }

         while(needed < 1718120879 * client.loadedCount) {
            client.loadedCount -= -1092909745;
            ComponentDecoder.data[client.loadedCount * 1718120879] = null;
         }
      } else if(FlagEnum.VALUE_4 != ConditionPair.flagEnum) {
         ComponentDecoder.data = new byte[50][];
         client.loadedCount = 0;
      }

      if(model == null) {
         return false;
      } else {
         this.health = model.getHeight() * 1230452879;
         this.heightOffset = model.getRadius() * 158087343;
         model.computeBounds();
         this.applyTilt(model, -945666136);
         // Example at base size 1 with no footprint: computeTilt gets a 512 by 512 square and zero
         // pitch and roll limits.
         if(0 == width && length == 0) {
            this.computeTilt(yaw, this.getFootprintSizeB((byte)64) << 9, this.getFootprintSizeB((byte)64) << 9, 0, 0, 2047040296);
         } else {
            this.computeTilt(yaw, width, length, 505095499 * definition.maxTiltPitch, -1659343577 * definition.maxTiltRoll, -6621237);
            if(0 != 370379419 * this.pitch) {
               model.rotateX(this.pitch * 370379419);
            }

            if(-1601815357 * this.roll != 0) {
               model.rotateZ(this.roll * -1601815357);
            }

            if(0 != 2092971573 * this.groundOffset) {
               model.translate(0, 2092971573 * this.groundOffset, 0);
            }
         }

         if(tinted) {
            model.tint(this.tintHue, this.tintSaturation, this.tintLuminance, this.moveFlag & 255);
         }

         if(!this.hidden) {
            this.updateEquipmentModels(context, definition, originalFlags, width, length, yaw, 1989007866);
         }

         return true;
      }
   }

   /**
    * Joins prefix, the chosen name and suffix, leaving out a null prefix or suffix. full picks
    * name, and otherwise displayName is used.
    */
   public String getFullName(boolean full) {
      // With no prefix or suffix the result is just the chosen name. Example: prefix "x", name "y"
      // and no suffix give "xy".
      String text = "";
      if(null != this.prefix) {
         text = text + this.prefix;
      }

      // Java string concatenation turns a null name or displayName into the text null, instead of
      // leaving it out as it does for prefix and suffix.
      if(full) {
         text = text + this.name;
      } else {
         text = text + this.displayName;
      }

      if(null != this.suffix) {
         text = text + this.suffix;
      }

      return text;
   }

   /**
    * Makes the same choice as getShownName.
    */
   public String getShownNameAlt(boolean full) {
      return full?this.name:this.displayName;
   }

   @Override
   public ToggleMode getHeader() {
      return ToggleMode.ZERO;
   }

   /**
    * Same cancel, reset and step-or-teleport rule as moveOrTeleport.
    */
   public final void moveTo(int x, int y, byte type) {
      // Runs the same steps as moveOrTeleport without the check argument or the try guard.
      if(this.animator.hasSequence((byte)58) && this.animator.getSequenceAlt(-107910893).secondaryAnim * -1289077173 == 1) {
         this.animIdsBySpeed = null;
         this.animator.startSequence(-1, 911120963);
      }

      for(int index = 0; index < this.equipSlots.length; ++index) {
         if(-1859478401 * this.equipSlots[index].animationId != -1) {
            SpotAnimType spotType = CollisionMath.definitionLoader.loadDefinition(this.equipSlots[index].animationId * -1859478401, (short)128);
            if(spotType.loops && -1 != -353193079 * spotType.sequenceId && AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * spotType.sequenceId, 856977121).secondaryAnim * -1289077173 == 1) {
               this.equipSlots[index].animationFrame.startSequence(-1, -206104516);
               this.equipSlots[index].animationId = -1476993919;
            }
         }
      }

      this.pendingFaceAngle = 679069305;
      // Example: a negative target y fails this test, so the player teleports to it.
      if(x >= 0 && x < client.worldMap.getWidthTiles((byte)-59) && y >= 0 && y < client.worldMap.getHeightTiles(1309270819)) {
         if(this.pathTileX[0] >= 0 && this.pathTileX[0] < client.worldMap.getWidthTiles((byte)-46) && this.pathTileZ[0] >= 0 && this.pathTileZ[0] < client.worldMap.getHeightTiles(316852524)) {
            this.moveToTile(x, y, type, -1715298412);
         } else {
            this.teleportTo(x, y, -1672959949);
         }
      } else {
         this.teleportTo(x, y, -1463264887);
      }

   }

   /**
    * Same steps and draw order as renderModel.
    */
   @Override
   PathCollisionChecker renderIcon(RenderToolkit context) {
      // Same draw sequence as renderFrame without the try guard.
      if(null != this.appearance && this.prepareModel(context, 2048, (short)-9961)) {
         Matrix matrix = context.getScratchMatrix();
         Matrix transform = this.getMatrix();
         Transform state = this.getTransform();
         int yaw = this.yawInterp.getPosition((byte)1);
         SceneTile tile = this.scene.tiles[this.level][(int)state.translation.x >> 9][(int)state.translation.z >> 9];
         if(tile != null && null != tile.groundObject) {
            int difference = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - difference / 10.0F);
         } else {
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - -1070080465 * this.verticalOffset / 10.0F);
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-20 - -1070080465 * this.verticalOffset), 0.0F);
         PathCollisionChecker result = null;
         this.running = false;
         if(ClientState.settings.tutorial.getAngle(379728385) == 1 && this.getAnimationFrameSet((byte)8).drawsShadow && (this.appearance.overrideId * -1812611881 == -1 || AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-33).hasShadow)) {
            AnimationFrame animation = this.animator.hasSequence((byte)35) && this.animator.isDelayed(-728134926)?this.animator:null;
            ConditionalLayer movement = this.moveAnimator.hasSequence((byte)114) && (!this.moveAnimator.enabled || null == animation)?this.moveAnimator:null;
            short shadowId = FlagSettings.terrain.variant;
            byte shadowAlpha = FlagSettings.terrain.kind;
            if(-1 != -1812611881 * this.appearance.overrideId) {
               shadowId = AnimationLoader.npcTypes.get(this.appearance.overrideId * -1812611881, (byte)-91).shadowModelId;
               shadowAlpha = AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-44).shadowModelAlpha;
            }

            Object unusedRef = null;
            Model shadow;
            if(shadowId > -1 && ClientState.settings.sounds.getState((byte)97) == 1) {
               // The shadow builder gets the movement layer when it qualifies, and otherwise the
               // animation, which may itself be null.
               shadow = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, this.modelParts[0], shadowId, shadowAlpha, null != movement?movement:animation, 511472752);
            } else {
               shadow = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, 1, this.modelParts[0], 0, 0, 160, 240, movement != null?movement:animation, (byte)3);
            }

            if(null != shadow) {
               if(null == this.bounds || this.bounds.length < 1 + this.modelParts.length) {
                  this.resizeBounds(this.modelParts.length + 1, 939459462);
               }

               result = PathCollisionChecker.obtain(true, 263495422);
               this.running = true;
               context.setDepthWrite(false);
               shadow.draw(matrix, this.bounds[this.modelParts.length], 0);
               context.setDepthWrite(true);
            }
         }

         if(this == ComponentLoader.localPlayer) {
            for(int index = client.effects.length - 1; index >= 0; --index) {
               ModelCache marker = client.effects[index];
               if(null != marker && -1 != marker.arrowId * 490522739) {
                  if(marker.originY * 757792979 == 1) {
                     ObjectNode node = (ObjectNode)client.npcList.takeByKey(marker.width * -713420169);
                     if(null != node) {
                        Vector3 delta = Vector3.difference(((PlayerNpc)node.value).getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }

                  if(2 == marker.originY * 757792979) {
                     Vector3 origin = ComponentLoader.localPlayer.getTransform().translation;
                     long deltaX = -855342625 * marker.targetX - (int)origin.x;
                     long deltaY = marker.targetY * 1787909613 - (int)origin.z;
                     long range = 406043811 * marker.range << 9;
                     this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, range * range);
                  }

                  if(10 == marker.originY * 757792979 && -713420169 * marker.width >= 0 && marker.width * -713420169 < client.players.length) {
                     Player other = client.players[marker.width * -713420169];
                     if(other != null) {
                        Vector3 delta = Vector3.difference(other.getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-5 - -1070080465 * this.verticalOffset), 0.0F);
         if(this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 1193584538);
         }

         if(null == result) {
            result = PathCollisionChecker.obtain(true, -25771438);
         }

         this.buildModel(context, this.modelParts, matrix, false, 2105814165);

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               // Drawn with mode 1 for the local player, so the same model can be drawn
               // differently for this client's own player.
               this.modelParts[index].draw(matrix, this.bounds[index], this == ComponentLoader.localPlayer?1:0);
            } else {
               this.bounds[index].active = false;
            }
         }

         if(null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.running |= this.modelParts[index].isLoaded();
            }

            this.modelParts[index] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Same joining rule as getFullName.
    */
   public String getFullNameChecked(boolean full, short check) {
      try {
         // Appends in the order prefix, name or displayName, suffix, inside the try guard.
         String text = "";
         if(null != this.prefix) {
            text = text + this.prefix;
         }

         if(full) {
            text = text + this.name;
         } else {
            text = text + this.displayName;
         }

         if(null != this.suffix) {
            text = text + this.suffix;
         }

         return text;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.in(").append(')').toString());
      }
   }

   /**
    * Same queue push as moveToTile.
    */
   final void waypointAppend(int x, int y, byte type) {
      // Same cap rule and top-down shift as moveToTile, without the try guard.
      if(this.pathLength * -1338638973 < this.pathTileX.length - 1) {
         this.pathLength -= 1172375253;
      }

      for(int index = this.pathLength * -1338638973; index > 0; --index) {
         this.pathTileX[index] = this.pathTileX[index - 1];
         this.pathTileZ[index] = this.pathTileZ[index - 1];
         this.pathStepSpeeds[index] = this.pathStepSpeeds[index - 1];
      }

      this.pathTileX[0] = x;
      this.pathTileZ[0] = y;
      this.pathStepSpeeds[0] = type;
   }

   /**
    * Same as renderSimple.
    */
   @Override
   void onTick(RenderToolkit context) {
      // Runs the same steps as prepareFrame without the check argument or the try guard.
      if(null == this.appearance) {
         return;
      } else if(!this.modelDirty && !this.prepareModel(context, 0, (short)6782)) {
         return;
      } else {
         Matrix matrix = context.getScratchMatrix();
         matrix.setTransform(this.getTransform());
         matrix.translate(0.0F, -5.0F, 0.0F);
         this.buildModel(context, this.modelParts, matrix, this.modelDirty, 2105251115);

         for(int index = 0; index < this.modelParts.length; ++index) {
            this.modelParts[index] = null;
         }

      }
   }

   /**
    * Same steps and draw order as renderModel.
    */
   @Override
   PathCollisionChecker renderSide(RenderToolkit context) {
      // Same draw sequence as renderFrame without the try guard.
      if(null != this.appearance && this.prepareModel(context, 2048, (short)-11722)) {
         Matrix matrix = context.getScratchMatrix();
         Matrix transform = this.getMatrix();
         Transform state = this.getTransform();
         int yaw = this.yawInterp.getPosition((byte)1);
         SceneTile tile = this.scene.tiles[this.level][(int)state.translation.x >> 9][(int)state.translation.z >> 9];
         if(tile != null && null != tile.groundObject) {
            int difference = this.verticalOffset * -1070080465 - ((TileSceneEntity) tile.groundObject).cost;
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - difference / 10.0F);
         } else {
            this.verticalOffset = 514074831 * (int)(this.verticalOffset * -1070080465 - -1070080465 * this.verticalOffset / 10.0F);
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-20 - -1070080465 * this.verticalOffset), 0.0F);
         PathCollisionChecker result = null;
         this.running = false;
         if(ClientState.settings.tutorial.getAngle(-882696869) == 1 && this.getAnimationFrameSet((byte)8).drawsShadow && (this.appearance.overrideId * -1812611881 == -1 || AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-46).hasShadow)) {
            AnimationFrame animation = this.animator.hasSequence((byte)123) && this.animator.isDelayed(-728134926)?this.animator:null;
            ConditionalLayer movement = this.moveAnimator.hasSequence((byte)113) && (!this.moveAnimator.enabled || null == animation)?this.moveAnimator:null;
            short shadowId = FlagSettings.terrain.variant;
            byte shadowAlpha = FlagSettings.terrain.kind;
            if(-1 != -1812611881 * this.appearance.overrideId) {
               shadowId = AnimationLoader.npcTypes.get(this.appearance.overrideId * -1812611881, (byte)-28).shadowModelId;
               shadowAlpha = AnimationLoader.npcTypes.get(-1812611881 * this.appearance.overrideId, (byte)-59).shadowModelAlpha;
            }

            Object unusedRef = null;
            Model shadow;
            // When the detail setting is not 1, the flat cylinder shadow is used even if the NPC
            // type supplies a shadow model id.
            if(shadowId > -1 && ClientState.settings.sounds.getState((byte)3) == 1) {
               shadow = ShadowModelBuilder.buildShadowModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, this.groundOffset * 2092971573, this.modelParts[0], shadowId, shadowAlpha, null != movement?movement:animation, 1585399462);
            } else {
               shadow = ScriptOps2.buildCylinderModel(context, yaw, 370379419 * this.pitch, this.roll * -1601815357, 2092971573 * this.groundOffset, 1, this.modelParts[0], 0, 0, 160, 240, movement != null?movement:animation, (byte)3);
            }

            if(null != shadow) {
               if(null == this.bounds || this.bounds.length < 1 + this.modelParts.length) {
                  this.resizeBounds(this.modelParts.length + 1, 1392830425);
               }

               result = PathCollisionChecker.obtain(true, -1933208408);
               this.running = true;
               context.setDepthWrite(false);
               shadow.draw(matrix, this.bounds[this.modelParts.length], 0);
               context.setDepthWrite(true);
            }
         }

         if(this == ComponentLoader.localPlayer) {
            for(int index = client.effects.length - 1; index >= 0; --index) {
               ModelCache marker = client.effects[index];
               if(null != marker && -1 != marker.arrowId * 490522739) {
                  if(marker.originY * 757792979 == 1) {
                     ObjectNode node = (ObjectNode)client.npcList.takeByKey(marker.width * -713420169);
                     if(null != node) {
                        Vector3 delta = Vector3.difference(((PlayerNpc)node.value).getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }

                  if(2 == marker.originY * 757792979) {
                     Vector3 origin = ComponentLoader.localPlayer.getTransform().translation;
                     long deltaX = -855342625 * marker.targetX - (int)origin.x;
                     long deltaY = marker.targetY * 1787909613 - (int)origin.z;
                     long range = 406043811 * marker.range << 9;
                     this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, range * range);
                  }

                  if(10 == marker.originY * 757792979 && -713420169 * marker.width >= 0 && marker.width * -713420169 < client.players.length) {
                     Player other = client.players[marker.width * -713420169];
                     if(other != null) {
                        Vector3 delta = Vector3.difference(other.getTransform().translation, ComponentLoader.localPlayer.getTransform().translation);
                        int deltaX = (int)delta.x;
                        int deltaY = (int)delta.z;
                        this.drawProjectile(context, matrix, this.modelParts[0], deltaX, deltaY, 490522739 * marker.arrowId, 92160000L);
                     }
                  }
               }
            }
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-5 - -1070080465 * this.verticalOffset), 0.0F);
         if(this.bounds == null || this.bounds.length < this.modelParts.length) {
            this.resizeBounds(this.modelParts.length, 2013451333);
         }

         if(null == result) {
            result = PathCollisionChecker.obtain(true, -1278876069);
         }

         this.buildModel(context, this.modelParts, matrix, false, 2127981934);

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               // The bounds entry used for each part is the one with the same index, which the
               // resize above guarantees exists.
               this.modelParts[index].draw(matrix, this.bounds[index], this == ComponentLoader.localPlayer?1:0);
            } else {
               this.bounds[index].active = false;
            }
         }

         if(null != this.modelHandle) {
            context.addEffects(this.modelHandle.getModel());
         }

         for(int index = 0; index < this.modelParts.length; ++index) {
            if(this.modelParts[index] != null) {
               this.running |= this.modelParts[index].isLoaded();
            }

            this.modelParts[index] = null;
         }

         this.lastUpdateCycle = -483478107 * client.drawCycle;
         return result;
      } else {
         return null;
      }
   }

   /**
    * The bubble is returned only when overheadText has text and interfaceMode is 0 or 3, or is 1 with
    * displayName passing the filter. Every other mode returns null.
    */
   @Override
   public ChatLine getChatLine(int check) {
      try {
         // null is returned when there is no overheadText, when its text is null, for a chat mode
         // other than 0, 1 and 3, and in mode 1 for a name that fails isFriend.
         if(null != this.overheadText) {
            if(null == this.overheadText.text) {
               return null;
            }

            // Example: chat mode 2 hides every bubble, friends included. Modes 0 and 3 show every
            // bubble without the friend check.
            if(0 == client.chatMode * -74410981 || -74410981 * client.chatMode == 3 || client.chatMode * -74410981 == 1 && FriendLoginNotice.isFriend(this.displayName, 1241736361)) {
               return this.overheadText;
            }
         }

         return null;
      } catch(RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("akl.cl(").append(')').toString());
      }
   }

   public final boolean hasModelFlag() {
      return this.appearance == null?false:true;
   }

   public final boolean hasModelCheck() {
      return this.appearance == null?false:true;
   }

   /**
    * Same duration rule as say.
    */
   public void sayAt(String text, int colour, int effect) {
      // Uses the same duration product as say, without the try guard.
      this.setOverheadText(text, colour, effect, TileFlagMap.getFrameDelay(499225652) * (1342765053 * FlagSettings.terrain.weight), (byte)-54);
   }

   /**
    * Same visibility rule as getSpeechBubble.
    */
   @Override
   public ChatLine getChatLineB() {
      // Makes the same checks as getChatLine, without the try guard.
      if(null != this.overheadText) {
         if(null == this.overheadText.text) {
            return null;
         }

         if(0 == client.chatMode * -74410981 || -74410981 * client.chatMode == 3 || client.chatMode * -74410981 == 1 && FriendLoginNotice.isFriend(this.displayName, 1241736361)) {
            return this.overheadText;
         }
      }

      return null;
   }

   /**
    * Same packing as getLabel.
    */
   @Override
   public PackedCoord getLayer() {
      TileCoord base = client.worldMap.getPosition((byte)-7);
      // Uses the same packing as getLabel: x and z are shifted by the map base and the height is
      // negated.
      return PackedCoord.obtain(this.level, (int)this.getTransform().translation.x + -1830009344 * base.localX, -((int)this.getTransform().translation.y), (int)this.getTransform().translation.z + base.localY * 198318592);
   }

   @Override
   public Vector3 getZone() {
      return Vector3.obtainZero();
   }

    boolean lowDetail;
    boolean highlighted;
    boolean favourite;
}
