/**
 * Resolves a ToggleMode plus an id to a ClientSource. ZERO indexes client.players directly, ONE
 * looks the id up in npcList and unwraps the ObjectNode value, and any other mode yields null. The
 * four lookup methods have the same body. The class also holds static script stack helpers and a
 * cached definition loader.
 */
public class LoginState implements TargetResolver {
	static int storedValue;

	@Override
	public ClientSource findComponentObjectIndexed(ToggleMode objectType, int objectId, int scriptId) {
		ClientSource child = null;
		if (ToggleMode.ZERO == objectType) {
			child = client.players[objectId];
		} else if (objectType == ToggleMode.ONE) {
			final ObjectNode entry = (ObjectNode) client.npcList.takeByKey(objectId);
			if (entry != null) child = (ClientSource) entry.value;
		}
		return child;
	}

	LoginState() {}

	@Override
	public ClientSource findComponentObjectAt(ToggleMode objectType, int objectId) {
		ClientSource child = null;
		if (ToggleMode.ZERO == objectType) {
			child = client.players[objectId];
		} else if (objectType == ToggleMode.ONE) {
			final ObjectNode entry = (ObjectNode) client.npcList.takeByKey(objectId);
			if (entry != null) child = (ClientSource) entry.value;
		}
		return child;
	}

	@Override
	public ClientSource findComponentObjectFor(ToggleMode objectType, int objectId) {
		ClientSource child = null;
		if (ToggleMode.ZERO == objectType) {
			child = client.players[objectId];
		} else if (objectType == ToggleMode.ONE) {
			final ObjectNode entry = (ObjectNode) client.npcList.takeByKey(objectId);
			if (entry != null) child = (ClientSource) entry.value;
		}
		return child;
	}

	@Override
	public ClientSource findComponentObject(ToggleMode objectType, int objectId) {
		ClientSource child = null;
		if (ToggleMode.ZERO == objectType) {
			child = client.players[objectId];
		} else if (objectType == ToggleMode.ONE) {
			final ObjectNode entry = (ObjectNode) client.npcList.takeByKey(objectId);
			if (entry != null) child = (ClientSource) entry.value;
		}
		return child;
	}

	/**
	 * On a cache miss, reads file id from group 0 and decodes it only when data is non-null;
	 * otherwise a default CanvasStore is kept. Either result is cached, so later calls for an id
	 * with no data also return from the cache.
	 */
	public static CanvasStore loadCachedDefinition(int id, int check) {
		CanvasStore definition = (CanvasStore) CanvasStore.cache.get(id);
		if (definition != null) return definition;
		byte[] data = CanvasStore.archive.readFileSimple(0, id, (byte) 1);
		definition = new CanvasStore();
		if (null != data) definition.readAllOpcodes(new PacketBuffer(data), id, (short) -14703);
		CanvasStore.cache.put(definition, id);
		return definition;
	}

	static final void pushByteArrayValue(ScriptState script, byte check) {
		int idx = (script.intStack[(script.intStackPointer -= -907097457) * 699208815]);
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = ((script.typedValues.markBytes)[idx]);

	}

	/**
	 * Takes two strings from adjacent object stack slots and one int from the int stack. The first
	 * string is kept only when that int is 1; any other value, such as 0 or 2, keeps the second. A
	 * non-String entry throws ClassCastException.
	 */
	static final void pickStringOperand(ScriptState script, byte check) {
		script.objectStackPointer -= -1811494574;
		String first = (String) script.objectStack[157384601 * script.objectStackPointer];
		String second = (String) script.objectStack[1 + script.objectStackPointer * 157384601];
		if (script.intStack[(script.intStackPointer -= -907097457) * 699208815] == 1) {
			script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = first;
		} else {
			script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = second;
		}
	}

	 /**
	  * The extra unsigned byte is read after the base record, so the stream order is record then
	  * byte; the incoming flags value has no effect on the result.
	  */
	 public static Location decodeConfigEntry(PacketBuffer stream, int flags) {
		Location base = SceneObjectCache.readDecodedRecord(stream, (byte) 1);
		flags = stream.readUnsignedByte((byte) 95568480);
		return new ExtendedLocation(1213130113 * base.positionX, base.alignment, base.spawnKind, 410256755 * base.width, 1317853431 * base.height, flags);
	}

	static final void pushUnsignedShortValue(ScriptState script, int check) {
		// While matchingIds exists and the cursor position is below frameCount, stores the next
		// entry masked to 0 through 65535 (for example, -1 becomes 65535) and advances the cursor.
		// Otherwise it stores -1.
		if (null != LocDefinitionLoader.matchingIds && -2107859613 * FrameCursor.position < 738198797 * FrameCursor.frameCount) {
			script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = (LocDefinitionLoader.matchingIds[(FrameCursor.position += 280087627) * -2107859613 - 1] & 0xffff);
		} else {
			script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = -1;
		}
	}

	static final void pushFieldValue(ScriptState script, int check) {
		// Reads the current object from altCursor while the script is paused, and from cursor
		// otherwise.
		ObjectDef def = (script.paused ? script.altCursor : script.cursor).currentObject;
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = def.modelAngleX * -1472128793;
	}

	static final void pushObjectResult(ScriptState script, byte check) {
		// location must be a Player here, because the cast throws for any other type.
		script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = (((Player) script.location).getFullNameChecked(true, (short) 8192));

	}
}
