public final class client extends AppletBase {
	public static int colorIndex;
	static LinkedCache interfaceCache;
	public static boolean menuVisible;
	public static int gameState2;
	static final int[] colorTable;
	static int cachedIndex;
	static boolean debugOutlines;
	public static HashTable npcList;
	public static int npcCount2;
	public static int[] npcIndices;
	static int lastCycleBase;
	static int[] actorIds;
	static int[] labelHalfWidths;
	public static int plane2;
	static int[] renderSortValues;
	static int sortCount;
	public static float[] screenPos;
	static int[] labelX;
	static int[] labelY;
	public static Object lockObject;
	public static Player[] npcs;
	public static int cycleClock;
	static int frameCounter2;
	public static HintMarker[] effects;
	static int[] keyBufferHashes;
	static int labelCapacity;
	static int labelCount;
	public static final FontBank font;
	static ChatLine[] chatMessages;
	public static int clickCount;
	static final int[] tmpSizes;

	/**
	 * Draws the 2D overlays for every actor on screen: health bars, head icons, hint markers, slot
	 * popups and chat labels. Each element moves y upward, so they stack above the actor in the
	 * order they are drawn.
	 */
	static final void drawEntities(int _x, int _y, int _width, int _height, int _minY, int _maxY) {
		int localPlayerCount = -1022106177 * LocalPlayers.playerCount;
		int[] localPlayerIds = LocalPlayers.playerIndices;
		// Many static fields are stored scaled and always read through the same multiplier. Any
		// new read or update has to use the constants that the existing uses of that field use.
		labelCount = 0;
		int count;
		// In game state 3 the actors come from LocRenderList rather than from the player list plus
		// the npc list.
		if (3 == -940094867 * gameState2) {
			count = LocRenderList.entries.length;
		} else {
			// Indices below localPlayerCount are players; the rest map to npcIndices[i -
			// localPlayerCount].
			count = localPlayerCount + -640536251 * npcCount2;
		}
		for (int i = 0; i < count; i++) {
			int y = 0;
			SceneObjectDef actorDef = null;
			ActorBase entity;
			if (3 == gameState2 * -940094867) {
				LocRenderable slot = LocRenderList.entries[i];
				if (!slot.visible) {
					continue;
				}
				entity = slot.getRenderable((short) -12321);
				if (1368789869 * entity.plane != -703818175 * plane2) {
					continue;
				}
				if (-1307431391 * slot.npcIndex >= 0) {
					actorDef = ((PlayerNpc) entity).definition;
					if (actorDef.multiLocIds != null) {
						// A variant lookup that yields null means this actor has nothing to show,
						// so it is skipped.
						actorDef = actorDef.getVariantBase(TickUtil.handler, TickUtil.handler, -1208145936);
						if (null == actorDef) {
							continue;
						}
					}
				}
			} else {
				if (i < localPlayerCount) {
					entity = npcs[localPlayerIds[i]];
				} else {
					entity = (ActorBase) ((LinkedNode) npcList.get(npcIndices[i - localPlayerCount])).value;
					actorDef = ((PlayerNpc) entity).definition;
					if (actorDef.multiLocIds != null) {
						actorDef = actorDef.getVariantBase(TickUtil.handler, TickUtil.handler, -1208145936);
						if (actorDef == null) {
							continue;
						}
					}
				}
				// Skips actors whose pathIndex is negative. It also skips actors on another plane,
				// unless their meta matches the local player's.
				if (-829931879 * entity.pathIndex < 0 || entity.plane * 1368789869 != -703818175 * plane2 && entity.meta != ((Player) SceneState.localPlayer).meta) {
					continue;
				}
			}
			int size = entity.getHeightAt(-1865169006);
			boolean halfZ = false;
			// prepareActor leaves the projected position in screenPos, and everything below reads
			// it. A negative x there means the actor is not on screen.
			ActorRenderer.prepareActor(entity, size, halfZ, -1337696679);
			if (screenPos[0] < 0.0F) {
				continue;
			}
			if (entity.canMove((byte) -60)) {
				ChatLine ct = entity.getSpeechBubble(-733992434);
				// Labels beyond labelCapacity are dropped for this frame, so the label arrays
				// never overflow.
				if (null != ct && -374012755 * labelCount < 1543821569 * labelCapacity) {
					labelHalfWidths[-374012755 * labelCount] = TextRenderer.metrics.stringWidth(ct.getText(761536776), (byte) 0) / 2;
					labelX[labelCount * -374012755] = (int) screenPos[0];
					labelY[labelCount * -374012755] = (int) screenPos[1];
					chatMessages[-374012755 * labelCount] = ct;
					// This is the step for the scaled labelCount. It has to stay paired with the
					// -374012755 read multiplier.
					labelCount -= 2052653275;
				}
			}
			// The overlay stack starts one font ascent above the projected head point.
			y = (int) (screenPos[1] + _y) - -882716659 * TextRenderer.metrics.ascent;
			boolean drewBar = false;
			if (!entity.active && !entity.projectileQueue.isEmpty(1473127037)) {
				for (BarNode bar = (BarNode) entity.projectileQueue.first(74859048); null != bar; bar = (BarNode) entity.projectileQueue.next(1772442822)) {
					BarValue barValue = bar.findValue(cycleClock, (byte) 7);
					if (barValue != null) {
						SlotSource source = bar.source;
						Player player = npcs[localPlayerIds[i]];
						Model left;
						Model mid;
						if (player != null && player.dead) {
							left = source.getBackSpriteDead(Widget.renderer, 953462238);
							mid = source.getFrontSpriteDead(Widget.renderer, (byte) 1);
						} else {
							left = source.getBackSprite(Widget.renderer, 749043836);
							mid = source.getFrontSprite(Widget.renderer, (byte) 27);
						}
						if (left != null && null != mid) {
							int alpha = 255;
							int fillColor = -1;
							// This value is the number of cycles since the bar value changed, not
							// a pixel height.
							int height = cycleClock - barValue.startCycle * 684624429;
							// Fill width is health/255 of the front sprite. For example, a 30 px
							// sprite at health 128 gives 15 px.
							int width = mid.getWidth() * (barValue.health * -1538202017) / 255;
							if (barValue.transitionTime * 167927547 > height) {
								// animate from the previous width towards the new one in interval-sized steps
								int elapsed = 0 == source.interval * -962107945 ? 0 : height / (-962107945 * source.interval) * (-962107945 * source.interval);
								int step = mid.getWidth() * (-1892797739 * barValue.previousHealth) / 255;
								// This interpolates linearly from the previous width to the new
								// one over transitionTime cycles.
								width = elapsed * (width - step) / (167927547 * barValue.transitionTime) + step;
							} else {
								// This is the time left before the bar expires. It drives the fade
								// once the fade window starts.
								int step = source.duration * -970080265 + barValue.transitionTime * 167927547 - height;
								if (-302865457 * source.fadeStart >= 0) {
									alpha = (step << 8) / (source.duration * -970080265 - source.fadeStart * -302865457);
								}
							}
							// Any nonzero health keeps at least 2 px of fill visible.
							if (-1538202017 * barValue.health > 0 && width < 2) {
								width = 2;
							}
							int barHeight = left.getHeight();
							int screenLeft = (int) (screenPos[0] + _x - (left.getWidth() >> 1));
							y -= barHeight;
							// Only alpha in 0..254 takes the blended path. Values of 255 or more,
							// and negative values, draw opaque.
							if (alpha >= 0 && alpha < 255) {
								int tint = alpha << 24 | 16777215;
								left.drawAlpha(screenLeft, y, 0, tint, 1);
								// The clip cuts the front sprite to the fill width. It must be
								// reset to the whole view afterwards, or later drawing would be
								// clipped too.
								Widget.renderer.setClip(screenLeft, y, screenLeft + width, barHeight + y);
								mid.drawAlpha(screenLeft, y, 0, tint, 1);
							} else {
								left.draw(screenLeft, y);
								Widget.renderer.setClip(screenLeft, y, screenLeft + width, barHeight + y);
								mid.draw(screenLeft, y);
							}
							Widget.renderer.resetClip(_x, _y, _width + _x, _height + _y);
							y -= 2;
							drewBar = true;
						}
					} else if (bar.isStale(-1751173575)) {
						bar.clearStale((byte) 100);
					}
				}
			}
			if (!drewBar) {
				y -= EffectTable.layout.defaultHeight * -2094028669 + 2;
			}
			if (!entity.active) {
				if (actorDef == null) {
					Player pl = (Player) entity;
					for (int e = 0; e < pl.emoteIds.length; e++) {
						if (pl.emoteIds[e] >= 0) {
							int emoteId = pl.emoteIds[e];
							int emoteDelay2 = pl.emoteDelays[e];
							// The key puts the group above the low 8 bits. An id of 256 or more
							// would overlap the group bits and share a cache entry.
							long key = emoteDelay2 << 8 | emoteId;
							Model headIcon = (Model) interfaceCache.get(key);
							if (null == headIcon) {
								Definition[] models = ModelCache.loadSprites(Effect.kind, emoteDelay2, 0);
								if (null == models) {
									// Sprites that are not loaded yet are skipped without caching
									// anything, so the next frame tries again.
									continue;
								}
								headIcon = Widget.renderer.createModel(models[emoteId], true);
								interfaceCache.put(headIcon, key);
							}
							if (headIcon != null) {
								y -= headIcon.getHeight();
								headIcon.draw((int) (screenPos[0] + _x - 12.0F), y);
								y -= 2;
							}
						}
					}
				} else {
					PlayerNpc npc = (PlayerNpc) entity;
					// An overlay, when present, replaces the definition's ids and textures.
					int[] altColors = null != npc.overlay ? npc.overlay.colors : npc.definition.altIds;
					short[] altTextures = null != npc.overlay ? npc.overlay.textures : npc.definition.altTextureIds;
					if (altTextures != null && altColors != null) {
						for (int emoteDelay = 0; emoteDelay < altTextures.length; emoteDelay++) {
							if (altTextures[emoteDelay] >= 0 && altColors[emoteDelay] >= 0) {
								long emoteDelay2 = altColors[emoteDelay] << 8 | altTextures[emoteDelay];
								Model imageComponent = (Model) interfaceCache.get(emoteDelay2);
								if (null == imageComponent) {
									Definition[] models = ModelCache.loadSprites(Effect.kind, altColors[emoteDelay], 0);
									if (null == models) {
										continue;
									}
									imageComponent = Widget.renderer.createModel(models[altTextures[emoteDelay]], true);
									interfaceCache.put(imageComponent, emoteDelay2);
								}
								if (imageComponent != null) {
									y -= imageComponent.getHeight();
									imageComponent.draw((int) (_x + screenPos[0] - (imageComponent.getWidth() >> 1)), y);
									y -= 2;
								}
							}
						}
					}
				}
			}
			int maxHeight;
			Model markerIcon;
			int j;
			if (entity instanceof Player) {
				if (i >= 0) {
					maxHeight = 0;
					HintMarker[] marks = effects;
					for (j = 0; j < marks.length; j++) {
						HintMarker mark = marks[j];
						// Type 10 markers target players and type 1 markers target npcs. All
						// matching markers draw on the same row, and y then rises once by the
						// tallest.
						if (null != mark && mark.type * 757792979 == 10 && localPlayerIds[i] == -713420169 * mark.targetIndex) {
							markerIcon = MarkerSprites.models[187651275 * mark.iconIndex];
							if (markerIcon.getHeight() > maxHeight) {
								maxHeight = markerIcon.getHeight();
							}
							markerIcon.draw((int) (screenPos[0] + _x - 12.0F), y - markerIcon.getHeight());
						}
					}
					if (maxHeight > 0) {
						y -= maxHeight + 2;
					}
				}
			} else {
				maxHeight = 0;
				HintMarker[] marks = effects;
				for (j = 0; j < marks.length; j++) {
					HintMarker mark = marks[j];
					if (null != mark && 1 == 757792979 * mark.type && -713420169 * mark.targetIndex == npcIndices[i - localPlayerCount]) {
						markerIcon = MarkerSprites.models[mark.iconIndex * 187651275];
						if (markerIcon.getHeight() > maxHeight) {
							maxHeight = markerIcon.getHeight();
						}
						boolean visible = false;
						if (0 == mark.flashRate * 1166692053) {
							visible = true;
						} else {
							// Half the flash period, in cycles. For example, a rate of 50 with
							// flashRate 1000 gives 25, so the marker shows for the first 25 of
							// every 50 cycles.
							int halfPeriod = GameClock.getCycleRate(-1680319003) * 1000 / (1166692053 * mark.flashRate) / 2;
							visible = cycleClock % (halfPeriod * 2) < halfPeriod;
						}
						if (visible) {
							markerIcon.draw((int) (_x + screenPos[0] - 12.0F), y - markerIcon.getHeight());
						}
					}
				}
				if (maxHeight > 0) {
					y -= maxHeight + 2;
				}
			}
			for (j = 0; j < EffectTable.layout.slotCount * 1725228319; j++) {
				int a = entity.slotExpiry[j];
				int b = entity.slotIds[j];
				HudElement right = null;
				int rightHalfW = 0;
				// A slot with an id is shown until its expiry cycle. A slot without an id is
				// skipped only when its expiry is negative.
				if (b >= 0) {
					if (a <= cycleClock) {
						continue;
					}
					right = SessionRecovery.sharedSource.get(entity.slotIds[j], (byte) 112);
					rightHalfW = 1730239403 * right.duration;
				} else if (a < 0) {
					continue;
				}
				int t = entity.slotTypes[j];
				HudElement left = null;
				if (t >= 0) {
					left = SessionRecovery.sharedSource.get(t, (byte) 103);
				}
				// The popup appears once fewer than duration cycles remain. With no element
				// loaded, the slot is cleared by setting its expiry to -1.
				if (a - rightHalfW <= cycleClock) {
					if (null == right) {
						entity.slotExpiry[j] = -1;
					} else {
						// This reprojects at half height and overwrites screenPos. Chat label
						// positions were already copied, so they are not affected.
						ActorRenderer.prepareActor(entity, entity.getHeightAt(-1768166149) / 2, false, 1438211348);
						if (screenPos[0] > -1.0F) {
							screenPos[0] += (float) EffectTable.layout.offsetX[j];
							screenPos[1] += (float) EffectTable.layout.offsetY[j];
							int iconWidth = 0;
							int middleWidth = 0;
							int leftCapWidth = 0;
							int rightCapWidth = 0;
							int iconOffset = 0;
							int middleOffset = 0;
							int leftCapOffset = 0;
							int rightCapOffset = 0;
							Model iconSprite2 = null;
							Model middleSprite2 = null;
							Model leftCapSprite2 = null;
							Model rightCapSprite2 = null;
							int iconWidth2 = 0;
							int middleWidth2 = 0;
							int leftCapWidth2 = 0;
							int rightCapWidth2 = 0;
							int iconOffset2 = 0;
							int middleOffset2 = 0;
							int leftCapOffset2 = 0;
							int rightCapOffset2 = 0;
							Model iconSprite = right.getIconSprite(Widget.renderer, (byte) 51);
							if (iconSprite != null) {
								iconWidth = iconSprite.getWidth();
								iconSprite.getOffsets(tmpSizes);
								iconOffset = tmpSizes[0];
							}
							Model middleSprite = right.getMiddleSprite(Widget.renderer, (byte) 14);
							if (null != middleSprite) {
								middleWidth = middleSprite.getWidth();
								middleSprite.getOffsets(tmpSizes);
								middleOffset = tmpSizes[0];
							}
							Model leftCapSprite = right.getLeftSprite(Widget.renderer, (short) -13098);
							if (leftCapSprite != null) {
								leftCapWidth = leftCapSprite.getWidth();
								leftCapSprite.getOffsets(tmpSizes);
								leftCapOffset = tmpSizes[0];
							}
							Model rightCapSprite = right.getRightSprite(Widget.renderer, -718341081);
							if (rightCapSprite != null) {
								rightCapWidth = rightCapSprite.getWidth();
								rightCapSprite.getOffsets(tmpSizes);
								rightCapOffset = tmpSizes[0];
							}
							if (null != left) {
								iconSprite2 = left.getIconSprite(Widget.renderer, (byte) 51);
								if (null != iconSprite2) {
									iconWidth2 = iconSprite2.getWidth();
									iconSprite2.getOffsets(tmpSizes);
									iconOffset2 = tmpSizes[0];
								}
								middleSprite2 = left.getMiddleSprite(Widget.renderer, (byte) 14);
								if (null != middleSprite2) {
									middleWidth2 = middleSprite2.getWidth();
									middleSprite2.getOffsets(tmpSizes);
									middleOffset2 = tmpSizes[0];
								}
								leftCapSprite2 = left.getLeftSprite(Widget.renderer, (short) -10330);
								if (null != leftCapSprite2) {
									leftCapWidth2 = leftCapSprite2.getWidth();
									leftCapSprite2.getOffsets(tmpSizes);
									leftCapOffset2 = tmpSizes[0];
								}
								rightCapSprite2 = left.getRightSprite(Widget.renderer, 630112072);
								if (rightCapSprite2 != null) {
									rightCapWidth2 = rightCapSprite2.getWidth();
									rightCapSprite2.getOffsets(tmpSizes);
									rightCapOffset2 = tmpSizes[0];
								}
							}
							Palette textFont = GameContext.defaultFont;
							Palette textFont2 = GameContext.defaultFont;
							LocationLink metrics = TintTable.defaultLocation;
							LocationLink metrics2 = TintTable.defaultLocation;
							int fontId = -177740311 * right.fontId;
							if (fontId >= 0) {
								Palette loadedFont = (Palette) FontStore.fonts.fetchFont(font, fontId, true, right.fontFlags, (byte) 1);
								LocationLink loadedMetrics = FontStore.fonts.fetchMetrics(font, fontId, (byte) 79);
								if (null != loadedFont && loadedMetrics != null) {
									textFont = loadedFont;
									metrics = loadedMetrics;
								}
							}
							if (null != left) {
								int fontId2 = left.fontId * -177740311;
								if (fontId2 >= 0) {
									Palette loadedFont = (Palette) FontStore.fonts.fetchFont(font, fontId2, true, left.fontFlags, (byte) 1);
									LocationLink loadedMetrics = FontStore.fonts.fetchMetrics(font, fontId2, (byte) 80);
									if (null != loadedFont && loadedMetrics != null) {
										textFont2 = loadedFont;
										metrics2 = loadedMetrics;
									}
								}
							}
							String text2 = null;
							int text2Width = 0;
							String text = right.formatValue(entity.slotValues[j], -1099599520);
							int textWidth = metrics.stringWidth(text, (byte) 0);
							if (null != left) {
								text2 = left.formatValue(entity.slotPriorities[j], -1099599520);
								text2Width = metrics2.stringWidth(text2, (byte) 0);
							}
							int middleCount = 0;
							int middleCount2 = 0;
							if (middleWidth > 0) {
								// One tile more than the text needs, so the tiles always cover it.
								// Text 25 px wide with 10 px tiles gives 3 tiles (30 px), and the
								// text is centred 2 px in.
								middleCount = 1 + textWidth / middleWidth;
							}
							if (null != left && middleWidth2 > 0) {
								middleCount2 = text2Width / middleWidth2 + 1;
							}
							// lay out icon, caps and repeated middle tiles from left to right
							int cursor = 0;
							int iconX = cursor;
							if (iconWidth > 0) {
								cursor += iconWidth;
							}
							// A fixed 2 px gap separates the icon from the left cap, even when
							// there is no icon.
							cursor += 2;
							int leftCapX = cursor;
							if (leftCapWidth > 0) {
								cursor += leftCapWidth;
							}
							int middleX = cursor;
							int textX = cursor;
							int totalWidth;
							if (middleWidth > 0) {
								int middleSpan = middleCount * middleWidth;
								totalWidth = cursor + middleSpan;
								textX += (middleSpan - textWidth) / 2;
							} else {
								totalWidth = cursor + textWidth;
							}
							int rightCapX = totalWidth;
							if (rightCapWidth > 0) {
								totalWidth += rightCapWidth;
							}
							int iconX2 = 0;
							int leftCapX2 = 0;
							int middleX2 = 0;
							int rightCapX2 = 0;
							int textX2 = 0;
							if (null != left) {
								totalWidth += 2;
								iconX2 = totalWidth;
								if (iconWidth2 > 0) {
									totalWidth += iconWidth2;
								}
								totalWidth += 2;
								leftCapX2 = totalWidth;
								if (leftCapWidth2 > 0) {
									totalWidth += leftCapWidth2;
								}
								middleX2 = totalWidth;
								textX2 = totalWidth;
								if (middleWidth2 > 0) {
									int middleSpan2 = middleCount2 * middleWidth2;
									totalWidth += middleSpan2;
									textX2 += (middleSpan2 - text2Width) / 2;
								} else {
									totalWidth += text2Width;
								}
								rightCapX2 = totalWidth;
								if (rightCapWidth2 > 0) {
									totalWidth += rightCapWidth2;
								}
							}
							int remaining = entity.slotExpiry[j] - cycleClock;
							// Drift grows from 0 to moveX as remaining falls from duration to 0.
							// For example, moveX 20, duration 100 and remaining 75 give 5. driftY
							// uses the same ratio with the sign reversed.
							int driftX = -274884591 * right.moveX - remaining * (-274884591 * right.moveX) / (1730239403 * right.duration);
							int driftY = -(392345613 * right.moveY) + 392345613 * right.moveY * remaining / (1730239403 * right.duration);
							int drawX = (int) (_x + screenPos[0] - (totalWidth >> 1) + driftX);
							int drawY = (int) (_y + screenPos[1] - 12.0F + driftY);
							int textY = right.textOffsetY * -1338077359 + (drawY + 15);
							int textY2 = 0;
							if (null != left) {
								textY2 = -1338077359 * left.textOffsetY + (drawY + 15);
							}
							int alpha = 255;
							if (-1825560233 * right.fadeStart >= 0) {
								// This is 256 times remaining over the fade span. It stays at 255
								// or more until the fade window starts, which keeps the popup
								// opaque.
								alpha = (remaining << 8) / (right.duration * 1730239403 - -1825560233 * right.fadeStart);
							}
							if (alpha >= 0 && alpha < 255) {
								int alphaBits = alpha << 24;
								int tint = alphaBits | 0xffffff;
								if (null != iconSprite) {
									iconSprite.drawAlpha(drawX + iconX - iconOffset, drawY, 0, tint, 1);
								}
								if (null != leftCapSprite) {
									leftCapSprite.drawAlpha(drawX + leftCapX - leftCapOffset, drawY, 0, tint, 1);
								}
								if (null != middleSprite) {
									for (int k = 0; k < middleCount; k++) {
										middleSprite.drawAlpha(middleX + drawX - middleOffset + middleWidth * k, drawY, 0, tint, 1);
									}
								}
								if (null != rightCapSprite) {
									rightCapSprite.drawAlpha(drawX + rightCapX - rightCapOffset, drawY, 0, tint, 1);
								}
								// The text colour carries the same alpha as the sprites, so they
								// fade together.
								textFont.drawString(text, drawX + textX, textY, 280518593 * right.textColor | alphaBits, 0, -2034880604);
								if (left != null) {
									if (null != iconSprite2) {
										iconSprite2.drawAlpha(drawX + iconX2 - iconOffset2, drawY, 0, tint, 1);
									}
									if (null != leftCapSprite2) {
										leftCapSprite2.drawAlpha(drawX + leftCapX2 - leftCapOffset2, drawY, 0, tint, 1);
									}
									if (middleSprite2 != null) {
										for (int k = 0; k < middleCount2; k++) {
											middleSprite2.drawAlpha(k * middleWidth2 + (middleX2 + drawX - middleOffset2), drawY, 0, tint, 1);
										}
									}
									if (rightCapSprite2 != null) {
										rightCapSprite2.drawAlpha(rightCapX2 + drawX - rightCapOffset2, drawY, 0, tint, 1);
									}
									textFont2.drawString(text2, textX2 + drawX, textY2, 280518593 * left.textColor | alphaBits, 0, -1916046372);
								}
							} else {
								if (iconSprite != null) {
									iconSprite.draw(iconX + drawX - iconOffset, drawY);
								}
								if (null != leftCapSprite) {
									leftCapSprite.draw(drawX + leftCapX - leftCapOffset, drawY);
								}
								if (null != middleSprite) {
									for (int k = 0; k < middleCount; k++) {
										middleSprite.draw(k * middleWidth + (drawX + middleX - middleOffset), drawY);
									}
								}
								if (null != rightCapSprite) {
									rightCapSprite.draw(rightCapX + drawX - rightCapOffset, drawY);
								}
								textFont.drawString(text, drawX + textX, textY, right.textColor * 280518593 | 0xff000000, 0, -1965132745);
								if (left != null) {
									if (iconSprite2 != null) {
										iconSprite2.draw(iconX2 + drawX - iconOffset2, drawY);
									}
									if (leftCapSprite2 != null) {
										leftCapSprite2.draw(leftCapX2 + drawX - leftCapOffset2, drawY);
									}
									if (null != middleSprite2) {
										for (int k = 0; k < middleCount2; k++) {
											middleSprite2.draw(middleX2 + drawX - middleOffset2 + k * middleWidth2, drawY);
										}
									}
									if (null != rightCapSprite2) {
										rightCapSprite2.draw(drawX + rightCapX2 - rightCapOffset2, drawY);
									}
									textFont2.drawString(text2, textX2 + drawX, textY2, 280518593 * left.textColor | 0xff000000, 0, -1963080248);
								}
							}
						}
					}
				}
			}
		}
		for (int i = 0; i < 804273307 * sortCount; i++) {
			int a = actorIds[i];
			ActorBase entity;
			// Sort ids below 2048 are player slots. Higher ids are npc keys offset by 2048.
			if (a < 2048) {
				entity = npcs[a];
			} else {
				entity = (ActorBase) ((LinkedNode) npcList.get(a - 2048)).value;
			}
			int b = renderSortValues[i];
			ActorBase entity2;
			if (b < 2048) {
				entity2 = npcs[b];
			} else {
				entity2 = (ActorBase) ((LinkedNode) npcList.get(b - 2048)).value;
			}
			// The third argument also updates entity.sequenceIndex in place on every call.
			InventoryItemType.drawInventorySlot(entity, entity2, (entity.sequenceIndex -= -1368863689) * -1451972217, _x, _y, _width, _height, _minY, _maxY, (byte) -103);
		}
		// Label line height is ascent plus descent plus a 2 px gap.
		int lineHeight = TextRenderer.metrics.ascent * -882716659 + TextRenderer.metrics.descent * 392776641 + 2;
		for (int t = 0; t < -374012755 * labelCount; t++) {
			int x = labelX[t];
			int y = labelY[t];
			int halfWidth = labelHalfWidths[t];
			// push this label upwards until it no longer overlaps an earlier one
			boolean clash = true;
			while (clash) {
				clash = false;
				for (int n = 0; n < t; n++) {
					if (y + 2 > labelY[n] - lineHeight && y - lineHeight < labelY[n] + 2 && x - halfWidth < labelX[n] + labelHalfWidths[n] && x + halfWidth > labelX[n] - labelHalfWidths[n] && labelY[n] - lineHeight < y) {
						y = labelY[n] - lineHeight;
						clash = true;
					}
				}
			}
			labelY[t] = y;
			String text = chatMessages[t].getText(-652667416);
			// When frameCounter2 is nonzero, every label is drawn centred in plain yellow with no
			// effects.
			if (0 == -1649932709 * frameCounter2) {
				int col = 16776960;
				int ct = chatMessages[t].getColorEffect(2014332899);
				if (ct < 6) {
					col = colorTable[ct];
				}
				if (ct == 6) {
					// Colour codes 6 to 8 alternate between two colours every 10 steps of plane2
					// modulo 20.
					col = plane2 * -703818175 % 20 < 10 ? 16711680 : 16776960;
				}
				if (ct == 7) {
					col = -703818175 * plane2 % 20 < 10 ? 255 : 65535;
				}
				if (ct == 8) {
					col = -703818175 * plane2 % 20 < 10 ? 45056 : 8454016;
				}
				if (ct == 9) {
					// progress runs from 0 to 150 over the message's lifetime. 1280 adds 5 to the
					// green byte per step, so red turns toward yellow. 327680 removes 5 from red,
					// and 5 adds blue.
					int progress = 150 - chatMessages[t].getRemaining((byte) 33) * 150 / chatMessages[t].getDuration(-2095910374);
					if (progress < 50) {
						col = 16711680 + progress * 1280;
					} else if (progress < 100) {
						col = 16776960 - (progress - 50) * 327680;
					} else if (progress < 150) {
						col = 65280 + (progress - 100) * 5;
					}
				}
				if (10 == ct) {
					int progress = 150 - chatMessages[t].getRemaining((byte) -32) * 150 / chatMessages[t].getDuration(-2124995340);
					if (progress < 50) {
						col = 16711680 + progress * 5;
					} else if (progress < 100) {
						col = 16711935 - 327680 * (progress - 50);
					} else if (progress < 150) {
						col = 255 + (progress - 100) * 327680 - 5 * (progress - 100);
					}
				}
				if (ct == 11) {
					int progress = 150 - chatMessages[t].getRemaining((byte) 84) * 150 / chatMessages[t].getDuration(-1805993389);
					if (progress < 50) {
						col = 16777215 - progress * 327685;
					} else if (progress < 100) {
						col = (progress - 50) * 327685 + 65280;
					} else if (progress < 150) {
						col = 16777215 - (progress - 100) * 327680;
					}
				}
				// Labels are always fully opaque, with a black shadow.
				int color = col | 0xff000000;
				int effect = chatMessages[t].getMotionEffect(-1097619079);
				if (0 == effect) {
					Effect.textFont.drawCentered(text, x + _x, _y + y, color, -16777216, -1775776158);
				}
				if (1 == effect) {
					Effect.textFont.drawWave(text, _x + x, _y + y, color, -16777216, -703818175 * plane2, 1351529310);
				}
				if (effect == 2) {
					Effect.textFont.drawWaveVertical(text, _x + x, y + _y, color, -16777216, -703818175 * plane2, (byte) -51);
				}
				if (3 == effect) {
					int progress = 150 - chatMessages[t].getRemaining((byte) -39) * 150 / chatMessages[t].getDuration(-2009354037);
					Effect.textFont.drawShake(text, _x + x, y + _y, color, -16777216, -703818175 * plane2, progress, (byte) 5);
				}
				if (4 == effect) {
					// The text scrolls across a 100 px clip window centred on the label. The
					// scroll goes from 0 to the text width plus 100 over the message's life.
					int scroll = (150 - chatMessages[t].getRemaining((byte) -9) * 150 / chatMessages[t].getDuration(-1916593170)) * (TextRenderer.metrics.stringWidth(text, (byte) 0) + 100) / 150;
					Widget.renderer.setClip(_x + x - 50, _y, _x + x + 50, _height + _y);
					Effect.textFont.drawString(text, x + 50 + _x - scroll, y + _y, color, -16777216, -1931613724);
					Widget.renderer.resetClip(_x, _y, _x + _width, _height + _y);
				}
				if (5 == effect) {
					int progress = 150 - chatMessages[t].getRemaining((byte) -2) * 150 / chatMessages[t].getDuration(-1662813008);
					int offsetY = 0;
					// The text slides up into place during the first 25 steps of progress. It
					// slides down out of the clip after step 125.
					if (progress < 25) {
						offsetY = progress - 25;
					} else if (progress > 125) {
						offsetY = progress - 125;
					}
					int textHeight = -882716659 * TextRenderer.metrics.ascent + 392776641 * TextRenderer.metrics.descent;
					Widget.renderer.setClip(_x, y + _y - textHeight - 1, _x + _width, y + _y + 5);
					Effect.textFont.drawCentered(text, x + _x, y + _y + offsetY, color, -16777216, 509344059);
					Widget.renderer.resetClip(_x, _y, _x + _width, _height + _y);
				}
			} else {
				Effect.textFont.drawCentered(text, x + _x, _y + y, -256, -16777216, -356553959);
			}
		}
	}
}
