/**
 * Holds static helpers for a client. They give a millisecond clock that compensates when the
 * system clock steps backwards, handle several script operations on the int and object stacks, and
 * draw a titled box. The box uses sprite tiles that are loaded on first use and then cached in
 * static fields. Alpha for the box comes from two fade values.
 */
public final class Clock {
   static int titleLeftSpriteId;
   static int titleRightSpriteId;
   static int titleBackgroundColour;
   static int titleFade;
   static long offset;
   static long lastTime;
   // The menu entry held back while a target is being chosen; handled and cleared when the target is picked.
   static TimeRange pendingEntry;
   static SpriteRenderer middleTile;
   static SpriteRenderer leftCap;
   static SpriteRenderer rightCap;

   // Current time that never runs backwards: a backward jump of the system clock is added to the offset.
   public static final synchronized long currentTimeAdjusted() {
      long currentTime = System.currentTimeMillis();
      // lastTime holds the previous reading, scaled by a constant; an earlier current reading
      // counts as a backward step.
      if(currentTime < lastTime * -2405520838553529031L) {
         offset += 3989724827473041203L * (lastTime * -2405520838553529031L - currentTime);
      }

      lastTime = currentTime * -583577530746615543L;
      // The accumulated offset is added to the raw reading, so later calls keep counting on from
      // before the step.
      return currentTime + -4918841514060055557L * offset;
   }

   public static final long nanoTime(byte dummy) {
      return System.nanoTime();
   }

   public static final synchronized long currentTimeAdjustedCopy() {
      long currentTime = System.currentTimeMillis();
      if(currentTime < lastTime * -2405520838553529031L) {
         offset += 3989724827473041203L * (lastTime * -2405520838553529031L - currentTime);
      }

      lastTime = currentTime * -583577530746615543L;
      return currentTime + -4918841514060055557L * offset;
   }

   Clock()
           throws Throwable {
      // Throws on any construction, so the class is used only through its static members.
      throw new Error();
   }

   public static final synchronized long currentTimeAdjustedAlt() {
      long currentTime = System.currentTimeMillis();
      if(currentTime < lastTime * -2405520838553529031L) {
         offset += 3989724827473041203L * (lastTime * -2405520838553529031L - currentTime);
      }

      lastTime = currentTime * -583577530746615543L;
      return currentTime + -4918841514060055557L * offset;
   }

   /**
    * Moves to the next entry in CacheFlag.states unless the current one is already the last. The
    * result is always 100.
    */
   static int selectNextEntry(int dummy) {
      int currentIndex = -33197381 * LoadStage.current.index;
      // The bounds check leaves the stage unchanged at the end: with 5 states and index 4, nothing
      // moves.
      if(currentIndex < CacheFlag.states.length - 1) {
         LoadStage.current = CacheFlag.states[currentIndex + 1];
      }

      return 100;
   }

   static final void executeStackOp(ScriptState state, short dummy) {
      // Pops one int off the int stack to use as the widget id.
      int scriptId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef objDef = AbstractInterfaceOverlay.getWidgetForId(scriptId, 2022781888);
      // The id's high 16 bits select the script context: id 0x00030005 picks scriptContexts[3].
      FrameSet ctx = PackedBitsChange.scriptContexts[scriptId >> 16];
      PathStep.setBoundsFromStack(objDef, ctx, state, (byte)19);
   }

   static final void runStringCommand(ScriptState state, int dummy) {
      // Pops the top string from the object stack and sends it as a command.
      String command = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      ChannelState.send(command, false, 111481667);
   }

   static void drawTitledBox(RenderToolkit renderer, int x, int y, int width, int height, int titleHeight, MarkupTextRenderer font, BitmapFont metrics, String title, byte dummy) {
      // Both fades subtract from full opacity, clamped at 0, and the result goes in the colour's
      // top byte.
      int alpha = 255 - -412057633 * Clock.titleFade - 2050156787 * client.menuFade;
      if(alpha < 0) {
         alpha = 0;
      }

      if(Clock.middleTile == null || Clock.leftCap == null) {
         // Sprites are built only once both sprite files are present; until then, each call fills
         // the title band with the background colour instead.
         if(ArchiveSlots.models.hasFileStrict(-1689915135 * Clock.titleLeftSpriteId, 1879694333) && ArchiveSlots.models.hasFileStrict(Clock.titleRightSpriteId * 1857043149, 247486729)) {
            Clock.middleTile = renderer.createSprite(SpriteLoader.loadSpriteFirst(ArchiveSlots.models, -1689915135 * Clock.titleLeftSpriteId, 0), true);
            SpriteBase sprite = SpriteLoader.loadSpriteFirst(ArchiveSlots.models, Clock.titleRightSpriteId * 1857043149, 0);
            Clock.leftCap = renderer.createSprite(sprite, true);
            // leftCap is created before mirrorX is called and rightCap after, so the right cap is
            // the horizontal mirror of the left.
            sprite.mirrorX();
            Clock.rightCap = renderer.createSprite(sprite, true);
         } else {
            renderer.fillRect(x, y, width, titleHeight, alpha << 24 | -1247303065 * Clock.titleBackgroundColour, 1);
         }
      }

      if(Clock.middleTile != null && Clock.leftCap != null) {
         // Whole middle tiles fit between the caps: width 100, cap 10 and tile 24 give (100 - 20)
         // / 24 = 3 tiles, leaving an 8-pixel gap before the right cap.
         int tileCount = (width - Clock.leftCap.getWidth() * 2) / Clock.middleTile.getWidth();

         for(int i = 0; i < tileCount; ++i) {
            Clock.middleTile.drawSpriteDefault(x + Clock.leftCap.getWidth() + Clock.middleTile.getWidth() * i, y);
         }

         Clock.leftCap.drawSpriteDefault(x, y);
         Clock.rightCap.drawSpriteDefault(x + width - Clock.rightCap.getWidth(), y);
      }

      // Centres the text in a 20-pixel band: with an ascent of 12, the baseline sits at y + 12 + 4
      // = y + 16.
      font.drawLeftText(title, x + 3, y + metrics.ascent * -882716659 + (20 - metrics.ascent * -882716659) / 2, -16777216 | client.menuTextColour * -1334054449, -1, -2117196904);
      // The body below the title band is filled with the same alpha and background colour.
      renderer.fillRect(x, y + titleHeight, width, height - titleHeight, alpha << 24 | Clock.titleBackgroundColour * -1247303065, 1);
   }

   static final void setStringOperand(ObjectDef obj, FrameSet ctx, ScriptState state, int dummy) {
      String value = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      int[] intArgs = Counter.popIntArgs(value, state, (byte)56);
      // When trigger ints were found, the string's last character is dropped before the handler is
      // built.
      if(intArgs != null) {
         value = value.substring(0, value.length() - 1);
      }

      obj.statChangeHandler = ClientStateController.buildScriptArgs(value, state, -227637675);
      obj.statChangeTriggers = intArgs;
      // Marks the object as having handlers after both the handler and its triggers are stored.
      obj.hasEventHandlers = true;
   }

   static final void resetComponent(ScriptState state, int dummy) {
      // The popped int chooses a frame from the current sequence of the state's location, which is
      // cast to ActorBase.
      ObjectDef component = ((ActorBase) state.location).currentSequence.getFrame(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 919642604);
      component.children = null;
      component.drawOrder = null;
      // After clearing children and draw order, the component is marked so it is shown again.
      SlotTable.markVisibleWidget(component, -1644595879);
   }
}
