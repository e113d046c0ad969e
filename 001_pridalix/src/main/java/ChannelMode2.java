/**
 * Defines five fixed modes, each with an encoded id and a persistence flag, along with script
 * handlers for component scripts and a text-drawing helper. The static fields are set once when
 * the class loads: MODE_ONE in its initializer and the other four in the static block, with raw
 * ids 0 to 4. Ids 2, 3 and 4 are persistent. The four lookup methods share one body. Each compares
 * its argument with each mode's stored id times a constant and returns the first match, or null.
 */
public class ChannelMode2 {

    public static ChannelMode2 MODE_ONE = new ChannelMode2(0, false);
    public static ChannelMode2 MODE_TWO;
    static ChannelMode2 MODE_THREE;
    static ChannelMode2 MODE_FOUR;
    static ChannelMode2 MODE_FIVE;


    public int id;

    boolean persistent;

    static {
        MODE_TWO = new ChannelMode2(1, false);
        MODE_THREE = new ChannelMode2(2, true);
        MODE_FOUR = new ChannelMode2(3, true);
        MODE_FIVE = new ChannelMode2(4, true);
    }

    /**
     * Modes are checked in order from MODE_ONE to MODE_FIVE. An argument that matches none of the
     * five products returns null, so callers must handle a null result.
     */
    public static ChannelMode2 findById(int id) {
        if (-585764257 * MODE_ONE.id == id) {
            return MODE_ONE;
        } else if (MODE_TWO.id * -585764257 == id) {
            return MODE_TWO;
        } else if (id == -585764257 * MODE_THREE.id) {
            return MODE_THREE;
        } else if (id == -585764257 * MODE_FOUR.id) {
            return MODE_FOUR;
        } else {
            return id == MODE_FIVE.id * -585764257 ? MODE_FIVE : null;
        }
    }

    /**
     * The argument does not affect the result. It returns the same flag as isPersistent and
     * persistsAcross.
     */
    public boolean isPersistentFor(int dummy) {
        return this.persistent;
    }

    /**
     * Makes the same comparisons as findById, so both return the same mode, or null, for the same
     * argument.
     */
    public static ChannelMode2 findByCode(int id) {
        if (-585764257 * MODE_ONE.id == id) {
            return MODE_ONE;
        } else if (MODE_TWO.id * -585764257 == id) {
            return MODE_TWO;
        } else if (id == -585764257 * MODE_THREE.id) {
            return MODE_THREE;
        } else if (id == -585764257 * MODE_FOUR.id) {
            return MODE_FOUR;
        } else {
            return id == MODE_FIVE.id * -585764257 ? MODE_FIVE : null;
        }
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    public static ChannelMode2 lookupById(int id) {
        if (-585764257 * MODE_ONE.id == id) {
            return MODE_ONE;
        } else if (MODE_TWO.id * -585764257 == id) {
            return MODE_TWO;
        } else if (id == -585764257 * MODE_THREE.id) {
            return MODE_THREE;
        } else if (id == -585764257 * MODE_FOUR.id) {
            return MODE_FOUR;
        } else {
            return id == MODE_FIVE.id * -585764257 ? MODE_FIVE : null;
        }
    }

    public static ChannelMode2 resolveById(int id) {
        if (-585764257 * MODE_ONE.id == id) {
            return MODE_ONE;
        } else if (MODE_TWO.id * -585764257 == id) {
            return MODE_TWO;
        } else if (id == -585764257 * MODE_THREE.id) {
            return MODE_THREE;
        } else if (id == -585764257 * MODE_FOUR.id) {
            return MODE_FOUR;
        } else {
            return id == MODE_FIVE.id * -585764257 ? MODE_FIVE : null;
        }
    }

    /**
     * Stores the raw id times a constant, and the lookups compare against that stored value times
     * another constant. Changing either multiplier changes which argument finds each mode.
     */
    ChannelMode2(int id, boolean persistent) {
        this.id = 469428639 * id;
        this.persistent = persistent;
    }

    public boolean persistsAcross() {
        return this.persistent;
    }

    static final void runComponentAction(ScriptState state, int dummy) {
        // When the state is paused, the alternate cursor supplies the object and frame set;
        // otherwise the main cursor does.
        FrameCursor frame = state.paused ? state.altCursor : state.cursor;
        ObjectDef definition = frame.currentObject;
        FrameSet context = frame.frameSet;
        AsyncRequestQueue.popStringArg(definition, context, state, 1985184446);
    }

    /**
     * Reads an entry id and a character index from two adjacent slots at the adjusted pointer.
     * After a second adjustment, it writes that character of the stored entry, widened to int,
     * into the slot below the pointer.
     */
    static final void pushCharAt(ScriptState state, int dummy) {
        state.intStackPointer -= -1814194914;
        int entryId = state.intStack[699208815 * state.intStackPointer];
        int charIndex = state.intStack[1 + state.intStackPointer * 699208815];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = StringHolder.stringStore.getEntry(entryId, -1737837609).chars[charIndex];
    }


    /**
     * The hover test uses strict comparisons, so a mouse exactly on x, x + width or the top or
     * bottom edge keeps the normal colour.
     */
    static void drawTextLine(int mouseX, int mouseY, int x, int y, int width, int height, int baseline, NamedQueue text, TextRenderer2 renderer, BitmapFont font, int color, int hoverColor, int dummy) {
        // switch to the hover colour while the mouse is over this line
        if (mouseX > x && mouseX < x + width && mouseY > baseline - font.ascent * -882716659 - 1 && mouseY < baseline + 392776641 * font.descent) {
            color = hoverColor;
        }
        String displayName = FontRendererSub1.getDisplayName(text, (byte) 116);
        // Drawn 3 pixels to the right of x on the baseline, using the client's shared random
        // source and colour tables.
        renderer.drawRandomAlphaTextCentred(displayName, x + 3, baseline, color, 0, client.random, CameraResetter.lastFlag, ComponentTable.colorPalette, DisplayModeSource.colorCodes, 911615668);
    }

}
