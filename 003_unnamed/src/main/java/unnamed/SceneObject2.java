/*
 * Holds a scene entry's fixed identity (id, width, height, depth, index and shape) next to mutable
 * rendering fields and a link to another entry. The derive methods build a fresh entry that keeps
 * this entry's id and shape but takes new dimensions and a new index. Static helpers work on a
 * ScriptState's stacks for script operations, build a pending network request and switch the
 * canvas cursor. Most methods pass any RuntimeException to GameThread.wrap with a short label and
 * rethrow the result.
 */
import java.awt.Point;

public class SceneObject2 {

   public final int id;
   public final int width;
   public final int height;
   public final int depth;
   public final int index;
   /**
    * Mutable link to another entry, so entries can be chained; nothing shown here sets it.
    */
   public SceneObject2 next;
   public int scale;
   public int angle;
   final byte shape;
   public int mask;
   public int lightLevel;
   public int quality;
   public int xOffset;
   public int pitch;
   public int flags;
   public int tag;
   /**
    * Looks up the definition through DefinitionLoader2 using the stored id scaled back by a
    * constant; the check argument is ignored.
    */
   public EntityDefinition getDefinition(int check) {
      try {
         return DefinitionLoader2.load(this.id * 1395588453, (byte) -60);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "dg.y(" + ')');
      }
   }
   /**
    * Every derive variant has the same body: it passes the scaled id and the unchanged shape to
    * the constructor, so only width, height, depth and index differ from this entry.
    */
   SceneObject2 derive(int width, int height, int depth, int index) {
      return new SceneObject2(this.id * 1395588453, width, height, depth, index, this.shape);
   }

   SceneObject2 deriveWithShape(int width, int height, int depth, int index, byte check) {
      try {
         return new SceneObject2(this.id * 1395588453, width, height, depth, index, this.shape);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "dg.c(" + ')');
      }
   }

   /**
    * Each argument is stored multiplied by its own constant, and code that reads these fields
    * multiplies them again before use, so assign them only through this constructor.
    */
   SceneObject2(int id, int width, int height, int depth, int index, byte shape) {
      try {
         this.id = id * -838734739;
         this.width = width * 522110923;
         this.height = 1151717135 * height;
         this.depth = depth * -38261639;
         this.index = index * -609690499;
         this.shape = shape;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "dg.<init>(" + ')');
      }
   }

   SceneObject2 deriveRotated(int width, int height, int depth, int index) {
      return new SceneObject2(this.id * 1395588453, width, height, depth, index, this.shape);
   }

   SceneObject2 deriveScaled(int width, int height, int depth, int index) {
      return new SceneObject2(this.id * 1395588453, width, height, depth, index, this.shape);
   }
   SceneObject2 deriveMirrored(int width, int height, int depth, int index) {
      return new SceneObject2(this.id * 1395588453, width, height, depth, index, this.shape);
   }
   static final void pushDefinitionField(ScriptState state, int check) {
      try {
         // The two pointer adjustments cancel, so the int stack pointer ends where it started; the
         // key read here is replaced by the looked-up value written just below the entry position.
         int key = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = TileScene.sharedState.get(key, 856977121).value * 1179176673;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "dg.adg(" + ')');
      }
   }
static final void invokeNamedCall(ScriptState state, byte check) {
      try {
         state.objectStackPointer -= -569758213;
         state.intStackPointer -= -1814194914;
         // Takes three strings from consecutive object-stack slots and two ints from consecutive
         // int-stack slots; the second int counts as true only when it equals exactly 1.
         OperandKind.sendAccountRequest((String)state.objectStack[state.objectStackPointer * 157384601], (String)state.objectStack[state.objectStackPointer * 157384601 + 1], state.intStack[699208815 * state.intStackPointer], state.intStack[1 + state.intStackPointer * 699208815] == 1, (String)state.objectStack[2 + 157384601 * state.objectStackPointer], (byte) -14);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "dg.alq(" + ')');
      }
   }
   /**
    * Replaces any earlier pending request in ClientFlags; the method either returns true or
    * throws.
    */
   public static boolean initNetRequest(int id, String text, byte check) {
      try {
         ClientFlags.pendingRequest = new NetRequest();
         ClientFlags.pendingRequest.id = id * 1896193219;
         ClientFlags.pendingRequest.text = text;
         // The derived coordinates are filled in only outside the flagEnum connection state, and
         // otherwise keep the defaults of a new NetRequest.
         if(ConnectionState.current != ConditionPair.flagEnum) {
            ClientFlags.pendingRequest.derivedX = ClientFlags.pendingRequest.id * 1509940959 + -2034982080;
            ClientFlags.pendingRequest.derivedY = ClientFlags.pendingRequest.id * -1938136131 + 2043916848;
         }

         return true;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "dg.c(" + ')');
      }
   }
   static final void pushNpcSize(ScriptState state, byte check) {
      try {
         int widgetIndex = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
         // Same cancelling pointer pattern as the definition lookup; the popped value indexes
         // client.rootWidgets directly, so an out-of-range value throws and is wrapped.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.rootWidgets[widgetIndex].size * -1093070409;
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "dg.aaw(" + ')');
      }
   }
   static void setMouseCursor(int cursor, byte check) {
      try {
         // When the custom-cursor preference is 0, any requested cursor becomes -1, which leads to
         // the default-cursor reset further down.
         if(ClientUi.preferences.customCursors.getValue(795178948) == 0) {
            cursor = -1;
         }

         // Skips all work when the requested cursor is already the one recorded in canvasTag.
         if(-606542695 * client.canvasTag == cursor) {
            return;
         }

         if(cursor != -1) {
            CursorData cursorData = CursorLoader.cache.get(cursor, (byte) 3);

					Definition image = cursorData.getImage(-858448345);
            if(image != null) {
               ComponentParserG.display.setcustomcursor(CursorImages.component, image.toPixels(true), image.getWidth(), image.getHeight(), new Point(1504290923 * cursorData.hotspotX, -1562722511 * cursorData.hotspotY));
               client.canvasTag = -1455345751 * cursor;
            }else {
               // If there is no image, the request falls back to -1, so any custom cursor still
               // showing is cleared instead of being kept.
               cursor = -1;
            }
         }

         // Resets only when a custom cursor is currently recorded, which avoids redundant calls to
         // the display.
         if(cursor == -1 && -1 != client.canvasTag * -606542695) {
            ComponentParserG.display.setcustomcursor(CursorImages.component, null, -1, -1, new Point());
            client.canvasTag = 1455345751;
         }

      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "dg.gp(" + ')');
      }
   }
   static final void executeScript(ScriptState state, int check) {
      try {
         // Hands the whole job to ScriptUtil.pushBounds, passing the state's current operand along
         // with the state.
         ScriptUtil.pushBounds(state.operand, state, (byte) 104);
      } catch (RuntimeException e) {
         throw GameThread.wrap(e, "dg.avt(" + ')');
      }
   }
}
