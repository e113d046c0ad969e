/**
 * Per-tick display hooks of tickGame.
 * NOT IN THE TREE: what the methods do; the ones off the start path throw.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class DisplayHooks {
	static DisplayHooks handler;

	void update(int dummy) {
		throw new IllegalStateException("DisplayHooks.update: what it does is not in the tree");
	}

	static void sync(RenderToolkit context, int dummy) {
	}
}
