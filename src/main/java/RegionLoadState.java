/**
 * Progress of RegionLoader.tryLoadRegion: IDLE after resetLoadState, DOWNLOADING while region files
 * or static elements are not yet available, DECODING while collision or overlay data still reports
 * missing parts, COMPLETE once the scene is built.
 */
public enum RegionLoadState {
    IDLE,
    DOWNLOADING,
    DECODING,
    COMPLETE;
}
