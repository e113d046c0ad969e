import java.util.Arrays;

/**
 * Client entry class. Shown here are the per-cycle NPC update reader, the spot-animation slot
 * helpers and the ignore-list lookup.
 */
public final class client extends GameShell {
	static public boolean enabled;
	static public NodeMap npcList;
	static int entityCount;
	static int[] entityIndices;
	static int[] frameCounters;
	static int[] indexTable;
	static public Object block;
	static public int frameCounter;
	static public Connection gameConnection;
	static public IgnoreEntry[] ignores;
	static public int idleTicks;

	// Reads the per-NPC update blocks for every NPC flagged in this cycle.
	static final void applyNpcUpdates() {
        Buffer buffer = client.gameConnection.outgoing;
        // Every index in entityIndices must already be present in npcList, because the node is
        // cast and dereferenced without a null check.
        for (int index = 0; index < client.entityCount * -1187457363; index++) {
            int npcIndex = client.entityIndices[index];
            Npc npc = (Npc) ((NpcNode) client.npcList.get(npcIndex)).npc;
            // This two-byte value is read and discarded so that the mask byte that follows lines
            // up.
            buffer.readUnsignedShort(-1753359306);
            // The mask is extended by further bytes when its marker bits are set.
            int mask = buffer.readUnsignedByte((byte) -106);
            // 0x20 lives in the first byte and announces a second byte for bits 8 to 15. 0x4000
            // lives in that second byte and announces a third byte, and 0x40000 announces a
            // fourth. For example, bytes 0x21 then 0x40 give 0x4021, so a third byte is read next.
            // Adding is the same as OR-ing here, because each new byte fills bits that are still
            // zero.
            if ((mask & 0x20) != 0) {
                mask += buffer.readUnsignedByte((byte) -101) << 8;
            }
            if (0 != (mask & 0x4000)) {
                mask += buffer.readUnsignedByte((byte) -89) << 16;
            }
            if (0 != (mask & 0x40000)) {
                mask += buffer.readUnsignedByte((byte) -94) << 24;
            }
            if (0 != (mask & 0x2000000)) {
                npc.priority = buffer.readByte((byte) 11);
                npc.weightClass = buffer.readByte((byte) 91);
                npc.movementType = buffer.readShort(306447932);
                npc.moveFlag = (byte) buffer.readUnsignedByteAdd(-1287215006);
                // The two shorts are relative cycle counts, made absolute by adding the current
                // frameCounter.
                npc.lastAnimTimer = (client.frameCounter + buffer.readUnsignedShortAdd((byte) 1)) * -1415900447;
                npc.animSetId = (client.frameCounter + buffer.readUnsignedShortLE((byte) 1)) * -1696802061;
            }
            if (0 != (mask & 0x4000000)) {
                int id = buffer.readUnsignedShort(-2126100499);
                int data = buffer.readIntLE(500924191);
                // 65535 is the unsigned-short "none" value and is mapped to -1.
                if (65535 == id) {
                    id = -1;
                }
                // Flag layout: bits 0 to 2 give low, bits 3 to 6 give high (15 means -1), and bit
                // 7 is the boolean. For example, 0xFA gives low 2, high -1 and true.
                int flags = buffer.readUnsignedByteAdd(268248735);
                int low = flags & 7;
                int high = flags >> 3 & 0xf;
                if (15 == high) {
                    high = -1;
                }
                // The slot blocks for slots 0 to 4 share this layout, but each uses its own byte
                // order for id, data and flags. Keep the reader in each block matched to its slot.
                npc.updateSlotChecked(id, data, low, high, 1 == (flags >> 7 & 1), 4, (byte) 117);
            }
            if ((mask & 0x40) != 0) {
                int id = buffer.readUnsignedShortAdd((byte) 1);
                int data = buffer.readIntME(1606698956);
                if (id == 65535) {
                    id = -1;
                }
                int flags = buffer.readUnsignedByte((byte) -73);
                int low = flags & 7;
                int high = flags >> 3 & 0xf;
                if (15 == high) {
                    high = -1;
                }
                npc.updateSlotChecked(id, data, low, high, 1 == (flags >> 7 & 1), 0, (byte) 85);
            }
            if ((mask & 0x10) != 0) {
                int[] colours = new int[4];
                for (int i = 0; i < 4; i++) {
                    colours[i] = buffer.readLargeSmart(268661244);
                }
                ActorEffects.applyColour(npc, colours, buffer.readUnsignedByteSub((byte) 49), true, (byte) 82);
            }
            if ((mask & 0x800000) != 0) {
                // skip the two-byte block length
                buffer.position += 833700534;
                // The count is one unsigned byte, so 0 to 255 entries. This block adds to
                // appearanceSource without clearing it, unlike 0x200000.
                int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 0xff;
                for (int i = 0; i < count; i++) {
                    int typeId = buffer.readUnsignedByteNeg((byte) 18);
                    ParamType type = (ParamType) Lookup.byId(ParamType.values(1937476921), typeId, (byte) 69);
                    ParamValue param = ParamDecoders.standard.decode(buffer, type, 16711680);
                    npc.appearanceSource.put(1338230141 * param.key, param.value, -1652060178);
                }
            }
            if ((mask & 0x100000) != 0) {
                int modelCount = npc.definition.headModels.length;
                int recolorCount = 0;
                if (null != npc.definition.recolors) {
                    recolorCount = npc.definition.recolors.length;
                }
                int retextureCount = 0;
                if (npc.definition.retextures != null) {
                    recolorCount = npc.definition.retextures.length;
                }
                int flags = buffer.readUnsignedByteAdd(517261307);
                // Bit 0 set means no override data follows. Bits 1, 2 and 3 select models,
                // recolours and retextures. Their lengths come from the local definition, not the
                // stream, so both sides must agree on the definition.
                if (1 != (flags & 1)) {
                    buffer.position += 833700534;
                    int[] models = null;
                    if ((flags & 2) == 2) {
                        models = new int[modelCount];
                        for (int i = 0; i < modelCount; i++) {
                            models[i] = buffer.readLargeSmart(-939114214);
                        }
                    }
                    short[] recolors = null;
                    if (4 == (flags & 4)) {
                        recolors = new short[recolorCount];
                        for (int i = 0; i < recolorCount; i++) {
                            recolors[i] = (short) buffer.readUnsignedShortAdd((byte) 1);
                        }
                    }
                    short[] retextures = null;
                    if (8 == (flags & 8)) {
                        retextures = new short[retextureCount];
                        for (int i = 0; i < retextureCount; i++) {
                            retextures[i] = (short) buffer.readUnsignedShortAdd((byte) 1);
                        }
                    }
                    long key = (Npc.HASH_B += 793893805) * -1019199451 - 1;
                    new ModelOverride(key, models, null, (int[][]) null, (int[][]) null, recolors, retextures);
                }
            }
            if (0 != (mask & 4)) {
                // Each entry is a smart type followed by its damage. Type 32767 introduces a
                // second type and damage pair. Type 32766 means no type, with the damage in a
                // single byte. A delay follows every form.
                int hitCount = buffer.readUnsignedByteNeg((byte) 83);
                if (hitCount > 0) {
                    for (int i = 0; i < hitCount; i++) {
                        int secondaryType = -1;
                        int spare = -1;
                        int secondaryDamage = -1;
                        int type = buffer.readUnsignedSmart(-450750557);
                        int damage;
                        if (32767 == type) {
                            type = buffer.readUnsignedSmart(1482071474);
                            damage = buffer.readUnsignedSmart(-1212348407);
                            secondaryType = buffer.readUnsignedSmart(-720342597);
                            secondaryDamage = buffer.readUnsignedSmart(1577907494);
                        } else if (32766 != type) {
                            damage = buffer.readUnsignedSmart(602256832);
                        } else {
                            type = -1;
                            damage = buffer.readUnsignedByte((byte) -74);
                        }
                        int delay = buffer.readUnsignedSmart(960069002);
                        npc.insertSlotEntry(type, damage, secondaryType, secondaryDamage, client.frameCounter, delay, (byte) 30);
                    }
                }
                int animCount = buffer.readUnsignedByte((byte) -56);
                if (animCount > 0) {
                    for (int i = 0; i < animCount; i++) {
                        int slot = buffer.readUnsignedSmart(-592112925);
                        int duration = buffer.readUnsignedSmart(1885568846);
                        // A duration of 32767 removes the spot animation in that slot and reads
                        // nothing more. Otherwise the end byte is present only when the duration
                        // is positive; when it is 0, end equals start.
                        if (duration != 32767) {
                            int delay = buffer.readUnsignedSmart(-1677224841);
                            int start = buffer.readUnsignedByte((byte) -75);
                            int end = duration > 0 ? buffer.readUnsignedByteNeg((byte) 98) : start;
                            npc.queueSpotAnim(slot, client.frameCounter, duration, delay, start, end, (short) 20085);
                        } else {
                            npc.removeSpotAnim(slot, 1758465946);
                        }
                    }
                }
            }
            if (0 != (mask & 0x10000)) {
                int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 0xff;
                for (int i = 0; i < count; i++) {
                    npc.setSlot(buffer.readUnsignedByteNeg((byte) 92), buffer.readMedium((byte) 100), buffer.readInt(1186821014), -12521964);
                }
            }
            if (0 != (mask & 0x80)) {
                npc.idleAnimId = buffer.readUnsignedShortAdd((byte) 1) * 712942059;
                // 65535 resets idleAnimId to its sentinel instead of storing a real id.
                if (npc.idleAnimId * 441155267 == 65535) {
                    npc.idleAnimId = -712942059;
                }
            }
            if (0 != (mask & 0x200000)) {
                // This block replaces the appearance parameters: it clears them before reading,
                // whereas 0x800000 only adds.
                npc.appearanceSource.clear(1707478399);
                // skip the two-byte block length
                buffer.position += 833700534;
                int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 0xff;
                for (int i = 0; i < count; i++) {
                    int typeId = buffer.readUnsignedByte((byte) -31);
                    ParamType type = (ParamType) Lookup.byId(ParamType.values(721173699), typeId, (byte) -73);
                    ParamValue param = ParamDecoders.standard.decode(buffer, type, 16711680);
                    npc.appearanceSource.put(1338230141 * param.key, param.value, -1652060178);
                }
            }
            if (0 != (mask & 0x20000)) {
                // Each of the low 8 bits marks a slot that carries an id and colour. Absent slots
                // get -1 in both arrays.
                int present = buffer.readUnsignedByte((byte) -62);
                int[] ids = new int[8];
                short[] colours = new short[8];
                for (int i = 0; i < 8; i++) {
                    if ((present & 1 << i) != 0) {
                        ids[i] = buffer.readLargeSmart(289356730);
                        colours[i] = (short) buffer.readShortLE(-277048601);
                    } else {
                        ids[i] = -1;
                        colours[i] = -1;
                    }
                }
                npc.overlay = new WornOverride(ids, colours);
            }
            if ((mask & 0x400000) != 0) {
                npc.headIcon = buffer.readUnsignedShortAdd((byte) 1) * -1179611287;
                // 65535 falls back to the definition's default head icon.
                if (65535 == -1018892071 * npc.headIcon) {
                    npc.headIcon = npc.definition.defaultHeadIcon * 1643193051;
                }
            }
            if (0 != (mask & 0x8000)) {
                int count = buffer.readUnsignedByteAdd(-1584309984);
                int[] ids = new int[count];
                int[] values = new int[count];
                int[] extras = new int[count];
                for (int i = 0; i < count; i++) {
                    ids[i] = buffer.readLargeSmart(-348469468);
                    values[i] = buffer.readUnsignedByte((byte) -66);
                    extras[i] = buffer.readUnsignedShortLE((byte) 1);
                }
                ParamHandler.applyParams(npc, ids, values, extras, (byte) 0);
            }
            if (0 != (mask & 0x2000)) {
                int id = buffer.readUnsignedShortAdd((byte) 1);
                int data = buffer.readIntME(1668129202);
                if (65535 == id) {
                    id = -1;
                }
                int flags = buffer.readUnsignedByteNeg((byte) 51);
                int low = flags & 7;
                int high = flags >> 3 & 0xf;
                if (high == 15) {
                    high = -1;
                }
                npc.updateSlotChecked(id, data, low, high, (flags >> 7 & 1) == 1, 1, (byte) 10);
            }
            if ((mask & 0x80000) != 0) {
                npc.displayName = buffer.readString(-217825197);
                // An empty name, or one equal to the definition's, is replaced by the definition's
                // own name string.
                if ("".equals(npc.displayName) || npc.displayName.equals(npc.definition.name)) {
                    npc.displayName = npc.definition.name;
                }
            }
            if ((mask & 0x400) != 0) {
                int modelCount = npc.definition.models.length;
                int recolorCount = 0;
                if (null != npc.definition.recolors) {
                    recolorCount = npc.definition.recolors.length;
                }
                int retextureCount = 0;
                if (npc.definition.retextures != null) {
                    retextureCount = npc.definition.retextures.length;
                }
                int flags = buffer.readUnsignedByteAdd(667172148);
                // Bit 0 removes any model override. Otherwise the same two bytes are skipped as in
                // the parameter blocks.
                if (1 == (flags & 1)) {
                    npc.modelFlags = null;
                } else {
                    buffer.position += 833700534;
                    int[] models = null;
                    float[] scales = null;
                    int[][] offsets = (int[][]) null;
                    int[][] rotations = (int[][]) null;
                    if ((flags & 2) == 2) {
                        models = new int[modelCount];
                        // Bit 0x10 adds scale, offset and rotation data, but only alongside bit 2
                        // and only for model entries other than -1.
                        if (16 == (flags & 0x10)) {
                            scales = new float[modelCount];
                            offsets = new int[modelCount][3];
                            rotations = new int[modelCount][3];
                        }
                        for (int i = 0; i < modelCount; i++) {
                            models[i] = buffer.readLargeSmart(-1128686693);
                            if ((flags & 0x10) == 16 && models[i] != -1) {
                                scales[i] = buffer.readFloat((short) -9454);
                                for (int axis = 0; axis < 3; axis++) {
                                    offsets[i][axis] = buffer.readShortNeg(-398189042);
                                }
                                for (int axis = 0; axis < 3; axis++) {
                                    rotations[i][axis] = buffer.readShortLEAdd(1139912143);
                                }
                            }
                        }
                    }
                    short[] recolors = null;
                    if ((flags & 4) == 4) {
                        recolors = new short[recolorCount];
                        for (int i = 0; i < recolorCount; i++) {
                            recolors[i] = (short) buffer.readUnsignedShortLE((byte) 1);
                        }
                    }
                    short[] retextures = null;
                    if (8 == (flags & 8)) {
                        retextures = new short[retextureCount];
                        for (int i = 0; i < retextureCount; i++) {
                            retextures[i] = (short) buffer.readUnsignedShortLEAdd(-407203243);
                        }
                    }
                    long key = (Npc.HASH_A -= 1510687581) * 900060939 - 1;
                    npc.modelFlags = new ModelOverride(key, models, scales, offsets, rotations, recolors, retextures);
                }
            }
            if ((mask & 0x800) != 0) {
                // The four signed bytes are offsets added to element 0 of lastHitTimes and
                // hitDelays. The two shorts become absolute by adding frameCounter. hitCycle and
                // hitStartCycle are reset so the new values take effect from the start.
                npc.animBase = buffer.readByteAdd(-252082651) * 1835919165;
                npc.deathTick = buffer.readByteNeg((short) -1973) * 1602302103;
                npc.emoteId = buffer.readByteAdd(-252082651) * 451914809;
                npc.walkAnimId = buffer.readByte((byte) 106) * -1111583507;
                npc.stanceIndex = (buffer.readUnsignedShort(-1453435576) + client.frameCounter) * 980825455;
                npc.animationId = (buffer.readUnsignedShortAdd((byte) 1) + client.frameCounter) * -1963941257;
                npc.tickCounter = buffer.readUnsignedShort(-895575346) * 1138142599;
                npc.animBase += 1835919165 * npc.lastHitTimes[0];
                npc.deathTick += 1602302103 * npc.hitDelays[0];
                npc.emoteId += npc.lastHitTimes[0] * 451914809;
                npc.walkAnimId += -1111583507 * npc.hitDelays[0];
                npc.hitCycle = -1172375253;
                npc.hitStartCycle = 0;
            }
            if ((mask & 0x200) != 0) {
                int count = buffer.readUnsignedByteNeg((byte) 12);
                int[] partIds = new int[count];
                int[] partValues = new int[count];
                for (int i = 0; i < count; i++) {
                    int value = buffer.readUnsignedShortAdd((byte) 1);
                    // both top bits set: the id continues in a second short
                    if ((value & 0xc000) == 49152) {
                        partIds[i] = value << 16 | buffer.readUnsignedShort(-2116682134);
                    } else {
                        partIds[i] = value;
                    }
                    partValues[i] = buffer.readUnsignedShortLEAdd(-407203243);
                }
                npc.setPartIds(partIds, partValues, -1022159091);
            }
            if (0 != (mask & 8)) {
                npc.sayAt(buffer.readString(-217825197), 0, 0, 1985825127);
            }
            if ((mask & 0x8000000) != 0) {
                int id = buffer.readUnsignedShortLE((byte) 1);
                int data = buffer.readIntME(1651965032);
                if (65535 == id) {
                    id = -1;
                }
                int flags = buffer.readUnsignedByte((byte) -54);
                int low = flags & 7;
                int high = flags >> 3 & 0xf;
                if (high == 15) {
                    high = -1;
                }
                npc.updateSlotChecked(id, data, low, high, 1 == (flags >> 7 & 1), 3, (byte) 122);
            }
            if (0 != (mask & 0x100)) {
                npc.cachedLevel = buffer.readUnsignedShort(-1124700887) * 1252338945;
                // 65535 resets cachedLevel to its sentinel.
                if (npc.cachedLevel * -901524735 == 65535) {
                    npc.cachedLevel = -1252338945;
                }
            }
            if ((mask & 0x1000000) != 0) {
                int id = buffer.readUnsignedShort(-1162707709);
                int data = buffer.readIntLE(463890409);
                if (65535 == id) {
                    id = -1;
                }
                int flags = buffer.readUnsignedByte((byte) -21);
                int low = flags & 7;
                int high = flags >> 3 & 0xf;
                if (15 == high) {
                    high = -1;
                }
                npc.updateSlotChecked(id, data, low, high, 1 == (flags >> 7 & 1), 2, (byte) 10);
            }
            if ((mask & 2) != 0) {
                // The NPC is taken out of the scene while the old definition is still attached,
                // then added back after the new definition and footprint size are applied.
                if (npc.definition.isVisible((short) 237)) {
                    SceneState.levelIndex(npc, 2140615781);
                }
                // The two booleans say whether this cycle's name block and head-icon block were
                // absent. Both blocks are read before this one.
                npc.applyDefinitionD(DefinitionLoaders.npcs.get(buffer.readLargeSmart(-988593037), (byte) -10), 0 == (mask & 0x80000), (mask & 0x400000) == 0, true, -2026337313);
                npc.setFootprint(-1021167853 * npc.definition.size, 516441316);
                npc.walkSpeed = (npc.definition.rotationSpeed * -358323841 << 3) * 1162514241;
                if (npc.definition.isVisible((short) 237)) {
                    SceneGraph.addEntity(npc.plane, npc.lastHitTimes[0], npc.hitDelays[0], 0, null, npc, null, 1256743299);
                }
            }
            if ((mask & 1) != 0) {
                npc.idleTimer = buffer.readUnsignedShort(-1871722296) * 962613141;
                npc.lastSeq = buffer.readUnsignedShortLEAdd(-407203243) * -224755049;
            }
        }
    }
    /**
     * Writes the same value into all four colour entries. It passes false where the NPC update
     * passes true.
     */
    static public void fillAndSend(Actor actor, int value, int amount) {
        int[] values = new int[4];
        Arrays.fill(values, 0, values.length, value);
        ActorEffects.applyColour(actor, values, amount, false, (byte) -91);
    }
    /**
     * ids, cycles and masks are parallel arrays; ids sets the count, so the other two must be at
     * least as long. Bit n of a mask selects slot n of zoneTiles, and an id of -1 clears every
     * selected slot.
     */
    static public void applySpotAnims(SpotAnimOwner owner, int[] ids, int[] cycles, int[] masks) {
        for (int index = 0; index < ids.length; index++) {
            int id = ids[index];
            int slotMask = masks[index];
            int cycle = cycles[index];
            for (int slot = 0; 0 != slotMask && slot < owner.zoneTiles.length; slot++) {
                if (0 != (slotMask & 1)) {
                    if (-1 == id) {
                        owner.zoneTiles[slot] = null;
                    } else {
                        SpotAnimType type = SpotAnimTypes.sharedState.get(id, 856977121);
                        int replaceMode = type.replaceMode * -1369817025;
                        SpotAnim current = owner.zoneTiles[slot];
                        // If the same id is already active, replaceMode decides: 0 drops it and
                        // starts it afresh, 1 restarts it at the new cycle, and 2 only refreshes
                        // it. A different active id is replaced only when the new priority is at
                        // least the current one. Otherwise it stays.
                        if (current != null && current.isActive((byte) 9)) {
                            if (id == current.getId(-184975454)) {
                                if (0 == replaceMode) {
                                    owner.zoneTiles[slot] = null;
                                    current = null;
                                } else if (1 == replaceMode) {
                                    current.restart(-350094493);
                                    current.startCycle = cycle * 928275041;
                                } else if (replaceMode == 2) {
                                    current.refresh(-1777003321);
                                }
                            } else if (type.priority * 1192650155 >= current.getType(-1492994540).priority * 1192650155) {
                                owner.zoneTiles[slot] = null;
                                current = null;
                            }
                        }
                        // A new SpotAnim is created only when the slot is empty, was just cleared,
                        // or holds an inactive one.
                        if (null == current || !current.isActive((byte) 97)) {
                            current = owner.zoneTiles[slot] = new SpotAnim(owner);
                            current.setId(id, -173066480);
                            current.startCycle = cycle * 928275041;
                        }
                    }
                }
                // The unsigned shift brings in zeros, so a mask with bit 31 set still reaches zero
                // and ends the loop early.
                slotMask >>>= 1;
            }
        }
    }

    /**
     * Applies the same slot and replace rules as applySpotAnims. Keep the two methods in step.
     */
    static public void applySpotAnimsAlt(SpotAnimOwner owner, int[] ids, int[] cycles, int[] masks) {
        for (int i = 0; i < ids.length; i++) {
            int spot = ids[i];
            int mask = masks[i];
            int val = cycles[i];
            for (int b = 0; 0 != mask && b < owner.zoneTiles.length; b++) {
                if (0 != (mask & 1)) {
                    if (-1 == spot) {
                        owner.zoneTiles[b] = null;
                    } else {
                        SpotAnimType group = SpotAnimTypes.sharedState.get(spot, 856977121);
                        int need = group.replaceMode * -1369817025;
                        SpotAnim activeObject = owner.zoneTiles[b];
                        if (activeObject != null && activeObject.isActive((byte) 19)) {
                            if (spot == activeObject.getId(-101531512)) {
                                if (0 == need) {
                                    owner.zoneTiles[b] = null;
                                    activeObject = null;
                                } else if (1 == need) {
                                    activeObject.restart(-538804892);
                                    activeObject.startCycle = val * 928275041;
                                } else if (2 == need) {
                                    activeObject.refresh(-1687470436);
                                }
                            } else if (group.priority * 1192650155 >= activeObject.getType(-516512570).priority * 1192650155) {
                                owner.zoneTiles[b] = null;
                                activeObject = null;
                            }
                        }
                        if (null == activeObject || !activeObject.isActive((byte) 35)) {
                            activeObject = owner.zoneTiles[b] = new SpotAnim(owner);
                            activeObject.setId(spot, 1767068007);
                            activeObject.startCycle = val * 928275041;
                        }
                    }
                }

                mask >>>= 1;
            }

        }
    }


	/**
	 * A null name is never ignored. Both the current and the previous name of each entry are
	 * compared without regard to case.
	 */
	public static boolean isIgnored(String name) {
		if (null == name) {
			return false;
		}
		for (int index = 0; index < -1191209937 * idleTicks; index++) {
			IgnoreEntry entry = ignores[index];
			if (name.equalsIgnoreCase(entry.name)) {
				return true;
			}
			if (name.equalsIgnoreCase(entry.previousName)) {
				return true;
			}
		}
		return false;
	}

}
