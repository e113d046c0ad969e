public final class client extends AppletBase {
	static int dragOriginY;
	static int dragOriginX;
	static int auxCounter;
	static int clipHeight;
	static int cameraYaw;
	static int dragOffsetY;
	public static HashTable npcList;
	public static int npcCount2;
	public static int[] npcIndices;
	public static RegionLoader worldMap;
	public static float cameraOrbit;
	static int borderCount;
	public static float[] screenPosition;
	static int cursorMode;
	public static Object syncObject;
	public static Player[] npcs;
	public static int localPlayerIndex;
	public static NodeList floatingTexts;
	public static Widget focusedWidget;
	public static int frameCounter;
	public static volatile int pendingAction;
	public static Widget hoveredWidget2;
	static boolean forceMinimumSize;
	public static Widget selectedWidget;
	static int dragOffsetX;
	static Widget dropTarget;
	static boolean scrollable;
	static int clipMinY;
	public static Widget draggedWidget;
	static boolean dragStarted;
	public static HashTable actorList;
	static int clipMaxX;
	public static final StreamWriter gameConnection;
	public static EventQueue resizeEvents;
	static boolean chatDirty;
	public static int friendCount;
	public static Friend[] friends;
	public static SocialEntry[] ignores;
	public static int idleTicks;

	// Size modes per axis: 0 absolute, 1 parent size minus base, 2 proportional (14-bit fixed point), 4 derived from the other axis by aspect ratio
	static void resizeWidget(final Widget widget, final int parentWidth, final int parentHeight, final boolean notify) {
		// Sizes are captured before any mode is applied, so the resize event below fires only on a
		// real change.
		int oldWidth = widget.width * 1520272877;
		int oldHeight = widget.height * 1524635299;
		if (widget.widthMode == 0) {
			widget.width = 1908648097 * widget.baseWidth;
		} else if (widget.widthMode == 1) {
			widget.width = -915562523 * (parentWidth - -42221043 * widget.baseWidth);
		} else if (widget.widthMode == 2) {
			// Base is 14-bit fixed point, where 16384 means the full parent. For example, parent
			// 800 with base 8192 gives 800*8192 >> 14 = 400.
			widget.width = (parentWidth * (widget.baseWidth * -42221043) >> 14) * -915562523;
		}
		if (0 == widget.heightMode) {
			widget.height = widget.baseHeight * -1189792523;
		} else if (1 == widget.heightMode) {
			widget.height = -248492789 * (parentHeight - widget.baseHeight * 594396671);
		} else if (widget.heightMode == 2) {
			widget.height = (widget.baseHeight * 594396671 * parentHeight >> 14) * -248492789;
		}
		// Aspect modes run after both axes have their 0-2 values, so each can read the other axis.
		// If both axes are mode 4, width uses the height held before this call, and height then
		// uses that new width. The divisor aspect field must be nonzero, or integer division
		// throws.
		if (widget.widthMode == 4) {
			widget.width = -915562523 * (widget.aspectWidth * 2031935007 * (1524635299 * widget.height) / (widget.aspectHeight * 1358258929));
		}
		if (widget.heightMode == 4) {
			widget.height = 1520272877 * widget.width * (widget.aspectHeight * 1358258929) / (2031935007 * widget.aspectWidth) * -248492789;
		}
		// Clamp applies only when forceMinimumSize is set. If both axes are under 5, both are
		// reset together. Otherwise only an axis that is zero or negative is replaced.
		if (forceMinimumSize && (getWidgetSettings(widget).flags * 808248393 != 0 || 0 == -235397643 * widget.contentType)) {
			if (1524635299 * widget.height < 5 && widget.width * 1520272877 < 5) {
				widget.height = -1242463945;
				widget.width = -282845319;
			} else {
				if (1524635299 * widget.height <= 0) {
					widget.height = -1242463945;
				}
				if (1520272877 * widget.width <= 0) {
					widget.width = -282845319;
				}
			}
		}
		// A scene-type widget becomes focusedWidget. drawWidgetWithChildren uses it to decide
		// where actor sounds play.
		if (Widget.SCENE_TYPE * 539830207 == widget.typeId * 783951161) {
			client.focusedWidget = widget;
		}
		// Queued only when notify is set, a handler exists and either axis actually changed size.
		if (notify && widget.onResize != null && (oldWidth != widget.width * 1520272877 || oldHeight != widget.height * 1524635299)) {
			ComponentSlot event = new ComponentSlot();
			event.owner = widget;
			event.slots = widget.onResize;
			resizeEvents.add(event, -1633852763);
		}
	}

	static final void drawFloatingTexts(final int x, final int y, final int width, final int height, final int originX, final int originY) {
		for (FloatingText text = (FloatingText) floatingTexts.first(74859048); null != text; text = (FloatingText) floatingTexts.next(2106671552)) {
			// Texts whose expiry cycle has been reached are unlinked instead of drawn.
			if (frameCounter >= text.expiryCycle * 1260028135) {
				text.unlink((byte) 100);
			} else {
				// Tile coordinates are shifted by 9 and offset by 256 to reach the tile centre.
				// For example, tile 3 maps to 1536 + 256 = 1792.
				EventQueue.computeScreenPosition(text.level * 374433317, (239798335 * text.tileX << 9) + 256, (-584008183 * text.tileY << 9) + 256, 0,
						text.height * 1371582346, false, false, 825654753);
				// OR with 0xff000000 forces full alpha onto the stored color.
				FontManager.defaultFont.drawText(text.message, (int) (screenPosition[0] + x), (int) (y + screenPosition[1]), 0xff000000 | text.color * -1154681553, 0, 1066162632);
			}
		}
	}

	public static final void updateCompass(final Widget widget) {
		if (widget.typeId * 783951161 == -1660034171 * Widget.PANEL_TYPE) {
			// Without a display name the model and seed are cleared, and the rotation is left
			// unchanged.
			if (null == ConstantNames.localPlayer.displayName) {
				widget.modelId = 0;
				widget.animSeed = 0;
			} else {
				widget.rotZ = 931396090;
				// Sine of the frame counter sways between -256 and 256. The 11-bit mask wraps
				// negatives, so -256 becomes 1792.
				widget.rotY = ((int) (Math.sin(client.frameCounter / 40.0D) * 256.0D) & 0x7ff) * -1272012987;
				widget.rotX = -1502381467;
				widget.modelId = localPlayerIndex * -1055638867;
				widget.animSeed = GzipDecompressor.hashString(ConstantNames.localPlayer.displayName, 349039184) * -610979059;
				UpdateLog layout = ConstantNames.localPlayer.layout;
				if (null != layout) {
					if (widget.animState == null) {
						widget.animState = new WidgetAnimation();
					}
					widget.animFrame = layout.getValue(-2000898470) * -1099969215;
					widget.animState.bind(layout, (byte) -45);
				} else {
					widget.animState = null;
				}
			}
		}
	}

	public static final void beginDrag() {
		client.dragStarted = true;
	}

	public static final void resetLocations(final boolean quiet) {
		// The move request is queued before local entries are removed.
		final NetRequest request = PacketFactory.create(PacketType.MOVE_REQUEST, gameConnection.cipher, 1561988682);
		gameConnection.enqueue(request, 1167794891);
		MessageFactory location = (MessageFactory) actorList.first(-1205831677);
		while (location != null) {
			// Restarts from the head when the current entry is no longer valid, because removals
			// can change the table during the walk.
			if (!location.isValid((short) -6606)) {
				location = (MessageFactory) actorList.first(-1401385770);
				if (location == null) {
					break;
				}
			}
			// Only entries in state 0 are removed here. Other states survive the reset.
			if (location.state * -2062342497 == 0) {
				ServerPacket.removeEntry(location, true, quiet, -1904378174);
			}
			location = (MessageFactory) actorList.next(400447281);
		}
		if (null != hoveredWidget2) {
			Layout.rebuild(hoveredWidget2, -1229316334);
			client.hoveredWidget2 = null;
		}
	}

	public static final MessageFactory replaceLocation(final int widgetId, final MessageFactory location, final int[] data, final boolean quiet) {
		MessageFactory oldLocation = (MessageFactory) actorList.get(widgetId);
		if (oldLocation != null) {
			// The old entry under the same widget id is removed first. The second argument is true
			// only when the replacing id differs.
			ServerPacket.removeEntry(oldLocation, -1927888807 * location.id != oldLocation.id * -1927888807, quiet, -1861783764);
		}
		actorList.put(location, widgetId);
		SceneIndex.registerLocation(-1927888807 * location.id, data, -1801496123);
		Widget widget = BitMath.findWidgetById(widgetId, -570400832);
		if (widget != null) {
			Layout.rebuild(widget, 925268013);
		}
		if (null != hoveredWidget2) {
			Layout.rebuild(hoveredWidget2, -794444530);
			client.hoveredWidget2 = null;
		}
		ViewportSync.refresh((byte) 57);
		if (widget != null) {
			// The high 16 bits of uid select the group. For example, uid 0x00050003 selects group
			// 5. The highlight flag is the inverse of quiet.
			Highlighter.applyHighlight(OpTable.groups[766496395 * widget.uid >>> 16], widget, !quiet, (byte) 4);
		}
		// Quiet calls change local state only and send nothing to the server.
		if (!quiet) {
			NetSync.sendPlayerBlock(location.id * -1927888807, data, (byte) 6);
		}
		if (!quiet && client.pendingAction * 560603547 != -1) {
			ChatSync.sendAction(560603547 * pendingAction, 1, (byte) 124);
		}
		return location;
	}

	public static final MessageFactory replaceLocationQuiet(final int widgetId, final MessageFactory newLocation, final int[] data, final boolean quiet) {
		MessageFactory location = (MessageFactory) actorList.get(widgetId);
		if (null != location) {
			ServerPacket.removeEntry(location, -1927888807 * newLocation.id != location.id * -1927888807, quiet, -1846888686);
		}
		client.actorList.put(newLocation, widgetId);
		SceneIndex.registerLocation(-1927888807 * newLocation.id, data, -898048031);
		Widget widget = BitMath.findWidgetById(widgetId, 1917801828);
		if (null != widget) {
			Layout.rebuild(widget, 1527903044);
		}
		if (null != client.hoveredWidget2) {
			Layout.rebuild(hoveredWidget2, -449861696);
			hoveredWidget2 = null;
		}
		ViewportSync.refresh((byte) 7);
		if (null != widget) {
			Highlighter.applyHighlight(OpTable.groups[766496395 * widget.uid >>> 16], widget, !quiet, (byte) 4);
		}
		if (!quiet) {
			NetSync.sendPlayerBlock(-1927888807 * newLocation.id, data, (byte) 7);
		}
		if (!quiet && client.pendingAction * 560603547 != -1) {
			ChatSync.sendAction(560603547 * pendingAction, 1, (byte) 36);
		}
		return newLocation;
	}

	static void drawWidgetWithChildren(final Widget[] widgets, final Widget widget, final boolean forced) {
		// A nonzero override size takes precedence over the widget's computed size.
		int width = widget.overrideWidth * 1554622895 != 0 ? widget.overrideWidth * 1554622895 : 1520272877 * widget.width;
		int height = widget.overrideHeight * 1634154709 != 0 ? widget.overrideHeight * 1634154709 : widget.height * 1524635299;
		EntityRenderer.drawWidgets(widgets, 766496395 * widget.uid, width, height, forced, -1837973046);
		if (null != widget.childWidgets) {
			EntityRenderer.drawWidgets(widget.childWidgets, 766496395 * widget.uid, width, height, forced, -2080713177);
		}
		MessageFactory location = (MessageFactory) actorList.get(widget.uid * 766496395);
		if (null != location) {
			DataLoader.triggerSpotAnim(location.id * -1927888807, width, height, forced, (byte) 18);
		}
		// Actor sounds are played only while drawing the focused scene widget.
		if (widget == client.focusedWidget) {
			int playerCount = LocalPlayers.count * -1022106177;
			int[] playerIndices = LocalPlayers.indices;
			for (int i = 0; i < playerCount; ++i) {
				Player player = client.npcs[playerIndices[i]];
				if (null != player) {
					player.playSoundEffect(width, height, forced, -1837595116);
				}
			}
			for (int i = 0; i < npcCount2 * -640536251; ++i) {
				int npcIndex = npcIndices[i];
				LinkedNode node = (LinkedNode) npcList.get(npcIndex);
				if (null != node) {
					ActorBase actor = (ActorBase) node.value;
					actor.playSoundEffect(width, height, forced, -1463850121);
				}
			}
		}
	}

	static final void drawModel(final ObjectGroup group, final int id, final boolean redraw) {
		ModelRenderer.render(group, id, false, redraw, 1859156436);
	}

	public static final void removeLocation(final MessageFactory location, final boolean release, final boolean quiet) {
		int id = location.id * -1927888807;
		// The low 32 bits of the key hold the widget id this entry is attached to.
		int widgetId = (int) (-1335069911031386367L * location.key);
		location.detach((byte) 30);
		if (release) {
			BaseEntity.release(id, 1602602443);
		}
		SlotEnum.removeByKey(id, 150628902);
		Widget widget = BitMath.findWidgetById(widgetId, -157765314);
		if (null != widget) {
			Layout.rebuild(widget, 844087887);
		}
		ViewportSync.refresh((byte) -68);
		if (!quiet && 560603547 * client.pendingAction != -1) {
			ChatSync.sendAction(560603547 * pendingAction, 1, (byte) 38);
		}
		HashIterator iterator = new HashIterator(actorList);
		MessageFactory other = (MessageFactory) iterator.first((short) 436);
		while (null != other) {
			// An entry invalidated by an earlier removal restarts the scan from the first entry.
			// The loop ends when the table is empty.
			if (!other.isValid((short) -5243)) {
				other = (MessageFactory) iterator.first((short) 436);
				if (other == null) {
					break;
				}
			}
			// Shift binds before ==, so id is compared with the key's bits from 16 up. Only
			// state-3 entries are removed.
			if (other.state * -2062342497 == 3 && id == (int) (-1335069911031386367L * other.key) >>> 16) {
				ServerPacket.removeEntry(other, true, quiet, -1948363721);
			}
			other = (MessageFactory) iterator.next();
		}
	}

	public static final void removeLocationSilent(final MessageFactory location, final boolean release, final boolean quiet) {
		int id = location.id * -1927888807;
		int widgetId = (int) (-1335069911031386367L * location.key);
		location.detach((byte) -32);
		if (release) {
			BaseEntity.release(id, -1239087715);
		}
		SlotEnum.removeByKey(id, 150628902);
		Widget widget = BitMath.findWidgetById(widgetId, 1427807416);
		if (null != widget) {
			Layout.rebuild(widget, 2111120089);
		}
		ViewportSync.refresh((byte) 57);
		if (!quiet && client.pendingAction * 560603547 != -1) {
			ChatSync.sendAction(560603547 * pendingAction, 1, (byte) 68);
		}
		HashIterator iterator = new HashIterator(actorList);
		MessageFactory other = (MessageFactory) iterator.first((short) 436);
		while (null != other) {
			if (!other.isValid((short) -13517)) {
				other = (MessageFactory) iterator.first((short) 436);
				if (other == null) {
					break;
				}
			}
			if (other.state * -2062342497 == 3 && id == (int) (-1335069911031386367L * other.key) >>> 16) {
				ServerPacket.removeEntry(other, true, quiet, -2064433645);
			}
			other = (MessageFactory) iterator.next();
		}
	}

	public static final void removeLocationQuietly(final MessageFactory location, final boolean release, final boolean quiet) {
		int id = location.id * -1927888807;
		int widgetId = (int) (-1335069911031386367L * location.key);
		location.detach((byte) -5);
		if (release) {
			BaseEntity.release(id, 613379050);
		}
		SlotEnum.removeByKey(id, 150628902);
		Widget widget = BitMath.findWidgetById(widgetId, -139539243);
		if (null != widget) {
			Layout.rebuild(widget, -1019625193);
		}
		ViewportSync.refresh((byte) -1);
		if (!quiet && client.pendingAction * 560603547 != -1) {
			ChatSync.sendAction(560603547 * pendingAction, 1, (byte) 62);
		}
		HashIterator iterator = new HashIterator(actorList);
		MessageFactory other = (MessageFactory) iterator.first((short) 436);
		while (null != other) {
			if (!other.isValid((short) -22765)) {
				other = (MessageFactory) iterator.first((short) 436);
				if (other == null) {
					break;
				}
			}
			if (other.state * -2062342497 == 3 && id == (int) (-1335069911031386367L * other.key) >>> 16) {
				ServerPacket.removeEntry(other, true, quiet, -2037854953);
			}
			other = (MessageFactory) iterator.next();
		}
	}

	static final void clearCollisionFlags() {
		int[][] grid = worldMap.getFlagsGrid((byte) -96);
		int planeCount = worldMap.getPlaneCountValue((byte) -30);
		int widthTiles = worldMap.getWidthTiles(686713040);
		for (int plane = 0; plane < planeCount; ++plane) {
			int[] output = grid[plane];
			// Only the first widthTiles entries of each plane are cleared.
			for (int tile = 0; tile < widthTiles; ++tile) {
				output[tile] = 0;
			}
		}
	}

	static void drawWidgetSprite(final Widget widget, final int x, final int y) {
		CalendarUtil font = widget.getFont(GraphicsContext.current, (byte) -115);
		if (null == font) {
			return;
		}
		GraphicsContext.current.setClip(x, y, widget.width * 1520272877 + x, widget.height * 1524635299 + y);
		// Stages below 3 draw the sprite rotated about the widget centre. Later stages blit it
		// unrotated over an opaque black fill.
		if (-1497146763 * RenderMode.stage < 3) {
			int angle;
			if (Settings.cameraMode * 1415091209 == 6) {
				angle = (int) -(QuickUtil.timer.getElapsed((byte) 92) * 2607.5945876176133D);
			} else {
				angle = (int) -cameraOrbit;
			}
			// Addition binds before &, so the summed angle wraps to 14 bits before the shift. For
			// example, a sum of 16400 wraps to 16 and becomes rotation 64.
			int rotation = (cameraYaw * -1821815570 + angle & 16383) << 2;
			AbstractMouseInput.renderer.drawRotated((float) x + 0.5F * (float) (widget.width * 1520272877), (float) y + (float) (widget.height * 1524635299) * 0.5F, 4277, rotation, font.bitmap, x, y);
		} else {
			GraphicsContext.current.fillBitmap(-16777216, font.bitmap, x, y);
		}
	}

	static void drawWidgetSpriteAlt(final Widget widget, final int x, final int y) {
		CalendarUtil font = widget.getFont(GraphicsContext.current, (byte) -34);
		if (null == font) {
			return;
		}
		GraphicsContext.current.setClip(x, y, widget.width * 1520272877 + x, widget.height * 1524635299 + y);
		if (-1497146763 * RenderMode.stage < 3) {
			int angle;
			if (Settings.cameraMode * 1415091209 == 6) {
				angle = (int) -(QuickUtil.timer.getElapsed((byte) 34) * 2607.5945876176133D);
			} else {
				angle = (int) -cameraOrbit;
			}
			int rotation = (cameraYaw * -1821815570 + angle & 16383) << 2;
			AbstractMouseInput.renderer.drawRotated((float) x + 0.5F * (float) (widget.width * 1520272877), (float) y + (float) (widget.height * 1524635299) * 0.5F, 4277, rotation, font.bitmap, x, y);
		} else {
			GraphicsContext.current.fillBitmap(-16777216, font.bitmap, x, y);
		}
	}

	public static final int findFriendIndex(final String name) {
		// Returns the first case-insensitive match, or -1 for null or no match.
		if (null == name) {
			return -1;
		}
		for (int i = 0; i < client.friendCount * -1754808429; ++i) {
			if (name.equalsIgnoreCase(client.friends[i].name)) {
				return i;
			}
		}
		return -1;
	}

	public static final int findIgnoreIndex(final String name) {
		// Null and empty names both return -1. The count of entries comes from idleTicks.
		if (name != null && name.length() != 0) {
			for (int i = 0; i < client.idleTicks * -1191209937; ++i) {
				if (name.equalsIgnoreCase(client.ignores[i].name)) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}

	public static boolean isFriendOrSelf(final String name) {
		if (name == null) {
			return false;
		}
		for (int i = 0; i < client.friendCount * -1754808429; ++i) {
			if (name.equalsIgnoreCase(client.friends[i].name)) {
				return true;
			}
		}
		// The local player's own display name also counts as a match.
		if (name.equalsIgnoreCase(ConstantNames.localPlayer.displayName)) {
			return true;
		}
		return false;
	}

	public static boolean isFriendOrSelfName(final String name) {
		if (name == null) {
			return false;
		}
		for (int i = 0; i < client.friendCount * -1754808429; ++i) {
			if (name.equalsIgnoreCase(client.friends[i].name)) {
				return true;
			}
		}
		if (name.equalsIgnoreCase(ConstantNames.localPlayer.displayName)) {
			return true;
		}
		return false;
	}

	static final int decodeFlags(final int packed) {
		// Low 6 bits hold the type and bits 6-7 the rotation. For example, packed 82 gives type
		// 18, rotation 1 and result 2.
		int type = packed & 63;
		int rotation = packed >> 6 & 3;
		// Type 18 maps to bits 0-3 and types 19 and 21 to bits 4-7. Any other type returns 0.
		if (type == 18) {
			if (rotation == 0) {
				return 1;
			}
			if (rotation == 1) {
				return 2;
			}
			if (rotation == 2) {
				return 4;
			}
			if (rotation == 3) {
				return 8;
			}
		} else if (type == 19 || 21 == type) {
			if (rotation == 0) {
				return 16;
			}
			if (1 == rotation) {
				return 32;
			}
			if (2 == rotation) {
				return 64;
			}
			if (rotation == 3) {
				return 128;
			}
		}
		return 0;
	}

	public static boolean isIgnoredName(final String name) {
		if (null == name) {
			return false;
		}
		for (int i = 0; i < client.idleTicks * -1191209937; ++i) {
			SocialEntry entry = client.ignores[i];
			if (name.equalsIgnoreCase(entry.name)) {
				return true;
			}
			// A match on an entry's previous name also counts as ignored.
			if (name.equalsIgnoreCase(entry.previousName)) {
				return true;
			}
		}
		return false;
	}

	public static final void sendFriendOp(final String name, final int value) {
		// Each call builds its request on the session returned by createSession, not on
		// gameConnection.
		StreamWriter connection = SessionFactory.createSession(612669535);
		NetRequest request = PacketFactory.create(PacketType.SOCIAL_OP, connection.cipher, -357565846);
		// The length prefix is the name's UTF-8 byte count plus one.
		request.payload.writeSmartLength(StringUtil.utf8Length(name, (byte) -70) + 1, (byte) 1);
		request.payload.writeInt(value, 102469378);
		request.payload.writeString(name, (byte) 16);
		connection.enqueue(request, 986146243);
	}

	public static final void sendIgnoreOp(final String name, final int value) {
		StreamWriter connection = SessionFactory.createSession(951457320);
		NetRequest request = PacketFactory.create(PacketType.SOCIAL_OP, connection.cipher, 1175132663);
		request.payload.writeSmartLength(StringUtil.utf8Length(name, (byte) -14) + 1, (byte) 2);
		request.payload.writeInt(value, -572773059);
		request.payload.writeString(name, (byte) 16);
		connection.enqueue(request, 34418290);
	}

	public static final void sendClanOp(final String name, final int value) {
		StreamWriter connection = SessionFactory.createSession(-1454023040);
		NetRequest request = PacketFactory.create(PacketType.SOCIAL_OP, connection.cipher, 1356056641);
		request.payload.writeSmartLength(1 + StringUtil.utf8Length(name, (byte) 18), (byte) 16);
		request.payload.writeInt(value, -593749968);
		request.payload.writeString(name, (byte) 16);
		connection.enqueue(request, 1911856011);
	}

	static final void updateDragState() {
		Layout.rebuild(selectedWidget, 1881000807);
		DragTimer.elapsed -= 464011255;
		if (chatDirty && client.scrollable) {
			int mouseX = UrlRequester.sessionHandle.getX((byte) -68);
			int mouseY = UrlRequester.sessionHandle.getY(960417395);
			int draggedX = mouseX - 36352925 * client.dragOffsetX;
			int draggedY = mouseY - client.dragOffsetY * -1721957517;
			// Left and top clamps come first and right and bottom clamps second. A widget larger
			// than the area therefore ends up aligned to the right or bottom edge.
			if (draggedX < borderCount * -1426276323) {
				draggedX = -1426276323 * borderCount;
			}
			if (draggedX + selectedWidget.width * 1520272877 > 1064019227 * clipMaxX + client.borderCount * -1426276323) {
				draggedX = 1064019227 * clipMaxX + -1426276323 * borderCount - selectedWidget.width * 1520272877;
			}
			if (draggedY < 374703639 * clipMinY) {
				draggedY = 374703639 * clipMinY;
			}
			if (draggedY + 1524635299 * selectedWidget.height > -975158623 * clipHeight + 374703639 * clipMinY) {
				draggedY = 374703639 * clipMinY + -975158623 * clipHeight - 1524635299 * selectedWidget.height;
			}
			int targetX;
			int targetY;
			// Coordinates stay absolute when dragging into pendingQueue. Otherwise they become
			// relative to the container, plus its offset.
			if (GameLogic.pendingQueue == client.draggedWidget) {
				targetX = draggedX;
				targetY = draggedY;
			} else {
				targetX = draggedX - -1426276323 * borderCount + draggedWidget.offsetX * 2033429787;
				targetY = draggedY - 374703639 * clipMinY + 171582871 * draggedWidget.offsetY;
			}
			if (!UrlRequester.sessionHandle.isPressed(1813425163)) {
				if (client.dragStarted) {
					ClientActions.clearSelection(948675131);
					if (null != selectedWidget.dragSlots) {
						ComponentSlot dropEvent = new ComponentSlot();
						dropEvent.owner = selectedWidget;
						dropEvent.endIndex = 1480971375 * targetX;
						dropEvent.startIndex = targetY * 671275321;
						Widget parent = findParentWidget(selectedWidget);
						Widget target = client.dropTarget;
						boolean insideParent = false;
						// Walks up the drop target's parent chain until it reaches the dragged
						// widget's parent or a widget with child index -1.
						while (null != target && -1 != target.childIndex * -758478775 && null != parent) {
							if (parent.uid * 766496395 == target.uid * 766496395) {
								insideParent = true;
								break;
							}
							target = OpTable.groups[target.uid * 766496395 >> 16].children[target.childIndex * -758478775 & 65535];
						}
						// A target outside the dragged widget's parent redirects the drop to
						// pendingQueue.
						if (null != target && parent != null && GameLogic.pendingQueue != parent && !insideParent) {
							dropEvent.target = GameLogic.pendingQueue;
						} else {
							dropEvent.target = client.dropTarget;
						}
						dropEvent.slots = selectedWidget.dragSlots;
						DefinitionLoader2.dispatch(dropEvent, -823482040);
					}
					if (null != client.dropTarget && findParentWidget(selectedWidget) != null) {
						Sync.dispatchDrop(selectedWidget, client.dropTarget, (byte) -78);
					}
				} else if (280223279 * cursorMode != 1 && !LoginHandler.isTimerExpired(-1184937889) || FrameTimer.ticks * 1727263537 <= 2) {
					if (AudioSink.isReady(-1310720096)) {
						EntryTable2.enqueueMove(dragOffsetX * 36352925 + dragOriginX * -1564915589, 188333881 * dragOriginY + -1721957517 * dragOffsetY, -2054024201);
					}
				} else {
					EntryTable2.enqueueMove(-1564915589 * dragOriginX + 36352925 * dragOffsetX, dragOriginY * 188333881 + dragOffsetY * -1721957517, -2034478655);
				}
				selectedWidget = null;
				client.draggedWidget = null;
			} else {
				// A drag starts only after the hold time exceeds dragThreshold and the pointer
				// moves strictly beyond dragRadius on either axis.
				if (DragTimer.elapsed * 2050477625 > 1802452377 * selectedWidget.dragThreshold) {
					int deltaX = draggedX - -1564915589 * dragOriginX;
					int deltaY = draggedY - 188333881 * dragOriginY;
					if (deltaX > 397206403 * selectedWidget.dragRadius || deltaX < -(397206403 * selectedWidget.dragRadius) || deltaY > selectedWidget.dragRadius * 397206403 || deltaY < -(selectedWidget.dragRadius * 397206403)) {
						client.dragStarted = true;
					}
				}
				if (selectedWidget.dragMoveSlots != null && client.dragStarted) {
					ComponentSlot moveEvent = new ComponentSlot();
					moveEvent.owner = selectedWidget;
					moveEvent.endIndex = targetX * 1480971375;
					moveEvent.startIndex = targetY * 671275321;
					moveEvent.slots = selectedWidget.dragMoveSlots;
					DefinitionLoader2.dispatch(moveEvent, -1790577866);
				}
			}
			return;
		}
		// With no drag in progress, the selection is dropped once the timer exceeds 1.
		if (2050477625 * DragTimer.elapsed > 1) {
			selectedWidget = null;
			client.draggedWidget = null;
		}
	}

	static void refreshSlotState(final ActorBase actor, final int id) {
		if (null != actor.spotAnimIds) {
			SlotLookup lookup = (SlotLookup) CacheCodec.decode(BaseObject.getDefaultTypes(1022599098), id, (byte) -1);
			// The slot index from the lookup must lie within spotAnimIds.
			int sequence = actor.spotAnimIds[lookup.getIndex((short) 593)];
			// The sequence is restarted only when it differs, so repeated calls keep the current
			// animation running.
			if (sequence != actor.animator.getSequence(-1869208147)) {
				actor.animator.setSequence(sequence, actor.animator.getQueueLength(681362459), -711533390);
				actor.hitStartCycle = actor.hitCycle * -2052224653;
			}
		}
	}

	static void refreshSlotStateSecond(final ActorBase actor, final int id) {
		if (null != actor.spotAnimIds) {
			SlotLookup lookup = (SlotLookup) CacheCodec.decode(BaseObject.getDefaultTypes(1949195436), id, (byte) 63);
			int sequence = actor.spotAnimIds[lookup.getIndex((short) 593)];
			if (sequence != actor.animator.getSequence(-545682293)) {
				actor.animator.setSequence(sequence, actor.animator.getQueueLength(512066497), 1729346989);
				actor.hitStartCycle = actor.hitCycle * -2052224653;
			}
		}
	}
}
