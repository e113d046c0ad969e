/**
 * Holds two parallel slot arrays, ids and short values, built either from a Widget's alternate
 * arrays padded to eight slots or from arrays the caller gives, plus static helpers for dirty
 * marking, sending a chat message and type checks.
 */
public class SlotTable {

	public short[]	slotShorts;
	public int[]	slotIds;

	static long		timestamp;
	public static int pendingCount;
	public static int entryCount;

	/**
	 * Copies as many slots as altIds has, with altTextureIds needing at least that length, and
	 * fills the rest up to eight with -1; if either array is null, all eight slots are -1.
	 */
	public SlotTable(final Widget source) {
		this.slotIds = new int[8];
		this.slotShorts = new short[8];

		int count = 0;
		if (source.altIds != null && source.altTextureIds != null) {
			count = source.altIds.length;
			System.arraycopy(source.altIds, 0, this.slotIds, 0, count);
			System.arraycopy(source.altTextureIds, 0, this.slotShorts, 0, count);
		}

		for (int i = count; i < 8; ++i) {
			this.slotIds[i] = -1;
			this.slotShorts[i] = -1;
		}
	}

	/**
	 * Keeps the given arrays themselves, so later changes made by the caller show here.
	 */
	public SlotTable(final int[] ids, final short[] shorts) {
		this.slotIds = ids;
		this.slotShorts = shorts;
	}

	public static void markVisibleWidget(final ObjectDef definition, final int unused) {
		// Only a definition drawn on the last draw cycle gets its rect flagged dirty.
		if (2032439285 * definition.drawnCycle == 371065237 * client.lastDrawCycle) {
			client.dirtyFlags[definition.rectIndex * 1436940439] = true;
		}

	}

	public static final void sendChatMessage(final String message, final int unused) {
		// An empty message sends nothing; otherwise the encoded length byte goes first, then the
		// text as a C string.
		if (!message.equals("")) {
			final OutgoingPacketQueue connection = SceneMarkers.getActiveInterfaceSet(-106457489);
			final OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type83, connection.cipher, -264936864);
			packet.buffer.writeByte(QueuedInputListener.encodedStringLength(message, (byte) -18), (byte) -48);
			packet.buffer.writeCString(message, (byte) 16);
			connection.pushSegment(packet, 46665111);
		}
	}

	static boolean isPrimaryType(final int type, final int unused) {
		// 13 is also the value getDefaultType returns.
		return type == 13 || type == 18 || type == 19 || type == 10 || type == 5;
	}

	static int getDefaultType(final int unused) {
		return 13;
	}
}
