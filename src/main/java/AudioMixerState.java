/*
 * Resolves file ids into decoded objects paired with bitmap fonts: raw bytes come from one archive
 * and the font from a second archive under the same id. A fixed list of ids can be decoded up
 * front into entryMap, keyed by list position. Any other id is decoded on demand and held in a
 * 20-slot LinkedCache, keyed by the id shifted left one bit plus a with-font bit. The count
 * methods report progress against a maximum of two files per listed id, and the cache methods pass
 * straight through to LinkedCache. A set of static script operations reads operands from a
 * ScriptState int stack and forwards them to widget and setting code.
 */
import java.util.HashMap;
import java.util.Map;

public class AudioMixerState {
    ArchiveCache dataArchive;
    ArchiveCache fontArchive;

    /**
     * Holds on-demand entries; findEntry and its variants read and write it with keys of the form
     * fileId << 1 | withFont bit.
     */
    LinkedCache cache = new LinkedCache(20);
    int[] fileIds;
    /**
     * Stays null until fillEntries or refillEntries runs, and several methods set it back to null.
     * Its keys are Integer positions in fileIds, not file ids.
     */
    Map entryMap = null;
    static MarkupTextRenderer textRenderer;

    /**
     * fileIds may be null; every count method then returns 0 and the lookups go straight to the
     * cache.
     */
    public AudioMixerState(ArchiveCache dataArchive, ArchiveCache fontArchive, int[] fileIds) {
        this.dataArchive = dataArchive;
        this.fontArchive = fontArchive;
        if (null != fileIds) {
            this.fileIds = fileIds;
        } else {
            this.fileIds = null;
        }
    }
    /**
     * Decodes every listed id eagerly, always with the font attached and the with-font flag true,
     * and replaces any previous map. A null result from either archive is handed to the decoder as
     * is rather than skipped.
     */
    public void fillEntries(ObjectDecoder decoder, int unused) {
        entryMap = new HashMap(fileIds.length);
        for (int index = 0; index < fileIds.length; index++) {
            int fileId = fileIds[index];
            BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, -243428980);
            Object object = decoder.decodeA(dataArchive.readFirstFile(fileId, -1532115882), font, true,
                    367395699);
            // Keyed by position, so findEntry has to turn a file id into its index in fileIds
            // before looking it up.
            entryMap.put(index, new ObjectPair(object, font));
        }
    }
    public void clearEntryMap(int unused) {
        entryMap = null;
    }
    public void clearCache(int unused) {
        cache.reset(1873171846);
    }
    /**
     * Returns how many of the 2 * fileIds.length files are present. Once entryMap is filled and
     * forceScan is false, it reports the full total without touching the archives. Otherwise it
     * counts one per archive holding the id, so 3 ids that are all in the data archive, with 2 of
     * them in the font archive, give 5.
     */
    public int countEntries(boolean forceScan, int unused) {
        if (fileIds == null) {
            return 0;
        }
        if (!forceScan && null != entryMap) {
            return fileIds.length * 2;
        }
        int count = 0;
        for (int index = 0; index < fileIds.length; index++) {
            int fileId = fileIds[index];
            if (dataArchive.hasFileStrict(fileId, 1334633757)) {
                count++;
            }
            if (fontArchive.hasFileStrict(fileId, 1368782550)) {
                count++;
            }
        }
        return count;
    }
    /**
     * Upper bound matching countEntries: one data file plus one font file per listed id, so 4 ids
     * give 8.
     */
    public int getMaxEntryCount(int unused) {
        if (fileIds == null) {
            return 0;
        }
        return fileIds.length * 2;
    }
    /**
     * Same as countEntries without a forced scan.
     */
    public int countAll(byte unused) {
        return countEntries(false, 1733677201);
    }
    /**
     * Delegates to LinkedCache.expireBefore with the given count.
     */
    public void removeCached(int keepCount) {
        cache.expireBefore(keepCount, -590158832);
    }
    /**
     * Same rule as countEntries, with nonZeroOnly in the forceScan role, so passing true always
     * scans the archives.
     */
    public int countLoaded(boolean nonZeroOnly) {
        if (fileIds == null) {
            return 0;
        }
        if (!nonZeroOnly && null != entryMap) {
            return fileIds.length * 2;
        }
        int count = 0;
        for (int index = 0; index < fileIds.length; index++) {
            int fileId = fileIds[index];
            if (dataArchive.hasFileStrict(fileId, -792280797)) {
                count++;
            }
            if (fontArchive.hasFileStrict(fileId, 1941679365)) {
                count++;
            }
        }
        return count;
    }
    public void resetCache() {
        cache.reset(1873171846);
    }
    /**
     * Looks up one id in three stages. A listed id returns its preloaded entryMap value; otherwise
     * the cache is tried; otherwise the data and font are read, decoded and cached. fileId -1
     * returns null. When fresh is true the returned pair carries its font in second; when it is
     * false, a newly built pair stores null there.
     */
    ObjectPair findEntry(ObjectDecoder decoder, int fileId, boolean fresh, boolean withFont, int unused) {
        if (fileId == -1) {
            return null;
        }
        if (fileIds != null) {
            for (int index = 0; index < fileIds.length; index++) {
                if (fileId == fileIds[index]) {
                    return (ObjectPair) entryMap.get(index);
                }
            }
        }
        // The key packs the with-font flag into bit 0, so fileId 5 maps to 11 with the font and 10
        // without, and the two decodings are cached separately.
        ObjectPair entry = (ObjectPair) cache.get(fileId << 1 | (withFont ? 1 : 0));
        if (null != entry) {
            // An entry cached by a non-fresh call has no font, so a fresh call attaches it in
            // place and later callers see it. If loading fails, null is returned but the font-less
            // entry stays cached.
            if (fresh && entry.second == null) {
                BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, 310355619);
                if (font == null) {
                    return null;
                }
                entry.second = font;
            }
            return entry;
        }
        byte[] data = dataArchive.readFirstFile(fileId, -2097098036);
        // Nothing is cached when either file is unavailable, so a later call retries the archives.
        if (null == data) {
            return null;
        }
        // The font is required even for a non-fresh call because the decoder takes it; it just
        // isn't kept in the pair.
        BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, 801568799);
        if (font == null) {
            return null;
        }
        ObjectPair newEntry;
        if (fresh) {
            newEntry = new ObjectPair(decoder.decodeA(data, font, withFont, -1349371218), font);
        } else {
            newEntry = new ObjectPair(decoder.decodeA(data, font, withFont, -738568308), null);
        }
        cache.put(newEntry, fileId << 1 | (withFont ? 1 : 0));
        return newEntry;
    }
    /**
     * Passes through to LinkedCache.releaseFlagged; trimCache and evictAll do the same.
     */
    public void evictEntry(int unused) {
        cache.releaseFlagged(-2017677196);
    }
    /**
     * Forces a fresh, with-font lookup and returns only the font half. Returns null when the id is
     * -1 or either file is unavailable.
     */
    public BitmapFont loadFontMetrics(ObjectDecoder decoder, int fileId, byte unused) {
        ObjectPair entry = findEntry(decoder, fileId, true, true, -980755038);
        if (entry == null) {
            return null;
        }
        return (BitmapFont) entry.second;
    }
    public void dropEntryMap() {
        entryMap = null;
    }
    public void releaseEntryMap() {
        entryMap = null;
    }
    public void trimCache() {
        cache.releaseFlagged(303353972);
    }
    public int countPending() {
        return countEntries(false, 1865955100);
    }
    public int countRemaining() {
        return countEntries(false, -1043623960);
    }
    /**
     * Returns only the decoded object. With fresh false, a cache miss still loads the font for
     * decoding but does not keep it.
     */
    public Object getObject(ObjectDecoder decoder, int fileId, boolean fresh, boolean withFont, byte unused) {
        ObjectPair entry = findEntry(decoder, fileId, fresh, withFont, -980755038);
        if (entry == null) {
            return null;
        }
        return entry.first;
    }
    /**
     * Same counting rule as countLoaded.
     */
    public int countLoadable(boolean nonZeroOnly) {
        if (fileIds == null) {
            return 0;
        }
        if (!nonZeroOnly && null != entryMap) {
            return fileIds.length * 2;
        }
        int count = 0;
        for (int index = 0; index < fileIds.length; index++) {
            int fileId = fileIds[index];
            if (dataArchive.hasFileStrict(fileId, 1312128185)) {
                count++;
            }
            if (fontArchive.hasFileStrict(fileId, 249782214)) {
                count++;
            }
        }
        return count;
    }
    /**
     * Another name for the 2 * fileIds.length bound; getSlotCount, getSize, getLength and
     * getEntryLimit compute the same value.
     */
    public int getCapacity() {
        if (fileIds == null) {
            return 0;
        }
        return fileIds.length * 2;
    }
    public void removeKey(int keepCount, byte unused) {
        cache.expireBefore(keepCount, -1993583362);
    }
    public int getSlotCount() {
        if (fileIds == null) {
            return 0;
        }
        return fileIds.length * 2;
    }
    /**
     * Rebuilds entryMap the same way as fillEntries.
     */
    public void refillEntries(ObjectDecoder decoder) {
        entryMap = new HashMap(fileIds.length);
        for (int index = 0; index < fileIds.length; index++) {
            int fileId = fileIds[index];
            BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, 171476922);
            Object object = decoder.decodeA(dataArchive.readFirstFile(fileId, -1832419299), font, true,
                    -2052349011);
            entryMap.put(index, new ObjectPair(object, font));
        }
    }
    public int getSize() {
        if (fileIds == null) {
            return 0;
        }
        return fileIds.length * 2;
    }
    public int getLength() {
        if (fileIds == null) {
            return 0;
        }
        return fileIds.length * 2;
    }
    /**
     * Same three-stage lookup as findEntry, with full in place of fresh.
     */
    ObjectPair findEntryAlt(ObjectDecoder decoder, int fileId, boolean full, boolean withFont) {
        if (fileId == -1) {
            return null;
        }
        if (fileIds != null) {
            for (int index = 0; index < fileIds.length; index++) {
                if (fileId == fileIds[index]) {
                    return (ObjectPair) entryMap.get(index);
                }
            }
        }
        ObjectPair entry = (ObjectPair) cache.get(fileId << 1 | (withFont ? 1 : 0));
        if (null != entry) {
            if (full && entry.second == null) {
                BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, 1895035441);
                if (font == null) {
                    return null;
                }
                entry.second = font;
            }
            return entry;
        }
        byte[] data = dataArchive.readFirstFile(fileId, -1640398673);
        if (null == data) {
            return null;
        }
        BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, 1073655340);
        if (font == null) {
            return null;
        }
        ObjectPair newEntry;
        if (full) {
            newEntry = new ObjectPair(decoder.decodeA(data, font, withFont, 682864128), font);
        } else {
            newEntry = new ObjectPair(decoder.decodeA(data, font, withFont, 656557757), null);
        }
        cache.put(newEntry, fileId << 1 | (withFont ? 1 : 0));
        return newEntry;
    }
    /**
     * Same steps as findEntryAlt.
     */
    ObjectPair findEntryB(ObjectDecoder decoder, int fileId, boolean full, boolean withFont) {
        if (fileId == -1) {
            return null;
        }
        if (fileIds != null) {
            for (int index = 0; index < fileIds.length; index++) {
                if (fileId == fileIds[index]) {
                    return (ObjectPair) entryMap.get(index);
                }
            }
        }
        ObjectPair entry = (ObjectPair) cache.get(fileId << 1 | (withFont ? 1 : 0));
        if (null != entry) {
            if (full && entry.second == null) {
                BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, -995769095);
                if (font == null) {
                    return null;
                }
                entry.second = font;
            }
            return entry;
        }
        byte[] data = dataArchive.readFirstFile(fileId, -1325630531);
        if (null == data) {
            return null;
        }
        BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, -1174811849);
        if (font == null) {
            return null;
        }
        ObjectPair newEntry;
        if (full) {
            newEntry = new ObjectPair(decoder.decodeA(data, font, withFont, -189384837), font);
        } else {
            newEntry = new ObjectPair(decoder.decodeA(data, font, withFont, -1986084566), null);
        }
        cache.put(newEntry, fileId << 1 | (withFont ? 1 : 0));
        return newEntry;
    }
    /**
     * Same steps as findEntry apart from the trailing argument.
     */
    ObjectPair findEntryC(ObjectDecoder decoder, int fileId, boolean fresh, boolean withFont) {
        if (fileId == -1) {
            return null;
        }
        if (fileIds != null) {
            for (int index = 0; index < fileIds.length; index++) {
                if (fileId == fileIds[index]) {
                    return (ObjectPair) entryMap.get(index);
                }
            }
        }
        ObjectPair entry = (ObjectPair) cache.get(fileId << 1 | (withFont ? 1 : 0));
        if (null != entry) {
            if (fresh && entry.second == null) {
                BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, 974036114);
                if (font == null) {
                    return null;
                }
                entry.second = font;
            }
            return entry;
        }
        byte[] data = dataArchive.readFirstFile(fileId, -2098238632);
        if (null == data) {
            return null;
        }
        BitmapFont font = TextRenderer.loadFont(fontArchive, fileId, -257629504);
        if (font == null) {
            return null;
        }
        ObjectPair newEntry;
        if (fresh) {
            newEntry = new ObjectPair(decoder.decodeA(data, font, withFont, -2040449332), font);
        } else {
            newEntry = new ObjectPair(decoder.decodeA(data, font, withFont, 529238483), null);
        }
        cache.put(newEntry, fileId << 1 | (withFont ? 1 : 0));
        return newEntry;
    }
    public int countOutstanding() {
        return countEntries(false, 1423426476);
    }
    public void clearCacheB() {
        cache.reset(1873171846);
    }
    public int getEntryLimit() {
        if (fileIds == null) {
            return 0;
        }
        return fileIds.length * 2;
    }
    public void evictAll() {
        cache.releaseFlagged(1721185255);
    }
    public void discardEntryMap() {
        entryMap = null;
    }

    /**
     * Reads a packed widget handle from the int stack. The bits from 16 up select the FrameSet, so
     * handle 0x30005 uses scriptContexts[3].
     */
    static final void runLookupOp(ScriptState state, int unused) {
        int packedHandle = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(packedHandle, 1239210397);
        FrameSet frameSet = PackedBitsChange.scriptContexts[packedHandle >> 16];
        AppearanceUtil.applyLookup(def, frameSet, state, 516207819);
    }
    /**
     * Writes the current hint setting value to the int stack.
     */
    static final void pushStatusFlag(ScriptState state, int unused) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.hints.readValue(2058981604);
    }
    /**
     * Writes 1 or 0 for whether the year operand is a leap year. It uses the Julian
     * every-fourth-year rule before 1582 and the Gregorian century rule from 1582 on.
     */
    static final void pushLeapYearFlag(ScriptState state, int unused) {
        int year = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        boolean isLeap = true;
        // Negative years are shifted by one before the test, so -1 and -5 count as leap years and
        // -2 does not.
        if (year < 0) {
            isLeap = 0 == (year + 1) % 4;
        } else if (year < 1582) {
            isLeap = 0 == year % 4;
        } else if (year % 4 != 0) {
            isLeap = false;
        } else if (year % 100 != 0) {
            isLeap = true;
        } else if (0 != year % 400) {
            isLeap = false;
        }
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = isLeap ? 1 : 0;
    }
    /**
     * Writes 1 when the social setting is enabled, else 0.
     */
    static final void pushOptionFlag(ScriptState state, int unused) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.social.isEnabled(-1763229923) ? 1 : 0;
    }
    /**
     * Stores the operand, scaled, in def.modelZoom and marks the widget visible. The panel is
     * refreshed only when childIndex resolves to -1 and the frame set's flag is clear.
     */
    static final void setTargetAndRefresh(ObjectDef def, FrameSet frameSet, ScriptState state, int unused) {
        int targetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        def.modelZoom = targetId * -888328093;
        SlotTable.markVisibleWidget(def, 2136159415);
        if (-1 == def.childIndex * -851493573 && !frameSet.flag) {
            ConstantTable.refreshPanel(def.id * 766496395, -276474846);
        }
    }
    /**
     * Reads three consecutive int operands and packs the first two as targetId << 16 |
     * interfaceId, so 3 and 5 become 196613. It then sends component action 7 with opIndex and an
     * empty message.
     */
    static final void sendMessageOp(ScriptState state, int unused) {
        String message = "";
        state.intStackPointer -= 1573674925;
        int targetId = state.intStack[699208815 * state.intStackPointer];
        int interfaceId = state.intStack[1 + 699208815 * state.intStackPointer];
        int opIndex = state.intStack[2 + 699208815 * state.intStackPointer];
        ViewportEffect.handleComponentAction(7, targetId << 16 | interfaceId, opIndex, message, 681029713);
    }
    /**
     * Decodes the handle the same way as runLookupOp, but hands the widget to
     * GlyphMetrics.setWidgetModel.
     */
    static final void runOpenOp(ScriptState state, byte unused) {
        int packedHandle = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(packedHandle, 1625181875);
        FrameSet frameSet = PackedBitsChange.scriptContexts[packedHandle >> 16];
        GlyphMetrics.setWidgetModel(def, frameSet, state, -486917849);
    }
}
