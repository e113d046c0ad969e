/*
 * Provides pooled point hit-testers for a PickableModel, along with several static script and
 * interface handlers. obtain takes an instance from a shared Stack, or creates one, and clearPool
 * and resetPool replace that stack. The isPathBlocked methods scale each model bound up by the
 * model's shift, test the point against it after adding the holder's offset, and ask the model for
 * a precise hit only when the bound contains the point. They scale the bound back down before
 * moving on or returning. The static handlers read arguments from a ScriptState int stack into
 * client camera curve state, run one step of widget dragging, clear sprite caches, or push a
 * widget's scroll width.
 */
import java.util.Stack;

/**
 * model must be set before any isPathBlocked call, and holder must be set too whenever the model
 * has bounds.
 */
public class PathCollisionChecker {
	public PickableModel model;
	ActorListHolder holder;
	// The entity whose bounds this is (002 SceneObjectInfo's picks read it); nothing in the tree sets it.
	SceneEntityBase entity;
	/**
	 * Written by obtain on every checkout.
	 */
	boolean active;

	/**
	 * Shared by all threads, and each access locks the Stack object that is current at that
	 * moment.
	 */
	static Stack pool = new Stack();
	static int instanceCount;
	
	public static void clearPool() {
		synchronized(PathCollisionChecker.pool) {
			PathCollisionChecker.pool = new Stack();
		}
	}

	/**
	 * Returns false when the model has no bounds. Otherwise each bound is enlarged in turn; for
	 * example size 8 with shift 2 becomes 32, then returns to 8 after the test.
	 */
	public boolean isPathBlockedWithFlag(RenderToolkit renderContext, int x, int y, short flag) {
		int shift = this.model.getScaleShift((byte)-2);
		if (null != this.model.bounds) {
			for (int i = 0; i < this.model.bounds.length; i++) {
				// Bounds are scaled up for the test and restored afterwards
				this.model.bounds[i].size <<= shift;
				// isHit is called only when the bound contains the offset point, and the first
				// bound that passes ends the loop with true.
				if (this.model.bounds[i]
						.contains(x + this.holder.offsetX * -148299987,
								y + this.holder.offsetY * 1552015731)
						&& this.model.isHit(renderContext, x, y,
								(short) -13706)) {
					// The size is restored before returning, so later callers see the bound
					// unscaled.
					this.model.bounds[i].size >>= shift;
					return true;
				}
				this.model.bounds[i].size >>= shift;
			}
		}
		return false;
	}

	public static void resetPool() {
		synchronized(PathCollisionChecker.pool) {
			PathCollisionChecker.pool = new Stack();
		}
	}

	PathCollisionChecker() {
		
	}

	/**
	 * Takes an instance from the shared stack, or makes one when it is empty.
	 */
	public static PathCollisionChecker obtain(boolean flag, int dummy) {
		synchronized(PathCollisionChecker.pool) {
			PathCollisionChecker checker;
			if (PathCollisionChecker.pool.isEmpty())
				checker = new PathCollisionChecker();
			else
				checker = (PathCollisionChecker) PathCollisionChecker.pool.pop();
			// Only active is reset here, so a reused instance keeps the model, holder and entity
			// from its earlier use until the caller replaces them.
			checker.active = flag;
			return checker;
		}
	}

	/**
	 * Follows the same scale, test and restore steps as isPathBlockedWithFlag, with a different
	 * constant passed to the model.
	 */
	public boolean isPathBlockedAt(RenderToolkit renderContext, int x, int y) {
		int shift = this.model.getScaleShift((byte)-24);
		if (null != this.model.bounds) {
			for (int i = 0; i < this.model.bounds.length; i++) {
				this.model.bounds[i].size <<= shift;
				if (this.model.bounds[i]
						.contains(x + this.holder.offsetX * -148299987,
								y + this.holder.offsetY * 1552015731)
						&& this.model.isHit(renderContext, x, y,
								(short) -13701)) {
					this.model.bounds[i].size >>= shift;
					return true;
				}
				this.model.bounds[i].size >>= shift;
			}
		}
		return false;
	}

	/**
	 * Follows the same scale, test and restore steps as isPathBlockedWithFlag, with a different
	 * constant passed to the model.
	 */
	public boolean isPathBlockedNear(RenderToolkit renderContext, int x, int y) {
		int shift = this.model.getScaleShift((byte)-77);
		if (null != this.model.bounds) {
			for (int i = 0; i < this.model.bounds.length; i++) {
				this.model.bounds[i].size <<= shift;
				if (this.model.bounds[i]
						.contains(x + this.holder.offsetX * -148299987,
								y + this.holder.offsetY * 1552015731)
						&& this.model.isHit(renderContext, x, y,
								(short) -10025)) {
					this.model.bounds[i].size >>= shift;
					return true;
				}
				this.model.bounds[i].size >>= shift;
			}
		}
		return false;
	}

	/**
	 * Follows the same scale, test and restore steps as isPathBlockedWithFlag, with a different
	 * constant passed to the model.
	 */
	public boolean isPathBlockedFar(RenderToolkit renderContext, int x, int y) {
		int shift = this.model.getScaleShift((byte)-64);
		if (null != this.model.bounds) {
			for (int i = 0; i < this.model.bounds.length; i++) {
				this.model.bounds[i].size <<= shift;
				if (this.model.bounds[i]
						.contains(x + this.holder.offsetX * -148299987,
								y + this.holder.offsetY * 1552015731)
						&& this.model.isHit(renderContext, x, y,
								(short) -21102)) {
					this.model.bounds[i].size >>= shift;
					return true;
				}
				this.model.bounds[i].size >>= shift;
			}
		}
		return false;
	}

	/**
	 * Reads six consecutive ints from the adjusted pointer: position table, position segment, two
	 * acceleration values, look table and look segment. Any out-of-range value throws
	 * RuntimeException, after the earlier fields have already been written.
	 */
	static final void applyRegionArgs(ScriptState scriptState, int dummy) {
		scriptState.intStackPointer -= -1147617446;
		int sourceTable = scriptState.intStack[scriptState.intStackPointer * 699208815];
		if (sourceTable >= 2)
			throw new RuntimeException();
		client.positionCurveIndex = sourceTable * -1114145195;
		int sourceIndex = scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
		// Each table holds coordinate pairs, so the index must leave room for a following pair
		if (1 + sourceIndex >= client.curveData[client.positionCurveIndex * -815689987].length >> 1)
			throw new RuntimeException();
		client.positionSplineSegment = 59631979 * sourceIndex;
		// Progress along the newly chosen segment starts again from zero.
		client.segmentProgress = 0;
		client.accelStart = scriptState.intStack[699208815 * scriptState.intStackPointer + 2] * 730073015;
		client.accelEnd = scriptState.intStack[scriptState.intStackPointer * 699208815 + 3] * -945926081;
		int targetTable = scriptState.intStack[699208815 * scriptState.intStackPointer + 4];
		if (targetTable >= 2)
			throw new RuntimeException();
		client.lookCurveIndex = targetTable * -1997281773;
		int targetIndex = scriptState.intStack[5 + 699208815 * scriptState.intStackPointer];
		if (targetIndex + 1 >= client.curveData[client.lookCurveIndex * -1054485477].length >> 1)
			throw new RuntimeException();
		client.lookSplineSegment = targetIndex * 375430283;
		client.cameraModeSetting = 1447014059;
		SceneRegion.sceneLevel = -1319426379;
		SceneRegion.targetX = -1347098327;
	}
	
	/**
	 * Runs one step of a widget drag. While chatDirty and dragAreaSet hold, it clamps the widget
	 * position into the drag area. If hasEvent reports true, the drag continues and dragHandler
	 * may fire; if it reports false, the drag ends, firing the completion handler or a pending
	 * action, and then both drag widgets are cleared.
	 */
	static final void updateDragInteraction(byte dummy) {
		SlotTable.markVisibleWidget(client.dragSourceWidget,-426085471);
		client.dragTicks -= 464011255;
		if (client.chatDirty && client.dragAreaSet) {
			int mouseX = ClientStateSync.sessionHandle.getState((byte)-24);
			int mouseY = ClientStateSync.sessionHandle.getCode(960417395);
			int localX = mouseX - 36352925 * client.dragOffsetX;
			int localY = mouseY - client.dragOffsetY * -1721957517;
			// Keep the dragged widget inside the drag area
			if (localX < -1426276323 * client.dragAreaX)
				localX = -1426276323 * client.dragAreaX;
			// Clamps the right edge. With area x 100, area width 200 and widget width 50, localX
			// 280 gives 330, which is above 300, so localX becomes 250.
			if (1520272877 * client.dragSourceWidget.layoutWidth + localX > -1426276323 * client.dragAreaX + 1064019227 * client.dragAreaWidth)
				localX = client.dragAreaX * -1426276323 + client.dragAreaWidth * 1064019227
						- 1520272877 * client.dragSourceWidget.layoutWidth;
			if (localY < client.dragAreaY * 374703639)
				localY = client.dragAreaY * 374703639;
			if (1524635299 * client.dragSourceWidget.layoutHeight + localY > client.dragAreaHeight * -975158623 + 374703639
					* client.dragAreaY)
				localY = 374703639 * client.dragAreaY + -975158623 * client.dragAreaHeight
						- 1524635299 * client.dragSourceWidget.layoutHeight;
			int eventX;
			int eventY;
			// Coordinates stay as clamped when the area widget is the shared objectDef. Otherwise
			// they become relative to the area origin, plus the area's scroll offset.
			if (AbstractRegionObject.objectDef == client.dragAreaWidget) {
				eventX = localX;
				eventY = localY;
			} else {
				eventX = (localX - -1426276323 * client.dragAreaX + client.dragAreaWidget.scrollX * 2033429787);
				eventY = (localY - client.dragAreaY * 374703639 + 171582871 * client.dragAreaWidget.scrollY);
			}
			if (!ClientStateSync.sessionHandle.hasEvent(1891904152)) {
				if (client.dragStarted) {
					DialogState.closeDialog(948675131);
					if (null != client.dragSourceWidget.dragCompleteHandler) {
						ComponentSlot event = new ComponentSlot();
						event.owner = client.dragSourceWidget;
						event.endIndex = 1480971375 * eventX;
						event.startIndex = eventY * 671275321;
						ObjectDef parent = client.traverseTargetsForward(client.dragSourceWidget);
						ObjectDef ancestor = client.dragTargetWidget;
						int found = 0;
						// Walk up from the drop target looking for the dragged widget's parent
						for (; null != ancestor
								&& -1 != -758478775 * ancestor.parentId
								&& null != parent; ancestor = PackedBitsChange.scriptContexts[(ancestor.id * 766496395
										>> 16)].frames[(ancestor.parentId * -758478775 & 0xffff)]) {
							if (parent.id * 766496395 == ancestor.id * 766496395) {
								found = 1;
								break;
							}
						}
						// The walk ends on a non-null ancestor without a match only when it
						// reaches a widget whose parentId is -1. In that case, if parent is not
						// objectDef, the drop is redirected to objectDef.
						if (null != ancestor && parent != null
								&& AbstractRegionObject.objectDef != parent && found == 0)
							event.target = AbstractRegionObject.objectDef;
						else
							event.target = client.dragTargetWidget;
						event.slots = client.dragSourceWidget.dragCompleteHandler;
						LabelBounds.flushRequests(event, 1558155385);
					}
					// The rectangle update is sent only when there is a drop target and the
					// dragged widget's parent is found.
					if (null != client.dragTargetWidget
							&& client.traverseTargetsForward(client.dragSourceWidget) != null)
						CompressionBlockDecoder.sendRectangleUpdate(client.dragSourceWidget, client.dragTargetWidget, (byte)23);
				} else if (280223279 * client.cursorMode != 1
						&& !LoginHandler.isTimerComplete(-1526901616)
						|| client.menuEntryCount * 1727263537 <= 2) {
					// Both branches dispatch the same origin-plus-offset point, but this one does
					// so only when AudioSink reports ready.
					if (AudioSink.isReady(-1320193935))
						SpotAnimationManager.dispatchPendingAction(client.dragOffsetX * 36352925
								+ client.dragOriginX * -1564915589,
										client.dragOriginY * 188333881 + -1721957517 * client.dragOffsetY,-2068019304);
				} else
					SpotAnimationManager.dispatchPendingAction((-1564915589 * client.dragOriginX
							+ 36352925 * client.dragOffsetX), (client.dragOriginY * 188333881
									+ client.dragOffsetY * -1721957517),-2069442542);
				// Clearing these ends the drag, whichever release branch ran.
				client.dragSourceWidget = null;
				client.dragAreaWidget = null;
			} else {
				// The drag only starts once the dead time has passed and the mouse left the dead zone
				if (client.dragTicks * 2050477625 > 1802452377 * client.dragSourceWidget.dragDeadTime) {
					int deltaX = (localX - client.dragOriginX * -1564915589);
					int deltaY = (localY - 188333881 * client.dragOriginY);
					// The dead zone is symmetric: with a dead zone of 5, a move of 6 starts the
					// drag, while a move of 5 or -5 does not.
					if (deltaX > client.dragSourceWidget.dragDeadZone * 397206403
							|| deltaX < -(client.dragSourceWidget.dragDeadZone * 397206403)
							|| deltaY > 397206403 * client.dragSourceWidget.dragDeadZone
							|| deltaY < -(client.dragSourceWidget.dragDeadZone * 397206403))
						client.dragStarted = true;
				}
				// Fires on every call while the drag has started, including the call that just set
				// dragStarted.
				if (client.dragSourceWidget.dragHandler != null
						&& client.dragStarted) {
					ComponentSlot event = new ComponentSlot();
					event.owner = client.dragSourceWidget;
					event.endIndex = eventX * 1480971375;
					event.startIndex = 671275321 * eventY;
					event.slots = client.dragSourceWidget.dragHandler;
					LabelBounds.flushRequests(event, -281105564);
				}
			}
		} else {
			// Without an active drag area, the widgets are kept until the tick counter passes 1.
			if (client.dragTicks * 2050477625 > 1) {
				client.dragSourceWidget = null;
				client.dragAreaWidget = null;
			}
		}
	}

	/**
	 * Clears the sprite table and resets both sprite caches without taking any lock.
	 */
	static void resetSpriteCaches(int dummy) {
		SpriteCaches.spriteTable.clear(-917432912);
		SpriteCaches.spriteCache.reset((byte)1);
		SpriteCaches.altSpriteCache.reset((byte)1);
	}

	/**
	 * Reads a widget id, looks the widget up and writes its scrollWidth into the slot below the
	 * adjusted pointer. A null widget throws NullPointerException here.
	 */
	static final void pushEntityWidth(ScriptState scriptState, int dummy) {
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId((scriptState.intStack[(scriptState.intStackPointer -= -907097457
				) * 699208815]), -750647499);
		scriptState.intStack[(scriptState.intStackPointer -= 907097457
				) * 699208815 - 1] = widget.scrollWidth * 1554622895;
	}
}
