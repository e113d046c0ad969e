/**
 * Resolves a scene entity by key through client.npcList at call time and runs the
 * item-event script with it and the key. All five overrides share this behaviour.
 */
public class KeyedTrigger extends LinkedNodeWithPosition {

    /**
     * Holds the key in encoded form: the constructor multiplies it by 511958043, and every lookup
     * multiplies by -1191535085 before using it, so both constants must change together.
     */
    int slotKey;

    public KeyedTrigger(int x, int y, int slotKey) {
        super(x, y);
        // The product is plain int arithmetic and wraps silently on overflow, so any int key is
        // accepted.
        this.slotKey = 511958043 * slotKey;
    }

    @Override
    public boolean isSelectable() {
        // A missing key returns false and runs no script. A present node whose value is not a
        // SceneEntityBase throws ClassCastException rather than returning false.
        ObjectNode node = (ObjectNode) client.npcList.takeByKey(-1191535085 * slotKey);
        if (node != null) {
            // The x coordinate is passed after scaling by -1927888807, and the decoded key goes
            // along with the entity so the script gets both. Of all five overrides, this call
            // differs only in its trailing byte constant.
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, x * -1927888807, -1, (SceneEntityBase) node.value, -1191535085 * slotKey, (byte) -65);
            // True means a script was dispatched, not that the node is selectable in any other
            // sense.
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        // The lookup is repeated on each call rather than cached, so the result follows whatever
        // the list holds at that moment.
        ObjectNode node = (ObjectNode) client.npcList.takeByKey(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, x * -1927888807, -1, (SceneEntityBase) node.value, -1191535085 * slotKey, (byte) -95);
            return true;
        }
        return false;
    }

    @Override
    public boolean isActive() {
        ObjectNode node = (ObjectNode) client.npcList.takeByKey(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, x * -1927888807, -1, (SceneEntityBase) node.value, -1191535085 * slotKey, (byte) -44);
            return true;
        }
        return false;
    }

    @Override
    public boolean isRemovable(int i) {
        // The int argument is never read, and the outcome rests only on the key lookup.
        ObjectNode node = (ObjectNode) client.npcList.takeByKey(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, x * -1927888807, -1, (SceneEntityBase) node.value, -1191535085 * slotKey, (byte) -125);
            return true;
        }
        return false;
    }

    @Override
    public boolean isDeletable() {
        ObjectNode node = (ObjectNode) client.npcList.takeByKey(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, x * -1927888807, -1, (SceneEntityBase) node.value, -1191535085 * slotKey, (byte) -80);
            // The boolean reports only whether a matching node existed and a script ran.
            return true;
        }
        return false;
    }

    // Every ComponentType constant, in a fixed order.
    static UpdateFlag[] getAllCategories(byte isInContainer) {
        // Builds a new 37-element array on every call, so callers may change it freely. The byte
        // parameter is not read, and positions follow this literal order rather than any enum
        // ordinal.
        return new UpdateFlag[]{UpdateFlag.SPRITES, UpdateFlag.MODELS, UpdateFlag.ANIMATIONS, UpdateFlag.LOCS, UpdateFlag.SCRIPTS, UpdateFlag.OBJS_ALT, UpdateFlag.MASK_39, UpdateFlag.SPARE, UpdateFlag.MASK_38, UpdateFlag.MODEL_CACHE, UpdateFlag.CANVAS, UpdateFlag.RESOURCE_GROUP, UpdateFlag.BINARY, UpdateFlag.CACHE_EXTRA, UpdateFlag.LOC_DEFS, UpdateFlag.OBJS, UpdateFlag.COMMON, UpdateFlag.HINTS, UpdateFlag.CACHE_MAIN, UpdateFlag.OFFSETS, UpdateFlag.DRAWABLES, UpdateFlag.PALETTES, UpdateFlag.DEF_LOADER, UpdateFlag.RESOURCES, UpdateFlag.GAME_STATE, UpdateFlag.RESOURCE_INDEX, UpdateFlag.SETTINGS, UpdateFlag.PROVIDER_DATA, UpdateFlag.CONFIG, UpdateFlag.PROVIDER_INDEX, UpdateFlag.OBJECT_DEFS, UpdateFlag.EFFECTS, UpdateFlag.CACHE_AUX, UpdateFlag.LISTENERS, UpdateFlag.LOCATIONS, UpdateFlag.CONFIG_CACHE, UpdateFlag.ANIMATION_DEFS};
    }
}
