/**
 * A render target tied to a NativeToolkit owner. The activateSurface and on-event methods each ask
 * the owner to apply its target state and report true. The releaseIfSelected variants have the
 * owner refresh its target size only when this object is the owner's currentTarget.
 */
public abstract class ClickableWidget extends RenderTarget {
	NativeToolkit owner;

	ClickableWidget(NativeToolkit owner) {
		this.owner = owner;
	}

	@Override
	boolean activateSurface() {
		this.owner.applyTargetState();
		return true;
	}

	// Releases the owner's selection only when this widget holds it.
	void releaseIfSelectedAs() {
		// Identity comparison; the action taken is the owner's refreshTargetSize, and
		// currentTarget itself is not changed here.
		if (this == this.owner.currentTarget) {
			this.owner.refreshTargetSize();
		}

	}

	boolean onRelease() {
		this.owner.applyTargetState();
		return true;
	}

	boolean onDrag() {
		this.owner.applyTargetState();
		return true;
	}

	boolean onHover() {
		this.owner.applyTargetState();
		return true;
	}

	boolean onFocus() {
		this.owner.applyTargetState();
		return true;
	}

	void releaseIfSelectedAz() {
		if (this == this.owner.currentTarget) {
			this.owner.refreshTargetSize();
		}

	}

	void releaseIfSelectedAt() {
		if (this == this.owner.currentTarget) {
			this.owner.refreshTargetSize();
		}

	}

	boolean onBlur() {
		this.owner.applyTargetState();
		return true;
	}

	void releaseIfSelectedAc() {
		if (this == this.owner.currentTarget) {
			this.owner.refreshTargetSize();
		}

	}
}
