/*
 * Runs a polling loop for a ThreadedEngine. Until owner.shutdown is set, each pass takes a map
 * from StateKind to MusicTrack arrays, calls updateIfAudible on every track under each key that is
 * not suspended, then calls LinkedNode.emitLongDigits(25L). run and the four pumpRequests methods
 * hold the same loop and differ only in the int arguments they pass along. An exception ends the
 * loop and goes to DefinitionCache2.reportError; the pump does not restart. The static helpers
 * queue an ActionSender, switch display mode from a script stack, test ASCII letters, and draw a
 * viewport-clamped hint marker whose click area they record.
 */
import java.util.HashMap;
import java.util.Set;

class RequestPump implements Runnable {
   /**
    * Shared with the engine, which supplies the channel map; its shutdown flag is read again at
    * the top of every pass.
    */
   ThreadedEngine owner;
   public static boolean enabled;

   public void pumpRequestsA() {
      try {
         while (!owner.shutdown) {
            // The map is fetched again on each pass rather than kept, so each pass works on
            // whatever the engine returns at that moment.
            HashMap requestMap = owner.snapshotChannels(-717624630);

            for (StateKind priority : (Set<StateKind>) requestMap.keySet()) {
               // A suspended key skips its whole array, so none of its tracks are updated on this
               // pass.
               if (!priority.suspended) {
                  MusicTrack[] channels = (MusicTrack[])requestMap.get(priority);

                  // A null array or a null track throws here; the catch reports the exception and
                  // the loop stops.
                  for (int index = 0; index < channels.length; index++) {
                     channels[index].updateIfAudible(-1956567484);
                  }
               }
            }

            // Runs once per pass, after all tracks have been updated, always with the argument 25.
            LinkedNode.emitLongDigits(25L);
         }
      } catch (Exception exc) {
         // The catch lies outside the while, so after any exception the method returns and this
         // pump stops for good.
         DefinitionCache2.reportError(null, exc, -1721008108);
      }
   }

   @Override
   public void run() {
      try {
         while (!owner.shutdown) {
            HashMap requestMap = owner.snapshotChannels(-1565859224);

            for (StateKind priority : (Set<StateKind>) requestMap.keySet()) {
               if (!priority.suspended) {
                  MusicTrack[] channels = (MusicTrack[])requestMap.get(priority);

                  for (int index = 0; index < channels.length; index++) {
                     channels[index].updateIfAudible(-1942581948);
                  }
               }
            }

            LinkedNode.emitLongDigits(25L);
         }
      } catch (Exception exc) {
         DefinitionCache2.reportError(null, exc, 1521114174);
      }
   }

   /**
    * Same loop as run; only the pass-through int arguments differ.
    */
   public void pumpRequestsB() {
      try {
         while (!owner.shutdown) {
            HashMap requestMap = owner.snapshotChannels(-1969901190);

            for (StateKind priority : (Set<StateKind>) requestMap.keySet()) {
               if (!priority.suspended) {
                  MusicTrack[] channels = (MusicTrack[])requestMap.get(priority);

                  for (int index = 0; index < channels.length; index++) {
                     channels[index].updateIfAudible(-1814596513);
                  }
               }
            }

            LinkedNode.emitLongDigits(25L);
         }
      } catch (Exception exc) {
         DefinitionCache2.reportError(null, exc, -1852464320);
      }
   }

   /**
    * Same loop as run; only the pass-through int arguments differ.
    */
   public void pumpRequestsC() {
      try {
         while (!owner.shutdown) {
            HashMap requestMap = owner.snapshotChannels(-738308801);

            for (StateKind priority : (Set<StateKind>) requestMap.keySet()) {
               if (!priority.suspended) {
                  MusicTrack[] channels = (MusicTrack[])requestMap.get(priority);

                  for (int index = 0; index < channels.length; index++) {
                     channels[index].updateIfAudible(-1988554486);
                  }
               }
            }

            LinkedNode.emitLongDigits(25L);
         }
      } catch (Exception exc) {
         DefinitionCache2.reportError(null, exc, -1762342028);
      }
   }

   /**
    * Same loop as run; only the pass-through int arguments differ.
    */
   public void pumpRequestsD() {
      try {
         while (!owner.shutdown) {
            HashMap requestMap = owner.snapshotChannels(-519024696);

            for (StateKind priority : (Set<StateKind>) requestMap.keySet()) {
               if (!priority.suspended) {
                  MusicTrack[] channels = (MusicTrack[])requestMap.get(priority);

                  for (int index = 0; index < channels.length; index++) {
                     channels[index].updateIfAudible(-1782134066);
                  }
               }
            }

            LinkedNode.emitLongDigits(25L);
         }
      } catch (Exception exc) {
         DefinitionCache2.reportError(null, exc, 1916067183);
      }
   }

   RequestPump(ThreadedEngine orig) {
      owner = orig;
   }

   public static void postMessage(int value, int n) {
      // The value is wrapped in a new ActionSender and queued; it is acted on whenever TaskQueue
      // processes it, not during this call.
      TaskQueue.submit(new ActionSender(value), 1652160161);
   }

   static final void noOp(ScriptState state, byte b) {
   }

   static final void handleMenuOp(ScriptState state, int i) {
      // The stack pointer field is adjusted before the read, so one int is popped even when the
      // mode is then ignored.
      int mode = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // Only modes 1 and 2 are applied; any other popped value is dropped silently.
      if (mode >= 1 && mode <= 2) {
         client.applyDisplayMode(mode, -1, -1, false);
      }
   }

   public static boolean isAsciiLetter(char c, int n) {
      // Only A–Z (65–90) and a–z (97–122) count; digits and accented letters return false.
      return c >= 65 && c <= 90 || c >= 97 && c <= 122;
   }

   static void drawHintMarker(RenderContext2 ctx, SeededNode hint, ObjectDefinition2 def, int i) {
      SpriteRenderer model = def.getIconModel(ctx, (byte)127);
      // With no icon model, nothing is drawn and no click area is recorded.
      if (model != null) {
         // sizeX becomes the larger of depth and clip width and serves as the marker's side length
         // on both axes.
         int sizeX = model.getDepth();
         if (model.getClipX() > sizeX) {
            sizeX = model.getClipX();
         }

         int hintPadding = 10;
         int x = hint.offsetX * 2068236091;
         int y = hint.offsetY * -1454810765;
         int textW = 0;
         int textH = 0;
         if (null != def.name) {
            textH = Fonts.hintMetrics.getParagraphHeight(def.name, 390643331 * CacheFileHolder.canvasPreferredWidth, 0, null, (byte)2);
            textW = Fonts.hintMetrics.getParagraphWidth(def.name, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte)0);
         }

         int textX = sizeX / 2 + hint.offsetX * 2068236091;
         int textY = -1454810765 * hint.offsetY;
         // keep the marker inside the viewport and move the label beside it
         if (x < sizeX + CameraOffsetHolder.viewMinX) {
            x = CameraOffsetHolder.viewMinX;
            textX = hintPadding + (CameraOffsetHolder.viewMinX + sizeX / 2) + (textW / 2 + 5);
         } else if (x > CameraOffsetHolder.viewMaxX - sizeX) {
            x = CameraOffsetHolder.viewMaxX - sizeX;
            textX = CameraOffsetHolder.viewMaxX - sizeX / 2 - hintPadding - textW / 2 - 5;
         }

         // The vertical clamp also uses sizeX. At the top the label goes below the marker; at the
         // bottom it is raised by textH so it stays inside the view.
         if (y < sizeX + CameraOffsetHolder.viewMinY) {
            y = CameraOffsetHolder.viewMinY;
            textY = hintPadding + CameraOffsetHolder.viewMinY + sizeX / 2;
         } else if (y > CameraOffsetHolder.viewMaxY - sizeX) {
            y = CameraOffsetHolder.viewMaxY - sizeX;
            textY = CameraOffsetHolder.viewMaxY - sizeX / 2 - hintPadding - textH;
         }

         float imgX = x + sizeX / 2.0F;
         float imgY = y + sizeX / 2.0F;
         // The angle is the direction from the original position to the clamped one, scaled so
         // that π maps to 32767 and masked to 16 bits; an unclamped marker gives atan2(0, 0) = 0,
         // and a marker pushed 100 px right gives atan2(100, 0) = π/2, or 16383.
         model.drawSpriteCenteredRotatedB(
            imgX, imgY, 4096, (int)(Math.atan2(x - hint.offsetX * 2068236091, y - hint.offsetY * -1454810765) / Math.PI * 32767.0) & '\uffff'
         );
         // -2 stays in all four bounds when there is no name, so the recorded secondary box then
         // collapses to one point.
         int left = -2;
         int top = -2;
         int right = -2;
         int bottom = -2;
         if (null != def.name) {
            left = textX - textW / 2 - 5;
            top = textY;
            right = textW + left + 10;
            bottom = textH + top + 3;
            // A value of 0 means no fill here and no border below; either can be drawn without the
            // other.
            if (def.mapIconId * 1674980443 != 0) {
               ctx.fillRectangle(left, top, right - left, bottom - top, 1674980443 * def.mapIconId, -1841794208);
            }

            if (0 != 481538087 * def.contrast) {
               ctx.drawRectangle(left, top, right - left, bottom - top, def.contrast * 481538087, 1473980606);
            }

            // The text colour is OR'ed with 0xFF000000 (-16777216), so the alpha byte is always
            // set.
            FontRenderers.hintFont
               .drawParagraph(
                  def.name,
                  textX,
                  textY,
                  textW,
                  textH,
                  -16777216 | -954263919 * def.sizeX,
                  MinimapController.regionTable.delay * -1554569965,
                  1,
                  0,
                  0,
                  null,
                  null,
                  null,
                  0,
                  0,
                  -1559820637
               );
         }

         // A click area is recorded when a model id is set (not -1) or a name exists, even if the
         // label box is still the -2 sentinel.
         if (-1 != 81280579 * def.primaryModelId || def.name != null) {
            RegionBoundsNode marker = new RegionBoundsNode(hint);
            // The primary box spans halfSize either side of x and y; each bound is stored
            // multiplied by its own constant.
            int halfSize = sizeX >> 1;
            marker.primaryMinX = -962177447 * (x - halfSize);
            marker.primaryMaxX = (x + halfSize) * 404918277;
            marker.primaryMinY = (y - halfSize) * -1882893221;
            marker.primaryMaxY = (y + halfSize) * 455842571;
            marker.secondaryMinX = left * 224330869;
            marker.secondaryMaxX = right * -1082340587;
            marker.secondaryMinY = top * -716638283;
            marker.secondaryMaxY = bottom * -2044417437;
            ClickAreas.hintAreas.add(marker, -1930361455);
         }
      }
   }
}
