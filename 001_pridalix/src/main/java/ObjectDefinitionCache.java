/**
 * Loads entity definitions by id from an archive, decodes them into EntityDefinition objects and
 * memoizes them in a LinkedCache built with 16. The four getters follow one path: look the id up
 * under the cache monitor, and on a miss read the file under the archive monitor, decode it if
 * bytes came back, then store and return it under the cache monitor again. The getters differ only
 * in the integer passed to decodeStreamWith. The remaining instance methods forward to the cache's
 * reset, expireBefore or releaseFlagged while holding its monitor. The static helpers pop a widget
 * id off a script's int stack and hand the widget and its script context on.
 */
public class ObjectDefinitionCache {

	/**
	 * Doubles as the monitor around every getFile call here, so archive reads never run while the
	 * cache monitor is held.
	 */
	ArchiveCache archive;
	/**
	 * Every access in this class holds this object's monitor.
	 */
	LinkedCache cache = new LinkedCache(16);

	public EntityDefinition getDefinition(int id) {
		EntityDefinition definition;
		synchronized(cache) {
			definition = (EntityDefinition)cache.get(id);
		}

		// A hit returns the same shared instance that earlier callers received.
		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized(archive) {
				data = archive.getFile(-2054386671 * BitFormat.defaultFormat.index, id, (byte)1);
			}

			// A definition is built even when getFile returns null, so a missing file still yields
			// an undecoded EntityDefinition that gets cached under the id.
			definition = new EntityDefinition();
			if(data != null) {
				definition.decodeStreamWith(new PacketBuffer(data), 1447828953);
			}

			synchronized(cache) {
				cache.put(definition, id);
				return definition;
			}
		}
	}

	public EntityDefinition getDefinitionByFlags(int id, int flags) {
		EntityDefinition definition;
		synchronized(cache) {
			definition = (EntityDefinition)cache.get(id);
		}

		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized(archive) {
				data = archive.getFile(-2054386671 * BitFormat.defaultFormat.index, id, (byte)1);
			}

			definition = new EntityDefinition();
			if(data != null) {
				definition.decodeStreamWith(new PacketBuffer(data), 1056401473);
			}

			synchronized(cache) {
				cache.put(definition, id);
				return definition;
			}
		}
	}

	public ObjectDefinitionCache(Product gameVariant, Language archiveManager, ArchiveCache archive) {
		this.archive = archive;
		// Loads the same group index the getters later read from; gameVariant and archiveManager
		// are not kept.
		this.archive.loadGroup(BitFormat.defaultFormat.index*-2054386671, 987759854);
	}

	public void removeDefinition(int id, byte opaque) {
		synchronized(cache) {
			// Passes the id straight to expireBefore.
			cache.expireBefore(id, -803668215);
		}
	}

	public void clearDefinitions(int opaque) {
		synchronized(cache) {
			// Behaves the same as clearCache and resetDefinitions, which call reset with the same
			// argument.
			cache.reset(1873171846);
		}
	}

	public EntityDefinition getSecondaryDefinition(int id) {
		EntityDefinition definition;
		synchronized(cache) {
			definition = (EntityDefinition)cache.get(id);
		}

		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized(archive) {
				data = archive.getFile(-2054386671 * BitFormat.defaultFormat.index, id, (byte)1);
			}

			definition = new EntityDefinition();
			if(data != null) {
				definition.decodeStreamWith(new PacketBuffer(data), 1463257351);
			}

			synchronized(cache) {
				cache.put(definition, id);
				return definition;
			}
		}
	}

	public EntityDefinition getTertiaryDefinition(int id) {
		EntityDefinition definition;
		synchronized(cache) {
			definition = (EntityDefinition)cache.get(id);
		}

		if(definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized(archive) {
				data = archive.getFile(-2054386671 * BitFormat.defaultFormat.index, id, (byte)1);
			}

			definition = new EntityDefinition();
			if(data != null) {
				definition.decodeStreamWith(new PacketBuffer(data), 2110930061);
			}

			synchronized(cache) {
				cache.put(definition, id);
				return definition;
			}
		}
	}

	public void clearCache( ) {
		synchronized(cache) {
			cache.reset(1873171846);
		}
	}

	public void trimDefinitions(byte opaque) {
		synchronized(cache) {
			// Calls releaseFlagged, as compactDefinitions also does.
			cache.releaseFlagged(1646640611);
		}
	}

	public void resetDefinitions( ) {
		synchronized(cache) {
			cache.reset(1873171846);
		}
	}

	public void evictDefinition(int id) {
		synchronized(cache) {
			cache.expireBefore(id, 248915769);
		}
	}

	public void compactDefinitions( ) {
		synchronized(cache) {
			cache.releaseFlagged(888793359);
		}
	}

	public static LookupTable lookupTable;

	static final void executeWidgetScript(ScriptState script, byte opaque) {
		// Moves intStackPointer and reads the slot it then selects as the widget id.
		int widgetId = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
		ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, -583661641);
		// The high 16 bits of the widget id pick the context, e.g. id 0x00050003 uses
		// scriptContexts[5].
		ScriptContext context = ScriptContextRegistry.scriptContexts[widgetId >> 16];
		Mover.applyStackPosition(definition, context, script, (byte)-16);
	}

	public static void resetCaches(byte opaque) {
		VariantSetting.shutdownIcmpService(1502418142);
	}

	/**
	 * Same pop and lookup as executeWidgetScript, but the result goes to updateSpriteState.
	 */
	static final void executeWidgetScriptAlt(ScriptState script, int opaque) {
		int widgetId = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
		ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, -1881988103);
		ScriptContext context = ScriptContextRegistry.scriptContexts[widgetId >> 16];
		ClientReset.updateSpriteState(definition, context, script, 1499219475);
	}
}
