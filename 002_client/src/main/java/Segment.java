public class Segment {
	VorbisDecoder owner;
	int count;
	int offset;
	float[] values;
	boolean flag;

	/**
	 * Keeps the decoder passed in. All other fields begin at their defaults.
	 */
	Segment(VorbisDecoder owner) {
		this.owner = owner;
	}
}
