/**
 * Extends RenderState, so implementers also provide the full FrameResourceHost contract.
 */
public interface RendererGroup extends RenderState {
	Timed getItemA(int index);

	Timed getItemB(int index);
}
