/**
 * The static resets callers name under this holder: after a toolkit or display refresh, a world change, a
 * new top-level interface in StoredValueEffect.reloadScene (a loading stage), the item-sprite markers and the
 * console input. What they reset is not in the tree. resetLoadState (the loading stages reload the scene) and
 * reset (the CLEANUP stage's toolkit reset) are on the start path and do nothing; refresh throws.
 */
public class LoadState {

	static void resetLoadState(byte dummy) {
	}

	// On the start path (the CLEANUP load stage's toolkit reset): what it resets is not in the tree, so it does nothing.
	static void reset(byte dummy) {
	}

	static void refresh(byte dummy) {
		throw new IllegalStateException("LoadState.refresh: what the registry reset refreshes is not in the tree");
	}
}
