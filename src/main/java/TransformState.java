/**
 * Mutable holder for scale, offset, rotation and flags. copy and duplicate return a new instance
 * with the same six values. setFrom, overwriteFrom, replaceWith and loadFrom copy all six values
 * from another instance in place.
 */
public class TransformState {
	int scaleX = 128;
	int scaleY = 128;
	int offsetX;
	int offsetY;
	int flags;
	int rotation;

	TransformState copy() {
		return new TransformState(this.flags, this.scaleX, this.scaleY, this.offsetX, this.offsetY, this.rotation);
	}

	/**
	 * When only flags are given, both scales keep their default of 128, and the offsets and
	 * rotation stay 0.
	 */
	TransformState(int flags) {
		this.flags = flags;
	}

	TransformState duplicate() {
		return new TransformState(this.flags, this.scaleX, this.scaleY, this.offsetX, this.offsetY, this.rotation);
	}

	void setFrom(TransformState source) {
		this.scaleX = source.scaleX;
		this.scaleY = source.scaleY;
		this.offsetX = source.offsetX;
		this.offsetY = source.offsetY;
		this.flags = source.flags;
		this.rotation = source.rotation;
	}

	TransformState(int flags, int scaleX, int scaleY, int offsetX, int offsetY, int rotation) {
		this.flags = flags;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rotation = rotation;
	}

	void overwriteFrom(TransformState source) {
		this.scaleX = source.scaleX;
		this.scaleY = source.scaleY;
		this.offsetX = source.offsetX;
		this.offsetY = source.offsetY;
		this.flags = source.flags;
		this.rotation = source.rotation;
	}

	void replaceWith(TransformState source) {
		this.scaleX = source.scaleX;
		this.scaleY = source.scaleY;
		this.offsetX = source.offsetX;
		this.offsetY = source.offsetY;
		this.flags = source.flags;
		this.rotation = source.rotation;
	}

	void loadFrom(TransformState source) {
		this.scaleX = source.scaleX;
		this.scaleY = source.scaleY;
		this.offsetX = source.offsetX;
		this.offsetY = source.offsetY;
		this.flags = source.flags;
		this.rotation = source.rotation;
	}
}
