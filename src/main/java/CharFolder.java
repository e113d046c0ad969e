/**
 * Holds two shared instances built from 0 and 1, plus static helpers. One helper maps five
 * character codes to plain letters. A per-frame update advances camera smoothing, refreshes
 * interface state and the cursor, and updates entity models around the local player. The rest are
 * script-op entries. The frame update reads and resets shared client fields, so its step order
 * matters: dirty flags are copied before they are cleared, and cameraDecay is passed on before it
 * is zeroed.
 */
public class CharFolder {

   static final void scriptOp259(ScriptState state, int dummy) {
      throw new IllegalStateException("CharFolder.scriptOp259: script op 259 is not in the tree");
   }

   static CharFolder FOLDING_OFF = new CharFolder(0);

         public static CharFolder FOLDING_ON = new CharFolder(1);
   int value;

   CharFolder(int i) {
      this.value = i * -1455835253;
   }

   /**
    * Returns 'E' for 198 and 338, 'e' for 230 and 339, and 's' for 223. Any other char gives char
    * 0, so callers can test the result against 0 to see whether folding applied. The int argument
    * is not read.
    */
   static char foldLigatureChar(char c, int i) {
      return 198 == c?'E':(230 == c?'e':(223 == c?'s':(338 == c?'E':(339 == c?'e':0))));
   }

   static final void updateGameFrame(long dt) {
      // Camera smoothing runs only while the world map has a renderer. Mode 2 or 4 takes one
      // smoothing path, mode 5 another, and any other mode skips it.
      if(client.worldMap.getRenderer((byte) -1) != null) {
         if(1415091209 * client.cameraModeSetting == 2 || 1415091209 * client.cameraModeSetting == 4) {
            MarkupTextRenderer.smoothCameraStep(dt);
         } else if(1415091209 * client.cameraModeSetting == 5) {
            AmbientColorSource.updateCameraSmoothing(dt);
         }
      }

      AlwaysOnToggle.flushQueue(LinkList.dataFile, client.frameCounter);
      if(560603547 * client.rootInterfaceId != -1) {
         CacheFlag.refreshComponentGroup(client.rootInterfaceId * 560603547, (byte) 24);
      }

      int value;
      // Each rect's dirty flag is saved into previousVisibleFlags before it is cleared. Swapping
      // the two statements would copy false into every slot.
      for(value = 0; value < client.rectCount * -121919659; ++value) {
         client.previousVisibleFlags[value] = client.dirtyFlags[value];
         client.dirtyFlags[value] = false;
      }

      client.lastDrawCycle = client.frameCounter * -550878787;
      Picker.reset(-1, -1, (byte) -85);
      if(560603547 * client.rootInterfaceId != -1) {
         // With a root interface open, rectCount drops to 0 before the overlay renders, so the
         // dirty loop on the next frame covers only the rects counted after this point.
         client.rectCount = 0;
         LittleEndianReader.renderMinimapOverlay((byte) 12);
      }

      LinkList.dataFile.flush();
      VarType.handleClickDispatch(LinkList.dataFile, 2128083365);
      // The cursor falls back in three steps: the tracker's cursor, then widgetCursor, then
      // fallbackCursor. At each step -1 means none.
      value = CursorTracker.getCursor((byte) 16);
      if(value == -1) {
         value = client.widgetCursor * 1930665851;
      }

      if(value == -1) {
         value = -646122909 * client.fallbackCursor;
      }

      BoundingBox.updateCursor(value, (byte) 42);
      // The footprint size shifted left by 8 is added to both x and z, so a size of 1 adds 256 to
      // each coordinate.
      value = ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) << 8;
      Vector3 v = ComponentLoader.localPlayer.getTransform().translation;
      StringTriple.updateEntityModels(ComponentLoader.localPlayer.level, (int)v.x + value, (int)v.z + value, client.cameraDecay * -797688947, 1435526193);
      // Zeroing after the call means each frame's accumulated decay is applied only once.
      client.cameraDecay = 0;
   }

   static final void pushSettingValue(ScriptState scriptState, short i) {
      // Moves the stack pointer, then writes the node's scaled count into the slot just below the
      // new pointer product.
      scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = scriptState.currentNode.count * -1299484335;
   }
}
