/**
 * Holds one kit definition, decoded from a zero-terminated opcode stream into model ids, recolor
 * and retexture pairs, two slot bitmask index maps and five equipment model ids. The build methods
 * load the listed models from spriteDrawer.archive, merge them into one ModelData and then apply
 * the colour and texture swaps. The readiness methods ask the same archive whether those ids are
 * loaded, and both kinds of method lock on that archive while they touch it. The static methods at
 * the end are script handlers that pop arguments from and push results onto a ScriptState's int
 * and object stacks.
 */
public class PlayerKit implements Definition {
  /**
   * Five equipment model ids, where -1 marks an empty slot; opcodes 60 and up write into it, and
   * the equipment readiness and build methods skip every -1 entry.
   */
  int[] equipmentIds = new int[] { -1, -1, -1, -1, -1 };
  /**
   * Filled by opcode 44: one entry per bit position up to the highest set bit of the decoded mask,
   * holding a compact index for set bits and -1 for clear ones.
   */
  byte[] bodyIndexMap;
  /**
   * Same layout as bodyIndexMap, but built from the mask that follows opcode 45.
   */
  byte[] equipmentIndexMap;
  /**
   * Model ids from opcode 2; while it is null the model readiness checks report true and the model
   * builders return null.
   */
  int[] modelIds;
  public static int[] bodyPartSlots;
  /**
   * Opcode 41 allocates this array together with retextureTo at the same length, and the builders
   * pair the two arrays by index.
   */
  short[] retextureFrom;
  /**
   * Opcode 40 allocates this array together with recolorTo at the same length, and each
   * recolorFrom[i] is replaced by recolorTo[i] on the built model.
   */
  short[] recolorFrom;
  short[] retextureTo;
  /**
   * Its archive field is both the source that ModelData.load reads from and the monitor that every
   * load and readiness check synchronizes on.
   */
  IndexedCache spriteDrawer;
  /**
   * Eight slot numbers, 7 to 13 and 15; together with bodyPartSlots they cover 0 to 15 once each.
   */
  public static int[] equipmentSlots;
  public static ArchiveCache sharedArchive;
  short[] recolorTo;
  
  /**
   * Reads opcodes until the 0 terminator and hands each of the others, with its payload still
   * unread, to decodeOpcode, so the buffer ends up just past the terminator.
   */
  void decodeBody(PacketBuffer buffer) {
    for(;;) {
      int opcode = buffer.readUnsignedByte((byte) -38);
      if (opcode == 0) {
        break;
      }
      this.decodeOpcode(buffer, opcode, -562953702);
    }
  }
  
  /**
   * Loads every id in modelIds, rescales old-format models, merges them and then applies recolors
   * before retextures; it returns null when no model ids were decoded.
   */
  public ModelData buildModel() {
    if (modelIds == null) {
      return null;
    }
    ModelData[] files = new ModelData[modelIds.length];
    int i;
    // Holding the archive monitor keeps these loads from running at the same time as the readiness
    // checks or other builders that lock the same archive.
    synchronized (spriteDrawer.archive) {
      for (i = 0; i < modelIds.length; i++) {
        files[i] = ModelData.load(spriteDrawer.archive, modelIds[i], 0);
      }
    }
    for (i = 0; i < modelIds.length; i++) {
      // Models whose version is below 13 get leftShiftPositions(2) before merging, so that all
      // parts share one coordinate scale.
      if (files[i].modelVersion < 13) {
        files[i].leftShiftPositions(2);
      }
    }
    ModelData temp;
    // A single part is used as it is, with no merge; for example, modelIds {42} returns the
    // ModelData loaded for 42 itself, recoloured in place.
    if (1 == files.length) {
      temp = files[0];
    } else {
      temp = new ModelData(files, files.length);
    }
    if (temp == null) {
      return null;
    }
    // Each pair is applied in array order, so a later pair can recolour faces that an earlier pair
    // produced.
    if (recolorFrom != null) {
      for (i = 0; i < recolorFrom.length; i++) {
        temp.replaceFaceColorB(recolorFrom[i], recolorTo[i]);
      }
    }
    // Both branches return the same object; the retexture step only runs when opcode 41 was
    // decoded.
    if (retextureFrom != null) {
      for (i = 0; i < retextureFrom.length; i++) {
        temp.replaceFaceTexture(retextureFrom[i], retextureTo[i]);
      }
      return temp;
    }
    return temp;
  }
  
  /**
   * Reports true only when every id in modelIds has slot 0 loaded in the archive, which are the
   * same ids that the model builders load.
   */
  public boolean isModelReady() {
    if (modelIds == null) {
      return true;
    }
    // The loop does not exit early, so every id is checked even after one is found missing.
    boolean allReady = true;
    synchronized (spriteDrawer.archive) {
      for (int i = 0; i < modelIds.length; i++) {
        if (!spriteDrawer.archive.hasSlotLoaded(modelIds[i], 0)) {
          allReady = false;
        }
      }
      
      return allReady;
    }
  }
  
  /**
   * Same steps and result as buildModel; the int argument is not read.
   */
  public ModelData buildModelVariant(int ignored) {
    if (modelIds == null) {
      return null;
    }
    ModelData[] files = new ModelData[modelIds.length];
    int i;
    synchronized (spriteDrawer.archive) {
      for (i = 0; i < modelIds.length; i++) {
        files[i] = ModelData.load(spriteDrawer.archive, modelIds[i], 0);
      }
    }
    for (i = 0; i < modelIds.length; i++) {
      if (files[i].modelVersion < 13) {
        files[i].leftShiftPositions(2);
      }
    }
    ModelData temp;
    if (1 == files.length) {
      temp = files[0];
    } else {
      temp = new ModelData(files, files.length);
    }
    if (temp == null) {
      return null;
    }
    if (recolorFrom != null) {
      for (i = 0; i < recolorFrom.length; i++) {
        temp.replaceFaceColorB(recolorFrom[i], recolorTo[i]);
      }
    }
    if (retextureFrom != null) {
      for (i = 0; i < retextureFrom.length; i++) {
        temp.replaceFaceTexture(retextureFrom[i], retextureTo[i]);
      }
      return temp;
    }
    return temp;
  }
  
  /**
   * True unless some non-empty equipment slot has an id that is not yet loaded; when all five
   * slots are -1 it returns true.
   */
  public boolean isEquipmentReady(int ignored) {
    boolean allReady = true;
    synchronized (spriteDrawer.archive) {
      for (int i = 0; i < 5; i++) {
        // Empty slots are skipped before the archive is asked, so -1 is never passed to
        // hasSlotLoaded.
        if (-1 != equipmentIds[i] && !spriteDrawer.archive.hasSlotLoaded(equipmentIds[i], 0)) {
          allReady = false;
        }
      }
      
      return allReady;
    }
  }
  
  /**
   * Builds one merged model from the filled equipment slots and then applies the same recolor and
   * retexture pairs as the body builders.
   */
  public ModelData buildEquipmentModel(int ignored) {
    ModelData[] models = new ModelData[5];
    int modelCount = 0;
    int i;
    synchronized (spriteDrawer.archive) {
      for (int slot = 0; slot < 5; slot++) {
        // Loaded parts are packed to the front; for example, equipmentIds {-1, 12, -1, 7, -1}
        // gives models[0] from 12, models[1] from 7 and modelCount 2.
        if (equipmentIds[slot] != -1) {
          models[modelCount++] = ModelData.load(spriteDrawer.archive, equipmentIds[slot], 0);
        }
      }
    }
    // Scans all five entries, and the null test skips the unfilled tail left by the packing above.
    for (i = 0; i < 5; i++) {
      if (models[i] != null && models[i].modelVersion < 13) {
        models[i].leftShiftPositions(2);
      }
    }
    // Unlike buildModel, it always goes through the merging constructor, even when modelCount is 0
    // or 1.
    ModelData result = new ModelData(models, modelCount);
    if (recolorFrom != null) {
      for (i = 0; i < recolorFrom.length; i++) {
        result.replaceFaceColorB(recolorFrom[i], recolorTo[i]);
      }
    }
    if (retextureFrom != null) {
      for (i = 0; i < retextureFrom.length; i++) {
        result.replaceFaceTexture(retextureFrom[i], retextureTo[i]);
      }
      return result;
    }
    return result;
  }
  
  /**
   * The same opcode loop as decodeBody; the slot argument does not affect what is decoded.
   */
  void decodeWithSlot(PacketBuffer buffer, int slot) {
    for(;;) {
      int opcode = buffer.readUnsignedByte((byte) -18);
      if (opcode == 0) {
        break;
      }
      this.decodeOpcode(buffer, opcode, 1733146224);
    }
  }
  
  /**
   * Same check as isModelReady: it is true with no model ids, and otherwise true only if every id
   * has slot 0 loaded.
   */
  public boolean isReadyAll() {
    if (modelIds == null) {
      return true;
    }
    boolean allReady = true;
    synchronized (spriteDrawer.archive) {
      for (int i = 0; i < modelIds.length; i++) {
        if (!spriteDrawer.archive.hasSlotLoaded(modelIds[i], 0)) {
          allReady = false;
        }
      }
      
      return allReady;
    }
  }
  
  /**
   * Another zero-terminated opcode loop that dispatches to decodeOpcode and leaves the buffer just
   * past the terminator.
   */
  void decodeHead(PacketBuffer buffer) {
    for(;;) {
      int opcode = buffer.readUnsignedByte((byte) -107);
      if (opcode == 0) {
        break;
      }
      this.decodeOpcode(buffer, opcode, -84334061);
    }
  }
  
  /**
   * Same loop again, with identical effects on the kit's fields.
   */
  void decodeExtra(PacketBuffer buffer) {
    for(;;) {
      int opcode = buffer.readUnsignedByte((byte) -11);
      if (opcode == 0) {
        break;
      }
      this.decodeOpcode(buffer, opcode, 1139367154);
    }
  }
  
  /**
   * Decodes one opcode's payload with the same effects as decodeOpcode; each branch must consume
   * exactly its payload for the next opcode read to line up.
   */
  void decodeFirst(PacketBuffer buffer, int opcode) {
    if (opcode == 1) {
      // Opcode 1 carries one byte that is read only to step past it.
      buffer.readUnsignedByte((byte) -10);
    } else if (2 == opcode) {
      // A count byte is followed by that many big-smart ids, and the result replaces any earlier
      // modelIds array.
      int modelCount = buffer.readUnsignedByte((byte) -72);
      modelIds = new int[modelCount];
      for (int i = 0; i < modelCount; i++) {
        modelIds[i] = buffer.readBigSmart(-974381446);
      }
    } else if (opcode != 3) {
      if (opcode == 40) {
        int recolorCount = buffer.readUnsignedByte((byte) -16);
        recolorFrom = new short[recolorCount];
        recolorTo = new short[recolorCount];
        for (int i = 0; i < recolorCount; i++) {
          // Unsigned shorts are narrowed to short, so a value like 40000 is stored as 40000 -
          // 65536 = -25536.
          recolorFrom[i] = (short) ((int) buffer.readUnsignedShort(-1294688095));
          recolorTo[i] = (short) ((int) buffer.readUnsignedShort(-991287072));
        }
      } else if (opcode == 41) {
        int retextureCount = buffer.readUnsignedByte((byte) -59);
        retextureFrom = new short[retextureCount];
        retextureTo = new short[retextureCount];
        for (int i = 0; i < retextureCount; i++) {
          retextureFrom[i] = (short) ((int) buffer.readUnsignedShort(-1322679679));
          retextureTo[i] = (short) ((int) buffer.readUnsignedShort(-2077007762));
        }
      } else if (44 == opcode) {
        int slotFlags = buffer.readUnsignedShort(-1829763148);
        int totalSlots = 0;
        // Counts the bit length of the mask: 0b1011 (11) gives 4, and 0 gives an empty map.
        for (int bitmask = slotFlags; bitmask > 0; bitmask >>= 1) {
          totalSlots++;
        }
        bodyIndexMap = new byte[totalSlots];
        byte mappedSlot = 0;
        // With mask 0b1011 the map becomes {0, 1, -1, 2}, because bit 2 is clear and bit 3 takes
        // the next compact index.
        for (int slot = 0; slot < totalSlots; slot++) {
          if ((slotFlags & 1 << slot) > 0) {
            bodyIndexMap[slot] = mappedSlot;
            mappedSlot++;
          } else {
            bodyIndexMap[slot] = -1;
          }
        }
      } else if (45 == opcode) {
        int slotFlags = buffer.readUnsignedShort(-989796009);
        int totalSlots = 0;
        for (int bitmask = slotFlags; bitmask > 0; bitmask >>= 1) {
          totalSlots++;
        }
        equipmentIndexMap = new byte[totalSlots];
        byte mappedSlot = 0;
        for (int slot = 0; slot < totalSlots; slot++) {
          if ((slotFlags & 1 << slot) > 0) {
            equipmentIndexMap[slot] = mappedSlot;
            mappedSlot++;
          } else {
            equipmentIndexMap[slot] = -1;
          }
        }
      } else if (opcode >= 60 && opcode < 70) {
        // The opcode picks the slot, so opcode 62 fills equipmentIds[2] with a big-smart id.
        equipmentIds[opcode - 60] = buffer.readBigSmart(-1006838416);
      }
    }
  }
  
  /**
   * Identical opcode handling to decodeFirst and decodeOpcode, with the same payload layout for
   * each opcode.
   */
  void decodeSecond(PacketBuffer buffer, int opcode) {
    if (opcode == 1) {
      buffer.readUnsignedByte((byte) -123);
    } else if (2 == opcode) {
      int modelCount = buffer.readUnsignedByte((byte) -128);
      modelIds = new int[modelCount];
      for (int i = 0; i < modelCount; i++) {
        modelIds[i] = buffer.readBigSmart(641000781);
      }
    } else if (opcode != 3) {
      if (opcode == 40) {
        int recolorCount = buffer.readUnsignedByte((byte) -77);
        recolorFrom = new short[recolorCount];
        recolorTo = new short[recolorCount];
        for (int i = 0; i < recolorCount; i++) {
          recolorFrom[i] = (short) ((int) buffer.readUnsignedShort(-1138854148));
          recolorTo[i] = (short) ((int) buffer.readUnsignedShort(-1700604421));
        }
      } else if (opcode == 41) {
        int retextureCount = buffer.readUnsignedByte((byte) -12);
        retextureFrom = new short[retextureCount];
        retextureTo = new short[retextureCount];
        for (int i = 0; i < retextureCount; i++) {
          retextureFrom[i] = (short) ((int) buffer.readUnsignedShort(-836110303));
          retextureTo[i] = (short) ((int) buffer.readUnsignedShort(-1065627625));
        }
      } else if (44 == opcode) {
        int slotFlags = buffer.readUnsignedShort(-1842773803);
        int totalSlots = 0;
        for (int bitmask = slotFlags; bitmask > 0; bitmask >>= 1) {
          totalSlots++;
        }
        bodyIndexMap = new byte[totalSlots];
        byte mappedSlot = 0;
        for (int slot = 0; slot < totalSlots; slot++) {
          if ((slotFlags & 1 << slot) > 0) {
            bodyIndexMap[slot] = mappedSlot;
            mappedSlot++;
          } else {
            bodyIndexMap[slot] = -1;
          }
        }
      } else if (45 == opcode) {
        int slotFlags = buffer.readUnsignedShort(-1808958483);
        int totalSlots = 0;
        for (int bitmask = slotFlags; bitmask > 0; bitmask >>= 1) {
          totalSlots++;
        }
        equipmentIndexMap = new byte[totalSlots];
        byte mappedSlot = 0;
        for (int slot = 0; slot < totalSlots; slot++) {
          if ((slotFlags & 1 << slot) > 0) {
            equipmentIndexMap[slot] = mappedSlot;
            mappedSlot++;
          } else {
            equipmentIndexMap[slot] = -1;
          }
        }
      } else if (opcode >= 60 && opcode < 70) {
        equipmentIds[opcode - 60] = buffer.readBigSmart(-1671600023);
      }
    }
  }
  
  /**
   * Identical opcode handling to decodeFirst and decodeOpcode, with the same payload layout for
   * each opcode.
   */
  void decodeThird(PacketBuffer buffer, int opcode) {
    if (opcode == 1) {
      buffer.readUnsignedByte((byte) -89);
    } else if (2 == opcode) {
      int modelCount = buffer.readUnsignedByte((byte) -16);
      modelIds = new int[modelCount];
      for (int i = 0; i < modelCount; i++) {
        modelIds[i] = buffer.readBigSmart(-769822333);
      }
    } else if (opcode != 3) {
      if (opcode == 40) {
        int recolorCount = buffer.readUnsignedByte((byte) -113);
        recolorFrom = new short[recolorCount];
        recolorTo = new short[recolorCount];
        for (int i = 0; i < recolorCount; i++) {
          recolorFrom[i] = (short) ((int) buffer.readUnsignedShort(-984451313));
          recolorTo[i] = (short) ((int) buffer.readUnsignedShort(-1863325580));
        }
      } else if (opcode == 41) {
        int retextureCount = buffer.readUnsignedByte((byte) -83);
        retextureFrom = new short[retextureCount];
        retextureTo = new short[retextureCount];
        for (int i = 0; i < retextureCount; i++) {
          retextureFrom[i] = (short) ((int) buffer.readUnsignedShort(-1065978606));
          retextureTo[i] = (short) ((int) buffer.readUnsignedShort(-1932828429));
        }
      } else if (44 == opcode) {
        int slotFlags = buffer.readUnsignedShort(-1532514969);
        int totalSlots = 0;
        for (int bitmask = slotFlags; bitmask > 0; bitmask >>= 1) {
          totalSlots++;
        }
        bodyIndexMap = new byte[totalSlots];
        byte mappedSlot = 0;
        for (int slot = 0; slot < totalSlots; slot++) {
          if ((slotFlags & 1 << slot) > 0) {
            bodyIndexMap[slot] = mappedSlot;
            mappedSlot++;
          } else {
            bodyIndexMap[slot] = -1;
          }
        }
      } else if (45 == opcode) {
        int slotFlags = buffer.readUnsignedShort(-1998259289);
        int totalSlots = 0;
        for (int bitmask = slotFlags; bitmask > 0; bitmask >>= 1) {
          totalSlots++;
        }
        equipmentIndexMap = new byte[totalSlots];
        byte mappedSlot = 0;
        for (int slot = 0; slot < totalSlots; slot++) {
          if ((slotFlags & 1 << slot) > 0) {
            equipmentIndexMap[slot] = mappedSlot;
            mappedSlot++;
          } else {
            equipmentIndexMap[slot] = -1;
          }
        }
      } else if (opcode >= 60 && opcode < 70) {
        equipmentIds[opcode - 60] = buffer.readBigSmart(301882633);
      }
    }
  }
  
  /**
   * True with no model ids; otherwise it is false if any id lacks a loaded slot 0 in the archive.
   */
  public boolean isBodyReady() {
    if (modelIds == null) {
      return true;
    }
    boolean allReady = true;
    synchronized (spriteDrawer.archive) {
      for (int i = 0; i < modelIds.length; i++) {
        if (!spriteDrawer.archive.hasSlotLoaded(modelIds[i], 0)) {
          allReady = false;
        }
      }
      
      return allReady;
    }
  }
  
  PlayerKit() {
  }
  
  /**
   * Same result as isModelReady, checked under the archive monitor.
   */
  public boolean isModelLoaded() {
    if (modelIds == null) {
      return true;
    }
    boolean allReady = true;
    synchronized (spriteDrawer.archive) {
      for (int i = 0; i < modelIds.length; i++) {
        if (!spriteDrawer.archive.hasSlotLoaded(modelIds[i], 0)) {
          allReady = false;
        }
      }
      
      return allReady;
    }
  }
  
  /**
   * Same rule as isEquipmentReady: -1 slots are ignored and every other slot must be loaded.
   */
  public boolean isEquipmentLoaded() {
    boolean allReady = true;
    synchronized (spriteDrawer.archive) {
      for (int i = 0; i < 5; i++) {
        if (-1 != equipmentIds[i] && !spriteDrawer.archive.hasSlotLoaded(equipmentIds[i], 0)) {
          allReady = false;
        }
      }
      
      return allReady;
    }
  }
  
  /**
   * Same load, rescale, merge, recolor and retexture path as buildModel.
   */
  public ModelData buildModelAlt() {
    if (modelIds == null) {
      return null;
    }
    ModelData[] files = new ModelData[modelIds.length];
    int i;
    synchronized (spriteDrawer.archive) {
      for (i = 0; i < modelIds.length; i++) {
        files[i] = ModelData.load(spriteDrawer.archive, modelIds[i], 0);
      }
    }
    for (i = 0; i < modelIds.length; i++) {
      if (files[i].modelVersion < 13) {
        files[i].leftShiftPositions(2);
      }
    }
    ModelData temp;
    if (1 == files.length) {
      temp = files[0];
    } else {
      temp = new ModelData(files, files.length);
    }
    if (temp == null) {
      return null;
    }
    if (recolorFrom != null) {
      for (i = 0; i < recolorFrom.length; i++) {
        temp.replaceFaceColorB(recolorFrom[i], recolorTo[i]);
      }
    }
    if (retextureFrom != null) {
      for (i = 0; i < retextureFrom.length; i++) {
        temp.replaceFaceTexture(retextureFrom[i], retextureTo[i]);
      }
      return temp;
    }
    return temp;
  }
  
  /**
   * Same result as isModelReady; the int argument is not read.
   */
  public boolean isModelReadyFor(int ignored) {
    if (modelIds == null) {
      return true;
    }
    boolean allReady = true;
    synchronized (spriteDrawer.archive) {
      for (int i = 0; i < modelIds.length; i++) {
        if (!spriteDrawer.archive.hasSlotLoaded(modelIds[i], 0)) {
          allReady = false;
        }
      }
      
      return allReady;
    }
  }
  
  /**
   * Same load, rescale, merge, recolor and retexture path as buildModel.
   */
  public ModelData buildModelAlt2() {
    if (modelIds == null) {
      return null;
    }
    ModelData[] files = new ModelData[modelIds.length];
    int i;
    synchronized (spriteDrawer.archive) {
      for (i = 0; i < modelIds.length; i++) {
        files[i] = ModelData.load(spriteDrawer.archive, modelIds[i], 0);
      }
    }
    for (i = 0; i < modelIds.length; i++) {
      if (files[i].modelVersion < 13) {
        files[i].leftShiftPositions(2);
      }
    }
    ModelData temp;
    if (1 == files.length) {
      temp = files[0];
    } else {
      temp = new ModelData(files, files.length);
    }
    if (temp == null) {
      return null;
    }
    if (recolorFrom != null) {
      for (i = 0; i < recolorFrom.length; i++) {
        temp.replaceFaceColorB(recolorFrom[i], recolorTo[i]);
      }
    }
    if (retextureFrom != null) {
      for (i = 0; i < retextureFrom.length; i++) {
        temp.replaceFaceTexture(retextureFrom[i], retextureTo[i]);
      }
      return temp;
    }
    return temp;
  }
  
  /**
   * Same load, rescale, merge, recolor and retexture path as buildModel.
   */
  public ModelData buildModelAlt3() {
    if (modelIds == null) {
      return null;
    }
    ModelData[] files = new ModelData[modelIds.length];
    int i;
    synchronized (spriteDrawer.archive) {
      for (i = 0; i < modelIds.length; i++) {
        files[i] = ModelData.load(spriteDrawer.archive, modelIds[i], 0);
      }
    }
    for (i = 0; i < modelIds.length; i++) {
      if (files[i].modelVersion < 13) {
        files[i].leftShiftPositions(2);
      }
    }
    ModelData temp;
    if (1 == files.length) {
      temp = files[0];
    } else {
      temp = new ModelData(files, files.length);
    }
    if (temp == null) {
      return null;
    }
    if (recolorFrom != null) {
      for (i = 0; i < recolorFrom.length; i++) {
        temp.replaceFaceColorB(recolorFrom[i], recolorTo[i]);
      }
    }
    if (retextureFrom != null) {
      for (i = 0; i < retextureFrom.length; i++) {
        temp.replaceFaceTexture(retextureFrom[i], retextureTo[i]);
      }
      return temp;
    }
    return temp;
  }
  
  /**
   * Same load, rescale, merge, recolor and retexture path as buildModel.
   */
  public ModelData buildModelAlt4() {
    if (modelIds == null) {
      return null;
    }
    ModelData[] files = new ModelData[modelIds.length];
    int i;
    synchronized (spriteDrawer.archive) {
      for (i = 0; i < modelIds.length; i++) {
        files[i] = ModelData.load(spriteDrawer.archive, modelIds[i], 0);
      }
    }
    for (i = 0; i < modelIds.length; i++) {
      if (files[i].modelVersion < 13) {
        files[i].leftShiftPositions(2);
      }
    }
    ModelData temp;
    if (1 == files.length) {
      temp = files[0];
    } else {
      temp = new ModelData(files, files.length);
    }
    if (temp == null) {
      return null;
    }
    if (recolorFrom != null) {
      for (i = 0; i < recolorFrom.length; i++) {
        temp.replaceFaceColorB(recolorFrom[i], recolorTo[i]);
      }
    }
    if (retextureFrom != null) {
      for (i = 0; i < retextureFrom.length; i++) {
        temp.replaceFaceTexture(retextureFrom[i], retextureTo[i]);
      }
      return temp;
    }
    return temp;
  }
  
  /**
   * Same rule as isEquipmentReady: it checks only non-empty slots and examines all five.
   */
  public boolean isEquipmentReadyAlt() {
    boolean allReady = true;
    synchronized (spriteDrawer.archive) {
      for (int i = 0; i < 5; i++) {
        if (-1 != equipmentIds[i] && !spriteDrawer.archive.hasSlotLoaded(equipmentIds[i], 0)) {
          allReady = false;
        }
      }
      
      return allReady;
    }
  }
  
  /**
   * This is the handler that every shown decode loop calls; unlisted opcodes read nothing, and the
   * third argument is not read.
   */
  void decodeOpcode(PacketBuffer buffer, int opcode, int ignored) {
    if (opcode == 1) {
      buffer.readUnsignedByte((byte) -85);
    } else if (2 == opcode) {
      int modelCount = buffer.readUnsignedByte((byte) -127);
      modelIds = new int[modelCount];
      for (int i = 0; i < modelCount; i++) {
        modelIds[i] = buffer.readBigSmart(133116759);
      }
    } else if (opcode != 3) {
      if (opcode == 40) {
        int recolorCount = buffer.readUnsignedByte((byte) -86);
        recolorFrom = new short[recolorCount];
        recolorTo = new short[recolorCount];
        for (int i = 0; i < recolorCount; i++) {
          recolorFrom[i] = (short) ((int) buffer.readUnsignedShort(-1312410432));
          recolorTo[i] = (short) ((int) buffer.readUnsignedShort(-1670919464));
        }
      } else if (opcode == 41) {
        int retextureCount = buffer.readUnsignedByte((byte) -34);
        retextureFrom = new short[retextureCount];
        retextureTo = new short[retextureCount];
        for (int i = 0; i < retextureCount; i++) {
          retextureFrom[i] = (short) ((int) buffer.readUnsignedShort(-1086638755));
          retextureTo[i] = (short) ((int) buffer.readUnsignedShort(-1888436111));
        }
      } else if (44 == opcode) {
        // each set bit gets the next compact index, unset bits map to -1
        int slotFlags = buffer.readUnsignedShort(-977674550);
        int totalSlots = 0;
        // A mask of 0x8000 gives 16 entries, the most a 16-bit mask can produce, so the compact
        // index always fits in a byte.
        for (int bitmask = slotFlags; bitmask > 0; bitmask >>= 1) {
          totalSlots++;
        }
        bodyIndexMap = new byte[totalSlots];
        byte mappedSlot = 0;
        for (int slot = 0; slot < totalSlots; slot++) {
          if ((slotFlags & 1 << slot) > 0) {
            bodyIndexMap[slot] = mappedSlot;
            mappedSlot++;
          } else {
            bodyIndexMap[slot] = -1;
          }
        }
      } else if (45 == opcode) {
        int slotFlags = buffer.readUnsignedShort(-2015263822);
        int totalSlots = 0;
        for (int bitmask = slotFlags; bitmask > 0; bitmask >>= 1) {
          totalSlots++;
        }
        equipmentIndexMap = new byte[totalSlots];
        byte mappedSlot = 0;
        for (int slot = 0; slot < totalSlots; slot++) {
          if ((slotFlags & 1 << slot) > 0) {
            equipmentIndexMap[slot] = mappedSlot;
            mappedSlot++;
          } else {
            equipmentIndexMap[slot] = -1;
          }
        }
      } else if (opcode >= 60 && opcode < 70) {
        equipmentIds[opcode - 60] = buffer.readBigSmart(-1081814061);
      }
    }
  }
  
  /**
   * Same rule as isEquipmentReady: it is true when every non-empty slot's id is loaded.
   */
  public boolean isEquipmentReadyFinal() {
    boolean allReady = true;
    synchronized (spriteDrawer.archive) {
      for (int i = 0; i < 5; i++) {
        if (-1 != equipmentIds[i] && !spriteDrawer.archive.hasSlotLoaded(equipmentIds[i], 0)) {
          allReady = false;
        }
      }
      
      return allReady;
    }
  }
  
  /**
   * Same packing and merging as buildEquipmentModel, so the merged part order follows slot order
   * with empty slots dropped.
   */
  public ModelData buildEquipmentModelAlt() {
    ModelData[] models = new ModelData[5];
    int modelCount = 0;
    int i;
    synchronized (spriteDrawer.archive) {
      for (i = 0; i < 5; i++) {
        if (equipmentIds[i] != -1) {
          models[modelCount++] = ModelData.load(spriteDrawer.archive, equipmentIds[i], 0);
        }
      }
    }
    for (i = 0; i < 5; i++) {
      if (models[i] != null && models[i].modelVersion < 13) {
        models[i].leftShiftPositions(2);
      }
    }
    ModelData result = new ModelData(models, modelCount);
    if (recolorFrom != null) {
      for (i = 0; i < recolorFrom.length; i++) {
        result.replaceFaceColorB(recolorFrom[i], recolorTo[i]);
      }
    }
    if (retextureFrom != null) {
      for (i = 0; i < retextureFrom.length; i++) {
        result.replaceFaceTexture(retextureFrom[i], retextureTo[i]);
      }
      return result;
    }
    return result;
  }
  
  /**
   * Delegates to LocalEntityRegistry.clear; nothing in this class is reset.
   */
  public static void clearCache(int ignored) {
    LocalEntityRegistry.clear();
  }
  
  static {
    // Fixed slot number lists shared by every kit; they are assigned once at class load.
    bodyPartSlots = new int[]{0, 1, 2, 3, 4, 5, 6, 14};
    equipmentSlots = new int[]{7, 8, 9, 10, 11, 12, 13, 15};
  }
  
  // stack pointers are stored scrambled; the paired multipliers step them by one
  static final void pushZero(ScriptState state, int ignored) {
    // Writes 0 into the slot just below the updated pointer, which is the new top of the int
    // stack.
    state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
  }
  
  /**
   * Pops a kit id and pushes that kit's name onto the object stack.
   */
  static final void pushKitName(ScriptState state, int ignored) {
    // The popped value is read at the updated pointer itself, with no - 1, which is the shape of a
    // pop.
    KitRecord kit = ClientState3.getKitRecord((state.intStack[(state.intStackPointer -= -907097457) * 699208815]));
    // When the record is missing or has no name, an empty string is pushed instead, so the script
    // always gets exactly one string back.
    if (kit != null && kit.name != null) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = kit.name;
    } else {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
    }
  }
  
  /**
   * Pops a slot index and pushes two ints: the helper's scaled spanWidth first, then its scaled
   * offsetX.
   */
  static final void pushKitSlotInfo(ScriptState state, int ignored) {
    int kitSlot = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
    // The index is only used to look up a helper when DisplayModes.available is true; otherwise it
    // is ignored.
    if (DisplayModes.available) {
      ScriptHelper[] scriptHelpers = ScriptHelperList.getHelpers(-669069087);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (-923075615 * scriptHelpers[kitSlot].spanWidth);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -2038264259 * (scriptHelpers[kitSlot].offsetX);
    } else {
      // The fallback pushes two zeros so the stack depth after the call is the same in both
      // branches.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
    }
  }
  
  static final void setSettingsFlag(ScriptState state, int ignored) {
    // The flag becomes true only when the popped value is exactly 1; for example, 0, 2 and -1 all
    // clear it.
    ClientSettings.settingsFlag = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
  }
}
