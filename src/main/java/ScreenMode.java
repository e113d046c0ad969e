/*
 * Six fixed screen modes with ids 0 to 5 are created in the static block and exposed through getId
 * and getOrdinal. The class also holds static script handlers for widgets and text, and a
 * timestamp formatter.
 */
import java.util.Date;

public class ScreenMode implements Identifiable {
   static ScreenMode mode2;
   static ScreenMode mode1;
   static ScreenMode mode3;
   static ScreenMode mode0;
   static ScreenMode mode4;
   static ScreenMode mode5;
   int modeId;

   @Override
   public int getId(byte dummy) {
      return -1048989149 * this.modeId;
   }

   static {
      mode0 = new ScreenMode(0);
      mode1 = new ScreenMode(1);
      mode2 = new ScreenMode(2);
      mode3 = new ScreenMode(3);
      mode4 = new ScreenMode(4);
      mode5 = new ScreenMode(5);
   }

   ScreenMode(int modeId) {
      this.modeId = 207981963 * modeId;
   }

   /**
    * The array is not in id order; index 0 holds mode5.
    */
   public static ScreenMode[] getAllModes() {
      return new ScreenMode[]{mode5, mode3, mode0, mode1, mode4, mode2};
   }

   public int getId() {
      return -1048989149 * this.modeId;
   }

   public int getOrdinal() {
      return -1048989149 * this.modeId;
   }

   /**
    * The popped value serves whole as the widget id, and its top 16 bits pick the script context,
    * so 196613 selects context 3.
    */
   static final void openMenuAt(ScriptState state, byte dummy) {
      int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      IdentifiableLookup.popIntToField(AbstractInterfaceOverlay.getWidgetForId(packed, 1554961727), PackedBitsChange.scriptContexts[packed >> 16], state, (byte)63);
   }

   /**
    * Works like applyTextWithTokens, but drops the int arguments and stores the result in
    * dataObjects23.
    */
   static final void applyTextSimple(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int dummy) {
      String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      if(Counter.popIntArgs(text, state, (byte)11) != null) {
         text = text.substring(0, text.length() - 1);
      }

      objectDef.dataObjects23 = ClientStateController.buildScriptArgs(text, state, -1119304919);
      objectDef.hasEventHandlers = true;
   }

   static final void removeWidget(ScriptState state, short dummy) {
      int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      if(-1 != id) {
         HostNameResolver.toggleState(id, 1622462430);
      }

   }

   /**
    * Takes milliseconds since the epoch and shows them as short weekday, day-month-year, 24-hour
    * time and zone.
    */
   static String formatTimestamp(long time) {
      return DateUtil.format(new Date(time), "EEE dd-MMM-yyyy HH:mm:ss zzz", (byte)8);
   }
}
