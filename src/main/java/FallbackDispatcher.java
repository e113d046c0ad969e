/**
 * What VarType.handleClickDispatch draws each frame when the options menu is not open (the menu itself is
 * FlagEnum.dispatchAction). Not in the tree: what is drawn. It runs in every interface frame (drawFrame, the
 * start path), so it does nothing.
 */
public class FallbackDispatcher {

	static void dispatch(RenderToolkit renderContext, byte dummy) {
	}
}
