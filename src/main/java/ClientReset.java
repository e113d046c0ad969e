/*
 * Static helpers for strings and client start-up. Most of the code is plain text work: counting
 * characters, parsing and formatting integers in radixes 2 to 36, 31-multiplier hashes, splitting,
 * replacing, concatenating with "null" for missing parts, edit distance and character classes. The
 * rest is client work: picking a coordinate by quarter turn, building the RSA-encrypted seed
 * block, tearing down connections and state on logout, a script step that sets scroll sizes, and a
 * staged loader that reports weighted progress. The loader keeps its state in
 * LoadRequirement.step, active and baseline between calls, and reads osName. The constructor
 * throws, so everything is reached statically.
 */
import belrebex.ping.Ping;

import java.io.IOException;
import java.security.SecureRandom;

public final class ClientReset {

    static BitmapFont fontMetrics;
    /**
     * Read by the second stage of loadNativeLibraries through startsWith, so it must be non-null
     * before that stage runs or a NullPointerException is thrown.
     */
    public static String osName;
    static short storedShort;

    /**
     * Counts exact char matches by a linear scan; an empty sequence gives 0, and a null sequence
     * throws on length().
     */
    static int countChar(CharSequence string, char ch) {
        int count = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            if (string.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the value digit by digit in the sign it will end with, so the most negative int can
     * be parsed without overflow; "-1A" in radix 16 gives -1, then 16 * -1 - 10 = -26. Throws
     * NumberFormatException on an empty string, a lone sign, any non-alphanumeric char, a digit
     * not below radix, or a step that wraps the int range, and IllegalArgumentException when radix
     * is outside 2..36.
     */
    static int parseIntRadix(CharSequence string, int radix, boolean signed) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("" + radix);
        }
        boolean isNegative = false;
        boolean foundDigit = false;
        int result = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            int c = string.charAt(i);
            // Only index 0 may hold a sign. A leading '-' is taken whatever signed is, while '+'
            // is skipped only when signed is true; otherwise it fails below as a non-digit.
            if (i == 0) {
                if (c == '-') {
                    isNegative = true;
                    continue;
                }
                if ('+' == c && signed) {
                    continue;
                }
            }
            // Letters map case-insensitively to 10..35: 'A' - 55 and 'a' - 87 are both 10, so "ff"
            // and "FF" parse alike.
            if (c >= '0' && c <= '9') {
                c -= '0';
            } else if (c >= 'A' && c <= 'Z') {
                c -= 55;
            } else if (c >= 'a' && c <= 'z') {
                c -= 87;
            } else {
                throw new NumberFormatException();
            }
            // A digit valid in a larger radix is rejected here, so "9" in radix 8 throws.
            if (c >= radix) {
                throw new NumberFormatException();
            }
            // Negating each digit keeps result on the side of zero the final value will have,
            // instead of negating at the end.
            if (isNegative) {
                c = -c;
            }
            // When the product wraps, dividing back no longer gives the old result: for
            // "2147483648" in radix 10 the last step yields -2147483648, whose quotient -214748364
            // differs from 214748364, so it throws, while "-2147483648" passes because -2147483648
            // / 10 is -214748364.
            int newResult = radix * result + c;
            if (newResult / radix != result) {
                throw new NumberFormatException();
            }
            result = newResult;
            foundDigit = true;
        }
        // A string with no digits, such as "" or "-", leaves foundDigit false and is rejected.
        if (!foundDigit) {
            throw new NumberFormatException();
        }
        return result;
    }

    /**
     * Same count as countChar with the length cached in the loop header; returns 0 for an empty
     * sequence.
     */
    static int countCharInstances(CharSequence string, char ch) {
        int count = 0;
        for (int i = 0, len = string.length(); i < len; i++) {
            if (string.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }

    /**
     * Delegates to IntParser.parseIntRadix with signed set, so a leading '+' is allowed.
     */
    public static int parseIntDefault(CharSequence string, int radix) {
        return IntParser.parseIntRadix(string, radix, true, -1490635087);
    }

    /**
     * Multiplies by 31 through (hash << 5) - hash, then adds the value toCp1252Byte returns for
     * each char; int overflow wraps silently, and an empty sequence hashes to 0.
     */
    public static int hashString(CharSequence string) {
        int hash = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + ModelBuilder.toCp1252Byte(string.charAt(i), 16711935);
        }
        return hash;
    }

    /**
     * Joins values[start .. start + count) as text, writing "null" for null entries; an element
     * that is not a CharSequence throws ClassCastException, and a range past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String concatRange(Object[] values, int start, int count) {
        // No element is read when count is 0, so start is not checked in that case.
        if (count == 0) {
            return "";
        }
        if (count == 1) {
            CharSequence single = (CharSequence) values[start];
            return single == null ? "null" : single.toString();
        }
        // The first pass sizes the builder exactly, using 4 for each null because "null" has four
        // chars; {"ab", null, "c"} with start 0 and count 3 gives 7 and "abnullc".
        int end = count + start;
        int totalLength = 0;
        for (int i = start; i < end; i++) {
            CharSequence part = (CharSequence) values[i];
            if (part == null) {
                totalLength += 4;
            } else {
                totalLength += part.length();
            }
        }
        StringBuilder builder = new StringBuilder(totalLength);
        for (int i = start; i < end; i++) {
            CharSequence part = (CharSequence) values[i];
            if (part == null) {
                builder.append("null");
            } else {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * Delegates to Counter.isValidInteger in radix 10 with signed set.
     */
    public static boolean isIntegerString(CharSequence string) {
        return Counter.isValidInteger(string, 10, true, (byte) -34);
    }

    /**
     * Same check as isIntegerString, reached through Counter.isValidInteger in radix 10 with
     * signed set.
     */
    public static boolean isIntegerLike(CharSequence string) {
        return Counter.isValidInteger(string, 10, true, (byte) -69);
    }

    /**
     * Returns count + 1 pieces, empty pieces included: "a,,b" on ',' gives "a", "", "b", and "a,"
     * gives "a" and "".
     */
    public static String[] splitOnChar(
            String string,
            char separator) {
        int count = HuffmanCodec.countChar(string, separator, (byte) 67);
        String[] parts = new String[1 + count];
        int partIndex = 0;
        int begin = 0;
        // Each pass scans from begin to the next separator, so count must not exceed the
        // separators actually present, or charAt runs past the end and throws.
        for (int i = 0; i < count; i++) {
            int end;
            for (end = begin; string.charAt(end) != separator; end++) {
            }
            parts[partIndex++] = string.substring(begin, end);
            begin = end + 1;
        }
        // Everything after the last separator becomes the final piece, even when it is empty.
        parts[count] = string.substring(begin);
        return parts;
    }

    /**
     * Radix-10 parse through IntParser.parseIntRadix with signed set.
     */
    public static int parseDecimal(
            CharSequence string) {
        return IntParser.parseIntRadix(string, 10, true, -1490635087);
    }

    /**
     * Identical to parseDecimal, with the same arguments.
     */
    public static int parseDecimalAlt(
            CharSequence string) {
        return IntParser.parseIntRadix(string, 10, true, -1490635087);
    }

    /**
     * Same splitting as splitOnChar; only the trailing argument passed to countChar differs.
     */
    public static String[] splitOnCharAlt(
            String string,
            char separator) {
        int count = HuffmanCodec.countChar(string, separator, (byte) 111);
        String[] parts = new String[1 + count];
        int partIndex = 0;
        int begin = 0;
        for (int i = 0; i < count; i++) {
            int end;
            for (end = begin; string.charAt(end) != separator; end++) {
            }
            parts[partIndex++] = string.substring(begin, end);
            begin = end + 1;
        }
        parts[count] = string.substring(begin);
        return parts;
    }

    /**
     * Parses in the caller's radix through IntParser.parseIntRadix with signed set; radix must be
     * 2..36.
     */
    public static int parseIntWithRadix(
            CharSequence string,
            int radix) {
        return IntParser.parseIntRadix(string, radix, true, -1490635087);
    }

    /**
     * Negative values and unsigned requests use Integer.toString. Only a non-negative value with
     * signed set reaches toRadixString.
     */
    public static String toStringRadix10(
            int value,
            boolean signed) {
        return (!signed || value < 0) ? Integer.toString(value) : toRadixString(value, 10, signed);
    }

    /**
     * Accepts ASCII space through '~', the range U+00A0..U+00FF, and five extra code points named
     * in the inner test; control chars and everything else return false.
     */
    public static boolean isPrintableChar(
            char c) {
        if ((c < ' ' || c > '~') && (c < '\u00A0' || c > 'ÿ')) {
            if ('\u20ac' == c || c == '\u0152' || c == '\u2014' || c == '\u0153' || c == '\u0178') {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Same delegation as parseIntWithRadix, with signed set.
     */
    public static int parseIntOffset(CharSequence string, int radix) {
        return IntParser.parseIntRadix(string, radix, true, -1490635087);
    }

    /**
     * Same algorithm as parseIntRadix: the sign is read only at index 0, digits are negated when
     * the value is negative, and wrap-around, an empty digit run and a bad radix are rejected in
     * the same way.
     */
    static int parseIntRadixChecked(CharSequence string, int radix, boolean signed) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("" + radix);
        }
        boolean isNegative = false;
        boolean foundDigit = false;
        int result = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            int c = string.charAt(i);
            if (i == 0) {
                if (c == '-') {
                    isNegative = true;
                    continue;
                } else if ('+' == c && signed) {
                    continue;
                }
            }
            if (c >= '0' && c <= '9') {
                c -= '0';
            } else if (c >= 'A' && c <= 'Z') {
                c -= 55;
            } else if (c >= 'a' && c <= 'z') {
                c -= 87;
            } else {
                throw new NumberFormatException();
            }
            if (c >= radix) {
                throw new NumberFormatException();
            }
            if (isNegative) {
                c = -c;
            }
            int newResult = radix * result + c;
            if (newResult / radix != result) {
                throw new NumberFormatException();
            }
            result = newResult;
            foundDigit = true;
        }
        if (!foundDigit) {
            throw new NumberFormatException();
        }
        return result;
    }

    /**
     * Gives the same result as concatRange: "" for count 0, the single element or "null" for count
     * 1, and otherwise an exactly sized join.
     */
    public static String concatRangeAlt(Object[] values, int start, int count) {
        if (count == 0) {
            return "";
        } else if (count == 1) {
            CharSequence single = (CharSequence) values[start];
            if (single == null) {
                return "null";
            } else {
                return single.toString();
            }
        } else {
            int end = count + start;
            int totalLength = 0;
            for (int i = start; i < end; i++) {
                CharSequence part = (CharSequence) values[i];
                if (part == null) {
                    totalLength += 4;
                } else {
                    totalLength += part.length();
                }
            }
            StringBuilder builder = new StringBuilder(totalLength);
            for (int i = start; i < end; i++) {
                CharSequence part = (CharSequence) values[i];
                if (part == null) {
                    builder.append("null");
                } else {
                    builder.append(part);
                }

            }
            return builder.toString();
        }
    }

    /**
     * Same parse as parseIntRadix, written as a while loop with numeric char codes: 45 and 43 are
     * '-' and '+', and 48, 65 and 97 start the digit, upper-case and lower-case ranges.
     */
    static int parseIntRadixStrict(CharSequence string, int radix, boolean signed) {
        if (radix >= 2 && radix <= 36) {
            boolean isNegative = false;
            boolean foundDigit = false;
            int result = 0;
            int length = string.length();
            int i = 0;
            while (true) {
                // The end of input is checked at the top of each pass, so the empty-input
                // rejection and the return both happen here.
                if (i >= length) {
                    if (!foundDigit) {
                        throw new NumberFormatException();
                    }
                    return result;
                }
                int c = string.charAt(i);
                if (i == 0) {
                    if (c == 45) {
                        isNegative = true;
                        i++;
                        continue;
                    }
                    if (43 == c && signed) {
                        i++;
                        continue;
                    }
                }
                if (c >= 48 && c <= 57) {
                    c -= 48;
                } else if (c >= 65 && c <= 90) {
                    c -= 55;
                } else {
                    if (c < 97 || c > 122) {
                        throw new NumberFormatException();
                    }
                    c -= 87;
                }
                if (c >= radix) {
                    throw new NumberFormatException();
                }
                if (isNegative) {
                    c = -c;
                }
                int newResult = radix * result + c;
                if (newResult / radix != result) {
                    throw new NumberFormatException();
                }
                result = newResult;
                foundDigit = true;
                i++;
            }
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * Adds an explicit '+' only when signed is set and value is non-negative: (42, true) gives
     * "+42", (42, false) gives "42", and (-5, true) gives "-5".
     */
    public static String toStringSigned(int value, boolean signed) {
        if (!signed || value < 0) {
            return Integer.toString(value);
        }
        return toRadixString(value, 10, signed);
    }

    /**
     * A further copy of the parseIntRadix steps, with the same sign, digit, radix and overflow
     * rules.
     */
    static int parseIntRadixLenient(CharSequence string, int radix, boolean signed) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("" + radix);
        }
        boolean isNegative = false;
        boolean foundDigit = false;
        int result = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            int c = string.charAt(i);
            if (i == 0) {
                if (c == '-') {
                    isNegative = true;
                    continue;
                }
                if ('+' == c && signed) {
                    continue;
                }
            }
            if (c >= '0' && c <= '9') {
                c -= '0';
            } else if (c >= 'A' && c <= 'Z') {
                c -= 55;
            } else if (c >= 'a' && c <= 'z') {
                c -= 87;
            } else {
                throw new NumberFormatException();
            }
            if (c >= radix) {
                throw new NumberFormatException();
            }
            if (isNegative) {
                c = -c;
            }
            int newResult = radix * result + c;
            if (newResult / radix != result) {
                throw new NumberFormatException();
            }
            result = newResult;
            foundDigit = true;
        }
        if (!foundDigit) {
            throw new NumberFormatException();
        }
        return result;
    }

    /**
     * Handles two cases: when signed is set and value is non-negative, the result gets a leading
     * '+' and lower-case digits; every other case falls to Integer.toString(value, radix). Throws
     * IllegalArgumentException for a radix outside 2..36.
     */
    static String toRadixString(int value, int radix, boolean signed) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("" + radix);
        }
        if (signed && value >= 0) {
            // Length starts at 2 for the sign and the first digit, and each further division adds
            // one: 255 in radix 16 gives temp 15, then 0, so length 3; value 0 keeps length 2 and
            // yields "+0".
            int length = 2;
            int temp = value / radix;
            while (temp != 0) {
                length++;
                temp /= radix;
            }
            char[] buf = new char[length];
            buf[0] = '+';
            // Fills digits from the right, taking each remainder as old - radix * quotient; for
            // 255 in radix 16 both passes give 15, so the result is "+ff".
            for (int i = length - 1; i > 0; i--) {
                int old = value;
                value /= radix;
                int digit = old - radix * value;
                // 87 + digit maps 10..35 to 'a'..'z', and 48 + digit maps 0..9 to '0'..'9',
                // matching the lower-case output of Integer.toString.
                if (digit >= 10) {
                    buf[i] = (char) (87 + digit);
                } else {
                    buf[i] = (char) (digit + 48);
                }
            }
            return new String(buf);
        }
        return Integer.toString(value, radix);
    }

    /**
     * Same 31-multiplier hash as hashString, adding the value toCp1252Byte returns for each char.
     */
    public static int hashStringAlt(CharSequence string) {
        int hash = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + ModelBuilder.toCp1252Byte(string.charAt(i), 16711935);
        }
        return hash;
    }

    /**
     * Levenshtein distance with unit cost for insert, delete and substitute, keeping only two rows
     * of firstLength + 1 ints; "kitten" against "sitting" gives 3.
     */
    public static int editDistance(CharSequence first, CharSequence second) {
        int firstLength = first.length();
        int secondLength = second.length();
        // With one side empty, the distance is the other side's length, so no rows are built.
        if (firstLength == 0) {
            return secondLength;
        }
        if (secondLength == 0) {
            return firstLength;
        }
        // previous[i] holds the distance between the first i chars of first and the part of second
        // handled so far; row 0 is 0, 1, 2 and so on, meaning i deletions.
        int[] previous = new int[firstLength + 1];
        int[] current = new int[1 + firstLength];
        for (int i = 0; i <= firstLength; i++) {
            previous[i] = i;
        }
        for (int j = 1; j <= secondLength; j++) {
            // Column 0 of row j costs j, for j insertions into an empty prefix of first.
            current[0] = j;
            char ch = second.charAt(j - 1);
            for (int i = 1; i <= firstLength; i++) {
                // current[i - 1] + 1 is an insertion and previous[i] + 1 a deletion; the diagonal
                // previous[i - 1] is added below, free on a match and +1 otherwise.
                int insertOrDelete = Math.min(1 + current[i - 1], previous[i] + 1);
                if (first.charAt(i - 1) == ch) {
                    current[i] = Math.min(previous[i - 1], insertOrDelete);
                } else {
                    current[i] = Math.min(1 + previous[i - 1], insertOrDelete);
                }
            }
            // Swapping the two arrays reuses them without allocating, so the finished row always
            // ends up in previous.
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        // After the last swap the final row is in previous, and its last cell compares the whole
        // of both inputs.
        return previous[firstLength];
    }

    /**
     * A third copy of the hashString formula with the same toCp1252Byte term.
     */
    public static int hashStringSecond(CharSequence string) {
        int hash = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + ModelBuilder.toCp1252Byte(string.charAt(i), 16711935);
        }
        return hash;
    }

    /**
     * Any attempt to construct the class throws, so it is only used through static members.
     */
    ClientReset() throws Throwable {
        throw new Error();
    }

    /**
     * 31-multiplier hash over raw char values in a long, so it wraps only after much longer input
     * than the int versions.
     */
    public static long hashLong(CharSequence string) {
        long hash = 0L;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + string.charAt(i);
        }
        return hash;
    }

    /**
     * ASCII-only test: '0'..'9', 'A'..'Z' and 'a'..'z' pass, while accented or other Unicode
     * letters return false.
     */
    public static boolean isAlphanumeric(char c) {
        if ((c < '0' || c > '9')
                && (c < 'A' || c > 'Z')
                && (c < 'a' || c > 'z')) {
            return false;
        }
        return true;
    }

    /**
     * Same long hash as hashLong.
     */
    public static long hashLongAlt(CharSequence string) {
        long hash = 0L;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + string.charAt(i);
        }
        return hash;
    }

    /**
     * Same splitting as splitOnChar, with a different trailing argument to countChar.
     */
    public static String[] splitOnCharThird(
            String string,
            char separator) {
        int count = HuffmanCodec.countChar(string, separator, (byte) 48);
        String[] parts = new String[1 + count];
        int partIndex = 0;
        int begin = 0;
        for (int i = 0; i < count; i++) {
            int end;
            for (end = begin; string.charAt(end) != separator; end++) {
            }
            parts[partIndex++] = string.substring(begin, end);
            begin = end + 1;
        }
        parts[count] = string.substring(begin);
        return parts;
    }

    /**
     * Same long hash as hashLong.
     */
    public static long hashLongThird(CharSequence string) {
        long hash = 0L;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + string.charAt(i);
        }
        return hash;
    }

    /**
     * Adds raw char values, which is the String.hashCode formula: "ab" gives 97, then 97 * 31 + 98
     * = 3105.
     */
    public static int hashStringThird(CharSequence string) {
        int hash = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + string.charAt(i);
        }
        return hash;
    }

    /**
     * ASCII letters only; digits and non-ASCII letters return false.
     */
    public static boolean isAlphabetic(char c) {
        if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
            return false;
        }
        return true;
    }

    /**
     * True only for '0'..'9'; other Unicode digit chars are rejected.
     */
    public static boolean isDigit(char c) {
        if (c < '0' || c > '9') {
            return false;
        }
        return true;
    }

    /**
     * Same range test as isDigit.
     */
    public static boolean isDigitAlt(char c) {
        if (c < '0' || c > '9') {
            return false;
        }
        return true;
    }

    /**
     * Same ASCII test as isAlphanumeric.
     */
    public static boolean isAlphanumericAlt(char c) {
        if ((c < '0' || c > '9')
                && (c < 'A' || c > 'Z')
                && (c < 'a' || c > 'z')) {
            return false;
        }
        return true;
    }

    /**
     * Radix-10 signed check through Counter.isValidInteger, like isIntegerString.
     */
    public static boolean isIntegerStringAlt(CharSequence string) {
        return Counter.isValidInteger(string, 10, true, (byte) -125);
    }

    /**
     * Replaces every occurrence of one char with a string, which may be empty; "a.b.c" with '.'
     * and "--" becomes "a--b--c".
     */
    public static String replaceChar(
            String string,
            char target,
            String replacement) {
        int length = string.length();
        int replacementLength = replacement.length();
        int begin = 0;
        int capacity = length;
        int growth = replacementLength - 1;
        // Pre-size the builder only when each replacement changes the length
        if (growth != 0) {
            int index;
            // Each match adds growth to the capacity: two dots with a two-char replacement give 5
            // + 2 = 7, and an empty replacement gives growth -1, which shrinks it.
            for (index = 0; (index = string.indexOf(target, index)) >= 0; index++) {
                capacity += growth;
            }
        }
        StringBuilder builder = new StringBuilder(capacity);
        // Copies the text before each match plus the replacement, then resumes one past the match,
        // because the target is a single char.
        while (true) {
            int index = string.indexOf(target, begin);
            if (index < 0) {
                // After the last match the rest of the string is appended; a string with no
                // matches is copied whole.
                builder.append(string.substring(begin));
                return builder.toString();
            }
            builder.append(string.substring(begin, index));
            builder.append(replacement);
            begin = index + 1;
        }
    }

    /**
     * Same algorithm and capacity rule as replaceChar.
     */
    public static String replaceCharAlt(
            String string,
            char target,
            String replacement) {
        int length = string.length();
        int replacementLength = replacement.length();
        int begin = 0;
        int capacity = length;
        int growth = replacementLength - 1;
        if (growth != 0) {
            int index;
            for (index = 0; (index = string.indexOf(target, index)) >= 0; index++) {
                capacity += growth;
            }
        }
        StringBuilder builder = new StringBuilder(capacity);
        while (true) {
            int index = string.indexOf(target, begin);
            if (index < 0) {
                builder.append(string.substring(begin));
                return builder.toString();
            }
            builder.append(string.substring(begin, index));
            builder.append(replacement);
            begin = index + 1;
        }
    }

    /**
     * Same splitting as splitOnChar; the count still comes from HuffmanCodec.countChar.
     */
    public static String[] splitOnCharFourth(
            String string,
            char separator) {
        int count = HuffmanCodec.countChar(string, separator, (byte) 103);
        String[] parts = new String[1 + count];
        int partIndex = 0;
        int begin = 0;
        for (int i = 0; i < count; i++) {
            int end;
            for (end = begin; string.charAt(end) != separator; end++) {
            }
            parts[partIndex++] = string.substring(begin, end);
            begin = end + 1;
        }
        parts[count] = string.substring(begin);
        return parts;
    }

    /**
     * Gives the same result as concatRange, with the same null and cast rules.
     */
    public static String concatRangeThird(
            Object[] values,
            int start,
            int count) {
        if (count == 0) {
            return "";
        }
        if (count == 1) {
            CharSequence single = (CharSequence) values[start];
            return single == null ? "null" : single.toString();
        }
        int end = count + start;
        int totalLength = 0;
        for (int i = start; i < end; i++) {
            CharSequence part = (CharSequence) values[i];
            if (part == null) {
                totalLength += 4;
            } else {
                totalLength += part.length();
            }
        }
        StringBuilder builder = new StringBuilder(totalLength);
        for (int i = start; i < end; i++) {
            CharSequence part = (CharSequence) values[i];
            if (part == null) {
                builder.append("null");
            } else {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * Same delegation as parseIntWithRadix.
     */
    public static int parseIntWithRadixAlt(
            CharSequence string,
            int radix) {
        return IntParser.parseIntRadix(string, radix, true, -1490635087);
    }

    /**
     * Same raw-char int hash as hashStringThird.
     */
    public static int hashStringFourth(CharSequence string) {
        int hash = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + string.charAt(i);
        }
        return hash;
    }

    /**
     * Same accepted ranges and extra code points as isPrintableChar.
     */
    public static boolean isPrintableCharAlt(char c) {
        if ((c < ' ' || c > '~') && (c < '\u00A0' || c > 'ÿ')) {
            if ('\u20ac' == c || c == '\u0152' || c == '\u2014' || c == '\u0153' || c == '\u0178') {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Another copy of the raw-char int hash.
     */
    public static int hashStringFifth(CharSequence string) {
        int hash = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            hash = (hash << 5) - hash + string.charAt(i);
        }
        return hash;
    }

    /**
     * A third copy of the isPrintableChar test.
     */
    public static boolean isPrintableCharThird(
            char c) {
        if ((c < ' ' || c > '~') && (c < '\u00A0' || c > 'ÿ')) {
            if ('\u20ac' == c || c == '\u0152' || c == '\u2014' || c == '\u0153' || c == '\u0178') {
                return true;
            }
            return false;
        }
        return true;
    }

    // Picks or mirrors one of the two coordinates (range 0..4095) by quarter turn
    public static int rotateQuadrant(
            int x,
            int y,
            int rotation,
            int unused) {
        // Masking with 3 maps any int, negatives included, to 0..3: rotation 5 returns y, and -1
        // becomes 3, giving 4095 - y; x = 100 with rotation 2 gives 3995.
        rotation &= 3;
        if (rotation == 0) {
            return x;
        }
        if (1 == rotation) {
            return y;
        }
        if (rotation == 2) {
            return 4095 - x;
        }
        return 4095 - y;
    }

    // Writes an RSA-encrypted block with fresh session seeds and returns the seeds
    static int[] createSeedBuffer(
            OutgoingPacket packet,
            short unused) {
        // A separate 518-byte buffer holds the plain fields, so writeRsa can process them alone
        // before they join the outgoing packet.
        PacketBuffer buffer = new PacketBuffer(518);
        int[] seeds = new int[4];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 4; i++) {
            // nextDouble lies in [0, 1), so each seed falls between 0 and 99999998.
            seeds[i] = (int) (random.nextDouble() * 9.9999999E7);
        }
        buffer.writeByte(10, (byte) 46);
        buffer.writeInt(seeds[0], (byte) 8);
        buffer.writeInt(seeds[1], (byte) -34);
        buffer.writeInt(seeds[2], (byte) 80);
        buffer.writeInt(seeds[3], (byte) 27);
        // Ten more values from Math.random are written after the seeds; they are not kept or
        // returned.
        for (int i = 0; i < 10; i++) {
            buffer.writeInt((int) (Math.random() * 9.9999999E7), (byte) -10);
        }
        buffer.writeSeed((int) (Math.random() * 9.9999999E7));
        // Encryption runs after every field is in the buffer and before the bytes are appended to
        // packet.buffer.
        buffer.writeRsa(LoginHandler.exponent, LoginHandler.modulus);
        // Copies from offset 0, with the length derived from buffer.position through a constant
        // multiplier.
        packet.buffer.writeBytes(buffer.data, 0, buffer.position * -1122588973, (byte) 0);
        return seeds;
    }

    /**
     * Drops every connection in client.writers, resets a set of client subsystems, and then picks
     * the next game state by reconnect.
     */
    public static final void logoutAll(boolean reconnect, int unused) {
        OutgoingPacketQueue[] connections = client.writers;
        for (int i = 0; i < connections.length; i++) {
            OutgoingPacketQueue connection = connections[i];
            try {
                // Pending data is flushed before closing; an IOException is ignored so the close
                // below still runs for every connection.
                connection.flushPendingData((byte) -61);
            } catch (IOException ignored) {
            }
            // Runs whether or not the flush succeeded, so no connection is left open.
            connection.closeAndClear();
        }
        // The resets run in a fixed sequence after all connections are closed.
        Settings.reset(1836735724);
        StringTriple.logoutCleanup(false, (byte) 7);
        client.worldMap.releaseRenderer((short) -14912);
        client.worldMap.resetState(-1787682179);
        client.worldMap.clearRegions(-281070316);
        Shortcuts.clear(-207517190);
        Cursor.reset(939535918);
        DrawLayer.releaseEntries(true, -1486811281);
        LinkedNode.clearAll(740708336);
        ConditionSet.resetClientState(-826835154);
        client.localPlayerIndex = -104217637;
        // When reconnect is false, the applet is also asked to run "loggedout"; anything thrown by
        // that call is ignored.
        if (reconnect) {
            ConnectionBase.setGameState(14, 308619470);
        } else {
            ConnectionBase.setGameState(11, -716226365);
            try {
                AppletBridge.call(CameraState.applet, "loggedout", 168166191);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Script step that reads two ints from the script state's int stack into the definition's
     * scroll width and height, marks the definition through SlotTable, and may refresh textures.
     */
    static final void updateSpriteState(
            ObjectDef def,
            FrameSet context,
            ScriptState state,
            int unused) {
        // The stack pointer is adjusted first; both values are then read at the adjusted position
        // and the slot after it, all through constant multipliers.
        state.intStackPointer -= -1814194914;
        def.scrollWidth = 534072655 * state.intStack[699208815 * state.intStackPointer];
        def.scrollHeight = state.intStack[699208815 * state.intStackPointer + 1] * 1255424125;
        SlotTable.markVisibleWidget(def, 1547802118);
        // setTexturesFor (the layout refresh) runs only for this defType, while markVisibleWidget runs for every
        // definition.
        if (def.widgetType * -235397643 == 0) {
            LocationHelper.setTexturesFor(context, def, false, (byte) 4);
        }
    }

    /**
     * Staged loader that returns a percentage. Stages are chosen by comparing
     * LoadRequirement.step, scaled by a constant, with 0 and 1; each stage writes a new step when
     * it ends. The blocks are separate ifs, so several can run in one call.
     */
    public static int loadNativeLibraries(int unused) {
        if (LoadRequirement.step * -1955092297 == 0) {
            LoadRequirement.BELREBEX.setSource(new EventDispatcher("belrebex"), (byte) 4);
            // Until the belrebex archive reports a full score, the method returns 1 and stays in
            // this stage. The next call registers a fresh loader and checks again.
            if (LoadRequirement.BELREBEX.getSource(-552710959).getPercentage((byte) 10) != 100) {
                return 1;
            }
            // Native init runs only when the belrebex source has not failed and the flag is off.
            // An AssetException is reported, and any other Throwable is dropped.
            if (!((EventDispatcher) LoadRequirement.BELREBEX.getSource(1712164339)).isFailedFlag(-1974582078) && !SlotActionTask.isFlagEnabled((byte) -115)) {
                try {
                    HuffmanCodec.clientInstance.loadBelrebex((byte) -106);
                    AbstractRegionObject.showStartupDialog((byte) 52);
                    Ping.init();
                } catch (AssetException exception) {
                    SortKeyComparator.reportError(Toggle.FIRST, exception.message, 1720561355 * exception.errorCode, exception.getCause(), (byte) 65);
                } catch (Throwable ignored) {
                }
            }
            LoadRequirement.step = -82332409;
        }
        if (LoadRequirement.step * -1955092297 == 1) {
            // Stage 1 gives each requirement in values() its source; the registrations below cover
            // the libraries and cache archives.
            LoadRequirement.active = LoadRequirement.values((byte) 81);
            LoadRequirement.DEFAULTS.setSource(new ScriptHandlers(ObjectDefinitionLoader.sharedArchive), (byte) 4);
            LoadRequirement.PRINEVIO.setSource(new EventDispatcher("prinevio"), (byte) 4);
            EventDispatcher jagdx = new EventDispatcher("jagdx");
            // osName must be set before this stage runs. The prefix check is case-sensitive: on
            // any OS whose name does not start with lower-case "win", jagdx is marked failed and
            // is not waited for.
            if (!ClientReset.osName.startsWith("win")) {
                jagdx.markFailed(-1044351695);
            }
            LoadRequirement.JAGDX.setSource(jagdx, (byte) 4);
            LoadRequirement.SW3D.setSource(new EventDispatcher("sw3d"), (byte) 4);
            LoadRequirement.HW3D.setSource(new EventDispatcher("hw3d"), (byte) 4);
            EventDispatcher pridalix = new EventDispatcher("pridalix");
            // pridalix is marked failed on every platform, so this step never waits for it.
            pridalix.markFailed(-1980570664);
            LoadRequirement.PRIDALIX.setSource(pridalix, (byte) 4);
            LoadRequirement.TEXTURES.setSource(new ScriptHandlers(ScriptHelper.archive), (byte) 4);
            LoadRequirement.MODELS.setSource(new ScriptHandlers(CpuidRecord.indexedArchive), (byte) 4);
            LoadRequirement.CONFIGS.setSource(new ScriptHandlers(DefinitionLoader5.sharedArchive), (byte) 4);
            LoadRequirement.SPRITES.setSource(new ScriptHandlers(IdentityKit.sharedArchive), (byte) 4);
            LoadRequirement.FONTS.setSource(new ScriptHandlers(ColorPalette.archive), (byte) 4);
            LoadRequirement.INTERFACES.setSource(new ScriptHandlers(DebugCommand.indexedArchive), (byte) 4);
            LoadRequirement.SCRIPTS.setSource(new ScriptHandlers(ArchiveSlots.modelCacheArchive), (byte) 4);
            LoadRequirement.SOUNDS.setSource(new ScriptHandlers(ScriptConstants.mainCacheArchive), (byte) 4);
            LoadRequirement.MAPS.setSource(new ScriptHandlers(CollisionMath.archive), (byte) 4);
            LoadRequirement.MATERIALS.setSource(new ScriptHandlers(ArchiveSlots.resourceGroupArchive), (byte) 4);
            LoadRequirement.PARTICLES.setSource(new ScriptHandlers(ArchiveSlots.resourceArchive), (byte) 4);
            LoadRequirement.ANIMATIONS.setSource(new ScriptHandlers(ArchiveSlots.resourceIndexArchive), (byte) 4);
            LoadRequirement.ITEMS.setSource(new ScriptHandlers(LanguageConfigList.configArchive), (byte) 4);
            LoadRequirement.NPCS.setSource(new ScriptHandlers(ArchiveSlots.canvasArchive), (byte) 4);
            LoadRequirement.HUFFMAN.setSource(new CacheAvailabilityProbe(ScriptHandlers2.archive, "huffman"), (byte) 4);
            LoadRequirement.OBJECTS.setSource(new ScriptHandlers(ResizeOption.configArchive), (byte) 4);
            LoadRequirement.ENUMS.setSource(new ScriptHandlers(RsaHandshakeReader.archive), (byte) 4);
            LoadRequirement.STRUCTS.setSource(new ScriptHandlers(Location.indexedArchive), (byte) 4);
            LoadRequirement.DETAILS.setSource(new CacheProgressEntry(ObjectDefinitionLoader.sharedArchive, "details"), (byte) 4);
            // Every active requirement needs a source, or a RuntimeException is thrown here; a
            // requirement added to values() needs its own setSource above.
            for (int i = 0; i < LoadRequirement.active.length; i++) {
                if (LoadRequirement.active[i].getSource(978988932) == null) {
                    throw new RuntimeException();
                }
            }
            // Sums the weighted progress already reached at setup; it is stored in baseline and
            // subtracted from later totals.
            int totalWeight = 0;
            LoadRequirement[] handlers = LoadRequirement.active;
            for (int i = 0; i < handlers.length; i++) {
                LoadRequirement handler = handlers[i];
                int weight = handler.getWeight((byte) 83);
                int progress = handler.getSource(-790212391).getPercentage((byte) 10);
                totalWeight += weight * progress / 100;
            }
            LoadRequirement.baseline = -803677657 * totalWeight;
            LoadRequirement.step = -164664818;
        }
        // active is cleared once all requirements are complete, so every call after that returns
        // 100 here.
        if (LoadRequirement.active == null) {
            return 100;
        }
        // Each requirement adds its full weight to total and weight * progress / 100 to done.
        // Integer division drops fractions per requirement, so weight 3 at 50 percent adds 1.
        int total = 0;
        int done = 0;
        boolean complete = true;
        LoadRequirement[] handlers = LoadRequirement.active;
        for (int i = 0; i < handlers.length; i++) {
            LoadRequirement handler = handlers[i];
            int weight = handler.getWeight((byte) -73);
            int progress = handler.getSource(-484161999).getPercentage((byte) 10);
            if (progress < 100) {
                complete = false;
            }
            total += weight;
            // With weights 10 and 30 at 100 and 50 percent and a baseline read of 0, done is 25
            // and total is 40.
            done += weight * progress / 100;
        }
        if (complete) {
            // The shell loads pridalix only when its source has not failed. A failed load is
            // ignored and doesn't stop completion.
            if (!((EventDispatcher) LoadRequirement.PRIDALIX.getSource(1294756367)).isFailedFlag(-1419316793)) {
                try {
                    HuffmanCodec.clientInstance.loadTheoraLibraryB(-1895011771);
                } catch (AssetException ignored) {
                }
            }
            // Clearing active ends the loading; later calls take the early return of 100.
            LoadRequirement.active = null;
        }
        // The same baseline value is removed from both sides, so the percentage uses only what
        // remains after setup.
        done -= LoadRequirement.baseline * -319752809;
        total -= -319752809 * LoadRequirement.baseline;
        // For the example above, 100 * 25 / 40 gives 62; a total of 0 or less reports 100.
        int percent = total > 0 ? 100 * done / total : 100;
        // The result is capped at 99 until every requirement reports 100, so 100 is returned only
        // on a completed pass or after active is cleared.
        if (!complete && percent > 99) {
            percent = 99;
        }
        return percent;
    }

    static Object settings;

    static void reconnect(boolean flag, int dummy) {
		throw new IllegalStateException("ClientReset.reconnect: what it does is not in the tree");
    }
}
