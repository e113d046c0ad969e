import java.io.IOException;

public final class client extends AppletBase {

	static LinkedCache interfaceCache;

	public static int gameState2;
	public static int gameState;
	public static int loadedCount;
	public static EntityData[] entityCache;
	public static EntryTable npcList;
	public static int entityCount2;
	public static int npcCount2;
	public static RegionLoader worldMap;
	static int activeMenu;
	public static Player[] npcs;
	public static int sessionState;
	public static EntryTable locCache;
	public static int actionCode;

	public static HintMarker[] effects;
	public static StreamWriter[] entitySlots;
	static final int VALUE_MASK = 31;
	static int[] keyBufferHashes;
	public static StreamWriter gameConnection;
	static LinkedCache menuCache;
	public static PacketBuffer connection2;
	public static int cyclesSinceReset;
	static LinkedCache spriteCache;

	static final void resetSession2() {
		actionCode = 1737271443;
		gameState2 = 1314410341;
		connection2 = null;
		ListenerFour.reset((byte) 16);
	}

	static final void openWidget(MessageFactory factory, int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rootX, int rootY) {
		// Nothing is drawn until the group is loaded, since its context is read from
		// OpTable.contexts below.
		if (!EntityLookup.isLoaded(groupId, null, (byte) -110)) {
			return;
		}
		// An incomplete factory is submitted and nothing is drawn this call; drawing happens only
		// once the factory is complete.
		if (factory != null && !factory.isComplete(1411843974)) {
			ServerPacket.submit(factory, true, false, -1833443905);
			return;
		}
		Context context = OpTable.contexts[groupId];
		drawWidgetTree(context, context.getWidgets((byte) 91), -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootX, rootY);
	}

	static final void clearCaches() {
		ModelData.clear((byte) 13);
		worldMap.resetState(-1787682179);
		for (int i = 0; i < effects.length; i++) {
			effects[i] = null;
		}
		for (int i = 0; i < entityCache.length; i++) {
			entityCache[i] = null;
		}
		ConfigRecord.reset(985730469);
		// Clears a fixed 2048 entries, so npcs must hold at least that many slots.
		for (int i = 0; i < 2048; i++) {
			npcs[i] = null;
		}
		// Counts are zeroed with their lists so the two never disagree.
		npcCount2 = 0;
		npcList.clear(1965534717);
		entityCount2 = 0;
		locCache.clear(-1254503433);
		ModelMerger.apply(PlayerStats.getDefault(2138627846), 2059298702);
		activeMenu = 0;
		TickUtil.handler.queue.clear(-979755385);
		Rotation.sharedCache = null;
		SceneCache.data = null;
		CursorState.state = null;
		ModeType2.stateSource = null;
		MapIndex.entries = null;
		AnimatedValue.unusedCounter = 0L;
		Scheduler.reset(938942759);
		NetCounters.reset(-844790271);
	}

	public static final void logout(boolean toLobby) {
		StreamWriter[] slots = client.entitySlots;
		// Every slot must be non-null. A failed flush is ignored so that close is still reached
		// for each writer.
		for (int i = 0; i < slots.length; i++) {
			StreamWriter writer = slots[i];
			try {
				writer.flush((byte) -47);
			} catch (IOException ignored) {
				// ignore
			}
			writer.close(-1077096665);
		}
		Settings.reset(1862411359);
		Sounds.stop(false, (byte) 35);
		worldMap.unload((short) -7964);
		worldMap.resetState(-1787682179);
		worldMap.clearRegions(-179619259);
		Shortcuts.clear(-1259799085);
		Cursor.reset(1822658507);
		DrawLayer.releaseEntries(true, -785310217);
		LinkedNode.clearAll(-1716377812);
		SymbolTable.clear(-1804120740);
		sessionState = -104217637;
		// A lobby logout and a full logout set different states; only the full logout notifies the
		// page.
		if (toLobby) {
			DialogUi.setGameState(14, -1253250420);
		} else {
			DialogUi.setGameState(11, -1126109573);
			// Any failure of the browser call is swallowed so logout still completes.
			try {
				BrowserBridge.call(ComponentTypes.instance, "loggedout", 168166191);
			} catch (Throwable ignored) {
				// ignore
			}
		}
	}

	/**
	 * Every cache gets the argument 5 except Markers and Layouts, which get 50.
	 */
	static final void setDefaultLevels() {
		LoginManager.loginConnection.expire(5, (byte) -69);
		ScriptOpcodes2.dataStore.expire(5, (byte) -26);
		ChannelSet.channels.expire(5, 39308307);
		worldMap.getSceneCache(-1307840435).expire(5, -1308443361);
		DefinitionStore.definitions.expire(5, (byte) -122);
		ArchiveCache.sharedPool.expire(5, 1091574024);
		TileScene.sharedState.expire(5, (byte) -69);
		Renders.renderCache.expire(5, 322440489);
		ModeType.modeSlots.expire(5, 1714683437);
		Registry.registryMap.expire(5, 1798218232);
		InputBindings.bindings.expire(5, (byte) 19);
		ArraySorter.sortKeys.expire(5, (byte) 106);
		Handlers.list.expire(5, (byte) 22);
		Sequences.sequences.expire(5, -450824743);
		SoundBank.sounds.expire(5, -61466295);
		TargetWalker.walkers.expire(5, 1984015249);
		EntityArray.entries.expire(5, 819683299);
		Bootstrap.assets.expire(5, (byte) -48);
		ForwardingListener.sharedContext.expire(5, (byte) 82);
		TargetRef.refs.expire(5, 74155953);
		CursorLoader.loaderPool.expire(5, (short) 26854);
		ObjectPool.sharedSource.expire(5, -1983941986);
		TileGrid.gridData.expire(5, -963457594);
		Flags.expire(5, -2085976540);
		Markers.expire(50, 1681009489);
		Layouts.layoutCache.expire(50, (byte) 113);
		LayerType.unloadSlot(5, (byte) 86);
		EntityArray.expireAll(5, -386981813);
		menuCache.expireBefore(5, -1586273839);
		interfaceCache.expireBefore(5, 104634733);
		Timers.timerCache.expireBefore(5, -688237849);
		HitBuffer.hitCache.expireBefore(5, -783043051);
		spriteCache.expireBefore(5, -1282132627);
	}

	public static final int getTileHeight(int x, int y, int plane) {
		// With no collision data loaded there are no heightmaps to read, so every position reads
		// as height 0.
		if (worldMap.getCollision((byte) -1) == null) {
			return 0;
		}
		// Coordinates are in fine units, 512 per tile, so x = 1300 falls on tile 2; positions off
		// the map give height 0.
		int tileX = x >> 9;
		int tileY = y >> 9;
		if (tileX >= 0 && tileY >= 0 && tileX <= worldMap.getWidth((byte) -20) - 1 && tileY <= worldMap.getLength(1583222407) - 1) {
			int level = plane;
			// tiles flagged 2 on level 1 take their height from the level above
			if (level < 3 && (worldMap.getSettings(420512175).flags[1][tileX][tileY] & 2) != 0) {
				level++;
			}
			return worldMap.getCollision((byte) -1).heightmaps[level].getHeight(x, y, (short) 18037);
		}
		return 0;
	}

	public static final void clearSceneState(boolean skipCaches) {
		// With skipCaches true, only the sprite flush and zone reset below run.
		if (!skipCaches) {
			LoginManager.loginConnection.clear(2086158746);
			ScriptOpcodes2.dataStore.clear(-1680251721);
			ChannelSet.channels.clear((byte) 30);
			worldMap.getSceneCache(691905039).clear(2125177532);
			DefinitionStore.definitions.clear(1437315871);
			ArchiveCache.sharedPool.clear((byte) -105);
			TileScene.sharedState.clear((byte) -31);
			Renders.renderCache.clear(-1168024422);
			ModeType.modeSlots.clear((byte) 0);
			Registry.registryMap.clear(-2088123254);
			InputBindings.bindings.clear(2078030085);
			ArraySorter.sortKeys.clear(1936828083);
			Handlers.list.clear(1420517363);
			Sequences.sequences.clear(-275563530);
			TargetWalker.walkers.clear(1791972294);
			SoundBank.sounds.clear(-671851348);
			EntityArray.entries.clear(-893711048);
			Bootstrap.assets.clear((byte) -109);
			ForwardingListener.sharedContext.clear(-279678290);
			TargetRef.refs.clear((short) 20646);
			CursorLoader.loaderPool.clear(-1285289844);
			ObjectPool.sharedSource.clear(-1984659078);
			TileGrid.gridData.clear(-1808704051);
			FontCache.clear(-245687885);
			TextureCache.clear(1530593865);
			Layouts.layoutCache.clear(1724809618);
			ImageCache.clear(1994738022);
			// Decoders are dropped only outside the fallback render mode, and loadedCount is
			// zeroed with them so it matches the emptied array.
			if (RenderMode.current != ComponentBase.fallback) {
				for (int i = 0; i < DecoderData.decoders.length; i++) {
					DecoderData.decoders[i] = null;
				}
				loadedCount = 0;
			}
			worldMap.getObjectCache(-393833834).clear(-911972358);
			AssetReader.clear((short) 256);
			Cache.clear(1257847267);
			TextUtil.clear((byte) 1);
			StateCache.clear((byte) 0);
			HitBuffer.hitCache.clear(1873171846);
			menuCache.clear(1873171846);
			interfaceCache.clear(1873171846);
			Timers.timerCache.clear(1873171846);
			spriteCache.clear(1873171846);
		}
		// Runs whether or not caches were cleared.
		SpritesA.flush((byte) 40);
		ZoneCache.reset(278728582);
	}

	public static final void clearSceneStateAlt(boolean skipCaches) {
		if (!skipCaches) {
			LoginManager.loginConnection.clear(2086158746);
			ScriptOpcodes2.dataStore.clear(-2092017291);
			ChannelSet.channels.clear((byte) -5);
			worldMap.getSceneCache(595283882).clear(1985846381);
			DefinitionStore.definitions.clear(1581570062);
			ArchiveCache.sharedPool.clear((byte) -103);
			TileScene.sharedState.clear((byte) -14);
			Renders.renderCache.clear(-1993123322);
			ModeType.modeSlots.clear((byte) 0);
			Registry.registryMap.clear(-1914944554);
			InputBindings.bindings.clear(1899755304);
			ArraySorter.sortKeys.clear(1324731723);
			Handlers.list.clear(776907387);
			Sequences.sequences.clear(-275563530);
			TargetWalker.walkers.clear(-1118516050);
			SoundBank.sounds.clear(-556214165);
			EntityArray.entries.clear(-893711048);
			Bootstrap.assets.clear((byte) -73);
			ForwardingListener.sharedContext.clear(-348164495);
			TargetRef.refs.clear((short) 28193);
			CursorLoader.loaderPool.clear(-1807823354);
			ObjectPool.sharedSource.clear(-2037680225);
			TileGrid.gridData.clear(-1317220681);
			FontCache.clear(-245687885);
			TextureCache.clear(1760902912);
			Layouts.layoutCache.clear(1260615955);
			ImageCache.clear(2061748561);
			// Decoders are dropped only outside the fallback render mode, and loadedCount is
			// zeroed with them.
			if (RenderMode.current != ComponentBase.fallback) {
				for (int i = 0; i < DecoderData.decoders.length; i++) {
					DecoderData.decoders[i] = null;
				}
				loadedCount = 0;
			}
			worldMap.getObjectCache(-648560449).clear(-911972358);
			AssetReader.clear((short) 256);
			Cache.clear(1257847267);
			TextUtil.clear((byte) 1);
			StateCache.clear((byte) 0);
			HitBuffer.hitCache.clear(1873171846);
			menuCache.clear(1873171846);
			interfaceCache.clear(1873171846);
			Timers.timerCache.clear(1873171846);
			spriteCache.clear(1873171846);
		}
		SpritesA.flush((byte) 27);
		ZoneCache.reset(-1445245759);
	}

	static final void attemptReconnect() {
		// gameState is stored encoded; the multiplier decodes it
		if (!CalendarDate.isMembershipType(-990390625 * gameState, (byte) 8) && !ActorState.isLoadingState(gameState * -990390625, 1080250574)) {
			// The status is taken into ProfileStore.status before the connection is reset.
			ProfileStore.status = gameConnection.takeStatus((byte) 44);
			gameConnection.reset(-243939271);
			// When the state is neither a membership type nor a loading state, the client moves to
			// state 16 instead of reconnecting.
			DialogUi.setGameState(16, 1536348837);
		} else {
			EnvironmentInfo.reconnect(false, 521116357);
		}
	}
}
