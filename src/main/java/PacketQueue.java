/**
 * Base for a request queue that keys each request by archive and group, files it as urgent or
 * non-urgent, and caps each side. Urgent requests fail once listC and listE hold 100 together;
 * non-urgent ones fail once listD and listB hold 20. Subclasses supply the transport and slot
 * handling through the abstract methods. The class also hosts static helpers for console setup and
 * string joining, plus script handlers that read or write the script int stack.
 */
public abstract class PacketQueue {
   PacketBuffer nodeA;
   static final int SLOT_COUNT_A = 5;
   static final int ACTIVE_THRESHOLD = 20;
   static final int MAX_SLOTS = 512;
   static final int SLOT_COUNT_B = 5;
   NodeList listB;
   /**
    * listC and listE together make up the pending count; listD and listB together make up the
    * active count.
    */
   NodeList listC = new NodeList();
   PacketBuffer nodeB;
   NodeList listD;
   NodeList listE = new NodeList();
   int counterA;
   long timestamp;
   static final int MIN_MODE = 3;
   byte mode;
   public volatile int volatileCountA;
   public volatile int volatileLimitA;
   static final int BACKLOG_LIMIT = 100;
   public volatile int volatileLimitB;
   PacketBuffer nodeC;
   public volatile int volatileCountB;
   int counterB;
   CursorBuffer pendingRequest;
   static int sharedCounter;

   public abstract boolean isReady();

   public abstract void setMode(byte value);

   /**
    * True once listD and listB together hold 20 or more requests, which is the point at which
    * createRequest rejects non-urgent requests.
    */
   public boolean hasActiveRequests(int unused) {
      return this.getActiveCount(-2121449055) >= 20;
   }

   /**
    * True at 100 or more entries across listC and listE, the point at which createRequest rejects
    * urgent requests.
    */
   public boolean isBacklogFull(int unused) {
      return this.getPendingCount((byte)1) >= 100;
   }

   public abstract void setEnabled(boolean enabled);

   public int getPendingCount(byte unused) {
      return this.listC.count(2001277193) + this.listE.count(1095413892);
   }

   abstract void processBatch(int value, int extra, byte flag);

   public boolean isQueueFull() {
      return this.getPendingCount((byte)1) >= 100;
   }

   public abstract void flush();

   public abstract void setCapacity(int capacity);

   int getActiveCount(int unused) {
      return this.listD.count(1381026664) + this.listB.count(1997013683);
   }

   abstract void queueSlot(int value, int extra);

   public abstract void pollNext(byte flag);

   public abstract void clearQueues();

   /**
    * Uses the same threshold as hasActiveRequests. getActiveCount never reads its argument, so the
    * differing values passed here do not change the count.
    */
   public boolean hasEnoughActive() {
      return this.getActiveCount(-1894289653) >= 20;
   }

   public boolean hasEnoughActiveB() {
      return this.getActiveCount(-1046293121) >= 20;
   }

   public boolean hasEnoughActiveC() {
      return this.getActiveCount(1488536675) >= 20;
   }

   public boolean isBacklogFullB() {
      return this.getPendingCount((byte)1) >= 100;
   }

   /**
    * listC and listE come from their field initialisers. The constructor creates listD, listB and
    * three PacketBuffers and zeroes the counters and mode.
    */
   PacketQueue() {
      this.listD = new NodeList();
      this.listB = new NodeList();
      this.nodeC = new PacketBuffer(6);
      this.mode = 0;
      this.volatileCountA = 0;
      this.volatileCountB = 0;
      this.volatileLimitA = -721095445;
      this.volatileLimitB = -2013592367;
      this.nodeB = new PacketBuffer(5);
      this.nodeA = new PacketBuffer(5);
      this.counterB = 0;
      this.pendingRequest = null;
   }

   /**
    * Returns the same sum as getActiveCount.
    */
   int getTotalCount() {
      return this.listD.count(1480396391) + this.listB.count(1223169125);
   }

   public abstract void setPaused(boolean paused, int value);

   /**
    * Returns the same sum as getPendingCount.
    */
   public int getOutputCount() {
      return this.listC.count(1183381029) + this.listE.count(1798885349);
   }

   public abstract void submitRequest(Object request, boolean flag, int value);

   abstract void resizeSlots(int value, int extra);

   /**
    * Builds a request and appends it to the tail of listC when urgent, or of listD otherwise, then
    * returns it. When that side is already at its cap, it throws RuntimeException and queues
    * nothing, so callers can check isBacklogFull or hasActiveRequests first.
    */
   CursorBuffer createRequest(int archiveId, int groupId, byte tag, boolean urgent) {
      // the archive id forms the upper 32 bits of the key
      long key = (long)groupId + ((long)archiveId << 32);
      // Example: archiveId 2 and groupId 5 give key 8589934597. A negative groupId is
      // sign-extended and lowers the upper half, so archiveId 2 with groupId -1 gives 8589934591,
      // whose upper 32 bits read as 1.
      CursorBuffer request = new CursorBuffer();
      request.keyDual = key * 7407915222659580447L;
      request.offset = tag;
      request.urgent = urgent;
      if(urgent) {
         // The check is inclusive, so the call fails at exactly 100 pending entries, not only
         // above that.
         if(this.getPendingCount((byte)1) >= 100) {
            throw new RuntimeException();
         }

         this.listC.insertLast(request, 1114197275);
      } else {
         if(this.getActiveCount(1967538962) >= 20) {
            throw new RuntimeException();
         }

         this.listD.insertLast(request, 1876017766);
      }

      return request;
   }

   public int getQueuedCount() {
      return this.listC.count(1583831424) + this.listE.count(1652695720);
   }

   public abstract void setActive(boolean active);

   public abstract void setLocked(boolean locked);

   /**
    * Follows the same steps and the same two limits as createRequest; the trailing int is never
    * read.
    */
   CursorBuffer createRequestWithPriority(int archiveId, int groupId, byte tag, boolean urgent, int unused) {
      long key = (long)groupId + ((long)archiveId << 32);
      CursorBuffer request = new CursorBuffer();
      request.keyDual = key * 7407915222659580447L;
      request.offset = tag;
      request.urgent = urgent;
      if(urgent) {
         if(this.getPendingCount((byte)1) >= 100) {
            throw new RuntimeException();
         }

         this.listC.insertLast(request, 1096000553);
      } else {
         if(this.getActiveCount(-1783208060) >= 20) {
            throw new RuntimeException();
         }

         this.listD.insertLast(request, -987569383);
      }

      return request;
   }

   public abstract boolean isSlotFree(int slot);

   public abstract void open();

   public abstract void close();

   public abstract void reset();

   public abstract void enqueue(Object request, boolean flag);

   public abstract void pause();

   public abstract void resume();

   /**
    * Line height is the font's ascent plus descent plus 2 (the stored form of 2 is the constant
    * term).
    */
   static void initStrings(int unused) {
      ConsoleState.inputHeight = MinimapHints.b12Metrics.descent * 886134585 + MinimapHints.b12Metrics.ascent * 737708837 + 1210422002;
      ConsoleState.lineHeight = 1737722370 + (MinimapHints.p12Metrics.descent * 205377729 + -961425139 * MinimapHints.p12Metrics.ascent);
      // Filling all 500 slots with empty strings means later readers never meet a null line before
      // real lines arrive.
      ConsoleState.lines = new String[500];

      for(int index = 0; index < ConsoleState.lines.length; ++index) {
         ConsoleState.lines[index] = "";
      }

      // Adds the localized start-up line for the current language only after the line buffer
      // exists.
      LocationDefinition.addChatLogLine(LocalizedText.CONSOLE_INITIAL_LINE.get(TextUtil.language, 702373005), -2110251498);
   }

   /**
    * Joins count entries of values, starting at offset, with no separator, and writes "null" for
    * each null entry. An entry that is not a CharSequence throws ClassCastException.
    */
   public static String joinStrings(Object[] values, int offset, int count, byte unused) {
      // A zero count returns the empty string without touching the array, so offset is not checked
      // in that case.
      if(0 == count) {
         return "";
      } else if(count == 1) {
         CharSequence sequence = (CharSequence)values[offset];
         if(sequence == null) {
            return "null";
         } else {
            return sequence.toString();
         }
      } else {
         int end = count + offset;
         int length = 0;

         for(int index = offset; index < end; ++index) {
            CharSequence sequence = (CharSequence)values[index];
            if(null == sequence) {
               length += 4;
            } else {
               length += sequence.length();
            }
         }

         // The first pass sizes the builder exactly. Entries "ab", null and "c" give 2 + 4 + 1 = 7
         // and the result "abnullc".
         StringBuilder builder = new StringBuilder(length);

         for(int index = offset; index < end; ++index) {
            CharSequence sequence = (CharSequence)values[index];
            if(null == sequence) {
               builder.append("null");
            } else {
               builder.append(sequence);
            }
         }

         return builder.toString();
      }
   }

   static final void runSendScript(ScriptState state, int dummy) {
      state.intStackPointer -= -1814194914;
      int target = state.intStack[699208815 * state.intStackPointer];
      int value = state.intStack[1 + 699208815 * state.intStackPointer];
      if(null == ComponentLoader.localPlayer.appearance) {
         return;
      } else {
         // Body slots are searched before head slots, and the first match sets the texture of that
         // slot and returns. The index passed is the position within whichever list matched. A
         // target in neither list changes nothing.
         for(int index = 0; index < IdentityKit.bodySlots.length; ++index) {
            if(IdentityKit.bodySlots[index] == target) {
               ComponentLoader.localPlayer.appearance.setSlotTextureIndexed(index, value, ScriptUtil.cache, 2043852160);
               return;
            }
         }

         for(int index = 0; index < IdentityKit.headSlots.length; ++index) {
            if(IdentityKit.headSlots[index] == target) {
               ComponentLoader.localPlayer.appearance.setSlotTextureIndexed(index, value, ScriptUtil.cache, 1985239378);
               return;
            }
         }

      }
   }

   static final void runCheckScript(ScriptState state, byte unused) {
      // Writes 1 into the int stack when the game state is active and 0 otherwise.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = FrameSet.isGameStateActive((byte)-17)?1:0;
   }
}
