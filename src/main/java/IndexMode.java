/**
 * Holds three static instances built for ordinals 0 to 2, whose constructor discards the ordinal.
 * It also holds a font renderer and two archive caches. Its static methods are script operations
 * that read ScriptState's int stack and push results. There are also cache helpers: one walks the
 * spot-animation cache, removing an entry for each node, and another totals item counts in a
 * container.
 */
public class IndexMode {
    static IndexMode modeZero = new IndexMode(0);
    static IndexMode modeOne = new IndexMode(1);
    public static IndexMode modeTwo = new IndexMode(2);
    public static MarkupTextRenderer fontRenderer;
    public static ArchiveCache archiveOne;
    public static ArchiveCache archiveTwo;

    IndexMode(int ordinal) {
    }

    static final void pushInterfaceAction(ScriptState scriptState,
            byte ignored) {
        int widgetKey = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        ObjectDef component = AbstractInterfaceOverlay.getWidgetForId(widgetKey, 752258474);
        // The high 16 bits of the widget key select the script context passed along with the
        // component.
        FrameSet triggerChain = PackedBitsChange.scriptContexts[widgetKey >> 16];
        SceneObjectCache.setInterfaceValue(component, triggerChain, scriptState, (byte) 12);
    }

    static final void testInterfaceAccess(ScriptState scriptState, byte ignored) {
        scriptState.intStackPointer -= -1814194914;
        int componentId = scriptState.intStack[scriptState.intStackPointer * 699208815];
        int flag = scriptState.intStack[1 + scriptState.intStackPointer * 699208815];
        // When the script is paused, altCursor is used instead of cursor. setFrame's boolean is
        // pushed back as 1 or 0.
        FrameCursor framePair = scriptState.paused ? scriptState.altCursor : scriptState.cursor;
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]
                = framePair.setFrame(((ActorBase) scriptState.location).currentSequence, componentId, flag, (byte) 66) ? 1 : 0;
    }

    public static void flushPendingLinks(byte ignored) {
        // Uses firstNode and then nextNode until null. Each node's timeStamp, times its
        // multiplier, is passed to TextRenderer.removeEntry.
        CacheEntryNode head = (CacheEntryNode) SpotAnimationManager.spotAnimationCache.firstNode(-882136631);
        while (head != null) {
            int entryIndex = 635547959 * head.timeStamp;
            TextRenderer.removeEntry(entryIndex, -677188737);
            head = (CacheEntryNode) SpotAnimationManager.spotAnimationCache.nextNode(-1396101723);
        }
    }

    public static int sumItemCounts(int containerId, int searchParam, boolean sortByGroup, byte ignored) {
        ItemContainer sizeList = TooltipRenderer.getCachedEntry(containerId, sortByGroup, -1025875949);
        // Returns 0 when there is no container or the search id is -1.
        if (sizeList == null) {
            return 0;
        }
        if (-1 == searchParam) {
            return 0;
        }
        int total = 0;
        // The loop is bounded by itemCounts, so itemIds must be at least as long. With ids
        // [5,7,5], counts [2,1,3] and a search of 5, the total is 5.
        for (int i = 0; i < sizeList.itemCounts.length; i++) {
            if (sizeList.itemIds[i] == searchParam) {
                total += sizeList.itemCounts[i];
            }
        }
        return total;
    }
}
