import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;

public final class client extends AppletBase {

	static int auxCounter;
	public static int gameState;
	static long lastTickTime;
	public static boolean connectionLost;
	public static boolean pendingAck;
	public static RegionLoader worldMap;
	static int rectCount;
	static long lastTickTime2;
	public static volatile int pendingAction;
	static boolean[] visibleFlags;
	static Rectangle[] clipRects;
	static int layerCount;

	@Override
	final void updateFrame() {
		// In state 7 the whole frame is skipped, lastTickTime included, so the next frame's
		// elapsedMs also covers the skipped time.
		if(7 == -990390625 * gameState) {
			return;
		}
		long now = NanoClock.currentTime((byte) -3) / 1_000_000L;
		// Must run before lastTickTime is overwritten below, or elapsedMs would always be about
		// zero.
		long elapsedMs = now - lastTickTime * -4194925874794900141L;
		lastTickTime = NanoClock.currentTime((byte) -97) / 1_000_000L * -6191841987161639205L;
		if(UnitFormat.checkGate(gameState * -990390625, 1186199418)) {
			if(0L != -5528567146254635889L * lastTickTime2 && MillisClock.now(797784268) > -5528567146254635889L * lastTickTime2) {
				StateMarkerB.setState(ArchiveCounterE.getState((byte) 1), -1, -1, false, -84340549);
			} else if(!LinkList.dataFile.empty() && loadPending) {
				LoadTrigger.fire((byte) 68);
			}
		}
		Container dimCanvas;
		int width;
		int height;
		Insets insets;
		if(null == Language.current) {
			dimCanvas = FrameHolder.getContainer((byte) 29);
			width = dimCanvas.getSize().width;
			height = dimCanvas.getSize().height;
			// Only the applet canvas has its insets removed. For example, 800 wide with left and
			// right insets of 4 gives 792.
			if(dimCanvas == appletCanvas) {
				insets = appletCanvas.getInsets();
				width -= insets.left + insets.right;
				height -= insets.top + insets.bottom;
			}
			// connectionLost forces this branch even with an unchanged size. It is cleared below,
			// so it triggers only once.
			if(width != lastWidth * 968216153 || height != -1204599719 * DisplayState.lastIndex || connectionLost) {
				if(LinkList.dataFile != null && !LinkList.dataFile.hasRoom()) {
					lastWidth = 2085919209 * width;
					DisplayState.lastIndex = -2120236055 * height;
				} else {
					CursorHelper.resetCursor(-1309844105);
				}
				// Each size change or lost connection moves the deadline checked above to 500 ms
				// from now.
				lastTickTime2 = (500L + MillisClock.now(797784268)) * -5963960525746687377L;
				connectionLost = false;
			}
		}
		if(FontHolder.active && Language.current != null && !LockState.locked && UnitFormat.checkGate(gameState * -990390625, 925010341)) {
			StateMarkerB.setState(ClientRoot.ConfigHolder.windowMode.getValue((byte) 51), -1, -1, false, -84340549);
		}
		boolean flushed = false;
		// pendingRedraw is cleared here so each request refreshes only once. flushed is also
		// passed to refreshIfDirty.
		if(pendingRedraw) {
			pendingRedraw = false;
			flushed = true;
		}
		if(flushed) {
			ClientUtils.refresh((byte) 4);
		}
		if(LinkList.dataFile != null && LinkList.dataFile.empty() || ArchiveCounterE.getState((byte) 1) != 1) {
			InputPoller.poll((byte) -74);
		}
		if(FlaggedStates.isFlaggedKind(gameState * -990390625, (byte) 4)) {
			ModelDefinition2.refreshIfDirty(flushed, 731118217);
		} else if(StateChecker.isActive(gameState * -990390625, -117345048)) {
			SessionReset.resetClientState(-1341753966);
		} else if(EligibleStates.isEligibleType(gameState * -990390625, (byte) -65)) {
			SessionReset.resetClientState(-1855428081);
		} else if(Layout.isLayoutActive(gameState * -990390625, 1334983834)) {
			int percent;
			if(worldMap.getLoadState(1898796242) == ComponentParserE.firstPhase) {
				// The first phase maps 0-100 onto 0-50 with integer division, so 60 shows 30 and
				// 99 shows 49.
				percent = worldMap.getLoadPercent(1752924624) / 2;
				ScriptOpcodes.drawLabelBox(UnitFormat.labels.format(ScriptArgs.language, 327347068) + LabelSource.separator + "(" + percent + "%)", true, LinkList.dataFile, BoundedCounter.sharedState, FilterTable.defaultFilter, 157531353);
			} else if(worldMap.getLoadState(1898796242) == ComponentParserE.secondPhase) {
				// The second phase maps onto 50-100, so 60 shows 80.
				percent = 50 + worldMap.getLoadProgress((byte) -1) / 2;
				ScriptOpcodes.drawLabelBox(UnitFormat.labels.format(ScriptArgs.language, -1426453159) + LabelSource.separator + "(" + percent + "%)", true, LinkList.dataFile, BoundedCounter.sharedState, FilterTable.defaultFilter, -1305992007);
			} else {
				ScriptOpcodes.drawLabelBox(UnitFormat.labels.format(ScriptArgs.language, -1086626691), true, LinkList.dataFile, BoundedCounter.sharedState, FilterTable.defaultFilter, -44082451);
			}
		} else if(gameState * -990390625 == 6) {
			ProgressTracker.update(elapsedMs);
		} else if(-990390625 * gameState == 16) {
			ScriptOpcodes.drawLabelBox(UnitFormat.prefixLabel.format(ScriptArgs.language, -1365131656) + LabelSource.separator + UnitFormat.suffixLabel.format(ScriptArgs.language, -711263810), false, LinkList.dataFile, BoundedCounter.sharedState, FilterTable.defaultFilter, -1236368318);
		} else if(0 == -990390625 * gameState) {
			ScriptOpcodes.drawLabelBox(UnitFormat.emptyLabel.format(ScriptArgs.language, -788673319), false, LinkList.dataFile, BoundedCounter.sharedState, FilterTable.defaultFilter, 1611366004);
		}
		// outline each clip rectangle: magenta when flagged, green otherwise
		if(3 == 837896455 * layerCount) {
			// clipRects and visibleFlags must each hold at least rectCount entries.
			for(int index = 0; index < rectCount * -121919659; ++index) {
				Rectangle rect = clipRects[index];
				if(visibleFlags[index]) {
					LinkList.dataFile.drawRect(rect.x, rect.y, rect.width, rect.height, -65281, 1490726661);
				} else {
					LinkList.dataFile.drawRect(rect.x, rect.y, rect.width, rect.height, -16711936, -2106664682);
				}
			}
		}
		if(ControlState.isPressed((byte) 8)) {
			EntityContext.drawOverlay(LinkList.dataFile, 1343463326);
		}
		// Nothing is committed while pendingAction is -1 or in flagged or layout states.
		if(!FlaggedStates.isFlaggedKind(gameState * -990390625, (byte) 4) && !Layout.isLayoutActive(gameState * -990390625, 1100476852) && -1 != pendingAction * 560603547) {
			try {
				LinkList.dataFile.prepare();
				LinkList.dataFile.commit(2086685441);
			} catch (CounterException renderEx) {
				LogSink.log(renderEx.getMessage() + " " + this.getStatusString(-81040018), renderEx, 1074707027);
				switch(ClientRoot.ConfigHolder.renderMode.read((byte) 43)) {
					case 3:
						DebugLog.write(renderEx.getCount(-1063516450), -1052771717);
						BoundsUtil.setMode(1, false, -1471479796);
						break;
					default:
						BoundsUtil.setMode(0, false, -2015680679);
				}
			}
		}
		ModelRef.flush(2140348874);
		// pause between frames according to the configured setting
		int sleepMode = ClientRoot.ConfigHolder.cpuUsage.getValue((byte) 96);
		// A lower setting sleeps longer. Values outside 0-3 skip the sleep.
		if(sleepMode == 0) {
			ThreadUtil.sleep(15L);
		} else if(sleepMode == 1) {
			ThreadUtil.sleep(10L);
		} else if(sleepMode == 2) {
			ThreadUtil.sleep(5L);
		} else if(3 == sleepMode) {
			ThreadUtil.sleep(2L);
		}
		if(pendingAck) {
			AsyncWriteBuffer.send((byte) -74);
		}
		if(ClientRoot.ConfigHolder.resetRequest.getValue((byte) 44) == 1 && 11 == gameState * -990390625 && -1 != pendingAction * 560603547) {
			// The request is cleared before the reset runs, so it fires once.
			ClientRoot.ConfigHolder.update(ClientRoot.ConfigHolder.resetRequest, 0, (byte) 14);
			IndexSorter.reset((byte) 2);
		}
	}
	
	static final int extractHighBits(int value, byte dummy) {
		try {
			// Keeps bits 11-17 as a value from 0 to 127, even for negative input. For example,
			// 22528 gives 11.
			return value >> 11 & 127;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "client.g()");
		}
	}

	static void setCacheSize(int size, int dummy) {
		try {
			CacheSizes.size = size * 2134321423;
			PacketWriter.displayMode = 1940257183;
			PacketWriter.refreshRate = 320909135;
			ResourceCollector.collect((byte) -112);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "client.ed()");
		}
	}

	// reads a key from the script stack and stores the resolved value back on it
	static final void lookupStackValue(ScriptFrame frame, int dummy) {
		try {
			int key = frame.stack[((frame.stackPointer -= -907097457) * 699208815)];
			frame.stack[(frame.stackPointer -= 907097457) * 699208815 - 1] = ClientRoot.ConfigHolder.resolver.lookup(key, (short) 758);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "client.atm()");
		}
	}
}
