/**
 * Static-only holder for a slot index and a pending flag. Its script handlers read arguments from
 * a ScriptState and either run a component op on a widget, store a string hash, or store an item
 * definition's value multiplied by a constant; setArchive points LocType at a shared ArchiveCache.
 */
public class ConfigLoader2 {

    public static final int SLOT_COUNT = 6;
    public static int slotIndex;
    // Cleared by script op 95 (002 SpawnKind.clearPendingFlag); nothing in the tree reads or sets it otherwise.
    static int pendingFlag;


    ConfigLoader2() throws Throwable {
        throw new Error();
    }

    public static void setArchive(ArchiveCache archive, int guard) {
        LocType.archiveStore = archive;
    }

    /**
     * Splits the packed int as CameraState's widget helper does: the full value finds the widget,
     * and the top 16 bits pick the script context.
     */
    static final void popStackIntToFieldAt(ScriptState state, int guard) {
        int intValue = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        int packedWidget = intValue >> 16;
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(intValue, 909279451);
        FrameSet fieldDef = PackedBitsChange.scriptContexts[packedWidget];
        ScriptRuntime.runComponentOp(widget, fieldDef, state, 733200569);
    }

    static final void pushStringHash(ScriptState state, int guard) {
        String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = GzipDecompressor.hashString(text, 65280);
    }

    static final void pushDefinitionId(ScriptState state, byte guard) {
        int configIndex = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ItemDef configArchive = ArchiveCache.sharedPool.getItemDefinition(configIndex, (byte) -99);
        int id = configArchive.value;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = id * 858981707;
    }
}
