/*
 * Defers overlay draws for widgets that could not be drawn at once, then replays them later. Each
 * queueWidgetDraw method first asks the shared overlay renderer to draw the widget's values. When
 * tryDraw returns null, the same values go into a PendingDraw on the static pendingDraws list, and
 * the widget is reported to WidgetTracker. flushWidgetDraws later drains that list, either into
 * the caller's context or into a small offscreen render context built on first need and cached
 * with its font; the release methods drop that cached pair. The other static methods act on
 * ScriptState stacks or send lobby chat input.
 */
import java.awt.Canvas;

public class PendingDrawQueue {
	/**
	 * Filled by the queue methods and drained by flushWidgetDraws. Only PendingDraw nodes are
	 * added, which the flush depends on when it casts each taken node.
	 */
	static NodeList2 pendingDraws = new NodeList2();
	/**
	 * Built from renderContext on the offscreen path and cleared together with it, so a font is
	 * never kept for a closed context.
	 */
	static TextRenderer2 font;
	/**
	 * Offscreen context used by flushWidgetDraws when the render option is not 0; null means the
	 * next such flush must build it again.
	 */
	static RenderContext2 renderContext;

	/**
	 * The widget's values are read once for tryDraw and again for the PendingDraw, so a queued
	 * entry holds the same geometry and color as the immediate attempt. The top eight bits of the
	 * color are forced on in both places. Only the usesPlayerAppearance flag is stored, so the
	 * local player's appearance is fetched again at flush time, not taken from when the entry was
	 * queued.
	 */
	static void queueWidgetDrawFirst(RenderContext2 context, ObjectDef widget) {
		boolean bool = Archive.overlayRenderer.tryDraw
				(context, (widget.unusedN) * 1717968391,
						(widget.tileLimit) * -1907424893,
						(widget.textureFilter) * -541873989, 0xff000000 | (widget.tintColor) * -268313111,
						(widget.originX) * -496485937,
						(widget.usesPlayerAppearance)
								? ComponentLoader.localPlayer.appearance : null,
						391779826) == null;
		// A null result means the draw did not happen now; any non-null result leaves nothing
		// queued and the widget unmarked.
		if (bool) {
			pendingDraws.add
					(new PendingDraw
									((widget.unusedN) * 1717968391,
											(widget.tileLimit) * -1907424893,
											(widget.textureFilter) * -541873989,
											0xff000000 | (widget.tintColor) * -268313111,
											(widget.originX) * -496485937,
											widget.usesPlayerAppearance),
							-1827962416);
			WidgetTracker.markVisibleWidget(widget, (1569758810));
		}
	}

	/**
	 * Same behaviour as queueWidgetDrawFirst; only the trailing int arguments differ, and the
	 * color OR has its operands swapped, which gives the same value.
	 */
	static void queueWidgetDrawSecond(RenderContext2 context, ObjectDef widget) {
		boolean bool = Archive.overlayRenderer.tryDraw
				(context, (widget.unusedN) * 1717968391,
						(widget.tileLimit) * -1907424893,
						(widget.textureFilter) * -541873989, 0xff000000 | (widget.tintColor) * -268313111,
						(widget.originX) * -496485937,
						(widget.usesPlayerAppearance)
								? ComponentLoader.localPlayer.appearance : null,
						2036871537) == null;
		if (bool) {
			pendingDraws.add
					(new PendingDraw
									((widget.unusedN) * 1717968391,
											(widget.tileLimit) * -1907424893,
											(widget.textureFilter) * -541873989,
											(widget.tintColor) * -268313111
													| 0xff000000,
											(widget.originX) * -496485937,
											widget.usesPlayerAppearance), -1754193077);
			WidgetTracker.markVisibleWidget(widget, (-566714555));
		}
	}

	/**
	 * Same behaviour as queueWidgetDrawFirst apart from the trailing int arguments.
	 */
	static void queueWidgetDrawThird(RenderContext2 context, ObjectDef widget) {
		boolean bool = Archive.overlayRenderer.tryDraw
				(context, (widget.unusedN) * 1717968391,
						(widget.tileLimit) * -1907424893,
						(widget.textureFilter) * -541873989, 0xff000000 | (widget.tintColor) * -268313111,
						(widget.originX) * -496485937,
						(widget.usesPlayerAppearance)
								? ComponentLoader.localPlayer.appearance : null,
						259360318) == null;
		if (bool) {
			pendingDraws.add
					(new PendingDraw
									((widget.unusedN) * 1717968391,
											(widget.tileLimit) * -1907424893,
											(widget.textureFilter) * -541873989,
											(widget.tintColor) * -268313111
													| 0xff000000,
											(widget.originX) * -496485937,
											widget.usesPlayerAppearance), (-1782711098));
			WidgetTracker.markVisibleWidget(widget, (726451356));
		}
	}

	/**
	 * Same behaviour as queueWidgetDrawFirst apart from the trailing int arguments.
	 */
	static void queueWidgetDrawFourth(RenderContext2 context, ObjectDef widget) {
		boolean bool = Archive.overlayRenderer.tryDraw
				(context, (widget.unusedN) * 1717968391,
						(widget.tileLimit) * -1907424893,
						(widget.textureFilter) * -541873989, 0xff000000 | (widget.tintColor) * -268313111,
						(widget.originX) * -496485937,
						(widget.usesPlayerAppearance)
								? ComponentLoader.localPlayer.appearance : null,
						680954477) == null;
		if (bool) {
			pendingDraws.add
					(new PendingDraw
									((widget.unusedN) * 1717968391,
											(widget.tileLimit) * -1907424893,
											(widget.textureFilter) * -541873989,
											(widget.tintColor) * -268313111
													| 0xff000000,
											(widget.originX) * -496485937,
											widget.usesPlayerAppearance), (-2104336174));
			WidgetTracker.markVisibleWidget(widget, (-875286226));
		}
	}

	/**
	 * Same behaviour as queueWidgetDrawFirst apart from the trailing int arguments.
	 */
	static void queueWidgetDrawFifth(RenderContext2 context, ObjectDef widget) {
		boolean bool = Archive.overlayRenderer.tryDraw
				(context, (widget.unusedN) * 1717968391,
						(widget.tileLimit) * -1907424893,
						(widget.textureFilter) * -541873989, 0xff000000 | (widget.tintColor) * -268313111,
						(widget.originX) * -496485937,
						(widget.usesPlayerAppearance)
								? ComponentLoader.localPlayer.appearance : null,
						1122600129) == null;
		if (bool) {
			pendingDraws.add
					(new PendingDraw
									((widget.unusedN) * 1717968391,
											(widget.tileLimit) * -1907424893,
											(widget.textureFilter) * -541873989,
											(widget.tintColor) * -268313111
													| 0xff000000,
											(widget.originX) * -496485937,
											widget.usesPlayerAppearance), (-2025723912));
			WidgetTracker.markVisibleWidget(widget, (1438425412));
		}
	}

	/**
	 * Does nothing when the queue is empty. With render option 0, each entry is drawn with the
	 * caller's context as both the first and second argument, using GraphicsState.font, and
	 * DrawHooks.afterDraw runs once after the loop. Any other option value draws into the cached
	 * offscreen context with the cached font and passes the caller's context second; no afterDraw
	 * call follows on that path.
	 */
	static void flushWidgetDraws(RenderContext2 context) {
		if (((pendingDraws.countNodes((1761926869)))) != 0) {
			if (Preferences.options.renderOption
					.getValue(((byte) -105))
					== 0) {
				// Takes the first node, then steps with takeCursorPrevNode; the loop stops when a
				// take returns null.
				for (PendingDraw pendingDraw
						= ((PendingDraw)
						(pendingDraws.takeNextNode((-739597389))));
				     pendingDraw != null;
				     pendingDraw = (((PendingDraw)
						     pendingDraws.takeCursorPrevNode((-1740590518))))) {
					Archive.overlayRenderer.draw
							(context, context,
									(pendingDraw.startX
											* -549378761), (pendingDraw.startY * (-534823407)),
									(pendingDraw.endX * 2061464783),
									(pendingDraw.endY * 1378375087),
									false, false,
									pendingDraw.layer * 967906433, (GraphicsState.font),
									pendingDraw.usesPlayerAppearance
											? (ComponentLoader.localPlayer.appearance)
											: null,
									(DrawSettings.style), (short) 12780);
					// Unlinking each entry after its draw is what drains pendingDraws between
					// flushes.
					pendingDraw.unlink(((byte) -37));
				}
				DrawHooks.afterDraw((byte) -117);
			} else {
				// Built once and then reused. The 36x32 canvas only backs the viewport, and the
				// font is loaded from the font metrics and sprite archives with the same id and
				// created from this context. Both stay cached until a release method clears them.
				if (renderContext == null) {
					Canvas canvas = new Canvas();
					canvas.setSize(36, 32);
					renderContext = ViewportFactory.createViewport
							(0, canvas, ToolkitHolder.toolkit,
									ResourceProviders.provider,
									(ViewportArchives.viewportArchive), 0, 1714639036);
					font = renderContext.createFont
							((FontMetricsLoader.loadFontMetrics
									((FontArchives.fontMetricsArchive),
											(((MinimapHints.planeIdA) * (-292869445))),
											0, (byte) 5)),
									((PaletteSprite[])
											(SpriteLoader.loadSprites(SpriteArchives.spriteArchive,
													-292869445 * MinimapHints.planeIdA, 0))),
									true);
				}
				// Same drain order as the branch above, but drawing into the cached context.
				for (PendingDraw pendingDraw
						= (PendingDraw) pendingDraws.takeNextNode(-739597389);
				     pendingDraw != null;
				     pendingDraw = (PendingDraw)
						     pendingDraws.takeCursorPrevNode(-2099204045)) {
					Archive.overlayRenderer.draw
							(renderContext, context,
									pendingDraw.startX * -549378761,
									pendingDraw.startY * (-534823407),
									pendingDraw.endX * 2061464783,
									pendingDraw.endY * 1378375087,
									false,
									false, pendingDraw.layer * 967906433,
									font, pendingDraw.usesPlayerAppearance
											? ComponentLoader.localPlayer.appearance
											: null,
									DrawSettings.style, ((short) 9810));
					pendingDraw.unlink(((byte) -12));
				}
			}
		}
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	PendingDrawQueue() throws Throwable {
		throw new Error();
	}

	/**
	 * Same behaviour as queueWidgetDrawFirst apart from the trailing int arguments.
	 */
	static void queueWidgetDrawSixth(RenderContext2 context, ObjectDef widget) {
		boolean bool = Archive.overlayRenderer.tryDraw
				(context, (widget.unusedN) * 1717968391,
						(widget.tileLimit) * -1907424893,
						(widget.textureFilter) * -541873989, 0xff000000 | (widget.tintColor) * -268313111,
						(widget.originX) * -496485937,
						(widget.usesPlayerAppearance)
								? ComponentLoader.localPlayer.appearance : null,
						721130405) == null;
		if (bool) {
			pendingDraws.add
					(new PendingDraw
									((widget.unusedN) * 1717968391,
											(widget.tileLimit) * -1907424893,
											(widget.textureFilter) * -541873989,
											(widget.tintColor) * -268313111
													| 0xff000000,
											(widget.originX) * -496485937,
											widget.usesPlayerAppearance), (-1603121229));
			WidgetTracker.markVisibleWidget(widget, (228421308));
		}
	}

	/**
	 * Closes the cached offscreen context and clears the font with it, so the next flush with a
	 * non-zero option rebuilds both. With no cached context it does nothing, so calling it twice
	 * is harmless.
	 */
	static void releaseCanvasSprite() {
		if (renderContext != null) {
			renderContext.close(-1268928138);
			renderContext = null;
			font = null;
		}
	}

	/**
	 * Identical to releaseCanvasSprite.
	 */
	static void releaseCanvasSpriteCopy() {
		if (renderContext != null) {
			renderContext.close(-1268928138);
			renderContext = null;
			font = null;
		}
	}

	static final void executeWidgetScript
			(ScriptState state, int i) {
		int widgetId = (state.intStack
				[((state.intStackPointer -= -907097457) * 699208815)]);
		ObjectDef widget
				= Widgets.getWidgetForId((widgetId), (1005760979));
		// The upper 16 bits of the widget id choose the script context; for example, id 0x00050003
		// selects ContextRegistry.contexts[5].
		ScriptContext context
				= ContextRegistry.contexts[widgetId >> 16];
		WidgetTextOps.setTextOp(widget, context,
				state, 2053276126);
	}

	static final void createSpotAnimation
			(ScriptState state, byte i) {
		// Three ints are read from the lowered pointer: mode id, value, then duration in
		// milliseconds.
		state.intStackPointer -= 1573674925;
		int modeId = (state.intStack
				[((state.intStackPointer) * 699208815)]);
		int value = (state.intStack
				[((state.intStackPointer) * 699208815 + 1)]);
		int durationMillis = (state.intStack
				[((state.intStackPointer) * 699208815 + 2)]);
		ActionMode mode
				= (LoadModes
				.fromId(modeId, (-646489107)));
		// Modes other than YAW, PITCH and ROLL keep the raw int as the float; those three are
		// converted to radians with wrapping.
		float f = value;
		if ((ActionMode.YAW
				== mode)
				|| (mode
				== ActionMode.PITCH)
				|| (ActionMode.ROLL
				== mode)) {
			f = AngleUtil.angleToRadiansWrapped(value);
		}
		// The id is taken from spotAnimations before the animation is added. Duration becomes
		// seconds, e.g. 2500 gives 2.5f and 250 gives 0.25f.
		SpotAnimation animation
				= (new SpotAnimation
				((GraphicsState.spotAnimations
						.nextId((-1328743111))),
						mode, f, (durationMillis / 1000.0F)));
		// Registered first; its flags value is then written back onto the int stack as the op's
		// result.
		GraphicsState.spotAnimations.add(animation,
				273728460);
		(state.intStack
				[((state.intStackPointer -= 907097457) * 699208815 - 1)])
				= ((animation.flags) * 70663285);
	}

	public static ServerConnection getActiveChatbox(int i) {
		// The game connection is used unless the game state is a special type or equals 15, in
		// which case the lobby connection is returned.
		if (!GameStates.isSpecialType((client.gameState * -990390625), (byte) 16) && -990390625 * client.gameState != 15) {
			return client.gameConnection;
		} else{
			return client.lobbyConnection;
		}
	}

	public static void sendChatInput(String string, int i) {
		// Only state 15 sends anything; in any other state the call returns with no packet and
		// InputState unchanged.
		if(client.gameState * -990390625 == 15) {
			OutgoingPacket input = PacketFactory.createChannel(ClientProt.TEXT_INPUT, client.lobbyConnection.cipher, 1355077098);
			input.buffer.writeByte(0, (byte) -98);
			// The position is taken after the leading zero byte, so the encrypted range and the
			// written length cover only the string bytes.
			int previousLength = -1122588973 * input.buffer.position;
			input.buffer.writeString(string,(byte) 16);
			input.buffer.offset -= 1377015427;
			input.buffer.encrypt(CipherKeys.keys, previousLength,input.buffer.position * -1122588973,1875741788);
			input.buffer.writeLength(-1122588973* input.buffer.position - previousLength, -764072406);
			client.lobbyConnection.send(input, 1899956461);
			// Set to SENT only after the packet has been handed to the lobby connection.
			InputState.state = InputStatus.SENT;
		}
	}
}
