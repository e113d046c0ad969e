/*
 * Adapts a MusicTrack to the Unloadable callbacks, and all three callbacks just mark the track
 * ready. The file also holds static helpers: one lays out a popup menu and publishes the result to
 * shared client fields, and the others format timestamps, test type ids and return defaults.
 */
import java.util.Calendar;

class ListenerAdapter implements Unloadable {
   MusicTrack channel;

   ListenerAdapter(MusicTrack soundChannel) {
      this.channel = soundChannel;
   }

   @Override
   public void onDataNeeded(int tick) {
      channel.setReady(true, 849812322);
   }

   @Override
   public void onRefresh() {
      channel.setReady(true, -415210122);
   }

   @Override
   public void onReset() {
      channel.setReady(true, -1867190774);
   }

   // Sizes the popup to its widest item and clamps its position to the canvas.
   static void layoutPopupMenu(NamedQueue menu, int y, int dummy) {
      if(!MenuRenderer.groupedMenu) {
         return;
      }

      // getCurrentFont also refreshes client.menuRowHeight, so it must run before the height below
      // is computed from menu.timer rows.
      BitmapFont font = TextRenderer.getCurrentFont(1197568817);
      int width = 0;

      TimeRange item;
      for(item = (TimeRange)menu.queue.nextNodeAt(96177786); null != item; item = (TimeRange)menu.queue.advanceCursor(689126186)) {
         int itemWidth = Cache2.measureEntry(item, font, (byte)66);
         if(itemWidth > width) {
            width = itemWidth;
         }
      }

      width += 8;
      int height = 1956491411 * menu.timer * (client.menuRowHeight * 2087641857) + 21;
      client.subMenuHeight = ((MenuRenderer.compactHeader ? 26:22) + menu.timer * 1956491411 * (2087641857 * client.menuRowHeight)) * -1270115885;
      int left = EntryCache.sequence * 1706343663 + -1091243625 * client.menuX;
      // If the popup would overflow the right edge, it is placed to the left of menuX instead, and
      // then clamped to 0 if that goes negative.
      if(left + width > CacheFileHolder.canvasPreferredWidth * 390643331) {
         left = client.menuX * -1091243625 - width;
      }

      if(left < 0) {
         left = 0;
      }

      // In compact mode the two ascent terms cancel, which leaves top = y - 20. Otherwise top is y
      // - 30 plus the font's scaled ascent term.
      int top = y - (MenuRenderer.compactHeader ? -882716659 * font.ascent + 20 + 1:31) + font.ascent * -882716659 + 1;
      // The bottom clamp runs before the top clamp, so a menu taller than the canvas ends at 0.
      if(height + top > 1311449751 * CacheFileHolder.canvasHeight) {
         top = 1311449751 * CacheFileHolder.canvasHeight - height;
      }

      if(top < 0) {
         top = 0;
      }

      DialogState.selectedIndex = left * -506509221;
      client.subMenuY = 1615066129 * top;
      client.subMenuWidth = width * 643989943;
      MenuRenderer.openGroup = menu;
   }

   static ScriptEntry[] getDefaultSlots(int dummy) {
      return new ScriptEntry[]{ScriptEntry.kindA, ScriptEntry.kindB, ScriptEntry.kindC, ScriptEntry.kindD, ScriptEntry.kindE};
   }

   public static String formatTimestamp(long ts, int rawFormat, boolean localTime, byte dummy) {
      Calendar calendar;
      if(localTime) {
         OpManager.prepareLocal(ts);
         calendar = LocalCalendar.localCalendar;
      } else {
         CalendarSync.setTime(ts);
         calendar = client.calendar;
      }

      // Calendar field 5 is DAY_OF_MONTH, 2 is the zero-based MONTH that indexes monthNames, 1 is
      // YEAR, 11 is HOUR_OF_DAY and 12 is MINUTE.
      int day = calendar.get(5);
      int month = calendar.get(2);
      int year = calendar.get(1);
      int hour = calendar.get(11);
      int minute = calendar.get(12);
      if(3 == rawFormat) {
         return OpHandlers.formatTimestamp(ts, rawFormat, localTime, (byte)73);
      } else {
         // Each two-digit part is built from its tens and its units, so day 7 prints as 07 and
         // minute 5 prints as 05. rawFormat picks the row of monthNames.
         return Integer.toString(day / 10) + day % 10 + "-" + LocalCalendar.monthNames[rawFormat][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
      }
   }

   public static boolean isSpecialType(int type, byte dummy) {
      return type == 6 || 19 == type || type == 14;
   }

   public static String getCachedName(int dummy) {
      return LabelEffect.defaultLabel;
   }
}
