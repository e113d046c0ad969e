/**
 * Whether a widget can be hovered.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class UiState {

	static boolean isHoverable(ObjectDef widget, byte dummy) {
		throw new IllegalStateException("UiState.isHoverable: what it does is not in the tree");
	}
}
