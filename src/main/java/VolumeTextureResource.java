/**
 * A 3D (volume) texture made by a hardware toolkit (NativeToolkit.createVolumeTexture).
 */
public interface VolumeTextureResource extends TextureResource {
}
