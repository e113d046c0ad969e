/**
 * A world event read from a packet that starts a registered effect. The constructor reads an
 * effect id, a spawn mode and a duration after the WorldEvent fields. Each of the three spawn
 * methods looks up EffectRegistry.effects by the effect id and plays an instance with this event's
 * id, height offset, delay, duration and mode.
 */
public class ModelEffectSpawn extends WorldEvent {
	final int spawnMode;

	final int effectId;

	final int duration;

	@Override
	public void spawn() {
		// The height offset is shifted into the upper 16 bits before being passed; an effect id
		// past the end of the registry array throws ArrayIndexOutOfBoundsException.
		EffectRegistry.effects[-1524018159 * this.effectId].getInstance((short)-371).play(this.id * -630320095, 973472505 * this.heightOffset << 16, this.delay * 1526807939, this.duration * 66544907, false, this.spawnMode * 803995269, (byte)49);
	}

	@Override
	public void spawnAt(int check) {
		try {
			EffectRegistry.effects[-1524018159 * this.effectId].getInstance((short)-6107).play(this.id * -630320095, 973472505 * this.heightOffset << 16, this.delay * 1526807939, this.duration * 66544907, false, this.spawnMode * 803995269, (byte)13);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akw.c(").append(')').toString());
		}
	}

	@Override
	public void respawn() {
		EffectRegistry.effects[-1524018159 * this.effectId].getInstance((short)-18541).play(this.id * -630320095, 973472505 * this.heightOffset << 16, this.delay * 1526807939, this.duration * 66544907, false, this.spawnMode * 803995269, (byte)3);
	}

	ModelEffectSpawn(PacketBuffer buffer) {
		super(buffer);
		try {
			// Read order is fixed: unsigned short effect id, unsigned byte mode, unsigned short
			// duration, following the bytes the superclass constructor has already consumed.
			this.effectId = buffer.readUnsignedShort(-1607883952) * 512105713;
			this.spawnMode = buffer.readUnsignedByte((byte)0) * 1548372557;
			this.duration = buffer.readUnsignedShort(-1138420820) * -1975107933;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("akw.<init>(").append(')').toString());
		}
	}
}
