/**
 * The pick data of a drawn model that PathCollisionChecker tests a point against: its bounds, the
 * shift that scales them, and the model hit test. Not in the tree: who fills it (the toolkit's model
 * draw), the scale shift and the hit test, so both methods throw.
 */
public class PickableModel {
	PickBound[] bounds;

	int getScaleShift(byte dummy) {
		throw new IllegalStateException("PickableModel.getScaleShift: the pick data's scale is not in the tree");
	}

	boolean isHit(RenderToolkit renderContext, int x, int y, short dummy) {
		throw new IllegalStateException("PickableModel.isHit: the model hit test is not in the tree");
	}
}
