/**
 * The rasterizer SceneRenderer creates for its toolkit. Not in the tree: what it does; the constructor throws.
 */
public class SceneRasterizer {

	SceneRasterizer(NativeToolkit context, SceneRenderer renderer) {
		throw new IllegalStateException("SceneRasterizer.<init>: the rasterizer is not in the tree");
	}
}
