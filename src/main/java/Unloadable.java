/**
 * ScriptContext.setListener accepts implementations of this interface: a decoder (VorbisDecoder)
 * tells it when it has run out of queued packets and wants more. ListenerAdapter, the one the
 * music track hands its stream, sets the track ready in each callback.
 */
public interface Unloadable {
	void onRefresh();

	void onReset();

	void onDataNeeded(int unused);
}
