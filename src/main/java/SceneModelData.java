/**
 * Holds one model's arrays (vertex labels and weights, per-face index and label rows, face colours
 * and textures), built from given arrays or copied out of a Widget, and two static routines of the
 * frame. processMouseClick first sorts MenuRenderer.menuEntries and picks default entries, storing
 * them in firstMenuEntry, secondMenuEntry and ValueTable.sharedRegistry. In the same call it then
 * matches the pointer against the open menu, or, with the menu closed, against those stored
 * defaults. Sorting must come first because the defaults are read from the list's positions next
 * to its head. processPendingEntities hands every queued loc change to
 * AnimatedLocationEntity.processMoveQueue.
 */
public class SceneModelData {

    /**
     * Scratch lists of the menu sort in processPendingEntities: entries below type 1000 are moved
     * here (the listed types to secondaryMenuEntries) and appended back after the others.
     */
    static LinkedNodeList primaryMenuEntries = new LinkedNodeList();
    static LinkedNodeList secondaryMenuEntries = new LinkedNodeList();
    /**
     * After the sort: the first menu entry, and the second one when there are more than two;
     * null otherwise.
     */
    static TimeRange firstMenuEntry;
    static TimeRange secondMenuEntry;

    /**
     * The first constructor stores the given arrays themselves, not copies, so changes the caller
     * makes to them later are seen here. The Widget constructor leaves hash at 0.
     */
    public long hash;
    public int[] vertexLabels;
    public short[] faceTextures;
    int[][] faceIndices;
    float[] vertexWeights;
    public short[] faceColors;
    int[][] faceLabels;

    /**
     * faceIndices and faceLabels are kept as given, with no check that their rows match
     * vertexLabels in length.
     */
    public SceneModelData(long hash, int[] vertexLabels, float[] vertexWeights, int[][] faceIndices, int[][] faceLabels,
                     short[] faceColors, short[] faceTextures) {
        this.hash = hash * -2390901465806505421L;
        this.vertexLabels = vertexLabels;
        this.vertexWeights = vertexWeights;
        this.faceIndices = faceIndices;
        this.faceLabels = faceLabels;
        this.faceColors = faceColors;
        this.faceTextures = faceTextures;
    }

    /**
     * Copies from src rather than sharing its arrays, so later changes to src do not reach this
     * instance. useMainLabels picks modelIds, otherwise altModelIds. That one length sizes
     * every array here, including the per-face rows.
     */
    public SceneModelData(Widget src, boolean useMainLabels) {
        // Only vertexLabels receives data from src. vertexWeights and every three-slot row of
        // faceIndices and faceLabels stay zero-filled: with four modelIds, vertexLabels holds
        // those four ids, vertexWeights four zeros and faceIndices a 4×3 grid of zeros.
        if (useMainLabels) {
            this.vertexLabels = new int[src.modelIds.length];
            this.vertexWeights = new float[src.modelIds.length];
            this.faceIndices = new int[src.modelIds.length][3];
            this.faceLabels = new int[src.modelIds.length][3];
            System.arraycopy(src.modelIds, 0, this.vertexLabels, 0,
                    this.vertexLabels.length);
        } else {
            this.vertexLabels = new int[src.altModelIds.length];
            this.vertexWeights = new float[src.altModelIds.length];
            this.faceIndices = new int[src.altModelIds.length][3];
            this.faceLabels = new int[src.altModelIds.length][3];
            System.arraycopy(src.altModelIds, 0, this.vertexLabels, 0,
                    this.vertexLabels.length);
        }
        // A null recolorTo or retextureTo in src leaves this field null, so readers must handle
        // both a null array and an empty one.
        if (src.recolorTo != null) {
            this.faceColors = new short[src.recolorTo.length];
            System.arraycopy(src.recolorTo, 0, this.faceColors, 0, this.faceColors.length);
        }
        if (src.retextureTo != null) {
            this.faceTextures = new short[src.retextureTo.length];
            System.arraycopy(src.retextureTo, 0, this.faceTextures, 0,
                    this.faceTextures.length);
        }
    }

    static void processMouseClick(short mouseButton) {

        // Everything below runs only while client.currentSceneId, read as here, is negative;
        // otherwise the call changes nothing.
        if (client.currentSceneId * 1065175653 < 0) {
            // The font's ascent and descent set the hit band of each row in compact-header menus
            // below.
            BitmapFont font = TextRenderer.getCurrentFont(-1958055265);
            // groupedMenu is recomputed only while the menu is closed, so an open menu keeps the
            // layout it opened with.
            if (!client.menuOpen) {
                // Grouped when a maximum is set and reached, or when the rows do not fit: with a
                // 22-pixel header, 15-pixel rows and 40 entries, 22 + 600 = 622 exceeds a
                // 503-pixel canvas.
                MenuRenderer.groupedMenu = (-1 != client.menuMaxEntries * 557007513
                        && 1727263537 * client.menuEntryCount >= client.menuMaxEntries * 557007513 ? true : ((MenuRenderer.compactHeader ? 26 : 22) + 2087641857 * client.menuRowHeight * (client.menuEntryCount * 1727263537) > 1311449751 * CacheFileHolder.canvasHeight));
            }
            // Both scratch lists are cleared each call, so entries left from the last sort cannot
            // be linked back in twice.
            primaryMenuEntries.clearAll(-839308474);
            secondaryMenuEntries.clearAll(310670445);
            TimeRange entry = (TimeRange) MenuRenderer.menuEntries
                    .getPrevious(-739597389);

            // Entries below type 1000 are moved behind the others, the listed types last
            while (entry != null) {
                // Entries of type 1000 and above are not moved and keep their relative order.
                int type = 90863237 * entry.offset;

                if (type < 1000) {
                    // An entry is unlinked before being linked into a scratch list; the walk
                    // continues through menuEntries' own cursor (advanceCursorPrev), not through
                    // the unlinked entry's links.
                    entry.unlink((byte) 118);

                    if (59 == type || 2 == type || 8 == type || 17 == type
                            || 15 == type || type == 16 || type == 58) {
                        secondaryMenuEntries.linkLast(entry, -1775735212);
                    } else {
                        primaryMenuEntries.linkLast(entry, -1964316175);
                    }
                }
                entry = (TimeRange) MenuRenderer.menuEntries
                        .advanceCursorPrev(274493906);
            }

            // The primary list is moved back before the secondary list, so entries of types 59, 2,
            // 8, 17, 15, 16 and 58 end up behind the other low types.
            primaryMenuEntries.moveAllTo(MenuRenderer.menuEntries,
                    (byte) 2);
            secondaryMenuEntries.moveAllTo(MenuRenderer.menuEntries,
                    (byte) 66);
            // firstMenuEntry is always the first entry. ValueTable.sharedRegistry is the second one when shift is held and
            // there are more than two, otherwise the first. secondMenuEntry is the second entry only with
            // more than two entries. With one or no entries all three are null.
            if (1727263537 * client.menuEntryCount > 1) {
                if (CacheEntryHeader.isSystemEnabled(600737088)
                        && client.menuEntryCount * 1727263537 > 2) {
                    ValueTable.sharedRegistry = ((TimeRange) MenuRenderer.menuEntries.head.previous.previous);
                } else {
                    ValueTable.sharedRegistry = ((TimeRange) MenuRenderer.menuEntries.head.previous);
                }

                firstMenuEntry = ((TimeRange) MenuRenderer.menuEntries.head.previous);
                if (client.menuEntryCount * 1727263537 > 2) {
                    secondMenuEntry = ((TimeRange) firstMenuEntry.previous);
                } else {
                    secondMenuEntry = null;
                }
            } else {
                ValueTable.sharedRegistry = null;
                firstMenuEntry = null;
                secondMenuEntry = null;
            }

            // A queued drag event, if there is one, supplies the pointer position. Otherwise it
            // comes from the session handle's state and code values.
            PointerEvent pendingStatus = (PointerEvent) client.dragQueue
                    .getPrevious(-739597389);
            int xPos;
            int yPos;
            if (pendingStatus != null) {
                xPos = pendingStatus.getXAt(-934034603);
                yPos = pendingStatus.getYAt(-1221015453);
            } else {
                xPos = ClientStateSync.sessionHandle.getState((byte) -112);
                yPos = ClientStateSync.sessionHandle.getCode(960417395);
            }
            if (client.menuOpen) {
                // With the menu open, a pass on sourceA selects a row; otherwise the branch at the
                // else below tracks the pointer moving away from the menu.
                if (PlacedEntity.checkInterfaceAccess(
                        ConfigHolder.objectBank.sourceA, pendingStatus,
                        (byte) 1)) {

                    // The submenu rectangle is tested first, so a submenu drawn over the main menu
                    // takes the click.
                    if (MenuRenderer.openGroup != null
                            && xPos >= 1075619795 * DialogState.selectedIndex
                            && xPos <= 1075619795 * DialogState.selectedIndex
                            + -1491784697 * client.subMenuWidth
                            && yPos >= 736066801 * client.subMenuY
                            && yPos <= 736066801
                            * client.subMenuY + client.subMenuHeight
                            * 1586228827) {

                        int pos = -1;

                        // The submenu's row count is read from openGroup.timer.
                        for (int i = 0; i < MenuRenderer.openGroup.timer
                                * 1956491411; i++) {
                            if (MenuRenderer.compactHeader) {
                                // Compact rows: with subMenuY 100, ascent 12, descent 3 and
                                // 15-pixel rows, row 1 gives yOffset 148 and matches 135 < yPos <
                                // 151.
                                int yOffset = 20
                                        + client.subMenuY * 736066801
                                        + -882716659 * font.ascent
                                        + 2087641857 * client.menuRowHeight
                                        * i + 1;
                                if (yPos > yOffset
                                        - -882716659 * font.ascent - 1
                                        && yPos < yOffset + 392776641
                                        * font.descent) {
                                    pos = i;
                                }
                            } else {
                                // Plain rows: row 0 at subMenuY 100 gives yOffset 131 and matches
                                // 118 < yPos < 134. There is no break, so if rows overlap the last
                                // matching row wins.
                                int yOffset = 31
                                        + client.subMenuY * 736066801 + 2087641857
                                        * client.menuRowHeight * i;
                                if (yPos > yOffset - 13
                                        && yPos < yOffset + 3) {
                                    pos = i;
                                }
                            }
                        }

                        if (-1 != pos) {
                            int count = 0;
                            // Walks openGroup.queue to the pos-th entry; if the queue is shorter
                            // than pos, nothing is handled.
                            NodeChainIterator chain = new NodeChainIterator(
                                    MenuRenderer.openGroup.queue);
                            TimeRange entryD = (TimeRange) chain
                                    .rewindAndNext(-1702194397);
                            while (entryD != null) {
                                if (count == pos) {
                                    LoginManager.handleWorldClick(entryD, xPos,
                                            yPos, -300017116);
                                    break;
                                }
                                count++;
                                entryD = (TimeRange) chain.next();
                            }
                        }
                        // Runs after any click inside the submenu rectangle, even when no row was
                        // hit.
                        SessionUtil.resetSession(1055401934);
                    } else if (xPos >= client.menuX * -1091243625
                            && xPos <= -1091243625
                            * client.menuX + 1706343663
                            * EntryCache.sequence
                            && yPos >= client.menuY * -2052796851
                            && yPos <= -2052796851
                            * client.menuY + -954992319
                            * ScriptUtil3.counter) {
                        if (!MenuRenderer.groupedMenu) {
                            int pos = -1;

                            for (int i = 0; i < client.menuEntryCount
                                    * 1727263537; i++) {
                                if (MenuRenderer.compactHeader) {
                                    // Rows are counted from the bottom: with three entries, i = 0
                                    // (the first entry the iterator returns) lies in row 2, so the
                                    // list's first entry is drawn lowest.
                                    int yOffset = 20
                                            + client.menuY * -2052796851
                                            + -882716659 * font.ascent
                                            + (client.menuEntryCount
                                            * 1727263537 - 1 - i)
                                            * (client.menuRowHeight * 2087641857)
                                            + 1;
                                    if (yPos > yOffset
                                            - -882716659 * font.ascent
                                            - 1
                                            && yPos < yOffset + 392776641
                                            * font.descent) {
                                        pos = i;
                                    }
                                } else {
                                    int yOffset = 31
                                            + client.menuY * -2052796851
                                            + (client.menuEntryCount
                                            * 1727263537 - 1 - i)
                                            * (2087641857 * client.menuRowHeight);
                                    if (yPos > yOffset - 13
                                            && yPos < yOffset + 3) {
                                        pos = i;
                                    }
                                }
                            }

                            if (pos != -1) {
                                int count = 0;
                                LinkedNodeListIterator chain = new LinkedNodeListIterator(
                                        MenuRenderer.menuEntries);
                                TimeRange entryD = (TimeRange) chain
                                        .first((byte) -23);

                                while (entryD != null) {
                                    if (count == pos) {
                                        LoginManager
                                                .handleWorldClick(entryD, xPos,
                                                        yPos, -1709740113);
                                        break;
                                    }
                                    count++;
                                    entryD = (TimeRange) chain
                                            .next();
                                }
                            }

                            // Runs after any click inside the main menu rectangle of an ungrouped
                            // menu, hit or not.
                            SessionUtil.resetSession(1303733874);
                        } else {
                            int pos = -1;

                            // Grouped rows are counted from the top and the loop breaks at the
                            // first hit, unlike the ungrouped loop.
                            for (int i = 0; i < client.menuGroupCount
                                    * 2058380639; i++) {
                                if (MenuRenderer.compactHeader) {
                                    int yOffset = 20
                                            + client.menuY * -2052796851
                                            + -882716659 * font.ascent
                                            + 2087641857 * client.menuRowHeight
                                            * i + 1;
                                    if (yPos > yOffset
                                            - -882716659 * font.ascent
                                            - 1
                                            && yPos < yOffset + 392776641
                                            * font.descent) {
                                        pos = i;
                                        break;
                                    }
                                } else {
                                    int yOffset = 31
                                            + client.menuY * -2052796851
                                            + 2087641857
                                            * client.menuRowHeight * i;
                                    if (yPos > yOffset - 13
                                            && yPos < yOffset + 3) {
                                        pos = i;
                                        break;
                                    }
                                }
                            }

                            if (-1 != pos) {
                                int count = 0;
                                NodeChainIterator chain = new NodeChainIterator(
                                        MenuRenderer.menuGroups);
                                NamedQueue entryE = (NamedQueue) chain
                                        .rewindAndNext(-344414586);

                                while (entryE != null) {
                                    if (count == pos) {
                                        // The group's own queue supplies the entry handled: the
                                        // one at head.nextDual.
                                        LoginManager.handleWorldClick(
                                                (TimeRange) entryE.queue.head.nextDual,
                                                xPos, yPos, 481775069);
                                        // Returns straight away; a click in a grouped menu that
                                        // hits no row reaches no resetSession, so the menu state
                                        // is left as it was.
                                        SessionUtil.resetSession(-1086089085);
                                        return;
                                    }
                                    count++;
                                    entryE = (NamedQueue) chain
                                            .next();
                                }
                            }
                        }
                    }
                } else {
                    // pressed marks that the pointer is still within 10 pixels of the submenu
                    // rectangle; when it is not, TileCoord.clearPending runs and the main menu is
                    // tested next.
                    boolean pressed = false;

                    if (MenuRenderer.openGroup != null) {
                        if (xPos >= 1075619795 * DialogState.selectedIndex - 10
                                && xPos <= 1075619795
                                * DialogState.selectedIndex + -1491784697
                                * client.subMenuWidth + 10
                                && yPos >= client.subMenuY * 736066801 - 10
                                && yPos <= 736066801
                                * client.subMenuY + client.subMenuHeight
                                * 1586228827 + 10) {
                            pressed = true;
                        } else {
                            TileCoord.clearPending(1303227466);
                        }
                    }

                    if (!pressed) {
                        // The same 10-pixel margin around the main menu; leaving it runs
                        // resetSession.
                        if (xPos >= -1091243625 * client.menuX - 10
                                && xPos <= 10 + (-1091243625
                                * client.menuX + 1706343663
                                * EntryCache.sequence)
                                && yPos >= -2052796851
                                * client.menuY - 10
                                && yPos <= -2052796851
                                * client.menuY + -954992319
                                * ScriptUtil3.counter + 10) {
                            // Hovering only matters for grouped menus, where it lays out the
                            // hovered group's submenu.
                            if (MenuRenderer.groupedMenu) {
                                int pos = -1;
                                int yPosOffset = -1;

                                for (int i = 0; i < client.menuGroupCount
                                        * 2058380639; i++) {
                                    if (MenuRenderer.compactHeader) {
                                        int yOffset = 20
                                                + client.menuY * -2052796851
                                                + -882716659 * font.ascent
                                                + 2087641857 * client.menuRowHeight
                                                * i + 1;
                                        if (yPos > yOffset
                                                - -882716659 * font.ascent
                                                - 1
                                                && yPos < yOffset + 392776641
                                                * font.descent) {
                                            pos = i;
                                            // yPosOffset is the top of the hit row (yOffset -
                                            // ascent - 1 in compact mode, yOffset - 13 otherwise),
                                            // and the submenu is laid out from that height.
                                            yPosOffset = yOffset
                                                    - font.ascent
                                                    * -882716659 - 1;
                                            break;
                                        }
                                    } else {
                                        int yOffset = 31
                                                + client.menuY * -2052796851
                                                + 2087641857
                                                * client.menuRowHeight * i;
                                        if (yPos > yOffset - 13
                                                && yPos < yOffset + 3) {
                                            pos = i;
                                            yPosOffset = yOffset - 13;
                                            break;
                                        }
                                    }
                                }

                                if (pos != -1) {
                                    int count = 0;
                                    NodeChainIterator chain = new NodeChainIterator(
                                            MenuRenderer.menuGroups);
                                    NamedQueue entryE = (NamedQueue) chain
                                            .rewindAndNext(-1792761914);
                                    while (entryE != null) {
                                        if (count == pos) {
                                            // Lays out the submenu only for groups whose timer value is above 1.
                                            if (entryE.timer * 1956491411 > 1) {
                                                ListenerAdapter
                                                        .layoutPopupMenu(entryE,
                                                                yPosOffset,
                                                                693930408);
                                            }
                                            break;
                                        }
                                        count++;
                                        entryE = (NamedQueue) chain
                                                .next();
                                    }
                                }
                            }
                        } else {
                            SessionUtil.resetSession(-1903851083);
                        }
                    }
                }
            } else {
                // With the menu closed, three separate checks of the same event against sourceB,
                // sourceC and sourceD decide which action is taken.
                boolean click = PlacedEntity
                        .checkInterfaceAccess(
                                ConfigHolder.objectBank.sourceB,
                                pendingStatus, (byte) 1);

                boolean primary = PlacedEntity.checkInterfaceAccess(
                        ConfigHolder.objectBank.sourceC,
                        pendingStatus, (byte) 1);

                boolean drag = PlacedEntity.checkInterfaceAccess(
                        ConfigHolder.objectBank.sourceD,
                        pendingStatus, (byte) 1);

                // drag is forced when click or the secondary filter passes and either the default entry
                // is a 1007 entry (LoginHandler.isTimerComplete), or modifierState is 1 with more than two entries.
                if ((click || primary)
                        && (!(1 != 280223279 * client.cursorMode || !(1727263537
                        * client.menuEntryCount > 2)) || LoginHandler
                        .isTimerComplete(1461531825))) {
                    drag = true;
                }

                // drag wins over primary and click. It needs at least one entry, so with an empty
                // menu a forced drag falls through to nothing.
                if (drag && 1727263537 * client.menuEntryCount > 0) {
                    if (client.dragSourceWidget == null
                            && client.cameraMoveState * -2055813141 == 0) {
                        // The menu is laid out at the pointer only when no widget is being dragged
                        // and the camera is not moving; otherwise only menuClickMode is set, to a
                        // stored value.
                        OffsetPlacement.layoutTooltip(xPos,
                                yPos, -1992270925);
                    } else {
                        client.menuClickMode = 1571742566;
                    }
                } else if (primary) {
                    // The primary check handles secondMenuEntry, which exists only with more than
                    // two entries.
                    if (secondMenuEntry != null) {
                        LoginManager.handleWorldClick(secondMenuEntry, xPos,
                                yPos, 1478814182);
                    }
                } else if (click) {
                    if (ValueTable.sharedRegistry != null) {
                        boolean target = client.dragSourceWidget != null
                                || client.cameraMoveState * -2055813141 > 0;
                        // While a target exists, ValueTable.sharedRegistry is stored in pendingEntry instead of being
                        // handled now.
                        if (target) {
                            client.menuClickMode = 785871283;
                            Clock.pendingEntry = ValueTable.sharedRegistry;
                        } else {
                            LoginManager.handleWorldClick(
                                    ValueTable.sharedRegistry, xPos, yPos,
                                    -1933243041);
                        }
                    } else if (client.targetingMode) {
                        // With no default entry and targeting mode on, a click closes the dialog
                        // instead.
                        DialogState.closeDialog(948675131);
                    }
                }

                // This clearing runs only where the actions above ran at once, so a deferral
                // stored at the menuClickMode and pendingEntry assignments (which need a drag
                // widget or a positive camera state) is kept.
                if (client.dragSourceWidget == null
                        && -2055813141 * client.cameraMoveState == 0) {
                    client.menuClickMode = 0;
                    Clock.pendingEntry = null;
                }
            }
        }
    }

    /**
     * Processes every loc change in TemporaryLoc.temporaryLocs with false, then every one in persistentLocs
     * with true. The A list always runs before B.
     */
    static final void processPendingEntities(byte b) {
        // Both walks use each list's own cursor (getPrevious, then advanceCursorPrev). The boolean
        // passed to processMoveQueue is the only difference between the two lists' handling.
        for (TemporaryLoc pending = (TemporaryLoc) TemporaryLoc.temporaryLocs
                .getPrevious(-739597389); pending != null; pending = (TemporaryLoc) TemporaryLoc.temporaryLocs
                .advanceCursorPrev(-2035959469)) {
            AnimatedLocationEntity.processMoveQueue(pending, false, -279201915);
        }

        for (TemporaryLoc pending = (TemporaryLoc) TemporaryLoc.persistentLocs
                .getPrevious(-739597389); pending != null; pending = (TemporaryLoc) TemporaryLoc.persistentLocs
                .advanceCursorPrev(-1228313434)) {
            AnimatedLocationEntity.processMoveQueue(pending, true, 313415995);
        }
    }
}
