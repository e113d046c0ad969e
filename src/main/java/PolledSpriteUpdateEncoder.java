/**
 * Reads pointer events from client.dragQueue rather than from a queue of its own, and sends one
 * packet per frame call.
 */
public class PolledSpriteUpdateEncoder extends SpriteUpdateEncoder {

	/**
	 * peekEntry, peekEntryAt and peekEntryDefault all return the same getPrevious result from
	 * client.dragQueue.
	 */
	PointerEvent peekEntry() {
		return (PointerEvent) client.dragQueue
				.getPrevious(-739597389);
	}

	@Override
	boolean isFull() {
		// Returns false only when dragQueue yields no entry and the scaled updateTime is no more
		// than 2000 behind the clock; isReady, hasBuffer and canEncode repeat this test.
		if (peekEntryAt(-1116480414) == null
				&& 2477041022554422619L * updateTime >= Clock
						.currentTimeAdjustedCopy() - 2000L)
			return false;
		return true;
	}

	@Override
	int getMaxEntrySize(int unused) {
		// Returns 0, where the queued encoder returns 1.
		return 0;
	}

	PointerEvent peekEntryAt(int unused) {
		return (PointerEvent) client.dragQueue
				.getPrevious(-739597389);
	}

	@Override
	OutgoingPacket allocateBuffer(byte unused) {
		// Buffers come from RenderTarget.createPacket with type4 on the game connection's cipher,
		// not from ChannelFactory.
		return RenderTarget
				.createPacket(OutgoingPacketType.type4,
						client.gameConnection.cipher, 122371452);
	}

	@Override
	void writeExtraData(PacketBuffer writer, PointerEvent event, int unused) {
	}

	PolledSpriteUpdateEncoder() {
	}

	@Override
	void prepareFrame() {
		PointerEvent event = peekEntryAt(-431162905);
		if (event != null) {
			// The button flag later occupies bit 15, so elapsed has to fit in 15 bits, and 32767
			// is the largest such value.
			int elapsed = computeElapsedPadded(event, 32767, -1346835427);
			int y = event.getYAt(-1933933556);
			// Clamps y to 0..65535 so that it fits the upper half of the packed int, e.g. -5
			// becomes 0 and 70000 becomes 65535.
			if (y < 0)
				y = 0;
			else if (y > 65535)
				y = 65535;
			int x = event.getXAt(-934034603);
			if (x < 0)
				x = 0;
			else if (x > 65535)
				x = 65535;
			int buttonFlag = 0;
			// The flag is set only when the event code is 2.
			if (event.getCodeAt(-971305238) == 2)
				buttonFlag = 1;
			OutgoingPacket packet = RenderTarget.createPacket(
					OutgoingPacketType.type77,
					client.gameConnection.cipher, 4001800);
			// x 100 and y 200 pack to 100 | 13107200 = 13107300; when y is above 32767 the int
			// turns negative, but the bit pattern is unchanged.
			packet.buffer.writeIntMixed(x | y << 16);
			// elapsed 1000 with the flag set gives 1000 | 32768 = 33768.
			packet.buffer.writeShortLEB(elapsed | buttonFlag << 15, -582933245);
			client.gameConnection.pushSegment(packet, 1492350534);
		}
	}

	@Override
	boolean isReady() {
		if (peekEntryAt(-1140614350) == null
				&& 2477041022554422619L * updateTime >= Clock
						.currentTimeAdjustedCopy() - 2000L)
			return false;
		return true;
	}

	@Override
	void finishFrame(byte unused) {
		PointerEvent event = peekEntryAt(-310947522);
		if (event != null) {
			// Repeats prepareFrame step for step and also sends one type77 packet.
			int elapsed = computeElapsedPadded(event, 32767, -1876739369);
			int y = event.getYAt(-1231534127);
			if (y < 0)
				y = 0;
			else if (y > 65535)
				y = 65535;
			int x = event.getXAt(-934034603);
			if (x < 0)
				x = 0;
			else if (x > 65535)
				x = 65535;
			int buttonFlag = 0;
			if (event.getCodeAt(-971305238) == 2)
				buttonFlag = 1;
			OutgoingPacket packet = RenderTarget.createPacket(
					OutgoingPacketType.type77,
					client.gameConnection.cipher, -213771036);
			packet.buffer.writeIntMixed(x | y << 16);
			packet.buffer.writeShortLEB(elapsed | buttonFlag << 15, -582933245);
			client.gameConnection.pushSegment(packet, 946539313);
		}
	}

	@Override
	boolean hasBuffer() {
		if (peekEntryAt(1311163806) == null
				&& 2477041022554422619L * updateTime >= Clock
						.currentTimeAdjustedCopy() - 2000L)
			return false;
		return true;
	}

	@Override
	int getUpdateCount() {
		return 0;
	}

	@Override
	int getFrameIndex() {
		return 0;
	}

	@Override
	void writeUpdate(PacketBuffer writer, PointerEvent event) {
	}

	@Override
	void appendUpdate(PacketBuffer writer, PointerEvent event) {
	}

	@Override
	void encodeUpdate(PacketBuffer writer, PointerEvent event) {
	}

	PointerEvent peekEntryDefault() {
		return (PointerEvent) client.dragQueue
				.getPrevious(-739597389);
	}

	@Override
	boolean canEncode(byte unused) {
		if (peekEntryAt(-1604401823) == null
				&& 2477041022554422619L * updateTime >= Clock
						.currentTimeAdjustedCopy() - 2000L)
			return false;
		return true;
	}

	@Override
	OutgoingPacket getCurrentBuffer() {
		return RenderTarget
				.createPacket(OutgoingPacketType.type4,
						client.gameConnection.cipher, -928756097);
	}
}
