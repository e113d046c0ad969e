/**
 * The text an actor says above its head: the string, its colour and motion effect codes, and a
 * countdown. ActorBase.setOverheadText fills it and sets remaining to duration; decayOverheadText
 * counts remaining down and clears text at zero. The ints are stored multiplied, like every int
 * field here: written as value * K, read as stored * M.
 */
public class ChatLine {

	/**
	 * The width of a grouped menu entry as the menu layout measures it (OffsetPlacement; 002 names the
	 * class OverheadText there). Not in the tree: the measurement, so it throws.
	 */
	static int measureGroup(NamedQueue group, BitmapFont font, byte dummy) {
		throw new IllegalStateException("ChatLine.measureGroup: measuring a menu group is not in the tree");
	}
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
