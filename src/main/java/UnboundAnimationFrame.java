/**
 * Animation frame with no owner, built with flag true, whose three callbacks all pass the
 * definition and frame to IndexedCache.curveOwner.playRandomEffectAt.
 */
public class UnboundAnimationFrame extends AnimationFrame {
	public UnboundAnimationFrame() {
		super(true);
	}

	@Override
	void onFrameSelected(ModelDefinition def, int frame, int unused) {
		IndexedCache.curveOwner.playRandomEffectAt(def, frame, 1447948218);
	}

	@Override
	void onSequenceUpdate(ModelDefinition def, int frame) {
		IndexedCache.curveOwner.playRandomEffectAt(def, frame, 2042738770);
	}

	@Override
	void onSequenceSet(ModelDefinition def, int frame) {
		IndexedCache.curveOwner.playRandomEffectAt(def, frame, 1296759582);
	}
}
