/**
 * The animated wall-decoration loc (scene layer 1), the sibling of AnimatedLocationEntity (walls),
 * AnimatedSceneLocation (scenery) and SceneEntity: its model and animation live in renderer.
 * Not in the tree: the code that builds it (the loc placement) and its model and render methods,
 * so it is kept abstract with only the members its callers use (TemporaryLoc, VarpCache, client).
 */
public abstract class DecorObject extends TileSceneEntity implements WorldObject {

	public LocationAnimation renderer;

	DecorObject(SceneData scene, int plane, int sizeX, int sizeY, int x, int y, int offset) {
		super(scene, plane, sizeX, sizeY, x, y, offset);
	}

	/**
	 * Gives the loc its sound/effect source, as the sibling loc classes do.
	 */
	public void setSource(LocCustomisation source, int unused) {
		this.renderer.setOverlay(source, -2136924508);
	}
}
