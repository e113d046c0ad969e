/**
 * The texture pixel source the loader builds from the two texture archives (CacheFlag /
 * ClientStateController: new TextureProvider(ArchiveSlots.providerIndex, ArchiveSlots.providerData),
 * kept in ConditionPair.handler and handed to Variant.setGlobalRefs, whose renderer global is
 * the toolkits' FrameCallback argument). Readers ask isLoaded first and then take the pixels of the
 * same kind: getPixels (the plain form, MessageMode.PRIMARY) or getPrimaryPixels (the mode form,
 * MessageMode.NONE); getFloatPixels gives the float form (MessageMode.SECONDARY).
 * Not in the tree: how a texture's pixels are built from the two archives, how readiness is known, and
 * what the provider does on each shown frame. onFrame is on the start path (every frame the toolkit shows
 * once the definitions are loaded), so it does nothing; the other members throw.
 */
public class TextureProvider implements FrameCallback {
	ArchiveCache indexArchive;
	ArchiveCache dataArchive;

	public TextureProvider(ArchiveCache indexArchive, ArchiveCache dataArchive) {
		this.indexArchive = indexArchive;
		this.dataArchive = dataArchive;
	}

	public boolean isLoaded(int id, MessageMode format, float brightness, int width, int height, boolean flip, byte dummy) {
		throw new IllegalStateException("TextureProvider.isLoaded: how a texture is known to be ready is not in the tree");
	}

	public int[] getPixels(int id, float brightness, int width, int height, boolean flip, int dummy) {
		throw new IllegalStateException("TextureProvider.getPixels: the texture pixel build is not in the tree");
	}

	public int[] getPrimaryPixels(int id, float brightness, int width, int height, boolean flip, byte dummy) {
		throw new IllegalStateException("TextureProvider.getPrimaryPixels: the texture pixel build is not in the tree");
	}

	public float[] getFloatPixels(int id, float brightness, int width, int height, boolean flip, byte dummy) {
		throw new IllegalStateException("TextureProvider.getFloatPixels: the float texture pixel build is not in the tree");
	}

	@Override
	public void onFrame(byte dummy) {
	}
}
