/*
 * Implements the OverlayApi callbacks without loading anything. The asset-readiness checks return
 * true at once, and the model-loading hooks do nothing. The three text-drawing hooks each fill the
 * whole canvas with the colour held by the wrapped IntParser, but only when asked to redraw. The
 * class also holds unrelated static helpers: a factory that wraps a socket in a SocketConnection,
 * and two script-stack handlers that read ints from a ScriptState.
 */
import java.io.IOException;
import java.net.Socket;

public class ConfigHolder implements OverlayApi {
   /**
    * Set by the constructor; its value, scaled by a constant, is the fill colour that every
    * drawing hook passes to fillRect.
    */
   IntParser intWrapper;
   static SpriteRenderer rasterizer;
   public static SourceListDefinition objectBank;

   @Override
   public void loadModelsAlt() {
   }

   @Override
   public void drawTimedText(boolean redraw, int unused) {
      if(redraw) {
         // fill the whole canvas with the wrapped colour
         LinkList.dataFile.fillRect(0, 0, CacheFileHolder.canvasPreferredWidth * 390643331, 1311449751 * CacheFileHolder.canvasHeight, -247016297 * this.intWrapper.value, 0);
      }

   }

   @Override
   public void loadModels(byte unused) {
   }

   @Override
   public boolean areAssetsReady(byte unused) {
      // Nothing is loaded here, so readiness is reported at once.
      return true;
   }

   @Override
   public void drawLabelText(boolean redraw) {
      // drawLabelText, drawTextWithTimer and drawTimedText all paint the same fill, and only when redraw is true.
      if(redraw) {
         LinkList.dataFile.fillRect(0, 0, CacheFileHolder.canvasPreferredWidth * 390643331, 1311449751 * CacheFileHolder.canvasHeight, -247016297 * this.intWrapper.value, 0);
      }

   }

   @Override
   public void loadModelsDefault() {
   }

   ConfigHolder(IntParser intWrapper) {
      this.intWrapper = intWrapper;
   }

   @Override
   public void loadModelsChecked() {
   }

   @Override
   public void drawTextWithTimer(boolean redraw) {
      if(redraw) {
         LinkList.dataFile.fillRect(0, 0, CacheFileHolder.canvasPreferredWidth * 390643331, 1311449751 * CacheFileHolder.canvasHeight, -247016297 * this.intWrapper.value, 0);
      }

   }

   @Override
   public boolean areAssetsReadyChecked() {
      return true;
   }

   @Override
   public boolean areAssetsReadyAlt() {
      return true;
   }

   /**
    * Builds a SocketConnection over the given socket with the given buffer size; any IOException
    * from it reaches the caller.
    */
   public static ConnectionBase openConnection(Socket socket, int bufferSize, int unused) throws IOException {
      return new SocketConnection(socket, bufferSize);
   }

   static void testOperation(ScriptState state, byte unused) {
      // pops two values and pushes 1 if the definition matches, else 0
      state.intStack[state.intStackPointer * 699208815 - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)4).meetsVarpRangeAt(TimingUtils.crypto, state.intStack[state.intStackPointer * 699208815 - 1], 2069718515)?1:0;
      // The pointer moves only after the result is stored, because the store indexes from the
      // pointer's earlier value.
      state.intStackPointer -= -907097457;
   }

   static final void resetCacheState(ScriptState state, byte unused) {
      // Pops the top value; the settings are rewritten and saved only when it differs from the
      // current titles value, so repeating the same value causes no cache write.
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      if (value != ClientState.settings.titles.getValueFor((byte)107)) {
         ClientState.settings.readPacketData(ClientState.settings.titles, value, (byte) 14);
         IntHashTable.writeCacheFile((byte) 78);
         // Cleared after the cache write; resetState in DateUtil raises the same flag.
         client.settingsDirty = false;
      }

   }
}
