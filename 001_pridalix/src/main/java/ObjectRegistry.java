import java.util.HashMap;
import java.util.Map;

public class ObjectRegistry {

   /**
    * Holds every entry that addEntry creates, keyed by the value that addEntry derives from the
    * entry's receivedTime. The getNode, getNextId and getPrevId methods read it back with that
    * same key. The table is built with a capacity of 1024.
    */
   static CacheTable nodeTable = new CacheTable(1024);
   /**
    * A raw map from an int key (autoboxed to Integer) to the EntryCache for that key. addEntry
    * creates each cache the first time its key is used, and only reset empties the map.
    */
   static Map recentLists = new HashMap();
   /**
    * Keeps entries in the order addEntry appended them. The getNextId and getPrevId methods step
    * to a neighbour, and the sentinel node marks both ends of the list.
    */
   static CircularNodeList order = new CircularNodeList();
   /**
    * Changed only by nextCounter and set back to 0 by reset.
    */
   static int counter = 0;

   /**
    * Subtracts a fixed constant from counter, with int wraparound, and stores the result. It then
    * returns that new value times a second constant, minus one. Each call mutates the shared
    * counter, so two calls never read the same state.
    */
   static int nextCounter() {
      return (counter -= 2006946189) * 2136794811 - 1;
   }

   /**
    * Queues the text with entity 0 and empty strings in the three text slots before the message.
    */
   public static void sendMessage(String message) {
      ClientMessages.queueChat(0, 0, "", "", "", message, 1841002081);
   }

   /**
    * Returns 0 both when no cache exists for the id and when the cache is empty, so a caller
    * cannot tell those cases apart. The int key autoboxes to Integer, which matches the keys that
    * addEntry stores.
    */
   public static int getCount(int entityId) {
            EntryCache list = (EntryCache)recentLists.get(entityId);
      if(list == null) {
         return 0;
      } else {
         return list.getSize(-1714402294);
      }
   }

   /**
    * Same as sendMessage except that the caller's entity id is passed instead of 0.
    */
   public static void sendMessageAt(int entityId, String message) {
      ClientMessages.queueChat(entityId, 0, "", "", "", message, 2108912847);
   }

   /**
    * Forwards all six arguments and fixes the two trailing parameters at null and -1.
    */
   public static void queueMessageA(int messageCount, int messageTypeOffset, String fieldA, String fieldB, String fieldC, String fieldD) {
            LocationDefinition.addPlayerEntry(messageCount, messageTypeOffset, fieldA, fieldB, fieldC, fieldD, null, -1, 1371977608);
   }

   public static int getCountB(int entityId) {
            EntryCache list = (EntryCache)recentLists.get(entityId);
      if(list == null) {
         return 0;
      } else {
         return list.getSize(1107300360);
      }
   }

   public static void sendMessageBy(int entityId, String message) {
      ClientMessages.queueChat(entityId, 0, "", "", "", message, 678546440);
   }

   public static void queueMessageB(int messageCount, int messageTypeOffset, String fieldA, String fieldB, String fieldC, String fieldD) {
            LocationDefinition.addPlayerEntry(messageCount, messageTypeOffset, fieldA, fieldB, fieldC, fieldD, null, -1, 1825152555);
   }

   public static int getCountC(int entityId) {
            EntryCache list = (EntryCache)recentLists.get(entityId);
      if(list == null) {
         return 0;
      } else {
         return list.getSize(-328197685);
      }
   }

   /**
    * Has no null check. If addEntry never ran for entityId, or reset has run since, list is null
    * and the call throws NullPointerException.
    */
   public static ChatMessage getEntry(int entityId, int entryIndex) {
            EntryCache list = (EntryCache)recentLists.get(entityId);
            return list.getEntry(entryIndex, -1605617971);
   }

   public static ChatMessage getEntryB(int entityId, int entryIndex) {
            EntryCache list = (EntryCache)recentLists.get(entityId);
            return list.getEntry(entryIndex, -353488281);
   }

   public static ChatMessage getEntryC(int entityId, int entryIndex) {
            EntryCache list = (EntryCache)recentLists.get(entityId);
            return list.getEntry(entryIndex, 579696486);
   }

   /**
    * Looks the entry up by the same key that addEntry used when it called putNode.
    */
   public static ChatMessage getNode(int entityId) {
            return (ChatMessage)nodeTable.takeByKey(entityId);
   }

   public static ChatMessage getEntryD(int entityId, int entryIndex) {
            EntryCache list = (EntryCache)recentLists.get(entityId);
            return list.getEntry(entryIndex, 1613393434);
   }

   /**
    * Returns -1 in two cases: when nothing is stored under index, and when the entry is the last
    * one in order because its next is the sentinel. Otherwise it returns the next entry's key,
    * computed the same way addEntry computes it. Feeding each result back in therefore walks the
    * entries forward in insertion order.
    */
   public static int getNextId(int index) {
            ChatMessage entry = (ChatMessage)nodeTable.takeByKey(index);
      if(entry == null) {
         return -1;
      } else if(order.sentinel == entry.next) {
         return -1;
      } else {
         return ((ChatMessage)entry.next).receivedTime * 214524209;
      }
   }

   public static int getNextIdB(int index) {
            ChatMessage entry = (ChatMessage)nodeTable.takeByKey(index);
      if(entry == null) {
         return -1;
      } else if(order.sentinel == entry.next) {
         return -1;
      } else {
         return ((ChatMessage)entry.next).receivedTime * 214524209;
      }
   }

   public static int getNextIdC(int index) {
            ChatMessage entry = (ChatMessage)nodeTable.takeByKey(index);
      if(entry == null) {
         return -1;
      } else if(order.sentinel == entry.next) {
         return -1;
      } else {
         return ((ChatMessage)entry.next).receivedTime * 214524209;
      }
   }

   /**
    * The backward counterpart of getNextId. It returns -1 when there is no entry or when prev is
    * the sentinel; otherwise it returns the previous entry's key.
    */
   public static int getPrevId(int index) {
            ChatMessage entry = (ChatMessage)nodeTable.takeByKey(index);
      if(entry == null) {
         return -1;
      } else if(order.sentinel == entry.prev) {
         return -1;
      } else {
         return ((ChatMessage)entry.prev).receivedTime * 214524209;
      }
   }

   public static int getPrevIdB(int index) {
            ChatMessage entry = (ChatMessage)nodeTable.takeByKey(index);
      if(entry == null) {
         return -1;
      } else if(order.sentinel == entry.prev) {
         return -1;
      } else {
         return ((ChatMessage)entry.prev).receivedTime * 214524209;
      }
   }

   public static int getPrevIdC(int index) {
            ChatMessage entry = (ChatMessage)nodeTable.takeByKey(index);
      if(entry == null) {
         return -1;
      } else if(order.sentinel == entry.prev) {
         return -1;
      } else {
         return ((ChatMessage)entry.prev).receivedTime * 214524209;
      }
   }

   public static void sendMessageTo(int entityId, String message) {
      ClientMessages.queueChat(entityId, 0, "", "", "", message, 1653423424);
   }

   public static void sendMessageFor(int entityId, String message) {
      ClientMessages.queueChat(entityId, 0, "", "", "", message, 1577038581);
   }

   public static void queueMessageC(int messageCount, int messageTypeOffset, String fieldA, String fieldB, String fieldC, String fieldD) {
            LocationDefinition.addPlayerEntry(messageCount, messageTypeOffset, fieldA, fieldB, fieldC, fieldD, null, -1, 1321122065);
   }

   public static void queueMessageD(int messageCount, int messageTypeOffset, String fieldA, String fieldB, String fieldC, String fieldD) {
            LocationDefinition.addPlayerEntry(messageCount, messageTypeOffset, fieldA, fieldB, fieldC, fieldD, null, -1, 2103172477);
   }

   /**
    * Fetches or creates the cache for messageCount, lets that cache build the ChatMessage, and
    * then registers the result in both nodeTable and order. This keeps all three structures in
    * step for the lookup methods above.
    */
   public static void addEntry(int messageCount, int messageTypeOffset, String fieldA, String fieldB, String fieldC, String fieldD, String fieldE, int flags) {
            EntryCache list = (EntryCache)recentLists.get(messageCount);
      if(list == null) {
         list = new EntryCache();
                  recentLists.put(messageCount, list);
      }

            ChatMessage entry = list.addEntry(messageCount, messageTypeOffset, fieldA, fieldB, fieldC, fieldD, fieldE, flags, (byte)1);
                  // This key is the same value that getNextId and getPrevId return for a
                  // neighbour, so this step is what lets their results be looked up again.
                  nodeTable.putNode(entry, entry.receivedTime * 214524209);
            // Appending after putNode means that every node in order can also be found in
            // nodeTable.
            order.appendNodeAt(entry, -507231790);
                  // Stamps the client's chat update cycle with the current tick each time an entry
                  // is added.
                  client.chatUpdateCycle = -689383319 * client.tickCounter;
   }

   public static void addEntryB(int messageCount, int messageTypeOffset, String fieldA, String fieldB, String fieldC, String fieldD, String fieldE, int flags) {
            EntryCache list = (EntryCache)recentLists.get(messageCount);
      if(list == null) {
         list = new EntryCache();
                  recentLists.put(messageCount, list);
      }

            ChatMessage entry = list.addEntry(messageCount, messageTypeOffset, fieldA, fieldB, fieldC, fieldD, fieldE, flags, (byte)1);
                  nodeTable.putNode(entry, entry.receivedTime * 214524209);
            order.appendNodeAt(entry, 232700236);
                  client.chatUpdateCycle = -689383319 * client.tickCounter;
   }

   /**
    * Empties all three structures and zeroes counter together. Afterwards getCount returns 0, and
    * getEntry throws for any id until addEntry runs again.
    */
   public static void reset() {
            recentLists.clear();
                  nodeTable.emptyCache(2084102296);
            order.clear((byte)1);
            counter = 0;
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   ObjectRegistry() throws Throwable {
      throw new Error();
   }

   /**
    * Uses altCursor while the state is paused and cursor otherwise, then hands that cursor's
    * current object and frame set on to the widget option setter.
    */
   static final void setActiveWidgetOption(ScriptState state, int unused) {
      FrameCursor target = state.paused ? state.altCursor : state.cursor;
      ObjectDef widget = target.currentObject;
      FrameSet group = target.frameSet;
      WidgetScriptOps.setWidgetOption(widget, group, state, (byte)89);
   }

   // Pops a value and a 1-based slot from the int stack; slots outside 1..10 are ignored.
   static final void setWidgetOption(Widget widget, WidgetGroup group, ScriptState state, byte unused) {
      // The value is read first because it sits on top of the stack, and the slot lies just below
      // it. For example, with 3 then 50 pushed, value is 50, slot is 3, and setOption receives
      // index 2 and value 50. Both values are consumed even when the slot is rejected.
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      int slot = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      if(slot >= 1 && slot <= 10) {
         widget.setOption(slot - 1, value, -1822740713);
      }
   }

   static final void setEnabledFromStack(ScriptState state, int unused) {
      // This subtraction is exactly twice the single-pop step used in setWidgetOption, so both
      // values are consumed at once. They are then read in push order, with the id at the lower
      // position and the flag above it.
      state.intStackPointer -= -1814194914;
      int id = state.intStack[state.intStackPointer * 699208815];
      // Only exactly 1 counts as enabled; 0, 2 or any other value means disabled.
      boolean enabled = state.intStack[state.intStackPointer * 699208815 + 1] == 1;
      ClientMessages.setEnabled(id, enabled, (byte)-50);
   }

   /**
    * Records the target tile, height, speed and acceleration, and may snap the camera focus onto
    * the target at once. It then sets the mode, transition and smoothing holders whether or not a
    * snap happened.
    */
   public static final void setCameraLookAt(int tileX, int tileY, int height, int speed, int acceleration, boolean snap, int unused) {
      LookAtTileX.value = tileX * 789920521;
      LookAtTileY.value = -54658303 * tileY;
      LookAtHeight.value = height * 52334733;
      LookAtSpeed.value = speed * -839540963;
      LookAtAcceleration.value = acceleration * 740827447;
      // When the camera mode setting equals 6, that mode is exited before the new target takes
      // effect.
      if(client.cameraModeSetting * 1415091209 == 6) {
         CameraControl.exitMode((short)30448);
      }
      // With a high enough acceleration the focus jumps straight to the target.
      if(snap && -2020907897 * LookAtAcceleration.value >= 100) {
         // X and Y must be set before Z, because Z is read from the terrain height at this new
         // focus on the current level, minus the look-at height.
         CameraFocusX.value = 1696325120 * LookAtTileX.value - 1743624448;
         CameraFocusY.value = -318459648 + LookAtTileY.value * -554475008;
         CameraFocusZ.value = (client.getTileHeight(CameraFocusX.value * 1939794263,
               CameraFocusY.value * -2054503343, -571219077 * client.currentLevel)
               - LookAtHeight.value * -880430523) * 1136654461;
      }
      CameraMode.value = 1913993785;
      CameraTransition.value = -1319426379;
      CameraSmoothing.value = -1347098327;
   }

   static final void updateAnimations(ActorBase actor, int unused) {
      PoseAnimator poseAnimator = actor.poseAnimator;
      // The pose animator is advanced only while it is active. When it finishes, it may be
      // refreshed with the frame set's base animation and is then restarted.
      if(poseAnimator.isActive((byte)99) && poseAnimator.advance(1, 474226594)
            && poseAnimator.isFinished((byte)-34)) {
         if(poseAnimator.needsRefresh) {
            poseAnimator.refresh(actor.getAnimationFrameSet((byte)8).getBaseAnimation((byte)76), false,
                  true, -2089585284);
            // needsRefresh stays true only if the animator is still active after the refresh.
            poseAnimator.needsRefresh = poseAnimator.isActive((byte)47);
         }
         poseAnimator.restart(434417390);
      }
      for(int slotIndex = 0; slotIndex < actor.animationSlots.length; slotIndex++) {
         // Slots whose stored id equals -1 once multiplied are skipped entirely.
         if(-1 != -1859478401 * actor.animationSlots[slotIndex].animationId) {
            Animator animator = actor.animationSlots[slotIndex].animator;
            if(animator.hasSequence(-728134926)) {
               SequenceType sequence = Definitions.sequences.get(actor.animationSlots[slotIndex].animationId
                     * -1859478401, (short)128);
               ModelDefinition settings = animator.getSequence(417156392);
               // These checks apply only to sequences that stop when moving. The same three-part
               // test is used each time: hitStartCycle is positive, startCycle has been reached,
               // and endCycle lies before loopCycle.
               if(sequence.stopsWhenMoving) {
                  if(-1975992219 * settings.moveMode == 3) {
                     if(1727330225 * actor.hitStartCycle > 0
                           && 507300239 * actor.startCycle <= client.loopCycle
                           && actor.endCycle * -755509433 < client.loopCycle) {
                        // With moveMode 3, a passing test cancels the slot's animation and clears
                        // its id field, and the slot is not advanced.
                        animator.setAnimation(-1, -426221974);
                        actor.animationSlots[slotIndex].animationId = -1476993919;
                        continue;
                     }
                  } else if(-1975992219 * settings.moveMode == 1
                        && actor.hitStartCycle * 1727330225 > 0
                        && 507300239 * actor.startCycle <= client.loopCycle
                        && actor.endCycle * -755509433 < client.loopCycle) {
                     // With moveMode 1, a passing test just skips this tick's advance, so the slot
                     // holds its frame without being cleared.
                     continue;
                  }
               }
            }
            // Otherwise the slot advances one step, and a finished animation is cleared together
            // with its id.
            if(animator.advance(1, 706874312) && animator.isFinished((byte)-51)) {
               animator.setAnimation(-1, -31036242);
               actor.animationSlots[slotIndex].animationId = -1476993919;
            }
         }
      }
      Animator animator = actor.mainAnimator;
      // The labelled block lets the cancel and freeze branches jump past the final advance.
      mainAnimation: {
         if(animator.isActive((byte)113)) {
            ModelDefinition settings = animator.getSequence(-456274972);
            if(-1975992219 * settings.moveMode == 3) {
               if(1727330225 * actor.hitStartCycle > 0
                     && actor.startCycle * 507300239 <= client.loopCycle
                     && actor.endCycle * -755509433 < client.loopCycle) {
                  actor.animationData = null;
                  animator.setAnimation(-1, 1224886569);
                  break mainAnimation;
               }
            } else if(settings.moveMode * -1975992219 == 1) {
               if(1727330225 * actor.hitStartCycle > 0
                     && actor.startCycle * 507300239 <= client.loopCycle
                     && -755509433 * actor.endCycle < client.loopCycle) {
                  // moveMode 1 freezes the main animator instead of cancelling it. The unfreeze
                  // below undoes this on the first tick that the test fails.
                  animator.setFrozen(1, 1452838123);
                  break mainAnimation;
               }
               animator.setFrozen(0, 964208977);
            }
            // Reached when no branch broke out. It advances one step and drops the animation data
            // once the sequence finishes.
            if(animator.advance(1, -2129230420) && animator.isFinished((byte)-79)) {
               actor.animationData = null;
               animator.setAnimation(-1, 951494523);
            }
         }
      }
      for(int effectIndex = 0; effectIndex < actor.effectAnimators.length; effectIndex++) {
         EffectAnimator effectAnimator = actor.effectAnimators[effectIndex];
         if(effectAnimator != null) {
            // While a delay remains, it is counted down and the effect does not advance. Once the
            // delay is used up, the effect advances each tick, and its slot is set to null when it
            // finishes.
            if(1008585121 * effectAnimator.delay > 0) {
               effectAnimator.delay -= 928275041;
            } else if(effectAnimator.advance(1, -1513010257) && effectAnimator.isFinished((byte)-101)) {
               actor.effectAnimators[effectIndex] = null;
            }
         }
      }
   }

   public static EntryRecord readRecord(PacketBuffer buffer, byte unused) {
      // The fields are read in a fixed order: an int id, a category index, a mode index, then two
      // shorts. This order must match the order in which they were written.
      int id = buffer.readInt(-1225717556);
      // An index outside the returned array throws ArrayIndexOutOfBoundsException before the
      // record is built.
      EntryCategory category = EntryCategories.getAll(560553413)[buffer.readIndex((byte)-91)];
      EntryMode mode = EntryModes.getAll((byte)-44)[buffer.readIndex((byte)-30)];
      int first = buffer.readShort(-398189042);
      int second = buffer.readShort(-398189042);
      return new EntryRecord(id, category, mode, first, second);
   }

   // The second stack value packs two 14-bit coordinates.
   static final void setPositionFromStack(ScriptState state, int unused) {
      // Consumes two values at once, with the target below the packed coordinates.
      state.intStackPointer -= -1814194914;
      int target = state.intStack[state.intStackPointer * 699208815];
      int packed = state.intStack[1 + state.intStackPointer * 699208815];
      // The high field comes from bits 14 to 27 and the low field from bits 0 to 13; anything
      // above bit 27 is dropped by the mask. For example, packed 1638600 is (100 << 14) | 200,
      // which gives 100 and then 200.
      MapPositions.moveTo(target, packed >> 14 & 0x3fff, packed & 0x3fff, false, 1782820445);
   }
}
