import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

/**
 * Client shell that holds the global state used while drawing interface components: drag state,
 * per-rect dirty flags, fade colours and the shared camera and model matrices.
 */
public final class client extends GameShell {

    public static int screenMode;
    static int interfaceCounter;
    public static int gameState;
    static Matrix cameraMatrix;
    static int dragAreaHeight;
    static boolean clipToComponent;
    static int dragOffsetY;
    static Map pendingImages;
    public static boolean drawMinimap;
    public static SceneCamera sceneCamera;
    static boolean showOverlay;
    static boolean overlayPending;
    public static int fadeTargetAlpha;
    public static int fadeTargetRed;
    public static int fadeTargetGreen;
    public static int fadeTargetBlue;
    static final int[] textEffectOffsets;
    static int dragAreaX;
    static int componentRectCount;
    static boolean forceOverlay;
    static int[] layoutValues;
    public static Player[] players;
    public static int localPlayerIndex;
    public static int cycle;
    public static Widget selectedComponent;
    static boolean limitTransparency;
    public static Widget draggedComponent;
    static int dragOffsetX;
    static boolean dragActive;
    static String assetBaseUrl;
    static int dragAreaY;
    static boolean dragStarted;
    public static boolean[] rectDirty;
    public static NodeTable subInterfaces;
    static int dragAreaWidth;
    static boolean[] rectRedraw;
    static Rectangle[] componentRects;
    public static final GlyphCache glyphCache;
    static Random random;
    public static int fadeStartCycle;
    static int fullRedrawCount;
    public static int fadeEndCycle;
    static SpriteCache remoteImages;
    static Matrix modelMatrix;

    /**
     * Draws each entry of components whose parentId equals parentId, clipped to
     * clipLeft..clipRight by clipTop..clipBottom and offset by offsetX/offsetY. With rectIndex -1
     * each drawn component claims a new slot in componentRects. Otherwise every component shares
     * the caller's slot. Because later entries draw over earlier ones, array order is paint order.
     */
    public static final void drawComponents(Widget[] components, int parentId, int clipLeft, int clipTop,
                                            int clipRight, int clipBottom, int offsetX, int offsetY,
                                            int rectIndex, boolean refreshAll) {
        // The toolkit clip is shared state. Every branch below that narrows or changes it restores
        // these same bounds before the next component is drawn.
        RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);

        for (int index = 0; index < components.length; ++index) {
            Widget component = components[index];
            // -1412584499 selects the pass that draws only the dragged component
            if (null != component && (parentId == -758478775 * component.parentId
                    || -1412584499 == parentId && component == draggedComponent)) {
                int slot;
                // A top-level call records this component's screen box in the next free
                // componentRects entry. Nested calls reuse the parent's slot so that flags land on
                // the parent's rect.
                if (-1 == rectIndex) {
                    componentRects[-121919659 * componentRectCount]
                            .setBounds(offsetX + -511601167 * component.relativeX,
                                    2059284151 * component.relativeY + offsetY,
                                    component.width * 1520272877,
                                    1524635299 * component.height);
                    // Moves componentRectCount past the entry just written, and slot is that
                    // entry. With a count of 3, rect 3 is filled, the count becomes 4 and slot is
                    // 3.
                    slot = (componentRectCount -= 331670019) * -121919659 - 1;
                } else {
                    slot = rectIndex;
                }

                // The slot and draw cycle are stored before the hidden check, so hidden components
                // are still stamped with this frame's cycle.
                component.rectIndex = slot * -1882388697;
                component.lastDrawCycle = 1577870429 * cycle;
                if (!isHidden(component)) {
                    // Only components with a content type are refreshed, and only while visible.
                    if (0 != component.contentType * 783951161) {
                        WidgetContent.update(component, -1591393943);
                    }

                    int drawX = -511601167 * component.relativeX + offsetX;
                    int drawY = offsetY + 2059284151 * component.relativeY;
                    int alpha = -2131908779 * component.transparency;
                    // With limitTransparency, components that have a click mask and type 0
                    // containers are kept at least half opaque. Transparency 200 is cut to 127,
                    // which gives opacity 128.
                    if (limitTransparency && (getConfig(component).clickMask * 808248393 != 0
                            || 0 == component.type * -235397643) && alpha > 127) {
                        alpha = 127;
                    }

                    // The dragged component needs different handling in the normal pass and in its
                    // own pass.
                    if (component == draggedComponent) {
                        // In a normal pass, deferred or translucent drag modes, or an outlined
                        // mode that is not fixed, are skipped here. The array and offsets are
                        // saved so the dedicated pass can position the component as if it were
                        // still inside its parent.
                        if (-1412584499 != parentId
                                && (Widget.dragModeDeferred * -1154146559 == component.dragRenderMode * -735741619
                                || -735741619 * component.dragRenderMode == 140779521 * Widget.dragModeTranslucent
                                || getConfig(component).hasDragOutline(-400213895)
                                && -735741619 * component.dragRenderMode != 1799215679 * Widget.dragModeFixed)) {
                            // drawn later in its own pass
                            DragState.deferredComponents = components;
                            InputState.deferredDrawX = -173879039 * offsetX;
                            PointerState.deferredDrawY = 843972941 * offsetY;
                            continue;
                        }

                        // Follows the pointer minus the grab offset and clamps the box into the
                        // drag area. The right and bottom clamps run last, so a component larger
                        // than the area is pinned to the right or bottom edge. Example: area x 100
                        // and width 200, component width 50, raw dragX 290 gives 250.
                        if (dragStarted && dragActive) {
                            int mouseX = Input.mouse.getX((byte) -98);
                            int mouseY = Input.mouse.getY(960417395);
                            int dragX = mouseX - 36352925 * dragOffsetX;
                            int dragY = mouseY - dragOffsetY * -1721957517;
                            if (dragX < -1426276323 * dragAreaX) {
                                dragX = -1426276323 * dragAreaX;
                            }

                            if (component.width * 1520272877 + dragX
                                    > 1064019227 * dragAreaWidth + -1426276323 * dragAreaX) {
                                dragX = dragAreaWidth * 1064019227 + dragAreaX * -1426276323
                                        - component.width * 1520272877;
                            }

                            if (dragY < dragAreaY * 374703639) {
                                dragY = dragAreaY * 374703639;
                            }

                            if (1524635299 * component.height + dragY
                                    > dragAreaY * 374703639 + -975158623 * dragAreaHeight) {
                                dragY = 374703639 * dragAreaY + dragAreaHeight * -975158623
                                        - component.height * 1524635299;
                            }

                            // The outline is drawn at the dragged position even in fixed mode,
                            // where the component itself stays put.
                            if (getConfig(component).hasDragOutline(-1447495228)) {
                                DragHighlight.draw(dragX, dragY, 1520272877 * component.width,
                                        component.height * 1524635299, (byte) -56);
                            }

                            // Only fixed mode keeps the original position; every other mode draws
                            // at the clamped pointer position.
                            if (component.dragRenderMode * -735741619 != Widget.dragModeFixed * 1799215679) {
                                drawX = dragX;
                                drawY = dragY;
                            }
                        }

                        // This runs after the limitTransparency cap, so translucent dragging
                        // always ends with transparency 128, which is opacity 127.
                        if (Widget.dragModeTranslucent * 140779521 == component.dragRenderMode * -735741619) {
                            alpha = 128;
                        }
                    }

                    int left;
                    int top;
                    int right;
                    int bottom;
                    // Type 2 passes the parent's clip through unchanged. Every other type is
                    // clipped to the intersection of its own box and the parent's clip.
                    if (2 == -235397643 * component.type) {
                        left = clipLeft;
                        top = clipTop;
                        right = clipRight;
                        bottom = clipBottom;
                    } else {
                        int rightEdge = drawX + component.width * 1520272877;
                        int bottomEdge = drawY + 1524635299 * component.height;
                        // Lines (type 9) end exactly at drawX+width and drawY+height, so the box
                        // grows by one pixel to keep the end point from being clipped.
                        if (-235397643 * component.type == 9) {
                            ++rightEdge;
                            ++bottomEdge;
                        }

                        left = drawX > clipLeft ? drawX : clipLeft;
                        top = drawY > clipTop ? drawY : clipTop;
                        right = rightEdge < clipRight ? rightEdge : clipRight;
                        bottom = bottomEdge < clipBottom ? bottomEdge : clipBottom;
                    }

                    // An empty intersection skips all drawing for this component, including its
                    // children and content renderers. Its slot and cycle were already recorded.
                    if (left < right && top < bottom) {
                        // Special content types use their own renderers and `continue`, which
                        // skips the generic type drawing and any children below.
                        if (783951161 * component.contentType != 0) {
                            if (539830207 * Widget.contentMap == component.contentType * 783951161
                                    || 783951161 * component.contentType == Widget.contentMapFull * -120333803) {
                                // When drawMinimap is false the component draws nothing and still
                                // skips the generic path. The renderers change the clip, so it is
                                // restored before the slot is flagged.
                                if (drawMinimap) {
                                    RenderContext.toolkit.beginBatch();
                                    MinimapRenderer.drawMap(drawX, drawY, 1520272877 * component.width,
                                            1524635299 * component.height,
                                            Widget.contentMapFull * -120333803 == component.contentType * 783951161,
                                            (byte) 37);
                                    MapIconRenderer.drawIcons(slot, left, top, right, bottom, drawX, drawY,
                                            (short) -15831);
                                    RenderContext.toolkit.endBatch();
                                    RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    rectDirty[slot] = true;
                                }
                                continue;
                            }

                            // The compass is drawn only in screenMode 1. A sprite component with
                            // no clip sprite is skipped.
                            if (-1213515061 * Widget.contentCompass == component.contentType * 783951161
                                    && 1 == -940094867 * screenMode) {
                                if (5 == -235397643 * component.type
                                        && component.getClipSprite(RenderContext.toolkit, (byte) -18) == null) {
                                    continue;
                                }

                                CompassRenderer.draw(RenderContext.toolkit, component, drawX, drawY, 1546041005);
                                RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                continue;
                            }

                            if (Widget.contentInfoPanel * 239067761 == 783951161 * component.contentType) {
                                InfoPanelRenderer.draw(RenderContext.toolkit, drawX, drawY, component, -617793896);
                                continue;
                            }

                            if (component.contentType * 783951161 == -1904804999 * Widget.contentAnimatedIcon) {
                                // Java's % keeps the sign, so a negative color passes a value in
                                // -63..0; color 130 passes 2.
                                AnimatedIconRenderer.draw(RenderContext.toolkit, drawX, drawY, component,
                                        component.color * 1599304125 % 64, 10901818);
                                continue;
                            }

                            if (199602493 * Widget.contentMinimapOverlay == component.contentType * 783951161) {
                                // The overlay is drawn only once its clip sprite is available.
                                if (component.getClipSprite(RenderContext.toolkit, (byte) -2) == null) {
                                    continue;
                                }

                                RenderContext.toolkit.beginBatch();
                                MinimapOverlayRenderer.draw(component, drawX, drawY, -1040626153);
                                RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                continue;
                            }

                            if (514541473 * Widget.contentDebugStats == 783951161 * component.contentType) {
                                DebugStatsRenderer.draw(RenderContext.toolkit, drawX, drawY,
                                        component.width * 1520272877, component.height * 1524635299, (short) 256);
                                rectDirty[slot] = true;
                                RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                continue;
                            }

                            if (-1491471691 * Widget.contentDebugInfo == component.contentType * 783951161) {
                                DebugInfoRenderer.draw(RenderContext.toolkit, drawX, drawY,
                                        component.width * 1520272877, component.height * 1524635299, (byte) 0);
                                rectDirty[slot] = true;
                                RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                continue;
                            }

                            if (Widget.contentOverlay * -56107461 == 783951161 * component.contentType) {
                                // The overlay is drawn only while showOverlay or forceOverlay is
                                // set; otherwise nothing is drawn.
                                if (!showOverlay && !forceOverlay) {
                                    continue;
                                }

                                OverlayRenderer.draw(drawX, drawY, component, 1882452995);
                                rectDirty[slot] = true;
                                continue;
                            }
                        }

                        // Containers draw in a fixed order: the scene region is cleared, then
                        // static children, dynamic children, any sub-interface bound to this id,
                        // and finally the scene and fade. Children are shifted by the scroll
                        // offsets and inherit this slot.
                        if (0 == -235397643 * component.type) {
                            if (component.contentType * 783951161 == Widget.contentScene * -957988765) {
                                RenderContext.toolkit.clearRegion(0, 0, 390643331 * cameraOffsetX,
                                        1311449751 * cameraOffsetY);
                            }

                            // Children are found by matching their parentId to this component's id
                            // within the same array.
                            InterfaceDrawer.drawChildren(components, component.id * 766496395, left, top, right,
                                    bottom, drawX - component.scrollX * 2033429787,
                                    drawY - 171582871 * component.scrollY, slot, refreshAll, (byte) -35);
                            if (component.dynamicChildren != null) {
                                InterfaceDrawer.drawChildren(component.dynamicChildren, component.id * 766496395,
                                        left, top, right, bottom, drawX - component.scrollX * 2033429787,
                                        drawY - 171582871 * component.scrollY, slot, refreshAll, (byte) -125);
                            }

                            // subInterfaces is keyed by the container's id. When there is no
                            // entry, nothing extra is drawn.
                            SubInterface subInterface = (SubInterface) subInterfaces.get(component.id * 766496395);
                            if (subInterface != null) {
                                InterfaceLoader.drawInterface(-1927888807 * subInterface.interfaceId, left, top,
                                        right, bottom, drawX - component.scrollX * 2033429787,
                                        drawY - 171582871 * component.scrollY, slot, -769695206);
                            }

                            if (783951161 * component.contentType == -957988765 * Widget.contentScene) {
                                if (RenderContext.toolkit.isSceneRendered()) {
                                    RenderContext.toolkit.drawScene();
                                    // The scene overlay is added only when gameState is 6 and the
                                    // scene was rendered.
                                    if (gameState * -990390625 == 6) {
                                        SceneOverlay.draw(drawX, drawY, 1520272877 * component.width,
                                                1524635299 * component.height, (byte) 4);
                                    }
                                }

                                // In screenMode 3 a colour wash covers the scene box. Once cycle
                                // reaches fadeEndCycle, the target colour is used unchanged.
                                if (3 == -940094867 * screenMode) {
                                    int fadeAlpha = 819936433 * fadeTargetAlpha;
                                    int fadeRed = fadeTargetRed * -1092035291;
                                    int fadeGreen = fadeTargetGreen * 894386837;
                                    int fadeBlue = fadeTargetBlue * 555150517;
                                    // Linear blend over time. With start 100, end 200 and cycle
                                    // 150, progress is 0.5, so each channel lies halfway between
                                    // its start and target values.
                                    if (cycle < fadeEndCycle * -1065452485) {
                                        // blend from the start colour towards the target colour
                                        float progress = 1.0F * (cycle - fadeStartCycle * -1576975631)
                                                / (-1065452485 * fadeEndCycle - -1576975631 * fadeStartCycle);
                                        fadeAlpha = (int) (819936433 * fadeTargetAlpha * progress
                                                + -304784069 * SceneFade.startAlpha * (1.0F - progress));
                                        fadeRed = (int) (-1092035291 * fadeTargetRed * progress
                                                + 348729593 * InterfaceState.fadeStartRed * (1.0F - progress));
                                        fadeGreen = (int) (894386837 * fadeTargetGreen * progress
                                                + (1.0F - progress) * (-519797151 * ColorState.fadeStartGreen));
                                        fadeBlue = (int) (progress * (fadeTargetBlue * 555150517)
                                                + (1.0F - progress) * (ScreenState.fadeStartBlue * 1432692879));
                                    }

                                    // The channels are packed with shifts and ORs, so each must
                                    // stay in 0..255 or it bleeds into its neighbour. An alpha of
                                    // 0 draws nothing.
                                    if (fadeAlpha > 0) {
                                        RenderContext.toolkit.fillRectAlpha(left, top, right - left, bottom - top,
                                                fadeAlpha << 24 | fadeRed << 16 | fadeGreen << 8 | fadeBlue,
                                                -116279589);
                                    }
                                }
                            }

                            RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        }

                        // Generic drawing runs only when this slot is flagged in rectRedraw or
                        // fullRedrawCount exceeds 1. The container and content passes above are
                        // not gated by this check.
                        if (rectRedraw[slot] || fullRedrawCount * 837896455 > 1) {
                            if (component.type * -235397643 == 3) {
                                // Transparency 0 draws with alpha forced to 0xff and blend mode 0.
                                // Otherwise the alpha byte is 255 - transparency with blend mode
                                // 1: transparency 64 gives alpha 191.
                                if (0 == alpha) {
                                    if (component.filled) {
                                        RenderContext.toolkit.fillRect(drawX, drawY, component.width * 1520272877,
                                                1524635299 * component.height,
                                                0xff000000 | component.color * 1599304125, 0);
                                    } else {
                                        RenderContext.toolkit.drawRect(drawX, drawY, 1520272877 * component.width,
                                                1524635299 * component.height,
                                                0xff000000 | 1599304125 * component.color, 0);
                                    }
                                } else if (component.filled) {
                                    RenderContext.toolkit.fillRect(drawX, drawY, component.width * 1520272877,
                                            1524635299 * component.height,
                                            255 - (alpha & 0xff) << 24 | 1599304125 * component.color & 0xffffff, 1);
                                } else {
                                    RenderContext.toolkit.drawRect(drawX, drawY, 1520272877 * component.width,
                                            component.height * 1524635299,
                                            255 - (alpha & 0xff) << 24 | component.color * 1599304125 & 0xffffff, 1);
                                }
                            } else if (-235397643 * component.type == 4) {
                                // A fully transparent text component draws nothing.
                                int opacity = 255 - (alpha & 0xff);
                                if (0 != opacity) {
                                    Font font = component.getFont(ResourceIndex.fonts, glyphCache, -985109070);
                                    // A missing font is reported through invalidate only when
                                    // Widget.reportMissing is set. Either way no text is drawn
                                    // this frame.
                                    if (null == font) {
                                        if (Widget.reportMissing) {
                                            InterfaceState.invalidate(component, -817013978);
                                        }
                                    } else {
                                        int textColor = 1599304125 * component.color;
                                        String text = component.text;
                                        // An item id replaces the text with the item's name, and a
                                        // null name prints as the literal "null".
                                        if (component.itemId * 1717968391 != -1) {
                                            ItemDefinition item = Definitions.items.get(1717968391 * component.itemId,
                                                    (byte) -73);
                                            text = item.name;
                                            if (null == text) {
                                                text = "null";
                                            }

                                            // A quantity suffix such as " x5" is appended when the
                                            // item is stackable or the quantity is not 1, but
                                            // never when the quantity is -1.
                                            if ((1 == item.stackable * -429286691
                                                    || -1907424893 * component.itemQuantity != 1)
                                                    && -1907424893 * component.itemQuantity != -1) {
                                                text = TextTags.colorTag(16748608, 1941247100) + text
                                                        + TextCodes.colorEnd + " x"
                                                        + QuantityFormatter.format(
                                                        component.itemQuantity * -1907424893, (short) 28510);
                                            }
                                        }

                                        // A graphic id overrides any item text, and a missing
                                        // lookup shows as empty text.
                                        if (component.graphicId * -2031440399 != -1) {
                                            text = GraphicText.lookup(-2031440399 * component.graphicId, -1973497159);
                                            if (null == text) {
                                                text = "";
                                            }
                                        }

                                        // The selected component shows the input prompt instead of
                                        // everything above.
                                        if (component == selectedComponent) {
                                            text = Messages.inputPrompt.get(Language.current, -1078013421);
                                            textColor = component.color * 1599304125;
                                        }

                                        // Text is clipped to the component's own box only while
                                        // clipToComponent is set; the parent clip is restored
                                        // afterwards.
                                        if (clipToComponent) {
                                            RenderContext.toolkit.intersectClip(drawX, drawY,
                                                    drawX + component.width * 1520272877,
                                                    drawY + 1524635299 * component.height);
                                        }

                                        // The shadow uses the same opacity with black RGB. -1
                                        // means no shadow.
                                        int alphaBits = opacity << 24;
                                        if (component.textEffects) {
                                            font.drawAnimated(text, drawX, drawY, component.width * 1520272877,
                                                    1524635299 * component.height, alphaBits | textColor,
                                                    component.textShadow ? alphaBits : -1,
                                                    component.textAlignX * 1772684621,
                                                    -432495913 * component.textAlignY, random,
                                                    FontIcons.nameIcons, textEffectOffsets,
                                                    TextSettings.imageSprites, null, 1660807519);
                                        } else {
                                            font.drawText(text, drawX, drawY, component.width * 1520272877,
                                                    1524635299 * component.height, alphaBits | textColor,
                                                    component.textShadow ? alphaBits : -1,
                                                    component.textAlignX * 1772684621,
                                                    -432495913 * component.textAlignY,
                                                    component.lineSpacing * 2102144445,
                                                    -94201473 * component.maxLines, TextSettings.imageSprites,
                                                    null, null, 0, 0, -132478236);
                                        }

                                        if (clipToComponent) {
                                            RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                        }
                                    }
                                }
                            } else if (component.type * -235397643 == 5) {
                                // Map graphic offsets are scaled by 8: mapGraphicX 5 becomes 40.
                                if (619125301 * component.mapGraphicId >= 0) {
                                    component.getMapGraphic(WorldMapData.areas, SpriteArchives.mapSprites, (byte) -58)
                                            .draw(RenderContext.toolkit, 0, drawX, drawY,
                                                    1520272877 * component.width, 1524635299 * component.height,
                                                    915833801 * component.mapGraphicX << 3,
                                                    514722855 * component.mapGraphicY << 3, 0, 0, 1413487693);
                                } else {
                                    Sprite sprite;
                                    // The sprite source is chosen in this order: item, graphic id,
                                    // remote image, then the component's own sprite.
                                    if (-1 != 1717968391 * component.itemId) {
                                        PlayerAppearance appearance = component.usePlayerAppearance
                                                ? PlayerState.localPlayer.appearance : null;
                                        sprite = Definitions.items.getSprite(RenderContext.toolkit,
                                                component.itemId * 1717968391,
                                                component.itemQuantity * -1907424893,
                                                -541873989 * component.itemBorder,
                                                0xff000000 | -268313111 * component.itemShadowColor,
                                                -496485937 * component.itemQuantityMode, appearance, 1079376656);
                                    } else if (component.graphicId * -2031440399 != -1) {
                                        sprite = GraphicSprites.load(RenderContext.toolkit,
                                                component.graphicId * -2031440399, 1159673086);
                                    } else if (239801307 * component.remoteImageId != -1) {
                                        sprite = (Sprite) remoteImages.get(239801307 * component.remoteImageId);
                                        // A remote image is requested once. The pending entry
                                        // keeps later frames from fetching it again, and the
                                        // sprite stays null until remoteImages holds it.
                                        if (sprite == null
                                                && !pendingImages.containsKey(component.remoteImageId * 239801307)) {
                                            try {
                                                // The URL is assetBaseUrl +
                                                // "/img/image_<id>.png?a=<build version>".
                                                pendingImages.put(239801307 * component.remoteImageId,
                                                        Network.imageFetcher.fetch(new URL(assetBaseUrl
                                                                + "/img/image_" + component.remoteImageId * 239801307
                                                                + ".png?a=" + BuildInfo.getVersion(797784268)),
                                                                -815907186));
                                            } catch (MalformedURLException malformed) {
                                                // No pending entry is stored on failure, so the
                                                // request is tried again on the next frame.
                                                ErrorReporter.report(null, malformed, -1758838120);
                                            }
                                        }
                                    } else {
                                        sprite = component.getSprite(RenderContext.toolkit, -1539176407);
                                    }

                                    if (sprite != null) {
                                        int spriteWidth = sprite.getWidth();
                                        int spriteHeight = sprite.getHeight();
                                        int opacity = 255 - (alpha & 0xff);
                                        if (opacity != 0) {
                                            int tint;
                                            // A color of -1, or RGB 0, means white, so a black
                                            // tint cannot be expressed.
                                            if (-1 == component.color * 1599304125) {
                                                tint = 16777215;
                                            } else {
                                                tint = 1599304125 * component.color & 0xffffff;
                                                if (0 == tint) {
                                                    tint = 16777215;
                                                }
                                            }

                                            int argb = tint | opacity << 24;
                                            // An argb of -1 is opaque white, which needs no tint.
                                            // Every other value takes the tinted calls.
                                            int tinted = argb != -1 ? 1 : 0;
                                            // Tiles are clipped to the component box, which cuts
                                            // off the partial last row and column.
                                            if (component.tiled) {
                                                RenderContext.toolkit.intersectClip(drawX, drawY,
                                                        1520272877 * component.width + drawX,
                                                        1524635299 * component.height + drawY);
                                                if (component.spriteAngle * 139596189 != 0) {
                                                    // Rounds up: width 100 with 32-pixel sprites gives 4
                                                    // columns.
                                                    int columns = (spriteWidth - 1 + 1520272877 * component.width)
                                                            / spriteWidth;
                                                    int rows = (1524635299 * component.height + (spriteHeight - 1))
                                                            / spriteHeight;

                                                    for (int column = 0; column < columns; ++column) {
                                                        for (int row = 0; row < rows; ++row) {
                                                            // Each rotated tile turns about its own centre.
                                                            if (tinted != 0) {
                                                                sprite.drawRotatedTinted(
                                                                        spriteWidth * column + drawX
                                                                                + spriteWidth / 2.0F,
                                                                        spriteHeight / 2.0F
                                                                                + (spriteHeight * row + drawY),
                                                                        4096, 139596189 * component.spriteAngle,
                                                                        0, argb, 1);
                                                            } else {
                                                                sprite.drawRotated(
                                                                        spriteWidth / 2.0F
                                                                                + (column * spriteWidth + drawX),
                                                                        spriteHeight / 2.0F
                                                                                + (drawY + row * spriteHeight),
                                                                        4096, 139596189 * component.spriteAngle);
                                                            }
                                                        }
                                                    }
                                                } else if (tinted != 0) {
                                                    sprite.drawTiledTinted(drawX, drawY,
                                                            1520272877 * component.width,
                                                            component.height * 1524635299, 0, argb, 1);
                                                } else {
                                                    sprite.drawTiled(drawX, drawY, component.width * 1520272877,
                                                            1524635299 * component.height);
                                                }

                                                RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight,
                                                        clipBottom);
                                            } else if (tinted != 0) {
                                                if (0 != 139596189 * component.spriteAngle) {
                                                    sprite.drawRotatedTinted(
                                                            1520272877 * component.width / 2.0F + drawX,
                                                            1524635299 * component.height / 2.0F + drawY,
                                                            component.width * -664875008 / spriteWidth,
                                                            139596189 * component.spriteAngle, 0, argb, 1);
                                                } else if (spriteWidth == component.width * 1520272877
                                                        && spriteHeight == component.height * 1524635299) {
                                                    sprite.drawTinted(drawX, drawY, 0, argb, 1);
                                                } else {
                                                    sprite.drawScaledTinted(drawX, drawY,
                                                            1520272877 * component.width,
                                                            component.height * 1524635299, 0, argb, 1);
                                                }
                                            } else if (139596189 * component.spriteAngle != 0) {
                                                sprite.drawTransformed(drawX + 1520272877 * component.width / 2.0F,
                                                        drawY + component.height * 1524635299 / 2.0F,
                                                        spriteWidth / 2.0F, spriteHeight / 2.0F,
                                                        -664875008 * component.width / spriteWidth,
                                                        23736320 * component.height / spriteHeight,
                                                        component.spriteAngle * 139596189, 1, -1, 1);
                                            } else if (component.width * 1520272877 == spriteWidth
                                                    && spriteHeight == 1524635299 * component.height) {
                                                sprite.draw(drawX, drawY);
                                            } else {
                                                sprite.drawScaled(drawX, drawY, 1520272877 * component.width,
                                                        1524635299 * component.height);
                                            }
                                        }
                                    } else if (Widget.reportMissing) {
                                        InterfaceState.invalidate(component, 482804218);
                                    }
                                }
                            } else if (6 == component.type * -235397643) {
                                RenderContext.toolkit.beginBatch();
                                Model model = null;
                                // An extra flag is added when a tint will be applied to the model.
                                int flags = 2048;
                                if (1168421929 * component.tintAmount != 0) {
                                    flags |= 0x80000;
                                }

                                int heightOffset = 0;
                                if (-1 != component.itemId * 1717968391) {
                                    ItemDefinition item = Definitions.items.get(component.itemId * 1717968391,
                                            (byte) -126);
                                    if (item != null) {
                                        model = item.getStackVariant(-1907424893 * component.itemQuantity,
                                                -2039079526)
                                                .getModel(RenderContext.toolkit, flags, 1,
                                                        component.usePlayerAppearance
                                                                ? PlayerState.localPlayer.appearance : null,
                                                        component.animation, 0, 0, 0, 0, 1839010588);
                                        if (null != model) {
                                            // Lifts the item model by half its height. (-h) >> 1
                                            // rounds down, so a height of 101 gives -51.
                                            heightOffset = -model.getHeight() >> 1;
                                        } else {
                                            // A null item model is always reported, regardless of
                                            // Widget.reportMissing.
                                            InterfaceState.invalidate(component, 1258072539);
                                        }
                                    }
                                } else if (2090878241 * component.modelType == 3) {
                                    int playerIndex = component.modelId * -284821247;
                                    // Only slots 0..2047 are read. The model is shown only for the
                                    // local player or when the name hash matches modelKey, so a
                                    // slot reused by another player shows nothing.
                                    if (playerIndex >= 0 && playerIndex < 2048) {
                                        Player player = players[playerIndex];
                                        if (null != player && (377978797 * localPlayerIndex == playerIndex
                                                || NameUtil.hash(player.name, -1546416849)
                                                == 713872325 * component.modelKey)) {
                                            model = component.getModel(RenderContext.toolkit, flags,
                                                    SequenceData.definitions, SkeletonData.definitions,
                                                    VariableData.definitions, Definitions.items, KitData.definitions,
                                                    AnimationCache.frames, AnimationCache.frames,
                                                    component.animation, player.appearance, -1159222352);
                                            if (model == null && Widget.reportMissing) {
                                                InterfaceState.invalidate(component, 406294861);
                                            }
                                        }
                                    }
                                } else if (5 == 2090878241 * component.modelType) {
                                    // Here -1 also selects the local player, and an appearance is
                                    // required before building the model.
                                    int playerIndex = -284821247 * component.modelId;
                                    Player player = null;
                                    if (playerIndex >= 0 && playerIndex < 2048) {
                                        player = players[playerIndex];
                                    } else if (playerIndex == -1) {
                                        player = PlayerState.localPlayer;
                                    }

                                    if (player != null && null != player.appearance && (-1 == playerIndex
                                            || localPlayerIndex * 377978797 == playerIndex
                                            || NameUtil.hash(player.name, 354660449)
                                            == component.modelKey * 713872325)) {
                                        model = player.appearance.getModel(RenderContext.toolkit, flags,
                                                SequenceData.definitions, SkeletonData.definitions,
                                                VariableData.definitions, Definitions.items, AnimationCache.frames,
                                                AnimationCache.frames, component.animation, null, null, null, 0,
                                                true, ObjectData.definitions, (byte) -20);
                                    }
                                } else if (component.modelType * 2090878241 != 8
                                        && 9 != component.modelType * 2090878241) {
                                    if (null != component.animation && component.animation.isActive((byte) 96)) {
                                        model = component.getModel(RenderContext.toolkit, flags,
                                                SequenceData.definitions, SkeletonData.definitions,
                                                VariableData.definitions, Definitions.items, KitData.definitions,
                                                AnimationCache.frames, AnimationCache.frames, component.animation,
                                                PlayerState.localPlayer.appearance, 923595371);
                                        if (null == model && Widget.reportMissing) {
                                            InterfaceState.invalidate(component, -648849466);
                                        }
                                    } else {
                                        model = component.getModel(RenderContext.toolkit, flags,
                                                SequenceData.definitions, SkeletonData.definitions,
                                                VariableData.definitions, Definitions.items, KitData.definitions,
                                                AnimationCache.frames, AnimationCache.frames, null,
                                                PlayerState.localPlayer.appearance, 785303380);
                                        if (model == null && Widget.reportMissing) {
                                            InterfaceState.invalidate(component, -534792281);
                                        }
                                    }
                                } else {
                                    NpcDefinition npc = NpcDefinitions.get(-284821247 * component.modelId, false,
                                            -1025875949);
                                    if (npc != null) {
                                        model = npc.getHeadModel(RenderContext.toolkit, flags, component.animation,
                                                component.modelKey * 713872325,
                                                2090878241 * component.modelType == 9,
                                                component.usePlayerAppearance
                                                        ? PlayerState.localPlayer.appearance : null,
                                                941282493);
                                    }
                                }

                                // A null model draws nothing.
                                if (null != model) {
                                    if (0 != 1168421929 * component.tintAmount) {
                                        model.tint(-788142107 * component.tintHue,
                                                component.tintSaturation * -1570268513,
                                                817600397 * component.tintLightness,
                                                1168421929 * component.tintAmount);
                                    }

                                    int scaleX;
                                    // Scales use 9 fractional bits, so 512 is 1.0. Width 64 with
                                    // modelScaleWidth 32 gives 1024, which is 2x. A non-positive
                                    // scale keeps 512.
                                    if (component.modelScaleWidth * 1810260433 > 0) {
                                        scaleX = (1520272877 * component.width << 9)
                                                / (1810260433 * component.modelScaleWidth);
                                    } else {
                                        scaleX = 512;
                                    }

                                    int scaleY;
                                    if (-2053852937 * component.modelScaleHeight > 0) {
                                        scaleY = (1524635299 * component.height << 9)
                                                / (-2053852937 * component.modelScaleHeight);
                                    } else {
                                        scaleY = 512;
                                    }

                                    int centerX = drawX + 1520272877 * component.width / 2;
                                    int centerY = component.height * 1524635299 / 2 + drawY;
                                    // Offsets are scaled with the model unless modelRawTransform
                                    // is set, in which case they go into the model matrix instead.
                                    // scaleX 1024 with offsetX 10 moves the centre 20 pixels.
                                    if (!component.modelRawTransform) {
                                        centerX += scaleX * (-275761377 * component.modelOffsetX) >> 9;
                                        centerY += scaleY * (component.modelOffsetY * 181533413) >> 9;
                                    }

                                    // An identity camera places the model in interface space,
                                    // independent of the scene camera.
                                    cameraMatrix.setIdentity();
                                    RenderContext.toolkit.setCamera(cameraMatrix);
                                    Projection projection = RenderContext.toolkit.getProjection();
                                    int focalLength = sceneCamera.getFocalLength((byte) -1);
                                    // modelZoom pushes the near plane back.
                                    int nearPlane = sceneCamera.getNearPlane((byte) -38)
                                            + component.modelZoom * 460771659;
                                    if (component.modelOrthographic) {
                                        // cameraMode 6 takes focal length and near plane from
                                        // CameraOverrides instead of sceneCamera.
                                        if (1415091209 * ClientSettings.cameraMode == 6) {
                                            if (component.modelRawTransform) {
                                                // The raw transform passes modelZoom as-is. Other
                                                // modes multiply it by 4, so zoom 100 becomes 400.
                                                projection.setOrthographic(centerX, centerY, scaleX, scaleY,
                                                        CameraOverrides.current.getFocalLength((byte) -104),
                                                        CameraOverrides.current.getNearPlane((byte) -104),
                                                        390643331 * cameraOffsetX, cameraOffsetY * 1311449751,
                                                        460771659 * component.modelZoom);
                                            } else {
                                                projection.setOrthographic(centerX, centerY, scaleX, scaleY,
                                                        CameraOverrides.current.getFocalLength((byte) -45),
                                                        CameraOverrides.current.getNearPlane((byte) -60),
                                                        cameraOffsetX * 390643331, cameraOffsetY * 1311449751,
                                                        component.modelZoom * 460771659 << 2);
                                            }
                                        } else if (component.modelRawTransform) {
                                            projection.setOrthographic(centerX, centerY, scaleX, scaleY,
                                                    focalLength, nearPlane, 390643331 * cameraOffsetX,
                                                    1311449751 * cameraOffsetY, 460771659 * component.modelZoom);
                                        } else {
                                            projection.setOrthographic(centerX, centerY, scaleX, scaleY,
                                                    focalLength, nearPlane, cameraOffsetX * 390643331,
                                                    1311449751 * cameraOffsetY,
                                                    component.modelZoom * 460771659 << 2);
                                        }
                                    } else if (1415091209 * ClientSettings.cameraMode == 6) {
                                        projection.setPerspective(centerX, centerY, scaleX, scaleY,
                                                CameraOverrides.current.getFocalLength((byte) -52),
                                                CameraOverrides.current.getNearPlane((byte) -108),
                                                cameraOffsetX * 390643331, cameraOffsetY * 1311449751);
                                    } else {
                                        projection.setPerspective(centerX, centerY, scaleX, scaleY, focalLength,
                                                nearPlane, cameraOffsetX * 390643331, cameraOffsetY * 1311449751);
                                    }

                                    RenderContext.toolkit.setProjection(projection);
                                    RenderContext.toolkit.setDepthMode(2, 0);
                                    // Turning the depth test off here must be paired with turning
                                    // it back on below, or every later draw loses depth testing.
                                    if (component.modelNoDepth) {
                                        RenderContext.toolkit.setDepthTest(false);
                                    }

                                    if (component.modelRawTransform) {
                                        // The raw transform rotates in X, Y, Z order and then
                                        // translates by the offsets.
                                        modelMatrix.setRotation(1.0F, 0.0F, 0.0F,
                                                Trig.toRadians(component.modelRotationX * -1472128793));
                                        modelMatrix.rotate(0.0F, 1.0F, 0.0F,
                                                Trig.toRadians(-691135603 * component.modelRotationY));
                                        modelMatrix.rotate(0.0F, 0.0F, 1.0F,
                                                Trig.toRadians(-1676320941 * component.modelRotationZ));
                                        modelMatrix.translate(component.modelOffsetX * -275761377,
                                                component.modelOffsetY * 181533413,
                                                1233619917 * component.modelOffsetZ);
                                    } else {
                                        // The shift by 14 reads the table entries as fixed point
                                        // with 14 fractional bits. Zoom 100 becomes 400, and with
                                        // a half-valued sine entry sinOffset is 200.
                                        int sinOffset = (460771659 * component.modelZoom << 2)
                                                * Trig.sine[component.modelRotationX * -1472128793 << 3] >> 14;
                                        int cosOffset = Trig.cosine[-1472128793 * component.modelRotationX << 3]
                                                * (component.modelZoom * 460771659 << 2) >> 14;
                                        // Z then Y rotation, then the origin and zoom translation,
                                        // with the X rotation applied last. Angles are scaled by 8
                                        // before conversion.
                                        modelMatrix.setRotation(0.0F, 0.0F, 1.0F,
                                                Trig.toRadians(-(-1676320941 * component.modelRotationZ) << 3));
                                        modelMatrix.rotate(0.0F, 1.0F, 0.0F,
                                                Trig.toRadians(-691135603 * component.modelRotationY << 3));
                                        modelMatrix.translate(component.modelOriginX * -1668211695 << 2,
                                                heightOffset + ((1497640929 * component.modelOriginDepth << 2)
                                                        + sinOffset),
                                                cosOffset + (1497640929 * component.modelOriginDepth << 2));
                                        modelMatrix.rotate(1.0F, 0.0F, 0.0F,
                                                Trig.toRadians(-1472128793 * component.modelRotationX << 3));
                                    }

                                    component.animateModel(RenderContext.toolkit, model, modelMatrix, cycle,
                                            2137469283);
                                    RenderContext.toolkit.endBatch();
                                    // The batch is closed before the model pass starts, and the
                                    // clip is reset because animateModel may have changed it.
                                    RenderContext.toolkit.setRenderingModel(true);
                                    RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    if (clipToComponent) {
                                        RenderContext.toolkit.intersectClip(drawX, drawY,
                                                drawX + 1520272877 * component.width,
                                                drawY + component.height * 1524635299);
                                    }

                                    // Light coordinates carry 8 fractional bits: 512 means 2.0.
                                    // Default lighting is reset first in the other case and again
                                    // after rendering, so the next component never inherits custom
                                    // lighting.
                                    if (component.customLighting) {
                                        sceneCamera.getLighting(-1752264869)
                                                .setLight(component.lightX * -373300659 / 256.0F,
                                                        component.lightY * -1156514247 / 256.0F,
                                                        component.lightZ * -19192049 / 256.0F,
                                                        612810525 * component.lightAmbient,
                                                        808885391 * component.lightContrast,
                                                        component.lightDiffuse * 1401311299,
                                                        component.lightSpecular * -1181879013,
                                                        -539541441 * component.lightFalloff, (byte) -59);
                                    } else {
                                        sceneCamera.getLighting(-31417459).reset(-1292017108);
                                    }

                                    model.render(modelMatrix, null, 1);
                                    // Effects are drawn only with perspective projection.
                                    if (!component.modelOrthographic && component.modelEffect != null) {
                                        RenderContext.toolkit.drawEffect(component.modelEffect.getHandle());
                                    }

                                    if (clipToComponent) {
                                        RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    }

                                    // Teardown undoes the model pass, then the clip, lighting and
                                    // depth test, in that order.
                                    RenderContext.toolkit.setRenderingModel(false);
                                    RenderContext.toolkit.resetModelState();
                                    RenderContext.toolkit.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                    if (component.customLighting) {
                                        sceneCamera.getLighting(-1323722782).reset(451062386);
                                    }

                                    if (component.modelNoDepth) {
                                        RenderContext.toolkit.setDepthTest(true);
                                    }
                                }
                            } else if (component.type * -235397643 == 9) {
                                int x1;
                                int y1;
                                int x2;
                                int y2;
                                // Mirrored lines run from bottom-left to top-right; otherwise they
                                // run from top-left to bottom-right.
                                if (component.lineMirrored) {
                                    x1 = drawX;
                                    y1 = drawY + component.height * 1524635299;
                                    x2 = drawX + component.width * 1520272877;
                                    y2 = drawY;
                                } else {
                                    x1 = drawX;
                                    y1 = drawY;
                                    x2 = drawX + component.width * 1520272877;
                                    y2 = drawY + component.height * 1524635299;
                                }

                                // A width of 1 uses the thin line call; any other width uses the
                                // thick one.
                                if (component.lineWidth * -1190150189 == 1) {
                                    RenderContext.toolkit.drawLine(x1, y1, x2, y2,
                                            0xff000000 | 1599304125 * component.color, 0);
                                } else {
                                    RenderContext.toolkit.drawThickLine(x1, y1, x2, y2,
                                            0xff000000 | 1599304125 * component.color,
                                            -1190150189 * component.lineWidth, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
