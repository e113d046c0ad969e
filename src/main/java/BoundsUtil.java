/**
 * The int function of script op 842 (LoginManager.applyStackUnary; raw name "x").
 * NOT IN THE TREE: what it computes (no copy of the op has a body); convert throws.
 */
public class BoundsUtil {

	static int convert(int value, byte dummy) {
		throw new IllegalStateException("BoundsUtil.convert: the function of script op 842 is not in the tree");
	}
}
