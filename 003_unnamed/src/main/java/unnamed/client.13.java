import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public final class client extends GameShell {
   public static int displayMode;
   static int stateCounter;
   public static int sceneOverlayMode;
   static Matrix viewMatrix;
   static int dragAreaHeight;
   static boolean clipWidgetContents;
   static int dragOffsetY;
   static Map remoteImageRequests;
   public static boolean mapWidgetsEnabled;
   public static SceneView sceneView;
   static boolean debugOverlay;
   static boolean sceneFlag;
   public static int fadeAlpha;
   public static int fadeRed;
   public static int fadeGreen;
   public static int fadeBlue;
   static final int[] textEffectTable;
   static int dragAreaX;
   static int widgetBoundsCount;
   static boolean debugOverlayForced;
   static int[] widgetStates;
   public static Player[] players;
   public static int localPlayerIndex;
   public static int renderCycle;
   public static Widget highlightedTextWidget;
   static boolean limitTransparency;
   public static Widget draggedWidget;
   static int dragOffsetX;
   static boolean dragMoved;
   static String imageBaseUrl;
   static int dragAreaY;
   static boolean dragActive;
   public static boolean[] boundsRedrawn;
   public static NodeTable subInterfaces;
   static int dragAreaWidth;
   static boolean[] boundsNeedRedraw;
   /**
    * One rectangle per top-level widget, indexed by the slot assigned in drawWidgets.
    * boundsNeedRedraw and boundsRedrawn use the same index.
    */
   static Rectangle[] widgetBounds;
   public static final FontCache fontCache;
   static Random textShakeRandom;
   public static int fadeStartCycle;
   static int forceRedrawFrames;
   public static int fadeEndCycle;
   static SoftCache remoteImageCache;
   static Matrix modelMatrix;

   // Draws every widget of the array that belongs to the given parent, clipped to the given rectangle.
   public static final void drawWidgets(Widget[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int boundsIndex, boolean redraw) {
      // Every branch that draws through another renderer sets this rectangle again afterwards.
      // Those renderers may change the clip, and later siblings rely on it.
      RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
      for(int index = 0; index < widgets.length; index++) {
         Widget widget = widgets[index];
         // A child is drawn when its parent id matches, and also when the caller passes the
         // sentinel parent id used in this test; in that case only the dragged widget is drawn,
         // whatever its real parent. Null entries are skipped.
         if(null != widget && (parentId == -758478775 * widget.parentId || -1412584499 == parentId && widget == draggedWidget)) {
            int slot;
            // A boundsIndex of -1 marks a top-level call, where each widget claims a new bounds
            // slot. Nested calls pass the parent's slot instead, so one redraw flag covers the
            // whole subtree.
            if(-1 == boundsIndex) {
               widgetBounds[-121919659 * widgetBoundsCount]
                     .setBounds(offsetX + -511601167 * widget.relativeX, 2059284151 * widget.relativeY + offsetY, widget.width * 1520272877,
                     1524635299 * widget.height);
               // The slot is the widgetBounds index whose rectangle was just set, and the count
               // moves past it. Every widget drawn under this top-level widget inherits the same
               // slot through boundsIndex.
               slot = (widgetBoundsCount -= 331670019) * -121919659 - 1;
            } else {
               slot = boundsIndex;
            }
            // The slot and draw cycle are recorded before the hidden check, so hidden widgets
            // still carry this frame's values.
            widget.boundsIndex = slot * -1882388697;
            widget.lastDrawCycle = 1577870429 * renderCycle;
            if(!isWidgetHidden(widget)) {
               if(0 != widget.contentType * 783951161) {
                  WidgetPreparer.prepare(widget, -1464783009);
               }
               int drawX = -511601167 * widget.relativeX + offsetX;
               int drawY = offsetY + 2059284151 * widget.relativeY;
               int transparency = -2131908779 * widget.transparency;
               // With limitTransparency set, containers and widgets whose config has flags are
               // capped at 127. That keeps alpha at least 255 - 127 = 128 when the colour is built
               // later.
               if(limitTransparency && (getWidgetConfig(widget).flags * 808248393 != 0 || 0 == widget.type * -235397643) && transparency > 127) {
                  transparency = 127;
               }
               if(widget == draggedWidget) {
                  // a widget being dragged is drawn later, on top of the others
                  if(-1412584499 != parentId && (Widget.dragHeld * -1154146559 == widget.dragState * -735741619
                        || -735741619 * widget.dragState == 140779521 * Widget.dragMoving
                        || getWidgetConfig(widget).isDragEnabled(-899196732) && -735741619 * widget.dragState != 1799215679 * Widget.dragReleased)) {
                     // This state is kept for a later pass with the sentinel parent id, which
                     // draws the dragged widget on top.
                     DraggedLayer.widgets = widgets;
                     DraggedLayerX.offset = -173879039 * offsetX;
                     DraggedLayerY.offset = 843972941 * offsetY;
                     continue;
                  }
                  if(dragActive && dragMoved) {
                     int mouseX = InputDevices.mouse.getX((byte)-124);
                     int mouseY = InputDevices.mouse.getY(960417395);
                     int dragX = mouseX - 36352925 * dragOffsetX;
                     int dragY = mouseY - dragOffsetY * -1721957517;
                     // Clamps the drag position so the widget stays inside the drag area. For
                     // example, area x 10, width 100, widget width 30 and a computed x of 95 gives
                     // 10 + 100 - 30 = 80.
                     if(dragX < -1426276323 * dragAreaX) {
                        dragX = -1426276323 * dragAreaX;
                     }
                     if(widget.width * 1520272877 + dragX > 1064019227 * dragAreaWidth + -1426276323 * dragAreaX) {
                        dragX = dragAreaWidth * 1064019227 + dragAreaX * -1426276323 - widget.width * 1520272877;
                     }
                     if(dragY < dragAreaY * 374703639) {
                        dragY = dragAreaY * 374703639;
                     }
                     if(1524635299 * widget.height + dragY > dragAreaY * 374703639 + -975158623 * dragAreaHeight) {
                        dragY = 374703639 * dragAreaY + dragAreaHeight * -975158623 - widget.height * 1524635299;
                     }
                     if(getWidgetConfig(widget).isDragEnabled(-1737215876)) {
                        DragAreaHighlight.draw(dragX, dragY, 1520272877 * widget.width, widget.height * 1524635299, (byte)-99);
                     }
                     // After release the highlight can still be drawn, but the widget itself
                     // returns to its laid-out position.
                     if(widget.dragState * -735741619 != Widget.dragReleased * 1799215679) {
                        drawX = dragX;
                        drawY = dragY;
                     }
                  }
                  if(Widget.dragMoving * 140779521 == widget.dragState * -735741619) {
                     // A transparency of 128 gives alpha 255 - 128 = 127, so a moving widget is
                     // drawn roughly half transparent.
                     transparency = 128;
                  }
               }
               int left;
               int top;
               int right;
               int bottom;
               // Type 2 widgets keep the parent's clip instead of intersecting it with their own
               // rectangle.
               if(2 == -235397643 * widget.type) {
                  left = clipLeft;
                  top = clipTop;
                  right = clipRight;
                  bottom = clipBottom;
               } else {
                  int widgetRight = drawX + widget.width * 1520272877;
                  int widgetBottom = drawY + 1524635299 * widget.height;
                  // Lines (type 9) get one extra pixel, so an endpoint on the right or bottom edge
                  // still falls inside the clip.
                  if(-235397643 * widget.type == 9) {
                     widgetRight++;
                     widgetBottom++;
                  }
                  left = drawX > clipLeft ? drawX : clipLeft;
                  top = drawY > clipTop ? drawY : clipTop;
                  right = widgetRight < clipRight ? widgetRight : clipRight;
                  bottom = widgetBottom < clipBottom ? widgetBottom : clipBottom;
               }
               // An empty intersection skips the widget, including all of its children and
               // sub-interfaces.
               if(left < right && top < bottom) {
                  if(783951161 * widget.contentType != 0) {
                     if(539830207 * Widget.contentMinimap == widget.contentType * 783951161 || 783951161 * widget.contentType == Widget.contentMinimapMasked * -120333803) {
                        if(mapWidgetsEnabled) {
                           // Pending drawing is flushed before the minimap renderer runs, and the
                           // renderer state and clip are restored after it. The minimap content
                           // always ends here, so when mapWidgetsEnabled is false nothing is drawn
                           // for it.
                           RenderHost.renderer.flush();
                           MinimapFrame.drawFrame(drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height,
                                 Widget.contentMinimapMasked * -120333803 == widget.contentType * 783951161, (byte)94);
                           MinimapRenderer.draw(slot, left, top, right, bottom, drawX, drawY, (short)-8646);
                           RenderHost.renderer.restoreState();
                           RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           // Marks the top-level slot as repainted this frame.
                           boundsRedrawn[slot] = true;
                        }
                        continue;
                     }
                     // Sprite-box content is used only when displayMode is 1. In other modes the
                     // widget falls through to the generic drawing by type.
                     if(-1213515061 * Widget.contentSpriteBox == widget.contentType * 783951161 && 1 == -940094867 * displayMode) {
                        if(5 == -235397643 * widget.type && widget.getBackgroundSprite(RenderHost.renderer, (byte)-108) == null) {
                           continue;
                        }
                        SpriteWidgetRenderer.draw(RenderHost.renderer, widget, drawX, drawY, 1546041005);
                        RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }
                     if(Widget.contentCompass * 239067761 == 783951161 * widget.contentType) {
                        CompassRenderer.draw(RenderHost.renderer, drawX, drawY, widget, -617793896);
                        continue;
                     }
                     if(widget.contentType * 783951161 == -1904804999 * Widget.contentAnimated) {
                        // Java's % keeps the sign of the operand, so a negative colour passes a
                        // value in -63..0 rather than 0..63.
                        AnimatedRenderer.draw(RenderHost.renderer, drawX, drawY, widget, widget.color * 1599304125 % 64, -158632712);
                        continue;
                     }
                     if(199602493 * Widget.contentMap == widget.contentType * 783951161) {
                        if(widget.getBackgroundSprite(RenderHost.renderer, (byte)-6) == null) {
                           continue;
                        }
                        RenderHost.renderer.flush();
                        MapRenderer.draw(widget, drawX, drawY, -389600862);
                        RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }
                     if(514541473 * Widget.contentChat == 783951161 * widget.contentType) {
                        ChatRenderer.draw(RenderHost.renderer, drawX, drawY, widget.width * 1520272877, widget.height * 1524635299, (short)256);
                        boundsRedrawn[slot] = true;
                        RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }
                     if(-1491471691 * Widget.contentOverlay == widget.contentType * 783951161) {
                        OverlayRenderer.draw(RenderHost.renderer, drawX, drawY, widget.width * 1520272877, widget.height * 1524635299, (byte)0);
                        boundsRedrawn[slot] = true;
                        RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }
                     if(Widget.contentDebug * -56107461 == 783951161 * widget.contentType) {
                        // Debug content is drawn only when one of the two debug flags is set;
                        // otherwise the widget is skipped.
                        if(!debugOverlay && !debugOverlayForced) {
                           continue;
                        }
                        DebugRenderer.draw(drawX, drawY, widget, 1372982878);
                        boundsRedrawn[slot] = true;
                        continue;
                     }
                  }
                  if(0 == -235397643 * widget.type) {
                     // Scene content clears the whole canvas before the children are drawn over
                     // it.
                     if(widget.contentType * 783951161 == Widget.contentScene * -957988765) {
                        RenderHost.renderer.clearArea(0, 0, 390643331 * canvasWidth, 1311449751 * canvasHeight);
                     }
                     // Static children, then dynamic children, then the attached sub-interface
                     // group are drawn in that order, all shifted by the container's scroll
                     // offsets, so later ones paint over earlier ones.
                     WidgetRenderer.drawChildren(widgets, widget.id * 766496395, left, top, right, bottom, drawX - widget.scrollX * 2033429787,
                           drawY - 171582871 * widget.scrollY, slot, redraw, (byte)-92);
                     if(widget.dynamicChildren != null) {
                        WidgetRenderer.drawChildren(widget.dynamicChildren, widget.id * 766496395, left, top, right, bottom, drawX - widget.scrollX * 2033429787,
                              drawY - 171582871 * widget.scrollY, slot, redraw, (byte)-71);
                     }
                     SubInterfaceNode subInterface = (SubInterfaceNode)subInterfaces.get(widget.id * 766496395);
                     if(subInterface != null) {
                        InterfaceRenderer.drawGroup(-1927888807 * subInterface.groupId, left, top, right, bottom, drawX - widget.scrollX * 2033429787,
                              drawY - 171582871 * widget.scrollY, slot, -874744208);
                     }
                     if(783951161 * widget.contentType == -957988765 * Widget.contentScene) {
                        // The queued scene is drawn after the children, and the overlay only in
                        // overlay mode 6 and only when a scene was queued.
                        if(RenderHost.renderer.hasQueuedScene()) {
                           RenderHost.renderer.drawQueuedScene();
                           if(sceneOverlayMode * -990390625 == 6) {
                              SceneOverlay.draw(drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height, (byte)4);
                           }
                        }
                        // In display mode 3 a fade rectangle covers the clipped area of the scene
                        // widget.
                        if(3 == -940094867 * displayMode) {
                           int alpha = 819936433 * fadeAlpha;
                           int red = fadeRed * -1092035291;
                           int green = fadeGreen * 894386837;
                           int blue = fadeBlue * 555150517;
                           // Once renderCycle reaches the end cycle, the target fade colour is
                           // used as is. Before that, each channel is blended from the origin
                           // colour. For example, start 100, end 200 and cycle 150 give progress
                           // 0.5, so each channel lands halfway between origin and target.
                           if(renderCycle < fadeEndCycle * -1065452485) {
                              // blend from the fade's starting colour towards its target colour
                              float progress = 1.0F * (renderCycle - fadeStartCycle * -1576975631)
                                    / (-1065452485 * fadeEndCycle - -1576975631 * fadeStartCycle);
                              alpha = (int)(819936433 * fadeAlpha * progress + -304784069 * FadeOriginAlpha.value * (1.0F - progress));
                              red = (int)(-1092035291 * fadeRed * progress + 348729593 * AssetReporter.fadeOriginRed * (1.0F - progress));
                              green = (int)(894386837 * fadeGreen * progress + (1.0F - progress) * (-519797151 * FadeOriginGreen.value));
                              blue = (int)(progress * (fadeBlue * 555150517) + (1.0F - progress) * (FadeOriginBlue.value * 1432692879));
                           }
                           if(alpha > 0) {
                              // Each channel must stay within 0..255, or it spills into the
                              // neighbouring byte of the packed ARGB value. A zero alpha skips the
                              // fill entirely.
                              RenderHost.renderer.fillRectAlpha(left, top, right - left, bottom - top, alpha << 24 | red << 16 | green << 8 | blue,
                                    -908408293);
                           }
                        }
                     }
                     RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  }
                  // Leaf content (types 3, 4, 5, 6 and 9) is painted only when its slot is flagged
                  // for redraw, or while forceRedrawFrames is above 1. Containers above this point
                  // always recurse, because their children do this check for themselves.
                  if(boundsNeedRedraw[slot] || forceRedrawFrames * 837896455 > 1) {
                     if(widget.type * -235397643 == 3) {
                        // Transparency 0 draws opaque with the last argument 0. Any other value
                        // uses alpha 255 minus its low byte: transparency 64 gives 0xBF.
                        if(0 == transparency) {
                           if(widget.filled) {
                              RenderHost.renderer.fillRect(drawX, drawY, widget.width * 1520272877, 1524635299 * widget.height,
                                    0xff000000 | widget.color * 1599304125, 0);
                           } else {
                              RenderHost.renderer.drawRect(drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height,
                                    0xff000000 | 1599304125 * widget.color, 0);
                           }
                        } else if(widget.filled) {
                           RenderHost.renderer.fillRect(drawX, drawY, widget.width * 1520272877, 1524635299 * widget.height,
                                 255 - (transparency & 0xff) << 24 | 1599304125 * widget.color & 0xffffff, 1);
                        } else {
                           RenderHost.renderer.drawRect(drawX, drawY, 1520272877 * widget.width, widget.height * 1524635299,
                                 255 - (transparency & 0xff) << 24 | widget.color * 1599304125 & 0xffffff, 1);
                        }
                     } else if(-235397643 * widget.type == 4) {
                        // Fully transparent text returns before the font lookup, so a missing font
                        // is not reported for it either.
                        int alpha = 255 - (transparency & 0xff);
                        if(0 != alpha) {
                           FontRenderer font = widget.getFont(Archives.fonts, fontCache, -985109070);
                           if(null == font) {
                              if(Widget.reportMissingAssets) {
                                 AssetReporter.reportMissingAsset(widget, 1747411223);
                              }
                           } else {
                              int textColor = 1599304125 * widget.color;
                              String text = widget.text;
                              // An item id replaces the widget text with the item name, and a null
                              // name becomes the literal text "null". The coloured quantity suffix
                              // is added for stackable items or any quantity other than 1, but
                              // never for quantity -1.
                              if(widget.itemId * 1717968391 != -1) {
                                 ItemDefinition item = ItemRegistry.definitions.get(1717968391 * widget.itemId, (byte)-61);
                                 text = item.name;
                                 if(null == text) {
                                    text = "null";
                                 }
                                 if((1 == item.stackable * -429286691 || -1907424893 * widget.itemQuantity != 1)
                                       && -1907424893 * widget.itemQuantity != -1) {
                                    text = ColorTagBuilder.colorTag(16748608, -339684227) + text + TextMarkup.colorEnd + " x"
                                          + QuantityFormatter.format(widget.itemQuantity * -1907424893, (short)26175);
                                 }
                              }
                              // Linked text takes priority over the item name; a null lookup
                              // yields an empty string.
                              if(widget.linkedId * -2031440399 != -1) {
                                 text = LinkedTexts.getText(-2031440399 * widget.linkedId, -2043632664);
                                 if(null == text) {
                                    text = "";
                                 }
                              }
                              // The highlighted widget shows the selected-text string instead of
                              // its own text.
                              if(widget == highlightedTextWidget) {
                                 text = Strings.table.get(StringKeys.selectedText, -477859538);
                                 textColor = widget.color * 1599304125;
                              }
                              // This clip to the widget rectangle applies only while the text is
                              // drawn. The parent clip is restored just below.
                              if(clipWidgetContents) {
                                 RenderHost.renderer.clipToRect(drawX, drawY, drawX + widget.width * 1520272877, drawY + 1524635299 * widget.height);
                              }
                              // The shadow colour is the text alpha over black; -1 means no
                              // shadow.
                              int alphaBits = alpha << 24;
                              if(widget.textShaking) {
                                 font.drawShakingText(text, drawX, drawY, widget.width * 1520272877, 1524635299 * widget.height, alphaBits | textColor,
                                       widget.textShadowed ? alphaBits : -1, widget.textXAlignment * 1772684621, -432495913 * widget.textYAlignment, textShakeRandom,
                                       TextEffects.offsets, textEffectTable, TextIcons.icons, null, 1660807519);
                              } else {
                                 font.drawText(text, drawX, drawY, widget.width * 1520272877, 1524635299 * widget.height, alphaBits | textColor,
                                       widget.textShadowed ? alphaBits : -1, widget.textXAlignment * 1772684621, -432495913 * widget.textYAlignment,
                                       widget.lineHeight * 2102144445, -94201473 * widget.maxLines, TextIcons.icons, null, null, 0, 0,
                                       -488008154);
                              }
                              if(clipWidgetContents) {
                                 RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                              }
                           }
                        }
                     } else if(widget.type * -235397643 == 5) {
                        // A non-negative mapIndex draws a map view instead of a sprite; map
                        // coordinates are shifted left by 3, which multiplies them by 8.
                        if(619125301 * widget.mapIndex >= 0) {
                           widget.getMapView(MapArchives.mapData, MapCaches.tileCache, (byte)-108)
                                 .draw(RenderHost.renderer, 0, drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height,
                                 915833801 * widget.mapX << 3, 514722855 * widget.mapY << 3, 0, 0, 1248818405);
                        } else {
                           Sprite sprite;
                           // The sprite source is chosen in order: item, linked sprite, remote
                           // image, then the widget's own sprite.
                           if(-1 != 1717968391 * widget.itemId) {
                              Appearance appearance = widget.usePlayerAppearance ? Session.localPlayer.appearance : null;
                              sprite = ItemRegistry.definitions.getSprite(RenderHost.renderer, widget.itemId * 1717968391, widget.itemQuantity * -1907424893,
                                    -541873989 * widget.itemBorder, 0xff000000 | -268313111 * widget.itemShadowColor,
                                    -496485937 * widget.itemQuantityMode, appearance, 1672999688);
                           } else if(widget.linkedId * -2031440399 != -1) {
                              sprite = LinkedSprites.getSprite(RenderHost.renderer, widget.linkedId * -2031440399, 1494298335);
                           } else if(239801307 * widget.remoteImageId != -1) {
                              sprite = (Sprite)remoteImageCache.get(239801307 * widget.remoteImageId);
                              // A remote image is requested at most once per id while the request
                              // is in remoteImageRequests. Until the cache holds it, the sprite
                              // stays null this frame. A malformed URL is only reported and stores
                              // no request, so it is tried again on the next draw.
                              if(sprite == null && !remoteImageRequests.containsKey(widget.remoteImageId * 239801307)) {
                                 try {
                                    remoteImageRequests.put(239801307 * widget.remoteImageId,
                                          RemoteResources.imageLoader.request(new URL(imageBaseUrl + "/img/image_" + widget.remoteImageId * 239801307
                                          + ".png?a=" + RequestTokens.next(797784268)), -815907186));
                                 } catch(MalformedURLException exception) {
                                    ErrorReporter.report(null, exception, -442697316);
                                 }
                              }
                           } else {
                              sprite = widget.getSprite(RenderHost.renderer, -1539176407);
                           }
                           if(sprite != null) {
                              int spriteWidth = sprite.getWidth();
                              int spriteHeight = sprite.getHeight();
                              int alpha = 255 - (transparency & 0xff);
                              if(alpha != 0) {
                                 int tint;
                                 // A colour of -1, or one whose low 24 bits are 0, becomes white.
                                 if(-1 == widget.color * 1599304125) {
                                    tint = 16777215;
                                 } else {
                                    tint = 1599304125 * widget.color & 0xffffff;
                                    if(0 == tint) {
                                       tint = 16777215;
                                    }
                                 }
                                 int tintColor = tint | alpha << 24;
                                 // Only opaque white packs to -1; that case uses the untinted
                                 // calls, and every other colour uses the tinted ones.
                                 int tinted = tintColor != -1 ? 1 : 0;
                                 if(widget.spriteTiling) {
                                    RenderHost.renderer.clipToRect(drawX, drawY, 1520272877 * widget.width + drawX, 1524635299 * widget.height + drawY);
                                    if(widget.spriteAngle * 139596189 != 0) {
                                       // Rounds up so partial tiles are covered: width 100 with
                                       // 32-pixel sprites gives (31 + 100) / 32 = 4 columns. The
                                       // clip set above trims the overhang.
                                       int columns = (spriteWidth - 1 + 1520272877 * widget.width) / spriteWidth;
                                       int rows = (1524635299 * widget.height + (spriteHeight - 1)) / spriteHeight;
                                       for(int column = 0; column < columns; column++) {
                                          for(int row = 0; row < rows; row++) {
                                             if(tinted != 0) {
                                                sprite.drawRotatedTinted(spriteWidth * column + drawX + spriteWidth / 2.0F,
                                                      spriteHeight / 2.0F + (spriteHeight * row + drawY), 4096,
                                                      139596189 * widget.spriteAngle, 0, tintColor, 1);
                                             } else {
                                                sprite.drawRotated(spriteWidth / 2.0F + (column * spriteWidth + drawX),
                                                      spriteHeight / 2.0F + (drawY + row * spriteHeight), 4096,
                                                      139596189 * widget.spriteAngle);
                                             }
                                          }
                                       }
                                    } else if(tinted != 0) {
                                       sprite.drawTiledTinted(drawX, drawY, 1520272877 * widget.width, widget.height * 1524635299, 0, tintColor, 1);
                                    } else {
                                       sprite.drawTiled(drawX, drawY, widget.width * 1520272877, 1524635299 * widget.height);
                                    }
                                    RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                 } else if(tinted != 0) {
                                    if(0 != 139596189 * widget.spriteAngle) {
                                       sprite.drawRotatedTinted(1520272877 * widget.width / 2.0F + drawX,
                                             1524635299 * widget.height / 2.0F + drawY, widget.width * -664875008 / spriteWidth,
                                             139596189 * widget.spriteAngle, 0, tintColor, 1);
                                    } else if(spriteWidth == widget.width * 1520272877 && spriteHeight == widget.height * 1524635299) {
                                       sprite.drawTinted(drawX, drawY, 0, tintColor, 1);
                                    } else {
                                       sprite.drawScaledTinted(drawX, drawY, 1520272877 * widget.width, widget.height * 1524635299, 0, tintColor, 1);
                                    }
                                 } else if(139596189 * widget.spriteAngle != 0) {
                                    sprite.drawRotatedScaled(drawX + 1520272877 * widget.width / 2.0F,
                                          drawY + widget.height * 1524635299 / 2.0F, spriteWidth / 2.0F, spriteHeight / 2.0F,
                                          -664875008 * widget.width / spriteWidth, 23736320 * widget.height / spriteHeight,
                                          widget.spriteAngle * 139596189, 1, -1, 1);
                                 } else if(widget.width * 1520272877 == spriteWidth && spriteHeight == 1524635299 * widget.height) {
                                    sprite.draw(drawX, drawY);
                                 } else {
                                    sprite.drawScaled(drawX, drawY, 1520272877 * widget.width, 1524635299 * widget.height);
                                 }
                              }
                           } else if(Widget.reportMissingAssets) {
                              AssetReporter.reportMissingAsset(widget, -1093200633);
                           }
                        }
                     } else if(6 == widget.type * -235397643) {
                        RenderHost.renderer.flush();
                        Model model = null;
                        int modelFlags = 2048;
                        // The extra model flag is requested only when the recolour step below will
                        // run.
                        if(1168421929 * widget.recolorAmount != 0) {
                           modelFlags |= 0x80000;
                        }
                        int heightOffset = 0;
                        if(-1 != widget.itemId * 1717968391) {
                           ItemDefinition item = ItemRegistry.definitions.get(widget.itemId * 1717968391, (byte)-62);
                           if(item != null) {
                              model = item.forQuantity(-1907424893 * widget.itemQuantity, -617502612)
                                    .getModel(RenderHost.renderer, modelFlags, 1, widget.usePlayerAppearance ? Session.localPlayer.appearance : null, widget.animation, 0, 0, 0, 0,
                                    1680927410);
                              if(null != model) {
                                 // Half the model height, negated. The arithmetic shift rounds
                                 // toward negative infinity, so a height of 75 gives -38. It is
                                 // applied only in the non-custom transform path.
                                 heightOffset = -model.getHeight() >> 1;
                              } else {
                                 AssetReporter.reportMissingAsset(widget, -150900129);
                              }
                           }
                        } else if(2090878241 * widget.modelType == 3) {
                           int playerIndex = widget.modelId * -284821247;
                           // Player slots are 0..2047. A type 3 model is shown only for the local
                           // player or for a player whose name hash equals the widget's owner
                           // hash.
                           if(playerIndex >= 0 && playerIndex < 2048) {
                              Player player = players[playerIndex];
                              if(null != player && (377978797 * localPlayerIndex == playerIndex
                                    || NameHash.compute(player.name, -1290359577) == 713872325 * widget.modelOwnerHash)) {
                                 model = widget.getModel(RenderHost.renderer, modelFlags, ModelArchives.models, AnimationArchives.sequences, FrameArchives.frames,
                                       ItemRegistry.definitions, NpcDefinitions.loader, SkinArchives.skins, SkinArchives.skins, widget.animation, player.appearance, 1516143357);
                                 if(model == null && Widget.reportMissingAssets) {
                                    AssetReporter.reportMissingAsset(widget, -246730464);
                                 }
                              }
                           }
                        } else if(5 == 2090878241 * widget.modelType) {
                           int playerIndex = -284821247 * widget.modelId;
                           Player player = null;
                           if(playerIndex >= 0 && playerIndex < 2048) {
                              player = players[playerIndex];
                           } else if(playerIndex == -1) {
                              player = Session.localPlayer;
                           }
                           if(player != null && null != player.appearance && (-1 == playerIndex || localPlayerIndex * 377978797 == playerIndex
                                 || NameHash.compute(player.name, 2095056960) == widget.modelOwnerHash * 713872325)) {
                              model = player.appearance.getModel(RenderHost.renderer, modelFlags, ModelArchives.models, AnimationArchives.sequences, FrameArchives.frames,
                                    ItemRegistry.definitions, SkinArchives.skins, SkinArchives.skins, widget.animation,
                                    null, null, null, 0, true, AnimationDefaults.idleSequence, (byte)18);
                           }
                        } else if(widget.modelType * 2090878241 != 8 && 9 != widget.modelType * 2090878241) {
                           if(null != widget.animation && widget.animation.isLoaded((byte)19)) {
                              model = widget.getModel(RenderHost.renderer, modelFlags, ModelArchives.models, AnimationArchives.sequences, FrameArchives.frames,
                                    ItemRegistry.definitions, NpcDefinitions.loader, SkinArchives.skins, SkinArchives.skins,
                                    widget.animation, Session.localPlayer.appearance, -705147436);
                              if(null == model && Widget.reportMissingAssets) {
                                 AssetReporter.reportMissingAsset(widget, -1290802152);
                              }
                           } else {
                              model = widget.getModel(RenderHost.renderer, modelFlags, ModelArchives.models, AnimationArchives.sequences, FrameArchives.frames,
                                    ItemRegistry.definitions, NpcDefinitions.loader, SkinArchives.skins, SkinArchives.skins, null,
                                    Session.localPlayer.appearance, 1161806963);
                              if(model == null && Widget.reportMissingAssets) {
                                 AssetReporter.reportMissingAsset(widget, 402198625);
                              }
                           }
                        } else {
                           ObjectDefinition definition = ObjectDefinitions.lookup(-284821247 * widget.modelId, false, -1025875949);
                           if(definition != null) {
                              model = definition.getModel(RenderHost.renderer, modelFlags, widget.animation, widget.modelOwnerHash * 713872325, 2090878241 * widget.modelType == 9,
                                    widget.usePlayerAppearance ? Session.localPlayer.appearance : null, -895383218);
                           }
                        }
                        if(null != model) {
                           if(0 != 1168421929 * widget.recolorAmount) {
                              model.recolor(-788142107 * widget.recolorHue, widget.recolorSaturation * -1570268513, 817600397 * widget.recolorLightness,
                                    1168421929 * widget.recolorAmount);
                           }
                           int scaleX;
                           // Scale is fixed point with 512 as 1.0. Width 64 over base width 32
                           // gives (64 << 9) / 32 = 1024, which is 2x. A base size of 0 or less
                           // keeps 512.
                           if(widget.modelBaseWidth * 1810260433 > 0) {
                              scaleX = (1520272877 * widget.width << 9) / (1810260433 * widget.modelBaseWidth);
                           } else {
                              scaleX = 512;
                           }
                           int scaleY;
                           if(-2053852937 * widget.modelBaseHeight > 0) {
                              scaleY = (1524635299 * widget.height << 9) / (-2053852937 * widget.modelBaseHeight);
                           } else {
                              scaleY = 512;
                           }
                           int centerX = drawX + 1520272877 * widget.width / 2;
                           int centerY = widget.height * 1524635299 / 2 + drawY;
                           if(!widget.modelCustomTransform) {
                              // Offsets are scaled by the same fixed-point factor and shifted back
                              // by 9 bits.
                              centerX += scaleX * (-275761377 * widget.modelOffsetX) >> 9;
                              centerY += scaleY * (widget.modelOffsetY * 181533413) >> 9;
                           }
                           viewMatrix.identity();
                           RenderHost.renderer.setViewMatrix(viewMatrix);
                           Projection projection = RenderHost.renderer.getProjection();
                           int originX = sceneView.getOriginX((byte)-1);
                           int originY = sceneView.getOriginY((byte)7) + widget.modelZoom * 460771659;
                           if(widget.modelPerspective) {
                              // Screen mode 6 projects around the main viewport centre instead of
                              // the scene view origin. A custom transform passes the zoom
                              // unchanged, and the default path passes zoom << 2, matching the
                              // distance used in the rotation below.
                              if(1415091209 * ScreenSettings.mode == 6) {
                                 if(widget.modelCustomTransform) {
                                    projection.setPerspective(centerX, centerY, scaleX, scaleY, Viewports.main.getCenterX((byte)-32), Viewports.main.getCenterY((byte)-105),
                                          390643331 * canvasWidth, canvasHeight * 1311449751, 460771659 * widget.modelZoom);
                                 } else {
                                    projection.setPerspective(centerX, centerY, scaleX, scaleY, Viewports.main.getCenterX((byte)-13), Viewports.main.getCenterY((byte)-19),
                                          canvasWidth * 390643331, canvasHeight * 1311449751, widget.modelZoom * 460771659 << 2);
                                 }
                              } else if(widget.modelCustomTransform) {
                                 projection.setPerspective(centerX, centerY, scaleX, scaleY, originX, originY, 390643331 * canvasWidth, 1311449751 * canvasHeight,
                                       460771659 * widget.modelZoom);
                              } else {
                                 projection.setPerspective(centerX, centerY, scaleX, scaleY, originX, originY, canvasWidth * 390643331, 1311449751 * canvasHeight,
                                       widget.modelZoom * 460771659 << 2);
                              }
                           } else if(1415091209 * ScreenSettings.mode == 6) {
                              projection.setOrthographic(centerX, centerY, scaleX, scaleY, Viewports.main.getCenterX((byte)-31), Viewports.main.getCenterY((byte)-92),
                                    canvasWidth * 390643331, canvasHeight * 1311449751);
                           } else {
                              projection.setOrthographic(centerX, centerY, scaleX, scaleY, originX, originY, canvasWidth * 390643331, canvasHeight * 1311449751);
                           }
                           RenderHost.renderer.setProjection(projection);
                           RenderHost.renderer.setBlendMode(2, 0);
                           if(widget.modelDisableFog) {
                              RenderHost.renderer.setFogEnabled(false);
                           }
                           if(widget.modelCustomTransform) {
                              modelMatrix.setRotation(1.0F, 0.0F, 0.0F, Trig.toRadians(widget.modelAngleX * -1472128793));
                              modelMatrix.rotate(0.0F, 1.0F, 0.0F, Trig.toRadians(-691135603 * widget.modelAngleY));
                              modelMatrix.rotate(0.0F, 0.0F, 1.0F, Trig.toRadians(-1676320941 * widget.modelAngleZ));
                              modelMatrix.translate(widget.modelOffsetX * -275761377, widget.modelOffsetY * 181533413, 1233619917 * widget.modelOffsetZ);
                           } else {
                              // The zoom (times 4) is split into Y and Z by the sine and cosine
                              // tables at angle << 3. Each product is shifted down 14 bits.
                              int rotatedY = (460771659 * widget.modelZoom << 2) * Trig.sine[widget.modelAngleX * -1472128793 << 3] >> 14;
                              int rotatedZ = Trig.cosine[-1472128793 * widget.modelAngleX << 3] * (widget.modelZoom * 460771659 << 2) >> 14;
                              modelMatrix.setRotation(0.0F, 0.0F, 1.0F, Trig.toRadians(-(-1676320941 * widget.modelAngleZ) << 3));
                              modelMatrix.rotate(0.0F, 1.0F, 0.0F, Trig.toRadians(-691135603 * widget.modelAngleY << 3));
                              modelMatrix.translate(widget.modelOffset2dX * -1668211695 << 2, heightOffset + ((1497640929 * widget.modelOffset2dY << 2) + rotatedY),
                                    rotatedZ + (1497640929 * widget.modelOffset2dY << 2));
                              modelMatrix.rotate(1.0F, 0.0F, 0.0F, Trig.toRadians(-1472128793 * widget.modelAngleX << 3));
                           }
                           widget.applyModelAnimation(RenderHost.renderer, model, modelMatrix, renderCycle, 2137469283);
                           // The renderer state is restored and depth testing is enabled only for
                           // this model; it is disabled again after the render. Any return between
                           // these calls would leave depth testing on.
                           RenderHost.renderer.restoreState();
                           RenderHost.renderer.setDepthTest(true);
                           RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           if(clipWidgetContents) {
                              RenderHost.renderer.clipToRect(drawX, drawY, drawX + 1520272877 * widget.width, drawY + widget.height * 1524635299);
                           }
                           // Custom lighting is set for this widget only and reset after the
                           // render. Other widgets use the reset lighting.
                           if(widget.customLighting) {
                              sceneView.getLighting(-1129801022)
                                    .set(widget.lightX * -373300659 / 256.0F, widget.lightY * -1156514247 / 256.0F,
                                    widget.lightZ * -19192049 / 256.0F, 612810525 * widget.lightAmbientColor, 808885391 * widget.lightDiffuseColor,
                                    widget.lightAmbientIntensity * 1401311299, widget.lightDiffuseIntensity * -1181879013, -539541441 * widget.lightShadowIntensity,
                                    (byte)6);
                           } else {
                              sceneView.getLighting(-269015529).reset(620343684);
                           }
                           model.render(modelMatrix, null, 1);
                           // Effects are drawn only for orthographic (non-perspective) models.
                           if(!widget.modelPerspective && widget.effect != null) {
                              RenderHost.renderer.drawEffect(widget.effect.getEmitter());
                           }
                           if(clipWidgetContents) {
                              RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           }
                           RenderHost.renderer.setDepthTest(false);
                           RenderHost.renderer.finishModelRender();
                           RenderHost.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           if(widget.customLighting) {
                              sceneView.getLighting(-147429204).reset(-412572092);
                           }
                           // Fog is re-enabled only if this widget turned it off above.
                           if(widget.modelDisableFog) {
                              RenderHost.renderer.setFogEnabled(true);
                           }
                        }
                     } else if(widget.type * -235397643 == 9) {
                        int startX;
                        int startY;
                        int endX;
                        int endY;
                        // A mirrored line runs from bottom-left to top-right instead of top-left
                        // to bottom-right.
                        if(widget.lineMirrored) {
                           startX = drawX;
                           startY = drawY + widget.height * 1524635299;
                           endX = drawX + widget.width * 1520272877;
                           endY = drawY;
                        } else {
                           startX = drawX;
                           startY = drawY;
                           endX = drawX + widget.width * 1520272877;
                           endY = drawY + widget.height * 1524635299;
                        }
                        // Width 1 uses the plain line call; any other width uses the thick-line
                        // call.
                        if(widget.lineWidth * -1190150189 == 1) {
                           RenderHost.renderer.drawLine(startX, startY, endX, endY, 0xff000000 | 1599304125 * widget.color, 0);
                        } else {
                           RenderHost.renderer.drawThickLine(startX, startY, endX, endY, 0xff000000 | 1599304125 * widget.color, -1190150189 * widget.lineWidth,
                                 0);
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
