/**
 * Resolves a scene entity by key through client.entityNodeTable at call time and runs the
 * item-event script with it and the key. All five overrides share this behaviour.
 */
public class KeyedTrigger extends TargetTrigger {

    int slotKey;

    public KeyedTrigger(int x, int y, int slotKey) {
        super(x, y);
        this.slotKey = 511958043 * slotKey;
    }

    @Override
    public boolean activate() {
        // A missing key returns false and runs no script. A present node whose value is not a
        // SceneEntity throws ClassCastException rather than returning false.
        ObjectNode node = (ObjectNode) client.entityNodeTable.get(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, width * -1927888807, -1, (SceneEntity) node.value, -1191535085 * slotKey, (byte) -65);
            return true;
        }
        return false;
    }

    @Override
    public boolean fire() {
        ObjectNode node = (ObjectNode) client.entityNodeTable.get(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, width * -1927888807, -1, (SceneEntity) node.value, -1191535085 * slotKey, (byte) -95);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatch() {
        ObjectNode node = (ObjectNode) client.entityNodeTable.get(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, width * -1927888807, -1, (SceneEntity) node.value, -1191535085 * slotKey, (byte) -44);
            return true;
        }
        return false;
    }

    @Override
    public boolean trigger(int i) {
        ObjectNode node = (ObjectNode) client.entityNodeTable.get(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, width * -1927888807, -1, (SceneEntity) node.value, -1191535085 * slotKey, (byte) -125);
            return true;
        }
        return false;
    }

    @Override
    public boolean invoke() {
        ObjectNode node = (ObjectNode) client.entityNodeTable.get(-1191535085 * slotKey);
        if (node != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, width * -1927888807, -1, (SceneEntity) node.value, -1191535085 * slotKey, (byte) -80);
            return true;
        }
        return false;
    }

    // Every ComponentType constant, in a fixed order.
    static ComponentType[] getAllCategories(byte isInContainer) {
        return new ComponentType[]{ComponentType.TYPE_0, ComponentType.TYPE_1, ComponentType.TYPE_2, ComponentType.TYPE_3, ComponentType.TYPE_4, ComponentType.TYPE_5, ComponentType.TYPE_6, ComponentType.TYPE_7, ComponentType.TYPE_8, ComponentType.TYPE_9, ComponentType.TYPE_10, ComponentType.TYPE_11, ComponentType.TYPE_12, ComponentType.TYPE_13, ComponentType.TYPE_14, ComponentType.TYPE_15, ComponentType.TYPE_16, ComponentType.TYPE_17, ComponentType.TYPE_18, ComponentType.TYPE_19, ComponentType.TYPE_20, ComponentType.TYPE_21, ComponentType.TYPE_22, ComponentType.TYPE_23, ComponentType.TYPE_24, ComponentType.TYPE_25, ComponentType.TYPE_26, ComponentType.TYPE_27, ComponentType.TYPE_28, ComponentType.TYPE_29, ComponentType.TYPE_30, ComponentType.TYPE_31, ComponentType.TYPE_32, ComponentType.TYPE_33, ComponentType.TYPE_34, ComponentType.TYPE_35, ComponentType.TYPE_36};
    }
}
