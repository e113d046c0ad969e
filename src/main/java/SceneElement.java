/**
 * The request GroundOverlay's constructor makes for its resource id. NOT IN THE TREE: what is
 * requested; prefetch throws.
 */
public class SceneElement {

	static void prefetch(int resourceId, byte dummy) {
		throw new IllegalStateException("SceneElement.prefetch: the request for a ground overlay's resource is not in the tree");
	}
}
