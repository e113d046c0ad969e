/**
 * The step the loading stage runs in LOAD_ARCHIVE_INDICES over the models archive, before the mixer
 * state is rebuilt over it (twins 001 LoadingStateManager NativeLibraryLoader.preload, 003 GameEngine
 * Palette2.prepare). What it loads is not in the tree.
 */
public class ListenerSet {

	// On the start path (LOAD_ARCHIVE_INDICES): what it loads is not in the tree, so it does nothing.
	static void loadListeners(ArchiveCache archive, int dummy) {
	}
}
