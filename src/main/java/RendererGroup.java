/**
 * Extends RenderState, so implementers also provide the full FrameResourceHost contract.
 */
public interface RendererGroup extends RenderState {
	ModelLoader getItemA(int index);

	ModelLoader getItemB(int index);
}
