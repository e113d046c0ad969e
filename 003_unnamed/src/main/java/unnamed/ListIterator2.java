/*
 * Walks an IndexedPriorityQueue's heap array from slot 0 upward and returns the object held in
 * each slot, checking the queue's live modCount against a snapshot taken at construction. Every
 * method that would change the queue through the iterator throws UnsupportedOperationException.
 * The class also holds static script-interpreter code. execute decodes a ScriptOpcode's id and
 * passes the shared ScriptState to the one handler mapped to that id; two of those handlers,
 * pushLookup and dispatchCall, are defined here and pop operands from the state's int stack.
 * resetClientState clears or re-seeds a batch of static client fields, and most methods rethrow
 * RuntimeExceptions through GameThread.wrap with a short label.
 */
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

// Integer fields are stored multiplied by constants; every read and write applies them.
public class ListIterator2 implements Iterator
{

    /**
     * The queue being walked. Its heap, size and modCount are read live on every step rather than
     * copied, so the iterator sees whatever the queue holds at that moment; the modCount snapshot
     * is what turns a change made during iteration into an exception instead of a silent skip or
     * repeat.
     */
    IndexedPriorityQueue list;
    /**
     * Encoded cursor: the heap slot of the next entry to return. It is decoded by multiplying by
     * -318481865 and advanced by adding 1367636871 to the stored form. It starts at a stored 0,
     * and 0 decodes to 0 under any multiplier, so the walk begins at heap slot 0.
     */
    int index;
    /**
     * Snapshot of the queue's modCount, taken once in the constructor and stored under this
     * field's own multiplier. Each nextX call decodes both this value and the live count with
     * different constants before comparing them, so the constants in the constructor and in those
     * checks must be changed together or every call will throw.
     */
    int expectedModCount;
    static Widget[] nodeCache;

    /**
     * Same steps as next() but without the GameThread.wrap step, so callers get the bare
     * ConcurrentModificationException or NoSuchElementException. nextNode, nextElement and
     * nextValue have identical bodies; a change to the stepping rule has to be made in all five
     * copies.
     */
    public Object nextEntry() {
        // The modification check comes before the bounds check. A queue changed since construction
        // therefore reports ConcurrentModificationException even when the cursor is already past
        // the end, so a concurrent change is never hidden behind NoSuchElementException.
        if (this.list.modCount * 687114301 != this.expectedModCount * 1235747035) {
            throw new ConcurrentModificationException();
        }
        // Compares the decoded cursor with the decoded queue size. For example, with a size of 3
        // the calls at cursor 0, 1 and 2 return entries, and the fourth call falls through to the
        // throw. An empty queue fails on the first call.
        if (this.index * -318481865 < -787141475 * this.list.size) {
            // Returns the payload object stored in the heap entry, not the entry itself. The order
            // is heap array order from slot 0 upward, which is the layout of the array and not a
            // sorted order.
            final Object value = this.list.heap[this.index * -318481865].object;
            // The cursor moves only after the read succeeds. If the array access throws, the
            // stored index is unchanged, and a retry reads the same slot again.
            this.index += 1367636871;
            return value;
        }
        // Reached when the decoded cursor is at or past the decoded size, which includes an empty
        // queue and a queue that shrank below the cursor while the modCount check still matched.
        throw new NoSuchElementException();
    }

    /**
     * Same test as hasNext, without the wrap. It does not look at modCount, so it can return true
     * after the queue has changed; the next nextX call then throws ConcurrentModificationException
     * instead of returning a value.
     */
    public boolean hasMoreEntries() {
        return this.index * -318481865 < -787141475 * this.list.size;
    }

    /**
     * Iterator.next for the raw Iterator type, so it returns Object and callers must cast. The
     * checks and the stepping match nextEntry; the only difference is that a failure is passed
     * through GameThread.wrap.
     */
    @Override
    public Object next() {
        try {
            // Checked first, so a changed queue is reported as ConcurrentModificationException
            // even at the end of the walk, matching the order used in the unwrapped variants.
            if (this.list.modCount * 687114301 != this.expectedModCount * 1235747035) {
                throw new ConcurrentModificationException();
            }
            // The decoded cursor must be below the decoded size. With size 2, the third call skips
            // this block and reaches the NoSuchElementException below.
            if (this.index * -318481865 < -787141475 * this.list.size) {
                final Object value = this.list.heap[this.index * -318481865].object;
                // Advances only after the heap read succeeds, so an exception during the read
                // leaves the cursor where it was.
                this.index += 1367636871;
                return value;
            }
            throw new NoSuchElementException();
        }
        catch (RuntimeException ex) {
            // Both iterator exceptions thrown above are RuntimeExceptions, so they are caught here
            // too. Callers of next() therefore receive whatever GameThread.wrap returns for the
            // label "km.next()", not the bare ConcurrentModificationException or
            // NoSuchElementException.
            throw GameThread.wrap(ex, "km.next(" + ')');
        }
    }

    /**
     * Reports whether the decoded cursor is still below the decoded size. It never checks
     * modCount, so a true result does not mean the following next() will succeed.
     */
    @Override
    public boolean hasNext() {
        try {
            // Reads list.size live, so entries the queue gains or loses after construction change
            // the answer. A shrink below the cursor makes this return false with no error.
            return this.index * -318481865 < -787141475 * this.list.size;
        }
        catch (RuntimeException ex) {
            // The label passed to GameThread.wrap works out to "km.hasNext()". A RuntimeException
            // here most plausibly comes from a null list field.
            throw GameThread.wrap(ex, "km.hasNext(" + ')');
        }
    }

    /**
     * Package-private constructor. It captures the queue's current modCount so that later changes
     * can be detected, and it starts the cursor at heap slot 0.
     */
    ListIterator2(final IndexedPriorityQueue list) {
        try {
            // A stored 0 decodes to 0 whatever the multiplier, so this needs no encoding constant.
            this.index = 0;
            // Re-encodes the queue's stored modCount into this field's encoding. The nextX checks
            // multiply this field by 1235747035 and list.modCount by 687114301; the three
            // constants are tied together, and they only agree if the snapshot is taken at this
            // point.
            this.expectedModCount = list.modCount * -277677369;
            // Assigned after the snapshot is read from the parameter. A null argument therefore
            // fails on list.modCount, and the NullPointerException is wrapped with the label
            // "km.<init>()".
            this.list = list;
        }
        catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "km.<init>(" + ')');
        }
    }

    /**
     * A third copy of the hasNext test, with no wrap and no modCount check; it behaves exactly
     * like hasMoreEntries.
     */
    public boolean hasRemaining() {
        return this.index * -318481865 < -787141475 * this.list.size;
    }

    /**
     * An unwrapped duplicate of next(): it checks modCount, then the bound, reads the slot, and
     * advances the cursor after the read.
     */
    public Object nextNode() {
        // Both sides are decoded with their own multipliers before comparison; a mismatch means
        // the queue's count moved since construction.
        if (this.list.modCount * 687114301 != this.expectedModCount * 1235747035) {
            throw new ConcurrentModificationException();
        }
        // Decoded cursor below decoded size; at the end, and on an empty queue, control goes to
        // the throw.
        if (this.index * -318481865 < -787141475 * this.list.size) {
            final Object value = this.list.heap[this.index * -318481865].object;
            // Incremented only after the read, so a failed array access does not skip a slot.
            this.index += 1367636871;
            return value;
        }
        throw new NoSuchElementException();
    }

    /**
     * Removing through this iterator is not supported. Every call fails, and because the
     * UnsupportedOperationException is a RuntimeException it leaves wrapped by GameThread.wrap
     * rather than bare.
     */
    @Override
    public void remove() {
        try {
            // Thrown inside the try so that the catch below wraps it with the label "km.remove()".
            // Any caller that handles UnsupportedOperationException directly needs to account for
            // the wrapping.
            throw new UnsupportedOperationException();
        }
        catch (RuntimeException ex) {
            // The label works out to "km.remove()". Whatever GameThread.wrap returns is what the
            // caller sees.
            throw GameThread.wrap(ex, "km.remove(" + ')');
        }
    }

    /**
     * Identical to nextEntry and nextNode: modCount check, bound check, read, advance, with no
     * wrap.
     */
    public Object nextElement() {
        if (this.list.modCount * 687114301 != this.expectedModCount * 1235747035) {
            // Raised when the decoded counts differ, before the cursor or size are even examined.
            throw new ConcurrentModificationException();
        }
        if (this.index * -318481865 < -787141475 * this.list.size) {
            final Object value = this.list.heap[this.index * -318481865].object;
            // The encoded step is added to the stored form; the cursor is only moved after the
            // heap read completes.
            this.index += 1367636871;
            return value;
        }
        throw new NoSuchElementException();
    }

    /**
     * A fifth copy of the stepping logic, also unwrapped. Exceptions reach the caller as the plain
     * JDK types.
     */
    public Object nextValue() {
        // The same pairing of decode constants as the other nextX methods; changing one copy
        // without the others gives inconsistent failure behaviour.
        if (this.list.modCount * 687114301 != this.expectedModCount * 1235747035) {
            throw new ConcurrentModificationException();
        }
        if (this.index * -318481865 < -787141475 * this.list.size) {
            // Returns the entry's object field, in heap array order.
            final Object value = this.list.heap[this.index * -318481865].object;
            this.index += 1367636871;
            return value;
        }
        throw new NoSuchElementException();
    }

    /**
     * Unconditionally throws an unwrapped UnsupportedOperationException, unlike remove(), which
     * wraps its exception. The same holds for set, add and insert below.
     */
    public void put() {
        throw new UnsupportedOperationException();
    }

    public void set() {
        throw new UnsupportedOperationException();
    }

    public void add() {
        throw new UnsupportedOperationException();
    }

    public void insert() {
        throw new UnsupportedOperationException();
    }

    /**
     * Script handler reached through execute (case 97). It pops two ints from the ScriptState int
     * stack: the lower slot is used as the first argument to SceneObjectInfo2.lk, and the upper
     * slot is used as the first constructor argument of a new MessageFactory whose second argument
     * is 3. The int argument is not read by this body.
     */
    static final void dispatchCall(final ScriptState state, final int arg) {
        try {
            // Moves the encoded stack pointer down by a fixed encoded amount before reading. The
            // two reads below then take the decoded pointer slot and the slot above it, which are
            // the two operands the script pushed last.
            state.intStackPointer -= -1814194914;
            // Lower operand: the slot at the decoded pointer, which the script pushed before the
            // upper one.
            final int target = state.intStack[699208815 * state.intStackPointer];
            // Upper operand: one slot above the decoded pointer. Because the pointer was already
            // lowered, both operands are now outside the live stack.
            final int scriptId = state.intStack[1 + 699208815 * state.intStackPointer];
            // Passes null and true as the third and fourth arguments, plus a fixed byte. A new
            // MessageFactory is built for every call, so no instance is shared between script
            // invocations.
            SceneObjectInfo2.lk(target, new MessageFactory(scriptId, 3), null, true, (byte)(-128));
        }
        catch (RuntimeException ex) {
            // A RuntimeException from the stack reads, which includes an
            // ArrayIndexOutOfBoundsException when the stack holds fewer values than expected, or
            // from the call is wrapped with the label "km.tt()".
            throw GameThread.wrap(ex, "km.tt(" + ')');
        }
    }

    /**
     * Script handler reached through execute (case 36). It pops two ints, uses the first to fetch
     * an object from PathRenderer.sceneResource, indexes that object's k array with the second,
     * and pushes the int it finds. The net effect is two ints consumed and one produced.
     */
    static final void pushLookup(final ScriptState state, final int arg) {
        try {
            // Lowers the encoded pointer by the same amount as dispatchCall, so the two operands
            // can be read at the decoded pointer and the slot above it.
            state.intStackPointer -= -1814194914;
            // The lower operand selects the object passed through y together with a fixed int.
            final int atlasId = state.intStack[state.intStackPointer * 699208815];
            // The upper operand is used as the index into the returned object's k array.
            final int key = state.intStack[state.intStackPointer * 699208815 + 1];
            // Fails with a RuntimeException, which is then wrapped as "km.aee()", if y yields null
            // or if the key is outside the bounds of k; for example, a key of -1, or one equal to
            // the array length, throws an ArrayIndexOutOfBoundsException.
            final int lookup = PathRenderer.sceneResource.y(atlasId, -1737837609).k[key];
            // The pointer is adjusted by a second encoded amount inside the index expression. The
            // result is written one slot below the new decoded pointer, which is the top of the
            // stack after this adjustment. Reordering this compound assignment would change which
            // slot receives the value.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = lookup;
        }
        catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "km.aee(" + ')');
        }
    }

    /**
     * Builds a fresh array of six ClientHandle constants on every call, in the fixed order c, y,
     * g, b, d, i. Because the array is new each time, a caller may change or sort it without
     * affecting other callers. The int argument is not read.
     */
    static ClientHandle[] allKinds(final int arg) {
        try {
            // The element order is the only ordering this method defines; any code that indexes
            // the result by position depends on it.
            return new ClientHandle[] { ClientHandle.c, ClientHandle.y, ClientHandle.g, ClientHandle.b, ClientHandle.d, ClientHandle.i };
        }
        catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "km.y(" + ')');
        }
    }

    // Runs the handler that belongs to the opcode's id.
    static final void execute(final ScriptOpcode opcode, final ScriptState state, final short arg) throws PlaceholderException, PanelException {
        try {
            // Decodes the opcode's stored id by multiplying it by 103393033 and switches on the
            // decoded value. Each case passes the same state to a single handler, together with a
            // fixed constant for that call site, and returns at once. Renumbering a case changes
            // which handler an id reaches.
            switch (opcode.hashedId * 103393033) {
                // Decoded ids start at 0. Every case ends in return, so control never falls
                // through into the next handler.
                case 0: {
                    kq.ad(state, (byte)2);
                    return;
                }
                case 1: {
                    op.aa(state, (short)(-17990));
                    return;
                }
                case 2: {
                    CacheFiles.pushLoginState(state, 1537392601);
                    return;
                }
                case 3: {
                    Movement.pushPlayerName(state, 1709267598);
                    return;
                }
                case 4: {
                    ConsoleUpdater.sendStringPacket(state, 1070588506);
                    return;
                }
                case 5: {
                    TimingUtils.pushSharedObject(state, 1298250605);
                    return;
                }
                case 6: {
                    AmbientColorSource.pushTickCounter(state, -669930164);
                    return;
                }
                case 7: {
                    AbstractInterfaceOverlay.ensureConnected(state, -916583846);
                    return;
                }
                case 8: {
                    vx.aml(state, (byte)0);
                    return;
                }
                case 9: {
                    CameraHelper.applyTransformAndRelease(state, (byte)(-53));
                    return;
                }
                case 10: {
                    ItemIterator.flushPendingChanges(state, -1523037799);
                    return;
                }
                case 11: {
                    PooledPointerEvent.pushSourceString(state, (byte)(-10));
                    return;
                }
                case 12: {
                    MinimapRenderer.resetScriptOutput(state, -1125547724);
                    return;
                }
                case 13: {
                    ModelCache.runModelOp(state, 650620755);
                    return;
                }
                case 14: {
                    EntryCache.applyDestination(state, 853789713);
                    return;
                }
                case 15: {
                    LabelBounds.sendMessage(state, 955711612);
                    return;
                }
                case 16: {
                    Class126.pushStringCommand(state, -979026721);
                    return;
                }
                case 17: {
                    ObjectDefinition6.pushComponentValue(state, (short)541);
                    return;
                }
                case 18: {
                    AmbientColorSource.openInterfaceFromStack(state, 255578656);
                    return;
                }
                case 19: {
                    e.vl(state, -2076338523);
                    return;
                }
                case 20: {
                    ot.we(state, (byte)(-125));
                    return;
                }
                case 21: {
                    CacheEntryHeader.pushSystemValue(state, (short)11910);
                    return;
                }
                case 22: {
                    ScriptTaskUtil.createAndSubmitTask(state, 1981829457);
                    return;
                }
                case 23: {
                    ActorRenderer.runLocOpB(state, (byte)66);
                    return;
                }
                case 24: {
                    DebugCommand.concatStringInt(state, (byte)(-121));
                    return;
                }
                case 25: {
                    h.ze(state, 1313583216);
                    return;
                }
                case 26: {
                    PathRoute.toggleFromStack(state, (byte)0);
                    return;
                }
                case 27: {
                    ModelInstance.isOpTrue(state, -1122588973);
                    return;
                }
                case 28: {
                    CacheKey.pushPageSize(state, 1444570081);
                    return;
                }
                case 29: {
                    vi.abm(state, 2117478218);
                    return;
                }
                case 30: {
                    pt.oz(state, 1757691146);
                    return;
                }
                case 31: {
                    ParticleEmitter.stackMax(state, 115966371);
                    return;
                }
                case 32: {
                    Mode.resetSession(state, -44358559);
                    return;
                }
                case 33: {
                    abc.aqb(state, -1450949726);
                    return;
                }
                case 34: {
                    ArchiveByteLoader.checkNameEquals(state, (byte)(-19));
                    return;
                }
                case 35: {
                    BitMasks.runScriptOpenMenu(state, 859066270);
                    return;
                }
                case 36: {
                    // Routes to pushLookup in this class, which consumes two stack ints and
                    // produces one.
                    pushLookup(state, -1687539507);
                    return;
                }
                case 37: {
                    SceneMarkers.pushObjectInfo(state, 783234904);
                    return;
                }
                case 38: {
                    vq.ati(state, -2138160630);
                    return;
                }
                case 39: {
                    nj.gz(state, -819502599);
                    return;
                }
                case 40: {
                    ps.ate(state, 1204154229);
                    return;
                }
                case 41: {
                    Opcode2.executeWidgetOp(state, (short)(-21057));
                    return;
                }
                case 42: {
                    tk.aew(state, (byte)(-37));
                    return;
                }
                case 43: {
                    RegionBoundsNode.opBranchIfNotEqual(state, (byte)37);
                    return;
                }
                case 44: {
                    ActionSender.sendPacketArgs(state, -335940315);
                    return;
                }
                case 45: {
                    SpawnKind.pushLocField(state, -110386847);
                    return;
                }
                case 46: {
                    vm.adc(state, -1326291369);
                    return;
                }
                case 47: {
                    LocDefinitionLoader.executeDrawCommand(state, -352700099);
                    return;
                }
                case 48: {
                    ObjectDefinition2.pushVersion(state, 2144618342);
                    return;
                }
                case 49: {
                    ModeSetting.dispatchOpB(state, -1840368749);
                    return;
                }
                case 50: {
                    Counter.opGetFlag(state, -1632317223);
                    return;
                }
                case 51: {
                    ScenePreloader.handleScriptMessage(state, (byte)0);
                    return;
                }
                case 52: {
                    CallbackQueue.pushObjectName(state, -2085306982);
                    return;
                }
                case 53: {
                    ArchiveLoader.pushFlagSetting(state, (byte)3);
                    return;
                }
                case 54: {
                    cn.agx(state, 125719794);
                    return;
                }
                case 55: {
                    ResourceGroup.pushScriptFrame(state, 1324234791);
                    return;
                }
                case 56: {
                    NodeChainIterator.runOpcodeFromStack(state, 1791191738);
                    return;
                }
                case 57: {
                    PooledNode.discardTop(state, 1779234327);
                    return;
                }
                case 58: {
                    ti.gf(state, (short)323);
                    return;
                }
                case 59: {
                    BitMask.pushFilePathResult(state, (byte)(-30));
                    return;
                }
                case 60: {
                    SequenceTracker.sendChatLine(state, -1650532974);
                    return;
                }
                case 61: {
                    ScriptAction.pushSlotByte(state, (byte)(-62));
                    return;
                }
                case 62: {
                    WeakIdentityHashMap.syncClientFlag(state, 23917061);
                    return;
                }
                case 63: {
                    CallbackQueue.runWidgetAction(state, (byte)(-62));
                    return;
                }
                case 64: {
                    cm.gv(state, -1257860788);
                    return;
                }
                case 65: {
                    StateKind.runScriptGetCounter(state, (byte)(-116));
                    return;
                }
                case 66: {
                    ScriptOps2.pushIsLoaded(state, 1131571559);
                    return;
                }
                case 67: {
                    aeb.gp(state, -908898294);
                    return;
                }
                case 68: {
                    ObjectDefinition2.sendStringPacket(state, 1983046539);
                    return;
                }
                case 69: {
                    ScriptOps.pushStaticInt(state, 1889649657);
                    return;
                }
                case 70: {
                    ads.avq(state, (byte)52);
                    return;
                }
                case 71: {
                    ToggleState.pushHasFlag(state, -1649198060);
                    return;
                }
                case 72: {
                    ScrollState.iw(state, (byte)106);
                    return;
                }
                case 73: {
                    vg.ya(state, -266350300);
                    return;
                }
                case 74: {
                    TimingUtils.pushDefinitionField(state, -1640271243);
                    return;
                }
                case 75: {
                    StringPair.lookupStat(state, (short)4359);
                    return;
                }
                case 76: {
                    AbstractSoundChannel.opSetAnimTarget(state, -1887256961);
                    return;
                }
                case 77: {
                    abx.ajf(state, 487949350);
                    return;
                }
                case 78: {
                    eg.agg(state, (byte)15);
                    return;
                }
                case 79: {
                    FogColorSource.sendClientMessage(state, 1916539395);
                    return;
                }
                case 80: {
                    LocationHelper.pushDefinitionSize(state, (byte)(-51));
                    return;
                }
                case 81: {
                    ModelWidget.executeBranch(state, 1100426138);
                    return;
                }
                case 82: {
                    AddEntryDelta.sendRecordRequest(state, -1099372654);
                    return;
                }
                case 83: {
                    CacheProgressEntry.pushBitwiseOr(state, (byte)51);
                    return;
                }
                case 84: {
                    qb.at(state, 977613984);
                    return;
                }
                case 85: {
                    PathStep.runScript(state, (byte)(-107));
                    return;
                }
                case 86: {
                    Mode.resetPanel(state, -1048608271);
                    return;
                }
                case 87: {
                    pn.xu(state, (byte)99);
                    return;
                }
                case 88: {
                    pr.agk(state, -1352120145);
                    return;
                }
                case 89: {
                    StructDefinition.pushVisibleState(state, 1937176992);
                    return;
                }
                case 90: {
                    IntHashTable.executeCallback(state, 1482387423);
                    return;
                }
                case 91: {
                    aey.t(state, -899524941);
                    return;
                }
                case 92: {
                    NamedItemTable.pushLocalPlayerIndex(state, (byte)19);
                    return;
                }
                case 93: {
                    ScriptUtil3.pushComponentText(state, (byte)(-23));
                    return;
                }
                case 94: {
                    ComponentLookup.runCallback(state, -1512113171);
                    return;
                }
                case 95: {
                    SpawnKind.clearPendingFlag(state, -1157260694);
                    return;
                }
                case 96: {
                    ue.ajx(state, 1645032176);
                    return;
                }
                case 97: {
                    // Routes to dispatchCall in this class, which pops two ints and leaves no
                    // result on the stack.
                    dispatchCall(state, -1376381209);
                    return;
                }
                case 98: {
                    ScriptHandlers.noOp(state, -1187345182);
                    return;
                }
                case 99: {
                    dv.acj(state, (byte)0);
                    return;
                }
                case 100: {
                    v.adl(state, -1965422402);
                    return;
                }
                case 101: {
                    TickRunnable.resolveConditionalOperand(state, 270795368);
                    return;
                }
                case 102: {
                    QualityLevel.pushWidgetValue(state, (byte)(-62));
                    return;
                }
                case 103: {
                    SceneObjectCache.setLocalPosition(state, 2142473129);
                    return;
                }
                case 104: {
                    uv.xx(state, (byte)(-1));
                    return;
                }
                case 105: {
                    ps.alt(state, (byte)7);
                    return;
                }
                case 106: {
                    SceneRegion.i(state, -2074059249);
                    return;
                }
                case 107: {
                    zb.add(state, (short)10787);
                    return;
                }
                case 108: {
                    ac.aoi(state, 1702266062);
                    return;
                }
                case 109: {
                    CacheProgressEntry.invokeComponentAction(state, -245428385);
                    return;
                }
                case 110: {
                    MinimapRenderer.pushFieldValue(state, (byte)11);
                    return;
                }
                case 111: {
                    LabelBounds.openInterface(state, -1801058592);
                    return;
                }
                case 112: {
                    IntHashTable.executeFloatOp(state, -1698484757);
                    return;
                }
                case 113: {
                    zk.fw(state, 886775705);
                    return;
                }
                case 114: {
                    RendererFactory.runInterfaceCommand(state, (byte)120);
                    return;
                }
                case 115: {
                    WeightLevelSetting.pushTileCoordinates(state, 551974697);
                    return;
                }
                case 116: {
                    ScriptOpcodes6.popAndCheck(state, 699208815);
                    return;
                }
                case 117: {
                    ConsoleUpdater.drawSprite(state, -1615128015);
                    return;
                }
                case 118: {
                    ChatFlags.invokeSceneScript(state, 1851789118);
                    return;
                }
                case 119: {
                    uk.va(state, (byte)94);
                    return;
                }
                case 120: {
                    ResourceGroup.pushComparisonResult(state, (byte)64);
                    return;
                }
                case 121: {
                    CollisionResponse.openBlockingTarget(state, 917780833);
                    return;
                }
                case 122: {
                    ToggleState3.lookupStringFromStack(state, -1245548382);
                    return;
                }
                case 123: {
                    LabelBounds.pushPlatformName(state, 461988048);
                    return;
                }
                case 124: {
                    PanelException.pw(state, (byte)30);
                    return;
                }
                case 125: {
                    GameThread.ik(state, (byte)(-82));
                    return;
                }
                case 126: {
                    op.apo(state, 1478745746);
                    return;
                }
                case 127: {
                    tk.ans(state, 2034578000);
                    return;
                }
                case 128: {
                    PayloadDecoderB.runDefault(state, -53378575);
                    return;
                }
                case 129: {
                    aep.amq(state, 1357342579);
                    return;
                }
                case 130: {
                    uf.abv(state, 1023867336);
                    return;
                }
                case 131: {
                    Kind2.createNamedTask(state, -743883424);
                    return;
                }
                case 132: {
                    uk.amu(state, -1995744255);
                    return;
                }
                case 133: {
                    IntHashTable.lookupParam(state, (short)783);
                    return;
                }
                case 134: {
                    ach.xc(state, -1884266423);
                    return;
                }
                case 135: {
                    ScriptCommands2.setClientFlag(state, -96213357);
                    return;
                }
                case 136: {
                    CanvasStore.pushFieldOrDefault(state, 392977875);
                    return;
                }
                case 137: {
                    qz.k(state, 1360041610);
                    return;
                }
                case 138: {
                    ja.or(state, -2091320953);
                    return;
                }
                // No case is listed for id 139, so that id reaches the default branch and throws.
                case 140: {
                    LocalEntityRegistry.executeWidgetScript(state, (byte)29);
                    return;
                }
                case 141: {
                    ToggleState.pushCurrentValue(state, (byte)7);
                    return;
                }
                case 142: {
                    gz.ajp(state, -1152713981);
                    return;
                }
                case 143: {
                    afm.fk(state, 1891009291);
                    return;
                }
                case 144: {
                    UnitFormat.alw(state, (byte)124);
                    return;
                }
                case 145: {
                    ps.aba(state, (byte)67);
                    return;
                }
                case 146: {
                    op.adi(state, (byte)(-58));
                    return;
                }
                case 147: {
                    PayloadDecoderB.processLocation(state, 2061677897);
                    return;
                }
                case 148: {
                    TimedWidgetOverlayBar.popClientValues(state, 1674225894);
                    return;
                }
                case 149: {
                    ef.alc(state, (byte)32);
                    return;
                }
                case 150: {
                    CacheFiles.pushPlatformName(state, -887155513);
                    return;
                }
                case 151: {
                    FlaggedDefinition.pushClientCounter(state, 65280);
                    return;
                }
                case 152: {
                    ClientTimer.processPendingOp(state, (byte)11);
                    return;
                }
                case 153: {
                    SpawnDefinition.executeIntOp(state, (byte)42);
                    return;
                }
                case 154: {
                    Pinger.pushAngleBetween(state, -499485297);
                    return;
                }
                case 155: {
                    MenuRenderer.appendCharFromStack(state, (byte)0);
                    return;
                }
                case 156: {
                    NamedItemTable.setValueAt(state, 1699053041);
                    return;
                }
                case 157: {
                    nj.aru(state, 964383220);
                    return;
                }
                case 158: {
                    LoadingScreen.renderComponent(state, (byte)0);
                    return;
                }
                case 159: {
                    t.aah(state, (byte)17);
                    return;
                }
                case 160: {
                    Kind.invokeGroupAction(state, (byte)71);
                    return;
                }
                case 161: {
                    ToggleState.pushLookupValue(state, (byte)91);
                    return;
                }
                case 162: {
                    SceneLoader.pushLocalVarInt(state, (byte)(-5));
                    return;
                }
                case 163: {
                    StateKind.runScriptGetObject(state, (byte)10);
                    return;
                }
                case 164: {
                    CameraResetter.pushIsStateTwo(state, -2028396955);
                    return;
                }
                case 165: {
                    LoginState.pushUnsignedShortValue(state, 891814349);
                    return;
                }
                case 166: {
                    afe.agz(state, 559639360);
                    return;
                }
                case 167: {
                    yg.aqv(state, 1828461323);
                    return;
                }
                case 168: {
                    AsyncRequestQueue.highlightTile(state, 2077249102);
                    return;
                }
                case 169: {
                    yo.aeg(state, 1657726665);
                    return;
                }
                case 170: {
                    bo.vg(state, (byte)(-13));
                    return;
                }
                case 171: {
                    yr.zf(state, 524288);
                    return;
                }
                case 172: {
                    fa.aka(state, 565725470);
                    return;
                }
                case 173: {
                    ScriptOpHandlers.invokeStackedTarget(state, 514183911);
                    return;
                }
                case 174: {
                    TooltipRenderer.pushContainsChild(state, -2136589258);
                    return;
                }
                case 175: {
                    RegionBounds.ais(state, (byte)0);
                    return;
                }
                case 176: {
                    fa.adq(state, (byte)(-107));
                    return;
                }
                case 177: {
                    PooledPointerEvent.invokeScriptHook(state, -1118208988);
                    return;
                }
                case 178: {
                    uk.ei(state, (byte)3);
                    return;
                }
                case 179: {
                    RequestPump.handleMenuOp(state, 1005714228);
                    return;
                }
                case 180: {
                    Language.executeScriptOp(state, -1165632978);
                    return;
                }
                case 181: {
                    FadeInterpolator.pushHitTestResult(state, (byte)35);
                    return;
                }
                case 182: {
                    StringCodec.pushOptionValue(state, -1004918199);
                    return;
                }
                case 183: {
                    // Case 1094 calls the same method with a byte of 61 instead of -123. The two
                    // ids share a handler and differ only in that constant.
                    MinimapDrawer.opPassTwoStrings(state, (byte)(-123));
                    return;
                }
                case 184: {
                    SceneObjectInfo2.and(state, (byte)(-127));
                    return;
                }
                case 185: {
                    lj.aqh(state, 952212912);
                    return;
                }
                case 186: {
                    ub.zi(state, 1703126125);
                    return;
                }
                case 187: {
                    EnergyModeSetting.pushClientDimensions(state, (byte)14);
                    return;
                }
                case 188: {
                    ScriptHandlers.resolveLookupValue(state, 1699779776);
                    return;
                }
                case 189: {
                    agf.afb(state, -706796872);
                    return;
                }
                case 190: {
                    CollisionResponse.executeUiTargetAction(state, 1118670294);
                    return;
                }
                case 191: {
                    a.bk(false, state, -1309751859);
                    return;
                }
                case 192: {
                    ModelVariantCache.popStackShort(state, 780595382);
                    return;
                }
                case 193: {
                    MinimapHints.executeScriptOp(state, -124659665);
                    return;
                }
                case 194: {
                    Record.opGetCurrentValue(state, (byte)100);
                    return;
                }
                case 195: {
                    hh.lc(state, 1000614539);
                    return;
                }
                case 196: {
                    VectorPhysics2.cancelPendingTask(state, 31517433);
                    return;
                }
                case 197: {
                    RegionBounds.ga(state, -1628210286);
                    return;
                }
                case 198: {
                    ct.qs(state, (byte)41);
                    return;
                }
                case 199: {
                    AbstractRegionObject.getLayerValue(state, (byte)(-70));
                    return;
                }
                case 200: {
                    ComponentLookup.runCallbackShort(state, (byte)12);
                    return;
                }
                case 201: {
                    AbstractSoundChannel.opLookupValue(state, 1218198384);
                    return;
                }
                case 202: {
                    LocationAnimation.scriptSetLocation(state, (byte)5);
                    return;
                }
                case 203: {
                    ModeSetting.dispatchOpA(state, -66407283);
                    return;
                }
                case 204: {
                    ScriptOpReset.pushZero(state, -1641804298);
                    return;
                }
                case 205: {
                    FlaggedDefinition.runNamedScript(state, 1986769722);
                    return;
                }
                case 206: {
                    h.aus(state, -985956068);
                    return;
                }
                case 207: {
                    ModelBuilder.getItemCountOp(state, (byte)117);
                    return;
                }
                case 208: {
                    ov.apl(state, (byte)10);
                    return;
                }
                case 209: {
                    AudioMixerState.pushOptionFlag(state, -1289077173);
                    return;
                }
                case 210: {
                    zn.gr(state, -1366659202);
                    return;
                }
                case 211: {
                    CacheAvailabilityProbe.pushCacheEntry(state, -1011118161);
                    return;
                }
                case 212: {
                    SortOrder.popString(state, (short)(-8742));
                    return;
                }
                case 213: {
                    ResourceCache2.resetInterface(state, 1535494417);
                    return;
                }
                case 214: {
                    ScriptUtil3.testComparison(state, 1149085699);
                    return;
                }
                case 215: {
                    Coordinate.pushActiveId(state, (byte)57);
                    return;
                }
                case 216: {
                    ac.pd(state, (byte)(-102));
                    return;
                }
                case 217: {
                    UpdateThread.pushCoordinate(state, -1845463689);
                    return;
                }
                case 218: {
                    ResourceCache2.applyLocation(state, -821076402);
                    return;
                }
                case 219: {
                    Opcode2.getSubEntryCount(state, 1972414310);
                    return;
                }
                case 220: {
                    ko.agd(state, 1440897247);
                    return;
                }
                case 221: {
                    uv.aal(state, 1197865301);
                    return;
                }
                case 222: {
                    UnitFormat.ab(state, 905698342);
                    return;
                }
                case 223: {
                    LocationFlags.pushCycleCounter(state, 165963493);
                    return;
                }
                case 224: {
                    CacheEntryNode.opSetCursor(state, -1188732942);
                    return;
                }
                case 225: {
                    Language.popDefaultSize(state, 1769566402);
                    return;
                }
                case 226: {
                    SceneState.wh(state, 524536527);
                    return;
                }
                case 227: {
                    Coordinate.invokeWithCoords(state, 1048070820);
                    return;
                }
                case 228: {
                    CameraResetter.closeWidgetById(state, -440518924);
                    return;
                }
                case 229: {
                    Frame2.pushSoundEnabled(state, (byte)2);
                    return;
                }
                case 230: {
                    ConfigType.updateSelectedTab(state, 1977788048);
                    return;
                }
                case 231: {
                    amk.agj(state, 772892634);
                    return;
                }
                case 232: {
                    LocEntry.pushDayIndex(state, (byte)(-118));
                    return;
                }
                case 233: {
                    Kind.logoutAndReset(state, (byte)(-100));
                    return;
                }
                case 234: {
                    Kind.sendTextCommand(state, 1750663433);
                    return;
                }
                case 235: {
                    ScrollState.avs(state, -1262861751);
                    return;
                }
                case 236: {
                    PlacedObject.rx(state, (byte)23);
                    return;
                }
                case 237: {
                    ClientUtils2.applyBooleanState(state, 120978352);
                    return;
                }
                case 238: {
                    ScriptCommands2.addLocWithParams(state, -803495068);
                    return;
                }
                case 239: {
                    UpdateThread.pushEqualsCheck(state, (byte)(-104));
                    return;
                }
                case 240: {
                    pi.fv(state, -2102050873);
                    return;
                }
                case 241: {
                    Record.opSetTile(state, -1161224377);
                    return;
                }
                case 242: {
                    zy.aca(state, (short)786);
                    return;
                }
                case 243: {
                    sm.op(state, 1978364358);
                    return;
                }
                case 244: {
                    Class126.executeHandlerOp(state, (byte)107);
                    return;
                }
                case 245: {
                    StringSizer.pushPlayerName(state, (short)14995);
                    return;
                }
                case 246: {
                    AmbientColorSource.pushComponentValue(state, -861438598);
                    return;
                }
                case 247: {
                    ScriptHandler.mn(state, 1300532495);
                    return;
                }
                case 248: {
                    j.ng(state, (byte)(-15));
                    return;
                }
                case 249: {
                    ModelDefinition.pushSystemValue(state, (short)165);
                    return;
                }
                case 250: {
                    ou.bu(state, -985776751);
                    return;
                }
                case 251: {
                    IntParser.pushCollisionFlag(state, -1708901914);
                    return;
                }
                case 252: {
                    StringSizer.pushWidgetIndex(state, 1714250791);
                    return;
                }
                case 253: {
                    ScrollState.ahr(state, -463983031);
                    return;
                }
                case 254: {
                    ScriptUtils.runFaceTarget(state, 567308653);
                    return;
                }
                case 255: {
                    QualityLevel.resetDisplay(state, (byte)8);
                    return;
                }
                case 256: {
                    or.rb(state, (byte)0);
                    return;
                }
                case 257: {
                    UnitFormat.oq(state, -1949209990);
                    return;
                }
                case 258: {
                    AbstractInterfaceOverlay.pushWidgetState(state, (short)(-30284));
                    return;
                }
                case 259: {
                    gp.xp(state, -125263310);
                    return;
                }
                case 260: {
                    TileRotation.pushChatTarget(state, (byte)8);
                    return;
                }
                case 261: {
                    rk.amf(state, -1404090739);
                    return;
                }
                case 263: {
                    // No case is listed for id 262, so that id reaches the default branch and
                    // throws, like 139.
                    CoordBox.runPathOp(state, -338115873);
                    return;
                }
                case 264: {
                    // Shares agu.bi with case 404. This site passes true as the leading argument
                    // and case 404 passes false, so the two ids take that method with opposite
                    // flags.
                    agu.bi(true, state, -1794935510);
                    return;
                }
                case 265: {
                    ahy.aeh(state, 62410564);
                    return;
                }
                case 266: {
                    QueuedInputListener.pushWorldId(state, 1273014721);
                    return;
                }
                case 267: {
                    SceneObjectInfo.refreshFrame(state, (byte)(-65));
                    return;
                }
                case 268: {
                    w.arc(state, -336168445);
                    return;
                }
                case 269: {
                    ActorBase.pushFieldValue(state, (byte)(-1));
                    return;
                }
                case 270: {
                    zk.cb(state, -665661151);
                    return;
                }
                case 271: {
                    ConditionPair.pushCounterPair(state, (byte)(-51));
                    return;
                }
                case 272: {
                    VectorPhysics2.pushTableString(state, -1799102342);
                    return;
                }
                case 273: {
                    RunLevel.pushTwoMinusOne(state, 2009449466);
                    return;
                }
                case 274: {
                    Movement.runPanelAction(state, -984225357);
                    return;
                }
                case 275: {
                    ua.li(state, (byte)(-15));
                    return;
                }
                case 276: {
                    BoundedCache.processLogout(state, -1474050709);
                    return;
                }
                case 277: {
                    Kind.pushLevelTier(state, 1628164322);
                    return;
                }
                case 278: {
                    uu.ki(state, 628801220);
                    return;
                }
                case 279: {
                    mv.ahc(state, 1064165012);
                    return;
                }
                case 280: {
                    RequirementCondition.openInterfaceOp(state, -201973630);
                    return;
                }
                case 281: {
                    IntRaster.discardStackTop(state, -2144182530);
                    return;
                }
                case 282: {
                    DitherTables.pushArrayElement(state, (byte)1);
                    return;
                }
                case 283: {
                    FrameSet.pushBitTest(state, 1099050105);
                    return;
                }
                case 284: {
                    tv.jz(state, (byte)8);
                    return;
                }
                case 285: {
                    ko.adf(state, -1816202261);
                    return;
                }
                case 286: {
                    fw.sd(state, (byte)(-76));
                    return;
                }
                case 287: {
                    GameThread.aai(state, (short)894);
                    return;
                }
                case 288: {
                    DualDefinitionCache.throwRuntime(state, 2010300654);
                    return;
                }
                case 289: {
                    qb.ct(state, 1339977586);
                    return;
                }
                case 290: {
                    aco.aqz(state, (byte)(-3));
                    return;
                }
                case 291: {
                    HostNameResolver.setFloatOption(state, -1475186128);
                    return;
                }
                case 292: {
                    FontRendererSub1.pushInterfaceValue(state, 13957505);
                    return;
                }
                case 293: {
                    RegionBoundsNode.opArrayStore(state, 2137984168);
                    return;
                }
                case 294: {
                    agu.aop(state, 2126120203);
                    return;
                }
                case 295: {
                    cm.amc(state, -318124861);
                    return;
                }
                case 296: {
                    zv.gx(state, 769075810);
                    return;
                }
                case 297: {
                    wg.abo(state, -271102109);
                    return;
                }
                case 298: {
                    qy.xq(state, -1399558292);
                    return;
                }
                case 299: {
                    aef.fh(state, 429750766);
                    return;
                }
                case 300: {
                    AbstractSoundChannel.opGetParamString(state, 1469071464);
                    return;
                }
                case 301: {
                    ScriptCommands2.useInterfaceItem(state, -1395019569);
                    return;
                }
                case 302: {
                    Attribute.pushItemCount(state, -63201438);
                    return;
                }
                case 303: {
                    DataStore.runOpPopStack(state, 928005609);
                    return;
                }
                case 304: {
                    CircularOutputBuffer.dispatchScriptCall(state, 2145746256);
                    return;
                }
                case 305: {
                    QueuedInputListener.pushVarValue(state, -591884941);
                    return;
                }
                case 306: {
                    la.aiz(state, -204209713);
                    return;
                }
                case 307: {
                    DualDefinitionCache.pushClientFlag(state, 1658674942);
                    return;
                }
                case 308: {
                    AsyncRequestQueue.packLocation(state, -891374526);
                    return;
                }
                case 309: {
                    ScriptOps3.pushClientTime(state, 758775272);
                    return;
                }
                case 310: {
                    hg.vv(state, (short)26675);
                    return;
                }
                case 311: {
                    ef.afj(state, -268313111);
                    return;
                }
                case 312: {
                    CollisionResponse.pushClientPositions(state, (short)22999);
                    return;
                }
                case 313: {
                    UnitFormat.yp(state, (byte)(-33));
                    return;
                }
                case 314: {
                    wr.tv(state, 1525451549);
                    return;
                }
                case 315: {
                    SocketConnection.pushConnectedFlag(state, (byte)(-19));
                    return;
                }
                case 316: {
                    ScriptOpcodes6.dispatchVarpOp(state, (byte)(-31));
                    return;
                }
                case 317: {
                    StringSizer.dispatchInterfaceAction(state, 851479780);
                    return;
                }
                case 318: {
                    ez.akj(state, 113335343);
                    return;
                }
                case 319: {
                    Coordinate.pushDefaultMode(state, (byte)6);
                    return;
                }
                case 320: {
                    nt.zl(state, (short)23650);
                    return;
                }
                case 321: {
                    qu.zh(state, (byte)70);
                    return;
                }
                case 322: {
                    ub.ob(state, -628494688);
                    return;
                }
                case 323: {
                    RegionBounds.zj(state, -625860812);
                    return;
                }
                case 324: {
                    er.te(state, -943968827);
                    return;
                }
                case 325: {
                    ha.anp(state, (byte)(-115));
                    return;
                }
                case 326: {
                    HuffmanCodec.invokeScriptOp(state, -950400301);
                    return;
                }
                case 327: {
                    CacheKey.invokeTransfer(state, 1452843453);
                    return;
                }
                case 328: {
                    ClientScriptOps.pushLinkedItemCount(state, -167181513);
                    return;
                }
                case 329: {
                    SettingsLoader.handleLoadConfig(state, (byte)(-51));
                    return;
                }
                case 330: {
                    ScriptUtil.pushNameString(state, (byte)69);
                    return;
                }
                case 331: {
                    za.qj(state, 1046433408);
                    return;
                }
                case 332: {
                    ComponentOpcode.pushVector3(state, (byte)(-46));
                    return;
                }
                case 333: {
                    ScriptHandler.apy(state, 791820236);
                    return;
                }
                case 334: {
                    agf.eo(state, -1636866309);
                    return;
                }
                case 335: {
                    qu.ahi(state, (byte)(-87));
                    return;
                }
                case 336: {
                    ResourceRequest.pushLocalPlayerName(state, 122697145);
                    return;
                }
                case 337: {
                    ul.aks(state, -2144637646);
                    return;
                }
                case 338: {
                    EntityMatcher.pushFlagState(state, -1788787389);
                    return;
                }
                case 339: {
                    IntParser.applyWidgetState(state, -1643818719);
                    return;
                }
                case 340: {
                    LocDefinitionLoader.compareLongJump(state, 1021021567);
                    return;
                }
                case 341: {
                    ck.asg(state, 280608374);
                    return;
                }
                case 342: {
                    hi.cv(state, -785738505);
                    return;
                }
                case 343: {
                    CacheFlag.executeScriptSecondaryOp(state, (byte)(-86));
                    return;
                }
                case 344: {
                    WidgetDefinition.runScriptOp(state, (byte)(-1));
                    return;
                }
                case 345: {
                    zs.aeb(state, (byte)1);
                    return;
                }
                case 346: {
                    ToggleState3.pushPlayerNames(state, (byte)0);
                    return;
                }
                case 347: {
                    PooledNode.invokeWidgetMessage(state, 573023063);
                    return;
                }
                case 348: {
                    ThreeStepSetting.runScriptGetCount(state, 1810038022);
                    return;
                }
                case 349: {
                    ThreeStepSetting.runScriptDivide(state, (byte)(-110));
                    return;
                }
                case 350: {
                    VarValueLookup.pushConvertedValue(state, (byte)(-98));
                    return;
                }
                case 351: {
                    ScriptHelper.runScriptMove(state, -758429413);
                    return;
                }
                case 352: {
                    abx.al(state, (byte)24);
                    return;
                }
                case 353: {
                    ScriptOpHandlers.runPairedAction(state, (byte)0);
                    return;
                }
                case 354: {
                    RenderLayer.dispatchSprite(state, (byte)82);
                    return;
                }
                case 355: {
                    uq.afw(state, (byte)95);
                    return;
                }
                case 356: {
                    ScriptHandler.tn(state, -779985088);
                    return;
                }
                case 357: {
                    ScriptOpcodes6.refreshPlayerState(state, (byte)94);
                    return;
                }
                case 358: {
                    CanvasStore.setPlayerAttribute(state, 2071776466);
                    return;
                }
                case 359: {
                    SpawnKind.pushTheoraAvailable(state, -1737720653);
                    return;
                }
                case 360: {
                    RequirementCondition.pushIsStatusTwo(state, (byte)30);
                    return;
                }
                case 361: {
                    cu.yu(state, (byte)(-24));
                    return;
                }
                case 362: {
                    cm.anf(state, 1942245674);
                    return;
                }
                case 363: {
                    ScriptAction.pushComponentValue(state, 239219328);
                    return;
                }
                case 364: {
                    PathRenderer.yd(state, (byte)(-74));
                    return;
                }
                case 365: {
                    TypedValueTable.pushModelInt(state, 1816270781);
                    return;
                }
                case 366: {
                    zt.arb(state, (byte)75);
                    return;
                }
                case 367: {
                    ScriptUtil.pushAngleToTarget(state, 1997430977);
                    return;
                }
                case 368: {
                    SpawnDefinition.updateWidgetState(state, (byte)15);
                    return;
                }
                case 369: {
                    IdentityKit.pushDefaultInt(state, 1176036883);
                    return;
                }
                case 370: {
                    TextRenderer.sendEntry(state, (short)21599);
                    return;
                }
                case 371: {
                    ps.ap(state, -1892639656);
                    return;
                }
                case 372: {
                    ConsoleUpdater.pushClientShorts(state, 949258695);
                    return;
                }
                case 373: {
                    DitherTables.pushFrameWidth(state, -1673204716);
                    return;
                }
                case 374: {
                    gu.asy(state, -214604480);
                    return;
                }
                case 375: {
                    StringSizer.pushFlagState(state, 1543425998);
                    return;
                }
                case 376: {
                    ScriptAction.dispatchSelectedAction(state, -942963854);
                    return;
                }
                case 377: {
                    eg.cx(state, -1735432972);
                    return;
                }
                case 378: {
                    PooledNode.runComponentAction(state, (byte)2);
                    return;
                }
                case 379: {
                    ScriptOpcodes2.scriptOpPickString(state, 644225000);
                    return;
                }
                case 380: {
                    ScriptHandlers2.pushBooleanCheck(state, 418228901);
                    return;
                }
                case 381: {
                    RenderConstants.runComponentAction(state, (byte)(-91));
                    return;
                }
                case 382: {
                    ScriptInstruction.processInput(state, (byte)1);
                    return;
                }
                case 383: {
                    CollisionResponse.pushClientTick(state, 843018099);
                    return;
                }
                case 384: {
                    ahr.aua(state, -1711097212);
                    return;
                }
                case 385: {
                    ScreenMode.openMenuAt(state, (byte)37);
                    return;
                }
                case 386: {
                    akp.ce(state, (byte)(-94));
                    return;
                }
                case 387: {
                    SlotKey.pushFlagState(state, -1283312089);
                    return;
                }
                case 388: {
                    CallbackQueue.pushPrefixBeforeColon(state, 1352070437);
                    return;
                }
                case 389: {
                    PlayerVarStore.runScriptWithState(state, -182733631);
                    return;
                }
                case 390: {
                    ClientScriptOps.pushClientFlag(state, 957161450);
                    return;
                }
                case 391: {
                    pr.hk(state, 1242499310);
                    return;
                }
                case 392: {
                    ScriptOpcode.oo(state, 1525059481);
                    return;
                }
                case 393: {
                    CameraResetter.pushRecordFields(state, 1968978744);
                    return;
                }
                case 394: {
                    ClientActions.sendMessageWithFlags(state, -420857004);
                    return;
                }
                case 395: {
                    kq.up(state, (byte)(-126));
                    return;
                }
                case 396: {
                    dv.uv(state, (byte)(-51));
                    return;
                }
                case 397: {
                    hk.w(state, (byte)(-49));
                    return;
                }
                case 398: {
                    tq.ke(state, (byte)3);
                    return;
                }
                case 399: {
                    AsyncRequestQueue.pushZero(state, (byte)(-50));
                    return;
                }
                case 400: {
                    AudioMixerState.pushLeapYearFlag(state, -1596287081);
                    return;
                }
                case 401: {
                    OptionScripts.getSlotValue(state, 1499708488);
                    return;
                }
                case 402: {
                    Clock.resetComponent(state, -1134049439);
                    return;
                }
                case 403: {
                    ScriptOpcodes2.scriptOpGetName(state, (byte)(-37));
                    return;
                }
                case 404: {
                    // The false variant of the agu.bi call used by case 264, with a different
                    // trailing int.
                    agu.bi(false, state, -2139767491);
                    return;
                }
                case 405: {
                    ScriptHandler.akw(state, (byte)72);
                    return;
                }
                case 406: {
                    ActorMotionState.openComponentFromScript(state, 1539527819);
                    return;
                }
                case 407: {
                    FogColorSource.handleMenuAction(state, 1412494294);
                    return;
                }
                case 408: {
                    SpawnEntry.pushSpawnWidth(state, 2130511595);
                    return;
                }
                case 409: {
                    qx.rc(state, (byte)51);
                    return;
                }
                case 410: {
                    ConsoleUpdater.executeMoveScript(state, -1027551026);
                    return;
                }
                case 411: {
                    ub.xh(state, 2138483363);
                    return;
                }
                case 412: {
                    Kind2.conditionalJump(state, (byte)(-101));
                    return;
                }
                case 413: {
                    ScriptHandler.nq(state, 1870083578);
                    return;
                }
                case 414: {
                    DefinitionCache2.pushLookupResult(state, -24363506);
                    return;
                }
                case 415: {
                    ClientTimer.pushClientValue(state, (byte)3);
                    return;
                }
                case 416: {
                    tf.kt(state, 1353233363);
                    return;
                }
                case 417: {
                    SoundMixer.pushClientState(state, -1922786153);
                    return;
                }
                case 419: {
                    // No case is listed for id 418, so that id reaches the default branch and
                    // throws.
                    ScriptTaskUtil.evaluateCondition(state, 1800122701);
                    return;
                }
                case 420: {
                    q.ahw(state, -1600011434);
                    return;
                }
                case 421: {
                    rd.bb(state, 243716770);
                    return;
                }
                case 422: {
                    MinimapRenderer.pushCurrentStat(state, (byte)(-9));
                    return;
                }
                case 423: {
                    WaterfallShader.pushSceneCoords(state, 2114430296);
                    return;
                }
                case 424: {
                    ng.xv(state, 1221737191);
                    return;
                }
                case 425: {
                    rp.aby(state, -700349744);
                    return;
                }
                case 426: {
                    ComponentType2.storeArrayElement(state, (byte)8);
                    return;
                }
                case 427: {
                    IdentityKit.pushDimensions(state, 1229276444);
                    return;
                }
                case 428: {
                    EffectManager2.runSpawnOpcode(state, (short)(-27517));
                    return;
                }
                case 429: {
                    vi.eb(state, -1358839277);
                    return;
                }
                case 430: {
                    rd.avw(state, 1555289542);
                    return;
                }
                case 431: {
                    SpawnKind.runClientAction(state, -1303074445);
                    return;
                }
                case 432: {
                    DefinitionLoader5.dispatchScriptOp(state, (byte)0);
                    return;
                }
                case 433: {
                    FogColorSource.addLocation(state, (byte)52);
                    return;
                }
                case 434: {
                    PooledNode.pushParamValue(state, (byte)57);
                    return;
                }
                case 435: {
                    RegionBounds.runIntBinaryOp(state, (short)11885);
                    return;
                }
                case 436: {
                    IdentityKit.setClientFlag(state, 1143997785);
                    return;
                }
                case 437: {
                    CacheFlag.executeSwitchOp(state, (byte)44);
                    return;
                }
                case 438: {
                    we.vc(state, -1165356281);
                    return;
                }
                case 439: {
                    DependentTriStateSetting.applyPendingSetting(state, 1826998167);
                    return;
                }
                case 440: {
                    ou.mi(state, (byte)4);
                    return;
                }
                case 441: {
                    cu.ajz(state, (byte)(-44));
                    return;
                }
                case 442: {
                    ModelInstance.runStringOp(state, 9611300);
                    return;
                }
                case 443: {
                    AngleUtils.runScriptStringOp(state, 686062091);
                    return;
                }
                case 444: {
                    cj.adz(state, 1486970877);
                    return;
                }
                case 445: {
                    tf.ih(state, (byte)1);
                    return;
                }
                case 446: {
                    CacheKey.invokeThreeArgs(state, -1181359585);
                    return;
                }
                case 447: {
                    Language.pushScriptValue(state, 629794749);
                    return;
                }
                case 448: {
                    BoundingBox.pushValueOf(state, -1369007683);
                    return;
                }
                case 449: {
                    as.tk(state, 1499545507);
                    return;
                }
                case 450: {
                    FogColorSource.pushLoginState(state, 1378046145);
                    return;
                }
                case 451: {
                    SceneObjectCache.executeScriptCall(state, 180798822);
                    return;
                }
                case 452: {
                    ScriptUpdateType.pushRequirementFlag(state, -1389207588);
                    return;
                }
                case 453: {
                    ScriptFlags.jumpIfLongsDiffer(state, 1280744898);
                    return;
                }
                case 454: {
                    TickRunnable.pushArrayLength(state, (byte)115);
                    return;
                }
                case 455: {
                    SpawnDefinition2.getBoolResult(state, (byte)(-59));
                    return;
                }
                case 456: {
                    ahw.so(state, (byte)73);
                    return;
                }
                case 457: {
                    DimensionsLoader.scriptOpCloseInterface(state, -1148572237);
                    return;
                }
                case 458: {
                    NamedItemTable.pushClientInt(state, 773792318);
                    return;
                }
                case 459: {
                    kv.aqt(state, 308050630);
                    return;
                }
                case 460: {
                    uv.anq(state, -2033650132);
                    return;
                }
                case 461: {
                    ItemIterator.branchIfLess(state, 1354692034);
                    return;
                }
                case 462: {
                    Kind2.handleInterface(state, -2099083246);
                    return;
                }
                case 463: {
                    WidgetDefinition.pushConstant(state, (byte)(-68));
                    return;
                }
                case 464: {
                    ez.aac(state, -828614278);
                    return;
                }
                case 465: {
                    MarkupText.pushTypeImage(state, (byte)(-1));
                    return;
                }
                case 466: {
                    LoadingScreen.pushFieldValue(state, 761201763);
                    return;
                }
                case 467: {
                    kv.ae(state, -1939890571);
                    return;
                }
                case 468: {
                    ac.adr(state, 717617075);
                    return;
                }
                case 469: {
                    ModelCache.pushNegativeOne(state, 861364627);
                    return;
                }
                case 470: {
                    SpriteResolver.pushArrayElement(state, -224230862);
                    return;
                }
                case 471: {
                    dw.yr(state, 2119742824);
                    return;
                }
                case 472: {
                    DefinitionCache.pushCurrentWorld(state, -1355832360);
                    return;
                }
                case 473: {
                    ResourceCache4.pushWidgetChildId(state, 1082293517);
                    return;
                }
                case 474: {
                    ClientDisplay.runDisplayOp(state, (byte)1);
                    return;
                }
                case 475: {
                    CanvasStore.pushFieldValue(state, 1448036533);
                    return;
                }
                case 476: {
                    ScriptOps.pushObjectByte(state, (byte)75);
                    return;
                }
                case 477: {
                    ConditionalWaitTask.vn(state, (byte)65);
                    return;
                }
                case 478: {
                    SortKeyComparator.pushDisplaySize(state, -1416083827);
                    return;
                }
                case 479: {
                    CameraHelper.applyTransformOp(state, -1898685184);
                    return;
                }
                case 480: {
                    cn.ss(state, -292831942);
                    return;
                }
                case 481: {
                    TickRunnable.invokeLookupAndPush(state, -2136363471);
                    return;
                }
                case 482: {
                    LoadingScreen.pushConstantMinusOne(state, (byte)9);
                    return;
                }
                case 483: {
                    ScriptUtil3.runSelectedScript(state, -1116722740);
                    return;
                }
                case 484: {
                    ToggleState.pushStringField(state, -996185304);
                    return;
                }
                case 485: {
                    LocalEntityRegistry.pushLookupResult(state, (byte)40);
                    return;
                }
                case 486: {
                    Movement.executeScript(state, -16777216);
                    return;
                }
                case 487: {
                    OperandKind.applyStackOperation(state, (byte)(-81));
                    return;
                }
                case 488: {
                    qb.mx(state, 629105769);
                    return;
                }
                case 489: {
                    IndexArchive.pushBooleanOp(state, 1978956030);
                    return;
                }
                case 490: {
                    CollisionResponse.openNonModalTarget(state, 406025895);
                    return;
                }
                case 491: {
                    AmbientColorSource.applyPendingMove(state, (byte)88);
                    return;
                }
                case 492: {
                    ck.aej(state, (byte)96);
                    return;
                }
                case 493: {
                    ChatFlags.pushPlayerInfo(state, -1368663267);
                    return;
                }
                case 494: {
                    ScriptUtil.pushFlagCheck(state, 40054710);
                    return;
                }
                case 495: {
                    Clock.executeStackOp(state, (short)7388);
                    return;
                }
                case 496: {
                    CameraResetter.pushIsCharValid(state, (byte)54);
                    return;
                }
                case 497: {
                    ByteRingBuffer.resetClientMapState(state, -2147005575);
                    return;
                }
                case 498: {
                    CollisionMap.ahe(state, -382924221);
                    return;
                }
                case 499: {
                    ScriptOpcode.kz(state, (byte)(-17));
                    return;
                }
                case 500: {
                    qp.aft(state, 1554622895);
                    return;
                }
                case 501: {
                    ItemIterator.pushMinutesFromMillis(state, 1303327327);
                    return;
                }
                case 502: {
                    RenderConstants.sendComponentEvent(state, 918143656);
                    return;
                }
                case 503: {
                    InputDevice.checkServerStatus(state, -762349395);
                    return;
                }
                case 504: {
                    CachedResource.runLayerAction(state, (byte)84);
                    return;
                }
                case 505: {
                    SpriteFactory.pushDisplayName(state, (byte)(-75));
                    return;
                }
                case 506: {
                    ce.sv(state, -1264469767);
                    return;
                }
                case 507: {
                    ModeSetting.pushPermission(state, -433358027);
                    return;
                }
                case 508: {
                    ScriptHelper.advanceScriptIndex(state, 1334110661);
                    return;
                }
                case 509: {
                    af.pr(state, 1940274302);
                    return;
                }
                case 510: {
                    op.nd(state, (byte)83);
                    return;
                }
                case 511: {
                    ScriptOps3.popAndRun(state, -707958711);
                    return;
                }
                case 512: {
                    DispatchVariant.adjustBounds(state, (byte)0);
                    return;
                }
                case 513: {
                    aa.sb(state, (byte)(-49));
                    return;
                }
                case 514: {
                    yg.ams(state, -1948659076);
                    return;
                }
                case 515: {
                    cw.vu(state, (byte)65);
                    return;
                }
                case 516: {
                    LocationFlags.pushIsEnabled(state, -1928125600);
                    return;
                }
                case 517: {
                    rc.alj(state, -1434321065);
                    return;
                }
                case 518: {
                    qg.pt(state, 16711935);
                    return;
                }
                case 519: {
                    ct.tx(state, 1927143465);
                    return;
                }
                case 520: {
                    pt.ath(state, 1948218405);
                    return;
                }
                case 521: {
                    ArchiveLoader.sendOpcodeFromStack(state, -1744139077);
                    return;
                }
                case 522: {
                    AudioMixerState.runOpenOp(state, (byte)61);
                    return;
                }
                case 523: {
                    gz.jt(state, 2077048748);
                    return;
                }
                case 524: {
                    DefinitionCache.pushStringOperand(state, -1749861988);
                    return;
                }
                case 525: {
                    ResourceGroup.showStringMessage(state, 1051894094);
                    return;
                }
                case 526: {
                    DualDefinitionCache.executeComponentOp(state, -663087723);
                    return;
                }
                case 527: {
                    LoginState.pushByteArrayValue(state, (byte)(-3));
                    return;
                }
                case 528: {
                    j.aay(state, (byte)28);
                    return;
                }
                case 529: {
                    e.wd(state, (byte)68);
                    return;
                }
                case 530: {
                    LookupUpdate.pushResolvedWidgetId(state, -141315637);
                    return;
                }
                case 531: {
                    SceneState.yf(state, -118792199);
                    return;
                }
                case 532: {
                    l.akk(state, 1231459155);
                    return;
                }
                case 533: {
                    ConfigReloader.scriptOpPopInt(state, (byte)46);
                    return;
                }
                case 534: {
                    LocEntity.pushTypeOp(state, (byte)(-57));
                    return;
                }
                case 535: {
                    acw.ado(state, (short)382);
                    return;
                }
                case 536: {
                    Utf8Codec.sendStringPacket(state, (byte)(-98));
                    return;
                }
                case 537: {
                    p.aak(state, -837192251);
                    return;
                }
                case 538: {
                    ConditionSet.pushCounterValue(state, 1695059859);
                    return;
                }
                case 539: {
                    LocationAnimation.scriptGetSeqFrameCount(state, (byte)5);
                    return;
                }
                case 540: {
                    gv.sw(state, 1167009752);
                    return;
                }
                case 541: {
                    SpriteUpdateEncoder.pushLookupValue(state, (byte)(-64));
                    return;
                }
                case 542: {
                    FrameState.popStackSlot(state, -170749369);
                    return;
                }
                case 543: {
                    Utf8Codec.openPanelFromFrame(state, -493180296);
                    return;
                }
                case 544: {
                    ez.aod(state, (byte)60);
                    return;
                }
                case 545: {
                    acq.uw(state, -229475518);
                    return;
                }
                case 546: {
                    ConfigFileException.popBase36String(state, 1073944095);
                    return;
                }
                case 547: {
                    NativeLoader.sendStatusUpdate(state, (byte)0);
                    return;
                }
                case 548: {
                    aly.aqq(state, -2078243280);
                    return;
                }
                case 549: {
                    ajo.ada(state, (byte)10);
                    return;
                }
                case 550: {
                    CameraHelper.renderSceneFromState(state, (byte)108);
                    return;
                }
                case 551: {
                    ResourceCache3.pushPageInfo(state, (short)(-28278));
                    return;
                }
                case 552: {
                    PacketQueue.runCheckScript(state, (byte)(-31));
                    return;
                }
                case 553: {
                    EffectManager2.runGetSpriteOpcode(state, (byte)102);
                    return;
                }
                case 554: {
                    xt.ur(state, 1692887572);
                    return;
                }
                case 555: {
                    ClientUtilities.pushStaticValue(state, 1181843758);
                    return;
                }
                case 556: {
                    dv.afk(state, (byte)125);
                    return;
                }
                case 557: {
                    h.rv(state, 1763538565);
                    return;
                }
                case 558: {
                    aab.aud(state, 393270106);
                    return;
                }
                case 559: {
                    ce.are(state, 386773044);
                    return;
                }
                case 560: {
                    PooledNode.pushDefinitionField(state, 710690983);
                    return;
                }
                case 561: {
                    BitMasks.runScriptDrawSprite(state, 1600588514);
                    return;
                }
                case 562: {
                    LabelBounds.pushCurrentValue(state, -1193443276);
                    return;
                }
                case 563: {
                    afv.ft(state, -1318352892);
                    return;
                }
                case 564: {
                    TypedValueTable.pushBooleanFlag(state, (byte)18);
                    return;
                }
                case 565: {
                    Kind2.pushWidgetValue(state, -777404294);
                    return;
                }
                case 566: {
                    LanguageConfigList.refreshAndMarkDirty(state, -1350643326);
                    return;
                }
                case 567: {
                    RenderHelper.applyRenderState(state, -2106242372);
                    return;
                }
                case 568: {
                    a.qi(state, (byte)(-104));
                    return;
                }
                case 569: {
                    RequirementCondition.executeWidgetLookupOp(state, -1725572325);
                    return;
                }
                case 570: {
                    xj.oe(state, (byte)100);
                    return;
                }
                case 571: {
                    SpawnDefinition.executeHashOp(state, (byte)(-78));
                    return;
                }
                case 572: {
                    ScriptOps3.runScriptOp(state, -1603448906);
                    return;
                }
                case 573: {
                    ce.ahz(state, 325292014);
                    return;
                }
                case 574: {
                    MinimapRenderer.branchIfZero(state, 462331451);
                    return;
                }
                case 575: {
                    QualityLevel.pushPackedBits(state, 2074366116);
                    return;
                }
                case 576: {
                    SendableSetting.setModeFromStack(state, -1230071481);
                    return;
                }
                case 577: {
                    ScriptHandler.ahh(state, 2070458921);
                    return;
                }
                case 578: {
                    UpdateMaskHandler.findMatchingSceneEntry(state, -1021167853);
                    return;
                }
                case 579: {
                    GameContext.aio(state, (byte)84);
                    return;
                }
                case 580: {
                    ResourceCache2.pushParamValue(state, 666577468);
                    return;
                }
                case 581: {
                    ConstantTable.pushFlagResult(state, 1083737538);
                    return;
                }
                case 582: {
                    AbstractSoundChannel.opGetWidgetValue(state, (byte)(-10));
                    return;
                }
                case 583: {
                    AudioMixerState.sendMessageOp(state, 652324709);
                    return;
                }
                case 584: {
                    Counter.opCheckNameAllowed(state, -1708496422);
                    return;
                }
                case 585: {
                    tv.auo(state, (byte)52);
                    return;
                }
                case 586: {
                    ScriptHandlers2.invokeScriptById(state, -1870386031);
                    return;
                }
                case 587: {
                    op.xe(state, (byte)(-16));
                    return;
                }
                case 588: {
                    CacheEntryHeader.executeStringOp(state, 82472608);
                    return;
                }
                case 589: {
                    EntityMatcher.pushNpcField(state, (byte)(-20));
                    return;
                }
                case 590: {
                    Transform2D.setCameraX(state, -52712704);
                    return;
                }
                case 591: {
                    FriendListEntry.pushHasSessionFlag(state, (byte)(-33));
                    return;
                }
                case 592: {
                    er.aan(state, 1017688763);
                    return;
                }
                case 593: {
                    ha.lj(state, -1767243072);
                    return;
                }
                case 594: {
                    MachineInfo.pushIsState5(state, (byte)47);
                    return;
                }
                case 595: {
                    mv.ags(state, -1034826460);
                    return;
                }
                case 596: {
                    CircularOutputBuffer.pushConstantInt(state, -730352407);
                    return;
                }
                case 597: {
                    qe.yv(state, 2032959808);
                    return;
                }
                case 598: {
                    Clock.runStringCommand(state, 784589809);
                    return;
                }
                case 599: {
                    qr.eh(state, -1542362452);
                    return;
                }
                case 600: {
                    DebugCommand.pushValueCount(state, (short)186);
                    return;
                }
                case 601: {
                    Widget.aex(state, (byte)0);
                    return;
                }
                case 602: {
                    SoundMixer.pushDefinitionValue(state, (byte)2);
                    return;
                }
                case 603: {
                    ja.nb(state, (byte)(-69));
                    return;
                }
                case 604: {
                    ya.api(state, -891749344);
                    return;
                }
                case 605: {
                    wi.vr(state, -429410945);
                    return;
                }
                case 606: {
                    ValueType.applyBooleanCommand(state, 2106387362);
                    return;
                }
                case 607: {
                    or.ata(state, -2126681887);
                    return;
                }
                case 608: {
                    LoginState.pushObjectResult(state, (byte)16);
                    return;
                }
                case 609: {
                    ap.alr(state, 90297396);
                    return;
                }
                case 610: {
                    RunLevel.pushWorldId(state, (byte)(-6));
                    return;
                }
                case 611: {
                    SpawnDefinition2.invokeStringCall(state, -1737937099);
                    return;
                }
                case 612: {
                    yu.aup(state, 556105326);
                    return;
                }
                case 613: {
                    DataType.executeEnumCommand(state, -1592410753);
                    return;
                }
                case 614: {
                    qf.ws(state, 1694248314);
                    return;
                }
                case 615: {
                    SceneObjectCache.setBooleanOption(state, -2013526021);
                    return;
                }
                case 616: {
                    TextResolver.pushPlayerCount(state, 901319685);
                    return;
                }
                case 617: {
                    wx.acb(state, 669997946);
                    return;
                }
                case 618: {
                    SpawnDefinition.executeStringOp(state, 615818899);
                    return;
                }
                case 619: {
                    fw.uo(state, 406095105);
                    return;
                }
                case 620: {
                    ActionMode.applyPairSetting(state, (byte)0);
                    return;
                }
                case 621: {
                    ou.id(state, 521232712);
                    return;
                }
                case 622: {
                    ScriptOps2.pushFrameCounter(state, 1662857690);
                    return;
                }
                case 623: {
                    zi.rm(state, 308815095);
                    return;
                }
                case 624: {
                    Opcode2.getArrayCount(state, 916042650);
                    return;
                }
                case 625: {
                    FriendListEntry.applyPendingState(state, 396390051);
                    return;
                }
                case 626: {
                    uw.tl(state, (byte)2);
                    return;
                }
                case 627: {
                    SceneState.apx(state, (byte)(-52));
                    return;
                }
                case 628: {
                    rc.age(state, -1480055172);
                    return;
                }
                case 629: {
                    AbstractRegionObject.triggerEventSound(state, 1066980546);
                    return;
                }
                case 630: {
                    TileDefinition.syncItemState(state, (byte)(-42));
                    return;
                }
                case 631: {
                    ClientActions.invokeTargetedScript(state, 1501400944);
                    return;
                }
                case 632: {
                    ScriptHandler.agu(state, (byte)(-8));
                    return;
                }
                case 633: {
                    ComponentType3.executeLookupCall(state, 1759205173);
                    return;
                }
                case 634: {
                    LoginState.pushFieldValue(state, -1474675615);
                    return;
                }
                case 635: {
                    FrameSet.pushMaxIndex(state, (byte)1);
                    return;
                }
                case 636: {
                    DimensionsLoader.scriptOpResetFlag(state, (byte)(-6));
                    return;
                }
                case 637: {
                    PathRoute.pushLinkedIndex(state, -212560582);
                    return;
                }
                case 638: {
                    ot.aad(state, (short)8192);
                    return;
                }
                case 640: {
                    // No case is listed for id 639, so that id reaches the default branch and
                    // throws.
                    qu.wc(state, 598587551);
                    return;
                }
                case 641: {
                    IntConstants.processInterface(state, (byte)(-35));
                    return;
                }
                case 642: {
                    SceneObjectInfo2.apt(state, -2059450773);
                    return;
                }
                case 643: {
                    TextureSlotDefinition.pushWorldCheck(state, -309960616);
                    return;
                }
                case 644: {
                    ConditionPair.pushByteTransfer(state, (byte)25);
                    return;
                }
                case 645: {
                    SplineMovement.indexOfString(state, (byte)0);
                    return;
                }
                case 646: {
                    LongNode.sendScriptPacket(state, (byte)(-30));
                    return;
                }
                case 647: {
                    ByteBufferUtils.pushRandom(state, 1145839345);
                    return;
                }
                case 648: {
                    PriorityLevel.moveToLocal(state, (byte)12);
                    return;
                }
                case 649: {
                    j.ack(state, -194309120);
                    return;
                }
                case 650: {
                    ZLocalObject.e(state, 1932208423);
                    return;
                }
                case 651: {
                    FetchedResource.executeInterfaceScript(state, 272357916);
                    return;
                }
                case 652: {
                    lf.acc(state, (byte)37);
                    return;
                }
                case 653: {
                    BoundedCache.processLoginReply(state, 34836);
                    return;
                }
                case 654: {
                    AddEntryDelta.pushArrayElement(state, 214886894);
                    return;
                }
                case 655: {
                    SortOrder.pushLongFromArray(state, 895457453);
                    return;
                }
                case 656: {
                    ScriptUtil3.invokeWidgetHandler(state, 2043897657);
                    return;
                }
                case 657: {
                    aiy.amz(state, 883135575);
                    return;
                }
                case 658: {
                    ComponentType3.sendPacketWithValue(state, -855111459);
                    return;
                }
                case 659: {
                    NamedItemTable.handleCommandOp(state, (byte)(-126));
                    return;
                }
                case 660: {
                    ActionKind.pushIntAsString(state, -1303383831);
                    return;
                }
                case 661: {
                    FrameSet.pushFrameValue(state, -1231405064);
                    return;
                }
                case 662: {
                    LocSceneObject.drawSpriteAt(state, (byte)(-5));
                    return;
                }
                case 663: {
                    gx.ev(state, (byte)94);
                    return;
                }
                case 664: {
                    IndexLoader.runOpGetStat(state, -97787830);
                    return;
                }
                case 665: {
                    ScriptOps2.pushStatus(state, -1539729535);
                    return;
                }
                case 666: {
                    SlotKey.toLowerCaseOp(state, (byte)(-82));
                    return;
                }
                case 667: {
                    LinkedCache.pushStackValue(state, -805183551);
                    return;
                }
                case 668: {
                    ya.aos(state, (byte)1);
                    return;
                }
                case 669: {
                    StringCodec.pushClientStatus(state, -1893167978);
                    return;
                }
                case 670: {
                    dw.afm(state, (byte)1);
                    return;
                }
                case 671: {
                    gu.aig(state, 1706343663);
                    return;
                }
                case 672: {
                    ModelBuilder.applySettings(state, (byte)72);
                    return;
                }
                case 673: {
                    IntStateUpdate.execSetLinkedWidget(state, (short)(-11954));
                    return;
                }
                case 674: {
                    SplineMovement.drawSprite(state, -1718289685);
                    return;
                }
                case 675: {
                    ModelWidget.pushByteField(state, 699208815);
                    return;
                }
                case 676: {
                    VarValueLookup.pushTrue(state, 498312313);
                    return;
                }
                case 677: {
                    ho.aju(state, 1509584238);
                    return;
                }
                case 678: {
                    CameraResetter.pushCallbackResult(state, 1112441181);
                    return;
                }
                case 679: {
                    MessageFactory.xt(state, -1144216755);
                    return;
                }
                case 680: {
                    CachedResource.invokeStringCommand(state, 699208815);
                    return;
                }
                case 681: {
                    CameraHelper.runIntOperation(state, -1682801083);
                    return;
                }
                case 682: {
                    ShortValueNode.opPushConfig(state, (byte)35);
                    return;
                }
                case 683: {
                    ScriptOps.executeIntOp(state, 1849775519);
                    return;
                }
                case 684: {
                    ModelDefinition.pushLocalPlayerId(state, -877512608);
                    return;
                }
                case 685: {
                    client.atm(state, 861925742);
                    return;
                }
                case 686: {
                    LocalEntityRegistry.setVolumeOp(state, -369286403);
                    return;
                }
                case 687: {
                    TimedPair.runGetStringArg(state, 1278392619);
                    return;
                }
                case 688: {
                    SpriteFactory.playMusicTrack(state, (byte)64);
                    return;
                }
                case 689: {
                    PathCollisionChecker.pushEntityWidth(state, -1770161226);
                    return;
                }
                case 690: {
                    RenderConstants.playSoundEffect(state, 592666148);
                    return;
                }
                case 691: {
                    DebugCommand.setupCameraPath(state, -870160244);
                    return;
                }
                case 692: {
                    FlagEnum.fail(state, 2100089568);
                    return;
                }
                case 693: {
                    DataStore.runOpPushLayerId(state, -2124911777);
                    return;
                }
                case 694: {
                    aq.hw(state, (byte)(-114));
                    return;
                }
                case 695: {
                    sm.alf(state, (byte)0);
                    return;
                }
                case 696: {
                    ValueType.pushPlaytimeInfo(state, (byte)62);
                    return;
                }
                case 697: {
                    TileDefinition.runAction(state, -958829178);
                    return;
                }
                case 698: {
                    fi.ja(state, -2120232861);
                    return;
                }
                case 699: {
                    ScriptUpdateType.pushNodeLabel(state, (byte)23);
                    return;
                }
                case 700: {
                    oi.alo(state, 763254807);
                    return;
                }
                case 701: {
                    amq.nr(state, 1885849115);
                    return;
                }
                case 702: {
                    ti.d(state, 2065602665);
                    return;
                }
                case 703: {
                    DimensionsLoader.scriptOpTestFlag(state, -1803671896);
                    return;
                }
                case 704: {
                    HostNameResolver.pushCoordinates(state, -1482516074);
                    return;
                }
                case 705: {
                    ni.qk(state, -618165782);
                    return;
                }
                case 706: {
                    aa.qd(state, -629553158);
                    return;
                }
                case 707: {
                    TextRenderer2.stackStringIndexOp(state, -921847397);
                    return;
                }
                case 708: {
                    StringSizer.pushCharWidth(state, -265341268);
                    return;
                }
                case 709: {
                    LookupTable.renderTextCommand(state, 733200569);
                    return;
                }
                case 710: {
                    ScriptOpcodes2.scriptOpCallFromTable(state, (short)6873);
                    return;
                }
                case 711: {
                    ps.aja(state, 1289906129);
                    return;
                }
                case 712: {
                    UpdateFlag.pushNextValue(state, (byte)(-123));
                    return;
                }
                case 713: {
                    ow.ajd(state, -688952025);
                    return;
                }
                case 714: {
                    Mode.runScript(state, -333272187);
                    return;
                }
                case 715: {
                    te.acq(state, (byte)122);
                    return;
                }
                case 716: {
                    DitherTables.pushArrayLength(state, (byte)65);
                    return;
                }
                case 717: {
                    PlacedObject.l(state, 839218975);
                    return;
                }
                case 718: {
                    vy.of(state, 16777215);
                    return;
                }
                case 719: {
                    dv.agw(state, 968396119);
                    return;
                }
                case 720: {
                    ResourceRequest.pushObjectName(state, 77621986);
                    return;
                }
                case 721: {
                    rp.arl(state, 381867745);
                    return;
                }
                case 722: {
                    hl.ts(state, 1285021694);
                    return;
                }
                case 723: {
                    SizedConstant.runFirstOption(state, (byte)101);
                    return;
                }
                case 724: {
                    AmbientColorSource.copyStackSlice(state, -547279976);
                    return;
                }
                case 725: {
                    TileDefinition.runOp(state, -2118713553);
                    return;
                }
                case 726: {
                    TileCoord.ms(state, -744647960);
                    return;
                }
                case 727: {
                    ul.amb(state, (byte)1);
                    return;
                }
                case 728: {
                    aa.qn(state, 1758465493);
                    return;
                }
                case 729: {
                    SpriteSlotDecoder.scriptPushClientStrings(state, -230855702);
                    return;
                }
                case 730: {
                    ScriptCommands2.pushOptionalString(state, (byte)(-47));
                    return;
                }
                case 731: {
                    EffectManager.setFlagsFromStack(state, -845550339);
                    return;
                }
                case 732: {
                    ct.uc(state, -850194510);
                    return;
                }
                case 733: {
                    tk.aek(state, 1377125596);
                    return;
                }
                case 734: {
                    Frame2.pushComponentWidth(state, 384503384);
                    return;
                }
                case 735: {
                    FlagEnum.pushSubValue(state, -1641974039);
                    return;
                }
                case 736: {
                    wo.v(state, (byte)1);
                    return;
                }
                case 737: {
                    fk.pa(state, (byte)16);
                    return;
                }
                case 738: {
                    ce.alz(state, -1594263676);
                    return;
                }
                case 739: {
                    uu.yk(state, 1010013943);
                    return;
                }
                case 740: {
                    ScriptOpReset.pushIntArrayValue(state, -214045309);
                    return;
                }
                case 741: {
                    AudioMixerState.runLookupOp(state, 1443454790);
                    return;
                }
                case 742: {
                    bo.ve(state, -1976549294);
                    return;
                }
                case 743: {
                    do_.aps(state, (byte)(-54));
                    return;
                }
                case 744: {
                    ck.aaq(state, -807852037);
                    return;
                }
                case 745: {
                    ads.akz(state, (byte)107);
                    return;
                }
                case 746: {
                    ScriptOpcodes6.pushSomething(state, (byte)43);
                    return;
                }
                case 747: {
                    uw.kc(state, -255069495);
                    return;
                }
                case 748: {
                    afv.gc(state, -548666352);
                    return;
                }
                case 749: {
                    Record.opIsReady(state, -309571829);
                    return;
                }
                case 750: {
                    AudioMixerState.pushStatusFlag(state, -1200789339);
                    return;
                }
                case 751: {
                    ScriptOpcodes2Sub1.scriptOpArrayLength(state, (byte)105);
                    return;
                }
                case 752: {
                    fa.fs(state, 841592309);
                    return;
                }
                case 753: {
                    IndexLoader.runOpLookupValue(state, -430830503);
                    return;
                }
                case 754: {
                    ck.ne(state, 973472505);
                    return;
                }
                case 755: {
                    ParticleDefinition.scriptPushClientCount(state, -1753906600);
                    return;
                }
                case 756: {
                    ul.aoe(state, 2066532869);
                    return;
                }
                case 757: {
                    qw.abl(state, 734314470);
                    return;
                }
                case 758: {
                    PlayerVarStore.pushArrayElement(state, 745315303);
                    return;
                }
                case 759: {
                    ap.jm(state, 39419529);
                    return;
                }
                case 760: {
                    ModeEnum.sendPointToCanvas(state, 74241824);
                    return;
                }
                case 761: {
                    rg.amv(state, -1511288991);
                    return;
                }
                case 762: {
                    PayloadDecoderB.executeLookup(state, 1079294768);
                    return;
                }
                case 763: {
                    Movement.sendPacket(state, 1498914674);
                    return;
                }
                case 764: {
                    MapRegionUtil.runSortRange(state, -557073162);
                    return;
                }
                case 765: {
                    ClientDisplay.resetMenu(state, 1194164132);
                    return;
                }
                case 766: {
                    ItemListHolder.applyClientState(state, 245490834);
                    return;
                }
                case 767: {
                    qy.agr(state, (short)476);
                    return;
                }
                case 768: {
                    VarType.dispatchComponentAction(state, (byte)19);
                    return;
                }
                case 769: {
                    ConditionPair.pushMenuByte(state, -122777529);
                    return;
                }
                case 770: {
                    aq.atk(state, 302053901);
                    return;
                }
                case 771: {
                    Record.opPlayEffect(state, (byte)(-59));
                    return;
                }
                case 772: {
                    LoginState.pickStringOperand(state, (byte)0);
                    return;
                }
                case 773: {
                    CacheLoader.pushLoggedInAndConnected(state, -1690710339);
                    return;
                }
                case 774: {
                    pr.ajm(state, -218011142);
                    return;
                }
                case 775: {
                    eh.ra(state, -821911234);
                    return;
                }
                case 776: {
                    kv.asm(state, (byte)116);
                    return;
                }
                case 777: {
                    StringCodec.runForWidgetId(state, (byte)0);
                    return;
                }
                case 778: {
                    // Case 942 calls the same ModelBuilder.pushObjectId method with a different
                    // int constant, so ids 778 and 942 reach one handler.
                    ModelBuilder.pushObjectId(state, 1058169283);
                    return;
                }
                case 779: {
                    RendererFactory.runStringCommand(state, -88171847);
                    return;
                }
                case 780: {
                    TextureSlotDefinition.pushLookup(state, -1543766057);
                    return;
                }
                case 781: {
                    ac.lr(state, 1297292728);
                    return;
                }
                case 782: {
                    ScriptConstants.executePow(state, -1735000289);
                    return;
                }
                case 783: {
                    qx.yt(state, -28827853);
                    return;
                }
                case 784: {
                    ActionSender.pushScreenOffsets(state, (byte)0);
                    return;
                }
                case 785: {
                    ol.zm(state, (short)1322);
                    return;
                }
                case 786: {
                    ps.sy(state, -35930432);
                    return;
                }
                case 787: {
                    ClientHandle.xj(state, (byte)9);
                    return;
                }
                case 788: {
                    FlagEnum.pushLoggedInFlag(state, 1851985100);
                    return;
                }
                case 789: {
                    ErrorReport.pushMenuItem(state, 309372984);
                    return;
                }
                case 790: {
                    CacheProgressEntry.flushPendingState(state, 1939421428);
                    return;
                }
                case 791: {
                    CircularOutputBuffer.flushCache(state, -1099271410);
                    return;
                }
                case 792: {
                    gr.ua(state, -1694498816);
                    return;
                }
                case 793: {
                    PositionedRecord.resetRecordState(state, (byte)21);
                    return;
                }
                case 794: {
                    ja.ane(state, 1944387674);
                    return;
                }
                case 795: {
                    CacheLoader.callOpenInterface(state, 1051967672);
                    return;
                }
                case 796: {
                    ajc.dx(state, (byte)(-29));
                    return;
                }
                case 797: {
                    ScreenMode.removeWidget(state, (short)(-10841));
                    return;
                }
                case 798: {
                    akd.mr(state, 1575725959);
                    return;
                }
                case 799: {
                    SpriteResolver.executeScriptCallback(state, 2072249045);
                    return;
                }
                case 800: {
                    FriendListEntry.pushConstant100(state, (byte)(-25));
                    return;
                }
                case 801: {
                    dv.abj(state, (byte)123);
                    return;
                }
                case 802: {
                    ov.anv(state, (byte)45);
                    return;
                }
                case 803: {
                    uu.ai(state, 1538469589);
                    return;
                }
                case 804: {
                    amr.cu(state, -961255358);
                    return;
                }
                case 805: {
                    ahr.avk(state, 513843610);
                    return;
                }
                case 806: {
                    afa.abs(state, (byte)1);
                    return;
                }
                case 808: {
                    // No case is listed for id 807, so that id reaches the default branch and
                    // throws.
                    fw.py(state, -1078335354);
                    return;
                }
                case 809: {
                    ToggleState3.openInterfaceOp(state, -566216119);
                    return;
                }
                case 810: {
                    RequestWorker.pushByteValue(state, 1166666672);
                    return;
                }
                case 811: {
                    rp.auj(state, -346253947);
                    return;
                }
                case 812: {
                    uw.ck(state, -109873700);
                    return;
                }
                case 813: {
                    ConditionSet.pushClientFlag(state, 1041794719);
                    return;
                }
                case 814: {
                    tm.acr(state, -820113306);
                    return;
                }
                case 815: {
                    w.qq(state, 65280);
                    return;
                }
                case 816: {
                    OutgoingPacket.execSetInterface(state, (byte)(-92));
                    return;
                }
                case 817: {
                    LocEntity.popBooleanOp(state, -1316897391);
                    return;
                }
                case 818: {
                    ou.arq(state, -254722031);
                    return;
                }
                case 819: {
                    ScriptTaskUtil.skipCacheEntry(state, (byte)(-51));
                    return;
                }
                case 820: {
                    DefinitionCache2.executeLongCompare(state, -303718652);
                    return;
                }
                case 821: {
                    amq.ux(state, 630962837);
                    return;
                }
                case 822: {
                    amw.amm(state, -343163597);
                    return;
                }
                case 823: {
                    ResourceCache2.testStringEquals(state, -726286951);
                    return;
                }
                case 824: {
                    GameThread.wt(state, -1250717980);
                    return;
                }
                case 825: {
                    afm.art(state, 182540089);
                    return;
                }
                case 826: {
                    zb.ahg(state, 1036991479);
                    return;
                }
                case 827: {
                    xa.vs(state, 1215278244);
                    return;
                }
                case 828: {
                    np.aax(state, -1002163210);
                    return;
                }
                case 829: {
                    ks.pp(state, 920060309);
                    return;
                }
                case 830: {
                    SceneMarkers.spawnEffectAt(state, (byte)111);
                    return;
                }
                case 831: {
                    b.aso(state, 962679444);
                    return;
                }
                case 832: {
                    DataStore.runOpGetPlayerName(state, 2088132511);
                    return;
                }
                case 833: {
                    fa.sk(state, (byte)111);
                    return;
                }
                case 834: {
                    ScriptUtil.setClientLimits(state, (byte)64);
                    return;
                }
                case 835: {
                    Attribute.pushReachable(state, (byte)12);
                    return;
                }
                case 836: {
                    qz.wp(state, 380886668);
                    return;
                }
                case 837: {
                    DefinitionCache2.pushFieldValue(state, -813552424);
                    return;
                }
                case 838: {
                    SoundMixer.dispatchStackOp(state, 65280);
                    return;
                }
                case 839: {
                    DataStore.runOpGetItemField(state, 1708416976);
                    return;
                }
                case 840: {
                    SortedEntryList.updateComponent(state, -935485515);
                    return;
                }
                case 841: {
                    OptionScripts.sendToggleAndClose(state, -1331839717);
                    return;
                }
                case 842: {
                    b.aem(state, (byte)2);
                    return;
                }
                case 843: {
                    ClientScriptOps.pushStringEntry(state, -2084162363);
                    return;
                }
                case 844: {
                    gu.si(state, -1284195999);
                    return;
                }
                case 845: {
                    ps.tm(state, (byte)5);
                    return;
                }
                case 846: {
                    UpdateThread.queueMoveAction(state, -1251085624);
                    return;
                }
                case 847: {
                    StringSizer.showWidgetAt(state, (byte)111);
                    return;
                }
                case 848: {
                    afz.hi(state, (short)5000);
                    return;
                }
                case 849: {
                    xr.aab(state, (byte)(-112));
                    return;
                }
                case 850: {
                    ScriptOps2.pushHasItem(state, -1516373024);
                    return;
                }
                case 851: {
                    ConsoleUpdater.executeIntCommand(state, (byte)(-96));
                    return;
                }
                case 852: {
                    PriorityLevel.jumpIfLessLong(state, -383365606);
                    return;
                }
                case 853: {
                    ModeType3.dispatchCommand(state, -43519620);
                    return;
                }
                case 854: {
                    pm.att(state, -975612302);
                    return;
                }
                case 855: {
                    PathCollisionChecker.applyRegionArgs(state, 1024537677);
                    return;
                }
                case 856: {
                    BinarySetting.pushFlag(state, 480845275);
                    return;
                }
                case 857: {
                    nv.hv(state, (byte)1);
                    return;
                }
                case 858: {
                    FrameState.testEntryContains(state, 6272395);
                    return;
                }
                case 859: {
                    LocationFlags.pushClientString(state, -1511998400);
                    return;
                }
                case 860: {
                    ws.avh(state, 545409135);
                    return;
                }
                case 861: {
                    qf.ang(state, -526063069);
                    return;
                }
                case 862: {
                    ModeEnum.resetInterfaceFlags(state, -1960723611);
                    return;
                }
                case 863: {
                    xa.any(state, -1436621068);
                    return;
                }
                case 864: {
                    LocType.ff(state, -2081362668);
                    return;
                }
                case 865: {
                    EntityMatcher.pushClientReady(state, -204949880);
                    return;
                }
                case 866: {
                    RegionModelLoader.invokeStackEntry(state, -2120204607);
                    return;
                }
                case 867: {
                    wf.rs(state, (byte)0);
                    return;
                }
                case 868: {
                    TextRenderer2_Sub3.popGlyphFieldToStack(state, -1234250610);
                    return;
                }
                case 869: {
                    PathRoute.openWidgetFromStack(state, -771748642);
                    return;
                }
                case 870: {
                    ClientUtils2.pushItemInfo(state, (byte)33);
                    return;
                }
                case 871: {
                    p.agn(state, -1213341993);
                    return;
                }
                case 872: {
                    ha.adx(state, 65535);
                    return;
                }
                case 873: {
                    xk.ahv(state, 1013211721);
                    return;
                }
                case 874: {
                    FetchedResource.pushPlayerCount(state, -153170070);
                    return;
                }
                case 875: {
                    pz.kx(state, 977030749);
                    return;
                }
                case 876: {
                    agh.abr(state, (short)25754);
                    return;
                }
                case 877: {
                    DataType.pushItemName(state, 1345318188);
                    return;
                }
                case 878: {
                    // Case 913 calls this same StringCodec.pushActiveWidgetId method with another
                    // int constant; the two ids share one handler.
                    StringCodec.pushActiveWidgetId(state, 1837341049);
                    return;
                }
                case 879: {
                    LabelBounds.executeStringMatch(state, (byte)117);
                    return;
                }
                case 880: {
                    BrowserLauncher.pushSystemValue(state, 100000);
                    return;
                }
                case 881: {
                    KindCode.applyConditionalSetting(state, -1837537363);
                    return;
                }
                case 882: {
                    PooledNode.jumpIfLess(state, -1634367350);
                    return;
                }
                case 883: {
                    ClientUtilities.runTargetAction(state, 1175399542);
                    return;
                }
                case 884: {
                    ClientTimer.handleOpenWidget(state, -1455272368);
                    return;
                }
                case 885: {
                    AmbientColorSource.pushSettingValue(state, -363423707);
                    return;
                }
                case 886: {
                    ColourParams.applyParameterFromStack(state, -84272038);
                    return;
                }
                case 887: {
                    ModeSetting.pushStringMatch(state, (byte)(-72));
                    return;
                }
                case 888: {
                    ow.aqn(state, 416850267);
                    return;
                }
                case 889: {
                    ActionMode.pushCount(state, (byte)(-83));
                    return;
                }
                case 890: {
                    ScriptHandler.rf(state, (byte)103);
                    return;
                }
                case 891: {
                    qx.agf(state, -2058213852);
                    return;
                }
                case 892: {
                    ActorMotionState.runStateCommand(state, (byte)107);
                    return;
                }
                case 893: {
                    ScriptUtil2.pushStringLookup(state, 417884262);
                    return;
                }
                case 894: {
                    ScriptCommands2.clearBit(state, 1685931784);
                    return;
                }
                case 895: {
                    SettingsLoader.handleSaveConfig(state, 160604580);
                    return;
                }
                case 896: {
                    hg.acz(state, 952620571);
                    return;
                }
                case 897: {
                    ComponentType3.executeTrackingPoint(state, (byte)127);
                    return;
                }
                case 898: {
                    TimeConstants.pushStateValue(state, 2021346230);
                    return;
                }
                case 899: {
                    IndexLoader.runOpCallFunction2(state, 65280);
                    return;
                }
                case 900: {
                    ErrorReport.pushEntryField(state, 1757694982);
                    return;
                }
                case 901: {
                    CoordBox.runPairOp(state, -2102903760);
                    return;
                }
                case 902: {
                    AbstractInterfaceOverlay.pushLocalPlayerInfo(state, (byte)3);
                    return;
                }
                case 903: {
                    abi.wf(state, 511026402);
                    return;
                }
                case 904: {
                    ProgressBar.pushCycleCounter(state, (byte)72);
                    return;
                }
                case 905: {
                    ModelDefinition.pushLocalVar(state, -1888019963);
                    return;
                }
                case 906: {
                    Movement.pushPlaneSize(state, (byte)(-8));
                    return;
                }
                case 907: {
                    PayloadDecoderB.popFrame(state, -126028068);
                    return;
                }
                case 908: {
                    yr.nu(state, 1128410377);
                    return;
                }
                case 909: {
                    oi.wo(state, -662714976);
                    return;
                }
                case 910: {
                    tm.q(state, -284168462);
                    return;
                }
                case 911: {
                    SpriteResolver.pushStringArrayEntry(state, 887226201);
                    return;
                }
                case 912: {
                    ArraySorter.openInterfaceFromStack(state, (byte)0);
                    return;
                }
                case 913: {
                    // The second call site of pushActiveWidgetId, after case 878. Only the
                    // trailing constant differs.
                    StringCodec.pushActiveWidgetId(state, 1366663745);
                    return;
                }
                case 914: {
                    RunLevel.resetClientState(state, -1376642346);
                    return;
                }
                case 915: {
                    ti.avu(state, -1390382739);
                    return;
                }
                case 916: {
                    ClientEventSync.applyTrim(state, 1786735393);
                    return;
                }
                case 917: {
                    cj.atv(state, (byte)1);
                    return;
                }
                case 918: {
                    ByteBufferUtils.pushStringOp(state, -1865731864);
                    return;
                }
                case 919: {
                    ConnectionBase.updateAudio(state, 574476674);
                    return;
                }
                case 920: {
                    NewsFetcher.dispatchScriptCommand(state, (byte)13);
                    return;
                }
                case 921: {
                    NativeLoader.sendStatusPoll(state, -1627687696);
                    return;
                }
                case 922: {
                    TypedValueTable.pushCounterValue(state, -728848653);
                    return;
                }
                case 923: {
                    PacketQueue.runSendScript(state, -1100687181);
                    return;
                }
                case 924: {
                    xk.kj(state, -1955117501);
                    return;
                }
                case 925: {
                    tf.ci(state, -2093646943);
                    return;
                }
                case 926: {
                    BrowserLauncher.pushPosition(state, 359206087);
                    return;
                }
                case 927: {
                    lf.ava(state, -2102358402);
                    return;
                }
                case 928: {
                    ModeEnum.setModeFlag(state, -2062218301);
                    return;
                }
                case 929: {
                    ScriptUtil3.clearComponentChildren(state, (byte)(-80));
                    return;
                }
                case 930: {
                    mv.aag(state, 1696685233);
                    return;
                }
                case 931: {
                    OptionScripts.sendFlagAndClose(state, 1282652448);
                    return;
                }
                case 932: {
                    ScriptFlags.pushLookupValue(state, 2138557133);
                    return;
                }
                case 933: {
                    ClientScriptOps.invokeContextOperation(state, (byte)0);
                    return;
                }
                case 934: {
                    tf.aqy(state, (short)(-3247));
                    return;
                }
                case 935: {
                    MinimapHints.pushScriptConstant(state, -1266422625);
                    return;
                }
                case 936: {
                    CacheEntryHeader.executeArrayOp(state, (byte)0);
                    return;
                }
                case 937: {
                    LocationFlags.refreshOverlay(state, (byte)(-66));
                    return;
                }
                case 938: {
                    ModelInstance.opLookupValue(state, -647192523);
                    return;
                }
                case 939: {
                    ScriptOpcodes6.resetScriptState(state, 2011077325);
                    return;
                }
                case 940: {
                    agu.agh(state, 1185247589);
                    return;
                }
                case 941: {
                    aee.ahp(state, 1681608350);
                    return;
                }
                case 942: {
                    // The second call site of ModelBuilder.pushObjectId, after case 778.
                    ModelBuilder.pushObjectId(state, -2087032999);
                    return;
                }
                case 943: {
                    SpriteSlotDecoder.scriptGetObjectField(state, 942463035);
                    return;
                }
                case 944: {
                    adt.aav(state, 1895718591);
                    return;
                }
                case 945: {
                    BoundingBox.pushAnchorIndex(state, (byte)59);
                    return;
                }
                case 946: {
                    SpawnKind.openLocDialog(state, -849582583);
                    return;
                }
                case 947: {
                    cw.tu(state, (byte)(-63));
                    return;
                }
                case 948: {
                    GameThread.amr(state, (byte)1);
                    return;
                }
                case 949: {
                    LocationDefinition.runStringLookup(state, -1115952176);
                    return;
                }
                case 950: {
                    BoundingBox.invokeScriptCommand(state, (byte)(-40));
                    return;
                }
                case 951: {
                    wk.adt(state, -110550280);
                    return;
                }
                case 952: {
                    DualDefinitionCache.pushStaticInt(state, -1389587222);
                    return;
                }
                case 953: {
                    Mover.dispatchFrame(state, (byte)(-92));
                    return;
                }
                case 954: {
                    ScriptOpcode.aut(state, -1260464931);
                    return;
                }
                case 955: {
                    KindCode.queryRecordFlag(state, 1681072069);
                    return;
                }
                case 956: {
                    ResourceLoader.getIntArrayElementOp(state, (short)(-21448));
                    return;
                }
                case 957: {
                    uu.abw(state, 723019940);
                    return;
                }
                case 958: {
                    p.aty(state, -2117081949);
                    return;
                }
                case 959: {
                    GameThread.amg(state, (byte)(-36));
                    return;
                }
                case 960: {
                    CacheFiles.pushOverlayActive(state, -1605378677);
                    return;
                }
                case 961: {
                    TooltipRenderer.runWidgetOpF(state, 624606885);
                    return;
                }
                case 962: {
                    SizedConstant.popLocReference(state, (short)22655);
                    return;
                }
                case 963: {
                    Opcode2.pushSelection(state, 1961184740);
                    return;
                }
                case 964: {
                    ObjectDefinition6.applyAnimation(state, -608320037);
                    return;
                }
                case 965: {
                    ModelBuilder.runSoundOp(state, -258393866);
                    return;
                }
                case 966: {
                    aew.apg(state, -2032009533);
                    return;
                }
                case 967: {
                    ComponentOpcode.pushOptionalValue(state, (short)4853);
                    return;
                }
                case 968: {
                    RunLevel.resolveNamePrefix(state, -1957681708);
                    return;
                }
                case 969: {
                    ObjectModelCache.pushCurrentSession(state, -1510819361);
                    return;
                }
                case 970: {
                    aiw.ld(state, -1894563278);
                    return;
                }
                case 971: {
                    ParticleEmitter.pushOne(state, (byte)(-61));
                    return;
                }
                case 972: {
                    px.ara(state, -417657117);
                    return;
                }
                case 973: {
                    ModeSetting.sendMessage(state, (byte)3);
                    return;
                }
                case 974: {
                    tf.xa(state, 2028066924);
                    return;
                }
                case 975: {
                    AsyncRequestQueue.openWidgetFromStack(state, (byte)38);
                    return;
                }
                case 976: {
                    RenderHelper.applyWidgetState(state, -561221471);
                    return;
                }
                case 977: {
                    ValueType.pushFlagState(state, 1985458818);
                    return;
                }
                case 978: {
                    HostNameResolver.runBooleanCheck(state, 330486069);
                    return;
                }
                case 979: {
                    Record.opUnsupported(state, -1200881741);
                    return;
                }
                case 980: {
                    GroupCache.pushLookupInt(state, 1621319011);
                    return;
                }
                case 981: {
                    LocationHelper.pushArrayElement(state, 1908838590);
                    return;
                }
                case 982: {
                    ajz.aov(state, 1273000462);
                    return;
                }
                case 983: {
                    cm.pb(state, (byte)(-101));
                    return;
                }
                case 984: {
                    ConditionSet.applyUnaryOp(state, -698888572);
                    return;
                }
                case 985: {
                    ThreeStepSetting.runScriptGetPosition(state, (byte)(-49));
                    return;
                }
                case 986: {
                    gx.ajw(state, -265672735);
                    return;
                }
                case 987: {
                    ResourceRequest.pushFieldValue(state, -1136222489);
                    return;
                }
                case 988: {
                    dv.xr(state, 147543305);
                    return;
                }
                case 989: {
                    CallbackQueue.pushEntryString(state, (byte)114);
                    return;
                }
                case 990: {
                    ScriptHandlers2.closeInterface(state, -1282736079);
                    return;
                }
                case 991: {
                    ModelInstance.opSetValue(state, (short)32589);
                    return;
                }
                case 992: {
                    aff.amw(state, 1007260687);
                    return;
                }
                case 993: {
                    m.abx(state, -251392849);
                    return;
                }
                case 994: {
                    TargetSceneRenderer.pushCacheReady(state, (short)13263);
                    return;
                }
                case 995: {
                    ClientUtils2.getStoredValue(state, -1242742660);
                    return;
                }
                case 996: {
                    SizedConstant.runSecondOption(state, (byte)10);
                    return;
                }
                case 997: {
                    te.eu(state, -1889990695);
                    return;
                }
                case 998: {
                    ua.it(state, (byte)3);
                    return;
                }
                case 999: {
                    BoundingBox.dispatchHandler(state, 1333542817);
                    return;
                }
                case 1000: {
                    TimingUtils.invokeMethodOnTarget(state, -136370211);
                    return;
                }
                case 1001: {
                    ve.asi(state, -973370972);
                    return;
                }
                case 1002: {
                    hx.auy(state, -1862346024);
                    return;
                }
                case 1003: {
                    aa.aed(state, (byte)(-126));
                    return;
                }
                case 1004: {
                    CacheFlag.pushScaledFloat(state, -727737747);
                    return;
                }
                case 1005: {
                    ScriptOpcode.yj(state, 1001217999);
                    return;
                }
                case 1006: {
                    MapRegionUtil.pushCycleCount(state, -1879152655);
                    return;
                }
                case 1007: {
                    LocationDefinition.pushByteArrayFromStack(state, 1553805975);
                    return;
                }
                case 1008: {
                    PathStep.processView(state, -1436918455);
                    return;
                }
                case 1009: {
                    agi.re(state, 1684777326);
                    return;
                }
                case 1010: {
                    ByteRingBuffer.pushObjectFieldValue(state, 1584694636);
                    return;
                }
                case 1011: {
                    wo.db(state, -1932856548);
                    return;
                }
                case 1012: {
                    FlagEnum.pushWidgetBounds(state, (byte)97);
                    return;
                }
                case 1013: {
                    CircularOutputBuffer.pushObjectField(state, (byte)(-27));
                    return;
                }
                case 1014: {
                    ni.rw(state, (byte)64);
                    return;
                }
                case 1015: {
                    HuffmanCodec.sendInterfaceOpen(state, (byte)(-20));
                    return;
                }
                case 1016: {
                    afj.ame(state, -345725430);
                    return;
                }
                case 1017: {
                    RenderConstants.pushClientValue(state, 2067221804);
                    return;
                }
                case 1018: {
                    ActionKind.compareIntPair(state, 24834057);
                    return;
                }
                case 1019: {
                    BoundedCache.openInterface(state, 2035382253);
                    return;
                }
                case 1020: {
                    SetEntryDelta.pushEntryFromStack(state, (byte)(-54));
                    return;
                }
                case 1021: {
                    gs.wk(state, -79627364);
                    return;
                }
                case 1022: {
                    Kind.pushConnectionReady(state, 178888198);
                    return;
                }
                case 1023: {
                    ScriptFlags.openInterfaceByIndex(state, (byte)(-27));
                    return;
                }
                case 1024: {
                    ConditionPair.pushLongFromArray(state, -1370300848);
                    return;
                }
                case 1025: {
                    agu.gb(state, 2082555563);
                    return;
                }
                case 1026: {
                    DispatchVariant.dispatchLookup(state, -1461423059);
                    return;
                }
                case 1027: {
                    LookupTable.dispatchNamedEvent(state, (byte)85);
                    return;
                }
                case 1028: {
                    le.fl(state, -1731266882);
                    return;
                }
                case 1029: {
                    SpawnKind.pushFileExists(state, (short)17131);
                    return;
                }
                case 1030: {
                    Kind.pushOptionalFlag(state, -2091305700);
                    return;
                }
                case 1031: {
                    ScriptOpHandlers.pushFieldValue(state, 823548703);
                    return;
                }
                case 1032: {
                    KindCode.queryFrameLoaded(state, 691430997);
                    return;
                }
                case 1033: {
                    CacheProgressEntry.pushClientSnapshot(state, -1781932500);
                    return;
                }
                case 1034: {
                    ClientUtilities.stripTags(state, -1216313856);
                    return;
                }
                case 1035: {
                    ow.wu(state, (byte)88);
                    return;
                }
                case 1036: {
                    uv.yc(state, 1787087626);
                    return;
                }
                case 1037: {
                    SceneLoader.pushFeatureFlag(state, 345039125);
                    return;
                }
                case 1038: {
                    ModelWidget.pushItemCount(state, (byte)1);
                    return;
                }
                case 1039: {
                    SoundMixer.dispatchInterfaceOp(state, -124914591);
                    return;
                }
                case 1040: {
                    amn.yi(state, -486231554);
                    return;
                }
                case 1041: {
                    pt.afc(state, 844777816);
                    return;
                }
                case 1042: {
                    uv.mj(state, 1025255653);
                    return;
                }
                case 1043: {
                    qu.hf(state, -2129077823);
                    return;
                }
                case 1044: {
                    ClassLookup.sendStringPacket(state, 2144224277);
                    return;
                }
                case 1045: {
                    cu.aev(state, -1853556072);
                    return;
                }
                case 1046: {
                    GameContext.pv(state, -601412381);
                    return;
                }
                case 1047: {
                    ScriptCommands.assertScriptBoolean(state, (byte)51);
                    return;
                }
                case 1048: {
                    ClientScriptOps.pushFormattedUtcTime(state, (byte)(-38));
                    return;
                }
                case 1049: {
                    FrameState.pushLookupValue(state, 1506051095);
                    return;
                }
                case 1050: {
                    LocEntry.pushObjectFlag(state, (short)(-24548));
                    return;
                }
                case 1051: {
                    td.az(state, (byte)33);
                    return;
                }
                case 1052: {
                    VarValueLookup.pushComponentIndex(state, (byte)2);
                    return;
                }
                case 1053: {
                    t.aiq(state, (byte)(-15));
                    return;
                }
                case 1054: {
                    InputDevice.runWidgetScript(state, 1791243330);
                    return;
                }
                case 1055: {
                    Kind.pushBoolCheck(state, -625713991);
                    return;
                }
                case 1056: {
                    LocationAnimation.scriptSpawnLocation(state, (byte)(-34));
                    return;
                }
                case 1057: {
                    dw.qc(state, (byte)4);
                    return;
                }
                case 1058: {
                    hk.anj(state, (byte)1);
                    return;
                }
                case 1059: {
                    pr.ano(state, (byte)71);
                    return;
                }
                case 1060: {
                    ue.avn(state, 637136786);
                    return;
                }
                case 1061: {
                    LocationAnimation.scriptSpawnEffect(state, 1333772106);
                    return;
                }
                case 1062: {
                    ModelBuilder.sendPacketOp(state, -2100647430);
                    return;
                }
                case 1063: {
                    e.ach(state, -346567195);
                    return;
                }
                case 1064: {
                    df.aap(state, (byte)0);
                    return;
                }
                case 1065: {
                    StateKind.runScriptResetView(state, (short)16383);
                    return;
                }
                case 1066: {
                    kq.zo(state, -1118392005);
                    return;
                }
                case 1067: {
                    UpdateMaskHandler.initChunkState(state, -1573549784);
                    return;
                }
                case 1068: {
                    ResourceRequest.pushNodeSize(state, (byte)38);
                    return;
                }
                case 1069: {
                    TileRotation.openWidget(state, -606048311);
                    return;
                }
                case 1070: {
                    a.bk(true, state, -808107357);
                    return;
                }
                case 1071: {
                    RequirementCondition.pushIntZero(state, (byte)55);
                    return;
                }
                case 1072: {
                    ActionKind.openTargetWidget(state, -263962481);
                    return;
                }
                case 1073: {
                    Coordinate.pushProduct(state, (byte)(-40));
                    return;
                }
                case 1074: {
                    TimedPair.runGetTimedValue(state, (byte)72);
                    return;
                }
                case 1075: {
                    nh.aih(state, -1180147017);
                    return;
                }
                case 1076: {
                    ScriptUtil3.setFlagFromState(state, -1662323436);
                    return;
                }
                case 1077: {
                    ActionMode.applyToggleSetting(state, (byte)104);
                    return;
                }
                case 1078: {
                    UpdateMaskHandler.openInterfaceFromStack(state, 169004975);
                    return;
                }
                case 1079: {
                    ComponentType2.pushStatus(state, (byte)28);
                    return;
                }
                case 1080: {
                    xr.adk(state, (short)1831);
                    return;
                }
                case 1081: {
                    Transform2D.setSceneCoords(state, (byte)4);
                    return;
                }
                case 1082: {
                    qr.asv(state, 10767300);
                    return;
                }
                case 1083: {
                    UpdateMaskHandler.pushComponentText(state, 1991265359);
                    return;
                }
                case 1084: {
                    Transform2D.pushSceneReadyFlag(state, -683286983);
                    return;
                }
                case 1085: {
                    ObjectDefinition6.pushStaticInt(state, (byte)124);
                    return;
                }
                case 1086: {
                    SpriteResolver.pushPermissionCheck(state, (byte)(-1));
                    return;
                }
                case 1087: {
                    ArraySorter.pushCharCheckResult(state, (short)(-1822));
                    return;
                }
                case 1088: {
                    HuffmanCodec.pushFlagCheck(state, (byte)12);
                    return;
                }
                case 1089: {
                    te.zv(state, -1741267326);
                    return;
                }
                case 1090: {
                    GameThread.wa(state, 897709915);
                    return;
                }
                case 1091: {
                    TimeConstants.pushCurrentValue(state, -2025698599);
                    return;
                }
                case 1092: {
                    fy.yq(state, 1335385749);
                    return;
                }
                case 1093: {
                    wk.aqa(state, (byte)(-110));
                    return;
                }
                case 1094: {
                    // The second call site of MinimapDrawer.opPassTwoStrings, after case 183, with
                    // a different byte argument.
                    MinimapDrawer.opPassTwoStrings(state, (byte)61);
                    return;
                }
                case 1095: {
                    bo.ug(state, -260199261);
                    return;
                }
                case 1096: {
                    CacheFlag.executeScriptOp(state, -535824374);
                    return;
                }
                case 1097: {
                    ModeType3.getCharFromTable(state, -1232172649);
                    return;
                }
                case 1098: {
                    CallbackQueue.pushWidgetName(state, (byte)(-124));
                    return;
                }
                case 1099: {
                    ComponentLookup.pushComputedValue(state, -1414792704);
                    return;
                }
                case 1100: {
                    UpdateThread.clearSequenceState(state, 1061433118);
                    return;
                }
                case 1101: {
                    RequestPump.noOp(state, (byte)15);
                    return;
                }
                case 1102: {
                    le.pi(state, (byte)76);
                    return;
                }
                case 1103: {
                    ScriptInstruction.copyValue(state, -1334038539);
                    return;
                }
                case 1104: {
                    ScriptOpcodes6.setStateIfChanged(state, 467742192);
                    return;
                }
                case 1105: {
                    ComponentOpcode.printString(state, -1356663361);
                    return;
                }
                case 1106: {
                    td.ain(state, 868291691);
                    return;
                }
                case 1107: {
                    ActorRenderer.runPlayerAction(state, (byte)1);
                    return;
                }
                case 1108: {
                    ParticleDefinition.scriptFormatString(state, (short)6032);
                    return;
                }
                case 1109: {
                    ScriptUtil.pushItemIndex(state, -2121029837);
                    return;
                }
                case 1110: {
                    CacheFlag.executeStringOp(state, -1805910924);
                    return;
                }
                case 1111: {
                    ToggleState.adjustIntStackPointer(state, (byte)(-111));
                    return;
                }
                case 1112: {
                    e.aga(state, -760132563);
                    return;
                }
                case 1113: {
                    zo.mo(state, 260103733);
                    return;
                }
                case 1114: {
                    ModelDefinition.dispatchPanel(state, -1488639986);
                    return;
                }
                case 1115: {
                    ub.ajh(state, 1366963763);
                    return;
                }
                case 1116: {
                    acw.avl(state, -1386286440);
                    return;
                }
                case 1117: {
                    ahf.arn(state, -352228701);
                    return;
                }
                case 1118: {
                    ScriptUtils.runMoveToTarget(state, -1744097936);
                    return;
                }
                case 1119: {
                    IdentityKit.pushNameOrEmpty(state, 1931836345);
                    return;
                }
                case 1120: {
                    amj.ed(state, -735442680);
                    return;
                }
                case 1121: {
                    DialogState.pushFriendNames(state, (short)(-19004));
                    return;
                }
                case 1122: {
                    ModeEnum.allocateTileArrays(state, -128264906);
                    return;
                }
                case 1123: {
                    Record.opLookupSub(state, 1600860557);
                    return;
                }
                case 1124: {
                    ToggleState3.setupProjectionFrustum(state, (byte)26);
                    return;
                }
                case 1125: {
                    SpawnDefinition2.processMenuAction(state, 2043736705);
                    return;
                }
                case 1126: {
                    StringCodec.pushFeatureEnabled(state, 640902831);
                    return;
                }
                case 1127: {
                    CameraRefresher.pushLocalizedText(state, -712275008);
                    return;
                }
                case 1128: {
                    EntryDelta.executeOpenPage(state, (byte)(-3));
                    return;
                }
                case 1129: {
                    PlayerVarStore.pushPower(state, (byte)46);
                    return;
                }
                case 1130: {
                    le.zp(state, -1145234788);
                    return;
                }
                case 1131: {
                    or.tf(state, (byte)(-46));
                    return;
                }
                case 1132: {
                    ScriptTaskUtil.invokeStringPair(state, -1026190454);
                    return;
                }
                case 1133: {
                    ScriptHandlers2.pushLinearInterpolation(state, 1705448880);
                    return;
                }
                case 1134: {
                    ByteRingBuffer.pushCurrentDay(state, -1456949158);
                    return;
                }
                case 1135: {
                    ModelBuilder.runScriptOp1(state, -830367083);
                    return;
                }
                case 1136: {
                    AttackDataType.runAttackScript(state, (byte)17);
                    return;
                }
                case 1137: {
                    uk.uh(state, 1706229618);
                    return;
                }
                case 1138: {
                    xr.aor(state, -1438204348);
                    return;
                }
                case 1139: {
                    CacheAvailabilityProbe.pushCacheLookup(state, (byte)(-8));
                    return;
                }
                case 1140: {
                    ScriptUpdateType.clearChild(state, -664904100);
                    return;
                }
                case 1141: {
                    AsyncRequestQueue.openInterfaceFromSlot(state, 1379378875);
                    return;
                }
                case 1142: {
                    ScrollState.nf(state, -324368593);
                    return;
                }
                case 1143: {
                    aa.xm(state, 881147937);
                    return;
                }
                case 1144: {
                    // 1144 is the highest decoded id with a case. Any larger id, or any negative
                    // id, goes to the default branch.
                    ActorRenderer.pushNewFloatObject(state, (byte)108);
                    return;
                }
                default: {
                    // Reached for every decoded id without a case, including the gaps at 139, 262,
                    // 418, 639 and 807. It throws a plain RuntimeException, which the catch below
                    // then wraps.
                    throw new RuntimeException();
                }
            }
        }
        catch (RuntimeException ex) {
            // This catches the default branch's exception and also any RuntimeException escaping a
            // handler. A handler failure therefore leaves execute wrapped again with the label
            // "km.v()", whatever the handler itself did with the exception.
            throw GameThread.wrap(ex, "km.v(" + ')');
        }
    }

    /**
     * Clears five client reset flags, re-seeds several static counters and coordinates with fixed
     * stored values, and copies a group of fields across. When ads.nh reports 6, it first passes a
     * scaled tile position and a rate to GameContext.tw.c. The byte argument is not read.
     */
    public static final void resetClientState(final byte arg) {
        try {
            // Covers indices 0 through 4 of client.resetFlags. If that array has fewer than five
            // elements, the loop throws ArrayIndexOutOfBoundsException, which the catch wraps as
            // "km.hy()".
            for (int x = 0; x < 5; ++x) {
                client.resetFlags[x] = false;
            }
            // These two stored values are written in encoded form, so they are read back through
            // the fields' own multipliers.
            client.mapFocusX = 1114145195;
            client.mapFocusY = 1997281773;
            // Stored 0 decodes to 0 under any multiplier, so these two resets need no encoding
            // constant.
            ae.te = 0;
            ModeType.sharedCounter = 0;
            // Another stored encoded value, written directly instead of being computed from other
            // state.
            ZLocalObject.selectedTileY = -933959452;
            // The tile-scaling branch runs only when this call returns exactly 6; for any other
            // result, the method goes straight on to the field copies below.
            if (ads.nh(1100700129) == 6) {
                // Reads the tile from client.collisionMap. A null result fails on the next line
                // with a NullPointerException that is wrapped as "km.hy()".
                final TileCoord tile = client.collisionMap.d((byte)(-95));
                // Decodes the tile's local X and multiplies it by 512. A decoded X of 10, for
                // example, gives a worldX of 5120. The Y line applies the same rule with its own
                // decode constant.
                final int worldX = (tile.localX * 1288271395) * 512;
                final int worldY = (tile.localY * -1358567155) * 512;
                // Integer division. A frame delay of 20 gives a scale of 50, which becomes 0.05f
                // when divided by 1000.0f in the call below. A delay above 1000 gives 0, so 0.0f
                // is passed. A delay of 0 throws ArithmeticException, which is wrapped as
                // "km.hy()".
                final int scale = 1000 / CollisionMap2.getFrameDelay(520701494);
                // Passes the scale rate, two further values read from client.collisionMap, and the
                // world coordinates computed above, plus a fixed int. The j(...).t value and
                // f(...) are read at call time, so this call reflects the map's current state.
                GameContext.tw.c(scale / 1000.0f, client.collisionMap.j((byte)66).t, client.collisionMap.f(1909794496), worldX, worldY, 443177858);
            }
            // These two fields are reset to fixed stored values after the optional scene call, so
            // that call sees their values from before the reset.
            SceneState.sharedIndex = -1319426379;
            ConditionalWaitTask.triggerCount = -1347098327;
            // Each remaining line stores another field's value multiplied by a constant. This
            // re-expresses the value under the destination field's multiplier, so each constant is
            // tied to both fields and changes whenever either field's encoding does.
            client.savedBaseOffset = client.cameraStartTick * 1402761527;
            PlacedObject.tz = 2092509121 * ByteUtil.displayFlags;
            nd.tg = RegionBounds.cachedValue * -1605443007;
            vc.ts = 2019310007 * ScriptHandler.counter;
            ObjectGroup.tm = 1585249847 * ScrollState.ku;
            LocType.instanceCount = CameraOffsets.kz * -1908646517;
            UnitFormat.ta = client.tileBaseY * 1802482347;
        }
        catch (RuntimeException ex) {
            // Any RuntimeException from the loop, the scene branch or the copies is wrapped with
            // the label "km.hy()". Because the steps run in order, every assignment before the
            // failing one has already taken effect.
            throw GameThread.wrap(ex, "km.hy(" + ')');
        }
    }
}
