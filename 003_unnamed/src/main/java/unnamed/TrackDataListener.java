/**
 * Hands the decoder's request for more data to its music track: the track may then submit its
 * next block (MusicTrack clears ready after each submit).
 */
public class TrackDataListener implements DecoderListener {
	MusicTrack track;

	TrackDataListener(MusicTrack track) {
		this.track = track;
	}

	@Override
	public void onDataNeeded(int unused) {
		track.setReady(true, -1437424081);
	}
}
