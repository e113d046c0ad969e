import java.awt.Color;

public final class client extends AppletBase {

	public static boolean members;
	public static int affiliateId;
	public static int colorIndex;
	static int actionTargetId;
	public static Color[] colourPalette;
	public static String customParam;
	public static int gameState2;
	static boolean autoLogin2;
	public static int idleCycles;
	static int worldFlags;
	static String launchCode;
	static Transform cameraTransform;
	static String pathParam;
	static int queuedCount;
	static boolean displayDirty;
	static boolean extraFeatures;
	public static boolean strictMode;
	public static HashTable npcList;
	public static int npcCount2;
	public static int[] npcIndices;
	public static int serverWorld;
	public static MapRegion worldMap;
	static boolean alternateMode;
	public static byte[] decodedToken;
	static int cameraDecay;
	static String referrerText;
	public static float[] projectedPoint;
	static int markerX;
	static int markerY;
	static int clickCooldown;
	static int minWidth;
	static int minHeight;
	public static int initialWidth;
	public static int initialHeight;
	public static Player[] npcs;
	public static int localPlayerIndex;
	static int viewportOffsetY;
	static int markerType;
	public static LinkedQueue effectQueue;
	public static int frameCounter;
	public static boolean interfaceOpened;
	static int lastMapId;
	static int fallbackPlane;
	public static int siteId;
	static String settingsString;
	public static boolean verboseMode;
	public static HashTable componentTable;
	public static GameType gameType = null;
	static boolean pendingUpdate;
	public static ServerConnection gameConnection;
	public static String loginHint;
	public static boolean strictLogin;
	static int viewportOffsetX;
	public static boolean forceFlag;

	static boolean isBusy(Widget widget) {
		// Busy when the object sits above plane 0, carries flag 23, or the widget has a drag
		// handler.
		PackedTile packedTile = lookupObjectDef(widget);
		if (packedTile.getPlaneChecked((byte) -71) > 0) {
			return true;
		}

		if (packedTile.isFlag23(-483807552)) {
			return true;
		}

		if (null != widget.onDrag) {
			return true;
		}
		return false;
	}

	static final void drawCursorMarkers(int arg1, int arg2, int arg3, int arg4) {
		int screenX = -1161383927 * markerX;
		int screenY = markerY * 697617469;
		// Type 1 uses sprites from index 0 and type 2 from index 4. clickCooldown / 100 picks the
		// frame, so 0..99 is the first. The sprite is drawn 8 up and left of the marker.
		if (1 == -801289015 * markerType) {
			BufferProvider.sprites[clickCooldown * -2055014495 / 100].drawAt(screenX - 8, screenY - 8);
		}

		if (markerType * -801289015 == 2) {
			BufferProvider.sprites[clickCooldown * -2055014495 / 100 + 4].drawAt(screenX - 8, screenY - 8);
		}

	}

	public static void layoutWidgets(Widget[] widgets, int groupId, int x, int y,
			boolean flag) {
		for (int i = 0; i < widgets.length; i++) {
			Widget widget = widgets[i];
			if (null != widget && -758478775 * widget.groupId == groupId) {
				WidgetSizer.applySize(widget, x, y, flag, 1385181192);
				WidgetPositioner.applyPosition(widget, x, y, -1336755679);
				// Clamps scroll to 0..content - view. The upper clamp runs first, so content
				// smaller than the view ends at 0, not a negative offset.
				if (widget.scrollY * 2033429787 > widget.scrollHeight * 1554622895 - 1520272877 * widget.viewHeight) {
					widget.scrollY = 1651385085 * widget.scrollHeight - 1950675351 * widget.viewHeight;
				}

				if (widget.scrollY * 2033429787 < 0) {
					widget.scrollY = 0;
				}

				if (171582871 * widget.scrollX > widget.scrollWidth * 1634154709 - 1524635299 * widget.viewWidth) {
					widget.scrollX = widget.scrollWidth * 1596004979 - widget.viewWidth * -781078315;
				}

				if (171582871 * widget.scrollX < 0) {
					widget.scrollX = 0;
				}

				// Only visible widgets have their children laid out.
				if (0 == -235397643 * widget.hidden) {
					WidgetTree.layoutChildren(widgets, widget, flag, -1591060754);
				}
			}
		}

	}

	static final void renderEntities(int arg1, int arg2, int arg3, int arg4,
			int arg5, int arg6, int arg7) {
		// Only draws in game state 1. Players are drawn before npcs, and absent entries are
		// skipped.
		if (gameState2 * -940094867 != 1) {
			return;
		}

		int count = LocalPlayers.count * -1022106177;
		int[] indices = LocalPlayers.indices;

		for (int i = 0; i < count; i++) {
			Player player = npcs[indices[i]];
			if (player != null) {
				player.render(arg1, arg2, arg3, arg4, arg5, arg6, arg7, (byte) 0);
			}
		}

		for (int i = 0; i < npcCount2 * -640536251; i++) {
			int id = npcIndices[i];
			LinkedNode node = (LinkedNode) npcList.get(id);
			if (null != node) {
				ActorBase npc = (ActorBase) node.value;
				npc.render(arg1, arg2, arg3, arg4, arg5, arg6, arg7, (byte) 0);
			}
		}

	}

	static final void renderEntitiesCopy(int arg1, int arg2, int arg3, int arg4,
			int arg5, int arg6, int arg7) {
		// Same as renderEntities: state 1 only, players before npcs.
		if (gameState2 * -940094867 != 1) {
			return;
		}

		int count = LocalPlayers.count * -1022106177;
		int[] indices = LocalPlayers.indices;

		for (int i = 0; i < count; i++) {
			Player player = npcs[indices[i]];
			if (player != null) {
				player.render(arg1, arg2, arg3, arg4, arg5, arg6, arg7, (byte) 0);
			}
		}

		for (int i = 0; i < npcCount2 * -640536251; i++) {
			int id = npcIndices[i];
			LinkedNode node = (LinkedNode) npcList.get(id);
			if (null != node) {
				ActorBase npc = (ActorBase) node.value;
				npc.render(arg1, arg2, arg3, arg4, arg5, arg6, arg7, (byte) 0);
			}
		}

	}

	public static final void playSoundEffect(ObjectGroup target, int id, boolean flag) {
		ObjectEffects.trigger(target, id, true, flag, 1859156436);
	}

	public static final void playMusicTrack(ObjectGroup target, int id, boolean flag) {
		ObjectEffects.trigger(target, id, true, flag, 1859156436);
	}

	// Builds the service address for the current environment and game type.
	static String buildServiceUrl(String host, boolean secure) {
		// Environment suffixes are added to the host, e.g. "www" under QA becomes "www-wtqa".
		// LOCAL replaces the host with "local".
		String scheme = secure ? "https://" : "http://";
		if (ServerEnvironment.RC == ClientSettings.environment) {
			host = host + "-wtrc";
		} else if (ClientSettings.environment == ServerEnvironment.QA) {
			host = host + "-wtqa";
		} else if (ServerEnvironment.WIP == ClientSettings.environment) {
			host = host + "-wtwip";
		} else if (ServerEnvironment.WTI == ClientSettings.environment) {
			host = host + "-wti";
		} else if (ServerEnvironment.DEMO == ClientSettings.environment) {
			host = host + "-demo";
		} else if (ServerEnvironment.LOCAL == ClientSettings.environment) {
			host = "local";
		}

		String path = "";
		// Any non-null pathParam, even an empty one, adds a "/p=" segment.
		if (pathParam != null) {
			path = "/p=" + pathParam;
		}

		// gameType must be set before this is called.
		String domain = gameType.domainName + ".com";
		return scheme + host + "." + domain + "/l=" + -1263834099 * ScriptArgs.language.id + "/a="
				+ 1426514705 * affiliateId + path + "/";
	}

	static final void emitFromObject(ObjectGroup target, int id, boolean flag1, boolean flag2) {
		int centerX;
		int centerY;
		if (target instanceof AreaObject && target instanceof Interactable) {
			AreaObject area = (AreaObject) target;
			// + binds tighter than <<, so this is (1 + max - min) << 9. For tiles 10..11: width =
			// 2 << 9 = 1024, centerX = 512 + (10 << 9) = 5632.
			int width = 1 + (area.maxTileX - area.minTileX) << 9;
			int height = 1 + (area.maxTileY - area.minTileY) << 9;
			centerX = width / 2 + (area.minTileX << 9);
			centerY = (area.minTileY << 9) + height / 2;
		} else {
			Position pos = target.getPlacement().position;
			centerX = (int) pos.x;
			centerY = (int) pos.y;
		}

		LinkedQueue.spawnEffect(target.plane, centerX, centerY, 0, id, flag1, flag2, 825654753);
	}

	/**
	 * Returns true when the option already matches or was changed. Returns false when enabling was
	 * asked for but the renderer refused. The preference is written and saved only on an actual
	 * change.
	 */
	public static boolean toggleRenderOption(boolean enable) {
		boolean enabled = Renderer.current.isOptionEnabled();
		if (enable != enabled) {
			if (enable) {
				if (!Renderer.current.enableOption()) {
					enable = false;
				}
			} else {
				Renderer.current.disableOption();
			}

			if (enabled != enable) {
				Preferences.current.setValue(Preferences.current.renderOption, enable ? 1 : 0, (byte) 14);
				PreferenceSaver.save((byte) 4);
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Writes the screen position into projectedPoint. A clipped point in the outer tile ring of
	 * the map yields (-1, -1). For a 104-tile map, valid x runs from 512 to (104 - 2) * 512 =
	 * 52224.
	 */
	static final void projectToScreen(int plane, int x, int y, int angle, int heightOffset, boolean unclipped,
			boolean absolute) {
		if (!unclipped && (x < 512 || y < 512 || x > (worldMap.getSizeX((byte) 11) - 2) * 512
				|| y > (worldMap.getSizeY(1116299375) - 2) * 512)) {
			float[] point = client.projectedPoint;
			client.projectedPoint[1] = -1.0F;
			point[0] = -1.0F;
			return;
		}

		int height = BufferHolder.tileHeight(x, y, plane, -1672551283) - heightOffset;
		cameraTransform.set(Renderer.current.getCameraTransform());
		// The rotation is applied for the projection only and undone below, so the renderer keeps
		// the camera it had on entry.
		cameraTransform.rotate(angle, 0.0F, 0.0F);
		Renderer.current.setCameraTransform(cameraTransform);
		if (unclipped) {
			Renderer.current.projectUnclipped(x, height, y, client.projectedPoint);
		} else {
			Renderer.current.project(x, height, y, client.projectedPoint);
		}

		cameraTransform.rotate(-angle, 0.0F, 0.0F);
		Renderer.current.setCameraTransform(cameraTransform);
		// Without absolute, the result is made relative to the viewport by removing its offset.
		if (!absolute) {
			client.projectedPoint[0] -= (float) (viewportOffsetX * -1888957189);
			client.projectedPoint[1] -= (float) (202436507 * viewportOffsetY);
		}

	}

	/**
	 * Always returns 5 entries, "0 " to "4 ", each followed by its line when present. A non-null
	 * array must hold at least 5 elements. {"a", null, ...} gives "0 a", "1 ".
	 */
	static final String[] numberLines(String[] lines) {
		String[] numbered = new String[5];
		for (int i = 0; i < 5; i++) {
			numbered[i] = i + " ";
			if (lines != null && lines[i] != null) {
				numbered[i] = numbered[i] + lines[i];
			}
		}
		return numbered;
	}

	/**
	 * Same contract as projectToScreen: (-1, -1) for clipped points near the map edge, and the
	 * camera is restored afterwards.
	 */
	static final void projectToScreenCopy(int plane, int x, int y, int angle, int heightOffset, boolean unclipped,
			boolean absolute) {
		if (!unclipped && (x < 512 || y < 512 || x > (worldMap.getSizeX((byte) -26) - 2) * 512
				|| y > (worldMap.getSizeY(-838391243) - 2) * 512)) {
			float[] point = client.projectedPoint;
			client.projectedPoint[1] = -1.0F;
			point[0] = -1.0F;
			return;
		}

		int height = BufferHolder.tileHeight(x, y, plane, -635729090) - heightOffset;
		cameraTransform.set(Renderer.current.getCameraTransform());
		cameraTransform.rotate(angle, 0.0F, 0.0F);
		Renderer.current.setCameraTransform(cameraTransform);
		if (unclipped) {
			Renderer.current.projectUnclipped(x, height, y, client.projectedPoint);
		} else {
			Renderer.current.project(x, height, y, client.projectedPoint);
		}

		cameraTransform.rotate(-angle, 0.0F, 0.0F);
		Renderer.current.setCameraTransform(cameraTransform);
		if (!absolute) {
			client.projectedPoint[0] -= (float) (viewportOffsetX * -1888957189);
			client.projectedPoint[1] -= (float) (202436507 * viewportOffsetY);
		}

	}

	// Reads the applet parameters and starts the client with them.
	@Override
	public final void loadParameters() {
		// Only parameters the applet supplies are applied. Keys and numeric values go through
		// Integer.parseInt, so a non-numeric one throws NumberFormatException.
		if (!isReady(-1489303006)) {
			return;
		}

		String suffix = "";
		AppletParam[] params = AppletParams.all((byte) 17);
		for (int i = 0; i < params.length; i++) {
			AppletParam param = params[i];
			String parameter = AppletHolder.applet.getParameter(param.key);
			if (parameter != null) {
				switch (Integer.parseInt(param.key)) {
					case 1:
						ScriptArgs.language = Languages.byId(Integer.parseInt(parameter), 1798173440);
						break;
					case 2:
						if (parameter.equalsIgnoreCase(ParamValues.ENABLED)) {
							members = true;
							break;
						}
						members = false;
						break;
					case 3:
					case 15:
					case 22:
					case 23:
						break;
					case 4:
						serverWorld = Integer.parseInt(parameter) * -1037900971;
						break;
					case 5:
						// Unlike most flags, this one and key 33 compare case-sensitively.
						if (parameter.equals(ParamValues.ENABLED)) {
							strictLogin = true;
							break;
						}
						strictLogin = false;
						break;
					case 6:
						settingsString = parameter;
						break;
					case 7:
						LaunchInfo.extraSettings = parameter;
						break;
					case 8:
						colorIndex = Integer.parseInt(parameter) * -529762517;
						// An index outside colourPalette falls back to 0.
						if (-1630892157 * colorIndex >= 0 && -1630892157 * colorIndex < colourPalette.length) {
							break;
						}
						colorIndex = 0;
						break;
					case 9:
						suffix = parameter;
						break;
					case 10:
						pathParam = parameter;
						break;
					case 11:
						if (parameter != null) {
							decodedToken = Startup.unpack(StringCodec.decode(parameter, 1863650322), (byte) 21);
							// Tokens that unpack to fewer than 16 bytes are discarded.
							if (decodedToken.length < 16) {
								decodedToken = null;
							}
						}
						break;
					case 12:
						Startup.gameMode = GameModes.byId(Integer.parseInt(parameter), (byte) -82);
						// Any mode other than these four is forced to LIVE.
						if (GameMode.BETA != Startup.gameMode && Startup.gameMode != GameMode.TEST
								&& Startup.gameMode != GameMode.STAGING && GameMode.LIVE != Startup.gameMode) {
							Startup.gameMode = GameMode.LIVE;
						}
						break;
					case 13:
						ServerAddresses.gameServer = new ServerInfo();
						ServerAddresses.gameServer.id = Integer.parseInt(parameter) * 1896193219;
						break;
					case 14:
						ClientOptions.startupValue = Integer.parseInt(parameter) * 845566257;
						break;
					case 16:
						// Keys 16 and 29 fill the same lobby ServerInfo and may arrive in either
						// order, so whichever comes first creates it.
						if (ServerAddresses.lobbyServer == null) {
							ServerAddresses.lobbyServer = new ServerInfo();
						}
						ServerAddresses.lobbyServer.host = parameter;
						break;
					case 17:
						LoginOptions.token = parameter;
						break;
					case 18:
						if (parameter.equalsIgnoreCase(ParamValues.ENABLED)) {
							verboseMode = true;
							break;
						}
						verboseMode = false;
						break;
					case 20:
						referrerText = parameter;
						// Referrer text over 100 characters is dropped, not truncated.
						if (referrerText.length() > 100) {
							referrerText = null;
						}
						break;
					case 24:
						worldFlags = Integer.parseInt(parameter) * 821075645;
						break;
					case 25:
						loginHint = parameter;
						break;
					case 26:
						customParam = parameter;
						break;
					case 27:
						if (parameter.equalsIgnoreCase(ParamValues.ENABLED)) {
							alternateMode = true;
							break;
						}
						alternateMode = false;
						break;
					case 28:
						if (null == FallbackServer.info) {
							FallbackServer.info = new ServerInfo();
						}
						FallbackServer.info.id = Integer.parseInt(parameter) * 1896193219;
						break;
					case 29:
						if (ServerAddresses.lobbyServer == null) {
							ServerAddresses.lobbyServer = new ServerInfo();
						}
						ServerAddresses.lobbyServer.id = Integer.parseInt(parameter) * 1896193219;
						break;
					case 30:
						gameType = GameTypes.byId(Integer.parseInt(parameter), -2042374091);
						if (GameType.PRIMARY == gameType) {
							Branding.style = BrandStyle.PRIMARY;
							break;
						}
						Branding.style = BrandStyle.SECONDARY;
						break;
					case 31:
						// This key can only set forceFlag. A non-matching value leaves it
						// unchanged.
						if (parameter.equalsIgnoreCase(ParamValues.ENABLED)) {
							forceFlag = true;
						}
						break;
					case 32:
						ClientSettings.environment = (ServerEnvironment) EnumLookup.find(
								ServerEnvironment.values((byte) -53), Integer.parseInt(parameter), (byte) -13);
						// LOCAL is never kept from a parameter and becomes WIP. An environment not
						// allowed on this platform becomes LIVE.
						if (ClientSettings.environment == ServerEnvironment.LOCAL) {
							ClientSettings.environment = ServerEnvironment.WIP;
							break;
						}
						if (!ClientSettings.environment.isAllowedOn(BufferProvider.platform, -1709626809)
								&& ClientSettings.environment != ServerEnvironment.LIVE) {
							ClientSettings.environment = ServerEnvironment.LIVE;
						}
						break;
					case 33:
						if (parameter.equals(ParamValues.ENABLED)) {
							strictMode = true;
							break;
						}
						strictMode = false;
						break;
					case 34:
						if (FallbackServer.info == null) {
							FallbackServer.info = new ServerInfo();
						}
						FallbackServer.info.host = parameter;
						break;
					case 35:
						if (parameter.equalsIgnoreCase(ParamValues.ENABLED)) {
							extraFeatures = true;
							break;
						}
						extraFeatures = false;
						break;
					case 36:
						siteId = Integer.parseInt(parameter) * -1167595391;
						break;
					case 37:
						launchCode = parameter;
						break;
					case 38:
						SessionInfo.reference = parameter;
						break;
					case 39:
						if (parameter.equalsIgnoreCase(ParamValues.ENABLED)) {}
						break;
					case 40:
						affiliateId = Integer.parseInt(parameter) * -1669960207;
						break;
					case 41:
						if (parameter.equalsIgnoreCase(ParamValues.ENABLED)) {
							autoLogin2 = true;
							break;
						}
						autoLogin2 = false;
						break;
					case 42:
						ClientTiming.offset = Integer.parseInt(parameter) * 1707589373;
						break;
					// An unknown key is reported and the remaining parameters are still applied.
					default:
						ErrorReporter.report("", new RuntimeException(), 1507780778);
						break;
				}
			}
		}

		if (pathParam == null) {
			pathParam = "";
		}

		// gameType is null until key 30 supplies it, so this line needs that parameter.
		DefinitionLoader2 loader = new DefinitionLoader2(942850345 * initialWidth, 1399684575 * initialHeight,
				minWidth * -1414192793, -491815685 * minHeight, gameType.loaderId);
		ClientHolder.instance = this;
		String modeName = Startup.gameMode.name;
		int port = 1695919201 * Startup.gameMode.basePort + 32;
		// A suffix gives the mode name "_suffix" and port 0. Otherwise the port is the mode's base
		// port plus 32.
		if (!suffix.equals("")) {
			modeName = modeName + "_" + suffix;
			port = 0;
		}

		startClient(loader, gameType.domainName, modeName, port, BuildInfo.getVersion(9547532), 798, 1, autoLogin2,
				(byte) -8);
	}

	/**
	 * Returns the scene height at world point x,y, with 512 units per tile (x >> 9 is the tile).
	 * If the plane 1 collision flag bit 2 is set under the point, the plane above is sampled
	 * instead, for layers below 3 only. Returns 0 when there is no scene or the tiles are out of
	 * range.
	 */
	public static final int getTileCollision(int x, int y, int tileX, int tileY, int layer) {
		if (worldMap.getScene((byte) -1) == null) {
			return 0;
		}

		if (layer < 3) {
			CollisionMap collision = worldMap.getCollision(-1840674184);

			int tx = x >> 9;
			int ty = y >> 9;

			if (tileX < 0 || tileY < 0 || tileX > worldMap.getSizeX((byte) -66) - 1
					|| tileY > worldMap.getSizeY(1014913030) - 1) {
				return 0;
			}
			// Tiles 0 on either axis are rejected because the edge checks below read tx - 1 and ty
			// - 1.
			if (tx < 1 || ty < 1 || tx > worldMap.getSizeX((byte) 50) - 1 || ty > worldMap.getSizeY(654223033) - 1) {
				return 0;
			}
			int blocked = 0 != (collision.flags[1][x >> 9][y >> 9] & 2) ? 1 : 0;

			// Exactly on a tile edge, e.g. x = 1024 between tiles 1 and 2, the two neighbours may
			// disagree; then tileX,tileY decides.
			if ((x & 0x1ff) == 0) {
				if ((0 != (collision.flags[1][tx - 1][y >> 9] & 2) ? 1 : 0) != ((collision.flags[1][tx][y >> 9] & 2) != 0 ? 1
						: 0)) {
					blocked = (collision.flags[1][tileX][tileY] & 2) != 0 ? 1 : 0;
				}
			}

			if ((y & 0x1ff) == 0) {
				int flag = 0 != (collision.flags[1][x >> 9][ty - 1] & 2) ? 1 : 0;
				if ((0 != (collision.flags[1][x >> 9][ty] & 2) ? 1 : 0) != flag) {
					blocked = (collision.flags[1][tileX][tileY] & 2) != 0 ? 1 : 0;
				}
			}

			if (blocked != 0) {
				layer++;
			}
		}

		return worldMap.getScene((byte) -1).planes[layer].heightAt(x, y, (short) 31003);
	}

	public static void openNamedInterface(int type, String name) {
		int count = LocalPlayers.count * -1022106177;
		int[] indices = LocalPlayers.indices;
		int found = 0;

		// Only the first matching player other than the local player is used, compared ignoring
		// case.
		for (int i = 0; i < count; i++) {
			Player player = npcs[indices[i]];
			if (player != null && GameState.localPlayer != player) {
				if (player.displayName != null && player.displayName.equalsIgnoreCase(name)) {
					PacketType packetType = null;
					if (type==1) {
						packetType = PacketType.PLAYER_OPTION_1;
					} else if (4 == type) {
						packetType = PacketType.PLAYER_OPTION_4;
					} else if (5 == type) {
						packetType = PacketType.PLAYER_OPTION_5;
					} else if (type == 6) {
						packetType = PacketType.PLAYER_OPTION_6;
					} else if (type == 7) {
						packetType = PacketType.PLAYER_OPTION_7;
					} else if (type == 9) {
						packetType = PacketType.PLAYER_OPTION_9;
					}

					// Types without a packet (2, 3, 8 and others) send nothing but still count as
					// found, so no failure message appears.
					if (null != packetType) {
						NetRequest packet = PacketFactory.create(packetType, gameConnection.cipher, 1762747330);
						// Payload is the player's slot as a short, then a zero byte.
						packet.buffer.writeShort(indices[i], 1232550351);
						packet.buffer.writeByte(0, (byte) 0);
						gameConnection.enqueueThird(packet, 1060861798);
					}

					found = 1;
					break;
				}
			}
		}

		// A name matching no visible player adds a type 4 chat message with the lookup-failed text
		// followed by the name.
		if (found == 0) {
			UnitFormat lookupFailed = UnitFormat.lookupFailed;
			String errorMsg = lookupFailed.translate(ScriptArgs.language, -578553386) + name;
			Chat.addMessage(4, errorMsg, (byte) -16);
		}

	}

	static final void updateDynamicObjects() {
		for (Session session = (Session) effectQueue.first(-739597389); null != session; session = (Session) effectQueue.next(-1201503395)) {
			PetActor pet = session.effect;
			// Effects expire once frameCounter passes endCycle and only act from startCycle on.
			if (frameCounter > 1384285635 * pet.endCycle) {
				session.unlink((byte) 13);
				pet.dispose((byte) 69);
			} else if (frameCounter >= -177548855 * pet.startCycle) {
				pet.activate(-913912040);
				Position pos;
				// A positive targetIndex is 1-based: a slot in EntityArray when gameState2 is 3,
				// otherwise a key in npcList.
				if (-279717865 * pet.targetIndex > 0) {
					if (-940094867 * gameState2 == 3) {
						ActorBase actor = EntityArray.slots[-279717865 * pet.targetIndex - 1].getActor((short) -25398);
						if (actor != null) {
							pos = actor.getPlacement().position;
							// The effect follows its target only while the target lies within the
							// map, 0 <= x < sizeX * 512, and holds its last position otherwise.
							if ((int) pos.x >= 0 && (int) pos.x < worldMap.getSizeX((byte) 14) * 512
									&& (int) pos.y >= 0
									&& (int) pos.y < worldMap.getSizeY(604831261) * 512) {
								pet.moveTo(
										(int) pos.x,
										(int) pos.y,
										BufferHolder.tileHeight((int) pos.x, (int) pos.y,
												actor.plane, -668945104) - pet.heightOffset
												* -1128808073, frameCounter,
										1122020066);
							}
						}
					} else {
						LinkedNode node = (LinkedNode) npcList.get(pet.targetIndex * -279717865 - 1);
						if (node != null) {
							pos = ((PlayerNpc) node.value).getPlacement().position;
							if ((int) pos.x >= 0 && (int) pos.x < worldMap.getSizeX((byte) -62) * 512
									&& (int) pos.y >= 0
									&& (int) pos.y < worldMap.getSizeY(-400946229) * 512) {
								pet.moveTo(
										(int) pos.x,
										(int) pos.y,
										BufferHolder.tileHeight((int) pos.x, (int) pos.y,
												pet.plane, -1623475138) - pet.heightOffset
												* -1128808073, frameCounter,
										-936419049);
							}
						}
					}
				}

				// A negative targetIndex names a player slot: -5 gives slot 4. The local player's
				// slot resolves to GameState.localPlayer, not the npcs array.
				if (-279717865 * pet.targetIndex < 0) {
					int slot = -(pet.targetIndex * -279717865) - 1;
					Player npc;
					if (slot == localPlayerIndex * 377978797) {
						npc = GameState.localPlayer;
					} else {
						npc = npcs[slot];
					}

					if (null != npc) {
						pos = npc.getPlacement().position;
						if ((int) pos.x >= 0 && (int) pos.x < worldMap.getSizeX((byte) 20) * 512
								&& (int) pos.y >= 0
								&& (int) pos.y < worldMap.getSizeY(1560090304) * 512) {
							pet.moveTo((int) pos.x, (int) pos.y,
									BufferHolder.tileHeight((int) pos.x, (int) pos.y, pet.plane,
											-1399091001) - pet.heightOffset * -1128808073,
									frameCounter, 1157637665);
						}
					}
				}

				pet.tick(cameraDecay * -797688947, 1030051542);
				worldMap.getScene((byte) -1).addEffect(pet, true, 1322304523);
			}
		}

	}

	static final void processWidgetActions(Widget[] widgets, int kind) {
		for (int i = 0; i < widgets.length; i++) {
			Widget widget = widgets[i];
			if (widget != null) {
				// onLoad and the sub-interface refresh run only for visible widgets. Click and
				// hover scripts are queued even for hidden ones.
				if (widget.hidden * -235397643 == 0) {
					if (null != widget.onLoad) {
						ScriptRunner.runHook(widget.onLoad, kind, 1765373029);
					}

					MessageFactory factory = (MessageFactory) componentTable
							.get(766496395 * widget.uid);
					if (null != factory) {
						SubInterfaces.refresh(factory.interfaceId * -1927888807, kind, (byte) 98);
					}
				}

				// kind 0 queues onClick and kind 1 queues onHover. No other kind queues either.
				if (kind == 0 && null != widget.onClick) {
					ComponentSlot slot = new ComponentSlot();
					slot.owner = widget;
					slot.slots = widget.onClick;
					DefinitionLoader2.queueScript(slot, -1435571710);
				}

				if (kind == 1 && null != widget.onHover) {
					// A child widget's hover script is queued only while the parent still holds it
					// at childIndex. Otherwise the loop moves on.
					if (widget.childIndex * -851493573 >= 0) {
						Widget other = IntMath.getWidget(widget.uid * 766496395, -291938130);
						if (other == null || other.children == null
								|| widget.childIndex * -851493573 >= other.children.length
								|| widget != other.children[-851493573 * widget.childIndex]) {
							continue;
						}
					}

					ComponentSlot slot = new ComponentSlot();
					slot.owner = widget;
					slot.slots = widget.onHover;
					DefinitionLoader2.queueScript(slot, -948830435);
				}
			}
		}

	}

	public static void openInterface(Widget widget, int arg1, int arg2) {
		// A null widget leaves all interface state untouched.
		if (null == widget) {
			return;
		}

		if (null != widget.onInit) {
			ComponentSlot slot = new ComponentSlot();
			slot.owner = widget;
			slot.slots = widget.onInit;
			DefinitionLoader2.queueScript(slot, 31996862);
		}

		interfaceOpened = true;
		ActiveInterface.uid = widget.uid * 1781948819;
		actionTargetId = widget.childIndex * -151565087;
		Highlighter.originX = -307293953 * arg1;
		InterfaceState.originY = arg2 * -486407905;
		lastMapId = 1996476757 * widget.sourceMapId;
		ColorState.color = widget.colorValue * 1668623097;
		fallbackPlane = widget.opacity * -325893897;
		LayoutEngine.layout(widget, 1893205420);
	}

}
