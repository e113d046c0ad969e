/**
 * Static UI and input state read and updated while drawWidgetTree walks the widget tree.
 */
public final class client extends BaseClient {
   static int dragOriginY;
   static int dragOriginX;
   static int selectedTargetIndex;
   static int bonusCounter;
   static int clipHeight;
   static int cameraPitchOffset;
   static int dragOffsetY;
   public static int interfaceStackSize;
   public static InputEvent[] interfaceStack;
   static int loadCounter;
   public static NodeTable npcList;
   static int scrollTick;
   public static int npcCount2;
   public static int[] npcIndices;
   public static RegionLoader regionLoader;
   public static String hoverActionText;
   static int cameraZoom;
   public static int cameraX;
   public static int cameraY;
   public static float cameraOrbit;
   static int[] slotChangeRing;
   static int statChangeCount;
   static int actionTargetId;
   static int[] varChangeRing;
   static boolean hasFrameEvents;
   static NodeDeque animationQueue;
   static int dragMode;
   static int[] sharedTable;
   public static Object sharedObject;
   public static Player[] npcs;
   static int slotChangeCount;
   public static CacheStore3 dragQueue;
   static int defaultMenuCursor;
   static boolean mapTargetSet;
   public static Widget hoveredWidget;
   public static int gameCycle;
   static int varChangeCount;
   public static boolean targetModeActive;
   public static String hoverTargetText;
   static int cursorMode;
   static boolean clampEnabled;
   public static Widget selectedWidget;
   static int dragOffsetX;
   static Widget pressedWidget;
   static boolean scrollable;
   static int cameraYaw;
   public static Widget draggedWidget;
   static boolean actionPending;
   public static NodeTable messageTable;
   static int clipMinY;
   static int[] itemChangeRing;
   static int itemChangeCount;
   static int cameraMoveState;
   public static ClientContext activeScene = null;
   static int[] skillChangeRing;
   static int skillChangeCount;
   static int[] statChangeRing;
   static int[] levelChangeRing;
   static int levelChangeCount;
   public static int resizeTick;
   static int clipChangeTick;
   static int layoutTick;
   static int childChangeTick;
   public static CacheStore3 eventQueue;
   static CacheStore3 timerQueue;
   static CacheStore3 normalQueue;
   static boolean selectedWidgetDrawn;
   public static int privilegeLevel;
   public static int eventTickCount;
   static int focusTick;

   // Walks the widgets below parentId, clips each one to its parent and dispatches mouse, drag and script events.
   public static final void drawWidgetTree(Context context, Widget[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int mouseX, int mouseY) {
      // Children are found by scanning the whole array for a matching parentId, so each container
      // costs a full pass over the array.
      for (int i = 0; i < widgets.length; i++) {
         Widget widget = widgets[i];
         if (widget != null && widget.parentId * -758478775 == parentId) {
            // The absolute position is the widget offset plus the parent origin, which already has
            // the parent scroll subtracted.
            int clipLeft2 = -511601167 * widget.x + offsetX;
            int clipTop2 = widget.y * 2059284151 + offsetY;
            int clipRight2;
            int clipBottom2;
            int clipLeft3;
            int clipTop3;
            // Type 2 widgets keep the parent's clip unchanged and never narrow it.
            if (2 == widget.type * -235397643) {
               clipLeft3 = clipLeft;
               clipTop3 = clipTop;
               clipRight2 = clipRight;
               clipBottom2 = clipBottom;
            } else {
               clipRight2 = widget.width * 1520272877 + clipLeft2;
               clipBottom2 = widget.height * 1524635299 + clipTop2;
               // Type 9 widgets get one extra pixel on the right and bottom, so width w covers w +
               // 1 columns.
               if (-235397643 * widget.type == 9) {
                  ++clipRight2;
                  ++clipBottom2;
               }
               // The clip becomes the intersection with the parent clip. A parent spanning 0..100
               // and a widget at 80 with width 40 give 80..100. A left edge at or beyond the right
               // edge means fully clipped.
               if (clipLeft2 > clipLeft) {
                  clipLeft3 = clipLeft2;
               } else {
                  clipLeft3 = clipLeft;
               }

               if (clipTop2 > clipTop) {
                  clipTop3 = clipTop2;
               } else {
                  clipTop3 = clipTop;
               }

               if (clipRight2 < clipRight) {
                  clipRight2 = clipRight2;
               } else {
                  clipRight2 = clipRight;
               }

               if (clipBottom2 < clipBottom) {
                  clipBottom2 = clipBottom2;
               } else {
                  clipBottom2 = clipBottom;
               }
            }

            // These widgets only refresh when their clipped rectangle is non-empty. They get no
            // hit testing, no events and no recursion. Type 0 widgets never take this branch, so
            // containers always reach the event code.
            if (widget.type * -235397643 != 0 && !widget.hidden && lookupObjectDef(widget).packed * 808248393 == 0 && widget != draggedWidget && -1213515061 * Widget.ACTION_SCAN != 783951161 * widget.actionType && Widget.ACTION_TRACK * -366477297 != 783951161 * widget.actionType && 783951161 * widget.actionType != Widget.ACTION_PICK * 539830207 && -120333803 * Widget.ACTION_PICK_ALT != widget.actionType * 783951161) {
               if (clipLeft3 < clipRight2 && clipTop3 < clipBottom2) {
                  WidgetUpdater.refresh(widget, -65534);
               }
            } else if (!isModelVisible(widget)) {
               // The selected widget's screen position is recorded only when it is focusable and
               // actually reached in this walk.
               if (selectedWidget == widget && UiState.isFocusable(selectedWidget, (byte) -5)) {
                  selectedWidgetDrawn = true;
                  dragOriginX = clipLeft2 * 1165711027;
                  dragOriginY = clipTop2 * 49512201;
               }

               // dynamicContent widgets are processed even when fully clipped, so their ops,
               // timers and events keep running off screen.
               if (widget.dynamicContent || clipLeft3 < clipRight2 && clipTop3 < clipBottom2) {
                  // A click inside a clickable widget releases queued slots marked visible and
                  // clears wasPressed on their owners. Selection and drag state are then cleared,
                  // unless scrollDelta is non-zero.
                  if (widget.clickable && mouseX >= clipLeft3 && mouseY >= clipTop3 && mouseX < clipRight2 && mouseY < clipBottom2) {
                     for (ComponentSlot pending = (ComponentSlot)eventQueue.getFirst(-739597389); null != pending; pending = (ComponentSlot)eventQueue.getNext(604150992)) {
                        if (pending.visible) {
                           pending.release((byte)-39);
                           pending.owner.wasPressed = false;
                        }
                     }

                     if (ScrollCounter.scrollDelta * 2050477625 == 0) {
                        selectedWidget = null;
                        draggedWidget = null;
                     }

                     cameraMoveState = 0;
                     Display.resizeRequested = false;
                     mapTargetSet = false;
                     if (!UiState.uiLocked) {
                        Dispatch.flushPending(-1862178311);
                     }
                  }

                  // Only trackable type 5 widgets of variant 0 qualify for the per-pixel test.
                  // They must also have no target slot, no action id and no attached id, and be
                  // enabled and on layer 0.
                  boolean flag = widget.trackable && 5 == widget.type * -235397643 && 0 == -2131908779 * widget.variant && 619125301 * widget.targetSlot < 0 && -1 == 1717968391 * widget.actionId && -1 == widget.attachedId * -2031440399 && !widget.disabled && 139596189 * widget.layer == 0;
                  // Right and bottom clip edges are exclusive.
                  boolean flag2 = mouseX >= clipLeft3 && mouseY >= clipTop3 && mouseX < clipRight2 && mouseY < clipBottom2;
                  if (flag2 && flag) {
                     // Sprites of the widget's own size are hit-tested row by row against their opaque spans.
                     SeqType bounds = widget.getSpriteBounds(LinkList.dataFile, (byte)-80);
                     if (bounds != null && bounds.originX * -2046830315 == widget.width * 1520272877 && bounds.originY * -1875032185 == widget.height * 1524635299) {
                        int localX = mouseX - clipLeft2;
                        int localY = mouseY - clipTop2;
                        // A row counts as hit from offset to offset + span inclusive. Rows outside
                        // the offsets table count as misses.
                        if (localY < 0 || localY >= bounds.offsets.length || localX < bounds.offsets[localY] || localX > bounds.offsets[localY] + bounds.spans[localY]) {
                           flag2 = false;
                        }
                     }
                  }

                  // Later widgets in the walk overwrite cursorMode, so the last hovered widget
                  // decides the cursor. A non-negative cursorId takes precedence over the
                  // clickable default.
                  if (!targetModeActive && flag2) {
                     if (widget.cursorId * 375665489 >= 0) {
                        cursorMode = widget.cursorId * 254572707;
                     } else if (widget.clickable) {
                        cursorMode = -1799841715;
                     }
                  }

                  if (!UiState.uiLocked && flag2 && !context.suppressInput) {
                     TileGrid.dispatchClick(widget, mouseX - clipLeft2, mouseY - clipTop2, 1426120834);
                  }

                  boolean hover = false;
                  // Despite its name, hover is true only while the mouse button is held inside the
                  // widget; below it acts as the hold and drag signal.
                  if (MouseState.sessionHandle.isButtonDown(1972750822) && flag2) {
                     hover = true;
                  }

                  boolean dragInside = false;
                  // Only the first queued drag state is checked, and only in state 0. It uses the
                  // recorded drag position, not the current mouse. The per-pixel sprite test
                  // applies only to widgets passing the flag test whose sprite matches their size.
                  DragState dragState = (DragState)dragQueue.getFirst(-739597389);
                  if (null != dragState && dragState.getState(-971305238) == 0 && dragState.getX(-934034603) >= clipLeft3 && dragState.getY(-1249974851) >= clipTop3 && dragState.getX(-934034603) < clipRight2 && dragState.getY(-1394621796) < clipBottom2) {
                     if (flag) {
                        SeqType bounds = widget.getSpriteBounds(LinkList.dataFile, (byte)-103);
                        if (bounds != null && bounds.originX * -2046830315 == widget.width * 1520272877 && widget.height * 1524635299 == bounds.originY * -1875032185) {
                           int dragX = dragState.getX(-934034603) - clipLeft2;
                           int dragY = dragState.getY(-1281992957) - clipTop2;
                           if (dragY >= 0 && dragY < bounds.offsets.length && dragX >= bounds.offsets[dragY] && dragX <= bounds.offsets[dragY] + bounds.spans[dragY]) {
                              dragInside = true;
                           }
                        } else {
                           dragInside = true;
                        }
                     } else {
                        dragInside = true;
                     }
                  }

                  // Ops are evaluated only for dynamic widgets and only while Dispatch has nothing
                  // pending.
                  if (widget.dynamicContent && !Dispatch.hasPending((byte)-57)) {
                     for (int op = 0; op < widget.opKeys.length; op++) {
                        boolean hasBase = false;
                        boolean selected = false;
                        // Codes on the interface stack are checked first. Key-based triggers are
                        // tried only when no code matched.
                        if (widget.opCodes[op] > 0) {
                           for (int j = 0; j < interfaceStackSize * -482754627; j++) {
                              if (widget.opCodes[op] == interfaceStack[j].getCode(-554990656)) {
                                 hasBase = true;
                                 // A timer above gameCycle means the op is still cooling down:
                                 // hasBase is set but selected is not, so the timer is neither
                                 // restarted here nor cleared at line 283.
                                 if (null != widget.opTimers && widget.opTimers[op] > gameCycle) {
                                    break;
                                 }

                                 selected = true;
                                 break;
                              }
                           }
                        }

                        if (!hasBase && widget.opKeys[op] != null) {
                           for (int keyIndex = 0; keyIndex < widget.opKeys[op].length; keyIndex++) {
                              if (FeatureFlags.features.isSet(widget.opKeys[op][keyIndex], -455780313)) {
                                 hasBase = true;
                                 if (widget.opTimers != null && widget.opTimers[op] > gameCycle) {
                                    break;
                                 }

                                 byte flags = widget.opFlags[op][keyIndex];
                                 // Flag bit 8 admits the key only when none of features 86, 82 and
                                 // 81 are set. Bits 2, 1 and 4 then each require feature 86, 82 or
                                 // 81 in turn, and the key selects the op only when every required
                                 // feature is set.
                                 if (0 == flags || (flags & 8) == 0 || !FeatureFlags.features.isSet(86, -43617240) && !FeatureFlags.features.isSet(82, 69177902) && !FeatureFlags.features.isSet(81, -749338969)) {
                                    if ((flags & 2) == 0 || FeatureFlags.features.isSet(86, 1598623029)) {
                                       if (0 == (flags & 1) || FeatureFlags.features.isSet(82, -1850008713)) {
                                          if ((flags & 4) == 0 || FeatureFlags.features.isSet(81, 1526696519)) {
                                             selected = true;
                                             break;
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        if (selected) {
                           // Ops 0 to 9 are reported as option numbers 1 to 10. Op 10 enters
                           // target mode with this widget. Higher ops only update their timers.
                           if (op < 10) {
                              Settings.addChatMessage(1 + op, widget.groupId * 766496395, widget.subGroupId * -851493573, "", 2137660338);
                           } else if (op == 10) {
                              ClientActions.clearSelection(948675131);
                              PackedTile tile = lookupObjectDef(widget);
                              MiscUtil.setWidgetOp(widget, tile.getPackedValue((byte)-101), tile.index * 369002211, (byte)117);
                              hoverActionText = ObjectLookup.getWidgetText(widget, -634975086);
                              // Afterwards hoverActionText is never null.
                              if (null == hoverActionText) {
                                 hoverActionText = "Null";
                              }

                              hoverTargetText = widget.name + Config.format(16777215, 1247934976);
                           }

                           int delay = widget.opDelays[op];
                           // Both timer arrays are allocated on the first firing and sized to
                           // opKeys, so every op index has a slot.
                           if (widget.opTimers == null) {
                              widget.opTimers = new int[widget.opKeys.length];
                           }

                           if (null == widget.opBases) {
                              widget.opBases = new int[widget.opKeys.length];
                           }

                           // The first firing after a reset (timer 0) also waits opBases[op]; with
                           // base 5, delay 10 and gameCycle 100 the timer becomes 115, and later
                           // firings give 110. A delay of 0 stores Integer.MAX_VALUE, which is
                           // never below gameCycle, so the op fires once and stays blocked until
                           // its trigger disappears and line 283 clears it.
                           if (0 != delay) {
                              if (widget.opTimers[op] == 0) {
                                 widget.opTimers[op] = widget.opBases[op] + (delay + gameCycle);
                              } else {
                                 widget.opTimers[op] = gameCycle + delay;
                              }
                           } else {
                              widget.opTimers[op] = Integer.MAX_VALUE;
                           }
                        }

                        // When nothing matched this pass the timer goes back to 0, so the next
                        // match counts as a first firing again and pays the base delay.
                        if (!hasBase && widget.opTimers != null) {
                           widget.opTimers[op] = 0;
                        }
                     }
                  }

                  if (dragInside) {
                     MiscUtil.showTooltipAt(widget, dragState.getX(-934034603) - clipLeft2, dragState.getY(-2022039269) - clipTop2, (byte)106);
                  }

                  // While another widget is selected, any clickable widget under the mouse clears
                  // pressedWidget. A widget whose definition passes isFlag21Checked becomes the
                  // new pressedWidget, and the last such widget in the walk wins.
                  if (null != selectedWidget && selectedWidget != widget && flag2) {
                     if (true == widget.clickable) {
                        pressedWidget = null;
                     }

                     if (lookupObjectDef(widget).isFlag21Checked(1777914881)) {
                        pressedWidget = widget;
                     }
                  }

                  // The dragged widget's absolute position and size are stored in the statics.
                  if (widget == draggedWidget) {
                     scrollable = true;
                     actionTargetId = clipLeft2 * -2128870859;
                     cameraYaw = clipTop2 * -1595797081;
                     clipMinY = -1502176873 * draggedWidget.width;
                     clipHeight = draggedWidget.height * 1579390659;
                  }

                  // Only hidden widgets or widgets with an action type run the action and script
                  // code below. Others reaching this point only refresh and recurse.
                  if (widget.hidden || 0 != widget.actionType * 783951161) {
                     // The click slot is queued only while bonusCounter is non-zero, and carries
                     // that counter as its start index.
                     if (flag2 && 0 != -831228471 * bonusCounter && null != widget.onClick) {
                        ComponentSlot clickSlot = new ComponentSlot();
                        clickSlot.visible = true;
                        clickSlot.owner = widget;
                        clickSlot.startIndex = bonusCounter * 56072897;
                        clickSlot.slots = widget.onClick;
                        eventQueue.addLast(clickSlot, -1878647341);
                     }

                     // While a widget is selected, hover and drag signals are dropped for this
                     // widget but the mouse-inside flag is kept. When the UI is locked, or a
                     // camera move is under way and this is not the camera widget, all three are
                     // dropped, so other widgets do not react.
                     if (selectedWidget != null) {
                        dragInside = false;
                        hover = false;
                     } else if (UiState.uiLocked || widget.actionType * 783951161 != 514541473 * Widget.ACTION_CAMERA && cameraMoveState * -2055813141 > 0) {
                        dragInside = false;
                        hover = false;
                        flag2 = false;
                     }

                     if (783951161 * widget.actionType != 0) {
                        // Both pick types become hoveredWidget and draw every listed actor into
                        // this clip rectangle. The continue at the end skips the event code, the
                        // refresh and any recursion into children.
                        if (539830207 * Widget.ACTION_PICK == 783951161 * widget.actionType || widget.actionType * 783951161 == -120333803 * Widget.ACTION_PICK_ALT) {
                           hoveredWidget = widget;
                           AnimationBinding bindingContext = regionLoader.getAnimator(-74231728).getController((byte)-35);
                           if (bindingContext.getHandler(2040197945) != null && !FileCache.cacheInstance.isReady((byte)0)) {
                              bindingContext.getHandler(1935784002).dispatch(LinkList.dataFile, widget.height * 1524635299, ClientRoot.config.settings.getValue(-703352256), -2023318080);
                           }

                           // Only ACTION_PICK handles the click. When the UI is locked or the
                           // mouse is outside the rectangle, onDrop runs instead.
                           if (widget.actionType * 783951161 == 539830207 * Widget.ACTION_PICK) {
                              if (!UiState.uiLocked && mouseX >= clipLeft3 && mouseY >= clipTop3 && mouseX < clipRight2 && mouseY < clipBottom2) {
                                 ClickHandler.handleClick(LinkList.dataFile, mouseX, mouseY, -1800928703);

                                 // Every queued area containing the mouse fires, right and bottom
                                 // edges exclusive, so overlapping areas each flush and handle
                                 // their own entry.
                                 for (PacketBuffer area = (PacketBuffer)animationQueue.getFirst(74859048); area != null; area = (PacketBuffer)animationQueue.getNext(1496363226)) {
                                    if (mouseX >= -2106776417 * area.left && mouseX < area.right * 1811139177 && mouseY >= area.top * -1949713775 && mouseY < area.bottom * 731647409) {
                                       Dispatch.flushPending(-1232812983);
                                       EntryHandler.handleEntry(area.entryId, (byte)1);
                                    }
                                 }
                              } else {
                                 DropHandler.onDrop(LinkList.dataFile, -2047314512);
                              }
                           }

                           int playerCount = ActorList.count * -1022106177;
                           int[] playerIds = ActorList.ids;

                           for (int p = 0; p < playerCount; p++) {
                              Player player = npcs[playerIds[p]];
                              if (null != player) {
                                 ActorRenderer.renderActor(Interfaces.primaryIndex, -1, -1, player, playerIds[p], (byte)-70);
                                 player.sendClientCallB(clipLeft3, clipTop3, clipRight2, clipBottom2, clipLeft2 - 2033429787 * widget.scrollX, clipTop2 - 171582871 * widget.scrollY, mouseX, mouseY, 70193707);
                              }
                           }

                           for (int n = 0; n < npcCount2 * -640536251; n++) {
                              int npcIndex = npcIndices[n];
                              LinkedNode node = (LinkedNode)npcList.get(npcIndex);
                              if (node != null) {
                                 ActorRenderer.renderActor(Interfaces.secondaryIndex, -910026323 * ((PlayerNpc)node.value).definition.id, -1, (ActorBase)node.value, npcIndex, (byte)-22);
                                 ((ActorBase)node.value).sendClientCallB(clipLeft3, clipTop3, clipRight2, clipBottom2, clipLeft2 - 2033429787 * widget.scrollX, clipTop2 - 171582871 * widget.scrollY, mouseX, mouseY, 192712889);
                              }
                           }
                           continue;
                        } else if (widget.actionType * 783951161 == Widget.ACTION_SCAN * -1213515061) {
                           int rowStart = 0;
                           // By default the whole parent clip width counts as the row. For a type
                           // 5 widget with sprite bounds and the mouse inside, the row is limited
                           // to that sprite row's opaque span.
                           int rowWidth = clipRight - clipLeft;
                           int localX = mouseX - clipLeft2;
                           int localY = mouseY - clipTop2;
                           if (-235397643 * widget.type == 5) {
                              SeqType bounds = widget.getSpriteBounds(LinkList.dataFile, (byte)-103);
                              if (bounds == null) {
                                 continue;
                              }

                              if (mouseX >= clipLeft3 && mouseY >= clipTop3 && mouseX < clipRight2 && mouseY < clipBottom2) {
                                 rowStart = bounds.offsets[localY];
                                 rowWidth = bounds.spans[localY];
                              }
                           }

                           // Only session modes 0 and 3 produce scan menu entries.
                           if (0 != -1497146763 * SessionState.sessionMode && SessionState.sessionMode * -1497146763 != 3) {
                              continue;
                           }

                           if (UiState.uiLocked || mouseX < clipLeft3 || mouseY < clipTop3 || mouseX >= clipRight2 || mouseY >= clipBottom2) {
                              continue;
                           }

                           // The span test is inclusive at both ends: offset 3 with span 5 accepts
                           // x from 3 to 8.
                           if (localX < rowStart || localX > rowWidth + rowStart) {
                              continue;
                           }

                           // Rotate the offset from the widget centre by the camera angle to get the clicked map tile.
                           int centerX = localX - widget.width * 1520272877 / 2;
                           int centerY = localY - 1524635299 * widget.height / 2;
                           int angle;
                           if (5 == 1415091209 * Settings.viewMode) {
                              // Masking with 16383 keeps the angle in 0..16383, the index range
                              // used for the trig tables.
                              angle = (int)cameraOrbit & 16383;
                           } else if (6 == 1415091209 * Settings.viewMode) {
                              angle = (int)(Graphics2.randomSource.nextFraction((byte)116) * 2607.5945876176133);
                           } else {
                              angle = (int)cameraOrbit + -910907785 * cameraPitchOffset & 16383;
                           }

                           int sin = TrigTable.sinTable[angle];
                           int cos = TrigTable.cosTable[angle];
                           // Outside view mode 5, zoom scales sin and cos by (256 + zoom) / 256.
                           // Zoom 0 leaves them unchanged, and zoom 256 doubles the rotated
                           // offset.
                           if (Settings.viewMode * 1415091209 != 5) {
                              sin = sin * (256 + -252159237 * cameraZoom) >> 8;
                              cos = (256 + -252159237 * cameraZoom) * cos >> 8;
                           }

                           // Shifting the products right by 14 treats the table values as fixed
                           // point with 14 fraction bits. The result is then quartered (>> 2) when
                           // added to the camera tile.
                           int rotatedX = (centerY * sin + centerX * cos >> 14);
                           int rotatedY = (centerY * cos - centerX * sin >> 14);
                           int worldX;
                           int worldY;
                           if (1415091209 * Settings.viewMode == 5) {
                              // Camera coordinates shifted right by 9 give the tile under the
                              // camera; for example 5120 >> 9 = 10.
                              worldX = (-2064018537 * cameraX >> 9) + (rotatedX >> 2);
                              worldY = (-1569407453 * cameraY >> 9) - (rotatedY >> 2);
                           } else {
                              // The position is moved back by (planeSize - 1) * 256 before the
                              // shift. A plane size of 3 subtracts 512, exactly one tile after >>
                              // 9.
                              int planeOffset = (ConstantNames.gameView.getPlaneSize((byte)64) - 1) * 256;
                              Position position = ConstantNames.gameView.getCameraView().position;
                              worldX = ((int)position.x - planeOffset >> 9) + (rotatedX >> 2);
                              worldY = ((int)position.y - planeOffset >> 9) - (rotatedY >> 2);
                           }

                           // In target mode with debug bit 64, an entry is added only while the
                           // selected target object still exists. Otherwise the selection is
                           // cleared.
                           if (targetModeActive && (-1573916929 * Logger.debugFlags & 64) != 0) {
                              if (ObjectLookup.findObject(ViewConfig.viewId * 1316084265, selectedTargetIndex * -1748971109, (byte)119) != null) {
                                 // The packed long holds subGroupId in the high 32 bits and
                                 // groupId in the low 32.
                                 MenuPopup.addEntry(hoverActionText, " " + Labels.text, ClickHandler.pickRadius * 2059721943, 59, widget.actionId * 1717968391, 1L, worldX, worldY, true, false, -851493573 * widget.subGroupId << 32 | 766496395 * widget.groupId, true, (byte)1);
                              } else {
                                 ClientActions.clearSelection(948675131);
                              }
                           } else {
                              if (ClientContext.modeA == activeScene) {
                                 MenuPopup.addEntry(FormatHelper.formatter.format(ScriptArgs.stringArg, 1738880011), "", -1, 60, -1, 1L, worldX, worldY, true, false, 0L, true, (byte)1);
                              }

                              // Outside target mode this fallback entry is always added, after the
                              // modeA entry when that applies.
                              MenuPopup.addEntry(ClassRef.fallbackName, "", defaultMenuCursor * -1708936521, 23, -1, 1L, worldX, worldY, true, false, 0L, true, (byte)1);
                           }
                           continue;
                        } else if (Widget.ACTION_CAMERA * 514541473 == widget.actionType * 783951161) {
                           TargetState.target = widget;
                           if (flag2) {
                              Display.resizeRequested = true;
                           }

                           boolean flag5 = dragInside;
                           if (flag5) {
                              // The press offset from the widget centre is doubled and divided by
                              // scaleX. Y is negated, so a press above the centre gives a positive
                              // delta. With width 200, local x 150 and scaleX 4, deltaX is (150 -
                              // 100) * 2 / 4 = 25.
                              int deltaX = (int)((double)(dragState.getX(-934034603) - clipLeft2 - 1520272877 * widget.width / 2) * 2.0 / (double)Coordinates.scaleX);
                              int deltaY = (int)(-((double)(dragState.getY(-1875031415) - clipTop2 - 1524635299 * widget.height / 2) * 2.0) / (double)Coordinates.scaleX);
                              int targetX = Coordinates.originX + (deltaX + -313088529 * ActorRenderer.cameraOffsetX);
                              int targetY = Coordinates.originY + (deltaY + -1888241149 * FrameHeader.cameraBaseY);
                              Projection viewport = Viewport.getViewport(-311645650);
                              if (null != viewport) {
                                 int[] coords = new int[3];
                                 viewport.projectTo(targetX, targetY, coords, (byte)-66);
                                 if (null != coords) {
                                    // With feature 82 set and a positive privilege level, the
                                    // projected coordinates set a palette colour instead of the
                                    // map target, and the rest of this branch is skipped.
                                    if (FeatureFlags.features.isSet(82, 1025660040) && privilegeLevel * -1390382739 > 0) {
                                       Palette.setColor(coords[0], coords[1], coords[2], 1870525946);
                                       continue;
                                    }

                                    mapTargetSet = true;
                                    TargetMode.targetX = coords[0] * 849833123;
                                    ComponentDecoder.loadCount = coords[1] * 767144381;
                                    AudioSink.targetZ = coords[2] * 1557377657;
                                 }

                                 // Starts a camera move and records the mouse position where it
                                 // began, so line 486 can detect movement.
                                 cameraMoveState = 882583747;
                                 actionPending = false;
                                 dragOffsetX = MouseState.sessionHandle.getX((byte)-120) * -869242187;
                                 dragOffsetY = MouseState.sessionHandle.getY(960417395) * 97966523;
                              }
                              continue;
                           }

                           if (hover && -2055813141 * cameraMoveState > 0) {
                              // State 1 switches to state 2 only once the mouse has moved from the
                              // recorded start. The camera offsets at that moment become the base
                              // for the drag.
                              if (cameraMoveState * -2055813141 == 1 && (dragOffsetX * 36352925 != MouseState.sessionHandle.getX((byte)-96) || -1721957517 * dragOffsetY != MouseState.sessionHandle.getY(960417395))) {
                                 DragAnchor.startOffsetX = 1006026853 * ActorRenderer.cameraOffsetX;
                                 CameraPivot.pendingOffsetY = FrameHeader.cameraBaseY * -1857656115;
                                 cameraMoveState = 1765167494;
                              }

                              if (-2055813141 * cameraMoveState == 2) {
                                 actionPending = true;
                                 // In state 2 the camera follows the mouse: start offset plus the
                                 // mouse travel since the press, doubled and divided by scaleY.
                                 resetState(2018354627 * DragAnchor.startOffsetX + (int)((double)(dragOffsetX * 36352925 - MouseState.sessionHandle.getX((byte)-109)) * 2.0 / (double)Coordinates.scaleY), -120816813);
                                 ModelDefinition.applyDisplayMode(-1072605169 * CameraPivot.pendingOffsetY - (int)((double)(dragOffsetY * -1721957517 - MouseState.sessionHandle.getY(960417395)) * 2.0 / (double)Coordinates.scaleY), -907097457);
                              }
                              continue;
                           } else if (-2055813141 * cameraMoveState > 0 && !actionPending) {
                              if ((dragMode * 280223279 == 1 || LoginHandler.isTimerExpired(195033520)) && 1727263537 * UiState.pendingCount > 2) {
                                 EntryTable2.moveTo(36352925 * dragOffsetX, -1721957517 * dragOffsetY, -2057733897);
                              } else if (AudioSink.isEnabled(-1501476818)) {
                                 EntryTable2.moveTo(36352925 * dragOffsetX, -1721957517 * dragOffsetY, -2069192219);
                              }
                           }

                           // Any other case ends the camera move.
                           cameraMoveState = 0;
                           continue;
                        } else if (783951161 * widget.actionType == -1491471691 * Widget.ACTION_CLICK) {
                           // The cursor is drawn in widget-local coordinates, only while the
                           // button is held.
                           if (hover) {
                              CursorDraw.drawCursor(MouseState.sessionHandle.getX((byte)-54) - clipLeft2, MouseState.sessionHandle.getY(960417395) - clipTop2, widget.width * 1520272877, widget.height * 1524635299, -348547566);
                           }
                           continue;
                        } else if (Widget.ACTION_TRACK * -366477297 == 783951161 * widget.actionType) {
                           FloorDef.setContext(widget, clipLeft2, clipTop2, (byte)-119);
                           continue;
                        }
                     }

                     int changedId;
                     ComponentSlot slot;
                     // Hover start uses the drag position, while hover move and hover end use the
                     // current mouse. End events go to normalQueue, and the other mouse events go
                     // to eventQueue.
                     if (!widget.wasHovered && dragInside) {
                        widget.wasHovered = true;
                        if (widget.onHoverStart != null) {
                           slot = new ComponentSlot();
                           slot.visible = true;
                           slot.owner = widget;
                           slot.endIndex = (dragState.getX(-934034603) - clipLeft2) * 1480971375;
                           slot.startIndex = (dragState.getY(-1740093996) - clipTop2) * 671275321;
                           slot.slots = widget.onHoverStart;
                           eventQueue.addLast(slot, -1565147446);
                        }
                     }

                     if (widget.wasHovered && hover && widget.onHoverMove != null) {
                        slot = new ComponentSlot();
                        slot.visible = true;
                        slot.owner = widget;
                        slot.endIndex = (MouseState.sessionHandle.getX((byte)-71) - clipLeft2) * 1480971375;
                        slot.startIndex = (MouseState.sessionHandle.getY(960417395) - clipTop2) * 671275321;
                        slot.slots = widget.onHoverMove;
                        eventQueue.addLast(slot, -1630816332);
                     }

                     if (widget.wasHovered && !hover) {
                        widget.wasHovered = false;
                        if (null != widget.onHoverEnd) {
                           slot = new ComponentSlot();
                           slot.visible = true;
                           slot.owner = widget;
                           slot.endIndex = (MouseState.sessionHandle.getX((byte)-51) - clipLeft2) * 1480971375;
                           slot.startIndex = (MouseState.sessionHandle.getY(960417395) - clipTop2) * 671275321;
                           slot.slots = widget.onHoverEnd;
                           normalQueue.addLast(slot, -1610348483);
                        }
                     }

                     if (hover && null != widget.onDragMove) {
                        slot = new ComponentSlot();
                        slot.visible = true;
                        slot.owner = widget;
                        slot.endIndex = (MouseState.sessionHandle.getX((byte)-11) - clipLeft2) * 1480971375;
                        slot.startIndex = (MouseState.sessionHandle.getY(960417395) - clipTop2) * 671275321;
                        slot.slots = widget.onDragMove;
                        eventQueue.addLast(slot, -1930025447);
                     }

                     // Press start fires once each time the mouse enters. wasPressed is cleared
                     // when the mouse leaves, or by a click elsewhere at line 140.
                     if (!widget.wasPressed && flag2) {
                        widget.wasPressed = true;
                        if (null != widget.onPressStart) {
                           slot = new ComponentSlot();
                           slot.visible = true;
                           slot.owner = widget;
                           slot.endIndex = (MouseState.sessionHandle.getX((byte)-85) - clipLeft2) * 1480971375;
                           slot.startIndex = (MouseState.sessionHandle.getY(960417395) - clipTop2) * 671275321;
                           slot.slots = widget.onPressStart;
                           eventQueue.addLast(slot, -1844218691);
                        }
                     }

                     if (widget.wasPressed && flag2 && widget.onPressMove != null) {
                        slot = new ComponentSlot();
                        slot.visible = true;
                        slot.owner = widget;
                        slot.endIndex = (MouseState.sessionHandle.getX((byte)-35) - clipLeft2) * 1480971375;
                        slot.startIndex = (MouseState.sessionHandle.getY(960417395) - clipTop2) * 671275321;
                        slot.slots = widget.onPressMove;
                        eventQueue.addLast(slot, -1699141656);
                     }

                     if (widget.wasPressed && !flag2) {
                        widget.wasPressed = false;
                        if (null != widget.onPressEnd) {
                           slot = new ComponentSlot();
                           slot.visible = true;
                           slot.owner = widget;
                           slot.endIndex = (MouseState.sessionHandle.getX((byte)-105) - clipLeft2) * 1480971375;
                           slot.startIndex = (MouseState.sessionHandle.getY(960417395) - clipTop2) * 671275321;
                           slot.slots = widget.onPressEnd;
                           normalQueue.addLast(slot, -1607683083);
                        }
                     }

                     // onTimer is queued on every pass, without coordinates, in its own queue.
                     if (widget.onTimer != null) {
                        slot = new ComponentSlot();
                        slot.owner = widget;
                        slot.slots = widget.onTimer;
                        timerQueue.addLast(slot, -1678168572);
                     }

                     // Each change log is a 32-entry ring; when more changes were missed the handler fires unfiltered.
                     if (null != widget.onSlotChanged && -1303476235 * slotChangeCount > widget.slotChangeIndex * 854671157) {
                        // A widget can be at most 32 changes behind for the filter to apply. With
                        // count 40 and index 5, 35 changes are pending, so the handler is queued
                        // without filtering. Otherwise index & 31 wraps into the ring, so index 33
                        // reads entry 1, and at most one slot is queued per pass no matter how
                        // many ids match.
                        if (null != widget.slotFilter && -1303476235 * slotChangeCount - widget.slotChangeIndex * 854671157 <= 32) {
                           slotSearch: for (int index = widget.slotChangeIndex * 854671157; index < slotChangeCount * -1303476235; index++) {
                              changedId = slotChangeRing[index & 31];

                              for (int j = 0; j < widget.slotFilter.length; j++) {
                                 if (changedId == widget.slotFilter[j]) {
                                    slot = new ComponentSlot();
                                    slot.owner = widget;
                                    slot.slots = widget.onSlotChanged;
                                    eventQueue.addLast(slot, -1709396725);
                                    break slotSearch;
                                 }
                              }
                           }
                        } else {
                           slot = new ComponentSlot();
                           slot.owner = widget;
                           slot.slots = widget.onSlotChanged;
                           eventQueue.addLast(slot, -1626622542);
                        }

                        // The widget's index catches up to the global count, so the same changes
                        // are not reported on a later pass.
                        widget.slotChangeIndex = slotChangeCount * -512918079;
                     }

                     if (null != widget.onStatChanged && 29332793 * statChangeCount > widget.statChangeIndex * 117097347) {
                        if (null != widget.statFilter && statChangeCount * 29332793 - widget.statChangeIndex * 117097347 <= 32) {
                           statSearch: for (int index = widget.statChangeIndex * 117097347; index < 29332793 * statChangeCount; index++) {
                              changedId = statChangeRing[index & 31];

                              for (int j = 0; j < widget.statFilter.length; j++) {
                                 if (changedId == widget.statFilter[j]) {
                                    slot = new ComponentSlot();
                                    slot.owner = widget;
                                    slot.slots = widget.onStatChanged;
                                    eventQueue.addLast(slot, -2058839608);
                                    break statSearch;
                                 }
                              }
                           }
                        } else {
                           slot = new ComponentSlot();
                           slot.owner = widget;
                           slot.slots = widget.onStatChanged;
                           eventQueue.addLast(slot, -1850841621);
                        }

                        widget.statChangeIndex = 1280023443 * statChangeCount;
                     }

                     if (widget.onItemChanged != null && itemChangeCount * 501499535 > -1090744635 * widget.itemChangeIndex) {
                        if (widget.itemFilter != null && itemChangeCount * 501499535 - -1090744635 * widget.itemChangeIndex <= 32) {
                           itemSearch: for (int index = -1090744635 * widget.itemChangeIndex; index < itemChangeCount * 501499535; index++) {
                              changedId = itemChangeRing[index & 31];

                              for (int j = 0; j < widget.itemFilter.length; j++) {
                                 if (changedId == widget.itemFilter[j]) {
                                    slot = new ComponentSlot();
                                    slot.owner = widget;
                                    slot.slots = widget.onItemChanged;
                                    eventQueue.addLast(slot, -2128253584);
                                    break itemSearch;
                                 }
                              }
                           }
                        } else {
                           slot = new ComponentSlot();
                           slot.owner = widget;
                           slot.slots = widget.onItemChanged;
                           eventQueue.addLast(slot, -1603936976);
                        }

                        widget.itemChangeIndex = -1290939069 * itemChangeCount;
                     }

                     if (null != widget.onVarChanged && 1763645433 * varChangeCount > 877280479 * widget.varChangeIndex) {
                        if (null != widget.varFilter && varChangeCount * 1763645433 - 877280479 * widget.varChangeIndex <= 32) {
                           varSearch: for (int index = widget.varChangeIndex * 877280479; index < varChangeCount * 1763645433; index++) {
                              changedId = varChangeRing[index & 31];

                              for (int j = 0; j < widget.varFilter.length; j++) {
                                 if (changedId == widget.varFilter[j]) {
                                    slot = new ComponentSlot();
                                    slot.owner = widget;
                                    slot.slots = widget.onVarChanged;
                                    eventQueue.addLast(slot, -2126914044);
                                    break varSearch;
                                 }
                              }
                           }
                        } else {
                           slot = new ComponentSlot();
                           slot.owner = widget;
                           slot.slots = widget.onVarChanged;
                           eventQueue.addLast(slot, -1733394174);
                        }

                        widget.varChangeIndex = 1096314407 * varChangeCount;
                     }

                     if (widget.onSkillChanged != null && skillChangeCount * -1000211569 > widget.skillChangeIndex * -410351507) {
                        if (widget.skillFilter != null && skillChangeCount * -1000211569 - widget.skillChangeIndex * -410351507 <= 32) {
                           skillSearch: for (int index = widget.skillChangeIndex * -410351507; index < -1000211569 * skillChangeCount; index++) {
                              changedId = skillChangeRing[index & 31];

                              for (int j = 0; j < widget.skillFilter.length; j++) {
                                 if (widget.skillFilter[j] == changedId) {
                                    slot = new ComponentSlot();
                                    slot.owner = widget;
                                    slot.slots = widget.onSkillChanged;
                                    eventQueue.addLast(slot, -1839360039);
                                    break skillSearch;
                                 }
                              }
                           }
                        } else {
                           slot = new ComponentSlot();
                           slot.owner = widget;
                           slot.slots = widget.onSkillChanged;
                           eventQueue.addLast(slot, -1563571280);
                        }

                        widget.skillChangeIndex = -1728508309 * skillChangeCount;
                     }

                     if (widget.onLevelChanged != null && levelChangeCount * 2001493527 > -1114151133 * widget.levelChangeIndex) {
                        if (widget.levelFilter != null && 2001493527 * levelChangeCount - widget.levelChangeIndex * -1114151133 <= 32) {
                           levelSearch: for (int index = -1114151133 * widget.levelChangeIndex; index < 2001493527 * levelChangeCount; index++) {
                              changedId = levelChangeRing[index & 31];

                              for (int j = 0; j < widget.levelFilter.length; j++) {
                                 if (changedId == widget.levelFilter[j]) {
                                    slot = new ComponentSlot();
                                    slot.owner = widget;
                                    slot.slots = widget.onLevelChanged;
                                    eventQueue.addLast(slot, -1982274848);
                                    break levelSearch;
                                 }
                              }
                           }
                        } else {
                           slot = new ComponentSlot();
                           slot.owner = widget;
                           slot.slots = widget.onLevelChanged;
                           eventQueue.addLast(slot, -1595680856);
                        }

                        widget.levelChangeIndex = levelChangeCount * 1905661565;
                     }

                     if (-478562999 * resizeTick > widget.eventTick * 53603401 && widget.onResize != null) {
                        slot = new ComponentSlot();
                        slot.owner = widget;
                        slot.slots = widget.onResize;
                        eventQueue.addLast(slot, -1582030335);
                     }

                     if (scrollTick * -179283893 > widget.eventTick * 53603401 && null != widget.onScroll) {
                        slot = new ComponentSlot();
                        slot.owner = widget;
                        slot.slots = widget.onScroll;
                        eventQueue.addLast(slot, -1721768572);
                     }

                     if (clipChangeTick * 1200475935 > 53603401 * widget.eventTick && null != widget.onClipChange) {
                        slot = new ComponentSlot();
                        slot.owner = widget;
                        slot.slots = widget.onClipChange;
                        eventQueue.addLast(slot, -2056550489);
                     }

                     if (908793131 * layoutTick > widget.eventTick * 53603401 && widget.onLayout != null) {
                        slot = new ComponentSlot();
                        slot.owner = widget;
                        slot.slots = widget.onLayout;
                        eventQueue.addLast(slot, -2139924278);
                     }

                     if (802058887 * focusTick > widget.eventTick * 53603401 && null != widget.onFocus) {
                        slot = new ComponentSlot();
                        slot.owner = widget;
                        slot.slots = widget.onFocus;
                        eventQueue.addLast(slot, -1816991644);
                     }

                     if (-525485555 * loadCounter > widget.eventTick * 53603401 && widget.onBlur != null) {
                        slot = new ComponentSlot();
                        slot.owner = widget;
                        slot.slots = widget.onBlur;
                        eventQueue.addLast(slot, -1940054567);
                     }

                     if (1673591423 * childChangeTick > 53603401 * widget.eventTick && null != widget.onChildChange) {
                        slot = new ComponentSlot();
                        slot.owner = widget;
                        slot.slots = widget.onChildChange;
                        eventQueue.addLast(slot, -1975639906);
                     }

                     // eventTick is updated only after all the tick checks above, so every handler
                     // compares against the same previous tick. A handler fires at most once per
                     // pass even when its tick moved several times.
                     widget.eventTick = 135053673 * eventTickCount;
                     if (null != widget.onScriptEvent) {
                        // One script slot is queued per interface stack entry, carrying that
                        // entry's value and code.
                        for (int index = 0; index < interfaceStackSize * -482754627; index++) {
                           slot = new ComponentSlot();
                           slot.owner = widget;
                           slot.variable = interfaceStack[index].getValue(-871201249) * 1121774649;
                           slot.sequence = interfaceStack[index].getCode(-1280394938) * -952876651;
                           slot.slots = widget.onScriptEvent;
                           eventQueue.addLast(slot, -1784492033);
                        }
                     }

                     if (hasFrameEvents && widget.onFrame != null) {
                        slot = new ComponentSlot();
                        slot.owner = widget;
                        slot.slots = widget.onFrame;
                        eventQueue.addLast(slot, -2038988807);
                     }
                  }

                  // Type 5 widgets with a target slot dispatch their action on every pass.
                  if (-235397643 * widget.type == 5 && -1 != 619125301 * widget.targetSlot) {
                     widget.getAction(WidgetRenderer.pressPriority, ForwardingListener.sharedContext, (byte)-27).dispatch(LinkList.dataFile, 1524635299 * widget.height, ClientRoot.config.settings.getValue(-727718146), -1504022587);
                  }

                  // Every widget reaching this point refreshes, including fully clipped dynamic
                  // ones.
                  WidgetUpdater.refresh(widget, -65534);
                  // Containers recurse twice: first into the same flat array with groupId as the
                  // parent id, then into their own children. Both use the narrowed clip and the
                  // origin minus scroll, so a widget at x 50 with scrollX 20 places children at 30
                  // plus their own x.
                  if (widget.type * -235397643 == 0) {
                     drawWidgetTree(context, widgets, 766496395 * widget.groupId, clipLeft3, clipTop3, clipRight2, clipBottom2, clipLeft2 - widget.scrollX * 2033429787, clipTop2 - widget.scrollY * 171582871, mouseX, mouseY);
                     if (widget.children != null) {
                        drawWidgetTree(context, widget.children, 766496395 * widget.groupId, clipLeft3, clipTop3, clipRight2, clipBottom2, clipLeft2 - widget.scrollX * 2033429787, clipTop2 - widget.scrollY * 171582871, mouseX, mouseY);
                     }

                     MessageFactory message = (MessageFactory)messageTable.get(766496395 * widget.groupId);
                     if (message != null) {
                        // In modeB, an idle message (state 0) under the mouse flushes pending
                        // dispatch unless the UI is locked or clamping is on.
                        if (activeScene == ClientContext.modeB && -2062342497 * message.state == 0 && !UiState.uiLocked && flag2 && !clampEnabled) {
                           Dispatch.flushPending(-1251481019);
                        }

                        // The attached message renders after the children, inside the same clip.
                        WidgetRenderer.renderMessage(message, message.extent * -1927888807, clipLeft3, clipTop3, clipRight2, clipBottom2, clipLeft2 - 2033429787 * widget.scrollX, clipTop2 - 171582871 * widget.scrollY, mouseX, mouseY, -1837927165);
                     }
                  }
               }
            }
         }
      }
   }

}
