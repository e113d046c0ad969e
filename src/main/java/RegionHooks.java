/**
 * Statics that RegionLoader calls around a scene rebuild and a region shift, whose own classes the
 * tree does not show (raw names tv, uq, ed, mf, my, c, ww and client's df_2, oi, oe_2, oa).
 * NOT IN THE TREE: what each of them does; the methods throw and nothing sets the fields.
 */
public class RegionHooks {
	/** Passed to the renderer while the client's build mode is on (raw ww.z). */
	static Object buildHighlight;
	/** Refreshed one by one after a rebuild (raw client.df_2). */
	static Refresher[] refreshers;

	/** Before a non-local rebuild, after StringTriple.logoutCleanup (raw tv.p). */
	static void beforeRebuild(byte dummy) {
		throw new IllegalStateException("RegionHooks.beforeRebuild: not in the tree");
	}

	/** After NamedItemTable.updateViewMode at the end of a rebuild (raw uq.b). */
	static void afterViewUpdate(int dummy) {
		throw new IllegalStateException("RegionHooks.afterViewUpdate: not in the tree");
	}

	/** Reports a load that has waited 1000 cycles on missing files (raw ed.g). */
	static void reportStall(int x, int y, int missing, byte dummy) {
		throw new IllegalStateException("RegionHooks.reportStall: how a stalled load is reported is not in the tree");
	}

	/** Runs after reportStall (raw mf.n). */
	static void afterStallReport(int dummy) {
		throw new IllegalStateException("RegionHooks.afterStallReport: not in the tree");
	}

	/** The renderer flags of the setting value RegionLoader passes (raw c.c(value).d). */
	static int sceneFlags(int settingValue, byte dummy) {
		throw new IllegalStateException("RegionHooks.sceneFlags: the table of scene flags per setting value is not in the tree");
	}

	/** The three resets after a region shift (raw client.oi.k, client.oe_2.y, client.oa.y) and the one after them (raw my.g). */
	static void resetShiftA(int dummy) {
		throw new IllegalStateException("RegionHooks.resetShiftA: not in the tree");
	}

	static void resetShiftB(int dummy) {
		throw new IllegalStateException("RegionHooks.resetShiftB: not in the tree");
	}

	static void resetShiftC(byte dummy) {
		throw new IllegalStateException("RegionHooks.resetShiftC: not in the tree");
	}

	static void afterShift(int dummy) {
		throw new IllegalStateException("RegionHooks.afterShift: not in the tree");
	}

	static class Refresher {
		void refresh(int dummy) {
			throw new IllegalStateException("RegionHooks.Refresher.refresh: not in the tree");
		}
	}
}
