/**
 * The audio session the effect manager releases each tick (CacheFlusher.releaseActiveSession,
 * RendererFacade.activeSession). NOT IN THE TREE: who opens one and what closing does; close throws.
 */
public class AudioSession {

	void close(byte dummy) {
		throw new IllegalStateException("AudioSession.close: what closing the session does is not in the tree");
	}
}
