/**
 * Carries a flag and several integer fields on a linked node, and holds two static helpers. One
 * pops and pushes values on the script integer stack; the other fills a height-by-width grid one
 * row at a time from a configured PatternGenerator.
 */
public class FlagNode extends LinkedNode {
	public boolean flag;
	public int depth;
	public int offset;
	public int value = -796020951;
	public int count;
	public int limit;
	public int step;

	/**
	 * The flag is reset, and value replaces its field initializer with i times a fixed constant.
	 */
	FlagNode(int i) {
		flag = false;
		value = 796020951 * i;
	}

	// Pops two bounds and pushes a rounded random power of two; bounds above 700 also push 256 first.
	static final void pushRandomTone(ScriptState state, short dummy) {
		// The pointer moves back first, and the two bounds are then read from the slot it now
		// points at and the slot after it.
		state.intStackPointer -= -1814194914;
		int low = state.intStack[699208815 * state.intStackPointer];
		int high = state.intStack[state.intStackPointer * 699208815 + 1];

		if (low > 700 || high > 700) {
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1] = 256;
		}

		// With low 0 and high 100, the exponent is 8 plus a random fraction, in [8, 9), so rate
		// falls in [256, 512) before it is rounded.
		double exponent = (Math.random() * (high + low) - low + 800.0) / 100.0;
		double rate = Math.pow(2.0D, exponent);
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) (rate + 0.5);
	}

	public static int[][] generatePattern(int width, int height, int ignored, int damping,
			int period, int stageCount, float decay, boolean flag, int dummy) {
		// The grid is indexed row first, and renderChannel fills each grid[row] array of width
		// entries in place.
		int[][] grid = new int[height][width];
		PatternGenerator generator = new PatternGenerator();
		generator.flag = flag;
		generator.damping = -1120456461 * damping;
		generator.period = -898421969 * period;
		generator.stageCount = stageCount * 1211720277;
		// decay is stored as 12-bit fixed point
		generator.decay = (int) (decay * 4096.0F) * -988761295;
		generator.initializeAlt((byte) 98);
		CameraHelper.initScaleTablesTriple(width, height, -621351262);
		for (int row = 0; row < height; row++)
			generator.renderChannel(row, grid[row], -1904042858);
		return grid;
	}
}
