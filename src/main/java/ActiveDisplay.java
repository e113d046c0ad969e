/**
 * What WidgetDefinition.activeCursor holds: the last step of DefinitionLoader6.resetClientState on entering the game
 * refreshes it (twin 002 client/ModelCacheLoader: ObjectDefinition4.display.refresh). NOT IN THE TREE: what it is,
 * who sets it and what the refresh does; refresh throws.
 */
public class ActiveDisplay {

	void refresh(byte dummy) {
		throw new IllegalStateException("ActiveDisplay.refresh: the refresh on entering the game is not in the tree");
	}
}
