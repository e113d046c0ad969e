/**
 * Reads a channel index, a start/end pair packed into one int, a mode and a duration, and on any
 * of its action hooks reconfigures that entry of the shared sound channel table with those values.
 */
public class SoundChannelEffect extends ClientEffect {
	int channelIndex;
	int mode;
	int endValue;
	int startValue;
	int duration;

	@Override
	public void onActionC(int ticks) {
		SoundSystem.soundChannels[channelIndex * 1704601483].configure(603918675 * mode,
				266879627 * startValue, endValue * -1573852513,
				duration * -219377615, -1867749442);
	}

	SoundChannelEffect(Buffer buffer) {
		super(buffer);
		channelIndex = buffer.readShort(-1151429265) * -401029085;
		int value = buffer.readInt(2047746755);
		// Start is the high 16 bits and end is the low 16 bits of the same int.
		startValue = (value >>> 16) * 1376556323;
		endValue = (value & 0xffff) * 1874833759;
		mode = buffer.readByte((byte) -1) * -1797825829;
		duration = buffer.readByte((byte) -54) * -1984378671;
	}

	@Override
	public void onActionA() {
		SoundSystem.soundChannels[1704601483 * channelIndex].configure(603918675 * mode,
				266879627 * startValue, endValue * -1573852513,
				duration * -219377615, -2024205965);
	}

	@Override
	public void onActionB() {
		SoundSystem.soundChannels[channelIndex * 1704601483].configure(603918675 * mode,
				266879627 * startValue, endValue * -1573852513,
				duration * -219377615, -1786832467);
	}
}
