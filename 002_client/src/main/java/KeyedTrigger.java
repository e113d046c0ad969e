/**
 * Resolves a scene entity by key through client.npcList at call time and runs the
 * item-event script with it and the key. All five overrides share this behaviour.
 */
public class KeyedTrigger extends LinkedNodeWithPosition {

    int slotKey;

    public KeyedTrigger(int x, int y, int slotKey) {
        super(x, y);
        this.slotKey = 511958043 * slotKey;
    }

    @Override
    public boolean isSelectable() {
        // A missing key returns false and runs no script. A present node whose value is not a
        // SceneEntityBase throws ClassCastException rather than returning false.
        ObjectNode node = (ObjectNode) client.npcList.takeByKey(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, x * -1927888807, -1, (SceneEntityBase) node.value, -1191535085 * slotKey, (byte) -65);
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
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
            return true;
        }
        return false;
    }

    // Every ComponentType constant, in a fixed order.
    static UpdateFlag[] getAllCategories(byte isInContainer) {
        return new UpdateFlag[]{UpdateFlag.MASK_5, UpdateFlag.MASK_36, UpdateFlag.MASK_14, UpdateFlag.MASK_34, UpdateFlag.MASK_31, UpdateFlag.MASK_32, UpdateFlag.MASK_39, UpdateFlag.MASK_12, UpdateFlag.MASK_38, UpdateFlag.MASK_19, UpdateFlag.MASK_29, UpdateFlag.MASK_22, UpdateFlag.MASK_10, UpdateFlag.MASK_0, UpdateFlag.MASK_16, UpdateFlag.MASK_33, UpdateFlag.MASK_7, UpdateFlag.MASK_3, UpdateFlag.MASK_20, UpdateFlag.MASK_23, UpdateFlag.MASK_35, UpdateFlag.MASK_40, UpdateFlag.MASK_21, UpdateFlag.MASK_24, UpdateFlag.MASK_27, UpdateFlag.MASK_25, UpdateFlag.MASK_28, UpdateFlag.MASK_9, UpdateFlag.MASK_2, UpdateFlag.MASK_8, UpdateFlag.MASK_17, UpdateFlag.MASK_37, UpdateFlag.MASK_1, UpdateFlag.MASK_30, UpdateFlag.MASK_13, UpdateFlag.MASK_26, UpdateFlag.MASK_18, UpdateFlag.OBJS_ALT, UpdateFlag.OBJS, UpdateFlag.LOCS, UpdateFlag.LOCATIONS, UpdateFlag.MODELS, UpdateFlag.CACHE_EXTRA, UpdateFlag.CACHE_AUX, UpdateFlag.CONFIG, UpdateFlag.HINTS, UpdateFlag.SPRITES, UpdateFlag.COMMON, UpdateFlag.PROVIDER_INDEX, UpdateFlag.PROVIDER_DATA, UpdateFlag.BINARY, UpdateFlag.SPARE, UpdateFlag.ANIMATIONS, UpdateFlag.PALETTES, UpdateFlag.LOC_DEFS, UpdateFlag.OBJECT_DEFS, UpdateFlag.ANIMATION_DEFS, UpdateFlag.MODEL_CACHE, UpdateFlag.CACHE_MAIN, UpdateFlag.DEF_LOADER, UpdateFlag.RESOURCE_GROUP, UpdateFlag.OFFSETS, UpdateFlag.RESOURCES, UpdateFlag.RESOURCE_INDEX, UpdateFlag.CONFIG_CACHE, UpdateFlag.GAME_STATE, UpdateFlag.SETTINGS, UpdateFlag.CANVAS, UpdateFlag.DRAWABLES, UpdateFlag.LISTENERS, UpdateFlag.SCRIPTS, UpdateFlag.EFFECTS};
    }
}
