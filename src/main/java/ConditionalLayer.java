/**
 * Animation frame callbacks that pass each set, updated or selected frame to a shared effect
 * player for one actor. The effect is skipped only when the layer is enabled and the actor's
 * animator has a sequence that is not delayed.
 */
public class ConditionalLayer extends AnimationFrame {

	ActorBase target;
	public boolean enabled = false;

	@Override
	void onSequenceSet(ModelDefinition model, int frame) {
		// All three conditions must hold for the effect to be skipped. While the layer is
		// disabled, every frame is passed on.
		if(!this.enabled || !this.target.animator.hasSequence((byte)33) || this.target.animator.isDelayed(-728134926)) {
			IndexedCache.curveOwner.playActorEffectSized(model, frame, this.target, 226268130);
		}

	}

	@Override
	void onSequenceUpdate(ModelDefinition model, int frame) {
		if(!this.enabled || !this.target.animator.hasSequence((byte)40) || this.target.animator.isDelayed(-728134926)) {
			IndexedCache.curveOwner.playActorEffectSized(model, frame, this.target, 529527550);
		}

	}

	ConditionalLayer(ActorBase target, boolean looping) {
		super(looping);
		this.target = target;
	}

	@Override
	void onFrameSelected(ModelDefinition model, int frame, int flags) {
		if(!this.enabled || !this.target.animator.hasSequence((byte)116) || this.target.animator.isDelayed(-728134926)) {
			IndexedCache.curveOwner.playActorEffectSized(model, frame, this.target, 953445218);
		}

	}

	public static void setCycleLength(int length, int flags) {
		// A length below 1, including 0 and negatives, restores the default zoom instead of
		// deriving the zoom from length.
		if(length < 1) {
			MinimapController.zoomLevel = -744020447 * MinimapController.defaultZoom;
		} else {
			MinimapController.zoomLevel = length * 1814198505;
		}

	}
}
