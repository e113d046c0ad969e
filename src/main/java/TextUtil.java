/**
 * Compares and formats text for a given Language. The comparisons fold each character with
 * stripAccent, take a ligature's second letter from ligatureFirstChar, and rank characters with
 * charSortKey. Accents, case and ligatures therefore decide the order only after the plain letters
 * tie. formatLong turns a long into digits with the language's separators. Several methods come in
 * identical copies: the three compareFolded variants, the three sort-key functions and the three
 * ligature functions each give the same results.
 */
public class TextUtil {

   public static Language language;

   /**
    * Formats a player name for display, as the script op 003 MusicTrack.opPushString pushes it. How
    * the name is formatted is not in the tree, so it throws.
    */
   static String format(String name, int dummy) {
      throw new IllegalStateException("TextUtil.format: how a name is formatted for display is not in the tree");
   }

   TextUtil() throws Throwable {
      // Throws on every construction, so the class is used only through its static members.
      throw new Error();
   }

   /**
    * Orders two strings in four passes: folded letters first, then case-insensitive raw characters
    * over the common length, then length, then exact characters including case. As with
    * Comparator, only the sign matters; the magnitude is a key or length difference.
    */
   public static int compareFoldedA(CharSequence first, CharSequence second, Language lang) {
      int firstLength = first.length();
      int secondLength = second.length();
      int firstIndex = 0;
      int secondIndex = 0;
      char firstPending = 0;
      char secondPending = 0;

      while(true) {
         // Subtracting the pending letter keeps the loop going at the end of a string while a
         // ligature still owes its second letter. This works because any pending value is positive
         // and the index never passes the length.
         while(firstIndex - firstPending < firstLength || secondIndex - secondPending < secondLength) {
            if(firstIndex - firstPending >= firstLength) {
               // The first string ran out while the second still has letters, so it sorts first:
               // "ab" before "abc".
               return -1;
            }

            if(secondIndex - secondPending >= secondLength) {
               return 1;
            }

            char firstChar;
            if(firstPending != 0) {
               firstChar = firstPending;
               firstPending = 0;
            } else {
               firstChar = first.charAt(firstIndex++);
            }

            char secondChar;
            if(0 != secondPending) {
               secondChar = secondPending;
               secondPending = 0;
            } else {
               secondChar = second.charAt(secondIndex++);
            }

            // a ligature leaves its second letter pending for the next round
            firstPending = ligatureFirstChar(firstChar);
            secondPending = ligatureFirstChar(secondChar);
            // stripAccent supplies the ligature's first letter, so 'Æ' reads as "AE" and 'ß' as
            // "ss", while 'É' simply becomes 'E'.
            firstChar = stripAccent(firstChar, lang);
            secondChar = stripAccent(secondChar, lang);
            // Letters that differ only in case let the loop go on. Otherwise the lowercase sort
            // keys decide: 'b' against 'a' gives 1568 - 1552 = 16.
            if(firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
               firstChar = Character.toLowerCase(firstChar);
               secondChar = Character.toLowerCase(secondChar);
               if(secondChar != firstChar) {
                  int firstKey = charSortKey(firstChar, lang);
                  int secondKey = charSortKey(secondChar, lang);
                  return firstKey - secondKey;
               }
            }
         }

         // Reached only when every folded letter matched and both folded strings ended together.
         // The raw characters are now compared over the shorter raw length.
         int common = Math.min(firstLength, secondLength);

         // In English, "resume" sorts before "résumé" in this pass, since 'e' keys at 1616 and 'é'
         // at 3728.
         for(int offset = 0; offset < common; ++offset) {
            int firstPos;
            int secondPos;
            // French compares accents from the end of the word
            if(Language.FR == lang) {
               firstPos = firstLength - 1 - offset;
               secondPos = secondLength - 1 - offset;
            } else {
               firstPos = secondPos = offset;
            }

            char firstAt = first.charAt(firstPos);
            char secondAt = second.charAt(secondPos);
            // A difference of case alone is skipped here and left for the last pass.
            if(firstAt != secondAt && Character.toUpperCase(firstAt) != Character.toUpperCase(secondAt)) {
               firstAt = Character.toLowerCase(firstAt);
               secondAt = Character.toLowerCase(secondAt);
               if(secondAt != firstAt) {
                  int firstKey = charSortKey(firstAt, lang);
                  int secondKey = charSortKey(secondAt, lang);
                  return firstKey - secondKey;
               }
            }
         }

         // Only the raw length can still differ; the shorter string sorts first.
         int lengthDiff = firstLength - secondLength;
         if(0 != lengthDiff) {
            return lengthDiff;
         }

         // This last pass sees case: 'A' keys at 1553 against 1552 for 'a', so "Apple" sorts after
         // "apple".
         for(int index = 0; index < common; ++index) {
            char firstAt = first.charAt(index);
            char secondAt = second.charAt(index);
            if(secondAt != firstAt) {
               return charSortKey(firstAt, lang) - charSortKey(secondAt, lang);
            }
         }

         return 0;
      }
   }

   /**
    * Same four passes as compareFoldedA, so both return the same value for the same input.
    */
   public static int compareFoldedB(CharSequence first, CharSequence second, Language lang) {
      int firstLength = first.length();
      int secondLength = second.length();
      int firstIndex = 0;
      int secondIndex = 0;
      char firstPending = 0;
      char secondPending = 0;

      while(true) {
         while(firstIndex - firstPending < firstLength || secondIndex - secondPending < secondLength) {
            if(firstIndex - firstPending >= firstLength) {
               return -1;
            }

            if(secondIndex - secondPending >= secondLength) {
               return 1;
            }

            char firstChar;
            if(firstPending != 0) {
               firstChar = firstPending;
               firstPending = 0;
            } else {
               firstChar = first.charAt(firstIndex++);
            }

            char secondChar;
            if(0 != secondPending) {
               secondChar = secondPending;
               secondPending = 0;
            } else {
               secondChar = second.charAt(secondIndex++);
            }

            firstPending = ligatureFirstChar(firstChar);
            secondPending = ligatureFirstChar(secondChar);
            firstChar = stripAccent(firstChar, lang);
            secondChar = stripAccent(secondChar, lang);
            if(firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
               firstChar = Character.toLowerCase(firstChar);
               secondChar = Character.toLowerCase(secondChar);
               if(secondChar != firstChar) {
                  int firstKey = charSortKey(firstChar, lang);
                  int secondKey = charSortKey(secondChar, lang);
                  return firstKey - secondKey;
               }
            }
         }

         int common = Math.min(firstLength, secondLength);

         for(int offset = 0; offset < common; ++offset) {
            int firstPos;
            int secondPos;
            if(Language.FR == lang) {
               firstPos = firstLength - 1 - offset;
               secondPos = secondLength - 1 - offset;
            } else {
               firstPos = secondPos = offset;
            }

            char firstAt = first.charAt(firstPos);
            char secondAt = second.charAt(secondPos);
            if(firstAt != secondAt && Character.toUpperCase(firstAt) != Character.toUpperCase(secondAt)) {
               firstAt = Character.toLowerCase(firstAt);
               secondAt = Character.toLowerCase(secondAt);
               if(secondAt != firstAt) {
                  int firstKey = charSortKey(firstAt, lang);
                  int secondKey = charSortKey(secondAt, lang);
                  return firstKey - secondKey;
               }
            }
         }

         int lengthDiff = firstLength - secondLength;
         if(0 != lengthDiff) {
            return lengthDiff;
         }

         for(int index = 0; index < common; ++index) {
            char firstAt = first.charAt(index);
            char secondAt = second.charAt(index);
            if(secondAt != firstAt) {
               return charSortKey(firstAt, lang) - charSortKey(secondAt, lang);
            }
         }

         return 0;
      }
   }

   /**
    * Same four passes as compareFoldedA, with the same results.
    */
   public static int compareFoldedC(CharSequence first, CharSequence second, Language lang) {
      int firstLength = first.length();
      int secondLength = second.length();
      int firstIndex = 0;
      int secondIndex = 0;
      char firstPending = 0;
      char secondPending = 0;

      while(true) {
         while(firstIndex - firstPending < firstLength || secondIndex - secondPending < secondLength) {
            if(firstIndex - firstPending >= firstLength) {
               return -1;
            }

            if(secondIndex - secondPending >= secondLength) {
               return 1;
            }

            char firstChar;
            if(firstPending != 0) {
               firstChar = firstPending;
               firstPending = 0;
            } else {
               firstChar = first.charAt(firstIndex++);
            }

            char secondChar;
            if(0 != secondPending) {
               secondChar = secondPending;
               secondPending = 0;
            } else {
               secondChar = second.charAt(secondIndex++);
            }

            firstPending = ligatureFirstChar(firstChar);
            secondPending = ligatureFirstChar(secondChar);
            firstChar = stripAccent(firstChar, lang);
            secondChar = stripAccent(secondChar, lang);
            if(firstChar != secondChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
               firstChar = Character.toLowerCase(firstChar);
               secondChar = Character.toLowerCase(secondChar);
               if(secondChar != firstChar) {
                  int firstKey = charSortKey(firstChar, lang);
                  int secondKey = charSortKey(secondChar, lang);
                  return firstKey - secondKey;
               }
            }
         }

         int common = Math.min(firstLength, secondLength);

         for(int offset = 0; offset < common; ++offset) {
            int firstPos;
            int secondPos;
            if(Language.FR == lang) {
               firstPos = firstLength - 1 - offset;
               secondPos = secondLength - 1 - offset;
            } else {
               firstPos = secondPos = offset;
            }

            char firstAt = first.charAt(firstPos);
            char secondAt = second.charAt(secondPos);
            if(firstAt != secondAt && Character.toUpperCase(firstAt) != Character.toUpperCase(secondAt)) {
               firstAt = Character.toLowerCase(firstAt);
               secondAt = Character.toLowerCase(secondAt);
               if(secondAt != firstAt) {
                  int firstKey = charSortKey(firstAt, lang);
                  int secondKey = charSortKey(secondAt, lang);
                  return firstKey - secondKey;
               }
            }
         }

         int lengthDiff = firstLength - secondLength;
         if(0 != lengthDiff) {
            return lengthDiff;
         }

         for(int index = 0; index < common; ++index) {
            char firstAt = first.charAt(index);
            char secondAt = second.charAt(index);
            if(secondAt != firstAt) {
               return charSortKey(firstAt, lang) - charSortKey(secondAt, lang);
            }
         }

         return 0;
      }
   }

   static int charSortKey(char ch, Language lang) {
      // 'a' (97) gives 1552 and 'A' gives 1553. Both cases of a letter sit together, and the
      // lowercase form comes first.
      int key = ch << 4;
      // upper and title case sort right after their lower case form
      if(Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
         ch = Character.toLowerCase(ch);
         key = ch << 4;
         ++key;
      }

      // Spanish 'ñ', also reached from 'Ñ' after lowering, gets 1762. That lies between 'N' at
      // 1761 and 'o' at 1776, so it sorts as its own letter after n.
      if(241 == ch && lang == Language.ES) {
         key = 1762;
      }

      return key;
   }

   static char stripAccent(char ch, Language lang) {
      // Maps Latin-1 accented letters to their base letter and keeps their case: 'É' (201) gives
      // 'E' and 'é' (233) gives 'e'. Codes in this range that are not listed, such as 215 and 247,
      // come back unchanged.
      if(ch >= 192 && ch <= 255) {
         if(ch >= 192 && ch <= 198) {
            return 65;
         }

         if(199 == ch) {
            return 67;
         }

         if(ch >= 200 && ch <= 203) {
            return 69;
         }

         if(ch >= 204 && ch <= 207) {
            return 73;
         }

         // In Spanish, 'Ñ' and 'ñ' are kept, so charSortKey can rank them apart from n.
         if(ch == 209 && lang != Language.ES) {
            return 78;
         }

         if(ch >= 210 && ch <= 214) {
            return 79;
         }

         if(ch >= 217 && ch <= 220) {
            return 85;
         }

         if(ch == 221) {
            return 89;
         }

         // 'ß' folds to lowercase 's', and the comparisons take the second 's' from
         // ligatureFirstChar.
         if(223 == ch) {
            return 115;
         }

         if(ch >= 224 && ch <= 230) {
            return 97;
         }

         if(231 == ch) {
            return 99;
         }

         if(ch >= 232 && ch <= 235) {
            return 101;
         }

         if(ch >= 236 && ch <= 239) {
            return 105;
         }

         if(241 == ch && Language.ES != lang) {
            return 110;
         }

         if(ch >= 242 && ch <= 246) {
            return 111;
         }

         if(ch >= 249 && ch <= 252) {
            return 117;
         }

         if(ch == 253 || 255 == ch) {
            return 121;
         }
      }

      // Outside Latin-1, only Œ (338), œ (339) and Ÿ (376) fold, to 'O', 'o' and 'Y'.
      if(ch == 338) {
         return 79;
      } else if(339 == ch) {
         return 111;
      } else {
         return ch == 376?89:ch;
      }
   }

   /**
    * Returns a ligature's second letter: 'E' for Æ and Œ, 'e' for æ and œ, and 's' for ß. Any
    * other character gives 0, which is how the comparisons tell that nothing is pending.
    */
   static char ligatureFirstChar(char ch) {
      if(198 == ch) {
         return 69;
      } else if(ch == 230) {
         return 101;
      } else if(ch == 223) {
         return 115;
      } else if(338 == ch) {
         return 69;
      } else {
         return (char)(339 == ch?101:0);
      }
   }

   /**
    * Returns the same as ligatureFirstChar for every input.
    */
   static char ligatureFirstCharAlt(char ch) {
      if(198 == ch) {
         return 69;
      } else if(ch == 230) {
         return 101;
      } else if(ch == 223) {
         return 115;
      } else if(338 == ch) {
         return 69;
      } else {
         return (char)(339 == ch?101:0);
      }
   }

   /**
    * Gives the same key as charSortKey for every input.
    */
   static int charSortKeyAlt(char ch, Language lang) {
      int key = ch << 4;
      if(Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
         ch = Character.toLowerCase(ch);
         key = ch << 4;
         ++key;
      }

      if(241 == ch && lang == Language.ES) {
         key = 1762;
      }

      return key;
   }

   /**
    * Returns the same as ligatureFirstChar for every input.
    */
   static char ligatureSecondChar(char ch) {
      if(198 == ch) {
         return 69;
      } else if(ch == 230) {
         return 101;
      } else if(ch == 223) {
         return 115;
      } else if(338 == ch) {
         return 69;
      } else {
         return (char)(339 == ch?101:0);
      }
   }

   /**
    * Gives the same key as charSortKey for every input.
    */
   static int charSortKeyB(char ch, Language lang) {
      int key = ch << 4;
      if(Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
         ch = Character.toLowerCase(ch);
         key = ch << 4;
         ++key;
      }

      if(241 == ch && lang == Language.ES) {
         key = 1762;
      }

      return key;
   }

   /**
    * Moves the zoom halfway toward 12, so 4 becomes 8. It acts once, until skipDampingX is cleared
    * again.
    */
   public static final void smoothCameraZoom(byte unused) {
      if(!client.skipDampingX) {
         client.cameraVelocityX += (12.0F - client.cameraVelocityX) / 2.0F;
         client.cameraDirty = true;
         client.skipDampingX = true;
      }
   }

   /**
    * With Language.EN, value 1234567, decimals 2 and grouping on, "67" is split off, then "." and
    * the remaining 12345 as "12,345", giving "12,345.67". Other languages swap the two separators,
    * and French groups with a no-break space (160).
    */
   public static String formatLong(long value, int decimals, boolean grouping, Language lang, int unused) {
      byte decimalSeparator = 44;
      int groupSeparator = 46;
      if(lang == Language.EN) {
         decimalSeparator = 46;
         groupSeparator = 44;
      }

      if(Language.FR == lang) {
         groupSeparator = 160;
      }

      boolean negative = false;
      if(value < 0L) {
         negative = true;
         value = -value;
      }

      // digits are appended from the lowest one and reversed at the end
      StringBuilder builder = new StringBuilder(26);

      int count;
      int previous;
      for(count = 0; count < decimals; ++count) {
         // Truncating to int still gives the right digit, because the subtraction wraps modulo
         // 2^32 and the true result lies between 0 and 9.
         previous = (int)value;
         value /= 10L;
         builder.append((char)(48 + previous - 10 * (int)value));
      }

      // No separator is written when decimals is 0, and a negative decimals count acts like 0.
      if(decimals > 0) {
         builder.append((char)decimalSeparator);
      }

      count = 0;

      // The loop runs at least once, so value 0 prints "0", or "0.00" with decimals 2.
      while(true) {
         previous = (int)value;
         value /= 10L;
         builder.append((char)(previous + 48 - 10 * (int)value));
         if(value == 0L) {
            if(negative) {
               builder.append('-');
            }

            return builder.reverse().toString();
         }

         // A group separator follows every third digit, but only when more digits come, because
         // the zero check above returns first: 1000 gives "1,000" and 100 gives "100".
         if(grouping) {
            ++count;
            if(count % 3 == 0) {
               builder.append((char)groupSeparator);
            }
         }
      }
   }
}
