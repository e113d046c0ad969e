/**
 * Holds a float sample buffer tied to its VorbisDecoder, with its bookkeeping fields.
 */
public class Segment {
	VorbisDecoder owner;
	int length;
	int cacheKey;
	float[] samples;
	boolean inUse;

	Segment(VorbisDecoder owner) {
		this.owner = owner;
	}
}
