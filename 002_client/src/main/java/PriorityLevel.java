/**
 * Holds nine shared PriorityLevel instances for levels 0 through 8, and each stores its level
 * multiplied by a fixed constant in value. It also gathers static helpers that act on a
 * ScriptState's stacks, reading their operands at the adjusted stack pointer. One swaps an
 * object's animation sequence, one sets the viewport from a packed position, one branches on two
 * longs, and one rotates a quarter-turn orientation.
 */
public class PriorityLevel {

   public int value;
   public static PriorityLevel LEVEL_0 = new PriorityLevel(0);
   public static PriorityLevel LEVEL_1 = new PriorityLevel(1);
   public static PriorityLevel LEVEL_2 = new PriorityLevel(2);
   public static PriorityLevel LEVEL_3 = new PriorityLevel(3);
   public static PriorityLevel LEVEL_4 = new PriorityLevel(4);
   static PriorityLevel LEVEL_5 = new PriorityLevel(5);
   static PriorityLevel LEVEL_6 = new PriorityLevel(6);
   static PriorityLevel LEVEL_7 = new PriorityLevel(7);
   static PriorityLevel LEVEL_8 = new PriorityLevel(8);


   PriorityLevel(int level) {
      this.value = level * 1104216657;
   }

   /**
    * Restarts the animation only when the sequence read from the int stack differs from the stored
    * one: -1 drops the animation, and any other id reuses an existing SequenceAnimation or creates
    * one. The closing keySeed check runs whether or not the sequence changed.
    */
   static final void updateSequence(ObjectDef object, FrameSet frameSet, ScriptState state, byte unused) {
      int sequence = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      if(object.secondaryId * 1785447105 != sequence) {
         if(-1 != sequence) {
            if(object.animation == null) {
               object.animation = new SequenceAnimation();
            }

            object.animation.startSequence(sequence, 968242161);
         } else {
            object.animation = null;
         }

         object.secondaryId = sequence * -1099969215;
         WidgetRefresh.refreshObject(object, 53673676);
      }

      if(-1 == object.keySeed * -851493573 && !frameSet.flag) {
         DisabledSetting.triggerEntry(766496395 * object.id, (short)16969);
      }

   }

   static final void moveToLocal(ScriptState state, byte unused) {
      state.intStackPointer -= 666577468;
      int packedPosition = state.intStack[699208815 * state.intStackPointer];
      int height = state.intStack[699208815 * state.intStackPointer + 1];
      int firstArg = state.intStack[2 + state.intStackPointer * 699208815];
      int secondArg = state.intStack[state.intStackPointer * 699208815 + 3];
      TileCoord position = client.sceneHost.getWorldPosition((byte)-23);
      // Bits 14 to 27 and bits 0 to 13 of the packed value give two coordinates, each offset by
      // the scene host's local position; a packed value of (3200 << 14) | 3200 yields 3200 on both
      // axes before subtraction, and height is multiplied by four.
      Buffer2.setViewportState((packedPosition >> 14 & 16383) - 1288271395 * position.localX, (packedPosition & 16383) - -1358567155 * position.localY, height << 2, firstArg, secondArg, -121846417);
   }

   static final void jumpIfLessLong(ScriptState state, int unused) {
      state.stackDepth -= -227525038;
      // The jump offset is added to priority when the first long is greater than or equal to the
      // second.
      if(state.longStack[1624042777 * state.stackDepth] >= state.longStack[1624042777 * state.stackDepth + 1]) {
         state.priority += state.jumpOffsets[state.priority * -630397633] * -829191489;
      }

   }

   /**
    * Type 9 turns the 0..3 orientation one step forward, and types 10 and 11 turn it one step
    * back, wrapping via & 3, so orientation 0 with type 10 gives 3; other types return it
    * unchanged.
    */
   static int rotateOrientation(int orientation, int type, int unused) {
      if(type == 9) {
         orientation = orientation + 1 & 3;
      }

      if(type == 10) {
         orientation = orientation + 3 & 3;
      }

      if(type == 11) {
         orientation = orientation + 3 & 3;
      }

      return orientation;
   }
}
