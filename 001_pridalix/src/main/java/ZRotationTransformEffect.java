/**
 * Rotates a matrix about the Z axis by a fixed angle held in value, read as one float from a
 * PacketBuffer or passed to the constructor. Every apply variant performs the same single
 * rotation. The advance methods change nothing, so the angle stays fixed until setValue or
 * setValueSimple replaces it.
 */
public class ZRotationTransformEffect extends TransformEffect {

	@Override
	public void applyTransformCopy
			(WorldState worldstate, Matrix mat4, Matrix42 mat42) {
		mat4.rotateAboutAxis(0.0F, 0.0F, 1.0F, value);
	}

	ZRotationTransformEffect(int i, PacketBuffer buffer) {
		super(i);
		value = buffer.readFloat((short) -9229);
	}

	public void setValue(float f, int i) {
		value = f;
	}

	@Override
	public void advance(float f, int i) {
	}

	@Override
	public void applyTransformTagged
			(WorldState worldstate, Matrix mat4, Matrix42 mat42, byte i) {
		mat4.rotateAboutAxis(0.0F, 0.0F, 1.0F, value);
	}

	@Override
	public void readParamsWithIndex(PacketBuffer buffer, int i) {
		value = buffer.readFloat((short) -8986);
	}

	@Override
	public void applyTransform
			(WorldState worldstate, Matrix mat4, Matrix42 mat42) {
		mat4.rotateAboutAxis(0.0F, 0.0F, 1.0F, value);
	}

	@Override
	public void advanceTime(float f) {
	}

	@Override
	public void advanceDelta(float f) {
	}

	@Override
	public void readParams(PacketBuffer buffer) {
		value = buffer.readFloat((short) -12348);
	}

	@Override
	public void applyTransformPass
			(WorldState worldstate, Matrix mat4, Matrix42 mat42) {
		mat4.rotateAboutAxis(0.0F, 0.0F, 1.0F, value);
	}

	public ZRotationTransformEffect(int i, float f) {
		super(i);
		// value is cleared and then overwritten with f, so it ends equal to f.
		value = 0.0F;
		value = f;
	}

	public void setValueSimple(float f) {
		value = f;
	}

	float value;
}
