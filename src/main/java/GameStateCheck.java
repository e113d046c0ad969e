/**
 * The game-state test OutgoingPacketType.refreshComponents makes before it sends keep-alives.
 * NOT IN THE TREE: which states it accepts (the client has several such sets); isSpecialType throws.
 */
public class GameStateCheck {

	static boolean isSpecialType(int state, byte dummy) {
		throw new IllegalStateException("GameStateCheck.isSpecialType: which game states this accepts is not in the tree");
	}
}
