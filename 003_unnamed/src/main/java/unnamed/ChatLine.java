/**
 * The text an actor says above its head: the string, its colour and motion effect codes, and a
 * countdown. ActorBase.setOverheadText fills it and sets remaining to duration; decayOverheadText
 * counts remaining down and clears text at zero. The ints are stored multiplied, like every int
 * field here: written as value * K, read as stored * M.
 */
public class ChatLine {
	String text;
	int color;
	int effect;
	int duration;
	int remaining;

	public String getText(int unused) {
		return text;
	}

	public int getColorEffect(int unused) {
		return color * -403158855;
	}

	public int getMotionEffect(int unused) {
		return effect * 1129375205;
	}

	public int getDuration(int unused) {
		return duration * 54531095;
	}

	public int getRemaining(byte unused) {
		return remaining * -1849949197;
	}
}
