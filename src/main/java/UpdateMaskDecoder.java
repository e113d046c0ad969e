/**
 * Decodes the per-npc update blocks of a sync packet and implements several script stack
 * operations and a per-frame client reset. decodeNpcUpdateMasks tests the bits of updateMask in a
 * fixed sequence and, for each set bit, reads that block's fields from the shared stream and
 * passes them to the npc object. Blocks carry no general length prefix, so the order of the bit
 * tests must match the order in which the blocks were written, or every later block is misread.
 * The remaining static methods pop their arguments from a ScriptState's int or object stack and
 * push results back, or reset frame state held in client fields.
 */
public class UpdateMaskDecoder {
    public static final int CODE_4 = 4;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_5 = 5;
    public static final int CODE_3 = 3;
    public static final int CODE_6 = 6;

    /**
     * Throws unconditionally, so no instance can ever be created and the class is reached only
     * through its static members.
     */
    UpdateMaskDecoder() throws Throwable {
        throw new Error();
    }

    // Reads every update block flagged in updateMask from the stream and applies it to the npc.
    static final void decodeNpcUpdateMasks(PacketBuffer stream, int npcIdx, Player npc, int updateMask, int displayFlag) {
        if ((updateMask & 0x100000) != 0) {
            // The store is cleared before reading, so after this block it holds only the entries
            // listed here; a count of 0 leaves it empty.
            npc.variableStore.clear(1533403264);
            stream.position += 833700534;
            // The count byte is read straight from data at the advanced position rather than
            // through a read helper; each entry then names its type, which selects how
            // readTypedValue decodes the value.
            int effectCount = stream.data[(stream.position += 416850267) * -1122588973 - 1] & 255;
            for (int i = 0; i < effectCount; i++) {
                int effectType = stream.readUnsignedByte((byte) 38);
                CameraRefresher parameterType = (CameraRefresher) ClassLookup.lookupEnumByName(CameraRefresher.class, effectType, -865173763);
                SlotKey soundEffectDef = (ModelData.standard.readTypedValue(stream, parameterType, 16711680));
                npc.variableStore.putObject(soundEffectDef.slot * 1338230141, soundEffectDef.key, -1652060178);
            }
        }
        if ((updateMask & 0x80) != 0) {
            int transformValue = stream.readShortSubA(-407203243);
            // An unsigned 65535 means no interaction target and is stored as -1.
            if (transformValue == 65535)
                transformValue = -1;
            npc.interactTargetIndex = transformValue * 712942059;
        }
        if ((updateMask & 0x200000) != 0) {
            // Same layout as the 0x100000 block, except the type byte is read with
            // readUnsignedByteFlip and the store is not cleared, so entries are added on top of
            // the existing ones.
            stream.position += 833700534;
            int effectCount = stream.data[(stream.position += 416850267) * -1122588973 - 1] & 255;
            for (int i = 0; i < effectCount; i++) {
                int effectType = stream.readUnsignedByteFlip(165994715);
                CameraRefresher parameterType = ((CameraRefresher) ClassLookup.lookupEnumByName(CameraRefresher.class, effectType, -1556999591));
                SlotKey soundEffectDef = (ModelData.standard.readTypedValue(stream, parameterType, 16711680));
                npc.variableStore.putObject(1338230141 * soundEffectDef.slot, soundEffectDef.key, -1652060178);
            }
        }
        if ((updateMask & 0x10000) != 0) {
            String message = stream.readCString();
            int chatModeFlags = stream.readUnsignedByteSub((byte) -10);
            // The message is always passed to say, but it is added to the chat log only when bit 0
            // of the flag byte is set, for example flags 0x03 but not 0x02.
            if ((chatModeFlags & 0x1) != 0)
                SceneObjectCache.addChatMessage(2, chatModeFlags, npc.getFullNameChecked(true, (short) 8192), npc.getName(false, (short) -11874), npc.displayName, message);
            npc.say(message, 0, 0, (byte) 78);
        }
        if ((updateMask & 0x20000) != 0) {
            int flagValue = stream.readUnsignedByteFlip(2242182);
            // Only the byte value 1 sets flagged; every other value clears it.
            npc.flagged = flagValue == 1;
        }
        if ((updateMask & 0x400000) != 0) {
            // Slot 3 update; the slot 1, 4, 2 and 0 blocks further down use the same packed-byte
            // layout and differ only in their read methods and slot number.
            int chatIconType = stream.readUnsignedShortLE((byte) 1);
            int iconValue = stream.readUnsignedMedium(1606051484);
            if (65535 == chatIconType)
                chatIconType = -1;
            int chatParam = stream.readUnsignedByteFlip(-677991150);
            // low 3 bits, next 4 bits (15 means none) and the top bit of the packed byte
            int icon = chatParam & 0x7;
            int icon2 = chatParam >> 3 & 0xf;
            // Example: chatParam 250 (0xFA) gives icon 2, icon2 15, which becomes -1 here, and
            // bool true.
            if (icon2 == 15)
                icon2 = -1;
            boolean bool = (chatParam >> 7 & 0x1) == 1;
            npc.updateSlotSimple(chatIconType, iconValue, icon, icon2, bool, 3, (byte) 88);
        }
        if ((updateMask & 0x80000) != 0) {
            int effectCount = stream.readUnsignedByte((byte) 55);
            // A count of 0 gives empty arrays, which are still passed to setPartOverrides.
            int[] effectIds = new int[effectCount];
            int[] effectValues = new int[effectCount];
            for (int i = 0; i < effectCount; i++) {
                int effectId = stream.readUnsignedShortLE((byte) 1);
                // both top bits set: the id continues in a second short
                if (49152 == (effectId & 49152)) {
                    int effectId2 = stream.readUnsignedShortLE((byte) 1);
                    // The flag bits stay in the upper short, so for example 0xC001 followed by
                    // 0x0002 gives 0xC0010002, a negative int.
                    effectIds[i] = effectId2 | (effectId << 16);
                } else
                    effectIds[i] = effectId;
                // Each id is followed by exactly one signed value, keeping ids and values paired
                // by index.
                effectValues[i] = stream.readShortSubA(-407203243);
            }
            npc.setPartOverrides(effectIds, effectValues, -1022159091);
        }
        if ((updateMask & 0x40) != 0) {
            // Start and end positions are read as signed byte offsets, and the cycles as offsets
            // from client.frameCounter; with frameCounter 1000, a start of 10 and an end of 30
            // give cycles 1010 and 1030.
            npc.forceMoveStartX = stream.readByteSub128B((short) -10957) * 1835919165;
            npc.forceMoveStartY = stream.readByteSub128B((short) -18439) * 1602302103;
            npc.forceMoveEndX = stream.readByte(-699089464) * 451914809;
            npc.forceMoveEndY = stream.readByte(-2057960107) * -1111583507;
            npc.startCycle = (stream.readShortSubA(-407203243) + client.frameCounter) * 980825455;
            npc.endCycle = (stream.readUnsignedShort(-2142808747) + client.frameCounter) * -1963941257;
            npc.forceMoveDirection = stream.readShortA2((byte) 1) * 1138142599;
            // The offsets become absolute only after all fields are read, by adding the npc's
            // first path tile, pathTileX[0] and pathTileZ[0].
            npc.forceMoveStartX += 1835919165 * npc.pathTileX[0];
            npc.forceMoveStartY += 1602302103 * npc.pathTileZ[0];
            npc.forceMoveEndX += npc.pathTileX[0] * 451914809;
            npc.forceMoveEndY += -1111583507 * npc.pathTileZ[0];
            npc.pathLength = -1172375253;
            npc.animStartPathLength = 0;
        }
        if ((updateMask & 0x8000) != 0) {
            // Three parallel arrays are filled entry by entry (int id, unsigned byte slot, signed
            // short delay) and applied together; a count of 0 passes empty arrays.
            int arraySize = stream.readUnsignedByte((byte) -64);
            int[] effectIds = new int[arraySize];
            int[] effectSlots = new int[arraySize];
            int[] effectDelays = new int[arraySize];
            for (int i = 0; i < arraySize; i++) {
                effectIds[i] = stream.readInt(-1208820159);
                effectSlots[i] = stream.readUnsignedByteSub((byte) 77);
                effectDelays[i] = stream.readShortSubA(-407203243);
            }
            ConnectionPacketQueue.applyEffects(npc, effectIds, effectSlots, effectDelays, (byte) 0);
        }
        if ((updateMask & 0x40000) != 0) {
            // The three tint bytes each use a different byte transform; the two timers that follow
            // are stored as offsets from client.frameCounter.
            npc.tintHue = stream.readByte(1577496103);
            npc.tintSaturation = stream.readByteSub128B((short) -27260);
            npc.tintLuminance = stream.readByteSub128(-252082651);
            npc.moveFlag = (byte) stream.readUnsignedByteFlip(231049656);
            npc.lastAnimTimer = (client.frameCounter + stream.readShortSubA(-407203243)) * -1415900447;
            npc.animSetId = (client.frameCounter + stream.readShortA2((byte) 1)) * -1696802061;
        }
        if ((updateMask & 0x4000) != 0) {
            // The block is length-prefixed: its bytes are copied into a separate buffer, kept in
            // headIconBuffers at npcIdx and parsed from that copy, so the outer stream advances by
            // exactly the length whatever readEmotes consumes.
            int hitsplatBytesLength = stream.readUnsignedByteSub((byte) -58);
            byte[] hitsplatData = new byte[hitsplatBytesLength];
            PacketBuffer hitmarkBuffer = new PacketBuffer(hitsplatData);
            stream.readBytesSub(hitsplatData, 0, hitsplatBytesLength, (byte) -82);
            MobSyncDecoder.headIconBuffers[npcIdx] = hitmarkBuffer;
            npc.readEmotes(hitmarkBuffer, (byte) 89);
        }
        if ((updateMask & 0x200) != 0) {
            int chatIconType = stream.readUnsignedShort(-1102655909);
            int iconValue = stream.readUnsignedMedium(-1938018506);
            if (chatIconType == 65535)
                chatIconType = -1;
            int chatParam = stream.readUnsignedByteSub((byte) 113);
            int icon = chatParam & 0x7;
            int icon2 = chatParam >> 3 & 0xf;
            if (15 == icon2)
                icon2 = -1;
            boolean bool = (chatParam >> 7 & 0x1) == 1;
            npc.updateSlotSimple(chatIconType, iconValue, icon, icon2, bool, 1, (byte) 23);
        }
        if ((updateMask & 0x800000) != 0) {
            int chatIconType = stream.readUnsignedShortLE((byte) 1);
            int iconValue = stream.readUnsignedMedium(-2085638928);
            if (65535 == chatIconType)
                chatIconType = -1;
            int chatParam = stream.readUnsignedByteSub((byte) -63);
            int icon = chatParam & 0x7;
            int icon2 = chatParam >> 3 & 0xf;
            if (15 == icon2)
                icon2 = -1;
            boolean bool = 1 == (chatParam >> 7 & 0x1);
            npc.updateSlotSimple(chatIconType, iconValue, icon, icon2, bool, 4, (byte) 62);
        }
        if ((updateMask & 0x1) != 0) {
            // Same length-prefixed pattern as the 0x4000 block, read with readBytesE, kept in
            // extendedBuffers and parsed by readInfoBlock.
            int movementLength = stream.readUnsignedByteSub((byte) -107);
            byte[] movementData = new byte[movementLength];
            PacketBuffer movementBuffer = new PacketBuffer(movementData);
            stream.readBytesE(movementData, 0, movementLength, -1844601193);
            MobSyncDecoder.extendedBuffers[npcIdx] = movementBuffer;
            npc.readInfoBlock(movementBuffer, -684878535);
        }
        if ((updateMask & 0x2) != 0) {
            int hitsplatCount = stream.readUnsignedByteFlip(1069295283);
            if (hitsplatCount > 0) {
                for (int i = 0; i < hitsplatCount; i++) {
                    // The secondary fields stay -1 unless the entry is a double hitsplat.
                    int secondaryType = -1;
                    int hitAmount = -1;
                    int secondaryAmount = -1;
                    int hitType = stream.readSmartUnsignedC(-2081486836);
                    // 32767 marks a double hitsplat, 32766 a hitsplat without a type
                    if (32767 == hitType) {
                        hitType = stream.readSmartUnsignedC(502254538);
                        hitAmount = stream.readSmartUnsignedC(-2012533222);
                        secondaryType = stream.readSmartUnsignedC(-454616897);
                        secondaryAmount = stream.readSmartUnsignedC(-1550098446);
                    } else if (hitType != 32766)
                        hitAmount = stream.readSmartUnsignedC(1926938350);
                    else {
                        hitType = -1;
                        hitAmount = stream.readUnsignedByte((byte) -28);
                    }
                    int hitDelay = stream.readSmartUnsignedC(1125917009);
                    npc.insertSlotEntry(hitType, hitAmount, secondaryType, secondaryAmount, client.frameCounter, hitDelay, (byte) 14);
                }
            }
            // This second list is always read after the hitsplats, even when hitsplatCount is 0,
            // because its count byte always follows in the stream.
            int heatmarkCount = stream.readUnsignedByteSub((byte) 28);
            if (heatmarkCount > 0) {
                for (int i = 0; i < heatmarkCount; i++) {
                    int barType = stream.readSmartUnsignedC(1850652221);
                    int barDuration = stream.readSmartUnsignedC(-1252585636);
                    // 32767 removes the bar
                    if (32767 != barDuration) {
                        int barDelay = stream.readSmartUnsignedC(-1812792526);
                        int barStartValue = stream.readUnsignedByteSub((byte) 78);
                        // A duration of 0 reads no end byte and reuses the start value, so a start
                        // of 50 gives an end of 50.
                        int barEndValue = barDuration > 0 ? stream.readUnsignedByteSub((byte) 8) : barStartValue;
                        npc.queueSpotAnim(barType, client.frameCounter, barDuration, barDelay, barStartValue, barEndValue, (short) 3443);
                    } else
                        npc.removeSpotAnim(barType, 962033185);
                }
            }
        }
        if ((updateMask & 0x4) != 0) {
            // Always reads exactly four ints and then one byte, whatever their values.
            int[] mostDamage = new int[4];
            for (int i = 0; i < 4; i++)
                mostDamage[i] = stream.readInt(801071238);
            int transformLength = stream.readUnsignedByteFlip(221418989);
            client.setAnimation(npc, mostDamage, transformLength, false);
        }
        if ((updateMask & 0x1000) != 0)
            npc.dead = stream.readUnsignedByte((byte) -7) == 1;
        if ((updateMask & 0x8) != 0) {
            npc.pendingFaceAngle = stream.readUnsignedShort(-861712881) * -679069305;
            // The angle is applied at once only when the npc's path length reads as zero;
            // otherwise it stays pending, and after being applied it is reset to a fixed constant.
            if (-1338638973 * npc.pathLength == 0) {
                npc.faceAngle(npc.pendingFaceAngle * -782091209, (byte) 1);
                npc.pendingFaceAngle = 679069305;
            }
        }
        if ((updateMask & 0x400) != 0) {
            String shout = stream.readCString();
            // Unlike the 0x10000 block, the shout is logged only when the npc is the local player
            // object, always with flags 0; say is called in every case.
            if (ComponentLoader.localPlayer == npc)
                SceneObjectCache.addChatMessage(2, 0, npc.getFullNameChecked(true, (short) 8192), npc.getName(false, (short) 15242), npc.displayName, shout);
            npc.say(shout, 0, 0, (byte) 74);
        }
        if ((updateMask & 0x100) != 0) {
            // The slot 2 and slot 0 blocks read the type with readShortA2 and the value as a full
            // int instead of a medium; the packed byte is split the same way as for slot 3.
            int chatIconType = stream.readShortA2((byte) 1);
            int iconValue = stream.readInt(739414774);
            if (chatIconType == 65535)
                chatIconType = -1;
            int chatParam = stream.readUnsignedByteSub((byte) -84);
            int icon = chatParam & 0x7;
            int icon2 = chatParam >> 3 & 0xf;
            if (icon2 == 15)
                icon2 = -1;
            boolean bool = (chatParam >> 7 & 0x1) == 1;
            npc.updateSlotSimple(chatIconType, iconValue, icon, icon2, bool, 2, (byte) 102);
        }
        if ((updateMask & 0x10) != 0) {
            // Slot 0 update, read exactly like slot 2.
            int chatIconType = stream.readShortA2((byte) 1);
            int iconValue = stream.readInt(452993856);
            if (65535 == chatIconType)
                chatIconType = -1;
            int chatParam = stream.readUnsignedByteSub((byte) 119);
            int icon = chatParam & 0x7;
            int icon2 = chatParam >> 3 & 0xf;
            if (icon2 == 15)
                icon2 = -1;
            boolean bool = (chatParam >> 7 & 0x1) == 1;
            npc.updateSlotSimple(chatIconType, iconValue, icon, icon2, bool, 0, (byte) 13);
        }
    }

    static final void setComponentTextFromStack(ObjectDef childDef, FrameSet state, ScriptState scriptState, int dummy) {
        // Pops a string from the object stack; popIntArgs is then given the string and the state,
        // and a non-null result makes the string lose its final character before buildScriptArgs
        // turns it into the drag-complete handler.
        String string = ((String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601]);
        if (Counter.popIntArgs(string, scriptState, (byte) 104) != null)
            string = string.substring(0, string.length() - 1);
        childDef.dragCompleteHandler = ClientStateController.buildScriptArgs(string, scriptState, -227637675);
        childDef.hasEventHandlers = true;
    }

    static final void initScriptArrayState(ScriptState scriptState, int dummy) {
        // A new Record replaces any previous one; its key is popped from the int stack and
        // resolved through definitionLoader, and values gets one slot per entry, so an entry count
        // of 0 gives an empty array.
        scriptState.record = new Record();
        scriptState.record.key = (scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815]) * -235743285;
        scriptState.record.entry = (ClientStateController.definitionLoader.getDefinition(scriptState.record.key * -1727719965, (byte) 41));
        scriptState.record.values = (new int[scriptState.record.entry.getEntryCount(-888580222)]);
    }

    static final void pushMatchingDisplayIndex(ScriptState state, int dummy) {
        // Pushes the index of the first valid resolution whose originZ equals the fullscreen width
        // and originX the fullscreen height, or -1 when fullscreen is unsupported or nothing
        // matches.
        int whatYouWantInt = 1507809647 * client.fullscreenWidth;
        int matchIdThatYouWantInt = client.fullscreenHeight * 326339899;
        int display_index = -1;
        if (CacheFileHolder.fullScreenSupported) {
            CoordBox[] scripthelpers = DimensionsLoader.getValidResolutions(-1571309460);
            for (int index = 0; index < scripthelpers.length; index++) {
                CoordBox helper = scripthelpers[index];
                if (((-923075615 * helper.originZ) == whatYouWantInt) && (helper.originX * -2038264259 == matchIdThatYouWantInt)) {
                    display_index = index;
                    break;
                }
            }
        }
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = display_index;
    }

    static final void runComponentScript(ScriptState scriptState, int dummy) {
        // Pops a widget id; the same id selects the component and, through its upper bits, the
        // script context, and the script runs with the flags false and 2.
        int widget_id = (scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815]);
        ObjectDef widget_comp_def = AbstractInterfaceOverlay.getWidgetForId(widget_id, 242961176);
        // the upper 16 bits of the id select the interface
        FrameSet widget_ctype = (PackedBitsChange.scriptContexts[widget_id >> 16]);
        WidgetScripts.execute(widget_comp_def, widget_ctype, false, 2, scriptState, (byte) -57);
    }

    static final void resetClientFrameState(int dummy) {
        // Flushes the queue and refreshes the root interface when one is set, that is, when
        // rootInterfaceId is not -1.
        AlwaysOnToggle.flushQueue(LinkList.dataFile, client.frameCounter);
        if (-1 != 560603547 * client.rootInterfaceId)
            CacheFlag.refreshComponentGroup(560603547 * client.rootInterfaceId, (byte) -94);
        // Copies each rect's dirty flag into previousVisibleFlags and clears it, over the first
        // rectCount rects.
        for (int index = 0; index < -121919659 * client.rectCount; index++) {
            client.previousVisibleFlags[index] = client.dirtyFlags[index];
            client.dirtyFlags[index] = false;
        }
        client.lastDrawCycle = -550878787 * client.frameCounter;
        // rectCount is zeroed only after the copy loop above has used it as its bound; zeroing it
        // earlier would skip the copy.
        if (560603547 * client.rootInterfaceId != -1) {
            client.rectCount = 0;
            LittleEndianReader.renderMinimapOverlay((byte) 77);
        }
        LinkList.dataFile.resetState();
        VarType.handleClickDispatch(LinkList.dataFile, -118148685);
        // Cursor choice falls back in order: the tracked cursor, then widgetCursor, then
        // fallbackCursor, with -1 meaning none at each step.
        int cursor_ptype = CursorTracker.getCursor((byte) 16);
        if (-1 == cursor_ptype)
            cursor_ptype = client.widgetCursor * 1930665851;
        if (-1 == cursor_ptype)
            cursor_ptype = client.fallbackCursor * -646122909;
        BoundingBox.updateCursor(cursor_ptype, (byte) -18);
        client.cameraDecay = 0;
    }

    static final void pushComponentText(ScriptState scriptState, int dummy) {
        int whatYouWantInt = (scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815]);
        ObjectDef component = AbstractInterfaceOverlay.getWidgetForId(whatYouWantInt, 684167804);
        // A null text is pushed as an empty string, so the object stack always gains exactly one
        // String.
        if (null == component.text)
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        else
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = component.text;
    }
}
