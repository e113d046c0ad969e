public final class client extends AppletBase {

    public static boolean stateFlag;
    public static NodeTable npcList;
    static int entityCount;
    static int[] entityIndices;
    public static final ServerConnection connection;
    static boolean showDebugOverlay;
    static int[] valueTable;
    public static Object sharedObject;
    public static Widget hoveredWidget;
    public static int frameCounter;
    static boolean clampEnabled;
    public static final ServerConnection gameConnection;
    public static EventQueue eventQueue;

    // Reads the update block of every tracked NPC and applies each flagged change.
    static final void applyEntityUpdates() {
        BufferRef buffer = gameConnection.outgoing;

        // Each NPC's update block is read in the order of entityIndices, and its fields follow
        // that same order. Blocks after a misread are read from the wrong offset.
        for (int index = 0; index < entityCount * -1187457363; ++index) {
            int entityIndex = entityIndices[index];
            PlayerNpc npc = (PlayerNpc) ((LinkedNode) npcList.get(entityIndex)).value;
            // The value is discarded, but its two bytes must still be consumed to stay aligned.
            buffer.readUShort(-1401423520);
            int flags = buffer.readUnsignedByte((byte) -111);
            // The flag word can run to four bytes. Bit 32 of the first byte means a second byte
            // follows, shifted by 8. Bit 16384 (0x40 of the second byte) brings in a third byte,
            // and bit 262144 (0x04 of the third) a fourth. For example, 0x20 followed by 0x40
            // gives 0x4020, so a third byte is read next.
            if ((flags & 32) != 0) {
                flags += buffer.readUnsignedByte((byte) -122) << 8;
            }

            if (0 != (flags & 16384)) {
                flags += buffer.readUnsignedByte((byte) -29) << 16;
            }

            if (0 != (flags & 262144)) {
                flags += buffer.readUnsignedByte((byte) -99) << 24;
            }

            // The blocks below must stay in this exact order, because each one consumes bytes from
            // the shared buffer. Moving or skipping one shifts every later read, including the
            // next NPC's.
            if (0 != (flags & 33554432)) {
                npc.priority = buffer.readSignedByte((byte) 110);
                npc.weightClass = buffer.readSignedByte((byte) 42);
                npc.movementType = buffer.readInt(-555271953);
                npc.moveFlag = (byte) buffer.readByte(189129571);
                // Both values come as offsets from the current frame and are stored as frame
                // numbers.
                npc.lastAnimTimer = (frameCounter + buffer.readUShortB((byte) 1)) * -1415900447;
                npc.animSetId = (frameCounter + buffer.readUShortC((byte) 1)) * -1696802061;
            }

            if (0 != (flags & 67108864)) {
                int slotId = buffer.readUShort(-956126529);
                int slotValue = buffer.readMedium(436331746);
                // 0xFFFF is the "no slot" marker and maps to -1.
                if ('\uffff' == slotId) {
                    slotId = -1;
                }

                // The settings byte packs three fields. Bits 0-2 hold the mode, bits 3-6 the layer
                // (15 means none, -1), and bit 7 the enabled flag. For example, 171 (1_0101_011)
                // gives mode 3, layer 5, enabled.
                int settings = buffer.readByte(1357183440);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabled = 1 == (settings >> 7 & 1) ? 1 : -1;
                // The sixth argument picks the slot group. The five blocks that read a settings
                // byte pass 4, 0, 1, 3 and 2.
                npc.updateSlotChecked(slotId, slotValue, mode, layer, enabled == 1, 4, (byte) 84);
            }

            if ((flags & 64) != 0) {
                int slotId = buffer.readUShortB((byte) 1);
                int slotValue = buffer.readIntAlt(2085194337);
                if (slotId == '\uffff') {
                    slotId = -1;
                }

                int settings = buffer.readUnsignedByte((byte) -27);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabled = 1 == (settings >> 7 & 1) ? 1 : -1;
                npc.updateSlotChecked(slotId, slotValue, mode, layer, enabled == 1, 0, (byte) 42);
            }

            if ((flags & 16) != 0) {
                int[] blendValues = new int[4];

                for (int i = 0; i < 4; ++i) {
                    blendValues[i] = buffer.readSmart(574688213);
                }
                StringUtil.applyBlend(npc, blendValues, buffer.readFlag((byte) -74), true, (byte) -92);
            }

            if ((flags & 8388608) != 0) {
                buffer.position += 833700534;
                // The count is one byte masked to 0..255. Zero entries leaves appearanceSource as
                // it was.
                int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 255;

                for (int i = 0; i < count; ++i) {
                    int typeId = buffer.readSmallCount((byte) 115);
                    Scheduler type = (Scheduler) CacheCodec.decode(Scheduler.forId(2145940597), typeId, (byte) 43);
                    SceneRenderer entry = AnimationFrameSet.decoder.decode(buffer, type, 16711680);
                    npc.appearanceSource.put(1338230141 * entry.key, entry.value, -1652060178);
                }
            }

            if (0 != (flags & 1048576)) {
                int modelCount = npc.model.modelIds.length;
                int recolorCount = 0;
                if (null != npc.model.recolorSrc) {
                    recolorCount = npc.model.recolorSrc.length;
                }

                int retextureCount = 0;
                if (npc.model.texSrc != null) {
                    retextureCount = npc.model.texSrc.length;
                }

                int mask = buffer.readByte(-432836913);
                // When bit 0 of the mask is set, no further bytes belong to this block. Otherwise
                // bits 2, 4 and 8 each say whether models, recolors or retextures follow.
                if (1 != (mask & 1)) {
                    buffer.position += 833700534;
                    int[] models = null;
                    if ((mask & 2) == 2) {
                        // Array lengths come from the NPC's current definition, not from the
                        // stream. Sender and receiver must agree on that definition.
                        models = new int[modelCount];

                        for (int i = 0; i < modelCount; ++i) {
                            models[i] = buffer.readSmart(-1569777438);
                        }
                    }

                    short[] recolors = null;
                    if (4 == (mask & 4)) {
                        recolors = new short[recolorCount];

                        for (int i = 0; i < recolorCount; ++i) {
                            recolors[i] = (short) buffer.readUShortB((byte) 1);
                        }
                    }

                    short[] retextures = null;
                    if (8 == (mask & 8)) {
                        retextures = new short[retextureCount];

                        for (int i = 0; i < retextureCount; ++i) {
                            retextures[i] = (short) buffer.readUShortB((byte) 1);
                        }
                    }

                    long hash = (PlayerNpc.HASH_B += 793893805) * -1019199451 - 1;
                    new ModelOverride(hash, models, null, (int[][]) null, (int[][]) null, recolors, retextures);
                }
            }

            if (0 != (flags & 4)) {
                int addCount = buffer.readSmallCount((byte) 119);
                if (addCount > 0) {
                    for (int i = 0; i < addCount; ++i) {
                        int extraA = -1;
                        int reserved = -1;
                        int extraB = -1;
                        int typeId = buffer.readSpecialShort(157031829);
                        int value;
                        // 32767 is an escape. The real type id follows, then value, extraA and
                        // extraB as four special shorts. 32766 means there is no type (-1), and
                        // the value is a single unsigned byte.
                        if (32767 == typeId) {
                            typeId = buffer.readSpecialShort(-677747646);
                            value = buffer.readSpecialShort(1729679260);
                            extraA = buffer.readSpecialShort(1677557830);
                            extraB = buffer.readSpecialShort(1504974320);
                        } else if (32766 == typeId) {
                            typeId = -1;
                            value = buffer.readUnsignedByte((byte) -40);
                        } else {
                            value = buffer.readSpecialShort(1931004233);
                        }

                        // Every entry ends with a delay, whichever form it took.
                        int delay = buffer.readSpecialShort(-2122099287);
                        npc.insertSlotEntry(typeId, value, extraA, extraB, frameCounter, delay, (byte) 81);
                    }
                }

                int updateCount = buffer.readUnsignedByte((byte) -37);
                if (updateCount > 0) {
                    for (int i = 0; i < updateCount; ++i) {
                        int slotId = buffer.readSpecialShort(2118810778);
                        int delay = buffer.readSpecialShort(1747393929);
                        // A delay of 32767 means remove this spot animation, and no further fields
                        // follow. Any other delay reads height and a start value. An end value is
                        // read only when the delay is positive; otherwise it equals the start.
                        if (delay != 32767) {
                            int height = buffer.readSpecialShort(1823475917);
                            int startValue = buffer.readUnsignedByte((byte) -113);
                            int endValue;
                            if (delay > 0) {
                                endValue = buffer.readSmallCount((byte) 38);
                            } else {
                                endValue = startValue;
                            }

                            npc.queueSpotAnim(slotId, frameCounter, delay, height, startValue, endValue, (short) 20727);
                        } else {
                            npc.removeSpotAnim(slotId, 1909328218);
                        }
                    }
                }
            }

            if (0 != (flags & 65536)) {
                int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 255;

                for (int i = 0; i < count; ++i) {
                    int slot = buffer.readSmallCount((byte) 73);
                    int type = buffer.readUByte((byte) 12);
                    int value = buffer.readIntB(1389712702);
                    npc.setSlot(slot, type, value, -535814767);
                }
            }

            if (0 != (flags & 128)) {
                npc.idleAnimId = buffer.readUShortB((byte) 1) * 712942059;
                if (npc.idleAnimId * 441155267 == '\uffff') {
                    npc.idleAnimId = -712942059;
                }
            }

            if (0 != (flags & 2097152)) {
                // This block replaces the whole set, whereas the 8388608 block only adds entries.
                // If both are present, the one handled later wins for shared keys.
                npc.appearanceSource.clear(1883971465);
                buffer.position += 833700534;
                int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 255;

                for (int i = 0; i < count; ++i) {
                    int typeId = buffer.readUnsignedByte((byte) -21);
                    Scheduler type = (Scheduler) CacheCodec.decode(Scheduler.forId(524823854), typeId, (byte) -34);
                    SceneRenderer entry = AnimationFrameSet.decoder.decode(buffer, type, 16711680);
                    npc.appearanceSource.put(1338230141 * entry.key, entry.value, -1652060178);
                }
            }

            if (0 != (flags & 131072)) {
                int presentMask = buffer.readUnsignedByte((byte) -25);
                int[] layoutIds = new int[8];
                short[] layoutValues = new short[8];

                for (int i = 0; i < 8; ++i) {
                    // Bit i of presentMask says whether slot i of the eight is sent. Slots that
                    // are not sent get -1 in both arrays.
                    if ((presentMask & 1 << i) != 0) {
                        layoutIds[i] = buffer.readSmart(752176981);
                        layoutValues[i] = (short) buffer.readSigned(146759481);
                    } else {
                        layoutIds[i] = -1;
                        layoutValues[i] = -1;
                    }
                }

                npc.layoutData = new Layout(layoutIds, layoutValues);
            }

            if ((flags & 4194304) != 0) {
                npc.headIconId = buffer.readUShortB((byte) 1) * -1179611287;
                if ('\uffff' == -1018892071 * npc.headIconId) {
                    npc.headIconId = npc.model.defaultHeight * 1643193051;
                }
            }

            if (0 != (flags & 32768)) {
                int count = buffer.readByte(46592941);
                int[] itemIds = new int[count];
                int[] amounts = new int[count];
                int[] extras = new int[count];

                for (int i = 0; i < count; ++i) {
                    itemIds[i] = buffer.readSmart(-615891406);
                    amounts[i] = buffer.readUnsignedByte((byte) -56);
                    extras[i] = buffer.readUShortC((byte) 1);
                }

                ItemDefinitions.applyItemOverrides(npc, itemIds, amounts, extras, (byte) 0);
            }

            if (0 != (flags & 8192)) {
                int slotId = buffer.readUShortB((byte) 1);
                int slotValue = buffer.readIntAlt(1549364424);
                if ('\uffff' == slotId) {
                    slotId = -1;
                }

                int settings = buffer.readSmallCount((byte) 75);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabled = 1 == (settings >> 7 & 1) ? 1 : -1;
                npc.updateSlotChecked(slotId, slotValue, mode, layer, enabled == 1, 1, (byte) 62);
            }

            if ((flags & 524288) != 0) {
                npc.displayName = buffer.readString(-217825197);
                // An empty name, or one equal to the default, is stored as the definition's
                // default name itself.
                if ("".equals(npc.displayName) || npc.displayName.equals(npc.model.defaultName)) {
                    npc.displayName = npc.model.defaultName;
                }
            }

            if ((flags & 1024) != 0) {
                int colorCount = npc.model.colorIds.length;
                int recolorCount = 0;
                if (null != npc.model.recolorSrc) {
                    recolorCount = npc.model.recolorSrc.length;
                }

                int retextureCount = 0;
                if (npc.model.texSrc != null) {
                    retextureCount = npc.model.texSrc.length;
                }

                int mask = buffer.readByte(925373024);
                if (1 == (mask & 1)) {
                    // Bit 0 clears the override and reads nothing more.
                    npc.modelFlags = null;
                } else {
                    buffer.position += 833700534;
                    int[] models = null;
                    float[] scales = null;
                    int[][] offsetsA = (int[][]) null;
                    int[][] offsetsB = (int[][]) null;
                    if ((mask & 2) == 2) {
                        models = new int[colorCount];
                        // Scales and both offset triples exist only when bits 2 and 16 are both
                        // set. They are read only for entries whose model is not -1, so those
                        // entries take bytes and the others do not.
                        if (16 == (mask & 16)) {
                            scales = new float[colorCount];
                            offsetsA = new int[colorCount][3];
                            offsetsB = new int[colorCount][3];
                        }

                        for (int i = 0; i < colorCount; ++i) {
                            models[i] = buffer.readSmart(-925110107);
                            if ((mask & 16) == 16 && models[i] != -1) {
                                scales[i] = buffer.readFloat((short) -10971);

                                for (int axis = 0; axis < 3; ++axis) {
                                    offsetsA[i][axis] = buffer.readSignedC(-398189042);
                                }

                                for (int axis = 0; axis < 3; ++axis) {
                                    offsetsB[i][axis] = buffer.readSignedB(-254533167);
                                }
                            }
                        }
                    }

                    short[] recolors = null;
                    if ((mask & 4) == 4) {
                        recolors = new short[recolorCount];

                        for (int i = 0; i < recolorCount; ++i) {
                            recolors[i] = (short) buffer.readUShortC((byte) 1);
                        }
                    }

                    short[] retextures = null;
                    if (8 == (mask & 8)) {
                        retextures = new short[retextureCount];

                        for (int i = 0; i < retextureCount; ++i) {
                            retextures[i] = (short) buffer.readUnsignedB(-407203243);
                        }
                    }

                    long hash = (PlayerNpc.HASH_A -= 1510687581) * 900060939 - 1;
                    npc.modelFlags = new ModelOverride(hash, models, scales, offsetsA, offsetsB, recolors, retextures);
                }
            }

            if ((flags & 2048) != 0) {
                npc.cachedLevel = buffer.readShortD(-252082651) * 1835919165;
                npc.lastHitTimesB = buffer.readSmallA((short) -11433) * 1602302103;
                npc.idleTimer = buffer.readShortD(-252082651) * 451914809;
                npc.hitDelayEnd = buffer.readSignedByte((byte) 31) * -1111583507;
                npc.deathTick = (buffer.readUShort(-1026964299) + frameCounter) * 980825455;
                npc.emoteId = (buffer.readUShortB((byte) 1) + frameCounter) * -1963941257;
                npc.tickCounter = buffer.readUShort(-1248680721) * 1138142599;
                // The first three values arrive relative to element 0 of lastHitTimes or
                // hitDelays, and this turns them into absolute values. The two frame fields are
                // made absolute by adding frameCounter when read.
                npc.cachedLevel += 1835919165 * npc.lastHitTimes[0];
                npc.lastHitTimesB += 1602302103 * npc.hitDelays[0];
                npc.idleTimer += npc.lastHitTimes[0] * 451914809;
                npc.hitDelayEnd += -1111583507 * npc.hitDelays[0];
                npc.hitCycle = -1172375253;
                npc.hitStartCycle = 0;
            }

            if ((flags & 512) != 0) {
                int count = buffer.readSmallCount((byte) 118);
                int[] partIds = new int[count];
                int[] partValues = new int[count];

                for (int i = 0; i < count; ++i) {
                    int partId = buffer.readUShortB((byte) 1);
                    // When the top two bits are set (0xC000), the id is 32 bits wide. The next
                    // unsigned short is its low half. For example, 0xC001 followed by 0x0002 gives
                    // 0xC0010002.
                    if ((partId & '\uc000') == '\uc000') {
                        partIds[i] = partId << 16 | buffer.readUShort(-1170695216);
                    } else {
                        partIds[i] = partId;
                    }

                    partValues[i] = buffer.readUnsignedB(-407203243);
                }

                npc.setPartIds(partIds, partValues, -1022159091);
            }

            if (0 != (flags & 8)) {
                npc.sayAt(buffer.readString(-217825197), 0, 0, 1911281033);
            }

            if ((flags & 134217728) != 0) {
                int slotId = buffer.readUShortC((byte) 1);
                int slotValue = buffer.readIntAlt(327951192);
                if ('\uffff' == slotId) {
                    slotId = -1;
                }

                int settings = buffer.readUnsignedByte((byte) -122);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabledBit = settings >> 7 & 1;
                int enabled = 1 == enabledBit ? 1 : -1;
                npc.updateSlotChecked(slotId, slotValue, mode, layer, enabled == 1, 3, (byte) 24);
            }

            if (0 != (flags & 256)) {
                npc.cachedLevelB = buffer.readUShort(-1633884619) * 1252338945;
                if (npc.cachedLevelB * -901524735 == '\uffff') {
                    npc.cachedLevelB = -1252338945;
                }
            }

            if ((flags & 16777216) != 0) {
                int slotId = buffer.readUShort(-990033024);
                int slotValue = buffer.readMedium(661543883);
                if ('\uffff' == slotId) {
                    slotId = -1;
                }

                int settings = buffer.readUnsignedByte((byte) -65);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabled = 1 == (settings >> 7 & 1) ? 1 : -1;
                npc.updateSlotChecked(slotId, slotValue, mode, layer, enabled == 1, 2, (byte) 119);
            }

            if ((flags & 2) != 0) {
                if (npc.model.supports((short) 237)) {
                    ClientResetTask.resetLevel(npc, 2083222625);
                }

                // The two flag tests tell applyDefinition whether this same update carried its own
                // name (524288) and head icon (4194304). Those blocks were already handled above.
                npc.applyDefinition(InputSource.instance.lookup(buffer.readSmart(-1012985883), (byte) -26), 0 == (flags & 524288), (flags & 4194304) == 0, true, -2026337313);
                npc.setFootprint(-1021167853 * npc.model.footprintX, 1158641725);
                // The walk speed is derived from the definition just applied, so it must follow
                // applyDefinition.
                npc.walkSpeed = (npc.model.rotation * -358323841 << 3) * 1162514241;
                if (npc.model.supports((short) 237)) {
                    CameraController.applyPan(npc.mapIndex, npc.lastHitTimes[0], npc.hitDelays[0], 0, null, npc, null, 1573380749);
                }
            }

            if ((flags & 1) != 0) {
                npc.pendingB = buffer.readUShort(-1399217152) * 962613141;
                npc.pendingA = buffer.readUnsignedB(-407203243) * -224755049;
            }
        }
    }

    /**
     * Places a widget inside maxW by maxH using its per-axis mode. Mode 0 is absolute, 1 is
     * measured back from the far edge, 2 is a fraction in 1/16384 units, and 4 is derived from the
     * other axis. Other modes leave that axis unchanged.
     */
    static void layoutWidget2(Widget widget, int maxW, int maxH, boolean notifyChange) {
        int oldX = widget.posX * 1520272877;
        int oldY = widget.posY * 1524635299;
        if (0 == widget.xMode) {
            widget.posX = 1908648097 * widget.targetX;
        } else if (1 == widget.xMode) {
            widget.posX = -915562523 * (maxW - -42221043 * widget.targetX);
        } else if (widget.xMode == 2) {
            // Fraction mode example: a target of 8192 inside maxW 800 gives 800*8192>>14 = 400.
            widget.posX = (maxW * (widget.targetX * -42221043) >> 14) * -915562523;
        }

        if (0 == widget.yMode) {
            widget.posY = widget.targetY * -1189792523;
        } else if (1 == widget.yMode) {
            widget.posY = -248492789 * (maxH - widget.targetY * 594396671);
        } else if (widget.yMode == 2) {
            widget.posY = (widget.targetY * 594396671 * maxH >> 14) * -248492789;
        }

        // Mode 4 scales the other axis by the parent's aspect ratio. This needs a non-zero parentH
        // (for X) or parentW (for Y), or the integer division throws. X runs first, so a mode 4 Y
        // uses the already-final X.
        if (widget.xMode == 4) {
            widget.posX = -915562523 * (widget.parentW * 2031935007 * (1524635299 * widget.posY) / (widget.parentH * 1358258929));
        }

        if (widget.yMode == 4) {
            widget.posY = 1520272877 * widget.posX * (widget.parentH * 1358258929) / (2031935007 * widget.parentW) * -248492789;
        }

        // When clamping applies, a widget with both coordinates under 5 has both reset. Otherwise
        // only a coordinate at or below 0 is reset.
        if (clampEnabled && (lookupObjectDef(widget).packed * 808248393 != 0 || 0 == -235397643 * widget.contentType)) {
            if (1524635299 * widget.posY < 5 && widget.posX * 1520272877 < 5) {
                widget.posY = -1242463945;
                widget.posX = -282845319;
            } else {
                if (1524635299 * widget.posY <= 0) {
                    widget.posY = -1242463945;
                }

                if (1520272877 * widget.posX <= 0) {
                    widget.posX = -282845319;
                }
            }
        }

        if (Widget.rootId * 539830207 == widget.id * 783951161) {
            hoveredWidget = widget;
        }

        // Handlers are queued only when the decoded position actually changed. The old values were
        // captured before any mode ran.
        if (notifyChange && widget.eventHandlers != null && (oldX != widget.posX * 1520272877 || oldY != widget.posY * 1524635299)) {
            ComponentSlot slot = new ComponentSlot();
            slot.owner = widget;
            slot.slots = widget.eventHandlers;
            eventQueue.add(slot, -2064309318);
        }

    }

    /**
     * This runs the same steps as layoutWidget2, and the two should be kept in step.
     */
    static void layoutWidgetDeferred(Widget widget, int maxW, int maxH, boolean notifyChange) {
        int oldX = widget.posX * 1520272877;
        int oldY = widget.posY * 1524635299;
        if (0 == widget.xMode) {
            widget.posX = 1908648097 * widget.targetX;
        } else if (1 == widget.xMode) {
            widget.posX = -915562523 * (maxW - -42221043 * widget.targetX);
        } else if (widget.xMode == 2) {
            widget.posX = (maxW * (widget.targetX * -42221043) >> 14) * -915562523;
        }

        if (0 == widget.yMode) {
            widget.posY = widget.targetY * -1189792523;
        } else if (1 == widget.yMode) {
            widget.posY = -248492789 * (maxH - widget.targetY * 594396671);
        } else if (widget.yMode == 2) {
            widget.posY = (widget.targetY * 594396671 * maxH >> 14) * -248492789;
        }

        if (widget.xMode == 4) {
            widget.posX = -915562523 * (widget.parentW * 2031935007 * (1524635299 * widget.posY) / (widget.parentH * 1358258929));
        }

        if (widget.yMode == 4) {
            widget.posY = 1520272877 * widget.posX * (widget.parentH * 1358258929) / (2031935007 * widget.parentW) * -248492789;
        }

        if (clampEnabled && (lookupObjectDef(widget).packed * 808248393 != 0 || 0 == -235397643 * widget.contentType)) {
            if (1524635299 * widget.posY < 5 && widget.posX * 1520272877 < 5) {
                widget.posY = -1242463945;
                widget.posX = -282845319;
            } else {
                if (1524635299 * widget.posY <= 0) {
                    widget.posY = -1242463945;
                }

                if (1520272877 * widget.posX <= 0) {
                    widget.posX = -282845319;
                }
            }
        }

        if (Widget.rootId * 539830207 == widget.id * 783951161) {
            hoveredWidget = widget;
        }

        if (notifyChange && widget.eventHandlers != null && (oldX != widget.posX * 1520272877 || oldY != widget.posY * 1524635299)) {
            ComponentSlot slot = new ComponentSlot();
            slot.owner = widget;
            slot.slots = widget.eventHandlers;
            eventQueue.add(slot, -2093683985);
        }

    }

    /**
     * Draws stacked lines 15 pixels apart starting 15 below originY, only while showDebugOverlay
     * is set. The x position follows the widget's decoded posX.
     */
    static void drawDebugOverlay(int originX, int originY, Widget widget) {
        int x = originX + widget.posX * 1520272877;
        int y = 15 + originY;
        if (showDebugOverlay) {
            // Text is yellow, and turns red when fps falls below 20.
            int fpsColor = -256;
            if (-1303242431 * fpsCount < 20) {
                fpsColor = -65536;
            }

            BoundedCounter.sharedState.drawString("Fps:" + -1303242431 * fpsCount + " (" + frameTimeMs * -1242009319 + " ms)", x, y, fpsColor, -1, (byte) 61);
            y += 15;
            Runtime runtime = Runtime.getRuntime();
            long totalKb = runtime.totalMemory() / 1024L;
            long usedKb = totalKb - runtime.freeMemory() / 1024L;
            int memColor = -256;
            // 262144 KB is 256 MB. Used memory is total minus free, in whole kilobytes.
            if (usedKb > 262144L) {
                memColor = -65536;
            }

            BoundedCounter.sharedState.drawString("Mem:" + usedKb + "/" + totalKb + "k", x, y, memColor, -1, (byte) 65);
            y += 15;

            long elapsed = gameConnection.flusher.elapsed(978087025);
            String s = "N/A";
            // -1 means no ping measurement, shown as N/A. Above 500 ms the value is wrapped in
            // red, and the tag after it switches back to yellow.
            if (-1L != elapsed) {
                s = elapsed + "ms";
                if (elapsed > 500L) {
                    s = Config.colorTag(16711680, 1507136381) + s + Config.colorTag(16776960, 281751713);
                }
            }
            BoundedCounter.sharedState.drawString(new StringBuilder().append("Game: In:").append(gameConnection.bytesInRate * 1024765681).append("B/s").append(" ").append("Out:").append(442555181 * gameConnection.bytesOutRate).append("B/s").append(" ").append("Ping:").append(s).toString(), x, y, -256, -1, (byte) -121);

            y += 15;

            long lobbyPingTime = connection.flusher.elapsed(-687255843);
            String lobbyPing = "N/A";
            if (-1L != lobbyPingTime) {
                lobbyPing = lobbyPingTime + "ms";
                if (lobbyPingTime > 500L) {
                    lobbyPing = Config.colorTag(16711680, 210414702) + lobbyPing + Config.colorTag(16776960, -1213972803);
                }
            }
            BoundedCounter.sharedState.drawString(new StringBuilder().append("Lobby: In:").append(1024765681 * connection.bytesInRate).append("B/s").append(" ").append("Out:").append(connection.bytesOutRate * 442555181).append("B/s").append(" ").append("Ping:").append(lobbyPing).toString(), x, y, -256, -1, (byte) -84);

            y += 15;
            int offheapKb = LinkList.dataFile.length() / 1024;
            // Shown in red above 65536 KB (64 MB).
            BoundedCounter.sharedState.drawString("Offheap:" + offheapKb + "k", x, y, offheapKb > 65536 ? -65536 : -256, -1, (byte) 2);
            y += 15;
            int totalHits = 0;
            int totalMisses = 0;
            int totalEvictions = 0;

            for (int i = 0; i < Utf8Sizer.caches.length; ++i) {
                // Only caches that exist and report ready are counted.
                if (Utf8Sizer.caches[i] != null && Utf8Sizer.caches[i].isReady(1019256007)) {
                    totalHits += Utf8Sizer.caches[i].getHits(-1324374212);
                    totalMisses += Utf8Sizer.caches[i].getMisses((byte) 1);
                    totalEvictions += Utf8Sizer.caches[i].getEvictions(121767907);
                }
            }

            int evictionPercent = 0;
            // With zero hits, both figures stay 0 instead of dividing by zero. Both are taken
            // relative to hits, not to total lookups.
            if (0 != totalHits) {
                evictionPercent = 100 * totalEvictions / totalHits;
            }

            int missRatio = 0;
            if (0 != totalHits) {
                // The miss ratio is kept in hundredths of a percent to match the 2 passed to
                // format. For example, 25 misses over 1000 hits gives 250.
                missRatio = 10000 * totalMisses / totalHits;
            }

            String cacheLine = "Cache:" + ScriptArgs.format(missRatio, 2, true, Options.locale, 607613754) + "%" + " (" + evictionPercent + "%)";
            Graphics2.font.drawString(cacheLine, x, y, -256, -1, (byte) 16);
            y += 12;
        }

    }
}
