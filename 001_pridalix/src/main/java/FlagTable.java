/**
 * Holds fifty power-of-two int constants and a shared AsyncRequestQueue, alongside small static
 * helpers: a quarter-turn coordinate rotation within an 8x8 block and three ScriptState handlers
 * that look up a widget or palette entry or branch on two longs. Several constants share a value;
 * for example flag2 and flag3 are both 128, and flag23 and flag24 are both 1.
 */
public class FlagTable {

   public static AsyncRequestQueue asyncWorker;
   public static final int flag1 = 33554432;
   public static final int flag2 = 128;
   public static final int flag3 = 128;
   public static final int flag4 = 2;
   public static final int flag5 = 8;
   public static final int flag6 = 8192;
   public static final int flag7 = 64;
   public static final int flag8 = 32;
   public static final int flag9 = 524288;
   public static final int flag10 = 1024;
   public static final int flag11 = 16777216;
   public static final int flag12 = 512;
   public static final int flag13 = 16384;
   public static final int flag14 = 256;
   public static final int flag15 = 65536;
   public static final int flag16 = 524288;
   public static final int flag17 = 131072;
   public static final int flag18 = 4194304;
   public static final int flag19 = 2097152;
   public static final int flag20 = 1048576;
   public static final int flag21 = 8388608;
   public static final int flag22 = 4096;
   public static final int flag23 = 1;
   public static final int flag24 = 1;
   public static final int flag25 = 16;
   public static final int flag26 = 256;
   public static final int flag27 = 8;
   public static final int flag28 = 4;
   public static final int flag29 = 8388608;
   public static final int flag30 = 64;
   public static final int flag31 = 32;
   public static final int flag32 = 32768;
   public static final int flag33 = 8192;
   public static final int flag34 = 262144;
   public static final int flag35 = 2048;
   public static final int flag36 = 1024;
   public static final int flag37 = 512;
   public static final int flag38 = 2097152;
   public static final int flag39 = 1048576;
   public static final int flag40 = 16;
   public static final int flag41 = 4194304;
   public static final int flag42 = 2;
   public static final int flag43 = 67108864;
   public static final int flag44 = 4;
   public static final int flag45 = 65536;
   public static final int flag46 = 131072;
   public static final int flag47 = 32768;
   public static final int flag48 = 16384;
   public static final int flag49 = 134217728;
   public static final int flag50 = 262144;

   /**
    * Always throws, so the class is only used statically.
    */
   FlagTable() throws Throwable {
      throw new Error();
   }

   // Rotates a coordinate within an 8x8 block by a quarter-turn count.
   public static int rotateCoordinate(int x, int y, int rotation, int dummy) {
      // Only the low two bits count, so rotation 5 acts like 1. Rotation 0 returns x, 1 returns y,
      // 2 returns 7 - x and 3 returns 7 - y, so x 2 and y 5 give 2, 5, 5 and 2.
      rotation &= 3;
      if(rotation == 0) {
         return x;
      } else if(1 == rotation) {
         return y;
      } else {
         return 2 == rotation?7 - x:7 - y;
      }
   }

   static final void runLocationOpThree(ScriptState state, byte dummy) {
      int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, -458644300);
      // The upper 16 bits of the widget id pick the context, so id 0x00030007 selects
      // ContextHolder.contexts[3].
      ScriptContext context = ContextHolder.contexts[widgetId >> 16];
      Location.opSetFlagAndRefresh(definition, context, state, (byte)74);
   }

   static final void lookupTableValue(ScriptState state, int dummy) {
      int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // Masking with 0xffff keeps only the low 16 bits of the key, so key 65537 reads palette
      // entry 1.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ColorPalette.palette[key & '\uffff'];
   }

   // Pops two longs and jumps when they differ.
   static final void conditionalJump(ScriptState state, int dummy) {
      state.stackDepth -= -227525038;
      // When the longs differ, priority is moved by the operand read from intOperands at the
      // current priority; equal values leave it unchanged.
      if(state.longStack[1624042777 * state.stackDepth] != state.longStack[1 + state.stackDepth * 1624042777]) {
         state.priority += state.intOperands[-630397633 * state.priority] * -829191489;
      }

   }

}
