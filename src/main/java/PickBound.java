/**
 * One bound of a model's pick data (PickableModel.bounds): a size that PathCollisionChecker scales
 * for the test and whether it contains a point. Not in the tree: the bound's shape, so contains throws.
 */
public class PickBound {
	int size;

	boolean contains(int x, int y) {
		throw new IllegalStateException("PickBound.contains: the bound's shape is not in the tree");
	}
}
