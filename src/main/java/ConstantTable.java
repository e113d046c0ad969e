/**
 * Defines a fixed set of table entries, each built once in the static block from an id and three
 * small codes, and finds entries by id. Every field is stored multiplied by a constant, so any
 * code that reads a field must multiply it by the matching constant, as forId does for id. The id
 * lookups scan the array returned by LocalEntityRegistry.getDefaultTypes, not values(). The class
 * also holds routines that pop values from a ScriptState's int and object stacks, and one that
 * schedules expiry of a kind-8 KindEntry.
 */
public class ConstantTable {

   public static ConstantTable CONSTANT_0;
   public static ConstantTable CONSTANT_1;
   public static ConstantTable CONSTANT_6;
   static ConstantTable CONSTANT_2;
   static ConstantTable CONSTANT_4;
   static ConstantTable CONSTANT_13;
   static ConstantTable CONSTANT_8;
   static ConstantTable CONSTANT_14;
   public static ConstantTable CONSTANT_11;
   static ConstantTable CONSTANT_12;
   static ConstantTable CONSTANT_15;
   public static ConstantTable CONSTANT_10;
   static ConstantTable CONSTANT_9;
   public static ConstantTable CONSTANT_7;
   // The kinds TextResolver names (enum value/text/key/label, named id/reference): which of the ids above each is
   // is not in the tree, so they take the next free ids 16..21 (sizes 0) and are kept out of values().
   static ConstantTable ENUM_VALUE;
   static ConstantTable ENUM_TEXT;
   static ConstantTable ENUM_KEY;
   static ConstantTable ENUM_LABEL;
   static ConstantTable NAMED_ID;
   static ConstantTable NAMED_REF;
   public int id;
   public int widthCode;
   public int heightCode;
   public int flag;

   static {
      // Ids 3 and 5 get no entry in this block.
      CONSTANT_0 = new ConstantTable(0, 2, 2, 1);
      CONSTANT_1 = new ConstantTable(1, 2, 2, 0);
      CONSTANT_2 = new ConstantTable(2, 4, 4, 0);
      CONSTANT_4 = new ConstantTable(4, 1, 1, 1);
      CONSTANT_6 = new ConstantTable(6, 0, 4, 2);
      CONSTANT_7 = new ConstantTable(7, 0, 1, 1);
      CONSTANT_8 = new ConstantTable(8, 0, 4, 1);
      CONSTANT_9 = new ConstantTable(9, 0, 4, 1);
      CONSTANT_10 = new ConstantTable(10, 2, 2, 0);
      CONSTANT_11 = new ConstantTable(11, 0, 1, 2);
      CONSTANT_12 = new ConstantTable(12, 0, 1, 0);
      CONSTANT_13 = new ConstantTable(13, 0, 1, 0);
      CONSTANT_14 = new ConstantTable(14, 0, 4, 1);
      CONSTANT_15 = new ConstantTable(15, 0, 1, 0);
      ENUM_VALUE = new ConstantTable(16, 0, 0, 0);
      ENUM_TEXT = new ConstantTable(17, 0, 0, 0);
      ENUM_KEY = new ConstantTable(18, 0, 0, 0);
      ENUM_LABEL = new ConstantTable(19, 0, 0, 0);
      NAMED_ID = new ConstantTable(20, 0, 0, 0);
      NAMED_REF = new ConstantTable(21, 0, 0, 0);
   }

   ConstantTable(int id, int widthCode, int heightCode, int flag) {
      // Each argument is kept multiplied by its own constant; forId compares id * 291175351
      // against the plain id it receives, so any new reader of these fields needs the matching
      // multiplier.
      this.id = id * -97398265;
      this.widthCode = 1306110423 * widthCode;
      this.heightCode = -1182529819 * heightCode;
      this.flag = flag * 1063541757;
   }

   /**
    * Scans the registry array in order and returns the first entry whose decoded id equals the
    * argument, or null when none matches; lookupId runs the same scan.
    */
   public static ConstantTable forId(int id) {
      ConstantTable[] tables = LocalEntityRegistry.getDefaultTypes((short) 255);

      for (int index = 0; index < tables.length; ++index) {
         if(tables[index].id * 291175351 == id) {
            return tables[index];
         }
      }

      return null;
   }

   /**
    * Returns a new array of the 14 entries with ids 0 to 15 other than 3 and 5, not in id order,
    * so an index here is not an id.
    */
   static ConstantTable[] values() {
      return new ConstantTable[]{CONSTANT_2, CONSTANT_1, CONSTANT_12, CONSTANT_4, CONSTANT_6, CONSTANT_13, CONSTANT_11, CONSTANT_14, CONSTANT_15, CONSTANT_0, CONSTANT_7, CONSTANT_10, CONSTANT_8, CONSTANT_9};
   }

   public static ConstantTable lookupId(int id) {
      ConstantTable[] tables = LocalEntityRegistry.getDefaultTypes((short) 255);

      for (int index = 0; index < tables.length; ++index) {
         if(tables[index].id * 291175351 == id) {
            return tables[index];
         }
      }

      return null;
   }

   static final void pushFlagResult(ScriptState state, int dummy) {
      // Stores 1 when the clan setting's value is 1 and 0 for any other value.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.clan.getValue(-1942940511) == 1?1:0;
   }

   static final void setStringSlot(ObjectDef definition, FrameSet context, ScriptState state, short dummy) {
      // The popped value counts from 1, so 1 selects slot 0 and 10 selects slot 9.
      int slot = state.intStack[(state.intStackPointer -= -907097457) * 699208815] - 1;
      if(slot >= 0 && slot <= 9) {
         definition.setAction(slot, (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601], (byte)0);
      } else {
         state.objectStackPointer -= 1241736361;
      }

   }

   public static void refreshPanel(int key, int dummy) {
      // Gets the kind-8 entry for this key, creating it if absent, before its expiry is scheduled.
      KindEntry entry = KindEntry.getOrCreate(8, key);
      entry.scheduleExpiry(1867259926);
   }
}
