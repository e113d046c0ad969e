/**
 * Supplies IdentityKit entries by id and keeps decoded kits in a LinkedCache built with 64,
 * synchronizing on that cache for every access to it. On a miss, getEntry reads the raw file from
 * archive while holding a lock on archive. It then builds a kit that points back to this provider
 * and decodes the bytes only if data was returned. The kit is cached either way, so a missing file
 * still yields an empty kit. The clear, expire and flush methods only forward to the cache.
 * isValidChar accepts a non-control character that is alphanumeric or appears in the allowed
 * punctuation or symbol tables.
 */
public class IndexedCache implements DefinitionProvider {
	ArchiveCache archive;

	ArchiveCache fallbackArchive;

	LinkedCache cache = new LinkedCache(64);

	public static SoundEmitterManager curveOwner;
	/** Marked at the start and end of OutgoingPacketType.refreshComponents (001 twin: SpriteDrawer.spriteLock); set by no file. */
	static Profiler syncPoint;
	/** The handler script op 620 (ActionMode.applyPairSetting) hands two popped ints (001 twin: SpriteDrawer.sink); set by no file. */
	static GameContext.ActionHandler pairHandler;
	/** The handler script op 533 (ConfigReloader.scriptOpPopInt) hands one popped int; set by no file. */
	static IntValueHandler instance;

	public void clear() {

		synchronized (cache) {
			cache.reset(1873171846);
		}
	}

	public IdentityKit getEntry(int i, byte b) {

		IdentityKit kit;

		synchronized (cache) {
			kit = (IdentityKit) cache.get(i);
		}

		if (null != kit) {

			return kit;
		}

		byte[] data;

		synchronized (archive) {
			data = archive.readFileSimple(BitMask.MASK_21.value * -2054386671, i, (byte) 1);
		}

		kit = new IdentityKit();

		kit.cache = this;

		if (null != data) {
			kit.decodeWithContext(new PacketBuffer(data), 1958834201);
		}

		synchronized (cache) {
			cache.put(kit, i);
		}

		return kit;
	}

	public void clearAll(byte b) {

		synchronized (cache) {
			cache.reset(1873171846);
		}
	}

	public void removeEntry(int i, int padding) {

		synchronized (cache) {
			cache.expireBefore(i, -888213215);
		}
	}

	public void clearCache() {

		synchronized (cache) {
			cache.reset(1873171846);
		}
	}

	public void flushCache(byte b) {

		synchronized (cache) {
			cache.releaseFlagged(-1931700951);
		}
	}

	public void removeKey(int i) {

		synchronized (cache) {
			cache.expireBefore(i, -1848438806);
		}
	}

	public IndexedCache(Product product, Language language, ArchiveCache indexedArchive,
			ArchiveCache fallbackIndexedArchive) {

		archive = indexedArchive;
		fallbackArchive = fallbackIndexedArchive;

		archive.getFileCountInGroup(BitMask.MASK_21.value * -2054386671, -1792231622);
	}

	public void evictEntry(int i) {

		synchronized (cache) {
			cache.expireBefore(i, 230911344);
		}
	}

	static final boolean isValidChar(char c, int i) {
		if (Character.isISOControl(c)) {
			return false;
		}
		if (SoftwareShapeMask.isAlphanumeric(c, (byte) -12)) {
			return true;
		}
		char punctuation[] = AppearanceUtil.allowedPunctuation;
		for (int i1 = 0; i1 < punctuation.length; i1++) {
			char allowed = punctuation[i1];
			if (allowed == c) {
				return true;
			}
		}
		char symbols[] = AppearanceUtil.allowedSymbols;
		for (int i1 = 0; i1 < symbols.length; i1++) {
			char allowed = symbols[i1];
			if (c == allowed) {
				return true;
			}
		}
		return false;
	}

	static void initDisplayLabel(int i) {
		client.defaultEntry = new TimeRange(
				LocalizedText.CANCEL_TEXT.get(TextUtil.language, -153054240), "",
				client.widgetCursor * 1930665851, 1006, -1, 0l, 0, 0, true, false, 0l, true);
	}
}
