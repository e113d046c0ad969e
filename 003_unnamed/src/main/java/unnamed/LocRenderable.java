/**
 * Holds one scene actor that is built lazily from a type read off a packet. The constructor reads
 * a tag byte, then a type (an unsigned short for tag 0, a fixed constant otherwise), then skips a
 * string. The first call to any of the seven render methods builds either a PlayerNpc configured
 * from a scene-object definition or a Player read from client.activeMenu; it then teleports and
 * turns the actor, and later calls only reposition it. The placement methods move whichever actor
 * exists and the getters return it. isReady and isReadyChecked report whether models and animation
 * frames are loaded, and the three reset methods drop the actor so the next render rebuilds it.
 */
public final class LocRenderable {

	/**
	 * Slot index stored multiplied by a constant; each build multiplies it again and copies the
	 * result into the actor's moveSpeed.
	 */
	final int slot;
	/*
	 * A negative type builds a Player instead of a PlayerNpc.
	 */
	public final int type;
	/**
	 * Set to true on the first render call and cleared only by the reset methods, so the build
	 * runs once per reset.
	 */
	public boolean loaded;

	/**
	 * Size passed to every actor constructor; some methods pass the literal 25, which is the same
	 * value.
	 */
	static final int DEFAULT_SIZE = 25;

	/**
	 * Built only when the type test is non-negative; since type is final, at most one of model and
	 * altModel is ever non-null.
	 */
	PlayerNpc model;
	Player altModel;

	/**
	 * Frame ids of the definition's animation sequence. The first isReady or isReadyChecked call
	 * fills them, and the reset methods leave them intact.
	 */
	int[] ids;

	final void render(int x, int y, int level, int rotation) {
		if (!loaded) {
			loaded = true;
			// Every method tests the sign of type times the same constant, so the branch chosen
			// here always matches the one used for positioning below and in isReady.
			if ((-1307431391 * this.type) >= 0) {
				this.model = new PlayerNpc(client.collisionMap.getScene((byte)-1), DEFAULT_SIZE);
				// moveSpeed and updateCycle are copied, rescaled, from the slot and from the
				// client's frame counter at build time.
				this.model.moveSpeed = -1127237371 * this.slot;
				this.model.updateCycle = client.frameCounter * 697085349;

				Widget definition = DefinitionLoaders.sceneObjects.getDefinition(-1307431391 * this.type, (byte)-46);
				// The definition is applied before footprint and walkSpeed, because both of those
				// read model.definition.
				this.model.setDefinitionSilent(definition, (byte)112);
				this.model.setFootprint(model.definition.size * -1021167853, -1450891427);
				// interactType is shifted left by three, which multiplies it by eight, before
				// being rescaled into walkSpeed.
				this.model.walkSpeed = 1162514241 * (model.definition.interactType * -358323841 << 3);
				// Each build lowers the shared static ScenePreloader.loadedVersion by a constant
				// and derives pathIndex from the new value minus one, so the order of builds
				// across instances changes the values each gets.
				this.model.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			} else {
				this.altModel = new Player(client.collisionMap.getScene((byte)-1), DEFAULT_SIZE);
				// The Player's appearance comes from the info block in client.activeMenu rather
				// than from a definition.
				this.altModel.readInfoBlock(client.activeMenu, -1486841470);
				this.altModel.moveSpeed = -1127237371 * this.slot;
				this.altModel.updateCycle = client.frameCounter * 697085349;
				this.altModel.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			}
		}

		// Positioning runs on every call, including the first, and always after any build.
		if (((-1307431391) * this.type) >= 0) {
			// Passes the footprint size set at build time so the teleport uses the definition's
			// size.
			model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-82);
			model.setYawWithFlag(rotation, true, 220362115);
		} else {
			// Level is narrowed to a byte for both plane fields; for example, 3 stays 3 while 200
			// becomes -56.
			byte value = (byte) level;
			Player altModel2 = this.altModel;
			altModel2.plane = altModel2.renderPlane = value;
			this.altModel.teleportTo(x, y, 163411670);
			this.altModel.setYawWithFlag(rotation, true, -2038427654);
		}
	}

	/**
	 * Same build-then-position steps as render, with runtime failures rethrown through
	 * GameThread.wrap; the mode byte is not read.
	 */
	final void renderSafe(int x, int y, int level, int rotation, byte mode) {
		try {
			if (!loaded) {
				loaded = true;
				if ((-1307431391 * this.type) >= 0) {
					this.model = new PlayerNpc(client.collisionMap.getScene((byte)-1), DEFAULT_SIZE);
					this.model.moveSpeed = -1127237371 * this.slot;
					this.model.updateCycle = client.frameCounter * 697085349;
					Widget definition = DefinitionLoaders.sceneObjects.getDefinition((-1307431391) * this.type, (byte)-3);
					this.model.setDefinitionSilent(definition, (byte)125);
					model.setFootprint(model.definition.size * -1021167853, -881525892);
					model.walkSpeed = 1162514241 * (model.definition.interactType * -358323841 << 3);
					this.model.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
				} else {
					this.altModel = new Player(client.collisionMap.getScene((byte)-1), DEFAULT_SIZE);
					this.altModel.readInfoBlock(client.activeMenu, -1725573616);
					this.altModel.moveSpeed = -1127237371 * this.slot;
					this.altModel.updateCycle = 697085349 * client.frameCounter;
					this.altModel.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
				}
			}

			if (((-1307431391) * this.type) >= 0) {
				model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-94);
				model.setYawWithFlag(rotation, true, 1307983814);
			} else {
				Player altModel = this.altModel;
				byte value = (byte) level;
				Player altModel2 = this.altModel;
				altModel2.renderPlane = value;
				altModel.plane = value;
				this.altModel.teleportTo(x, y, -1246115262);
				this.altModel.setYawWithFlag(rotation, true, -773939711);
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("eq.y(").append(')').toString());
		}
	}

	/**
	 * Player-typed entries are ready at once. Otherwise readiness needs the definition's models
	 * and every frame set of its animation to be loaded.
	 */
	final boolean isReady() {
		if (-1307431391 * this.type < 0)
			return true;
		Widget sceneObjectDef = DefinitionLoaders.sceneObjects.getDefinition(-1307431391 * this.type, (byte)-65);
		// Starts from whether the definition's models are loaded; the frame checks below can only
		// turn this to false.
		boolean isReady = sceneObjectDef.areModelsLoaded(-1275282975);
		if (ids == null)
			ids = AnimationLoaders.sequences.getSequence(sceneObjectDef.animationId * 15763605, 245155171).getFrameIds(1820424805);

		for (int i = 0; i < ids.length; i++) {
			// The non-short-circuit &= queries every frame set on each call, even after one has
			// reported not loaded.
			isReady &= SceneRegion.sharedState.getFrameSet(ids[i], 856977121).isLoaded((byte)-1);
		}

		return isReady;
	}

	/**
	 * Must follow a render call: it picks the actor by which field is non-null, so with neither
	 * built the else branch has no Player to move.
	 */
	final void moveTo(int level, int x, int y, int unused) {
		try {
			if (model != null)
				model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-89);
			else {
				Player altModel = this.altModel;
				byte value = (byte) level;
				Player altModel2 = this.altModel;
				altModel2.renderPlane = value;
				altModel.plane = value;
				this.altModel.teleportTo(x, y, 156413006);
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("eq.b(").append(')').toString());
		}
	}

	/**
	 * Returns the PlayerNpc if it is built, otherwise the Player, and null before the first render
	 * or after a reset. getActive, getCurrent, getDisplay and getVisual do the same.
	 */
	public final ActorBase getRenderable(short unused) {
		try {
			return model != null ? model : altModel;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("eq.g(").append(')').toString());
		}
	}

	/**
	 * Same test as isReady, with runtime failures wrapped; the byte argument is unused.
	 */
	final boolean isReadyChecked(byte unused) {
		try {
			if ((-1307431391 * this.type) < 0)
				return true;
			Widget sceneObjectDef = DefinitionLoaders.sceneObjects
					.getDefinition((-1307431391) * this.type, (byte)-85);
			boolean isReady = sceneObjectDef.areModelsLoaded(-164193509);
			if (ids == null)
				ids = AnimationLoaders.sequences.getSequence(sceneObjectDef.animationId * 15763605, -764001875).getFrameIds(1820424805);

			for (int i = 0; i < ids.length; i++) {
				isReady &= SceneRegion.sharedState.getFrameSet(ids[i], 856977121).isLoaded((byte)-1);
			}

			return isReady;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("eq.d(").append(')').toString());
		}
	}

	/**
	 * Same steps as render; only the trailing constant arguments passed to the calls differ.
	 */
	final void renderAlt(int x, int y, int level, int rotation) {
		if (!loaded) {
			loaded = true;

			if (-1307431391 * this.type >= 0) {
				this.model = new PlayerNpc(client.collisionMap.getScene((byte)-1), DEFAULT_SIZE);
				this.model.moveSpeed = -1127237371 * this.slot;
				this.model.updateCycle = 697085349 * client.frameCounter;
				Widget objectDefinition = DefinitionLoaders.sceneObjects.getDefinition(-1307431391 * this.type, (byte)-88);
				this.model.setDefinitionSilent(objectDefinition, (byte)11);
				this.model.setFootprint(-1021167853 * this.model.definition.size, 1069936919);
				this.model.walkSpeed = 1162514241 * (this.model.definition.interactType * -358323841 << 3);
				this.model.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			} else {
				this.altModel = new Player(client.collisionMap.getScene((byte)-1), DEFAULT_SIZE);
				this.altModel.readInfoBlock(client.activeMenu, -1319265544);
				this.altModel.moveSpeed = -1127237371 * this.slot;
				this.altModel.updateCycle = 697085349 * client.frameCounter;
				this.altModel.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			}
		}

		if ((-1307431391) * this.type >= 0) {
			model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-86);
			model.setYawWithFlag(rotation, true, 531976557);
		} else {
			Player altModel = this.altModel;
			byte value = (byte) level;
			Player altModel2 = this.altModel;
			altModel2.renderPlane = value;
			altModel.plane = value;
			this.altModel.teleportTo(x, y, 393547332);
			this.altModel.setYawWithFlag(rotation, true, -2063440000);
		}
	}

	/**
	 * Drops both actors and clears loaded so the next render rebuilds; ids is kept, and since type
	 * is final the cached frames still apply.
	 */
	final void resetState(int unused) {
		try {
			this.model = null;
			this.altModel = null;
			this.loaded = false;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("eq.c(").append(')').toString());
		}
	}

	LocRenderable(PacketBuffer buffer, int slot) {
		try {
			loaded = false;
			model = null;
			altModel = null;
			// Stored multiplied by a constant; builds multiply it again before use.
			this.slot = slot * 1611445023;

			// Tag 0 is followed by an unsigned short type. Tag 1 and every other tag read nothing
			// more here and store the same fixed constant.
			switch (buffer.readUnsignedByte((byte)-33)) {
				case 0:
					type = buffer.readUnsignedShort(-1699764458) * -1054550559;
					break;
				case 1: {
					type = 1054550559;

					break;
				}
				default:
					type = 1054550559;
			}
			// The trailing string is read and its value discarded, so for every tag the buffer
			// position ends after this record.
			buffer.readStringBytes(-217825197);
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("eq.<init>(").append(')').toString());
		}
	}

	/**
	 * Same as resetState without the exception wrapper; release does the same again.
	 */
	final void clear() {
		this.model = null;
		this.altModel = null;
		this.loaded = false;
	}

	/**
	 * Same steps as render; x and y are passed through unchanged.
	 */
	final void renderOffset(int x, int y, int level, int rotation) {
		if (!this.loaded) {
			this.loaded = true;
			if (-1307431391 * this.type >= 0) {
				this.model = new PlayerNpc(client.collisionMap.getScene((byte)-1), 25);
				this.model.moveSpeed = this.slot * -1127237371;
				this.model.updateCycle = client.frameCounter * 697085349;
				Widget objectDefinition = DefinitionLoaders.sceneObjects.getDefinition(-1307431391 * this.type, (byte)-65);
				this.model.setDefinitionSilent(objectDefinition, (byte)29);
				this.model.setFootprint(-1021167853 * this.model.definition.size, -751135599);
				this.model.walkSpeed = 1162514241 * (this.model.definition.interactType * -358323841 << 3);
				this.model.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			} else {
				this.altModel = new Player(client.collisionMap.getScene((byte)-1), 25);
				this.altModel.readInfoBlock(client.activeMenu, -933071472);
				this.altModel.moveSpeed = -1127237371 * this.slot;
				this.altModel.updateCycle = 697085349 * client.frameCounter;
				this.altModel.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			}
		}

		if ((-1307431391) * this.type >= 0) {
			model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-64);
			model.setYawWithFlag(rotation, true, -937980449);
		} else {
			Player altModel = this.altModel;
			byte value = (byte) level;
			Player altModel2 = this.altModel;
			altModel2.renderPlane = value;
			altModel.plane = value;
			this.altModel.teleportTo(x, y, 1431408561);
			this.altModel.setYawWithFlag(rotation, true, 1185154822);
		}
	}

	/**
	 * Same steps as render; no scaling is applied to any argument.
	 */
	final void renderScaled(int x, int y, int level, int rotation) {
		if (!loaded) {
			loaded = true;

			if (-1307431391 * this.type >= 0) {
				this.model = new PlayerNpc(client.collisionMap.getScene((byte)-1), 25);
				this.model.moveSpeed = -1127237371 * this.slot;
				this.model.updateCycle = 697085349 * client.frameCounter;
				Widget definition = DefinitionLoaders.sceneObjects.getDefinition(-1307431391 * this.type, (byte)-34);
				this.model.setDefinitionSilent(definition, (byte)79);
				this.model.setFootprint(-1021167853 * this.model.definition.size, -959104771);
				this.model.walkSpeed = 1162514241 * (this.model.definition.interactType * -358323841 << 3);
				this.model.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			} else {
				this.altModel = new Player(client.collisionMap.getScene((byte)-1), 25);
				this.altModel.readInfoBlock(client.activeMenu, -1401421172);
				this.altModel.moveSpeed = -1127237371 * this.slot;
				this.altModel.updateCycle = 697085349 * client.frameCounter;
				this.altModel.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			}
		}

		if ((-1307431391 * this.type) >= 0) {
			model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-36);
			model.setYawWithFlag(rotation, true, -647761865);
		} else {
			Player altModel = this.altModel;
			byte value = (byte) level;
			Player altModel2 = this.altModel;
			altModel2.renderPlane = value;
			altModel.plane = value;
			this.altModel.teleportTo(x, y, 952296594);
			this.altModel.setYawWithFlag(rotation, true, -454717197);
		}
	}

	/**
	 * Repositions without building or turning; like moveTo, it needs an actor built by an earlier
	 * render.
	 */
	final void placeAt(int level, int x, int y) {
		if (model != null)
			model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-76);
		else {
			Player altModel = this.altModel;
			byte value = (byte) level;
			Player altModel2 = this.altModel;
			altModel2.renderPlane = value;
			altModel.plane = value;
			this.altModel.teleportTo(x, y, 1339279937);
		}
	}

	final void release() {
		model = null;
		altModel = null;
		loaded = false;
	}

	/**
	 * Same steps as render; rotation goes through setYawWithFlag exactly as in every other render
	 * variant.
	 */
	final void renderRotated(int x, int y, int level, int rotation) {
		if (!loaded) {
			loaded = true;
			if ((-1307431391 * this.type) >= 0) {
				this.model = new PlayerNpc(client.collisionMap.getScene((byte)-1), 25);
				this.model.moveSpeed = this.slot * -1127237371;
				this.model.updateCycle = 697085349 * client.frameCounter;
				Widget definition = DefinitionLoaders.sceneObjects.getDefinition(-1307431391 * this.type, (byte)-77);
				this.model.setDefinitionSilent(definition, (byte)104);
				this.model.setFootprint(-1021167853 * model.definition.size, 1864023101);
				this.model.walkSpeed = 1162514241 * (model.definition.interactType * -358323841 << 3);
				this.model.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			} else {
				this.altModel = new Player(client.collisionMap.getScene((byte)-1), 25);
				this.altModel.readInfoBlock(client.activeMenu, 5150089);
				this.altModel.moveSpeed = -1127237371 * this.slot;
				this.altModel.updateCycle = 697085349 * client.frameCounter;
				this.altModel.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			}
		}

		if ((-1307431391 * this.type) >= 0) {
			this.model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-11);
			this.model.setYawWithFlag(rotation, true, 425220850);
		} else {
			Player altModel = this.altModel;
			byte value = (byte) level;
			Player altModel2 = this.altModel;
			altModel2.renderPlane = value;
			altModel.plane = value;
			this.altModel.teleportTo(x, y, -866981237);
			this.altModel.setYawWithFlag(rotation, true, 666491959);
		}
	}

	/**
	 * Same as placeAt, with a different trailing constant.
	 */
	final void placeAlt(int level, int x, int y) {
		if (model != null)
			model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-85);
		else {
			Player altModel = this.altModel;
			byte value = (byte) level;
			Player altModel2 = this.altModel;
			altModel2.renderPlane = value;
			altModel.plane = value;
			this.altModel.teleportTo(x, y, -1247046092);
		}
	}

	public final ActorBase getActive() {
		return model != null ? model : altModel;
	}

	public final ActorBase getCurrent() {
		return model != null ? model : altModel;
	}

	public final ActorBase getDisplay() {
		return model != null ? model : altModel;
	}

	/**
	 * Same steps as render; no colour is touched.
	 */
	final void renderTinted(int x, int y, int level, int rotation) {
		if (!loaded) {
			loaded = true;
			if ((-1307431391 * this.type) >= 0) {
				this.model = new PlayerNpc(client.collisionMap.getScene((byte)-1), 25);
				this.model.moveSpeed = this.slot * -1127237371;
				this.model.updateCycle = 697085349 * client.frameCounter;
				Widget definition = DefinitionLoaders.sceneObjects.getDefinition(-1307431391 * this.type, (byte)-111);
				this.model.setDefinitionSilent(definition, (byte)96);
				this.model.setFootprint(-1021167853 * this.model.definition.size, 1989550341);
				this.model.walkSpeed = 1162514241 * (-358323841 * this.model.definition.interactType << 3);
				this.model.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			} else {
				this.altModel = new Player(client.collisionMap.getScene((byte)-1), 25);
				this.altModel.readInfoBlock(client.activeMenu, 502777553);
				this.altModel.moveSpeed = this.slot * -1127237371;
				this.altModel.updateCycle = 697085349 * client.frameCounter;
				this.altModel.pathIndex = ((ScenePreloader.loadedVersion -= 1581714803) * -882302907 - 1) * 679556521;
			}
		}

		if (-1307431391 * this.type >= 0) {
			this.model.teleportTo(level, x, y, true, model.getFootprintSizeB((byte)64), (byte)-127);
			this.model.setYawWithFlag(rotation, true, 493672809);
		} else {
			Player altModel = this.altModel;
			byte value = (byte) level;
			Player altModel2 = this.altModel;
			altModel2.renderPlane = value;
			altModel.plane = value;
			this.altModel.teleportTo(x, y, -645263166);
			this.altModel.setYawWithFlag(rotation, true, 274184121);
		}
	}

	public final ActorBase getVisual() {
		return model != null ? model : altModel;
	}

	/**
	 * Reads a count byte (0 to 255) and then that many unsigned bytes. For example, bytes 2, 7, 9
	 * give [7, 9], and a count of 0 gives an empty array.
	 */
	public static SymbolTable readIdArray(PacketBuffer buffer, byte unused) {
		try {
			int length = buffer.readUnsignedByte((byte)-115);
			int[] array = new int[length];
			for (int i = 0; i < array.length; i++)
				array[i] = buffer.readUnsignedByte((byte)-15);
			return new SymbolTable(array);
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("eq.i(").append(')').toString());
		}
	}

	public static void applyConfigFlags(byte unused) {
		try {
			// Bits 1, 2, 4, 16 and 32 (55 together) are set when the first setting equals 1, and
			// bit 64 when the second setting equals 0; both together give 119, and neither gives
			// 0.
			int flags = 0;
			if (ClientState.settings.settings.getValue(-2106029123) == 1) {
				flags = flags | 1 | 16 | 32 | 2 | 4;
			}
			if (ClientState.settings.randomSettings.getValue((byte)113) == 0) {
				flags |= 64;
			}
			// The same mask goes to each subsystem in this order; the final collision-map call
			// takes no flags.
			OutgoingPacketQueue.setLevel(flags, -1968588307);
			client.worldMap.getCollision(-286363912).setUpdateTickAlt(flags, -1947569464);
			GroupEntryCache.cacheInstance.getScene(-1712751375)
					.getCollision(-834885672).setUpdateTickAlt(flags, -1820205252);
			ArchiveCache.sharedPool.setFlags(flags, 919166557);
			DefinitionLoaders.sceneObjects.setRenderFlags(flags, -1493411791);
			RenderContext.current.updateFlags(flags, -47514535);
			TextEntry.setCounterAndRefresh(flags, 1859473629);
			CacheFileHolder.setCanvasWidth(flags, 1819215728);
			FogColorSource.setSyncCounter(flags, (byte)1);
			SlotType.clearCaches(flags, -2084222482);
			ItemLookup.resetCounter(flags, -1733810101);
			client.collisionMap.applySettings(821075645);
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("eq.gs(").append(')').toString());
		}
	}
}
