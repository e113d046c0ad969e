/*
 * Loads CharCodeTable entries on demand from one of two IndexedArchives and keeps them in a
 * LinkedCache sized 64, keyed by the requested id. Every getCachedEntry method follows one path:
 * cache lookup, a read from group 0 of the archive picked by the id, decoding when bytes exist,
 * flagging for large ids, then insertion into the cache. The class also holds static handlers that
 * work on a ScriptState or on client-wide entity tables, including an NPC list rebuild that checks
 * packet and count consistency afterwards, and a packed-colour blend.
 */
import java.util.Iterator;

public class EntryDefinitionCache {
	LinkedCache cache = new LinkedCache(64);
	IndexedArchive smallArchive;
	IndexedArchive largeArchive;
	static final int SMALL_ID_BASE = 0;
	static final int LARGE_ID_BASE = 32768;

	// Ids at or above LARGE_ID_BASE are read from the large archive with the high bit masked off.
	public CharCodeTable getCachedEntry(int id) {
		// A hit returns the cached instance. A miss builds a new entry even when the archive has
		// no file, so an absent id is still cached as an empty table and the archive is not read
		// again for it.
		CharCodeTable entry = (CharCodeTable) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data;
		// Example: id 32770 is at least 32768, so 32770 & 0x7fff = 2 selects file 2 of the large
		// archive, while id 5 reads file 5 of the small archive.
		if (id >= LARGE_ID_BASE)
			data = largeArchive.getFile(0, id & 0x7fff, (byte) 1);
		else
			data = smallArchive.getFile(0, id, (byte) 1);
		entry = new CharCodeTable();
		if (data != null)
			entry.readEntries(new Buffer(data), (byte) 39);
		// Large-archive entries get setHighBitFlags after decoding, including entries that
		// received no data.
		if (id >= LARGE_ID_BASE)
			entry.setHighBitFlags(-1864555821);
		cache.put(entry, id);
		return entry;
	}

	/**
	 * Same load path as getCachedEntry; flag is unused and only the byte passed to readEntries
	 * differs.
	 */
	public CharCodeTable getCachedEntryWithFlag(int id, int flag) {
		CharCodeTable entry = (CharCodeTable) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data;
		if (id >= LARGE_ID_BASE)
			data = largeArchive.getFile(0, id & 0x7fff, (byte) 1);
		else
			data = smallArchive.getFile(0, id, (byte) 1);
		entry = new CharCodeTable();
		if (data != null)
			entry.readEntries(new Buffer(data), (byte) -35);
		if (id >= LARGE_ID_BASE)
			entry.setHighBitFlags(-1864555821);
		cache.put(entry, id);
		return entry;
	}

	/**
	 * Variants A to E repeat the same load path and differ only in the byte passed to readEntries.
	 */
	public CharCodeTable getCachedEntryVariantA(int id) {
		CharCodeTable entry = (CharCodeTable) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data;
		if (id >= LARGE_ID_BASE)
			data = largeArchive.getFile(0, id & 0x7fff, (byte) 1);
		else
			data = smallArchive.getFile(0, id, (byte) 1);
		entry = new CharCodeTable();
		if (data != null)
			entry.readEntries(new Buffer(data), (byte) 112);
		if (id >= LARGE_ID_BASE)
			entry.setHighBitFlags(-1864555821);
		cache.put(entry, id);
		return entry;
	}

	public CharCodeTable getCachedEntryVariantB(int id) {
		CharCodeTable entry = (CharCodeTable) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data;
		if (id >= LARGE_ID_BASE)
			data = largeArchive.getFile(0, id & 0x7fff, (byte) 1);
		else
			data = smallArchive.getFile(0, id, (byte) 1);
		entry = new CharCodeTable();
		if (data != null)
			entry.readEntries(new Buffer(data), (byte) -102);
		if (id >= LARGE_ID_BASE)
			entry.setHighBitFlags(-1864555821);
		cache.put(entry, id);
		return entry;
	}

	public CharCodeTable getCachedEntryVariantC(int id) {
		CharCodeTable entry = (CharCodeTable) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data;
		if (id >= LARGE_ID_BASE)
			data = largeArchive.getFile(0, id & 0x7fff, (byte) 1);
		else
			data = smallArchive.getFile(0, id, (byte) 1);
		entry = new CharCodeTable();
		if (data != null)
			entry.readEntries(new Buffer(data), (byte) 56);
		if (id >= LARGE_ID_BASE)
			entry.setHighBitFlags(-1864555821);
		cache.put(entry, id);
		return entry;
	}

	public CharCodeTable getCachedEntryVariantD(int id) {
		CharCodeTable entry = (CharCodeTable) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data;
		if (id >= LARGE_ID_BASE)
			data = largeArchive.getFile(0, id & 0x7fff, (byte) 1);
		else
			data = smallArchive.getFile(0, id, (byte) 1);
		entry = new CharCodeTable();
		if (data != null)
			entry.readEntries(new Buffer(data), (byte) 19);
		if (id >= LARGE_ID_BASE)
			entry.setHighBitFlags(-1864555821);
		cache.put(entry, id);
		return entry;
	}

	/**
	 * archiveManager is unused. Each non-null archive is asked for its file count in group 0, and
	 * the result is discarded.
	 */
	public EntryDefinitionCache(Language archiveManager, IndexedArchive smallArchive,
			IndexedArchive largeArchive) {
		this.smallArchive = smallArchive;
		this.largeArchive = largeArchive;
		if (this.smallArchive != null)
			this.smallArchive.getFileCountInGroup(0, -1952469783);
		if (this.largeArchive != null)
			this.largeArchive.getFileCountInGroup(0, 702193009);
	}

	public CharCodeTable getCachedEntryVariantE(int id) {
		CharCodeTable entry = (CharCodeTable) cache.get(id);
		if (entry != null)
			return entry;
		byte[] data;
		if (id >= LARGE_ID_BASE)
			data = largeArchive.getFile(0, id & 0x7fff, (byte) 1);
		else
			data = smallArchive.getFile(0, id, (byte) 1);
		entry = new CharCodeTable();
		if (data != null)
			entry.readEntries(new Buffer(data), (byte) -76);
		if (id >= LARGE_ID_BASE)
			entry.setHighBitFlags(-1864555821);
		cache.put(entry, id);
		return entry;
	}

	static final void applyComponentState(ScriptState state, int unused) {
		// Uses the secondary frame when secondaryActive is set, otherwise the primary one;
		// FontRenderer.pushStringFromStack then does the stack work with that frame's definition
		// and context.
		ScriptFrame frame = (state.secondaryActive ? state.secondaryFrame
				: state.primaryFrame);
		ObjectDefinition definition = frame.definition;
		ScriptContext context = frame.context;
		FontRenderer.pushStringFromStack(definition, context, state, 1794822421);
	}

	static final void runCloseAction(ScriptState state, int unused) {
		// Reads one int from the int stack and stores it as the scriptOption setting, then calls
		// IntHashTable.writeCacheFile and clears client.settingsDirty.
		ClientState.settings.setOption(
				ClientState.settings.scriptOption,
				state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
		IntHashTable.writeCacheFile((byte) 89);
		client.settingsDirty = false;
	}

	static final void checkStringSetting(ScriptState state, int unused) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		// An id of -1, or a definition whose type is not 's', throws RuntimeException; otherwise
		// the result of acceptsValue is written back as 1 or 0.
		if (id == -1)
			throw new RuntimeException();
		ClientFlags2 flags = DefinitionRegistry.settingLoader.getDefinition(id, -570185595);
		if (flags.type != 's')
			throw new RuntimeException();
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (flags.acceptsValue(
				text, 261987596) ? 1 : 0);
	}

	/**
	 * Resets the per-update counters, runs the player and entity update readers, then drops every
	 * queued entity whose lastUpdateCycle does not match the current cycle. If anything was
	 * dropped, entityNodes is refilled from entityTable in iteration order and the slots past the
	 * new count are cleared.
	 */
	static final void rebuildEntityList(boolean reset, int unused) {
		client.pendingRemovalCount = 0;
		client.updateCount = 0;
		client.updateCycle -= 1508535013;
		ComponentScript.prepareUpdate((short) 414);
		BitFormat.readPlayerUpdates(reset, 1104188607);
		VariantKind.readEntityUpdates(-446802505);
		boolean changed = false;
		for (int index = 0; index < 1287214509 * client.queuedCount; index++) {
			int listedId = client.pendingRemovalIds[index];
			EntityNode entry = (EntityNode) client.entityTable.get(listedId);
			NpcEntity definition = (NpcEntity) entry.value;
			// For a stale entity the session is reset when listCheckEnabled is set and
			// SceneObjectInfo contains the id; active effects are cleared, the definition is reset
			// and its table entry is unlinked.
			if (client.currentCycle * -637289197 != definition.lastUpdateCycle * 176845357) {
				if (CacheManager.listCheckEnabled
						&& SceneObjectInfo.containsEntry(listedId, -119726126))
					SessionUtil.resetSession(260232473);
				if (definition.effects.isActive((short) 237))
					EffectHandler.clearEffectsFor(definition, 2105550420);
				definition.setDefinitionDefault(null, (byte) 89);
				entry.unlink((byte) 51);
				changed = true;
			}
		}
		if (changed) {
			int oldCount = 1729232761 * client.npcCount;
			client.npcCount = client.entityTable.size((byte) 3) * -2035991863;
			int copyIndex = 0;
			for (Iterator iterator = client.entityTable.iterator(); iterator.hasNext();) {
				EntityNode entry = (EntityNode) iterator.next();
				client.entityNodes[copyIndex++] = entry;
			}
			// Clears slots from the new count up to the old count, so with 10 nodes before and 7
			// after, slots 7, 8 and 9 become null.
			for (int clearIndex = client.npcCount * 1729232761; clearIndex < oldCount; clearIndex++)
				client.entityNodes[clearIndex] = null;
			// The channel handler is refreshed only when the current mode's channel mode is
			// ENTITY_TRACKING; the connection-state check below is independent and advances the
			// renderer's animation.
			ChannelMode2 mode = DisplayModes.currentMode.getChannelMode(157384601);
			if (mode == ChannelMode2.ENTITY_TRACKING) {
				ChannelHandler sub = (ChannelHandler) DisplayModes.currentMode
						.getChannelHandler(765278332);
				sub.refresh(-1713572777);
			}
			ConnectionState2 state = (DisplayModes.currentMode
					.getConnectionState((short) -2266));
			if (ConnectionState2.ENTITY_TRACKING == state) {
				StateRenderer renderer = (StateRenderer) DisplayModes.currentMode
						.getRenderer(-1757127885);
				renderer.advanceAnimation(-484880161);
			}
		}
		// Consistency checks after the update has been applied
		if (-1122588973 * client.connection.inBuffer.position
				!= 686997343 * client.connection.packetSize)
			throw new RuntimeException(-1122588973 * client.connection.inBuffer.position
					+ " " + client.connection.packetSize * 686997343);
		// Every local entity id must still resolve in entityTable; the message names the failing
		// slot and the expected count.
		for (int slotIndex = 0; slotIndex < client.npcCount2 * -640536251; slotIndex++)
			if (client.entityTable.get(client.localEntityIds[slotIndex]) == null)
				throw new RuntimeException(slotIndex + " " + client.npcCount2 * -640536251);
		// The rebuilt node count must equal npcCount2, and every listed node must carry the
		// current cycle, otherwise the stale entity's index is reported.
		if (client.npcCount * 1729232761 - client.npcCount2 * -640536251 != 0)
			throw new RuntimeException("" + (client.npcCount * 1729232761 - client.npcCount2 * -640536251));
		for (int checkIndex = 0; checkIndex < client.npcCount * 1729232761; checkIndex++)
			if (((Entity) client.entityNodes[checkIndex].value).lastUpdateCycle
					* 176845357 != -637289197 * client.currentCycle)
				throw new RuntimeException("" + 1695059859
						* ((Entity) client.entityNodes[checkIndex].value).index);
	}

	/**
	 * Weights target by alpha and source by 255 - alpha. Red and blue are multiplied in one step
	 * through mask 0xff00ff and green separately; the masks keep each product's high byte, and >>>
	 * 8 moves it back into channel position. Example: alpha 128, target 0xff0000 and source 0 give
	 * 0x7f0000.
	 */
	public static int blendColors(int source, int target, int alpha, int unused) {
		int inverseAlpha = 255 - alpha;
		target = (alpha * (target & 0xff00ff) & ~0xff00ff | alpha * (target & 0xff00) & 0xff0000) >>> 8;
		return (target
				+ ((inverseAlpha * (source & 0xff00ff) & ~0xff00ff | (source & 0xff00) * inverseAlpha & 0xff0000) >>> 8));
	}

	static void pushConfigValue(ScriptState state, int unused) {
		// Reads a scope and a slot id from the int stack, then pushes the slot's string or int
		// value. Scope -1 pushes the definition's default directly; any other scope asks that
		// VarDomainRegistry domain and passes the default along.
		state.intStackPointer -= -1814194914;
		int scope = state.intStack[699208815 * state.intStackPointer];
		int slot = state.intStack[1 + 699208815 * state.intStackPointer];
		DefinitionSlot slotDef = (ScenePreloader.varDefinitions.getDefinition(slot,
				-1120634351));
		if (slotDef.isString((byte) 44)) {
			String text = slotDef.defaultString;
			if (-1 == scope)
				state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = text;
			else
				state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = (VarDomainRegistry.domains
						.getDomain(scope, (byte) 75).getStringValue(slot, text,
								2136057082));
		} else {
			int value = slotDef.defaultInt * 365918219;
			if (scope == -1)
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value;
			else
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (VarDomainRegistry.domains
						.getDomain(scope, (byte) 118).getIntValue(slot, value,
								1262986216));
		}
	}
}
