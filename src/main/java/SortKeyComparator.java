/*
 * Orders TimedPair objects by their timeB field, ascending, after scaling both sides by the same
 * constant; compare and each named helper give identical results, compareSortKeysDesc included.
 * The class also hosts static client routines that queue error reports, write display values to
 * the script stack, reattach the display canvas and draw nearby NPC markers on a map. These
 * routines use no comparator state and act on static client fields.
 */
import java.awt.Dimension;
import java.util.Comparator;

/**
 * Holds a ConfigReloader reference set once at construction; comparisons read only their two
 * arguments.
 */
class SortKeyComparator implements Comparator {
    ConfigReloader owner;

    public boolean isSameAs(final Object o) {
        return super.equals(o);
    }

    /**
     * Returns 1 when first is later, -1 when earlier and 0 when equal, so scaled values 5 and 3
     * give 1. The int argument is not read.
     */
    int compareBySortKey(final TimedPair first, final TimedPair second, final int i) {
        if (-5943523893392569959L * first.timeB > second.timeB * -5943523893392569959L) {
            return 1;
        }
        if (first.timeB * -5943523893392569959L < -5943523893392569959L * second.timeB) {
            return -1;
        }
        return 0;
    }

    /**
     * Object identity equality, as in isSameAs: two comparators with the same owner are still
     * unequal.
     */
    @Override
    public boolean equals(final Object object) {
        return super.equals(object);
    }

    SortKeyComparator(final ConfigReloader cache) {
        this.owner = cache;
    }

    public int compareAsObjects(final Object o, final Object other) {
        return this.compareBySortKey((TimedPair)o, (TimedPair)other, 1270021737);
    }

    int compareSortKeysAsc(final TimedPair first, final TimedPair second) {
        if (-5943523893392569959L * first.timeB > second.timeB * -5943523893392569959L) {
            return 1;
        }
        if (first.timeB * -5943523893392569959L < -5943523893392569959L * second.timeB) {
            return -1;
        }
        return 0;
    }

    int compareSortKeysDesc(final TimedPair first, final TimedPair second) {
        if (-5943523893392569959L * first.timeB > second.timeB * -5943523893392569959L) {
            return 1;
        }
        if (first.timeB * -5943523893392569959L < -5943523893392569959L * second.timeB) {
            return -1;
        }
        return 0;
    }

    /**
     * Casts both arguments to TimedPair, so other types throw ClassCastException; compareAsObjects
     * does the same.
     */
    @Override
    public int compare(final Object o, final Object other) {
        return this.compareBySortKey((TimedPair)o, (TimedPair)other, 554802991);
    }

    int compareSortKeysAlt(final TimedPair first, final TimedPair second) {
        if (-5943523893392569959L * first.timeB > second.timeB * -5943523893392569959L) {
            return 1;
        }
        if (first.timeB * -5943523893392569959L < -5943523893392569959L * second.timeB) {
            return -1;
        }
        return 0;
    }

    /**
     * Wraps the details in an ErrorReport and queues it. The byte argument is unused.
     */
    public static void reportError(final Toggle toggle, final String s, final int i, final Throwable t, final byte b) {
        CallbackQueue.enqueueCallback(new ErrorReport(toggle, s, i, t));
    }

    static final void pushDisplaySize(final ScriptState script, final int i) {
        // Renders the viewport at the layout size first, then writes cameraPanLimit and viewportY
        // to the int stack, in that order.
        ViewportRenderer.renderViewport(0, 0, client.viewportDef.layoutWidth * 1520272877, client.viewportDef.layoutHeight * 1524635299, false, (byte)0);
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = client.cameraPanLimit * 989759179;
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = client.viewportY * 342808167;
    }

    static void refreshDisplay(final byte i) {
        // When the data file is ready the canvas is detached, config refreshed, and the canvas
        // re-registered at its current size and made active; otherwise a state change is applied
        // from the raw settings value. Both paths end by resetting the load state.
        if (LinkList.dataFile.isReady()) {
            LinkList.dataFile.removeCanvas(ClientDisplay.canvas, (byte) 10);
            Config.refresh(1414534958);
            final Dimension size = ClientDisplay.canvas.getSize();
            LinkList.dataFile.setViewportSize(ClientDisplay.canvas, size.width, size.height, (byte)-1);
            LinkList.dataFile.setActiveCanvas(ClientDisplay.canvas, 2033101531);
        }
        else {
            ActionMode.applyStateChange(ClientState.settings.variables.getRawValue((byte) 0), false, -1273674714);
        }
        LoadState.resetLoadState((byte)-95);
    }

    static void drawNearbyEntities(final RenderToolkit context, final int originX, final int originZ, final ObjectDef widget, final ShapeMask spriteSource, final int drawX, final int drawY, final int i) {
        // Walks the NPC index list; indices with no entry in npcList are skipped.
        for (int index = 0; index < -640536251 * client.npcIndexCount; ++index) {
            final ObjectNode entry = (ObjectNode)client.npcList.takeByKey(client.npcIndices[index]);
            if (entry != null) {
                final PlayerNpc actor = (PlayerNpc)entry.value;
                // Only NPCs that have a definition and stand on the local player's level are
                // drawn.
                if (actor.hasDefinition((byte) 1) && actor.level == ComponentLoader.localPlayer.level) {
                    Widget definition = actor.definition;
                    // Definitions with variants are replaced by the resolved variant before the
                    // minimap checks.
                    if (definition != null && definition.multiLocIds != null) {
                        definition = definition.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
                    }
                    // A missing variant, or one that is not both drawnOnMinimap and hittable, is
                    // skipped.
                    if (definition == null || !definition.drawnOnMinimap || !definition.isHittable) {
                        continue;
                    }
                    // positions are in 128-unit sub-tile steps
                    final Vector3 position = actor.getTransform().translation;
                    // Position and origin are divided separately, so offsets come out in whole
                    // tiles: x 1000 with origin 640 gives 7 - 5 = 2.
                    final int tileX = (int)position.x / 128 - originX / 128;
                    final int tileZ = (int)position.z / 128 - originZ / 128;
                    // A definition with its own map element draws that element; otherwise the
                    // generic map dot is drawn.
                    if (-602413103 * definition.mapElementId != -1) {
                        SynthSound.drawMapElement(context, spriteSource, widget, drawX, drawY, tileX, tileZ, definition.mapElementId * -602413103, -1669688533);
                    }
                    else {
                        SlotKey.drawMapMarker(widget, spriteSource, drawX, drawY, tileX, tileZ, MinimapHints.mapDotModels[1], (byte) 58);
                    }
                }
            }
        }
    }
}
