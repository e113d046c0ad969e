/*
 * Holds a four-int bounds record and a set of static routines the client calls each frame or for
 * each script operation. drawMinimap clips to a component, draws the rotated map around the camera
 * or the local player, then overlays elements, markers, entities, the flag and a centre dot. The
 * script handlers read and write the int and object stacks of a ScriptState. tickConsoleInput
 * steps a scripted console run, applies mouse-wheel scrolling, and edits the console line from
 * this frame's key events, clearing the shared key-event count when it finishes.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class RegionBounds {

	public int plane;
	public int offsetX;
	int sizeX;
	public int sizeY;
	static int cachedValue;

	/**
	 * Builds a new instance that passes this one's plane, sizeX and sizeY, each multiplied by a
	 * constant, through the constructor, with the given offset as the offsetX argument.
	 */
	RegionBounds withOffset(int offset) {
		return new RegionBounds(plane * -1718801091, offset, sizeX * 502676173, sizeY * -329468983);
	}

	/**
	 * Passes the same arguments as withOffset, only with the operands of each product swapped.
	 */
	RegionBounds withOffsetCopy(int offset) {
		return new RegionBounds(-1718801091 * plane, offset, 502676173 * sizeX, -329468983 * sizeY);
	}

	RegionBounds withOffsetClone(int offset) {
		return new RegionBounds(-1718801091 * plane, offset, sizeX * 502676173, sizeY * -329468983);
	}

	/**
	 * Same construction as withOffset; the second parameter is not read.
	 */
	RegionBounds withOffsetPadded(int offset, int dummy) {
		return new RegionBounds(plane * -1718801091, offset, sizeX * 502676173, sizeY * -329468983);
	}

	/**
	 * Each argument is stored multiplied by its own constant, and readers multiply the field by a
	 * different constant before using it.
	 */
	RegionBounds(int plane, int offsetX, int sizeX, int sizeY) {
		this.plane = 1359024661 * plane;
		this.offsetX = -1571574999 * offsetX;
		this.sizeX = -1154989563 * sizeX;
		this.sizeY = -616704391 * sizeY;
	}

	/**
	 * Does nothing without a local player. The component's layout width and height set the clip
	 * rectangle and the map centre, and the part below the mask check draws in this order: map,
	 * elements, markers, cached locs, entities, players, hints, flag and dot.
	 */
	static void drawMinimap(RenderToolkit renderContext, ObjectDef objectDefinition, int x, int y,
			int dummy) {
		if (ComponentLoader.localPlayer != null) {
			renderContext.resetClip();
			DateUtil dateHelper = null;
			ShapeMask spriteSource = null;
			// Components of type 5 need mask data. If it is missing the method returns before
			// clipping, and if its id and count differ from the layout width and height it throws
			// IllegalStateException.
			if (5 == (objectDefinition.widgetType * -235397643)) {
				dateHelper = objectDefinition.getModelData2(renderContext, (byte) -115);
				if (dateHelper != null) {
					spriteSource = dateHelper.shapeMask;
					if ((dateHelper.id * -2046830315 != (objectDefinition.layoutWidth * 1520272877))
							|| (dateHelper.count * -1875032185 != 1524635299
									* objectDefinition.layoutHeight))
						throw new IllegalStateException("");
				} else
					return;
			}
			// The arguments are two corners, (x, y) and (x + width, y + height).
			renderContext.setClip(x, y, x + 1520272877 * objectDefinition.layoutWidth,
					(y + objectDefinition.layoutHeight * 1524635299));
			// In map states 2 and 5, or when there is no minimap sprite, only the mask is filled
			// with a fixed colour, and no map or markers are drawn.
			if ((-1497146763 * MinimapRenderer.mapState == 2)
					|| (MinimapRenderer.mapState * -1497146763 == 5)
					|| (MinimapRenderer.minimapSprite == null)) {
				if (spriteSource != null)
					renderContext.fillMask(-16777216, spriteSource, x, y);
			} else {
				TileCoord packedLocation = client.worldMap.getPosition((byte) -30);
				int viewX;
				int viewY;
				int angle;
				int scale;
				// Camera mode 5 centres the map on the free camera position, with no yaw term and
				// a fixed scale of 4096. Other modes centre it on the player's x and z.
				if (1415091209 * client.cameraModeSetting == 5) {
					viewX = client.cameraX * -2064018537;
					viewY = client.cameraY * -1569407453;
					// Masking with 16383 wraps the angle into 0..16383, so -1 becomes 16383. The
					// angle is shifted left by 2 when it is passed to the draw call.
					angle = ((int) -client.cameraOrbit) & 16383;
					scale = 4096;
				} else {
					Vector3 playerPos = ComponentLoader.localPlayer.getTransform().translation;
					viewX = (int) playerPos.x;
					viewY = (int) playerPos.z;
					// Mode 6 takes the rotation from the renderer's yaw, scaled and negated. Other
					// modes use the negated orbit. Both add the camera yaw.
					if (6 == (1415091209 * client.cameraModeSetting))
						angle = ((int) -(SceneLoader.renderer.getYaw((byte) 35) * 2607.5945876176133)
								+ (client.cameraYaw * -910907785)) & 16383;
					else
						angle = ((int) -client.cameraOrbit
								+ (client.cameraYaw * -910907785)) & 16383;
					// The pitch offset term reduces the scale from its base of 4096.
					scale = 4096 - (client.cameraPitchOffset * 260419504);
				}
				// 128 world units per tile
				int centerX = viewX / 128 + 48;
				// Y is flipped against the map height, at 4 pixels per tile. For a map 104 tiles
				// high and viewY 6400, the result is 48 + 416 - 50 = 414.
				int centerY = 48 + client.worldMap.getHeightTiles(2113990231) * 4 - viewY / 128;
				// When a mask exists, the textured variant limits drawing to the mask. Otherwise
				// the plain rotated draw is used.
				if ((spriteSource != null))
					MinimapRenderer.minimapSprite
							.drawRotatedTexturedSprite((((float) (objectDefinition.layoutWidth * 1520272877) / 2.0F) + x),
									((float) ((objectDefinition.layoutHeight * 1524635299)) / 2.0F) + y,
									centerX, centerY, scale, angle << 2, spriteSource, x, y);
				else
					MinimapRenderer.minimapSprite.drawRotatedSprite((float) (1520272877 * objectDefinition.layoutWidth) / 2.0F + x,
							(float) (1524635299 * objectDefinition.layoutHeight) / 2.0F + y, centerX, centerY,
							scale, angle << 2, 1, -1, 1);
				// Each start value packs x in bits 14..27 and y in bits 0..13. Each is made
				// relative to the packed location's local origin and then turned into a pixel
				// offset. Tile 10 with view 1280 gives 10*4 + 2 - 10 = 32.
				SpanTable idTable = client.worldMap.getStaticElements((byte) 7);
				// Walks the overlay nodes backwards. Each node's stored value indexes the static
				// element table.
				for (IntValueNode sizedNode = ((IntValueNode) MinimapRenderer.overlayNodes.getPrevious(-739597389)); sizedNode != null; sizedNode = ((IntValueNode) MinimapRenderer.overlayNodes.advanceCursorPrev(344605958))) {
					int index = sizedNode.storedValue * -1305247723;
					int tileX = ((idTable.starts[index] >> 14 & 16383)
							- 1288271395 * packedLocation.localX);
					int tileY = (idTable.starts[index] & 16383) - (-1358567155 * packedLocation.localY);
					tileX = tileX * 4 + 2 - viewX / 128;
					tileY = tileY * 4 + 2 - viewY / 128;
					SynthSound.drawMapElement(renderContext, spriteSource, objectDefinition, x, y, tileX,
							tileY, idTable.lengths[index], -1418814896);
				}
				// A marker whose definition has modelIds is replaced by its var-dependent child.
				// The marker is skipped when that child is null or its minimap rotation is -1.
				for (int markerIndex = 0; markerIndex < -1772687491 * MinimapRenderer.overlayCount; markerIndex++) {
					int markerTileX = 4 * MinimapRenderer.markerTileX[markerIndex] + 2 - viewX / 128;
					int markerTileY = 2 + 4 * MinimapRenderer.markerTileY[markerIndex] - viewY / 128;
					LocationDefinition markerDef = (client.worldMap.getCollision(460434200)
							.getDefinitionE(MinimapRenderer.markerLocIds[markerIndex], (byte) 1));
					if (markerDef.modelIds != null) {
						markerDef = markerDef.getVarpChild(TimingUtils.crypto,
								TimingUtils.crypto, 1023327528);
						if (markerDef == null)
							continue;
						if ((-1 == markerDef.minimapRotation * 922323187))
							continue;
					}
					SynthSound.drawMapElement(renderContext, spriteSource, objectDefinition, x, y,
							markerTileX, markerTileY, 922323187 * markerDef.minimapRotation,
							-815200522);
				}
				// Each cache key, after multiplication by its constant, packs the plane in bits
				// 28..29, x in bits 0..13 and y in bits 14..27. Only entries whose plane equals
				// selectedMarkerType get a dot.
				LinkedNode minimapEntry = client.locCache.firstNode(-452819308);
				while (minimapEntry != null) {
					int entryPlane = (int) (-1335069911031386367L * minimapEntry.key >> 28 & 3L);
					if (MinimapRenderer.selectedMarkerType * -1985624011 == entryPlane) {
						int entryX = ((int) (-1335069911031386367L * minimapEntry.key & 16383L)
								- 1288271395 * packedLocation.localX);
						int entryY = ((int) ((-1335069911031386367L * minimapEntry.key) >> 14 & 16383L)
								- -1358567155 * packedLocation.localY);
						entryX = entryX * 4 + 2 - viewX / 128;
						entryY = entryY * 4 + 2 - viewY / 128;
						SlotKey.drawMapMarker(objectDefinition, spriteSource, x, y, entryX, entryY,
								MinimapHints.mapDotModels[0], (byte) 89);
					}
					minimapEntry = client.locCache.nextNode(-1393947675);
				}
				// These three draws run after the dots, so their markers land on top. Hint markers
				// receive the mask data object rather than the mask.
				SortKeyComparator.drawNearbyEntities(renderContext, viewX, viewY, objectDefinition, spriteSource, x,
						y, 1661830561);
				ScriptOps.drawPlayerMarkers(viewX, viewY, objectDefinition, spriteSource, x, y, -947413384);
				ShortGridNode.drawHintMarkers(viewX, viewY, objectDefinition, dateHelper, x, y, 654799057);
				// The flag and the centre dot are skipped in camera mode 5.
				if (5 != 1415091209 * client.cameraModeSetting) {
					if (-1640532677 * MinimapRenderer.flagX != -1) {
						// The flag is shifted by 2 * (footprint - 1) on each axis, which adds
						// nothing for a footprint of 1.
						int hintX = (2 + MinimapRenderer.flagX * 2027803884 - viewX / 128
								+ 2 * (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1));
						int hintY = (2 + -1240200036 * MinimapRenderer.flagY - viewY / 128
								+ (2 * (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1)));
						SlotKey.drawMapMarker(objectDefinition, spriteSource, x, y, hintX, hintY,
								(MinimapHints.mapFlagModels[MinimapRenderer.flagAltSprite ? 1 : 0]), (byte) 5);
					}
					// The 3x3 square starts one pixel before the component centre, so it sits
					// centred on it.
					if (!(ComponentLoader.localPlayer.hidden)) {
						renderContext.fillRect(
								(((1520272877 * objectDefinition.layoutWidth) / 2) + x - 1),
								(((1524635299 * objectDefinition.layoutHeight) / 2) + y - 1), 3, 3, -1,
								-1216090099);
					}
				}
			}
		}
	}

	/**
	 * Returns the shared gameState and ignores its parameter.
	 */
	public static WindowMode getDefaultSettings(int dummy) {
		return CacheFileHolder.gameState;
	}

	static final void runScriptOperation(ScriptState scriptState, int dummy) {
		// A paused state runs from altCursor instead of the main cursor.
		FrameCursor scriptFrame = scriptState.paused ? scriptState.altCursor : scriptState.cursor;
		ObjectDef scriptDefinition = scriptFrame.currentObject;
		FrameSet clientInstance = scriptFrame.frameSet;
		CacheIndex.executeScript(scriptDefinition, clientInstance, scriptState, -901946079);
	}

	static final void runIntBinaryOp(ScriptState scriptState, short dummy) {
		// Reads the left and right operands from two adjacent int slots, moves the pointer again,
		// and writes countMatches(left, right) into a single slot.
		scriptState.intStackPointer -= -1814194914;
		int left = scriptState.intStack[699208815 * scriptState.intStackPointer];
		int right = scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
		scriptState.intStack[((scriptState.intStackPointer -= 907097457) * 699208815 - 1)] = SplineMovement
				.countMatches(left, right, false, -2063223405);
	}

	/**
	 * Pushes the clipboard text, or an empty string when there is no clipboard, no contents, no
	 * string flavour or a null value.
	 */
	static final void pushClipboardText(ScriptState scriptState, byte dummy) {
		String string = "";
		if (Windows1252Codec.clipboard != null) {
			Transferable transferable = (Windows1252Codec.clipboard.getContents(null));
			if (transferable != null) {
				try {
					string = (String) transferable.getTransferData(DataFlavor.stringFlavor);
					if (string == null)
						string = "";
				} catch (Exception exception) {
					// clipboard has no text; push the empty string
				}
			}
		}
		scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = string;
	}

	/**
	 * Takes a string from the object stack and writes its index in typedValues to the int stack.
	 */
	static final void pushStringLookup(ScriptState scriptState, int dummy) {
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = (scriptState.typedValues
				.indexOfStringAlt(((String) (scriptState.objectStack[((scriptState.objectStackPointer -= 1241736361)
						* 157384601)])), -975166354));
	}

	static void tickConsoleInput(byte dummy) {
		// The background alpha stops rising once it reaches 102.
		if (970037685 * ConsoleState.backgroundAlpha < 102)
			ConsoleState.backgroundAlpha += 1080806318;
		// While a run is active and its pause has expired, lines from scriptIndex are executed one
		// by one. A "pause" line reads its seconds from substring(6), defaulting to 5, and saves
		// the next line and the wake time. For "pause 3", the run resumes 3000 ms later at the
		// following line.
		if (-1 != ConsoleState.scriptIndex * 1257066783
				&& 3389622326663958121L * ConsoleState.pauseUntil < Clock.currentTimeAdjustedCopy()) {
			int lineIndex;
			for (lineIndex = ConsoleState.scriptIndex * 1257066783; lineIndex < ConsoleState.scriptLines.length; lineIndex++) {
				if (ConsoleState.scriptLines[lineIndex].startsWith("pause")) {
					int seconds = 5;
					try {
						seconds = Integer.parseInt(ConsoleState.scriptLines[lineIndex].substring(6));
					} catch (Exception exception) {
						// no valid duration given; keep the default
					}
					LocationDefinition.addChatLogLine("Pausing for " + seconds + " seconds...", -2012890192);
					ConsoleState.scriptIndex = -1394545953 * (lineIndex + 1);
					ConsoleState.pauseUntil = ((Clock.currentTimeAdjustedCopy() + seconds * 1000)
							* -3603235387694079527L);
					return;
				}
				ConsoleState.inputText = ConsoleState.scriptLines[lineIndex];
				ConsoleCommands.executeInput(false, -1576961363);
			}
			// Reached only when every remaining line ran without meeting a pause.
			ConsoleState.scriptIndex = 1394545953;
		}
		// Wheel movement scrolls the log, clamps scrollLine to below lineCount and to no less than
		// 0, then consumes the rotation.
		if (-831228471 * client.mouseWheelRotation != 0) {
			ConsoleState.scrollLine -= -588639685 * client.mouseWheelRotation;
			if (ConsoleState.scrollLine * -369442057 >= (-1574480225 * ConsoleState.lineCount))
				ConsoleState.scrollLine = (1217951641 * ConsoleState.lineCount - 112369351);
			if ((ConsoleState.scrollLine * -369442057 < 0))
				ConsoleState.scrollLine = 0;
			client.mouseWheelRotation = 0;
		}
		for (int eventIndex = 0; eventIndex < -482754627 * client.frameKeyEventCount; eventIndex++) {
			KeyState keyInput = client.frameKeyEvents[eventIndex];
			int keyCode = keyInput.getDepth(-871201249);
			char c = keyInput.getSymbol(-1356330322);
			int modifiers = keyInput.getHeight(-650225819);
			// Key 84 sits outside the else-if chain, so its event still reaches the checks below.
			if (keyCode == 84)
				ConsoleCommands.executeInput(false, -1917659539);
			if ((80 == keyCode))
				ConsoleCommands.executeInput(true, -1613256622);
			else if (keyCode == 66 && (modifiers & 4) != 0) {
				if (Windows1252Codec.clipboard != null) {
					String string = "";
					// Copying walks the lines from the highest index down, skips null and empty
					// entries, and ends each copied line with a newline.
					for (int historyIdx = ConsoleState.lines.length - 1; historyIdx >= 0; historyIdx--) {
						if (ConsoleState.lines[historyIdx] != null && ConsoleState.lines[historyIdx].length() > 0)
							string = string + ConsoleState.lines[historyIdx] + '\n';
					}
					Windows1252Codec.clipboard.setContents(new StringSelection(string), null);
				}
			} else if (67 == keyCode && (modifiers & 4) != 0) {
				if (Windows1252Codec.clipboard != null) {
					try {
						Transferable transferable = Windows1252Codec.clipboard.getContents(null);
						if (transferable != null) {
							String string = (String) transferable.getTransferData(DataFlavor.stringFlavor);
							if (string != null) {
								// Pasted text is split on newlines and handed on as a list of
								// argument lines.
								String[] strings = CacheProgressEntry.splitString(string, '\n', 56810910);
								MinimapRenderer.handleStartupArgs(strings, 346132245);
							}
						}
					} catch (Exception exception) {
						// clipboard has no text; nothing to paste
					}
				}
			} else if (85 == keyCode && (ConsoleState.caretPos * 417818359) > 0) {
				// Deletes the character before the caret, then moves the caret back one.
				ConsoleState.inputText = (ConsoleState.inputText.substring(0, (417818359 * ConsoleState.caretPos - 1))
						+ ConsoleState.inputText.substring((ConsoleState.caretPos * 417818359)));
				ConsoleState.caretPos -= -1781712185;
			} else if (keyCode == 101 && ConsoleState.caretPos * 417818359 < ConsoleState.inputText.length())
				ConsoleState.inputText = (ConsoleState.inputText.substring(0, (ConsoleState.caretPos * 417818359))
						+ ConsoleState.inputText.substring((1 + ConsoleState.caretPos * 417818359)));
			else if (keyCode == 96 && (ConsoleState.caretPos * 417818359) > 0)
				ConsoleState.caretPos -= -1781712185;
			else if (keyCode == 97 && ConsoleState.caretPos * 417818359 < ConsoleState.inputText.length())
				ConsoleState.caretPos -= 1781712185;
			else if (keyCode == 102)
				ConsoleState.caretPos = 0;
			else if (keyCode == 103)
				ConsoleState.caretPos = -1781712185 * ConsoleState.inputText.length();
			else if (keyCode == 104 && 1671706131 * ConsoleState.historyIndex < ConsoleState.lines.length) {
				// History steps reload the input through readChangeLog and put the caret at the
				// end of the recalled text.
				ConsoleState.historyIndex += 1385301019;
				KeyedSlotRef.readChangeLog(2137128545);
				ConsoleState.caretPos = -1781712185 * ConsoleState.inputText.length();
			} else if (keyCode == 105 && (ConsoleState.historyIndex * 1671706131) > 0) {
				ConsoleState.historyIndex -= 1385301019;
				KeyedSlotRef.readChangeLog(2137128545);
				ConsoleState.caretPos = -1781712185 * ConsoleState.inputText.length();
			} else if (SoftwareShapeMask.isAlphanumeric(c, (byte) -45) || "\\/.:, _-+[]~@".indexOf(c) != -1) {
				ConsoleState.inputText = (ConsoleState.inputText.substring(0, (ConsoleState.caretPos * 417818359))
						+ (client.frameKeyEvents[eventIndex].getSymbol(-1847089270))
						+ ConsoleState.inputText.substring((ConsoleState.caretPos * 417818359)));
				ConsoleState.caretPos -= 1781712185;
			}
		}
		// Resetting these counts stops the same events from being processed again on the next
		// tick.
		client.frameKeyEventCount = 0;
		client.pendingActionCount = 0;
		LoadState.resetLoadState((byte) -12);
	}
}
