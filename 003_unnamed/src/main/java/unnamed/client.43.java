public final class client extends ClientShell {

	static int dragOriginY;
	static int dragOriginX;
	static int targetChildIndex;
	static int bonusCounter;
	static int draggedHeight;
	static int cameraYaw;
	static int dragStartY;
	public static int npcCount;
	public static InterfaceEntry[] interfaceStack;
	static int attackTier;
	public static NodeHashTable npcList;
	static int chatEventCount;
	public static int npcCount2;
	public static int[] npcIndices;
	public static ScreenManager screenManager;
	public static String hoverActionText;
	static int cameraPitchOffset;
	public static int cameraX;
	public static int cameraY;
	public static float cameraOrbit;
	static int[] menuKeyFlags;
	static int rightClickCount;
	static int clipMinY;
	static int[] keyBufferCodes;
	static boolean hasFrameEvents;
	static NodeList animationQueue;
	static int dragMode;
	static int[] slotValues;
	public static Object syncLock;
	public static Player[] npcs;
	static int leftClickCount;
	public static NodeDeque dragQueue;
	static int defaultActionId;
	static boolean pendingLogout;
	public static Widget hoveredWidget;
	public static int frameCounter;
	static int keyEventCount;
	public static boolean targetingActive;
	public static String hoverTargetText;
	static int fallbackPlane;
	static boolean clampEnabled;
	public static Widget selectedWidget;
	static int dragStartX;
	static Widget dragTargetWidget;
	static boolean scrollable;
	static int clipMaxX;
	public static Widget draggedWidget;
	static boolean actionPending;
	public static NodeHashTable actorList;
	static int clipHeight;
	static int[] scriptRecordE;
	static int scriptEventCount;
	static int cameraMoveState;
	public static ClientHandle activeScene = null;
	static int[] keyBufferHashes;
	static int scriptEventCountK;
	static int[] scriptBuffer;
	static int[] entityOffsets;
	static int animationEventCount;
	public static int reportedLevel;
	static int skillEventCount;
	static int worldEventCount;
	static int effectEventCount;
	public static NodeDeque eventQueue;
	static NodeDeque tickQueue;
	static NodeDeque normalQueue;
	static boolean dragOriginValid;
	public static int privilegeLevel;
	public static int cyclesSinceReset;
	static int timeEventCount;

	/**
	 * Walks the widgets of one parent group: hit-tests them against the mouse, queues their
	 * script events and recurses into the child groups.
	 */
	public static final void processWidgetGroup(Context context, Widget[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int mouseX, int mouseY) {
	    for (int index = 0; index < widgets.length; index++) {
	        Widget widget = widgets[index];
	        // Only non-null widgets whose group matches parentId are handled; every other entry is
	        // skipped, so one array can hold several groups.
	        if (null != widget && widget.groupId * -758478775 == parentId) {
	            int x = -511601167 * widget.posX + baseX;
	            int y = baseY + widget.posY * 2059284151;
	            int left;
	            int top;
	            int right;
	            int bottom;
	            // Type 2 widgets take the parent's clip unchanged and are not narrowed to their
	            // own bounds.
	            if (2 == widget.type * -235397643) {
	                left = clipLeft;
	                top = clipTop;
	                right = clipRight;
	                bottom = clipBottom;
	            } else {
	                // Otherwise the clip is the overlap of the widget's rectangle and the parent
	                // clip. A widget at x = 10 with width 50 has right edge 60; a parent clipRight
	                // of 40 cuts that to 40. If the widget lies outside the parent, left ends up
	                // not less than right, and the clip is empty.
	                int widgetRight = widget.width * 1520272877 + x;
	                int widgetBottom = y + widget.height * 1524635299;
	                // Type 9 rectangles grow by one pixel on the right and bottom, so a widget of
	                // width w spans w + 1 columns.
	                if (-235397643 * widget.type == 9) {
	                    widgetRight++;
	                    widgetBottom++;
	                }
	                left = x > clipLeft ? x : clipLeft;
	                top = y > clipTop ? y : clipTop;
	                right = widgetRight < clipRight ? widgetRight : clipRight;
	                bottom = widgetBottom < clipBottom ? widgetBottom : clipBottom;
	            }
	            // This is the passive path: any non-container widget that is not interactive, has
	            // packed value 0, is not being dragged and has none of the spell, place, use or
	            // equip op types. It is only refreshed, and only when its clip is non-empty. It
	            // gets no hit test, no events and no recursion. Type 0 widgets never take this
	            // path.
	            if (widget.type * -235397643 != 0 && !widget.interactive && lookupObjectDef(widget).packed * 808248393 == 0 && widget != draggedWidget
	                    && -1213515061 * Widget.OP_SPELL != 783951161 * widget.opType && Widget.OP_PLACE * -366477297 != 783951161 * widget.opType
	                    && 783951161 * widget.opType != Widget.OP_USE * 539830207 && -120333803 * Widget.OP_EQUIP != widget.opType * 783951161) {
	                if (left < right && top < bottom) {
	                    TintTable.refreshWidget(widget, -65534);
	                }
	            } else if (!isModelVisible(widget)) {
	                // The selected widget's position is stored as the drag origin when it is
	                // hoverable, even if it is later clipped out.
	                if (selectedWidget == widget && UiState.isHoverable(selectedWidget, (byte) -48)) {
	                    dragOriginValid = true;
	                    dragOriginX = 1165711027 * x;
	                    dragOriginY = y * 49512201;
	                }
	                // Dynamic widgets are processed even when their clip is empty, so their key
	                // ops still run while they are fully clipped.
	                if (widget.dynamic || left < right && top < bottom) {
	                    // Pressing inside a pressable widget removes every queued visible event
	                    // and clears its owner's hover flag. The selection is reset only when
	                    // dragDelay is 0.
	                    if (widget.pressable && mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom) {
	                        for (ComponentSlot event = (ComponentSlot) eventQueue.first(-739597389); null != event; event = (ComponentSlot) eventQueue.next(537657867)) {
	                            if (event.visible) {
	                                event.remove((byte) -3);
	                                event.owner.hoverActive = false;
	                            }
	                        }
	                        if (WidgetDragState.dragDelay * 2050477625 == 0) {
	                            selectedWidget = null;
	                            draggedWidget = null;
	                        }
	                        cameraMoveState = 0;
	                        Display.overlayVisible = false;
	                        pendingLogout = false;
	                        if (!UiState.inputLocked) {
	                            MenuController.closeMenu(-1699784864);
	                        }
	                    }
	                    // The pixel-accurate hit test is used only for plain draggable type 5
	                    // sprites: slot 0, no target, model or animation, not locked and not
	                    // scrolled.
	                    boolean useSpriteMask = widget.dragEnabled && 5 == widget.type * -235397643 && 0 == -2131908779 * widget.slotIndex && 619125301 * widget.targetIndex < 0 && -1 == 1717968391 * widget.modelIndex && -1 == widget.animIndex * -2031440399 && !widget.locked && 139596189 * widget.scrollOffset == 0;
	                    boolean mouseOver = false;
	                    if (mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom) {
	                        if (useSpriteMask) {
	                            CalendarUtil mask = widget.resolveSprite(ClassRef.no, (byte) -77);
	                            // The sprite mask is used only when the sprite's size equals the
	                            // widget's. Any other size, or a missing sprite, counts the whole
	                            // rectangle as a hit.
	                            if (mask != null && mask.startX * -2046830315 == widget.width * 1520272877 && mask.startY * -1875032185 == widget.height * 1524635299) {
	                                int relX = mouseX - x;
	                                int relY = mouseY - y;
	                                // Each sprite row is one span that starts at offsets[relY] and
	                                // runs for lengths[relY] pixels, with both ends inclusive.
	                                // Offset 3 and length 5 accept relX from 3 to 8. Rows outside
	                                // the offsets array never hit.
	                                if (relY >= 0 && relY < mask.offsets.length) {
	                                    int rowStart = mask.offsets[relY];
	                                    if (relX >= rowStart && relX <= rowStart + mask.lengths[relY]) {
	                                        mouseOver = true;
	                                    }
	                                }
	                            } else {
	                                mouseOver = true;
	                            }
	                        } else {
	                            mouseOver = true;
	                        }
	                    }
	                    // The cursor is not changed while targeting. A widget with no cursor id
	                    // changes it only when it is pressable.
	                    if (!targetingActive && mouseOver) {
	                        if (widget.cursorId * 375665489 >= 0) {
	                            fallbackPlane = 254572707 * widget.cursorId;
	                        } else if (widget.pressable) {
	                            fallbackPlane = -1799841715;
	                        }
	                    }
	                    if (!UiState.inputLocked && mouseOver && !context.clipped) {
	                        TileGrid.processClick(widget, mouseX - x, mouseY - y, 1313881668);
	                    }
	                    boolean mouseDown = false;
	                    // mouseDown needs both the button held and the pointer over this widget. A
	                    // drag that leaves the widget therefore counts as a release below.
	                    if (ClientStateSync.sessionHandle.isClicked(468120716) && mouseOver) {
	                        mouseDown = true;
	                    }
	                    boolean clicked = false;
	                    // Only the head of the click queue is looked at, and only while its state
	                    // is 0. Later queued clicks wait for a later pass.
	                    DragState click = (DragState) dragQueue.first(-739597389);
	                    if (null != click && click.getState(-971305238) == 0 && click.getX(-934034603) >= left && click.getY(-1620194278) >= top && click.getX(-934034603) < right && click.getY(-2062455722) < bottom) {
	                        if (useSpriteMask) {
	                            CalendarUtil mask = widget.resolveSprite(ClassRef.no, (byte) -97);
	                            if (mask != null && -2046830315 * mask.startX == widget.width * 1520272877 && widget.height * 1524635299 == -1875032185 * mask.startY) {
	                                int relX = click.getX(-934034603) - x;
	                                int relY = click.getY(-2024343537) - y;
	                                if (relY >= 0 && relY < mask.offsets.length) {
	                                    int rowStart = mask.offsets[relY];
	                                    if (relX >= rowStart && relX <= mask.lengths[relY] + rowStart) {
	                                        clicked = true;
	                                    }
	                                }
	                            } else {
	                                clicked = true;
	                            }
	                        } else {
	                            clicked = true;
	                        }
	                    }
	                    if (widget.dynamic && !MenuController.isOpen((byte) 31)) {
	                        // Key ops are skipped while a menu is open. Their expiries are then
	                        // neither advanced nor reset.
	                        for (int op = 0; op < widget.opTypes.length; op++) {
	                            boolean matched = false;
	                            boolean triggered = false;
	                            if (widget.opIds[op] > 0) {
	                                for (int keyIndex = 0; keyIndex < npcCount * -482754627; keyIndex++) {
	                                    // Only the first npcCount entries of interfaceStack are
	                                    // pending key entries. The first entry with the same id
	                                    // decides; later entries are not checked.
	                                    if (widget.opIds[op] == interfaceStack[keyIndex].getId(-607698004)) {
	                                        matched = true;
	                                        if (null == widget.opExpiry || widget.opExpiry[op] <= frameCounter) {
	                                            triggered = true;
	                                        }
	                                        break;
	                                    }
	                                }
	                            }
	                            if (!matched && widget.opTypes[op] != null) {
	                                for (int keyIndex = 0; keyIndex < widget.opTypes[op].length; keyIndex++) {
	                                    if (FeatureFlags.flags.isEnabled(widget.opTypes[op][keyIndex], 61641900)) {
	                                        matched = true;
	                                        // The key is held but the repeat time has not come
	                                        // yet. Breaking here leaves triggered false and keeps
	                                        // the expiry, so the op neither fires nor resets.
	                                        if (widget.opExpiry != null && widget.opExpiry[op] > frameCounter) {
	                                            break;
	                                        }
	                                        byte flags = widget.opFlags[op][keyIndex];
	                                        // Flags 0 fires at once. Otherwise every set bit must
	                                        // pass: bit 8 needs none of flags 86, 82 and 81
	                                        // enabled; bit 2 needs 86, bit 1 needs 82 and bit 4
	                                        // needs 81. For example, flags 6 fires only when 86
	                                        // and 81 are both enabled. If no key entry passes,
	                                        // matched stays true with triggered false, so the op's
	                                        // expiry is kept rather than reset.
	                                        if (0 == flags || ((flags & 8) == 0 || !FeatureFlags.flags.isEnabled(86, -224967461)
	                                                && !FeatureFlags.flags.isEnabled(82, 1121539292) && !FeatureFlags.flags.isEnabled(81, 425234007))
	                                                && ((flags & 2) == 0 || FeatureFlags.flags.isEnabled(86, -2047859994))
	                                                && (0 == (flags & 1) || FeatureFlags.flags.isEnabled(82, -594545278))
	                                                && ((flags & 4) == 0 || FeatureFlags.flags.isEnabled(81, 1713423688))) {
	                                            triggered = true;
	                                            break;
	                                        }
	                                    }
	                                }
	                            }
	                            if (triggered) {
	                                // Ops 0 to 9 post message 1 to 10. Op 10 starts target
	                                // selection. Higher ops only update their expiry.
	                                if (op < 10) {
	                                    Settings.addMessage(1 + op, widget.contentId * 766496395, widget.contentVersion * -851493573, "", 1233236572);
	                                } else if (op == 10) {
	                                    ClientActions.clearSelection(948675131);
	                                    PackedTile tile = lookupObjectDef(widget);
	                                    TargetSelector.setSelection(widget, tile.getPackedValue((byte) -89), 369002211 * tile.index, (byte) 38);
	                                    hoverActionText = TargetLookup.formatTarget(widget, 873103945);
	                                    if (null == hoverActionText) {
	                                        // A missing target name is shown as the literal text
	                                        // "Null" rather than left null for the string
	                                        // concatenation below.
	                                        hoverActionText = "Null";
	                                    }
	                                    hoverTargetText = widget.name + Config.getColorText(16777215, -684662062);
	                                }
	                                int delay = widget.opDelays[op];
	                                if (widget.opExpiry == null) {
	                                    // The expiry and base arrays are created on first trigger
	                                    // and sized to opTypes.length, so every op index fits.
	                                    widget.opExpiry = new int[widget.opTypes.length];
	                                }
	                                if (null == widget.opBase) {
	                                    widget.opBase = new int[widget.opTypes.length];
	                                }
	                                // A delay of 0 sets the expiry to Integer.MAX_VALUE, so the op
	                                // fires once and not again until its key stops matching. A
	                                // first trigger (expiry still 0) adds opBase as an initial
	                                // wait; repeats wait only the delay. With opBase 20, delay 5
	                                // and frameCounter 100, the first expiry is 125; if the key is
	                                // still held at 125, the next expiry is 130.
	                                if (0 != delay) {
	                                    if (widget.opExpiry[op] == 0) {
	                                        widget.opExpiry[op] = widget.opBase[op] + (delay + frameCounter);
	                                    } else {
	                                        widget.opExpiry[op] = frameCounter + delay;
	                                    }
	                                } else {
	                                    widget.opExpiry[op] = Integer.MAX_VALUE;
	                                }
	                            }
	                            // When no key for this op matches, the expiry goes back to 0. That
	                            // makes the next press a first trigger again, with opBase applied.
	                            if (!matched && null != widget.opExpiry) {
	                                widget.opExpiry[op] = 0;
	                            }
	                        }
	                    }
	                    if (clicked) {
	                        TargetSelector.handleDrop(widget, click.getX(-934034603) - x, click.getY(-1453374404) - y, (byte) 48);
	                    }
	                    // When the hovered widget is both pressable and passes the flag 21 check,
	                    // it becomes the drag target, because the assignment that sets it comes
	                    // after the one that clears it.
	                    if (null != selectedWidget && selectedWidget != widget && mouseOver) {
	                        if (true == widget.pressable) {
	                            dragTargetWidget = null;
	                        }
	                        if (lookupObjectDef(widget).isFlag21Checked(-1455453080)) {
	                            dragTargetWidget = widget;
	                        }
	                    }
	                    if (widget == draggedWidget) {
	                        scrollable = true;
	                        clipMinY = -2128870859 * x;
	                        clipMaxX = -1595797081 * y;
	                        clipHeight = -1502176873 * draggedWidget.width;
	                        draggedHeight = draggedWidget.height * 1579390659;
	                    }
	                    if (widget.interactive || 0 != 783951161 * widget.opType) {
	                        if (mouseOver && 0 != -831228471 * bonusCounter && null != widget.onPress) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.visible = true;
	                            event.owner = widget;
	                            event.startIndex = bonusCounter * 56072897;
	                            event.slots = widget.onPress;
	                            eventQueue.push(event, -1956175708);
	                        }
	                        // While a widget is selected, clicks and holds are ignored but hover
	                        // still counts. Input lock, or a camera move in progress on a widget
	                        // that is not a target widget, also clears hover.
	                        if (selectedWidget != null) {
	                            clicked = false;
	                            mouseDown = false;
	                        } else if (UiState.inputLocked || widget.opType * 783951161 != 514541473 * Widget.OP_TARGET && cameraMoveState * -2055813141 > 0) {
	                            clicked = false;
	                            mouseDown = false;
	                            mouseOver = false;
	                        }
	                        if (783951161 * widget.opType != 0) {
	                            // Use and equip widgets are recorded as hoveredWidget. The overlay
	                            // entry is invoked only while the cache is not ready.
	                            if (539830207 * Widget.OP_USE == 783951161 * widget.opType || 783951161 * widget.opType == -120333803 * Widget.OP_EQUIP) {
	                                hoveredWidget = widget;
	                                OverlayHandle overlay = screenManager.getScreen(-479373056).getHandle((byte) 47);
	                                if (overlay.getEntry(2126395162) != null && !CacheState.cacheInstance.isReady((byte) 0)) {
	                                    overlay.getEntry(2128299417).invoke(ClassRef.no, widget.height * 1524635299, ConfigHolder.settings.values.getValue(-1021471578), -2132284839);
	                                }
	                                if (widget.opType * 783951161 == 539830207 * Widget.OP_USE) {
	                                    // A use widget with the pointer outside its clip, or with
	                                    // input locked, goes to the miss handler instead.
	                                    if (!UiState.inputLocked && mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom) {
	                                        ClickMarker.spawnMarker(ClassRef.no, mouseX, mouseY, -1800928703);
	                                        // Every area under the pointer runs its action; the
	                                        // loop does not stop after the first match.
	                                        for (PacketBuffer area = (PacketBuffer) animationQueue.first(74859048); area != null; area = (PacketBuffer) animationQueue.next(1725376855)) {
	                                            if (mouseX >= -2106776417 * area.minX && mouseX < area.maxX * 1811139177 && mouseY >= area.minY * -1949713775 && mouseY < area.maxY * 731647409) {
	                                                MenuController.closeMenu(-1259846266);
	                                                ActionDispatch.run(area.actionId, (byte) 1);
	                                            }
	                                        }
	                                    } else {
	                                        Fallback.handleMiss(ClassRef.no, 302302186);
	                                    }
	                                }
	                                int playerCount = ActorState.count * -1022106177;
	                                int[] playerIndices = ActorState.indices;
	                                // Players come from the ActorState index list, NPCs from
	                                // npcIndices looked up in npcList. Null players and NPC ids
	                                // missing from the table are skipped.
	                                for (int n = 0; n < playerCount; n++) {
	                                    Player player = npcs[playerIndices[n]];
	                                    if (null != player) {
	                                        Overlay.drawEntity(Interfaces.PLAYER, -1, -1, player, playerIndices[n], (byte) -128);
	                                        player.sendClientCallB(left, top, right, bottom, x - 2033429787 * widget.shiftX, y - 171582871 * widget.shiftY, mouseX, mouseY, -1302748716);
	                                    }
	                                }
	                                for (int n = 0; n < npcCount2 * -640536251; n++) {
	                                    int npcIndex = npcIndices[n];
	                                    LinkedNode node = (LinkedNode) npcList.find(npcIndex);
	                                    if (node != null) {
	                                        Overlay.drawEntity(Interfaces.NPC, -910026323 * ((PlayerNpc) node.value).definition.id, -1, (ActorBase) node.value, npcIndex, (byte) -63);
	                                        ((ActorBase) node.value).sendClientCallB(left, top, right, bottom, x - 2033429787 * widget.shiftX, y - 171582871 * widget.shiftY, mouseX, mouseY, 1453128883);
	                                    }
	                                }
	                                // Use and equip widgets stop here. They skip every later hook,
	                                // the final refresh and the recursion into child groups, so
	                                // nothing nested under them is visited in this pass.
	                                continue;
	                            }
	                            if (widget.opType * 783951161 == Widget.OP_SPELL * -1213515061) {
	                                int maskStart = 0;
	                                // Without a sprite, the span defaults to the parent clip width
	                                // starting at 0, so the span test adds little beyond the
	                                // rectangle test.
	                                int maskLength = clipRight - clipLeft;
	                                int relX = mouseX - x;
	                                int relY = mouseY - y;
	                                if (-235397643 * widget.type == 5) {
	                                    CalendarUtil mask = widget.resolveSprite(ClassRef.no, (byte) -85);
	                                    // A type 5 spell widget with no sprite is skipped without
	                                    // further handling.
	                                    if (mask == null) {
	                                        continue;
	                                    }
	                                    if (mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom) {
	                                        maskStart = mask.offsets[relY];
	                                        maskLength = mask.lengths[relY];
	                                    }
	                                }
	                                // The click must fall inside the clip and inside the sprite
	                                // row span, with MinimapState.mode 0 or 3 and input not
	                                // locked. Otherwise the widget is skipped.
	                                if (0 != -1497146763 * MinimapState.mode && MinimapState.mode * -1497146763 != 3 || UiState.inputLocked || mouseX < left
	                                        || mouseY < top || mouseX >= right || mouseY >= bottom || relX < maskStart || relX > maskLength + maskStart) {
	                                    continue;
	                                }
	                                // dx and dy are measured from the widget's center. Width 150
	                                // and relX 100 give dx 25.
	                                int dx = relX - widget.width * 1520272877 / 2;
	                                int dy = relY - 1524635299 * widget.height / 2;
	                                int angle;
	                                if (5 == 1415091209 * Settings.cameraMode) {
	                                    // Masking with 0x3fff keeps the table index in 0..16383.
	                                    angle = (int) cameraOrbit & 0x3fff;
	                                } else if (6 == 1415091209 * Settings.cameraMode) {
	                                    angle = (int) (GameContext.random.nextDouble((byte) 115) * 2607.5945876176133);
	                                } else {
	                                    angle = (int) cameraOrbit + -910907785 * cameraYaw & 0x3fff;
	                                }
	                                int sin = TrigTable.sine[angle];
	                                int cos = TrigTable.cosine[angle];
	                                // The pitch offset scales sin and cos by (256 + offset) / 256.
	                                // An offset of 64 gives 320/256, that is 1.25 times.
	                                if (Settings.cameraMode * 1415091209 != 5) {
	                                    sin = sin * (256 + -252159237 * cameraPitchOffset) >> 8;
	                                    cos = (256 + -252159237 * cameraPitchOffset) * cos >> 8;
	                                }
	                                // This rotates (dx, dy) by the camera angle; shifting right 14
	                                // bits brings the result back to plain units.
	                                int rotX = dy * sin + dx * cos >> 14;
	                                int rotY = cos * dy - sin * dx >> 14;
	                                int destX;
	                                int destY;
	                                if (1415091209 * Settings.cameraMode == 5) {
	                                    destX = (-2064018537 * cameraX >> 9) + (rotX >> 2);
	                                    // Screen y grows downward, so the rotated y is subtracted.
	                                    destY = (-1569407453 * cameraY >> 9) - (rotY >> 2);
	                                } else {
	                                    // The local player's position is moved back by 256 units
	                                    // for each footprint tile beyond the first. Size 1 gives 0
	                                    // and size 2 gives 256, before the shift right by 9.
	                                    int offset = (ConstantNames.localPlayer.getFootprintSizeB((byte) 64) - 1) * 256;
	                                    Position position = ConstantNames.localPlayer.getPositionHolder().position;
	                                    destX = ((int) position.x - offset >> 9) + (rotX >> 2);
	                                    // Example: position.x 6656 with offset 0 gives 13 after
	                                    // the shift by 9; a rotX of 40 adds 10, so destX is 23.
	                                    destY = ((int) position.y - offset >> 9) - (rotY >> 2);
	                                }
	                                // While targeting with mode flag 0x40 set, only the target
	                                // entry is offered, or the selection is cleared if the target
	                                // no longer resolves. The default entries below are not added.
	                                if (targetingActive && (-1573916929 * Highlighter.modeFlags & 0x40) != 0) {
	                                    if (TargetLookup.find(CursorRegistry.activeIndex * 1316084265, targetChildIndex * -1748971109, (byte) 89) != null) {
	                                        MenuOverlay.showMenu(hoverActionText, " " + Labels.suffix, ClickMarker.markerSize * 2059721943, 59, widget.modelIndex * 1717968391, 1L, destX,
	                                                destY, true, false, -851493573 * widget.contentVersion << 32 | 766496395 * widget.contentId,
	                                                true, (byte) 1);
	                                        continue;
	                                    }
	                                    ClientActions.clearSelection(948675131);
	                                    continue;
	                                }
	                                // The TYPE_A scene gets one extra entry, added before the
	                                // default one.
	                                if (ClientHandle.TYPE_A == activeScene) {
	                                    MenuOverlay.showMenu(LocaleText.current.format(ScriptArgs.defaultLabel, 1185208121), "", -1, 60, -1, 1L, destX, destY, true, false, 0L, true, (byte) 1);
	                                }
	                                MenuOverlay.showMenu(MenuStrings.defaultText, "", defaultActionId * -1708936521, 23, -1, 1L, destX, destY, true, false, 0L, true, (byte) 1);
	                                continue;
	                            }
	                            if (Widget.OP_TARGET * 514541473 == widget.opType * 783951161) {
	                                TargetState.selectedTarget = widget;
	                                if (mouseOver) {
	                                    Display.overlayVisible = true;
	                                }
	                                if (clicked) {
	                                    // The click's distance from the widget center is doubled
	                                    // and divided by zoomX; y is negated. A click 40 pixels
	                                    // right of center with zoomX 4.0 gives offsetX 20.
	                                    int offsetX = (int) ((click.getX(-934034603) - x - widget.width * 1520272877 / 2) * 2.0 / Coordinates.zoomX);
	                                    int offsetY = (int) -((click.getY(-1101998653) - y - widget.height * 1524635299 / 2) * 2.0 / Coordinates.zoomX);
	                                    int mapX = Coordinates.baseX + (offsetX + -313088529 * Overlay.scrollX);
	                                    int mapY = Coordinates.baseY + (offsetY + -1888241149 * FrameHeader.scrollOffsetY);
	                                    Projection projection = Projector.getActive(-386770060);
	                                    if (null != projection) {
	                                        int[] coords = new int[3];
	                                        projection.project(mapX, mapY, coords, (byte) 15);
	                                        if (null != coords) {
	                                            // With flag 82 enabled and a positive privilege
	                                            // level, the projected point only goes to
	                                            // Palette.setColor, and the camera state below is
	                                            // left as it was.
	                                            if (FeatureFlags.flags.isEnabled(82, -982204809) && privilegeLevel * -1390382739 > 0) {
	                                                Palette.setColor(coords[0], coords[1], coords[2], 1614309825);
	                                                continue;
	                                            }
	                                            pendingLogout = true;
	                                            TargetMode.targetIndex = coords[0] * 849833123;
	                                            ComponentDecoder.loadCount = coords[1] * 767144381;
	                                            AudioSink.targetZ = 1557377657 * coords[2];
	                                        }
	                                        // A fresh click starts the press state and stores the
	                                        // mouse position as the drag start.
	                                        cameraMoveState = 882583747;
	                                        actionPending = false;
	                                        dragStartX = ClientStateSync.sessionHandle.getMouseX((byte) -62) * -869242187;
	                                        dragStartY = ClientStateSync.sessionHandle.getMouseY(960417395) * 97966523;
	                                    }
	                                    continue;
	                                }
	                                // In state 1, any mouse movement away from the start stores
	                                // the current scroll as the anchor and moves to state 2. In
	                                // state 2 the scroll follows the mouse delta, doubled and
	                                // divided by zoomY.
	                                if (mouseDown && -2055813141 * cameraMoveState > 0) {
	                                    if (cameraMoveState * -2055813141 == 1 && (dragStartX * 36352925 != ClientStateSync.sessionHandle.getMouseX((byte) -101)
	                                            || -1721957517 * dragStartY != ClientStateSync.sessionHandle.getMouseY(960417395))) {
	                                        CameraAnchor.anchorX = 1006026853 * Overlay.scrollX;
	                                        CameraLink.targetY = FrameHeader.scrollOffsetY * -1857656115;
	                                        cameraMoveState = 1765167494;
	                                    }
	                                    if (-2055813141 * cameraMoveState == 2) {
	                                        actionPending = true;
	                                        resetState(CameraAnchor.anchorX * 2018354627
	                                                + (int) ((dragStartX * 36352925 - ClientStateSync.sessionHandle.getMouseX((byte) -78)) * 2.0 / Coordinates.zoomY),
	                                                -120816813);
	                                        ModelDefinition.applyDisplayMode(CameraLink.targetY * -1072605169
	                                                - (int) ((dragStartY * -1721957517 - ClientStateSync.sessionHandle.getMouseY(960417395)) * 2.0 / Coordinates.zoomY),
	                                                -907097457);
	                                    }
	                                    continue;
	                                }
	                                // A release with no drag applied (actionPending false) moves
	                                // to the press point, subject to the dragMode, timer,
	                                // queue-depth and audio checks.
	                                if (-2055813141 * cameraMoveState > 0 && !actionPending) {
	                                    if (dragMode * 280223279 != 1 && !LoginHandler.isTimerExpired(2088072406) || 1727263537 * UiState.queueDepth <= 2) {
	                                        if (AudioSink.isEnabled(-815709661)) {
	                                            EntryTable2.moveTo(36352925 * dragStartX, -1721957517 * dragStartY, -2030197660);
	                                        }
	                                    } else {
	                                        EntryTable2.moveTo(36352925 * dragStartX, dragStartY * -1721957517, -2017648140);
	                                    }
	                                }
	                                // Any pass with no click and no hold resets the camera move
	                                // state, which ends a drag once the button is released.
	                                cameraMoveState = 0;
	                                continue;
	                            }
	                            if (783951161 * widget.opType == -1491471691 * Widget.OP_DIALOG) {
	                                if (mouseDown) {
	                                    // Dialog widgets pass the pointer position relative to the
	                                    // widget, plus the widget's size, every pass while the
	                                    // button is held.
	                                    DragHelper.beginDrag(ClientStateSync.sessionHandle.getMouseX((byte) -33) - x, ClientStateSync.sessionHandle.getMouseY(960417395) - y,
	                                            widget.width * 1520272877, 1524635299 * widget.height, -1576199621);
	                                }
	                                continue;
	                            }
	                            if (Widget.OP_PLACE * -366477297 == 783951161 * widget.opType) {
	                                FloorDef.setContext(widget, x, y, (byte) -90);
	                                continue;
	                            }
	                        }
	                        // Drag start fires once per click, hold fires each pass while down,
	                        // and end fires on the first pass without mouseDown. That includes the
	                        // pointer leaving the widget.
	                        if (!widget.dragActive && clicked) {
	                            widget.dragActive = true;
	                            if (widget.onDragStart != null) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.visible = true;
	                                event.owner = widget;
	                                // endIndex carries the x offset and startIndex the y offset,
	                                // both relative to the widget's top-left corner.
	                                event.endIndex = (click.getX(-934034603) - x) * 1480971375;
	                                event.startIndex = (click.getY(-1485091575) - y) * 671275321;
	                                event.slots = widget.onDragStart;
	                                eventQueue.push(event, -1616559495);
	                            }
	                        }
	                        if (widget.dragActive && mouseDown && widget.onDragHold != null) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.visible = true;
	                            event.owner = widget;
	                            event.endIndex = (ClientStateSync.sessionHandle.getMouseX((byte) -30) - x) * 1480971375;
	                            event.startIndex = (ClientStateSync.sessionHandle.getMouseY(960417395) - y) * 671275321;
	                            event.slots = widget.onDragHold;
	                            eventQueue.push(event, -1895908824);
	                        }
	                        if (widget.dragActive && !mouseDown) {
	                            widget.dragActive = false;
	                            if (null != widget.onDragEnd) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.visible = true;
	                                event.owner = widget;
	                                event.endIndex = (ClientStateSync.sessionHandle.getMouseX((byte) -39) - x) * 1480971375;
	                                event.startIndex = (ClientStateSync.sessionHandle.getMouseY(960417395) - y) * 671275321;
	                                event.slots = widget.onDragEnd;
	                                // Drag-end and hover-end events go to normalQueue, not
	                                // eventQueue, and so run from a separate queue from the start
	                                // and hold events.
	                                normalQueue.push(event, -1832746312);
	                            }
	                        }
	                        if (mouseDown && null != widget.onClickHold) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.visible = true;
	                            event.owner = widget;
	                            event.endIndex = (ClientStateSync.sessionHandle.getMouseX((byte) -72) - x) * 1480971375;
	                            event.startIndex = (ClientStateSync.sessionHandle.getMouseY(960417395) - y) * 671275321;
	                            event.slots = widget.onClickHold;
	                            eventQueue.push(event, -1581010865);
	                        }
	                        // Hover start, hold and end follow the same edge pattern as drag, but
	                        // use mouseOver.
	                        if (!widget.hoverActive && mouseOver) {
	                            widget.hoverActive = true;
	                            if (null != widget.onHoverStart) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.visible = true;
	                                event.owner = widget;
	                                event.endIndex = (ClientStateSync.sessionHandle.getMouseX((byte) -7) - x) * 1480971375;
	                                event.startIndex = (ClientStateSync.sessionHandle.getMouseY(960417395) - y) * 671275321;
	                                event.slots = widget.onHoverStart;
	                                eventQueue.push(event, -2013558138);
	                            }
	                        }
	                        if (widget.hoverActive && mouseOver && widget.onHoverHold != null) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.visible = true;
	                            event.owner = widget;
	                            event.endIndex = (ClientStateSync.sessionHandle.getMouseX((byte) 3) - x) * 1480971375;
	                            event.startIndex = (ClientStateSync.sessionHandle.getMouseY(960417395) - y) * 671275321;
	                            event.slots = widget.onHoverHold;
	                            eventQueue.push(event, -1569608388);
	                        }
	                        if (widget.hoverActive && !mouseOver) {
	                            widget.hoverActive = false;
	                            if (null != widget.onHoverEnd) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.visible = true;
	                                event.owner = widget;
	                                event.endIndex = (ClientStateSync.sessionHandle.getMouseX((byte) -111) - x) * 1480971375;
	                                event.startIndex = (ClientStateSync.sessionHandle.getMouseY(960417395) - y) * 671275321;
	                                event.slots = widget.onHoverEnd;
	                                normalQueue.push(event, -1730976971);
	                            }
	                        }
	                        // onTick is queued every pass, with no condition, on its own
	                        // tickQueue.
	                        if (widget.onTick != null) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.owner = widget;
	                            event.slots = widget.onTick;
	                            tickQueue.push(event, -2028592926);
	                        }
	                        // Each change buffer is a ring of 32 entries; a widget further behind gets the event unfiltered.
	                        if (null != widget.onStatChange && -1303476235 * leftClickCount > widget.statCursor * 854671157) {
	                            // A filtered scan queues at most one event per widget per pass and
	                            // stops at the first matching entry. With statCursor 10 and
	                            // leftClickCount 15, ring slots 10 to 14 are checked. With
	                            // statCursor 10 and count 50 the gap is 40, over 32, so the event
	                            // is queued without filtering.
	                            if (null != widget.statFilter && -1303476235 * leftClickCount - widget.statCursor * 854671157 <= 32) {
	                                statScan: for (int cursor = widget.statCursor * 854671157; cursor < leftClickCount * -1303476235; cursor++) {
	                                    // The & 0x1f keeps the index in 0..31. Cursor 33 reads
	                                    // slot 1.
	                                    int value = menuKeyFlags[cursor & 0x1f];
	                                    for (int f = 0; f < widget.statFilter.length; f++) {
	                                        if (value == widget.statFilter[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.onStatChange;
	                                            eventQueue.push(event, -1718715458);
	                                            break statScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onStatChange;
	                                eventQueue.push(event, -2094122257);
	                            }
	                            // The cursor moves up to the counter even when no entry matched.
	                            // Entries already scanned are never checked again.
	                            widget.statCursor = leftClickCount * -512918079;
	                        }
	                        if (null != widget.onSkillChange && 29332793 * rightClickCount > widget.skillCursor * 117097347) {
	                            if (null != widget.skillFilter && rightClickCount * 29332793 - widget.skillCursor * 117097347 <= 32) {
	                                skillScan: for (int cursor = widget.skillCursor * 117097347; cursor < 29332793 * rightClickCount; cursor++) {
	                                    int value = scriptBuffer[cursor & 0x1f];
	                                    for (int f = 0; f < widget.skillFilter.length; f++) {
	                                        if (value == widget.skillFilter[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.onSkillChange;
	                                            eventQueue.push(event, -1837552516);
	                                            break skillScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onSkillChange;
	                                eventQueue.push(event, -1715937660);
	                            }
	                            widget.skillCursor = 1280023443 * rightClickCount;
	                        }
	                        if (widget.onInvChange != null && 501499535 * scriptEventCount > -1090744635 * widget.invCursor) {
	                            if (widget.invFilter != null && 501499535 * scriptEventCount - -1090744635 * widget.invCursor <= 32) {
	                                invScan: for (int cursor = widget.invCursor * -1090744635; cursor < 501499535 * scriptEventCount; cursor++) {
	                                    int value = scriptRecordE[cursor & 0x1f];
	                                    for (int f = 0; f < widget.invFilter.length; f++) {
	                                        if (value == widget.invFilter[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.onInvChange;
	                                            eventQueue.push(event, -1643088103);
	                                            break invScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onInvChange;
	                                eventQueue.push(event, -1974440876);
	                            }
	                            widget.invCursor = -1290939069 * scriptEventCount;
	                        }
	                        if (null != widget.onInvChangeB && 1763645433 * keyEventCount > 877280479 * widget.invCursorB) {
	                            if (null != widget.invFilterB && keyEventCount * 1763645433 - 877280479 * widget.invCursorB <= 32) {
	                                invScanB: for (int cursor = widget.invCursorB * 877280479; cursor < keyEventCount * 1763645433; cursor++) {
	                                    int value = keyBufferCodes[cursor & 0x1f];
	                                    for (int f = 0; f < widget.invFilterB.length; f++) {
	                                        if (value == widget.invFilterB[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.onInvChangeB;
	                                            eventQueue.push(event, -2090568506);
	                                            break invScanB;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onInvChangeB;
	                                eventQueue.push(event, -1826059360);
	                            }
	                            widget.invCursorB = 1096314407 * keyEventCount;
	                        }
	                        if (widget.onChatEvent != null && -1000211569 * scriptEventCountK > widget.chatCursor * -410351507) {
	                            if (widget.chatFilter != null && scriptEventCountK * -1000211569 - widget.chatCursor * -410351507 <= 32) {
	                                chatScan: for (int cursor = widget.chatCursor * -410351507; cursor < -1000211569 * scriptEventCountK; cursor++) {
	                                    int value = keyBufferHashes[cursor & 0x1f];
	                                    for (int f = 0; f < widget.chatFilter.length; f++) {
	                                        if (widget.chatFilter[f] == value) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.onChatEvent;
	                                            eventQueue.push(event, -1817020774);
	                                            break chatScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onChatEvent;
	                                eventQueue.push(event, -2108164736);
	                            }
	                            widget.chatCursor = -1728508309 * scriptEventCountK;
	                        }
	                        if (widget.onMiscEvent != null && 2001493527 * animationEventCount > -1114151133 * widget.miscCursor) {
	                            if (widget.miscFilter != null && 2001493527 * animationEventCount - widget.miscCursor * -1114151133 <= 32) {
	                                miscScan: for (int cursor = widget.miscCursor * -1114151133; cursor < 2001493527 * animationEventCount; cursor++) {
	                                    int value = entityOffsets[cursor & 0x1f];
	                                    for (int f = 0; f < widget.miscFilter.length; f++) {
	                                        if (value == widget.miscFilter[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.onMiscEvent;
	                                            eventQueue.push(event, -1920153858);
	                                            break miscScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onMiscEvent;
	                                eventQueue.push(event, -1703506305);
	                            }
	                            widget.miscCursor = 1905661565 * animationEventCount;
	                        }
	                        // Each of these hooks fires at most once per pass. It fires when its
	                        // global counter has moved past the widget's frameCursor, whatever the
	                        // size of the gap.
	                        if (-478562999 * reportedLevel > widget.frameCursor * 53603401) {
	                            if (null != widget.onFrameTick) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onFrameTick;
	                                eventQueue.push(event, -1844012190);
	                            }
	                        }
	                        if (chatEventCount * -179283893 > widget.frameCursor * 53603401) {
	                            if (null != widget.onAnimDone) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onAnimDone;
	                                eventQueue.push(event, -1972818716);
	                            }
	                        }
	                        if (skillEventCount * 1200475935 > 53603401 * widget.frameCursor) {
	                            if (null != widget.onSkillTick) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onSkillTick;
	                                eventQueue.push(event, -2110827939);
	                            }
	                        }
	                        if (908793131 * worldEventCount > widget.frameCursor * 53603401) {
	                            if (widget.onWorldChange != null) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onWorldChange;
	                                eventQueue.push(event, -2097781935);
	                            }
	                        }
	                        if (802058887 * timeEventCount > widget.frameCursor * 53603401) {
	                            if (null != widget.onTimeTick) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onTimeTick;
	                                eventQueue.push(event, -1728401780);
	                            }
	                        }
	                        if (-525485555 * attackTier > widget.frameCursor * 53603401) {
	                            if (widget.onClientChange != null) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onClientChange;
	                                eventQueue.push(event, -1552337002);
	                            }
	                        }
	                        if (1673591423 * effectEventCount > 53603401 * widget.frameCursor) {
	                            if (null != widget.onLayoutChange) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.onLayoutChange;
	                                eventQueue.push(event, -1592066551);
	                            }
	                        }
	                        // The seven frame-level counters above share this one cursor. It is
	                        // written only after all of them are compared, so moving this line
	                        // above any of those checks would stop that check's event from firing.
	                        widget.frameCursor = 135053673 * cyclesSinceReset;
	                        if (null != widget.onRefresh) {
	                            // onRefresh queues one event per pending key entry, carrying that
	                            // entry's value and id. With no entries it queues nothing.
	                            for (int keyIndex = 0; keyIndex < npcCount * -482754627; keyIndex++) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.rowCount = interfaceStack[keyIndex].getValue(-871201249) * 1121774649;
	                                event.sequence = interfaceStack[keyIndex].getId(-368259109) * -952876651;
	                                event.slots = widget.onRefresh;
	                                eventQueue.push(event, -1704056276);
	                            }
	                        }
	                        if (hasFrameEvents && widget.onFocus != null) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.owner = widget;
	                            event.slots = widget.onFocus;
	                            eventQueue.push(event, -1865323631);
	                        }
	                    }
	                    // A type 5 widget with a target index runs its hover dispatch every pass,
	                    // whether or not it is hovered.
	                    if (-235397643 * widget.type == 5 && -1 != 619125301 * widget.targetIndex) {
	                        widget.fireEvent(Dispatch.HOVER, ForwardingListener.sharedContext, (byte) -13)
	                                .invoke(ClassRef.no, 1524635299 * widget.height, ConfigHolder.settings.values.getValue(691176113), -1789127501);
	                    }
	                    // The refresh runs after all input handling, so it sees the state this
	                    // pass set.
	                    TintTable.refreshWidget(widget, -65534);
	                    // Only containers recurse. This widget's clip becomes the new bounds and
	                    // its scroll shift is subtracted from the base. Static siblings are walked
	                    // first, then the widget's own children.
	                    if (widget.type * -235397643 == 0) {
	                        drawWidgetTree(context, widgets, 766496395 * widget.contentId, left, top, right, bottom, x - widget.shiftX * 2033429787, y - widget.shiftY * 171582871, mouseX, mouseY);
	                        if (widget.children != null) {
	                            drawWidgetTree(context, widget.children, 766496395 * widget.contentId, left, top, right, bottom, x - widget.shiftX * 2033429787, y - widget.shiftY * 171582871, mouseX, mouseY);
	                        }
	                        // actorList is keyed by the container's contentId; an entry found
	                        // there is drawn into the same clip.
	                        MessageFactory factory = (MessageFactory) actorList.find(766496395 * widget.contentId);
	                        if (factory != null) {
	                            // In the TYPE_B scene, hovering an entry with flags 0 closes the
	                            // menu unless input is locked or clamping is on.
	                            if (activeScene == ClientHandle.TYPE_B && -2062342497 * factory.flags == 0 && !UiState.inputLocked && mouseOver && !clampEnabled) {
	                                MenuController.closeMenu(-1275962807);
	                            }
	                            Dispatch.drawSlotOverlay(factory, factory.layer * -1927888807, left, top, right, bottom, x - 2033429787 * widget.shiftX, y - 171582871 * widget.shiftY, mouseX, mouseY, -1837927165);
	                        }
	                    }
	                }
	            }
	        }
	    }
	}
}
