/**
 * Implements script-command handlers that take arguments from a ScriptState int stack, call into
 * client systems, and write results back onto the int or object stacks. It also holds helpers for
 * clearing menu group state, loading an entry before notifying its listeners, and choosing an
 * actor's movement animation. The handlers share only the script stacks and the client-wide static
 * fields they read or set. The animation chooser works from the move type, the remaining turn
 * toward the target yaw and whether an interaction target is set. It falls back to a more general
 * animation whenever a specific id is -1.
 */
public class ScriptCommands2 {


    static final int SHAPE_3 = 3;
    static final int SHAPE_1 = 1;
    static final int SHAPE_0 = 0;
    static final int SHAPE_2 = 2;
    static final int SHAPE_4 = 4;
    static final int SHAPE_6 = 6;
    static final int SHAPE_7 = 7;

    /**
     * Walks every menu group; a group whose timer exceeds 1 has its timer reset and is stored in
     * groupCache with the end tick of its queue's first entry, then its queue is emptied. After
     * the walk, the counts, tables and group list are cleared and the pending entry goes to the
     * cache.
     */
    static void clearPendingRequests(int dummy) {
        for (NamedQueue req = (NamedQueue) MenuRenderer.menuGroups.nextNodeAt(471464287);
             null != req; req = (NamedQueue) MenuRenderer.menuGroups.advanceCursor(689126186)) {
            if (1956491411 * req.timer > 1) {
                req.timer = 0;
                // The end tick must be read through queue.head before the clear on the next line
                // empties the queue it is taken from.
                MenuRenderer.groupCache.put(req,
                        -6206983926156095341L * ((TimeRange) req.queue.head.nextDual).endTicks);
                req.queue.clear((byte) 1);
            }
        }
        client.menuGroupCount = 0;
        client.menuEntryCount = 0;
        MenuRenderer.groupTable.clear();
        MenuRenderer.menuEntries.clear();
        // The group list is cleared only after the loop, since the loop walks it with its own
        // cursor.
        MenuRenderer.menuGroups.clear((byte) 1);
        ClientConfigBlock.addToCache(Clock.pendingEntry, (byte) 115);
    }

    /**
     * Builds a new array on every call, so a caller may change it without affecting others.
     * Same order as ScriptUpdateType.values().
     */
    static ScriptUpdateType[] getAllShapeTypes(int dummy) {
        // Order is set by this array, not by the numeric suffixes: index 0 yields UPDATE_111 and
        // index 12 yields UPDATE_100.
        return new ScriptUpdateType[]{ScriptUpdateType.UPDATE_111, ScriptUpdateType.UPDATE_110, ScriptUpdateType.UPDATE_102, ScriptUpdateType.UPDATE_109,
                ScriptUpdateType.UPDATE_101, ScriptUpdateType.UPDATE_114, ScriptUpdateType.UPDATE_106, ScriptUpdateType.UPDATE_108,
                ScriptUpdateType.UPDATE_105, ScriptUpdateType.UPDATE_112, ScriptUpdateType.UPDATE_113, ScriptUpdateType.UPDATE_104, ScriptUpdateType.UPDATE_100,
                ScriptUpdateType.UPDATE_107, ScriptUpdateType.UPDATE_103};
    }

    static boolean isInitialized(byte dummy) {
        // The result is simply the current ConsoleState.open flag; nothing is set up here.
        return ConsoleState.open;
    }

    ScriptCommands2() throws Throwable {
        // Every construction throws, so only the static handlers are used.
        throw new Error();
    }

    static final void addLocWithParams(ScriptState scriptState, int dummy) {
        // The pointer moves down once for the whole block of eleven arguments. They are then read
        // upward from the new base, so the value at the base, pushed first, becomes the first
        // argument.
        scriptState.intStackPointer -= -1388137435;
        // The first two arguments index these arrays, and an index outside their length throws
        // ArrayIndexOutOfBoundsException; the other nine ints pass through unchanged.
        Alignment[] alignments = SlotKind.alignmentValues(1110187296);
        SpawnKind[] spawnKinds = Kind.spawnKinds((byte) -7);
        LanguageConfigList.setRenderParameters(
                alignments[scriptState.intStack[699208815 * scriptState.intStackPointer]],
                spawnKinds[scriptState.intStack[1 +
                        scriptState.intStackPointer * 699208815]],
                scriptState.intStack[699208815 * scriptState.intStackPointer + 2],
                scriptState.intStack[scriptState.intStackPointer * 699208815 + 3],
                scriptState.intStack[4 + 699208815 * scriptState.intStackPointer],
                scriptState.intStack[5 + 699208815 * scriptState.intStackPointer],
                scriptState.intStack[6 + scriptState.intStackPointer * 699208815],
                scriptState.intStack[scriptState.intStackPointer * 699208815 + 7],
                scriptState.intStack[8 + scriptState.intStackPointer * 699208815],
                scriptState.intStack[699208815 * scriptState.intStackPointer + 9],
                scriptState.intStack[699208815 * scriptState.intStackPointer + 10], (byte) -49);
    }

    static final void clearBit(ScriptState scriptState, int dummy) {
        // Takes the value and the bit index from two adjacent stack slots, with the value below
        // the bit index.
        scriptState.intStackPointer -= -1814194914;
        int value = scriptState.intStack[699208815 * scriptState.intStackPointer];
        int bit = scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
        // -1 - (1 << bit) equals ~(1 << bit), so only that bit is cleared: value 13 with bit 2
        // gives 13 & -5 = 9. Java masks the shift count to its low five bits, so bit 33 clears bit
        // 1.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457)
                * 699208815 - 1] = value & (-1 - (1 << bit));
    }

    static final void pushOptionalString(ScriptState scriptState, byte dummy) {
        // A null name becomes an empty string, so exactly one object is pushed in both cases and
        // the stack stays balanced for the next command.
        if (null != client.selectedName) {
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361)
                    * 157384601 - 1] = client.selectedName;
        } else {
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361)
                    * 157384601 - 1] = "";
        }
    }

    static final void setClientFlag(ScriptState scriptState, int dummy) {
        // Only the exact value 1 turns the outline on; 0, 2 or -1 all turn it off, and the
        // timestamp is reset only when it is turned on.
        MinimapRenderer.debugOutline = scriptState.intStack[(scriptState.intStackPointer -= -907097457)
                * 699208815] == 1;
        if (MinimapRenderer.debugOutline)
            CallbackQueue.resetTimestamp((byte) 4);
    }

    static final void useInterfaceItem(ScriptState scriptState, int dummy) {
        // Passes the popped int together with the current achievements value, and the cache file
        // is written only after this call returns.
        ClientState.settings.readPacketData(
                (ClientState.settings.achievements),
                scriptState.intStack[(scriptState.intStackPointer -= -907097457)
                        * 699208815],
                (byte) 14);
        IntHashTable.writeCacheFile((byte) 55);
    }

    /**
     * Chooses and starts the actor's movement sequence in four cases, checked in order. The first
     * is stationary. The second is moving with an interaction target while the remaining turn is
     * at most 2048 or at least 10240. The third is moving with the turn done and the turn tick
     * count at most 25. The last is moving while still turning.
     */
    static void updateNpcMovement(ActorBase targetNpc, int moveType, int targetYaw, int yawDelta, int dummy) {
        ActorAnimationSet npcType = targetNpc.getAnimationFrameSet((byte) 8);
        ConditionalLayer anim = targetNpc.moveAnimator;
        // remaining turn towards the target yaw, in 14-bit angle units
        int currentTurn = targetNpc.targetYaw * -360609671 - targetNpc.yawInterp.position * -2060926475 & 0x3fff;
        // When stationary with facing done, idle restarts only if the animator is off or
        // containsIdD rejects its current sequence, so a playing idle is not cut short.
        if (moveType == MoveSpeed.STATIONARY.id) {
            if (0 == currentTurn && 883505935 * targetNpc.turnTickCount <= 25) {
                if (!anim.enabled || !npcType.containsIdD(anim.getSequenceIdChecked(-866198703), (byte) 70)) {
                    anim.startSequenceExt(npcType.getRandomId((byte) 46), false, true, 871179298);
                    anim.enabled = anim.hasSequence((byte) 17);
                }
            } else if (yawDelta < 0 && -1 != npcType.standTurnRightAnimId * -564616365) {
                anim.startSequenceExt(npcType.standTurnRightAnimId * -564616365, false, true, 1724958447);
                anim.enabled = false;
            } else if (yawDelta > 0 && -1 != npcType.standTurnLeftAnimId * -593828441) {
                anim.startSequenceExt(npcType.standTurnLeftAnimId * -593828441, false, true, 692214084);
                anim.enabled = false;
            } else if (!anim.enabled || !npcType.containsIdD(anim.getSequenceIdChecked(-212329963), (byte) 34)) {
                anim.startSequenceExt(npcType.getRandomId((byte) 41), false, true, 574556526);
                anim.enabled = anim.hasSequence((byte) 18);
            }
        } else if (-1 != targetNpc.interactTargetIndex * 441155267 && (currentTurn >= 10240 || currentTurn <= 2048)) {
            // relAngle is the angleTable direction relative to the current facing, wrapped to
            // 0..16383. Above 2048 up to 6144 is left, 10240 up to below 14336 is right, between
            // 6144 and 10240 is back, and anything else is forward: 4000 gives left, 8000 back,
            // 15000 forward.
            int relAngle = client.angleTable[targetYaw] - targetNpc.yawInterp.position * -2060926475 & 0x3fff;
            if (MoveSpeed.RUN.id == moveType && -1 != 1296929353 * npcType.runAnimId) {
                // A sector whose id is -1 fails its test, and no later sector can match the same
                // angle, so it falls to the plain run.
                if (relAngle > 2048 && relAngle <= 6144 && -1 != npcType.runLeftAnimId * -1636828753) {
                    anim.startSequenceExt(-1636828753 * npcType.runLeftAnimId, false, true, -52518643);
                } else if (relAngle >= 10240 && relAngle < 14336 && -1 != 836668453 * npcType.runRightAnimId) {
                    anim.startSequenceExt(836668453 * npcType.runRightAnimId, false, true, -1551411389);
                } else if (relAngle > 6144 && relAngle < 10240 && -1 != npcType.runBackAnimId * -481874845) {
                    anim.startSequenceExt(npcType.runBackAnimId * -481874845, false, true, -1719659989);
                } else {
                    anim.startSequenceExt(npcType.runAnimId * 1296929353, false, true, -1021607358);
                }
            } else if (MoveSpeed.CRAWL.id == moveType && 812363785 * npcType.crawlAnimId != -1) {
                if (relAngle > 2048 && relAngle <= 6144 && -1 != npcType.crawlLeftAnimId * -2147419903) {
                    anim.startSequenceExt(-2147419903 * npcType.crawlLeftAnimId, false, true, 572851759);
                } else if (relAngle >= 10240 && relAngle < 14336 && -1 != 1789555171 * npcType.crawlRightAnimId) {
                    anim.startSequenceExt(1789555171 * npcType.crawlRightAnimId, false, true, -389274144);
                } else if (relAngle > 6144 && relAngle < 10240 && -677608827 * npcType.crawlBackAnimId != -1) {
                    anim.startSequenceExt(-677608827 * npcType.crawlBackAnimId, false, true, -1236262070);
                } else {
                    anim.startSequenceExt(812363785 * npcType.crawlAnimId, false, true, -378259379);
                }
            } else if (relAngle > 2048 && relAngle <= 6144 && 733182881 * npcType.walkLeftAnimId != -1) {
                anim.startSequenceExt(733182881 * npcType.walkLeftAnimId, false, true, -222880800);
            } else if (relAngle >= 10240 && relAngle < 14336 && -1 != -841196961 * npcType.walkRightAnimId) {
                anim.startSequenceExt(npcType.walkRightAnimId * -841196961, false, true, 937947539);
            } else if (relAngle > 6144 && relAngle < 10240 && -1 != 733457597 * npcType.walkBackAnimId) {
                anim.startSequenceExt(npcType.walkBackAnimId * 733457597, false, true, 1807985569);
            } else {
                anim.startSequenceExt(1204719565 * npcType.walkAnimId, false, true, 23772498);
            }
            // Movement and turn sequences leave enabled false; only idle restarts set it from
            // hasSequence.
            anim.enabled = false;
        } else if (currentTurn == 0 && 883505935 * targetNpc.turnTickCount <= 25) {
            if (MoveSpeed.RUN.id == moveType && 1296929353 * npcType.runAnimId != -1) {
                anim.startSequenceExt(npcType.runAnimId * 1296929353, false, true, -965443291);
            } else if (moveType == MoveSpeed.CRAWL.id && 812363785 * npcType.crawlAnimId != -1) {
                anim.startSequenceExt(npcType.crawlAnimId * 812363785, false, true, -903641020);
            } else {
                anim.startSequenceExt(1204719565 * npcType.walkAnimId, false, true, 1693183254);
            }
            anim.enabled = false;
        } else {
            // While still turning, a negative yawDelta picks turn-right and a positive one
            // turn-left, each falling back to the forward animation for that speed when its id is
            // -1; yawDelta 0 also gives the forward one.
            if (MoveSpeed.RUN.id == moveType && -1 != npcType.runAnimId * 1296929353) {
                if (yawDelta < 0 && -1 != 87767869 * npcType.runTurnRightAnimId) {
                    anim.startSequenceExt(87767869 * npcType.runTurnRightAnimId, false, true, -360038741);
                } else if (yawDelta > 0 && -1 != 1743302819 * npcType.runTurnLeftAnimId) {
                    anim.startSequenceExt(1743302819 * npcType.runTurnLeftAnimId, false, true, 1093805104);
                } else {
                    anim.startSequenceExt(npcType.runAnimId * 1296929353, false, true, -1343020089);
                }
            } else if (moveType == MoveSpeed.CRAWL.id && -1 != npcType.crawlAnimId * 812363785) {
                if (yawDelta < 0 && npcType.crawlTurnRightAnimId * -2080474463 != -1) {
                    anim.startSequenceExt(npcType.crawlTurnRightAnimId * -2080474463, false, true, 1870864962);
                } else if (yawDelta > 0 && -1 != 937383705 * npcType.crawlTurnLeftAnimId) {
                    anim.startSequenceExt(npcType.crawlTurnLeftAnimId * 937383705, false, true, 498770906);
                } else {
                    anim.startSequenceExt(npcType.crawlAnimId * 812363785, false, true, 1758383716);
                }
            } else if (yawDelta < 0 && -1 != npcType.walkTurnRightAnimId * -248620507) {
                anim.startSequenceExt(npcType.walkTurnRightAnimId * -248620507, false, true, -488535922);
            } else if (yawDelta > 0 && -1 != -1691379181 * npcType.walkTurnLeftAnimId) {
                anim.startSequenceExt(-1691379181 * npcType.walkTurnLeftAnimId, false, true, -211241093);
            } else {
                anim.startSequenceExt(1204719565 * npcType.walkAnimId, false, true, 1923791136);
            }
            anim.enabled = false;
        }
    }

    public static void loadAndApplyModel(int entryId, int[] destination, byte dummy) {
        // -1 marks no entry, so nothing is loaded or notified.
        if (-1 == entryId) {
            return;
        }
        // Listeners are notified only after ensureLoaded succeeds; on false the method returns
        // without notifying.
        if (!EventDispatcher.ensureLoaded(entryId, destination, (byte) -30)) {
            return;
        }
        // The destination array goes only to ensureLoaded; listeners receive the entry's frames
        // from scriptContexts.
        PooledPointerEvent.notifyListeners(PackedBitsChange.scriptContexts[entryId].frames,
                1082761977);
    }
}
