/*
 * Scene rendering is declared here as an abstract contract, and a set of static helpers for
 * scripts and interface drawing sits alongside it. Subclasses receive a CameraBase at construction
 * and supply region, plane and overlay rendering, object and entity bookkeeping, and matrix, frame
 * and height queries. The static script handlers read operands from a ScriptState's int stack and
 * either push a result or forward to another subsystem. drawWidgetTree is a recursive renderer. It
 * picks the widgets of one parent from an array, works out each widget's screen position and
 * clipped bounds, and then draws it by kind: embedded scene, minimap, rectangle, text, sprite, 3D
 * model or line. Containers recurse with a narrower clip. Every branch that changes the shared
 * Canvas2.renderContext clip or render state restores the caller's clip rectangle before moving
 * on, so later siblings draw with the right bounds.
 */
import java.net.MalformedURLException;
import java.net.URL;

public abstract class AbstractSceneRenderer {
	/**
	 * Camera handed in by the constructor and kept package-visible so subclasses can read it while
	 * rendering.
	 */
	CameraBase cameraBase;

	public abstract double[] getVertices();

	public abstract void renderRegion(float f, int[][][] tileHeights, CollisionMap2 collisionMap, int regionX, int regionY, byte flags);

	public abstract float getScale();

	public abstract Vector3 getFrame(int i);

	public abstract double[] getMatrix();

	public abstract PackedCoord getModel();

	public abstract double[] getTransformFor(short i);

	public abstract void addObject(Coordinate coordinate, int x, int y, int z);

	public abstract void addEntity(PacketBuffer entity, int modelId);

	public abstract Vector3 getOverlay();

	AbstractSceneRenderer(CameraBase cameraBase) {
		this.cameraBase = cameraBase;
	}

	public abstract Vector3 getBase();

	public abstract PackedCoord getModelAt(int value);

	public abstract float getHeightAt(int i);

	public abstract void removeEntity(PacketBuffer entity);

	public abstract void removeObject(Coordinate coordinate, int x, int y);

	public abstract void renderPlane(float f, int[][][] tileHeights, CollisionMap2 collisionMap, int regionX, int regionY);

	public abstract void deleteEntity(PacketBuffer entity);

	public abstract boolean isReady();

	public abstract double[] getOffsets();

	public abstract boolean isVisible(byte i);

	public abstract void renderOverlay(float f, int[][][] tileHeights, CollisionMap2 collisionMap, int regionX, int regionY);

	/**
	 * Clears the flag at index i and then asks Entry.refresh to update that same index. The index
	 * must lie within ClientFlags3.flags or the array access throws. The second parameter is not
	 * read.
	 */
	public static void clearFlag(int i, int unused) {
		ClientFlags3.flags[i] = false;
		Entry.refresh(i, 356353797);
	}

	/**
	 * Folds some type codes together: 9 and 10 both become 1, and 11 becomes 8. Every other value,
	 * for example 3, is returned unchanged.
	 */
	static int normalizeType(int i, int unused) {
		if (9 != i && i != 10) {
			if (i == 11) {
				return 8;
			}
			return i;
		}
		return 1;
	}

	/**
	 * Picks the secondary frame cursor while it is active and the primary one otherwise. That
	 * cursor's current object and frame set are then handed to SceneNode.resetEntityState together
	 * with the state.
	 */
	static final void invokeComponentAction(ScriptState state, int i) {
		FrameCursor cursor;
		if (state.secondaryFrameActive) {
			cursor = state.secondaryFrame;
		} else {
			cursor = state.primaryFrame;
		}
		SceneNode.resetEntityState(cursor.currentObject, cursor.frameSet, state, (short) 20791);
	}

	/**
	 * Pops one int used as a friend index and pushes a string result onto the object stack.
	 */
	static final void pushPlayerName(ScriptState state, int i) {
		int intArg = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// An empty string is pushed whenever the friend list status is zero or the index is not
		// below the count derived from client.idleTicks. Otherwise the matching friend's label is
		// pushed.
		if (-1521046053 * client.friendListStatus == 0 || intArg >= client.idleTicks * -1191209937) {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
		} else {
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = client.friends[intArg].label;
		}
	}

	/**
	 * Pops a region index and pushes half the length of that region's level data, rounded down by
	 * the shift. For example, an entry of length 6 yields 3.
	 */
	static final void pushRegionLevels(ScriptState state, byte i) {
		int regionIndex = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		int levels = client.regionLevelData[regionIndex].length >> 1;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = levels;
	}

	/**
	 * Forwards the state and its active entity to ParticleDefinition.scriptSpawnEffect. No
	 * operands are read here.
	 */
	static final void runScriptOp(ScriptState state, int i) {
		ParticleDefinition.scriptSpawnEffect(state, state.activeEntity, 1487712209);
	}

	/**
	 * Pops three ints in one step by moving the pointer back a whole block and then reading the
	 * three consecutive slots from the new position.
	 */
	static final void sendCommand(ScriptState state, int i) {
		state.intStackPointer -= 1573674925;
		int playerIndex = state.intStack[state.intStackPointer * 699208815];
		int actionIndex = state.intStack[1 + state.intStackPointer * 699208815];
		int slot = state.intStack[state.intStackPointer * 699208815 + 2];
		// The first two operands are packed into one int, the first in the upper 16 bits and the
		// second OR-ed into the low bits. For example, 5 and 2 give 5 << 16 | 2 = 327682. This is
		// sent as action 3 with the third operand as the slot and an empty string.
		ViewportEffect.handleComponentAction(3, playerIndex << 16 | actionIndex, slot, "", -591593886);
	}

	/**
	 * Draws every widget in objects whose parent id equals parentId, clipped to the given
	 * rectangle and shifted by offsetX and offsetY. forcedSlot is -1 at the top level, where each
	 * widget claims a new clip-rect slot; nested calls pass the parent's slot down. The ignored
	 * flag is only passed through to recursive calls.
	 */
	public static final void drawWidgetTree(ObjectDef[] objects, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int forcedSlot, boolean ignored, byte i) {
		// The caller's clip is set first, and each drawing branch below resets it to these same
		// four values afterwards.
		Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
		for (int index = 0; index < objects.length; index++) {
			ObjectDef widget = objects[index];
			// Null entries are skipped. When parentId equals the fixed value used here, the
			// dragged widget is also accepted whatever its own parent is.
			if (null != widget && (parentId == -758478775 * widget.walkFlag || -1412584499 == parentId && widget == client.draggedWidget)) {
				int slot;
				// A top-level widget records its bounds in client.clipRects at the current rect
				// count, and that index becomes its slot. Its children later reuse the slot
				// through forcedSlot.
				if (-1 == forcedSlot) {
					client.clipRects[-121919659 * client.rectCount].setBounds(offsetX + -511601167 * widget.positionX, offsetY + 2059284151 * widget.positionY, widget.width * 1520272877, 1524635299 * widget.height);
					slot = (client.rectCount -= 331670019) * -121919659 - 1;
				} else {
					slot = forcedSlot;
				}
				// The slot and the current cycle are stored on the widget so that other code can
				// see where and when it was last drawn.
				widget.renderSlot = slot * -1882388697;
				widget.lastDrawCycle = 1577870429 * client.cycle;
				// Widgets for which client.isModelVisible returns true are skipped entirely, and
				// so is their whole subtree.
				if (!client.isModelVisible(widget)) {
					// A widget with a nonzero content type runs its content script before its
					// position is computed.
					if (0 != widget.contentType * 783951161) {
						LinkedNode.runContentScript(widget, -1864876314);
					}
					int x = -511601167 * widget.positionX + offsetX;
					int y = offsetY + 2059284151 * widget.positionY;
					// Alpha works inversely here: 0 draws fully opaque and larger values are more
					// transparent, as the 255 - alpha conversions below show. With fading enabled,
					// qualifying widgets have their alpha capped at 127.
					int alpha = -2131908779 * widget.ambient;
					if (client.fadeInactiveWidgets && (client.lookupObjectDef(widget).clickMask * 808248393 != 0 || 0 == widget.opcodeState * -235397643) && alpha > 127) {
						alpha = 127;
					}
					if (widget == client.draggedWidget) {
						// The dragged widget is remembered here and drawn later on top of the rest
						if (-1412584499 != parentId && (ObjectDef.dragModeDeferred * -1154146559 == widget.tileCountC * -735741619 || -735741619 * widget.tileCountC == 140779521 * ObjectDef.defaultSeed || client.lookupObjectDef(widget).isDraggable(-1822368025) && -735741619 * widget.tileCountC != 1799215679 * ObjectDef.unusedStaticL)) {
							QueueIterator.deferredWidgets = objects;
							DragOrigin.imageCount = -173879039 * offsetX;
							FileChooserTask.counter = 843972941 * offsetY;
							continue;
						}
						// Once a drag has started on a scrollable area, the widget follows the
						// mouse minus the grab offset, clamped to the drag area.
						if (client.dragStarted && client.scrollable) {
							int mouseX = InputDevices.mouse.getX((byte) -60);
							int mouseY = InputDevices.mouse.getY(960417395);
							int dragX = mouseX - 36352925 * client.dragOffsetX;
							int dragY = mouseY - client.dragOffsetY * -1721957517;
							// Keep the dragged widget inside the drag area
							if (dragX < -1426276323 * client.borderCount) {
								dragX = -1426276323 * client.borderCount;
							}
							// The right edge is clamped to clipMaxX plus the border count. For
							// example, with a limit of 500 and a widget 100 wide, dragX is capped
							// at 400.
							if (widget.width * 1520272877 + dragX > 1064019227 * client.clipMaxX + -1426276323 * client.borderCount) {
								dragX = client.clipMaxX * 1064019227 + client.borderCount * -1426276323 - widget.width * 1520272877;
							}
							if (dragY < client.clipMinY * 374703639) {
								dragY = client.clipMinY * 374703639;
							}
							// The bottom edge is clamped the same way to clipMinY plus clipHeight,
							// so a tall widget sticks to the lower bound rather than overflowing.
							if (1524635299 * widget.height + dragY > client.clipMinY * 374703639 + -975158623 * client.clipHeight) {
								dragY = 374703639 * client.clipMinY + client.clipHeight * -975158623 - widget.height * 1524635299;
							}
							if (client.lookupObjectDef(widget).isDraggable(-244576909)) {
								Display.drawDragOutline(dragX, dragY, 1520272877 * widget.width, widget.height * 1524635299, (byte) -111);
							}
							// The outline is drawn at the clamped spot, but the widget itself
							// moves there only when its tileCountC differs from the value compared
							// here.
							if (widget.tileCountC * -735741619 != ObjectDef.unusedStaticL * 1799215679) {
								x = dragX;
								y = dragY;
							}
						}
						// This drag mode forces alpha to 128, which draws the widget at about half
						// opacity.
						if (ObjectDef.defaultSeed * 140779521 == widget.tileCountC * -735741619) {
							alpha = 128;
						}
					}
					int visLeft;
					int visTop;
					int visRight;
					int visBottom;
					// Kind 2 keeps the caller's clip as its visible area; every other kind
					// intersects its own box with that clip.
					if (2 == -235397643 * widget.opcodeState) {
						visLeft = clipLeft;
						visTop = clipTop;
						visRight = clipRight;
						visBottom = clipBottom;
					} else {
						// The visible rectangle is the overlap of the widget box and the clip. For
						// example, with x = 10, width 20 and clipRight 25, endX is 30 and visRight
						// becomes 25.
						int endX = x + widget.width * 1520272877;
						int endY = y + 1524635299 * widget.height;
						// Lines (kind 9) grow by one pixel on each axis so that the far endpoint
						// stays inside the clip.
						if (-235397643 * widget.opcodeState == 9) {
							endX++;
							endY++;
						}
						visLeft = x > clipLeft ? x : clipLeft;
						visTop = y > clipTop ? y : clipTop;
						visRight = endX < clipRight ? endX : clipRight;
						visBottom = endY < clipBottom ? endY : clipBottom;
					}
					// An empty overlap skips the widget, and any recursion into its children is
					// skipped with it.
					if (visLeft < visRight && visTop < visBottom) {
						// Each special content type draws itself and then uses continue, so the
						// generic per-kind drawing further down never runs for those types.
						if (783951161 * widget.contentType != 0) {
							if (539830207 * ObjectDef.contentScene == widget.contentType * 783951161 || 783951161 * widget.contentType == ObjectDef.contentSceneAlt * -120333803) {
								// The scene is drawn without a clip, then flushed, and then the
								// clip is restored. slotDrawn marks that this slot received output
								// this frame.
								if (client.sceneVisible) {
									Canvas2.renderContext.resetClip();
									ScriptOpReset.drawScene(x, y, 1520272877 * widget.width, 1524635299 * widget.height, ObjectDef.contentSceneAlt * -120333803 == widget.contentType * 783951161, (byte) 120);
									Strings.notifyAllActors(slot, visLeft, visTop, visRight, visBottom, x, y, (short) -13016);
									Canvas2.renderContext.flushScene();
									Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
									client.slotDrawn[slot] = true;
								}
								continue;
							}
							if (-1213515061 * ObjectDef.contentMinimap == widget.contentType * 783951161 && 1 == -940094867 * client.gameState2) {
								// A kind 5 minimap waits until its graphic has been prepared and
								// draws nothing until then.
								if (5 == -235397643 * widget.opcodeState && widget.prepareGraphic(Canvas2.renderContext, (byte) -96) == null) {
									continue;
								}
								RegionBounds.drawMinimap(Canvas2.renderContext, widget, x, y, 1546041005);
								Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							}
							if (ObjectDef.contentGradientBar * 239067761 == 783951161 * widget.contentType) {
								ParticleDefinition.drawGradientBar(Canvas2.renderContext, x, y, widget, -617793896);
								continue;
							}
							if (widget.contentType * 783951161 == -1904804999 * ObjectDef.contentTileMinimap) {
								// The widget's colour value modulo 64 is passed through as an
								// extra argument.
								ScriptUtils.drawTileMinimap(Canvas2.renderContext, x, y, widget, widget.soundId * 1599304125 % 64, 1341286615);
								continue;
							}
							if (199602493 * ObjectDef.contentHintIcon == widget.contentType * 783951161) {
								if (widget.prepareGraphic(Canvas2.renderContext, (byte) -83) == null) {
									continue;
								}
								Canvas2.renderContext.resetClip();
								MinimapHints.drawHintIcon(widget, x, y, -1529935721);
								Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							}
							if (514541473 * ObjectDef.contentLoadingBar == 783951161 * widget.contentType) {
								LoadingBar.drawLoadingBar(Canvas2.renderContext, x, y, widget.width * 1520272877, widget.height * 1524635299, (short) 256);
								client.slotDrawn[slot] = true;
								Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							}
							if (-1491471691 * ObjectDef.contentWorldMap == widget.contentType * 783951161) {
								MinimapRenderer2.drawMinimap(Canvas2.renderContext, x, y, widget.width * 1520272877, widget.height * 1524635299, (byte) 0);
								client.slotDrawn[slot] = true;
								Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
								continue;
							}
							if (ObjectDef.contentDebugInfo * -56107461 == 783951161 * widget.contentType) {
								// Debug information is drawn only when debugging or developer mode
								// is on. Either way the widget is consumed here.
								if (!client.debugEnabled && !client.developerMode) {
									continue;
								}
								ClientFlags.drawDebugInfo(x, y, widget, 819202248);
								client.slotDrawn[slot] = true;
								continue;
							}
						}
						int red;
						int green;
						// Kind 0 is a container. Its children are drawn with the widget's own id
						// as parent, clipped to its visible rectangle and shifted back by its
						// scroll offsets. The same array is searched first, then the widget's own
						// children array, and finally any interface opened on it.
						if (0 == -235397643 * widget.opcodeState) {
							if (widget.contentType * 783951161 == ObjectDef.contentViewport * -957988765) {
								// A viewport container resizes the viewport to the canvas before
								// its children draw.
								Canvas2.renderContext.setViewport(0, 0, 390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight);
							}
							drawWidgetTree(objects, widget.id * 766496395, visLeft, visTop, visRight, visBottom, x - widget.scrollX * 2033429787, y - 171582871 * widget.scrollY, slot, ignored, (byte) -11);
							if (widget.children != null) {
								drawWidgetTree(widget.children, widget.id * 766496395, visLeft, visTop, visRight, visBottom, x - widget.scrollX * 2033429787, y - 171582871 * widget.scrollY, slot, ignored, (byte) -61);
							}
							InterfaceNode node = (InterfaceNode) client.openInterfaces.lookup(widget.id * 766496395);
							if (node != null) {
								TimedPair.openInterfaceFromTarget(-1927888807 * node.width, visLeft, visTop, visRight, visBottom, x - widget.scrollX * 2033429787, y - 171582871 * widget.scrollY, slot, 560839026);
							}
							if (783951161 * widget.contentType == -957988765 * ObjectDef.contentViewport) {
								// A scene queued by the children is drawn after them. The regions
								// are refreshed only while gameState is 6.
								if (Canvas2.renderContext.hasPendingScene()) {
									Canvas2.renderContext.drawPendingScene();
									if (client.gameState * -990390625 == 6) {
										RegionLoader.refreshRegions(x, y, 1520272877 * widget.width, 1524635299 * widget.height, (byte) 4);
									}
								}
								// While gameState2 is 3, a coloured fade overlay covers the
								// viewport's visible rectangle.
								if (3 == -940094867 * client.gameState2) {
									int alphaValue = 819936433 * client.fadeAlpha;
									red = client.fadeRed * -1092035291;
									green = client.fadeGreen * 894386837;
									int blue = client.fadeBlue * 555150517;
									// Blend from the start colour towards the target colour while the fade runs
									if (client.cycle < client.fadeEndCycle * -1065452485) {
										// t is the fraction of the fade time that has passed. For
										// example, with start 100, end 200 and cycle 150, t is
										// 0.5, so each channel lands halfway between its start
										// value and its target. From the end cycle on, the targets
										// are used unchanged.
										float t = 1.0F * (client.cycle - client.fadeStartCycle * -1576975631) / (-1065452485 * client.fadeEndCycle - -1576975631 * client.fadeStartCycle);
										alphaValue = (int) (819936433 * client.fadeAlpha * t + -304784069 * StreamedNode.instanceCount * (1.0F - t));
										red = (int) (-1092035291 * client.fadeRed * t + 348729593 * RenderState.fadeStartRed * (1.0F - t));
										green = (int) (894386837 * client.fadeGreen * t + (1.0F - t) * (-519797151 * FadeColors.fadeStartGreen));
										blue = (int) (t * (client.fadeBlue * 555150517) + (1.0F - t) * (ScriptOpcodes6.sharedCounter * 1432692879));
									}
									if (alphaValue > 0) {
										// The channels are packed as alpha << 24 | red << 16 |
										// green << 8 | blue. For example, alpha 128, red 255 and
										// blue 0 fill with a half-transparent red. Each channel is
										// expected to lie between 0 and 255, because none is
										// masked.
										Canvas2.renderContext.fillRectAlpha(visLeft, visTop, visRight - visLeft, visBottom - visTop, alphaValue << 24 | red << 16 | green << 8 | blue, -1465033199);
									}
								}
							}
							Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
						}
						// The generic drawing below runs only for slots flagged dirty, or for
						// every slot when debugMode is above 1.
						if (client.dirtyFlags[slot] || client.debugMode * 837896455 > 1) {
							// Kind 3 is a rectangle, filled or outlined. With alpha 0 the colour
							// is drawn opaque; otherwise the top byte becomes 255 - alpha, so
							// alpha 64 gives 191.
							if (widget.opcodeState * -235397643 == 3) {
								if (0 == alpha) {
									if (widget.filled) {
										Canvas2.renderContext.fillRect(x, y, widget.width * 1520272877, 1524635299 * widget.height, -16777216 | widget.soundId * 1599304125, 0);
									} else {
										Canvas2.renderContext.drawRect(x, y, 1520272877 * widget.width, 1524635299 * widget.height, -16777216 | 1599304125 * widget.soundId, 0);
									}
								} else if (widget.filled) {
									Canvas2.renderContext.fillRect(x, y, widget.width * 1520272877, 1524635299 * widget.height, 255 - (alpha & 0xff) << 24 | 1599304125 * widget.soundId & 0xffffff, 1);
								} else {
									Canvas2.renderContext.drawRect(x, y, 1520272877 * widget.width, widget.height * 1524635299, 255 - (alpha & 0xff) << 24 | widget.soundId * 1599304125 & 0xffffff, 1);
								}
							} else if (-235397643 * widget.opcodeState == 4) {
								// Text opacity is 255 minus alpha, so an alpha of 255 hides the
								// text and skips it entirely.
								int textAlpha = 255 - (alpha & 0xff);
								if (0 != textAlpha) {
									TextRenderer2 textRenderer = widget.getAnimation(ScriptHandlers.fontArchive, client.fontProvider, -985109070);
									if (null == textRenderer) {
										if (ObjectDef.reportMissingAssets) {
											RenderState.reportMissing(widget, 849279125);
										}
									} else {
										int color = 1599304125 * widget.soundId;
										String text = widget.text;
										// When an item id is set, the item's name replaces the
										// text, and "null" is shown if the name is missing. A
										// coloured " x" amount is appended unless the count is -1,
										// or the count is 1 and the item is not stackable.
										if (widget.offsetX * 1717968391 != -1) {
											CacheEntry entry = ArchiveCache.itemDefinitions.getDefinition(1717968391 * widget.offsetX, (byte) -106);
											text = entry.name;
											if (null == text) {
												text = "null";
											}
											if ((1 == entry.stackable * -429286691 || -1907424893 * widget.offsetY != 1) && -1907424893 * widget.offsetY != -1) {
												text = ColorFormatter.colorTag(16748608, -1239898669) + text + MarkupText.colorEnd + " x" + AmountFormatter.formatCoinAmount(widget.offsetY * -1907424893, (short) 16258);
											}
										}
										// A config id overrides any item text, and a missing entry
										// becomes an empty string.
										if (widget.configId * -2031440399 != -1) {
											text = Location.getCachedText(-2031440399 * widget.configId, -2044439474);
											if (null == text) {
												text = "";
											}
										}
										// The status widget always shows the translated loading
										// text in its own colour.
										if (widget == client.statusWidget) {
											text = ErrorFormatter.loadingText.translate(TextUtil.language, 1570070524);
											color = widget.soundId * 1599304125;
										}
										// When clipWidgets is on, text is clipped to the widget
										// box, and the caller's clip comes back after drawing.
										if (client.clipWidgets) {
											Canvas2.renderContext.narrowClip(x, y, x + widget.width * 1520272877, y + 1524635299 * widget.height);
										}
										int alphaBits = textAlpha << 24;
										// Randomized text draws using client.random; other text is
										// wrapped within the widget box.
										if (widget.randomizedText) {
											textRenderer.drawRandomTextWithBounds(text, x, y, widget.width * 1520272877, widget.height * 1524635299, alphaBits | color, widget.shadowed ? alphaBits : -1, widget.textLayout * 1772684621, -432495913 * widget.extraA, client.random, CameraResetter.lastFlag, client.glyphOffsets, ColorPalette.modIcons, null, 1660807519);
										} else {
											textRenderer.drawWrappedText(text, x, y, widget.width * 1520272877, 1524635299 * widget.height, alphaBits | color, widget.shadowed ? alphaBits : -1, widget.textLayout * 1772684621, -432495913 * widget.extraA, widget.sceneAlpha * 2102144445, -94201473 * widget.opcodeExtra, ColorPalette.modIcons, null, null, 0, 0, 1919182173);
										}
										if (client.clipWidgets) {
											Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
										}
									}
								}
							} else if (widget.opcodeState * -235397643 == 5) {
								// When buildModelId is set, the widget graphic is drawn with its
								// offsets shifted left by 3, which multiplies them by 8.
								if (619125301 * widget.buildModelId >= 0) {
									widget.getGraphic(AudioQueue.graphicArchive, RequestRouter.graphicLoader, (byte) -50).drawGraphic(Canvas2.renderContext, 0, x, y, 1520272877 * widget.width, 1524635299 * widget.height, 915833801 * widget.graphicOffsetX << 3, 514722855 * widget.graphicOffsetY << 3, 0, 0, 1967930980);
								} else {
									AbstractRasterizer rasterizer;
									// The sprite source is chosen in priority order: the item
									// sprite, then the config sprite, then the numbered image,
									// then the widget's own model.
									if (-1 != 1717968391 * widget.offsetX) {
										ModelBuilder builder = widget.usePlayerAppearance ? DecoderUtil.localPlayer.appearance : null;
										rasterizer = ArchiveCache.itemDefinitions.getItemSprite(Canvas2.renderContext, widget.offsetX * 1717968391, widget.offsetY * -1907424893, -541873989 * widget.textureFilter, -16777216 | -268313111 * widget.tintColor, -496485937 * widget.itemStackMode, builder, 154248743);
									} else if (widget.configId * -2031440399 != -1) {
										rasterizer = ClientRegistryHolder.getConfigSprite(Canvas2.renderContext, widget.configId * -2031440399, 663882295);
									} else if (239801307 * widget.imageId != -1) {
										rasterizer = (AbstractRasterizer) client.spriteCache.getImage(239801307 * widget.imageId);
										// Start loading the image once if it is not cached yet
										if (rasterizer == null && !client.imageCache.containsKey(widget.imageId * 239801307)) {
											// The loader result is stored under the image id, so
											// later frames stop requesting it. A malformed URL is
											// reported and nothing is stored, so the request is
											// tried again on the next draw. The time value in the
											// query string changes the URL on each request.
											try {
												client.imageCache.put(239801307 * widget.imageId, SpriteUpdateEncoder.imageLoader.load(new URL(client.baseUrl + "/img/image_" + widget.imageId * 239801307 + ".png?a=" + Clock.currentTimeAdjusted()), -815907186));
											} catch (MalformedURLException e) {
												DefinitionCache2.reportError(null, e, 997072371);
											}
										}
									} else {
										rasterizer = widget.getModel(Canvas2.renderContext, -1539176407);
									}
									if (rasterizer != null) {
										int width = rasterizer.getWidth();
										int height = rasterizer.getHeight();
										int opacity = 255 - (alpha & 0xff);
										if (opacity != 0) {
											int rgb;
											// A colour of -1 or an rgb value of 0 is replaced by
											// 16777215.
											if (-1 == widget.soundId * 1599304125) {
												rgb = 16777215;
											} else {
												rgb = 1599304125 * widget.soundId & 0xffffff;
												if (0 == rgb) {
													rgb = 16777215;
												}
											}
											int argb = rgb | opacity << 24;
											// argb equals -1 only when rgb is 16777215 and the
											// opacity is 255, because the OR then sets every bit.
											// In that case the uncoloured drawing calls are used.
											int useColor = argb != -1 ? 1 : 0;
											// Tiled sprites are clipped to the widget box. Rotated
											// tiles use ceiling division: a width of 300 with
											// 64-pixel tiles gives (63 + 300) / 64 = 5 columns,
											// each tile drawn centred in its cell.
											if (widget.tiled) {
												Canvas2.renderContext.narrowClip(x, y, 1520272877 * widget.width + x, 1524635299 * widget.height + y);
												if (widget.rotation * 139596189 != 0) {
													int cols = (width - 1 + 1520272877 * widget.width) / width;
													int rows = (1524635299 * widget.height + (height - 1)) / height;
													for (int col = 0; col < cols; col++) {
														for (int row = 0; row < rows; row++) {
															if (useColor != 0) {
																rasterizer.drawSpriteAtCenterFlipped(width * col + x + width / 2.0F, height / 2.0F + (height * row + y), 4096, 139596189 * widget.rotation, 0, argb, 1);
															} else {
																rasterizer.drawSpriteAtCenterAlt(width / 2.0F + (col * width + x), height / 2.0F + (y + row * height), 4096, 139596189 * widget.rotation);
															}
														}
													}
												} else if (useColor != 0) {
													rasterizer.drawTransparentRect(x, y, 1520272877 * widget.width, widget.height * 1524635299, 0, argb, 1);
												} else {
													rasterizer.drawRectFlipped(x, y, widget.width * 1520272877, 1524635299 * widget.height);
												}
												Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
											} else if (useColor != 0) {
												if (0 != 139596189 * widget.rotation) {
													rasterizer.drawSpriteAtCenterFlipped(1520272877 * widget.width / 2.0F + x, 1524635299 * widget.height / 2.0F + y, widget.width * -664875008 / width, 139596189 * widget.rotation, 0, argb, 1);
												} else if (width == widget.width * 1520272877 && height == widget.height * 1524635299) {
													rasterizer.drawPoint(x, y, 0, argb, 1);
												} else {
													rasterizer.drawRectScaled(x, y, 1520272877 * widget.width, widget.height * 1524635299, 0, argb, 1);
												}
											} else if (139596189 * widget.rotation != 0) {
												rasterizer.drawRotatedSpriteWarped(x + 1520272877 * widget.width / 2.0F, y + widget.height * 1524635299 / 2.0F, width / 2.0F, height / 2.0F, -664875008 * widget.width / width, 23736320 * widget.height / height, widget.rotation * 139596189, 1, -1, 1);
											} else if (widget.width * 1520272877 == width && height == 1524635299 * widget.height) {
												rasterizer.drawPointAt(x, y);
											} else {
												rasterizer.drawRectNormal(x, y, 1520272877 * widget.width, 1524635299 * widget.height);
											}
										}
									} else if (ObjectDef.reportMissingAssets) {
										RenderState.reportMissing(widget, -879038686);
									}
								}
							} else if (6 == widget.opcodeState * -235397643) {
								// Kind 6 renders a 3D model. The 2D clip is reset here, and the
								// flags gain an extra bit when a recolour is requested.
								Canvas2.renderContext.resetClip();
								Model model = null;
								int flags = 2048;
								if (1168421929 * widget.recolorAmount != 0) {
									flags |= 524288;
								}
								int heightOffset = 0;
								// An item model is lifted by half its height, because heightOffset
								// is -height >> 1. A model 100 high gives -50.
								if (-1 != widget.offsetX * 1717968391) {
									CacheEntry entry = ArchiveCache.itemDefinitions.getDefinition(widget.offsetX * 1717968391, (byte) -33);
									if (entry != null) {
										model = entry.getStackVariant(-1907424893 * widget.offsetY, -989762223).buildModel(Canvas2.renderContext, flags, 1, widget.usePlayerAppearance ? DecoderUtil.localPlayer.appearance : null, widget.animator, 0, 0, 0, 0, 1845470198);
										if (null != model) {
											heightOffset = -model.getHeight() >> 1;
										} else {
											RenderState.reportMissing(widget, -221881505);
										}
									}
								} else if (2090878241 * widget.modelType == 3) {
									int actorIndex = widget.modelId * -284821247;
									if (actorIndex >= 0 && actorIndex < 2048) {
										Player actor = client.players[actorIndex];
										if (null != actor && (377978797 * client.localPlayerIndex == actorIndex || NameHash.hash(actor.name, -1475089799) == 713872325 * widget.sizeScaleA)) {
											model = widget.getModelWithType(Canvas2.renderContext, flags, ArchiveIndex.sequences, ScriptUtil.skeletons, AnimationTable2.npcDefinitions, ArchiveCache.itemDefinitions, TileScene.objectDefinitions, TimingUtils.varProvider, TimingUtils.varProvider, widget.animator, actor.appearance, -846151767);
											if (model == null && ObjectDef.reportMissingAssets) {
												RenderState.reportMissing(widget, 1182159084);
											}
										}
									}
								} else if (5 == 2090878241 * widget.modelType) {
									int actorIndex = -284821247 * widget.modelId;
									Player actor = null;
									if (actorIndex >= 0 && actorIndex < 2048) {
										actor = client.players[actorIndex];
									} else if (actorIndex == -1) {
										actor = DecoderUtil.localPlayer;
									}
									if (actor != null && null != actor.appearance && (-1 == actorIndex || client.localPlayerIndex * 377978797 == actorIndex || NameHash.hash(actor.name, 48865372) == widget.sizeScaleA * 713872325)) {
										model = actor.appearance.buildPlayerModel(Canvas2.renderContext, flags, ArchiveIndex.sequences, ScriptUtil.skeletons, AnimationTable2.npcDefinitions, ArchiveCache.itemDefinitions, TimingUtils.varProvider, TimingUtils.varProvider, widget.animator, null, null, null, 0, true, ModelWidget.defaultAppearance, (byte) -64);
									}
								} else if (widget.modelType * 2090878241 != 8 && 9 != widget.modelType * 2090878241) {
									if (null != widget.animator && widget.animator.isActive((byte) 88)) {
										model = widget.getModelWithType(Canvas2.renderContext, flags, ArchiveIndex.sequences, ScriptUtil.skeletons, AnimationTable2.npcDefinitions, ArchiveCache.itemDefinitions, TileScene.objectDefinitions, TimingUtils.varProvider, TimingUtils.varProvider, widget.animator, DecoderUtil.localPlayer.appearance, -579608053);
										if (null == model && ObjectDef.reportMissingAssets) {
											RenderState.reportMissing(widget, 561660825);
										}
									} else {
										model = widget.getModelWithType(Canvas2.renderContext, flags, ArchiveIndex.sequences, ScriptUtil.skeletons, AnimationTable2.npcDefinitions, ArchiveCache.itemDefinitions, TileScene.objectDefinitions, TimingUtils.varProvider, TimingUtils.varProvider, null, DecoderUtil.localPlayer.appearance, 743189906);
										if (model == null && ObjectDef.reportMissingAssets) {
											RenderState.reportMissing(widget, -1309591412);
										}
									}
								} else {
									// Types 8 and 9 come from a cached slot, and type 9 passes
									// true to createModel.
									CachedModelSource cached = TooltipRenderer.findCachedSlot(-284821247 * widget.modelId, false, -1025875949);
									if (cached != null) {
										model = cached.createModel(Canvas2.renderContext, flags, widget.animator, widget.sizeScaleA * 713872325, 2090878241 * widget.modelType == 9, widget.usePlayerAppearance ? DecoderUtil.localPlayer.appearance : null, -1717495607);
									}
								}
								if (null != model) {
									if (0 != 1168421929 * widget.recolorAmount) {
										model.recolor(-788142107 * widget.recolorHue, widget.recolorSaturation * -1570268513, 817600397 * widget.recolorLightness, 1168421929 * widget.recolorAmount);
									}
									int scaleX;
									// Scale factors are stored as size << 9 divided by the
									// widget's divisor. For example, width 100 with a divisor of
									// 200 gives 51200 / 200 = 256. A divisor of zero or less falls
									// back to 512.
									if (widget.shadowA * 1810260433 > 0) {
										scaleX = (1520272877 * widget.width << 9) / (1810260433 * widget.shadowA);
									} else {
										scaleX = 512;
									}
									int scaleY;
									if (-2053852937 * widget.shadowB > 0) {
										scaleY = (1524635299 * widget.height << 9) / (-2053852937 * widget.shadowB);
									} else {
										scaleY = 512;
									}
									// The draw point starts at the widget centre. Without a raw
									// transform it is moved by the scaled offsets, shifted right
									// by 9 to undo the scale factor.
									int drawX = x + 1520272877 * widget.width / 2;
									int drawY = widget.height * 1524635299 / 2 + y;
									if (!widget.rawTransform) {
										drawX += scaleX * (-275761377 * widget.animStartB) >> 9;
										drawY += scaleY * (widget.waterA * 181533413) >> 9;
									}
									// The camera matrix is reset to identity so that only the
									// model matrix places the model.
									client.cameraMatrix.setIdentity();
									Canvas2.renderContext.setCameraMatrix(client.cameraMatrix);
									Matrix42 matrix = Canvas2.renderContext.getProjection();
									int frame = client.worldMap.getNearPlane((byte) -1);
									int rotation = client.worldMap.getFarPlane((byte) -71) + widget.spawnHint2 * 460771659;
									// Orthographic and perspective projections each have two
									// forms. Camera mode 6 takes its depth range from the scene
									// renderer; other modes take it from the world map's near and
									// far planes. Without a raw transform, spawnHint2 is shifted
									// left by 2.
									if (widget.orthographic) {
										if (1415091209 * client.cameraModeSetting == 6) {
											if (widget.rawTransform) {
												matrix.setOrthographic(drawX, drawY, scaleX, scaleY, SceneLoader.renderer.getMinDistanceValue((byte) -113), SceneLoader.renderer.getMaxDistanceValue((byte) -88), 390643331 * CacheFileHolder.canvasPreferredWidth, CacheFileHolder.canvasHeight * 1311449751, 460771659 * widget.spawnHint2);
											} else {
												matrix.setOrthographic(drawX, drawY, scaleX, scaleY, SceneLoader.renderer.getMinDistanceValue((byte) -74), SceneLoader.renderer.getMaxDistanceValue((byte) -86), CacheFileHolder.canvasPreferredWidth * 390643331, CacheFileHolder.canvasHeight * 1311449751, widget.spawnHint2 * 460771659 << 2);
											}
										} else if (widget.rawTransform) {
											matrix.setOrthoSubregion(drawX, drawY, scaleX, scaleY, frame, rotation, 390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, 460771659 * widget.spawnHint2);
										} else {
											matrix.setOrthoSubregion(drawX, drawY, scaleX, scaleY, frame, rotation, CacheFileHolder.canvasPreferredWidth * 390643331, 1311449751 * CacheFileHolder.canvasHeight, widget.spawnHint2 * 460771659 << 2);
										}
									} else if (1415091209 * client.cameraModeSetting == 6) {
										matrix.setScreenMatrix(drawX, drawY, scaleX, scaleY, SceneLoader.renderer.getMinDistanceValue((byte) -77), SceneLoader.renderer.getMaxDistanceValue((byte) -60), CacheFileHolder.canvasPreferredWidth * 390643331, CacheFileHolder.canvasHeight * 1311449751);
									} else {
										matrix.setScreenMatrix(drawX, drawY, scaleX, scaleY, frame, rotation, CacheFileHolder.canvasPreferredWidth * 390643331, CacheFileHolder.canvasHeight * 1311449751);
									}
									Canvas2.renderContext.setProjection(matrix);
									Canvas2.renderContext.clear(2, 0);
									// Fog is switched off for this model only and switched back on
									// at the end of the branch.
									if (widget.ignoreFog) {
										Canvas2.renderContext.setFogEnabled(false);
									}
									// A raw transform applies the widget's rotations about X, Y
									// and Z in that order and then its translation, all used as
									// stored.
									if (widget.rawTransform) {
										client.modelMatrix.setRotation(1.0F, 0.0F, 0.0F, Trig.toRadiansAlt(widget.ambientOffset * -1472128793));
										client.modelMatrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, Trig.toRadiansAlt(-691135603 * widget.ambientScale));
										client.modelMatrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, Trig.toRadiansAlt(-1676320941 * widget.animStartA));
										client.modelMatrix.translate(widget.animStartB * -275761377, widget.waterA * 181533413, 1233619917 * widget.tagA);
									} else {
										// Otherwise an orbit offset is taken from the sine and
										// cosine tables at the angle shifted left by 3. The
										// shifted spawnHint2 distance is multiplied by those
										// entries and shifted right by 14.
										int dx = (460771659 * widget.spawnHint2 << 2) * Trig.sine[widget.ambientOffset * -1472128793 << 3] >> 14;
										int dy = Trig.cosine[-1472128793 * widget.ambientOffset << 3] * (widget.spawnHint2 * 460771659 << 2) >> 14;
										client.modelMatrix.setRotation(0.0F, 0.0F, 1.0F, Trig.toRadiansAlt(-(-1676320941 * widget.animStartA) << 3));
										client.modelMatrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, Trig.toRadiansAlt(-691135603 * widget.ambientScale << 3));
										client.modelMatrix.translate(widget.translateX * -1668211695 << 2, heightOffset + ((1497640929 * widget.translateY << 2) + dx), dy + (1497640929 * widget.translateY << 2));
										client.modelMatrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, Trig.toRadiansAlt(-1472128793 * widget.ambientOffset << 3));
									}
									widget.addModelToScene(Canvas2.renderContext, model, client.modelMatrix, client.cycle, 2137469283);
									Canvas2.renderContext.flushScene();
									// Depth writes are enabled only while this model draws and are
									// disabled again after the model and its particles.
									Canvas2.renderContext.setDepthWrite(true);
									Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
									if (client.clipWidgets) {
										Canvas2.renderContext.narrowClip(x, y, x + 1520272877 * widget.width, y + widget.height * 1524635299);
									}
									// A custom environment supplies lighting and fog from the
									// widget, with direction components divided by 256. The
									// world's own fog settings are reapplied after drawing.
									if (widget.customEnvironment) {
										client.worldMap.getEnvironment(-579374519).drawFoggedModel(widget.lightDirX * -373300659 / 256.0F, widget.lightDirY * -1156514247 / 256.0F, widget.lightDirZ * -19192049 / 256.0F, 612810525 * widget.lightColor, 808885391 * widget.lightIntensity, widget.ambientColor * 1401311299, widget.fogColor * -1181879013, -539541441 * widget.fogDepth, (byte) -81);
									} else {
										client.worldMap.getEnvironment(-669831004).applyFogSettings(786715386);
									}
									model.draw(client.modelMatrix, null, 1);
									// Particles are drawn only for perspective projections.
									if (!widget.orthographic && widget.particles != null) {
										Canvas2.renderContext.drawParticles(widget.particles.getParticleList());
									}
									if (client.clipWidgets) {
										Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
									}
									Canvas2.renderContext.setDepthWrite(false);
									Canvas2.renderContext.resetState();
									Canvas2.renderContext.setClip(clipLeft, clipTop, clipRight, clipBottom);
									if (widget.customEnvironment) {
										client.worldMap.getEnvironment(-559868603).applyFogSettings(1845565906);
									}
									if (widget.ignoreFog) {
										Canvas2.renderContext.setFogEnabled(true);
									}
								}
							} else if (widget.opcodeState * -235397643 == 9) {
								int x1;
								int y1;
								int x2;
								int y2;
								if (widget.lineFlipped) {
									x1 = x;
									y1 = y + widget.height * 1524635299;
									x2 = x + widget.width * 1520272877;
									y2 = y;
								} else {
									x1 = x;
									y1 = y;
									x2 = x + widget.width * 1520272877;
									y2 = y + widget.height * 1524635299;
								}
								// A contourDepth of 1 draws a plain line. Any other value is
								// passed as the thickness of a thick line.
								if (widget.contourDepth * -1190150189 == 1) {
									Canvas2.renderContext.drawPlainLine(x1, y1, x2, y2, -16777216 | 1599304125 * widget.soundId, 0);
								} else {
									Canvas2.renderContext.drawThickLine(x1, y1, x2, y2, -16777216 | 1599304125 * widget.soundId, -1190150189 * widget.contourDepth, 0);
								}
							}
						}
					}
				}
			}
		}
	}
}
