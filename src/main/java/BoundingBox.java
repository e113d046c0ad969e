/*
 * Holds a region tied to a source id and a kind byte, with copy methods that keep the id and kind
 * but take a new origin, height and depth. The rest of the class is static helpers that do not
 * touch any instance. Some read operands from a ScriptState's int and object stacks, hand them to
 * other client subsystems and write results back onto the int stack. Others swap the custom cursor
 * or set up a pending connection target in SortedEntryList.
 */
import java.awt.Point;

public class BoundingBox {
   public int height;
   public BoundingBox next;
   public int fieldA;
   public int originY;
   public int fieldB;
   byte kind;
   public int sourceId;
   public int fieldC;
   public int fieldD;
   public int fieldE;
   public int fieldF;
   public int fieldG;
   public int fieldH;
   public int fieldI;
   public int originX;
   public int depth;

   /**
    * Resolves this box's sourceId to a definition through LabelBounds.
    */
   public LocType getTemplate(int dummy) {
      return LabelBounds.getDefinition(sourceId * 1395588453, (byte)-60);
   }

   /**
    * Each copy method builds a new box and leaves this one unchanged; only sourceId and kind carry
    * over. sourceId is passed back in the form the constructor takes, so the copy refers to the
    * same source.
    */
   BoundingBox withBounds(int originX, int originY, int height, int depth) {
      return new BoundingBox(sourceId * 1395588453, originX, originY, height, depth, kind);
   }

   BoundingBox withBoundsAndFlag(int originX, int originY, int height, int depth, byte dummy) {
      return new BoundingBox(sourceId * 1395588453, originX, originY, height, depth, kind);
   }

   /**
    * The numeric arguments are not stored as given: each is multiplied by a constant of its own,
    * and every read site applies its own factor before using the value.
    */
   BoundingBox(int sourceId, int originX, int originY, int height, int depth, byte kind) {
      this.sourceId = sourceId * -838734739;
      this.originX = originX * 522110923;
      this.originY = 1151717135 * originY;
      this.height = height * -38261639;
      this.depth = depth * -609690499;
      this.kind = kind;
   }

   BoundingBox withOffset(int originX, int originY, int height, int depth) {
      return new BoundingBox(sourceId * 1395588453, originX, originY, height, depth, kind);
   }

   BoundingBox withSize(int originX, int originY, int height, int depth) {
      return new BoundingBox(sourceId * 1395588453, originX, originY, height, depth, kind);
   }

   BoundingBox withScale(int originX, int originY, int height, int depth) {
      return new BoundingBox(sourceId * 1395588453, originX, originY, height, depth, kind);
   }

   static final void pushValueOf(ScriptState state, int dummy) {
      // Takes a sequence key from the int stack and writes that sequence's totalCount back onto
      // the int stack.
      int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The lookup result is dereferenced directly, so getSequenceDefinition must return an entry for
      // every key pushed here.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1179176673 * AnimationFrame.sequenceLoader.getSequenceDefinition(key, 856977121).totalCount;
   }

   static final void invokeScriptCommand(ScriptState state, byte dummy) {
      // Both stack pointers are moved before any read. The operands are then read relative to the
      // new positions: three strings from the object stack and two ints from the int stack.
      state.objectStackPointer -= -569758213;
      state.intStackPointer -= -1814194914;
      // The second int becomes true only when it is exactly 1, so 0, 2 and -1 all give false.
      MessageMode.sendReport(
         (String)state.objectStack[state.objectStackPointer * 157384601],
         (String)state.objectStack[state.objectStackPointer * 157384601 + 1],
         state.intStack[699208815 * state.intStackPointer],
         state.intStack[1 + state.intStackPointer * 699208815] == 1,
         (String)state.objectStack[2 + state.objectStackPointer * 157384601],
         (byte)-14
      );
   }

   /**
    * Always replaces SortedEntryList.currentTarget with a new endpoint and always returns true,
    * whatever worldId or host holds.
    */
   public static boolean setPendingRequest(int worldId, String host, byte dummy) {
      SortedEntryList.currentTarget = new ConnectionEndpoint();
      SortedEntryList.currentTarget.worldId = worldId * 1896193219;
      SortedEntryList.currentTarget.host = host;
      // Ports are derived from worldId only when flagEnum is not VALUE_4; otherwise this method
      // leaves both ports unset.
      if (ConditionPair.flagEnum != FlagEnum.VALUE_4) {
         SortedEntryList.currentTarget.secondaryPort = 1509940959 * SortedEntryList.currentTarget.worldId - 2034982080;
         SortedEntryList.currentTarget.primaryPort = 2043916848 + SortedEntryList.currentTarget.worldId * -1938136131;
      }

      return true;
   }

   static final void pushAnchorIndex(ScriptState spot, byte dummy) {
      // entryId indexes client.trackedSlots directly, so it must be in range and name a filled
      // slot.
      int entryId = spot.intStack[(spot.intStackPointer -= -907097457) * 699208815];
      spot.intStack[(spot.intStackPointer -= 907097457) * 699208815 - 1] = -1093070409 * client.trackedSlots[entryId].depth;
   }

   static void updateCursor(int cursorId, byte dummy) {
      // A zero timers setting forces cursorId to -1, which turns the request into a reset to the
      // default cursor.
      if (ClientState.settings.timers.getValue(795178948) == 0) {
         cursorId = -1;
      }

      // Nothing is done when the requested cursor is already the applied one.
      if (-606542695 * client.appliedCursorId != cursorId) {
         if (cursorId != -1) {
            CursorDefinition def = CursorRegistry.definitions.lookup(cursorId, (byte)3);
            SpriteBase sprite = def.getCursorSprite(-858448345);
            if (sprite != null) {
               PacketType.cursorController.setcustomcursor(ClientDisplay.canvas, sprite.getPixels(true), sprite.getFullWidth(), sprite.getFullHeight(), new Point(1504290923 * def.hotspotX, -1562722511 * def.hotspotY));
               client.appliedCursorId = -1455345751 * cursorId;
            } else {
               // A definition without a sprite is treated as -1, so the reset branch below can
               // still clear a previously applied cursor.
               cursorId = -1;
            }
         }

         // Resets only while a custom cursor is applied, then records that none is applied.
         if (cursorId == -1 && -1 != client.appliedCursorId * -606542695) {
            PacketType.cursorController.setcustomcursor(ClientDisplay.canvas, null, -1, -1, new Point());
            client.appliedCursorId = 1455345751;
         }
      }
   }

   static final void dispatchHandler(ScriptState spot, int dummy) {
      // Passes the state's active script and the state itself to ScriptUtil.pushBounds.
      ScriptUtil.pushBounds(spot.activeScript, spot, (byte)104);
   }
}
