/**
 * Serves decoded ColourParams records by id from a LinkedCache of 128 entries, and reads and
 * decodes the archive's bytes only on a miss. getDefinition and loadDefinition take the same path:
 * look the id up under the cache's lock, read the raw bytes under the archive's lock, decode them
 * into a new ColourParams, then store it under the cache's lock again. The two locks are taken one
 * after the other and are never nested. The other instance methods pass eviction and clearing on
 * to the cache, and three static helpers push script operands or build an ambient sound for a
 * location, NPC or player.
 */
public class DefinitionCache {

	/**
	 * Every instance method that touches this field synchronizes on the cache object itself.
	 */
	LinkedCache cache;
	/**
	 * Locked on its own, apart from the cache, so a slow archive read does not hold up cache
	 * lookups by other threads.
	 */
	ArchiveCache archive;

	/**
	 * Passes the id to the cache's expireBefore under the cache lock; evictEntry does the same
	 * with a different second argument.
	 */
	public void removeFromCache(int recordId) {
		synchronized(this.cache) {
			this.cache.expireBefore(recordId, -1240912116);
		}
	}

	public ColourParams getDefinition(int recordId, int ignored) {
		ColourParams definition;
		synchronized(this.cache) {
			definition = (ColourParams)this.cache.get(recordId);
		}

		if(null != definition) {
			return definition;
		} else {
			byte[] conts;
			synchronized(this.archive) {
				// Reads from the same group whose file count the constructor asks for, treating
				// the record id as a file id in that group.
				conts = this.archive.readFileSimple(BitMask.MASK_18.value * -2054386671, recordId, (byte) 1);
			}

			// A definition is built even when the archive returns null, so a missing record still
			// yields, and caches, a default ColourParams rather than null.
			definition = new ColourParams();
			if(null != conts) {
				definition.readRecordsUntilEnd(new PacketBuffer(conts), -2084968812);
			}

			synchronized(this.cache) {
				this.cache.put(definition, recordId);
				return definition;
			}
		}
	}

	/**
	 * clearCache, clearAll and flushCache each call reset on the cache with the same argument
	 * under its lock.
	 */
	public void clearCache(int ignored) {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public void clearAll() {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}
	}

	/**
	 * Both clearEntries overloads pass on to releaseFlagged under the cache lock and leave the
	 * archive alone.
	 */
	public void clearEntries(int ignored) {
		synchronized(this.cache) {
			this.cache.releaseFlagged(301329880);
		}
	}

	/**
	 * Same steps as getDefinition; only the value passed to readRecordsUntilEnd differs.
	 */
	public ColourParams loadDefinition(int recordId) {
		ColourParams definition;
		synchronized(this.cache) {
			definition = (ColourParams)this.cache.get(recordId);
		}

		if(null != definition) {
			return definition;
		} else {
			byte[] conts;
			synchronized(this.archive) {
				conts = this.archive.readFileSimple(BitMask.MASK_18.value * -2054386671, recordId, (byte) 1);
			}

			definition = new ColourParams();
			if(null != conts) {
				definition.readRecordsUntilEnd(new PacketBuffer(conts), -1868145301);
			}

			synchronized(this.cache) {
				this.cache.put(definition, recordId);
				return definition;
			}
		}
	}

	public void flushCache() {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public DefinitionCache(Product product, Language language, ArchiveCache archive) {
		this.cache = new LinkedCache(128);
		this.archive = archive;
		// The archive must be non-null here, since the constructor queries it at once.
		this.archive.getFileCountInGroup(-2054386671 * BitMask.MASK_18.value, 733602632);
	}

	public void evictEntry(int recordId, byte ignored) {
		synchronized(this.cache) {
			this.cache.expireBefore(recordId, 87947192);
		}
	}

	public void clearEntries() {
		synchronized(this.cache) {
			this.cache.releaseFlagged(54794693);
		}
	}

	/**
	 * Takes a widget id from the top of the int stack and a one-based action index from below it,
	 * and pushes the ObjectDef's action string at that index. An empty string is pushed instead
	 * when actions is null, the index is past the end, or the slot is null. Example: with 2 stored
	 * under the id, actions[1] is pushed.
	 */
	static final void pushStringOperand(ScriptState state, int ignored) {
		ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -1586070183);
		int paramIndex = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		--paramIndex;
		if(def.actions != null && paramIndex < def.actions.length && def.actions[paramIndex] != null)
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = def.actions[paramIndex];
		else
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
	}

	/**
	 * Writes the world id of SortedEntryList.currentTarget onto the int stack as the script's
	 * result.
	 */
	static final void pushCurrentWorld(ScriptState state, int ignored) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 319091691 * SortedEntryList.currentTarget.worldId;
	}

	/**
	 * Builds one AmbientSound from whichever of objectDef, npc or player is non-null, checked in
	 * that order, and stores it in the matching collection; when all three are null the effect is
	 * built but stored nowhere.
	 */
	public static void spawnEffect(int plane, int tileX, int tileY, int rotation, LocationDefinition objectDef, PlayerNpc npc, Player player, int ignored) {
		AmbientSound effect = new AmbientSound();
		effect.plane = -1333390875 * plane;
		// Shifting left by 9 turns a tile coordinate into finer units, so tile 10 becomes 5120.
		effect.startX = (tileX << 9) * -1627498165;
		effect.startY = (tileY << 9) * -1641216011;
		if(null != objectDef) {
			effect.locDefinition = objectDef;
			int width = objectDef.sizeX * -1086302661;
			int length = objectDef.sizeY * -1929245781;
			// For rotations 1 and 3 the X and Y sizes are swapped, so a 2 by 1 footprint is laid
			// out as 1 by 2.
			if(1 == rotation || rotation == 3) {
				width = objectDef.sizeY * -1929245781;
				length = objectDef.sizeX * -1086302661;
			}

			// The end corner is the start tile plus the footprint size, shifted the same way:
			// tileX 10 with width 2 gives 12 << 9 = 6144.
			effect.endX = (tileX + width << 9) * 139477995;
			effect.endY = 767969861 * (tileY + length << 9);
			effect.sequenceId = objectDef.transformVarp * 581145155;
			effect.height = -756902739 * (1802592643 * objectDef.multiVarbitBits << 9);
			effect.timeLeft = objectDef.wallBlockFlags * 1861048823;
			effect.minDelay = -468140749 * objectDef.multiVarpIndex;
			effect.maxDelay = 1682841165 * objectDef.multiVarbitDefault;
			effect.soundIds = objectDef.transformChildren;
			effect.maxScale = -419010533 * objectDef.resizeZ;
			effect.minScale = objectDef.ambientLightRange * 1798194653;
			effect.startHeight = (objectDef.ambientSoundId * -1337658729 << 9) * 1032894085;
			// A location with childIds is marked animated and its sequence is refreshed straight
			// away.
			if(null != objectDef.childIds) {
				effect.animated = true;
				effect.updateSequence((byte) 65);
			}

			if(null != effect.soundIds) {
				// Picks a random delay from min + random * (max - min), and only when the effect
				// has sound ids.
				effect.secondaryDelay = (effect.minDelay * -1139078545 + (int)(Math.random() * (effect.maxDelay * -1115229847 - effect.minDelay * -1139078545))) * 452758757;
			}

			// Location effects go to locList, NPC effects to npcList, and player effects into
			// keyedEffects under the player's server index.
			AmbientSound.locList.linkLast(effect, -2079723493);
			IndexedCache.curveOwner.removeId(-2074105691 * effect.sequenceId, 1220987364);
			IndexedCache.curveOwner.removeIds(effect.soundIds, (byte) 75);
		} else if(null != npc) {
			effect.npc = npc;
			Widget definition = npc.definition;
			// For an NPC with multiLocIds, the definition from getVariantBase replaces the base
			// one; if that comes back null, the effect keeps only its start point and NPC and is
			// still added to npcList.
			if(definition.multiLocIds != null) {
				effect.animated = true;
				definition = definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
			}

			if(definition != null) {
				effect.endX = (tileX + definition.size * -1021167853 << 9) * 139477995;
				effect.endY = (tileY + definition.size * -1021167853 << 9) * 767969861;
				effect.sequenceId = BrowserLauncher.getSequenceDelay(npc, 861153002) * -537395411;
				effect.height = (definition.soundRange * -259841569 << 9) * -756902739;
				effect.timeLeft = definition.soundVolume * -178067941;
				effect.maxScale = -676014673 * definition.soundMaxScale;
				effect.minScale = -104596295 * definition.soundMinScale;
				effect.startHeight = 1032894085 * (definition.soundRadius * -1608093095 << 9);
				IndexedCache.curveOwner.removeId(-330300763 * definition.idleSoundId, -612527547);
				IndexedCache.curveOwner.removeId(1144465567 * definition.crawlSoundId, -1446773310);
				IndexedCache.curveOwner.removeId(-991799687 * definition.walkSoundId, 1681707716);
				IndexedCache.curveOwner.removeId(definition.runSoundId * 1733496377, -1091280572);
			}

			AmbientSound.npcList.linkLast(effect, -1639938498);
		} else if(null != player) {
			effect.loc = player;
			effect.endX = (tileX + player.getFootprintSizeB((byte) 64) << 9) * 139477995;
			effect.endY = (tileY + player.getFootprintSizeB((byte) 64) << 9) * 767969861;
			effect.sequenceId = OpHandlers.selectCapacity(player, 1742201067) * -537395411;
			effect.height = -756902739 * (1276532587 * player.soundRange << 9);
			effect.timeLeft = -345723299 * player.soundVolume;
			// Players get fixed scale values and a start height of zero instead of values read
			// from a definition.
			effect.maxScale = 567591168;
			effect.minScale = -790862592;
			effect.startHeight = 0;
			AmbientSound.keyedEffects.putNode(effect, player.serverIndex * 1695059859);
			IndexedCache.curveOwner.removeId(player.idleSoundId * 21742207, -1968315365);
			IndexedCache.curveOwner.removeId(player.crawlSoundId * -2026695721, 85834154);
			IndexedCache.curveOwner.removeId(player.walkSoundId * 783476859, -1070516739);
			IndexedCache.curveOwner.removeId(player.runSoundId * 1071591323, 560524659);
		}

	}

}
