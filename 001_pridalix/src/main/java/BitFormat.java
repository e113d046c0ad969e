import java.io.File;

public class BitFormat {

   /**
    * Ignores its argument and returns 1 shifted left by the rescaled bitWidth. Java uses only the
    * low five bits of an int shift amount. For a format built with the one-argument constructor
    * the stored width is 0, so the result is 1.
    */
   public int getValueCount(int value) {
      return 1 << this.bitWidth * 775717737;
   }

   /**
    * Keeps the bits below the rescaled width and drops the rest; the byte parameter is never read.
    * If the shift amount were 8, 0x1234 would give 0x34. With a width of 0 the mask is 0, so the
    * result is always 0.
    */
   public int extractLowBits(int value, byte unused) {
      return value & (1 << this.bitWidth * 775717737) - 1;
   }

   /**
    * Both branches store exactly one int and one String, so readers of the stacks always find both
    * values. Each stack pointer is adjusted first, then rescaled, and the slot is that value minus
    * one.
    */
   static final void pushFilePath(ScriptState state, byte unused) {
      boolean hasFile = false;
      String filePath = "";
      // A pending request is consumed only once it reports ready. hasFile becomes 1 even when
      // getFile returns null, and the path is then the empty string. The request is cleared, so a
      // later call stores 0 and "" until a new request is attached.
      if (state.fileRequest != null && state.fileRequest.isReady((byte)0)) {
         File subscriptionName = state.fileRequest.getFile((byte)0);
         if (subscriptionName != null) {
            filePath = subscriptionName.getPath();
            // Guards against a null path so the object stack never receives null from this method.
            if (filePath == null) {
               filePath = "";
            }
         }

         hasFile = true;
         state.fileRequest = null;
      }

      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = hasFile?1:0;
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = filePath;
   }

   /**
    * The definition must be read from the buffer before the trailing int, because the flags follow
    * it in the stream. Each copied field is rescaled by its own constant before it reaches the
    * LayoutConfigImpl constructor.
    */
   public static LayoutConfig decodeObjectState(PacketBuffer buffer, int unused) {
      LayoutConfigBase config = (LayoutConfigBase) DispatchVariant.readLocDefinition(buffer, (byte) -72);
      int decodedFlags = buffer.readInt(-398189042);
      return new LayoutConfigImpl(config.type, config.alignment, config.x * 1522143741, -624129321 * config.y, -1405914751 * config.width, -559149691 * config.height, config.paddingLeft * -54418923, config.paddingTop * -595748097, -521174257 * config.paddingRight, config.paddingBottom * -461274363, -446563775 * config.marginLeft, config.marginTop * 1573145691, config.marginRight * 1824286441, -1473891467 * config.marginBottom, -778016253 * config.zIndex, decodedFlags);
   }

   /**
    * Unsigned shift, so the vacated high bits fill with zeros and a negative input becomes
    * non-negative whenever the shift amount is nonzero. If the shift amount were 8, 0x1234 would
    * give 0x12. With a width of 0 the value comes back unchanged.
    */
   public int extractHighBits3(int value) {
      return value >>> this.bitWidth * 775717737;
   }

   public int extractLowBits2(int value) {
      return value & (1 << this.bitWidth * 775717737) - 1;
   }

   public int extractLowBits3(int value) {
      return value & (1 << this.bitWidth * 775717737) - 1;
   }

   public int extractHighBits2(int value) {
      return value >>> this.bitWidth * 775717737;
   }

   public int extractLowBits(int value) {
      return value & (1 << this.bitWidth * 775717737) - 1;
   }

   /**
    * Each record carries 15 bits of index, 2 of level, 15 of id, 1 teleport bit, two signed
    * offsets of 8 or 5 bits, 3 bits of offset, and 1 fx bit. The loop stops when fewer than 15
    * bits remain or when the terminator index appears.
    */
   static final void readPlayerUpdates(boolean largeOffsets, int unused) {
      BitBuffer buf = client.updateState.bitBuffer;

      while(buf.getAvailableBits(686997343 * client.updateState.bitOffset, 1988649973) >= 15) {
         int index = buf.readBits(15, -1039928379);
         // an index of 32767 terminates the list
         if(32767 == index) {
            break;
         }

         boolean isNew = false;
         EffectNode node = (EffectNode)client.effectTable.get(index);
         // An index with no table entry gets a new entity. It is built from data loaded from
         // sceneDataSource, stored in effectTable, and written into effectStack at a slot derived
         // from the adjusted npcCount. isNew records this so that creation-only steps run later in
         // the loop.
         if(node == null) {
            SceneEntity definition = new SceneEntity(client.sceneDataSource.loadData((byte)-1));
            definition.entityId = -1480464741 * index;
            node = new EffectNode(definition);
            client.effectTable.put(node, index);
            client.effectStack[(client.npcCount -= 2035991863) * 1729232761 - 1] = node;
            isNew = true;
         }

         SceneEntity entity = (SceneEntity) node.value;
         // Every decoded index is written to effectIds, whether the entity is new or existing.
         client.effectIds[(client.npcCount2 += 622901645) * -640536251 - 1] = index;
         entity.lastUpdateCycle = client.frameCounter * 2089989183;
         // Effects tied to an existing dynamic definition are cleared before the definition is
         // replaced. They are spawned again after the teleport if the new definition is also
         // dynamic.
         if(entity.definition != null && entity.definition.isDynamic((short) 237)) {
            EffectRegistry.clearEffectsFor(entity, 2135800525);
         }

         int level = buf.readBits(2, 1338955911);
         int id = buf.readBits(15, 1930313815);
         entity.setDefinitionDefault(AnimationLookup.animationTable.get(id, (byte) -68), (byte) 63);
         int teleportFlag = buf.readBits(1, -1164827813);
         int anchorY;
         int facing;
         int offset;
         int fx;
         // offsets are signed: 8 bits when large, otherwise 5 bits
         if(largeOffsets) {
            anchorY = buf.readBits(8, -1481481119);
            // This is two's-complement sign extension. An 8-bit read of 200 becomes -56, and a
            // 5-bit read of 20 becomes -12.
            if(anchorY > 127) {
               anchorY -= 256;
            }
         } else {
            anchorY = buf.readBits(5, -626596704);
            if(anchorY > 15) {
               anchorY -= 32;
            }
         }

         if(largeOffsets) {
            facing = buf.readBits(8, 995943476);
            if(facing > 127) {
               facing -= 256;
            }
         } else {
            facing = buf.readBits(5, 808486657);
            if(facing > 15) {
               facing -= 32;
            }
         }

         // The 3-bit value is shifted by 4, moved into the high bits, and wrapped at 16384. A read
         // of 0 gives 8192, 3 gives 14336, and 4 gives 16384 & 16383 = 0.
         offset = buf.readBits(3, 1713712793);
         offset += 4;
         offset <<= 11;
         offset &= 16383;
         fx = buf.readBits(1, -336241974);
         // When the fx bit is set, the index is queued in pendingIds at a slot derived from the
         // adjusted entityCount.
         if(1 == fx) {
            client.pendingIds[(client.entityCount += 1025572133) * -1187457363 - 1] = index;
         }

         entity.setBaseSize(-1021167853 * entity.definition.size, -930245129);
         entity.heightOffset = (entity.definition.renderScale * -358323841 << 3) * 1162514241;
         // The initial facing is set only for a new entity, and before the teleport, so an
         // existing entity keeps its current facing.
         if(isNew) {
            entity.setInitialFacing(offset, true, 359123367);
         }

         // The facing offset is added to the first X anchor of sceneOrigin, and the anchorY offset
         // to its first Y anchor.
         entity.teleportTo(level, ComponentLoader.sceneOrigin.anchorXs[0] + facing, anchorY + ComponentLoader.sceneOrigin.anchorYs[0], teleportFlag == 1, entity.getDirection((byte) 64), (byte)-52);
         if(entity.definition.isDynamic((short) 237)) {
            DefinitionCache.spawnLocObject(entity.plane, entity.anchorXs[0], entity.anchorYs[0], 0, null, entity, null, 1422829406);
         }

         if(isNew) {
            entity.beginFadeTimer((byte) 0);
         }
      }

      // The buffer is released once, whether the loop ended on the terminator or ran out of bits.
      buf.release(88838700);
   }

   /**
    * Both fields are stored scaled by a constant, and every reader multiplies bitWidth back by
    * another constant before using it. Any new code that reads or writes these fields must apply
    * the same pair of constants.
    */
   BitFormat(int index, int bitWidth) {
      this.index = 266462449 * index;
      this.bitWidth = bitWidth * -341295911;
   }

   public int extractHighBits(int value, int unused) {
      return value >>> this.bitWidth * 775717737;
   }

   public int extractHighBits(int value) {
      return value >>> this.bitWidth * 775717737;
   }

   /**
    * A width of 0 makes the masking methods return 0, the shifting methods return the value
    * unchanged, and getValueCount return 1.
    */
   BitFormat(int index) {
      this(index, 0);
   }

   int bitWidth;

   public int index;

   /**
    * Each constant's name matches the index it is built with. Most of them use width 0. FORMAT_6,
    * FORMAT_8, FORMAT_10 and FORMAT_13 use 8; FORMAT_9 and FORMAT_12 use 7; FORMAT_26 uses 5;
    * FORMAT_14 uses 10.
    */
   static BitFormat FORMAT_40 = new BitFormat(40);

   static BitFormat FORMAT_2 = new BitFormat(2);

   static BitFormat FORMAT_15 = new BitFormat(15);

   public static BitFormat FORMAT_4 = new BitFormat(4);

   public static BitFormat FORMAT_5 = new BitFormat(5);

   public static BitFormat FORMAT_6 = new BitFormat(6, 8);

   static BitFormat FORMAT_7 = new BitFormat(7);

   public static BitFormat FORMAT_8 = new BitFormat(8, 8);

   public static BitFormat FORMAT_9 = new BitFormat(9, 7);

   static BitFormat FORMAT_70 = new BitFormat(70);

   static BitFormat FORMAT_16 = new BitFormat(16);

   static BitFormat FORMAT_18 = new BitFormat(18);

   public static BitFormat FORMAT_13 = new BitFormat(13, 8);

   static BitFormat FORMAT_21 = new BitFormat(21);

   public static BitFormat FORMAT_36 = new BitFormat(36);

   static BitFormat FORMAT_28 = new BitFormat(28);

   static BitFormat FORMAT_17 = new BitFormat(17);

   public static BitFormat FORMAT_66 = new BitFormat(66);

   static BitFormat FORMAT_19 = new BitFormat(19);

   static BitFormat FORMAT_20 = new BitFormat(20);

   static BitFormat FORMAT_78 = new BitFormat(78);

   static BitFormat FORMAT_22 = new BitFormat(22);

   static BitFormat FORMAT_23 = new BitFormat(23);

   static BitFormat FORMAT_24 = new BitFormat(24);

   static BitFormat FORMAT_25 = new BitFormat(25);

   public static BitFormat FORMAT_65 = new BitFormat(65);

   static BitFormat FORMAT_27 = new BitFormat(27);

   static BitFormat FORMAT_79 = new BitFormat(79);

   public static BitFormat FORMAT_29 = new BitFormat(29);

   public static BitFormat FORMAT_61 = new BitFormat(61);

   public static BitFormat FORMAT_31 = new BitFormat(31);

   static BitFormat FORMAT_50 = new BitFormat(50);

   public static BitFormat FORMAT_33 = new BitFormat(33);

   public static BitFormat FORMAT_34 = new BitFormat(34);

   public static BitFormat FORMAT_35 = new BitFormat(35);

   static BitFormat FORMAT_38 = new BitFormat(38);

   static BitFormat FORMAT_37 = new BitFormat(37);

   public static BitFormat FORMAT_3 = new BitFormat(3);

   public static BitFormat FORMAT_30 = new BitFormat(30);

   public static BitFormat FORMAT_63 = new BitFormat(63);

   static BitFormat FORMAT_41 = new BitFormat(41);

   static BitFormat FORMAT_42 = new BitFormat(42);

   static BitFormat FORMAT_43 = new BitFormat(43);

   static BitFormat FORMAT_44 = new BitFormat(44);

   public static BitFormat FORMAT_32 = new BitFormat(32);

   public static BitFormat FORMAT_26 = new BitFormat(26, 5);

   static BitFormat FORMAT_47 = new BitFormat(47);

   static BitFormat FORMAT_48 = new BitFormat(48);

   public static BitFormat FORMAT_75 = new BitFormat(75);

   static BitFormat FORMAT_76 = new BitFormat(76);

   public static BitFormat FORMAT_64 = new BitFormat(64);

   static BitFormat FORMAT_39 = new BitFormat(39);

   static BitFormat FORMAT_54 = new BitFormat(54);

   public static BitFormat FORMAT_60 = new BitFormat(60);

   public static BitFormat FORMAT_10 = new BitFormat(10, 8);

   static BitFormat FORMAT_51 = new BitFormat(51);

   static BitFormat FORMAT_14 = new BitFormat(14, 10);

   public static BitFormat FORMAT_12 = new BitFormat(12, 7);

   static BitFormat FORMAT_53 = new BitFormat(53);

   public static BitFormat FORMAT_46 = new BitFormat(46);

   public static BitFormat FORMAT_68 = new BitFormat(68);

   public static BitFormat FORMAT_69 = new BitFormat(69);

   public static BitFormat FORMAT_11 = new BitFormat(11);

   public static BitFormat FORMAT_72 = new BitFormat(72);

   static BitFormat FORMAT_73 = new BitFormat(73);

   static BitFormat FORMAT_74 = new BitFormat(74);

   public static BitFormat FORMAT_67 = new BitFormat(67);

   public static BitFormat FORMAT_62 = new BitFormat(62);

   public static BitFormat FORMAT_77 = new BitFormat(77);

   static BitFormat FORMAT_49 = new BitFormat(49);

   static BitFormat FORMAT_45 = new BitFormat(45);

   public static BitFormat FORMAT_1 = new BitFormat(1);
}
