/**
 * The falloff of SoundEmitterManager's NPC-target sounds (clientStateListener; the other three modes use
 * SteeringBehaviour, FadeInterpolator and ClientStateController). NOT IN THE TREE: how this mode
 * computes its gains, so both methods throw.
 */
class FollowModeListener implements FalloffEvaluator {
	SoundEmitterManager owner;

	FollowModeListener(SoundEmitterManager owner) {
		this.owner = owner;
	}

	@Override
	public void evaluateFalloff(Object target, float[] values, Object[] args, int param) {
		throw new IllegalStateException("FollowModeListener.evaluateFalloff: this falloff mode is not in the tree");
	}

	@Override
	public void evaluateFalloffUnseeded(Object target, float[] values, Object[] args) {
		throw new IllegalStateException("FollowModeListener.evaluateFalloffUnseeded: this falloff mode is not in the tree");
	}
}
