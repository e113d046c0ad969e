/**
 * The state RegionLoader keeps as cameraState: created with four zero ints when the loader is made
 * and anew (empty) for every rebuilt scene, and returned by getCameraState.
 * NOT IN THE TREE: what it holds. Both constructors run on the start path (client creates its
 * RegionLoader at start), so they keep nothing.
 */
public class RegionCameraState {
	RegionCameraState() {
	}

	RegionCameraState(int a, int b, int c, int d) {
	}
}
