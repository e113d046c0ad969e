/**
 * Decodes URL-style text: '+' becomes a space, and each valid %XX escape becomes one character
 * that Windows1252Codec maps from that byte. decodeUrl and unescapeUrl share one body and differ
 * only in a byte passed to ModelDecoder.isPrintableChar. The class cannot be instantiated, and its
 * other static helpers reset caches, push a script value and queue a position update.
 */
public class UrlCodec {
    public static int cachedCount;

    // Decodes %XX escapes and turns '+' into a space.
    public static String decodeUrl(String string) {
        StringBuilder stringbuilder = new StringBuilder();
        int length = string.length();

        for (int pos = 0; pos < length; pos++) {
            char c = string.charAt(pos);
            // An escape needs two characters after the '%', so a '%' in either of the last two
            // positions is copied as it stands.
            if ('%' == c && length > pos + 2) {
                char digit = string.charAt(pos + 1);
                int i = 0;
                int high;
                if (digit >= '0' && digit <= '9') {
                    high = digit - '0';
                } else if (digit < 'a' || digit > 'f') {
                    if (digit < 'A' || digit > 'F') {
                        // On a bad hex digit only the '%' is written and the loop moves one step,
                        // so the digits that follow are copied as plain text; for example "%4G"
                        // comes out as "%4G".
                        stringbuilder.append('%');
                        continue;
                    }
                    high = 10 + digit - 'A';
                } else {
                    high = 10 + digit - 'a';
                }
                i = high * 16;
                digit = string.charAt(1 + pos + 1);
                if (digit >= '0' && digit <= '9') {
                    i += digit - '0';
                } else if (digit < 'a' || digit > 'f') {
                    if (digit < 'A' || digit > 'F') {
                        stringbuilder.append('%');
                        continue;
                    }
                    i += 10 + digit - 'A';
                } else {
                    i += 10 + digit - 'a';
                }
                // A zero byte, or one that isPrintableChar rejects, is dropped, yet pos still
                // skips both digits. For example, "a%41+b" gives 4 times 16 plus 1 = 65 and yields
                // "a", the character for byte 65, then " b", provided 65 passes the check.
                if (0 != i && ModelDecoder.isPrintableChar((byte) i, (byte) -81)) {
                    stringbuilder.append(Windows1252Codec.decodeByte((byte) i));
                }
                pos += 2;
            } else if ('+' == c) {
                stringbuilder.append(' ');
            } else {
                stringbuilder.append(c);
            }
        }
        return stringbuilder.toString();
    }

    UrlCodec() throws Throwable {
        // Always throws, so no instance can be made.
        throw new Error();
    }

    public static String unescapeUrl(String string) {
        StringBuilder stringbuilder = new StringBuilder();
        int length = string.length();

        for (int pos = 0; pos < length; pos++) {
            char c = string.charAt(pos);
            if ('%' == c && length > pos + 2) {
                char digit = string.charAt(pos + 1);
                int i = 0;
                int high;
                if (digit >= '0' && digit <= '9') {
                    high = digit - '0';
                } else if (digit < 'a' || digit > 'f') {
                    if (digit < 'A' || digit > 'F') {
                        stringbuilder.append('%');
                        continue;
                    }
                    high = 10 + digit - 'A';
                } else {
                    high = 10 + digit - 'a';
                }
                i = high * 16;
                digit = string.charAt(1 + pos + 1);
                if (digit >= '0' && digit <= '9') {
                    i += digit - '0';
                } else if (digit < 'a' || digit > 'f') {
                    if (digit < 'A' || digit > 'F') {
                        stringbuilder.append('%');
                        continue;
                    }
                    i += 10 + digit - 'A';
                } else {
                    i += 10 + digit - 'a';
                }
                if (0 != i && ModelDecoder.isPrintableChar((byte) i, (byte) -36)) {
                    stringbuilder.append(Windows1252Codec.decodeByte((byte) i));
                }
                pos += 2;
            } else if ('+' == c) {
                stringbuilder.append(' ');
            } else {
                stringbuilder.append(c);
            }
        }
        return stringbuilder.toString();
    }

    public static void clearCachedState(byte dummy) {
        LocType.definitionCache.reset(1873171846);
    }

    public static void resetSelectedEntry(byte dummy) {
        MinimapRenderer.minimapSprite = null;
        MinimapRenderer.selectedMarkerType = 803911139;
    }

    static final void pushLookupValue(ScriptState state, short ignored) {
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ItemDef entry = ArchiveCache.sharedPool.getItemDefinition(value, (byte) -12);

        // Entries without a template but with a linked id resolve to that id.
        if (entry.modelIdA * 380491053 == -1 && entry.modelIdB * -1247034425 >= 0) {
            value = entry.modelIdB * -1247034425;
        }

        // The input id, or the linked id that replaced it, is written to the slot below the
        // adjusted pointer.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value;
    }

    static void queueUpdatePacket(int id, int x, int y, int z, byte ignored) {
        // Fetches or creates the entry keyed by 8 and id and marks it dirty, then stores x, y and
        // z, each multiplied by its own constant.
        KindEntry entry = KindEntry.getOrCreate(8, id);
        entry.markDirty();
        entry.xPos = 704441463 * x;
        entry.yPos = y * -833062867;
        entry.zPos = z * -2026792003;
    }
}
