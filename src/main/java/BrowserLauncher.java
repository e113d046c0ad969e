/*
 * Opens web addresses from an applet-hosted client, and also holds static script and helper
 * routines that never touch the browser fields. openUrlWithFallback picks a route: the desktop
 * browser when allowed, otherwise openUrlByMode with a mode chosen from the operating-system
 * prefix and whether the page opens externally. openUrlByMode runs one of four routes: a Windows
 * shell start command, a named script function through AppletBridge, or the applet context's
 * showDocument into a new or the top window. init must run first, because the routing reads osName
 * and applet without null checks. The other routines work on a ScriptState int stack, sort
 * SortedEntryList.entries, pick an actor sequence value, reset caches, blend tile heights and
 * start a login.
 */
import java.applet.Applet;
import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

public class BrowserLauncher {
   /**
    * Hosting applet used by modes 1 to 3 for its code base, its applet context and AppletBridge
    * calls; null until init runs.
    */
   static Applet applet = null;
   /**
    * Operating-system name matched by case-sensitive prefix ("win", "mac"); calling the openers
    * before init throws NullPointerException here.
    */
   static String osName = null;
   /**
    * The mode constants equal the literal numbers passed to openUrlByMode: 0 shell, 1 script call,
    * 2 new window, 3 top window.
    */
   static final int MODE_WINDOWS_SHELL = 0;
   public static final int MODE_APPLET = 1;
   static final int MODE_NEW_WINDOW = 2;
   static final int MODE_SAME_WINDOW = 3;
   public static SpriteRenderer spriteRenderer;

   /**
    * Always throws, so the class cannot be instantiated and every member is used statically.
    */
   BrowserLauncher() throws Throwable {
      throw new Error();
   }

   /**
    * Must be called before any URL is opened, since every route reads these two fields.
    */
   public static void init(Applet appletInstance, String operatingSystem) {
      applet = appletInstance;
      osName = operatingSystem;
   }

   /**
    * Opens with the fixed script function name "openjs", so only the Mac route's script call is
    * affected by that choice.
    */
   public static void openUrlJs(String url, boolean openExternally, boolean avoidDesktop) {
      openUrlWithFallback(url, openExternally, "openjs", avoidDesktop);
   }

   public static void openUrlWithFallback(String url, boolean openExternally, String scriptFunction, boolean avoidDesktop) {
      if (openExternally) {
         // With avoidDesktop false, the desktop browser is tried first; any failure, such as a
         // malformed URI, is swallowed and the code falls through to the applet routes.
         if (!avoidDesktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
               Desktop.getDesktop().browse(new URI(url));
               return;
            } catch (Exception e) {
            }
         }

         // avoidDesktop also blocks the shell route, so a Windows client with it set falls through
         // to the Mac check and then to mode 2.
         if (osName.startsWith("win") && !avoidDesktop) {
            tryOpenJs(url, 0);
         } else if (osName.startsWith("mac")) {
            // The Mac route alone uses the caller's scriptFunction; the boolean results of every
            // fallback are ignored, so a failed open is not reported.
            openUrlByMode(url, 1, scriptFunction);
         } else {
            tryOpenJs(url, 2);
         }
      } else {
         // A page that is not opened externally always replaces the top window through mode 3,
         // skipping the desktop browser.
         tryOpenJs(url, 3);
      }
   }

   /**
    * Same routing as openUrlJs, with the same fixed "openjs" function name.
    */
   public static void openUrlJsAlt(String url, boolean openExternally, boolean avoidDesktop) {
      openUrlWithFallback(url, openExternally, "openjs", avoidDesktop);
   }

   /**
    * Same routing as openUrlJs, with the same fixed "openjs" function name.
    */
   public static void openUrlJsAltB(String url, boolean openExternally, boolean avoidDesktop) {
      openUrlWithFallback(url, openExternally, "openjs", avoidDesktop);
   }

   /**
    * Same body as openUrlWithFallback, so both route a URL identically.
    */
   public static void openUrlWithFallbackAlt(String url, boolean openExternally, String scriptFunction, boolean avoidDesktop) {
      if (openExternally) {
         if (!avoidDesktop && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
               Desktop.getDesktop().browse(new URI(url));
               return;
            } catch (Exception e) {
            }
         }

         if (osName.startsWith("win") && !avoidDesktop) {
            tryOpenJs(url, 0);
         } else if (osName.startsWith("mac")) {
            openUrlByMode(url, 1, scriptFunction);
         } else {
            tryOpenJs(url, 2);
         }
      } else {
         tryOpenJs(url, 3);
      }
   }

   /**
    * Shortcut for openUrlByMode with "openjs"; that name is read only by mode 1.
    */
   static boolean tryOpenJs(String url, int mode) {
      return openUrlByMode(url, mode, "openjs");
   }

   /**
    * Returns true when the chosen route reports success, false when it fails; only an unknown mode
    * escapes as an exception.
    */
   public static boolean openUrlByMode(String url, int mode, String scriptFunction) {
      if (mode == 0) {
         try {
            if (!osName.startsWith("win")) {
               // Inside mode 0 each rejection throws so control lands in the catch below and the
               // method returns false.
               throw new Exception();
            }

            // Only absolute http or https addresses pass; a relative path or another scheme
            // returns false before any command runs.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
               throw new Exception();
            }

            // Only these characters may reach the shell command.
            String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

            // Any character outside the list rejects the whole URL; the list has no space or
            // double quote, so for example an address containing a space returns false.
            for (int i = 0; i < url.length(); i++) {
               if (allowedChars.indexOf(url.charAt(i)) == -1) {
                  throw new Exception();
               }
            }

            // The URL is placed inside double quotes after a quoted window title; exec failures
            // are also caught and give false.
            Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
            return true;
         } catch (Throwable throwable) {
            return false;
         }
      } else if (mode == 1) {
         try {
            // The URL is first resolved against the applet's code base, so a relative path becomes
            // absolute before it is passed to the script function.
            Object result = AppletBridge.callWithArgs(applet, scriptFunction, new Object[]{new URL(applet.getCodeBase(), url).toString()}, 0);
            // Success means the script call returned a non-null value; a null result gives false
            // even if no exception occurred.
            return result != null;
         } catch (Throwable throwable) {
            return false;
         }
      } else if (mode == 2) {
         try {
            // Opens the resolved URL in a new browser window through the applet context.
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
            return true;
         } catch (Exception e) {
            return false;
         }
      } else if (3 == mode) {
         try {
            // The notification to the page is attempted first and any failure is ignored, so
            // navigation still happens.
            AppletBridge.call(applet, "loggedout", 168166191);
         } catch (Throwable throwable) {
         }

         try {
            // Replaces the top-level browser window with the resolved URL.
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
            return true;
         } catch (Exception e) {
            return false;
         }
      } else {
         // Not caught here, so callers passing a mode other than 0 to 3 get an
         // IllegalArgumentException.
         throw new IllegalArgumentException();
      }
   }

   /**
    * Same body as openUrlByMode, with the same four modes and results.
    */
   public static boolean openUrlByModeAlt(String url, int mode, String scriptFunction) {
      if (mode == 0) {
         try {
            if (!osName.startsWith("win")) {
               throw new Exception();
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
               throw new Exception();
            }

            // Only these characters may reach the shell command.
            String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";

            for (int i = 0; i < url.length(); i++) {
               if (allowedChars.indexOf(url.charAt(i)) == -1) {
                  throw new Exception();
               }
            }

            Runtime.getRuntime().exec("cmd /c start \"j\" \"" + url + "\"");
            return true;
         } catch (Throwable throwable) {
            return false;
         }
      } else if (mode == 1) {
         try {
            Object result = AppletBridge.callWithArgs(applet, scriptFunction, new Object[]{new URL(applet.getCodeBase(), url).toString()}, 0);
            return result != null;
         } catch (Throwable throwable) {
            return false;
         }
      } else if (mode == 2) {
         try {
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
            return true;
         } catch (Exception e) {
            return false;
         }
      } else if (3 == mode) {
         try {
            AppletBridge.call(applet, "loggedout", 168166191);
         } catch (Throwable throwable) {
         }

         try {
            applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
            return true;
         } catch (Exception e) {
            return false;
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   static final void pushSystemValue(ScriptState context, int dummy) {
      // Adjusts the int stack pointer first and then writes the ScriptOps.benchmarkRenderer result
      // into the slot just below the new pointer.
      context.intStack[(context.intStackPointer -= 907097457) * 699208815 - 1] = ScriptOps.benchmarkRenderer(-1517388323);
   }

   static final void pushPosition(ScriptState context, int dummy) {
      // The first adjustment uses the opposite sign of constant to the three that follow, so it
      // reads one argument from the stack before the three position values are written back.
      ResourceLoadTask.playTrack(context.location, context.intStack[(context.intStackPointer -= -907097457) * 699208815], true, 438975851);
      // The three screen position components are cast to int, dropping any fraction, and written
      // in order 0, 1, 2.
      context.intStack[(context.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.screenPos[0];
      context.intStack[(context.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.screenPos[1];
      context.intStack[(context.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.screenPos[2];
   }

   static void quickSortEntries(int low, int high, int primaryKey, boolean primaryAscending, int secondaryKey, boolean secondaryAscending, byte dummy) {
      // Sorts entries low..high inclusive in place; a range of zero or one element stops the
      // recursion.
      if (low < high) {
         int middle = (low + high) / 2;
         int store = low;
         FlaggedEntryOverride pivot = SortedEntryList.entries[middle];
         // The middle entry is the pivot and is parked at high, so the loop scans low..high-1
         // without touching it. For low 0 and high 4 the pivot is entries[2].
         SortedEntryList.entries[middle] = SortedEntryList.entries[high];
         SortedEntryList.entries[high] = pivot;

         for (int i = low; i < high; i++) {
            // Entries that compare less than or equal to the pivot move to the left part, so ties
            // collect left of the pivot and the sort is not stable.
            if (SortedEntryList.compareEntries(SortedEntryList.entries[i], pivot, primaryKey, primaryAscending, secondaryKey, secondaryAscending) <= 0) {
               FlaggedEntryOverride swap = SortedEntryList.entries[i];
               SortedEntryList.entries[i] = SortedEntryList.entries[store];
               SortedEntryList.entries[store++] = swap;
            }
         }

         // store is now the pivot's final index: the entry there moves to high and the pivot fills
         // store.
         SortedEntryList.entries[high] = SortedEntryList.entries[store];
         SortedEntryList.entries[store] = pivot;
         // Recurses on both sides, excluding the placed pivot; recursion depth grows with the
         // number of entries when partitions are uneven.
         quickSortEntries(low, store - 1, primaryKey, primaryAscending, secondaryKey, secondaryAscending, (byte)1);
         quickSortEntries(1 + store, high, primaryKey, primaryAscending, secondaryKey, secondaryAscending, (byte)1);
      }
   }

   static final void setPositionFromStack(ObjectDef widget, FrameSet container, ScriptState context, byte dummy) {
      // The pointer is moved before reading so that the three reads address the slots at it and
      // the two after it.
      context.intStackPointer -= 1573674925;
      widget.horizontalAlign = context.intStack[699208815 * context.intStackPointer] * -1995064443;
      widget.verticalAlign = context.intStack[1 + 699208815 * context.intStackPointer] * -1548652313;
      widget.lineSpacing = context.intStack[2 + context.intStackPointer * 699208815] * -269847147;
      // Called after all three fields are set, so the widget is flagged with its final values.
      SlotTable.markVisibleWidget(widget, 237156342);
   }

   static int getSequenceDelay(PlayerNpc npc, int dummy) {
      Widget definition = npc.definition;
      // A definition with variants is swapped for the resolved variant; when none resolves the
      // method gives -1 without reading any sound field.
      if (definition.multiLocIds != null) {
         definition = definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
         if (definition == null) {
            return -1;
         }
      }

      // The walk value is the default and is kept when an active sequence matches neither a run
      // nor a crawl animation.
      int delay = definition.walkSoundId * -991799687;
      ActorAnimationSet renderDefinition = npc.getAnimationFrameSet((byte)8);
      int sequenceId = npc.animator.getSequenceIdChecked(-1124546277);
      // Needs a sequence that is set (not -1) and not finished; otherwise the idle value is used.
      if (-1 != sequenceId && !npc.animator.finished) {
         if (renderDefinition.runAnimId * 1296929353 == sequenceId
            || sequenceId == renderDefinition.runBackAnimId * -481874845
            || renderDefinition.runLeftAnimId * -1636828753 == sequenceId
            || renderDefinition.runRightAnimId * 836668453 == sequenceId) {
            delay = definition.runSoundId * 1733496377;
         } else if (sequenceId == renderDefinition.crawlAnimId * 812363785
            || sequenceId == -677608827 * renderDefinition.crawlBackAnimId
            || renderDefinition.crawlLeftAnimId * -2147419903 == sequenceId
            || 1789555171 * renderDefinition.crawlRightAnimId == sequenceId) {
            delay = 1144465567 * definition.crawlSoundId;
         }
      } else {
         // Reached when there is no sequence or the current one has finished.
         delay = definition.idleSoundId * -330300763;
      }

      return delay;
   }

   public static void resetCaches(int dummy) {
      // Resets four separate ObjectDef caches, so later lookups have to rebuild their entries.
      ObjectDef.rasterCache.reset(2011920508);
      ObjectDef.modelCache.reset(165870310);
      ObjectDef.frameCache.reset(-561030664);
      ObjectDef.modelInstanceCache.reset(1544422657);
   }

   static final int interpolateBilinear(int x, int y, int cellSize, int dummy) {
      int cellX = x / cellSize;
      // The fraction masks with cellSize - 1, which matches the remainder only when cellSize is a
      // power of two; x 300 with cellSize 128 gives cellX 2 and fractionX 44.
      int fractionX = x & cellSize - 1;
      int cellY = y / cellSize;
      int fractionY = y & cellSize - 1;
      int topLeft = TimingUtils.smoothTileHeight(cellX, cellY, 1923084227);
      int topRight = TimingUtils.smoothTileHeight(1 + cellX, cellY, 1671353535);
      int bottomLeft = TimingUtils.smoothTileHeight(cellX, 1 + cellY, 125264433);
      int bottomRight = TimingUtils.smoothTileHeight(1 + cellX, cellY + 1, -937115412);
      // Blends the two corner pairs along x first, then the top and bottom results along y by
      // fractionY.
      int top = ValueStreamDecoder.interpolate(topLeft, topRight, fractionX, cellSize, 1056209411);
      int bottom = ValueStreamDecoder.interpolate(bottomLeft, bottomRight, fractionX, cellSize, -1501393673);
      return ValueStreamDecoder.interpolate(top, bottom, fractionY, cellSize, -1395451739);
   }

   static boolean isLoginReady(int dummy) {
      // A stored RSA key takes the cached-address login path before the index and credential
      // checks.
      if (client.rsaKey != null) {
         return LoginManager.loginByCachedAddress();
      } else {
         // A login index other than -1 resumes through startLoginAttempt; otherwise a new attempt
         // uses the stored username and password.
         return -1 != LoginManager.loginIndex * -890240939
            ? ConfigReloader.startLoginAttempt((byte)2)
            : PathRoute.tryLogin(LoginManager.username, LoginManager.password, 65280);
      }
   }
}
