/*
 * Static text and number helpers, plus three pieces of client flow: a login handshake, a logout
 * teardown and a staged load-progress meter. The text helpers count a character, parse signed
 * integers in radix 2 to 36, split and join without regular expressions, replace one character
 * with a string, hash with a multiplier of 31, and measure edit distance. Many helpers exist as
 * identical copies under letter suffixes, so a change to one copy leaves the others as they were.
 * getLoadProgress keeps its state in LoadRequirement fields between calls and reads osName, so
 * osName must be set before its second stage runs. The constructor always throws, so only the
 * static members can be used.
 */
import belrebex.ping.Ping;

import java.io.IOException;
import java.security.SecureRandom;

public final class EnvironmentInfo {
   static NameHashTable loader;
   /**
    * Read by getLoadProgress in its second stage; a null value at that point makes startsWith
    * throw NullPointerException, which surfaces through GameThread.wrap.
    */
   public static String osName;
   static short hashSeed;

   /**
    * Counts exact, case-sensitive matches of target; an empty sequence gives 0. The split methods
    * call it to size their result arrays before cutting.
    */
   static int countCharA(CharSequence text, char target) {
      int count = 0;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         if(text.charAt(index) == target) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Parses text as a signed int in the given radix without trimming. An optional '-', or a '+'
    * when allowPlus is set, is honoured only at index 0, and digits 0-9, A-Z and a-z map to 0 to
    * 35, so letters are case insensitive. A radix outside 2 to 36 throws IllegalArgumentException
    * before any character is read. For "-7f" in radix 16 the value goes 0, -7, -127.
    */
   static int parseRadixSigned(CharSequence text, int radix, boolean allowPlus) {
      if(radix >= 2 && radix <= 36) {
         boolean negative = false;
         boolean hasDigits = false;
         int value = 0;
         int length = text.length();

         for(int index = 0; index < length; ++index) {
            // digit starts as the UTF-16 code unit and is turned into its numeric value below;
            // codes 45 and 43 are '-' and '+'.
            int digit = text.charAt(index);
            if(0 == index) {
               if(digit == 45) {
                  negative = true;
                  continue;
               }

               if(43 == digit && allowPlus) {
                  continue;
               }
            }

            // Letters map so that 'A' or 'a' is 10 and 'Z' or 'z' is 35. Any other character,
            // including whitespace or a sign after index 0, throws NumberFormatException.
            if(digit >= 48 && digit <= 57) {
               digit -= 48;
            } else if(digit >= 65 && digit <= 90) {
               digit -= 55;
            } else {
               if(digit < 97 || digit > 122) {
                  throw new NumberFormatException();
               }

               digit -= 87;
            }

            // A character that is a valid digit in general but too large for this radix is
            // rejected, so "9" fails in radix 8.
            if(digit >= radix) {
               throw new NumberFormatException();
            }

            // Negative numbers are accumulated downward with negated digits, which lets
            // "-2147483648" parse even though 2147483648 does not fit in an int.
            if(negative) {
               digit = -digit;
            }

            // The step is rejected when dividing the new value by the radix does not give back the
            // previous value.
            int next = value * radix + digit;
            // overflow check
            if(next / radix != value) {
               throw new NumberFormatException();
            }

            value = next;
            hasDigits = true;
         }

         // Empty text, or text that is only a sign such as "-" or "+", leaves hasDigits false and
         // throws NumberFormatException.
         if(!hasDigits) {
            throw new NumberFormatException();
         } else {
            return value;
         }
      } else {
         // The exception message is the rejected radix as decimal text.
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Gives the same count as countCharA for every input.
    */
   static int countCharB(CharSequence text, char target) {
      int count = 0;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         if(text.charAt(index) == target) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Delegates to IntParser.parseIntRadix with the flag true and a fixed last argument, and
    * returns its result unchanged.
    */
   public static int parseIntAtRadix(CharSequence text, int radix) {
      return IntParser.parseIntRadix(text, radix, true, -1490635087);
   }

   /**
    * (hash << 5) - hash equals hash * 31, so each step is hash * 31 plus the value
    * ModelBuilder.toCp1252Byte gives for the character, and int overflow wraps silently. Unlike
    * stringHashD, each character passes through that mapping before it is added.
    */
   public static int stringHashA(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + ModelBuilder.toCp1252Byte(text.charAt(index), 16711935);
      }

      return hash;
   }

   /**
    * Concatenates count elements starting at offset and writes "null" for a null element. The
    * first pass sums the lengths, counting four for each null, so the StringBuilder is created at
    * its final size. Every non-null element must be a CharSequence or the cast throws
    * ClassCastException. A count of 0 returns "" without touching the array, and a count of 1
    * returns the element's own toString. For {"a", null, "bc"} with offset 0 and count 3 the
    * result is "anullbc", of length 7.
    */
   public static String joinObjectsA(Object[] parts, int offset, int count) {
      if(0 == count) {
         return "";
      } else if(count == 1) {
         CharSequence single = (CharSequence)parts[offset];
         if(single == null) {
            return "null";
         } else {
            return single.toString();
         }
      } else {
         int end = count + offset;
         int totalLength = 0;

         int index;
         CharSequence part;
         for(index = offset; index < end; ++index) {
            part = (CharSequence)parts[index];
            if(null == part) {
               totalLength += 4;
            } else {
               totalLength += part.length();
            }
         }

         StringBuilder builder = new StringBuilder(totalLength);

         for(index = offset; index < end; ++index) {
            part = (CharSequence)parts[index];
            if(null == part) {
               builder.append("null");
            } else {
               builder.append(part);
            }
         }

         return builder.toString();
      }
   }

   /**
    * Delegates to Counter.isValidInteger with radix 10 and the flag true; the last argument is
    * passed through unchanged.
    */
   public static boolean isValidIntA(CharSequence text) {
      return Counter.isValidInteger(text, 10, true, (byte)-34);
   }

   /**
    * Same delegation as isValidIntA, with a different last argument.
    */
   public static boolean isValidIntB(CharSequence text) {
      return Counter.isValidInteger(text, 10, true, (byte)-69);
   }

   /**
    * Splits on a literal character, not a regular expression, and keeps every empty piece,
    * including trailing ones that String.split would drop. The separators are counted first so the
    * array is exactly count + 1 long: "a,,b" gives {"a", "", "b"}, "a," gives {"a", ""} and ""
    * gives {""}.
    */
   public static String[] splitA(String text, char separator) {
      int count = countCharA(text, separator);
      String[] parts = new String[1 + count];
      int partIndex = 0;
      int start = 0;

      // Each pass scans from start to the next separator; the count guarantees one exists, so
      // charAt stays in range.
      for(int n = 0; n < count; ++n) {
         int end = start;
         while(text.charAt(end) != separator) {
            ++end;
         }

         parts[partIndex++] = text.substring(start, end);
         start = end + 1;
      }

      // The text after the last separator, or the whole text when there is no separator, fills the
      // final slot.
      parts[count] = text.substring(start);
      return parts;
   }

   /**
    * Decimal form of parseIntAtRadix, through the same IntParser call with radix 10.
    */
   public static int parseDecimalA(CharSequence text) {
      return IntParser.parseIntRadix(text, 10, true, -1490635087);
   }

   public static int parseDecimalB(CharSequence text) {
      return IntParser.parseIntRadix(text, 10, true, -1490635087);
   }

   /**
    * Identical to splitA, including its handling of empty pieces.
    */
   public static String[] splitB(String text, char separator) {
      int count = countCharA(text, separator);
      String[] parts = new String[1 + count];
      int partIndex = 0;
      int start = 0;

      for(int n = 0; n < count; ++n) {
         int end = start;
         while(text.charAt(end) != separator) {
            ++end;
         }

         parts[partIndex++] = text.substring(start, end);
         start = end + 1;
      }

      parts[count] = text.substring(start);
      return parts;
   }

   public static int parseIntAtRadixB(CharSequence text, int radix) {
      return IntParser.parseIntRadix(text, radix, true, -1490635087);
   }

   /**
    * A '+' is added only when withSign is true and value is not negative: 5 gives "+5", 0 gives
    * "+0", and -5 gives "-5" in both cases.
    */
   public static String formatSignedInt(int value, boolean withSign) {
      return withSign && value >= 0?toRadixString(value, 10, withSign):Integer.toString(value);
   }

   /**
    * Accepts the printable ASCII range 32 to 126 and the range 160 to 255, which leaves out codes
    * 0 to 31 and 127 to 159. Above 255, only the five characters listed in the last test pass.
    */
   public static boolean isPrintableCharA(char c) {
      if(c >= 32 && c <= 126) {
         return true;
      } else if(c >= 160 && c <= 255) {
         return true;
      } else {
         // The ternary returns true when c equals any of the five listed characters and false
         // otherwise.
         return '€' != c && 338 != c && '—' != c && 339 != c && 376 != c?false:true;
      }
   }

   public static int parseIntAtRadixC(CharSequence text, int radix) {
      return IntParser.parseIntRadix(text, radix, true, -1490635087);
   }

   /**
    * Same parsing rules and exceptions as parseRadixSigned.
    */
   static int parseRadixSignedB(CharSequence text, int radix, boolean allowPlus) {
      if(radix >= 2 && radix <= 36) {
         boolean negative = false;
         boolean hasDigits = false;
         int value = 0;
         int length = text.length();

         for(int index = 0; index < length; ++index) {
            int digit = text.charAt(index);
            if(0 == index) {
               if(digit == 45) {
                  negative = true;
                  continue;
               }

               if(43 == digit && allowPlus) {
                  continue;
               }
            }

            if(digit >= 48 && digit <= 57) {
               digit -= 48;
            } else if(digit >= 65 && digit <= 90) {
               digit -= 55;
            } else {
               if(digit < 97 || digit > 122) {
                  throw new NumberFormatException();
               }

               digit -= 87;
            }

            if(digit >= radix) {
               throw new NumberFormatException();
            }

            if(negative) {
               digit = -digit;
            }

            int next = value * radix + digit;
            if(next / radix != value) {
               throw new NumberFormatException();
            }

            value = next;
            hasDigits = true;
         }

         if(!hasDigits) {
            throw new NumberFormatException();
         } else {
            return value;
         }
      } else {
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Same behaviour as joinObjectsA, including the "null" text for null elements.
    */
   public static String joinObjectsB(Object[] parts, int offset, int count) {
      if(0 == count) {
         return "";
      } else if(count == 1) {
         CharSequence single = (CharSequence)parts[offset];
         if(single == null) {
            return "null";
         } else {
            return single.toString();
         }
      } else {
         int end = count + offset;
         int totalLength = 0;

         int index;
         CharSequence part;
         for(index = offset; index < end; ++index) {
            part = (CharSequence)parts[index];
            if(null == part) {
               totalLength += 4;
            } else {
               totalLength += part.length();
            }
         }

         StringBuilder builder = new StringBuilder(totalLength);

         for(index = offset; index < end; ++index) {
            part = (CharSequence)parts[index];
            if(null == part) {
               builder.append("null");
            } else {
               builder.append(part);
            }
         }

         return builder.toString();
      }
   }

   /**
    * Same parsing rules and exceptions as parseRadixSigned; "+12" parses to 12 only when allowPlus
    * is true.
    */
   static int parseRadixSignedC(CharSequence text, int radix, boolean allowPlus) {
      if(radix >= 2 && radix <= 36) {
         boolean negative = false;
         boolean hasDigits = false;
         int value = 0;
         int length = text.length();

         for(int index = 0; index < length; ++index) {
            int digit = text.charAt(index);
            if(0 == index) {
               if(digit == 45) {
                  negative = true;
                  continue;
               }

               if(43 == digit && allowPlus) {
                  continue;
               }
            }

            if(digit >= 48 && digit <= 57) {
               digit -= 48;
            } else if(digit >= 65 && digit <= 90) {
               digit -= 55;
            } else {
               if(digit < 97 || digit > 122) {
                  throw new NumberFormatException();
               }

               digit -= 87;
            }

            if(digit >= radix) {
               throw new NumberFormatException();
            }

            if(negative) {
               digit = -digit;
            }

            int next = value * radix + digit;
            if(next / radix != value) {
               throw new NumberFormatException();
            }

            value = next;
            hasDigits = true;
         }

         if(!hasDigits) {
            throw new NumberFormatException();
         } else {
            return value;
         }
      } else {
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Gives the same result as formatSignedInt.
    */
   public static String formatSignedIntB(int value, boolean withSign) {
      return withSign && value >= 0?toRadixString(value, 10, withSign):Integer.toString(value);
   }

   /**
    * Same parsing rules as parseRadixSigned. With allowPlus false, a leading '+' reaches the digit
    * mapping and throws NumberFormatException.
    */
   static int parseRadixSignedD(CharSequence text, int radix, boolean allowPlus) {
      if(radix >= 2 && radix <= 36) {
         boolean negative = false;
         boolean hasDigits = false;
         int value = 0;
         int length = text.length();

         for(int index = 0; index < length; ++index) {
            int digit = text.charAt(index);
            if(0 == index) {
               if(digit == 45) {
                  negative = true;
                  continue;
               }

               if(43 == digit && allowPlus) {
                  continue;
               }
            }

            if(digit >= 48 && digit <= 57) {
               digit -= 48;
            } else if(digit >= 65 && digit <= 90) {
               digit -= 55;
            } else {
               if(digit < 97 || digit > 122) {
                  throw new NumberFormatException();
               }

               digit -= 87;
            }

            if(digit >= radix) {
               throw new NumberFormatException();
            }

            if(negative) {
               digit = -digit;
            }

            int next = value * radix + digit;
            if(next / radix != value) {
               throw new NumberFormatException();
            }

            value = next;
            hasDigits = true;
         }

         if(!hasDigits) {
            throw new NumberFormatException();
         } else {
            return value;
         }
      } else {
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Formats value in the given radix, using lowercase letters for digits of 10 and above. Only a
    * non-negative value with withSign set takes the hand-built path that prefixes '+'. Every other
    * case goes to Integer.toString(value, radix), which writes its own '-' for negatives. A radix
    * outside 2 to 36 throws IllegalArgumentException even on that second path.
    */
   static String toRadixString(int value, int radix, boolean withSign) {
      if(radix >= 2 && radix <= 36) {
         if(withSign && value >= 0) {
            // one slot for the '+' sign plus one per digit
            int length = 2;

            // For 255 in radix 16, the quotient 15 adds one slot, giving length 3, and the next
            // quotient 0 stops the loop. A value of 0 keeps length 2 and prints "+0".
            for(int remaining = value / radix; remaining != 0; remaining /= radix) {
               ++length;
            }

            char[] chars = new char[length];
            chars[0] = 43;

            int index;
            // Digits are written from the right end down to index 1, leaving index 0 for the sign.
            // For 255 in radix 16 the remainders are 15 and 15, so the result is "+ff".
            for(index = length - 1; index > 0; --index) {
               int previous = value;
               value /= radix;
               // previous - radix * value is the remainder of previous divided by radix, between 0
               // and radix - 1 for a non-negative value.
               int digit = previous - radix * value;
               // Remainders of 10 and above become lowercase letters by adding 87, so 10 becomes
               // 'a'. Smaller ones add 48 to become '0' to '9'.
               if(digit >= 10) {
                  chars[index] = (char)(digit + 87);
               } else {
                  chars[index] = (char)(digit + 48);
               }
            }

            return new String(chars);
         } else {
            return Integer.toString(value, radix);
         }
      } else {
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Same hash as stringHashA, built from the same per-character mapping.
    */
   public static int stringHashB(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + ModelBuilder.toCp1252Byte(text.charAt(index), 16711935);
      }

      return hash;
   }

   /**
    * Levenshtein distance: the fewest single-character insertions, deletions and substitutions
    * that turn one sequence into the other, comparing char values exactly. Only two rows of
    * firstLength + 1 ints are kept, so memory grows with the first sequence alone. For "ab"
    * against "b" the rows go {0, 1, 2} then {1, 1, 1}, so the result is 1.
    */
   public static int editDistance(CharSequence first, CharSequence second) {
      int firstLength = first.length();
      int secondLength = second.length();
      // When one side is empty, the cost is one insertion per character of the other side, so no
      // table is built.
      if(firstLength == 0) {
         return secondLength;
      } else if(secondLength == 0) {
         return firstLength;
      } else {
         int[] previousRow = new int[firstLength + 1];
         int[] currentRow = new int[1 + firstLength];

         int row;
         // Row 0 holds the cost of turning each prefix of first into an empty string: one deletion
         // per character.
         for(row = 0; row <= firstLength; ++row) {
            previousRow[row] = row;
         }

         for(row = 1; row <= secondLength; ++row) {
            // Column 0 of each row is the cost of building the first row characters of second from
            // an empty prefix of first.
            currentRow[0] = row;
            char secondChar = second.charAt(row - 1);

            for(int column = 1; column <= firstLength; ++column) {
               int insertion = currentRow[column - 1] + 1;
               int deletion = previousRow[column] + 1;
               // Substitution costs nothing when the two characters match.
               int substitution = previousRow[column - 1] + (first.charAt(column - 1) == secondChar?0:1);
               currentRow[column] = Math.min(Math.min(insertion, deletion), substitution);
            }

            // The rows are swapped rather than reallocated. After the last swap the finished row
            // sits in previousRow, which is why the result is read from there.
            int[] swap = previousRow;
            previousRow = currentRow;
            currentRow = swap;
         }

         return previousRow[firstLength];
      }
   }

   /**
    * Same hash as stringHashA.
    */
   public static int stringHashC(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + ModelBuilder.toCp1252Byte(text.charAt(index), 16711935);
      }

      return hash;
   }

   /**
    * Throws an Error on every call. The catch only handles RuntimeException, so the Error escapes
    * unwrapped and no instance is ever made.
    */
   EnvironmentInfo() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "vt.<init>(" + ')');
      }
   }

   /**
    * 64-bit form of the multiply-by-31 hash over raw char values, with no character mapping, so it
    * wraps modulo 2^64 instead of 2^32. Its low 32 bits equal stringHashD's result for the same
    * text, because both use the same arithmetic modulo a power of two.
    */
   public static long longHashA(CharSequence text) {
      int length = text.length();
      long hash = 0L;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + (long)text.charAt(index);
      }

      return hash;
   }

   /**
    * ASCII-only test: accented letters and digits from other scripts give false.
    */
   public static boolean isAlnumA(char c) {
      return c >= 48 && c <= 57 || c >= 65 && c <= 90 || c >= 97 && c <= 122;
   }

   /**
    * Gives the same result as longHashA.
    */
   public static long longHashB(CharSequence text) {
      int length = text.length();
      long hash = 0L;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + (long)text.charAt(index);
      }

      return hash;
   }

   /**
    * Identical to splitA.
    */
   public static String[] splitC(String text, char separator) {
      int count = countCharA(text, separator);
      String[] parts = new String[1 + count];
      int partIndex = 0;
      int start = 0;

      for(int n = 0; n < count; ++n) {
         int end = start;
         while(text.charAt(end) != separator) {
            ++end;
         }

         parts[partIndex++] = text.substring(start, end);
         start = end + 1;
      }

      parts[count] = text.substring(start);
      return parts;
   }

   /**
    * Gives the same result as longHashA.
    */
   public static long longHashC(CharSequence text) {
      int length = text.length();
      long hash = 0L;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + (long)text.charAt(index);
      }

      return hash;
   }

   /**
    * Multiply-by-31 hash over raw char values in int arithmetic, giving the same number as
    * String.hashCode for the same characters: "ab" gives 97 * 31 + 98 = 3105.
    */
   public static int stringHashD(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + text.charAt(index);
      }

      return hash;
   }

   /**
    * Accepts ASCII letters only, in either case.
    */
   public static boolean isAsciiLetter(char c) {
      return c >= 65 && c <= 90 || c >= 97 && c <= 122;
   }

   /**
    * Accepts ASCII '0' to '9' only, while Character.isDigit would also accept digits from other
    * scripts.
    */
   public static boolean isDigitA(char c) {
      return c >= 48 && c <= 57;
   }

   public static boolean isDigitB(char c) {
      return c >= 48 && c <= 57;
   }

   /**
    * Same test as isAlnumA.
    */
   public static boolean isAlnumB(char c) {
      return c >= 48 && c <= 57 || c >= 65 && c <= 90 || c >= 97 && c <= 122;
   }

   /**
    * Same delegation as isValidIntA, with a different last argument.
    */
   public static boolean isValidIntC(CharSequence text) {
      return Counter.isValidInteger(text, 10, true, (byte)-125);
   }

   /**
    * Replaces every occurrence of target with replacement; an empty replacement removes them. The
    * first pass sizes the builder exactly by adding replacement.length() - 1 per occurrence. It is
    * skipped when the replacement is one character long, since the length cannot change then. For
    * "a.b.c" with '.' and "--" the capacity is 5 + 2 = 7 and the result is "a--b--c".
    */
   public static String replaceCharA(String text, char target, String replacement) {
      int textLength = text.length();
      int replacementLength = replacement.length();
      int capacity = textLength;
      int growth = replacementLength - 1;
      if(growth != 0) {
         int position = 0;

         while(true) {
            position = text.indexOf(target, position);
            if(position < 0) {
               break;
            }

            // Searching again from just past the match keeps the loop moving forward, so each
            // occurrence is counted once.
            ++position;
            capacity += growth;
         }
      }

      StringBuilder builder = new StringBuilder(capacity);
      int start = 0;

      // This loop ends only through the return once no further match exists, after appending the
      // tail that follows the last match.
      while(true) {
         int found = text.indexOf(target, start);
         if(found < 0) {
            builder.append(text.substring(start));
            return builder.toString();
         }

         builder.append(text.substring(start, found));
         builder.append(replacement);
         start = found + 1;
      }
   }

   /**
    * Identical to replaceCharA.
    */
   public static String replaceCharB(String text, char target, String replacement) {
      int textLength = text.length();
      int replacementLength = replacement.length();
      int capacity = textLength;
      int growth = replacementLength - 1;
      if(growth != 0) {
         int position = 0;

         while(true) {
            position = text.indexOf(target, position);
            if(position < 0) {
               break;
            }

            ++position;
            capacity += growth;
         }
      }

      StringBuilder builder = new StringBuilder(capacity);
      int start = 0;

      while(true) {
         int found = text.indexOf(target, start);
         if(found < 0) {
            builder.append(text.substring(start));
            return builder.toString();
         }

         builder.append(text.substring(start, found));
         builder.append(replacement);
         start = found + 1;
      }
   }

   /**
    * Identical to splitA.
    */
   public static String[] splitD(String text, char separator) {
      int count = countCharA(text, separator);
      String[] parts = new String[1 + count];
      int partIndex = 0;
      int start = 0;

      for(int n = 0; n < count; ++n) {
         int end = start;
         while(text.charAt(end) != separator) {
            ++end;
         }

         parts[partIndex++] = text.substring(start, end);
         start = end + 1;
      }

      parts[count] = text.substring(start);
      return parts;
   }

   /**
    * Identical to joinObjectsA.
    */
   public static String joinObjectsC(Object[] parts, int offset, int count) {
      if(0 == count) {
         return "";
      } else if(count == 1) {
         CharSequence single = (CharSequence)parts[offset];
         if(single == null) {
            return "null";
         } else {
            return single.toString();
         }
      } else {
         int end = count + offset;
         int totalLength = 0;

         int index;
         CharSequence part;
         for(index = offset; index < end; ++index) {
            part = (CharSequence)parts[index];
            if(null == part) {
               totalLength += 4;
            } else {
               totalLength += part.length();
            }
         }

         StringBuilder builder = new StringBuilder(totalLength);

         for(index = offset; index < end; ++index) {
            part = (CharSequence)parts[index];
            if(null == part) {
               builder.append("null");
            } else {
               builder.append(part);
            }
         }

         return builder.toString();
      }
   }

   /**
    * Same delegation as parseIntAtRadix.
    */
   public static int parseIntAtRadixD(CharSequence text, int radix) {
      return IntParser.parseIntRadix(text, radix, true, -1490635087);
   }

   /**
    * Same hash as stringHashD.
    */
   public static int stringHashE(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + text.charAt(index);
      }

      return hash;
   }

   /**
    * Same test as isPrintableCharA.
    */
   public static boolean isPrintableCharB(char c) {
      if(c >= 32 && c <= 126) {
         return true;
      } else if(c >= 160 && c <= 255) {
         return true;
      } else {
         return '€' != c && 338 != c && '—' != c && 339 != c && 376 != c?false:true;
      }
   }

   /**
    * Same hash as stringHashD.
    */
   public static int stringHashF(CharSequence text) {
      int length = text.length();
      int hash = 0;

      for(int index = 0; index < length; ++index) {
         hash = (hash << 5) - hash + text.charAt(index);
      }

      return hash;
   }

   /**
    * Same test as isPrintableCharA.
    */
   public static boolean isPrintableCharC(char c) {
      if(c >= 32 && c <= 126) {
         return true;
      } else if(c >= 160 && c <= 255) {
         return true;
      } else {
         return '€' != c && 338 != c && '—' != c && 339 != c && 376 != c?false:true;
      }
   }

   /**
    * Selects one of four outputs by the low two bits of rotation: x, y, 4095 - x or 4095 - y.
    * Masking with 3 wraps any int, so 5 acts as 1 and -1 acts as 3. With rotation 2 and x of 100
    * the result is 3995.
    */
   public static int rotateAngle(int x, int y, int rotation, int opaque) {
      try {
         rotation &= 3;
         return 0 == rotation?x:(1 == rotation?y:(2 == rotation?-x + 4095:-y + 4095));
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "vt.b(" + ')');
      }
   }

   /**
    * Builds the handshake block: a leading byte, four random keys, ten random filler ints and a
    * trailing int. It then encrypts the buffer with LoginKeys.exponent and LoginKeys.modulus and
    * writes it to the request stream. Only the four keys are returned to the caller; the filler
    * values are not kept anywhere.
    */
   static int[] sendHandshake(OutgoingPacket request, short opaque) {
      try {
         PacketBuffer buffer = new PacketBuffer(518);
         int[] keys = new int[4];
         SecureRandom random = new SecureRandom();

         for(int index = 0; index < 4; ++index) {
            // Each key is a SecureRandom double scaled to an int from 0 up to 99999998; the later
            // filler uses Math.random instead.
            keys[index] = (int)(random.nextDouble() * 9.9999999E7D);
         }

         // The write order sets the block layout. The keys go in index order, matching the order
         // of the returned array.
         buffer.writeByte(10, (byte)46);
         buffer.writeInt(keys[0], (byte)8);
         buffer.writeInt(keys[1], (byte)-34);
         buffer.writeInt(keys[2], (byte)80);
         buffer.writeInt(keys[3], (byte)27);

         for(int index = 0; index < 10; ++index) {
            buffer.writeInt((int)(Math.random() * 9.9999999E7D), (byte)-10);
         }

         buffer.putTrailingInt((int)(Math.random() * 9.9999999E7D), -1277774135);
         // Encryption comes after every field is in the buffer, and the write below takes its
         // bytes from buffer.data after this call.
         buffer.encrypt(LoginKeys.exponent, LoginKeys.modulus, 450062728);
         // Writes from index 0 of buffer.data, with the length derived from the buffer's position
         // after encryption.
         request.stream.write(buffer.data, 0, buffer.position * -1122588973, (byte)0);
         return keys;
      } catch (RuntimeException exception) {
         // Any RuntimeException is rethrown through GameThread.wrap with a tag naming this method,
         // the same pattern the other methods use.
         throw GameThread.wrap(exception, "vt.w(" + ')');
      }
   }

   /**
    * Tears down the session in a fixed order. Each writer in client.npcNodes is flushed and
    * closed, then the connection, world map, session, scene and other client state are reset, and
    * finally the game state is set. When reconnecting is true, state 14 is set and the applet
    * notice is skipped; otherwise state 11 is set and the applet's "loggedout" call is made.
    */
   public static final void logout(boolean reconnecting, int opaque) {
      try {
         OutgoingPacketQueue[] writers = client.npcNodes;

         for(int index = 0; index < writers.length; ++index) {
            OutgoingPacketQueue writer = writers[index];

            try {
               // A failed flush is ignored so that close still runs for this writer and the loop
               // goes on to the remaining writers.
               writer.flush((byte)-61);
            } catch (IOException ignored) {
               ;
            }

            writer.close(-1077096665);
         }

         ConnectionState.reset(1836735724);
         StringTriple.logoutCleanup(false, (byte)7);
         // client.worldMap is dereferenced three times here without a null check, so it must be
         // set whenever logout runs.
         client.worldMap.reset((short)-14912);
         client.worldMap.clear(-1787682179);
         client.worldMap.dispose(-281070316);
         SessionData.clear(-207517190);
         SceneData.reset(939535918);
         DrawLayer.releaseEntries(true, -1486811281);
         LinkedNode.clearAll(740708336);
         ConditionSet.resetClientState(-826835154);
         client.localPlayerIndex = -104217637;
         if(reconnecting) {
            ConnectionBase.setGameState(14, 308619470);
         } else {
            ConnectionBase.setGameState(11, -716226365);

            try {
               // Any Throwable from the applet call is swallowed, so logout still completes when
               // that call fails.
               AppletBridge.call(CameraState.applet, "loggedout", 168166191);
            } catch (Throwable ignored) {
               ;
            }
         }

      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "vt.gl(" + ')');
      }
   }

   /**
    * Pops two ints from the script frame's int stack into the widget's resizeY and scrollY, then
    * passes the widget to SlotTable.markVisibleWidget. Logger.refreshWidget runs afterwards only
    * when the defType test gives zero.
    */
   static final void runScriptStep(Widget widget, Context context, ScriptState frame, int opaque) {
      try {
         // The pointer moves back before the reads, so the two values read are the one at the new
         // pointer and the one after it, in the order they were pushed.
         frame.intStackPointer -= -1814194914;
         widget.resizeY = frame.intStack[699208815 * frame.intStackPointer] * 534072655;
         widget.scrollY = frame.intStack[frame.intStackPointer * 699208815 + 1] * 1255424125;
         SlotTable.markVisibleWidget(widget, 1547802118);
         if(widget.defType * -235397643 == 0) {
            Logger.refreshWidget(context, widget, false, (byte)4);
         }

      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "vt.fe(" + ')');
      }
   }

   /**
    * Returns a load percentage and advances a staged loader whose position is kept in
    * LoadRequirement.step across calls. The first stage waits for the belrebex library and returns
    * 1 until its source reports 100. The second stage gives each requirement a progress source,
    * checks that none is missing and records the progress already made. Later calls weigh each
    * active requirement's percentage by its weight. The stages are separate if blocks, not
    * else-if, so a call that finishes one stage goes on to test the next in the same call.
    */
   public static int getLoadProgress(int opaque) {
      try {
         if(LoadRequirement.step * -1955092297 == 0) {
            LoadRequirement.BELREBEX.setSource(new EventDispatcher("belrebex"), (byte)4);
            if(LoadRequirement.BELREBEX.getSource(-552710959).getPercentage((byte)10) != 100) {
               return 1;
            }

            // The library is loaded only when its dispatcher has not been marked failed and
            // SlotActionTask.isFlagEnabled is false; otherwise the step still advances without it.
            if(!((EventDispatcher)LoadRequirement.BELREBEX.getSource(1712164339)).isFailedFlag(-1974582078) && !SlotActionTask.isFlagEnabled((byte)-115)) {
               try {
                  HuffmanCodec.clientInstance.loadBelrebex((byte)-106);
                  GameLogic.maybeShowDialog((byte)52);
                  Ping.init();
               } catch (AssetException exception) {
                  ErrorReporter.report(ComponentTypes.component, exception.libraryName, 1720561355 * exception.errorCode, exception.getCause(), (byte)65);
               } catch (Throwable ignored) {
                  ;
               }
            }

            LoadRequirement.step = -82332409;
         }

         if(LoadRequirement.step * -1955092297 == 1) {
            // The check below walks this active list, so any requirement in it that receives no
            // source in this stage makes the call throw RuntimeException.
            LoadRequirement.active = LoadRequirement.values((byte)81);
            LoadRequirement.DEFAULTS.setSource(new CappedScoreProvider(DefaultsIndex.archive), (byte)4);
            LoadRequirement.PRINEVIO.setSource(new EventDispatcher("prinevio"), (byte)4);
            EventDispatcher jagdx = new EventDispatcher("jagdx");
            // osName is compared with a lowercase prefix. On any other OS this library is marked
            // optional, while pridalix below is always optional.
            if(!osName.startsWith("win")) {
               jagdx.markFailed(-1044351695);
            }

            LoadRequirement.JAGDX.setSource(jagdx, (byte)4);
            LoadRequirement.SW3D.setSource(new EventDispatcher("sw3d"), (byte)4);
            LoadRequirement.HW3D.setSource(new EventDispatcher("hw3d"), (byte)4);
            EventDispatcher pridalix = new EventDispatcher("pridalix");
            // pridalix is marked failed before it is registered, and its failed flag is read again
            // once all requirements report 100.
            pridalix.markFailed(-1980570664);
            LoadRequirement.PRIDALIX.setSource(pridalix, (byte)4);
            LoadRequirement.TEXTURES.setSource(new CappedScoreProvider(VectorPhysics.archive), (byte)4);
            LoadRequirement.MODELS.setSource(new CappedScoreProvider(ModelIndex.archive), (byte)4);
            LoadRequirement.CONFIGS.setSource(new CappedScoreProvider(DefinitionLoader5.sharedArchive), (byte)4);
            LoadRequirement.SPRITES.setSource(new CappedScoreProvider(PlayerKit.sharedArchive), (byte)4);
            LoadRequirement.FONTS.setSource(new CappedScoreProvider(ColorPalette.archive), (byte)4);
            LoadRequirement.INTERFACES.setSource(new CappedScoreProvider(DebugCommand.indexedArchive), (byte)4);
            LoadRequirement.SCRIPTS.setSource(new CappedScoreProvider(ScriptIndex.archive), (byte)4);
            LoadRequirement.SOUNDS.setSource(new CappedScoreProvider(SoundIndex.archive), (byte)4);
            LoadRequirement.MAPS.setSource(new CappedScoreProvider(CollisionMath.archive), (byte)4);
            LoadRequirement.MATERIALS.setSource(new CappedScoreProvider(MaterialIndex.archive), (byte)4);
            LoadRequirement.PARTICLES.setSource(new CappedScoreProvider(AbstractSoundChannel.archive), (byte)4);
            LoadRequirement.ANIMATIONS.setSource(new CappedScoreProvider(AnimationIndex.archive), (byte)4);
            LoadRequirement.ITEMS.setSource(new CappedScoreProvider(ItemIndex.archive), (byte)4);
            LoadRequirement.NPCS.setSource(new CappedScoreProvider(NpcIndex.sharedStore), (byte)4);
            LoadRequirement.HUFFMAN.setSource(new CacheAvailabilityProbe(ScriptOps4.archive, "huffman"), (byte)4);
            LoadRequirement.OBJECTS.setSource(new CappedScoreProvider(ResizeOption.configArchive), (byte)4);
            LoadRequirement.ENUMS.setSource(new CappedScoreProvider(RsaHandshakeReader.archive), (byte)4);
            LoadRequirement.STRUCTS.setSource(new CappedScoreProvider(Location.indexedArchive), (byte)4);
            LoadRequirement.DETAILS.setSource(new CacheProgressEntry(DetailsIndex.sharedStore, "details"), (byte)4);

            int total;
            for(total = 0; total < LoadRequirement.active.length; ++total) {
               // A requirement in active without a source throws RuntimeException, which the outer
               // catch rethrows through GameThread.wrap.
               if(LoadRequirement.active[total].getSource(978988932) == null) {
                  throw new RuntimeException();
               }
            }

            // progress already made before this step counts as the baseline
            total = 0;
            LoadRequirement[] stages = LoadRequirement.active;

            for(int index = 0; index < stages.length; ++index) {
               LoadRequirement stage = stages[index];
               // Each term is weight * percentage / 100 in integer division, so a weight of 30 at
               // 50% adds 15.
               total += stage.getWeight((byte)83) * stage.getSource(-790212391).getPercentage((byte)10) / 100;
            }

            LoadRequirement.baseline = -803677657 * total;
            LoadRequirement.step = -164664818;
         }

         // A null active list means loading finished on an earlier call, so every later call
         // returns 100 at once.
         if(LoadRequirement.active == null) {
            return 100;
         } else {
            int totalWeight = 0;
            int doneWeight = 0;
            boolean allDone = true;
            LoadRequirement[] stages = LoadRequirement.active;

            for(int index = 0; index < stages.length; ++index) {
               LoadRequirement stage = stages[index];
               int weight = stage.getWeight((byte)-73);
               int progress = stage.getSource(-484161999).getPercentage((byte)10);
               // A single requirement below 100 keeps allDone false, which caps the result at 99
               // further down.
               if(progress < 100) {
                  allDone = false;
               }

               totalWeight += weight;
               doneWeight += weight * progress / 100;
            }

            // Clearing active after the optional pridalix load makes this branch run once; the
            // next call returns 100 from the null check above.
            if(allDone) {
               if(!((EventDispatcher)LoadRequirement.PRIDALIX.getSource(1294756367)).isFailedFlag(-1419316793)) {
                  try {
                     HuffmanCodec.clientInstance.loadTheoraLibraryB(-1895011771);
                  } catch (AssetException ignored) {
                     ;
                  }
               }

               LoadRequirement.active = null;
            }

            // The baseline recorded in the second stage is taken off both sums, so the percentage
            // covers only progress made after that stage. With total weight 200, done weight 150
            // and a baseline of 50, the result is 100 * 100 / 150 = 66.
            doneWeight -= -319752809 * LoadRequirement.baseline;
            totalWeight -= LoadRequirement.baseline * -319752809;
            int percent;
            // A total of zero or less, for instance when the baseline already equals the full
            // weight, counts as 100, which also avoids dividing by zero.
            if(totalWeight > 0) {
               percent = 100 * doneWeight / totalWeight;
            } else {
               percent = 100;
            }

            // Until every requirement reports 100, the result is held at 99, so 100 is returned
            // only on the call that finishes loading.
            if(!allDone && percent > 99) {
               percent = 99;
            }

            return percent;
         }
      } catch (RuntimeException exception) {
         throw GameThread.wrap(exception, "vt.y(" + ')');
      }
   }
}
