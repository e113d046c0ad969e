package pridalix.misc;

/**
 * Base class for objects backed by a native counterpart.
 *
 * private long peer;
 *
 * This is used internally to store the pointer of the native corresponding object.
 */
public abstract class SimplePeer
{
	private static native void init();
	
	static
	{
		// Runs once when the class loads, before any instance exists, so native setup comes before
		// every native call.
		init();
	}

	/**
	 * Zero means there is no native object. It is the only released state, and it is checked
	 * before every clear.
	 */
	private long peer;
	
	protected SimplePeer()
	{}

	public final boolean isReleased()
	{
		return this.peer == 0;
	}
	
	/**
	 * Stores the native pointer; not called from Java code.
	 */
	private final void setPeer( final long peer )
	{
		this.peer = peer;
	}
	
	/**
	 * Releases the native object if it hasn't been released yet.
	 */
	public final void release()
	{
		// The guard keeps clear from running when the pointer is already zero.
		if ( !this.isReleased() )
			this.clear();
	}

	protected abstract void clear();
	
	@Override
	/**
	 * Frees the internal pointer in the case that it hasn't been done yet.
	 */
	protected void finalize() throws Throwable
	{
		if ( !this.isReleased() )
			this.release();
		super.finalize();
	}
	
	/**
	 * Release the internal pointer in the case that it hasn't been done yet and finalize the object.
	 * @throws Throwable
	 */
	protected void releaseAndFinalize() throws Throwable
	{
		if ( !this.isReleased() )
			this.release();
		super.finalize();
	}
	
	/**
	 * Release the internal pointer only if it was not released earlier and finalize the object.
	 * @throws Throwable
	 */
	protected void releaseAndFinalizeOnce() throws Throwable
	{
		if ( !this.isReleased() )
			this.release();
		super.finalize();
	}
	
	public final boolean isDisposed()
	{
		return this.peer == 0;
	}
	
	public final void dispose()
	{
		if ( !this.isReleased() )
			this.clear();
	}
}
