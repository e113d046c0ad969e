public final class client extends AppletBase {
    static int clipHeight;
    public static RegionLoader worldMap;
    public static short tileSetIndex;
    public static int cameraX;
    public static int cameraY;
    static boolean paused;
    static int borderCount;
    public static CacheStore3 dragQueue;

    static int clipMinY;
    static boolean clampEnabled;
    public static Widget selectedWidget;
    static boolean scrollable;
    static int clipMaxX;
    // Positions the widget inside its parent according to its alignment modes, clamping it to the parent when enabled.
    static void layoutWidget2(Widget widget, int parentWidth, int parentHeight) {
        if (widget.xMode == 0) {
            widget.xPos = widget.xOffset * -1770611863;
        } else if (widget.xMode == 1) {
            // Mode 1 centres the widget in the parent, then shifts it by the offset.
            widget.xPos = (widget.xOffset * 1191537369 + (parentWidth - 1520272877 * widget.width) / 2) * 1706998545;
        } else if (widget.xMode == 2) {
            // Mode 2 aligns to the right edge, with the offset measured inward from it.
            widget.xPos = (parentWidth - 1520272877 * widget.width - widget.xOffset * 1191537369) * 1706998545;
        } else if (3 == widget.xMode) {
            // Mode 3 treats the scaled offset as a fraction of the parent width in 1/16384 units,
            // so an offset of 8192 in a parent 500 wide gives 500 * 8192 >> 14 = 250.
            widget.xPos = (parentWidth * (widget.xOffset * 1191537369) >> 14) * 1706998545;
        } else if (4 == widget.xMode) {
            widget.xPos = ((widget.xOffset * 1191537369 * parentWidth >> 14) + (parentWidth - 1520272877 * widget.width) / 2) * 1706998545;
        } else {
            // Modes above 4 also land here and are right-aligned with a proportional inset.
            widget.xPos = (parentWidth - 1520272877 * widget.width - (parentWidth * (widget.xOffset * 1191537369) >> 14)) * 1706998545;
        }

        if (0 == widget.yMode) {
            widget.yPos = widget.yOffset * 657442481;
        } else if (widget.yMode == 1) {
            widget.yPos = (widget.yOffset * 1782109831 + (parentHeight - 1524635299 * widget.height) / 2) * 1886392071;
        } else if (widget.yMode == 2) {
            widget.yPos = (parentHeight - 1524635299 * widget.height - widget.yOffset * 1782109831) * 1886392071;
        } else if (3 == widget.yMode) {
            widget.yPos = (widget.yOffset * 1782109831 * parentHeight >> 14) * 1886392071;
        } else if (4 == widget.yMode) {
            widget.yPos = ((parentHeight - widget.height * 1524635299) / 2 + (parentHeight * (widget.yOffset * 1782109831) >> 14)) * 1886392071;
        } else {
            widget.yPos = (parentHeight - widget.height * 1524635299 - (parentHeight * (widget.yOffset * 1782109831) >> 14)) * 1886392071;
        }

        // Clamping applies only when enabled, and then only if the looked-up packed value is
        // nonzero or contentType is zero.
        if (clampEnabled && (lookupObjectDef(widget).packed * 808248393 != 0 || 0 == widget.contentType * -235397643)) {
            // Only one edge is corrected per axis, so a widget wider than its parent ends at 0 if
            // it started left of it, otherwise flush with the parent's right edge.
            if (widget.xPos * -511601167 < 0) {
                widget.xPos = 0;
            } else if (-511601167 * widget.xPos + 1520272877 * widget.width > parentWidth) {
                widget.xPos = (parentWidth - 1520272877 * widget.width) * 1706998545;
            }

            if (2059284151 * widget.yPos < 0) {
                widget.yPos = 0;
            } else if (widget.height * 1524635299 + 2059284151 * widget.yPos > parentHeight) {
                widget.yPos = (parentHeight - widget.height * 1524635299) * 1886392071;
            }
        }

    }

    public static void refreshSlots(ActorBase actorEntry, int[] slotMask, int[] slotStartTime, int[] slotActive) {
        ZoneTile entry;
        for (int arrayIdx = 0; arrayIdx < slotMask.length; ++arrayIdx) {
            int modelId = slotMask[arrayIdx];
            int localIdx = slotActive[arrayIdx];
            int slot = slotStartTime[arrayIdx];
            // Each set bit of the mask selects one slot of the actor
            for (int slotIdx = 0; 0 != localIdx && slotIdx < actorEntry.slotEntries.length; ++slotIdx) {
                if (0 != (localIdx & 1)) {
                    // An id of -1 clears every selected slot.
                    if (-1 == modelId) {
                        actorEntry.slotEntries[slotIdx] = null;
                    } else {
                        ModelDefinition modelDef = TileScene.sharedState.getDefinition(modelId, 856977121);
                        int modelType = (-1369817025 * modelDef.zOffset);
                        entry = actorEntry.slotEntries[slotIdx];
                        if (null != entry && entry.isActive((byte) 113)) {
                            if (modelId == entry.getId(-727125244)) {
                                // If the same id is already active, type 0 recreates the entry
                                // below, type 1 restarts it with the new start time, type 2
                                // advances it, and other types leave it unchanged.
                                if (0 == modelType) {
                                    actorEntry.slotEntries[slotIdx] = null;
                                    entry = null;
                                } else if (1 == modelType) {
                                    entry.reset(22034532);
                                    entry.startTime = slot * 928275041;
                                } else if (modelType == 2) {
                                    entry.advance(-647017044);
                                }
                            } else if (modelDef.widthSpan * 1192650155 >= entry.getDefinition(-1654343005).widthSpan * 1192650155) {
                                actorEntry.slotEntries[slotIdx] = null;
                                entry = null;
                            }
                        }

                        if (null == entry || !entry.isActive((byte) 14)) {
                            entry = actorEntry.slotEntries[slotIdx] = new ZoneTile(actorEntry);
                            entry.load(modelId, 1602605419);
                            entry.startTime = slot * 928275041;
                        }
                    }
                }

                // The unsigned shift keeps a set sign bit from refilling the mask with ones.
                localIdx >>>= 1;
            }
        }

    }
    public static volatile int pendingAction;
    public static Object lockObject;
    public static Widget draggedWidget;
    static final void updateView() {
        // -1 means there is nothing to present.
        if(pendingAction * 560603547 == -1)return;
        int mouseX = ClientStateSync.sessionHandle.getOffsetX((byte) -49);
        int mouseY = ClientStateSync.sessionHandle.getOffsetY(960417395);
        // A queued drag event's drop point takes the place of the pointer position.
        DragState dragEvent = (DragState) dragQueue.peek(-739597389);
        if (null != dragEvent) {
            mouseX = dragEvent.getDropX(-934034603);
            mouseY = dragEvent.getDropY(-1301858371);
        }
        if(selectedWidget!= null && GameLogic.pendingQueue == draggedWidget){
            scrollable = true;
            borderCount = 0;
            clipMinY = 0;
            clipMaxX = -1430771015 * canvasWidth;
            clipHeight = 1625133623 * canvasHeight;
        }
        Presenter.presentFrame(null, pendingAction * 560603547, 0, 0, 390643331 * canvasWidth, canvasHeight * 1311449751, 0, 0, mouseX, mouseY, -1837927165);
        if (null != Overlay.active) {
            Cursor.drawAt(mouseX, mouseY, (short) -17946);
        }
    }
    public static final void centerCamera(int worldX, int worldY) {
        TileCoord playerPos = worldMap.getPosition((byte) -52);
        int dx = worldX - 1288271395 * playerPos.localX;
        if (dx < 0) {
            dx = 0;
        } else if (dx >= worldMap.getMapWidth((byte) 3)) {
            dx = worldMap.getMapWidth((byte) 62);
        }

        int dy = worldY - -1358567155 * playerPos.localY;
        if (dy < 0) {
            dy = 0;
        } else if (dy >= worldMap.getMapHeight(794379656)) {
            dy = worldMap.getMapHeight(805057028);
        }

        ArchiveCache.resetCameraPosition((short) 15103);
        EventQueue2.renderFlags = 1281561545 * ByteUtil.displayFlags;
        ViewportConfig.frameCounter = 798306867 * ScriptHandler.counter;
        // Each tile spans 512 units and the added 256 puts the camera at the tile centre, so dx 3
        // gives 1792.
        cameraX = -1080419289 * (256 + (dx << 9));
        cameraY = (256 + (dy << 9)) * 1249960331;
        Settings.viewportMode = 980034333;
        TileScene.sharedIndex = -1319426379;
        ConditionalWaitTask.triggerCount = -1347098327;
    }
    static void setPaused(boolean paused){

        client.paused= paused;
    }
}
