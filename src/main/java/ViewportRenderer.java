/**
 * Works out the scene viewport for the drawing area (x, y, width, height) and stores it on client
 * (viewportOffsetX/Y, cameraPanLimit), which the scene drawing then uses (ColourComponents; twin
 * ScriptOpReset names it ViewportDrawer.prepare). NOT IN THE TREE: the computation (nothing in the
 * tree writes those fields), so renderViewport throws.
 */
public class ViewportRenderer {

	static void renderViewport(int x, int y, int width, int height, boolean flag, byte dummy) {
		throw new IllegalStateException("ViewportRenderer.renderViewport: the viewport computation is not in the tree");
	}
}
