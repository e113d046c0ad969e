/**
 * Three shared Tier instances each hold a scaled code, which getCode, getValue and getId read back
 * through one matching factor. The class adds static helpers. Five array methods each return a new
 * array in the order tierTwo, tierOne, tierZero. The other helpers pop script arguments into an
 * ObjectDef, map a library name to a platform file name and blend two colours.
 */
public class Tier implements Identifiable {
   int code;
   static Tier tierOne;
   static Tier tierTwo;
   /**
    * Created by its field initialiser before the static block builds tierOne and tierTwo.
    */
   static Tier tierZero = new Tier(0);

   static {
      tierOne = new Tier(1);
      tierTwo = new Tier(2);
   }

   public static Tier[] allTiers() {
      // Each call builds a new array in this order, as do tierValues, getTiers, listTiers and
      // tiers.
      return new Tier[]{tierTwo, tierOne, tierZero};
   }

   Tier(int tier) {
      // Stored scaled; getCode, getValue and getId all multiply back by the same factor, so they
      // agree.
      this.code = 1050946935 * tier;
   }

   public int getCode() {
      return -561202105 * this.code;
   }

   public int getValue() {
      return -561202105 * this.code;
   }

   public static Tier[] tierValues() {
      return new Tier[]{tierTwo, tierOne, tierZero};
   }

   public static Tier[] getTiers() {
      return new Tier[]{tierTwo, tierOne, tierZero};
   }

   public static Tier[] listTiers() {
      return new Tier[]{tierTwo, tierOne, tierZero};
   }

   @Override
   public int getId(byte dummy) {
      return -561202105 * this.code;
   }

   public static Tier[] tiers() {
      return new Tier[]{tierTwo, tierOne, tierZero};
   }

   static final void setStringArgument(ObjectDef obj, FrameSet group, ScriptState state, int dummy) {
      // The string is taken from the object stack before popIntArgs reads any int arguments.
      String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      if (Counter.popIntArgs(text, state, (byte)117) != null) {
         // When popIntArgs returns non-null, the last character is dropped, e.g. "abc" becomes
         // "ab".
         text = text.substring(0, text.length() - 1);
      }

      // Built from the possibly shortened text; hasEventHandlers is then set on every call.
      obj.dataObjects25 = ClientStateController.buildScriptArgs(text, state, -227637675);
      obj.hasEventHandlers = true;
   }

   static final void pushEntryValue(ScriptState state, int dummy) {
      // Pops an index and pushes that entry's value; an index outside client.trackedSlots throws.
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.trackedSlots[index].sizeY
         * 485593535;
   }

   // maps a library base name to the platform's native library file name
   static String getNativeLibraryName(String name, int dummy) {
      // Prefixes are matched case-sensitively, so osName must start in lower case. For example,
      // name "gl" gives "gl.dll", "libgl.so" or "libgl.dylib", and any other prefix returns null.
      if (ClientReset.osName.startsWith("win")) {
         return name + ".dll";
      }
      if (ClientReset.osName.startsWith("linux")) {
         return "lib" + name + ".so";
      }
      if (ClientReset.osName.startsWith("mac")) {
         return "lib" + name + ".dylib";
      }
      return null;
   }

   static final void applyRectState(ObjectDef obj, FrameSet group, ScriptState state, byte dummy) {
      // pops six ints off the stack
      state.intStackPointer -= -1147617446;
      // The six values are read from consecutive slots in this order, and each is stored scaled by
      // its own factor.
      obj.translateX = state.intStack[699208815 * state.intStackPointer] * -1237363471;
      obj.translateY = state.intStack[1 + state.intStackPointer * 699208815] * -293579743;
      obj.modelAngleX = state.intStack[state.intStackPointer * 699208815 + 2] * 1008368343;
      obj.modelAngleY = -1272012987 * state.intStack[3 + state.intStackPointer * 699208815];
      obj.modelAngleZ = -1625277221 * state.intStack[4 + 699208815 * state.intStackPointer];
      obj.modelZoom = -888328093 * state.intStack[5 + 699208815 * state.intStackPointer];
      // The widget is marked visible on every call. The panel refresh and buffer submit below run
      // only when childIndex reads as -1 and group.flag is false.
      SlotTable.markVisibleWidget(obj, -974478455);
      if (-1 == obj.childIndex * -851493573 && !group.flag) {
         ConstantTable.refreshPanel(obj.id * 766496395, -1252875804);
         TurnEntityAction.submitCachedBuffer(766496395 * obj.id, (byte)-8);
      }

   }

   public static int scaleFloatToInt(int color1, int color2, float alpha, int dummy) {
      // The float is cast to int before blending, which truncates toward zero; for example, 0.9f
      // becomes 0 and 2.7f becomes 2.
      return CharCodeTableLoader.blendColors(color1, color2, (int)alpha, 1199508130);
   }
}
