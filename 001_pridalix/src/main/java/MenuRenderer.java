/**
 * Draws a context menu for the current frame, and holds two small helpers: one appends a character
 * to a string on a script's stacks, and one tries a draw and queues it when the draw returns
 * nothing. drawMenu reads the menu's position, size, entries and colors from shared static state.
 * It paints the titled box, then a translucent highlight behind the row under the mouse, then the
 * frame, then the entry text, so the text lands above both highlight and frame. In tree mode the
 * rows come from grouped entries, and an open child list is drawn as a second box at its own
 * position. When the menu font or its metrics are unset, drawMenu tries to load both; if both
 * load, it resets the session, sets the scroll offset and returns without drawing.
 */
public class MenuRenderer {

	static final int VALUE_8 = 8;

	static final int VALUE_16 = 16;

	static final int VALUE_1 = 1;

	static final int VALUE_2 = 2;

	static final int VALUE_62 = 62;

	static final int VALUE_63 = 63;

	/**
	 * Throwing on construction means the class is only used through its static members.
	 */
	MenuRenderer() throws Throwable {
		throw new Error();
	}

	static void drawMenu(RenderContext2 renderContext, int partialTick) {
		int drawX = MenuXState.menuX * -1091243625;
		int drawY = MenuYState.menuY * -2052796851;
		int menuWidth = MenuWidthState.sharedCounter * 1706343663;
		// This height is 3 less than the stored one and is only handed to EntryPainter in flat
		// mode; the box and frame use the stored height.
		int menuHeight = MenuHeightState.stackCounter * -954992319 - 3;
		int titleHeight = 20;
		// Both loads run again if either one is missing, so a half-loaded pair is replaced
		// together.
		if ((MenuFontState.menuFont == null) || (MenuMetricsState.menuMetrics == null)) {
			MenuFontState.menuFont = (GameFont) FontLoaderState.fontLoader.loadFont(client.fontArchive, FontIdState.fontId * 118941335, true, true, (byte) 1);
			MenuMetricsState.menuMetrics = FontLoaderState.fontLoader.loadMetrics(client.fontArchive, FontIdState.fontId * 118941335, (byte) 84);
			if ((MenuFontState.menuFont != null) && (MenuMetricsState.menuMetrics != null)) {
				Session.resetSession(1808313734);
				// The target is kept inside the view: with menu x 700, width 100 and view width
				// 768, targetX starts at 750, then moves to 668 so that 668 + 100 fits.
				int targetX = drawX + menuWidth / 2;
				if (targetX + menuWidth > 390643331 * ViewportState.viewWidth) {
					targetX = 390643331 * ViewportState.viewWidth - menuWidth;
				}
				if (targetX < 0) {
					targetX = 0;
				}
				// Returning here means the call in which the fonts first become available draws
				// nothing.
				ScrollController.setScrollOffset(targetX, MenuYState.menuY * -2052796851, -178603717);
				return;
			}
		}
		// Fall back to the default font until the menu font and its metrics are both loaded
		GameFont font = ((MenuFontState.menuFont != null) && (MenuMetricsState.menuMetrics != null)) ? MenuFontState.menuFont : DefaultFontState.defaultFont;
		// Row layout always uses these default metrics, even when the loaded menu font is the one
		// drawn with.
		GlyphMetrics metrics = MetricsProvider.getDefaultMetrics(49952600);
		TitledBoxPainter.drawTitledBox(renderContext, -1091243625 * MenuXState.menuX, MenuYState.menuY * -2052796851, 1706343663 * MenuWidthState.sharedCounter,
		MenuHeightState.stackCounter * -954992319, titleHeight, font, metrics,
		TitleFormatter.formatter.formatTitle(LocaleState.locale, 90268312),
		(byte) -76);
		// Fade subtracts two counters from full opacity; the clamp at 0 keeps the value from going
		// negative before it is shifted into the top byte of the highlight color.
		int alpha = 255 - 334087389 * InputDevice.nextIndex - 2050156787 * MenuState.fadeOffset;
		if ((alpha) < 0) {
			alpha = 0;
		}
		// The mouse position is read once per call and reused by every hit test and entry draw
		// below.
		int mouseX = InputState.inputDevice.getState((byte) -96);
		int mouseY = InputState.inputDevice.getCode(960417395);
		if (!MenuState.treeMode) {
			int index = 0;
			for (MenuEntry entry = (MenuEntry) MenuState.entries.peekFirst(-739597389); entry != null; entry = (MenuEntry) MenuState.entries.peekNext(-1488871859)) {
				// Flat rows are laid out bottom-up: with 3 entries, index 0 sits two row heights
				// below the first baseline slot and the last entry sits at it.
				int rowY = drawY + titleHeight + (-882716659 * metrics.ascent) + 1 + (MenuState.entryCount * 1727263537 - 1 - index) * (2087641857 * MenuState.rowHeight);
				// The hit box uses strict bounds and spans from ascent + 1 above the baseline to
				// the font height below it.
				if ((mouseX > MenuXState.menuX * -1091243625) && (mouseX < MenuXState.menuX * -1091243625 + 1706343663 * MenuWidthState.sharedCounter)
					&& (mouseY > rowY - (-882716659) * metrics.ascent - 1) && (mouseY < rowY + metrics.height * 392776641)) {
					// Disabled entries get no highlight even when hovered.
					if (entry.enabled) {
						renderContext.fillRect(-1091243625 * MenuXState.menuX, rowY - (-882716659) * metrics.ascent, 1706343663 * MenuWidthState.sharedCounter,
						MenuState.rowHeight * 2087641857,
						((alpha) << 24) | MenuColorState.baseColor * -1792421897,
						1);
					}
				}
				index++;
			}
		} else {
			int index = 0;
			for (MenuEntryGroup node = (MenuEntryGroup) MenuState.treeEntries.getFirst(-446538883); node != null; node = (MenuEntryGroup) MenuState.treeEntries.getNext(689126186)) {
				// Tree rows run top-down, unlike the flat list.
				int rowY = drawY + titleHeight + (-882716659) * metrics.ascent + 1 + index * (2087641857 * MenuState.rowHeight);
				if ((mouseX > MenuXState.menuX * -1091243625) && (mouseX < -1091243625 * MenuXState.menuX + MenuWidthState.sharedCounter * 1706343663)
					&& (mouseY > rowY - (-882716659) * metrics.ascent - 1) && (mouseY < rowY + 392776641 * metrics.height)) {
					// A group row highlights when its timer value is above 1 or when the first
					// child after the list's sentinel is enabled.
					if (((node.timer * 1956491411 > 1)) || (((MenuEntry) node.children.sentinel.next).enabled)) {
						renderContext.fillRect(MenuXState.menuX * -1091243625, rowY - metrics.ascent * -882716659, MenuWidthState.sharedCounter * 1706343663,
						MenuState.rowHeight * 2087641857,
						((alpha) << 24) | -1792421897 * MenuColorState.baseColor,
						1);
					}
				}
				index++;
			}
			// An open group gets its own box at the submenu position, drawn and highlighted like
			// the main list but with its label as title.
			if (MenuState.activeParent != null) {
				TitledBoxPainter.drawTitledBox(renderContext, SubMenuXState.subMenuX * 1075619795, SubMenuYState.subMenuY * 736066801, SubMenuWidthState.pendingCount * -1491784697,
				1586228827 * FontIdState.subMenuHeight, titleHeight, font, metrics,
				MenuState.activeParent.label,
				(byte) -33);
				index = 0;
				for (MenuEntry entry = (MenuEntry) MenuState.activeParent.children.getFirst(621829875); entry != null; entry = (MenuEntry) MenuState.activeParent.children.getNext(689126186)) {
					int rowY = 1 + (titleHeight + 736066801 * SubMenuYState.subMenuY + metrics.ascent * -882716659) + index * (MenuState.rowHeight * 2087641857);
					if ((mouseX > SubMenuXState.subMenuX * 1075619795) && (mouseX < SubMenuXState.subMenuX * 1075619795 + SubMenuWidthState.pendingCount * -1491784697)
						&& (mouseY > rowY - (-882716659) * metrics.ascent - 1) && (mouseY < rowY + 392776641 * metrics.height)) {
						if (entry.enabled) {
							renderContext.fillRect(SubMenuXState.subMenuX * 1075619795, rowY - (-882716659) * metrics.ascent, SubMenuWidthState.pendingCount * -1491784697,
							MenuState.rowHeight * 2087641857, ((alpha) << 24) | -1792421897 * MenuColorState.baseColor, 1);
						}
					}
					index++;
				}
				// The submenu frame is painted before the main frame and before any text.
				FramePainter.drawFrame(renderContext, SubMenuXState.subMenuX * 1075619795, SubMenuYState.subMenuY * 736066801, SubMenuWidthState.pendingCount * -1491784697,
				1586228827 * FontIdState.subMenuHeight, titleHeight, (byte) -56);
			}
		}
		// The frame is drawn after the highlights so its border covers them, and before the text
		// so the labels stay on top.
		FramePainter.drawFrame(renderContext, -1091243625 * MenuXState.menuX, MenuYState.menuY * -2052796851, MenuWidthState.sharedCounter * 1706343663, -954992319 * MenuHeightState.stackCounter, titleHeight, (byte) -27);
		if (!MenuState.treeMode) {
			int index = 0;
			for (MenuEntry entry = (MenuEntry) MenuState.entries.peekFirst(-739597389); entry != null; entry = (MenuEntry) MenuState.entries.peekNext(-860006631)) {
				int rowY = MenuState.rowHeight * 2087641857 * (MenuState.entryCount * 1727263537 - 1 - index) + (metrics.ascent * -882716659 + (drawY + titleHeight) + 1);
				EntryPainter.drawEntry(mouseX, mouseY, drawX, drawY, menuWidth, menuHeight, rowY, entry, font, metrics, (0xff000000 | (-1334054449 * HighlightColorState.instanceCount)), (0xff000000 | (1878839509 * DefaultColorState.defaultValue)),
				-1637777543);
				index++;
			}
		} else {
			int index = 0;
			for (MenuEntryGroup node = (MenuEntryGroup) MenuState.treeEntries.getFirst(666960005); node != null; node = (MenuEntryGroup) MenuState.treeEntries.getNext(689126186)) {
				int rowY = MenuState.rowHeight * 2087641857 * index + (-2052796851 * MenuYState.menuY + titleHeight + metrics.ascent * -882716659 + 1);
				// A group whose timer value equals 1 is drawn as its first child entry; any other
				// group is drawn as one text line for the whole group.
				if (VALUE_1 == 1956491411 * node.timer) {
					EntryPainter.drawEntry(mouseX, mouseY, MenuXState.menuX * -1091243625, MenuYState.menuY * -2052796851, MenuWidthState.sharedCounter * 1706343663,
					-954992319 * MenuHeightState.stackCounter,
					rowY, (MenuEntry) node.children.sentinel.next, font, metrics, (0xff000000 | (-1334054449 * HighlightColorState.instanceCount)), (0xff000000 | (1878839509 * DefaultColorState.defaultValue)),
					-369254729);
				} else {
					TextLinePainter.drawTextLine(mouseX, mouseY, MenuXState.menuX * -1091243625, MenuYState.menuY * -2052796851, MenuWidthState.sharedCounter * 1706343663,
					-954992319 * MenuHeightState.stackCounter, rowY, node, font, metrics, (0xff000000 | (-1334054449 * HighlightColorState.instanceCount)), (0xff000000 | (1878839509 * DefaultColorState.defaultValue)),
					-1599578625);
				}
				index++;
			}
			if (MenuState.activeParent != null) {
				index = 0;
				for (MenuEntry entry = (MenuEntry) MenuState.activeParent.children.getFirst(1893443053); entry != null; entry = (MenuEntry) MenuState.activeParent.children.getNext(689126186)) {
					int rowY = 1 + (metrics.ascent * -882716659 + (titleHeight + 736066801 * SubMenuYState.subMenuY)) + MenuState.rowHeight * 2087641857 * index;
					EntryPainter.drawEntry(mouseX, mouseY, SubMenuXState.subMenuX * 1075619795, SubMenuYState.subMenuY * 736066801, SubMenuWidthState.pendingCount * -1491784697,
					1586228827 * FontIdState.subMenuHeight, rowY,
					entry, font, metrics, (0xff000000 | (-1334054449 * HighlightColorState.instanceCount)), (0xff000000 | (1878839509 * DefaultColorState.defaultValue)),
					-611689284);
					index++;
				}
			}
		}
	}

	static final void appendCharToString(ScriptState script, byte dummy) {
		// Pops the string from the object stack and the character code from the int stack; the
		// result is pushed back into the slot the string came from.
		String string = (String) script.objectStack[((script.objectStackPointer -= 1241736361) * 157384601)];
		int ch = script.intStack[((script.stackPointer -= -907097457) * 699208815)];
		// A code of -1 stops the script with an empty-message exception instead of appending
		// anything.
		if (ch == -1) {
			throw new RuntimeException("");
		}
		// The cast keeps the low 16 bits of the code, so 65 appends "A".
		script.objectStack[157384601 * (script.objectStackPointer += 1241736361) - 1] = string + (char) ch;
	}

	static void queueObjectIfMissing(RenderContext2 renderContext, DrawDefinition definition, int flags) {
		// A null result from tryDraw counts as missing; the loader's cache entry is passed only
		// when the definition has an overlay.
		boolean missing = DrawLookupState.lookup.tryDraw(renderContext, 1717968391 * definition.hashB, -1907424893 * definition.infoCount,
		-541873989 * definition.textureA,
		0xff000000 | (-268313111 * definition.textureB), -496485937 * definition.originX,
		definition.hasOverlay ? LoaderState.loader.cacheEntry : null, -431598961) == null;
		if (missing) {
			// The queued draw keeps the same arguments, but stores the overlay flag rather than
			// the cache entry, so the lookup happens again when it is replayed.
			DrawQueueState.queue.addLast(new QueuedDraw(1717968391 * definition.hashB, -1907424893 * definition.infoCount,
			-541873989 * definition.textureA,
			0xff000000 | (-268313111 * definition.textureB), -496485937 * definition.originX, definition.hasOverlay), -1559069656);
			// The widget for this definition is marked only when the draw was queued.
			WidgetMarker.markVisibleWidget(definition, 1068465391);
		}
	}
}
