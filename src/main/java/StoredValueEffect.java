/**
 * Stores a value under a key in ScenePreloader.nodeTable. The key is read from the config stream,
 * with a separate key space for global entries.
 */
public class StoredValueEffect extends ClientEffect {
	/**
	 * The key in its stored form, set once by the constructor. Each action multiplies it by the
	 * same second constant for both the lookup and the insert, so a take and a later put in one
	 * call address the same table slot.
	 */
	long key;
	/**
	 * The value in its stored form. It is scaled once on read, and scaled again by a different
	 * constant before it is written into a node.
	 */
	int value;
	static int counter;

	@Override
	public void onActionC(int idx) {
		// Works as an upsert. If a node already sits under the key, its storedValue is
		// overwritten; otherwise a new node is created and put. onActionA and onActionB have the
		// same body, so any change here must be made in all three.
		IntValueNode existing = (IntValueNode) ScenePreloader.nodeTable.takeByKey(key * 228025945537113523L);
		if (null != existing) {
			// The existing node is changed in place, and no putNode call is made on this branch.
			existing.storedValue = -151879343 * value;
		} else {
			// The put uses the same key expression as the lookup above, so the next action call on
			// this effect finds this node instead of creating another.
			IntValueNode newNode = new IntValueNode(value * -1750066267);
			ScenePreloader.nodeTable.putNode(newNode, 228025945537113523L * key);
		}
	}

	/**
	 * The read order is fixed by the stream: the base fields (in super), then the id, then an
	 * int for the value. Reordering these calls would misread every later field.
	 */
	StoredValueEffect(PacketBuffer buf, boolean global) {
		// The base fields come first in the stream, so super must consume them before any field of
		// this class is read.
		super(buf);
		int packedId = buf.readInt(-1254414022);
		// Global entries get bit 32 set after the id is widened to long. For a non-negative id
		// such as 5, the base is 0x100000005 for a global entry and 5 for a local one, so the two
		// never share a key.
		if (global) {
			key = (4127615485020506491L * (0x100000000L | (long) packedId));
		} else {
			// packedId is widened to long before the multiply, because the other operand is a long
			// literal. The product therefore wraps in 64 bits, not in 32.
			key = packedId * 4127615485020506491L;
		}
		// The value int is read last. This matches the stream order given in the constructor
		// comment.
		value = buf.readInt(1217325258) * 2076529709;
	}

	@Override
	public void onActionA() {
		IntValueNode existing = (IntValueNode) ScenePreloader.nodeTable.takeByKey(key * 228025945537113523L);
		if (null != existing) {
			existing.storedValue = value * -151879343;
		} else {
			IntValueNode newNode = new IntValueNode(value * -1750066267);
			ScenePreloader.nodeTable.putNode(newNode, 228025945537113523L * key);
		}
	}

	@Override
	public void onActionB() {
		IntValueNode existing = (IntValueNode) ScenePreloader.nodeTable.takeByKey(key * 228025945537113523L);
		if (null != existing) {
			existing.storedValue = value * -151879343;
		} else {
			IntValueNode newNode = new IntValueNode(value * -1750066267);
			ScenePreloader.nodeTable.putNode(newNode, 228025945537113523L * key);
		}
	}

	/**
	 * With refreshScripts set, the current root slot is cleared, every sub-interface is
	 * unregistered and the root is reloaded from config. Both calls then reset input, login,
	 * cursor and camera state, and replace the local player with a new one at the centre of the
	 * world map.
	 */
	public static void reloadScene(boolean refreshScripts, int commitMode) {
		if (refreshScripts) {
            // -1 in decoded form marks "no root interface", so there is nothing to clear.
            if (-1 != client.rootInterfaceId * 560603547)
				Movement.clearSlot(560603547 * client.rootInterfaceId, -298467477);

			// The walk goes through the list with firstNode/nextNode, the cursor that the table
			// itself holds.
			LinkedNodeWithPosition node = (LinkedNodeWithPosition) client.subInterfaces.firstNode(-1091959801);
			while (true) {
				if (null == node)
					break;

				// An unregister call may have unlinked the node that the cursor now points at.
				// Stepping on from an unlinked node would leave the list, so the walk restarts
				// from the head. If the list is empty by then, the walk ends.
				if (!node.isLinked((short) -20674)) {
					node = (LinkedNodeWithPosition) client.subInterfaces.firstNode(-1029574129);
					if (node == null)
						break;
				}

				TypeConstant.unregisterIfEmpty(node, true, false, -1879268218);
				// The cursor advances only after the unregister call, so the check at the top of
				// the loop sees any unlinking that call did.
				node = (LinkedNodeWithPosition) client.subInterfaces.nextNode(1740844961);
			}

			// pendingAction is written twice. The id is taken from the overlay config only after
			// the table and resource arrays have been rebuilt.
			client.rootInterfaceId = 182362989;
			// A fresh table with 8 slots replaces the walked one. Any entry that was still in the
			// old table is dropped together with it.
			client.subInterfaces = new CacheTable(8);
			MapRegionUtil.initResourceArrays(-712338671);
			// The new root id comes from the terrain config. It is read only after the table and
			// the resource arrays have been rebuilt.
			client.rootInterfaceId = -1662202085 * FlagSettings.terrain.speed;
			// A root is loaded only when the config gives a real id. The viewport and the load
			// state are reset before the model is loaded.
			if (-1 != 560603547 * client.rootInterfaceId) {
				ResourceLoadTask.updateViewport(false, 1463124911);
				LoadState.resetLoadState((byte) -23);
				ScriptCommands2.loadAndApplyModel(client.rootInterfaceId * 560603547, null, (byte) 56);
			}
		}
		AngleUtils.resetInputStrings(1796476208);
		LoginManager.loginActive = false;
		IndexedCache.initDisplayLabel(250565687);
		client.widgetCursor = -1799841715;
		BoundingBox.updateCursor(client.fallbackCursor * -646122909, (byte) 25);
		// A new Player replaces the old local player outright. Nothing from the previous player
		// object is carried over.
		ComponentLoader.localPlayer = new Player(null);
		// The player is placed in the middle of the map at 512 units per tile. For a map 104 tiles
		// wide, x = 104 * 512 / 2 = 26624.
		ComponentLoader.localPlayer.setPosition(
		    client.worldMap.getWidthTiles((byte) 8) * 512 / 2,
		    0.0F,
		    client.worldMap.getHeightTiles(-590297726) * 512 / 2);
		
		// The first path tile is the matching tile index, here 104 / 2 = 52, which equals 26624 /
		// 512.
		ComponentLoader.localPlayer.pathTileX[0] = client.worldMap.getWidthTiles((byte) -10) / 2;
		ComponentLoader.localPlayer.pathTileZ[0] = client.worldMap.getHeightTiles(1120791206) / 2;
		// Both values are zeroed first. Camera mode 1 then overwrites them; any other mode keeps
		// the zeros and lets the spline update place the camera.
		ScriptHandler.counter = 0;
		client.cameraPosX = 0;

		if (client.cameraModeSetting * 1415091209 == 1) {
			// The shift by 9 multiplies by 512, which turns a tile coordinate into world units. A
			// sceneX of 10 gives 5120.
			client.cameraPosX = 1972900455 * (ActionKind.sceneX * 324977465 << 9);
			ScriptHandler.counter = (ActionKind.sharedTick * 341509377 << 9) * 1911358641;
		} else {
			SceneRegion.updateCameraFromSpline(1886801939);
		}

		client.worldMap.getAnimator(-192559502).enableReset((byte) 90);
	}

	/**
	 * Advances the overhead-text decay once for each visible actor. Players are taken in
	 * high-priority order and mobs by their hash in npcList; in scene phase 3, the initialized
	 * spot animations are handled as well.
	 */
	static final void updateEntities(byte dummy) {
		int[] order = MobSyncDecoder.highPriorityIndices;

		// Update players
		for (int i = 0; i < -1022106177 * MobSyncDecoder.highPriorityCount; i++) {
			Player p = client.players[order[i]];
			// Player slots can be empty, so a null slot is skipped.
			if (null != p)
				p.decayOverheadText(1638072090);
		}

		// Update mobs
		for (int i = 0; i < -640536251 * client.npcIndexCount; i++) {
			long mobHash = client.npcIndices[i];
			ObjectNode link = (ObjectNode) client.npcList.takeByKey(mobHash);
			// A hash that is missing from npcList is skipped.
			if (link != null) {
				ActorBase mob = (ActorBase) link.value;
				mob.decayOverheadText(1638072090);
			}
		}

		// Phase 3 adds the spot-animation entities. drawEntityOverlays uses the same phase test to
		// pick its entity source.
		if (3 == client.scenePhase * -940094867) {
			for (int i = 0; i < ScenePreloader.sequenceModels.length; i++) {
				SpotAnimation spotAnim = ScenePreloader.sequenceModels[i];
				if (spotAnim.initialized) {
					spotAnim.getActiveEntity((short) -24405).decayOverheadText(1638072090);
				}
			}
		}
	}
	/**
	 * Draws every overlay above each actor, stacking upward from its screen position: timed bars,
	 * sprite icons, hint icons and effect-slot rows. Overhead chat labels are collected during
	 * that pass. Paired actors are then passed to drawInventorySlot, and finally the labels are
	 * spaced apart and drawn with their colour and motion effects.
	 */
	static final void drawEntityOverlays(int xOff, int yOff, int width, int height, int connectArgA, int connectArgB, int extra) {

		int playerCount = -1022106177 * MobSyncDecoder.highPriorityCount;
		int[] order = MobSyncDecoder.highPriorityIndices;
		// The label list is rebuilt from scratch on each call. The labels are drawn only at the
		// end of this method.
		client.labelCount = 0;
		int totalEntities;
		// Outside phase 3, players and mobs share one index space. With 3 players and 2 mobs, i =
		// 0..2 picks players and i = 3..4 picks mobs 0..1, through i - playerCount.
		if (3 == -940094867 * client.scenePhase) {
			totalEntities = ScenePreloader.sequenceModels.length;
		} else {
			totalEntities = playerCount + -640536251 * client.npcIndexCount;
		}
		for (int i = 0; i < totalEntities; i++) {
			ActorBase entity = null;
			Widget modelOverride = null;
			if (3 == client.scenePhase * -940094867) {
				SpotAnimation spotAnim = ScenePreloader.sequenceModels[i];
				// Uninitialized spot animations have no entity to draw.
				if (!spotAnim.initialized) {
					continue;
				}
				entity = spotAnim.getActiveEntity((short) -5795);
				// Only entities updated in the current draw cycle get overlays in phase 3.
				if (1368789869 * entity.lastUpdateCycle != -703818175 * client.drawCycle) {
					continue;
				}
				// A non-negative animation id means the entity is a PlayerNpc. If its definition
				// has variants, it is resolved to the current variant, and an entity with no
				// resolved variant is skipped.
				if (-1307431391 * spotAnim.animationId >= 0) {
					PlayerNpc npc = (PlayerNpc) entity;
					modelOverride = npc.definition;
					if (modelOverride.multiLocIds != null) {
						modelOverride = modelOverride.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
						if (null == modelOverride) {
							continue;
						}
					}
				}
			} else {
				if (i < playerCount) {
					entity = client.players[order[i]];
				} else {
					long mobHash = client.npcIndices[i - playerCount];
					ObjectNode link = (ObjectNode) client.npcList.takeByKey(mobHash);
					entity = (ActorBase) link.value;
					PlayerNpc npc = (PlayerNpc) entity;
					modelOverride = npc.definition;
					if (modelOverride.multiLocIds != null) {
						modelOverride = modelOverride.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
						if (modelOverride == null) {
							continue;
						}
					}
				}
				// An entity is skipped if its draw priority is negative, or if it is stale and on
				// a different level than the local player. A stale entity on the same level is
				// still drawn.
				if (-829931879 * entity.drawPriority < 0
				    || (entity.lastUpdateCycle * 1368789869 != -703818175 * client.drawCycle && entity.level != ComponentLoader.localPlayer.level)) {
					continue;
				}
			}
			// Everything after this call positions itself from client.screenPos. A negative x
			// there skips all overlays for this entity.
			OffsetPlacement.updateEntity(entity, entity.getHeightAt(-1942939939), false, -2102592013);
			if (!(client.screenPos[0] < 0.0F)) {
				if (entity.isVisible((byte) 73)) {
					ChatLine overheadText = entity.getChatLine(-733992434);
					// A label is recorded only if the entity has a chat line and there is room
					// left. Once labelCapacity is reached, further chat lines are dropped for this
					// frame.
					if (null != overheadText && -374012755 * client.labelCount < 1543821569 * client.labelCapacity) {
						// Half the text width is stored so that the overlap test at the end can
						// use centre ± half width.
						client.labelHalfWidths[-374012755 * client.labelCount] = MinimapHints.b12Metrics.measureWidthNoImages(overheadText.getText(1520539374), (byte) 0) / 2;
						client.labelX[client.labelCount * -374012755] = (int) client.screenPos[0];
						client.labelY[client.labelCount * -374012755] = (int) client.screenPos[1];
						client.chatMessages[-374012755 * client.labelCount] = overheadText;
						// labelCount is updated only after all four parallel arrays have been
						// filled at the same index, so the arrays stay aligned.
						client.labelCount -= 2052653275;
					}
				}
				// nameY is a cursor that starts one font ascent above the projected point. Each
				// overlay below subtracts its height plus a gap, which stacks the overlays upward.
				int nameY = (int) (client.screenPos[1] + yOff) - -882716659 * MinimapHints.b12Metrics.ascent;
				boolean isEffect = false;
				// Timed bars from the entity's effect list, stacked upwards
				if (!entity.active && !entity.projectileQueue.isEmpty(1506532807)) {
					for (TimelineList node = (TimelineList) entity.projectileQueue.takeFirst(74859048); null != node; node = (TimelineList) entity.projectileQueue.nextCursor(1907823918)) {
						// Each queue node is asked for the entry active at the current frame. A
						// node with no active entry that reports itself clear is unlinked from the
						// queue.
						TimelineEntry side = node.find(client.frameCounter, (byte) 7);
						if (side != null) {
							SpriteSlotDecoder itemSlot = node.decoder;
							Player player = entity instanceof Player ? (Player) entity : null;
							SpriteRenderer sprite;
							SpriteRenderer sprite2;
							// Dead players use the right/left sprite pair; every other entity uses
							// the back/front pair.
							if (player != null && player.dead) {
								sprite = itemSlot.getRightSprite(LinkList.dataFile, -75954202);
								sprite2 = itemSlot.getLeftSprite(LinkList.dataFile, (byte) 1);
							} else {
								sprite = itemSlot.getBackSprite(LinkList.dataFile, 810132704);
								sprite2 = itemSlot.getFrontSpriteOrLoad(LinkList.dataFile, (byte) -54);
							}
							if (sprite != null && null != sprite2) {
								int alpha = 255;
								int elapsed = client.frameCounter - side.key * 684624429;
								// This is the full width of the filled part. For a 30-pixel-wide
								// front sprite and extraB of 128, the width is 30 * 128 / 255 =
								// 15.
								int targetWidth = sprite2.getPixelFormat() * (side.extraB * -1538202017) / 255;
								int sideWidth;
								// While elapsed is within the span, the width grows from the start
								// width to the target width. elapsed is rounded down to a multiple
								// of baseOffset, so the bar grows in steps; with a baseOffset of
								// 0, the start width is kept. For example, baseOffset 4 and
								// elapsed 10 give smooth 8, and with span 20, start 0 and target
								// 15 the width is 8 * 15 / 20 = 6.
								if (side.span * 167927547 > elapsed) {
									int smooth = 0 == itemSlot.baseOffset * -962107945 ? 0
									    : elapsed / (-962107945 * itemSlot.baseOffset) * (-962107945 * itemSlot.baseOffset);
									int startWidth = sprite2.getPixelFormat() * (-1892797739 * side.extraA) / 255;
									sideWidth = smooth * (targetWidth - startWidth) / (167927547 * side.span) + startWidth;
								} else {
									// After the span, the bar is full and fades out, but only if
									// flags is non-negative. With opacity 50, flags 10, span 20
									// and elapsed 40, transition is 30 and alpha is 30 * 256 / 40
									// = 192.
									sideWidth = targetWidth;
									int transition = itemSlot.opacity * -970080265 + side.span * 167927547 - elapsed;
									if (-302865457 * itemSlot.flags >= 0) {
										alpha = (transition << 8) / (itemSlot.opacity * -970080265 - itemSlot.flags
										    * -302865457);
									}
								}
								// A bar with any positive fill is never drawn narrower than 2
								// pixels.
								if (side.extraB * -1538202017 > 0 && sideWidth < 2) {
									sideWidth = 2;
								}
								// The getOriginX result is used as the bar's height for stacking.
								// The x position centres the back sprite by half its width.
								int fullHeight = sprite.getOriginX();
								int fullWidth = (int) (client.screenPos[0] + xOff - (sprite.getPixelFormat() >> 1));
								// The cursor is moved up before drawing, so the bar sits above
								// everything stacked earlier.
								nameY -= fullHeight;
								if (alpha >= 0 && alpha < 255) {
									// The mask keeps the RGB channels and carries alpha in the top
									// byte. An alpha of 255 or more, or a negative alpha, takes
									// the plain draw path instead.
									int alphaMask = alpha << 24 | 16777215;
									sprite.drawSpriteAlpha(fullWidth, nameY, 0, alphaMask, 1);
									// The clip cuts the front sprite down to sideWidth, so only
									// the filled part shows over the back sprite.
									LinkList.dataFile.setClip(fullWidth, nameY, sideWidth + fullWidth, fullHeight + nameY);
									sprite2.drawSpriteAlpha(fullWidth, nameY, 0, alphaMask, 1);
								} else {
									sprite.drawSpriteDefault(fullWidth, nameY);
									LinkList.dataFile.setClip(fullWidth, nameY, fullWidth + sideWidth, fullHeight + nameY);
									sprite2.drawSpriteDefault(fullWidth, nameY);
								}
								// The full viewport clip must be restored here, or every later
								// overlay and label would be clipped to the bar.
								LinkList.dataFile.setClip(xOff, yOff, xOff + width, yOff + height);
								nameY -= 2;
								isEffect = true;
							}
						} else if (node.isClear(-2033322104)) {
							node.unlinkAlt((byte) 100);
						}
					}
				}
				if (!isEffect) {
					// Without a bar, the cursor still moves up by a fixed gap from the terrain
					// config, so icons do not sit on the name line.
					nameY -= 2 + FlagSettings.terrain.maxValue * -2094028669;
				}
				if (!entity.active) {
					if (null == modelOverride) {
						Player player = (Player) entity;
						for (int k = 0; k < player.emoteIds.length; k++) {
							if (player.emoteIds[k] >= 0) {
								SpriteRenderer icon = null;
								int iconIdx = player.emoteIds[k];
								int iconType = player.emoteDelays[k];
								// The cache key packs the type above the low 8 bits. Type 3 with
								// index 5 gives 3 << 8 | 5 = 773.
								long cacheKey = (iconType << 8 | iconIdx);
								icon = (SpriteRenderer) client.interfaceCache.get(cacheKey);
								if (null == icon) {
									// If the sprite archive is not loaded yet, that icon is
									// skipped for this frame. It is tried again next frame,
									// because nothing was cached.
									SpriteBase[] info = SpriteLoader.loadSpriteArray(ArchiveSlots.models, iconType, 0);
									if (null == info) {
										continue;
									}
									icon = LinkList.dataFile.createSprite(info[iconIdx], true);
									// The created sprite is cached under the same key that the
									// lookup uses, so later frames skip the archive load.
									client.interfaceCache.put(icon, cacheKey);
								}
								if (icon != null) {
									nameY -= icon.getOriginX();
									// Player icons are shifted a fixed 12 pixels left, while mob
									// swatches are centred by half their width.
									icon.drawSpriteDefault((int) (client.screenPos[0] + xOff - 12.0F), nameY);
									nameY -= 2;
								}
							}
						}
					} else {
						PlayerNpc npc = (PlayerNpc) entity;
						// An overlay, when present, replaces the definition's id and texture
						// arrays. The two arrays are read in step by index l.
						int[] recolor = npc.overlay != null ? npc.overlay.slotIds : npc.definition.altIds;
						short[] modelType = null != npc.overlay ? npc.overlay.slotShorts : npc.definition.altTextureIds;
						if (modelType != null && recolor != null) {
							for (int l = 0; l < modelType.length; l++) {
								if (modelType[l] >= 0 && recolor[l] >= 0) {
									SpriteRenderer swatch = null;
									// Same packing as for player icons, but here the archive id is
									// recolor[l] and the sprite index is modelType[l].
									long cacheKey = recolor[l] << 8 | modelType[l];
									swatch = (SpriteRenderer) client.interfaceCache.get(cacheKey);
									if (null == swatch) {
										SpriteBase[] info = SpriteLoader.loadSpriteArray(ArchiveSlots.models, recolor[l], 0);
										if (null == info) {
											continue;
										}
										swatch = LinkList.dataFile.createSprite(info[modelType[l]], true);
										client.interfaceCache.put(swatch, cacheKey);
									}
									if (swatch != null) {
										nameY -= swatch.getOriginX();
										swatch.drawSpriteDefault((int) (xOff + client.screenPos[0] - (swatch.getPixelFormat() >> 1)), nameY);
										nameY -= 2;
									}
								}
							}
						}
					}
				}
				if (entity instanceof Player) {
					if (i >= 0) {
						int slotHeight = 0;
						ModelCache[] slotModels = client.effects;
						for (int modelIdx = 0; modelIdx < slotModels.length; modelIdx++) {
							ModelCache holder = slotModels[modelIdx];
							// A player hint matches type 10 and the player's slot index. All
							// matching icons are drawn at the same cursor height, and the cursor
							// then moves up once by the tallest one plus 2.
							if (null != holder && holder.originY * 757792979 == 10 && order[i] == -713420169 * holder.width) {
								SpriteRenderer headIcon = MinimapHints.headIconModels[187651275 * holder.offsetY];
								if (headIcon.getOriginX() > slotHeight) {
									slotHeight = headIcon.getOriginX();
								}
								headIcon.drawSpriteDefault((int) (client.screenPos[0] + xOff - 12.0F), nameY - headIcon.getOriginX());
							}
						}
						if (slotHeight > 0) {
							nameY -= 2 + slotHeight;
						}
					}
				} else {
					int slotHeight = 0;
					ModelCache[] slotModels = client.effects;
					for (int modelIdx = 0; modelIdx < slotModels.length; modelIdx++) {
						ModelCache holder = slotModels[modelIdx];
						// ActorBase hint icons match type 1 with the mob's id.
						if (null != holder && 1 == 757792979 * holder.originY && -713420169 * holder.width == client.npcIndices[i - playerCount]) {
							SpriteRenderer pv = MinimapHints.headIconModels[187651275 * holder.offsetY];
							if (pv.getOriginX() > slotHeight) {
								slotHeight = pv.getOriginX();
							}
							boolean visible = true;
							// A non-zero scaleFactor makes the icon blink. With a frame delay of
							// 20 and a scaleFactor of 5, idleTicks = 20 * 1000 / 5 / 2 = 2000, so
							// the icon shows while frameCounter % 4000 < 2000.
							if (0 != holder.scaleFactor * 1166692053) {
								int idleTicks = TileFlagMap.getFrameDelay(663553717) * 1000 / (holder.scaleFactor * 1166692053) / 2;
								int phase = client.frameCounter % (idleTicks * 2);
								visible = phase < idleTicks;
							}
							if (visible) {
								pv.drawSpriteDefault((int) (xOff + client.screenPos[0] - 12.0F), nameY - pv.getOriginX());
							}
						}
					}
					if (slotHeight > 0) {
						nameY -= slotHeight + 2;
					}
				}
                // The effect-slot count comes from the terrain config. Each slot has parallel
                // expiry, id, type, value and priority arrays on the entity.
                for (int effectSlot = 0; effectSlot < FlagSettings.terrain.size * 1725228319; effectSlot++) {
					int effectEndCycle = entity.slotExpiry[effectSlot];
					int effectIdA = entity.slotIds[effectSlot];
					TextureSlotDefinition effectTypeA = null;
					int effectDelayA = 0;
					// A slot with a primary id is skipped once it has expired; otherwise its
					// definition supplies the display window (weight). A slot without a primary id
					// is skipped only when its expiry is negative.
					if (effectIdA >= 0) {
						if (effectEndCycle <= client.frameCounter) {
							continue;
						}
						effectTypeA = ObjectModelCache.manager.getDefinitionFlagged(entity.slotIds[effectSlot], (byte) 121);
						effectDelayA = 1730239403 * effectTypeA.weight;
					} else if (effectEndCycle < 0) {
						continue;
					}
					int effectIdB = entity.slotTypes[effectSlot];
					TextureSlotDefinition effectTypeB = null;
					if (effectIdB >= 0) {
						effectTypeB = ObjectModelCache.manager.getDefinitionFlagged(effectIdB, (byte) 12);
					}
					// The row shows only during the last weight frames before expiry. With expiry
					// 1000 and weight 100, it is drawn on frames 900 to 999; frame 1000 is skipped
					// at the expiry check. A slot without a primary definition has its expiry set
					// to -1 instead.
					if (effectEndCycle - effectDelayA <= client.frameCounter) {
						if (null == effectTypeA) {
							entity.slotExpiry[effectSlot] = -1;
						} else {
							// The entity is projected again at half its height. The per-slot
							// offsets from the terrain config then spread the slots apart on
							// screen.
							OffsetPlacement.updateEntity(entity, entity.getHeightAt(-690450384) / 2, false, 55245828);
							if (client.screenPos[0] > -1.0F) {
								client.screenPos[0] += FlagSettings.terrain.values[effectSlot];
								client.screenPos[1] += FlagSettings.terrain.offsets[effectSlot];
								int effectWidthCol0Start = 0;
								int effectWidthCol1Start = 0;
								int effectWidthCol2Start = 0;
								int effectWidthCol3Start = 0;
								int effectHeightCol0Start = 0;
								int effectHeightCol1Start = 0;
								int effectHeightCol2Start = 0;
								int effectHeightCol3Start = 0;
								int effectWidthCol0End = 0;
								int effectWidthCol1End = 0;
								int effectWidthCol2End = 0;
								int effectWidthCol3End = 0;
								int effectHeightCol0End = 0;
								int effectHeightCol1End = 0;
								int effectHeightCol2End = 0;
								int effectHeightCol3End = 0;
								SpriteRenderer effectIconCol0 = null;
								SpriteRenderer effectIconCol1 = null;
								SpriteRenderer effectIconCol2 = null;
								SpriteRenderer effectIconCol3 = null;
								// For each of the four sprites, the width comes from
								// getPixelFormat and an x offset from tmpSizes[0]. Because every
								// readPixels call writes into the shared client.tmpSizes, the
								// offset must be copied before the next call.
								SpriteRenderer effectIconIdCol0 = effectTypeA.getPrimaryModelAlt(LinkList.dataFile, (byte) 51);
								if (effectIconIdCol0 != null) {
									effectWidthCol0Start = effectIconIdCol0.getPixelFormat();
									effectIconIdCol0.readPixels(client.tmpSizes);
									// setPixels fills client.tmpSizes. Its first element is
									// taken as the sprite's x offset and subtracted at draw time.
									effectHeightCol0Start = client.tmpSizes[0];
								}
								SpriteRenderer effectIconIdCol1 = effectTypeA.getTertiaryModelAltTwo(LinkList.dataFile, (byte) 14);
								if (null != effectIconIdCol1) {
									effectWidthCol1Start = effectIconIdCol1.getPixelFormat();
									effectIconIdCol1.readPixels(client.tmpSizes);
									effectHeightCol1Start = client.tmpSizes[0];
								}
								SpriteRenderer effectIconIdCol2 = effectTypeA.getQuaternaryModel(LinkList.dataFile, (short) 7264);
								if (effectIconIdCol2 != null) {
									effectWidthCol2Start = effectIconIdCol2.getPixelFormat();
									effectIconIdCol2.readPixels(client.tmpSizes);
									effectHeightCol2Start = client.tmpSizes[0];
								}
								SpriteRenderer effectIconIdCol3 = effectTypeA.getQuinaryModelAlt(LinkList.dataFile, 1749729052);
								if (effectIconIdCol3 != null) {
									effectWidthCol3Start = effectIconIdCol3.getPixelFormat();
									effectIconIdCol3.readPixels(client.tmpSizes);
									effectHeightCol3Start = client.tmpSizes[0];
								}
								if (null != effectTypeB) {
									effectIconCol0 = effectTypeB.getPrimaryModelAlt(LinkList.dataFile, (byte) 51);
									if (null != effectIconCol0) {
										effectWidthCol0End = effectIconCol0.getPixelFormat();
										effectIconCol0.readPixels(client.tmpSizes);
										effectHeightCol0End = client.tmpSizes[0];
									}
									effectIconCol1 = effectTypeB.getTertiaryModelAltTwo(LinkList.dataFile, (byte) 14);
									if (null != effectIconCol1) {
										effectWidthCol1End = effectIconCol1.getPixelFormat();
										effectIconCol1.readPixels(client.tmpSizes);
										effectHeightCol1End = client.tmpSizes[0];
									}
									effectIconCol2 = effectTypeB.getQuaternaryModel(LinkList.dataFile, (short) -27540);
									if (null != effectIconCol2) {
										effectWidthCol2End = effectIconCol2.getPixelFormat();
										effectIconCol2.readPixels(client.tmpSizes);
										effectHeightCol2End = client.tmpSizes[0];
									}
									effectIconCol3 = effectTypeB.getQuinaryModelAlt(LinkList.dataFile, -336878119);
									if (effectIconCol3 != null) {
										effectWidthCol3End = effectIconCol3.getPixelFormat();
										effectIconCol3.readPixels(client.tmpSizes);
										effectHeightCol3End = client.tmpSizes[0];
									}
								}
								// The default font is kept unless both the renderer and the
								// metrics for the definition's font id load.
								MarkupTextRenderer effectTextRendererStart = MinimapHints.p11Font;
								MarkupTextRenderer effectTextRendererEnd = MinimapHints.p11Font;
								BitmapFont effectFontStart = MinimapHints.p11Metrics;
								BitmapFont effectFontEnd = MinimapHints.p11Metrics;
								int effectTextRendererId = -177740311 * effectTypeA.modelId;
								if (effectTextRendererId >= 0) {
									MarkupTextRenderer effectTextRendererTmp = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, effectTextRendererId, true, effectTypeA.hasSecondary, (byte) 1);
									BitmapFont effectFontTmp = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, effectTextRendererId, (byte) 89);
									if (null != effectTextRendererTmp && effectFontTmp != null) {
										effectTextRendererStart = effectTextRendererTmp;
										effectFontStart = effectFontTmp;
									}
								}
								if (null != effectTypeB) {
									effectTextRendererId = effectTypeB.modelId * -177740311;
									if (effectTextRendererId >= 0) {
										MarkupTextRenderer effectTextRendererTmp = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, effectTextRendererId, true, effectTypeB.hasSecondary, (byte) 1);
										BitmapFont effectFontTmp = ScriptHandlers.audioMixerState.loadFontMetrics(client.font, effectTextRendererId, (byte) 85);
										if (null != effectTextRendererTmp && effectFontTmp != null) {
											effectTextRendererEnd = effectTextRendererTmp;
											effectFontEnd = effectFontTmp;
										}
									}
								}
								String effectTextStart = null;
								String effectTextEnd = null;
								int effectDistStart = 0;
								int effectDistEnd = 0;
								// The primary row shows the slot value, and the secondary row
								// shows the slot priority, each formatted by its own definition.
								effectTextStart = effectTypeA.formatText(entity.slotValues[effectSlot], -1099599520);
								effectDistStart = effectFontStart.measureWidthNoImages(effectTextStart, (byte) 0);
								if (null != effectTypeB) {
									effectTextEnd = effectTypeB.formatText(entity.slotPriorities[effectSlot], -1099599520);
									effectDistEnd = effectFontEnd.measureWidthNoImages(effectTextEnd, (byte) 0);
								}
								int effectIconColCount0 = 0;
								int effectIconColCount1 = 0;
								// The middle tile repeats enough times to cover the text. Text 50
								// pixels wide with 8-pixel tiles gives 50 / 8 + 1 = 7 tiles, or 56
								// pixels.
								if (effectWidthCol1Start > 0) {
									effectIconColCount0 = 1 + effectDistStart / effectWidthCol1Start;
								}
								if (null != effectTypeB && effectWidthCol1End > 0) {
									effectIconColCount1 = effectDistEnd / effectWidthCol1End + 1;
								}
								// Horizontal layout: left cap, gap, second cap, tiled middle under the text, right cap
								int effectIconColEnd = 0;
								// Worked layout: with a first cap of 10, a second cap of 6, 56
								// pixels of tiles and text 50 wide, the first cap sits at 0, the
								// second at 12 and the tiles at 18. The text sits at 18 + (56 -
								// 50) / 2 = 21, and the right cap at 74.
								int effectIconCol0Add = effectIconColEnd;
								if (effectWidthCol0Start > 0) {
									effectIconColEnd += effectWidthCol0Start;
								}
								effectIconColEnd += 2;
								int effectIconCol2Add = effectIconColEnd;
								if (effectWidthCol2Start > 0) {
									effectIconColEnd += effectWidthCol2Start;
								}
								int effectIconCol1Add = effectIconColEnd;
								int effectIconCol3Add = effectIconColEnd;
								int effectIconCol1End;
								if (effectWidthCol1Start > 0) {
									effectIconCol1End = effectIconColCount0 * effectWidthCol1Start;
									effectIconColEnd += effectIconCol1End;
									effectIconCol3Add += (effectIconCol1End - effectDistStart) / 2;
								} else {
									effectIconColEnd += effectDistStart;
								}
								// From here on the variable holds the x of the right cap, no
								// longer the tile span.
								effectIconCol1End = effectIconColEnd;
								if (effectWidthCol3Start > 0) {
									effectIconColEnd += effectWidthCol3Start;
								}
								int effectIconCol0End = 0;
								int effectIconCol2End = 0;
								int effectIconCol3End = 0;
								int effectIconCol4End = 0;
								int effectIconCol5End = 0;
								// The secondary row repeats the same layout after a 2-pixel gap,
								// and every x it uses continues the running total.
								if (null != effectTypeB) {
									effectIconColEnd += 2;
									effectIconCol0End = effectIconColEnd;
									if (effectWidthCol0End > 0) {
										effectIconColEnd += effectWidthCol0End;
									}
									effectIconColEnd += 2;
									effectIconCol2End = effectIconColEnd;
									if (effectWidthCol2End > 0) {
										effectIconColEnd += effectWidthCol2End;
									}
									effectIconCol3End = effectIconColEnd;
									effectIconCol5End = effectIconColEnd;
									if (effectWidthCol1End > 0) {
										int effectDistEndIconSpan = effectIconColCount1 * effectWidthCol1End;
										effectIconColEnd += effectDistEndIconSpan;
										effectIconCol5End += (effectDistEndIconSpan - effectDistEnd) / 2;
									} else {
										effectIconColEnd += effectDistEnd;
									}
									effectIconCol4End = effectIconColEnd;
									if (effectWidthCol3End > 0) {
										effectIconColEnd += effectWidthCol3End;
									}
								}
								int effectTimeLeft = entity.slotExpiry[effectSlot] - client.frameCounter;
								// Both offsets drift as time runs out. With lightLevel 20,
								// shadowLevel 40, weight 100 and 25 frames left, x = 20 - 5 = 15
								// and y = -40 + 10 = -30.
								int effectOverlayWidth = (-274884591 * effectTypeA.lightLevel - (effectTimeLeft * (-274884591 * effectTypeA.lightLevel)) / (1730239403 * effectTypeA.weight));
								int effectOverlayHeight = (-(392345613 * effectTypeA.shadowLevel) + (392345613 * effectTypeA.shadowLevel * effectTimeLeft) / (1730239403 * effectTypeA.weight));
								// The whole row is centred on the projected x, using half its
								// total width.
								int effectCenterCol0Pos = (int) (xOff + client.screenPos[0] - (effectIconColEnd >> 1) + effectOverlayWidth);
								int effectCenterCol1Pos = (int) (yOff + client.screenPos[1] - 12.0F + effectOverlayHeight);
								// Text is placed 15 pixels below the row top, plus each
								// definition's own size adjustment.
								int effectTextHeightCol0Pos = (effectCenterCol1Pos + 15) + effectTypeA.sizeLevel * -1338077359;
								int effectTextHeightCol1Pos = 0;
								if (null != effectTypeB) {
									effectTextHeightCol1Pos = (effectCenterCol1Pos + 15) + effectTypeB.sizeLevel * -1338077359;
								}
								int alpha = 255;
								if (-1825560233 * effectTypeA.ambientLevel >= 0) {
									// A non-negative ambientLevel fades the row near the end. With
									// weight 100, ambient 50 and 25 frames left, alpha = 6400 / 50
									// = 128; with 80 frames left, alpha is 409, which takes the
									// opaque path.
									alpha = (effectTimeLeft << 8) / (effectTypeA.weight * 1730239403 - -1825560233 * effectTypeA.ambientLevel);
								}
								// Caps and tiles are drawn before the text, so the text ends up on
								// top. The same order is used in the opaque branch.
								if (alpha >= 0 && alpha < 255) {
									int alphaBits = alpha << 24;
									int alphaMask = alphaBits | 0xffffff;
									if (null != effectIconIdCol0) {
										effectIconIdCol0.drawSpriteAlpha(effectCenterCol0Pos + effectIconCol0Add - effectHeightCol0Start, effectCenterCol1Pos, 0, alphaMask, 1);
									}
									if (null != effectIconIdCol2) {
										effectIconIdCol2.drawSpriteAlpha(effectCenterCol0Pos + effectIconCol2Add - effectHeightCol2Start, effectCenterCol1Pos, 0, alphaMask, 1);
									}
									if (null != effectIconIdCol1) {
										for (int cnt = 0; cnt < effectIconColCount0; cnt++) {
											effectIconIdCol1.drawSpriteAlpha(effectCenterCol0Pos + effectIconCol1Add - effectHeightCol1Start + effectWidthCol1Start * cnt, effectCenterCol1Pos, 0, alphaMask, 1);
										}
									}
									if (null != effectIconIdCol3) {
										effectIconIdCol3.drawSpriteAlpha(effectCenterCol0Pos + effectIconCol1End - effectHeightCol3Start, effectCenterCol1Pos, 0, alphaMask, 1);
									}
									effectTextRendererStart.drawLeftText(effectTextStart,
									    effectCenterCol0Pos + effectIconCol3Add,
									    effectTextHeightCol0Pos,
									    effectTypeA.secondaryId * 280518593 | alphaBits,
									    0,
									    -1940467613);
									if (effectTypeB != null) {
										if (null != effectIconCol0) {
											effectIconCol0.drawSpriteAlpha(effectCenterCol0Pos + effectIconCol0End - effectHeightCol0End, effectCenterCol1Pos, 0, alphaMask, 1);
										}
										if (null != effectIconCol2) {
											effectIconCol2.drawSpriteAlpha(effectCenterCol0Pos + effectIconCol2End - effectHeightCol2End, effectCenterCol1Pos, 0, alphaMask, 1);
										}
										if (effectIconCol1 != null) {
											for (int cnt = 0; cnt < effectIconColCount1; cnt++) {
												effectIconCol1.drawSpriteAlpha(effectCenterCol0Pos + effectIconCol3End - effectHeightCol1End + effectWidthCol1End * cnt, effectCenterCol1Pos, 0, alphaMask, 1);
											}
										}
										if (effectIconCol3 != null) {
											effectIconCol3.drawSpriteAlpha(effectCenterCol0Pos + effectIconCol4End - effectHeightCol3End, effectCenterCol1Pos, 0, alphaMask, 1);
										}
										effectTextRendererEnd.drawLeftText(effectTextEnd,
										    effectCenterCol0Pos + effectIconCol5End, effectTextHeightCol1Pos,
										    280518593 * effectTypeB.secondaryId | alphaBits,
										    0,
										    -1967411161);
									}
								} else {
									if (effectIconIdCol0 != null) {
										effectIconIdCol0.drawSpriteDefault(effectCenterCol0Pos + effectIconCol0Add - effectHeightCol0Start, effectCenterCol1Pos);
									}
									if (null != effectIconIdCol2) {
										effectIconIdCol2.drawSpriteDefault(effectCenterCol0Pos + effectIconCol2Add - effectHeightCol2Start, effectCenterCol1Pos);
									}
									if (null != effectIconIdCol1) {
										for (int cnt = 0; cnt < effectIconColCount0; cnt++) {
											effectIconIdCol1.drawSpriteDefault(effectCenterCol0Pos + effectIconCol1Add - effectHeightCol1Start + effectWidthCol1Start * cnt, effectCenterCol1Pos);
										}
									}
									if (null != effectIconIdCol3) {
										effectIconIdCol3.drawSpriteDefault(effectCenterCol0Pos + effectIconCol1End - effectHeightCol3Start, effectCenterCol1Pos);
									}
									effectTextRendererStart.drawLeftText(effectTextStart,
									    effectCenterCol0Pos + effectIconCol3Add,
									    effectTextHeightCol0Pos,
									    effectTypeA.secondaryId * 280518593 | 0xff000000,
									    0,
									    -1981845716);
									if (effectTypeB != null) {
										if (null != effectIconCol0) {
											effectIconCol0.drawSpriteDefault(effectCenterCol0Pos + effectIconCol0End - effectHeightCol0End, effectCenterCol1Pos);
										}
										if (null != effectIconCol2) {
											effectIconCol2.drawSpriteDefault(effectCenterCol0Pos + effectIconCol2End - effectHeightCol2End, effectCenterCol1Pos);
										}
										if (effectIconCol1 != null) {
											for (int cnt = 0; cnt < effectIconColCount1; cnt++) {
												effectIconCol1.drawSpriteDefault(effectCenterCol0Pos + effectIconCol3End - effectHeightCol1End + cnt * effectWidthCol1End, effectCenterCol1Pos);
											}
										}
										if (effectIconCol3 != null) {
											effectIconCol3.drawSpriteDefault(effectCenterCol0Pos + effectIconCol4End - effectHeightCol3End, effectCenterCol1Pos);
										}
										effectTextRendererEnd.drawLeftText(effectTextEnd,
										    effectCenterCol0Pos + effectIconCol5End, effectTextHeightCol1Pos,
										    280518593 * effectTypeB.secondaryId | 0xff000000,
										    0,
										    -1983276150);
									}
								}
							}
						}
					}
				}
			}
		}

		// Each pair entry names two actors. Ids below 2048 index client.players; larger ids are
		// npcList keys after subtracting 2048, so 2050 looks up key 2.
		for (int i = 0; i < 804273307 * client.sortCount; i++) {
			int m0 = client.actorIds[i];
			ActorBase e0;
			if (m0 < 2048) {
				e0 = client.players[m0];
			} else {
				long hash = m0 - 2048;
				ObjectNode link = (ObjectNode) client.npcList.takeByKey(hash);
				e0 = (ActorBase) link.value;
			}
			int m1 = client.renderSortValues[i];
			ActorBase e1;
			if (m1 < 2048) {
				e1 = client.players[m1];
			} else {
				long hash = m1 - 2048;
				ObjectNode link = (ObjectNode) client.npcList.takeByKey(hash);
				e1 = (ActorBase) link.value;
			}
            // The compound assignment changes e0.sequenceIndex on every call, and the changed
            // value is then scaled and passed on.
            PacketBuffer.drawInventorySlot(e0, e1, (e0.sequenceIndex -= -1368863689) * -1451972217,
			    xOff, yOff, width, height, connectArgA, connectArgB, (byte) -96);
		}
		// Label rows are one font line plus 2 pixels apart.
		int lineHeight = MinimapHints.b12Metrics.ascent * -882716659 + MinimapHints.b12Metrics.descent * 392776641 + 2;

		int label;

		// Labels are placed in the order they were collected. Each label is moved above any
		// earlier label it overlaps, and the test repeats until no overlap remains. For example,
		// with an earlier label at y 100 and a line height of 14, a new overlapping label at 105
		// moves to 86. Earlier labels never move.
		for (label = 0; label < -374012755 * client.labelCount; label++) {
			int x = client.labelX[label];
			int y = client.labelY[label];
			int w = client.labelHalfWidths[label];
			// Push the label upwards until it no longer overlaps an earlier one
			boolean conflict = true;
			while (conflict) {
				conflict = false;
				for (int other = 0; other < label; other++) {
					// The last term moves a label only upward, and only to a higher position than
					// the one it has.
					if (y + 2 > client.labelY[other] - lineHeight && y - lineHeight < client.labelY[other] + 2 && x - w < client.labelX[other] + client.labelHalfWidths[other] && x + w > client.labelX[other] - client.labelHalfWidths[other] && client.labelY[other] - lineHeight < y) {
						y = client.labelY[other] - lineHeight;
						conflict = true;
					}
				}
			}
			// The final y is written back, so later labels test against where this label is
			// actually drawn.
			client.labelY[label] = y;
			String text = client.chatMessages[label].getText(670709805);
			// Mode 0 applies the per-line colour and motion effects; any other mode draws plain
			// text in one fixed colour.
			if (0 == -1649932709 * client.chatEffectsMode) {
				int lColor = 16776960;
				int color = client.chatMessages[label].getColorEffect(2108154354);
				if (color < 6) {
					lColor = client.colorTable[color];
				}
				// Codes 6 to 8 flash between two colours, switching every 10 draw cycles.
				if (color == 6) {
					lColor = -703818175 * client.drawCycle % 20 < 10 ? 16711680 : 16776960;
				}
				if (color == 7) {
					lColor = -703818175 * client.drawCycle % 20 < 10 ? 255 : 65535;
				}
				if (color == 8) {
					lColor = -703818175 * client.drawCycle % 20 < 10 ? 45056 : 8454016;
				}
				if (color == 9) {
					// Codes 9 to 11 blend through three 50-step bands as the line ages. A line
					// with 75 of 150 frames left gives i = 75, which falls in the second band.
					int i = 150 - client.chatMessages[label].getRemaining((byte) 115) * 150 / client.chatMessages[label].getDuration(-1997623885);
					if (i < 50) {
						lColor = 16711680 + 1280 * i;
					} else if (i < 100) {
						lColor = 16776960 - 327680 * (i - 50);
					} else if (i < 150) {
						lColor = 65280 + 5 * (i - 100);
					}
				}
				if (10 == color) {
					int i = 150 - client.chatMessages[label].getRemaining((byte) -75) * 150 / client.chatMessages[label].getDuration(-2083178873);
					if (i < 50) {
						lColor = 16711680 + 5 * i;
					} else if (i < 100) {
						lColor = 16711935 - (i - 50) * 327680;
					} else if (i < 150) {
						lColor = (i - 100) * 327680 + 255 - (i - 100) * 5;
					}
				}
				if (color == 11) {
					int i = 150 - client.chatMessages[label].getRemaining((byte) -52) * 150 / client.chatMessages[label].getDuration(-1726289441);
					if (i < 50) {
						lColor = 16777215 - 327685 * i;
					} else if (i < 100) {
						lColor = 65280 + (i - 50) * 327685;
					} else if (i < 150) {
						lColor = 16777215 - 327680 * (i - 100);
					}
				}
				// The top byte is forced to full alpha whatever colour was chosen.
				lColor |= 255 << 24;
				int effect = client.chatMessages[label].getMotionEffect(-1610381210);
				if (0 == effect) {
				    MinimapHints.b12Font.drawCenteredTextPlain(text, x + xOff, yOff + y, lColor, -16777216, 2084366179);
				}
				if (1 == effect) {
                    MinimapHints.b12Font.drawWaveTextCentredPlain(text, x + xOff, yOff + y, lColor, -16777216, -703818175 * client.drawCycle, 1484824329);
				}
				if (effect == 2) {
                    MinimapHints.b12Font.drawWaveTextCentred(text, x + xOff, yOff + y, lColor, -16777216, -703818175 * client.drawCycle, (byte) -20);
				}
				if (3 == effect) {
					int progress = 150 - client.chatMessages[label].getRemaining((byte) -76) * 150 / client.chatMessages[label].getDuration(-1873376893);
                    MinimapHints.b12Font.drawWobbleTextCentred(text, x + xOff, yOff + y, lColor, -16777216, -703818175 * client.drawCycle, progress, (byte) 5);
				}
				if (4 == effect) {
					// Effect 4 scrolls the text through a 100-pixel clip window centred on the
					// label. For text 60 wide at half its life, progress = 75 * 160 / 150 = 80, so
					// drawing starts at x + 50 - 80 = x - 30.
					int progress = (150 - client.chatMessages[label].getRemaining((byte) -8) * 150 / client.chatMessages[label].getDuration(-1814522852)) * (MinimapHints.b12Metrics.measureWidthNoImages(text, (byte) 0) + 100) / 150;
                    LinkList.dataFile.setClip(xOff + x - 50, yOff, xOff + x + 50, yOff + height);
                    MinimapHints.b12Font.drawLeftText(text, x + xOff + 50 - progress, y + yOff, lColor, -16777216, -1959977220);
                    LinkList.dataFile.setClip(xOff, yOff, xOff + width, yOff + height);
				}
				if (5 == effect) {
					// Effect 5 slides the text in from above during the first 25 steps and out
					// below after step 125. The clip hides it outside its own row, and the
					// viewport clip is restored afterwards.
					int progress = 150 - client.chatMessages[label].getRemaining((byte) 6) * 150 / client.chatMessages[label].getDuration(-1837159617);
					int yShift = 0;
					if (progress < 25) {
						yShift = progress - 25;
					} else if (progress > 125) {
						yShift = progress - 125;
					}
					int textHeight = -882716659 * MinimapHints.b12Metrics.ascent + 392776641 * MinimapHints.b12Metrics.descent;
                    LinkList.dataFile.setClip(xOff, yOff + y - textHeight - 1, xOff + width, yOff + y + 5);
                    MinimapHints.b12Font.drawCenteredTextPlain(text, x + xOff, yOff + y + yShift, lColor, -16777216, -392358547);
                    LinkList.dataFile.setClip(xOff, yOff, xOff + width, yOff + height);
				}
			} else {
            	MinimapHints.b12Font.drawCenteredTextPlain(text, x + xOff, y + yOff, -256, -16777216, -1033642936);
			}
		}
	}

}
