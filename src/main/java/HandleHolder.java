/**
 * open starts false and nothing in this class sets it to true. persistent is fixed at
 * construction.
 */
public class HandleHolder {
	/**
	 * The primary releasable.
	 */
	D3DRenderTarget releasable;

	/**
	 * Whether the handle is persistent.
	 */
	boolean persistent;

	/**
	 * {@code true} if the handle is open, {@code false} otherwise.
	 */
	boolean open;

	/**
	 * The secondary {@link D3DRenderTarget} surface.
	 */
	D3DRenderTarget secondaryReleasable;

	/**
	 * Releases the releasable, if any, and marks the handle closed.
	 */
	void resetHandle() {
		// releasable is not cleared, so a repeated call releases it again. secondaryReleasable is
		// never released here.
		if (releasable != null) {
			releasable.release();
		}

		open = false;
	}

	/**
	 * Returns {@code true} if the handle is open and not persistent.
	 *
	 * @return {@code true} if the handle is open and not persistent, {@code false} otherwise.
	 */
	boolean isLive() {
		// A persistent handle always reports false, whether or not it is open.
		return open && !persistent;
	}

	/**
	 * Releases the releasable, if any, and marks the handle closed.
	 */
	void clearHandle() {
		if (releasable != null) {
			releasable.release();
		}

		open = false;
	}

	/**
	 * Returns {@code true} if the handle is open and not persistent.
	 */
	boolean isOpen() {
		return open && !persistent;
	}

	/**
	 * Returns {@code true} if the handle is open and not persistent.
	 *
	 * @return {@code true} if the handle is open and not persistent, {@code false} otherwise.
	 */
	boolean isBusy() {
		return open && !persistent;
	}

	/**
	 * Returns {@code true} if the handle is open and not persistent.
	 *
	 * @return {@code true} if the handle is open and not persistent, {@code false} otherwise.
	 * @see #open
	 */
	boolean isEnabled() {
		return open && !persistent;
	}

	/**
	 * Creates a new handle holder.
	 *
	 * @param persistent Whether the handle is persistent.
	 */
	HandleHolder(boolean persistent) {
		this.persistent = persistent;
	}

	/**
	 * Releases the releasable, if any, and marks the handle closed.
	 */
	void stopHandle() {
		// Same steps as resetHandle, clearHandle and releaseHandle.
		if (releasable != null) {
			releasable.release();
		}

		open = false;
	}

	/**
	 * Releases the releasable, if any, and marks the handle closed.
	 */
	void releaseHandle() {
		if (releasable != null) {
			releasable.release();
		}

		open = false;
	}
}
