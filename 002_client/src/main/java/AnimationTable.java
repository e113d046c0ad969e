/*
 * Defines ten shared instances, created once at class load with ids 0 to 9, each able to report
 * its id in an encoded form, alongside unrelated static helpers. Three helpers act as script
 * instructions: they move the integer stack pointer of a ScriptState, read or write adjacent
 * slots, and hand results back on the same stack. resizeWindow rebuilds the canvas geometry from
 * static holders shared across the client (frame, container, canvas bounds, dirty flags) and then
 * asks for a full repaint. updateMarkerType retries rendering a marker until it succeeds, and the
 * rest rotate a coordinate or return fresh enum arrays.
 */
import java.awt.Container;
import java.awt.Insets;

public class AnimationTable {
   /**
    * Held only in scaled form: the constructor multiplies the given id by a constant, and each
    * getter multiplies it by another constant before use.
    */
   int id;
   static AnimationTable TYPE_7;
   public static AnimationTable TYPE_4;
   static AnimationTable TYPE_5;
   public static AnimationTable TYPE_3;
   static AnimationTable TYPE_0;
   static AnimationTable TYPE_9;
   static AnimationTable TYPE_6;
   static AnimationTable TYPE_8;
   static AnimationTable TYPE_2;
   static AnimationTable TYPE_1;

   /**
    * getId, getId(int) and getIdValue compute the same value: the scaled id ORed with 33554432, so
    * that bit is always set in the result.
    */
   public int getId() {
      return 33554432 | this.id * 453579897;
   }

   AnimationTable(int id) {
      this.id = id * -1434905143;
   }

   public int getId(int dummy) {
      return 33554432 | this.id * 453579897;
   }

   public int getIdValue() {
      return 33554432 | this.id * 453579897;
   }

   // Rotates a coordinate inside an 8-tile block by the given quarter turns.
   public static int rotateCoordinate(int x, int y, int rotation, int dummy) {
      // Only the low two bits count, so a rotation of 5 acts like 1. Only one coordinate comes
      // back; for x=1, y=4 the turns 0 to 3 give 4, 6, 3 and 1.
      int quarterTurns = rotation & 3;
      return 0 == quarterTurns?y:(quarterTurns == 1?7 - x:(quarterTurns == 2?7 - y:x));
   }

   static {
      TYPE_3 = new AnimationTable(3);
      TYPE_6 = new AnimationTable(6);
      TYPE_4 = new AnimationTable(4);
      TYPE_5 = new AnimationTable(5);
      TYPE_1 = new AnimationTable(1);
      TYPE_0 = new AnimationTable(0);
      TYPE_7 = new AnimationTable(7);
      TYPE_9 = new AnimationTable(9);
      TYPE_8 = new AnimationTable(8);
      TYPE_2 = new AnimationTable(2);
   }

   static final void executeAdd(ScriptState state, int dummy) {
      // Lowers the pointer, reads two neighbouring slots, then moves the pointer again and writes
      // the sum one slot below its new position. Java int addition wraps on overflow rather than
      // failing.
      state.intStackPointer -= -1814194914;
      int first = state.intStack[state.intStackPointer * 699208815];
      int second = state.intStack[699208815 * state.intStackPointer + 1];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = first + second;
   }

   static final void executeCloseFrame(ScriptState state, int dummy) {
      // The slot read depends on the pointer after it is moved, and that value goes straight to
      // the shared flag handler.
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      GameFlags.flagHandler.handleFlag(value, (byte) -114);
   }

   public static Alignment[] getAlignments(int dummy) {
      // A new array is built on each call, so a caller may change it without affecting other
      // callers.
      return new Alignment[]{Alignment.FIRST, Alignment.SECOND, Alignment.THIRD};
   }

   public static ChannelState[] getChannelStates(byte dummy) {
      return new ChannelState[]{ChannelState.FIRST, ChannelState.SECOND, ChannelState.THIRD,
              ChannelState.FOURTH, ChannelState.FIFTH, ChannelState.SIXTH};
   }

   static void resizeWindow(int dummy1, int resizeMethod, int desiredWidth, int desiredHeight, boolean resizeCanvasOnly, int dummy2) {
      // An existing full-screen frame is dropped unless full-screen mode (3) is asked for again at
      // exactly the recorded size.
      if(GameFlags.flagsEnabled && FrameHolder.frame != null && (resizeMethod != 3 || FullScreenState.solverCounter * 1507809647 != desiredWidth || 326339899 * ClientPlane.planeCounter != desiredHeight)) {
         FrameUtil.closeFrame(FrameHostHolder.frameHost, FrameHolder.frame, (short) 14398);
         FrameHolder.frame = null;
      }

      if(GameFlags.flagsEnabled && 3 == resizeMethod && FrameHolder.frame == null) {
         FrameHolder.frame = MinimapRenderer.createFullScreenFrame(FrameHostHolder.frameHost, desiredWidth, desiredHeight, 0, 0, (byte) 27);
         if(FrameHolder.frame != null) {
            // The size is recorded only after a frame was created, so the check above can reuse
            // that frame next time.
            FullScreenState.solverCounter = 2024809871 * desiredWidth;
            ClientPlane.planeCounter = -160971789 * desiredHeight;
            IntHashTable.writeCacheFile((byte) 76);
         }
      }

      // When full screen is unavailable, the method calls itself with the mode taken from the
      // settings, sizes of -1 and canvas-only set.
      if(3 == resizeMethod && (!GameFlags.flagsEnabled || FrameHolder.frame == null)) {
         resizeWindow(dummy1, ClientState.settings.connection.getStatus((byte) 127), -1, -1, true, -269344836);
      } else {
         Container container = Mode.getGameContainer((byte) 29);
         // Canvas size comes from the requested full-screen size, else the frame's size minus its
         // insets, else the game container's size.
         if(FrameHolder.frame != null) {
            CacheFileHolder.canvasWidth = desiredWidth * 2085919209;
            ScriptHandler.lastIndex = desiredHeight * -2120236055;
         } else if(CacheFileHolder.frame != null) {
            Insets insets = CacheFileHolder.frame.getInsets();
            CacheFileHolder.canvasWidth = (CacheFileHolder.frame.getSize().width - (insets.right + insets.left)) * 2085919209;
            ScriptHandler.lastIndex = (CacheFileHolder.frame.getSize().height - (insets.top + insets.bottom)) * -2120236055;
         } else {
            CacheFileHolder.canvasWidth = container.getSize().width * 2085919209;
            ScriptHandler.lastIndex = container.getSize().height * -2120236055;
         }

         // A width or height that reads back as zero or negative is reset to a fixed fallback, so
         // later layout never sees an empty canvas.
         if(968216153 * CacheFileHolder.canvasWidth <= 0) {
            CacheFileHolder.canvasWidth = 2085919209;
         }

         if(-1204599719 * ScriptHandler.lastIndex <= 0) {
            ScriptHandler.lastIndex = -2120236055;
         }

         if(1 != resizeMethod) {
            CacheFileHolder.resizeCanvas(-513350694);
         } else {
            CacheFileHolder.canvasPreferredWidth = client.clientPreferredWidth * -337743389;
            // Mode 1 centres horizontally: half the gap between the read-back canvas width and
            // base width, rounded toward zero, so 1000 and 765 give 117.
            CacheFileHolder.canvasX = 986660447 * ((CacheFileHolder.canvasWidth * 968216153 - 942850345 * client.baseWidth) / 2);
            CacheFileHolder.canvasHeight = -1755443207 * client.clientPreferredHeight;
            CacheFileHolder.canvasY = 0;
         }

         // Size check without effect.
         if(FlagEnumHolder.conditionFlag != FlagEnum.UNRESTRICTED && 390643331 * CacheFileHolder.canvasPreferredWidth < 1024 && CacheFileHolder.canvasHeight * 1311449751 < 768) {
            ;
         }

         if(!resizeCanvasOnly) {
            ClientDisplay.canvas.setSize(390643331 * CacheFileHolder.canvasPreferredWidth, 1311449751 * CacheFileHolder.canvasHeight);
            RenderContextHolder.renderContext.updateBounds(ClientDisplay.canvas, CacheFileHolder.canvasPreferredWidth * 390643331, CacheFileHolder.canvasHeight * 1311449751, (byte) -68);
            // Inside the frame the canvas is offset by the insets so it starts below the title bar
            // and borders.
            if(CacheFileHolder.frame == container) {
               Insets insets = CacheFileHolder.frame.getInsets();
               ClientDisplay.canvas.setLocation(insets.left + CacheFileHolder.canvasX * -1929863777, insets.top + CacheFileHolder.canvasY * -19777067);
            } else {
               ClientDisplay.canvas.setLocation(-1929863777 * CacheFileHolder.canvasX, -19777067 * CacheFileHolder.canvasY);
            }
         } else {
            // With canvas-only set, the canvas keeps its bounds and is only redrawn.
            CanvasRenderer.renderCanvas((byte) 95);
         }

         if(resizeMethod >= 2) {
            client.isFullScreen = true;
         } else {
            client.isFullScreen = false;
         }

         LayoutUpdater.updateLayout(-1922023222);
         if(client.pendingAction * 560603547 != -1) {
            ViewportUpdater.updateViewport(true, 1795556864);
         }

         if(InterfaceManager.getActiveInterfaceSet(-632206924).getInterfaceAt((byte) 54) != null && (TypeChecker.isSpecialType(client.gameState * -990390625, (byte) -69) || LocEntry.isWallShape(client.gameState * -990390625, (byte) 91))) {
            ConfigReloader.queueWindowPacket(InterfaceManager.getActiveInterfaceSet(508981133), (byte) 15);
         }

         // Every one of the 112 dirty flags is set, so each region is redrawn at the new size.
         for(int i = 0; i < 112; ++i) {
            client.dirtyFlags[i] = true;
         }

         client.needsRepaint = true;
      }
   }

   static void updateMarkerType(RenderContext2 renderContext, byte dummy) {
      if(-1985624011 * MinimapRenderer.selectedMarkerType == DecoderUtil.marker.markerType) {
         return;
      }

      // Without a queued interaction there is nothing to render against, so the call waits.
      if(client.interactionQueue.peek((byte) -1) == null) {
         return;
      }

      Clock.currentTimeAdjusted();
      // The selected type is stored only when rendering succeeds, so a failure is retried on the
      // next call.
      if(CompressedBlockDecoder.renderTileMap(renderContext, DecoderUtil.marker.markerType, 1348106167)) {
         MinimapRenderer.selectedMarkerType = -803911139 * DecoderUtil.marker.markerType;
      }
   }

   static final void executeIsConnected(ScriptState state, byte dummy) {
      // Pushes 1 when the connection holder reports exactly 1 and 0 for any other value.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.connectionHolder.isConnected(1636931431) == 1 ? 1 : 0;
   }
}
