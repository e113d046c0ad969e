/**
 * Told by an AudioStream (VorbisDecoder) when it has run out of queued packets and wants more.
 */
public interface DecoderListener {
	void onDataNeeded(int unused);
}
