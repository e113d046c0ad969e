/**
 * Serves definitions by id from an in-memory LinkedCache. On a miss it reads the file from the
 * definition archive, parses it, computes bounds and caches the result. The cache and the archive
 * are each locked on their own object, so a slow archive read does not hold the cache lock. A
 * second cache and archive are kept alongside; the shown methods only resize, clear, trim and
 * expire the second cache. The class also hosts unrelated static helpers for script state, login
 * steps, widget event dispatch and a profile-gap calculation.
 */
public class PairedDefinitionCache {
	ArchiveCache definitionArchive;
	/**
	 * Definitions keyed by id. Created at size 128 and replaced whole by the resize methods.
	 */
	LinkedCache definitionCache;
	LinkedCache secondaryCache;
	public static final int DEFINITION_CACHE_SIZE = 128;
	public static final int SECONDARY_CACHE_SIZE = 64;
	ArchiveCache secondaryArchive;

	/**
	 * Replaces both caches with empty ones of the given sizes, dropping every cached entry.
	 * setCacheSizes, recreateCaches and reallocateCaches do the same. The fields are swapped
	 * without locking, so a thread already synchronized on an old cache keeps using that object.
	 */
	public void resizeCaches(int definitionSize, int secondarySize) {
		this.definitionCache = new LinkedCache(definitionSize);
		this.secondaryCache = new LinkedCache(secondarySize);
	}

	/**
	 * On a hit returns the cached object. On a miss it builds a new definition, parses archive
	 * data if the file exists, computes bounds and stores the result. A missing file still yields
	 * a cached definition with default values. Two threads missing the same id at once may each
	 * build and put their own copy.
	 */
	public ObjectDefinition2 fetchDefinition(int id, int unused) {
		ObjectDefinition2 definition;
		synchronized (this.definitionCache) {
			definition = (ObjectDefinition2) this.definitionCache.get(id);
		} 
		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			// ArchiveCache reads are serialized on the archive object, not the cache, so a slow read
			// never blocks cache hits from other threads.
			synchronized (this.definitionArchive) {
				data = this.definitionArchive.getFile(IndexArchive.DEFINITIONS.id * -2054386671, id, (byte) 1);
			} 
			definition = new ObjectDefinition2();
			definition.id = id * 505705017;
			definition.owner = this;
			if (data != null) {
				PacketBuffer buffer = new PacketBuffer(data);
				definition.readValues(buffer, -1336756176);
			} 
			// Bounds are computed even when no data was read, so every cached definition has had
			// updateBounds called.
			definition.updateBounds(197505251);
			synchronized (this.definitionCache) {
				this.definitionCache.put(definition, id);
				return definition;
			} 
		}
	}

	public void setCacheSizes(int definitionSize, int secondarySize, int unused) {
		this.definitionCache = new LinkedCache(definitionSize);
		this.secondaryCache = new LinkedCache(secondarySize);
	}

	/**
	 * Empties both caches, taking each cache's lock in turn rather than both at once. clearAll
	 * does the same.
	 */
	public void clearCaches(int unused) {
		synchronized (this.definitionCache) {
			this.definitionCache.reset(1873171846);
		} 
		synchronized (this.secondaryCache) {
			this.secondaryCache.reset(1873171846);
		} 
	}

	public PairedDefinitionCache(Product variant, Language manager, ArchiveCache definitionArchive, ArchiveCache secondaryArchive) {
		this.definitionCache = new LinkedCache(128);
		this.secondaryCache = new LinkedCache(64);
		this.definitionArchive = definitionArchive;
		this.secondaryArchive = secondaryArchive;
		// Marks the definitions index of the archive as used at construction time.
		this.definitionArchive.markUsed(IndexArchive.DEFINITIONS.id * -2054386671, 253751569);
	}

	public void recreateCaches(int definitionSize, int secondarySize) {
		this.definitionCache = new LinkedCache(definitionSize);
		this.secondaryCache = new LinkedCache(secondarySize);
	}

	/**
	 * Asks both caches to release flagged entries, one lock at a time. trimAllCaches makes the
	 * same calls.
	 */
	public void trimCaches(int unused) {
		synchronized (this.definitionCache) {
			this.definitionCache.releaseFlagged(635366737);
		} 
		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseFlagged(15681058);
		} 
	}

	/**
	 * Same lookup-then-load path as fetchDefinition. loadDefinition is another copy, differing
	 * only in the ignored constants passed through.
	 */
	public ObjectDefinition2 getDefinition(int id) {
		ObjectDefinition2 definition;
		synchronized (this.definitionCache) {
			definition = (ObjectDefinition2) this.definitionCache.get(id);
		} 
		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (this.definitionArchive) {
				data = this.definitionArchive.getFile(IndexArchive.DEFINITIONS.id * -2054386671, id, (byte) 1);
			} 
			definition = new ObjectDefinition2();
			definition.id = id * 505705017;
			definition.owner = this;
			if (data != null) {
				PacketBuffer buffer = new PacketBuffer(data);
				definition.readValues(buffer, 938964555);
			} 
			definition.updateBounds(1636449119);
			synchronized (this.definitionCache) {
				this.definitionCache.put(definition, id);
				return definition;
			} 
		}
	}

	public ObjectDefinition2 loadDefinition(int id) {
		ObjectDefinition2 definition;
		synchronized (this.definitionCache) {
			definition = (ObjectDefinition2) this.definitionCache.get(id);
		} 
		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (this.definitionArchive) {
				data = this.definitionArchive.getFile(IndexArchive.DEFINITIONS.id * -2054386671, id, (byte) 1);
			} 
			definition = new ObjectDefinition2();
			definition.id = id * 505705017;
			definition.owner = this;
			if (data != null) {
				PacketBuffer buffer = new PacketBuffer(data);
				definition.readValues(buffer, 39465188);
			} 
			definition.updateBounds(1181779161);
			synchronized (this.definitionCache) {
				this.definitionCache.put(definition, id);
				return definition;
			} 
		}
	}

	public void reallocateCaches(int definitionSize, int secondarySize) {
		this.definitionCache = new LinkedCache(definitionSize);
		this.secondaryCache = new LinkedCache(secondarySize);
	}

	/**
	 * Expires entries in both caches, passing the same size argument to each. shrinkCaches makes
	 * the same calls.
	 */
	public void trimCachesTo(int size, int unused) {
		synchronized (this.definitionCache) {
			this.definitionCache.expireBefore(size, 91742801);
		} 
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireBefore(size, -1848847148);
		} 
	}

	public void clearAll() {
		synchronized (this.definitionCache) {
			this.definitionCache.reset(1873171846);
		} 
		synchronized (this.secondaryCache) {
			this.secondaryCache.reset(1873171846);
		} 
	}

	public void shrinkCaches(int size) {
		synchronized (this.definitionCache) {
			this.definitionCache.expireBefore(size, -95919906);
		} 
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireBefore(size, -356985994);
		} 
	}

	public void trimAllCaches() {
		synchronized (this.definitionCache) {
			this.definitionCache.releaseFlagged(-1926936146);
		} 
		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseFlagged(-724672410);
		} 
	}

	/**
	 * Pops one int and pushes the preference option's checkValue result in its place, leaving the
	 * stack depth unchanged.
	 */
	static final void checkPreferenceOption(ScriptState state, int unused) {
		int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.preferenceOption.checkValue(value, (short) 758);
	}

	// Smallest combined profile gap over the rows both entries share, negated.
	static int computeProfileGap(byte[][] leftProfiles, byte[][] rightProfiles, int[] tops, byte[] limits, int[] heights, int first, int second, int unused) {
		int firstTop = tops[first];
		int firstBottom = firstTop + heights[first];
		int secondTop = tops[second];
		int secondBottom = secondTop + heights[second];
		// The shared rows run from the later top to the earlier bottom, with the end exclusive.
		// For example, tops 2 and 5 with heights 6 and 4 give start 5 and end 8, so rows 5 to 7
		// are compared.
		int start = firstTop;
		if (secondTop > firstTop) {
			start = secondTop;
		}

		int end = firstBottom;
		if (secondBottom < firstBottom) {
			end = secondBottom;
		}

		// The starting gap is the smaller of the two limits, read unsigned with & 255. A row's
		// summed profile replaces it only when it is lower than both limits.
		int gap = limits[first] & 255;
		if ((limits[second] & 255) < gap) {
			gap = limits[second] & 255;
		}

		// The first entry's right profile is paired with the second entry's left profile, each
		// indexed from its own top. When the entries share no rows the loop is skipped, and the
		// result is minus the smaller limit.
		byte[] firstProfile = rightProfiles[first];
		byte[] secondProfile = leftProfiles[second];
		int firstIndex = start - firstTop;
		int secondIndex = start - secondTop;

		for (int row = start; row < end; ++row) {
			int rowGap = firstProfile[firstIndex++] + secondProfile[secondIndex++];
			if (rowGap < gap) {
				gap = rowGap;
			}
		}

		return -gap;
	}

	/**
	 * Acts only while the login screen is active. It resets the step timer when the step differs
	 * from the current login index, stores the step and sets game state 4. Otherwise nothing
	 * changes.
	 */
	public static void setLoginStep(int step, byte unused) {
		if (LoginScreen.isActive(1507032646)) {
			if (-890240939 * LoginManager.loginIndex != step) {
				Login.stepTimer = 4619491366376231185L;
			}

			Login.step = step * -91423491;
			SkeletalAnimationSequence.setGameState(4, 1836885605);
		}

	}

	/**
	 * Walks widgets recursively, skipping null entries. For widgets with opcodeState 0, it first
	 * descends into their children and refreshes any attached sub-interface with the same trigger.
	 * It then queues load scripts when trigger is 0 and click scripts when trigger is 1.
	 */
	static final void dispatchWidgetEvents(ObjectDef[] widgets, int trigger, int unused) {
		for (int index = 0; index < widgets.length; ++index) {
			ObjectDef widget = widgets[index];
			if (widget != null) {
				if (widget.opcodeState * -235397643 == 0) {
					if (widget.childDefinitions != null) {
						dispatchWidgetEvents(widget.childDefinitions, trigger, 1472826203);
					}

					LinkedNodeWithPosition subInterface = (LinkedNodeWithPosition) client.widgetTable.get(766496395 * widget.id);
					if (subInterface != null) {
						KeyMapping.refreshInterface(subInterface.x * -1927888807, trigger, (byte) 120);
					}
				}

				if (trigger == 0 && widget.onLoadArgs != null) {
					ScriptEvent loadEvent = new ScriptEvent();
					loadEvent.definition = widget;
					loadEvent.args = widget.onLoadArgs;
					ScriptEventQueue.enqueue(loadEvent, -538774227);
				}

				if (trigger == 1 && widget.onClickArgs != null) {
					// A widget with a non-negative keySeed fires only if it still sits at that
					// index in its parent's linkedDefinitions. If the parent is missing, has no
					// list, or holds another widget there, continue skips the click event.
					if (widget.keySeed * -851493573 >= 0) {
						ObjectDef parent = WidgetLoader.getWidgetForId(766496395 * widget.id, 1110280797);
						if (parent == null || parent.linkedDefinitions == null || widget.keySeed * -851493573 >= parent.linkedDefinitions.length || widget != parent.linkedDefinitions[-851493573 * widget.keySeed]) {
							continue;
						}
					}

					ScriptEvent clickEvent = new ScriptEvent();
					clickEvent.definition = widget;
					clickEvent.args = widget.onClickArgs;
					ScriptEventQueue.enqueue(clickEvent, -1032446417);
				}
			}
		}

	}
}
