/**
 * Has no owner, so callbacks go to the handler variant that takes no entity.
 */
public class UnboundAnimationFrame extends AnimationFrame {
	public UnboundAnimationFrame() {
		super(true);
	}

	@Override
	void onFrameSelected(ModelDefinition def, int i, int unused) {
		IndexedCache.curveOwner.playRandomEffectAt(def, i, 1447948218);
	}

	@Override
	void onSequenceUpdate(ModelDefinition def, int i) {
		IndexedCache.curveOwner.playRandomEffectAt(def, i, 2042738770);
	}

	@Override
	void onSequenceSet(ModelDefinition def, int i) {
		IndexedCache.curveOwner.playRandomEffectAt(def, i, 1296759582);
	}
}
