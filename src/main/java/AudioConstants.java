/**
 * The output sample rate the video audio (VorbisStreamDecoder) is resampled to. Its value is not in
 * the tree, so it stays unset.
 */
public class AudioConstants {
	static int RATE;
}
