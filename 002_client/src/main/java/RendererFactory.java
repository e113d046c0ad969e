/*
 * Creates SoftwareRenderer instances for an AWT Canvas and clears a shared resource cache. It also
 * holds script handlers that take a packed id off the int stack, resolve its widget and pass it on
 * with the handler set picked by the id's upper 16 bits. A last helper orders two integer keys
 * around the 1000 boundary.
 */
import java.awt.Canvas;

public class RendererFactory {

   static int counter;
   public static TypedValueTable typedValues;

   public static RenderContext2 createCanvasRenderer(Canvas canvas, ConfigCache configCache,
         FrameCallback listener, int width, int height) {
      return new SoftwareRenderer(canvas, configCache, listener, width, height);
   }

   /**
    * Builds exactly the same SoftwareRenderer as createCanvasRenderer.
    */
   public static RenderContext2 createCanvasRendererAlt(Canvas canvas, ConfigCache configCache,
         FrameCallback listener, int width, int height) {
      return new SoftwareRenderer(canvas, configCache, listener, width, height);
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   RendererFactory() throws Throwable {
      throw new Error();
   }

   static void clearSharedCache(byte ignored) {
      ResourceCache4.sharedCache.reset(1873171846);
   }

   static final void runStringCommand(ScriptState state, int ignored) {
      int stackIndex = state.intStackPointer -= -907097457;
      int packedId = state.intStack[stackIndex * 699208815];
      Widget widget = AbstractInterfaceOverlay.getWidgetForId(packedId, 1587305938);
      InputDevice.setWidgetHidden(widget, HandlerRegistry.componentHandlers[packedId >> 16], state, 1541073162);
   }

   static final void runInterfaceCommand(ScriptState state, byte ignored) {
      int stackIndex = state.intStackPointer -= -907097457;
      int packedId = state.intStack[stackIndex * 699208815];
      Widget widget = AbstractInterfaceOverlay.getWidgetForId(packedId, -421933855);
      ScriptHandlers2.applyWidgetSelection(widget, HandlerRegistry.componentHandlers[packedId >> 16], state, 785852811);
   }

   /**
    * Returns true when a is below 1000 and b is not, or when both are at least 1000, and false
    * when only a reaches 1000. When both are below 1000 it returns false only if a is not special
    * and b is. For example, a=5, b=1200 gives true, and a=1200, b=5 gives false.
    */
   static boolean compareSortKeys(int a, int b, int ignored) {
      if (b >= 1000 && a < 1000)
         return true;
      if (b < 1000 && a < 1000) {
         if (SpawnKind.isSpecialKey(a, 1061088915))
            return true;
         if (SpawnKind.isSpecialKey(b, -354249420))
            return false;
         return true;
      }
      if (b >= 1000 && a >= 1000)
         return true;
      return false;
   }
}
