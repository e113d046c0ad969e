/**
 * Holds per-face arrays for one model: colours, alphas, vertex index triples, texture-coordinate
 * triples, skins and textures. The first constructor adopts caller arrays as given, while the
 * second copies colours, skins and textures out of a ModelDefinition and allocates zero-filled
 * alpha, vertex and texture-coordinate arrays of the same face count. The static processMouseInput
 * reorders the shared menu entry list, picks the default and alternate entries, then either
 * hit-tests rows of an open menu or submenu to invoke an entry, or decides whether a click opens
 * the menu or acts directly. flushSprites passes every active and then every pending
 * DecorationNode to DecorationObject.updateDecorationState.
 */
public class SceneModel
{

    public short[] faceTextures;
    /**
     * One row per face; when built from a definition each row holds three ints, all left at zero
     * by that constructor.
     */
    int[][] faceVertices;
    float[] faceAlphas;
    public int[] faceColors;
    public long id;
    public short[] faceSkins;
    /**
     * Same shape as faceVertices: three ints per face, zero-filled when built from a definition.
     */
    int[][] faceTexCoords;

    /**
     * Stores every array by reference, so later changes by the caller show through this model.
     */
    public SceneModel(long rawId, int colors[], float alphas[], int vertices[][], int texCoords[][], short skins[], short textures[])
    {
        // The stored id is rawId times a fixed long constant, wrapping on overflow, so it never
        // equals rawId except for zero.
        id = -2390901465806505421L * rawId;
        faceColors = colors;
        faceAlphas = alphas;
        faceVertices = vertices;
        faceTexCoords = texCoords;
        faceSkins = skins;
        faceTextures = textures;
    }

    /**
     * When flag is true the face count and colours come from faceColorsAlt, otherwise from
     * faceColors; the chosen array must not be null.
     */
    public SceneModel(ModelDefinition modelloader, boolean flag)
    {
        if (flag)
        {
            // Alphas and both per-face triple arrays take the colour array's length and stay zero,
            // so every array indexed by face has the same size.
            faceColors = new int[modelloader.faceColorsAlt.length];
            faceAlphas = new float[modelloader.faceColorsAlt.length];
            faceVertices = new int[modelloader.faceColorsAlt.length][3];
            faceTexCoords = new int[modelloader.faceColorsAlt.length][3];
            // arraycopy gives this model its own colour array, so edits here do not reach the
            // definition.
            System.arraycopy(((Object) (modelloader.faceColorsAlt)), 0, ((Object) (faceColors)), 0, faceColors.length);
        }
        else
        {
            faceColors = new int[modelloader.faceColors.length];
            faceAlphas = new float[modelloader.faceColors.length];
            faceVertices = new int[modelloader.faceColors.length][3];
            faceTexCoords = new int[modelloader.faceColors.length][3];
            System.arraycopy(((Object) (modelloader.faceColors)), 0, ((Object) (faceColors)), 0, faceColors.length);
        }
        // Skins and textures stay null when the definition has none; callers must check before
        // indexing.
        if (modelloader.faceSkins != null)
        {
            faceSkins = new short[modelloader.faceSkins.length];
            System.arraycopy(((Object) (modelloader.faceSkins)), 0, ((Object) (faceSkins)), 0, faceSkins.length);
        }
        if (null != modelloader.faceTextures)
        {
            faceTextures = new short[modelloader.faceTextures.length];
            System.arraycopy(((Object) (modelloader.faceTextures)), 0, ((Object) (faceTextures)), 0, faceTextures.length);
        }
    }

    /**
     * Returns at once unless the scaled action code is negative; the font fetched next supplies
     * ascent and descent for row hit-testing whenever useFont is set.
     */
    static void processMouseInput(short s)
    {
        if (client.actionCode * 1065175653 >= 0)
            return;
        BitmapFont font = FontManager.getCurrentFont(-1958055265);
        // grouped when a selection lies within the entry count, or the rows do not fit the canvas height
        if(!PlayerCombatSnippet.menuOpen)
            PlayerCombatSnippet.grouped = (557007513 * client.menuMaxEntries != -1 && 1727263537 * client.menuEntryCount >= client.menuMaxEntries * 557007513) || 1311449751 * CacheFileHolder.canvasHeight < client.menuRowHeight * 2087641857 * (1727263537 * client.menuEntryCount) + (PlayerCombatSnippet.useFont ? 26 : 22);
        // Both scratch lists are emptied first, so only entries moved in this call are transferred
        // back.
        PlayerCombatSnippet.standardEntries.clear(-839308474);
        PlayerCombatSnippet.specialEntries.clear(310670445);
        // entries below rank 1000 are split into two lists and then appended back
        for (TimeRange entry = (TimeRange) PlayerCombatSnippet.entries.first(-739597389); null != entry; entry = (TimeRange) PlayerCombatSnippet.entries.next(274493906)) {
            int rank = entry.offset * 90863237;
            if (rank < 1000) {
                entry.unlink((byte) 118);
                // These seven ranks go to the special list, and since that list is appended after
                // the standard one, such entries end up last; entries of rank 1000 or more never
                // leave the list and stay in front, for example ranks 2, 1005, 30 become 1005, 30,
                // 2.
                if (59 == rank || 2 == rank || 8 == rank || 17 == rank || 15 == rank || rank == 16 || rank == 58)
                    PlayerCombatSnippet.specialEntries.add(entry, -1775735212);
                else
                    PlayerCombatSnippet.standardEntries.add(entry, -1964316175);
            }
        }
        // The standard transfer must run before the special one to keep special entries at the
        // end.
        PlayerCombatSnippet.standardEntries.transferTo(PlayerCombatSnippet.entries, (byte) 2);
        PlayerCombatSnippet.specialEntries.transferTo(PlayerCombatSnippet.entries, (byte) 66);
        // With two or more entries the default is the first node, or the second when ClientFlags
        // enables the system and there are more than two; altEntry is the second node only with
        // more than two entries; with zero or one entry all three are null.
        if (1727263537 * client.menuEntryCount > 1) {
            if (ClientFlags.isSystemEnabled(600737088) && client.menuEntryCount * 1727263537 > 2) {
                ScriptFrame.defaultEntry = (TimeRange) PlayerCombatSnippet.entries.sentinel.nextNode.nextNode;
            } else
                ScriptFrame.defaultEntry = (TimeRange) PlayerCombatSnippet.entries.sentinel.nextNode;
            MenuCursor.nextEntry = (TimeRange) PlayerCombatSnippet.entries.sentinel.nextNode;
            if (client.menuEntryCount * 1727263537 > 2)
                MenuShortcut.altEntry = (TimeRange) MenuCursor.nextEntry.nextNode;
            else
                MenuShortcut.altEntry = null;
        } else {
            ScriptFrame.defaultEntry = null;
            MenuCursor.nextEntry = null;
            MenuShortcut.altEntry = null;
        }
        // A queued pointer event gives the position when present; otherwise the live mouse
        // position is read, and the possibly null event is still passed to the binding checks.
        PointerEvent event = (PointerEvent) client.pointerEvents.first(-739597389);
        int mouseX;
        int mouseY;
        if (event != null) {
            mouseX = event.getOffsetX(-934034603);
            mouseY = event.getOffsetY(-1221015453);
        } else {
            mouseX = ClockService.mouseInput.getX((byte) -112);
            mouseY = ClockService.mouseInput.getY(960417395);
        }
        if (PlayerCombatSnippet.menuOpen) {
            if (InputBindings.checkInterfaceAccess(ConfigHolder.keyBindings.selectAction, event, (byte) 1)) {
                // Bounds are inclusive on all four sides of the submenu rectangle.
                if (null != PlayerCombatSnippet.openGroup && mouseX >= DialogState.selectedIndex * 1075619795 && mouseX <= DialogState.selectedIndex * 1075619795 + -1491784697 * client.subMenuWidth && mouseY >= 736066801 * client.subMenuY && mouseY <= 736066801 * client.subMenuY + client.subMenuHeight * 1586228827) {
                    int hitIndex = -1;
                    // This loop has no break, so the last matching row wins. Without the font each
                    // row is hit when mouseY lies strictly between rowY-13 and rowY+3; for a top
                    // of 100 and row height 15, row 1 has rowY 146 and is hit for 134 to 148.
                    for (int row = 0; row < 1956491411 * PlayerCombatSnippet.openGroup.timer; row++) {
                        if (PlayerCombatSnippet.useFont) {
                            int rowY = 20 + client.subMenuY * 736066801 + 1 + -882716659 * font.ascent + 2087641857 * client.menuRowHeight * row;
                            if (mouseY > rowY - -882716659 * font.ascent - 1 && mouseY < rowY + 392776641 * font.descent)
                                hitIndex = row;
                        } else {
                            int rowY = client.subMenuY * 736066801 + 31 + 2087641857 * client.menuRowHeight * row;
                            if (mouseY > rowY - 13 && mouseY < rowY + 3)
                                hitIndex = row;
                        }
                    }
                    // The hit row number is matched against the position of each child in
                    // openGroup's list, and only that child is invoked.
                    if (-1 != hitIndex) {
                        int count = 0;
                        NodeChainIterator iterator = new NodeChainIterator(PlayerCombatSnippet.openGroup.children);
                        for (TimeRange entry = (TimeRange) iterator.rewindAndNext(-1702194397); null != entry; entry = (TimeRange) iterator.next()) {
                            if (count == hitIndex) {
                                MenuActions.invoke(entry, mouseX, mouseY, -300017116);
                                break;
                            }
                            count++;
                        }
                    }
                    // The session is reset after any select inside the submenu, whether or not a
                    // row was hit.
                    SessionUtil.resetSession(1055401934);
                } else if (mouseX >= client.menuX * -1091243625 && mouseX <= EntryCache.sequence * 1706343663 + -1091243625 * client.menuX && mouseY >= client.menuY * -2052796851 && mouseY <= ScriptUtil3.counter * -954992319 + -2052796851 * client.menuY) {
                    // Grouped rows run top to bottom in group order and the first match breaks
                    // out; the invoked entry is the first child after the group's list head, and
                    // the reset happens only when a group is hit.
                    if (PlayerCombatSnippet.grouped) {
                        int hitIndex = -1;
                        for (int row = 0; row < 2058380639 * client.menuGroupCount; row++) {
                            if (PlayerCombatSnippet.useFont) {
                                int rowY = 20 + client.menuY * -2052796851 + font.ascent * -882716659 + 1 + 2087641857 * client.menuRowHeight * row;
                                if (mouseY > rowY - -882716659 * font.ascent - 1 && mouseY < rowY + 392776641 * font.descent) {
                                    hitIndex = row;
                                    break;
                                }
                            } else {
                                int rowY = client.menuY * -2052796851 + 31 + 2087641857 * client.menuRowHeight * row;
                                if (mouseY > rowY - 13 && mouseY < rowY + 3) {
                                    hitIndex = row;
                                    break;
                                }
                            }
                        }
                        if (-1 != hitIndex) {
                            int count = 0;
                            NodeChainIterator iterator = new NodeChainIterator(PlayerCombatSnippet.groups);
                            for (MenuGroup group = (MenuGroup) iterator.rewindAndNext(-344414586); null != group; group = (MenuGroup) iterator.next()) {
                                if (count == hitIndex) {
                                    MenuActions.invoke((TimeRange) (group.children.head).nextSibling, mouseX, mouseY, 481775069);
                                    SessionUtil.resetSession(-1086089085);
                                    break;
                                }
                                count++;
                            }
                        }
                    } else {
                        // Ungrouped rows are counted from the bottom: entry r is drawn at position
                        // count-1-r, so with three entries the first list entry sits in the lowest
                        // row.
                        int hitIndex = -1;
                        for (int row = 0; row < 1727263537 * client.menuEntryCount; row++) {
                            if (PlayerCombatSnippet.useFont) {
                                int rowY = 1 + 20 + client.menuY * -2052796851 + font.ascent * -882716659 + (client.menuEntryCount * 1727263537 - 1 - row) * (2087641857 * client.menuRowHeight);
                                if (mouseY > rowY - -882716659 * font.ascent - 1 && mouseY < font.descent * 392776641 + rowY)
                                    hitIndex = row;
                            } else {
                                int rowY = 31 + -2052796851 * client.menuY + (client.menuEntryCount * 1727263537 - 1 - row) * (2087641857 * client.menuRowHeight);
                                if (mouseY > rowY - 13 && mouseY < rowY + 3)
                                    hitIndex = row;
                            }
                        }
                        if (hitIndex != -1) {
                            int count = 0;
                            NodeIterator2 iterator = new NodeIterator2(PlayerCombatSnippet.entries);
                            for (TimeRange entry = (TimeRange) iterator.first((byte) -23); null != entry; entry = (TimeRange) iterator.next()) {
                                if (count == hitIndex) {
                                    MenuActions.invoke(entry, mouseX, mouseY, -1709740113);
                                    break;
                                }
                                count++;
                            }
                        }
                        // Unlike the grouped case, the reset here runs even when no row matched.
                        SessionUtil.resetSession(1303733874);
                    }
                }
            } else {
                // Without the select action this is hover handling; a 10-pixel margin is added
                // around the submenu, and leaving it calls RegionCache.resetCachedRegion.
                boolean insideGroup = false;
                if (PlayerCombatSnippet.openGroup != null) {
                    if (mouseX >= DialogState.selectedIndex * 1075619795 - 10 && mouseX <= DialogState.selectedIndex * 1075619795 + client.subMenuWidth * -1491784697 + 10 && mouseY >= 736066801 * client.subMenuY - 10 && mouseY <= client.subMenuHeight * 1586228827 + 736066801 * client.subMenuY + 10)
                        insideGroup = true;
                    else
                        RegionCache.resetCachedRegion(1303227466);
                }
                if (!insideGroup) {
                    // Hovering within 10 pixels of the main menu tests grouped rows only; leaving
                    // that area resets the session.
                    if (mouseX >= -1091243625 * client.menuX - 10 && mouseX <= 10 + (-1091243625 * client.menuX + 1706343663 * EntryCache.sequence) && mouseY >= -2052796851 * client.menuY - 10 && mouseY <= -2052796851 * client.menuY + ScriptUtil3.counter * -954992319 + 10) {
                        if (PlayerCombatSnippet.grouped) {
                            int hitIndex = -1;
                            int hitTop = -1;
                            for (int row = 0; row < 2058380639 * client.menuGroupCount; row++) {
                                if (PlayerCombatSnippet.useFont) {
                                    int rowY = 20 + -2052796851 * client.menuY + font.ascent * -882716659 + 1 + 2087641857 * client.menuRowHeight * row;
                                    if (mouseY > rowY - -882716659 * font.ascent - 1 && mouseY < font.descent * 392776641 + rowY) {
                                        hitIndex = row;
                                        // hitTop is the top edge of the hit row's band, passed on
                                        // so the popup is laid out against that row.
                                        hitTop = rowY - font.ascent * -882716659 - 1;
                                        break;
                                    }
                                } else {
                                    int rowY = client.menuY * -2052796851 + 31 + 2087641857 * client.menuRowHeight * row;
                                    if (mouseY > rowY - 13 && mouseY < rowY + 3) {
                                        hitIndex = row;
                                        hitTop = rowY - 13;
                                        break;
                                    }
                                }
                            }
                            if (hitIndex != -1) {
                                int count = 0;
                                NodeChainIterator iterator = new NodeChainIterator(PlayerCombatSnippet.groups);
                                for (MenuGroup group = (MenuGroup) iterator.rewindAndNext(-1792761914); null != group; group = (MenuGroup) iterator.next()) {
                                    if (count == hitIndex) {
                                        // A popup is laid out only for groups whose timer count
                                        // exceeds one.
                                        if (1956491411 * group.timer > 1)
                                            PopupLayout.layoutPopupMenu(group, hitTop, 693930408);
                                        break;
                                    }
                                    count++;
                                }
                            }
                        }
                    } else
                        SessionUtil.resetSession(-1903851083);
                }
            }
        } else {
            boolean primary = InputBindings.checkInterfaceAccess(ConfigHolder.keyBindings.primaryAction, event, (byte) 1);
            boolean secondary = InputBindings.checkInterfaceAccess(ConfigHolder.keyBindings.secondaryAction, event, (byte) 1);
            boolean openMenu = InputBindings.checkInterfaceAccess(ConfigHolder.keyBindings.menuAction, event, (byte) 1);
            // Primary or secondary presses are turned into a menu-open request when cursor mode is
            // 1 with more than two entries, or when the login timer has elapsed.
            if ((primary || secondary) && (1 == 280223279 * client.cursorMode && 1727263537 * client.menuEntryCount > 2 || LoginHandler.isLoginTimerElapsed(1461531825)))
                openMenu = true;
            // Opening needs at least one entry; the tooltip layout runs at the mouse only with no
            // selected object and camera state zero, otherwise only menuClickMode is set.
            if (openMenu && client.menuEntryCount * 1727263537 > 0) {
                if (client.selectedObject == null && -2055813141 * client.cameraMoveState == 0)
                    OffsetPlacement.layoutTooltip(mouseX, mouseY, -1992270925);
                else
                    client.menuClickMode = 1571742566;
            } else if (secondary) {
                if (MenuShortcut.altEntry != null)
                    MenuActions.invoke(MenuShortcut.altEntry, mouseX, mouseY, 1478814182);
            } else if (primary) {
                // With a selected object or a positive camera state the default entry is deferred
                // into Clock.pendingEntry instead of being invoked; with no default entry an open
                // dialog is closed.
                if (null != ScriptFrame.defaultEntry) {
                    if ((null == client.selectedObject && client.cameraMoveState * -2055813141 <= 0 ? 0 : 1) != 0) {
                        client.menuClickMode = 785871283;
                        Clock.pendingEntry = ScriptFrame.defaultEntry;
                    } else
                        MenuActions.invoke(ScriptFrame.defaultEntry, mouseX, mouseY, -1933243041);
                } else if (client.dialogOpen)
                    DialogState.closeDialog(948675131);
            }
            // Runs after every branch, so a deferred entry and click mode survive only while an
            // object is selected or the camera state is non-zero.
            if (client.selectedObject == null && -2055813141 * client.cameraMoveState == 0) {
                client.menuClickMode = 0;
                Clock.pendingEntry = null;
            }
        }
    }

    /**
     * Active nodes are updated with false before pending nodes with true; the byte argument does
     * not affect the walk.
     */
    static final void flushSprites(byte b) {
        for (DecorationNode node = (DecorationNode) DecorationNode.activeNodes.first(-739597389); null != node; node = (DecorationNode) DecorationNode.activeNodes.next(-2035959469))
            DecorationObject.updateDecorationState(node, false, -279201915);
        for (DecorationNode node = (DecorationNode) DecorationNode.pendingNodes.first(-739597389); null != node; node = (DecorationNode) DecorationNode.pendingNodes.next(-1228313434))
            DecorationObject.updateDecorationState(node, true, 313415995);
    }

}
