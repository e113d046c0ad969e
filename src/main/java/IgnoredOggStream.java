/*
 * Accepts an Ogg stream and does nothing with it: every OggStreamNode hook is overridden with an
 * empty body, so packets routed here are dropped and nothing is allocated or released.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class IgnoredOggStream extends OggStreamNode {

	IgnoredOggStream(OggStreamState ogg) {
		super(ogg);
	}

	@Override
	void handleHeaderPacket(OggPacket p) {
		// empty
	}

	@Override
	void handleDataPacket(OggPacket p) {
		// empty
	}

	@Override
	void handleEndPacket(OggPacket p) {
		// empty
	}

	@Override
	void handleGranule(OggPacket p) {
		// empty
	}

	@Override
	void processPacket(OggPacket p, int i) {
		// empty
	}

	@Override
	void prepare(int i) {
		// empty
	}

	@Override
	void finish() {
		// empty
	}

	@Override
	void reset() {
		// empty
	}
}
