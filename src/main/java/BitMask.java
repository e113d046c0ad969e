import java.io.File;

/**
 * The config groups of the definition loaders (value = the group in the archive; shift = how a
 * loader that splits ids takes group = id >>> shift and file = the low bits). The five loaders that
 * split ids take the five unused split masks in the order INIT_DEFINITIONS builds them (the order of
 * the archives they read, 17, 19, 20, 21, 22): ObjectDefinitionLoader MASK_9, ObjectModelCache
 * MASK_12, CacheLoader MASK_13, SpotAnimTypeLoader MASK_14, ResourceGroup MASK_26 (LocDefinitionLoader,
 * archive 16, reads MASK_6). The loaders that read one group take unused shift-0 masks in the same
 * build order: ParamEntryLoader 15, ActorAnimationSetLoader 16, (DefinitionLoader6 11), GroupEntryCache 17,
 * DefinitionCache 18, DualDefinitionCache 19, DefinitionLoader5 20, IndexedCache 21, ConfigBlockCache
 * 22, GroupCache 23, LocModelDefLoader 24, LanguageConfigList 25, DefinitionCache2 27, SettingsLoader 28,
 * BitConfigCache 29. No file gives more than that order.
 */
public class BitMask {
    static BitMask MASK_40;
    static BitMask MASK_2;

    // Constants
    static BitMask MASK_15;
    public static BitMask MASK_4;
    public static BitMask MASK_5;
    public static BitMask MASK_6;
    static BitMask MASK_7;
    public static BitMask MASK_8;
    public static BitMask MASK_9;
    static BitMask MASK_70;
    static BitMask MASK_16;
    static BitMask MASK_18;
    public static BitMask MASK_13;
    static BitMask MASK_21;
    public static BitMask MASK_36;
    static BitMask MASK_28;
    static BitMask MASK_17;
    public static BitMask MASK_66;
    static BitMask MASK_19;
    static BitMask MASK_20;
    static BitMask MASK_78;
    static BitMask MASK_22;
    static BitMask MASK_23;
    static BitMask MASK_24;
    static BitMask MASK_25;
    public static BitMask MASK_65;
    static BitMask MASK_27;
    static BitMask MASK_79;
    public static BitMask MASK_29;
    public static BitMask MASK_61;
    public static BitMask MASK_31;
    static BitMask MASK_50;
    public static BitMask MASK_33;
    public static BitMask MASK_34;
    public static BitMask MASK_35;
    static BitMask MASK_38;
    static BitMask MASK_37;
    public static BitMask MASK_3;
    public static BitMask MASK_30;
    public static BitMask MASK_63;
    static BitMask MASK_41;
    static BitMask MASK_42;
    static BitMask MASK_43;
    static BitMask MASK_44;
    public static BitMask MASK_32;
    public static BitMask MASK_26;
    static BitMask MASK_47;
    static BitMask MASK_48;
    public static BitMask MASK_75;
    static BitMask MASK_76;
    public static BitMask MASK_64;
    static BitMask MASK_39;
    static BitMask MASK_54;
    public static BitMask MASK_60;
    public static BitMask MASK_10;
    public static BitMask MASK_1 = new BitMask(1);
    static BitMask MASK_51;
    static BitMask MASK_14;
    public static BitMask MASK_12;
    static BitMask MASK_53;
    public static BitMask MASK_46;
    public static BitMask MASK_68;
    public static BitMask MASK_69;
    public static BitMask MASK_11;
    public static BitMask MASK_72;
    static BitMask MASK_73;
    static BitMask MASK_74;
    public static BitMask MASK_67;
    public static BitMask MASK_62;
    public static BitMask MASK_77;
    static BitMask MASK_49;
    static BitMask MASK_45;
    // Code 0 of DataType, which builds code n on MASK_n for every other code; the table declares no
    // group 0, so this one is new.
    static BitMask MASK_0;
   // Instance variables
   public int value;  // Mask value
   int shift;  // Shift value

   static {
      MASK_2 = new BitMask(2);  // Mask value for 2
      MASK_3 = new BitMask(3);  // Mask value for 3

      MASK_4 = new BitMask(4);  // Mask value for 4
      MASK_5 = new BitMask(5);  // Mask value for 5

      MASK_6 = new BitMask(6, 8);  // Mask value for 6
      MASK_7 = new BitMask(7);  // Mask value for 7
      MASK_8 = new BitMask(8, 8);  // Mask value for 8
      MASK_9 = new BitMask(9, 7);  // Mask value for 9
      MASK_10 = new BitMask(10, 8);  // Mask value for 10
      MASK_11 = new BitMask(11);  // Mask value for 11
      MASK_12 = new BitMask(12, 7);  // Mask value for 12
      MASK_13 = new BitMask(13, 8);  // Mask value for 13
      MASK_14 = new BitMask(14, 10);  // Mask value for 14
      MASK_15 = new BitMask(15);  // Mask value for 15

      MASK_16 = new BitMask(16);  // Mask value for 16
      MASK_17 = new BitMask(17);  // Mask value for 17
      MASK_18 = new BitMask(18);  // Mask value for 18
      MASK_19 = new BitMask(19);  // Mask value for 19
      MASK_20 = new BitMask(20);  // Mask value for 20

      MASK_21 = new BitMask(21);  // Mask value for 21
      MASK_22 = new BitMask(22);  // Mask value for 22
      MASK_23 = new BitMask(23);  // Mask value for 23
      MASK_24 = new BitMask(24);  // Mask value for 24
      MASK_25 = new BitMask(25);  // Mask value for 25

      MASK_26 = new BitMask(26, 5);  // Mask value for 26
      MASK_27 = new BitMask(27);  // Mask value for 27
      MASK_28 = new BitMask(28);  // Mask value for 28
      MASK_29 = new BitMask(29);  // Mask value for 29
      MASK_30 = new BitMask(30);  // Mask value for 30

      MASK_31 = new BitMask(31);  // Mask value for 31
      MASK_32 = new BitMask(32);  // Mask value for 32
      MASK_33 = new BitMask(33);  // Mask value for 33
      MASK_34 = new BitMask(34);  // Mask value for 34
      MASK_35 = new BitMask(35);  // Mask value for 35

      MASK_36 = new BitMask(36);  // Mask value for 36
      MASK_37 = new BitMask(37);  // Mask value for 37
      MASK_38 = new BitMask(38);  // Mask value for 38
      MASK_39 = new BitMask(39);  // Mask value for 39
      MASK_40 = new BitMask(40);  // Mask value for 40

      MASK_41 = new BitMask(41);  // Mask value for 41
      MASK_42 = new BitMask(42);  // Mask value for 42
      MASK_43 = new BitMask(43);  // Mask value for 43
      MASK_44 = new BitMask(44);  // Mask value for 44
      MASK_45 = new BitMask(45);  // Mask value for 45

      MASK_46 = new BitMask(46);  // Mask value for 46
      MASK_47 = new BitMask(47);  // Mask value for 47
      MASK_48 = new BitMask(48);  // Mask value for 48
      MASK_49 = new BitMask(49);  // Mask value for 49
      MASK_50 = new BitMask(50);  // Mask value for 50

      MASK_51 = new BitMask(51);  // Mask value for 51
      MASK_53 = new BitMask(53);  // Mask value for 53
      MASK_54 = new BitMask(54);  // Mask value for 54

      MASK_60 = new BitMask(60);  // Mask value for 60
      MASK_61 = new BitMask(61);  // Mask value for 61
      MASK_62 = new BitMask(62);  // Mask value for 62
      MASK_63 = new BitMask(63);  // Mask value for 63

      MASK_64 = new BitMask(64);  // Mask value for 64
      MASK_65 = new BitMask(65);  // Mask value for 65
      MASK_66 = new BitMask(66);  // Mask value for 66
      MASK_67 = new BitMask(67);  // Mask value for 67
      MASK_68 = new BitMask(68);  // Mask value for 68
      MASK_69 = new BitMask(69);  // Mask value for 69
      MASK_70 = new BitMask(70);  // Mask value for 70

      MASK_72 = new BitMask(72);  // Mask value for 72
      MASK_73 = new BitMask(73);  // Mask value for 73
      MASK_74 = new BitMask(74);  // Mask value for 74
      MASK_75 = new BitMask(75);  // Mask value for 75
      MASK_76 = new BitMask(76);  // Mask value for 76
      MASK_77 = new BitMask(77);  // Mask value for 77
      MASK_78 = new BitMask(78);  // Mask value for 78
      MASK_79 = new BitMask(79);  // Mask value for 79

      MASK_0 = new BitMask(0);
   }

   // Calculate right-shifted value
   public int shiftRightPair(int input, int leftMask) {
      // Every method reads shift through the same factor and never raw, so a new method should
      // too. For shift 0 the product is 0 and the input comes back unchanged.
      return input >>> shift * 775717737;
   }

   // Calculate left-shifted value for 1
   public int bitValue(int input) {
      return 1 << shift * 775717737;
   }

   // Calculate right-shifted value
   public int shiftRight(int input) {
      return input >>> shift * 775717737;
   }

   // Keep only the bits below the shift
   public int maskLowWithByte(int input, byte lowValue) {
      // Java uses only the low five bits of a shift count. A count of 32 gives (1 << 32) - 1 = 0,
      // which clears every bit, while a count of 8 keeps the low 8 bits (mask 0xFF).
      return input & (1 << shift * 775717737) - 1;
   }

   // Keep only the bits below the shift
   public int maskLow(int input) {
      // A mask built with the one-argument constructor stores shift 0, so this always returns 0
      // for it.
      return input & (1 << shift * 775717737) - 1;
   }

   // Calculate right-shifted value
   public int shiftRightTwo(int input) {
      return input >>> shift * 775717737;
   }

   // Bit mask constructor
   BitMask(int bit) {
      // Callers that need no shift get 0, which the constructor stores as 0.
      this(bit, 0);
   }

   // Calculate right-shifted value
   public int shiftRightThree(int source) {
      return source >>> shift * 775717737;
   }

   // Keep only the bits below the shift
   public int maskLowTwo(int source) {
      return source & (1 << shift * 775717737) - 1;
   }

   // Keep only the bits below the shift
   public int maskLowThree(int source) {
      return source & (1 << shift * 775717737) - 1;
   }

   // Bit mask constructor with config
   BitMask(int value, int shift) {
      // Both fields are stored scaled, and readers apply their own factor, so assign them only
      // here.
      this.value = 266462449 * value;
      this.shift = -341295911 * shift;
   }

   /**
    * Always pushes exactly one int and one string, so a caller can pop both whatever the request
    * state is.
    */
   static final void pushFilePathResult(ScriptState state, byte unused) {
      int result = 0;
      String path = "";
      // A missing or unfinished request pushes 0 and "" and keeps the request for a later call.
      if(null != state.fileChooser && state.fileChooser.isDone((byte)0)) {
         File file = state.fileChooser.getPickedFile((byte)0);
         if(null != file) {
            path = file.getPath();
            if(null == path) {
               path = "";
            }
         }

         ++result;
         // The request is cleared once done, so the next call pushes 0 until a new request is set.
         state.fileChooser = null;
      }

      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = result > 0?1:0;
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = path;
   }

   public static LayoutConfig copyWithLevel(PacketBuffer entity, int unused) {
      // The cast throws if the definition is not a TimedWidgetOverlayBarConfig.
      TimedWidgetOverlayBarConfig definition = (TimedWidgetOverlayBarConfig)DispatchVariant.readLocDefinition(entity, (byte)-72);
      int level = entity.readShortSignedE(-398189042);
      // Copies every definition field, and only the level comes from the entity.
      return new SpawnRecord(definition.alignment, definition.verticalAlignment, definition.x * 1522143741, definition.y * -624129321, definition.width * -1405914751, definition.height * -559149691, definition.textYOffset * -54418923, definition.assetId * -595748097, definition.textColour * -521174257, definition.valueA * -461274363, definition.valueB * -446563775, definition.valueC * 1573145691, definition.valueD * 1824286441, definition.valueE * -1473891467, definition.valueF * -778016253, level);
   }

   static final void readPlayerUpdates(boolean largeOffsets, int unused) {
      CipheredBitBuffer buffer = client.gameConnection.inBuffer;

      // Only starts an entry while a full 15-bit index can still be read.
      while(buffer.bitsRemainingWithArg(686997343 * client.gameConnection.pendingOffset, 1988649973) >= 15) {
         int index = buffer.readBitsA(15, -1039928379);
         // The all-ones 15-bit index ends the list, so 32767 is never a real actor index.
         if(32767 == index) {
            break;
         }

         boolean created = false;
         ObjectNode node = (ObjectNode)client.npcList.takeByKey(index);
         if(null == node) {
            PlayerNpc newActor = new PlayerNpc(client.worldMap.getRenderer((byte) -1));
            newActor.serverIndex = index * -1480464741;
            node = new ObjectNode(newActor);
            client.npcList.putNode(node, index);
            // Actors created here are also pushed on the sync stack, and reused ones are not.
            client.npcNodes[(client.npcCount -= 2035991863) * 1729232761 - 1] = node;
            created = true;
         }

         PlayerNpc actor = (PlayerNpc)node.value;
         client.npcIndices[(client.npcIndexCount += 622901645) * -640536251 - 1] = index;
         actor.updateCycle = client.currentCycle * 2089989183;
         // This runs before setSequence, so it checks the actor's previous definition.
         if(null != actor.definition && actor.definition.hasCollision((short)237)) {
            AmbientSound.removeForNpc(actor);
         }

         // Fields must be read in this exact order: move type, sequence, move flag, dy, dx,
         // direction, update flag. Reordering misaligns every later entry.
         int moveType = buffer.readBitsA(2, 1338955911);
         actor.setDefinitionSilent(AnimationLoader.npcTypes.get(buffer.readBitsA(15, 1930313815), (byte)-68), (byte)63);
         int moveFlag = buffer.readBitsA(1, -1164827813);
         int deltaY;
         if(largeOffsets) {
            deltaY = buffer.readBitsA(8, -1481481119);
            // Two's complement over 8 bits gives a range of -128..127, so 200 becomes -56.
            if(deltaY > 127) {
               deltaY -= 256;
            }
         } else {
            deltaY = buffer.readBitsA(5, -626596704);
            // Two's complement over 5 bits gives a range of -16..15, so 20 becomes -12.
            if(deltaY > 15) {
               deltaY -= 32;
            }
         }

         int deltaX;
         if(largeOffsets) {
            deltaX = buffer.readBitsA(8, 995943476);
            if(deltaX > 127) {
               deltaX -= 256;
            }
         } else {
            deltaX = buffer.readBitsA(5, 808486657);
            if(deltaX > 15) {
               deltaX -= 32;
            }
         }

         // A 3-bit value v gives ((v + 4) << 11) & 0x3fff, a multiple of 2048 in 0..14336. For
         // example, v=0 gives 8192, v=4 wraps to 0 and v=7 gives 6144.
         int direction = (buffer.readBitsA(3, 1713712793) + 4 << 11 & 0x3fff);
         int updateFlag = buffer.readBitsA(1, -336241974);
         if(1 == updateFlag) {
            client.entityIndices[(client.entityCount += 1025572133) * -1187457363 - 1] = index;
         }

         // Uses the definition set above, so it relies on setSequence leaving a non-null definition.
         actor.setFootprint(actor.definition.size * -1021167853, -930245129);
         actor.yawTurnSpeed = (-358323841 * actor.definition.rotationSpeed << 3) * 1162514241;
         // Only new actors take the decoded direction, and reused actors keep their current one.
         if(created) {
            actor.setYawWithFlag(direction, true, 359123367);
         }

         // Offsets are relative to the first entry of the shared offset tables.
         actor.teleportTo(moveType, ComponentLoader.localPlayer.pathTileX[0] + deltaX, deltaY + ComponentLoader.localPlayer.pathTileZ[0], moveFlag == 1, actor.getFootprintSizeB((byte)64), (byte)-52);
         if(actor.definition.hasCollision((short)237)) {
            // Runs after moveTo, so the effect uses the actor's new position.
            DefinitionCache.spawnEffect(actor.level, actor.pathTileX[0], actor.pathTileZ[0], 0, null, actor, null, 1422829406);
         }

         if(created) {
            // Runs after the move, so a new actor's state is reset at its final position.
            actor.resetHitTimer((byte)0);
         }
      }

      // Reached both on the terminator and when too few bits remain, so bit access always ends.
      buffer.endBitAccessWithArg(88838700);
   }

}
