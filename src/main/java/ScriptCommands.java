/**
 * Static holder of script-op handlers and client helpers; the constructor always throws Error, so
 * the class is never instantiated. Handlers pop integers from a ScriptState stack and forward
 * them. One is a sound setting clamped to 0 or 1; another sets scroll offsets clamped to a
 * component's content size. sendFriendMessage builds a length-prefixed packet of two strings and
 * an int, and sends it only while a game connection exists. drawTooltip draws either a
 * sprite-framed box with wrapped text or a plain black box with a white border. It then marks the
 * covered screen area and can flush and swap buffers.
 */
public class ScriptCommands {
	/**
	 * The login/social status message (003 LoginController: set with the ERROR status, cleared on reset, read by
	 * getStatusText).
	 */
	static String statusText;
	/**
	 * Each opcode constant's name matches its value, and none of them is read inside this class.
	 */
	static final short OPCODE_49 = (short) 49;

	static final short OPCODE_3 = (short) 3;

	static final short OPCODE_4 = (short) 4;

	static final short OPCODE_53 = (short) 53;

	static final short OPCODE_6 = (short) 6;

	static final short OPCODE_19 = (short) 19;

	static final short OPCODE_9 = (short) 9;

	static final short OPCODE_13 = (short) 13;

	static final short OPCODE_5 = (short) 5;

	static final short OPCODE_12 = (short) 12;

	static final short OPCODE_8 = (short) 8;

	static final short OPCODE_15 = (short) 15;

	static final short OPCODE_16 = (short) 16;

	static final short OPCODE_17 = (short) 17;

	static final short OPCODE_18 = (short) 18;

	static final short OPCODE_59 = (short) 59;

	static final short OPCODE_11 = (short) 11;

	static final short OPCODE_1012 = (short) 1012;

	static final short OPCODE_22 = (short) 22;

	static final short OPCODE_23 = (short) 23;

	static final short OPCODE_48 = (short) 48;

	static final short OPCODE_30 = (short) 30;

	static final short OPCODE_44 = (short) 44;

	static final short OPCODE_45 = (short) 45;

	static final short OPCODE_2 = (short) 2;

	static final short OPCODE_47 = (short) 47;

	static final short OPCODE_46 = (short) 46;

	static final short OPCODE_21 = (short) 21;

	static final short OPCODE_51 = (short) 51;

	static final short OPCODE_20 = (short) 20;

	static final short OPCODE_1007 = (short) 1007;

	static final short OPCODE_60 = (short) 60;

	static final short OPCODE_57 = (short) 57;

	static final short OPCODE_58 = (short) 58;

	static final short OPCODE_25 = (short) 25;

	static final short OPCODE_1004 = (short) 1004;

	static final short OPCODE_1001 = (short) 1001;

	static final short OPCODE_1002 = (short) 1002;

	static final short OPCODE_1003 = (short) 1003;

	static final short OPCODE_10 = (short) 10;

	static final short OPCODE_1006 = (short) 1006;

	static final short OPCODE_52 = (short) 52;

	static final short OPCODE_1008 = (short) 1008;

	static final short OPCODE_1009 = (short) 1009;

	static final short OPCODE_1010 = (short) 1010;

	static final short OPCODE_1011 = (short) 1011;

	static final short OPCODE_50 = (short) 50;

	ScriptCommands() throws Throwable {
		throw new Error();
	}

	static final void assertScriptBoolean(ScriptState scriptState, byte b) {
		int value = scriptState.intStack[((scriptState.intStackPointer -= -907097457) * 699208815)];
		// Any value outside 0 to 1 becomes 0, so a popped 5 passes false.
		if (value < 0 || value > 1)
			value = 0;
		MinimapHints.updateSoundState(1 == value, 672290487);
	}

	static void sendFriendMessage(int value, String name, String message, byte b) {
		// Without a connection the message is dropped and nothing is queued.
		if (client.gameConnection != null) {
			OutgoingPacket packet
					= (RenderTarget.createPacket(OutgoingPacketType.type119, client.gameConnection.cipher, -802052406));
			// The length is 4 plus the StringSizer widths of both strings; keep it in step with
			// the writes below if their set or order changes.
			packet.buffer.writeByte((4 + StringSizer
							.measureStringWidth(name, 1130623371) + (StringSizer.measureStringWidth
							(message, -563202300))),
					(byte) -1209215972);
			packet.buffer.writeStringB(name, (short) -11194);
			packet.buffer.writeStringB(message, (short) -27571);
			// The int value is written after both strings, and the fixed 4 in the length byte
			// counts it.
			packet.buffer.writeInt(value, (byte) 44);
			client.gameConnection.pushSegment(packet, 2054244804);
		}
	}

	static final void updateScrollPosition(ObjectDef component, FrameSet frameSet
			, ScriptState scriptState, int i) {
		// The pointer moves once for two values: the lower slot gives scrollX and the slot above
		// it gives scrollY.
		scriptState.intStackPointer -= -1814194914;
		component.scrollX = (1073997075
				* scriptState.intStack[(scriptState.intStackPointer * 699208815)]);
		// The upper bound is content width minus layout width. The lower clamp to 0 runs second,
		// so for example scrollWidth 100 and layoutWidth 150 give a bound of -50, which then
		// becomes 0.
		if (2033429787 * component.scrollX > 1554622895 * component.scrollWidth
				- component.layoutWidth * 1520272877)
			component.scrollX = 1651385085 * component.scrollWidth - 1950675351 * component.layoutWidth;
		if (2033429787 * component.scrollX < 0)
			component.scrollX = 0;
		component.scrollY = (-553473497
				* scriptState.intStack[(scriptState.intStackPointer * 699208815 + 1)]);
		// scrollY is clamped the same way against height, again with 0 winning when content is
		// shorter than the layout.
		if (171582871 * component.scrollY > (component.scrollHeight * 1634154709
				- 1524635299 * component.layoutHeight))
			component.scrollY = (component.scrollHeight * 1596004979 - -781078315
					* component.layoutHeight);
		if (component.scrollY * 171582871 < 0)
			component.scrollY = 0;
		// The widget is marked only after both offsets are clamped, so it sees the final
		// positions.
		SlotTable.markVisibleWidget(component, -337927018);
		// The indexed request goes out only for a component whose childIndex is -1, and only when
		// frameSet.flag is false.
		if (-1 == -851493573 * component.childIndex && !frameSet.flag)
			ClientException.sendIndexedRequest(766496395 * component.id, -1935781974);
	}

	/**
	 * The byte argument is not read.
	 */
	static void setClientFlag(boolean flag, byte b) {
		client.settingEnabled = flag;
	}

	static final void refreshInterfaceState(short i) {
		SlotKind.refreshSelection(LinkList.dataFile, (byte) 52);
		// The view mode is updated only when the current level differs from the expected world.
		if (client.currentLevel * -571219077 != client.expectedWorld * -170200975)
			NamedItemTable.updateViewMode(147650003);
	}

	public static  void drawTooltip(String text, boolean flush, RenderToolkit renderContext, MarkupTextRenderer textRenderer, BitmapFont font, int i) {
		// wrapEnabled is 0 only when TooltipRenderer is configured and the resource load reports
		// false; in that case nothing is drawn and the flush below is skipped too.
		int wrapEnabled = TooltipRenderer.configured && !MapRegionUtil.loadAllResources((byte) 13) ? 0 : 1;

		if (wrapEnabled == 0) {
			return;
		}

		// wrapEnabled is already known to be non-zero here, so the branch depends only on
		// TooltipRenderer.configured; when it is false the plain fallback draws.
		if (TooltipRenderer.configured && wrapEnabled != 0) {
			BitmapFont wrappedFont = ClientReset.fontMetrics;
			MarkupTextRenderer wrappedRenderer = renderContext.createFont(wrappedFont, TooltipRenderer.glyphSprites, true);

			// Text is measured against a maximum line width of 250.
			int textMetrics = wrappedFont.measureMaxLineWidth(text, 250, null, (byte) 0);
			int innerHeight = wrappedFont.getTextHeightAlt(text, 250, 1685974021 * wrappedFont.lineHeight, null, (byte) 67);

			int borderSize = TooltipRenderer.fillSprite.getWidth();
			// Padding is the border sprite width plus 4. With a 6-pixel border and 200-pixel text,
			// padding is 10 and the box is 220 wide before the minimum-size checks.
			int padding = borderSize + 4;

			int boxWidth = textMetrics + padding * 2;
			int boxHeight = innerHeight + 2 * padding;

			// Width and height are raised to configured minimums, but there is no upper limit.
			if (boxWidth < RsaHandshakeReader.seedCounter * 370469459) {
				boxWidth = RsaHandshakeReader.seedCounter * 370469459;
			}

			if (boxHeight < TooltipRenderer.minHeight * -1671052445) {
				boxHeight = TooltipRenderer.minHeight * -1671052445;
			}

			// Each axis adds the layout's offset within the client base size to a configured fixed
			// offset.
			int posX = TooltipRenderer.layout.offsetFor(boxWidth, client.baseWidth * 942850345, (byte) 18) + TooltipRenderer.offsetX * -1250429611;
			int posY = TooltipRenderer.alignment.computeOffset(boxHeight, client.baseHeight * 1399684575, 2062420534) + TooltipRenderer.offsetY * 1683079319;

			// Draw background with borders, fill, and border strips
			renderContext.createSprite(TooltipRenderer.backgroundSprite, false).drawSpriteScaled(
					posX + TooltipRenderer.frameSprite.getWidth(),
					posY + TooltipRenderer.frameSprite.getHeight(),
					boxWidth - TooltipRenderer.frameSprite.getWidth() * 2,
					boxHeight - TooltipRenderer.frameSprite.getHeight() * 2,
					1, -1, 0);
			// The top-left corner is drawn first in the sprite's current orientation.
			renderContext.createSprite(TooltipRenderer.frameSprite, true).drawSpriteDefault(posX, posY);
			// frameSprite is changed in place for the other corners: mirror, flip, mirror, flip.
			// That sequence leaves it in its starting orientation, so reordering or dropping a
			// step leaves later users with a turned sprite.
			TooltipRenderer.frameSprite.mirrorX();
			renderContext.createSprite(TooltipRenderer.frameSprite, true).drawSpriteDefault(posX + boxWidth - borderSize, posY);
			TooltipRenderer.frameSprite.flipVertical();
			renderContext.createSprite(TooltipRenderer.frameSprite, true).drawSpriteDefault(posX + boxWidth - borderSize, posY + boxHeight - borderSize);
			TooltipRenderer.frameSprite.mirrorX();
			renderContext.createSprite(TooltipRenderer.frameSprite, true).drawSpriteDefault(posX, posY + boxHeight - borderSize);
			TooltipRenderer.frameSprite.flipVertical();
			// The left strip is drawn before any rotation; fillSprite is then rotated in place
			// after each of the four strips.
			renderContext.createSprite(TooltipRenderer.fillSprite, true).fillRect(posX, posY + TooltipRenderer.frameSprite.getHeight(), borderSize, boxHeight - TooltipRenderer.frameSprite.getHeight() * 2);
			// Four rotateRight calls are made in all; adding or removing a strip changes the
			// orientation every later draw of fillSprite sees.
			TooltipRenderer.fillSprite.rotateRight();
			renderContext.createSprite(TooltipRenderer.fillSprite, true).fillRect(posX + TooltipRenderer.frameSprite.getWidth(), posY, boxWidth - TooltipRenderer.frameSprite.getWidth() * 2, borderSize);
			TooltipRenderer.fillSprite.rotateRight();
			renderContext.createSprite(TooltipRenderer.fillSprite, true).fillRect(boxWidth + posX - borderSize, posY + TooltipRenderer.frameSprite.getHeight(), borderSize, boxHeight - TooltipRenderer.frameSprite.getHeight() * 2);
			TooltipRenderer.fillSprite.rotateRight();
			renderContext.createSprite(TooltipRenderer.fillSprite, true).fillRect(posX + TooltipRenderer.frameSprite.getWidth(), posY + boxHeight - borderSize, boxWidth - TooltipRenderer.frameSprite.getWidth() * 2, borderSize);
			TooltipRenderer.fillSprite.rotateRight();

			// Render the text with padding and word wrapping
			wrappedRenderer.drawWrappedTextDefault(
					text,
					padding + posX,
					padding + posY,
					boxWidth - 2 * padding,
					boxHeight - 2 * padding,
					0xff000000 | (1169944247 * LocalEntityRegistry.unusedCounter),
					-1, 1, 1, 0,
					null, null, null, 0, 0, -1876979081
			);

			// The whole tooltip box is marked so overlapping interface rectangles redraw.
			client.markOverlappingRectangles(posX, posY, boxWidth, boxHeight);
		} else {
			// Fallback (no wrapper, simple text rendering)
			int textWidth = font.measureMaxLineWidth(text, 250, null, (byte) 0);
			// The fallback uses a fixed line height of 13, so three lines of text are 39 pixels
			// tall.
			int lineHeight = 13;
			int numLines = font.countLinesB(text, 250, null, 2064904508);
			int textHeight = numLines * lineHeight;

			int padding = 4;
			// The text starts at 10,10, so the box begins at 6,6. For example, text 100 wide on 2
			// lines gives a 108 by 34 box.
			int posX = 6 + padding;
			int posY = 6 + padding;

			// Background fill
			renderContext.fillRect(
					posX - padding,
					posY - padding,
					textWidth + padding + padding,
					textHeight + padding + padding,
					0xff000000, 0
			);

			// Border
			renderContext.drawRect(
					posX - padding,
					posY - padding,
					textWidth + padding + padding,
					textHeight + padding + padding,
					0xffffffff, 0
			);

			textRenderer.drawWrappedTextDefault(
					text,
					posX, posY,
					textWidth, textHeight,
					0xffffffff, -1,
					1, 1, 0,
					null, null, null, 0, 0,
					1146474971
			);

			// The area marked here matches the filled and bordered box, not just the text area.
			client.markOverlappingRectangles(
					posX - padding,
					posY - padding,
					padding + (textWidth + padding),
					padding + (textHeight + padding)
			);
		}

		// CounterException from flushing or swapping is caught and ignored, so the tooltip call
		// itself still returns normally.
		if (flush) {
			try {
				renderContext.flush();
				renderContext.swapBuffers(2113235536);
			} catch (CounterException e) {
			}
		}
	}

	// The handler of the component op InventoryType's wrapper calls; not in the tree.
	static final void applyCommand(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		// Every call throws IllegalStateException.
		throw new IllegalStateException("ScriptCommands.applyCommand: the component op's handler is not in the tree");
	}
}
