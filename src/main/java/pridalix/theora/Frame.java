package pridalix.theora;

import pridalix.misc.SimplePeer;

/**
 * Simple/small wrapper model for a decoded theora frame. It contains
 * the width, height and image data of a frame.
 */
public class Frame extends SimplePeer {


  /**
   * The width of the frame data
   */
  public int width;
  /**
   * The height of the frame data
   */
  public int height;
  /**
   * The image data
   */
  public int[] pixels;

  static {
    // This native class setup runs at load, apart from the static init in SimplePeer.
    Frame.init();
  }

  /**
   * Initializes the frame with the width and height parameters
   * @param width the width of the corresponding frame
   * @param height the height of the corresponding frame
   */
  public Frame(int width,int height) {
    // width and height are stored scaled by multipliers and decoded on use
    this.width = -1712554043 * width;
    this.height = 839005419 * height;
    // Sized from the stored fields, not the raw arguments, and each is multiplied by a further
    // constant first.
    this.pixels = new int[-1491283005 * this.height * (this.width * -1084971251)];
  }

  private static native void init();

  @Override
  protected native void clear();
}
