/**
 * Computes how fast to move along a path under an acceleration limit, leaving the segment and
 * keyframe operations empty. Four rate methods share one body: they compare the distance still to
 * cover, target minus the inherited pathTime, with the distance needed to stop, then brake,
 * accelerate or hold speed. The magnitude from getLookOffsetValue serves as the speed cap, and
 * magnitudes from getMaxPositionValue serve as the acceleration.
 */
public class AcceleratedPathRenderer extends PathSceneRenderer {
	public AcceleratedPathRenderer(PathRenderer cameraBase) {
		super(cameraBase);
	}

	/**
	 * This renderer declares no segment state, so the segment-moving overrides do nothing.
	 */
	@Override
	void rewind() {
		/* empty */
	}

	@Override
	void reverseSegment() {
		/* empty */
	}

	@Override
	void previousSegment(short unused) {
		/* empty */
	}

	@Override
	float computeRate(float target, float speed, float delta) {
		// brake once the stopping distance exceeds the remaining distance, otherwise accelerate up to the limit
		float diff = target - pathTime;
		// An x of positive infinity skips the braking check and sets speed straight to the cap.
		if (camera.getMaxPositionValue(1450140319).x == Float.POSITIVE_INFINITY) {
			speed = camera.getLookOffsetValue(177819888).magnitude();
		} else if (speed / camera.getMaxPositionValue(1314739140).magnitude() * (speed / 2.0F) > diff) {
			// Stopping distance is speed squared over twice the magnitude: speed 4 and magnitude 2
			// give 4 / 2 * (4 / 2) = 4, so with 3 left it brakes, and delta 0.5 drops speed to 3.
			speed -= camera.getMaxPositionValue(-467223718).magnitude() * delta;
			// Clamped so a long delta cannot push speed below zero.
			if (speed < 0.0F)
				speed = 0.0F;
		} else if (speed < camera.getLookOffsetValue(177819888).magnitude()) {
			// With the same numbers but 10 left, speed 4 rises by 2 * 0.5 to 5, then is capped at
			// the look-offset magnitude.
			speed += camera.getMaxPositionValue(-796996316).magnitude() * delta;
			if (speed > camera.getLookOffsetValue(177819888).magnitude())
				speed = camera.getLookOffsetValue(177819888).magnitude();
		}
		// Speed comes back unchanged when it already meets the cap and no braking is needed.
		return speed;
	}

	/**
	 * The packet is never read, so none of its bytes are consumed.
	 */
	@Override
	void loadKeyframes(Packet packet, int count, byte b) {
		/* empty */
	}

	/**
	 * Same rule as computeRate; only the arguments passed to getMaxPositionValue differ.
	 */
	@Override
	float computeValue(float target, float speed, float delta) {
		// brake once the stopping distance exceeds the remaining distance, otherwise accelerate up to the limit
		float diff = target - pathTime;
		if (camera.getMaxPositionValue(791532175).x == Float.POSITIVE_INFINITY) {
			speed = camera.getLookOffsetValue(177819888).magnitude();
		} else if (speed / camera.getMaxPositionValue(1481290293).magnitude() * (speed / 2.0F) > diff) {
			speed -= camera.getMaxPositionValue(980403034).magnitude() * delta;
			if (speed < 0.0F)
				speed = 0.0F;
		} else if (speed < camera.getLookOffsetValue(177819888).magnitude()) {
			speed += camera.getMaxPositionValue(211533590).magnitude() * delta;
			if (speed > camera.getLookOffsetValue(177819888).magnitude())
				speed = camera.getLookOffsetValue(177819888).magnitude();
		}
		return speed;
	}

	@Override
	float computeOffset(float target, float speed, float delta) {
		// brake once the stopping distance exceeds the remaining distance, otherwise accelerate up to the limit
		float diff = target - pathTime;
		if (camera.getMaxPositionValue(-700164792).x == Float.POSITIVE_INFINITY) {
			speed = camera.getLookOffsetValue(177819888).magnitude();
		} else if (speed / camera.getMaxPositionValue(1223695847).magnitude() * (speed / 2.0F) > diff) {
			speed -= camera.getMaxPositionValue(2043334282).magnitude() * delta;
			if (speed < 0.0F)
				speed = 0.0F;
		} else if (speed < camera.getLookOffsetValue(177819888).magnitude()) {
			speed += camera.getMaxPositionValue(-327941260).magnitude() * delta;
			if (speed > camera.getLookOffsetValue(177819888).magnitude())
				speed = camera.getLookOffsetValue(177819888).magnitude();
		}
		return speed;
	}

	@Override
	void readKeyframes(Packet packet, int count) {
		/* empty */
	}

	/**
	 * Same rule again; the trailing int parameter is never read.
	 */
	@Override
	float computeSpeed(float target, float speed, float delta, int unused) {
		// brake once the stopping distance exceeds the remaining distance, otherwise accelerate up to the limit
		float diff = target - pathTime;
		if (camera.getMaxPositionValue(-762210870).x == Float.POSITIVE_INFINITY) {
			speed = camera.getLookOffsetValue(177819888).magnitude();
		} else if (speed / camera.getMaxPositionValue(1464510283).magnitude() * (speed / 2.0F) > diff) {
			speed -= camera.getMaxPositionValue(-1021134885).magnitude() * delta;
			if (speed < 0.0F)
				speed = 0.0F;
		} else if (speed < camera.getLookOffsetValue(177819888).magnitude()) {
			speed += camera.getMaxPositionValue(-737162980).magnitude() * delta;
			if (speed > camera.getLookOffsetValue(177819888).magnitude())
				speed = camera.getLookOffsetValue(177819888).magnitude();
		}
		return speed;
	}
}
