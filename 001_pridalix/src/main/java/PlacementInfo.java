/*
 * Decodes a placement record from a packet buffer and reads 255-terminated lists of typed keyed
 * values into a DefaultingValueStore. The record's flags byte gives the results of the shape-type
 * and solid-flag getters. Alongside sit static client helpers: script operations that write values
 * onto a ScriptState's stacks, a canvas resize that fits the AWT canvas to its container under a
 * lock, a pass that runs the current action on nodes with pending sequences, and a scene routine
 * that bounds an entry's sprite and label on screen, draws them when visible and queues their
 * bounds. The helpers share state only through static fields held by other classes.
 */
import java.awt.Container;
import java.awt.Insets;
import java.util.Iterator;

public class PlacementInfo {
   public int offsetX;
   public int rotation;
   public int depth;
   public int height;
   public int width;
   /**
    * Packed flags: the low three bits are the shape type and bit 3 (value 8) is the solid flag;
    * for example 11 gives shape type 3 and solid 1. Java widens the byte with its sign, but
    * masking with 7 or 8 keeps only those bits, so a stored -1 still gives 7 and 1.
    */
   byte Aflags;

   public int getSolidFlag() {
      return (this.Aflags & 8) == 8 ? 1 : 0;
   }

   /**
    * Field order is the wire order: one signed byte of flags, an unsigned short, then four ints
    * for rotation, height, width and offsetX. The trailing config list is read only when a store
    * is given; with a null store those bytes stay unread and the buffer is left just after
    * offsetX.
    */
   public PlacementInfo(PacketBuffer buffer, AbstractStore store) {
      this.Aflags = buffer.readByte(-1392368499);
      this.depth = buffer.readUnsignedShort(-1749717926) * 1451656845;
      this.rotation = buffer.readInt(342743400) * -1406784301;
      this.height = buffer.readInt(1670540875) * -1526414693;
      this.width = buffer.readInt(1432304523) * 1664572991;
      this.offsetX = buffer.readInt(21203135) * -1797022713;
      if (store != null) {
         SceneHelper.readConfigList(buffer, store, (byte)11);
      }

   }

   /**
    * Leaves every field at zero, so both getters return 0 until fields are set.
    */
   public PlacementInfo() {
   }

   /**
    * The argument is ignored; the result matches getSolidFlag.
    */
   public int getSolidFlagFor(int unused) {
      return (this.Aflags & 8) == 8 ? 1 : 0;
   }

   /**
    * Reads groups until a type id of 255. Each group resolves its id to a type object, then reads
    * entries until a 255 marker, so a stream of 3, entries, 255, 255 yields one group and returns.
    * Entries the store decodes as null are skipped; others are written under their key, and a
    * later entry with the same key is written again.
    */
   static DefaultingValueStore readPlacements(PacketBuffer buffer, AbstractStore store) {
      DefaultingValueStore values = new DefaultingValueStore(store);

      while(true) {
         int typeId = buffer.readUnsignedByte((byte)-124);
         if (typeId == 255) {
            return values;
         }

         ClientTimer type = (ClientTimer)ConnectionState.lookup(ClientTimer.class, typeId, -912179574);

         while(true) {
            int marker = buffer.readUnsignedByte((byte)-60);
            if (marker == 255) {
               break;
            }

            // un-read the byte just checked so the entry reader sees it again
            buffer.readPosition -= 416850267;
            // The store decodes the entry with the resolved type, so the entry's length on the
            // wire depends on that type.
            SlotKey entry = store.readKey(buffer, type, 16711680);
            if (entry != null) {
               values.setObjectWithFlag(1338230141 * entry.key, entry.value, -1652060178);
            }
         }
      }
   }

   /**
    * Performs the same decoding as readPlacements, with the same terminators and the same handling
    * of null entries.
    */
   static DefaultingValueStore readPlacementsAlt(PacketBuffer buffer, AbstractStore store) {
      DefaultingValueStore values = new DefaultingValueStore(store);

      while(true) {
         int typeId = buffer.readUnsignedByte((byte)-76);
         if (typeId == 255) {
            return values;
         }

         ClientTimer type = (ClientTimer)ConnectionState.lookup(ClientTimer.class, typeId, -1755930644);

         while(true) {
            int marker = buffer.readUnsignedByte((byte)-3);
            if (marker == 255) {
               break;
            }

            // un-read the byte just checked so the entry reader sees it again
            buffer.readPosition -= 416850267;
            SlotKey entry = store.readKey(buffer, type, 16711680);
            if (entry != null) {
               values.setObjectWithFlag(1338230141 * entry.key, entry.value, -1652060178);
            }
         }
      }
   }

   /**
    * Returns 0 to 7 from the low three bits of the flags.
    */
   public int getShapeType() {
      return this.Aflags & 7;
   }

   public int getShapeTypeCopy() {
      return this.Aflags & 7;
   }

   public int getSolidFlagCopy() {
      return (this.Aflags & 8) == 8 ? 1 : 0;
   }

   public int getSolidFlagAlt() {
      return (this.Aflags & 8) == 8 ? 1 : 0;
   }

   /**
    * The argument is ignored; the result matches getShapeType.
    */
   public int getShapeTypeFor(int unused) {
      return this.Aflags & 7;
   }

   public int getShapeTypeAlt() {
      return this.Aflags & 7;
   }

   static final void pushCounter(ScriptState state, int unused) {
      // Adjusts the int stack pointer first, then writes IncomingPacketHandler.incomingCount into
      // the slot just below the adjusted pointer.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = IncomingPacketHandler.incomingCount * 583900493;
   }

   static final void pushBooleanState(ScriptState state, int unused) {
      // Writes 1 when the sound settings report enabled and 0 otherwise, in the same slot rule as
      // pushCounter.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.soundSettings.isEnabled(-2062397746) ? 1 : 0;
   }

   static final void pushClientString(ScriptState state, int unused) {
      // A null client string is written as the empty string, so this operation never puts null on
      // the object stack.
      if (client.clientString != null) {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = client.clientString;
      } else {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
      }

   }

   public static void resizeCanvas(int unused) {
      // The whole resize runs under the ClientHolder.instance lock, and nothing happens while a
      // fullscreen frame exists or when no active container is found.
      synchronized(ClientHolder.instance) {
         if (FullscreenOwner.fullscreenFrame == null) {
            Container container = DisplayContainers.getActiveContainer((byte)29);
            if (container != null) {
               client.containerWidth = container.getSize().width * 2085919209;
               ContainerMetrics.containerHeight = container.getSize().height * -2120236055;
               // When the container is the frame itself, its insets are subtracted so the measured
               // size covers only the client area.
               if (container == CacheFileHolder.frame) {
                  Insets insets = CacheFileHolder.frame.getInsets();
                  client.containerWidth -= (insets.left + insets.right) * 2085919209;
                  ContainerMetrics.containerHeight -= -2120236055 * (insets.bottom + insets.top);
               }

               // never let the container size drop below one pixel
               if (CacheFileHolder.canvasWidth * 968216153 <= 0) {
                  client.containerWidth = 2085919209;
               }

               if (-1204599719 * ScriptHandler.lastIndex <= 0) {
                  ContainerMetrics.containerHeight = -2120236055;
               }

               // Window mode 1 uses the fixed display size, centres the canvas horizontally from
               // half the difference between the canvas-width and base-width terms, and pins
               // canvasY to 0. Every other mode hands sizing to CacheFileHolder.resizeCanvas.
               if (WindowSettings.getWindowMode((byte)1) != 1) {
                  CacheFileHolder.resizeCanvas();
               } else {
                  client.displayWidth = client.fixedWidth * -337743389;
                  CacheFileHolder.canvasX = 986660447 * ((968216153 * CacheFileHolder.canvasWidth - 942850345 * client.baseWidth) / 2);
                  client.displayHeight = -1755443207 * client.fixedHeight;
                  CacheFileHolder.canvasY = 0;
               }

               if (LayoutSettings.currentLayout != LayoutMode.defaultLayout && CacheFileHolder.canvasPreferredWidth * 390643331 < 1024) {
                  int displayHeight = client.displayHeight;
               }

               // The canvas gets its new size before the renderer resizes its surface, so both
               // receive the same width and height.
               CanvasHolder.canvas.setSize(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight);
               if (RenderState.activeRenderer != null) {
                  RenderState.activeRenderer.resizeSurface(CanvasHolder.canvas, CacheFileHolder.canvasPreferredWidth * 390643331, 1311449751 * CacheFileHolder.canvasHeight, (byte)-20);
               }

               // Inside the frame the canvas position is shifted by the left and top insets,
               // matching the subtraction made above.
               if (CacheFileHolder.frame == container) {
                  Insets insets = CacheFileHolder.frame.getInsets();
                  CanvasHolder.canvas.setLocation(insets.left + CacheFileHolder.canvasX * -1929863777, CacheFileHolder.canvasY * -19777067 + insets.top);
               } else {
                  CanvasHolder.canvas.setLocation(CacheFileHolder.canvasX * -1929863777, CacheFileHolder.canvasY * -19777067);
               }

               // Layout is refreshed after the canvas has moved. The root interface is laid out
               // again only when the pending action term is not -1, and the viewport update comes
               // last.
               InterfaceLayout.refresh(-1612702310);
               if (-1 != client.pendingAction * 560603547) {
                  RootInterfaceHandler.relayout(true, 1956799471);
               }

               ViewportHandler.update((byte)54);
            }
         }
      }
   }

   /**
    * Visits every node in client.nodeList. The current action of client.actionHandler runs on a
    * node's sequence holder only when an action exists and the holder reports a pending sequence.
    */
   static final void notifyEntities(short unused) {
      Iterator iterator = client.nodeList.iterator();

      while(iterator.hasNext()) {
         ClientNode node = (ClientNode)iterator.next();
         SequenceHolder holder = node.sequenceHolder;
         if (client.actionHandler.getCurrent((byte)-1) != null && holder.hasPendingSequence((byte)75)) {
            client.actionHandler.getCurrent((byte)-1).execute(holder, true, 1297575022);
         }
      }

   }

   /**
    * Returns false when the entry was drawn, or when the scene is enabled, debug mode is off and
    * the entry's cell is not visible. It returns true only when the computed bounds miss the
    * screen rectangle. An entry with no positions, no drawable sprite and no label keeps its
    * bounds at the integer extremes, fails the overlap test and returns true.
    */
   static boolean drawOverlayIfVisible(RenderContext2 renderer, SceneEntry entry, ObjectDefinition5 definition, int xOffset, int yOffset, byte unused) {
      if (SceneRenderer.sceneEnabled && !client.debugMode && !SceneRenderer.isVisible(-1059101637 * entry.offset, -1788275357 * entry.step)) {
         return false;
      } else {
         // Extremes as starting values let whichever of positions, sprite or label comes first set
         // the bounds, and each later part can only widen them.
         int minX = Integer.MAX_VALUE;
         int maxX = Integer.MIN_VALUE;
         int minY = Integer.MAX_VALUE;
         int maxY = Integer.MIN_VALUE;
         if (definition.positions != null) {
            // World extents map linearly to screen: with world 0 to 100 and screen 0 to 200, world
            // x 25 becomes 50. The Y axis is flipped by subtracting from screenMaxY, so the
            // definition's minY yields the screen maxY.
            minX = (-441418775 * definition.minX + -1059101637 * entry.offset - SceneRenderer.worldMinX) * (SceneRenderer.screenMaxX - SceneRenderer.screenMinX) / (SceneRenderer.worldMaxX - SceneRenderer.worldMinX) + SceneRenderer.screenMinX;
            maxX = (SceneRenderer.screenMaxX - SceneRenderer.screenMinX) * (179447655 * definition.maxX + -1059101637 * entry.offset - SceneRenderer.worldMinX) / (SceneRenderer.worldMaxX - SceneRenderer.worldMinX) + SceneRenderer.screenMinX;
            maxY = SceneRenderer.screenMaxY - (SceneRenderer.screenMaxY - SceneRenderer.screenMinY) * (-1788275357 * entry.step + -2014390095 * definition.minY - SceneRenderer.worldMinY) / (SceneRenderer.worldMaxY - SceneRenderer.worldMinY);
            minY = SceneRenderer.screenMaxY - (entry.step * -1788275357 + -1577603107 * definition.maxY - SceneRenderer.worldMinY) * (SceneRenderer.screenMaxY - SceneRenderer.screenMinY) / (SceneRenderer.worldMaxY - SceneRenderer.worldMinY);
         }

         SpriteRenderer sprite = null;
         int spriteLeft = 0;
         int spriteRight = 0;
         int spriteTop = 0;
         int spriteBottom = 0;
         if (-1 != definition.modelId * 81280579) {
            // The alternate model is used only when the entry asks for it and the definition has
            // one; otherwise the primary model is used.
            if (entry.useAltModel && -1 != definition.altModelId * -1729016075) {
               sprite = definition.getModelAt(renderer, true, 627871309);
            } else {
               sprite = definition.getModelAt(renderer, false, 316851347);
            }

            if (sprite != null) {
               // Half-sizes round up here, so a 5-pixel-wide sprite spans 3 pixels each side of
               // its centre for bounds, while it is drawn below from the rounded-down half.
               spriteLeft = 2068236091 * entry.count - (sprite.getWidth() + 1 >> 1);
               if (spriteLeft < minX) {
                  minX = spriteLeft;
               }

               spriteRight = 2068236091 * entry.count + (sprite.getWidth() + 1 >> 1);
               if (spriteRight > maxX) {
                  maxX = spriteRight;
               }

               spriteTop = entry.limit * -1454810765 - (sprite.getHeight() + 1 >> 1);
               if (spriteTop < minY) {
                  minY = spriteTop;
               }

               spriteBottom = entry.limit * -1454810765 + (sprite.getHeight() + 1 >> 1);
               if (spriteBottom > maxY) {
                  maxY = spriteBottom;
               }
            }
         }

         int labelX = 0;
         int labelY = 0;
         int labelWidth = 0;
         int labelTop = 0;
         int labelBottom = 0;
         int labelHeight = 0;
         int labelLeft = 0;
         int labelRight = 0;
         if (definition.label != null) {
            // The font is chosen from the definition's map size before measuring. If
            // ConfigCache.fontSet is null, the label adds no bounds and is not drawn.
            FontSelector.setFontId(definition.mapSize * 674992195, (byte)26);
            if (ConfigCache.fontSet != null) {
               labelHeight = ModelModifier.font.stringWidth(definition.label, CacheFileHolder.canvasPreferredWidth * 390643331, 0, null, (byte)25);
               labelWidth = ModelModifier.font.stringHeight(definition.label, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte)0);
               labelX = 2068236091 * entry.count - labelWidth / 2 + definition.translateX * -1360889539 * (SceneRenderer.screenMaxX - SceneRenderer.screenMinX) / (SceneRenderer.worldMaxX - SceneRenderer.worldMinX);
               labelY = entry.limit * -1454810765 - (SceneRenderer.screenMaxY - SceneRenderer.screenMinY) * (definition.translateY * -1842839225) / (SceneRenderer.worldMaxY - SceneRenderer.worldMinY);
               // Without a sprite the label is centred vertically on the entry. With one, it sits
               // above the sprite, raised by half the sprite height plus the label height.
               if (sprite == null) {
                  labelY -= labelHeight / 2;
               } else {
                  labelY -= (sprite.getHeight() >> 1) + labelHeight;
               }

               // xOffset and yOffset shift only the label bounds; labelX and labelY, which
               // drawLabel receives, do not include them.
               labelLeft = labelX - labelWidth / 2 + xOffset;
               if (labelLeft < minX) {
                  minX = labelLeft;
               }

               labelRight = labelX + labelWidth / 2 + xOffset;
               if (labelRight > maxX) {
                  maxX = labelRight;
               }

               labelTop = yOffset + labelY;
               if (labelTop < minY) {
                  minY = labelTop;
               }

               labelBottom = labelY + labelHeight + yOffset;
               if (labelBottom > maxY) {
                  maxY = labelBottom;
               }
            }
         }

         // Drawing happens only when the box overlaps the screen rectangle on both axes; touching
         // edges count as overlap.
         if (maxX >= SceneRenderer.screenMinX && minX <= SceneRenderer.screenMaxX && maxY >= SceneRenderer.screenMinY && minY <= SceneRenderer.screenMaxY) {
            SceneRenderer.drawEntity(renderer, entry, definition);
            if (sprite != null) {
               // The marker is looked up first by the entry's seed and, failing that, by the
               // definition's ambientVolume field.
               ScriptOpHandlers marker = (ScriptOpHandlers)SceneRenderer.spritesById.get(entry.seed * -1984453913);
               if (marker == null) {
                  marker = (ScriptOpHandlers)SceneRenderer.spritesByIdAlt.get(1900923869 * definition.ambientVolume);
               }

               int alpha;
               int color;
               if (marker != null) {
                  // alpha rises and falls over the marker's tick cycle
                  if (713488763 * marker.cachedHeight > -863379623 * SceneRenderer.markerMaxTicks / 2) {
                     alpha = (SceneRenderer.markerMaxTicks * -1118471769 - 1551008133 * marker.cachedHeight) / (-863379623 * SceneRenderer.markerMaxTicks);
                  } else {
                     alpha = 1551008133 * marker.cachedHeight / (SceneRenderer.markerMaxTicks * -863379623);
                  }

                  // The alpha goes into the top byte, above a fixed RGB value.
                  color = alpha << 24 | 16776960;
                  // Five nested shapes whose outsets from the sprite's pixel-format size are 7, 5,
                  // 3, 1 and 0 pixels. Renderers of type RenderContext2Sub get rectangles and all
                  // others get circles.
                  if (renderer instanceof RenderContext2Sub) {
                     renderer.fillRectangle(entry.count * 2068236091 - sprite.getPixelFormat() / 2 - 7, -1454810765 * entry.limit - sprite.getPixelFormat() / 2 - 7, sprite.getPixelFormat() + 14, sprite.getPixelFormat() + 14, color, 1094002809);
                     renderer.fillRectangle(entry.count * 2068236091 - sprite.getPixelFormat() / 2 - 5, entry.limit * -1454810765 - sprite.getPixelFormat() / 2 - 5, sprite.getPixelFormat() + 10, sprite.getPixelFormat() + 10, color, -532149485);
                     renderer.fillRectangle(entry.count * 2068236091 - sprite.getPixelFormat() / 2 - 3, entry.limit * -1454810765 - sprite.getPixelFormat() / 2 - 3, sprite.getPixelFormat() + 6, sprite.getPixelFormat() + 6, color, 732212477);
                     renderer.fillRectangle(entry.count * 2068236091 - sprite.getPixelFormat() / 2 - 1, entry.limit * -1454810765 - sprite.getPixelFormat() / 2 - 1, sprite.getPixelFormat() + 2, sprite.getPixelFormat() + 2, color, 258238319);
                     renderer.fillRectangle(entry.count * 2068236091 - sprite.getPixelFormat() / 2, entry.limit * -1454810765 - sprite.getPixelFormat() / 2, sprite.getPixelFormat(), sprite.getPixelFormat(), color, -1765775960);
                  } else {
                     renderer.drawCircle(2068236091 * entry.count, entry.limit * -1454810765, 7 + sprite.getPixelFormat() / 2, color, 101271826);
                     renderer.drawCircle(2068236091 * entry.count, entry.limit * -1454810765, sprite.getPixelFormat() / 2 + 5, color, -121851133);
                     renderer.drawCircle(2068236091 * entry.count, entry.limit * -1454810765, sprite.getPixelFormat() / 2 + 3, color, 7358132);
                     renderer.drawCircle(2068236091 * entry.count, entry.limit * -1454810765, sprite.getPixelFormat() / 2 + 1, color, 236556348);
                     renderer.drawCircle(2068236091 * entry.count, entry.limit * -1454810765, sprite.getPixelFormat() / 2, color, 1728313895);
                  }
               }

               // The sprite is drawn after the marker rings, so it appears on top of them.
               sprite.drawSpriteDefault(2068236091 * entry.count - (sprite.getWidth() >> 1), entry.limit * -1454810765 - (sprite.getHeight() >> 1));
            }

            if (definition.label != null && ConfigCache.fontSet != null) {
               LabelRenderer.drawLabel(renderer, entry, definition, labelX, labelY, labelHeight, labelWidth, (byte)1);
            }

            // Overlay bounds are queued only when the definition has a model or a label. Bounds
            // for a part that was absent stay zero, and the label values include the x and y
            // offsets.
            if (81280579 * definition.modelId != -1 || definition.label != null) {
               OverlayEntry overlay = new OverlayEntry(entry);
               overlay.boundLeft = -962177447 * spriteLeft;
               overlay.boundRight = spriteRight * 404918277;
               overlay.boundTop = -1882893221 * spriteTop;
               overlay.boundBottom = 455842571 * spriteBottom;
               overlay.labelLeft = labelLeft * 224330869;
               overlay.labelRight = -1082340587 * labelRight;
               overlay.labelTop = labelTop * -716638283;
               overlay.labelBottom = -2044417437 * labelBottom;
               ReverbFilter.overlayQueue.add(overlay, -1723816081);
            }

            return false;
         } else {
            return true;
         }
      }
   }

   static final void updateRegion(ScriptState state, byte unused) {
      // Sets the default index from SceneRenderer.baseZoomSteps; the script state is not read.
      CacheNodeHolder.setDefaultIndex(SceneRenderer.baseZoomSteps * -486801287, 2038862097);
   }

   public static void triggerUpdate(int id, int unused) {
      // Fetches or creates the cached node for this id in group 22, then schedules its expiry.
      ExpiringNode node = CacheNode.getOrCreateCached(22, id);
      node.scheduleExpiry(2040759058);
   }
}
