/**
 * Declares fifteen fixed ScriptMode constants and returns them in one set order, and also holds
 * two unrelated helpers. One helper maps an encoded integer to a ConnectionState2 constant. The
 * other two methods are script operations that read from and write to the integer stack of a
 * ScriptState.
 */
public class ScriptMode {

   public static ScriptMode MODE_O = new ScriptMode(6);

   public static ScriptMode MODE_N = new ScriptMode(3);

   public static ScriptMode MODE_L = new ScriptMode(7);

   public static ScriptMode MODE_I = new ScriptMode(18);

   public static ScriptMode MODE_J = new ScriptMode(7);

   public static ScriptMode MODE_K = new ScriptMode(21);

   public static ScriptMode MODE_G = new ScriptMode(7);

   public static ScriptMode MODE_H = new ScriptMode(10);

   public static ScriptMode MODE_E = new ScriptMode(5);

   public static ScriptMode MODE_B = new ScriptMode(5);

   public static ScriptMode MODE_F = new ScriptMode(-1);

   public static ScriptMode MODE_M = new ScriptMode(2);

   public static ScriptMode MODE_C = new ScriptMode(-1);

   public static ScriptMode MODE_D = new ScriptMode(9);

   public static ScriptMode MODE_A = new ScriptMode(8);

   public static ScriptMode[] getAllModes() {
      // The array order differs from the declaration order (N, B, O, D, E, ...), so any caller
      // that indexes into it gets this order. The array literal builds a new array on each call,
      // so changing the returned array does not affect later calls.
      return new ScriptMode[]{MODE_N, MODE_B, MODE_O, MODE_D, MODE_E, MODE_F, MODE_G, MODE_H, MODE_I, MODE_J, MODE_K, MODE_L, MODE_A, MODE_C, MODE_M};
   }

   ScriptMode(int value) {
   }

   public static ScriptMode[] getAllModesCopy() {
      return new ScriptMode[]{MODE_N, MODE_B, MODE_O, MODE_D, MODE_E, MODE_F, MODE_G, MODE_H, MODE_I, MODE_J, MODE_K, MODE_L, MODE_A, MODE_C, MODE_M};
   }

   public static ConnectionState2 findByIdentifier(int identifier, int dummy) {
      // Each constant's stored identifier is multiplied by -1523835469 and then compared with the
      // argument. The checks run in the order B, D, C, A, G, E, F and the first match wins. An
      // identifier that matches none of them returns null.
      if(identifier == ConnectionState2.STATE_B.identifier * -1523835469) {
         return ConnectionState2.STATE_B;
      } else if(identifier == -1523835469 * ConnectionState2.STATE_D.identifier) {
         return ConnectionState2.STATE_D;
      } else if(-1523835469 * ConnectionState2.STATE_C.identifier == identifier) {
         return ConnectionState2.STATE_C;
      } else if(ConnectionState2.STATE_A.identifier * -1523835469 == identifier) {
         return ConnectionState2.STATE_A;
      } else if(identifier == -1523835469 * ConnectionState2.STATE_G.identifier) {
         return ConnectionState2.STATE_G;
      } else if(-1523835469 * ConnectionState2.STATE_E.identifier == identifier) {
         return ConnectionState2.STATE_E;
      } else {
         return identifier == ConnectionState2.STATE_F.identifier * -1523835469?ConnectionState2.STATE_F:null;
      }
   }

   static final void pushLookupValue(ScriptState state, byte dummy) {
      // Reads a key from the int stack and looks up its entry in Archive.dataStore. It then writes
      // that entry's id, rescaled by a constant, into the slot just below the updated pointer.
      int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = Archive.dataStore.getEntry(key, (byte)-47).id * -1332482787;
   }

   static final void pushCounterValues(ScriptState state, int dummy) {
      // Pushes the frames-per-second value twice, then the constant 1.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = CacheFileHolder.framesPerSecond * -1303242431;
      // Both writes read the same static field and multiply by the same constant, so the two slots
      // get the same value unless framesPerSecond changes between the two reads.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1303242431 * CacheFileHolder.framesPerSecond;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
   }

}
