/**
 * Loads TextureSlotDefinition objects by id, with a 64-entry LinkedCache in front of the
 * objectDefinitions group of the archive. On a miss the raw bytes are read under the archive lock,
 * parsed into a new definition that points back to this manager, and put in the cache under the
 * cache lock. The locks are taken one after the other and are never held together, so two threads
 * that miss the same id may each build and put a definition. The 20-entry secondaryCache is only
 * cleared, reset or expired here; no method in this class puts anything into it. The many
 * maintenance methods come in duplicate pairs that lock and act on both caches in the same order,
 * primary first.
 */
public class DefinitionCacheManager {
	ArchiveCache archive;
	LinkedCache secondaryCache;
	LinkedCache cache;
	ArchiveCache otherArchive;

    public void clearCaches(int dummy) {
        // releaseFlagged runs on each cache under that cache's own lock, so the two caches are
        // never locked at once.
        synchronized(cache) {
            cache.releaseFlagged(1446694635);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.releaseFlagged(1327876018);
        }

    }

    /**
     * Never returns null: when the archive has no data for the id, a default definition is still
     * built, cached and returned.
     */
    public TextureSlotDefinition getDefinition(int id) {
        TextureSlotDefinition definition;
        synchronized(cache) {
			definition = (TextureSlotDefinition) cache.get(id);
		}
        
		if(null != definition) {
            return definition;
        } else {
            byte[] data = null;
            // The archive lock covers only the read, so parsing happens outside every lock.
            synchronized(this.archive) {
                data = this.archive.readFileSimple(BitMask.objectDefinitions.value * -2054386671, id, (byte) 1);
            }

            definition = new TextureSlotDefinition();
            // The back-reference is set before readParams, so parsing can already reach this
            // manager.
            definition.manager = this;
            if(null != data) {
                definition.readParams((new PacketBuffer(data)), (byte) 15);
            }

            synchronized(this.cache) {
                // Between the get above and this put the cache is unlocked, so a definition put by
                // another thread in that gap may be replaced.
                this.cache.put(definition, id);
            }

            return definition;
        }
    }

    public void clearAllCaches(int dummy) {
        synchronized(cache) {
            // reset runs on both caches, primary first, each under its own lock.
            this.cache.reset(1873171846);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.reset(1873171846);
        }
    }

    public DefinitionCacheManager(GameProduct product, Language language, ArchiveCache archive, ArchiveCache otherArchive) {
        // The secondary cache holds 20 entries and the primary cache 64.
        this.secondaryCache = new LinkedCache(20);
        this.cache = new LinkedCache(64);
        this.otherArchive = otherArchive;
        this.archive = archive;
        // The file count of the objectDefinitions group is requested at construction; its return
        // value is not stored.
        this.archive.getFileCountInGroup(	BitMask.objectDefinitions.value * -2054386671,
							1246232895);
    }

    /**
     * Follows the same hit and miss path as getDefinition; only the byte passed to readParams
     * differs.
     */
    public TextureSlotDefinition getDefinitionCached(int id) {
        TextureSlotDefinition definition;
        synchronized(cache) {
            definition = (TextureSlotDefinition) cache.get(id);
        }

        if(null != definition) {
            return definition;
        } else {
            byte[] data = null;
            synchronized(this.archive) {
                data = this.archive.readFileSimple(BitMask.objectDefinitions.value * -2054386671, id, (byte) 1);
            }

            definition = new TextureSlotDefinition();
            definition.manager = this;
            if(null != data) {
                definition.readParams((new PacketBuffer(data)), (byte) 67);
            }

            synchronized(this.cache) {
                this.cache.put(definition, id);
            }

            return definition;
        }
    }

    /**
     * The same lookup again, with a different byte passed to readParams.
     */
    public TextureSlotDefinition getDefinitionFlagged(int id, byte dummy) {
        TextureSlotDefinition definition;
        synchronized(this.cache) {
            definition = (TextureSlotDefinition) this.cache.get(id);
        }

        if(null != definition) {
            return definition;
        } else {
            byte[] data = null;
            synchronized(this.archive) {
                data = this.archive.readFileSimple(	BitMask.objectDefinitions.value * -2054386671,
									id, (byte) 1);
            }

            definition = new TextureSlotDefinition();
            definition.manager = this;
            if(null != data) {
                definition.readParams((new PacketBuffer(data)), (byte) 113);
            }

            synchronized(this.cache) {
                this.cache.put(definition, id);
            }

            return definition;
        }
    }

    /**
     * Both caches are expired against the same age value, primary first.
     */
    public void removeFromCaches(int age, int dummy) {
        synchronized(this.cache) {
            this.cache.expireBefore(age, -107306300);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.expireBefore(age, -1000123695);
        }
    }

    /**
     * Has the same effect as clearAllCaches(int), as do flushCaches and resetCaches.
     */
    public void clearAllCaches() {
        synchronized(this.cache) {
            this.cache.reset(1873171846);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.reset(1873171846);
        }
    }

    public void flushCaches() {
        synchronized(this.cache) {
            this.cache.reset(1873171846);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.reset(1873171846);
        }
    }

    public void resetCaches() {
        synchronized(this.cache) {
            this.cache.reset(1873171846);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.reset(1873171846);
        }
    }

    /**
     * Has the same effect as removeFromCaches and evictDefinition.
     */
    public void removeDefinition(int age) {
        synchronized(cache) {
            cache.expireBefore(age, -766665568);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.expireBefore(age, -1608622135);
        }
    }

    public void evictDefinition(int age) {
        synchronized(this.cache) {
            this.cache.expireBefore(age, -1895793305);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.expireBefore(age, -1553376460);
        }
    }

    /**
     * Has the same effect as clearCaches.
     */
    public void clearAll() {
        synchronized(this.cache) {
            this.cache.releaseFlagged(-1670708189);
        }

        synchronized(this.secondaryCache) {
            this.secondaryCache.releaseFlagged(-637788836);
        }
    }

    static final void setBooleanField(ObjectDef component, FrameSet frameSet, ScriptState state, int dummy) {
        // Only a stack value of exactly 1 gives true; any other value, 0 or 2 for example, gives
        // false.
        component.booleanSetting = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
        // The component is passed to WidgetRefresh.invalidate only after the field has changed.
        WidgetRefresh.invalidate(component, -1332148470);
    }

    static final void setIntField(ObjectDef component, FrameSet frameSet, ScriptState state, int dummy) {
        // The stack value is stored multiplied by the field's constant, as the other reads of
        // tintColor expect.
        component.tintColor = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * 1010879065;
        WidgetRefresh.invalidate(component, 1705075527);
    }

    static final void executeRenderOp(ScriptState state, int dummy) {
        FrameCursor cursor;

		// usePrimaryCursor picks which cursor's component and frame set receive the pending text.
		if(state.usePrimaryCursor) {
            cursor = state.primaryCursor;
        } else {
            cursor = state.secondaryCursor;
        }
        ClientActions.setPendingText(cursor.component,
                cursor.frameSet, state, -1445680280);
    }

    static final void pushDebugFlag(ScriptState state, int dummy) {
        // Writes 1 or 0 from client.debugEnabled into the slot below the adjusted stack pointer.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (	client.debugEnabled
											? 1
											: 0);
    }

    static final void throwScriptError(ScriptState state, int dummy) {
        // Always throws, with an empty message.
        throw new RuntimeException("");
    }

    static final void pushCounter(ScriptState state, int dummy) {
        // Writes the multiplied CounterSetting.currentValue into the slot below the adjusted
        // pointer.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 336140523 * CounterSetting.currentValue;
    }
}
