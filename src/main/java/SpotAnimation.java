/**
 * Places one scene actor for a spot at a given tile, plane and facing, building it lazily on the
 * first draw call. The sign of -1307431391 * animationId picks the kind: non-negative builds a
 * PlayerNpc from an AnimationLoader.npcTypes definition, and negative builds a Player whose data
 * is read from client.rebuildBuffer. The draw methods build once behind initialized and then
 * reposition and turn the actor, the move methods only reposition an actor that a draw already
 * built, and the reset methods drop the actor so the next draw rebuilds it. isReady reports
 * whether the definition and sequence data the PlayerNpc path needs are loaded. Two static helpers
 * read a byte list into a ConditionSet and push a settings mask to several client subsystems.
 */
public final class SpotAnimation {
	/**
	 * Built by a draw call when the id test is non-negative; while it is non-null, the move and
	 * getter methods use it instead of secondaryEntity.
	 */
	PlayerNpc primaryEntity;
	/**
	 * Built by a draw call when the id test is negative; the move and getter methods fall back to
	 * it whenever primaryEntity is null.
	 */
	Player secondaryEntity;
	/**
	 * Holds the constructor's sequence argument after scaling; each build multiplies it again to
	 * get the entity's serverIndex.
	 */
	int sequenceIndex;
	/**
	 * Its sign under the -1307431391 multiplier decides which entity is built, which one is placed
	 * and whether isReady checks anything.
	 */
	public int animationId;
	/**
	 * Guards the one-time build; the draw methods set it and the reset methods clear it.
	 */
	public boolean initialized = false;
	/**
	 * Passed as the second constructor argument to both PlayerNpc and Player.
	 */
	static final int DEFAULT_CAPACITY = 25;
	/**
	 * Filled on the first isReady call from the definition's animation set and reused afterwards.
	 */
	int[] modelIds;

	/**
	 * Builds the actor on the first call only, then on every call moves it to plane, x and y and
	 * sets its yaw. While animationId is unchanged, the placement branch matches the entity that
	 * was built.
	 */
	void drawAtPosition(int x, int y, int plane, int yaw) {
		if (!initialized) {
			// Set before the build, so every later call goes straight to placement.
			initialized = true;
			// Non-negative ids build an entity from a definition; otherwise one is decoded from the client's buffer.
			if (-1307431391 * animationId >= 0) {
				primaryEntity = new PlayerNpc(
						client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				// serverIndex comes from sequenceIndex and updateCycle from the current
				// client.frameCounter, stamping the actor at build time.
				primaryEntity.serverIndex = -1127237371 * sequenceIndex;
				primaryEntity.updateCycle = 697085349 * client.frameCounter;
				primaryEntity.setDefinitionSilent(AnimationLoader.npcTypes.get(-1307431391 * animationId, (byte) -46), (byte) 112);
				// The footprint and turn speed read primaryEntity.definition, so
				// setDefinitionSilent must run first; the turn speed is the definition's
				// rotationSpeed shifted left by 3 before scaling.
				primaryEntity.setFootprint(-1021167853 * primaryEntity.definition.size, -1450891427);
				primaryEntity.yawTurnSpeed = 1162514241 * (-358323841 * primaryEntity.definition.rotationSpeed << 3);
				// Each build lowers the shared static ScenePreloader.loadedVersion by 1581714803
				// and derives drawPriority from the new value, so building any actor moves that
				// counter for every other one.
				primaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			} else {
				secondaryEntity = new Player(client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				// Reads from wherever client.rebuildBuffer currently stands, so the buffer must be
				// positioned at this actor's data before the first draw.
				secondaryEntity.readInfoBlock(client.rebuildBuffer, -1486841470);
				secondaryEntity.serverIndex = -1127237371 * sequenceIndex;
				secondaryEntity.updateCycle = 697085349 * client.frameCounter;
				secondaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			}
		}

		if (animationId * -1307431391 >= 0) {
			// PlayerNpc takes the plane, the tile and its own footprint size in a single call.
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -82);
			primaryEntity.setYawWithFlag(yaw, true, 220362115);
		} else {
			// Player's teleportTo takes no plane, so level and renderLevel are set directly, with
			// the plane truncated to a byte.
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, 163411670);
			secondaryEntity.setYawWithFlag(yaw, true, -2038427654);
		}
	}

	/**
	 * Same body as drawAtPosition; the flags byte is never read.
	 */
	void drawAtPositionWithFlags(int x, int y, int plane, int yaw, byte flags) {
		if (!initialized) {
			initialized = true;
			if (-1307431391 * animationId >= 0) {
				primaryEntity = new PlayerNpc(
						client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				primaryEntity.serverIndex = -1127237371 * sequenceIndex;
				primaryEntity.updateCycle = 697085349 * client.frameCounter;
				primaryEntity.setDefinitionSilent(AnimationLoader.npcTypes.get(-1307431391 * animationId, (byte) -3), (byte) 125);
				primaryEntity.setFootprint(-1021167853 * primaryEntity.definition.size, -881525892);
				primaryEntity.yawTurnSpeed = 1162514241 * (-358323841 * primaryEntity.definition.rotationSpeed << 3);
				primaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			} else {
				secondaryEntity = new Player(client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				secondaryEntity.readInfoBlock(client.rebuildBuffer, -1725573616);
				secondaryEntity.serverIndex = -1127237371 * sequenceIndex;
				secondaryEntity.updateCycle = 697085349 * client.frameCounter;
				secondaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			}
		}

		if (animationId * -1307431391 >= 0) {
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -94);
			primaryEntity.setYawWithFlag(yaw, true, 1307983814);
		} else {
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, -1246115262);
			secondaryEntity.setYawWithFlag(yaw, true, -773939711);
		}
	}

	/**
	 * The PlayerNpc path is ready only when the definition's models and every sequence listed by
	 * its animation set report ready. The Player path has nothing to check and returns true.
	 */
	boolean isReady() {
		if (-1307431391 * animationId >= 0) {
			Widget model = AnimationLoader.npcTypes.get(animationId * -1307431391, (byte) -65);
			boolean ready = model.modelsReady(-1275282975);

			// The id list is fetched once and cached; the reset methods do not clear it, so a
			// rebuilt actor reuses the same list.
			if (this.modelIds == null) {
				this.modelIds = ClientStateController.actorAnimationSetLoader
					.getDefinition(15763605 * model.animationSetId, 245155171)
					.collectIds(1820424805);
			}

			int[] modelIds = this.modelIds;

			for (int i = 0; i < modelIds.length; i++) {
				int modelId = modelIds[i];
				// &= does not short-circuit, so checkReady still runs on each remaining sequence
				// after one fails; an empty list leaves the result equal to modelsReady.
				ready &= AnimationFrame.sequenceLoader.getSequenceDefinition(modelId, 856977121).checkReady((byte) -1);
			}

			return ready;
		} else {
			return true;
		}
	}

	/**
	 * Repositions without turning and without building. It chooses by which entity exists rather
	 * than by animationId, so a draw must have run since the last reset, otherwise secondaryEntity
	 * is null here.
	 */
	void moveTo(int plane, int x, int y, int unused) {
		if (primaryEntity != null) {
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -89);
		} else {
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, 156413006);
		}
	}

	/**
	 * Returns the built actor, or null before the first draw and after any reset.
	 */
	public ActorBase getActiveEntity(short unused) {
		if (primaryEntity != null) {
			return primaryEntity;
		} else {
			return secondaryEntity;
		}
	}

	/**
	 * Same logic as isReady and shares its modelIds cache.
	 */
	boolean isReadyWithFlags(byte unused) {
		if (-1307431391 * animationId >= 0) {
			Widget model = AnimationLoader.npcTypes.get(animationId * -1307431391, (byte) -85);
			boolean ready = model.modelsReady(-164193509);

			if (this.modelIds == null) {
				this.modelIds = ClientStateController.actorAnimationSetLoader
					.getDefinition(15763605 * model.animationSetId, -764001875)
					.collectIds(1820424805);
			}

			int[] modelIds = this.modelIds;

			for (int i = 0; i < modelIds.length; i++) {
				int modelId = modelIds[i];
				ready &= AnimationFrame.sequenceLoader.getSequenceDefinition(modelId, 856977121).checkReady((byte) -1);
			}

			return ready;
		} else {
			return true;
		}
	}

	/**
	 * Same body as drawAtPosition.
	 */
	void drawAtPositionWithSeed(int x, int y, int plane, int yaw) {
		if (!initialized) {
			initialized = true;
			if (-1307431391 * animationId >= 0) {
				primaryEntity = new PlayerNpc(
						client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				primaryEntity.serverIndex = -1127237371 * sequenceIndex;
				primaryEntity.updateCycle = 697085349 * client.frameCounter;
				primaryEntity.setDefinitionSilent(AnimationLoader.npcTypes.get(-1307431391 * animationId, (byte) -88), (byte) 11);
				primaryEntity.setFootprint(-1021167853 * primaryEntity.definition.size, 1069936919);
				primaryEntity.yawTurnSpeed = 1162514241 * (-358323841 * primaryEntity.definition.rotationSpeed << 3);
				primaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			} else {
				secondaryEntity = new Player(client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				secondaryEntity.readInfoBlock(client.rebuildBuffer, -1319265544);
				secondaryEntity.serverIndex = -1127237371 * sequenceIndex;
				secondaryEntity.updateCycle = 697085349 * client.frameCounter;
				secondaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			}
		}

		if (animationId * -1307431391 >= 0) {
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -86);
			primaryEntity.setYawWithFlag(yaw, true, 531976557);
		} else {
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, 393547332);
			secondaryEntity.setYawWithFlag(yaw, true, -2063440000);
		}
	}

	/**
	 * Only the entities and the flag are cleared. The next draw rebuilds them, and on the decoded
	 * path it reads client.rebuildBuffer again from wherever that buffer now stands.
	 */
	void reset(int unused) {
		primaryEntity = null;
		secondaryEntity = null;
		initialized = false;
	}

	/**
	 * Reads a type byte: type 0 is followed by an unsigned short id, and every other type stores
	 * one fixed value and reads no id. Both entities start null and initialized keeps its default
	 * false, so the first draw builds the actor.
	 */
	SpotAnimation(PacketBuffer source, int sequence) {
		primaryEntity = null;
		secondaryEntity = null;
		sequenceIndex = sequence * 1611445023;
		switch (source.readUnsignedByte((byte) -33)) {
			case 0:
				animationId = source.readUnsignedShort(-1699764458) * -1054550559;
				break;

			case 1:
				// Type 1 and the default case store the same value, so they choose the same branch
				// later.
				animationId = 1054550559;
				break;

			default:
				animationId = 1054550559;
				break;
		}

		// A string is read and dropped after every type, so the buffer ends up in the same place
		// whichever case ran.
		source.readStringBytes(-217825197);
	}

	/**
	 * Does the same as reset and clearEntities; animationId and modelIds survive, so the chosen
	 * branch and the readiness check stay the same after the rebuild.
	 */
	void resetState() {
		primaryEntity = null;
		secondaryEntity = null;
		initialized = false;
	}

	/**
	 * Same body as drawAtPosition; x and y are used as the tile as given.
	 */
	void drawAtOffset(int x, int y, int plane, int yaw) {
		if (!initialized) {
			initialized = true;
			if (-1307431391 * animationId >= 0) {
				primaryEntity = new PlayerNpc(
						client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				primaryEntity.serverIndex = -1127237371 * sequenceIndex;
				primaryEntity.updateCycle = 697085349 * client.frameCounter;
				primaryEntity.setDefinitionSilent(AnimationLoader.npcTypes.get(-1307431391 * animationId, (byte) -65), (byte) 29);
				primaryEntity.setFootprint(-1021167853 * primaryEntity.definition.size, -751135599);
				primaryEntity.yawTurnSpeed = 1162514241 * (-358323841 * primaryEntity.definition.rotationSpeed << 3);
				primaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			} else {
				secondaryEntity = new Player(client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				secondaryEntity.readInfoBlock(client.rebuildBuffer, -933071472);
				secondaryEntity.serverIndex = -1127237371 * sequenceIndex;
				secondaryEntity.updateCycle = 697085349 * client.frameCounter;
				secondaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			}
		}

		if (animationId * -1307431391 >= 0) {
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -64);
			primaryEntity.setYawWithFlag(yaw, true, -937980449);
		} else {
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, 1431408561);
			secondaryEntity.setYawWithFlag(yaw, true, 1185154822);
		}
	}

	/**
	 * Same body as drawAtPosition.
	 */
	void drawAtOffsetWithSeed(int x, int y, int plane, int yaw) {
		if (!initialized) {
			initialized = true;
			if (-1307431391 * animationId >= 0) {
				primaryEntity = new PlayerNpc(
						client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				primaryEntity.serverIndex = -1127237371 * sequenceIndex;
				primaryEntity.updateCycle = 697085349 * client.frameCounter;
				primaryEntity.setDefinitionSilent(AnimationLoader.npcTypes.get(-1307431391 * animationId, (byte) -34), (byte) 79);
				primaryEntity.setFootprint(-1021167853 * primaryEntity.definition.size, -959104771);
				primaryEntity.yawTurnSpeed = 1162514241 * (-358323841 * primaryEntity.definition.rotationSpeed << 3);
				primaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			} else {
				secondaryEntity = new Player(client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				secondaryEntity.readInfoBlock(client.rebuildBuffer, -1401421172);
				secondaryEntity.serverIndex = -1127237371 * sequenceIndex;
				secondaryEntity.updateCycle = 697085349 * client.frameCounter;
				secondaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			}
		}

		if (animationId * -1307431391 >= 0) {
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -36);
			primaryEntity.setYawWithFlag(yaw, true, -647761865);
		} else {
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, 952296594);
			secondaryEntity.setYawWithFlag(yaw, true, -454717197);
		}
	}

	/**
	 * Same as moveTo without the unused trailing argument, with the same need for a prior draw.
	 */
	void moveToWithHeight(int plane, int x, int y) {
		if (primaryEntity != null) {
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -76);
		} else {
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, 1339279937);
		}
	}

	/**
	 * Another copy of reset.
	 */
	void clearEntities() {
		primaryEntity = null;
		secondaryEntity = null;
		initialized = false;
	}

	/**
	 * Same body as drawAtPosition.
	 */
	void drawWithDelay(int x, int y, int plane, int yaw) {
		if (!initialized) {
			initialized = true;
			if (-1307431391 * animationId >= 0) {
				primaryEntity = new PlayerNpc(
						client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				primaryEntity.serverIndex = -1127237371 * sequenceIndex;
				primaryEntity.updateCycle = 697085349 * client.frameCounter;
				primaryEntity.setDefinitionSilent(AnimationLoader.npcTypes.get(-1307431391 * animationId, (byte) -77), (byte) 104);
				primaryEntity.setFootprint(-1021167853 * primaryEntity.definition.size, 1864023101);
				primaryEntity.yawTurnSpeed = 1162514241 * (-358323841 * primaryEntity.definition.rotationSpeed << 3);
				primaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			} else {
				secondaryEntity = new Player(client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				secondaryEntity.readInfoBlock(client.rebuildBuffer, 5150089);
				secondaryEntity.serverIndex = -1127237371 * sequenceIndex;
				secondaryEntity.updateCycle = 697085349 * client.frameCounter;
				secondaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			}
		}

		if (animationId * -1307431391 >= 0) {
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -11);
			primaryEntity.setYawWithFlag(yaw, true, 425220850);
		} else {
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, -866981237);
			secondaryEntity.setYawWithFlag(yaw, true, 666491959);
		}
	}

	/**
	 * Same as moveToWithHeight.
	 */
	void moveToWithDelay(int plane, int x, int y) {
		if (primaryEntity != null) {
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -85);
		} else {
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, -1247046092);
		}
	}

	/**
	 * Same lookup as getActiveEntity: null until a draw has built an actor.
	 */
	public ActorBase getEntity() {
		if (primaryEntity != null) {
			return primaryEntity;
		} else {
			return secondaryEntity;
		}
	}

	public ActorBase getRenderEntity() {
		if (primaryEntity != null) {
			return primaryEntity;
		} else {
			return secondaryEntity;
		}
	}

	public ActorBase getCurrentEntity() {
		if (primaryEntity != null) {
			return primaryEntity;
		} else {
			return secondaryEntity;
		}
	}

	/**
	 * Same body as drawAtPosition.
	 */
	void drawWithFallback(int x, int y, int plane, int yaw) {
		if (!initialized) {
			initialized = true;
			if (-1307431391 * animationId >= 0) {
				primaryEntity = new PlayerNpc(
						client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				primaryEntity.serverIndex = -1127237371 * sequenceIndex;
				primaryEntity.updateCycle = 697085349 * client.frameCounter;
				primaryEntity.setDefinitionSilent(AnimationLoader.npcTypes.get(-1307431391 * animationId, (byte) -111), (byte) 96);
				primaryEntity.setFootprint(-1021167853 * primaryEntity.definition.size, 1989550341);
				primaryEntity.yawTurnSpeed = 1162514241 * (-358323841 * primaryEntity.definition.rotationSpeed << 3);
				primaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			} else {
				secondaryEntity = new Player(client.worldMap.getRenderer((byte) -1), DEFAULT_CAPACITY);
				secondaryEntity.readInfoBlock(client.rebuildBuffer, 502777553);
				secondaryEntity.serverIndex = -1127237371 * sequenceIndex;
				secondaryEntity.updateCycle = 697085349 * client.frameCounter;
				secondaryEntity.drawPriority = ((-882302907 * (ScenePreloader.loadedVersion -= 1581714803) - 1) * 679556521);
			}
		}

		if (animationId * -1307431391 >= 0) {
			primaryEntity.teleportTo(plane, x, y, true, primaryEntity.getFootprintSizeB((byte) 64), (byte) -127);
			primaryEntity.setYawWithFlag(yaw, true, 493672809);
		} else {
			secondaryEntity.level = secondaryEntity.renderLevel = (byte) plane;
			secondaryEntity.teleportTo(x, y, -645263166);
			secondaryEntity.setYawWithFlag(yaw, true, 274184121);
		}
	}

	public ActorBase getDisplayEntity() {
		if (primaryEntity != null) {
			return primaryEntity;
		} else {
			return secondaryEntity;
		}
	}

	/**
	 * Reads a count byte and then that many unsigned bytes, each 0 to 255. Example: bytes 2, 7, 9
	 * give {7, 9}, and a count of 0 gives an empty array.
	 */
	public static ConditionSet readIntArray(PacketBuffer source, byte unused) {
		int count = source.readUnsignedByte((byte) -115);
		int[] values = new int[count];

		for (int i = 0; i < count; i++) {
			values[i] = source.readUnsignedByte((byte) -15);
		}

		return new ConditionSet(values);
	}

	public static void refreshSettings(byte unused) {
		// Collects a bit mask from two settings. Example: equipment value 1 and sound state 0 give
		// 0x37 | 0x40 = 0x77.
		int flags = 0;
		if (ClientState.settings.equipment.getValue(-2106029123) == 1) {
			// Any equipment value other than 1 leaves bits 0x1, 0x2, 0x4, 0x10 and 0x20 clear.
			flags = flags | 0x1 | 0x10 | 0x20 | 0x2 | 0x4;
		}

		if (ClientState.settings.sounds.getState((byte) 113) == 0) {
			flags |= 0x40;
		}

		// The same mask then goes to each subsystem in turn; a zero mask is still pushed to all of
		// them when neither setting matches.
		OutgoingPacketQueue.setLevel(flags, -1968588307);
		// Both the client's world map and GroupEntryCache's active scene receive the mask.
		client.worldMap.getCollision(-286363912).setUpdateTickAlt(flags, -1947569464);
		GroupEntryCache.cacheInstance.getScene(-1712751375).getCollision(-834885672).setUpdateTickAlt(flags, -1820205252);
		ArchiveCache.sharedPool.resetRevision(flags, 919166557);
		AnimationLoader.npcTypes.setModelFlags(flags, -1493411791);
		CollisionMath.definitionLoader.setIndexAndClearRecent(flags, -47514535);
		TextEntry.setCounterAndRefresh(flags, 1859473629);
		CacheFileHolder.setCanvasWidth(flags, 1819215728);
		FogColorSource.setSyncCounter(flags, (byte) 1);
		SlotType.clearCaches(flags, -2084222482);
		ItemLookup.resetCounter(flags, -1733810101);
		// Runs last, after every setter above has received the mask.
		client.worldMap.copyFromClientC(821075645);
	}

}
