/**
 * Wraps an int pixel array with a width and height so it can serve as a render target. The reset,
 * release, flush and dispose methods do nothing, and the size getters return the stored dimensions
 * through fixed multipliers. It also carries two static helpers, one for the script stack and one
 * for effect entries.
 */
public class IntRaster implements RenderTargetResource {
	int width;
	int height;
	int[] pixels;

	IntRaster(int width, int height) {
		// Allocates width * height pixels, so a 4 by 3 raster gets a 12-element array.
		this(width, height, new int[width * height]);
	}

	/**
	 * The array is stored as passed in, and its length is not compared with the dimensions.
	 */
	IntRaster(int width, int height, int[] pixels) {
		this.width = width * -135316005;
		this.height = height * 734261745;
		this.pixels = pixels;
	}

	@Override
	public int getWidth() {
		return this.width * -159091117;
	}

	@Override
	public int getHeight() {
		return 805101329 * this.height;
	}

	public void reset() {
	}

	public int getBoundsWidth() {
		return -159091117 * this.width;
	}

	public int getBoundsHeight() {
		return this.height * 805101329;
	}

	public int getClipHeight() {
		return this.height * 805101329;
	}

	public void release() {
	}

	public void flush() {
	}

	public void dispose() {
	}

	public int getClipWidth() {
		return -159091117 * this.width;
	}

	static final void discardStackTop(ScriptState state, int dummy) {
		state.intStackPointer -= -907097457;
	}

	static void spawnEffectSprite(int id, int x, int dummy) {
		KindEntry effect = KindEntry.getOrCreate(12, id);
		effect.markDirty();
		effect.xPos = x * 704441463;
	}
}
