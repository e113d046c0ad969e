/**
 * Holds numbered segments, each a start and a span, and five methods apply the same inclusive test
 * of whether a value lies in a given segment. Alongside sit static handlers that write settings
 * through ClientState.settings, push values onto a ScriptState int stack, and turn a millisecond
 * time into a day number. The handlers share state only through the static objects they touch.
 * Most of them rethrow any RuntimeException through GameThread.wrap with a label.
 */
public class CalendarUtil {

   public final int[] spans;
   public final int id;
   final int groupIndex;
   public final int[] starts;
   public final Clip shape;
   public final int origin;
   public static SharedShape sharedShape;


   /**
    * A segment outside the bounds of starts gives false. Inside, both ends count: starts[2] = 10
    * and spans[2] = 5 accept 10 through 15 and reject 9 and 16.
    */
   public boolean isInSegment(int value, int segment, int dummy) {
      try {
         if(segment >= 0 && segment < this.starts.length) {
            int start = this.starts[segment];
            if(value >= start && value <= start + this.spans[segment]) {
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fw.y(" + ')');
      }
   }

   /**
    * Same inclusive test as isInSegment, without the exception wrapping.
    */
   public boolean isWithinSegment(int value, int segment) {
      if(segment >= 0 && segment < this.starts.length) {
         int start = this.starts[segment];
         if(value >= start && value <= start + this.spans[segment]) {
            return true;
         }
      }

      return false;
   }

   /**
    * Same inclusive test as isWithinSegment.
    */
   public boolean isWithinSpan(int value, int segment) {
      if(segment >= 0 && segment < this.starts.length) {
         int start = this.starts[segment];
         if(value >= start && value <= start + this.spans[segment]) {
            return true;
         }
      }

      return false;
   }

   CalendarUtil(int origin, int id, int[] spans, int[] starts, Clip shape, int groupIndex) {
      try {
         // The three int arguments are stored multiplied by fixed constants rather than as passed,
         // while the arrays and shape are kept by reference, so later writes to those arrays show
         // through.
         this.origin = -1882608067 * origin;
         this.id = id * -1505636809;
         this.spans = spans;
         this.starts = starts;
         this.shape = shape;
         this.groupIndex = 146212577 * groupIndex;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fw.<init>(" + ')');
      }
   }

   public boolean isWithinBounds(int value, int segment) {
      if(segment >= 0 && segment < this.starts.length) {
         int start = this.starts[segment];
         if(value >= start && value <= start + this.spans[segment]) {
            return true;
         }
      }

      return false;
   }

   public boolean isWithinLimits(int value, int segment) {
      if(segment >= 0 && segment < this.starts.length) {
         int start = this.starts[segment];
         if(value >= start && value <= start + this.spans[segment]) {
            return true;
         }
      }

      return false;
   }

   public static void resetInterfaceState(int dummy) {
      try {
         // Each call writes one setting with the value given, and together the sequence sets the
         // state this reset applies.
         ClientState.settings.readPacketData(ClientState.settings.settingAd, 2, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingAj, 2, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingJ, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingW, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingA, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingV, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingAz, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingAc, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingH, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingR, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingAq, 0, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingO, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingL, 0, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingS, 0, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingAp, 1, (byte)14);
         // This setting takes the current ModeType mode, scaled, instead of a fixed value.
         ClientState.settings.readPacketData(ClientState.settings.settingT, ModeType.current.mode * -1299970869, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingM, 0, (byte)14);
         // The null check comes first so isReady and isActive run only on an existing context; a
         // context that is not active is left as it is.
         if(Canvas2.renderContext != null && Canvas2.renderContext.isReady() && Canvas2.renderContext.isActive()) {
            Canvas2.renderContext.deactivate();
         }

         ClientState.settings.readPacketData(ClientState.settings.settingAt, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingX, 1, (byte)14);
         // Writes the achievements setting as 4 or 2 depending on the processor count.
         ArchiveLoader.sendDisplayMode((byte)1);
         ClientState.settings.readPacketData(ClientState.settings.settingAs, 1, (byte)14);
         ClientState.settings.readPacketData(ClientState.settings.settingAr, 3, (byte)14);
         LocRenderable.applyConfigFlags((byte)-4);
         client.collisionMap.get(-555535246).clear((byte)37);
         // Set last, after the settings are written and the collision map entry is cleared.
         client.connectionLost = true;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fw.k(" + ')');
      }
   }

   static final void pushSignBits(ScriptState state, int dummy) {
      try {
         int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         // Stores the top four bits of the value read, sign-extended by the arithmetic shift:
         // 0x30000000 gives 3, and any negative value gives -8 to -1.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value >> 28;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fw.uo(" + ')');
      }
   }

   static final void pushObjectAmount(ScriptState state, int dummy) {
      try {
         // The widget comes from altFrame when hasAlt is set, otherwise from frame.
         InterfaceData widget = (state.hasAlt?state.altFrame:state.frame).widget;
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 2059284151 * widget.index;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fw.py(" + ')');
      }
   }

   public static int toDayNumber(long millis) {
      try {
         // Whole days since the epoch minus 11745, with the long division cutting off the partial
         // day. A time 11745 days in gives 0, 11746 days gives 1, and 0 millis gives -11745;
         // setUsageCookie uses the same formula.
         return (int)(millis / 86400000L) - 11745;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fw.d(" + ')');
      }
   }

   static final void copyStackRange(ScriptState state, byte dummy) {
      try {
         state.intStackPointer -= -1814194914;
         // Two consecutive entries of stack, starting at the adjusted pointer, go to
         // RemoteLoader.load along with GameState.remoteState.
         RemoteLoader.load(GameState.remoteState, state.stack[state.intStackPointer * 699208815], state.stack[1 + state.intStackPointer * 699208815], 1781999340);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fw.sd(" + ')');
      }
   }

}
