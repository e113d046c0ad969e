/**
 * Holder of two steps whose bodies no file holds: reset, the soft release of one cache in
 * ModelDecoder.resetAllCaches (between MapUtils.clearSyncCaches and the mixer state), and
 * processComponent, a component script op (CacheAvailabilityProbe).
 * NOT IN THE TREE: what either does; both throw.
 */
public class AppletHolder {

	static void reset(int dummy) {
		throw new IllegalStateException("AppletHolder.reset: which cache this releases is not in the tree");
	}

	static void processComponent(ObjectDef component, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("AppletHolder.processComponent: this component script op is not in the tree");
	}
}
