/*
 * An OggStreamNode whose reset, prepare, finish and packet handlers all have empty bodies, so it
 * keeps no state of its own beyond what OggStreamNode holds.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class OggNoopStream extends OggStreamNode {

	@Override
	void reset() {
	}

	@Override
	void handleHeaderPacket(OggPacket packet) {
	}

	@Override
	void handleDataPacket(OggPacket packet) {
	}

	@Override
	void finish() {
	}

	@Override
	void handleEndPacket(OggPacket packet) {
	}

	@Override
	void prepare(int seekMilliseconds) {
		try {
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "aml.b(" + ')');
		}
	}

	@Override
	void handleGranule(OggPacket packet) {
	}

	@Override
	void processPacket(OggPacket packet, int seekMilliseconds) {
		try {
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "aml.c(" + ')');
		}
	}

	/**
	 * Only passes the stream state on to OggStreamNode.
	 */
	OggNoopStream(OggStreamState state) {
		super(state);
	}

}
