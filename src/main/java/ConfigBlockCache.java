/**
 * Hands out ClientConfigBlock definitions by id, decoding each one from a single fixed archive
 * group on a cache miss. It also builds ModelInstances whose parts come from the entity
 * definitions a block lists. Every use of the cache is inside synchronized(cache) and every
 * archive read is inside synchronized(archive). No method holds both locks at once: the cache lock
 * is dropped before the archive is read and taken again to store the result. The lookup, reset,
 * expire and release methods come in near-identical copies that differ only in their trailing
 * constant.
 */
public class ConfigBlockCache {
	LinkedCache cache = new LinkedCache(16);
	ArchiveCache archive;

	public void clearCacheEntries(int dummy) {
		synchronized (cache) {
			cache.releaseFlagged(-2122256963);
		}
	}

	/**
	 * A miss decodes the block from the archive and stores it, so the next call for the same id
	 * gets the same object for as long as the cache keeps it.
	 */
	ClientConfigBlock getDefinition(int id, byte dummy) {
		ClientConfigBlock definition;
		synchronized (cache) {
			definition = (ClientConfigBlock) cache.get((long) id);
		}

		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (archive) {
				// The group is the same for every id; id only picks the file within it.
				data = archive.readFileSimple(-2054386671 * BitMask.MASK_22.value, id, (byte) 1);
			}

			definition = new ClientConfigBlock();
			// With no data the block keeps its defaults, and that blank block is still cached, so
			// a missing file is not read again while its entry stays.
			if (null != data) {
				definition.readOptions(new PacketBuffer(data), 1959208702);
			}

			synchronized (cache) {
				cache.put(definition, (long) id);
				return definition;
			}
		}
	}

	public ConfigBlockCache(Product product, Language language, ArchiveCache archive) {
		// archive must not be null: it is dereferenced here and is the lock for every later read.
		this.archive = archive;
		this.archive.getFileCountInGroup(BitMask.MASK_22.value * -2054386671, 1363568304);
	}

	public void resetCache(byte dummy) {
		synchronized (cache) {
			cache.reset(1873171846);
		}
	}

	/**
	 * Forwards id to the cache's expireBefore rather than looking the entry up.
	 */
	public void removeEntry(int id, byte dummy) {
		synchronized (cache) {
			cache.expireBefore(id, -1608349403);
		}
	}

	public void resetCacheSecond() {
		synchronized (cache) {
			cache.reset(1873171846);
		}
	}

	/**
	 * Same lookup as getDefinition; both store into the same cache, so either method may return a
	 * block the other one decoded.
	 */
	ClientConfigBlock getDefinitionAlt(int id) {
		ClientConfigBlock definition;
		synchronized (cache) {
			definition = (ClientConfigBlock) cache.get((long) id);
		}

		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (archive) {
				data = archive.readFileSimple(-2054386671 * BitMask.MASK_22.value, id, (byte) 1);
			}

			definition = new ClientConfigBlock();
			if (null != data) {
				definition.readOptions(new PacketBuffer(data), 1179600936);
			}

			synchronized (cache) {
				cache.put(definition, (long) id);
				return definition;
			}
		}
	}

	ClientConfigBlock getDefinitionFallback(int id) {
		ClientConfigBlock definition;
		synchronized (cache) {
			definition = (ClientConfigBlock) cache.get((long) id);
		}

		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (archive) {
				data = archive.readFileSimple(-2054386671 * BitMask.MASK_22.value, id, (byte) 1);
			}

			definition = new ClientConfigBlock();
			if (null != data) {
				definition.readOptions(new PacketBuffer(data), 1403113588);
			}

			synchronized (cache) {
				cache.put(definition, (long) id);
				return definition;
			}
		}
	}

	/**
	 * Each id in the block's values is looked up in loader, and that entity definition's fields
	 * are copied into one part. For example, values {5, 9} gives two parts, taken from entity
	 * definitions 5 and 9. A block whose values is null yields null parts.
	 */
	public ModelInstance buildObjectModel(int id, int x, int y, int z, SettingsLoader loader) {
		CacheManager[] parts = null;
		ClientConfigBlock definition = this.getDefinition(id, (byte) 23);
		if (definition.values != null) {
			parts = new CacheManager[definition.values.length];

			for (int index = 0; index < parts.length; ++index) {
				EntityDefinition setting = loader.getEntityDefinition(definition.values[index], -218255134);
				parts[index] = new CacheManager(1054983807 * setting.rotation, -1635463043 * setting.iconId,
						-282128087 * setting.colorR, -1837327897 * setting.colorG, -1172269929 * setting.colorB,
						-1827627403 * setting.modelId, 1579069199 * setting.scale, setting.hasFlag,
						1388014597 * setting.offsetX, 85909307 * setting.offsetY, -1989655391 * setting.offsetZ);
			}
		}

		// The block's primary value, size factor, buffer pool and secondary value are combined
		// with the caller's x, y, z. The ModelInstance is new on each call, while the block itself
		// may be a cached one shared with other callers.
		return new ModelInstance(definition.primaryValue * -72909367, parts, 129928305 * definition.sizeFactor, x, y,
				z, definition.bufferPool, 30401365 * definition.secondaryValue);
	}

	public void removeEntryAlt(int id) {
		synchronized (cache) {
			cache.expireBefore(id, -886000409);
		}
	}

	/**
	 * Same steps as buildObjectModel, including its lookup through getDefinition.
	 */
	public ModelInstance buildObjectModelWithFlag(int id, int x, int y, int z, SettingsLoader loader,
			byte dummy) {
		CacheManager[] parts = null;
		ClientConfigBlock definition = this.getDefinition(id, (byte) 54);
		if (definition.values != null) {
			parts = new CacheManager[definition.values.length];

			for (int index = 0; index < parts.length; ++index) {
				EntityDefinition setting = loader.getEntityDefinition(definition.values[index], -1538982704);
				parts[index] = new CacheManager(1054983807 * setting.rotation, -1635463043 * setting.iconId,
						-282128087 * setting.colorR, -1837327897 * setting.colorG, -1172269929 * setting.colorB,
						-1827627403 * setting.modelId, 1579069199 * setting.scale, setting.hasFlag,
						1388014597 * setting.offsetX, 85909307 * setting.offsetY, -1989655391 * setting.offsetZ);
			}
		}

		return new ModelInstance(definition.primaryValue * -72909367, parts, 129928305 * definition.sizeFactor, x, y,
				z, definition.bufferPool, 30401365 * definition.secondaryValue);
	}

	public void removeEntryAltSecond(int id) {
		synchronized (cache) {
			cache.expireBefore(id, -1208816652);
		}
	}

	public void resetCacheThird() {
		synchronized (cache) {
			cache.reset(1873171846);
		}
	}

	/**
	 * Same steps as buildObjectModel, through getDefinition as well.
	 */
	public ModelInstance buildObjectModelAlt(int id, int x, int y, int z, SettingsLoader loader) {
		CacheManager[] parts = null;
		ClientConfigBlock definition = this.getDefinition(id, (byte) -43);
		if (definition.values != null) {
			parts = new CacheManager[definition.values.length];

			for (int index = 0; index < parts.length; ++index) {
				EntityDefinition setting = loader.getEntityDefinition(definition.values[index], 734329604);
				parts[index] = new CacheManager(1054983807 * setting.rotation, -1635463043 * setting.iconId,
						-282128087 * setting.colorR, -1837327897 * setting.colorG, -1172269929 * setting.colorB,
						-1827627403 * setting.modelId, 1579069199 * setting.scale, setting.hasFlag,
						1388014597 * setting.offsetX, 85909307 * setting.offsetY, -1989655391 * setting.offsetZ);
			}
		}

		return new ModelInstance(definition.primaryValue * -72909367, parts, 129928305 * definition.sizeFactor, x, y,
				z, definition.bufferPool, 30401365 * definition.secondaryValue);
	}

	public void clearCache() {
		synchronized (cache) {
			cache.releaseFlagged(-1388578848);
		}
	}

	public void clearCacheAlt() {
		synchronized (cache) {
			cache.releaseFlagged(1506030921);
		}
	}

	public void resetCacheFourth() {
		synchronized (cache) {
			cache.reset(1873171846);
		}
	}
}
