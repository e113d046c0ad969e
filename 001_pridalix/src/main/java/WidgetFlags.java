/**
 * Wraps a packed int of flags and an auxiliary int, and reads parts of the flags. It can test
 * single bits (0, 21, 22, 23, or the bit at offset + 1), read the three-bit field at bits 18 to
 * 20, and compute a value through client.extractHighBits. Several readers are duplicates with
 * identical bodies under different names. Static helpers take a seven-bit value from bits 11 to 17
 * of any int. The class also holds script-op handlers and a routine that removes a name from the
 * client's entry list and queues a removal packet.
 */
public final class WidgetFlags extends LinkedNode {
    public int flagsAux;
    public static final int FLAG_2 = 2;
    /**
     * Shared instance built with flags 0 and auxiliary value -1.
     */
    static WidgetFlags EMPTY = new WidgetFlags(0, -1);
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_4 = 4;
    public static final int FLAG_64 = 64;
    public int flags;
    public static final int FLAG_1 = 1;
    public static final int FLAG_32 = 32;
    public static LocDefinition locDefinition;

    public final boolean isBit21Set() {
        if ((808248393 * flags >> 21 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getSubType() {
        // Shifts right by 18 and masks with 7, giving 0 to 7; for example, bits 18 and 20 set
        // gives 5.
        return 808248393 * flags >> 18 & 7;
    }

    public final boolean isBitAtOffsetSet(int bitOffset, int unused) {
        // Tests bit bitOffset + 1, not bitOffset itself, so an offset of 0 reads bit 1.
        if ((808248393 * flags >> bitOffset + 1 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getResolvedFlags(byte unused) {
        return client.extractHighBits(flags * 808248393, (byte) 1);
    }

    public final int getSubTypeAlt(byte unused) {
        return 808248393 * flags >> 18 & 7;
    }

    static final int getLayer(int value) {
        // Returns bits 11 to 17 as a value from 0 to 127; for example, 0x1800 (bits 11 and 12)
        // gives 3.
        return value >> 11 & 127;
    }

    public final boolean isBit0Set() {
        if ((808248393 * flags & 1) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isBit23Set(int unused) {
        if ((808248393 * flags >> 23 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getResolvedFlagsAlt() {
        return client.extractHighBits(flags * 808248393, (byte) 1);
    }

    static final int getLayerAlt(int value) {
        return value >> 11 & 127;
    }

    public final boolean isBit0SetAlt() {
        if ((808248393 * flags & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getSubTypeAlt2() {
        return 808248393 * flags >> 18 & 7;
    }

    public WidgetFlags(int flags, int flagsAux) {
        this.flags = flags * -296989191;
        this.flagsAux = -1033048373 * flagsAux;
    }

    public final boolean isBit21SetAlt() {
        if ((808248393 * flags >> 21 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getResolvedFlagsAlt2() {
        return client.extractHighBits(flags * 808248393, (byte) 1);
    }

    static final int getLayerAlt2(int value) {
        return value >> 11 & 127;
    }

    static final int getLayerAlt3(int value) {
        return value >> 11 & 127;
    }

    static final int getLayerAlt4(int value) {
        return value >> 11 & 127;
    }

    public final boolean isBit0SetAlt2(int unused) {
        if ((808248393 * flags & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getResolvedFlagsAlt3() {
        return client.extractHighBits(flags * 808248393, (byte) 1);
    }

    public final boolean isBit22Set(int unused) {
        if ((808248393 * flags >> 22 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final int getSubTypeAlt3() {
        return 808248393 * flags >> 18 & 7;
    }

    public final boolean isBit21SetAlt2() {
        if ((808248393 * flags >> 21 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isBit21SetAlt3() {
        if ((808248393 * flags >> 21 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isBit0SetAlt3() {
        if ((808248393 * flags & 1) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isBit21SetAlt4(int unused) {
        if ((808248393 * flags >> 21 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isBit21SetAlt5() {
        if ((808248393 * flags >> 21 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isBit22SetAlt() {
        if ((808248393 * flags >> 22 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isBit23SetAlt() {
        if ((808248393 * flags >> 23 & 1) != 0) {
            return true;
        }
        return false;
    }

    public final boolean isBit23SetAlt2() {
        if ((808248393 * flags >> 23 & 1) != 0) {
            return true;
        }
        return false;
    }

    static final void pushFlagsToStack(ScriptState state, int unused) {
        // Pushes the current settings option value onto the int stack without popping anything.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.option.getValue((byte) 50);
    }

    static final void executeResolvedWidgetOp(ScriptState state, int unused) {
        // Pops a widget id and passes the widget, together with the context chosen by the id's
        // upper 16 bits, to executeScriptOp.
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef objectDef = AbstractInterfaceOverlay.getWidgetForId(widgetId, -688553508);
        ScriptContext context = ContextLookupUpdate.contexts[widgetId >> 16];
        ScriptOpRunner.executeScriptOp(objectDef, context, state, (byte) -10);
    }

    // Removes the first entry whose name matches, then sends the removal to the server.
    public static final void removeMatchingEntry(String name, byte unused) {
        // A null name does nothing.
        if (name != null) {
            // If sanitizing returns null, the method returns without searching.
            String normalizedName = IndexedEnum.sanitizeText(name, NameFormatHolder.nameFormat, (byte) 24);
            if (normalizedName != null) {
                // Scans only the first friendCount slots.
                for (int index = 0; index < -1754808429 * client.friendCount; index++) {
                    FriendListEntry scriptOp = client.entries[index];
                    String entryName = scriptOp.name;
                    String normalizedEntry = IndexedEnum.sanitizeText(entryName, NameFormatHolder.nameFormat, (byte) -45);
                    // Compares using both the raw and the sanitized form of each name.
                    if (TooltipRenderer.equalsIgnoreTag(name, normalizedName, entryName, normalizedEntry, (byte) 0)) {
                        // The count drops first so the shift loop stops one slot earlier, moving
                        // each later entry down by one; with 4 entries and a match at index 1,
                        // entries 2 and 3 move to slots 1 and 2.
                        client.friendCount -= -1495124325;
                        for (int shift = index; shift < -1754808429 * client.friendCount; shift++) {
                            client.entries[shift] = client.entries[shift + 1];
                        }
                        // Records the cycle at which the list changed.
                        client.entriesChangedCycle = client.cycle * -1368091597;
                        Connection connection = SceneMarkers.getActiveInterfaceSet(1914332517);
                        // The packet carries a length byte followed by the name as passed in, not
                        // the sanitized form.
                        OutgoingPacket entry = PacketFactory.createChannel(ComponentType2.REMOVE_ENTRY, connection.cipher, -557913724);
                        entry.buffer.writeByte(ActionDispatcher.getEncodedLength(name, (byte) -122), (byte) -29);
                        entry.buffer.writeString(name, (byte) 16);
                        connection.queuePacket(entry, 1414050390);
                        // Only the first match is removed.
                        return;
                    }
                }
                return;
            }
        }
    }

    static final void linkOrUnlinkWidget(boolean link, ScriptState state, int unused) {
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef objectDef = AbstractInterfaceOverlay.getWidgetForId(widgetId, 1924164372);
        ScriptContext context = ContextLookupUpdate.contexts[widgetId >> 16];
        // A true flag calls unlinkNode and a false flag calls unlinkWidgetChild; both receive the
        // context chosen by the id's upper 16 bits.
        if (link) {
            ItemIterator.unlinkNode(context, objectDef, (byte) -88);
        } else {
            WidgetLinkOps.unlinkWidgetChild(context, objectDef, 1422991927);
        }
    }

    static final void hasCachedEntry(ScriptState state, int unused) {
        int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // With no table present, 0 is pushed instead of doing a lookup.
        if (SceneState.entryTable != null) {
            LinkedNode entry = SceneState.entryTable.get(key);
            // Pushes 1 when get returns an entry for the popped key, else 0.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry != null ? 1 : 0;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }
    }
}
