/**
 * Keeps no per-segment state, so advanceValue, onSegmentEnd and readSegments have nothing to do.
 */
public class AcceleratingPathCameraTarget extends SegmentedRenderable {

	@Override
	void advanceValue() {

	}

	// Brakes once the stopping distance exceeds what is left of the path, otherwise accelerates up to the maximum speed.
	@Override
	float sampleValue(float length, float speed, float delta, byte dummy) {
		float remaining = length - progress;
		// An infinite x in the camera's min position value turns off the ramp, and speed is set
		// straight to the length of the position offset. That is the same value used below as the
		// speed cap.
		if (camera.getMinPositionValue(116618270).x == Float.POSITIVE_INFINITY)
			speed = (camera.getPositionOffset(1879712256).length());
		else if (speed / 2.0F * (speed / camera.getMinPositionValue(-120141352).length()) > remaining) {
			// Braking starts when v/2·(v/a) is greater than remaining, where v is speed and a is
			// the length of the min position value, so v/2·(v/a) is the distance needed to stop.
			// For example, v=10 and a=5 give 10/2·2=10, so braking begins once fewer than 10 units
			// are left.
			speed -= camera.getMinPositionValue(279450603).length() * delta;
			// The clamp stops a large delta from pushing speed below zero, which would move the
			// camera backwards.
			if (speed < 0.0F)
				speed = 0.0F;
		} else if (speed < (camera.getPositionOffset(-1304767022).length())) {
			// This branch runs only when there is room to stop and speed is under the cap. Speed
			// rises by the same a·delta that braking takes away.
			speed += camera.getMinPositionValue(2086253559).length() * delta;
			// Without this clamp, speed overshoots the cap. For example, a cap of 8, a speed of
			// 7.5 and a·delta of 1 give 8.5, which is clamped to 8. When speed is already at or
			// above the cap, no branch runs and the speed comes back unchanged.
			if (speed > (camera.getPositionOffset(1541228076).length()))
				speed = (camera.getPositionOffset(988861320).length());
		}
		return speed;
	}

	@Override
	void onSegmentEnd(byte dummy) {

	}

	/**
	 * Applies the same brake, accelerate and cap rule as sampleValue with the byte parameter. Only
	 * the integer arguments passed to the camera getters differ.
	 */
	@Override
	float sampleValue4(float length, float speed, float delta) {
		float remaining = length - progress;
		if (camera.getMinPositionValue(1657417306).x == Float.POSITIVE_INFINITY)
			speed = (camera.getPositionOffset(668050604).length());
		else if (speed / 2.0F * (speed / camera.getMinPositionValue(-1038681536).length()) > remaining) {
			speed -= camera.getMinPositionValue(-785585966).length() * delta;
			if (speed < 0.0F)
				speed = 0.0F;
		} else if (speed < (camera.getPositionOffset(-1528113099).length())) {
			speed += camera.getMinPositionValue(789871700).length() * delta;
			if (speed > (camera.getPositionOffset(331812514).length()))
				speed = (camera.getPositionOffset(-734263247).length());
		}
		return speed;
	}

	@Override
	void readSegments(PacketBuffer stream, int count, int dummy) {

	}

	/**
	 * Uses the same rule as the other sampling overloads. Changing how braking works means editing
	 * all five copies.
	 */
	@Override
	float sampleValue(float length, float speed, float delta) {
		float remaining = length - progress;
		if (camera.getMinPositionValue(823403172).x == Float.POSITIVE_INFINITY)
			speed = (camera.getPositionOffset(1989124749).length());
		else if (speed / 2.0F * (speed / camera.getMinPositionValue(1229581499).length()) > remaining) {
			speed -= camera.getMinPositionValue(7514197).length() * delta;
			if (speed < 0.0F)
				speed = 0.0F;
		} else if (speed < (camera.getPositionOffset(1906094363).length())) {
			speed += camera.getMinPositionValue(-1152890718).length() * delta;
			if (speed > (camera.getPositionOffset(-2071952882).length()))
				speed = (camera.getPositionOffset(537043699).length());
		}
		return speed;
	}

	@Override
	void readSegments(PacketBuffer stream, int count) {

	}

	/**
	 * Identical speed rule to sampleValue.
	 */
	@Override
	float sampleValue3(float length, float speed, float delta) {
		float remaining = length - progress;
		if (camera.getMinPositionValue(-833200583).x == Float.POSITIVE_INFINITY)
			speed = (camera.getPositionOffset(-680019002).length());
		else if (speed / 2.0F * (speed / camera.getMinPositionValue(565351986).length()) > remaining) {
			speed -= camera.getMinPositionValue(185192273).length() * delta;
			if (speed < 0.0F)
				speed = 0.0F;
		} else if (speed < (camera.getPositionOffset(1579630372).length())) {
			speed += camera.getMinPositionValue(108643067).length() * delta;
			if (speed > (camera.getPositionOffset(-896673989).length()))
				speed = (camera.getPositionOffset(-1865703354).length());
		}
		return speed;
	}

	/**
	 * Identical speed rule to sampleValue.
	 */
	@Override
	float sampleValue2(float length, float speed, float delta) {
		float remaining = length - progress;
		if (camera.getMinPositionValue(1436080252).x == Float.POSITIVE_INFINITY)
			speed = (camera.getPositionOffset(2024252052).length());
		else if (speed / 2.0F * (speed / camera.getMinPositionValue(63913121).length()) > remaining) {
			speed -= camera.getMinPositionValue(143194559).length() * delta;
			if (speed < 0.0F)
				speed = 0.0F;
		} else if (speed < (camera.getPositionOffset(-141101096).length())) {
			speed += camera.getMinPositionValue(-1961450570).length() * delta;
			if (speed > (camera.getPositionOffset(1841264582).length()))
				speed = (camera.getPositionOffset(448088264).length());
		}
		return speed;
	}

	public AcceleratingPathCameraTarget(CameraBase camera) {
		super(camera);
	}
}
