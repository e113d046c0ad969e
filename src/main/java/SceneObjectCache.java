/*
 * Keeps ChatMessage entries in three shared static structures: a map from group id to EntryCache,
 * a keyed CacheTable of 1024, and a NodeList in insertion order. addGroupEntry and
 * addGroupEntryQueued fill all three. The getChainedId variants use the table and the list's links
 * to find a neighbour's receivedTime, and reset empties all three together. The chat wrappers pass
 * fixed defaults to LocationDefinition.addPlayerEntry. The file also holds int-stack script ops, a
 * viewport-state setter, a per-tick sequence updater for actors and a packet record decoder.
 */
import java.util.HashMap;
import java.util.Map;

public class SceneObjectCache {
    static CacheTable cacheTable;
    /**
     * Shared counter advanced by nextCounter and set back to 0 by reset.
     */
    static int counter;
    /**
     * Raw map from group id to its EntryCache; the int group ids are boxed as Integer keys.
     */
    static Map entries = new HashMap<>();
    static NodeList nodeList;

    static {
        cacheTable = new CacheTable(1024);
        nodeList = new NodeList();
        counter = 0;
    }

    /**
     * Returns the receivedTime of the node that follows the keyed node in `nodeList`, or -1 when the
     * key is absent or the node is the last one.
     */
    public static int getChainedId(int i) {
        ChatMessage entry = (ChatMessage) SceneObjectCache.cacheTable.takeByKey(i);
        ChatMessage linked;
        if (null == entry) {
            return -1;
        } else if (SceneObjectCache.nodeList.head == entry.nextDual) {
            return -1;
        } else {
            linked = (ChatMessage) entry.nextDual;
            return linked.receivedTime * 214524209;
        }
    }

    /**
     * Forwards null and -1 for the two trailing entry arguments; the other addChatMessage variants
     * differ only in the last constant.
     */
    public static void addChatMessage(int type, int flags, String name, String prefix, String suffix, String message) {
        LocationDefinition.addPlayerEntry(type, flags, name, prefix, suffix, message, null, -1, 1371977608);
    }

    public static void sendSystemMessage(String message) {
        // A system message uses type 0, no flags, and an empty name, prefix and suffix.
        addChatMessage(0, 0, "", "", "", message);
    }

    public static void sendTaggedMessage(int tag, String message) {
        addChatMessage(tag, 0, "", "", "", message);
    }

    public static void addChatMessageQueued(int type, int flags, String name, String prefix, String suffix, String message) {
        LocationDefinition.addPlayerEntry(type, flags, name, prefix, suffix, message, null, -1, 1825152555);
    }

    public static void sendTaggedMessageAlt(int tag, String message) {
        addChatMessage(tag, 0, "", "", "", message);
    }

    /**
     * Mirrors getChainedId but walks previousDual: it returns -1 for an absent key, or for the
     * first node, whose previous link is the list head.
     */
    public static int getChainedIdReverse(int id) {
        ChatMessage entry = (ChatMessage) SceneObjectCache.cacheTable.takeByKey(id);
        if (null == entry) {
            return -1;
        } else if (SceneObjectCache.nodeList.head == entry.previousDual) {
            return -1;
        } else {
            entry = (ChatMessage) entry.previousDual;
            return entry.receivedTime * 214524209;
        }
    }

    public static void sendTaggedMessageShort(int tag, String message) {
        addChatMessage(tag, 0, "", "", "", message);
    }

    public static void addChatMessageTimed(int type, int flags, String name, String prefix, String suffix, String message) {
        LocationDefinition.addPlayerEntry(type, flags, name, prefix, suffix, message, null, -1, 1321122065);
    }

    public static void addChatMessageLinked(int type, int flags, String name, String prefix, String suffix, String message) {
        LocationDefinition.addPlayerEntry(type, flags, name, prefix, suffix, message, null, -1, 2103172477);
    }

    /**
     * The group is created on first use, so callers need no setup. The new node is keyed by its
     * receivedTime and appended to `nodeList`, so the chained-id lookups see nodes in insertion order.
     */
    public static void addGroupEntry(int groupId, int key, String a, String b, String c, String d, String e, int linked) {
        EntryCache group = (EntryCache) SceneObjectCache.entries.get(groupId);
        if (null == group) {
            group = new EntryCache();
            SceneObjectCache.entries.put(groupId, group);
        }

        // The EntryCache builds the node, and its receivedTime then keys it in cacheTable, which
        // the chained-id lookups rely on.
        ChatMessage entry = group.addEntry(groupId, key, a, b, c, d, e, linked, (byte) 1);
        SceneObjectCache.cacheTable.putNode(entry, entry.receivedTime * 214524209);
        SceneObjectCache.nodeList.addLast(entry);
        // Stamps chatUpdateCycle from the current frameCounter.
        client.chatUpdateCycle = -689383319 * client.frameCounter;
    }

    /**
     * Same steps as addGroupEntry.
     */
    public static void addGroupEntryQueued(int groupId, int key, String a, String b, String c, String d, String e, int linked) {
        EntryCache group = (EntryCache) SceneObjectCache.entries.get(groupId);
        if (null == group) {
            group = new EntryCache();
            SceneObjectCache.entries.put(groupId, group);
        }

        ChatMessage entry = group.addEntry(groupId, key, a, b, c, d, e, linked, (byte) 1);
        SceneObjectCache.cacheTable.putNode(entry, entry.receivedTime * 214524209);
        SceneObjectCache.nodeList.addLast(entry);
        client.chatUpdateCycle = -689383319 * client.frameCounter;
    }

    /**
     * Same body as getChainedId; getChainedIdLoop is a third copy.
     */
    public static int getChainedIdCopy(int id) {
        ChatMessage entry = (ChatMessage) SceneObjectCache.cacheTable.takeByKey(id);
        ChatMessage linked;
        if (null == entry) {
            return -1;
        } else if (SceneObjectCache.nodeList.head == entry.nextDual) {
            return -1;
        } else {
            linked = (ChatMessage) entry.nextDual;
            return linked.receivedTime * 214524209;
        }
    }

    public static ChatMessage getGroupEntry(int groupId, int key) {
        // Requires the group to exist already, since the map result is used without a null check;
        // getGroupSize is the form that treats a missing group as empty.
        return ((EntryCache)entries.get(groupId)).getEntry(key, -1605617971);
    }

    public static int getChainedIdLoop(int id) {
        ChatMessage entry = (ChatMessage) SceneObjectCache.cacheTable.takeByKey(id);
        if (null == entry) {
            return -1;
        } else if (SceneObjectCache.nodeList.head == entry.nextDual) {
            return -1;
        } else {
            entry = (ChatMessage) entry.nextDual;
            return entry.receivedTime * 214524209;
        }
    }

    public static ChatMessage getGroupEntryFirst(int groupId, int key) {
        return ((EntryCache) entries.get(groupId)).getEntry(key, -353488281);
    }

    public static ChatMessage getGroupEntrySecond(int groupId, int key) {
        return ((EntryCache) entries.get(groupId)).getEntry(key, 579696486);
    }

    public static ChatMessage getFromCache(int id) {
        return (ChatMessage) SceneObjectCache.cacheTable.takeByKey(id);
    }

    public static int getGroupSize(int groupId) {
        EntryCache group = (EntryCache) SceneObjectCache.entries.get(groupId);
        // A group that was never added counts as size 0.
        return group == null ? 0 : group.getSize(-1714402294);
    }

    public static ChatMessage getGroupEntryThird(int groupId, int key) {
        return ((EntryCache) entries.get(groupId)).getEntry(key, 1613393434);
    }

    public static int getGroupSizeAlt(int groupId) {
        EntryCache group = (EntryCache) SceneObjectCache.entries.get(groupId);
        return group == null ? 0 : group.getSize(1107300360);
    }

    /**
     * Same lookup as getChainedIdReverse, as is getChainedIdHead.
     */
    public static int getChainedIdTail(int id) {
        ChatMessage entry = (ChatMessage) SceneObjectCache.cacheTable.takeByKey(id);
        ChatMessage linked;
        if (null == entry) {
            return -1;
        } else if (SceneObjectCache.nodeList.head == entry.previousDual) {
            return -1;
        } else {
            linked = (ChatMessage) entry.previousDual;
            return linked.receivedTime * 214524209;
        }
    }

    public static int getGroupSizeLast(int groupId) {
        EntryCache group = (EntryCache) SceneObjectCache.entries.get(groupId);
        return group == null ? 0 : group.getSize(-328197685);
    }


    /**
     * Throws on every construction; all members are static.
     */
    SceneObjectCache() throws Throwable {
        throw new Error();
    }

    /**
     * Clears all three structures and the counter together, so no key or link outlives its group.
     */
    public static void reset() {
        SceneObjectCache.entries.clear();
        SceneObjectCache.cacheTable.emptyCache(2084102296);
        SceneObjectCache.nodeList.clear((byte) 1);
        SceneObjectCache.counter = 0;
    }

    public static int getChainedIdHead(int id) {
        ChatMessage entry = (ChatMessage) SceneObjectCache.cacheTable.takeByKey(id);
        ChatMessage linked;
        if (entry == null) {
            return -1;
        } else if (SceneObjectCache.nodeList.head == entry.previousDual) {
            return -1;
        } else {
            linked = (ChatMessage) entry.previousDual;
            return linked.receivedTime * 214524209;
        }
    }

    public static void sendTaggedMessageLast(int tag, String message) {
        addChatMessage(tag, 0, "", "", "", message);
    }

    static int nextCounter() {
        return (SceneObjectCache.counter -= 2006946189) * 2136794811 - 1;
    }

    static final void executeScriptCall(ScriptState state, int dummy) {
        // Uses altCursor while the script is paused and cursor otherwise, then applies the pops to
        // that cursor's object.
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        setInterfaceValue(cursor.currentObject, cursor.frameSet, state, (byte) 89);
    }

    static final void setInterfaceValue(ObjectDef widget, FrameSet seqType, ScriptState state, byte dummy) {
        // The first pop, taken from the top of the stack, is the value; the second pop is the
        // slot.
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        int slot = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // Slots 1 to 10 map to config indices 0 to 9, so slot 3 writes index 2; any other slot is
        // popped but ignored.
        if(slot >= 1 && slot <= 10) {
            widget.setConfigValue(slot - 1, widgetId, -1822740713);
        }
    }

    static final void setBooleanOption(ScriptState script, int dummy) {
        // The step is twice the single-pop step, so both ints come off at once, with the id
        // sitting below the flag.
        script.intStackPointer -= -1814194914;
        int id = script.intStack[script.intStackPointer * 699208815];
        // Only exactly 1 counts as true.
        boolean newValue = script.intStack[script.intStackPointer * 699208815 + 1] == 1;
        ArchiveByteLoader.queueWidgetUpdate(id, newValue, (byte) -50);
    }

    /**
     * Stores the arguments in shared camera and scene fields, optionally derives a base camera
     * position from them, then writes fixed values to the mode, level and target fields.
     */
    public static final void applyViewportState(int count, int tick, int height, int activeCount, int pendingCount, boolean calcBase, int dummy) {
        ActionKind.sceneX = count * 789920521;
        ActionKind.sharedTick = tick * -54658303;
        client.cameraHeightOffset = height * 52334733;
        SpotAnimationManager.activeCount = activeCount * -839540963;
        client.cameraMoveSpeed = pendingCount * 740827447;
        // This must run before `cameraModeSetting` is overwritten at the end of the method.
        if(client.cameraModeSetting * 1415091209 == 6) {
            ArchiveCache.resetCameraPosition((short)30448);
        }

        // cameraMoveSpeed here is the value just assigned from pendingCount, and the base position
        // reads sceneX, sharedTick and cameraHeightOffset, so those assignments must stay above
        // this block.
        if(calcBase && -2020907897 * client.cameraMoveSpeed >= 100) {
            client.cameraPosX = 1696325120 * ActionKind.sceneX - 1743624448;
            ScriptHandler.counter = -318459648 + ActionKind.sharedTick * -554475008;
            // The cached value is the tile height at the derived position on the current level,
            // less the height offset.
            RegionBounds.cachedValue = (client.getTileHeight(client.cameraPosX * 1939794263, ScriptHandler.counter * -2054503343, -571219077 * client.currentLevel) - client.cameraHeightOffset * -880430523) * 1136654461;
        }

        client.cameraModeSetting = 1913993785;
        SceneRegion.sceneLevel = -1319426379;
        SceneRegion.targetX = -1347098327;
    }

    /**
     * Advances each of an actor's animators by one tick: the move animator, each equip slot, the
     * main animator and each zone tile frame. Finished ones are restarted or reset to sequence -1.
     */
    static final void updateSequences(ActorBase entity, int dummy) {
        TextRenderer delayedSlot;
        SpotAnimType delayType;
        int i;
        AnimationFrame varbitComposite;

        // ===== Main sequence =====
        ConditionalLayer mainSeq = entity.moveAnimator;
        // Advancing happens only when a sequence is loaded, and the finish check runs only if
        // advanceTicks returned true.
        if(mainSeq.hasSequence((byte) 99) && mainSeq.advanceTicks(1, 474226594) && mainSeq.isFinishedAlt((byte) -34)) {
            // A restart keeps `enabled` only if a sequence actually started. `resetSequence`
            // runs whether or not a restart happened.
            if(mainSeq.enabled) {
                mainSeq.startSequenceExt(entity.getAnimationFrameSet((byte) 8).getRandomId((byte) 76), false, true, -2089585284);
                mainSeq.enabled = mainSeq.hasSequence((byte) 47);
            }
            mainSeq.resetSequence(434417390);
        }

        // ===== Delayed slots =====
        for(int slotIndex = 0; slotIndex < entity.equipSlots.length; ++slotIndex) {
            delayedSlot = entity.equipSlots[slotIndex];
            // Slots whose animationId reads as -1 are idle and skipped.
            if(-1 != delayedSlot.animationId * -1859478401) {
                varbitComposite = delayedSlot.animationFrame;
                if(varbitComposite.isDelayed(-728134926)) {
                    delayType = CollisionMath.definitionLoader.loadDefinition(delayedSlot.animationId * -1859478401, (short)128);
                    ModelDefinition varbit = varbitComposite.getSequenceAlt(417156392);

                    if(delayType.loops) {
                        // For a looping definition with primaryAnim 3, the slot's sequence is set
                        // to -1 and its id reset once the test below holds.
                        if(varbit.primaryAnim * -1975992219 == 3) {
                            // This three-part test recurs below: animStartPathLength is positive,
                            // startCycle has been reached and endCycle has passed.
                            if(1727330225 * entity.animStartPathLength > 0 && entity.startCycle * 507300239 <= client.frameCounter && entity.endCycle * -755509433 < client.frameCounter) {
                                varbitComposite.startSequence(-1, -426221974);
                                delayedSlot.animationId = -1476993919;
                                continue;
                            }
                        } else if(varbit.primaryAnim * -1975992219 == 1 && entity.animStartPathLength * 1727330225 > 0 && entity.startCycle * 507300239 <= client.frameCounter && entity.endCycle * -755509433 < client.frameCounter) {
                            // With primaryAnim 1 the slot is held: continue skips its tick
                            // advance.
                            continue;
                        }
                    }
                }

                // Reached when the slot is not delayed, not looping, or fails the test; a finished
                // sequence gets the same reset as above.
                if(varbitComposite.advanceTicks(1, 706874312) && varbitComposite.isFinishedAlt((byte) -51)) {
                    varbitComposite.startSequence(-1, -31036242);
                    delayedSlot.animationId = -1476993919;
                }
            }
        }

        // ===== Secondary sequence =====
        AnimationFrame secondarySeq = entity.animator;
        // The labelled block lets the two early breaks skip the tick advance at its end.
        secondary: {
            if(secondarySeq.hasSequence((byte) 113)) {
                ModelDefinition varbit = secondarySeq.getSequenceAlt(-456274972);

                if(varbit.primaryAnim * -1975992219 == 3) {
                    if(1727330225 * entity.animStartPathLength > 0 && entity.startCycle * 507300239 <= client.frameCounter && entity.endCycle * -755509433 < client.frameCounter) {
                        // Clearing animIdsBySpeed goes with each reset of this animator to
                        // sequence -1.
                        entity.animIdsBySpeed = null;
                        secondarySeq.startSequence(-1, 1224886569);
                        break secondary;
                    }
                } else if(varbit.primaryAnim * -1975992219 == 1) {
                    if(1727330225 * entity.animStartPathLength > 0 && entity.startCycle * 507300239 <= client.frameCounter && -755509433 * entity.endCycle < client.frameCounter) {
                        // primaryAnim 1 sets delay 1 and holds while the test holds; otherwise it
                        // sets delay 0 before advancing.
                        secondarySeq.setDelay(1, 1452838123);
                        break secondary;
                    }
                    secondarySeq.setDelay(0, 964208977);
                }

                if(secondarySeq.advanceTicks(1, -2129230420) && secondarySeq.isFinishedAlt((byte) -79)) {
                    entity.animIdsBySpeed = null;
                    secondarySeq.startSequence(-1, 951494523);
                }
            }
        }

        // ===== Linked frames =====
        for(i = 0; i < entity.zoneTiles.length; ++i) {
            IndexedEntityAnimationFrame linkedFrame = entity.zoneTiles[i];
            if(null != linkedFrame) {
                // While subIndex reads positive it is stepped instead of the frame being advanced.
                // A finished frame empties its slot, and null slots are skipped.
                if(1008585121 * linkedFrame.subIndex > 0) {
                    linkedFrame.subIndex -= 928275041;
                } else if(linkedFrame.advanceTicks(1, -1513010257) && linkedFrame.isFinishedAlt((byte) -101)) {
                    entity.zoneTiles[i] = null;
                }
            }
        }

    }

    public static Location readDecodedRecord(PacketBuffer buf, byte dummy) {
        // Field order is fixed: an int id, an unsigned byte indexing the Alignment values, another
        // indexing the SpawnKind values, then two signed shorts for x and y. An index past either
        // array throws ArrayIndexOutOfBoundsException.
        int id = buf.readInt(-1225717556);
        Alignment[] layers = SlotKind.alignmentValues(560553413);
        Alignment layer = layers[buf.readUnsignedByte((byte) -91)];
        SpawnKind[] modes = Kind.spawnKinds((byte) -44);
        SpawnKind mode = modes[buf.readUnsignedByte((byte) -30)];
        int x = buf.readShortSignedE(-398189042);
        int y = buf.readShortSignedE(-398189042);
        return new Location(id, layer, mode, x, y);
    }

    static final void setLocalPosition(ScriptState script, int dummy) {
        // Pops two ints at once, as in setBooleanOption, with the id sitting below the packed
        // position.
        script.intStackPointer -= -1814194914;
        int i = script.intStack[script.intStackPointer * 699208815];
        int packedPos = script.intStack[1 + script.intStackPointer * 699208815];
        // Bits 14 to 27 give the level and the low 14 bits give x: 49252 is 3 shifted left by 14
        // plus 100, so level 3 and x 100.
        int level = packedPos >> 14 & 16383;
        int x = packedPos & 16383;
        ReleaseHelper.setPendingTarget(i, level, x, false, 1782820445);
    }
}
