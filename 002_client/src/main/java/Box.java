/*
 * Draws the minimap, runs script opcodes and handles the developer console, alongside a small
 * value type. Box keeps x, y, width and height scaled by constants set in its constructor, and its
 * with-methods build a new Box that differs only in y. drawMinimap clips the renderer to the
 * definition's rectangle. It then either draws a rotated map sprite with decorations, overlays,
 * markers, icons and a destination flag, or only fills the mask. The script handlers read and
 * write ScriptState's int and object stacks through their stored pointers. processConsoleInput
 * runs queued console commands until it meets a pause, applies pending scroll, and edits the input
 * line from the key events gathered for this cycle.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class Box {
   /**
    * The constructor stores each field as the argument times a constant, and the with-methods
    * multiply the stored values by other constants before passing them back in, so assign these
    * fields only through those paths.
    */
   public int x;
   public int y;
   int width;
   public int height;
   static int sequence;

   /**
    * Builds a new Box with the given y, carrying over this box's x, width and height. withYCopy
    * and withYAlt below do exactly the same.
    */
   Box withY(int y) {
      return new Box(-1718801091 * this.x, y, 502676173 * this.width, -329468983 * this.height);
   }

   Box withYCopy(int y) {
      return new Box(-1718801091 * this.x, y, 502676173 * this.width, -329468983 * this.height);
   }

   Box withYAlt(int y) {
      return new Box(-1718801091 * this.x, y, 502676173 * this.width, -329468983 * this.height);
   }

   /**
    * Same result as withY; the spare argument is never read.
    */
   Box withYAndSpare(int y, int spare) {
      return new Box(-1718801091 * this.x, y, 502676173 * this.width, -329468983 * this.height);
   }

   Box(int x, int y, int width, int height) {
      this.x = x * 1359024661;
      this.y = y * -1571574999;
      this.width = width * -1154989563;
      this.height = height * -616704391;
   }

   /**
    * The trailing int is never read; the rectangle at x, y of def's size is both the clip area and
    * the frame every offset is measured from.
    */
   static void drawMinimap(RenderContext2 renderer, ObjectDef def, int x, int y, int ignored) {
      // With no local player the method returns before touching the clip, so the renderer's
      // previous clip stays in force.
      if (null == DecoderUtil.localPlayer) {
         return;
      } else {
         renderer.resetClip();
         DateUtil modelData = null;
         ScriptOpcodes2 opcodes = null;
         // Only a definition in state 5 supplies mask data; in every other state opcodes stays
         // null and the plain draw paths are used.
         if (5 == def.opcodeState * -235397643) {
            modelData = def.getModelData2(renderer, (byte)-115);
            if (null == modelData) {
               return;
            }

            opcodes = modelData.opcodes;
            // The mask has to match the definition's size exactly, otherwise the clipped draw
            // would not line up, so a mismatch aborts the whole draw.
            if (-2046830315 * modelData.sizeX != def.sizeX * 1520272877 || modelData.sizeY * -1875032185 != def.sizeY * 1524635299) {
               throw new IllegalStateException("");
            }
         }

         renderer.setClip(x, y, x + def.sizeX * 1520272877, y + def.sizeY * 1524635299);
         // In map states 2 and 5, or while no sprite is loaded, only the mask fill in the else
         // branch runs.
         if (-1497146763 * MinimapRenderer.mapState != 2 && -1497146763 * MinimapRenderer.mapState != 5 && null != SpriteHolder.sprite) {
            PackedLocation playerPos = client.worldMap.getPlayerPosition((byte)-30);
            int cameraX;
            int cameraY;
            int angle;
            int zoom;
            // Camera mode 5 takes the free camera position with a fixed zoom of 4096; the other
            // modes follow the local player and subtract the zoom offset.
            if (1415091209 * client.cameraModeSetting == 5) {
               cameraX = -2064018537 * client.cameraX;
               cameraY = -1569407453 * client.cameraY;
               // The mask keeps the angle in 0..16383; it is shifted left by 2 when passed on,
               // giving 0..65532.
               angle = (int)(-client.cameraAngle) & 16383;
               zoom = 4096;
            } else {
               Vector3 position = DecoderUtil.localPlayer.getPosition().position;
               cameraX = (int)position.x;
               cameraY = (int)position.y;
               if (6 == 1415091209 * client.cameraModeSetting) {
                  // Mode 6 scales the angle source's reading, negates it and adds the camera yaw
                  // before masking, so the map turns with that source rather than with the camera.
                  angle = (int)(-(GameFlags.angleSource.getAngle((byte)35) * 2607.5945876176133D)) + client.cameraYaw * -910907785 & 16383;
               } else {
                  angle = (int)(-client.cameraAngle) + client.cameraYaw * -910907785 & 16383;
               }

               zoom = 4096 - client.zoomOffset * 260419504;
            }

            // Map coordinates count one unit per 128 camera units plus a margin of 48, and y is
            // flipped against the map size. For example, cameraX 6400 gives mapX 50 + 48 = 98, and
            // with size 104 and cameraY 6400, mapY = 48 + 416 - 50 = 414.
            int mapX = cameraX / 128 + 48;
            int mapY = 48 + client.worldMap.getSize(2113990231) * 4 - cameraY / 128;
            // With mask data the rotated sprite is drawn through the mask; without it the simpler
            // call is used.
            if (null != opcodes) {
               SpriteHolder.sprite.drawRotated((float)x + (float)(def.sizeX * 1520272877) / 2.0F, (float)y + (float)(def.sizeY * 1524635299) / 2.0F, mapX, mapY, zoom, angle << 2, opcodes, x, y);
            } else {
               SpriteHolder.sprite.drawRotatedSimple((float)x + (float)(def.sizeX * 1520272877) / 2.0F, (float)y + (float)(1524635299 * def.sizeY) / 2.0F, mapX, mapY, zoom, angle << 2, 1, -1, 1);
            }

            SpanTable spans = client.worldMap.getSpanTable((byte)7);

            IntValueNode node;
            int index;
            int offsetX;
            // Each decoration node stores an index into the span table, which gives both the
            // packed position and the decoration type.
            for(node = (IntValueNode)MinimapRenderer.decorNodes.first(-739597389); null != node; node = (IntValueNode)MinimapRenderer.decorNodes.next(344605958)) {
               index = node.storedValue * -1305247723;
               // Span entries hold x in bits 14..27 and y in the low 14 bits, both made relative
               // to the player's local origin. Each tile spans 4 pixels, +2 centres it, and the
               // camera position / 128 is subtracted. For example, an x offset of 10 with cameraX
               // 1280 gives 40 + 2 - 10 = 32.
               offsetX = (spans.packed[index] >> 14 & 16383) - playerPos.localX * 1288271395;
               int offsetY = (spans.packed[index] & 16383) - playerPos.localY * -1358567155;
               Decor.drawDecor(renderer, opcodes, def, x, y, offsetX * 4 + 2 - cameraX / 128, offsetY * 4 + 2 - cameraY / 128, spans.types[index], -1418814896);
            }

            for(index = 0; index < -1772687491 * MinimapRenderer.overlayCount; ++index) {
               offsetX = 4 * MinimapRenderer.overlayX[index] + 2 - cameraX / 128;
               int offsetY = MinimapRenderer.overlayY[index] * 4 + 2 - cameraY / 128;
               LocationDefinition objectDef = client.worldMap.getObjectDefs(460434200).getObjectDef(MinimapRenderer.overlayIds[index], (byte)1);
               // A definition with transforms is swapped for the child chosen by the current
               // variables; a missing child or a map icon id of -1 means nothing is drawn for that
               // overlay.
               if (null != objectDef.transforms) {
                  objectDef = objectDef.getVarpChild(TimingUtils.variables, TimingUtils.variables, 1023327528);
                  if (null == objectDef || -1 == objectDef.mapIconId * 922323187) {
                     continue;
                  }
               }

               Decor.drawDecor(renderer, opcodes, def, x, y, offsetX, offsetY, objectDef.mapIconId * 922323187, -815200522);
            }

            int plane;
            int markerX;
            for(LinkedNodeMarker marker = (LinkedNodeMarker)client.markerNodes.first(-452819308); null != marker; marker = (LinkedNodeMarker)client.markerNodes.next(-1393947675)) {
               // Marker coordinates are packed the other way round from span entries: x is in the
               // low 14 bits, y in bits 14..27 and the plane in bits 28..29. Only markers on the
               // selected plane are drawn.
               plane = (int)(marker.packedCoords * -1335069911031386367L >> 28 & 3L);
               if (MinimapRenderer.selectedMarkerType * -1985624011 == plane) {
                  markerX = (int)(marker.packedCoords * -1335069911031386367L & 16383L) - playerPos.localX * 1288271395;
                  int markerY = (int)(-1335069911031386367L * marker.packedCoords >> 14 & 16383L) - -1358567155 * playerPos.localY;
                  ActiveTarget.drawMapMarker(def, opcodes, x, y, markerX * 4 + 2 - cameraX / 128, markerY * 4 + 2 - cameraY / 128, MarkerSpriteStore.markerSprites[0], (byte)89);
               }
            }

            ColorPalette2.drawMinimapIcons(renderer, cameraX, cameraY, def, opcodes, x, y, 1661830561);
            ScriptOps.drawPlayerMarkers(cameraX, cameraY, def, opcodes, x, y, -947413384);
            // Hint markers receive the full model data, whereas the icon and player passes before
            // it receive only its opcodes.
            LinkedNodeHint.drawHintMarkers(cameraX, cameraY, def, modelData, x, y, 654799057);
            // In camera mode 5 the map is not centred on the player, so the flag and the player
            // dot are skipped.
            if (5 != 1415091209 * client.cameraModeSetting) {
               if (-1640532677 * MinimapRenderer.flagX != -1) {
                  // The (tile radius - 1) * 2 term shifts the flag to the centre of an entity
                  // wider than one tile, and useAltFlag picks which of the two flag sprites is
                  // used.
                  ActiveTarget.drawMapMarker(def, opcodes, x, y, MinimapRenderer.flagX * 2027803884 + 2 - cameraX / 128 + (DecoderUtil.localPlayer.getTileRadius((byte)64) - 1) * 2, 2 + MinimapRenderer.flagY * -1240200036 - cameraY / 128 + (DecoderUtil.localPlayer.getTileRadius((byte)64) - 1) * 2, MapFlagModels.flagSprites[MinimapRenderer.useAltFlag ? 1 : 0], (byte)5);
               }

               // small dot marking the player in the centre of the map
               if (!DecoderUtil.localPlayer.hidden) {
                  // The 3x3 square starts one pixel up and left of the rectangle's centre, so it
                  // is centred there.
                  renderer.drawFilledRect(x + def.sizeX * 1520272877 / 2 - 1, 1524635299 * def.sizeY / 2 + y - 1, 3, 3, -1, -1216090099);
               }
            }
         } else {
            // In this branch nothing is drawn unless mask data was loaded.
            if (null == opcodes) {
               return;
            }

            renderer.fillMask(-16777216, opcodes, x, y);
         }

      }
   }

   public static SharedCache getSharedCache(int ignored) {
      return CacheFileHolder.sharedCache;
   }

   static final void runScript(ScriptState state, int ignored) {
      // A paused state runs against the alternate cursor instead of the main one.
      FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
      CalendarSync.applyState(cursor.currentObject, cursor.frameSet, state, -901946079);
   }

   static final void executeIntOp(ScriptState state, short ignored) {
      // Adjusts the int pointer, reads the operands at the new position and the slot after it,
      // then adjusts the pointer again and writes the computed result just below it.
      state.intStackPointer -= -1814194914;
      int left = state.intStack[699208815 * state.intStackPointer];
      int right = state.intStack[state.intStackPointer * 699208815 + 1];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ScriptMathHolder.compute(left, right, false, -2063223405);
   }

   static final void pushClipboardText(ScriptState state, byte ignored) {
      // The pushed text stays empty when there is no clipboard, no contents, null data or any
      // exception, such as content that is not a string.
      String text = "";
      if (null != Cp1252Codec.clipboard) {
         Transferable contents = Cp1252Codec.clipboard.getContents((Object)null);
         if (null != contents) {
            try {
               text = (String)contents.getTransferData(DataFlavor.stringFlavor);
               if (null == text) {
                  text = "";
               }
            } catch (Exception e) {
            }
         }
      }

      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = text;
   }

   static final void pushStringLookup(ScriptState state, int ignored) {
      // Takes the string at the adjusted object pointer, looks it up, and writes the int result at
      // the slot just below the adjusted int pointer.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.stringLookup.lookup((String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601], -975166354);
   }

   static void processConsoleInput(byte ignored) {
      // Raises the background alpha on each call while it is below 102, so the console fades in
      // over several calls.
      if (970037685 * ConsoleState.backgroundAlpha < 102) {
         ConsoleState.backgroundAlpha += 1080806318;
      }

      int index;
      // Queued commands run only when a queue index is set and any earlier pause deadline has
      // passed.
      if (-1 != ClientRegistryHolder.scriptIndex * 1257066783 && 3389622326663958121L * FileChooserTask.nextAt < Clock.currentTimeAdjusted()) {
         for(index = ClientRegistryHolder.scriptIndex * 1257066783; index < ClientRegistryHolder.pendingCommands.length; ++index) {
            // "pause N" stops running queued commands for N seconds (5 by default)
            if (ClientRegistryHolder.pendingCommands[index].startsWith("pause")) {
               int seconds = 5;

               try {
                  // The count is read from the seventh character on, so "pause 3" gives 3. A bare
                  // "pause" throws on substring and a non-number fails to parse; both are caught
                  // and leave 5.
                  seconds = Integer.parseInt(ClientRegistryHolder.pendingCommands[index].substring(6));
               } catch (Exception e) {
               }

               LocationDefinition.addChatLogLine("Pausing for " + seconds + " seconds...", -2012890192);
               // Storing the next index and a deadline of now + seconds * 1000 ms lets a later
               // call resume after the pause; returning here also skips key handling for this
               // call.
               ClientRegistryHolder.scriptIndex = -1394545953 * (index + 1);
               FileChooserTask.nextAt = (seconds * 1000 + Clock.currentTimeAdjusted()) * -3603235387694079527L;
               return;
            }

            // Each command is placed in the input line and submitted as if typed.
            ClientRegistryHolder.inputLine = ClientRegistryHolder.pendingCommands[index];
            ColorFormatter.handleKey(false, -1576961363);
         }

         // Reached only once every queued line has run without a pause.
         ClientRegistryHolder.scriptIndex = 1394545953;
      }

      int keyCode;
      // The pending scroll is applied and cleared only when the counter is non-zero; otherwise it
      // carries over to the next call.
      if (-831228471 * client.bonusCounter != 0) {
         ConsoleState.scrollLine -= -588639685 * client.pendingScroll;
         // Keeps the scroll position below the line count and, by the next check, at 0 or above.
         if (ConsoleState.scrollLine * -369442057 >= -1574480225 * ConsoleState.lineCount) {
            ConsoleState.scrollLine = 1217951641 * ConsoleState.lineCount - 112369351;
         }

         if (ConsoleState.scrollLine * -369442057 < 0) {
            ConsoleState.scrollLine = 0;
         }

         client.pendingScroll = 0;
      }

      for(index = 0; index < client.interfaceStackSize * -482754627; ++index) {
         KeyInput key = client.keyEvents[index];
         keyCode = key.getKeyCode(-871201249);
         char keyChar = key.getKeyChar(-1356330322);
         int modifiers = key.getModifiers(-650225819);
         // Code 84 sits outside the else-if chain below, so the same event is still checked
         // against every branch after it.
         if (keyCode == 84) {
            ColorFormatter.handleKey(false, -1917659539);
         }

         if (80 == keyCode) {
            ColorFormatter.handleKey(true, -1613256622);
         } else if (keyCode == 66 && 0 != (modifiers & 4)) {
            if (null != Cp1252Codec.clipboard) {
               String text = "";

               // Walks the history from the last index down to 0, skipping null or empty lines and
               // ending each copied line with a newline.
               for(int line = HistoryHolder.historyLines.length - 1; line >= 0; --line) {
                  if (null != HistoryHolder.historyLines[line] && HistoryHolder.historyLines[line].length() > 0) {
                     text = text + HistoryHolder.historyLines[line] + '\n';
                  }
               }

               Cp1252Codec.clipboard.setContents(new StringSelection(text), null);
            }
         } else if (67 == keyCode && 0 != (modifiers & 4)) {
            if (null != Cp1252Codec.clipboard) {
               try {
                  Transferable contents = Cp1252Codec.clipboard.getContents((Object)null);
                  if (contents != null) {
                     String pasted = (String)contents.getTransferData(DataFlavor.stringFlavor);
                     if (null != pasted) {
                        // The pasted text is split on newlines and passed on as separate lines;
                        // any failure is ignored.
                        MinimapRenderer.handleStartupArgs(SplitHelper.splitString(pasted, '\n', 56810910), 346132245);
                     }
                  }
               } catch (Exception e) {
               }
            }
         } else if (85 == keyCode && ClientRegistryHolder.cursorPos * 417818359 > 0) {
            // Removes the character before the cursor, so "abc" with the cursor at 2 becomes "ac"
            // with the cursor at 1.
            ClientRegistryHolder.inputLine = ClientRegistryHolder.inputLine.substring(0, 417818359 * ClientRegistryHolder.cursorPos - 1) + ClientRegistryHolder.inputLine.substring(ClientRegistryHolder.cursorPos * 417818359);
            ClientRegistryHolder.cursorPos -= -1781712185;
         } else if (keyCode == 101 && 417818359 * ClientRegistryHolder.cursorPos < ClientRegistryHolder.inputLine.length()) {
            // Removes the character at the cursor; the cursor itself stays put.
            ClientRegistryHolder.inputLine = ClientRegistryHolder.inputLine.substring(0, ClientRegistryHolder.cursorPos * 417818359) + ClientRegistryHolder.inputLine.substring(1 + ClientRegistryHolder.cursorPos * 417818359);
         } else if (keyCode == 96 && ClientRegistryHolder.cursorPos * 417818359 > 0) {
            ClientRegistryHolder.cursorPos -= -1781712185;
         } else if (keyCode == 97 && 417818359 * ClientRegistryHolder.cursorPos < ClientRegistryHolder.inputLine.length()) {
            ClientRegistryHolder.cursorPos -= 1781712185;
         } else if (keyCode == 102) {
            ClientRegistryHolder.cursorPos = 0;
         } else if (keyCode == 103) {
            ClientRegistryHolder.cursorPos = ClientRegistryHolder.inputLine.length() * -1781712185;
         } else if (keyCode == 104 && 1671706131 * ClientRegistryHolder.historyIndex < HistoryHolder.historyLines.length) {
            ClientRegistryHolder.historyIndex += 1385301019;
            EffectDefinition.refreshHistory(2137128545);
            ClientRegistryHolder.cursorPos = ClientRegistryHolder.inputLine.length() * -1781712185;
         } else if (keyCode == 105 && 1671706131 * ClientRegistryHolder.historyIndex > 0) {
            ClientRegistryHolder.historyIndex -= 1385301019;
            EffectDefinition.refreshHistory(2137128545);
            ClientRegistryHolder.cursorPos = ClientRegistryHolder.inputLine.length() * -1781712185;
         } else if (ScriptOpcodes2Text.isAlphanumeric(keyChar, (byte)-45) || "\\/.:, _-+[]~@".indexOf(keyChar) != -1) {
            ClientRegistryHolder.inputLine = ClientRegistryHolder.inputLine.substring(0, ClientRegistryHolder.cursorPos * 417818359) + client.keyEvents[index].getKeyChar(-1847089270) + ClientRegistryHolder.inputLine.substring(417818359 * ClientRegistryHolder.cursorPos);
            ClientRegistryHolder.cursorPos -= 1781712185;
         }
      }

      // Clears this cycle's key count and fade counter, so each event is handled in one call only.
      client.keyEventCount = 0;
      client.fadeStartCycle = 0;
      LoadState.resetState((byte)-12);
   }
}
