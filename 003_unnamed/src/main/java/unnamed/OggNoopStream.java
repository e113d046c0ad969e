import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/**
 * A MediaStream whose overrides all do nothing. Packets are dropped and seeking has no effect.
 */
public class OggNoopStream extends MediaStream {

	@Override
	void flush() {
	}

	@Override
	void handlePacket(OggPacket packet) {
	}

	@Override
	void finishPacket(OggPacket packet) {
	}

	@Override
	void clear() {
	}

	@Override
	void onPacket(OggPacket packet) {
	}

	@Override
	void seek(int seekMilliseconds) {
		try {
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "aml.b(" + ')');
		}
	}

	@Override
	void submitPacket(OggPacket packet) {
	}

	@Override
	void submitPacketAt(OggPacket packet, int seekMilliseconds) {
		try {
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "aml.c(" + ')');
		}
	}

	/**
	 * Only the stream state is passed up. This class holds nothing of its own.
	 */
	OggNoopStream(OggStreamState state) {
		super(state);
	}

}
