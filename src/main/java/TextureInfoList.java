/**
 * The texture source the loading stage builds over the texture definition archive
 * (NamedItemTable.configCache), handed to every toolkit as its textureSource.
 * NOT IN THE TREE: how a texture definition is decoded from the archive; getTextureInfo throws.
 */
public class TextureInfoList implements ConfigCache {
	ArchiveCache archive;

	TextureInfoList(ArchiveCache archive) {
		this.archive = archive;
	}

	@Override
	public TextureInfo getTextureInfo(int id, int dummy) {
		throw new IllegalStateException("TextureInfoList.getTextureInfo: how a texture definition is decoded is not in the tree");
	}
}
