/**
 * A source of one cube map texture, built on demand. CubeMapLoader (one definition index) is the
 * only subclass; its three getters build the same cube map.
 */
public abstract class CubeMapSource {

	abstract CubeTextureResource getModel();

	abstract CubeTextureResource getModelY();

	abstract CubeTextureResource getModelB();
}
