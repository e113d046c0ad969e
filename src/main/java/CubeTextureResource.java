/**
 * A cube-map texture made by a hardware toolkit (NativeToolkit.createCubeMap).
 */
public interface CubeTextureResource extends TextureResource {
}
