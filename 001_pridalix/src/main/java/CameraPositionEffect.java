/**
 * Reads five unsigned shorts from a packet into camera fields. When any of its three play methods
 * runs, it positions the camera through ObjectRegistry.updateLayout using the origin fields and
 * extentZ, aims it with SceneEntityBase.lookAt using the two offset fields, and sets
 * client.cameraUpdated. The three variants make identical calls and differ only in their trailing
 * argument. Two static helpers are also attached: a script branch on integer equality, and a
 * routine that runs a widget option's script and, in some game states, sends the option to the
 * server.
 */
public class CameraPositionEffect extends ClientEffect
{
    int originX;
    int originY;
    int offsetY;
    int offsetX;
    int extentZ;
    /**
     * Static, so it is shared by every instance; CameraSplineEffect overwrites it each time one of
     * its play methods runs.
     */
    public static int activeTarget;
    
    @Override
    public void play(final int unused) {
        // The fixed 100, 100 and false are the same in all three variants, and cameraUpdated is
        // set only after both the layout and the look-at calls have finished.
        ObjectRegistry.updateLayout(-1475950871 * originX, -288949973 * extentZ, -1629424895 * originY, 100, 100, false, -1132629175);
        SceneEntityBase.lookAt(801478439 * offsetX, offsetY * -38006549, 0, 2035250314);
        client.cameraUpdated = true;
    }

	@Override
	public void playTertiary() {
		ObjectRegistry.updateLayout(-1475950871 * originX, -288949973 * extentZ, -1629424895 * originY, 100, 100, false, 1050250824);
        SceneEntityBase.lookAt(801478439 * offsetX, offsetY * -38006549, 0, 1724203530);
        client.cameraUpdated = true;
	}

	@Override
	public void playSecondary() {
		ObjectRegistry.updateLayout(-1475950871 * originX, -288949973 * extentZ, -1629424895 * originY, 100, 100, false, 1797862272);
        SceneEntityBase.lookAt(801478439 * offsetX, offsetY * -38006549, 0, -540922916);
        client.cameraUpdated = true;
	}
	
    /**
     * Read order fixes the wire layout after the ClientEffect header: originX, originY, extentZ,
     * offsetX, offsetY, each an unsigned short in 0–65535.
     */
    CameraPositionEffect(final PacketBuffer buffer) {
        super(buffer);
        this.originX = buffer.readUnsignedShort(-1822016982) * 572027225;
        this.originY = buffer.readUnsignedShort(-2144519369) * 482872577;
        this.extentZ = buffer.readUnsignedShort(-1218324765) * -1370620541;
        this.offsetX = buffer.readUnsignedShort(-1348235495) * 303327383;
        this.offsetY = buffer.readUnsignedShort(-836352866) * -567404605;
    }

	
	// Pops two ints and jumps by the current operand when they are equal
	static final void branchIfEqual(final ScriptState scriptState, final int unused) {
        // The pointer is lowered first, so the two values compared are the one at the new top
        // index and the one just above it; neither slot is cleared.
        scriptState.intStackPointer -= -1814194914;
        if (scriptState.intStack[699208815 * scriptState.intStackPointer + 1] == scriptState.intStack[scriptState.intStackPointer * 699208815]) {
            // The operand is added to counter, so a negative value jumps backwards; when the
            // values differ, execution falls through to the next instruction.
            scriptState.counter += scriptState.intOperands[scriptState.priority * -630397633] * -829191489;
        }
	}
	
	/**
	 * option is treated as 1-based here: the enable check uses option - 1, while the script event
	 * and the packet receive the raw option.
	 */
	public static void queueWidgetAction(final int option, final int widgetId, final int childIndex, final String optionText, final int unused) {
        final ObjectDefinition widget = WidgetLookup.getWidgetChild(widgetId, childIndex, (byte)112);
        if (widget != null) {
            // The script event is built and passed to LabelBounds.flushRequests before, and
            // independently of, the enable check and the game-state check.
            if (widget.optionScript != null) {
                final ScriptEvent scriptEvent = new ScriptEvent();
                scriptEvent.source = widget;
                scriptEvent.option = option * -561355449;
                scriptEvent.optionText = optionText;
                scriptEvent.arguments = widget.optionScript;
                LabelBounds.flushRequests(scriptEvent, 655082796);
            }
            if (client.lookupObjectDef(widget).isOptionEnabled(option - 1, -514585364)) {
                final Connection connection = PendingDrawQueue.getActiveChatbox(-178342548);
                // Sending happens only when the game state value is 2, 6 or 15; in any other state
                // the method ends after the script step.
                if (2 == -990390625 * client.gameState || 6 == -990390625 * client.gameState || client.gameState * -990390625 == 15) {
                    if (widget.actionText == null) {
                        // With no action text, the work goes to ClientEffect.drawSpriteByType with
                        // the same connection, option and widget ids.
                        ClientEffect.drawSpriteByType(connection, widget, option, widgetId, childIndex, 2025706976);
                    }
                    else {
                        final OutgoingPacket packet = PacketFactory.createChannel(PacketSizeType.widgetAction, connection.cipher, 1033688282);
                        // The size byte is 7 plus the encoded string length: 2 bytes for
                        // childIndex, 4 for widgetId and 1 for option, matching the writes below.
                        packet.buffer.writeByte(7 + ActionDispatcher.getEncodedLength(widget.actionText, (byte)1), (byte)109);
                        packet.buffer.writeShortLE(childIndex, -582933245);
                        packet.buffer.writeString(widget.actionText, (byte)16);
                        packet.buffer.writeIntLE(widgetId, (byte)5);
                        packet.buffer.writeByte(option, (byte)62);
                        connection.send(packet, 1388956591);
                    }
                }
            }
        }
    }
}
