/*
 * Collects AWT keyboard and focus callbacks from one attached component into a raw queue, then
 * converts them on each setState or poll into a processed queue of press, release and
 * typed-character entries, while keeping a held flag per internal key. The synchronized listener
 * methods map AWT key codes through keyMap and append timestamped entries via queueEvent. setState
 * and poll drain that raw queue under the same lock, add first-press and focus-loss release
 * entries, and stamp each entry with the current modifier mask. Callers take results one at a time
 * through the pollHead-based getters, and must do so before the next poll, which clears the
 * processed queue. A static helper also opens the preferences file, trying the cache directory,
 * then a legacy file in the user home, then the cache path again.
 */
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

/**
 * Turns AWT key and focus callbacks into raw events, then on setState or poll replays them
 * into eventQueue while tracking which of the 112 internal key codes are held.
 */
public final class AwtKeyboard extends InputHandler implements KeyListener, FocusListener {
   /**
    * Equals the bit that handleKeyEvent tests with 128 and clears with -129 (which is ~128).
    */
   static final int KEY_CODE_FLAG = 128;
   // Maps AWT key codes to internal key codes; codes with bit 0x80 set are ignored on press.
   static int[] keyMap;
   /**
    * Processed output; rebuilt from scratch on each setState or poll
    * call.
    */
   LinkedNodeList eventQueue = new LinkedNodeList();
   /**
    * Filled by queueEvent from the listener callbacks and drained entry by entry in setState and
    * poll; both sides run under the object lock.
    */
   LinkedNodeList rawEventQueue = new LinkedNodeList();
   /**
    * Indexed by keyMap values with bit 0x80 cleared; every value in the static table is below 112
    * after that, e.g. 229 becomes 101.
    */
   boolean[] keyStates = new boolean[112];
   /**
    * Null after detachListeners, which uses that null check to make a second detach do nothing.
    */
   Component component;
   static final int KEY_COUNT = 112;

   /**
    * Detaches from any earlier component, clearing its state, before registering on target, so one
    * instance never listens to two components.
    */
   void attachListeners(Component target) {
      this.detachListeners(1808024844);
      this.component = target;
      this.component.addKeyListener(this);
      this.component.addFocusListener(this);
   }

   /**
    * Same sequence as attachListeners; the constructor uses this one.
    */
   void attachListenersWithReset(Component target, int dummy) {
      this.detachListeners(2096445154);
      this.component = target;
      this.component.addKeyListener(this);
      this.component.addFocusListener(this);
   }

   /**
    * Records focus loss exactly as focusLost does.
    */
   public synchronized void queueFocusLoss(FocusEvent event) {
      this.queueEvent(-1, '\0', 0, 743045094);
   }

   /**
    * Same as keyPressed: queues a type 0 entry.
    */
   public synchronized void handleKeyPress(KeyEvent event) {
      this.handleKeyEvent(event, 0, (byte)1);
   }

   @Override
   public KeyState getSlot(int dummy) {
      // Removes and returns the oldest processed entry; getNext, getDown, getLeft, getRight and
      // getUp poll the same queue, so each entry reaches only one of them.
      return (KeyState)this.eventQueue.pollHead(278073861);
   }

   @Override
   public boolean isPressedWith(int keyCode, int dummy) {
      // Reports the current held flag, not an edge; codes outside 0..111, including negatives,
      // give false instead of throwing.
      return keyCode >= 0 && keyCode < 112?this.keyStates[keyCode]:false;
   }

   @Override
   public synchronized void setState(int dummy) {
      // Entries not fetched since the previous setState or poll are discarded here.
      this.eventQueue.clearAll(697036766);

      // Drains the raw queue in arrival order; the branches match the type given to queueEvent: 0
      // from a key press, 1 from a release, -1 from focus loss and 3 from a typed character.
      for(GlyphMetrics event = (GlyphMetrics)this.rawEventQueue.pollHead(1894285179); event != null; event = (GlyphMetrics)this.rawEventQueue.pollHead(2002998765)) {
         // Modifier state is read before this entry changes keyStates, so pressing Shift yields an
         // entry without the Shift bit, and releasing it yields one with bit 1.
         event.height = this.getModifierBits((byte) - 43) * -1632078463;
         GlyphMetrics synthetic;
         // AWT repeats keyPressed while a key is held; only the first press, while the flag is
         // still false, adds the synthetic entry, built like a type 0 queueEvent entry.
         if(event.width * 1146027261 == 0) {
            if(!this.keyStates[event.depth * 17939579]) {
               synthetic = new GlyphMetrics();
               synthetic.width = 0;
               synthetic.symbol = '\uffff';
               synthetic.depth = event.depth * 1;
               synthetic.timestamp = event.timestamp * 1L;
               synthetic.height = event.height * 1;
               this.eventQueue.linkLast(synthetic, -1734949041);
               this.keyStates[event.depth * 17939579] = true;
            }

            // The raw press is then given a different width and queued after it, for the first
            // press and every repeat alike.
            event.width = 1299972266;
            this.eventQueue.linkLast(event, -1794292717);
         } else if(1 == event.width * 1146027261) {
            // A release for a key that is not marked held is dropped, so duplicate releases give
            // one entry.
            if(this.keyStates[event.depth * 17939579]) {
               this.eventQueue.linkLast(event, -1747461113);
               this.keyStates[event.depth * 17939579] = false;
            }
         } else if(event.width * 1146027261 == -1) {
            // Focus lost: release every key that is still held.
            for(int keyCode = 0; keyCode < 112; ++keyCode) {
               if(this.keyStates[keyCode]) {
                  synthetic = new GlyphMetrics();
                  // Width and depth are built as queueEvent builds them for type 1 with this key
                  // code, so consumers see an ordinary release stamped with the focus-loss time.
                  synthetic.width = 649986133;
                  synthetic.symbol = '\uffff';
                  synthetic.depth = keyCode * -838024525;
                  synthetic.timestamp = event.timestamp * 1L;
                  synthetic.height = event.height * 1;
                  this.eventQueue.linkLast(synthetic, -1565239011);
                  this.keyStates[keyCode] = false;
               }
            }
         } else if(1146027261 * event.width == 3) {
            // Typed characters pass through unchanged; entries of any other width are dropped.
            this.eventQueue.linkLast(event, -2115549381);
         }
      }

   }

   void handleKeyEvent(KeyEvent event, int type, byte dummy) {
      // Code 0, codes outside keyMap and codes the table leaves at 0 all end as 0 and are not
      // queued.
      int keyCode = event.getKeyCode();
      if(keyCode != 0) {
         if(keyCode >= 0 && keyCode < keyMap.length) {
            keyCode = keyMap[keyCode];
            // Flagged values are accepted only on release: AWT 110 maps to 229, so its press is
            // ignored and its release queues code 101, which setState drops unless 101 is held,
            // e.g. through AWT 127.
            if(type == 0 && (keyCode & 128) != 0) {
               keyCode = 0;
            } else {
               keyCode &= -129;
            }
         } else {
            keyCode = 0;
         }
      } else {
         keyCode = 0;
      }

      if(keyCode != 0) {
         this.queueEvent(type, '\uffff', keyCode, 64299584);
         // Only mapped keys are marked consumed; unmapped ones are left for other processing.
         event.consume();
      }
   }

   @Override
   public synchronized void focusLost(FocusEvent event) {
      // Only focus loss is recorded; focusGained does nothing, so keys still held when focus
      // returns are not marked held again.
      this.queueEvent(-1, '\0', 0, -518642599);
   }

   @Override
   public void flush() {
      // Afterwards no callbacks arrive until a new attach.
      this.detachListeners(1598349109);
   }

   @Override
   public synchronized void keyReleased(KeyEvent event) {
      // Type 1 uses the same mapping, but the 0x80 rule lets flagged keys through here.
      this.handleKeyEvent(event, 1, (byte)1);
   }

   @Override
   public synchronized void keyTyped(KeyEvent event) {
      // 65535 is KeyEvent.CHAR_UNDEFINED; characters that Windows1252Codec rejects are skipped as
      // well and left unconsumed.
      char keyChar = event.getKeyChar();
      if(keyChar != 65535 && Windows1252Codec.isEncodable(keyChar)) {
         this.queueEvent(3, keyChar, -1, 1009663773);
         event.consume();
      }

   }

   /**
    * Listeners are registered at once, so events can queue before the first poll.
    */
   AwtKeyboard(Component target) {
      ErrorReport.initKeyCodeTable(-2063734142);
      this.attachListenersWithReset(target, -831842652);
   }

   @Override
   public KeyState getNext() {
      return (KeyState)this.eventQueue.pollHead(2043361665);
   }

   @Override
   public synchronized void keyPressed(KeyEvent event) {
      this.handleKeyEvent(event, 0, (byte)1);
   }

   @Override
   public void focusGained(FocusEvent event) {
   }

   @Override
   public boolean isHeld(int keyCode) {
      // Same lookup as isPressedWith.
      return keyCode >= 0 && keyCode < 112?this.keyStates[keyCode]:false;
   }

   @Override
   public boolean wasPressed(int keyCode) {
      // Returns the held flag like isHeld, not whether a press happened since the last poll.
      return keyCode >= 0 && keyCode < 112?this.keyStates[keyCode]:false;
   }

   @Override
   public synchronized void poll() {
      // Same processing as setState; both share the two queues and keyStates, so either can serve
      // as the per-frame call.
      this.eventQueue.clearAll(176732788);

      for(GlyphMetrics event = (GlyphMetrics)this.rawEventQueue.pollHead(795717521); event != null; event = (GlyphMetrics)this.rawEventQueue.pollHead(1076436196)) {
         event.height = this.getModifierBits((byte) - 44) * -1632078463;
         GlyphMetrics synthetic;
         // Same first-press and repeat handling as in setState.
         if(event.width * 1146027261 == 0) {
            if(!this.keyStates[event.depth * 17939579]) {
               synthetic = new GlyphMetrics();
               synthetic.width = 0;
               synthetic.symbol = '\uffff';
               synthetic.depth = event.depth * 1;
               synthetic.timestamp = event.timestamp * 1L;
               synthetic.height = event.height * 1;
               this.eventQueue.linkLast(synthetic, -2025363399);
               this.keyStates[event.depth * 17939579] = true;
            }

            event.width = 1299972266;
            this.eventQueue.linkLast(event, -2001268304);
         } else if(1 == event.width * 1146027261) {
            if(this.keyStates[event.depth * 17939579]) {
               this.eventQueue.linkLast(event, -1911105941);
               this.keyStates[event.depth * 17939579] = false;
            }
         } else if(event.width * 1146027261 == -1) {
            // Focus lost: release every key that is still held.
            for(int keyCode = 0; keyCode < 112; ++keyCode) {
               if(this.keyStates[keyCode]) {
                  synthetic = new GlyphMetrics();
                  synthetic.width = 649986133;
                  synthetic.symbol = '\uffff';
                  synthetic.depth = keyCode * -838024525;
                  synthetic.timestamp = event.timestamp * 1L;
                  synthetic.height = event.height * 1;
                  this.eventQueue.linkLast(synthetic, -1830664950);
                  this.keyStates[keyCode] = false;
               }
            }
         } else if(1146027261 * event.width == 3) {
            this.eventQueue.linkLast(event, -2003596012);
         }
      }

   }

   // Bit mask of the held modifier keys (internal key codes 81, 82 and 86).
   int getModifierBits(byte dummy) {
      // Bit 1 for code 81, 4 for 82, 2 for 86; the static table places AWT VK_SHIFT (16),
      // VK_CONTROL (17) and VK_ALT (18) there, so Shift plus Alt held gives 3.
      int modifiers = 0;
      if(this.keyStates[81]) {
         modifiers |= 1;
      }

      if(this.keyStates[82]) {
         modifiers |= 4;
      }

      if(this.keyStates[86]) {
         modifiers |= 2;
      }

      return modifiers;
   }

   void reattachListeners(Component target) {
      this.detachListeners(1405882749);
      this.component = target;
      this.component.addKeyListener(this);
      this.component.addFocusListener(this);
   }

   /**
    * Synchronized so clearing the queues cannot interleave with a callback or a poll.
    */
   synchronized void detachListeners(int dummy) {
      // When nothing is attached, held flags and queues are left as they are.
      if(this.component != null) {
         this.component.removeKeyListener(this);
         this.component.removeFocusListener(this);
         this.component = null;

         // Held flags are cleared without queuing any release entries.
         for(int keyCode = 0; keyCode < 112; ++keyCode) {
            this.keyStates[keyCode] = false;
         }

         this.eventQueue.clearAll(-37789855);
         this.rawEventQueue.clearAll(-311543119);
      }
   }

   /**
    * Builds and appends an entry exactly as queueEvent does.
    */
   void queueRawEventA(int type, char keyChar, int keyCode) {
      GlyphMetrics event = new GlyphMetrics();
      event.width = type * 649986133;
      event.symbol = keyChar;
      event.depth = keyCode * -838024525;
      event.timestamp = Clock.currentTimeAdjustedCopy() * 7223692784683534285L;
      this.rawEventQueue.linkLast(event, -1606501592);
   }

   void queueRawEventB(int type, char keyChar, int keyCode) {
      GlyphMetrics event = new GlyphMetrics();
      event.width = type * 649986133;
      event.symbol = keyChar;
      event.depth = keyCode * -838024525;
      event.timestamp = Clock.currentTimeAdjustedCopy() * 7223692784683534285L;
      this.rawEventQueue.linkLast(event, -2109076738);
   }

   void queueRawEventC(int type, char keyChar, int keyCode) {
      GlyphMetrics event = new GlyphMetrics();
      event.width = type * 649986133;
      event.symbol = keyChar;
      event.depth = keyCode * -838024525;
      event.timestamp = Clock.currentTimeAdjustedCopy() * 7223692784683534285L;
      this.rawEventQueue.linkLast(event, -1619690415);
   }

   void queueRawEventD(int type, char keyChar, int keyCode) {
      GlyphMetrics event = new GlyphMetrics();
      event.width = type * 649986133;
      event.symbol = keyChar;
      event.depth = keyCode * -838024525;
      event.timestamp = Clock.currentTimeAdjustedCopy() * 7223692784683534285L;
      this.rawEventQueue.linkLast(event, -2009835007);
   }

   public void ignoreFocusLost(FocusEvent event) {
   }

   /**
    * All listener paths end here: type, character and key code go into width, symbol and depth in
    * the forms setState and poll test, plus a timestamp; the synchronized listener methods that
    * reach it supply the lock.
    */
   void queueEvent(int type, char keyChar, int keyCode, int dummy) {
      GlyphMetrics event = new GlyphMetrics();
      event.width = type * 649986133;
      event.symbol = keyChar;
      event.depth = keyCode * -838024525;
      event.timestamp = Clock.currentTimeAdjustedCopy() * 7223692784683534285L;
      this.rawEventQueue.linkLast(event, -2070832830);
   }

   public void ignoreFocusGained(FocusEvent event) {
   }

   @Override
   public boolean wasReleased(int keyCode) {
      // Same held-flag lookup as isHeld.
      return keyCode >= 0 && keyCode < 112?this.keyStates[keyCode]:false;
   }

   @Override
   public void setHeld(int dummy) {
      // Detaches, as reset and flush do.
      this.detachListeners(223406720);
   }

   public synchronized void queueFocusReset(FocusEvent event) {
      this.queueEvent(-1, '\0', 0, 1329820312);
   }

   @Override
   public void reset() {
      this.detachListeners(1351778541);
   }

   @Override
   public KeyState getDown() {
      return (KeyState)this.eventQueue.pollHead(2112079432);
   }

   /**
    * Same mapping and queuing as handleKeyEvent, but it takes no lock itself.
    */
   void dispatchKeyEventA(KeyEvent event, int type) {
      int keyCode = event.getKeyCode();
      if(keyCode != 0) {
         if(keyCode >= 0 && keyCode < keyMap.length) {
            keyCode = keyMap[keyCode];
            if(type == 0 && (keyCode & 128) != 0) {
               keyCode = 0;
            } else {
               keyCode &= -129;
            }
         } else {
            keyCode = 0;
         }
      } else {
         keyCode = 0;
      }

      if(keyCode != 0) {
         this.queueEvent(type, '\uffff', keyCode, -392955372);
         event.consume();
      }

   }

   void dispatchKeyEventB(KeyEvent event, int type) {
      int keyCode = event.getKeyCode();
      if(keyCode != 0) {
         if(keyCode >= 0 && keyCode < keyMap.length) {
            keyCode = keyMap[keyCode];
            if(type == 0 && (keyCode & 128) != 0) {
               keyCode = 0;
            } else {
               keyCode &= -129;
            }
         } else {
            keyCode = 0;
         }
      } else {
         keyCode = 0;
      }

      if(keyCode != 0) {
         this.queueEvent(type, '\uffff', keyCode, 117756008);
         event.consume();
      }

   }

   void dispatchKeyEventC(KeyEvent event, int type) {
      int keyCode = event.getKeyCode();
      if(keyCode != 0) {
         if(keyCode >= 0 && keyCode < keyMap.length) {
            keyCode = keyMap[keyCode];
            if(type == 0 && (keyCode & 128) != 0) {
               keyCode = 0;
            } else {
               keyCode &= -129;
            }
         } else {
            keyCode = 0;
         }
      } else {
         keyCode = 0;
      }

      if(keyCode != 0) {
         this.queueEvent(type, '\uffff', keyCode, -1045255392);
         event.consume();
      }

   }

   /**
    * Adds AWT punctuation keys such as comma (44) and minus (45); it writes into the array the
    * static block creates, so it must run after that block.
    */
   static void initKeyMap() {
      keyMap[44] = 71;
      keyMap[45] = 26;
      keyMap[46] = 72;
      keyMap[47] = 73;
      keyMap[59] = 57;
      keyMap[61] = 27;
      keyMap[91] = 42;
      keyMap[92] = 74;
      keyMap[93] = 43;
      keyMap[192] = 28;
      keyMap[222] = 58;
      keyMap[520] = 59;
   }

   /**
    * Same mask as getModifierBits.
    */
   int getModifiers() {
      int modifiers = 0;
      if(this.keyStates[81]) {
         modifiers |= 1;
      }

      if(this.keyStates[82]) {
         modifiers |= 4;
      }

      if(this.keyStates[86]) {
         modifiers |= 2;
      }

      return modifiers;
   }

   int getModifiersAlt() {
      int modifiers = 0;
      if(this.keyStates[81]) {
         modifiers |= 1;
      }

      if(this.keyStates[82]) {
         modifiers |= 4;
      }

      if(this.keyStates[86]) {
         modifiers |= 2;
      }

      return modifiers;
   }

   int getModifiersCopy() {
      int modifiers = 0;
      if(this.keyStates[81]) {
         modifiers |= 1;
      }

      if(this.keyStates[82]) {
         modifiers |= 4;
      }

      if(this.keyStates[86]) {
         modifiers |= 2;
      }

      return modifiers;
   }

   @Override
   public KeyState getLeft() {
      return (KeyState)this.eventQueue.pollHead(1796081525);
   }

   @Override
   public KeyState getRight() {
      return (KeyState)this.eventQueue.pollHead(933377949);
   }

   @Override
   public KeyState getUp() {
      return (KeyState)this.eventQueue.pollHead(1914629133);
   }

   /**
    * Same as keyReleased.
    */
   public synchronized void handleKeyRelease(KeyEvent event) {
      this.handleKeyEvent(event, 1, (byte)1);
   }

   /**
    * Same filter and queuing as keyTyped.
    */
   public synchronized void handleKeyTyped(KeyEvent event) {
      char keyChar = event.getKeyChar();
      if(keyChar != 65535 && Windows1252Codec.isEncodable(keyChar)) {
         this.queueEvent(3, keyChar, -1, 1399178325);
         event.consume();
      }

   }

   public synchronized void handleKeyTypedAlt(KeyEvent event) {
      char keyChar = event.getKeyChar();
      if(keyChar != 65535 && Windows1252Codec.isEncodable(keyChar)) {
         this.queueEvent(3, keyChar, -1, -1107861857);
         event.consume();
      }

   }

   static {
      // 521 slots cover AWT codes 0 to 520, the range handleKeyEvent checks through keyMap.length;
      // unlisted codes stay 0 and are ignored.
      keyMap = new int[521];
      keyMap[8] = 85;
      keyMap[9] = 80;
      keyMap[10] = 84;
      keyMap[12] = 91;
      // These three become the modifier keys that getModifierBits reads.
      keyMap[16] = 81;
      keyMap[17] = 82;
      keyMap[18] = 86;
      keyMap[27] = 13;
      keyMap[32] = 83;
      keyMap[33] = 104;
      keyMap[34] = 105;
      keyMap[35] = 103;
      keyMap[36] = 102;
      keyMap[37] = 96;
      keyMap[38] = 98;
      keyMap[39] = 97;
      keyMap[40] = 99;
      keyMap[48] = 25;
      keyMap[49] = 16;
      keyMap[50] = 17;
      keyMap[51] = 18;
      keyMap[52] = 19;
      keyMap[53] = 20;
      keyMap[54] = 21;
      keyMap[55] = 22;
      keyMap[56] = 23;
      keyMap[57] = 24;
      keyMap[65] = 48;
      keyMap[66] = 68;
      keyMap[67] = 66;
      keyMap[68] = 50;
      keyMap[69] = 34;
      keyMap[70] = 51;
      keyMap[71] = 52;
      keyMap[72] = 53;
      keyMap[73] = 39;
      keyMap[74] = 54;
      keyMap[75] = 55;
      keyMap[76] = 56;
      keyMap[77] = 70;
      keyMap[78] = 69;
      keyMap[79] = 40;
      keyMap[80] = 41;
      keyMap[81] = 32;
      keyMap[82] = 35;
      keyMap[83] = 49;
      keyMap[84] = 36;
      keyMap[85] = 38;
      keyMap[86] = 67;
      keyMap[87] = 33;
      keyMap[88] = 65;
      keyMap[89] = 37;
      keyMap[90] = 64;
      keyMap[96] = 25;
      keyMap[97] = 16;
      keyMap[98] = 17;
      keyMap[99] = 18;
      keyMap[100] = 19;
      keyMap[101] = 20;
      keyMap[102] = 21;
      keyMap[103] = 22;
      keyMap[104] = 23;
      keyMap[105] = 24;
      keyMap[106] = 89;
      keyMap[107] = 87;
      keyMap[109] = 88;
      // The 0x80 bit is set, so this key is seen on release only, as code 101.
      keyMap[110] = 229;
      keyMap[111] = 90;
      keyMap[112] = 1;
      keyMap[113] = 2;
      keyMap[114] = 3;
      keyMap[115] = 4;
      keyMap[116] = 5;
      keyMap[117] = 6;
      keyMap[118] = 7;
      keyMap[119] = 8;
      keyMap[120] = 9;
      keyMap[121] = 10;
      keyMap[122] = 11;
      keyMap[123] = 12;
      keyMap[127] = 101;
      // Codes 128 to 162 map to themselves with 0x80 set, so presses are ignored and a release
      // strips the bit: 128 becomes 0 and is dropped, 129 becomes 1.
      keyMap[128] = 128;
      keyMap[129] = 129;
      keyMap[130] = 130;
      keyMap[131] = 131;
      keyMap[132] = 132;
      keyMap[133] = 133;
      keyMap[134] = 134;
      keyMap[135] = 135;
      keyMap[136] = 136;
      keyMap[137] = 137;
      keyMap[138] = 138;
      keyMap[139] = 139;
      keyMap[140] = 140;
      keyMap[141] = 141;
      keyMap[142] = 142;
      keyMap[143] = 143;
      keyMap[150] = 150;
      keyMap[151] = 151;
      keyMap[152] = 152;
      keyMap[153] = 153;
      keyMap[155] = 100;
      keyMap[160] = 160;
      keyMap[161] = 161;
      keyMap[162] = 162;
   }

   public static AccessFile openPreferenceFile(String suffix, String gameName, boolean skipLegacy, int dummy) {
      // Preferred location is preferences plus suffix plus .dat in the cache directory, opened
      // read-write if it exists; an IOException falls through to the legacy path.
      File preferencesFile = new File(CacheFileHolder.cacheDir, "preferences" + suffix + ".dat");
      if(preferencesFile.exists()) {
         try {
            AccessFile opened = new AccessFile(preferencesFile, "rw", 10000L);
            return opened;
         } catch (IOException ignored) {
            ;
         }
      }

      String buildSuffix = "";
      // The legacy name gains _rc or _wip depending on CacheFileHolder.gameInstance; other values
      // add nothing.
      if(CacheFileHolder.gameInstance * 104944847 == 33) {
         buildSuffix = "_rc";
      } else if(34 == CacheFileHolder.gameInstance * 104944847) {
         buildSuffix = "_wip";
      }

      File legacyFile = new File(CacheFileHolder.userHome, "jagex_" + gameName + "_preferences" + suffix + buildSuffix + ".dat");
      // skipLegacy bypasses the home-directory file; a failed open falls through as above.
      if(!skipLegacy && legacyFile.exists()) {
         try {
            AccessFile opened = new AccessFile(legacyFile, "rw", 10000L);
            return opened;
         } catch (IOException ignored) {
            ;
         }
      }

      try {
         // The cache-directory path is tried again whether or not it existed; failure here becomes
         // a RuntimeException with no message or cause.
         AccessFile opened = new AccessFile(preferencesFile, "rw", 10000L);
         return opened;
      } catch (IOException exception) {
         throw new RuntimeException();
      }
   }
}
