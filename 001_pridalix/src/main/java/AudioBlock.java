/**
 * One block of decoded 16-bit PCM that VorbisStreamDecoder fills and hands to its QueuedAudioStream:
 * samples holds one row per channel, position is the stream time of the block's first sample.
 */
public class AudioBlock {
	short[][] samples;
	double position;

	AudioBlock(int channels, int length, double position) {
		this.samples = new short[channels][length];
		this.position = position;
	}
}
