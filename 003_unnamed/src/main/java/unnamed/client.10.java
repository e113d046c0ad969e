import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public final class client extends BaseClient {
	public static int gameState;
	static boolean busy2;
	static int frameCounter2;
	static int dragOffsetY;
	public static boolean debugDraw;
	public static CollisionMap2 worldMap;
	static int borderCount;
	static boolean updateLoad;
	static long lastTickTime2;
	static boolean fullscreen;
	public static int baseWidth;
	public static int baseHeight;
	public static volatile int pendingAction;
	public static Widget selectedWidget;
	public static boolean[] dirtyFlags;
	public static Widget draggedWidget;
	static int clipMaxX;
	public static Connection gameConnection;
	static Matrix modelMatrix;
	static Matrix cameraMatrix;

	// Draws rows of a test model until the time limit passes and returns the models drawn per second.
	public static int measureFrameRate(int displayMode, int timeLimit) {
		// A stored size of -1 returns 1 without loading or drawing anything.
		if (-2101309283 * WidgetModel.hashTable.size == -1) {
			return 1;
		}
		// If the layout is in another mode, it is switched first. When the switch does not take,
		// -1 is returned and nothing is drawn.
		if (displayMode != ClientRoot.preferences.layout.getMode((byte) 2)) {
			ResourceGroup.updateLayoutForCount(displayMode, UnitFormat.label.lookup(ScriptArgs.key, 161981004), true, 906470279);
			if (ClientRoot.preferences.layout.getMode((byte) -2) != displayMode) {
				return -1;
			}
		}
		try {
			Dimension size = CursorImages.frame.getSize();
			ScriptOpcodes.drawLabelBox(UnitFormat.label.lookup(ScriptArgs.key, 2084100997), true, LinkList.dataFile, BoundedCounter.sharedState, ScriptHandler.config, 2032464328);
			ModelData model = ModelData.load(Connection.modelArchive, WidgetModel.hashTable.size * -2101309283, 0);
			long startTime = Clock.now(797784268);
			LinkList.dataFile.beginFrame();
			client.cameraMatrix.setTranslation(0.0F, 256.0F, 0.0F);
			LinkList.dataFile.setCamera(client.cameraMatrix);
			Viewport viewport = LinkList.dataFile.getViewport();
			viewport.set(size.width / 2, size.height / 2, 512.0F, 512.0F, client.worldMap.getPlane((byte) -1), client.worldMap.getZoomLevel((byte) -94), size.width, size.height);
			LinkList.dataFile.setViewport(viewport);
			LinkList.dataFile.setScale(1.0F);
			LinkList.dataFile.setLighting(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
			ModelInstance instance = LinkList.dataFile.createModelInstance(model, 2048, 64, 64, 768);
			int drawCount = 0;
			// Each pass draws a triangle of 16 rows, with row r holding r + 1 models, so 136 draws
			// per pass.
			for (int pass = 0; pass < 500; ++pass) {
				LinkList.dataFile.setRenderMode(3, 0);
				for (int row = 15; row >= 0; --row) {
					for (int column = 0; column <= row; ++column) {
						// x is centred on the row and z steps back 512 per row. Row 15 spans x
						// -3840 to 3840 at z 8192, and row 0 is a single model at x 0, z 512.
						client.modelMatrix.setTranslation((int) (512.0F * (column - row / 2.0F)), 0.0F, (1 + row) * 512);
						instance.draw(client.modelMatrix, null, 0);
						++drawCount;
						// The time limit is checked after every draw, so a run can stop partway
						// through a row.
						if (Clock.now(797784268) - startTime >= timeLimit) {
							LinkList.dataFile.endFrame();
							// The draw count is scaled by 1000 and divided by the elapsed time:
							// 300 draws over 150 gives 2000. With a non-positive limit the elapsed
							// time can be 0; the long division then throws, and the catch returns
							// -1.
							long rate = 1000 * drawCount / (Clock.now(797784268) - startTime);
							LinkList.dataFile.setRenderMode(3, 0);
							return (int) rate;
						}
					}
				}
			}
			LinkList.dataFile.endFrame();
			long rate = 1000 * drawCount / (Clock.now(797784268) - startTime);
			LinkList.dataFile.setRenderMode(3, 0);
			return (int) rate;
		} catch (Throwable e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Both widgets are written with different write variants and in a different field order.
	 * Changing either changes the packet layout.
	 */
	static void queueLine(Widget first, Widget second) {
		OutboundPacket packet = PacketBuilder.create(PacketType.widgetPair, client.gameConnection.writer, 916884686);
		packet.buffer.writeShort(first.uid * 766496395, (byte) 52);
		packet.buffer.writeByte(first.slot * -851493573, 135454211);
		packet.buffer.writeInt(first.itemId * 1717968391, -442778412);
		packet.buffer.writeShortB(second.uid * 766496395, (byte) 114);
		packet.buffer.writeIntB(second.itemId * 1717968391, -582933245);
		packet.buffer.writeInt(second.slot * -851493573, -624202120);
		client.gameConnection.enqueue(packet, 993451838);
	}

	/**
	 * Returns 3 while a scene exists under Graphics2, otherwise 2 or 1 from the fullscreen flag.
	 */
	public static int getDisplayMode2() {
		if (Graphics2.ready && null != CameraState.scene) {
			return 3;
		} else {
			return client.fullscreen ? 2 : 1;
		}
	}

	/**
	 * Mode 3 on either side, or a renderer that is not ready, always forces recreate. The next two
	 * methods repeat this with a different final argument.
	 */
	public static void applyDisplayMode(int mode, int width, int height, boolean recreate) {
		client.lastTickTime2 = 0L;
		int currentMode = DisplayModes.getDisplayType((byte) 1);
		if (mode == 3 || 3 == currentMode) {
			recreate = true;
		}
		if (!LinkList.dataFile.isReady()) {
			recreate = true;
		}
		SlotKind.applyViewportSize(currentMode, mode, width, height, recreate, -772030281);
	}

	public static void refreshDisplayMode(int mode, int width, int height, boolean recreate) {
		client.lastTickTime2 = 0L;
		int currentMode = DisplayModes.getDisplayType((byte) 1);

		if (mode == 3 || currentMode == 3) {
			recreate = true;
		}

		if (!LinkList.dataFile.isReady()) {
			recreate = true;
		}

		SlotKind.applyViewportSize(currentMode, mode, width, height, recreate, -1829933601);
	}

	public static void switchDisplayMode(int mode, int width, int height, boolean recreate) {
		client.lastTickTime2 = 0L;
		int currentMode = DisplayModes.getDisplayType((byte) 1);

		if (mode == 3 || currentMode == 3) {
			recreate = true;
		}

		if (!LinkList.dataFile.isReady()) {
			recreate = true;
		}

		SlotKind.applyViewportSize(currentMode, mode, width, height, recreate, 1535955557);
	}

	static void applyWindowLayout(int previousMode, int mode, int width, int height, boolean recreate) {
		// An existing scene is released when leaving mode 3 or when the requested size differs
		// from the size it was created with.
		if (Graphics2.ready && CameraState.scene != null && (mode != 3 || ScenePosition.sceneX * 1507809647 != width || 326339899 * Registry3.sceneY != height)) {
			SceneCache.release(VarpCache.buffer, CameraState.scene, (short) 31625);
			CameraState.scene = null;
		}

		// The scene size is recorded only when creation succeeds, so a failed attempt leaves the
		// old size for the next comparison.
		if (Graphics2.ready && 3 == mode && CameraState.scene == null) {
			CameraState.scene = SessionState.createScene(VarpCache.buffer, width, height, 0, 0, (byte) 6);
			if (CameraState.scene != null) {
				ScenePosition.sceneX = 2024809871 * width;
				Registry3.sceneY = -160971789 * height;
				ClientUtil.resetInput((byte) 29);
			}
		}

		// If mode 3 was asked for but no scene exists, the default display mode is applied with
		// recreate set, and the rest of this layout is skipped.
		if (3 == mode && (!Graphics2.ready || CameraState.scene == null)) {
			SlotKind.applyViewportSize(previousMode, ClientRoot.preferences.defaultDisplayMode.getDefault((byte) 49), -1, -1, true, -165554695);
		} else {
			Container container = WindowHost.getContainer((byte) 29);
			if (CameraState.scene != null) {
				canvasWidth = width * 2085919209;
				CanvasMetrics.canvasHeight = height * -2120236055;
			} else if (canvasContainer != null) {
				Insets insets = canvasContainer.getInsets();
				canvasWidth = (canvasContainer.getSize().width - (insets.right + insets.left)) * 2085919209;
				CanvasMetrics.canvasHeight = (canvasContainer.getSize().height - (insets.top + insets.bottom)) * -2120236055;
			} else {
				canvasWidth = container.getSize().width * 2085919209;
				CanvasMetrics.canvasHeight = container.getSize().height * -2120236055;
			}

			if (968216153 * canvasWidth <= 0) {
				canvasWidth = 2085919209;
			}

			if (-1204599719 * CanvasMetrics.canvasHeight <= 0) {
				CanvasMetrics.canvasHeight = -2120236055;
			}

			if (1 != mode) {
				BaseClient.layoutFallback(-992099919);
			} else {
				viewWidth = baseWidth * -337743389;
				// Mode 1 centres the base width horizontally and keeps it top-aligned. Canvas 1000
				// and base 766 give offset 117, and a narrower canvas gives a negative offset.
				offsetX = 986660447 * ((canvasWidth * 968216153 - 942850345 * baseWidth) / 2);
				viewHeight = -1755443207 * baseHeight;
				offsetY = 0;
			}

			if (ConnectionState.mode != ConnectionMode.limited && 390643331 * viewWidth < 1024 && viewHeight * 1311449751 < 768) {
			}

			// Without recreate, the frame is resized and moved in place. Its location is shifted
			// by the insets only when it sits inside canvasContainer.
			if (!recreate) {
				CursorImages.frame.setSize(390643331 * viewWidth, 1311449751 * viewHeight);
				LinkList.dataFile.setViewportSize(CursorImages.frame, viewWidth * 390643331, viewHeight * 1311449751, (byte) -41);
				if (canvasContainer == container) {
					Insets insets = canvasContainer.getInsets();
					CursorImages.frame.setLocation(insets.left + offsetX * -1929863777, insets.top + offsetY * -19777067);
				} else {
					CursorImages.frame.setLocation(-1929863777 * offsetX, -19777067 * offsetY);
				}
			} else {
				InputHandler.resetInputs((byte) 32);
			}

			// Modes 2 and 3 both count as fullscreen.
			if (mode >= 2) {
				fullscreen = true;
			} else {
				fullscreen = false;
			}

			Appearance.refresh(-2141466724);
			if (pendingAction * 560603547 != -1) {
				ByteUtil.flush(true, 1769311190);
			}

			if (SessionFactory.getSession(-1344374599).getChild((byte) 46) != null && (DateFormat.isSpecialType(gameState * -990390625, (byte) -98) || CalendarDate.isMembershipType(gameState * -990390625, (byte) 105))) {
				SessionRefresher.refreshSession(SessionFactory.getSession(-1226792606), (byte) 8);
			}

			// All 112 flags are marked dirty, so dirtyFlags must hold at least 112 entries.
			for (int index = 0; index < 112; ++index) {
				dirtyFlags[index] = true;
			}
			forceRedraw = true;
		}
	}

	/**
	 * Only states 6, 14 and 19 match.
	 */
	public static boolean isSpecialState(int state) {
		return state == 6 || 19 == state || state == 14;
	}

	public static void updateCanvasSize() {
		// Runs under RenderLock and does nothing while a scene exists or there is no container.
		// updateCanvasBounds repeats this body.
		synchronized (RenderLock.lock) {
			if (CameraState.scene != null) {
				return;
			}

			Container container = WindowHost.getContainer((byte) 29);
			if (null == container) {
				return;
			}

			canvasWidth = container.getSize().width * 2085919209;
			CanvasMetrics.canvasHeight = container.getSize().height * -2120236055;
			if (container == canvasContainer) {
				Insets insets = canvasContainer.getInsets();
				// Insets are subtracted only when the container is canvasContainer, because only
				// then does the frame sit inside its border.
				canvasWidth -= (insets.left + insets.right) * 2085919209;
				CanvasMetrics.canvasHeight -= -2120236055 * (insets.bottom + insets.top);
			}

			if (canvasWidth * 968216153 <= 0) {
				canvasWidth = 2085919209;
			}

			if (-1204599719 * CanvasMetrics.canvasHeight <= 0) {
				CanvasMetrics.canvasHeight = -2120236055;
			}

			if (DisplayModes.getDisplayType((byte) 1) != 1) {
				BaseClient.layoutFallback(-634743104);
			} else {
				viewWidth = baseWidth * -337743389;
				offsetX = 986660447 * ((968216153 * canvasWidth - 942850345 * baseWidth) / 2);
				viewHeight = -1755443207 * baseHeight;
				offsetY = 0;
			}

			if (ConnectionState.mode != ConnectionMode.limited && viewWidth * 390643331 < 1024 && 1311449751 * viewHeight < 768) {
			}

			CursorImages.frame.setSize(390643331 * viewWidth, 1311449751 * viewHeight);
			if (LinkList.dataFile != null) {
				LinkList.dataFile.setViewportSize(CursorImages.frame, viewWidth * 390643331, 1311449751 * viewHeight, (byte) 7);
			}

			if (canvasContainer == container) {
				Insets insets = canvasContainer.getInsets();
				CursorImages.frame.setLocation(insets.left + offsetX * -1929863777, offsetY * -19777067 + insets.top);
			} else {
				CursorImages.frame.setLocation(offsetX * -1929863777, offsetY * -19777067);
			}

			Appearance.refresh(-1623328496);
			if (-1 != pendingAction * 560603547) {
				ByteUtil.flush(true, 1744390375);
			}

			ClientUtils.repaint((byte) 79);
		}
	}

	public static void updateCanvasBounds() {
		synchronized (RenderLock.lock) {
			if (CameraState.scene != null) {
				return;
			}

			Container container = WindowHost.getContainer((byte) 29);
			if (null == container) {
				return;
			}

			canvasWidth = container.getSize().width * 2085919209;
			CanvasMetrics.canvasHeight = container.getSize().height * -2120236055;
			if (container == canvasContainer) {
				Insets insets = canvasContainer.getInsets();
				canvasWidth -= (insets.left + insets.right) * 2085919209;
				CanvasMetrics.canvasHeight -= -2120236055 * (insets.bottom + insets.top);
			}

			if (canvasWidth * 968216153 <= 0) {
				canvasWidth = 2085919209;
			}

			if (-1204599719 * CanvasMetrics.canvasHeight <= 0) {
				CanvasMetrics.canvasHeight = -2120236055;
			}

			if (DisplayModes.getDisplayType((byte) 1) != 1) {
				BaseClient.layoutFallback(2081062198);
			} else {
				viewWidth = baseWidth * -337743389;
				offsetX = 986660447 * ((968216153 * canvasWidth - 942850345 * baseWidth) / 2);
				viewHeight = -1755443207 * baseHeight;
				offsetY = 0;
			}

			if (ConnectionState.mode != ConnectionMode.limited && viewWidth * 390643331 < 1024 && 1311449751 * viewHeight < 768) {
			}

			CursorImages.frame.setSize(390643331 * viewWidth, 1311449751 * viewHeight);
			if (LinkList.dataFile != null) {
				LinkList.dataFile.setViewportSize(CursorImages.frame, viewWidth * 390643331, 1311449751 * viewHeight, (byte) 48);
			}

			if (canvasContainer == container) {
				Insets insets = canvasContainer.getInsets();
				CursorImages.frame.setLocation(insets.left + offsetX * -1929863777, offsetY * -19777067 + insets.top);
			} else {
				CursorImages.frame.setLocation(offsetX * -1929863777, offsetY * -19777067);
			}

			Appearance.refresh(-1704430392);
			if (-1 != pendingAction * 560603547) {
				ByteUtil.flush(true, 1422895701);
			}

			ClientUtils.repaint((byte) -79);
		}
	}

	/**
	 * The reported size is the view clamped to the canvas. It is skipped without preferences, and
	 * write failures are swallowed. The next two methods repeat this body.
	 */
	static void reportDisplaySize() {
		int width = viewWidth * 390643331;
		int height = 1311449751 * viewHeight;
		if (canvasWidth * 968216153 < width) {
			width = canvasWidth * 968216153;
		}

		if (-1204599719 * CanvasMetrics.canvasHeight < height) {
			height = -1204599719 * CanvasMetrics.canvasHeight;
		}

		try {
			if (null != ClientRoot.preferences) {
				LogWriter.channel.write(new Object[] { width, height, DisplayModes.getDisplayType((byte) 1),
						ClientRoot.preferences.state.getMode((byte) 15) }, -275869756);
			}
		} catch (Throwable ignored) {
		}

	}

	static void reportDisplayBounds() {
		int width = viewWidth * 390643331;
		int height = 1311449751 * viewHeight;
		if (canvasWidth * 968216153 < width) {
			width = canvasWidth * 968216153;
		}

		if (-1204599719 * CanvasMetrics.canvasHeight < height) {
			height = -1204599719 * CanvasMetrics.canvasHeight;
		}

		try {
			if (null != ClientRoot.preferences) {
				LogWriter.channel.write(new Object[] { width, height, DisplayModes.getDisplayType((byte) 1),
						ClientRoot.preferences.state.getMode((byte) 15) }, -275869756);
			}
		} catch (Throwable ignored) {
		}

	}

	static void reportDisplayInfo() {
		int width = viewWidth * 390643331;
		int height = 1311449751 * viewHeight;
		if (canvasWidth * 968216153 < width) {
			width = canvasWidth * 968216153;
		}

		if (-1204599719 * CanvasMetrics.canvasHeight < height) {
			height = -1204599719 * CanvasMetrics.canvasHeight;
		}

		try {
			if (null != ClientRoot.preferences) {
				LogWriter.channel.write(new Object[] { width, height, DisplayModes.getDisplayType((byte) 1),
						ClientRoot.preferences.state.getMode((byte) 15) }, -275869756);
			}
		} catch (Throwable ignored) {
		}

	}

	/**
	 * Scene objects are centred on their footprint and other actors on their position. Since +
	 * binds tighter than <<, minX 10 and maxX 11 give sizeX (1 + 1) << 9 = 1024 and centreX 5120 +
	 * 512 = 5632.
	 */
	final static void drawEntity(Actor2 actor, int mode, boolean firstFlag, boolean secondFlag) {
		int centerX;
		int centerZ;
		if (actor instanceof AbstractModel && actor instanceof SceneObject) {
			AbstractModel model = (AbstractModel) actor;
			int sizeX = 1 + (model.maxX - model.minX) << 9;
			int sizeZ = 1 + (model.maxZ - model.minZ) << 9;
			centerX = sizeX / 2 + (model.minX << 9);
			centerZ = (model.minZ << 9) + sizeZ / 2;
		} else {
			Vector3 position = actor.getPosition().position;
			centerX = (int) position.x;
			centerZ = (int) position.z;
		}

		CacheStore3.drawSprite(actor.id, centerX, centerZ, 0, mode, firstFlag, secondFlag, 825654753);
	}

	static void computeViewportSize() {
		int mode = 0;
		if (ClientRoot.preferences != null) {
			mode = ClientRoot.preferences.state.getMode((byte) 15);
		}

		if (2 == mode) {
			// Mode 2 caps the view at 800x600 and mode 1 at 1024x768. Both centre the view
			// horizontally at the top: canvas 1280 in mode 1 gives width 1024 and offset 128.
			int width = canvasWidth * 968216153 > 800 ? 800 : canvasWidth * 968216153;
			int height = -1204599719 * CanvasMetrics.canvasHeight > 600 ? 600 : -1204599719 * CanvasMetrics.canvasHeight;
			viewWidth = width * -745013205;
			offsetX = (canvasWidth * 968216153 - width) / 2 * 986660447;
			viewHeight = height * -2012840665;
			offsetY = 0;
		} else if (mode == 1) {
			int width = canvasWidth * 968216153 > 1024 ? 1024 : 968216153 * canvasWidth;
			int height = CanvasMetrics.canvasHeight * -1204599719 > 768 ? 768 : CanvasMetrics.canvasHeight * -1204599719;
			viewWidth = -745013205 * width;
			offsetX = (canvasWidth * 968216153 - width) / 2 * 986660447;
			viewHeight = -2012840665 * height;
			offsetY = 0;
		} else {
			viewWidth = canvasWidth * -1855870733;
			offsetX = 0;
			viewHeight = -96149873 * CanvasMetrics.canvasHeight;
			offsetY = 0;
		}

	}

	// Fills the parts of the container outside the viewport with black.
	public static void paintLetterbox() {
		if (null != CameraState.scene) {
			return;
		}

		int left = offsetX * -1929863777;
		int top = -19777067 * offsetY;
		// The right and bottom margins are whatever the offset and view leave of the canvas:
		// canvas 1280, view 1024 and left 128 give right 128.
		int right = 968216153 * canvasWidth - viewWidth * 390643331 - left;
		int bottom = -1204599719 * CanvasMetrics.canvasHeight - 1311449751 * viewHeight - top;
		if (left > 0 || right > 0 || top > 0 || bottom > 0) {
			try {
				Container container = WindowHost.getContainer((byte) 29);
				int insetLeft = 0;
				int insetTop = 0;
				if (container == canvasContainer) {
					Insets insets = canvasContainer.getInsets();
					insetLeft = insets.left;
					insetTop = insets.top;
				}

				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				// Side strips span the full height and top and bottom strips the full width, so
				// corners are filled twice.
				if (left > 0) {
					graphics.fillRect(insetLeft, insetTop, left, CanvasMetrics.canvasHeight * -1204599719);
				}

				if (top > 0) {
					graphics.fillRect(insetLeft, insetTop, 968216153 * canvasWidth, top);
				}

				if (right > 0) {
					graphics.fillRect(insetLeft + canvasWidth * 968216153 - right, insetTop, right, CanvasMetrics.canvasHeight * -1204599719);
				}

				if (bottom > 0) {
					graphics.fillRect(insetLeft, insetTop + CanvasMetrics.canvasHeight * -1204599719 - bottom, canvasWidth * 968216153, bottom);
				}
			} catch (Exception ignored) {
			}

		}
	}

	/**
	 * Nothing is sent when there is no state source, the index is out of range, or the entry's
	 * state is already set.
	 */
	public static final void sendSelectRequest(int index) {
		if (null == SharedState.stateSource) {
			return;
		}

		if (index >= 0 && index < SharedState.stateSource.count * -1299484335) {
			Angles entry = SharedState.stateSource.entries[index];
			if (entry.state != -1) {
				return;
			}

			Connection connection = SessionFactory.getSession(-1076954209);
			OutboundPacket packet = PacketBuilder.create(PacketType.entryRequest, connection.writer, 906451515);
			// The leading byte is 2 plus TextCodec.varSize of the entry id.
			packet.buffer.writeByteB(2 + TextCodec.varSize(entry.id, (byte) -62), (byte) 60);
			packet.buffer.writeInt(index, -1888561197);
			packet.buffer.writeByteC(entry.id, (byte) 16);
			connection.enqueue(packet, 496928352);
		}
	}

	/**
	 * Returns true when the state already matches or the change was stored. Returns false only
	 * when fullscreen was asked for and canEnterFullscreen refused it.
	 */
	public static boolean setFullscreen(boolean enabled) {
		boolean current = LinkList.dataFile.isFullscreen();
		if (enabled != current) {
			if (enabled) {
				if (!LinkList.dataFile.canEnterFullscreen()) {
					enabled = false;
				}
			} else {
				LinkList.dataFile.exitFullscreen();
			}

			if (current != enabled) {
				// The preference is written and input reset only when the stored state actually
				// changes.
				ClientRoot.preferences.setValue(ClientRoot.preferences.key, enabled ? 1 : 0, (byte) 14);
				ClientUtil.resetInput((byte) 35);
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}
}
