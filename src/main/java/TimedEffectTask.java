/**
 * A packet-built effect whose three action hooks each call setPositionWithFlag on the screen
 * region at effectSlot, passing the duration, origin, target and strength read from the packet.
 * The constructor reads a short, one int split into two 16-bit halves, and two bytes.
 */
public class TimedEffectTask extends ClientEffect {
	final int effectSlot;
	final int durationSlot;
	final int targetSlot;
	final int originSlot;
	final int strengthSlot;

	TimedEffectTask(PacketBuffer buffer) {
		super(buffer);
		try {
			effectSlot = buffer.readUnsignedShort(-1151429265) * -401029085;
			int packed = buffer.readInt(2047746755);
			// The unsigned shift keeps the high half non-negative; for example, packed 0x00030005
			// gives origin 3 and target 5.
			originSlot = 1376556323 * (packed >>> 16);
			targetSlot = (packed & 0xffff) * 1874833759;
			durationSlot = buffer.readUnsignedByte((byte) -1) * -1797825829;
			strengthSlot = buffer.readUnsignedByte((byte) -54) * -1984378671;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acv.<init>(" + ')');
		}
	}

	@Override
	public void onActionC(int unused) {
		try {
			ScriptOps2.screenRegions[1704601483 * effectSlot].setPositionWithFlag(603918675 * durationSlot, originSlot * 266879627,
					targetSlot * -1573852513, this.strengthSlot * -219377615, -1867749442);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acv.c(" + ')');
		}
	}

	@Override
	public void onActionA() {
		ScriptOps2.screenRegions[1704601483 * effectSlot].setPositionWithFlag(603918675 * durationSlot, originSlot * 266879627,
				targetSlot * -1573852513, strengthSlot * -219377615, -2024205965);
	}

	@Override
	public void onActionB() {
		ScriptOps2.screenRegions[1704601483 * effectSlot].setPositionWithFlag(603918675 * durationSlot, originSlot * 266879627,
				targetSlot * -1573852513, strengthSlot * -219377615, -1786832467);
	}
}
