/*
 * Finds Identifiable constants by their getId value, either by scanning a given array or through a
 * per-enum-class map that is built on first use and kept in enumMaps. It also formats an int in a
 * radix with an optional plus sign and runs two script stack steps. The three array finders return
 * the first match in array order. The three enum finders share one cache, so whichever runs first
 * for a class builds the map that the others then read.
 */
import java.util.HashMap;
import java.util.Map;

public class IdentifiableLookup {
    /**
     * Keyed by enum Class; each value is a HashMap from the boxed getId result to the constant.
     * All access happens inside synchronized(enumMaps).
     */
    static Map enumMaps = new HashMap();
    static int cacheCounter;

    /**
     * Returns the first element whose getId equals id, or null when none does. A null array or a
     * null element throws NullPointerException.
     */
    public static Identifiable findInArrayById(Identifiable[] ids, int id) {
        Identifiable[] candidates = ids;
        for (int index = 0; index < candidates.length; index++) {
            Identifiable identifiable = candidates[index];
            if (id == identifiable.getId((byte) -41))
                return identifiable;
        }
        return null;
    }

    public static Identifiable getEnumById(Class enumClass, int id) {
        synchronized (enumMaps) {
            Map map = (Map) enumMaps.get(enumClass);
            if (null == map) {
                map = new HashMap();
                // getEnumConstants returns null for a class that is not an enum, so enums.length
                // then throws. When two constants share an id, the later one replaces the earlier
                // in the map, unlike the array finders, which keep the first.
                Identifiable[] enums = (Identifiable[]) enumClass.getEnumConstants();
                for (int i = 0; i < enums.length; i++) {
                    Identifiable _enum = enums[i];
                    map.put(_enum.getId((byte) 41), _enum);
                }
                enumMaps.put(enumClass, map);
            }
            // The int is boxed to an Integer, which matches the keys put above; an unknown id
            // yields null.
            return (Identifiable) map.get(id);
        }
    }

    public static Identifiable getEnumByCode(Class enumClass, int id) {
        synchronized (enumMaps) {
            Map map = (Map) enumMaps.get(enumClass);
            if (null == map) {
                map = new HashMap();
                Identifiable[] enums = (Identifiable[]) enumClass.getEnumConstants();
                for (int i = 0; i < enums.length; i++) {
                    Identifiable _enum = enums[i];
                    map.put(_enum.getId((byte) 110), _enum);
                }
                enumMaps.put(enumClass, map);
            }
            return (Identifiable) map.get(id);
        }
    }

    /**
     * Throws on any construction, so the class is used only through its statics.
     */
    IdentifiableLookup() throws Throwable {
        throw new Error();
    }

    public static Identifiable getEnumByTag(Class enumClass, int id) {
        synchronized (enumMaps) {
            Map map = (Map) enumMaps.get(enumClass);
            if (null == map) {
                map = new HashMap();
                Identifiable[] enums = (Identifiable[]) enumClass.getEnumConstants();
                for (int i = 0; i < enums.length; i++) {
                    Identifiable _enum = enums[i];
                    map.put(_enum.getId((byte) 56), _enum);
                }
                enumMaps.put(enumClass, map);
            }
            return (Identifiable) map.get(id);
        }
    }

    public static Identifiable findInArrayByCode(Identifiable[] codes, int code) {
        Identifiable[] candidates = codes;
        for (int i = 0; i < candidates.length; i++) {
            Identifiable identifiable = candidates[i];
            if (code == identifiable.getId((byte) 13))
                return identifiable;
        }
        return null;
    }

    public static Identifiable findInArrayByTag(Identifiable[] tags, int tag) {
        Identifiable[] candidates = tags;
        for (int index = 0; index < candidates.length; index++) {
            Identifiable identifiable = candidates[index];
            if (tag == identifiable.getId((byte) 42))
                return identifiable;
        }
        return null;
    }

    /**
     * Example: value 255, radix 16, explicitSign true counts a length of 3, then fills from the
     * right; rem 15 becomes 15+87, which is 'f', twice, giving +ff. Value 0 gives +0. A negative
     * value, or explicitSign false, falls through to Integer.toString.
     */
    static String toRadixString(int value, int radix, boolean explicitSign, int unused) {
        if (radix < 2 || radix > 36)
            throw new IllegalArgumentException("" + radix);
        if (explicitSign && value >= 0) {
            // Starts at 2, one slot for the sign and one for the lowest digit, and adds one for
            // each further division by radix.
            int length = 2;
            for (int remaining = value / radix; remaining != 0; remaining /= radix)
                length++;
            char[] digits = new char[length];
            digits[0] = '+';
            for (int pos = length - 1; pos > 0; --pos) {
                int tmp = value;
                value /= radix;
                // rem is value mod radix, computed without %. Remainders of 10 and up map to
                // lowercase letters starting at 'a'; lower ones map to digits starting at '0'.
                int rem = tmp - value * radix;
                if (rem >= 10)
                    digits[pos] = (char) (rem + 87);
                else
                    digits[pos] = (char) (rem + 48);
            }
            return new String(digits);
        }
        return Integer.toString(value, radix);
    }

    /**
     * Pops one int from the script int stack and stores it, times -211565781, in dragDeadZone;
     * frameSet is not read.
     */
    static final void popIntToField(ObjectDef objectDef, FrameSet frameSet, ScriptState scriptState, byte unused) {
        objectDef.dragDeadZone = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815] * -211565781;
    }

    /**
     * Pops an int id, fetches its definition from ClientGlobals.definitionCache and pushes that
     * definition's stringValue onto the object stack: one int in, one object out.
     */
    static void pushStringLookup(ScriptState scriptState, int unused) {
        scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = ClientGlobals.definitionCache.getDefinition(scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815], (byte) 65).stringValue;
    }
}
