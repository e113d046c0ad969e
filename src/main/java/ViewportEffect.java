/**
 * Sets a fixed viewport. The constructor reads camera X, Z, Y and look X, Y as unsigned shorts.
 * Each action hook applies the camera position with 100, 100, points the view at the look pair and
 * marks the client camera dirty. Static helpers perform a script jump-if-equal and dispatch a
 * component option, which can queue an outgoing packet.
 */
public class ViewportEffect extends ClientEffect {
	int cameraX;
	int cameraZ;
	int lookY;
	int lookX;
	int cameraY;
	public static int cameraCounter = 0;

	@Override
	public void onActionC(int ticks) {
		// The position is applied before the look-at target, and cameraDirty is raised last.
		SceneObjectCache.applyViewportState(-1475950871 * cameraX,
				-288949973 * cameraY, -1629424895 * cameraZ, 100, 100,
				false, -1132629175);
		SceneEntityBase.setLookAt(801478439 * lookX,
				-38006549 * lookY, 0, 2035250314);
		client.cameraDirty = true;
	}

	@Override
	public void onActionA() {
		SceneObjectCache.applyViewportState(-1475950871 * cameraX,
				-288949973 * cameraY, -1629424895 * cameraZ, 100, 100,
				false, 1050250824);
		SceneEntityBase.setLookAt(801478439 * lookX,
				-38006549 * lookY, 0, 1724203530);
		client.cameraDirty = true;
	}

	@Override
	public void onActionB() {
		SceneObjectCache.applyViewportState(-1475950871 * cameraX,
				-288949973 * cameraY, -1629424895 * cameraZ, 100, 100,
				false, 1797862272);
		SceneEntityBase.setLookAt(801478439 * lookX,
				-38006549 * lookY, 0, -540922916);
		client.cameraDirty = true;
	}

	ViewportEffect(PacketBuffer buffer) {
		super(buffer);
		cameraX = (buffer.readUnsignedShort(-1822016982) * 572027225);
		cameraZ = (buffer.readUnsignedShort(-2144519369) * 482872577);
		cameraY = (buffer.readUnsignedShort(-1218324765) * -1370620541);
		lookX = (buffer.readUnsignedShort(-1348235495) * 303327383);
		lookY = (buffer.readUnsignedShort(-836352866) * -567404605);
	}

	static final void jumpIfEqual(ScriptState script, int dummy) {
		// After the pointer moves down, the ints at the new top and one slot above are compared.
		// When they are equal, the current instruction's operand is added to priority; when they
		// differ, execution falls through.
		script.intStackPointer -= -1814194914;
		if (script.intStack[1 + 699208815 * script.intStackPointer] == script.intStack[699208815
				* script.intStackPointer])
			script.priority += script.intOperands[script.priority * -630397633] * -829191489;
	}

	public static void handleComponentAction(int slotID, int parentUid, int childUID,
			String string, int padding) {
		ObjectDef nodeObject = ComponentLookup.getWidgetChild(parentUid,
				childUID, (byte) 112);
		// Returns at once when the parent and child ids resolve to no component.
		if (null == nodeObject)
			return;
		// A component with an option handler gets a ComponentSlot holding the slot id, label and
		// handler, flushed before the flag check below and regardless of its result.
		if (null != nodeObject.optionHandler) {
			ComponentSlot componentSlot = new ComponentSlot();
			componentSlot.owner = nodeObject;
			componentSlot.columnCount = -561355449 * slotID;
			componentSlot.label = string;
			componentSlot.slots = nodeObject.optionHandler;
			LabelBounds.flushRequests(componentSlot, 655082796);
		}
		// slotID is 1-based here: the flag at offset slotID - 1 must be set for the method to
		// continue.
		if (!client.lookupObjectDef(nodeObject).isFlagAtOffset(slotID - 1,
				-514585364))
			return;
		OutgoingPacketQueue network = SceneMarkers
				.getActiveInterfaceSet(-178342548);
		// A packet is sent only in game states 2, 6 or 15. Without nameAlt the sprite path handles
		// the action; otherwise a type97 packet is built.
		if (2 == -990390625 * client.gameState
				|| 6 == -990390625 * client.gameState
				|| 15 == -990390625 * client.gameState) {
			if (nodeObject.nameAlt == null) {
				ClientEffect.drawSpriteByType(network, nodeObject, slotID, parentUid,
						childUID, 2025706976);
			} else {
				OutgoingPacket out = RenderTarget.createPacket(
						OutgoingPacketType.type97, network.cipher,
						1033688282);
				// The leading byte is 7 plus the encoded length of nameAlt, covering the child id,
				// parent id and slot id written after it.
				out.buffer.writeByte((7 + (QueuedInputListener
						.encodedStringLength(nodeObject.nameAlt,
								(byte) 1))), (byte) 109);
				out.buffer.writeShortLEB(childUID, -582933245);
				out.buffer.writeCString(nodeObject.nameAlt, (byte) 16);
				out.buffer.writeIntLE(parentUid, (byte) 5);
				out.buffer.writeByte(slotID, (byte) 62);
				network.pushSegment(out, 1388956591);
			}
		}
	}
}
