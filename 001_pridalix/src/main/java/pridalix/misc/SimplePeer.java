package pridalix.misc;

/**
 * Base class for the libvorbis/libtheora peer model.
 * 
 */
public abstract class SimplePeer {

  /**
   * Zero means no native peer is held; every null and released check compares against it.
   */
  private long peer;

  static {
    // Native setup runs once at class load, before any subclass constructor can run.
    init();
  }

  protected SimplePeer(){

  }

  private static native void init();

  /**
   * @return true if the native peer is null
   */
  public final boolean isPeerNull() {
    return (0 == peer);
  }

  private final void setPeer(long peer) {
    this.peer = peer;
  }

  /**
   * Clears / releases the native peer if not yet released
   */
  public final void releasePeer() {
    // The zero check keeps clear from running on a peer that was never set.
    if (!this.isPeerNull())
      this.clear();
  }
  /**
   * Method that carries the actual release
   */
  protected abstract void clear();

  @Override
  protected void finalize() throws Throwable{
    // A peer still held when the object is collected is released first, then the superclass
    // finalizer runs.
    if (! this.isPeerNull())
      this.releasePeer();
    super.finalize();
  }

  protected void finalizeSafely() throws Throwable{
    if (! this.isPeerNull())
      this.releasePeer();
    super.finalize();
  }

  protected void finalizeChecked() throws Throwable{
    if (! this.isPeerNull())
      this.releasePeer();
    super.finalize();
  }
  /**
   * @return true if the native peer is null
   */
  public final boolean isPeerReleased() {
    return (0 == peer);
  }

  /**
   * Releases the native peer if it is still set
   */
  public final void freePeer() {
    if (!this.isPeerNull())
      this.clear();
  }
}
