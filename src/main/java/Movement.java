/*
 * Pairs an abstract contract for scene data with static helpers for scripts and interface drawing.
 * Subclasses are built around a CameraBase and must supply terrain, floor and overlay drawing,
 * vertex, colour, normal and matrix arrays, tile and wall tables, light and height lookups, and
 * adding, binding and removing of models taken from PacketBuffer entries. The static helpers read
 * and write a ScriptState's int and object stacks or shared client fields. drawWidgetTree renders
 * an interface by walking a widget array, clipping each widget to its parent's box, drawing it by
 * content type or widget type, and recursing into containers with a narrowed clip and scrolled
 * offsets. All drawing goes through the shared renderer in LinkList.dataFile, so branches that
 * shrink the clip or push renderer state later set the parent's four clip values again.
 */
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Abstract base for scene data sources. Each concrete subclass receives its CameraBase through the
 * constructor and answers the abstract queries below. The static methods further down do not use
 * an instance and can be called without one.
 */
public abstract class Movement {

   /**
    * Camera supplied at construction. Within this class it is only assigned, in the constructor,
    * and never replaced.
    */
   CameraBase cameraController;

   public abstract double[] getVertexData();

   /**
    * drawTerrain, drawFloor and drawOverlay share the same scale, height grid, flag map and x/y
    * tile position, so a caller can hand one terrain snapshot to all three. Only drawTerrain takes
    * the extra byte.
    */
   public abstract void drawTerrain(float scale, int[][][] heights, TileFlagMap flags, int x, int y, byte dummy);

   public abstract float getFogDepth();

   public abstract Vector3 getTileTable(int index);

   public abstract double[] getMatrixValues();

   public abstract PackedCoord getLightSource();

   public abstract double[] getVertexColors(short dummy);

   public abstract void applyLocation(Coordinate state, int x, int y, int z);

   /**
    * bindModel, addModel and removeModel all take a PacketBuffer entry. Only bindModel also takes
    * an index, so implementations decide how entries map to slots.
    */
   public abstract void bindModel(PacketBuffer entry, int index);

   public abstract Vector3 getTileData();

   /**
    * The constructor is package-private, so only classes in the same package can extend Movement.
    */
   Movement(CameraBase cameraController) {
      this.cameraController = cameraController;
   }

   public abstract Vector3 getWallTable();

   public abstract PackedCoord getLightAt(int index);

   public abstract float getHeightAt(int index);

   public abstract void addModel(PacketBuffer entry);

   public abstract void placeLocation(Coordinate state, int x, int y);

   public abstract void drawFloor(float scale, int[][][] heights, TileFlagMap flags, int x, int y);

   public abstract void removeModel(PacketBuffer entry);

   public abstract boolean isReady();

   public abstract double[] getNormals();

   public abstract boolean isVisible(byte dummy);

   public abstract void drawOverlay(float scale, int[][][] heights, TileFlagMap flags, int x, int y);

   /**
    * Clears a slot in two steps: the ScriptStrings flag for the slot is set to false first, then
    * Attribute.clearEntry is called for the same slot. A slot outside the flags array throws
    * ArrayIndexOutOfBoundsException before clearEntry runs, so neither step takes effect.
    */
   public static void clearSlot(int slot, int dummy) {
      ScriptStrings.flags[slot] = false;
      Attribute.clearEntry(slot, 356353797);
   }

   /**
    * Folds shape codes: 9 and 10 both map to 1, 11 maps to 8, and every other value is returned
    * unchanged. Traced: mapShape(10) fails the "not 9 and not 10" test and gives 1; mapShape(11)
    * passes it and the inner test gives 8; mapShape(4) passes both tests and returns 4.
    */
   static int mapShape(int shape, int dummy) {
      return 9 != shape && shape != 10 ? (shape == 11?8:shape) : 1;
   }

   /**
    * Picks the cursor that matches the script's run state: altCursor while state.paused is true,
    * otherwise cursor. The object and frame set held by that cursor are then handed to
    * SceneNode.resetEntityState together with the script state, so the same call serves both
    * modes.
    */
   static final void runPanelAction(ScriptState state, int dummy) {
      FrameCursor frame = state.paused ? state.altCursor : state.cursor;
      ObjectDef widget = frame.currentObject;
      FrameSet context = frame.frameSet;
      SceneNode.resetEntityState(widget, context, state, (short)20791);
   }

   /**
    * Reads an index from the int stack and always stores exactly one string, so the object stack
    * stays balanced. The ignore entry's note (displayName) is used only when friendListState is
    * non-zero and the index is below the ignore count. Otherwise the string is empty.
    */
   static final void pushPlayerName(ScriptState state, int dummy) {
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      if(-1521046053 * client.friendListState != 0 && index < client.idleTicks * -1191209937) {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = client.ignores[index].displayName;
      } else {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
      }
   }

   /**
    * Reads an index from the int stack, looks up client.curveData at that index and writes half of
    * that entry's length back onto the int stack. The halving is a right shift by one, so a length
    * of 10 gives 5 and an odd length of 11 also gives 5. A null entry or an index outside
    * curveData makes the lookup throw before anything is written back.
    */
   static final void pushPlaneSize(ScriptState state, byte dummy) {
      int size = client.curveData[state.intStack[(state.intStackPointer -= -907097457) * 699208815]].length >> 1;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = size;
   }

   /**
    * Passes the script state on together with its location cast to ActorBase. If state.location
    * holds some other type, the cast throws ClassCastException and scriptSpawnEffect is never
    * called.
    */
   static final void executeScript(ScriptState state, int dummy) {
      ParticleDefinition.scriptSpawnEffect(state, (ActorBase) state.location, 1487712209);
   }

   /**
    * Reads three consecutive ints starting at the adjusted stack pointer: a high part, a low part
    * and a value.
    */
   static final void sendPacket(ScriptState state, int dummy) {
      state.intStackPointer -= 1573674925;
      int high = state.intStack[state.intStackPointer * 699208815];
      int low = state.intStack[1 + state.intStackPointer * 699208815];
      int value = state.intStack[state.intStackPointer * 699208815 + 2];
      // The first two ints are packed into one key, high in the upper 16 bits and low in the lower
      // 16. For example high 5 and low 12 give 5 << 16 | 12 = 327692. Because the parts are
      // combined with OR, a low value wider than 16 bits or a negative one also sets bits in the
      // upper half; low -1 turns the whole key into -1. The action code 3 and an empty string are
      // passed alongside.
      ViewportEffect.handleComponentAction(3, high << 16 | low, value, "", -591593886);
   }

   /**
    * Draws one level of a widget tree and recurses into containers. Widgets are visited in array
    * order, so later entries paint over earlier ones. A widget is drawn only if its parent field
    * equals parentId, or, when parentId is the fixed value -1412584499, if it is
    * client.dragSourceWidget (the dragged widget). Any branch below that changes the clip restores it to the four clip
    * arguments before the next sibling is drawn.
    */
   public static final void drawWidgetTree(ObjectDef[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int boundsIndex, boolean redraw, byte dummy) {
      // The clip is set to the parent's box before the loop, so every widget at this level starts
      // clipped to it. Branches below that narrow the clip set these same four values again.
      LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);

      for(int index = 0; index < widgets.length; ++index) {
         ObjectDef widget = widgets[index];
         if(widget != null && (parentId == -758478775 * widget.parentId || -1412584499 == parentId && widget == client.dragSourceWidget)) {
            int rectIndex;
            // A boundsIndex of -1 marks a top-level call. The widget's bounds are written into the
            // current client.clipRects entry, the depth is advanced, and that entry's index
            // becomes rectIndex. Deeper calls pass the parent's index down, so a whole subtree
            // shares one rect slot and one dirtyFlags/previousVisibleFlags flag.
            if(-1 == boundsIndex) {
               // The bounds stored here use the widget's layout position plus the parent offset. A
               // drag adjustment made later in this method does not change them.
               client.clipRects[-121919659 * client.rectCount].setBounds(offsetX + -511601167 * widget.x, 2059284151 * widget.y + offsetY, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299);
               rectIndex = (client.rectCount -= 331670019) * -121919659 - 1;
            } else {
               rectIndex = boundsIndex;
            }

            // rectIndex and drawnCycle are written before the visibility test. A widget that is
            // then skipped, or that has an empty clip, still carries the current frame counter and
            // its rect slot.
            widget.rectIndex = rectIndex * -1882388697;
            widget.drawnCycle = 1577870429 * client.frameCounter;
            // Drawing goes ahead only when client.isModelVisible returns false for the widget.
            if(!client.isModelVisible(widget)) {
               if(widget.contentType * 783951161 != 0) {
                  EntryDelta.updateCameraState(widget, -1864876314);
               }

               // Screen position is the parent offset plus the widget's own x and y. For example,
               // a parent offset of 100 and a widget x of 20 give x = 120. The drag branch below
               // may replace both values.
               int x = offsetX + widget.x * -511601167;
               int y = offsetY + widget.y * 2059284151;
               int transparency = widget.transparency * -2131908779;
               // With clampEnabled, transparency above 127 is capped at 127 for type 0 widgets and
               // for widgets whose looked-up flagBits are non-zero. Later branches turn
               // transparency into alpha as 255 - (transparency & 255), so a capped 200 becomes
               // 127 and draws with alpha 128 instead of 55.
               if(client.clampEnabled && (client.lookupObjectDef(widget).flagBits * 808248393 != 0 || 0 == widget.widgetType * -235397643) && transparency > 127) {
                  transparency = 127;
               }

               if(widget == client.dragSourceWidget) {
                  // In these states the dragged widget is not drawn in place. The current array
                  // and offsets are saved into QueueIterator.objectDefs, MouseState.clickX and
                  // DragOrigin.pendingCount, and the widget is skipped in this pass.
                  if(-1412584499 != parentId && (ObjectDef.unusedStaticB * -1154146559 == widget.dragRenderMode * -735741619 || -735741619 * widget.dragRenderMode == 140779521 * ObjectDef.dragModeTranslucent || client.lookupObjectDef(widget).isOccupied(-1822368025) && -735741619 * widget.dragRenderMode != 1799215679 * ObjectDef.dragModeInPlace)) {
                     // What is kept is the current widgets array in QueueIterator.objectDefs and
                     // values derived from offsetX and offsetY in client.deferredX and
                     // FileChooserTask.pendingCount. The dragged widget is then drawn from this
                     // saved array and these offsets in the pass whose parentId is -1412584499.
                     QueueIterator.objectDefs = widgets;
                     client.deferredX = offsetX * -173879039;
                     FileChooserTask.pendingCount = offsetY * 843972941;
                     // Skipping here happens after rectIndex and drawnCycle have been written, so
                     // the deferred widget still counts as visited in this frame.
                     continue;
                  }

                  // Only when a drag has started and a drag area is set is the position taken from
                  // the session handle's pointer values minus the stored drag offsets. Otherwise
                  // the layout position from above is kept.
                  if(client.dragStarted && client.dragAreaSet) {
                     int dragX = ClientStateSync.sessionHandle.getState((byte) -60);
                     int dragY = ClientStateSync.sessionHandle.getCode(960417395);
                     dragX -= 36352925 * client.dragOffsetX;
                     dragY -= client.dragOffsetY * -1721957517;
                     // keep the dragged widget inside the view area
                     if(dragX < -1426276323 * client.dragAreaX) {
                        dragX = -1426276323 * client.dragAreaX;
                     }

                     // The left clamp runs before the right one. Example: area x 0 and width 500,
                     // widget width 100, pointer-derived dragX 450. Since 450 + 100 exceeds 500,
                     // dragX becomes 400. If the widget is wider than the area, say 600, the right
                     // clamp runs last and sets dragX to -100, so the widget then starts left of
                     // the area.
                     if(dragX + widget.layoutWidth * 1520272877 > 1064019227 * client.dragAreaWidth + -1426276323 * client.dragAreaX) {
                        dragX = client.dragAreaWidth * 1064019227 + client.dragAreaX * -1426276323 - widget.layoutWidth * 1520272877;
                     }

                     // The vertical clamp uses the same top-then-bottom order as the horizontal
                     // one, so a widget taller than the area ends up aligned to the area's bottom
                     // edge.
                     if(dragY < client.dragAreaY * 374703639) {
                        dragY = client.dragAreaY * 374703639;
                     }

                     if(dragY + widget.layoutHeight * 1524635299 > client.dragAreaY * 374703639 + -975158623 * client.dragAreaHeight) {
                        dragY = 374703639 * client.dragAreaY + client.dragAreaHeight * -975158623 - widget.layoutHeight * 1524635299;
                     }

                     // When the looked-up definition reports isOccupied, the rectangles under the
                     // clamped drag position are marked, whichever render mode applies.
                     if(client.lookupObjectDef(widget).isOccupied(-244576909)) {
                        ValueStore.markClickedRectangles(dragX, dragY, 1520272877 * widget.layoutWidth, widget.layoutHeight * 1524635299, (byte) -111);
                     }

                     // In every mode except dragModeInPlace the widget is drawn at the dragged
                     // position. In-place mode keeps its layout position, although the marking
                     // above still used the dragged one.
                     if(widget.dragRenderMode * -735741619 != ObjectDef.dragModeInPlace * 1799215679) {
                        x = dragX;
                        y = dragY;
                     }
                  }

                  // Translucent drag mode overrides any earlier clamp: transparency 128 gives
                  // alpha 255 - 128 = 127, roughly half opacity.
                  if(ObjectDef.dragModeTranslucent * 140779521 == widget.dragRenderMode * -735741619) {
                     transparency = 128;
                  }
               }

               int left;
               int top;
               int right;
               int bottom;
               // Type 2 widgets keep the parent's clip unchanged. All other types clip to the
               // intersection of their own box and the parent clip.
               if(2 == -235397643 * widget.widgetType) {
                  left = clipLeft;
                  top = clipTop;
                  right = clipRight;
                  bottom = clipBottom;
               } else {
                  int rightEdge = x + widget.layoutWidth * 1520272877;
                  int bottomEdge = y + 1524635299 * widget.layoutHeight;
                  // Type 9 lines end exactly at x + width and y + height (see the line branch at
                  // the end), so their box is widened by one pixel to the right and bottom.
                  if(-235397643 * widget.widgetType == 9) {
                     ++rightEdge;
                     ++bottomEdge;
                  }

                  // Intersection example: parent clip 0,0,500,400 and a widget at 450,350 of size
                  // 100 by 100 give left 450, top 350, right min(550, 500) = 500 and bottom
                  // min(450, 400) = 400.
                  left = x > clipLeft?x:clipLeft;
                  top = y > clipTop?y:clipTop;
                  right = rightEdge < clipRight?rightEdge:clipRight;
                  bottom = bottomEdge < clipBottom?bottomEdge:clipBottom;
               }

               // An empty intersection skips the widget completely, including any children and
               // sub-interface it would have drawn.
               if(left < right && top < bottom) {
                  // Content types are checked before widget types. Once one of the branches below
                  // is entered, it ends with continue, so neither the type-based drawing nor the
                  // child recursion runs for that widget.
                  if(widget.contentType * 783951161 != 0) {
                     // Both game-view content types are drawn only while client.debugDraw is set,
                     // and are skipped either way. Renderer state is pushed and popped around the
                     // render, and the parent clip is set again after the pop because the popped
                     // state may carry another clip.
                     if(539830207 * ObjectDef.gameViewContentType == widget.contentType * 783951161 || 783951161 * widget.contentType == ObjectDef.secondaryGameViewContentType * -120333803) {
                        if(client.debugDraw) {
                           LinkList.dataFile.pushState();
                           ColourComponents.renderGameView(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, ObjectDef.secondaryGameViewContentType * -120333803 == widget.contentType * 783951161, (byte) 120);
                           StringMatchUtil.broadcastEffect(rectIndex, left, top, right, bottom, x, y, (short) -13016);
                           LinkList.dataFile.popState();
                           LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           // Marking the rect slot dirty records that this area was repainted in
                           // this frame.
                           client.dirtyFlags[rectIndex] = true;
                        }
                        continue;
                     }

                     // The minimap content type is handled only while client.scenePhase is 1; in
                     // other phases it falls through to the checks below. A type 5 widget whose
                     // getModelData2 returns null is skipped.
                     if(-1213515061 * ObjectDef.minimapContentType == widget.contentType * 783951161 && 1 == -940094867 * client.scenePhase) {
                        if(5 == -235397643 * widget.widgetType && widget.getModelData2(LinkList.dataFile, (byte) -96) == null) {
                           continue;
                        }

                        RegionBounds.drawMinimap(LinkList.dataFile, widget, x, y, 1546041005);
                        LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }

                     // Unlike the other content-type branches, the gradient bar and colour grid
                     // branches do not set the clip again after drawing.
                     if(ObjectDef.hueBarContentType * 239067761 == widget.contentType * 783951161) {
                        ParticleDefinition.drawGradientBar(LinkList.dataFile, x, y, widget, -617793896);
                        continue;
                     }

                     if(widget.contentType * 783951161 == -1904804999 * ObjectDef.colourGridContentType) {
                        // The widget colour is reduced with Java's % operator, so 130 gives 2
                        // while a negative colour such as -5 stays -5.
                        ScriptUtils.drawTileMinimap(LinkList.dataFile, x, y, widget, widget.colour * 1599304125 % 64, 1341286615);
                        continue;
                     }

                     // The hint icon is drawn only when getModelData2 returns a value. In both
                     // cases the widget is then skipped.
                     if(199602493 * ObjectDef.compassContentType == widget.contentType * 783951161) {
                        if(widget.getModelData2(LinkList.dataFile, (byte) -83) != null) {
                           LinkList.dataFile.pushState();
                           MinimapHints.drawHintIcon(widget, x, y, -1529935721);
                           LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        }
                        continue;
                     }

                     // The world map and its overview both mark the rect slot dirty and set the
                     // parent clip again after drawing.
                     if(514541473 * ObjectDef.worldMapContentType == widget.contentType * 783951161) {
                        OverlayTask.drawOverlay(LinkList.dataFile, x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, (short) 256);
                        client.dirtyFlags[rectIndex] = true;
                        LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }

                     if(-1491471691 * ObjectDef.worldMapOverviewContentType == widget.contentType * 783951161) {
                        MinimapRenderer2.drawMinimap(LinkList.dataFile, x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, (byte) 0);
                        client.dirtyFlags[rectIndex] = true;
                        LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }

                     // The debug overlay is drawn only when showDebugOverlay or forceOverlay is
                     // set. If drawn, its rect slot is marked dirty.
                     if(ObjectDef.debugOverlayContentType * -56107461 == widget.contentType * 783951161) {
                        if(!client.showDebugOverlay && !client.forceOverlay) {
                           continue;
                        }

                        CheckRenderer.draw(x, y, widget, 819202248);
                        client.dirtyFlags[rectIndex] = true;
                        continue;
                     }
                  }

                  // Type 0 is a container. Its children come from the same array, matched by this
                  // widget's id as their parent, and then from its drawOrder array if present.
                  // Both calls get the narrowed clip, the rect slot from above and an offset moved
                  // back by the scroll amount. For example, x 120 with scrollX 30 places children
                  // from offset 90.
                  if(-235397643 * widget.widgetType == 0) {
                     if(widget.contentType * 783951161 == ObjectDef.sceneOverlayContentType * -957988765) {
                        // The scene overlay container sets the viewport to the whole canvas before
                        // its children are drawn.
                        LinkList.dataFile.setViewport(0, 0, 390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight);
                     }

                     Movement.drawWidgetTree(widgets, widget.id * 766496395, left, top, right, bottom, x - widget.scrollX * 2033429787, y - 171582871 * widget.scrollY, rectIndex, redraw, (byte) -11);
                     if(widget.drawOrder != null) {
                        Movement.drawWidgetTree(widget.drawOrder, widget.id * 766496395, left, top, right, bottom, x - widget.scrollX * 2033429787, y - 171582871 * widget.scrollY, rectIndex, redraw, (byte) -61);
                     }

                     // A sub-interface stored under this widget's id is opened into the same clip,
                     // scrolled offset and rect slot as the children above, so it draws on top of
                     // them.
                     LinkedNodeWithPosition node = (LinkedNodeWithPosition)client.subInterfaces.takeByKey(widget.id * 766496395);
                     if(node != null) {
                        TimedPair.openInterfaceFromTarget(node.x * -1927888807, left, top, right, bottom, x - widget.scrollX * 2033429787, y - 171582871 * widget.scrollY, rectIndex, 560839026);
                     }

                     // After the children of a scene overlay, an active occlusion pass is ended.
                     // In game state 6 the regions inside the widget box are refreshed.
                     if(783951161 * widget.contentType == -957988765 * ObjectDef.sceneOverlayContentType) {
                        if(LinkList.dataFile.isOcclusionActive()) {
                           LinkList.dataFile.endOcclusion();
                           if(client.gameState * -990390625 == 6) {
                              MapRegionUtil.refreshRegions(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, (byte) 4);
                           }
                        }

                        // In scene phase 3 a colour fill is laid over the clipped box. Once the
                        // fade end cycle is reached, the target fade values are used as they are.
                        if(3 == -940094867 * client.scenePhase) {
                           int alpha = client.fadeAlpha * 819936433;
                           int red = client.fadeRed * -1092035291;
                           int green = client.fadeGreen * 894386837;
                           int blue = client.fadeBlue * 555150517;
                           if(client.frameCounter < client.fadeEndCycle * -1065452485) {
                              // blend from the previous tint towards the current one
                              float progress = 1.0F * (client.frameCounter - -1576975631 * client.fadeStartCycle) / (-1065452485 * client.fadeEndCycle - -1576975631 * client.fadeStartCycle);
                              alpha = (int)(client.fadeAlpha * 819936433 * progress + -304784069 * AbstractStreamDecoder.counter * (1.0F - progress));
                              red = (int)(-1092035291 * client.fadeRed * progress + 348729593 * SlotTable.pendingCount * (1.0F - progress));
                              green = (int)(894386837 * client.fadeGreen * progress + (1.0F - progress) * (-519797151 * client.fadeStartGreen));
                              blue = (int)(progress * (client.fadeBlue * 555150517) + (1.0F - progress) * (ScriptOpcodes6.sharedCounter * 1432692879));
                           }

                           // A zero alpha draws nothing. Otherwise the channels are packed as
                           // ARGB, so alpha 128, red 255, green 0 and blue 0 give 0x80FF0000.
                           if(alpha > 0) {
                              LinkList.dataFile.fillRectangle(left, top, right - left, bottom - top, alpha << 24 | red << 16 | green << 8 | blue, -1465033199);
                           }
                        }
                     }

                     // The parent clip is set again after the container, its children and any
                     // fade.
                     LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  }

                  // Type-based drawing happens only when this rect slot was flagged in
                  // previousVisibleFlags or debugMode is above 1. Container recursion above has
                  // already run regardless of this test.
                  if(client.previousVisibleFlags[rectIndex] || client.debugMode * 837896455 > 1) {
                     // Type 3 rectangles: with transparency 0 the colour is forced opaque and the
                     // last argument is 0. Otherwise alpha is 255 - (transparency & 255) over the
                     // low 24 colour bits with last argument 1, so transparency 64 gives alpha
                     // 191. The filled flag picks fillRectAlpha, and the unfilled case uses
                     // fillRectSolid.
                     if(widget.widgetType * -235397643 == 3) {
                        if(transparency == 0) {
                           if(widget.filled) {
                              LinkList.dataFile.fillRectAlpha(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, 0xff000000 | widget.colour * 1599304125, 0);
                           } else {
                              LinkList.dataFile.fillRectSolid(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, 0xff000000 | widget.colour * 1599304125, 0);
                           }
                        } else if(widget.filled) {
                           LinkList.dataFile.fillRectAlpha(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, 255 - (transparency & 255) << 24 | 1599304125 * widget.colour & 16777215, 1);
                        } else {
                           LinkList.dataFile.fillRectSolid(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, 255 - (transparency & 255) << 24 | 1599304125 * widget.colour & 16777215, 1);
                        }
                     } else if(-235397643 * widget.widgetType == 4) {
                        // Type 4 text. Transparency 255 gives alpha 0 and nothing is drawn.
                        int alpha = 255 - (transparency & 255);
                        if(alpha != 0) {
                           MarkupTextRenderer font = widget.getAnimation(ScriptHandlers.audioMixerState, client.font);
                           if(font == null) {
                              // A missing font counts only when ObjectDef.loadFailed is set, and
                              // in that case the widget is handed to SlotTable.markVisibleWidget.
                              if(ObjectDef.loadFailed) {
                                 SlotTable.markVisibleWidget(widget, 849279125);
                              }
                           } else {
                              int colour = widget.colour * 1599304125;
                              String text = widget.text;
                              // If an item is linked, its name replaces the widget text, and a
                              // null name is shown as the literal text "null". A quantity suffix
                              // is added when the count is not -1 and either the item's stackable
                              // value is 1 or the count is not 1. A non-stackable item with count
                              // 1 shows its name only, while count 5 shows the name, the colour
                              // tag, " x" and formatQuantity(5).
                              if(widget.modelNumber * 1717968391 != -1) {
                                 ItemDef item = ArchiveCache.sharedPool.getItemDefinition(widget.modelNumber * 1717968391, (byte) -106);
                                 text = item.name;
                                 if(text == null) {
                                    text = "null";
                                 }

                                 if((1 == item.stackable * -429286691 || widget.tileLimit * -1907424893 != 1) && widget.tileLimit * -1907424893 != -1) {
                                    text = RenderConstants.colorTag(16748608, -1239898669) + text + MarkupText.colorClose + ' ' + 'x' + client.formatQuantity(widget.tileLimit * -1907424893);
                                 }
                              }

                              // Cached text for unusedO replaces any item text chosen above, and a
                              // missing entry gives an empty string.
                              if(widget.unusedO * -2031440399 != -1) {
                                 text = Location.getCachedText(widget.unusedO * -2031440399, -2044439474);
                                 if(text == null) {
                                    text = "";
                                 }
                              }

                              // The loading widget always shows the localized loading text in the
                              // widget's own colour.
                              if(widget == client.loadingWidget) {
                                 text = LocalizedText.LOADING_TEXT.get(TextUtil.language, 1570070524);
                                 colour = widget.colour * 1599304125;
                              }

                              // With debugOutlines set, text is clipped to the widget box and the
                              // parent clip is restored right after drawing.
                              if(client.debugOutlines) {
                                 LinkList.dataFile.setClip(x, y, x + widget.layoutWidth * 1520272877, y + widget.layoutHeight * 1524635299);
                              }

                              // Alpha moves into the top byte before being combined with the
                              // colour. When textShadow is set the shadow gets that alpha value
                              // alone; otherwise -1 is passed.
                              alpha <<= 24;
                              // flagOutline selects the bounded text call, which also takes
                              // client.random and the shared colour and rasterizer tables. The
                              // other path wraps text using lineSpacing and maxLines.
                              if(widget.flagOutline) {
                                 font.drawRandomTextWithBounds(text, x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, alpha | colour, widget.textShadow?alpha:-1, widget.horizontalAlign * 1772684621, widget.verticalAlign * -432495913, client.random, CameraResetter.lastFlag, client.colourTable, IntConstants.rasterizers, null, 1660807519);
                              } else {
                                 font.drawWrappedText(text, x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, alpha | colour, widget.textShadow?alpha:-1, widget.horizontalAlign * 1772684621, widget.verticalAlign * -432495913, widget.lineSpacing * 2102144445, widget.maxLines * -94201473, IntConstants.rasterizers, null, null, 0, 0, 1919182173);
                              }

                              if(client.debugOutlines) {
                                 LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                              }
                           }
                        }
                     } else if(widget.widgetType * -235397643 == 5) {
                        // A non-negative buildModelId draws a model instance instead of a sprite.
                        // positionX and positionY are shifted left by 3 first, so 4 becomes 32.
                        if(widget.buildModelId * 619125301 >= 0) {
                           widget.getModelInstance(ClientStateController.configBlockCache, ClientStateController.settingsLoader, (byte) -50).draw(LinkList.dataFile, 0, x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, widget.positionX * 915833801 << 3, widget.positionY * 514722855 << 3, 0, 0, 1967930980);
                        } else {
                           SpriteRenderer sprite;
                           // Sprite sources are tried in this order: item sprite (modelNumber),
                           // spot animation (unusedO), URL image (urlImageId), and finally the
                           // widget's own model. Only the first one that applies is used.
                           if(-1 != widget.modelNumber * 1717968391) {
                              // flagI passes the local player's appearance into the item sprite.
                              // Otherwise null is passed.
                              ModelBuilder assembler = widget.flagI?ComponentLoader.localPlayer.appearance:null;
                              sprite = ArchiveCache.sharedPool.getCachedSprite(LinkList.dataFile, widget.modelNumber * 1717968391, widget.tileLimit * -1907424893, widget.outlineThickness * -541873989, 0xff000000 | -268313111 * widget.tintColor, -496485937 * widget.originX, assembler, 154248743);
                           } else if(widget.unusedO * -2031440399 != -1) {
                              sprite = SpotAnimationManager.getSpotAnimationResult(LinkList.dataFile, widget.unusedO * -2031440399);
                           } else if(239801307 * widget.urlImageId != -1) {
                              sprite = (SpriteRenderer)client.spriteCache.lookup(239801307 * widget.urlImageId);
                              // A cache miss starts a download only if imageCache has no entry for
                              // this id, so the image is requested once rather than every frame.
                              // The sprite stays null until it arrives. The time value in the
                              // query makes each request URL distinct.
                              if(sprite == null && !client.imageCache.containsKey(widget.urlImageId * 239801307)) {
                                 try {
                                    client.imageCache.put(239801307 * widget.urlImageId, SpriteUpdateEncoder.componentUtil.loadImage(new URL(client.baseUrl + "/img/" + "image_" + widget.urlImageId * 239801307 + ".png" + "?a=" + Clock.currentTimeAdjustedCopy()), -815907186));
                                 } catch (MalformedURLException exception) {
                                    // A malformed URL leaves no imageCache entry, so the request is
                                    // attempted again on the next frame.
                                    DefinitionCache2.reportError(null, exception, -676136371);
                                 }
                              }
                           } else {
                              sprite = widget.getModel(LinkList.dataFile, -1539176407);
                           }

                           if(sprite != null) {
                              int width = sprite.getWidth();
                              int height = sprite.getHeight();
                              int alpha = 255 - (transparency & 255);
                              if(alpha != 0) {
                                 int colour;
                                 // A colour of -1, or one whose low 24 bits are all zero, becomes
                                 // white (16777215) before alpha is added.
                                 if(-1 == widget.colour * 1599304125) {
                                    colour = 16777215;
                                 } else {
                                    colour = 1599304125 * widget.colour & 16777215;
                                    if(colour == 0) {
                                       colour = 16777215;
                                    }
                                 }

                                 colour |= alpha << 24;
                                 // The colour equals -1 only for opaque white: alpha 255 over
                                 // 0xFFFFFF gives 0xFFFFFFFF. That case takes the untinted draw
                                 // calls. Alpha 128 gives 0x80FFFFFF and takes the tinted ones.
                                 boolean tinted = colour != -1;
                                 // Tiled sprites are clipped to the widget box. With a rotation
                                 // angle, the columns and rows are found by rounding up, so a
                                 // layout width of 100 with 32-pixel sprites gives (31 + 100) / 32
                                 // = 4 columns. Each tile is then drawn rotated about its own
                                 // centre at scale 4096.
                                 if(widget.spriteTiled) {
                                    LinkList.dataFile.setClip(x, y, widget.layoutWidth * 1520272877 + x, widget.layoutHeight * 1524635299 + y);
                                    if(widget.spriteAngle * 139596189 != 0) {
                                       int columns = (width - 1 + widget.layoutWidth * 1520272877) / width;
                                       int rows = (widget.layoutHeight * 1524635299 + (height - 1)) / height;

                                       for(int column = 0; column < columns; ++column) {
                                          for(int row = 0; row < rows; ++row) {
                                             if(tinted) {
                                                sprite.drawSpriteCenteredFlags((float)(x + column * width) + (float)width / 2.0F, (float)height / 2.0F + (float)(y + row * height), 4096, widget.spriteAngle * 139596189, 0, colour, 1);
                                             } else {
                                                sprite.drawSpriteCenteredRotatedB((float)(x + column * width) + (float)width / 2.0F, (float)height / 2.0F + (float)(y + row * height), 4096, widget.spriteAngle * 139596189);
                                             }
                                          }
                                       }
                                    } else if(tinted) {
                                       sprite.drawScaledRect(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, 0, colour, 1);
                                    } else {
                                       sprite.drawSpriteSimple(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299);
                                    }

                                    // The parent clip is set again because the tiling branch
                                    // narrowed it to the widget box.
                                    LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                 } else if(tinted) {
                                    if(widget.spriteAngle * 139596189 != 0) {
                                       sprite.drawSpriteCenteredFlags((float)x + (float)(widget.layoutWidth * 1520272877) / 2.0F, (float)y + (float)(widget.layoutHeight * 1524635299) / 2.0F, widget.layoutWidth * -664875008 / width, widget.spriteAngle * 139596189, 0, colour, 1);
                                    } else if(width == widget.layoutWidth * 1520272877 && height == widget.layoutHeight * 1524635299) {
                                       sprite.drawSpriteAlpha(x, y, 0, colour, 1);
                                    } else {
                                       sprite.drawSpriteScaled(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, 0, colour, 1);
                                    }
                                 } else if(widget.spriteAngle * 139596189 != 0) {
                                    sprite.drawSkewedSprite((float)x + (float)(widget.layoutWidth * 1520272877) / 2.0F, (float)y + (float)(widget.layoutHeight * 1524635299) / 2.0F, (float)width / 2.0F, (float)height / 2.0F, -664875008 * widget.layoutWidth / width, 23736320 * widget.layoutHeight / height, widget.spriteAngle * 139596189, 1, -1, 1);
                                 } else if(widget.layoutWidth * 1520272877 == width && height == widget.layoutHeight * 1524635299) {
                                    sprite.drawSpriteDefault(x, y);
                                 } else {
                                    sprite.drawSpriteFast(x, y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299);
                                 }
                              }
                           } else if(ObjectDef.loadFailed) {
                              SlotTable.markVisibleWidget(widget, -879038686);
                           }
                        }
                     } else if(6 == widget.widgetType * -235397643) {
                        // Type 6 draws a 3D model. Renderer state is pushed here and popped after
                        // addModelToScene3 further down. Flags start at 2048, and a non-zero
                        // tintAmount adds 524288.
                        LinkList.dataFile.pushState();
                        Model model = null;
                        int flags = 2048;
                        if(widget.tintAmount * 1168421929 != 0) {
                           flags |= 524288;
                        }

                        int heightOffset = 0;
                        // Item models use the variant chosen by tileLimit. heightOffset is minus
                        // half the model height, so 40 gives -20 and 41 gives -21 because of the
                        // arithmetic shift. A null model is reported to markVisibleWidget here
                        // whether or not loadFailed is set.
                        if(-1 != widget.modelNumber * 1717968391) {
                           ItemDef item = ArchiveCache.sharedPool.getItemDefinition(widget.modelNumber * 1717968391, (byte) -33);
                           if(item != null) {
                              item = item.getVariant(widget.tileLimit * -1907424893, -989762223);
                              model = item.getModel(LinkList.dataFile, flags, 1, widget.flagI?ComponentLoader.localPlayer.appearance:null, widget.animationFrame, 0, 0, 0, 0, 1845470198);
                              if(model != null) {
                                 heightOffset = -model.getHeight() >> 1;
                              } else {
                                 SlotTable.markVisibleWidget(widget, -221881505);
                              }
                           }
                        } else if(2090878241 * widget.modelType == 3) {
                           int playerIndex = widget.modelId * -284821247;
                           if(playerIndex >= 0 && playerIndex < 2048) {
                              Player player = client.players[playerIndex];
                              if(player != null && (377978797 * client.localPlayerIndex == playerIndex || GzipDecompressor.hashString(player.name, -1475089799) == 713872325 * widget.sizeScaleA)) {
                                 model = widget.getModelWithType(LinkList.dataFile, flags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, AnimationFrame.sequenceLoader, TimingUtils.crypto, TimingUtils.crypto, widget.animationFrame, player.appearance, -846151767);
                                 if(model == null && ObjectDef.loadFailed) {
                                    SlotTable.markVisibleWidget(widget, 1182159084);
                                 }
                              }
                           }
                        } else if(5 == 2090878241 * widget.modelType) {
                           int playerIndex = -284821247 * widget.modelId;
                           Player player = null;
                           if(playerIndex >= 0 && playerIndex < 2048) {
                              player = client.players[playerIndex];
                           } else if(playerIndex == -1) {
                              player = ComponentLoader.localPlayer;
                           }

                           if(player != null && player.appearance != null && (-1 == playerIndex || client.localPlayerIndex * 377978797 == playerIndex || GzipDecompressor.hashString(player.name, 48865372) == widget.sizeScaleA * 713872325)) {
                              model = player.appearance.buildAnimatedModel(LinkList.dataFile, flags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, TimingUtils.crypto, TimingUtils.crypto, widget.animationFrame, null, null, null, 0, true, ModelWidget.configLoader, (byte) -64);
                           }
                        } else if(widget.modelType * 2090878241 != 8 && 9 != widget.modelType * 2090878241) {
                           if(widget.animationFrame != null && widget.animationFrame.hasSequence((byte) 88)) {
                              model = widget.getModelWithType(LinkList.dataFile, flags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, AnimationFrame.sequenceLoader, TimingUtils.crypto, TimingUtils.crypto, widget.animationFrame, ComponentLoader.localPlayer.appearance, -579608053);
                              if(model == null && ObjectDef.loadFailed) {
                                 SlotTable.markVisibleWidget(widget, 561660825);
                              }
                           } else {
                              model = widget.getModelWithType(LinkList.dataFile, flags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, AnimationFrame.sequenceLoader, TimingUtils.crypto, TimingUtils.crypto, null, ComponentLoader.localPlayer.appearance, 743189906);
                              if(model == null && ObjectDef.loadFailed) {
                                 SlotTable.markVisibleWidget(widget, -1309591412);
                              }
                           }
                        } else {
                           // Types 8 and 9 build from TooltipRenderer's cached entry, and true is
                           // passed only for type 9. A missing entry leaves the model null, so
                           // nothing is drawn.
                           ItemContainer cached = TooltipRenderer.getCachedEntry(-284821247 * widget.modelId, false, -1025875949);
                           if(cached != null) {
                              model = cached.buildModelFourth(LinkList.dataFile, flags, widget.animationFrame, widget.sizeScaleA * 713872325, 2090878241 * widget.modelType == 9, widget.flagI?ComponentLoader.localPlayer.appearance:null, -1717495607);
                           }
                        }

                        if(model != null) {
                           if(widget.tintAmount * 1168421929 != 0) {
                              model.tint(widget.tintHue * -788142107, widget.tintSaturation * -1570268513, widget.tintLightness * 817600397, widget.tintAmount * 1168421929);
                           }

                           int scaleX;
                           // Scales are fixed-point with 512 for equal sizes: layout width 64 over
                           // base width 32 gives (64 << 9) / 32 = 1024. A base of zero or less
                           // falls back to 512, which also avoids dividing by zero.
                           if(widget.modelBaseWidth * 1810260433 > 0) {
                              scaleX = (widget.layoutWidth * 1520272877 << 9) / (widget.modelBaseWidth * 1810260433);
                           } else {
                              scaleX = 512;
                           }

                           int scaleY;
                           if(widget.modelBaseHeight * -2053852937 > 0) {
                              scaleY = (widget.layoutHeight * 1524635299 << 9) / (widget.modelBaseHeight * -2053852937);
                           } else {
                              scaleY = 512;
                           }

                           // The model is centred in the widget box. Without flagK the offsets are
                           // scaled too, so scaleX 1024 with offset 10 moves centreX by 1024 * 10
                           // >> 9 = 20. With flagK the offsets are applied later as a matrix
                           // translation.
                           int centerX = x + widget.layoutWidth * 1520272877 / 2;
                           int centerY = widget.layoutHeight * 1524635299 / 2 + y;
                           if(!widget.flagK) {
                              centerX += scaleX * (widget.modelOffsetX * -275761377) >> 9;
                              centerY += scaleY * (widget.modelOffsetY * 181533413) >> 9;
                           }

                           // The camera matrix is reset and installed before the projection is
                           // fetched, so the projection below is built over an identity camera.
                           client.cameraMatrix.setIdentity();
                           LinkList.dataFile.setMatrix(client.cameraMatrix);
                           Matrix4x4 matrix = LinkList.dataFile.getProjection();
                           // The two frustum values come from the world map, with cameraY pushed
                           // back by modelZoom. In camera mode 6 the renderer's minimum and
                           // maximum distances are used instead.
                           int cameraX = client.worldMap.getFrameCount((byte) -1);
                           int cameraY = client.worldMap.getZoomLevel((byte) -71);
                           cameraY += widget.modelZoom * 460771659;
                           // Orthographic projections pass modelZoom unchanged under flagK and
                           // multiply it by 4 (shift left by 2) otherwise, which matches the
                           // scaling of the pivot offsets below.
                           if(widget.orthographic) {
                              if(1415091209 * client.cameraModeSetting == 6) {
                                 if(widget.flagK) {
                                    matrix.setOrthoSubregion(centerX, centerY, scaleX, scaleY, SceneLoader.renderer.getMinDistanceValue((byte) -113), SceneLoader.renderer.getMaxDistanceValue((byte) -88), 390643331 * CacheFileHolder.canvasPreferredWidth, CacheFileHolder.canvasHeight * 1311449751, 460771659 * widget.modelZoom);
                                 } else {
                                    matrix.setOrthoSubregion(centerX, centerY, scaleX, scaleY, SceneLoader.renderer.getMinDistanceValue((byte) -74), SceneLoader.renderer.getMaxDistanceValue((byte) -86), CacheFileHolder.canvasPreferredWidth * 390643331, CacheFileHolder.canvasHeight * 1311449751, widget.modelZoom * 460771659 << 2);
                                 }
                              } else if(widget.flagK) {
                                 matrix.setOrthoSubregion(centerX, centerY, scaleX, scaleY, cameraX, cameraY, 390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight, 460771659 * widget.modelZoom);
                              } else {
                                 matrix.setOrthoSubregion(centerX, centerY, scaleX, scaleY, cameraX, cameraY, CacheFileHolder.canvasPreferredWidth * 390643331, 1311449751 * CacheFileHolder.canvasHeight, widget.modelZoom * 460771659 << 2);
                              }
                           } else if(1415091209 * client.cameraModeSetting == 6) {
                              matrix.setScreenMatrix(centerX, centerY, scaleX, scaleY, SceneLoader.renderer.getMinDistanceValue((byte) -77), SceneLoader.renderer.getMaxDistanceValue((byte) -60), CacheFileHolder.canvasPreferredWidth * 390643331, CacheFileHolder.canvasHeight * 1311449751);
                           } else {
                              matrix.setScreenMatrix(centerX, centerY, scaleX, scaleY, cameraX, cameraY, CacheFileHolder.canvasPreferredWidth * 390643331, CacheFileHolder.canvasHeight * 1311449751);
                           }

                           // The projection is applied before clearing. A noDepthTest widget turns
                           // depth testing off here, and it is turned back on after the draw.
                           LinkList.dataFile.setProjection(matrix);
                           LinkList.dataFile.clear(2, 0);
                           if(widget.noDepthTest) {
                              LinkList.dataFile.setDepthTest(false);
                           }

                           // With flagK, rotations about X, Y and Z use the raw angles and the
                           // offsets are applied as a translation. Otherwise the angles are
                           // shifted left by 3, rotation about X comes last, and the model is
                           // moved to a pivot from the sine and cosine tables. For example, zoom
                           // 100 becomes 400, and a table entry of 8192 gives 400 * 8192 >> 14 =
                           // 200.
                           if(widget.flagK) {
                              client.modelMatrix.setAxisAngle(1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(widget.modelAngleX * -1472128793));
                              client.modelMatrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-691135603 * widget.modelAngleY));
                              client.modelMatrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, AngleMath.angleToRadiansWrapped(-1676320941 * widget.modelAngleZ));
                              client.modelMatrix.translate(widget.modelOffsetX * -275761377, widget.modelOffsetY * 181533413, 1233619917 * widget.modelOffsetZ);
                           } else {
                              int pivotOffsetY = (widget.modelZoom * 460771659 << 2) * AngleMath.sinTable[widget.modelAngleX * -1472128793 << 3] >> 14;
                              int pivotOffsetZ = AngleMath.cosTable[-1472128793 * widget.modelAngleX << 3] * (widget.modelZoom * 460771659 << 2) >> 14;
                              client.modelMatrix.setAxisAngle(0.0F, 0.0F, 1.0F, AngleMath.angleToRadiansWrapped(-(-1676320941 * widget.modelAngleZ) << 3));
                              client.modelMatrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-691135603 * widget.modelAngleY << 3));
                              // heightOffset from the item branch is added to the Y translation,
                              // lowering the model by half its height; other model types keep it
                              // at 0.
                              client.modelMatrix.translate(widget.translateX * -1668211695 << 2, heightOffset + ((1497640929 * widget.translateY << 2) + pivotOffsetY), pivotOffsetZ + (1497640929 * widget.translateY << 2));
                              client.modelMatrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(-1472128793 * widget.modelAngleX << 3));
                           }

                           // After addModelToScene3 the state pushed at the start of this branch
                           // is popped, filtering is turned on, and the parent clip is set again.
                           // With debugOutlines the clip is then narrowed to the widget box for
                           // the draw.
                           widget.addModelToScene3(LinkList.dataFile, model, client.modelMatrix, client.frameCounter, 2137469283);
                           LinkList.dataFile.popState();
                           LinkList.dataFile.setFilter(true);
                           LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           if(client.debugOutlines) {
                              LinkList.dataFile.setClip(x, y, x + widget.layoutWidth * 1520272877, y + widget.layoutHeight * 1524635299);
                           }

                           if(widget.drawParamsSet) {
                              // The three depth values are divided by 256 before they are passed
                              // to drawSceneryLit. The light is reset after the draw so it cannot affect
                              // later widgets.
                              client.worldMap.getAnimator(-579374519).drawSceneryLit((float)(widget.lightX * -373300659) / 256.0F, (float)(widget.lightY * -1156514247) / 256.0F, (float)(widget.lightZ * -19192049) / 256.0F, widget.lightColour * 612810525, widget.lightAngleX * 808885391, widget.lightAngleY * 1401311299, widget.lightZoom * -1181879013, widget.lightDepth * -539541441, (byte) -81);
                           } else {
                              client.worldMap.getAnimator(-669831004).drawTileShadow();
                           }

                           // Scene effects from entityTracker are added only for perspective
                           // models.
                           model.draw(client.modelMatrix, null, 1);
                           if(!widget.orthographic && widget.entityTracker != null) {
                              LinkList.dataFile.addEffects(widget.entityTracker.collectScene());
                           }

                           if(client.debugOutlines) {
                              LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           }

                           // Teardown mirrors the setup: filtering off, renderer state reset,
                           // parent clip set again, the light reset after a custom light, and
                           // depth testing back on.
                           LinkList.dataFile.setFilter(false);
                           LinkList.dataFile.resetState();
                           LinkList.dataFile.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           if(widget.drawParamsSet) {
                              client.worldMap.getAnimator(-559868603).drawTileShadow();
                           }

                           if(widget.noDepthTest) {
                              LinkList.dataFile.setDepthTest(true);
                           }
                        }
                     } else if(widget.widgetType * -235397643 == 9) {
                        // Type 9 draws a line across its box. lineFlipped runs it from bottom-left
                        // to top-right; otherwise it runs from top-left to bottom-right. A width
                        // of 1 uses drawRect, and wider lines use drawThickLine with lineWidth.
                        int x1;
                        int y1;
                        int x2;
                        int y2;
                        if(widget.lineFlipped) {
                           x1 = x;
                           y1 = y + widget.layoutHeight * 1524635299;
                           x2 = x + widget.layoutWidth * 1520272877;
                           y2 = y;
                        } else {
                           x1 = x;
                           y1 = y;
                           x2 = x + widget.layoutWidth * 1520272877;
                           y2 = y + widget.layoutHeight * 1524635299;
                        }

                        if(widget.lineWidth * -1190150189 == 1) {
                           LinkList.dataFile.drawRect(x1, y1, x2, y2, 0xff000000 | 1599304125 * widget.colour, 0);
                        } else {
                           LinkList.dataFile.drawThickLine(x1, y1, x2, y2, 0xff000000 | 1599304125 * widget.colour, widget.lineWidth * -1190150189, 0);
                        }
                     }
                  }
               }
            }
         }
      }

   }

}
