/**
 * Attaches a spot animation to an entity held in a scene slot. Each play variant looks up
 * ScenePreloader.entitySlots at slot, gets its entity and calls addSpotAnimation with the
 * inherited targetId, rotation and delay plus this class's volume and soundId.
 */
public class EntitySpotAnimationEffect extends SpotAnimationEffect
{
    int slot;
    int soundId;
    int volume;
    
    @Override
    public void playTertiary() {
        // The rotation is shifted left 16 bits before it is passed, so a rotation of 1 becomes
        // 65536; the three variants differ only in their byte arguments.
        ScenePreloader.entitySlots[-1524018159 * slot].getEntity((short) -371).addSpotAnimation(-630320095 * targetId, 973472505 * rotation << 16, 1526807939 * delay, 66544907 * volume, false, 803995269 * soundId, (byte) 49);
    }

    @Override
    public void play(final int unused) {
        ScenePreloader.entitySlots[-1524018159 * slot].getEntity((short) -6107).addSpotAnimation(-630320095 * targetId, 973472505 * rotation << 16, 1526807939 * delay, 66544907 * volume, false, 803995269 * soundId, (byte) 13);
    }

    @Override
    public void playSecondary() {
        ScenePreloader.entitySlots[-1524018159 * slot].getEntity((short) -18541).addSpotAnimation(-630320095 * targetId, 973472505 * rotation << 16, 1526807939 * delay, 66544907 * volume, false, 803995269 * soundId, (byte) 3);
    }

    /**
     * Read after the SpotAnimationEffect fields: slot as an unsigned short, soundId as a single
     * unsigned byte in 0–255, then volume as an unsigned short.
     */
    EntitySpotAnimationEffect(final PacketBuffer buffer) {
        super(buffer);
        this.slot = buffer.readUnsignedShort(-1607883952) * 512105713;
        this.soundId = buffer.readUnsignedByte((byte) 0) * 1548372557;
        this.volume = buffer.readUnsignedShort(-1138420820) * -1975107933;
    }
}
