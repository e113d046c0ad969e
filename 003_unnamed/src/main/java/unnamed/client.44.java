import java.io.IOException;

public final class client extends AppletBase {
	public static int gameState2;
	public static int gameState;
	public static int cycleTimer;
	static int dragOffsetY;
	public static int entityCount2;
	public static StreamWriter connection;
	public static RegionLoader worldMap;
	public static volatile boolean isPaused;
	static int activeMenu;
	static int cameraDecay;
	public static float cameraHeight;
	public static float cameraOrbit;
	public static boolean cameraDirty;
	public static int[][][] curveData;
	public static int curveIndexA;
	static ScriptQueue animationQueue;
	static int[] maxX;
	static boolean needsMusicReset;
	public static Object lockObject;
	public static int frameCounter;
	public static int chatIndex;
	public static volatile int pendingAction;
	public static Widget hoveredWidget2;
	public static Widget selectedWidget;
	static int dragOffsetX;
	public static Widget draggedWidget;
	static boolean dragStarted;
	public static boolean[] dirtyFlags;
	public static HashTable actorList;
	public static int cycleCounter;
	static int cameraMoveState;
	public static LinkedNode[] entitySlots;
	static int effectEventCount;
	public static CacheStore3 eventQueue;
	static CacheStore3 pendingMovement;
	static CacheStore3 normalQueue;
	static HashTable objectCache;
	static int activeLayer;
	public static HashTable entityList;
	static ScriptQueue gameState3;
	public static int cyclesSinceReset;
	static long lastGcUptime;
	static final int seedKey = 318767104;

	static void reportWidgetClick(Widget widget) {
		if (widget.type * -235397643 == 5 && -1 != 1717968391 * widget.actionId) {
			EventSender.send(LinkList.dataFile, widget, 524288);
		}

	}

	public static PackedTile getWidgetModel(Widget widget) {
		// The cache key puts widget id in the high 32 bits and childIndex in the low bits.
		PackedTile model = (PackedTile)objectCache.get(widget.childIndex * -851493573 + ((long)(widget.id * 766496395) << 32));
		return model != null ? model : widget.packedTile;
	}

	/**
	 * Installs the interface at index and returns the same object. An existing entry is closed
	 * first, with the second argument true when the group changes. When silent, the open callback
	 * and pendingAction event are suppressed.
	 */
	public static final MessageFactory putLocation(int index, MessageFactory location, int[] data, boolean silent) {
		MessageFactory existing = (MessageFactory)actorList.get(index);
		if (existing != null) {
			InterfaceCloser.close(existing, -1927888807 * location.group != existing.group * -1927888807, silent, -1932295053);
		}

		actorList.put(location, index);
		InterfaceLoader.load(location.group * -1927888807, data, -1405514636);
		Widget widget = WidgetLookup.get(index, -1135226853);
		if (widget != null) {
			WidgetInvalidator.invalidate(widget, -553971757);
		}

		if (null != hoveredWidget2) {
			WidgetInvalidator.invalidate(hoveredWidget2, 1553585401);
			hoveredWidget2 = null;
		}

		// Revalidation runs after invalidation and before the widget is laid out again.
		LayoutManager.revalidate((byte)50);
		if (widget != null) {
			WidgetLayout.layout(Interfaces.groups[766496395 * widget.id >>> 16], widget, !silent, (byte) 4);
		}

		if (!silent) {
			GameLogic.onInterfaceOpened(-1927888807 * location.group, data, (byte) -31);
		}

		if (!silent && 560603547 * pendingAction != -1) {
			InterfaceEvents.fire(560603547 * pendingAction, 1, (byte) 76);
		}

		return location;
	}

	static final void updateAreaLevel(int area, int level) {
		// Nothing is dispatched until the group has loaded.
		if (!GroupCache.load(area, (int[])null, (byte) -89)) {
			return;
		}
		WidgetDispatcher.dispatch(Interfaces.groups[area].widgets, level, 579188384);
	}

	/**
	 * eventType 0 runs open handlers and eventType 1 runs close handlers. Containers (type 0) also
	 * recurse into dynamic children and fire the event for any interface attached at their id.
	 */
	static final void dispatchWidgetEvents(Widget[] widgets, int eventType) {
		for (int i = 0; i < widgets.length; ++i) {
			Widget widget = widgets[i];
			if (widget != null) {
				if (widget.type * -235397643 == 0) {
					if (null != widget.dynamicChildren) {
						WidgetDispatcher.dispatch(widget.dynamicChildren, eventType, 811137163);
					}

					MessageFactory location = (MessageFactory)actorList.get(766496395 * widget.id);
					if (null != location) {
						InterfaceEvents.fire(location.group * -1927888807, eventType, (byte) 58);
					}
				}

				if (eventType == 0 && null != widget.openHandler) {
					ComponentSlot slot = new ComponentSlot();
					slot.widget = widget;
					slot.handler = widget.openHandler;
					DefinitionLoader2.run(slot, -1421023351);
				}

				if (eventType == 1 && null != widget.closeHandler) {
					// A child's close handler is skipped once it is no longer at its index in the
					// owner's children.
					if (widget.childIndex * -851493573 >= 0) {
						Widget owner = WidgetLookup.get(widget.id * 766496395, 712425260);
						if (owner == null || owner.children == null || widget.childIndex * -851493573 >= owner.children.length || widget != owner.children[-851493573 * widget.childIndex]) {
							continue;
						}
					}

					ComponentSlot slot = new ComponentSlot();
					slot.widget = widget;
					slot.handler = widget.closeHandler;
					DefinitionLoader2.run(slot, 1020553426);
				}
			}
		}

	}

	static final void dispatchWidgetEventsAlt(Widget[] widgets, int eventType) {
		for (int i = 0; i < widgets.length; ++i) {
			Widget widget = widgets[i];
			if (widget != null) {
				if (widget.type * -235397643 == 0) {
					if (null != widget.dynamicChildren) {
						WidgetDispatcher.dispatch(widget.dynamicChildren, eventType, 160489775);
					}

					MessageFactory location = (MessageFactory)actorList.get(766496395 * widget.id);
					if (null != location) {
						InterfaceEvents.fire(location.group * -1927888807, eventType, (byte) 46);
					}
				}

				if (eventType == 0 && null != widget.openHandler) {
					ComponentSlot slot = new ComponentSlot();
					slot.widget = widget;
					slot.handler = widget.openHandler;
					DefinitionLoader2.run(slot, 1411205155);
				}

				if (eventType == 1 && null != widget.closeHandler) {
					if (widget.childIndex * -851493573 >= 0) {
						Widget owner = WidgetLookup.get(widget.id * 766496395, -1349508628);
						if (owner == null || owner.children == null || widget.childIndex * -851493573 >= owner.children.length || widget != owner.children[-851493573 * widget.childIndex]) {
							continue;
						}
					}

					ComponentSlot slot = new ComponentSlot();
					slot.widget = widget;
					slot.handler = widget.closeHandler;
					DefinitionLoader2.run(slot, -1061346589);
				}
			}
		}

	}

	static final void processFrame2() {
		for (PacketBuffer packet = (PacketBuffer)animationQueue.poll(-1312366578); null != packet; packet = (PacketBuffer)animationQueue.poll(-1312366578)) {
			SystemHelper.process(packet, (byte) 97);
		}

		int start = 0;
		int end = 3;
		// In state 3 only the four visibility passes (0 to 3 inclusive) and positions are
		// refreshed. Otherwise each pass clears collision flags before building its tile counts.
		if (gameState2 * -940094867 == 3) {
			for (int pass = start; pass <= end; ++pass) {
				refreshVisibility(pass);
			}

			refreshPositions();
		} else {
			updateNpcPriorities();
			for (int pass = start; pass <= end; ++pass) {
				clearCollisionFlags();
				buildTileCounts(pass);
				refreshVisibility(pass);
			}

			buildRenderOrder();
			refreshPositions();
		}
	}

	public static final void setTargetWidget(Widget widget, int offsetX, int offsetY) {
		// Only one drag can be active. The request is ignored when input is locked, the widget is
		// null, or the widget cannot be dragged.
		if (client.selectedWidget == null && !DragInput.locked && widget != null && DragInput.canDrag(widget, (byte) -44)) {
			client.selectedWidget = widget;
			draggedWidget = WidgetResolver.resolveDragTarget(widget, -2016074736);
			dragOffsetX = offsetX * -869242187;
			dragOffsetY = 97966523 * offsetY;
			ScrollCounter.dragTicks = 0;
			dragStarted = false;
		}

	}

	final void runGameLoop() {
		// Input and packets are handled only in these states: 2 once loading is done, 9 at login
		// step 42, 3 at login state 49 or 52, and 15. The same state test gates the idle timer and
		// connection upkeep further down.
		if (2 == gameState * -990390625 && !LoadingScreen.isActive((byte) 74) || 9 == gameState * -990390625 && 42 == LoginScreen.loginStep * 1364351529 || gameState * -990390625 == 3 && (49 == LoginScreen.loginState * -674336203 || 52 == -674336203 * LoginScreen.loginState) || 15 == -990390625 * gameState) {
			if (cycleTimer * -1365367143 > 1) {
				cycleTimer -= -1741632087;
				effectEventCount = -18613617 * cyclesSinceReset;
			}

			if (!DragInput.locked) {
				GameLogic.handleInput(-2078719108);
			}

			if (gameState * -990390625 != 3 || 49 != LoginScreen.loginState * -674336203 && 52 != -674336203 * LoginScreen.loginState) {
				// At most 100 packets are handled per cycle, so a backlog cannot stall the frame.
				// The loop also stops as soon as handleNext returns false.
				for (int i = 0; i < 100 && PacketHandler.handleNext(connection, 2072244079); ++i) {
				}
			}
		}

		Timers.tick(-514816640);
		InputHandler.poll((byte) -79);
		cameraDecay -= 354058427;
		MenuState.reset(-1, -1, (byte) 15);
		Tooltip.set(null, -1, -1, (byte) -9);
		SoundSystem.update(1970333946);
		cyclesSinceReset -= 1935032815;

		int index;
		Npc npc;
		// Only NPCs whose definition flags have bit 1 set are updated.
		for (index = 0; index < entityCount2 * 1729232761; ++index) {
			npc = (Npc)entitySlots[index].value;
			if (null != npc) {
				byte flags = npc.definition.flags;
				if (0 != (flags & 1)) {
					int footprint = npc.getSize((byte) 64);
					// With bit 2 set and an empty path, there is a 1% chance per cycle
					// (random*1000 < 10) of picking an offset of -5..5 on each axis.
					if ((flags & 2) != 0 && -1338638973 * npc.pathLength == 0 && Math.random() * 1000.0 < 10.0) {
						int dx = (int)Math.round(Math.random() * 10.0 - 5.0);
						int dy = (int)Math.round(Math.random() * 10.0 - 5.0);
						if (0 != dx || dy != 0) {
							int tileX = npc.pathX[0] + dx;
							int tileY = dy + npc.pathY[0];
							if (tileX < 0) {
								tileX = 0;
							} else if (tileX > worldMap.getWidth((byte) 73) - footprint - 1) {
								tileX = worldMap.getWidth((byte) -28) - footprint - 1;
							}

							if (tileY < 0) {
								tileY = 0;
							} else if (tileY > worldMap.getHeight(-852649044) - footprint - 1) {
								tileY = worldMap.getHeight(1679895771) - footprint - 1;
							}
						}
					}

					NpcUpdater.updateMovement(npc, true, -711963228);
					int height = HeightMap.getTileHeight(npc, (byte) -103);
					NpcAnimator.animate(npc, 1843496518);
					GameLogic.updatePosition(npc, -1945633751 * Clock.cycle, Scene.plane * -1733548681, height, 452024689);
					NpcEffects.update(npc, Clock.cycle * -1945633751, -771227859);
					NpcSound.update(npc, -1309309584);
					// Each obtained matrix is released once the NPC's transform has been applied.
					Matrix matrix = Matrix.obtain();
					matrix.setRotation(AngleUtil.toRadians(npc.pitch.getValue((byte) 1)), AngleUtil.toRadians(npc.yaw.getValue((byte) 1)), AngleUtil.toRadians(npc.roll.getValue((byte) 1)));
					npc.applyTransform(matrix);
					matrix.release();
				}
			}
		}

		if ((11 == gameState * -990390625 || 9 == -990390625 * gameState || gameState * -990390625 == 2 || 15 == -990390625 * gameState) && (!LoadingScreen.isActive((byte) 71) || 9 == -990390625 * gameState && 1364351529 * LoginScreen.loginStep == 42 || 3 == gameState * -990390625 && (49 == -674336203 * LoginScreen.loginState || 52 == -674336203 * LoginScreen.loginState)) && !ContextMenu.isOpen(7473502)) {
			if (1 == Renderer.mode * 1415091209) {
				FixedCamera.update(33470863);
			} else {
				TileScene.updateCamera(1886801939);
			}

			// Recenter the map once the camera gets within 14 tiles of its edge.
			if (1939794263 * CameraTarget.x >> 9 < 14 || 1939794263 * CameraTarget.x >> 9 >= worldMap.getWidth((byte) 79) - 14 || CameraFocus.z * -2054503343 >> 9 < 14 || -2054503343 * CameraFocus.z >> 9 >= worldMap.getHeight(-779004120) - 14) {
				// Positions shift right by 9, so one tile is 512 units. For example, x = 7167
				// gives tile 13, which is below 14 and triggers a recenter.
				worldMap.applyUpdate(new MapUpdate(UpdateType.recenter, null), -1140679161);
			}
		}

		// Queued handlers whose widget is no longer attached to its parent are dropped.
		while (true) {
			Widget owner;
			Widget parent;
			// Queues drain in a fixed order: every pendingMovement handler runs first, then
			// normalQueue, then eventQueue. A `continue` drops only the current slot and polls the
			// next one from the same queue. A negative childIndex marks a top-level widget, which
			// skips the attachment check.
			while (true) {
				ComponentSlot slot1 = (ComponentSlot)pendingMovement.poll(603907579);
				if (null == slot1) {
					while (true) {
						ComponentSlot slot2 = (ComponentSlot)normalQueue.poll(332673033);
						if (null == slot2) {
							while (true) {
								ComponentSlot slot3 = (ComponentSlot)eventQueue.poll(2132037501);
								// Per-cycle housekeeping runs only after all three queues are
								// empty. Every path ends in a return.
								if (null == slot3) {
									if (null != selectedWidget) {
										DragHandler.update((byte) -72);
									}

									// Cleanup runs every 1500 frames. It also runs when
									// frameCounter is 0.
									if (frameCounter % 1500 == 0) {
										MemoryManager.cleanup(-789074922);
									}

									if (-990390625 * gameState == 2 && !LoadingScreen.isActive((byte) 10) || 9 == gameState * -990390625 && LoginScreen.loginStep * 1364351529 == 42 || 3 == -990390625 * gameState && (49 == -674336203 * LoginScreen.loginState || LoginScreen.loginState * -674336203 == 52) || 15 == -990390625 * gameState) {
										IdleTimer.update((short)31363);
									}

									ChatManager.update(-2070217861);
									if (needsMusicReset) {
										MusicPlayer.reset(798728335);
										needsMusicReset = false;
									}

									// The session expires after more than 60000 ms (one minute)
									// without activity.
									if (Session.current.active && 4236409871962509975L * Session.current.lastActivity < Time.currentTimeMillis(797784268) - 60000L) {
										SessionManager.expire(282377283);
									}

									for (TimedMessage msg = (TimedMessage)gameState3.first(74859048); null != msg; msg = (TimedMessage)gameState3.next(1468513459)) {
										// Friend status notices older than 5 seconds are posted
										// and unlinked. Status above 0 posts "online", 0 posts
										// "offline", and a negative status is unlinked without a
										// message.
										if (msg.timestamp * -176517887 < Time.currentTimeMillis(797784268) / 1000L - 5L) {
											if (msg.status > 0) {
												DrawContext.addMessage(5, 0, "", "", "", msg.text + Strings.friendOnline.get(Language.current, -393526041), 261220511);
											}

											if (msg.status == 0) {
												DrawContext.addMessage(5, 0, "", "", "", msg.text + Strings.friendOffline.get(Language.current, -455556871), 1319775014);
											}

											msg.unlink((byte) 100);
										}
									}

									if (gameState * -990390625 == 2 && !LoadingScreen.isActive((byte) -58) || gameState * -990390625 == 9 && 1364351529 * LoginScreen.loginStep == 42 || -990390625 * gameState == 3 && (LoginScreen.loginState * -674336203 == 49 || 52 == -674336203 * LoginScreen.loginState) || -990390625 * gameState == 15) {
										// Outside state 9, a missing socket means logout. The
										// return skips the keep-alive and flush.
										if (gameState * -990390625 != 9 && connection.getSocket((byte) 43) == null) {
											LoginHandler.logout(false, 410173926);
											return;
										}

										if (null != connection) {
											connection.idleTicks += 653612531;
											// A keep-alive is queued once idleTicks passes 50.
											if (1683835707 * connection.idleTicks > 50) {
												NetRequest request = PacketFactory.create(PacketType.keepAlive, connection.cipher, -776924481);
												connection.send(request, 962349781);
											}

											try {
												connection.flush((byte) 92);
											} catch (IOException e) {
												// In state 9 a failed flush closes only the
												// connection. In other states it logs out.
												if (gameState * -990390625 == 9) {
													connection.close(-1077096665);
												} else {
													LoginHandler.logout(false, 1775963813);
												}
											}
										}
									}

									return;
								}

								owner = slot3.widget;
								if (-851493573 * owner.childIndex >= 0) {
									parent = WidgetLookup.get(-758478775 * owner.parentId, 740012629);
									if (null == parent || parent.children == null || owner.childIndex * -851493573 >= parent.children.length || parent.children[-851493573 * owner.childIndex] != owner) {
										continue;
									}
								}

								DefinitionLoader2.run(slot3, -450269056);
							}
						}

						owner = slot2.widget;
						if (-851493573 * owner.childIndex >= 0) {
							parent = WidgetLookup.get(owner.parentId * -758478775, -830377844);
							if (null == parent || parent.children == null || owner.childIndex * -851493573 >= parent.children.length || owner != parent.children[owner.childIndex * -851493573]) {
								continue;
							}
						}

						DefinitionLoader2.run(slot2, -1927406929);
					}
				}

				owner = slot1.widget;
				if (owner.childIndex * -851493573 >= 0) {
					parent = WidgetLookup.get(-758478775 * owner.parentId, -71580584);
					if (null == parent || parent.children == null || owner.childIndex * -851493573 >= parent.children.length || parent.children[owner.childIndex * -851493573] != owner) {
						continue;
					}
				}

				DefinitionLoader2.run(slot1, 1091329636);
			}
		}
	}

	/**
	 * When the states equal the current ones and the animation is playing, replay mode 1 restarts
	 * it and mode 2 resets it.
	 */
	public static void applyItemState(Actor actor, int[] states, int slot, boolean force) {
		if (null != actor.animations) {
			int same = 1;

			for (int i = 0; i < actor.animations.length; ++i) {
				if (actor.animations[i] != states[i]) {
					same = 0;
					break;
				}
			}

			ActorAnimation animation = actor.animation;
			if (same != 0 && animation.isPlaying((byte) 58)) {
				int i = actor.animation.getDefinition(-1155264528).replayMode * -1369817025;
				if (1 == i) {
					animation.restart(slot, -1748622852);
				}

				if (2 == i) {
					animation.reset(-927836995);
				}
			}
		}

		// changed stays 1 only if every entry is -1. Such a state set is always applied.
		int changed = 1;

		for (int i = 0; i < states.length; ++i) {
			if (-1 != states[i]) {
				changed = 0;
			}

			// The new states replace the old ones when there are none, the old slot is -1, or the
			// new priority is at least the old one. Equal priority therefore replaces.
			if (null == actor.animations || -1 == actor.animations[i] || TileScene.sharedState.get(states[i], 856977121).priority * 1192650155 >= TileScene.sharedState.get(actor.animations[i], 856977121).priority * 1192650155) {
				actor.animations = states;
				actor.animation.start(slot, -1665540985);
				if (force) {
					actor.animationPathLength = -2052224653 * actor.pathLength;
				}
			}
		}

		if (changed != 0) {
			actor.animations = states;
			actor.animation.start(slot, -394485983);
			if (force) {
				actor.animationPathLength = actor.pathLength * -2052224653;
			}
		}

	}

	public static void refreshInputFlags() {
		// Flags are rebuilt from zero, so lowering a setting clears its bits.
		int flags = 0;
		if (Settings.current.detailOption.getLevel(-852343218) == 1) {
			// Detail level 1 sets 0x37.
			flags = flags | 1 | 0x10 | 0x20 | 2 | 4;
		}

		if (Settings.current.effectsOption.getLevel((byte) 107) == 0) {
			flags |= 0x40;
		}

		StreamWriter.setFlags(flags, -1823135023);
		// Every cache receives the same flags before the map applies them.
		worldMap.getSettings(-1467300273).setFlags(flags, -556708617);
		SceneManager.instance.getScene(-2095614153).getSettings(732836763).setFlags(flags, -381543962);
		ArchiveCache.sharedPool.setFlags(flags, 919166557);
		ModelCache.instance.setFlags(flags, -1231019164);
		TextureCache.instance.setFlags(flags, 1378096500);
		TextEntry.setFlags(flags, 1859473629);
		AppletBase.setFlags(flags, 55181055);
		ListenerTwo.setFlags(flags, (byte) 1);
		SpriteCache.setFlags(flags, -1546324750);
		ItemLookup.setFlags(flags, -1733810101);
		worldMap.applySettings(821075645);
	}

	static void sendPendingIndex() {
		StreamWriter writer = Network.getConnection(1065910679);
		NetRequest request = PacketFactory.create(PacketType.menuSelect, writer.cipher, 1853690106);
		request.buffer.put(activeMenu * -1469450421, (byte) 2);
		writer.send(request, 465555898);
	}

	public static boolean isSpecialMode(int mode) {
		return 2 == mode || 18 == mode || mode == 9 || 10 == mode;
	}

	static final void flushEventList() {
		for (EventEntry entry : (Iterable<EventEntry>) entityList) {
			SpriteEntity sprite = entry.sprite;
			// Sprites that are not ready are skipped, as are all sprites while the map has no
			// renderer.
			if (worldMap.getRenderer((byte) -1) != null && sprite.isReady((byte) 108)) {
				worldMap.getRenderer((byte) -1).add(sprite, true, 1607498600);
			}
		}

	}

	public static void markWidgetDirty(Widget widget) {
		// A widget is marked dirty only when its layer is the active layer.
		if (2032439285 * widget.layer == 371065237 * activeLayer) {
			dirtyFlags[widget.dirtyIndex * 1436940439] = true;
		}

	}

	public static void markAllDirty() {
		// dirtyFlags must hold at least 112 entries.
		for (int i = 0; i < 112; ++i) {
			dirtyFlags[i] = true;
		}

	}

	public static void markAllDirtyAlt() {
		for (int i = 0; i < 112; ++i) {
			dirtyFlags[i] = true;
		}

	}

	static Widget resolveWidget(Widget widget) {
		Widget resolved = followPath(widget);
		if (resolved == null) {
			resolved = widget.fallback;
		}

		return resolved;
	}

	static void reportWidgetClickAlt(Widget widget) {
		if (widget.type * -235397643 == 5 && -1 != 1717968391 * widget.actionId) {
			EventSender.send(LinkList.dataFile, widget, 524288);
		}

	}

	static boolean hasWidgetContent(Widget widget) {
		PackedTile model = lookupObjectDef(widget);
		if (model.count((byte) -45) > 0) {
			return true;
		} else if (model.hasData(5518494)) {
			return true;
		} else if (null != widget.fallback) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Always returns five entries "0 " to "4 ". A non-null array needs at least five entries, and
	 * a null array or entry leaves only the prefix.
	 */
	static final String[] prefixStrings(String[] strings) {
		String[] prefixed = new String[5];

		for (int i = 0; i < 5; ++i) {
			prefixed[i] = i + " ";
			if (strings != null && strings[i] != null) {
				prefixed[i] = prefixed[i] + strings[i];
			}
		}

		return prefixed;
	}

	public static void setCameraAngles(int tx, int ty, int tz) {
		// Inputs are scaled by 8, and 16384 units make a full turn. For example, ty = 1024 gives y
		// = 8192, a half turn, so the yaw is π - π = 0.
		int x = tx << 3;
		int y = ty << 3;
		int z = tz << 3;
		// Orientation is rebuilt only for a free camera in mode 6. Other modes store the raw
		// values.
		if (6 == 1415091209 * Renderer.mode) {
			if (GameContext.cameraHolder.getType(157384601) == CameraType.free) {
				Camera camera = (Camera)GameContext.cameraHolder.get(765278332);
				Matrix rotation = new Matrix();
				Matrix combined = new Matrix();
				rotation.rotateAxis(0.0F, 1.0F, 0.0F, 3.1415927F - (float)(3.141592653589793 * (double)y * 2.0 / 16384.0));
				Position axis = new Position(1.0F, 0.0F, 0.0F);
				axis.transform(rotation);
				axis.normalize();
				combined.rotateAround(axis, (float)(2.0 * (3.141592653589793 * (double)x)) / 16384.0F);
				rotation.multiply(combined);
				camera.orientation.set(rotation);
			}
		} else {
			cameraHeight = (float)x;
			cameraOrbit = (float)y;
			if (1 == Renderer.mode * 1415091209) {
				ScrollState.cameraX = -1876505251 * x;
				CameraOffsets.cameraY = y * 2014904691;
				ScrollCounter.cameraZ = 1425216235 * z;
			}

			Scheduler.refresh(2119323882);
		}

		cameraDirty = true;
	}

	static final void restartAreaAnimations(int area, int[] data) {
		if (!GroupCache.load(area, data, (byte) -55)) {
			return;
		}
		Widget[] children = Interfaces.groups[area].widgets;

		for (int i = 0; i < children.length; ++i) {
			Widget child = children[i];
			if (null != child && child.animation != null) {
				child.animation.reset(1150825924);
			}
		}
	}

	static final void updateRootWidgets(int area) {
		if (!GroupCache.load(area, (int[])null, (byte) -123)) {
			return;
		}
		WidgetUpdater.update(Interfaces.groups[area].widgets, -1, -736794451);
	}

	static final void updateRootWidgetsAlt(int area) {
		if (!GroupCache.load(area, (int[])null, (byte) -70)) {
			return;
		}
		WidgetUpdater.update(Interfaces.groups[area].widgets, -1, 2076943619);
	}

	static final void updateWidgetTree(Widget[] widgets, int parentId) {
		for (int i = 0; i < widgets.length; ++i) {
			Widget widget = widgets[i];
			// Widgets are processed only when isModelVisible returns false. Containers recurse
			// with their own id as the new parentId.
			if (null != widget && widget.parentId * -758478775 == parentId && !isModelVisible(widget)) {
				if (0 == -235397643 * widget.type) {
					WidgetUpdater.update(widgets, widget.id * 766496395, 2034728916);
					if (null != widget.dynamicChildren) {
						WidgetUpdater.update(widget.dynamicChildren, widget.id * 766496395, -27825828);
					}

					MessageFactory location = (MessageFactory)actorList.get(widget.id * 766496395);
					if (location != null) {
						InterfaceAnimator.update(-1927888807 * location.group, (byte) 1);
					}
				}

				if (6 == widget.type * -235397643 && 1785447105 * widget.animationId != -1) {
					// The animation is created on first use, and a finished one is reset so it
					// loops.
					if (null == widget.animation) {
						widget.animation = new WidgetAnimation();
						widget.animation.setSequence(widget.animationId * 1785447105, 650285201);
					}

					if (widget.animation.advance(-797688947 * cameraDecay, -998704056) && widget.animation.isFinished((byte) -85)) {
						widget.animation.reset(1090109691);
					}
				}
			}
		}

	}

	/**
	 * Both ranges are inclusive. It returns true on the first tile matching target with a count of
	 * at most 1. An empty range (x0 > x1) returns false.
	 */
	static final boolean hasOpenTileInRange(int[][] values, int[][] counts, int target, int x0, int y0, int x1, int y1) {
		for (int x = x0; x <= x1; ++x) {
			for (int y = y0; y <= y1; ++y) {
				if (values[x][y] == target && counts[x][y] <= 1) {
					return true;
				}
			}
		}

		return false;
	}
}
