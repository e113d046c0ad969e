/**
 * Draws the right-click options menu and holds the static menu state it reads, along with two
 * small helpers. drawOptionsMenu works in two passes: it first draws the titled box and the hover
 * highlights, then the frames, then every entry's text, so highlights sit beneath the text. In
 * flat mode the rows come from menuEntries. In grouped mode they come from menuGroups, plus the
 * entries of openGroup in a second box. appendCharFromStack works on a ScriptState's stacks.
 * addWidgetHoverEntry queues a marker whenever a cached sprite lookup misses.
 */
public class MenuRenderer {

	static final int FLAG_8 = 0x8;
	static final int FLAG_16 = 0x10;
	static final int FLAG_1 = 0x1;
	static final int FLAG_2 = 0x2;
	static final int MASK_62 = 0x3e;
	static final int MASK_63 = 0x3f;
	/**
	 * The menu's state. menuEntries holds every entry (TimeRange) in the order added; when
	 * groupedMenu is set, the rows are the groups in menuGroups (NamedQueue, one per target name,
	 * found by name hash in groupTable; a group emptied again is kept in groupCache), and openGroup
	 * is the group whose submenu is open. compactHeader selects the 26-pixel header instead of 22.
	 */
	static LinkedNodeList menuEntries = new LinkedNodeList();
	static NodeList menuGroups = new NodeList();
	static NamedQueue openGroup;
	static boolean groupedMenu;
	static boolean compactHeader;
	static CacheTable groupTable = new CacheTable(16);
	static LinkedCache groupCache = new LinkedCache(16);

	/**
	 * Throwing here means the class can never be instantiated, so all state and behaviour are
	 * reached statically.
	 */
	MenuRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * The second parameter is never read. Highlight and text rows are placed with the same
	 * baseline formula, so a highlight lines up with its text.
	 */
	static void drawOptionsMenu(RenderToolkit renderContext, int unused) {
		int originX = client.menuX * -1091243625;
		int originY = client.menuY * -2052796851;
		int totalWidth = 1706343663 * EntryCache.sequence;
		// maxHeight is the box height less 3. It is passed to drawEntry only in flat mode; grouped
		// rows get the full height instead.
		int maxHeight = ScriptUtil3.counter * -954992319 - 3;
		int lineHeight = 20;
		// Fonts are loaded at most once. If both load on this call, the method resets the session,
		// lays out the tooltip and returns without drawing this frame. If either fails, drawing
		// continues with the fallback font.
		if (MenuCache.textRenderer == null || MenuCache.menuMetrics == null) {
			MenuCache.textRenderer = (MarkupTextRenderer) ScriptHandlers.audioMixerState
					.getObject(client.font, 118941335 * client.menuFontId, true, true, (byte) 1);
			MenuCache.menuMetrics = ScriptHandlers.audioMixerState
					.loadFontMetrics(client.font, 118941335 * client.menuFontId, (byte) 84);
			if (null != MenuCache.textRenderer && null != MenuCache.menuMetrics) {
				SessionUtil.resetSession(1808313734);
				// The tooltip is centred on the menu's right half and then clamped to the canvas.
				// For example, with originX 100 and width 200, clipX is 200; on a canvas 350 wide,
				// 200+200 exceeds 350, so clipX becomes 150. A negative result is raised to 0.
				int clipX = originX + totalWidth / 2;
				if (clipX + totalWidth > 390643331 * CacheFileHolder.canvasPreferredWidth)
					clipX = CacheFileHolder.canvasPreferredWidth * 390643331 - totalWidth;
				if (clipX < 0)
					clipX = 0;
				OffsetPlacement.layoutTooltip(clipX, client.menuY * -2052796851, -178603717);
				return;
			}
		}
		MarkupTextRenderer textRenderer;
		// Both the renderer and its metrics must be present to use the menu font; otherwise
		// b12Font is used.
		if (MenuCache.textRenderer != null && null != MenuCache.menuMetrics)
			textRenderer = MenuCache.textRenderer;
		else
			textRenderer = MinimapHints.b12Font;
		BitmapFont font = TextRenderer.getCurrentFont(49952600);
		Clock.drawTitledBox(renderContext, -1091243625 * client.menuX,
				client.menuY * -2052796851, 1706343663 * EntryCache.sequence, ScriptUtil3.counter * -954992319,
				lineHeight, textRenderer, font,
				LocalizedText.MENU_TITLE.get(TextUtil.language, 90268312), (byte) -76);
		// Alpha drops as the two counters grow and is clamped at 0. It is then shifted into the
		// top byte of the highlight colour.
		int alpha = 255 - InputDevice.nextIndex * 334087389 - 2050156787 * client.menuFade;
		if (alpha < 0)
			alpha = 0;
		int mouseX = ClientStateSync.sessionHandle.getState((byte) -96);
		int mouseY = ClientStateSync.sessionHandle.getCode(960417395);
		if (!MenuRenderer.groupedMenu) {
			// The flat list is walked with getPrevious/advanceCursorPrev, and the row is mirrored
			// by menuEntryCount. With a count of 3, the first entry visited lands on row 2 and the
			// third on row 0.
			int index = 0;
			for (TimeRange entry = (TimeRange) MenuRenderer.menuEntries
					.getPrevious(-739597389); null != entry; entry = (TimeRange) MenuRenderer.menuEntries
							.advanceCursorPrev(-1488871859)) {
				// rowY is a text baseline: menu top, plus the title height lineHeight, plus the
				// ascent and 1, plus the row offset. A row counts as hovered when the mouse is
				// strictly inside the box width and between rowY - ascent - 1 and rowY + descent.
				int rowY = (client.menuEntryCount * 1727263537 - 1 - index) * (2087641857 * client.menuRowHeight)
						+ (originY + lineHeight + -882716659 * font.ascent + 1);
				if (mouseX > client.menuX * -1091243625
						&& mouseX < 1706343663 * EntryCache.sequence + client.menuX * -1091243625
						&& mouseY > rowY - font.ascent * -882716659 - 1
						&& mouseY < rowY + 392776641 * font.descent && entry.enabled)
					renderContext.fillRect(-1091243625 * client.menuX,
							rowY - -882716659 * font.ascent, 1706343663 * EntryCache.sequence,
							client.menuRowHeight * 2087641857,
							alpha << 24 | client.menuHighlightColour * -1792421897, 1);
				index++;
			}
		} else {
			int index = 0;
			for (NamedQueue entry = (NamedQueue) MenuRenderer.menuGroups
					.nextNodeAt(-446538883); null != entry; entry = (NamedQueue) MenuRenderer.menuGroups
							.advanceCursor(689126186)) {
				int rowY = originY + lineHeight + -882716659 * font.ascent + 1
						+ index * (2087641857 * client.menuRowHeight);
				// A group whose timer exceeds 1 can always be highlighted; otherwise it is
				// highlighted only if the first entry in its queue is enabled.
				if (mouseX > -1091243625 * client.menuX
						&& mouseX < EntryCache.sequence * 1706343663 + -1091243625 * client.menuX
						&& mouseY > rowY - font.ascent * -882716659 - 1
						&& mouseY < rowY + 392776641 * font.descent
						&& (entry.timer * 1956491411 > 1
								|| ((TimeRange) entry.queue.head.nextDual).enabled))
					renderContext.fillRect(client.menuX * -1091243625,
							rowY - font.ascent * -882716659, EntryCache.sequence * 1706343663,
							client.menuRowHeight * 2087641857, alpha << 24 | -1792421897 * client.menuHighlightColour, 1);
				index++;
			}
			// The open group's submenu gets its own titled box at DialogState.selectedIndex and
			// subMenuY. Its highlights and its frame are both drawn before the main frame.
			if (null != MenuRenderer.openGroup) {
				Clock.drawTitledBox(renderContext, 1075619795 * DialogState.selectedIndex,
						client.subMenuY * 736066801, client.subMenuWidth * -1491784697,
						1586228827 * client.subMenuHeight, lineHeight, textRenderer, font,
						MenuRenderer.openGroup.name, (byte) -33);
				int rowY = 0;
				for (TimeRange entry = (TimeRange) MenuRenderer.openGroup.queue
						.nextNodeAt(621829875); null != entry; entry = (TimeRange) MenuRenderer.openGroup.queue
								.advanceCursor(689126186)) {
					// Submenu rows count from 0 under the submenu title, in queue order, with no
					// mirroring.
					int subRowY = 1 + (lineHeight + 736066801 * client.subMenuY + font.ascent * -882716659)
							+ rowY * (client.menuRowHeight * 2087641857);
					if (mouseX > 1075619795 * DialogState.selectedIndex
							&& mouseX < DialogState.selectedIndex * 1075619795
									+ client.subMenuWidth * -1491784697
							&& mouseY > subRowY - -882716659 * font.ascent - 1
							&& mouseY < font.descent * 392776641 + subRowY && entry.enabled)
						renderContext.fillRect(1075619795 * DialogState.selectedIndex,
								subRowY - -882716659 * font.ascent, -1491784697 * client.subMenuWidth,
								client.menuRowHeight * 2087641857, alpha << 24 | -1792421897 * client.menuHighlightColour, 1);
					rowY++;
				}
				ClientUtils.drawFrame(renderContext, 1075619795 * DialogState.selectedIndex,
						736066801 * client.subMenuY, -1491784697 * client.subMenuWidth,
						1586228827 * client.subMenuHeight, lineHeight, (byte) -56);
			}
		}
		// The main frame is drawn after all highlights and before any text.
		ClientUtils.drawFrame(renderContext, client.menuX * -1091243625,
				-2052796851 * client.menuY, 1706343663 * EntryCache.sequence,
				-954992319 * ScriptUtil3.counter, lineHeight, (byte) -27);
		if (!MenuRenderer.groupedMenu) {
			int index = 0;
			for (TimeRange entry = (TimeRange) MenuRenderer.menuEntries
					.getPrevious(-739597389); null != entry; entry = (TimeRange) MenuRenderer.menuEntries
							.advanceCursorPrev(-860006631)) {
				// The baseline matches the flat highlight pass exactly, including the mirrored row
				// index.
				Crypto.drawEntry(mouseX, mouseY, originX, originY, totalWidth, maxHeight,
						client.menuRowHeight * 2087641857 * (client.menuEntryCount * 1727263537 - 1 - index)
								+ (font.ascent * -882716659 + (originY + lineHeight) + 1),
						entry, textRenderer, font, -1334054449 * client.menuTextColour | 0xff000000,
						ToggleState3.defaultValue * 1878839509 | 0xff000000, -1637777543);
				index++;
			}
		} else {
			int index = 0;
			for (NamedQueue entry = (NamedQueue) MenuRenderer.menuGroups
					.nextNodeAt(666960005); null != entry; entry = (NamedQueue) MenuRenderer.menuGroups
							.advanceCursor(689126186)) {
				int rowY = client.menuRowHeight * 2087641857 * index
						+ (-2052796851 * client.menuY + lineHeight + font.ascent * -882716659 + 1);
				// When timer is exactly 1, the group's single first entry is drawn as an ordinary
				// entry. Any other value, including 0, is drawn as a group row by
				// drawTextHighlight.
				if (1 == 1956491411 * entry.timer)
					Crypto.drawEntry(mouseX, mouseY, client.menuX * -1091243625,
							-2052796851 * client.menuY, EntryCache.sequence * 1706343663,
							-954992319 * ScriptUtil3.counter, rowY,
							(TimeRange) entry.queue.head.nextDual,
							textRenderer, font, -1334054449 * client.menuTextColour | 0xff000000,
							ToggleState3.defaultValue * 1878839509 | 0xff000000, -369254729);
				else
					CameraControllerType.drawTextHighlight(mouseX, mouseY, client.menuX * -1091243625,
							client.menuY * -2052796851, 1706343663 * EntryCache.sequence,
							-954992319 * ScriptUtil3.counter, rowY, entry, textRenderer, font,
							client.menuTextColour * -1334054449 | 0xff000000,
							1878839509 * ToggleState3.defaultValue | 0xff000000, -1599578625);
				index++;
			}
			if (MenuRenderer.openGroup != null) {
				int rowY = 0;
				for (TimeRange entry = (TimeRange) MenuRenderer.openGroup.queue
						.nextNodeAt(1893443053); null != entry; entry = (TimeRange) MenuRenderer.openGroup.queue
								.advanceCursor(689126186)) {
					int subRowY = 1 + (font.ascent * -882716659 + (lineHeight + 736066801 * client.subMenuY))
							+ 2087641857 * client.menuRowHeight * rowY;
					// Submenu entries use the submenu box bounds and the same colours as the main
					// menu.
					Crypto.drawEntry(mouseX, mouseY, 1075619795 * DialogState.selectedIndex,
							client.subMenuY * 736066801, client.subMenuWidth * -1491784697,
							1586228827 * client.subMenuHeight, subRowY, entry, textRenderer, font,
							-1334054449 * client.menuTextColour | 0xff000000,
							1878839509 * ToggleState3.defaultValue | 0xff000000, -611689284);
					rowY++;
				}
			}
		}
	}

	/**
	 * Pops a string and an int, then pushes the string with the int appended as a char. For
	 * example, "ab" and 99 give "abc". An int of -1 throws instead, leaving both values popped.
	 */
	static final void appendCharFromStack(ScriptState state, byte unused) {
		String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		int c = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		if (c == -1)
			throw new RuntimeException("");
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = text + (char) c;
	}

	/**
	 * The lookup passes the local player's appearance only when flagI is set. A non-null sprite
	 * means it is ready, and the method returns without side effects.
	 */
	static void addWidgetHoverEntry(RenderToolkit renderContext, ObjectDef def, int unused) {
		if ((ArchiveCache.sharedPool.getCachedSprite(renderContext, def.modelNumber * 1717968391,
				def.tileLimit * -1907424893, def.outlineThickness * -541873989, 0xff000000 | def.tintColor * -268313111,
				-496485937 * def.originX,
				def.flagI ? ComponentLoader.localPlayer.appearance : null,
				-431598961) == null) != true)
			return;
		// Only the usesPlayerAppearance flag is stored here, not the player's coordinates used in the
		// draw attempt.
		SceneMarkers.markers
				.linkLast(new RectRegion(1717968391 * def.modelNumber, def.tileLimit * -1907424893,
						def.outlineThickness * -541873989, 0xff000000 | def.tintColor * -268313111,
						def.originX * -496485937, def.flagI), -1559069656);
		// The widget is marked visible only on this miss path.
		SlotTable.markVisibleWidget(def, 1068465391);
	}

}
