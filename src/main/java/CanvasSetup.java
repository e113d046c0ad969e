import java.awt.Canvas;

/**
 * What the Direct3D toolkit does to a canvas before it first gives it a swap chain
 * (D3DToolkit.createToolkit and its copies). NOT IN THE TREE: what is done; prepare throws.
 */
public class CanvasSetup {

	static void prepare(Canvas canvas, int dummy) {
		throw new IllegalStateException("CanvasSetup.prepare: preparing a canvas for Direct3D is not in the tree");
	}
}
