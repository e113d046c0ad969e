/**
 * Holds render targets with allocation flags; a holder counts as active and usable only while
 * allocated and not persistent, and releasing it frees the primary surface.
 */
public class TargetHolder {
	RenderTarget primaryTarget;
	boolean allocated;
	boolean persistent;
	RenderTarget secondaryTarget;

	boolean isActive() {
		if (allocated && !persistent)
			return true;
		return false;
	}

	boolean isUsable() {
		if (allocated && !persistent)
			return true;
		return false;
	}

	void releaseTarget() {
		if (primaryTarget != null)
			primaryTarget.releaseSurface();
		allocated = false;
	}

	TargetHolder(boolean persistent) {
		this.persistent = persistent;
	}
}
