/**
 * Starts a timed fade of four colour channels from two values read off a packet. The constructor
 * reads a frame count and a packed channel word, and the three action methods run identical steps:
 * mark the fade as running from the current frame to that many frames later, save the current
 * channel values as the fade's start, then set new targets from the packed word.
 */
public class PackedSettingEffect extends ClientEffect {

    int baseOffset;
    int packedSetting;

    @Override
    public void onActionA() {
        client.fadeStartCycle = client.frameCounter * -1483248111;
        client.fadeEndCycle = (client.frameCounter + baseOffset * 1497776515) * 76741875;
        // Old fadeAlpha, fadeRed, fadeGreen and fadeBlue are copied into the start fields before
        // the lines below overwrite them; reversing the order would make the fade start at its
        // target.
        AbstractStreamDecoder.counter = client.fadeAlpha * 636428035;
        SlotTable.pendingCount = client.fadeRed * 1547502733;
        client.fadeStartGreen = client.fadeGreen * 570704053;
        ScriptOpcodes6.sharedCounter = client.fadeBlue * 1083478139;
        // The four fade channels are the four bytes of the same product, top byte first. A value with
        // bytes 0x12 0x34 0x56 0x78 yields 0x12, 0x34, 0x56 and 0x78.
        client.fadeAlpha = (packedSetting * 1205714775 >>> 24) * 1581091921;
        client.fadeRed = (int) ((long) (packedSetting * 1205714775) >>> 16 & 255L) * -1538394451;
        client.fadeGreen = (int) ((long) (packedSetting * 1205714775) >>> 8 & 255L) * 1286502589;
        client.fadeBlue = (int) ((long) (packedSetting * 1205714775) & 255L) * 1621598621;
    }

    @Override
    public void onActionC(int flag) {
        // Same steps as onActionA.
        client.fadeStartCycle = client.frameCounter * -1483248111;
        client.fadeEndCycle = (client.frameCounter + baseOffset * 1497776515) * 76741875;
        AbstractStreamDecoder.counter = client.fadeAlpha * 636428035;
        SlotTable.pendingCount = client.fadeRed * 1547502733;
        client.fadeStartGreen = client.fadeGreen * 570704053;
        ScriptOpcodes6.sharedCounter = client.fadeBlue * 1083478139;
        client.fadeAlpha = (packedSetting * 1205714775 >>> 24) * 1581091921;
        client.fadeRed = (int) ((long) (packedSetting * 1205714775) >>> 16 & 255L) * -1538394451;
        client.fadeGreen = (int) ((long) (packedSetting * 1205714775) >>> 8 & 255L) * 1286502589;
        client.fadeBlue = (int) ((long) (packedSetting * 1205714775) & 255L) * 1621598621;
    }

    @Override
    public void onActionB() {
        client.fadeStartCycle = client.frameCounter * -1483248111;
        client.fadeEndCycle = (client.frameCounter + baseOffset * 1497776515) * 76741875;
        AbstractStreamDecoder.counter = client.fadeAlpha * 636428035;
        SlotTable.pendingCount = client.fadeRed * 1547502733;
        client.fadeStartGreen = client.fadeGreen * 570704053;
        ScriptOpcodes6.sharedCounter = client.fadeBlue * 1083478139;
        client.fadeAlpha = (packedSetting * 1205714775 >>> 24) * 1581091921;
        client.fadeRed = (int) ((long) (packedSetting * 1205714775) >>> 16 & 255L) * -1538394451;
        client.fadeGreen = (int) ((long) (packedSetting * 1205714775) >>> 8 & 255L) * 1286502589;
        client.fadeBlue = (int) ((long) (packedSetting * 1205714775) & 255L) * 1621598621;
    }

    PackedSettingEffect(PacketBuffer buffer) {
        super(buffer);
        // The fixed-width int is read before the variable-length int, so the fields must appear in
        // that order in the buffer.
        this.baseOffset = buffer.readInt(-1571149242) * -423897813;
        this.packedSetting = buffer.readVarInt(286868162) * 1240046695;
    }
}
