/**
 * Static helpers for the world scene and for client scripts: a one-time pass that refreshes world
 * objects in the map renderer's tile grids, decoding of typed entries from a packet buffer, cache
 * release, a string edit distance, a chat-node lookup, and script-stack operations that push
 * values or send a widget packet. The three init methods share mapsLoaded, so whichever runs first
 * does the work and the others return at once. The constructor throws an Error, so no instance can
 * be created.
 */
public class MapUtils {

	/**
	 * Set only after the tile grids have been passed to fireTileListeners; no code here sets it
	 * back to false.
	 */
	static boolean mapsLoaded = false;

	static int loadCount;

	public static void initMapRegions() {
		if (mapsLoaded) {
			return;
		}
		// getRenderer is called anew for each access; the secondary grid is optional and is
		// handled only when it is non-null.
		ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte) -1).tiles, 297856920);
		if (client.worldMap.getRenderer((byte) -1).secondaryTiles != null) {
			ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte) -1).secondaryTiles, 297856920);
		}
		mapsLoaded = true;
	}

	public static void initMapRegionsAlt() {
		if (mapsLoaded) {
			return;
		}
		ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte) -1).tiles, 297856920);
		if (client.worldMap.getRenderer((byte) -1).secondaryTiles != null) {
			ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte) -1).secondaryTiles, 297856920);
		}
		mapsLoaded = true;
	}

	MapUtils() throws Throwable {
		throw new Error();
	}

	public static void initMapRegionsSecond() {
		if (mapsLoaded) {
			return;
		}
		ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte) -1).tiles, 297856920);
		if (client.worldMap.getRenderer((byte) -1).secondaryTiles != null) {
			ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte) -1).secondaryTiles, 297856920);
		}
		mapsLoaded = true;
	}

	/**
	 * Visits every level, row and column, using each row's own length. Empty cells are skipped,
	 * and only parts that implement WorldObject are refreshed.
	 */
	static void updateTileEntities(SceneNode[][][] tiles) {
		for (int level = 0; level < tiles.length; level++) {
			SceneNode[][] levelTiles = tiles[level];
			for (int row = 0; row < levelTiles.length; row++) {
				for (int col = 0; col < levelTiles[row].length; col++) {
					SceneNode object = levelTiles[row][col];
					if (null != object) {
						if (object.entityD instanceof WorldObject) {
							((WorldObject) object.entityD).refreshModel(-118157766);
						}
						if (object.entityA instanceof WorldObject) {
							((WorldObject) object.entityA).refreshModel(726673054);
						}
						if (object.entityB instanceof WorldObject) {
							((WorldObject) object.entityB).refreshModel(-1519661761);
						}
						if (object.entityC instanceof WorldObject) {
							((WorldObject) object.entityC).refreshModel(-1464196062);
						}
						if (object.entityF instanceof WorldObject) {
							((WorldObject) object.entityF).refreshModel(-216264677);
						}
						// Besides the five fixed entity slots, a cell can carry a chain of pooled
						// nodes. The chain is walked through next until null, and every
						// WorldObject payload in it is refreshed too.
						for (PooledNode doublyNode = object.node; doublyNode != null; doublyNode = doublyNode.next) {
							SceneEntityBase extra = doublyNode.payload;
							if (extra instanceof WorldObject) {
								((WorldObject) extra).refreshModel(-878019748);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reads groups until a 255 byte. Each group starts with a byte that picks a CameraRefresher,
	 * then holds entries until its own 255 byte. For example, bytes 3, x, 255, 255 give one group
	 * with id 3 and one entry starting at x. Entries that readTypedValue returns as null are
	 * skipped; the rest go into the executor by slot and key.
	 */
	static ScriptExecutor decodeObjectList(PacketBuffer buffer, DefinitionStore scriptRunner, byte unused) {
		ScriptExecutor exec = new ScriptExecutor(scriptRunner);
		while (true) {
			int id = buffer.readUnsignedByte((byte) -122);
			if (id == 255) {
				break;
			}
			CameraRefresher refresher = (CameraRefresher) ClassLookup.lookupEnumByName(CameraRefresher.class, id, -2034378666);
			while (true) {
				int val = buffer.readUnsignedByte((byte) -40);
				if (val == 255) {
					break;
				}
				// A byte other than 255 leads here: the position is adjusted, and readTypedValue
				// then reads a full entry using this group's refresher.
				buffer.position -= 416850267;
				SlotKey entry = scriptRunner.readTypedValue(buffer, refresher, 16711680);
				if (null != entry) {
					exec.putObject(1338230141 * entry.slot, entry.key, -1652060178);
				}
			}
		}
		return exec;
	}

	/**
	 * Each cache is locked on its own object only while its flagged entries are released; the two
	 * locks are never held together.
	 */
	public static void clearSyncCaches(int unused) {
		synchronized (ModelBuilder.modelCache) {
			ModelBuilder.modelCache.releaseFlagged(-260149881);
		}
		synchronized (ModelBuilder.simpleCache) {
			ModelBuilder.simpleCache.releaseFlagged(-2055838306);
		}
	}

	/**
	 * Pushes one int, then three objects in this order: a describeModel result, the display name,
	 * and a second describeModel result with a different byte argument. Script code reading them
	 * back depends on that order.
	 */
	static final void pushMapInfoOp(TimeRange staticData, ScriptState interfaceData, int unused) {
		interfaceData.intStack[((interfaceData.intStackPointer -= 907097457) * 699208815 - 1)] = ConfigReloader.getItemCategory(staticData, -767689134);
		interfaceData.objectStack[((interfaceData.objectStackPointer += 1241736361) * 157384601 - 1)] = EntryDelta.describeModel(staticData, (byte) 1);
		interfaceData.objectStack[((interfaceData.objectStackPointer += 1241736361) * 157384601 - 1)] = ByteSetting.getDisplayName(staticData, -1658544126);
		interfaceData.objectStack[((interfaceData.objectStackPointer += 1241736361) * 157384601 - 1)] = EntryDelta.describeModel(staticData, (byte) 39);
	}

	/**
	 * Keeps only two rows of the edit table and swaps them after each character of b, so memory
	 * grows with a only. Empty input returns the other string's length. Example: a = "ab", b = "b"
	 * starts with row 0,1,2; after 'b' the row is 1,1,1, so the result is 1.
	 */
	public static int levenshteinDistance(CharSequence a, CharSequence b, int flag) {
		int lenA = a.length();
		int lenB = b.length();
		if (lenA == 0) {
			return lenB;
		} else if (lenB == 0) {
			return lenA;
		} else {
			int[] dist0 = new int[lenA + 1];
			int[] dist1 = new int[1 + lenA];
			for (int idx = 0; idx <= lenA; idx++) {
				dist0[idx] = idx;
			}
			for (int j = 1; j <= lenB; j++) {
				dist1[0] = j;
				char cB = b.charAt(j - 1);
				for (int i = 1; i <= lenA; i++) {
					// Takes the cheapest of insert, delete or substitute, where substituting costs
					// nothing when the two characters match.
					dist1[i] = Math.min(Math.min(1 + dist1[i - 1], dist0[i] + 1), dist0[i - 1] + (a.charAt(i - 1) == cB ? 0 : 1));
				}
				int[] tmp = dist0;
				dist0 = dist1;
				dist1 = tmp;
			}
			return dist0[lenA];
		}
	}

	/**
	 * Returns -1 when no entry is found for nodeId or when the entry's next node is the list head.
	 * Otherwise the result comes from the next node's receivedTime.
	 */
	public static int getLinkedIndex(int nodeId, byte pad) {
		ChatMessage mapElement = (ChatMessage) SceneObjectCache.cacheTable.takeByKey(nodeId);
		if (mapElement == null) {
			return -1;
		} else if (SceneObjectCache.nodeList.head == mapElement.nextDual) {
			return -1;
		} else {
			return ((ChatMessage) mapElement.nextDual).receivedTime * 214524209;
		}
	}

	/**
	 * Takes a packed widget value from the int stack, writes it with writeShort into a type21
	 * packet built with the game connection's cipher, and queues the packet on that connection.
	 */
	static final void sendWidgetOp(ScriptState interfaceData, int unused) {
		int widgetPack = interfaceData.intStack[(interfaceData.intStackPointer -= -907097457) * 699208815];
		OutgoingPacket clientMsg = RenderTarget.createPacket(OutgoingPacketType.type21, client.gameConnection.cipher, -358502727);
		clientMsg.buffer.writeShort(widgetPack, -876623767);
		client.gameConnection.pushSegment(clientMsg, 1532259187);
	}
}
