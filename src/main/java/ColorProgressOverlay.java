/*
 * Draws a progress bar as flat colour fills and holds static client helpers. updateViewport runs
 * per call: it eases the zoom toward its target and rebuilds the dither patterns, steps the
 * position toward a pending target, ages two maps of labels and drops expired ones, and, for label
 * boxes under the given point, queues menu entries and fires enter, active and leave events.
 * moveCameraTo pops a point and a duration from the script int stack and hands them to the
 * renderer's look-at target. dispatchPacket passes the script state to ScriptUtil.pushBounds.
 */
import java.util.Iterator;
import java.util.Map;

public class ColorProgressOverlay extends AbstractInterfaceOverlay {
	@Override
	void drawHighlight(boolean flag, int x, int y) {
		// The outer rectangle spans x - 2 to x + width + 2 and y to y + height + 2 in the extraY
		// colour; the layout must be an OffsetPlacement or the cast throws.
		LinkList.dataFile.fillRect(x - 2, y, -1405914751 * layout.width + 4,
				2 + layout.height * -559149691, -866628141 * ((OffsetPlacement) layout).extraY, 0);
		// The second rectangle is inset by one pixel on every side and uses colour 0.
		LinkList.dataFile.fillRect(x - 1, 1 + y, 2 + -1405914751 * layout.width,
				-559149691 * layout.height, 0, 0);
	}

	@Override
	void drawOverlay(boolean flag, int x, int y, int unused) {
		// The filled width is progress times width over 10000; for example progress 7500 with
		// width 120 gives 900000 / 10000 = 90.
		int fillWidth = computeProgressPercentFor(1907034287) * (-1405914751 * layout.width) / 10000;
		// The filled part starts two pixels below y and is two pixels shorter than the bar, in the
		// extraX colour.
		LinkList.dataFile.fillRectSolid(x, 2 + y, fillWidth, -559149691 * layout.height - 2,
				-1936189787 * ((OffsetPlacement) layout).extraX, 0);
		// The rest of the bar, from x + fillWidth, is filled with colour 0, so the two fills
		// together always cover exactly the full width.
		LinkList.dataFile.fillRectSolid(x + fillWidth, y + 2, layout.width * -1405914751 - fillWidth,
				-559149691 * layout.height - 2, 0, 0);
	}

	@Override
	void drawBar(boolean flag, int x, int y, int unused) {
		LinkList.dataFile.fillRect(x - 2, y, -1405914751 * layout.width + 4,
				2 + layout.height * -559149691, -866628141 * ((OffsetPlacement) layout).extraY, 0);
		LinkList.dataFile.fillRect(x - 1, 1 + y, 2 + -1405914751 * layout.width,
				-559149691 * layout.height, 0, 0);
	}

	/**
	 * The draw methods cast layout to OffsetPlacement to read the colours.
	 */
	ColorProgressOverlay(ArchiveCache archive, ArchiveCache secondArchive, OffsetPlacement sceneEntry) {
		super(archive, secondArchive, sceneEntry);
	}

	@Override
	void drawIcon(boolean flag, int x, int y) {
		// Same two-part fill as drawOverlay.
		int fillWidth = computeProgressPercentFor(-292195414) * (-1405914751 * layout.width) / 10000;
		LinkList.dataFile.fillRectSolid(x, 2 + y, fillWidth, -559149691 * layout.height - 2,
				-1936189787 * ((OffsetPlacement) layout).extraX, 0);
		LinkList.dataFile.fillRectSolid(x + fillWidth, y + 2, layout.width * -1405914751 - fillWidth,
				-559149691 * layout.height - 2, 0, 0);
	}

	@Override
	void drawBase(boolean flag, int x, int y) {
		// Same nested rectangles as drawHighlight.
		LinkList.dataFile.fillRect(x - 2, y, -1405914751 * layout.width + 4,
				2 + layout.height * -559149691, -866628141 * ((OffsetPlacement) layout).extraY, 0);
		LinkList.dataFile.fillRect(x - 1, 1 + y, 2 + -1405914751 * layout.width,
				-559149691 * layout.height, 0, 0);
	}

	@Override
	void drawCursor(boolean flag, int x, int y) {
		LinkList.dataFile.fillRect(x - 2, y, -1405914751 * layout.width + 4,
				2 + layout.height * -559149691, -866628141 * ((OffsetPlacement) layout).extraY, 0);
		LinkList.dataFile.fillRect(x - 1, 1 + y, 2 + -1405914751 * layout.width,
				-559149691 * layout.height, 0, 0);
	}

	@Override
	void drawLabel(boolean flag, int x, int y) {
		LinkList.dataFile.fillRect(x - 2, y, -1405914751 * layout.width + 4,
				2 + layout.height * -559149691, -866628141 * ((OffsetPlacement) layout).extraY, 0);
		LinkList.dataFile.fillRect(x - 1, 1 + y, 2 + -1405914751 * layout.width,
				-559149691 * layout.height, 0, 0);
	}

	@Override
	void drawBorder(boolean flag, int x, int y) {
		// Same two-part fill as drawOverlay.
		int fillWidth = computeProgressPercentFor(-1715338832) * (-1405914751 * layout.width) / 10000;
		LinkList.dataFile.fillRectSolid(x, 2 + y, fillWidth, -559149691 * layout.height - 2,
				-1936189787 * ((OffsetPlacement) layout).extraX, 0);
		LinkList.dataFile.fillRectSolid(x + fillWidth, y + 2, layout.width * -1405914751 - fillWidth,
				-559149691 * layout.height - 2, 0, 0);
	}

	public static int getPaddingSize(int unused) {
		// Returns 6 when the shared pool is in high detail and 2 otherwise.
		return ArchiveCache.sharedPool.highDetail ? 6 : 2;
	}

	static final void updateViewport(int x, int y, short unused) {
		// ease the current zoom toward the target zoom
		if (CameraOffsetHolder.zoomFactor < CameraOffsetHolder.targetZoomFactor) {
			CameraOffsetHolder.zoomFactor = (float) (CameraOffsetHolder.zoomFactor
					+ CameraOffsetHolder.zoomFactor / 30.0);
			if (CameraOffsetHolder.zoomFactor > CameraOffsetHolder.targetZoomFactor) {
				CameraOffsetHolder.zoomFactor = CameraOffsetHolder.targetZoomFactor;
			}
			// The scroll is clamped again because the zoom has changed.
			ModelWidget.clampScroll((byte) -92);
			// The cast binds before the shift, so a target of 9.7 becomes 9 and then 4.
			CameraOffsetHolder.tileRadius = (int) CameraOffsetHolder.targetZoomFactor >> 1;
			// The dither patterns depend on tileRadius, so they are rebuilt whenever the zoom
			// moves.
			CameraOffsetHolder.ditherPatterns = DitherTables
					.buildDitherPatterns(CameraOffsetHolder.tileRadius, 292971945);
		} else if (CameraOffsetHolder.zoomFactor > CameraOffsetHolder.targetZoomFactor) {
			CameraOffsetHolder.zoomFactor = (float) (CameraOffsetHolder.zoomFactor
					- CameraOffsetHolder.zoomFactor / 30.0);
			if (CameraOffsetHolder.zoomFactor < CameraOffsetHolder.targetZoomFactor) {
				CameraOffsetHolder.zoomFactor = CameraOffsetHolder.targetZoomFactor;
			}
			ModelWidget.clampScroll((byte) -15);
			CameraOffsetHolder.tileRadius = (int) CameraOffsetHolder.targetZoomFactor >> 1;
			CameraOffsetHolder.ditherPatterns = DitherTables
					.buildDitherPatterns(CameraOffsetHolder.tileRadius, 1844083752);
		}
		// step toward the pending target position
		if (-1 != MinimapController.pendingTargetX * 390667681 && -1 != -1796409263
				* MinimapController.pendingTargetY) {
			// deltaX is the distance from the current position to the pending target.
			int deltaX = 390667681 * MinimapController.pendingTargetX - -313088529
					* RsaHandshakeReader.loadStatus;
			if (0 != deltaX) {
				// The distance is divided by the smaller of the smoothing value and its own size,
				// so a step is never less than one pixel: delta 50 with smoothing 10 gives 5,
				// delta 3 gives 3 / 3 = 1.
				deltaX /= Math.min(-1051521855 * MinimapController.scrollSmoothing, Math.abs(deltaX));
			}
			int deltaY = -1796409263 * MinimapController.pendingTargetY - -1888241149
					* RequirementCondition.sharedCounter;
			if (0 != deltaY) {
				deltaY /= Math.min(-1051521855 * MinimapController.scrollSmoothing, Math.abs(deltaY));
			}
			// The step is added to the current position for each axis.
			RsaHandshakeReader.loadStatus = (RsaHandshakeReader.loadStatus * -313088529 + deltaX) * 2134321423;
			RequirementCondition.sharedCounter = (RequirementCondition.sharedCounter
					* -1888241149 + deltaY) * -1234812757;
			// Once both steps are zero, the position has reached the target and the pending fields
			// are overwritten.
			if (deltaX == 0 && 0 == deltaY) {
				MinimapController.pendingTargetX = 1940257183;
				MinimapController.pendingTargetY = 320909135;
			}
			// The new position is clamped after every step.
			ModelWidget.clampScroll((byte) -105);
		}
		// Each call counts slotB down; when it reaches zero, the label is either removed or given
		// another period with slotA reduced and slotB reset from zoomLevel.
		Iterator iterator = MinimapController.labelsByObject.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			ClientScriptOps ops = (ClientScriptOps) entry.getValue();
			ops.slotB -= -974914125;
			if (0 == ops.slotB * 713488763) {
				// A label is dropped only when slotA has reached 1 or less and labelPersistence is
				// off; otherwise it is kept.
				if (ops.slotA * 603485041 <= 1 && !MinimapController.labelPersistence) {
					// Removal goes through the iterator because removing from the map during the
					// loop would throw ConcurrentModificationException.
					iterator.remove();
				} else {
					ops.slotA -= -2108166767;
					ops.slotB = -821223365 * MinimapController.zoomLevel;
				}
			}
		}
		// Same ageing rule for labels keyed by location.
		Iterator secondIterator = MinimapController.labelsByLoc.entrySet().iterator();
		while (secondIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) secondIterator.next();
			ClientScriptOps ops = (ClientScriptOps) entry.getValue();
			ops.slotB -= -974914125;
			if (0 == 713488763 * ops.slotB) {
				if (603485041 * ops.slotA <= 1 && !MinimapController.labelPersistence) {
					secondIterator.remove();
				} else {
					ops.slotA -= -2108166767;
					ops.slotB = -821223365 * MinimapController.zoomLevel;
				}
			}
		}
		// add menu options and fire enter/hover/leave events for hovered map areas
		if (MinimapController.showObjectLabels && null != MinimapController.labelBoxes) {
			for (RegionBoundsNode entry = (RegionBoundsNode) MinimapController.labelBoxes
					.getPrevious(-739597389); null != entry; entry = (RegionBoundsNode) MinimapController.labelBoxes
							.advanceCursorPrev(-1557549974)) {
				MapObjectDefinition objectDef = CameraOffsetHolder.objectDefinitions
						.getMapObjectDefinition(entry.target.seed * -1984453913, 112959521);
				// Menu entries are queued every call while the point is inside one of the box's
				// regions.
				if (entry.insideAnyRegionWithLevel(x, y, 1075310774)) {
					if (null != objectDef.actions) {
						// Actions are queued from index 4 down to 0, with codes 1012 down to 1008,
						// so each slot keeps a fixed code.
						if (null != objectDef.actions[4]) {
							ClientException
									.queueLoadRequest(objectDef.actions[4], objectDef.name, -1, 1012, -1,
											entry.target.seed * -1984453913,
											1900923869 * objectDef.category, 0, true, false,
											entry.target.seed * -1984453913, false, (byte) 1);
						}
						if (null != objectDef.actions[3]) {
							ClientException
									.queueLoadRequest(objectDef.actions[3], objectDef.name, -1, 1011, -1,
											entry.target.seed * -1984453913,
											objectDef.category * 1900923869, 0, true, false,
											entry.target.seed * -1984453913, false, (byte) 1);
						}
						if (null != objectDef.actions[2]) {
							ClientException
									.queueLoadRequest(objectDef.actions[2], objectDef.name, -1, 1010, -1,
											-1984453913 * entry.target.seed,
											1900923869 * objectDef.category, 0, true, false,
											entry.target.seed * -1984453913, false, (byte) 1);
						}
						if (objectDef.actions[1] != null) {
							ClientException
									.queueLoadRequest(objectDef.actions[1], objectDef.name, -1, 1009, -1,
											-1984453913 * entry.target.seed,
											1900923869 * objectDef.category, 0, true, false,
											-1984453913 * entry.target.seed, false, (byte) 1);
						}
						if (null != objectDef.actions[0]) {
							ClientException
									.queueLoadRequest(objectDef.actions[0], objectDef.name, -1, 1008, -1,
											-1984453913 * entry.target.seed,
											objectDef.category * 1900923869, 0, true, false,
											-1984453913 * entry.target.seed, false, (byte) 1);
						}
					}
					// The enter event fires only on the call where enabled changes from false to
					// true.
					if (!entry.target.enabled) {
						entry.target.enabled = true;
						EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_FIRST,
								-1984453913 * entry.target.seed,
								1900923869 * objectDef.category, 1185972177);
					}
					// enabled was set just above, so this check always passes here and the active
					// event fires on every call while hovered.
					if (entry.target.enabled) {
						EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_ACTIVE,
								-1984453913 * entry.target.seed,
								1900923869 * objectDef.category, 1585471925);
					}
				} else if (entry.target.enabled) {
					entry.target.enabled = false;
					EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_CLEARED,
							entry.target.seed * -1984453913,
							1900923869 * objectDef.category, 1933264765);
				}
			}
		}
	}

	static final void moveCameraTo(ScriptState state, byte unused) throws EmptyException {
		// The arguments x, y, z and duration are popped and then read from consecutive stack
		// slots.
		state.intStackPointer -= 666577468;
		float x = (state.intStack[699208815 * state.intStackPointer]);
		float y = (state.intStack[1 + state.intStackPointer * 699208815]);
		float z = (state.intStack[699208815 * state.intStackPointer + 2]);
		// The duration is in milliseconds and is converted to seconds, so 1500 becomes 1.5.
		float duration = (state.intStack[699208815 * state.intStackPointer + 3]) / 1000.0f;
		SceneLoader.renderer.setLookAtTarget(Vector3.obtainFromComponents(x, y, z), duration, (byte) 120);
	}

	static final void dispatchPacket(ScriptState state, byte unused) {
		// Passes the active script and the state to ScriptUtil.pushBounds.
		ScriptUtil.pushBounds(state.activeScript, state, (byte) 122);
	}
}
