/**
 * How the world map (RegionLoader) builds its scene. RELOAD rebuilds the regions around the local
 * player, NORMAL reads the full square of regions named by a packet, COPIED builds the chunk table
 * from the client's own list of chunk copies (zone updates are ignored while it stands), and the
 * four DYNAMIC states read a chunk table from the packet (state ids 1 to 4). DYNAMIC_CLEAR and
 * DYNAMIC_CLEAR_ALT release the NPCs on entry; DYNAMIC_UNBOUNDED keeps locs, markers and ground
 * items that lie outside the scene. REFRESH asks the loader thread to rebuild the current scene
 * with the current settings (RegionLoader.copyFromClientC); it never reaches applyUpdate.
 */
public enum RegionState {
    RELOAD(false, false),
    NORMAL(false, false),
    COPIED(true, false),
    DYNAMIC_CLEAR(true, false),
    DYNAMIC(true, false),
    DYNAMIC_CLEAR_ALT(true, false),
    DYNAMIC_UNBOUNDED(true, true),
    REFRESH(false, false);

    final boolean chunkTable;
    final boolean unbounded;

    RegionState(boolean chunkTable, boolean unbounded) {
        this.chunkTable = chunkTable;
        this.unbounded = unbounded;
    }

    /** True when the scene is built from a chunk table rather than from whole regions. */
    public boolean isDynamic(int i) {
        return chunkTable;
    }

    /** True when entities outside the scene grid are kept. */
    public boolean allowsOutOfBounds(byte b) {
        return unbounded;
    }
}
