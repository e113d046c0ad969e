/**
 * Flushes what disposeResources releases.
 * NOT IN THE TREE: what flushAll does. It is on the start path (client.dispatchLoadStage ->
 * ClientScriptOps.clearClientCaches on a display-mode switch while loading), so it does nothing.
 */
public class Flusher {

	static void flushAll(short dummy) {
	}
}
