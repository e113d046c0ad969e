/**
 * Holds numeric settings (value slots, opacity, speed, flags) and sends them as a
 * DescriptorMessage on client.windowManager. Setters only change the fields. Nothing is sent until
 * one of the three flush methods builds a message from the current values and enqueues it, so all
 * settings must be set before the flush that should carry them. Several setters share the same
 * store. A static script handler and a pooled TimedEvent factory sit alongside.
 */
public class SyncedAnimationTable extends AnimationTable2 implements SettingsFlusher {
    /**
     * The value is sent later through setScale.
     */
    public void setOpacity(int value, int dummy) {
        opacity = value * -1922609001;
    }

    /**
     * Reads the fields at call time, so changes made afterwards wait for the next flush.
     * setOffsetX receives value3 and then value5, opacity goes to setScale and speed goes to
     * setOpacity.
     */
    @Override
    public void flushSettings(int dummy) {
        DescriptorMessage message
            = DescriptorMessageFactory.createFromDescriptor(DescriptorType.DEFAULT_TYPE, client.windowManager.messageContext, 782172777);
        message.descriptorData.setOffsetX(value3 * 32498375, (byte) -32);
        message.descriptorData.setPositionY(value0 * 1941170795, -1089127215);
        message.descriptorData.setPositionZ(value2 * 96985669, (byte) 35);
        message.descriptorData.setOffsetX(-1677215179 * value5, (byte) -76);
        message.descriptorData.setRotation(value1 * 429695673, 16777472);
        message.descriptorData.setScale(-165597401 * opacity, (byte) 54);
        message.descriptorData.setFlags(flags * 113013051, 776497344);
        message.descriptorData.setOpacity(speed * -1001580495, 2124730945);
        client.windowManager.enqueue(message, 1036519940);
    }

    /**
     * Sent through setOpacity on the next flush.
     */
    public void setSpeed(int value, byte dummy) {
        speed = -378322735 * value;
    }

    /**
     * ORs the bits into flags, so bits only accumulate; nothing in this class clears them.
     */
    public void addFlags(int value, int dummy) {
        flags = (flags * 113013051 | value) * -1114030093;
    }

    /**
     * Builds and enqueues the same message as flushSettings.
     */
    @Override
    public void flushSettingsDefault() {
        DescriptorMessage message
            = DescriptorMessageFactory.createFromDescriptor(DescriptorType.DEFAULT_TYPE, client.windowManager.messageContext, 1954872244);
        message.descriptorData.setOffsetX(value3 * 32498375, (byte) -17);
        message.descriptorData.setPositionY(value0 * 1941170795, -262235197);
        message.descriptorData.setPositionZ(value2 * 96985669, (byte) 102);
        message.descriptorData.setOffsetX(-1677215179 * value5, (byte) -66);
        message.descriptorData.setRotation(value1 * 429695673, 16777472);
        message.descriptorData.setScale(-165597401 * opacity, (byte) 57);
        message.descriptorData.setFlags(flags * 113013051, 755270260);
        message.descriptorData.setOpacity(speed * -1001580495, 1683270089);
        client.windowManager.enqueue(message, 530556155);
    }

    /**
     * Only an upper bound is applied, so negative values pass through unchanged. Slots other than
     * 0, 1, 3 and 5 are ignored after capping, so value2 is never set here. Example: setValue(0,
     * 40000) stores 32767 and setValue(1, 9000000) stores 8388607.
     */
    public void setValue(int slot, int value, int dummy) {
        // Slot 0 is limited to 16 bits, every other slot to 24 bits
        if (slot == 0) {
            if (value > 32767)
                value = 32767;
        } else if (value > 8388607)
            value = 8388607;
        switch (slot) {
        case 0:
            value0 = value * -636325309;
            break;
        case 1:
            value1 = value * -1609907319;
            break;
        case 3:
            value3 = value * 308297463;
            break;
        case 5:
            value5 = value * -1411561443;
            break;
        }
    }

    /**
     * Same store as setOpacity.
     */
    public void updateOpacity(int value) {
        opacity = value * -1922609001;
    }

    /**
     * Same message as flushSettings.
     */
    @Override
    public void flushSettingsBroadcast() {
        DescriptorMessage message
            = DescriptorMessageFactory.createFromDescriptor(DescriptorType.DEFAULT_TYPE, client.windowManager.messageContext, 74620720);
        message.descriptorData.setOffsetX(value3 * 32498375, (byte) -17);
        message.descriptorData.setPositionY(value0 * 1941170795, -771896822);
        message.descriptorData.setPositionZ(value2 * 96985669, (byte) 105);
        message.descriptorData.setOffsetX(-1677215179 * value5, (byte) -68);
        message.descriptorData.setRotation(value1 * 429695673, 16777472);
        message.descriptorData.setScale(-165597401 * opacity, (byte) -85);
        message.descriptorData.setFlags(flags * 113013051, 1273865972);
        message.descriptorData.setOpacity(speed * -1001580495, -1551316091);
        client.windowManager.enqueue(message, 1501131450);
    }

    /**
     * Same store as setSpeed.
     */
    public void updateSpeed(int value) {
        speed = -378322735 * value;
    }

    /**
     * Same store as setSpeed.
     */
    public void applySpeed(int value) {
        speed = -378322735 * value;
    }

    /**
     * Same OR as addFlags.
     */
    public void mergeFlags(int value) {
        flags = (flags * 113013051 | value) * -1114030093;
    }

    /**
     * Same store as setSpeed.
     */
    public void assignSpeed(int value) {
        speed = -378322735 * value;
    }

    /**
     * Same capping and slot rules as setValue.
     */
    public void putValue(int slot, int value) {
        // Slot 0 is limited to 16 bits, every other slot to 24 bits
        if (slot == 0) {
            if (value > 32767)
                value = 32767;
        } else if (value > 8388607)
            value = 8388607;
        switch (slot) {
        case 0:
            value0 = value * -636325309;
            break;
        case 1:
            value1 = value * -1609907319;
            break;
        case 3:
            value3 = value * 308297463;
            break;
        case 5:
            value5 = value * -1411561443;
            break;
        }
    }

    /**
     * Pops a packed widget id, resolves it with TimedWidgetOverlay.getWidgetByPacked and pushes
     * the definition's id. The second pointer update reverses the first, and the id is written one
     * below the restored pointer.
     */
    static final void pushVarValue(ScriptState state, byte dummy) {
        ObjectDef definition = TimedWidgetOverlay.getWidgetByPacked(
                                state.intStack[(state.intStackPointer -= -907097457) * 699208815], -1709496215);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.id * 1497640929;
    }

    /**
     * The take-or-create step and the field setup run under the pool's lock, so the counter and
     * the pool array change together.
     */
    public static TimedEvent obtainTimedEvent(int offsetX, int offsetY, int type, int variant, int dummy) {
        synchronized (TimedEvent.pool) {
            TimedEvent event;
            // Reuse a pooled instance when one is available
            if (505551127 * CallbackRegistry.callbackCounter == 0)
                event = new TimedEvent();
            else
                event = TimedEvent.pool[(CallbackRegistry.callbackCounter -= 862760615)
                                                                       * 505551127];
            // All five fields are assigned, so a reused event carries none of their earlier
            // values.
            event.offsetX = -1983470909 * offsetX;
            event.offsetY = 1962629811 * offsetY;
            event.type = type * 734576291;
            event.variant = 1293106675 * variant;
            // The timestamp is taken when the event is handed out.
            event.timestamp = Clock.now(797784268) * 817968010230822899L;
            return event;
        }
    }
}
