/*
 * Combines an immutable four-field coordinate value with a set of static client routines. A Bounds
 * never changes; each with* method builds a fresh one from a new x and the current plane, y and z.
 * drawWidget renders a minimap widget: it clips to the widget, picks a camera position, angle and
 * zoom, draws the map, then overlays markers, icons, a flag and a centre dot, all placed relative
 * to cameraX/128 and cameraZ/128. The opcode handlers read and write a ScriptState's int and
 * object stacks; two share MenuHandler.clipboard with updateConsole, which runs queued console
 * script lines, applies scrolling and edits console input from queued key presses.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class Bounds {

	public final int plane;

	public final int x;

	final int y;

	public final int z;

	static int cameraY;

	Bounds withX(int nx) {
		// Plane, y and z are read through fixed multipliers before going to the constructor, which
		// applies its own multipliers on store; nx is passed as given.
		return new Bounds(-1718801091 * plane, nx, 502676173 * y, -329468983 * z);
	}

	Bounds withXCopy(int nx) {
		return new Bounds(-1718801091 * plane, nx, 502676173 * y, -329468983 * z);
	}

	Bounds withXAlt(int nx) {
		return new Bounds(-1718801091 * plane, nx, 502676173 * y, -329468983 * z);
	}

	/**
	 * Same construction as withX, with failures wrapped like the other methods.
	 */
	Bounds withXY(int nx, int guard) {
		try {
			return new Bounds(-1718801091 * plane, nx, 502676173 * y, -329468983 * z);
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "da.y(" + ')');
		}
	}

	Bounds(int p, int x, int y, int z) {
		try {
			// Each final field is stored multiplied by its own constant.
			this.plane = p * 1359024661;
			this.x = x * -1571574999;
			this.y = y * -1154989563;
			this.z = -616704391 * z;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "da.<init>(" + ')');
		}
	}

	static void drawWidget(RenderContext2 graphics, Widget widget, int drawX, int drawY, int guard) {
		try {
			// Nothing is drawn without a local player, because the full map path reads its
			// transform, size and hidden flag.
			if (null == ConstantNames.localPlayer)
				return;
			graphics.resetClip();
			DateUtil markers = null;
			ScriptOpcodes2 clip = null;
			// In state 5 the widget must supply mask data matching its own width and height: no
			// data returns without drawing, and a size mismatch throws IllegalStateException.
			// Other states draw unmasked.
			if (5 == widget.opcodeState * -235397643) {
				markers = widget.getModelData2(graphics, (byte) -115);
				if (null == markers)
					return;
				clip = markers.clip;
				if (-2046830315 * markers.width != widget.width * 1520272877 || -1875032185 * markers.height != widget.height * 1524635299)
					throw new IllegalStateException("");
			}
			graphics.setClip(drawX, drawY, 1520272877 * widget.width + drawX,
					drawY + 1524635299 * widget.height);
			// Map state 2 or 5, or no minimap loaded, takes the fallback: fillMask when a mask
			// exists, otherwise nothing is drawn.
			if (-1497146763 * MinimapRenderer.mapState == 2 || -1497146763 * MinimapRenderer.mapState == 5 || null == Session.minimap) {
				if (null == clip) {
					return;
				}
				graphics.fillMask(-16777216, clip, drawX, drawY);
			} else {
				Canvas2 base = client.scene.getBase((byte) -30);
				int cameraX;
				int cameraZ;
				int angle;
				int zoom;
				// Camera mode 5 takes position and yaw from the client camera fields with zoom
				// fixed at 4096; other modes centre on the local player and subtract a scaled
				// minimapZoom from 4096.
				if (1415091209 * client.cameraModeSetting == 5) {
					cameraX = client.cameraX * -2064018537;
					cameraZ = client.cameraY * -1569407453;
					angle = (int) -client.cameraYaw & 0x3fff;
					zoom = 4096;
				} else {
					Vector3 position = ConstantNames.localPlayer.getTransform().translation;
					cameraX = (int) position.x;
					cameraZ = (int) position.y;
					// Mode 6 mixes the camera control's yaw, scaled by a fixed factor, into the
					// angle; every angle is masked with 0x3fff, keeping it in 0 to 16383, e.g.
					// 16390 becomes 6.
					if (6 == 1415091209 * client.cameraModeSetting)
						angle = ((int) (-CameraControl.current.getYaw((byte) 35)
								* 2607.5945876176133) + client.cameraYaw * -910907785) & 0x3fff;
					else
						angle = ((int) -client.cameraYaw + client.cameraYaw * -910907785)
								& 0x3fff;
					zoom = 4096 - client.minimapZoom * 260419504;
				}
				// Positions are divided by 128, e.g. cameraX 6400 gives 50 and centerX 98; centerY
				// is measured from four times the scene length, so it falls as cameraZ grows.
				int centerX = 48 + cameraX / 128;
				int centerY = (client.scene.getLength(2113990231) * 4 + 48 - cameraZ / 128);
				if (clip != null) {
					// The map is centred in the widget with the angle shifted left by 2; the
					// masked call is used only when a clip exists.
					Session.minimap.drawMasked(1520272877 * widget.width / 2.0F + drawX, drawY + ((float) (widget.height
											* 1524635299) / 2.0F), centerX,
									centerY, zoom, angle << 2, clip, drawX, drawY);
				} else {
					Session.minimap.draw(1520272877 * widget.width / 2.0F + drawX, drawY + ((float) (widget.height
											* 1524635299) / 2.0F), centerX,
									centerY, zoom, angle << 2, 1, -1, 1);
				}
				ClientUi markerData = client.scene.getMarkers((byte) 7);
				for (IntValueNode node = (IntValueNode) SessionState.markerList
						.first(-739597389); node != null; node = ((IntValueNode) SessionState.markerList
						.next(344605958))) {
					int index = node.storedValue * -1305247723;
					// Each marker coordinate packs tile x in bits 14 to 27 and tile y in bits 0 to
					// 13, both made relative to the scene base.
					int tileX = ((markerData.coords[index] >> 14 & 0x3fff)
                            - 1288271395 * base.localX);
					int tileY = ((markerData.coords[index] & 0x3fff) - (-1358567155
                    * base.baseY));
					// Offsets are 2 + tile*4 - camera/128; e.g. tileX 10 with cameraX 1280 gives 2
					// + 40 - 10 = 32.
					MapIcons.draw(graphics, clip, widget, drawX, drawY,
							2 + tileX * 4 - cameraX / 128,
                                             2 + tileY * 4 - cameraZ / 128,
							markerData.ids[index],
                            -1418814896);
				}
				for (int iconIndex = 0; iconIndex < -1772687491
						* MinimapRenderer.overlayCount; iconIndex++) {
					int iconX = (4 * SessionState.iconX[iconIndex] + 2 - cameraX / 128);
					int iconY = (2 + 4 * SessionState.iconY[iconIndex]
							- cameraZ / 128);
					LocType type = client.scene.getLocTypes(460434200).get(
							SessionState.iconIds[iconIndex], (byte) 1);
					// Types with transforms are resolved through Vars.active first, and the icon
					// is skipped when that yields null or a mapIconId of -1.
					if (null != type.transforms) {
						type = type.transform(Vars.active, Vars.active, 1023327528);
						if (null == type || -1 == type.mapIconId * 922323187)
							continue;
					}
					MapIcons.draw(graphics, clip, widget, drawX, drawY, iconX,
							iconY, (922323187 * type.mapIcon),
                            -815200522);
				}
				for (KeyedNode item = ((KeyedNode) client.locMap
						.first(-452819308)); item != null; item = ((KeyedNode) client.locMap
						.next(-1393947675))) {
					// The key is multiplied by a constant, then bits 28 to 29 give the plane, bits
					// 0 to 13 tile x and bits 14 to 27 tile y; only entries whose plane equals
					// selectedMarkerType are drawn, with the first MapDots sprite.
					int itemPlane = (int) ((-1335069911031386367L * item.key) >> 28 & 3L);
					if (MinimapRenderer.selectedMarkerType * -1985624011 == itemPlane) {
						int tileX = ((int) (-1335069911031386367L * item.key & 0x3fffL)
                                                                - 1288271395 * base.localX);
						int tileY = ((int) ((-1335069911031386367L * item.key) >> 14 & 0x3fffL)
                                    - (-1358567155 * base.baseY));
						MinimapSprites.drawAt(widget, clip, drawX, drawY,
								2 + tileX * 4 - cameraX / 128,
								2 + tileY * 4 - cameraZ / 128,
								MapDots.sprites[0],
                                (byte) 89);
					}
				}
				// These overlays share the camera position, clip and widget origin; HintArrows
				// receives the mask data object rather than its clip.
				SortKeyComparator.draw(graphics, cameraX, cameraZ, widget, clip, drawX,
						drawY, 1661830561);
				RenderTools.drawPlayerMarkers(cameraX, cameraZ, widget, clip, drawX, drawY,
						-947413384);
				HintArrows.draw(cameraX, cameraZ, widget, markers, drawX, drawY,
						654799057);
				if (5 != 1415091209 * client.cameraModeSetting) {
					// The flag is drawn when flagX is not -1, shifted by (size-1)*2 so a larger
					// player moves it; sprite 1 is used when flagActive, else 0.
					if (-1640532677 * MinimapRenderer.flagX != -1)
						MinimapSprites.drawAt((widget), clip, drawX, drawY,
								(SessionState.flagX * 2027803884 + 2 - cameraX / 128
										+ ((ConstantNames.localPlayer
												.getSize((byte) 64) - 1) * 2)),
								((2 + (SessionState.flagY * -1240200036) - cameraZ / 128)
										+ ((ConstantNames.localPlayer
												.getSize((byte) 64) - 1) * 2)),
								FlagSprites.sprites[SessionState.flagActive ? 1 : 0],
                                (byte) 5);
					// Unless the player is hidden, a 3x3 dot starting at centre-1 covers the
					// centre pixel and one on each side.
					if (!ConstantNames.localPlayer.hidden)
						graphics.fillRect((drawX + widget.width * 1520272877 / 2 - 1),
								(drawY + widget.height * 1524635299 / 2 - 1),
								3, 3, -1,
                                -1216090099);
				}
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, "da.m(" + ')');
		}
	}

	public static ActiveContext getActiveContext(int guard) {
		try {
			return ContextHolder.active;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "da.ae(" + ')');
		}
	}

	static final void applyTargetOp(ScriptState state, int guard) {
		try {
			// A paused state hands altCursor's component and parent to the handler instead of
			// cursor's.
			FrameCursor target = state.paused ? state.altCursor : state.cursor;
			ComponentHandlers.handle(target.component, target.parent, state, -901946079);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "da.ga(" + ')');
		}
	}

	static final void opCombine(ScriptState state, short guard) {
		try {
			// The pointer is lowered first so both operands sit at the new scaled index and the
			// one after it; the result goes one slot below a second adjustment.
			state.intStackPointer -= -1814194914;
			int first = state.intStack[699208815 * state.intStackPointer];
			int second = state.intStack[state.intStackPointer * 699208815 + 1];
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1]
                            = IntMath.combine(first, second, false, -2063223405);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "da.us(" + ')');
		}
	}

	static final void opPushClipboard(ScriptState state, byte guard) {
		try {
			// Starts empty, so "" is pushed when there is no clipboard, no contents or null data,
			// or when getTransferData throws, since that exception is swallowed.
			String string = "";
			if (null != MenuHandler.clipboard) {
				Transferable transferable = MenuHandler.clipboard
						.getContents((null));
				if (transferable != null) {
					try {
						string = ((String) transferable
                                .getTransferData(DataFlavor.stringFlavor));
						if (null == string)
							string = "";
					} catch (Exception exception) {
					}
				}
			}
			// Reached on every path that does not throw, so exactly one string is stored per call.
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = string;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "da.ais(" + ')');
		}
	}

	static final void opResolveString(ScriptState state, int guard) {
		try {
			// The operand is read at the lowered object stack pointer, resolved to an int by the
			// state's context, and written to the int stack.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (state.context.resolve((String) (state.objectStack[((state.objectStackPointer -= 1241736361)
                    * 157384601)]), -975166354));
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "da.zj(" + ')');
		}
	}

	static void updateConsole(byte guard) {
		try {
			// Alpha rises by a fixed step each call until its scaled value reaches 102.
			if (970037685 * ConsoleState.backgroundAlpha < 102)
				ConsoleState.backgroundAlpha += 1080806318;
			// run queued script lines until a "pause" line delays the rest
			if (-1 != ConsoleState.scriptIndex * 1257066783 && 3389622326663958121L * Formatter2.resumeAt < Clock.currentTimeAdjusted()) {
				// Runs from the saved line index; each line that is not a pause is copied into
				// inputText and executed.
				for (int line = ConsoleState.scriptIndex * 1257066783; line < ConsoleState.scriptLines.length; line++) {
					if (ConsoleState.scriptLines[line].startsWith("pause")) {
						// A pause line reads its count from character 6 on, e.g. "pause 3" gives
						// 3; a missing or non-numeric count keeps 5 because the failure is
						// swallowed.
						int seconds = 5;
						try {
							seconds = Integer.parseInt(ConsoleState.scriptLines[line].substring(6));
						} catch (Exception exception) {
						}
						LocationDefinition.addChatLogLine(("Pausing for " + seconds + " seconds..."), -2012890192);
						// The next line index and a resume time of now plus seconds*1000 are
						// saved; returning here skips the scroll, key handling and resets below
						// for this call.
						ConsoleState.scriptIndex = -1394545953 * (line + 1);
						Formatter2.resumeAt = (1000 * seconds + Clock.currentTimeAdjusted())
                                                * -3603235387694079527L;
						return;
					}
					ConsoleState.inputText = ConsoleState.scriptLines[line];
					ConsoleCommands.execute(false, -1576961363);
				}
				ConsoleState.scriptIndex = 1394545953;
			}
			if (-831228471 * client.bonusCounter != 0) {
				// Pending scroll moves scrollLine, Registry.scroll is pinned when the line reaches
				// lineCount or drops below 0, and the counter is zeroed so it applies once.
				ConsoleState.scrollLine -= -588639685 * client.bonusCounter;
				if (ConsoleState.scrollLine * -369442057 >= -1574480225 * ConsoleState.lineCount)
					Registry.scroll = (1217951641 * Registry.lineCount
                                                            - 112369351);
				if (ConsoleState.scrollLine * -369442057 < 0)
					Registry.scroll = 0;
				client.bonusCounter = 0;
			}
			for (int index = 0; index < client.interfaceStackSize * -482754627; index++) {
				KeyPress press = client.interfaceStack[index];
				int keyCode = press.getKeyCode(-871201249);
				char keyChar = press.getChar(-1356330322);
				int modifiers = press.getModifiers(-650225819);
				// This test stands apart from the chain below, so a press with code 84 still runs
				// through the remaining tests.
				if (keyCode == 84) {
					ConsoleCommands.execute(false, -1917659539
                                            );
				}
				if (80 == keyCode) {
					ConsoleCommands.execute(true, -1613256622);
				}  else if (keyCode == 66
						&& 0 != (modifiers & 0x4)) {
					// Output lines are joined from the last index down to 0, skipping null or
					// empty ones, each followed by a newline, then placed on the clipboard.
					if (MenuHandler.clipboard != null) {
						String string = "";
						for (int lineIndex = (ConsoleOutput.lines.length
                                                                - 1);
								lineIndex >= 0; lineIndex--) {
							if (null != ConsoleOutput.lines[lineIndex]
									&& (ConsoleOutput.lines[lineIndex]
											.length()) > 0)
								string += (ConsoleOutput.lines[lineIndex] + '\n');
						}
						MenuHandler.clipboard.setContents
							(new StringSelection(string),
                                                                 (null));
					}
				} else if (67 == keyCode
						&& 0 != (modifiers & 0x4)) {
					// Pasted text is split on newlines and passed to pasteLines; any clipboard
					// failure is swallowed and nothing is pasted.
					if (null != MenuHandler.clipboard) {
						try {
							Transferable transferable = MenuHandler.clipboard
									.getContents((null));
							if (transferable != null) {
								String string = ((String) transferable
                                        .getTransferData(DataFlavor.stringFlavor));
								if (null != string) {
                                                    SessionState.pasteLines(TextUtil.split(string, '\n',
											56810910), 346132245);
								}
							}
						} catch (Exception exception) {
						}
					}
				}  else if (85 == keyCode
						&& (ConsoleState.caretPos * 417818359 > 0)) {
					// Removes the character just before the caret; requiring a caret above 0 keeps
					// the substring bounds valid.
					Registry.input = (Registry.input.substring(0, (ConsoleState.caretPos
									* 417818359) - 1)
							+ (Registry.input
									.substring(ConsoleState.caretPos
											* 417818359)));
					ConsoleState.caretPos -= -1781712185;
                } else if (keyCode == 101 && (ConsoleState.caretPos * 417818359 < ConsoleState.inputText.length())) {
                    // Removes the character at the caret; the guard keeps the caret below the
                    // inputText length.
                    Registry.input = (Registry.input.substring(0, ConsoleState.caretPos * 417818359) + Registry.input.substring(1 + ConsoleState.caretPos * 417818359));
                } else if (keyCode == 96
                        && ConsoleState.caretPos * 417818359 > 0) {
					Registry.cursor -= -1781712185;
				} else if (keyCode == 97
						&& (ConsoleState.caretPos * 417818359
								< ConsoleState.inputText.length())) {
					Registry.cursor -= 1781712185;
				} else if (keyCode == 102)
					Registry.cursor = 0;
				else if (keyCode == 103)
					ConsoleState.caretPos = (Registry.input.length()
                                                            * -1781712185);
				else if (keyCode == 104
						&& (1671706131 * Registry.historyIndex
								< ConsoleOutput.lines.length)) {
					// History navigation loads an entry through ConsoleHistory.restore and puts
					// the caret after the restored input.
					ConsoleState.historyIndex += 1385301019;
					ConsoleHistory.restore(2137128545);
					ConsoleState.caretPos = (Registry.input.length()
							* -1781712185);
				} else if (keyCode == 105
						&& (1671706131 * Registry.historyIndex
								> 0)) {
					ConsoleState.historyIndex -= 1385301019;
					ConsoleHistory.restore(2137128545);
					ConsoleState.caretPos = (Registry.input.length()
							* -1781712185);
				} else if (CharUtil.isAlphanumeric(keyChar, (byte) -45)
						|| "\\/.:, _-+[]~@".indexOf(keyChar) != -1) {
					ConsoleState.inputText = (ConsoleState.inputText.substring
									(0, ConsoleState.caretPos * 417818359)
							+ (client.interfaceStack[index]
									.getChar(-1847089270))
							+ (Registry.input.substring
                            (417818359 * ConsoleState.caretPos)));
					ConsoleState.caretPos -= 1781712185;
				}
			}
			// These resets run only when no pause line returned early above.
			client.npcCount = 0;
			client.activeTab = 0;
			KeyQueue.clear((byte) -12);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "da.k(" + ')');
		}
	}
}
