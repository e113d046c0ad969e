/**
 * Implements ColorSource by reading levelSetting through getValue with a different byte argument
 * for each channel and dividing by 255.0F, so a value of 255 gives 1.0 and 128 gives about 0.502.
 * The rest of the class is static script handlers that pop arguments from a ScriptState and push
 * results, plus two small helpers.
 */
class ColorChannelReader implements ColorSource {

    EffectManager2 effectManager;

    @Override
    public float getGreen() {
        return ClientState.settings.levelSetting.getValue((byte) 66) / 255.0F;
    }

    @Override
    public float getAlphaAt(int index) {
        // The index argument is ignored, so every position yields the same alpha.
        return ClientState.settings.levelSetting.getValue((byte) 124) / 255.0F;
    }

    @Override
    public float getRed() {
        return ClientState.settings.levelSetting.getValue((byte) 110) / 255.0F;
    }

    @Override
    public float getBlue() {
        return ClientState.settings.levelSetting.getValue((byte) 49) / 255.0F;
    }

    ColorChannelReader(EffectManager2 effectManagerIn) {
        effectManager = effectManagerIn;
    }

    static final void invokeHandler(ScriptState scriptState, int dummy) throws EmptyException {
        BitConfig config = (BitConfig) scriptState.currentScript.operands[scriptState.priority * -630397633];
        // Operand mode 0 selects primaryHandlers and any other mode selects secondaryHandlers,
        // both keyed by the config's type key; a missing handler gives null and the next line
        // throws.
        ConfigHandler handler = (ConfigHandler) (scriptState.operandModes[scriptState.priority * -630397633] == 0 ? scriptState.primaryHandlers.get(config.configType.key) : scriptState.secondaryHandlers.get(config.configType.key));
        // The popped int is the value the handler applies to the config.
        handler.apply(config, scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815], 1473464561);
    }

    static final void openWidgetAt(ScriptState scriptState, byte dummy) {
        int componentId = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(componentId, -450537972);
        // The context is chosen by the high 16 bits of the component id; for example, 0x00050003
        // selects index 5.
        ScriptContext context = ContextTable.scriptContexts[componentId >> 16];
        InterfaceHandler.handleWidgetOp(widget, context, scriptState, -1424620286);

    }

    static final void getWidgetField(ScriptState scriptState, int dummy) {
        int componentId = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(componentId, -1695783025);
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = widget.ambientScale * -691135603;
    }

    static final void pushOptionalString(ScriptState scriptState, short dummy) {
        String text = null;
        // A missing provider and a null text both end up pushing "".
        if (TextProviders.textProvider != null) {
            text = TextProviders.textProvider.getText(710356826);
        }

        if (text == null) {
            text = "";
        }

        scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601 - 1] = text;
    }

    static final void pushFlagState(ScriptState scriptState, int dummy) {
        // Pops nothing and pushes 1 when the toggle is enabled, 0 otherwise.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.toggleSetting.isEnabled((byte) 8) ? 1 : 0;
    }

    public static int getEncodedLength(String str, int offset) {
        // The offset is ignored; "abc" gives 5.
        return str.length() + 2;
    }

    static final void pushCharIndex(ScriptState scriptState, int dummy) {
        // The step here is exactly twice the single-pop step, so two ints are popped at once: the
        // font id sits at the lower slot and the char code just above it.
        scriptState.intStackPointer -= -1814194914;
        int fontId = scriptState.intStack[699208815 * scriptState.intStackPointer];
        int charCode = scriptState.intStack[1 + scriptState.intStackPointer * 699208815];
        // A char code of -1 pushes -1 directly and skips the font lookup.
        if (charCode == -1) {
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = -1;
        } else {
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = FontRegistry.fontLoader.getFont(fontId, -1737837609).getCharIndex((char) charCode, (short) 11674);
        }
    }

    public static boolean isDefaultMode(int mode, int dummy) {
        // Returns true for modes 0 and 2 only; for example, 1 gives false.
        if (mode != 0 && 2 != mode) {
            return false;
        } else {
            return true;
        }
    }

}
