/**
 * Stores a keyed integer in the shared SceneGlobals.intValues table, and also holds static
 * routines that reset the scene and draw per-entity overlays. The constructor reads a key and a
 * value from a PacketBuffer. Each of the three action callbacks then either overwrites the size of
 * the node found under that key or inserts a new IntNode. resetScene rebuilds interface and
 * local-player state, and updateEntityModels refreshes the models of players, NPCs and active
 * sequence models. drawOverheadOverlays projects each visible entity and stacks health bars, head
 * icons, hint icons and hitsplats upward from its screen point, then draws entity links and the
 * queued overhead texts; it depends on ScreenProjector.projectEntity filling client.screenCoords
 * before each read.
 */
public class IntValueEffect extends ClientEffect {
	/**
	 * Held multiplied by a constant: the constructor stores key times one constant, and every
	 * lookup multiplies by another constant before using the result as the table key.
	 */
	long nodeKey;
	/**
	 * Also held multiplied by a constant; each callback multiplies it again before writing it to a
	 * node or constructing one.
	 */
	int value;
	static int pendingCount;

	@Override
	public void onActionC(int dummy) {
		// Same body as onActionA and onActionB: an existing node under the key has its size
		// overwritten, otherwise a fresh IntNode is inserted, so repeated calls with the same key
		// update one entry rather than adding duplicates.
		IntNode node = (IntNode) SceneGlobals.intValues.findNode(228025945537113523L * this.nodeKey);
		if (node != null) {
			node.size = this.value * -151879343;
		} else {
			SceneGlobals.intValues.putNode(new IntNode(this.value * -1750066267), 228025945537113523L * this.nodeKey);
		}

	}

	IntValueEffect(PacketBuffer buffer, boolean highBit) {
		super(buffer);
		// The key is read before the value; this order must match the order in which the two
		// fields appear in the buffer.
		int key = buffer.readKeyInt(-1254414022);
		// With highBit set, bit 32 is ORed in, so the same 32-bit key lands on a different table
		// entry: key 5 becomes 4294967301 instead of 5. A negative key is sign-extended by the
		// long cast, which already sets bits 32 to 63, so the OR changes nothing in that case.
		if (highBit) {
			this.nodeKey = 4127615485020506491L * (4294967296L | (long) key);
		} else {
			// The int key is widened to long before the multiply, so negative keys sign-extend
			// exactly as in the other branch.
			this.nodeKey = key * 4127615485020506491L;
		}

		this.value = buffer.readValueInt(1217325258) * 2076529709;
	}

	@Override
	public void onActionA() {
		IntNode node = (IntNode) SceneGlobals.intValues.findNode(228025945537113523L * this.nodeKey);
		if (node != null) {
			node.size = this.value * -151879343;
		} else {
			SceneGlobals.intValues.putNode(new IntNode(this.value * -1750066267), 228025945537113523L * this.nodeKey);
		}

	}

	@Override
	public void onActionB() {
		IntNode node = (IntNode) SceneGlobals.intValues.findNode(228025945537113523L * this.nodeKey);
		if (node != null) {
			node.size = this.value * -151879343;
		} else {
			SceneGlobals.intValues.putNode(new IntNode(this.value * -1750066267), 228025945537113523L * this.nodeKey);
		}

	}

	/**
	 * The interface part runs only when reloadInterfaces is true; the input, camera and
	 * local-player reset after it always runs.
	 */
	public static void resetScene(boolean reloadInterfaces, int dummy) {
		if (reloadInterfaces) {
			InterfaceNode node;
			// A decoded pendingAction of -1 marks no open root slot, so clearing is skipped.
			if (-1 != client.pendingAction * 560603547) {
				InterfaceCache.clearSlot(560603547 * client.pendingAction, -298467477);
			}

			// Every node left in actorList is passed to closeSubInterface before the table is
			// replaced below.
			for (node = (InterfaceNode) client.actorList.firstNode(-1091959801); node != null; node = (InterfaceNode) client.actorList.nextNode(1740844961)) {
				// When the current node reports isLinkedAlt1 false, iteration restarts from the
				// first node instead of following it; an empty table then ends the loop.
				if (!node.isLinkedAlt1((short) -20674)) {
					node = (SceneNode) client.actorList.firstNode(-1029574129);
					if (node == null) {
						break;
					}
				}

				IncomingPacketHandler.closeSubInterface(node, true, false, -1879268218);
			}

			client.pendingAction = 182362989;
			// Replacing the table drops every entry, so it must come after the close loop above
			// has visited them.
			client.actorList = new CacheTable(8);
			InterfaceState.reset(-712338671);
			// The new root comes from the configured default. The camera, layout and model steps
			// that follow run only if that decoded value is not -1.
			client.pendingAction = ClientConfig.defaults.defaultRootInterface * -1662202085;
			if (-1 != 560603547 * client.pendingAction) {
				CameraResetEffect.sendCameraPosition(false, 1463124911);
				InterfaceLayout.invalidate((byte) -23);
				ScriptCommands2.loadAndApplyModel(client.pendingAction * 560603547, null, (byte) 56);
			}
		}

		AngleUtils.resetInputStrings(1796476208);
		LoadingState.loaded = false;
		IndexedCache.initDisplayLabel(250565687);
		client.selectedComponent = -1799841715;
		BoundingBox.updateCursor(client.defaultPlane * -646122909, (byte) 25);
		LocalPlayerHolder.localPlayer = new Player(null);
		// The float position is the scene centre: a width of 104 gives 104 * 512 / 2 = 26624. The
		// path entries below get the matching tile 104 / 2 = 52.
		LocalPlayerHolder.localPlayer.setPosition((float) (client.scene.getWidth((byte) 8) * 512 / 2), 0.0F, (float) (client.scene.getLength(-590297726) * 512 / 2));
		LocalPlayerHolder.localPlayer.pathX[0] = client.scene.getWidth((byte) -10) / 2;
		LocalPlayerHolder.localPlayer.pathY[0] = client.scene.getLength(1120791206) / 2;
		CameraState.focusY = 0;
		CameraResetEffect.globalLoadCounter = 0;
		// In camera mode 1 the camera x comes from instanceTotal shifted left by 9, that is times
		// 512; any other mode recomputes smoothing instead.
		if (client.cameraModeSetting * 1415091209 == 1) {
			client.cameraPosX = 1972900455 * (InstanceInfo.instanceTotal * 324977465 << 9);
			ScriptHandler.counter = (ActionKind.sharedTick * 341509377 << 9) * 1911358641;
		} else {
			TileScene.updateCameraSmoothing(1886801939);
		}

		// Called last, after the local player has been placed, so the camera reset sees the new
		// position.
		client.scene.getCameraController(-192559502).enableReset((byte) 90);
	}

	static final void updateEntityModels(byte dummy) {
		// Only the first highPriorityCount entries of PlayerList.indices are read; null player
		// slots are skipped.
		int[] playerIndices = PlayerList.indices;

		int index;
		Player player;
		for (index = 0; index < MobSyncDecoder.highPriorityCount * -1022106177; ++index) {
			player = client.players[playerIndices[index]];
			if (player != null) {
				player.updateModel(1638072090);
			}
		}

		// NPCs are looked up by the keys held in npcIndices; a key with no node is skipped.
		for (index = 0; index < -640536251 * client.npcCount2; ++index) {
			long key = client.npcIndices[index];
			NpcNode node = (NpcNode) client.npcList.takeByKey(key);
			if (node != null) {
				((Mobile) node.entity).updateModel(1638072090);
			}
		}

		// Sequence models are refreshed only in gameState2 3, and only those flagged active.
		if (3 == client.gameState2 * -940094867) {
			for (index = 0; index < SceneGlobals.sequenceModels.length; ++index) {
				SequenceModel model = SceneGlobals.sequenceModels[index];
				if (model.active) {
					model.getRenderable((short) -24405).updateModel(1638072090);
				}
			}
		}

	}

	static final void drawOverheadOverlays(int viewX, int viewY, int viewWidth, int viewHeight, int centerX, int centerY, int zoom) {
		int playerCount = -1022106177 * MobSyncDecoder.highPriorityCount;
		int[] playerIndices = PlayerList.indices;
		// Reset so the label arrays hold only texts gathered in this call; the text pass at the
		// end reads the same count.
		client.labelCount = 0;
		int entityCount;
		// In gameState2 3 the entities are the sequence models. Otherwise players and NPCs share
		// one index range: with 3 players and 2 NPCs, indices 0 to 2 are players and 3 to 4 are
		// NPCs 0 and 1 (index - playerCount).
		if (3 == -940094867 * client.gameState2) {
			entityCount = SceneGlobals.sequenceModels.length;
		} else {
			entityCount = playerCount + -640536251 * client.npcCount2;
		}

		for (int index = 0; index < entityCount; ++index) {
			// Stays null for players. Later a null definition selects the player head-icon branch,
			// and a non-null one the NPC branch.
			NpcDefinition definition = null;
			Mobile entity;
			if (3 == client.gameState2 * -940094867) {
				SequenceModel model = SceneGlobals.sequenceModels[index];
				if (!model.active) {
					continue;
				}

				entity = model.getRenderable((short) -5795);
				// An entity whose lastUpdateCycle does not match client.plane is skipped for this
				// frame.
				if (1368789869 * entity.lastUpdateCycle != -703818175 * client.plane) {
					continue;
				}

				// A non-negative sequenceId makes the entity be read as an Npc. When the
				// definition has transforms, it is resolved through the var provider, and a null
				// result skips the entity.
				if (-1307431391 * model.sequenceId >= 0) {
					definition = ((Npc) entity).definition;
					if (definition.transforms != null) {
						definition = definition.resolveTransform(VarHolder.varProvider, VarHolder.varProvider, -1208145936);
						if (definition == null) {
							continue;
						}
					}
				}
			} else {
				if (index < playerCount) {
					entity = client.players[playerIndices[index]];
				} else {
					// The NPC is found by key in npcList and its definition resolved the same way
					// as above.
					entity = (Mobile) ((NpcNode) client.npcList.takeByKey((long) client.npcIndices[index - playerCount])).entity;
					definition = ((Npc) entity).definition;
					if (definition.transforms != null) {
						definition = definition.resolveTransform(VarHolder.varProvider, VarHolder.varProvider, -1208145936);
						if (definition == null) {
							continue;
						}
					}
				}

				// Since && binds tighter than ||, an entity is skipped when its id is negative, or
				// when both its lastUpdateCycle differs from client.plane and its plane differs
				// from the local player's.
				if (-829931879 * entity.id < 0 || entity.lastUpdateCycle * 1368789869 != -703818175 * client.plane && entity.plane != LocalPlayerHolder.localPlayer.plane) {
					continue;
				}
			}

			// Projection writes client.screenCoords; a negative x marks a point off screen, and
			// then nothing is drawn for this entity.
			ScreenProjector.projectEntity(entity, entity.getSizeOverride(-1942939939), false, -2102592013);
			if (!(client.screenCoords[0] < 0.0F)) {
				if (entity.isGlobalFlag((byte) 73)) {
					OverheadText label = entity.getLabel(-733992434);
					// A label is queued only while labelCount is below labelCapacity. Half its
					// width and its screen point are kept for the overlap pass at the end.
					if (label != null && -374012755 * client.labelCount < 1543821569 * client.labelCapacity) {
						client.overheadTextHalfWidths[-374012755 * client.labelCount] = Fonts.defaultMetrics.stringWidth(label.getText(1520539374), (byte) 0) / 2;
						client.overheadTextX[client.labelCount * -374012755] = (int) client.screenCoords[0];
						client.overheadTextY[client.labelCount * -374012755] = (int) client.screenCoords[1];
						client.overheadTexts[-374012755 * client.labelCount] = label;
						client.labelCount -= 2052653275;
					}
				}

				// drawY starts one font ascent above the projected point. Each bar, icon and hint
				// below subtracts its own height, so elements stack upward.
				int drawY = (int) (client.screenCoords[1] + (float) viewY);
				drawY -= -882716659 * Fonts.defaultMetrics.ascent;
				boolean barDrawn = false;
				if (!entity.hidden && !entity.healthBars.isEmpty(1506532807)) {
					// A bar with no active entry at clientCycle is unlinked once isEmpty reports
					// true; a bar with an active entry is drawn.
					for (HealthBar bar = (HealthBar) entity.healthBars.first(74859048); bar != null; bar = (HealthBar) entity.healthBars.next(1907823918)) {
						TimelineEntry update = bar.getActiveNode(client.clientCycle, (byte) 7);
						if (update != null) {
							ItemSlotConfig barDefinition = bar.definition;
							Player player = entity instanceof Player ? (Player) entity : null;
							AbstractRasterizer backSprite;
							AbstractRasterizer frontSprite;
							// Players with usesAltBars use the alternate back and front sprite
							// pair; everyone else uses the default pair.
							if (player != null && player.usesAltBars) {
								backSprite = barDefinition.resolveFourthItem(Canvas2.renderContext, -75954202);
								frontSprite = barDefinition.getLeftSprite(Canvas2.renderContext, (byte) 1);
							} else {
								backSprite = barDefinition.resolveSecondItem(Canvas2.renderContext, 810132704);
								frontSprite = barDefinition.getFrontSpriteOrLoad(Canvas2.renderContext, (byte) -54);
							}

							if (backSprite != null && frontSprite != null) {
								int alpha = 255;
								int fillWidth = -1;
								// elapsed counts cycles since the entry's key. targetWidth is the
								// front sprite's width (getPixelFormat) scaled by extraB out of
								// 255.
								int elapsed = client.cycle - update.key * 684624429;
								int targetWidth = frontSprite.getPixelFormat() * (update.extraB * -1538202017) / 255;
								// While within span, elapsed is rounded down to a multiple of tint
								// and the width moves linearly from startWidth to targetWidth. For
								// example, width 30, extraA 255, extraB 0, span 10, tint 3 and
								// elapsed 7 give stepped 6 and 6 * (0 - 30) / 10 + 30 = 12.
								if (update.span * 167927547 > elapsed) {
									int stepped = barDefinition.tint * -962107945 == 0 ? 0 : elapsed / (-962107945 * barDefinition.tint) * (-962107945 * barDefinition.tint);
									int startWidth = frontSprite.getPixelFormat() * (-1892797739 * update.extraA) / 255;
									fillWidth = stepped * (targetWidth - startWidth) / (167927547 * update.span) + startWidth;
								} else {
									// After the span the bar shows the target width. When
									// brightness is non-negative it fades: with animationId 40,
									// brightness 20, span 10 and elapsed 35, remaining is 15 and
									// alpha is 15 * 256 / 20 = 192.
									fillWidth = targetWidth;
									int remaining = barDefinition.animationId * -970080265 + update.span * 167927547 - elapsed;
									if (-302865457 * barDefinition.brightness >= 0) {
										alpha = (remaining << 8) / (barDefinition.animationId * -970080265 - barDefinition.brightness * -302865457);
									}
								}

								// A bar with any positive target is at least 2 pixels wide, so a
								// nearly empty bar stays visible.
								if (-1538202017 * update.extraB > 0 && fillWidth < 2) {
									fillWidth = 2;
								}

								int barHeight = backSprite.getOriginX();
								int barX = (int) (client.screenCoords[0] + (float) viewX - (float) (backSprite.getPixelFormat() >> 1));
								drawY -= barHeight;
								// Only alpha in 0..254 takes the translucent path. A negative or
								// full alpha draws both sprites with the default call.
								if (alpha >= 0 && alpha < 255) {
									int alphaMask = alpha << 24;
									// The alpha goes in the top byte and 16777215 fills the colour
									// bits, so the tint changes opacity only.
									int tint = alphaMask | 16777215;
									backSprite.drawSpriteAlpha(barX, drawY, 0, tint, 1);
									// The clip's right edge at barX + fillWidth crops the front
									// sprite to the fill. It is reset to the whole view afterwards
									// so later drawing is not cut.
									Canvas2.renderContext.setClip(barX, drawY, fillWidth + barX, barHeight + drawY);
									frontSprite.drawSpriteAlpha(barX, drawY, 0, tint, 1);
								} else {
									backSprite.drawSpriteDefault(barX, drawY);
									Canvas2.renderContext.setClip(barX, drawY, barX + fillWidth, barHeight + drawY);
									frontSprite.drawSpriteDefault(barX, drawY);
								}

								Canvas2.renderContext.setClip(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
								drawY -= 2;
								barDrawn = true;
							}
						} else if (bar.isEmpty(-2033322104)) {
							bar.unlink((byte) 100);
						}
					}
				}

				// With no bar drawn, the stack still moves up by the configured overhead offset
				// plus 2.
				if (!barDrawn) {
					drawY -= ClientConfig.defaults.overheadOffset * -2094028669 + 2;
				}

				if (!entity.hidden) {
					if (definition == null) {
						Player player = (Player) entity;

						for (int icon = 0; icon < player.headIconSprites.length; ++icon) {
							if (player.headIconSprites[icon] >= 0) {
								Object iconHolder = null;
								int spriteIndex = player.headIconSprites[icon];
								int archiveId = player.headIconArchives[icon];
								// The cache key joins archive and sprite index: archive 3 with
								// sprite 5 gives 3 << 8 | 5 = 773.
								long cacheKey = (long) (archiveId << 8 | spriteIndex);
								AbstractRasterizer iconSprite = (AbstractRasterizer) client.spriteCache.get(cacheKey);
								if (iconSprite == null) {
									// On a cache miss the sprite array is loaded. If it is not
									// available yet, this icon is skipped for the frame; otherwise
									// the built sprite is cached for later frames.
									SpriteBase[] sprites = SpriteLoader.loadSpriteArray(Resources.spriteArchive, archiveId, 0);
									if (sprites == null) {
										continue;
									}

									iconSprite = Canvas2.renderContext.createSprite(sprites[spriteIndex], true);
									client.spriteCache.put(iconSprite, cacheKey);
								}

								if (iconSprite != null) {
									drawY -= iconSprite.getOriginX();
									// Player head icons sit at a fixed 12 pixels left of the
									// point, while NPC icons are centred on half their width.
									iconSprite.drawSpriteDefault((int) (client.screenCoords[0] + (float) viewX - 12.0F), drawY);
									drawY -= 2;
								}
							}
						}
					} else {
						Npc npc = (Npc) entity;
						// A per-NPC headIconOverride replaces both arrays from the definition; the
						// icons are drawn only when both arrays are present.
						int[] archives = npc.headIconOverride != null ? npc.headIconOverride.archives : npc.definition.headIconArchives;
						short[] spriteIndices = npc.headIconOverride != null ? npc.headIconOverride.sprites : npc.definition.headIconSprites;
						if (spriteIndices != null && archives != null) {
							for (int icon = 0; icon < spriteIndices.length; ++icon) {
								if (spriteIndices[icon] >= 0 && archives[icon] >= 0) {
									Object iconHolder = null;
									long cacheKey = (long) (archives[icon] << 8 | spriteIndices[icon]);
									AbstractRasterizer iconSprite = (AbstractRasterizer) client.spriteCache.get(cacheKey);
									if (iconSprite == null) {
										SpriteBase[] sprites = SpriteLoader.loadSpriteArray(Resources.spriteArchive, archives[icon], 0);
										if (sprites == null) {
											continue;
										}

										iconSprite = Canvas2.renderContext.createSprite(sprites[spriteIndices[icon]], true);
										client.spriteCache.put(iconSprite, cacheKey);
									}

									if (iconSprite != null) {
										drawY -= iconSprite.getOriginX();
										iconSprite.drawSpriteDefault((int) ((float) viewX + client.screenCoords[0] - (float) (iconSprite.getPixelFormat() >> 1)), drawY);
										drawY -= 2;
									}
								}
							}
						}
					}
				}

				// NPC hints match type 1 against this NPC's key at index - playerCount. The
				// tallest matching sprite sets how far the stack rises.
				if (!(entity instanceof Player)) {
					int maxHeight = 0;
					ModelCache[] hints = client.hintIcons;

					for (int slot = 0; slot < hints.length; ++slot) {
						ModelCache hint = hints[slot];
						if (hint != null && 1 == 757792979 * hint.originY && -713420169 * hint.width == client.npcIndices[index - playerCount]) {
							AbstractRasterizer hintSprite = HintIconSprites.sprites[hint.offsetY * 187651275];
							if (hintSprite.getOriginX() > maxHeight) {
								maxHeight = hintSprite.getOriginX();
							}

							boolean visible;
							if (hint.scaleFactor * 1166692053 == 0) {
								visible = true;
							} else {
								// Blink at the hint's rate: visible during the first half of each period.
								int halfPeriod = FrameTimer.getTickMillis(663553717) * 1000 / (1166692053 * hint.scaleFactor) / 2;
								// With getTickMillis 20 and scaleFactor 5, halfPeriod is 20 * 1000
								// / 5 / 2 = 2000, so the hint is drawn while clientCycle % 4000 <
								// 2000.
								visible = client.clientCycle % (halfPeriod * 2) < halfPeriod;
							}

							if (visible) {
								hintSprite.drawSpriteDefault((int) ((float) viewX + client.screenCoords[0] - 12.0F), drawY - hintSprite.getOriginX());
							}
						}
					}

					// The stack rises once by the tallest hint plus 2, however many hints matched.
					if (maxHeight > 0) {
						drawY -= maxHeight + 2;
					}
				} else if (index >= 0) {
					int maxHeight = 0;
					ModelCache[] hints = client.hintIcons;

					for (int slot = 0; slot < hints.length; ++slot) {
						ModelCache hint = hints[slot];
						// Player hints match type 10 against the player index from
						// PlayerList.indices. These are drawn without blinking.
						if (hint != null && hint.originY * 757792979 == 10 && playerIndices[index] == -713420169 * hint.width) {
							AbstractRasterizer hintSprite = HintIconSprites.sprites[187651275 * hint.offsetY];
							if (hintSprite.getOriginX() > maxHeight) {
								maxHeight = hintSprite.getOriginX();
							}

							hintSprite.drawSpriteDefault((int) (client.screenCoords[0] + (float) viewX - 12.0F), drawY - hintSprite.getOriginX());
						}
					}

					if (maxHeight > 0) {
						drawY -= 2 + maxHeight;
					}
				}

				// One pass per configured hitsplat slot; each entity array is indexed by the same
				// slot.
				for (int splat = 0; splat < ClientConfig.defaults.hitsplatCount * 1725228319; ++splat) {
					int expireCycle = entity.hitsplatCycles[splat];
					int splatType = entity.hitsplatTypes[splat];
					TextureSlotDefinition splatDefinition = null;
					int duration = 0;
					// A typed splat already past its expiry is skipped, and its definition's
					// weight becomes its display duration. An untyped slot with a negative cycle
					// is empty.
					if (splatType >= 0) {
						if (expireCycle <= client.clientCycle) {
							continue;
						}

						splatDefinition = Definitions.widgetDefinitions.get(entity.hitsplatTypes[splat], (byte) 121);
						duration = 1730239403 * splatDefinition.weight;
					} else if (expireCycle < 0) {
						continue;
					}

					int secondaryType = entity.hitsplatSecondaryTypes[splat];
					TextureSlotDefinition secondaryDefinition = null;
					if (secondaryType >= 0) {
						secondaryDefinition = Definitions.widgetDefinitions.get(secondaryType, (byte) 12);
					}

					// A splat shows only during its last duration cycles before expireCycle. An
					// untyped slot that reaches this point has duration 0 and is cleared to -1.
					if (expireCycle - duration <= client.clientCycle) {
						if (splatDefinition == null) {
							entity.hitsplatCycles[splat] = -1;
						} else {
							// The splat is projected at half the entity's size, then shifted by
							// the per-slot offsets from the config.
							int halfSize = entity.getSizeOverride(-690450384) / 2;
							ScreenProjector.projectEntity(entity, halfSize, false, 55245828);
							if (client.screenCoords[0] > -1.0F) {
								client.screenCoords[0] += (float) ClientConfig.defaults.hitsplatOffsetsX[splat];
								client.screenCoords[1] += (float) ClientConfig.defaults.hitsplatOffsetsY[splat];
								Object reservedLeft = null;
								Object reservedMiddle = null;
								Object reservedIcon = null;
								Object reservedRight = null;
								int leftWidth = 0;
								int middleWidth = 0;
								int iconWidth = 0;
								int rightWidth = 0;
								int leftOffset = 0;
								int middleOffset = 0;
								int iconOffset = 0;
								int rightOffset = 0;
								AbstractRasterizer secondaryLeft = null;
								AbstractRasterizer secondaryMiddle = null;
								AbstractRasterizer secondaryIcon = null;
								AbstractRasterizer secondaryRight = null;
								int secondaryLeftWidth = 0;
								int secondaryMiddleWidth = 0;
								int secondaryIconWidth = 0;
								int secondaryRightWidth = 0;
								int secondaryLeftOffset = 0;
								int secondaryMiddleOffset = 0;
								int secondaryIconOffset = 0;
								int secondaryRightOffset = 0;
								// For each piece, readPixels fills client.spriteOffsets. Its first
								// entry is kept as that piece's x offset and subtracted when
								// drawing; a missing piece keeps width 0.
								AbstractRasterizer leftSprite = splatDefinition.getLeftSprite(Canvas2.renderContext, (byte) 51);
								if (leftSprite != null) {
									leftWidth = leftSprite.getPixelFormat();
									leftSprite.readPixels(client.spriteOffsets);
									leftOffset = client.spriteOffsets[0];
								}

								AbstractRasterizer middleSprite = splatDefinition.getMiddleSprite(Canvas2.renderContext, (byte) 14);
								if (middleSprite != null) {
									middleWidth = middleSprite.getPixelFormat();
									middleSprite.readPixels(client.spriteOffsets);
									middleOffset = client.spriteOffsets[0];
								}

								AbstractRasterizer iconSprite = splatDefinition.getIconSprite(Canvas2.renderContext, (short) 7264);
								if (iconSprite != null) {
									iconWidth = iconSprite.getPixelFormat();
									iconSprite.readPixels(client.spriteOffsets);
									iconOffset = client.spriteOffsets[0];
								}

								AbstractRasterizer rightSprite = splatDefinition.getRightSprite(Canvas2.renderContext, 1749729052);
								if (rightSprite != null) {
									rightWidth = rightSprite.getPixelFormat();
									rightSprite.readPixels(client.spriteOffsets);
									rightOffset = client.spriteOffsets[0];
								}

								if (secondaryDefinition != null) {
									secondaryLeft = secondaryDefinition.getLeftSprite(Canvas2.renderContext, (byte) 51);
									if (secondaryLeft != null) {
										secondaryLeftWidth = secondaryLeft.getPixelFormat();
										secondaryLeft.readPixels(client.spriteOffsets);
										secondaryLeftOffset = client.spriteOffsets[0];
									}

									secondaryMiddle = secondaryDefinition.getMiddleSprite(Canvas2.renderContext, (byte) 14);
									if (secondaryMiddle != null) {
										secondaryMiddleWidth = secondaryMiddle.getPixelFormat();
										secondaryMiddle.readPixels(client.spriteOffsets);
										secondaryMiddleOffset = client.spriteOffsets[0];
									}

									secondaryIcon = secondaryDefinition.getIconSprite(Canvas2.renderContext, (short) -27540);
									if (secondaryIcon != null) {
										secondaryIconWidth = secondaryIcon.getPixelFormat();
										secondaryIcon.readPixels(client.spriteOffsets);
										secondaryIconOffset = client.spriteOffsets[0];
									}

									secondaryRight = secondaryDefinition.getRightSprite(Canvas2.renderContext, -336878119);
									if (secondaryRight != null) {
										secondaryRightWidth = secondaryRight.getPixelFormat();
										secondaryRight.readPixels(client.spriteOffsets);
										secondaryRightOffset = client.spriteOffsets[0];
									}
								}

								TextRenderer2 font = DefaultFonts.font;
								TextRenderer2 secondaryFont = DefaultFonts.font;
								BitmapFont metrics = DefaultMetrics.metrics;
								BitmapFont secondaryMetrics = DefaultMetrics.metrics;
								// A non-negative modelId selects a font. It replaces the default
								// only when both the font and its metrics load.
								int fontId = -177740311 * splatDefinition.modelId;
								if (fontId >= 0) {
									TextRenderer2 loadedFont = (TextRenderer2) FontHolder.loader.loadFont(client.fontStore, fontId, true, splatDefinition.fontFlag, (byte) 1);
									BitmapFont loadedMetrics = FontHolder.loader.loadMetrics(client.fontStore, fontId, (byte) 89);
									if (loadedFont != null && loadedMetrics != null) {
										font = loadedFont;
										metrics = loadedMetrics;
									}
								}

								if (secondaryDefinition != null) {
									fontId = secondaryDefinition.modelId * -177740311;
									if (fontId >= 0) {
										TextRenderer2 loadedFont = (TextRenderer2) FontHolder.loader.loadFont(client.fontStore, fontId, true, secondaryDefinition.fontFlag, (byte) 1);
										BitmapFont loadedMetrics = FontHolder.loader.loadMetrics(client.fontStore, fontId, (byte) 85);
										if (loadedFont != null && loadedMetrics != null) {
											secondaryFont = loadedFont;
											secondaryMetrics = loadedMetrics;
										}
									}
								}

								Object reservedFont = null;
								String secondaryText = null;
								boolean reservedFlag = false;
								int secondaryTextWidth = 0;
								String text = splatDefinition.formatText(entity.hitsplatValues[splat], -1099599520);
								int textWidth = metrics.stringWidth(text, (byte) 0);
								if (secondaryDefinition != null) {
									secondaryText = secondaryDefinition.formatText(entity.hitsplatSecondaryValues[splat], -1099599520);
									secondaryTextWidth = secondaryMetrics.stringWidth(secondaryText, (byte) 0);
								}

								int middleCount = 0;
								int secondaryMiddleCount = 0;
								if (middleWidth > 0) {
									// Enough middle tiles are used to cover the text: text 25 wide
									// with tiles 10 wide gives 1 + 25 / 10 = 3 tiles, 30 pixels.
									middleCount = 1 + textWidth / middleWidth;
								}

								if (secondaryDefinition != null && secondaryMiddleWidth > 0) {
									secondaryMiddleCount = secondaryTextWidth / secondaryMiddleWidth + 1;
								}

								// Lay out the pieces left to right and remember where each one starts.
								int totalWidth = 0;
								// For example, left 4, a 2-pixel gap, no icon, three 10-pixel
								// tiles around text 25 and right 4 give textX = 6 + (30 - 25) / 2
								// = 8 and totalWidth 40.
								int leftX = totalWidth;
								if (leftWidth > 0) {
									totalWidth += leftWidth;
								}

								totalWidth += 2;
								int iconX = totalWidth;
								if (iconWidth > 0) {
									totalWidth += iconWidth;
								}

								int middleX = totalWidth;
								int textX = totalWidth;
								if (middleWidth > 0) {
									int tiledWidth = middleCount * middleWidth;
									totalWidth += tiledWidth;
									textX += (tiledWidth - textWidth) / 2;
								} else {
									totalWidth += textWidth;
								}

								int rightX = totalWidth;
								if (rightWidth > 0) {
									totalWidth += rightWidth;
								}

								int secondaryLeftX = 0;
								int secondaryIconX = 0;
								int secondaryMiddleX = 0;
								int secondaryRightX = 0;
								int secondaryTextX = 0;
								// The secondary splat is appended after a 2-pixel gap, with
								// another 2-pixel gap after its left piece, using the same scheme
								// as the primary one.
								if (secondaryDefinition != null) {
									totalWidth += 2;
									secondaryLeftX = totalWidth;
									if (secondaryLeftWidth > 0) {
										totalWidth += secondaryLeftWidth;
									}

									totalWidth += 2;
									secondaryIconX = totalWidth;
									if (secondaryIconWidth > 0) {
										totalWidth += secondaryIconWidth;
									}

									secondaryMiddleX = totalWidth;
									secondaryTextX = totalWidth;
									if (secondaryMiddleWidth > 0) {
										int tiledWidth = secondaryMiddleCount * secondaryMiddleWidth;
										totalWidth += tiledWidth;
										secondaryTextX += (tiledWidth - secondaryTextWidth) / 2;
									} else {
										totalWidth += secondaryTextWidth;
									}

									secondaryRightX = totalWidth;
									if (secondaryRightWidth > 0) {
										totalWidth += secondaryRightWidth;
									}
								}

								// remaining counts down to 0 at expiry. driftX grows from 0, when
								// remaining equals weight, to lightLevel: with lightLevel 20,
								// weight 70 and remaining 35 it is 20 - 10 = 10. driftY moves from
								// 0 to -shadowLevel the same way.
								int remaining = entity.hitsplatCycles[splat] - client.clientCycle;
								int driftX = -274884591 * splatDefinition.lightLevel - remaining * (-274884591 * splatDefinition.lightLevel) / (1730239403 * splatDefinition.weight);
								int driftY = -(392345613 * splatDefinition.shadowLevel) + 392345613 * splatDefinition.shadowLevel * remaining / (1730239403 * splatDefinition.weight);
								// The whole splat is centred on the projected point by subtracting
								// half of totalWidth.
								int baseX = (int) ((float) viewX + client.screenCoords[0] - (float) (totalWidth >> 1) + (float) driftX);
								int baseY = (int) ((float) viewY + client.screenCoords[1] - 12.0F + (float) driftY);
								int textY = splatDefinition.sizeLevel * -1338077359 + (baseY + 15);
								int secondaryTextY = 0;
								if (secondaryDefinition != null) {
									secondaryTextY = -1338077359 * secondaryDefinition.sizeLevel + (baseY + 15);
								}

								// The fade follows the same rule as the health bar: weight 70,
								// ambientLevel 20 and remaining 25 give 25 * 256 / 50 = 128. A
								// negative ambientLevel keeps it opaque.
								int fade = 255;
								if (-1825560233 * splatDefinition.ambientLevel >= 0) {
									fade = (remaining << 8) / (splatDefinition.weight * 1730239403 - -1825560233 * splatDefinition.ambientLevel);
								}

								if (fade >= 0 && fade < 255) {
									int alphaMask = fade << 24;
									int tint = alphaMask | 16777215;
									if (leftSprite != null) {
										leftSprite.drawSpriteAlpha(baseX + leftX - leftOffset, baseY, 0, tint, 1);
									}

									if (iconSprite != null) {
										iconSprite.drawSpriteAlpha(baseX + iconX - iconOffset, baseY, 0, tint, 1);
									}

									if (middleSprite != null) {
										for (int tile = 0; tile < middleCount; ++tile) {
											middleSprite.drawSpriteAlpha(middleX + baseX - middleOffset + middleWidth * tile, baseY, 0, tint, 1);
										}
									}

									if (rightSprite != null) {
										rightSprite.drawSpriteAlpha(baseX + rightX - rightOffset, baseY, 0, tint, 1);
									}

									// The text colour from secondaryId takes the same alpha byte
									// as the sprites; the opaque branch ORs in 0xff000000 instead.
									font.drawString(text, baseX + textX, textY, 280518593 * splatDefinition.secondaryId | alphaMask, 0, -1940467613);
									if (secondaryDefinition != null) {
										if (secondaryLeft != null) {
											secondaryLeft.drawSpriteAlpha(baseX + secondaryLeftX - secondaryLeftOffset, baseY, 0, tint, 1);
										}

										if (secondaryIcon != null) {
											secondaryIcon.drawSpriteAlpha(baseX + secondaryIconX - secondaryIconOffset, baseY, 0, tint, 1);
										}

										if (secondaryMiddle != null) {
											for (int tile = 0; tile < secondaryMiddleCount; ++tile) {
												secondaryMiddle.drawSpriteAlpha(tile * secondaryMiddleWidth + (secondaryMiddleX + baseX - secondaryMiddleOffset), baseY, 0, tint, 1);
											}
										}

										if (secondaryRight != null) {
											secondaryRight.drawSpriteAlpha(secondaryRightX + baseX - secondaryRightOffset, baseY, 0, tint, 1);
										}

										secondaryFont.drawString(secondaryText, secondaryTextX + baseX, secondaryTextY, 280518593 * secondaryDefinition.secondaryId | alphaMask, 0, -1967411161);
									}
								} else {
									if (leftSprite != null) {
										leftSprite.drawSpriteDefault(leftX + baseX - leftOffset, baseY);
									}

									if (iconSprite != null) {
										iconSprite.drawSpriteDefault(baseX + iconX - iconOffset, baseY);
									}

									if (middleSprite != null) {
										for (int tile = 0; tile < middleCount; ++tile) {
											middleSprite.drawSpriteDefault(tile * middleWidth + (baseX + middleX - middleOffset), baseY);
										}
									}

									if (rightSprite != null) {
										rightSprite.drawSpriteDefault(rightX + baseX - rightOffset, baseY);
									}

									font.drawString(text, baseX + textX, textY, splatDefinition.secondaryId * 280518593 | 0xff000000, 0, -1981845716);
									if (secondaryDefinition != null) {
										if (secondaryLeft != null) {
											secondaryLeft.drawSpriteDefault(secondaryLeftX + baseX - secondaryLeftOffset, baseY);
										}

										if (secondaryIcon != null) {
											secondaryIcon.drawSpriteDefault(secondaryIconX + baseX - secondaryIconOffset, baseY);
										}

										if (secondaryMiddle != null) {
											for (int tile = 0; tile < secondaryMiddleCount; ++tile) {
												secondaryMiddle.drawSpriteDefault(secondaryMiddleX + baseX - secondaryMiddleOffset + tile * secondaryMiddleWidth, baseY);
											}
										}

										if (secondaryRight != null) {
											secondaryRight.drawSpriteDefault(baseX + secondaryRightX - secondaryRightOffset, baseY);
										}

										secondaryFont.drawString(secondaryText, secondaryTextX + baseX, secondaryTextY, 280518593 * secondaryDefinition.secondaryId | 0xff000000, 0, -1983276150);
									}
								}
							}
						}
					}
				}
			}
		}

		// Link endpoints below 2048 are player slots, and higher values are NPC keys offset by
		// 2048, so 2050 means NPC key 2.
		for (int link = 0; link < 804273307 * client.sortCount; ++link) {
			int sourceIndex = client.linkSources[link];
			Mobile source;
			if (sourceIndex < 2048) {
				source = client.players[sourceIndex];
			} else {
				source = (Mobile) ((NpcNode) client.npcList.takeByKey((long) (sourceIndex - 2048))).entity;
			}

			int targetIndex = client.linkTargets[link];
			Mobile target;
			if (targetIndex < 2048) {
				target = client.players[targetIndex];
			} else {
				target = (Mobile) ((NpcNode) client.npcList.takeByKey((long) (targetIndex - 2048))).entity;
			}

			// The compound assignment changes source.linkCounter on each call, so the value passed
			// to drawBetweenEntities differs from frame to frame.
			PacketBuffer.drawBetweenEntities(source, target, (source.linkCounter -= -1368863689) * -1451972217, viewX, viewY, viewWidth, viewHeight, centerX, centerY, (byte) -96);
		}

		// lineHeight is the font's ascent plus descent plus 2, the vertical step used to separate
		// overlapping labels.
		int lineHeight = Fonts.defaultMetrics.ascent * -882716659 + Fonts.defaultMetrics.descent * 392776641 + 2;

		for (int textIndex = 0; textIndex < -374012755 * client.labelCount; ++textIndex) {
			int textX = client.overheadTextX[textIndex];
			int textY = client.overheadTextY[textIndex];
			int halfWidth = client.overheadTextHalfWidths[textIndex];

			// Push this text upward until it no longer overlaps an earlier one.
			boolean moved = true;
			// Each label is tested only against earlier ones. Whenever it overlaps one that sits
			// above it, it jumps to that label's y minus lineHeight, and the scan repeats until a
			// full pass moves nothing. textY only decreases, so the loop ends and the first label
			// never moves.
			while (moved) {
				moved = false;

				for (int other = 0; other < textIndex; ++other) {
					if (textY + 2 > client.overheadTextY[other] - lineHeight && textY - lineHeight < client.overheadTextY[other] + 2 && textX - halfWidth < client.overheadTextX[other] + client.overheadTextHalfWidths[other] && textX + halfWidth > client.overheadTextX[other] - client.overheadTextHalfWidths[other] && client.overheadTextY[other] - lineHeight < textY) {
						textY = client.overheadTextY[other] - lineHeight;
						moved = true;
					}
				}
			}

			// The adjusted y is written back so later labels test against this label's final
			// position.
			client.overheadTextY[textIndex] = textY;
			String text = client.overheadTexts[textIndex].getText(670709805);
			// With a non-zero frameCounter2 all effects are skipped and text is drawn in -256,
			// which is 16776960 with a full alpha byte.
			if (-1649932709 * client.frameCounter2 == 0) {
				int color = 16776960;
				int colorEffect = client.overheadTexts[textIndex].getColorEffect(2108154354);
				// Effects below 6 index the textColors palette. Effects 6 to 8 switch between two
				// colours every 10 counts of client.plane % 20.
				if (colorEffect < 6) {
					color = client.textColors[colorEffect];
				}

				if (colorEffect == 6) {
					color = client.plane * -703818175 % 20 < 10 ? 16711680 : 16776960;
				}

				if (colorEffect == 7) {
					color = -703818175 * client.plane % 20 < 10 ? 255 : 65535;
				}

				if (colorEffect == 8) {
					color = -703818175 * client.plane % 20 < 10 ? 45056 : 8454016;
				}

				if (colorEffect == 9) {
					// progress runs from 0 to 150 over the text's life: remaining 30 of duration
					// 90 gives 150 - 50 = 100.
					int progress = 150 - client.overheadTexts[textIndex].getRemaining((byte) 115) * 150 / client.overheadTexts[textIndex].getDuration(-1997623885);
					if (progress < 50) {
						// Since 1280 is 5 * 256, each progress step adds 5 to the green byte, so
						// red fades toward yellow over the first 50 steps.
						color = 16711680 + 1280 * progress;
					} else if (progress < 100) {
						color = 16776960 - 327680 * (progress - 50);
					} else if (progress < 150) {
						color = 65280 + 5 * (progress - 100);
					}
				}

				if (10 == colorEffect) {
					int progress = 150 - client.overheadTexts[textIndex].getRemaining((byte) -75) * 150 / client.overheadTexts[textIndex].getDuration(-2083178873);
					if (progress < 50) {
						color = 5 * progress + 16711680;
					} else if (progress < 100) {
						color = 16711935 - (progress - 50) * 327680;
					} else if (progress < 150) {
						color = (progress - 100) * 327680 + 255 - (progress - 100) * 5;
					}
				}

				if (colorEffect == 11) {
					int progress = 150 - client.overheadTexts[textIndex].getRemaining((byte) -52) * 150 / client.overheadTexts[textIndex].getDuration(-1726289441);
					if (progress < 50) {
						color = 16777215 - 327685 * progress;
					} else if (progress < 100) {
						color = 65280 + (progress - 50) * 327685;
					} else if (progress < 150) {
						color = 16777215 - 327680 * (progress - 100);
					}
				}

				// A full alpha byte is ORed in so the chosen RGB draws opaque.
				int argb = color | 0xff000000;
				int moveEffect = client.overheadTexts[textIndex].getMoveEffect(-1610381210);
				if (moveEffect == 0) {
					Resources.defaultFont.drawStringCentered(text, textX + viewX, viewY + textY, argb, -16777216, 2084366179);
				}

				if (1 == moveEffect) {
					// The wave effects use client.plane as their phase, so they animate while it
					// changes.
					Resources.defaultFont.drawStringWave(text, viewX + textX, viewY + textY, argb, -16777216, -703818175 * client.plane, 1484824329);
				}

				if (moveEffect == 2) {
					Resources.defaultFont.drawStringWaveAlt(text, viewX + textX, textY + viewY, argb, -16777216, -703818175 * client.plane, (byte) -20);
				}

				if (3 == moveEffect) {
					int progress = 150 - client.overheadTexts[textIndex].getRemaining((byte) -76) * 150 / client.overheadTexts[textIndex].getDuration(-1873376893);
					Resources.defaultFont.drawStringShake(text, viewX + textX, textY + viewY, argb, -16777216, -703818175 * client.plane, progress, (byte) 5);
				}

				if (4 == moveEffect) {
					// The text scrolls across a 100-pixel clip window centred on textX: width 60
					// gives scroll 0 to 160, for example 80 at progress 75.
					int progress = 150 - client.overheadTexts[textIndex].getRemaining((byte) -8) * 150 / client.overheadTexts[textIndex].getDuration(-1814522852);
					int scroll = progress * (Fonts.defaultMetrics.stringWidth(text, (byte) 0) + 100) / 150;
					Canvas2.renderContext.setClip(viewX + textX - 50, viewY, 50 + (viewX + textX), viewHeight + viewY);
					Resources.defaultFont.drawString(text, 50 + (textX + viewX) - scroll, textY + viewY, argb, -16777216, -1959977220);
					Canvas2.renderContext.setClip(viewX, viewY, viewX + viewWidth, viewHeight + viewY);
				}

				if (5 == moveEffect) {
					// The text slides in from above during the first 25 steps (progress 10 gives
					// slide -15) and drops out after 125 (progress 140 gives 15). The clip hides
					// the part outside the line.
					int progress = 150 - client.overheadTexts[textIndex].getRemaining((byte) 6) * 150 / client.overheadTexts[textIndex].getDuration(-1837159617);
					int slide = 0;
					if (progress < 25) {
						slide = progress - 25;
					} else if (progress > 125) {
						slide = progress - 125;
					}

					int fontHeight = -882716659 * Fonts.defaultMetrics.ascent + 392776641 * Fonts.defaultMetrics.descent;
					Canvas2.renderContext.setClip(viewX, textY + viewY - fontHeight - 1, viewX + viewWidth, textY + viewY + 5);
					Resources.defaultFont.drawStringCentered(text, textX + viewX, slide + (textY + viewY), argb, -16777216, -392358547);
					Canvas2.renderContext.setClip(viewX, viewY, viewX + viewWidth, viewHeight + viewY);
				}
			} else {
				Resources.defaultFont.drawStringCentered(text, textX + viewX, viewY + textY, -256, -16777216, -1033642936);
			}
		}

	}
}
