/**
 * Holds one character with its width, height and depth and a long timestamp, and serves them
 * through the CharInfo interface. Every getter returns its stored field multiplied by a fixed
 * per-field constant, so the several getters for one field always agree with each other. A raw
 * read of a field does not match what the getters return. The static handleUpdate is a separate
 * script handler that updates a widget's model from the script stack.
 */
public final class CharMetrics extends LinkedNode implements CharInfo {
	
	char ch;
	
	int width;
	
	int height;
	
	int depth;

	long timestamp;
	
	static final int NO_TARGET = -1;
	
	@Override
	public char getChar(int dummy) {
		try {
			return this.ch;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agb.c(" + ')');
		}
	}
	
	@Override
	public int getScaledWidth() {
		// getScaledWidth, getWidth, getWidthBase and getWidthAlt use the same multiplier. If one
		// is changed without the others, callers will see different widths.
		return this.width * 1146027261;
	}
	
	@Override
	public int getWidth(byte dummy) {
		try {
			return this.width * 1146027261;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agb.y(" + ')');
		}
	}
	
	@Override
	public int getHeightScaled() {
		return this.height * -1261057407;
	}
	
	@Override
	public int getDepth(int dummy) {
		try {
			return this.depth * 17939579;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agb.b(" + ')');
		}
	}
	
	@Override
	public int getDepthScaled() {
		return this.depth * 17939579;
	}
	
	@Override
	public long getTimestamp(int dummy) {
		try {
			// The long multiplication wraps silently on overflow, as Java arithmetic does.
			return this.timestamp * -9194702208818938619L;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agb.g(" + ')');
		}
	}
	
	CharMetrics() {
	}
	
	@Override
	public char getCharValue() {
		return this.ch;
	}
	
	@Override
	public int getHeight(int dummy) {
		try {
			return this.height * -1261057407;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agb.d(" + ')');
		}
	}
	
	@Override
	public int getHeightBase() {
		return this.height * -1261057407;
	}
	
	@Override
	public int getDepthBase() {
		return this.depth * 17939579;
	}
	
	@Override
	public int getHeightAlt() {
		return this.height * -1261057407;
	}
	
	@Override
	public int getWidthBase() {
		return this.width * 1146027261;
	}
	
	@Override
	public int getWidthAlt() {
		return this.width * 1146027261;
	}
	
	/**
	 * Reads a value from the script's int stack, sets hashB and ambientLevel to fixed constants,
	 * then updates the model and, in some cases, refreshes the widget's interface group.
	 */
	static final void handleUpdate(Widget widget, FrameSet context, ScriptState frame, int dummy) {
		try {
			int value = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			widget.hashB = 1823936585;
			widget.ambientLevel = 1236622575;
			// Comparing first means an unchanged value neither rewrites modelId nor marks the
			// widget again.
			if (value != widget.modelId * 830757257) {
				widget.modelId = value * -687215431;
				SlotTable.markVisibleWidget(widget, 1509923860);
			}
			
			// The refresh runs only when the scaled rawHash equals -1 and the context is not
			// local.
			if (widget.rawHash * -851493573 == -1 && !context.isLocal) {
				ArchiveIndex.refreshInterface(widget.groupId * 766496395, -1696488074);
			}
			
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agb.co(" + ')');
		}
	}
	
}
