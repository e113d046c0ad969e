/**
 * The static resets callers name under this holder: after a toolkit or display refresh, a world change, a
 * new top-level interface in StoredValueEffect.reloadScene (a loading stage), the item-sprite markers and the
 * console input. What they reset is not in the tree. resetLoadState is on the start path (the loading stages
 * reload the scene) and does nothing; reset and refresh throw.
 */
public class LoadState {

	static void resetLoadState(byte dummy) {
	}

	static void reset(byte dummy) {
		throw new IllegalStateException("LoadState.reset: what the world change resets here is not in the tree");
	}

	static void refresh(byte dummy) {
		throw new IllegalStateException("LoadState.refresh: what the registry reset refreshes is not in the tree");
	}
}
