/*
 * Groups static helpers: two factories that build a SoftwareRenderer, a cache reset, two script
 * handlers that look up a widget and its context from a popped id, and a comparison of two levels
 * split at 1000.
 */
import java.awt.Canvas;

public class RenderFactory {

  public static TypedValueTable lookup;
  static int sequence;
  RenderFactory() throws Throwable {
    throw new Error();
  }

  public static RenderToolkit createRenderer(Canvas canvas,
      ConfigCache config, FrameCallback target, int targetHeight, int targetWidth) {
    return new SoftwareRenderer(canvas, config, target, targetHeight, targetWidth);
  }

  static void clearPrimaryCache(byte unused) {
    LocModelDefLoader.cache.reset(1873171846);
  }

  static final void runWidgetOpA(ScriptState state, int unused) {
    int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
    ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId,
        1587305938);
    FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
    InputDevice.setWidgetHidden(widget, context, state, 1541073162);
  }

  static final void runWidgetOpB(ScriptState state, byte unused) {
    int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
    ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId,
        -421933855);
    FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
    ScriptHandlers2.applyWidgetSelection(widget, context, state, 785852811);
  }

  /**
   * Returns false only when first is at least 1000 while second is below it, or when both are
   * below 1000, first is not a special key and second is; first 1200 with second 5 gives false.
   */
  static boolean compareLevels(int first, int second, int unused) {
    if (second >= 1000 && first < 1000) {
      return true;
    } else if (second < 1000 && first < 1000) {
      if (SpawnKind.isSpecialKey(first, 1061088915)) {
        return true;
      } else if (SpawnKind.isSpecialKey(second, -354249420)) {
        return false;
      } else {
        return true;
      }
    } else if (second >= 1000 && first >= 1000) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Passes its fourth and fifth arguments through in the same order as createRenderer, though the
   * parameter names are swapped.
   */
  public static RenderToolkit createRendererFallback(Canvas
      canvas, ConfigCache config, FrameCallback target, int
      width, int height) {
    return new SoftwareRenderer(canvas, config, target, width, height);
  }

}
