/**
 * Loads ParamEntry records on demand from one archive group and keeps them in a 64-slot
 * LinkedCache. The five lookup methods all follow the same path: check the cache under its lock;
 * on a miss, read the file under the archive lock and decode it into a fresh ParamEntry; then
 * store and return it under the cache lock. The other methods clear or expire the cache, and two
 * static helpers open the current page or apply a component update from a script stack.
 */
public class ParamEntryLoader {
	/**
	 * The lookups synchronise on this field and read from it, so it must be non-null before any
	 * lookup.
	 */
	ArchiveCache archive;
	/**
	 * Shared by every lookup and clear method, and each access holds its monitor.
	 */
	LinkedCache cache = new LinkedCache(64);

	/**
	 * The two locks are taken separately, so two threads that miss on the same id may both read
	 * and decode the file, and each then puts its own result.
	 */
	public ParamEntry getResource(int id) {
		ParamEntry entry;
		synchronized (this.cache) {
			entry = (ParamEntry) this.cache.get(id);
		}

		if (entry != null) {
			return entry;
		} else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.readFileSimple(BitMask.MASK_15.value
					* -2054386671, id, (byte) 1);
			}
			// A missing file (null data) still yields a blank ParamEntry, which is cached so later
			// lookups skip the archive.
			entry = new ParamEntry();
			if (data != null) {
				entry.setStruct(new PacketBuffer(data), (short) 255);
			}

			synchronized (this.cache) {
				this.cache.put(entry, id);
				return entry;
			}
		}
	}

	public ParamEntry getParamDefinition(int group, int i) {
		ParamEntry entry;
		synchronized (this.cache) {
			entry = (ParamEntry) this.cache.get(group);
		}

		if (entry != null) {
			return entry;
		} else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.readFileSimple(BitMask.MASK_15.value
					* -2054386671, group, (byte) 1);
			}
			entry = new ParamEntry();
			if (data != null) {
				entry.setStruct(new PacketBuffer(data), (short) 255);
			}

			synchronized (this.cache) {
				this.cache.put(entry, group);
				return entry;
			}
		}
	}

	/**
	 * The clear methods all call reset with the same constant, except clearCache and
	 * clearCacheReset, which call releaseFlagged instead.
	 */
	public void clearCacheWithArg(int unused) {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public ParamEntry getResourceByIndex(int index) {
		ParamEntry entry;
		synchronized (cache) {
			entry = (ParamEntry) this.cache.get(index);
		}

		if (entry != null) {
			return entry;
		}

		byte[] data;
		synchronized (this.archive) {
			data = archive.readFileSimple(BitMask.MASK_15.value
					* -2054386671, index, (byte) 1);
		}
		entry = new ParamEntry();
		if (data != null) {
			entry.setStruct(new PacketBuffer(data), (short) 255);
		}

		synchronized (this.cache) {
			this.cache.put(entry, index);
			return entry;
		}
	}

	public void clearCache(byte unused) {
		synchronized (this.cache) {
			this.cache.releaseFlagged(-2131777779);
		}
	}

	public void removeResource(int resourceId, int unused) {
		synchronized (this.cache) {
			this.cache.expireBefore(resourceId, 239377813);
		}
	}

	public void clearCacheNoArg() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public ParamEntry getResourceFromArchive(int archiveId) {
		ParamEntry entry;
		synchronized (this.cache) {
			entry = (ParamEntry) this.cache.get(archiveId);
		}

		if (entry != null) {
			return entry;
		} else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.readFileSimple(BitMask.MASK_15.value
					* -2054386671, archiveId, (byte) 1);
			}
			entry = new ParamEntry();
			if (data != null) {
				entry.setStruct(new PacketBuffer(data), (short) 255);
			}

			synchronized (this.cache) {
				this.cache.put(entry, archiveId);
				return entry;
			}
		}
	}

	public void removeResourceByKey(int key) {
		synchronized (this.cache) {
			this.cache.expireBefore(key, -2028208926);
		}
	}

	public void clearCacheAll() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public ParamEntryLoader(Product product, Language language, ArchiveCache archive) {
		this.archive = archive;
		if (this.archive != null) {
			this.archive.getFileCountInGroup(BitMask.MASK_15.value * -2054386671, 816850647);
		}

	}

	public void clearCacheFlush() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public void removeResourceAt(int resourceId) {
		synchronized (this.cache) {
			this.cache.expireBefore(resourceId, -483012107);
		}
	}

	public ParamEntry getResourceCached(int id) {
		ParamEntry entry;
		synchronized (this.cache) {
			entry = (ParamEntry) this.cache.get(id);
		}

		if (entry != null) {
			return entry;
		} else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.readFileSimple(BitMask.MASK_15.value
					* -2054386671, id, (byte) 1);
			}
			entry = new ParamEntry();
			if (data != null) {
				entry.setStruct(new PacketBuffer(data), (short) 255);
			}

			synchronized (this.cache) {
				this.cache.put(entry, id);
				return entry;
			}
		}
	}

	public void removeResourceId(int resourceId) {
		synchronized (this.cache) {
			this.cache.expireBefore(resourceId, -2116719712);
		}
	}


	public void clearCacheReset() {
		synchronized (this.cache) {
			this.cache.releaseFlagged(-88676278);
		}
	}


	/**
	 * Uses the host from ExperienceTable.getWwwHost when PageState.pageUrl is null, then opens the
	 * address through openJs with client.openUrlFlag.
	 */
	public static final void showCurrentPage(int unused) {
		CircularStreamBuffer.openJs(
			PageState.pageUrl != null ? PageState.pageUrl
				: ExperienceTable.getWwwHost(-287350735), false,
			client.openUrlFlag, 1936652208);
	}

	static final void pushPageInfo(ScriptState state, short unused) {
		// Pops one packed int: the whole value selects the widget, and the bits above 16 pick the
		// script context.
		int packed = state.intStack[(state.intStackPointer -= -907097457)
			* 699208815];
		int index = packed >> 16;
		InterpreterOps.applyComponentUpdate(AbstractInterfaceOverlay.getWidgetForId(packed, 1458802258),
			PackedBitsChange.scriptContexts[index], state,
			(byte) -49);
	}
}
