/**
 * The third spline camera controller CameraBase.createController builds (for CameraControllerType.TRACK), beside
 * EasedSplineMovement and TangentCurve.
 * NOT IN THE TREE: how it reads its segments and evaluates them; those methods throw.
 */
public class SceneRendererTrack extends SplineMovement {

	/**
	 * Passes the controller straight to SplineMovement and adds no fields, so all state lives in
	 * the superclass.
	 */
	public SceneRendererTrack(CameraBase cameraController) {
		super(cameraController);
	}

	/**
	 * Throws before touching the buffer, so the buffer's read position stays where the caller left
	 * it, for any count or flags.
	 */
	@Override
	void readSegmentKeys(PacketBuffer buffer, int count, byte flags) {
		throw new IllegalStateException("SceneRendererTrack.readSegmentKeys: the track camera's segment format is not in the tree");
	}

	@Override
	void onSegmentAdvance(short flags) {
		throw new IllegalStateException("SceneRendererTrack.onSegmentAdvance: the track camera is not in the tree");
	}

	/**
	 * Never returns a value: every call ends in IllegalStateException, whatever the length,
	 * progress, step and flags.
	 */
	@Override
	float evaluateSegment(float length, float progress, float step, int flags) {
		throw new IllegalStateException("SceneRendererTrack.evaluateSegment: the track camera's curve is not in the tree");
	}

	/**
	 * evaluateEaseIn, evaluateEaseOut and evaluateEaseOutAlt behave alike and throw for any
	 * duration, start and end.
	 */
	@Override
	float evaluateEaseIn(float duration, float start, float end) {
		throw new IllegalStateException("SceneRendererTrack.evaluateEaseIn: the track camera's easing is not in the tree");
	}

	@Override
	void readSegmentValues(PacketBuffer buffer, int count) {
		throw new IllegalStateException("SceneRendererTrack.readSegmentValues: the track camera's segment format is not in the tree");
	}

	@Override
	float evaluateEaseOut(float duration, float start, float end) {
		throw new IllegalStateException("SceneRendererTrack.evaluateEaseOut: the track camera's easing is not in the tree");
	}

	/**
	 * onReset and onRewind also throw, so a reset or rewind of this controller ends in
	 * IllegalStateException and leaves the superclass state unchanged.
	 */
	@Override
	void onReset() {
		throw new IllegalStateException("SceneRendererTrack.onReset: the track camera is not in the tree");
	}

	@Override
	void onRewind() {
		throw new IllegalStateException("SceneRendererTrack.onRewind: the track camera is not in the tree");
	}

	@Override
	float evaluateEaseOutAlt(float duration, float start, float end) {
		throw new IllegalStateException("SceneRendererTrack.evaluateEaseOutAlt: the track camera's easing is not in the tree");
	}
}
