/**
 * The texture source a toolkit is made with (RenderToolkit implementations keep it as
 * textureSource): it hands out the definition of a texture by id. The terrain batches read the
 * colour blend, effect type and brightness of a face's texture from it.
 */
public interface ConfigCache {
    TextureInfo getTextureInfo(int id, int dummy);
}
