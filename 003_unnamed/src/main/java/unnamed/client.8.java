import java.util.Arrays;

// This file holds one section of the client class. The section covers actor facing and lookup,
// world and login state resets, widget drag handling, and the packets sent for interface links.
public final class client extends AppletBase {

	public static HashTable entityList;

	public static HashTable actorList;

	public static int affiliateId;

	public static int defaultPlane;

	public static final StreamWriter gameConnection;

	public static final StreamWriter connection;

	static int connectStage;

	public static int loginStage;

	public static Object lockObject;

	public static int gameState;

	public static int entityCount2;

	public static CachedEntity[] entityCache;

	public static int npcCount2;

	public static HashTable npcList;

	public static Player[] npcs;

	public static RegionLoader worldMap;

	public static HashTable locCache;

	public static Widget hoveredWidget2;

	public static ScriptQueue effects2;

	public static SceneEffect[] effects;

	static Widget dragTargetWidget;

	public static Widget draggedWidget;

	public static Widget selectedWidget;

	static String siteId;

	static int dragOriginX;

	static int dragOriginY;

	static int dragOffsetX;

	static int dragOffsetY;

	static int borderCount;

	static int clipMaxX;

	static int clipMinY;

	static int clipHeight;

	static int cursorMode;

	static int activeMenu;

	static int mapLoadState;

	static int kb;

	static int re;

	static boolean chatDirty;

	static boolean scrollable;

	static boolean dragStarted;

	public static volatile int pendingAction;

	public static ServerConfig activeScene = null;

	static final int THRESHOLD = 400;

	static int[] valueTable;

	public static void setGameState(int newState) {
		// gameState is stored encoded: reads multiply by -990390625 and the write at the end
		// multiplies by 1589757279, so these factors must change together.
		if (-990390625 * gameState == newState) {
			return;
		}
		connectStage = 0;
		if (16 == newState || newState == 0) {
			LoginScreen.tryEnter(1068738801);
		}
		if (16 != newState && null != Dialogs.dialog) {
			Dialogs.dialog.close(-2108459184);
			Dialogs.dialog = null;
		}
		if (11 == newState) {
			ClanOps.applyClanState(15 == -990390625 * gameState || 12 == gameState * -990390625 || 560603547 * pendingAction != -968761255 * InterfaceState.current.packed, 1578782134);
		}
		if (2 == newState) {
			boolean flag;
			if (331907965 * InterfaceState.current.index == -1) {
				flag = 3 == -990390625 * gameState || -990390625 * gameState == 14;
			} else {
				flag = pendingAction * 560603547 != 331907965 * InterfaceState.current.index;
			}
			Context.applyState(flag, -1889766691);
		}
		// States 3 and 14 need CanProceed, and states 4 and 9 (except 9 when coming from 10) need
		// LoginScreen.tryEnter. On failure the method returns with gameState unchanged, but
		// connectStage, the dialog and the clan and context updates above have already been
		// applied.
		if (3 != newState && newState != 14) {
			if (newState != 4 && (9 != newState || gameState * -990390625 == 10)) {
				if (newState == 12) {
					WidgetReset.resetState((byte) -118);
				}
			} else if (!LoginScreen.tryEnter(1068738801)) {
				return;
			}
		} else if (!CanProceed.canProceed(-1460255304)) {
			return;
		}
		if (LayoutEngine.needsReflow(newState, -1677506)) {
			worldMap.resetLoadStateAt(-946251589);
		}
		if (19 == newState || newState == 11) {
			KindSource.refreshSelection(-951735757);
		}
		int newMode;
		if (1 == newState || ModeCheck.isModeType(newState, 1080250574) || MembershipCheck.isMembershipType(newState, (byte) -46)) {
			newMode = 1;
		} else {
			newMode = 0;
		}
		int currentMode;
		if (1 == -990390625 * gameState || ModeCheck.isModeType(-990390625 * gameState, 1080250574) || MembershipCheck.isMembershipType(gameState * -990390625, (byte) 4)) {
			currentMode = 1;
		} else {
			currentMode = 0;
		}
		// The scroll flag changes only when the transition crosses between mode 1 and mode 0
		// states.
		if (newMode != currentMode) {
			ViewState.scroll.setFlag(newMode == 0, -1593462736);
		}
		if (LayoutEngine.needsReflow(newState, 1350281984) || 16 == newState || newState == 0) {
			DisplaySync.instance.flush();
		}
		// This is written last so every check above compares against the old state.
		gameState = 1589757279 * newState;
	}

	public static void resetWorldWithTransition(boolean preserve) {
		if (preserve) {
			if (-1 != pendingAction * 560603547) {
				BaseEntity.destroyAt(560603547 * pendingAction, 669632387);
			}
			// When an entry is not ready, the walk restarts at the head of the table and stops if
			// the table is empty; the table is replaced right after anyway.
			for (MessageFactory message = (MessageFactory) actorList.first(-2119038193); null != message; message = (MessageFactory) actorList.next(-2146884971)) {
				if (!message.isReady((short) -25956)) {
					message = (MessageFactory) actorList.first(149852565);
					if (message == null) {
						break;
					}
				}
				ServerPacket.closeSub(message, true, false, -1777829141);
			}
			// This interim value is what clearBuffers sees; the real action is assigned only after
			// it runs.
			pendingAction = 182362989;
			actorList = new HashTable(8);
			BufferHolder.clearBuffers(-712338671);
			pendingAction = InterfaceState.current.packed * -1662202085;
			if (-1 != 560603547 * pendingAction) {
				ByteUtil.setRenderMode(false, 2054257766);
				SceneCleanup.flushCleanup((byte) -37);
				UpdateQueue.queueUpdate(pendingAction * 560603547, null, (byte) 12);
			}
		}
		Dispatcher.dispatchFrame(-900125821);
		LoginManager.loginActive = false;
		ModelCache2.initSession(-85658328);
		mapLoadState = -1799841715;
		SceneObject2.setMouseCursor(defaultPlane * -646122909, (byte) -31);
		ConstantNames.localPlayer = new Player(null);
		// Places the new local player at the map centre in fine units (512 per tile), while the
		// first path slot gets the centre tile. A 104-tile map gives 26624 and 52.
		ConstantNames.localPlayer.setPosition(worldMap.getMapWidth((byte) -89) * 512 / 2, 0.0F, worldMap.getMapHeight(486981969) * 512 / 2);
		ConstantNames.localPlayer.lastHitTimes[0] = worldMap.getMapWidth((byte) 76) / 2;
		ConstantNames.localPlayer.hitDelays[0] = worldMap.getMapHeight(1351732381) / 2;
		ScriptHandler.counter = 0;
		ByteUtil.displayFlags = 0;
		if (Settings.displayMode * 1415091209 == 1) {
			// Shifting by 9 converts the tile coordinates to the same 512-per-tile units.
			ByteUtil.displayFlags = 1972900455 * (ViewportMetrics.tileX * 324977465 << 9);
			ScriptHandler.counter = (ViewportAnchor.tileY * 341509377 << 9) * 1911358641;
		} else {
			TileScene.updateCameraSmoothing(1886801939);
		}
		worldMap.getAnimator(-407766772).apply((byte) 35);
	}

	public static void resetWorldQuick(boolean preserve) {
		if (preserve) {
			if (-1 != pendingAction * 560603547) {
				BaseEntity.destroyAt(560603547 * pendingAction, 1294328691);
			}
			for (MessageFactory message = (MessageFactory) actorList.first(-62716108); null != message; message = (MessageFactory) actorList.next(1924433311)) {
				if (!message.isReady((short) -31416)) {
					message = (MessageFactory) actorList.first(-84875842);
					if (message == null) {
						break;
					}
				}
				ServerPacket.closeSub(message, true, false, -2033837930);
			}
			pendingAction = 182362989;
			actorList = new HashTable(8);
			BufferHolder.clearBuffers(-712338671);
			pendingAction = InterfaceState.current.packed * -1662202085;
			if (-1 != 560603547 * pendingAction) {
				ByteUtil.setRenderMode(false, 1777971091);
				SceneCleanup.flushCleanup((byte) -94);
				UpdateQueue.queueUpdate(pendingAction * 560603547, null, (byte) -37);
			}
		}
		Dispatcher.dispatchFrame(1524206920);
		LoginManager.loginActive = false;
		ModelCache2.initSession(1363440881);
		mapLoadState = -1799841715;
		SceneObject2.setMouseCursor(defaultPlane * -646122909, (byte) 38);
		ConstantNames.localPlayer = new Player(null);
		ConstantNames.localPlayer.setPosition(worldMap.getMapWidth((byte) 20) * 512 / 2, 0.0F, worldMap.getMapHeight(438037108) * 512 / 2);
		ConstantNames.localPlayer.lastHitTimes[0] = worldMap.getMapWidth((byte) 78) / 2;
		ConstantNames.localPlayer.hitDelays[0] = worldMap.getMapHeight(1527353600) / 2;
		ScriptHandler.counter = 0;
		ByteUtil.displayFlags = 0;
		if (Settings.displayMode * 1415091209 == 1) {
			ByteUtil.displayFlags = 1972900455 * (ViewportMetrics.tileX * 324977465 << 9);
			ScriptHandler.counter = (ViewportAnchor.tileY * 341509377 << 9) * 1911358641;
		} else {
			TileScene.updateCameraSmoothing(1886801939);
		}
		worldMap.getAnimator(-158579356).apply((byte) 49);
	}

	/**
	 * The packet layout is exactly this write order. The second widget writes childSlot before
	 * slot, the reverse of the first.
	 */
	static void sendInterfaceLink(Widget first, Widget second) {
		NetRequest request = PacketFactory.createPacket(PacketType.WIDGET_LINK, gameConnection.cipher, 265534837);
		request.builder.writeWidgetParent(first.uid * 766496395, (byte) 63);
		request.builder.writeItemSlot(first.slot * -851493573, 1856519255);
		request.builder.writeInt(first.childSlot * 1717968391, -1891706078);
		request.builder.writeChild(second.uid * 766496395, (byte) -2);
		request.builder.writeSlotIndex(second.childSlot * 1717968391, -582933245);
		request.builder.writeInt(second.slot * -851493573, -693760359);
		gameConnection.enqueueThird(request, 1927500602);
	}

	public static final MessageFactory replaceIndexedWidget(int key, MessageFactory messageFactory, int[] indices, boolean suppress) {
		MessageFactory old = (MessageFactory) actorList.get(key);
		if (null != old) {
			// The old entry is closed before the new one is stored under the same key; the second
			// argument is true when the two keys differ.
			ServerPacket.closeSub(old, -1927888807 * messageFactory.key != old.key * -1927888807, suppress, -2092399964);
		}
		actorList.put(messageFactory, key);
		MapState.updatePlayerMapEntry(messageFactory.key * -1927888807, indices, -1908954523);
		Widget widget = IntMath.lookupWidget(key, 351958984);
		if (null != widget) {
			LayoutEngine.layoutWidget(widget, 377055500);
		}
		// The hovered widget is laid out once here and then cleared.
		if (null != hoveredWidget2) {
			LayoutEngine.layoutWidget(hoveredWidget2, -394641891);
			hoveredWidget2 = null;
		}
		WidgetLayers.clearLayers((byte) -66);
		if (null != widget) {
			Logger.refreshWidget(OpTable.tables[766496395 * widget.uid >>> 16], widget, !suppress, (byte) 4);
		}
		// With suppress set, the update queue and the cursor icon are left untouched.
		if (!suppress) {
			UpdateQueue.queueUpdate(-1927888807 * messageFactory.key, indices, (byte) -23);
		}
		if (!suppress && 560603547 * pendingAction != -1) {
			CursorControl.setCursorIcon(560603547 * pendingAction, 1, (byte) 31);
		}
		return messageFactory;
	}

	public static void setMusicEnabled(int value, boolean isMember) {
		ResourceGroup.updateLayoutForCount(value, UnitFormat.formatter.format(ScriptArgs.config, -1271832308), isMember, -2012909739);
	}

	static void enterLoginScreen(boolean preserve) {
		if (preserve) {
			if (-1 != pendingAction * 560603547) {
				BaseEntity.destroyAt(pendingAction * 560603547, 1261616493);
			}
			for (MessageFactory message = (MessageFactory) actorList.first(-1321758272); message != null; message = (MessageFactory) actorList.next(1564587634)) {
				if (!message.isReady((short) -10804)) {
					message = (MessageFactory) actorList.first(-1589528633);
					if (null == message) {
						break;
					}
				}
				ServerPacket.closeSub(message, true, false, -1851559594);
			}
			pendingAction = 182362989;
			actorList = new HashTable(8);
			BufferHolder.clearBuffers(-712338671);
			// Unlike the world resets, this takes the interface index rather than the packed
			// value.
			pendingAction = -8295225 * InterfaceState.current.index;
			if (560603547 * pendingAction != -1) {
				ByteUtil.setRenderMode(false, 1667483894);
				SceneCleanup.flushCleanup((byte) -117);
				UpdateQueue.queueUpdate(560603547 * pendingAction, null, (byte) 73);
			}
		}
		LoginManager.loginActive = true;
	}

	public static final void sendChatSetting(int index, boolean flag) {
		if (null == ModeType2.stateSource) {
			return;
		}
		// Out-of-range indexes and a missing state source return silently without sending
		// anything.
		if (index < 0 || index >= ModeType2.stateSource.count * -1299484335) {
			return;
		}
		Angles mode = ModeType2.stateSource.angles[index];
		// This request goes through a writer from SessionFactory, not gameConnection.
		StreamWriter stream = SessionFactory.create(-2087680855);
		NetRequest request = PacketFactory.createPacket(PacketType.SET_SETTING, stream.cipher, -671151555);
		request.builder.writeByte(3 + Encoder.encodeValue(mode.index, (byte) -46), (byte) 92);
		request.builder.writeInt(index, -392721725);
		request.builder.writeByte(flag ? 1 : 0, (byte) 113);
		request.builder.writeShort(mode.index, (byte) 16);
		stream.enqueueThird(request, 467669458);
	}

	static boolean isRestrictedType(int type) {
		if (11 == type || type == 3) {
			return true;
		}
		if (type == 4 || type == 15) {
			return true;
		}
		if (12 == type || 5 == type) {
			return true;
		}
		return false;
	}

	static ActorBase findActorAt(int plane, int x, int y) {
		ArraySorter queue = worldMap.getRenderer((byte) -1).tiles[plane][x][y];
		if (null == queue) {
			return null;
		}
		ActorBase best = null;
		int bestArea = -1;
		for (LinkNode node = queue.head; node != null; node = node.next) {
			AbstractModel model = node.value;
			if (model instanceof ActorBase) {
				ActorBase actor = (ActorBase) model;
				int size = actor.getFootprintSizeB((byte) 64) - 1;
				// The radius covers the actor's footprint, measured from its centre. With
				// footprint 1, radius is 252, so an actor at x = 1280 spans (1028 >> 9) to (1532
				// >> 9), which is tile 2 only. With footprint 2, radius is 508, so an actor at
				// 1536 spans tiles 2 to 3.
				int radius = 256 * size + 252;
				Position pos = actor.getLocation().position;
				int minX = ((int) pos.x - radius) >> 9;
				int minY = ((int) pos.z - radius) >> 9;
				int maxX = ((int) pos.x + radius) >> 9;
				int maxY = ((int) pos.z + radius) >> 9;
				if (minX <= x && minY <= y && maxX >= x && maxY >= y) {
					// Counts the tiles from the queried tile to the actor's far corner. The actor
					// reaching furthest past (x, y) wins, and because the test is strictly
					// greater, the first one in the list keeps a tie.
					int area = (maxY + 1 - y) * (1 + maxX - x);
					if (area > bestArea) {
						best = actor;
						bestArea = area;
					}
				}
			}
		}
		return best;
	}

	static final void updateTileBatch() {
		int updated = 0;
		SceneRenderer renderer = worldMap.getRenderer((byte) -1);
		for (int x = 0; x < worldMap.getMapWidth((byte) -10); x++) {
			for (int y = 0; y < worldMap.getMapHeight(-1204144008); y++) {
				// updated is passed in as the slot to fill, so it grows only when a tile is
				// actually updated.
				if (TileUpdater.updateTile(renderer.tiles, updated, x, y, true, (byte) 8)) {
					updated++;
				}
				// at most 512 tiles are updated per call
				if (updated >= 512) {
					return;
				}
			}
		}
	}

	void resetLoginState(int resume) {
		LoginCache.session = null;
		Signals.channel = null;
		loginStage = 0;
		ViewState.scroll.offset += 470287627;
		ViewState.scroll.target = -1020125507 * resume;
	}

	static boolean isPvpType(int type) {
		return type == 2 || 9 == type;
	}

	public static StreamWriter currentConnection() {
		// Membership-type states and state 15 use connection; all other states use gameConnection.
		if (!MembershipCheck.isMembershipType(gameState * -990390625, (byte) 69) && -990390625 * gameState != 15) {
			return gameConnection;
		}
		return connection;
	}

	static String buildServiceUrl(String host, boolean encrypted) {
		String scheme;
		if (encrypted) {
			scheme = "https://";
		} else {
			scheme = "http://";
		}
		if (ConnectionState.RC == ActionCondition.bufferCache) {
			host = host + "-wtrc";
		} else if (ActionCondition.bufferCache == ConnectionState.QA) {
			host = host + "-wtqa";
		} else if (ConnectionState.WIP == ActionCondition.bufferCache) {
			host = host + "-wtwip";
		} else if (ConnectionState.INTERNAL == ActionCondition.bufferCache) {
			host = host + "-wti";
		} else if (ConnectionState.DEMO == ActionCondition.bufferCache) {
			host = host + "-demo";
		} else if (ConnectionState.LOCAL == ActionCondition.bufferCache) {
			host = "local";
		}
		String suffix = "";
		if (null != siteId) {
			suffix = "/p=" + siteId;
		}
		// activeScene must be assigned before this is called; it starts as null.
		String domain = activeScene.domain + ".com";
		return scheme + host + "." + domain + "/l=" + -1263834099 * ScriptArgs.config.language + "/a=" + 1426514705 * affiliateId + suffix + "/";
	}

	/**
	 * Returns 0 without turning the actor when its walkSpeed reads as zero; otherwise the result
	 * of stepMovement is returned.
	 */
	static final int faceTarget(ActorBase actor) {
		if (-632684351 * actor.walkSpeed == 0) {
			return 0;
		}
		if (441155267 * actor.idleAnimId != -1) {
			ActorBase target = null;
			// Ids below 32768 are looked up in npcList; ids from 32768 index npcs at id - 32768,
			// so 32768 maps to npcs[0] and the highest usable id is 32768 + 2047.
			if (441155267 * actor.idleAnimId < 32768) {
				LinkedNode node = (LinkedNode) npcList.get(441155267 * actor.idleAnimId);
				if (null != node) {
					target = (ActorBase) node.value;
				}
			} else if (actor.idleAnimId * 441155267 >= 32768) {
				target = npcs[actor.idleAnimId * 441155267 - 32768];
			}
			if (null != target) {
				Position delta = Position.difference(actor.getLocation().position, target.getLocation().position);
				int targetFaceVal = (int) delta.x;
				int targetFaceHigh = (int) delta.z;
				if (targetFaceVal != 0 || targetFaceHigh != 0) {
					// 2607.5945876176133 is 16384 / (2 * pi), so the angle comes out in 16384
					// units per turn, measured from +z. A target straight along +x gives atan2 =
					// pi/2, or 4096; a negative angle wraps through the mask, so -pi/2 becomes
					// 12288.
					actor.faceAngle((int) (Math.atan2(targetFaceVal, targetFaceHigh) * 2607.5945876176133D) & 0x3fff, (byte) 1);
				}
			}
		}
		if (actor instanceof Player) {
			Player player = (Player) actor;
			// A stored facing is applied only when hitCycle is zero or attackStyle is positive;
			// afterwards idleTimer is overwritten so it is used once.
			if (-1 != -782091209 * player.idleTimer && (0 == -1338638973 * player.hitCycle || -1358440845 * player.attackStyle > 0)) {
				player.faceAngle(-782091209 * player.idleTimer, (byte) 1);
				player.idleTimer = 679069305;
			}
		} else if (actor instanceof PlayerNpc) {
			PlayerNpc npc = (PlayerNpc) actor;
			if (npc.idleTimer * -746814531 != -1 && (0 == -1338638973 * npc.hitCycle || npc.attackStyle * -1358440845 > 0)) {
				Position pos = npc.getLocation().position;
				TileCoord tile = worldMap.getPosition((byte) -73);
				// The facing point is relative to the local map origin; both terms are subtracted
				// because pos is in the same local units.
				int targetFaceVal = (int) pos.x - (npc.idleTimer * 2089008384 - tile.localX * -915004672 - -915004672 * tile.localX);
				int targetFaceHigh = (int) pos.z - (npc.lastSeq * 220014336 - tile.localY * 99159296 - 99159296 * tile.localY);
				if (targetFaceVal != 0 || 0 != targetFaceHigh) {
					npc.faceAngle((int) (Math.atan2(targetFaceVal, targetFaceHigh) * 2607.5945876176133D) & 0x3fff, (byte) 1);
				}
				npc.idleTimer = -962613141;
			}
		}
		return actor.stepMovement(2140254429);
	}

	public static boolean isSpecialType2(int type) {
		return 2 == type || 18 == type || type == 9 || 10 == type;
	}

	void handleAutoReconnect() {
		if (!ViewState.scroll.hasFlag(-1905364862)) {
			handleJs5Connection((byte) -2);
		}
	}

	static final void updateSelectionDrag() {
		LayoutEngine.layoutWidget(selectedWidget, 1797060077);
		// This counter advances once per call and is compared with dragDelay below.
		ScrollCounter.amount -= 464011255;
		if (chatDirty && scrollable) {
			int mouseX = ClientStateSync.sessionHandle.getX((byte) -33);
			int mouseY = ClientStateSync.sessionHandle.getY(960417395);
			int dragX = mouseX - 36352925 * dragOffsetX;
			int dragY = mouseY - dragOffsetY * -1721957517;
			// Keeps the widget inside the clip area. With border 10, clipMaxX 200, width 50 and a
			// raw x of 180, x becomes 160. If the widget is wider than the area, the right-edge
			// clamp runs last and wins.
			if (dragX < -1426276323 * borderCount) {
				dragX = -1426276323 * borderCount;
			}
			if (dragX + 1520272877 * selectedWidget.contentWidth > -1426276323 * borderCount + 1064019227 * clipMaxX) {
				dragX = borderCount * -1426276323 + clipMaxX * 1064019227 - 1520272877 * selectedWidget.contentWidth;
			}
			if (dragY < clipMinY * 374703639) {
				dragY = clipMinY * 374703639;
			}
			if (dragY + 1524635299 * selectedWidget.contentHeight > clipHeight * -975158623 + 374703639 * clipMinY) {
				dragY = 374703639 * clipMinY + -975158623 * clipHeight - 1524635299 * selectedWidget.contentHeight;
			}
			int dropX;
			int dropY;
			// Drop coordinates are relative to draggedWidget unless it is the pending queue, where
			// the clamped values are used as they are.
			if (GameLogic.pendingQueue == draggedWidget) {
				dropX = dragX;
				dropY = dragY;
			} else {
				dropX = dragX - -1426276323 * borderCount + draggedWidget.offsetX * 2033429787;
				dropY = dragY - clipMinY * 374703639 + 171582871 * draggedWidget.offsetY;
			}
			if (!ClientStateSync.sessionHandle.isDown(1132471451)) {
				if (dragStarted) {
					ClientActions.clearSelection(948675131);
					if (null != selectedWidget.dragHandler) {
						ComponentSlot slot = new ComponentSlot();
						slot.owner = selectedWidget;
						slot.endIndex = 1480971375 * dropX;
						slot.startIndex = dropY * 671275321;
						Widget target = followPath(selectedWidget);
						Widget candidate = dragTargetWidget;
						boolean isDescendant = false;
						// Walks up the parents from the drop target; uid >> 16 selects the table
						// and the low 16 bits of childId select the entry. It stops when the
						// dragged widget's path widget is found.
						for (; null != candidate && -1 != -758478775 * candidate.childId && null != target; candidate = OpTable.tables[766496395 * candidate.uid >> 16].entries[-758478775 * candidate.childId & 65535]) {
							if (target.uid * 766496395 == candidate.uid * 766496395) {
								isDescendant = true;
								break;
							}
						}
						if (null != candidate && null != target && GameLogic.pendingQueue != target && !isDescendant) {
							slot.target = GameLogic.pendingQueue;
						} else {
							slot.target = dragTargetWidget;
						}
						slot.slots = selectedWidget.dragHandler;
						DefinitionLoader2.submitSlot(slot, 1120392013);
					}
					if (null != dragTargetWidget && null != followPath(selectedWidget)) {
						Sync.syncWidget(selectedWidget, dragTargetWidget, (byte) 0);
					}
				} else if (280223279 * cursorMode != 1 && !LoginHandler.isTimerExpired(-1793095521) || Throttle.count * 1727263537 <= 2) {
					if (AudioSink.isReady(-484283976)) {
						EntryTable2.sendMove(dragOffsetX * 36352925 + dragOriginX * -1564915589, 188333881 * dragOriginY + -1721957517 * dragOffsetY, -2025835680);
					}
				} else {
					EntryTable2.sendMove(-1564915589 * dragOriginX + 36352925 * dragOffsetX, dragOriginY * 188333881 + dragOffsetY * -1721957517, -2138544888);
				}
				selectedWidget = null;
				draggedWidget = null;
			} else {
				if (ScrollCounter.amount * 2050477625 > 1802452377 * selectedWidget.dragDelay) {
					int moveDx = dragX - dragOriginX * -1564915589;
					int moveDy = dragY - 188333881 * dragOriginY;
					// A drag starts only after dragDelay has passed and the pointer has left the
					// square of half-width dragRadius around the origin.
					if (moveDx > 397206403 * selectedWidget.dragRadius || moveDx < -(selectedWidget.dragRadius * 397206403) || moveDy > 397206403 * selectedWidget.dragRadius || moveDy < -(selectedWidget.dragRadius * 397206403)) {
						dragStarted = true;
					}
				}
				if (null != selectedWidget.dropHandler && dragStarted) {
					ComponentSlot slot = new ComponentSlot();
					slot.owner = selectedWidget;
					slot.endIndex = dropX * 1480971375;
					slot.startIndex = 671275321 * dropY;
					slot.slots = selectedWidget.dropHandler;
					DefinitionLoader2.submitSlot(slot, -1814663180);
				}
			}
		} else if (ScrollCounter.amount * 2050477625 > 1) {
			selectedWidget = null;
			draggedWidget = null;
		}
	}

	static final void resetGameState() {
		ModelData.clearCache((byte) -105);
		worldMap.resetState(-1787682179);
		for (int i = 0; i < effects.length; i++) {
			effects[i] = null;
		}
		for (int i = 0; i < entityCache.length; i++) {
			entityCache[i] = null;
		}
		ConfigRecord.reset(985730469);
		// Matches the 2048 slots that faceTarget indexes from id 32768.
		for (int i = 0; i < 2048; i++) {
			npcs[i] = null;
		}
		npcCount2 = 0;
		npcList.clear(-661627202);
		entityCount2 = 0;
		locCache.clear(1257159984);
		ModelMerger.setModel(SceneLoader.createScene(505405884), 1976476593);
		activeMenu = 0;
		TickUtil.handler.queue.clear(585531651);
		Rotation.sharedCache = null;
		CacheHolder.store = null;
		TransitionState.pending = null;
		ModeType2.stateSource = null;
		PlayerRoster.roster = null;
		KindSource.unusedCounter = 0L;
		TimerSet.resetAll(1572235308);
		UpdateQueue.flushAll(-1529561401);
	}

	public static void applyLocationOffset(Player player, int zone, int multiLoc) {
		int[] appearance = new int[4];
		// All four entries get the same zone value.
		Arrays.fill(appearance, 0, appearance.length, zone);
		StringUtil.applyFaceState(player, appearance, multiLoc, false, (byte) -58);
	}

	static final void setViewportOffset(int x, int y) {
		Viewport.offsetX = x * -32269325;
		Viewport.offsetY = y * 1619147927;
		// Cleared before refreshView so the refresh sees the view as not ready.
		Viewport.ready = false;
		ViewUpdater.refreshView(-2036222867);
	}
}
