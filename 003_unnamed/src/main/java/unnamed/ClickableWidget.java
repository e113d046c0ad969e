/**
 * Each input callback refreshes the owner and returns true, reporting the event handled.
 */
public abstract class ClickableWidget extends RenderTarget {
	GraphicsToolkit owner;

	ClickableWidget(GraphicsToolkit owner) {
		this.owner = owner;
	}

	@Override
	boolean activateSurface() {
		this.owner.refresh();
		return true;
	}

	// Releases the owner's selection only when this widget holds it.
	void releaseIfSelectedAs() {
		if (this == this.owner.getSelected(-140753914)) {
			this.owner.release();
		}

	}

	boolean onRelease() {
		this.owner.refresh();
		return true;
	}

	boolean onDrag() {
		this.owner.refresh();
		return true;
	}

	boolean onHover() {
		this.owner.refresh();
		return true;
	}

	boolean onFocus() {
		this.owner.refresh();
		return true;
	}

	/**
	 * Same as releaseIfSelectedAs; the test is identity, so an equal but distinct widget does not
	 * release.
	 */
	void releaseIfSelectedAz() {
		if (this == this.owner.getSelected(2064900662)) {
			this.owner.release();
		}

	}

	void releaseIfSelectedAt() {
		if (this == this.owner.getSelected(-396199083)) {
			this.owner.release();
		}

	}

	boolean onBlur() {
		this.owner.refresh();
		return true;
	}

	void releaseIfSelectedAc() {
		if (this == this.owner.getSelected(1229596389)) {
			this.owner.release();
		}

	}
}
