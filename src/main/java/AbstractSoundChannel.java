import java.util.Map;

/**
 * Base for sound channels. Every query and advance step is abstract, so each subclass decides what
 * a call reports or does.
 */
public abstract class AbstractSoundChannel {
    public static Map sharedMap;
    public static ArchiveCache archive;

    public abstract int getStart();

    public abstract int getPosition();

    public abstract int getLength();

    public abstract void flush();

    abstract boolean advanceState();

    abstract boolean isReady();

    AbstractSoundChannel() {
    }

    abstract boolean advanceBuffer();

    public abstract int getCursor();

    public abstract int getLimit();

    abstract boolean isActive();

    abstract boolean advanceFrame();

    abstract boolean advanceLoop();

    abstract boolean advanceTrack();

    public abstract int getCapacity();

    abstract boolean advanceTimer();

    abstract boolean isStopped();

    public abstract int getIndex();

    public abstract void release();

    /**
     * The definition and context come from frame A when useFirstFrame is set, otherwise from frame
     * B. Both are passed on together with the script.
     */
    static final void opSetAnimTarget(ScriptState script, int i) {
        FrameCursor frame = script.paused ? script.altCursor : script.cursor;
        ObjectDef objectType = frame.currentObject;
        FrameSet context = frame.frameSet;
        BoundedCache.resetSequenceState(objectType, context, script, 2146654381);
    }

    /**
     * Pops a value and pushes the result of looking it up.
     *
     * @param script The current script state
     */
    static final void opLookupValue(ScriptState script, int unused) {
        // The two pointer changes cancel, so the lookup result is pushed back and the stack depth
        // ends where it started.
        int type = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = TimingUtils.lookupTable.resolve(type, (byte) 38);
    }

    static final void opGetParamString(ScriptState script, int i) {
        // One pointer move pops both operands. id is in the lower stack slot and the option slot
        // in the one above it.
        script.intStackPointer -= -1814194914;
        int id = script.intStack[script.intStackPointer * 699208815];
        int slot = script.intStack[script.intStackPointer * 699208815 + 1];
        ItemDef item = ArchiveCache.sharedPool.getItemDefinition(id, (byte) -100);
        // Only slots 1 to 5 exist; anything else, or an empty slot, pushes an empty string
        if (slot < 1 || slot > 5 || item.options[slot - 1] == null) {
            script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        } else {
            script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = item.options[slot - 1];
        }

    }

    /**
     * Creates a CylinderRegion at the given position from the bounds and radius of the model.
     *
     * @param x The x position
     * @param y The y position
     * @param z The z position
     * @param model The model
     * @return The snapshot, or null if there is no model
     */
    static CylinderRegion createSnapshot(int x, int y, int z, Model model, int zero) {
        if (model == null) {
            return null;
        }
        return new CylinderRegion(x, y, z, model.getRadius(), model.getMinX(), model.getMaxX(), model.getMinY(), model.getMaxY(), model.getMinZ(), model.getMaxZ());
    }

    /**
     * The popped id is replaced by a single result, so the depth stays the same.
     */
    static final void opGetWidgetValue(ScriptState script, byte b) {
        int linkedObjId = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        // The objects array is read only in mode 2 with an id below count. Every other case pushes
        // 0.
        if (client.friendListState * -1521046053 == 2 && linkedObjId < client.friendCount * -1754808429) {
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 1729010881 * client.friends[linkedObjId].pendingIndex;
        } else {
            script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }

    }
}
