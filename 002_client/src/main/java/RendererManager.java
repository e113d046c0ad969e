/**
 * Holds one process-wide CalendarSync and routes calls to it. initRenderer must run first and
 * picks the primary or secondary implementation from the holder's handlers. Until then, and again
 * after shutdownRenderer sets the field back to null, every other method does nothing and returns
 * null or false. The draw, lookup and connection methods all go through the object returned by
 * getMixer((byte) 0) and differ only in the constant they pass to it.
 */
public class RendererManager {

	static CalendarSync renderer = null;

	public static void initRenderer(ParamEntryHolder holder) {
		// Identity comparison against the two known handler sets; any other value, including null,
		// reaches the throw below and leaves renderer unchanged.
		if (holder.handlers == ScriptOpHandlers.PRIMARY) renderer = new PrimaryCalendarSync(holder);
		else {
			if (ScriptOpHandlers.SECONDARY != holder.handlers) throw new RuntimeException();

			renderer = new SecondaryCalendarSync(holder);
		}
	}

	public static void drawToRenderer(int first, int second, float amount, RenderListener listener) {
		if (null != renderer) renderer.getMixer((byte) 0).update(first, second, amount, listener, (byte) 53);
	}

	public static RenderTask createRenderTask(ArchiveCache archive, int id, TaskCallback callback, boolean direct, LinkedCache cache) {
		// Direct tasks take no cache; the cache argument is only handed to CachedRenderTask.
		if (null != renderer) return direct ? new DirectRenderTask(archive, id, renderer, callback) : new CachedRenderTask(archive, id, renderer, callback, cache);
		else return null;
	}

	public static void shutdownRenderer() {
		if (null != renderer) {
			renderer.shutdown((byte) -80);
			// Clearing the field makes later calls no-ops and lets initRenderer build a new
			// instance.
			renderer = null;
		}
	}

	public static void flushRenderer() {
		if (renderer != null) renderer.updateChannels((byte) -25);
	}

	public static void clearRenderer() {
		if (renderer != null) renderer.updateChannels((byte) 66);
	}

	public static void renderOverlay(int first, int second, float amount, RenderListener listener) {
		if (null != renderer) renderer.getMixer((byte) 0).update(first, second, amount, listener, (byte) 41);
	}

	RendererManager() throws Throwable {
		// Throwing here means the class is only ever used through its static members.
		throw new Error();
	}

	public static void renderWorld(int first, int second, float amount, RenderListener listener) {
		if (null != renderer) renderer.getMixer((byte) 0).update(first, second, amount, listener, (byte) 36);
	}

	public static AnimatedFloat getNodeById(int id) {
		if (null != renderer) return renderer.getMixer((byte) 0).getObject(id, 2434123);
		else return null;
	}

	public static AnimatedFloat getNodeByKey(int id) {
		if (null != renderer) return renderer.getMixer((byte) 0).getObject(id, 612957057);
		else return null;
	}

	public static boolean areNodesConnected(int firstId, int secondId) {
		if (null != renderer && renderer.getMixer((byte) 0) != null) {
			// Equal ids count as connected before any lookup, so this holds even when no object
			// exists for that id.
			if (secondId == firstId) return true;
			else {
				AnimatedFloat first = renderer.getMixer((byte) 0).getObject(firstId, 181566739);
				AnimatedFloat second = renderer.getMixer((byte) 0).getObject(secondId, -1593557808);
				if (first == null || second == null) return false;
				// walk each parent chain, stopping when it loops back to its start
				AnimatedFloat node = first;
				while (node != null) {
					node = node.getParentLink(627378799);
					if (node == second) return true;
					// Returning to the start node means the chain is a cycle without the other
					// node, so the walk stops there and the other node's chain is walked.
					if (node == first) break;
				}
				// This second pass looks for first among second's parents, which makes the check
				// symmetric; e.g. if first is second's parent, the walk above misses it and this
				// one returns true on its first step.
				AnimatedFloat other = second;
				while (null != other) {
					other = other.getParentLink(368255331);
					if (other == first) return true;
					if (other == second) return false;
				}
				return false;
			}
		} else return false;
	}

	public static AnimatedFloat getNodeAt(int id) {
		if (null != renderer) return renderer.getMixer((byte) 0).getObject(id, -736138346);
		else return null;
	}

	public static AnimatedFloat getNodeForIndex(int id) {
		if (null != renderer) return renderer.getMixer((byte) 0).getObject(id, 768888224);
		else return null;
	}
}
