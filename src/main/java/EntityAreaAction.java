/**
 * Reads a slot index, an origin, a width and a height from a packet. Each action callback draws
 * the sequence model in that slot at the origin with that size. The two static fields are not used
 * by this class.
 */
public class EntityAreaAction extends ClientEffect {
    int slotIndex;
    int originX;
    int originY;
    int width;
    int height;

    @Override
    public void onActionC(int i) {
        ScenePreloader.sequenceModels[slotIndex * -627737893].drawAtPositionWithFlags(originX * -1570374967, originY * 616726073,
                width * 1988093009, height * -2137019545, (byte) 109);
    }

    EntityAreaAction(PacketBuffer buffer) {
        super(buffer);
        this.slotIndex = -772542125 * buffer.readUnsignedShort(-927330603);
        // The origin is packed as two 16-bit halves of one int.
        int packed = buffer.readInt(1498867584);
        // The high half is x and the low half is y, so a packed 0x00050003 gives x 5 and y 3.
        this.originX = (packed >>> 16) * -1309851783;
        this.originY = 1467355145 * (packed & 65535);
        this.width = -1093933903 * buffer.readUnsignedByte((byte) -40);
        // Only the height is read as a signed value, so it can be negative while the width stays
        // between 0 and 255.
        this.height = buffer.readShortSignedE((byte) 36) * -14335913;
    }

    @Override
    public void onActionA() {
        ScenePreloader.sequenceModels[slotIndex * -627737893].drawAtPositionWithFlags(originX * -1570374967, originY * 616726073,
                width * 1988093009, height * -2137019545, (byte) 110);
    }

    @Override
    public void onActionB() {
        ScenePreloader.sequenceModels[slotIndex * -627737893].drawAtPositionWithFlags(originX * -1570374967, originY * 616726073,
                width * 1988093009, height * -2137019545, (byte) 34);
    }

    static OutgoingPacketQueue connection;

    static ScreenMode displayMode;

}
