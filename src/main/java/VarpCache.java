// Int values per slot with a pending copy; timed entries in a hash table record when slots were changed
public final class VarpCache implements ValueAccess {

	/**
	 * Pending value per slot, written by setPending, storePending, storeValue and the applyPending
	 * methods; findExpired copies a slot's value from here into values once that slot's flagged
	 * timer has expired.
	 */
	int[] pendingValues;
	/**
	 * Current value per slot, indexed by the slot number taken from a node's priority; every int
	 * read and every writeInt-style write uses this array, never pendingValues.
	 */
	int[] values;

	/**
	 * Timer entries keyed by slot index, holding an expiry time in the low 62 bits and a pending
	 * flag in bit 62; the reset and clear methods replace the table, dropping any pending copy
	 * still waiting.
	 */
	CacheTable timers;
	/**
	 * maskLow covers bits 0 to 61 and flagBit is bit 62, the masks the timer code writes as
	 * literals; the 2^62 + 1 marker for new pending entries equals flagBit plus unitBit.
	 */
	static final long maskLow = 4611686018427387903L;
	static final long flagBit = 4611686018427387904L;
	static final long unitBit = 1L;

	/**
	 * Each timer write adds 500 to Clock.currentTimeAdjusted() as a literal, matching this value.
	 */
	static final long TIMEOUT = 500L;

	// Drops expired entries; for the first expired entry with bit 62 set, copies its pending value over and returns its index
	public int findExpired(boolean allArgs, byte ignored) {
		try {
			long now = Clock.currentTimeAdjusted();
			// With allArgs true the scan starts at the table's first node; with false it resumes
			// through nextNode, so repeated calls with false walk on past the entry a previous
			// call returned.
			for(ScriptActions entry = (ScriptActions)(allArgs ? this.timers.firstNode(-179082421) : this.timers.nextNode(-2093151852)); entry != null; entry = (ScriptActions)this.timers.nextNode(-1245963371)) {
				// An entry counts as expired when its value, after the multiply, masked to the low
				// 62 bits is below now; entries not yet due are skipped and kept.
				if((entry.value * 3989450913994062037L & 4611686018427387903L) < now) {
					if((3989450913994062037L * entry.value & 4611686018427387904L) != 0L) { // bit 62 set
						// The entry key is the slot index; the pending value becomes current, the
						// entry is unlinked so it is copied only once, and the scan stops at this
						// first flagged entry.
						int index = (int)(-1335069911031386367L * entry.key);
						this.values[index] = this.pendingValues[index];
						entry.unlink((byte) 56);
						return index;
					}

					// An expired entry without bit 62 comes from a direct write such as writeInt
					// and has nothing to copy, so it is only removed.
					entry.unlink((byte)99);
				}
			}

			return -1;
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.ap()");
		}
	}

	@Override
	public int readFrameLength(BitConfig buf, byte ignored) {
		try {
			// The slot is buf.node's priority, and extractBits returns buf's bit range from that
			// slot's current value; readFrameIndex, readFrameSize, readFrameCount,
			// readFrameCapacity and readFrameOffset compute the same thing without the exception
			// wrapper.
			return buf.extractBits(this.values[449577531 * buf.node.priority], 328309000);
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.p()");
		}
	}

	@Override
	public void writeLongRaw(AbstractStreamDecoder target, long value) {
		// Slots hold ints only: every long and object accessor here throws
		// UnsupportedOperationException, and those with a try block pass it through
		// GameThread.wrap.
		throw new UnsupportedOperationException();
	}

	@Override
	public int readSlot(AbstractStreamDecoder target, int ignored) {
		try {
			// readSlot, readIntValue and readIntUnsignedValue all return the current value, not
			// the pending one, with no sign or width conversion.
			return this.values[target.priority * 449577531];
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.k()");
		}
	}

	@Override
	public void writeInt(AbstractStreamDecoder target, int newValue, short ignored) {
		try {
			// The new value becomes current at once; the slot's timer is then re-armed to now +
			// 500 without bit 62, and writeByteValue and writeIntRaw repeat these exact steps.
			this.values[449577531 * target.priority] = newValue;
			ScriptActions existing = (ScriptActions)this.timers.takeByKey(target.priority * 449577531);
			if(existing != null) {
				// Overwriting an existing entry this way clears bit 62, so a pending value set
				// earlier for the same slot will no longer be copied over the value just written.
				existing.value = (Clock.currentTimeAdjusted() + 500L) * 8928171011463069821L;
			} else {
				ScriptActions newTimer = new ScriptActions(Clock.currentTimeAdjusted() + 500L);
				this.timers.putNode(newTimer, target.priority * 449577531);
			}
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.y()");
		}
	}

	/**
	 * Zeroes both values of each slot below varStoreB's size that has a loaded entry, leaving
	 * slots without one untouched, then swaps in a fresh timer table; clearEntries, clearAll and
	 * flushAll perform the same steps.
	 */
	public void resetValues() {
		for(int slot = 0; slot < ClientStateController.varStoreB.getSize((byte)-29); ++slot) {
			ValueStreamDecoder entry = (ValueStreamDecoder)ClientStateController.varStoreB.loadEntry(slot, 802561109);
			if(null != entry) {
				this.pendingValues[slot] = 0;
				this.values[slot] = 0;
			}
		}

		this.timers = new CacheTable(128);
	}

	@Override
	public void writeFrameRange(BitConfig buf, int frameNumber, int ignored) {
		try {
			try {
				// insertBitsChecked merges frameNumber into buf's bit range of the current value;
				// on PanelException the write is skipped, so neither the value nor its timer
				// changes. writeFrameValue and writeFrameInt follow the same pattern.
				int newValue = buf.insertBitsChecked(this.values[buf.node.priority * 449577531], frameNumber, -1576053439);
				this.writeInt(buf.node, newValue, (short) -30399);
			} catch (PanelException ignoredException) {
			}
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.i()");
		}
	}

	@Override
	public void writeByteValue(AbstractStreamDecoder target, int newValue) {
		this.values[449577531 * target.priority] = newValue;
		ScriptActions existing = (ScriptActions)this.timers.takeByKey(target.priority * 449577531);
		if(existing != null) {
			existing.value = (Clock.currentTimeAdjusted() + 500L) * 8928171011463069821L;
		} else {
			ScriptActions newTimer = new ScriptActions(Clock.currentTimeAdjusted() + 500L);
			this.timers.putNode(newTimer, target.priority * 449577531);
		}
	}

	@Override
	public int readFrameIndex(BitConfig buf) {
		return buf.extractBits(this.values[449577531 * buf.node.priority], 328309000);
	}

	@Override
	public long readLong(AbstractStreamDecoder target, byte ignored) {
		try {
			throw new UnsupportedOperationException();
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.c()");
		}
	}

	@Override
	public void writeLong(AbstractStreamDecoder target, long value) {
		try {
			throw new UnsupportedOperationException();
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.b()");
		}
	}

	@Override
	public long readLongSigned(AbstractStreamDecoder target) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeObject(AbstractStreamDecoder target, Object value, byte ignored) {
		try {
			throw new UnsupportedOperationException();
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.d()");
		}
	}

	@Override
	public int readIntValue(AbstractStreamDecoder target) {
		return this.values[target.priority * 449577531];
	}

	@Override
	public int readIntUnsignedValue(AbstractStreamDecoder target) {
		return this.values[target.priority * 449577531];
	}

	@Override
	public int readFrameSize(BitConfig buf) {
		return buf.extractBits(this.values[449577531 * buf.node.priority], 328309000);
	}

	/**
	 * Stores newValue only as the pending value; the current value changes later, when findExpired
	 * reaches this slot's flagged entry. storePending and storeValue are identical apart from
	 * storePending's exception wrapping.
	 */
	public void setPending(AbstractStreamDecoder target, int newValue) {
		this.pendingValues[target.priority * 449577531] = newValue;
		ScriptActions existing = (ScriptActions)this.timers.takeByKey(449577531 * target.priority);
		if(existing != null) {
			// An entry still holding the 2^62 + 1 marker is left as it is so it stays due at once;
			// any other entry is re-armed to now + 500 with bit 62 set, which also turns a plain
			// write timer into a pending one.
			if(4611686018427387905L != 3989450913994062037L * existing.value) {
				existing.value = (Clock.currentTimeAdjusted() + 500L | 4611686018427387904L) * 8928171011463069821L;
			}
		} else {
			// A new entry gets 2^62 + 1: bit 62 marks it pending and its time part is 1, already
			// past for findExpired, so the next scan copies the value straight away.
			ScriptActions newTimer = new ScriptActions(4611686018427387905L);
			this.timers.putNode(newTimer, target.priority * 449577531);
		}
	}

	@Override
	public Object readObject(AbstractStreamDecoder target, int ignored) {
		try {
			throw new UnsupportedOperationException();
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.g()");
		}
	}

	@Override
	public int readFrameCount(BitConfig buf) {
		return buf.extractBits(this.values[449577531 * buf.node.priority], 328309000);
	}

	/**
	 * Merges newValue into buf's bit range of the pending value, not the current one, and stores
	 * the result through storePending; a PanelException skips the store. applyPendingTimed,
	 * applyPendingFast and applyPendingQuiet do the same.
	 */
	public void applyPending(BitConfig buf, int newValue) {
		try {
			newValue = buf.insertBitsChecked(this.pendingValues[buf.node.priority * 449577531], newValue, -1898259054);
			this.storePending(buf.node, newValue, -775193627);
		} catch (PanelException ignored) {
		}
	}

	@Override
	public int readFrameCapacity(BitConfig buf) {
		return buf.extractBits(this.values[449577531 * buf.node.priority], 328309000);
	}

	@Override
	public void writeIntRaw(AbstractStreamDecoder target, int newValue) {
		this.values[449577531 * target.priority] = newValue;
		ScriptActions existing = (ScriptActions)this.timers.takeByKey(target.priority * 449577531);
		if(existing != null) {
			existing.value = (Clock.currentTimeAdjusted() + 500L) * 8928171011463069821L;
		} else {
			ScriptActions newTimer = new ScriptActions(Clock.currentTimeAdjusted() + 500L);
			this.timers.putNode(newTimer, target.priority * 449577531);
		}
	}

	@Override
	public long readLongValue(AbstractStreamDecoder target) {
		throw new UnsupportedOperationException();
	}

	@Override
	public long readLongRaw(AbstractStreamDecoder target) {
		throw new UnsupportedOperationException();
	}

	public void clearEntries(int ignored) {
		try {
			for(int slot = 0; slot < ClientStateController.varStoreB.getSize((byte)-26); ++slot) {
				ValueStreamDecoder entry = (ValueStreamDecoder)ClientStateController.varStoreB.loadEntry(slot, 802561109);
				if(null != entry) {
					this.pendingValues[slot] = 0;
					this.values[slot] = 0;
				}
			}

			this.timers = new CacheTable(128);
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.ad()");
		}
	}

	@Override
	public void writeLongValue(AbstractStreamDecoder target, long value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int readFrameOffset(BitConfig buf) {
		return buf.extractBits(this.values[449577531 * buf.node.priority], 328309000);
	}

	@Override
	public Object readObjectValue(AbstractStreamDecoder target) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void writeRef(AbstractStreamDecoder target, Object value) {
		throw new UnsupportedOperationException();
	}

	public void applyPendingTimed(BitConfig buf, int newValue, int ignored) {
		try {
			try {
				newValue = buf.insertBitsChecked(this.pendingValues[buf.node.priority * 449577531], newValue, -1798297951);
				this.storePending(buf.node, newValue, -775193627);
			} catch (PanelException ignoredException) {
			}
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.as()");
		}
	}

	@Override
	public void writeFrameValue(BitConfig buf, int newValue) {
		try {
			newValue = buf.insertBitsChecked(this.values[buf.node.priority * 449577531], newValue, -1711238208);
			this.writeInt(buf.node, newValue, (short) -9484);
		} catch (PanelException ignoredException) {
		}
	}

	public void storePending(AbstractStreamDecoder target, int newValue, int ignored) {
		try {
			this.pendingValues[target.priority * 449577531] = newValue;
			ScriptActions existing = (ScriptActions)this.timers.takeByKey(449577531 * target.priority);
			if(existing != null) {
				if(4611686018427387905L != 3989450913994062037L * existing.value) {
					existing.value = (Clock.currentTimeAdjusted() + 500L | 4611686018427387904L) * 8928171011463069821L;
				}
			} else {
				ScriptActions newTimer = new ScriptActions(4611686018427387905L);
				this.timers.putNode(newTimer, target.priority * 449577531);
			}
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.aj()");
		}
	}

	// Zeroes both values of every slot that has a definition and resets the timer table
	public void clearAll() {
		for(int slot = 0; slot < ClientStateController.varStoreB.getSize((byte)41); ++slot) {
			ValueStreamDecoder entry = (ValueStreamDecoder)ClientStateController.varStoreB.loadEntry(slot, 802561109);
			if(null != entry) {
				pendingValues[slot] = 0;
				this.values[slot] = 0;
			}
		}

		this.timers = new CacheTable(128);
	}

	@Override
	public void writeFrameInt(BitConfig buf, int newValue) {
		try {
			newValue = buf.insertBitsChecked(this.values[buf.node.priority * 449577531], newValue, -1382700073);
			this.writeInt(buf.node, newValue, (short) 56);
		} catch (PanelException ignored) {
		}
	}

	public void flushAll() {
		for(int slot = 0; slot < ClientStateController.varStoreB.getSize((byte)-96); ++slot) {
			ValueStreamDecoder entry = (ValueStreamDecoder)ClientStateController.varStoreB.loadEntry(slot, 802561109);
			if(null != entry) {
				pendingValues[slot] = 0;
				this.values[slot] = 0;
			}
		}

		this.timers = new CacheTable(128);
	}

	/**
	 * Both arrays get one int per varStoreB slot as sized at this moment, so every slot index
	 * later taken from a node priority must be below that size.
	 */
	public VarpCache() {
		try {
			this.timers = new CacheTable(128);
			this.pendingValues = new int[ClientStateController.varStoreB.getSize((byte)32)];
			this.values = new int[ClientStateController.varStoreB.getSize((byte)13)];
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.<init>()");
		}
	}

	public void storeValue(AbstractStreamDecoder target, int newValue) {
		this.pendingValues[target.priority * 449577531] = newValue;
		ScriptActions existing = (ScriptActions)this.timers.takeByKey(449577531 * target.priority);
		if(existing != null) {
			if(4611686018427387905L != 3989450913994062037L * existing.value) {
				existing.value = (Clock.currentTimeAdjusted() + 500L | 4611686018427387904L) * 8928171011463069821L;
			}
		} else {
			ScriptActions newTimer = new ScriptActions(4611686018427387905L);
			this.timers.putNode(newTimer, target.priority * 449577531);
		}
	}

	public void applyPendingFast(BitConfig buf, int newValue) {
		try {
			newValue = buf.insertBitsChecked(this.pendingValues[buf.node.priority * 449577531], newValue, -1923622637);
			this.storePending(buf.node, newValue, -775193627);
		} catch (PanelException ignored) {
		}
	}

	@Override
	public void writeObjectRaw(AbstractStreamDecoder target, Object value) {
		throw new UnsupportedOperationException();
	}

	public void applyPendingQuiet(BitConfig buf, int newValue) {
		try {
			newValue = buf.insertBitsChecked(this.pendingValues[buf.node.priority * 449577531], newValue, -1785354979);
			this.storePending(buf.node, newValue, -775193627);
		} catch (PanelException ignored) {
		}
	}

	/**
	 * Advances the game state: a state accepted by isSpecialType moves to 2 or 3 depending on
	 * connection.getRequest, states 3, 4 and 14 move to 11, and any other state is left unchanged.
	 * The isSpecialType test runs first, so a state it accepts never reaches the later checks.
	 */
	static void checkLoginState(int ignored) {
		try {
			// Game state 3 is set when the connection has no socket, otherwise game state 2.
			if(SortedEntryList.isSpecialType(client.gameState * -990390625, (short) 8448)) {
				if(client.connection.getRequest((byte)99) == null) {
					ConnectionBase.setGameState(3, -723718675);
				} else {
					ConnectionBase.setGameState(2, 150160650);
				}
			} else if(3 == -990390625 * client.gameState || 4 == -990390625 * client.gameState) {
				ConnectionBase.setGameState(11, 624839052);
			} else if(client.gameState * -990390625 == 14) {
				ConnectionBase.setGameState(11, 1605715958);
			}
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.e()");
		}

	}

	/**
	 * Outside scene phases 0 and 1, clears scene, connection2 and modal state and sends a type26
	 * packet over client.gameConnection with silent written as 1 or 0. When silent is false it
	 * first calls setState on each ComponentDecoder.effects entry and, if viewTimer is not -1,
	 * spawnWithAlpha with 255.
	 */
	public static void logout(boolean silent, int ignored) {
		try {
			// In states 0 and 1 this does nothing. Setting scenePhase to 0 below makes a repeated
			// call a no-op.
			if(0 != -940094867 * client.scenePhase && 1 != -940094867 * client.scenePhase) {
				if(!silent) {
					if(null != ComponentDecoder.effects) {
						ClientEffect[] overlays = ComponentDecoder.effects;
						for(int index = 0; index < overlays.length; ++index) {
							overlays[index].setState(2117958681);
						}
					}

					if(-1 != -1023325553 * ScenePreloader.viewTimer) {
						IndexedCache.curveOwner.spawnWithAlpha(ScenePreloader.viewTimer * -1023325553, 255, 2016595243);
					}
				}

				client.scenePhase = 0;
				client.connection2 = null;
				client.modalActive = false;
				// The control event is dispatched only when requestedId is positive, with -1 as
				// its other argument.
				if(ScenePreloader.requestedId * 1971446993 > 0) {
					EventDispatcher.dispatchControlEvent(ControlEvent.stateEvent, 1971446993 * ScenePreloader.requestedId, -1, 1284233312);
				}

				MinimapRenderer2.resetSceneState((byte) -36);
				OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type26, client.gameConnection.cipher, -651152157);
				request.buffer.writeByte(silent ? 1 : 0, (byte) 66);
				client.gameConnection.pushSegment(request, 1724040499);
			}
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.d()");
		}
	}

	/**
	 * For the tile at plane, x, y, looks up the scene object in the layer chosen by layerType 0 to
	 * 3; animated objects get a secondary animation with offsetX and offsetY, others are placed
	 * again through LocationHelper.placeObject with their own object id. Out-of-range tiles, a
	 * null renderer or another layerType do nothing.
	 */
	public static void renderLocation(int plane, int x, int y, int layerType, int id, int orientation, int offsetX, int offsetY, int ignored) {
		try {
			// The last column and row are excluded as well, since x must be below width minus 1;
			// with a width of 104 tiles, x runs from 0 to 102.
			if(x >= 0 && y >= 0 && x < client.worldMap.getWidthTiles((byte)88) - 1 && y < client.worldMap.getHeightTiles(1187132980) - 1) {
				if(client.worldMap.getRenderer((byte)-1) == null) {
					;
				} else {
					WorldObject object;
					WorldObject secondaryWall;
					if(layerType == 0) {
						object = (WorldObject)client.worldMap.getRenderer((byte) -1).getWall(plane, x, y, -359588716);
						secondaryWall = (WorldObject)client.worldMap.getRenderer((byte) -1).getSecondaryWall(plane, x, y, -494396588);
						// In layer 0 the main wall is skipped when id is 2, while the secondary
						// wall is handled for every id.
						if(null != object && 2 != id) {
							if(object instanceof AnimatedLocationEntity) {
								((AnimatedLocationEntity)object).locationAnimation.setSecondaryAnimation(offsetX, offsetY, -1247861308);
							} else {
								LocationHelper.placeObject(plane, layerType, x, y, object.getObjectId((byte)6), orientation, id, offsetX, offsetY, (byte) -93);
							}
						}

						if(null != secondaryWall) {
							if(secondaryWall instanceof AnimatedLocationEntity) {
								((AnimatedLocationEntity)secondaryWall).locationAnimation.setSecondaryAnimation(offsetX, offsetY, -96078877);
							} else {
								LocationHelper.placeObject(plane, layerType, x, y, secondaryWall.getObjectId((byte)6), orientation, id, offsetX, offsetY, (byte) -42);
							}
						}
					} else {
						int locId;
						if(1 == layerType) {
							object = (WorldObject)client.worldMap.getRenderer((byte) -1).getWallDecoration(plane, x, y, -1372662714);
							if(object != null) {
								if(object instanceof DecorObject) {
									((DecorObject)object).renderer.setSecondaryAnimation(offsetX, offsetY, -680582164);
								} else {
									locId = object.getObjectId((byte)6);
									// Wall decorations are re-placed with id 4: ids 4 and 5 keep
									// the orientation, 6 adds 4, 7 uses 4 + ((orientation + 2) &
									// 3), so orientation 3 gives 4 + (5 & 3) = 5, 8 places both of
									// the last two forms, and any other id places nothing.
									if(4 != id && 5 != id) {
										if(6 == id) {
											LocationHelper.placeObject(plane, layerType, x, y, locId, orientation + 4, 4, offsetX, offsetY, (byte) -20);
										} else if(7 == id) {
											LocationHelper.placeObject(plane, layerType, x, y, locId, 4 + (orientation + 2 & 3), 4, offsetX, offsetY, (byte) -118);
										} else if(8 == id) {
											LocationHelper.placeObject(plane, layerType, x, y, locId, orientation + 4, 4, offsetX, offsetY, (byte) -47);
											LocationHelper.placeObject(plane, layerType, x, y, locId, 4 + (2 + orientation & 3), 4, offsetX, offsetY, (byte) -59);
										}
									} else {
										LocationHelper.placeObject(plane, layerType, x, y, locId, orientation, 4, offsetX, offsetY, (byte) -112);
									}
								}
							}
						} else if(2 == layerType) {
							object = (WorldObject)client.worldMap.getRenderer((byte) -1).getGameObject(plane, x, y, client.defaultLocFilter, -1743114992);
							if(null != object) {
								// Id 11 is handled as 10; the change only reaches the placeObject
								// call, since the animated branch does not use id.
								if(id == 11) {
									id = 10;
								}

								if(object instanceof AnimatedSceneLocation) {
									((AnimatedSceneLocation)object).locationAnimation.setSecondaryAnimation(offsetX, offsetY, -284137566);
								} else {
									LocationHelper.placeObject(plane, layerType, x, y, object.getObjectId((byte)6), orientation, id, offsetX, offsetY, (byte) -18);
								}
							}
						} else if(3 == layerType) {
							object = (WorldObject)client.worldMap.getRenderer((byte) -1).getGroundDecoration(plane, x, y, 1230074172);
							if(object != null) {
								if(object instanceof SceneEntity) {
									((SceneEntity)object).renderer.setSecondaryAnimation(offsetX, offsetY, 1132404141);
								} else {
									LocationHelper.placeObject(plane, layerType, x, y, object.getObjectId((byte)6), orientation, id, offsetX, offsetY, (byte) -118);
								}
							}
						}
					}

				}
			}
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sy.kp()");
		}
	}
}
