/**
 * Acts as a ResourceHandle for one archive file: it reads bytes from an ArchiveCache and reports a
 * single load completion to a listener. The constructor puts it in modeOne; the first call to any
 * of the three mark-ready methods runs onActivate, switches to modeTwo and notifies the listener,
 * and later calls do nothing because the state no longer matches. Most remaining interface methods
 * return fixed values (false, 0, null, KIND_1) or do nothing, so no buffers are ever queued or
 * returned. The channel methods each wrap the cache index in a new Mover aimed at this task.
 * Static helpers run script operations on ScriptState stacks, turn actors before stepping them,
 * and choose a graphics profile from a benchmark.
 */
public class CacheLoadTask implements ResourceHandle {

    /**
     * The modeZero default is replaced with modeOne in the constructor, so a constructed task
     * always starts in modeOne.
     */
    IndexMode state = IndexMode.modeZero;
    /**
     * Passed to every Mover made by the channel methods.
     */
    CalendarSync cacheIndex;
    /**
     * The constructor stores the id multiplied by a constant, and every getter multiplies the
     * stored value by a second constant before returning it.
     */
    int cacheId;
    ArchiveCache archive;
    /**
     * May be null; the mark-ready methods then change state without notifying anyone.
     */
    ResourceListener listener;
    public static ObjectDef cachedDefinition;
    /**
     * Dropped (set to null) when the world map resets (MinimapController.resetMinimapState); no file reads it or
     * shows its type.
     */
    static Object spriteCache;

    @Override
    public boolean isWaiting(int dummy) {
        return false;
    }

    @Override
    public void markReadyAndNotify(int dummy) {
        // State moves to modeTwo before the listener runs, so a mark-ready call made from inside
        // notifyLoaded finds modeTwo and cannot notify again.
        if (IndexMode.modeOne == state) {
            this.onActivate(1872923127);
            state = IndexMode.modeTwo;
            if (null != this.listener)
                this.listener.notifyLoaded(this, 0, cacheId * 114830427, true, -1247159047);
        }
    }

    /**
     * Each call makes a separate Mover; none is cached, so callers do not share one channel.
     */
    @Override
    public Mover createChannel(int dummy) {
        Mover request = new Mover(this.cacheIndex);
        request.attachTarget(this, -715858274);
        return request;
    }

    @Override
    public IndexMode getState(byte dummy) {
        return state;
    }

    @Override
    public boolean isComplete(int dummy) {
        return true;
    }

    /**
     * Empty hook run just before the switch to modeTwo, inside the modeOne check.
     */
    void onActivate(int dummy) {
    }

    @Override
    public int getLength(int dummy) {
        return 0;
    }

    @Override
    public PacketBuffer nextBuffer(int idx) {
        return null;
    }

    @Override
    public int getArchiveFileId() {
        return cacheId * 114830427;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public PacketBuffer readBuffer(int idx, byte dummy) {
        return null;
    }

    @Override
    public boolean hasRange(int idx, int dummy) {
        return false;
    }

    @Override
    public void writeBuffer(PacketBuffer block, int dummy) {
    }

    public CacheLoadTask(ArchiveCache archive, int cacheId, CalendarSync cacheIndex, ResourceListener listener) {
        this.archive = archive;
        this.cacheId = 1085875155 * cacheId;
        this.cacheIndex = cacheIndex;
        this.listener = listener;
        this.state = IndexMode.modeOne;
    }

    @Override
    public boolean isQueued(int dummy) {
        return false;
    }

    @Override
    public boolean isIdle(byte dummy) {
        return false;
    }

    @Override
    public int getOffset(int dummy) {
        return 0;
    }

    /**
     * Shares state with the other two mark-ready methods, so only the first of the three to run
     * notifies.
     */
    @Override
    public void markReadyNotifyAlt() {
        if (IndexMode.modeOne == state) {
            this.onActivate(-1588637331);
            state = IndexMode.modeTwo;
            if (null != this.listener)
                this.listener.notifyLoaded(this, 0, cacheId * 114830427, true, -1891918420);
        }
    }

    @Override
    public Mover openChannel() {
        Mover request = new Mover(this.cacheIndex);
        request.attachTarget(this, -715858274);
        return request;
    }

    @Override
    public Mover newChannel() {
        Mover request = new Mover(this.cacheIndex);
        request.attachTarget(this, -715858274);
        return request;
    }

    @Override
    public IndexMode getStatus() {
        return state;
    }

    @Override
    public IndexMode currentState() {
        return state;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * An argument of 0 means this task's own file id; any other value reads that file instead, so
     * getData(7) reads file 7 from the same archive.
     */
    @Override
    public byte[] getData(int presentCacheId) {
        int theCorrectCacheId = presentCacheId;
        if (presentCacheId == 0)
            theCorrectCacheId = this.cacheId * 114830427;
        return this.archive.readFirstFile(theCorrectCacheId, -2019792645);
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getBytesRead() {
        return 0;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public void pushBuffer(PacketBuffer block) {
    }

    @Override
    public int getId(byte dummy) {
        return this.cacheId * 114830427;
    }

    @Override
    public StateKind getPriority() {
        return StateKind.KIND_1;
    }

    @Override
    public void discardBuffer(PacketBuffer block) {
    }

    @Override
    public boolean isCancelled(int dummy) {
        return false;
    }

    @Override
    public void releaseBuffer(PacketBuffer block) {
    }

    @Override
    public void appendBuffer(PacketBuffer block) {
    }

    @Override
    public PacketBuffer peekBuffer(int dummy) {
        return null;
    }

    @Override
    public boolean isUrgent(int dummy) {
        return false;
    }

    @Override
    public PacketBuffer pollBuffer(int dummy) {
        return null;
    }

    @Override
    public boolean isFailed(int dummy) {
        return false;
    }

    @Override
    public StateKind requestPriority(byte dummy) {
        return StateKind.KIND_1;
    }

    /**
     * Same id rule as getData: 0 falls back to this task's id.
     */
    @Override
    public byte[] readData(int presentCacheId, int dummy) {
        int theCorrectCacheId = presentCacheId;
        if (presentCacheId == 0)
            theCorrectCacheId = this.cacheId * 114830427;
        return this.archive.readFirstFile(theCorrectCacheId, -1569970469);
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isStopped() {
        return false;
    }

    @Override
    public void markReadyNotifyAlt2() {
        if (IndexMode.modeOne == state) {
            this.onActivate(-1555235236);
            state = IndexMode.modeTwo;
            if (null != this.listener)
                this.listener.notifyLoaded(this, 0, cacheId * 114830427, true, -2028434772);
        }
    }

    @Override
    public void setRetain(boolean active) {
    }

    @Override
    public int getRetries() {
        return 0;
    }

    @Override
    public int getPriorityLevel() {
        return 0;
    }

    @Override
    public void setBlocking(boolean paused) {
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public int getFileId() {
        return cacheId * 114830427;
    }

    @Override
    public boolean isCompressed() {
        return false;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public boolean isDiscarded() {
        return false;
    }

    @Override
    public void setCacheable(boolean flag, int dummy) {
    }

    @Override
    public StateKind currentPriority() {
        return StateKind.KIND_1;
    }

    void reset() {
    }

    /**
     * A paused script reads the object from altCursor, otherwise from cursor; its transparency,
     * multiplied by a constant, is pushed onto the int stack.
     */
    static final void pushWidgetAttribute(ScriptState scriptState, byte dummy) {
        FrameCursor frame;
        if (scriptState.paused)
            frame = scriptState.altCursor;
        else
            frame = scriptState.cursor;
        ObjectDef definition = frame.currentObject;
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = -2131908779 * definition.transparency;
    }

    static final void pushLocalPlayerName(ScriptState scriptState, int dummy) {
        String name;
        // Either a missing local player or a missing displayName pushes an empty string, so the
        // object stack never receives null here.
        if (null == ComponentLoader.localPlayer || ComponentLoader.localPlayer.displayName == null)
            name = "";
        else
            name = ComponentLoader.localPlayer.getName(false, (short) 387);

        scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = name;
    }

    /**
     * The crypto object from TimingUtils is handed to the script constructor along with the raw
     * bytes wrapped in a PacketBuffer.
     */
    static ClientScript decodeClientScript(byte[] data, byte dummy) {
        return new ClientScript(new PacketBuffer(data), TimingUtils.crypto);
    }

    static final void pushVariableValue(ScriptState scriptState, int dummy) {
        AbstractStreamDecoder decoder = (AbstractStreamDecoder) scriptState.currentScript.objectLocals[scriptState.priority * -630397633];
        // intOperands at the current counter picks the map: 0 selects primaryMap, any other value
        // selects secondaryMap.
        ValueAccess store = (ValueAccess) (scriptState.intOperands[scriptState.priority * -630397633] == 0 ? scriptState.primaryMap.get(decoder.resolveMode) : scriptState.secondaryMap.get(decoder.resolveMode));
        // The decoder's category decides the stack: INTEGER pushes onto the int stack, LONG onto
        // the long stack, STRING onto the object stack; any other category throws
        // RuntimeException.
        CameraRefresher kind = decoder.lookup.getCategory4((byte) 1);
        if (CameraRefresher.INTEGER == kind)
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = store.readSlot(decoder, -848341719);
        else if (CameraRefresher.LONG == kind)
            scriptState.longStack[(scriptState.stackDepth += 2033721129) * 1624042777 - 1] = store.readLong(decoder, (byte) -2);
        else {
            if (CameraRefresher.STRING != kind)
                throw new RuntimeException();
            // Any failure while reading or casting the string value, including a
            // ClassCastException, is rethrown wrapped in a RuntimeException.
            try {
                String value = (String) store.readObject(decoder, -840462336);
                // A null read is pushed as the four-letter text "null", not as a null reference.
                if (null == value)
                    value = "null";

                scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = value;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A zero yawTurnSpeed returns 0 at once with no turning and no stepMovement call; otherwise
     * the actor may face its interaction target, then a pending angle, and the result of
     * stepMovement is returned.
     */
    static final int updateActorTurn(ActorBase actor, byte dummy) {
        if (-632684351 * actor.yawTurnSpeed == 0)
            return 0;
        else {
            if (441155267 * actor.interactTargetIndex != -1) {
                ActorBase target = null;
                // Targets below 32768 are looked up in client.npcList; from 32768 up they index
                // players after subtracting 32768, so 32770 selects players[2].
                if (441155267 * actor.interactTargetIndex < 32768) {
                    // A key with no node in npcList leaves target null, so no turn happens.
                    ObjectNode node = (ObjectNode) client.npcList.takeByKey(441155267 * actor.interactTargetIndex);
                    if (null != node)
                        target = (ActorBase) node.value;
                } else if (actor.interactTargetIndex * 441155267 >= 32768)
                    target = client.players[actor.interactTargetIndex * 441155267 - 32768];

                if (target != null) {
                    Vector3 delta = Vector3.difference(actor.getTransform().translation, target.getTransform().translation);
                    // The direction runs from the target to this actor; for example dx 0 and dz
                    // positive gives atan2 0 and angle 0, while dx positive and dz 0 gives pi/2,
                    // which is 4096 after scaling.
                    int dx = (int) delta.x;
                    int dz = (int) delta.z;
                    // radians to 14-bit angle units (16384 / 2pi)
                    if (dx != 0 || dz != 0)
                        actor.faceAngle((int) (Math.atan2(dx, dz) * 2607.5945876176133) & 16383, (byte) 1);
                }
            }

            if (actor instanceof Player) {
                Player player = (Player) actor;
                // A pending angle is applied only when the player has no path left or movement is
                // blocked, and pendingFaceAngle is then overwritten with a fixed constant.
                if (-1 != -782091209 * player.pendingFaceAngle && (player.pathLength * -1338638973 == 0 || -1358440845 * player.blockedMoveTicks > 0)) {
                    player.faceAngle(-782091209 * player.pendingFaceAngle, (byte) 1);
                    player.pendingFaceAngle = 679069305;
                }
            } else if (actor instanceof PlayerNpc) {
                PlayerNpc npc = (PlayerNpc) actor;
                // Same lock rule as players; the NPC turns toward a point built from faceTargetX
                // and faceTargetZ relative to the packed local location.
                if (npc.faceTargetX * -746814531 != -1 && (-1338638973 * npc.pathLength == 0 || npc.blockedMoveTicks * -1358440845 > 0)) {
                    Vector3 position = npc.getTransform().translation;
                    TileCoord location = client.worldMap.getPosition((byte) -39);
                    int dx = (int) position.x - (npc.faceTargetX * 2089008384 - location.localX * -915004672 - -915004672 * location.localX);
                    int dz = (int) position.z - (npc.faceTargetZ * 220014336 - location.localY * 99159296 - 99159296 * location.localY);
                    if (dx != 0 || dz != 0)
                        npc.faceAngle((int) (Math.atan2(dx, dz) * 2607.5945876176133) & 16383, (byte) 1);

                    npc.faceTargetX = -962613141;
                }
            }

            // The movement step runs after any turn, so it sees the updated facing.
            return actor.stepMovement(-1278924345);
        }
    }

    static final void pushObjectName(ScriptState scriptState, int dummy) {
        // Pops the object id; the name pushed falls back to an empty string when the definition
        // has none.
        int objectId = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        MapObjectDefinition definition = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(objectId, 1366050172);
        if (null == definition.name)
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        else
            scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = definition.name;

    }

    static void applyQualityPreset(ComponentSync progress, byte dummy) {
        int graphicsProfile;

        progress.setPosition(0, 1158242361);
        // With the memory figure at 96 or more, lower benchmark scores give higher profile
        // numbers: up to 104 is profile 4, up to 501 is 3, up to 1003 is 2, above that is 1; a
        // score of 300 gives profile 3.
        if (-411084671 * CacheFileHolder.maxMemoryMb >= 96) {
            int benchmark = ScriptOps.benchmarkRenderer(-2013581538);
            if (benchmark <= 104) {
                ClientStateSync.applyPresetFour();
                graphicsProfile = 4;
            } else if (benchmark <= 501) {
                DateUtil.resetState(1682340493);
                graphicsProfile = 3;
            } else if (benchmark <= 1003) {
                TriLevelSetting.resetDefaultSettings((byte) 48);
                graphicsProfile = 2;
            } else {
                PlayerEntry.resetInterfaceState(true, (short) -926);
                graphicsProfile = 1;
            }

            // The raw benchmark score is kept in the progress object, not only the profile chosen
            // from it.
            progress.setValue(0, benchmark, -1669503118);
        } else {
            // Below the memory threshold no benchmark runs; profile 1 is used and flag 64 is added
            // instead of a score.
            PlayerEntry.resetInterfaceState(true, (short) 6248);
            graphicsProfile = 1;
            progress.addFlags(64, -387177703);
        }

        // A nonzero detected toolkit (variablesCopy) switches the toolkit setting back to 0 and applies
        // that; otherwise the detected toolkit is kept.
        if (ClientState.settings.variablesCopy.getRawValue((byte) 23) != 0) {
            ClientState.settings.decodePacket(ClientState.settings.variables, 0);
            ActionMode.applyStateChange(0, false, -1601836998);
        } else
            ClientState.settings.updateVariable(ClientState.settings.variablesCopy, true, 768326689);

        IntHashTable.writeCacheFile((byte) 80);
        // Records the chosen profile, always 1 to 4, after the settings and the cache file write
        // have been handled.
        progress.setHeight(graphicsProfile, (byte) 67);
    }

}
