/**
 * Dual cache for definitions
 */
public class DualDefinitionCache {
	ArchiveCache secondaryArchive;

	ArchiveCache archive;

	/**
	 * Holds 20 entries, against 64 for the main cache. Only the clear, reset and remove methods
	 * touch it, while every getter reads and fills the main cache.
	 */
	LinkedCache softCache = new LinkedCache(20);

	LinkedCache cache;

	public void clearCaches(int unused) {
		// Each cache is locked and cleared in turn, and neither lock is held while taking the
		// other.
		synchronized(this.cache) {
			this.cache.releaseFlagged(1446694635);
		}

		synchronized(this.softCache) {
			this.softCache.releaseFlagged(1327876018);
		}

	}

	public TextureSlotDefinition getDefinition(int id) {
		TextureSlotDefinition widget;
		synchronized(this.cache) {
			widget = (TextureSlotDefinition)this.cache.get(id);
		}

		if(widget != null) {
			return widget;
		} else {
			byte[] data;
			synchronized(this.archive) {
				// The group comes from the MASK_19 value, the same group the constructor queries.
				data = this.archive.readFileSimple(-2054386671 * BitMask.MASK_19.value, id, (byte) 1);
			}

			widget = new TextureSlotDefinition();
			// cache is set before readAll, so it is already in place while decoding runs.
			widget.cache = this;
			if(data != null) {
				widget.readAll(new PacketBuffer(data), (byte) 15);
			}

			// A missing file still yields an empty definition that is cached, so repeated lookups
			// of that id hit the cache instead of the archive.
			synchronized(this.cache) {
				this.cache.put(widget, id);
				return widget;
			}
		}
	}

	/**
	 * clearSoftCaches, clearLocalCaches and clearRemoteCaches perform exactly these same two
	 * resets.
	 */
	public void resetCaches(int unused) {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}

		synchronized(this.softCache) {
			this.softCache.reset(1873171846);
		}

	}

	public DualDefinitionCache(Product variant, Language manager, ArchiveCache primaryArchive, ArchiveCache secondaryArchive) {
		this.cache = new LinkedCache(64);
		this.secondaryArchive = secondaryArchive;
		this.archive = primaryArchive;
		// primaryArchive is dereferenced here, so a null primary archive throws
		// NullPointerException during construction.
		this.archive.getFileCountInGroup(-2054386671 * BitMask.MASK_19.value, 1246232895);
	}

	/**
	 * Same lookup path as getDefinition; only the decode argument given to readAll differs.
	 */
	public TextureSlotDefinition getDefinitionFast(int id) {
		TextureSlotDefinition widget;
		synchronized(this.cache) {
			widget = (TextureSlotDefinition)this.cache.get(id);
		}

		if(widget != null) {
			return widget;
		} else {
			byte[] data;
			synchronized(this.archive) {
				data = this.archive.readFileSimple(-2054386671 * BitMask.MASK_19.value, id, (byte) 1);
			}

			widget = new TextureSlotDefinition();
			widget.cache = this;
			if(data != null) {
				widget.readAll(new PacketBuffer(data), (byte) 67);
			}

			synchronized(this.cache) {
				this.cache.put(widget, id);
				return widget;
			}
		}
	}

	public TextureSlotDefinition getDefinitionFlagged(int id, byte flags) {
		TextureSlotDefinition widget;
		synchronized(this.cache) {
			widget = (TextureSlotDefinition)this.cache.get(id);
		}

		if(widget != null) {
			return widget;
		} else {
			byte[] data;
			synchronized(this.archive) {
				data = this.archive.readFileSimple(-2054386671 * BitMask.MASK_19.value, id, (byte) 1);
			}

			widget = new TextureSlotDefinition();
			widget.cache = this;
			if(data != null) {
				widget.readAll(new PacketBuffer(data), (byte) 113);
			}

			synchronized(this.cache) {
				this.cache.put(widget, id);
				return widget;
			}
		}
	}

	/**
	 * The same id is expired in both caches, main cache first. removeFromCachesByKey and
	 * removeFromCachesByIndex do the same.
	 */
	public void removeFromCaches(int id, int flags) {
		synchronized(this.cache) {
			this.cache.expireBefore(id, -107306300);
		}

		synchronized(this.softCache) {
			this.softCache.expireBefore(id, -1000123695);
		}

	}

	public void clearSoftCaches() {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}

		synchronized(this.softCache) {
			this.softCache.reset(1873171846);
		}

	}

	public void clearLocalCaches() {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}

		synchronized(this.softCache) {
			this.softCache.reset(1873171846);
		}

	}

	public void clearRemoteCaches() {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}

		synchronized(this.softCache) {
			this.softCache.reset(1873171846);
		}

	}

	public void removeFromCachesByKey(int key) {
		synchronized(this.cache) {
			this.cache.expireBefore(key, -766665568);
		}

		synchronized(this.softCache) {
			this.softCache.expireBefore(key, -1608622135);
		}

	}

	public void removeFromCachesByIndex(int id) {
		synchronized(this.cache) {
			this.cache.expireBefore(id, -1895793305);
		}

		synchronized(this.softCache) {
			this.softCache.expireBefore(id, -1553376460);
		}

	}

	/**
	 * Performs the same flagged release on both caches as clearCaches.
	 */
	public void clearAllCaches() {
		synchronized(this.cache) {
			this.cache.releaseFlagged(-1670708189);
		}

		synchronized(this.softCache) {
			this.softCache.releaseFlagged(-637788836);
		}

	}

	static final void setBooleanFromStack(ObjectDef widget, FrameSet context, ScriptState state, int unused) {
		// Pops one int. Only the value 1 sets verticalFlip, and any other value clears it. The
		// widget is then marked so the change is shown.
		widget.verticalFlip = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
		SlotTable.markVisibleWidget(widget, -1332148470);
	}

	static final void setIntFromStack(ObjectDef widget, FrameSet context, ScriptState state, int unused) {
		widget.tintColor = 1010879065 * state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		SlotTable.markVisibleWidget(widget, 1705075527);
	}

	static final void executeComponentOp(ScriptState state, int unused) {
		// A paused state reads its widget and frame set from altCursor instead of cursor.
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		ObjectDef widget = frame.currentObject;
		FrameSet context = frame.frameSet;
		ClientActions.setPendingText(widget, context, state, -1445680280);
	}

	static final void pushClientFlag(ScriptState state, int unused) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.statusFlag?1:0;
	}

	static final void throwRuntime(ScriptState state, int unused) {
		// Always throws, with an empty message, which ends the running script.
		throw new RuntimeException("");
	}

	static final void pushStaticInt(ScriptState state, int unused) {
		// Writes the current frame count into the int stack slot chosen by the updated stack
		// pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 336140523 * LoginManager.frameCount;
	}

}
