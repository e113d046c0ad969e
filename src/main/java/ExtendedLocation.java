/**
 * Extends a location with one extra unsigned byte read after the base record. Both channel getters
 * return VALUE_7, where the parent returns VALUE_6. The three readers are identical. loadTexture
 * creates the shared archive slot array on first use, registers a loader for the type, optionally
 * requests verification, and wraps the loader in an ArchiveCache.
 */
public class ExtendedLocation extends Location {

	public int extraValue;

	/**
	 * Builds a new ExtendedLocation from the base record's fields plus the extra byte, and returns
	 * that instead of the base record.
	 */
	public static Location readExtendedOne(PacketBuffer buffer) {
		Location original = SceneObjectCache.readDecodedRecord(buffer, (byte) 1);

		int extraValue = buffer.readUnsignedByte((byte) 1488983105);

		return new ExtendedLocation(original.positionX * 1213130113, original.alignment, original.spawnKind,
				original.width * 410256755, original.height * 1317853431, extraValue);
	}

	@Override
	public ValueType getChannelA() {
		return ValueType.VALUE_7;
	}

	ExtendedLocation(int positionX, Alignment alignment, SpawnKind spawnKind, int width, int height, int extra) {
		super(positionX, alignment, spawnKind, width, height);
		this.extraValue = -1435552717 * extra;
	}

	@Override
	public ValueType getChannelB(byte index) {
		return ValueType.VALUE_7;
	}

	public static Location readExtendedTwo(PacketBuffer buffer) {
		Location original = SceneObjectCache.readDecodedRecord(buffer, (byte) 1);

		int extraValue = buffer.readUnsignedByte((byte) 1111545614);

		return new ExtendedLocation(original.positionX * 1213130113, original.alignment, original.spawnKind,
				original.width * 410256755, original.height * 1317853431, extraValue);
	}

	public static Location readExtendedThree(PacketBuffer buffer) {
		Location original = SceneObjectCache.readDecodedRecord(buffer, (byte) 1);

		int extraValue = buffer.readUnsignedByte((byte) 1741731127);

		return new ExtendedLocation(original.positionX * 1213130113, original.alignment, original.spawnKind,
				original.width * 410256755, original.height * 1317853431, extraValue);
	}

	public static ArchiveCache loadTexture(UpdateFlag type, boolean allowMissing, int loadLevel, boolean isValidated,
			boolean isPreloadable, int bias) {
		// The array is created once, sized to UpdateFlag.getMaxId(), so every typeId must be below
		// that size.
		if (ArchiveSlots.archives == null) {
			ArchiveSlots.archives = new OnDemandLoader[UpdateFlag.getMaxId()];
		}
		DiskCacheIndex tooltipHandler = null;
		int typeId = type.getScaledId(-1417839550);
		// If there is no data file or the cache is disabled, tooltipHandler stays null and null is
		// passed to the loader.
		if (null != CacheFileHolder.dataFile && !SteeringBehaviour.cacheDisabled) {
			tooltipHandler = (new DiskCacheIndex(typeId, CacheFileHolder.dataFile, CacheFileHolder.indexFiles[typeId],
					2000000));
		}
		// Each call replaces the slot for this typeId, so a repeat call drops the array's
		// reference to the earlier loader.
		ArchiveSlots.archives[typeId] = SpawnKind.indexLoader.getSlotWithFlag(typeId, tooltipHandler,
				ArchiveSlots.masterIndex, type.isEnabled(979686695), 133845666);
		if (isPreloadable) {
			ArchiveSlots.archives[typeId].requestVerify(733200569);
		}
		return new ArchiveCache(ArchiveSlots.archives[typeId], allowMissing, loadLevel);
	}
}
