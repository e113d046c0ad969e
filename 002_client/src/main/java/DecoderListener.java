/**
 * Told by an AudioStream (VorbisDecoder) when it has run out of queued packets and wants more.
 * ListenerAdapter, the one the music track hands its stream, sets the track ready in each callback.
 */
public interface DecoderListener {
	void onDataNeeded(int unused);

	void onRefresh();

	void onReset();
}
