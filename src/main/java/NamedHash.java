/**
 * Pairs a volatile name with a volatile int hash, and holds static helpers for the script runtime:
 * a counter of script states with a pool list, a frame runner, an encoder from text to single
 * bytes, and an interface op. The helpers share no instance state, and scriptStateCount changes
 * here only through adjustCounter. The constructor and every method catch RuntimeException and
 * rethrow what GameThread.wrap builds from it with a tag naming the method.
 */
public final class NamedHash {

   public volatile int hash;
   volatile String name;
   static int scriptStateCount;
   static java.util.ArrayList scriptStatePool = new java.util.ArrayList();

   NamedHash(String name) {
      try {
         // The hash starts at a fixed value whatever name is given; nothing here derives it from
         // name.
         this.hash = -229020837;
         this.name = name;
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ua.<init>(" + ')');
      }
   }

   static final void adjustCounter(int flag) {
      try {
         // The flag argument is not read; every call moves the counter by the same fixed step.
         NamedHash.scriptStateCount -= -135461737;
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ua.c(" + ')');
      }
   }

   static final void runScriptFrame(ScriptState scriptFrame, byte flag) {
      try {
         FrameCursor callTarget;
         // paused picks altCursor. The chosen target's name and id go to the runner along with the
         // frame.
         if (scriptFrame.paused) {
            callTarget = scriptFrame.altCursor;
         } else {
            callTarget = scriptFrame.cursor;
         }

         // The chosen cursor's current object and frame set travel with the frame itself; a null
         // cursor throws NullPointerException here, which the catch wraps.
         Tier.setStringArgument(callTarget.currentObject, callTarget.frameSet, scriptFrame, 157527310);
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ua.li(" + ')');
      }
   }

   // Characters outside Latin-1 are mapped to their Windows-1252 byte, unknown ones to '?'
   public static byte[] encodeCp1252(CharSequence text, int flag) {
      try {
         int length = text.length();
         // The output has exactly one byte per char, so a surrogate pair, which matches no case,
         // yields two '?' bytes.
         byte[] encoded = new byte[length];

         for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            // Char 0 also lands in this branch, since an unsigned char meets ch <= 0 only at 0,
            // and it becomes 63; chars 1..127 and 160..255 skip the branch.
            if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
               if (ch == 8364) {
                  encoded[i] = -128;
               } else if (8218 == ch) {
                  encoded[i] = -126;
               } else if (ch == 402) {
                  encoded[i] = -125;
               } else if (ch == 8222) {
                  encoded[i] = -124;
               } else if (ch == 8230) {
                  encoded[i] = -123;
               } else if (ch == 8224) {
                  encoded[i] = -122;
               } else if (ch == 8225) {
                  encoded[i] = -121;
               } else if (ch == 710) {
                  encoded[i] = -120;
               } else if (8240 == ch) {
                  encoded[i] = -119;
               } else if (352 == ch) {
                  encoded[i] = -118;
               } else if (8249 == ch) {
                  encoded[i] = -117;
               } else if (338 == ch) {
                  encoded[i] = -116;
               } else if (381 == ch) {
                  encoded[i] = -114;
               } else if (8216 == ch) {
                  encoded[i] = -111;
               } else if (ch == 8217) {
                  encoded[i] = -110;
               } else if (ch == 8220) {
                  encoded[i] = -109;
               } else if (ch == 8221) {
                  encoded[i] = -108;
               } else if (ch == 8226) {
                  encoded[i] = -107;
               } else if (ch == 8211) {
                  encoded[i] = -106;
               } else if (8212 == ch) {
                  encoded[i] = -105;
               } else if (ch == 732) {
                  encoded[i] = -104;
               } else if (ch == 8482) {
                  encoded[i] = -103;
               } else if (353 == ch) {
                  encoded[i] = -102;
               } else if (8250 == ch) {
                  encoded[i] = -101;
               } else if (339 == ch) {
                  encoded[i] = -100;
               } else if (ch == 382) {
                  encoded[i] = -98;
               } else if (ch == 376) {
                  encoded[i] = -97;
               } else {
                  // Any char with no listed case ends here, including 128..159, because every
                  // listed value is above 255.
                  encoded[i] = 63;
               }
            } else {
               // Here ch fits in 8 bits, so the cast keeps it: 200 becomes byte -56, which reads
               // back unsigned as 200.
               encoded[i] = (byte)ch;
            }
         }

         return encoded;
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ua.d(" + ')');
      }
   }

   static final void runInterfaceOp(ScriptState scriptFrame, byte flag) {
      try {
         // Reads the int stack at the pointer after updating it, and treats the value as a widget
         // id.
         int op = scriptFrame.intStack[(scriptFrame.intStackPointer -= -907097457) * 699208815];
         // The id's high 16 bits pick the script context: for id 0x00050003, op >> 16 is 5. The
         // widget, that context and the frame go together to FixedSlot.readField.
         FixedSlot.readField(AbstractInterfaceOverlay.getWidgetForId(op, 1340051749), PackedBitsChange.scriptContexts[op >> 16], scriptFrame, (byte) -37);
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ua.it(" + ')');
      }
   }

}
