/**
 * When enabled, the animation is applied only if the target's animator is not running or has
 * finished. When disabled, it is always applied.
 */
public class ConditionalLayer extends AnimationSequence {

	ActorBase target;
	public boolean enabled = false;

	@Override
	void applyFrame(ModelDefinition model, int frame) {
		if(!this.enabled || !this.target.animator.isRunning((byte)33) || this.target.animator.isFinished(-728134926)) {
			IndexedCache.curveOwner.applyAnimation(model, frame, this.target, 226268130);
		}

	}

	@Override
	void applyIdleFrame(ModelDefinition model, int frame) {
		if(!this.enabled || !this.target.animator.isRunning((byte)40) || this.target.animator.isFinished(-728134926)) {
			IndexedCache.curveOwner.applyAnimation(model, frame, this.target, 529527550);
		}

	}

	ConditionalLayer(ActorBase target, boolean looping) {
		super(looping);
		this.target = target;
	}

	@Override
	void applyBlendFrame(ModelDefinition model, int frame, int flags) {
		if(!this.enabled || !this.target.animator.isRunning((byte)116) || this.target.animator.isFinished(-728134926)) {
			IndexedCache.curveOwner.applyAnimation(model, frame, this.target, 953445218);
		}

	}

	public static void setCycleLength(int length, int flags) {
		// Zero and negative lengths fall back to the default cycle length.
		if(length < 1) {
			Display.cycleLength = -744020447 * Display.defaultCycleLength;
		} else {
			Display.cycleLength = length * 1814198505;
		}

	}
}
