/**
 * Compares pairs of names that each carry a fallback, where a leading "#" decides whether the
 * names or the fallbacks are compared. Static handlers alongside push a flag onto a ScriptState
 * stack and interpolate an actor's forced move from its start and end cycles. Another handler
 * passes a set of slot values to high-priority players and NPCs. The handlers rethrow any
 * RuntimeException through GameThread.wrap.
 */
public final class StringMatchUtil {

   static final String PREFIX = "#";


   /**
    * Construction always ends in an Error, and since only RuntimeException is caught, the Error
    * passes through unwrapped.
    */
   StringMatchUtil() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fy.<init>(" + ')');
      }
   }

   // Names starting with the prefix are compared directly, all others by their fallback values.
   public static final boolean matchesEntry(String first, String firstFallback, String second, String secondFallback) {
      // A null name on either side gives false. If either name starts with "#", the names are
      // compared, so "#a" against "a" is false. Only when neither does are the fallbacks compared,
      // so "a"/"x" against "b"/"x" is true.
      if(first != null && second != null) {
         return !first.startsWith(PREFIX) && !second.startsWith(PREFIX)?firstFallback.equals(secondFallback):first.equals(second);
      } else {
         return false;
      }
   }

   /**
    * Same rule as matchesEntry.
    */
   public static final boolean matchesEntryAlt(String first, String firstFallback, String second, String secondFallback) {
      if(first != null && second != null) {
         return !first.startsWith(PREFIX) && !second.startsWith(PREFIX)?firstFallback.equals(secondFallback):first.equals(second);
      } else {
         return false;
      }
   }

   static final void pushMemberFlag(ScriptState state, int dummy) {
      try {
         // Pushes 1 when flagC is set and 0 otherwise.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.typedValues.flagC?1:0;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fy.yq(" + ')');
      }
   }

   static final void interpolateCamera(ActorBase actor, byte dummy) {
      try {
         AnimationFrame animator = actor.animator;
         // The position is recomputed when the move ends this frame, the animator has no sequence,
         // or it needs advancing; otherwise only the reset below runs.
         if(-755509433 * actor.endCycle == client.frameCounter || !animator.hasSequence((byte)67) || animator.needsAdvance(1, 1295129121)) {
            int duration = -755509433 * actor.endCycle - 507300239 * actor.startCycle;
            int elapsed = client.frameCounter - 507300239 * actor.startCycle;
            // Each coordinate is offset by the footprint size times 256.
            int startX = actor.forceMoveStartX * -649057792 + actor.getFootprintSizeB((byte)64) * 256;
            int startZ = 1251888640 * actor.forceMoveStartY + actor.getFootprintSizeB((byte)64) * 256;
            int endX = 486806016 * actor.forceMoveEndX + actor.getFootprintSizeB((byte)64) * 256;
            int endZ = actor.forceMoveEndY * 231852544 + actor.getFootprintSizeB((byte)64) * 256;
            Vector3 position = actor.getTransform().translation;
            // Linear interpolation with y kept: for duration 10 and elapsed 3, x is (7 × startX +
            // 3 × endX) / 10, and at elapsed equal to duration it lands exactly on endX.
            actor.setPosition((startX * (duration - elapsed) + endX * elapsed) / duration, (int)position.y, (startZ * (duration - elapsed) + endZ * elapsed) / duration);
         }

         // These two steps run on every call, whether or not the position changed.
         actor.blockedMoveTicks = 0;
         actor.setYawWithFlag(-838367177 * actor.forceMoveDirection, false, 951930924);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fy.ho(" + ')');
      }
   }

   static final void broadcastEffect(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, short dummy) {
      try {
         // Does nothing unless scenePhase is 1.
         if(client.scenePhase * -940094867 != 1) {
            return;
         }

         int count = MobSyncDecoder.highPriorityCount * -1022106177;
         int[] indices = MobSyncDecoder.highPriorityIndices;

         int index;
         Player player;
         // Players come from the high-priority index list, and empty player slots are skipped.
         for(index = 0; index < count; ++index) {
            player = client.players[indices[index]];
            if(player != null) {
               player.markSlotsRemoved(first, second, third, fourth, fifth, sixth, seventh, (byte)0);
            }
         }

         // NPCs are looked up by index in npcList, and indices with no node are skipped.
         for(index = 0; index < client.npcIndexCount * -640536251; ++index) {
            int npcIndex = client.npcIndices[index];
            ObjectNode node = (ObjectNode)client.npcList.takeByKey(npcIndex);
            if(null != node) {
               ((ActorBase)node.value).markSlotsRemoved(first, second, third, fourth, fifth, sixth, seventh, (byte)0);
            }
         }

      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "fy.jx(" + ')');
      }
   }
}
