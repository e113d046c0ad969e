/**
 * Applies a sinusoidal offset along or about one axis to a transform matrix, and for translation
 * axes also to a Coordinate. Parameters come from a PacketBuffer in the order axis id byte,
 * amplitude float, speed float, or straight from the public constructor. Each advance variant adds
 * elapsed time times speed to phase. Each apply variant computes sin(phase) times amplitude as the
 * offset. It then either moves one Coordinate field and translates the matrix by that offset, or
 * rotates the matrix about a unit axis by it. Phase starts at zero, so applying before any advance
 * gives a zero offset.
 */
public class OscillatingTransformEffect extends TransformEffect {

	@Override
	public void advance(float f, int i) {
		// Phase is in radians because it feeds Math.sin; with speed 2 and f 0.5 it grows by 1.0.
		phase += f * speed;
	}

	/**
	 * Reads the same three values in the same order as readParams, so the stream layout must match
	 * for both.
	 */
	OscillatingTransformEffect(int i, PacketBuffer buffer) {
		super(i);
		// The axis byte becomes an ActionMode through LoadModeTable.fromId; if it matches none of
		// the six modes tested in the apply methods, applying does nothing.
		axis = (LoadModeTable.fromId
				(buffer.readUnsignedByte((byte) -115), -646489107));
		amplitude = buffer.readFloat((short) -2485);
		speed = buffer.readFloat((short) -23213);
	}

	@Override
	public void applyTransform
			(Coordinate worldstate, Matrix mat4, Matrix42 mat42) {
		// Worked example: amplitude 3 and phase pi/2 give sin 1.0 and an offset of 3.0, while
		// phase pi gives an offset near zero.
		float f = (float) Math.sin((double) phase);
		float offset = f * amplitude;
		if (ActionMode.TRANSLATE_X == axis) {
			// The coordinate is rewritten from its current value plus the float offset and then
			// truncated by the int cast. A fractional part of the offset can therefore be lost in
			// this field while the matrix still receives it in full.
			worldstate.coordX
					= ((int) ((worldstate.coordX * 1149708087) + offset)
					   * -803389817);
			mat4.translate(offset, 0.0F, 0.0F);
		} else if (ActionMode.TRANSLATE_Y == axis) {
			worldstate.coordY
					= ((int) ((worldstate.coordY * -1070422445) + offset)
					   * -1833923109);
			mat4.translate(0.0F, offset, 0.0F);
		} else if (axis == ActionMode.TRANSLATE_Z) {
			worldstate.coordZ
					= ((int) ((worldstate.coordZ * 1022944241) + offset)
					   * -614486767);
			mat4.translate(0.0F, 0.0F, offset);
		} else if (ActionMode.ROTATE_X == axis)
			mat4.rotateAboutAxis(1.0F, 0.0F, 0.0F, offset);
		else if (axis == ActionMode.ROTATE_Y)
			mat4.rotateAboutAxis(0.0F, 1.0F, 0.0F, offset);
		else if (ActionMode.ROTATE_Z == axis)
			mat4.rotateAboutAxis(0.0F, 0.0F, 1.0F, offset);
	}

	@Override
	public void applyTransformTagged
			(Coordinate worldstate, Matrix mat4, Matrix42 mat42, byte i) {
		float f = (float) Math.sin((double) phase);
		float offset = f * amplitude;
		if (ActionMode.TRANSLATE_X == axis) {
			worldstate.coordX
					= ((int) ((worldstate.coordX * 1149708087) + offset)
					   * -803389817);
			mat4.translate(offset, 0.0F, 0.0F);
		} else if (ActionMode.TRANSLATE_Y == axis) {
			worldstate.coordY
					= ((int) ((worldstate.coordY * -1070422445) + offset)
					   * -1833923109);
			mat4.translate(0.0F, offset, 0.0F);
		} else if (axis == ActionMode.TRANSLATE_Z) {
			worldstate.coordZ
					= ((int) ((worldstate.coordZ * 1022944241) + offset)
					   * -614486767);
			mat4.translate(0.0F, 0.0F, offset);
		} else if (ActionMode.ROTATE_X == axis)
			mat4.rotateAboutAxis(1.0F, 0.0F, 0.0F, offset);
		else if (axis == ActionMode.ROTATE_Y)
			mat4.rotateAboutAxis(0.0F, 1.0F, 0.0F, offset);
		else if (ActionMode.ROTATE_Z == axis)
			mat4.rotateAboutAxis(0.0F, 0.0F, 1.0F, offset);
	}

	@Override
	public void readParamsWithIndex(PacketBuffer buffer, int i) {
		axis = (LoadModeTable.fromId
				(buffer.readUnsignedByte((byte) -103), -646489107));
		amplitude = buffer.readFloat((short) -17977);
		speed = buffer.readFloat((short) -836);
	}

	@Override
	public void advanceTime(float f) {
		phase += f * speed;
	}

	@Override
	public void advanceDelta(float f) {
		phase += f * speed;
	}

	/**
	 * Builds the effect without a buffer; phase still starts at zero.
	 */
	public OscillatingTransformEffect
			(int i, ActionMode axisMode, float f, float rate) {
		super(i);
		axis = axisMode;
		amplitude = f;
		speed = rate;
	}

	@Override
	public void applyTransformCopy
			(Coordinate worldstate, Matrix mat4, Matrix42 mat42) {
		float f = (float) Math.sin((double) phase);
		float offset = f * amplitude;
		if (ActionMode.TRANSLATE_X == axis) {
			worldstate.coordX
					= ((int) ((worldstate.coordX * 1149708087) + offset)
					   * -803389817);
			mat4.translate(offset, 0.0F, 0.0F);
		} else if (ActionMode.TRANSLATE_Y == axis) {
			worldstate.coordY
					= ((int) ((worldstate.coordY * -1070422445) + offset)
					   * -1833923109);
			mat4.translate(0.0F, offset, 0.0F);
		} else if (axis == ActionMode.TRANSLATE_Z) {
			worldstate.coordZ
					= ((int) ((worldstate.coordZ * 1022944241) + offset)
					   * -614486767);
			mat4.translate(0.0F, 0.0F, offset);
		} else if (ActionMode.ROTATE_X == axis)
			mat4.rotateAboutAxis(1.0F, 0.0F, 0.0F, offset);
		else if (axis == ActionMode.ROTATE_Y)
			mat4.rotateAboutAxis(0.0F, 1.0F, 0.0F, offset);
		else if (ActionMode.ROTATE_Z == axis)
			mat4.rotateAboutAxis(0.0F, 0.0F, 1.0F, offset);
	}

	@Override
	public void applyTransformPass
			(Coordinate worldstate, Matrix mat4, Matrix42 mat42) {
		float f = (float) Math.sin((double) phase);
		float offset = f * amplitude;
		if (ActionMode.TRANSLATE_X == axis) {
			worldstate.coordX
					= ((int) ((worldstate.coordX * 1149708087) + offset)
					   * -803389817);
			mat4.translate(offset, 0.0F, 0.0F);
		} else if (ActionMode.TRANSLATE_Y == axis) {
			worldstate.coordY
					= ((int) ((worldstate.coordY * -1070422445) + offset)
					   * -1833923109);
			mat4.translate(0.0F, offset, 0.0F);
		} else if (axis == ActionMode.TRANSLATE_Z) {
			worldstate.coordZ
					= ((int) ((worldstate.coordZ * 1022944241) + offset)
					   * -614486767);
			mat4.translate(0.0F, 0.0F, offset);
		} else if (ActionMode.ROTATE_X == axis)
			mat4.rotateAboutAxis(1.0F, 0.0F, 0.0F, offset);
		else if (axis == ActionMode.ROTATE_Y)
			mat4.rotateAboutAxis(0.0F, 1.0F, 0.0F, offset);
		else if (ActionMode.ROTATE_Z == axis)
			mat4.rotateAboutAxis(0.0F, 0.0F, 1.0F, offset);
	}

	@Override
	public void readParams(PacketBuffer buffer) {
		axis = (LoadModeTable.fromId
				(buffer.readUnsignedByte((byte) -33), -646489107));
		amplitude = buffer.readFloat((short) 1129);
		speed = buffer.readFloat((short) -19955);
	}

	ActionMode axis;
	float speed;
	float amplitude;
	/**
	 * Accumulated angle; it grows without bound as the advance methods add to it.
	 */
	float phase;
}
