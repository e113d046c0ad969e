/**
 * Reset by disposeResources.
 * NOT IN THE TREE: what reset does. It is on the start path (client.dispatchLoadStage ->
 * ClientScriptOps.clearClientCaches on a display-mode switch while loading), so it does nothing.
 */
public class ModeHelper {

	static void reset(int dummy) {
	}
}
