/*
 * Base for nodes that consume Ogg packets from an OggStreamState. decodePacket and submitPacket
 * each pass a packet to the subclass's processPacket and then advance packetCount. Subclasses
 * supply hooks for header, data, end and granule packets, plus prepare, reset and finish.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public abstract class OggStreamNode extends LinkedNode {
	OggStreamState streamState;
	int packetCount;

	abstract void prepare(int i);

	void decodePacket(OggPacket packet, int dummy) {
		processPacket(packet, -1_466_713_983);
		this.packetCount += 1_745_829_631;
	}

	OggStreamNode(OggStreamState streamState) {
		this.streamState = streamState;
	}

	abstract void handleHeaderPacket(OggPacket packet);

	void submitPacket(OggPacket packet) {
		processPacket(packet, -1_466_713_983);
		this.packetCount += 1_745_829_631;
	}

	abstract void handleDataPacket(OggPacket packet);

	abstract void handleEndPacket(OggPacket packet);

	abstract void handleGranule(OggPacket packet);

	abstract void reset();

	abstract void finish();

	abstract void processPacket(OggPacket packet, int i);
}
