/**
 * The instances have no state, so the static fields can only be told apart by reference.
 * They are the kinds SoundEmitterManager tags a sound emitter with (Mover.setTag): kind1591 the selected
 * effect, kind1592 one started through a selection, kind1593 an animation sound of the local
 * player, kind1600 one placed in the world or with no position.
 */
public class CameraResetter {

    static CameraResetter kind1591;
    static CameraResetter kind1592;
    static CameraResetter kind1593;
    static CameraResetter kind1594;
    static CameraResetter kind1595;
    static CameraResetter kind1596;
    /**
     * kind1597 is made at its declaration and the other twelve in the static block, so all
     * thirteen exist once class initialisation ends; each is a distinct object, so an == check
     * separates them.
     */
    static CameraResetter kind1597 = new CameraResetter();
    static CameraResetter kind1598;
    public static CameraResetter kind1599;
    public static CameraResetter kind1600;
    static CameraResetter kind1601;
    static CameraResetter kind1602;
    static CameraResetter kind1603;
    public static int lastFlag;

    static {
        kind1592 = new CameraResetter();
        kind1593 = new CameraResetter();
        kind1601 = new CameraResetter();
        kind1595 = new CameraResetter();
        kind1596 = new CameraResetter();
        kind1594 = new CameraResetter();
        kind1598 = new CameraResetter();
        kind1599 = new CameraResetter();
        kind1600 = new CameraResetter();
        kind1602 = new CameraResetter();
        kind1591 = new CameraResetter();
        kind1603 = new CameraResetter();
    }

    CameraResetter() {
    }

    /**
     * Pops a status-holder index and pushes 1 when that holder's status is 2, and 0 for any other
     * status; an index outside client.statusHolders throws.
     */
    static final void pushIsStateTwo(ScriptState state, int unused) {
        // The int stack pointer is held scaled: each op adjusts it and indexes with the same
        // constant pairs its neighbours use, so a new op must copy those pairs exactly for its
        // reads and pushes to line up.
        int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        int status = client.statusHolders[index].getStatus(2014351419);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = status == 2 ? 1 : 0;
    }

    /**
     * Pops a message key and always pushes four ints and five strings, so the script reads the
     * results the same way whether or not the lookup hits.
     */
    static final void pushRecordFields(ScriptState state, int unused) {
        state.intStackPointer -= -907097457;
        ChatMessage info = SceneObjectCache.getFromCache(state.intStack[699208815 * state.intStackPointer]);
        if (null != info) {
            // Push order is messageType, clientTick, sequence, name, displayName, prefix, suffix,
            // icon, text; a null string field is pushed as an empty string.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = info.messageType * 491915267;
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -448294031 * info.clientTick;
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = info.sequence * 341371255;
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] =
                null != info.name ? info.name : "";
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] =
                null != info.displayName ? info.displayName : "";
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] =
                info.prefix != null ? info.prefix : "";
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] =
                info.suffix != null ? info.suffix : "";
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = info.icon * 1756795789;
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] =
                info.text != null ? info.text : "";
        } else {
            // On a miss the same slots get -1, 0, 0, four empty strings, 0 and an empty string,
            // keeping the push order of the found case.
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
        }
    }

    static final void pushCallbackResult(ScriptState state, int unused) {
        boolean z = false;
        // Pops one argument; the pushed result starts false, and only a non-null Boolean returned
        // by the host call can turn it true.
        int argument = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        if (client.hostCallbacksEnabled) {
            // Any Throwable, including a ClassCastException from a non-Boolean result, is
            // swallowed, so a failing or disabled host call pushes 0.
            try {
                Object o = AppletMethod.METHOD_6.invokeWithArgs(new Object[]{
                    707871999 * ResourceLoader.loaderCount,
                    ComponentLoader.localPlayer.mode == 1,
                    argument
                }, -1243721467);
                if (null != o) {
                    z = (Boolean) o;
                }
            } catch (Throwable ignored) {
            }
        }
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = z ? 1 : 0;
    }

    static final void pushIsCharValid(ScriptState state, byte unused) {
        // The popped int is narrowed to a 16-bit char before the check, so 65601 (65536 + 65) is
        // tested as 65.
        int character = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
            ScheduledTaskRunner.isAsciiLetter((char) character, -866620982) ? 1 : 0;
    }

    static final void closeWidgetById(ScriptState state, int unused) {
        // Pops one int and hands it to requestMenuEntry; nothing is pushed.
        SpriteUpdateEncoder.requestMenuEntry(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) -86);
    }

    public static void flushSyncBuffer(int unused) {
        // Flushing while holding the cache's monitor keeps it from interleaving with other code
        // that locks the same cache.
        synchronized (ModelVariantCache.cache) {
            ModelVariantCache.cache.reset(1873171846);
        }
    }

    static void drawSprite(CylinderRegion cylinder, int x, int y, int z, Model model, int extra) {
        // A null model leaves the cylinder's bounds as they were.
        if (model == null) {
            return;
        }
        // The bounds are the given position plus the model's radius and its minimum and maximum
        // extent on each of the three axes.
        cylinder.setBounds(x, y, z, model.getRadius(), model.getMinX(), model.getMaxX(), model.getMinY(),
            model.getMaxY(), model.getMinZ(), model.getMaxZ());
    }

    /**
     * Runs a component's sub-script (Coordinate's script op; the 001 twin WorldState calls it
     * ModelFactory.spawnEntity). NOT IN THE TREE: what it runs; it throws.
     */
    static void allocateSubScript(FrameSet frameSet, int componentIndex, int first, int second, boolean paused, ScriptState state, int dummy) {
        throw new IllegalStateException("CameraResetter.allocateSubScript: this component sub-script op is not in the tree");
    }
}
