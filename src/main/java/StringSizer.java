/**
 * Gives four float values, each taken from ClientState.settings.slotsA.getValue and scaled from
 * 0–255 to 0.0–1.0, so a slot value of 255 gives 1.0 and 51 gives 0.2; getValueD ignores its
 * index. The static methods are script ops that pop arguments from a ScriptState's stacks and push
 * results, alongside two plain helpers.
 */
class StringSizer implements FloatSource {

    SoundEmitterManager owner;

    @Override
    public float getValueA() {
        return ClientState.settings.slotsA.getValue((byte) 66) / 255.0F;
    }

    @Override
    public float getValueD(int index) {
        return ClientState.settings.slotsA.getValue((byte) 124) / 255.0F;
    }

    @Override
    public float getValueB() {
        return ClientState.settings.slotsA.getValue((byte) 110) / 255.0F;
    }

    @Override
    public float getValueC() {
        return ClientState.settings.slotsA.getValue((byte) 49) / 255.0F;
    }

    StringSizer(SoundEmitterManager owner) {
        this.owner = owner;
    }

    static final void dispatchInterfaceAction(ScriptState state, int unused) throws PanelException {
        // The object local and the int operand both come from the slot at state.priority. An
        // operand of 0 picks primaryMap and any other value picks secondaryMap, both keyed by the
        // node's resolveMode, and the popped int is written through writeFrameRange.
        BitConfig bitConfig = (BitConfig) state.currentScript
            .objectLocals[state.priority * -630397633];
        ((ValueAccess) (0 == state.intOperands[state.priority * -630397633]
            ? state.primaryMap.get(bitConfig.node.resolveMode)
            : state.secondaryMap.get(bitConfig.node.resolveMode)))
            .writeFrameRange(bitConfig, state.intStack[(state.intStackPointer -= -907097457) * 699208815], 1473464561);
    }

    static final void showWidgetAt(ScriptState state, byte unused) {
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The packed id's bits from 16 up pick the script context, so 327683 (5 × 65536 + 3) uses
        // context 5.
        WidgetDisplay.show(AbstractInterfaceOverlay.getWidgetForId(packed, -450537972),
            PackedBitsChange.scriptContexts[packed >> 16], state, -1424620286);
    }

    static final void pushWidgetIndex(ScriptState state, int unused) {
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(
            state.intStack[(state.intStackPointer -= -907097457) * 699208815], -1695783025);
        // Pushes the looked-up widget's modelAngleY, scaled.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = widget.modelAngleY * -691135603;
    }

    static final void pushPlayerName(ScriptState state, short unused) {
        String name = null;
        if (null != PlatformInfo.provider) {
            name = PlatformInfo.provider.getName(710356826);
        }
        // A missing provider or a null name pushes an empty string, so the script never gets null.
        if (null == name) {
            name = "";
        }
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = name;
    }

    static final void pushFlagState(ScriptState state, int unused) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
            ClientState.settings.clan.isLoggedIn((byte) 8) ? 1 : 0;
    }

    public static int measureStringWidth(String s, int unused) {
        // Two more than the character count: "abc" gives 5 and an empty string gives 2.
        return s.length() + 2;
    }

    static final void pushCharWidth(ScriptState state, int unused) {
        // Pops two ints at once, with the font id in the lower slot and the character above it.
        state.intStackPointer -= -1814194914;
        int fontId = state.intStack[699208815 * state.intStackPointer];
        int character = state.intStack[1 + state.intStackPointer * 699208815];
        // A character of -1 pushes -1 without touching the char-table cache.
        if (character == -1) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] =
                ClientStateController.charCodeTableLoader.loadEntryWithFlag(fontId, -1737837609).lookupSecondary((char) character, (short) 11674);
        }
    }

    public static boolean isSimpleMode(int mode, int unused) {
        // Only modes 0 and 2 count; 1 or any other value gives false.
        return mode == 0 || 2 == mode;
    }
}
