/**
 * Runs the slot event script for the entity held in one of the client's slot entity slots, and
 * each of the five overridden hooks repeats the same lookup and script call. A hook reads
 * client.slotEntities at the stored slot. If an entity is there, it calls
 * RsaHandshakeReader.invokeScriptWithTarget with ControlEvent.slotEvent, the inherited width
 * scaled by a constant, -1, the entity and the slot, then returns true. An empty slot runs nothing
 * and returns false. The hooks differ only in the trailing byte they pass, and trigger never reads
 * its int argument.
 */
public class SlotTrigger extends TargetTrigger {

    int slotIndex;

    public SlotTrigger(int x, int y, int slotIndex) {
        super(x, y);
        // The index is kept multiplied by a constant, and every read multiplies it by a second
        // constant before using it, so any other write to this field must use the same scaling.
        this.slotIndex = -838336581 * slotIndex;
    }

    @Override
    public boolean trigger(int i) {
        // An out-of-range slot throws ArrayIndexOutOfBoundsException here, before the null check
        // can return false.
        SlotEntity entity = client.slotEntities[1366879603 * slotIndex];
        if (entity != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent, width * -1927888807, -1, entity, slotIndex * 1366879603, (byte) -42);
            return true;
        }
        return false;
    }

    @Override
    public boolean fire() {
        SlotEntity entity = client.slotEntities[1366879603 * slotIndex];
        if (entity != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent, width * -1927888807, -1, entity, slotIndex * 1366879603, (byte) -56);
            return true;
        }
        return false;
    }

    @Override
    public boolean invoke() {
        SlotEntity entity = client.slotEntities[1366879603 * slotIndex];
        if (entity != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent, width * -1927888807, -1, entity, slotIndex * 1366879603, (byte) -96);
            return true;
        }
        return false;
    }

    @Override
    public boolean activate() {
        SlotEntity entity = client.slotEntities[1366879603 * slotIndex];
        if (entity != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent, width * -1927888807, -1, entity, slotIndex * 1366879603, (byte) -32);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatch() {
        SlotEntity entity = client.slotEntities[1366879603 * slotIndex];
        if (entity != null) {
            RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent, width * -1927888807, -1, entity, slotIndex * 1366879603, (byte) -71);
            return true;
        }
        return false;
    }
}
