/**
 * Reads a slot index, an effect index and an argument from a packet. Every action callback then
 * applies the indexed entry of ScenePreloader.routeDataArray to the indexed sequence model,
 * passing the argument.
 */
public class AttachSoundAction extends ClientEffect {
    int slotIndex;
    int effectIndex;
    int argument;

    AttachSoundAction(PacketBuffer buffer) {
        super(buffer);
        // The packet holds two unsigned shorts and then an unsigned byte. The indexes are looked
        // up in the shared arrays only when a callback runs, so those arrays must be filled by
        // then.
        this.slotIndex = -439248197 * buffer.readUnsignedShort(-2013255604);
        this.effectIndex = -80166173 * buffer.readUnsignedShort(-1203985588);
        this.argument = -493108813 * buffer.readUnsignedByte((byte) -69);
    }

    @Override
    public void onActionA() {
        SpotAnimation slot = ScenePreloader.sequenceModels[slotIndex * 1989778035];
        ScenePreloader.routeDataArray[effectIndex * -381119797].applyRoute(slot, argument * -587147909, (byte) 91);
    }

    @Override
    public void onActionC(int i) {
        SpotAnimation slot = ScenePreloader.sequenceModels[slotIndex * 1989778035];
        ScenePreloader.routeDataArray[effectIndex * -381119797].applyRoute(slot, argument * -587147909, (byte) 43);
    }

    @Override
    public void onActionB() {
        SpotAnimation slot = ScenePreloader.sequenceModels[slotIndex * 1989778035];
        ScenePreloader.routeDataArray[effectIndex * -381119797].applyRoute(slot, argument * -587147909, (byte) 48);
    }
}
