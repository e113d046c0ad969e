/**
 * Keeps two id-keyed caches, decoded ModelDefinition objects in defCache and GroupLoader objects
 * in modelCache, and guards each one by synchronizing on the cache object itself. A definition
 * lookup checks defCache first. On a miss it reads bytes from indexedArchive while holding the
 * archive's lock, decodes them into a new definition and puts that into the cache. A model lookup
 * creates and caches a GroupLoader on a miss, then returns null until that loader's group files
 * have loaded. The clear, expire and release methods act on defCache and then modelCache, taking
 * one lock at a time. Static helpers pop and push values on a ScriptState int stack, and one finds
 * an enum entry by id.
 */
public class CacheLoader {
	/**
	 * Any definition cache miss needs this to be non-null, because it is used as a lock and
	 * synchronizing on null throws NullPointerException.
	 */
	ArchiveCache indexedArchive;
	/**
	 * Holds ModelDefinition values keyed by id, and every access to it happens inside synchronized
	 * (defCache).
	 */
	LinkedCache defCache = new LinkedCache(64);
	/**
	 * Holds GroupLoader values keyed by id, and every access to it happens inside synchronized
	 * (modelCache).
	 */
	LinkedCache modelCache = new LinkedCache(100);
	DefinitionCache2 definitionCache;

	/**
	 * Each cache is locked on its own, so another thread can briefly see defCache empty while
	 * modelCache still holds entries.
	 */
	public void clearCaches() {
        synchronized (defCache) {
            defCache.reset(1873171846);
        }
        synchronized (modelCache) {
            modelCache.reset(1873171846);
        }
    }

	/**
	 * The defCache lock is released during the archive read and the decode, so two threads that
	 * miss on the same id can each build a definition, and the second put replaces the first.
	 */
	public ModelDefinition getSequenceDefinition(int id, int i) {
        ModelDefinition def;
        synchronized (defCache) {
            def = (ModelDefinition) defCache.get(id);
        }
        if (def != null) {
            return def;
        } else {
            byte data[];
            synchronized (indexedArchive) {
                // The id is split into a group index and a file index by the two BitMask.MASK_13
                // helpers, and both come from the same id.
                data = indexedArchive.readFileSimple(BitMask.MASK_13.shiftRightPair(id, -1393844855),
                        BitMask.MASK_13.maskLowWithByte(id, (byte) 8), (byte) 1);
            }
            ModelDefinition newDef = new ModelDefinition();
            newDef.flags = -1340733539 * id;
            newDef.loader = this;
            // When the archive has no file, the definition keeps its default field values and is
            // still updated and cached, so a lookup never returns null.
            if (data != null) {
                newDef.decode(new PacketBuffer(data), -1626016362);
            }
            // updateAll runs whether or not data was decoded, so every cached definition has been
            // through it.
            newDef.updateAll(1744035565);
            synchronized (defCache) {
                defCache.put(newDef, id);
            }
            return newDef;
        }
    }

	/**
	 * When an archive is given, its last group index is taken as the group count minus one (10
	 * groups give group 9) and that group's file count is queried; the SystemInfo call runs even
	 * when the archive is null.
	 */
	public CacheLoader(Product gameProduct,Language lang, ArchiveCache indexedArchive, ArchiveCache dsPrefetch, ArchiveCache dsStationary,DefinitionCache2 definitionCache) {
        this.indexedArchive = indexedArchive;
        this.definitionCache = definitionCache;
        if (null != this.indexedArchive) {
            int lastGroup = this.indexedArchive.getGroupCountAlt((byte) -37) - 1;
            BitMask.MASK_13.bitValue(-2144611517);
            this.indexedArchive.getFileCountInGroup(lastGroup,-771840865);
        }
		SystemInfo.setArchives(dsPrefetch, dsStationary, 2, -546183275);
    }

	public void clearCachesTimed(byte b) {
        synchronized (defCache) {
            defCache.reset(1873171846);
        }
        synchronized (modelCache) {
            modelCache.reset(1873171846);
        }
    }

	/**
	 * The same threshold i is passed to expireBefore on both caches, one cache after the other.
	 */
	public void removeFromCaches(int i, byte b) {
        synchronized (defCache) {
            defCache.expireBefore(i, -449125061);
        }
        synchronized (modelCache) {
            modelCache.expireBefore(i, 143410106);
        }
    }
	
	/**
	 * The whole lookup, creation and load happens under the modelCache lock. A new loader is
	 * cached before it loads, so a null return leaves it in place and the next call retries
	 * loadGroupFiles on the same object.
	 */
	public GroupLoader getModel(int id, byte i) {
        GroupLoader model;
        synchronized (modelCache) {
            model = (GroupLoader) modelCache.get(id);
            if (null == model) {
                model = new GroupLoader(id);
                modelCache.put(model, id);
            }
            if (!model.loadGroupFiles(1755056370)) {
                return null;
            }
        }
        return model;
    }

	/**
	 * Same lookup, load and cache steps as getSequenceDefinition.
	 */
	public ModelDefinition loadConfigDefault(int id) {
        ModelDefinition def;
        synchronized (defCache) {
            def = (ModelDefinition) defCache.get(id);
        }
        if (def != null) {
            return def;
        } else {
            byte data[];
            synchronized (indexedArchive) {
                data = indexedArchive.readFileSimple(BitMask.MASK_13.shiftRightPair(id, -1622808837),
                        BitMask.MASK_13.maskLowWithByte(id, (byte) 8), (byte) 1);
            }
            ModelDefinition newDef = new ModelDefinition();
            newDef.flags = -1340733539 * id;
            newDef.loader = this;
            if (data != null) {
                newDef.decode(new PacketBuffer(data), -25079109);
            }
            newDef.updateAll(1744035565);
            synchronized (defCache) {
                defCache.put(newDef, id);
            }
            return newDef;
        }
    }

	/**
	 * Same lookup, load and cache steps as getSequenceDefinition.
	 */
	public ModelDefinition loadConfigFallback(int id) {
        ModelDefinition def;
        synchronized (defCache) {
            def = (ModelDefinition) defCache.get(id);
        }
        if (def != null) {
            return def;
        } else {
            byte data[];
            synchronized (indexedArchive) {
                data = indexedArchive.readFileSimple(BitMask.MASK_13.shiftRightPair(id, -1314611979),
                        BitMask.MASK_13.maskLowWithByte(id, (byte) 8), (byte) 1);
            }
            ModelDefinition newDef = new ModelDefinition();
            newDef.flags = -1340733539 * id;
            newDef.loader = this;
            if (data != null) {
                newDef.decode(new PacketBuffer(data), -1052272966);
            }
            newDef.updateAll(1744035565);
            synchronized (defCache) {
                defCache.put(newDef, id);
            }
            return newDef;
        }
    }
	
	/**
	 * Follows the same steps as getModel, so a failed load also leaves the new loader cached for a
	 * retry.
	 */
	public GroupLoader loadModel(int id) {
        GroupLoader model;
        synchronized (modelCache) {
            model = (GroupLoader) modelCache.get(id);
            if (null == model) {
                model = new GroupLoader(id);
                modelCache.put(model, id);
            }
            if (!model.loadGroupFiles(1755056370)) {
                return null;
            }
        }
        return model;
    }

	/**
	 * Resets both caches one at a time, with the same effect as clearCaches.
	 */
	public void clearCachesNow() {
        synchronized (defCache) {
            defCache.reset(1873171846);
        }
        synchronized (modelCache) {
            modelCache.reset(1873171846);
        }
    }

	/**
	 * Calls releaseFlagged on defCache and then on modelCache, each under that cache's own lock.
	 */
	public void releaseCachesOnce(byte b) {
        synchronized (defCache) {
            defCache.releaseFlagged(497113073);
        }
        synchronized (modelCache) {
            modelCache.releaseFlagged(1215731576);
        }
    }

	public void releaseCachesTwice() {
        synchronized (defCache) {
            defCache.releaseFlagged(-1756022158);
        }
        synchronized (modelCache) {
            modelCache.releaseFlagged(126038689);
        }
    }

	public void releaseCachesThrice() {
        synchronized (defCache) {
            defCache.releaseFlagged(663148935);
        }
        synchronized (modelCache) {
            modelCache.releaseFlagged(-1647521043);
        }
    }

	/**
	 * Reads the packed widget id at the adjusted stack pointer. For example, an id of 0x00050003
	 * selects scriptContexts[5].
	 */
	static final void callOpenInterface(ScriptState scriptState, int i) {
		int id = (scriptState.intStack[(scriptState.intStackPointer -= -907097457
				) * 699208815]);
		// The upper 16 bits of the packed id select the interface
		WidgetScripts.execute((AbstractInterfaceOverlay.getWidgetForId(id, 711683849)),
				(PackedBitsChange.scriptContexts[id >> 16]), true, 1, scriptState, (byte)-86);
	}

	/**
	 * Writes 1 only when seasons are enabled and the data file is ready, and 0 otherwise, into the
	 * slot just below the adjusted pointer.
	 */
	static final void pushLoggedInAndConnected(ScriptState scriptState, int i) {
		scriptState.intStack[(scriptState.intStackPointer -= 907097457
				) * 699208815 - 1] = ((ClientState.settings.seasons
						.isEnabled(32810223)) && (LinkList.dataFile
								.isReady()) ? 1 : 0);
	}

	/**
	 * Scans the sort types in order and returns the first entry whose scaled id matches. It
	 * returns null when nothing matches or the array is empty.
	 */
	public static LookupEnum findTypeById(int id, byte i) {
		LookupEnum[] values = MinimapDrawer.getSortTypes(781802331);
		for (int index = 0; index < values.length; index++) {
			LookupEnum entry = values[index];
			if (entry.id * -1006109453 == id)
				return entry;
		}
		return null;
	}
}
