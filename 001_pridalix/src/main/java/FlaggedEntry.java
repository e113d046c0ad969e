/**
 * Holds a sort key, a type index and a flags word. Its boolean accessors each multiply flags by
 * the same constant and test one bit of the product (1, 2, 4 or 8), and several accessors test the
 * same bit. It also has script handlers that read from or write to a ScriptState's int and object
 * stacks, and a routine that starts a loading thread for the current load stage.
 */
public abstract class FlaggedEntry {

   public int sortKey;
   int typeIndex;
   static final int FLAG_BIT_TWO = 2;
   static final int FLAG_BIT_FOUR = 4;
   static final int FLAG_BIT_EIGHT = 8;
   public int flags;
   static final int FLAG_BIT_ONE = 1;

   public boolean isolateSolidStatusFlag(byte mode) {
      // The mode argument is ignored, so this gives the same result as the no-argument
      // isolateSolidStatusFlag().
      return 0 != (4 & 429679879 * this.flags);
   }

   public boolean isolateHiddenFlag(int mode) {
      // This is the only accessor that tests bit 2, and its mode argument is not used.
      return 0 != (2 & 429679879 * this.flags);
   }

   FlaggedEntry() {
   }

   public boolean isolateSolidStatusFlag() {
      return 0 != (4 & 429679879 * this.flags);
   }

   public boolean isLockedFlag(int mode) {
      // This tests bit 8 like isolateLockedStatusFlag, isolateLockedMode and isolateLockedState,
      // and mode is ignored.
      return 0 != (8 & flags * 429679879);
   }

   public boolean isolateLockedStatusFlag() {
      return 0 != (8 & 429679879 * this.flags);
   }

   public boolean isolateSolidFlag() {
      return 0 != (4 & 429679879 * this.flags);
   }

   public boolean isolateSolidMode() {
      return 0 != (4 & 429679879 * this.flags);
   }

   public boolean isActiveFlag(int mode) {
      // This is the only accessor that tests bit 1.
      return 0 != (1 & flags * 429679879);
   }

   public boolean isolateLockedMode() {
      return 0 != (8 & 429679879 * this.flags);
   }

   public boolean isolateLockedState() {
      return 0 != (8 & 429679879 * this.flags);
   }

   static final void applyNamedAction(ScriptState scriptState, int mode) {
      // It adjusts intStackPointer and reads the id at the slot this exposes, then adjusts
      // objectStackPointer the same way to read the name.
      int id = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
      String name = (String)scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601];
      NodeList2.handleNamedPlayerAction(id, name, 956683509);
   }

   static void startWorkerThread(int mode) {
      // Without a current stage this does nothing; otherwise it replaces the loading-screen task
      // and trackThread with new instances and starts the thread.
      if(LoadStage.current != null) {
         CacheFlag.transition = new GameThread();
         // The loading text is looked up twice for TextUtil.language, and the start time and start
         // percent are passed after scaling by their constants.
         CacheFlag.transition.configure(LoadStage.startTime * 1373316385367159503L, LoadStage.current.loadingText.get(TextUtil.language, 1407883393), LoadStage.current.loadingText.get(TextUtil.language, 259784189), LoadStage.current.startPercent * 864443459, LoadStage.current, -1624160954);
         CacheFlag.loadThread = new Thread(CacheFlag.transition, "");
         CacheFlag.loadThread.start();
      }

   }

   static final void pushClientCounter(ScriptState scriptState, int mode) {
      // The pointer is advanced inside the index expression first, then the scaled canvasTag is
      // written one slot below the scaled pointer.
      scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = -606542695 * client.canvasTag;
   }
}
