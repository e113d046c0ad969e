/**
 * Defines nine shared Priority instances, each pairing a level from 0 to 8 with a boolean flag. It
 * also holds three static script handlers: two write the local player's group size or name into
 * the script stacks, and one resets the camera.
 */
public class Priority {
   static Priority PRIORITY_A;
   static Priority PRIORITY_B;
   static Priority PRIORITY_C;
   static Priority PRIORITY_D;
   static Priority PRIORITY_E;
   static Priority PRIORITY_F;
   static Priority PRIORITY_G = new Priority(0, false);
   static Priority PRIORITY_H;
   public boolean flag;
   int level;
   public static Priority PRIORITY_I = new Priority(1, false);

   static {
      // Runs after the PRIORITY_G and PRIORITY_I field initialisers, because static initialisers
      // run in textual order. Levels 2 to 4 get flag false and levels 5 to 8 get flag true.
      PRIORITY_A = new Priority(2, false);
      PRIORITY_D = new Priority(3, false);
      PRIORITY_E = new Priority(4, false);
      PRIORITY_F = new Priority(5, true);
      PRIORITY_B = new Priority(6, true);
      PRIORITY_H = new Priority(7, true);
      PRIORITY_C = new Priority(8, true);
   }

   Priority(int level, boolean flag) {
      // Stores the level multiplied by a fixed constant rather than as the raw value.
      this.level = -1989719133 * level;
      this.flag = flag;
   }

   static final void runGetPlayerCount(ScriptState state, byte unused) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ComponentLoader.localPlayer.playerGroup.size((byte)1);
   }

   static final void runGetPlayerName(ScriptState state, byte unused) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ComponentLoader.localPlayer.getName(-2082239052);
   }

   static final void runResetCamera(ScriptState state, short unused) {
      CameraControl.reset(16711935);
   }
}
