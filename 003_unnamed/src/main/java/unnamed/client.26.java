import java.awt.Point;

/**
 * Client-wide static state shared by the render, entity-update and UI passes below.
 */
public final class client extends AppletBase {
	public static int gameState2;
	static int cachedIndex;
	public static int gameState;
	static boolean bulkMode;
	static final int flagMask = 301989888;
	public static HashTable npcList;
	public static int npcCount2;
	public static int[] npcIndices;
	public static RegionLoader worldMap;
	static int[] actorIds;
	static int cameraDecay;
	static int[] renderSortValues;
	static int sortCount;
	static ScriptQueue animationQueue;
	public static float[] screenPos;
	public static Player[] npcs;
	public static int localPlayerIndex;
	public static CacheStore3 effectQueue;
	public static int frameCounter;
	public static int canvasTag;
	static final int overlayFlags = 5439488;
	static LinkedCache menuCache;
	public static HashTable entityList;
	static final int hashSeed = -1845493760;
	static final int hashSeedAlt = 9633792;

	/**
	 * Builds the parallel actorIds/renderSortValues arrays for active, animated entities and sorts
	 * them by renderSortValues. Each entity found over an occluder adds one entry, and the
	 * occluder may add one of its own.
	 */
	static final void buildSortedActorList() {
		sortCount = 0;
		for (int index = 0; index < npcCount2 * -640536251; ++index) {
			PlayerNpc entity = (PlayerNpc) ((LinkedNode) npcList.get(npcIndices[index])).value;
			if (entity.active && entity.getAnimationId(1991244165) != -1) {
				// Distance from an entity's position back to its low corner of the footprint. Size
				// 1 gives 252 and size 2 gives 508. A tile is 512 units, as the map bounds use
				// width * 512.
				int footprintSize = (entity.getFootprintSizeB((byte) 64) - 1) * 256 + 252;

				Position position = entity.getTransform().position;
				// Example: size 1 at x = 1280 gives (1280 - 252) >> 9 = tile 2. Size 2 at x = 1536
				// gives (1536 - 508) >> 9 = tile 2.
				int fracX = (int) position.x - footprintSize >> 9;
				int fracY = (int) position.y - footprintSize >> 9;

				ActorBase occluder = ActorLookup.actorAt(entity.plane, fracX, fracY, -1449396073);
				if (null != occluder) {
					int sortPriority = 1695059859 * occluder.moveSpeed;
					if (occluder instanceof PlayerNpc) {
						// PlayerNpc occluders are lifted 2048 above other occluders, so the two
						// kinds sort in separate bands.
						sortPriority += 2048;
					}

					// The occluder's own entry is added only while its counter is zero. Every
					// pairing below moves the counter, so later entities over the same occluder
					// add just their own entry.
					if (-1451972217 * occluder.sequenceIndex == 0 && occluder.getAnimationId(2143562022) != -1) {
						actorIds[sortCount * 804273307] = sortPriority;
						renderSortValues[804273307 * sortCount] = sortPriority;
						sortCount += 1931430291;
						occluder.sequenceIndex -= 1368863689;
					}

					actorIds[sortCount * 804273307] = sortPriority;
					// The entity always sorts in the +2048 band, whatever kind of occluder it
					// stands over.
					renderSortValues[sortCount * 804273307] = 2048 + 1695059859 * entity.moveSpeed;
					sortCount += 1931430291;
					occluder.sequenceIndex -= 1368863689;
				}
			}
		}

		// Sorts the inclusive range 0..count-1. With no entries the upper bound is -1.
		IndexSorter.sort(renderSortValues, actorIds, 0, sortCount * 804273307 - 1, 1916841474);
	}

	/**
	 * Same pass as buildSortedActorList; changes to one belong in both.
	 */
	static final void buildSortedActorListAlt() {
		sortCount = 0;
		for (int index = 0; index < npcCount2 * -640536251; ++index) {
			PlayerNpc entity = (PlayerNpc) ((LinkedNode) npcList.get(npcIndices[index])).value;
			if (entity.active && entity.getAnimationId(1916639366) != -1) {
				int footprintSize = (entity.getFootprintSizeB((byte) 64) - 1) * 256 + 252;

				Position position = entity.getTransform().position;
				int fracX = (int) position.x - footprintSize >> 9;
				int fracY = (int) position.y - footprintSize >> 9;

				ActorBase occluder = ActorLookup.actorAt(entity.plane, fracX, fracY, -1113852980);
				if (null != occluder) {
					int sortPriority = 1695059859 * occluder.moveSpeed;
					if (occluder instanceof PlayerNpc) {
						sortPriority += 2048;
					}

					if (-1451972217 * occluder.sequenceIndex == 0 && occluder.getAnimationId(1186612691) != -1) {
						actorIds[sortCount * 804273307] = sortPriority;
						renderSortValues[804273307 * sortCount] = sortPriority;
						sortCount += 1931430291;
						occluder.sequenceIndex -= 1368863689;
					}

					actorIds[sortCount * 804273307] = sortPriority;
					renderSortValues[sortCount * 804273307] = 2048 + 1695059859 * entity.moveSpeed;
					sortCount += 1931430291;
					occluder.sequenceIndex -= 1368863689;
				}
			}
		}

		IndexSorter.sort(renderSortValues, actorIds, 0, sortCount * 804273307 - 1, 2133926543);
	}

	/**
	 * The widget's event handlers run before the flag check, so they fire even when no packet is
	 * sent.
	 */
	public static void handleObjectInteraction(int slot, int x, int y, String text) {
		Widget src = WidgetLookup.find(x, y, (byte) 94);
		if (null == src) {
			return;
		}

		if (null != src.events) {
			ComponentSlot dispatch = new ComponentSlot();
			dispatch.owner = src;
			dispatch.columnCount = -561355449 * slot;
			dispatch.label = text;
			dispatch.slots = src.events;
			DefinitionLoader2.submit(dispatch, -1705920977);
		}

		PackedTile def = lookupObjectDef(src);
		// Slots are 1-based and the flag bits are 0-based.
		if (!def.isFlagAt(slot - 1, -514585364)) {
			return;
		}

		StreamWriter out = SessionFactory.createWriter(252871218);
		// The action is sent only in game states 2, 6 and 15. In any other state it is dropped
		// after the events above.
		if (2 == -990390625 * gameState || 6 == -990390625 * gameState || gameState * -990390625 == 15) {
			if (src.actionData == null) {
				Listener.dispatch(out, src, slot, x, y, 2132519299);
			} else {
				NetRequest req = PacketFactory.create(PacketType.widgetAction, out.output, -536743122);
				// The length prefix covers the fixed fields plus the encoded actionData. It must
				// change if any field written below is added or resized.
				req.buffer.writeValue(7 + FieldUtil.sizeOf(src.actionData, (byte) 21), (byte) 77);
				req.buffer.writeShortValue(y, -582933245);
				req.buffer.writeData(src.actionData, (byte) 16);
				req.buffer.writeIndex(x, (byte) 9);
				req.buffer.writeValue(slot, (byte) -42);
				out.enqueueThird(req, 71422679);
			}
		}
	}

	/**
	 * Expired effects are released and reset. Effects whose spawn time has not come are left
	 * untouched. Live ones follow their target and are re-added to the renderer.
	 */
	static final void updateMovingEntities() {
		for (Session session = (Session) effectQueue.first(-739597389); null != session; session = (Session) effectQueue.next(-623100639)) {
			PetActor entity = session.pet;
			if (frameCounter > 1384285635 * entity.despawnTime) {
				session.release((byte) 0);
				entity.reset((byte) 46);
			} else if (frameCounter >= -177548855 * entity.spawnTime) {

				entity.tick(-1768134832);
				Position position;
				// targetSlot is stored one above the index, so 0 means no target. Positive values
				// name a loc entry when gameState2 is 3 and an npc otherwise. Negative values name
				// a player.
				if (-279717865 * entity.targetSlot > 0) {
					if (-940094867 * gameState2 == 3) {
						ActorBase target = EntityArray.entries[-279717865 * entity.targetSlot - 1].getRenderable((short) -10133);
						if (target != null) {
							position = target.getTransform().position;
							// The target is followed only while it is inside the map, 0 <= x <
							// width * 512 and likewise for y. Otherwise the previous target point
							// is kept.
							if ((int) position.x >= 0 && (int) position.x < worldMap.getMapWidth((byte) 10) * 512 && (int) position.y >= 0 && (int) position.y < worldMap.getMapHeight(-204954630) * 512) {
								// Here the height is read on the target's plane. The npc and
								// player branches read it on the effect's own plane.
								entity.setTarget((int) position.x, (int) position.y, CollisionFlags.getHeightAt((int) position.x, (int) position.y, target.plane, -2010075888) - entity.heightOffset * -1128808073, frameCounter, 1574421196);
							}
						}
					} else {
						LinkedNode node = (LinkedNode) npcList.get(entity.targetSlot * -279717865 - 1);
						if (node != null) {
							PlayerNpc target = (PlayerNpc) node.value;
							position = target.getTransform().position;
							if ((int) position.x >= 0 && (int) position.x < worldMap.getMapWidth((byte) -21) * 512 && (int) position.y >= 0 && (int) position.y < worldMap.getMapHeight(1347528299) * 512) {
								entity.setTarget((int) position.x, (int) position.y, CollisionFlags.getHeightAt((int) position.x, (int) position.y, entity.plane, -1799890130) - -1128808073 * entity.heightOffset, frameCounter, 1788125812);
							}
						}
					}
				}

				Player target;

				if (-279717865 * entity.targetSlot < 0) {
					// negative slots refer to players
					int npcIndex = -(entity.targetSlot * -279717865) - 1;
					// The local player is not taken from npcs, so its own slot index is checked
					// first.
					if (npcIndex == localPlayerIndex * 377978797) {
						target = ConstantNames.localPlayer;
					} else {
						target = npcs[npcIndex];
					}

					if (null != target) {
						position = target.getTransform().position;
						if ((int) position.x >= 0 && (int) position.x < worldMap.getMapWidth((byte) 13) * 512 && (int) position.y >= 0 && (int) position.y < worldMap.getMapHeight(-1297584784) * 512) {
							entity.setTarget((int) position.x, (int) position.y, CollisionFlags.getHeightAt((int) position.x, (int) position.y, entity.plane, -318119329) - -1128808073 * entity.heightOffset, frameCounter, -1033440161);
						}
					}
				}

				entity.applyDecay(cameraDecay * -797688947, 962039834);
				worldMap.getRenderer((byte) -1).addEntity(entity, true, 1651740471);
			}
		}

	}

	static boolean isConfirmKey(int key) {
		return key == 13 || key == 18 || key == 19 || key == 10 || key == 5;
	}

	/**
	 * A setting value of 0 forces the default cursor. canvasTag holds the applied cursor, so
	 * asking for the same id again does nothing.
	 */
	static void setCursor(int cursorId) {
		if (ClientRoot.configHolder.settings.getValue(795178948) == 0) {
			cursorId = -1;
		}

		if (-606542695 * canvasTag == cursorId) {
			return;
		}

		if (cursorId != -1) {
			ConfigEntry3 cursor = CursorLoader.cache.get(cursorId, (byte) 3);

			Definition image = cursor.getDefinitionAt(-858448345);
			if (image != null) {
				ComponentParserG.canvas.setcustomcursor(LoaderConfig.cursorSet, image.getImage(true), image.getWidth(), image.getHeight(), new Point(1504290923 * cursor.offsetX, -1562722511 * cursor.offsetY));
				canvasTag = -1455345751 * cursorId;
			} else {
				// A cursor whose image is missing falls back to the default instead of keeping the
				// old one.
				cursorId = -1;
			}
		}

		// fall back to the default cursor
		if (cursorId == -1 && -1 != canvasTag * -606542695) {
			ComponentParserG.canvas.setcustomcursor(LoaderConfig.cursorSet, null, -1, -1, new Point());
			canvasTag = 1455345751;
		}

	}

	/**
	 * Re-reads the ground height for actors standing off their tile alignment and re-adds them to
	 * the renderer. Aligned actors are left as they are.
	 */
	static final void snapEntitiesToTiles() {
		int count = ActorState.count * -1022106177;
		int[] indices = ActorState.indices;
		int drawCount;
		if (-940094867 * gameState2 == 3) {
			drawCount = EntityArray.entries.length;
		} else {
			// In bulkMode only the players listed in ActorState are visited. Otherwise the npcs
			// from npcIndices follow them, from index count onward.
			drawCount = bulkMode ? count : count + -640536251 * npcCount2;
		}

		for (int i = 0; i < drawCount; ++i) {
			ActorBase actor;
			if (3 == -940094867 * gameState2) {
				LocRenderable object = EntityArray.entries[i];
				if (!object.loaded) {
					continue;
				}

				actor = object.getRenderable((short) -3514);
			} else {
				if (i < count) {
					actor = npcs[indices[i]];
				} else {
					actor = (ActorBase) ((LinkedNode) npcList.get(npcIndices[i - count])).value;
				}

				// Actors with a negative pathIndex are skipped.
				if (-829931879 * actor.pathIndex < 0) {
					continue;
				}
			}

			int footprint = actor.getFootprintSizeB((byte) 64);
			Position position = actor.getTransform().position;
			// odd footprints sit on tile centres, even ones on tile corners
			if ((footprint & 1) == 0 ? ((int) position.x & 511) != 0 || ((int) position.y & 511) != 0 : ((int) position.x & 511) != 256 || ((int) position.y & 511) != 256) {
				// Only the height changes; x and y are kept.
				actor.setPosition(position.x, CollisionFlags.getHeightAt((int) position.x, (int) position.y, actor.plane, -1409565922), position.y);
				worldMap.getRenderer((byte) -1).addEntity(actor, true, 1395051362);
			}
		}

	}

	/**
	 * Same pass as snapEntitiesToTiles.
	 */
	static final void snapEntitiesToTilesAlt() {
		int count = ActorState.count * -1022106177;
		int[] indices = ActorState.indices;
		int drawCount;
		if (-940094867 * gameState2 == 3) {
			drawCount = EntityArray.entries.length;
		} else {
			drawCount = bulkMode ? count : count + -640536251 * npcCount2;
		}

		for (int i = 0; i < drawCount; ++i) {
			ActorBase actor;
			if (3 == -940094867 * gameState2) {
				LocRenderable object = EntityArray.entries[i];
				if (!object.loaded) {
					continue;
				}

				actor = object.getRenderable((short) -3817);
			} else {
				if (i < count) {
					actor = npcs[indices[i]];
				} else {
					actor = (ActorBase) ((LinkedNode) npcList.get(npcIndices[i - count])).value;
				}

				if (-829931879 * actor.pathIndex < 0) {
					continue;
				}
			}

			int footprint = actor.getFootprintSizeB((byte) 64);
			Position position = actor.getTransform().position;
			if ((footprint & 1) == 0 ? ((int) position.x & 511) != 0 || ((int) position.y & 511) != 0 : ((int) position.x & 511) != 256 || ((int) position.y & 511) != 256) {
				actor.setPosition(position.x, CollisionFlags.getHeightAt((int) position.x, (int) position.y, actor.plane, -854584360), position.y);
				worldMap.getRenderer((byte) -1).addEntity(actor, true, 1477813613);
			}
		}

	}

	/**
	 * Same pass as snapEntitiesToTiles.
	 */
	static final void snapEntitiesToTilesAlt2() {
		int count = ActorState.count * -1022106177;
		int[] indices = ActorState.indices;
		int drawCount;
		if (-940094867 * gameState2 == 3) {
			drawCount = EntityArray.entries.length;
		} else {
			drawCount = bulkMode ? count : count + -640536251 * npcCount2;
		}

		for (int i = 0; i < drawCount; ++i) {
			ActorBase actor;
			if (3 == -940094867 * gameState2) {
				LocRenderable object = EntityArray.entries[i];
				if (!object.loaded) {
					continue;
				}

				actor = object.getRenderable((short) -12541);
			} else {
				if (i < count) {
					actor = npcs[indices[i]];
				} else {
					actor = (ActorBase) ((LinkedNode) npcList.get(npcIndices[i - count])).value;
				}

				if (-829931879 * actor.pathIndex < 0) {
					continue;
				}
			}

			int footprint = actor.getFootprintSizeB((byte) 64);
			Position position = actor.getTransform().position;
			if ((footprint & 1) == 0 ? ((int) position.x & 511) != 0 || ((int) position.y & 511) != 0 : ((int) position.x & 511) != 256 || ((int) position.y & 511) != 256) {
				actor.setPosition(position.x, CollisionFlags.getHeightAt((int) position.x, (int) position.y, actor.plane, -1483208571), position.y);
				worldMap.getRenderer((byte) -1).addEntity(actor, true, 1875457715);
			}
		}

	}

	/**
	 * Same pass as snapEntitiesToTiles.
	 */
	static final void snapEntitiesToTilesAlt3() {
		int count = ActorState.count * -1022106177;
		int[] indices = ActorState.indices;
		int drawCount;
		if (-940094867 * gameState2 == 3) {
			drawCount = EntityArray.entries.length;
		} else {
			drawCount = bulkMode ? count : count + -640536251 * npcCount2;
		}

		for (int i = 0; i < drawCount; ++i) {
			ActorBase actor;
			if (3 == -940094867 * gameState2) {
				LocRenderable object = EntityArray.entries[i];
				if (!object.loaded) {
					continue;
				}

				actor = object.getRenderable((short) -27304);
			} else {
				if (i < count) {
					actor = npcs[indices[i]];
				} else {
					actor = (ActorBase) ((LinkedNode) npcList.get(npcIndices[i - count])).value;
				}

				if (-829931879 * actor.pathIndex < 0) {
					continue;
				}
			}

			int footprint = actor.getFootprintSizeB((byte) 64);
			Position position = actor.getTransform().position;
			if ((footprint & 1) == 0 ? ((int) position.x & 511) != 0 || ((int) position.y & 511) != 0 : ((int) position.x & 511) != 256 || ((int) position.y & 511) != 256) {
				actor.setPosition(position.x, CollisionFlags.getHeightAt((int) position.x, (int) position.y, actor.plane, -1765274776), position.y);
				worldMap.getRenderer((byte) -1).addEntity(actor, true, 1873561064);
			}
		}

	}

	/**
	 * Display mode 2 caps the view at 800x600 and mode 1 at 1024x768, both centred horizontally
	 * and placed at the top. Any other mode, including no config yet, fills the canvas.
	 */
	static void resizeViewport() {
		int mode = 0;
		if (ClientRoot.configHolder != null) {
			mode = ClientRoot.configHolder.displayConfig.getMode((byte) 15);
		}

		if (2 == mode) {
			int width = canvasWidth * 968216153 > 800 ? 800 : 968216153 * canvasWidth;
			int height = -1204599719 * ScriptHandler.lastIndex > 600 ? 600 : -1204599719 * ScriptHandler.lastIndex;
			viewWidth = width * -745013205;
			// Example: a 1000-wide canvas in mode 2 gives width 800 and viewX (1000 - 800) / 2 =
			// 100.
			viewX = (canvasWidth * 968216153 - width) / 2 * 986660447;
			viewHeight = height * -2012840665;
			viewY = 0;
		} else if (mode == 1) {
			int width = canvasWidth * 968216153 > 1024 ? 1024 : 968216153 * canvasWidth;
			int height = ScriptHandler.lastIndex * -1204599719 > 768 ? 768 : ScriptHandler.lastIndex * -1204599719;
			viewWidth = -745013205 * width;
			viewX = (canvasWidth * 968216153 - width) / 2 * 986660447;
			viewHeight = -2012840665 * height;
			viewY = 0;
		} else {
			viewWidth = canvasWidth * -1855870733;
			viewX = 0;
			viewHeight = -96149873 * ScriptHandler.lastIndex;
			viewY = 0;
		}

	}

	/**
	 * Draws one 16x16 slot icon for the target's animation model and queues its hit box. Nothing
	 * is drawn when the target has no animation or its model definitions are not yet available.
	 */
	static final void drawItemSlot(ActorBase viewer, ActorBase target, int slot, int originX, int originY, int x, int y, int z, int extra) {
		int animationId = target.getAnimationId(-883758219);
		if (-1 == animationId) {
			return;
		}

		Object src = null;
		// Built models are cached by animation id, so the definitions load only once. A failed
		// load is not cached and is retried on the next call.
		Model model = (Model) menuCache.get(animationId);
		if (model == null) {
			Definition[] models = ModelCache.load(Effect.definitions, animationId, 0);
			if (models == null) {
				return;
			}

			model = LinkList.dataFile.buildModel(models[0], true);
			menuCache.put(model, animationId);
		}

		Position position = viewer.getTransform().position;
		CacheStore3.queueTile(viewer.plane, (int) position.x, (int) position.y, viewer.getFootprintSizeB((byte) 64) * 256, 0, false, false, 825654753);

		int finalX = (int) ((float) originX + screenPos[0] - 18.0F);
		int finalY = (int) ((float) originY + screenPos[1] - 16.0F - 54.0F);
		// Slots fill columns of 4 on an 18-pixel pitch. Example: slot 5 is column 1, row 1, offset
		// (18, 18).
		int gridX = finalX + slot / 4 * 18;
		int gridY = finalY + slot % 4 * 18;
		model.setPosition(gridX, gridY);
		if (target == viewer) {
			// The viewer's own slot gets an 18x18 box one pixel outside its 16x16 icon.
			LinkList.dataFile.fillRect(gridX - 1, gridY - 1, 18, 18, -256, 1185941215);
		}

		PacketBuffer buf = ModelDefinition2.acquireBuffer((short) 2118);
		buf.target = target;
		// The queued hit box matches the 16x16 icon, not the 18x18 highlight.
		buf.left = gridX * 1788278623;
		buf.top = gridY * 1382106737;
		buf.right = 399402457 * (16 + gridX);
		buf.bottom = (16 + gridY) * 109976401;
		animationQueue.push(buf, 1367775752);
	}

	/**
	 * Advances each overlay sprite by one frame. Sprites that have gone idle are released and
	 * reset.
	 */
	static final void tickOverlays() {
		for (EventEntry overlay : (Iterable<EventEntry>) entityList) {
			SpriteEntity entity = overlay.sprite;
			entity.applyFrame(1, (byte) 1);
			if (entity.isIdle(-131841186)) {
				overlay.release((byte) 49);
				entity.reset(-686134425);
			}
		}

	}

	/**
	 * Same pass as tickOverlays.
	 */
	static final void tickOverlaysAlt() {
		for (EventEntry overlay : (Iterable<EventEntry>) entityList) {
			SpriteEntity entity = overlay.sprite;
			entity.applyFrame(1, (byte) -67);
			if (entity.isIdle(-131841186)) {
				overlay.release((byte) 81);
				entity.reset(-686134425);
			}
		}

	}
}
