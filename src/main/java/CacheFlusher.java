/**
 * Holds a block of fixed int codes and the static handlers around them; the class is never
 * instantiated. The two location handlers pick a frame cursor from the script state and pass its
 * object definition and frame set, with the state, to other handlers. The two push handlers pop
 * ints from the state's int stack and push one int result. releaseActiveSession closes and clears
 * the renderer's active session.
 */
public class CacheFlusher {

   public static final int codeOne = 1;
   public static final int codeTwo = 2;
   public static final int codeThree = 3;
   public static final int codeFour = 4;
   public static final int codeFive = 5;
   public static final int codeSix = 6;
   public static final int codeSeven = 7;
   public static final int codeEight = 8;
   public static final int codeNine = 9;
   public static final int codeTen = 10;
   public static final int codeEleven = 11;
   public static final int codeTwelve = 12;
   public static final int codeThirteen = 13;
   public static final int codeFourteen = 14;
   public static final int codeFifteen = 15;
   public static final int codeSixteen = 16;
   public static final int codeSeventeen = 17;
   public static final int codeEighteen = 18;
   static final int codeTwentyOne = 21;
   public static final int codeTwenty = 20;
   public static final int codeTwentyTwo = 22;
   public static final int codeTwentyThree = 23;
   public static final int codeTwentyFour = 24;
   public static final int codeTwentyFive = 25;
   public static final int codeTwentySix = 26;
   public static final int codeTwentySeven = 27;
   public static final int codeTwentyEight = 28;
   public static final int codeTwentyNine = 29;
   public static final int codeThirty = 30;
   public static final int codeThirtyOne = 31;
   public static final int codeThirtyTwo = 32;
   public static final int codeThirtyThree = 33;
   public static final int codeThirtyFour = 34;
   public static final int codeThirtyFive = 35;
   public static final int codeThirtySix = 36;
   public static final int codeThirtySeven = 37;
   public static final int codeThirtyEight = 38;
   public static final int codeThirtyNine = 39;
   public static final int codeForty = 40;
   public static final int codeFortyOne = 41;
   public static final int codeFortyTwo = 42;

   /**
    * Throws on construction, so this class is used only through its static members.
    */
   CacheFlusher() throws Throwable {
      throw new Error();
   }

   public static void releaseActiveSession(int dummy) {
      // With no active session this does nothing.
      if(RendererFacade.activeSession != null) {
         RendererFacade.activeSession.close((byte)74);
         // Clearing the field after close makes a repeated call do nothing.
         RendererFacade.activeSession = null;
      }

   }

   static final void runLocationOpOne(ScriptState state, int dummy) {
      // The active frame is chosen by useFrameA. The definition and context both come from that
      // frame.
      FrameCursor frame = state.paused?state.altCursor:state.cursor;
      ObjectDef definition = frame.currentObject;
      FrameSet context = frame.frameSet;
      EntryCache.setFlagFromStack(definition, context, state, 1092512569);
   }

   static final void pushEntryValue(ScriptState state, int dummy) {
      // The index is not checked. A value outside the health bar's entries throws
      // ArrayIndexOutOfBoundsException.
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // Pops one int and pushes one, so the stack depth ends where it started, with the count
      // replacing the index on top.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.currentNode.attributes[index].count * 1816241611;
   }

   static final void runLocationOpTwo(ScriptState state, byte dummy) {
      // Same cursor choice as runLocationOpOne, but the definition and frame set go to a different
      // handler.
      FrameCursor frame = state.paused?state.altCursor:state.cursor;
      ObjectDef definition = frame.currentObject;
      FrameSet context = frame.frameSet;
      LocationOpsB.runLocationOp(definition, context, state, -707582545);
   }

   static final void pushLocationMatch(ObjectDef definition, ScriptState state, byte dummy) {
      // The font metrics come from the definition, using the shared mixer state and the client's
      // font.
      BitmapFont metrics = definition.getSkeleton4(ScriptHandlers.audioMixerState, client.font, 1931994709);
      // The first value taken is passed to getCharOffset after the second, so the two arguments reach
      // it in reverse order.
      int first = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      int second = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // Besides the two popped ints, this passes the definition's text, layout width and line
      // spacing, and the returned offset is pushed back. With 5 under 9 on the stack, first is 9
      // and second is 5, so getCharOffset receives 5 and then 9.
      int result = metrics.getCharOffset(definition.text, definition.layoutWidth * 1520272877, definition.lineSpacing * 2102144445, second, first, IntConstants.rasterizers, (short)-28214);
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = result;
   }

}
