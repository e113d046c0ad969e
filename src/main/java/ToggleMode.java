/**
 * Two fixed instances, ZERO and ONE, hold scaled ids, and four identical lookups map an id back to
 * an instance or to null. The static helpers act on script state, the client session and effect
 * entries.
 */
public class ToggleMode {

   // The kind of actor a target stands for (TargetResolver/ClientSource): ZERO = player, ONE = NPC.
   public static ToggleMode ZERO = new ToggleMode(0);
   public static ToggleMode ONE = new ToggleMode(1);

   /**
    * Holds the constructor argument times a fixed factor; lookups compare against the field times
    * another factor.
    */
   int id;
   static int globalValue;

   /**
    * Any id other than the two known ones returns null.
    */
   public static ToggleMode lookupById(int id) {
      return id == -588069943 * ToggleMode.ZERO.id?ToggleMode.ZERO:(id == ToggleMode.ONE.id * -588069943?ToggleMode.ONE:null);
   }

   ToggleMode(int id) {
      this.id = id * 1093977721;
   }

   public static ToggleMode findById(int id) {
      return id == -588069943 * ToggleMode.ZERO.id?ToggleMode.ZERO:(id == ToggleMode.ONE.id * -588069943?ToggleMode.ONE:null);
   }

   public static ToggleMode resolveById(int id) {
      return id == -588069943 * ToggleMode.ZERO.id?ToggleMode.ZERO:(id == ToggleMode.ONE.id * -588069943?ToggleMode.ONE:null);
   }

   public static ToggleMode matchById(int id) {
      return id == -588069943 * ToggleMode.ZERO.id?ToggleMode.ZERO:(id == ToggleMode.ONE.id * -588069943?ToggleMode.ONE:null);
   }

   static void execIsNonEmpty(ScriptState state, int sign) {
      // The result overwrites the top int-stack slot, and the pointer is unchanged.
      state.intStack[699208815 * state.intStackPointer - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 110).meetsScore(TimingUtils.crypto, (byte) 38)?1:0;
   }

   static final void resetClientSession(byte dummy) {
      client.currentSceneId = 1737271443;
      client.scenePhase = 1314410341;
      client.connection2 = null;
      MinimapRenderer2.resetSceneState((byte) -32);
   }

   static void spawnEffect(int idLow, int idHigh, int x, int y, short dummy) {
      // For idHigh 1 and idLow 5 the key is 0x100000005.
      KindEntry effect = KindEntry.getOrCreate(20, ((long) idHigh << 32) | (long) idLow);
      effect.markDirty();
      effect.xPos = x * 704441463;
      effect.yPos = -833062867 * y;
   }

   static final void dispatchWidgetAction(ScriptState state, byte dummy) {
      ScriptRunner.runHandlers((state.paused?state.altCursor:state.cursor).currentObject, state, 365352315);
   }
}
