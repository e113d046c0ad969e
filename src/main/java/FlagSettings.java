/**
 * Wraps one packed int of flag bits plus a sort key and reads single fields from it. The fields
 * are bit 0, the bits from 1 up picked by offset, a 3-bit field at bits 18 to 20, and single bits
 * 21, 22 and 23; height goes through client.extractHighBits. Several accessors read the same bits
 * under different names. Static script opcodes move values between the ScriptState int stack and
 * widgets or settings. One more routine removes a name from the friends list and reports it in a
 * packet.
 */
final public class FlagSettings extends LinkedNode {
	public int sortKey;
	public int flagBits;

	final public boolean isBridged() {
		return 0 != (flagBits * 808248393 >> 21 & 1);
	}

	final public int getLayer() {
		// Bits 18 to 20, so the result is 0 to 7; getPlane and getLayerAlt read the same field.
		return flagBits * 808248393 >> 18 & 0x7;
	}

	final public boolean isFlagAtOffset(int i, int dummy) {
		// Tests bit i + 1, since bit 0 is isFlagged, and ignores dummy. For i = 3 this is bit 4.
		return 0 != (flagBits * 808248393 >> i + 1 & 1);
	}

	final public int getHeight(byte i) {
		return client.extractHighBits(808248393 * flagBits, (byte) 1);
	}

	final public int getPlane(byte i) {
		return 808248393 * flagBits >> 18 & 0x7;
	}

	final static int extractSlot(int i) {
		// Takes bits 11 to 17 of i, giving 0 to 127. For example, i = 3 * 2048 + 5 = 6149 yields
		// 3. The mask drops higher bits, so 128 * 2048 yields 0.
		return i >> 11 & 0x7f;
	}

	final public boolean isFlagged() {
		return 0 != (flagBits * 808248393 & 0x1);
	}

	final public boolean isOccupied(int i) {
		// Bit 23; isOccupiedAlt and isOccupiedAlt2 test the same bit.
		return (flagBits * 808248393 >> 23 & 1) != 0;
	}

	final public int getHeightAlt() {
		return client.extractHighBits(808248393 * flagBits, (byte) 1);
	}

	final static int extractSlotAlt(int i) {
		return i >> 11 & 0x7f;
	}

	public FlagSettings(int bits, int sortValue) {
		flagBits = bits * -296989191;
		sortKey = -1033048373 * sortValue;
	}

	final public boolean isFlaggedAlt() {
		return 0 != (flagBits * 808248393 & 0x1);
	}

	final public int getLayerAlt() {
		return flagBits * 808248393 >> 18 & 0x7;
	}

	final public boolean isBridgedAlt() {
		return 0 != (flagBits * 808248393 >> 21 & 1);
	}

	final public int getHeightAlt2() {
		return client.extractHighBits(808248393 * flagBits, (byte) 1);
	}

	final static int extractSlotAlt2(int i) {
		return i >> 11 & 0x7f;
	}

	final static int extractSlotAlt3(int i) {
		return i >> 11 & 0x7f;
	}

	final static int extractSlotAlt4(int i) {
		return i >> 11 & 0x7f;
	}

	final public boolean isFlaggedAlt2(int i) {
		return 0 != (flagBits * 808248393 & 0x1);
	}

	final public int getHeightAlt3() {
		return client.extractHighBits(808248393 * flagBits, (byte) 1);
	}

	final public boolean isLinked(int i) {
		// Bit 22, also read by isLinkedAlt2.
		return (flagBits * 808248393 >> 22 & 1) != 0;
	}

	final public int getLayerAlt2() {
		return flagBits * 808248393 >> 18 & 0x7;
	}

	final public boolean isBridgedAlt2() {
		return 0 != (flagBits * 808248393 >> 21 & 1);
	}

	final public boolean isWater() {
		// Reads bit 21, the same bit as isBridged, so the two always agree.
		return 0 != (flagBits * 808248393 >> 21 & 1);
	}

	final public boolean isFlaggedAlt3() {
		return 0 != (flagBits * 808248393 & 0x1);
	}

	final public boolean isBridgedAlt3(int i) {
		return 0 != (flagBits * 808248393 >> 21 & 1);
	}

	final public boolean isBridgedAlt4() {
		return 0 != (flagBits * 808248393 >> 21 & 1);
	}

	final public boolean isLinkedAlt2() {
		return (flagBits * 808248393 >> 22 & 1) != 0;
	}

	final public boolean isOccupiedAlt() {
		return (flagBits * 808248393 >> 23 & 1) != 0;
	}

	final public boolean isOccupiedAlt2() {
		return (flagBits * 808248393 >> 23 & 1) != 0;
	}

	final static void pushRegistryValue(ScriptState script, int i) {
		script.intStackPointer -= 907097457;
		// Stores ClientState.settings.lodges.getValue on the int stack for the script.
		script.intStack[script.intStackPointer * 699208815 - 1] = ClientState.settings.lodges.getValue((byte) 50);
	}

	final static void execOpenInterface(ScriptState script, int i) {
		int widgetHandle = (script.intStack[(script.intStackPointer -= -907097457) * 699208815]);
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetHandle, -688553508);
		// The handle's upper 16 bits pick the FrameSet: handle 0x00050003 uses scriptContexts[5].
		// The handle must be non-negative, with that index in range.
		FrameSet fileset = PackedBitsChange.scriptContexts[widgetHandle >> 16];
		InterfaceOps.openInterface(widget, fileset, script, (byte) -10);
	}

	static public void removeMatchingEntry(String string, byte i) {
		if (null == string)
			return;
		// A null input or a null sanitized form leaves the list untouched and sends nothing.
		String sanitized = (TypeId.sanitizeText(string, WallObject.actionType, (byte) 24));
		if (sanitized == null)
			return;
		for (int index = 0; index < -1754808429 * client.friendCount; index++) {
			String entryName = client.friends[index].name;
			// Each entry is compared in both raw and sanitized form against the input, as decided
			// by equalsIgnoreTag.
			if (TooltipRenderer.equalsIgnoreTag(string, sanitized, entryName,
					TypeId.sanitizeText(entryName,
							WallObject.actionType, (byte) -45),
					(byte) 0)) {
				client.friendCount -= -1495124325;
				// After friendCount is adjusted, each later entry moves one slot left, closing the
				// gap at index.
				for (int shift = index; shift < -1754808429 * client.friendCount; shift++)
					client.friends[shift] = client.friends[shift + 1];
				client.socialListUpdateCycle = client.frameCounter * -1368091597;
				OutgoingPacketQueue queue = (SceneMarkers.getActiveInterfaceSet(1914332517));
				// The removal is sent as a length byte followed by the name as a C string. The
				// loop then stops, so only the first match is removed.
				OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type78, queue.cipher, -557913724);
				packet.buffer
						.writeByte(QueuedInputListener.encodedStringLength(string, (byte) -122), (byte) -29);
				packet.buffer.writeCString(string, (byte) 16);
				queue.pushSegment(packet, 1414050390);
				break;
			}
		}
	}

	final static void execSetInterface(boolean unlink, ScriptState script, int i) {
		int widgetHandle = (script.intStack[(script.intStackPointer -= -907097457) * 699208815]);
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetHandle, 1924164372);
		FrameSet fileset = PackedBitsChange.scriptContexts[widgetHandle >> 16];
		// unlink true detaches the widget through unlinkNode; false brings it to the front of the
		// frame set.
		if (unlink)
			ItemIterator.unlinkNode(fileset, widget, (byte) -88);
		else
			AmbientSoundAction.bringToFront(fileset, widget, 1422991927);
	}

	/**
	 * Built from bits 0, so every flag, layer and occupancy accessor on it returns false or 0.
	 */
	static FlagSettings defaultSettings = new FlagSettings(0, -1);

	final static void openOrCloseComponent(ScriptState script, int i) {
		int widgetHandle = (script.intStack[(script.intStackPointer -= -907097457) * 699208815]);
		if (null != client.subInterfaces) {
			LinkedNode node = client.subInterfaces.takeByKey(widgetHandle);
			// Pushes 1 when takeByKey returned a node for the handle, else 0; a null subInterfaces
			// also pushes 0.
			script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = null != node ? 1 : 0;
		} else
			script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = 0;
	}

	public static final int FLAG_VALUE_1 = 1;
	public static final int FLAG_VALUE_2 = 2;
	public static final int FLAG_VALUE_4 = 4;
	public static final int FLAG_VALUE_8 = 8;
	public static final int FLAG_VALUE_16 = 16;
	public static final int FLAG_VALUE_32 = 32;
	public static final int FLAG_VALUE_64 = 64;
    public static TileDefinition terrain;
}
