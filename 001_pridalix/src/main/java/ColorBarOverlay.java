/*
 * Draws a bar element with solid-colour rectangles, and also holds static helpers that each work
 * on shared client state when called. The frame methods (drawHighlight, drawBar, drawBase,
 * drawCursor, drawLabel) paint a shadow-coloured rectangle with a black one inset inside it.
 * drawOverlay, drawBorder and drawIcon paint the fill colour across the progress share of the
 * width and black over the rest. updateCamera eases zoom and scroll toward their targets, ages the
 * two marker maps, and turns hover state into queued options and hover events. applyRotation feeds
 * four script stack ints into a fade call, and runScript passes a script state to its executor.
 */
import java.util.Iterator;
import java.util.Map;

public class ColorBarOverlay extends AbstractInterfaceOverlay {
	/**
	 * Paints a frame. The outer rectangle starts 2 left of x and is 4 wider and 2 taller than the
	 * element, in the shadow colour. The inner black one starts at x-1, y+1 and is 2 wider than
	 * the element and just as tall, which leaves a one-pixel shadow ring on every side.
	 */
	@Override
	void drawHighlight(boolean count, int tenths, int activated) {
		Canvas2.renderContext.fillRect(tenths - 2, activated, -1405914751 * this.element.width + 4, 2 + this.element.height * -559149691, -866628141 * ((ColorBarElement) this.element).shadowColor, 0);
		Canvas2.renderContext.fillRect(tenths - 1, 1 + activated, 2 + -1405914751 * this.element.width, -559149691 * this.element.height, 0, 0);
	}

	@Override
	void drawOverlay(boolean count, int tenths, int activated, int index) {
		// The percentage is scaled so that 10000 spans the whole width. For example, 2500 on a
		// 120-wide bar gives 2500 * 120 / 10000 = 30 filled pixels.
		int percentage = computeProgressPercentFor(1907034287);
		int width = percentage * (-1405914751 * this.element.width) / 10000;
		
		// Both rectangles start 2 below y and are 2 shorter than the element, so they sit inside
		// the frame. The black one begins where the fill ends and takes the remaining width, so
		// the two together cover the full width.
		Canvas2.renderContext.fillRectAlt(tenths, 2 + activated, width, -559149691 * this.element.height - 2, -1936189787 * ((ColorBarElement) this.element).fillColor, 0);
		Canvas2.renderContext.fillRectAlt(tenths + width, activated + 2, this.element.width * -1405914751 - width, -559149691 * this.element.height - 2, 0, 0);
	}

	/**
	 * Draws the same frame as drawHighlight.
	 */
	@Override
	void drawBar(boolean count, int tenths, int activated, int index) {
		Canvas2.renderContext.fillRect(tenths - 2, activated, -1405914751 * this.element.width + 4, 2 + this.element.height * -559149691, -866628141 * ((ColorBarElement) this.element).shadowColor, 0);
		Canvas2.renderContext.fillRect(tenths - 1, 1 + activated, 2 + -1405914751 * this.element.width, -559149691 * this.element.height, 0, 0);
	}
	
	ColorBarOverlay(ArchiveCache main, ArchiveCache temp, ColorBarElement element) {
		super(main, temp, element);
	}

	@Override
	void drawBorder(boolean count, int tenths, int activated) {
		// Same progress fill as drawOverlay; a 5000 share of an 80-wide bar fills 40 pixels.
		int percentage = computeProgressPercentFor(-292195414);
		int width = percentage * (-1405914751 * this.element.width) / 10000;
		
		Canvas2.renderContext.fillRectAlt(tenths, 2 + activated, width, -559149691 * this.element.height - 2, -1936189787 * ((ColorBarElement) this.element).fillColor, 0);
		Canvas2.renderContext.fillRectAlt(tenths + width, activated + 2, this.element.width * -1405914751 - width, -559149691 * this.element.height - 2, 0, 0);
	}

	@Override
	void drawBase(boolean count, int tenths, int activated) {
		Canvas2.renderContext.fillRect(tenths - 2, activated, -1405914751 * this.element.width + 4, 2 + this.element.height * -559149691, -866628141 * ((ColorBarElement) this.element).shadowColor, 0);
		Canvas2.renderContext.fillRect(tenths - 1, 1 + activated, 2 + -1405914751 * this.element.width, -559149691 * this.element.height, 0, 0);
	}

	@Override
	void drawCursor(boolean count, int tenths, int activated) {
		Canvas2.renderContext.fillRect(tenths - 2, activated, -1405914751 * this.element.width + 4, 2 + this.element.height * -559149691, -866628141 * ((ColorBarElement) this.element).shadowColor, 0);
		Canvas2.renderContext.fillRect(tenths - 1, 1 + activated, 2 + -1405914751 * this.element.width, -559149691 * this.element.height, 0, 0);
	}

	@Override
	void drawLabel(boolean count, int tenths, int activated) {
		Canvas2.renderContext.fillRect(tenths - 2, activated, -1405914751 * this.element.width + 4, 2 + this.element.height * -559149691, -866628141 * ((ColorBarElement) this.element).shadowColor, 0);
		Canvas2.renderContext.fillRect(tenths - 1, 1 + activated, 2 + -1405914751 * this.element.width, -559149691 * this.element.height, 0, 0);
	}

	@Override
	void drawIcon(boolean count, int tenths, int activated) {
		// Same progress fill as drawOverlay, with the fill colour up to the computed width and
		// black after it.
		int percentage = computeProgressPercentFor(-1715338832);
		int width = percentage * (-1405914751 * this.element.width) / 10000;
		
		Canvas2.renderContext.fillRectAlt(tenths, 2 + activated, width, -559149691 * this.element.height - 2, -1936189787 * ((ColorBarElement) this.element).fillColor, 0);
		Canvas2.renderContext.fillRectAlt(tenths + width, activated + 2, this.element.width * -1405914751 - width, -559149691 * this.element.height - 2, 0, 0);
	}
	
	/**
	 * Returns 6 when the highDetail setting is on and 2 otherwise.
	 */
	public static int getBorderWidth(int dummy) {
		return ClientConfig.settings.highDetail ? 6 : 2;
	}

	/**
	 * Steps run in a fixed order: zoom, scroll toward the target, marker ageing, then hover
	 * handling with the given mouse position.
	 */
	static final void updateCamera(int mouseX, int mouseY, short mouseDelta) {
		// Each call moves zoom by one thirtieth of its current value, so the steps grow with zoom.
		// For example, 3.0 heading to 4.0 becomes 3.1. The clamp stops it from passing the target
		// on the last step.
		if (ClientState3Sub1.zoom < ClientState3Sub1.targetZoom) {
			ClientState3Sub1.zoom = (float) ((double) ClientState3Sub1.zoom + (double) ClientState3Sub1.zoom / 30.0D);
			if (ClientState3Sub1.zoom > ClientState3Sub1.targetZoom)
			ClientState3Sub1.zoom = ClientState3Sub1.targetZoom;
			
			// After any zoom change, the scroll is clamped again and the dither grid is rebuilt at
			// half the integer target zoom. For example, a target of 9.5 gives gridSize 4.
			ModelWidget.clampScroll((byte) -92);
			ClientState3Sub1.gridSize = (int) ClientState3Sub1.targetZoom >> 1;
			ClientState3Sub1.grid = DitherTables.buildDitherPatterns(ClientState3Sub1.gridSize, 292971945);
		} else if (ClientState3Sub1.zoom > ClientState3Sub1.targetZoom) {
			ClientState3Sub1.zoom = (float) ((double) ClientState3Sub1.zoom - (double) ClientState3Sub1.zoom / 30.0D);
			if (ClientState3Sub1.zoom < ClientState3Sub1.targetZoom)
			ClientState3Sub1.zoom = ClientState3Sub1.targetZoom;
			
			ModelWidget.clampScroll((byte) -15);
			ClientState3Sub1.gridSize = (int) ClientState3Sub1.targetZoom >> 1;
			ClientState3Sub1.grid = DitherTables.buildDitherPatterns(ClientState3Sub1.gridSize, 1844083752);
		}
		
		// Scrolling runs only while neither target reads as -1.
		if (-1 != ClientState3Sub1.targetXRaw * 390667681 && -1 != -1796409263 * ClientState3Sub1.targetYRaw) {
			int deltaX;
			// The step is the distance divided by cameraSpeed. When the distance is smaller than
			// cameraSpeed, it is divided by its own size instead, which gives a step of plus or
			// minus 1 so the position still arrives. For example, a distance of 100 at speed 10
			// steps 10, and a distance of 4 steps 1.
			deltaX = 390667681 * ClientState3Sub1.targetXRaw - -313088529 * RsaHandshakeReader.loadStatus;
			if (deltaX != 0)
			deltaX /= Math.min(ClientState3Sub1.cameraSpeed * -1051521855, Math.abs(deltaX));
			
			int deltaY;
			deltaY = -1796409263 * ClientState3Sub1.targetYRaw - -1888241149 * RequirementCondition.sharedCounter;
			if (deltaY != 0)
			deltaY /= Math.min(-1051521855 * ClientState3Sub1.cameraSpeed, Math.abs(deltaY));
			
			RsaHandshakeReader.loadStatus = (RsaHandshakeReader.loadStatus * -313088529 + deltaX) * 2134321423;
			RequirementCondition.sharedCounter = (RequirementCondition.sharedCounter * -1888241149 + deltaY) * -1234812757;
			// Once both steps are zero the position equals the target, and both targets are
			// overwritten.
			if (deltaX == 0 && deltaY == 0) {
				ClientState3Sub1.targetXRaw = 1940257183;
				ClientState3Sub1.targetYRaw = 320909135;
			}
			
			ModelWidget.clampScroll((byte) -105);
		}
		
		// Each marker counts cachedHeight down on every call. When it reaches zero, the marker is
		// removed if cachedWidth is at most 1 and keepAll is off. Otherwise it uses up one unit of
		// cachedWidth and restarts cachedHeight from markerMaxTicks. Removal goes through the
		// iterator so the map can shrink during the loop without a
		// ConcurrentModificationException.
		Iterator iterator = ClientState3Sub1.primaryMarkers.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			ScriptOpHandlers marker = (ScriptOpHandlers) entry.getValue();
			marker.cachedHeight -= -974914125;

			if (marker.cachedHeight * 713488763 == 0) {
				if (marker.cachedWidth * 603485041 <= 1 && !ClientState3Sub1.keepAll) {
					iterator.remove();
					continue;
				}

				marker.cachedWidth -= -2108166767;
				marker.cachedHeight = ClientState3Sub1.markerMaxTicks * -821223365;
			}
		}

		// Secondary markers age by the same rule as the primary ones.
		iterator = ClientState3Sub1.secondaryMarkers.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			ScriptOpHandlers marker = (ScriptOpHandlers) entry.getValue();
			marker.cachedHeight -= -974914125;

			if (713488763 * marker.cachedHeight == 0) {
				if (603485041 * marker.cachedWidth <= 1 && !ClientState3Sub1.keepAll) {
					iterator.remove();
					continue;
				}

				marker.cachedWidth -= -2108166767;
				marker.cachedHeight = -821223365 * ClientState3Sub1.markerMaxTicks;
			}
		}

		// Hover handling runs only when cameraEnabled is set and a hover list exists.
		if (ClientState3Sub1.cameraEnabled && ReverbFilter.hoverList != null) {
			for (TrackedNode hover = (TrackedNode) ReverbFilter.hoverList.first(-739597389); hover != null; hover = (TrackedNode) ReverbFilter.hoverList.next(-1557549974)) {
				ObjectDefinition2 definition = ClientState3Sub1.objectDefinitions.get(hover.state.objectId * -1984453913, 112959521);

				if (hover.isHovered(mouseX, mouseY, 1075310774)) {
					// Options are queued from action slot 4 down to slot 0, each with code 1008
					// plus the slot index, so slot 2 uses 1010. Null slots are skipped.
					if (definition.actions != null) {
						if (definition.actions[4] != null) {
							ClientException.queueChatMessage(definition.actions[4], definition.name, -1, 1012, -1, hover.state.objectId * -1984453913, 1900923869 * definition.brightness, 0, true, false, hover.state.objectId * -1984453913, false, (byte) 1);
						}

						if (definition.actions[3] != null) {
							ClientException.queueChatMessage(definition.actions[3], definition.name, -1, 1011, -1, hover.state.objectId * -1984453913, 1900923869 * definition.brightness, 0, true, false, hover.state.objectId * -1984453913, false, (byte) 1);
						}

						if (definition.actions[2] != null) {
							ClientException.queueChatMessage(definition.actions[2], definition.name, -1, 1010, -1, hover.state.objectId * -1984453913, 1900923869 * definition.brightness, 0, true, false, hover.state.objectId * -1984453913, false, (byte) 1);
						}

						if (definition.actions[1] != null) {
							ClientException.queueChatMessage(definition.actions[1], definition.name, -1, 1009, -1, hover.state.objectId * -1984453913, 1900923869 * definition.brightness, 0, true, false, hover.state.objectId * -1984453913, false, (byte) 1);
						}

						if (definition.actions[0] != null) {
							ClientException.queueChatMessage(definition.actions[0], definition.name, -1, 1008, -1, hover.state.objectId * -1984453913, 1900923869 * definition.brightness, 0, true, false, hover.state.objectId * -1984453913, false, (byte) 1);
						}
					}

					// HOVER_ENTER fires once, on the change to hovered. Because hovered has just
					// been set true, HOVER_HOLD also fires on that same call and on every later
					// hovered call.
					if (!hover.state.hovered) {
						hover.state.hovered = true;
						ArchiveLoader.dispatch(ToggleState3.HOVER_ENTER, hover.state.objectId * -1984453913, 1900923869 * definition.brightness, 1185972177);
					}

					if (hover.state.hovered) {
						ArchiveLoader.dispatch(ToggleState3.HOVER_HOLD, hover.state.objectId * -1984453913, 1900923869 * definition.brightness, 1585471925);
					}
				} else if (hover.state.hovered) {
					hover.state.hovered = false;
					ArchiveLoader.dispatch(ToggleState3.HOVER_EXIT, hover.state.objectId * -1984453913, 1900923869 * definition.brightness, 1933264765);
				}
			}
		}
	}

	/**
	 * The four ints are x, y, z and a duration in milliseconds, which is turned into seconds. For
	 * example, 1500 becomes 1.5.
	 */
	static final void applyRotation(ScriptState state, byte fetchFresh) throws EmptyException {
		// Moving the pointer down first puts the four values at pointer, +1, +2 and +3.
		state.intStackPointer -= 666577468;
		float x = (float) state.intStack[state.intStackPointer * 699208815];
		float y = (float) state.intStack[1 + state.intStackPointer * 699208815];
		float z = (float) state.intStack[state.intStackPointer * 699208815 + 2];
		float duration = (float) state.intStack[state.intStackPointer * 699208815 + 3] / 1000.0F;
		DisplayModes.audioPlayer.fadeTo(Vector3.obtainFromComponentsAlt(x, y, z), duration, (byte) 120);
	}

	/**
	 * Runs the state's scriptTarget through the executor, with the same state.
	 */
	static final void runScript(ScriptState state, byte dummy) {
		Endianness.execute(state.scriptTarget, state, (byte) 122);
	}
	
}
