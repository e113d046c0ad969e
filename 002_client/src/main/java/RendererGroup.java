/**
 * Extends RenderState, so implementers also provide the full RenderTarget contract.
 */
public interface RendererGroup extends RenderState {
	Timed getItemA(int index);

	Timed getItemB(int index);
}
