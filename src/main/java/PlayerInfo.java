/**
 * Receives LevelSetting's value whenever it is built or set. NOT IN THE TREE: where the value
 * goes. Start path (the settings are built while the client starts): applySetting does nothing.
 */
public class PlayerInfo {

	static void applySetting(int value, byte dummy) {
	}
}
