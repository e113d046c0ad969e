import java.util.ArrayDeque;

/**
 * The audio sink of a video's Vorbis stream (VorbisStreamDecoder.audioSink): decoded blocks
 * (ShortGridNode: one row of samples per channel, and the stream time of the first sample) are
 * queued here for playback. NOT IN THE TREE: the playback side (what drains the queue into the
 * sound output, and so the time of the block being played) and what configure(int, int) sets
 * (called once per video with the video entry's mode); those methods throw.
 */
public class QueuedAudioStream {
	int channels;
	ArrayDeque<ShortGridNode> queue = new ArrayDeque<ShortGridNode>();
	boolean paused;

	QueuedAudioStream(int channels) {
		this.channels = channels;
	}

	/**
	 * A block of length samples per channel starting at stream time position.
	 */
	ShortGridNode obtainBlock(int length, double position) {
		return new ShortGridNode(new short[channels][length], position);
	}

	synchronized void enqueueBlock(ShortGridNode block, int dummy) {
		queue.addLast(block);
	}

	synchronized int getQueuedCount(byte dummy) {
		return queue.size();
	}

	/**
	 * The stream time being played (negative when none is known).
	 */
	double getPlaybackTime(short dummy) {
		throw new IllegalStateException("QueuedAudioStream.getPlaybackTime: the playback side of the queue is not in the tree");
	}

	public void configure(int mode, int dummy) {
		throw new IllegalStateException("QueuedAudioStream.configure: what the value sets is not in the tree");
	}

	public void setPaused(boolean paused, int dummy) {
		this.paused = paused;
	}

	synchronized void release(int dummy) {
		queue.clear();
	}
}
