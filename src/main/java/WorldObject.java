/**
 * A loc placed in the scene (wall, wall decoration, ground decoration or interactive object):
 * what the map and the scene ask of it whatever entity class holds it. Most queries come in
 * several interchangeable forms; the forms that take a trailing argument ignore it.
 */
public interface WorldObject {
	/**
	 * The script op Record.opPlayEffect (two values popped, then 0). Not in the tree: what it plays, so it throws.
	 */
	static void playEffect(int effect, int value, int delay, int dummy) {
		throw new IllegalStateException("WorldObject.playEffect: the effect op is not in the tree");
	}

	/** The loc definition id. */
	int getObjectId(byte unused);

	int getObjectIdB();

	/** The shape type the loc was placed with. */
	int getMinLevelIndex(int unused);

	int getType();

	/** The rotation, 0 to 3. */
	int getMaxLevelB(byte unused);

	int getOrientation();

	boolean isClickable(int unused);

	boolean isClickableA();

	boolean isClickableB();

	boolean isClickableC();

	/** Whether the loc's model carries an animated effect. */
	boolean isAnimated(int unused);

	boolean isHighlightedB();

	/** Resets the loc's model. */
	void refreshModel(int unused);

	void refreshModelNoArg();

	/** Adds the loc's effect to the scene. */
	void registerEffect(RenderToolkit renderContext, int unused);

	void registerEffectB(RenderToolkit renderContext);

	/** Removes the loc's effect from the scene. */
	void registerOtherEffect(RenderToolkit renderContext);

	void registerOtherEffectB(RenderToolkit renderContext, int unused);

	void registerOtherEffectC(RenderToolkit renderContext);
}
