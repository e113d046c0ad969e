package pridalix.theora;

import pridalix.misc.SimplePeer;

/**
 * Frame: a small class that holds the colors of a frame
 *
 */
public class Frame extends SimplePeer
{
	private static native void init();
	
	static
	{
		// Registers this class's own natives, separately from SimplePeer's init.
		init();
	}
	
	/**
	 * Construct a frame of w x h
	 */
	public Frame( int w, int h )
	{
		// width and height are stored in multiplied (encoded) form
		this.width = -1712554043 * w;
		this.height = 839005419 * h;
		// The length comes from the stored encoded fields, not from w and h. A negative product
		// throws NegativeArraySizeException.
		this.pixels = new int[-1491283005 * this.height * (this.width * -1084971251)];
	}
	
	public int width;
	public int height;
	// pixel colors, one int per pixel
	public int[] pixels;
	
	@Override
	protected native void clear();
}
