import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

/**
 * Holds the client's shared drawing and input state as static fields, so every call below reads
 * and writes the same values.
 */
public final class client extends AppletBase {
	public static int gameState2;
	static int pendingCount;
	public static int gameState;
	static TransformMatrix cameraMatrix;
	static int clipHeight;
	static boolean debugOutlines;
	static int dragOffsetY;
	static Map imageCache;
	public static boolean debugDraw;
	public static HashTable npcList;
	public static int npcCount2;
	public static int[] npcIndices;
	public static WorldView worldMap;
	static boolean showDebugOverlay;
	static boolean inputActive;
	public static int fadeAlpha;
	public static int fadeRed;
	public static int fadeGreen;
	public static int fadeBlue;
	static final int[] colourTable;
	static int borderCount;
	static int rectCount;
	static boolean dragActive;
	static int[] layerOrder;
	public static Player[] npcs;
	public static int localPlayerIndex;
	public static int frameCounter;
	public static Widget hoveredWidget2;
	static boolean clampEnabled;
	public static Widget selectedWidget;
	static int dragOffsetX;
	static boolean scrollable;
	static String baseUrl;
	static int clipMinY;
	static boolean dragStarted;
	public static boolean[] dirtyFlags;
	public static HashTable actorList;
	static int clipMaxX;
	static boolean[] visibleFlags;
	static Rectangle[] clipRects;
	public static final FontIndex font;
	static Random random;
	public static int clickCount;
	static int layerCount;
	public static int fadeEnd;
	static ObjectCache spriteCache;
	static TransformMatrix modelMatrix;

	// Draws every widget of the given group, clipped to the given bounds.
	public static final void drawWidgetTree(Widget[] widgets, int groupId, int leftX, int topY, int rightX, int bottomY, int offsetX, int offsetY, int forcedLayer, boolean transparentScroll) {
		// Each branch that changes the clip or render target sets it back to these bounds, so the
		// next widget in the loop is clipped to the group.
		RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
		for (int index = 0; index < widgets.length; index++) {
			Widget widget = widgets[index];
			// When groupId equals the value compared here, only selectedWidget is drawn, whatever
			// its group; this is the pass that picks up the widget deferred further down.
			if (null != widget && (groupId == -758478775 * widget.groupId || -1412584499 == groupId && widget == selectedWidget)) {
				int slot;
				// Without a forced layer, the widget's rectangle is stored in clipRects and
				// rectCount is advanced before slot is read back from it. Slot indexes clipRects,
				// dirtyFlags and visibleFlags, so it must stay inside all three arrays.
				if (-1 == forcedLayer) {
					clipRects[-121919659 * rectCount].setBounds(offsetX + -511601167 * widget.x,
							offsetY + 2059284151 * widget.y, widget.width * 1520272877, widget.height * 1524635299);
					slot = (rectCount -= 331670019) * -121919659 - 1;
				} else
					slot = forcedLayer;
				// The layer and frame stamp are recorded before any visibility test, so they are
				// set even for widgets that end up not drawn.
				widget.layer = slot * -1882388697;
				widget.frameStamp = 1577870429 * frameCounter;
				if (!isModelVisible(widget)) {
					if (0 != widget.opType * 783951161)
						CameraUtil.updateCameraAngle(widget, 360939598);
					int drawX = -511601167 * widget.x + offsetX;
					int drawY = offsetY + 2059284151 * widget.y;
					int alpha = -2131908779 * widget.transparency;
					// Alpha is later turned into opacity as 255 - alpha, so capping it at 127
					// keeps opacity at 128 or more. For example, alpha 200 becomes 127, which
					// gives opacity 128.
					if (clampEnabled && (lookupObjectDef(widget).packed * 808248393 != 0 || 0 == widget.kind * -235397643) && alpha > 127)
						alpha = 127;
					if (widget == selectedWidget) {
						// Deferral happens only outside the special pass. The pass that draws only
						// selectedWidget therefore draws it instead of deferring it again.
						if (-1412584499 != groupId && (Widget.HOVER_ID * -1154146559 == widget.targetId * -735741619 || -735741619 * widget.targetId == 140779521 * Widget.PRESS_ID || lookupObjectDef(widget).isFlag23(-1546921913) && -735741619 * widget.targetId != 1799215679 * Widget.DRAG_ID)) {
							// Drawn later on top of everything else
							ListIterator2.nodeCache = widgets;
							ScrollState.deferredX = -173879039 * offsetX;
							PointerState.deferredY = 843972941 * offsetY;
							continue;
						}
						// A dragged widget follows the mouse minus the grab offset. It is clamped
						// to borderCount..clipMaxX+borderCount horizontally and
						// clipMinY..clipMinY+clipHeight vertically. The upper clamps run last, so
						// a widget larger than the area ends up aligned to the far edge and can
						// pass the near one.
						if (dragStarted && scrollable) {
							int mouseX = InputState.sessionHandle.getMouseX((byte) -66);
							int mouseY = InputState.sessionHandle.getMouseY(960417395);
							int dragX = mouseX - 36352925 * dragOffsetX;
							int dragY = mouseY - dragOffsetY * -1721957517;
							if (dragX < -1426276323 * borderCount)
								dragX = -1426276323 * borderCount;
							if (widget.width * 1520272877 + dragX > 1064019227 * clipMaxX + -1426276323 * borderCount)
								dragX = borderCount * -1426276323 + clipMaxX * 1064019227 - widget.width * 1520272877;
							if (dragY < clipMinY * 374703639)
								dragY = clipMinY * 374703639;
							if (1524635299 * widget.height + dragY > clipMinY * 374703639 + -975158623 * clipHeight)
								dragY = 374703639 * clipMinY + clipHeight * -975158623 - widget.height * 1524635299;
							if (lookupObjectDef(widget).isFlag23(-1157069124))
								ValueStore.markClickedRectangles(dragX, dragY, 1520272877 * widget.width, widget.height * 1524635299, (byte) -48);
							// A widget whose target is the drag id keeps its layout position. The
							// clamped position is then used only for marking rectangles.
							if (widget.targetId * -735741619 != Widget.DRAG_ID * 1799215679) {
								drawX = dragX;
								drawY = dragY;
							}
						}
						// Alpha 128 gives opacity 127, so a pressed widget is drawn at about half
						// strength.
						if (Widget.PRESS_ID * 140779521 == widget.targetId * -735741619)
							alpha = 128;
					}
					int visLeft;
					int visTop;
					int visRight;
					int visBottom;
					// Kind 2 takes the parent bounds unchanged. Other kinds intersect their own
					// box with the parent bounds.
					if (2 == -235397643 * widget.kind) {
						visLeft = leftX;
						visTop = topY;
						visRight = rightX;
						visBottom = bottomY;
					} else {
						int right = drawX + widget.width * 1520272877;
						int bottom = drawY + 1524635299 * widget.height;
						// Line widgets grow by one pixel so that an end point on the right or
						// bottom edge is still inside the clip.
						if (-235397643 * widget.kind == 9) {
							right++;
							bottom++;
						}
						visLeft = drawX > leftX ? drawX : leftX;
						visTop = drawY > topY ? drawY : topY;
						visRight = right < rightX ? right : rightX;
						visBottom = bottom < bottomY ? bottom : bottomY;
					}
					// An empty intersection skips the widget completely, including its children.
					if (visLeft < visRight && visTop < visBottom) {
						if (783951161 * widget.opType != 0) {
							// Button and sprite operations draw only when debugDraw is set. In
							// both cases the loop continues, so kind-specific drawing never runs
							// for them.
							if (539830207 * Widget.OP_BUTTON == widget.opType * 783951161 || 783951161 * widget.opType == Widget.OP_SPRITE * -120333803) {
								if (debugDraw) {
									RenderContext.dataFile.flushBatch();
									ButtonRenderer.drawButton(drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height, Widget.OP_SPRITE * -120333803 == widget.opType * 783951161, (byte) 63);
									LayerBlitter.blitLayer(slot, visLeft, visTop, visRight, visBottom, drawX, drawY, (short) 17709);
									RenderContext.dataFile.restoreTarget();
									RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
									dirtyFlags[slot] = true;
								}
								continue;
							}
							// With gameState2 not equal to 1, a toggle widget falls through to
							// normal kind-based drawing.
							if (-1213515061 * Widget.OP_TOGGLE == widget.opType * 783951161 && 1 == -940094867 * gameState2) {
								if (5 == -235397643 * widget.kind && widget.getResource(RenderContext.dataFile, (byte) -127) == null)
									continue;
								ToggleRenderer.draw(RenderContext.dataFile, widget, drawX, drawY, 1546041005);
								RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
								continue;
							}
							if (Widget.OP_INPUT * 239067761 == 783951161 * widget.opType) {
								InputFieldRenderer.draw(RenderContext.dataFile, drawX, drawY, widget, -617793896);
								continue;
							}
							if (widget.opType * 783951161 == -1904804999 * Widget.OP_SLIDER) {
								// Java's % keeps the sign of the colour, so a negative colour
								// yields -63..-1 rather than 0..63.
								SliderRenderer.draw(RenderContext.dataFile, drawX, drawY, widget, widget.colour * 1599304125 % 64, 1066292822);
								continue;
							}
							if (199602493 * Widget.OP_TEXT == widget.opType * 783951161) {
								if (widget.getResource(RenderContext.dataFile, (byte) -123) == null)
									continue;
								RenderContext.dataFile.flushBatch();
								TextRenderer.drawText(widget, drawX, drawY, 277584887);
								RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
								continue;
							}
							if (514541473 * Widget.OP_RECT == 783951161 * widget.opType) {
								RectRenderer.draw(RenderContext.dataFile, drawX, drawY, widget.width * 1520272877, widget.height * 1524635299, (short) 256);
								dirtyFlags[slot] = true;
								RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
								continue;
							}
							if (-1491471691 * Widget.OP_PANEL == widget.opType * 783951161) {
								PanelRenderer.draw(RenderContext.dataFile, drawX, drawY, widget.width * 1520272877, widget.height * 1524635299, (byte) 0);
								dirtyFlags[slot] = true;
								RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
								continue;
							}
							if (Widget.OP_CHECK * -56107461 == 783951161 * widget.opType) {
								// Check widgets are skipped entirely unless the debug overlay or
								// dragging is active.
								if (!showDebugOverlay && !dragActive)
									continue;
								CheckRenderer.draw(drawX, drawY, widget, 179650164);
								dirtyFlags[slot] = true;
								continue;
							}
						}
						// A kind 0 widget is a container. Its group's children are drawn first,
						// then its subWidgets, then any actor sprite. All of them use this
						// widget's visible box as their clip, are shifted by its scroll, and share
						// its slot.
						if (0 == -235397643 * widget.kind) {
							// The whole viewport is cleared before the children of a background
							// container are drawn.
							if (widget.opType * 783951161 == Widget.OP_BACKGROUND * -957988765)
								RenderContext.dataFile.clearRegion(0, 0, 390643331 * viewportWidth, 1311449751 * viewportHeight);
							WidgetDrawer.drawGroup(widgets, widget.refKey * 766496395, visLeft, visTop, visRight, visBottom, drawX - widget.scrollX * 2033429787, drawY - 171582871 * widget.scrollY, slot, transparentScroll, (byte) -23);
							if (widget.subWidgets != null)
								WidgetDrawer.drawGroup(widget.subWidgets, widget.refKey * 766496395, visLeft, visTop, visRight, visBottom, drawX - widget.scrollX * 2033429787, drawY - 171582871 * widget.scrollY, slot, transparentScroll, (byte) -46);
							MessageFactory factory = (MessageFactory) actorList.get(widget.refKey * 766496395);
							if (factory != null)
								SpriteRenderer.draw(-1927888807 * factory.spriteId, visLeft, visTop, visRight, visBottom, drawX - widget.scrollX * 2033429787, drawY - 171582871 * widget.scrollY, slot, -1219403911);
							if (783951161 * widget.opType == -957988765 * Widget.OP_BACKGROUND) {
								// The capture runs after the children are drawn, so it includes
								// them.
								if (RenderContext.dataFile.isCapturePending()) {
									RenderContext.dataFile.captureFrame();
									if (gameState * -990390625 == 6)
										ScreenCapture.captureRegion(drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height, (byte) 4);
								}
								if (3 == -940094867 * gameState2) {
									int fadeA = 819936433 * fadeAlpha;
									int fadeR = fadeRed * -1092035291;
									int fadeG = fadeGreen * 894386837;
									int fadeB = fadeBlue * 555150517;
									if (frameCounter < fadeEnd * -1065452485) {
										// Blend from the starting colour towards the target colour
										float blend = 1.0F * (frameCounter - clickCount * -1576975631) / (-1065452485 * fadeEnd - -1576975631 * clickCount);
										fadeA = (int) (819936433 * fadeAlpha * blend + -304784069 * OverlayFade.startAlpha * (1.0F - blend));
										fadeR = (int) (-1092035291 * fadeRed * blend + 348729593 * WidgetLog.fadeStartRed * (1.0F - blend));
										fadeG = (int) (894386837 * fadeGreen * blend + (1.0F - blend) * (-519797151 * GreenChannel.fadeStart));
										fadeB = (int) (blend * (fadeBlue * 555150517) + (1.0F - blend) * (BlueChannel.fadeStart * 1432692879));
									}
									// The four channels are packed as ARGB. For example, A=128,
									// R=255, G=0, B=0 gives 0x80FF0000.
									if (fadeA > 0)
										RenderContext.dataFile.fillRectAlpha(visLeft, visTop, visRight - visLeft, visBottom - visTop, fadeA << 24 | fadeR << 16 | fadeG << 8 | fadeB, -886305876);
								}
							}
							RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
						}
						// Kind-specific drawing needs the slot to be visible or more than one
						// layer to be in use.
						if (visibleFlags[slot] || layerCount * 837896455 > 1) {
							if (widget.kind * -235397643 == 3) {
								// Alpha 0 draws opaque with mode 0. Otherwise opacity is 255 -
								// alpha with mode 1; for example, alpha 64 puts 191 in the top
								// byte.
								if (0 == alpha) {
									if (widget.filled)
										RenderContext.dataFile.fillRect(drawX, drawY, widget.width * 1520272877, 1524635299 * widget.height, 0xFF000000 | widget.colour * 1599304125, 0);
									else
										RenderContext.dataFile.drawRect(drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height, 0xFF000000 | 1599304125 * widget.colour, 0);
								} else if (widget.filled)
									RenderContext.dataFile.fillRect(drawX, drawY, widget.width * 1520272877, widget.height * 1524635299, 255 - (alpha & 0xFF) << 24 | 1599304125 * widget.colour & 0xFFFFFF, 1);
								else
									RenderContext.dataFile.drawRect(drawX, drawY, 1520272877 * widget.width, widget.height * 1524635299, 255 - (alpha & 0xFF) << 24 | widget.colour * 1599304125 & 0xFFFFFF, 1);
							} else if (-235397643 * widget.kind == 4) {
								int textAlpha = 255 - (alpha & 0xFF);
								if (0 != textAlpha) {
									Palette palette = widget.getFont(AssetSource.fontArchive, font, -985109070);
									if (null == palette) {
										if (Widget.logMissing)
											WidgetLog.reportMissing(widget, 407054945);
									} else {
										int textColour = 1599304125 * widget.colour;
										String label = widget.text;
										// An item label uses the item's name; a missing name shows
										// as the literal "null". The coloured " xN" suffix is
										// added for noted items or a quantity other than 1, but
										// never for quantity -1.
										if (widget.itemId * 1717968391 != -1) {
											ItemDef itemDef = ArchiveCache.sharedPool.getItem(1717968391 * widget.itemId, (byte) -25);
											label = itemDef.name;
											if (null == label)
												label = "null";
											if ((1 == itemDef.noted * -429286691 || -1907424893 * widget.itemQuantity != 1) && -1907424893 * widget.itemQuantity != -1)
												label = Config.colourTag(16748608, 652387869) + label + Strings.colourEnd + " x" + NumberFormatter.format(widget.itemQuantity * -1907424893, (short) 10843);
										}
										// A nameId replaces any item label. A missing name becomes
										// an empty string.
										if (widget.nameId * -2031440399 != -1) {
											label = PlacementDef.lookupName(-2031440399 * widget.nameId, -2133621599);
											if (null == label)
												label = "";
										}
										if (widget == hoveredWidget2) {
											label = UnitFormat.current.format(ScriptArgs.pendingLabel, -1202739399);
											textColour = 1599304125 * widget.colour;
										}
										// With debugOutlines on, text is clipped to the widget's
										// own box, and the group clip is restored after drawing.
										if (debugOutlines)
											RenderContext.dataFile.clipTo(drawX, drawY, drawX + widget.width * 1520272877, drawY + 1524635299 * widget.height);
										int alphaBits = textAlpha << 24;
										// With useShadowColor, the shadow is alphaBits alone,
										// which is black at the text's opacity. Otherwise -1 is
										// passed.
										if (widget.outlineText)
											palette.drawAnimated(label, drawX, drawY, widget.width * 1520272877, 1524635299 * widget.height, alphaBits | textColour, widget.useShadowColor ? alphaBits : -1, widget.alignX * 1772684621, -432495913 * widget.alignY, random, SpawnKind.glyphOffsets, colourTable, FontSet.icons, null, 1660807519);
										else
											palette.drawFormatted(label, drawX, drawY, widget.width * 1520272877, 1524635299 * widget.height, alphaBits | textColour, widget.useShadowColor ? alphaBits : -1, widget.alignX * 1772684621, -432495913 * widget.alignY, widget.textFlags * 2102144445, -94201473 * widget.textStyle, FontSet.icons, null, null, 0, 0, 762398654);
										if (debugOutlines)
											RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
									}
								}
							} else if (widget.kind * -235397643 == 5) {
								// The source offsets are shifted left by 3, so a sourceX of 2
								// reads from pixel 16.
								if (619125301 * widget.spriteIndex >= 0) {
									widget.getSpriteSheet(ModelSource.spriteArchive, ContextHolder.sharedContext, (byte) -11).drawRegion(RenderContext.dataFile, 0, drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height, 915833801 * widget.sourceX << 3, 514722855 * widget.sourceY << 3, 0, 0, 1422128776);
								} else {
									Model sprite;
									if (-1 != 1717968391 * widget.itemId) {
										ModelRef modelRef = widget.useLocalModel ? ConstantNames.localPlayer.appearance : null;
										sprite = ArchiveCache.sharedPool.getItemSprite(RenderContext.dataFile, 1717968391 * widget.itemId, widget.itemQuantity * -1907424893, -541873989 * widget.sizeX, 0xFF000000 | -268313111 * widget.colourTint, -496485937 * widget.sizeY, modelRef, 889703528);
									} else if (widget.nameId * -2031440399 != -1)
										sprite = Registry.loadSprite(RenderContext.dataFile, -2031440399 * widget.nameId, 1332184346);
									else if (239801307 * widget.imageId != -1) {
										sprite = (Model) spriteCache.lookup(239801307 * widget.imageId);
										// The containsKey check stops the same image from being
										// requested every frame. The time parameter makes each
										// request URL different. A malformed URL adds no entry, so
										// it is tried again on the next frame. The loaded image
										// goes into imageCache, not into sprite, so nothing is
										// drawn from it on this frame.
										if (sprite == null && !imageCache.containsKey(239801307 * widget.imageId))
											try {
												imageCache.put(239801307 * widget.imageId, UpdateEncoder.sharedState.loadImage(new URL(baseUrl + "/img/image_" + 239801307 * widget.imageId + ".png?a=" + Clock.now(797784268)), -815907186));
											} catch (MalformedURLException urlError) {
												Logger.report(null, urlError, -789290037);
											}
									} else
										sprite = widget.getSprite(RenderContext.dataFile, -1539176407);
									if (sprite != null) {
										int imgW = sprite.getWidth();
										int imgH = sprite.getHeight();
										int imgAlpha = 255 - (alpha & 0xFF);
										if (imgAlpha != 0) {
											int imgColour;
											// A colour of -1 and a colour whose RGB part is zero
											// both become white, so a black tint is never applied.
											if (-1 == widget.colour * 1599304125)
												imgColour = 16777215;
											else {
												imgColour = 1599304125 * widget.colour & 0xFFFFFF;
												if (0 == imgColour)
													imgColour = 16777215;
											}
											int imgArgb = imgColour | imgAlpha << 24;
											// Only opaque white packs to -1. In that case the
											// untinted draw calls are used.
											int alphaFlag = imgArgb != -1 ? 1 : 0;
											if (widget.tiled) {
												RenderContext.dataFile.clipTo(drawX, drawY, 1520272877 * widget.width + drawX, 1524635299 * widget.height + drawY);
												if (139596189 * widget.tileSpacing != 0) {
													// These are ceiling divisions, so partial tiles are
													// still drawn. For example, a width of 100 with
													// 32-pixel images gives (31 + 100) / 32 = 4 columns.
													int cols = (imgW - 1 + 1520272877 * widget.width) / imgW;
													int rows = (1524635299 * widget.height + (imgH - 1)) / imgH;
													for (int col = 0; col < cols; col++)
														for (int row = 0; row < rows; row++)
															if (alphaFlag != 0)
																sprite.drawRotatedTinted(imgW * col + drawX + imgW / 2.0F, imgH / 2.0F + (imgH * row + drawY), 4096, 139596189 * widget.tileSpacing, 0, imgArgb, 1);
															else
																sprite.drawRotated(imgW / 2.0F + (col * imgW + drawX), imgH / 2.0F + (drawY + row * imgH), 4096, 139596189 * widget.tileSpacing);
												} else if (alphaFlag != 0)
													sprite.drawTiledTinted(drawX, drawY, 1520272877 * widget.width, widget.height * 1524635299, 0, imgArgb, 1);
												else
													sprite.drawTiled(drawX, drawY, widget.width * 1520272877, 1524635299 * widget.height);
												// This restores the clip narrowed by the tiling
												// clipTo above.
												RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
											} else if (alphaFlag != 0) {
												if (0 != 139596189 * widget.tileSpacing)
													sprite.drawRotatedTinted(1520272877 * widget.width / 2.0F + drawX, 1524635299 * widget.height / 2.0F + drawY, widget.width * -664875008 / imgW, 139596189 * widget.tileSpacing, 0, imgArgb, 1);
												else if (imgW == widget.width * 1520272877 && imgH == 1524635299 * widget.height)
													sprite.drawTinted(drawX, drawY, 0, imgArgb, 1);
												else
													sprite.drawScaledTinted(drawX, drawY, 1520272877 * widget.width, widget.height * 1524635299, 0, imgArgb, 1);
											} else if (139596189 * widget.tileSpacing != 0)
												sprite.drawTransformed(drawX + 1520272877 * widget.width / 2.0F, drawY + widget.height * 1524635299 / 2.0F, imgW / 2.0F, imgH / 2.0F, -664875008 * widget.width / imgW, 23736320 * widget.height / imgH, widget.tileSpacing * 139596189, 1, -1, 1);
											else if (widget.width * 1520272877 == imgW && imgH == 1524635299 * widget.height)
												sprite.draw(drawX, drawY);
											else
												sprite.drawScaled(drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height);
										}
									} else if (Widget.logMissing)
										WidgetLog.reportMissing(widget, -1062202450);
								}
							} else if (6 == widget.kind * -235397643) {
								RenderContext.dataFile.flushBatch();
								ModelInstance modelInstance = null;
								int modelFlags = 2048;
								if (1168421929 * widget.lightFlag != 0)
									modelFlags |= 0x80000;
								int yLift = 0;
								if (-1 != widget.itemId * 1717968391) {
									ItemDef itemDef = ArchiveCache.sharedPool.getItem(widget.itemId * 1717968391, (byte) -71);
									if (itemDef != null) {
										modelInstance = itemDef.getVariant(-1907424893 * widget.itemQuantity, -1662610850).buildInventoryModel(RenderContext.dataFile, modelFlags, 1, widget.useLocalModel ? ConstantNames.localPlayer.appearance : null, widget.modelOverride, 0, 0, 0, 0, 1940324693);
										if (null != modelInstance)
											yLift = -modelInstance.getHeight() >> 1;
										else
											WidgetLog.reportMissing(widget, -83479177);
									}
								} else if (2090878241 * widget.modelType == 3) {
									int npcSlot = widget.modelIndex * -284821247;
									// The slot must lie within npcs (0..2047). The model is shown
									// only for the local player's slot or when the name hash
									// matches appearanceKey, so a slot now held by another player
									// shows nothing.
									if (npcSlot >= 0 && npcSlot < 2048) {
										Player npc = npcs[npcSlot];
										if (null != npc && (377978797 * localPlayerIndex == npcSlot || GzipDecompressor.hashString(npc.displayName, -1430051553) == 713872325 * widget.appearanceKey)) {
											modelInstance = widget.getModel(RenderContext.dataFile, modelFlags, OverlayStore.modelArchive, ScriptOpcodes2.dataStore, ItemCache.definitions, ArchiveCache.sharedPool, TileScene.sharedState, TickUtil.handler, TickUtil.handler, widget.modelOverride, npc.appearance, -821143504);
											if (modelInstance == null && Widget.logMissing)
												WidgetLog.reportMissing(widget, -686704746);
										}
									}
								} else if (5 == 2090878241 * widget.modelType) {
									int npcSlot = -284821247 * widget.modelIndex;
									Player npc = null;
									if (npcSlot >= 0 && npcSlot < 2048)
										npc = npcs[npcSlot];
									else if (npcSlot == -1)
										npc = ConstantNames.localPlayer;
									if (npc != null && null != npc.appearance && (-1 == npcSlot || localPlayerIndex * 377978797 == npcSlot || GzipDecompressor.hashString(npc.displayName, -1963424840) == widget.appearanceKey * 713872325))
										modelInstance = npc.appearance.buildModel(RenderContext.dataFile, modelFlags, OverlayStore.modelArchive, ScriptOpcodes2.dataStore, ItemCache.definitions, ArchiveCache.sharedPool, TickUtil.handler, TickUtil.handler, widget.modelOverride, null, null, null, 0, true, SystemHelper.animationClock, (byte) 28);
								} else if (widget.modelType * 2090878241 != 8 && 9 != widget.modelType * 2090878241) {
									if (null != widget.modelOverride && widget.modelOverride.isReady((byte) 102)) {
										modelInstance = widget.getModel(RenderContext.dataFile, modelFlags, OverlayStore.modelArchive, ScriptOpcodes2.dataStore, ItemCache.definitions, ArchiveCache.sharedPool, TileScene.sharedState, TickUtil.handler, TickUtil.handler, widget.modelOverride, ConstantNames.localPlayer.appearance, 1346922042);
										if (null == modelInstance && Widget.logMissing)
											WidgetLog.reportMissing(widget, 894806595);
									} else {
										modelInstance = widget.getModel(RenderContext.dataFile, modelFlags, OverlayStore.modelArchive, ScriptOpcodes2.dataStore, ItemCache.definitions, ArchiveCache.sharedPool, TileScene.sharedState, TickUtil.handler, TickUtil.handler, null, ConstantNames.localPlayer.appearance, 644989483);
										if (modelInstance == null && Widget.logMissing)
											WidgetLog.reportMissing(widget, -841448874);
									}
								} else {
									IndexData indexData = IndexLoader.load(-284821247 * widget.modelIndex, false, -1025875949);
									if (indexData != null)
										modelInstance = indexData.buildPreviewModel(RenderContext.dataFile, modelFlags, widget.modelOverride, widget.appearanceKey * 713872325, 2090878241 * widget.modelType == 9, widget.useLocalModel ? ConstantNames.localPlayer.appearance : null, 1954869364);
								}
								if (null != modelInstance) {
									if (0 != 1168421929 * widget.lightFlag)
										modelInstance.applyLighting(-788142107 * widget.tiltX, widget.tiltY * -1570268513, 817600397 * widget.tiltZ, 1168421929 * widget.lightFlag);
									int scaleX;
									// Scale is fixed point with 512 as 1.0. For example, a width
									// of 100 with scaleX 200 gives 100*512/200 = 256. A
									// non-positive scale falls back to 512.
									if (widget.scaleX * 1810260433 > 0)
										scaleX = (1520272877 * widget.width << 9) / (1810260433 * widget.scaleX);
									else
										scaleX = 512;
									int scaleY;
									if (-2053852937 * widget.scaleY > 0)
										scaleY = (1524635299 * widget.height << 9) / (-2053852937 * widget.scaleY);
									else
										scaleY = 512;
									int centreX = drawX + 1520272877 * widget.width / 2;
									int centreY = widget.height * 1524635299 / 2 + drawY;
									if (!widget.centered) {
										// The pivot is scaled by the same factor, and >> 9 removes
										// the fixed-point shift. For example, pivotX 40 at scale
										// 256 moves the centre by 20.
										centreX += scaleX * (-275761377 * widget.pivotX) >> 9;
										centreY += scaleY * (widget.pivotY * 181533413) >> 9;
									}
									// Resetting the matrix keeps the previous widget's camera from
									// carrying over.
									cameraMatrix.reset();
									RenderContext.dataFile.setCameraMatrix(cameraMatrix);
									Transform transform = RenderContext.dataFile.getProjection();
									int plane = worldMap.getPlane((byte) -1);
									int frame = worldMap.getZoomLevel((byte) 3) + widget.animFrame * 460771659;
									// For widgets that are not centred, animFrame is passed
									// multiplied by 4 (<< 2). Centred widgets pass it as it is.
									if (widget.mirrored)
										if (1415091209 * Settings.displayMode == 6)
											if (widget.centered)
												transform.setViewZoomed(centreX, centreY, scaleX, scaleY, GameContext.camera.getViewX((byte) -60), GameContext.camera.getViewY((byte) -82), 390643331 * viewportWidth, viewportHeight * 1311449751, 460771659 * widget.animFrame);
											else
												transform.setViewZoomed(centreX, centreY, scaleX, scaleY, GameContext.camera.getViewX((byte) -117), GameContext.camera.getViewY((byte) -119), viewportWidth * 390643331, viewportHeight * 1311449751, widget.animFrame * 460771659 << 2);
										else if (widget.centered)
											transform.setViewZoomed(centreX, centreY, scaleX, scaleY, plane, frame, 390643331 * viewportWidth, 1311449751 * viewportHeight, 460771659 * widget.animFrame);
										else
											transform.setViewZoomed(centreX, centreY, scaleX, scaleY, plane, frame, viewportWidth * 390643331, 1311449751 * viewportHeight, widget.animFrame * 460771659 << 2);
									else if (1415091209 * Settings.displayMode == 6)
										transform.setView(centreX, centreY, scaleX, scaleY, GameContext.camera.getViewX((byte) -87), GameContext.camera.getViewY((byte) -114), viewportWidth * 390643331, viewportHeight * 1311449751);
									else
										transform.setView(centreX, centreY, scaleX, scaleY, plane, frame, viewportWidth * 390643331, viewportHeight * 1311449751);
									RenderContext.dataFile.setProjection(transform);
									RenderContext.dataFile.setRenderMode(2, 0);
									if (widget.disableDepth)
										RenderContext.dataFile.setDepthTest(false);
									if (widget.centered) {
										modelMatrix.setRotation(1.0F, 0.0F, 0.0F, TrigTable.toRadians(widget.rotationX * -1472128793));
										modelMatrix.rotate(0.0F, 1.0F, 0.0F, TrigTable.toRadians(-691135603 * widget.rotationY));
										modelMatrix.rotate(0.0F, 0.0F, 1.0F, TrigTable.toRadians(-1676320941 * widget.rotationZ));
										modelMatrix.translate(widget.pivotX * -275761377, widget.pivotY * 181533413, 1233619917 * widget.pivotZ);
									} else {
										// animFrame*4 is split along the rotationX angle into a y
										// part (tx) and a z part (ty), which are added to the
										// translation below.
										int tx = (460771659 * widget.animFrame << 2) * TrigTable.sinTable[widget.rotationX * -1472128793 << 3] >> 14;
										int ty = TrigTable.cosTable[-1472128793 * widget.rotationX << 3] * (widget.animFrame * 460771659 << 2) >> 14;
										modelMatrix.setRotation(0.0F, 0.0F, 1.0F, TrigTable.toRadians(-(-1676320941 * widget.rotationZ) << 3));
										modelMatrix.rotate(0.0F, 1.0F, 0.0F, TrigTable.toRadians(-691135603 * widget.rotationY << 3));
										modelMatrix.translate(widget.translateX * -1668211695 << 2, yLift + ((1497640929 * widget.positionSeed << 2) + tx), ty + (1497640929 * widget.positionSeed << 2));
										modelMatrix.rotate(1.0F, 0.0F, 0.0F, TrigTable.toRadians(-1472128793 * widget.rotationX << 3));
									}
									widget.animateModel(RenderContext.dataFile, modelInstance, modelMatrix, frameCounter, 2137469283);
									// Restoring the target, entering scene mode and resetting the
									// clip must come before the model is rendered.
									RenderContext.dataFile.restoreTarget();
									RenderContext.dataFile.setSceneMode(true);
									RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
									if (debugOutlines)
										RenderContext.dataFile.clipTo(drawX, drawY, drawX + 1520272877 * widget.width, drawY + widget.height * 1524635299);
									if (widget.useTransform)
										worldMap.getAnimator(-2114481617).enable(widget.zoomX * -373300659 / 256.0F, widget.zoomY * -1156514247 / 256.0F, widget.zoomZ * -19192049 / 256.0F, 612810525 * widget.rotateX, 808885391 * widget.rotateY, widget.rotateZ * 1401311299, widget.rotateW * -1181879013, -539541441 * widget.rotateSpeed, (byte) -7);
									else
										worldMap.getAnimator(-59948319).disable(-1391943635);
									modelInstance.render(modelMatrix, null, 1);
									if (!widget.mirrored && widget.extraTexture != null)
										RenderContext.dataFile.applyTexture(widget.extraTexture.getHandle());
									if (debugOutlines)
										RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
									// Scene mode and depth testing are reset after each model.
									// Otherwise the next widget would draw with depth testing
									// turned off or with scene mode still on.
									RenderContext.dataFile.setSceneMode(false);
									RenderContext.dataFile.finishScene();
									RenderContext.dataFile.setClip(leftX, topY, rightX, bottomY);
									if (widget.useTransform)
										worldMap.getAnimator(-1780712179).disable(1437531482);
									if (widget.disableDepth)
										RenderContext.dataFile.setDepthTest(true);
								}
							} else if (widget.kind * -235397643 == 9) {
								int lx1;
								int ly1;
								int lx2;
								int ly2;
								// A flipped line runs from bottom-left to top-right instead of
								// top-left to bottom-right.
								if (widget.flipped) {
									lx1 = drawX;
									ly1 = drawY + widget.height * 1524635299;
									lx2 = drawX + widget.width * 1520272877;
									ly2 = drawY;
								} else {
									lx1 = drawX;
									ly1 = drawY;
									lx2 = drawX + widget.width * 1520272877;
									ly2 = drawY + widget.height * 1524635299;
								}
								// A width of exactly 1 uses the thin-line call. Any other value
								// goes to drawThickLine.
								if (widget.lineWidth * -1190150189 == 1)
									RenderContext.dataFile.drawLine(lx1, ly1, lx2, ly2, 0xFF000000 | 1599304125 * widget.colour, 0);
								else
									RenderContext.dataFile.drawThickLine(lx1, ly1, lx2, ly2, 0xFF000000 | 1599304125 * widget.colour, -1190150189 * widget.lineWidth, 0);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Refreshes each entry listed in the first npcCount2 elements of npcIndices. Keys not found in
	 * npcList are skipped.
	 */
	static final void refreshWidgetList() {
		for (int index = 0; index < -640536251 * npcCount2; index++) {
			int npcKey = npcIndices[index];
			LinkedNode linkedNode = (LinkedNode) npcList.get(npcKey);
			if (linkedNode != null)
				UiTools.refresh((PlayerNpc) linkedNode.payload, false, (byte) 29);
		}
	}
}
