/**
 * Defines 37 ComponentType constants, each keeping an id and one boolean. It exposes them in a
 * fixed order and lazily computes the largest id into a static cache shared by two lookup methods.
 * The class also holds unrelated static client routines. One pushes the current entity's index
 * onto a script int stack. One recentres the camera on a clamped scene tile. One decodes per-NPC
 * update blocks from the game connection's inbound buffer. One installs a single
 * NativeLibraryLoader instance, and one unlinks a cached slot node. Many numeric fields here are
 * kept in a scaled form, so every write must use the same factor that their reads undo.
 */
public class ComponentType {
	
	public static ComponentType TYPE_33;
    static ComponentType TYPE_38;
    public static ComponentType TYPE_2;
    public static ComponentType TYPE_3;
    public static ComponentType TYPE_5;
    public static ComponentType TYPE_7;
    public static ComponentType TYPE_8;
    public static ComponentType TYPE_9;
    public static ComponentType TYPE_12;
    public static ComponentType TYPE_13;
    public static ComponentType TYPE_14;
    public static ComponentType TYPE_16;
    public static ComponentType TYPE_17;
    public static ComponentType TYPE_18;
    public static ComponentType TYPE_19;
    public static ComponentType TYPE_20;
    public static ComponentType TYPE_21;
    public static ComponentType TYPE_22;
    public static ComponentType TYPE_23;
    public static ComponentType TYPE_24;
    public static ComponentType TYPE_25;
    public static ComponentType TYPE_26;
    public static ComponentType TYPE_27;
    public static ComponentType TYPE_28;
    public static ComponentType TYPE_29;
    public static ComponentType TYPE_30;
    public static ComponentType TYPE_31;
    public static ComponentType TYPE_32;
    public static ComponentType TYPE_34;
    public static ComponentType TYPE_35;
    public static ComponentType TYPE_36;
    public static ComponentType TYPE_37;
    public static ComponentType TYPE_1;
    /**
     * TYPE_0 is built in its own declaration, which Java runs before the static block below
     * because static initializers execute in textual order.
     */
    public static ComponentType TYPE_0 = new ComponentType(0, "", false, false, false);    
    public static ComponentType TYPE_10_ALT;    
	static ComponentType TYPE_39;    
    public static ComponentType TYPE_40;
    // Stored scaled by a constant multiplier; read back through the accessors.
    int id;
    /**
     * Set only from the constructor's last argument; among the constants created here, only
     * TYPE_40 passes true.
     */
    boolean flagged;
    // Holds -1 (after descaling) until findMaxId has computed the value.
    static int maxIdCache;
    
    static {
        // Creates the other 36 constants with ids 1 to 40, skipping 4, 6, 11 and 15; id 10 goes to
        // TYPE_10_ALT.
        TYPE_1 = new ComponentType(1, "", false, false, false);
        TYPE_2 = new ComponentType(2, "", true, false, false);
        TYPE_3 = new ComponentType(3, "", true, false, false);
        TYPE_5 = new ComponentType(5, "", false, false, false);
        TYPE_7 = new ComponentType(7, "", false, false, false);
        TYPE_8 = new ComponentType(8, "", false, false, false);
        TYPE_9 = new ComponentType(9, "", false, false, false);
        TYPE_10_ALT = new ComponentType(10, "", false, false, false);
        TYPE_12 = new ComponentType(12, "", true, false, false);
        TYPE_13 = new ComponentType(13, "", false, false, false);
        TYPE_14 = new ComponentType(14, "", false, false, false);
        TYPE_16 = new ComponentType(16, "", true, false, false);
        TYPE_17 = new ComponentType(17, "", true, false, false);
        TYPE_18 = new ComponentType(18, "", true, false, false);
        TYPE_19 = new ComponentType(19, "", true, false, false);
        TYPE_20 = new ComponentType(20, "", true, false, false);
        TYPE_21 = new ComponentType(21, "", true, false, false);
        TYPE_22 = new ComponentType(22, "", true, false, false);
        TYPE_23 = new ComponentType(23, "", true, false, false);
        TYPE_24 = new ComponentType(24, "", true, false, false);
        TYPE_25 = new ComponentType(25, "", true, false, false);
        TYPE_26 = new ComponentType(26, "", false, false, false);
        TYPE_27 = new ComponentType(27, "", false, false, false);
        TYPE_28 = new ComponentType(28, "", false, false, false);
        TYPE_29 = new ComponentType(29, "", false, false, false);
        TYPE_30 = new ComponentType(30, "", false, false, false);
        TYPE_31 = new ComponentType(31, "", false, false, false);
        TYPE_32 = new ComponentType(32, "", false, false, false);
        TYPE_33 = new ComponentType(33, "", true, false, false);
        TYPE_34 = new ComponentType(34, "", false, false, false);
        TYPE_35 = new ComponentType(35, "", true, false, false);
        TYPE_36 = new ComponentType(36, "", false, false, false);
        TYPE_37 = new ComponentType(37, "", false, false, false);
	    TYPE_38 = new ComponentType(38, "", false, false, false);
        TYPE_39 = new ComponentType(39, "", false, false, false);
        TYPE_40 = new ComponentType(40, "", false, false, true);
        // Before this assignment maxIdCache is 0, which fails the -1 test in findMaxId; storing
        // this value makes the first findMaxId or findMaxIdAlt call perform a scan.
        maxIdCache = 305672641;
    }
    
    /**
     * Returns the stored id multiplied by the factor that undoes the constructor's scaling;
     * getIdIndexed and getSlot return the identical expression.
     */
    public int getId() {
        return 1 * id * 498012369;
    }
    
	/**
	 * The index argument is ignored; the result is the same as getId.
	 */
	public int getIdIndexed(int index) {
        return 1 * id * 498012369;
    }
    
    /**
     * The index argument is ignored; returns the same field as isFlagged and isFlaggedSet.
     */
    public boolean isFlaggedFor(int index) {
        return flagged;
    }
    
    /**
     * Builds a new 37-element array on every call, holding each constant exactly once, so callers
     * may overwrite or reorder it freely; the order is not by id (it starts 5, 36, 14).
     */
    static ComponentType[] getOrderedValues() {
        return new ComponentType[] { 
        		TYPE_5, TYPE_36, TYPE_14, TYPE_34, TYPE_31, TYPE_32, TYPE_39, TYPE_12, TYPE_38, TYPE_19, 
        		TYPE_29, TYPE_22, TYPE_10_ALT, TYPE_0, TYPE_16, TYPE_33, TYPE_7, TYPE_3, TYPE_20, TYPE_23, 
        		TYPE_35, TYPE_40, TYPE_21, TYPE_24, TYPE_27, TYPE_25, TYPE_28, TYPE_9, TYPE_2, TYPE_8, 
        		TYPE_17, TYPE_37, TYPE_1, TYPE_30, TYPE_13, TYPE_26, TYPE_18 };
    }
    
    public int getSlot() {
        return 1*id * 498012369;
    }
    
    public boolean isFlagged() {
        return flagged;
    }
    
    /**
     * Only id and the last boolean are kept; label, flaggedA and flaggedB are not stored. The id
     * is multiplied before storage, and the accessors reverse that.
     */
    ComponentType(int id, String label, boolean flaggedA, boolean flaggedB, boolean flagged) {
        this.id = 1 *id * -783071183;
        this.flagged = flagged;
    }
    
    /**
     * Same contents and order as getOrderedValues; the two lists must be edited together or they
     * will disagree.
     */
    static ComponentType[] getOrderedValuesCopy() {
        return new ComponentType[] { 
        		TYPE_5, TYPE_36, TYPE_14, TYPE_34, TYPE_31, TYPE_32, TYPE_39, TYPE_12, TYPE_38, TYPE_19, 
        		TYPE_29, TYPE_22, TYPE_10_ALT, TYPE_0, TYPE_16, TYPE_33, TYPE_7, TYPE_3, TYPE_20, TYPE_23, 
        		TYPE_35, TYPE_40, TYPE_21, TYPE_24, TYPE_27, TYPE_25, TYPE_28, TYPE_9, TYPE_2, TYPE_8, 
        		TYPE_17, TYPE_37, TYPE_1, TYPE_30, TYPE_13, TYPE_26, TYPE_18 };
    }

    public boolean isFlaggedSet() {
        return flagged;
    }
    
    // Computes the largest id over all types once and caches it.
    public static int findMaxId() {
        // The test runs on the descaled cache, so only the first call scans; later calls return
        // the cached value directly.
        if (-1 == 568926655 * maxIdCache) {
            // Which types are scanned depends entirely on the array CategoryLookup returns for
            // this byte argument.
            ComponentType[] types = CategoryLookup.getAllCategories((byte)102);
            for (int i = 0; i < types.length; i++) {
                ComponentType type = types[i];
                // Both sides are descaled before comparing; because the starting value is -1, a
                // type with id 0 already replaces it.
                if (1*498012369*type.id > maxIdCache * 1*568926655) {
                    maxIdCache = 1*type.id*-1122741905;
                }
            }
            // With an empty array nothing replaces the cache, so this subtraction leaves 0, the
            // method returns 0, and no later call rescans.
            maxIdCache -= 305672641;
        }
        return maxIdCache * 568926655;
    }
    
    /**
     * Identical to findMaxId except for the byte passed to CategoryLookup; both share maxIdCache,
     * so whichever runs first fills the cache for both.
     */
    public static int findMaxIdAlt() {
        if (-1 == 568926655 * maxIdCache) {
            ComponentType[] types = CategoryLookup.getAllCategories((byte) 70);
            for (int i = 0; i < types.length; i++) {
                ComponentType type = types[i];
                if (1*498012369*type.id > maxIdCache * 1*568926655) {
                    maxIdCache = 1*type.id*-1122741905;
                }
            }
            maxIdCache -= 305672641;
        }
        return maxIdCache * 568926655;
    }
    
    
    /**
     * Moves intStackPointer by a fixed scaled step and writes the current entity's index into the
     * slot just below the new descaled pointer; the byte argument is not read.
     */
    static final void pushValue(ScriptState state, byte unused) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.currentEntity.getIndex(1231565250);
    }


    /**
     * x and y are scene coordinates; the third argument is not read.
     */
    public static final void setCameraTarget(int x, int y, int unused) {
        PackedLocation tile = client.sceneManager.getBase((byte) -119);
        // Converts to coordinates relative to the scene base by subtracting the base's descaled
        // localX; localY is handled the same way below.
        int clampedX = x - tile.localX * 1288271395;
        if (clampedX < 0) {
            clampedX = 0;
        } else if (clampedX >= client.sceneManager.getSizeX((byte)-34)) {
            clampedX = client.sceneManager.getSizeX((byte) 13);
        }
        int clampedY = y - -1358567155 * tile.localY;
        if (clampedY < 0) {
            clampedY = 0;
        } else if (clampedY >= client.sceneManager.getSizeY(-241249926)) {
            clampedY = client.sceneManager.getSizeY(-748473377);
        }
        ArchiveCache.resetCameraPosition((short)4417);
        // Copies the current lastSpawn and spriteVersion into the saved spawn and camera Y fields,
        // each written in its own scaled form.
        ActorListHolder.savedSpawn = 1281561545*SpawnState.lastSpawn;
        CameraYState.cameraY = 798306867*SpriteTracker.spriteVersion;
        // Shifting by 9 gives 512 units per tile and adding 256 targets the tile's centre; for
        // example, a clamped x of 10 yields 5120 + 256 = 5376 before storage scaling.
        client.cameraX = -1080419289 * (256 + (clampedX << 9));
        client.cameraTargetY = ((clampedY << 9) + 256) * 1249960331;
        // These three counters are set to fixed stored constants, not derived from the target.
        TickState.pendingTicks = 980034333;
        TileScene.sharedCounter = -1319426379;
        InstanceState.instanceCount = -1347098327;
    }
	
    
    // Reads the update blocks for every pending NPC; each flag bit selects one block.
    static final void readEntityUpdates(int unused) {
        PacketBuffer buffer = client.gameConnection.inBuffer;
        // Loops over the descaled entityCount, taking each NPC key from pendingUpdateIndices in
        // order.
        for (int index = 0; index < client.entityCount * -1187457363; index++) {
            int entityId = client.pendingUpdateIndices[index];
            // The entity must already be in npcList; a missing entry throws a
            // NullPointerException at this cast.
            Npc actor = (Npc) ((ObjectNode) client.npcList.takeByKey(entityId)).value;
            buffer.readUnsignedShort(-2105249492);
            // Flags grow byte by byte, each extension signalled by a bit in the bytes already
            // read. For example, a first byte of 0x21 has bit 0x20 set, so the next byte, say
            // 0x40, is added shifted by 8, giving 0x4021. Bit 0x4000 is now set, so a third byte
            // is read. The shifted bytes never overlap, so += acts as OR.
            int flags = buffer.readUnsignedByte((byte)-25);
            if ((flags & 0x20) != 0) {
                flags += buffer.readUnsignedByte((byte)-21) << 8;
            }
            if (0 != (flags & 0x4000)) {
                flags += buffer.readUnsignedByte((byte)-65) << 16;
            }
            if (0 != (flags & 0x40000)) {
                flags += buffer.readUnsignedByte((byte)-105) << 24;
            }
            // Blocks have no length prefix, so they must be read in exactly this order. Moving,
            // adding or skipping one misaligns every later read for this NPC and all following
            // NPCs. The tint start and end cycles arrive as offsets from client.cycle.
            if (0 != (flags & 0x2000000)) {
                actor.tintHue = buffer.readByte((byte)77);
                actor.tintSaturation = buffer.readByte((byte)15);
                actor.tintLightness = buffer.readByteA(1638433986);
                actor.tintAmount = (byte) buffer.readUnsignedByteC(152770614);
                actor.tintStartCycle = (client.cycle + buffer.readUnsignedShortA((byte)1)) * -1415900447;
                actor.tintEndCycle = (client.cycle + buffer.readUnsignedShortLE((byte)1)) * -1696802061;
            }
            if (0 != (flags & 0x4000000)) {
                int animId = buffer.readUnsignedShort(-1877344000);
                int animValue = buffer.readIntMiddle(-1756915047);
                // 65535 is the wire value for "no id" and becomes -1; every spot-animation block
                // below does the same.
                if (65535 == animId) {
                    animId = -1;
                }
                // Low 3 bits give sub1 (0 to 7), bits 3 to 6 give sub2 with 15 mapped to -1, and
                // bit 7 gives the boolean. For example, 0xFB gives sub1 = 3, sub2 = 15 (so -1),
                // and true.
                int packed = buffer.readUnsignedByteC(-1878632659);
                int sub1 = packed & 7;
                int sub2 = packed >> 3 & 0xf;
                if (15 == sub2) {
                    sub2 = -1;
                }
                // Five blocks call setSpotAnimation, with slots 4, 0, 1, 3 and 2 here and below;
                // they differ only in flag bit, slot and the read variants used.
                actor.setSpotAnimation(animId, animValue, sub1, sub2, 1 == (packed >> 7 & 1), 4, (byte)87);
            }
            // Same layout as the previous block, but the short is read with the A variant, the int
            // is little-endian, and the packed byte is plain.
            if ((flags & 0x40) != 0) {
                int shortValue = buffer.readUnsignedShortA((byte)1);
                int intValue = buffer.readIntLE(1716654218);
                if (shortValue == 65535) {
                    shortValue = -1;
                }
                int packed = buffer.readUnsignedByte((byte)-39);
                int sub1 = packed & 7;
                int sub2 = packed >> 3 & 0xf;
                if (15 == sub2) {
                    sub2 = -1;
                }
                actor.setSpotAnimation(shortValue, intValue, sub1, sub2, 1 == (packed >> 7 & 1), 0, (byte)55);
            }
            if ((flags & 0x10) != 0) {
                // Reads exactly four ints and then one byte for applyAppearance.
                int[] values = new int[4];
                for (int i = 0; i < 4; i++) {
                    values[i] = buffer.readInt(802363820);
                }
                AppearanceUtil.applyAppearance(actor, values, buffer.readUnsignedByteA((byte)-51), true, (byte)8);
            }
            if ((flags & 0x800000) != 0) {
                // The position is advanced by two scaled steps before the count byte is read
                // straight from payload. Entries are set into actor.variables without clearing
                // them first, unlike block 0x200000.
                buffer.position += 833700534;
                int count = buffer.payload[(buffer.position += 416850267)* -1122588973 - 1] & 0xff;
                for (int i = 0; i < count; i++) {
                    int value = buffer.readUnsignedByteS((byte)51);
                    // Each entry's key byte picks a CameraRefresher, which tells the codec how to
                    // decode the value that follows.
                    CameraRefresher refresher = (CameraRefresher) EnumLookup.findByKey(CameraRefresher.getValuesFor(516774476), value, (byte)-87);
                    SlotKey keyed = VariableCodecs.variableCodec.decode(buffer, refresher, 16711680);
                    actor.variables.set(1338230141 * keyed.slot, keyed.value, -1652060178);
                }
            }
            if ((flags & 0x100000) != 0) {
                // Array sizes come from the NPC's local definition, with null recolour or
                // retexture arrays counting as 0; the sender must use the same definition, or the
                // stream misaligns.
                int length = actor.definition.headModels.length;
                int count = 0;
                if (null != actor.definition.recolourTargets) {
                    count = actor.definition.recolourTargets.length;
                }
                int tail = 0;
                if (actor.definition.retextureTargets != null) {
                    tail = actor.definition.retextureTargets.length;
                }
                int packed = buffer.readUnsignedByteC(132401107);
                // When bit 0 of packed is set, no further bytes follow for this block. Otherwise,
                // bits 2, 4 and 8 each say whether one array is present.
                if (1 != (packed & 1)) {
                    buffer.position += 833700534;
                    int[] values = null;
                    if ((packed & 2) == 2) {
                        values = new int[length];
                        for (int j = 0; j < length; j++) {
                            values[j] = buffer.readInt(-1109992492);
                        }
                    }
                    short[] shorts = null;
                    if (4 == (packed & 4)) {
                        shorts = new short[count];
                        for (int j = 0; j < count; j++) {
                            shorts[j] = (short) buffer.readUnsignedShortA((byte)1);
                        }
                    }
                    short[] shorts1 = null;
                    if (8 == (packed & 8)) {
                        shorts1 = new short[tail];
                        for (int j = 0; j < tail; j++) {
                            shorts1[j] = (short) buffer.readUnsignedShortA((byte)1);
                        }
                    }
                    // Advances the shared head-model counter and derives the model key from its
                    // new value.
                    long key = (Npc.headModelCounter += 793893805) * -1019199451 - 1;
                    new SceneModel(key, values, null, (int[][]) null, (int[][]) null, shorts, shorts1);
                }
            }
            // Carries two lists: hitsplats first, then headbars, each prefixed by its own count
            // byte.
            if (0 != (flags & 4)) {
                int count = buffer.readUnsignedByteS((byte)36);
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        int sub1 = -1;
                        int sub2 = -1;
                        int sub3 = -1;
                        int objectId = buffer.readSmart(63826582);
                        int objectType;
                        // 32767 marks the extended form, where the real id, type and two more
                        // smarts follow.
                        if (32767 == objectId) {
                            objectId = buffer.readSmart(-1671442408);
                            objectType = buffer.readSmart(220605134);
                            sub1 = buffer.readSmart(-298311921);
                            sub3 = buffer.readSmart(-187350182);
                        } else if (32766 != objectId) {
                            objectType = buffer.readSmart(573109379);
                        } else {
                            objectId = -1;
                            objectType = buffer.readUnsignedByte((byte)-122);
                        }
                        int objectTail = buffer.readSmart(-920458544);
                        actor.addHitsplat(objectId, objectType, sub1, sub3, client.cycle, objectTail, (byte)121);
                    }
                }
                int count2 = buffer.readUnsignedByte((byte)0);
                if (count2 > 0) { 
                    for (int i = 0; i < count2; i++) {
                        int objectId = buffer.readSmart(-2116113169);
                        int objectType = buffer.readSmart(-121974432);
                        // A headbar type of 32767 means this entry removes the headbar, and
                        // nothing else is read for it.
                        if (objectType != 32767) {
                            int objectTail = buffer.readSmart(-2066851824);
                            int extra = buffer.readUnsignedByte((byte)-91);
                            // The extra byte is read only when the type is positive; otherwise
                            // sub4 repeats the previous byte.
                            int sub4 = objectType > 0 ? buffer.readUnsignedByteS((byte)10) : extra;
                            actor.addHeadbar(objectId, client.cycle, objectType, objectTail, extra, sub4, (short)9056);
                        } else {
                            actor.removeHeadbar(objectId, 1293121808);
                        }
                    }
                }
            }
            if (0 != (flags & 0x10000)) {
                // The count is read straight from payload, followed by count entries of a byte, a
                // short and an int.
                int count = buffer.payload[(buffer.position += 416850267) * -1122588973 - 1] & 0xff;
                for (int i = 0; i < count; i++) {
                    actor.addEffect(buffer.readUnsignedByteS((byte)36), buffer.readUnsignedShortLEA((byte)75), buffer.readIntA(-496347849), 886441088);
                }
            }
            if (0 != (flags & 0x80)) {
                // The head icon uses the same 65535 rule as the spot animations, but -1 is written
                // in its stored scaled form.
                actor.headIconIndex = buffer.readUnsignedShortA((byte)1) * 712942059;
                if (actor.headIconIndex * 441155267 == 65535) {
                    actor.headIconIndex = -712942059;
                }
            }
            if (0 != (flags & 0x200000)) {
                // Clears all variables before reading, so this block replaces the set that block
                // 0x800000 only merges into.
                actor.variables.clear(1885692963);
                buffer.position += 833700534;
                int count = buffer.payload[(buffer.position += 416850267)* -1122588973 - 1] & 0xff;
                for (int i = 0; i < count; i++) {
                    int value = buffer.readUnsignedByte((byte)-39);
                    CameraRefresher refresher = (CameraRefresher) EnumLookup.findByKey(CameraRefresher.getValuesFor(350862833), value, (byte)53);
                    SlotKey keyed = VariableCodecs.variableCodec.decode(buffer, refresher, 16711680);
                    actor.variables.set(1338230141 * keyed.slot, keyed.value, -1652060178);
                }
            }
            if (0 != (flags & 0x20000)) {
                // Each of the 8 mask bits says whether an int-and-short pair follows for that
                // slot. For example, 0x05 reads slots 0 and 2 and leaves the other six at -1.
                int value = buffer.readUnsignedByte((byte)-80);
                int[] values = new int[8];
                short[] shorts = new short[8];
                for (int i = 0; i < 8; i++) {
                    if ((value & 1 << i) != 0) {
                        values[i] = buffer.readInt(-547231016);
                        shorts[i] = (short) buffer.readShort(-1084175265);
                    } else {
                        values[i] = -1;
                        shorts[i] = -1;
                    }
                }
                actor.widgetRefresh = new WidgetRefresh(values, shorts);
            }
            if ((flags & 0x400000) != 0) {
                actor.combatLevel = buffer.readUnsignedShortA((byte)1) * -1179611287;
                // 65535 means no override, and the definition's combat level is copied in instead.
                if (65535 == -1018892071 * actor.combatLevel) {
                    actor.combatLevel = actor.definition.combatLevel * 1643193051;
                }
            }
            if (0 != (flags & 0x8000)) {
                // The count byte sizes three parallel arrays, filled with one int, one byte and
                // one short per entry.
                int packed = buffer.readUnsignedByteC(-2132831703);
                int[] values = new int[packed];
                int[] values1 = new int[packed];
                int[] values2 = new int[packed];
                for (int i = 0; i < packed; i++) {
                    values[i] = buffer.readInt(-1415086656);
                    values1[i] = buffer.readUnsignedByte((byte)-101);
                    values2[i] = buffer.readUnsignedShortLE((byte)1);
                }
                PacketQueue.applyEffects(actor, values, values1, values2, (byte)0);
            }
            if (0 != (flags & 0x2000)) {
                int shortValue = buffer.readUnsignedShortA((byte)1);
                int intValue = buffer.readIntLE(925002711);
                if (65535 == shortValue) {
                    shortValue = -1;
                }
                int packed = buffer.readUnsignedByteS((byte)11);
                int sub1 = packed & 7;
                int sub2 = packed >> 3 & 0xf;
                if (sub2 == 15) {
                    sub2 = -1;
                }
                actor.setSpotAnimation(shortValue, intValue, sub1, sub2, (packed >> 7 & 1) == 1, 1, (byte)78);
            }
            if ((flags & 0x80000) != 0) {
                actor.name = buffer.readStringBytes(-217825197);
                // An empty name, or one equal to the definition's, is replaced by the definition's
                // own name.
                if ("".equals(actor.name) || actor.name.equals(actor.definition.name)) {
                    actor.name = actor.definition.name;
                }
            }
            if ((flags & 0x400) != 0) {
                // Same presence bits as block 0x100000, but sized by the definition's body models;
                // the result replaces actor.sceneModel.
                int length = actor.definition.models.length;
                int count = 0;
                if (null != actor.definition.recolourTargets) {
                    count = actor.definition.recolourTargets.length;
                }
                int tail = 0;
                if (actor.definition.retextureTargets != null) {
                    tail = actor.definition.retextureTargets.length;
                }
                int packed = buffer.readUnsignedByteC(681367739);
                // Bit 0 drops the NPC's custom model and reads nothing more for this block.
                if (1 == (packed & 1)) {
                    actor.sceneModel = null;
                } else {
                    buffer.position += 833700534;
                    int[] values = null;
                    float[] floats = null;
                    int[][] values1 = (int[][]) null;
                    int[][] values2 = (int[][]) null;
                    if ((packed & 2) == 2) {
                        values = new int[length];
                        // Bit 0x10 is honoured only when bit 2 is set, and it adds a float plus
                        // two triples of shorts per model.
                        if (16 == (packed & 0x10)) {
                            floats = new float[length];
                            values1 = new int[length][3];
                            values2 = new int[length][3];
                        }
                        for (int i = 0; i < length; i++) {
                            values[i] = buffer.readInt(30318455);
                            // Entries whose model id is -1 carry no extra float or shorts, even
                            // when bit 0x10 is set.
                            if ((packed & 0x10) == 16 && values[i] != -1) {
                                floats[i] = buffer.readFloat((short) -18350);
                                for (int j = 0; j < 3; j++) {
                                    values1[i][j] = buffer.readShortLEA(-398189042);
                                }
                                for (int j = 0; j < 3; j++) {
                                    values2[i][j] = buffer.readShortA(1593083868);
                                }
                            }
                        }
                    }
                    short[] shorts = null;
                    if ((packed & 4) == 4) {
                        shorts = new short[count];
                        for (int i = 0; i < count; i++) {
                            shorts[i] = (short) buffer.readUnsignedShortLE((byte)1);
                        }
                    }
                    short[] shorts1 = null;
                    if (8 == (packed & 8)) {
                        shorts1 = new short[tail];
                        for (int i = 0; i < tail; i++) {
                            shorts1[i] = (short) buffer.readShortLE(-407203243);
                        }
                    }
                    long key = (Npc.modelCounter -= 1510687581) * 900060939 - 1;
                    actor.sceneModel = new SceneModel(key, values, floats, values1, values2, shorts, shorts1);
                }
            }
            if ((flags & 0x800) != 0) {
                // Start and end positions arrive as offsets from pathX[0]/pathY[0], and both
                // cycles as offsets from client.cycle; the additions below turn them into absolute
                // values.
                actor.forceMoveStartX = buffer.readByteC(-252082651) * 1835919165;
                actor.forceMoveStartY = buffer.readByteS((short)14357) * 1602302103;
                actor.forceMoveEndX = buffer.readByteC(-252082651) * 451914809;
                actor.forceMoveEndY = buffer.readByte((byte)77) * -1111583507;
                actor.forceMoveStartCycle = (buffer.readUnsignedShort(-896128508) + client.cycle) * 980825455;
                actor.forceMoveEndCycle = (buffer.readUnsignedShortA((byte)1) + client.cycle) * -1963941257;
                actor.forceMoveDirection = buffer.readUnsignedShort(-1479463246) * 1138142599;
                actor.forceMoveStartX += 1835919165 * actor.pathX[0];
                actor.forceMoveStartY += 1602302103 * actor.pathY[0];
                actor.forceMoveEndX += actor.pathX[0] * 451914809;
                actor.forceMoveEndY += -1111583507 * actor.pathY[0];
                // Restarts movement so the forced move begins from its start point.
                actor.movementStep = -1172375253;
                actor.movementProgress = 0;
            }
            if ((flags & 0x200) != 0) {
                int count = buffer.readUnsignedByteS((byte)67);
                int[] values = new int[count];
                int[] values1 = new int[count];
                for (int i = 0; i < count; i++) {
                    int shortValue = buffer.readUnsignedShortA((byte)1);
                    // When both top bits of the short are set, a second short forms the low half
                    // of a 32-bit value; for example, 0xC001 then 0x0002 gives 0xC0010002.
                    if ((shortValue & 0xc000) == 49152) {
                        values[i] = shortValue << 16 | buffer.readUnsignedShort(-1685830414);
                    } else {
                        values[i] = shortValue;
                    }
                    values1[i] = buffer.readShortLE(-407203243);
                }
                actor.setAnimations(values, values1, -1022159091);
            }
            if (0 != (flags & 8)) {
                actor.setOverheadText(buffer.readStringBytes(-217825197), 0, 0, 1964464342);
            }
            if ((flags & 0x8000000) != 0) {
                int shortValue = buffer.readUnsignedShortLE((byte)1);
                int intValue = buffer.readIntLE(1483114821);
                if (65535 == shortValue) {
                    shortValue = -1;
                }
                int packed = buffer.readUnsignedByte((byte)-41);
                int sub1 = packed & 7;
                int sub2 = packed >> 3 & 0xf;
                if (sub2 == 15) {
                    sub2 = -1;
                }
                actor.setSpotAnimation(shortValue, intValue, sub1, sub2, 1 == (packed >> 7 & 1), 3, (byte)32);
            }
            if (0 != (flags & 0x100)) {
                actor.mapIconId = buffer.readUnsignedShort(-1576430557) * 1252338945;
                if (actor.mapIconId * -901524735 == 65535) {
                    actor.mapIconId = -1252338945;
                }
            }
            if ((flags & 0x1000000) != 0) {
                int animId = buffer.readUnsignedShort(-1362442969);
                int animValue = buffer.readIntMiddle(1053417607);
                if (65535 == animId) {
                    animId = -1;
                }
                int packed = buffer.readUnsignedByte((byte)-46);
                int sub1 = packed & 7;
                int sub2 = packed >> 3 & 0xf;
                if (15 == sub2) {
                    sub2 = -1;
                }
                actor.setSpotAnimation(animId, animValue, sub1, sub2, 1 == (packed >> 7 & 1), 2, (byte)124);
            }
            if ((flags & 2) != 0) {
                // The model tied to the old definition's spawn effect is removed before the
                // definition changes.
                if (actor.definition.hasSpawnEffect((short)237)) {
                    ActorModelManager.removeActorModel(actor, 2126466981);
                }
                // The two booleans are true when this update carried no name block or combat-level
                // block; both blocks have already been applied above.
                actor.setDefinition(DefinitionLoaders.npcDefinitions.get(buffer.readInt(-804328848), (byte)-102), 0 == (flags & 0x80000), (flags & 0x400000) == 0, true, -2026337313);
                actor.setSize(-1021167853 * actor.definition.size, -1564617623);
                // The turn speed is eight times the new definition's descaled turn speed.
                actor.turnSpeed = (actor.definition.turnSpeed * -358323841 << 3) * 1162514241;
                if (actor.definition.hasSpawnEffect((short)237)) {
                    // Runs only when the new definition has a spawn effect, at the NPC's plane and
                    // first path tile.
                    DefinitionCache.spawnEffect(actor.plane, actor.pathX[0], actor.pathY[0], 0, null, actor, null, 1648489274);
                }
            }
            if ((flags & 1) != 0) {
                // Target index and parameter are stored in scaled form.
                actor.targetIndex = buffer.readUnsignedShort(-1955911572) * 962613141;
                actor.targetParam = buffer.readShortLE(-407203243) * -224755049;
            }
        }
    }
    
    /**
     * Installs the loader once; a second call with a non-null instance already present throws
     * IllegalStateException, while passing null leaves the slot open for a later call.
     */
    public static void setGameContext(NativeLibraryLoader provider, int unused) {
        if (NativeLibraryLoader.instance != null) {
            throw new IllegalStateException("");
        }
        NativeLibraryLoader.instance = provider;
    }
    
    /**
     * Unlinks the cached node for this slot and flag, if one is found; when none exists, nothing
     * happens.
     */
    static void triggerSubAction(int slot, boolean flag, int unused) {
        SlotNode node = TooltipRenderer.findCachedSlot(slot, flag, -1025875949);
        if (node == null) {
            return;
        }
        node.unlink((byte)-9);
    }

}
