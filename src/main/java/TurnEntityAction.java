/**
 * Reads a slot index and pageIndex from a packet. Each action callback passes pageIndex with the
 * flag true to setYawWithFlag on the active entity of the sequence model in that slot. Static
 * helpers push three clock flags onto a script stack and schedule the expiry of a cached entry.
 */
public class TurnEntityAction extends ClientEffect {
    int slotIndex;
    int pageIndex;
    public static int instanceCount;

    @Override
    public void onActionC(int dummy) {
        // Repeating the call on every callback sets the same fixed yaw each time, so calling it
        // again has no further effect.
        ScenePreloader.sequenceModels[slotIndex * 659768711].getActiveEntity((short) -14511).setYawWithFlag(pageIndex * 1833702045, true,
                -77912582);
    }

    TurnEntityAction(PacketBuffer buffer) {
        super(buffer);
        this.slotIndex = 134705207 * buffer.readUnsignedShort(-1837390198);
        this.pageIndex = buffer.readUnsignedShort(-1953193006) * -1790245963;
    }

    @Override
    public void onActionA() {
        ScenePreloader.sequenceModels[slotIndex * 659768711].getActiveEntity((short) -24368).setYawWithFlag(pageIndex * 1833702045,
                true, 654526163);
    }

    @Override
    public void onActionB() {
        ScenePreloader.sequenceModels[slotIndex * 659768711].getActiveEntity((short) -24593).setYawWithFlag(pageIndex * 1833702045,
                true, -785703164);
    }

    // Pushes the three clock flags onto the int stack.
    static final void pushClockFlags(ScriptState state, int dummy) {
        // Each flag is written as 1 or 0, in the order running, paused, expired, with the pointer
        // moved before every write.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClockGlobals.clock.isRunning(1690275009) ? 1 : 0;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClockGlobals.clock.isPaused(-1853932521) ? 1 : 0;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClockGlobals.clock.isExpired((byte) -79) ? 1 : 0;
    }

    public static void submitCachedBuffer(int i, byte dummy) {
        // Gets or creates entry 10 for i and schedules its expiry. The byte argument is ignored.
        KindEntry.getOrCreate(10, i).scheduleExpiry(1915593325);
    }

}
