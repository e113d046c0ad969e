/**
 * Tests whether a list of key states holds an entry matching one type and value pair, and also
 * hosts unrelated static script handlers and a string comparison. A pair is built from two bytes
 * read off a PacketBuffer, type first, by any of four static readers, and the constructor scales
 * both before storing them. Each of the five check methods scans the entries for one whose depth
 * and height equal the stored values; they differ only in the argument handed to getHeight. The
 * script handlers pop operands from and push results onto the int, long and object stacks of a
 * ScriptState, whose pointers are kept in scaled form.
 */
public class ConditionPair implements Condition {
   /**
    * Both fields hold the read byte times a constructor factor, and every check multiplies them by
    * a second factor before comparing, so any code that sets them directly must use the same
    * scaled form.
    */
   int typeId;
   int valueId;
   public static FlagEnum flagEnum;
   public static TextureProvider handler;

   /**
    * Reads type before value, so the bytes must appear in the buffer in that order.
    */
   static ConditionPair readPair(PacketBuffer buffer) {
      int type = buffer.readUnsignedByte((byte)-90);
      int value = buffer.readUnsignedByte((byte)-73);
      return new ConditionPair(type, value);
   }

   @Override
   public boolean isSatisfied(PointerEvent context, KeyState[] entries, int count, InputHandler checker, int dummy) {
      // Stops at whichever of count and entries.length is smaller, so an oversized count cannot
      // index past the array. Null slots are skipped, the first match returns true, and a count of
      // zero or less returns false.
      for(int index = 0; index < count && index < entries.length; ++index) {
         KeyState entry = entries[index];
         // Depth and height must both match; an entry with the right type but another value does
         // not count.
         if(null != entry && entry.getDepth(-871201249) == 474133649 * this.typeId && entry.getHeight(-1564883752) == this.valueId * -1706678265) {
            return true;
         }
      }

      return false;
   }

   ConditionPair(int type, int value) {
      this.typeId = type * 1784646769;
      this.valueId = value * -241908297;
   }

   /**
    * Runs the same scan as isSatisfied; accepts, holds and test do too, and only the argument
    * passed to getHeight differs.
    */
   @Override
   public boolean check(PointerEvent context, KeyState[] entries, int count, InputHandler checker) {
      for(int index = 0; index < count && index < entries.length; ++index) {
         KeyState entry = entries[index];
         if(null != entry && entry.getDepth(-871201249) == 474133649 * this.typeId && entry.getHeight(-1167403812) == this.valueId * -1706678265) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean accepts(PointerEvent context, KeyState[] entries, int count, InputHandler checker) {
      for(int index = 0; index < count && index < entries.length; ++index) {
         KeyState entry = entries[index];
         if(null != entry && entry.getDepth(-871201249) == 474133649 * this.typeId && entry.getHeight(367665099) == this.valueId * -1706678265) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean holds(PointerEvent context, KeyState[] entries, int count, InputHandler checker) {
      for(int index = 0; index < count && index < entries.length; ++index) {
         KeyState entry = entries[index];
         if(null != entry && entry.getDepth(-871201249) == 474133649 * this.typeId && entry.getHeight(1456445100) == this.valueId * -1706678265) {
            return true;
         }
      }

      return false;
   }

   /**
    * Same as readPair apart from the arguments to readUnsignedByte; readPairSecond and
    * readPairThird follow the same pattern.
    */
   static ConditionPair readPairAlt(PacketBuffer buffer) {
      int type = buffer.readUnsignedByte((byte)-52);
      int value = buffer.readUnsignedByte((byte)-123);
      return new ConditionPair(type, value);
   }

   @Override
   public boolean test(PointerEvent context, KeyState[] entries, int count, InputHandler checker) {
      for(int index = 0; index < count && index < entries.length; ++index) {
         KeyState entry = entries[index];
         if(null != entry && entry.getDepth(-871201249) == 474133649 * this.typeId && entry.getHeight(2121914642) == this.valueId * -1706678265) {
            return true;
         }
      }

      return false;
   }

   static ConditionPair readPairSecond(PacketBuffer buffer) {
      int type = buffer.readUnsignedByte((byte)-69);
      int value = buffer.readUnsignedByte((byte)-122);
      return new ConditionPair(type, value);
   }

   static ConditionPair readPairThird(PacketBuffer buffer) {
      int type = buffer.readUnsignedByte((byte)-89);
      int value = buffer.readUnsignedByte((byte)-10);
      return new ConditionPair(type, value);
   }

   static void setLoginName(String loginName, int dummy) {
      LoginHolder.mode = Mode.defaultMode;
      LoginDetails.loginName = loginName;
   }

   /**
    * Advances stackDepth, then writes the object local chosen by priority into the slot just below
    * the new depth; the cast throws ClassCastException if that local is not a Long.
    */
   static final void pushLongFromArray(ScriptState state, int dummy) {
      state.longStack[(state.stackDepth += 2033721129) * 1624042777 - 1] = (Long) state.currentScript.objectLocals[-630397633 * state.priority];
   }

   /**
    * Adjusts the int pointer first, then reads three operands upward from it: two ints, each cut
    * down to a one-byte array, and a widget id. The byte cast keeps only the low eight bits, so
    * 300 becomes 44.
    */
   static final void pushByteTransfer(ScriptState state, byte dummy) {
      state.intStackPointer -= 1573674925;
      byte[] firstBytes = new byte[]{(byte)state.intStack[state.intStackPointer * 699208815]};
      byte[] secondBytes = new byte[]{(byte)state.intStack[state.intStackPointer * 699208815 + 1]};
      OnDemandLoader.runScriptOp(AbstractInterfaceOverlay.getWidgetForId(state.intStack[2 + 699208815 * state.intStackPointer], -506881359), firstBytes, secondBytes, state, 2001914157);
   }

   static final void pushMenuByte(ScriptState state, int dummy) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.currentNode.type;
   }

   /**
    * Each write makes its own pointer adjustment, so the cursor row value and the view height land
    * in two successive slots in that order.
    */
   static final void pushCounterPair(ScriptState state, byte dummy) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1457980303 * NativeLoader.cursorRow;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 415667185 * CameraOffsetHolder.viewHeight;
   }

   // Compares mapped characters first, then raw characters ignoring case, then length, then exact characters.
   public static int compareStrings(CharSequence first, CharSequence second, Language language, byte dummy) {
      int firstLength = first.length();
      int secondLength = second.length();
      int firstIndex = 0;
      int secondIndex = 0;
      // A nonzero pending char is compared next, before any further char is read from that string.
      char firstPending = 0;
      char secondPending = 0;

      // While a pending char is held, subtracting its code keeps the length test from ending the
      // loop. With index 3, length 3 and pending 'e' (101), 3 - 101 is below 3, so one more round
      // runs.
      while(firstIndex - firstPending < firstLength || secondIndex - secondPending < secondLength) {
         // When only one string has run out, it sorts first: the result is -1 if it is the first
         // string and 1 if it is the second.
         if(firstIndex - firstPending >= firstLength) {
            return -1;
         }

         if(secondIndex - secondPending >= secondLength) {
            return 1;
         }

         char firstChar;
         if(firstPending != 0) {
            firstChar = firstPending;
         } else {
            firstChar = first.charAt(firstIndex++);
         }

         char secondChar;
         if(0 != secondPending) {
            secondChar = secondPending;
         } else {
            secondChar = second.charAt(secondIndex++);
         }

         // The pending char for the next round comes from folding the char just read, while this
         // round compares the accent-stripped form of that same char.
         firstPending = CharFolder.foldLigatureChar(firstChar, -2068552991);
         secondPending = CharFolder.foldLigatureChar(secondChar, -1711466551);
         char firstMapped = TextUtil.stripAccent(firstChar, language);
         char secondMapped = TextUtil.stripAccent(secondChar, language);
         // Chars count as equal when their stripped forms match directly, in upper case or in
         // lower case. Only a difference in all three returns the getCharKey difference.
         if(firstMapped != secondMapped && Character.toUpperCase(firstMapped) != Character.toUpperCase(secondMapped)) {
            char firstLower = Character.toLowerCase(firstMapped);
            char secondLower = Character.toLowerCase(secondMapped);
            if(secondLower != firstLower) {
               return EntityMatcher.getCharKey(firstLower, language, 1890374314) - EntityMatcher.getCharKey(secondLower, language, -679643861);
            }
         }
      }

      // Makes a second pass over the raw chars up to the shorter length, using the same
      // case-insensitive test. For French it walks both strings backward from their last char, so
      // a difference near the end decides first.
      int minLength = Math.min(firstLength, secondLength);

      for(int offset = 0; offset < minLength; ++offset) {
         int firstPos;
         int secondPos;
         if(Language.FR == language) {
            firstPos = firstLength - 1 - offset;
            secondPos = secondLength - 1 - offset;
         } else {
            secondPos = offset;
            firstPos = offset;
         }

         char firstChar = first.charAt(firstPos);
         char secondChar = second.charAt(secondPos);
         if(firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
            char firstLower = Character.toLowerCase(firstChar);
            char secondLower = Character.toLowerCase(secondChar);
            if(secondLower != firstLower) {
               return EntityMatcher.getCharKey(firstLower, language, 1194003489) - EntityMatcher.getCharKey(secondLower, language, -80688474);
            }
         }
      }

      // A full tie so far is broken by length, then by an exact case-sensitive pass; 0 comes back
      // only when every char matches.
      int lengthDiff = firstLength - secondLength;
      if(0 != lengthDiff) {
         return lengthDiff;
      } else {
         for(int index = 0; index < minLength; ++index) {
            char firstChar = first.charAt(index);
            char secondChar = second.charAt(index);
            if(secondChar != firstChar) {
               return EntityMatcher.getCharKey(firstChar, language, -411782457) - EntityMatcher.getCharKey(secondChar, language, 149649872);
            }
         }

         return 0;
      }
   }

   /**
    * Subtracting the negative constant pops, reading at the new pointer. The popped int sets
    * hidden only when it is exactly 1, and the widget is opened by id when its scaled childIndex
    * is -1 and frameSet.flag is false.
    */
   static final void setWidgetToggle(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int dummy) {
      objectDef.hidden = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
      SlotTable.markVisibleWidget(objectDef, 1901059272);
      if(-1 == -851493573 * objectDef.childIndex && !frameSet.flag) {
         LocationFlags.openWidget(objectDef.id * 766496395, -1955118611);
      }

   }
}
