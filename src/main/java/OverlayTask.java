/**
 * The third argument to setOverheadText is always 0.
 */
public class OverlayTask extends ClientEffect {
	final String labelText;
	final int heightSlot;
	final int widthSlot;
	int slotIndex;

	@Override
	public void onActionC(int unused) {
		try {
			// Resolves the sequence model at slotIndex, takes its active entity and sets labelText
			// with the width and height values; only this variant wraps errors with a location
			// tag.
			ScenePreloader.sequenceModels[-13180695 * slotIndex].getActiveEntity((short) -22043).setOverheadText(labelText, 761295709 * widthSlot, 0,
					-521467267 * heightSlot, (byte) -30);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acz.c(" + ')');
		}
	}

	OverlayTask(PacketBuffer buffer) {
		super(buffer);
		try {
			// Wire order is unsigned short slot, string, int width, unsigned short height; only
			// widthSlot is a full int.
			slotIndex = buffer.readUnsignedShort(-1571801548) * -1867253927;
			labelText = buffer.readStringBytes(-217825197);
			widthSlot = buffer.readInt(1427493789) * -1288275723;
			heightSlot = buffer.readUnsignedShort(-2138824280) * 1314799317;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acz.<init>(" + ')');
		}
	}

	@Override
	public void onActionA() {
		ScenePreloader.sequenceModels[-13180695 * slotIndex].getActiveEntity((short) -19968).setOverheadText(labelText, 761295709 * widthSlot, 0,
				-521467267 * heightSlot, (byte) -96);
	}

	@Override
	public void onActionB() {
		ScenePreloader.sequenceModels[-13180695 * slotIndex].getActiveEntity((short) -32312).setOverheadText(labelText, 761295709 * widthSlot, 0,
				-521467267 * heightSlot, (byte) -62);
	}

	/**
	 * Checks the three RunLevel constants in order and returns the first whose level id equals id;
	 * any other id yields null.
	 */
	static RunLevel findById(int id, int unused) {
		try {
			if (RunLevel.levelZero.levelId * 1559185445 == id) {
				return RunLevel.levelZero;
			}
			if (RunLevel.levelOne.levelId * 1559185445 == id) {
				return RunLevel.levelOne;
			}
			if (RunLevel.levelTwo.levelId * 1559185445 == id) {
				return RunLevel.levelTwo;
			}
			return null;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acz.y(" + ')');
		}
	}

	static void drawOverlay(RenderToolkit context, int x, int y, int width, int height, short unused) {
		try {
			// The clip is the exact x..x+width by y..y+height rectangle, set before either the
			// loading bar or the map is drawn.
			context.setClip(x, y, x + width, height + y);
			// Shows a progress bar until loading reaches 100.
			if (2059861179 * MinimapController.loadStage < 100) {
				int gap = 20;
				int centerX = x + width / 2;
				// The bar row sits 18 plus gap above the vertical centre. For example, with y=0
				// and height=200, rowY = 100-18-20 = 62, and the loading text is drawn at rowY+gap
				// = 82.
				int rowY = height / 2 + y - 18 - gap;
				context.fillRect(x, y, width, height, -16777216, 0);
				// The outline is 304 wide, starting at centerX-152; the fill starts 2 pixels
				// inside at centerX-150 and is 30 high, with its width taken from loadStage.
				context.drawRect(centerX - 152, rowY, 304, 34, client.accentPalette[-1630892157 * client.colorIndex].getRGB(), 0);
				context.fillRect(centerX - 150, 2 + rowY, 1884616241 * MinimapController.loadStage, 30,
						client.colourPalette[client.colorIndex * -1630892157].getRGB(), 0);
				MinimapHints.b12Font.drawCenteredTextPlain(LocalizedText.LOADING_TEXT.get(TextUtil.language, -1038575623), centerX, gap + rowY,
						client.highlightPalette[client.colorIndex * -1630892157].getRGB(), -1, 2120549594);
				// While loading, the method returns here, so no map drawing, debug text or buffer
				// expiry happens.
				return;
			}

			// The visible map rectangle centres on the point from loadStatus and sharedCounter and
			// extends width/zoomFactor to each side. For example, width 400 at zoom 2.0 gives 200
			// each way. top adds the half-height and bottom subtracts it.
			int left = RsaHandshakeReader.loadStatus * -313088529 - (int) (width / MinimapController.zoomFactor);
			int top = RequirementCondition.sharedCounter * -1888241149 + (int) (height / MinimapController.zoomFactor);
			int right = (int) (width / MinimapController.zoomFactor) + -313088529 * RsaHandshakeReader.loadStatus;
			int bottom = -1888241149 * RequirementCondition.sharedCounter - (int) (height / MinimapController.zoomFactor);
			// The same left and bottom bounds, plus the full spans width*2/zoom and 2*height/zoom,
			// are also written to shared static fields.
			ObjectModelCache.counter = 1675670315 * (RsaHandshakeReader.loadStatus * -313088529 - (int) (width / MinimapController.zoomFactor));
			CameraOffsetHolder.viewBottom = (-1888241149 * RequirementCondition.sharedCounter - (int) (height / MinimapController.zoomFactor)) * 2069566035;
			NativeLoader.cursorRow = (int) (width * 2 / MinimapController.zoomFactor) * 1006943087;
			CameraOffsetHolder.viewHeight = (int) (2 * height / MinimapController.zoomFactor) * -213123823;
			// mainBuffer is made active before setViewport and the entity pass, and
			// expireBefore(5) runs on it only after drawing completes.
			MinimapController.activeBuffer = MinimapController.mainBuffer;

			// Map bounds are offset by originX and originY; the screen rectangle ends at
			// y+height+1, one row past the clip.
			MinimapController.setViewport(MinimapController.originX + left, top + MinimapController.originY, right + MinimapController.originX, bottom + MinimapController.originY,
					x, y, x + width, 1 + (y + height));
			// Render flags are the negations of the two key states together with worldMembers.
			MinimapController.applyRenderFlags(context, !MinimapController.keyStateFirst, !MinimapController.keyStateSecond, client.worldMembers, false);
			TargetSceneRenderer.updateEntities(context, MinimapController.buildEntities(context), 0, 0, 1036955558);
			if (client.showDebugOverlay) {
				// Debug lines are right-aligned 5 pixels inside the right edge, start 8 pixels
				// above the bottom and move up 15 pixels per line.
				int textX = width + x - 5;
				int textY = height + y - 8;
				MinimapHints.p12Font.drawRightAlignedColoured("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", textX, textY, 16776960, -1, (byte) -73);
				textY -= 15;
				Runtime runtime = Runtime.getRuntime();
				// Used heap is total minus free memory in KB; above 65536 KB the memory line is
				// drawn in a different colour from the FPS line.
				int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				int color = 16776960;
				if (usedKb > 65536) {
					color = 16711680;
				}
				MinimapHints.p12Font.drawRightAlignedColoured("Mem:" + usedKb + "k", textX, textY, color, -1, (byte) 80);
				textY -= 15;
			}
			MinimapController.mainBuffer.expireBefore(5, -1750220519);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acz.do(" + ')');
		}
	}

	/**
	 * If a component lookup throws EmptyException, the transform and bounds are skipped, but
	 * mouse position and sceneReady are still set.
	 */
	static void initModelView(PackedCoord coord, int unused) {
		try {
			// Each call installs a new controller in SceneLoader.renderer and switches it ON
			// before the controllers are created from it.
			SceneLoader.renderer = new DefaultCameraController(client.cameraTargetResolver);
			SceneLoader.renderer.setCameraMode(ToggleState.ON, -671646522);
			try {
				// The casts expect these concrete types; a ClassCastException is not an
				// EmptyException, so it bypasses the inner handler and is wrapped by the outer
				// one.
				TargetSceneRenderer viewState = (TargetSceneRenderer) SceneLoader.renderer.createController(CameraControllerType.DEFAULT, false, -1826119376);
				RotationRenderer modelView = (RotationRenderer) SceneLoader.renderer.createRenderer(ScreenMode2.WINDOWED, false, 198191558);
				viewState.applyUpdate(coord, (byte) -57);
				modelView.setTargetRotationSync(new Quaternion(0.0F, 0.0F, 0.0F), (byte) 20);
				// Look and position offsets are set to 99999 on every axis, and both position
				// limits to positive infinity.
				SceneLoader.renderer.setLookOffset(Vector3.obtainFromComponents(99999.0F, 99999.0F, 99999.0F), -1515998134);
				SceneLoader.renderer.setMaxPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
						Float.POSITIVE_INFINITY), 1066733810);
				SceneLoader.renderer.setPositionOffset(Vector3.obtainFromComponents(99999.0F, 99999.0F, 99999.0F), 779755307);
				SceneLoader.renderer.setMinPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
						Float.POSITIVE_INFINITY), (byte) 45);
			} catch (EmptyException ex) {
				// fall through
			}
			SceneLoader.lastMouseX = ClientStateSync.sessionHandle.getState((byte) -46) * -2014260053;
			SceneLoader.lastMouseY = ClientStateSync.sessionHandle.getCode(960417395) * -483481531;
			SceneLoader.sceneReady = true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "acz.y(" + ')');
		}
	}
}
