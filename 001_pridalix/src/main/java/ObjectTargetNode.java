/**
 * Ties a position to a TileObjectLookup so that each of its five overridden checks asks the lookup
 * for a matching scene object, runs a scene-object script with it when one is found, and reports
 * whether it was found. The checks differ only in the constant arguments they pass.
 */
public class ObjectTargetNode extends LinkedNodeWithPosition {
	TileObjectLookup objectLocator;

	@Override
	public boolean isDeletable() {
		// A null result means there is no matching object, so no script runs and the check returns
		// false.
		SceneEntityBase sceneObject = objectLocator.getMatchingObject(1690946087);
		if (sceneObject != null) {
			// The node's x, multiplied by a fixed constant, is passed together with the object
			// that was found.
			GameThread.executeScript(TargetKind.SCENE_OBJECT,
					x * -1927888807, -1, sceneObject, 909263313);
			return true;
		}
		return false;
	}

	@Override
	public boolean isRemovable(int i) {
		SceneEntityBase sceneObject = objectLocator.getMatchingObject(1828080931);
		if (sceneObject != null) {
			GameThread.executeScript(TargetKind.SCENE_OBJECT,
					x * -1927888807, -1, sceneObject, 1089598694);
			return true;
		}
		return false;
	}

	/**
	 * The checks call the lookup without a null test, so objectlocator must not be null.
	 */
	public ObjectTargetNode(int x, int y, TileObjectLookup objectlocator) {
		super(x, y);
		this.objectLocator = objectlocator;

	}

	@Override
	public boolean isActive() {
		SceneEntityBase sceneObject = objectLocator.getMatchingObject(1764656765);
		if (sceneObject != null) {
			GameThread.executeScript(TargetKind.SCENE_OBJECT,
					x * -1927888807, -1, sceneObject, 822206274);
			return true;
		}
		return false;
	}

	@Override
	public boolean isSelectable() {
		SceneEntityBase sceneObject = objectLocator.getMatchingObject(2133406953);
		if (sceneObject != null) {
			GameThread.executeScript(TargetKind.SCENE_OBJECT,
					x * -1927888807, -1, sceneObject, 581812321);
			return true;
		}
		return false;
	}

	@Override
	public boolean isEnabled() {
		SceneEntityBase sceneObject = objectLocator.getMatchingObject(2143813917);
		if (sceneObject != null) {
			GameThread.executeScript(TargetKind.SCENE_OBJECT,
					x * -1927888807, -1, sceneObject, -600704648);
			return true;
		}
		return false;
	}

}
