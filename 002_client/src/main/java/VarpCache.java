/**
 * Keeps two parallel int arrays indexed by registry slot, currentValues and savedValues, and
 * tracks recent writes in expiryTable keyed by the same index. A write to a current value stamps
 * that slot's entry due at the clock plus 500. A write to a saved value stamps it the same way but
 * with bit 62 set. evictExpired walks the table and drops entries whose time part has passed; for
 * flagged entries it first copies the saved value back into currentValues and returns that slot.
 * Bit-field reads and writes go through BitConfig, while storeSaved and the long and object
 * accessors throw UnsupportedOperationException.
 */
public final class VarpCache implements VarpAccessor {
	/**
	 * Same value as the literal mask in evictExpired; it keeps the low 62 bits, which hold the
	 * time an entry falls due.
	 */
	static final long MASK_62 = 4611686018427387903L;
	/**
	 * Bit 62 of an expiry; when it is set, evictExpired copies the slot's saved value back into
	 * the current value.
	 */
	static final long FLAG_62 = 4611686018427387904L;
	static final long ONE = 1L;
	/**
	 * Holds the pending expiry entries, keyed by the slot index also used for both arrays; every
	 * reset method discards it and builds a new one.
	 */
	CacheTable expiryTable = new CacheTable(128);
	/**
	 * Values that evictExpired copies back into currentValues when a flagged entry falls due.
	 */
	int[] savedValues = new int[ClientRegistryHolder.registry.size((byte) 32)];
	/**
	 * Live values that every getter and bit-field read uses.
	 */
	int[] currentValues = new int[ClientRegistryHolder.registry.size((byte) 13)];
	/**
	 * Matches the 500 added to the clock each time an expiry is stamped.
	 */
	static final long EXPIRY_DELAY = 500L;
	protected static FullScreenController fullScreenController;

	/**
	 * Returns the slot it restored, or -1 when none was. When keepAll is true the walk starts at
	 * the table's first node; otherwise it continues from nextNode. It returns after the first
	 * flagged entry, so a caller that wants every due restore must call again. Entries not yet due
	 * stay in the table.
	 */
	public int evictExpired(boolean keepAll, byte b) {
		long now = Clock.currentTime(797784268);
		for (ExpiringNode entry = keepAll
				? (ExpiringNode) expiryTable.firstNode(-179082421)
				: (ExpiringNode) expiryTable.nextNode(-2093151852); entry != null; entry = (ExpiringNode) expiryTable
						.nextNode(-1245963371)) {
			// The stored expiry is multiplied, then masked to its time part before the comparison:
			// with now at 1000, an entry due at 900 is handled and one due at 1200 is kept.
			if ((entry.expiry * 3989450913994062037L & 0x3fffffffffffffffL) < now) {
				// entries flagged with bit 62 restore the saved value on expiry
				if ((3989450913994062037L * entry.expiry & 0x4000000000000000L) != 0L) {
					// The slot key kept in the entry indexes both arrays.
					int i = (int) (-1335069911031386367L * entry.slot);
					currentValues[i] = savedValues[i];
					// The entry is unlinked before the return, so the same restore is not applied
					// on the next pass.
					entry.unlink((byte) 56);
					return i;
				}
				// Due entries without bit 62 are only dropped, and nothing is copied.
				entry.unlink((byte) 99);
			}
		}
		return -1;
	}

	/**
	 * Extracts config's bit field from the current value of config.target's slot. readValue,
	 * readIntValue, readOtherValue, readPlainValue and readAltValue do the same.
	 */
	@Override
	public int readVarpValue(BitConfig config, byte b) {
		return config.extractBits(
				currentValues[449577531 * config.target.priority], 328309000);
	}

	/**
	 * Only int values are held here, so storing a long throws.
	 */
	@Override
	public void storeSaved(StreamedNode node, long l) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the current value, never the saved one; the i argument is ignored.
	 */
	@Override
	public int getValue(StreamedNode node, int i) {
		return currentValues[node.priority * 449577531];
	}

	/**
	 * Writes the current value, then sets the slot's expiry to now plus 500 with bit 62 clear.
	 * This overwrites a flagged expiry set by markSaved or setSavedValue, so that saved value is
	 * no longer copied back.
	 */
	@Override
	public void setValue(StreamedNode node, int i, short s) {
		currentValues[449577531 * node.priority] = i;
		ExpiringNode entry = (ExpiringNode) expiryTable
				.takeByKey(node.priority * 449577531);
		// An existing entry only gets a new expiry; when there is none, a new entry is keyed by
		// the slot.
		if (entry != null) {
			entry.expiry = (Clock.currentTime(797784268) + 500L) * 8928171011463069821L;
		} else {
			entry = new ExpiringNode(Clock.currentTime(797784268) + 500L);
			expiryTable.putNode(entry, node.priority * 449577531);
		}
	}

	/**
	 * Zeroes both arrays at each index whose registry entry is non-null. It then swaps in an empty
	 * table, so every pending expiry and restore is lost. resetAllWithArg, resetAllSecond and
	 * resetAllThird repeat these steps.
	 */
	public void resetAll() {
		for (int i = 0; i < ClientRegistryHolder.registry.size((byte) -29); i++) {
			if (null != (StreamedNodeSub) ClientRegistryHolder.registry.get(i,
					802561109)) {
				savedValues[i] = 0;
				currentValues[i] = 0;
			}
		}
		expiryTable = new CacheTable(128);
	}

	/**
	 * Inserts the given value into config's bit field of the current value and stores the result
	 * through setValue, which restamps the expiry. On ValueOverflowException it writes nothing and
	 * leaves the expiry as it was.
	 */
	@Override
	public void adjustValue(BitConfig config, int delta, int unused) {
		try {
			int updated = config.insertBitsChecked(
					currentValues[config.target.priority * 449577531], delta,
					-1576053439);
			setValue(config.target, updated, (short) -30399);
		} catch (ValueOverflowException entry) {
			return;
		}
	}

	/**
	 * Same steps as setValue: write the value, then restamp the expiry with bit 62 clear.
	 */
	@Override
	public void storeValue(StreamedNode sync, int i) {
		currentValues[449577531 * sync.priority] = i;
		ExpiringNode entry = (ExpiringNode) expiryTable
				.takeByKey(sync.priority * 449577531);
		if (entry != null) {
			entry.expiry = (Clock.currentTime(797784268) + 500L) * 8928171011463069821L;
		} else {
			entry = new ExpiringNode(Clock.currentTime(797784268) + 500L);
			expiryTable.putNode(entry, sync.priority * 449577531);
		}
	}

	@Override
	public int readValue(BitConfig config) {
		return config.extractBits(
				currentValues[449577531 * config.target.priority], 328309000);
	}

	@Override
	public long getLongValue(StreamedNode node, byte b) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setLongValue(StreamedNode node, long l) {
		throw new UnsupportedOperationException();
	}

	@Override
	public long getLongState(StreamedNode node) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setObjectValue(StreamedNode node, Object o, byte b) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the current value; getIntCurrent reads the same slot.
	 */
	@Override
	public int getIntValue(StreamedNode node) {
		return currentValues[node.priority * 449577531];
	}

	@Override
	public int getIntCurrent(StreamedNode node) {
		return currentValues[node.priority * 449577531];
	}

	@Override
	public int readIntValue(BitConfig config) {
		return config.extractBits(
				currentValues[449577531 * config.target.priority], 328309000);
	}

	/**
	 * Writes the saved value and arms a restore. An existing entry gets an expiry of now plus 500
	 * with bit 62 set, unless its expiry already equals FLAG_62 plus one. A missing entry is
	 * created with FLAG_62 plus one, which has bit 62 set and a time part of 1. setSavedValue and
	 * markSavedSecond follow the same steps.
	 */
	public void markSaved(StreamedNode node, int i) {
		savedValues[node.priority * 449577531] = i;
		ExpiringNode entry = (ExpiringNode) expiryTable
				.takeByKey(449577531 * node.priority);
		if (entry != null) {
			// An entry whose expiry already equals FLAG_62 plus one keeps that value instead of
			// being moved to now plus 500.
			if (4611686018427387905L != 3989450913994062037L * entry.expiry)
				entry.expiry = (Clock.currentTime(797784268) + 500L | 0x4000000000000000L) * 8928171011463069821L;
		} else {
			entry = new ExpiringNode(4611686018427387905L);
			expiryTable.putNode(entry, node.priority * 449577531);
		}
	}

	@Override
	public Object getObjectValue(StreamedNode node, int i) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int readOtherValue(BitConfig config) {
		return config.extractBits(
				currentValues[449577531 * config.target.priority], 328309000);
	}

	/**
	 * Inserts the value into config's bit field of the saved value and stores the result through
	 * setSavedValue, which arms a restore. On ValueOverflowException nothing changes.
	 * applySavedWithBase, applySavedSecond and applySavedThird do the same; applySavedWithBase
	 * ignores baseValue.
	 */
	public void applySaved(BitConfig config, int i) {
		try {
			int updated = config.insertBitsChecked(
					savedValues[config.target.priority * 449577531], i,
					-1898259054);
			setSavedValue(config.target, updated, -775193627);
		} catch (ValueOverflowException entry) {
			return;
		}
	}

	@Override
	public int readPlainValue(BitConfig config) {
		return config.extractBits(
				currentValues[449577531 * config.target.priority], 328309000);
	}

	@Override
	public void setIntValue(StreamedNode node, int i) {
		currentValues[449577531 * node.priority] = i;
		ExpiringNode entry = (ExpiringNode) expiryTable
				.takeByKey(node.priority * 449577531);
		if (entry != null) {
			entry.expiry = (Clock.currentTime(797784268) + 500L) * 8928171011463069821L;
		} else {
			entry = new ExpiringNode(Clock.currentTime(797784268) + 500L);
			expiryTable.putNode(entry, node.priority * 449577531);
		}
	}

	@Override
	public long getLongPlain(StreamedNode node) {
		throw new UnsupportedOperationException();
	}

	@Override
	public long getLongAlt(StreamedNode node) {
		throw new UnsupportedOperationException();
	}

	public void resetAllWithArg(int unused) {
		for (int i = 0; i < ClientRegistryHolder.registry.size((byte) -26); i++) {
			if (null != (StreamedNodeSub) ClientRegistryHolder.registry.get(i,
					802561109)) {
				savedValues[i] = 0;
				currentValues[i] = 0;
			}
		}
		expiryTable = new CacheTable(128);
	}

	@Override
	public void setLongAlt(StreamedNode node, long l) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int readAltValue(BitConfig config) {
		return config.extractBits(
				currentValues[449577531 * config.target.priority], 328309000);
	}

	@Override
	public Object getObjectAlt(StreamedNode node) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setObjectAlt(StreamedNode node, Object o) {
		throw new UnsupportedOperationException();
	}

	public void applySavedWithBase(BitConfig config, int value,
			int baseValue) {
		try {
			int updated = config.insertBitsChecked(
					savedValues[config.target.priority * 449577531], value,
					-1798297951);
			setSavedValue(config.target, updated, -775193627);
		} catch (ValueOverflowException entry) {
			return;
		}
	}

	/**
	 * Same as adjustValue: the bit field is written into the current value and the expiry is
	 * restamped unflagged.
	 */
	@Override
	public void adjustValueAlt(BitConfig config, int i) {
		try {
			int updated = config.insertBitsChecked(
					currentValues[config.target.priority * 449577531], i,
					-1711238208);
			setValue(config.target, updated, (short) -9484);
		} catch (ValueOverflowException entry) {
			return;
		}
	}

	public void setSavedValue(StreamedNode node, int i, int unused) {
		savedValues[node.priority * 449577531] = i;
		ExpiringNode entry = (ExpiringNode) expiryTable
				.takeByKey(449577531 * node.priority);
		if (entry != null) {
			if (4611686018427387905L != 3989450913994062037L * entry.expiry)
				entry.expiry = (Clock.currentTime(797784268) + 500L | 0x4000000000000000L) * 8928171011463069821L;
		} else {
			entry = new ExpiringNode(4611686018427387905L);
			expiryTable.putNode(entry, node.priority * 449577531);
		}
	}

	public void resetAllSecond() {
		for (int i = 0; i < ClientRegistryHolder.registry.size((byte) 41); i++) {
			if (null != (StreamedNodeSub) ClientRegistryHolder.registry.get(i,
					802561109)) {
				savedValues[i] = 0;
				currentValues[i] = 0;
			}
		}
		expiryTable = new CacheTable(128);
	}

	/**
	 * Same as adjustValue, with the same overflow handling.
	 */
	@Override
	public void adjustValueBase(BitConfig config, int i) {
		try {
			int updated = config.insertBitsChecked(
					currentValues[config.target.priority * 449577531], i,
					-1382700073);
			setValue(config.target, updated, (short) 56);
		} catch (ValueOverflowException entry) {
			return;
		}
	}

	public void resetAllThird() {
		for (int i = 0; i < ClientRegistryHolder.registry.size((byte) -96); i++) {
			if (null != (StreamedNodeSub) ClientRegistryHolder.registry.get(i,
					802561109)) {
				savedValues[i] = 0;
				currentValues[i] = 0;
			}
		}
		expiryTable = new CacheTable(128);
	}

	public void markSavedSecond(StreamedNode node, int i) {
		savedValues[node.priority * 449577531] = i;
		ExpiringNode entry = (ExpiringNode) expiryTable
				.takeByKey(449577531 * node.priority);
		if (entry != null) {
			if (4611686018427387905L != 3989450913994062037L * entry.expiry)
				entry.expiry = (Clock.currentTime(797784268) + 500L | 0x4000000000000000L) * 8928171011463069821L;
		} else {
			entry = new ExpiringNode(4611686018427387905L);
			expiryTable.putNode(entry, node.priority * 449577531);
		}
	}

	public void applySavedSecond(BitConfig config, int i) {
		try {
			int updated = config.insertBitsChecked(
					savedValues[config.target.priority * 449577531], i,
					-1923622637);
			setSavedValue(config.target, updated, -775193627);
		} catch (ValueOverflowException entry) {
			return;
		}
	}

	@Override
	public void setObjectBase(StreamedNode node, Object o) {
		throw new UnsupportedOperationException();
	}

	public void applySavedThird(BitConfig config, int i) {
		try {
			int updated = config.insertBitsChecked(
					savedValues[config.target.priority * 449577531], i,
					-1785354979);
			setSavedValue(config.target, updated, -775193627);
		} catch (ValueOverflowException entry) {
			return;
		}
	}

	/**
	 * Maps the game state to a new one. A state that isSpecialType accepts moves to 3 when
	 * primaryQueue peeks nothing and to 2 otherwise. That check runs first, so it wins for any
	 * state it accepts. Otherwise states 3, 4 and 14 move to 11, and any other state is left
	 * unchanged.
	 */
	static void refreshClientMode(int unused) {
		if (ComponentType2Helper.isSpecialType(client.gameState * -990390625,
				(short) 8448))
			if (client.primaryQueue.peek((byte) 99) == null)
				ConnectionBase.setGameState(3, -723718675);
			else
				ConnectionBase.setGameState(2, 150160650);
		else if (3 == -990390625 * client.gameState
				|| 4 == -990390625 * client.gameState)
			ConnectionBase.setGameState(11, 624839052);
		else if (client.gameState * -990390625 == 14)
			ConnectionBase.setGameState(11, 1605715958);
	}

	/**
	 * Does nothing while the gameState2 value is 0 or 1. Otherwise it clears the scene fields,
	 * resets the minimap scene state and queues a packet built from logoutType on secondaryQueue.
	 * That packet's flag is 1 when forReconnect is true and 0 otherwise.
	 */
	public static void resetClientState(boolean forReconnect, int unused) {
		if (0 != -940094867 * client.gameState2
				&& 1 != -940094867 * client.gameState2) {
			// Only a full reset releases every effect and sets the stateTimer cache entry to 255;
			// a reconnect leaves both alone.
			if (!forReconnect) {
				if (null != ComponentReader.effects) {
					Effect[] effects = ComponentReader.effects;
					for (int i = 0; i < effects.length; i++) {
						effects[i].release(2117958681);
					}
				}
				// A stateTimer value of -1 skips the cache update.
				if (-1 != -1023325553 * DataLoader.stateTimer)
					IndexedCache.cache.setEntry(
							DataLoader.stateTimer * -1023325553, 255,
							2016595243);
			}
			client.sceneState = 0;
			client.pendingPacket = null;
			client.sceneDirty = false;
			// The state event is dispatched only for a positive loadKey.
			if (DataLoader.loadKey * 1971446993 > 0)
				EventDispatcher.dispatch(ControlEvent.stateEvent,
						1971446993 * DataLoader.loadKey, -1, 1284233312);
			MinimapRenderer2.resetSceneState((byte) -36);
			QueuedPacket queued = DrawableSub.createFromDescriptor(
					ComponentType2.logoutType, client.secondaryQueue.outgoing,
					-651152157);
			queued.payload.setFlag(forReconnect ? 1 : 0, (byte) 66);
			client.secondaryQueue.enqueue(queued, 1724040499);
		}
	}

	/**
	 * Refreshes the scene object of the given type at plane, x, y. Type 0 covers the wall and the
	 * wall decoration, 1 the game object, 2 the ground decoration and 3 the floor decoration;
	 * other types do nothing. An animated object only has its animator updated with renderOrder
	 * and sceneId. Any other object is placed again through LocationHelper.placeObject at its
	 * current offsetY.
	 */
	public static void applyDecorationAt(int plane, int x, int y, int type,
			int orientation, int offset, int renderOrder, int sceneId,
			int itemVisibility) {
		// Both coordinates must be at least 0 and below the world size minus one, so the last row
		// and column are skipped: with a width of 104, x can be 0 to 102.
		if (x >= 0 && y >= 0
				&& x < client.world.getWidth((byte) 88) - 1
				&& y < client.world.getHeight(1187132980) - 1) {
			if (client.world.getCurrentLevel((byte) -1) == null)
				return;
			if (type == 0) {
				LocationEntity renderable = (LocationEntity) client.world
						.getCurrentLevel((byte) -1).getWall(plane, x, y,
								-359588716);
				LocationEntity link = (LocationEntity) client.world
						.getCurrentLevel((byte) -1).getWallDecoration(plane, x,
								y, -494396588);
				// When orientation is 2 the wall is skipped, but its decoration below is still
				// handled.
				if (null != renderable && 2 != orientation) {
					if (renderable instanceof AnimatedWall) {
						((AnimatedWall) renderable).animator
								.update(renderOrder, sceneId,
										-1247861308);
					} else
						LocationHelper.placeObject(plane, type, x, y,
								renderable.getOffsetY((byte) 6), offset,
								orientation, renderOrder, sceneId,
								(byte) -93);
				}
				if (null != link) {
					if (link instanceof AnimatedWall)
						((AnimatedWall) link).animator
								.update(renderOrder, sceneId,
										-96078877);
					else
						LocationHelper.placeObject(plane, type, x, y,
								link.getOffsetY((byte) 6), offset, orientation,
								renderOrder, sceneId, (byte) -42);
				}
			} else if (1 == type) {
				LocationEntity owner = (LocationEntity) client.world
						.getCurrentLevel((byte) -1).getGameObject(plane, x, y,
								-1372662714);
				if (owner != null)
					if (owner instanceof AnimatedGameObject) {
						((AnimatedGameObject) owner).animator
								.update(renderOrder, sceneId,
										-680582164);
					} else {
						int h = owner.getOffsetY((byte) 6);
						// Orientations 4 and 5 place once with the given offset. Orientation 6
						// places with offset plus 4, and 7 with 4 plus ((offset + 2) & 3), so
						// offset 3 gives 5. Orientation 8 does both placements, and any other
						// orientation places nothing. Every placement here uses orientation 4.
						if (4 != orientation && orientation != 5)
							if (6 == orientation)
								LocationHelper.placeObject(plane, type, x, y,
										h, offset + 4, 4, renderOrder,
										sceneId, (byte) -20);
							else if (7 == orientation)
								LocationHelper.placeObject(plane, type, x, y,
										h, 4 + (offset + 2 & 3), 4,
										renderOrder, sceneId, (byte) -118);
							else if (8 == orientation) {
								LocationHelper.placeObject(plane, type, x, y,
										h, offset + 4, 4, renderOrder,
										sceneId, (byte) -47);
								LocationHelper.placeObject(plane, type, x, y,
										h, 4 + (2 + offset & 3), 4,
										renderOrder, sceneId, (byte) -59);
							}
							else
								;
						else
							LocationHelper.placeObject(plane, type, x, y, h,
									offset, 4, renderOrder, sceneId,
									(byte) -112);
					}
			} else if (2 == type) {
				LocationEntity node = (LocationEntity) client.world
						.getCurrentLevel((byte) -1).getGroundDecoration(plane,
								x, y, client.cameraSource, -1743114992);
				if (null != node) {
					// A ground decoration with orientation 11 is placed as orientation 10.
					if (orientation == 11)
						orientation = 10;
					if (node instanceof AnimatedGroundDecoration)
						((AnimatedGroundDecoration) node).animator
								.update(renderOrder, sceneId,
										-284137566);
					else
						LocationHelper.placeObject(plane, type, x, y,
								node.getOffsetY((byte) 6), offset, orientation,
								renderOrder, sceneId, (byte) -18);
				}
			} else if (3 == type) {
				LocationEntity child = (LocationEntity) client.world
						.getCurrentLevel((byte) -1).getFloorDecoration(plane,
								x, y, 1230074172);
				if (child != null) {
					if (child instanceof AnimatedFloorDecoration)
						((AnimatedFloorDecoration) child).animator
								.update(renderOrder, sceneId,
										1132404141);
					else
						LocationHelper.placeObject(plane, type, x, y,
								child.getOffsetY((byte) 6), offset, orientation,
								renderOrder, sceneId, (byte) -118);
				}
			}
		}
	}
}
