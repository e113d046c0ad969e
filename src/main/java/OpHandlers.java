import java.io.File;
import java.util.Calendar;

/**
 * Implements script opcode handlers and a few helpers that work on a ScriptState's int stack and
 * object stack. Most handlers take an entry id from the int stack and resolve it through
 * ConnectionPacketQueue.languageConfigs.getEntryAt. They then push one of three results: a field
 * of that entry, a 0/1 answer from one of its test methods, or the length of one of its arrays.
 * Stack pointers are stored scaled, and every slot index is computed by multiplying the pointer by
 * a constant, so each handler uses the same paired constants for its reads and pointer updates.
 * The remaining statics format a timestamp, isolate the highest set bit of an int, pick an actor
 * sound from its current sequence, and pass bounds to the scene renderer.
 */
public final class OpHandlers {
   static File storageFile;

   /**
    * Reads the entry id from the top int slot, and the pointer update moves past that slot. The
    * entry's selectedText then goes onto the object stack, so int depth drops by one and object
    * depth grows by one.
    */
   static void pushStringFieldB(ScriptState state) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)60).selectedText;
   }

   /**
    * Binary test: the slot below the top holds the entry id, and the top slot holds the argument
    * given to meetsConditionAt. The answer is written as 1 for true and 0 for false over the id
    * slot.
    */
   static void evalEqualsL(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)83).meetsConditionAt(TimingUtils.crypto, state.intStack[state.intStackPointer * 699208815 - 1], (byte)1)?1:0;
      // The pointer moves only after the write, so both operands stay readable during the call.
      // Afterwards the 0/1 answer is the new top of the stack.
      state.intStackPointer -= -907097457;
   }

   /**
    * Same shape as pushStringFieldB: it consumes one int id and pushes the entry's text field onto
    * the object stack.
    */
   static void pushIntFieldC(ScriptState state) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)68).text;
   }

   /**
    * Same shape as evalEqualsL, but tests with meetsStatAtB. The 0/1 result replaces the id slot
    * before the top argument slot is dropped.
    */
   static void evalSameS(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 2], (byte)76).meetsStatAtB(TimingUtils.crypto, state.intStack[state.intStackPointer * 699208815 - 1], (byte)3)?1:0;
      state.intStackPointer -= -907097457;
   }

   /**
    * In-place unary load: the top int slot changes from an entry id to that entry's width. The
    * width is multiplied by a constant on read, and the pointer is left as is.
    */
   static void loadFieldI(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)73).width * -1839407193;
   }

   /**
    * A boolean field becomes an int in the same slot: hidden gives 1, otherwise 0.
    */
   static void loadBoolFieldK(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1], (byte)72).hidden?1:0;
   }

   /**
    * The entry id sits below the top and the row index is on top. It reads column 0 of
    * levelRequirements[row] into the id slot, then drops the index slot. A row outside the array
    * throws ArrayIndexOutOfBoundsException, which nothing here catches.
    */
   static void loadArrayS0(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)23).levelRequirements[state.intStack[699208815 * state.intStackPointer - 1]][0];
      state.intStackPointer -= -907097457;
   }

   static void testFieldN(ScriptState state) {
      // Replaces the top id slot with 1 if meetsAnyHighRequirement holds for the entry, else 0.
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)72).meetsAnyHighRequirement(TimingUtils.crypto, 1365418290)?1:0;
   }

   /**
    * Loads the entry's height, multiplied by its read constant, in place of the id.
    */
   static void loadFieldNScaled(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1], (byte)112).height * 2010934235;
   }

   static void loadFieldI2(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)3).width * -1839407193;
   }

   static void loadBoolFieldK2(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1], (byte)9).hidden?1:0;
   }

   /**
    * Loads lineSpacing, scaled on read, over the id slot.
    */
   static void loadFieldP(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1], (byte)84).lineSpacing * -855194539;
   }

   static void loadFieldP2(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1], (byte)98).lineSpacing * -855194539;
   }

   /**
    * Both int operands are read in place: the entry id below the top and the array index on top.
    * varpStrings[index] is pushed onto the object stack.
    */
   static void loadArrayW(ScriptState state) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 2], (byte)60).varpStrings[state.intStack[699208815 * state.intStackPointer - 1]];
      // This is the same pointer adjustment pushNamedValue makes before reading its two ints, so
      // it discards both int operands here.
      state.intStackPointer -= -1814194914;
   }

   /**
    * Pops the id, then pushes the length of conditionIds back onto the int stack. An array of 3
    * gives 3, and a null array gives 0, so a missing list reads the same as an empty one.
    */
   static void arrayLengthL(ScriptState state) {
      WidgetDefinition definition = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)41);
      // This adjustment reverses the one on the previous line, so the length lands in the slot the
      // id occupied.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.conditionIds == null?0:definition.conditionIds.length;
   }

   static void arrayLengthL2(ScriptState state) {
      WidgetDefinition definition = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)125);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.conditionIds == null?0:definition.conditionIds.length;
   }

   static void arrayLengthL3(ScriptState state) {
      WidgetDefinition definition = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)13);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.conditionIds == null?0:definition.conditionIds.length;
   }

   static void arrayLengthL4(ScriptState state) {
      WidgetDefinition definition = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)82);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.conditionIds == null?0:definition.conditionIds.length;
   }

   /**
    * 1 if meetsAnyRequirementChecked holds for the entry, else 0, written over the id.
    */
   static void testFieldI(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)85).meetsAnyRequirementChecked(TimingUtils.crypto, (byte)-73)?1:0;
   }

   /**
    * Loads minimumScore, scaled by its read constant, over the id slot.
    */
   static void loadFieldQ(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)121).minimumScore * -1960163309;
   }

   static void loadFieldQ2(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)70).minimumScore * -1960163309;
   }

   /**
    * 1 if meetsScore holds for the entry, else 0, in place of the id.
    */
   static void testFieldP(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1], (byte)118).meetsScore(TimingUtils.crypto, (byte)35)?1:0;
   }

   OpHandlers() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("ue.<init>(").append(')').toString());
      }
   }

   static void loadArrayS1(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)119).levelRequirements[state.intStack[699208815 * state.intStackPointer - 1]][0];
      state.intStackPointer -= -907097457;
   }

   /**
    * Same operand layout as loadArrayS0 but reads column 1. A row array shorter than 2 throws as
    * well as a bad row index.
    */
   static void loadArrayS2(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)16).levelRequirements[state.intStack[state.intStackPointer * 699208815 - 1]][1];
      state.intStackPointer -= -907097457;
   }

   /**
    * Takes two ints, a widget id below a param id, and pushes the param's value. Whether the value
    * goes onto the object stack or the int stack depends on the param's type, so the calling
    * script must read from the matching stack.
    */
   static void pushNamedValue(ScriptState state) {
      // The pointer is lowered first, so the next two reads use the new pointer as the base slot
      // (widget id) and base + 1 (param id).
      state.intStackPointer -= -1814194914;
      int widgetId = state.intStack[699208815 * state.intStackPointer];
      int paramId = state.intStack[1 + 699208815 * state.intStackPointer];
      ParamEntry entry = ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351);
      if(entry.isString((byte)-65)) {
         String stringValue = entry.defaultString;
         // A widget id of -1 skips the widget lookup and pushes the definition's defaultString as
         // is.
         if(-1 == widgetId) {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = stringValue;
         } else {
            // Otherwise getStringParam is asked for the widget's value, with the definition's
            // default passed as the fallback.
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(widgetId, (byte)9).getStringParam(paramId, stringValue, 196948503);
         }
      } else {
         // The int default is scaled on read, just like the other stored int fields.
         int intValue = entry.defaultValue * 365918219;
         if(widgetId == -1) {
            // The first adjustment to the int pointer in this branch reverses the pop of one
            // operand, so the result occupies the widget-id slot.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = intValue;
         } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(widgetId, (byte)39).getIntParamWithDefault(paramId, intValue, -1554730162);
         }
      }

   }

   /**
    * 1 if meetsLevelAt is true for the entry with the top slot as argument, else 0. The result
    * goes in the id slot and the top slot is dropped afterwards.
    */
   static void testFieldX(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)113).meetsLevelAt(TimingUtils.crypto, state.intStack[699208815 * state.intStackPointer - 1], -346485850)?1:0;
      state.intStackPointer -= -907097457;
   }

   static void testFieldX2(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)101).meetsLevelAt(TimingUtils.crypto, state.intStack[699208815 * state.intStackPointer - 1], 1180634677)?1:0;
      state.intStackPointer -= -907097457;
   }

   static void testFieldX3(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)82).meetsLevelAt(TimingUtils.crypto, state.intStack[699208815 * state.intStackPointer - 1], 1206485062)?1:0;
      state.intStackPointer -= -907097457;
   }

   static void loadArrayS3(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)67).levelRequirements[state.intStack[state.intStackPointer * 699208815 - 1]][1];
      state.intStackPointer -= -907097457;
   }

   /**
    * Pushes statNames[index] onto the object stack, with the id below the top and the index on
    * top. It then discards both ints, the same way loadArrayW does.
    */
   static void loadArrayZ(ScriptState state) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)65).statNames[state.intStack[state.intStackPointer * 699208815 - 1]];
      state.intStackPointer -= -1814194914;
   }

   static void loadArrayZ2(ScriptState state) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)72).statNames[state.intStack[state.intStackPointer * 699208815 - 1]];
      state.intStackPointer -= -1814194914;
   }

   static void loadFieldI3(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)7).width * -1839407193;
   }

   static void testFieldS(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 2], (byte)26).meetsStatAtB(TimingUtils.crypto, state.intStack[state.intStackPointer * 699208815 - 1], (byte)3)?1:0;
      state.intStackPointer -= -907097457;
   }

   static void testFieldS2(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 2], (byte)59).meetsStatAtB(TimingUtils.crypto, state.intStack[state.intStackPointer * 699208815 - 1], (byte)3)?1:0;
      state.intStackPointer -= -907097457;
   }

   /**
    * Like arrayLengthL but counts varpIds. A null array again yields 0.
    */
   static void arrayLengthU(ScriptState state) {
      WidgetDefinition definition = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)56);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.varpIds == null?0:definition.varpIds.length;
   }

   static void pushIntFieldC2(ScriptState state) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)118).text;
   }

   static void loadFieldN2(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1], (byte)48).height * 2010934235;
   }

   /**
    * Binary test with meetsVarpRangeAt: the id is below the top and the argument on top. The 0/1
    * result replaces the id before the top is dropped.
    */
   static void testFieldQ(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)100).meetsVarpRangeAt(TimingUtils.crypto, state.intStack[state.intStackPointer * 699208815 - 1], 2069718515)?1:0;
      state.intStackPointer -= -907097457;
   }

   static void testFieldX4(ScriptState state) {
      state.intStack[699208815 * state.intStackPointer - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)70).meetsLevelAt(TimingUtils.crypto, state.intStack[699208815 * state.intStackPointer - 1], -1553488638)?1:0;
      state.intStackPointer -= -907097457;
   }

   /**
    * 1 if meetsAllRequirementsChecked holds for the entry, else 0, written over the top id slot.
    */
   static void testFieldK(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)75).meetsAllRequirementsChecked(TimingUtils.crypto, -2004354612)?1:0;
   }

   static void testFieldK2(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)127).meetsAllRequirementsChecked(TimingUtils.crypto, -1571396893)?1:0;
   }

   static void testFieldK3(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)78).meetsAllRequirementsChecked(TimingUtils.crypto, -1918502119)?1:0;
   }

   static void testFieldI2(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)12).meetsAnyRequirementChecked(TimingUtils.crypto, (byte)31)?1:0;
   }

   static void testFieldI3(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)59).meetsAnyRequirementChecked(TimingUtils.crypto, (byte)69)?1:0;
   }

   static void testFieldS3(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 2], (byte)32).meetsStatAtB(TimingUtils.crypto, state.intStack[state.intStackPointer * 699208815 - 1], (byte)3)?1:0;
      state.intStackPointer -= -907097457;
   }

   static void testFieldK4(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)74).meetsAllRequirementsChecked(TimingUtils.crypto, -1671916260)?1:0;
   }

   static void testFieldN3(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)63).meetsAnyHighRequirement(TimingUtils.crypto, -1695181404)?1:0;
   }

   static void testFieldN4(ScriptState state) {
      state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[state.intStackPointer * 699208815 - 1], (byte)90).meetsAnyHighRequirement(TimingUtils.crypto, -559793073)?1:0;
   }

   static void arrayLengthL5(ScriptState state) {
      WidgetDefinition definition = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)21);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.conditionIds == null?0:definition.conditionIds.length;
   }

   /**
    * Pops one int and passes it to Dispatcher2.dispatch. Nothing is pushed, so the int stack ends
    * one shorter.
    */
   final static void dispatchVoid(ScriptState state, int unused) {
      try {
         Dispatcher2.dispatch(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte)-30);
      } catch (RuntimeException e) {
         // A RuntimeException is rethrown through GameThread.wrap with this method's tag appended.
         throw GameThread.wrap(e, new StringBuilder().append("ue.avn(").append(')').toString());
      }
   }

   /**
    * Returns only the highest set bit of value, with every lower bit cleared.
    */
   public static int clearHighestBit(int value, int unused) {
      try {
         // Each OR copies set bits into lower positions. After shifts totalling 1, 2, 4, 8 and 16,
         // every bit below the highest set bit is 1.
         value |= value >>> 1;
         value |= value >>> 1;
         value |= value >>> 2;
         value |= value >>> 4;
         value |= value >>> 8;
         value |= value >>> 16;
         // Example: 22 (10110) smears to 31 (11111), and 31 & ~15 = 16. Zero stays 0. Any negative
         // input has the sign bit set, so it smears to all ones and yields Integer.MIN_VALUE.
         return value & ~(value >>> 1);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("ue.b(").append(')').toString());
      }
   }

   /**
    * Formats time as day/month/two-digit-year hour:minute, each field padded to two digits. utc
    * picks which shared calendar is read.
    */
   static String formatTimestamp(long time, int unusedInt, boolean utc, byte unusedByte) {
      try {
         Calendar calendar;
         // Each branch first calls its preparation method with time, then reads the static
         // calendar field paired with that branch.
         if(utc) {
            CalendarSync.setTime(time);
            calendar = client.calendar;
         } else {
            OpManager.prepareLocal(time);
            calendar = LocalCalendar.localCalendar;
         }

         // Calendar constants 5, 2, 1, 11 and 12 are DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY and
         // MINUTE. MONTH is zero-based, hence the + 1.
         int day = calendar.get(5);
         int month = calendar.get(2) + 1;
         int year = calendar.get(1);
         int hour = calendar.get(11);
         int minute = calendar.get(12);
         // Every field is printed as its tens digit and then its units digit, so 7 becomes "07",
         // and year % 100 keeps only the last two digits. Starting with Integer.toString makes
         // each later + a string concatenation; otherwise day / 10 + day % 10 would be added as
         // ints.
         return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10 + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("ue.b(").append(')').toString());
      }
   }

   /**
    * Returns a sound id for the player based on its current animator sequence. The walk sound is
    * the default.
    */
   static int selectCapacity(Player player, int unused) {
      try {
         int animation = player.walkSoundId * 783476859;
         ActorAnimationSet frameSet = player.getAnimationFrameSet((byte)8);
         int selectedId = player.animator.getSequenceIdChecked(-310352681);
         // No sequence (-1) or a finished animator gives the idle sound. This is checked first, so
         // a finished run or crawl sequence still yields idle.
         if(-1 == selectedId || player.animator.finished) {
            animation = player.idleSoundId * 21742207;
         } else if(selectedId == 1296929353 * frameSet.runAnimId || -481874845 * frameSet.runBackAnimId == selectedId || frameSet.runLeftAnimId * -1636828753 == selectedId || 836668453 * frameSet.runRightAnimId == selectedId) {
            animation = player.runSoundId * 1071591323;
         } else if(selectedId == 812363785 * frameSet.crawlAnimId || -677608827 * frameSet.crawlBackAnimId == selectedId || -2147419903 * frameSet.crawlLeftAnimId == selectedId || frameSet.crawlRightAnimId * 1789555171 == selectedId) {
            animation = -2026695721 * player.crawlSoundId;
         }

         return animation;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("ue.x(").append(')').toString());
      }
   }

   /**
    * Pops two ints, a bound value below a zoom value, and passes them to SceneLoader.renderer.
    */
   static final void applyBounds(ScriptState state, int unused) throws EmptyException {
      try {
         // The pointer is lowered first, so the reads use the new pointer as the base slot (value)
         // and base + 1 (zoomValue).
         state.intStackPointer -= -1814194914;
         int value = state.intStack[699208815 * state.intStackPointer];
         int zoomValue = state.intStack[1 + state.intStackPointer * 699208815];
         // The same value fills all three components, so the three -1 checks below succeed or fail
         // together. An input of -1 sets every axis to positive infinity.
         Vector3 position = Vector3.obtainFromComponents(value, value, value);
         if(-1.0F == position.x) {
            position.x = Float.POSITIVE_INFINITY;
         }

         if(-1.0F == position.y) {
            position.y = Float.POSITIVE_INFINITY;
         }

         if(-1.0F == position.z) {
            position.z = Float.POSITIVE_INFINITY;
         }

         SceneLoader.renderer.setMinPosition(position, (byte)115);
         // Float division keeps the fraction: a zoomValue of 2500 passes 2.5F.
         SceneLoader.renderer.checkAccess((float)zoomValue / 1000.0F, (byte)109);
         // position is recycled only after both renderer calls have taken it.
         position.recycle();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, new StringBuilder().append("ue.ajx(").append(')').toString());
      }
   }
}
