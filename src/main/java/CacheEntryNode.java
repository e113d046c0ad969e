public class CacheEntryNode extends LinkedNode {
    int cellSize;
    ArchiveDataFeed parentCache;
    boolean skipTick;
    boolean persistent;
    boolean paused;
    int timeStamp;
    boolean applied;

    /**
     * skipTick, paused and applied start false. Only the remaining fields are set here.
     */
    CacheEntryNode(int timeStamp, ArchiveDataFeed parentCache, int cellSize, boolean persistent) {
        this.timeStamp = 2140591239 * timeStamp;
        this.parentCache = parentCache;
        this.cellSize = cellSize * 428041287;
        this.persistent = persistent;
    }

    static final void opSetCursor(ScriptState state, int cursor) {
        // Pops one int and passes it to IndexedCache.curveOwner.setCurrentIndex.
        IndexedCache.curveOwner.setCurrentIndex(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) -69);
    }
}
