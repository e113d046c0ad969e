/**
 * Caches decoded ClientScripts in one BoundedCache, made with 128, that all three loaders share.
 * getCachedModel keys entries by file id. The two trigger loaders key them by a group id shifted
 * left 16, so those keys have their low 16 bits clear. On a miss, each loader reads the archive,
 * decodes with CacheLoadTask.decodeClientScript, stores the result and returns it. A missing or
 * too-short payload yields null and nothing is cached, so the next call reads the archive again.
 * The class also holds a script op that pops an entry id, and a reset of the login connection.
 */
public class RegionModelLoader {
	static BoundedCache cache = new BoundedCache(128);

	static ClientScript getCachedModel(int modelId) {
		ClientScript cachedModel = (ClientScript) cache.getCached(modelId);
		if (cachedModel != null) {
			return cachedModel;
		} else {
			// Null, empty or one-byte data all return null, so an absent or stub file never takes
			// a cache slot.
			byte[] rawData = RsaHandshakeReader.archive.readFileSimple(modelId, 0, (byte) 1);
			if (rawData != null && rawData.length > 1) {
				try {
					cachedModel = CacheLoadTask.decodeClientScript(rawData, (byte) 0);
				} catch (Exception e) {
					// Only the decoder's message, with the id appended, reaches the new exception.
					throw new RuntimeException(e.getMessage() + " " + modelId);
				}
				cache.putEntry(cachedModel, modelId);
				return cachedModel;
			} else {
				return null;
			}
		}
	}

	static ClientScript decodeScript(byte[] data) {
		// Decodes without touching the cache, so every call builds a new ClientScript.
		return new ClientScript(new PacketBuffer(data), TimingUtils.crypto);
	}

	// Tries the primary key, then the secondary key, then the catch-all key.
	static ClientScript loadTriggerScript(ControlEvent actionType, int regionX, int regionY) {
		// Shift binds tighter than or, so this is (typeId * 344733081) | (regionX << 10).
		int groupId = actionType.typeId * 344733081 | regionX << 10;
		// The group id is widened to long before the shift, so the 16-bit shift cannot drop its
		// high bits.
		ClientScript cachedModel = (ClientScript) cache.getCached((long) groupId << 16);
		if (cachedModel != null) {
			return cachedModel;
		} else {
			byte[] rawData = RsaHandshakeReader.archive.readFirstFile(RsaHandshakeReader.archive.resolveSlot(groupId, 1578596085), -1743770040);
			if (rawData != null) {
				// A present but short payload ends the search with null, while a null payload
				// falls through to the next key. Only a truly absent group moves on.
				if (rawData.length <= 1) {
					return null;
				}

				try {
					cachedModel = CacheLoadTask.decodeClientScript(rawData, (byte) 0);
				} catch (Exception e) {
					throw new RuntimeException(e.getMessage() + " " + groupId);
				}

				// The action type is set before caching, so later cache hits return a script that
				// already carries it.
				cachedModel.actionType = actionType;
				cache.putEntry(cachedModel, (long) groupId << 16);
				return cachedModel;
			} else {
				// Addition binds tighter than shift. For regionY = 5 the region part is (5 +
				// 65536) << 10 = 67113984.
				groupId = actionType.typeId * 344733081 | regionY + 65536 << 10;
				cachedModel = (ClientScript) cache.getCached((long) groupId << 16);
				if (cachedModel != null) {
					return cachedModel;
				} else {
					rawData = RsaHandshakeReader.archive.readFirstFile(RsaHandshakeReader.archive.resolveSlot(groupId, 1970761985), -2086775170);
					if (rawData != null) {
						if (rawData.length <= 1) {
							return null;
						}

						try {
							cachedModel = CacheLoadTask.decodeClientScript(rawData, (byte) 0);
						} catch (Exception e) {
							throw new RuntimeException(e.getMessage() + " " + groupId);
						}

						cachedModel.actionType = actionType;
						cache.putEntry(cachedModel, (long) groupId << 16);
						return cachedModel;
					} else {
						// 67107840 equals 65535 << 10, the same shape as the region part of the
						// other keys, with 65535 in place of a region value.
						groupId = 344733081 * actionType.typeId | 67107840;
						cachedModel = (ClientScript) cache.getCached((long) groupId << 16);
						if (cachedModel != null) {
							return cachedModel;
						} else {
							rawData = RsaHandshakeReader.archive.readFirstFile(RsaHandshakeReader.archive.resolveSlot(groupId, 1844203028), -1199545200);
							if (rawData != null) {
								if (rawData.length <= 1) {
									return null;
								}

								try {
									cachedModel = CacheLoadTask.decodeClientScript(rawData, (byte) 0);
								} catch (Exception e) {
									throw new RuntimeException(e.getMessage() + " " + groupId);
								}

								cachedModel.actionType = actionType;
								cache.putEntry(cachedModel, (long) groupId << 16);
								return cachedModel;
							} else {
								return null;
							}
						}
					}
				}
			}
		}
	}

	// Tries the primary key, then the secondary key, then the catch-all key.
	static ClientScript loadTriggerScriptAlt(ControlEvent actionType, int regionX, int regionY) {
		// Same key order and cache as loadTriggerScript, so entries stored by either method serve
		// the other.
		int groupId = actionType.typeId * 344733081 | regionX << 10;
		ClientScript cachedModel = (ClientScript) cache.getCached((long) groupId << 16);
		if (cachedModel != null) {
			return cachedModel;
		} else {
			byte[] rawData = RsaHandshakeReader.archive.readFirstFile(RsaHandshakeReader.archive.resolveSlot(groupId, 1557418745), -1497177532);
			if (rawData != null) {
				if (rawData.length <= 1) {
					return null;
				}

				try {
					cachedModel = CacheLoadTask.decodeClientScript(rawData, (byte) 0);
				} catch (Exception e) {
					throw new RuntimeException(e.getMessage() + " " + groupId);
				}

				// The stored script carries the action type of this call. A later hit on the same
				// key returns that object as stored.
				cachedModel.actionType = actionType;
				cache.putEntry(cachedModel, (long) groupId << 16);
				return cachedModel;
			} else {
				groupId = actionType.typeId * 344733081 | regionY + 65536 << 10;
				cachedModel = (ClientScript) cache.getCached((long) groupId << 16);
				if (cachedModel != null) {
					return cachedModel;
				} else {
					rawData = RsaHandshakeReader.archive.readFirstFile(RsaHandshakeReader.archive.resolveSlot(groupId, 2026512490), -1614690212);
					if (rawData != null) {
						if (rawData.length <= 1) {
							return null;
						}

						try {
							cachedModel = CacheLoadTask.decodeClientScript(rawData, (byte) 0);
						} catch (Exception e) {
							throw new RuntimeException(e.getMessage() + " " + groupId);
						}

						cachedModel.actionType = actionType;
						cache.putEntry(cachedModel, (long) groupId << 16);
						return cachedModel;
					} else {
						groupId = 344733081 * actionType.typeId | 67107840;
						cachedModel = (ClientScript) cache.getCached((long) groupId << 16);
						if (cachedModel != null) {
							return cachedModel;
						} else {
							rawData = RsaHandshakeReader.archive.readFirstFile(RsaHandshakeReader.archive.resolveSlot(groupId, 1757659530), -1175098974);
							if (rawData != null) {
								if (rawData.length <= 1) {
									return null;
								}

								try {
									cachedModel = CacheLoadTask.decodeClientScript(rawData, (byte) 0);
								} catch (Exception e) {
									throw new RuntimeException(e.getMessage() + " " + groupId);
								}

								cachedModel.actionType = actionType;
								cache.putEntry(cachedModel, (long) groupId << 16);
								return cachedModel;
							} else {
								return null;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Gives the same result as decodeScript for the same data and likewise never reads or fills
	 * the cache.
	 */
	static ClientScript decodeScriptAlt(byte[] data) {
		return new ClientScript(new PacketBuffer(data), TimingUtils.crypto);
	}

	/**
	 * Throws on construction, so the class is reached only through its statics.
	 */
	RegionModelLoader() throws Throwable {
		throw new Error();
	}

	static final void invokeStackEntry(ScriptState script, int ignored) {
		// Takes an entry id off the script's int stack. The stack pointer moves whether or not the
		// id is -1.
		int entryId = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
		if (-1 != entryId) {
			// An id of -1 stands for no entry, so nothing is removed.
			TextRenderer.removeEntry(entryId, -677188737);
		}
	}

	static void resetMenuState(int bool) {
		// The connection is closed and cleared before either branch, so both the retry and the
		// state change start from a closed connection.
		client.connection.closeAndClear();
		// Below 2 the default menu is restored and the count raised by one (-= 568313535 adds 1 to a
		// field read as * 926504641). Otherwise the menu is cleared and the game state changes.
		if (926504641 * LoginController.highDetail < 2) {
			// The socket's connection mode is switched and retryCount restarted before the next
			// attempt.
			VectorPhysics2.socketConnection.cycleConnectionMode();
			LoginController.retryCount = 0;
			LoginController.highDetail -= 568313535;
			LoginController.loginState = ScriptUtil3.first;
		} else {
			LoginController.loginState = null;
			LoginController.loginReturn = OpcodeType.NEG_2;
			// The retry limit has been reached: loginReturn is set to NEG_2 and the game moves to
			// state 11.
			ConnectionBase.setGameState(11, 468967157);
		}

	}
}
